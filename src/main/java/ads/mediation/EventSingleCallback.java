package ads.mediation;

import java.io.IOException;

// 单条事件上报的结果
class EventSingleCallback implements HttpCallback {

    final EventManager manager;

    EventSingleCallback(EventManager manager) {
        this.manager = manager;
    }

    /**
     * Only logs the outcome. Nothing here changes the EventManager.
     */
    @Override
    public void onFailure(HttpRequest request, IOException e) {
        Logger.logError("event single post error", e);
    }

    @Override
    public void onSuccess(HttpResponse response) {
        Logger.log("event single post success");
    }
}
