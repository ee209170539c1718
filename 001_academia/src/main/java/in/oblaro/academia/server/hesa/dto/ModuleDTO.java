/*
 * Holds one record of identifiers, text codes and numbers, with a plain getter and setter per
 * field and no checks, so every field stays null until set and nothing ties one field's value to
 * another's.
 */
package in.oblaro.academia.server.hesa.dto;

import java.math.BigInteger;

public class ModuleDTO {

	/**
	 * pid and atsId are the only lower-case fields, so their bean properties are pid and atsId,
	 * while the upper-case fields keep names such as MODID.
	 */
	private BigInteger pid;
	private BigInteger atsId;
	private String MODID;
	/**
	 * The numeric fields use four different types, Float, Integer, BigInteger and Double, so a
	 * caller copying values between them must convert explicitly, and unboxing any of them while
	 * null throws a NullPointerException.
	 */
	private Float CRDTPTS;
	private String CRDTSCM;
	private Integer FTE;
	private String LEVLPTS;
	private String MTITLE;
	private String COSTCN;
	private BigInteger COSTCNPROPORTION;
	private Double MODPROPORTION;
	private String MODSBJ;

	public BigInteger getPid() {
		return pid;
	}

	public void setPid(BigInteger pid) {
		this.pid = pid;
	}

	public BigInteger getAtsId() {
		return atsId;
	}

	public void setAtsId(BigInteger atsId) {
		this.atsId = atsId;
	}

	public String getMODID() {
		return MODID;
	}

	public void setMODID(String modId) {
		this.MODID = modId;
	}

	public Float getCRDTPTS() {
		return CRDTPTS;
	}

	public void setCRDTPTS(Float crdtPts) {
		this.CRDTPTS = crdtPts;
	}

	public String getCRDTSCM() {
		return CRDTSCM;
	}

	public void setCRDTSCM(String crdtScm) {
		this.CRDTSCM = crdtScm;
	}

	public Integer getFTE() {
		return FTE;
	}

	public void setFTE(Integer fte) {
		this.FTE = fte;
	}

	public String getLEVLPTS() {
		return LEVLPTS;
	}

	public void setLEVLPTS(String levlPts) {
		this.LEVLPTS = levlPts;
	}

	public String getMTITLE() {
		return MTITLE;
	}

	public void setMTITLE(String mTitle) {
		this.MTITLE = mTitle;
	}

	public String getCOSTCN() {
		return COSTCN;
	}

	public void setCOSTCN(String costCn) {
		this.COSTCN = costCn;
	}

	public BigInteger getCOSTCNPROPORTION() {
		return COSTCNPROPORTION;
	}

	public void setCOSTCNPROPORTION(BigInteger costCnProportion) {
		this.COSTCNPROPORTION = costCnProportion;
	}

	public Double getMODPROPORTION() {
		return MODPROPORTION;
	}

	public void setMODPROPORTION(Double modProportion) {
		this.MODPROPORTION = modProportion;
	}

	public String getMODSBJ() {
		return MODSBJ;
	}

	public void setMODSBJ(String modSbj) {
		this.MODSBJ = modSbj;
	}
}
