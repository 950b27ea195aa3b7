/*
 * Holds process-wide static settings: the final-station config model, a lookup of room-key models
 * by room code built from that model, a stop flag and the time the class was loaded.
 */
package top.tortatia.iotdata.finalstation.core.configuration;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

import top.tortatia.iotdata.finalstation.core.model.FinalRoomKeyModel;
import top.tortatia.iotdata.finalstation.core.models.FinalCfgModel;

public class GlobleCfg {
    private static Date startFinalStationTime =new Date();
    private static HashMap<String, FinalRoomKeyModel> roomKeyModelHashMap=new HashMap<>();
    /**
     * 应用程序停止标记
     */
    public static  Boolean applicationStoping=false;

    private static FinalCfgModel finalCfgModel;

    public static FinalCfgModel getFinalCfgModel() {
        return finalCfgModel;
    }

    public static void setFinalCfgModel(FinalCfgModel finalCfgModel) {
        GlobleCfg.finalCfgModel = finalCfgModel;
        // A null model leaves the room map as it was, and entries from earlier calls are never
        // cleared; for a repeated room code the last one in the list wins.
        if(finalCfgModel!=null){
            for (var finalRoomKeyModel:finalCfgModel.getRoomKeyModelList()) {
                roomKeyModelHashMap.put(finalRoomKeyModel.getP_roomCD(),finalRoomKeyModel);
            }
        }
    }

    public static FinalRoomKeyModel getFinalRoomKey(String roomcd){

        // Gives null for a room code not in the list or before setFinalCfgModel has run.
        return roomKeyModelHashMap.get(roomcd);
    }
    public static Collection<FinalRoomKeyModel> getAllRoomKeyModels(){
        return roomKeyModelHashMap.values();
    }
    public static Date getStartFinalStationTime() {
        return startFinalStationTime;
    }


}
