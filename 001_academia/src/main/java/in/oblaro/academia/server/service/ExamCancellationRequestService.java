/*
 * Declares the service contract for ExamCancellationRequest entities on top of GenericService. It
 * adds request checks by student, period and course result, and a filtered grid of
 * WSExamCancellationRequestModel rows. It also provides bulk fetch and update by id lists.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.ExamCancellationRequestStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExamCancellationRequest;
import in.oblaro.academia.server.model.WSExamCancellationRequestModel;

import java.util.List;

public interface ExamCancellationRequestService extends GenericService<ExamCancellationRequest> {

	/**
	 * repeatCount is a Long filter alongside the period and course result ids, and the result is a
	 * boxed Boolean.
	 */
	Boolean findRequestedExamCancellationById(Long id, Long periodId, Long courseResultId, Long repeatCount);

	Long findTotalCountCoursesApplyForRequestByStudentId(Long studentId,Long id);

	Boolean findIsMarkEntryIsDoneForRequestByStudentId(Long studentId, Long periodId);

	/**
	 * status is an ExamCancellationRequestStatusEnum constant, while eligibilityDate is passed as
	 * a String.
	 */
	List<WSExamCancellationRequestModel> gridData(DataListCriteria dataListCretera, Long academicLocationId,
			Long programId, Long evaluationTypeId, Long evaluationPlanId, Long evaluationPeriodId,
			ExamCancellationRequestStatusEnum status, String search, String eligibilityDate, Long sectionId);

	List<ExamCancellationRequest> findAllByIds(List<Long> courseCancellationMappingIds);

	/**
	 * Returns void, so no count comes back for the updated list.
	 */
	void updateAllEntity(List<ExamCancellationRequest> courseCancellationRequests);
}
