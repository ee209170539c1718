/*
 * Ties a document to a committee and to a resource booking, all through plain accessors that store
 * the values as given.
 */
package in.oblaro.academia.common.wsentity;

public class WSCommitteeMeetingDocuments extends WSBaseEntity {
	private WSNameValue resourceBooking;
	/**
	 * WSDocument is held directly rather than as a WSNameValue reference.
	 */
	private WSDocument document;
	private WSNameValue committee;
	
	public WSNameValue getResourceBooking() {
		return resourceBooking;
	}
	public void setResourceBooking(WSNameValue resourceBooking) {
		this.resourceBooking = resourceBooking;
	}
	
	public WSNameValue getCommittee() {
		return committee;
	}
	public void setCommittee(WSNameValue committee) {
		this.committee = committee;
	}
	public WSDocument getDocument() {
		return document;
	}
	public void setDocument(WSDocument document) {
		this.document = document;
	}
	
	
}
