/*
 * Maps one named membership status to membership_status, audited into membership_status_history.
 * The membershipStatus text must be unique on create and update, and a clash is reported with the
 * membershipStatus_notunique key at Error severity.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "membership_status")
@AuditTable(value = "membership_status_history")
@Audited
@SequenceGenerator(name = "generator", sequenceName = "membership_seq")
@UniqueFieldConstraint.List({
		@UniqueFieldConstraint(properties = {
				"membershipStatus" }, message = "membershipStatus_notunique", groups = { CreateGroup.class,
						UpdateGroup.class }, payload = Severity.Error.class) })
public class MembershipStatus extends BaseEntity {
	// The only field declared here; its uniqueness rule is the one check this class declares.
	private String membershipStatus;

	@Column(name = "membershipStatus")
	public String getMembershipStatus() {
		return membershipStatus;
	}
	public void setMembershipStatus(String membershipStatus) {
		this.membershipStatus = membershipStatus;
	}

}
