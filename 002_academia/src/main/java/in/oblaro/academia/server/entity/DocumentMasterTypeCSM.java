/*
 * Links a placement document master to a file type, with an optional size, as an audited entity
 * whose revisions go to document_master_type_history and whose ids come from
 * document_master_type_seq. Both associations load lazily, so reading them outside an open session
 * needs them fetched first.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "document_master_type_history")
@Entity
@Table(name = "document_master_type")
@SequenceGenerator(name = "generator", sequenceName = "document_master_type_seq")
@UniqueFieldConstraint.List({
	// Uniqueness is declared on fileType alone, not paired with the document master, and is
	// checked under both the create and update groups with an error-severity payload.
	@UniqueFieldConstraint(properties = "fileType", message = "fileType_notunique", groups = { CreateGroup.class, UpdateGroup.class }, payload = { Severity.Error.class }) })
public class DocumentMasterTypeCSM extends VersionableEntity {

	private PlacementDocumentMaster placementDocumentMaster;
	private FileType fileType;
	private Integer size;


	public DocumentMasterTypeCSM() {
	}

	// The join column is declared non-null, so a row needs its document master set before it is
	// written.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentMasterId", nullable = false)
	public PlacementDocumentMaster getPlacementDocumentMaster() {
		return placementDocumentMaster;
	}

	public void setPlacementDocumentMaster(PlacementDocumentMaster placementDocumentMaster) {
		this.placementDocumentMaster = placementDocumentMaster;
	}
	
	// The file type column is likewise declared non-null, so both links must be filled before the
	// row is saved.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fileTypeId", nullable = false)
	public FileType getFileType() {
		return this.fileType;
	}

	public void setFileType(FileType fileType) {
		this.fileType = fileType;
	}
	
	@JoinColumn(name = "size")
	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

}
