/*
 * Declares PlacementCampusPeriod access: a grid of period models by campus and academic year, and
 * a period count per campus.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PlacementCampusPeriod;
import in.oblaro.academia.server.model.PlacementCampusPeriodModel;

import java.util.List;

public interface PlacementCampusPeriodDAO extends GenericDAO<PlacementCampusPeriod, Long> {

    public List<PlacementCampusPeriodModel> gridData(DataListCriteria dataListCriteria,Long placementCampusId, Long academicYearId);

    /**
     * Returns a primitive long, so the result can never be null.
     */
    public long findCountOfPeriod(Long placementCampusId);
    
}
