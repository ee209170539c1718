/*
 * Pairs an evaluation group with an exam center through two lazy many-to-one foreign keys,
 * evaluationGroupId and centerId, and nothing more. EvaluationGroupCenter uses the same two column
 * names but also carries course, section, period and sequence links. Changes are audited into
 * evaluation_group_center_master_history.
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

/**
 * The persistent class for the evaluation_group_center_master database table.
 */
@Audited
@AuditTable(value="evaluation_group_center_master_history")
@Entity
@Table(name="evaluation_group_center_master")
@SequenceGenerator(name = "generator", sequenceName = "evaluation_group_center_master_seq")
public class EvaluationGroupCenterMaster extends BaseEntity {
	private EvaluationGroup evaluationGroup;
	private ExamCenter examCenter;
	
	/**
	 * Loaded lazily, so touching the group after the session closes fails with a lazy
	 * initialization error.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="evaluationGroupId")
	public EvaluationGroup getEvaluationGroup() {
		return evaluationGroup;
	}

	public void setEvaluationGroup(EvaluationGroup evaluationGroup) {
		this.evaluationGroup = evaluationGroup;
	}

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="centerId")
	public ExamCenter getExamCenter() {
		return examCenter;
	}

	public void setExamCenter(ExamCenter examCenter) {
		this.examCenter = examCenter;
	}  
}
