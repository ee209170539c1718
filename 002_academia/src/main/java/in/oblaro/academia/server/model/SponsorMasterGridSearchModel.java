/*
 * Carries the filters and paging for a sponsor master grid search: sponsor id, type, an amount
 * range, location, page, limit and sort text. Each is set and read through plain accessors.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.SponsorTypeEnum;

public class SponsorMasterGridSearchModel {

	private Long    		  sponsorId;
	private SponsorTypeEnum   sponsorType;
	/**
	 * The range bounds are not checked here, so amountRangeFrom may exceed amountRangeTo, or
	 * either may be null.
	 */
	private Float            amountRangeFrom;
	private Float             amountRangeTo;
	private Long 			 academyLocationId;
	private Long              page;
	/**
	 * limit is a primitive int and reads 0 when never set, while page is a Long and reads null.
	 */
	private int               limit;
	/**
	 * The sort text is stored as given, with no check on its content.
	 */
	private String            sort;
	
	public Long getSponsorId() {
		return sponsorId;
	}

	public SponsorTypeEnum getSponsorType() {
		return sponsorType;
	}

	public Float getAmountRangeFrom() {
		return amountRangeFrom;
	}

	public Float getAmountRangeTo() {
		return amountRangeTo;
	}

	public Long getPage() {
		return page;
	}

	public int getLimit() {
		return limit;
	}

	public String getSort() {
		return sort;
	}

	public void setSponsorId(Long sponsorId) {
		this.sponsorId = sponsorId;
	}

	public void setSponsorType(SponsorTypeEnum sponsorType) {
		this.sponsorType = sponsorType;
	}

	public void setAmountRangeFrom(Float amountRangeFrom) {
		this.amountRangeFrom = amountRangeFrom;
	}

	public void setAmountRangeTo(Float amountRangeTo) {
		this.amountRangeTo = amountRangeTo;
	}

	public void setPage(Long page) {
		this.page = page;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	
	
}
