/*
 * Flat list-row view of a completion checklist. It repeats the scoping references of
 * WSCompletionCheckList, adds a transaction type, and replaces the certificate and checklist-item
 * sets with Integer counts. The counts and completionChecklistId are stored as supplied; nothing
 * here computes them.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCompletionChecklistListModel extends WSBaseEntity{
	
	private Long progBatchSeatConfId;

	private WSNameValue academyLocation;

	private WSNameValue program;

	private WSNameValue batch;
	
	private WSNameValue seatType;
	
	private WSNameValue transactionType;
	
	/**
	 * Both counts are boxed Integers with no default, so a row whose counts were never set returns
	 * null, not 0.
	 */
	private Integer certificateCount;
	
	private Integer checklistItemCount;
	
	/**
	 * A plain Long reference kept next to any id the row itself carries; the two are not tied
	 * together here.
	 */
	private Long completionChecklistId;
	
	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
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

	public WSNameValue getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(WSNameValue transactionType) {
		this.transactionType = transactionType;
	}
	

	public Integer getCertificateCount() {
		return certificateCount;
	}

	public void setCertificateCount(Integer certificateCount) {
		this.certificateCount = certificateCount;
	}

	public Integer getChecklistItemCount() {
		return checklistItemCount;
	}

	public void setChecklistItemCount(Integer checklistItemCount) {
		this.checklistItemCount = checklistItemCount;
	}

	public Long getCompletionChecklistId() {
		return completionChecklistId;
	}

	public void setCompletionChecklistId(Long completionChecklistId) {
		this.completionChecklistId = completionChecklistId;
	}

	public Long getProgBatchSeatConfId() {
		return progBatchSeatConfId;
	}

	/**
	 * Jackson and JAXB take the property name from the accessor name, progBatchSeatConfId, not
	 * from this longer parameter name.
	 */
	public void setProgBatchSeatConfId(Long programBatchSeatConfigurationId) {
		this.progBatchSeatConfId = programBatchSeatConfigurationId;
	}
	
	
}
