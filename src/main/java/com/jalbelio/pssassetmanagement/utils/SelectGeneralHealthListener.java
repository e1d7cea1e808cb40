/*
 * Callback that hands a selected GeneralHealthModel item to its handler.
 */
package com.jalbelio.pssassetmanagement.utils;

import com.jalbelio.pssassetmanagement.model.GeneralHealthModel;

public interface SelectGeneralHealthListener {
    void onItemClicked(GeneralHealthModel generalHealthModel);
}
