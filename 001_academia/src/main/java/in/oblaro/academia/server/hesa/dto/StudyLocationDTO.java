/*
 * A mutable four-value record whose isEmpty check lets a caller tell a record with no usable
 * content from one that carries data.
 */
package in.oblaro.academia.server.hesa.dto;

import java.math.BigInteger;

public class StudyLocationDTO {

	private String STUDYLOCID;
	private String DISTANCE;
	private BigInteger STUDYPROPORTION;
	private String VENUEID;

	public String getSTUDYLOCID() { return STUDYLOCID; }
	public void setSTUDYLOCID(String STUDYLOCID) { this.STUDYLOCID = STUDYLOCID; }

	public String getDISTANCE() { return DISTANCE; }
	public void setDISTANCE(String DISTANCE) { this.DISTANCE = DISTANCE; }

	public BigInteger getSTUDYPROPORTION() { return STUDYPROPORTION; }
	public void setSTUDYPROPORTION(BigInteger STUDYPROPORTION) { this.STUDYPROPORTION = STUDYPROPORTION; }

	public String getVENUEID() { return VENUEID; }
	public void setVENUEID(String VENUEID) { this.VENUEID = VENUEID; }

	/**
	 * Returns true only when all four values are unset. Whitespace-only strings count as unset,
	 * but STUDYPROPORTION is tested only for null, so BigInteger.ZERO makes the record non-empty.
	 */
	public boolean isEmpty() {
	    return isBlank(STUDYLOCID) &&
	           isBlank(DISTANCE) &&
	           STUDYPROPORTION == null &&
	           isBlank(VENUEID);
	}

	private boolean isBlank(String str) {
	    return str == null || str.trim().isEmpty();
	}
	
}
