/*
 * Defines a group of documents requested from people in document_group_master, audited into
 * document_group_master_history. It holds a name, status, due date, the audience as a
 * BulkDocumentRequestForEnum, and flags for late upload, repeat upload and whether documents have
 * been requested. Its required-document entries and location links are child rows it fully owns:
 * they are saved, merged and deleted with the group, and any child dropped from a set is deleted.
 * The scalar properties carry no @Column, so they map to columns named by the default naming
 * rules.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.BulkDocumentRequestForEnum;

import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "document_group_master_history")
@Entity
@Table(name = "document_group_master")
@SequenceGenerator(name = "generator", sequenceName = "document_group_master_seq")
public class DocumentGroupMaster extends BaseEntity {

	private String groupName;

	private Boolean status;

	private Date dueOn;

	private BulkDocumentRequestForEnum applicableTo;

	private Boolean allowUploadAfterDueDate;

	private String description;

	private Boolean isMultipleTimeUpload;

	private Boolean isDocumentRequested;

	/**
	 * Unlike the other entities here, these sets are not initialized, so on a new instance they
	 * are null until a setter is called. Code adding children to a fresh group must set them
	 * first.
	 */
	private Set<DocumentGroupMasterRequired> documentGroupMasterRequireds;

	private Set<DocumentGroupMasterLocation> documentGroupMasterLocations;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public Date getDueOn() {
		return dueOn;
	}

	public void setDueOn(Date dueOn) {
		this.dueOn = dueOn;
	}

	/**
	 * Stored as the constant's name, so reordering the enum is harmless, but renaming a constant
	 * leaves existing rows unreadable.
	 */
	@Enumerated(EnumType.STRING)
	public BulkDocumentRequestForEnum getApplicableTo() {
		return applicableTo;
	}

	public void setApplicableTo(BulkDocumentRequestForEnum applicableTo) {
		this.applicableTo = applicableTo;
	}

	public Boolean getAllowUploadAfterDueDate() {
		return allowUploadAfterDueDate;
	}

	public void setAllowUploadAfterDueDate(Boolean allowUploadAfterDueDate) {
		this.allowUploadAfterDueDate = allowUploadAfterDueDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Boolean getIsMultipleTimeUpload() {
		return isMultipleTimeUpload;
	}

	public void setIsMultipleTimeUpload(Boolean isMultipleTimeUpload) {
		this.isMultipleTimeUpload = isMultipleTimeUpload;
	}

	public Boolean getIsDocumentRequested() {
		return isDocumentRequested;
	}

	public void setIsDocumentRequested(Boolean isDocumentRequested) {
		this.isDocumentRequested = isDocumentRequested;
	}

	/**
	 * orphanRemoval deletes any requirement removed from this set. On a loaded group, change the
	 * returned set in place, because Hibernate rejects replacing an orphan-removal collection with
	 * a new instance.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "documentGroupMaster", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<DocumentGroupMasterRequired> getDocumentGroupMasterRequireds() {
		return this.documentGroupMasterRequireds;
	}

	public void setDocumentGroupMasterRequireds(Set<DocumentGroupMasterRequired> documentGroupMasterRequireds) {
		this.documentGroupMasterRequireds = documentGroupMasterRequireds;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "documentGroupMaster", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<DocumentGroupMasterLocation> getDocumentGroupMasterLocations() {
		return this.documentGroupMasterLocations;
	}

	public void setDocumentGroupMasterLocations(Set<DocumentGroupMasterLocation> documentGroupMasterLocations) {
		this.documentGroupMasterLocations = documentGroupMasterLocations;
	}

}
