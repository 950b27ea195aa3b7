/*
 * Holds the serial line settings for one SerialPortChannel. The three enums map each allowed
 * choice to its purejavacomm constant, so only those constants can be chosen. Setters are public
 * and return this for chaining, while the getters are package-private and read by the channel. The
 * settings are read only when the port opens, so changes after connect do not reach the open port.
 */
package top.tortatia.iotdata.finalstation.protocol.datacom.serialport.purejavacommByNetty;

import io.netty.channel.DefaultChannelConfig;

import purejavacomm.SerialPort;

/**
 * Serial settings of a SerialPortChannel, applied when the port is opened. Defaults: 9600 baud,
 * 8 data bits, 1 stop bit, no parity.
 */
public class SerialPortChannelConfig extends DefaultChannelConfig {
    public enum Databits {
        DATABITS_5(SerialPort.DATABITS_5), DATABITS_6(SerialPort.DATABITS_6), DATABITS_7(SerialPort.DATABITS_7), DATABITS_8(SerialPort.DATABITS_8);

        private final int value;

        Databits(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum Stopbits {
        STOPBITS_1(SerialPort.STOPBITS_1), STOPBITS_1_5(SerialPort.STOPBITS_1_5), STOPBITS_2(SerialPort.STOPBITS_2);

        private final int value;

        Stopbits(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum Paritybit {
        NONE(SerialPort.PARITY_NONE), ODD(SerialPort.PARITY_ODD), EVEN(SerialPort.PARITY_EVEN), MARK(SerialPort.PARITY_MARK), SPACE(SerialPort.PARITY_SPACE);

        private final int value;

        Paritybit(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private int baudrate = 9600;
    private Databits databits = Databits.DATABITS_8;
    private Stopbits stopbits = Stopbits.STOPBITS_1;
    private Paritybit paritybit = Paritybit.NONE;

    /**
     * Package-private, so configs are made within this package, as the channel does for itself.
     */
    SerialPortChannelConfig(SerialPortChannel channel) {
        super(channel);
    }

    /**
     * No range check: any int reaches setSerialPortParams, which decides at open time whether the
     * rate is accepted.
     */
    public SerialPortChannelConfig setBaudrate(int baudrate) {
        this.baudrate = baudrate;
        return this;
    }

    /**
     * A null here makes doConnect throw NullPointerException when it calls value(); the same holds
     * for the other two enum setters.
     */
    public SerialPortChannelConfig setDatabits(Databits databits) {
        this.databits = databits;
        return this;
    }

    public SerialPortChannelConfig setStopbits(Stopbits stopbits) {
        this.stopbits = stopbits;
        return this;
    }

    public SerialPortChannelConfig setParitybit(Paritybit paritybit) {
        this.paritybit = paritybit;
        return this;
    }

    int getBaudrate() {
        return baudrate;
    }

    Databits getDatabits() {
        return databits;
    }

    Stopbits getStopbits() {
        return stopbits;
    }

    Paritybit getParitybit() {
        return paritybit;
    }
}
