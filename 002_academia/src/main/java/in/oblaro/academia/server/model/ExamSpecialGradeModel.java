/*
 * Holds the inputs, lookups and intermediate results for special grade processing over a batch of
 * students. Inputs are the admission, period and section ids, plus the event, method, sub type,
 * type and evaluation plan ids involved. Per-student maps link to those ids, and per-key
 * ExamSpecialGrade and ExaminationResult maps cover each level, beside loaded Admission and
 * CourseVariant objects. Every collection starts empty and courseVariant starts as a new
 * CourseVariant, so callers fill them in place through getters that return the live objects. The
 * two single ids stay null until set.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ExaminationResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExamSpecialGradeModel extends BaseEntity {

	/**
	 * Same fixed serialization id as ExamSpecialGrade; keep it stable if serialized forms must
	 * stay readable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Lists keep order and allow duplicates, unlike the Set fields below, so an admission id added
	 * twice is kept twice.
	 */
	private List<Long> admissionIds = new ArrayList<Long>();
	private List<Long> periodIds = new ArrayList<Long>();
	private List<Long> sectionIds = new ArrayList<Long>();
	/**
	 * Starts null, unlike the collections, so code reading it must handle the unset case.
	 */
	private Long courseVariantId = null;
	/**
	 * Sets drop duplicate ids, so adding the same event, method, sub type or type id twice leaves
	 * one entry.
	 */
	private Set<Long> events = new HashSet<Long>();
	private Set<Long> methods = new HashSet<Long>();
	private Set<Long> subTypes = new HashSet<Long>();
	private Set<Long> types = new HashSet<Long>();
	private Long evaluationPlanId = null;
	/**
	 * Per-student maps are keyed by a String, each value a set of Long ids for that level. The key
	 * format is fixed by the code that fills them, and get on a missing key returns null, not an
	 * empty set.
	 */
	private Map<String, Set<Long>> studentEventMapping = new HashMap<String, Set<Long>>();
	private Map<String, Set<Long>> studentMethodMapping = new HashMap<String, Set<Long>>();
	private Map<String, Set<Long>> studentSubTypeMapping = new HashMap<String, Set<Long>>();
	private Map<String, Set<Long>> studentTypesMapping = new HashMap<String, Set<Long>>();
	private Map<String, Set<Long>> studentEvaluationPlanMapping = new HashMap<String, Set<Long>>();
	/**
	 * Grade maps use String keys with no format enforced here; a second put under an existing key
	 * replaces the first grade.
	 */
	private Map<String, ExamSpecialGrade> eventData = new HashMap<String, ExamSpecialGrade>();
	private Map<String, ExamSpecialGrade> methodData = new HashMap<String, ExamSpecialGrade>();
	private Map<String, ExamSpecialGrade> subTypeData = new HashMap<String, ExamSpecialGrade>();
	private Map<String, ExamSpecialGrade> typeData = new HashMap<String, ExamSpecialGrade>();
	private Map<String, ExamSpecialGrade> planData = new HashMap<String, ExamSpecialGrade>();
	/**
	 * Admissions keyed by Long id; nothing here ties these keys to the entries of admissionIds.
	 */
	private Map<Long, Admission> admissionDatas = new HashMap<Long, Admission>();
	/**
	 * Starts as an empty CourseVariant rather than null, so getCourseVariant returns null only
	 * after a caller sets null. courseVariantId above is held separately and not kept in step with
	 * it.
	 */
	private CourseVariant courseVariant = new CourseVariant();
	/**
	 * Marksheet maps hold ExaminationResult values per String key for the method, sub type, type
	 * and plan levels.
	 */
	private Map<String, ExaminationResult> marksheetMethodData = new HashMap<>();
	private Map<String, ExaminationResult> marksheetSubTypeData = new HashMap<>();
	private Map<String, ExaminationResult> marksheetTypeData = new HashMap<>();
	private Map<String, ExaminationResult> marksheetPlanData = new HashMap<>();
	/**
	 * Plain strings stored as given; no values are checked here.
	 */
	private String evaluationPlanType;
	private String resultStatus;
	private String periodName;
	/**
	 * Float values are boxed, so get on a missing key returns null, and unboxing that null throws
	 * NullPointerException.
	 */
	private Map<String, Float> courseParamMap = new HashMap<>();
	/**
	 * Package-access flag, false by default; it changes only through its setter or by direct
	 * assignment from this package.
	 */
	boolean whetherSommetCpaGpaRule = false;

	public List<Long> getAdmissionIds() {
		return admissionIds;
	}

	public void setAdmissionIds(List<Long> admissionIds) {
		this.admissionIds = admissionIds;
	}

	public List<Long> getPeriodIds() {
		return periodIds;
	}

	public void setPeriodIds(List<Long> periodIds) {
		this.periodIds = periodIds;
	}

	public List<Long> getSectionIds() {
		return sectionIds;
	}

	public void setSectionIds(List<Long> sectionIds) {
		this.sectionIds = sectionIds;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Set<Long> getEvents() {
		return events;
	}

	public void setEvents(Set<Long> events) {
		this.events = events;
	}

	public Set<Long> getMethods() {
		return methods;
	}

	public void setMethods(Set<Long> methods) {
		this.methods = methods;
	}

	public Set<Long> getSubTypes() {
		return subTypes;
	}

	public void setSubTypes(Set<Long> subTypes) {
		this.subTypes = subTypes;
	}

	public Set<Long> getTypes() {
		return types;
	}

	public void setTypes(Set<Long> types) {
		this.types = types;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public Map<String, Set<Long>> getStudentEventMapping() {
		return studentEventMapping;
	}

	public void setStudentEventMapping(Map<String, Set<Long>> studentEventMapping) {
		this.studentEventMapping = studentEventMapping;
	}

	public Map<String, Set<Long>> getStudentMethodMapping() {
		return studentMethodMapping;
	}

	public void setStudentMethodMapping(Map<String, Set<Long>> studentMethodMapping) {
		this.studentMethodMapping = studentMethodMapping;
	}

	public Map<String, Set<Long>> getStudentSubTypeMapping() {
		return studentSubTypeMapping;
	}

	public void setStudentSubTypeMapping(Map<String, Set<Long>> studentSubTypeMapping) {
		this.studentSubTypeMapping = studentSubTypeMapping;
	}

	public Map<String, Set<Long>> getStudentTypesMapping() {
		return studentTypesMapping;
	}

	public void setStudentTypesMapping(Map<String, Set<Long>> studentTypesMapping) {
		this.studentTypesMapping = studentTypesMapping;
	}

	public Map<String, Set<Long>> getStudentEvaluationPlanMapping() {
		return studentEvaluationPlanMapping;
	}

	public void setStudentEvaluationPlanMapping(Map<String, Set<Long>> studentEvaluationPlanMapping) {
		this.studentEvaluationPlanMapping = studentEvaluationPlanMapping;
	}

	public Map<String, ExamSpecialGrade> getEventData() {
		return eventData;
	}

	public void setEventData(Map<String, ExamSpecialGrade> eventData) {
		this.eventData = eventData;
	}

	public Map<String, ExamSpecialGrade> getMethodData() {
		return methodData;
	}

	public void setMethodData(Map<String, ExamSpecialGrade> methodData) {
		this.methodData = methodData;
	}

	public Map<String, ExamSpecialGrade> getSubTypeData() {
		return subTypeData;
	}

	public void setSubTypeData(Map<String, ExamSpecialGrade> subTypeData) {
		this.subTypeData = subTypeData;
	}

	public Map<String, ExamSpecialGrade> getTypeData() {
		return typeData;
	}

	public void setTypeData(Map<String, ExamSpecialGrade> typeData) {
		this.typeData = typeData;
	}

	public Map<String, ExamSpecialGrade> getPlanData() {
		return planData;
	}

	public void setPlanData(Map<String, ExamSpecialGrade> planData) {
		this.planData = planData;
	}

	public Map<Long, Admission> getAdmissionDatas() {
		return admissionDatas;
	}

	public void setAdmissionDatas(Map<Long, Admission> admissionDatas) {
		this.admissionDatas = admissionDatas;
	}

	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	public Map<String, ExaminationResult> getMarksheetMethodData() {
		return marksheetMethodData;
	}

	public void setMarksheetMethodData(Map<String, ExaminationResult> marksheetMethodData) {
		this.marksheetMethodData = marksheetMethodData;
	}

	public Map<String, ExaminationResult> getMarksheetSubTypeData() {
		return marksheetSubTypeData;
	}

	public void setMarksheetSubTypeData(Map<String, ExaminationResult> marksheetSubTypeData) {
		this.marksheetSubTypeData = marksheetSubTypeData;
	}

	public Map<String, ExaminationResult> getMarksheetTypeData() {
		return marksheetTypeData;
	}

	public void setMarksheetTypeData(Map<String, ExaminationResult> marksheetTypeData) {
		this.marksheetTypeData = marksheetTypeData;
	}

	public Map<String, ExaminationResult> getMarksheetPlanData() {
		return marksheetPlanData;
	}

	public void setMarksheetPlanData(Map<String, ExaminationResult> marksheetPlanData) {
		this.marksheetPlanData = marksheetPlanData;
	}

	public String getEvaluationPlanType() {
		return evaluationPlanType;
	}

	public void setEvaluationPlanType(String evaluationPlanType) {
		this.evaluationPlanType = evaluationPlanType;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public Map<String, Float> getCourseParamMap() {
		return courseParamMap;
	}

	public void setCourseParamMap(Map<String, Float> courseParamMap) {
		this.courseParamMap = courseParamMap;
	}

	/**
	 * Returns the stored flag, which is false until a caller sets it.
	 */
	public boolean getWhetherSommetCpaGpaRule() {
		return whetherSommetCpaGpaRule;
	}

	public void setWhetherSommetCpaGpaRule(boolean whetherSommetCpaGpaRule) {
		this.whetherSommetCpaGpaRule = whetherSommetCpaGpaRule;
	}
	

}
