/*
 * Holds one person's medical aid details: scheme and option, principal member and membership
 * number, a validity date, blood type, family practitioner contact, and a medical aid document.
 * @XmlRootElement lets JAXB marshal it as a top-level XML element. The document can be referenced
 * in several independent ways: an embedded WSEncryptedDocument, a documentId, an upload path, and
 * a medicalDoc string. The class does not tie these together, so each caller decides which of them
 * to fill. All members are plain accessors with no checks.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSMedicalDetails extends WSBaseEntity {
	/**
	 * The owning person is held as a full WSPerson object rather than an id, so marshalling this
	 * object also marshals the person's own properties.
	 */
	private WSPerson person;
	private String scheme;
	private String option;
	private String principleMember;
	private String membershipNumber;
	/**
	 * Has no custom Jackson annotation, unlike the date fields in the timetable and meeting
	 * classes, so its JSON form is whatever default Date handling the mapper is configured with.
	 */
	private Date validTill;
	private String bloodType;
	private String childDependentCode;
	private String familyPractionerName;
	/**
	 * Country code and contact number are stored separately and never combined here; a consumer
	 * that needs a dialable number must join them itself.
	 */
	private String familyPractionerCountryCode;
	private String familyPractionerContactNumber;
	/**
	 * This, documentId, medicalAidDocumentUploadPath and medicalDoc are independent fields;
	 * setting one leaves the others untouched, so they can disagree if a caller updates only some.
	 */
	private WSEncryptedDocument medicalAidDocument;
	private String module;
	/**
	 * Boxed Long, so null means no document id was supplied rather than id 0.
	 */
	private Long documentId;
	private String medicalAidDocumentUploadPath;
	private String medicalDoc;

	public WSPerson getPerson() {
		return person;
	}

	public void setPerson(WSPerson person) {
		this.person = person;
	}

	public String getScheme() {
		return scheme;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public String getPrincipleMember() {
		return principleMember;
	}

	public void setPrincipleMember(String principleMember) {
		this.principleMember = principleMember;
	}

	public String getMembershipNumber() {
		return membershipNumber;
	}

	public void setMembershipNumber(String membershipNumber) {
		this.membershipNumber = membershipNumber;
	}

	public Date getValidTill() {
		return validTill;
	}

	public void setValidTill(Date validTill) {
		this.validTill = validTill;
	}

	public String getBloodType() {
		return bloodType;
	}

	public void setBloodType(String bloodType) {
		this.bloodType = bloodType;
	}

	public String getChildDependentCode() {
		return childDependentCode;
	}

	public void setChildDependentCode(String childDependentCode) {
		this.childDependentCode = childDependentCode;
	}

	public String getFamilyPractionerName() {
		return familyPractionerName;
	}

	public void setFamilyPractionerName(String familyPractionerName) {
		this.familyPractionerName = familyPractionerName;
	}

	public String getFamilyPractionerCountryCode() {
		return familyPractionerCountryCode;
	}

	public void setFamilyPractionerCountryCode(String familyPractionerCountryCode) {
		this.familyPractionerCountryCode = familyPractionerCountryCode;
	}

	public String getFamilyPractionerContactNumber() {
		return familyPractionerContactNumber;
	}

	public void setFamilyPractionerContactNumber(String familyPractionerContactNumber) {
		this.familyPractionerContactNumber = familyPractionerContactNumber;
	}

	public WSEncryptedDocument getMedicalAidDocument() {
		return medicalAidDocument;
	}

	public void setMedicalAidDocument(WSEncryptedDocument medicalAidDocument) {
		this.medicalAidDocument = medicalAidDocument;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public Long getDocumentId() {
		return documentId;
	}

	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}

	public String getMedicalAidDocumentUploadPath() {
		return medicalAidDocumentUploadPath;
	}

	public void setMedicalAidDocumentUploadPath(String medicalAidDocumentUploadPath) {
		this.medicalAidDocumentUploadPath = medicalAidDocumentUploadPath;
	}

	public String getMedicalDoc() {
		return medicalDoc;
	}

	public void setMedicalDoc(String medicalDoc) {
		this.medicalDoc = medicalDoc;
	}

}
