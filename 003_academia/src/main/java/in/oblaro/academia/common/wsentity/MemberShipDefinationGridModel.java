/*
 * Carries one membership definition as a flat grid row, with the committee as a Long id and the
 * membership type, fee plan, fee plan rule and user as plain strings, where
 * MemberShipDefinationModel holds nested objects for these. @XmlRootElement lets JAXB marshal it
 * as a root element. No access type is set, so JAXB maps each public getter/setter pair as a
 * property. Every accessor only reads or writes its field, and WSBaseEntity's fields come along
 * through inheritance.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class MemberShipDefinationGridModel extends WSBaseEntity {

	/**
	 * Only the committee's id is kept here, not a committee object; it is null until set.
	 */
	private Long committeeID;

	private String membershiptype;

	private Date memberShipStartDate;

	private Date memberShipEndDate;

	/**
	 * The application window is stored apart from the membership period, and nothing here checks
	 * the order of either pair of dates or how the two pairs relate.
	 */
	private Date applicationStartDate;

	private Date applicationEndDate;

	/**
	 * The flags are Boolean wrappers, so null (never set) stays distinct from false, and unboxing
	 * a null one into a boolean throws NullPointerException.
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

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getMembershiptype() {
		return membershiptype;
	}

	public void setMembershiptype(String membershiptype) {
		this.membershiptype = membershiptype;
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

	public Boolean getAdditionalMembership() {
		return additionalMembership;
	}

	public void setAdditionalMembership(Boolean additionalMembership) {
		this.additionalMembership = additionalMembership;
	}

}
