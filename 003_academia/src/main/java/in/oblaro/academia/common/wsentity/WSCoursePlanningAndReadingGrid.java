/*
 * Flattened grid row for a course reading. It holds plain names and bare ids for the course, its
 * department, the reading, the reading type and the mode, in place of nested WSNameValue
 * references, so a client can show a row without resolving links. Flags and counts sit alongside
 * them. Every field starts null and is reached only through plain accessors. Unlike most of its
 * neighbours it carries no @XmlRootElement annotation.
 */
package in.oblaro.academia.common.wsentity;

/**
 * This entity is used to expose the details of the course reading and planning to web service layer.
 * 
 *
 */
public class WSCoursePlanningAndReadingGrid extends WSBaseEntity {

	private String readingName;
	private String topicType;
	private String courseName;
	private String readingTypeName;
	private String modeName;
	/**
	 * Boolean wrapper, like status below: null until set, so callers must tell null apart from
	 * false before unboxing.
	 */
	private Boolean whetherCompulsory;
	/**
	 * noOfCount and noOfDocs are Long wrappers left null by default, unlike the zero-initialised
	 * counts in WSCourseList, so unboxing either one before it is set throws NullPointerException.
	 */
	private Long noOfCount;
	/**
	 * Id of the planning-and-reading record, kept with courseId, courseDepartmentId,
	 * distributionModeId and readingId as bare Long ids rather than WSNameValue references;
	 * nothing here ties each id to its matching name field.
	 */
	private Long coursePlanningAndReadingId;
	private Long courseId;
	private Long noOfDocs;
	private Long courseDepartmentId;
	private String courseDepartmentName;
	private Boolean status;
	/**
	 * Year held as text, so no numeric range or format is enforced by this class.
	 */
	private String phaseoutYear;
	private String courseReadingPrescribe;
	private Long distributionModeId;
	private Long readingId;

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
