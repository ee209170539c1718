/*
 * Groups the scalar fields of one engagement, all kept as text, with seven lists of child records:
 * collaborative provisions, entry profiles, course sessions, leavers, awarded qualifications,
 * accreditation aims and initiatives. Each list starts empty, and its getter returns that same
 * list object, so a builder can add children through the getters without ever calling a setter.
 * Nothing here validates, sorts or deduplicates fields or entries, so those checks are left to the
 * code that fills it.
 */
package in.oblaro.academia.server.hesa.dto;

import java.util.ArrayList;
import java.util.List;

public class EngagementDTO {

	/**
	 * Every scalar field is a String, so any formatting or range checks on these values happen
	 * outside this class.
	 */
	private String NUMHUS;
	private String EMPLOYINGSCHOOL;
	/**
	 * The end and start dates are stored as text, not as Date, so whatever format the caller
	 * supplies is kept unchanged.
	 */
	private String ENGEXPECTEDENDDATE;
	private String ENGPRINONUK;
	private String ENGSTARTDATE;
	private String ENTRYRTE;
	private String FEEELIG;
	private String FEESTATUS;
	private String INCOMINGEXCHANGE;
	private String LEADSCHOOL;
	private String NHSEMP;
	private String OWNENGID;
	private String QTS;
	private String RCSTDID;
	private String RCSTDNT;
	private String STUDYINTENTION;
	private String UKRISRN;

	/**
	 * Each list is created at construction, so its getter returns an empty list rather than null
	 * until a setter replaces it; passing null to a setter brings null back.
	 */
	private List<CollaborativeProvisionDTO> collaborativeProvisionDTO = new ArrayList<CollaborativeProvisionDTO>();
	private List<EntryProfileDTO> entryProfileDTO = new ArrayList<EntryProfileDTO>();
	private List<StudentCourseSessionDTO> studentCourseSessionDTO = new ArrayList<StudentCourseSessionDTO>();
	private List<LeaverDTO> leaverDTO = new ArrayList<LeaverDTO>();
	private List<QualificationAwardedDTO> qualificationAwardedDTO = new ArrayList<QualificationAwardedDTO>();
	private List<StudentAccreditationAimDTO> studentAccreditationAimDTO = new ArrayList<StudentAccreditationAimDTO>();
	private List<StudentInitiativeDTO> studentInitiativeDTO = new ArrayList<StudentInitiativeDTO>();

	public String getNUMHUS() {
		return NUMHUS;
	}

	public void setNUMHUS(String nUMHUS) {
		NUMHUS = nUMHUS;
	}

	public String getEMPLOYINGSCHOOL() {
		return EMPLOYINGSCHOOL;
	}

	public void setEMPLOYINGSCHOOL(String eMPLOYINGSCHOOL) {
		EMPLOYINGSCHOOL = eMPLOYINGSCHOOL;
	}

	public String getENGEXPECTEDENDDATE() {
		return ENGEXPECTEDENDDATE;
	}

	public void setENGEXPECTEDENDDATE(String eNGEXPECTEDENDDATE) {
		ENGEXPECTEDENDDATE = eNGEXPECTEDENDDATE;
	}

	public String getENGPRINONUK() {
		return ENGPRINONUK;
	}

	public void setENGPRINONUK(String eNGPRINONUK) {
		ENGPRINONUK = eNGPRINONUK;
	}

	public String getENGSTARTDATE() {
		return ENGSTARTDATE;
	}

	public void setENGSTARTDATE(String eNGSTARTDATE) {
		ENGSTARTDATE = eNGSTARTDATE;
	}

	public String getENTRYRTE() {
		return ENTRYRTE;
	}

	public void setENTRYRTE(String eNTRYRTE) {
		ENTRYRTE = eNTRYRTE;
	}

	public String getFEEELIG() {
		return FEEELIG;
	}

	public void setFEEELIG(String fEEELIG) {
		FEEELIG = fEEELIG;
	}

	public String getFEESTATUS() {
		return FEESTATUS;
	}

	public void setFEESTATUS(String fEESTATUS) {
		FEESTATUS = fEESTATUS;
	}

	public String getINCOMINGEXCHANGE() {
		return INCOMINGEXCHANGE;
	}

	public void setINCOMINGEXCHANGE(String iNCOMINGEXCHANGE) {
		INCOMINGEXCHANGE = iNCOMINGEXCHANGE;
	}

	public String getLEADSCHOOL() {
		return LEADSCHOOL;
	}

	public void setLEADSCHOOL(String lEADSCHOOL) {
		LEADSCHOOL = lEADSCHOOL;
	}

	public String getNHSEMP() {
		return NHSEMP;
	}

	public void setNHSEMP(String nHSEMP) {
		NHSEMP = nHSEMP;
	}

	public String getOWNENGID() {
		return OWNENGID;
	}

	public void setOWNENGID(String oWNENGID) {
		OWNENGID = oWNENGID;
	}

	public String getQTS() {
		return QTS;
	}

	public void setQTS(String qTS) {
		QTS = qTS;
	}

	public String getRCSTDID() {
		return RCSTDID;
	}

	public void setRCSTDID(String rCSTDID) {
		RCSTDID = rCSTDID;
	}

	public String getRCSTDNT() {
		return RCSTDNT;
	}

	public void setRCSTDNT(String rCSTDNT) {
		RCSTDNT = rCSTDNT;
	}

	public String getSTUDYINTENTION() {
		return STUDYINTENTION;
	}

	public void setSTUDYINTENTION(String sTUDYINTENTION) {
		STUDYINTENTION = sTUDYINTENTION;
	}

	public String getUKRISRN() {
		return UKRISRN;
	}

	public void setUKRISRN(String uKRISRN) {
		UKRISRN = uKRISRN;
	}

	/**
	 * Returns the live list rather than a copy, so adding to or clearing the result changes this
	 * engagement directly.
	 */
	public List<CollaborativeProvisionDTO> getCollaborativeProvisionDTO() {
		return collaborativeProvisionDTO;
	}

	/**
	 * Replaces the reference outright without copying, so later changes to the passed list show up
	 * here and the previous list is dropped.
	 */
	public void setCollaborativeProvisionDTO(List<CollaborativeProvisionDTO> collaborativeProvisionDTO) {
		this.collaborativeProvisionDTO = collaborativeProvisionDTO;
	}

	public List<EntryProfileDTO> getEntryProfileDTO() {
		return entryProfileDTO;
	}

	public void setEntryProfileDTO(List<EntryProfileDTO> entryProfileDTO) {
		this.entryProfileDTO = entryProfileDTO;
	}

	public List<LeaverDTO> getLeaverDTO() {
		return leaverDTO;
	}

	public void setLeaverDTO(List<LeaverDTO> leaverDTO) {
		this.leaverDTO = leaverDTO;
	}

	public List<QualificationAwardedDTO> getQualificationAwardedDTO() {
		return qualificationAwardedDTO;
	}

	public void setQualificationAwardedDTO(List<QualificationAwardedDTO> qualificationAwardedDTO) {
		this.qualificationAwardedDTO = qualificationAwardedDTO;
	}

	public List<StudentAccreditationAimDTO> getStudentAccreditationAimDTO() {
		return studentAccreditationAimDTO;
	}

	public void setStudentAccreditationAimDTO(List<StudentAccreditationAimDTO> studentAccreditationAimDTO) {
		this.studentAccreditationAimDTO = studentAccreditationAimDTO;
	}

	

	/**
	 * Follows the same live-list rule as the other child lists: callers share the list returned
	 * here.
	 */
	public List<StudentCourseSessionDTO> getStudentCourseSessionDTO() {
		return studentCourseSessionDTO;
	}

	public void setStudentCourseSessionDTO(List<StudentCourseSessionDTO> studentCourseSessionDTO) {
		this.studentCourseSessionDTO = studentCourseSessionDTO;
	}


	

	public List<StudentInitiativeDTO> getStudentInitiativeDTO() {
		return studentInitiativeDTO;
	}

	/**
	 * Stores the caller's list itself, so this engagement and the caller then share that one list
	 * object.
	 */
	public void setStudentInitiativeDTO(List<StudentInitiativeDTO> studentInitiativeDTO) {
		this.studentInitiativeDTO = studentInitiativeDTO;
	}

}
