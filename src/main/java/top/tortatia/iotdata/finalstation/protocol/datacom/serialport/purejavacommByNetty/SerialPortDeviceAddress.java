/*
 * Wraps a serial port name as a SocketAddress, so Bootstrap.connect can open a port by name.
 */
package top.tortatia.iotdata.finalstation.protocol.datacom.serialport.purejavacommByNetty;

import java.net.SocketAddress;

public class SerialPortDeviceAddress  extends SocketAddress {

    private static final long serialVersionUID = -2907820090993709523L;

    private final String value;

    public SerialPortDeviceAddress(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
