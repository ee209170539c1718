/*
 * Maps one membership setup for a committee to membership_defination, audited into its history
 * table. It holds the MembershipType offered, the application and membership date windows, a fee
 * plan and fee plan rule, and a User reference. It also holds flags for online application, fees,
 * auto approval and additional membership. The class only holds and maps these values and does not
 * compare them with each other.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "membership_defination")
@AuditTable(value = "membership_defination_history")
@Audited
@SequenceGenerator(name = "generator", sequenceName = "membership_defination_seq")
public class MemberShipDefination extends BaseEntity {

	private Committee committee;
	private MembershipType membershipType;
	/**
	 * All four dates are mapped as date only, so any time of day is dropped on save. The
	 * application window and the membership window are separate pairs of columns.
	 */
	private Date memberShipStartDate;
	private Date memberShipEndDate;
	private Date applicationStartDate;
	private Date applicationEndDate;
	/**
	 * The flags are Boolean objects, so each may be null as well as true or false. Unboxing a null
	 * flag into a boolean throws NullPointerException.
	 */
	private Boolean isOnlineApplication;
	private Boolean isFeeApplicable;
	private Boolean isAutoApprove;
	private FeePlan feePlan;
	private FeePlanRule feePlanRule;
	private User user;
	private Boolean additionalMembership;
	
	/**
	 * Committee, user, fee plan and fee plan rule are lazy many-to-one links, loaded only when
	 * first read inside an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "committeeId")
	public Committee getCommittee() {
		return committee;
	}

	public void setCommittee(Committee committee) {
		this.committee = committee;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
	
	@Temporal(TemporalType.DATE)
	@Column(name="applicationStartDate")
	public Date getApplicationStartDate() {
		return applicationStartDate;
	}

	public void setApplicationStartDate(Date applicationStartDate) {
		this.applicationStartDate = applicationStartDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name="applicationEndDate")
	public Date getApplicationEndDate() {
		return applicationEndDate;
	}

	public void setApplicationEndDate(Date applicationEndDate) {
		this.applicationEndDate = applicationEndDate;
	}
	
	@Temporal(TemporalType.DATE)
	@Column(name="memberShipStartDate")
	public Date getMemberShipStartDate() {
		return memberShipStartDate;
	}

	public void setMemberShipStartDate(Date memberShipStartDate) {
		this.memberShipStartDate = memberShipStartDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name="memberShipEndDate")
	public Date getMemberShipEndDate() {
		return memberShipEndDate;
	}

	public void setMemberShipEndDate(Date memberShipEndDate) {
		this.memberShipEndDate = memberShipEndDate;
	}
	
	/**
	 * The rule and the plan have separate columns, feeplanruleId and feeplanId, so each is stored
	 * on its own and nothing in this class ties one to the other.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feeplanruleId")
	public FeePlanRule getFeePlanRule() {
		return feePlanRule;
	}

	public void setFeePlanRule(FeePlanRule feePlanRule) {
		this.feePlanRule = feePlanRule;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feeplanId")
	public FeePlan getFeePlan() {
		return feePlan;
	}

	public void setFeePlan(FeePlan feePlan) {
		this.feePlan = feePlan;
	}
	
	/**
	 * Fetched eagerly, so loading a definition also loads its membership type; the key is held in
	 * this table's membershiptypeId column.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "membershiptypeId")
	public MembershipType getMembershipType() {
		return membershipType;
	}

	public void setMembershipType(MembershipType membershipType) {
		this.membershipType = membershipType;
	}
	
	@Column(name="isOnlineApplication")
	public Boolean getIsOnlineApplication() {
		return isOnlineApplication;
	}

	public void setIsOnlineApplication(Boolean isOnlineApplication) {
		this.isOnlineApplication = isOnlineApplication;
	}
	
	@Column(name="isFeeApplicable")
	public Boolean getIsFeeApplicable() {
		return isFeeApplicable;
	}

	public void setIsFeeApplicable(Boolean isFeeApplicable) {
		this.isFeeApplicable = isFeeApplicable;
	}

	@Column(name="isAutoApprove")
	public Boolean getIsAutoApprove() {
		return isAutoApprove;
	}

	public void setIsAutoApprove(Boolean isAutoApprove) {
		this.isAutoApprove = isAutoApprove;
	}

	@Column(name="additionalMembership")
	public Boolean getAdditionalMembership() {
		return additionalMembership;
	}

	public void setAdditionalMembership(Boolean additionalMembership) {
		this.additionalMembership = additionalMembership;
	}
	
	
}
