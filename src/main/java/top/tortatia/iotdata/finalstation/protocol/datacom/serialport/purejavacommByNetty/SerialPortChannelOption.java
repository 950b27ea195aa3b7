/*
 * Declares typed Netty channel option keys for a serial-port channel: baud rate, DTR and RTS line
 * flags, stop bits, data bits, parity, a wait time and a read timeout. The private constructor
 * keeps the eight constants as the only instances, each named by the string passed to
 * ChannelOption.
 */
package top.tortatia.iotdata.finalstation.protocol.datacom.serialport.purejavacommByNetty;

import io.netty.channel.ChannelOption;

public final class SerialPortChannelOption<T> extends ChannelOption<T> {
    public static final SerialPortChannelOption<Integer> BAUD_RATE = new SerialPortChannelOption<>("BAUD_RATE");
    public static final SerialPortChannelOption<Boolean> DTR = new SerialPortChannelOption<>("DTR");
    public static final SerialPortChannelOption<Boolean> RTS = new SerialPortChannelOption<>("RTS");
    /**
     * Stop bits, data bits and parity take the nested enum types of SerialPortChannelConfig rather
     * than raw integers.
     */
    public static final SerialPortChannelOption<SerialPortChannelConfig.Stopbits> STOP_BITS = new SerialPortChannelOption<>("STOP_BITS");
    public static final SerialPortChannelOption<SerialPortChannelConfig.Databits> DATA_BITS = new SerialPortChannelOption<>("DATA_BITS");
    public static final SerialPortChannelOption<SerialPortChannelConfig.Paritybit> PARITY_BIT = new SerialPortChannelOption<>("PARITY_BIT");
    public static final SerialPortChannelOption<Integer> WAIT_TIME = new SerialPortChannelOption<>("WAIT_TIME");
    public static final SerialPortChannelOption<Integer> READ_TIMEOUT = new SerialPortChannelOption<>("READ_TIMEOUT");

    private SerialPortChannelOption(String name) {
        super(name);
    }
}
