/*
 * Maps an audited exam-concession form detail that hangs off a service request through
 * BaseServiceRequestDetail, joined to the parent table on detailId. Its two documents are owned
 * outright and cascade every operation. The admission and period are shared records whose links
 * cascade everything except removal. Mapping annotations sit on the getters, so JPA uses property
 * access and reads and writes state through these accessors, which must stay free of side effects.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "exam_concession_details_history")
@Entity
@PrimaryKeyJoinColumn(name = "detailId")
@Table(name = "exam_concession_details")
@SequenceGenerator(name = "generator", sequenceName = "exam_concession_details_seq")
public class ExamConcessionFormDetail extends BaseServiceRequestDetail {

	/**
	 * Uploaded document for the concession form; it is lazily loaded, so reading it outside an
	 * open session fails.
	 */
	private Document document;
	private Document approvalLetter;
	private Admission admission;
	private ProgramBatchPeriodConfiguration period;

	/**
	 * Persisting, merging, refreshing or detaching this detail also applies to the linked
	 * admission; removing this detail does not.
	 */
	@OneToOne(fetch = FetchType.LAZY, cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH })
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	/**
	 * Cascade ALL means deleting this detail also deletes the document row, so a document shared
	 * with another record would be removed with it.
	 */
	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	/**
	 * Same cascade set as the admission link: the period is saved and merged with this detail but
	 * survives its removal.
	 */
	@JoinColumn(name = "periodId")
	@OneToOne(fetch = FetchType.LAZY, cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH })
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	/**
	 * Owned like the main document: it is saved with this detail and deleted along with it.
	 */
	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	@JoinColumn(name = "approvalLetterId")
	public Document getApprovalLetter() {
		return approvalLetter;
	}

	public void setApprovalLetter(Document approvalLetter) {
		this.approvalLetter = approvalLetter;
	}

}
