/*
 * Links a selectable document to a scholarship, stating its applicability enum, a
 * StudentApplicantEnum value and whether upload is allowed. It also carries a remark, the document
 * itself and a String document reference. It is a plain JAXB-annotated bean whose accessors each
 * read or write one field.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ScholarshipDocumentApplicabilityEnum;
import in.oblaro.academia.common.enumeration.StudentApplicantEnum;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WsScholarshipDocument extends WSBaseEntity{

	private WSNameValue selectDocument;
	
	private ScholarshipDocumentApplicabilityEnum applicability;
	
	private StudentApplicantEnum applicableTo;
	
	private String remark;
	
	/**
	 * A Boolean wrapper, so an unset value is null and must be null-checked before use in a
	 * condition. The accessor names follow the field's spelling, and bean-style binding derives
	 * the property name from them, so renaming only the field or only one accessor splits the
	 * property.
	 */
	private Boolean isAllowUplaod;
	
	private WSNameValue scholarship;
	
	private WSDocument document;
	
	private String encryptDocId;
	
	
	public WSNameValue getSelectDocument() {
		return selectDocument;
	}
	public void setSelectDocument(WSNameValue selectDocument) {
		this.selectDocument = selectDocument;
	}
	public ScholarshipDocumentApplicabilityEnum getApplicability() {
		return applicability;
	}
	public void setApplicability(ScholarshipDocumentApplicabilityEnum applicability) {
		this.applicability = applicability;
	}
	public StudentApplicantEnum getApplicableTo() {
		return applicableTo;
	}
	public void setApplicableTo(StudentApplicantEnum applicableTo) {
		this.applicableTo = applicableTo;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public Boolean getIsAllowUplaod() {
		return isAllowUplaod;
	}
	public void setIsAllowUplaod(Boolean isAllowUplaod) {
		this.isAllowUplaod = isAllowUplaod;
	}
	public WSNameValue getScholarship() {
		return scholarship;
	}
	public void setScholarship(WSNameValue scholarship) {
		this.scholarship = scholarship;
	}
	public WSDocument getDocument() {
		return document;
	}
	public void setDocument(WSDocument document) {
		this.document = document;
	}
	public String getEncryptDocId() {
		return encryptDocId;
	}
	public void setEncryptDocId(String encryptDocId) {
		this.encryptDocId = encryptDocId;
	}
}
