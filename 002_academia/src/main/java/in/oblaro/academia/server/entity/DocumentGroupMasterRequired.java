/*
 * Describes one document required within a document group in document_group_master_required,
 * audited into its history table: its name, format text, an integer size and an optional reference
 * document. The owning group and the person-level records pointing at this requirement load
 * lazily. The reference document is owned outright through cascade.
 */
package in.oblaro.academia.server.entity;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "document_group_master_required_history")
@Entity
@Table(name = "document_group_master_required")
@SequenceGenerator(name = "generator", sequenceName = "document_group_master_required_seq")
public class DocumentGroupMasterRequired extends BaseEntity {

	private DocumentGroupMaster documentGroupMaster;
	private String documentName;
	private String documentFormat;
	private Integer size;

	/**
	 * Not initialized, so this set is null on a new instance until it is set or loaded. It is
	 * inverse, so persons are linked from the PersonRequiredDocGroupMaster side.
	 */
	private Set<PersonRequiredDocGroupMaster> personRequiredDocGroupMaster;

	private Document referenceDocument;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentGroupMasterId")
	public DocumentGroupMaster getDocumentGroupMaster() {
		return documentGroupMaster;
	}

	public void setDocumentGroupMaster(DocumentGroupMaster documentGroupMaster) {
		this.documentGroupMaster = documentGroupMaster;
	}

	public String getDocumentName() {
		return documentName;
	}

	public String getDocumentFormat() {
		return documentFormat;
	}

	public Integer getSize() {
		return size;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public void setDocumentFormat(String documentFormat) {
		this.documentFormat = documentFormat;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "documentGroupMasterRequired")
	public Set<PersonRequiredDocGroupMaster> getPersonRequiredDocGroupMaster() {
		return personRequiredDocGroupMaster;
	}

	public void setPersonRequiredDocGroupMaster(
			Set<PersonRequiredDocGroupMaster> personRequiredDocGroupMaster) {
		this.personRequiredDocGroupMaster = personRequiredDocGroupMaster;
	}

	/**
	 * CascadeType.ALL: saving the requirement saves a new reference document with it, and deleting
	 * the requirement deletes that document as well.
	 */
	@OneToOne(fetch = FetchType.LAZY, cascade = { CascadeType.ALL })
	@JoinColumn(name = "referenceDocumentId")
	public Document getReferenceDocument() {
		return referenceDocument;
	}

	public void setReferenceDocument(Document referenceDocument) {
		this.referenceDocument = referenceDocument;
	}

}
