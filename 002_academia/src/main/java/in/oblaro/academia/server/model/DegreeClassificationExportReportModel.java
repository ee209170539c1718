/*
 * Holds one row of a degree classification export: student and program identity, batch dates,
 * progress figures such as CGPA and outstanding courses and credits, and per-course results. It
 * also holds a list of DegreeClassificationPeriodModel entries for nested detail. The class only
 * stores values through getters and setters and computes no totals or statuses, so the caller must
 * fill in every derived figure. Some facts appear in two types, such as gender as an enum and as a
 * string, and exam attempts as a Byte and a Long; nothing links the pairs.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DegreeClassificationExportReportModel extends BaseEntity {

    private String studentName;
    /**
     * gender is the Gender enum and genders a free String; neither setter touches the other, so
     * code reading genders sees null unless genders was set explicitly.
     */
    private Gender gender;
    private String genders;
    private String studentCode;
    private String programName;
    private String batchName;
    private String periodName;
    private Long duration;
    private String currentPeriod;
    /**
     * The accessors keep the spelling cuurentCGPA, so any code that binds by property name must
     * use that spelling.
     */
    private Double cuurentCGPA;
    /**
     * Minimum and outstanding requirements are stored separately, as given; no code here computes
     * outStandingCourse or outStandingCredit from the minimums. Courses are counted as Integer,
     * while credits are Float.
     */
    private Integer minimumCourseRequired;
    private Float minimumCreditRequired;
    private String overallStatus;
    private Integer outStandingCourse;
    private Float outStandingCredit;
    /**
     * A Double stored as given; the class neither bounds it to a range nor derives it from the
     * outstanding figures.
     */
    private Double overallPercentageToCompletion;
    private String recommendationDecision;
    /**
     * batchStartDate and batchEndDate are stored without any ordering check, and exitDate further
     * down is not compared with either.
     */
    private Date batchStartDate;
    private Date batchEndDate;
    /**
     * Held as a String rather than a number, so no arithmetic or range check applies here.
     */
    private String marksObtained;
    /**
     * Three independent nullable Booleans; nothing stops whetherFailed and whetherPassed from both
     * being true, or both being null.
     */
    private Boolean whetherFailed;
    private Boolean whetherPassed;
    private Boolean whetherOptional;
    /**
     * periodId, courseId and courseVariantId are Long ids beside the matching name or code
     * strings; setting an id does not fill in the text, and setting the text does not fill in the
     * id.
     */
    private Long periodId;
    private Long courseId;
    private String courseCode;
    private String courseName;
    private String academicTerm;
    /**
     * Two attempt counts: noOfExamAttempt is a Byte (at most 127) and noOfExamAttempts is a Long.
     * Their accessors are separate, so setting one leaves the other null.
     */
    private Byte noOfExamAttempt;
    private Long noOfExamAttempts;
    private Float courseCredits;
    private Long courseVariantId;
    /**
     * The same Integer sequence also exists on DegreeClassificationPeriodModel; no code here
     * compares the two.
     */
    private Integer programPeriodSeq;
    private Date exitDate;
    private Long admissionId;

    /**
     * Starts as an empty ArrayList so it can be appended to at once; the setter swaps in the
     * caller's list reference, and a null argument makes the getter return null.
     */
    private List<DegreeClassificationPeriodModel> degreeClassificationPeriodModel = new ArrayList<>();

    public Date getBatchStartDate() {
        return batchStartDate;
    }

    public void setBatchStartDate(Date batchStartDate) {
        this.batchStartDate = batchStartDate;
    }

    public Date getBatchEndDate() {
        return batchEndDate;
    }

    public void setBatchEndDate(Date batchEndDate) {
        this.batchEndDate = batchEndDate;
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

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public String getCurrentPeriod() {
        return currentPeriod;
    }

    public void setCurrentPeriod(String currentPeriod) {
        this.currentPeriod = currentPeriod;
    }

    public Double getCuurentCGPA() {
        return cuurentCGPA;
    }

    public void setCuurentCGPA(Double cuurentCGPA) {
        this.cuurentCGPA = cuurentCGPA;
    }

    public String getOverallStatus() {
        return overallStatus;
    }

    public void setOverallStatus(String overallStatus) {
        this.overallStatus = overallStatus;
    }

    public Double getOverallPercentageToCompletion() {
        return overallPercentageToCompletion;
    }

    public void setOverallPercentageToCompletion(Double overallPercentageToCompletion) {
        this.overallPercentageToCompletion = overallPercentageToCompletion;
    }

    public String getRecommendationDecision() {
        return recommendationDecision;
    }

    public void setRecommendationDecision(String recommendationDecision) {
        this.recommendationDecision = recommendationDecision;
    }

    public String getMarksObtained() {
        return marksObtained;
    }

    public void setMarksObtained(String marksObtained) {
        this.marksObtained = marksObtained;
    }

    public Boolean getWhetherFailed() {
        return whetherFailed;
    }

    public void setWhetherFailed(Boolean whetherFailed) {
        this.whetherFailed = whetherFailed;
    }

    public Boolean getWhetherPassed() {
        return whetherPassed;
    }

    public void setWhetherPassed(Boolean whetherPassed) {
        this.whetherPassed = whetherPassed;
    }

    public Boolean getWhetherOptional() {
        return whetherOptional;
    }

    public void setWhetherOptional(Boolean whetherOptional) {
        this.whetherOptional = whetherOptional;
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

    public String getAcademicTerm() {
        return academicTerm;
    }

    public void setAcademicTerm(String academicTerm) {
        this.academicTerm = academicTerm;
    }

    public Float getCourseCredits() {
        return courseCredits;
    }

    public void setCourseCredits(Float courseCredits) {
        this.courseCredits = courseCredits;
    }

    public Byte getNoOfExamAttempt() {
        return noOfExamAttempt;
    }

    public void setNoOfExamAttempt(Byte noOfExamAttempt) {
        this.noOfExamAttempt = noOfExamAttempt;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Integer getMinimumCourseRequired() {
        return minimumCourseRequired;
    }

    public void setMinimumCourseRequired(Integer minimumCourseRequired) {
        this.minimumCourseRequired = minimumCourseRequired;
    }

    public Integer getOutStandingCourse() {
        return outStandingCourse;
    }

    public void setOutStandingCourse(Integer outStandingCourse) {
        this.outStandingCourse = outStandingCourse;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getGenders() {
        return genders;
    }

    public void setGenders(String genders) {
        this.genders = genders;
    }

    public Float getMinimumCreditRequired() {
        return minimumCreditRequired;
    }

    public void setMinimumCreditRequired(Float minimumCreditRequired) {
        this.minimumCreditRequired = minimumCreditRequired;
    }

    public Float getOutStandingCredit() {
        return outStandingCredit;
    }

    public void setOutStandingCredit(Float outStandingCredit) {
        this.outStandingCredit = outStandingCredit;
    }
    
    public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public List<DegreeClassificationPeriodModel> getDegreeClassificationPeriodModel() {
        return degreeClassificationPeriodModel;
    }

    /**
     * Keeps the passed list itself, so entries the caller adds afterwards appear in this row's
     * data.
     */
    public void setDegreeClassificationPeriodModel(
            List<DegreeClassificationPeriodModel> degreeClassificationPeriodModel) {
        this.degreeClassificationPeriodModel = degreeClassificationPeriodModel;
    }

    public Long getNoOfExamAttempts() {
        return noOfExamAttempts;
    }

    public void setNoOfExamAttempts(Long noOfExamAttempts) {
        this.noOfExamAttempts = noOfExamAttempts;
    }

    public Long getCourseVariantId() {
        return courseVariantId;
    }

    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    public Integer getProgramPeriodSeq() {
        return programPeriodSeq;
    }

    public void setProgramPeriodSeq(Integer programPeriodSeq) {
        this.programPeriodSeq = programPeriodSeq;
    }

    public Date getExitDate() {
        return exitDate;
    }

    public void setExitDate(Date exitDate) {
        this.exitDate = exitDate;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }
}
