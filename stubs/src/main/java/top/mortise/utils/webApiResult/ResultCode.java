package top.mortise.utils.webApiResult;

/**
 * Stand-in for the outside utility library's result codes.
 */
public class ResultCode {
    public static final String OperateOk = "OperateOk";
}
