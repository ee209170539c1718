/*
 * Gathers what one lesson plan needs for this report: header text such as term, location, period
 * and course, plus four lists for faculty names, assessments, resit details and resit types. Each
 * list starts as an empty ArrayList, so on a new instance the getters return empty lists rather
 * than null. Getters hand back the live list, so a caller can fill it in place with add, while the
 * setters swap in the caller's own list reference without copying it.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

public class LessonPlanExcleReportModel {

    private Long lessonPlanId;
    private String academicTerm;
    private String academyLocationName;
    private String periodName;
    private String courseCode;
    private String courseDescripation;
    /**
     * Because the list is created here, code that calls getFacultyNameLst().add(...) on a new
     * instance works without calling the setter first.
     */
    private List<String> facultyNameLst = new ArrayList<String>();
    private List<LessonPlanExcleAssessmentReportModel> lessonPlanExcleAssessmentReportModel = new ArrayList<LessonPlanExcleAssessmentReportModel>();
    private List<LessonPlanResitDetailsModel>  lessonPlanResitDetailsModel= new ArrayList<LessonPlanResitDetailsModel>();
    /**
     * Resit types sit in a list of their own, separate from lessonPlanResitDetailsModel; nothing
     * here keeps the two lists the same length or order.
     */
    private List<String> resitTypeLst= new ArrayList<String>();

    public Long getLessonPlanId() {
        return lessonPlanId;
    }

    public void setLessonPlanId(Long lessonPlanId) {
        this.lessonPlanId = lessonPlanId;
    }

    public String getAcademicTerm() {
        return academicTerm;
    }

    public void setAcademicTerm(String academicTerm) {
        this.academicTerm = academicTerm;
    }

    public String getAcademyLocationName() {
        return academyLocationName;
    }

    public void setAcademyLocationName(String academyLocationName) {
        this.academyLocationName = academyLocationName;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getCourseDescripation() {
        return courseDescripation;
    }

    public void setCourseDescripation(String courseDescripation) {
        this.courseDescripation = courseDescripation;
    }

    public List<String> getFacultyNameLst() {
        return facultyNameLst;
    }

    /**
     * Passing null here replaces the empty default, after which getFacultyNameLst returns null;
     * the same holds for the other three list setters.
     */
    public void setFacultyNameLst(List<String> facultyNameLst) {
        this.facultyNameLst = facultyNameLst;
    }

    public List<LessonPlanExcleAssessmentReportModel> getLessonPlanExcleAssessmentReportModel() {
        return lessonPlanExcleAssessmentReportModel;
    }

    public void setLessonPlanExcleAssessmentReportModel(List<LessonPlanExcleAssessmentReportModel> lessonPlanExcleAssessmentReportModel) {
        this.lessonPlanExcleAssessmentReportModel = lessonPlanExcleAssessmentReportModel;
    }

    public List<LessonPlanResitDetailsModel> getLessonPlanResitDetailsModel() {
        return lessonPlanResitDetailsModel;
    }

    public void setLessonPlanResitDetailsModel(List<LessonPlanResitDetailsModel> lessonPlanResitDetailsModel) {
        this.lessonPlanResitDetailsModel = lessonPlanResitDetailsModel;
    }

    public List<String> getResitTypeLst() {
        return resitTypeLst;
    }

    public void setResitTypeLst(List<String> resitTypeLst) {
        this.resitTypeLst = resitTypeLst;
    }
}
