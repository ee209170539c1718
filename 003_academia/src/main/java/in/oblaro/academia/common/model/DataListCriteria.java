/*
 * Carries paging, free-text search and an ordered list of sort keys for a data list request. The
 * sort list is filled directly through setList or by one of the two setSorters overloads, and each
 * of them replaces the whole list rather than appending to it. @XmlRootElement lets JAXB bind an
 * instance as a root element.
 */
package in.oblaro.academia.common.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

@XmlRootElement
public class DataListCriteria {
	/**
	 * Both paging values start at 0 rather than null, so a request with neither value set reads as
	 * page 0 with 0 records per page.
	 */
	private Long pageNo = Long.valueOf(0);
	private Long recordPerPage = Long.valueOf(0);
	
	/**
	 * Starts as an empty list, so callers can iterate it without a null check unless setList(null)
	 * is called.
	 */
	private List<Sorters> list = new ArrayList<>(0);
	private String searchText;
	

	private static final Logger logger = LogManager.getLogger();
	/**
	 * @return the pageNo
	 */
	public Long getPageNo() {
		return pageNo;
	}
	/**
	 * @param pageNo the pageNo to set
	 */
	public void setPageNo(Long pageNo) {
		this.pageNo = pageNo;
	}
	/**
	 * @return the recordPerPage
	 */
	public Long getRecordPerPage() {
		return recordPerPage;
	}
	/**
	 * @param recordPerPage the recordPerPage to set
	 */
	public void setRecordPerPage(Long recordPerPage) {
		this.recordPerPage = recordPerPage;
	}
	
	/**
	 * @return the list
	 */
	public List<Sorters> getList() {
		return list;
	}
	/**
	 * @param list the list to set
	 */
	public void setList(List<Sorters> list) {
		this.list = list;
	}
	/**
	 * @return the searchText
	 */
	public String getSearchText() {
		return searchText;
	}
	/**
	 * @param searchText the searchText to set
	 */
	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	/**
	 * Parses a JSON array such as [{"property":"name","direction":"ASC"}] into one Sorters per
	 * element, kept in array order, and null or empty input sets an empty list. If a key is
	 * missing, get throws JSONException, which is logged at INFO; the previous list stays in place
	 * because setList runs only after the loop finishes.
	 */
	public void setSorters(String sort) {
		List<Sorters> sorters = new ArrayList<>();
		try {
			if (sort != null && sort.length()>0) {
				JSONArray array = new JSONArray(sort);
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					String sortProperty = (String)obj.get("property");
					String sortDirection = (String)obj.get("direction");
					Sorters sorts = new Sorters();
					sorts.setProperty(sortProperty);
					sorts.setDirection(SortOrder.valueOf(sortDirection));
					sorters.add(sorts);
				}
			}
			this.setList(sorters);
		} catch (JSONException e) {
			logger.log(Level.INFO,"Unable to set sorter on Data List Criteria ", e);
		}
	}

	/**
	 * sortDirection must be non-null because it is unboxed; true becomes ASC and false becomes
	 * DESC, and the result is a list with exactly one entry.
	 */
	public void setSorters(String sortProperty ,Boolean sortDirection) {
		
		List<Sorters> sorters = new ArrayList<>();
		Sorters sorts = new Sorters();
		sorts.setProperty(sortProperty);
		sorts.setDirection(SortOrder.valueOf((sortDirection ? "ASC" : "DESC")));
		sorters.add(sorts);
		this.setList(sorters);
	}
}
