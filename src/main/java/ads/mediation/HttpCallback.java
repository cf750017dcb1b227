package ads.mediation;

import java.io.IOException;

/**
 * HttpClient.post 的结果，在请求的后台线程中回调；非 2xx 的响应算失败
 */
interface HttpCallback {

    /**
     * e is either the network error or an IOException made for a non-2xx status.
     */
    void onFailure(HttpRequest request, IOException e);

    void onSuccess(HttpResponse response);
}
