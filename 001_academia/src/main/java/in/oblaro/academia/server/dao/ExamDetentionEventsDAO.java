package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExamDetentionEvents;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;

import java.util.List;

/**
 * DAO for ExamDetentionEvents entities keyed by a Long id.
 */
public interface ExamDetentionEventsDAO extends GenericDAO<ExamDetentionEvents, Long> {

	/**
	 * Find all students detained on the basis of attendance.
	 * 
	 * @param criteria
	 * @param admissionId
	 * @return
	 */
	List<ExamEligibleStudentModel> findAllAttendanceWiseDetainedStudent(DataListCriteria criteria, Long admissionId);

	/**
	 * Find all ExamDetentionEvents against mapped criteria.
	 * 
	 * @param dataListCriteria
	 * @param planId
	 * @param courseId
	 * @param periodId
	 * @return
	 */
	List<ExamDetentionEvents> findAllDetentionMappedCriteria(DataListCriteria dataListCriteria, Long planId, Long courseId, Long periodId);

	/**
	 * The maximum attendance bound comes before the minimum. Both are boxed Float, so a swapped
	 * pair still compiles, and either can be null.
	 */
	List<ExamEligibleStudentModel> findAttendanceDetainEligableStudent(DataListCriteria dataListCriteria, Long periodId, Float detentionMaxAttendance,
			Float detentionMinAttendance);
}
