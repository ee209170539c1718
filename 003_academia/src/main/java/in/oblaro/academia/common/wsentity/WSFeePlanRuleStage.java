/*
 * Carries one fee plan rule stage between the web-service layer and its callers as a plain bean
 * with no logic. It holds three WSNameValue references, a single-character status, a course count,
 * a fee plan id and several Boolean switches. Every field declared here starts null and changes
 * only through its setter, so a caller must set each value it needs before the object is
 * marshalled or read.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFeePlanRuleStage extends WSBaseEntity {
	private WSNameValue feePlanRule;
	private WSNameValue feePlanStage;
	private WSNameValue selectionStage;
	private Character status;
	/**
	 * These switches use Boolean rather than boolean, so each has three states: true, false, or
	 * null when never set. Code that unboxes one directly into an if throws a NullPointerException
	 * on null.
	 */
	private Boolean whetherSingleBillForMultiSponsors;
	private Boolean whetherSingleInstrumentForMultiHeads;
	private Boolean whetherGenerateBillForPaymentSchedule;
	private Boolean whetherGenerateBillAtStudentCourseEnrollment;
	/**
	 * Integer, so null means no count was supplied, which differs from zero.
	 */
	private Integer noOfCourses;
	private Boolean whetherConsiderRegAdminDateForDueDate;
	private Boolean whetherGeneratebillsForStdLateAdm;
	/**
	 * A raw Long id, unlike the three WSNameValue references above; nothing here checks that it
	 * matches feePlanRule.
	 */
	private Long feePlanId;
	
	public Integer getNoOfCourses() {
		return noOfCourses;
	}

	public void setNoOfCourses(Integer noOfCourses) {
		this.noOfCourses = noOfCourses;
	}

	public Boolean getWhetherGenerateBillForPaymentSchedule() {
		return whetherGenerateBillForPaymentSchedule;
	}

	public void setWhetherGenerateBillForPaymentSchedule(
			Boolean whetherGenerateBillForPaymentSchedule) {
		this.whetherGenerateBillForPaymentSchedule = whetherGenerateBillForPaymentSchedule;
	}

	public WSNameValue getFeePlanRule() {
		return feePlanRule;
	}

	public WSNameValue getFeePlanStage() {
		return feePlanStage;
	}

	public Character getStatus() {
		return status;
	}

	public Boolean getWhetherSingleBillForMultiSponsors() {
		return whetherSingleBillForMultiSponsors;
	}

	public Boolean getWhetherSingleInstrumentForMultiHeads() {
		return whetherSingleInstrumentForMultiHeads;
	}

	public void setFeePlanRule(WSNameValue feePlanRule) {
		this.feePlanRule = feePlanRule;
	}

	public void setFeePlanStage(WSNameValue feePlanStage) {
		this.feePlanStage = feePlanStage;
	}

	public void setStatus(Character status) {
		this.status = status;
	}

	public void setWhetherSingleBillForMultiSponsors(
			Boolean whetherSingleBillForMultiSponsors) {
		this.whetherSingleBillForMultiSponsors = whetherSingleBillForMultiSponsors;
	}

	public void setWhetherSingleInstrumentForMultiHeads(
			Boolean whetherSingleInstrumentForMultiHeads) {
		this.whetherSingleInstrumentForMultiHeads = whetherSingleInstrumentForMultiHeads;
	}

	public WSNameValue getSelectionStage() {
		return selectionStage;
	}

	public void setSelectionStage(WSNameValue selectionStage) {
		this.selectionStage = selectionStage;
	}

	public Boolean getWhetherGenerateBillAtStudentCourseEnrollment() {
		return whetherGenerateBillAtStudentCourseEnrollment;
	}

	public void setWhetherGenerateBillAtStudentCourseEnrollment(
			Boolean whetherGenerateBillAtStudentCourseEnrollment) {
		this.whetherGenerateBillAtStudentCourseEnrollment = whetherGenerateBillAtStudentCourseEnrollment;
	}

	public Boolean getWhetherConsiderRegAdminDateForDueDate() {
		return whetherConsiderRegAdminDateForDueDate;
	}

	public void setWhetherConsiderRegAdminDateForDueDate(
			Boolean whetherConsiderRegAdminDateForDueDate) {
		this.whetherConsiderRegAdminDateForDueDate = whetherConsiderRegAdminDateForDueDate;
	}

	public Boolean getWhetherGeneratebillsForStdLateAdm() {
		return whetherGeneratebillsForStdLateAdm;
	}

	public void setWhetherGeneratebillsForStdLateAdm(
			Boolean whetherGeneratebillsForStdLateAdm) {
		this.whetherGeneratebillsForStdLateAdm = whetherGeneratebillsForStdLateAdm;
	}

	public Long getFeePlanId() {
		return feePlanId;
	}

	public void setFeePlanId(Long feePlanId) {
		this.feePlanId = feePlanId;
	}
}
