/*
 * Filter parameters for discount entry: lists of academy location, program, batch and seat type
 * ids and a billing date range. The class only stores them; it does not check for null or empty
 * lists, or that billingfromdate falls on or before billingtodate, so the consumer decides what an
 * empty list or an open range means.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

public class DiscountEntryParameters {
	private List<Long> academyLocationIds;
	private List<Long> programIds;
	private List<Long> batchIds;
	private List<Long> seatTypeIds;
	private Date billingfromdate;
	private Date billingtodate;


	public List<Long> getAcademyLocationIds() {
		return academyLocationIds;
	}

	public void setAcademyLocationIds(List<Long> academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}

	public List<Long> getProgramIds() {
		return programIds;
	}

	public void setProgramIds(List<Long> programIds) {
		this.programIds = programIds;
	}

	public List<Long> getBatchIds() {
		return batchIds;
	}

	public void setBatchIds(List<Long> batchIds) {
		this.batchIds = batchIds;
	}

	public List<Long> getSeatTypeIds() {
		return seatTypeIds;
	}

	public void setSeatTypeIds(List<Long> seatTypeIds) {
		this.seatTypeIds = seatTypeIds;
	}

	public Date getBillingfromdate() {
		return billingfromdate;
	}

	public void setBillingfromdate(Date billingfromdate) {
		this.billingfromdate = billingfromdate;
	}

	public Date getBillingtodate() {
		return billingtodate;
	}

	public void setBillingtodate(Date billingtodate) {
		this.billingtodate = billingtodate;
	}

}
