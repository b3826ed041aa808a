/*
 * Stand-in for the maker's HTTP client entry: its configuration and the POST/DELETE builders the
 * app calls.
 */
package cn.wandersnail.http;

import cn.wandersnail.http.converter.JsonParserType;

public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();
    private final Configuration configuration = new Configuration();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public static HttpRequestBuilder<Object> post() {
        return HttpRequestBuilder.post();
    }

    public static HttpRequestBuilder<Object> delete() {
        return HttpRequestBuilder.delete();
    }

    public static class Configuration {
        private JsonParserType jsonParserType = JsonParserType.GSON;

        public JsonParserType getJsonParserType() {
            return jsonParserType;
        }

        public void setJsonParserType(JsonParserType jsonParserType) {
            this.jsonParserType = jsonParserType;
        }
    }
}
