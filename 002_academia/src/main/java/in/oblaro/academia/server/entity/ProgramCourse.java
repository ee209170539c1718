/*
 * Places a course in a program batch, with flags for whether it is optional, major or offered
 * yearly, a text of enrollment criteria, an optional course group and a set of ProgramCoursePeriod
 * children. Persistent changes are audited into program_courses_history. userId is transient and
 * exists only on the in-memory object.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "program_courses_history")
@Entity
@Table(name = "program_courses")
@SequenceGenerator(name = "generator", sequenceName = "program_courses_seq")
public class ProgramCourse extends BaseEntity {

	private Course course;
	private Batch batch;
	private Boolean whetherOptional;
	private String enrollmentCriteria;
	private Boolean isOfferedYearly;
	private Boolean whetherMajor;
	private Long userId;
	private CourseGroup courseGroup;
	private Set<ProgramCoursePeriod> programCoursePeriod = new HashSet<>(0);
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}
	public void setCourse(Course course) {
		this.course = course;
	}
	/**
	 * The batch is joined through the programBatchId column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchId")
	public Batch getBatch() {
		return batch;
	}
	public void setBatch(Batch batch) {
		this.batch = batch;
	}
	/**
	 * These Boolean flags have no default, so each can be true, false or null, and null must not
	 * be read as false.
	 */
	@Column(name = "whetherOptional")
	public Boolean getWhetherOptional() {
		return whetherOptional;
	}
	public void setWhetherOptional(Boolean whetherOptional) {
		this.whetherOptional = whetherOptional;
	}
	@Column(name = "enrollmentCriteria")
	public String getEnrollmentCriteria() {
		return enrollmentCriteria;
	}
	public void setEnrollmentCriteria(String enrollmentCriteria) {
		this.enrollmentCriteria = enrollmentCriteria;
	}
	@Column(name = "whetherMajor")
	public Boolean getWhetherMajor() {
		return whetherMajor;
	}
	public void setWhetherMajor(Boolean whetherMajor) {
		this.whetherMajor = whetherMajor;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseGroupId")
	public CourseGroup getCourseGroup() {
		return courseGroup;
	}
	public void setCourseGroup(CourseGroup courseGroup) {
		this.courseGroup = courseGroup;
	}

	/**
	 * The foreign key lives on ProgramCoursePeriod.programCourse, so a period added here must also
	 * point back to this course. Persist, merge and remove cascade to every period in the set.
	 */
	@OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "programCourse")
	public Set<ProgramCoursePeriod> getProgramCoursePeriod() {
		return programCoursePeriod;
	}
	public void setProgramCoursePeriod(Set<ProgramCoursePeriod> programCoursePeriod) {
		this.programCoursePeriod = programCoursePeriod;
	}
	
	@Column(name = "isOfferedYearly")
	public Boolean getIsOfferedYearly() {
		return isOfferedYearly;
	}
	
	public void setIsOfferedYearly(Boolean isOfferedYearly) {
		this.isOfferedYearly = isOfferedYearly;
	}

	/**
	 * Transient, so it is neither stored nor audited, and it is null on any instance loaded from
	 * the database until a caller sets it.
	 */
	@Transient
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}

}
