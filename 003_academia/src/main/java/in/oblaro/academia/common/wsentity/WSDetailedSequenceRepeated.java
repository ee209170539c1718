/*
 * Describes one detail sequence and the sequences treated as its equivalents, with conducted and
 * completion statuses as plain strings, as a JAXB root element. The list of equivalents and the
 * single equivalentDetailSequenceId are independent fields, and nothing here keeps that id among
 * the list entries.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSDetailedSequenceRepeated extends WSBaseEntity{

	private Long detailSequenceId;
	private String detailSequenceNumber;
	/**
	 * No default, so it is null rather than empty until set, and the setter stores the caller's
	 * list without copying.
	 */
	private List<WSNameValue>equivalentDetailSequences;
	/**
	 * Free strings, not enums, so any value is accepted; the allowed values depend on whatever
	 * fills them.
	 */
	private String conductedStatus;
	private String completionStatus;
	private Long equivalentDetailSequenceId; 
	public Long getDetailSequenceId() {
		return detailSequenceId;
	}
	public void setDetailSequenceId(Long detailSequenceId) {
		this.detailSequenceId = detailSequenceId;
	}
	public String getDetailSequenceNumber() {
		return detailSequenceNumber;
	}
	public void setDetailSequenceNumber(String detailSequenceNumber) {
		this.detailSequenceNumber = detailSequenceNumber;
	}
	public List<WSNameValue> getEquivalentDetailSequences() {
		return equivalentDetailSequences;
	}
	public void setEquivalentDetailSequences(List<WSNameValue> equivalentDetailSequences) {
		this.equivalentDetailSequences = equivalentDetailSequences;
	}
	public String getConductedStatus() {
		return conductedStatus;
	}
	public void setConductedStatus(String conductedStatus) {
		this.conductedStatus = conductedStatus;
	}
	public String getCompletionStatus() {
		return completionStatus;
	}
	public void setCompletionStatus(String completionStatus) {
		this.completionStatus = completionStatus;
	}
	public Long getEquivalentDetailSequenceId() {
		return equivalentDetailSequenceId;
	}
	public void setEquivalentDetailSequenceId(Long equivalentDetailSequenceId) {
		this.equivalentDetailSequenceId = equivalentDetailSequenceId;
	}
	
	
	
	
}
