package top.tortatia.iotdata.finalstation.protocol.datacom.serialport;

import top.tortatia.iotdata.finalstation.core.utils.TypeConvert;

public class SerialCommClient {
    /**
     * Reuses the client cached under serialPortSetting. inquriyTaskID only counts when the client is
     * first created.
     */
    public static void sendMsg(String serialPortSetting, String inquriyTaskID, String msgStr){
        PureJavaCommClient.getInstance(serialPortSetting,inquriyTaskID).sendMsg( TypeConvert.toBytes(msgStr), msgStr);
    }
}
