/*
 * Declares PlacementType queries: a grid filtered by organization, and a searchable name-value
 * list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PlacementType;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface PlacementTypeDAO extends GenericDAO<PlacementType, Long> {

    public List<PlacementType> gridData(DataListCriteria dataListCriteria,Long organizationId);

    /**
     * Returns NameValueModel pairs filtered by searchString rather than entities.
     */
    public List<NameValueModel> findAllPlacementType(String searchString);

}
