/*
 * Blocking Netty byte-stream channel whose streams come from a serial port opened on connect.
 * doConnect opens the port named by the address, applies baud, data bits, stop bits and parity
 * from the config, sets a read timeout and activates the port's streams. Close and disconnect both
 * close the streams and then release the port. The channel reports itself open from creation until
 * it is closed, and it cannot be bound.
 */
package top.tortatia.iotdata.finalstation.protocol.datacom.serialport.purejavacommByNetty;

import io.netty.channel.ChannelFuture;
import io.netty.channel.oio.OioByteStreamChannel;

import java.net.SocketAddress;

import purejavacomm.CommPortIdentifier;
import purejavacomm.SerialPort;

/**
 * Netty byte-stream channel over a purejavacomm serial port. Bootstrap.connect with a
 * SerialPortDeviceAddress opens the port with the channel's config.
 */
public class SerialPortChannel extends OioByteStreamChannel {
    /**
     * 读超时（毫秒）：读取阻塞时通道线程仍能按时处理写出
     */
    private static final int READ_TIMEOUT = 100;

    private final SerialPortChannelConfig config = new SerialPortChannelConfig(this);
    /**
     * Starts true because Netty refuses to connect a closed channel; only doClose changes it, and
     * nothing sets it back, so a closed channel stays closed.
     */
    private volatile boolean open = true;
    private SerialPortDeviceAddress deviceAddress;
    private SerialPort serialPort;

    public SerialPortChannel() {
        super(null);
    }

    @Override
    public SerialPortChannelConfig config() {
        return config;
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    protected void doConnect(SocketAddress remoteAddress, SocketAddress localAddress) throws Exception {
        SerialPortDeviceAddress address = (SerialPortDeviceAddress) remoteAddress;
        // Waits up to 1000 ms for the port to become free and uses the class name as the owner;
        // the cast assumes the identifier names a serial port.
        SerialPort port = (SerialPort) CommPortIdentifier.getPortIdentifier(address.value()).open(getClass().getName(), 1000);
        port.setSerialPortParams(config.getBaudrate(), config.getDatabits().value(), config.getStopbits().value(), config.getParitybit().value());
        port.enableReceiveTimeout(READ_TIMEOUT);
        deviceAddress = address;
        serialPort = port;
        activate(port.getInputStream(), port.getOutputStream());
    }

    @Override
    protected SocketAddress localAddress0() {
        return null;
    }

    @Override
    protected SocketAddress remoteAddress0() {
        return deviceAddress;
    }

    @Override
    protected void doBind(SocketAddress localAddress) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void doDisconnect() throws Exception {
        doClose();
    }

    @Override
    protected void doClose() throws Exception {
        open = false;
        try {
            // The streams close first, and the finally block still releases the port if that
            // throws.
            super.doClose();
        } finally {
            if (serialPort != null) {
                serialPort.close();
                serialPort = null;
            }
        }
    }

    @Override
    protected boolean isInputShutdown() {
        return !open;
    }

    @Override
    protected ChannelFuture shutdownInput() {
        return newFailedFuture(new UnsupportedOperationException("shutdownInput"));
    }
}
