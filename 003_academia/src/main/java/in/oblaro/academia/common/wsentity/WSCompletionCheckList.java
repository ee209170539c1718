/*
 * Describes one completion checklist scoped by a progBatchSeatConfId and WSNameValue references to
 * academy location, program, batch and seat type. It groups two sets: transaction-type
 * certificates and transaction-type checklist items. WSCompletion holds a set of these objects.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCompletionCheckList extends WSBaseEntity {

	/**
	 * A raw Long id held beside the program, batch and seat-type references; nothing here checks
	 * that they agree.
	 */
	private Long progBatchSeatConfId;

	private WSNameValue academyLocation;

	private WSNameValue program;

	private WSNameValue batch;
	
	private WSNameValue seatType;

	/**
	 * Unlike WSCompletion.checklist, both sets start as null, so callers must check for null
	 * before iterating.
	 */
	private Set<WSTransactionTypeCertificate> transactionTypeCertificates;
	
	private Set<WSTransactionTypeChecklistItem> transactionTypeChecklistItems;

	
	public Long getProgBatchSeatConfId() {
		return progBatchSeatConfId;
	}

	public void setProgBatchSeatConfId(Long progBatchSeatConfId) {
		this.progBatchSeatConfId = progBatchSeatConfId;
	}

	public WSNameValue getProgram() {
		return program;
	}

	public void setProgram(WSNameValue program) {
		this.program = program;
	}
	
	

	public WSNameValue getBatch() {
		return batch;
	}

	public void setBatch(WSNameValue batch) {
		this.batch = batch;
	}
	

	public WSNameValue getSeatType() {
		return seatType;
	}

	public void setSeatType(WSNameValue seatType) {
		this.seatType = seatType;
	}

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	public Set<WSTransactionTypeCertificate> getTransactionTypeCertificates() {
		return transactionTypeCertificates;
	}

	/**
	 * Both set setters keep the passed reference, so the bean and the caller share one set
	 * afterwards.
	 */
	public void setTransactionTypeCertificates(
			Set<WSTransactionTypeCertificate> transactionTypeCertificates) {
		this.transactionTypeCertificates = transactionTypeCertificates;
	}

	public Set<WSTransactionTypeChecklistItem> getTransactionTypeChecklistItems() {
		return transactionTypeChecklistItems;
	}

	public void setTransactionTypeChecklistItems(
			Set<WSTransactionTypeChecklistItem> transactionTypeChecklistItems) {
		this.transactionTypeChecklistItems = transactionTypeChecklistItems;
	}

}
