/*
 * Callback that hands a selected Transformer item to its handler.
 */
package com.jalbelio.pssassetmanagement.utils;

import com.jalbelio.pssassetmanagement.model.Transformer;

public interface SelectTransformerListener {
    void onItemClicked(Transformer transformer);
}
