/*
 * Holds one charset name as a String constant, not a Charset object.
 */
package top.tortatia.iotdata.finalstation.core.models;

/**
 * 公用报文、文件保存编码
 */
public class CharsetConst {
    public static final String saveFileCharset = "utf-8";
}
