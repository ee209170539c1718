/*
 * Manages DataGridUserOverride records. It reads grid data for a user from a search model, finds
 * an existing override by grid and user ids, and loads grid data for a named portal.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.DataGridUserOverride;
import in.oblaro.academia.server.model.GridDataModel;

public interface DataGridUserOverrideService extends GenericService<DataGridUserOverride> {

    GridDataModel getUserWiseGridData(GridDataModel searchParam);

    DataGridUserOverride userWiseGridDataExist(Long dataGridId, Long userId);

    GridDataModel findGridDataForAngularPortal(Long dataGridId, String portalName);
}
