/*
 * Describes a course inventory entry as a bean over WSBaseEntity. Course, course variant, reading
 * type and publisher are each a WSNameValue, the item is a WSInvtItemMaster, and the status is a
 * string. Setters keep the references they receive, so a WSNameValue passed in is shared, not
 * copied.
 */
package in.oblaro.academia.common.wsentity;

public class WSCourseInventory extends WSBaseEntity{
	private WSNameValue course;
	private WSNameValue courseVarient;
	private WSNameValue readingType;
	private WSInvtItemMaster wsInvtItemMaster;
	private WSNameValue publisher;
	/**
	 * A plain string; nothing here limits it to a fixed set of values.
	 */
	private String inventoryStatus;

	public WSNameValue getCourse() {
		return course;
	}

	public void setCourse(WSNameValue course) {
		this.course = course;
	}

	public WSNameValue getCourseVarient() {
		return courseVarient;
	}

	public void setCourseVarient(WSNameValue courseVarient) {
		this.courseVarient = courseVarient;
	}

	public WSNameValue getReadingType() {
		return readingType;
	}

	public void setReadingType(WSNameValue readingType) {
		this.readingType = readingType;
	}

	public WSInvtItemMaster getWsInvtItemMaster() {
		return wsInvtItemMaster;
	}

	public void setWsInvtItemMaster(WSInvtItemMaster wsInvtItemMaster) {
		this.wsInvtItemMaster = wsInvtItemMaster;
	}

	public WSNameValue getPublisher() {
		return publisher;
	}

	public void setPublisher(WSNameValue publisher) {
		this.publisher = publisher;
	}

	public String getInventoryStatus() {
		return inventoryStatus;
	}

	public void setInventoryStatus(String inventoryStatus) {
		this.inventoryStatus = inventoryStatus;
	}

}
