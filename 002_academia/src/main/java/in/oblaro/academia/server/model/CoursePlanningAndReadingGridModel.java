/*
 * Holds one grid row of course planning and reading data: reading, topic type, course, reading
 * type and mode names, counts of items, topics and documents, department, status, phase-out year,
 * prescription text and several ids. It extends BaseEntity, so any state that class declares is
 * carried with each row; its own fields change only through the setters, which store values
 * unchanged.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class CoursePlanningAndReadingGridModel extends BaseEntity  {

	private String readingName;
	private String topicType;
	private String courseName;
	private String readingTypeName;
	private String modeName;
	/**
	 * whetherCompulsory and status are boxed Booleans with three states; null is neither true nor
	 * false, and unboxing it in a condition throws NullPointerException.
	 */
	private Boolean whetherCompulsory;
	/**
	 * The three counts are boxed Longs that start null rather than 0, so a row with nothing
	 * counted may carry null instead of zero unless the code filling it sets 0.
	 */
	private Long noOfCount;
	private Long coursePlanningAndReadingId;
	private Long courseId;
	private Long noOfTopic;
	private Long noOfDocs;
	/**
	 * The department is kept as both id and name, while distribution mode and reading are kept as
	 * ids beside separate name strings; nothing here links a name to its id.
	 */
	private Long courseDepartmentId;
	private String courseDepartmentName;
	private Boolean status;
	/**
	 * Held as a string, not a number, so a year must be parsed before arithmetic or range checks.
	 */
	private String phaseoutYear;
	private String courseReadingPrescribe;
	private Long distributionModeId;
	private Long readingId;
	

	/**
	 * Only runs the BaseEntity no-argument constructor; every field declared in this class starts
	 * null.
	 */
	public CoursePlanningAndReadingGridModel() {
		super();
	}

	public String getReadingName() {
		return readingName;
	}


	public String getTopicType() {
		return topicType;
	}

	public String getCourseName() {
		return courseName;
	}

	public String getReadingTypeName() {
		return readingTypeName;
	}

	public String getModeName() {
		return modeName;
	}

	public Long getNoOfCount() {
		return noOfCount;
	}

	public Long getCoursePlanningAndReadingId() {
		return coursePlanningAndReadingId;
	}

	public void setReadingName(String readingName) {
		this.readingName = readingName;
	}

	public void setTopicType(String topicType) {
		this.topicType = topicType;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setReadingTypeName(String readingTypeName) {
		this.readingTypeName = readingTypeName;
	}

	public void setModeName(String modeName) {
		this.modeName = modeName;
	}

	public void setNoOfCount(Long noOfCount) {
		this.noOfCount = noOfCount;
	}

	public void setCoursePlanningAndReadingId(Long coursePlanningAndReadingId) {
		this.coursePlanningAndReadingId = coursePlanningAndReadingId;
	}

	public Boolean getWhetherCompulsory() {
		return whetherCompulsory;
	}

	public void setWhetherCompulsory(Boolean whetherCompulsory) {
		this.whetherCompulsory = whetherCompulsory;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Long getNoOfTopic() {
		return noOfTopic;
	}

	public void setNoOfTopic(Long noOfTopic) {
		this.noOfTopic = noOfTopic;
	}

	public Long getNoOfDocs() {
		return noOfDocs;
	}

	public void setNoOfDocs(Long noOfDocs) {
		this.noOfDocs = noOfDocs;
	}

	public Long getCourseDepartmentId() {
		return courseDepartmentId;
	}

	public void setCourseDepartmentId(Long courseDepartmentId) {
		this.courseDepartmentId = courseDepartmentId;
	}

	public String getCourseDepartmentName() {
		return courseDepartmentName;
	}

	public void setCourseDepartmentName(String courseDepartmentName) {
		this.courseDepartmentName = courseDepartmentName;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public String getPhaseoutYear() {
		return phaseoutYear;
	}

	public void setPhaseoutYear(String phaseoutYear) {
		this.phaseoutYear = phaseoutYear;
	}

	public String getCourseReadingPrescribe() {
		return courseReadingPrescribe;
	}

	public void setCourseReadingPrescribe(String courseReadingPrescribe) {
		this.courseReadingPrescribe = courseReadingPrescribe;
	}

	public Long getDistributionModeId() {
		return distributionModeId;
	}

	public void setDistributionModeId(Long distributionModeId) {
		this.distributionModeId = distributionModeId;
	}

	public Long getReadingId() {
		return readingId;
	}

	public void setReadingId(Long readingId) {
		this.readingId = readingId;
	}

	
	
}
