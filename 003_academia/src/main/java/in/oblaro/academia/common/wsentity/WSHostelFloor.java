package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Status;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB root element. With default access, values are mapped through the public getter and setter
 * pairs below, so both must exist for a value to round-trip.
 */
@XmlRootElement
public class WSHostelFloor extends WSBaseEntity {
	
	/**
	 * Ids are Long and stay null until set.
	 */
	private Long resourceId;

	private Long hostelBuildingId;
	
	private Long hostelFloorId;

	private Long hostelRestrictionTypeId;

	/**
	 * Status is an enum, so only its declared constants or null can be held.
	 */
	private Status status;
	
	private String remarks;

	/**
	 * Floor number is text, so sorting gives "10" before "2". Convert it before any numeric
	 * ordering.
	 */
	private String floorNumber;

	/**
	 * @return the resourceId
	 */
	public Long getResourceId() {
		return resourceId;
	}

	/**
	 * @param resourceId the resourceId to set
	 */
	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * @return the hostelBuildingId
	 */
	public Long getHostelBuildingId() {
		return hostelBuildingId;
	}

	/**
	 * @param hostelBuildingId the hostelBuildingId to set
	 */
	public void setHostelBuildingId(Long hostelBuildingId) {
		this.hostelBuildingId = hostelBuildingId;
	}

	/**
	 * @return the hostelFloorId
	 */
	public Long getHostelFloorId() {
		return hostelFloorId;
	}

	/**
	 * @param hostelFloorId the hostelFloorId to set
	 */
	public void setHostelFloorId(Long hostelFloorId) {
		this.hostelFloorId = hostelFloorId;
	}

	/**
	 * @return the hostelRestrictionTypeId
	 */
	public Long getHostelRestrictionTypeId() {
		return hostelRestrictionTypeId;
	}

	/**
	 * @param hostelRestrictionTypeId the hostelRestrictionTypeId to set
	 */
	public void setHostelRestrictionTypeId(Long hostelRestrictionTypeId) {
		this.hostelRestrictionTypeId = hostelRestrictionTypeId;
	}

	/**
	 * @return the status
	 */
	public Status getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(Status status) {
		this.status = status;
	}

	/**
	 * @return the remarks
	 */
	public String getRemarks() {
		return remarks;
	}

	/**
	 * @param remarks the remarks to set
	 */
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * @return the floorNumber
	 */
	public String getFloorNumber() {
		return floorNumber;
	}

	/**
	 * @param floorNumber the floorNumber to set
	 */
	public void setFloorNumber(String floorNumber) {
		this.floorNumber = floorNumber;
	}
	


}
