/*
 * Carries a course variant's name, single academicTermId and alId values as Long, and several id
 * groups held as Strings, on top of WSVersionableEntity. It adds only plain accessors.
 */
package in.oblaro.academia.common.wsentity;

public class WSLCDCourseVariantModel extends WSVersionableEntity {
    /**
     * academicTermIds as a String and academicTermId as a Long are separate fields. Neither is
     * derived from or checked against the other.
     */
    private String academicTermIds;
    private String name;
    private Long academicTermId;
    private Long alId;
    /**
     * The plural Ids fields are stored as given. This class never splits or parses them, so their
     * format is whatever the code that fills them uses.
     */
    private String batchIds;
    private String facultyIds;
    private String periodIds;
    private String courseIds;

    public String getAcademicTermIds() {
        return academicTermIds;
    }

    public void setAcademicTermIds(String academicTermIds) {
        this.academicTermIds = academicTermIds;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getAcademicTermId() {
        return academicTermId;
    }

    public void setAcademicTermId(Long academicTermId) {
        this.academicTermId = academicTermId;
    }

    public Long getAlId() {
        return alId;
    }

    public void setAlId(Long alId) {
        this.alId = alId;
    }

    public String getBatchIds() {
        return batchIds;
    }

    public void setBatchIds(String batchIds) {
        this.batchIds = batchIds;
    }

    public String getFacultyIds() {
        return facultyIds;
    }

    public void setFacultyIds(String facultyIds) {
        this.facultyIds = facultyIds;
    }

    public String getPeriodIds() {
        return periodIds;
    }

    public void setPeriodIds(String periodIds) {
        this.periodIds = periodIds;
    }

    public String getCourseIds() {
        return courseIds;
    }

    public void setCourseIds(String courseIds) {
        this.courseIds = courseIds;
    }
}
