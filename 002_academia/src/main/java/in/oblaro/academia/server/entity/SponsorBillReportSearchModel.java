/*
 * Plain holder, with no persistence mapping, for sponsor bill report filters: a student, a
 * sponsor, a list of academy locations and a billing date range.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.List;

public class SponsorBillReportSearchModel {

	/**
	 * Wrapper types let any filter stay null. The list and date setters keep the caller's own
	 * objects, so later changes the caller makes to them show through this model.
	 */
	private Long studentId;
	private Long sponsorId;
	private List<Long> academyLocationIds;
	private Date billingFromDate;
	private Date billingToDate;

	public Long getStudentId() {
		return studentId;
	}

	public Long getSponsorId() {
		return sponsorId;
	}

	public List<Long> getAcademyLocationIds() {
		return academyLocationIds;
	}

	public Date getBillingFromDate() {
		return billingFromDate;
	}

	public Date getBillingToDate() {
		return billingToDate;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public void setSponsorId(Long sponsorId) {
		this.sponsorId = sponsorId;
	}

	public void setAcademyLocationIds(List<Long> academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}

	public void setBillingFromDate(Date billingFromDate) {
		this.billingFromDate = billingFromDate;
	}

	public void setBillingToDate(Date billingToDate) {
		this.billingToDate = billingToDate;
	}

}
