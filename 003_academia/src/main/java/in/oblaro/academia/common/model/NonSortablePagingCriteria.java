package in.oblaro.academia.common.model;

/**
 * Carries the values its callers read and write; every field starts null.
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
