/*
 * Carries a student pre-registration record as a plain bean extending WSBaseEntity. It holds ids
 * for the registration term setup detail, period, student, document and admission. It also holds
 * display strings for student, program and location, three terms-and-condition texts plus a link,
 * and contract message content kept both as a byte array and as a string. Every method is a plain
 * getter or setter, so nothing derives one field from another or checks that they agree. Only the
 * byte array has custom JSON handling, set through the Jackson 1.x annotations on its accessors.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.ByteStreamDeserializer;
import in.oblaro.academia.common.serializer.ByteStreamSerializer;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class WSStudentPreRegistrationModel extends WSBaseEntity{

	
	/**
	 * The id fields are Long wrappers, so each stays null until set, and JSON that omits one
	 * leaves it null rather than zero.
	 */
	private Long registrationTermSetupDetailId;

	/**
	 * Raw bytes of message content, kept apart from the string registrationContractMsgContent;
	 * nothing here converts one form into the other.
	 */
	private byte[] msgContent;

	/**
	 * Boolean wrapper, so it has three states: true, false, or null when never set.
	 */
	private Boolean whetherAdditionalSetupApplicable;

	private String termAndConditionLink;

	private Long periodId;
	
	private Long studentId;
	
	private Long documentId;
	
	/**
	 * String form of a document identifier held beside the numeric documentId; no code here
	 * derives one from the other.
	 */
	private String encryptDocId;
	
	private String studentName;
	
	private String studentCode;
	
	private String programCode;
	
	private String programName;
	
	private String saqaId;
	
	private String academyLocationName;
    
	private String termAndConditionOne;
	
	private String termAndConditionTwo;
	
	private String termAndConditionThree;
	
	private String registrationContractMsgContent;
	
	private Long admissionId;

	public Long getRegistrationTermSetupDetailId() {
		return registrationTermSetupDetailId;
	}

	public void setRegistrationTermSetupDetailId(Long registrationTermSetupDetailId) {
		this.registrationTermSetupDetailId = registrationTermSetupDetailId;
	}

	/**
	 * Jackson writes this property through ByteStreamSerializer instead of its default byte-array
	 * handling; an annotation on the getter affects output only.
	 */
	@JsonSerialize(using = ByteStreamSerializer.class)
	public byte[] getMsgContent() {
		return msgContent;
	}

	/**
	 * ByteStreamDeserializer is attached to the setter, so reading JSON goes through it; changing
	 * one annotation without the other can make output and input formats disagree.
	 */
	@JsonDeserialize(using=ByteStreamDeserializer.class)
	public void setMsgContent(byte[] msgContent) {
		this.msgContent = msgContent;
	}

	public Boolean getWhetherAdditionalSetupApplicable() {
		return whetherAdditionalSetupApplicable;
	}

	public void setWhetherAdditionalSetupApplicable(Boolean whetherAdditionalSetupApplicable) {
		this.whetherAdditionalSetupApplicable = whetherAdditionalSetupApplicable;
	}

	public String getTermAndConditionLink() {
		return termAndConditionLink;
	}

	public void setTermAndConditionLink(String termAndConditionLink) {
		this.termAndConditionLink = termAndConditionLink;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Long getDocumentId() {
		return documentId;
	}

	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}

	public String getEncryptDocId() {
		return encryptDocId;
	}

	public void setEncryptDocId(String encryptDocId) {
		this.encryptDocId = encryptDocId;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getSaqaId() {
		return saqaId;
	}

	public void setSaqaId(String saqaId) {
		this.saqaId = saqaId;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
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

	public String getRegistrationContractMsgContent() {
		return registrationContractMsgContent;
	}

	public void setRegistrationContractMsgContent(String registrationContractMsgContent) {
		this.registrationContractMsgContent = registrationContractMsgContent;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	
	
}
