/*
 * Carries one line of a bill: a fee head within a fee plan rule stage, with its fee, discount,
 * concession and billable amounts and links to the student, plan, course and scholarship it
 * belongs to. The amounts are stored side by side and none is computed here. Ids for the student,
 * applicant and sponsor sit in separate Long fields next to the student name-value link. Only
 * isBillReceivable has a default; every other field starts null.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSBillFeePlanRuleStage extends WSBaseEntity {

	private WSNameValue feeStageHeadConfiguration;

	private WSNameValue billHeader;

	/**
	 * For example, with feeAmount 1000 and discountAmount 100, billableAmount still holds only
	 * what a caller stored, or null if nothing was stored.
	 */
	private Double feeAmount;

	private Double discountAmount;

	private Double billableAmount;

	private WSNameValue student;

	private Double concessionAmount;

	private WSNameValue feePlanRuleStage;

	private WSNameValue feePlanSequence;

	private WSNameValue feePlan;

	private WSNameValue feePlanType;

	/**
	 * These counts are boxed Integers, so null means not given rather than zero.
	 */
	private Integer noOfSession;

	private Integer noOfConfiguration;

	private WSNameValue scholarship;

	/**
	 * The parent fee head is a bare id, alongside feeHeadId and the groupingFeeHead link; nothing
	 * here ties these three together.
	 */
	private Long parentFeeHeadId;

	/**
	 * There are separate ids for the student, applicant and sponsor. Any combination may be set,
	 * since no check here limits a line to one party.
	 */
	private Long studentId;

	private Long applicantId;

	private Long sponsorsId;

	/**
	 * Defaults to true, so a freshly built stage counts as receivable unless a caller or incoming
	 * JSON sets it to false or null.
	 */
	private Boolean isBillReceivable = true;

	/**
	 * A plain String here, while WSBillHeader types raiseBillType as the RaiseBillType enum, so
	 * any text can be stored.
	 */
	private String raiseBillType;

	private Long feeHeadId;

	private Boolean whetherGroupingFeeHead;

	private WSNameValue groupingFeeHead;

	private WSNameValue course;

    private Boolean isCourseFeeDefination;
	
	public Long getParentFeeHeadId() {
		return parentFeeHeadId;
	}

	public void setParentFeeHeadId(Long parentFeeHeadId) {
		this.parentFeeHeadId = parentFeeHeadId;
	}

	public WSNameValue getScholarship() {
		return scholarship;
	}

	public void setScholarship(WSNameValue scholarship) {
		this.scholarship = scholarship;
	}

	public Double getConcessionAmount() {
		return concessionAmount;
	}

	public void setConcessionAmount(Double concessionAmount) {
		this.concessionAmount = concessionAmount;
	}

	public Integer getNoOfSession() {
		return noOfSession;
	}

	public void setNoOfSession(Integer noOfSession) {
		this.noOfSession = noOfSession;
	}

	public Integer getNoOfConfiguration() {
		return noOfConfiguration;
	}

	public void setNoOfConfiguration(Integer noOfConfiguration) {
		this.noOfConfiguration = noOfConfiguration;
	}

	public WSNameValue getFeePlanRuleStage() {
		return feePlanRuleStage;
	}

	public void setFeePlanRuleStage(WSNameValue feePlanRuleStage) {
		this.feePlanRuleStage = feePlanRuleStage;
	}

	public WSNameValue getFeePlanSequence() {
		return feePlanSequence;
	}

	public void setFeePlanSequence(WSNameValue feePlanSequence) {
		this.feePlanSequence = feePlanSequence;
	}

	public WSNameValue getFeePlan() {
		return feePlan;
	}

	public void setFeePlan(WSNameValue feePlan) {
		this.feePlan = feePlan;
	}

	public WSNameValue getFeePlanType() {
		return feePlanType;
	}

	public void setFeePlanType(WSNameValue feePlanType) {
		this.feePlanType = feePlanType;
	}

	public WSNameValue getFeeStageHeadConfiguration() {
		return feeStageHeadConfiguration;
	}

	public void setFeeStageHeadConfiguration(WSNameValue feeStageHeadConfiguration) {
		this.feeStageHeadConfiguration = feeStageHeadConfiguration;
	}

	public WSNameValue getBillHeader() {
		return billHeader;
	}

	public void setBillHeader(WSNameValue billHeader) {
		this.billHeader = billHeader;
	}

	public Double getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}

	public Double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public Double getBillableAmount() {
		return billableAmount;
	}

	public void setBillableAmount(Double billableAmount) {
		this.billableAmount = billableAmount;
	}

	public WSNameValue getStudent() {
		return student;
	}

	public void setStudent(WSNameValue student) {
		this.student = student;
	}

	public Long getStudentId() {
		return studentId;
	}

	/**
	 * Writes the same studentId field as setStudentId below, so either call changes what
	 * getStudentId returns.
	 */
	public void setStudentIdId(Long studentId) {
		this.studentId = studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Long getApplicantId() {
		return applicantId;
	}

	public void setApplicantId(Long applicantId) {
		this.applicantId = applicantId;
	}

	public Long getSponsorsId() {
		return sponsorsId;
	}

	public void setSponsorsId(Long sponsorsId) {
		this.sponsorsId = sponsorsId;
	}

	/**
	 * The getIs/setIs naming keeps the prefix in the bean property, so its JSON and bean name is
	 * isBillReceivable.
	 */
	public Boolean getIsBillReceivable() {
		return isBillReceivable;
	}

	public void setIsBillReceivable(Boolean isBillReceivable) {
		this.isBillReceivable = isBillReceivable;
	}

	public String getRaiseBillType() {
		return raiseBillType;
	}

	public void setRaiseBillType(String raiseBillType) {
		this.raiseBillType = raiseBillType;
	}

	public Long getFeeHeadId() {
		return feeHeadId;
	}

	public void setFeeHeadId(Long feeHeadId) {
		this.feeHeadId = feeHeadId;
	}

	public Boolean getWhetherGroupingFeeHead() {
		return whetherGroupingFeeHead;
	}

	public void setWhetherGroupingFeeHead(Boolean whetherGroupingFeeHead) {
		this.whetherGroupingFeeHead = whetherGroupingFeeHead;
	}

	public WSNameValue getGroupingFeeHead() {
		return groupingFeeHead;
	}

	public void setGroupingFeeHead(WSNameValue groupingFeeHead) {
		this.groupingFeeHead = groupingFeeHead;
	}

	public WSNameValue getCourse() {
		return course;
	}

	public void setCourse(WSNameValue course) {
		this.course = course;
	}

	/**
	 * The accessors keep the field's own spelling, so the bean property name is
	 * isCourseFeeDefination.
	 */
	public Boolean getIsCourseFeeDefination() {
		return isCourseFeeDefination;
	}

	public void setIsCourseFeeDefination(Boolean isCourseFeeDefination) {
		this.isCourseFeeDefination = isCourseFeeDefination;
	}
}
