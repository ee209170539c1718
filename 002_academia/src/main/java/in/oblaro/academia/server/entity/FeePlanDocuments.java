/*
 * Persistent link between a fee plan and one document, with Envers copying each change into
 * fee_plan_documents_history. Several rows can point to the same fee plan through the many-to-one
 * join.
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

/**
 * The persistent class for the fee_plan_documents database table.
 * 
 */
@Entity
@Table(name="fee_plan_documents")
@SequenceGenerator(name = "generator", sequenceName = "fee_plan_documents_seq")
@Audited
@AuditTable("fee_plan_documents_history")
public class FeePlanDocuments extends BaseEntity {
	
	private FeePlan feePlan;
	private Document document;
	
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanId")
	public FeePlan getFeePlan() {
		return feePlan;
	}
	
	public void setFeePlan(FeePlan feePlan) {
		this.feePlan = feePlan;
	}
	/**
	 * A one-to-one join through the documentId column on this table, loaded lazily on first
	 * access. No cascade is declared, so the document must be saved on its own.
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
