package top.tortatia.iotdata.finalstation.protocol.datacom.tcp;

import io.netty.handler.codec.bytes.ByteArrayEncoder;

/**
 * Lets the server write byte[] messages, as ByteArrayEncoder does on the client side.
 */
public class TCPServerOutBoundHandler extends ByteArrayEncoder {
}
