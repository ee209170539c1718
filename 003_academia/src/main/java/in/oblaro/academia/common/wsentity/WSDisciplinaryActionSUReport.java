/*
 * Carries one row of a student disciplinary-action report. The row holds the student with their
 * program, batch, period and section names; the misconduct, suspension, determination and appeal
 * details; and the action's attached documents. It holds data only: every accessor reads or writes
 * one field, with no checks, conversion or link between fields. The class has no JSON or JAXB
 * annotations, so a serializer maps it through its getter and setter pairs by name.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WSDisciplinaryActionSUReport {

    /**
     * All wrapper-typed fields (Long, Boolean) start as null, so a row can tell an unset value
     * apart from 0 or false. Callers that unbox them must check for null first.
     */
    private Long                                studentId; 
    private String                              studentCode;
    private String                              studentName;
    private String                              misconductType;
    /**
     * Date fields hold the java.util.Date reference passed to the setter, and getters return that
     * same mutable instance, so changing a returned Date changes this row.
     */
    private Date                               dateOfMisconduct;
    private String                              disciplinaryCommittee;
    /**
     * tempSuspension, isTempSuspensionLapse and their dates are set independently. Nothing here
     * requires a lapse date when the lapse flag is true, or a suspension date when tempSuspension
     * is true.
     */
    private Boolean                             tempSuspension;
    private String                              temporaryAccessRestriction;
    private Boolean                             isGuilty;
    private Boolean                             appeal;
    private String                              misconductDetail;
    private String                              programName;
    private String                              batchName;
    private String                              periodName;
    private String                              sectionName;
    private Long                               disciplinaryActionId;
    private Date                               tempSuspensionDate;
    private Boolean                             isTempSuspensionLapse;
    private Date                               tempSuspensionLapseDate;
    private Date                               determinationDate;
    private Date                               determinationHearingDate;
    private String                             appealOutCome;
    private Date                               appealDate;
    private String                             notes;
    /**
     * This count is held on its own: it is not derived from documents and is not updated when that
     * list changes. The two can differ unless the code that fills this row sets both.
     */
    private Long                               noOfDocuments;
    private String                             disciplinaryDetermination;
    /**
     * Starts as an empty ArrayList with capacity 0, so a row with no documents yields an empty
     * list rather than null, until setDocuments replaces it.
     */
    private List<WSSDisciplinaryActionDocumentListModel> documents = new ArrayList<WSSDisciplinaryActionDocumentListModel>(0);
    
    
    
    public Long getStudentId() {
		return studentId;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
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
	public String getMisconductType() {
		return misconductType;
	}
	public void setMisconductType(String misconductType) {
		this.misconductType = misconductType;
	}
	public Date getDateOfMisconduct() {
		return dateOfMisconduct;
	}
	public void setDateOfMisconduct(Date dateOfMisconduct) {
		this.dateOfMisconduct = dateOfMisconduct;
	}
	public String getDisciplinaryCommittee() {
		return disciplinaryCommittee;
	}
	public void setDisciplinaryCommittee(String disciplinaryCommittee) {
		this.disciplinaryCommittee = disciplinaryCommittee;
	}
	
	
	
	public Boolean getTempSuspension() {
		return tempSuspension;
	}
	public void setTempSuspension(Boolean tempSuspension) {
		this.tempSuspension = tempSuspension;
	}
	
	
	
	public String getTemporaryAccessRestriction() {
		return temporaryAccessRestriction;
	}
	public void setTemporaryAccessRestriction(String temporaryAccessRestriction) {
		this.temporaryAccessRestriction = temporaryAccessRestriction;
	}
	/**
	 * Three-state value: true, false, or null when nothing was set.
	 */
	public Boolean getIsGuilty() {
		return isGuilty;
	}
	public void setIsGuilty(Boolean isGuilty) {
		this.isGuilty = isGuilty;
	}


	/**
	 * appeal is a nullable flag, and appealOutCome and appealDate are kept separately. This class
	 * does not clear them when appeal is false.
	 */
	public Boolean getAppeal() {
		return appeal;
	}
	public void setAppeal(Boolean appeal) {
		this.appeal = appeal;
	}
	public String getMisconductDetail() {
		return misconductDetail;
	}
	public void setMisconductDetail(String misconductDetail) {
		this.misconductDetail = misconductDetail;
	}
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
	
	public String getPeriodName() {
		return periodName;
	}
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}
	public String getSectionName() {
		return sectionName;
	}
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
	
	
	
	public Long getDisciplinaryActionId() {
		return disciplinaryActionId;
	}
	public void setDisciplinaryActionId(Long disciplinaryActionId) {
		this.disciplinaryActionId = disciplinaryActionId;
	}
	public Date getTempSuspensionDate() {
		return tempSuspensionDate;
	}
	public void setTempSuspensionDate(Date tempSuspensionDate) {
		this.tempSuspensionDate = tempSuspensionDate;
	}
	public Boolean getIsTempSuspensionLapse() {
		return isTempSuspensionLapse;
	}
	public void setIsTempSuspensionLapse(Boolean isTempSuspensionLapse) {
		this.isTempSuspensionLapse = isTempSuspensionLapse;
	}
	public Date getTempSuspensionLapseDate() {
		return tempSuspensionLapseDate;
	}
	public void setTempSuspensionLapseDate(Date tempSuspensionLapseDate) {
		this.tempSuspensionLapseDate = tempSuspensionLapseDate;
	}
	public Date getDeterminationDate() {
		return determinationDate;
	}
	public void setDeterminationDate(Date determinationDate) {
		this.determinationDate = determinationDate;
	}
	public Date getDeterminationHearingDate() {
		return determinationHearingDate;
	}
	public void setDeterminationHearingDate(Date determinationHearingDate) {
		this.determinationHearingDate = determinationHearingDate;
	}
	public String getAppealOutCome() {
		return appealOutCome;
	}
	public void setAppealOutCome(String appealOutCome) {
		this.appealOutCome = appealOutCome;
	}
	public Date getAppealDate() {
		return appealDate;
	}
	public void setAppealDate(Date appealDate) {
		this.appealDate = appealDate;
	}
	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public Long getNoOfDocuments() {
		return noOfDocuments;
	}
	public void setNoOfDocuments(Long noOfDocuments) {
		this.noOfDocuments = noOfDocuments;
	}
	/**
	 * Returns the live list, not a copy, so adding to it changes this row's documents directly.
	 */
	public List<WSSDisciplinaryActionDocumentListModel> getDocuments() {
		return documents;
	}
	/**
	 * Stores the given list by reference. Passing null drops the empty default, and getDocuments
	 * then returns null.
	 */
	public void setDocuments(List<WSSDisciplinaryActionDocumentListModel> documents) {
		this.documents = documents;
	}
	public String getDisciplinaryDetermination() {
		return disciplinaryDetermination;
	}
	public void setDisciplinaryDetermination(String disciplinaryDetermination) {
		this.disciplinaryDetermination = disciplinaryDetermination;
	}




}
