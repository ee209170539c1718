/*
 * Holds one flat billing row. The row has ids paired with display text for the student, program,
 * batch, fee plan, fee plan rule, fee head and grouping fee head, plus an amount, dates, day
 * counts and currency details. There is no logic: every field starts null and is read and written
 * only through its own getter and setter, in any order. Four Date setters send Jackson
 * (org.codehaus) JSON input through DateDeserializer. Every other property uses the mapper's
 * default binding.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.EffectiveEnrollmentDate;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Inherits whatever state and behaviour BaseEntity declares. Since no constructor is declared,
 * instances come from the implicit no-argument constructor, and all fields below begin as null.
 */
public class ProjectedBillingModel extends BaseEntity {

	private String admissionCode;
	/**
	 * Set independently of studentFirstName, studentMiddleName and studentLastName. Nothing here
	 * builds one from the others, so a caller that fills only the parts leaves this null, and the
	 * reverse also holds.
	 */
	private String studentName;
	private String programName;
	private String batchName;
	private String feePlanName;
	private String feePlanRule;
	private String feeHeadName;
	/**
	 * Date values are held by reference. The setter stores the object it is given and the getter
	 * returns that same object, so mutating a returned Date silently changes this model.
	 */
	private Date billingDate;
	private Date dueDate;
	/**
	 * Boxed, so null means no amount was set, and unboxing it into a double throws
	 * NullPointerException. As a binary floating-point value, repeated addition of amounts can
	 * drift by small rounding errors.
	 */
	private Double amount;
	private Long studentId;
	private Long programId;
	private Long batchId;
	private Long feePlanId;
	private Long feePlanRuleId;
	private Long feeHeadId;
	private EffectiveEnrollmentDate effectiveEnrollmentDate;
	private Date studentEnrollmentDate;
	private Date studentFeePlanEnrollmentDate;
	/**
	 * Boxed like dueDays, so either may be null, and code doing day arithmetic must check before
	 * unboxing.
	 */
	private Integer noOfDays;
	private String feeRuleDesc;
	/**
	 * Integer here, while feeHeadSequence and groupingFeeHeadSequence are Long. Ordering rows
	 * across these sequences needs an explicit conversion, not a direct comparison of the
	 * wrappers.
	 */
	private Integer feePlanSequence;
	private String feePlanType;
	private PaymentPeriod paymentPeriod;
	private FeeSpecificLinkType feeSpecificLinkType;
	private String studentFirstName;
	private String studentMiddleName;
	private String studentLastName;
	private String studentCode;
	private Integer dueDays;
	private String currencyName;
	private String currencyCode;
	private Long feeCurrencyId;
	private Long feeHeadSequence;
	/**
	 * A three-state flag: null, true or false. Writing if (getWhetherGroupingFeeHead()) throws
	 * NullPointerException when it was never set, so test with Boolean.TRUE.equals instead.
	 */
	private Boolean whetherGroupingFeeHead;
	private Long groupingFeeHeadId;
	private String groupingFeeHeadName;
	private Long groupingFeeHeadSequence;
	private String groupingFeeHeadSequenceName;

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getFeePlanName() {
		return feePlanName;
	}

	public void setFeePlanName(String feePlanName) {
		this.feePlanName = feePlanName;
	}

	public String getFeePlanRule() {
		return feePlanRule;
	}

	public void setFeePlanRule(String feePlanRule) {
		this.feePlanRule = feePlanRule;
	}

	public String getFeeHeadName() {
		return feeHeadName;
	}

	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}

	public Date getBillingDate() {
		return billingDate;
	}

	/**
	 * The annotation applies only when Jackson builds this object from JSON. In that case the
	 * billingDate text is converted by DateDeserializer. A direct Java call stores the Date
	 * unchanged, and the getter has no matching serializer, so output follows the mapper's own
	 * date settings.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getFeePlanId() {
		return feePlanId;
	}

	public void setFeePlanId(Long feePlanId) {
		this.feePlanId = feePlanId;
	}

	public Long getFeePlanRuleId() {
		return feePlanRuleId;
	}

	public void setFeePlanRuleId(Long feePlanRuleId) {
		this.feePlanRuleId = feePlanRuleId;
	}

	public Long getFeeHeadId() {
		return feeHeadId;
	}

	public void setFeeHeadId(Long feeHeadId) {
		this.feeHeadId = feeHeadId;
	}

	public EffectiveEnrollmentDate getEffectiveEnrollmentDate() {
		return effectiveEnrollmentDate;
	}

	public void setEffectiveEnrollmentDate(EffectiveEnrollmentDate effectiveEnrollmentDate) {
		this.effectiveEnrollmentDate = effectiveEnrollmentDate;
	}

	public Date getStudentEnrollmentDate() {
		return studentEnrollmentDate;
	}

	/**
	 * Uses the same DateDeserializer binding as billingDate, and likewise only on JSON input.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setStudentEnrollmentDate(Date studentEnrollmentDate) {
		this.studentEnrollmentDate = studentEnrollmentDate;
	}

	public Date getStudentFeePlanEnrollmentDate() {
		return studentFeePlanEnrollmentDate;
	}

	/**
	 * Uses DateDeserializer on JSON input, as for the other date setters.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setStudentFeePlanEnrollmentDate(Date studentFeePlanEnrollmentDate) {
		this.studentFeePlanEnrollmentDate = studentFeePlanEnrollmentDate;
	}

	public Integer getNoOfDays() {
		return noOfDays;
	}

	public void setNoOfDays(Integer noOfDays) {
		this.noOfDays = noOfDays;
	}

	public String getFeeRuleDesc() {
		return feeRuleDesc;
	}

	public void setFeeRuleDesc(String feeRuleDesc) {
		this.feeRuleDesc = feeRuleDesc;
	}

	public Integer getFeePlanSequence() {
		return feePlanSequence;
	}

	public void setFeePlanSequence(Integer feePlanSequence) {
		this.feePlanSequence = feePlanSequence;
	}

	public String getFeePlanType() {
		return feePlanType;
	}

	public void setFeePlanType(String feePlanType) {
		this.feePlanType = feePlanType;
	}

	public PaymentPeriod getPaymentPeriod() {
		return paymentPeriod;
	}

	public void setPaymentPeriod(PaymentPeriod paymentPeriod) {
		this.paymentPeriod = paymentPeriod;
	}

	public FeeSpecificLinkType getFeeSpecificLinkType() {
		return feeSpecificLinkType;
	}

	public void setFeeSpecificLinkType(FeeSpecificLinkType feeSpecificLinkType) {
		this.feeSpecificLinkType = feeSpecificLinkType;
	}

	public String getStudentFirstName() {
		return studentFirstName;
	}

	public void setStudentFirstName(String studentFirstName) {
		this.studentFirstName = studentFirstName;
	}

	public String getStudentMiddleName() {
		return studentMiddleName;
	}

	public void setStudentMiddleName(String studentMiddleName) {
		this.studentMiddleName = studentMiddleName;
	}

	public String getStudentLastName() {
		return studentLastName;
	}

	public void setStudentLastName(String studentLastName) {
		this.studentLastName = studentLastName;
	}

	public Date getDueDate() {
		return dueDate;
	}

	/**
	 * dueDate is also bound through DateDeserializer. Nothing here keeps it consistent with
	 * billingDate or dueDays, so callers set each value themselves.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public Integer getDueDays() {
		return dueDays;
	}

	public void setDueDays(Integer dueDays) {
		this.dueDays = dueDays;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public Long getFeeCurrencyId() {
		return feeCurrencyId;
	}

	public void setFeeCurrencyId(Long feeCurrencyId) {
		this.feeCurrencyId = feeCurrencyId;
	}

	public Long getFeeHeadSequence() {
		return feeHeadSequence;
	}

	public void setFeeHeadSequence(Long feeHeadSequence) {
		this.feeHeadSequence = feeHeadSequence;
	}

	/**
	 * Jackson derives the property name whetherGroupingFeeHead from this get-prefixed getter.
	 * Renaming the accessor would change the JSON key.
	 */
	public Boolean getWhetherGroupingFeeHead() {
		return whetherGroupingFeeHead;
	}

	public void setWhetherGroupingFeeHead(Boolean whetherGroupingFeeHead) {
		this.whetherGroupingFeeHead = whetherGroupingFeeHead;
	}

	public Long getGroupingFeeHeadId() {
		return groupingFeeHeadId;
	}

	public void setGroupingFeeHeadId(Long groupingFeeHeadId) {
		this.groupingFeeHeadId = groupingFeeHeadId;
	}

	public String getGroupingFeeHeadName() {
		return groupingFeeHeadName;
	}

	public void setGroupingFeeHeadName(String groupingFeeHeadName) {
		this.groupingFeeHeadName = groupingFeeHeadName;
	}

	public Long getGroupingFeeHeadSequence() {
		return groupingFeeHeadSequence;
	}

	public void setGroupingFeeHeadSequence(Long groupingFeeHeadSequence) {
		this.groupingFeeHeadSequence = groupingFeeHeadSequence;
	}

	public String getGroupingFeeHeadSequenceName() {
		return groupingFeeHeadSequenceName;
	}

	public void setGroupingFeeHeadSequenceName(String groupingFeeHeadSequenceName) {
		this.groupingFeeHeadSequenceName = groupingFeeHeadSequenceName;
	}

}
