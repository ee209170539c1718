/*
 * Summarises a course variant for display: faculty names, calendar name, entry and exit criteria,
 * credits, deficits, mark limits, other periods, enrolment and capacity figures. It has no base
 * class or XML annotation, and every member is a plain accessor.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

public class WSCourseVariantDetails {
	
	/**
	 * Faculty are carried as plain strings, not references, and the caller's list is stored as
	 * given.
	 */
	private List<String> facultyList;
	private String variantShortDescription;
	private String calendarName;
	private String entryCriteria;
	private String exitCriteria;
	/**
	 * credits is a nullable Float, so an unset value reads as null, unlike the int fields below.
	 */
	private Float  credits;
	private String deficits;
	/**
	 * The mark limits are strings, so no numeric comparison between min and max happens here.
	 */
	private String minMarks;
	private String maxMarks;
	private String otherPeriods;
	/**
	 * These three are primitive ints that default to 0, so an unset count cannot be told from a
	 * real zero. No check keeps minCapacity at or below maxCapacity, or enrolment within capacity.
	 */
	private int    noOfStudentsEnrolled;
	private int    minCapacity;
	private int    maxCapacity;

	
	public List<String> getFacultyList() {
		return facultyList;
	}
	public String getVariantShortDescription() {
		return variantShortDescription;
	}
	public String getCalendarName() {
		return calendarName;
	}
	public String getEntryCriteria() {
		return entryCriteria;
	}
	public String getExitCriteria() {
		return exitCriteria;
	}
	public void setFacultyList(List<String> facultyList) {
		this.facultyList = facultyList;
	}
	public void setVariantShortDescription(String variantShortDescription) {
		this.variantShortDescription = variantShortDescription;
	}
	public void setCalendarName(String calendarName) {
		this.calendarName = calendarName;
	}
	public void setEntryCriteria(String entryCriteria) {
		this.entryCriteria = entryCriteria;
	}
	public void setExitCriteria(String exitCriteria) {
		this.exitCriteria = exitCriteria;
	}
	public String getDeficits() {
		return deficits;
	}
	public String getMinMarks() {
		return minMarks;
	}
	public String getMaxMarks() {
		return maxMarks;
	}
	public String getOtherPeriods() {
		return otherPeriods;
	}
	public int getNoOfStudentsEnrolled() {
		return noOfStudentsEnrolled;
	}
	public int getMinCapacity() {
		return minCapacity;
	}
	public int getMaxCapacity() {
		return maxCapacity;
	}
	public void setDeficits(String deficits) {
		this.deficits = deficits;
	}
	public void setMinMarks(String minMarks) {
		this.minMarks = minMarks;
	}
	public void setMaxMarks(String maxMarks) {
		this.maxMarks = maxMarks;
	}
	public void setOtherPeriods(String otherPeriods) {
		this.otherPeriods = otherPeriods;
	}
	public void setNoOfStudentsEnrolled(int noOfStudentsEnrolled) {
		this.noOfStudentsEnrolled = noOfStudentsEnrolled;
	}
	public void setMinCapacity(int minCapacity) {
		this.minCapacity = minCapacity;
	}
	public void setMaxCapacity(int maxCapacity) {
		this.maxCapacity = maxCapacity;
	}
	public Float getCredits() {
		return credits;
	}
	public void setCredits(Float credits) {
		this.credits = credits;
	}
	
	
	

}
