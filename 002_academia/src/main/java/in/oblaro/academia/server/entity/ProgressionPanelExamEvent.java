/*
 * Stores one notification event raised from a ProgressionPanelDecision for an academic term. It
 * holds a subject line, system and user message bodies as raw bytes, and the progression status
 * both as an association and as a code string. It also carries the marksheet job and the file path
 * that go with the event. Envers audits it into progression_panel_exam_event_history.
 * ProgressionPanelExamEventMainHistory rows can point back to an event through
 * progressionPanelExamEventId.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * entity used to store the progression panel exam mapping evvents status for notifications
 * 
 * 
 */
@Audited
@AuditTable("progression_panel_exam_event_history")
@Entity
@Table(name = "progression_panel_exam_event")
@SequenceGenerator(name = "generator", sequenceName = "progression_panel_exam_event_seq")
public class ProgressionPanelExamEvent extends BaseEntity {
	private ProgressionPanelDecision progressionPanelDecision;
	/**
	 * A primitive flag, so a new event starts unsent as false and can never hold null. Hibernate
	 * fails when it loads a null column value into a primitive property.
	 */
	private boolean sendStatus=false;
	private AcademicTerm academicTerm;
	private String subjectLine;
	/**
	 * Bodies are kept as bytes with no charset applied here, so the code that writes them and the
	 * code that reads them must agree on the encoding.
	 */
	private byte[] systemGeneratedMsgContent;
	private byte[] userGeneratedMsgContent;
	private ProgressionStatus progressionStatus;
	/**
	 * The ramark property has no column annotation, so its column takes the default name derived
	 * from ramark.
	 */
	private String ramark;
    /**
     * Kept next to the progressionStatus association. Nothing here derives one from the other, so
     * the caller sets both.
     */
    private String progressionStatusCode;
    private MarksheetJobDetails marksheetJobDetails;
    private String marksheetPath;
    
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
		return progressionStatus;
	}
	public void setProgressionStatus(ProgressionStatus progressionStatus) {
		this.progressionStatus = progressionStatus;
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
	 * Uses join column marksheetJobId, unlike the marksheetJobDetailsId column in
	 * ProgressionPanelDecision.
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
    
}
