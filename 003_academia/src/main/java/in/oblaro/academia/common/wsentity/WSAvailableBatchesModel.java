/*
 * Carries one batch's name and its time range, each end held twice: as a Date and as a separately
 * set string. Nothing keeps the two forms in step, so a caller that sets one must set the other.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

public class WSAvailableBatchesModel extends WSBaseEntity {
	private String batchName;
	private Date timeFrom;
	/**
	 * The accessors follow this lowercase spelling, getTimeto and setTimeto, so bean-property
	 * mappings see the name timeto, not timeTo.
	 */
	private Date timeto;
	private String timeFromStr;
	private String timeToStr;
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public Date getTimeFrom() {
		return timeFrom;
	}
	public void setTimeFrom(Date timeFrom) {
		this.timeFrom = timeFrom;
	}
	public Date getTimeto() {
		return timeto;
	}
	public void setTimeto(Date timeto) {
		this.timeto = timeto;
	}
	public String getTimeFromStr() {
		return timeFromStr;
	}
	public void setTimeFromStr(String timeFromStr) {
		this.timeFromStr = timeFromStr;
	}
	public String getTimeToStr() {
		return timeToStr;
	}
	public void setTimeToStr(String timeToStr) {
		this.timeToStr = timeToStr;
	}
	
	
}
