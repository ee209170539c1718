/*
 * Serves exam scheduling data for group, date, batch and center links. It offers covered-sequence
 * listings, center unavailability, time slots, batches and centers, upcoming center usage, grid
 * rows for slots and staff allocation, and one method that fills many filters. Most methods take
 * long sets of optional ids and return NameValueModel lists for pickers. One Boolean method
 * removes a mapped detail sequence.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCoverageDetailModel;
import in.oblaro.academia.server.entity.EventCoveredDataModel;
import in.oblaro.academia.server.entity.GroupDateBatchCenter;
import in.oblaro.academia.server.model.ExamCenterUnavailabilityDetailsModel;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;
import in.oblaro.academia.server.model.ExamTimeSlotModel;
import in.oblaro.academia.server.model.GroupDateBatchCenterModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.UpcomingCenterUsageModel;
import in.oblaro.academia.server.util.DateParam;

import java.util.Date;
import java.util.List;

public interface GroupDateBatchCenterService extends GenericService<GroupDateBatchCenter> {

	/**
	 * Has the same parameters as the Optimize method at the end of this interface, but returns
	 * GroupDateBatchCenterModel rather than EventCoveredDataModel.
	 */
	List<GroupDateBatchCenterModel> findDetailedSequenceCoveredByEvaluationGroupId(DataListCriteria dataListCriteria,
			Long evaluationGroupId);

	List<ExamCenterUnavailabilityDetailsModel> findAllEvaluationGroupCentersUnavailabilityById(Long id);

	/**
	 * Takes a programId with a DateParam instead of a plain Date as used elsewhere here.
	 */
	List<NameValueModel> findAllCentersAtSelectedDateForTheDetailSequence(Long programId, DateParam dateParam);

	List<ExamTimeSlotModel> findAllExamTimeSlotByCenterIdAndEvaluationGroupId(Long centerId, Long detailSequenceId,
			Long evalGroupId);

	List<NameValueModel> findAllBatchesByGroupDateBatchCenterDateIdAndCenterId(Long groupDateId, Long detailSequenceId,
			Long centerId,Long evalGroupId);

	/**
	 * Returns GroupDateBatchCenter entities for a program id, a batch id and a date id.
	 */
	List<GroupDateBatchCenter> findGroupDateBatchCenterByIds(Long programId, Long batchId, Long dateId);

	/**
	 * Filters by centerId, a label string, a Date and a seatTypeId, and returns detail sequences
	 * as name-value pairs.
	 */
	List<NameValueModel> findAllDetailSequencesByBatchId(Long centerId, String label, Date date,Long seatTypeId);

	List<GroupDateBatchCenter> findAllGroupDateBatchCenterByExamCenterId(Long id);

	List<NameValueModel> findAllExamDateByEvalGroupSchCenterId(Long id);

	/**
	 * Combines paging criteria with filters. batchId is a String, while seat types, evaluation
	 * groups, detail sequences and centers are lists. It also takes a single detailSeqId next to
	 * the detailSeqIds list, a fromDate and toDate range, and a tab string.
	 */
	List<UpcomingCenterUsageModel> findAllUpcomingCenterUsage(DataListCriteria criteria, String batchId,
			List<Long> seatTypeIds, List<Long> evalGroupIds,List<Long> detailSeqIds,Long programId, Date fromDate, Date toDate, 
			List<Long> centerIds, String tab,Long detailSeqId,Long departmentId,Long courseId);
 
	/**
	 * Shares a filter set with the two methods after it: a fromDate string, batch ids, a
	 * centerStatus string, and seat type, evaluation group, detail sequence, program and
	 * department id lists. This one adds a Date tabStartDate.
	 */
	List<NameValueModel> findAllExamCenterByIds(String fromDate, Date tabStartDate, List<Long> batchIds,
			String centerStatus, List<Long> seatTypeIds, List<Long> evalGroupIds, List<Long> detailSeqIds,
			List<Long> programIds, List<Long> departmentIds);

	/**
	 * Takes the same filters as the center lookup above, but a tab string replaces the Date
	 * tabStartDate.
	 */
	List<NameValueModel> findAllExamDateByIds(String fromDate, String tab, List<Long> batchIds, String centerStatus,
			List<Long> seatTypeIds, List<Long> evalGroupIds, List<Long> detailSeqIds, List<Long> programIds,
			List<Long> departmentIds);

	/**
	 * Same shared filters again, with the centerStatus string before the batch ids and a Date
	 * dateCal added.
	 */
	List<NameValueModel> findAllScheduleBatchByIds(String fromDate, String centerStatus, List<Long> batchIds,
			Date dateCal, List<Long> seatTypeIds, List<Long> evalGroupIds, List<Long> detailSeqIds,
			List<Long> programIds, List<Long> departmentIds);

	/**
	 * Returns entities, not name-value pairs. It takes label strings, a batchId string, one Date,
	 * and id lists that include centers and courses.
	 */
	List<GroupDateBatchCenter> findAllGroupDateBatchCenterByFilters(String label, String batchId,
			List<Long> seatTypeids, Date date, List<Long> evaluationGroupIds, String dtlSeqLabel,List<Long> detailSeqIds, 
			List<Long> programIds, List<Long> departmentIds, List<Long> centerIds,List<Long> courseIds);

	List<NameValueModel> findAllCenterByCompareCourseIds(List<Long> courseIds);

	/**
	 * Takes an exam date id and a WSCoverageDetailModel, and answers with a Boolean.
	 */
	Boolean deleteMappedDetailSeq(Long examDateId,WSCoverageDetailModel model);

	List<ExamTimeSlotGridModel> gridData(DataListCriteria criteria,Long programId,Long evalGroupId,Long detailSeqId,Long batchId,Long centerId,Long groupId);

	/**
	 * Extends the grid query above with seat type, user, a from string, course, school, center and
	 * exam date ids.
	 */
	List<ExamTimeSlotGridModel> gridDataForStaffAllocation(DataListCriteria dataListCriteria,Long programId,Long evalGroupId,Long detailSeqId,Long batchId,Long groupId,Long seatTypeId,Long userId,
			String from,Long courseId,Long schoolId,Long centerId,Long examDateId);

	/**
	 * Takes twenty parameters. Dates come as Date values and as label strings, and centerIds comes
	 * as one String, unlike the List<Long> centerIds in the methods above.
	 */
	List<NameValueModel> findAllFilters(Long programId,Long detailSeqId,Long batchId,Long evalGroupId,Long examDateId,Long seatTypeId,Long centerID,String scheduleBatchId,Long courseId,
			Date fromDate, Date toDate, String dateLabel, String label, String centerIds, Long reqLevel, Long reqDeptId, Long userId, String value2,
			Long departmentId, String label2);

	List<NameValueModel> findScheduledDateCoveredByEvaluationGroupId(Long evalGroupId);

	List<EventCoveredDataModel> findDetailedSequenceCoveredByEvaluationGroupIdOptimize(
			DataListCriteria dataListCriteria, Long evaluationGroupId);

}
