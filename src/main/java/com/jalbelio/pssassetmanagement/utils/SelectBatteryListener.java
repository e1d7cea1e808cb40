/*
 * Callback that hands a selected BatteryModel item to its handler.
 */
package com.jalbelio.pssassetmanagement.utils;

import com.jalbelio.pssassetmanagement.model.BatteryModel;

public interface SelectBatteryListener {
    void onItemClicked(BatteryModel batteryWiseModel);
}
