package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EvaluationGroupCenterDAO;
import in.oblaro.academia.server.dao.EvaluationGroupScheduleDateDAO;
import in.oblaro.academia.server.dao.EvaluationGroupSequenceDAO;
import in.oblaro.academia.server.dao.GroupDateBatchCenterDAO;
import in.oblaro.academia.server.dao.GroupScheduleBatchDAO;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationGroupCenter;
import in.oblaro.academia.server.entity.EvaluationGroupScheduleDate;
import in.oblaro.academia.server.entity.EvaluationGroupSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExamCenter;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.GroupDateBatchCenter;
import in.oblaro.academia.server.entity.GroupScheduleBatch;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.model.MarkEntryEventModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.ExaminationResultService;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Service for examination results. For a result whose period has no evaluation group setup yet, it
 * copies sequences, batches, centers and schedule dates from an existing period to that period,
 * then links them.
 */
@Service(value="examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService{


	@Autowired
	private EvaluationGroupScheduleDateDAO evaluationGroupScheduleDateDAO;

	@Autowired
	private GroupScheduleBatchDAO groupScheduleBatchDAO;

	@Autowired
	private EvaluationGroupCenterDAO evaluationGroupCenterDAO;

	@Autowired	
	private GroupDateBatchCenterDAO groupDateBatchCenterDAO;

	@Autowired
	private EvaluationGroupSequenceDAO evaluationGroupSequenceDAO;

	@Autowired
	private EvaluationSequenceDetailService evaluationSequenceDetailService;

	/**
	 * Fills the caller's map and returns that same map. Each row goes under a full key and under a
	 * short key. The full key is course variant, section, period and second id; the short key is
	 * course variant and second id only.
	 */
	private Map<String, List<ExamNameValueModel>> getGroupDateBatchCenterMap(Collection<Long> eventIds,Collection<Long> courseVariantIds,
			Collection<Long> sectionIds, Collection<Long> periodIds, Map<String, List<ExamNameValueModel>> gdbcMap) {

		List<ExamNameValueModel> groupDateBatchCenterList = groupDateBatchCenterDAO.findAllByFilters(courseVariantIds, sectionIds, eventIds, periodIds);

		// Only the first row for a full key stores its new list under the short key. A later row
		// with a different full key but the same short key replaces the short-key entry with its
		// own list.
		for(ExamNameValueModel model : groupDateBatchCenterList) {

			String key1 = getKey1(model);
			String key2 = getKey2(model);
			if(gdbcMap.containsKey(key1)) {
				// The list is changed in place, so any other key holding this same list object
				// also sees the new row.
				List<ExamNameValueModel> list = gdbcMap.get(key1);
				list.add(model);
				gdbcMap.put(key1, list);			
			}else {

				List<ExamNameValueModel> list = new ArrayList<ExamNameValueModel>();
				list.add(model);
				gdbcMap.put(key1, list);
				gdbcMap.put(key2, list);
			}	
		}	
		return gdbcMap;
	}

	/**
	 * Short key, e.g. course variant 5 and second id 3 give "5_3". A null id shows as "null"
	 * through string concatenation.
	 */
	private String getKey2(ExamNameValueModel model) {

		return model.getCourseVariantId() + "_" + model.getSecondId();
	}

	/**
	 * Full key, e.g. 5, 7, 9, 3 give "5_7_9_3", and a missing section gives "5_null_9_3".
	 */
	private String getKey1(ExamNameValueModel model) {

		return model.getCourseVariantId() + "_" + model.getSectionId() + "_" + model.getPeriodId() + "_" + model.getSecondId();
	}

	/**
	 * Does nothing when the list is null or empty. Otherwise course, exam center and group date
	 * batch center come from the first row only, and the row count is passed as a size.
	 */
	private void processEvaluationGroupList(ExamNameValueModel evalGroupDetailModel, ExaminationResult examinationResult, List<ExamNameValueModel> gdbcList, 
			List<ExaminationResult> returnList) {

		if(CollectionUtils.isNotEmpty(gdbcList)) {
			ExamNameValueModel gdbc = gdbcList.get(0);		
			Course course = getCourse(gdbc);
			ExamCenter examCenter = getExamCenter(gdbc);
			EvaluationGroup evaluationGroup = getEvaluationGroup(evalGroupDetailModel);
			GroupDateBatchCenter groupDateBatchCenter = getGroupDateBatchCenter(gdbc);
			examinationResult = autoEnrollmentBasisOfEvaluationGroup( evaluationGroup, examinationResult, 
					groupDateBatchCenter, gdbcList.size(), course, examCenter);
			returnList.add(examinationResult);
		}
	}

	/**
	 * Id-only reference entities built from the model rather than loaded.
	 */
	private GroupDateBatchCenter getGroupDateBatchCenter(ExamNameValueModel gdbc) {

		GroupDateBatchCenter groupDateBatchCenter = new GroupDateBatchCenter();
		groupDateBatchCenter.setId(gdbc.getId());
		return groupDateBatchCenter;
	}

	private  EvaluationGroup getEvaluationGroup(ExamNameValueModel evalGroupDetailModel) {

		EvaluationGroup evaluationGroup = new EvaluationGroup();
		evaluationGroup.setId(evalGroupDetailModel.getEvaluationGroupId());
		evaluationGroup.setApplicationFlag(evalGroupDetailModel.getValue());			
		return evaluationGroup;
	}

	/**
	 * The exam center id is taken from the model's long value.
	 */
	private ExamCenter getExamCenter(ExamNameValueModel gdbc) {

		ExamCenter examCenter = new ExamCenter();
		examCenter.setId(gdbc.getLongValue());
		return examCenter;
	}

	private  Course getCourse(ExamNameValueModel gdbc) {

		Course course = new Course();
		course.setId(gdbc.getCourseId());
		return course;
	}

	/**
	 * A missing part is left out with its separator, unlike getKey1, which writes "null". Course
	 * variant 5, no section, period 9, event 3 give "5_9_3". A missing event leaves a trailing
	 * "_", as in "5_7_9_".
	 */
	private String getGroupDetailMapKey1(ExaminationResult examinationResult) {

		final StringBuilder str = new StringBuilder();		
		if(examinationResult.getCourseVariant()!=null) {	
			str.append(examinationResult.getCourseVariant().getId());
			str.append("_");
		}
		if(examinationResult.getSection()!=null) {						
			str.append(examinationResult.getSection().getId());
			str.append("_");
		}
		if(examinationResult.getPeriod()!=null) {						
			str.append(examinationResult.getPeriod().getId());
			str.append("_");
		}
		if(examinationResult.getEvaluationSequenceDetail() !=null) {
			str.append(examinationResult.getEvaluationSequenceDetail().getId());					
		}
		return str.toString();
	}

	/**
	 * Course variant 5 and event 3 give "5_3". A missing course variant gives just "3".
	 */
	private String getGroupDetailMapKey2(ExaminationResult examinationResult) {

		final StringBuilder str = new StringBuilder();
		final String underScore = "_";
		if(examinationResult.getCourseVariant()!=null){	
			str.append(examinationResult.getCourseVariant().getId());
			str.append(underScore);	
		}
		if(examinationResult.getEvaluationSequenceDetail() !=null) {						 
			str.append(examinationResult.getEvaluationSequenceDetail().getId());					
		}
		return str.toString();
	}

	/**
	 * Returns null, not an empty map, when no result has an event id, so callers must check for
	 * null.
	 */
	private Map<Long, EvaluationSequenceDetail> getEventMap(List<ExaminationResult> examinationResults) {

		Set<Long> eventIds = getEventIds(examinationResults);

		Map<Long, EvaluationSequenceDetail> eventMap = null;
		if(CollectionUtils.isNotEmpty(eventIds)) {
			List<EvaluationSequenceDetail> eventList = evaluationSequenceDetailService.findAll(eventIds);
			// Keeps the first entity on a duplicate id, so toMap does not throw
			// IllegalStateException.
			eventMap = eventList.stream().collect(Collectors.toMap(BaseEntity::getId, Function.identity(),
					(existing, replacement) -> existing));
		}
		return eventMap;
	}

	private Map<Long, EvaluationSequenceDetail> getEventMapForMapping(List<EvaluationSequenceDetail> eventList) {

		return eventList.stream()   .collect(Collectors.toMap(BaseEntity::getId, Function.identity(),(existing, replacement) -> existing));
	}

	private Set<Long> getEventIds(List<ExaminationResult> examinationResults) {

		return examinationResults.stream().filter(model -> model.getEvaluationSequenceDetail() != null &&  model.getEvaluationSequenceDetail().getId()!= null)
				.map(model -> model.getEvaluationSequenceDetail().getId()).collect(Collectors.toSet());
	}

	/**
	 * Adds into the caller's collections, which must be mutable. A null course variant, section or
	 * period is skipped, but an event entity with a null id still adds null.
	 */
	private void updateCollections(List<ExaminationResult> examinationResults, Collection<Long> eventIds, 
			Collection<Long> courseVariantIds, Collection<Long> sectionIds,	Collection<Long> periodIds) {

		for(ExaminationResult examinationResult : examinationResults) {

			if(examinationResult.getEvaluationSequenceDetail()!= null){
				eventIds.add(examinationResult.getEvaluationSequenceDetail().getId());					
			}			
			if(examinationResult.getCourseVariant()!= null) {					
				courseVariantIds.add(examinationResult.getCourseVariant().getId());					
			}			
			if(examinationResult.getSection()!= null) {					
				sectionIds.add(examinationResult.getSection().getId());					
			}			
			if(examinationResult.getPeriod()!= null) {					
				periodIds.add(examinationResult.getPeriod().getId());					
			}
		}
	}

	/**
	 * Same null-on-empty contract as getEventMap.
	 */
	private Map<Long, EvaluationSequenceDetail> getMarkEntryLoaderEventMap(List<MarkEntryEventModel> markEntryEventModel) {

		Set<Long> eventIds = getMarkEntryLoaderEventIds(markEntryEventModel);

		Map<Long, EvaluationSequenceDetail> eventMap = null;
		if(CollectionUtils.isNotEmpty(eventIds)) {
			List<EvaluationSequenceDetail> eventList = evaluationSequenceDetailService.findAll(eventIds);
			eventMap = getEventMapForMapping(eventList);
		}
		return eventMap;
	}

	private Set<Long> getMarkEntryLoaderEventIds(List<MarkEntryEventModel> examinationResults) {

		return examinationResults.stream()
				.filter(model -> model.getEventId() != null)
				.map(model -> model.getEventId())
				.collect(Collectors.toSet());
	}

	/**
	 * Creates EvaluationGroupSequence, GroupScheduleBatch, EvaluationGroupCenter and EvaluationGroupScheduleDate rows
	 * for the result's period when they do not exist yet, then the GroupDateBatchCenter rows linking them.
	 * <p>
	 * If evaluation groups are found, the result is processed against them; otherwise it is added to the return list as is.
	 */
	private void processIfEvaluationGroupsFound(List<ExaminationResult> returnList, Long eventId, Long courseVariantId,
			Long sectionId, Long periodId, Long cvIds, List<EvaluationGroup> evaluationGroupList, Long evaluationGroupCheck, int gdbcSize, 
			NameValueModel nameValueModel, GroupDateBatchCenter groupDateBatchCenter, 
			Course course, ExamCenter examCenter, ExaminationResult examinationResult) {

		// Both start as null and stay null unless steps 2 and 3 create a row. Those ids and the
		// ids from step 4 feed the GroupDateBatchCenter step, so the order of steps 1 to 4 must
		// hold.
		Long groupScheduleBatchIds = null;
		Long evaluationGroupCenterIds = null;
		//1. EvaluationGroupSequences
		createEvaluationGroupSequence(periodId, examinationResult);
		//2. GroupScheduleBatches
		groupScheduleBatchIds=createGroupScheduleBatch(eventId, periodId, cvIds, 
				examinationResult, groupScheduleBatchIds);
		//3. EvaluationGroupCenters
		evaluationGroupCenterIds=createEvaluationGroupCenter(eventId, periodId, cvIds, 
				examinationResult, evaluationGroupCenterIds);
		//4. EvaluationGroupScheduleDates
		List<Long> createdIds=createEvaluationGroupScheduleDates(eventId, cvIds, 
				examinationResult);
		//"GroupDateBatchCenter" rows are created if none is found.
		createGroupDateBatchCenter(groupScheduleBatchIds, evaluationGroupCenterIds, createdIds);
		// Runs only after the rows for the result's period have been created above.
		updateEvaluationGroupsList(examinationResult, eventId, sectionId, periodId, courseVariantId,evaluationGroupList);
		if (evaluationGroupList != null && !evaluationGroupList.isEmpty()) {
			//Here we will call "processEvaluationGroupList"
			processEvaluationGroupList(evaluationGroupList, examinationResult, eventId, sectionId, cvIds, 
					returnList, evaluationGroupCheck, gdbcSize, nameValueModel, course, 
					examCenter, groupDateBatchCenter);
		} else {
			returnList.add(examinationResult);
		}
	}

	/**
	 * When no match is found, one row is created per schedule date, and every row shares the same
	 * center and the same batch.
	 */
	private void createGroupDateBatchCenter(Long groupScheduleBatchIds, Long evaluationGroupCenterIds,
			List<Long> createdIds) {
		GroupDateBatchCenter groupDateBatchCenterList= groupDateBatchCenterDAO.findGroupDateBatchCenterByEventIdAndCvId(createdIds,groupScheduleBatchIds,
				evaluationGroupCenterIds);
		if(groupDateBatchCenterList == null) {
			EvaluationGroupCenter groupCenterId= evaluationGroupCenterDAO.findById(evaluationGroupCenterIds);
			GroupScheduleBatch groupScheduleBatchId = groupScheduleBatchDAO.findById(groupScheduleBatchIds);
			List<EvaluationGroupScheduleDate> evaluationGroupScheduleDateId = evaluationGroupScheduleDateDAO.findAll(createdIds);
			for (EvaluationGroupScheduleDate scheduleDate : evaluationGroupScheduleDateId) 
			{
				GroupDateBatchCenter newGroupDateBatchCenter = new GroupDateBatchCenter();
				newGroupDateBatchCenter.setEvaluationGroupScheduleDate(scheduleDate);
				newGroupDateBatchCenter.setEvaluationGroupCenter(groupCenterId);
				newGroupDateBatchCenter.setGroupScheduleBatch(groupScheduleBatchId);
				newGroupDateBatchCenter.setLastUpdate(new Date());
				groupDateBatchCenterDAO.create(newGroupDateBatchCenter);
			}
		}		
	}

	/**
	 * Copies schedule dates from one existing period to the result's period. It returns only the
	 * ids created in this call, so the list is empty when the period already had dates or none
	 * existed.
	 */
	private List<Long> createEvaluationGroupScheduleDates(Long eventId, Long cvIds,
			ExaminationResult examinationResult) {
		List<EvaluationGroupScheduleDate> evaluationGroupScheduleDatesList = evaluationGroupScheduleDateDAO.findEvaluationGroupScheduleDateByEventIdAndCvId(eventId,cvIds);
		List<Long> createdIds = new ArrayList<Long>(); 
		// Check if the result's period already exists in the list
		boolean periodAlreadyExists = examinationResult.getPeriod() != null && evaluationGroupScheduleDatesList.stream()
				.map(EvaluationGroupScheduleDate::getPeriod)
				.filter(Objects::nonNull)
				.anyMatch(period -> period.getId().equals(examinationResult.getPeriod().getId()));

		// Only proceed if the period does not exist and the list is not empty
		if (!periodAlreadyExists && !evaluationGroupScheduleDatesList.isEmpty()) {
			// Count the schedule dates per period
			Map<ProgramBatchPeriodConfiguration, Long> periodCountMap = evaluationGroupScheduleDatesList.stream()
					.collect(Collectors.groupingBy(EvaluationGroupScheduleDate::getPeriod, Collectors.counting()));

			// Take the first period from the map
			Optional<ProgramBatchPeriodConfiguration> firstRepeatedPeriodId = periodCountMap.entrySet().stream()
					.filter(entry -> entry.getValue() >= 1)  // Fetch periods occurring at least once
					.map(Map.Entry::getKey)
					.findFirst();

			// If such a period exists, copy its schedule dates to the current period
			firstRepeatedPeriodId.ifPresent(repeatedPeriod -> {
				// Create a list of EvaluationGroupScheduleDate objects that match the repeated period
				List<EvaluationGroupScheduleDate> filteredList = evaluationGroupScheduleDatesList.stream()
						.filter(e -> repeatedPeriod.equals(e.getPeriod()))
						.collect(Collectors.toList());

				// Loop through each item in the list
				for (EvaluationGroupScheduleDate evaluationGroupSchedule : filteredList) {
					// Reaching this point requires the result to have a period: with a null
					// period, periodAlreadyExists is false and this call dereferences it. Every
					// schedule date also needs a period, because groupingBy rejects null keys.
					// That map has no defined order, so with several periods which one is copied
					// is not fixed.
					Long targetPeriodId = examinationResult.getPeriod().getId();

					// Check if the period differs from the current period
					if (evaluationGroupSchedule != null && !targetPeriodId.equals(evaluationGroupSchedule.getPeriod().getId())) {
						// Create a new EvaluationGroupScheduleDate instance
						EvaluationGroupScheduleDate newEvaluationGroupScheduleDate = new EvaluationGroupScheduleDate();
						// The copy keeps group, event, course variant, section and date. Only the
						// period and the update time differ.
						newEvaluationGroupScheduleDate.setEvaluationGroup(evaluationGroupSchedule.getEvaluationGroup());
						newEvaluationGroupScheduleDate.setEvaluationSequenceDetail(evaluationGroupSchedule.getEvaluationSequenceDetail());
						newEvaluationGroupScheduleDate.setCourseVariant(evaluationGroupSchedule.getCourseVariant());
						newEvaluationGroupScheduleDate.setSection(evaluationGroupSchedule.getSection());

						// Set the period to the new instance
						newEvaluationGroupScheduleDate.setPeriod(examinationResult.getPeriod());

						// Set other necessary fields
						newEvaluationGroupScheduleDate.setScheduleDate(evaluationGroupSchedule.getScheduleDate());
						newEvaluationGroupScheduleDate.setLastUpdate(new Date());

						// Save the new instance using DAO
						evaluationGroupScheduleDateDAO.create(newEvaluationGroupScheduleDate);
						// Reads the id from the entity after create.
						createdIds.add(newEvaluationGroupScheduleDate.getId());
					}
				}
			});
		}
		return createdIds;
	}

	/**
	 * The existence check uses periodId, but the copy uses the result's period, so the two must
	 * name the same period. Only the first existing center is copied.
	 */
	private Long createEvaluationGroupCenter(Long eventId, Long periodId, Long cvIds,
			ExaminationResult examinationResult, Long evaluationGroupCenterIds) {
		List<EvaluationGroupCenter> existingEvaluationGroupCenterList =evaluationGroupCenterDAO.findAllExamCentersByEventIdAndCvId(eventId,cvIds);
		boolean periodAlreadyExists = periodId != null && existingEvaluationGroupCenterList.stream()
				.map(EvaluationGroupCenter::getPeriod) // Map list to EvaluationGroupCenter periods
				.filter(Objects::nonNull) // Filter out null periods
				.map(BaseEntity::getId) // Map periods to their IDs
				.filter(Objects::nonNull) // Filter out null IDs
				.anyMatch(id -> periodId.equals(id));
		if (!periodAlreadyExists && !existingEvaluationGroupCenterList.isEmpty()) {
			// Get the first entry from existingEvaluationGroupCenterList
			EvaluationGroupCenter existingEvaluationGroupCenter = existingEvaluationGroupCenterList.get(0);
			// Create a new EvaluationGroupCenter instance
			EvaluationGroupCenter newEvaluationGroupCenter = new EvaluationGroupCenter();
			newEvaluationGroupCenter.setEvaluationGroup(existingEvaluationGroupCenter.getEvaluationGroup());
			newEvaluationGroupCenter.setExamCenter(existingEvaluationGroupCenter.getExamCenter());
			newEvaluationGroupCenter.setEvaluationSequenceDetail(existingEvaluationGroupCenter.getEvaluationSequenceDetail());
			newEvaluationGroupCenter.setCourseVariant(existingEvaluationGroupCenter.getCourseVariant());
			newEvaluationGroupCenter.setSection(existingEvaluationGroupCenter.getSection());
			newEvaluationGroupCenter.setPeriod(examinationResult.getPeriod());// Use the result's period
			newEvaluationGroupCenter.setLastUpdate(new Date());
			// Save the new instance using DAO
			evaluationGroupCenterIds= evaluationGroupCenterDAO.create(newEvaluationGroupCenter);
		}
		return evaluationGroupCenterIds;
	}

	/**
	 * Same rule as createEvaluationGroupCenter: copies the first batch to the result's period only
	 * when that period has none. It returns the new id or the incoming value.
	 */
	private Long createGroupScheduleBatch(Long eventId,Long periodId, Long cvIds,
			ExaminationResult examinationResult, Long groupScheduleBatchIds) {

		List<GroupScheduleBatch>existingGroupScheduleBatchList = groupScheduleBatchDAO.findGroupSchedulesBySeqIdAndCourseVariantIds(eventId,
				cvIds);
		boolean periodAlreadyExists = periodId != null && existingGroupScheduleBatchList.stream()
				.map(GroupScheduleBatch::getPeriod)// Map list to GroupScheduleBatch periods
				.filter(Objects::nonNull) // Filter out null periods
				.map(BaseEntity::getId) // Map periods to their IDs
				.filter(Objects::nonNull) // Filter out null IDs
				.anyMatch(id -> periodId.equals(id));

		if (!periodAlreadyExists && !existingGroupScheduleBatchList.isEmpty()) {
			// Get the first entry from existingGroupScheduleBatchList
			GroupScheduleBatch existingGroupScheduleBatch = existingGroupScheduleBatchList.get(0);
			// Create a new GroupScheduleBatch instance
			GroupScheduleBatch newGroupScheduleBatch = new GroupScheduleBatch();
			// Set dependencies
			newGroupScheduleBatch.setEvaluationGroup(existingGroupScheduleBatch.getEvaluationGroup());
			newGroupScheduleBatch.setEvaluationSequenceDetail(existingGroupScheduleBatch.getEvaluationSequenceDetail());
			newGroupScheduleBatch.setCourseVariant(existingGroupScheduleBatch.getCourseVariant());
			newGroupScheduleBatch.setSection(existingGroupScheduleBatch.getSection());
			// Set the result's period
			newGroupScheduleBatch.setPeriod(examinationResult.getPeriod());
			// Batch name and time window are carried over unchanged.
			newGroupScheduleBatch.setBatchName(existingGroupScheduleBatch.getBatchName());
			newGroupScheduleBatch.setTimeFrom(existingGroupScheduleBatch.getTimeFrom());
			newGroupScheduleBatch.setTimeTo(existingGroupScheduleBatch.getTimeTo());
			// Set LastUpdate
			newGroupScheduleBatch.setLastUpdate(new Date());
			groupScheduleBatchIds= groupScheduleBatchDAO.create(newGroupScheduleBatch);	

		}
		return groupScheduleBatchIds;
	}


	/**
	 * Unlike the other steps, the lookup uses the result's own course variant and event, which
	 * must both be non-null. Only the first sequence is copied, and no id is returned.
	 */
	private void createEvaluationGroupSequence( Long periodId,
			ExaminationResult examinationResult) {
		// Query for EvaluationGroupSequence based on CourseVariantId and EventId
		List<EvaluationGroupSequence> evaluationGroupSequenceList =evaluationGroupSequenceDAO.findAllEvaluationGroupByCourseVarient(examinationResult.getCourseVariant().getId(),examinationResult.getEvaluationSequenceDetail().getId());

		// Check if the period already exists in the list
		boolean periodAlreadyExists = periodId != null && evaluationGroupSequenceList.stream()
				.map(EvaluationGroupSequence::getPeriod) // Map list to EvaluationGroupSequence periods
				.filter(Objects::nonNull) // Filter out null periods
				.map(BaseEntity::getId) // Map periods to their IDs
				.filter(Objects::nonNull) // Filter out null IDs
				.anyMatch(id -> periodId.equals(id));// Check if periodId matches any id
		// Only proceed if the period does not exist and the list is not empty
		if (!periodAlreadyExists && !evaluationGroupSequenceList.isEmpty()) {

			// Get the first entry from evaluationGroupSequenceList
			EvaluationGroupSequence evaluationGroupSequence = evaluationGroupSequenceList.get(0);

			// Create a new EvaluationGroupSequence instance
			EvaluationGroupSequence newEvaluationGroupSequence = new EvaluationGroupSequence();

			newEvaluationGroupSequence.setEvaluationGroup(evaluationGroupSequence.getEvaluationGroup());
			newEvaluationGroupSequence.setCourse(evaluationGroupSequence.getCourse());
			newEvaluationGroupSequence.setExternalCourseMaster(evaluationGroupSequence.getExternalCourseMaster());
			newEvaluationGroupSequence.setEvaluationPlan(evaluationGroupSequence.getEvaluationPlan());
			newEvaluationGroupSequence.setEvaluationPlanOtherCategory(evaluationGroupSequence.getEvaluationPlanOtherCategory());
			newEvaluationGroupSequence.setEvaluationSequenceDetail(evaluationGroupSequence.getEvaluationSequenceDetail());
			newEvaluationGroupSequence.setCourseVariant(evaluationGroupSequence.getCourseVariant());
			newEvaluationGroupSequence.setSection(evaluationGroupSequence.getSection());
			newEvaluationGroupSequence.setProgram(evaluationGroupSequence.getProgram());
			newEvaluationGroupSequence.setBatch(evaluationGroupSequence.getBatch());
			newEvaluationGroupSequence.setCenters(evaluationGroupSequence.getCenters());
			newEvaluationGroupSequence.setDisableTimeSlot(evaluationGroupSequence.getDisableTimeSlot());
			newEvaluationGroupSequence.setWhetherCourseOrganazationCategory(evaluationGroupSequence.getWhetherCourseOrganazationCategory());
			newEvaluationGroupSequence.setEvaluationStage(evaluationGroupSequence.getEvaluationStage());
			newEvaluationGroupSequence.setWhetherDateTimeApplicable(evaluationGroupSequence.getWhetherDateTimeApplicable());
			// Every other field is copied from the first sequence. Only the period and the update
			// time change.
			newEvaluationGroupSequence.setPeriod(examinationResult.getPeriod());
			newEvaluationGroupSequence.setLastUpdate(new Date());
			// Save the new instance using DAO
			evaluationGroupSequenceDAO.create(newEvaluationGroupSequence);
		}
	}
}
