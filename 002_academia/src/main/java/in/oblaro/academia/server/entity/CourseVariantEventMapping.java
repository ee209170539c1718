/*
 * Stores an audited row in course_variant_event_mapping that ties an evaluation sequence detail to
 * an evaluation type course and an evaluation type program, together with a status string. Each
 * link is a lazy many-to-one whose foreign key sits in this table, and changes are copied to
 * course_variant_event_mapping_history. The id comes from BaseEntity rather than the versioned
 * base used by CourseVariant.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("course_variant_event_mapping_history")
@Entity
@Table(name = "course_variant_event_mapping")
@SequenceGenerator(name = "generator", sequenceName = "course_variant_event_mapping_seq")

public class CourseVariantEventMapping extends BaseEntity {
	private EvaluationSequenceDetail evaluationSequenceDetail;
	private EvaluationTypeCourse evaluationTypeCourse;
	private EvaluationTypeProgram evaluationTypeProgram;
	/**
	 * Starts as PENDING, so a mapping saved without calling the setter stores PENDING; this class
	 * never changes the value itself.
	 */
	private String eventStatus = "PENDING";


	/**
	 * The join column is eventId, not a name derived from the property, so SQL against this table
	 * must use eventId to reach the sequence detail.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "eventId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationTypeCourseId")
	public EvaluationTypeCourse getEvaluationTypeCourse() {
		return evaluationTypeCourse;
	}

	public void setEvaluationTypeCourse(EvaluationTypeCourse evaluationTypeCourse) {
		this.evaluationTypeCourse = evaluationTypeCourse;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationTypeProgramId")
	public EvaluationTypeProgram getEvaluationTypeProgram() {
		return evaluationTypeProgram;
	}

	public void setEvaluationTypeProgram(EvaluationTypeProgram evaluationTypeProgram) {
		this.evaluationTypeProgram = evaluationTypeProgram;
	}
	public String getEventStatus() {
		return eventStatus;
	}

	public void setEventStatus(String eventStatus) {
		this.eventStatus = eventStatus;
	}

}
