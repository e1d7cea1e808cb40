/*
 * Callback that hands a selected VCBModel item to its handler.
 */
package com.jalbelio.pssassetmanagement.utils;

import com.jalbelio.pssassetmanagement.model.VCBModel;

public interface SelectVCBListener {
    void onItemClicked(VCBModel vcbModel);
}
