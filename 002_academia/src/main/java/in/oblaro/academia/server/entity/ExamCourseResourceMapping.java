/*
 * Links a Course, an evaluation event and an InternalResource in one audited row of
 * exam_course_resource_mapping, together with a non-null status flag. Its two child collections
 * are the ExamResultResourceMapping and ExamCourseResourceInvigilatorMapping rows whose foreign
 * keys point at it. Those children own the links, and both collections load lazily. Once a row is
 * inserted, the course, event and resource columns are fixed.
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
 * This class maps the course detail with the resources based on evaluation type.
 * This detail is used to map the allocated resources to a particular course during the exam.
 */
@Audited
@AuditTable("exam_course_resource_mapping_history")
@Entity
@Table(name = "exam_course_resource_mapping")
@SequenceGenerator(name = "generator", sequenceName = "exam_course_resource_mapping_seq")
public class ExamCourseResourceMapping  extends BaseEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * All three references are mapped with updatable = false. Calling a setter on a persisted
	 * instance changes the Java object, but Hibernate leaves the column out of UPDATE statements.
	 */
	private Course course;
	private EvaluationSequenceDetail event;
	private InternalResource resource;
	/**
	 * The column is declared NOT NULL. The false initialiser keeps new instances valid, but
	 * setting null would break that constraint wherever the schema follows this mapping.
	 */
	private Boolean status = false;
	private Set<ExamResultResourceMapping> examResultResourceMappings = new HashSet<>(0);
	private Set<ExamCourseResourceInvigilatorMapping> examCourseResourceInvigilatorMappings  = new HashSet<>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId", updatable = false)
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "eventId", updatable = false)
	public EvaluationSequenceDetail getEvent() {
		return event;
	}
	
	public void setEvent(EvaluationSequenceDetail event) {
		this.event = event;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "resourceId", updatable = false)
	public InternalResource getResource() {
		return resource;
	}

	public void setResource(InternalResource resource) {
		this.resource = resource;
	}

	@Column(name = "status", nullable=false, columnDefinition="BIT(1) DEFAULT b'0'")
	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	/**
	 * Inverse side: the foreign key lives in ExamResultResourceMapping's examCourseResourceMapping
	 * property, so rows must be linked from that side to persist.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "examCourseResourceMapping")
	public Set<ExamResultResourceMapping> getExamResultResourceMappings() {
		return examResultResourceMappings;
	}

	public void setExamResultResourceMappings(Set<ExamResultResourceMapping> examResultResourceMappings) {
		this.examResultResourceMappings = examResultResourceMappings;
	}

	/**
	 * Filled from the courseResourceMapping property of ExamCourseResourceInvigilatorMapping.
	 * Several invigilator rows can point at one course-resource mapping.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseResourceMapping")
	public Set<ExamCourseResourceInvigilatorMapping> getExamCourseResourceInvigilatorMappings() {
		return examCourseResourceInvigilatorMappings;
	}

	public void setExamCourseResourceInvigilatorMappings(
			Set<ExamCourseResourceInvigilatorMapping> examCourseResourceInvigilatorMappings) {
		this.examCourseResourceInvigilatorMappings = examCourseResourceInvigilatorMappings;
	}
}
