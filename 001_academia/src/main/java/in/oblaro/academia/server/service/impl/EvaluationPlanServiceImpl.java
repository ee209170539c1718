package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.server.dao.CourseVariantEventMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantMethodMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantSubTypeMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantTypeMappingDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.EvaluationPlanCoursesDAO;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationPlanOtherCategoryDAO;
import in.oblaro.academia.server.dao.EvaluationPlanOtherSubCategoryDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.EvaluationSubTypeDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.EvaluationTypeDAO;
import in.oblaro.academia.server.dao.EvaluationTypeProgramDAO;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.SequenceHeaderDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanAcademyLocation;
import in.oblaro.academia.server.entity.EvaluationPlanCourses;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.EvaluationPlanDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.EvaluationPlanLevelOneService;
import in.oblaro.academia.server.service.EvaluationPlanLevelTwoService;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.EvaluationPlanService;
import in.oblaro.academia.server.service.EvaluationRuleService;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.EvaluationSequenceService;
import in.oblaro.academia.server.service.ExaminationResultHistoryService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationPlanService")
public class EvaluationPlanServiceImpl extends GenericServiceImpl<EvaluationPlan> implements EvaluationPlanService{
	private static final String ACADMEMY_LOCATION_IDS = "ACADMEMY_LOCATION_IDS";
	private static final String ACADEMIC_TERM_ID = "ACADEMIC_TERM_ID";
	private static final String PERIOD_ID = "PERIOD_ID";

	private static final String BATCH_ID = "BATCH_ID";

	private static final String PROGRAM_ID = "PROGRAM_ID";
	public static final String TRANSFER_TYPE = "Transfer Type";
	public static final String TRANSFER_SUBTYPE = "Transfer Subtype";
	public static final String TRANSFER_METHOD = "Transfer Method";
	public static final String TRANSFER_EVENT = "Transfer Event";
	public static final String SUM = "SUM";
	public static final String EVAL_GROUP = "EVAL_GROUP";
	public static final String DOLLER_METHOD = "$METHOD";
	public static final String DOLLER_SUB = "$SUB";
	public static final String DOLLER_TYPE = "$TYPE";
	public static final String COUNT = "count";
	public static final String NO_DATA_FOR_SELECTED_CRITERIA = "There is no data for selected criteria";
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
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private EvaluationPlanCoursesDAO evaluationPlanCoursesDAO;
	
	@Autowired
	private EvaluationPlanAcademyLocationDAO evaluationPlanAcademyLocationDAO;

	@Autowired
	private EvaluationSequenceDAO evaluationSequenceDAO;
	
	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;

	@Autowired
	private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;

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
	private EvaluationPlanRankService evaluationPlanRankService;
	
	@Autowired
	private ExaminationResultHistoryService examinationResultHistoryService;

	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private MarkSheetDAO markSheetDAO;

	@Autowired
	private ReportTemplateService reportTemplateService;

	@Autowired
	private ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;

	@Autowired
	private SectionDAO sectionDAO;
	
	@Autowired
	private CourseVariantEventMappingDAO courseVariantEventMappingDAO;
	
	@Autowired
	private CourseVariantTypeMappingDAO courseVariantTypeMappingDAO;
	
	@Autowired
	private CourseVariantSubTypeMappingDAO courseVariantSubTypeMappingDAO;
	
	@Autowired
	private CourseVariantMethodMappingDAO courseVariantMethodMappingDAO;
	
	@Autowired
	private ExamEventDetailDAO examEventDetailDAO;
	
	@Autowired
	private GradeDAO gradeDAO;
	
	@Autowired
	private ExaminationResultDAO examinationResultDAO;
	
	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;
	@Autowired
	private CourseService courseService;
	
	EvaluationPlanServiceImpl() {
		super();
	}



	@Override
	public GenericDAO<EvaluationPlan, Long> getBaseDAO() {
		return evaluationPlanDAO;
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCoursesContainsInEvaluationPlans(String evaluationPlantype, Long academyLocationId, String name,Long facultyId,Boolean isForPlan) {
		return evaluationPlanDAO.findAllCoursesContainsInEvaluationPlans(evaluationPlantype,academyLocationId,name,facultyId,isForPlan);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvaluationPlansCorrespondingToCourse(Long courseId,Long catagoryId,String evaluationPlantype)
	{
		// evaluationPlantype must not be null, as it is dereferenced here. Only ACADEMICS plans
		// are looked up through the plan-course mappings, and then by courseId alone, so
		// catagoryId is ignored on this branch.
		if(evaluationPlantype.equalsIgnoreCase(EvaluationTypeEnum.ACADEMICS.toValue())) {
			List<NameValueModel> returnModel= evaluationPlanCoursesDAO.findAllPlans(evaluationPlantype, null, null, null, null, courseId, null, null, null, null, null, null, null, null, null);
			for (NameValueModel nameValueModel : returnModel) {
				// A null check flag counts as false, so every row is labelled either "Dynamic" or
				// "Non-Dynamic".
				if(Boolean.TRUE.equals(nameValueModel.getCheck())) {
					nameValueModel.setCode("Dynamic");
				}else {
					nameValueModel.setCode("Non-Dynamic");
				}
			}
			return returnModel;
		}else {
		return evaluationPlanDAO.findAllEvaluationPlansCorrespondingToCourse(courseId,catagoryId,evaluationPlantype);
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllEvaluationPlanGrid() {
		return evaluationPlanDAO.findAllEvaluationPlanGrid();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllEvaluationPlanByEvaluationPlanType(String evaluationPlanType, Long academyLocationId, String qry, Long courseId, Long academicTermId) {
		return evaluationPlanDAO.findAllEvaluationPlanByEvaluationPlanType(evaluationPlanType,academyLocationId, qry,courseId,academicTermId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllEvaluationPlanByCourse(Long courseId,Long externalCourseId, Long otherCategoryId, String evaluationPlanNumber) {
		return evaluationPlanDAO.findAllEvaluationPlanByCourse(courseId,externalCourseId,otherCategoryId,evaluationPlanNumber);
	}

	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllCourseVariantByEvalPlanId(Long evalPlanId) {
		return evaluationPlanDAO.findAllCourseVariantByEvalPlanId(evalPlanId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvaluationPlanByCourseAndEvaluationStage(Long courseId,Long externalCourseId, Long otherCategoryId, String evaluationStage, String status, String evaluationPlanNumber, String evaluationPlanType,Long programId,Long batchId,Long periodId,Long sectionId,Long academyLocationId,Long courseVariantId, List<Long> sectionIdss, Boolean whetherDynamicPlan, Long facultyId, Long academicTermId) {
		// A null plan type falls through to the course-based lookup. For OTHER, the course,
		// external course, course variant and dynamic-plan arguments are not used.
		if(evaluationPlanType!=null && evaluationPlanType.equalsIgnoreCase(EvaluationTypeEnum.OTHER.toValue())) {
			List<NameValueModel> lstOfAccessmentScheme = evaluationPlanDAO.findAllEvalPlanByCategoryId(otherCategoryId, evaluationStage, status, evaluationPlanNumber, evaluationPlanType,programId,batchId,periodId,sectionId,academyLocationId, sectionIdss, null, facultyId,false,academicTermId);
			// The query runs a second time, with the boolean argument set to true, only when the
			// first run returns no rows. An empty list is returned only if both runs find nothing.
			if(lstOfAccessmentScheme.isEmpty()) {
				lstOfAccessmentScheme = evaluationPlanDAO.findAllEvalPlanByCategoryId(otherCategoryId, evaluationStage, status, evaluationPlanNumber, evaluationPlanType,programId,batchId,periodId,sectionId,academyLocationId, sectionIdss, null, facultyId,true, academicTermId);
			}


	    	return lstOfAccessmentScheme;
	    	}else {
			return evaluationPlanDAO.findAllEvaluationPlanByCourseAndEvaluationStage(courseId,externalCourseId,otherCategoryId,evaluationStage,status,evaluationPlanNumber,evaluationPlanType,academyLocationId,courseVariantId,whetherDynamicPlan,academicTermId);
		}
	}
 
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findCourseByEvalPlanId(Long evalPlanId, String name, List<Long> academyLocationIds) {
		return evaluationPlanDAO.findCourseByEvalPlanId(evalPlanId, name,academyLocationIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvalPlanWhichStatusNotCompleted() {
		// Results are limited to the academy location of the logged-in user, not one given by the
		// caller.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		return evaluationPlanDAO.findAllEvalPlanWhichStatusNotCompleted(academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvalSequencesByEvalPlanId(Long evalPlanId) {
		return evaluationPlanDAO.findAllEvalSequencesByEvalPlanId(evalPlanId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findCourseByEvalSeqDetailId(Long evalSeqDetailId) {
		return evaluationPlanDAO.findCourseByEvalSeqDetailId(evalSeqDetailId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvaluationPlanNoBySearch(List<Long> academyLocationIdss,String evaluationPlanNumber) {
		return evaluationPlanDAO.findAllEvaluationPlanNoBySearch(academyLocationIdss,evaluationPlanNumber);
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EvaluationPlanDetailsModel findEvaluationPlanDetail(Long evalPlanId) {
		// The DAO result is assumed to be non-null, and its plan type must be non-null whenever
		// the inherit flag is true.
		EvaluationPlanDetailsModel model = evaluationPlanDAO.findEvaluationPlanDetail(evalPlanId);
		if (Boolean.TRUE.equals(model.getWhetherInheritplan())) {
			// The plan is loaded again by the model's own id. If the plan, its category or its
			// course is missing, the inherited id is set to null rather than failing.
			EvaluationPlan plan = evaluationPlanDAO.findById(model.getEvaluationPlanId());
			if (model.getEvaluationPlanType().equalsIgnoreCase(EvaluationTypeEnum.OTHER.toValue())) {
				model.setInheritedCategoryId(plan != null ? plan.getEvaluationPlanOtherCategory() != null?plan.getEvaluationPlanOtherCategory().getId():null : null);
			} else {
				model.setInheritedCourseId(plan!=null?plan.getCourse()!=null?plan.getCourse().getId():null:null);
			}
		}
		return model;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCourseVariantByCourseIds(List<Long> courseIds, Long academyLocationId, Boolean wheatherSchool) {
		return evaluationPlanDAO.findAllCourseVariantByCourseIds(courseIds, academyLocationId,wheatherSchool);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createAndCopyEvaluationPlan(Long evalPlanIdFromCopy, EvaluationPlan evaluationPlan) {
		EvaluationRuleGrid evaluationRuleGrid =  new EvaluationRuleGrid();
		Map<Long, EvaluationPlanLevelOne> planLevelOneMap = new HashMap<>();
		Map<Long, EvaluationPlanLevelTwo> planLevelTwoMap = new HashMap<>();
		Map<Long, EvaluationSequence> planLevelThreeMap = new HashMap<>();
		Map<Long, EvaluationSequenceDetail> planLevelFourMap = new HashMap<>();

		// This flag is forced to false on every plan created here, whatever the caller passed in.
		evaluationPlan.setIsLongDistance(false);
		
		// The plan must be persisted first, because its generated id is needed by the rule grid
		// and by every mapping row created below.
		Long createdId = this.create(evaluationPlan);
		evaluationRuleGrid.setEvaluationPlanId(createdId);
		// The id is written back onto the entity so the mapping rows below refer to the stored
		// plan.
		evaluationPlan.setId(createdId);

		if(evaluationPlan.getEvaluationPlanType().equalsIgnoreCase(EvaluationTypeEnum.ACADEMICS.toValue())) {
			EvaluationPlanCourses ePlanCourses = new EvaluationPlanCourses();
			ePlanCourses.setEvaluationPlan(evaluationPlan);
			ePlanCourses.setCourse(evaluationPlan.getCourse());
			// This is the only mapping created with the primary flag set to true. Copied course
			// mappings are always marked non-primary.
			ePlanCourses.setIsPrimaryCourse(true);
			this.evaluationPlanCoursesDAO.create(ePlanCourses);
			EvaluationPlanAcademyLocation epal = new EvaluationPlanAcademyLocation();
			// This is a reference built from the id alone. Only the id of the logged-in location
			// is used for the mapping row.
			AcademyLocation al = new AcademyLocation();
			al.setId(academiaHelper.getLoggedInAcademyLocationId());
			epal.setAcademyLocation(al);
			epal.setEvaluationPlan(evaluationPlan);
			this.evaluationPlanAcademyLocationDAO.create(epal);
		}
		else if (evaluationPlan.getEvaluationPlanType().equalsIgnoreCase(EvaluationTypeEnum.OTHER.toValue())) {
			EvaluationPlanAcademyLocation epal = new EvaluationPlanAcademyLocation();
			epal.setEvaluationPlan(evaluationPlan);
			AcademyLocation al = new AcademyLocation();
			al.setId(academiaHelper.getLoggedInAcademyLocationId());
			epal.setAcademyLocation(al);
			this.evaluationPlanAcademyLocationDAO.create(epal);
		}

		// Inheritance needs both the flag and a source plan id. When it applies, it takes
		// precedence, and the transfer-credit hierarchy is not created.
		if(Boolean.TRUE.equals(evaluationPlan.getWhetherInheritplan()) && evalPlanIdFromCopy!= null) {
			// Level zero of the rule grid is the new plan itself.
			evaluationRuleGrid.setRuleAppliedForLevelZeroId(createdId);
			// The same four maps, empty at this point, are passed to inheritPlan and then to
			// copyEvaluationPlanRules. The hierarchy must therefore be copied before the rules.
			inheritPlan(evalPlanIdFromCopy, evaluationPlan, evaluationRuleGrid, planLevelOneMap, planLevelTwoMap,
					planLevelThreeMap, planLevelFourMap);
			// Rules are read from the source plan, not from the new one.
			List<EvaluationRule> evalutionRules = this.evaluationRuleService.findAllRulesForEvalPlan(evalPlanIdFromCopy,null);
			this.evaluationRuleService.copyEvaluationPlanRules(evalPlanIdFromCopy,evaluationRuleGrid, planLevelOneMap, planLevelTwoMap,
					planLevelThreeMap, planLevelFourMap, evalutionRules);
			// Course mappings are copied last, after the primary mapping created above already
			// exists.
			createEvaluationPlanCourses(evalPlanIdFromCopy, createdId, evaluationPlan);
		}else if(Boolean.TRUE.equals(evaluationPlan.getWhetherPlanTransferCredit()) && EvaluationTypeEnum.ACADEMICS.toValue().equalsIgnoreCase(evaluationPlan.getEvaluationPlanType())){
			createSingleHierarchyForTransferCredit(createdId);
		}
		return createdId;
	}

	/**
	 * Copies the source plan's course mappings onto the new plan. It does nothing unless the plan
	 * is ACADEMICS and inherit-courses is set. The plan's course must be non-null on this path.
	 */
	private void createEvaluationPlanCourses(Long evalPlanIdFromCopy,Long createdPlanId,EvaluationPlan evaluationPlan) {
		if(evaluationPlan.getEvaluationPlanType().equalsIgnoreCase(EvaluationTypeEnum.ACADEMICS.toValue()) && Boolean.TRUE.equals(evaluationPlan.getWhetherInheritCourses())) {
			// The query also receives the new plan id and the primary course id along with the
			// source plan id.
			List<EvaluationPlanCourses> evaluationPlanCourses = this.evaluationPlanCoursesDAO.findAllPlanCourseByPlanId(evalPlanIdFromCopy,createdPlanId,evaluationPlan.getCourse().getId());
			List<EvaluationPlanCourses> evaluationPlanCoursesToSave = new ArrayList<>();
			evaluationPlanCourses.stream().forEach(evaluationPlanCourse->{
				EvaluationPlanCourses copyOfInstance = DAOUtil.<EvaluationPlanCourses>getCopyOfInstance(evaluationPlanCourse);
				// Clearing the id makes each copy a new row rather than an update of the source
				// plan's mapping.
				copyOfInstance.setId(null);
				// Copies are never primary, so the mapping created in createAndCopyEvaluationPlan
				// stays the plan's single primary course.
				copyOfInstance.setIsPrimaryCourse(false);
				copyOfInstance.setEvaluationPlan(evaluationPlan);
				evaluationPlanCoursesToSave.add(copyOfInstance);
			});
			// If no source mappings are found, createAll receives an empty list.
			this.evaluationPlanCoursesDAO.createAll(evaluationPlanCoursesToSave);
		}
	}
}
