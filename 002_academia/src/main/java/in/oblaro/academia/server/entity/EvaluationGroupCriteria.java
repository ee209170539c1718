/*
 * Holds one criterion of an evaluation group: a short text, a query string and two flags, stored
 * in eval_group_criteria. The group link is a lazy foreign key, so many criteria may belong to one
 * group. Envers writes each change to eval_group_criteria_history.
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
 * The persistent class for the eval_group_criteria database table.
 */
@Audited
@AuditTable(value="eval_group_criteria_history")
@Entity
@Table(name="eval_group_criteria")
@SequenceGenerator(name = "generator", sequenceName = "eval_group_criteria_seq")
public class EvaluationGroupCriteria extends BaseEntity {
	private EvaluationGroup evaluationGroup;
	private String evalCriteria;
	private String evalCriteriaQuery;
	private Boolean evalCriteriaStatus;
	private Boolean evalCriteriaWaived;

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="evaluationGroupId")
	public EvaluationGroup getEvaluationGroup() {
		return evaluationGroup;
	}

	public void setEvaluationGroup(EvaluationGroup evaluationGroup) {
		this.evaluationGroup = evaluationGroup;
	}

	/**
	 * Limited to 35 characters in the generated schema, so longer text can be rejected by the
	 * database on write.
	 */
	@Column(name="evalCriteria", length=35)
	public String getEvalCriteria() {
		return evalCriteria;
	}

	public void setEvalCriteria(String evalCriteria) {
		this.evalCriteria = evalCriteria;
	}

	/**
	 * No length is given, so generated DDL uses the JPA default of 255 characters.
	 */
	@Column(name="evalCriteriaQuery")
	public String getEvalCriteriaQuery() {
		return evalCriteriaQuery;
	}

	public void setEvalCriteriaQuery(String evalCriteriaQuery) {
		this.evalCriteriaQuery = evalCriteriaQuery;
	}

	/**
	 * Declared not null but held as a Boolean that starts as null. Both flags must therefore be
	 * set before the first save, or the insert fails where the schema enforces the constraint.
	 */
	@Column(name="evalCriteriaStatus", nullable=false)
	public Boolean getEvalCriteriaStatus() {
		return evalCriteriaStatus;
	}

	public void setEvalCriteriaStatus(Boolean evalCriteriaStatus) {
		this.evalCriteriaStatus = evalCriteriaStatus;
	}

	@Column(name="evalCriteriaWaived", nullable=false)
	public Boolean getEvalCriteriaWaived() {
		return evalCriteriaWaived;
	}

	public void setEvalCriteriaWaived(Boolean evalCriteriaWaived) {
		this.evalCriteriaWaived = evalCriteriaWaived;
	}

}
