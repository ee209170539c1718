/*
 * Stores a requisite that ties a BatchCourse to a Course under a free-text relation, and Envers
 * audits it into batch_course_requisites_history. The requisite owns a flat set of
 * BatchCourseRequisiteCriteria that load eagerly with it. Saves and deletes cascade to those
 * criteria.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value="batch_course_requisites_history")
@Entity
@Table(name="batch_course_requisites")
@SequenceGenerator(name="generator", sequenceName="course_requisites_seq")
public class BatchCourseRequisites extends BaseEntity {
	
	private BatchCourse batchCourse;
	
	private Course course;
	
	private String courseRelation;

	/**
	 * New instances start enabled. The field is a Boolean wrapper, so a row whose column is null
	 * loads as null rather than false.
	 */
	private Boolean isEnable = true;
	
	private Set<BatchCourseRequisiteCriteria> batchCourseRequisiteCriterias = new HashSet<>(0);


	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchCourseId")
	public BatchCourse getBatchCourse() {
		return this.batchCourse;
	}

	public void setBatchCourse(BatchCourse batchCourse) {
		this.batchCourse = batchCourse;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}
	public String getCourseRelation() {
		return courseRelation;
	}

	public void setCourseRelation(String courseRelation) {
		this.courseRelation = courseRelation;
	}
	
	public Boolean getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Boolean isEnable) {
		this.isEnable = isEnable;
	}

	/**
	 * The criteria's batchCourseRequisite field owns the foreign key. When adding a criterion
	 * here, also set that field, or the link is not stored. Removing a criterion from this set
	 * deletes its row.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy =  "batchCourseRequisite", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<BatchCourseRequisiteCriteria> getBatchCourseRequisiteCriterias() {
		return batchCourseRequisiteCriterias;
	}

	public void setBatchCourseRequisiteCriterias(
			Set<BatchCourseRequisiteCriteria> batchCourseRequisiteCriterias) {
		this.batchCourseRequisiteCriterias = batchCourseRequisiteCriterias;
	}
	
}
