/*
 * Saves a named grid's configuration against a portal in data_grid, with audit history: the column
 * layout as JSON text, plus visibility and sorting settings. removedColumn is a transient list of
 * JsonObject values that lives only in memory and is neither stored nor audited.
 * DataGridUserOverride rows reference a DataGrid to hold a user's own JSON layout.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.model.JsonObject;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("data_grid_history")
@Entity
@Table(name = "data_grid")
@SequenceGenerator(name = "generator", sequenceName = "data_grid_seq")
public class DataGrid extends BaseEntity {

	private String 						gridName;
	private Portal						portalId;
	/**
	 * The layout is kept as raw JSON text, and this class does not parse it.
	 */
	private String 						jsonObject;
	/**
	 * Not persisted, so after loading it is null until a caller sets it.
	 */
	private List<JsonObject> 			removedColumn;
	private Boolean 					isVisibleColumn;
	/**
	 * Defaults to false on new instances, while isVisibleColumn starts as null.
	 */
	private Boolean 					enableSortingConfig = false; 
	/**
	 * sortedColumn and orderBy are free text, and nothing here checks them against the grid's
	 * columns.
	 */
	private String 						sortedColumn;
	private String 						orderBy;
	
	
	public String getGridName() {
		return gridName;
	}
	public void setGridName(String gridName) {
		this.gridName = gridName;
	}
	
	/**
	 * Lazy one-to-one through portalId; despite its name, the property holds the Portal entity.
	 */
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="portalId")
	public Portal getPortalId() {
		return portalId;
	}
	public void setPortalId(Portal portalId) {
		this.portalId = portalId;
	}
	public String getJsonObject() {
		return jsonObject;
	}
	public void setJsonObject(String  jsonObject) {
		this.jsonObject = jsonObject;
	}
	
	/**
	 * Marked transient so JPA skips this property when reading and writing the row.
	 */
	@Transient
	public List<JsonObject> getRemovedColumn() {
		return removedColumn;
	}
	
	@Transient
	public void setRemovedColumn(List<JsonObject> removedColumn) {
		this.removedColumn = removedColumn;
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
