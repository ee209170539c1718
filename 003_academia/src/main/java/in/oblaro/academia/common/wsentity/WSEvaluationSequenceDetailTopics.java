/*
 * Carries one detail sequence's values as a plain bean, adding to what it inherits from
 * WSVersionableEntity a number and a name kept as strings, a list of name/value pairs, a nullable
 * primary flag and a description. It has no logic: every field starts null and each setter stores
 * its argument as given, with no checks.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

public class WSEvaluationSequenceDetailTopics  extends WSVersionableEntity {

	private String detailSequenceNumber;
	private String sequenceName;
	/**
	 * The setter keeps the caller's list reference, not a copy, so later changes to that list show
	 * through the getter.
	 */
	private List<WSNameValue> detailSequences;
	/**
	 * A Boolean wrapper, so it may be null as well as true or false, and callers must handle null
	 * before unboxing it.
	 */
	private Boolean whetherPrimaryDetailSequence;
	private String detailSequenceDesc;
	/**
	 * @return the detailSequences
	 */
	public List<WSNameValue> getDetailSequences() {
		return detailSequences;
	}
	/**
	 * @param detailSequences the detailSequences to set
	 */
	public void setDetailSequences(List<WSNameValue> detailSequences) {
		this.detailSequences = detailSequences;
	}
	/**
	 * @return the detailSequenceNumber
	 */
	public String getDetailSequenceNumber() {
		return detailSequenceNumber;
	}
	/**
	 * @param detailSequenceNumber the detailSequenceNumber to set
	 */
	public void setDetailSequenceNumber(String detailSequenceNumber) {
		this.detailSequenceNumber = detailSequenceNumber;
	}
	/**
	 * @return the sequenceName
	 */
	public String getSequenceName() {
		return sequenceName;
	}
	/**
	 * @param sequenceName the sequenceName to set
	 */
	public void setSequenceName(String sequenceName) {
		this.sequenceName = sequenceName;
	}
	public Boolean getWhetherPrimaryDetailSequence() {
		return whetherPrimaryDetailSequence;
	}
	public void setWhetherPrimaryDetailSequence(Boolean whetherPrimaryDetailSequence) {
		this.whetherPrimaryDetailSequence = whetherPrimaryDetailSequence;
	}
	public String getDetailSequenceDesc() {
		return detailSequenceDesc;
	}
	public void setDetailSequenceDesc(String detailSequenceDesc) {
		this.detailSequenceDesc = detailSequenceDesc;
	}
	
}
