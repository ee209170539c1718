/*
 * Links one Document to a data requirement setup and to an applicant portal setup and module. All
 * four associations load lazily. Envers records changes in guidlines_documents_history, and the
 * table and sequence names are spelled as they stand.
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
@AuditTable(value = "guidlines_documents_history")
@Entity
@Table(name = "guidlines_documents")
@SequenceGenerator(name = "generator", sequenceName = "guidlines_documents_seq")
public class GuidelinesDocument extends BaseEntity {

	private DataRequirementSetup dataRequirementSetup;
	private Document document;
	//Following link the guidelines document to a portal and module.
	private ApplicantPortalSetup applicantPortalSetupId;
	private ApplicantPortalModules applicantPortalModuleId;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "dataReqSetupId")
	public DataRequirementSetup getDataRequirementSetup() {
		return dataRequirementSetup;
	}

	public void setDataRequirementSetup(DataRequirementSetup dataRequirementSetup) {
		this.dataRequirementSetup = dataRequirementSetup;
	}

	/**
	 * The documentId column points at a single Document, and that Document is not loaded until
	 * getDocument is first called within an open session.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}
	/**
	 * Despite the Id suffix, these properties hold entities. Queries must use the property names
	 * applicantPortalSetupId and applicantPortalModuleId to reach them.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantPortalSetupId")
	public ApplicantPortalSetup getApplicantPortalSetupId() {
		return applicantPortalSetupId;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantPortalModuleId")
	public ApplicantPortalModules getApplicantPortalModuleId() {
		return applicantPortalModuleId;
	}
	public void setApplicantPortalSetupId(ApplicantPortalSetup applicantPortalSetupId) {
		this.applicantPortalSetupId = applicantPortalSetupId;
	}

	public void setApplicantPortalModuleId(ApplicantPortalModules applicantPortalModuleId) {
		this.applicantPortalModuleId = applicantPortalModuleId;
	}

	
}
