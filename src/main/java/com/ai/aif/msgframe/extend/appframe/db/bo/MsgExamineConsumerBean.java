/*
 * Binds the message-consumption record to the framework's data container. A static block resolves
 * the object type once at class load, and every instance is built on that type. Each column is
 * then read and written through generic get and set calls keyed by its S_ name. Every column has
 * init, set, set-null, get and initial-value methods, and the getters convert the stored object
 * with DataType.
 */
package com.ai.aif.msgframe.extend.appframe.db.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;

import java.sql.Timestamp;

/**
 * 消息消费信息
 * @Function: com.ai.aif.msgframe.extend.appframe.db.bo.MsgExamineConsumerBean
 * @Description: 消息消费信息
 */
public class MsgExamineConsumerBean extends DataContainer implements DataContainerInterface, IMsgExamineConsumerValue
{
    /**
     * The type name looked up once in the static block; changing it rebinds every instance.
     */
    private static String m_boName = "bo.MsgExamineConsumer";
    public static final String S_MsgId = "MSG_ID";
    public static final String S_Ip = "IP";
    public static final String S_DestinationCode = "DESTINATION_CODE";
    /**
     * SEQ and its accessors exist only on this bean; IMsgExamineConsumerValue has no sequence
     * methods, so code holding the interface cannot reach them.
     */
    public static final String S_Seq = "SEQ";
    public static final String S_CreateDate = "CREATE_DATE";
    public static final String S_HostName = "HOST_NAME";
    public static final String S_ConsumeDate = "CONSUME_DATE";

    /**
     * Stays null until the static block runs.
     */
    public static ObjectType S_TYPE = null;

    static
    {
        try
        {
            S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
        }
        catch (Exception e)
        {
            // Static initialisers cannot throw checked exceptions, so the lookup failure is
            // wrapped; the class then fails to initialise and no bean can be constructed.
            throw new RuntimeException(e);
        }
    }

    public MsgExamineConsumerBean() throws AIException
    {
        // Every instance shares the one ObjectType resolved at class load.
        super(S_TYPE);
    }

    public static ObjectType getObjectTypeStatic() throws AIException
    {
        return S_TYPE;
    }

    public void setObjectType(ObjectType value) throws AIException
    {
        // Always throws, so the type fixed at construction cannot be swapped.
        throw new AIException("Cannot reset ObjectType");
    }

    public void initMsgId(String value)
    {
        // Goes through initProperty rather than set; the InitialValue getters read through
        // getOldObj rather than get.
        initProperty(S_MsgId,value);
    }

    public void setMsgId(String value)
    {
        set(S_MsgId, value);
    }
    
    /**
     * Stores an explicit null under the column key.
     */
    public void setMsgIdNull()
    {
        set(S_MsgId, null);
    }

    public String getMsgId()
    {
        return DataType.getAsString(get(S_MsgId));
    }
	
	public String getMsgIdInitialValue() 
	{
		// Same key as getMsgId, but reads getOldObj instead of get.
		return DataType.getAsString(getOldObj(S_MsgId));
	}
   
    public void initIp(String value)
    {
        initProperty(S_Ip,value);
    }

    public void setIp(String value)
    {
        set(S_Ip, value);
    }
    
    public void setIpNull()
    {
        set(S_Ip, null);
    }

    public String getIp()
    {
        return DataType.getAsString(get(S_Ip));
    }
	
	public String getIpInitialValue() 
	{
		return DataType.getAsString(getOldObj(S_Ip));
	}
   
    public void initDestinationCode(String value)
    {
        initProperty(S_DestinationCode,value);
    }

    public void setDestinationCode(String value)
    {
        set(S_DestinationCode, value);
    }
    
    public void setDestinationCodeNull()
    {
        set(S_DestinationCode, null);
    }

    public String getDestinationCode()
    {
        return DataType.getAsString(get(S_DestinationCode));
    }
	
	public String getDestinationCodeInitialValue() 
	{
		return DataType.getAsString(getOldObj(S_DestinationCode));
	}
   
    public void initSeq(long value)
    {
        // The container holds objects, so the primitive is boxed; initSeq(5) stores a Long of 5
        // under SEQ.
        initProperty(S_Seq,new Long(value));
    }

    public void setSeq(long value)
    {
        set(S_Seq, new Long(value));
    }
    
    public void setSeqNull()
    {
        set(S_Seq, null);
    }

    public long getSeq()
    {
        // DataType.getAsLong turns the stored object back into a primitive long.
        return DataType.getAsLong(get(S_Seq));
    }
	
	public long getSeqInitialValue() 
	{
		return DataType.getAsLong(getOldObj(S_Seq));
	}
   
    public void initCreateDate(Timestamp value)
    {
        initProperty(S_CreateDate,value);
    }

    public void setCreateDate(Timestamp value)
    {
        set(S_CreateDate, value);
    }
    
    public void setCreateDateNull()
    {
        set(S_CreateDate, null);
    }

    public Timestamp getCreateDate()
    {
        // DataType.getAsDateTime converts the stored object to a Timestamp.
        return DataType.getAsDateTime(get(S_CreateDate));
    }
	
	public Timestamp getCreateDateInitialValue() 
	{
		return DataType.getAsDateTime(getOldObj(S_CreateDate));
	}
   
    public void initHostName(String value)
    {
        initProperty(S_HostName,value);
    }

    public void setHostName(String value)
    {
        set(S_HostName, value);
    }
    
    public void setHostNameNull()
    {
        set(S_HostName, null);
    }

    public String getHostName()
    {
        return DataType.getAsString(get(S_HostName));
    }
	
	public String getHostNameInitialValue() 
	{
		return DataType.getAsString(getOldObj(S_HostName));
	}
   
    public void initConsumeDate(Timestamp value)
    {
        // Consume date goes through initProperty, like the other init methods.
        initProperty(S_ConsumeDate,value);
    }

    public void setConsumeDate(Timestamp value)
    {
        set(S_ConsumeDate, value);
    }
    
    public void setConsumeDateNull()
    {
        set(S_ConsumeDate, null);
    }

    public Timestamp getConsumeDate()
    {
        // Read through get and converted to a Timestamp, like the create date.
        return DataType.getAsDateTime(get(S_ConsumeDate));
    }
	
	public Timestamp getConsumeDateInitialValue() 
	{
		// Reads the consume date through getOldObj rather than get.
		return DataType.getAsDateTime(getOldObj(S_ConsumeDate));
	}
   
}
