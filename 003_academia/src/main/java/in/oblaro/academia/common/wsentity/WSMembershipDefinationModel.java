/*
 * Holds a membership definition in typed form: the committee, membership type, fee plan, fee plan
 * rule and user are Long ids, and the membership and application period bounds are java.util.Date
 * values. No JAXB or custom Jackson annotations appear, so dates use the mapper's default Date
 * handling. There are accessors only, and no ordering between the dates is enforced here.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

public class WSMembershipDefinationModel extends WSBaseEntity{
	
	/**
	 * An id, named without the ID suffix that committeeID uses in the string-form class, so the
	 * two classes' properties do not share names.
	 */
	private Long committee;

	private Long membershipType;

	/**
	 * Setters keep the caller's Date reference rather than a copy, so mutating that Date
	 * afterwards changes this object too; the same holds for the other three dates.
	 */
	private Date memberShipStartDate;

	private Date memberShipEndDate;

	private Date applicationStartDate;

	private Date applicationEndDate;

	/**
	 * Boxed flags with no default, so each reads null until set.
	 */
	private Boolean isOnlineApplication;

	private Boolean isFeeApplicable;

	private Boolean isAutoApprove;

	private Long feePlan;

	private Long feePlanRule;
	
	private Long user;
	
	private Boolean additionalMembership;

	public Long getCommittee() {
		return committee;
	}

	public void setCommittee(Long committee) {
		this.committee = committee;
	}

	public Long getMembershipType() {
		return membershipType;
	}

	public void setMembershipType(Long membershipType) {
		this.membershipType = membershipType;
	}

	public Date getMemberShipStartDate() {
		return memberShipStartDate;
	}

	public void setMemberShipStartDate(Date memberShipStartDate) {
		this.memberShipStartDate = memberShipStartDate;
	}

	public Date getMemberShipEndDate() {
		return memberShipEndDate;
	}

	public void setMemberShipEndDate(Date memberShipEndDate) {
		this.memberShipEndDate = memberShipEndDate;
	}

	public Date getApplicationStartDate() {
		return applicationStartDate;
	}

	public void setApplicationStartDate(Date applicationStartDate) {
		this.applicationStartDate = applicationStartDate;
	}

	public Date getApplicationEndDate() {
		return applicationEndDate;
	}

	public void setApplicationEndDate(Date applicationEndDate) {
		this.applicationEndDate = applicationEndDate;
	}

	public Boolean getIsOnlineApplication() {
		return isOnlineApplication;
	}

	public void setIsOnlineApplication(Boolean isOnlineApplication) {
		this.isOnlineApplication = isOnlineApplication;
	}

	public Boolean getIsFeeApplicable() {
		return isFeeApplicable;
	}

	public void setIsFeeApplicable(Boolean isFeeApplicable) {
		this.isFeeApplicable = isFeeApplicable;
	}

	public Boolean getIsAutoApprove() {
		return isAutoApprove;
	}

	public void setIsAutoApprove(Boolean isAutoApprove) {
		this.isAutoApprove = isAutoApprove;
	}

	public Long getFeePlan() {
		return feePlan;
	}

	public void setFeePlan(Long feePlan) {
		this.feePlan = feePlan;
	}

	public Long getFeePlanRule() {
		return feePlanRule;
	}

	public void setFeePlanRule(Long feePlanRule) {
		this.feePlanRule = feePlanRule;
	}

	public Long getUser() {
		return user;
	}

	public void setUser(Long user) {
		this.user = user;
	}

	public Boolean getAdditionalMembership() {
		return additionalMembership;
	}

	public void setAdditionalMembership(Boolean additionalMembership) {
		this.additionalMembership = additionalMembership;
	}

	
}
