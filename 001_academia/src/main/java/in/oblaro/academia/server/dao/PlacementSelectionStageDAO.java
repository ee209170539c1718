/*
 * Declares PlacementSelectionStage queries. They cover a grid by job and user, every stage of a
 * job, a next-stage lookup by order sequence, a searchable name-value list and stages for one id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PlacementSelectionStage;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface PlacementSelectionStageDAO extends GenericDAO<PlacementSelectionStage, Long> {

    public List<PlacementSelectionStage> gridData(DataListCriteria dataListCriteria, Long jobId, Long userId);
    public List<PlacementSelectionStage> findAllByJobId(Long jobId);
    /**
     * Takes a job id and an order sequence value and returns a single PlacementSelectionStage
     * rather than a list.
     */
    public PlacementSelectionStage findNextSelectionProcessStage(Long placementJobId, Long orderSequence);
    /**
     * Returns NameValueModel pairs filtered by searchString instead of entities.
     */
    public List<NameValueModel> findAllByPlacementJobId(Long placementJobId, String searchString);
    public List<PlacementSelectionStage> findAllPlacementSelectionProcessById(Long recruitingOrganizationId);

}
