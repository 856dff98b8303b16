package app.http.client;

import com.yodo1.sdk.kit.SdkLog;

import d.l.c.a_2;
import d.l.c.k;
import d.l.c.x.d_2;
import d.l.c.x.i_2;

import org.json.JSONObject;

/**
 * Routes parsed results: a JSON body whose error_code is 0 or missing goes to onSuccess, and
 * everything else, including transport failures, goes to onError.
 */
public abstract class StringHttpCallback implements d_2<String> {

    public StringHttpCallback(String unitId) {}

    /**
     * 打印回调信息
     *
     * @param resultMsg
     * @param what
     * @param response
     */
    private void logResponse(String resultMsg, int what, i_2<String> response){
        // Logging covers both paths and tolerates a null response.
        SdkLog.infoWithTag("HttpResponse", "resultMsg" + resultMsg + " what:" + what);

        if(response != null){
            //url
            a_2 requestInfo = response.c();
            if(requestInfo != null){
                String url =  requestInfo.M();
                SdkLog.infoWithTag("HttpResponse", "responseUrl:" + url );
            }

            //结果码
            int responseCode = response.a();
            SdkLog.infoWithTag("HttpResponse", "responseCode:" + responseCode );

            // 异常信息
            Exception exception = response.d();
            SdkLog.errorWithTag("HttpResponse", "Exception:", exception);

            // header 信息
            k headers = response.e();
            if(headers != null){
                SdkLog.infoWithTag("HttpResponse", "Headers:" + headers.x());
            }
        }else{
            SdkLog.infoWithTag("HttpResponse", "response is null." );
        }


    }

    @Override
    public void a(int what) {
    }

    @Override
    public void a(int what, i_2<String> response) {
        logResponse("onSucceed", what, response);

        HttpManager httpManager = HttpManager.getInstance();

        // parseResponse never returns null, so no check is needed.
        HttpResult httpResult = httpManager.parseResponse(what, response);

        if(httpResult.isSuccess()){
            onSuccess(httpResult.getCode(), httpResult.getMessage(), httpResult.getData());
        }else{
            onError(httpResult.getCode(), httpResult.getMessage());
        }
    }

    @Override
    public void b(int what, i_2<String> response) {
        logResponse("onFailed", what, response);

        HttpManager httpManager = HttpManager.getInstance();
        // The failure path always calls onError, even when the body would parse as success.
        HttpResult httpResult = httpManager.parseResponse(what, response);
        onError(httpResult.getCode(), httpResult.getMessage());
    }


    @Override
    public void b(int what) {
    }

    public abstract void onSuccess(int code, String message, JSONObject object);

    public abstract void onError(int code, String message);
}
