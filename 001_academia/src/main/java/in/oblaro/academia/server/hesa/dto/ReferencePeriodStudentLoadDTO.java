/*
 * Holds a reference period, a year and a student load value. isEmpty is true only when both
 * strings are blank and the load is null.
 */
package in.oblaro.academia.server.hesa.dto;

import java.math.BigInteger;

public class ReferencePeriodStudentLoadDTO {
	private String REFPERIOD;
	private String YEAR;
	private BigInteger RPSTULOAD;
	
	public String getREFPERIOD() {
		return REFPERIOD;
	}
	public void setREFPERIOD(String rEFPERIOD) {
		this.REFPERIOD = rEFPERIOD;
	}
	public String getYEAR() {
		return YEAR;
	}
	public void setYEAR(String yEAR) {
		this.YEAR = yEAR;
	}
	public BigInteger getRPSTULOAD() {
		return RPSTULOAD;
	}
	public void setRPSTULOAD(BigInteger rPSTULOAD) {
		this.RPSTULOAD = rPSTULOAD;
	}
	public boolean isEmpty() {
		// A load of BigInteger.ZERO is non-null, so it makes the record non-empty.
		return isBlank(REFPERIOD) && isBlank(YEAR) && RPSTULOAD == null;
	}

	private boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}
}
