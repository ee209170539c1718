/*
 * Declares data access for ExamCancellationRequest records keyed by Long. Besides the filtered
 * grid, it offers Long counts per student within a period, a Boolean check for an existing
 * request, bulk lookups by id lists, and id lists filtered by a request status.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.ExamCancellationRequestStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExamCancellationRequest;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSExamCancellationRequestModel;

import java.util.List;

public interface ExamCancellationRequestDAO extends GenericDAO<ExamCancellationRequest, Long> {
	Boolean findRequestedExamCancellationById(Long batchId, Long studentId, Long locationId, Long pid);

	/**
	 * Both counts come back as Long and take the same student id and period id pair as the method
	 * below.
	 */
	Long findTotalCountCoursesApplyForRequestByStudentId(Long studentId, Long periodId);

	Long findIsMarkEntryIsDoneForRequestByStudentId(Long studentId, Long periodId);

	/**
	 * categorySEM carries the request status as ExamCancellationRequestStatusEnum, while the
	 * student name and number are String filters.
	 */
	List<WSExamCancellationRequestModel> gridData(DataListCriteria criteria, Long academyId, Long batchId, Long courseId,
			Long programId, Long periodId, ExamCancellationRequestStatusEnum categorySEM,
			String academiaStudentName, String academiaStudentNumber, List<Long> academyLocationIds);

	List<ExamCancellationRequest> findAllByIds(List<Long> ids);

	/**
	 * Takes ids from the grid together with a status and returns Long ids.
	 */
	List<Long> findAllStudentCountIds(List<Long> gridIds, ExamCancellationRequestStatusEnum status);

	List<NameValueModel> findAllByStudentId(Long userId, Long periodId);

	List<Long> findRequestedExamCancellationByAdmissionIdAndCourseId(Long admissionId, List<Long> paIds);

}
