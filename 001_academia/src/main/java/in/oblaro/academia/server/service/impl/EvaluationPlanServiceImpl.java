/*
 * Serves evaluation plans (assessment schemes) and the four levels beneath each plan: level-one
 * entries (types), level-two entries (subtypes), evaluation sequences (methods) and sequence
 * details (events). Most read methods pass their filters straight to a DAO. The write paths do
 * three kinds of work. Plan creation either copies another plan's hierarchy or builds a one-branch
 * transfer-credit hierarchy. Partial copies duplicate a single type, subtype or method. Status
 * changes cascade from a chosen level down through the course variant mappings of every level
 * beneath it. Copying walks the source depth-first and records, per level, a map from source id to
 * new entity, which the rule service then reads to re-point the copied rules. The rest of the
 * class computes mark statistics and builds Excel and PDF exports through the report template
 * service.
 */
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
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariantEventMapping;
import in.oblaro.academia.server.entity.EvaluationSubType;
import in.oblaro.academia.server.entity.EvaluationType;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.SequenceHeader;
import java.util.Date;
import in.oblaro.academia.server.entity.EvaluationPlanOtherCategory;
import in.oblaro.academia.server.entity.EvaluationPlanOtherSubCategory;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.server.entity.EvaluationTypeProgram;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.model.EvaluationPlanDetails;
import in.oblaro.academia.server.model.GradeDisributionModel;
import java.util.function.Function;
import java.util.stream.Collectors;
import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.server.entity.CourseVariantMethodMapping;
import in.oblaro.academia.server.entity.CourseVariantSubTypeMapping;
import in.oblaro.academia.server.entity.CourseVariantTypeMapping;
import in.oblaro.academia.server.entity.ExamEventDetail;
import in.oblaro.academia.common.enumeration.EvaluationOtherLevelEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.RepetitionTypeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.entity.EvaluationPlanCoursesReportModel;
import in.oblaro.academia.server.entity.EvaluationPlanExportReportModel;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.AssessmentDetailReport;
import java.util.LinkedHashMap;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.model.AnalysisDetails;
import in.oblaro.academia.server.model.CGPArange;
import in.oblaro.academia.server.model.CgpaAnalysisReportModel;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.ResultAnalysisReportModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import java.util.Arrays;
import java.util.LinkedHashSet;
import in.oblaro.academia.common.wsentity.WSCourseDetailAndDetailSeqId;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.CourseVariant;
import java.util.Optional;

/**
 * Registered as the bean evaluationPlanService. It extends the generic service, so the inherited
 * create and findById used below work on EvaluationPlan through the DAO returned by getBaseDAO.
 */
@Service("evaluationPlanService")
public class EvaluationPlanServiceImpl extends GenericServiceImpl<EvaluationPlan> implements EvaluationPlanService{
	/**
	 * These three keys have the same text as the literal keys the CGPA and result analysis report
	 * methods look up in their form parameters. The spelling has to match what the caller puts
	 * into the parameter map.
	 */
	private static final String ACADMEMY_LOCATION_IDS = "ACADMEMY_LOCATION_IDS";
	private static final String ACADEMIC_TERM_ID = "ACADEMIC_TERM_ID";
	private static final String PERIOD_ID = "PERIOD_ID";

	/**
	 * Same text as the batch key read from the report parameters by both GPA-related report
	 * methods.
	 */
	private static final String BATCH_ID = "BATCH_ID";

	private static final String PROGRAM_ID = "PROGRAM_ID";
	/**
	 * Same texts as the master names, level names and rule names that the transfer-credit path of
	 * this class creates or looks up, case-insensitively, when it builds a single-branch
	 * hierarchy.
	 */
	public static final String TRANSFER_TYPE = "Transfer Type";
	public static final String TRANSFER_SUBTYPE = "Transfer Subtype";
	public static final String TRANSFER_METHOD = "Transfer Method";
	public static final String TRANSFER_EVENT = "Transfer Event";
	/**
	 * Same text as the business rule that setCommonValueAndCreateEvaluationRule puts on every
	 * transfer-credit rule.
	 */
	public static final String SUM = "SUM";
	/**
	 * Same text as the evaluation group key read, as an Integer, by the CGPA analysis report.
	 */
	public static final String EVAL_GROUP = "EVAL_GROUP";
	/**
	 * Same suffixes as the ones the courses report appends to method, subtype and type names. The
	 * suffix keeps a method, a subtype and a type that share a display name apart in the report
	 * header list.
	 */
	public static final String DOLLER_METHOD = "$METHOD";
	public static final String DOLLER_SUB = "$SUB";
	public static final String DOLLER_TYPE = "$TYPE";
	/**
	 * Same text as the single key under which previousCount holds the highest serial number
	 * assigned so far in the courses report.
	 */
	public static final String COUNT = "count";
	/**
	 * Same text as the message of every validation exception that
	 * generateEvaluationPlanExportReport throws when the chosen export finds no rows.
	 */
	public static final String NO_DATA_FOR_SELECTED_CRITERIA = "There is no data for selected criteria";
	/**
	 * Selected by bean name. This is also the DAO handed to the generic base, so the inherited
	 * create, findById and update calls and the plan-specific queries here all go through one DAO.
	 */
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

	/**
	 * Dozer mapper with two uses. It makes field copies of hierarchy entities, whose ids are
	 * cleared before they are saved again as new rows. It also converts internal models into
	 * web-service models on the way out.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private EvaluationPlanRankService evaluationPlanRankService;
	
	/**
	 * Consulted only by deleteEvaluationPlan. Any non-zero count from it blocks the deletion.
	 */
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



	/**
	 * Supplies the DAO that the generic base service uses for its inherited operations, including
	 * the this.create, this.findById and update calls made throughout this class.
	 */
	@Override
	public GenericDAO<EvaluationPlan, Long> getBaseDAO() {
		return evaluationPlanDAO;
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCoursesContainsInEvaluationPlans(String evaluationPlantype, Long academyLocationId, String name,Long facultyId,Boolean isForPlan) {
		return evaluationPlanDAO.findAllCoursesContainsInEvaluationPlans(evaluationPlantype,academyLocationId,name,facultyId,isForPlan);
	}

	/**
	 * ACADEMICS plans are read from the plan-course link table, filtered only by course id and
	 * plan type. Each row's code is then labelled Dynamic or Non-Dynamic from its check flag.
	 * Every other type goes to the plan DAO with course, category and type. A null plan type
	 * throws NullPointerException at the first comparison.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvaluationPlansCorrespondingToCourse(Long courseId,Long catagoryId,String evaluationPlantype)
	{
		if(evaluationPlantype.equalsIgnoreCase(EvaluationTypeEnum.ACADEMICS.toValue())) {
			List<NameValueModel> returnModel= evaluationPlanCoursesDAO.findAllPlans(evaluationPlantype, null, null, null, null, courseId, null, null, null, null, null, null, null, null, null);
			for (NameValueModel nameValueModel : returnModel) {
				// Boolean.TRUE.equals treats a missing check flag as false, so rows without the
				// flag are labelled Non-Dynamic rather than failing.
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
	
	/**
	 * OTHER plans are looked up by category. The query runs first with its boolean argument false
	 * and, only if that returns nothing, again with true. The course, course variant and
	 * dynamic-plan arguments are not used on that path. Every other type, a null type included,
	 * goes to the course-and-stage query, which does not receive the program, batch, period or
	 * section filters.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvaluationPlanByCourseAndEvaluationStage(Long courseId,Long externalCourseId, Long otherCategoryId, String evaluationStage, String status, String evaluationPlanNumber, String evaluationPlanType,Long programId,Long batchId,Long periodId,Long sectionId,Long academyLocationId,Long courseVariantId, List<Long> sectionIdss, Boolean whetherDynamicPlan, Long facultyId, Long academicTermId) {
		if(evaluationPlanType!=null && evaluationPlanType.equalsIgnoreCase(EvaluationTypeEnum.OTHER.toValue())) {
			List<NameValueModel> lstOfAccessmentScheme = evaluationPlanDAO.findAllEvalPlanByCategoryId(otherCategoryId, evaluationStage, status, evaluationPlanNumber, evaluationPlanType,programId,batchId,periodId,sectionId,academyLocationId, sectionIdss, null, facultyId,false,academicTermId);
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

	/**
	 * The location comes from the logged-in user as reported by the helper; callers cannot choose
	 * another location through this method.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvalPlanWhichStatusNotCompleted() {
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


	/**
	 * For an inherited plan, the plan entity is loaded by the model's own plan id. From it the
	 * inherited category id is filled for OTHER plans, or the inherited course id for any other
	 * type. The nested ternaries leave the id null when the plan or its category or course is
	 * missing. A null model from the DAO would throw at the inherit check.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EvaluationPlanDetailsModel findEvaluationPlanDetail(Long evalPlanId) {
		EvaluationPlanDetailsModel model = evaluationPlanDAO.findEvaluationPlanDetail(evalPlanId);
		if (Boolean.TRUE.equals(model.getWhetherInheritplan())) {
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

	/**
	 * Creates a plan and returns its new id. The plan is linked to the logged-in academy location,
	 * and an ACADEMICS plan is also linked to its own course as primary course. After that, the
	 * method either copies another plan's hierarchy, rules and course links, or builds a
	 * one-branch hierarchy for an academic transfer-credit plan. The whole sequence runs in one
	 * read-write transaction, so a runtime exception during copying also rolls back the new plan
	 * row.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createAndCopyEvaluationPlan(Long evalPlanIdFromCopy, EvaluationPlan evaluationPlan) {
		// The rule grid carries the new ids at each level into the rule copier. The four maps link
		// each source id to its new entity, one map per level. inheritPlan fills them, and
		// copyEvaluationPlanRules reads them afterwards.
		EvaluationRuleGrid evaluationRuleGrid =  new EvaluationRuleGrid();
		Map<Long, EvaluationPlanLevelOne> planLevelOneMap = new HashMap<>();
		Map<Long, EvaluationPlanLevelTwo> planLevelTwoMap = new HashMap<>();
		Map<Long, EvaluationSequence> planLevelThreeMap = new HashMap<>();
		Map<Long, EvaluationSequenceDetail> planLevelFourMap = new HashMap<>();

		// A new plan always starts with the long-distance flag off. The transfer-credit levels
		// built later copy this flag from the plan.
		evaluationPlan.setIsLongDistance(false);
		
		// The plan is saved first because every child row needs its id. The generated id is
		// written back onto this same instance, which is the one the link rows and copied levels
		// reference.
		Long createdId = this.create(evaluationPlan);
		evaluationRuleGrid.setEvaluationPlanId(createdId);
		evaluationPlan.setId(createdId);

		// The plan type decides which link rows are created. ACADEMICS gets a primary-course link
		// plus a location link, OTHER gets only the location link, and any other type gets
		// neither. A null type throws here.
		if(evaluationPlan.getEvaluationPlanType().equalsIgnoreCase(EvaluationTypeEnum.ACADEMICS.toValue())) {
			EvaluationPlanCourses ePlanCourses = new EvaluationPlanCourses();
			ePlanCourses.setEvaluationPlan(evaluationPlan);
			ePlanCourses.setCourse(evaluationPlan.getCourse());
			ePlanCourses.setIsPrimaryCourse(true);
			this.evaluationPlanCoursesDAO.create(ePlanCourses);
			EvaluationPlanAcademyLocation epal = new EvaluationPlanAcademyLocation();
			// A transient AcademyLocation that carries only the id is enough for the link row; no
			// location entity is loaded.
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

		// Copying needs both the inherit flag and a source id. When either is missing, the
		// transfer-credit condition is checked instead, so a plan that was actually copied never
		// also receives the transfer-credit hierarchy.
		if(Boolean.TRUE.equals(evaluationPlan.getWhetherInheritplan()) && evalPlanIdFromCopy!= null) {
			// Level zero of the grid is the new plan itself, so the source's plan-level rules can
			// be pointed at it.
			evaluationRuleGrid.setRuleAppliedForLevelZeroId(createdId);
			inheritPlan(evalPlanIdFromCopy, evaluationPlan, evaluationRuleGrid, planLevelOneMap, planLevelTwoMap,
					planLevelThreeMap, planLevelFourMap);
			// The source rules are read only after the whole hierarchy has been copied, so the
			// four maps are complete when the rule service translates each rule to the new levels.
			List<EvaluationRule> evalutionRules = this.evaluationRuleService.findAllRulesForEvalPlan(evalPlanIdFromCopy,null);
			this.evaluationRuleService.copyEvaluationPlanRules(evalPlanIdFromCopy,evaluationRuleGrid, planLevelOneMap, planLevelTwoMap,
					planLevelThreeMap, planLevelFourMap, evalutionRules);
			// Course links are copied last; createEvaluationPlanCourses decides whether any are
			// copied at all.
			createEvaluationPlanCourses(evalPlanIdFromCopy, createdId, evaluationPlan);
		}else if(Boolean.TRUE.equals(evaluationPlan.getWhetherPlanTransferCredit()) && EvaluationTypeEnum.ACADEMICS.toValue().equalsIgnoreCase(evaluationPlan.getEvaluationPlanType())){
			// Reached only for ACADEMICS plans flagged as transfer credit that were not copied
			// from another plan.
			createSingleHierarchyForTransferCredit(createdId);
		}
		return createdId;
	}

	/**
	 * Works only for ACADEMICS plans whose inherit-courses flag is true. The DAO query receives
	 * the source plan id, the new plan id and the new plan's primary course id. Each returned link
	 * is copied, and its id is cleared so createAll inserts it as a new row. The copy is marked
	 * non-primary and attached to the new plan, so the primary link created earlier stays the only
	 * primary one.
	 */
	private void createEvaluationPlanCourses(Long evalPlanIdFromCopy,Long createdPlanId,EvaluationPlan evaluationPlan) {
		if(evaluationPlan.getEvaluationPlanType().equalsIgnoreCase(EvaluationTypeEnum.ACADEMICS.toValue()) && Boolean.TRUE.equals(evaluationPlan.getWhetherInheritCourses())) {
			List<EvaluationPlanCourses> evaluationPlanCourses = this.evaluationPlanCoursesDAO.findAllPlanCourseByPlanId(evalPlanIdFromCopy,createdPlanId,evaluationPlan.getCourse().getId());
			List<EvaluationPlanCourses> evaluationPlanCoursesToSave = new ArrayList<>();
			evaluationPlanCourses.stream().forEach(evaluationPlanCourse->{
				EvaluationPlanCourses copyOfInstance = DAOUtil.<EvaluationPlanCourses>getCopyOfInstance(evaluationPlanCourse);
				copyOfInstance.setId(null);
				copyOfInstance.setIsPrimaryCourse(false);
				copyOfInstance.setEvaluationPlan(evaluationPlan);
				evaluationPlanCoursesToSave.add(copyOfInstance);
			});
			this.evaluationPlanCoursesDAO.createAll(evaluationPlanCoursesToSave);
		}
	}

	/**
	 * Builds exactly one type, one subtype, one method and one event under a transfer-credit plan,
	 * each with weight 100, and then links them with four SUM rules. The plan is reloaded by id,
	 * and each created level is reloaded by its returned id before it becomes the parent of the
	 * next. This way every child points at a persisted entity.
	 */
	private void createSingleHierarchyForTransferCredit(Long createdId) {
		EvaluationPlan evaluationPlan = this.findById(createdId);
		Course course = this.courseService.findById(evaluationPlan.getCourse().getId());
		String minMarksOrGrade = course.getCourseCutOff();
		String maxMarksOrGarde = course.getCourseMaxMark();
		
		// When the course has a parent course, the bounds come from the parent's cut-off and
		// maximum, replacing the course's own values.
		if(course.getParentCourse()!=null){
			Course parentCourse = this.courseService.findById(course.getParentCourse().getId());
			minMarksOrGrade = parentCourse.getCourseCutOff();
			maxMarksOrGarde = parentCourse.getCourseMaxMark();
		}
		
		// Any setting other than G, compared case-insensitively, is treated as marks; a null
		// setting throws here. The grade type is always taken from the course itself, even when
		// the bounds came from its parent.
		String marksOrGrade = "MARK";
		String gradeType = null;
		if(course.getCourseMarksGrades().equalsIgnoreCase("G")){
			marksOrGrade = "GRADE";
			gradeType = course.getCourseGradeType();
		}
		
		// The order matters. Each level needs its saved parent, so the type, subtype, method and
		// event are created top-down, and the rules come last, once all four entities exist.
		Long levelOndId = this.createTypeHierarchyForTransferCredit(evaluationPlan,marksOrGrade,minMarksOrGrade,maxMarksOrGarde,gradeType);
		EvaluationPlanLevelOne evaluationPlanLevelOne = this.evaluationPlanLevelOneService.findById(levelOndId);
		Long levelTwoId = this.createSubTypeHierarchyForTransferCredit(evaluationPlanLevelOne,evaluationPlan,marksOrGrade,minMarksOrGrade,maxMarksOrGarde,gradeType);
		EvaluationPlanLevelTwo evaluationPlanLevelTwo = this.evaluationPlanLevelTwoService.findById(levelTwoId);

		Long methodId = this.createMethodHierarchyForTransferCredit(evaluationPlanLevelTwo,evaluationPlan,marksOrGrade,minMarksOrGrade,maxMarksOrGarde,gradeType);
		EvaluationSequence evaluationSequence = this.evaluationSequenceService.findById(methodId);

		Long eventId = this.createEventHierarchyForTransferCredit(evaluationSequence,marksOrGrade,minMarksOrGrade,maxMarksOrGarde,gradeType);
		EvaluationSequenceDetail evaluationSequenceDetail = this.evaluationSequenceDetailService.findById(eventId);

		this.createEvaluationRule(evaluationPlan,evaluationPlanLevelOne,evaluationPlanLevelTwo,evaluationSequence,evaluationSequenceDetail);
	}

	/**
	 * Creates four rules, each linking one level to the level directly below it: plan to type,
	 * type to subtype, subtype to method and method to event. Each rule is named after the child
	 * level it applies on.
	 */
	private void createEvaluationRule(EvaluationPlan evaluationPlan, EvaluationPlanLevelOne evaluationPlanLevelOne,
			EvaluationPlanLevelTwo evaluationPlanLevelTwo, EvaluationSequence evaluationSequence,
			EvaluationSequenceDetail evaluationSequenceDetail) {
		//Evaluation Type
		EvaluationRule evaluationTypeRule = new EvaluationRule();
		evaluationTypeRule.setRuleAppliedForLevelZero(evaluationPlan);
		evaluationTypeRule.setRuleAppliedOnLevelOne(evaluationPlanLevelOne);
		setCommonValueAndCreateEvaluationRule(evaluationTypeRule, evaluationPlan, "Transfer Type");

		//Evaluation SubType
		EvaluationRule evaluationSubTypeRule = new EvaluationRule();
		evaluationSubTypeRule.setRuleAppliedForLevelOne(evaluationPlanLevelOne);
		evaluationSubTypeRule.setRuleAppliedOnLevelTwo(evaluationPlanLevelTwo);
		setCommonValueAndCreateEvaluationRule(evaluationSubTypeRule, evaluationPlan, "Transfer Subtype");

		//Evaluation Sequence
		EvaluationRule evaluationSequenceRule = new EvaluationRule();
		evaluationSequenceRule.setRuleAppliedForLevelTwo(evaluationPlanLevelTwo);
		evaluationSequenceRule.setRuleAppliedOnLevelThree(evaluationSequence);
		setCommonValueAndCreateEvaluationRule(evaluationSequenceRule, evaluationPlan, "Transfer Method");

		//Evaluation Detail Sequence
		EvaluationRule evaluationEventRule = new EvaluationRule();
		evaluationEventRule.setRuleAppliedForLevelThree(evaluationSequence);
		evaluationEventRule.setRuleAppliedOnLevelFour(evaluationSequenceDetail);
		setCommonValueAndCreateEvaluationRule(evaluationEventRule, evaluationPlan, "Transfer Event");
	}

	/**
	 * Shared tail for the transfer-credit rules. The caller has already set the for and on levels;
	 * this fills the SUM business rule, the plan and the name, then saves through the rule
	 * service.
	 */
	private void setCommonValueAndCreateEvaluationRule(EvaluationRule evaluationRule, EvaluationPlan evaluationPlan,
			String ruleName) {
		evaluationRule.setBusinessRule("SUM");
		evaluationRule.setEvaluationPlan(evaluationPlan);
		evaluationRule.setRuleName(ruleName);
		this.evaluationRuleService.create(evaluationRule);
		
	}

	/**
	 * Creates the single transfer event with fixed defaults. It has status CONDUCTED, weight 100,
	 * every planned date set to now, and is mandatory for attendance and evaluation. Automatic
	 * student enrolment is on, and most optional features are off. The id of the saved event is
	 * returned for the caller to reload.
	 */
	private Long createEventHierarchyForTransferCredit(EvaluationSequence evaluationSequence, String  marksOrGrade,String minMarksOrGrade,String maxMarksOrGarde,String gradeType) {
		EvaluationSequenceDetail model = new EvaluationSequenceDetail();
		model.setDetailSequenceNumber("Transfer Event");
		model.setMarksOrGrade(marksOrGrade);
		model.setEvaluationBasedDetention(false);
		model.setEvaluationSequence(evaluationSequence);
		model.setEvaluationSequence(evaluationSequence);
		model.setFeedbackQuestionnaire("Depend on other Field");
		model.setIsAssignmentEvaluation(false);
		model.setMandatoryForAttendance(true);
		model.setMandatoryForEvaluation(true);
		model.setModeOfAdministration("ONLINE_STAGGERED");
		model.setNotificationNoOfDays(1);
		model.setPartOfEvaluationGroup(false);
		model.setPlannedDate(new Date());
		model.setPlannedOn(new Date());
		model.setPlannedTill(new Date());
		model.setCreatedDate(new Date());
		model.setRandomSelectionApplicable(false);
		model.setRuleForEquivalentEvent("LATEST");
		model.setStatus(EvaluationPlanStatusEnum.CONDUCTED.toValue());
		model.setTestAdministrationMode("OTHERS");
		model.setWeightage(100d);
		model.setWhetherShowInMarksheet(true);

		model.setWhetherShowInMarksheet(true);
		model.setWhetherAnsAvailableForReview(false);
		model.setWhetherATKTRequired(false);
		model.setWhetherAutoEnrollStudent(true);
		model.setWhetherBatches(false);
		model.setWhetherDetailSeqEquivalent(false);
		model.setWhetherEvalAnonymous(false);
		model.setWhetherExceptionToTime(false);
		model.setWhetherLimitedSetOfStudent(false);
		model.setWhetherObjectTypeQuestions(false);
		model.setWhetherPassingCritical(false);
		model.setWhetherPrimaryDetailSequence(false);
		model.setWhetherResultApproved(false);
		model.setWhetherRevaluationApplicable(false);
		model.setWhetherShowGraceMarks(false);
		model.setWhetherShowHallTicketNo(false);
		model.setWhetherShowInMarksheet(false);
		model.setWhetherShowPenaltyMarks(false);
		model.setWhetherSurpriseTest(false);

		model.setWhetherWrittenTest(false);

		// On the MARK path the bound texts are parsed as doubles: a cut-off of 40 and a maximum of
		// 100 become 40.0 and 100.0. Non-numeric text throws NumberFormatException. On the grade
		// path the same texts are stored unchanged as minimum and maximum grade, together with the
		// grade type.
		if("MARK".equalsIgnoreCase(marksOrGrade)){
			model.setMinMarks(Double.parseDouble(minMarksOrGrade));
			model.setMaxMarks(Double.parseDouble(maxMarksOrGarde));
		}else{
			model.setGradeType(gradeType);
			model.setMinGrade(minMarksOrGrade);
			model.setMaxGrade(maxMarksOrGarde);
		}

		// After saving, the event is attached to every type-course link that the DAO finds for it;
		// when none is found, no mapping is made. The generated id is set on the model first
		// because the mappings reference it.
		Long eventId = this.evaluationSequenceDetailService.create(model);
		List<Long> typeCourseIds = evaluationTypeCourseDAO.findAllTypeCourseIdByEventId(eventId);
		if (!typeCourseIds.isEmpty()) {
			model.setId(eventId);
			this.createCourseVariantEventMappingForAcademics(model, typeCourseIds);
		}
		
		return eventId;
	}

	/**
	 * Creates one mapping row per type-course id, each pointing at a transient
	 * EvaluationTypeCourse that carries only the id. Assignment or dynamic events start as
	 * CONDUCTED and all others as pending. The transfer event has its assignment flag set to false
	 * and its dynamic flag left unset, so its mappings start as pending.
	 */
	private void createCourseVariantEventMappingForAcademics(EvaluationSequenceDetail evaluationSequenceDetail, List<Long> typeCourseIds){
		for (Long typeCourseId : typeCourseIds) {
			CourseVariantEventMapping courseVariantEventMapping = new CourseVariantEventMapping();
			courseVariantEventMapping.setEvaluationSequenceDetail(evaluationSequenceDetail);
			EvaluationTypeCourse evaluationTypeCourse = new EvaluationTypeCourse();
			evaluationTypeCourse.setId(typeCourseId);
			courseVariantEventMapping.setEvaluationTypeCourse(evaluationTypeCourse);
			if (Boolean.TRUE.equals(evaluationSequenceDetail.getIsAssignmentEvaluation()) 
					|| Boolean.TRUE.equals(evaluationSequenceDetail.getWhetherDynamicEvent())) {
				courseVariantEventMapping.setEventStatus(EvaluationPlanStatusEnum.CONDUCTED.getCodeValue());
			} else {
				courseVariantEventMapping.setEventStatus(EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue());
			}
			this.courseVariantEventMappingDAO.create(courseVariantEventMapping);
		}
		
	}

	/**
	 * Creates the type level with PENDING status and level value 100, carrying the plan's
	 * long-distance flag and the shared bounds. Its master and names come from setEvaluationType.
	 * It is then saved, and the level-one service updates the course variant mappings for the new
	 * id before that id is returned.
	 */
	private Long createTypeHierarchyForTransferCredit(EvaluationPlan evaluationPlan,String marksOrGrade,String minMarksOrGrade,String maxMarksOrGarde,String gradeType) {
		EvaluationPlanLevelOne model = new EvaluationPlanLevelOne();
		model.setIsLongDistance(evaluationPlan.getIsLongDistance());
		model.setEvalPlanLevelOneStatus("Pending".toUpperCase());
		model.setEvaluationPlan(evaluationPlan);
		model.setLevelValue(100d);

		model.setWhetherShowInMarksheet(true);
		model.setMarksOrGrade(marksOrGrade);
		model.setMinMarksOrGrade(minMarksOrGrade);
		model.setMaxMarksOrGrade(maxMarksOrGarde);
		model.setGradeType(gradeType);
		model.setWhetherCalculateAverage(false);
		model.setWhetherRemark(false);
		model.setWhetherPassingCritical(false);


		// The master type has to be resolved before the save, because it supplies the level name
		// and the marksheet name.
		setEvaluationType(model);
		Long levelOneId = this.evaluationPlanLevelOneService.create(model);
		this.evaluationPlanLevelOneService.updateCourseVariantMappingByTypeId(levelOneId);
		return levelOneId;
	}

	/**
	 * Same shape as the type level, one step lower. It sits under the given level one, its master
	 * and names come from setEvaluationSubType, and the level-two service updates its course
	 * variant mappings after the save.
	 */
	private Long createSubTypeHierarchyForTransferCredit(EvaluationPlanLevelOne evaluationPlanLevelOne,EvaluationPlan evaluationPlan,String marksOrGrade,String minMarksOrGrade,String maxMarksOrGarde,String gradeType) {
		EvaluationPlanLevelTwo model = new EvaluationPlanLevelTwo();
		model.setIsLongDistance(evaluationPlan.getIsLongDistance());
		model.setEvaluationPlan2LevelStatus("Pending".toUpperCase());
		model.setEvaluationPlanLevelOne(evaluationPlanLevelOne);
		model.setLevelValue(100d);
		model.setWhetherShowInMarksheet(true);
		model.setMarksOrGrade(marksOrGrade);
		model.setMinMarksOrGrade(minMarksOrGrade);
		model.setMaxMarksOrGrade(maxMarksOrGarde);
		model.setGradeType(gradeType);
		model.setWhetherCalculateAverage(false);
		model.setWhetherRemark(false);
		model.setWhetherPassingCritical(false);
		
		setEvaluationSubType(model);
		Long levelTwoId = this.evaluationPlanLevelTwoService.create(model);
		this.evaluationPlanLevelTwoService.updateCourseVariantMappingBySubTypeId(levelTwoId);
		return levelTwoId;
	}

	/**
	 * Same shape for the method. Weight 100 goes into the sequence weightage and the parent is the
	 * given level two. The sequence header comes from setEvaluationMethod, and the course variant
	 * mappings are updated after the save.
	 */
	private Long createMethodHierarchyForTransferCredit(EvaluationPlanLevelTwo evaluationPlanLevelTwo,EvaluationPlan evaluationPlan,String marksOrGrade,String minMarksOrGrade,String maxMarksOrGarde,String gradeType) {
		EvaluationSequence model = new EvaluationSequence();
		model.setIsLongDistance(evaluationPlan.getIsLongDistance());
		model.setEvalSequenceStatus("Pending".toUpperCase());
		model.setEvaluationPlanLevelTwo(evaluationPlanLevelTwo);
		model.setEvalSequenceWeightage(100d);
		model.setWhetherShowInMarksheet(true);
		model.setMarksOrGrade(marksOrGrade);
		model.setMinMarksOrGrade(minMarksOrGrade);
		model.setMaxMarksOrGrade(maxMarksOrGarde);
		model.setGradeType(gradeType);
		model.setWhetherCalculateAverage(false);
		model.setWhetherRemark(false);
		model.setWhetherPassingCritical(false);

		setEvaluationMethod(model);
		Long methodId = this.evaluationSequenceService.create(model);
		this.evaluationSequenceService.updateCourseVariantMappingByMethodId(methodId);
		return methodId;
	}

	/**
	 * Find-or-create for the Transfer Type master. It scans all type names case-insensitively;
	 * when several match, the last one in list order wins, because each match overwrites the slot.
	 * If none exists, a new master is saved and the literal name is used. Otherwise the stored
	 * name, with its own casing, becomes both the level name and the marksheet name.
	 */
	private void setEvaluationType(EvaluationPlanLevelOne model) {
		List<NameValueModel> evaluationTypeList = this.evaluationTypeDAO.findAllEvaluationTypeName();
		// A one-element array lets the lambda record the match, since a local variable captured by
		// a lambda must be effectively final.
		Long[] isTypeExist = {null};
		evaluationTypeList.stream().forEach(evalType -> {
			if("Transfer Type".equalsIgnoreCase(evalType.getValue())) {
				isTypeExist[0] = evalType.getId();
			}
		});
	
		if(isTypeExist[0] == null) {
			EvaluationType evaluationType = new EvaluationType();
			evaluationType.setEvaluationType("Transfer Type");
			Long evalTypeId = this.evaluationTypeDAO.create(evaluationType);
			evaluationType.setId(evalTypeId);
			model.setEvaluationType(evaluationType);
			model.setLevelName("Transfer Type");
			model.setPrintNameInMarksheet("Transfer Type");
		} else {
			EvaluationType evaluationType = this.evaluationTypeDAO.findById(isTypeExist[0]);
			model.setEvaluationType(evaluationType);
			model.setLevelName(evaluationType.getEvaluationType());
			model.setPrintNameInMarksheet(evaluationType.getEvaluationType());
		}
	}

	/**
	 * Same find-or-create rule for the Transfer Subtype master. The last case-insensitive match
	 * wins, a new master is created when there is none, and the stored name is reused for the
	 * level and marksheet names.
	 */
	private void setEvaluationSubType(EvaluationPlanLevelTwo model) {
		List<NameValueModel> evaluationSubTypeList = this.evaluationSubTypeDAO.findAllEvaluationSubTypeName();
		Long[] isSubtypeExist = {null};
		evaluationSubTypeList.stream().forEach(evalSubType -> {
			if("Transfer Subtype".equalsIgnoreCase(evalSubType.getValue())) {
				isSubtypeExist[0] = evalSubType.getId();
			}
		});
	
		if(isSubtypeExist[0] == null) {
			EvaluationSubType evaluationSubType = new EvaluationSubType();
			evaluationSubType.setEvaluationSubType("Transfer Subtype");
			Long evalSubtypeId = this.evaluationSubTypeDAO.create(evaluationSubType);
			evaluationSubType.setId(evalSubtypeId);
			model.setEvaluationSubType(evaluationSubType);
			model.setLevelName("Transfer Subtype");
			model.setPrintNameInMarksheet("Transfer Subtype");
		} else {
			EvaluationSubType evaluationsubType = this.evaluationSubTypeDAO.findById(isSubtypeExist[0]);
			model.setEvaluationSubType(evaluationsubType);
			model.setLevelName(evaluationsubType.getEvaluationSubType());
			model.setPrintNameInMarksheet(evaluationsubType.getEvaluationSubType());
		}
	}

	/**
	 * Same find-or-create rule for the method header, with two differences: the marksheet name is
	 * always the literal Transfer Method, even when an existing header with other casing is
	 * reused, and no level name is set.
	 */
	private void setEvaluationMethod(EvaluationSequence model) {
		List<NameValueModel> evaluationMethoList = this.sequenceHeaderDAO.findAllMethodName();
		Long[] isMethoExist = {null};
		evaluationMethoList.stream().forEach(evalSeq -> {
			if("Transfer Method".equalsIgnoreCase(evalSeq.getValue())) {
				isMethoExist[0] = evalSeq.getId();
			}
		});
	
		if(isMethoExist[0] == null) {
			SequenceHeader sequenceHeader = new SequenceHeader();
			sequenceHeader.setSequenceName("Transfer Method");
			Long sequenceHeaderId = this.sequenceHeaderDAO.create(sequenceHeader);
			sequenceHeader.setId(sequenceHeaderId);
			model.setSequenceHeader(sequenceHeader);
			model.setPrintNameInMarksheet("Transfer Method");
		} else {
			SequenceHeader sequenceHeader = this.sequenceHeaderDAO.findById(isMethoExist[0]);
			model.setSequenceHeader(sequenceHeader);
			model.setPrintNameInMarksheet("Transfer Method");
		}
	}


	/**
	 * Duplicates one type inside the given plan under a new name, together with all its subtypes,
	 * methods and events, and then copies the rules. evaluationLevelId is treated as an
	 * other-category id when the source type belongs to an other category, and as an evaluation
	 * type id otherwise. Returns the new level-one id.
	 */
	@Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long copyEvaluationType(Long copyFromLevelOneId, Long evaluationLevelId, String evaluationPlanLevelOneName, Long evaluationPlanId){
		EvaluationRuleGrid evaluationRuleGrid = new EvaluationRuleGrid();
		evaluationRuleGrid.setEvaluationPlanId(evaluationPlanId);
		Map<Long, EvaluationPlanLevelOne> planLevelOneMap = new HashMap<Long, EvaluationPlanLevelOne>();
		Map<Long, EvaluationPlanLevelTwo> planLevelTwoMap = new HashMap<Long, EvaluationPlanLevelTwo>();
		Map<Long, EvaluationSequence> planLevelThreeMap = new HashMap<Long, EvaluationSequence>();
		Map<Long, EvaluationSequenceDetail> planLevelFourMap = new HashMap<Long, EvaluationSequenceDetail>();
		EvaluationPlanLevelOne evalPlanLevelOne = evaluationPlanLevelOneDAO.findById(copyFromLevelOneId);
		// The source id is kept before mapping because all four maps are keyed by source ids, and
		// the rule copier looks up the new entities through those keys.
		Long oldId = Long.valueOf(evalPlanLevelOne.getId());
		// Dozer produces a field copy. Its id is cleared and its status, passing-critical and
		// repetition settings are reset below, so the copy saves as a fresh pending row that is
		// neither passing-critical nor repeated.
		EvaluationPlanLevelOne evalPlanLevelOneNew = mapper.map(evalPlanLevelOne, EvaluationPlanLevelOne.class);
		evalPlanLevelOneNew.setLevelName(evaluationPlanLevelOneName);
		evalPlanLevelOneNew.setPrintNameInMarksheet(evaluationPlanLevelOneName);
		if (evalPlanLevelOne.getEvaluationPlanOtherCategory() != null) {
			EvaluationPlanOtherCategory otherCategory = new EvaluationPlanOtherCategory();
			otherCategory.setId(evaluationLevelId);
			evalPlanLevelOneNew.setEvaluationPlanOtherCategory(otherCategory);
		} else {
			EvaluationType evaluationType = new EvaluationType();
			evaluationType.setId(evaluationLevelId);
			evalPlanLevelOneNew.setEvaluationType(evaluationType);
		}
		evalPlanLevelOneNew.setEvalPlanLevelOneStatus(EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue());
		evalPlanLevelOneNew.setId(null);
		evalPlanLevelOneNew.setWhetherPassingCritical(false);
		evalPlanLevelOneNew.setRepetitionType(null);
		evalPlanLevelOneNew.setRepeatedEvent(null);
		Long generatedLevelOneId = evaluationPlanLevelOneService.create(evalPlanLevelOneNew);
		evalPlanLevelOneNew.setId(generatedLevelOneId);
		evaluationPlanLevelOneService.updateCourseVariantMappingByTypeId(generatedLevelOneId);
		// Keying the copy by the source id lets the rule copier translate rules that referred to
		// the source type into rules for the copy.
		planLevelOneMap.put(oldId, evalPlanLevelOneNew);
		evaluationRuleGrid.setRuleAppliedForLevelOneId(generatedLevelOneId);
		inheritLevelTwo(oldId, evalPlanLevelOneNew, evaluationRuleGrid, planLevelTwoMap, planLevelThreeMap, planLevelFourMap);
		// Rules are read for the whole plan, and only after the descendants have been copied, so
		// the subtree maps are complete when copyEvaluationPlanRules uses them.
		List<EvaluationRule> evalutionRules = this.evaluationRuleService.findAllRulesForEvalPlan(evaluationPlanId, null);
		this.evaluationRuleService.copyEvaluationPlanRules(evaluationPlanId, evaluationRuleGrid, planLevelOneMap, planLevelTwoMap, planLevelThreeMap, planLevelFourMap, evalutionRules);
		// A second grid that names only the source type lets createParentRule find the rule
		// applied on that source type and clone it for the copy.
		EvaluationRuleGrid data = new EvaluationRuleGrid();
		data.setRuleAppliedForLevelOneId(copyFromLevelOneId);
		createParentRule(evalutionRules, data, evalPlanLevelOneNew, null, null);
		return generatedLevelOneId;
	}

	// Copies the first rule applied on the source level onto the newly created level.
	private void createParentRule(List<EvaluationRule> evalutionRules, EvaluationRuleGrid data, EvaluationPlanLevelOne newLevelOne, EvaluationPlanLevelTwo newLevelTwo, EvaluationSequence newLevelThree) {
		// Each block runs only when both the source id in data and the matching new level are
		// given. The three copy methods each pass one new level and nulls for the others, so
		// exactly one block runs per call. The break means only the first matching rule in list
		// order is cloned.
		if (data.getRuleAppliedForLevelOneId() != null && newLevelOne != null) {
			for (EvaluationRule rule : evalutionRules) {
				if (rule.getRuleAppliedOnLevelOne() != null && 
				        rule.getRuleAppliedOnLevelOne().getId().equals(data.getRuleAppliedForLevelOneId())) {
					// The copy's id is cleared so it inserts as a new rule, and its applied-on
					// level is replaced with the new level. Every other field is whatever the copy
					// carries over from the source rule.
					EvaluationRule evaluationRule = DAOUtil.getCopyOfInstance(rule);
					evaluationRule.setId(null);
					evaluationRule.setRuleAppliedOnLevelOne(newLevelOne);
					this.evaluationRuleService.create(evaluationRule);
					break;
				}
			}
		}
		if (data.getRuleAppliedForLevelTwoId() != null && newLevelTwo != null) {
			for (EvaluationRule rule : evalutionRules) {
				if (rule.getRuleAppliedOnLevelTwo() != null && 
				        rule.getRuleAppliedOnLevelTwo().getId().equals(data.getRuleAppliedForLevelTwoId())) {
					EvaluationRule evaluationRule = DAOUtil.getCopyOfInstance(rule);
					evaluationRule.setId(null);
					evaluationRule.setRuleAppliedOnLevelTwo(newLevelTwo);
					this.evaluationRuleService.create(evaluationRule);
					break;
				}
			}
		}
		if (data.getRuleAppliedForLevelThreeId() != null && newLevelThree != null) {
			for (EvaluationRule rule : evalutionRules) {
				if (rule.getRuleAppliedOnLevelThree() != null && 
				        rule.getRuleAppliedOnLevelThree().getId().equals(data.getRuleAppliedForLevelThreeId())) {
					EvaluationRule evaluationRule = DAOUtil.getCopyOfInstance(rule);
					evaluationRule.setId(null);
					evaluationRule.setRuleAppliedOnLevelThree(newLevelThree);
					this.evaluationRuleService.create(evaluationRule);
					break;
				}
			}
		}
	}

	/**
	 * Same flow as copyEvaluationType, one level lower. The copy takes the new name and either an
	 * other-subcategory id or a subtype id, chosen by whether the source has an other subcategory.
	 * Its methods and events are copied beneath it. The level-one map goes to the rule copier as
	 * null, since no type was copied.
	 */
	@Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long copyEvaluationSubType(Long copyFromLevelTwoId, Long evaluationLevelId, String evaluationPlanLevelTwoName, Long evaluationPlanId) {
		EvaluationRuleGrid evaluationRuleGrid = new EvaluationRuleGrid();
		evaluationRuleGrid.setEvaluationPlanId(evaluationPlanId);
		Map<Long, EvaluationPlanLevelTwo> planLevelTwoMap = new HashMap<Long, EvaluationPlanLevelTwo>();
		Map<Long, EvaluationSequence> planLevelThreeMap = new HashMap<Long, EvaluationSequence>();
		Map<Long, EvaluationSequenceDetail> planLevelFourMap = new HashMap<Long, EvaluationSequenceDetail>();
		EvaluationPlanLevelTwo evalPlanLevelTwo = evaluationPlanLevelTwoDAO.findById(copyFromLevelTwoId);
		Long oldId = Long.valueOf(evalPlanLevelTwo.getId());
		EvaluationPlanLevelTwo evalPlanLevelTwoNew = mapper.map(evalPlanLevelTwo, EvaluationPlanLevelTwo.class);
		evalPlanLevelTwoNew.setLevelName(evaluationPlanLevelTwoName);
		evalPlanLevelTwoNew.setPrintNameInMarksheet(evaluationPlanLevelTwoName);
		if (evalPlanLevelTwo.getEvaluationPlanOtherSubCategory() != null) {
			EvaluationPlanOtherSubCategory otherSubCategory = new EvaluationPlanOtherSubCategory();
			otherSubCategory.setId(evaluationLevelId);
			evalPlanLevelTwoNew.setEvaluationPlanOtherSubCategory(otherSubCategory);
		} else {
			EvaluationSubType evaluationSubType = new EvaluationSubType();
			evaluationSubType.setId(evaluationLevelId);
			evalPlanLevelTwoNew.setEvaluationSubType(evaluationSubType);
		}
		evalPlanLevelTwoNew.setEvaluationPlan2LevelStatus(EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue());
		evalPlanLevelTwoNew.setId(null);
		evalPlanLevelTwoNew.setWhetherPassingCritical(false);
		evalPlanLevelTwoNew.setRepetitionType(null);
		evalPlanLevelTwoNew.setRepeatedEvent(null);
		Long generatedLevelTwoId = evaluationPlanLevelTwoService.create(evalPlanLevelTwoNew);
		evalPlanLevelTwoNew.setId(generatedLevelTwoId);
		evaluationPlanLevelTwoService.updateCourseVariantMappingBySubTypeId(generatedLevelTwoId);
		planLevelTwoMap.put(oldId, evalPlanLevelTwoNew);
		evaluationRuleGrid.setRuleAppliedForLevelTwoId(generatedLevelTwoId);
		inheritLevelThree(oldId, evalPlanLevelTwoNew, evaluationRuleGrid, planLevelThreeMap, planLevelFourMap);
		List<EvaluationRule> evalutionRules = this.evaluationRuleService.findAllRulesForEvalPlan(evaluationPlanId, null);
		this.evaluationRuleService.copyEvaluationPlanRules(evaluationPlanId, evaluationRuleGrid, null, planLevelTwoMap, planLevelThreeMap, planLevelFourMap, evalutionRules);
		EvaluationRuleGrid data = new EvaluationRuleGrid();
		data.setRuleAppliedForLevelTwoId(copyFromLevelTwoId);
		createParentRule(evalutionRules, data, null, evalPlanLevelTwoNew, null);
		return generatedLevelTwoId;
	}

	/**
	 * Duplicates a method, attaching the copy to the source's own level two and to the given
	 * sequence header, and copies its events under it. The marksheet name is taken from the
	 * source's header name, not from the new header. Unlike the other two copy methods, this one
	 * saves the method row through the DAO rather than the service.
	 */
	@Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long copyEvaluationMethod(Long copyFromLevelThreeId, Long sequenceHeaderId, Long evaluationPlanId){
		EvaluationRuleGrid evaluationRuleGrid = new EvaluationRuleGrid();
		evaluationRuleGrid.setEvaluationPlanId(evaluationPlanId);
		Map<Long, EvaluationSequence> planLevelThreeMap = new HashMap<Long, EvaluationSequence>();
		Map<Long, EvaluationSequenceDetail> planLevelFourMap = new HashMap<Long, EvaluationSequenceDetail>();
		EvaluationSequence evalPlanLevelThree = evaluationSequenceDAO.findById(copyFromLevelThreeId);
		Long oldId = Long.valueOf(evalPlanLevelThree.getId());
		EvaluationSequence evalPlanLevelThreeNew = mapper.map(evalPlanLevelThree, EvaluationSequence.class);
		SequenceHeader sequenceHeader = new SequenceHeader();
		sequenceHeader.setId(sequenceHeaderId);
		// When the source has no header, the marksheet name stays whatever the Dozer copy carried
		// over.
		if (evalPlanLevelThree.getSequenceHeader() != null) {
			evalPlanLevelThreeNew.setPrintNameInMarksheet(evalPlanLevelThree.getSequenceHeader().getSequenceName());
		}
		evalPlanLevelThreeNew.setId(null);
		evalPlanLevelThreeNew.setEvaluationPlanLevelTwo(evalPlanLevelThree.getEvaluationPlanLevelTwo());
		evalPlanLevelThreeNew.setEvalSequenceStatus(EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue());
		evalPlanLevelThreeNew.setSequenceHeader(sequenceHeader);
		evalPlanLevelThreeNew.setWhetherPassingCritical(false);
		evalPlanLevelThreeNew.setRepetitionType(null);
		evalPlanLevelThreeNew.setRepeatedEvent(null);
		Long generatedLevelThreeId = evaluationSequenceDAO.create(evalPlanLevelThreeNew);
		evalPlanLevelThreeNew.setId(generatedLevelThreeId);
		evaluationSequenceService.updateCourseVariantMappingByMethodId(generatedLevelThreeId);
		planLevelThreeMap.put(oldId, evalPlanLevelThreeNew);
		evaluationRuleGrid.setRuleAppliedForLevelThreeId(generatedLevelThreeId);
		inheritLevelFour(oldId, evalPlanLevelThreeNew, evaluationRuleGrid, planLevelFourMap);
		List<EvaluationRule> evalutionRules = this.evaluationRuleService.findAllRulesForEvalPlan(evaluationPlanId, null);
		this.evaluationRuleService.copyEvaluationPlanRules(evaluationPlanId, evaluationRuleGrid, null, null, planLevelThreeMap, planLevelFourMap, evalutionRules);
		EvaluationRuleGrid data = new EvaluationRuleGrid();
		data.setRuleAppliedForLevelThreeId(copyFromLevelThreeId);
		createParentRule(evalutionRules, data, null, null, evalPlanLevelThreeNew);
		return generatedLevelThreeId;
	}

	/**
	 * Copies every event of the source method that is not marked as an equivalent event; a null
	 * flag counts as not equivalent. Dynamic events start as CONDUCTED and all others as pending.
	 * Calculation, passing-critical, repetition and equivalence settings are cleared, and the
	 * created and planned dates are reset to now. Equivalent events are skipped completely, so
	 * they get no entry in the level-four map.
	 */
	private void inheritLevelFour(Long evaluationSequenceId, EvaluationSequence evaluationSequence, 
			EvaluationRuleGrid evaluationRuleGrid, Map<Long, EvaluationSequenceDetail> planLevelFourMap) {
		List<EvaluationSequenceDetail> evalSequenceDetailList = this.evaluationSequenceDetailService.findAllEvalSeqDetailByEvalSeqId(evaluationSequenceId, null);
		for (EvaluationSequenceDetail evalSeqDetail : evalSequenceDetailList) {
			if (evalSeqDetail.getWhetherDetailSeqEquivalent() == null || evalSeqDetail.getWhetherDetailSeqEquivalent().equals(Boolean.FALSE)) {
				EvaluationSequenceDetail evalSeqDetailNew = mapper.map(evalSeqDetail, EvaluationSequenceDetail.class);
				evalSeqDetailNew.setEvaluationSequence(evaluationSequence);
				if (Boolean.TRUE.equals(evalSeqDetailNew.getWhetherDynamicEvent())) {
					evalSeqDetailNew.setStatus(EvaluationPlanStatusEnum.CONDUCTED.getCodeValue());
				} else {
					evalSeqDetailNew.setStatus(EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue());
				}
				evalSeqDetailNew.setId(null);
				evalSeqDetailNew.setCalculationDone(false);
				evalSeqDetailNew.setCreatedDate(new Date());
				evalSeqDetailNew.setWhetherPassingCritical(false);
				evalSeqDetailNew.setRepetitionType(null);
				evalSeqDetailNew.setWhetherDetailSeqEquivalent(false);
				evalSeqDetailNew.setEvalDetailSeqEquivalent(null);
				evalSeqDetailNew.setPlannedOn(new Date());
				Long detailId = evaluationSequenceDetailService.create(evalSeqDetailNew);
				evalSeqDetailNew.setId(detailId);
				planLevelFourMap.put(evalSeqDetail.getId(), evalSeqDetailNew);
				// The grid holds one id per level, so after the loop it holds the last event
				// copied.
				evaluationRuleGrid.setRuleAppliedForLevelFourId(detailId);
			}
		}
	}

	/**
	 * For each method under the source subtype, in order: copy it, reattach it to the new subtype,
	 * keep the source's sequence header, and reset status, passing-critical and repetition. Then
	 * save it, refresh its course variant mappings and record it in the map. Its events are copied
	 * before the loop moves to the next method.
	 */
	private void inheritLevelThree(Long evaluationPlanLevelTwoId, EvaluationPlanLevelTwo evaluationPlanLevelTwo, EvaluationRuleGrid evaluationRuleGrid, 
			Map<Long, EvaluationSequence> planLevelThreeMap, Map<Long, EvaluationSequenceDetail> planLevelFourMap) {
		List<EvaluationSequence> evalSequenceList = this.evaluationSequenceService.findEvaluationSequence(evaluationPlanLevelTwoId);
		for (EvaluationSequence evalSequence : evalSequenceList) {
			Long evaluationSequenceId = evalSequence.getId();
			EvaluationSequence evaluationSequenceNew = mapper.map(evalSequence, EvaluationSequence.class);
			evaluationSequenceNew.setId(null);
			evaluationSequenceNew.setEvaluationPlanLevelTwo(evaluationPlanLevelTwo);
			evaluationSequenceNew.setEvalSequenceStatus(EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue());
			evaluationSequenceNew.setSequenceHeader(evalSequence.getSequenceHeader());
			evaluationSequenceNew.setWhetherPassingCritical(false);
			evaluationSequenceNew.setRepetitionType(null);
			evaluationSequenceNew.setRepeatedEvent(null);
			Long generatedEvalSeqId = evaluationSequenceService.create(evaluationSequenceNew);
			evaluationSequenceNew.setId(generatedEvalSeqId);
			evaluationSequenceService.updateCourseVariantMappingByMethodId(generatedEvalSeqId);
			planLevelThreeMap.put(evaluationSequenceId, evaluationSequenceNew);
			evaluationRuleGrid.setRuleAppliedForLevelThreeId(generatedEvalSeqId);
			inheritLevelFour(evaluationSequenceId, evaluationSequenceNew, evaluationRuleGrid, planLevelFourMap);
		}
	}


	// Copies every level-two entry of the source level one under the new level one, then descends to level three.
	private void inheritLevelTwo(Long evaluationPlanLevelOneId, EvaluationPlanLevelOne evaluationPlanLevelOne, EvaluationRuleGrid evaluationRuleGrid, Map<Long, EvaluationPlanLevelTwo> planLevelTwoMap, Map<Long, EvaluationSequence> planLevelThreeMap, Map<Long, EvaluationSequenceDetail> planLevelFourMap) {
		List<EvaluationPlanLevelTwo> evalPlanLevelTwoList = this.evaluationPlanLevelTwoService.findEvaluationPlanLevelTwo(evaluationPlanLevelOneId);
		for (EvaluationPlanLevelTwo evalPlanLevelTwo : evalPlanLevelTwoList) {
			Long evaluationPlanLevelTwoId = evalPlanLevelTwo.getId();
			EvaluationPlanLevelTwo evaluationPlanLevelTwoNew = this.mapper.map(evalPlanLevelTwo, EvaluationPlanLevelTwo.class);
			evaluationPlanLevelTwoNew.setId(null);
			evaluationPlanLevelTwoNew.setEvaluationPlanLevelOne(evaluationPlanLevelOne);
			evaluationPlanLevelTwoNew.setEvaluationPlan2LevelStatus(EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue());
			evaluationPlanLevelTwoNew.setWhetherPassingCritical(false);
			evaluationPlanLevelTwoNew.setRepetitionType(null);
			evaluationPlanLevelTwoNew.setRepeatedEvent(null);
			// Each subtype is saved before its methods are copied, so the children reference a
			// persisted parent, and its course variant mappings are refreshed right after the
			// save.
			Long generatedLevelTwoId = evaluationPlanLevelTwoService.create(evaluationPlanLevelTwoNew);
			evaluationPlanLevelTwoNew.setId(generatedLevelTwoId);
			evaluationPlanLevelTwoService.updateCourseVariantMappingBySubTypeId((generatedLevelTwoId));
			planLevelTwoMap.put(evaluationPlanLevelTwoId, evaluationPlanLevelTwoNew);
			evaluationRuleGrid.setRuleAppliedForLevelTwoId(generatedLevelTwoId);
			inheritLevelThree(evaluationPlanLevelTwoId, evaluationPlanLevelTwoNew, evaluationRuleGrid, planLevelThreeMap, planLevelFourMap);
		}
	}

	// Copies every level-one entry of the source plan under the new plan, then descends to level two.
	private void inheritLevelOne(Long evalPlanIdFromCopy, EvaluationPlan evaluationPlan, EvaluationRuleGrid evaluationRuleGrid, Map<Long, EvaluationPlanLevelOne> planLevelOneMap, Map<Long, EvaluationPlanLevelTwo> planLevelTwoMap, Map<Long, EvaluationSequence> planLevelThreeMap, Map<Long, EvaluationSequenceDetail> planLevelFourMap) {
		List<EvaluationPlanLevelOne> evalPlanLevelOneList = this.evaluationPlanLevelOneService.findEvaluationPlanLevelOne(evalPlanIdFromCopy);
		for (EvaluationPlanLevelOne evalPlanLevelOne : evalPlanLevelOneList) {
			Long evaluationPlanLevelOneId = evalPlanLevelOne.getId();
			EvaluationPlanLevelOne evalPlanLevelOneNew = this.mapper.map(evalPlanLevelOne, EvaluationPlanLevelOne.class);
			// Copies restart as pending, with passing-critical off and no repetition, whatever the
			// source had. The new entity is attached to the new plan before it is saved.
			evalPlanLevelOneNew.setEvalPlanLevelOneStatus(EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue());
			evalPlanLevelOneNew.setEvaluationPlan(evaluationPlan);
			evalPlanLevelOneNew.setId(null);
			evalPlanLevelOneNew.setWhetherPassingCritical(false);
			evalPlanLevelOneNew.setRepetitionType(null);
			evalPlanLevelOneNew.setRepeatedEvent(null);
			Long generatedLevelOneId = evaluationPlanLevelOneService.create(evalPlanLevelOneNew);
			evalPlanLevelOneNew.setId(generatedLevelOneId);
			evaluationPlanLevelOneService.updateCourseVariantMappingByTypeId((generatedLevelOneId));
			planLevelOneMap.put(evaluationPlanLevelOneId, evalPlanLevelOneNew);
			evaluationRuleGrid.setRuleAppliedForLevelOneId(generatedLevelOneId);
			inheritLevelTwo(evaluationPlanLevelOneId, evalPlanLevelOneNew, evaluationRuleGrid, planLevelTwoMap, planLevelThreeMap, planLevelFourMap);
		}
	}

	/**
	 * Entry point for copying a whole plan. It delegates to inheritLevelOne, which fills all four
	 * maps depth-first.
	 */
	private void inheritPlan(Long evalPlanIdFromCopy, EvaluationPlan evaluationPlan, EvaluationRuleGrid evaluationRuleGrid, Map<Long, EvaluationPlanLevelOne> planLevelOneMap, Map<Long, EvaluationPlanLevelTwo> planLevelTwoMap, Map<Long, EvaluationSequence> planLevelThreeMap, Map<Long, EvaluationSequenceDetail> planLevelFourMap) {
		inheritLevelOne(evalPlanIdFromCopy, evaluationPlan, evaluationRuleGrid, planLevelOneMap, planLevelTwoMap, planLevelThreeMap, planLevelFourMap);
	}

	/**
	 * Deletes a plan and everything attached to it and returns true. It returns false, and deletes
	 * nothing, when the result history count for the plan is non-zero.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean deleteEvaluationPlan(Long evaluationPlanId) {
		Boolean status = false;
		// The plan is deleted only when no result history refers to it
		Long totalCount = examinationResultHistoryService.findAllSeqDetailsByCheckes(evaluationPlanId);
		// The Long count is unboxed for the comparison, so a null count from the history service
		// would throw here.
		if(totalCount == 0) {
			// Each type's whole hierarchy is removed through the level-one service first. Then
			// come the rules, ranks, mark sheets, course links, type-program links, type-course
			// links and location links, and the plan row goes last, after every table that refers
			// to it.
			List<EvaluationPlanLevelOne> list = evaluationPlanLevelOneDAO.findEvalPlanLevelOneByEvalPlanId(evaluationPlanId);
			for(EvaluationPlanLevelOne evaluationPlanLevelOne : list) {
				evaluationPlanLevelOneService.deleteHierarchy(evaluationPlanLevelOne.getId());
			}
			evaluationRuleService.deleteAllByEvaluationPlanId(evaluationPlanId);
			evaluationPlanRankDAO.deletePlanRankbyEPId(evaluationPlanId);
			markSheetDAO.deleteMarksheetbyEPId(evaluationPlanId);
			evaluationPlanCoursesDAO.deleteEvaluationPlanCourseByEPId(evaluationPlanId);
			evaluationTypeProgramDAO.deleteEvaluationTypeProgramByPlanId(evaluationPlanId);
			evaluationTypeCourseDAO.deleteEvaluationTypeCourseByPlanId(evaluationPlanId);
	        evaluationPlanAcademyLocationDAO.deleteEvaluationALByEPId(evaluationPlanId);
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

	/**
	 * Builds the pick-list of level names at the requested depth (plan, type, subtype, method or
	 * event). It covers the course variants of the batch and period and the plans reached through
	 * type-program rows, sorted by trimmed value. It returns an empty list when neither the
	 * type-course query nor the type-program query finds rows.
	 */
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
			// Each transfer row's second id is taken as a batch id. The course variants of those
			// students in those batches are added to the variant set before the requested batch is
			// appended.
			List<NameValueModel> dataList = programBatchStudentDAO.findAllTransferData(new HashSet<>(studentIdss));
			for (NameValueModel nameValueModel : dataList) {
				batchIds.add(nameValueModel.getSecondId());
			} if(batchIds!=null && !batchIds.isEmpty()) {
				cvIds.addAll(evaluationPlanRankDAO.findAllCV(studentIdss, batchIds));
			}

		}
		// The requested batch is always added after any transfer batches, so the type-program
		// query covers both, while the type-course query is still given only batchId.
		batchIds.add(batchId);
		List<EvaluationTypeCourse> evaluationTypeCourses = evaluationTypeCourseDAO.findAllByCriteria(batchId, periodId, null, academyLocationIdss, null,evaluationLevel);
		List<EvaluationTypeProgram> evaluationTypePrograms = evaluationTypeProgramDAO.findAllByCriteria(batchIds, periodId, sectionIdList, academyLocationIdss, null, evalLevelIds);


		if((evaluationTypeCourses!=null&&!evaluationTypeCourses.isEmpty())||(evaluationTypePrograms!=null&&!evaluationTypePrograms.isEmpty())){

			for (EvaluationTypeCourse evaluationTypeCourse : evaluationTypeCourses) {
				cvIds.add(evaluationTypeCourse.getCourseVariant().getId());
			}
			List<Long> courseVariantIds = new ArrayList<>(cvIds);
			List<CourseDetailAndDetailSeqIdModel> evaluationPlans = new ArrayList<CourseDetailAndDetailSeqIdModel>();
			// Plan rows come from the collected course variants. evalLevelIds filters the plans
			// only when the requested level is the plan level.
			if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
				if(EvaluationLevelEnum.EVALUATION_PLAN.toValue().equalsIgnoreCase(evaluationLevel)){
					evaluationPlans = evaluationTypeCourseDAO.findAllEvalPlanByVariantIds(courseVariantIds,null,periodId,isGroupBy,evalLevelIds);
				}
				else {
					evaluationPlans = evaluationTypeCourseDAO.findAllEvalPlanByVariantIds(courseVariantIds,null,periodId,isGroupBy,null);
				}
			}
			
			// Putting the rows into a HashSet removes duplicates according to the model's equals
			// and drops the query order; the sort at the end sets the final order.
			Set<CourseDetailAndDetailSeqIdModel> imPlan = new HashSet<>(evaluationPlans);
			for (CourseDetailAndDetailSeqIdModel nameValueModel : imPlan) {
				evaluationPlanIds.add(nameValueModel.getLevelId());
				// When grouping is on or unset, the variant name is appended: plan value P1 with
				// variant V2 becomes P1/V2. With grouping off the value is left as it is.
				if (isGroupBy==null || isGroupBy==true) {
					nameValueModel.setValue(nameValueModel.getValue() + "/" + nameValueModel.getCourseVariantName());
				} else {
					nameValueModel.setValue(nameValueModel.getValue());
				}
				intermidiateList.add(nameValueModel);
			}
			Set<EvaluationTypeProgram> imOtherPlan = new HashSet<>(evaluationTypePrograms);
			Set<Long> otherPlanIds = new HashSet<>();
			// Type-program rows can repeat a plan. otherPlanIds lets each plan appear once, with
			// its plan number as the value, and its id is also added to the ids used by the
			// lower-level queries.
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

			// Only the branch matching evaluationLevel adds rows. The plan ids, variant ids and
			// batch ids gathered above are what the lower-level service queries are given.
			if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_PLAN.toValue())) {
				returnList.addAll(intermidiateList);
			}

			if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue())) {
				List<CourseDetailAndDetailSeqIdModel> levelOnes = evaluationPlanLevelOneService.findEvaluationPlanLevelOneByEvaluationPlanIds(evaluationPlanIds, courseVariantIds, batchIds, periodId, sectionIdList, isGroupBy, evalLevelIds);
				// Types are de-duplicated by value text, so types from different plans that share
				// a display name collapse into the first one met.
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

			// Null elements sort first, and null values compare as empty strings. Values are
			// trimmed and then compared case-sensitively with String.compareTo.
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

	/**
	 * Lists master names for a depth: types plus other categories, subtypes plus other
	 * subcategories, or method headers. Any other level, such as plan or event, gives an empty
	 * list. The result is sorted by trimmed value, so every value in these master lists must be
	 * non-null.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<NameValueModel> findAlllevelValueByLevelName(String evaluationLevel) {
		List<NameValueModel> returnList = new ArrayList<NameValueModel>();

		if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue())) {
			List<NameValueModel> evaluationTypeName = evaluationTypeDAO.findAllEvaluationTypeName();
			List<NameValueModel> otherCategoryName = evaluationPlanOtherCategoryDAO.findAllOtherCategory();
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
				return object1.getValue().trim().compareTo(object2.getValue().trim());
			}
		});
		return returnList;

	}


	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllCoursesForRepetitionPlanClosed(Long academyLocationId, String courseNameOrCode) {
		return this.evaluationPlanDAO.findAllCoursesForRepetitionPlanClosed(academyLocationId, courseNameOrCode);

	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<EvalSeqDetailFieldList> findAllCoursesForMarkToGrade(Long courseId, Long courseVariantId, Long programId, Long batchId,Long periodId, Long sectionId, String gradeStatus ,List<Long> courseVariantIds) {
		return this.evaluationPlanDAO.findAllCoursesForMarkToGrade(courseId, courseVariantId, programId, batchId, periodId, sectionId, gradeStatus, courseVariantIds);

	}

	/**
	 * @param evaluationPlanId - for filtering data by evaluationPlan
	 * @param courseId - for filtering data by course
	 * @param courseVariantId - for filtering data by courseVariant
	 * @param gradeType - for filtering data by grade type
	 * @param courseVariantIds - for filtering data by courseVariants
	 * @param periodId - for filtering data by period
	 * @param academicTermId - for filtering data by academic term
	 * @return map contains various value required in mark to grade page for graph
	 */
@Override
@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
public Map<Integer, Double> findCountSumMinMax(Long evaluationPlanId, Long courseId, Long courseVariantId,
		String gradeType, List<Long> courseVariantIds, Long periodId, Long academicTermId) {
	// The result map uses these keys: 1 min, 2 max, 3 first quartile, 4 median, 5 third quartile,
	// 6 mean, 7 standard deviation, 8 total count, 9 grade point mean.
	Long total = 0L;
	Double sum = 0.0;
	Double min = 0.0;
	Double max = 0.0;
	Double mean = 0.0;
	Double standardDeviation = 0.0;
	Double sumOfMarks = 0.0;
	Double standardDeviationVariation = 0.0;

	Double gradePoint = 0.0;
	// Always null here, so the grade list is not narrowed to a single event.
	Long evaluationDetailSequneceId=null;

	Double gradePointMean = 0.0;
	/*Fetching list of gradeDistribution from evaluationPlanRank against EvaluationPlan */
	List<GradeDisributionModel> gradePointList = this.evaluationPlanRankService
			.findGradeListByEP(evaluationPlanId, evaluationDetailSequneceId, gradeType, courseVariantId, courseVariantIds, periodId, academicTermId);
	// The grade letters from the distribution become the grade filter of the count, sum, min and
	// max query below.
	List<String> grades = new ArrayList<String>();
	if (!gradePointList.isEmpty() || gradePointList != null) {
		gradePointList.forEach(grade -> {
			grades.add(grade.getGrade());
		});
	}
	/* Fetching list of evaluationPlanRankEntities*/
	List<EvaluationPlanRank> marksList = this.evaluationPlanDAO.findResultByEvalPlanId(evaluationPlanId, courseId, courseVariantId, courseVariantIds, periodId, academicTermId);

	List<Map> values = this.evaluationPlanDAO.findCountSumMinMaxByGrade(evaluationPlanId, courseVariantId, courseVariantIds, periodId, academicTermId, grades);

	// Holds effective marks at the positions they have in marksList as returned. Rows without an
	// effective mark leave 0.0 at their position.
	double[] marksArray = new double[marksList.size()];
	/*Getting required value from result set and storing for using further*/
	for (Map map : values) {
		// Each row overwrites total, sum, min and max, so the last row returned decides all four.
		total = (Long) map.get("total");
		sum = (Double) map.get("sum");
		min = (Double) map.get("min");
		max = (Double) map.get("max");
		// The mean is computed only when both sum and total are positive, and is rounded to two
		// decimals: sum 735.0 over total 10 gives 73.5. Otherwise sum and total are set to zero
		// and the mean keeps the value it already had.
		if (sum != null && sum > 0.0) {
			if (total != null && total > 0.0) {
				mean = sum / total;
				mean = (double) Math.round(mean * 100) / 100;
			} else {
				sum = 0.0;
				total = 0L;
			}
		} else {
			sum = 0.0;
			total = 0L;
		}

	}
	/*Calculating standard deviation by pulling effective marks from all evaluation plan rank against evaluation plan*/
	int i=0;
	for (EvaluationPlanRank result : marksList) {
		// A row without an effective mark adds 0 to the squared deviations, not (0 - mean)
		// squared.
		Double mark = 0.0;
		if (result.getEffectiveMarks() != null) {
			marksArray[i] = result.getEffectiveMarks();
			mark = result.getEffectiveMarks() - mean;
		}
		sumOfMarks = sumOfMarks + (mark * mark);
		i++;
	}
	if (gradePointList != null) {
		for (GradeDisributionModel gradeDistribution : gradePointList) {
			gradePoint = gradePoint + gradeDistribution.getDistributionPoint();
		}
		// Sum of distribution points divided by total: points adding up to 162 over 20 students
		// give 8.1.
		gradePointMean = gradePoint / total;
	}
	/*Median Calculation*/
		Double median = 0.0;
        // The position (total + 1) / 2 is split at its decimal point. A fraction of 0 picks one
        // element, and any other fraction averages two neighbours. Total 5 gives 3.0, so index 2
        // is used. Total 4 gives 2.5, so indexes 1 and 2 are averaged. The dot is swapped for a
        // comma because split takes a regex, in which a bare dot matches any character.
        median = (Double.parseDouble(total.toString()) + 1) / 2;
		String rp = median.toString().replace(".", ",");
		String st[] = rp.split(",");
		if(Integer.parseInt(st[1]) == 0){			
			int index=Integer.parseInt(st[0])-1;
			if(index<0){
				index=0;
			}
			median = marksArray[index];
		} else{
			int index=Integer.parseInt(st[0])-1;
			if(index<0){
				index=0;
			}
			if(marksArray.length>1){
				median = (marksArray[index] + marksArray[index+1]) /2;
			}
		}
		/*First Quartile Calculation */
		Double firstQuartile = 0.0;
		// The position (total + 1) / 4 is rounded to one decimal, and its decimal digit chooses
		// the element. Below 5 takes the element before the integer part, above 5 takes the
		// element at the integer part, and exactly 5 averages the two. Total 4 gives 1.3, so index
		// 0. Total 6 gives 1.8, so index 1. Total 5 gives 1.5, so indexes 0 and 1 are averaged. No
		// marks gives 0.0.
		firstQuartile = (double) Math.round((Double.parseDouble(total.toString()) + 1) / 4 * 10) / 10;
		String fq = firstQuartile.toString().replace(".", ",");
		String fqst[] = fq.split(",");
		if (marksArray.length == 0) {
			firstQuartile = 0.0;
		} else if (Integer.parseInt(fqst[1]) < 5) {
			int index=Integer.parseInt(fqst[0])-1;
			if(index<0){
				index=0;
			}
			firstQuartile = marksArray[index];
		} else if (Integer.parseInt(fqst[1]) > 5) {
			int index=Integer.parseInt(fqst[0]);
			if(index<0){
				index=0;
			}
			firstQuartile = marksArray[index];
		} else {
			int index=Integer.parseInt(fqst[0])-1;
			if (index == -1) {
				firstQuartile = marksArray[0];
			} else {
				firstQuartile = (marksArray[index] + marksArray[index + 1]) / 2;
			}
		}
		/*Third Quartile Calculation*/
		Double thirdQuartile = 0.0;
		// Same rule at the position 3(total + 1) / 4. Total 5 gives 4.5, so indexes 3 and 4 are
		// averaged. Total 4 gives 3.75, rounded to 3.8, so index 3 is used.
		thirdQuartile = (double) Math.round(3 * (Double.parseDouble(total.toString()) + 1) / 4 * 10) / 10;
		String tq = thirdQuartile.toString().replace(".", ",");
		String tqst[] = tq.split(",");
		if (marksArray.length == 0) {
			thirdQuartile = 0.0;
		} else if (Integer.parseInt(tqst[1]) < 5) {
			int index=Integer.parseInt(tqst[0])-1;
			thirdQuartile = marksArray[index];
		} else if (Integer.parseInt(tqst[1]) > 5) {
			int index=Integer.parseInt(tqst[0]);
			thirdQuartile = marksArray[index];
		} else {
			int index=Integer.parseInt(tqst[0])-1;
			if (index == 0) {
				thirdQuartile = marksArray[0];
			} else {
				thirdQuartile = (marksArray[index] + marksArray[index + 1]) / 2;
			}
		}
		// Sample variance divides by total - 1, and its square root is rounded to two decimals.
		// Squared deviations summing to 90 over 10 marks give 90 / 9 = 10, so the result is 3.16.
		standardDeviationVariation = sumOfMarks / (total - 1);
		standardDeviation = Math.round(Math.sqrt(standardDeviationVariation) * 100.0) / 100.0;
		Map<Integer, Double> marksDistributionChartmap = new HashMap<Integer, Double>();
		marksDistributionChartmap.put(1, min);
		marksDistributionChartmap.put(2, max);
		marksDistributionChartmap.put(3, firstQuartile);
		marksDistributionChartmap.put(4, median);
		marksDistributionChartmap.put(5, thirdQuartile);
		marksDistributionChartmap.put(6, mean);
		marksDistributionChartmap.put(7, standardDeviation);
		marksDistributionChartmap.put(8, total.doubleValue());
		marksDistributionChartmap.put(9, gradePointMean.doubleValue());
		return marksDistributionChartmap;

	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Map> findAllEvaluationPlanByCourseVariantId(Long courseVariantId, Long programId, Long batchId, Long periodId, Long sectionId) {
		return this.evaluationPlanDAO.findAllEvaluationPlanByCourseVariantId(courseVariantId, programId, batchId, periodId, sectionId, null, null, null, null, null, null);
	}

	/**
	 * Lists the plan, its types, its subtypes and its methods for the rule screen. The ids of
	 * levels that some rule already names as its for level are collected per depth and passed to
	 * the level services along with the transfer-credit flag, and the remark flag is passed as
	 * false. The plan row itself is added only when no rule uses the plan as level zero.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findAllLevelsWithEvalPlanId(Long evalPlanId,
			Boolean isTransferCredit) {
		List<CourseDetailAndDetailSeqIdModel> returnList = new ArrayList<CourseDetailAndDetailSeqIdModel>();
		EvaluationPlan evaluationPlan = this.evaluationPlanDAO.findById(evalPlanId);
		CourseDetailAndDetailSeqIdModel model = new CourseDetailAndDetailSeqIdModel();
		Set<Long> methodRule = new HashSet<Long>();
		Set<Long> subTypeRule = new HashSet<Long>();
		Set<Long> typeRule = new HashSet<Long>();
		Set<Long> planRule = new HashSet<Long>();

		List<EvaluationRule> evaluationRules = this.evaluationRuleService.findAllRuleByEvaluationPlanId(evalPlanId);
		for(EvaluationRule evaluationRule : evaluationRules){
			if(evaluationRule.getRuleAppliedForLevelThree() != null){
				methodRule.add(evaluationRule.getRuleAppliedForLevelThree().getId());
			}
			if(evaluationRule.getRuleAppliedForLevelTwo() != null){
				subTypeRule.add(evaluationRule.getRuleAppliedForLevelTwo().getId());

			}
			if(evaluationRule.getRuleAppliedForLevelOne() != null){
				typeRule.add(evaluationRule.getRuleAppliedForLevelOne().getId());
			}
			if(evaluationRule.getRuleAppliedForLevelZero() != null){
				planRule.add(evaluationRule.getRuleAppliedForLevelZero().getId());
			}
		}

		if (evaluationPlan != null) {
			// Reads as: the plan is listed only when no rule names it as level zero.
			if(!planRule.contains(evalPlanId) == true){
				model.setLevelId(evaluationPlan.getId());
				model.setValue(evaluationPlan.getEvaluationPlanNumber());
				model.setCode(EvaluationLevelEnum.EVALUATION_PLAN.getCodeValue());
				returnList.add(model);
			}
		}

		List<CourseDetailAndDetailSeqIdModel> listEvalLevelOne = this.evaluationPlanLevelOneService
				.findAllLevelOneWhetherRemarkIsTrue(evalPlanId, false, new ArrayList<Long>(typeRule), isTransferCredit, null, null, null);
		returnList.addAll(listEvalLevelOne);
		List<CourseDetailAndDetailSeqIdModel> listEvalLevelTwo = this.evaluationPlanLevelTwoService
				.findAllLevelTwoWhetherRemarkIsTrue(evalPlanId, false, new ArrayList<Long>(subTypeRule), isTransferCredit, null);
		returnList.addAll(listEvalLevelTwo);
		List<CourseDetailAndDetailSeqIdModel> listEvalSeq = this.evaluationSequenceService
				.findAllSequanceWhetherRemarkIsTrue(evalPlanId, false, new ArrayList<Long>(methodRule), isTransferCredit, null, null);
		returnList.addAll(listEvalSeq);

		return returnList;
	}

	/**
	 * Returns the children of the given level. A plan code gives its types, a type code its
	 * subtypes, a subtype code its methods and a method code its events; any other code gives an
	 * empty list. The comparison is against code values, not the toValue texts other methods here
	 * compare against.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findAllEvaluationDetails(Long levelId, String levelName) {
		if (levelName.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_PLAN.getCodeValue())) {
			return this.evaluationPlanLevelOneService.findAllLevelOneWhetherRemarkIsTrue(levelId, false, null, null, null, null, null);
		} else if (levelName.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.getCodeValue())) {
			return this.evaluationPlanLevelTwoService.findAllEvaluationDetails(levelId);
		} else if (levelName.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeValue())) {
			return this.evaluationSequenceService.findAllEvaluationDetails(levelId);
		} else if (levelName.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.getCodeValue())) {
			return this.evaluationSequenceDetailService.findEventByMethodId(levelId);
		} else {
			return new ArrayList<CourseDetailAndDetailSeqIdModel>();
		}
	}

	/**
	 * Counts by running the full criteria query and taking the list size. The event id, the paging
	 * criteria and the flag at that position are passed as null.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Long findAllEvaluationPlanByCriteriaCount(String type, List<Long> academyLocationIds, String stage, String planStatus,
			String eventStatus, Long courseId, Long evaluationPlanId, Long courseVariantId, Long programId, Long periodId,
			Long batchId, Long sectionId, Long methodId, Date fromDate, Date tillDate, Long academyLocationId,
			Long academicTermId, Boolean schemeType) {
		return (long) this.evaluationPlanDAO.findAllEvaluationPlanByCriteria(type, academyLocationIds, stage, planStatus,
				eventStatus, courseId, evaluationPlanId, courseVariantId, programId, periodId, batchId, sectionId,
				methodId, null, fromDate, tillDate, null, null, academyLocationId, academicTermId, schemeType).size();
	}

	/**
	 * Loads plan rows with the given filters, passing null as the location list, which is used
	 * here only for the per-plan counts. Each row is then decorated: every type gets its location
	 * count, ACADEMICS also gets course and course-variant counts, and OTHER gets program and
	 * section counts. Rows missing from a count map get 0.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<EvaluationPlanDetails> findAllEvaluationPlanByCriteria(String type, List<Long> academyLocationIds, String stage, String planStatus,
			String eventStatus, Long courseId, Long evaluationPlanId, Long courseVariantId, Long programId, Long periodId,
			Long batchId, Long sectionId, Long methodId, Long eventId, Date fromDate, Date tillDate, DataListCriteria dataListCriteria,
			Long academyLocationId, Long academicTermId, Boolean schemeType) {
		List<EvaluationPlanDetails> details = this.evaluationPlanDAO.findAllEvaluationPlanByCriteria(type, null, stage, planStatus, eventStatus, courseId, evaluationPlanId, courseVariantId, programId,
																						periodId, batchId, sectionId, methodId, eventId,
																						fromDate, tillDate, dataListCriteria, true, academyLocationId, academicTermId, schemeType);

		// Null rows are removed before the ids are read, so the id extraction below does not meet
		// null elements.
		details.removeAll(Collections.singleton(null));

		List<EvaluationPlanDetails> returnList = new ArrayList<EvaluationPlanDetails>(details.size());

		if (details != null && !details.isEmpty()) {

			List<Long> evaluationPlanIds = details.stream().map(NameValueModel::getId).collect(Collectors.toList());

			evaluationPlanIds.removeAll(Collections.singleton(null));

			List<NameValueModel> allAL = this.evaluationPlanAcademyLocationDAO.findAllMappedAL(academyLocationIds, evaluationPlanIds);

			allAL.removeAll(Collections.singleton(null));

			// Groups location rows by plan id. The number of second ids per plan, duplicates
			// included, becomes that plan's location total.
			Map<Long, List<Long>> mappedALIds = allAL.stream()
					.collect(Collectors.groupingBy(NameValueModel::getId, Collectors.mapping(NameValueModel::getSecondId, Collectors.toList())));

			Map<Long, Long> courseCounts = new HashMap<Long, Long>();
			Map<Long, Long> courseVariantCounts = new HashMap<Long, Long>();

			if(type != null && type.equalsIgnoreCase(EvaluationTypeEnum.ACADEMICS.toValue())) {

				// Course counts are limited to the courses the helper reports as accessible in the
				// given locations.
				Set<Long> courseSet = this.academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIds);

				courseSet.removeAll(Collections.singleton(null));

				List<NameValueModel> courseCountList = this.evaluationPlanCoursesDAO.findAllCourseForGrid(evaluationPlanIds, courseSet, academyLocationIds);

				courseCountList.removeAll(Collections.singleton(null));

				// toMap throws IllegalStateException if a plan id appears twice, so each count
				// query must return at most one row per plan.
				courseCounts = courseCountList.stream().collect(Collectors.toMap(NameValueModel::getId, NameValueModel::getLongValue));

				List<NameValueModel> courseVariantCountList = this.evaluationTypeCourseDAO.findAllCourseVariantForGridEvaluation(evaluationPlanIds, academyLocationIds);

				courseVariantCountList.removeAll(Collections.singleton(null));

				courseVariantCounts = courseVariantCountList.stream().collect(Collectors.toMap(NameValueModel::getId, NameValueModel::getLongValue));

			}

			Map<Long, NameValueModel> progCounts = new HashMap<Long, NameValueModel>();

			if(type != null && type.equalsIgnoreCase(EvaluationTypeEnum.OTHER.toValue())) {

				List<NameValueModel> progCountList = this.evaluationTypeProgramDAO.findAllProgramAndSectionCountForGrid(evaluationPlanIds, academyLocationIds);

				progCountList.removeAll(Collections.singleton(null));

				// Each program row carries, for its plan, the program count in its second id and
				// the section count in its long value.
				progCounts = progCountList.stream().collect(Collectors.toMap(NameValueModel::getId, Function.identity()));

			}

			/* Values for frontend */
			for (EvaluationPlanDetails evaluationPlanDetails : details ) {
				if(mappedALIds.get(evaluationPlanDetails.getId()) != null) {
					evaluationPlanDetails.setTotalAcademyLocation(new Long(mappedALIds.get(evaluationPlanDetails.getId()).size()));
				} else {
					evaluationPlanDetails.setTotalAcademyLocation(0L);
				}

				// A null or empty type leaves only the location total set on each row.
				if(type != null && !type.equalsIgnoreCase("")) {

					if(type.equalsIgnoreCase(EvaluationTypeEnum.ACADEMICS.toValue())) {

						if(courseCounts.get(evaluationPlanDetails.getId()) != null) {
							evaluationPlanDetails.setTotalCourse(courseCounts.get(evaluationPlanDetails.getId()));
						} else {
							evaluationPlanDetails.setTotalCourse(0L);
						}

						if(courseVariantCounts.get(evaluationPlanDetails.getId()) != null) {
							evaluationPlanDetails.setTotalCourseVariant(courseVariantCounts.get(evaluationPlanDetails.getId()));
						} else {
							evaluationPlanDetails.setTotalCourseVariant(0L);
						}

					}

					if(type != null && type.equalsIgnoreCase(EvaluationTypeEnum.OTHER.toValue())) {

						if(progCounts.get(evaluationPlanDetails.getId()) != null && progCounts.get(evaluationPlanDetails.getId()).getSecondId() != null) {
							evaluationPlanDetails.setTotalProgram(progCounts.get(evaluationPlanDetails.getId()).getSecondId());
						} else {
							evaluationPlanDetails.setTotalProgram(0L);
						}

						if(progCounts.get(evaluationPlanDetails.getId()) != null && progCounts.get(evaluationPlanDetails.getId()).getLongValue() != null) {
							evaluationPlanDetails.setTotalSection(progCounts.get(evaluationPlanDetails.getId()).getLongValue());
						} else {
							evaluationPlanDetails.setTotalSection(0L);
						}

					}

				}

				returnList.add(evaluationPlanDetails);
			}

			return returnList;
		}
		return returnList;
	}

	// Sets the status on the course variant mappings of the most specific given level
	// (method, sub type, type or plan) and on the mappings of all levels below it.
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public boolean changeHierarchyStatus(Long evaluationLevelOneId, Long evaluationLevelTwoId, Long methodId,
			Long evaluationPlanId, String status, Long evaluationTypeCourseId, Long evaluationTypeProgramId,
			Long sectionId,Long courseVariantId , Boolean isDynamicEvent,Long courseId,String eventStatus,
			Long periodId,Boolean isAcademic,Boolean whetherSubjectRemark,Boolean remarkAsHostFaculty, Long academyLocationId) 

	{
		// Loaded up front; only the method branch reads it, to walk that method's events.
		EvaluationSequence evaluationSequence = evaluationSequenceDAO.findById(methodId);
		List<Long> eventIds = new ArrayList<Long>();
		List<Long> dynamicEventIds = new ArrayList<Long>();
		List<Long> evalSeqIds = new ArrayList<Long>();
		if(methodId != null) {
			
			// Method mappings are narrowed by the type-course, type-program, section, variant,
			// course and period filters. remarkAsHostFaculty reaches the mapping lookups at the
			// chosen level, while lookups for the levels beneath pass null for it, except in the
			// plan branch.
			List<CourseVariantMethodMapping> methodMapping = courseVariantMethodMappingDAO.findEvalMethodById(methodId,
					evaluationTypeCourseId, evaluationTypeProgramId, sectionId, courseVariantId, courseId,periodId,isAcademic,null,remarkAsHostFaculty);
			// For academic plans the mappings may first be narrowed to the given academy location;
			// finalListForUpdatingMethodRemarkStatus decides when. A subject remark updates the
			// remark status, and anything else updates the main status.
			if(isAcademic != null && isAcademic) {
				List<CourseVariantMethodMapping> finalMappingsToProcess = finalListForUpdatingMethodRemarkStatus(methodMapping, 
						Boolean.TRUE.equals(remarkAsHostFaculty), Boolean.TRUE.equals(whetherSubjectRemark), academyLocationId);
				for (CourseVariantMethodMapping courseVariantMethodMapping : finalMappingsToProcess) {
					if(whetherSubjectRemark != null && whetherSubjectRemark) {
						courseVariantMethodMapping.setRemarkStatus(status);
					} else {						
						courseVariantMethodMapping.setStatus(status);
					}
				}
				courseVariantMethodMappingDAO.updateAll(finalMappingsToProcess);	
			} else {
				for (CourseVariantMethodMapping courseVariantMethodMapping : methodMapping) {
					if(whetherSubjectRemark != null && whetherSubjectRemark) {
						courseVariantMethodMapping.setRemarkStatus(status);
					} else {						
						courseVariantMethodMapping.setStatus(status);
					}
				}
				courseVariantMethodMappingDAO.updateAll(methodMapping);
			}

			// Events are touched only for status changes, never for remark changes, and their
			// mappings receive eventStatus rather than status.
			if(whetherSubjectRemark == null || !whetherSubjectRemark) {
				for (EvaluationSequenceDetail eventId : evaluationSequence.getEvaluationSequenceDetails()) {
					List<CourseVariantEventMapping> mappings = courseVariantEventMappingDAO.findEvalEventById(eventId.getId(),
							evaluationTypeCourseId, evaluationTypeProgramId,  sectionId, courseVariantId, courseId,periodId,isAcademic,null,null);
					for (CourseVariantEventMapping courseVariantEventMapping : mappings) {
						courseVariantEventMapping.setEventStatus(eventStatus);
						// Both lists gather the event id of each updated mapping. dynamicEventIds
						// feeds the exam-event update at the end, and evalSeqIds is read only in
						// the plan branch.
						dynamicEventIds.add(courseVariantEventMapping.getEvaluationSequenceDetail().getId());
						courseVariantEventMappingDAO.update(courseVariantEventMapping);
						// Runs after the mapping takes its new event status, which is the status
						// autoConfigureATKTUpdate checks.
						autoConfigureATKTUpdate(courseVariantEventMapping);
						evalSeqIds.add(courseVariantEventMapping.getEvaluationSequenceDetail().getId());
					}
				}
			}
		} else {

			if(evaluationLevelTwoId != null) {
				EvaluationPlanLevelTwo levelTwo = evaluationPlanLevelTwoDAO.findById(evaluationLevelTwoId);
				List<CourseVariantSubTypeMapping> courseVariantSubTypeMappings = courseVariantSubTypeMappingDAO
						.findEvalSubTypeById(levelTwo.getId(), evaluationTypeCourseId, evaluationTypeProgramId, sectionId, courseVariantId, courseId,periodId,isAcademic,null,remarkAsHostFaculty);

				if(isAcademic != null && isAcademic) {
					// The subtype filter takes its two flags in the opposite order to the method
					// and type filters; they are passed here in that order.
					List<CourseVariantSubTypeMapping> finalMappingsToProcess = finalListForUpdatingSubTypeRemarkStatus(courseVariantSubTypeMappings, Boolean.TRUE.equals(whetherSubjectRemark), Boolean.TRUE.equals(remarkAsHostFaculty), academyLocationId);
					for (CourseVariantSubTypeMapping courseVariantSubTypeMapping : finalMappingsToProcess) {
						if(whetherSubjectRemark != null && whetherSubjectRemark) {
							courseVariantSubTypeMapping.setRemarkStatus(status);
						} else {							
							courseVariantSubTypeMapping.setStatus(status);
						}

					}
					courseVariantSubTypeMappingDAO.updateAll(finalMappingsToProcess);
				} else {
					for (CourseVariantSubTypeMapping courseVariantSubTypeMapping : courseVariantSubTypeMappings) {
						if(whetherSubjectRemark != null && whetherSubjectRemark) {
							courseVariantSubTypeMapping.setRemarkStatus(status);
						} else {							
							courseVariantSubTypeMapping.setStatus(status);
						}

					}
					courseVariantSubTypeMappingDAO.updateAll(courseVariantSubTypeMappings);
				}

				if(whetherSubjectRemark == null || !whetherSubjectRemark) {
					// Below the chosen subtype, methods always take status, never remark status,
					// and each of their events takes eventStatus.
					for (EvaluationSequence seqDetail : levelTwo.getEvaluationSequences()) {
						List<CourseVariantMethodMapping> courseVariantMethodMappings = courseVariantMethodMappingDAO
								.findEvalMethodById(seqDetail.getId(), evaluationTypeCourseId,
										evaluationTypeProgramId,  sectionId, courseVariantId, courseId,periodId,isAcademic,null,null);
						for (CourseVariantMethodMapping courseVariantMethodMapping : courseVariantMethodMappings) {
							courseVariantMethodMapping.setStatus(status);
							courseVariantMethodMappingDAO.update(courseVariantMethodMapping);
						}
						for (EvaluationSequenceDetail eventId : seqDetail.getEvaluationSequenceDetails()) {
							List<CourseVariantEventMapping> mappings = courseVariantEventMappingDAO.findEvalEventById(eventId.getId(),
									evaluationTypeCourseId, evaluationTypeProgramId,  sectionId, courseVariantId, courseId,periodId,isAcademic,null,null);
							for (CourseVariantEventMapping courseVariantEventMapping : mappings) {
								courseVariantEventMapping.setEventStatus(eventStatus);
								dynamicEventIds.add(courseVariantEventMapping.getEvaluationSequenceDetail().getId());
								courseVariantEventMappingDAO.update(courseVariantEventMapping);
								autoConfigureATKTUpdate(courseVariantEventMapping);
								evalSeqIds.add(courseVariantEventMapping.getEvaluationSequenceDetail().getId());
							}
						}
					}
				}
			} else {
				if (evaluationLevelOneId != null) {
					EvaluationPlanLevelOne levelOne = evaluationPlanLevelOneDAO.findById(evaluationLevelOneId);

					List<CourseVariantTypeMapping> courseVariantTypeMappings = courseVariantTypeMappingDAO.findEvalTypeById(levelOne.getId(),
							evaluationTypeCourseId, evaluationTypeProgramId,  sectionId, courseVariantId, courseId,periodId,isAcademic,null,remarkAsHostFaculty);
					// Same narrowing and remark-or-status choice as in the method branch, applied
					// to the type's own mappings.
					if(isAcademic != null && isAcademic) {
						List<CourseVariantTypeMapping> finalMappingsToProcess = finalListForUpdatingTypeRemarkStatus(
								courseVariantTypeMappings, Boolean.TRUE.equals(remarkAsHostFaculty), Boolean.TRUE.equals(whetherSubjectRemark), academyLocationId);
						for (CourseVariantTypeMapping courseVariantTypeMapping : finalMappingsToProcess) {
							if(whetherSubjectRemark != null && whetherSubjectRemark) {
								courseVariantTypeMapping.setRemarkStatus(status);
							} else {								
								courseVariantTypeMapping.setStatus(status);
							}

						}
						courseVariantTypeMappingDAO.updateAll(finalMappingsToProcess);	
					} else {
						for (CourseVariantTypeMapping courseVariantTypeMapping : courseVariantTypeMappings) {
							if(whetherSubjectRemark != null && whetherSubjectRemark) {
								courseVariantTypeMapping.setRemarkStatus(status);
							} else {								
								courseVariantTypeMapping.setStatus(status);
							}

						}
						courseVariantTypeMappingDAO.updateAll(courseVariantTypeMappings);	
					}

					if(whetherSubjectRemark == null || !whetherSubjectRemark) {
						// The cascade then walks every subtype, method and event under this type;
						// the lower levels get status and the events eventStatus.
						for (EvaluationPlanLevelTwo evalLevelTwo : levelOne.getEvaluationPlanLevelTwos()) {
							List<CourseVariantSubTypeMapping> courseVariantSubTypeMappings = courseVariantSubTypeMappingDAO
									.findEvalSubTypeById(evalLevelTwo.getId(), evaluationTypeCourseId,
											evaluationTypeProgramId, sectionId, courseVariantId, courseId,periodId,isAcademic,null,null);
							for (CourseVariantSubTypeMapping courseVariantSubTypeMapping : courseVariantSubTypeMappings) {
								courseVariantSubTypeMapping.setStatus(status);
								
								courseVariantSubTypeMappingDAO.update(courseVariantSubTypeMapping);
							}
							for (EvaluationSequence seqDetail : evalLevelTwo.getEvaluationSequences()) {
								List<CourseVariantMethodMapping> courseVariantMethodMappings = courseVariantMethodMappingDAO
										.findEvalMethodById(seqDetail.getId(), evaluationTypeCourseId,
												evaluationTypeProgramId,  sectionId, courseVariantId, courseId,periodId,isAcademic,null,null);
								for (CourseVariantMethodMapping courseVariantMethodMapping : courseVariantMethodMappings) {
									courseVariantMethodMapping.setStatus(status);
									courseVariantMethodMappingDAO.update(courseVariantMethodMapping);
								}
								for (EvaluationSequenceDetail eventId : seqDetail.getEvaluationSequenceDetails()) {
									List<CourseVariantEventMapping> mappings = courseVariantEventMappingDAO.findEvalEventById(eventId.getId(),
											evaluationTypeCourseId, evaluationTypeProgramId,
											sectionId, courseVariantId, courseId,periodId,isAcademic,null,null);
									for (CourseVariantEventMapping courseVariantEventMapping : mappings) {
										courseVariantEventMapping.setEventStatus(eventStatus);
										dynamicEventIds.add(courseVariantEventMapping.getEvaluationSequenceDetail().getId());
										courseVariantEventMappingDAO.update(courseVariantEventMapping);
										autoConfigureATKTUpdate(courseVariantEventMapping);
										evalSeqIds.add(courseVariantEventMapping.getEvaluationSequenceDetail().getId());
									}
								}
							}
						}
					}
				} else if (evaluationPlanId != null) {
					// The plan branch updates every level without remark handling or location
					// narrowing, passes remarkAsHostFaculty to every lookup, and finally sets the
					// plan's own status.
					EvaluationPlan plan = evaluationPlanDAO.findById(evaluationPlanId);
					for (EvaluationPlanLevelOne levelOne : plan.getEvaluationPlanLevelOnes()) {
						List<CourseVariantTypeMapping> courseVariantTypeMappings = courseVariantTypeMappingDAO
								.findEvalTypeById(levelOne.getId(), evaluationTypeCourseId, evaluationTypeProgramId,
										sectionId, courseVariantId, courseId,periodId,isAcademic,null,remarkAsHostFaculty);
						for (CourseVariantTypeMapping courseVariantTypeMapping : courseVariantTypeMappings) {
							courseVariantTypeMapping.setStatus(status);
							courseVariantTypeMappingDAO.update(courseVariantTypeMapping);
						}
						for (EvaluationPlanLevelTwo evalLevelTwo : levelOne.getEvaluationPlanLevelTwos()) {
							List<CourseVariantSubTypeMapping> courseVariantSubTypeMappings = courseVariantSubTypeMappingDAO
									.findEvalSubTypeById(evalLevelTwo.getId(), evaluationTypeCourseId,
											evaluationTypeProgramId, sectionId, courseVariantId, courseId,periodId,isAcademic,null,remarkAsHostFaculty);
							for (CourseVariantSubTypeMapping courseVariantSubTypeMapping : courseVariantSubTypeMappings) {
								courseVariantSubTypeMapping.setStatus(status);
								courseVariantSubTypeMappingDAO.update(courseVariantSubTypeMapping);
							}
							for (EvaluationSequence seqDetail : evalLevelTwo.getEvaluationSequences()) {
								List<CourseVariantMethodMapping> courseVariantMethodMappings = courseVariantMethodMappingDAO
										.findEvalMethodById(seqDetail.getId(), evaluationTypeCourseId,
												evaluationTypeProgramId,  sectionId, courseVariantId, courseId,periodId,isAcademic,null,remarkAsHostFaculty);
								for (CourseVariantMethodMapping courseVariantMethodMapping : courseVariantMethodMappings) {
									courseVariantMethodMapping.setStatus(status);
									courseVariantMethodMappingDAO.update(courseVariantMethodMapping);
								}
								for (EvaluationSequenceDetail eventId : seqDetail.getEvaluationSequenceDetails()) {
									List<CourseVariantEventMapping> mappings = courseVariantEventMappingDAO.findEvalEventById(eventId.getId(),
											evaluationTypeCourseId, evaluationTypeProgramId,
											 sectionId, courseVariantId, courseId,periodId,isAcademic,null,remarkAsHostFaculty);
									for (CourseVariantEventMapping courseVariantEventMapping : mappings) {
										courseVariantEventMapping.setEventStatus(eventStatus);
										dynamicEventIds.add(courseVariantEventMapping.getEvaluationSequenceDetail().getId());
										courseVariantEventMappingDAO.update(courseVariantEventMapping);
										autoConfigureATKTUpdate(courseVariantEventMapping);
										evalSeqIds.add(courseVariantEventMapping.getEvaluationSequenceDetail().getId());
									}
									// evalSeqIds keeps growing across the whole plan, so each pass
									// gives eventStatus to the event entities of every event
									// collected so far, not only the current one.
									for(Long evalSeqId : evalSeqIds) {
										EvaluationSequenceDetail eventEntity = evaluationSequenceDetailService.findById(evalSeqId);
										eventEntity.setStatus(eventStatus);
										evaluationSequenceDetailService.update(eventEntity);
									}
								}
							}
						}
					}
					plan.setStatus(status);
					evaluationPlanDAO.update(plan);
				}
				
			}

		}
		// For dynamic events, the exam event details of the collected event ids and the course get
		// their exam status from eventStatus, converted by code name.
		if(isDynamicEvent != null && isDynamicEvent) {
			if(dynamicEventIds != null && !dynamicEventIds.isEmpty()) {
				List<ExamEventDetail> examEventDetailList = examEventDetailDAO.findAllByCourseIdAndEventId(dynamicEventIds, courseId, null, (Long) null);
				for (ExamEventDetail model : examEventDetailList) {
					model.setExamStatus(PendingCompletedStatusEnum.fromCodeName(eventStatus));  
					examEventDetailDAO.update(model);
				}
			}
		}
		if (!eventIds.isEmpty()) {
			List<CourseVariantEventMapping> eventMappings = courseVariantEventMappingDAO
					.findByEventIdsAndEvalTypeCourseIdAndProgramId(eventIds, evaluationTypeCourseId,
							evaluationTypeProgramId, courseVariantId);
			for (CourseVariantEventMapping mapping : eventMappings) {
				mapping.setEventStatus(eventStatus);
				courseVariantEventMappingDAO.update(mapping);
			}
			return true;
		}
		return false;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EvaluationPlan findEvaluationPlanNumber(Long courseId, String evlPlanFromFS){
		return evaluationPlanDAO.findEvaluationPlanNumber(courseId, evlPlanFromFS);
	}

	/**
	 * Returns all events below the given level, chosen by code: type, subtype or method. For the
	 * event code the lookup goes by that id. Any other code gives an empty list.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseDetailAndDetailSeqIdModel> findAllEventsByLevelId(Long levelId, String levelName) {
		if(levelName.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.getCodeValue()))
			return evaluationSequenceDetailService.findEvaluationSequenceDetailByLevelOneId(levelId);
		else if(levelName.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeValue()))
			return evaluationSequenceDetailService.findEvaluationSequenceDetailByLevelTwoId(levelId);
		else if(levelName.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.getCodeValue())) {
			return evaluationSequenceDetailService.findEventByMethodId(levelId);
		}
		else if(levelName.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_EVENT.getCodeValue()))
			return evaluationSequenceDetailService.findEvaluationSequenceDetailBySeqId(levelId);
		return new ArrayList<CourseDetailAndDetailSeqIdModel>();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findTransferCreditEvalPlan(String evaluationPlantype, Boolean restrictToTransferCredit,
			String evaluationPlanNumber, Boolean restrictToAL, String markGradeType, Long academyLocationId) {
		return evaluationPlanDAO.findEvaluationPlanNumber(evaluationPlantype, restrictToTransferCredit, evaluationPlanNumber, restrictToAL,markGradeType,academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllProgramsContainsInEvaluationPlans(Long evaluationPlanId, Long academyLocationId,String programName) {
		// A non-null location id is passed both on its own and as a one-element list; when it is
		// null, the list is null too.
		List<Long> alIds = null;
		if(academyLocationId != null) {
			alIds = new ArrayList<Long>();
			alIds.add(academyLocationId);
		}
		return evaluationPlanDAO.findAllProgramsContainsInEvaluationPlans(evaluationPlanId,academyLocationId,programName,alIds);
	}	


	/**
	 * Lists the names of this plan's own levels (types, subtypes, methods or events), not master
	 * names, sorted by trimmed value. A plan-level request gives an empty list.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAlllevelValueByEvalPlan(String evaluationLevel, Long evaluationPlanId){
		List<NameValueModel> returnList = new ArrayList<NameValueModel>();

		if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue())) {
			List<NameValueModel> evaluationTypeName = evaluationPlanLevelOneDAO.findAllEvalPlanLevelOneNameByEvalPlanId(evaluationPlanId);
			returnList.addAll(evaluationTypeName);

		}
		if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue())) {
			List<NameValueModel> evaluationSubTypeName = evaluationPlanLevelTwoDAO.findAllEvalPlanLevelTwoNameByEvalPlanId(evaluationPlanId);
			returnList.addAll(evaluationSubTypeName);
		}
		if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue())) {
			List<NameValueModel> methodNames = evaluationSequenceDAO.findAllEvalSeqNameByEvalPlanId(evaluationPlanId);
			returnList.addAll(methodNames);
		}
		if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_EVENT.toValue())) {
			List<NameValueModel> eventNames = evaluationSequenceDetailDAO.findAllEvalSeqDetailNameByEvalPlanId(evaluationPlanId);
			returnList.addAll(eventNames);
		}
		Collections.sort(returnList, new Comparator<NameValueModel>() {

			@Override
			public int compare(NameValueModel object1, NameValueModel object2) {
				return object1.getValue().trim().compareTo(object2.getValue().trim());
			}
		});
		return returnList;


	}

	/**
	 *
	 * Method for review group list nameValue list
	 *
	 * @param evaluationLevel    Selected evaluation level
	 * @param programId          Selected program Id to find evaluataion Plan.
	 * @param batchId            Selected batch Id to find evaluataion Plan.
	 * @param periodId           Selected period Id to find evaluataion Plan.
	 * @param evaluationPlanId            evaluationPlanId Id to find evaluataion Plan.
	 * @param whetherCalculateAverage Calculate average only considering this
	 * @param  isGroupBy Calculate based on group by
	 * @return List of {@link NameValueModel} with selected data.
	 *
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllAssessmentLevelNameList(String evaluationLevel, Long programId, Long batchId, Long periodId, Long evaluationPlanId,
			Boolean whetherCalculateAverage,Boolean isGroupBy) {
		List<NameValueModel> returnList = new ArrayList<NameValueModel>();

		NameValueModel nameValueModel;
		// A null or empty level gives an empty list. For each depth the academic and other-plan
		// level names are accepted alike, and events have no branch. The DAO maps supply id keys
		// and display values, which are converted in the map's own iteration order.
		if (evaluationLevel != null && !evaluationLevel.equals("")) {
			if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_PLAN.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.EVALUATION_PLAN.toValue())) {
				Map<Object, Object> planList = evaluationPlanDAO.findAllCalculateAverageByPlan(programId, batchId, periodId, null, whetherCalculateAverage,null);
				for (Map.Entry<Object, Object> levelIst : planList.entrySet()) {
					nameValueModel = new NameValueModel();
					// Keys are cast to Long, so a key of any other type throws ClassCastException.
					nameValueModel.setId((Long) levelIst.getKey());
					nameValueModel.setValue(levelIst.getValue().toString());
					returnList.add(nameValueModel);
				}
			} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_CATEGORY.toValue())) {
				Map<Object, Object> levelOneList = evaluationPlanLevelOneDAO.findAllCalculateAverageByLevelOne(programId, batchId, periodId, null, whetherCalculateAverage,isGroupBy,null,null);
				for (Map.Entry<Object, Object> levelIst : levelOneList.entrySet()) {
					nameValueModel = new NameValueModel();
					nameValueModel.setId((Long) levelIst.getKey());
					nameValueModel.setValue(levelIst.getValue().toString());
					returnList.add(nameValueModel);
				}
			} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_SUB_CATEGORY.toValue())) {
				Map<Object, Object> levelTwoList = evaluationPlanLevelTwoDAO.findAllCalculateAverageLevelTwo(programId, batchId, periodId, null, whetherCalculateAverage,isGroupBy,null,null);
				for (Map.Entry<Object, Object> levelIst : levelTwoList.entrySet()) {
					nameValueModel = new NameValueModel();
					nameValueModel.setId((Long) levelIst.getKey());
					nameValueModel.setValue(levelIst.getValue().toString());
					returnList.add(nameValueModel);
				}
			} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_METHOD.toValue())) {
				Map<Object, Object> seqList = evaluationSequenceDAO.findAllCalculateAverageSequance(programId, batchId, periodId, null, whetherCalculateAverage,isGroupBy,null,null);
				for (Map.Entry<Object, Object> levelIst : seqList.entrySet()) {
					nameValueModel = new NameValueModel();
					nameValueModel.setId((Long) levelIst.getKey());
					nameValueModel.setValue(levelIst.getValue().toString());
					returnList.add(nameValueModel);
				}
			}
		}
		return returnList;
	}


    /**
     * Reads optional filters from the report parameters; missing or empty-string entries stay
     * null. templateCode chooses one of three Excel exports: the full hierarchy of matching plans,
     * a per-course level report for ACADEMICS, or by default a plan list with faculty or section
     * details. A validation exception is thrown when the chosen export has no rows.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public byte[] generateEvaluationPlanExportReport(ExportDocumentData exportDocumentData) {
        Long academyLocationId = null;
        List<Long> academyLocationIds = new ArrayList<>(0);
        Long academicTermId = null;
        Long evaluationPlanId = null;
        Long programId = null;
        Long batchId = null;
        Long periodId = null;
        Long sectionId = null;
        Long courseId = null;
        Long courseVariantId = null;
        String evaluationPlanTypeValue = null;
        String templateCode = null;
        Set<Long> evaluationPlanIds =  new HashSet<>(0);

        if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
            if (exportDocumentData.getReportParams().get("academyLocationId") != null && !exportDocumentData.getReportParams().get("academyLocationId").equals("")) {
                // Values are parsed through toString, so numbers and numeric strings both work;
                // other text throws NumberFormatException.
                academyLocationId = Long.valueOf(exportDocumentData.getReportParams().get("academyLocationId").toString());
            }

            if (exportDocumentData.getReportParams().get("academicTerm") != null && !exportDocumentData.getReportParams().get("academicTerm").equals("")) {
                academicTermId = Long.valueOf(exportDocumentData.getReportParams().get("academicTerm").toString());
            }

            if (exportDocumentData.getReportParams().get("evaluationPlan") != null && !exportDocumentData.getReportParams().get("evaluationPlan").equals("")) {
                evaluationPlanId = Long.valueOf(exportDocumentData.getReportParams().get("evaluationPlan").toString());
            }

            if (exportDocumentData.getReportParams().get("programId") != null && !exportDocumentData.getReportParams().get("programId").equals("")) {
                programId = Long.valueOf(exportDocumentData.getReportParams().get("programId").toString());
            }

            if (exportDocumentData.getReportParams().get("batchId") != null && !exportDocumentData.getReportParams().get("batchId").equals("")) {
                batchId = Long.valueOf(exportDocumentData.getReportParams().get("batchId").toString());
            }

            if (exportDocumentData.getReportParams().get("periodId") != null && !exportDocumentData.getReportParams().get("periodId").equals("")) {
                periodId = Long.valueOf(exportDocumentData.getReportParams().get("periodId").toString());
            }

            if (exportDocumentData.getReportParams().get("courseId") != null && !exportDocumentData.getReportParams().get("courseId").equals("")) {
                courseId = Long.valueOf(exportDocumentData.getReportParams().get("courseId").toString());
            }

            if (exportDocumentData.getReportParams().get("courseVariantId") != null && !exportDocumentData.getReportParams().get("courseVariantId").equals("")) {
                courseVariantId = Long.valueOf(exportDocumentData.getReportParams().get("courseVariantId").toString());
            }

            if (exportDocumentData.getReportParams().get("sectionId") != null && !exportDocumentData.getReportParams().get("sectionId").equals("")) {
                sectionId = Long.valueOf(exportDocumentData.getReportParams().get("sectionId").toString());
            }

            if (exportDocumentData.getReportParams().get("evaluationplantype") != null && !exportDocumentData.getReportParams().get("evaluationplantype").equals("")) {
                evaluationPlanTypeValue = exportDocumentData.getReportParams().get("evaluationplantype").toString();
            }

            if (exportDocumentData.getReportParams().get("templateCode") != null && !exportDocumentData.getReportParams().get("templateCode").equals("")) {
                templateCode = exportDocumentData.getReportParams().get("templateCode").toString();
            }


        }

        // Without a specific location, the user's locations become the filter list; with one, the
        // list stays empty and the single id is used.
        if (academyLocationId == null) {
            academyLocationIds = academiaHelper.getUserAcademyLocationIds();
        }
        if("ASSESSMENT_SCHEME_DETAIL_REPORT".equalsIgnoreCase(templateCode)){
            // The plan query supplies the plan ids. The four level lists are then loaded for all
            // those plans at once and nested by parent id: events under methods, methods under
            // subtypes and subtypes under types.
            List<EvaluationPlanDetails> evaluationPlanModels = evaluationPlanDAO.findAllEvaluationPlanByCriteria(evaluationPlanTypeValue, academyLocationIds, null, null, null, courseId, evaluationPlanId, courseVariantId, programId, periodId, batchId, sectionId, null, null, null, null, null, null, academyLocationId, academicTermId, null);


            evaluationPlanModels.stream().forEach(model -> evaluationPlanIds.add(model.getId()));
            if(!evaluationPlanIds.isEmpty()){
                List<AssessmentDetailReport> evaluationTypeList = this.evaluationPlanLevelOneDAO.findAllTypeDetailsByPlanId(evaluationPlanIds);
                List<AssessmentDetailReport> evaluationSubtypeList = this.evaluationPlanLevelTwoDAO.findAllSubTypeDetailsByPlanId(evaluationPlanIds);
                List<AssessmentDetailReport> evaluationMethodList = this.evaluationSequenceDAO.findAllMethodDetailsByPlanId(evaluationPlanIds);
                List<AssessmentDetailReport> evaluationEventList = this.evaluationSequenceDetailDAO.findAllEventDetailsByPlanId(evaluationPlanIds);
                evaluationTypeList.stream().forEach(model -> {
                   model.setRepetitionType(model.getRepetitionTypeEnum()!=null? model.getRepetitionTypeEnum().getCodeValue() : null);
                });
                // groupingBy throws NullPointerException on a null key, so every subtype, method
                // and event row must carry its parent's id.
                Map<Long, List<AssessmentDetailReport>> evaluationSubtypeMap = evaluationSubtypeList.stream().collect(Collectors.groupingBy(AssessmentDetailReport::getTypeId));
                Map<Long, List<AssessmentDetailReport>> evaluationMethodMap = evaluationMethodList.stream().collect(Collectors.groupingBy(AssessmentDetailReport::getSubTypeId));
                Map<Long, List<AssessmentDetailReport>> evaluationEventMap = evaluationEventList.stream().collect(Collectors.groupingBy(AssessmentDetailReport::getMethodId));

                evaluationEventList.stream().forEach(model -> {
                   model.setRepetitionType(model.getRepetitionTypeEnum()!=null? model.getRepetitionTypeEnum().getCodeValue() : null);
                    // Events repeated at event level name themselves as the event to be repeated.
                    if (model.getRepetitionTypeEnum()!=null && model.getRepetitionTypeEnum().equals(RepetitionTypeEnum.EVENT_LEVEL))
                    model.setEventToBeRepeated(model.getEventName());
                });
                evaluationMethodList.stream().forEach(model -> {
                    model.setRepetitionType(model.getRepetitionTypeEnum()!=null? model.getRepetitionTypeEnum().getCodeValue() : null);
                    model.setChildHirerarchy(evaluationEventMap.get(model.getMethodId()));

                });
                evaluationSubtypeList.stream().forEach(model -> {
                    model.setRepetitionType(model.getRepetitionTypeEnum()!=null? model.getRepetitionTypeEnum().getCodeValue() : null);
                    model.setChildHirerarchy(evaluationMethodMap.get(model.getSubTypeId()));

                });
                evaluationTypeList.stream().forEach(model -> {
                    model.setRepetitionType(model.getRepetitionTypeEnum()!=null? model.getRepetitionTypeEnum().getCodeValue() : null);
                    model.setChildHirerarchy(evaluationSubtypeMap.get(model.getTypeId()));
                });

                // Only the type rows are passed; the lower levels reach the template through each
                // row's child list.
                return reportTemplateService.generateXcelReport(exportDocumentData, evaluationTypeList, null);
            }
            throw new AcademiaApplicationException("There is no data for selected criteria", ErrorCodeEnum.VALIDATION_EXCEPTION);

        } else if ("ASSESSMENT_SCHEME_COURSES_REPORT".equalsIgnoreCase(templateCode)) {


            // The parameters must contain the type, because equals is called on it directly. Any
            // type other than ACADEMICS falls through to the validation exception.
            if(exportDocumentData.getReportParams().get("evaluationplantype").equals("ACADEMICS")){

                // Only the academic term and the location filter this report. Each level list is
                // sorted by program sequence, nulls last, before any grouping.
                List<EvaluationPlanCoursesReportModel> methodLevelData = courseVariantMethodMappingDAO.findEvaluationMethodCoursesReportData(academicTermId,academyLocationId);

                List<EvaluationPlanCoursesReportModel> subTypeLevelData = courseVariantSubTypeMappingDAO.findEvaluationSubtypeCoursesReportData(academicTermId,academyLocationId);
                List<EvaluationPlanCoursesReportModel> typeLevelData = courseVariantTypeMappingDAO.findEvaluationTypeCoursesReportData(academicTermId,academyLocationId);

                sortListWithNull(methodLevelData);
                sortListWithNull(subTypeLevelData);
                sortListWithNull(typeLevelData);

                methodLevelData.stream().forEach(a -> a.setLevelCode("EVALUATION_MEHTOD"));
                subTypeLevelData.stream().forEach(a -> a.setLevelCode("EVALUATION_SUB_TYPE"));
                typeLevelData.stream().forEach(a -> a.setLevelCode("EVALUATION_TYPE"));

                Map<Long, List<String>> methodNameMap = new LinkedHashMap<>();
                Map<Long, List<String>> subTypeNameMap = new LinkedHashMap<>();
                Map<Long, List<String>> typeNameMap = new LinkedHashMap<>();
                List<EvaluationPlanCoursesReportModel> finalList = new ArrayList<>();
                Map<Long, List<String>> periodWiseDistinctMethodMapList = new LinkedHashMap<>();
                Map<Long, List<String>> periodWiseDistinctTypeMapList = new LinkedHashMap<>();
                Map<Long, List<String>> periodWiseDistinctSubTypeMapList = new LinkedHashMap<>();

                // Collects the suffixed method names per period. Methods Quiz, Quiz and Lab in one
                // period give [Quiz$METHOD, Quiz$METHOD, Lab$METHOD], which the next loop reduces
                // to [Quiz$METHOD, Lab$METHOD].
                for (EvaluationPlanCoursesReportModel mehtodData : methodLevelData) {
                    List<String> methodName = new ArrayList<>();
                    methodName.add(mehtodData.getLevelName() + "$METHOD");
                    if (methodNameMap.get(mehtodData.getPeriodId()) != null) {
                        List<String> methodNameMapList = methodNameMap.get(mehtodData.getPeriodId());
                        methodNameMapList.add(mehtodData.getLevelName() + "$METHOD");
                        methodNameMap.put(mehtodData.getPeriodId(), methodNameMapList);
                    } else {
                        methodNameMap.put(mehtodData.getPeriodId(), methodName);
                    }
                }
                for (EvaluationPlanCoursesReportModel methodData : methodLevelData) {
                    List<String> methodName = methodNameMap.get(methodData.getPeriodId());
                    List<String> methodNameDistinctList = methodName.stream().distinct().collect(Collectors.toList());
                    periodWiseDistinctMethodMapList.put(methodData.getPeriodId(), methodNameDistinctList);
                }

                // Same per-period collection and de-duplication for subtype names, with the $SUB
                // suffix.
                for (EvaluationPlanCoursesReportModel subtypeData : subTypeLevelData) {
                    List<String> subtypeName = new ArrayList<>();
                    subtypeName.add(subtypeData.getLevelName() + "$SUB");
                    if (subTypeNameMap.get(subtypeData.getPeriodId()) != null) {
                        List<String> subtytpeNameMapList = subTypeNameMap.get(subtypeData.getPeriodId());
                        subtytpeNameMapList.add(subtypeData.getLevelName() + "$SUB");
                        subTypeNameMap.put(subtypeData.getPeriodId(), subtytpeNameMapList);
                    } else {
                        subTypeNameMap.put(subtypeData.getPeriodId(), subtypeName);
                    }
                }


                for (EvaluationPlanCoursesReportModel subtypeData : subTypeLevelData) {
                    List<String> subtypeName = subTypeNameMap.get(subtypeData.getPeriodId());
                    List<String> sybtypeNameDistinctList = subtypeName.stream().distinct().collect(Collectors.toList());
                    periodWiseDistinctSubTypeMapList.put(subtypeData.getPeriodId(), sybtypeNameDistinctList);
                }

                // Same per-period collection and de-duplication for type names, with the $TYPE
                // suffix.
                for (EvaluationPlanCoursesReportModel typeData : typeLevelData) {
                    List<String> typeName = new ArrayList<>();
                    typeName.add(typeData.getLevelName() + "$TYPE");
                    if (typeNameMap.get(typeData.getPeriodId()) != null) {
                        List<String> typeNameMapList = typeNameMap.get(typeData.getPeriodId());
                        typeNameMapList.add(typeData.getLevelName() + "$TYPE");
                        typeNameMap.put(typeData.getPeriodId(), typeNameMapList);
                    } else {
                        typeNameMap.put(typeData.getPeriodId(), typeName);
                    }
                }

                for (EvaluationPlanCoursesReportModel typeData : typeLevelData) {
                    List<String> typeName = typeNameMap.get(typeData.getPeriodId());
                    List<String> typeNameDistinct = typeName.stream().distinct().collect(Collectors.toList());
                    periodWiseDistinctTypeMapList.put(typeData.getPeriodId(), typeNameDistinct);

                }

                // The rows' level names get the same suffixes, so each row matches one of the
                // header entries built above.
                for (EvaluationPlanCoursesReportModel methodData : methodLevelData) {
                    methodData.setLevelName(methodData.getLevelName() + "$METHOD");
                }

                for (EvaluationPlanCoursesReportModel subtypeData : subTypeLevelData) {
                    subtypeData.setLevelName(subtypeData.getLevelName() + "$SUB");
                }

                for (EvaluationPlanCoursesReportModel typeData : typeLevelData) {
                    typeData.setLevelName(typeData.getLevelName() + "$TYPE");
                }

                Map<String, List<EvaluationPlanCoursesReportModel>> methodDataMap = new LinkedHashMap<>();
                Map<String, List<EvaluationPlanCoursesReportModel>> subTypeLevelDataMap = new LinkedHashMap<>();
                Map<String, List<EvaluationPlanCoursesReportModel>> typeLevelDataMap = new LinkedHashMap<>();

                // Rows are grouped by course, plan and period, giving keys like 12_5_3. getlist
                // adds a copy each time, so the groups hold new objects rather than the rows
                // above.
                for (EvaluationPlanCoursesReportModel methodData : methodLevelData) {
                    String key = methodData.getCourseId() + "_" + methodData.getPlanId()+"_"+methodData.getPeriodId();
                    if (methodDataMap.containsKey(key)) {
                        List<EvaluationPlanCoursesReportModel> list = methodDataMap.get(key);
                        List<EvaluationPlanCoursesReportModel> methodList = getlist(methodData);
                        list.addAll((methodList));
                        methodDataMap.put(key, list);
                    } else {
                        List<EvaluationPlanCoursesReportModel> methodList = getlist(methodData);
                        methodDataMap.put(key, methodList);
                    }
                }
                for (EvaluationPlanCoursesReportModel subtypeData : subTypeLevelData) {
                    String key = subtypeData.getCourseId() + "_" + subtypeData.getPlanId()+"_"+subtypeData.getPeriodId();
                    if (subTypeLevelDataMap.containsKey(key)) {
                        List<EvaluationPlanCoursesReportModel> list = subTypeLevelDataMap.get(key);
                        List<EvaluationPlanCoursesReportModel> subtypeList = getlist(subtypeData);
                        list.addAll((subtypeList));
                        subTypeLevelDataMap.put(key, list);
                    } else {
                        List<EvaluationPlanCoursesReportModel> subtypeList = getlist(subtypeData);
                        subTypeLevelDataMap.put(key, subtypeList);
                    }
                }
                for (EvaluationPlanCoursesReportModel typeData : typeLevelData) {
                    String key = typeData.getCourseId() + "_" + typeData.getPlanId()+"_"+typeData.getPeriodId();
                    if (typeLevelDataMap.containsKey(key)) {
                        List<EvaluationPlanCoursesReportModel> list = typeLevelDataMap.get(key);
                        List<EvaluationPlanCoursesReportModel> typeList = getlist(typeData);
                        list.addAll((typeList));
                        typeLevelDataMap.put(key, list);
                    } else {
                        List<EvaluationPlanCoursesReportModel> typeList = getlist(typeData);
                        typeLevelDataMap.put(key, typeList);
                    }
                }

                // Groups are emitted in the order their keys first appeared among the method rows.
                // For each key the method rows come first, then that key's subtype rows, then its
                // type rows. Keys found only at subtype or type level are not emitted.
                methodDataMap.keySet().stream().forEach((key) -> {
                    List<EvaluationPlanCoursesReportModel> methodDataMapList = methodDataMap.get(key);
                    List<EvaluationPlanCoursesReportModel> subtypeList1 = subTypeLevelDataMap.get(key);
                    List<EvaluationPlanCoursesReportModel> typeLevelDataMapList = typeLevelDataMap.get(key);
                    finalList.addAll(methodDataMapList);
                    finalList.addAll(subtypeList1);
                    finalList.addAll(typeLevelDataMapList);
                });


                // serial numbers are shared per course and plan; a new pair takes the next number after the last one used
                Map<String, Long> count = new HashMap<>();
                Map<String, Long> previousCount = new HashMap<>();

                // Worked example: rows for pairs A, A, B, B, C get serial numbers 1, 1, 2, 2, 3.
                // previousCount holds a single entry under "count", which is the highest number
                // assigned so far.
                for (EvaluationPlanCoursesReportModel list : finalList) {
                    if (count.get(list.getCourseId() + "_" + list.getPlanId()) != null) {
                        list.setSrNo(count.get(list.getCourseId() + "_" + list.getPlanId()));
                        previousCount.put("count", Math.max(previousCount.get("count"), count.get(list.getCourseId() + "_" + list.getPlanId())));
                    } else if (previousCount.get("count") != null) {
                        count.put(list.getCourseId() + "_" + list.getPlanId(), (previousCount.get("count") + 1));
                        previousCount.put("count", previousCount.get("count") + 1);
                        list.setSrNo(count.get(list.getCourseId() + "_" + list.getPlanId()));
                    } else {
                        previousCount.put("count", 1L);
                        count.put(list.getCourseId() + "_" + list.getPlanId(), previousCount.get("count"));
                        list.setSrNo(count.get(list.getCourseId() + "_" + list.getPlanId()));
                    }
                }

                // Every row receives the full ordered header list of its period: methods, then
                // subtypes, then types.
                for(EvaluationPlanCoursesReportModel listForSetMethodTypeTubtypeData : finalList){
                    List<String> finalMethodNameList = new ArrayList<>();
                    finalMethodNameList.addAll(periodWiseDistinctMethodMapList.get(listForSetMethodTypeTubtypeData.getPeriodId()));
                    finalMethodNameList.addAll(periodWiseDistinctSubTypeMapList.get(listForSetMethodTypeTubtypeData.getPeriodId()));
                    finalMethodNameList.addAll(periodWiseDistinctTypeMapList.get(listForSetMethodTypeTubtypeData.getPeriodId()));

                    listForSetMethodTypeTubtypeData.setLevelCodeList(finalMethodNameList);

                }

                Map<Long,Long> period = new HashMap<>();
                List<EvaluationPlanCoursesReportModel> returnList = new ArrayList<>();

                // the first row of each period is preceded by one header row per level name of that period
                for (EvaluationPlanCoursesReportModel planFinalClone : finalList){



                    // The first time a period id is seen, header clones are added ahead of that
                    // row. Later rows of the same period skip this step.
                    if(!period.containsKey(planFinalClone.getPeriodId())) {
                        period.put(planFinalClone.getPeriodId() , 1L);

                        List<String> finalLevelList = planFinalClone.getLevelCodeList();
                        for (String level : finalLevelList){
                            try {
                                // A header clone keeps the row's course and plan data. Its level
                                // name and bounds are cleared, and it carries only the header text
                                // as its all-level code.
                                EvaluationPlanCoursesReportModel cloneModel = (EvaluationPlanCoursesReportModel) planFinalClone.clone();
                                cloneModel.setAllevelCode(level);
                                cloneModel.setLevelName(null);
                                cloneModel.setLevelMaxMarksOrGrade(null);
                                cloneModel.setLevelMinMarksOrGrade(null);

                                returnList.add(cloneModel);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // A data row carries its own suffixed level name as its all-level code, which
                    // matches one of the header codes of its period.
                    planFinalClone.setAllevelCode(planFinalClone.getLevelName());
                    returnList.add(planFinalClone);

                }
                return reportTemplateService.generateXcelReport(exportDocumentData, returnList, null);
            }
            throw new AcademiaApplicationException("There is no data for selected criteria", ErrorCodeEnum.VALIDATION_EXCEPTION);

        }
         else {

            // Default export. Without a plan type nothing is loaded and the validation exception
            // follows. ACADEMICS reads faculty-wise rows, and any other type reads section-wise
            // rows. Each row is copied into a fresh model with the type text attached.
            List<EvaluationPlanExportReportModel> returnList = new ArrayList<>();
            if(exportDocumentData.getReportParams().get("evaluationplantype") != null && !exportDocumentData.getReportParams().get("evaluationplantype").equals("")){
                if(exportDocumentData.getReportParams().get("evaluationplantype").equals("ACADEMICS")){

                    List<EvaluationPlanExportReportModel> evaluationPlanDetails = programBatchCourseFacultyDAO.findAllAcademicEvaluationPlanExportReport(academicTermId,academyLocationId,academyLocationIds,courseId,evaluationPlanId,courseVariantId);

                    for (EvaluationPlanExportReportModel resultData : evaluationPlanDetails) {
                        EvaluationPlanExportReportModel model = new EvaluationPlanExportReportModel();
                        model.setAcademyLocationName(resultData.getAcademyLocationName());
                        model.setCourseName(resultData.getCourseName());
                        model.setCourseVariantName(resultData.getCourseVariantName());
                        model.setFacultyName(resultData.getFacultyName());
                        model.setAssessmentSchemeName(resultData.getAssessmentSchemeName());
                        model.setEvaluationAcademicType(exportDocumentData.getReportParams().get("evaluationplantype").toString());
                        returnList.add(model);

                    }
                }else {
                    List<EvaluationPlanExportReportModel> evaluationPlanDetails = sectionDAO.findAllOtherEvaluationPlanExportReport(academicTermId,academyLocationId,academyLocationIds,evaluationPlanId);

                    for (EvaluationPlanExportReportModel resultData : evaluationPlanDetails) {
                        EvaluationPlanExportReportModel model = new EvaluationPlanExportReportModel();
                        model.setAcademyLocationName(resultData.getAcademyLocationName());
                        model.setProgramName(resultData.getProgramName());
                        model.setBatchName(resultData.getBatchName());
                        model.setPeriodName(resultData.getPeriodName());
                        model.setSectionName(resultData.getSectionName());
                        model.setAssessmentSchemeName(resultData.getAssessmentSchemeName());
                        model.setEvaluationAcademicType(exportDocumentData.getReportParams().get("evaluationplantype").toString());
                        returnList.add(model);

                    }
                }
            }
            if(returnList.isEmpty()){
                throw new AcademiaApplicationException("There is no data for selected criteria", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
            return reportTemplateService.generateXcelReport(exportDocumentData, returnList, null);
        }
    }

    /**
     * Stable ascending sort by program sequence, with null sequences after all non-null ones. Rows
     * with equal or null sequences keep their original order, since List.sort is stable.
     */
    private void sortListWithNull(List<EvaluationPlanCoursesReportModel> evalplan) {
        evalplan.sort((object1, object2) -> {
            if (object1.getProgramSeq() != null && object2.getProgramSeq() == null) {
                return -1;
            } else if (object1.getProgramSeq() == null && object2.getProgramSeq() != null) {
                return 1;
            } else if (object1.getProgramSeq() != null && object2.getProgramSeq() != null) {
                return object1.getProgramSeq().compareTo(object2.getProgramSeq());
            }
            return 0;
        });
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllEvalPlanByAcademicTermId(String evaluationStage, String evaluationPlanType, Long programId, Long batchId, Long periodId, Long sectionId, Long academyLocationId, Long academicTermId) {
        return evaluationPlanLevelOneDAO.findAllEvalPlanByAcademicTermId(evaluationStage, evaluationPlanType, programId, batchId, periodId, sectionId, academyLocationId, academicTermId);
    }

    /**
     * Builds one report row per period entry, counting students into one-point CGPA bands derived
     * from the grade points, with a count and percentage per band, and returns it as Excel. The
     * title is made file-name friendly first: Term 1/2.5 becomes Term_1-2.5, and then Term_1_2_5.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public byte[] generateCgpaAnalysisReportReport(ExportDocumentData exportDocumentData) {
        Map<String, Object> formDataParams = exportDocumentData.getReportParams();
        exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
        // Get report params
        Integer programId = formDataParams.get("PROGRAM_ID") != null ? (Integer) formDataParams.get("PROGRAM_ID") : null;
        Integer batchId = formDataParams.get("BATCH_ID") != null ? (Integer) formDataParams.get("BATCH_ID") : null;
        Integer periodId = formDataParams.get("PERIOD_ID") != null ? (Integer) formDataParams.get("PERIOD_ID") : null;
        Integer academicTermId = formDataParams.get("ACADEMIC_TERM_ID") != null ? (Integer) formDataParams.get("ACADEMIC_TERM_ID") : null;
        Integer evalGroup = formDataParams.get("EVAL_GROUP") != null ? (Integer) formDataParams.get("EVAL_GROUP") : null;
        String academyLocationIds = formDataParams.get("ACADMEMY_LOCATION_IDS") != null ? (String) formDataParams.get("ACADMEMY_LOCATION_IDS") : null;
        List<Long> academyLocationIdList = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        CgpaAnalysisReportModel cgpaAnalysisReportModel;
        List<CgpaAnalysisReportModel> cgpaAnalysisReportModelList = new ArrayList<>();

        List<GPAReportModel> periodList = examinationResultDAO.cgpaAnalysisPeriodList(academyLocationIdList != null ? academyLocationIdList : null, evalGroup != null ? evalGroup.longValue() : null,
                programId != null ? programId.longValue() : null, batchId != null ? batchId.longValue() : null, periodId != null ? periodId.longValue() : null,
                academicTermId != null ? academicTermId.longValue() : null);


        // Grade points are read once and reused for every period.
        List<Grade> grade = gradeDAO.findAllGradesPointForGpa();
        // sNo is never reset, so serial numbers continue across periods.
        Long sNo = 0L;
        for (GPAReportModel periodModelList : periodList) {
            if (periodModelList != null) {
                List<GPAReportModel> gradeWiseReportModels = examinationResultDAO.cgpaAnalysisReportReport(academyLocationIdList != null ? academyLocationIdList : null,
                        periodModelList.getEvaluationGroupId(), programId != null ? programId.longValue() : null, batchId != null ? batchId.longValue() : null,
                        periodModelList.getPeriodId(), academicTermId != null ? academicTermId.longValue() : null);
                Long totalCount = 0L;
                // Only the first non-null row of each period's result fills a report row; the
                // break further down ends the loop after it. That row's band counts still cover
                // every row of the list.
                for (GPAReportModel cgpaStudentModel : gradeWiseReportModels) {
                    if (cgpaStudentModel != null) {
                        cgpaAnalysisReportModel = new CgpaAnalysisReportModel();
                        cgpaAnalysisReportModel.setAcademicTerm(cgpaStudentModel.getAcademicTerm());
                        cgpaAnalysisReportModel.setAcademyLocationDisplayName(cgpaStudentModel.getAcademyLocationDisplayName());
                        cgpaAnalysisReportModel.setBatchName(cgpaStudentModel.getBatchName());
                        cgpaAnalysisReportModel.setProgramName(cgpaStudentModel.getProgramName());
                        cgpaAnalysisReportModel.setPeriodName(cgpaStudentModel.getPeriodName());
                        cgpaAnalysisReportModel.setEvaluationGroupName(cgpaStudentModel.getEvaluationGroupName());
                        cgpaAnalysisReportModel.setsNo(sNo + 1);
                        cgpaAnalysisReportModel.setEvaluationGroupId(cgpaStudentModel.getEvaluationGroupId());
                        cgpaAnalysisReportModel.setPeriodId(cgpaStudentModel.getPeriodId());
                        sNo = sNo + 1;

                        //cgpa point
                        List<Double> point = new ArrayList<>();
                        // point keeps the grade points in the order the DAO returns them. The
                        // bands run from the integer part of the last point up to, but not
                        // including, the first point.
                        grade.stream().forEach(i -> {
                            if (i != null) {
                                point.add(i.getGradePoint());
                            }
                        });
                        List<CGPArange> rangeList = new ArrayList<>();
                        Map<String, Integer> range = new HashMap<>();
                        int lastRange = point.size();
                        for (GPAReportModel cgpaStudentModels : gradeWiseReportModels) {
                            if (cgpaStudentModels != null) {
                                // With a first point of 10 and a last point of 0, j runs from 0 to
                                // 9. A CGPA of 7.4 counts in 7-7.99, and any CGPA from 9.0 to 10.0
                                // inclusive counts in the top band 9-10.
                                for (int j = point.get(lastRange - 1).intValue(); j < point.get(0).doubleValue(); j++) {
                                    if (cgpaStudentModels.getCgpa() != null) {
                                        if (j == point.get(0).doubleValue() - 1
                                                && cgpaStudentModels.getCgpa() >= j && cgpaStudentModels.getCgpa() <= j + 1) {
                                            // the topmost range includes its upper bound
                                            if (range.get(j + "-" + (j + 1)) != null) {
                                                range.put(j + "-" + (j + 1), range.get(j + "-" + (j + 1)) + 1);
                                            } else {
                                                range.put(j + "-" + (j + 1), 1);
                                            }

                                        } else if (cgpaStudentModels.getCgpa() >= j && cgpaStudentModels.getCgpa() <= j + 0.99) {
                                            if (range.get(j + "-" + j + ".99") != null) {
                                                range.put(j + "-" + j + ".99", range.get(j + "-" + j + ".99") + 1);
                                            } else {
                                                range.put(j + "-" + j + ".99", 1);
                                            }
                                        }
                                    }
                                }
                            }
                            // totalCount counts every row of the list, including null entries and
                            // rows without a CGPA, so the percentages are taken over all rows.
                            totalCount++;
                        }
                        cgpaAnalysisReportModel.setNumberOfStudents(totalCount);
                        // Every band gets an entry even when it is empty, with 0 students and 0
                        // percent. For example, 10 of 40 rows in 7-7.99 gives 25.0 percent.
                        for (int j = point.get(lastRange - 1).intValue(); j < point.get(0).doubleValue(); j++) {
                            CGPArange cGPArange = new CGPArange();
                            cGPArange.setPeriodId(cgpaStudentModel.getPeriodId());
                            cGPArange.setEvaluationGroupId(cgpaStudentModel.getEvaluationGroupId());
                            if (j == point.get(0).doubleValue() - 1) {
                                if (range.get(j + "-" + (j + 1)) != null) {

                                    if (j == point.get(0).doubleValue() - 1) {
                                        cGPArange.setRangeKey(j + "-" + (j + 1));
                                    } else {
                                        cGPArange.setRangeKey(j + "-" + j + ".99");
                                    }
                                    cGPArange.setNumberOfStudents(Long.parseLong(range.get(j + "-" + (j + 1)).toString()));
                                    if (totalCount > 0) {
                                        cGPArange.setPercentage(cGPArange.getNumberOfStudents() / totalCount.doubleValue() * 100);
                                    }
                                    rangeList.add(cGPArange);
                                } else {
                                    if (j == point.get(0).doubleValue() - 1) {
                                        cGPArange.setRangeKey(j + "-" + (j + 1));
                                    } else {
                                        cGPArange.setRangeKey(j + "-" + j + ".99");
                                    }
                                    cGPArange.setNumberOfStudents(0L);
                                    cGPArange.setPercentage(0D);
                                    rangeList.add(cGPArange);
                                }
                            } else {
                                if (range.get(j + "-" + j + ".99") != null) {

                                    if (j == point.get(0).doubleValue() - 1) {
                                        cGPArange.setRangeKey(j + "-" + (j + 1));
                                    } else {
                                        cGPArange.setRangeKey(j + "-" + j + ".99");
                                    }
                                    cGPArange.setNumberOfStudents(Long.parseLong(range.get(j + "-" + j + ".99").toString()));
                                    if (totalCount > 0) {
                                        cGPArange.setPercentage(cGPArange.getNumberOfStudents() / totalCount.doubleValue() * 100);
                                    }
                                    rangeList.add(cGPArange);
                                } else {
                                    if (j == point.get(0).doubleValue() - 1) {
                                        cGPArange.setRangeKey(j + "-" + (j + 1));
                                    } else {
                                        cGPArange.setRangeKey(j + "-" + j + ".99");
                                    }
                                    cGPArange.setNumberOfStudents(0L);
                                    cGPArange.setPercentage(0D);
                                    rangeList.add(cGPArange);
                                }
                            }

                        }
                        cgpaAnalysisReportModel.setCGPArange(rangeList);
                        cgpaAnalysisReportModelList.add(cgpaAnalysisReportModel);
                        break;
                    }
                }
            }
        }
        exportDocumentData.setReportParams(exportDocumentData.getReportParams());
        return reportTemplateService.generateXcelReport(exportDocumentData, cgpaAnalysisReportModelList, null);
    }

    /**
     * Builds one analysis row per period returned for the filters and renders all of them into a
     * single PDF sub-report. For each period it counts courses and appeared, passed, absent and
     * failed students. The shared report model keeps the academic term of the last period
     * processed and the current date.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public byte[] generateResultAnalysisReport(ExportDocumentData exportDocumentData) {
        Map<String, Object> formDataParams = exportDocumentData.getReportParams();
        exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
        // Get report params
        Integer programId = formDataParams.get("PROGRAM_ID") != null ? (Integer) formDataParams.get("PROGRAM_ID") : null;
        Integer batchId = formDataParams.get("BATCH_ID") != null ? (Integer) formDataParams.get("BATCH_ID") : null;
        Integer periodId = formDataParams.get("PERIOD_ID") != null ? (Integer) formDataParams.get("PERIOD_ID") : null;
        Integer academicTermId = formDataParams.get("ACADEMIC_TERM_ID") != null ? (Integer) formDataParams.get("ACADEMIC_TERM_ID") : null;
        String academyLocationIds = formDataParams.get("ACADMEMY_LOCATION_IDS") != null ? (String) formDataParams.get("ACADMEMY_LOCATION_IDS") : null;
        List<Long> academyLocationIdList = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        List<GPAReportModel> analysisReportPeriodData = evaluationPeriodRankDAO.resultAnalysisReport(programId != null ? programId.longValue() : null,
                batchId != null ? batchId.longValue() : null, periodId != null ? periodId.longValue() : null, academicTermId != null ? academicTermId.longValue() : null, academyLocationIdList != null ? academyLocationIdList : null, null);
        ResultAnalysisReportModel resultAnalysisReportModel = new ResultAnalysisReportModel();
        List<AnalysisDetails> analysisDetailList = new ArrayList<>();
        for (GPAReportModel analysisReport : analysisReportPeriodData) {
            resultAnalysisReportModel.setAcademicTerm(analysisReport.getAcademicTerm());
            resultAnalysisReportModel.setDate(new Date());
            // The period query with false gives one row per appeared student. The rank DAO with
            // the same filters gives the course rows when passed false and the status rows used
            // for absences when passed null.
            List<GPAReportModel> analysisReportData = evaluationPeriodRankDAO.resultAnalysisReport(programId != null ? programId.longValue() : null,
                    batchId != null ? batchId.longValue() : null, analysisReport.getPeriodId(), academicTermId != null ? academicTermId.longValue() : null, academyLocationIdList != null ? academyLocationIdList : null, false);
            List<GPAReportModel> courseCount = evaluationPlanRankDAO.resultAnalysisReportAbsentAndCourse(programId != null ? programId.longValue() : null, batchId != null ? batchId.longValue() : null,
                    analysisReport.getPeriodId(), academicTermId != null ? academicTermId.longValue() : null, academyLocationIdList != null ? academyLocationIdList : null, false);
            List<GPAReportModel> absentList = evaluationPlanRankDAO.resultAnalysisReportAbsentAndCourse(programId != null ? programId.longValue() : null, batchId != null ? batchId.longValue() : null,
                    analysisReport.getPeriodId(), academicTermId != null ? academicTermId.longValue() : null, academyLocationIdList != null ? academyLocationIdList : null, null);

            // A student who is absent in one row but passes in another is not counted as absent,
            // because passing admission ids are removed from the absent set. Using sets also
            // removes duplicate admission ids.
            List<GPAReportModel> flist = absentList.stream().filter(ab -> ("ABSENT").equalsIgnoreCase(ab.getActiveInactiveStatus())).collect(Collectors.toList());
            List<GPAReportModel> plist = absentList.stream().filter(ab -> ("PASS").equalsIgnoreCase(ab.getStatus())).collect(Collectors.toList());

            List<String> datalist = new ArrayList<String>();
            for (GPAReportModel flistt : flist) {
                datalist.add(flistt.getAdmissionId().toString());
            }

            Set<String> absentListt = new LinkedHashSet<String>(datalist);

            List<String> pdatalist = new ArrayList<String>();
            for (GPAReportModel plistt : plist) {
                pdatalist.add(plistt.getAdmissionId().toString());
            }

            Set<String> passListt = new LinkedHashSet<String>(pdatalist);

            absentListt.removeAll(passListt);

            AnalysisDetails analysisDetails = new AnalysisDetails();
            analysisDetails.setNoOfCourses(Long.valueOf(courseCount.size()));
            analysisDetails.setNoOfStudnetAbsesnt(Long.valueOf(absentListt.size()));
            analysisDetails.setProgramName(analysisReport.getProgramName());
            analysisDetails.setBatchName(analysisReport.getBatchName());
            analysisDetails.setPeriodName(analysisReport.getPeriodName());
            analysisDetails.setNoOfStudentAppeared(Long.valueOf(analysisReportData.size()));
            analysisDetails.setNoOfStudentPassed(analysisReportData.stream().filter(analysisReportDataList -> ("PASS").equalsIgnoreCase(analysisReportDataList.getStatus())).count());
            // Failed students are the FAIL rows minus the absent students: 12 FAIL rows with 2
            // absent gives 10. With 50 appeared and 40 passed, the percentages are 80 and 20. Zero
            // appeared gives NaN percentages through double division.
            analysisDetails.setNoOfstudentFailed(analysisReportData.stream().filter(analysisReportDataList -> ("FAIL").equalsIgnoreCase(analysisReportDataList.getStatus())).count() - analysisDetails.getNoOfStudnetAbsesnt());
            analysisDetails.setPercentageOfStudentsPassed((analysisDetails.getNoOfStudentPassed().doubleValue() / analysisDetails.getNoOfStudentAppeared()) * 100);
            analysisDetails.setPercentageOfStudentsFailed((analysisDetails.getNoOfstudentFailed().doubleValue() / analysisDetails.getNoOfStudentAppeared()) * 100);
            analysisDetailList.add(analysisDetails);
        }
        analysisDetailList.removeAll(Collections.singleton(null));
        resultAnalysisReportModel.setAnalysisDetails(analysisDetailList);
        exportDocumentData.setReportParams(formDataParams);
        List<SubReport> listForCommonReport = new ArrayList<>();
        SubReport subReport = new SubReport();
        List<Object> temp = new ArrayList<>();
        temp.add(resultAnalysisReportModel);
        subReport.setReportList(temp);
        listForCommonReport.add(subReport);
        // Rendered with the template resources under ContextListener.RESOURCE_PATH.
        return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
    }

    /**
     * Returns a new one-element list holding a field copy of the row, so later changes such as the
     * serial number land on the copy, not the source row. The level code list is the same list
     * object, not a copy.
     */
    public List<EvaluationPlanCoursesReportModel> getlist(EvaluationPlanCoursesReportModel mdata) {
        List<EvaluationPlanCoursesReportModel> list = new ArrayList<>();
        EvaluationPlanCoursesReportModel model = new EvaluationPlanCoursesReportModel();
        model.setAllevelCode(mdata.getAllevelCode());
        model.setPlanId(mdata.getPlanId());
        model.setBatchId(mdata.getBatchId());
        model.setBatchNameToBePrint(mdata.getBatchNameToBePrint());
        model.setCourseCodeToBePrinted(mdata.getCourseCodeToBePrinted());
        model.setCourseCredits(mdata.getCourseCredits());
        model.setCourseId(mdata.getCourseId());
        model.setCourseNameToBePrinted(mdata.getCourseNameToBePrinted());
        model.setEvaluationPlanName(mdata.getEvaluationPlanName());
        model.setMethodId(mdata.getMethodId());
        model.setMethodName(mdata.getMethodName());
        model.setMethodMaxMarksOrGrade(mdata.getMethodMaxMarksOrGrade());
        model.setMethodMinMarksOrGrade(mdata.getMethodMinMarksOrGrade());
        model.setPeriodId(mdata.getPeriodId());
        model.setPeriodNameToBePrint(mdata.getPeriodNameToBePrint());
        model.setProgramId(mdata.getProgramId());
        model.setProgramNameToBePrint(mdata.getProgramNameToBePrint());
        model.setSrNo(mdata.getSrNo());
        model.setSubtypeId(mdata.getSubtypeId());
        model.setSubtypeMaxMarksOrGrade(mdata.getSubtypeMaxMarksOrGrade());
        model.setSubtypeMinMarksOrGrade(mdata.getSubtypeMinMarksOrGrade());
        model.setSubtypeName(mdata.getSubtypeName());
        model.setTypeId(mdata.getTypeId());
        model.setTypeMaxMarksOrGrade(mdata.getTypeMaxMarksOrGrade());
        model.setTypeMinMarksOrGrade(mdata.getTypeMinMarksOrGrade());
        model.setTypeName(mdata.getTypeName());
        model.setLevelName(mdata.getLevelName());
        model.setLevelCode(mdata.getLevelCode());
        model.setLevelCodeList(mdata.getLevelCodeList());
        model.setLevelMaxMarksOrGrade(mdata.getLevelMaxMarksOrGrade());
        model.setLevelMinMarksOrGrade(mdata.getLevelMinMarksOrGrade());
        list.add(model);
        return list;
    }

    /**
     * Calls the type, subtype and method mapping DAOs in that order within one transaction; event
     * mappings are not touched here.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void changeHierarchyStatusForAcademicsByPlanId(Long planId, String status) {
        courseVariantTypeMappingDAO.changeHierarchyStatusForAcademicsByPlanId(planId, status);
        courseVariantSubTypeMappingDAO.changeHierarchyStatusForAcademicsByPlanId(planId, status);
        courseVariantMethodMappingDAO.changeHierarchyStatusForAcademicsByPlanId(planId, status);
    }

    /**
     * Same three updates for OTHER plans, through each DAO's other-plan variant.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void changeHierarchyStatusForOtherByPlanId(Long planId, String status) {
        courseVariantTypeMappingDAO.changeHierarchyStatusForOtherByPlanId(planId, status);
        courseVariantSubTypeMappingDAO.changeHierarchyStatusForOtherByPlanId(planId, status);
        courseVariantMethodMappingDAO.changeHierarchyStatusForOtherByPlanId(planId, status);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findCoursesByEvalPlanIdForExamStatistics(Long evalPlanId, String name, List<Long> academyLocationIds) {
        return evaluationPlanDAO.findCoursesByEvalPlanIdForExamStatistics(evalPlanId, name, academyLocationIds);
    }

    /**
     * Each DAO row is converted into the web-service model by Dozer.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllEvaluationPlanByAcademicTerm(Long academicTermId, String name) {
        List<NameValueModel> planByAcademicTerm = evaluationPlanDAO.findAllEvaluationPlanByAcademicTerm(academicTermId, name);
        return planByAcademicTerm.stream().map(model -> mapper.map(model, WSNameValue.class)).collect(Collectors.toList());
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllPlansByAcademicIdAndAcademyLocation(Long academyLocationId, Long academicTermId, String qry, List<Long> academyLocationIdList) {
        return evaluationPlanDAO.findAllPlansByAcademicIdAndAcademyLocation(academyLocationId, academicTermId, qry, academyLocationIdList);
    }

    /**
     * peek labels every row with the code Assessment Scheme as it passes, and collect makes the
     * stream run.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseDetailAndDetailSeqIdModel> findAllAssessmentScheme(Long evaluationPlanId, Long courseId) {
        List<CourseDetailAndDetailSeqIdModel> nameValueModels = evaluationPlanDAO.findAllAssessmentScheme(evaluationPlanId, courseId);
        return nameValueModels.stream().peek(model -> model.setCode("Assessment Scheme")).collect(Collectors.toList());
    }

    /**
     * Flattens the whole scheme into one list in depth order: plan rows, then types, subtypes,
     * methods and events. Each row is tagged with its remark level before Dozer converts it. All
     * four lower lists come from the level-one service.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSCourseDetailAndDetailSeqId> findAllAssessmentScheme(Long evaluationPlanId) {
        List<WSCourseDetailAndDetailSeqId> returnList = new ArrayList<>();
        List<CourseDetailAndDetailSeqIdModel> assessmentSchemeList = this.findAllAssessmentScheme(evaluationPlanId, null);
        for (CourseDetailAndDetailSeqIdModel model : assessmentSchemeList) {
            model.setRemarkLevel(EvaluationLevelEnum.EVALUATION_PLAN);
            returnList.add(mapper.map(model, WSCourseDetailAndDetailSeqId.class));
        }

        List<CourseDetailAndDetailSeqIdModel> listEvalLevelOne = evaluationPlanLevelOneService.findAllLevelOneWithOptimize(evaluationPlanId, null, null, null, null, null, null);
        for (CourseDetailAndDetailSeqIdModel courseDetailAndDetailSeqIdModel : listEvalLevelOne) {
            courseDetailAndDetailSeqIdModel.setRemarkLevel(EvaluationLevelEnum.EVALUATION_TYPE);
            returnList.add(mapper.map(courseDetailAndDetailSeqIdModel, WSCourseDetailAndDetailSeqId.class));
        }

        List<CourseDetailAndDetailSeqIdModel> listEvalLevelTwo = evaluationPlanLevelOneService.findAllLevelTwoWithOptimize(evaluationPlanId, null, null, null, null);
        for (CourseDetailAndDetailSeqIdModel courseDetailAndDetailSeqIdModel : listEvalLevelTwo) {
            courseDetailAndDetailSeqIdModel.setRemarkLevel(EvaluationLevelEnum.EVALUATION_SUB_TYPE);
            returnList.add(mapper.map(courseDetailAndDetailSeqIdModel, WSCourseDetailAndDetailSeqId.class));
        }

        List<CourseDetailAndDetailSeqIdModel> listEvalSeq = evaluationPlanLevelOneService.findAllSequanceWithOptimize(evaluationPlanId, null, null, null, null, null);
        for (CourseDetailAndDetailSeqIdModel courseDetailAndDetailSeqIdModel : listEvalSeq) {
            courseDetailAndDetailSeqIdModel.setRemarkLevel(EvaluationLevelEnum.EVALUATION_METHOD);
            returnList.add(mapper.map(courseDetailAndDetailSeqIdModel, WSCourseDetailAndDetailSeqId.class));
        }

        List<CourseDetailAndDetailSeqIdModel> listEvalSeqDetail = evaluationPlanLevelOneService.findAllSequanceDetail(evaluationPlanId);
        for (CourseDetailAndDetailSeqIdModel courseDetailAndDetailSeqIdModel : listEvalSeqDetail) {
            courseDetailAndDetailSeqIdModel.setRemarkLevel(EvaluationLevelEnum.EVALUATION_EVENT);
            returnList.add(mapper.map(courseDetailAndDetailSeqIdModel, WSCourseDetailAndDetailSeqId.class));
        }
        return returnList;
    }

    /**
     * Has no transaction annotation of its own, unlike the methods around it.
     */
    @Override
    public boolean findWhetherManualCourseLevelRemark(Long evaluationPlanId) {
        return evaluationPlanDAO.findWhetherManualCourseLevelRemark(evaluationPlanId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvaluationPlanDetailsModel> findAllEvalPlanByAcademicTerm(EvaluationPlanDetailsModel jsonPayLoad) {
        return evaluationPlanDAO.findAllEvalPlanByAcademicTerm(jsonPayLoad);
    }

    /**
     * Subtype and method values get the course code in brackets, so Midterm becomes Midterm
     * (CS101). Type values are left unchanged.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSCourseDetailAndDetailSeqId> findAllSchemeLevelNamesByPlanId(Long evaluationPlanId) {
        List<WSCourseDetailAndDetailSeqId> returnList = new ArrayList<>();
        List<CourseDetailAndDetailSeqIdModel> listEvalLevelOne = evaluationPlanLevelOneDAO.findAllEvaluationLevelOneList(evaluationPlanId, null, null);
        listEvalLevelOne.forEach(levelOne -> {
            levelOne.setCode("Assessment Type");
            returnList.add(mapper.map(levelOne, WSCourseDetailAndDetailSeqId.class));
        });

        List<CourseDetailAndDetailSeqIdModel> listEvalLevelTwo = evaluationPlanLevelTwoDAO.findAllLevelTwoByPlanId(evaluationPlanId);
        listEvalLevelTwo.forEach(nameValueModel -> {
            nameValueModel.setCode("Assessment Sub Type");
            nameValueModel.setValue(nameValueModel.getValue() + " (" + nameValueModel.getCourseCode() + ")");
            returnList.add(mapper.map(nameValueModel, WSCourseDetailAndDetailSeqId.class));
        });

        List<CourseDetailAndDetailSeqIdModel> listEvalSequence = evaluationSequenceDAO.findAllMethodsByEvalPlanId(evaluationPlanId, null);
        listEvalSequence.forEach(nameValueModel -> {
            nameValueModel.setCode("Assessment Method");
            nameValueModel.setValue(nameValueModel.getValue() + " (" + nameValueModel.getCourseCode() + ")");
            returnList.add(mapper.map(nameValueModel, WSCourseDetailAndDetailSeqId.class));
        });
        return returnList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvaluationPlanDetailsModel> findAllEvalPlanByAcademicTermSmartSearch(Long academicTermId, Boolean whetherDynamicScheme, String name, String administrativeBy) {
        return evaluationPlanDAO.findAllEvalPlanByAcademicTermSmartSearch(academicTermId, whetherDynamicScheme, name, administrativeBy);
    }

    /**
     * Acts when an event mapping reaches CLOSED or COMPLETED, in any case, and its event is
     * flagged for auto configuration and explicitly not dynamic; a null dynamic flag skips the
     * event. Each method, subtype or type the DAO lists as passing-critical for that event then
     * gets the event's equivalent event as its repeated event. Nothing changes when the event has
     * no equivalent event.
     */
    private void autoConfigureATKTUpdate(CourseVariantEventMapping mapping) {
        // Check if eventStatus is CLOSED or COMPLETED
        if (mapping.getEventStatus() != null && (mapping.getEventStatus().equalsIgnoreCase("CLOSED") ||
                mapping.getEventStatus().equalsIgnoreCase("COMPLETED"))) {
            EvaluationSequenceDetail event = mapping.getEvaluationSequenceDetail();
            if (event != null) {
                Boolean autoCongiureEvent = event.getAutoConfigureATKTEvent();
                if (Boolean.TRUE.equals(autoCongiureEvent) && Boolean.FALSE.equals(event.getWhetherDynamicEvent())) {
                    Long eventId = event.getId();
                    EvaluationSequenceDetail equivalentEvent = courseVariantEventMappingDAO.getEquivalentEvent(eventId);
                    if (equivalentEvent != null) {
                        List<?> passingCriticalList = courseVariantEventMappingDAO.fetchPassingCriticalMethod(eventId);
                        // The DAO returns entities of mixed types. Each is updated through its own
                        // DAO, and objects of any other type are ignored.
                        for (Object obj : passingCriticalList) {
                            if (obj instanceof EvaluationSequence) {
                                EvaluationSequence entity = (EvaluationSequence) obj;
                                entity.setRepeatedEvent(equivalentEvent);
                                evaluationSequenceDAO.update(entity);
                            } else if (obj instanceof EvaluationPlanLevelTwo) {
                                EvaluationPlanLevelTwo entity = (EvaluationPlanLevelTwo) obj;
                                entity.setRepeatedEvent(equivalentEvent);
                                evaluationPlanLevelTwoDAO.update(entity);
                            } else if (obj instanceof EvaluationPlanLevelOne) {
                                EvaluationPlanLevelOne entity = (EvaluationPlanLevelOne) obj;
                                entity.setRepeatedEvent(equivalentEvent);
                                evaluationPlanLevelOneDAO.update(entity);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public boolean findWeightageStatusForDynamicScheme(Long evaluationPlanId) {
        // A missing plan and a null flag both give false.
        return Optional.ofNullable(evaluationPlanDAO.findById(evaluationPlanId))
                .map(EvaluationPlan::getWhetherTotalEventWeightageC)
                .orElse(false);
    }

    /**
     * For a subject remark that is not made as host faculty, keeps only the mappings whose course
     * variant belongs to the given academy location. Mappings missing any link on the way to that
     * location are dropped. If nothing matches, the whole list is used instead. In all other cases
     * the list is returned unchanged.
     */
    public List<CourseVariantMethodMapping> finalListForUpdatingMethodRemarkStatus(List<CourseVariantMethodMapping> initialList,
                                                                                   boolean remarkAsHostFaculty, boolean whetherSubjectRemark, Long academyLocationId) {
        List<CourseVariantMethodMapping> finalMappingsToProcess;
        if (!remarkAsHostFaculty && whetherSubjectRemark) {
            List<CourseVariantMethodMapping> filteredMappings = initialList.stream()
                    .filter(mapping -> {
                        Optional<Long> currentAcademyLocationId = Optional.ofNullable(mapping.getEvaluationTypeCourse())
                                .map(EvaluationTypeCourse::getCourseVariant)
                                .map(CourseVariant::getAcademyLocation)
                                .map(BaseEntity::getId);

                        return currentAcademyLocationId.filter(id -> id.equals(academyLocationId)).isPresent();
                    })
                    .collect(Collectors.toList());
            finalMappingsToProcess = filteredMappings.isEmpty() ? initialList : filteredMappings;
        } else {
            finalMappingsToProcess = initialList;
        }
        return finalMappingsToProcess;
    }

    /**
     * Same rule as the method version, but the subject-remark flag comes before the host-faculty
     * flag, and the caller passes them in that order.
     */
    public List<CourseVariantSubTypeMapping> finalListForUpdatingSubTypeRemarkStatus(List<CourseVariantSubTypeMapping> initialList,
                                                                                     boolean whetherSubjectRemark, boolean remarkAsHostFaculty, Long academyLocationId) {
        List<CourseVariantSubTypeMapping> finalMappingsToProcess;
        if (!remarkAsHostFaculty && whetherSubjectRemark) {
            List<CourseVariantSubTypeMapping> filteredMappings = initialList.stream()
                    .filter(mapping -> {
                        Optional<Long> currentAcademyLocationId = Optional.ofNullable(mapping.getEvaluationTypeCourse())
                                .map(EvaluationTypeCourse::getCourseVariant)
                                .map(CourseVariant::getAcademyLocation)
                                .map(BaseEntity::getId);

                        return currentAcademyLocationId.filter(id -> id.equals(academyLocationId)).isPresent();
                    })
                    .collect(Collectors.toList());
            finalMappingsToProcess = filteredMappings.isEmpty() ? initialList : filteredMappings;
        } else {
            finalMappingsToProcess = initialList;
        }
        return finalMappingsToProcess;
    }

    /**
     * Same rule for type mappings, with the method version's parameter order.
     */
    public List<CourseVariantTypeMapping> finalListForUpdatingTypeRemarkStatus(List<CourseVariantTypeMapping> initialList,
                                                                               boolean remarkAsHostFaculty, boolean whetherSubjectRemark, Long academyLocationId) {
        List<CourseVariantTypeMapping> finalMappingsToProcess;
        if (!remarkAsHostFaculty && whetherSubjectRemark) {
            List<CourseVariantTypeMapping> filteredMappings = initialList.stream()
                    .filter(mapping -> {
                        Optional<Long> currentAcademyLocationId = Optional.ofNullable(mapping.getEvaluationTypeCourse())
                                .map(EvaluationTypeCourse::getCourseVariant)
                                .map(CourseVariant::getAcademyLocation)
                                .map(BaseEntity::getId);

                        return currentAcademyLocationId.filter(id -> id.equals(academyLocationId)).isPresent();
                    })
                    .collect(Collectors.toList());
            finalMappingsToProcess = filteredMappings.isEmpty() ? initialList : filteredMappings;
        } else {
            finalMappingsToProcess = initialList;
        }
        return finalMappingsToProcess;
    }

    /**
     * An explicit plan id wins. Otherwise any one of the lower-level ids lets the DAO find the
     * owning plan. With all four ids null the result is null.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findEvaluationPlanByAllLevels(Long evaluationPlanId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId) {
        if (evaluationPlanId != null) {
            return evaluationPlanId;
        }
        if (evaluationPlanLevelOneId != null || evaluationPlanLevelTwoId != null || evaluationSequenceId != null) {
            return evaluationPlanDAO.findEvaluationPlanByAllLevels(evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId);
        }
        return null;
    }
}
