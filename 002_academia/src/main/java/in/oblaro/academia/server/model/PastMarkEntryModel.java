/*
 * Holds one row of mark data for a student admission: admission, student, program, batch, period,
 * section, course and event details, the marks and grade, and who last changed the entry and when.
 * Every member is a plain getter or setter over a private field, with no checks, defaults or
 * derived values. Whoever builds the row must therefore fill each field itself, and fields that
 * look related stay independent. The class extends BaseEntity and inherits whatever that class
 * carries.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

public class PastMarkEntryModel extends BaseEntity {

	/**
	 * The ids (admission, period, course variant) are boxed Long values, so an unset id reads back
	 * as null rather than 0.
	 */
	private Long admissionId;
	private String admissionCode;
	private String studentName;
	private String studentCode;
	private String programName;
	private String batchName;
	private String periodName;
	private Long periodId;
	private String sectionName;
	private Long courseVariantId;
	private String courseVariantName;
	private String courseName;
	private String eventName;
	/**
	 * Effective marks are kept as a String, while the numeric marks below are Double. Nothing here
	 * converts between them, so a value such as "45.5" in one field says nothing about the other.
	 */
	private String effectiveMarks;
	private String grade;
	/**
	 * This field and obtainedMarks further down are two separate fields with separate accessors.
	 * Setting one leaves the other untouched, so readers must use the same pair of accessors as
	 * the code that filled the row.
	 */
	private Double obtainMarks;
	/**
	 * The first and last name are stored apart from lastUpdateByUser, and nothing joins them into
	 * that field.
	 */
	private String userFirstName;
	private String userLastName;
    private String lastUpdateByUser;
    /**
     * The String lastUpdateOn and the Date lastUpdated are independent. Setting the Date does not
     * produce the text, and the text is never parsed back into a Date.
     */
    private String lastUpdateOn;
    private Date lastUpdated;
    private String finalDescription;
    private Double obtainedMarks;
	/**
	 * Kept separately from eventName; no accessor falls back from one to the other.
	 */
	private String dynamicEventName;
	
	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public String getCourseVariantName() {
		return courseVariantName;
	}

	public void setCourseVariantName(String courseVariantName) {
		this.courseVariantName = courseVariantName;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEffectiveMarks() {
		return effectiveMarks;
	}

	public void setEffectiveMarks(String effectiveMarks) {
		this.effectiveMarks = effectiveMarks;
	}

	public String getLastUpdateByUser() {
        return lastUpdateByUser;
    }

    public void setLastUpdateByUser(String lastUpdateByUser) {
        this.lastUpdateByUser = lastUpdateByUser;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

	public String getLastUpdateOn() {
		return lastUpdateOn;
	}

	public void setLastUpdateOn(String lastUpdateOn) {
		this.lastUpdateOn = lastUpdateOn;
	}

    /**
     * Returns the stored Date object itself, so a caller that mutates it also changes this row.
     */
    public Date getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
    
    public String getGrade() {
        return grade;
    }
    
    public void setGrade(String grade) {
        this.grade = grade;
    }
    
    /**
     * Returns null when never set. Unboxing the result into a primitive double in that case throws
     * a NullPointerException.
     */
    public Double getObtainMarks() {
        return obtainMarks;
    }
    
    public void setObtainMarks(Double obtainMarks) {
        this.obtainMarks = obtainMarks;
    }

	public String getFinalDescription() {
		return finalDescription;
	}

	public void setFinalDescription(String finalDescription) {
		this.finalDescription = finalDescription;
	}

	/**
	 * Reads obtainedMarks, not obtainMarks; the two getters differ by one word but return
	 * different fields.
	 */
	public Double getObtainedMarks() {
		return obtainedMarks;
	}

	public void setObtainedMarks(Double obtainedMarks) {
		this.obtainedMarks = obtainedMarks;
	}

	public String getDynamicEventName() {
		return dynamicEventName;
	}

	public void setDynamicEventName(String dynamicEventName) {
		this.dynamicEventName = dynamicEventName;
	}

	
}
