/*
 * Gathers, for one evaluation plan entry, identifiers and display names for program, batch,
 * period, section, course variant, term, and the plan's type, sub-type, method and event, plus
 * several status values, as a mutable bean on BaseEntity. It has no logic: each setter stores its
 * argument unchanged and each getter returns the last value stored. No field has an initializer,
 * so every Long, String, Boolean and enum starts as null, and a caller must set or null-check each
 * value it relies on. Identifiers and names live in separate fields, and nothing keeps a name in
 * step with its id.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.server.entity.BaseEntity;

/**
 * Every field has exactly one getter/setter pair, and no constructor is declared, so only the
 * implicit no-argument one exists and values arrive through the setters.
 */
public class EvaluationPlanStatusModel extends BaseEntity {

  /**
   * Ids are boxed Long and null until set; unboxing one before it is filled throws
   * NullPointerException.
   */
  private Long evalPlanId;
  private Long typeId;
  private Long subTypeId;
  private Long methodId;
  private Long eventId;
  private Long programId;
  private Long batchId;
  private Long periodId;
  private Long sectionId;
  /**
   * Display names sit beside the ids above, and setting programId does not change programName, so
   * code that replaces one must update the other itself.
   */
  private String programName;
  private String batchName;
  private String periodName;
  private String sectionName;
  private String planName;
  /**
   * type, subType, method and event are String counterparts of typeId, subTypeId, methodId and
   * eventId, held independently of those ids.
   */
  private String type;
  private String subType;
  private String method;
  private String event;
  /**
   * Both statuses are free text with no fixed set of values enforced here, unlike examEventStatus,
   * which can only hold a PendingCompletedStatusEnum constant or null.
   */
  private String markEntryStatus;
  private String eventStatus;
  private Long courseVariantId;
  private String courseVariantName;
  private String facultyName;
  private Long courseId;
  private String evalPlanType;
  private String evalPlanStage;
  /**
   * Boolean flags are boxed, so each has three states: true, false, and null until set. A
   * condition such as if (getIsLongDistance()) throws NullPointerException in the null case.
   */
  private Boolean isLongDistance;
  private Boolean whetherEvalAnonymous;
  private Long parentCourseId;
  private Boolean whetherDynamicScheme;
  /**
   * The only enum-typed field; eventStatus above is a plain String, and the two are not kept in
   * agreement.
   */
  private PendingCompletedStatusEnum examEventStatus;
  private String examEventName;
  private Long evaluationTypeCourseId;
  /**
   * The three status strings for type, sub-type and method are stored as given, with no link to
   * the ids or names of those levels.
   */
  private String typeStatus;
  private String subTypeStatus;
  private String methodStatus;
  private Long evaluationTypeProgramId;
  private Long academicTermId;
  private String academicTermName;
  private Boolean whetherDetailSeqEquivalent;
  /**
   * A third event-name field alongside event and examEventName; each is set and read on its own,
   * so filling one leaves the other two as they were.
   */
  private String eventName;
  
  public Long getEvalPlanId() {
    return this.evalPlanId;
  }

  public void setEvalPlanId(final Long evalPlanId) {
    this.evalPlanId = evalPlanId;
  }

  public Long getTypeId() {
    return this.typeId;
  }

  public void setTypeId(final Long typeId) {
    this.typeId = typeId;
  }

  public Long getSubTypeId() {
    return this.subTypeId;
  }

  public void setSubTypeId(final Long subTypeId) {
    this.subTypeId = subTypeId;
  }

  public Long getMethodId() {
    return this.methodId;
  }

  public void setMethodId(final Long methodId) {
    this.methodId = methodId;
  }

  public Long getEventId() {
    return this.eventId;
  }

  public void setEventId(final Long eventId) {
    this.eventId = eventId;
  }

  public String getPlanName() {
    return this.planName;
  }

  public void setPlanName(final String planName) {
    this.planName = planName;
  }

  public String getType() {
    return this.type;
  }

  public void setType(final String type) {
    this.type = type;
  }

  public String getSubType() {
    return this.subType;
  }

  public void setSubType(final String subType) {
    this.subType = subType;
  }

  public String getMethod() {
    return this.method;
  }

  public void setMethod(final String method) {
    this.method = method;
  }

  public String getEvent() {
    return this.event;
  }

  public void setEvent(final String event) {
    this.event = event;
  }

  public String getMarkEntryStatus() {
    return this.markEntryStatus;
  }

  public void setMarkEntryStatus(final String markEntryStatus) {
    this.markEntryStatus = markEntryStatus;
  }

  public String getEventStatus() {
    return this.eventStatus;
  }

  public void setEventStatus(final String eventStatus) {
    this.eventStatus = eventStatus;
  }

  public Long getCourseVariantId() {
    return this.courseVariantId;
  }

  public void setCourseVariantId(final Long courseVariantId) {
    this.courseVariantId = courseVariantId;
  }

  public String getCourseVariantName() {
    return this.courseVariantName;
  }

  public void setCourseVariantName(final String courseVariantName) {
    this.courseVariantName = courseVariantName;
  }

  public String getFacultyName() {
    return this.facultyName;
  }

  public void setFacultyName(final String facultyName) {
    this.facultyName = facultyName;
  }

  public Long getCourseId() {
    return this.courseId;
  }

  public void setCourseId(final Long courseId) {
    this.courseId = courseId;
  }

  public String getEvalPlanType() {
    return this.evalPlanType;
  }

  public void setEvalPlanType(final String evalPlanType) {
    this.evalPlanType = evalPlanType;
  }

  public String getEvalPlanStage() {
    return this.evalPlanStage;
  }

  public void setEvalPlanStage(final String evalPlanStage) {
    this.evalPlanStage = evalPlanStage;
  }

  /**
   * Because the pair is named getIsLongDistance/setIsLongDistance, the JavaBeans property name is
   * isLongDistance, not longDistance, which matters to any code that maps properties by name.
   */
  public Boolean getIsLongDistance() {
    return this.isLongDistance;
  }

  public void setIsLongDistance(final Boolean isLongDistance) {
    this.isLongDistance = isLongDistance;
  }

  public Long getProgramId() {
    return this.programId;
  }

  public void setProgramId(final Long programId) {
    this.programId = programId;
  }

  public Long getBatchId() {
    return this.batchId;
  }

  public void setBatchId(final Long batchId) {
    this.batchId = batchId;
  }

  public Long getPeriodId() {
    return this.periodId;
  }

  public void setPeriodId(final Long periodId) {
    this.periodId = periodId;
  }

  public Long getSectionId() {
    return this.sectionId;
  }

  public void setSectionId(final Long sectionId) {
    this.sectionId = sectionId;
  }

  public String getProgramName() {
    return this.programName;
  }

  public void setProgramName(final String programName) {
    this.programName = programName;
  }

  public String getBatchName() {
    return this.batchName;
  }

  public void setBatchName(final String batchName) {
    this.batchName = batchName;
  }

  public String getPeriodName() {
    return this.periodName;
  }

  public void setPeriodName(final String periodName) {
    this.periodName = periodName;
  }

  public String getSectionName() {
    return this.sectionName;
  }

  public void setSectionName(final String sectionName) {
    this.sectionName = sectionName;
  }

  public Boolean getWhetherEvalAnonymous() {
    return this.whetherEvalAnonymous;
  }

  public void setWhetherEvalAnonymous(final Boolean whetherEvalAnonymous) {
    this.whetherEvalAnonymous = whetherEvalAnonymous;
  }

  public Long getParentCourseId() {
    return this.parentCourseId;
  }

  public void setParentCourseId(final Long parentCourseId) {
    this.parentCourseId = parentCourseId;
  }

  public Boolean getWhetherDynamicScheme() {
    return this.whetherDynamicScheme;
  }

  public void setWhetherDynamicScheme(final Boolean whetherDynamicScheme) {
    this.whetherDynamicScheme = whetherDynamicScheme;
  }

  /**
   * Returns null until setExamEventStatus is called, so a switch on this value needs a null check
   * first, because switching on a null enum throws NullPointerException.
   */
  public PendingCompletedStatusEnum getExamEventStatus() {
    return this.examEventStatus;
  }

  public void setExamEventStatus(final PendingCompletedStatusEnum examEventStatus) {
    this.examEventStatus = examEventStatus;
  }

  public String getExamEventName() {
    return this.examEventName;
  }

  public void setExamEventName(final String examEventName) {
    this.examEventName = examEventName;
  }

  public Long getEvaluationTypeCourseId() {
    return this.evaluationTypeCourseId;
  }

  public void setEvaluationTypeCourseId(final Long evaluationTypeCourseId) {
    this.evaluationTypeCourseId = evaluationTypeCourseId;
  }

  public String getTypeStatus() {
    return this.typeStatus;
  }

  public void setTypeStatus(final String typeStatus) {
    this.typeStatus = typeStatus;
  }

  public String getSubTypeStatus() {
    return this.subTypeStatus;
  }

  public void setSubTypeStatus(final String subTypeStatus) {
    this.subTypeStatus = subTypeStatus;
  }

  public String getMethodStatus() {
    return this.methodStatus;
  }

  public void setMethodStatus(final String methodStatus) {
    this.methodStatus = methodStatus;
  }

  public Long getEvaluationTypeProgramId() {
    return this.evaluationTypeProgramId;
  }

  public void setEvaluationTypeProgramId(final Long evaluationTypeProgramId) {
    this.evaluationTypeProgramId = evaluationTypeProgramId;
  }

  public Long getAcademicTermId() {
    return this.academicTermId;
  }

  public void setAcademicTermId(final Long academicTermId) {
    this.academicTermId = academicTermId;
  }

  public String getAcademicTermName() {
    return this.academicTermName;
  }

  public void setAcademicTermName(final String academicTermName) {
    this.academicTermName = academicTermName;
  }

  public Boolean getWhetherDetailSeqEquivalent() {
    return this.whetherDetailSeqEquivalent;
  }

  public void setWhetherDetailSeqEquivalent(final Boolean whetherDetailSeqEquivalent) {
    this.whetherDetailSeqEquivalent = whetherDetailSeqEquivalent;
  }

  /**
   * Reads the field without the this. prefix used by the other getters; the value returned is the
   * same field.
   */
  public String getEventName() {
	return eventName;
  }

  /**
   * Unlike the other setters the parameter is not final, but the effect is the same plain
   * assignment.
   */
  public void setEventName(String eventName) {
	this.eventName = eventName;
  }

}
