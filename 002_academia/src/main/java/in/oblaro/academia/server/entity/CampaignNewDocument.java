/*
 * Attaches one Document to one CampaignNew, one row per pair in campaign_new_document with history
 * in campaign_new_document_history. Ids come from campaign_new_doc_seq. The row owns the
 * campaignNewId foreign key, so a document is linked only when campaignNew is set, and rows are
 * saved and deleted with their campaign.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value="campaign_new_document_history")
@Entity
@Table(name="campaign_new_document")
@SequenceGenerator(name="generator",sequenceName="campaign_new_doc_seq")
public class CampaignNewDocument extends BaseEntity {
	
	private CampaignNew campaignNew;
	private Document document;
	
	/**
	 * Both links load lazily, so reading this row fetches neither the campaign nor the document
	 * until accessed.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="campaignNewId")
	public CampaignNew getCampaignNew() {
		return campaignNew;
	}
	public void setCampaignNew(CampaignNew campaignNew) {
		this.campaignNew = campaignNew;
	}
	 
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}
	public void setDocument(Document document) {
		this.document = document;
	} 
}
