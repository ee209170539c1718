/*
 * Stores one hostel restriction rule as an audited row, combining a free-text restriction type
 * with an optional user group, gender, program group and a status. Hostels, buildings, floors and
 * rooms each point back to a rule through their own hostelRestrictionType property. The four sets
 * here are inverse views of those links, loaded lazily on first access, so the rule itself never
 * writes the foreign keys behind them.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.Status;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Envers writes each revision to hostel_restriction_type_history. Dynamic insert puts only
 * non-null columns into an INSERT, and dynamic update puts only changed columns into an UPDATE.
 */
@Audited
@AuditTable(value = "hostel_restriction_type_history")
@Entity
@Table(name = "hostel_restriction_type")
@SequenceGenerator(name = "generator", sequenceName = "hostel_restriction_type_seq")
@DynamicInsert
@DynamicUpdate
public class HostelRestrictionType extends BaseEntity {

	/**
	 * The user group and program group are optional many-to-one links, joined through userGroupId
	 * and programGroupId.
	 */
	private UsersGroup usersGroup;
	private String restrictionType;
	private GenderCSM gender;
	private Status status;
	private ProgramGroup programGroup;

	/**
	 * Starting with empty sets means a new, unsaved rule returns an empty collection instead of
	 * null from each of its four getters.
	 */
	private Set<HostelRoom> hostelRooms = new HashSet<>(0);
	private Set<Hostel> hostels = new HashSet<>(0);
	private Set<HostelBuilding> hostelBuildings = new HashSet<>(0);
	private Set<HostelFloor> hostelFloors = new HashSet<>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userGroupId")
	public UsersGroup getUsersGroup() {
		return this.usersGroup;
	}

	public void setUsersGroup(UsersGroup usersGroup) {
		this.usersGroup = usersGroup;
	}

	@Column(name = "restrictionType", length = 60)
	public String getRestrictionType() {
		return this.restrictionType;
	}

	public void setRestrictionType(String restrictionType) {
		this.restrictionType = restrictionType;
	}

	/**
	 * The column holds the enum constant's name, so a constant longer than 10 characters will not
	 * fit, and renaming a constant stops old rows from matching.
	 */
	@Column(name = "status", length = 10)
	@Enumerated(EnumType.STRING)
	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	/**
	 * Adding a room to this set alone saves nothing. The link is written only through HostelRoom's
	 * own hostelRestrictionType, because that side owns restrictionTypeId; the same holds for the
	 * three sets below.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "hostelRestrictionType")
	public Set<HostelRoom> getHostelRooms() {
		return this.hostelRooms;
	}

	public void setHostelRooms(Set<HostelRoom> hostelRooms) {
		this.hostelRooms = hostelRooms;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "hostelRestrictionType")
	public Set<Hostel> getHostels() {
		return this.hostels;
	}

	public void setHostels(Set<Hostel> hostels) {
		this.hostels = hostels;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "hostelRestrictionType")
	public Set<HostelBuilding> getHostelBuildings() {
		return this.hostelBuildings;
	}

	public void setHostelBuildings(Set<HostelBuilding> hostelBuildings) {
		this.hostelBuildings = hostelBuildings;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "hostelRestrictionType")
	public Set<HostelFloor> getHostelFloors() {
		return this.hostelFloors;
	}

	public void setHostelFloors(Set<HostelFloor> hostelFloors) {
		this.hostelFloors = hostelFloors;
	}

	/**
	 * Unlike the other references, the gender is loaded eagerly with every rule, through the
	 * genderId column.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "genderId")
	public GenderCSM getGender() {
		return this.gender;
	}

	public void setGender(GenderCSM gender) {
		this.gender = gender;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programGroupId")
	public ProgramGroup getProgramGroup() {
		return this.programGroup;
	}

	public void setProgramGroup(ProgramGroup programGroup) {
		this.programGroup = programGroup;
	}

}
