/*
 * Commits or rolls back, in creation order, the producer transaction clients that ClientFactory
 * recorded for the calling thread. Afterwards it empties that thread's list so the next
 * transaction starts fresh. commit falls back to rollback on a failure and rethrows it, while
 * rollback only logs its failures.
 */
package com.ai.aif.msgframe;

import jakarta.jms.JMSException;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 消息事务管理器<br>
 * 提交或回滚当前线程中所有的生产者事务客户端<br> 
 * @Function: com.ai.aif.msgframe.MsgTransactionManager
 * @Description: 消息事务管理器
 */
public class MsgTransactionManager {
	private static transient Log log = LogFactory.getLog(MsgTransactionManager.class);
	/**
	 * 提交消息事务
	 */
	public void commit() throws JMSException {
		try {
			List<MfProducerTxClient> clientList = ClientFactory.getCurrenTxClient();
			if (clientList != null) {
                for (MfProducerTxClient client : clientList) {
                    // A throwing client stops this loop, so later clients are not committed and
                    // control goes to the catch.
                    client.commit();
                }
            }
		}
		catch (Throwable t) {
            log.error("消息事务提交失败,事务将回滚", t);
			// Rollback runs over the whole list, including clients that already committed before
			// the failure; the failure then goes on to the caller.
			rollback();
			// Rethrowing a Throwable compiles because precise rethrow limits t to what the try
			// block can throw.
			throw t;
        }finally {
        	// Runs on both paths; after a failure, rollback has already cleared the list, and the
        	// null check covers a thread that never created a client.
        	if (null != ClientFactory.threadLocal.get() && !ClientFactory.threadLocal.get().isEmpty()) ClientFactory.threadLocal.get().clear();
        }
	}
	
	/**
	 * 回滚消息事务
	 */
	public void rollback(){
		try {
			List<MfProducerTxClient> clientList = ClientFactory.getCurrenTxClient();
			if (clientList != null) {
                for (MfProducerTxClient client : clientList) {
                    client.rollback();
                }
            }
		}
		catch (Throwable t) {
        	// Failures are only logged, so callers, including commit's catch, never see them.
        	log.error("消息事务回滚失败", t);
        }finally {
        	if (null != ClientFactory.threadLocal.get() && !ClientFactory.threadLocal.get().isEmpty()) ClientFactory.threadLocal.get().clear();
        }
	}
}
