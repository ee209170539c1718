/*
 * Groups course, period, fee definition, fee plan and billing date values into one mutable bean
 * with a getter and setter per field. Unlike PaymentHeaderparameters and PersonAddressModel, it
 * neither extends WSBaseEntity nor carries an XmlRootElement annotation. Setters only assign, so
 * every field stays null until it is set.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.CourseFeeType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class PeriodCourseFeeDefinationModel {
	private Long id;
	private Long courseId;
	private String courseCode;
	private String courseCodeName;
	private String courseName;
	private String periodName;
	/**
	 * whetherEnable is a Boolean, so it may be null as well as true or false, and callers that
	 * unbox it must handle null.
	 */
	private Boolean whetherEnable;
	private Long courseFeeDefinationId;
	private String courseFeeDefinationName;
	private Long programCourseId;
	
	private Long periodId;
	private Long programBatchPeriodCourseFeeId;
	private String periodCourseFeeDefinationName;
	/**
	 * billingDate and billingDateString are separate fields, and setting one never updates the
	 * other. Code that fills one must fill the other itself if both are read.
	 */
	private Date billingDate;
	private String billingDateString;
	
	/**
	 * The enum type here is CourseFeeType, and JSON carries the value under the key
	 * courseFeeDefinationType, taken from the getter and setter names.
	 */
	private CourseFeeType courseFeeDefinationType;
	private Long feePlanId;
	private Long academyLocationId;
	
	
	
	
	public String getBillingDateString() {
		return billingDateString;
	}

	public void setBillingDateString(String billingDateString) {
		this.billingDateString = billingDateString;
	}

	public Date getBillingDate() {
		return billingDate;
	}

	/**
	 * Jackson passes this property's JSON value through DateDeserializer, while billingDateString
	 * is taken as raw text with no parsing.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public Boolean getWhetherEnable() {
		return whetherEnable;
	}

	public void setWhetherEnable(Boolean whetherEnable) {
		this.whetherEnable = whetherEnable;
	}

	public Long getCourseFeeDefinationId() {
		return courseFeeDefinationId;
	}

	public void setCourseFeeDefinationId(Long courseFeeDefinationId) {
		this.courseFeeDefinationId = courseFeeDefinationId;
	}

	public String getCourseFeeDefinationName() {
		return courseFeeDefinationName;
	}

	public void setCourseFeeDefinationName(String courseFeeDefinationName) {
		this.courseFeeDefinationName = courseFeeDefinationName;
	}

	public String getCourseCodeName() {
		return courseCodeName;
	}

	public void setCourseCodeName(String courseCodeName) {
		this.courseCodeName = courseCodeName;
	}

	public Long getProgramCourseId() {
		return programCourseId;
	}

	public void setProgramCourseId(Long programCourseId) {
		this.programCourseId = programCourseId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getProgramBatchPeriodCourseFeeId() {
		return programBatchPeriodCourseFeeId;
	}

	public void setProgramBatchPeriodCourseFeeId(Long programBatchPeriodCourseFeeId) {
		this.programBatchPeriodCourseFeeId = programBatchPeriodCourseFeeId;
	}

	public String getPeriodCourseFeeDefinationName() {
		return periodCourseFeeDefinationName;
	}

	public void setPeriodCourseFeeDefinationName(String periodCourseFeeDefinationName) {
		this.periodCourseFeeDefinationName = periodCourseFeeDefinationName;
	}

	public Long getFeePlanId() {
		return feePlanId;
	}

	public void setFeePlanId(Long feePlanId) {
		this.feePlanId = feePlanId;
	}

	public CourseFeeType getCourseFeeDefinationType() {
		return courseFeeDefinationType;
	}

	public void setCourseFeeDefinationType(CourseFeeType courseFeeDefinationType) {
		this.courseFeeDefinationType = courseFeeDefinationType;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	

}
