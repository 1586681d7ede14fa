/*
 * Records a consumer-table row for each message handed to consumeMessageAfter. If that insert
 * fails on a duplicate key, the message is treated as consumed again, and a description of it is
 * sent to an Elasticsearch index. The row holds the message id, the topic header, the current time
 * and the local host name and IP, and is inserted through the service looked up at construction. A
 * matching SQLException triggers an asynchronous index write. Every exception from the insert
 * path, duplicate or not, is then rethrown to the caller.
 */
package com.ai.aif.msgframe.extend.appframe.hook;

import com.ai.aif.msgframe.common.hook.ConsumeMsgContext;
import com.ai.aif.msgframe.common.hook.IConsumeMessageHook;
import com.ai.aif.msgframe.common.message.MsgFByteMessage;
import com.ai.aif.msgframe.common.message.MsgFMapMessage;
import com.ai.aif.msgframe.common.message.MsgFMessage;
import com.ai.aif.msgframe.common.message.MsgFObjectMessage;
import com.ai.aif.msgframe.common.message.MsgFTextMessage;
import com.ai.aif.msgframe.common.util.StringUtils;
import com.ai.aif.msgframe.extend.appframe.db.bo.MsgExamineConsumerBean;
import com.ai.aif.msgframe.extend.appframe.db.service.interfaces.IMsgExamineConsumerSV;
import com.ai.aif.msgframe.extend.es.message.EsConMessage;
import com.ai.aif.msgframe.extend.es.utils.DateTools;
import com.ai.aif.msgframe.extend.es.utils.IndicesUtils;
import com.ai.appframe2.service.ServiceFactory;
import com.alibaba.fastjson.JSON;

import io.searchbox.client.JestResult;
import io.searchbox.client.JestResultHandler;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AntiDuplicateConsumerHook implements IConsumeMessageHook {
    private static final Logger logger = LoggerFactory.getLogger(AntiDuplicateConsumerHook.class);
    /**
     * Looked up once per hook instance when it is constructed, and then reused for every insert.
     */
    IMsgExamineConsumerSV msgExamineConsumerSV = (IMsgExamineConsumerSV) ServiceFactory.getService(IMsgExamineConsumerSV.class);
    /**
     * Does nothing; all recording happens after consumption.
     */
    @Override
    public void consumeMessageBefore(ConsumeMsgContext context) throws Exception {

    }

    @Override
    public void consumeMessageAfter(ConsumeMsgContext context) throws Exception {
        try {
            MsgExamineConsumerBean msgExamineConsumerBean = new MsgExamineConsumerBean();
            MsgFMessage message = context.getMessage();
            msgExamineConsumerBean.setMsgId(message.getMsgId());// 设置messageId
            msgExamineConsumerBean.setDestinationCode(message.getHeaderAttribute("topic"));
            // Consume time is taken when the hook runs, not from the message.
            Timestamp time = new Timestamp(new Date().getTime());
            msgExamineConsumerBean.setConsumeDate(time);
            // A failed host lookup is only logged and leaves host name and IP unset, so the row is
            // still inserted.
            try {
                InetAddress ia = InetAddress.getLocalHost();
                String host = ia.getHostName();
                String ip = ia.getHostAddress();
                msgExamineConsumerBean.setHostName(host);
                msgExamineConsumerBean.setIp(ip);
            }catch (Exception e){
                logger.error("记录消费者的host和IP异常",e);
            }

            // The catch below inspects any exception from this insert to detect repeated
            // consumption.
            msgExamineConsumerSV.insert(msgExamineConsumerBean);
        }catch (Exception e){
            // Only an SQLException whose message contains one of the two unique-key violation
            // texts counts as a duplicate. The blank check also guarantees that e.getMessage() is
            // non-null for the truncation further down.
            if(e instanceof SQLException && StringUtils.isNotBlank(e.getMessage()) && (e.getMessage().contains("ORA-00001: 违反唯一约束条件") || e.getMessage().contains("for key 'PRIMARY'"))){

                //消息已存在，重复消费，记录一条到ES
                try{
                    EsConMessage esConMessage = new EsConMessage();
                    MsgFMessage message = context.getMessage();

                    // A missing topic is only logged here; the document is still built, but the
                    // send below is skipped.
                    if(message.getHeaderAttribute("topic")==null){
                        logger.error("The message did not find the subject and could not send messages to normal elasticSearch");
                    }
                    esConMessage.setDestination(message.getHeaderAttribute("topic"));
                    esConMessage.setMsgId(message.getMsgId());
                    esConMessage.setNode("consumer");
                    try {
                        InetAddress address = InetAddress.getLocalHost();
                        esConMessage.setIp(address.getHostAddress());
                        esConMessage.setHostName(address.getHostName());
                    } catch (UnknownHostException e1) {
                        logger.error("记录消费者的host和IP异常",e1);
                    }
                    esConMessage.setServerName(context.getClusterName());
                    // Content depends on the concrete type: text as is, map via toString, object
                    // as fastjson JSON, bytes via Arrays.toString (e.g. [104, 105]). Any other
                    // type leaves content unset.
                    if (message instanceof MsgFTextMessage) { // 文本消息
                        esConMessage.setContent(((MsgFTextMessage) message).getText());
                    } else if (message instanceof MsgFMapMessage) { // Map消息
                        esConMessage.setContent(((MsgFMapMessage) message).getMapmessage().toString());
                    } else if (message instanceof MsgFObjectMessage) {
                        esConMessage.setContent(JSON.toJSONString(((MsgFObjectMessage) message).getMsg()));
                    } else if (message instanceof MsgFByteMessage) {
                        esConMessage.setContent(Arrays.toString(((MsgFByteMessage) message).getBytearray()));
                    }
                    // Optional headers are copied only when present, so absent ones stay unset in
                    // the document.
                    if (message.getHeaderAttribute("userinfo") != null) {
                        esConMessage.setUserInfo(message.getHeaderAttribute("userinfo"));
                    }
                    if (message.getHeaderAttribute("phone") != null) {
                        esConMessage.setPhone(message.getHeaderAttribute("phone"));
                    }
                    if (message.getHeaderAttribute("operator") != null) {
                        esConMessage.setOperator(message.getHeaderAttribute("operator"));
                    }
                    if (message.getHeaderAttribute("others") != null) {
                        esConMessage.setOthers(message.getHeaderAttribute("others"));
                    }
                    if (message.getHeaderAttribute("common") != null) {
                        esConMessage.setCommon(message.getHeaderAttribute("common"));
                    }
                    if (message.getKeys() != null) {
                        esConMessage.setSearchkey(message.getKeys());
                    }
                    esConMessage.setMsgHead(message.getHeaderMap().toString());
                    esConMessage.setTag(message.getFilterTag());
                    esConMessage.setCostTime(context.getCostTime());
                    esConMessage.setConsumeTime(new Date());
                    esConMessage.setDestination(message.getHeaderAttribute("topic"));
                    esConMessage.setCreateDate(new Date());
                    esConMessage.setCousumeGroup(context.getConsumerGroup());
                    String exceptionString = e.getMessage();
                    // Caps the stored text at 6000 characters: a 7000-character message keeps
                    // characters 0 to 5999.
                    if(exceptionString.length() > 6000){
                        exceptionString = exceptionString.substring(0,6000);
                    }
                    esConMessage.setException(exceptionString);
                    esConMessage.setExcType(e.getClass().getName());
                    // The send is asynchronous, so success is ignored and a failure is only logged
                    // as a warning. Neither reaches this method or changes the rethrow below.
                    final JestResultHandler<JestResult> jestResultHandler = new JestResultHandler<JestResult>() {
                        @Override
                        public void completed(JestResult o) {

                        }

                        @Override
                        public void failed(Exception e) {
                            logger.warn("Send elacticSearch exception ", e);
                        }
                    };
                    // The index name is the lower-cased topic followed by
                    // DateTools.getSpacedDate(now, 0), and the document type is consumer_type. For
                    // example, topic ORDER_TOPIC gives order_topic plus that date string.
                    if (esConMessage.getDestination() != null){
                        //发送到指定索引
                        String index = esConMessage.getDestination().toLowerCase()+DateTools.getSpacedDate(new Date(),0);
                        IndicesUtils.sendDocAsync(index,"consumer_type",esConMessage,jestResultHandler);
                    }

                }catch (Exception ex){
                    // Any error while building or queueing the document is swallowed here, so the
                    // original insert exception is what gets rethrown.
                    logger.error("保存重复消费消息到ES异常",ex);
                }
            }
            // Also rethrows for duplicates, after the index write is queued, so the caller sees
            // every insert-path failure.
            throw e;
        }
    }
}
