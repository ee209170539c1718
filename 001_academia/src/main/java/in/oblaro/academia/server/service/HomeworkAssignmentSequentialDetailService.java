/*
 * Declares two queries over the same assignment ids, plan term and subject: one returns plan ids,
 * the other returns NameValueModel pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HomeworkAssignmentSequentialDetail;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface HomeworkAssignmentSequentialDetailService extends GenericService<HomeworkAssignmentSequentialDetail> {

	List<Long> findPlanIds(List<Long> assignmentIds, Long planTermId, Long subjectId);

	List<NameValueModel> findByAssignmentId(List<Long> assignmentIds, Long planTermId, Long subjectId);
}
