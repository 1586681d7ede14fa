package com.ai.aif.msgframe.auto.commit;

import com.ai.aif.msgframe.MsgTransactionManager;
import com.ai.appframe2.complex.service.proxy.interfaces.CustomAroundMethodInterceptor;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 消息事务拦截器实现
 * @Function: com.ai.aif.msgframe.auto.commit.MsgTransactionInterceptorImpl
 * @Description:  消息事务拦截器实现
 */
public class MsgTransactionInterceptorImpl implements CustomAroundMethodInterceptor {
	private static transient Log log = LogFactory.getLog(MsgTransactionInterceptorImpl.class);
	
	/**
	 * How many intercepted calls are open on this thread. Only the outermost one, which created the
	 * manager, commits or rolls it back; a nested call joins its transaction.
	 */
	private static ThreadLocal<Integer> depth = ThreadLocal.withInitial(() -> 0);
	/**
	 * Holds this thread's MsgTransactionManager from beforeInterceptor until afterInterceptor or
	 * exceptionInterceptor sets it to null.
	 */
	private static ThreadLocal txManager = new ThreadLocal();

	public void init(HashMap map) throws Exception {

	}

	/**
	 * 初始化消息事务
	 */
	public void beforeInterceptor(Object obj, String methodName, Object[] objectArray) throws Exception {
		// A manager is created only when none is set for this thread. A call made while one is set
		// reuses it.
		MsgTransactionManager tx = (MsgTransactionManager) txManager.get();
		if (tx == null) {
            if (log.isDebugEnabled()) {
            	log.debug("开启消息事务");
            }
			txManager.set(new MsgTransactionManager());
		}
		depth.set(depth.get() + 1);
	}

	/**
	 * 提交消息事务
	 */
	public void afterInterceptor(Object obj, String methodName, Object[] objectArray) throws Exception {
		// Skips the commit when no call is open on this thread, or when this call is nested.
		int open = depth.get();
		if (open > 0) depth.set(open - 1);
		if (open != 1) return;
		try {
			if (log.isDebugEnabled()) {
            	log.debug("开始消息事务提交");
            }
			MsgTransactionManager tx = (MsgTransactionManager) txManager.get();
			if (tx != null) tx.commit();
		} finally {
			// The slot is set to null even if commit throws, so the next call on this thread
			// starts a new manager.
			txManager.set(null);
		}
	}

	/**
	 * 异常回滚消息事务
	 */
	public void exceptionInterceptor(Object obj, String methodName, Object[] objectArray) throws Exception {
		int open = depth.get();
		if (open > 0) depth.set(open - 1);
		if (open != 1) return;
		try {
			if (log.isDebugEnabled()) {
            	log.debug("开始消息事务回滚");
            }
			MsgTransactionManager tx = (MsgTransactionManager) txManager.get();
			if (tx != null) tx.rollback();
		} finally {
			// Set to null as in afterInterceptor, whether or not rollback succeeds.
			txManager.set(null);
		}
	}
}
