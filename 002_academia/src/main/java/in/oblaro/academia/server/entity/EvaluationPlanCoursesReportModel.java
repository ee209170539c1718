/*
 * Flat row for evaluation plan course reports. Each instance carries ids, names and min/max
 * marks-or-grades for a plan's method, subtype, type and level, together with the course, program,
 * batch and period they belong to, plus print labels and ordering numbers. It has no @Entity, so
 * although it extends BaseEntity no table backs it, and nothing set here is persisted or audited.
 * Callers fill it through setters, and clone copies a filled row through super.clone.
 */
package in.oblaro.academia.server.entity;

import java.util.List;

public class EvaluationPlanCoursesReportModel extends BaseEntity implements Cloneable {

	/**
	 * The method, subtype and type each repeat the same id, name, min and max shape. The level has
	 * no id field here but adds levelCode, allevelCode and levelCodeList.
	 */
	private Long planId;
	private String evaluationPlanName;
	private Long methodId;
	private String methodName;
	/**
	 * Marks or grades are held as text so one field can carry a number or a grade label. Compared
	 * as strings they order lexically, so "100" sorts before "40".
	 */
	private String methodMinMarksOrGrade;
	private String methodMaxMarksOrGrade;
	private Long subtypeId;
	private String subtypeName;
	private String subtypeMinMarksOrGrade;
	private String subtypeMaxMarksOrGrade;
	private Long typeId;
	private String typeName;
	private String typeMinMarksOrGrade;
	private String typeMaxMarksOrGrade;
	private Long courseId;
	/**
	 * Label fields are spelled two ways, ToBePrinted for course and ToBePrint for program, batch
	 * and period. Accessor names follow each spelling exactly, so reflection or template lookups
	 * must match them.
	 */
	private String courseCodeToBePrinted;
	private String courseNameToBePrinted;
	/**
	 * Float, unlike the other numbers here. A value such as 0.1 is not exact in binary floating
	 * point, so summed credits can show small rounding errors.
	 */
	private Float courseCredits;
	private Long programId;
	private String programNameToBePrint;
	private Long batchId;
	private String batchNameToBePrint;
	private Long periodId;
	private String periodNameToBePrint;
	private String levelName;
	private String levelMinMarksOrGrade;
	private String levelMaxMarksOrGrade;
	private String levelCode;
	private String allevelCode;
	/**
	 * The setter keeps the caller's list itself, so later changes to that list show through
	 * getLevelCodeList.
	 */
	private List<String> levelCodeList;
	/**
	 * Both ordering numbers are boxed and start null, so any sort on srNo or programSeq must allow
	 * for rows where they were never set.
	 */
	private Long srNo;
	private Integer programSeq;

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getLevelMinMarksOrGrade() {
		return levelMinMarksOrGrade;
	}

	public void setLevelMinMarksOrGrade(String levelMinMarksOrGrade) {
		this.levelMinMarksOrGrade = levelMinMarksOrGrade;
	}

	public String getLevelMaxMarksOrGrade() {
		return levelMaxMarksOrGrade;
	}

	public void setLevelMaxMarksOrGrade(String levelMaxMarksOrGrade) {
		this.levelMaxMarksOrGrade = levelMaxMarksOrGrade;
	}

	public Long getPlanId() {
		return planId;
	}

	public void setPlanId(Long planId) {
		this.planId = planId;
	}

	public String getEvaluationPlanName() {
		return evaluationPlanName;
	}

	public void setEvaluationPlanName(String evaluationPlanName) {
		this.evaluationPlanName = evaluationPlanName;
	}

	public Long getMethodId() {
		return methodId;
	}

	public void setMethodId(Long methodId) {
		this.methodId = methodId;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getMethodMinMarksOrGrade() {
		return methodMinMarksOrGrade;
	}

	public void setMethodMinMarksOrGrade(String methodMinMarksOrGrade) {
		this.methodMinMarksOrGrade = methodMinMarksOrGrade;
	}

	public String getMethodMaxMarksOrGrade() {
		return methodMaxMarksOrGrade;
	}

	public void setMethodMaxMarksOrGrade(String methodMaxMarksOrGrade) {
		this.methodMaxMarksOrGrade = methodMaxMarksOrGrade;
	}

	public Long getSubtypeId() {
		return subtypeId;
	}

	public void setSubtypeId(Long subtypeId) {
		this.subtypeId = subtypeId;
	}

	public String getSubtypeName() {
		return subtypeName;
	}

	public void setSubtypeName(String subtypeName) {
		this.subtypeName = subtypeName;
	}

	public String getSubtypeMinMarksOrGrade() {
		return subtypeMinMarksOrGrade;
	}

	public void setSubtypeMinMarksOrGrade(String subtypeMinMarksOrGrade) {
		this.subtypeMinMarksOrGrade = subtypeMinMarksOrGrade;
	}

	public String getSubtypeMaxMarksOrGrade() {
		return subtypeMaxMarksOrGrade;
	}

	public void setSubtypeMaxMarksOrGrade(String subtypeMaxMarksOrGrade) {
		this.subtypeMaxMarksOrGrade = subtypeMaxMarksOrGrade;
	}

	public Long getTypeId() {
		return typeId;
	}

	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeMinMarksOrGrade() {
		return typeMinMarksOrGrade;
	}

	public void setTypeMinMarksOrGrade(String typeMinMarksOrGrade) {
		this.typeMinMarksOrGrade = typeMinMarksOrGrade;
	}

	public String getTypeMaxMarksOrGrade() {
		return typeMaxMarksOrGrade;
	}

	public void setTypeMaxMarksOrGrade(String typeMaxMarksOrGrade) {
		this.typeMaxMarksOrGrade = typeMaxMarksOrGrade;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public String getCourseCodeToBePrinted() {
		return courseCodeToBePrinted;
	}

	public void setCourseCodeToBePrinted(String courseCodeToBePrinted) {
		this.courseCodeToBePrinted = courseCodeToBePrinted;
	}

	public String getCourseNameToBePrinted() {
		return courseNameToBePrinted;
	}

	public void setCourseNameToBePrinted(String courseNameToBePrinted) {
		this.courseNameToBePrinted = courseNameToBePrinted;
	}

	public Float getCourseCredits() {
		return courseCredits;
	}

	public void setCourseCredits(Float courseCredits) {
		this.courseCredits = courseCredits;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public String getProgramNameToBePrint() {
		return programNameToBePrint;
	}

	public void setProgramNameToBePrint(String programNameToBePrint) {
		this.programNameToBePrint = programNameToBePrint;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public String getBatchNameToBePrint() {
		return batchNameToBePrint;
	}

	public void setBatchNameToBePrint(String batchNameToBePrint) {
		this.batchNameToBePrint = batchNameToBePrint;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public String getPeriodNameToBePrint() {
		return periodNameToBePrint;
	}

	public void setPeriodNameToBePrint(String periodNameToBePrint) {
		this.periodNameToBePrint = periodNameToBePrint;
	}

	public Long getSrNo() {
		return srNo;
	}

	public void setSrNo(Long srNo) {
		this.srNo = srNo;
	}

	public String getLevelCode() {
		return levelCode;
	}

	public void setLevelCode(String levelCode) {
		this.levelCode = levelCode;
	}

	public List<String> getLevelCodeList() {
		return levelCodeList;
	}

	public void setLevelCodeList(List<String> levelCodeList) {
		this.levelCodeList = levelCodeList;
	}

	/**
	 * Delegates to super.clone. When that reaches Object.clone, the Cloneable marker lets it make
	 * a shallow copy: Strings and boxed numbers are shared harmlessly, but levelCodeList is then
	 * the same list in both rows. The result is typed Object and must be cast back.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public String getAllevelCode() {
		return allevelCode;
	}

	public void setAllevelCode(String allevelCode) {
		this.allevelCode = allevelCode;
	}

	public Integer getProgramSeq() {
		return programSeq;
	}

	public void setProgramSeq(Integer programSeq) {
		this.programSeq = programSeq;
	}
}
