package top.tortatia.iotdata.finalstation.core.utils;

/**
 * 消息字符串，检验
 */
public class TcpMsgValidation {

    /**
     * 验证消息 字符串除 0, fff, fffff, ffffff...以外的 字符串
     * @param msg 消息
     * @return 是否存在除0 或 f 以外的 字符
     */
    public static boolean validationNoChar(String msg) {
        // An empty message, or one made only of '0' or only of 'f' in either case, returns false.
        String testMsg = msg.replace("0", "");
        if (testMsg.equals(""))
            return false;
        testMsg = msg.toLowerCase().replace("f", "");
        if (testMsg.equals(""))
            return false;
        return true;
    }
}
