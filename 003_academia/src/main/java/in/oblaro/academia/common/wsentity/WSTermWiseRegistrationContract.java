/*
 * Carries the registration contract settings for one registration term setup detail: an attached
 * document, the contract message as text, a flag for whether the contract applies, a link and
 * three terms-and-conditions texts. Each property is read and written on its own through its
 * getter and setter, with no checks or links between them and no serialization annotations.
 */
package in.oblaro.academia.common.wsentity;

public class WSTermWiseRegistrationContract extends WSBaseEntity {

	private WSNameValue registrationTermSetupDetail;
	private WSDocument document;
	/**
	 * This is held as a String, unlike the byte array message in WSTermWiseAdditionalSetup, so no
	 * custom serializer is attached to it.
	 */
	private String registrationContractMsgContent;
	/**
	 * This is a boxed Boolean, so it can be null besides true or false, and unboxing a null throws
	 * NullPointerException.
	 */
	private Boolean whetherRegistrationContractApplicable;
	private String termAndConditionLink;
	/**
	 * These are three fixed slots rather than a list, so a fourth terms text needs a new field
	 * with its own getter and setter.
	 */
	private String termAndConditionOne;
	private String termAndConditionTwo;
	private String termAndConditionThree;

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

	public String getRegistrationContractMsgContent() {
		return registrationContractMsgContent;
	}

	public void setRegistrationContractMsgContent(
			String registrationContractMsgContent) {
		this.registrationContractMsgContent = registrationContractMsgContent;
	}

	public Boolean getWhetherRegistrationContractApplicable() {
		return whetherRegistrationContractApplicable;
	}

	public void setWhetherRegistrationContractApplicable(
			Boolean whetherRegistrationContractApplicable) {
		this.whetherRegistrationContractApplicable = whetherRegistrationContractApplicable;
	}

	public String getTermAndConditionLink() {
		return termAndConditionLink;
	}

	public void setTermAndConditionLink(String termAndConditionLink) {
		this.termAndConditionLink = termAndConditionLink;
	}

	public String getTermAndConditionOne() {
		return termAndConditionOne;
	}

	public void setTermAndConditionOne(String termAndConditionOne) {
		this.termAndConditionOne = termAndConditionOne;
	}

	public String getTermAndConditionTwo() {
		return termAndConditionTwo;
	}

	public void setTermAndConditionTwo(String termAndConditionTwo) {
		this.termAndConditionTwo = termAndConditionTwo;
	}

	public String getTermAndConditionThree() {
		return termAndConditionThree;
	}

	public void setTermAndConditionThree(String termAndConditionThree) {
		this.termAndConditionThree = termAndConditionThree;
	}

}
