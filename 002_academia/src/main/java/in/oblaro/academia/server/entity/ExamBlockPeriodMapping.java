/*
 * Attaches one program batch period configuration to an exam block master mapping; the link is
 * many-to-one from this side, so one master mapping can have several of these rows.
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
@AuditTable("exam_block_period_mapping_history")
@Entity
@Table(name = "exam_block_period_mapping")
@SequenceGenerator(name = "generator", sequenceName = "exam_block_period_mapping_seq")
public class ExamBlockPeriodMapping extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private ProgramBatchPeriodConfiguration period;
	private ExamBlockMasterMapping examBlockMasterMapping;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examBlockMasterMappingId", nullable = false)
	public ExamBlockMasterMapping getExamBlockMasterMapping() {
		return examBlockMasterMapping;
	}

	public void setExamBlockMasterMapping(ExamBlockMasterMapping examBlockMasterMapping) {
		this.examBlockMasterMapping = examBlockMasterMapping;
	}

	/**
	 * The field is named period but maps to the periodId column; both references in this class are
	 * required by their non-nullable join columns.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId", nullable = false)
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}
}
