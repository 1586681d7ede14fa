/*
 * Consumes one message twice through the same hook. The first consume must return normally and add
 * exactly one MSG_EXAMINE_CONSUMER row, and the second must rethrow an SQLException and produce an
 * Elasticsearch document holding the message content and the exception's class name. A second test
 * forces a different database error with a 100-character message id and checks that the hook
 * rethrows it without writing any document. Helpers from RecordHooksTest set the topic and read
 * table rows.
 */
package com.ai.aif.msgframe.extend.appframe.hook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ai.aif.msgframe.common.hook.ConsumeMsgContext;
import com.ai.aif.msgframe.common.message.MsgFMessage;
import com.ai.aif.msgframe.common.message.MsgFTextMessage;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** The duplicate-consume hook, against MariaDB and the Elasticsearch stand-in that with-hosts.sh starts. */
public class AntiDuplicateConsumerHookTest {
    /** The documents of the index, as the stand-in's _search gives them. */
    static JSONArray documents(String topic) throws Exception {
        // The lowercased topic plus today's date as yyyyMMdd, the same index naming the example
        // reads.
        String index = topic.toLowerCase() + new SimpleDateFormat("yyyyMMdd").format(new Date());
        try (InputStream in = new URL("http://localhost:9200/" + index + "/_search").openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("hits").getJSONArray("hits");
        }
    }

    static SQLException consume(AntiDuplicateConsumerHook hook, MsgFMessage message) {
        try {
            hook.consumeMessageAfter(new ConsumeMsgContext(message, true, "cluster", "group", 5));
            return null;
        } catch (Exception e) {
            // Any exception other than SQLException becomes a ClassCastException here and fails
            // the test.
            return (SQLException) e;
        }
    }

    @Test
    public void secondConsumeIsRethrownAndReported() throws Exception {
        AntiDuplicateConsumerHook hook = new AntiDuplicateConsumerHook();
        MsgFMessage message = RecordHooksTest.onTopic(new MsgFTextMessage("twice"), "Dup.Topic");
        assertNull(consume(hook, message));
        assertEquals(1, RecordHooksTest.rows("MSG_EXAMINE_CONSUMER", message.getMsgId()).size());
        SQLException duplicate = consume(hook, message);
        // Polls up to 50 times, 100 ms apart, for about five seconds in all, because the document
        // may only appear after the hook has returned.
        for (int wait = 0; wait < 50; wait++) {
            for (Object hit : documents("Dup.Topic")) {
                JSONObject doc = ((JSONObject) hit).getJSONObject("_source");
                if (message.getMsgId().equals(doc.getString("msgId"))) {
                    assertEquals("twice", doc.getString("content"));
                    // The excType stored in the document must match the class of the exception the
                    // second consume rethrew.
                    assertEquals(duplicate.getClass().getName(), doc.getString("excType"));
                    return;
                }
            }
            Thread.sleep(100);
        }
        fail("no document for " + message.getMsgId());
    }

    @Test
    public void otherDatabaseErrorIsRethrownAndNotReported() throws Exception {
        MsgFMessage message = RecordHooksTest.onTopic(new MsgFTextMessage("too long"), "Dup.Long");
        // A 100-character id, which the test expects the database to reject with an error that is
        // not a duplicate key.
        message.setMsgId("x".repeat(100));
        assertNotNull(consume(new AntiDuplicateConsumerHook(), message));
        // Waits one second so that a document written late would still be found; zero hits then
        // means none was written.
        Thread.sleep(1000);
        assertEquals(0, documents("Dup.Long").size());
    }
}
