package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

/**
 * Flat row linking an event to a course variant, section and period, each held as an id and a
 * display name. The setters are independent, so nothing keeps an id matching its name; callers set
 * both together.
 */
public class EventDetailListModel extends BaseEntity {

	/**
	 * Ids are boxed and stay null until set, so unboxing an unset id throws.
	 */
	private Long eventId;
	private Long courseVariantId;
	private Long sectionId;
	private Long periodId;	
	private String courseName;
	private String courseVariantName;
	private String sectionName;
	private String periodName;
	private String eventName;
	/**
	 * Starts false, but the boxed type lets setIsMapped(null) store null, and getIsMapped returns
	 * it as is. Test with Boolean.TRUE.equals rather than unboxing.
	 */
	private Boolean isMapped = false;

	/**
	 * @return the eventId
	 */
	public Long getEventId() {
		return eventId;
	}

	/**
	 * @param eventId the eventId to set
	 */
	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}

	/**
	 * @return the courseName
	 */
	public String getCourseName() {
		return courseName;
	}

	/**
	 * @param courseName the courseName to set
	 */
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	/**
	 * @return the courseVariantName
	 */
	public String getCourseVariantName() {
		return courseVariantName;
	}

	/**
	 * @param courseVariantName the courseVariantName to set
	 */
	public void setCourseVariantName(String courseVariantName) {
		this.courseVariantName = courseVariantName;
	}

	/**
	 * @return the sectionName
	 */
	public String getSectionName() {
		return sectionName;
	}

	/**
	 * @param sectionName the sectionName to set
	 */
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	/**
	 * @return the eventName
	 */
	public String getEventName() {
		return eventName;
	}

	/**
	 * @param eventName the eventName to set
	 */
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	/**
	 * @return the isMapped
	 */
	public Boolean getIsMapped() {
		return isMapped;
	}

	/**
	 * @param isMapped the isMapped to set
	 */
	public void setIsMapped(Boolean isMapped) {
		this.isMapped = isMapped;
	}

	/**
	 * @return the courseVariantId
	 */
	public Long getCourseVariantId() {
		return courseVariantId;
	}

	/**
	 * @param courseVariantId the courseVariantId to set
	 */
	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	/**
	 * @return the sectionId
	 */
	public Long getSectionId() {
		return sectionId;
	}

	/**
	 * @param sectionId the sectionId to set
	 */
	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}
	
	/**
	 * @return the periodName
	 */
	public String getPeriodName() {
		return periodName;
	}

	/**
	 * @param periodName the periodName to set
	 */
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	/**
	 * @return the periodId
	 */
	public Long getPeriodId() {
		return periodId;
	}

	/**
	 * @param periodId the periodId to set
	 */
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
}
