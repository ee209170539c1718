package in.oblaro.academia.common.model;

/**
 * Paging of a search request that can also be sorted: sort is the sorter text DataListCriteria
 * parses, e.g. [{"property":"name","direction":"ASC"}].
 */
public class PagingCriteria extends NonSortablePagingCriteria {

	private String sort;

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}
}
