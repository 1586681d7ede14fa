/*
 * Each test hands a message, built here and tagged with a topic header, straight to a hook, the
 * producer exception handle or the consumer bean, with no broker involved. It then queries the
 * tables those classes write over JDBC and checks the columns. The rows helper looks rows up by
 * the message's id, so each check sees only what its own message produced.
 */
package com.ai.aif.msgframe.extend.appframe.hook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ai.aif.msgframe.common.hook.ConsumeMsgContext;
import com.ai.aif.msgframe.common.hook.SendMsgContext;
import com.ai.aif.msgframe.common.message.MsgFByteMessage;
import com.ai.aif.msgframe.common.message.MsgFMapMessage;
import com.ai.aif.msgframe.common.message.MsgFMessage;
import com.ai.aif.msgframe.common.message.MsgFMessageTX;
import com.ai.aif.msgframe.common.message.MsgFTextMessage;
import com.ai.aif.msgframe.extend.appframe.db.bo.MsgExamineConsumerBean;
import com.ai.aif.msgframe.producer.ex.AppframeProducerExceptionHandle;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.ServiceManager;

import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The record hooks, the exception handle and the bean, read back from the MariaDB that with-hosts.sh starts. */
public class RecordHooksTest {
    /** The rows of the table that hold the message id, each as column name to value. */
    static List<Map<String, Object>> rows(String table, String msgId) throws Exception {
        // The table name is spliced into the SQL because JDBC parameters can bind only values,
        // while the message id is bound as a parameter. Closing the statement at the end of the
        // try block also closes its result set.
        try (Connection connection = ServiceManager.getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT * FROM " + table + " WHERE MSG_ID = ?")) {
            statement.setString(1, msgId);
            ResultSet result = statement.executeQuery();
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            while (result.next()) {
                Map<String, Object> row = new HashMap<String, Object>();
                // JDBC columns count from 1. Each row is keyed by column label, for example
                // "DESTINATION_CODE". When no row matches, the result is an empty list, which the
                // tests compare with List.of().
                for (int i = 1; i <= result.getMetaData().getColumnCount(); i++) {
                    row.put(result.getMetaData().getColumnLabel(i), result.getObject(i));
                }
                rows.add(row);
            }
            return rows;
        }
    }

    /**
     * This returns the same message so it can be built inline. The tests expect this "topic"
     * header back as DESTINATION_CODE.
     */
    static MsgFMessage onTopic(MsgFMessage message, String topic) {
        message.setHeaderAttribute("topic", topic);
        return message;
    }

    @Test
    public void sendHookRecordsTheSentMessage() throws Exception {
        MsgFMessage message = onTopic(new MsgFTextMessage("sent"), "T.SEND");
        // One second of slack keeps the check below from failing when SEND_DATE is stored at a
        // coarser precision. For example, a send at 10:00:00.700 stored as 10:00:00 is still at or
        // after 09:59:59.700.
        long before = System.currentTimeMillis() - 1000;
        new RecordSendMessageHook().sendMessageAfter(new SendMsgContext(message));
        List<Map<String, Object>> rows = rows("MSG_EXAMINE_PRODUCER", message.getMsgId());
        assertEquals(1, rows.size());
        Map<String, Object> row = rows.get(0);
        assertEquals("T.SEND", row.get("DESTINATION_CODE"));
        // The host name and address come from the machine running the test, so the hook must
        // record the local host rather than anything carried in the message.
        assertEquals(InetAddress.getLocalHost().getHostName(), row.get("HOST_NAME"));
        assertEquals(InetAddress.getLocalHost().getHostAddress(), row.get("IP"));
        assertTrue(((Timestamp) row.get("SEND_DATE")).getTime() >= before);
    }

    @Test
    public void consumeHookRecordsSuccessOnlyAndSwallowsARepeat() throws Exception {
        RecordConsumeMessageHook hook = new RecordConsumeMessageHook();
        MsgFMessage consumed = onTopic(new MsgFTextMessage("consumed"), "T.CONSUME");
        MsgFMessage failed = onTopic(new MsgFTextMessage("failed"), "T.CONSUME");
        // The calls run in this order: success, failure, then the same success again. The repeat
        // must not throw, or the test errors, and it must not add a second row.
        hook.consumeMessageAfter(new ConsumeMsgContext(consumed, true, "cluster", "group", 5));
        hook.consumeMessageAfter(new ConsumeMsgContext(failed, false, "cluster", "group", 5));
        hook.consumeMessageAfter(new ConsumeMsgContext(consumed, true, "cluster", "group", 5));
        List<Map<String, Object>> rows = rows("MSG_EXAMINE_CONSUMER", consumed.getMsgId());
        assertEquals(1, rows.size());
        assertEquals("T.CONSUME", rows.get(0).get("DESTINATION_CODE"));
        assertEquals(List.of(), rows("MSG_EXAMINE_CONSUMER", failed.getMsgId()));
    }

    @Test
    public void exceptionHandleStoresTextInPiecesAndUnwrapsTransactions() throws Exception {
        AppframeProducerExceptionHandle handle = new AppframeProducerExceptionHandle();
        // The 9000 characters should split into 4000-character columns: 4000 a's, 4000 b's, then
        // 1000 c's, with the fourth column null. Using a different letter for each piece shows
        // that each piece lands in its column in order.
        MsgFMessage text = onTopic(new MsgFTextMessage("a".repeat(4000) + "b".repeat(4000) + "c".repeat(1000)), "T.CRASH");
        text.setFilterTag("tagA");
        handle.processException(text, "center1", "T.CRASH", new Exception("down"));
        Map<String, Object> row = rows("MSG_BROKER_CRASH", text.getMsgId()).get(0);
        assertEquals(MsgFTextMessage.class.getName(), row.get("MSG_TYPE"));
        assertEquals("a".repeat(4000), row.get("CONTENT_VALUE1"));
        assertEquals("b".repeat(4000), row.get("CONTENT_VALUE2"));
        assertEquals("c".repeat(1000), row.get("CONTENT_VALUE3"));
        assertNull(row.get("CONTENT_VALUE4"));
        assertEquals("T.CRASH", row.get("DESTINATION_CODE"));
        assertEquals("tagA", row.get("TAG"));
        // MSG_HEAD is expected to hold exactly the header map's toString form.
        assertEquals(text.getHeaderMap().toString(), row.get("MSG_HEAD"));
        assertEquals("center1", row.get("CENTER_CODE"));

        HashMap<String, Object> body = new HashMap<String, Object>();
        body.put("k", "v");
        MsgFMessage map = onTopic(new MsgFMapMessage(body), "T.CRASH");
        // MSG_TYPE names the wrapper class, but the content is the inner map written as JSON. The
        // row is found by the inner map's message id.
        handle.processException(new MsgFMessageTX(map), "center1", "T.CRASH", new Exception("down"));
        row = rows("MSG_BROKER_CRASH", map.getMsgId()).get(0);
        assertEquals(MsgFMessageTX.class.getName(), row.get("MSG_TYPE"));
        assertEquals("{\"k\":\"v\"}", row.get("CONTENT_VALUE1"));

        MsgFMessage bytes = onTopic(new MsgFByteMessage(new byte[] {1}), "T.CRASH");
        // A byte message must make the handle throw UnsupportedOperationException and leave no row
        // behind. If the call returns normally, fail() ends the test.
        try {
            handle.processException(bytes, "center1", "T.CRASH", new Exception("down"));
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        assertEquals(List.of(), rows("MSG_BROKER_CRASH", bytes.getMsgId()));
    }

    @Test
    public void beanKeepsInitialValueAndRefusesNewType() throws Exception {
        MsgExamineConsumerBean bean = new MsgExamineConsumerBean();
        // initMsgId sets both the current value and the initial value. setMsgId then changes only
        // the current value, so the two getters diverge.
        bean.initMsgId("first");
        bean.setMsgId("second");
        assertEquals("second", bean.getMsgId());
        assertEquals("first", bean.getMsgIdInitialValue());
        try {
            // Setting the object type is refused with AIException even when the type passed is the
            // bean's own static type.
            bean.setObjectType(MsgExamineConsumerBean.getObjectTypeStatic());
            fail();
        } catch (AIException expected) {
        }
    }
}
