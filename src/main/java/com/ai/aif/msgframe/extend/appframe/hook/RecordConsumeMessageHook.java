/*
 * Records a consumer-table row for each message whose consumption succeeded, holding the message
 * id, the topic header, the current time and the local host name and IP. The work happens in
 * consumeMessageAfter, and consumeMessageBefore is empty. Failures never propagate: host lookup
 * errors and insert errors are both logged and swallowed.
 */
package com.ai.aif.msgframe.extend.appframe.hook;

import com.ai.aif.msgframe.common.hook.ConsumeMsgContext;
import com.ai.aif.msgframe.common.hook.IConsumeMessageHook;
import com.ai.aif.msgframe.common.message.MsgFMessage;
import com.ai.aif.msgframe.extend.appframe.db.bo.MsgExamineConsumerBean;
import com.ai.aif.msgframe.extend.appframe.db.service.interfaces.IMsgExamineConsumerSV;
import com.ai.appframe2.service.ServiceFactory;

import java.net.InetAddress;
import java.sql.Timestamp;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecordConsumeMessageHook implements IConsumeMessageHook {

    private static final Logger logger = LoggerFactory.getLogger(RecordConsumeMessageHook.class);
    /**
     * The service is fetched once when the hook is constructed.
     */
    IMsgExamineConsumerSV msgExamineConsumerSV = (IMsgExamineConsumerSV) ServiceFactory.getService(IMsgExamineConsumerSV.class);
    @Override
    public void consumeMessageBefore(ConsumeMsgContext context) throws Exception {

    }

    @Override
    public void consumeMessageAfter(ConsumeMsgContext context) {
        try {
            // Failed consumptions write nothing, so the table only receives successful ones.
            if(context.isSuccess()){
                MsgExamineConsumerBean msgExamineConsumerBean = new MsgExamineConsumerBean();
                MsgFMessage message = context.getMessage();
                msgExamineConsumerBean.setMsgId(message.getMsgId());// 设置messageId
                msgExamineConsumerBean.setDestinationCode(message.getHeaderAttribute("topic"));
                Timestamp time = new Timestamp(new Date().getTime());
                msgExamineConsumerBean.setConsumeDate(time);
                // A host lookup failure is logged, and the row is still inserted without host name
                // and IP.
                try {
                    InetAddress ia = InetAddress.getLocalHost();
                    String host = ia.getHostName();
                    String ip = ia.getHostAddress();
                    msgExamineConsumerBean.setHostName(host);
                    msgExamineConsumerBean.setIp(ip);
                }catch (Exception e){
                    logger.error("记录消费者的host和IP异常",e);
                }

                msgExamineConsumerSV.insert(msgExamineConsumerBean);
            }
        } catch (Exception e) {
            // Any failure, including the insert, is logged with the message and not rethrown, so
            // it does not reach the caller.
            logger.error("记录消费者消费消息异常，message={}", context.getMessage(), e);
        }
    }
}
