/*
 * Handles per-user overrides of DataGrid settings. It reads a user's grid data, lists the
 * overrides or their ids for a grid, and checks whether one exists for a grid, portal and
 * operator.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.DataGrid;
import in.oblaro.academia.server.entity.DataGridUserOverride;
import in.oblaro.academia.server.model.GridDataModel;

import java.util.List;

public interface DataGridUserOverrideDAO extends GenericDAO<DataGridUserOverride, Long> {
    GridDataModel getUserWiseGridData(GridDataModel entityPopulationData);

    List<DataGridUserOverride> getAllDataByGridAndPortal(DataGrid dataGrid);

    List<Long> findAllIdsByDataGrid(DataGrid dataGrid);

    /**
     * Returns the override for this grid, portal and operator, so it can be used to check for one
     * before creating another.
     */
    DataGridUserOverride userWiseGridDataExist(Long gridId, Long portal, Long operatorId);

    GridDataModel getOverrideGridDataForAngularPortal(Long defaultPageSize, String portal);
}
