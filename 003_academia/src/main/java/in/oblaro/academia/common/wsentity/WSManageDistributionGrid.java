/*
 * JAXB root element for one row of a distribution grid, linking a course and its variant to a
 * reading and reading variant, with a distribution mode, a flag, and an invtMasterId with first
 * author and publisher name. It inherits versioning from WSVersionableEntity and holds no logic.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSManageDistributionGrid extends WSVersionableEntity {

	private Long courseId;
	private String courseName;

	/**
	 * Spelled Varient in both field and accessors, so the JAXB property names are courseVarientId
	 * and courseVarientName; renaming the accessors would rename what is serialized.
	 */
	private Long courseVarientId;
	private String courseVarientName;

	/**
	 * Free text rather than an enum, so any string is accepted.
	 */
	private String distributionMode;

	private String readingName;
	private Long courseReadingId;

	/**
	 * Spelled Variant here, unlike the course fields, and mapped under that spelling.
	 */
	private Long courseReadingVariantId;

	/**
	 * Nullable Boolean whose meaning this class does not fix; null, true and false are three
	 * distinct states to readers.
	 */
	private Boolean flag;

	private Long invtMasterId;
	private String firstAuthor;
	private String publisherName;

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public Long getCourseVarientId() {
		return courseVarientId;
	}

	public void setCourseVarientId(Long courseVarientId) {
		this.courseVarientId = courseVarientId;
	}

	public String getCourseVarientName() {
		return courseVarientName;
	}

	public void setCourseVarientName(String courseVarientName) {
		this.courseVarientName = courseVarientName;
	}

	public String getDistributionMode() {
		return distributionMode;
	}

	public void setDistributionMode(String distributionMode) {
		this.distributionMode = distributionMode;
	}

	public String getReadingName() {
		return readingName;
	}

	public void setReadingName(String readingName) {
		this.readingName = readingName;
	}

	public Long getCourseReadingId() {
		return courseReadingId;
	}

	public void setCourseReadingId(Long courseReadingId) {
		this.courseReadingId = courseReadingId;
	}

	public Long getCourseReadingVariantId() {
		return courseReadingVariantId;
	}

	public void setCourseReadingVariantId(Long courseReadingVariantId) {
		this.courseReadingVariantId = courseReadingVariantId;
	}

	public Boolean getFlag() {
		return flag;
	}

	public void setFlag(Boolean flag) {
		this.flag = flag;
	}

	public Long getInvtMasterId() {
		return invtMasterId;
	}

	public void setInvtMasterId(Long invtMasterId) {
		this.invtMasterId = invtMasterId;
	}

	public String getFirstAuthor() {
		return firstAuthor;
	}

	public void setFirstAuthor(String firstAuthor) {
		this.firstAuthor = firstAuthor;
	}

	public String getPublisherName() {
		return publisherName;
	}

	public void setPublisherName(String publisherName) {
		this.publisherName = publisherName;
	}

}
