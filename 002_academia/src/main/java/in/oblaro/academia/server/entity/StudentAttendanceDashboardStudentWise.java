/*
 * Persists attendance totals for one admission within a section and academy location: total,
 * present and absent counts plus whole-number present and absent percentages. Envers records every
 * change in a history table, and ids come from this table's own sequence. The location, section,
 * admission and the five numeric getters carry required checks in the create and update groups,
 * and the three links are non-nullable join columns. Two changed counts ride along in memory only.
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

@Audited
@AuditTable(value = "student_attendance_dashboard_student_wise_history")
@Entity
@Table(name= "student_attendance_dashboard_student_wise")
@SequenceGenerator(name = "generator", sequenceName = "student_attendance_dashboard_student_wise_seq")
public class StudentAttendanceDashboardStudentWise extends BaseEntity
{
	/**
	 * All three links are lazy, so their fields must be read while the persistence session is
	 * still open.
	 */
	private AcademyLocation academyLocation;
	private Section section;
	private Admission admission;
	/**
	 * Nothing in this class derives a percentage from the counts, so a caller that changes present
	 * or absent records must set the matching percentage as well.
	 */
	private long totalRecords;
	private long presentRecords;
	private long absentRecords;
	private int presentPercentage;
	private int absentPercentage;
	private long changedPresentRecords;
	private long changedAbsentRecords;
	

	/**
	 * Here the mapping comes before the validation check, the reverse of the admission and section
	 * getters; the order of these annotations has no effect.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name= "academyLocationId",nullable=false)
	@NotNull(message = "academyLocationId_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}
	

	/**
	 * Each numeric getter pairs its column with a required check in both groups, each reporting
	 * its own message key.
	 */
	@Column(name= "totalRecords")
	@NotNull(message = "totalRecords_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public long getTotalRecords() {
		return totalRecords;
	}

	public void setTotalRecords(long totalRecords) {
		this.totalRecords = totalRecords;
	}

	@Column(name= "presentRecords")
	@NotNull(message = "presentRecords_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public long getPresentRecords() {
		return presentRecords;
	}

	public void setPresentRecords(long presentRecords) {
		this.presentRecords = presentRecords;
	}

	@Column(name= "absentRecords")
	@NotNull(message = "absentRecords_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public long getAbsentRecords() {
		return absentRecords;
	}

	public void setAbsentRecords(long absentRecords) {
		this.absentRecords = absentRecords;
	}

	@Column(name= "presentPercentage")
	@NotNull(message = "presentPercentage_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public int getPresentPercentage() {
		return presentPercentage;
	}

	public void setPresentPercentage(int presentPercentage) {
		this.presentPercentage = presentPercentage;
	}

	@Column(name= "absentPercentage")
	@NotNull(message = "absentPercentage_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public int getAbsentPercentage() {
		return absentPercentage;
	}

	public void setAbsentPercentage(int absentPercentage) {
		this.absentPercentage = absentPercentage;
	}

	/**
	 * Ties the totals to a single admission; both bean validation and the non-nullable join column
	 * require it.
	 */
	@NotNull(message = "admissionId_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name= "admissionId",nullable=false)
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@NotNull(message = "sectionId_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name= "sectionId",nullable=false)
	public Section getSection() {
		return section;
	}

	public void setSection(Section section) {
		this.section = section;
	}
	/**
	 * Not mapped, so the value exists only on this instance and is 0 on any row loaded from the
	 * database.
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
