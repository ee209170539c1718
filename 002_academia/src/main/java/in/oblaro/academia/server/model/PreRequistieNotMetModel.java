/*
 * Describes one case of a course whose prerequisite was not met. It carries the batch, program and
 * period context, the code of the course to de-enroll, the code of the unmet prerequisite, the
 * student and admission, and marks data. Unlike most models here it does not extend BaseEntity, so
 * it holds only its own fields. All members are plain getters and setters without validation. The
 * prerequisite data is kept both as a raw JSON string and as a list of maps, and nothing keeps the
 * two in step.
 */
package in.oblaro.academia.server.model;

import java.util.List;
import java.util.Map;

public class PreRequistieNotMetModel {

    private Long batchId;
    private String academyLocationName;
    private String programCode;
    private String programName;
    private String batchName;
    private String periodName;
    private Long courseId;
    /**
     * courseId and courseRequisiteId are both Long ids, and nothing here checks that they differ
     * or that either is set.
     */
    private Long courseRequisiteId;
    private String courseCodetoDeenroll;
    private String courseCodePrerequisiteNotMet;
    /**
     * Kept as raw text and never parsed here, so malformed JSON is stored without error.
     */
    private String preRequisiteJson;
    /**
     * The obtained mark is a Float, while the values in courseAndMarksMap are Double. Comparing
     * them widens the Float, and 0.1f becomes 0.10000000149011612, so an equality test against 0.1
     * fails.
     */
    private Float courseMarksObtained;
    /**
     * The setter stores the caller's list itself and the getter returns that same list. Changes
     * made through either reference are seen by both.
     */
    private List<Map<String, Double>> courseAndMarksMap;
    /**
     * Held as a String here but as a Long in PlacementJobApplicationModel, so a value passed
     * between them must be converted.
     */
    private String studentId;
    private String suNumber;
    private String studentName;
   /**
    * userId and admissionId are Long wrappers and stay null until set.
    */
   private  Long userId;
   private Long admissionId;

    /**
     * Stored as its own String; setting courseId or admissionId does not rebuild it.
     */
    private String courseAndAdmissionID;
    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Long getCourseRequisiteId() {
        return courseRequisiteId;
    }

    public void setCourseRequisiteId(Long courseRequisiteId) {
        this.courseRequisiteId = courseRequisiteId;
    }

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public String getAcademyLocationName() {
        return academyLocationName;
    }

    public void setAcademyLocationName(String academyLocationName) {
        this.academyLocationName = academyLocationName;
    }

    public String getProgramCode() {
        return programCode;
    }

    public void setProgramCode(String programCode) {
        this.programCode = programCode;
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

    public String getCourseCodetoDeenroll() {
        return courseCodetoDeenroll;
    }

    public void setCourseCodetoDeenroll(String courseCodetoDeenroll) {
        this.courseCodetoDeenroll = courseCodetoDeenroll;
    }

    public String getCourseCodePrerequisiteNotMet() {
        return courseCodePrerequisiteNotMet;
    }

    public void setCourseCodePrerequisiteNotMet(String courseCodePrerequisiteNotMet) {
        this.courseCodePrerequisiteNotMet = courseCodePrerequisiteNotMet;
    }

    public String getPreRequisiteJson() {
        return preRequisiteJson;
    }

    public void setPreRequisiteJson(String preRequisiteJson) {
        this.preRequisiteJson = preRequisiteJson;
    }

    public Float getCourseMarksObtained() {
        return courseMarksObtained;
    }

    public void setCourseMarksObtained(Float courseMarksObtained) {
        this.courseMarksObtained = courseMarksObtained;
    }

    public List<Map<String, Double>> getCourseAndMarksMap() {
        return courseAndMarksMap;
    }

    public void setCourseAndMarksMap(List<Map<String, Double>> courseAndMarksMap) {
        this.courseAndMarksMap = courseAndMarksMap;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getSuNumber() {
        return suNumber;
    }

    public void setSuNumber(String suNumber) {
        this.suNumber = suNumber;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public String getCourseAndAdmissionID() {
        return courseAndAdmissionID;
    }

    public void setCourseAndAdmissionID(String courseAndAdmissionID) {
        this.courseAndAdmissionID = courseAndAdmissionID;
    }
}
