/*
 * Maps a group on the mobile side to mobile_group, described by a group type, a numeric type id
 * and a string group id. Attendance records and group-user links point to it as their parent. Both
 * of its collections are inverse sides, because the foreign keys live on MobileAttendance.group
 * and MobileGroupUser.mobileGroup, so a link persists only when it is set on the child. Revisions
 * go to mobile_group_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.MobileERPGroupType;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "mobile_group_history")
@Entity
@Table(name = "mobile_group")
@SequenceGenerator(name = "generator", sequenceName = "mobile_group_seq")
@DynamicInsert
@DynamicUpdate
public class MobileGroup extends MobileBaseEntity {

	private MobileERPGroupType groupType;

	private Long typeId;

	private String groupId;

	/**
	 * Both sets start empty rather than null, so callers can add to them on a new group. A setter
	 * can still replace either set with null.
	 */
	private Set<MobileAttendance> mobileAttendances = new HashSet<>(0);

	private Set<MobileGroupUser> mobileGroupUsers = new HashSet<MobileGroupUser>(0);

	@Column(name = "groupType")
	@Enumerated(EnumType.STRING)
	public MobileERPGroupType getGroupType() {
		return this.groupType;
	}

	public void setGroupType(MobileERPGroupType groupType) {
		this.groupType = groupType;
	}

	@Column(name = "typeId")
	public Long getTypeId() {
		return this.typeId;
	}

	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}

	@Column(name = "groupId")
	public String getGroupId() {
		return this.groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	// This will make mobile attendance having Many-to-One relation with Mobile
	// Group
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "group")
	public Set<MobileAttendance> getMobileAttendances() {
		return mobileAttendances;
	}

	public void setMobileAttendances(Set<MobileAttendance> mobileAttendances) {
		this.mobileAttendances = mobileAttendances;
	}

	/**
	 * Every persist, merge, remove, refresh and detach on the group also applies to its
	 * MobileGroupUser rows, so removing a group removes its memberships. Attendance records get no
	 * such cascade.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "mobileGroup", cascade = CascadeType.ALL)
	public Set<MobileGroupUser> getMobileGroupUsers() {
		return mobileGroupUsers;
	}

	public void setMobileGroupUsers(Set<MobileGroupUser> MobileGroupUsers) {
		this.mobileGroupUsers = MobileGroupUsers;
	}

}
