/*
 * Holds one flat record of thirty-six values as private fields, each read and written only through
 * its own getter and setter. There is no constructor, validation or derived value, so a caller
 * fills whatever fields it has and another reads them back, in any order of calls. Every field is
 * a wrapper or reference type, so an unset value stays null rather than zero or false.
 */
package in.oblaro.academia.server.hesa.dto;

import java.util.Date;

/**
 * The compiler-supplied no-argument constructor leaves every field null. Unlike the location and
 * supervisor classes beside it, this class has no emptiness check, so a caller has to test
 * individual fields.
 */
public class StudentPhaseTwoDTO {

	private String ADMISSIONCODE ;	
	private String SCSESSIONID; 
	private String COURSEID;
	private String SCSMODE;
	/**
	 * Date is mutable and the setter keeps the caller's reference. A later change to that same
	 * Date object therefore also changes what the getter returns, and the same holds for the other
	 * Date fields.
	 */
	private Date SCSSTARTDATE;
	private String SUPALLID; 
	private String REF2021UNITOFASSESSMENT; 
	private String SUPALLHESAID;
	/**
	 * Held as Float here, while SupervisorAllocationDTO holds the same-named value as BigInteger.
	 * Moving it between the two classes needs an explicit conversion that decides what happens to
	 * any fractional part.
	 */
	private Float SUPALLPROP; 
	private String APPSPEND; 
	/**
	 * The amount fields are Double, so binary floating-point rounding applies to any arithmetic a
	 * caller does on them; the class itself computes nothing.
	 */
	private Double FINSUPAMOUNT; 
	private String FINSUPTYPE; 
	private String STUINITID; 
	private String PERMADDCOUNTRY; 
	private String PREVIOUSPROVIDER; 
	private String INTENDEDTHESISTITLE; 
	private Date PHDSUB; 
	private String PLACEMENT;         
	private String SESSIONYEARID;
	/**
	 * No setter checks this value against ACTDURATIONTYPE, ACTSTARTDATE or ACTENDDATE. A caller
	 * that sets one of them is responsible for whatever consistency the others need.
	 */
	private Integer ACTDURATION;     
	private String ACTDURATIONTYPE;  
	private Date ACTSTARTDATE; 
	private Date ACTENDDATE;    
	private String ACTTYPEID;    
	private String COUNTRY;     
	private String HOSTID;      
	private String HOSTIDTYPE;  
	private String MOBSCHEME;    
	private String MODINSTID;    
	private String OVAID; 
	private Double INVOICEFEEAMOUNT;
	private Double MIFEEAMOUNT;
	private String MODID;
	/**
	 * This is a separate field from MODINSTID, and setting one leaves the other untouched.
	 */
	private String MODINSTIDMODULEINSTANCE;
	private String STUDYABROAD;
	private String YEARPRG;
	
	public Double getINVOICEFEEAMOUNT() {
		return INVOICEFEEAMOUNT;
	}
	/**
	 * Each parameter differs from its field only in the case of the first letter, so the bare
	 * assignment reaches the field. Java is case-sensitive, and renaming a parameter to exactly
	 * the field name would make the assignment set the parameter to itself and leave the field
	 * unchanged.
	 */
	public void setINVOICEFEEAMOUNT(Double iNVOICEFEEAMOUNT) {
		INVOICEFEEAMOUNT = iNVOICEFEEAMOUNT;
	}
	public String getADMISSIONCODE() {
		return ADMISSIONCODE;
	}
	public void setADMISSIONCODE(String aDMISSIONCODE) {
		ADMISSIONCODE = aDMISSIONCODE;
	}
	public String getSUPALLID() {
		return SUPALLID;
	}
	public void setSUPALLID(String sUPALLID) {
		SUPALLID = sUPALLID;
	}
	public String getREF2021UNITOFASSESSMENT() {
		return REF2021UNITOFASSESSMENT;
	}
	public void setREF2021UNITOFASSESSMENT(String rEF2021UNITOFASSESSMENT) {
		REF2021UNITOFASSESSMENT = rEF2021UNITOFASSESSMENT;
	}
	public String getSUPALLHESAID() {
		return SUPALLHESAID;
	}
	public void setSUPALLHESAID(String sUPALLHESAID) {
		SUPALLHESAID = sUPALLHESAID;
	}
	public Float getSUPALLPROP() {
		return SUPALLPROP;
	}
	public void setSUPALLPROP(Float sUPALLPROP) {
		SUPALLPROP = sUPALLPROP;
	}
	public String getAPPSPEND() {
		return APPSPEND;
	}
	public void setAPPSPEND(String aPPSPEND) {
		APPSPEND = aPPSPEND;
	}
	public Double getFINSUPAMOUNT() {
		return FINSUPAMOUNT;
	}
	public void setFINSUPAMOUNT(Double fINSUPAMOUNT) {
		FINSUPAMOUNT = fINSUPAMOUNT;
	}
	public String getFINSUPTYPE() {
		return FINSUPTYPE;
	}
	public void setFINSUPTYPE(String fINSUPTYPE) {
		FINSUPTYPE = fINSUPTYPE;
	}
	public String getSTUINITID() {
		return STUINITID;
	}
	public void setSTUINITID(String sTUINITID) {
		STUINITID = sTUINITID;
	}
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
	public String getPERMADDCOUNTRY() {
		return PERMADDCOUNTRY;
	}
	public void setPERMADDCOUNTRY(String pERMADDCOUNTRY) {
		PERMADDCOUNTRY = pERMADDCOUNTRY;
	}
	public String getPREVIOUSPROVIDER() {
		return PREVIOUSPROVIDER;
	}
	public void setPREVIOUSPROVIDER(String pREVIOUSPROVIDER) {
		PREVIOUSPROVIDER = pREVIOUSPROVIDER;
	}
	public String getINTENDEDTHESISTITLE() {
		return INTENDEDTHESISTITLE;
	}
	public void setINTENDEDTHESISTITLE(String iNTENDEDTHESISTITLE) {
		INTENDEDTHESISTITLE = iNTENDEDTHESISTITLE;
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
	public String getSESSIONYEARID() {
		return SESSIONYEARID;
	}
	public void setSESSIONYEARID(String sESSIONYEARID) {
		SESSIONYEARID = sESSIONYEARID;
	}
	public Integer getACTDURATION() {
		return ACTDURATION;
	}
	public void setACTDURATION(Integer aCTDURATION) {
		ACTDURATION = aCTDURATION;
	}
	public String getACTDURATIONTYPE() {
		return ACTDURATIONTYPE;
	}
	public void setACTDURATIONTYPE(String aCTDURATIONTYPE) {
		ACTDURATIONTYPE = aCTDURATIONTYPE;
	}
	public Date getACTSTARTDATE() {
		return ACTSTARTDATE;
	}
	public void setACTSTARTDATE(Date aCTSTARTDATE) {
		ACTSTARTDATE = aCTSTARTDATE;
	}
	public Date getACTENDDATE() {
		return ACTENDDATE;
	}
	public void setACTENDDATE(Date aCTENDDATE) {
		ACTENDDATE = aCTENDDATE;
	}
	public String getACTTYPEID() {
		return ACTTYPEID;
	}
	public void setACTTYPEID(String aCTTYPEID) {
		ACTTYPEID = aCTTYPEID;
	}
	public String getCOUNTRY() {
		return COUNTRY;
	}
	public void setCOUNTRY(String cOUNTRY) {
		COUNTRY = cOUNTRY;
	}
	public String getHOSTID() {
		return HOSTID;
	}
	public void setHOSTID(String hOSTID) {
		HOSTID = hOSTID;
	}
	public String getHOSTIDTYPE() {
		return HOSTIDTYPE;
	}
	public void setHOSTIDTYPE(String hOSTIDTYPE) {
		HOSTIDTYPE = hOSTIDTYPE;
	}
	public String getMOBSCHEME() {
		return MOBSCHEME;
	}
	public void setMOBSCHEME(String mOBSCHEME) {
		MOBSCHEME = mOBSCHEME;
	}
	public String getMODINSTID() {
		return MODINSTID;
	}
	public void setMODINSTID(String mODINSTID) {
		MODINSTID = mODINSTID;
	}
	public String getOVAID() {
		return OVAID;
	}
	public void setOVAID(String oVAID) {
		OVAID = oVAID;
	}
	public Double getMIFEEAMOUNT() {
		return MIFEEAMOUNT;
	}
	public void setMIFEEAMOUNT(Double mIFEEAMOUNT) {
		MIFEEAMOUNT = mIFEEAMOUNT;
	}
	public String getMODID() {
		return MODID;
	}
	public void setMODID(String mODID) {
		MODID = mODID;
	}
	public String getMODINSTIDMODULEINSTANCE() {
		return MODINSTIDMODULEINSTANCE;
	}
	public void setMODINSTIDMODULEINSTANCE(String mODINSTIDMODULEINSTANCE) {
		MODINSTIDMODULEINSTANCE = mODINSTIDMODULEINSTANCE;
	}
	public String getSTUDYABROAD() {
		return STUDYABROAD;
	}
	public void setSTUDYABROAD(String sTUDYABROAD) {
		STUDYABROAD = sTUDYABROAD;
	}
	public String getYEARPRG() {
		return YEARPRG;
	}
	public void setYEARPRG(String yEARPRG) {
		YEARPRG = yEARPRG;
	}
}
