/*
 * Describes one link in a term-wise profile update, with a name, a sequence number, a selection
 * flag, and the address and parent-detail setup entries attached to it. Both lists start empty, so
 * a fresh instance returns an empty list, not null, until a setter replaces it.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

public class WSTermWiseProfileLink extends WSBaseEntity {
	
	private WSNameValue termWiseProfileUpdate;
	private String linkName;
	/**
	 * This is a boxed Integer, so it is null until set, and comparing or unboxing it while null
	 * throws NullPointerException.
	 */
	private Integer sequenceNo;
	private Boolean isSelected;
	/**
	 * The getter hands out this list itself, so callers can add entries in place; after a setter
	 * call with null, later getters return null.
	 */
	private List<WSRegistrationSetupAddress> registrationSetupAddress = new ArrayList<WSRegistrationSetupAddress>(0);
	private List<WSRegistrationSetupParentDetails> registrationSetupParentDetails = new ArrayList<WSRegistrationSetupParentDetails>(0);
	
	public WSNameValue getTermWiseProfileUpdate() {
		return termWiseProfileUpdate;
	}
	public void setTermWiseProfileUpdate(WSNameValue termWiseProfileUpdate) {
		this.termWiseProfileUpdate = termWiseProfileUpdate;
	}
	public String getLinkName() {
		return linkName;
	}
	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}
	public Integer getSequenceNo() {
		return sequenceNo;
	}
	public void setSequenceNo(Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}
	public Boolean getIsSelected() {
		return isSelected;
	}
	public void setIsSelected(Boolean isSelected) {
		this.isSelected = isSelected;
	}
	public List<WSRegistrationSetupAddress> getRegistrationSetupAddress() {
		return registrationSetupAddress;
	}
	public void setRegistrationSetupAddress(
			List<WSRegistrationSetupAddress> registrationSetupAddress) {
		this.registrationSetupAddress = registrationSetupAddress;
	}
	public List<WSRegistrationSetupParentDetails> getRegistrationSetupParentDetails() {
		return registrationSetupParentDetails;
	}
	public void setRegistrationSetupParentDetails(
			List<WSRegistrationSetupParentDetails> registrationSetupParentDetails) {
		this.registrationSetupParentDetails = registrationSetupParentDetails;
	}
	
}
