package in.oblaro.academia.common.model;

/**
 * Paging of a search request: the page asked for, the rows per page, and the DataListCriteria the
 * server builds from them for the DAO. The search criteria classes extend it.
 */
public class NonSortablePagingCriteria {

	private Long page;

	private Integer limit;

	private DataListCriteria dataListCriteria;

	public Long getPage() {
		return page;
	}

	public void setPage(Long page) {
		this.page = page;
	}

	public Integer getLimit() {
		return limit;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	public DataListCriteria getDataListCriteria() {
		return dataListCriteria;
	}

	public void setDataListCriteria(DataListCriteria dataListCriteria) {
		this.dataListCriteria = dataListCriteria;
	}
}
