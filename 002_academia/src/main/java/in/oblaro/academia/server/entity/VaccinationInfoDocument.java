/*
 * Links one uploaded Document to a VaccinationInfo record, so a vaccination entry can have several
 * documents through separate rows. Rows live in vaccination_info_documents and are audited into
 * vaccination_info_documents_history.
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
@AuditTable(value = "vaccination_info_documents_history")
@Entity
@Table(name = "vaccination_info_documents")
@SequenceGenerator(name = "generator", sequenceName = "vaccination_document_seq")
public class VaccinationInfoDocument extends BaseEntity {

	private VaccinationInfo vaccinationInfo;
	/**
	 * The document is held as a one-to-one link through join column documentId. Both links use the
	 * default nullable join columns and load lazily.
	 */
	private Document document;

	/**
	 * @return the vaccinationInfo
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "vaccinationInfoId")
	public VaccinationInfo getVaccinationInfo() {
		// May return an uninitialised proxy, so it should be read inside an open session.
		return vaccinationInfo;
	}

	/**
	 * @param vaccinationInfo the vaccinationInfo to set
	 */
	public void setVaccinationInfo(VaccinationInfo vaccinationInfo) {
		this.vaccinationInfo = vaccinationInfo;
	}

	/**
	 * @return the document
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	/**
	 * @param document the document to set
	 */
	public void setDocument(Document document) {
		this.document = document;
	}

}
