/*
 * Holds one term-wise additional setup as a plain data carrier: a registration term setup detail
 * reference, an attached document, a raw byte message body, an applicability flag and a terms
 * link. Only the message body has its own JSON handling, set by the annotations on its getter and
 * setter.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.ByteStreamDeserializer;
import in.oblaro.academia.common.serializer.ByteStreamSerializer;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class WSTermWiseAdditionalSetup extends WSBaseEntity{

	private WSNameValue registrationTermSetupDetail;
	private WSDocument document;
	/**
	 * The getter returns this same array, so a caller's changes to it show up in this object.
	 */
	private byte[] msgContent;
	/**
	 * This is a boxed Boolean, so it can be null as well as true or false, and unboxing a null
	 * value throws NullPointerException.
	 */
	private Boolean whetherAdditionalSetupApplicable;
	private String termAndConditionLink;
	
	public WSNameValue getRegistrationTermSetupDetail() {
		return registrationTermSetupDetail;
	}
	public void setRegistrationTermSetupDetail(
			WSNameValue registrationTermSetupDetail) {
		this.registrationTermSetupDetail = registrationTermSetupDetail;
	}
	public WSDocument getDocument() {
		return document;
	}
	public void setDocument(WSDocument document) {
		this.document = document;
	}
	/**
	 * JSON output goes through ByteStreamSerializer and input through ByteStreamDeserializer on
	 * the setter below, and a JSON round trip of these bytes uses that pair.
	 */
	@JsonSerialize(using = ByteStreamSerializer.class)
	public byte[] getMsgContent() {
		return msgContent;
	}
	@JsonDeserialize(using = ByteStreamDeserializer.class)
	public void setMsgContent(byte[] msgContent) {
		this.msgContent = msgContent;
	}
	public Boolean getWhetherAdditionalSetupApplicable() {
		return whetherAdditionalSetupApplicable;
	}
	public void setWhetherAdditionalSetupApplicable(
			Boolean whetherAdditionalSetupApplicable) {
		this.whetherAdditionalSetupApplicable = whetherAdditionalSetupApplicable;
	}
	public String getTermAndConditionLink() {
		return termAndConditionLink;
	}
	public void setTermAndConditionLink(String termAndConditionLink) {
		this.termAndConditionLink = termAndConditionLink;
	}
}
