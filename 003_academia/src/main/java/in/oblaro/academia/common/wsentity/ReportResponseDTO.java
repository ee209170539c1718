/*
 * Holds a report's payload as four independent fields that are set and read through plain
 * accessors. There are no checks and no copying, so callers share the same list instances they
 * pass in.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;
import java.util.Map;

public class ReportResponseDTO {

	private List<ColumnDTO> columns;

	private List<ParentGroupDTO> groups;

	private Float totalParentCourseGroupMaxCredit;

	/**
	 * Each list element maps a string key to its own list of sub-columns, so one element can carry
	 * several keyed sub-column lists.
	 */
	private List<Map<String, List<SubColumnDTO>>> subcolumns;

	public List<ColumnDTO> getColumns() {
		return columns;
	}

	public void setColumns(List<ColumnDTO> columns) {
		this.columns = columns;
	}

	public List<ParentGroupDTO> getGroups() {
		return groups;
	}

	public void setGroups(List<ParentGroupDTO> groups) {
		this.groups = groups;
	}

	public List<Map<String, List<SubColumnDTO>>> getSubcolumns() {
		return subcolumns;
	}

	public void setSubcolumns(List<Map<String, List<SubColumnDTO>>> subcolumns) {
		this.subcolumns = subcolumns;
	}

	public Float getTotalParentCourseGroupMaxCredit() {
		return totalParentCourseGroupMaxCredit;
	}

	public void setTotalParentCourseGroupMaxCredit(Float totalParentCourseGroupMaxCredit) {
		this.totalParentCourseGroupMaxCredit = totalParentCourseGroupMaxCredit;
	}

	

}
