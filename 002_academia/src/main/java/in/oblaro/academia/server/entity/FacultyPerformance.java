/*
 * Records one faculty member's result against one performance parameter for an assessment year by
 * joining a Staff row and a FacultyPerformParam row. This class owns the join, so
 * performanceParamId is written from facultyPerformParam here, and FacultyPerformParam's set only
 * mirrors it. Changes are audited into faculty_performance_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * This FacultyPerformance Entity class is used to store the all faculty perform parameter with faculty.
 * <li>This entity have the referance of FacultyPerformParam and faculty,
 * faculty_performance,fac_perform_param
 * 
 */

@Audited
@AuditTable("faculty_performance_history")
@Entity
@Table(name = "faculty_performance")
@SequenceGenerator(name = "generator", sequenceName = "faculty_performance_seq")
public class FacultyPerformance extends BaseEntity {

	private FacultyPerformParam facultyPerformParam;
	/**
	 * Mapped to the facultyId column and loaded lazily. Reading the Staff fields needs an open
	 * session.
	 */
	private Staff faculty;
	/**
	 * Year and status are free text capped at 10 characters each. No format or allowed set of
	 * values is enforced here.
	 */
	private String assessmentYear;
	private String assessmentStatus;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "performanceParamId")
	public FacultyPerformParam getFacultyPerformParam() {
		return facultyPerformParam;
	}

	public void setFacultyPerformParam(FacultyPerformParam facultyPerformParam) {
		this.facultyPerformParam = facultyPerformParam;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "facultyId")
	public Staff getFaculty() {
		return faculty;
	}

	public void setFaculty(Staff faculty) {
		this.faculty = faculty;
	}

	@Column(name = "assessmentYear", length = 10)
	public String getAssessmentYear() {
		return assessmentYear;
	}

	public void setAssessmentYear(String assessmentYear) {
		this.assessmentYear = assessmentYear;
	}

	@Column(name = "assessmentStatus", length = 10)
	public String getAssessmentStatus() {
		return assessmentStatus;
	}

	public void setAssessmentStatus(String assessmentStatus) {
		this.assessmentStatus = assessmentStatus;
	}
}
