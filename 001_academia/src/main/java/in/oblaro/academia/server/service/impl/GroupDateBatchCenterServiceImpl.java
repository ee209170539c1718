/*
 * Service logic for schedule rows that tie an evaluation group's schedule date, schedule batch and
 * exam center together, reached through GroupDateBatchCenterDAO. Many methods pass straight to
 * that DAO inside Spring transactions. The others enrich what it returns: internal centers get
 * their resource name from ExamCenterDAO, rows get seat type ids and formatted dates, and rows are
 * flagged as mapped. Ids taken from existing exam time slots and staff allocations go into the DAO
 * queries as extra lists. deleteMappedDetailSeq removes one schedule row with its dependents, then
 * removes parents left without rows, then detaches the detail sequence from the group. The only
 * state held across calls is the set of injected collaborators.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.common.enumeration.EvaluationGroupStatusEnum;
import in.oblaro.academia.common.enumeration.MarkEntryFilterEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCoverageDetailModel;
import in.oblaro.academia.server.dao.EvaluationGroupCenterDAO;
import in.oblaro.academia.server.dao.EvaluationGroupCenterMasterDAO;
import in.oblaro.academia.server.dao.EvaluationGroupDAO;
import in.oblaro.academia.server.dao.EvaluationGroupHallTicketDAO;
import in.oblaro.academia.server.dao.EvaluationGroupScheduleDateDAO;
import in.oblaro.academia.server.dao.EvaluationGroupSequenceDAO;
import in.oblaro.academia.server.dao.ExamCenterDAO;
import in.oblaro.academia.server.dao.ExamTimeSlotDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminerAllocationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GroupBatchSeatTypeDAO;
import in.oblaro.academia.server.dao.GroupDateBatchCenterDAO;
import in.oblaro.academia.server.dao.GroupScheduleBatchDAO;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationGroupSequence;
import in.oblaro.academia.server.entity.EventCoveredDataModel;
import in.oblaro.academia.server.entity.ExamCenter;
import in.oblaro.academia.server.entity.ExamTimeSlot;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExaminerAllocation;
import in.oblaro.academia.server.entity.GroupBatchSeatType;
import in.oblaro.academia.server.entity.GroupDateBatchCenter;
import in.oblaro.academia.server.entity.SupervisorAllocation;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.ExamCenterUnavailabilityDetailsModel;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;
import in.oblaro.academia.server.model.ExamTimeSlotModel;
import in.oblaro.academia.server.model.GroupDateBatchCenterModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.UpcomingCenterUsageModel;
import in.oblaro.academia.server.service.ExamTimeSlotService;
import in.oblaro.academia.server.service.GroupDateBatchCenterService;
import in.oblaro.academia.server.service.SupervisorAllocationService;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean registered under an explicit name; getBaseDAO hands its own DAO to the generic base
 * class, so the inherited generic operations work on GroupDateBatchCenter.
 */
@Service("groupDateBatchCenterService")
public class GroupDateBatchCenterServiceImpl extends GenericServiceImpl<GroupDateBatchCenter> implements GroupDateBatchCenterService {

	/**
	 * Chosen by qualifier, so a second bean of the same DAO type cannot be injected here by
	 * mistake.
	 */
	@Autowired
	@Qualifier("groupDateBatchCenterDAO")
	private GroupDateBatchCenterDAO groupDateBatchCenterDAO;

	@Autowired
	private ExamTimeSlotDAO examTimeSlotDAO;

	@Autowired
	private ExamCenterDAO examCenterDAO;

	@Autowired
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private ExamTimeSlotService examTimeSlotService;

	@Autowired
	private EvaluationGroupScheduleDateDAO evaluationGroupScheduleDateDAO;

	@Autowired
	private GroupScheduleBatchDAO groupScheduleBatchDAO;

	@Autowired
	private EvaluationGroupCenterDAO evaluationGroupCenterDAO;

	@Autowired
	private EvaluationGroupSequenceDAO evaluationGroupSequenceDAO;

	@Autowired
	private EvaluationGroupDAO evaluationGroupDAO;

	@Autowired 
	private GroupBatchSeatTypeDAO groupBatchSeatTypeDAO;
	
	@Autowired
	private EvaluationGroupCenterMasterDAO evaluationGroupCenterMasterDAO;
	
	/**
	 * Supervisor allocations are reached through their service and not a DAO; both
	 * deleteMappedDetailSeq and gridDataForStaffAllocation depend on it.
	 */
	@Autowired
	private SupervisorAllocationService supervisorAllocationService;
	
	@Autowired
	private ExaminerAllocationDAO examinerAllocationDAO;
	
	@Autowired
	private EvaluationGroupHallTicketDAO evaluationGroupHallTicketDAO;

	/**
	 * Package-private no-argument constructor; Spring creates the bean by reflection and injects
	 * the fields afterwards, so the fields are still null while this runs.
	 */
	GroupDateBatchCenterServiceImpl() {

	}

	/**
	 * The generic base class receives this DAO for the GroupDateBatchCenter entity.
	 */
	@Override
	public GenericDAO<GroupDateBatchCenter, Long> getBaseDAO() {
		return groupDateBatchCenterDAO;
	}

	/**
	 * For each covered row it resolves the internal center name, lets a dynamic event name replace
	 * the sequence number, attaches seat type ids and the group-wide hall ticket flag, and formats
	 * the planned date. It runs one seat type query per row;
	 * findDetailedSequenceCoveredByEvaluationGroupIdOptimize batches the same lookups.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<GroupDateBatchCenterModel> findDetailedSequenceCoveredByEvaluationGroupId(DataListCriteria dataListCriteria,Long evaluationGroupId) {

		List<GroupDateBatchCenterModel> groupDateBatchCenterModels = groupDateBatchCenterDAO
				.findDetailedSequenceCoveredByEvaluationGroupId(dataListCriteria,evaluationGroupId);
		List<GroupDateBatchCenterModel> newGroupDateBatchCenterModels = new ArrayList<>(groupDateBatchCenterModels.size());
		boolean isHallTicketPublish=false;
		// Published hall tickets are looked up once for the whole group, not per row; one result
		// is enough to set isHallTicketPublish to true on every returned row.
		List<ApplyForEvaluationGroupListingModel> list = evaluationGroupHallTicketDAO.getAllPublishedHallTicketByAdmissionId(null, null, null, evaluationGroupId);
		if(list != null && !list.isEmpty()) {
			isHallTicketPublish=true;
		}
		for (GroupDateBatchCenterModel groupDateBatchCenterModel : groupDateBatchCenterModels) {

			// Every row must have a center type, because equalsIgnoreCase is called on it
			// directly; for external centers the name the DAO supplied is kept.
			if (groupDateBatchCenterModel.getCenterType().equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
				NameValueModel resource = examCenterDAO
						.findResourceByExamCenterId(groupDateBatchCenterModel.getExamCenterId());
				// When no resource is found the center name is set to null, which overwrites any
				// name the DAO had filled in.
				groupDateBatchCenterModel.setCenterName(resource != null ? resource.getValue() : null);
			}
			
			// The Optional is only a null check: the detail sequence number is replaced only when
			// a dynamic event name exists, and kept otherwise.
			Optional<String> dynamicEventNameOptional = Optional.ofNullable(groupDateBatchCenterModel.getDynamicEventName());
			if(dynamicEventNameOptional.isPresent()) {
				groupDateBatchCenterModel.setDetailSequenceNumber(dynamicEventNameOptional.get());
			}
			// set seat type ids
			List<NameValueModel> seatTypes = groupBatchSeatTypeDAO.findAllSeatTypeByEvalGroupId(evaluationGroupId, groupDateBatchCenterModel.getEvalDetailSeqId(), groupDateBatchCenterModel.getSectionId(), null, null, null);
			// The secondId of each seat type row is what is collected. Duplicates are kept, and a
			// row with no seat types gets an empty list, not null.
			List<Long> seatTypeIds = new ArrayList<>();
			for (NameValueModel model : seatTypes) {
				seatTypeIds.add(model.getSecondId());
			}
			groupDateBatchCenterModel.setIsHallTicketPublish(isHallTicketPublish);
			groupDateBatchCenterModel.setSeatTypeIds(seatTypeIds);
			// The model goes into the result list before its planned date is formatted; it is the
			// same object, so the formatted string still shows in the returned list.
			newGroupDateBatchCenterModels.add(groupDateBatchCenterModel);
			if(groupDateBatchCenterModel.getPlannedDate() !=null)
				groupDateBatchCenterModel.setPlannedDateStr(DateUtil.formatDateToDDMMYYYY(groupDateBatchCenterModel.getPlannedDate()));
		}
		return newGroupDateBatchCenterModels;
	}

	/**
	 * The group's center type picks the query. EXTERNAL reads unavailability from the group's
	 * centers and INTERNAL reads unavailability of internal resources. Any other value gives an
	 * empty list. The lookup result and its value must not be null.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ExamCenterUnavailabilityDetailsModel> findAllEvaluationGroupCentersUnavailabilityById(Long id) {

		List<ExamCenterUnavailabilityDetailsModel> returnList = new ArrayList<ExamCenterUnavailabilityDetailsModel>();

		NameValueModel nameValueModel = evaluationGroupCenterMasterDAO.findCenterTypeByEvaluationGroupId(id);

		if (nameValueModel.getValue().equalsIgnoreCase(CentreType.EXTERNAL.toValue())) {
			return groupDateBatchCenterDAO.findAllEvaluationGroupCentersUnavailabilityById(id);
		} else if (nameValueModel.getValue().equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
			return groupDateBatchCenterDAO.findAllInternalResourceUnavailabilityById(id);
		}

		return returnList;
	}

	/**
	 * Each center returned for the detail sequence and date is loaded as an ExamCenter. An
	 * external center is kept as returned, and an internal center is swapped for its resource
	 * entry, added even if that entry is null. Centers of any other type are dropped.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCentersAtSelectedDateForTheDetailSequence(Long detailSequienceId, DateParam scheduleDate) {

		List<NameValueModel> returnCenters = new ArrayList<NameValueModel>();
		List<NameValueModel> centers = groupDateBatchCenterDAO
				.findAllCentersAtSelectedDateForTheDetailSequence(detailSequienceId, scheduleDate);

		for (NameValueModel nameValueModel : centers) {
			ExamCenter examCenter = examCenterDAO.findById(nameValueModel.getId());
			if (examCenter.getCenterType().equalsIgnoreCase(CentreType.EXTERNAL.toValue())) {
				returnCenters.add(nameValueModel);
			}
			if (examCenter.getCenterType().equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
				returnCenters.add(examCenterDAO.findResourceByExamCenterId(nameValueModel.getId()));
			}
		}

		return returnCenters;
	}

	/**
	 * The admission's existing time slots in the group supply two id lists. The batch center ids
	 * hold each slot's own id plus every row sharing its schedule date and batch at any center.
	 * The course ids hold one per slot. Both lists go to the DAO with the center's type and may
	 * contain duplicates.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ExamTimeSlotModel> findAllExamTimeSlotByCenterIdAndEvaluationGroupId(Long centerId,
			Long evaluationGroupId, Long admissionId) {

		// The center must exist, since its type is read without a check.
		ExamCenter examCenter = examCenterDAO.findById(centerId);
		List<ExamTimeSlotGridModel> examTimeSlotModels = examTimeSlotDAO.findAllExamTimeSlotByEvalGroupIdAndAdmissionIdOrApplicationNo(evaluationGroupId, admissionId, null, null);

		List<Long> groupDateBatchCenterIds = new ArrayList<>();
		List<Long> courseIds = new ArrayList<>();
		for (ExamTimeSlotGridModel examTimeSlotModel : examTimeSlotModels) {
			Long groupDateBatchCenterId = examTimeSlotModel.getGroupDateBatchCenterId();
			Long courseId = examTimeSlotModel.getCourseId();
			courseIds.add(courseId);
			groupDateBatchCenterIds.add(groupDateBatchCenterId);
			List<GroupDateBatchCenter> groupDateBatchCentersByBatchDate = groupDateBatchCenterDAO
					.findGroupDateBatchCenterByIds(examTimeSlotModel.getScheduleDateId(),
					examTimeSlotModel.getSchedulebatchId(), null);
			for (GroupDateBatchCenter groupDateBatchCenter : groupDateBatchCentersByBatchDate) {
				groupDateBatchCenterIds.add(groupDateBatchCenter.getId());
			}
		}
		return groupDateBatchCenterDAO.findAllExamTimeSlotByCenterIdAndEvaluationGroupId(centerId, evaluationGroupId,
				examCenter.getCenterType(), groupDateBatchCenterIds, courseIds);

	}

	/**
	 * The schedule batch id of each time slot the admission already holds goes into notUseBatchId,
	 * which is passed to the batch query with the date and center ids. If the admission has no
	 * slots the list is empty.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllBatchesByGroupDateBatchCenterDateIdAndCenterId(Long evalGroupSchDateId,
			Long evalGroupSchCenterId, Long admissionId, Long evaluationGroupId) {

		List<Long> notUseBatchId = new ArrayList<>();

		List<ExamTimeSlotGridModel> examTimeSlotModels = examTimeSlotService
				.findAllExamTimeSlotByEvalGroupIdAndAdmissionIdOrApplicationNo(evaluationGroupId, admissionId, null);

		for (ExamTimeSlotGridModel examTimeSlotGridModel : examTimeSlotModels) {
			notUseBatchId.add(examTimeSlotGridModel.getSchedulebatchId());
		}

		return groupDateBatchCenterDAO.findAllBatchesByGroupDateBatchCenterDateIdAndCenterId(evalGroupSchDateId,
				evalGroupSchCenterId, notUseBatchId);
	}

	/**
	 * Read-only pass-through; null ids are forwarded unchanged, and deleteMappedDetailSeq uses
	 * that to query by any single parent id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<GroupDateBatchCenter> findGroupDateBatchCenterByIds(Long evalGroupSchDateId,
			Long groupScheduleBatchId, Long evalGroupSchCenterId) {

		return groupDateBatchCenterDAO.findGroupDateBatchCenterByIds(evalGroupSchDateId, groupScheduleBatchId,
				evalGroupSchCenterId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllDetailSequencesByBatchId(Long groupScheduleBatchId, String groupScheduleBatch,
			Date newScheduleDate, Long examCenterId) {

		return groupDateBatchCenterDAO.findAllDetailSequencesByBatchId(groupScheduleBatchId, groupScheduleBatch,
				newScheduleDate, examCenterId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<GroupDateBatchCenter> findAllGroupDateBatchCenterByExamCenterId(Long examCenterId) {

		return groupDateBatchCenterDAO.findAllGroupDateBatchCenterByExamCenterId(examCenterId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllExamDateByEvalGroupSchCenterId(Long evalGroupSchCenterId) {

		return groupDateBatchCenterDAO.findAllExamDateByEvalGroupSchCenterId(evalGroupSchCenterId);
	}

	/**
	 * Pass-through of every filter, including the paging criteria, to the usage query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<UpcomingCenterUsageModel> findAllUpcomingCenterUsage(DataListCriteria dataListCriteria,
			String centerType, List<Long> examCenterIdss, List<Long> programIdss, List<Long> batchIdss, Long courseId,
			Date fromDate, Date toDate, List<Long> academyLocationIdss, String evaluationPlanType, Long evalPlanId,
			Long evalSequenceDetailId,Long evalGroupId) {

		return groupDateBatchCenterDAO.findAllUpcomingCenterUsage(dataListCriteria, centerType, examCenterIdss,
				programIdss, batchIdss, courseId, fromDate, toDate, academyLocationIdss, evaluationPlanType, evalPlanId,
				evalSequenceDetailId,evalGroupId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllExamCenterByIds(String centerType, Date scheduleDate,
			List<Long> scheduleDateIdss, String batchName, List<Long> batchIdss, List<Long> evaluationGroupIdss,
			List<Long> sequenceDetailIdss, List<Long> academyLocationIdss, List<Long> courseIdss) {

		return groupDateBatchCenterDAO.findAllExamCenterByIds(centerType, scheduleDate, scheduleDateIdss, batchName,
				batchIdss, evaluationGroupIdss, sequenceDetailIdss, academyLocationIdss, courseIdss);
	}

	/**
	 * With no center type given, the type of the first listed center is used for all of them. In
	 * that case examCenterIdss must not be null, because isEmpty is called on it before any null
	 * check.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllExamDateByIds(String centerType, String centerName, List<Long> examCenterIdss,
			String batchName, List<Long> batchIdss, List<Long> evaluationGroupIdss, List<Long> sequenceDetailIdss,
			List<Long> academyLocationIdss, List<Long> courseIdss) {

		if (centerType == null && !examCenterIdss.isEmpty()) {
			Long examCenterId = examCenterIdss.get(0);
			ExamCenter examCenter = examCenterDAO.findById(examCenterId);
			centerType = examCenter.getCenterType();
		}

		return groupDateBatchCenterDAO.findAllExamDateByIds(centerType, centerName, examCenterIdss, batchName,
				batchIdss, evaluationGroupIdss, sequenceDetailIdss, academyLocationIdss, courseIdss);
	}

	/**
	 * Same center type rule as findAllExamDateByIds, including the need for a non-null center id
	 * list when centerType is null.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllScheduleBatchByIds(String centerType, String centerName,
			List<Long> examCenterIdss, Date scheduleDate, List<Long> scheduleDateIdss, List<Long> evaluationGroupIdss,
			List<Long> sequenceDetailIdss, List<Long> academyLocationIdss, List<Long> courseIdss) {

		if (centerType == null && !examCenterIdss.isEmpty()) {
			Long examCenterId = examCenterIdss.get(0);
			ExamCenter examCenter = examCenterDAO.findById(examCenterId);
			centerType = examCenter.getCenterType();
		}

		return groupDateBatchCenterDAO.findAllScheduleBatchByIds(centerType, centerName, examCenterIdss, scheduleDate,
				scheduleDateIdss, evaluationGroupIdss, sequenceDetailIdss, academyLocationIdss, courseIdss);
	}

	/**
	 * Like the two methods above, but a null center id list is allowed here; centerType then stays
	 * null and goes to the DAO as given.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<GroupDateBatchCenter> findAllGroupDateBatchCenterByFilters(String centerType, String centerName,
			List<Long> examCenterIdss, Date scheduleDate, List<Long> scheduleDateIdss, String batchName,
			List<Long> batchIdss, List<Long> evaluationGroupIdss, List<Long> sequenceDetailIdss,
			List<Long> academyLocationIdss, List<Long> courseIdss) {

		if (centerType == null && examCenterIdss != null && !examCenterIdss.isEmpty()) {
			Long examCenterId = examCenterIdss.get(0);
			ExamCenter examCenter = examCenterDAO.findById(examCenterId);
			centerType = examCenter.getCenterType();
		}

		return groupDateBatchCenterDAO.findAllGroupDateBatchCenterByFilters(centerType, centerName, examCenterIdss,
				scheduleDate, scheduleDateIdss, batchName, batchIdss, evaluationGroupIdss, sequenceDetailIdss,
				academyLocationIdss, courseIdss);
	}

	/**
	 * Returns the centers common to every given course, with internal centers shown as their
	 * resources. Example: course A has centers {1,2,3} and course B has {2,3,4}. Pass one seeds
	 * the list with A's and intersects it with itself, giving {1,2,3}. Pass two keeps {2,3}. An
	 * empty course list gives an empty result.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCenterByCompareCourseIds(List<Long> courseIdss) {

		List<NameValueModel> returnList = new ArrayList();
		List<NameValueModel> checkList = new ArrayList();
		Boolean firstRun = true;
		for (Long long1 : courseIdss) {
			List<Long> courseIds = new ArrayList<Long>();
			courseIds.add(long1);

			// Only the course filter is set; centers are read for one course at a time.
			List<NameValueModel> centers = groupDateBatchCenterDAO.findAllExamCenterByIds(null, null, null, null, null,
					null, null, null, courseIds);
			List<NameValueModel> allExamCenters = new ArrayList<NameValueModel>();

			for (NameValueModel nameValueModel : centers) {
				ExamCenter examCenter = examCenterDAO.findById(nameValueModel.getId());
				if (examCenter.getCenterType().equalsIgnoreCase(CentreType.INTERNAL.toValue())) {

					NameValueModel internal = examCenterDAO.findResourceByExamCenterId(nameValueModel.getId());
					allExamCenters.add(internal);
				} else {
					allExamCenters.add(nameValueModel);
				}
			}

			// With a single course its centers are returned as they are, with no intersection.
			if (courseIdss.size() == 1) {
				returnList = allExamCenters;
				continue;
			}

			// The first course seeds returnList; it is then intersected with its own centers in
			// the same pass, which leaves it unchanged if its ids are distinct.
			if (firstRun) {
				returnList = allExamCenters;
				firstRun = false;
			}

			checkList = returnList;
			returnList = new ArrayList<>();

			// Matching is by id, and kept entries come from the latest course's list. A repeated
			// id in either list gives repeated entries in the result.
			for (NameValueModel oldCenter : checkList) {
				for (NameValueModel newCenter : allExamCenters) {
					if (oldCenter.getId().equals(newCenter.getId())) {
						returnList.add(newCenter);
					}
				}
			}
		}

		return returnList;
	}

	/**
	 * Deletes dependents before the row: supervisor allocations, then exam time slots, then the
	 * row itself. Next it deletes its center, batch and date parents that have no rows left, then
	 * clears the detail sequence from the group if nothing is scheduled for it. It returns true
	 * once the row is deleted; later steps do not change the result, but any exception rolls back
	 * the whole transaction.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean deleteMappedDetailSeq(Long groupDateBatchCenterId, WSCoverageDetailModel wsCoverageDetailModel) {
		Boolean returnStatus = false;

		// A null row id means "all rows" in the allocation lookup, so the id passed in must not be
		// null.
		List<SupervisorAllocation> supervisorAllocations = supervisorAllocationService.findAllSupervisors(groupDateBatchCenterId, null, null);
		if(supervisorAllocations != null && !supervisorAllocations.isEmpty()) {
			supervisorAllocationService.deleteAllInstance(supervisorAllocations);
		}

		List<ExamTimeSlot> examTimeSlots = examTimeSlotDAO.findAllExamTimeSlot(groupDateBatchCenterId);
		if(examTimeSlots !=null && !examTimeSlots.isEmpty()) {
			examTimeSlotDAO.deleteAllInstance(examTimeSlots);
		}

		// The deleted entity is still used below; its links to center, batch, date and group drive
		// every cleanup query.
		GroupDateBatchCenter groupDateBatchCenter = groupDateBatchCenterDAO.findById(groupDateBatchCenterId);
		groupDateBatchCenterDAO.delete(groupDateBatchCenter);
		returnStatus = true;

		// Each parent is deleted only when the lookup by that parent's id alone finds no schedule
		// rows once this row is deleted.
		Boolean status = groupDateBatchCenterDAO.findGroupDateBatchCenterByIds(null, null, groupDateBatchCenter.getEvaluationGroupCenter().getId()).isEmpty();
		if(status){
			evaluationGroupCenterDAO.delete(groupDateBatchCenter.getEvaluationGroupCenter());
		}

		status = groupDateBatchCenterDAO.findGroupDateBatchCenterByIds(null, groupDateBatchCenter.getGroupScheduleBatch().getId(), null).isEmpty();
		if(status){
			groupScheduleBatchDAO.delete(groupDateBatchCenter.getGroupScheduleBatch());
		}

		status = groupDateBatchCenterDAO.findGroupDateBatchCenterByIds(groupDateBatchCenter.getEvaluationGroupScheduleDate().getId(), null, null).isEmpty();
		if(status){
			evaluationGroupScheduleDateDAO.delete(groupDateBatchCenter.getEvaluationGroupScheduleDate());
		}

		// Checks for remaining centers, then batches, then dates for this detail sequence,
		// variant, section and period in the group. Each later query runs only if the earlier one
		// found nothing, so status ends true only when all three are empty.
		status = evaluationGroupCenterDAO.findAllExamCentersForDetailSequence(wsCoverageDetailModel.getEvalDetailSeqId(),groupDateBatchCenter.getEvaluationGroupCenter().getEvaluationGroup().getId(), wsCoverageDetailModel.getCourseVariantId(),wsCoverageDetailModel.getSectionId(), wsCoverageDetailModel.getPeriodId(),null).isEmpty();
		if(status) {
			status = groupScheduleBatchDAO.findAllBatchByDetailSequenceId(wsCoverageDetailModel.getEvalDetailSeqId(),groupDateBatchCenter.getEvaluationGroupCenter().getEvaluationGroup().getId(), wsCoverageDetailModel.getCourseVariantId(),wsCoverageDetailModel.getSectionId(), wsCoverageDetailModel.getPeriodId(),null,null,null).isEmpty();
			if(status) {
				status = evaluationGroupScheduleDateDAO.findAllExamDateForDetailSequence(wsCoverageDetailModel.getEvalDetailSeqId(), groupDateBatchCenter.getEvaluationGroupCenter().getEvaluationGroup().getId(), wsCoverageDetailModel.getCourseVariantId(),wsCoverageDetailModel.getSectionId(), wsCoverageDetailModel.getPeriodId(), null).isEmpty();
			}
		}


		if(status) {

			// Sequence records are matched on group, detail sequence, variant, section and period;
			// the fifth filter is left null.
			List<EvaluationGroupSequence> evalGroupSequences = evaluationGroupSequenceDAO.findByCriteria(groupDateBatchCenter.getEvaluationGroupCenter().getEvaluationGroup().getId(), wsCoverageDetailModel.getEvalDetailSeqId(), wsCoverageDetailModel.getCourseVariantId(), wsCoverageDetailModel.getSectionId(), null, wsCoverageDetailModel.getPeriodId());

			// Seat types, result links and group status are touched only if sequence records
			// existed to delete.
			if(!evalGroupSequences.isEmpty()) {
				evaluationGroupSequenceDAO.deleteAllInstance(evalGroupSequences);

				List<GroupBatchSeatType> groupBatchSeatTypes = groupBatchSeatTypeDAO.findAllGroupBatchSeatTypeByCriteria(wsCoverageDetailModel.getEvalDetailSeqId(), wsCoverageDetailModel.getCourseVariantId(), wsCoverageDetailModel.getSectionId(), wsCoverageDetailModel.getPeriodId());
				groupBatchSeatTypeDAO.deleteAllInstance(groupBatchSeatTypes);


				List<Long> evalDetailSeqIds = new ArrayList<Long>();
				evalDetailSeqIds.add(groupDateBatchCenter.getEvaluationGroupCenter().getEvaluationSequenceDetail().getId());

				// Results for this detail sequence, variant, section and period are detached from
				// the group. Their group, statuses and hall ticket are nulled, and each result is
				// updated on its own.
				List<ExaminationResult> examinationResults = examinationResultDAO.findAllResultByVariantId(wsCoverageDetailModel.getEvalDetailSeqId(), wsCoverageDetailModel.getCourseVariantId(), wsCoverageDetailModel.getSectionId(), null, null,wsCoverageDetailModel.getPeriodId());
				for (ExaminationResult examinationResult : examinationResults) {
					examinationResult.setEvaluationGroup(null);
					examinationResult.setEvaluationGroupStatus(null);
					examinationResult.setCenterStatus(null);
					examinationResult.setApplicationStatus(null);
					examinationResult.setHallticket(null);
					examinationResultDAO.update(examinationResult);
				}

				// All filters except the group are null, so this asks whether the group has any
				// sequence left. If none remain, the group goes back to PENDING.
				boolean evel = evaluationGroupSequenceDAO.findByCriteria(groupDateBatchCenter.getEvaluationGroupCenter().getEvaluationGroup().getId(), null,null,null, null, null).isEmpty();
				if(evel) {
					EvaluationGroup evaluationGroup = evaluationGroupDAO.findById(groupDateBatchCenter.getEvaluationGroupCenter().getEvaluationGroup().getId());
					evaluationGroup.setEvaluationGroupStatus(EvaluationGroupStatusEnum.PENDING.toValue());
					evaluationGroupDAO.update(evaluationGroup);
				}

			}
		}

		return returnStatus;
	}

	/**
	 * The admission's existing time slots in the group give the schedule dates, batch names and
	 * variant ids to pass on. A slot whose schedule date has no variant gives its section id
	 * instead. Sets drop duplicates before the lists go to the grid query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamTimeSlotGridModel> gridData(DataListCriteria dataListCriteria, Long admissionId, Long evaluationGroupId, Long courseId, Long courseVariantId, Long sectionId, Long eventId) {
		Set<Date> notExamDate = new HashSet<Date>();
		Set<String> notExamBatch = new HashSet<String>();
		Set<Long> notCV = new HashSet<Long>();
		Set<Long> notSection = new HashSet<Long>();

		List<ExamTimeSlot> examTimeSlots = examTimeSlotDAO.findByGDBC(evaluationGroupId, null, null, admissionId, null, null, null, null, null, null, null, null);
		for (ExamTimeSlot examTimeSlot : examTimeSlots) {
			notExamDate.add(examTimeSlot.getGroupDateBatchCenter().getEvaluationGroupScheduleDate().getScheduleDate());
			notExamBatch.add(examTimeSlot.getGroupDateBatchCenter().getGroupScheduleBatch().getBatchName());
			// A schedule date with no course variant must have a section, because its id is read
			// with no null check.
			if(examTimeSlot.getGroupDateBatchCenter().getEvaluationGroupScheduleDate().getCourseVariant()!=null) {
				notCV.add(examTimeSlot.getGroupDateBatchCenter().getEvaluationGroupScheduleDate().getCourseVariant().getId());
			}else {
				notSection.add(examTimeSlot.getGroupDateBatchCenter().getEvaluationGroupScheduleDate().getSection().getId());
			}
		}

		List<ExamTimeSlotGridModel> returnList = new ArrayList<>();
		List<ExamTimeSlotGridModel> list = groupDateBatchCenterDAO.gridData(dataListCriteria,new ArrayList<Date>(notExamDate),new ArrayList<String>(notExamBatch), evaluationGroupId, courseId, courseVariantId, sectionId, eventId,new ArrayList<Long>(notCV),new ArrayList<Long>(notSection));


		// Only rows with no center name but with an exam center id get the resource name; other
		// rows pass through unchanged.
		for (ExamTimeSlotGridModel examTimeSlotGridModel : list) {
			if(examTimeSlotGridModel.getCenterName() == null && examTimeSlotGridModel.getExamCenterId() !=null) {
				NameValueModel resource = examCenterDAO.findResourceByExamCenterId(examTimeSlotGridModel.getExamCenterId());
				examTimeSlotGridModel.setCenterName(resource != null ? resource.getValue() : null);
			}
			returnList.add(examTimeSlotGridModel);
		}


		return returnList;
	}

	/**
	 * The role name picks the listing. Supervisory roles list schedule rows, and examiner-type
	 * roles list sequence rows. Each row is marked mapped when it matches the user's allocations
	 * for that role. Role names are compared ignoring case, a name matching neither group gives an
	 * empty list, and roleName must not be null.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamTimeSlotGridModel> gridDataForStaffAllocation(DataListCriteria dataListCriteria, Long evaluationGroupId, Long centerId, Long evaluationPlanId, Long courseId, Long courseVariantId, Long sectionId, Long eventId, String roleName, Long roleId, Long userId, Long academyLocationId, Long periodId) {
		List<ExamTimeSlotGridModel> returnList = new ArrayList<>();

		if(roleName.equalsIgnoreCase("INVIGILATOR") || roleName.equalsIgnoreCase("CENTER_SUPERVISOR")) {
			Set<Long> gdbcIds = new HashSet<>();
			List<ExamTimeSlotGridModel> supervisorList = groupDateBatchCenterDAO.gridDataForStaffAllocation(dataListCriteria, evaluationGroupId, centerId, evaluationPlanId, courseId, courseVariantId, sectionId, eventId, academyLocationId, periodId);

			// Allocations are fetched for the role and user across all rows, with a null row id,
			// and their row ids go into a set for constant-time lookup.
			List<SupervisorAllocation> sAllocations = supervisorAllocationService.findAllSupervisors(null, roleId, userId);
			for (SupervisorAllocation supervisorAllocation : sAllocations) {
				gdbcIds.add(supervisorAllocation.getGroupDateBatchCenter().getId());
			}

			for (ExamTimeSlotGridModel examTimeSlotGridModel : supervisorList) {

				if(gdbcIds.contains(examTimeSlotGridModel.getGroupDateBatchCenterId())) {
					examTimeSlotGridModel.setIsMapped(true);
				}else {
					examTimeSlotGridModel.setIsMapped(false);
				}

				// Date and times are formatted only when present; a null leaves the string field
				// unset.
				if(examTimeSlotGridModel.getScheduleDate() != null) {
					examTimeSlotGridModel.setScheduleDateSlot(DateUtil.formatDateToDDMMYYYY(examTimeSlotGridModel.getScheduleDate()));
				}

				if(examTimeSlotGridModel.getTimeFrom() != null) {
					examTimeSlotGridModel.setTimeFromStr(DateUtil.formatTime(examTimeSlotGridModel.getTimeFrom()));
				}

				if(examTimeSlotGridModel.getTimeTo() != null) {
					examTimeSlotGridModel.setTimeToStr(DateUtil.formatTime(examTimeSlotGridModel.getTimeTo()));
				}

				returnList.add(examTimeSlotGridModel);
			}
		}

		if(roleName.equalsIgnoreCase("EXAMINER") || roleName.equalsIgnoreCase("REVIEWER") || roleName.equalsIgnoreCase("PAPER_SETTER") || roleName.equalsIgnoreCase("REVALUER")) {

			Set<Long> eventIds = new HashSet<>();
			Set<Long> cvIds = new HashSet<>();
			Set<Long> sectionIds = new HashSet<>();

			// This listing is filtered only by group and academy location; event, variant and
			// section limits come from the allocation query below.
			List<ExamTimeSlotGridModel> examinerList = evaluationGroupSequenceDAO.gridDataForStaffAllocation(dataListCriteria, evaluationGroupId, academyLocationId, null, null, null);

			List<ExaminerAllocation> eAllocations = examinerAllocationDAO.findAllExaminerAllocation(eventId, roleId, userId, courseVariantId, sectionId, evaluationGroupId);

			// Every allocation must have a section, while the variant is optional and is skipped
			// when absent.
			for (ExaminerAllocation examinerAllocation : eAllocations) {
				eventIds.add(examinerAllocation.getEvaluationSequenceDetail().getId());
				if(examinerAllocation.getCourseVariant() != null) {
					cvIds.add(examinerAllocation.getCourseVariant().getId());
				}
				sectionIds.add(examinerAllocation.getSection().getId());
			}

			for (ExamTimeSlotGridModel examTimeSlotGridModel : examinerList) {
				// Membership is checked per field, not per allocation. Example: allocations for
				// (event 1, section 1) and (event 2, section 2) also mark a row for event 1 in
				// section 2 as mapped. A row with no variant needs only its event and section to
				// match.
				if(eventIds.contains(examTimeSlotGridModel.getEventId()) && sectionIds.contains(examTimeSlotGridModel.getSectionId()) && (examTimeSlotGridModel.getCourseVariantId() == null || cvIds.contains(examTimeSlotGridModel.getCourseVariantId())) ) {
					examTimeSlotGridModel.setIsMapped(true);
				}else {
					examTimeSlotGridModel.setIsMapped(false);
				}

				returnList.add(examTimeSlotGridModel);

			}
		}

		return returnList;
	}

	/**
	 * Filter options come from the DAO and only their display value changes; filterType must not
	 * be null.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllFilters(Long evaluationGroupId, Long courseId, Long courseVariantId,
			Long sectionId, Long eventId, Long programId, Long batchId, String centerType, Long centerId, Date fromScheduleDate,
			Date tillScheduleDate, String timeSlot, String filterType, String textSearch,Long academyLocationId,Long examDateId,Long timeSlotId,String roleName,Long userId,String evaluationType) {

		List<NameValueModel> returnList = new ArrayList<>();
		List<NameValueModel> list = groupDateBatchCenterDAO.findAllFilters(evaluationGroupId, courseId, courseVariantId,
				sectionId, eventId, programId, batchId, centerType, centerId, fromScheduleDate, tillScheduleDate, timeSlot, filterType, textSearch, academyLocationId, examDateId, timeSlotId, roleName, userId,evaluationType);

		for (NameValueModel nameValueModel : list) {

			// Period options show value with code and second value in brackets, for example value
			// "Term" with code "T" and second value "X" becomes "Term (T - X)".
			if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.PERIOD.toValue())) {
				nameValueModel.setValue(nameValueModel.getValue()+" ("+nameValueModel.getCode()+" - "+nameValueModel.getSecondValue()+")");
			}

			// When no center type is chosen, internal centers in the exam center filter show their
			// second value in place of the value; such rows must have a non-null code.
			if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.EXAM_CENTER.toValue()) && centerType == null && nameValueModel.getCode().equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
				nameValueModel.setValue(nameValueModel.getSecondValue());
			}

			returnList.add(nameValueModel);
		}
		return returnList;
	}

	
	@Override
    @Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<NameValueModel> findScheduledDateCoveredByEvaluationGroupId(Long evaluationGroupId){
		return groupDateBatchCenterDAO.findScheduledDateCoveredByEvaluationGroupId(evaluationGroupId);
	}
	
	/**
	 * Batched version of findDetailedSequenceCoveredByEvaluationGroupId. One resource query covers
	 * all exam centers and one seat type query covers all events and sections, and times are
	 * formatted as well. If dataListCriteria is null both lookups are skipped, so internal center
	 * names and seat types stay as the DAO gave them.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EventCoveredDataModel> findDetailedSequenceCoveredByEvaluationGroupIdOptimize(DataListCriteria dataListCriteria,Long evaluationGroupId) {

		List<EventCoveredDataModel> list = groupDateBatchCenterDAO
				.findEventCoveredByEvaluationGroupId(dataListCriteria,evaluationGroupId);
		List<EventCoveredDataModel> returnList = new ArrayList<>(list.size());
		// Starts empty so the lookup in the loop returns null, and leaves names untouched, when
		// the batched query was skipped.
		Map<Long, NameValueModel> examCenterMap=new HashMap<>();
		Set<Long> eventIds=new HashSet<>(list.size());
		Set<Long> sectionIds=new HashSet<>(list.size());
		Map<String, List<Long>> seatTypeMap=new HashMap<>();
		if(dataListCriteria!=null) {
			examCenterMap=getExamCenterMap(list);//for getting center name from center id
			
			list.forEach(model->{
				eventIds.add(model.getEvalDetailSeqId());
				sectionIds.add(model.getSectionId());
				});
			// The event ids and section ids are sent as two separate sets, so the result can
			// include pairs that no row has; the map lookup by pair ignores them.
			List<NameValueModel> seatTypeList = groupBatchSeatTypeDAO.findAllSeatTypeByEvalGroupId(evaluationGroupId, eventIds, sectionIds);
			seatTypeMap=getSeatTypeMap(seatTypeList);
		}
		for (EventCoveredDataModel model : list) {
			// A center type is required on every row, as in the unbatched method.
			if (model.getCenterType().equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
				NameValueModel resource = examCenterMap.get(model.getExamCenterId());
				if(resource!=null) {
					model.setCenterName(resource.getValue());
				}
			}
			Optional<String> dynamicEventNameOptional = Optional.ofNullable(model.getDynamicEventName());
			if (dynamicEventNameOptional.isPresent()) {
				model.setDetailSequenceNumber(dynamicEventNameOptional.get());
			}
			// set seat type ids
			if(dataListCriteria!=null) {
				// Key format must match getSeatTypeMap: event id 12 with section id 5 gives
				// "12-5".
				List<Long> seatTypeIds = seatTypeMap.get(model.getEvalDetailSeqId()+"-"+model.getSectionId());
				// When no seat types are found for the pair, the row's existing seat type ids are
				// left as they are instead of being cleared.
				if (seatTypeIds != null && !seatTypeIds.isEmpty()) {
					model.setSeatTypeIds(seatTypeIds);
				}
			}
			if (model.getPlannedDate() != null)
				model.setPlannedDateStr(DateUtil.formatDateToDDMMYYYY(model.getPlannedDate()));
            if (model.getTimeFrom() != null)
                model.setTimeFromStr(DateUtil.formatTime(model.getTimeFrom()));
            if (model.getTimeTo() != null)
                model.setTimeToStr(DateUtil.formatTime(model.getTimeTo()));
			returnList.add(model);
		}
		return returnList;
	}

	/**
	 * Groups seat type rows by longValue plus "-" plus programBatchStudentId and collects their
	 * secondIds. Lookups hit only when the DAO puts the event id and section id in those two
	 * fields, and a null part becomes the text "null" in the key.
	 */
	private Map<String, List<Long>> getSeatTypeMap( List<NameValueModel> seatTypeList) {
		return seatTypeList.stream()
				.collect(Collectors.groupingBy(model -> model.getLongValue() + "-" + model.getProgramBatchStudentId(),
						Collectors.mapping(NameValueModel::getSecondId, Collectors.toList())));
	}

	/**
	 * Collects the distinct exam center ids and resolves them with a single DAO call. If two
	 * resources share an id, the later one wins instead of an exception being thrown.
	 */
	private Map<Long, NameValueModel> getExamCenterMap(
			List<EventCoveredDataModel> groupDateBatchCenterModels) {
		Set<Long> examCenterIds=groupDateBatchCenterModels.stream().map(data->data.getExamCenterId()).collect(Collectors.toSet());
		List<NameValueModel> resources = examCenterDAO.findAllResourceByExamCenterIds(examCenterIds);
		return resources.stream().collect(Collectors.toMap(model -> model.getId(), model -> model,(oldValue,newValue)->newValue));
	}
}
