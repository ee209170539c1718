/*
 * Carries one export request as a mutable bean whose fields all start as null. It holds a code, a
 * title, a free-form parameter map, the user id, a report kind from PreExaminationReportEnum, and
 * ids for location, evaluation group, admission, student and two configurations. Setters store
 * each value as given, with no checks and no link between fields.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.PreExaminationReportEnum;
import in.oblaro.academia.server.entity.EvaluationGroupHallTicket;

import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * As a JAXB root element, it is created through the implicit no-argument constructor and mapped
 * through its public getter and setter pairs.
 */
@XmlRootElement
public class ExportDocumentData{
	
	private String code;
	/**
	 * Values are typed Object, so consumers must cast each entry. The setter keeps the caller's
	 * map reference, so later changes to that map show through here.
	 */
	private Map<String, Object> reportParams;
	private String reportTitle;
	private String userId;
	private Long academyLocationId;
	private Long evaluationGroupId;
	private Long admissionId;
	private PreExaminationReportEnum reportEnum;
	/**
	 * Holds a server entity object rather than its id, so this model carries whatever state that
	 * entity has when it is set.
	 */
	private EvaluationGroupHallTicket evaluationGroupHallTicket;
	private Long programBatchSeatConfigId;
	private Long progBatchPeriodConfigId;
	private Long studentId;
	private String levelName;
	private String planName;
	private String remarkStatus;
	
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * Returns the same map reference the setter stored, not a copy.
	 */
	public Map<String, Object> getReportParams() {
		return reportParams;
	}
	public void setReportParams(Map<String, Object> reportParams) {
		this.reportParams = reportParams;
	}
	public String getReportTitle() {
		return reportTitle;
	}
	public void setReportTitle(String reportTitle) {
		this.reportTitle = reportTitle;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public Long getEvaluationGroupId() {
		return evaluationGroupId;
	}
	public void setEvaluationGroupId(Long evaluationGroupId) {
		this.evaluationGroupId = evaluationGroupId;
	}
	public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	public PreExaminationReportEnum getReportEnum() {
		return reportEnum;
	}
	public void setReportEnum(PreExaminationReportEnum reportEnum) {
		this.reportEnum = reportEnum;
	}
	public EvaluationGroupHallTicket getEvaluationGroupHallTicket() {
		return evaluationGroupHallTicket;
	}
	public void setEvaluationGroupHallTicket(EvaluationGroupHallTicket evaluationGroupHallTicket) {
		this.evaluationGroupHallTicket = evaluationGroupHallTicket;
	}
	public Long getProgramBatchSeatConfigId() {
		return programBatchSeatConfigId;
	}
	public void setProgramBatchSeatConfigId(Long programBatchSeatConfigId) {
		this.programBatchSeatConfigId = programBatchSeatConfigId;
	}
	public String getLevelName() {
		return levelName;
	}
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}
	public String getPlanName() {
		return planName;
	}
	public void setPlanName(String planName) {
		this.planName = planName;
	}
	public String getRemarkStatus() {
		return remarkStatus;
	}
	public void setRemarkStatus(String remarkStatus) {
		this.remarkStatus = remarkStatus;
	}
	public Long getProgBatchPeriodConfigId() {
		return progBatchPeriodConfigId;
	}
	public void setProgBatchPeriodConfigId(Long progBatchPeriodConfigId) {
		this.progBatchPeriodConfigId = progBatchPeriodConfigId;
	}
	public Long getStudentId() {
		return studentId;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

}
