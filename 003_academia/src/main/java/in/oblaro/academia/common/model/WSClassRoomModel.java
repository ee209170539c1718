/*
 * Plain holder for one internal resource's id, code, name, group, capacity, booking purpose id and
 * sharing flag. It is read and written through getters and setters that do no checking.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.enumeration.ResourceGroup;

public class WSClassRoomModel {
	private Long internalResourceId;

	private String internalResourceCode;

	private String internalResourceName;

	private ResourceGroup resourceGroup;

	/**
	 * Integer rather than int, so capacity can be null; callers that unbox it must check for null
	 * first.
	 */
	private Integer capacity;

	/**
	 * Only the booking purpose's id is held, not a purpose object.
	 */
	private Long bookingPurposeId;

	/**
	 * Can be null as well as true or false; nothing here turns null into false.
	 */
	private Boolean whetherSharingAllowed;

	public Long getInternalResourceId() {
		return internalResourceId;
	}

	public void setInternalResourceId(Long internalResourceId) {
		this.internalResourceId = internalResourceId;
	}

	public String getInternalResourceCode() {
		return internalResourceCode;
	}

	public void setInternalResourceCode(String internalResourceCode) {
		this.internalResourceCode = internalResourceCode;
	}

	public String getInternalResourceName() {
		return internalResourceName;
	}

	public void setInternalResourceName(String internalResourceName) {
		this.internalResourceName = internalResourceName;
	}

	public ResourceGroup getResourceGroup() {
		return resourceGroup;
	}

	public void setResourceGroup(ResourceGroup resourceGroup) {
		this.resourceGroup = resourceGroup;
	}

	public Integer getCapacity() {
		return capacity;
	}

	public void setCapacity(Integer capacity) {
		this.capacity = capacity;
	}

	public Long getBookingPurposeId() {
		return bookingPurposeId;
	}

	public void setBookingPurposeId(Long bookingPurposeId) {
		this.bookingPurposeId = bookingPurposeId;
	}

	public Boolean getWhetherSharingAllowed() {
		return whetherSharingAllowed;
	}

	public void setWhetherSharingAllowed(Boolean whetherSharingAllowed) {
		this.whetherSharingAllowed = whetherSharingAllowed;
	}

}
