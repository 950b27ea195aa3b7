package top.mortise.utils.webApiResult;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Stand-in for the outside utility library's web API answer: a result code and the result.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultObject<T> {
    private String code;
    private T result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
