/*
 * Describes a course variant for web-service exchange: its calendar, course identifiers, variant
 * codes and descriptions, file locations, status, academy location, section and period end date.
 * It extends WSVersionableEntity rather than the custom-data base, and JAXB can marshal it as a
 * root element. Only setPeriodEndDate carries a custom Jackson deserializer, and every other
 * member plainly stores or returns a field.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSCourseVariant extends WSVersionableEntity {

    private WSNameValue calendar;
    /**
     * course and courseId are two separate Long fields with their own accessors. Nothing here
     * keeps them equal, so callers must know which one a given flow fills.
     */
    private Long course;
    private Long courseId;
    private String courseCode;
    private String courseName;
    /**
     * courseVariantId is stored in its own field, separate from any identifier inherited from
     * WSVersionableEntity.
     */
    private Long courseVariantId;
    private String courseVariantCode;
    private String courseVariantDescription;
    private String courseVariantShortDescription;
    private String courseVariantHwfileLocation;
    private String courseVariantFileDwlLoc;
    /**
     * courseStatus is a nullable Boolean with no default, so an unset status reads as null, not
     * false.
     */
    private Boolean courseStatus;
    /**
     * The location is nested as a WSAcademyLocationCV object rather than an id, so it marshals as
     * a sub-element.
     */
    private WSAcademyLocationCV academyLocation;
	private Long sectionId;
	private Date periodEndDate;
    public WSNameValue getCalendar() {
        return calendar;
    }

    public String getCourseVariantCode() {
        return courseVariantCode;
    }

    public String getCourseVariantDescription() {
        return courseVariantDescription;
    }

    public String getCourseVariantShortDescription() {
        return courseVariantShortDescription;
    }

    public String getCourseVariantHwfileLocation() {
        return courseVariantHwfileLocation;
    }

    public String getCourseVariantFileDwlLoc() {
        return courseVariantFileDwlLoc;
    }

    public Boolean getCourseStatus() {
        return courseStatus;
    }

    public void setCalendar(WSNameValue calendar) {
        this.calendar = calendar;
    }

    public void setCourseVariantCode(String courseVariantCode) {
        this.courseVariantCode = courseVariantCode;
    }

    public void setCourseVariantDescription(String courseVariantDescription) {
        this.courseVariantDescription = courseVariantDescription;
    }

    public void setCourseVariantShortDescription(String courseVariantShortDescription) {
        this.courseVariantShortDescription = courseVariantShortDescription;
    }

    public void setCourseVariantHwfileLocation(String courseVariantHwfileLocation) {
        this.courseVariantHwfileLocation = courseVariantHwfileLocation;
    }

    public void setCourseVariantFileDwlLoc(String courseVariantFileDwlLoc) {
        this.courseVariantFileDwlLoc = courseVariantFileDwlLoc;
    }

    public void setCourseStatus(Boolean courseStatus) {
        this.courseStatus = courseStatus;
    }

    public Long getCourse() {
        return course;
    }

    public void setCourse(Long course) {
        this.course = course;
    }

    public WSAcademyLocationCV getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(WSAcademyLocationCV academyLocation) {
        this.academyLocation = academyLocation;
    }

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public Date getPeriodEndDate() {
		return periodEndDate;
	}
	/**
	 * The period end date is parsed from JSON by DateDeserializer when Jackson binds through this
	 * setter. The getter has no matching annotation.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setPeriodEndDate(Date periodEndDate) {
		this.periodEndDate = periodEndDate;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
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

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	/**
	 * Stores the id as given, with no check against the other course identifiers.
	 */
	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}
    
}
