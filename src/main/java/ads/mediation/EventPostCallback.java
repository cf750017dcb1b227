/*
 * Logs the result of the device summary post made by postStatistics; neither outcome changes state
 * or retries.
 */
package ads.mediation;

import java.io.IOException;

class EventPostCallback implements HttpCallback {

    final EventManager manager;

    EventPostCallback(EventManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(HttpRequest request, IOException e) {
        Logger.logError("event post error", e);
    }

    @Override
    public void onSuccess(HttpResponse response) {
        Logger.log("event post success");
    }
}
