/*
 * Tracks, for one faculty member and one profile tab, whether that tab is filled in and whether
 * filling it is required. The faculty is stored as a plain id column, and changes are audited into
 * faculty_profile_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.PersonTabs;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * This FacultyProfile Entity class is used to store the information of a faculty
 * profile.
 * 
 *
 */
@Audited
@AuditTable("faculty_profile_history")
@Entity
@Table(name = "faculty_profile")
@SequenceGenerator(name = "generator", sequenceName = "faculty_profile_seq")
public class FacultyProfile extends VersionableEntity {

	/**
	 * A plain NOT NULL number, not a foreign-key mapping. No join or existence check happens
	 * through this entity.
	 */
	private Long facultyId;

	/**
	 * Stored as the PersonTabs constant's name, so renaming a constant leaves earlier rows holding
	 * a name that no longer matches.
	 */
	private PersonTabs tabName;

	/**
	 * Starts false. isMandatory has no default, yet its column is also NOT NULL, so it must be set
	 * before the row is inserted.
	 */
	private Boolean isFilled = false;

	private Boolean isMandatory;

	@Column(name = "facultyId", nullable = false)
	public Long getFacultyId() {
		return facultyId;
	}

	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "tabName", nullable = false)
	public PersonTabs getTabName() {
		return tabName;
	}

	public void setTabName(PersonTabs tabName) {
		this.tabName = tabName;
	}

	@Column(name = "isFilled", nullable = false)
	public Boolean getIsFilled() {
		return isFilled;
	}

	public void setIsFilled(Boolean isFilled) {
		this.isFilled = isFilled;
	}

	@Column(name = "isMandatory", nullable = false)
	public Boolean getIsMandatory() {
		return isMandatory;
	}

	public void setIsMandatory(Boolean isMandatory) {
		this.isMandatory = isMandatory;
	}

}
