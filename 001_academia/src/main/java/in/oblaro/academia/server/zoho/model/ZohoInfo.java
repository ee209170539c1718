/*
 * Mutable holder for the info block that ZohoResponse carries alongside its lead data: page
 * number, page size, count, sort field, sort direction and a more_records flag. The field names
 * keep snake case, so the accessors are named getPer_page, isMore_records and so on. The numeric
 * fields default to 0, and more_records defaults to false, until they are set.
 */
package in.oblaro.academia.server.zoho.model;

public class ZohoInfo {
	private int per_page;
	private int count;
	private String sort_by;
	private int page;
	private String sort_order;
	private boolean more_records;

	public int getPer_page() {
		return per_page;
	}

	public int getCount() {
		return count;
	}

	public String getSort_by() {
		return sort_by;
	}

	public int getPage() {
		return page;
	}

	public String getSort_order() {
		return sort_order;
	}

	public boolean isMore_records() {
		return more_records;
	}

	public void setPer_page(int per_page) {
		this.per_page = per_page;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setSort_by(String sort_by) {
		this.sort_by = sort_by;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setSort_order(String sort_order) {
		this.sort_order = sort_order;
	}

	public void setMore_records(boolean more_records) {
		this.more_records = more_records;
	}

}
