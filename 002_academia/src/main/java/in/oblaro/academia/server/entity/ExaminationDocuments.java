/*
 * Maps an uploaded examination document to examination_documents: its document-name type, upload
 * day, description and stored path, plus a set of custom-field values. Callers holding it as
 * ICustomDataEntity read that set through loadCustomData and replace it through insertCustomData.
 * They get the value class from retrieveCustomDataClass and the entity kind from
 * getCustomFieldEntityEnum. Changes are audited into examination_documents_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ExamDocumentCustomData;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("examination_documents_history")
@Entity
@Table(name = "examination_documents")
@SequenceGenerator(name = "generator", sequenceName = "examination_documents_seq")
public class ExaminationDocuments extends VersionableEntity implements ICustomDataEntity<ExamDocumentCustomData> {

	private ExamDocumentName examDocumentName;
	private Date uploadDate;
	private String description;
	private String documentPath;
	private Set<ExamDocumentCustomData> examDocumentCustomDatas = new HashSet<>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examDocumentNameId")
	public ExamDocumentName getExamDocumentName() {
		return examDocumentName;
	}

	public void setExamDocumentName(ExamDocumentName examDocumentName) {
		this.examDocumentName = examDocumentName;
	}

	/**
	 * Stored as a date only, so any time of day on the Date is dropped.
	 */
	@Temporal(TemporalType.DATE)
	public Date getUploadDate() {
		return uploadDate;
	}

	public void setUploadDate(Date uploadDate) {
		this.uploadDate = uploadDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDocumentPath() {
		return documentPath;
	}

	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}

	/**
	 * The custom-data rows own the foreign key through their examinationDocuments property, so
	 * each one must point back to this document or the link is not saved. Saves and deletes
	 * cascade to them, and a value removed from the set is deleted.
	 */
	@OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "examinationDocuments", orphanRemoval = true)
	public Set<ExamDocumentCustomData> getExamDocumentCustomDatas() {
		return examDocumentCustomDatas;
	}

	public void setExamDocumentCustomDatas(Set<ExamDocumentCustomData> examDocumentCustomDatas) {
		this.examDocumentCustomDatas = examDocumentCustomDatas;
	}

	@Override
	public Set<ExamDocumentCustomData> loadCustomData() {
		return getExamDocumentCustomDatas();
	}

	@Override
	public void insertCustomData(Set<ExamDocumentCustomData> examDocumentCustomDatas) {
		setExamDocumentCustomDatas(examDocumentCustomDatas);
	}

	@Override
	public Class<ExamDocumentCustomData> retrieveCustomDataClass() {
		return ExamDocumentCustomData.class;
	}

	@Override
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.EXAMINATION_DOCUMENTS;
	}
}
