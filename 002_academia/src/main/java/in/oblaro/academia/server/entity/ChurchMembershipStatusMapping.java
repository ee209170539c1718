/*
 * Maps a join row in church_membershipstatus_mapping, audited to
 * church_membershipstatus_mapping_history, that pairs one ChurchInformation with one
 * MembershipStatus.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "church_membershipstatus_mapping_history")
@Entity
@Table(name = "church_membershipstatus_mapping")
@SequenceGenerator(name = "generator", sequenceName = "church_membershipStatus_seq")
public class ChurchMembershipStatusMapping extends BaseEntity {

	private MembershipStatus membershipStatus;
	
	private ChurchInformation churchInformation;

	/**
	 * Both join columns are nullable and load only when first read. Nothing in this mapping
	 * requires either link to be set.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "membershipStatusId")
	public MembershipStatus getMembershipStatus() {
		return membershipStatus;
	}

	public void setMembershipStatus(MembershipStatus membershipStatus) {
		this.membershipStatus = membershipStatus;
	}

	/**
	 * This is the owning side of ChurchInformation.getChurchMembershipStatusMappings, so the
	 * churchInfoId value is written from this field.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "churchInfoId")
	public ChurchInformation getChurchInformation() {
		return churchInformation;
	}

	public void setChurchInformation(ChurchInformation churchInformation) {
		this.churchInformation = churchInformation;
	}
	
    
    
}
