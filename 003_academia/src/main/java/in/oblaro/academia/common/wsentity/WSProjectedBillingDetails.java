/*
 * Holds one projected billing line for a student: the admission, program, batch, fee plan, rule
 * and fee head it falls under, with billing and due dates, amount, currency and fee head grouping
 * data. It is a mutable bean with no logic, where each field is set and read through its own
 * accessor pair and nothing keeps the names, ids and split name parts in step. JAXB can marshal it
 * as a root element, and when Jackson 1.x binds JSON onto it the four Date setters route their
 * values through DateDeserializer. Equality is object identity, since equals and hashCode are
 * inherited from Object.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.EffectiveEnrollmentDate;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSProjectedBillingDetails {

	private String admissionCode;
	/**
	 * The full name is stored apart from studentFirstName, studentMiddleName and studentLastName;
	 * setting one never updates the others, so a caller that fills one form and reads the other
	 * gets null.
	 */
	private String studentName;
	private String programName;
	private String batchName;
	private String feePlanName;
	/**
	 * The rule text is stored independently of feePlanRuleId, with no check that the two match.
	 */
	private String feePlanRule;
	private String feeHeadName;
	private Date billingDate;
	private Date dueDate;
	/**
	 * Boxed Double, so an unset amount reads back as null rather than 0.0, and unboxing it in
	 * arithmetic throws NullPointerException.
	 */
	private Double amount;
	private Long studentId;
	private Long programId;
	private Long batchId;
	private Long feePlanId;
	private Long feePlanRuleId;
	private Long feeHeadId;
	/**
	 * The enum is stored beside studentEnrollmentDate and studentFeePlanEnrollmentDate, but
	 * nothing in this class picks one of those dates based on it.
	 */
	private EffectiveEnrollmentDate effectiveEnrollmentDate;
	private Date studentEnrollmentDate;
	private Date studentFeePlanEnrollmentDate;
	private Integer noOfDays;
	private String feePlanType;
	private String studentFirstName;
	private String studentMiddleName;
	private String studentLastName;
	private String studentCode;
	private String currencyName;
	private String currencyCode;
	private Long feeCurrencyId;
	
	/**
	 * Sequence values are boxed Longs that stay null until set, so sorting lines by them needs a
	 * null-safe comparator.
	 */
	private Long feeHeadSequence;
	/**
	 * Boxed Boolean, where null means unset; using it directly in a condition unboxes it and
	 * throws NullPointerException when null.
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
	 * Jackson 1.x parses an incoming billingDate with DateDeserializer instead of its default date
	 * handling; the annotation is on the setter, so it affects reading only, and the getter
	 * carries no matching serializer annotation.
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
	 * Uses the same DateDeserializer binding as billingDate; a new Date property needs its own
	 * annotation on its setter to be read the same way.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setStudentEnrollmentDate(Date studentEnrollmentDate) {
		this.studentEnrollmentDate = studentEnrollmentDate;
	}

	public Date getStudentFeePlanEnrollmentDate() {
		return studentFeePlanEnrollmentDate;
	}

	/**
	 * Also read through DateDeserializer, so all four Date properties parse incoming JSON alike.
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

	public String getFeePlanType() {
		return feePlanType;
	}

	public void setFeePlanType(String feePlanType) {
		this.feePlanType = feePlanType;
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
	 * The accessors for dueDate sit here even though the field is declared beside billingDate; the
	 * annotation must stay on this setter for Jackson to apply it when reading.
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

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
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
	 * Because the field is a Boolean wrapper, the accessor uses the get prefix, and bean tools
	 * expose the property under the name whetherGroupingFeeHead.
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

	/**
	 * This name is paired with groupingFeeHeadSequence; as with every pair here, setting one
	 * leaves the other unchanged.
	 */
	public String getGroupingFeeHeadSequenceName() {
		return groupingFeeHeadSequenceName;
	}

	public void setGroupingFeeHeadSequenceName(String groupingFeeHeadSequenceName) {
		this.groupingFeeHeadSequenceName = groupingFeeHeadSequenceName;
	}
	
	

}
