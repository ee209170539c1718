/*
 * Audited link row that attaches one extra MembershipType to a committee participant, together
 * with references to a membership definition and a bill header. Every reference is a lazy foreign
 * key, and the entity holds no values of its own.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("additional_membership_type_history")
@Entity
@Table(name = "additional_membership_type")
@SequenceGenerator(name = "generator", sequenceName = "additional_membership_type_seq")
public class AdditionalMembershipType extends BaseEntity {

	private CommitteeParticipant committeeParticipant;
	/**
	 * Despite the field name, this holds a MembershipType, not an AdditionalMembershipType.
	 */
	private MembershipType additionalMembershipType;
	private MemberShipDefination membershipDefination;
	private BillHeader billHeader;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "membershipDefinationId")
	public MemberShipDefination getMembershipDefination() {
		return membershipDefination;
	}

	public void setMembershipDefination(MemberShipDefination membershipDefination) {
		this.membershipDefination = membershipDefination;
	}

	@JoinColumn(name = "billId")
	@ManyToOne(fetch = FetchType.LAZY)
	public BillHeader getBillHeader() {
		return billHeader;
	}

	public void setBillHeader(BillHeader billHeader) {
		this.billHeader = billHeader;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "committeeParticipantId")
	public CommitteeParticipant getCommitteeParticipant() {
		return committeeParticipant;
	}

	public void setCommitteeParticipant(CommitteeParticipant committeeParticipant) {
		this.committeeParticipant = committeeParticipant;
	}

	/**
	 * Declared one-to-one through the column membershiptype, whereas the other three links are
	 * many-to-one; the column name is all lower case, unlike the other join columns.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "membershiptype")
	public MembershipType getAdditionalMembershipType() {
		return additionalMembershipType;
	}

	public void setAdditionalMembershipType(MembershipType additionalMembershipType) {
		this.additionalMembershipType = additionalMembershipType;
	}

}
