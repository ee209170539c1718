/*
 * Describes one person covered by a fee plan rule as a transferable bean. It holds the rule and
 * the user, student or applicant it concerns, how and in what sequence the person joined, and the
 * join, withdrawal, admission and last-billed dates. It also holds flags about ad hoc period
 * billing and parent portal entry. The accessors only store and return fields, so keeping dates or
 * person references consistent with each other is left to callers.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.PersonCoveredJoinType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSFeePlanPersonsCovered extends WSBaseEntity{

	/**
	 * These are WSNameValue references rather than full objects, and any of feePlanRule, user,
	 * student and applicant stays null until set.
	 */
	private WSNameValue feePlanRule;
	private FeePersonIdType feePersonIdType;
	private WSNameValue user;
	private String joinSequence;
	private Date joinDate;
	private Date withdrawalDate;
	private Date lastBilledDate;
	private WSNameValue student;
	private WSNameValue applicant;
	private Date admissionDate;
	private PersonCoveredJoinType joinType;
	/**
	 * The three flags below are Boolean wrappers, so null is distinct from false, and unboxing
	 * them without a check can throw NullPointerException.
	 */
	private Boolean  isBillScheduledForAdhocPeriod;
	private Boolean isBillingDoneForAdhocPeriod;
	private Boolean isEntryDoneByParentPortal;
	
	public WSNameValue getStudent() {
		return student;
	}
	public void setStudent(WSNameValue student) {
		this.student = student;
	}
	public WSNameValue getFeePlanRule() {
		return feePlanRule;
	}
	public FeePersonIdType getFeePersonIdType() {
		return feePersonIdType;
	}	
	public String getJoinSequence() {
		return joinSequence;
	}
	public void setJoinSequence(String joinSequence) {
		this.joinSequence = joinSequence;
	}
	public Date getJoinDate() {
		return joinDate;
	}
	/**
	 * joinDate, withdrawalDate and lastBilledDate are all read through DateDeserializer.
	 * setAdmissionDate has no such annotation, so admissionDate takes Jackson's default Date
	 * parsing.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setJoinDate(Date joinDate) {
		this.joinDate = joinDate;
	}
	public Date getWithdrawalDate() {
		return withdrawalDate;
	}
	@JsonDeserialize(using = DateDeserializer.class)
	public void setWithdrawalDate(Date withdrawalDate) {
		this.withdrawalDate = withdrawalDate;
	}
	public Date getLastBilledDate() {
		return lastBilledDate;
	}
	@JsonDeserialize(using = DateDeserializer.class)
	public void setLastBilledDate(Date lastBilledDate) {
		this.lastBilledDate = lastBilledDate;
	}
	public void setFeePlanRule(WSNameValue feePlanRule) {
		this.feePlanRule = feePlanRule;
	}
	public void setFeePersonIdType(FeePersonIdType feePersonIdType) {
		this.feePersonIdType = feePersonIdType;
	}
	public WSNameValue getUser() {
		return user;
	}
	public void setUser(WSNameValue user) {
		this.user = user;
	}
	public WSNameValue getApplicant() {
		return applicant;
	}
	public void setApplicant(WSNameValue applicant) {
		this.applicant = applicant;
	}
	public Date getAdmissionDate() {
		return admissionDate;
	}
	public void setAdmissionDate(Date admissionDate) {
		this.admissionDate = admissionDate;
	}
	/**
	 * These JPA annotations ask for the enum to be stored by its constant name in a column called
	 * personJoinedType. That column name differs from the property name joinType.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "personJoinedType")
	public PersonCoveredJoinType getJoinType() {
		return this.joinType;
	}
	public void setJoinType(PersonCoveredJoinType joinType) {
		this.joinType = joinType;
	}
	/**
	 * Jackson derives the property name isBillScheduledForAdhocPeriod from this getter and keeps
	 * the is prefix, because the type is Boolean and the method name starts with get.
	 */
	public Boolean getIsBillScheduledForAdhocPeriod() {
		return isBillScheduledForAdhocPeriod;
	}
	public void setIsBillScheduledForAdhocPeriod(Boolean isBillScheduledForAdhocPeriod) {
		this.isBillScheduledForAdhocPeriod = isBillScheduledForAdhocPeriod;
	}
	public Boolean getIsBillingDoneForAdhocPeriod() {
		return isBillingDoneForAdhocPeriod;
	}
	public void setIsBillingDoneForAdhocPeriod(Boolean isBillingDoneForAdhocPeriod) {
		this.isBillingDoneForAdhocPeriod = isBillingDoneForAdhocPeriod;
	}
	public Boolean getIsEntryDoneByParentPortal() {
		return isEntryDoneByParentPortal;
	}
	public void setIsEntryDoneByParentPortal(Boolean isEntryDoneByParentPortal) {
		this.isEntryDoneByParentPortal = isEntryDoneByParentPortal;
	}	
}
