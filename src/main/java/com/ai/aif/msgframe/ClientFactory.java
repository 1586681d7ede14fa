/*
 * Keeps a per-thread list of every producer transaction client created on that thread, so that a
 * later commit or rollback on the same thread can reach all of them.
 */
package com.ai.aif.msgframe;

import com.ai.aif.msgframe.common.exception.MsgFrameClientException;

import java.util.ArrayList;
import java.util.List;

/**
 * 为生产者事务客户端创建对象
 * @Function: com.ai.aif.msgframe.ClientFactory
 * @Description: 为生产者事务客户端创建对象
 */
public class ClientFactory {
    /**
     * Shared with MsgTransactionManager, which clears the current thread's list after each commit
     * or rollback; until then the entries stay in the list.
     */
    protected static ThreadLocal<List<MfProducerTxClient>> threadLocal = new ThreadLocal<List<MfProducerTxClient>>();

    /**
     * 创建生产者事务的客户端
     */
	public static MfProducerTxClient createTxClient() throws MsgFrameClientException {
        try {
            List<MfProducerTxClient> txClient = threadLocal.get();
            // The list is created lazily on a thread's first call.
            if (null == txClient) {
                threadLocal.set(new ArrayList<MfProducerTxClient>());
            }
            MfProducerTxClient txNewClient = new MfProducerTxClient();
            threadLocal.get().add(txNewClient);
            return txNewClient;
        }
        catch (Exception e) {
            // Any failure, including one from the client constructor, is wrapped in the framework
            // exception.
            throw new MsgFrameClientException("初始化事务客户端异常", e);
        }
    }

    /**
     * 获取当前事务客户端
     */
	public static List<MfProducerTxClient> getCurrenTxClient() {
        if (null == threadLocal.get()) return null;
        // Returns a copy, so a caller's loop is unaffected by later additions or by the clear that
        // follows it; null means no client was ever created on this thread.
        return new ArrayList<MfProducerTxClient>(threadLocal.get());
    }
}
