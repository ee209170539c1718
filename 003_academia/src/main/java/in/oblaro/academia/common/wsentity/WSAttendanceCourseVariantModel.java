/*
 * Carries one course variant's code, the ids of its course, parent course, course component,
 * calendar and section, the section type and a course label. It is a JAXB root-element bean that
 * adds no logic to its WSBaseEntity base. Every field is null until set.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSAttendanceCourseVariantModel extends WSBaseEntity {
	private String courseVariantCode;    
    private Long courseId;            
    /**
     * This is null when unset. The class does not check that it differs from courseId or that it
     * refers to an existing course.
     */
    private Long parentCourseId;        
    private Long courseComponentId;    
    private Long calendarId;
    private Long sectionId;
    /**
     * This is a free-form String, not an enumeration, so any value is accepted.
     */
    private String sectionType;
    /**
     * This is a single String. The class neither builds it from the course code nor splits it, and
     * stores it exactly as set.
     */
    private String courseCodeName;    

    public String getCourseVariantCode() {
        return courseVariantCode;
    }

    public void setCourseVariantCode(String courseVariantCode) {
        this.courseVariantCode = courseVariantCode;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Long getParentCourseId() {
        return parentCourseId;
    }

    public void setParentCourseId(Long parentCourseId) {
        this.parentCourseId = parentCourseId;
    }

    public Long getCourseComponentId() {
        return courseComponentId;
    }

    public void setCourseComponentId(Long courseComponentId) {
        this.courseComponentId = courseComponentId;
    }

    public Long getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(Long calendarId) {
        this.calendarId = calendarId;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionType() {
        return sectionType;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public String getCourseCodeName() {
        return courseCodeName;
    }

    public void setCourseCodeName(String courseCodeName) {
        this.courseCodeName = courseCodeName;
    }
}
