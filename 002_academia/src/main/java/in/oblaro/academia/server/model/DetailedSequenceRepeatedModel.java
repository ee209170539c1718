/*
 * Holds one detail sequence, its id and number, with its conducted and completion statuses and the
 * sequences treated as equivalent to it. Equivalents are held two ways: as a list of name-value
 * pairs and as a single id. No code here links or syncs the two, so each must be set on its own.
 * Because it extends BaseEntity, it also carries whatever members BaseEntity declares.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.List;

public class DetailedSequenceRepeatedModel extends BaseEntity {
	private Long detailSequenceId;
	private String detailSequenceNumber;
	/**
	 * Stored and returned by reference, so a caller changing the list it passed in or got back
	 * changes this object's list too; it is null until set.
	 */
	private List<NameValueModel> equivalentDetailSequences;
	/**
	 * Both statuses are free strings with no check on their values, so any text, including null,
	 * is kept as given.
	 */
	private String conductedStatus;
	private String completionStatus;
	/**
	 * This id is separate from the list above; setting one leaves the other unchanged.
	 */
	private Long equivalentDetailSequenceId;

	public Long getDetailSequenceId() {
		return this.detailSequenceId;
	}

	public void setDetailSequenceId(Long detailSequenceId) {
		this.detailSequenceId = detailSequenceId;
	}

	public String getDetailSequenceNumber() {
		return this.detailSequenceNumber;
	}

	public void setDetailSequenceNumber(String detailSequenceNumber) {
		this.detailSequenceNumber = detailSequenceNumber;
	}

	public List<NameValueModel> getEquivalentDetailSequences() {
		return this.equivalentDetailSequences;
	}

	public void setEquivalentDetailSequences(List<NameValueModel> equivalentDetailSequences) {
		this.equivalentDetailSequences = equivalentDetailSequences;
	}

	public String getConductedStatus() {
		return this.conductedStatus;
	}

	public void setConductedStatus(String conductedStatus) {
		this.conductedStatus = conductedStatus;
	}

	public String getCompletionStatus() {
		return this.completionStatus;
	}

	public void setCompletionStatus(String completionStatus) {
		this.completionStatus = completionStatus;
	}

	public Long getEquivalentDetailSequenceId() {
		return this.equivalentDetailSequenceId;
	}

	public void setEquivalentDetailSequenceId(Long equivalentDetailSequenceId) {
		this.equivalentDetailSequenceId = equivalentDetailSequenceId;
	}
}
