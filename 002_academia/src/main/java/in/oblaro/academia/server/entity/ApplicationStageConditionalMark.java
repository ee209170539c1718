/*
 * Records the marks an application obtained at one program stage against a conditional-mark rule
 * of the selection stage. Changes are audited into application_stage_cndtnl_marks_history.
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

@Audited
@AuditTable(value="application_stage_cndtnl_marks_history")
@Table(name="application_stage_cndtnl_marks")
@SequenceGenerator(name = "generator", sequenceName = "application_stage_cndtnl_marks_code_seq")
@Entity
public class ApplicationStageConditionalMark extends BaseEntity {
	
	private ApplicationProgramStage applicationProgramStage;
	private SelectionStageConditionalMark selectionStageConditionalMark;
	private Float marksObtained;

	/**
	 * JPA needs a no-argument constructor to instantiate the entity when loading rows.
	 */
	public ApplicationStageConditionalMark() {
		super();
	}

	/**
	 * Both join columns allow null, so a mark row can be saved before its stage or its rule is
	 * linked.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationProgramStageId")
	public ApplicationProgramStage getApplicationProgramStage() {
		return applicationProgramStage;
	}

	public void setApplicationProgramStage(ApplicationProgramStage applicationProgramStage) {
		this.applicationProgramStage = applicationProgramStage;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "selectionStageConditionalMarkId")
	public SelectionStageConditionalMark getSelectionStageConditionalMark() {
		return selectionStageConditionalMark;
	}

	public void setSelectionStageConditionalMark(SelectionStageConditionalMark selectionStageConditionalMark) {
		this.selectionStageConditionalMark = selectionStageConditionalMark;
	}

	/**
	 * A boxed Float keeps null distinct from a score of zero. Single precision stores some
	 * decimals only approximately; for example, 0.1 is not stored exactly.
	 */
	@Column(name = "marksObtained")
	public Float getMarksObtained() {
		return marksObtained;
	}

	public void setMarksObtained(Float marksObtained) {
		this.marksObtained = marksObtained;
	}
	
	

}
