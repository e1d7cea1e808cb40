/*
 * Callback that hands a selected LAModel item to its handler.
 */
package com.jalbelio.pssassetmanagement.utils;

import com.jalbelio.pssassetmanagement.model.LAModel;

public interface SelectLAListener {
    void onItemClicked(LAModel laModel);
}
