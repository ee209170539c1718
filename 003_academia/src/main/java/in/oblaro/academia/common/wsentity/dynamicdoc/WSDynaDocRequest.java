/*
 * Holds a request to produce a document: the document type code, the requesting user (id and
 * name), the owner it concerns (ownerType with ownerId), templateReportParams as a free-form map
 * of named values, and a three-state flag.
 */
package in.oblaro.academia.common.wsentity.dynamicdoc;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSDynaDocRequest extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private String documentTypeCode;

	private Long userId;

	private String userName;

	private String ownerType;

	private Long ownerId;

	/**
	 * The values are typed Object, so when Jackson reads JSON into this map each value arrives as
	 * a plain JSON type such as a String, Boolean, Number, List or Map. The setter keeps the
	 * caller's map itself, not a copy.
	 */
	private Map<String,Object> templateReportParams;

	private Boolean isPrintOfferLetterInWord;

	public String getDocumentTypeCode() {
		return documentTypeCode;
	}

	public void setDocumentTypeCode(String documentTypeCode) {
		this.documentTypeCode = documentTypeCode;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getOwnerType() {
		return ownerType;
	}

	public void setOwnerType(String ownerType) {
		this.ownerType = ownerType;
	}

	public Long getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(Long ownerId) {
		this.ownerId = ownerId;
	}

	public Map<String,Object> getTemplateReportParams() {
		return templateReportParams;
	}

	public void setTemplateReportParams(Map<String,Object> templateReportParams) {
		this.templateReportParams = templateReportParams;
	}

	/**
	 * Because the field is a Boolean wrapper, the getter keeps its get prefix, and the bound
	 * property name keeps the leading "is": isPrintOfferLetterInWord.
	 */
	public Boolean getIsPrintOfferLetterInWord() {
		return isPrintOfferLetterInWord;
	}

	public void setIsPrintOfferLetterInWord(Boolean isPrintOfferLetterInWord) {
		this.isPrintOfferLetterInWord = isPrintOfferLetterInWord;
	}
}
