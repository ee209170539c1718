/*
 * Carries a program name and groups of related ids for academic terms, locations, batches,
 * faculty, courses and course variants, each held as a single String, on top of
 * WSVersionableEntity.
 */
package in.oblaro.academia.common.wsentity;

public class WSLCDProgramBatchModel extends WSVersionableEntity {
    /**
     * Every field is a String, and this class never splits, parses or validates any of them, so
     * the id format is whatever the code that fills them uses. An unset field reads as null.
     */
    private String academicTermIds;
    private String programName;
    /**
     * Unlike WSLCDCourseVariantModel, this class has no periodIds and no single Long ids, but adds
     * academyLocationIds and courseVariantIds.
     */
    private String academyLocationIds;
    private String batchIds;
    private String facultyIds;
    private String courseIds;
    private String courseVariantIds;

    public String getAcademicTermIds() {
        return academicTermIds;
    }

    public void setAcademicTermIds(String academicTermIds) {
        this.academicTermIds = academicTermIds;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getAcademyLocationIds() {
        return academyLocationIds;
    }

    public void setAcademyLocationIds(String academyLocationIds) {
        this.academyLocationIds = academyLocationIds;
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

    public String getCourseIds() {
        return courseIds;
    }

    public void setCourseIds(String courseIds) {
        this.courseIds = courseIds;
    }

    public String getCourseVariantIds() {
        return courseVariantIds;
    }

    public void setCourseVariantIds(String courseVariantIds) {
        this.courseVariantIds = courseVariantIds;
    }
}
