/*
 * Holds data for a student's promotion: identity and name parts, a promotion status and type, and
 * paired from and to values for record, admission, program, batch, period and section. It also
 * holds approval details and campus stay dates. Every method is a getter or setter that stores or
 * returns a value unchanged, so nothing keeps the two sides consistent or fills studentName from
 * the name parts. It extends BaseEntity, so instances also carry that type's state.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.PromotionStatus;
import in.oblaro.academia.common.enumeration.PromotionType;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

public class StudentPromotionModel extends BaseEntity {

	/**
	 * studentName and firstName, middleName and lastName are independent: setting the parts does
	 * not update studentName, and setting studentName does not update the parts.
	 */
	private String			studentName;
	/**
	 * studentId is a String here, while studentUserId and the record and admission ids are Long;
	 * neither kind of id is converted into the other.
	 */
	private String			studentId;
	private String			admissionNo;
	/**
	 * PromotionStatus and PromotionType are enums, so each holds one of their constants, or null
	 * until set.
	 */
	private PromotionStatus	promotionStatus;
	/**
	 * The from fields describe the source record and the to fields the target. Each side is set
	 * field by field, so a caller may fill one side and leave the other null.
	 */
	private Long			fromRecordId;
	private String			fromAdmissionCode;
	private Long			fromAdmissionId;
	private String			fromProgramName;
	private String			fromBatchName;
	private String			fromPeriodName;
	private Long			toRecordId;
	private String			toAdmissionCode;
	private Long			toAdmissionId;
	private String			toProgramName;
	private String			toBatchName;
	private String			toPeriodName;
	private String			firstName;
	private String			middleName;
	private String			lastName;
	/**
	 * approvalDate, approverName and approverCode are set independently, with no check that they
	 * are present together.
	 */
	private Date			approvalDate;
	private String			approverName;
	private String			approverCode;
	private PromotionType	promotionType;
	private Date			admissionDate;
	private Long			studentUserId;
	/**
	 * The section names follow the same from/to pairing as the fields above and are likewise not
	 * checked against each other.
	 */
	private String			fromSectionName;
	private String			toSectionName;

	/**
	 * arriveDate and leaveDate are not checked against each other, so a leave date may precede an
	 * arrival.
	 */
	private String			baseCampus;
	private Date			arriveDate;
	private Date			leaveDate;
	/**
	 * Boxed Long, null until set, and kept with no link to baseCampus.
	 */
	private Long			academyLocationId;
	/**
	 * firstAdmissionDate and lastLeavingDate are stored separately from admissionDate, arriveDate
	 * and leaveDate; nothing derives one from another.
	 */
	private Date			firstAdmissionDate;
	private Date			lastLeavingDate;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getAdmissionNo() {
		return admissionNo;
	}

	public void setAdmissionNo(String admissionNo) {
		this.admissionNo = admissionNo;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public PromotionStatus getPromotionStatus() {
		return promotionStatus;
	}

	/**
	 * Accepts any constant, including a move to any status from any other; no transition rules are
	 * applied.
	 */
	public void setPromotionStatus(PromotionStatus promotionStatus) {
		this.promotionStatus = promotionStatus;
	}

	public Long getFromRecordId() {
		return fromRecordId;
	}

	public void setFromRecordId(Long fromRecordId) {
		this.fromRecordId = fromRecordId;
	}

	public String getFromAdmissionCode() {
		return fromAdmissionCode;
	}

	public void setFromAdmissionCode(String fromAdmissionCode) {
		this.fromAdmissionCode = fromAdmissionCode;
	}

	public Long getFromAdmissionId() {
		return fromAdmissionId;
	}

	public void setFromAdmissionId(Long fromAdmissionId) {
		this.fromAdmissionId = fromAdmissionId;
	}

	public String getFromProgramName() {
		return fromProgramName;
	}

	public void setFromProgramName(String fromProgramName) {
		this.fromProgramName = fromProgramName;
	}

	public String getFromBatchName() {
		return fromBatchName;
	}

	public void setFromBatchName(String fromBatchName) {
		this.fromBatchName = fromBatchName;
	}

	public String getFromPeriodName() {
		return fromPeriodName;
	}

	public void setFromPeriodName(String fromPeriodName) {
		this.fromPeriodName = fromPeriodName;
	}

	public Long getToRecordId() {
		return toRecordId;
	}

	public void setToRecordId(Long toRecordId) {
		this.toRecordId = toRecordId;
	}

	public String getToAdmissionCode() {
		return toAdmissionCode;
	}

	public void setToAdmissionCode(String toAdmissionCode) {
		this.toAdmissionCode = toAdmissionCode;
	}

	public Long getToAdmissionId() {
		return toAdmissionId;
	}

	public void setToAdmissionId(Long toAdmissionId) {
		this.toAdmissionId = toAdmissionId;
	}

	public String getToProgramName() {
		return toProgramName;
	}

	public void setToProgramName(String toProgramName) {
		this.toProgramName = toProgramName;
	}

	public String getToBatchName() {
		return toBatchName;
	}

	public void setToBatchName(String toBatchName) {
		this.toBatchName = toBatchName;
	}

	public String getToPeriodName() {
		return toPeriodName;
	}

	public void setToPeriodName(String toPeriodName) {
		this.toPeriodName = toPeriodName;
	}

	public Date getApprovalDate() {
		return approvalDate;
	}

	public void setApprovalDate(Date approvalDate) {
		this.approvalDate = approvalDate;
	}

	public String getApproverName() {
		return approverName;
	}

	public void setApproverName(String approverName) {
		this.approverName = approverName;
	}

	public String getApproverCode() {
		return approverCode;
	}

	public void setApproverCode(String approverCode) {
		this.approverCode = approverCode;
	}

	public PromotionType getPromotionType() {
		return promotionType;
	}

	public void setPromotionType(PromotionType promotionType) {
		this.promotionType = promotionType;
	}

	public Date getAdmissionDate() {
		return admissionDate;
	}

	/**
	 * Stores the caller's Date reference without copying it, so later changes to that Date show
	 * through getAdmissionDate.
	 */
	public void setAdmissionDate(Date admissionDate) {
		this.admissionDate = admissionDate;
	}

	public Long getStudentUserId() {
		return studentUserId;
	}

	public void setStudentUserId(Long studentUserId) {
		this.studentUserId = studentUserId;
	}

	public String getFromSectionName() {
		return fromSectionName;
	}

	public void setFromSectionName(String fromSectionName) {
		this.fromSectionName = fromSectionName;
	}

	public String getToSectionName() {
		return toSectionName;
	}

	public void setToSectionName(String toSectionName) {
		this.toSectionName = toSectionName;
	}

	public String getBaseCampus() {
		return baseCampus;
	}

	public Date getArriveDate() {
		return arriveDate;
	}

	public Date getLeaveDate() {
		return leaveDate;
	}

	public void setBaseCampus(String baseCampus) {
		this.baseCampus = baseCampus;
	}

	public void setArriveDate(Date arriveDate) {
		this.arriveDate = arriveDate;
	}

	public void setLeaveDate(Date leaveDate) {
		this.leaveDate = leaveDate;
	}

	/**
	 * @return the academyLocationId
	 */
	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	/**
	 * @param academyLocationId the academyLocationId to set
	 */
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	/**
	 * @return the firstAdmissionDate
	 */
	public Date getFirstAdmissionDate() {
		return firstAdmissionDate;
	}

	/**
	 * @param firstAdmissionDate the firstAdmissionDate to set
	 */
	public void setFirstAdmissionDate(Date firstAdmissionDate) {
		this.firstAdmissionDate = firstAdmissionDate;
	}

	/**
	 * @return the lastLeavingDate
	 */
	public Date getLastLeavingDate() {
		// Returns the stored reference, so a caller that mutates it changes this object.
		return lastLeavingDate;
	}

	/**
	 * @param lastLeavingDate the lastLeavingDate to set
	 */
	public void setLastLeavingDate(Date lastLeavingDate) {
		this.lastLeavingDate = lastLeavingDate;
	}

}
