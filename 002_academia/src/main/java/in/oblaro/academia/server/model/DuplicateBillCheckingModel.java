/*
 * Carries the inputs for checking whether a bill would repeat one already raised: who is billed
 * (student, sponsor, sponsor student, applicant or user), the billing date, and fee links such as
 * stage-head configs, heads, terms, plan rules and a submission schedule. Several links appear
 * both as a single id and as a list, and the category appears both as the RaiseBillCategory enum
 * and as a String type. The setters fill each field on its own. isBillReceivable starts true, and
 * every other field starts null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;

import java.util.Date;
import java.util.List;

public class DuplicateBillCheckingModel {
	private Long studentId;
	private Long sponsorId;
	private Long userId;
	private Date billingDate;
	/**
	 * The single id and the feeStageHeadConfigIds list below are separate fields; setting one
	 * never fills or clears the other.
	 */
	private Long feeStageHeadConfigId;
	private List<Long> feeStageHeadConfigIds;
	private Long feePlanSubmissionScheduleId;
	private Long sponsorStudentId;
	private Long applicantId;
	/**
	 * Holds a list despite the singular ending, and like every list here it is kept by reference
	 * and starts null.
	 */
	private List<Long> academicTermsId;
	private List<Long> feeHeadIds;
	/**
	 * Typed enum category, distinct from raiseBillType, which is a plain String with no link to
	 * it.
	 */
	private RaiseBillCategory raiseBillCategory;
	/**
	 * Starts true, so a new instance counts as receivable unless setIsBillReceivable(false) or
	 * null is called.
	 */
	private Boolean isBillReceivable = Boolean.valueOf(true);
	private List<Long> feeplanRuleIds;
	private String raiseBillType;

	public Long getStudentId() {
		return this.studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Long getSponsorId() {
		return this.sponsorId;
	}

	public void setSponsorId(Long sponsorId) {
		this.sponsorId = sponsorId;
	}

	public Long getUserId() {
		return this.userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Date getBillingDate() {
		return this.billingDate;
	}

	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}

	public Long getFeeStageHeadConfigId() {
		return this.feeStageHeadConfigId;
	}

	public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		this.feeStageHeadConfigId = feeStageHeadConfigId;
	}

	public Long getFeePlanSubmissionScheduleId() {
		return this.feePlanSubmissionScheduleId;
	}

	public void setFeePlanSubmissionScheduleId(Long feePlanSubmissionScheduleId) {
		this.feePlanSubmissionScheduleId = feePlanSubmissionScheduleId;
	}

	public Long getSponsorStudentId() {
		return this.sponsorStudentId;
	}

	public void setSponsorStudentId(Long sponsorStudentId) {
		this.sponsorStudentId = sponsorStudentId;
	}

	public Long getApplicantId() {
		return this.applicantId;
	}

	public void setApplicantId(Long applicantId) {
		this.applicantId = applicantId;
	}

	public List<Long> getAcademicTermsId() {
		return this.academicTermsId;
	}

	public void setAcademicTermsId(List<Long> academicTermsId) {
		this.academicTermsId = academicTermsId;
	}

	public List<Long> getFeeStageHeadConfigIds() {
		return this.feeStageHeadConfigIds;
	}

	/**
	 * The list passed in is stored as is, not copied, so later changes by the caller appear here.
	 */
	public void setFeeStageHeadConfigIds(List<Long> feeStageHeadConfigIds) {
		this.feeStageHeadConfigIds = feeStageHeadConfigIds;
	}

	public List<Long> getFeeHeadIds() {
		return this.feeHeadIds;
	}

	public void setFeeHeadIds(List<Long> feeHeadIds) {
		this.feeHeadIds = feeHeadIds;
	}

	public RaiseBillCategory getRaiseBillCategory() {
		return this.raiseBillCategory;
	}

	public void setRaiseBillCategory(RaiseBillCategory raiseBillCategory) {
		this.raiseBillCategory = raiseBillCategory;
	}

	public Boolean getIsBillReceivable() {
		return this.isBillReceivable;
	}

	public void setIsBillReceivable(Boolean isBillReceivable) {
		this.isBillReceivable = isBillReceivable;
	}

	public List<Long> getFeeplanRuleIds() {
		return this.feeplanRuleIds;
	}

	public void setFeeplanRuleIds(List<Long> feeplanRuleIds) {
		this.feeplanRuleIds = feeplanRuleIds;
	}

	public String getRaiseBillType() {
		return this.raiseBillType;
	}

	public void setRaiseBillType(String raiseBillType) {
		this.raiseBillType = raiseBillType;
	}
}
