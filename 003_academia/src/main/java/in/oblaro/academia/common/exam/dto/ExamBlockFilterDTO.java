/*
 * Gathers the criteria for listing exam blocks: field filters, a free-text search, paging and sort
 * values, and a DataListCriteria object. Each is independent get/set state, and no method here
 * combines or validates them. Any rule about which filter takes precedence, or how page and limit
 * relate, lives in the code that reads this object.
 */
package in.oblaro.academia.common.exam.dto;

import in.oblaro.academia.common.model.DataListCriteria;

import java.util.Date;

public class ExamBlockFilterDTO extends CommonDTO {

	private String code;

	private String name;

	private Date fromDate;

	private Date tillDate;

	/**
	 * This flag has no default and stays null, while the two flags below start as false. A filter
	 * built without any setter calls therefore carries no value for this flag but false for the
	 * other two.
	 */
	private Boolean studentCanSelectCenter;

	private Boolean courseWiseFeesApplicable = false;

	private Boolean isAmenitiesApplicable = false;

	private Boolean status;

	private String searchText;

	/**
	 * page is a nullable Long, while limit is a primitive int that reads 0 until it is set. An
	 * unset page and an unset limit therefore look different to the code that reads them.
	 */
	private Long page;

	private int limit;

	private String sort;

	private DataListCriteria dataListCriteria;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public Date getTillDate() {
		return tillDate;
	}

	public Boolean getStudentCanSelectCenter() {
		return studentCanSelectCenter;
	}

	public Boolean getCourseWiseFeesApplicable() {
		return courseWiseFeesApplicable;
	}

	public Boolean getIsAmenitiesApplicable() {
		return isAmenitiesApplicable;
	}

	public Boolean getStatus() {
		return status;
	}

	public String getSearchText() {
		return searchText;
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

	public DataListCriteria getDataListCriteria() {
		return dataListCriteria;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

	public void setStudentCanSelectCenter(Boolean studentCanSelectCenter) {
		this.studentCanSelectCenter = studentCanSelectCenter;
	}

	public void setCourseWiseFeesApplicable(Boolean courseWiseFeesApplicable) {
		this.courseWiseFeesApplicable = courseWiseFeesApplicable;
	}

	public void setIsAmenitiesApplicable(Boolean isAmenitiesApplicable) {
		this.isAmenitiesApplicable = isAmenitiesApplicable;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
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

	public void setDataListCriteria(DataListCriteria dataListCriteria) {
		this.dataListCriteria = dataListCriteria;
	}
}
