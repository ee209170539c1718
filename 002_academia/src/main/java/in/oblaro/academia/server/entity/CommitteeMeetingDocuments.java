/*
 * Attaches a document to a committee and, optionally, to a resource booking. All three links are
 * nullable and lazily loaded. Envers keeps history in committee_meeting_documents_history.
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
import org.hibernate.envers.RelationTargetAuditMode;

@Audited
@AuditTable("committee_meeting_documents_history")
@Entity
@SequenceGenerator(name = "generator", sequenceName = "committee_meeting_documents_seq")
@Table(name = "committee_meeting_documents")
@DynamicInsert
@DynamicUpdate
public class CommitteeMeetingDocuments extends BaseEntity {
	private Committee committee;
	private ResourceBooking resourceBooking;
	private Document document;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "resourceBookingId")
	@Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
	public ResourceBooking getResourceBooking() {
		return resourceBooking;
	}

	public void setResourceBooking(ResourceBooking resourceBooking) {
		this.resourceBooking = resourceBooking;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	/**
	 * Unlike in CommitteeAcademyLocation, the committee column here is nullable, and Committee
	 * declares no collection mapped to this property.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "committeeId")
	public Committee getCommittee() {
		return committee;
	}

	public void setCommittee(Committee committee) {
		this.committee = committee;
	}

}
