/*
 * Carries one document requirement of a program selection process as a JAXB root element. It holds
 * the document type, the id of the owning process, applicability text and rule, a label and a
 * mandatory flag. It also has fields for an uploaded file, sent as base64 text with its file name,
 * and ids tying the document to an application or to an outside document. Each accessor only
 * stores or returns its field, with no checks or conversion.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ApplicableAt;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSProgramSelectionProcessDocument extends WSVersionableEntity {

	/**
	 * Name-value pair for the type. documentTypeId, documentTypeCode and documentTypeValue hold
	 * related values separately, and no setter keeps them matched.
	 */
	private WSNameValue documentType;

	/**
	 * The owning process is referenced only by id, not by a WSProgramSelectionProcess object, so
	 * the caller sets it separately.
	 */
	private Long programSelectionProcessId;

	private String applicability;

	private String applicabilityRule;

	private String appProcessDocLink;

	private String remark;

	private ApplicableAt applicableAt;

	private String documentlabel;

	/**
	 * Starts false, so an object created without this flag reads as not mandatory. The setter
	 * still accepts null.
	 */
	private Boolean isMadatoryDocument = Boolean.valueOf(false);
	
	//base64 string of document 
	private String documentDataBaseSixtyFour;
	
	private String documentFileName;
	
	//From DocumentType entity
	private String documentTypeCode;
	
	private String documentTypeValue;
	
	/**
	 * Left null until set, unlike isMadatoryDocument, so code reading it must expect null as well
	 * as true and false.
	 */
	private Boolean multipleSetupConfig;
	
	//DocumentType for doc Upload perpose
	private Long documentTypeId;
	
	//for store AdmissionApplicationId 
	private Long applicationId;
	
	//for store external source doc id 
	private Long extendedDocumentId;
	
	public WSNameValue getDocumentType() {
		return documentType;
	}

	/**
	 * The parameter is named documents, but it stores the single document-type pair.
	 */
	public void setDocumentType(WSNameValue documents) {
		this.documentType = documents;
	}

	public Long getProgramSelectionProcessId() {
		return programSelectionProcessId;
	}

	public void setProgramSelectionProcessId(Long programSelectionProcessId) {
		this.programSelectionProcessId = programSelectionProcessId;
	}

	public String getApplicability() {
		return applicability;
	}

	public void setApplicability(String applicability) {
		this.applicability = applicability;
	}

	public String getApplicabilityRule() {
		return applicabilityRule;
	}

	public void setApplicabilityRule(String applicabilityRule) {
		this.applicabilityRule = applicabilityRule;
	}

	public String getAppProcessDocLink() {
		return appProcessDocLink;
	}

	public void setAppProcessDocLink(String appProcessDocLink) {
		this.appProcessDocLink = appProcessDocLink;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public ApplicableAt getApplicableAt() {
		return applicableAt;
	}

	public void setApplicableAt(ApplicableAt applicableAt) {
		this.applicableAt = applicableAt;
	}

	/**
	 * Returns the text exactly as stored. No base64 decoding or checking happens in this class, so
	 * callers decode it themselves.
	 */
	public String getDocumentDataBaseSixtyFour() {
		return documentDataBaseSixtyFour;
	}

	public void setDocumentDataBaseSixtyFour(String documentDataBaseSixtyFour) {
		this.documentDataBaseSixtyFour = documentDataBaseSixtyFour;
	}

	public String getDocumentFileName() {
		return documentFileName;
	}

	public void setDocumentFileName(String documentFileName) {
		this.documentFileName = documentFileName;
	}

	public String getDocumentlabel() {
		return documentlabel;
	}

	public Boolean getIsMadatoryDocument() {
		return isMadatoryDocument;
	}

	public void setDocumentlabel(String documentlabel) {
		this.documentlabel = documentlabel;
	}

	public void setIsMadatoryDocument(Boolean isMadatoryDocument) {
		this.isMadatoryDocument = isMadatoryDocument;
	}

	public String getDocumentTypeCode() {
		return documentTypeCode;
	}

	public void setDocumentTypeCode(String documentTypeCode) {
		this.documentTypeCode = documentTypeCode;
	}

	public String getDocumentTypeValue() {
		return documentTypeValue;
	}

	public void setDocumentTypeValue(String documentTypeValue) {
		this.documentTypeValue = documentTypeValue;
	}

	public Boolean getMultipleSetupConfig() {
		return multipleSetupConfig;
	}

	public void setMultipleSetupConfig(Boolean multipleSetupConfig) {
		this.multipleSetupConfig = multipleSetupConfig;
	}

	public Long getDocumentTypeId() {
		return documentTypeId;
	}

	public void setDocumentTypeId(Long documentTypeId) {
		this.documentTypeId = documentTypeId;
	}

	public Long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	public Long getExtendedDocumentId() {
		return extendedDocumentId;
	}

	public void setExtendedDocumentId(Long extendedDocumentId) {
		this.extendedDocumentId = extendedDocumentId;
	}
	
	
	

}
