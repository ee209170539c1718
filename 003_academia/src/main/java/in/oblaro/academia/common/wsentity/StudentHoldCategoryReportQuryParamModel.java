/*
 * Collects the filters and paging options for the student hold report. The filters are hold
 * category and sub-category, academy location, program, intakYearId, period, seat type, student,
 * who applied or removed, the hold type and the removal flag; paging uses limit, page and sort.
 * Each is a plain property with a getter and setter, and null on a boxed field means that value
 * was not supplied.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class StudentHoldCategoryReportQuryParamModel extends WSVersionableEntity {

	private Long holdCategoryId;
	private Long subHoldCategoryId;
	/**
	 * A String, unlike the other ids, so any text passes binding with no numeric check.
	 */
	private String academyLocationId;
	private Long programId;
	private Long intakYearId;
	private Long periodId;
	private Long seatTypeId;
	private Long studentId;
	private Long applyById;
	private Long removalById;
	/**
	 * A String rather than the FinanceHoldType enum used by the grid models, so binding accepts
	 * any text here.
	 */
	private String applyHoldAt;
	private Boolean isRemoval;
	/**
	 * Primitive int: it cannot be null and is 0 when not supplied, while page is a Long and stays
	 * null.
	 */
	private int limit;
	private Long page;
	private String sort;

	public Long getHoldCategoryId() {
		return holdCategoryId;
	}

	public void setHoldCategoryId(Long holdCategoryId) {
		this.holdCategoryId = holdCategoryId;
	}

	public Long getSubHoldCategoryId() {
		return subHoldCategoryId;
	}

	public void setSubHoldCategoryId(Long subHoldCategoryId) {
		this.subHoldCategoryId = subHoldCategoryId;
	}

	public String getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(String academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getIntakYearId() {
		return intakYearId;
	}

	public void setIntakYearId(Long intakYearId) {
		this.intakYearId = intakYearId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getSeatTypeId() {
		return seatTypeId;
	}

	public void setSeatTypeId(Long seatTypeId) {
		this.seatTypeId = seatTypeId;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Long getApplyById() {
		return applyById;
	}

	public void setApplyById(Long applyById) {
		this.applyById = applyById;
	}

	public Long getRemovalById() {
		return removalById;
	}

	public void setRemovalById(Long removalById) {
		this.removalById = removalById;
	}

	public String getApplyHoldAt() {
		return applyHoldAt;
	}

	public void setApplyHoldAt(String applyHoldAt) {
		this.applyHoldAt = applyHoldAt;
	}

	public Boolean getIsRemoval() {
		return isRemoval;
	}

	public void setIsRemoval(Boolean isRemoval) {
		this.isRemoval = isRemoval;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public Long getPage() {
		return page;
	}

	public void setPage(Long page) {
		this.page = page;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

}
