package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExaminationStudentRevaluation;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.ExaminationRevaluationStudentModel;

import java.util.Date;
import java.util.List;

/**
 * Interface for {@link ExaminationStudentRevaluationDAO} 
 *
 */
public interface ExaminationStudentRevaluationDAO extends GenericDAO<ExaminationStudentRevaluation, Long> {

	/**
	 * List of data by various parameter.
	 * @param dataListCriteria filter criteria.
	 * @param academyLocationId of revaluation.
	 * @param programId to look for.
	 * @param sessionId to find.
	 * @param academicYearId of registration.
	 * @param studentName to get data.
	 * @param enrollmentNo for student search.
	 * @param rollNo of student.
	 * @param fromDate  of application.
	 * @param toDate of application.
	 * @param isPublished for result.
	 * @param applicationStatusId of student
	 * @param revaluationTypeId of revaluation.
	 * @param isActive to find data.
	 * @return list of data.
	 */
	List<ExaminationStudentRevaluation> findByCriteria(DataListCriteria dataListCriteria, Long academyLocationId,
			Long programId, Long sessionId, Long academicYearId, String studentName, String enrollmentNo, String rollNo,
			Date fromDate, Date toDate, Boolean isPublished, Long applicationStatusId, Long revaluationTypeId,
			Boolean isActive);

	/**
	 * List of ExaminationResult for particular term in current running registration.
	 * @param studentName parameter to find.
	 * @param enrollmentNo of student to find.
	 * @param academyLocationId of revaluation.
	 * @param programId to search.
	 * @param sessionId to find.
	 * @param examResultId to get.
	 * @param semesterId for revaluation.
	 * @param courseId to apply revaluation.
	 * @param sectionId for apply revaluation.
	 * @param academicYearId of registration.
	 * @param isActive to find data.
	 * @param remark to find data.
	 * @return list of data.
	 */
	List<ExaminationRevaluationStudentModel> findAllExaminationResultForRemark(String studentName, String enrollmentNo,
			Long academyLocationId, Long programId, Long sessionId, Long examResultId, Long semesterId, Long courseId,
			Long sectionId, Long academicYearId, Boolean isActive, String remark);

	/**
	 *List of data to find by passed list of id.
	 * @param idList to get data on basis of list.
	 * @return list of data.
	 */
	List<ExaminationStudentRevaluation> findAllById(List<Long> idList);

	/**
	 * Find list of data for particular result by id.
	 * @param academicYearId of registration.
	 * @param programId to look for.
	 * @return list of data.
	 */
	List<ExamDetentionModel> findRevaluationByCriteria(Long academicYearId, Long programId);

	/**
	 * Find student by revaluation id.
	 * @param id to get student.
	 * @return model.
	 */
	Long findStudentByRevaluationId(Long id);

	/**
	 * Find entity by passed parameter.
	 * @param studentId to find data.
	 * @param yearId to get data.
	 * @param programId to search.
	 * @param sessionId to find.
	 * @param semesterId to find data
	 * @param courseId to get.
	 * @param rollNo for search
	 * @return entity.
	 */
	ExaminationStudentRevaluation findStudentRevaluationData(Long studentId, Long yearId, Long programId, Long sessionId,
			Long semesterId, Long courseId, String rollNo);

	/**
	 * Find entity by student demographic id.
	 * @param studentId to find data
	 * @param sectionId to find revaluation.
	 * @return entity.
	 */
	ExaminationStudentRevaluation findByAdmissionIdAndExaminationResultId(Long studentId, Long sectionId);
}
