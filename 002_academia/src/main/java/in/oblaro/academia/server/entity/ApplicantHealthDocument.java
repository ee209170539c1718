/*
 * Attaches one Document to an ApplicantHealth record, one row per attachment. It is the element
 * type of ApplicantHealth's orphan-removing document set.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("applicant_health_document_history")
@Entity
@Table(name = "applicant_health_document")
@SequenceGenerator(name = "generator", sequenceName = "applicant_health_document_seq")
public class ApplicantHealthDocument  extends BaseEntity{

	private ApplicantHealth applicantHealth;
	private Document document;
	
	/**
	 * Both references are eager, so loading this row also loads the health record in the same
	 * fetch. Through that record's own eager mappings, its person and its auditId user are loaded
	 * as well.
	 */
	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name="healthId")
	public ApplicantHealth getApplicantHealth() {
		return applicantHealth;
	}
	public void setApplicantHealth(ApplicantHealth applicantHealth) {
		this.applicantHealth = applicantHealth;
	}
	
	@OneToOne(fetch=FetchType.EAGER)
	@JoinColumn(name="documentId")
	public Document getDocument() {
		return document;
	}
	public void setDocument(Document document) {
		this.document = document;
	}
	
}
