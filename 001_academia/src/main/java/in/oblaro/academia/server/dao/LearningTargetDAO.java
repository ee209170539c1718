/*
 * Declares data access for LearningTarget entities keyed by Long, with a grid query and a single
 * lookup by five identifiers.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.LearningTarget;

import java.util.List;

public interface LearningTargetDAO extends GenericDAO<LearningTarget,Long>{
    List<LearningTarget> gridData(DataListCriteria dataListCriteria);
    LearningTarget findLearningTargetModel(Long preLoebId, Long preRegLoebId, Long preRegLoebExamId, String preNarId,Long periodId);
}
