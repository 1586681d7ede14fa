/*
 * Records a producer-table row after each send, holding the message id, the topic header, a send
 * time taken when the hook runs, and the local host name and IP. Only sendMessageAfter does work,
 * and it inserts without checking any outcome in the context. Errors are logged with the message
 * and never thrown back to the sender.
 */
package com.ai.aif.msgframe.extend.appframe.hook;

import com.ai.aif.msgframe.common.hook.ISendMessageHook;
import com.ai.aif.msgframe.common.hook.SendMsgContext;
import com.ai.aif.msgframe.common.message.MsgFMessage;
import com.ai.aif.msgframe.extend.appframe.db.bo.MsgExamineProducerBean;
import com.ai.aif.msgframe.extend.appframe.db.service.interfaces.IMsgExamineProducerSV;
import com.ai.appframe2.service.ServiceFactory;

import java.net.InetAddress;
import java.sql.Timestamp;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 这个类可以记录所有生产者所有的发送信息
 *
 */
public class RecordSendMessageHook implements ISendMessageHook {

    private static final Logger logger = LoggerFactory.getLogger(RecordSendMessageHook.class);
    /**
     * Looked up once per hook instance and reused for every insert.
     */
    IMsgExamineProducerSV msgExamineProducerSV = (IMsgExamineProducerSV) ServiceFactory.getService(IMsgExamineProducerSV.class);

    @Override
    public void sendMessageBefore(SendMsgContext context) {
        //保存生产者消息之前可以执行
    }

    @Override
    public void sendMessageAfter(SendMsgContext context) {
        try {
            MsgExamineProducerBean msgExamineProducerBean = new MsgExamineProducerBean();
            MsgFMessage message = context.getMsg();
            msgExamineProducerBean.setMsgId(message.getMsgId());// 设置messageId
            msgExamineProducerBean.setDestinationCode(message.getHeaderAttribute("topic"));
            Timestamp time = new Timestamp(new Date().getTime());
            msgExamineProducerBean.setSendDate(time);
            // If the host lookup fails, the row is still inserted with host name and IP unset.
            try {
                InetAddress ia = InetAddress.getLocalHost();
                String host = ia.getHostName();
                String ip = ia.getHostAddress();
                msgExamineProducerBean.setHostName(host);
                msgExamineProducerBean.setIp(ip);
            }catch (Exception e){
                logger.error("记录生产者的host和IP异常",e);
            }

            msgExamineProducerSV.insert(msgExamineProducerBean);
        }catch (Exception e){
            // Swallowing the error here keeps a recording failure from reaching the sending code.
            logger.error("记录生产者发送消息异常，message={}", context.getMsg(), e);
        }
    }
}
