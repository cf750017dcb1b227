package ads.mediation;

/**
 * The URL and body, passed to execute and given back in onFailure.
 */
class HttpRequest {
    final String url;
    // POST 的内容，GET 时为 null
    final String body;

    HttpRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }
}
