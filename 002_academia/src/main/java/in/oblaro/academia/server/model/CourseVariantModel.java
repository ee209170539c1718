package in.oblaro.academia.server.model;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.server.entity.BaseEntity;

import java.sql.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Defines no equals, hashCode or toString, so those are inherited from BaseEntity.
 */
public class CourseVariantModel extends BaseEntity {

	private Long				courseVariantId;
	
	private String				courseVariantCode;
	
	private Date				periodEndDate;
	
	private Long				calendarId;
	
	private Long				sectionId;
	
	private Date				periodStartDate;
	
	private String				sectionType;
	
	public Date getPeriodEndDate() {
		return periodEndDate;
	}
	
	/**
	 * Only the end date is read through DateDeserializer when Jackson 1.x (org.codehaus) builds
	 * this object. setPeriodStartDate has no such annotation and gets Jackson's default handling
	 * for java.sql.Date, so the two dates may accept different input.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setPeriodEndDate(Date periodEndDate) {
		this.periodEndDate = periodEndDate;
	}
	
	/**
	 * @return the courseVariantId
	 */
	public Long getCourseVariantId() {
		return this.courseVariantId;
	}
	
	/**
	 * @param courseVariantId
	 *            the courseVariantId to set
	 */
	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}
	
	/**
	 * @return the courseVariantCode
	 */
	public String getCourseVariantCode() {
		return this.courseVariantCode;
	}
	
	/**
	 * @param courseVariantCode
	 *            the courseVariantCode to set
	 */
	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}
	
	/**
	 * @return the calendarId
	 */
	public Long getCalendarId() {
		return this.calendarId;
	}
	
	/**
	 * @param calendarId
	 *            the calendarId to set
	 */
	public void setCalendarId(Long calendarId) {
		this.calendarId = calendarId;
	}
	
	/**
	 * @return the sectionId
	 */
	public Long getSectionId() {
		return this.sectionId;
	}
	
	/**
	 * @param sectionId
	 *            the sectionId to set
	 */
	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}
	
	/**
	 * @return the periodStartDate
	 */
	public Date getPeriodStartDate() {
		return this.periodStartDate;
	}
	
	/**
	 * @param periodStartDate
	 *            the periodStartDate to set
	 */
	public void setPeriodStartDate(Date periodStartDate) {
		this.periodStartDate = periodStartDate;
	}
	
	/**
	 * @return the sectionType
	 */
	public String getSectionType() {
		return this.sectionType;
	}
	
	/**
	 * @param sectionType
	 *            the sectionType to set
	 */
	public void setSectionType(String sectionType) {
		this.sectionType = sectionType;
	}
	
}
