/*
 * Runs two service calls through callService. The first queues a text and a map message and
 * returns, so both are committed to the Example.Orders queue; the second queues one message and
 * throws, so that message is rolled back. It then calls the record send hook for the two sent
 * messages and the producer exception handle for the unsent one, receives the two delivered
 * messages, and runs the record and duplicate consume hooks on them. Finally it prints the topic's
 * Elasticsearch index for today, read from the URL in msgframe.es.url.
 */
package com.ai.aif.msgframe.example;

import com.ai.aif.msgframe.ClientFactory;
import com.ai.aif.msgframe.auto.commit.MsgTransactionInterceptorImpl;
import com.ai.aif.msgframe.common.hook.ConsumeMsgContext;
import com.ai.aif.msgframe.common.hook.SendMsgContext;
import com.ai.aif.msgframe.common.message.MsgFMapMessage;
import com.ai.aif.msgframe.common.message.MsgFMessage;
import com.ai.aif.msgframe.common.message.MsgFTextMessage;
import com.ai.aif.msgframe.extend.appframe.hook.AntiDuplicateConsumerHook;
import com.ai.aif.msgframe.extend.appframe.hook.RecordConsumeMessageHook;
import com.ai.aif.msgframe.extend.appframe.hook.RecordSendMessageHook;
import com.ai.aif.msgframe.extend.es.utils.DateTools;
import com.ai.aif.msgframe.producer.ex.AppframeProducerExceptionHandle;

import jakarta.jms.Connection;
import jakarta.jms.MessageConsumer;
import jakarta.jms.ObjectMessage;
import jakarta.jms.Session;

import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * Plays the hosts around the library: the container's service proxy around two service calls,
 * the producer runtime calling the send hook and the exception handle, and a consumer that takes
 * the delivered messages from the embedded broker and calls the consume hooks.
 */
public class MsgFrameExample {
    /**
     * Used as the queue name and, lowercased with the date appended, as the Elasticsearch index
     * name.
     */
    static final String TOPIC = "Example.Orders";

    interface Service {
        void call() throws Exception;
    }

    /** What the container's service proxy does around a service method. */
    static void callService(MsgTransactionInterceptorImpl interceptor, String name, Service service) throws Exception {
        // afterInterceptor runs only when call returns normally. On any Exception,
        // exceptionInterceptor runs instead, and the exception is printed and swallowed, so main
        // goes on to the next call.
        interceptor.beforeInterceptor(service, name, new Object[0]);
        try {
            service.call();
            interceptor.afterInterceptor(service, name, new Object[0]);
            System.out.println(name + ": returned, its messages were committed");
        } catch (Exception e) {
            interceptor.exceptionInterceptor(service, name, new Object[0]);
            System.out.println(name + ": threw " + e + ", its messages were rolled back");
        }
    }

    public static void main(String[] args) throws Exception {
        // MfProducerTxClient.commit reads this property to find the broker, so it is set before
        // the service calls.
        System.setProperty("msgframe.broker.url", "vm://localhost?broker.persistent=false");
        ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(System.getProperty("msgframe.broker.url"));
        // Lets getObject below deserialize the framework's message classes.
        factory.setTrustAllPackages(true);
        // Opened and started before the service calls, so the in-VM broker already exists and
        // keeps the committed messages until they are received.
        Connection connection = factory.createConnection();
        connection.start();

        MsgTransactionInterceptorImpl interceptor = new MsgTransactionInterceptorImpl();
        MsgFMessage text = new MsgFTextMessage("order 1 created");
        HashMap<String, Object> body = new HashMap<String, Object>();
        body.put("order", 1);
        body.put("state", "paid");
        MsgFMessage map = new MsgFMapMessage(body);
        MsgFMessage unsent = new MsgFTextMessage("order 2 created");
        callService(interceptor, "createOrder", () -> {
            ClientFactory.createTxClient().send(TOPIC, text);
            ClientFactory.createTxClient().send(TOPIC, map);
        });
        callService(interceptor, "failingOrder", () -> {
            ClientFactory.createTxClient().send(TOPIC, unsent);
            throw new IllegalStateException("order 2 refused");
        });

        RecordSendMessageHook sendHook = new RecordSendMessageHook();
        sendHook.sendMessageAfter(new SendMsgContext(text));
        sendHook.sendMessageAfter(new SendMsgContext(map));
        System.out.println("send hook recorded " + text.getMsgId() + " and " + map.getMsgId() + " in MSG_EXAMINE_PRODUCER");
        // Called the way the producer runtime would call it for a message it could not send.
        // unsent was never committed, so it never reaches the queue either.
        new AppframeProducerExceptionHandle().processException(unsent, "example-center", TOPIC, new Exception("broker unreachable"));
        System.out.println("exception handle stored " + unsent.getMsgId() + " in MSG_BROKER_CRASH");

        Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        MessageConsumer consumer = session.createConsumer(session.createQueue(TOPIC));
        // Each receive waits up to 2000 ms. A null result would make the cast and getObject chain
        // throw, so this relies on both committed messages arriving.
        MsgFMessage first = (MsgFMessage) ((ObjectMessage) consumer.receive(2000)).getObject();
        MsgFMessage second = (MsgFMessage) ((ObjectMessage) consumer.receive(2000)).getObject();
        // The third receive prints null when only the two committed messages were delivered and
        // the failed order's message was not.
        System.out.println("received " + first.getClass().getSimpleName() + " " + first.getMsgId() + " and "
                + second.getClass().getSimpleName() + " " + second.getMsgId() + "; more: " + consumer.receive(500));
        connection.close();

        new RecordConsumeMessageHook().consumeMessageAfter(new ConsumeMsgContext(first, true, "example-cluster", "example-group", 3));
        System.out.println("consume hook recorded " + first.getMsgId() + " in MSG_EXAMINE_CONSUMER");
        AntiDuplicateConsumerHook antiDuplicate = new AntiDuplicateConsumerHook();
        // The same message is consumed twice: the first consume is recorded, and the second is the
        // one the hook's test expects to throw. The catch prints that exception and the loop
        // continues.
        for (int time = 1; time <= 2; time++) {
            try {
                antiDuplicate.consumeMessageAfter(new ConsumeMsgContext(second, true, "example-cluster", "example-group", 3));
                System.out.println("duplicate hook, consume " + time + ": recorded " + second.getMsgId());
            } catch (Exception e) {
                System.out.println("duplicate hook, consume " + time + ": rethrew " + e);
            }
        }

        // Gives documents written in the background time to appear before the search runs.
        Thread.sleep(2000);
        // The lowercased topic followed by today's date as yyyyMMdd, which is the same naming the
        // hook test reads.
        String index = TOPIC.toLowerCase() + DateTools.getSpacedDate(new Date(), 0);
        try (InputStream in = new URL(System.getProperty("msgframe.es.url", "http://localhost:9200") + "/" + index + "/_search").openStream()) {
            System.out.println("Elasticsearch " + index + "/_search: " + new String(in.readAllBytes(), "UTF-8"));
        }
        // The Jest client's I/O threads would keep the JVM running.
        System.exit(0);
    }
}
