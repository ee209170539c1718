/*
 * Holds one hostel application's waiting-list and offer-letter state as a mutable bean. Only the
 * implicit no-argument constructor exists, so every field starts null, and each getter returns
 * exactly what its setter last stored, with no checks across fields.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;

import java.util.Date;
import java.util.List;

public class WaitingListDetailModel {

	private Long id;
	/**
	 * Issue and expiry dates are independent fields; nothing here requires the expiry to fall
	 * after the issue date.
	 */
	private Date offerLetterIssueDate;
	private Date offerLetterExpiryDate;
	/**
	 * A Double wrapper, so an unset fee reads as null rather than zero; callers that unbox it must
	 * check for null first.
	 */
	private Double hostelFeeAmount;
	private String appliedYear;
	private HostelApplicationStatusEnum hostelApplicationStatus;
	/**
	 * Both ids are plain Long references, stored and returned as given; no code here ties either
	 * one to the other fields or looks anything up.
	 */
	private Long hostelOfferDetailId;
	private Long offerLetterId;
	/**
	 * positionOnWaitingList and ranking are separate Integer fields that this class never compares
	 * or derives from each other, so setting one leaves the other unchanged.
	 */
	private Integer positionOnWaitingList;
	private String allocatedHostel;
	 /**
	  * Boolean wrappers, so each flag can be true, false, or null when never set.
	  */
	 private Boolean weatherActive;
	 private Boolean weatherOfferAccepted;
	 /**
	  * Holds HostelApplicationStatusUpdateModel entries; the setter stores the caller's list
	  * reference itself, so later changes to that list show through the getter.
	  */
	 private List<HostelApplicationStatusUpdateModel> hostelWithLocationModel;
	 private HostelSetupTypeEnum hostelSetupTypeEnum;
	 private String offerLetterDocName;
	 private Integer ranking;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Date getOfferLetterIssueDate() {
		return offerLetterIssueDate;
	}
	public void setOfferLetterIssueDate(Date offerLetterIssueDate) {
		this.offerLetterIssueDate = offerLetterIssueDate;
	}
	public Date getOfferLetterExpiryDate() {
		return offerLetterExpiryDate;
	}
	public void setOfferLetterExpiryDate(Date offerLetterExpiryDate) {
		this.offerLetterExpiryDate = offerLetterExpiryDate;
	}
	public Double getHostelFeeAmount() {
		return hostelFeeAmount;
	}
	public void setHostelFeeAmount(Double hostelFeeAmount) {
		this.hostelFeeAmount = hostelFeeAmount;
	}
	public String getAppliedYear() {
		return appliedYear;
	}
	public void setAppliedYear(String appliedYear) {
		this.appliedYear = appliedYear;
	}
	public HostelApplicationStatusEnum getHostelApplicationStatus() {
		return hostelApplicationStatus;
	}
	public void setHostelApplicationStatus(HostelApplicationStatusEnum hostelApplicationStatus) {
		this.hostelApplicationStatus = hostelApplicationStatus;
	}
	public Long getHostelOfferDetailId() {
		return hostelOfferDetailId;
	}
	public void setHostelOfferDetailId(Long hostelOfferDetailId) {
		this.hostelOfferDetailId = hostelOfferDetailId;
	}
	public Long getOfferLetterId() {
		return offerLetterId;
	}
	public void setOfferLetterId(Long offerLetterId) {
		this.offerLetterId = offerLetterId;
	}

	public Integer getPositionOnWaitingList() {
		return positionOnWaitingList;
	}
	public void setPositionOnWaitingList(Integer positionOnWaitingList) {
		this.positionOnWaitingList = positionOnWaitingList;
	}
	public String getAllocatedHostel() {
		return allocatedHostel;
	}
	public void setAllocatedHostel(String allocatedHostel) {
		this.allocatedHostel = allocatedHostel;
	}
	public Boolean getWeatherActive() {
		return weatherActive;
	}
	public void setWeatherActive(Boolean weatherActive) {
		this.weatherActive = weatherActive;
	}
	public Boolean getWeatherOfferAccepted() {
		return weatherOfferAccepted;
	}
	public void setWeatherOfferAccepted(Boolean weatherOfferAccepted) {
		this.weatherOfferAccepted = weatherOfferAccepted;
	}
	public List<HostelApplicationStatusUpdateModel> getHostelWithLocationModel() {
		return hostelWithLocationModel;
	}
	public void setHostelWithLocationModel(List<HostelApplicationStatusUpdateModel> hostelWithLocationModel) {
		this.hostelWithLocationModel = hostelWithLocationModel;
	}
	public HostelSetupTypeEnum getHostelSetupTypeEnum() {
		return hostelSetupTypeEnum;
	}
	public void setHostelSetupTypeEnum(HostelSetupTypeEnum hostelSetupTypeEnum) {
		this.hostelSetupTypeEnum = hostelSetupTypeEnum;
	}
	public String getOfferLetterDocName() {
		return offerLetterDocName;
	}
	public void setOfferLetterDocName(String offerLetterDocName) {
		this.offerLetterDocName = offerLetterDocName;
	}
	public Integer getRanking() {
		return ranking;
	}
	public void setRanking(Integer ranking) {
		this.ranking = ranking;
	}
	
	
}
