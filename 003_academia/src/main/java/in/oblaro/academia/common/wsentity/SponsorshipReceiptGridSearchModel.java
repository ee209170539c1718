/*
 * Holds the filter and paging inputs for a sponsorship receipt grid search: optional sponsor,
 * student, date range and academy locations, plus page, limit and sort.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

public class SponsorshipReceiptGridSearchModel {
	private Long sponsorId;
	private Long studentId;
	/**
	 * fromDate and toDate are stored as given; nothing here checks that fromDate is not after
	 * toDate.
	 */
	private Date fromDate;
	private Date toDate;
	private List<Long> academyLocationIds;
	/**
	 * page is a boxed Long and may be null, while limit is a primitive int that reads 0 until set;
	 * no check here ties them together or rejects negative values.
	 */
	private Long page;
	private int limit;
	private String sort;

	public Long getSponsorId() {
		return sponsorId;
	}

	public Long getStudentId() {
		return studentId;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setSponsorId(Long sponsorId) {
		this.sponsorId = sponsorId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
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

	public void setPage(Long page) {
		this.page = page;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public List<Long> getAcademyLocationIds() {
		return academyLocationIds;
	}

	public void setAcademyLocationIds(List<Long> academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}
	
}
