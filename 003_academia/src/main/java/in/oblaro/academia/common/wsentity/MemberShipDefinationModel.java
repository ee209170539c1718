/*
 * Carries a membership definition with its related data as nested web-service objects: the
 * committee, the membership type as a name/value pair, the fee plan, the fee plan rule and the
 * user. It keeps the same dates and flags as MemberShipDefinationGridModel, which holds plain ids
 * and strings in place of these objects. @XmlRootElement lets JAXB marshal it as a root element,
 * and each public getter/setter pair is mapped as a property, nested objects included.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class MemberShipDefinationModel extends WSBaseEntity {

	private WSCommittee committee;

	/**
	 * Typed as WSNameValue, where the grid row keeps a plain String membershiptype.
	 */
	private WSNameValue membershipType;

	private Date memberShipStartDate;

	private Date memberShipEndDate;

	private Date applicationStartDate;

	private Date applicationEndDate;

	/**
	 * These flags are Boolean wrappers: null means unset, which differs from false, and a null one
	 * throws NullPointerException if unboxed.
	 */
	private Boolean isOnlineApplication;

	private Boolean isFeeApplicable;

	private Boolean isAutoApprove;
	
	/**
	 * The fee plan and its rule are held as separate references, and nothing here checks that the
	 * rule belongs to the plan.
	 */
	private WSFeePlan feePlan;
	
	private WSFeePlanRule feePlanRule;
	
	private WSUser user;
	
	/**
	 * additionalMembership is a Boolean like the other flags, so it too may be null.
	 */
	private Boolean additionalMembership;

	public WSCommittee getCommittee() {
		return committee;
	}

	public void setCommittee(WSCommittee committee) {
		this.committee = committee;
	}

	public WSNameValue getMembershipType() {
		return membershipType;
	}

	public void setMembershipType(WSNameValue membershipType) {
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

	public WSFeePlan getFeePlan() {
		return feePlan;
	}

	public void setFeePlan(WSFeePlan feePlan) {
		this.feePlan = feePlan;
	}

	public WSFeePlanRule getFeePlanRule() {
		return feePlanRule;
	}

	public void setFeePlanRule(WSFeePlanRule feePlanRule) {
		this.feePlanRule = feePlanRule;
	}

	public WSUser getUser() {
		return user;
	}

	public void setUser(WSUser user) {
		this.user = user;
	}

	public Boolean getAdditionalMembership() {
		return additionalMembership;
	}

	public void setAdditionalMembership(Boolean additionalMembership) {
		this.additionalMembership = additionalMembership;
	}
	
	

}
