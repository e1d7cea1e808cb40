/*
 * Callback that hands a selected ABSwitchModel item to its handler.
 */
package com.jalbelio.pssassetmanagement.utils;

import com.jalbelio.pssassetmanagement.model.ABSwitchModel;

public interface SelectABSwitchListener {
    void onItemClicked(ABSwitchModel aBSwitchModel);
}
