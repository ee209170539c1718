/*
 * Declares the data-access contract for ExamRoomStudentAllocation entities keyed by Long, adding
 * room-allocation queries on top of GenericDAO. Its methods return allocation entities, a single
 * allocation, a count, or listing and name-value models. The listing methods take a
 * DataListCriteria ahead of their filter ids, so a caller supplies the listing criteria and the
 * narrowing ids in one call.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExamRoomStudentAllocation;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.model.ExamRoomCapacityListingModel;
import in.oblaro.academia.server.model.ExamStudentRoomAllocationListingModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface ExamRoomStudentAllocationDAO
		extends GenericDAO<ExamRoomStudentAllocation, Long> {

	/**
	 * The time slot is passed as its text form rather than as an id, next to five Long filter ids.
	 */
	List<ExamRoomCapacityListingModel> findAllExamRoomCapacityListing(DataListCriteria criteria, String timeSlotText, Long programId, Long batchId,  Long centerId, Long roomGroupId);

	/**
	 * Takes the same leading filters as findAllStudentCountWhichIsAllocateInRoom, except that it
	 * takes one programId where the count method takes a Set of program ids.
	 */
	List<ExamRoomStudentAllocation> findAllStudentWhichIsAllocateInRoom(Long examTimeSlotGroupId, Date examTimeSlotDate,
			String examTimeSlotTimeSlotText, Long roomCapacityHeaderId, String status, Long programId, Long evaluationGroupId);

    List<NameValueModel> findAllStudentByGroupDateBatchCenterId(Long examTimeSlotGroupId, Long batchId);

	List<ExamRoomStudentAllocation> findAllStudentAllocationByExamTimeSlot(List<Long> examTimeSlotIds);

	List<ExamStudentRoomAllocationListingModel> findAllBookedStudentRoomAllocation(DataListCriteria criteria,
		Long examTimeSlotId, Long roomCapacityHeaderId, String activeSts);

	List<ExamRoomStudentAllocation> findByCriteria(Long examTimeSlotId, Long roomCapacityDetailId);

	/**
	 * Nineteen positional parameters, most of them Long, so two neighbouring ids can be swapped
	 * without a compile error; check the argument order against this declaration at each call.
	 */
	List<ExamAttendanceModel> roomWiseAttendance(DataListCriteria criteria, Long programId, Long batchId,Long centerId, String timeSlotText,	
		Long examTimeSLotGroupId, Long evaluationGroupId, Long examTimeSlotId, Long roomCapacityDetailId, Long invigilatorId,
		Long admissionId, Long examPeriodId, Long courseId, Long sectionId, Long facultyId, Long roomCapacityHeaderId,
		Date dateOfExam, List<Long> examGroupIds, String status);

	/**
	 * Returns one allocation rather than a list for the given roomAllocationId.
	 */
	ExamRoomStudentAllocation findByTableId(Long roomAllocationId);

	List<NameValueModel> findAllRoomWiseInvigilators(DataListCriteria criteria, Long examSlotId, String activeSts, Long evalGroupId);

	/**
	 * Returns a primitive int, so the result is always a number and never null, unlike the list
	 * queries.
	 */
	int findAllStudentCountWhichIsAllocateInRoom(Long examTimeSlotGroupId, Date examTimeSlotDate,
			String examTimeSlotTimeSlotText, Long roomCapacityHeaderId, String status, Set<Long> programIds, Long evaluationGroupId);

}
