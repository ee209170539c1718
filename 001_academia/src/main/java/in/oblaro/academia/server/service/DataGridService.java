/*
 * Declares one grid lookup on top of the inherited DataGrid operations, using list criteria plus a
 * GridDataModel as the search template.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.DataGrid;
import in.oblaro.academia.server.model.GridDataModel;

import java.util.List;

public interface DataGridService extends GenericService<DataGrid> {

    List<GridDataModel> findGridData(DataListCriteria dataListCriteria, GridDataModel searchParam);
}
