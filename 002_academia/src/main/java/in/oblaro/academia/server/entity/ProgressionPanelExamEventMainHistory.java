/*
 * Keeps a history row for a ProgressionPanelExamEvent. It has the same decision, term, message,
 * status and marksheet fields, plus a lazy link back to the event through
 * progressionPanelExamEventId. Unlike the event entity it has no Envers annotations, so changes to
 * these rows are not versioned; each row is a plain record in
 * progression_panel_exam_event_main_history. Nothing in this class copies values from the event,
 * so whoever creates a row fills every field.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * entity used to store the Main History in progression panel exam mapping evvents status for notifications
 * 
 * 
 */

@Entity
@Table(name = "progression_panel_exam_event_main_history")
@SequenceGenerator(name = "generator", sequenceName = "progression_panel_exam_event_main_history_seq")
public class ProgressionPanelExamEventMainHistory extends BaseEntity {
	private ProgressionPanelDecision progressionPanelDecision;
	/**
	 * Starts as false for each new row and cannot be null, matching the primitive flag on the
	 * event entity.
	 */
	private boolean sendStatus=false;
	private AcademicTerm academicTerm;
	private String subjectLine;
	/**
	 * Message bodies stay as raw bytes, and the text encoding is left to the code that writes and
	 * reads them.
	 */
	private byte[] systemGeneratedMsgContent;
	private byte[] userGeneratedMsgContent;
	/**
	 * The field name equals the type name. In expressions such as the setter's assignment, the
	 * name resolves to this field. The getter and setter still expose the property as
	 * progressionStatus.
	 */
	private ProgressionStatus ProgressionStatus;
	private String ramark;
    private String progressionStatusCode;
    private MarksheetJobDetails marksheetJobDetails;
    private String marksheetPath;
    private ProgressionPanelExamEvent progressionPanelExamEvent;
    
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="progressionPanelDecisionId")
	public ProgressionPanelDecision getProgressionPanelDecision() {
		return progressionPanelDecision;
	}
	public void setProgressionPanelDecision(ProgressionPanelDecision progressionPanelDecision) {
		this.progressionPanelDecision = progressionPanelDecision;
	}
	public boolean isSendStatus() {
		return sendStatus;
	}
	public void setSendStatus(boolean sendStatus) {
		this.sendStatus = sendStatus;
	}
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="academicTermId")
	public AcademicTerm getAcademicTerm() {
		return academicTerm;
	}
	public void setAcademicTerm(AcademicTerm academicTerm) {
		this.academicTerm = academicTerm;
	}
	public String getSubjectLine() {
		return subjectLine;
	}
	public void setSubjectLine(String subjectLine) {
		this.subjectLine = subjectLine;
	}
	public byte[] getSystemGeneratedMsgContent() {
		return systemGeneratedMsgContent;
	}
	public void setSystemGeneratedMsgContent(byte[] systemGeneratedMsgContent) {
		this.systemGeneratedMsgContent = systemGeneratedMsgContent;
	}
	public byte[] getUserGeneratedMsgContent() {
		return userGeneratedMsgContent;
	}
	public void setUserGeneratedMsgContent(byte[] userGeneratedMsgContent) {
		this.userGeneratedMsgContent = userGeneratedMsgContent;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="progressionStatusId")
	public ProgressionStatus getProgressionStatus() {
		return ProgressionStatus;
	}
	public void setProgressionStatus(ProgressionStatus progressionStatus) {
		ProgressionStatus = progressionStatus;
	}
	public String getRamark() {
		return ramark;
	}
	public void setRamark(String ramark) {
		this.ramark = ramark;
	}
	public String getProgressionStatusCode() {
		return progressionStatusCode;
	}
	public void setProgressionStatusCode(String progressionStatusCode) {
		this.progressionStatusCode = progressionStatusCode;
	}
	
	/**
	 * Joined through marksheetJobId, the same column name that ProgressionPanelExamEvent uses.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="marksheetJobId")
	public MarksheetJobDetails getMarksheetJobDetails() {
		return marksheetJobDetails;
	}
	public void setMarksheetJobDetails(MarksheetJobDetails marksheetJobDetails) {
		this.marksheetJobDetails = marksheetJobDetails;
	}
	public String getMarksheetPath() {
		return marksheetPath;
	}
	public void setMarksheetPath(String marksheetPath) {
		this.marksheetPath = marksheetPath;
	}
	/**
	 * A many-to-one link, so several history rows can point at the same event.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="progressionPanelExamEventId")
	public ProgressionPanelExamEvent getProgressionPanelExamEvent() {
		return progressionPanelExamEvent;
	}
	public void setProgressionPanelExamEvent(ProgressionPanelExamEvent progressionPanelExamEvent) {
		this.progressionPanelExamEvent = progressionPanelExamEvent;
	}
   
}
