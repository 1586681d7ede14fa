package com.ai.aif.msgframe.extend.es.utils;

import io.searchbox.client.JestClient;
import io.searchbox.client.JestClientFactory;
import io.searchbox.client.JestResult;
import io.searchbox.client.JestResultHandler;
import io.searchbox.client.config.HttpClientConfig;
import io.searchbox.core.Index;

/**
 * Writes documents to Elasticsearch through one Jest client, on the URL that system property
 * msgframe.es.url names.
 */
public class IndicesUtils {
    private static JestClient client;

    private static synchronized JestClient getClient() {
        if (client == null) {
            JestClientFactory factory = new JestClientFactory();
            factory.setHttpClientConfig(new HttpClientConfig.Builder(System.getProperty("msgframe.es.url", "http://localhost:9200")).multiThreaded(true).build());
            client = factory.getObject();
        }
        return client;
    }

    /**
     * Indexes the document with a generated id and hands the result to the handler.
     */
    public static void sendDocAsync(String index, String type, Object doc, JestResultHandler<JestResult> handler) {
        getClient().executeAsync(new Index.Builder(doc).index(index).type(type).build(), handler);
    }
}
