/*
 * Describes one student's remark row for a course evaluation. It covers the course, course variant
 * and section, the evaluation plan with its level-one and level-two entries and sequence, the
 * student and admission, and remark texts and statuses. Ids and names are stored side by side with
 * no lookup, so a caller that fills one must fill the other. Three remark/status pairs (type,
 * subtype, method) sit beside a generic remark and a plain remark, all independent strings with no
 * checks.
 */
package in.oblaro.academia.server.model;

public class StudentMarkRemarkModel {
/**
 * Ids for the course and the evaluation-plan hierarchy. Each is a boxed Long that stays null until
 * set, so a row can leave lower levels such as evalPlanLevelTwoId empty.
 */
private Long courseId ;
private Long courseVariantId ;
private Long evalSequenceId ;
private Long evalPlanLevelTwoId ;
private Long evalPlanLevelOneId ;
private Long evaluationPlanId ;
private Long sectionId ;
/**
 * Kept apart from the remark text fields, so setting remark does not change this id.
 */
private Long remarkId;

/**
 * genericRemark and remark are distinct fields, and neither getter falls back to the other when
 * its value is null.
 */
private String genericRemark ;
private String sequenceName;
private String levelOneName ;
private String levelTwoName ;
/**
 * levelName is held apart from levelOneName and levelTwoName and is not derived from them.
 */
private String levelName ;
/**
 * admissionCode here and admissionId below describe the admission in two forms and are set
 * independently.
 */
private String admissionCode;
private Long admissionId;
private String studentCode ;
private String studentName ;
private String remark ;
private String sectionName;


/**
 * Each remark string pairs with the status of the same prefix, for example typeRemark with
 * typeStatus. Statuses are free strings, so no set of allowed values is enforced here.
 */
private String typeRemark ;
private String subTypeRemark ;
private String methodRemark;
private String typeStatus ;
private String subTypeStatus;
private String methodStatus;
public String getTypeRemark() {
	return typeRemark;
}
public void setTypeRemark(String typeRemark) {
	this.typeRemark = typeRemark;
}
public String getSubTypeRemark() {
	return subTypeRemark;
}
public void setSubTypeRemark(String subTypeRemark) {
	this.subTypeRemark = subTypeRemark;
}
public String getMethodRemark() {
	return methodRemark;
}
public void setMethodRemark(String methodRemark) {
	this.methodRemark = methodRemark;
}
public String getTypeStatus() {
	return typeStatus;
}
public void setTypeStatus(String typeStatus) {
	this.typeStatus = typeStatus;
}
public String getSubTypeStatus() {
	return subTypeStatus;
}
public void setSubTypeStatus(String subTypeStatus) {
	this.subTypeStatus = subTypeStatus;
}
public String getMethodStatus() {
	return methodStatus;
}
public void setMethodStatus(String methodStatus) {
	this.methodStatus = methodStatus;
}
public Long getCourseId() {
	return courseId;
}
public void setCourseId(Long courseId) {
	this.courseId = courseId;
}
public Long getCourseVariantId() {
	return courseVariantId;
}
public void setCourseVariantId(Long courseVariantId) {
	this.courseVariantId = courseVariantId;
}
public Long getEvalSequenceId() {
	return evalSequenceId;
}
public void setEvalSequenceId(Long evalSequenceId) {
	this.evalSequenceId = evalSequenceId;
}
public Long getEvalPlanLevelTwoId() {
	return evalPlanLevelTwoId;
}
public void setEvalPlanLevelTwoId(Long evalPlanLevelTwoId) {
	this.evalPlanLevelTwoId = evalPlanLevelTwoId;
}
public Long getEvalPlanLevelOneId() {
	return evalPlanLevelOneId;
}
public void setEvalPlanLevelOneId(Long evalPlanLevelOneId) {
	this.evalPlanLevelOneId = evalPlanLevelOneId;
}
public Long getEvaluationPlanId() {
	return evaluationPlanId;
}
public void setEvaluationPlanId(Long evaluationPlanId) {
	this.evaluationPlanId = evaluationPlanId;
}
public Long getSectionId() {
	return sectionId;
}
public void setSectionId(Long sectionId) {
	this.sectionId = sectionId;
}
public String getGenericRemark() {
	return genericRemark;
}
public void setGenericRemark(String genericRemark) {
	this.genericRemark = genericRemark;
}
public String getSequenceName() {
	return sequenceName;
}
public void setSequenceName(String sequenceName) {
	this.sequenceName = sequenceName;
}
public String getLevelOneName() {
	return levelOneName;
}
public void setLevelOneName(String levelOneName) {
	this.levelOneName = levelOneName;
}
public String getLevelTwoName() {
	return levelTwoName;
}
public void setLevelTwoName(String levelTwoName) {
	this.levelTwoName = levelTwoName;
}
public String getLevelName() {
	return levelName;
}
public void setLevelName(String levelName) {
	this.levelName = levelName;
}
public String getAdmissionCode() {
	return admissionCode;
}
public void setAdmissionCode(String admissionCode) {
	this.admissionCode = admissionCode;
}
public String getStudentCode() {
	return studentCode;
}
public void setStudentCode(String studentCode) {
	this.studentCode = studentCode;
}
public String getStudentName() {
	return studentName;
}
public void setStudentName(String studentName) {
	this.studentName = studentName;
}
public String getRemark() {
	return remark;
}
public void setRemark(String remark) {
	this.remark = remark;
}
public String getSectionName() {
	return sectionName;
}
public void setSectionName(String sectionName) {
	this.sectionName = sectionName;
}
public Long getAdmissionId() {
	return admissionId;
}
public void setAdmissionId(Long admissionId) {
	this.admissionId = admissionId;
}
public Long getRemarkId() {
	return remarkId;
}
public void setRemarkId(Long remarkId) {
	this.remarkId = remarkId;
}


}
