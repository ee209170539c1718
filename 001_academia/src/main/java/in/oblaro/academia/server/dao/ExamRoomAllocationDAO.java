package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExamRoomAllocation;
import in.oblaro.academia.server.model.ExamCenterRoomAllocationListingModel;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;

/**
 * DAO for ExamRoomAllocation entities keyed by a Long id. The listing and filter lookups take long
 * runs of adjacent Long ids.
 */
public interface ExamRoomAllocationDAO extends GenericDAO<ExamRoomAllocation, Long> {

	/**
	 * This method is used to find all room allocation by gap day center Id and center_room_allocation ids with given status  if status blank then return list of all record
	 * @param gdbcId
	 * @param centerRoomAllocations
	 * @param status
	 * @return ExamRoomAllocation or null if no such item exists
	 */
	List<ExamRoomAllocation> findAllExamRoomAllocationByGDBCIdAndCenterRoomAllocationIds(Long gdbcId, List<Long> centerRoomAllocations,String status);

	/**
	 * dynamicName is a Long here, not text. examDate is a java.util.Date and carries a time part.
	 */
	List<ExamCenterRoomAllocationListingModel> findAllCenterRoomDetailListing(DataListCriteria datalistcriteria, Long centerId, String centerName, Long periodId, Long planId, Long typeId, Long academicLevelId, Long sequenceId, Long courseVariantId, Long dynamicName,
			Long detailSeqId, Long batchId, Long branchId, Long programId, Long reportLevelId, Date examDate);

	/**
	 * Takes much the same filters as findAllCenterRoomDetailListing but in a different order. For
	 * example, courseVareabtId sits before periodId here and after sequenceId there, so match
	 * arguments by name.
	 */
	List<NameValueModel> findAllFilters(Long additionLevelId, String status, Long planId, Long courseVareabtId, Long periodId, Long batchId, Long dynamicName, Long programId,
			Long typeId, Long branchId, Long detailSeqId, Long academicLevelId, Long sequenceId, Long reportLevelId, String filterType, String centerName, Date examDate);

	/**
	 * All ids are Long and programId comes last, so a swapped id compiles.
	 */
	List<ExamTimeSlotGridModel> findAllExamTimeTable(Long planId, Long courseId, Long periodId, Long batchId, Long branchId, Long academicLevelId, Long examEventDetailId, Long programId);

	/**
	 * toDate comes before fromDate in this signature; both are Date, so a swapped pair compiles.
	 */
	List<ExamCenterRoomAllocationListingModel> findInvigilatorSuperwiserDutyChart(DataListCriteria datalistcriteria, Long programId, String sequenceName, Long periodId, String orgnitionalName, Long planId, Date toDate, Date fromDate);

	/**
	 * This method is used to find all center room details of the given center
	 * @param centerId
	 * @return
	 */
	List<ExamCenterRoomAllocationListingModel> findAllCenterRoomDetailForDIT(Long centerId);
	
}
