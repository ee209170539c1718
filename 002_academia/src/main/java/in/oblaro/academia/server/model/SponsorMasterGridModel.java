/*
 * Holds one row of the sponsor master grid: id, code, name, a combined code name, type, sponsored
 * amount, student count, status, a text amount till date and a name in another language. Of the
 * setters, only setAmountSponsored alters its input.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.SponsorTypeEnum;

public class SponsorMasterGridModel {

	private Long 			sponsorId;
	private String 			sponsorCodeName;
	private String 			sponsorName;
	private String 			sponsorCode;
	private SponsorTypeEnum sponsorType;
	private Double			amountSponsored;
	private Long	    	noOfStudentSponsored;
	/**
	 * This is a boxed Boolean, so it can be true, false, or null when never set.
	 */
	private Boolean 		sponsorStatus;
	/**
	 * This text field sits beside the numeric amountSponsored; neither is derived from the other.
	 */
	private String 			amountSponsoredTillDate;
	private String			sponsorNameInOtherLanguage;
	
	public String getSponsorNameInOtherLanguage() {
		return sponsorNameInOtherLanguage;
	}

	public void setSponsorNameInOtherLanguage(String sponsorNameInOtherLanguage) {
		this.sponsorNameInOtherLanguage = sponsorNameInOtherLanguage;
	}

	/**
	 * Builds sponsorCodeName once from sponsorCode and sponsorName while both are still null, so
	 * string concatenation gives "null/null". Later calls to setSponsorCode or setSponsorName
	 * leave it unchanged; only setSponsorCodeName replaces it.
	 */
	public SponsorMasterGridModel() {
		this.sponsorCodeName = sponsorCode + "/" + sponsorName;
	}

	public Long getSponsorId() {
		return sponsorId;
	}

	public String getSponsorCodeName() {
		return sponsorCodeName;
	}

	public SponsorTypeEnum getSponsorType() {
		return sponsorType;
	}

	public Double getAmountSponsored() {
		return amountSponsored;
	}

	public Long getNoOfStudentSponsored() {
		return noOfStudentSponsored;
	}

	public void setSponsorId(Long sponsorId) {
		this.sponsorId = sponsorId;
	}

	public void setSponsorCodeName(String sponsorCodeName) {
		this.sponsorCodeName = sponsorCodeName;
	}

	public void setSponsorType(SponsorTypeEnum sponsorType) {
		this.sponsorType = sponsorType;
	}

	/**
	 * A null input is stored as 0.0, so once this setter has run getAmountSponsored never returns
	 * null. Before any call, the field is still null.
	 */
	public void setAmountSponsored(Double amountSponsored) {
		if (amountSponsored != null) {
			this.amountSponsored = amountSponsored;
		} else {
			this.amountSponsored = 0.0;
		}
	}

	public void setNoOfStudentSponsored(Long noOfStudentSponsored) {
		this.noOfStudentSponsored = noOfStudentSponsored;
	}

	public String getSponsorName() {
		return sponsorName;
	}

	public String getSponsorCode() {
		return sponsorCode;
	}

	public void setSponsorName(String sponsorName) {
		this.sponsorName = sponsorName;
	}

	public void setSponsorCode(String sponsorCode) {
		this.sponsorCode = sponsorCode;
	}

	public Boolean getSponsorStatus() {
		return sponsorStatus;
	}

	public void setSponsorStatus(Boolean sponsorStatus) {
		this.sponsorStatus = sponsorStatus;
	}

	public String getAmountSponsoredTillDate() {
		return amountSponsoredTillDate;
	}

	public void setAmountSponsoredTillDate(String amountSponsoredTillDate) {
		this.amountSponsoredTillDate = amountSponsoredTillDate;
	}

}
