/*
 * Links a placement job to a stored document, one row per pair, with both ends loaded lazily.
 * DynamicInsert and DynamicUpdate make Hibernate insert only non-null columns and update only
 * changed ones, and Envers keeps history in job_posting_document_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value="job_posting_document_history")
@Entity
@Table(name = "job_posting_document")
@SequenceGenerator(name = "generator", sequenceName = "job_posting_document_seq")
@DynamicInsert
@DynamicUpdate
public class JobPostingDocument extends BaseEntity{

	/**
	 * Nothing here stops the same job and document from being linked twice; any uniqueness must
	 * come from the schema or callers.
	 */
	private PlacementJob placementJob;
	private Document document;
	
	public JobPostingDocument() {
		super();
	}
	

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="placementJobId")
	public PlacementJob getPlacementJob() {
		return placementJob;
	}

	public void setPlacementJob(PlacementJob placementJob) {
		this.placementJob = placementJob;
	}

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="documentId")
	public Document getDocument() {
		return document;
	}


	public void setDocument(Document document) {
		this.document = document;
	}
	
}
