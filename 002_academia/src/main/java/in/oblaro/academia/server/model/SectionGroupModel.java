/*
 * Describes a section group with name fields, a home room, a capacity, a coordinator, three
 * counters and a ready flag. The accessors only store and return values.
 */
package in.oblaro.academia.server.model;

public class SectionGroupModel {
	private Long sectionGroupId;
	private String sectionGroupName;
	private String printName;
	private String homeRoom;
	private Integer maxCapacity;
	private String coordinator;
	/**
	 * The three counts start at 0 while maxCapacity and whetherReadyToEnroll start as null. For
	 * example, on a new object getEnrollmentCount() returns 0 but getMaxCapacity() returns null. A
	 * comparison such as enrollmentCount < maxCapacity with auto-unboxing therefore throws a
	 * NullPointerException until the capacity is set.
	 */
	private Integer courseVariantCount=0;
	private Integer enrollmentCount=0;
	private Integer periodCount=0;
	private Boolean whetherReadyToEnroll;

	public Long getSectionGroupId() {
		return sectionGroupId;
	}

	public void setSectionGroupId(Long sectionGroupId) {
		this.sectionGroupId = sectionGroupId;
	}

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

	public String getHomeRoom() {
		return homeRoom;
	}

	public void setHomeRoom(String homeRoom) {
		this.homeRoom = homeRoom;
	}

	public Integer getMaxCapacity() {
		return maxCapacity;
	}

	public void setMaxCapacity(Integer maxCapacity) {
		this.maxCapacity = maxCapacity;
	}

	public String getCoordinator() {
		return coordinator;
	}

	public void setCoordinator(String coordinator) {
		this.coordinator = coordinator;
	}

	public Integer getCourseVariantCount() {
		return courseVariantCount;
	}

	/**
	 * The setter accepts null, which overrides the 0 default, and the same holds for the other two
	 * count setters.
	 */
	public void setCourseVariantCount(Integer courseVariantCount) {
		this.courseVariantCount = courseVariantCount;
	}

	public Integer getEnrollmentCount() {
		return enrollmentCount;
	}

	public void setEnrollmentCount(Integer enrollmentCount) {
		this.enrollmentCount = enrollmentCount;
	}

	public Integer getPeriodCount() {
		return periodCount;
	}

	public void setPeriodCount(Integer periodCount) {
		this.periodCount = periodCount;
	}

	public Boolean getWhetherReadyToEnroll() {
		return whetherReadyToEnroll;
	}

	public void setWhetherReadyToEnroll(Boolean whetherReadyToEnroll) {
		this.whetherReadyToEnroll = whetherReadyToEnroll;
	}
}
