package in.oblaro.academia.common.model;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class PagingCriteria {

	private String dataListCriteria;

	private Integer page;

	private Integer limit;

	private String sort;

	public String getDataListCriteria() {
		return dataListCriteria;
	}

	public void setDataListCriteria(String dataListCriteria) {
		this.dataListCriteria = dataListCriteria;
	}

	public Integer getPage() {
		return page;
	}

	public void setPage(Integer page) {
		this.page = page;
	}

	public Integer getLimit() {
		return limit;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}
}
