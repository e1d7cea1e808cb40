/*
 * Callback that hands a selected BatteryChargerModel item to its handler.
 */
package com.jalbelio.pssassetmanagement.utils;

import com.jalbelio.pssassetmanagement.model.BatteryChargerModel;

public interface SelectBatteryChargerListener {
    void onItemClicked(BatteryChargerModel batteryWiseModel);
}
