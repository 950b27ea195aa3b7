/*
 * Base for reverse-control handlers bound to one room code. Subclasses act on a control data model
 * and can share the static ObjectMapper.
 */
package top.tortatia.iotdata.finalstation.core.handle.DeviceReverseControls;

import com.fasterxml.jackson.databind.ObjectMapper;

import top.tortatia.iotdata.finalstation.core.model.FinalControlDataModel;

public abstract class IDeviceReverseControlHandle {
    private String roomcd = "";

    public static ObjectMapper objectMapper = new ObjectMapper();

    public IDeviceReverseControlHandle(String roomcd)
    {
        this.roomcd= roomcd;
    }

    public String getRoomcd() {
        return roomcd;
    }

    public abstract void reverseControl(FinalControlDataModel finalControlDataModel);


}
