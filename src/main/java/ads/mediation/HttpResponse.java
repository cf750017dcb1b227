package ads.mediation;

/**
 * The status code and UTF-8 text. execute never leaves body null; it is "" when there was no
 * stream.
 */
class HttpResponse {
    final int code;
    final String body;

    HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
