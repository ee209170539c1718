/*
 * Holds one stored attendance summary per academy location and faculty member: total, present and
 * absent counts and whole-number percentages, with no date column. Two further counters are
 * transient and never reach the table. Envers audits persisted changes into
 * faculty_attendance_dashboard_faculty_wise_history, and ids come from the sequence declared here.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Entity representing the Faculty Attendance Dashboard FacultyWise.
 *
 */
@Entity
@Audited
@AuditTable("faculty_attendance_dashboard_faculty_wise_history")
@Table(name = "faculty_attendance_dashboard_faculty_wise")
@SequenceGenerator(name = "generator", sequenceName = "faculty_attendance_dashboard_faculty_wise_seq")
public class FacultyAttendanceDashboardFacultyWise extends BaseEntity {

	private AcademyLocation academyLocation;
	private Staff faculty;

	/**
	 * The counters are primitives, so a fresh instance reports 0 for each until a setter runs.
	 */
	private long totalRecords;
	private long presentRecords;
	private long absentRecords;

	/**
	 * The percentages are whole numbers. This class only stores them, so the caller that computes
	 * them decides the rounding.
	 */
	private int presentPercentage;
	private int absentPercentage;

	/**
	 * These two counters back the transient getters further down. They hold working values that
	 * are never stored.
	 */
	private long changedPresentRecords;
	private long changedAbsentRecords;

	/**
	 * This is a lazy many-to-one: the location proxy loads on first access and needs an open
	 * persistence session at that moment.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId", nullable = false)
	@NotNull(message = "academyLocationId_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * Both this link and the location are declared non-null on their join columns and under the
	 * create and update validation groups. Set both before saving.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "facultyId", nullable = false)
	@NotNull(message = "facultyId_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public Staff getFaculty() {
		return faculty;
	}

	public void setFaculty(Staff faculty) {
		this.faculty = faculty;
	}

	@Column(name = "totalRecords")
	@NotNull(message = "totalRecords_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public long getTotalRecords() {
		return totalRecords;
	}

	public void setTotalRecords(long totalRecords) {
		this.totalRecords = totalRecords;
	}

	@Column(name = "presentRecords")
	@NotNull(message = "presentRecords_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public long getPresentRecords() {
		return presentRecords;
	}

	public void setPresentRecords(long presentRecords) {
		this.presentRecords = presentRecords;
	}

	@Column(name = "absentRecords")
	@NotNull(message = "absentRecords_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public long getAbsentRecords() {
		return absentRecords;
	}

	public void setAbsentRecords(long absentRecords) {
		this.absentRecords = absentRecords;
	}

	@Column(name = "presentPercentage")
	@NotNull(message = "presentPercentage_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public int getPresentPercentage() {
		return presentPercentage;
	}

	public void setPresentPercentage(int presentPercentage) {
		this.presentPercentage = presentPercentage;
	}

	@Column(name = "absentPercentage")
	@NotNull(message = "absentPercentage_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public int getAbsentPercentage() {
		return absentPercentage;
	}

	public void setAbsentPercentage(int absentPercentage) {
		this.absentPercentage = absentPercentage;
	}

	/**
	 * This value exists only on the loaded object. It starts at 0 whenever the entity is loaded
	 * again.
	 */
	@Transient
	public long getChangedPresentRecords() {
		return changedPresentRecords;
	}

	public void setChangedPresentRecords(long changedPresentRecords) {
		this.changedPresentRecords = changedPresentRecords;
	}

	@Transient
	public long getChangedAbsentRecords() {
		return changedAbsentRecords;
	}

	public void setChangedAbsentRecords(long changedAbsentRecords) {
		this.changedAbsentRecords = changedAbsentRecords;
	}
}
