/*
 * Carries one payment plan's data as a bean that JAXB and Jackson map through its public getter
 * and setter pairs. It holds the plan's identity, currency, installment count and schedule set,
 * attached documents, enrollment and plan-change windows, fine and interest switches, and a
 * byte-array remark. No method validates, derives or cross-checks anything. Each setter stores the
 * reference it is given and each getter returns that same reference, so counts, ids and names
 * agree only if callers keep them in agreement.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPlanStatus;
import in.oblaro.academia.common.serializer.ByteStreamDeserializer;
import in.oblaro.academia.common.serializer.ByteStreamSerializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Jackson takes each JSON property name from its getter and setter pair by bean naming, so
 * renaming an accessor renames the property on the wire.
 */
@XmlRootElement
public class WSPaymentPlan extends WSBaseEntity {

	/**
	 * The plan id is a String here, while WSPaymentPlanAcadLocation holds its paymentPlanId as a
	 * Long, so moving the value between them needs a conversion.
	 */
	private String paymentPlanId;
	private String paymentPlanName;
	/**
	 * This and the other Boolean wrappers can be null as well as true or false; unboxing one in an
	 * if or an && throws NullPointerException when it was never set.
	 */
	private Boolean isInherited;
	/**
	 * currency, currencyName and currencyId hold the same currency in three forms, and nothing
	 * here keeps them in step; setting one leaves the other two as they were.
	 */
	private WSNameValue currency;
	/**
	 * noOfInstallments is a stored number, not the size of paymentPlanSchedules; for example, a
	 * plan with three schedules still reports whatever count was last set, even zero or null.
	 */
	private Long noOfInstallments;
	private Date validTill;
	/**
	 * Points to another plan as a WSNameValue, separate from this plan's own id and name fields.
	 */
	private WSNameValue copiedFromPaymentPlan;
	private PaymentPlanStatus planStatus;
	private MappingStatus mappingStatus;

	private String currencyName;

	/**
	 * documentCount is stored apart from documents.size(), so a caller can send a count without
	 * the list or the list without the count.
	 */
	private Long documentCount;
	/**
	 * Starts as an empty list with capacity 0, so getDocuments returns a non-null list until
	 * setDocuments is called with null.
	 */
	private List<WSDocument> documents = new ArrayList<>(0);

	private Long currencyId;

	/**
	 * A HashSet keeps two schedules that are equal by WSPaymentPlanSchedule's equals and hashCode
	 * only once, and it does not keep insertion order; it also starts empty rather than null.
	 */
	private Set<WSPaymentPlanSchedule> paymentPlanSchedules = new HashSet<WSPaymentPlanSchedule>(0);

	private Boolean isEnrollmentFromPortal;
	/**
	 * enrollmentStartDate/EndDate and planChangeFromDate/TillDate are separate from
	 * planEnrollmentStartDate/EndDate and planChangeStartDate/EndDate below; no code here copies
	 * one pair into the other or checks that a start comes before its end.
	 */
	private Date enrollmentStartDate;
	private Date enrollmentEndDate;
	private Boolean isPlanChangePossible;
	private Date planChangeFromDate;
	private Date planChangeTillDate;
	private Boolean isPlanChangePossibleFromPortal;
	private Boolean isFineApplicable;
	private Boolean isInterestApplicable;
	private String fineRule;

	/**
	 * The remark travels as raw bytes; its JSON form comes from the ByteStreamSerializer and
	 * ByteStreamDeserializer named on its accessors, not from Jackson's default byte-array
	 * handling.
	 */
	private byte[] remark;
	private Long scheduleCount;
	/**
	 * These two change dates are plain Strings, not Dates; this class parses and checks neither,
	 * so their format is whatever the caller supplies.
	 */
	private String paymentPlanChangeDate;
	private String enrollmentChangeDate;
	private String studentNotEnrolled;
	private String unEnrollMessage;
	private Date planStartDate;
	private Date planEndDate;
	private Boolean isAdminApprovalReq;
	/**
	 * Stored as sent; nothing here computes this count from enrollment data.
	 */
	private Long countOfWaitingAndEnrolledStudent;

	private Date planEnrollmentStartDate;
	private Date planEnrollmentEndDate;
	private Date planChangeStartDate;
	private Date planChangeEndDate;
	
	private WSNameValue approver;

	public WSNameValue getApprover() {
		return approver;
	}

	public void setApprover(WSNameValue approver) {
		this.approver = approver;
	}
	

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public String getPaymentPlanId() {
		return paymentPlanId;
	}

	public void setPaymentPlanId(String paymentPlanId) {
		this.paymentPlanId = paymentPlanId;
	}

	public String getPaymentPlanName() {
		return paymentPlanName;
	}

	public void setPaymentPlanName(String paymentPlanName) {
		this.paymentPlanName = paymentPlanName;
	}

	/**
	 * By bean naming, getIsInherited and setIsInherited expose a property called isInherited, not
	 * inherited; the other getIs and setIs accessors follow the same pattern.
	 */
	public Boolean getIsInherited() {
		return isInherited;
	}

	public void setIsInherited(Boolean isInherited) {
		this.isInherited = isInherited;
	}

	public Long getNoOfInstallments() {
		return noOfInstallments;
	}

	public void setNoOfInstallments(Long noOfInstallments) {
		this.noOfInstallments = noOfInstallments;
	}

	/**
	 * Dates are stored and returned by reference, and java.util.Date is mutable, so calling
	 * setTime on a returned date changes this plan's value too.
	 */
	public Date getValidTill() {
		return validTill;
	}

	public void setValidTill(Date validTill) {
		this.validTill = validTill;
	}

	public PaymentPlanStatus getPlanStatus() {
		return planStatus;
	}

	public void setPlanStatus(PaymentPlanStatus planStatus) {
		this.planStatus = planStatus;
	}

	public WSNameValue getCurrency() {
		return currency;
	}

	public void setCurrency(WSNameValue currency) {
		this.currency = currency;
	}

	public WSNameValue getCopiedFromPaymentPlan() {
		return copiedFromPaymentPlan;
	}

	public void setCopiedFromPaymentPlan(WSNameValue copiedFromPaymentPlan) {
		this.copiedFromPaymentPlan = copiedFromPaymentPlan;
	}

	public MappingStatus getMappingStatus() {
		return mappingStatus;
	}

	public void setMappingStatus(MappingStatus mappingStatus) {
		this.mappingStatus = mappingStatus;
	}

	public Long getDocumentCount() {
		return documentCount;
	}

	public void setDocumentCount(Long documentCount) {
		this.documentCount = documentCount;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding to the result changes this object's
	 * documents.
	 */
	public List<WSDocument> getDocuments() {
		return documents;
	}

	/**
	 * Stores the given list by reference; passing null replaces the empty default, after which
	 * getDocuments returns null.
	 */
	public void setDocuments(List<WSDocument> documents) {
		this.documents = documents;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	/**
	 * Returns the live set, so callers that add or remove schedules through it change this plan
	 * directly.
	 */
	public Set<WSPaymentPlanSchedule> getPaymentPlanSchedules() {
		return paymentPlanSchedules;
	}

	/**
	 * Replaces the set by reference; a caller that keeps the passed set and later changes it also
	 * changes this plan.
	 */
	public void setPaymentPlanSchedules(Set<WSPaymentPlanSchedule> paymentPlanSchedules) {
		this.paymentPlanSchedules = paymentPlanSchedules;
	}

	public Boolean getIsEnrollmentFromPortal() {
		return isEnrollmentFromPortal;
	}

	public void setIsEnrollmentFromPortal(Boolean isEnrollmentFromPortal) {
		this.isEnrollmentFromPortal = isEnrollmentFromPortal;
	}

	public Date getEnrollmentStartDate() {
		return enrollmentStartDate;
	}

	public void setEnrollmentStartDate(Date enrollmentStartDate) {
		this.enrollmentStartDate = enrollmentStartDate;
	}

	public Date getEnrollmentEndDate() {
		return enrollmentEndDate;
	}

	public void setEnrollmentEndDate(Date enrollmentEndDate) {
		this.enrollmentEndDate = enrollmentEndDate;
	}

	public Boolean getIsPlanChangePossible() {
		return isPlanChangePossible;
	}

	public void setIsPlanChangePossible(Boolean isPlanChangePossible) {
		this.isPlanChangePossible = isPlanChangePossible;
	}

	public Date getPlanChangeFromDate() {
		return planChangeFromDate;
	}

	public void setPlanChangeFromDate(Date planChangeFromDate) {
		this.planChangeFromDate = planChangeFromDate;
	}

	public Date getPlanChangeTillDate() {
		return planChangeTillDate;
	}

	public void setPlanChangeTillDate(Date planChangeTillDate) {
		this.planChangeTillDate = planChangeTillDate;
	}

	public Boolean getIsPlanChangePossibleFromPortal() {
		return isPlanChangePossibleFromPortal;
	}

	public void setIsPlanChangePossibleFromPortal(Boolean isPlanChangePossibleFromPortal) {
		this.isPlanChangePossibleFromPortal = isPlanChangePossibleFromPortal;
	}

	public Boolean getIsFineApplicable() {
		return isFineApplicable;
	}

	public void setIsFineApplicable(Boolean isFineApplicable) {
		this.isFineApplicable = isFineApplicable;
	}

	public Boolean getIsInterestApplicable() {
		return isInterestApplicable;
	}

	public void setIsInterestApplicable(Boolean isInterestApplicable) {
		this.isInterestApplicable = isInterestApplicable;
	}

	public String getFineRule() {
		return fineRule;
	}

	public void setFineRule(String fineRule) {
		this.fineRule = fineRule;
	}

	public Long getScheduleCount() {
		return scheduleCount;
	}

	public void setScheduleCount(Long scheduleCount) {
		this.scheduleCount = scheduleCount;
	}

	public String getPaymentPlanChangeDate() {
		return paymentPlanChangeDate;
	}

	public void setPaymentPlanChangeDate(String paymentPlanChangeDate) {
		this.paymentPlanChangeDate = paymentPlanChangeDate;
	}

	public String getStudentNotEnrolled() {
		return studentNotEnrolled;
	}

	public void setStudentNotEnrolled(String studentNotEnrolled) {
		this.studentNotEnrolled = studentNotEnrolled;
	}

	public String getUnEnrollMessage() {
		return unEnrollMessage;
	}

	public void setUnEnrollMessage(String unEnrollMessage) {
		this.unEnrollMessage = unEnrollMessage;
	}

	public String getEnrollmentChangeDate() {
		return enrollmentChangeDate;
	}

	public void setEnrollmentChangeDate(String enrollmentChangeDate) {
		this.enrollmentChangeDate = enrollmentChangeDate;
	}

	public Date getPlanStartDate() {
		return planStartDate;
	}

	public void setPlanStartDate(Date planStartDate) {
		this.planStartDate = planStartDate;
	}

	public Date getPlanEndDate() {
		return planEndDate;
	}

	public void setPlanEndDate(Date planEndDate) {
		this.planEndDate = planEndDate;
	}

	public Boolean getIsAdminApprovalReq() {
		return isAdminApprovalReq;
	}

	public void setIsAdminApprovalReq(Boolean isAdminApprovalReq) {
		this.isAdminApprovalReq = isAdminApprovalReq;
	}

	/**
	 * The Jackson annotation sits on the getter, so it applies when JSON is written; JAXB does not
	 * read Jackson annotations, so XML output does not go through ByteStreamSerializer.
	 */
	@JsonSerialize(using = ByteStreamSerializer.class)
	public byte[] getRemark() {
		return remark;
	}

	/**
	 * The matching deserializer applies when remark is read from JSON, and the setter then stores
	 * the resulting array by reference.
	 */
	@JsonDeserialize(using = ByteStreamDeserializer.class)
	public void setRemark(byte[] remark) {
		this.remark = remark;
	}

	public Long getCountOfWaitingAndEnrolledStudent() {
		return countOfWaitingAndEnrolledStudent;
	}

	public void setCountOfWaitingAndEnrolledStudent(Long countOfWaitingAndEnrolledStudent) {
		this.countOfWaitingAndEnrolledStudent = countOfWaitingAndEnrolledStudent;
	}

	public Date getPlanEnrollmentStartDate() {
		return planEnrollmentStartDate;
	}

	public void setPlanEnrollmentStartDate(Date planEnrollmentStartDate) {
		this.planEnrollmentStartDate = planEnrollmentStartDate;
	}

	public Date getPlanEnrollmentEndDate() {
		return planEnrollmentEndDate;
	}

	public void setPlanEnrollmentEndDate(Date planEnrollmentEndDate) {
		this.planEnrollmentEndDate = planEnrollmentEndDate;
	}

	public Date getPlanChangeStartDate() {
		return planChangeStartDate;
	}

	public void setPlanChangeStartDate(Date planChangeStartDate) {
		this.planChangeStartDate = planChangeStartDate;
	}

	public Date getPlanChangeEndDate() {
		return planChangeEndDate;
	}

	public void setPlanChangeEndDate(Date planChangeEndDate) {
		this.planChangeEndDate = planChangeEndDate;
	}
}
