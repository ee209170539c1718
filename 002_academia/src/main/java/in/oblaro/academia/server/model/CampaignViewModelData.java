/*
 * Holds one campaign's summary figures for display: identity, date range, location, durations,
 * cost, enquiry and application counts, coverage counts, admission counts, two cost ratios, a
 * contact and a creator. Nothing here computes a value. Every field, including the per-enquiry and
 * per-admission costs, is exactly what a caller set, so changing costCampaign or totalEnquiry does
 * not update costPerEnquiry. All fields are boxed and start as null.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class CampaignViewModelData {

	private Long campaignId;

	private String campaignCode;

	private String campaignName;

	/**
	 * fromDate and toDate are java.util.Date objects that are stored and returned by reference, so
	 * a caller that mutates a Date it got from a getter changes this model too. Nothing checks
	 * that fromDate is not after toDate.
	 */
	private Date fromDate;

	private Date toDate;

	private Long academyLocationId;

	/**
	 * Both day counts are Integer, while the cost and count fields below are Long, so moving a
	 * value between them needs an explicit conversion.
	 */
	private Integer noOfDayActive;

	private Integer totalDuration;

	private Long costCampaign;

	private Long totalEnquiry;

	private Long noOfApplications;

	private Long academiesCovered;

	private Long locationsCovered;

	private Long  programsCovered;

	/**
	 * Stored as a Double and not derived here. A value such as 25.0, for a cost of 5000 over 200
	 * enquiries, has to be worked out by whoever calls setCostPerEnquiry.
	 */
	private Double costPerEnquiry;

	private Long studentAdmitted;

	private Long  studentSelected;

	/**
	 * Like costPerEnquiry, this is only stored. It is never computed from costCampaign and
	 * studentAdmitted.
	 */
	private Double costPerAdmission;
	private String contactPerson;
	private String createdBy;

	public Long getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(Long campaignId) {
		this.campaignId = campaignId;
	}

	public String getCampaignCode() {
		return campaignCode;
	}

	public void setCampaignCode(String campaignCode) {
		this.campaignCode = campaignCode;
	}

	public String getCampaignName() {
		return campaignName;
	}

	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Integer getNoOfDayActive() {
		return noOfDayActive;
	}

	public void setNoOfDayActive(Integer noOfDayActive) {
		this.noOfDayActive = noOfDayActive;
	}

	public Integer getTotalDuration() {
		return totalDuration;
	}

	public void setTotalDuration(Integer totalDuration) {
		this.totalDuration = totalDuration;
	}

	public Long getCostCampaign() {
		return costCampaign;
	}

	public void setCostCampaign(Long costCampaign) {
		this.costCampaign = costCampaign;
	}

	public Long getTotalEnquiry() {
		return totalEnquiry;
	}

	public void setTotalEnquiry(Long totalEnquiry) {
		this.totalEnquiry = totalEnquiry;
	}

	public Long getNoOfApplications() {
		return noOfApplications;
	}

	public void setNoOfApplications(Long noOfApplications) {
		this.noOfApplications = noOfApplications;
	}

	public Long getAcademiesCovered() {
		return academiesCovered;
	}

	public void setAcademiesCovered(Long academiesCovered) {
		this.academiesCovered = academiesCovered;
	}

	public Long getLocationsCovered() {
		return locationsCovered;
	}

	public void setLocationsCovered(Long locationsCovered) {
		this.locationsCovered = locationsCovered;
	}

	public Long getProgramsCovered() {
		return programsCovered;
	}

	public void setProgramsCovered(Long programsCovered) {
		this.programsCovered = programsCovered;
	}

	public Double getCostPerEnquiry() {
		return costPerEnquiry;
	}

	public void setCostPerEnquiry(Double costPerEnquiry) {
		this.costPerEnquiry = costPerEnquiry;
	}

	public Long getStudentAdmitted() {
		return studentAdmitted;
	}

	public void setStudentAdmitted(Long studentAdmitted) {
		this.studentAdmitted = studentAdmitted;
	}

	public Long getStudentSelected() {
		return studentSelected;
	}

	public void setStudentSelected(Long studentSelected) {
		this.studentSelected = studentSelected;
	}

	public Double getCostPerAdmission() {
		return costPerAdmission;
	}

	public void setCostPerAdmission(Double costPerAdmission) {
		this.costPerAdmission = costPerAdmission;
	}

	public String getContactPerson() {
		return contactPerson;
	}

	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
}
