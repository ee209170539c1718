/*
 * Declares two queries over HomeworkAssignmentSequentialDetail. One returns plan ids as a List of
 * Long, which matches the type the other takes as applicablePlanIds when it returns name-value
 * pairs for an assignment and submission.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HomeworkAssignmentSequentialDetail;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface HomeworkAssignmentSequentialDetailDAO extends GenericDAO<HomeworkAssignmentSequentialDetail, Long>{

	List<Long> findPlanIds(List<Long> sequentialPlanIds, Long staffId, Long academicTermId);

	List<NameValueModel> findByAssignmentId(List<Long> applicablePlanIds, Long assignmentId, Long submissionId);

}
