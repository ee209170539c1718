/*
 * Describes a section group for the web layer: its names, capacity bounds, coordinator, home room,
 * the group that follows it and a readiness flag. References are kept as raw Long ids rather than
 * the WSNameValue references WSSection uses. JAXB binds the class as an XML root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSectionGroup extends WSCustomFieldVersionableEntity {

	private String sectionGroupName;
	private String printName;
	/**
	 * Capacities default to 0 rather than null, and no check keeps min at or below max.
	 */
	private Integer minCapacity = 0;
	private Integer maxCapacity = 0;
	private Long coordinatorId;
	private Long homeRoomId;
	/**
	 * Stored as a raw id with no check here.
	 */
	private Long succedingSectionGroupId;
	/**
	 * Boxed Boolean, so null stays distinct from false.
	 */
	private Boolean whetherReadyToEnroll;

	public String getSectionGroupName() {
		return sectionGroupName;
	}

	public void setSectionGroupName(String sectionGroupName) {
		this.sectionGroupName = sectionGroupName;
	}

	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}

	public Integer getMinCapacity() {
		return minCapacity;
	}

	public void setMinCapacity(Integer minCapacity) {
		this.minCapacity = minCapacity;
	}

	public Integer getMaxCapacity() {
		return maxCapacity;
	}

	public void setMaxCapacity(Integer maxCapacity) {
		this.maxCapacity = maxCapacity;
	}

	public Long getCoordinatorId() {
		return coordinatorId;
	}

	public void setCoordinatorId(Long coordinatorId) {
		this.coordinatorId = coordinatorId;
	}

	public Long getHomeRoomId() {
		return homeRoomId;
	}

	public void setHomeRoomId(Long homeRoomId) {
		this.homeRoomId = homeRoomId;
	}

	public Long getSuccedingSectionGroupId() {
		return succedingSectionGroupId;
	}

	public void setSuccedingSectionGroupId(Long succedingSectionGroupId) {
		this.succedingSectionGroupId = succedingSectionGroupId;
	}

	public Boolean getWhetherReadyToEnroll() {
		return whetherReadyToEnroll;
	}

	public void setWhetherReadyToEnroll(Boolean whetherReadyToEnroll) {
		this.whetherReadyToEnroll = whetherReadyToEnroll;
	}

}
