/*
 * Holds a session year's two identifiers and its start and end dates through plain accessors.
 * There is no emptiness test and no check that the start comes before the end.
 */
package in.oblaro.academia.server.hesa.dto;

import java.util.Date;

public class SessionYearDTO {
	private String SESSIONYEARID;
	private String OWNSESSIONID;
	private Date SYENDDATE;
	private Date SYSTARTDATE;
	
	public String getSESSIONYEARID() {
		return SESSIONYEARID;
	}
	/**
	 * The parameter shadows the field, so this. is needed; without it the value would be assigned
	 * to itself.
	 */
	public void setSESSIONYEARID(String SESSIONYEARID) {
		this.SESSIONYEARID = SESSIONYEARID;
	}
	public String getOWNSESSIONID() {
		return OWNSESSIONID;
	}
	public void setOWNSESSIONID(String OWNSESSIONID) {
		this.OWNSESSIONID = OWNSESSIONID;
	}
	public Date getSYENDDATE() {
		return SYENDDATE;
	}
	public void setSYENDDATE(Date sYENDDATE) {
		this.SYENDDATE = sYENDDATE;
	}
	public Date getSYSTARTDATE() {
		return SYSTARTDATE;
	}
	public void setSYSTARTDATE(Date sYSTARTDATE) {
		this.SYSTARTDATE = sYSTARTDATE;
	}
	
}
