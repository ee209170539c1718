/*
 * Defines a committee membership offering in string form. It holds a committee id, membership
 * type, membership and application periods, online-application, fee and auto-approval flags, fee
 * plan and rule, user, and an additional-membership flag. All dates, and the type, fee plan, rule
 * and user, are plain Strings. Any parsing or format check is left to the code that reads them.
 * WSMembershipDefinationModel holds a similar set of fields typed as Dates and Long ids.
 * @XmlRootElement makes this class marshallable by JAXB as a top-level element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSMemberShipDefination extends WSBaseEntity{
	
	/**
	 * Only the committee is referenced by a numeric Long here; the other references below are
	 * Strings.
	 */
	private Long committeeID;

	private String membershiptype;

	/**
	 * Stored as free text, so nothing here guarantees a date format or that start precedes end.
	 */
	private String memberShipStartDate;

	private String memberShipEndDate;

	private String applicationStartDate;

	private String applicationEndDate;

	/**
	 * The four Boolean flags are boxed with no default, so each reads null until set and callers
	 * that unbox them must handle null.
	 */
	private Boolean isOnlineApplication;

	private Boolean isFeeApplicable;

	private Boolean isAutoApprove;

	private String feePlan;

	private String feePlanRule;
	
	private String user;
	
	private Boolean additionalMembership;

	public Long getCommitteeID() {
		return committeeID;
	}

	public void setCommitteeID(Long committeeID) {
		this.committeeID = committeeID;
	}

	/**
	 * These accessors give the bean property name membershiptype, with a lower-case t, which
	 * differs from membershipType in the typed model class, so JSON for this class must use this
	 * spelling.
	 */
	public String getMembershiptype() {
		return membershiptype;
	}

	public void setMembershiptype(String membershiptype) {
		this.membershiptype = membershiptype;
	}

	public String getMemberShipStartDate() {
		return memberShipStartDate;
	}

	public void setMemberShipStartDate(String memberShipStartDate) {
		this.memberShipStartDate = memberShipStartDate;
	}

	public String getMemberShipEndDate() {
		return memberShipEndDate;
	}

	public void setMemberShipEndDate(String memberShipEndDate) {
		this.memberShipEndDate = memberShipEndDate;
	}

	public String getApplicationStartDate() {
		return applicationStartDate;
	}

	public void setApplicationStartDate(String applicationStartDate) {
		this.applicationStartDate = applicationStartDate;
	}

	public String getApplicationEndDate() {
		return applicationEndDate;
	}

	public void setApplicationEndDate(String applicationEndDate) {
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

	public String getFeePlan() {
		return feePlan;
	}

	public void setFeePlan(String feePlan) {
		this.feePlan = feePlan;
	}

	public String getFeePlanRule() {
		return feePlanRule;
	}

	public void setFeePlanRule(String feePlanRule) {
		this.feePlanRule = feePlanRule;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public Boolean getAdditionalMembership() {
		return additionalMembership;
	}

	public void setAdditionalMembership(Boolean additionalMembership) {
		this.additionalMembership = additionalMembership;
	}

	

}
