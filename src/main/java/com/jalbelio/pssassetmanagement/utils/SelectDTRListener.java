/*
 * Callback that hands a selected DTR item to its handler.
 */
package com.jalbelio.pssassetmanagement.utils;

import com.jalbelio.pssassetmanagement.model.DTR;

public interface SelectDTRListener {
    void onItemClicked(DTR model);
}
