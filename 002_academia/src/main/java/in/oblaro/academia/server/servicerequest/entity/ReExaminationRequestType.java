/*
 * Persists the re-examination variant of an exam request type detail, adding the batch and date of
 * the current exam to what ExamRequestTypeDetail holds. When the hierarchy uses joined tables,
 * examRequestTypeDetailId is the key that joins each row to its parent row. Envers copies changes
 * into reexamination_req_types_history.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.Batch;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * ReExaminationRequestType Entity.
 */
@Audited
@AuditTable("reexamination_req_types_history")
@Entity
@Table(name = "reexamination_req_types")
@SequenceGenerator(name = "generator", sequenceName = "reexamination_req_types_seq")
@PrimaryKeyJoinColumn(name = "examRequestTypeDetailId")
public class ReExaminationRequestType extends ExamRequestTypeDetail {

	private Batch currentExamBatch;
	private Date currentExamDate;
	
	/**
	 * ManyToOne, so several request types can share one current exam batch; the foreign key is
	 * currentExamBatchId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currentExamBatchId")
	public Batch getCurrentExamBatch() {
		return currentExamBatch;
	}
	
	public void setCurrentExamBatch(Batch currentExamBatch) {
		this.currentExamBatch = currentExamBatch;
	}

	/**
	 * Carries no column annotation, so the date maps by default to a column named after the
	 * property.
	 */
	public Date getCurrentExamDate() {
		return currentExamDate;
	}

	public void setCurrentExamDate(Date currentExamDate) {
		this.currentExamDate = currentExamDate;
	}
	
}
