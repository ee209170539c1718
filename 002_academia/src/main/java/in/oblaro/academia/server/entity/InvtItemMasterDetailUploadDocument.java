/*
 * A join entity that attaches one stored Document to one stock detail record, one row per attached
 * file, with its changes audited into invt_item_master_detail_documents_history.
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
@AuditTable("invt_item_master_detail_documents_history")
@Entity
@Table(name = "invt_item_master_detail_documents")
@SequenceGenerator(name = "generator", sequenceName = "course_reading_upload_documents_seq")
public class InvtItemMasterDetailUploadDocument extends BaseEntity {

	/**
	 * Owning side of the detail link; invtItemMasterDetailId allows null, so a link row can exist
	 * without a detail.
	 */
	private InvtItemMasterDetail invtItemMasterDetail;
	private Document document;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "invtItemMasterDetailId")
	public InvtItemMasterDetail getInvtItemMasterDetail() {
		return invtItemMasterDetail;
	}

	public void setInvtItemMasterDetail(InvtItemMasterDetail invtItemMasterDetail) {
		this.invtItemMasterDetail = invtItemMasterDetail;
	}

	/**
	 * The Document is not cascaded, so it must already be persisted before this link is saved. It
	 * loads lazily, on first access.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

}
