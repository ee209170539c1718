/*
 * Holds one flat record of text, date and numeric values that callers fill through setters and
 * read back through getters, with nothing computed in between. There is no declared constructor,
 * so the implicit no-argument one leaves every field null until its setter runs. No accessor
 * checks, trims or converts its input, so validation falls to the code that fills or reads the
 * record. Equality is the identity test inherited from Object, so two records holding the same
 * values are not equal.
 */
package in.oblaro.academia.server.hesa.dto;

import java.math.BigInteger;
import java.util.Date;

public class HesaStudentDetailsDTO {
    

	/**
	 * Every field is a reference type, the numbers included, so null stands for a value never set,
	 * distinct from zero or an empty string.
	 */
	private String NUMHUS;
	private String SEXID;
	private String SID;
    private String DISABILITY;
    /**
     * Date fields keep the caller's own mutable java.util.Date object: the setter stores the
     * reference and the getter returns that same object, so a change made through either side
     * shows up in this record.
     */
    private Date ENGSTARTDATE;
    private String QUALAWARDID;
	private String QUALID;
    /**
     * The BigInteger fields have no size limit and are immutable, so a value stored here cannot
     * change afterwards even though the object is shared with the caller.
     */
    private BigInteger COURSEID;
    private BigInteger SCSESSIONID;
    private String QUALAWARDACCID;
    private String STUACCID;
    private String SCSMODE;
    private Date SCSSTARTDATE;
    private String FUNDINGBODY;
    /**
     * RPSTULOAD is the only Integer field, so unlike the BigInteger fields it is bounded by int
     * range; a value past 2147483647 must be narrowed by the caller before it can be stored.
     */
    private Integer RPSTULOAD;
    private String YEAR;
    private String STATUSCHANGEDTO;
    private Date STATUSVALIDFROM;
    private String STUDYLOCID;
    /**
     * STUDYPROPORTION, being a BigInteger, holds whole numbers only; a fractional share would have
     * to be rounded by the caller before it is stored.
     */
    private BigInteger STUDYPROPORTION;
    private String SUPALLID;
    /**
     * SUPALLPROP is a Float, which keeps about seven significant digits, so 0.123456789 set here
     * reads back as about 0.12345679.
     */
    private Float SUPALLPROP;
    private String STUINITID;
    private BigInteger REFPERIOD;
    private String FINSUPTYPE;
    /**
     * MODINSTSTARTDATE and MODINSTENDDATE have the same names and Date type as fields of
     * ModuleInstanceDTO, but nothing links the two classes, so each copy must be filled on its
     * own.
     */
    private Date MODINSTSTARTDATE;
    private String COLPROVTYPEID;
    private String PARTNERNUMHUS;
    private String PARTNERSID;
    private String PARTNERUKPRN;
    private String APELCRD;
    private String CARELEAVER;
    private BigInteger CRDSCM;
    private String PARED;
    private String PERMADDCOUNTRY;
    private String PERMADDPOSTCODE;
    private String PREVIOUSPROVIDER;
    private String UCASSCHEMECODE;
    private String HIGHESTQOE;
    private String QUALAWARDRESULT;
    private String THESISTITLE;
    private String INTENDEDTHESISTITLE;
    private BigInteger SESSIONYEARID;
    private String STUDYABROAD;
    private String ELQ;
    private String FUNDCOMP;
    private String FUNDLENGTH;
    private String NONREGFEE;
    private Date MODINSTENDDATE;
    private String APPSPEND;
    /**
     * FINSUPAMOUNT is a binary Double, so decimal amounts are approximate; 0.1 + 0.2 stored here
     * reads back as 0.30000000000000004, and any rounding to fixed places is left to whoever reads
     * the value.
     */
    private Double FINSUPAMOUNT;
    private String DISTANCE;
    private String REF2021UNITOFASSESSMENT;
    private String SUPALLHESAID;
    private String SOC2010;
    private String SOC2020;
    private String SEC;

    /**
     * Each getter returns its field as stored, null included, with no side effect. Under JavaBeans
     * naming an accessor like getNUMHUS yields the property NUMHUS, not nUMHUS, because its first
     * two letters are both capitals.
     */
    public String getNUMHUS() {
		return NUMHUS;
	}

	/**
	 * Each setter's parameter shares the field's name, so the this. qualifier is what sends the
	 * value to the field; without it the parameter would be assigned to itself and the field would
	 * stay null. Setters accept null and overwrite any earlier value.
	 */
	public void setNUMHUS(String NUMHUS) {
		this.NUMHUS = NUMHUS;
	}

	public String getSEXID() {
		return SEXID;
	}

	public void setSEXID(String SEXID) {
		this.SEXID = SEXID;
	}

	public String getSID() {
		return SID;
	}

	public void setSID(String SID) {
		this.SID = SID;
	}

	public String getDISABILITY() {
		return DISABILITY;
	}

	public void setDISABILITY(String DISABILITY) {
		this.DISABILITY = DISABILITY;
	}

	/**
	 * Returns the stored Date itself, so calling setTime on the result also moves ENGSTARTDATE in
	 * this record.
	 */
	public Date getENGSTARTDATE() {
		return ENGSTARTDATE;
	}

	/**
	 * Stores the passed Date by reference; if the caller later changes that Date, ENGSTARTDATE
	 * changes with it.
	 */
	public void setENGSTARTDATE(Date ENGSTARTDATE) {
		this.ENGSTARTDATE = ENGSTARTDATE;
	}

	public String getQUALAWARDID() {
		return QUALAWARDID;
	}

	public void setQUALAWARDID(String QUALAWARDID) {
		this.QUALAWARDID = QUALAWARDID;
	}

	public String getQUALID() {
		return QUALID;
	}

	public void setQUALID(String QUALID) {
		this.QUALID = QUALID;
	}

	public BigInteger getCOURSEID() {
		return COURSEID;
	}

	/**
	 * An int or long must be wrapped first, for example with BigInteger.valueOf(42L), since no
	 * automatic conversion reaches BigInteger.
	 */
	public void setCOURSEID(BigInteger COURSEID) {
		this.COURSEID = COURSEID;
	}

	public BigInteger getSCSESSIONID() {
		return SCSESSIONID;
	}

	public void setSCSESSIONID(BigInteger SCSESSIONID) {
		this.SCSESSIONID = SCSESSIONID;
	}

	public String getQUALAWARDACCID() {
		return QUALAWARDACCID;
	}

	public void setQUALAWARDACCID(String QUALAWARDACCID) {
		this.QUALAWARDACCID = QUALAWARDACCID;
	}

	public String getSTUACCID() {
		return STUACCID;
	}

	public void setSTUACCID(String STUACCID) {
		this.STUACCID = STUACCID;
	}

	public String getSCSMODE() {
		return SCSMODE;
	}

	public void setSCSMODE(String SCSMODE) {
		this.SCSMODE = SCSMODE;
	}

	public Date getSCSSTARTDATE() {
		return SCSSTARTDATE;
	}

	public void setSCSSTARTDATE(Date SCSSTARTDATE) {
		this.SCSSTARTDATE = SCSSTARTDATE;
	}

	public String getFUNDINGBODY() {
		return FUNDINGBODY;
	}

	public void setFUNDINGBODY(String FUNDINGBODY) {
		this.FUNDINGBODY = FUNDINGBODY;
	}

	/**
	 * Returns the boxed value, which may be null; assigning it straight to an int then throws a
	 * NullPointerException.
	 */
	public Integer getRPSTULOAD() {
		return RPSTULOAD;
	}

	public void setRPSTULOAD(Integer RPSTULOAD) {
		this.RPSTULOAD = RPSTULOAD;
	}

	public String getYEAR() {
		return YEAR;
	}

	public void setYEAR(String YEAR) {
		this.YEAR = YEAR;
	}

	public String getSTATUSCHANGEDTO() {
		return STATUSCHANGEDTO;
	}

	public void setSTATUSCHANGEDTO(String STATUSCHANGEDTO) {
		this.STATUSCHANGEDTO = STATUSCHANGEDTO;
	}

	public Date getSTATUSVALIDFROM() {
		return STATUSVALIDFROM;
	}

	public void setSTATUSVALIDFROM(Date STATUSVALIDFROM) {
		this.STATUSVALIDFROM = STATUSVALIDFROM;
	}

	public String getSTUDYLOCID() {
		return STUDYLOCID;
	}

	public void setSTUDYLOCID(String STUDYLOCID) {
		this.STUDYLOCID = STUDYLOCID;
	}

	public BigInteger getSTUDYPROPORTION() {
		return STUDYPROPORTION;
	}

	public void setSTUDYPROPORTION(BigInteger STUDYPROPORTION) {
		this.STUDYPROPORTION = STUDYPROPORTION;
	}

	public String getSUPALLID() {
		return SUPALLID;
	}

	public void setSUPALLID(String SUPALLID) {
		this.SUPALLID = SUPALLID;
	}

	public Float getSUPALLPROP() {
		return SUPALLPROP;
	}

	/**
	 * A double argument must be cast or written with an f suffix, as in 0.5f, since Java does not
	 * box a double into a Float.
	 */
	public void setSUPALLPROP(Float SUPALLPROP) {
		this.SUPALLPROP = SUPALLPROP;
	}

	public String getSTUINITID() {
		return STUINITID;
	}

	public void setSTUINITID(String STUINITID) {
		this.STUINITID = STUINITID;
	}

	public BigInteger getREFPERIOD() {
		return REFPERIOD;
	}

	public void setREFPERIOD(BigInteger REFPERIOD) {
		this.REFPERIOD = REFPERIOD;
	}

	public String getFINSUPTYPE() {
		return FINSUPTYPE;
	}

	public void setFINSUPTYPE(String FINSUPTYPE) {
		this.FINSUPTYPE = FINSUPTYPE;
	}

	public Date getMODINSTSTARTDATE() {
		return MODINSTSTARTDATE;
	}

	public void setMODINSTSTARTDATE(Date MODINSTSTARTDATE) {
		this.MODINSTSTARTDATE = MODINSTSTARTDATE;
	}

	public String getCOLPROVTYPEID() {
		return COLPROVTYPEID;
	}

	public void setCOLPROVTYPEID(String COLPROVTYPEID) {
		this.COLPROVTYPEID = COLPROVTYPEID;
	}

	public String getPARTNERNUMHUS() {
		return PARTNERNUMHUS;
	}

	public void setPARTNERNUMHUS(String PARTNERNUMHUS) {
		this.PARTNERNUMHUS = PARTNERNUMHUS;
	}

	public String getPARTNERSID() {
		return PARTNERSID;
	}

	public void setPARTNERSID(String PARTNERSID) {
		this.PARTNERSID = PARTNERSID;
	}

	public String getPARTNERUKPRN() {
		return PARTNERUKPRN;
	}

	public void setPARTNERUKPRN(String PARTNERUKPRN) {
		this.PARTNERUKPRN = PARTNERUKPRN;
	}

	public String getAPELCRD() {
		return APELCRD;
	}

	public void setAPELCRD(String APELCRD) {
		this.APELCRD = APELCRD;
	}

	public String getCARELEAVER() {
		return CARELEAVER;
	}

	public void setCARELEAVER(String CARELEAVER) {
		this.CARELEAVER = CARELEAVER;
	}

	public BigInteger getCRDSCM() {
		return CRDSCM;
	}

	public void setCRDSCM(BigInteger CRDSCM) {
		this.CRDSCM = CRDSCM;
	}

	public String getPARED() {
		return PARED;
	}

	public void setPARED(String PARED) {
		this.PARED = PARED;
	}

	public String getPERMADDCOUNTRY() {
		return PERMADDCOUNTRY;
	}

	public void setPERMADDCOUNTRY(String PERMADDCOUNTRY) {
		this.PERMADDCOUNTRY = PERMADDCOUNTRY;
	}

	public String getPERMADDPOSTCODE() {
		return PERMADDPOSTCODE;
	}

	public void setPERMADDPOSTCODE(String PERMADDPOSTCODE) {
		this.PERMADDPOSTCODE = PERMADDPOSTCODE;
	}

	public String getPREVIOUSPROVIDER() {
		return PREVIOUSPROVIDER;
	}

	public void setPREVIOUSPROVIDER(String PREVIOUSPROVIDER) {
		this.PREVIOUSPROVIDER = PREVIOUSPROVIDER;
	}

	public String getUCASSCHEMECODE() {
		return UCASSCHEMECODE;
	}

	public void setUCASSCHEMECODE(String UCASSCHEMECODE) {
		this.UCASSCHEMECODE = UCASSCHEMECODE;
	}

	public String getHIGHESTQOE() {
		return HIGHESTQOE;
	}

	public void setHIGHESTQOE(String HIGHESTQOE) {
		this.HIGHESTQOE = HIGHESTQOE;
	}

	public String getQUALAWARDRESULT() {
		return QUALAWARDRESULT;
	}

	public void setQUALAWARDRESULT(String QUALAWARDRESULT) {
		this.QUALAWARDRESULT = QUALAWARDRESULT;
	}

	public String getTHESISTITLE() {
		return THESISTITLE;
	}

	public void setTHESISTITLE(String THESISTITLE) {
		this.THESISTITLE = THESISTITLE;
	}

	public String getINTENDEDTHESISTITLE() {
		return INTENDEDTHESISTITLE;
	}

	public void setINTENDEDTHESISTITLE(String INTENDEDTHESISTITLE) {
		this.INTENDEDTHESISTITLE = INTENDEDTHESISTITLE;
	}

	public BigInteger getSESSIONYEARID() {
		return SESSIONYEARID;
	}

	public void setSESSIONYEARID(BigInteger SESSIONYEARID) {
		this.SESSIONYEARID = SESSIONYEARID;
	}

	public String getSTUDYABROAD() {
		return STUDYABROAD;
	}

	public void setSTUDYABROAD(String STUDYABROAD) {
		this.STUDYABROAD = STUDYABROAD;
	}

	public String getELQ() {
		return ELQ;
	}

	public void setELQ(String ELQ) {
		this.ELQ = ELQ;
	}

	public String getFUNDCOMP() {
		return FUNDCOMP;
	}

	public void setFUNDCOMP(String FUNDCOMP) {
		this.FUNDCOMP = FUNDCOMP;
	}

	public String getFUNDLENGTH() {
		return FUNDLENGTH;
	}

	public void setFUNDLENGTH(String FUNDLENGTH) {
		this.FUNDLENGTH = FUNDLENGTH;
	}

	public String getNONREGFEE() {
		return NONREGFEE;
	}

	public void setNONREGFEE(String NONREGFEE) {
		this.NONREGFEE = NONREGFEE;
	}

	public Date getMODINSTENDDATE() {
		return MODINSTENDDATE;
	}

	public void setMODINSTENDDATE(Date MODINSTENDDATE) {
		this.MODINSTENDDATE = MODINSTENDDATE;
	}

	public String getAPPSPEND() {
		return APPSPEND;
	}

	public void setAPPSPEND(String APPSPEND) {
		this.APPSPEND = APPSPEND;
	}

	public Double getFINSUPAMOUNT() {
		return FINSUPAMOUNT;
	}

	/**
	 * A plain integer literal such as 100 does not box to Double; it must be written 100.0 or 100d
	 * to reach this setter.
	 */
	public void setFINSUPAMOUNT(Double FINSUPAMOUNT) {
		this.FINSUPAMOUNT = FINSUPAMOUNT;
	}

	public String getDISTANCE() {
		return DISTANCE;
	}

	public void setDISTANCE(String DISTANCE) {
		this.DISTANCE = DISTANCE;
	}

	public String getREF2021UNITOFASSESSMENT() {
		return REF2021UNITOFASSESSMENT;
	}

	public void setREF2021UNITOFASSESSMENT(String REF2021UNITOFASSESSMENT) {
		this.REF2021UNITOFASSESSMENT = REF2021UNITOFASSESSMENT;
	}

	public String getSUPALLHESAID() {
		return SUPALLHESAID;
	}

	public void setSUPALLHESAID(String SUPALLHESAID) {
		this.SUPALLHESAID = SUPALLHESAID;
	}

	public String getSOC2010() {
		return SOC2010;
	}

	public void setSOC2010(String SOC2010) {
		this.SOC2010 = SOC2010;
	}

	public String getSOC2020() {
		return SOC2020;
	}

	public void setSOC2020(String SOC2020) {
		this.SOC2020 = SOC2020;
	}

	public String getSEC() {
		return SEC;
	}

	public void setSEC(String SEC) {
		this.SEC = SEC;
	}

 
}
