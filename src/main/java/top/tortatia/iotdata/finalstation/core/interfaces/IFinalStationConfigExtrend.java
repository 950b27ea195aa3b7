/*
 * Contract for handling a final-station config log entry, returning an integer result.
 */
package top.tortatia.iotdata.finalstation.core.interfaces;

import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigFinalconfiglogModel;

public interface IFinalStationConfigExtrend {

    int handleFinalStationConfigExtrend(TConfigFinalconfiglogModel tConfigFinalconfiglogModel);
}
