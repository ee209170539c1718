/*
 * Declares PlacementJobApplicationStageMarks queries: marks by location and stage id lists for a
 * job, marks for one job and stage, and rank-calculation models for a job.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PlacementJobApplicationStageMarks;
import in.oblaro.academia.server.model.PlacementRankCalucationModel;

import java.util.List;

public interface PlacementJobApplicationStageMarksDAO extends GenericDAO<PlacementJobApplicationStageMarks, Long> {

    /**
     * Takes lists of location and stage ids, so one call covers many locations and stages of one
     * job.
     */
    public List<PlacementJobApplicationStageMarks> findAllByCriteria(List<Long> locationIds,List<Long> stageIds, Long jobId);
    
    public List<PlacementJobApplicationStageMarks> findbySelectionProcessStageId(Long jobId, Long stageId);
    
    /**
     * Returns PlacementRankCalucationModel projections rather than marks entities.
     */
    public List<PlacementRankCalucationModel> FindAllForRankCalculation(Long jobId);    

}
