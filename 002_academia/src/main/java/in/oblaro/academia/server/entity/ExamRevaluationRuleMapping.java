package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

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
 * Audited entity: each change also writes a row to exam_revaluation_rule_mapping_history. Mapping
 * annotations sit on the getters, so persistence goes through these accessors. New mappings belong
 * on getters too.
 */
@Audited
@AuditTable("exam_revaluation_rule_mapping_history")
@Entity
@Table(name = "exam_revaluation_rule_mapping")
@SequenceGenerator(name = "generator", sequenceName = "exam_revaluation_rule_mapping_seq")
public class ExamRevaluationRuleMapping extends BaseEntity {

	/** The examination revaluation rules. */
	private ExaminationRevaluationRules examinationRevaluationRules;
	
	/** The period. */
	private ProgramBatchPeriodConfiguration period;
	
	/** The start date. */
	private Date startDate;
	
	/** The end date. */
	private Date endDate;
	
	/** The approval end date. */
	private Date approvalEndDate;
	
	/** The examination student revaluations. */
	private Set<ExaminationStudentRevaluation> examinationStudentRevaluations = new HashSet<>(0);

	/**
	 * Gets the examination revaluation rules.
	 *
	 * @return the examination revaluation rules
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examRevalRuleId")
	public ExaminationRevaluationRules getExaminationRevaluationRules() {
		// Loaded lazily on first access, which needs an open session. The examRevalRuleId join
		// column is nullable.
		return examinationRevaluationRules;
	}

	/**
	 * Sets the examination revaluation rules.
	 *
	 * @param examinationRevaluationRules the new examination revaluation rules
	 */
	public void setExaminationRevaluationRules(ExaminationRevaluationRules examinationRevaluationRules) {
		this.examinationRevaluationRules = examinationRevaluationRules;
	}

	/**
	 * Gets the period.
	 *
	 * @return the period
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	/**
	 * Sets the period.
	 *
	 * @param period the new period
	 */
	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	/**
	 * Gets the start date.
	 *
	 * @return the start date
	 */
	public Date getStartDate() {
		// The three dates are not cross-checked here. Any order, and null, is accepted for start,
		// end and approval end.
		return startDate;
	}

	/**
	 * Sets the start date.
	 *
	 * @param startDate the new start date
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * Gets the end date.
	 *
	 * @return the end date
	 */
	public Date getEndDate() {
		return endDate;
	}

	/**
	 * Sets the end date.
	 *
	 * @param endDate the new end date
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * Gets the examination student revaluations.
	 *
	 * @return the examination student revaluations
	 */
	@OneToMany(fetch = FetchType.LAZY,mappedBy = "examRevaluationRuleMapping")
	public Set<ExaminationStudentRevaluation> getExaminationStudentRevaluations() {
		// Inverse side: ExaminationStudentRevaluation.examRevaluationRuleMapping owns the foreign
		// key, so adding to this set alone stores no link. The set starts empty rather than null.
		return examinationStudentRevaluations;
	}

	/**
	 * Sets the examination student revaluations.
	 *
	 * @param examinationStudentRevaluations the new examination student revaluations
	 */
	public void setExaminationStudentRevaluations(Set<ExaminationStudentRevaluation> examinationStudentRevaluations) {
		this.examinationStudentRevaluations = examinationStudentRevaluations;
	}

	/**
	 * Gets the approval end date.
	 *
	 * @return the approval end date
	 */
	public Date getApprovalEndDate() {
		return approvalEndDate;
	}

	/**
	 * Sets the approval end date.
	 *
	 * @param approvalEndDate the new approval end date
	 */
	public void setApprovalEndDate(Date approvalEndDate) {
		this.approvalEndDate = approvalEndDate;
	}
	
	
}
