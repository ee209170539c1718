/*
 * Declares the exam event question details service, which lists questions under various filters
 * and builds grids that map each question to the course outcomes of its course. In the
 * implementation shown here, gridData reduces findByCriteria's rows to one row per course and
 * event. The two findAllMapQuestionAndCourseOutcome overloads differ in how they resolve the
 * course.
 */
package in.oblaro.academia.server.exam.obe.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSExamEventQuestionDetailsModel;
import in.oblaro.academia.server.entity.ExamEventQuestionDetails;
import in.oblaro.academia.server.model.ExamEventQuestionDetailsMappingModel;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface ExamEventQuestionDetailsService extends GenericService<ExamEventQuestionDetails> {

	List<WSExamEventQuestionDetailsModel> findByFilter(Long academyLocationId, Long academicTermId, Long courseDepartmentId, Long courseId, Long evaluationPlanId,
			Long eventId);

	Integer findMappingData(Long examEventQuestionDetailId);

	List<ExamEventQuestionDetailsMappingModel> findAllMapQuestionAndCourseOutcome(Long eventId, Long courseId);

	/**
	 * Takes course variant ids, from which the implementation derives the course it queries.
	 */
	List<ExamEventQuestionDetailsMappingModel> findAllMapQuestionAndCourseOutcome(Long eventId,
			List<Long> courseVaraientId, Long courseId);

	List<WSExamEventQuestionDetailsModel> findByCriteria(DataListCriteria dataListCriteria, Long academyLocationId,
			Long academicTermId, Long exSessionId, Long courseId, Long evaluationPlanId, Long eventId);

	List<WSExamEventQuestionDetailsModel> gridData(DataListCriteria dataListCriteria, Long academyLocationId,
			Long academicTermId, Long exSessionId, Long courseId, Long evaluationPlanId, Long eventId);

	List<Long> findAllQuestionEventId();

	List<ExamEventQuestionDetailsMappingModel> findAllMapCourseOutcomeByExamEventQuestion(List<Long> questionDetailsIds);

	Long getLevelCodebyIds(Long id);

}
