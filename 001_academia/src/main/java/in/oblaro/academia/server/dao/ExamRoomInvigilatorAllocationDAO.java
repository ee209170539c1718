package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExamRoomInvigilatorAllocation;
import in.oblaro.academia.server.model.SupervisorAndInvigitorForDashBoardModel;
import in.oblaro.academia.server.util.DateParam;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * DAO for ExamRoomInvigilatorAllocation entities keyed by a Long id.
 */
public interface ExamRoomInvigilatorAllocationDAO extends GenericDAO<ExamRoomInvigilatorAllocation, Long> {
	/**
	 * method is used to find list of all invigilator on role basis with given criteria
	 * @param datalistcriteria criteria
	 * @param bookingStatus
	 * @param periodId examinationAcademicPeriod 
	 * @param planId evaluationPlan
	 * @param programId course
	 * @param locationId
	 * @param infrastructureId roomId
	 * @param startExamDate startExamDate
	 * @param endExamDate endExamDate
	 * @param createdById
	 * @param internalEmployeeName
	 * @param academicPeriodId
	 * @param programId2
	 * @param branchId branch 
	 * @return exam room invigilator 
	 */
	List<SupervisorAndInvigitorForDashBoardModel> findAllInvigilators(DataListCriteria datalistcriteria, String bookingStatus, List<Long> periodId,
			List<Long> planId, List<Long> programId, Long locationId, Long infrastructureId, DateParam startExamDate, DateParam endExamDate,
			List<Long> createdById, String internalEmployeeName, Long academicPeriodId, Long programId2, Long branchId);
	List<ExamRoomInvigilatorAllocation> findAllExamRoomInvigilator(List<Long> ids);

	/**
	 * DataListCriteria sits in the middle here, after the id filters and before departureItemDate
	 * and invigilatorName.
	 */
	List<ExamRoomInvigilatorAllocation> findByCriteria(Long academicPeriodId, List<Long> salesItemId, Long originId, Long destinationId, DataListCriteria datalistcriteria, Date departureItemDate, String invigilatorName);
	
	ExamRoomInvigilatorAllocation findUniqueResult(Long floor, Long examRoomInvigilatorId);

	/**
	 * Map keys are unique, so each String key yields exactly one String value.
	 */
	Map<String, String> findInvigilatorPrintNames(Long academicPeriodId);
	
	/**
	 * Returns a Set, so duplicate strings across the given ids collapse into one entry.
	 */
	Set<String> findAllExamRoomInvigilatorByExamRoom(List<Long> saleItemGroupIds, List<Long> salesItemIds);
}
