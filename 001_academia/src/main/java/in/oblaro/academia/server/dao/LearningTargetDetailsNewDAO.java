/*
 * Declares data access for LearningTargetDetailsNew entities keyed by Long, adding a lookup by
 * target id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.LearningTargetDetailsNew;

import java.util.List;

public interface LearningTargetDetailsNewDAO extends GenericDAO<LearningTargetDetailsNew,Long>{
    List<LearningTargetDetailsNew> findByLearningTarget(Long learningTargetId);
}
