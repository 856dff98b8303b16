/*
 * Holds the outcome of parsing one response. The success flag and code are fixed by the
 * constructor, and the body, message and JSON data are set afterwards by
 * HttpManager.parseResponse. The request id passed to the constructor is not stored.
 */
package app.http.client;

import android.text.TextUtils;

import org.json.JSONObject;

public class HttpResult {

    public HttpResult(int what, boolean success, int code){
        this.success= success;
        this.code = code;
    }

    /**
     * 返回的 JSON 数据
     */
    private JSONObject data;
    private String body;

    /**
     * 返回的错误码
     */
    private int code;
    /**
     * 平台返回的错误原因
     */
    private String message;
    private boolean success;

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    public void setData(JSONObject data) {
        this.data = data;
    }
    public String getMessage() {
        return message;
    }
    public void setBody(String body) {
        this.body = body;
    }
    public JSONObject getData() {
        return data;
    }

    /**
     * Folds null and "" into null, so callers need only one check.
     */
    public String getNonEmptyBody() {
        if(TextUtils.isEmpty(body)){
            return null;
        }
        return body;
    }
    public boolean isSuccess() {
        return success;
    }
}
