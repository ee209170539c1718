/*
 * Declares data access for LearningTargetDetails entities keyed by Long. It returns
 * LearningTargetModel projections by four ids, and detail rows by parent target id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.LearningTargetDetails;
import in.oblaro.academia.server.model.LearningTargetModel;

import java.util.List;

public interface LearningTargetDetailsDAO extends GenericDAO<LearningTargetDetails,Long>{
    List<LearningTargetModel> getLearningTarget(Long preRegLoebExamId, Long periodId, Long preLoebId, Long preLoebAttemptId);
    List<LearningTargetDetails> findByLearningTarget(Long learningTargetId);
}
