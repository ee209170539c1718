/*
 * Maps program_documents, where each row links a stored Document to a Program, a ProgramCatalogue
 * or both through lazy many-to-one columns. Each row is tagged with a file type. The mapping does
 * not require either owner to be set, so which one is filled is left to the code that writes the
 * row.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ProgramDocumentFileTypeEnum;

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

/**
 * A document attached to a program or to a program catalogue.
 */
@Audited
@AuditTable("program_documents_history")
@Entity
@Table(name = "program_documents")
@SequenceGenerator(name = "generator", sequenceName = "program_documents_seq")
public class ProgramDocuments extends BaseEntity {

	private Program program;
	private ProgramCatalogue programCatalogue;
	private Document document;
	private ProgramDocumentFileTypeEnum fileType;

	/**
	 * Null is allowed by the JPA default; a row made for a catalogue only leaves this unset.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return this.program;
	}

	public void setProgram(final Program program) {
		this.program = program;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programCatalogueId")
	public ProgramCatalogue getProgramCatalogue() {
		return this.programCatalogue;
	}

	public void setProgramCatalogue(final ProgramCatalogue programCatalogue) {
		this.programCatalogue = programCatalogue;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return this.document;
	}

	public void setDocument(final Document document) {
		this.document = document;
	}

	/**
	 * Stored as the constant's name in fileType, so renaming a ProgramDocumentFileTypeEnum
	 * constant strands existing rows.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "fileType")
	public ProgramDocumentFileTypeEnum getFileType() {
		return this.fileType;
	}

	public void setFileType(final ProgramDocumentFileTypeEnum fileType) {
		this.fileType = fileType;
	}
}
