/*
 * Carries one grid's settings between layers: the portal and grid it belongs to, the user or
 * applicant, a JSON payload kept as text, a column-visibility flag, and a sort column with its
 * direction. It extends BaseEntity, so it also holds whatever that class declares. Its accessors
 * only store and return values, with no checks.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class GridDataModel extends BaseEntity{

	private Long portalId;
	private  Long dataGridId;
	private String gridName;
	/**
	 * Kept as an unparsed String, and nothing here checks that it holds valid JSON.
	 */
	private String jsonObject;
	private  Long applicantId;
	private  Long userId;
	/**
	 * Boxed Booleans start as null, so a caller that unboxes one into a boolean must first handle
	 * the unset case.
	 */
	private  Boolean isVisibleColumn;
	private Boolean enableSortingConfig;
	private String sortedColumn;
	/**
	 * Free text: nothing limits it to a fixed set of direction values, and it is set apart from
	 * sortedColumn.
	 */
	private String orderBy;
	public Long getPortalId() {
		return portalId;
	}
	public void setPortalId(Long portalId) {
		this.portalId = portalId;
	}
	public Long getDataGridId() {
		return dataGridId;
	}
	public void setDataGridId(Long dataGridId) {
		this.dataGridId = dataGridId;
	}
	public String getGridName() {
		return gridName;
	}
	public void setGridName(String gridName) {
		this.gridName = gridName;
	}
	public String getJsonObject() {
		return jsonObject;
	}
	public void setJsonObject(String jsonObject) {
		this.jsonObject = jsonObject;
	}
	public Long getApplicantId() {
		return applicantId;
	}
	public void setApplicantId(Long applicantId) {
		this.applicantId = applicantId;
	}
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public Boolean getIsVisibleColumn() {
		return isVisibleColumn;
	}
	public void setIsVisibleColumn(Boolean isVisibleColumn) {
		this.isVisibleColumn = isVisibleColumn;
	}
	public Boolean getEnableSortingConfig() {
		return enableSortingConfig;
	}
	public void setEnableSortingConfig(Boolean enableSortingConfig) {
		this.enableSortingConfig = enableSortingConfig;
	}
	public String getSortedColumn() {
		return sortedColumn;
	}
	public void setSortedColumn(String sortedColumn) {
		this.sortedColumn = sortedColumn;
	}
	public String getOrderBy() {
		return orderBy;
	}
	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}
	
	
}
