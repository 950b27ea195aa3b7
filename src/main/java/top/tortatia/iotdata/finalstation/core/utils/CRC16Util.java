package top.tortatia.iotdata.finalstation.core.utils;

/**
 * Modbus CRC-16 (polynomial 0xA001, start 0xFFFF). A frame followed by its own CRC, low byte
 * first, gives 0.
 */
public class CRC16Util {
    public static int calcCrc16(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }
}
