/*
 * Maps one log entry of a ProgramSelectionProcessStage: the SelectionStageStatusEnum value
 * recorded and a free-text remark. Each entry is its own row, so a stage can collect many entries.
 * The class declares no time column, so the order of entries is not held by any field here.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.SelectionStageStatusEnum;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("program_selection_process_stage_log_history")
@Entity
@Table(name = "program_selection_process_stage_log")
@SequenceGenerator(name = "generator", sequenceName = "program_selection_process_stage_log_seq")
public class ProgramSelectionProcessStageLog extends BaseEntity {

	private ProgramSelectionProcessStage programSelectionProcessStage;
	private SelectionStageStatusEnum status;
	private String remark;

	/**
	 * Lazy: the stage loads on first access within an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programSelectionProcessStageId")
	public ProgramSelectionProcessStage getProgramSelectionProcessStage() {
		return programSelectionProcessStage;
	}

	public void setProgramSelectionProcessStage(ProgramSelectionProcessStage programSelectionProcessStage) {
		this.programSelectionProcessStage = programSelectionProcessStage;
	}

	/**
	 * Stored as the constant's name, so renaming a SelectionStageStatusEnum constant leaves older
	 * log rows unreadable.
	 */
	@Column(name = "status")
	@Enumerated(EnumType.STRING)
	public SelectionStageStatusEnum getStatus() {
		return status;
	}

	public void setStatus(SelectionStageStatusEnum status) {
		this.status = status;
	}

	@Column(name = "remark")
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
