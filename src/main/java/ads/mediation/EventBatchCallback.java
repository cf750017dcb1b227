package ads.mediation;

import java.io.IOException;

// 批量事件（满 10 条）上报的结果
class EventBatchCallback implements HttpCallback {

    final EventManager manager;

    EventBatchCallback(EventManager manager) {
        this.manager = manager;
    }

    /**
     * Only logs the outcome. Nothing here changes the EventManager.
     */
    @Override
    public void onFailure(HttpRequest request, IOException e) {
        Logger.logError("event batch post error", e);
    }

    @Override
    public void onSuccess(HttpResponse response) {
        Logger.log("event batch post success");
    }
}
