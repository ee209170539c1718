package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.server.dao.EvaluationPlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.EvaluationPlanCoursesDAO;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanOtherCategoryDAO;
import in.oblaro.academia.server.dao.EvaluationPlanOtherSubCategoryDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSubTypeDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.EvaluationTypeDAO;
import in.oblaro.academia.server.dao.EvaluationTypeProgramDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.SequenceHeaderDAO;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.EvaluationTypeProgram;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationPlanLevelOneService;
import in.oblaro.academia.server.service.EvaluationPlanLevelTwoService;
import in.oblaro.academia.server.service.EvaluationPlanService;
import in.oblaro.academia.server.service.EvaluationRuleService;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.EvaluationSequenceService;
import in.oblaro.academia.server.service.ExaminationResultHistoryService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for evaluation plans: copies a plan's level hierarchy into a new plan, deletes a plan
 * with all its dependent rows, and lists level names for selection lists.
 */
@Service("evaluationPlanService")
public class EvaluationPlanServiceImpl extends GenericServiceImpl<EvaluationPlan> implements EvaluationPlanService {

	@Autowired
	@Qualifier("evaluationPlanDAO")
	private EvaluationPlanDAO evaluationPlanDAO;

	@Autowired
	private EvaluationTypeCourseDAO evaluationTypeCourseDAO;
	@Autowired
	private EvaluationTypeProgramDAO evaluationTypeProgramDAO;
	@Autowired
	private EvaluationPlanLevelOneService evaluationPlanLevelOneService;
	@Autowired
	private EvaluationPlanLevelTwoService evaluationPlanLevelTwoService;

	@Autowired
	private EvaluationSequenceService evaluationSequenceService;
	@Autowired
	private EvaluationRuleService evaluationRuleService;
	@Autowired
	private EvaluationSequenceDetailService evaluationSequenceDetailService;
	@Autowired
	private EvaluationPlanCoursesDAO evaluationPlanCoursesDAO;
	@Autowired
	private EvaluationPlanAcademyLocationDAO evaluationPlanAcademyLocationDAO;
	@Autowired
	private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;
	@Autowired
	private EvaluationTypeDAO evaluationTypeDAO;
	@Autowired
	private EvaluationSubTypeDAO evaluationSubTypeDAO;
	@Autowired
	private EvaluationPlanOtherCategoryDAO evaluationPlanOtherCategoryDAO;
	@Autowired
	private EvaluationPlanOtherSubCategoryDAO evaluationPlanOtherSubCategoryDAO;
	@Autowired
	private SequenceHeaderDAO sequenceHeaderDAO;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private ExaminationResultHistoryService examinationResultHistoryService;
	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	@Autowired
	private MarkSheetDAO markSheetDAO;

	// Copies every level-two entry of the source level one under the new level one, then descends to level three.
	private void inheritLevelTwo(Long evaluationPlanLevelOneId, EvaluationPlanLevelOne evaluationPlanLevelOne, EvaluationRuleGrid evaluationRuleGrid, Map<Long, EvaluationPlanLevelTwo> planLevelTwoMap, Map<Long, EvaluationSequence> planLevelThreeMap, Map<Long, EvaluationSequenceDetail> planLevelFourMap) {
		List<EvaluationPlanLevelTwo> evalPlanLevelTwoList = this.evaluationPlanLevelTwoService.findEvaluationPlanLevelTwo(evaluationPlanLevelOneId);
		for (EvaluationPlanLevelTwo evalPlanLevelTwo : evalPlanLevelTwoList) {
			Long evaluationPlanLevelTwoId = evalPlanLevelTwo.getId();
			EvaluationPlanLevelTwo evaluationPlanLevelTwoNew = (EvaluationPlanLevelTwo) this.mapper.map(evalPlanLevelTwo, EvaluationPlanLevelTwo.class);
			// Cleared so create inserts a new row instead of updating the source entry that the
			// mapper copied the id from.
			evaluationPlanLevelTwoNew.setId(null);
			evaluationPlanLevelTwoNew.setEvaluationPlanLevelOne(evaluationPlanLevelOne);
			// Copies always start pending, are not passing-critical and carry no repetition
			// settings, whatever the source had.
			evaluationPlanLevelTwoNew.setEvaluationPlan2LevelStatus(EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue());
			evaluationPlanLevelTwoNew.setWhetherPassingCritical(false);
			evaluationPlanLevelTwoNew.setRepetitionType(null);
			evaluationPlanLevelTwoNew.setRepeatedEvent(null);
			Long generatedLevelTwoId = evaluationPlanLevelTwoService.create(evaluationPlanLevelTwoNew);
			// Set back on the entity so the map and the children created next refer to the
			// persisted row.
			evaluationPlanLevelTwoNew.setId(generatedLevelTwoId);
			// Runs after create because it is keyed by the generated id; the source id would remap
			// the source's course variants instead.
			evaluationPlanLevelTwoService.updateCourseVariantMappingBySubTypeId((generatedLevelTwoId));
			// Keyed by source id so later steps can translate references from the source hierarchy
			// to the copied rows.
			planLevelTwoMap.put(evaluationPlanLevelTwoId, evaluationPlanLevelTwoNew);
			// The grid is shared across the whole copy and overwritten on each iteration, so it
			// names the level two currently being copied when level three reads it.
			evaluationRuleGrid.setRuleAppliedForLevelTwoId(generatedLevelTwoId);
			// The source id is passed so the children of the copied entry can be fetched, while
			// the new entity becomes their parent.
			inheritLevelThree(evaluationPlanLevelTwoId, evaluationPlanLevelTwoNew, evaluationRuleGrid, planLevelThreeMap, planLevelFourMap);
		}
	}

	// Copies every level-one entry of the source plan under the new plan, then descends to level two.
	private void inheritLevelOne(Long evalPlanIdFromCopy, EvaluationPlan evaluationPlan, EvaluationRuleGrid evaluationRuleGrid, Map<Long, EvaluationPlanLevelOne> planLevelOneMap, Map<Long, EvaluationPlanLevelTwo> planLevelTwoMap, Map<Long, EvaluationSequence> planLevelThreeMap, Map<Long, EvaluationSequenceDetail> planLevelFourMap) {
		List<EvaluationPlanLevelOne> evalPlanLevelOneList = this.evaluationPlanLevelOneService.findEvaluationPlanLevelOne(evalPlanIdFromCopy);
		for (EvaluationPlanLevelOne evalPlanLevelOne : evalPlanLevelOneList) {
			Long evaluationPlanLevelOneId = evalPlanLevelOne.getId();
			EvaluationPlanLevelOne evalPlanLevelOneNew = (EvaluationPlanLevelOne) this.mapper.map(evalPlanLevelOne, EvaluationPlanLevelOne.class);
			evalPlanLevelOneNew.setEvalPlanLevelOneStatus(EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue());
			evalPlanLevelOneNew.setEvaluationPlan(evaluationPlan);
			evalPlanLevelOneNew.setId(null);
			evalPlanLevelOneNew.setWhetherPassingCritical(false);
			evalPlanLevelOneNew.setRepetitionType(null);
			evalPlanLevelOneNew.setRepeatedEvent(null);
			Long generatedLevelOneId = evaluationPlanLevelOneService.create(evalPlanLevelOneNew);
			evalPlanLevelOneNew.setId(generatedLevelOneId);
			// Needs the generated id, so it must stay after create.
			evaluationPlanLevelOneService.updateCourseVariantMappingByTypeId((generatedLevelOneId));
			planLevelOneMap.put(evaluationPlanLevelOneId, evalPlanLevelOneNew);
			// The level-two id in the grid still holds the value from the previous level one until
			// the first level two below this one is copied.
			evaluationRuleGrid.setRuleAppliedForLevelOneId(generatedLevelOneId);
			inheritLevelTwo(evaluationPlanLevelOneId, evalPlanLevelOneNew, evaluationRuleGrid, planLevelTwoMap, planLevelThreeMap, planLevelFourMap);
		}
	}

	/**
	 * Entry point for copying. The four maps are filled in place from source id to new entity, so
	 * callers must pass mutable maps.
	 */
	private void inheritPlan(Long evalPlanIdFromCopy, EvaluationPlan evaluationPlan, EvaluationRuleGrid evaluationRuleGrid, Map<Long, EvaluationPlanLevelOne> planLevelOneMap, Map<Long, EvaluationPlanLevelTwo> planLevelTwoMap, Map<Long, EvaluationSequence> planLevelThreeMap, Map<Long, EvaluationSequenceDetail> planLevelFourMap) {
		inheritLevelOne(evalPlanIdFromCopy, evaluationPlan, evaluationRuleGrid, planLevelOneMap, planLevelTwoMap, planLevelThreeMap, planLevelFourMap);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean deleteEvaluationPlan(Long evaluationPlanId) {
		Boolean status = false;
		// The plan is deleted only when no result history refers to it
		Long totalCount = examinationResultHistoryService.findAllSeqDetailsByCheckes(evaluationPlanId);
		// The count must not be null, because unboxing it for this comparison would throw. When
		// history exists, nothing is deleted and false is returned.
		if(totalCount == 0) {
			List<EvaluationPlanLevelOne> list = evaluationPlanLevelOneDAO.findEvalPlanLevelOneByEvalPlanId(evaluationPlanId);
			for(EvaluationPlanLevelOne evaluationPlanLevelOne : list) {
				// Child hierarchies are removed first and the plan row last, so no dependent row
				// is left pointing at a deleted parent.
				evaluationPlanLevelOneService.deleteHierarchy(evaluationPlanLevelOne.getId());
			}
			evaluationRuleService.deleteAllByEvaluationPlanId(evaluationPlanId);
			evaluationPlanRankDAO.deletePlanRankbyEPId(evaluationPlanId);
			markSheetDAO.deleteMarksheetbyEPId(evaluationPlanId);
			evaluationPlanCoursesDAO.deleteEvaluationPlanCourseByEPId(evaluationPlanId);
			evaluationTypeProgramDAO.deleteEvaluationTypeProgramByPlanId(evaluationPlanId);
			evaluationTypeCourseDAO.deleteEvaluationTypeCourseByPlanId(evaluationPlanId);
	        evaluationPlanAcademyLocationDAO.deleteEvaluationALByEPId(evaluationPlanId);
			// All deletes run in one transaction, so a runtime failure in any step rolls back the
			// whole cascade.
			evaluationPlanDAO.deleteAll(Collections.singletonList(evaluationPlanId));
			status = true;
		}
		return status;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public boolean checkUniqueness(String evaluationPlanNumber, Long evalPlanId) {
		return this.evaluationPlanDAO.checkUniqueness(evaluationPlanNumber, evalPlanId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllEvaluationPlanByAcademyLocations(List<Long> academyLocationIdss,
			String evaluationPlanNumber, String evaluationPlanType, String evaluationStage) {

		return this.evaluationPlanDAO.findAllEvaluationPlanByAcademyLocations(academyLocationIdss, evaluationPlanNumber, evaluationPlanType, evaluationStage);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<CourseDetailAndDetailSeqIdModel> findAlllevelNameWithDetails(List<Long> academyLocationIdss, List<Long> sectionIdList, Long periodId, Long batchId, String evaluationLevel, Boolean isConsiderProgramTransfer, Boolean isConsolidated, List<Long> studentIdss, Boolean isGroupBy, List<String> evalLevelIds) {

		List<CourseDetailAndDetailSeqIdModel> returnList = new ArrayList<CourseDetailAndDetailSeqIdModel>();
		List<CourseDetailAndDetailSeqIdModel> intermidiateList = new ArrayList<>();
		List<Long> evaluationPlanIds = new ArrayList<>();
		Set<Long> cvIds = new HashSet<>();
		List<Long> batchIds = new ArrayList<>();
		// Include batches and course variants the students were transferred from
		if (Boolean.TRUE.equals(isConsiderProgramTransfer) && Boolean.TRUE.equals(isConsolidated) && studentIdss!=null && !studentIdss.isEmpty()) {
			// The second id of each transfer record is used as a batch id.
			List<NameValueModel> dataList = programBatchStudentDAO.findAllTransferData(new HashSet<>(studentIdss));
			for (NameValueModel nameValueModel : dataList) {
				batchIds.add(nameValueModel.getSecondId());
			} if(batchIds!=null && !batchIds.isEmpty()) {
				cvIds.addAll(evaluationPlanRankDAO.findAllCV(studentIdss, batchIds));
			}

		}
		// Added after the transfer batches, so the list always holds the given batch even when no
		// transfer data was found.
		batchIds.add(batchId);
		// Type courses are looked up for the given batch only, while type programs below also
		// cover the transfer batches.
		List<EvaluationTypeCourse> evaluationTypeCourses = evaluationTypeCourseDAO.findAllByCriteria(batchId, periodId, null, academyLocationIdss, null,evaluationLevel);
		List<EvaluationTypeProgram> evaluationTypePrograms = evaluationTypeProgramDAO.findAllByCriteria(batchIds, periodId, sectionIdList, academyLocationIdss, null, evalLevelIds);


		// With neither course nor program mappings, an empty list is returned, even when transfer
		// course variants were found.
		if((evaluationTypeCourses!=null&&!evaluationTypeCourses.isEmpty())||(evaluationTypePrograms!=null&&!evaluationTypePrograms.isEmpty())){

			for (EvaluationTypeCourse evaluationTypeCourse : evaluationTypeCourses) {
				cvIds.add(evaluationTypeCourse.getCourseVariant().getId());
			}
			List<Long> courseVariantIds = new ArrayList<>(cvIds);
			List<CourseDetailAndDetailSeqIdModel> evaluationPlans = new ArrayList<CourseDetailAndDetailSeqIdModel>();
			// The variant lookup is skipped when no course variant ids exist, leaving
			// evaluationPlans empty.
			if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
				// The evalLevelIds filter is applied only when listing plans. Other levels apply
				// it in their own queries below.
				if(EvaluationLevelEnum.EVALUATION_PLAN.toValue().equalsIgnoreCase(evaluationLevel)){
					evaluationPlans = evaluationTypeCourseDAO.findAllEvalPlanByVariantIds(courseVariantIds,null,periodId,isGroupBy,evalLevelIds);
				}
				else {
					evaluationPlans = evaluationTypeCourseDAO.findAllEvalPlanByVariantIds(courseVariantIds,null,periodId,isGroupBy,null);
				}
			}
			
			// Duplicates are dropped by the model's equals, and order is lost here. The final sort
			// restores a stable order.
			Set<CourseDetailAndDetailSeqIdModel> imPlan = new HashSet<>(evaluationPlans);
			for (CourseDetailAndDetailSeqIdModel nameValueModel : imPlan) {
				evaluationPlanIds.add(nameValueModel.getLevelId());
				// A null isGroupBy counts as grouping. The display value becomes plan number plus
				// variant name, for example "P1" and "CV1" give "P1/CV1". The model objects
				// themselves are changed.
				if (isGroupBy==null || isGroupBy==true) {
					nameValueModel.setValue(nameValueModel.getValue() + "/" + nameValueModel.getCourseVariantName());
				} else {
					nameValueModel.setValue(nameValueModel.getValue());
				}
				intermidiateList.add(nameValueModel);
			}
			Set<EvaluationTypeProgram> imOtherPlan = new HashSet<>(evaluationTypePrograms);
			Set<Long> otherPlanIds = new HashSet<>();
			// Program-based plans are added once per plan id and have no variant suffix. Entries
			// without a plan are ignored.
			for (EvaluationTypeProgram evaluationTypeProgram : imOtherPlan) {
				if (evaluationTypeProgram.getEvaluationPlan() != null) {
					if (!otherPlanIds.contains(evaluationTypeProgram.getEvaluationPlan().getId())) {
						evaluationPlanIds.add(evaluationTypeProgram.getEvaluationPlan().getId());
						CourseDetailAndDetailSeqIdModel nameValueModel = new CourseDetailAndDetailSeqIdModel();
						nameValueModel.setLevelId(evaluationTypeProgram.getEvaluationPlan().getId());
						nameValueModel.setValue(evaluationTypeProgram.getEvaluationPlan().getEvaluationPlanNumber());
						intermidiateList.add(nameValueModel);
						otherPlanIds.add(evaluationTypeProgram.getEvaluationPlan().getId());
					}
				}
			}

			// evaluationLevel must not be null from here on, since equalsIgnoreCase is called on
			// it. Only one of the following branches matches a given level.
			if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_PLAN.toValue())) {
				returnList.addAll(intermidiateList);
			}

			if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue())) {
				List<CourseDetailAndDetailSeqIdModel> levelOnes = evaluationPlanLevelOneService.findEvaluationPlanLevelOneByEvaluationPlanIds(evaluationPlanIds, courseVariantIds, batchIds, periodId, sectionIdList, isGroupBy, evalLevelIds);
				// Level ones are deduplicated by display value, not id: the first entry with a
				// given value is kept and later ones with other ids are dropped.
				Set<String> levelOnesSet = new HashSet<String>();
				for (CourseDetailAndDetailSeqIdModel level : levelOnes) {
					if(!(levelOnesSet.contains(level.getValue()))){
						levelOnesSet.add(level.getValue());
						returnList.add(level);
					}
				}
			}
			if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue())) {
				List<CourseDetailAndDetailSeqIdModel> levelTwos = evaluationPlanLevelTwoService.findEvaluationPlanLevelTwoByEvaluationPlans(evaluationPlanIds, courseVariantIds, batchIds,periodId, sectionIdList, isGroupBy, evalLevelIds);
				Set<CourseDetailAndDetailSeqIdModel> imSubType = new HashSet<>(levelTwos);
				returnList.addAll(imSubType);
			}
			if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue())) {
				List<CourseDetailAndDetailSeqIdModel> evaluationSequences = evaluationSequenceService.findEvaluationSequenceByEvaluationPlans(evaluationPlanIds, courseVariantIds, batchIds,periodId, sectionIdList, isGroupBy, evalLevelIds);
				Set<CourseDetailAndDetailSeqIdModel> imMethod = new HashSet<>(evaluationSequences);
				returnList.addAll(imMethod);
			}
			if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_EVENT.toValue())) {
				List<CourseDetailAndDetailSeqIdModel> evaluationSequenceDetails = evaluationSequenceDetailService.findEvaluationSequenceDetailByEvaluationPlans(evaluationPlanIds, courseVariantIds, isGroupBy, evalLevelIds);
				Set<CourseDetailAndDetailSeqIdModel> imEvent = new HashSet<>(evaluationSequenceDetails);
				returnList.addAll(imEvent);
			}

			// Null entries sort first. Values are trimmed, a null value counts as empty, and the
			// comparison is case-sensitive, so uppercase letters sort before lowercase.
			Collections.sort(returnList, new Comparator<CourseDetailAndDetailSeqIdModel>() {
				@Override
				public int compare(CourseDetailAndDetailSeqIdModel object1, CourseDetailAndDetailSeqIdModel object2) {
					if(object1==null&&object2==null)
						return 0;
					else if(object1==null)
						return -1;
					else if(object2==null)
						return 1;
					String value1 = object1.getValue() != null ? object1.getValue().trim() : "";
					String value2 = object2.getValue() != null ? object2.getValue().trim() : "";
					return value1.compareTo(value2);
				}
			});
			return returnList;
		}
		else{
			return returnList;
		}

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<NameValueModel> findAlllevelValueByLevelName(String evaluationLevel) {
		// A level other than type, subtype or method gives an empty list. A null level throws on
		// the first comparison.
		List<NameValueModel> returnList = new ArrayList<NameValueModel>();

		if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue())) {
			List<NameValueModel> evaluationTypeName = evaluationTypeDAO.findAllEvaluationTypeName();
			List<NameValueModel> otherCategoryName = evaluationPlanOtherCategoryDAO.findAllOtherCategory();
			// Categories are added before types. Because Collections.sort is stable, this order
			// only survives among equal values.
			returnList.addAll(otherCategoryName);
			returnList.addAll(evaluationTypeName);

		}

		if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue())) {
			List<NameValueModel> evaluationSubTypeName = evaluationSubTypeDAO.findAllEvaluationSubTypeName();
			List<NameValueModel> otherSubCategoryName = evaluationPlanOtherSubCategoryDAO.findAllOtherSubCategory();
			returnList.addAll(evaluationSubTypeName);
			returnList.addAll(otherSubCategoryName);
		}
		if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue())) {
			List<NameValueModel> methodNames = sequenceHeaderDAO.findAllMethodName();
			returnList.addAll(methodNames);
		}
		Collections.sort(returnList, new Comparator<NameValueModel>() {
			@Override
			public int compare(NameValueModel object1, NameValueModel object2) {
				// Every value must be non-null, or trimming throws during the sort.
				return object1.getValue().trim().compareTo(object2.getValue().trim());
			}
		});
		return returnList;

	}

}
