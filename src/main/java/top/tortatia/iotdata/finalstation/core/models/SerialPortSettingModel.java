/*
 * Plain settings for one serial port: the port name, an int baud rate, and data bits, parity and
 * stop bits kept as strings. Nothing here checks or converts the values. The baud rate is 0 until
 * set, and the string fields are null.
 */
package top.tortatia.iotdata.finalstation.core.models;

public class SerialPortSettingModel {
    private String p_PortName;
    private int p_Baudrate;
    private String p_Databits;
    private String p_Paritybit;
    private String p_Stopbits;

    public String getP_PortName() {
        return p_PortName;
    }

    public void setP_PortName(String p_PortName) {
        this.p_PortName = p_PortName;
    }

    public int getP_Baudrate() {
        return p_Baudrate;
    }

    public void setP_Baudrate(int p_Baudrate) {
        this.p_Baudrate = p_Baudrate;
    }

    public String getP_Databits() {
        return p_Databits;
    }

    public void setP_Databits(String p_Databits) {
        this.p_Databits = p_Databits;
    }

    public String getP_Paritybit() {
        return p_Paritybit;
    }

    public void setP_Paritybit(String p_Paritybit) {
        this.p_Paritybit = p_Paritybit;
    }

    public String getP_Stopbits() {
        return p_Stopbits;
    }

    public void setP_Stopbits(String p_Stopbits) {
        this.p_Stopbits = p_Stopbits;
    }
}
