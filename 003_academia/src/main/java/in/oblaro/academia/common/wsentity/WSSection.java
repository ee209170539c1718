/*
 * Holds the data for one section as it passes through the web layer: references to period,
 * calender, course and variant, staffing and room references, capacity bounds, enrollment settings
 * and exam scheduling. JAXB binds it as an XML root element, and Jackson runs custom serializers
 * on the exam date and the exam times. Every accessor only reads or writes its field, so any
 * validation, such as min not exceeding max capacity, must happen outside this class.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.serializer.DateSerializer;
import in.oblaro.academia.common.serializer.TimeDeserializer;
import in.oblaro.academia.common.serializer.TimeSerializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
public class WSSection extends WSCustomFieldVersionableEntity {

	private WSNameValue period;
	private WSNameValue calender;
	private WSNameValue course;
	private WSNameValue courseVariant;
	private String sectionCode;
	private String sectionRule;
	private String alternateName;
	/**
	 * Both capacities start at 0 instead of null, so a new section reports 0 until a setter runs.
	 * The setters still accept null, and nothing compares min against max.
	 */
	private Integer minCapacity = 0;
	private Integer maxCapacity = 0;
	private WSNameValue classTeacher;
	private WSNameValue facultyId;
	private WSNameValue alternateId;
	private WSNameValue homeRoom;
	private String studentCourseEnrollmentCriteria;
	private Long component;
	private WSNameValue succedingSection;
	private Long academyLocationId;
	/**
	 * The setter keeps the caller's list rather than a copy, so later edits to that list show
	 * through this object.
	 */
	private List<WSEvaluationPlanProgramsModel> evaluationPlanProgramsModel;
	/**
	 * Period ids held as one string; nothing here parses or checks its contents.
	 */
	private String periodIds;
	/**
	 * Boxed Boolean with three states, so null is distinct from false and must be checked before
	 * unboxing.
	 */
	private Boolean isShowOnCourseRegistration;
	
	private WSNameValue academicTerm;
	private WSNameValue evaluationPlan;
	
	/**
	 * Each Date is stored by reference, so a caller that later mutates the Date it passed in also
	 * changes this object.
	 */
	private Date examDate;
	private Date examStartTime;
	private Date examEndTime;
	/**
	 * Plain course code and name strings held alongside the course reference above; nothing keeps
	 * them in step with it.
	 */
	private String courseCode;
	private String courseName;
	
	public String getStudentCourseEnrollmentCriteria() {
		return studentCourseEnrollmentCriteria;
	}
	public void setStudentCourseEnrollmentCriteria(String studentCourseEnrollmentCriteria) {
		this.studentCourseEnrollmentCriteria = studentCourseEnrollmentCriteria;
	}
	public WSNameValue getCalender() {
		return calender;
	}
	public WSNameValue getCourse() {
		return course;
	}
	public void setCalender(WSNameValue calender) {
		this.calender = calender;
	}
	public void setCourse(WSNameValue course) {
		this.course = course;
	}
	public WSNameValue getClassTeacher() {
		return classTeacher;
	}
	public void setClassTeacher(WSNameValue classTeacher) {
		this.classTeacher = classTeacher;
	}
	public WSNameValue getFacultyId() {
		return facultyId;
	}
	public void setFacultyId(WSNameValue facultyId) {
		this.facultyId = facultyId;
	}
	public WSNameValue getAlternateId() {
		return alternateId;
	}
	public void setAlternateId(WSNameValue alternateId) {
		this.alternateId = alternateId;
	}
	public WSNameValue getHomeRoom() {
		return homeRoom;
	}
	public void setHomeRoom(WSNameValue homeRoom) {
		this.homeRoom = homeRoom;
	}
	public WSNameValue getPeriod() {
		return period;
	}
	public void setPeriod(WSNameValue period) {
		this.period = period;
	}
	public WSNameValue getCourseVariant() {
		return courseVariant;
	}
	public void setCourseVariant(WSNameValue courseVariant) {
		this.courseVariant = courseVariant;
	}
	public String getSectionCode() {
		return sectionCode;
	}
	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}
	public String getSectionRule() {
		return sectionRule;
	}
	public void setSectionRule(String sectionRule) {
		this.sectionRule = sectionRule;
	}
	public String getAlternateName() {
		return alternateName;
	}
	public void setAlternateName(String alternateName) {
		this.alternateName = alternateName;
	}
	public Integer getMinCapacity() {
		return minCapacity;
	}
	public void setMinCapacity(Integer minCapacity) {
		this.minCapacity = minCapacity;
	}
	public Integer getMaxCapacity() {
		return maxCapacity;
	}
	public void setMaxCapacity(Integer maxCapacity) {
		this.maxCapacity = maxCapacity;
	}
	
	public Long getComponent() {
		return component;
	}
	public void setComponent(Long component) {
		this.component = component;
	}
	public WSNameValue getSuccedingSection() {
		return succedingSection;
	}
	public void setSuccedingSection(WSNameValue succedingSection) {
		this.succedingSection = succedingSection;
	}
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public WSNameValue getAcademicTerm() {
		return academicTerm;
	}
	public void setAcademicTerm(WSNameValue academicTerm) {
		this.academicTerm = academicTerm;
	}
	public WSNameValue getEvaluationPlan() {
		return evaluationPlan;
	}
	public void setEvaluationPlan(WSNameValue evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}
	
	public List<WSEvaluationPlanProgramsModel> getEvaluationPlanProgramsModel() {
		return evaluationPlanProgramsModel;
	}
	public void setEvaluationPlanProgramsModel(List<WSEvaluationPlanProgramsModel> evaluationPlanProgramsModel) {
		this.evaluationPlanProgramsModel = evaluationPlanProgramsModel;
	}
	public String getPeriodIds() {
		return periodIds;
	}
	public void setPeriodIds(String periodIds) {
		this.periodIds = periodIds;
	}
	public Boolean getIsShowOnCourseRegistration() {
		return isShowOnCourseRegistration;
	}
	public void setIsShowOnCourseRegistration(Boolean isShowOnCourseRegistration) {
		this.isShowOnCourseRegistration = isShowOnCourseRegistration;
	}
	/**
	 * The exam date goes through the DateSerializer and DateDeserializer pair, while the start and
	 * end times below use the Time pair. The same Date type therefore passes through different
	 * serializer classes depending on the field.
	 */
	@JsonSerialize(using = DateSerializer.class)
	public Date getExamDate() {
		return examDate;
	}
	/**
	 * The deserializer sits on the setter and the serializer on the getter, so Jackson uses each
	 * one in its own direction. Each pair must stay matched so that a value written out reads back
	 * into the same field.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setExamDate(Date examDate) {
		this.examDate = examDate;
	}
	@JsonSerialize(using = TimeSerializer.class)
	public Date getExamStartTime() {
		return examStartTime;
	}
	/**
	 * Start and end times both use the Time pair on getter and setter, and nothing here checks
	 * that start comes before end.
	 */
	@JsonDeserialize(using = TimeDeserializer.class)
	public void setExamStartTime(Date examStartTime) {
		this.examStartTime = examStartTime;
	}
	@JsonSerialize(using = TimeSerializer.class)
	public Date getExamEndTime() {
		return examEndTime;
	}
	@JsonDeserialize(using = TimeDeserializer.class)
	public void setExamEndTime(Date examEndTime) {
		this.examEndTime = examEndTime;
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
	
	
}
