/*
 * Queries GroupDateBatchCenter rows keyed by Long, which link evaluation groups, dates, batches,
 * centers, rooms, seat types, sequences and time slots. Its finders return entities, name-value
 * pairs or grid, listing and unavailability models. Most methods take long runs of same-typed Long
 * or List<Long> filters. Java binds arguments by position, so transposed ids still compile, and
 * callers must match each implementation's order.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EventCoveredDataModel;
import in.oblaro.academia.server.entity.GroupDateBatchCenter;
import in.oblaro.academia.server.model.ExamCenterRoomAllocationListingModel;
import in.oblaro.academia.server.model.ExamCenterUnavailabilityDetailsModel;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;
import in.oblaro.academia.server.model.ExamTimeSlotModel;
import in.oblaro.academia.server.model.GroupDateBatchCenterModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.UpcomingCenterUsageModel;
import in.oblaro.academia.server.util.DateParam;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface GroupDateBatchCenterDAO extends GenericDAO<GroupDateBatchCenter, Long> {

	/**
	 * Takes a DataListCriteria with the evaluation group id, like
	 * findEventCoveredByEvaluationGroupId further down.
	 */
	List<GroupDateBatchCenterModel> findDetailedSequenceCoveredByEvaluationGroupId(DataListCriteria criteria,
			Long evaluationGroupId);

	List<ExamCenterUnavailabilityDetailsModel> findAllEvaluationGroupCentersUnavailabilityById(Long id);

	/**
	 * The date filter arrives as a DateParam, not a java.util.Date.
	 */
	List<NameValueModel> findAllCentersAtSelectedDateForTheDetailSequence(Long detailSequenceId, DateParam dateParam);

	/**
	 * The time slot is passed as a String, while batches and seat types are lists.
	 */
	List<ExamTimeSlotModel> findAllExamTimeSlotByCenterIdAndEvaluationGroupId(Long centerId, Long id, String dateTimeSlot, List<Long> batchIds, List<Long> seatTypeIds);

	/**
	 * Mixes a single date id and center id with a list of seat type ids.
	 */
	List<NameValueModel> findAllBatchesByGroupDateBatchCenterDateIdAndCenterId(Long groupDateBatchCenterDateId,
			Long centerId, List<Long> seatTypeIds);

	List<GroupDateBatchCenter> findGroupDateBatchCenterByIds(Long centerId, Long groupDateId, Long groupDateBatchId);

	/**
	 * Takes a program name as a String and an exam date as a Date alongside the Long ids.
	 */
	List<NameValueModel> findAllDetailSequencesByBatchId(Long id, String programName, Date examDate, Long evaluationgroupId);

	List<GroupDateBatchCenter> findAllGroupDateBatchCenterByExamCenterId(Long currentExamCenterId);
	
	List<NameValueModel> findAllExamDateByEvalGroupSchCenterId(Long id);

	/**
	 * Fourteen parameters. examDate is a String while fromDate and toDate are Dates, and the last
	 * three Longs are unnamed id2, id3 and id4.
	 */
	List<UpcomingCenterUsageModel> findAllUpcomingCenterUsage(DataListCriteria dataListCriteria, String examDate, 
			List<Long> batchId, List<Long> seatTypeId, List<Long> programId, Long id, Date fromDate, Date toDate, List<Long> rooms, String status, Long id2, Long id3, Long id4);

	/**
	 * This finder and the next three share most filters but in different orders and with differing
	 * types for same-named parameters. Here remark is a Date, while in findAllExamDateByIds it is
	 * a String.
	 */
	List<NameValueModel> findAllExamCenterByIds(String name, Date remark, List<Long> batch, String type, List<Long> programId, List<Long> seatType,
			List<Long> roomId, List<Long> detailSequence, List<Long> batchIds);

	List<NameValueModel> findAllExamDateByIds(String name, String seatType, List<Long> batch, String remark, List<Long> programId,
			List<Long> roomId, List<Long> centerId, List<Long> detailSequence, List<Long> batchIds);

	List<NameValueModel> findAllScheduleBatchByIds(String name, String label, List<Long> programId, Date seatType, List<Long> roomId, List<Long> batch,
			List<Long> centerId, List<Long> detailSequence, List<Long> batchIds);

	/**
	 * Returns entities rather than name-value pairs, and adds code, dateId and ids filters.
	 */
	List<GroupDateBatchCenter> findAllGroupDateBatchCenterByFilters(String code, String label, List<Long> batch, Date remark,
			List<Long> programId, String seatType, List<Long> roomId, List<Long> centerId, List<Long> dateId, List<Long> detailSequence, List<Long> ids);

	List<ExamCenterUnavailabilityDetailsModel> findAllInternalResourceUnavailabilityById(Long id);

	/**
	 * examDate and timeSlot are lists, so several dates and slots can be matched in one call.
	 */
	List<ExamTimeSlotGridModel> gridData(DataListCriteria dataListCriteria, List<Date> examDate, List<String> timeSlot, Long programId, Long centerId,
			Long roomId, Long seatTypeId, Long dateId, List<Long> batchIds, List<Long> sequenceIds);

	/**
	 * The last four Longs are unnamed id, id2, id3 and id4, so swapping them compiles without
	 * error.
	 */
	List<ExamTimeSlotGridModel> gridDataForStaffAllocation(DataListCriteria dataListCriteria, Long batchId, Long eventTypeId, Long eventCategoryId, Long centerId, Long roomId, Long id, Long id2, Long id3, Long id4);

	/**
	 * findAllByFilters has three overloads with different return types. This one returns entities
	 * and takes an extra Boolean active filter.
	 */
	List<GroupDateBatchCenter> findAllByFilters(Long centerId, Long programId, Date examDate, String timeSlot, Long roomId, Long batchId, Long seatTypeId, Long sequenceId, Boolean active);

	/**
	 * Twenty parameters, ending in several unnamed Longs and Strings. Adjacent same-typed
	 * arguments can be swapped without a compile error.
	 */
	List<NameValueModel> findAllFilters(Long centerId, Long programId, Long roomId, Long batchId, Long seatTypeId, Long sequenceId, Long evalGroupId, String timeSlot, Long batchVenueSequnceId, Date examDate, Date endDate, String roomName, String batchName, String name,
			Long id, Long id2, Long id3, String code, Long id4, String name3);

	/**
	 * Returns a single GroupDateBatchCenter from twelve filters, unlike the list-returning
	 * finders.
	 */
	GroupDateBatchCenter findGroupDateBatchCenter(Long batchId, Long programId, Long centerId, Long roomId, Date date, String slot, Long seatTypeId, Long dateId, Long sequenceId, Long evalGroupId, Boolean active, Long dateCenterId);

	/**
	 * Takes both examDate and endDate as Dates, and both evalGroup and program as Longs next to
	 * programId.
	 */
	List<ExamCenterRoomAllocationListingModel> findAllOtherrDutyChart(DataListCriteria dataListCriteria, Long batchId, String name, Long programId, String room, Long centerId, Date examDate, Date endDate, Long evalGroup, Long program, Long dateId, Long sequenceId);

	List<GroupDateBatchCenter> findAllByCriteria(List<Long> batchId, Long programId, Long respectiveId, Long anotherBatch);

	/**
	 * Returns name-value pairs for the evaluation group, unlike the detailed models of
	 * findDetailedSequenceCoveredByEvaluationGroupId.
	 */
	List<NameValueModel> findScheduledDateCoveredByEvaluationGroupId(Long evaluationGroupId);

	/**
	 * Takes four Longs and returns NameValueModel pairs. Passing four bare null literals is
	 * ambiguous with the Collection overload below and will not compile.
	 */
	List<NameValueModel> findAllByFilters(Long eventId, Long evalGroupId, Long batchId, Long programId);
	
	List<EventCoveredDataModel> findEventCoveredByEvaluationGroupId(DataListCriteria criteria, Long evalGroupId);

	/**
	 * Takes a list of event ids but returns a single entity.
	 */
	GroupDateBatchCenter findGroupDateBatchCenterByEventIdAndCvId(List<Long> eventId, Long groupId, Long batchId);

	/**
	 * Takes four Collections and returns ExamNameValueModel rows.
	 */
	List<ExamNameValueModel> findAllByFilters(Collection<Long> evalGroupIds, Collection<Long> examDateIds, Collection<Long> programIds, Collection<Long> eventCategoryIds);
}
