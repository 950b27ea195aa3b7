package top.mortise.utils.netutils;

/**
 * Stand-in for the outside utility library's HTTP answer: the status (-1 when no answer came)
 * and the body.
 */
public class HttpResponseModel {
    private final int code;
    private final String content;

    public HttpResponseModel(int code, String content) {
        this.code = code;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
