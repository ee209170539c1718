/*
 * Describes a configured data grid for a portal: its name, its column definitions, the columns
 * removed from it, a column-visibility flag and its sort settings. Values are only stored and
 * returned. The columns travel as WSJsonObject entries, while removed columns use the server-model
 * JsonObject type, so the two lists cannot be swapped.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.model.JsonObject;

import java.util.List;

public class WSDataGrid extends WSBaseEntity {
    private String gridName;
    /**
     * Holds a whole WSPortal object, despite the Id in its name.
     */
    private WSPortal portalId;
    private List<WSJsonObject> jsonObjectList;
    private List<JsonObject> removedColumn;
    private Boolean isVisibleColumn;
    /**
     * The only field with a default: an unset sorting flag reads false, while isVisibleColumn and
     * both lists read null.
     */
    private Boolean enableSortingConfig = false;
    /**
     * sortedColumn and orderBy are free strings, and nothing here checks that the column exists in
     * jsonObjectList or limits which order values are allowed.
     */
    private String sortedColumn;
    private String orderBy;

    public String getGridName() {
        return gridName;
    }

    public void setGridName(String gridName) {
        this.gridName = gridName;
    }

    public WSPortal getPortalId() {
        return portalId;
    }

    public void setPortalId(WSPortal portalId) {
        this.portalId = portalId;
    }

    public List<WSJsonObject> getJsonObjectList() {
        return jsonObjectList;
    }

    public void setJsonObjectList(List<WSJsonObject> jsonObjectList) {
        this.jsonObjectList = jsonObjectList;
    }

    public List<JsonObject> getRemovedColumn() {
        return removedColumn;
    }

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
