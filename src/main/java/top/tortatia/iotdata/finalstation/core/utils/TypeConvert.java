package top.tortatia.iotdata.finalstation.core.utils;

/**
 * Hex text and register values. Hex text is lowercase without separators; register values are
 * big-endian, as Modbus sends them.
 */
public class TypeConvert {
    public static byte[] toBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static String bytesToHexFun(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }

    /**
     * Decodes a register slice by the point's data type and multiplies it by rate: int16, int32
     * (signed), float32 (IEEE 754); uint16, uint32 and any other type read the slice unsigned.
     */
    public static double getHexValue(String hex, String datatype, Double rate) {
        long raw = Long.parseLong(hex, 16);
        double value;
        switch (datatype) {
            case "int16":
                value = (short) raw;
                break;
            case "int32":
                value = (int) raw;
                break;
            case "float32":
                value = Float.intBitsToFloat((int) raw);
                break;
            default:
                value = raw;
                break;
        }
        return value * rate;
    }

    /**
     * Bit bitNumber of the slice (0 is the lowest), 0 or 1, times rate.
     */
    public static double getBitValue(String hex, Integer bitNumber, Double rate) {
        return ((Long.parseLong(hex, 16) >> bitNumber) & 1) * rate;
    }
}
