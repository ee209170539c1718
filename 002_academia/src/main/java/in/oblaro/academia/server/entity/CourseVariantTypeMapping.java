/*
 * Stores an audited row in course_variant_type_mapping that ties a level-one evaluation plan entry
 * to an evaluation type course and an evaluation type program. Each link is a lazy many-to-one
 * whose foreign key sits in this table. Two independent status strings record progress, and each
 * revision is copied to course_variant_type_mapping_history.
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
@AuditTable("course_variant_type_mapping_history")
@Entity
@Table(name = "course_variant_type_mapping")
@SequenceGenerator(name = "generator", sequenceName = "course_variant_type_mapping_seq")

public class CourseVariantTypeMapping extends BaseEntity {
	private EvaluationPlanLevelOne evaluationPlanLevelOne;
	private EvaluationTypeCourse evaluationTypeCourse;
	private EvaluationTypeProgram evaluationTypeProgram;
	/**
	 * status and remarkStatus each start as PENDING and change only through their own setters.
	 */
	private String status = "PENDING";
	private String remarkStatus = "PENDING";

	
	/**
	 * The typeId column holds the key of the EvaluationPlanLevelOne row. The target loads lazily,
	 * so reading its fields needs an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "typeId")
	public EvaluationPlanLevelOne getEvaluationPlanLevelOne() {
		return evaluationPlanLevelOne;
	}

	public void setEvaluationPlanLevelOne(EvaluationPlanLevelOne evaluationPlanLevelOne) {
		this.evaluationPlanLevelOne = evaluationPlanLevelOne;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRemarkStatus() {
		return remarkStatus;
	}

	public void setRemarkStatus(String remarkStatus) {
		this.remarkStatus = remarkStatus;
	}

}
