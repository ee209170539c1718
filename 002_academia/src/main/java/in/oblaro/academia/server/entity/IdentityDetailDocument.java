/*
 * Links one stored Document to one IdentityDetail, and both join columns are required. This class
 * owns the relation that IdentityDetail.getIdentityDocuments maps by identityDetail, so a document
 * is attached by saving a row here, not by adding to that set.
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
@AuditTable("identity_detail_document_history")
@Entity
@Table(name = "identity_detail_document")
@SequenceGenerator(name = "generator", sequenceName = "identity_detail_document_seq")
@DynamicInsert
@DynamicUpdate
public class IdentityDetailDocument extends BaseEntity {

	private Document document;
	private IdentityDetail identityDetail;


	/**
	 * Lazy many-to-one with no cascade, so the Document must already be persisted before this row
	 * is flushed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId", nullable = false)
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "identityDetailId", nullable = false)
	public IdentityDetail getIdentityDetail() {
		return identityDetail;
	}

	public void setIdentityDetail(IdentityDetail identityDetail) {
		this.identityDetail = identityDetail;
	}

}
