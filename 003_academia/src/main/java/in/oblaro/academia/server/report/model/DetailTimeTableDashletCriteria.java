package in.oblaro.academia.server.report.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Request body of the detailed time table dashlet: the section group ids to show and the page and
 * limit of the grid.
 */
@XmlRootElement
public class DetailTimeTableDashletCriteria {

	private Long page;
	private Integer limit;
	private List<Long> ids;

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

	public List<Long> getIds() {
		return ids;
	}

	public void setIds(List<Long> ids) {
		this.ids = ids;
	}
}
