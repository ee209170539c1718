/*
 * Declares a single grid query that takes DataListCriteria and two Long ids and returns
 * PlacementCampusPeriodModel rows rather than entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PlacementCampusPeriod;
import in.oblaro.academia.server.model.PlacementCampusPeriodModel;

import java.util.List;

public interface PlacementCampusPeriodService extends GenericService<PlacementCampusPeriod> {

	List<PlacementCampusPeriodModel> gridData(DataListCriteria dataListCriteria, Long id, Long id2);

}
