/*
 * Holds one scholarship awardee entry for transfer and XML binding. It records the scholarship,
 * student or applicant, program and batch involved, plus status, category, amount and disbursement
 * mode. It also keeps the nomination and raise-request records it came from and who acted on it.
 * Many references appear twice, once as a WSNameValue and once as separate id and name fields.
 * Every accessor reads or writes a single field with no cross-checks, so code filling this object
 * must keep the paired forms consistent itself.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ScholarshipAmountTypeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipAwardeeStatusEnum;
import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.enumeration.ScholarshipDisbursementModeEnum;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WsScholarshipAwardeeListSetup extends WSBaseEntity implements Serializable {

	
	/**
	 * An explicit value stops Java serialization from computing a default that shifts with the
	 * class structure; change it only when older serialized data should be rejected.
	 */
	private static final long serialVersionUID = 1L;
	
	private WSNameValue scholarship;
	
	private WSNameValue scholarshipRaiseRequest;
	
	/**
	 * The student and applicant references each exist both as a WSNameValue here and as separate
	 * id, code and name fields below, and the two forms are set independently.
	 */
	private WSNameValue student;
	
	private WSNameValue applicant;
	
	private WSNameValue program;
	
	private WSNameValue admission;
	
	/**
	 * The requester kind is a free String, not an enum, so any value is accepted.
	 */
	private String requesterType;
	
	private ScholarshipAwardeeStatusEnum status;

	private Long nominationId;
	
	/**
	 * scholarshipRaiseReqId and the scholarshipRaiseRequest name-value pair above refer to the
	 * raise request in two forms that are set independently.
	 */
	private Long scholarshipRaiseReqId;
	
	private Long scholarshipApplicationId;
	
	private Long studentId;
	
	private String studentName;
	
	private Long programId;
	
	private String programName;
	
	private Long batchId; 

	private String batchName;
	
	private ScholarshipCategoryEnum scholarshipCategory;
	
	/**
	 * scholarshipId, scholarshipName and scholarshipCode repeat the scholarship reference as
	 * separate values alongside the scholarship name-value pair.
	 */
	private Long scholarshipId;
	
	private String scholarshipName;
	
	/**
	 * amountType and amount are stored side by side; nothing in this class reads the enum, so how
	 * amount is interpreted under each type is decided by callers.
	 */
	private ScholarshipAmountTypeEnum amountType;
	
	/**
	 * Amounts are nullable Double values; unboxing one into a primitive double while it is null
	 * throws NullPointerException, so check for null first.
	 */
	private Double amount;
	
	private Date scholarshipActiveDate;
	
	private String studentCode;
	
	private Long applicantId;
	
	private String applicantCode;
	
	private String scholarshipCode;
	
	/**
	 * Three financial year ids are kept independently: this one, the nomination's and the raise
	 * request's; nothing here requires them to match.
	 */
	private Long financialYearId;
	
	private String remark;
	
	/**
	 * disbursementMode stays null until set; there is no default constant.
	 */
	private ScholarshipDisbursementModeEnum disbursementMode;
	
	private Long academyLocationId;
	
	private String academyLocationName;
	
	private String applicantName;
	
	/**
	 * Together with amount and scholarshipNominateAmount this makes three separate amount fields,
	 * each set on its own.
	 */
	private Double scholarshipRaiseRequestAmount;
	
	private Long nominationFinancialYearId;
	
	private Long raiseRequestFinancialYearId;
		
	private Long 	billId;
	
	/**
	 * Null until set; the getter returns the stored list itself, so changes made through it alter
	 * this object.
	 */
	private List<ScholarshipOwnersModel> scholarshipOwners;
	
	/**
	 * actionBy and actionByUserName are filled separately, so a caller that changes one must also
	 * update the other.
	 */
	private Long 	actionBy;
	
	private String 	actionByUserName;

	/**
	 * Both Boolean fields have three states: null, true and false; using one directly in a
	 * condition throws NullPointerException when it is null.
	 */
	private Boolean studentStatus;
	
	private Boolean whetherAllowInactiveStudents;
	
	private Double		scholarshipNominateAmount;
	
	
	public Boolean getWhetherAllowInactiveStudents() {
		return whetherAllowInactiveStudents;
	}

	public void setWhetherAllowInactiveStudents(Boolean whetherAllowInactiveStudents) {
		this.whetherAllowInactiveStudents = whetherAllowInactiveStudents;
	}

	public Boolean getStudentStatus() {
		return studentStatus;
	}

	public void setStudentStatus(Boolean studentStatus) {
		this.studentStatus = studentStatus;
	}

	public String getActionByUserName() {
		return actionByUserName;
	}

	public void setActionByUserName(String actionByUserName) {
		this.actionByUserName = actionByUserName;
	}

	public Long getActionBy() {
		return actionBy;
	}

	public void setActionBy(Long actionBy) {
		this.actionBy = actionBy;
	}

	public List<ScholarshipOwnersModel> getScholarshipOwners() {
		return scholarshipOwners;
	}

	public void setScholarshipOwners(List<ScholarshipOwnersModel> scholarshipOwners) {
		this.scholarshipOwners = scholarshipOwners;
	}

	public Long getBillId() {
		return billId;
	}

	public void setBillId(Long billId) {
		this.billId = billId;
	}

	public Double getScholarshipRaiseRequestAmount() {
		return scholarshipRaiseRequestAmount;
	}

	public void setScholarshipRaiseRequestAmount(Double scholarshipRaiseRequestAmount) {
		this.scholarshipRaiseRequestAmount = scholarshipRaiseRequestAmount;
	}

	public Double getScholarshipNominateAmount() {
		return scholarshipNominateAmount;
	}

	public void setScholarshipNominateAmount(Double scholarshipNominateAmount) {
		this.scholarshipNominateAmount = scholarshipNominateAmount;
	}

	/**
	 * Exposes the serialization version constant through a static method; it always returns the
	 * fixed 1L, independent of any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public WSNameValue getScholarship() {
		return scholarship;
	}

	public void setScholarship(WSNameValue scholarship) {
		this.scholarship = scholarship;
	}

	public WSNameValue getScholarshipRaiseRequest() {
		return scholarshipRaiseRequest;
	}

	public void setScholarshipRaiseRequest(WSNameValue scholarshipRaiseRequest) {
		this.scholarshipRaiseRequest = scholarshipRaiseRequest;
	}

	public WSNameValue getStudent() {
		return student;
	}

	public void setStudent(WSNameValue student) {
		this.student = student;
	}

	public WSNameValue getApplicant() {
		return applicant;
	}

	public void setApplicant(WSNameValue applicant) {
		this.applicant = applicant;
	}

	public WSNameValue getProgram() {
		return program;
	}

	public void setProgram(WSNameValue program) {
		this.program = program;
	}

	public WSNameValue getAdmission() {
		return admission;
	}

	public void setAdmission(WSNameValue admission) {
		this.admission = admission;
	}

	public String getRequesterType() {
		return requesterType;
	}

	public void setRequesterType(String requesterType) {
		this.requesterType = requesterType;
	}

	/**
	 * The setter accepts null or any enum constant; no status transition rules are enforced here.
	 */
	public ScholarshipAwardeeStatusEnum getStatus() {
		return status;
	}

	public void setStatus(ScholarshipAwardeeStatusEnum status) {
		this.status = status;
	}

	public Long getScholarshipApplicationId() {
		return scholarshipApplicationId;
	}

	public void setScholarshipApplicationId(Long scholarshipApplicationId) {
		this.scholarshipApplicationId = scholarshipApplicationId;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public ScholarshipCategoryEnum getScholarshipCategory() {
		return scholarshipCategory;
	}

	public void setScholarshipCategory(ScholarshipCategoryEnum scholarshipCategory) {
		this.scholarshipCategory = scholarshipCategory;
	}

	public Long getScholarshipId() {
		return scholarshipId;
	}

	public void setScholarshipId(Long scholarshipId) {
		this.scholarshipId = scholarshipId;
	}

	public String getScholarshipName() {
		return scholarshipName;
	}

	public void setScholarshipName(String scholarshipName) {
		this.scholarshipName = scholarshipName;
	}

	public ScholarshipAmountTypeEnum getAmountType() {
		return amountType;
	}

	public void setAmountType(ScholarshipAmountTypeEnum amountType) {
		this.amountType = amountType;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	/**
	 * Stored as a mutable Date reference; the getter and setter pass the same object through, so
	 * changing that Date elsewhere also changes this field.
	 */
	public Date getScholarshipActiveDate() {
		return scholarshipActiveDate;
	}

	public void setScholarshipActiveDate(Date scholarshipActiveDate) {
		this.scholarshipActiveDate = scholarshipActiveDate;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public Long getApplicantId() {
		return applicantId;
	}

	public void setApplicantId(Long applicantId) {
		this.applicantId = applicantId;
	}

	public String getApplicantCode() {
		return applicantCode;
	}

	public void setApplicantCode(String applicantCode) {
		this.applicantCode = applicantCode;
	}

	public String getScholarshipCode() {
		return scholarshipCode;
	}

	public void setScholarshipCode(String scholarshipCode) {
		this.scholarshipCode = scholarshipCode;
	}

	public Long getNominationId() {
		return nominationId;
	}

	public void setNominationId(Long nominationId) {
		this.nominationId = nominationId;
	}

	public Long getScholarshipRaiseReqId() {
		return scholarshipRaiseReqId;
	}

	public void setScholarshipRaiseReqId(Long scholarshipRaiseReqId) {
		this.scholarshipRaiseReqId = scholarshipRaiseReqId;
	}

	public Long getFinancialYearId() {
		return financialYearId;
	}

	public void setFinancialYearId(Long financialYearId) {
		this.financialYearId = financialYearId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public ScholarshipDisbursementModeEnum getDisbursementMode() {
		return disbursementMode;
	}

	public void setDisbursementMode(ScholarshipDisbursementModeEnum disbursementMode) {
		this.disbursementMode = disbursementMode;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public String getApplicantName() {
		return applicantName;
	}

	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}

	public Long getNominationFinancialYearId() {
		return nominationFinancialYearId;
	}

	public void setNominationFinancialYearId(Long nominationFinancialYearId) {
		this.nominationFinancialYearId = nominationFinancialYearId;
	}

	public Long getRaiseRequestFinancialYearId() {
		return raiseRequestFinancialYearId;
	}

	public void setRaiseRequestFinancialYearId(Long raiseRequestFinancialYearId) {
		this.raiseRequestFinancialYearId = raiseRequestFinancialYearId;
	}
}
