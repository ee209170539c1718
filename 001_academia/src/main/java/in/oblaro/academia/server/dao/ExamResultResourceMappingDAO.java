/*
 * Data-access contract for ExamResultResourceMapping entities. It covers room capacity checks,
 * allocated-student counts, concession allocation grid data returned as
 * NonConcessionAllocationModel rows, and course-mapping lookups. Counts come back either as single
 * Long values or as per-model lists keyed by venue floor ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.NonConcessionAllocationModel;
import in.oblaro.academia.server.entity.ExamResultResourceMapping;

import java.sql.Time;
import java.util.Date;
import java.util.List;

public interface ExamResultResourceMappingDAO extends GenericDAO<ExamResultResourceMapping, Long> {

	/**
	 * Checks one venue floor for a given date, start time and period, and returns a Long.
	 */
	Long checkRoomCapacityOnDate(Long venueFloorId, Date slotShiftDate, Time fromTime, Long periodId);

	/**
	 * Takes a whole entity as the search input instead of separate field parameters.
	 */
	ExamResultResourceMapping findByFieldNames(ExamResultResourceMapping examResultResourceMapping);

	Long findAllocatedStudentsCount(Long roomId);

	/**
	 * Has the widest filter set here, and list parameters such as saveIds, periodId and batchIds
	 * each accept several values at once.
	 */
	List<NonConcessionAllocationModel> getConcessionAllocationGridData(String state, Long branchId, Long programId, List<Long> saveIds, Date fromDate, Date toDate, Long evaluationPlanId,
			Long examInternalScheduleId, Long levelId, List<Long> periodId, Long sequenceId, Long venueId, String serviceSubTypeName, Long responseCategoryId, List<Long> batchIds,
			DataListCriteria dataListCriteria);

	List<NonConcessionAllocationModel> getOccupiedRoomCapacitiesCount(List<Long> venueFloorIds);

	List<NonConcessionAllocationModel> mappedTotalConcessionStudentsCount(List<Long> saveIds, List<Long> periodId, List<Long> venueFloorIds);

	/**
	 * Returns a Long of the same type that getStudentsByCourseMappingId takes as its argument.
	 */
	Long getCourseMappingByConcessionId(Long concessionId);

	List<Long> getStudentsByCourseMappingId(Long mappedPlanId);

	List<ExamResultResourceMapping> findByExaminationResultIds(List<Long> ids);

}
