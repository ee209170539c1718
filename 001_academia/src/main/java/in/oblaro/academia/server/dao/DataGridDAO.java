/*
 * Reads DataGrid configuration as GridDataModel rows, either by criteria and a model or by a
 * default page size and menu link.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.DataGrid;
import in.oblaro.academia.server.model.GridDataModel;

import java.util.List;

public interface DataGridDAO extends GenericDAO<DataGrid, Long> {
    List<GridDataModel> findGridData(DataListCriteria dataListCriteria, GridDataModel gridDataModel);

    List<GridDataModel> getGridDataForAngularPortal(Long defaultPageSize, String menuLink);
}
