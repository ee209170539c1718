/*
 * Audited JPA entity placing a course in a batch, optionally within a course group, with flags for
 * optional, yearly and major courses. Its prerequisite entries are BatchCourseRequisites rows that
 * point back through their batchCourse field. No cascade is set on that collection, so requisites
 * are saved and removed on their own.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Ids come from program_batch_courses_seq, whose name differs from the batch_courses table.
 */
@Entity
@Table(name = "batch_courses")
@Audited
@AuditTable(value = "batch_courses_history")
@SequenceGenerator(name = "generator", sequenceName = "program_batch_courses_seq")
public class BatchCourse extends BaseEntity {

	private Batch batch;
	private Course course;
	private CourseGroup courseGroup;
	/**
	 * Each of the three flags is a Boolean, so an unset flag reads as null rather than false.
	 */
	private Boolean whetherOptional;
	private Boolean isOfferedYearly;
	private Boolean whetherMajor;

	/**
	 * Empty by default; as the inverse side, adding to this set alone writes nothing to the
	 * database.
	 */
	private Set<BatchCourseRequisites> batchCourseRequisites = new HashSet<>(0);

	public BatchCourse() {
		super();
	}

	/**
	 * All three references are lazy, so reading an unloaded one after its session closes fails.
	 */
	@JoinColumn(name = "batchId")
	@ManyToOne(fetch = FetchType.LAZY)
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	@JoinColumn(name = "courseId")
	@ManyToOne(fetch = FetchType.LAZY)
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	@JoinColumn(name = "courseGroupId")
	@ManyToOne(fetch = FetchType.LAZY)
	public CourseGroup getCourseGroup() {
		return courseGroup;
	}

	public void setCourseGroup(CourseGroup courseGroup) {
		this.courseGroup = courseGroup;
	}

	@Column(name = "whetherOptional")
	public Boolean getWhetherOptional() {
		return whetherOptional;
	}

	public void setWhetherOptional(Boolean whetherOptional) {
		this.whetherOptional = whetherOptional;
	}

	@Column(name = "isOfferedYearly")
	public Boolean getIsOfferedYearly() {
		return isOfferedYearly;
	}

	public void setIsOfferedYearly(Boolean isOfferedYearly) {
		this.isOfferedYearly = isOfferedYearly;
	}

	@Column(name = "whetherMajor")
	public Boolean getWhetherMajor() {
		return whetherMajor;
	}

	public void setWhetherMajor(Boolean whetherMajor) {
		this.whetherMajor = whetherMajor;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batchCourse")
	public Set<BatchCourseRequisites> getBatchCourseRequisites() {
		return batchCourseRequisites;
	}

	public void setBatchCourseRequisites(Set<BatchCourseRequisites> batchCourseRequisites) {
		this.batchCourseRequisites = batchCourseRequisites;
	}

}
