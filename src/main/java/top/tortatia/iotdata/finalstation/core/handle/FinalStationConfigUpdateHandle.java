/*
 * Holds a process-wide list of configuration-change extensions and notifies each of them when a
 * configuration log record arrives. handleFinalStationConfigExtrend calls the extensions added
 * with addIFinalStationConfigExtrend in the order they were added. An exception in one extension
 * is logged and does not stop the others.
 */
package top.tortatia.iotdata.finalstation.core.handle;

import java.util.ArrayList;
import java.util.List;

import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigFinalconfiglogModel;
import top.tortatia.iotdata.finalstation.core.interfaces.IFinalStationConfigExtrend;
import top.mortise.utils.loghelper.LogHelper;

/**
 * 配置更新时的处理逻辑
 */
public class FinalStationConfigUpdateHandle {
    static List<IFinalStationConfigExtrend> finalStationConfigExtrendList = new ArrayList<>();

    /**
     * Null is ignored. Adding the same extension twice makes it run twice for each update.
     */
    public static void addIFinalStationConfigExtrend(IFinalStationConfigExtrend finalStationConfigExtrend) {
        if(finalStationConfigExtrend != null){
            finalStationConfigExtrendList.add(finalStationConfigExtrend);
        }
    }

    public static void handleFinalStationConfigExtrend(TConfigFinalconfiglogModel model){
        if(finalStationConfigExtrendList != null){
            for(IFinalStationConfigExtrend finalStationConfigExtrend : finalStationConfigExtrendList){
                if(finalStationConfigExtrend != null){
                    try{
                        finalStationConfigExtrend.handleFinalStationConfigExtrend(model);
                    }catch (Exception ex){
                        LogHelper.logger().error(ex.getMessage());
                    }
                }
            }
        }
    }
}
