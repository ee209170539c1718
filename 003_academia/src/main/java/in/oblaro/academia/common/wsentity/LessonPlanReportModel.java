/*
 * Holds the data for a lesson plan report as plain fields with getters and setters, plus whatever
 * it inherits from WSBaseEntity. It mixes ids, display text, dates, credits and several lists, and
 * none of the fields is computed from another: a caller that sets an id must set the matching name
 * or description itself. Through subModel an instance can contain further instances of the same
 * type, so one object can head a nested set of rows. No field has an initializer, so every
 * reference field, lists included, reads null until its setter runs.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.model.CourseDescObjectiveModel;
import in.oblaro.academia.common.model.CourseDescOtherExamDetailModel;
import in.oblaro.academia.common.model.CourseDescResitModel;

import java.util.Date;
import java.util.List;

public class LessonPlanReportModel extends WSBaseEntity {
    private String programName;
    private String batchName;
    private String batchPrintName;
    private String periodName;
    private String courseCode;
    private String courseName;
    /**
     * The variant id, code and description are three independent fields; setting the id does not
     * fill in the code or description.
     */
    private Long courseVariantId;
    private String courseVariantCode;
    private String courseVariantDescription;
    /**
     * These ids sit beside the programName, batchName and periodName text above with no link
     * between them, so the caller must keep each pair consistent.
     */
    private Long programId;
    private Long batchId;
    private Long periodId;
    /**
     * planObjectiveId and planSubObjectiveId are separate from lessonPlanObjectiveId and
     * lessonplanSubObjectiveId further down; each of the four has its own accessors and none is
     * copied into another.
     */
    private Long planObjectiveId;
    private Long planSubObjectiveId;
    private String unitTitle;
    private String topics;
    private String term;
    private String aim;
    private String preRequisites;
    /**
     * The Date is stored and returned by reference, and Date is mutable, so changing that object
     * after setDateOfPlan also changes what this model reports.
     */
    private Date dateOfPlan;
    private Long lessonPlanObjectiveId;
    private String lessonPlanObjectiveName;
    private String lessonPlanObjectiveRemark;
    private Long lessonplanSubObjectiveId;
    private String lessonplanSubObjectiveName;
    private String lessonPlanSubObjectiveRemark;
    /**
     * A single facultyName String, unlike the list of names in LessonPlanExcleReportModel;
     * facultyEmail further down is a separate field.
     */
    private String facultyName;
    /**
     * Duration is free text and is not derived from totalHours, which is a separate Long.
     */
    private String lessonPlanDuration;
    /**
     * Accessor names follow the field spelling academyLoactionName and academyLoactionAddress, so
     * code that binds by property name must use that spelling.
     */
    private String academyLoactionName;
    private String academyLoactionAddress;
    /**
     * A boxed Boolean has three states; null means the flag was never set, which is different from
     * false.
     */
    private Boolean isSubObjectiveRequired;
    /**
     * Elements have this same type, so each child can carry its own subModel list and rows can
     * nest to any depth.
     */
    private List<LessonPlanReportModel> subModel;


    /**
     * sNo and serialNo are two separate fields with separate accessors (getsNo/setsNo and
     * getSerialNo/setSerialNo); writing one leaves the other unchanged.
     */
    private Long sNo;

    public Long getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(Long serialNo) {
        this.serialNo = serialNo;
    }

    private Long serialNo;

    public Long getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(Long maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * maxValue is a bare Long with no check against any other field; it is null until set.
     */
    private Long maxValue;
    /**
     * This list of WSLessonPlanExamDetailForReport is separate from lessonPlanExamEvent below,
     * which holds CourseDescOtherExamDetailModel elements; the two are filled independently.
     */
    private List<WSLessonPlanExamDetailForReport> lessonPlanExamDetailEvents;
    /**
     * Credits are boxed Float values, so they are null until set and carry only float precision:
     * for example 7.5 is stored exactly, but 0.1 is stored approximately.
     */
    private Float courseCredits;
    private Float ectsCredits;
    /**
     * Validation date and validator are set through separate setters; nothing ensures both are
     * present together.
     */
    private Date validateDate;
    private String validateBy;

    private List<CourseDescOtherExamDetailModel> lessonPlanExamEvent;
    /**
     * Resit entries here use CourseDescResitModel from the common model package, not the
     * LessonPlanResitDetailsModel used by LessonPlanExcleReportModel.
     */
    private List<CourseDescResitModel> lessonResitDetailEvent;
    private List<CourseDescObjectiveModel> lessonPlanObjective;
    private Long totalHours;
    /**
     * Cut-off and maximum mark are kept as text, so no numeric comparison between them happens in
     * this class.
     */
    private String courseCutOff;
    private String courseMaxMark;
    private String academicTerm;
    /**
     * whetherOptional and optionalCourse are independent: setting the Boolean does not fill the
     * String, and the other way round.
     */
    private Boolean whetherOptional;
    private String optionalCourse;
    private String facultyEmail;
    /**
     * programme is a separate String from programName, each with its own getter and setter.
     */
    private String programme;
    /**
     * Absence limits are kept as text; any parsing to numbers is left to the code that reads them.
     */
    private String maxAbsences;
    private String adminAbsences;
    private String facultyOfficeHours;
    private String assistantDean;
    private String programmeCoordinator;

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

    public String getBatchPrintName() {
        return batchPrintName;
    }

    public void setBatchPrintName(String batchPrintName) {
        this.batchPrintName = batchPrintName;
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

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseVariantCode() {
        return courseVariantCode;
    }

    public void setCourseVariantCode(String courseVariantCode) {
        this.courseVariantCode = courseVariantCode;
    }

    public String getCourseVariantDescription() {
        return courseVariantDescription;
    }

    public void setCourseVariantDescription(String courseVariantDescription) {
        this.courseVariantDescription = courseVariantDescription;
    }

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public Long getPlanObjectiveId() {
        return planObjectiveId;
    }

    public void setPlanObjectiveId(Long planObjectiveId) {
        this.planObjectiveId = planObjectiveId;
    }

    public Long getPlanSubObjectiveId() {
        return planSubObjectiveId;
    }

    public void setPlanSubObjectiveId(Long planSubObjectiveId) {
        this.planSubObjectiveId = planSubObjectiveId;
    }

    public String getUnitTitle() {
        return unitTitle;
    }

    public void setUnitTitle(String unitTitle) {
        this.unitTitle = unitTitle;
    }

    public String getTopics() {
        return topics;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getAim() {
        return aim;
    }

    public void setAim(String aim) {
        this.aim = aim;
    }

    public String getPreRequisites() {
        return preRequisites;
    }

    public void setPreRequisites(String preRequisites) {
        this.preRequisites = preRequisites;
    }

    public Date getDateOfPlan() {
        return dateOfPlan;
    }

    public void setDateOfPlan(Date dateOfPlan) {
        this.dateOfPlan = dateOfPlan;
    }

    public String getLessonPlanObjectiveName() {
        return lessonPlanObjectiveName;
    }

    public void setLessonPlanObjectiveName(String lessonPlanObjectiveName) {
        this.lessonPlanObjectiveName = lessonPlanObjectiveName;
    }

    public String getLessonPlanObjectiveRemark() {
        return lessonPlanObjectiveRemark;
    }

    public void setLessonPlanObjectiveRemark(String lessonPlanObjectiveRemark) {
        this.lessonPlanObjectiveRemark = lessonPlanObjectiveRemark;
    }

    public String getLessonplanSubObjectiveName() {
        return lessonplanSubObjectiveName;
    }

    public void setLessonplanSubObjectiveName(String lessonplanSubObjectiveName) {
        this.lessonplanSubObjectiveName = lessonplanSubObjectiveName;
    }

    public String getLessonPlanSubObjectiveRemark() {
        return lessonPlanSubObjectiveRemark;
    }

    public void setLessonPlanSubObjectiveRemark(String lessonPlanSubObjectiveRemark) {
        this.lessonPlanSubObjectiveRemark = lessonPlanSubObjectiveRemark;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
    }

    public String getLessonPlanDuration() {
        return lessonPlanDuration;
    }

    public void setLessonPlanDuration(String lessonPlanDuration) {
        this.lessonPlanDuration = lessonPlanDuration;
    }

    public String getAcademyLoactionName() {
        return academyLoactionName;
    }

    public void setAcademyLoactionName(String academyLoactionName) {
        this.academyLoactionName = academyLoactionName;
    }

    public String getAcademyLoactionAddress() {
        return academyLoactionAddress;
    }

    public void setAcademyLoactionAddress(String academyLoactionAddress) {
        this.academyLoactionAddress = academyLoactionAddress;
    }



    public Long getLessonPlanObjectiveId() {
        return lessonPlanObjectiveId;
    }

    public void setLessonPlanObjectiveId(Long lessonPlanObjectiveId) {
        this.lessonPlanObjectiveId = lessonPlanObjectiveId;
    }

    public Long getLessonplanSubObjectiveId() {
        return lessonplanSubObjectiveId;
    }

    public void setLessonplanSubObjectiveId(Long lessonplanSubObjectiveId) {
        this.lessonplanSubObjectiveId = lessonplanSubObjectiveId;
    }

    public Long getCourseVariantId() {
        return courseVariantId;
    }

    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    /**
     * Returns the stored list itself, so adding to it changes this model; it is null until
     * setSubModel is called.
     */
    public List<LessonPlanReportModel> getSubModel() {
        return subModel;
    }

    public void setSubModel(List<LessonPlanReportModel> subModel) {
        this.subModel = subModel;
    }

    /**
     * Returns the boxed value; unboxing it into a boolean when it is null throws
     * NullPointerException.
     */
    public Boolean getIsSubObjectiveRequired() {
        return isSubObjectiveRequired;
    }

    public void setIsSubObjectiveRequired(Boolean isSubObjectiveRequired) {
        this.isSubObjectiveRequired = isSubObjectiveRequired;
    }

    /**
     * JavaBeans introspection reads getsNo and setsNo as the property sNo, distinct from the
     * serialNo property.
     */
    public Long getsNo() {
        return sNo;
    }

    public void setsNo(Long sNo) {
        this.sNo = sNo;
    }

    public List<WSLessonPlanExamDetailForReport> getLessonPlanExamDetailEvents() {
        return lessonPlanExamDetailEvents;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through this model.
     */
    public void setLessonPlanExamDetailEvents(List<WSLessonPlanExamDetailForReport> lessonPlanExamDetailEvents) {
        this.lessonPlanExamDetailEvents = lessonPlanExamDetailEvents;
    }

    /**
     * Null when unset, so unboxing the result into a float primitive throws NullPointerException.
     */
    public Float getCourseCredits() {
        return courseCredits;
    }

    public void setCourseCredits(Float courseCredits) {
        this.courseCredits = courseCredits;
    }

    public Float getEctsCredits() {
        return ectsCredits;
    }

    public void setEctsCredits(Float ectsCredits) {
        this.ectsCredits = ectsCredits;
    }

    public Date getValidateDate() {
        return validateDate;
    }

    public void setValidateDate(Date validateDate) {
        this.validateDate = validateDate;
    }

	public List<CourseDescOtherExamDetailModel> getLessonPlanExamEvent() {
		return lessonPlanExamEvent;
	}

	public void setLessonPlanExamEvent(List<CourseDescOtherExamDetailModel> lessonPlanExamEvent) {
		this.lessonPlanExamEvent = lessonPlanExamEvent;
	}

	public List<CourseDescResitModel> getLessonResitDetailEvent() {
		return lessonResitDetailEvent;
	}

	public void setLessonResitDetailEvent(List<CourseDescResitModel> lessonResitDetailEvent) {
		this.lessonResitDetailEvent = lessonResitDetailEvent;
	}

	/**
	 * The objective list is not tied to the single objective id, name and remark fields above;
	 * both may be set on one instance.
	 */
	public List<CourseDescObjectiveModel> getLessonPlanObjective() {
		return lessonPlanObjective;
	}

	public void setLessonPlanObjective(List<CourseDescObjectiveModel> lessonPlanObjective) {
		this.lessonPlanObjective = lessonPlanObjective;
	}

	/**
	 * totalHours is stored as given, not summed from any list in this class.
	 */
	public Long getTotalHours() {
		return totalHours;
	}

	public void setTotalHours(Long totalHours) {
		this.totalHours = totalHours;
	}

    public String getValidateBy() {
        return validateBy;
    }

    public void setValidateBy(String validateBy) {
        this.validateBy = validateBy;
    }

    public String getCourseCutOff() {
        return courseCutOff;
    }

    public void setCourseCutOff(String courseCutOff) {
        this.courseCutOff = courseCutOff;
    }

    public String getCourseMaxMark() {
        return courseMaxMark;
    }

    public void setCourseMaxMark(String courseMaxMark) {
        this.courseMaxMark = courseMaxMark;
    }

    public String getAcademicTerm() {
        return academicTerm;
    }

    public void setAcademicTerm(String academicTerm) {
        this.academicTerm = academicTerm;
    }

    /**
     * Unboxing a null result to boolean throws NullPointerException, as with
     * getIsSubObjectiveRequired.
     */
    public Boolean getWhetherOptional() {
        return whetherOptional;
    }

    public void setWhetherOptional(Boolean whetherOptional) {
        this.whetherOptional = whetherOptional;
    }

    public String getOptionalCourse() {
        return optionalCourse;
    }

    public void setOptionalCourse(String optionalCourse) {
        this.optionalCourse = optionalCourse;
    }

    public String getFacultyEmail() {
        return facultyEmail;
    }

    public void setFacultyEmail(String facultyEmail) {
        this.facultyEmail = facultyEmail;
    }

    public String getProgramme() {
        return programme;
    }

    public void setProgramme(String programme) {
        this.programme = programme;
    }

    public String getMaxAbsences() {
        return maxAbsences;
    }

    public void setMaxAbsences(String maxAbsences) {
        this.maxAbsences = maxAbsences;
    }

    public String getAdminAbsences() {
        return adminAbsences;
    }

    public void setAdminAbsences(String adminAbsences) {
        this.adminAbsences = adminAbsences;
    }

    public String getFacultyOfficeHours() {
        return facultyOfficeHours;
    }

    public void setFacultyOfficeHours(String facultyOfficeHours) {
        this.facultyOfficeHours = facultyOfficeHours;
    }

    public String getAssistantDean() {
        return assistantDean;
    }

    public void setAssistantDean(String assistantDean) {
        this.assistantDean = assistantDean;
    }

    public String getProgrammeCoordinator() {
        return programmeCoordinator;
    }

    public void setProgrammeCoordinator(String programmeCoordinator) {
        this.programmeCoordinator = programmeCoordinator;
    }
}
