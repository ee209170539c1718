/*
 * Plain holder that describes one result column: a key, a display code, visibility, display order,
 * a hyperlink flag, an SQL function string and a sortable flag. It has no annotations and no
 * logic. Every field is a String or a wrapper, so each reads null until set, and callers must
 * null-check the Boolean and Integer values before unboxing them.
 */
package in.oblaro.academia.common.model;

public class SearchResultViewNonCBColumn {

	private String resultKey;

	private String displayCode;
	
	private Boolean visibility;
	
	private Integer displayOrder;
	
	private Boolean whetherHyperlink;
	
	/**
	 * sqlFunction is stored exactly as given; nothing in this class checks or changes its content.
	 */
	private String sqlFunction;
	
	private Boolean sortable;

	public String getResultKey() {
		return resultKey;
	}

	public void setResultKey(String resultKey) {
		this.resultKey = resultKey;
	}

	public String getDisplayCode() {
		return displayCode;
	}

	public void setDisplayCode(String displayCode) {
		this.displayCode = displayCode;
	}

	public Boolean getVisibility() {
		return visibility;
	}

	public void setVisibility(Boolean visibility) {
		this.visibility = visibility;
	}

	public Integer getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
	}

	public Boolean getWhetherHyperlink() {
		return whetherHyperlink;
	}

	public void setWhetherHyperlink(Boolean whetherHyperlink) {
		this.whetherHyperlink = whetherHyperlink;
	}

	public String getSqlFunction() {
		return sqlFunction;
	}

	public void setSqlFunction(String sqlFunction) {
		this.sqlFunction = sqlFunction;
	}

	public Boolean getSortable() {
		return sortable;
	}

	public void setSortable(Boolean sortable) {
		this.sortable = sortable;
	}
}
