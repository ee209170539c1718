/*
 * Records which exam center serves an exam block master mapping and under which fee plan rule,
 * with one row per combination; Envers keeps each change in the history table.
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
@AuditTable("exam_block_center_mapping_history")
@Entity
@Table(name = "exam_block_center_mapping")
@SequenceGenerator(name = "generator", sequenceName = "exam_block_center_mapping_seq")
public class ExamBlockCenterMapping extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private ExamBlockMasterMapping examBlockMasterMapping;
	private ExamCenter examCenter;
	private FeePlanRule feePlanRule;

	/**
	 * All three join columns in this class are mapped as non-nullable, so a row must have a master
	 * mapping, a center and a fee plan rule before it is saved.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examBlockMasterMappingId", nullable = false)
	public ExamBlockMasterMapping getExamBlockMasterMapping() {
		return examBlockMasterMapping;
	}

	public void setExamBlockMasterMapping(ExamBlockMasterMapping examBlockMasterMapping) {
		this.examBlockMasterMapping = examBlockMasterMapping;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examCenterId", nullable = false)
	public ExamCenter getExamCenter() {
		return examCenter;
	}

	public void setExamCenter(ExamCenter examCenter) {
		this.examCenter = examCenter;
	}

	/**
	 * The fee plan rule is stored on each center row, and nothing in this class keeps it equal to
	 * the one on the master mapping.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanRuleId", nullable = false)
	public FeePlanRule getFeePlanRule() {
		return feePlanRule;
	}

	public void setFeePlanRule(FeePlanRule feePlanRule) {
		this.feePlanRule = feePlanRule;
	}
}
