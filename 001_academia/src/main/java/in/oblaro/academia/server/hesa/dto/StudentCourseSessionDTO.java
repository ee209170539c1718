/*
 * Carries one course-session record as a mutable bean: scalar values kept as String, Double,
 * BigInteger or Date, plus nine child collections of other DTOs held in lists. Callers fill it
 * through setters, either replacing a whole child list or appending to the list a getter returns,
 * and read it back the same way. isEmpty lets a caller tell whether anything at all was set,
 * treating whitespace-only strings like null. No validation, conversion or copying is done here,
 * so each value reaches a reader exactly as it was set.
 */
package in.oblaro.academia.server.hesa.dto;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StudentCourseSessionDTO {

	/**
	 * Scalar fields start as null, and every field in this class is read by isEmpty. A field added
	 * later must also be added there, or an object holding only that value would still count as
	 * empty.
	 */
	private String SCSESSIONID;
	private String COURSEID;
	private String EMPFEES;
	private String FEEMETHOD;
	private String INTENDEDTHESISTITLE;
	private String INTERCALATION;
	/**
	 * Amounts are boxed Double so that an unset amount (null) is distinct from a stored zero;
	 * isEmpty tests only for null, so 0.0 counts as a value.
	 */
	private Double INVOICEFEEAMOUNT;
	private String INVOICEHESAID;
	private String PGRLANGID;
	private String PGRLANGPCNT;
	/**
	 * Date values are mutable and kept by reference, so changing a Date after passing it to a
	 * setter also changes what this object returns.
	 */
	private Date PHDSUB;
	private String PLACEMENT;
	/**
	 * Unlike STULOAD, which is a String, this is a BigInteger; isEmpty only checks it for null, so
	 * BigInteger.ZERO makes the object non-empty.
	 */
	private BigInteger PREDICTEDSTULOAD;
	private String PREPFLAG;
	private String RSNSCSEND;
	private Date SCSENDDATE;
	private Date SCSEXPECTEDENDDATE;
	private Double SCSFEEAMOUNT;
	private String SCSMODE;
	private Date SCSSTARTDATE;
	private String SESSIONYEARID;
	private String STUDYABROAD;
	private String STULOAD;
	private String YEARPRG;
	/**
	 * Each child list starts as an empty ArrayList, so a getter returns a non-null list until a
	 * setter is given null, and appending through a getter works on a fresh object.
	 */
	private List<FundingAndMonitoringDTO> fundingAndMonitoringDTO = new ArrayList<FundingAndMonitoringDTO>();
	private List<FundingBodyDTO> fundingBodyDTO = new ArrayList<FundingBodyDTO>();
	private List<ModuleInstanceDTO> moduleInstanceDTO = new ArrayList<ModuleInstanceDTO>();
	private List<OffVenueActivityDTO> offVenueActivityDTO = new ArrayList<OffVenueActivityDTO>();
	private List<ReferencePeriodStudentLoadDTO> referencePeriodStudentLoadDTO = new ArrayList<ReferencePeriodStudentLoadDTO>();
	private List<SessionStatusDTO> sessionStatusDTO = new ArrayList<SessionStatusDTO>();
	private List<StudentFinancialSupportDTO> studentFinancialSupportDTO = new ArrayList<StudentFinancialSupportDTO>();
	private List<StudyLocationDTO> studyLocationDTO = new ArrayList<StudyLocationDTO>();
	private List<SupervisorAllocationDTO> supervisorAllocationDTO = new ArrayList<SupervisorAllocationDTO>();

	public String getSCSESSIONID() {
		return SCSESSIONID;
	}

	public void setSCSESSIONID(String sCSESSIONID) {
		SCSESSIONID = sCSESSIONID;
	}

	public String getCOURSEID() {
		return COURSEID;
	}

	public void setCOURSEID(String cOURSEID) {
		COURSEID = cOURSEID;
	}

	public String getEMPFEES() {
		return EMPFEES;
	}

	public void setEMPFEES(String eMPFEES) {
		EMPFEES = eMPFEES;
	}

	public String getFEEMETHOD() {
		return FEEMETHOD;
	}

	public void setFEEMETHOD(String fEEMETHOD) {
		FEEMETHOD = fEEMETHOD;
	}

	public String getINTENDEDTHESISTITLE() {
		return INTENDEDTHESISTITLE;
	}

	public void setINTENDEDTHESISTITLE(String iNTENDEDTHESISTITLE) {
		INTENDEDTHESISTITLE = iNTENDEDTHESISTITLE;
	}

	public String getINTERCALATION() {
		return INTERCALATION;
	}

	public void setINTERCALATION(String iNTERCALATION) {
		INTERCALATION = iNTERCALATION;
	}

	public Double getINVOICEFEEAMOUNT() {
		return INVOICEFEEAMOUNT;
	}

	public void setINVOICEFEEAMOUNT(Double iNVOICEFEEAMOUNT) {
		INVOICEFEEAMOUNT = iNVOICEFEEAMOUNT;
	}

	public String getINVOICEHESAID() {
		return INVOICEHESAID;
	}

	public void setINVOICEHESAID(String iNVOICEHESAID) {
		INVOICEHESAID = iNVOICEHESAID;
	}

	public String getPGRLANGID() {
		return PGRLANGID;
	}

	public void setPGRLANGID(String pGRLANGID) {
		PGRLANGID = pGRLANGID;
	}

	public String getPGRLANGPCNT() {
		return PGRLANGPCNT;
	}

	public void setPGRLANGPCNT(String pGRLANGPCNT) {
		PGRLANGPCNT = pGRLANGPCNT;
	}

	public Date getPHDSUB() {
		return PHDSUB;
	}

	public void setPHDSUB(Date pHDSUB) {
		PHDSUB = pHDSUB;
	}

	public String getPLACEMENT() {
		return PLACEMENT;
	}

	public void setPLACEMENT(String pLACEMENT) {
		PLACEMENT = pLACEMENT;
	}

	public BigInteger getPREDICTEDSTULOAD() {
		return PREDICTEDSTULOAD;
	}

	public void setPREDICTEDSTULOAD(BigInteger pREDICTEDSTULOAD) {
		PREDICTEDSTULOAD = pREDICTEDSTULOAD;
	}

	public String getPREPFLAG() {
		return PREPFLAG;
	}

	public void setPREPFLAG(String pREPFLAG) {
		PREPFLAG = pREPFLAG;
	}

	public String getRSNSCSEND() {
		return RSNSCSEND;
	}

	public void setRSNSCSEND(String rSNSCSEND) {
		RSNSCSEND = rSNSCSEND;
	}

	public Date getSCSENDDATE() {
		return SCSENDDATE;
	}

	public void setSCSENDDATE(Date sCSENDDATE) {
		SCSENDDATE = sCSENDDATE;
	}

	public Date getSCSEXPECTEDENDDATE() {
		return SCSEXPECTEDENDDATE;
	}

	public void setSCSEXPECTEDENDDATE(Date sCSEXPECTEDENDDATE) {
		SCSEXPECTEDENDDATE = sCSEXPECTEDENDDATE;
	}

	public Double getSCSFEEAMOUNT() {
		return SCSFEEAMOUNT;
	}

	public void setSCSFEEAMOUNT(Double sCSFEEAMOUNT) {
		SCSFEEAMOUNT = sCSFEEAMOUNT;
	}

	public String getSCSMODE() {
		return SCSMODE;
	}

	public void setSCSMODE(String sCSMODE) {
		SCSMODE = sCSMODE;
	}

	public Date getSCSSTARTDATE() {
		return SCSSTARTDATE;
	}

	public void setSCSSTARTDATE(Date sCSSTARTDATE) {
		SCSSTARTDATE = sCSSTARTDATE;
	}

	public String getSESSIONYEARID() {
		return SESSIONYEARID;
	}

	public void setSESSIONYEARID(String sESSIONYEARID) {
		SESSIONYEARID = sESSIONYEARID;
	}

	public String getSTUDYABROAD() {
		return STUDYABROAD;
	}

	public void setSTUDYABROAD(String sTUDYABROAD) {
		STUDYABROAD = sTUDYABROAD;
	}

	public String getSTULOAD() {
		return STULOAD;
	}

	public void setSTULOAD(String sTULOAD) {
		STULOAD = sTULOAD;
	}

	public String getYEARPRG() {
		return YEARPRG;
	}

	public void setYEARPRG(String yEARPRG) {
		YEARPRG = yEARPRG;
	}

	/**
	 * Returns the live list held in the field, not a copy, so items added to the result become
	 * part of this object; the same holds for the other list getters.
	 */
	public List<FundingAndMonitoringDTO> getFundingAndMonitoringDTO() {
		return fundingAndMonitoringDTO;
	}

	/**
	 * Replaces the list reference with the caller's list, which is then shared with the caller.
	 * Passing null is allowed and isEmpty treats it as an empty list, but the matching getter will
	 * then return null.
	 */
	public void setFundingAndMonitoringDTO(List<FundingAndMonitoringDTO> fundingAndMonitoringDTO) {
		this.fundingAndMonitoringDTO = fundingAndMonitoringDTO;
	}

	public List<FundingBodyDTO> getFundingBodyDTO() {
		return fundingBodyDTO;
	}

	public void setFundingBodyDTO(List<FundingBodyDTO> fundingBodyDTO) {
		this.fundingBodyDTO = fundingBodyDTO;
	}

	public List<ModuleInstanceDTO> getModuleInstanceDTO() {
		return moduleInstanceDTO;
	}

	public void setModuleInstanceDTO(List<ModuleInstanceDTO> moduleInstanceDTO) {
		this.moduleInstanceDTO = moduleInstanceDTO;
	}

	public List<OffVenueActivityDTO> getOffVenueActivityDTO() {
		return offVenueActivityDTO;
	}

	public void setOffVenueActivityDTO(List<OffVenueActivityDTO> offVenueActivityDTO) {
		this.offVenueActivityDTO = offVenueActivityDTO;
	}

	public List<ReferencePeriodStudentLoadDTO> getReferencePeriodStudentLoadDTO() {
		return referencePeriodStudentLoadDTO;
	}

	public void setReferencePeriodStudentLoadDTO(List<ReferencePeriodStudentLoadDTO> referencePeriodStudentLoadDTO) {
		this.referencePeriodStudentLoadDTO = referencePeriodStudentLoadDTO;
	}

	public List<SessionStatusDTO> getSessionStatusDTO() {
		return sessionStatusDTO;
	}

	public void setSessionStatusDTO(List<SessionStatusDTO> sessionStatusDTO) {
		this.sessionStatusDTO = sessionStatusDTO;
	}

	public List<StudentFinancialSupportDTO> getStudentFinancialSupportDTO() {
		return studentFinancialSupportDTO;
	}

	public void setStudentFinancialSupportDTO(List<StudentFinancialSupportDTO> studentFinancialSupportDTO) {
		this.studentFinancialSupportDTO = studentFinancialSupportDTO;
	}

	public List<StudyLocationDTO> getStudyLocationDTO() {
		return studyLocationDTO;
	}

	public void setStudyLocationDTO(List<StudyLocationDTO> studyLocationDTO) {
		this.studyLocationDTO = studyLocationDTO;
	}

	public List<SupervisorAllocationDTO> getSupervisorAllocationDTO() {
		return supervisorAllocationDTO;
	}

	public void setSupervisorAllocationDTO(List<SupervisorAllocationDTO> supervisorAllocationDTO) {
		this.supervisorAllocationDTO = supervisorAllocationDTO;
	}

	/**
	 * Returns true only when every scalar is unset and every child list is null or has no
	 * elements. The children themselves are not inspected, so a list holding one element, even one
	 * with no values set, makes this object non-empty. Example: SCSESSIONID = "  " with everything
	 * else unset gives true; adding SCSFEEAMOUNT = 0.0 gives false.
	 */
	public boolean isEmpty() {
		// Strings go through isBlank while the Double, BigInteger and Date fields are compared to
		// null, because only strings can hold a blank-but-present value; && stops at the first
		// field that carries data.
		return isBlank(SCSESSIONID) 
				&& isBlank(COURSEID) 
				&& isBlank(EMPFEES)
				&& isBlank(FEEMETHOD) 
				&& isBlank(INTENDEDTHESISTITLE)
				&& isBlank(INTERCALATION) 
				&& INVOICEFEEAMOUNT == null 
				&& isBlank(INVOICEHESAID)
				&& isBlank(PGRLANGID) 
				&& isBlank(PGRLANGPCNT) 
				&& PHDSUB == null 
				&& isBlank(PLACEMENT)
				&& PREDICTEDSTULOAD == null 
				&& isBlank(PREPFLAG) 
				&& isBlank(RSNSCSEND) 
				&& SCSENDDATE == null 
				&& SCSEXPECTEDENDDATE == null
				&& SCSFEEAMOUNT == null 
				&& isBlank(SCSMODE) 
				&& SCSSTARTDATE == null 
				&& isBlank(SESSIONYEARID)
				&& isBlank(STUDYABROAD) 
				&& isBlank(STULOAD) 
				&& isBlank(YEARPRG) 
				&& (fundingAndMonitoringDTO == null || fundingAndMonitoringDTO.isEmpty())
				&& (fundingBodyDTO == null || fundingBodyDTO.isEmpty())
				&& (moduleInstanceDTO == null || moduleInstanceDTO.isEmpty())
				&& (offVenueActivityDTO == null || offVenueActivityDTO.isEmpty())
				&& (referencePeriodStudentLoadDTO == null || referencePeriodStudentLoadDTO.isEmpty())
				&& (sessionStatusDTO == null || sessionStatusDTO.isEmpty())
				&& (studentFinancialSupportDTO == null || studentFinancialSupportDTO.isEmpty())
				&& (studyLocationDTO == null || studyLocationDTO.isEmpty())
				&& (supervisorAllocationDTO == null || supervisorAllocationDTO.isEmpty());
	}

	/**
	 * Treats null, "" and whitespace-only text alike: for " \t" trim() leaves "" and the result is
	 * true, while " A " trims to "A" and gives false. trim removes only characters at or below
	 * U+0020, so a non-breaking space counts as content.
	 */
	private boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}

}
