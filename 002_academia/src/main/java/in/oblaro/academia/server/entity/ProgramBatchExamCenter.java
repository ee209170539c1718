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
 * Changes are recorded in program_batch_exam_center_history. Both associations load lazily, so
 * examCenter and batch must be fetched before they are read outside an open session.
 */
@Audited
@AuditTable(value = "program_batch_exam_center_history")
@Entity
@Table(name = "program_batch_exam_center")
@SequenceGenerator(name = "generator", sequenceName = "program_batch_exam_center_seq")
public class ProgramBatchExamCenter extends BaseEntity {

	private ExamCenter examCenter;
	private Batch batch;
	private String selectionStage;
	private String centerType;

	/**
	 * @return the examCenter
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examCenterId")
	public ExamCenter getExamCenter() {
		return examCenter;
	}

	/**
	 * @param examCenter the examCenter to set
	 */
	public void setExamCenter(ExamCenter examCenter) {
		this.examCenter = examCenter;
	}

	/**
	 * @return the batch
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchId")
	public Batch getBatch() {
		return batch;
	}

	/**
	 * @param batch the batch to set
	 */
	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	/**
	 * @return the selectionStage
	 */
	@Column(name = "selectionStage", length = 35)
	public String getSelectionStage() {
		return selectionStage;
	}

	/**
	 * @param selectionStage the selectionStage to set
	 */
	public void setSelectionStage(String selectionStage) {
		this.selectionStage = selectionStage;
	}

	/**
	 * @return the centerType
	 */
	@Column(name = "centerType", length = 18)
	public String getCenterType() {
		return centerType;
	}

	/**
	 * @param centerType the centerType to set
	 */
	public void setCenterType(String centerType) {
		this.centerType = centerType;
	}
}
