/*
 * Each test queues messages through transaction clients from ClientFactory, ends the transaction
 * through MsgTransactionManager or through the interceptor, and then drains the queue with
 * received to see which message ids reached the broker and in what order. The shared connection is
 * opened before any test and closed after all of them. The broker URL it sets is the same system
 * property MfProducerTxClient.commit reads, so both talk to one in-VM broker. Every test also
 * checks that no current transaction client is left afterwards.
 */
package com.ai.aif.msgframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ai.aif.msgframe.auto.commit.MsgTransactionInterceptorImpl;
import com.ai.aif.msgframe.common.message.MsgFMapMessage;
import com.ai.aif.msgframe.common.message.MsgFMessage;
import com.ai.aif.msgframe.common.message.MsgFObjectMessage;
import com.ai.aif.msgframe.common.message.MsgFTextMessage;

import jakarta.jms.Connection;
import jakarta.jms.JMSException;
import jakarta.jms.MessageConsumer;
import jakarta.jms.ObjectMessage;
import jakarta.jms.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The message transaction and its interceptor, against the embedded broker, which stays up while this connection is open. */
public class MsgTransactionTest {
    private static Connection connection;

    @BeforeClass
    public static void connect() throws JMSException {
        // A non-persistent in-VM broker keeps messages only in memory, and this URL has to be set
        // before any commit reads the property.
        System.setProperty("msgframe.broker.url", "vm://localhost?broker.persistent=false");
        ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(System.getProperty("msgframe.broker.url"));
        // Without trusting packages, ActiveMQ refuses to deserialize the framework's message
        // classes when received calls getObject.
        factory.setTrustAllPackages(true);
        connection = factory.createConnection();
        // An unstarted connection delivers nothing, so it is started before any consumer is
        // created.
        connection.start();
    }

    @AfterClass
    public static void close() throws JMSException {
        connection.close();
    }

    /** The ids of the messages waiting on the queue, in the order they arrive. */
    static List<String> received(String queue) throws JMSException {
        // Non-transacted with auto-acknowledge, so each message received is removed from the queue
        // and a later call sees only newer arrivals.
        Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        MessageConsumer consumer = session.createConsumer(session.createQueue(queue));
        List<String> ids = new ArrayList<String>();
        // Stops at the first 500 ms wait that brings nothing, so an empty queue yields an empty
        // list after half a second. The cast assumes every message on the queue is an
        // ObjectMessage.
        for (ObjectMessage m; (m = (ObjectMessage) consumer.receive(500)) != null; ) {
            ids.add(((MsgFMessage) m.getObject()).getMsgId());
        }
        session.close();
        return ids;
    }

    @Test
    public void commitDeliversEveryClientsMessagesInOrder() throws Exception {
        MsgFMessage text = new MsgFTextMessage("hello");
        HashMap<String, Object> body = new HashMap<String, Object>();
        body.put("k", "v");
        MsgFMessage map = new MsgFMapMessage(body);
        ClientFactory.createTxClient().send("TX.COMMIT", text);
        ClientFactory.createTxClient().send("TX.COMMIT", map);
        // Two clients with one message each are committed in the order they were created, so
        // text's id comes before map's.
        new MsgTransactionManager().commit();
        assertEquals(List.of(text.getMsgId(), map.getMsgId()), received("TX.COMMIT"));
        assertTrue(ClientFactory.getCurrenTxClient().isEmpty());
    }

    @Test
    public void rollbackDeliversNothing() throws Exception {
        ClientFactory.createTxClient().send("TX.ROLLBACK", new MsgFTextMessage("hello"));
        new MsgTransactionManager().rollback();
        assertEquals(List.of(), received("TX.ROLLBACK"));
        assertTrue(ClientFactory.getCurrenTxClient().isEmpty());
    }

    @Test
    public void failedCommitRollsBackTheClientsLeft() throws Exception {
        MsgFMessage first = new MsgFTextMessage("first");
        ClientFactory.createTxClient().send("TX.FAIL", first);
        MfProducerTxClient second = ClientFactory.createTxClient();
        second.send("TX.FAIL", new MsgFTextMessage("second"));
        // A plain Object cannot be serialized, so the second client's commit fails and its session
        // is never committed, dropping "second" as well. The first client has already committed,
        // and the manager then reports the failure as a RuntimeException.
        second.send("TX.FAIL", new MsgFObjectMessage(new Object()));
        try {
            new MsgTransactionManager().commit();
            fail();
        } catch (RuntimeException expected) {
        }
        assertEquals(List.of(first.getMsgId()), received("TX.FAIL"));
        assertTrue(ClientFactory.getCurrenTxClient().isEmpty());
    }

    @Test
    public void interceptorCommitsAfterTheMethodAndRollsBackWhenItThrows() throws Exception {
        MsgTransactionInterceptorImpl interceptor = new MsgTransactionInterceptorImpl();
        MsgFMessage sent = new MsgFTextMessage("sent");
        // beforeInterceptor opens the transaction; afterInterceptor for the same method commits
        // it, and exceptionInterceptor rolls it back.
        interceptor.beforeInterceptor(this, "send", new Object[0]);
        ClientFactory.createTxClient().send("TX.AUTO", sent);
        interceptor.afterInterceptor(this, "send", new Object[0]);
        assertEquals(List.of(sent.getMsgId()), received("TX.AUTO"));

        interceptor.beforeInterceptor(this, "send", new Object[0]);
        ClientFactory.createTxClient().send("TX.AUTO", new MsgFTextMessage("thrown"));
        interceptor.exceptionInterceptor(this, "send", new Object[0]);
        // The rolled-back message never reaches the queue, and the committed one was drained by
        // the earlier received call, so nothing is left.
        assertEquals(List.of(), received("TX.AUTO"));

        // A nested call joins the outer transaction, which commits once, after the outer method.
        MsgFMessage inner = new MsgFTextMessage("inner");
        MsgFMessage outer = new MsgFTextMessage("outer");
        interceptor.beforeInterceptor(this, "outer", new Object[0]);
        interceptor.beforeInterceptor(this, "inner", new Object[0]);
        ClientFactory.createTxClient().send("TX.AUTO", inner);
        interceptor.afterInterceptor(this, "inner", new Object[0]);
        ClientFactory.createTxClient().send("TX.AUTO", outer);
        // Nothing has been sent yet after the inner method returns, because the outer method is
        // still running.
        assertEquals(List.of(), received("TX.AUTO"));
        interceptor.afterInterceptor(this, "outer", new Object[0]);
        assertEquals(List.of(inner.getMsgId(), outer.getMsgId()), received("TX.AUTO"));
        assertTrue(ClientFactory.getCurrenTxClient().isEmpty());
    }
}
