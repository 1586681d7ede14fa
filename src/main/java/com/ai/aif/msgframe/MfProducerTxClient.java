package com.ai.aif.msgframe;

import com.ai.aif.msgframe.common.message.MsgFMessage;

import jakarta.jms.Connection;
import jakarta.jms.JMSException;
import jakarta.jms.Session;

import java.util.ArrayList;
import java.util.List;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * 生产者事务客户端：发送的消息先保留，提交时一次送到消息服务器
 * @Function: com.ai.aif.msgframe.MfProducerTxClient
 * @Description: 生产者事务客户端
 */
public class MfProducerTxClient {
	private final List<MsgFMessage> messages = new ArrayList<MsgFMessage>();

	/**
	 * Keeps the message until commit or rollback; its topic goes into the "topic" header.
	 */
	public void send(String topic, MsgFMessage message) {
		message.setHeaderAttribute("topic", topic);
		messages.add(message);
	}

	/**
	 * Sends every kept message to the queue named by its topic, in one transacted session on the
	 * broker that system property msgframe.broker.url names.
	 */
	public void commit() throws JMSException {
		Connection connection = new ActiveMQConnectionFactory(System.getProperty("msgframe.broker.url", "tcp://localhost:61616")).createConnection();
		try {
			Session session = connection.createSession(true, Session.SESSION_TRANSACTED);
			for (MsgFMessage message : messages) {
				session.createProducer(session.createQueue(message.getHeaderAttribute("topic"))).send(session.createObjectMessage(message));
			}
			session.commit();
			messages.clear();
		} finally {
			// Closing the connection rolls back a session that was not committed.
			connection.close();
		}
	}

	public void rollback() {
		messages.clear();
	}
}
