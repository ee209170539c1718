/*
 * Carries a scholarship request across the XML web-service layer: who it is for and who raised it,
 * the scholarship and financial year, work and tax flags, fee amounts, cost-center lines and the
 * follow-up history. Several parties appear twice, once as a WSNameValue reference and again as
 * flat id, code and name fields. The setters are independent, so filling one form leaves the other
 * null. Both lists start empty and are handed out by reference, while every other field is a plain
 * property with no checks or derived values.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ScholarShipRequstStatus;
import in.oblaro.academia.common.enumeration.ScholarshipFlowUpStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB names the root element wsScholarshipRaiseRequest, which is the class name with its first
 * letter lowered.
 */
@XmlRootElement
public class WsScholarshipRaiseRequest extends WSBaseEntity{
	private WSNameValue student;
	private WSNameValue applicant;
	private WSNameValue admission;
	private WSNameValue programBatchSeatConfiguration;
	private String requesterType;
	private WSNameValue requestBy;
	/**
	 * requestDate and lastUpdate hold mutable Date objects that are passed in and out by
	 * reference, so changing a Date obtained from a getter also changes the value held here.
	 */
	private Date requestDate;
	private WSNameValue assignedTo;
	/**
	 * The WSNameValue reference fields have flat counterparts further down, for example
	 * scholarship against scholarshipId, schloarshipCode and scholarshipName. Reading
	 * scholarshipId returns null if only setScholarship was called.
	 */
	private WSNameValue scholarship;
	/**
	 * finacialYear holds a WSNameValue, while financialYear further down is a String with its own
	 * financialYearId. They are separate properties under separate JAXB names and are not kept in
	 * step.
	 */
	private WSNameValue finacialYear;
	private String workStatus;
	/**
	 * These flags are Boolean wrappers, so each can be true, false or null. Because their getters
	 * are named getIsX, the JavaBeans property names keep the is prefix, for example isTaxLiable.
	 */
	private Boolean isTaxLiable;
	private Boolean isDoingNowork;
	private Boolean isSubsequentBusary;
	/**
	 * The amounts are Double wrappers, so null means the amount was not supplied, which is
	 * distinct from 0.0.
	 */
	private Double studentFees;
	private Double accomondationFees;
	private Double otherFees;
	/**
	 * The total is stored as given and is not summed from the fees above. For example, with
	 * studentFees 1000.0, accomondationFees 500.0 and otherFees 200.0 set,
	 * getTotalScholarshipAmount still returns null until setTotalScholarshipAmount is called, so
	 * callers must keep the total in step themselves.
	 */
	private Double totalScholarshipAmount;
	/**
	 * The list starts as an empty ArrayList, so a fresh instance returns an empty list rather than
	 * null. getCostCenterAndPoetDetails hands out this same list, so adding to the result changes
	 * the request, and calling setCostCenterAndPoetDetails(null) brings back null.
	 */
	private List<WsCostCenterAndPoetDetail> costCenterAndPoetDetails =new ArrayList<WsCostCenterAndPoetDetail>();
	/**
	 * This field is typed as ScholarShipRequstStatus, a different enum from reviewerStatus, which
	 * uses ScholarshipFlowUpStatus like the follow-up records do.
	 */
	private ScholarShipRequstStatus requestStatus;
	private String remark;
	private String  programCode; 
	private String  programName; 
	/**
	 * studentId, addmissionId, pbstId and applicantId are Long wrappers that stay null until set.
	 * They are never filled from the matching WSNameValue fields.
	 */
	private Long   studentId; 
	private String studentCode; 
	private String studentName;
	/**
	 * This is a Boolean wrapper, so it is null when unset, and nothing here ties it to the student
	 * reference or id.
	 */
	private Boolean studentStatus;
	private Long   addmissionId;  
	private Long   pbstId;  
	private Long   applicantId; 
	private String applicantCode; 
	private String applicantName; 
	private String assignedToCode; 
	private String assignedToName; 
	private String requestByCode; 
	private String requestByName; 
	private String batchName;
	private Long batchId;
	private String schloarshipCode; 
	private String scholarshipName;   
	private Long scholarshipId; 
	private String emailId;
	private String mobileNo;
	private String financialYear;
	private Long financialYearId;
	private Long assignedToId;
	private Long requestById;
	/**
	 * Each follow-up record is a WsScholarshipFollowUpDetailsModel. Like the cost-center list,
	 * this list starts empty, is returned by reference, and can be replaced or set to null through
	 * its setter.
	 */
	private List<WsScholarshipFollowUpDetailsModel> scholarshipFollowUpDetails =new ArrayList<WsScholarshipFollowUpDetailsModel>();
	/**
	 * This value is stored independently of the reviewerStatus held in each entry of
	 * scholarshipFollowUpDetails and is not computed from the latest follow-up.
	 */
	private ScholarshipFlowUpStatus reviewerStatus;
	/**
	 * This Double wrapper is set directly. isSubsequentBusary does not gate it, so a value can be
	 * present while that flag is false or null.
	 */
	private Double subsequentAmount;
	private Date lastUpdate;
	/**
	 * Only a display name is kept for the last updater, with no id or code beside it, unlike
	 * requestBy and assignedTo.
	 */
	private String lastUpdatedByName;
	
	
	
	public Boolean getStudentStatus() {
		return studentStatus;
	}
	public void setStudentStatus(Boolean studentStatus) {
		this.studentStatus = studentStatus;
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
	public WSNameValue getAdmission() {
		return admission;
	}
	public void setAdmission(WSNameValue admission) {
		this.admission = admission;
	}
	public WSNameValue getProgramBatchSeatConfiguration() {
		return programBatchSeatConfiguration;
	}
	public void setProgramBatchSeatConfiguration(WSNameValue programBatchSeatConfiguration) {
		this.programBatchSeatConfiguration = programBatchSeatConfiguration;
	}
	public String getRequesterType() {
		return requesterType;
	}
	public void setRequesterType(String requesterType) {
		this.requesterType = requesterType;
	}
	
	
	public WSNameValue getRequestBy() {
		return requestBy;
	}
	public void setRequestBy(WSNameValue requestBy) {
		this.requestBy = requestBy;
	}
	public Date getRequestDate() {
		return requestDate;
	}
	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}
	public WSNameValue getAssignedTo() {
		return assignedTo;
	}
	public void setAssignedTo(WSNameValue assignedTo) {
		this.assignedTo = assignedTo;
	}
	public WSNameValue getScholarship() {
		return scholarship;
	}
	public void setScholarship(WSNameValue scholarship) {
		this.scholarship = scholarship;
	}
	public WSNameValue getFinacialYear() {
		return finacialYear;
	}
	public void setFinacialYear(WSNameValue finacialYear) {
		this.finacialYear = finacialYear;
	}
	public String getWorkStatus() {
		return workStatus;
	}
	public void setWorkStatus(String workStatus) {
		this.workStatus = workStatus;
	}
	public Boolean getIsTaxLiable() {
		return isTaxLiable;
	}
	public void setIsTaxLiable(Boolean isTaxLiable) {
		this.isTaxLiable = isTaxLiable;
	}
	public Boolean getIsDoingNowork() {
		return isDoingNowork;
	}
	public void setIsDoingNowork(Boolean isDoingNowork) {
		this.isDoingNowork = isDoingNowork;
	}
	public Boolean getIsSubsequentBusary() {
		return isSubsequentBusary;
	}
	public void setIsSubsequentBusary(Boolean isSubsequentBusary) {
		this.isSubsequentBusary = isSubsequentBusary;
	}
	public Double getStudentFees() {
		return studentFees;
	}
	public void setStudentFees(Double studentFees) {
		this.studentFees = studentFees;
	}
	public Double getAccomondationFees() {
		return accomondationFees;
	}
	public void setAccomondationFees(Double accomondationFees) {
		this.accomondationFees = accomondationFees;
	}
	public Double getOtherFees() {
		return otherFees;
	}
	public void setOtherFees(Double otherFees) {
		this.otherFees = otherFees;
	}
	
	public Double getTotalScholarshipAmount() {
		return totalScholarshipAmount;
	}
	public void setTotalScholarshipAmount(Double totalScholarshipAmount) {
		this.totalScholarshipAmount = totalScholarshipAmount;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public ScholarShipRequstStatus getRequestStatus() {
		return requestStatus;
	}
	public void setRequestStatus(ScholarShipRequstStatus requestStatus) {
		this.requestStatus = requestStatus;
	}
	public List<WsCostCenterAndPoetDetail> getCostCenterAndPoetDetails() {
		return costCenterAndPoetDetails;
	}
	public void setCostCenterAndPoetDetails(List<WsCostCenterAndPoetDetail> costCenterAndPoetDetails) {
		this.costCenterAndPoetDetails = costCenterAndPoetDetails;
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
	
	public String getStudentCode() {
		return studentCode;
	}
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	
	public String getApplicantCode() {
		return applicantCode;
	}
	public void setApplicantCode(String applicantCode) {
		this.applicantCode = applicantCode;
	}
	public String getApplicantName() {
		return applicantName;
	}
	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}
	public String getAssignedToCode() {
		return assignedToCode;
	}
	public void setAssignedToCode(String assignedToCode) {
		this.assignedToCode = assignedToCode;
	}
	public String getAssignedToName() {
		return assignedToName;
	}
	public void setAssignedToName(String assignedToName) {
		this.assignedToName = assignedToName;
	}
	public String getRequestByCode() {
		return requestByCode;
	}
	public void setRequestByCode(String requestByCode) {
		this.requestByCode = requestByCode;
	}
	public String getRequestByName() {
		return requestByName;
	}
	public void setRequestByName(String requestByName) {
		this.requestByName = requestByName;
	}
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public Long getBatchId() {
		return batchId;
	}
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	public String getSchloarshipCode() {
		return schloarshipCode;
	}
	public void setSchloarshipCode(String schloarshipCode) {
		this.schloarshipCode = schloarshipCode;
	}
	public String getScholarshipName() {
		return scholarshipName;
	}
	public void setScholarshipName(String scholarshipName) {
		this.scholarshipName = scholarshipName;
	}
	public Long getScholarshipId() {
		return scholarshipId;
	}
	public void setScholarshipId(Long scholarshipId) {
		this.scholarshipId = scholarshipId;
	}
	public String getEmailId() {
		return emailId;
	}
	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}
	public String getMobileNo() {
		return mobileNo;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public String getFinancialYear() {
		return financialYear;
	}
	public void setFinancialYear(String financialYear) {
		this.financialYear = financialYear;
	}
	public Long getFinancialYearId() {
		return financialYearId;
	}
	public void setFinancialYearId(Long financialYearId) {
		this.financialYearId = financialYearId;
	}
	public Long getAssignedToId() {
		return assignedToId;
	}
	public void setAssignedToId(Long assignedToId) {
		this.assignedToId = assignedToId;
	}
	public Long getRequestById() {
		return requestById;
	}
	public void setRequestById(Long requestById) {
		this.requestById = requestById;
	}
	public List<WsScholarshipFollowUpDetailsModel> getScholarshipFollowUpDetails() {
		return scholarshipFollowUpDetails;
	}
	public void setScholarshipFollowUpDetails(List<WsScholarshipFollowUpDetailsModel> scholarshipFollowUpDetails) {
		this.scholarshipFollowUpDetails = scholarshipFollowUpDetails;
	}
	public ScholarshipFlowUpStatus getReviewerStatus() {
		return reviewerStatus;
	}
	public void setReviewerStatus(ScholarshipFlowUpStatus reviewerStatus) {
		this.reviewerStatus = reviewerStatus;
	}
	
	public Long getStudentId() {
		return studentId;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	public Long getAddmissionId() {
		return addmissionId;
	}
	public void setAddmissionId(Long addmissionId) {
		this.addmissionId = addmissionId;
	}
	public Long getPbstId() {
		return pbstId;
	}
	public void setPbstId(Long pbstId) {
		this.pbstId = pbstId;
	}
	
	public Long getApplicantId() {
		return applicantId;
	}
	public void setApplicantId(Long applicantId) {
		this.applicantId = applicantId;
	}

	public Double getSubsequentAmount() {
		return subsequentAmount;
	}
	public void setSubsequentAmount(Double subsequentAmount) {
		this.subsequentAmount = subsequentAmount;
	}
	public Date getLastUpdate() {
		return lastUpdate;
	}
	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
	public String getLastUpdatedByName() {
		return lastUpdatedByName;
	}
	public void setLastUpdatedByName(String lastUpdatedByName) {
		this.lastUpdatedByName = lastUpdatedByName;
	}
	
	

}
