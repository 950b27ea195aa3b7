package top.tortatia.iotdata.finalstation.protocol.datacom.serialport;

import top.tortatia.iotdata.finalstation.core.utils.TypeConvert;

public class SerialCommClient {
    /**
     * Reuses the client cached under portName. inquriyTaskID only counts when the client is first
     * created.
     */
    public static void sendMsg(String portName, String inquriyTaskID, String msgStr){
        PureJavaCommClient.getInstance(portName,inquriyTaskID).sendMsg( TypeConvert.toBytes(msgStr), msgStr);
    }
}
