/*
 * Maps one row of the business object type bo.MsgBrokerCrash through the DataContainer base class.
 * Each setter stores a string under its column-name key, and each getter reads it back converted
 * by DataType.getAsString. The object type is looked up once, when the class loads, from the
 * service manager's factory, and every new bean is built on that type. MsgBrokerCrashSVImpl reads
 * all ten getters to fill an insert into MSG_BROKER_CRASH.
 */
package com.ai.aif.msgframe.extend.appframe.db.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;

/**
 * 发送失败的消息
 * @Function: com.ai.aif.msgframe.extend.appframe.db.bo.MsgBrokerCrashBean
 * @Description: 发送失败的消息，正文最多分四段保存
 */
public class MsgBrokerCrashBean extends DataContainer implements DataContainerInterface
{
	private static String m_boName = "bo.MsgBrokerCrash";
	/**
	 * These constants are the column names, and the same names are spelled out again in the SQL of
	 * MsgBrokerCrashSVImpl, so renaming a column means changing both places.
	 */
	public static final String S_MsgType = "MSG_TYPE";
	public static final String S_ContentValue1 = "CONTENT_VALUE1";
	public static final String S_ContentValue2 = "CONTENT_VALUE2";
	public static final String S_ContentValue3 = "CONTENT_VALUE3";
	public static final String S_ContentValue4 = "CONTENT_VALUE4";
	public static final String S_MsgId = "MSG_ID";
	public static final String S_DestinationCode = "DESTINATION_CODE";
	public static final String S_Tag = "TAG";
	public static final String S_MsgHead = "MSG_HEAD";
	public static final String S_CenterCode = "CENTER_CODE";
	/**
	 * Resolved during static initialization, so if the factory throws here the class fails to load
	 * and no bean can be created at all.
	 */
	public static ObjectType S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);

	/**
	 * Declared to throw AIException, so any code creating a row has to handle it.
	 */
	public MsgBrokerCrashBean() throws AIException
	{
		super(S_TYPE);
	}

	public void setMsgType(String value)
	{
		set(S_MsgType, value);
	}

	public String getMsgType()
	{
		return DataType.getAsString(get(S_MsgType));
	}

	/**
	 * The four content values are independent columns in this class; nothing here splits a body or
	 * joins the pieces back together.
	 */
	public void setContentValue1(String value)
	{
		set(S_ContentValue1, value);
	}

	public String getContentValue1()
	{
		return DataType.getAsString(get(S_ContentValue1));
	}

	public void setContentValue2(String value)
	{
		set(S_ContentValue2, value);
	}

	public String getContentValue2()
	{
		return DataType.getAsString(get(S_ContentValue2));
	}

	public void setContentValue3(String value)
	{
		set(S_ContentValue3, value);
	}

	public String getContentValue3()
	{
		return DataType.getAsString(get(S_ContentValue3));
	}

	public void setContentValue4(String value)
	{
		set(S_ContentValue4, value);
	}

	public String getContentValue4()
	{
		return DataType.getAsString(get(S_ContentValue4));
	}

	public void setMsgId(String value)
	{
		set(S_MsgId, value);
	}

	public String getMsgId()
	{
		return DataType.getAsString(get(S_MsgId));
	}

	public void setDestinationCode(String value)
	{
		set(S_DestinationCode, value);
	}

	public String getDestinationCode()
	{
		return DataType.getAsString(get(S_DestinationCode));
	}

	public void setTag(String value)
	{
		set(S_Tag, value);
	}

	public String getTag()
	{
		return DataType.getAsString(get(S_Tag));
	}

	public void setMsgHead(String value)
	{
		set(S_MsgHead, value);
	}

	public String getMsgHead()
	{
		return DataType.getAsString(get(S_MsgHead));
	}

	public void setCenterCode(String value)
	{
		set(S_CenterCode, value);
	}

	public String getCenterCode()
	{
		return DataType.getAsString(get(S_CenterCode));
	}
}
