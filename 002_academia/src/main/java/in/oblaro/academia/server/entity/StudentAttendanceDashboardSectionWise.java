/*
 * Persists one row of attendance totals for an academy location, section, course, component,
 * variant and calendar date, with present and absent counts and whole-number percentages.
 * Hibernate Envers copies each saved change into a history table, and ids draw on this table's own
 * sequence. Two changed counts are held in memory only and are never stored. No code here derives
 * the totals or the percentages, so callers must keep them consistent when they set them.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Auditing covers every persisted property; the two transient counts stay out of both the main
 * table and the history table.
 */
@Audited
@AuditTable(value = "student_attendance_dashboard_section_wise_history")
@Entity
@Table(name= "student_attendance_dashboard_section_wise")
@SequenceGenerator(name = "generator", sequenceName = "student_attendance_dashboard_section_wise_seq")
public class StudentAttendanceDashboardSectionWise extends BaseEntity
{
	/**
	 * Each of the five links is loaded lazily, so reading a linked entity's fields outside an open
	 * session fails; only the location also has a bean-validation check before save.
	 */
	private AcademyLocation academyLocation;
	private Section section;
	private Course course;
	private CourseComponent courseComponent;
	private CourseVariant courseVariant;
	/**
	 * The getter maps this as DATE, so only the day is stored and any time part set here is lost
	 * once the row is saved and read back.
	 */
	private Date date;
	private long totalRecords;
	private long presentRecords;
	private long absentRecords;
	private long changedPresentRecords;
	private long changedAbsentRecords;
	/**
	 * Percentages are ints while the counts are longs; nothing here checks their range or their
	 * match with the counts, e.g. 7 present of 8 total is 87.5, which the caller must round before
	 * setting.
	 */
	private int presentPercentage;
	private int absentPercentage;

	/**
	 * The check runs only in the create and update validation groups, reporting the message key
	 * and error payload given here.
	 */
	@NotNull(message = "academyLocationId_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name= "academyLocationId",nullable=false)
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}
	
	@Column(name= "totalRecords")
	public long getTotalRecords() {
		return totalRecords;
	}

	public void setTotalRecords(long totalRecords) {
		this.totalRecords = totalRecords;
	}

	@Column(name= "presentRecords")
	public long getPresentRecords() {
		return presentRecords;
	}

	public void setPresentRecords(long presentRecords) {
		this.presentRecords = presentRecords;
	}

	@Column(name= "absentRecords")
	public long getAbsentRecords() {
		return absentRecords;
	}

	public void setAbsentRecords(long absentRecords) {
		this.absentRecords = absentRecords;
	}

	@Column(name= "presentPercentage")
	public int getPresentPercentage() {
		return presentPercentage;
	}

	public void setPresentPercentage(int presentPercentage) {
		this.presentPercentage = presentPercentage;
	}

	@Column(name= "absentPercentage")
	public int getAbsentPercentage() {
		return absentPercentage;
	}

	public void setAbsentPercentage(int absentPercentage) {
		this.absentPercentage = absentPercentage;
	}

	/**
	 * The join column is declared not nullable, but unlike the location there is no
	 * bean-validation check, so a missing section is not caught by validation.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name= "sectionId",nullable=false)
	public Section getSection() {
		return section;
	}

	public void setSection(Section section) {
		this.section = section;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name= "courseId",nullable=false)
	public Course getCourse() {
		return course;
	}
   public void setCourse(Course course) {
	this.course = course;
   }
   @ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name= "componentId",nullable=false)
	public CourseComponent getCourseComponent() {
		return courseComponent;
	}

	public void setCourseComponent(CourseComponent courseComponent) {
		this.courseComponent = courseComponent;
	}
	@Temporal(TemporalType.DATE)
	@Column(name= "date")
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name= "courseVariantId",nullable=false)
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}
	/**
	 * Transient, so the value lives only on the loaded object, is neither saved nor audited, and
	 * is 0 on any row freshly read back.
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
