/*
 * Holds one row of event detail: the ids of an event, course variant, period and section, their
 * display names, and a mapped flag. It is a plain bean with no logic: every field starts null,
 * each getter returns the field as stored and each setter overwrites it.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Lets JAXB marshal and unmarshal an instance as a root XML element.
 */
@XmlRootElement
public class WSEventDetailList extends WSBaseEntity {
	/**
	 * The ids are Long wrappers, so an unset id stays null rather than reading as zero.
	 */
	private Long eventId;
	private Long courseVariantId;
	private Long periodId;
	private Long sectionId;
	private String courseName;
	private String courseVariantName;
	private String periodName;
	private String sectionName;
	private String eventName;
	/**
	 * A nullable Boolean, so null, true and false are three distinct states.
	 */
	private Boolean isMapped;
	
	public Long getEventId() {
		return eventId;
	}
	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getCourseVariantName() {
		return courseVariantName;
	}
	public void setCourseVariantName(String courseVariantName) {
		this.courseVariantName = courseVariantName;
	}
	public String getSectionName() {
		return sectionName;
	}
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
	public String getEventName() {
		return eventName;
	}
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	/**
	 * For a Boolean wrapper the JavaBeans "is" getter form does not apply, so this get-prefixed
	 * getter is what exposes the property isMapped.
	 */
	public Boolean getIsMapped() {
		return isMapped;
	}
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
