/*
 * Declares data access for LearningTargetNew entities keyed by Long, with the same grid and lookup
 * shapes as LearningTargetDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.LearningTargetNew;

import java.util.List;

public interface LearningTargetNewDAO extends GenericDAO<LearningTargetNew,Long>{
    List<LearningTargetNew> gridData(DataListCriteria dataListCriteria);
    LearningTargetNew findLearningTargetModel(Long preLoebId, Long preRegLoebId, Long preRegLoebExamId, String preNarId,Long periodId);
}
