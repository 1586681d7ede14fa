/*
 * Stores a message passed to processException in a broker-crash table through IMsgBrokerCrashSV.
 * It unwraps a transactional wrapper and records the message type. It then turns the body into
 * string pieces and stores up to four of them, together with the id, topic header, filter tag,
 * header map and center name. Text and map messages are supported. Any other type, like any
 * storage error, ends in a logged and rethrown exception.
 */
package com.ai.aif.msgframe.producer.ex;

import com.ai.aif.msgframe.common.ex.exception.IExceptionPersitence;
import com.ai.aif.msgframe.common.message.MsgFMapMessage;
import com.ai.aif.msgframe.common.message.MsgFMessage;
import com.ai.aif.msgframe.common.message.MsgFMessageTX;
import com.ai.aif.msgframe.common.message.MsgFTextMessage;
import com.ai.aif.msgframe.common.util.StringUtil;
import com.ai.aif.msgframe.common.util.StringUtils;
import com.ai.aif.msgframe.extend.appframe.db.bo.MsgBrokerCrashBean;
import com.ai.aif.msgframe.extend.appframe.db.service.interfaces.IMsgBrokerCrashSV;
import com.ai.aif.msgframe.extend.appframe.hook.RecordSendMessageHook;
import com.ai.appframe2.service.ServiceFactory;
import com.alibaba.fastjson.JSON;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppframeProducerExceptionHandle implements IExceptionPersitence {
    private static final Logger logger = LoggerFactory.getLogger(RecordSendMessageHook.class);
    /**
     * Fetched once when the handler is constructed.
     */
    IMsgBrokerCrashSV msgBrokerCrashSV = (IMsgBrokerCrashSV) ServiceFactory.getService(IMsgBrokerCrashSV.class);
    /**
     * Piece length passed to StringUtil.stringSpilt for every body.
     */
    private static final int MESSAGE_SPILT_LENGTH = 4000;
    /**
     * The message parameter may be replaced by its wrapped message, so later reads, including the
     * log in the catch, see the inner message.
     */
    public  void processException(MsgFMessage message, String centerName, String topic, Exception ex) throws Exception {
        try {
            // 此处用于做生产者发送消息持久化处理方案
            MsgBrokerCrashBean msgBrokerCrashBean = new MsgBrokerCrashBean();
            String[] bodys = null;
            // For a transactional wrapper, the type recorded is the wrapper class, while the inner
            // message supplies the body, id and headers.
            if(message instanceof MsgFMessageTX){
                message = ((MsgFMessageTX)message).getMessage();
                msgBrokerCrashBean.setMsgType(MsgFMessageTX.class.getName());

            }
            if(message instanceof MsgFTextMessage) {
                MsgFTextMessage msg = (MsgFTextMessage)message;
                // The blank check keeps the wrapper type set above from being overwritten by the
                // inner type.
                if(StringUtils.isBlank(msgBrokerCrashBean.getMsgType())) {
                    msgBrokerCrashBean.setMsgType(MsgFTextMessage.class.getName());
                }
                bodys =  StringUtil.stringSpilt(msg.getText(), MESSAGE_SPILT_LENGTH);
            }else if(message instanceof MsgFMapMessage){

                MsgFMapMessage msg = (MsgFMapMessage)message;
                if(StringUtils.isBlank(msgBrokerCrashBean.getMsgType())) {
                    msgBrokerCrashBean.setMsgType(MsgFMapMessage.class.getName());
                }
                // Map bodies are serialized to fastjson JSON before splitting, so they are stored
                // as JSON text rather than as toString output.
                String text = JSON.toJSONString(msg.getMapmessage());
                bodys =  StringUtil.stringSpilt(text, MESSAGE_SPILT_LENGTH);
            }else{
                logger.error("暂时不支持的消息类型，message={}" ,message );
                // Other message types throw here. The catch below logs it and passes it on, so
                // nothing is stored for them and the caller knows.
                throw new UnsupportedOperationException("UnsupportedMessageType");
            }
            // Pieces fill the four content columns in order. Pieces beyond the fourth are not
            // stored, and a null result stores no body.
            if(null!=bodys){
                if(bodys.length>0){
                    msgBrokerCrashBean.setContentValue1(bodys[0]);
                }
                if(bodys.length>1){
                    msgBrokerCrashBean.setContentValue2(bodys[1]);
                }
                if(bodys.length>2){
                    msgBrokerCrashBean.setContentValue3(bodys[2]);
                }
                if(bodys.length>3){
                    msgBrokerCrashBean.setContentValue4(bodys[3]);
                }
            }

            msgBrokerCrashBean.setMsgId(message.getMsgId());
            msgBrokerCrashBean.setDestinationCode(message.getHeaderAttribute("topic"));
            msgBrokerCrashBean.setTag(message.getFilterTag());
            // The whole header map is stored as its toString text.
            msgBrokerCrashBean.setMsgHead(message.getHeaderMap().toString());
            msgBrokerCrashBean.setCenterCode(centerName);

            msgBrokerCrashSV.add(msgBrokerCrashBean);

        }catch (Exception e){
            // Every failure, including unsupported types and insert errors, is logged and
            // rethrown, so the caller knows the message was not stored.
            logger.error("记录生产者发送消息异常，message={}", message, e);
            throw e;
        }
    }
}
