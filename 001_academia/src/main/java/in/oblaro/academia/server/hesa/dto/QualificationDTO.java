/*
 * Carries a qualification's identifiers, title, category and subject as strings, plus a numeric
 * pid and a proportion. Everything is set and read through plain accessors, with no checks and no
 * emptiness test.
 */
package in.oblaro.academia.server.hesa.dto;

import java.math.BigInteger;

public class QualificationDTO {
	/**
	 * BigInteger holds pid values of any size without overflow.
	 */
	private BigInteger pid;
	private String QUALCAT;
	private String QUALID;
	private String QUALTITLE;
	private String AWARDINGBODYID;
	private String QUALITT;
	/**
	 * Boxed Double, so null can stand for an unset proportion instead of 0.0. Unboxing a null
	 * value into a double throws NullPointerException.
	 */
	private Double QUALPROPORTION;
	private String QUALSUBJECT;
	
	public BigInteger getPid() {
		return pid;
	}
	public void setPid(BigInteger pid) {
		this.pid = pid;
	}
	public String getQUALCAT() {
		return QUALCAT;
	}
	public void setQUALCAT(String qUALCAT) {
		QUALCAT = qUALCAT;
	}
	public String getQUALID() {
		return QUALID;
	}
	public void setQUALID(String qUALID) {
		QUALID = qUALID;
	}
	public String getQUALTITLE() {
		return QUALTITLE;
	}
	public void setQUALTITLE(String qUALTITLE) {
		QUALTITLE = qUALTITLE;
	}
	public String getAWARDINGBODYID() {
		return AWARDINGBODYID;
	}
	public void setAWARDINGBODYID(String aWARDINGBODYID) {
		AWARDINGBODYID = aWARDINGBODYID;
	}
	public String getQUALITT() {
		return QUALITT;
	}
	public void setQUALITT(String qUALITT) {
		QUALITT = qUALITT;
	}
	public Double getQUALPROPORTION() {
		return QUALPROPORTION;
	}
	public void setQUALPROPORTION(Double qUALPROPORTION) {
		QUALPROPORTION = qUALPROPORTION;
	}
	public String getQUALSUBJECT() {
		return QUALSUBJECT;
	}
	public void setQUALSUBJECT(String qUALSUBJECT) {
		QUALSUBJECT = qUALSUBJECT;
	}
	
}
