/*
 * Declares PlacementJobApplicationStage queries: a grid of student models filtered by stage,
 * application, job and user, and a batch fetch by stage ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PlacementJobApplicationStage;
import in.oblaro.academia.server.model.PlacementCampusStudentsModel;

import java.util.List;

public interface PlacementJobApplicationStageDAO extends GenericDAO<PlacementJobApplicationStage, Long> {

    public List<PlacementCampusStudentsModel> gridData(DataListCriteria dataListCriteria, Long selectionProcessStageId, Long applicationId, Long jobId, Long userId);

    /**
     * Fetches many stage records in one call from a list of ids.
     */
    public List<PlacementJobApplicationStage> findAllByIds(List<Long> appStageIds);

}
