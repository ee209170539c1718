/*
 * Declares data access for ExamCourseResourceInvigilatorMapping records keyed by Long, with slot
 * checks built from a java.util.Date exam date and a java.sql.Time exam time.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ExamCourseResourceInvigilatorMapping;

import java.sql.Time;
import java.util.Date;
import java.util.List;

public interface ExamCourseResourceInvigilatorMappingDAO extends GenericDAO<ExamCourseResourceInvigilatorMapping, Long> {

	/**
	 * Takes the mapping's own id last, next to the resource and exam course ids, and returns a
	 * Boolean.
	 */
	Boolean findInvigilatorAvailability(Long invigilatorId, Date examDate, Time examTime, Long resourceId,
			Long examCourseId, Long id);

	Long getCourseResourceInvigilatorSlotCount(Long examCourseResourceId, Long courseMappingId, Long invigilatorId,
			Long invigilatorMappingId, Date examSlotDate, Time examSlotTime);

	List<Long> getInvIdsByCourseMappingId(Long id);

	List<Long> getUnMappedInvigilators();

	/**
	 * Takes a whole entity as the lookup key instead of separate ids.
	 */
	ExamCourseResourceInvigilatorMapping findByFieldNames(ExamCourseResourceInvigilatorMapping entity);
}
