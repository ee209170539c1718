/*
 * Flat row for a disciplinary action report: incident category and labels, student identity,
 * incident and action dates, text details, academic placement names and several ids. It is a
 * passive carrier. Every member is a field with a getter and setter that store and return values
 * unchanged, with no checks. @XmlRootElement allows JAXB marshalling as a top-level element, and
 * the Swagger annotations feed descriptions into generated API documentation.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.enumeration.IncidentCategory;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel( description = "Disciplinary Action Report")
public class WSDisciplinaryActionReport 
{
	
	/**
	 * incidentType holds an IncidentCategory enum constant, while incidentTypeName is a separate
	 * free string. Nothing here derives one from the other, so both must be set for both to
	 * appear.
	 */
	@ApiModelProperty(value="Incident Type")
	private IncidentCategory incidentType;
	@ApiModelProperty(value="Incident Type Name")
	private String incidentTypeName;
	@ApiModelProperty(value="Student Id")
	private Long studentId;
	@ApiModelProperty(value="Student Code")
	private String studentCode;
	@ApiModelProperty(value="Student Name")
	private String studentName;
	@ApiModelProperty(value="Disciplinary Incident Details")
	private String disciplinaryIncidentDetails;
	/**
	 * Unlike the wsentity classes that read dates through DateDeserializer, these Date fields have
	 * unannotated setters, so JSON input uses the mapper's ordinary Date handling.
	 */
	@ApiModelProperty(value="Date Of Incident")
	private Date dateOfIncident;
	@ApiModelProperty(value="Date Of Action")
	private Date dateOfAction;
	@ApiModelProperty(value="Action Taken")
	private String actionTaken;
	@ApiModelProperty(value="Reported By User Name")
	private String reportedByUserName;
	@ApiModelProperty(value="Disciplinary Remark")
	private String disciplinaryRemark;
	@ApiModelProperty(value="Program Name")
	private String programName;
	@ApiModelProperty(value="Batch Name")
	private String batchName;
	@ApiModelProperty(value="Period Name")
	private String periodName;
	@ApiModelProperty(value="Section Name")
	private String sectionName;
	@ApiModelProperty(value="Honour Name")
	private String honourName;
	
	@ApiModelProperty(value="Incident Rating")
	private String incidentRating;
	@ApiModelProperty(value="Category Of Incident")
	private String categoryOfIncident;

	/**
	 * personId sits apart from studentId. Both are Long and may be null, and no code here ties
	 * them together.
	 */
	@ApiModelProperty(value="Person Id")
	private Long personId;

	private Long incidentId;
	/**
	 * outcome and penalty are free strings, and no fixed set of values is enforced here.
	 */
	private String outcome;
	private String penalty;
	
	private String courseVarient;
	private String assessmentEvent;
	private String dynamicEvent;
	private String nondynamicEvent;
	/**
	 * These identifiers are nullable Longs, so null means the id was not supplied.
	 */
	private Long   admissionId;
	private Long	programBatchSeatTypeConfigId;
	
	public IncidentCategory getIncidentType() { return incidentType; }
	public void setIncidentType(IncidentCategory incidentType) { this.incidentType = incidentType; }
	/**
	 * studentId, studentCode and studentName are set independently; nothing checks that they
	 * describe the same student.
	 */
	public Long getStudentId() { return studentId; }
	public void setStudentId(Long studentId) { this.studentId = studentId; }
	public String getStudentCode() { return studentCode; }
	public void setStudentCode(String studentCode) { this.studentCode = studentCode; }
	public String getStudentName() { return studentName; }
	public void setStudentName(String studentName) { this.studentName = studentName; }
	public String getDisciplinaryIncidentDetails() { return disciplinaryIncidentDetails; }
	public void setDisciplinaryIncidentDetails(String disciplinaryIncidentDetails) { this.disciplinaryIncidentDetails = disciplinaryIncidentDetails; }
	public Date getDateOfIncident() { return dateOfIncident; }
	public void setDateOfIncident(Date dateOfIncident) { this.dateOfIncident = dateOfIncident; }
	public Date getDateOfAction() { return dateOfAction; }
	public void setDateOfAction(Date dateOfAction) { this.dateOfAction = dateOfAction; }
	public String getActionTaken() { return actionTaken; }
	public void setActionTaken(String actionTaken) { this.actionTaken = actionTaken; }
	public String getReportedByUserName() { return reportedByUserName; }
	public void setReportedByUserName(String reportedByUserName) { this.reportedByUserName = reportedByUserName; }
	public String getDisciplinaryRemark() { return disciplinaryRemark; }
	public void setDisciplinaryRemark(String disciplinaryRemark) { this.disciplinaryRemark = disciplinaryRemark; }
	public String getProgramName() { return programName; }
	public void setProgramName(String programName) { this.programName = programName; }
	public String getBatchName() { return batchName; }
	public void setBatchName(String batchName) { this.batchName = batchName; }
	public String getPeriodName() { return periodName; }
	public void setPeriodName(String periodName) { this.periodName = periodName; }
	public String getSectionName() { return sectionName; }
	public void setSectionName(String sectionName) { this.sectionName = sectionName; }
	public String getHonourName() { return honourName; }
	public void setHonourName(String honourName) { this.honourName = honourName; }
	public String getIncidentTypeName() { return incidentTypeName; }
	public void setIncidentTypeName(String incidentTypeName) { this.incidentTypeName = incidentTypeName; }
	public String getIncidentRating() { return incidentRating; }
	public void setIncidentRating(String incidentRating) { this.incidentRating = incidentRating; }
	public String getCategoryOfIncident() { return categoryOfIncident; }
	public void setCategoryOfIncident(String categoryOfIncident) { this.categoryOfIncident = categoryOfIncident; }
	public Long getPersonId() { return personId; }
	public void setPersonId(Long personId) { this.personId = personId; }
	public Long getIncidentId() { return incidentId; }
	public void setIncidentId(Long incidentId) { this.incidentId = incidentId; }
	public String getOutcome() { return outcome; }
	public void setOutcome(String outcome) { this.outcome = outcome; }
	public String getPenalty() { return penalty; }
	public void setPenalty(String penalty) { this.penalty = penalty; }
	public String getCourseVarient() { return courseVarient; }
	/**
	 * The bean property name courseVarient comes from these accessor names, so renaming the
	 * methods renames the property that clients see.
	 */
	public void setCourseVarient(String courseVarient) {
		this.courseVarient = courseVarient;
	}
	public String getAssessmentEvent() {
		return assessmentEvent;
	}
	public void setAssessmentEvent(String assessmentEvent) {
		this.assessmentEvent = assessmentEvent;
	}
	public String getDynamicEvent() {
		return dynamicEvent;
	}
	public void setDynamicEvent(String dynamicEvent) {
		this.dynamicEvent = dynamicEvent;
	}
	/**
	 * This accessor pair names the bean property nonDynamicEvent, with a capital D, while the
	 * field is nondynamicEvent. Bean-based serializers go by the accessor name, so renaming the
	 * getter or setter changes the property clients see.
	 */
	public String getNonDynamicEvent() {
		return nondynamicEvent;
	}
	public void setNonDynamicEvent(String nondynamicEvent) {
		this.nondynamicEvent = nondynamicEvent;
	}
	public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	public Long getProgramBatchSeatTypeConfigId() {
		return programBatchSeatTypeConfigId;
	}
	public void setProgramBatchSeatTypeConfigId(Long programBatchSeatTypeConfigId) {
		this.programBatchSeatTypeConfigId = programBatchSeatTypeConfigId;
	}
}
