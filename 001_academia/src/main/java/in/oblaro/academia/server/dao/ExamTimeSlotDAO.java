/*
 * Declares the data-access contract for ExamTimeSlot entities keyed by Long, mixing queries that
 * return entities with queries that return grid and room-allocation listing models. Filters are
 * mostly Long ids. The listing methods add a DataListCriteria, and dates are passed either as Date
 * or as String.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExamTimeSlot;
import in.oblaro.academia.server.model.ExamStudentRoomAllocationListingModel;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;

import java.util.Date;
import java.util.List;

public interface ExamTimeSlotDAO extends GenericDAO<ExamTimeSlot, Long> {

	/**
	 * Takes both an admissionId and an applicationId, plus an admission status String.
	 */
	List<ExamTimeSlotGridModel> findAllExamTimeSlotByEvalGroupIdAndAdmissionIdOrApplicationNo(
			Long evaluationGroupId, Long admissionId, Long applicationId, String admissionStatus);

	List<ExamTimeSlot> findAllExamTimeSlot(Long evaluationGroupId);

	List<ExamTimeSlot> findAllByCriteria(List<Long> programIds, List<Long> batchIds);

    List<ExamTimeSlot> findByEvaluationGroup(Long evaluationGroupId, Long batchId);

	List<ExamTimeSlotGridModel> gridData(DataListCriteria criteria, Long periodId, Long programId, Long batchId);

	/**
	 * Twelve positional parameters, ten of them Long, with eventDate as a Date but startEventDate
	 * as a String; the argument order must match exactly, because swapped Long ids still compile.
	 */
	List<ExamTimeSlot> findByGDBC(Long programId, Date eventDate, String startEventDate, Long batchId, Long evaluationGroupId, Long examTimeSlotId, Long evaluationGroupIdSel,
			Long groupId, Long facultyId, Long sectionId, Long period, Long room);

	List<ExamStudentRoomAllocationListingModel> findAllStudentsForRoomAllocation(DataListCriteria criteria,
		Long examSlotId, List<Long> paramIds);

	/**
	 * admissionId is a List despite its singular name.
	 */
	List<ExamTimeSlotGridModel> findHallTicketTimeSlot(List<Long> admissionId, Long evaluationGroupId, Long programId);
}
