/*
 * Computes examination results over a five-level evaluation hierarchy: plan, type (level one), sub
 * type (level two), method (sequence) and event (sequence detail). findAllRuleForCalculation
 * groups a plan's rules by the level they apply for and gathers parent names and grade lists.
 * calculateExamResultByStudent then works through one student from method level up to plan level:
 * it scales marks, converts them to grades, decides pass, fail and publish flags, saves a rank row
 * per level and batches the mark sheets. whetherPassingCriticalTransaction creates " - ATKT"
 * copies of repeated events, maps failed students to them and forces fail values up the hierarchy.
 * Other methods copy rules, combine parent courses and derive relative grade ranges.
 */
package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.wsentity.WSEvalRuleDropDownList;
import in.oblaro.academia.server.dao.AddTransferCreditDetailsDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CourseVariantEventMappingDAO;
import in.oblaro.academia.server.dao.DraftGradeDistributionDAO;
import in.oblaro.academia.server.dao.EvaluationGroupDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationRuleDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.EvaluationTypeProgramDAO;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.dao.ExamResultEventStudentsDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminationResultExtendedDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.drools.service.BatchLevelSgpaCgpaCommonDroolInjector;
import in.oblaro.academia.server.drools.service.CommonDroolInjector;
import in.oblaro.academia.server.drools.service.ExamAtktDroolInjector;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.exam.util.BuzzDroolConfigUtil;
import in.oblaro.academia.server.rules.ExamDeclarationCalculationRule;
import in.oblaro.academia.server.rules.SupplementaryCalculationRule;
import in.oblaro.academia.server.service.EvaluationPlanLevelOneRankService;
import in.oblaro.academia.server.service.EvaluationPlanLevelTwoRankService;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.EvaluationRuleService;
import in.oblaro.academia.server.service.EvaluationSequenceRankService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.GradeDistributionDetailService;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.service.MarkSheetService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.ExamParentRelationshipEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.model.ExamSetModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.commons.collections.CollectionUtils;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import java.sql.SQLException;
import java.util.Date;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.exception.GenericJDBCException;
import org.hibernate.exception.LockAcquisitionException;
import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationStudentRemark;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.common.enumeration.EvaluationPlanCalculationStatusEnum;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.model.EvaluationPlanDetailsModel;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.common.enumeration.MarkingMethod;
import in.oblaro.academia.server.drools.service.BatchLevelSgpaCgpaCommonDroolService;
import in.oblaro.academia.server.drools.service.CommonDroolService;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.model.GradeDisributionModel;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.CourseVariantEventMapping;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.EvaluationTypeProgram;
import in.oblaro.academia.server.entity.ExamEventDetail;
import in.oblaro.academia.server.model.ExamEventDynamicModel;
import java.util.Optional;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ExaminationUtil;
import org.jfree.util.Log;
import in.oblaro.academia.common.enumeration.RepetitionTypeEnum;
import in.oblaro.academia.server.drools.service.ExamAtktDroolService;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.ExamResultEventStudents;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import java.util.Collections;
import java.time.LocalDate;
import java.time.ZoneId;
import in.oblaro.academia.server.model.EvaluationPlanRankModel;
import in.oblaro.academia.common.enumeration.EvaluationRuleEnum;
import in.oblaro.academia.common.enumeration.RuleForAbsentsEnum;
import in.oblaro.academia.common.model.DraftGradeDistributionModel;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Map.Entry;
import java.util.function.Function;

/**
 * Keeps no per-student state in fields. Every working value travels in EvaluationRuleGrid objects
 * passed between the private methods, which read them and also write back into them, for example
 * basicDetail's grade point obtained from and its drool code. The order in which the level methods
 * run therefore affects what later steps see.
 */
@Service("evaluationRuleService")
public class EvaluationRuleServiceImpl extends GenericServiceImpl<EvaluationRule> implements EvaluationRuleService {
	/**
	 * Short codes and status texts used by the marking and repetition logic. Several methods below
	 * write the same literals inline, such as "G", "M", "ABS", "DNQ" and " - ATKT", so a change to
	 * one spelling has to be made in both places.
	 */
	private static final String G = "G";
	private static final String M = "M";
	private static final String ATKT = " - ATKT";
	private static final String ABSENT = "ABSENT";
	private static final String FOR_ABSENT = "For Absent";
	public static final String SUB_MINIMUM_FAIL = "Sub Minimum Fail";
	public static final String IN_PROGRESS = "In Progress";
	public static final String DNQ = "DNQ";
	public static final String NO_YEAR_MARK_DNQ = "No Year Mark DNQ";
	public static final String ABS = "ABS";

	/**
	 * Named logger that receives every error message of this class, plus progress lines for the
	 * repetition and rank-flag jobs. It is the first place to look when a student's result is
	 * missing or a batch stops midway.
	 */
	public static final Logger ERROR_LOGGER = LogManager.getLogger("MissingStudentResultLogger");
	/**
	 * Records per-student completion in calculateExamResultByStudent and the parent course count
	 * in courseComponentLevelCalculation.
	 */
	public static final Logger JOB_LOGGER = LogManager.getLogger("JobLogger");

	/**
	 * Injected by bean name. getBaseDAO returns this same instance, so the inherited generic
	 * operations and the rule queries below work through one DAO.
	 */
	@Autowired
	@Qualifier("evaluationRuleDAO")
	private EvaluationRuleDAO evaluationRuleDAO;

	@Autowired
	private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;

	@Autowired
	private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;

	@Autowired
	private EvaluationSequenceDAO evaluationSequenceDAO;

	/**
	 * Data access object for EvaluationSequenceDetail entities
	 */
	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;

	@Autowired
	private EvaluationSequenceRankDAO evaluationSequenceRankDAO;

	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

	/**
	 * Data access object for EvaluationPlanLevelOneRank entities
	 */
	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

	/**
	 * Data access object for EvaluationPlanRank entities
	 */
	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	@Autowired
	private GradeDAO gradeDAO;

	/**
	 * Data access object for MarkSheet entities
	 */
	@Autowired
	private MarkSheetDAO markSheetDAO;

	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

	@Autowired
	private AdmissionDAO admissionDAO;

	/**
	 * Data access object for ExaminationResult entities
	 */
	@Autowired
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private ExamResultEventStudentsDAO examResultEventStudentsDAO;
	
	/**
	 * Service for examination result operations
	 */
	@Autowired
	private ExaminationResultService examinationResultService;
	
	/**
	 * Executes the free-text method drool rule held on an evaluation method against a student's
	 * EvaluationRuleGrid; only convertEvalSeqRank calls it.
	 */
	@Autowired
	private ExamDeclarationCalculationRule examDeclarationCalculationRule;

	@Autowired
	private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;

	@Autowired
	private EvaluationTypeCourseDAO evaluationTypeCourseDAO;

	@Autowired
	private EvaluationTypeProgramDAO evaluationTypeProgramDAO;

	/**
	 * Data access object for StudentCourseEnrollment entities
	 */
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private DraftGradeDistributionDAO draftGradeDistributionDAO;

	/**
	 * Mapper for converting between different object types
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

	/**
	 * Runs the supplementary and repeat-course drool logic for sub type, type and plan ranks. The
	 * calls differ in their boolean arguments and in which maps, DAOs and rank objects they pass.
	 */
	@Autowired
	private SupplementaryCalculationRule supplementaryCalculationRule;

	@Autowired
	private EvaluationPlanRankService evaluationPlanRankService;

	@Autowired
	private GradeService gradeService;

	@Autowired
	private CourseVariantEventMappingDAO courseVariantEventMappingDAO;

	@Autowired
	private EvaluationGroupDAO evaluationGroupDAO;

	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private GradeDistributionDetailService gradeDistributionDetailService;

	@Autowired
	private ExamEventDetailDAO examEventDetailDAO;

	@Autowired
	private EvaluationPlanDAO evaluationPlanDAO;

	/**
	 * Applies the drool-code-specific steps: the condoned-pass step at sub type level, and a
	 * plan-level step. The plan-level step returns a flag that decides whether course credits and
	 * status are copied back to the grid.
	 */
	@Autowired
	private BuzzDroolConfigUtil buzzDroolConfigUtil;

	/**
	 * Resolves a drool code to a CommonDroolService. calculationForPlanRankAndMarksheetTables
	 * checks the result for null and runs it just before the plan rank is saved.
	 */
	@Autowired
	private CommonDroolInjector commonDroolInjector;

	/**
	 * Resolves the batch-level SGPA/CGPA rule name to a service that runs on academic plan ranks
	 * just before they are saved.
	 */
	@Autowired
	private BatchLevelSgpaCgpaCommonDroolInjector batchLevelSgpaCgpaCommonDroolInjector;

	/**
	 * Extended data access object for ExaminationResult entities
	 */
	@Autowired
	private ExaminationResultExtendedDAO examinationResultExtendedDAO;

	@Autowired
	private AddTransferCreditDetailsDAO addTransferCreditDetailsDAO;

	/**
	 * Provides the drool service for the rule configured on an evaluation plan
	 */
	@Autowired
	private ExamAtktDroolInjector examAtktDroolInjector;
	
	@Autowired
	private EvaluationSequenceRankService evaluationSequenceRankService;

	@Autowired
	private MarkSheetService markSheetService;

	@Autowired
	private EvaluationPlanLevelTwoRankService evaluationPlanLevelTwoRankService;

	@Autowired
	private EvaluationPlanLevelOneRankService evaluationPlanLevelOneRankService;

	EvaluationRuleServiceImpl() {
	}

	/**
	 * Hands the rule DAO to the generic base service.
	 */
	@Override
	public GenericDAO<EvaluationRule, Long> getBaseDAO() {
		return evaluationRuleDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSEvalRuleDropDownList> findAllEvalPlanHierarchyLevel(Long id, boolean needEvent) {
		// Running row number shared by all levels. It is incremented after every row, so ids stay
		// contiguous across the whole tree.
		Long sequence = 1l;
		Boolean chkEvalPlanNo = true;

		List<WSEvalRuleDropDownList> values = new ArrayList<>();
		List<EvaluationPlanLevelOne> levelOneList = evaluationPlanLevelOneDAO.findEvaluationPlanLevelOne(id);
		for (EvaluationPlanLevelOne levelOne : levelOneList) {
			// The plan row is taken from the first type's parent and added once; the flag then
			// stays false for the remaining types.
			if (chkEvalPlanNo) {
				WSEvalRuleDropDownList wsLevelZero = new WSEvalRuleDropDownList();
				wsLevelZero.setEvalPlanId(levelOne.getEvaluationPlan().getId());
				wsLevelZero.setValue(levelOne.getEvaluationPlan().getEvaluationPlanNumber());
				wsLevelZero.setLevel("0");
				wsLevelZero.setSequenceId(sequence);
				values.add(wsLevelZero);
				sequence += 1l;
				chkEvalPlanNo = false;
			}
			WSEvalRuleDropDownList wsLevelOne = new WSEvalRuleDropDownList();
			wsLevelOne.setEvalPlanId(levelOne.getId());
			wsLevelOne.setValue(levelOne.getLevelName());
			wsLevelOne.setLevel("1");
			wsLevelOne.setSequenceId(sequence);
			values.add(wsLevelOne);
			sequence += 1l;
			List<EvaluationPlanLevelTwo> levelTwoList = evaluationPlanLevelTwoDAO
					.findEvaluationPlanLevelTwo(levelOne.getId());
			for (EvaluationPlanLevelTwo levelTwo : levelTwoList) {
				WSEvalRuleDropDownList wsLevelTwo = new WSEvalRuleDropDownList();
				wsLevelTwo.setEvalPlanId(levelTwo.getId());
				wsLevelTwo.setValue(levelTwo.getLevelName());
				wsLevelTwo.setLevel("2");
				wsLevelTwo.setSequenceId(sequence);
				values.add(wsLevelTwo);
				sequence += 1l;
				List<EvaluationSequence> levelThreeList = evaluationSequenceDAO
						.findEvaluationSequence(levelTwo.getId());
				for (EvaluationSequence levelThree : levelThreeList) {
					WSEvalRuleDropDownList wsLevelThree = new WSEvalRuleDropDownList();
					wsLevelThree.setEvalPlanId(levelThree.getId());
					wsLevelThree.setValue(levelThree.getSequenceHeader().getSequenceName());
					wsLevelThree.setLevel("3");
					wsLevelThree.setSequenceId(sequence);
					values.add(wsLevelThree);
					sequence += 1l;
					// Event rows are the only ones that also carry their parent method id, in
					// evaluationSequenceId.
					if (needEvent) {// sequence fourth level
						List<Map> levelFourList = evaluationSequenceDetailDAO
								.findAllSeqdDetailedByEvaluationSequenceId(levelThree.getId());
						for (Map levelFour : levelFourList) {
							WSEvalRuleDropDownList wsLevelFour = new WSEvalRuleDropDownList();
							// The map keys id, detailSequenceNumber and evaluationSequenceId come
							// from the sequence detail query. The casts throw ClassCastException
							// if that query returns other value types.
							wsLevelFour.setEvalPlanId((Long) levelFour.get("id"));
							wsLevelFour.setValue((String) levelFour.get("detailSequenceNumber"));
							wsLevelFour.setLevel("4");
							wsLevelFour.setSequenceId(sequence);
							wsLevelFour.setEvaluationSequenceId((Long) levelFour.get("evaluationSequenceId"));
							values.add(wsLevelFour);
							sequence += 1l;
						}
					}
				}
			}
		}
		return values;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationRule> findMappedEvaluationMethodById(Long id, Long level) {
		return evaluationRuleDAO.findMappedEvaluationMethodById(id, level);
	}
	

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationRuleGrid> findEvaluationRuleListByEvalPlan(Long evalPlanId) {
		List<EvaluationRuleGrid> returnList = new ArrayList<>();
		Map<String, EvaluationRuleGrid> mapData = new HashMap<>();
		List<EvaluationRuleGrid> ruleGrid = evaluationRuleDAO.findEvaluationRuleListByEvalPlan(evalPlanId);
		// One builder per level, shared across rows. Names accumulate only while consecutive rows
		// carry the same level id, so the query must return the rows for one id next to each
		// other. For two rows with level-zero id 5 and type names A then B, the second row's grid
		// ends up with "A, B".
		StringBuilder evaluationPlanLevelOneName = new StringBuilder();
		StringBuilder evaluationPlanLevelTwoName = new StringBuilder();
		StringBuilder evaluationPlanLevelThreeName = new StringBuilder();
		StringBuilder evaluationPlanLevelFourName = new StringBuilder();
		Long levelZeroId = null;
		Long levelOneId = null;
		Long levelTwoId = null;
		Long levelThreeId = null;
		for (EvaluationRuleGrid evaluationRuleGrid : ruleGrid) {
			if (evaluationRuleGrid.getRuleAppliedForLevelZeroId() != null) {
				// A new level-zero id, or the first row, clears the builder, so names from a
				// previous id never leak into the next group.
				if (levelZeroId == null || !levelZeroId.equals(evaluationRuleGrid.getRuleAppliedForLevelZeroId())) {
					evaluationPlanLevelOneName.setLength(0);
				}
				levelZeroId = evaluationRuleGrid.getRuleAppliedForLevelZeroId();
				if (evaluationPlanLevelOneName.length() == 0) {
					String Evalution = evaluationRuleGrid.getEvaluationPlanLevelOneName();
					evaluationPlanLevelOneName.append(Evalution);
				} else {
					// append returns the same builder, so this assignment does not change which
					// object is used; the shared text grows either way.
					evaluationPlanLevelOneName = evaluationPlanLevelOneName.append(", ")
							.append(evaluationRuleGrid.getEvaluationPlanLevelOneName());
				}
				evaluationRuleGrid.setEvaluationPlanLevelOneName(evaluationPlanLevelOneName.toString());
				// The key is the rule name concatenated with the id and no separator, e.g. "Rule1"
				// and 23 give "Rule123".
				mapData.put(evaluationRuleGrid.getRuleName() + evaluationRuleGrid.getRuleAppliedForLevelZeroId(),
						evaluationRuleGrid);
			}
			if (evaluationRuleGrid.getRuleAppliedForLevelOneId() != null) {
				if (levelOneId == null || !levelOneId.equals(evaluationRuleGrid.getRuleAppliedForLevelOneId())) {
					evaluationPlanLevelTwoName.setLength(0);
				}
				levelOneId = evaluationRuleGrid.getRuleAppliedForLevelOneId();
				if (evaluationPlanLevelTwoName.length() == 0) {
					String evalution = evaluationRuleGrid.getEvaluationPlanLevelTwoName();
					evaluationPlanLevelTwoName.append(evalution);
				} else {
					evaluationPlanLevelTwoName = evaluationPlanLevelTwoName.append(", ")
							.append(evaluationRuleGrid.getEvaluationPlanLevelTwoName());
				}
				evaluationRuleGrid.setEvaluationPlanLevelTwoName(evaluationPlanLevelTwoName.toString());
				mapData.put(evaluationRuleGrid.getRuleName() + evaluationRuleGrid.getRuleAppliedForLevelOneId(),
						evaluationRuleGrid);
			}
			if (evaluationRuleGrid.getRuleAppliedForLevelTwoId() != null) {
				if (levelTwoId == null || !levelTwoId.equals(evaluationRuleGrid.getRuleAppliedForLevelTwoId())) {
					evaluationPlanLevelThreeName.setLength(0);
				}
				levelTwoId = evaluationRuleGrid.getRuleAppliedForLevelTwoId();
				if (evaluationPlanLevelThreeName.length() == 0) {
					String Evalution = evaluationRuleGrid.getEvaluationPlanLevelThreeName();
					evaluationPlanLevelThreeName.append(Evalution);
				} else {
					evaluationPlanLevelThreeName = evaluationPlanLevelThreeName.append(", ")
							.append(evaluationRuleGrid.getEvaluationPlanLevelThreeName());
				}
				evaluationRuleGrid.setEvaluationPlanLevelThreeName(evaluationPlanLevelThreeName.toString());
				mapData.put(evaluationRuleGrid.getRuleName() + evaluationRuleGrid.getRuleAppliedForLevelTwoId(),
						evaluationRuleGrid);
			}
			if (evaluationRuleGrid.getRuleAppliedForLevelThreeId() != null) {
				if (levelThreeId == null || !levelThreeId.equals(evaluationRuleGrid.getRuleAppliedForLevelThreeId())) {
					evaluationPlanLevelFourName.setLength(0);
				}
				levelThreeId = evaluationRuleGrid.getRuleAppliedForLevelThreeId();
				if (evaluationPlanLevelFourName.length() == 0) {
					String Evalution = evaluationRuleGrid.getEvaluationPlanLevelFourName();
					evaluationPlanLevelFourName.append(Evalution);
				} else {
					evaluationPlanLevelFourName = evaluationPlanLevelFourName.append(", ")
							.append(evaluationRuleGrid.getEvaluationPlanLevelFourName());
				}
				evaluationRuleGrid.setEvaluationPlanLevelFourName(evaluationPlanLevelFourName.toString());
				mapData.put(evaluationRuleGrid.getRuleName() + evaluationRuleGrid.getRuleAppliedForLevelThreeId(),
						evaluationRuleGrid);
			}
		}
		// Only the last grid stored per key survives. The same grid object can sit under several
		// keys when a row carries ids for more than one level, and it then appears more than once
		// in the result.
		returnList.addAll(mapData.values());
		return returnList;
	}


    @Transactional(
            readOnly = false,
            propagation = Propagation.REQUIRED)
    @Override
    public Long copyEvaluationPlanRules(
            Long evalPlanIdFromCopy,
            EvaluationRuleGrid evaluationRuleGrid,
            Map<Long, EvaluationPlanLevelOne> planLevelOneMap,
            Map<Long, EvaluationPlanLevelTwo> planLevelTwoMap,
            Map<Long, EvaluationSequence> planLevelThreeMap,
            Map<Long, EvaluationSequenceDetail> planLevelFourMap,
            List<EvaluationRule> evalutionRules) {
        Long createdId = 0L;
        for (EvaluationRule evaluationRule : evalutionRules) {
            EvaluationRule evaluationRuleCopy = null;
            // The id is cleared before saving, so the copy does not carry the source rule's id
            // into the target plan.
            evaluationRuleCopy = DAOUtil.getCopyOfInstance(evaluationRule);
            evaluationRuleCopy.setId(null);
            // Reference carrying only the target plan id, assigned as the owning plan of the copy.
            EvaluationPlan evaluationPlan = new EvaluationPlan();
            evaluationPlan.setId(evaluationRuleGrid
                    .getEvaluationPlanId());
            evaluationRuleCopy.setEvaluationPlan(evaluationPlan);

            // Level 0 block: the source rule must apply for the plan and the grid must target
            // level zero. The type the rule is applied on is translated through planLevelOneMap by
            // its old id.
            if (evaluationRule.getRuleAppliedForLevelZero() != null
                    && evaluationRule.getRuleAppliedForLevelZero().getId() != null
                    && evaluationRuleGrid.getRuleAppliedForLevelZeroId() != null) {
                // Level 0
                // ###################################################
                EvaluationPlan ruleAppliedForLevelZero = new EvaluationPlan();
                ruleAppliedForLevelZero.setId(evaluationRuleGrid
                        .getEvaluationPlanId());

                // getRuleAppliedOnLevelOne is not null-checked, so a plan-level source rule is
                // expected to name the type it applies on.
                EvaluationPlanLevelOne newPlanLevelOne = planLevelOneMap
                        .get(evaluationRule.getRuleAppliedOnLevelOne().getId());
                evaluationRuleCopy.setRuleAppliedOnLevelOne(newPlanLevelOne);
                evaluationRuleCopy.setRuleAppliedForLevelZero(ruleAppliedForLevelZero);

                // ruleAppliedForLevelZero is never null at this point, so only a missing
                // translated type prevents the save.
                if (newPlanLevelOne != null && ruleAppliedForLevelZero != null) {
                    create(evaluationRuleCopy);
                }

            }

            // Level 1 block: translates both the type the rule is for and the sub type it is
            // applied on; the copy is saved only if both exist in the new plan.
            if (evaluationRule.getRuleAppliedForLevelOne() != null
                    && evaluationRule.getRuleAppliedForLevelOne().getId() != null
                    && evaluationRuleGrid.getRuleAppliedForLevelOneId() != null) {
                // Level 1
                // ###################################################
                EvaluationPlanLevelTwo newPlanLevelTwo = planLevelTwoMap
                        .get(evaluationRule.getRuleAppliedOnLevelTwo().getId());
                EvaluationPlanLevelOne newPlanLevelOne = planLevelOneMap
                        .get(evaluationRule.getRuleAppliedForLevelOne().getId());
                evaluationRuleCopy.setRuleAppliedForLevelOne(newPlanLevelOne);
                evaluationRuleCopy.setRuleAppliedOnLevelTwo(newPlanLevelTwo);

                if (newPlanLevelOne != null && newPlanLevelTwo != null) {
                    create(evaluationRuleCopy);
                }
            }

            // Level 2 block: the same pattern one level down, pairing the sub type the rule is for
            // with the method it is applied on.
            if (evaluationRule.getRuleAppliedForLevelTwo() != null
                    && evaluationRule.getRuleAppliedForLevelTwo().getId() != null
                    && evaluationRuleGrid.getRuleAppliedForLevelTwoId() != null) {
                // Level 2
                // ###################################################
                EvaluationSequence newPlanLevelThree = planLevelThreeMap
                        .get(evaluationRule.getRuleAppliedOnLevelThree().getId());
                EvaluationPlanLevelTwo newPlanLevelTwo = planLevelTwoMap
                        .get(evaluationRule.getRuleAppliedForLevelTwo().getId());
                evaluationRuleCopy.setRuleAppliedForLevelTwo(newPlanLevelTwo);
                evaluationRuleCopy.setRuleAppliedOnLevelThree(newPlanLevelThree);

                if (newPlanLevelThree != null && newPlanLevelTwo != null) {
                    create(evaluationRuleCopy);
                }
            }

            // Level 3 block: pairs the method the rule is for with the event it is applied on.
            if (evaluationRule.getRuleAppliedForLevelThree() != null
                    && evaluationRule.getRuleAppliedForLevelThree().getId() != null
                    && evaluationRuleGrid.getRuleAppliedForLevelThreeId() != null) {
                // Level 3
                // ###################################################
                EvaluationSequenceDetail newPlanLevelFour = planLevelFourMap
                        .get(evaluationRule.getRuleAppliedOnLevelFour().getId());
                EvaluationSequence newPlanLevelThree = planLevelThreeMap
                        .get(evaluationRule.getRuleAppliedForLevelThree().getId());
                evaluationRuleCopy.setRuleAppliedForLevelThree(newPlanLevelThree);
                evaluationRuleCopy.setRuleAppliedOnLevelFour(newPlanLevelFour);

                if (newPlanLevelThree != null && newPlanLevelFour != null) {
                    create(evaluationRuleCopy);
                }
            }

            // Level 4 reads the event from the database by the grid's level-four id rather than
            // from planLevelFourMap, because the event's equivalent flag decides whether the rule
            // is copied at all.
            if (evaluationRule.getRuleAppliedForLevelFour() != null
                    && evaluationRule.getRuleAppliedForLevelFour().getId() != null
                    && evaluationRuleGrid.getRuleAppliedForLevelFourId() != null) {

                // Level 4
                // ###################################################
                EvaluationSequenceDetail evalSeqDetail = evaluationSequenceDetailDAO
                        .findById(evaluationRuleGrid.getRuleAppliedForLevelFourId());

                // No rule is copied for an event marked as detail sequence equivalent
                if (evalSeqDetail.getWhetherDetailSeqEquivalent() == null
                        || evalSeqDetail.getWhetherDetailSeqEquivalent().equals(false)) {
                    // Only the level-four reference is swapped here; other references keep
                    // whatever the source copy or earlier blocks put there.
                    EvaluationSequenceDetail newPlanLevelFour = planLevelFourMap
                            .get(evaluationRule.getRuleAppliedForLevelFour().getId());
                    evaluationRuleCopy.setRuleAppliedForLevelFour(newPlanLevelFour);
                    create(evaluationRuleCopy);
                }
            }
        }

        return createdId;
    }

    /**
     * Rescales a student's final marks onto the grade scale whose top is gradeRangeTo, rounds them
     * with the detail's rounding settings, then caps them at gradeRangeTo. Marks of 40 out of a
     * summed maximum of 50, with a scale top of 10, become 8. Null final marks are left alone. Any
     * exception is logged with the student's identifiers and swallowed, so the marks keep whatever
     * value they had when it occurred.
     */
    private void setQuantifyValueMarkToGrade(Float gradeRangeTo, EvaluationRuleGrid studentMarks,
                                             EvaluationRuleGrid basicDetail) {
        try {
            double quantifyValue = calculateQuantifyValue(gradeRangeTo, studentMarks
                    .getDoubleSumMaxMarks());
            if (studentMarks.getFinalMarks() != null) {
                studentMarks.setFinalMarks(Double
                        .parseDouble(MathUtil.getRoundModeByCriteria(basicDetail
                                        .getRoundingCount(), studentMarks.getFinalMarks() * quantifyValue,
                                basicDetail.getRoundingMode())));
                // If student mark is greater than max mark then student mark will be marked same as max mark
                if (gradeRangeTo < studentMarks.getFinalMarks()) {
                    studentMarks.setFinalMarks(Double.parseDouble(gradeRangeTo.toString()));
                }
            }
        } catch (Exception e) {
            ERROR_LOGGER.info("[setQuantifyValueMarkToGrade] :: ADMISSION_ID: "
                    + basicDetail.getAdmissionId() + " ," + "CV_ID: " + basicDetail.getCourseVariantId()
                    + " ," + "PERIOD: " + basicDetail.getPeriodName() + " ," + "BATCH: "
                    + basicDetail.getBatchName() + " ," + "PROGRAM: " + basicDetail.getProgramName() + " ,"
                    + "FinalMarks :" + studentMarks.getFinalMarks());
            ERROR_LOGGER.info("[setQuantifyValueMarkToGrade] :: ", e);
            e.printStackTrace();
        }
    }

    /**
     * Rescales a grade point from the scale topped by studentMarks' grade point obtained from onto
     * the scale topped by gradeRangeTo, caps it, then picks the first grade whose point does not
     * exceed the result. With a source top of 4, a target top of 10 and a point of 3, the point
     * becomes 7.5. For grades ordered from the highest point down, the chosen grade is the highest
     * one at or below 7.5.
     */
    private void setQuantifyValueGradeToGrade(Double gradeRangeTo, EvaluationRuleGrid studentMarks,
                                              EvaluationRuleGrid basicDetail, List<Grade> grades) {
        try {
            double quantifyValue = calculateQuantifyValue(gradeRangeTo, studentMarks
                    .getGradePointObtainedFrom());
            studentMarks.setGradePoint(
                    Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail
                            .getRoundingCount(), studentMarks.getGradePoint() * quantifyValue, basicDetail
                            .getRoundingMode())));
            // If student mark is greater than max mark then student mark will be marked same as max mark
            if (gradeRangeTo < studentMarks.getGradePoint()) {
                studentMarks.setGradePoint(Double.parseDouble(gradeRangeTo.toString()));
            }

            // Relies on the list being ordered from the highest grade point down; in ascending
            // order the first match would be the lowest grade.
            for (Grade grade : grades) {
                if (grade.getGradePoint() <= studentMarks.getGradePoint()) {
                    studentMarks.setGrade(grade.getGradeName());
                    break;
                }
            }

        } catch (Exception e) {
            ERROR_LOGGER.info("[setQuantifyValueGradeToGrade] :: ADMISSION_ID: "
                    + basicDetail.getAdmissionId() + " ," + "CODE: " + basicDetail.getAdmissionCode()
                    + " ," + "PERIOD: " + basicDetail.getPeriodName() + " ," + "BATCH: "
                    + basicDetail.getBatchName() + " ," + "PROGRAM: " + basicDetail.getProgramName());
            ERROR_LOGGER.info("[setQuantifyValueGradeToGrade] :: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Returns the factor gradeRangeTo / maxMarks, so callers can multiply unconditionally. It
     * returns 1 when either value is null or zero, when maxMarks is not positive, or when the
     * division gives infinity or NaN. For 10 and 50 it returns 0.2.
     */
    private double calculateQuantifyValue(Float gradeRangeTo, Double maxMarks) {
        if (maxMarks != null
                && gradeRangeTo != null
                && maxMarks != 0
                && gradeRangeTo != 0f
                && !(maxMarks <= 0)) {
            // SumMaxMarks
            double quantifyValue = gradeRangeTo.floatValue() / maxMarks;
            return Double.isInfinite(quantifyValue) || Double.isNaN(quantifyValue) ? 1 : quantifyValue;
        } else {
            return 1;
        }
    }

    /**
     * Double version of the factor above, used for grade-point scaling. The same guards return 1
     * for null, zero, a non-positive maximum or a non-finite result.
     */
    private double calculateQuantifyValue(Double gradeRangeTo, Double maxMarks) {
        if (maxMarks != null
                && gradeRangeTo != null
                && maxMarks != 0
                && gradeRangeTo != 0d
                && !(maxMarks <= 0)) {
            double quantifyValue = gradeRangeTo / maxMarks;
            return Double.isInfinite(quantifyValue) || Double.isNaN(quantifyValue) ? 1 : quantifyValue;
        } else {
            return 1;
        }
    }

    /**
     * Grade point of the first grade whose name matches maxGradeName ignoring case. Returns 0 when
     * the list or the name is null, or when no grade matches.
     */
    private Double findMaxGradePoint(List<Grade> grades, String maxGradeName) {
        if (grades != null && maxGradeName != null) {
            return grades.stream()
                    .filter(grade -> maxGradeName.equalsIgnoreCase(grade.getGradeName()))
                    .map(Grade::getGradePoint)
                    .findFirst().orElse(0d);
        } else {
            return 0D;
        }
    }

    /**
     * Scales studentMarks' final marks to the configured maximum maxMarksOri. The factor is
     * maxMarksOri over the student's summed maximum when that sum is present and positive;
     * otherwise, for mark-based rows, it is maxMarksOri over the row's own maximum parsed as a
     * whole number. With a maximum of 100, a sum of 50 and final marks of 30, the stored final
     * marks become 60. The finalMarks argument only decides whether scaling applies; the value
     * multiplied is the one on studentMarks.
     */
    private void marksToMarksQuantify(Double maxMarksOri, Double finalMarks, EvaluationRuleGrid studentMarks,
                                      EvaluationRuleGrid basicDetail) {
        try {
            double quantifyValue = 1;
            if (maxMarksOri != null && finalMarks != null && studentMarks != null
                    && studentMarks.getDoubleSumMaxMarks() != null) {
                double maxMarks = Double.parseDouble(maxMarksOri.toString());
                if (studentMarks.getDoubleSumMaxMarks() > 0) {
                    quantifyValue = (maxMarks / studentMarks.getDoubleSumMaxMarks());
                }
            } else {
                if (studentMarks.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())
                        && maxMarksOri != null && finalMarks != null && studentMarks != null
                        && studentMarks.getMaxMarksOrGrade() != null) {
                    double maxMarks = Double.parseDouble(maxMarksOri.toString());
                    // Long.parseLong rejects decimals, so a maximum such as "50.5" throws here,
                    // and the catch block then leaves the marks unscaled.
                    if (Long.parseLong(studentMarks.getMaxMarksOrGrade()) > 0) {
                        quantifyValue = (maxMarks / Long.parseLong(studentMarks.getMaxMarksOrGrade()));
                    }
                }
            }
            // Only infinity is reset to 1 here; the positive-denominator checks above already keep
            // zero out of the division.
            quantifyValue = Double.isInfinite(quantifyValue) ? 1 : quantifyValue;
            // When neither case above applies, the factor stays 1 and the marks are only rounded.
            finalMarks = Double.parseDouble(MathUtil
                    .getRoundModeByCriteria(basicDetail.getRoundingCount(), studentMarks
                            .getFinalMarks() * quantifyValue, basicDetail.getRoundingMode()));
            studentMarks.setFinalMarks(finalMarks);
        } catch (Exception e) {
            ERROR_LOGGER.info("[marksToMarksQuantify] :: ADMISSION_ID: " + basicDetail
                    .getAdmissionId() + " ," + "CODE: " + basicDetail.getAdmissionCode() + " ," + "PERIOD: "
                    + basicDetail.getPeriodName() + " ," + "BATCH: " + basicDetail
                    .getBatchName() + " ," + "PROGRAM: " + basicDetail.getProgramName());
            ERROR_LOGGER.info("[marksToMarksQuantify] :: " + e);
            e.printStackTrace();
        }
    }

    @Transactional(
            readOnly = true,
            propagation = Propagation.REQUIRED)
    @Override
    public List<EvaluationRule> findAllRulesForEvalPlan(Long evaluationPlanId, Boolean removeCompletedRule) {
        return evaluationRuleDAO.findEvaluationRuleListByEvalPlanToCopy(evaluationPlanId, removeCompletedRule);
    }

    @Transactional(
            readOnly = true,
            propagation = Propagation.REQUIRED)
    @Override
    public List<EvaluationRuleGrid> findAllStudentForCalculation(boolean isRankCalculation, DataListCriteria dataListCriteria, Long academyLocationId, Long currentUserId) {
        return examinationResultDAO.findAllStudentForCalculation(isRankCalculation, dataListCriteria, academyLocationId, currentUserId);
    }

    @Transactional(
            readOnly = true,
            propagation = Propagation.REQUIRED)
    @Override
    public List<EvaluationRuleGrid> findAllStudentForRankCalculation(DataListCriteria dataListCriteria, Set<Long> notEventIds) {
        return examinationResultDAO.findAllStudentForRankCalculation(dataListCriteria, notEventIds);
    }

    @Transactional(
            readOnly = true,
            propagation = Propagation.REQUIRED)
    @Override
    public List<NameValueModel> findAllPeriodForRankCalculation(DataListCriteria dataListCriteria, Set<Long> notPeriodIds) {
        return examinationResultDAO.findAllPeriodForRankCalculation(dataListCriteria, notPeriodIds);
    }

    @Transactional(
            readOnly = true,
            propagation = Propagation.REQUIRED)
    @Override
    public Map<Long, ExamSetModel> findAllRuleForCalculation(Map<String, List<Grade>> gradeData, Set<Long> planIds, Set<String> gradeNameList) {
        if (CollectionUtils.isEmpty(planIds)) {
            return null;
        }
        // Removes nulls the caller may have added, so the grade query below never receives a null
        // name. Names added later are null-checked by the update helpers.
        gradeNameList.removeIf(Objects::isNull);

        List<EvaluationRule> rules = evaluationRuleDAO.findAllByPlanIds(planIds);
        Map<Long, List<EvaluationRule>> returnData = new HashMap<>(rules.size());
        // Groups rules by owning plan id and keeps query order within each plan. That order
        // decides which rule wins when two target the same level id in distributeRules.
        rules.forEach(evaluationRule -> returnData.computeIfAbsent(evaluationRule.getEvaluationPlan().getId(), k -> new ArrayList<>()).add(evaluationRule));
        Map<Long, ExamSetModel> ruleMap = new HashMap<>(rules.size());
        returnData.forEach((planId, ruleList) -> {
            ExamSetModel examSetModel = new ExamSetModel();
            distributeRules(ruleList, examSetModel.getMethodRule(),
                    examSetModel.getSubTypeRule(),
                    examSetModel.getTypeRule(),
                    examSetModel.getPlanRule(), gradeNameList);
            ruleMap.put(planId, examSetModel);
        });

        // Must run after the rule split, because it only fills models already in ruleMap. It also
        // adds event grade types to gradeNameList, so it has to precede the grade query below.
        findEPHeirarchyByEP(new ArrayList<>(planIds), ruleMap, gradeNameList);

        if (!CollectionUtils.isEmpty(gradeNameList)) {
            // Grades for all collected type names in one query, grouped by Grade.gradeType. putAll
            // replaces any list the caller already had under the same type.
            gradeData.putAll(gradeDAO.findAllGrades(gradeNameList).stream().collect(Collectors.groupingBy(Grade::getGradeType)));
        }

        return ruleMap;
    }

    /**
     * Puts each rule into at most one set, by the deepest level it applies for: method, then sub
     * type, then type, then plan. Per level only the first rule for a given level id is kept,
     * because HashSet.add returns false for a repeat. A repeated rule falls through to the
     * shallower checks; if none of them take it, it reaches updatePlanRule, which keeps it only
     * when its plan id is new. Each kept rule also contributes the grade type of its level.
     */
    private void distributeRules(List<EvaluationRule> evaluationRules, Set<EvaluationRule> methodRule, Set<EvaluationRule> subTypeRule, Set<EvaluationRule> typeRule, Set<EvaluationRule> planRule, Set<String> gradeNameList) {
        int size = evaluationRules.size();

        Set<Long> methodCheck = new HashSet<>(size);
        Set<Long> subTypeCheck = new HashSet<>(size);
        Set<Long> typeCheck = new HashSet<>(size);
        Set<Long> planCheck = new HashSet<>(size);

        for (EvaluationRule rule : evaluationRules) {
            EvaluationSequence levelThree;
            EvaluationPlanLevelTwo levelTwo;
            EvaluationPlanLevelOne levelOne;
            // The assignment inside the condition keeps the fetched level for the helper call. The
            // id is added to the check set only when the level is present.
            if ((levelThree = rule.getRuleAppliedForLevelThree()) != null && methodCheck.add(levelThree.getId())) {
                updateMethodRule(methodRule, gradeNameList, rule, levelThree);
            } else if ((levelTwo = rule.getRuleAppliedForLevelTwo()) != null && subTypeCheck.add(levelTwo.getId())) {
                updateSubTypeRule(subTypeRule, gradeNameList, rule, levelTwo);
            } else if ((levelOne = rule.getRuleAppliedForLevelOne()) != null && typeCheck.add(levelOne.getId())) {
                updateTypeRule(typeRule, gradeNameList, rule, levelOne);
            } else {
                // Reached by rules with no deeper level and by repeats that fell through; the plan
                // check in the helper decides.
                updatePlanRule(planRule, gradeNameList, planCheck, rule);
            }
        }


    }

    /**
     * Plan-level rules are deduplicated by plan id through planCheck; a rule with no plan
     * reference is dropped.
     */
    private void updatePlanRule(Set<EvaluationRule> planRule, Set<String> gradeNameList, Set<Long> planCheck, EvaluationRule rule) {
        EvaluationPlan levelZero;
        if ((levelZero = rule.getRuleAppliedForLevelZero()) != null && planCheck.add(levelZero.getId())) {
            planRule.add(rule);
            String gradeType;
            if ((gradeType = levelZero.getGradeType()) != null) {
                gradeNameList.add(gradeType);
            }
        }
    }

    /**
     * Adds the rule and the type's grade type; deduplication already happened in distributeRules.
     */
    private void updateTypeRule(Set<EvaluationRule> typeRule, Set<String> gradeNameList, EvaluationRule rule, EvaluationPlanLevelOne levelOne) {
        typeRule.add(rule);
        String gradeType;
        if ((gradeType = levelOne.getGradeType()) != null) {
            gradeNameList.add(gradeType);
        }
    }

    /**
     * Same as updateTypeRule, at sub type level.
     */
    private void updateSubTypeRule(Set<EvaluationRule> subTypeRule, Set<String> gradeNameList, EvaluationRule rule, EvaluationPlanLevelTwo levelTwo) {
        subTypeRule.add(rule);
        String gradeType;
        if ((gradeType = levelTwo.getGradeType()) != null) {
            gradeNameList.add(gradeType);
        }
    }

    /**
     * Same as updateTypeRule, at method level.
     */
    private void updateMethodRule(Set<EvaluationRule> methodRule, Set<String> gradeNameList, EvaluationRule rule, EvaluationSequence levelThree) {
        methodRule.add(rule);
        String gradeType;
        if ((gradeType = levelThree.getGradeType()) != null) {
            gradeNameList.add(gradeType);
        }
    }

    /**
     * Walks every event of the given plans up to its plan and records, once per level id, the
     * parent data a mark sheet row needs: the show-in-marksheet flag, names, print names and
     * ancestor ids. Events whose plan has no model in ruleMap are skipped. Each other event adds
     * its own grade type to gradeNameList.
     */
    private void findEPHeirarchyByEP(List<Long> planIds, Map<Long, ExamSetModel> ruleMap, Set<String> gradeNameList) {
        List<EvaluationSequenceDetail> eventList = evaluationSequenceDetailDAO.findSeqDetailByEvalPlanIds(planIds, true, null, null);
        for (EvaluationSequenceDetail event : eventList) {
            EvaluationSequence method = event.getEvaluationSequence();
            EvaluationPlanLevelTwo subType = method.getEvaluationPlanLevelTwo();
            EvaluationPlanLevelOne type = subType.getEvaluationPlanLevelOne();
            EvaluationPlan plan = type.getEvaluationPlan();
            ExamSetModel model = ruleMap.get(plan.getId());
            // Plans that had no rules have no model, so their events contribute nothing, not even
            // grade types.
            if (model == null) continue;

            if (event.getGradeType() != null) {
                gradeNameList.add(event.getGradeType());
            }

            // containsKey keeps one map per method, even though the method is reached once for
            // each of its events.
            if (model != null && !model.getMethodParentRelationshipList().containsKey(method.getId())) { //LEVEL 3
                setMethodLevelData(method, subType, type, plan, model);
            }

            if (model != null && !model.getSubTypeParentRelationshipList().containsKey(subType.getId())) { //LEVEL 2
                setSubTypeLevelData(subType, type, plan, model);
            }

            if (model != null && !model.getTypeParentRelationshipList().containsKey(type.getId())) { // LEVEL 1
                setTypeLevelData(type, plan, model);
            }

            if (model != null && !model.getPlanParentRelationshipList().containsKey(plan.getId())) { // LEVEL 0
                setPlanLevelData(plan, model);
            }
        }
    }

    /**
     * Plan-level parent data holds only the plan's name and print name, because a plan row has no
     * ancestors.
     */
    private void setPlanLevelData(EvaluationPlan plan, ExamSetModel model) {
        Map<Object, Object> parentData = new HashMap<>(2);
        setPlanNamePrintName(plan, parentData);

        model.getPlanParentRelationshipList().put(plan.getId(), parentData);
    }

    /**
     * Type-level map: the show flag, the type's names, and the plan's id and names.
     */
    private void setTypeLevelData(EvaluationPlanLevelOne type, EvaluationPlan plan, ExamSetModel model) {
        Map<Object, Object> parentData = new HashMap<>(6);
        parentData.put(ExamParentRelationshipEnum.WHETHER_SHOW_IN_MARKSHEET, type.getWhetherShowInMarksheet());

        setTypeNamePrintName(type, parentData);
        setPlanId(plan, parentData);
        setPlanNamePrintName(plan, parentData);

        model.getTypeParentRelationshipList().put(type.getId(), parentData);
    }


	/**
	 * The sub type map adds the type id and names to the type-level contents; the initial capacity
	 * only sizes the HashMap.
	 */
	private void setSubTypeLevelData(EvaluationPlanLevelTwo subType, EvaluationPlanLevelOne type, EvaluationPlan plan,
			ExamSetModel model) {
		Map<Object, Object> parentData = new HashMap<>(9);
		parentData.put(ExamParentRelationshipEnum.WHETHER_SHOW_IN_MARKSHEET, subType.getWhetherShowInMarksheet());
		setTypeId(type, parentData);
		setTypeNamePrintName(type, parentData);
		setSubTypeNamePrintName(subType, parentData);
		setPlanId(plan, parentData);
		setPlanNamePrintName(plan, parentData);
		model.getSubTypeParentRelationshipList().put(subType.getId(), parentData);
	}

	/**
	 * The method map is the fullest: method name from its sequence header, print name, sub type id
	 * and names, type id and names, plan id and names. updateMethodLevelMarksheetData reads these
	 * back with the same ExamParentRelationshipEnum constants.
	 */
	private void setMethodLevelData(EvaluationSequence method, EvaluationPlanLevelTwo subType,
			EvaluationPlanLevelOne type, EvaluationPlan plan, ExamSetModel model) {
		Map<Object, Object> parentData = new HashMap<>(12);
		parentData.put(ExamParentRelationshipEnum.WHETHER_SHOW_IN_MARKSHEET, method.getWhetherShowInMarksheet());
		parentData.put(ExamParentRelationshipEnum.METHOD_NAME, method.getSequenceHeader().getSequenceName());
		parentData.put(ExamParentRelationshipEnum.METHOD_PRINT_NAME, method.getPrintNameInMarksheet());
		parentData.put(ExamParentRelationshipEnum.SUB_TYPE_ID, subType.getId());
		setSubTypeNamePrintName(subType, parentData);
		setTypeId(type, parentData);
		setTypeNamePrintName(type, parentData);
		setPlanId(plan, parentData);
		setPlanNamePrintName(plan, parentData);
		model.getMethodParentRelationshipList().put(method.getId(), parentData);
	}

	private void setSubTypeNamePrintName(EvaluationPlanLevelTwo subType, Map<Object, Object> parentData) {
		parentData.put(ExamParentRelationshipEnum.SUB_TYPE_NAME, subType.getLevelName());
		parentData.put(ExamParentRelationshipEnum.SUB_TYPE_PRINT_NAME, subType.getPrintNameInMarksheet());
	}

	private void setTypeId(EvaluationPlanLevelOne type, Map<Object, Object> parentData) {
		parentData.put(ExamParentRelationshipEnum.TYPE_ID, type.getId());
	}

	private void setTypeNamePrintName(EvaluationPlanLevelOne type, Map<Object, Object> parentData) {
		parentData.put(ExamParentRelationshipEnum.TYPE_NAME, type.getLevelName());
		parentData.put(ExamParentRelationshipEnum.TYPE_PRINT_NAME, type.getPrintNameInMarksheet());
	}

	private void setPlanId(EvaluationPlan plan, Map<Object, Object> parentData) {
		parentData.put(ExamParentRelationshipEnum.PLAN_ID, plan.getId());
	}

	private void setPlanNamePrintName(EvaluationPlan plan, Map<Object, Object> parentData) {
		parentData.put(ExamParentRelationshipEnum.PLAN_NAME, plan.getEvaluationPlanNumber());
		parentData.put(ExamParentRelationshipEnum.PLAN_PRINT_NAME, plan.getPrintNameInMarksheet());
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public String calculateExamResultByStudent(EvaluationRuleGrid evaluationRuleGrid, Set<EvaluationRule> methodRule,
				Set<EvaluationRule> subTypeRule, Set<EvaluationRule> typeRule, Set<EvaluationRule> planRule,
				Map<String, List<Grade>> gradeData, Map<Long, List<ExaminationResult>> equivalentEventMapping) {
	
			List<MarkSheet> marksheetList = new ArrayList<>();
			// Identifier pair written into the job log lines, so one student's run can be traced.
			String logValue = "admissionId: " + evaluationRuleGrid.getAdmissionId() + " cvId: " + evaluationRuleGrid.getCourseVariantId();
			
			for (EvaluationRule rule : methodRule) {
				if (methodLevelCheck(rule)) {
					calculateResultForMethodLevel(evaluationRuleGrid, rule, gradeData, marksheetList);
				}
			}
			for (EvaluationRule rule : subTypeRule) {
				if (subTypeLevelCheck(rule)) {
					calculateResultForSubTypeLevel(evaluationRuleGrid, rule, gradeData, marksheetList);
				}
			}
			for (EvaluationRule rule : typeRule) {
				if (typLevelCheck(rule)) {
					calculateResultForTypeLevel(evaluationRuleGrid, rule, gradeData, marksheetList);
				}
			}
			for (EvaluationRule rule : planRule) {
				if (planLevelCheck(rule)) {
					calculateResultForPlanLevel(evaluationRuleGrid, rule, gradeData, equivalentEventMapping,
							marksheetList);
				}
			}

			try {
				// An empty list means no level produced a mark sheet row; that is logged as an
				// error line for the student instead of a completion line.
				if(!CollectionUtils.isEmpty(marksheetList)) {
					markSheetDAO.updateAll(marksheetList);
					JOB_LOGGER.info("[Result Completed] : {}",logValue);
				}else{
					JOB_LOGGER.info("[Result error on] : {}",logValue);
				}
			}catch(Exception exception) {
				logError(exception, evaluationRuleGrid, logValue);
				exception.printStackTrace();
			}
			return "SUCCESS";
		}

		/**
		 * Logs the student and context once, with the exception attached as the last argument
		 * after the placeholders, then logs the exception again.
		 */
		private void logError(Exception exception, EvaluationRuleGrid evaluationRuleGrid, String logValue) {
			ERROR_LOGGER.info("calculateExamResultByStudent Exception :: {}, CODE: {}, PERIOD: {}, BATCH: {}, PROGRAM: {}",
					logValue, evaluationRuleGrid.getAdmissionCode(), evaluationRuleGrid.getPeriodName(),
					evaluationRuleGrid.getBatchName(), evaluationRuleGrid.getProgramName(), exception);
			
			ERROR_LOGGER.info("calculateExamResultByStudent :: Update Marksheet Error : ", exception);
			
		}

		/**
		 * These four checks accept a rule only when the reference for its level and that
		 * reference's id are set. A rule that fails its check is silently skipped by
		 * calculateExamResultByStudent.
		 */
		private boolean planLevelCheck(EvaluationRule evaluationRule) {
			return evaluationRule != null && evaluationRule.getRuleAppliedForLevelZero() != null
					&& evaluationRule.getRuleAppliedForLevelZero().getId() != null;
		}

		private boolean typLevelCheck(EvaluationRule evaluationRule) {
			return evaluationRule != null && evaluationRule.getRuleAppliedForLevelOne() != null
					&& evaluationRule.getRuleAppliedForLevelOne().getId() != null;
		}

		private boolean subTypeLevelCheck(EvaluationRule evaluationRule) {
			return evaluationRule != null && evaluationRule.getRuleAppliedForLevelTwo() != null
					&& evaluationRule.getRuleAppliedForLevelTwo().getId() != null;
		}

		private boolean methodLevelCheck(EvaluationRule evaluationRule) {
			return evaluationRule != null && evaluationRule.getRuleAppliedForLevelThree() != null
					&& evaluationRule.getRuleAppliedForLevelThree().getId() != null;
		}

		@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
		@Override
		public Boolean updateResultForJob(EvaluationRuleGrid evaluationRuleGrid) {
			try {
				if (evaluationRuleGrid.getExamResultEventId() != null) {
					if (evaluationRuleGrid.getCourseVariantId() != null) {
						examResultEventStudentsDAO.updateAcademicResultEventStdForJob(evaluationRuleGrid);
					} else {
						examResultEventStudentsDAO.updateOtherResultEventStdForJob(evaluationRuleGrid);
					}
				} else {
					if (evaluationRuleGrid.getCourseVariantId() != null) {
						examinationResultDAO.updateAcademicResultForJob(evaluationRuleGrid);
					} else {
						examinationResultDAO.updateOtherResultForJob(evaluationRuleGrid);
					}
				}
			} catch (Exception exception) {
				ERROR_LOGGER.info(updateResultForJobErrMsg(evaluationRuleGrid));
				ERROR_LOGGER.info("updateResultForJob :: Update ResultUpdate Error : {}", exception);
				exception.printStackTrace();
			}
			return true;
		}

		private String updateResultForJobErrMsg(EvaluationRuleGrid evaluationRuleGrid) {
			return "[updateResultForJob] :: Update ResultUpdate Error ::  ADMISSION_ID: "
					+ evaluationRuleGrid.getAdmissionId() + " ,CODE: " + evaluationRuleGrid.getAdmissionCode() + "CV_ID: "
					+ evaluationRuleGrid.getCourseVariantId() + " CV: " + evaluationRuleGrid.getCourseVariantCode() + " ,PERIOD: "
					+ evaluationRuleGrid.getPeriodName() + " ,BATCH: " + evaluationRuleGrid.getBatchName() + " ,PROGRAM: "
					+ evaluationRuleGrid.getProgramName();
		}

	/**
	 * Method-level result: the DAO computes the student's figures for this rule. Any examination
	 * result rows it attaches are saved first and then detached from the grid. The rank and mark
	 * sheet are then built with the method's own grade list from gradeData.
	 */
	private void calculateResultForMethodLevel(EvaluationRuleGrid evaluationRuleGrid, EvaluationRule evaluationRule,
		   Map<String, List<Grade>> gradeData, List<MarkSheet> marksheetList) {
	   EvaluationRuleGrid evaluationMethodRank = evaluationRuleDAO.calculateResultForMethodLevel(evaluationRuleGrid,
	   evaluationRule, gradeData);

	   List<ExaminationResult> examinationResultList = evaluationMethodRank.getExaminationResultList();
	   // The list is cleared after the save, so the grid no longer carries these rows into the
	   // rank step.
	   if(examinationResultList != null && !examinationResultList.isEmpty()) {
			examinationResultService.updateAll(examinationResultList);
			evaluationMethodRank.setExaminationResultList(null);
	   }

	   // No rank or mark sheet is written when the computed grid has no admission id.
	   if (evaluationMethodRank != null && evaluationMethodRank.getAdmissionId() != null) {
			calculationForMethodRankAndMarksheetTables(evaluationMethodRank, evaluationRule, evaluationRuleGrid,
				gradeData.get(evaluationRule.getRuleAppliedForLevelThree().getGradeType()), marksheetList);
	   }
	}

    /**
     * Sub type result: the DAO aggregates with the grade list of the method the rule is applied
     * on, while the rank step uses the sub type's own grade list.
     */
    private void calculateResultForSubTypeLevel(EvaluationRuleGrid evaluationRuleGrid, EvaluationRule evaluationRule,
			Map<String, List<Grade>> gradeData,List<MarkSheet> marksheetList) {
		EvaluationRuleGrid evaluationSubTypeRank = evaluationRuleDAO.calculateResultForSubTypeLevel(evaluationRuleGrid,
				evaluationRule, gradeData.get(evaluationRule.getRuleAppliedOnLevelThree().getGradeType()));
		if (evaluationSubTypeRank != null && evaluationSubTypeRank.getAdmissionId() != null) {
			calculationForSubTypeRankAndMarksheetTables(evaluationSubTypeRank, evaluationRule, evaluationRuleGrid,
					gradeData.get(evaluationRule.getRuleAppliedForLevelTwo().getGradeType()),marksheetList);
		}
	}

	/**
	 * Type result: aggregates with the applied-on sub type's grades and ranks with the type's own
	 * grades.
	 */
	private void calculateResultForTypeLevel(EvaluationRuleGrid evaluationRuleGrid, EvaluationRule evaluationRule,
			Map<String, List<Grade>> gradeData, List<MarkSheet> marksheetList) {
		EvaluationRuleGrid evaluationTypeRank = evaluationRuleDAO.calculateResultForTypeLevel(evaluationRuleGrid,
				evaluationRule, gradeData.get(evaluationRule.getRuleAppliedOnLevelTwo().getGradeType()));
		if (evaluationTypeRank != null && evaluationTypeRank.getAdmissionId() != null) {
			calculationForTypeRankAndMarksheetTables(evaluationTypeRank, evaluationRule, evaluationRuleGrid,
					gradeData.get(evaluationRule.getRuleAppliedForLevelOne().getGradeType()), marksheetList);
		}
	}

	/**
	 * Plan result: the DAO aggregates with the applied-on type's grades, and the grade list for
	 * the rank step depends on the plan kind. Academic plans take the course parameters for the
	 * course variant, period and section and use the grades of the parameter's course grade type.
	 * OTHER plans marked by grade use the plan's grade type. Anything else gets an empty list.
	 */
	private void calculateResultForPlanLevel(EvaluationRuleGrid basicDetail, EvaluationRule evaluationRule,
			Map<String, List<Grade>> gradeData, Map<Long, List<ExaminationResult>> equivalentEventMapping,
			List<MarkSheet> marksheetList) {
		EvaluationRuleGrid evaluationPlanRank = evaluationRuleDAO.calculateResultForPlanLevel(basicDetail, evaluationRule,gradeData.get(evaluationRule.getRuleAppliedOnLevelOne().getGradeType()));
		if (evaluationPlanRank != null && evaluationPlanRank.getAdmissionId() != null) {
			List<Grade> grades = new ArrayList<>();
			// A blank parameter object is kept when none is found, so later reads of course
			// marks-or-grades, credits and cut-off see nulls instead of failing on a null
			// reference.
			ProgramBatchCourseParam param = new ProgramBatchCourseParam();
			if(planLevelAcademicCheck(evaluationRule)) {
				ProgramBatchCourseParam foundParam = programBatchCourseParamameterDAO.findPBCPByCourseVariantId(
						basicDetail.getCourseVariantId(), basicDetail.getPeriodId(), basicDetail.getSectionId());
				if (foundParam != null) {
					param = foundParam;
				}

				// gradeData.get can still return null when findAllRuleForCalculation did not load
				// that grade type.
				if (param != null && param.getCourseGradeType() != null) {
					grades = gradeData.get(param.getCourseGradeType());
				}
			}else if(StringUtils.equalsIgnoreCase(
					evaluationRule.getRuleAppliedForLevelZero().getEvaluationPlanType(),
					EvaluationTypeEnum.OTHER.toValue()) && StringUtils.equalsIgnoreCase(
							evaluationRule.getRuleAppliedForLevelZero().getMarksOrGrade(), EvalMarksGradesDesc.GRADE.toValue())) {
				grades = gradeData.get(evaluationRule.getRuleAppliedForLevelZero().getGradeType());
			}
			calculationForPlanRankAndMarksheetTables(evaluationPlanRank, evaluationRule, basicDetail, grades, param,
					equivalentEventMapping, marksheetList);
		}
	}

	/**
	 * Builds the method-level rank (EvaluationSequenceRank) for the student, then queues the
	 * method's mark sheet row. It updates the existing row for the same method, admission,
	 * section, course variant and period, or creates a new one. A failed lookup is logged and
	 * treated as no existing row, so a new rank is created.
	 */
	private void calculationForMethodRankAndMarksheetTables(EvaluationRuleGrid methodRankData, EvaluationRule eRule, EvaluationRuleGrid basicDetail
		   , List<Grade> grades, List<MarkSheet> marksheetList) {
	   
		EvaluationSequenceRank evalSeqRank = new EvaluationSequenceRank();
	   EvaluationSequenceRank existingEvalSeqRank = null;
	   try {
			existingEvalSeqRank = evaluationSequenceRankDAO.
				   findAllRecordBasedOnAdmissionIdAndMethodId(eRule.getRuleAppliedForLevelThree().getId(), basicDetail.getAdmissionId(), basicDetail.getSectionId(),
						   basicDetail.getCourseVariantId(), basicDetail.getPeriodId());
	   }catch(Exception e) {
			ERROR_LOGGER.info(methodLevelLogMsg(basicDetail));
			ERROR_LOGGER.info("Exception :: ", e);
			e.printStackTrace();
	   }
	   
	   if (existingEvalSeqRank != null) {
		   evalSeqRank = existingEvalSeqRank;
	   }
	   // convertEvalSeqRank must run before methodLevelPublishFlow, which reads the evaluation
	   // sequence that convertEvalSeqRank sets on the rank.
	   convertEvalSeqRank(evalSeqRank, eRule, methodRankData, basicDetail, grades);
	   methodLevelPublishFlow(eRule, evalSeqRank);
	   // evalSeqRank is never null here; the existing-row check alone decides between update and
	   // create.
	   if (existingEvalSeqRank != null && evalSeqRank != null) {
	        int MAX_RETRIES = 3;
	        // Up to three attempts. A RuntimeException caused by a lock, JDBC or SQL error waits
	        // 100, 300 and then 500 ms (100 + 200 × attempt) after attempts 0, 1 and 2; any other
	        // cause is rethrown at once. If all three attempts fail, the loop ends without
	        // throwing and the last error is only in the log.
	        for (int i = 0; i < MAX_RETRIES; i++) {
	            try {
	            	evaluationSequenceRankDAO.update(evalSeqRank);
	                break; // Success!
	            } catch (RuntimeException e) {
	                // Only the direct cause is inspected; a lock exception wrapped one level
	                // deeper is rethrown instead of retried.
	                if (e.getCause() instanceof LockAcquisitionException ||
	                		e.getCause() instanceof GenericJDBCException ||
	                		e.getCause() instanceof SQLException
	                		) {
	                	ERROR_LOGGER.info("method level update retry {} : error : {}", i, e.getMessage());
	                    // Linear backoff before the next try
	                    try {
	                        Thread.sleep(100 + (i * 200));
	                        ERROR_LOGGER.info("method level update thread on sleep");
	                    }catch (InterruptedException e1) {
	                    	// An interrupt during the pause is logged with the failed attempt's
	                    	// message, and the next attempt still runs.
	                    	ERROR_LOGGER.info("method level update thread exception : {}",e.getMessage());
	                    }
	                } else {
	                    throw e;
	                }
	            }
	        }
	   }else {
		   // The create path uses the same three-attempt backoff as the update path above.
		   if(evalSeqRank != null) {
			   int MAX_RETRIES = 3;
			   for (int i = 0; i < MAX_RETRIES; i++) {
				   try {
					   evaluationSequenceRankDAO.create(evalSeqRank);
					   break; // Success!
				   } catch (RuntimeException e) {
					   if (e.getCause() instanceof LockAcquisitionException ||
							   e.getCause() instanceof GenericJDBCException ||
							   e.getCause() instanceof SQLException
							   ) {
						   ERROR_LOGGER.info("method level create retry {} : error : {}", i, e.getMessage());
						   // Linear backoff before the next try
						   try {
							   Thread.sleep(100 + (i * 200));
							   ERROR_LOGGER.info("method level create thread on sleep");
						   } catch (InterruptedException e1) {
							   ERROR_LOGGER.info("method level create thread exception : {}",e.getMessage());
						   }
					   } else {
						   throw e;
					   }
				   }
			   }
		   }
	   }
	   
	   // Queues the mark sheet row after the rank save; calculateExamResultByStudent writes it in
	   // the final batch.
	   convertMarksheetData(eRule, methodRankData, basicDetail, marksheetList);
	   
    }

	/**
	 * Sets the method rank's publish flag. It is turned off, with the publish date set to now,
	 * when the plan does not publish, when the plan requires admin approval, or when the method's
	 * own mode is admin approval. An AUTO_PUBLISH mode on the method then turns it back on, so
	 * auto publish wins over every off condition. When none of these apply, the flag keeps its
	 * previous value.
	 */
	private void methodLevelPublishFlow(EvaluationRule eRule, EvaluationSequenceRank evalSeqRank) {
		Boolean isResultPublish = eRule.getEvaluationPlan().getIsResultPublish();
	   //set isResultPublish and dates
	   ResultPublishModeEnum publishModeAtMethodLevel = eRule.getRuleAppliedForLevelThree().getResultPublishMode();
	   // Boolean.FALSE.equals treats a null plan flag as not false, so a plan with no publish
	   // setting does not turn publication off through this test.
	   if (Boolean.FALSE.equals(isResultPublish) ||
			   isAdminApproval(eRule) ||
			   ResultPublishModeEnum.ADMIN_APPROVAL.equals(publishModeAtMethodLevel)) {
		   evalSeqRank.setIsResultPublish(false);
		   evalSeqRank.setResultPublishDate(new Date());
	   }
	   if (ResultPublishModeEnum.AUTO_PUBLISH.equals(evalSeqRank.getEvaluationSequence().getResultPublishMode())) {
		   evalSeqRank.setIsResultPublish(true);
		   evalSeqRank.setResultPublishDate(new Date());
	   }
   }

	private String methodLevelLogMsg(EvaluationRuleGrid basicDetail) {
		return "method ::  ADMISSION_ID: "
				+ basicDetail.getAdmissionId() + " ,CODE: " + basicDetail.getAdmissionCode() + "CV_ID: "
				+ basicDetail.getCourseVariantId() + " CV: " + basicDetail.getCourseVariantCode() + " ,PERIOD: "
				+ basicDetail.getPeriodName() + " ,BATCH: " + basicDetail.getBatchName() + " ,PROGRAM: "
				+ basicDetail.getProgramName();

	}

	/**
	 * True only when the plan publishes results and its publish mode is ADMIN_APPROVAL; a null
	 * publish flag counts as false.
	 */
	private boolean isAdminApproval(EvaluationRule eRule) {
		return Boolean.TRUE.equals(eRule.getEvaluationPlan().getIsResultPublish()) &&
				ResultPublishModeEnum.ADMIN_APPROVAL.equals( eRule.getEvaluationPlan().getResultPublishMode());
	}

    @Override
    @Transactional(readOnly = true , propagation = Propagation.REQUIRED)
    public Map<String, String> findAllRemarksByPlanId(Long evaluationPlanId) {

        Map<String, String> returnValue = new HashMap<>();

        List<EvaluationStudentRemark> remarks = evaluationStudentRemarkDAO.findAllRemarksByPlanId(evaluationPlanId);
        for (EvaluationStudentRemark studentRemark : remarks) {
            String level = null;
            long id = 0;
            if (studentRemark.getEvaluationPlanLevelOne() != null) {
                level = EvaluationLevelEnum.EVALUATION_TYPE.toValue();
                id = studentRemark.getEvaluationPlanLevelOne().getId();
            } else if (studentRemark.getEvaluationPlanLevelTwo() != null) {
                level = EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue();
                id = studentRemark.getEvaluationPlanLevelTwo().getId();
            } else if (studentRemark.getEvaluationSequence() != null) {
                level = EvaluationLevelEnum.EVALUATION_METHOD.toValue();
                id = studentRemark.getEvaluationSequence().getId();
            }
            // A missing course variant becomes the text "null" in the key, so callers must build
            // keys for non-academic rows the same way.
            Long cv = studentRemark.getCourseVariant() != null ? studentRemark.getCourseVariant().getId() : null;
            if (studentRemark.getAdmission() != null && studentRemark.getSection() != null) {
                returnValue.put(studentRemark.getAdmission().getId() + "-" + studentRemark.getSection().getId() + "-" + cv + "-" + id + "-" + level, studentRemark.getRemark());
            }
        }
        return returnValue;
    }

	/**
	 * Fills a method rank from the computed grid. Marks-based methods are scaled to the method
	 * maximum and judged against its minimum. Grade-based methods first fix the grade scale top,
	 * then take one of three paths: a method drool rule, marks scaled onto the grade range and
	 * converted, or a grade point rescaled from another grade scale. Detained students then get
	 * zero marks with their saved grade restored, the absent/dash status is applied, and the
	 * results are copied onto the rank.
	 */
	private void convertEvalSeqRank(EvaluationSequenceRank evalSeqRank, EvaluationRule eRule, EvaluationRuleGrid methodRankData, EvaluationRuleGrid basicDetail, List<Grade> grades) {
		methodRankData.setMarksOrGrade(eRule.getRuleAppliedForLevelThree().getMarksOrGrade());
		methodRankData.setMinMarksOrGrade(eRule.getRuleAppliedForLevelThree().getMinMarksOrGrade());
		methodRankData.setMaxMarksOrGrade(eRule.getRuleAppliedForLevelThree().getMaxMarksOrGrade());

		// Grade and grade point are saved before any conversion, so they can be put back after the
		// calculation for a detained student.
		Double detainGradePoint=null;
		String detainGrade = null;
		if (methodRankData.getWhetherDetention() == true) {
			if (methodRankData.getGradePoint() != null && methodRankData.getGrade() != null) {
				detainGradePoint = methodRankData.getGradePoint().doubleValue();
				detainGrade = methodRankData.getGrade();
			}
		}
		// Rank references carry only ids. The section, period and admission objects are created
		// even when the id is null; the course variant only when an id exists.
		Section section = getSection(basicDetail);
		CourseVariant cv = getCourseVariant(basicDetail);
		ProgramBatchPeriodConfiguration period = getPeriod(basicDetail);
		Admission admission = getAdmission(basicDetail);

		evalSeqRank.setAdmission(admission);
		evalSeqRank.setPeriod(period);
		evalSeqRank.setSection(section);
		evalSeqRank.setCourseVariant(cv);
		evalSeqRank.setBatchName(basicDetail.getBatchName());
		evalSeqRank.setPeriodName(basicDetail.getPeriodName());
		evalSeqRank.setSectionName(basicDetail.getSectionName());
		// The summed maximum arrives as sumMaxMarks and is copied into doubleSumMaxMarks, the
		// field all scaling helpers read.
		if (methodRankData.getSumMaxMarks() != null) {
			methodRankData.setDoubleSumMaxMarks(methodRankData.getSumMaxMarks());
		}
		Float maxGrade = null;
		boolean droolIntegration = false;
		Double maxMarks = null;
		Double finalMarks = null;
		// finalMarks keeps the unscaled value. It becomes the obtained marks, while the scaled
		// value becomes the effective marks.
		if (methodRankData.getFinalMarks() != null) {
			finalMarks = methodRankData.getFinalMarks().doubleValue();
		}
		// Marks path, skipped for detained students and for missing marks. With a method maximum
		// of 100, a summed maximum of 50 and raw marks of 30, effective marks are 60 and obtained
		// marks 30.
		if (methodMarkTypeCheck(eRule)) {
			if (methodRankData.getWhetherDetention() == false) {
				if (finalMarks != null) {
					// The method maximum must be numeric; a non-numeric value throws
					// NumberFormatException, which this method does not catch.
					maxMarks = Double.parseDouble(eRule.getRuleAppliedForLevelThree().getMaxMarksOrGrade());
					marksToMarksQuantify(maxMarks, finalMarks, methodRankData, basicDetail);
					// The summed maximum becomes the method maximum, except that a sum of exactly
					// zero stays zero.
					if (methodRankData.getDoubleSumMaxMarks().doubleValue() != 0) {
						methodRankData.setDoubleSumMaxMarks(maxMarks);
					}
					// Pass or fail is decided on the scaled marks against the method minimum; a
					// failing student may receive the configured fail marks.
					setStudentPassFailStatus(EvalMarksGradesDesc.MARK.toValue(), eRule.getRuleAppliedForLevelThree().getMinMarksOrGrade(), methodRankData.getFinalMarks(), null, methodRankData, eRule.getRuleAppliedForLevelThree().getFailMarksGradeToBeAwarded(), basicDetail, EvaluationLevelEnum.EVALUATION_METHOD);
					methodRankData.setEffectiveMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), methodRankData.getFinalMarks(), basicDetail.getRoundingMode())));
					methodRankData.setObtainedMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), finalMarks, basicDetail.getRoundingMode())));
				} 				
			}

		}

		// Grade path. First comes the scale top: for a student whose grade point obtained from is
		// 0 the lowest grade is used and the top is 0; otherwise the method's maximum grade name
		// gives the top.
		if (methodGradeTypeCheck(eRule)) {
			// Lowest-grade case: if the last (lowest) grade already has zero points, its name is
			// used. Otherwise the first zero-point grade in the list is used, and if there is none
			// a new ABSENT grade is created.
			if (checkLowestGradeFromGradePoint(methodRankData, grades)) {
				// basicDetail is the same object for every level of this student, so this value
				// also feeds grade-to-grade scaling at higher levels unless they set it again.
				basicDetail.setGradePointObtainedFrom(0.0);
				boolean zeroGradeNotAvil = true;
				if (grades.get(grades.size() - 1).getGradePoint().doubleValue() != 0.0) {
					for (Grade grade : grades) {
						if (grade.getGradePoint().doubleValue() == 0.0) {
							evalSeqRank.setGradeObtainedFrom(grade.getGradeName());
							zeroGradeNotAvil = false;
							break;
						}
					}
					// No zero-point grade exists: create an absent grade from a copy of the lowest one
					if (zeroGradeNotAvil) {
						Grade newAbsent = mapper.map(grades.get(grades.size() - 1), Grade.class);
						if (newAbsent != null) {
							newAbsent.setDeficitCredits(null);
							newAbsent.setGradeDescription("For Absent");
							newAbsent.setGradeDistributionDetails(null);
							newAbsent.setGradeName("ABSENT");
							newAbsent.setGradePoint(0.0);
							newAbsent.setGradeRangeFrom(0.0f);
							newAbsent.setGradeRangeTo(0.0f);
							newAbsent.setGradesGroups(null);
							newAbsent.setId(null);
							gradeDAO.create(newAbsent);
							// Appending to the list from gradeData makes the new grade visible to
							// later lookups of the same grade type through that map, so the
							// zero-point search finds it instead of creating another.
							grades.add(newAbsent);
							evalSeqRank.setGradeObtainedFrom(newAbsent.getGradeName());
						}
					}
				} else {
					evalSeqRank.setGradeObtainedFrom(grades.get(grades.size() - 1).getGradeName());
				}
				// A zero scale top gives a factor of 1, but the cap in setQuantifyValueMarkToGrade
				// then lowers any positive marks to 0.
				maxGrade = 0f;
				if (methodRankData.getDoubleSumMaxMarks() == null) {
					methodRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
				}

			} else {
				// Fallback top when the maximum grade name is not in the list: the range top of
				// the first grade, or 0 for an empty or null list.
				Float maxMarksOfGrade = (grades != null && !grades.isEmpty()) ? grades.get(0).getGradeRangeTo().floatValue() : 0.0f;
				String maxMarksOrGrade = eRule.getRuleAppliedForLevelThree().getMaxMarksOrGrade();
				// getMaxGrade compares names case-sensitively, unlike most other name checks in
				// this class.
				Grade methodLevelMaxGrade = getMaxGrade(grades, maxMarksOrGrade);
				evalSeqRank.setGradeObtainedFrom(maxMarksOrGrade);
				// The maximum grade's point becomes the target scale top for
				// setQuantifyValueGradeToGrade below. It is 0 when the name is unknown; the factor
				// is then 1, but the cap sets any positive grade point to 0.
				basicDetail.setGradePointObtainedFrom((methodLevelMaxGrade != null) ? methodLevelMaxGrade.getGradePoint().doubleValue() : 0.0);
				maxGrade = (methodLevelMaxGrade != null) ? methodLevelMaxGrade.getGradeRangeTo() : maxMarksOfGrade;
				if (methodRankData.getDoubleSumMaxMarks() == null) {
					methodRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
				}
			}
			// Drool path: with a method drool rule configured, the student's gender and age are
			// added to the grid, and the rule text runs when it is not blank. A non-null but blank
			// rule skips execution yet still bypasses the normal conversion.
			if (eRule.getRuleAppliedForLevelThree().getMethodDroolRule() != null) {
				// Loads the full admission. The student reference is dereferenced without a null
				// check, so an admission is expected to have a student.
				admission = admissionDAO.findById(basicDetail.getAdmissionId());
				if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getGender() != null) {
					methodRankData.setGender(admission.getStudent().getPerson().getGender());
				}

				if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getBirthDate() != null) {
					methodRankData.setAge(DAOUtil.ageCalculator(admission.getStudent().getPerson().getBirthDate(), null));
				}
				if (StringUtils.isNotBlank(eRule.getRuleAppliedForLevelThree().getMethodDroolRule())) {
					examDeclarationCalculationRule.executeRule(eRule.getRuleAppliedForLevelThree().getMethodDroolRule(), methodRankData);
					droolIntegration = true;
				}
				if (finalMarks != null) {
					methodRankData.setEffectiveMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), methodRankData.getFinalMarks(), basicDetail.getRoundingMode())));
				}
			} else if (finalMarks != null) {
				// Without a drool rule, marks are first rescaled onto the grade range, then mapped
				// to the grade whose range contains them.
				setQuantifyValueMarkToGrade(maxGrade, methodRankData, basicDetail);
				marksToGradeConversion(methodRankData.getFinalMarks(), grades, methodRankData, basicDetail);

				methodRankData.setEffectiveMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), methodRankData.getFinalMarks(), basicDetail.getRoundingMode())));
				methodRankData.setObtainedMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), finalMarks, basicDetail.getRoundingMode())));
			} else if (methodRankData.getGradePointObtainedFrom() != null) {
				// No marks but a source grade scale: the grade point is rescaled from the
				// student's scale to the method's, and the grade is picked again.
				setQuantifyValueGradeToGrade(basicDetail.getGradePointObtainedFrom(), methodRankData, basicDetail, grades);
			}
			// Runs after all three grade paths, so a grade point set by a drool rule is still
			// checked against the method's minimum grade.
			setStudentPassFailStatus(EvalMarksGradesDesc.GRADE.toValue(), eRule.getRuleAppliedForLevelThree().getMinMarksOrGrade(), methodRankData.getGradePoint(), grades, methodRankData, eRule.getRuleAppliedForLevelThree().getFailMarksGradeToBeAwarded(), basicDetail, EvaluationLevelEnum.EVALUATION_METHOD);
		}
		// Detention overrides everything above: marks become zero, and the grade and point saved
		// at the start are restored; these are null when the student had none.
		if (methodRankData.getWhetherDetention() == true) {
			methodRankData.setObtainedMarks(0.0);
			methodRankData.setGrade(detainGrade);
			methodRankData.setGradePoint(detainGradePoint);
			methodRankData.setEffectiveMarks(0.0);
			methodRankData.setFinalMarks(0.0);
		}
		// Absent, dash and detain markers override the pass/fail status set above.
		setAbsentDashStatus(methodRankData, basicDetail, EvaluationLevelEnum.EVALUATION_METHOD);
		evalSeqRank.setStatus(methodRankData.getStatus());
		evalSeqRank.setEvaluationSequence(eRule.getRuleAppliedForLevelThree());
		evalSeqRank.setObtainedMarks(methodRankData.getObtainedMarks());
		evalSeqRank.setGrade(methodRankData.getGrade());
		evalSeqRank.setGradePoint(methodRankData.getGradePoint());
		evalSeqRank.setEffectiveMarks(methodRankData.getEffectiveMarks());
		// Effective marks fall back to the final marks when none of the paths above set them.
		if (methodRankData.getFinalMarks() != null && methodRankData.getEffectiveMarks() == null) {
			evalSeqRank.setEffectiveMarks(methodRankData.getFinalMarks());
		}
		evalSeqRank.setHallticket(methodRankData.getHallticket());
		evalSeqRank.setAbsentDashStatus(methodRankData.getAbsentDashStatus());
		// After a drool rule, the scale top stays whatever the grid holds. Otherwise the grade
		// scale top found above replaces it.
		if (maxGrade != null && !droolIntegration) {
			methodRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
		}
		evalSeqRank.setMarksObtainedFrom(methodRankData.getDoubleSumMaxMarks());
		evalSeqRank.setIsCarryforward(methodRankData.getIsCarryforward());
	}

	/**
	 * Reference-only entities: each holds just an id taken from basicDetail, enough to set the
	 * association on a rank row.
	 */
	private Admission getAdmission(EvaluationRuleGrid basicDetail) {
		Admission admission = new Admission();
		admission.setId(basicDetail.getAdmissionId());
		return admission;
	}

	private ProgramBatchPeriodConfiguration getPeriod(EvaluationRuleGrid basicDetail) {
		ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
		period.setId(basicDetail.getPeriodId());
		return period;
	}

	/**
	 * Returns null instead of an empty object when there is no course variant, so non-academic
	 * ranks get no course variant reference.
	 */
	private CourseVariant getCourseVariant(EvaluationRuleGrid basicDetail) {
		CourseVariant cv = null;
		if (basicDetail.getCourseVariantId() != null) {
			cv = new CourseVariant();
			cv.setId(basicDetail.getCourseVariantId());
		}
		return cv;
	}

	private Section getSection(EvaluationRuleGrid basicDetail) {
		Section section = new Section();
		section.setId(basicDetail.getSectionId());
		return section;
	}

	/**
	 * True when there is a grade list and the student's grade point obtained from is exactly 0,
	 * the condition for the lowest-grade handling.
	 */
	private boolean checkLowestGradeFromGradePoint(EvaluationRuleGrid methodRankData, List<Grade> grades) {
		return (grades != null && !grades.isEmpty() && methodRankData.getGradePointObtainedFrom() != null && methodRankData.getGradePointObtainedFrom().doubleValue() == 0.0);
	}

	/**
	 * Case-insensitive tests of the method's marks-or-grade text. Neither is true for any other
	 * value, and convertEvalSeqRank then calculates nothing.
	 */
	private boolean methodGradeTypeCheck(EvaluationRule eRule) {
		return StringUtils.equalsIgnoreCase(eRule.getRuleAppliedForLevelThree().getMarksOrGrade(), EvalMarksGradesDesc.GRADE.toValue());
	}

	private boolean methodMarkTypeCheck(EvaluationRule eRule) {
		return StringUtils.equalsIgnoreCase(eRule.getRuleAppliedForLevelThree().getMarksOrGrade(), EvalMarksGradesDesc.MARK.toValue());
	}

	/**
	 * Turns the grid's absent/dash marker into a status. ABSENT gives the ABSENT value, except at
	 * plan level when absence counts as fail and basicDetail already holds a status. DASH gives
	 * "-" and DETAIN gives the DETAIN value. Any other marker, or none, leaves the status
	 * untouched.
	 */
	private void setAbsentDashStatus(EvaluationRuleGrid evaluationRuleGrid, EvaluationRuleGrid basicDetail, EvaluationLevelEnum levelEnum) {
		if (evaluationRuleGrid.getAbsentDashStatus() != null) {
			if (StringUtils.equalsIgnoreCase(evaluationRuleGrid.getAbsentDashStatus(), AbsentDashStatusEnum.ABSENT.toValue())) {
				if (basicDetail.getWhetherConsiderAbsentAsFail() && basicDetail.getStatus() != null && levelEnum == EvaluationLevelEnum.EVALUATION_PLAN ) {
					evaluationRuleGrid.setStatus(basicDetail.getStatus());
				} else {
					evaluationRuleGrid.setStatus(AbsentDashStatusEnum.ABSENT.toValue());
				}

			} else if (StringUtils.equalsIgnoreCase(evaluationRuleGrid.getAbsentDashStatus(), AbsentDashStatusEnum.DASH.toValue())) {
				evaluationRuleGrid.setStatus("-");
			} else if (StringUtils.equalsIgnoreCase(evaluationRuleGrid.getAbsentDashStatus(), AbsentDashStatusEnum.DETAIN.toValue())) {
				evaluationRuleGrid.setStatus(AbsentDashStatusEnum.DETAIN.toValue());
			}
		}

	}

	/**
	 * Stops at the first grade whose range contains the marks and takes its name and point.
	 * Without marks, it takes only the name of the first grade whose point is at or below the
	 * rounded grade point. Ranges are compared as floats, so marks of 59.95 with ranges 50–59.9
	 * and 60–69.9 fall into no grade, and the grade stays unchanged.
	 */
	private void marksToGradeConversion(Double marks, List<Grade> grades, EvaluationRuleGrid rankData, EvaluationRuleGrid basicDetail) {
		for (Grade grade : grades) {
			if (marks != null && grade.getGradeRangeFrom() <= marks.floatValue() && grade.getGradeRangeTo() >= marks.floatValue()) {
				rankData.setGrade(grade.getGradeName());
				rankData.setGradePoint(grade.getGradePoint());

				rankData.setFinalMarks(marks);
				break;
			} else if (marks == null && rankData.getGradePoint() != null && grade.getGradePoint() <= Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), rankData.getGradePoint(), basicDetail.getRoundingMode()))) {
				rankData.setGrade(grade.getGradeName());
				break;
			}
		}
	}

	/**
	 * Sets rankData.status. For marks, the row fails when the minimum (0 when null) exceeds the
	 * obtained value. For grades, the minimum is the point of the grade named minMarksOrGrade (0
	 * if not found); a missing grade is filled with the first grade at or below the point, and a
	 * lower point fails. A fail flag on the row forces FAIL and awards the configured fail grade
	 * or marks with zero credits. Example: minimum "40" with 35 marks gives FAIL.
	 */
	private void setStudentPassFailStatus(String markingType, String minMarksOrGrade, Double obtainedMarksGradePoint, List<Grade> grades, EvaluationRuleGrid rankData, String failMarksGradeToBeAwarded, EvaluationRuleGrid basicDetails, EvaluationLevelEnum evaluationLevelEnum) {
		String status = ExamResultStatusEnum.PASS.toValue();
		Double minGradePoint = 0.0;
		rankData.setMarksOrGrade(markingType);
		if (obtainedMarksGradePoint != null && markingType.equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
			if (minMarksOrGrade == null) {
				minMarksOrGrade = "0";
			}
			if (Double.parseDouble(minMarksOrGrade) > obtainedMarksGradePoint) {

				status = ExamResultStatusEnum.FAIL.toValue();
			}
		} else if (obtainedMarksGradePoint != null && markingType.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
			for (Grade grade : grades) {
				if (grade.getGradeName().equalsIgnoreCase(minMarksOrGrade)) {
					minGradePoint = grade.getGradePoint();
					break;
				}
			}
			if (rankData.getGrade() == null) {
				for (Grade grade : grades) {
					if (obtainedMarksGradePoint >= grade.getGradePoint()) {
						rankData.setGrade(grade.getGradeName());
						break;
					}
				}
			}
			if (minGradePoint > obtainedMarksGradePoint) {
				status = ExamResultStatusEnum.FAIL.toValue();

			}
		}
		if (rankData.getWhetherStudentFail() != null && rankData.getWhetherStudentFail()) {
			status = ExamResultStatusEnum.FAIL.toValue();
			if (failMarksGradeToBeAwarded != null && markingType.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
				// No break: if several grades match the fail grade name ignoring case, the last
				// one wins.
				for (Grade grade : grades) {
					if (grade.getGradeName().equalsIgnoreCase(failMarksGradeToBeAwarded)) {
						rankData.setGrade(grade.getGradeName());
						rankData.setGradePoint(grade.getGradePoint());
						rankData.setCourseCredits(0f);
					}
				}
			} else if (failMarksGradeToBeAwarded != null && markingType.equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
				// Fail marks are parsed as a number and replace obtained, effective and final
				// marks alike.
				rankData.setObtainedMarks(Double.parseDouble(failMarksGradeToBeAwarded));
				rankData.setEffectiveMarks(Double.parseDouble(failMarksGradeToBeAwarded));
				rankData.setFinalMarks(Double.parseDouble(failMarksGradeToBeAwarded));
			}
			if (rankData.getCourseCredits() != null) {
				rankData.setCourseCredits(0f);
			}
		}

		// Both branches copy the status from basicDetails, so a status already present there wins
		// over the computed one at every level.
		if (basicDetails != null && Boolean.TRUE.equals(basicDetails.getWhetherConsiderAbsentAsFail()) && basicDetails.getStatus() != null && EvaluationLevelEnum.EVALUATION_PLAN.equals(evaluationLevelEnum) ) {
			rankData.setStatus(basicDetails.getStatus());

		} else if (basicDetails.getStatus() != null) {
			rankData.setStatus(basicDetails.getStatus());
		} else {
			rankData.setStatus(status);
		}
	}

    /**
     * This method will calculate sub type level rank and marksheet tables
     *
     * @param methodRankData
     * @param eRule
     * @param basicDetail
     * @param grades
     * @param marksheetList
     * */
    private void calculationForSubTypeRankAndMarksheetTables(EvaluationRuleGrid methodRankData, EvaluationRule eRule, EvaluationRuleGrid basicDetail, List<Grade> grades, List<MarkSheet> marksheetList) {
        //Take the drool code from the evaluation plan when it is not set yet
        if (basicDetail.getEvaluationPlanId() != null && basicDetail.getDroolCode() == null) {
            // Looked up only when the plan is known and no drool code is set yet. The code is
            // copied only for plans marked drool-applicable, and it stays on basicDetail for the
            // type and plan levels of the same student.
            EvaluationPlanDetailsModel plan = evaluationPlanDAO.findEvaluationPlanDetail(basicDetail.getEvaluationPlanId());
            if (plan != null && Boolean.TRUE.equals(plan.getWhetherDroolApplicable())) {
                basicDetail.setDroolCode(plan.getDroolRuleCode());
            }
        }
        String detainGrade = null;
        Long evaluationPlanId = null;
        Float maxGrade = null;
        Double maxMarks = null;
        Double finalMarks = null;
        Double detainGradePoint = null;
        // Repetition state stays false/null unless the pending-drool check below loads it.
        Boolean whetherCourseRepetition = false;
        Map<String, Boolean> courseRepetitionMap = null;
        //For keeping track of marks or Grade of each method rules
        methodRankData.setMarksOrGrade(eRule.getRuleAppliedForLevelTwo().getMarksOrGrade());
        methodRankData.setMinMarksOrGrade(eRule.getRuleAppliedForLevelTwo().getMinMarksOrGrade());
        methodRankData.setMaxMarksOrGrade(eRule.getRuleAppliedForLevelTwo().getMaxMarksOrGrade());
        //Get sub type rule for evaluation plan level two rank table
        EvaluationPlanLevelTwoRank evalPlanLevelTwoRank = getEvaluationPlanLevelTwoRankObj(eRule, basicDetail);
        if (methodRankData.getSumMaxMarks() != null) {
            methodRankData.setDoubleSumMaxMarks(methodRankData.getSumMaxMarks());
        }
        if (methodRankData.getFinalMarks() != null) {
            finalMarks = new Double(methodRankData.getFinalMarks().doubleValue());
        }
        // Unlike the method level, the detained grade and point are read without a null check, so
        // a detained row is expected to carry both.
        if (methodRankData.getWhetherDetention()) {
            detainGradePoint = new Double(methodRankData.getGradePoint().doubleValue());
            detainGrade = new String(methodRankData.getGrade());
        }
        // The marks path runs only when final marks are present. A missing sub type maximum
        // becomes 0, and scaling by 0 over the sum sets the final marks to 0.
        if (subTypeMarkType(eRule, finalMarks)) {
            if (eRule.getRuleAppliedForLevelTwo().getMaxMarksOrGrade() != null) {
                maxMarks = Double.parseDouble(eRule.getRuleAppliedForLevelTwo().getMaxMarksOrGrade());
            } else {
                maxMarks = 0d;
            }
            marksToMarksQuantify(maxMarks, finalMarks, methodRankData, basicDetail);
            if (methodRankData.getDoubleSumMaxMarks().doubleValue() != 0) {
                methodRankData.setDoubleSumMaxMarks(maxMarks);
            }
            setStudentPassFailStatus(EvalMarksGradesDesc.MARK.toValue(), eRule.getRuleAppliedForLevelTwo().getMinMarksOrGrade(), methodRankData.getFinalMarks(), null, methodRankData, eRule.getRuleAppliedForLevelTwo().getFailMarksGradeToBeAwarded(), basicDetail, EvaluationLevelEnum.EVALUATION_SUB_TYPE);
            methodRankData.setEffectiveMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), methodRankData.getFinalMarks(), basicDetail.getRoundingMode())));
            methodRankData.setObtainedMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), finalMarks, basicDetail.getRoundingMode())));
        }
        if (subTypeGradeTypeCheck(eRule)) {
            // Same lowest-grade handling as at method level, writing the grade obtained from onto
            // the sub type rank.
            if (checkLowestGradeFromGradePoint(methodRankData, grades)) {
                //For keeping track of basic details
                basicDetail.setGradePointObtainedFrom(0D);
                boolean zeroGradeNotAvil = true;
                if (grades.get(grades.size() - 1).getGradePoint().doubleValue() != 0) {
                    for (Grade grade : grades) {
                        if (grade.getGradePoint().doubleValue() == 0) {
                            evalPlanLevelTwoRank.setGradeObtainedFrom(grade.getGradeName());
                            zeroGradeNotAvil = false;
                            break;
                        }
                    }
                    //No zero grade point exists, so an absent grade is created
                    if (zeroGradeNotAvil) {
                        Grade newAbsent = mapper.map(grades.get(grades.size() - 1), Grade.class);
                        newAbsent.setDeficitCredits(null);
                        newAbsent.setGradeDescription("For Absent");
                        newAbsent.setGradeDistributionDetails(null);
                        newAbsent.setGradeName("ABSENT");
                        newAbsent.setGradePoint(0D);
                        newAbsent.setGradeRangeFrom(0f);
                        newAbsent.setGradeRangeTo(0f);
                        newAbsent.setGradesGroups(null);
                        newAbsent.setId(null);
                        gradeDAO.create(newAbsent);
                        grades.add(newAbsent);
                        evalPlanLevelTwoRank.setGradeObtainedFrom(newAbsent.getGradeName());
                    }
                } else {
                    evalPlanLevelTwoRank.setGradeObtainedFrom(grades.get(grades.size() - 1).getGradeName());
                }
                maxGrade = 0f;
                if (methodRankData.getDoubleSumMaxMarks() == null) {
                    methodRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
                }
            } else {
                String maxMarksOrGrade = eRule.getRuleAppliedForLevelTwo().getMaxMarksOrGrade();
                Grade subTypeLevelMaxGrade = getMaxGrade(grades, maxMarksOrGrade);
                evalPlanLevelTwoRank.setGradeObtainedFrom(maxMarksOrGrade);
                //For keeping track of basic details
                basicDetail.setGradePointObtainedFrom(subTypeLevelMaxGrade != null ? subTypeLevelMaxGrade.getGradePoint().doubleValue() : 0D);

                // Without a matching maximum grade, the first grade's range top is the scale top.
                maxGrade = subTypeLevelMaxGrade != null ? subTypeLevelMaxGrade.getGradeRangeTo() : grades.get(0).getGradeRangeTo();
                if (methodRankData.getDoubleSumMaxMarks() == null) {
                    methodRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
                }
            }
            //For grade(s) on which value has to be calculated
            if (finalMarks != null) {
                // Course repetition is looked up only while the plan's calculation is PENDING with
                // a drool rule.
                if (basicDetail.getWhetherDroolApplicable() && basicDetail.getResultCalculationStatus().equals(EvaluationPlanCalculationStatusEnum.PENDING.getCodeName()) && basicDetail.getDroolRuleId() != null) {
                    Set<Long> admissionIds = new HashSet<>();
                    admissionIds.add(basicDetail.getAdmissionId());
                    Set<Long> courseIds = new HashSet<>();
                    courseIds.add(basicDetail.getCourseId());
                    courseRepetitionMap = evaluationPlanRankService.findRecordToCheckCourseRepetition(admissionIds, courseIds);
                    // Repetition key "admission-course-period", for example "12-88-5"; a missing
                    // entry gives null, which counts as repeating below.
                    whetherCourseRepetition = courseRepetitionMap.get(basicDetail.getAdmissionId() + "-" + basicDetail.getCourseId() + "-" + basicDetail.getPeriodId());
                }
                // Three-way choice. A declared result with a drool rule runs the supplementary
                // rule. Otherwise, a non-empty repetition map whose entry is true or missing runs
                // it in repeat-course mode. Otherwise the plain scaling, conversion and pass/fail
                // check apply. The map is filled only in the PENDING state, so repeat mode can
                // only happen then.
                if (basicDetail.getWhetherDroolApplicable() && basicDetail.getResultCalculationStatus().equals(EvaluationPlanCalculationStatusEnum.RESULT_DECLARED.getCodeName()) && basicDetail.getDroolRuleId() != null) {
                    //Applying Drool
                    supplementaryCalculationRule.executeRule(basicDetail.getDroolCode(), eRule, methodRankData, basicDetail, true, null, false, evaluationPlanRankDAO, null, null, null, evaluationPlanId);
                } else if (courseRepetitionMap != null && !courseRepetitionMap.isEmpty() && (whetherCourseRepetition == null || whetherCourseRepetition)) {
                    //Apply Drool for Repeat course calculation
                    supplementaryCalculationRule.executeRule(basicDetail.getDroolCode(), eRule, methodRankData, basicDetail, true, null, true, evaluationPlanRankDAO, null, null, null, evaluationPlanId);
                } else {
                    // Only this branch calls setStudentPassFailStatus; the two drool branches do
                    // not.
                    setQuantifyValueMarkToGrade(maxGrade, methodRankData, basicDetail);
                    marksToGradeConversion(methodRankData.getFinalMarks(), grades, methodRankData, basicDetail);
                    setStudentPassFailStatus(EvalMarksGradesDesc.GRADE.toValue(), eRule.getRuleAppliedForLevelTwo().getMinMarksOrGrade(), methodRankData.getGradePoint(), grades, methodRankData, eRule.getRuleAppliedForLevelTwo().getFailMarksGradeToBeAwarded(), basicDetail, EvaluationLevelEnum.EVALUATION_SUB_TYPE);
                }
                // Both drool and plain branches end by rounding: effective marks from the possibly
                // changed final marks, obtained marks from the value before scaling.
                methodRankData.setEffectiveMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), methodRankData.getFinalMarks(), basicDetail.getRoundingMode())));
                methodRankData.setObtainedMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), finalMarks, basicDetail.getRoundingMode())));
            } else if (methodRankData.getGradePointObtainedFrom() != null) {
                // No marks but a source scale: the grade point is rescaled from the student's
                // scale to the sub type's and checked against the minimum grade.
                setQuantifyValueGradeToGrade(basicDetail.getGradePointObtainedFrom(), methodRankData, basicDetail, grades);
                setStudentPassFailStatus(EvalMarksGradesDesc.GRADE.toValue(), eRule.getRuleAppliedForLevelTwo().getMinMarksOrGrade(), methodRankData.getGradePoint(), grades, methodRankData, eRule.getRuleAppliedForLevelTwo().getFailMarksGradeToBeAwarded(), basicDetail, EvaluationLevelEnum.EVALUATION_SUB_TYPE);
            }
        }
        //If detain then values will get reset
        if (methodRankData.getWhetherDetention()) {
            methodRankData.setObtainedMarks(0d);
            methodRankData.setGrade(detainGrade);
            methodRankData.setGradePoint(detainGradePoint);
            methodRankData.setEffectiveMarks(0D);
            methodRankData.setFinalMarks(0D);
        }
        // Status markers are applied after the detention reset, so an ABSENT or DETAIN marker
        // replaces the pass/fail status set above.
        setAbsentDashStatus(methodRankData, basicDetail, EvaluationLevelEnum.EVALUATION_SUB_TYPE);
        evalPlanLevelTwoRank.setEvaluationPlanLevelTwo(eRule.getRuleAppliedForLevelTwo());
        evalPlanLevelTwoRank.setObtainedMarks(methodRankData.getObtainedMarks());
        evalPlanLevelTwoRank.setGrade(methodRankData.getGrade());
        evalPlanLevelTwoRank.setGradePoint(methodRankData.getGradePoint());
        evalPlanLevelTwoRank.setEffectiveMarks(methodRankData.getEffectiveMarks());
        evalPlanLevelTwoRank.setStatus(methodRankData.getStatus());
        evalPlanLevelTwoRank.setHallticket(methodRankData.getHallticket());
        evalPlanLevelTwoRank.setAbsentDashStatus(methodRankData.getAbsentDashStatus());
        Admission admission = getAdmission(basicDetail);
        Section section = getSection(basicDetail);
        CourseVariant cv = getCourseVariant(basicDetail);
        ProgramBatchPeriodConfiguration period = getPeriod(basicDetail);
        evalPlanLevelTwoRank.setAdmission(admission);
        evalPlanLevelTwoRank.setSection(section);
        evalPlanLevelTwoRank.setCourseVariant(cv);
        evalPlanLevelTwoRank.setPeriod(period);
        evalPlanLevelTwoRank.setBatchName(basicDetail.getBatchName());
        evalPlanLevelTwoRank.setPeriodName(basicDetail.getPeriodName());
        evalPlanLevelTwoRank.setSectionName(basicDetail.getSectionName());
        evalPlanLevelTwoRank.setIsCarryforward(methodRankData.getIsCarryforward());
        // Any grade scale top found above overrides the summed maximum, including the 0 of the
        // lowest-grade case.
        if (maxGrade != null) {
            methodRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
        }
        evalPlanLevelTwoRank.setMarksObtainedFrom(methodRankData.getDoubleSumMaxMarks());
        //Setting Result Flag
        subTypeLevelPublishFlow(eRule, evalPlanLevelTwoRank);
        //Apply Buzz SubType level Drool
        if (checkSubTypeLevelBuzzDrool(basicDetail)) {
            buzzDroolConfigUtil.subTypeLevelCondonedPassDrool(evalPlanLevelTwoRank, methodRankData);
        }
        //Saving Details to Evaluation Plan Level Two Rank Table
        if (evalPlanLevelTwoRank.getId() != null) {
            // Sub type saves are attempted once, without the retry loop used at method level.
            evaluationPlanLevelTwoRankDAO.update(evalPlanLevelTwoRank);
        } else {
            evaluationPlanLevelTwoRankDAO.create(evalPlanLevelTwoRank);
        }
        //Computing Marksheet data for sub type level
        convertMarksheetData(eRule, methodRankData, basicDetail, marksheetList);
    }

    /**
     * This Method checks whether Sub type level buzz Drool is required to execute or not.
     *
     * @param basicDetail
     */
    private boolean checkSubTypeLevelBuzzDrool(EvaluationRuleGrid basicDetail) {
        // Case-insensitive match against three fixed drool codes; a null code matches none.
        return "BUZZ_RESULT_STATUS_DROOL_WITH_CASS".equalsIgnoreCase(basicDetail.getDroolCode()) ||
                "BUZZ_RESULT_STATUS_DROOL_WITHOUT_CASS".equalsIgnoreCase(basicDetail.getDroolCode()) ||
                "BUZZ_RESULT_STATUS_DROOL_WITH_CASS_2024_ONWARDS".equalsIgnoreCase(basicDetail.getDroolCode());
    }

    /**
     * This Method gets  Evaluation Plan Level Two Rank Instance.
     *
     * @param eRule
     * @param basicDetail
     * @return EvaluationPlanLevelTwoRank
     */
    private EvaluationPlanLevelTwoRank getEvaluationPlanLevelTwoRankObj(EvaluationRule eRule, EvaluationRuleGrid basicDetail) {
        // Returns the stored row to update, or a fresh object to insert; callers tell the two
        // apart by the id.
        EvaluationPlanLevelTwoRank evalPlanLevelTwoRank = new EvaluationPlanLevelTwoRank();
        EvaluationPlanLevelTwoRank existingEvalPlanLevelTwoRank = evaluationPlanLevelTwoRankDAO.findAllRecordBasedOnAdmissionIdAndLevelTwoId(eRule.getRuleAppliedForLevelTwo().getId(), basicDetail.getAdmissionId(), basicDetail.getSectionId(), basicDetail.getCourseVariantId(), basicDetail.getPeriodId());
        if (existingEvalPlanLevelTwoRank != null) {
            evalPlanLevelTwoRank = existingEvalPlanLevelTwoRank;
        }
        return evalPlanLevelTwoRank;
    }

    /**
     * This Method sets the Result Publish Flag at SubType Level.
     *
     * @param eRule
     * @param evalPlanLevelTwoRank
     */
    private void subTypeLevelPublishFlow(EvaluationRule eRule, EvaluationPlanLevelTwoRank evalPlanLevelTwoRank) {
        // Same publish rules as the method level, using the sub type's own publish mode.
        Boolean isResultPublish = eRule.getEvaluationPlan().getIsResultPublish();
        ResultPublishModeEnum publishModeAtSubTypeLevel = eRule.getRuleAppliedForLevelTwo().getResultPublishMode();
        if (Boolean.FALSE.equals(isResultPublish) || (isAdminApproval(eRule)) || ResultPublishModeEnum.ADMIN_APPROVAL.equals(publishModeAtSubTypeLevel)) {
            evalPlanLevelTwoRank.setIsResultPublish(false);
            evalPlanLevelTwoRank.setResultPublishDate(new Date());
        }
        // Reads the sub type from the rank, so this must run after setEvaluationPlanLevelTwo has
        // been called on it.
        if (ResultPublishModeEnum.AUTO_PUBLISH.equals(evalPlanLevelTwoRank.getEvaluationPlanLevelTwo().getResultPublishMode())) {
            evalPlanLevelTwoRank.setIsResultPublish(true);
            evalPlanLevelTwoRank.setResultPublishDate(new Date());
        }
    }

    /**
     * This Method checks Sub Type level Grade
     *
     * @param eRule
     * @return boolean
     */
    private boolean subTypeGradeTypeCheck(EvaluationRule eRule) {
        // The sub type's marks-or-grade value must be set, since equalsIgnoreCase is called on it.
        return eRule.getRuleAppliedForLevelTwo().getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue());
    }

    /**
     * This Method checks Sub Type Level Marks
     *
     * @param eRule
     * @return boolean
     */
    private boolean subTypeMarkType(EvaluationRule eRule, Double finalMarks) {
        // True only for mark-based sub types with final marks. The grade path is tested
        // separately, so a row can skip both.
        return eRule.getRuleAppliedForLevelTwo().getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue()) && finalMarks != null;
    }

	/**
	 * Type-level counterpart of the sub type calculation: the same marks and grade paths,
	 * repetition and drool choice, detention reset and status markers, after which the level-one
	 * rank is saved and its mark sheet queued. Differences: the marks path also stores marks
	 * obtained from on the rank, the drool code is not looked up here, and no condoned-pass step
	 * runs.
	 */
	private void calculationForTypeRankAndMarksheetTables(EvaluationRuleGrid typeRankData, EvaluationRule eRule,
			EvaluationRuleGrid basicDetail, List<Grade> grades, List<MarkSheet> marksheetList) {
		Map<String, Boolean> courseRepetitionMap = null;
		Boolean whetherCourseRepetition = false;
		Long evaluationPlanId = null;
		Boolean isResultPublish = true;
		Float maxGrade = null;
		Double maxMarks = null;
		Double finalMarks = null;
		Double detainGradePoint = null;
		String detainGrade = null;
		typeRankData.setMarksOrGrade(eRule.getRuleAppliedForLevelOne().getMarksOrGrade());
		typeRankData.setMinMarksOrGrade(eRule.getRuleAppliedForLevelOne().getMinMarksOrGrade());
		typeRankData.setMaxMarksOrGrade(eRule.getRuleAppliedForLevelOne().getMaxMarksOrGrade());
		// Existing level-one rank for type, admission, section, course variant and period, or a
		// new object.
		EvaluationPlanLevelOneRank evalPlanLevelOneRank = getEvaluationPlanLevelOneRankObj(eRule, basicDetail);
		// Detained grade and point are read without a null check, so a detained row needs both.
		if (typeRankData.getWhetherDetention()) {
			detainGradePoint = new Double(typeRankData.getGradePoint().doubleValue());
			detainGrade = new String(typeRankData.getGrade());
		}
		if (typeRankData.getSumMaxMarks() != null) {
			typeRankData.setDoubleSumMaxMarks(typeRankData.getSumMaxMarks());
		}
		if (typeRankData.getFinalMarks() != null) {
			finalMarks = new Double(typeRankData.getFinalMarks().doubleValue());
		}
		if (eRule.getRuleAppliedForLevelOne().getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())
				&& finalMarks != null) {
			// The type maximum must parse as a number; a null or non-numeric value throws here.
			maxMarks = Double.parseDouble(eRule.getRuleAppliedForLevelOne().getMaxMarksOrGrade());
			this.marksToMarksQuantify(maxMarks, finalMarks, typeRankData, basicDetail);
			if(typeRankData.getDoubleSumMaxMarks().doubleValue() != 0.0)
			{
				typeRankData.setDoubleSumMaxMarks(maxMarks);
			}
			this.setStudentPassFailStatus(EvalMarksGradesDesc.MARK.toValue(),
					eRule.getRuleAppliedForLevelOne().getMinMarksOrGrade(), typeRankData.getFinalMarks(), null,
					typeRankData, eRule.getRuleAppliedForLevelOne().getFailMarksGradeToBeAwarded(), basicDetail,
					EvaluationLevelEnum.EVALUATION_TYPE);
			evalPlanLevelOneRank.setMarksObtainedFrom(typeRankData.getDoubleSumMaxMarks());
			typeRankData.setEffectiveMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(),
					typeRankData.getFinalMarks(), basicDetail.getRoundingMode())));
			typeRankData.setObtainedMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(),
					finalMarks, basicDetail.getRoundingMode())));
		}
		if (eRule.getRuleAppliedForLevelOne().getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
			// Lowest-grade handling as at the other levels, recorded on the level-one rank.
			if (this.checkLowestGradeFromGradePoint(typeRankData, grades)) {
				basicDetail.setGradePointObtainedFrom(0.0);
				boolean zeroGradeNotAvil = true;
				if (grades.get(grades.size() - 1).getGradePoint().doubleValue() != 0.0) {
					for (Grade grade : grades) {
						if (grade.getGradePoint().doubleValue() == 0.0) {
							evalPlanLevelOneRank.setGradeObtainedFrom(grade.getGradeName());
							zeroGradeNotAvil = false;
							break;
						}
					}
					if (zeroGradeNotAvil) {
						// No zero-point grade exists, so one is created for absentees
						Grade newAbsent = mapper.map(grades.get(grades.size() - 1), Grade.class);
						newAbsent.setDeficitCredits(null);
						newAbsent.setGradeDescription("For Absent");
						newAbsent.setGradeDistributionDetails(null);
						newAbsent.setGradeName("ABSENT");
						newAbsent.setGradePoint(0.0);
						newAbsent.setGradeRangeFrom(0.0f);
						newAbsent.setGradeRangeTo(0.0f);
						newAbsent.setGradesGroups(null);
						newAbsent.setId(null);
						gradeDAO.create(newAbsent);
						grades.add(newAbsent);
						evalPlanLevelOneRank.setGradeObtainedFrom(newAbsent.getGradeName());
					}
				} else {
					evalPlanLevelOneRank.setGradeObtainedFrom(grades.get(grades.size() - 1).getGradeName());
				}
				maxGrade = 0f;
				if (typeRankData.getDoubleSumMaxMarks() == null) {
					typeRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
				}
			} else {
				String maxMarksOrGrade = eRule.getRuleAppliedForLevelOne().getMaxMarksOrGrade();
				Grade typeLevelMaxGrade = getMaxGrade(grades, maxMarksOrGrade);
				evalPlanLevelOneRank.setGradeObtainedFrom(maxMarksOrGrade);
				// The alternative 0 is an int, so this conditional is typed as double and unboxes
				// getGradePoint.
				basicDetail.setGradePointObtainedFrom(typeLevelMaxGrade != null ? typeLevelMaxGrade.getGradePoint()
						: 0);
				maxGrade = typeLevelMaxGrade != null ? typeLevelMaxGrade.getGradeRangeTo()
						: grades.get(0).getGradeRangeTo();
				if (typeRankData.getDoubleSumMaxMarks() == null) {
					typeRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
				}
			}
			// With marks: optional repetition lookup, then drool or plain conversion, then
			// rounding. Without marks: grade-point rescaling and the minimum-grade check.
			if (finalMarks != null) {
				// Same PENDING-only repetition lookup as the sub type level; the key format
				// "admission-course-period" must match what findRecordToCheckCourseRepetition
				// returns.
				if (basicDetail.getWhetherDroolApplicable()
						&& basicDetail.getResultCalculationStatus()
								.equals(EvaluationPlanCalculationStatusEnum.PENDING.getCodeName())
						&& basicDetail.getDroolRuleId() != null) {
					Set<Long> admissionIds = new HashSet<>();
					admissionIds.add(basicDetail.getAdmissionId());
					Set<Long> courseIds = new HashSet<>();
					courseIds.add(basicDetail.getCourseId());
					courseRepetitionMap = evaluationPlanRankService.findRecordToCheckCourseRepetition(admissionIds,
							courseIds);
					whetherCourseRepetition = courseRepetitionMap.get(basicDetail.getAdmissionId() + "-"
							+ basicDetail.getCourseId() + "-" + basicDetail.getPeriodId());
				}

				if (basicDetail.getWhetherDroolApplicable()
						&& basicDetail.getResultCalculationStatus()
								.equals(EvaluationPlanCalculationStatusEnum.RESULT_DECLARED.getCodeName())
						&& basicDetail.getDroolRuleId() != null) {
					supplementaryCalculationRule.executeRule(basicDetail.getDroolCode(), eRule, typeRankData,
							basicDetail, true, null, false, evaluationPlanRankDAO, null, null, null, evaluationPlanId);

				} else if (courseRepetitionMap != null && !courseRepetitionMap.isEmpty()
						&& (whetherCourseRepetition == null || whetherCourseRepetition)) {
					supplementaryCalculationRule.executeRule(basicDetail.getDroolCode(), eRule, typeRankData,
							basicDetail, true, null, true, evaluationPlanRankDAO, null, null, null, evaluationPlanId);
				} else {
					this.setQuantifyValueMarkToGrade(maxGrade, typeRankData, basicDetail);
					this.marksToGradeConversion(typeRankData.getFinalMarks(), grades, typeRankData, basicDetail);
					this.setStudentPassFailStatus(EvalMarksGradesDesc.GRADE.toValue(),
							eRule.getRuleAppliedForLevelOne().getMinMarksOrGrade(), typeRankData.getGradePoint(), grades,
							typeRankData, eRule.getRuleAppliedForLevelOne().getFailMarksGradeToBeAwarded(), basicDetail,
							EvaluationLevelEnum.EVALUATION_TYPE);
				}
				typeRankData.setEffectiveMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(),
						typeRankData.getFinalMarks(), basicDetail.getRoundingMode())));
				typeRankData.setObtainedMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(),
						finalMarks, basicDetail.getRoundingMode())));
			} else if (typeRankData.getGradePointObtainedFrom() != null) {
				this.setQuantifyValueGradeToGrade(basicDetail.getGradePointObtainedFrom(), typeRankData, basicDetail,
						grades);
				this.setStudentPassFailStatus(EvalMarksGradesDesc.GRADE.toValue(),
						eRule.getRuleAppliedForLevelOne().getMinMarksOrGrade(), typeRankData.getGradePoint(), grades,
						typeRankData, eRule.getRuleAppliedForLevelOne().getFailMarksGradeToBeAwarded(), basicDetail,
						EvaluationLevelEnum.EVALUATION_TYPE);
			}
		}
		// Detention reset after all paths, as at the other levels.
		if (typeRankData.getWhetherDetention()) {
			typeRankData.setObtainedMarks((0.0));
			typeRankData.setGrade(detainGrade);
			typeRankData.setGradePoint(detainGradePoint);
			typeRankData.setEffectiveMarks(0.0);
			typeRankData.setFinalMarks(0.0);
		}
		this.setAbsentDashStatus(typeRankData, basicDetail, EvaluationLevelEnum.EVALUATION_TYPE);
		evalPlanLevelOneRank.setEvaluationPlanLevelOne(eRule.getRuleAppliedForLevelOne());
		Admission admission = getAdmission(basicDetail);
		evalPlanLevelOneRank.setAdmission(admission);
		evalPlanLevelOneRank.setObtainedMarks(typeRankData.getObtainedMarks());
		evalPlanLevelOneRank.setGrade(typeRankData.getGrade());
		evalPlanLevelOneRank.setGradePoint(typeRankData.getGradePoint());
		evalPlanLevelOneRank.setEffectiveMarks(typeRankData.getEffectiveMarks());
		evalPlanLevelOneRank.setStatus(typeRankData.getStatus());
		evalPlanLevelOneRank.setHallticket(typeRankData.getHallticket());
		evalPlanLevelOneRank.setAbsentDashStatus(typeRankData.getAbsentDashStatus());
		// The grade scale top, when set, replaces marks obtained from.
		if (maxGrade != null) {
			typeRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
		}
		evalPlanLevelOneRank.setMarksObtainedFrom(typeRankData.getDoubleSumMaxMarks());
		Section section = getSection(basicDetail);
		CourseVariant cv = getCourseVariant(basicDetail);
		ProgramBatchPeriodConfiguration period = getPeriod(basicDetail);
		evalPlanLevelOneRank.setPeriod(period);
		evalPlanLevelOneRank.setSection(section);
		evalPlanLevelOneRank.setCourseVariant(cv);
		evalPlanLevelOneRank.setBatchName(basicDetail.getBatchName());
		evalPlanLevelOneRank.setPeriodName(basicDetail.getPeriodName());
		evalPlanLevelOneRank.setSectionName(basicDetail.getSectionName());
		evalPlanLevelOneRank.setIsCarryforward(typeRankData.getIsCarryforward());
		isResultPublish = eRule.getEvaluationPlan().getIsResultPublish();
		ResultPublishModeEnum publishModeAtTypeLevel = eRule.getRuleAppliedForLevelOne().getResultPublishMode();
		// Turning publication off here leaves the publish date untouched, unlike the method and
		// sub type flows. The AUTO_PUBLISH check below reads the type just set on the rank.
		if (Boolean.FALSE.equals(isResultPublish) || isAdminApproval(eRule)
				|| ResultPublishModeEnum.ADMIN_APPROVAL.equals(publishModeAtTypeLevel)) {
			evalPlanLevelOneRank.setIsResultPublish(false);
		}
		if (ResultPublishModeEnum.AUTO_PUBLISH.equals(evalPlanLevelOneRank.getEvaluationPlanLevelOne().getResultPublishMode())) {
			evalPlanLevelOneRank.setIsResultPublish(true);
			evalPlanLevelOneRank.setResultPublishDate(new Date());
		}

		// Saved once, without retries.
		if (evalPlanLevelOneRank.getId() != null) {
			evaluationPlanLevelOneRankDAO.update(evalPlanLevelOneRank);
		} else {
			evaluationPlanLevelOneRankDAO.create(evalPlanLevelOneRank);
		}
		this.convertMarksheetData(eRule, typeRankData, basicDetail, marksheetList);
	}

	/**
	 * Lookup key: type id, admission, section, course variant and period.
	 */
	private EvaluationPlanLevelOneRank getEvaluationPlanLevelOneRankObj(EvaluationRule eRule,
			EvaluationRuleGrid basicDetail) {
		EvaluationPlanLevelOneRank evalPlanLevelOneRank = new EvaluationPlanLevelOneRank();
		EvaluationPlanLevelOneRank existingEvalPlanLevelOneRank = evaluationPlanLevelOneRankDAO
				.findAllRecordBasedOnAdmissionIdAndLevelOneId(eRule.getRuleAppliedForLevelOne().getId(),
						basicDetail.getAdmissionId(), basicDetail.getSectionId(), basicDetail.getCourseVariantId(),
						basicDetail.getPeriodId());
		if (existingEvalPlanLevelOneRank != null) {
			evalPlanLevelOneRank = existingEvalPlanLevelOneRank;
		}
		return evalPlanLevelOneRank;
	}

    /**
     * Plan-level result for one student. After resolving the drool code and the existing rank,
     * academic plans are marked on the course parameters: "M" scales to the course maximum, and
     * "G" goes through grade scales, consolidated distributions, repetition and drool rules.
     * Credits are awarded only on PASS. OTHER plans use the plan's own settings. Then come
     * detention, status markers, rounding, revised values, supplementary and code-specific rules,
     * publish flags, the in-progress rule and transfer-credit overrides, before the rank is saved
     * and the enrollment and mark sheet are updated.
     */
    private void calculationForPlanRankAndMarksheetTables(EvaluationRuleGrid planRankData, EvaluationRule eRule, EvaluationRuleGrid basicDetail,
                                                          List<Grade> grades, ProgramBatchCourseParam param, Map<Long, List<ExaminationResult>> equivalentEventMapping, List<MarkSheet> marksheetList) {
        // Fills basicDetail's drool code from the plan when it is missing; every drool decision
        // below reads it.
        updateDrool(basicDetail);
        EvaluationPlanRank evalPlanRank;
        evalPlanRank = getEvaluationPlanRankObj(eRule, basicDetail);
        Long evaluationPlanId = null;
        Boolean isResultPublish = Boolean.TRUE;
        Map<String, Boolean> courseRepetitionMap = null;
        Boolean whetherCourseRepetition = false;
        Double detainGradePoint = null;
        String detainGrade = null;
        Float maxGrade = null;
        Double maxMarks = null;
        Double finalMarks = null;
        // Detained rows must carry a grade point, because doubleValue is read without a null
        // check.
        if (planRankData.getWhetherDetention()) {
            detainGradePoint = planRankData.getGradePoint().doubleValue();
            detainGrade = planRankData.getGrade();
        }
        if(planRankData.getSumMaxMarks()!=null){
            planRankData.setDoubleSumMaxMarks(planRankData.getSumMaxMarks());
        }
        if(planRankData.getFinalMarks()!=null){
            finalMarks = planRankData.getFinalMarks().doubleValue();
        }
        // Academic branch: grading comes from the course parameters. When none were found they are
        // a blank object, and neither "M" nor "G" matches.
        if (this.planLevelAcademicCheck(eRule)) {
            if (StringUtils.equalsIgnoreCase(param.getCourseMarksGrades(), "M")) {
                if (finalMarks != null) {
                    // The course maximum must be numeric for mark-based courses.
                    maxMarks = Double.parseDouble(param.getCourseMaxMark());
                    this.marksToMarksQuantify(maxMarks, finalMarks, planRankData, basicDetail);
                    // A summed maximum of zero is kept; any other value becomes the course
                    // maximum.
                    if (planRankData.getDoubleSumMaxMarks() != 0){
                        planRankData.setDoubleSumMaxMarks(maxMarks);
                    }
                    // For a declared result with a drool rule, the supplementary rule decides,
                    // with the equivalent-event map and the result DAO passed in. Otherwise pass
                    // or fail is the marks against the course cut-off.
                    if (basicDetail.getWhetherDroolApplicable() && basicDetail.getResultCalculationStatus().equals(EvaluationPlanCalculationStatusEnum.RESULT_DECLARED.getCodeName()) && basicDetail.getDroolRuleId() != null) {
                        supplementaryCalculationRule.executeRule(basicDetail.getDroolCode(), eRule, planRankData, basicDetail, true, equivalentEventMapping, false, evaluationPlanRankDAO, null, null, examinationResultDAO, evaluationPlanId);
                    } else {
                        this.setStudentPassFailStatus(EvalMarksGradesDesc.MARK.toValue(), param.getCourseCutOff(), planRankData.getFinalMarks(), null, planRankData, null, basicDetail, EvaluationLevelEnum.EVALUATION_PLAN);
                    }
                    planRankData.setMarksOrGrade(EvalMarksGradesDesc.MARK.toValue());
                }
            } else if (StringUtils.equalsIgnoreCase("G", param.getCourseMarksGrades())) {
                // Lowest-grade case for the plan: a zero-point last grade is used directly;
                // otherwise setGradeObtainedFromUpdateForPlan finds or creates one.
                if (this.checkLowestGradeFromGradePoint(planRankData, grades)) {
                    basicDetail.setGradePointObtainedFrom(0D);
                    int size = grades.size() - 1;
                    if (grades.get(size).getGradePoint().doubleValue() == 0D) {
                        evalPlanRank.setGradeObtainedFrom(grades.get(size).getGradeName());
                    } else {
                        this.setGradeObtainedFromUpdateForPlan(grades, evalPlanRank, size);
                    }
                    maxGrade = 0f;
                    if (planRankData.getDoubleSumMaxMarks() == null) {
                        planRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
                    }
                } else {
                    // Scale top from the grade named by the course maximum, or the first grade's
                    // range top when that grade is not found.
                    Grade pramMaxGrade = this.getMaxGrade(grades, param.getCourseMaxMark());
                    evalPlanRank.setGradeObtainedFrom(param.getCourseMaxMark());
                    basicDetail.setGradePointObtainedFrom(pramMaxGrade != null ? pramMaxGrade.getGradePoint().doubleValue() : 0D);
                    maxGrade = pramMaxGrade != null ? pramMaxGrade.getGradeRangeTo() : grades.get(0).getGradeRangeTo();
                    if (planRankData.getDoubleSumMaxMarks() == null) {
                        planRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
                    }
                }
                // Marks are rescaled onto the grade range before any conversion, in both the
                // consolidated and the normal path.
                this.setQuantifyValueMarkToGrade(maxGrade, planRankData, basicDetail);
                // Consolidated marking: grades come from the approved grade distribution for this
                // course variant and plan instead of the grade master ranges.
                if (eRule.getEvaluationPlan().getMarkingMethod() != null && eRule.getEvaluationPlan().getMarkingMethod() == MarkingMethod.CONSOLIDATED) {
                    List<GradeDisributionModel> gradeDistribution = this.evaluationPlanRankDAO.findGradeDistributionByCourseVariantId(basicDetail.getCourseVariantId(), eRule.getEvaluationPlan().getId(), param.getCourseGradeType());
                    Map<String, String> failMap = new HashMap<>();
                    // Collects the grades that the distribution already lists with course cut-off
                    // "Fail"; the value returned by put is not used.
                    gradeDistribution.stream().filter(model -> StringUtils.equalsIgnoreCase("Fail", model.getCourseCutOff())).forEach(model -> {
                        String s = failMap.put(model.getGrade(), model.getCourseCutOff());
                    });
                    try {
                        if (gradeDistribution != null && !gradeDistribution.isEmpty()) {

                            // Failing master grades (result status "Fail") that the distribution
                            // lacks are appended as non-passing APPROVED entries with their master
                            // ranges, so marks in a failing range still get a grade.
                            grades.stream()
                                    .filter(g -> this.gradeDistributionCheck(failMap, g))
                                    .map(this::getUpdatedGradeDisributionModel)
                                    .forEach(gradeDistribution::add);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ERROR_LOGGER.info(e);
                    }
                    // Without any distribution rows, the conversion falls back to the grade master
                    // ranges.
                    if (gradeDistribution != null && !gradeDistribution.isEmpty()) {
                        this.transmarksToGradeConversion(planRankData, basicDetail, gradeDistribution);
                        this.setStudentPassFailStatus(EvalMarksGradesDesc.GRADE.toValue(), param.getCourseCutOff(), planRankData.getGradePoint(), grades, planRankData, null, basicDetail, EvaluationLevelEnum.EVALUATION_PLAN);
                    } else {
                        if (planRankData.getFinalMarks() != null) {
                            this.marksToGradeConversion(planRankData.getFinalMarks(), grades, planRankData, basicDetail);
                        }
                        this.setStudentPassFailStatus(EvalMarksGradesDesc.GRADE.toValue(), param.getCourseCutOff(), planRankData.getGradePoint(), grades, planRankData, null, basicDetail, EvaluationLevelEnum.EVALUATION_PLAN);
                    }
                } else {
                    // Non-consolidated path: the same PENDING-only repetition lookup and three-way
                    // drool choice as the lower levels. Without final marks, only the cut-off
                    // check runs on the existing grade point.
                    if (basicDetail.getWhetherDroolApplicable() && basicDetail.getResultCalculationStatus().equals(EvaluationPlanCalculationStatusEnum.PENDING.getCodeName()) && basicDetail.getDroolRuleId() != null) {
                        Set<Long> admissionIds = new HashSet<>();
                        admissionIds.add(basicDetail.getAdmissionId());
                        Set<Long> courseIds = new HashSet<>();
                        courseIds.add(basicDetail.getCourseId());
                        courseRepetitionMap = this.evaluationPlanRankService.findRecordToCheckCourseRepetition(admissionIds, courseIds);
                        String courseRepetitionKey = basicDetail.getAdmissionId() + "-" + basicDetail.getCourseId() + "-" + basicDetail.getPeriodId();
                        whetherCourseRepetition = courseRepetitionMap.get(courseRepetitionKey);
                    }
                    if (planRankData.getFinalMarks() != null) {
                        if (basicDetail.getWhetherDroolApplicable() && basicDetail.getResultCalculationStatus().equals(EvaluationPlanCalculationStatusEnum.RESULT_DECLARED.getCodeName()) && basicDetail.getDroolRuleId() != null) {
                            supplementaryCalculationRule.executeRule(basicDetail.getDroolCode(), eRule, planRankData, basicDetail, true, null, false, evaluationPlanRankDAO, null, null, null, evaluationPlanId);
                        } else if (courseRepetitionMap != null && !courseRepetitionMap.isEmpty() && (whetherCourseRepetition == null || whetherCourseRepetition)) {
                            supplementaryCalculationRule.executeRule(basicDetail.getDroolCode(), eRule, planRankData, basicDetail, true, null, true, evaluationPlanRankDAO, null, null, null, evaluationPlanId);
                        } else {
                            this.marksToGradeConversion(planRankData.getFinalMarks(), grades, planRankData, basicDetail);
                            this.setStudentPassFailStatus(EvalMarksGradesDesc.GRADE.toValue(), param.getCourseCutOff(), planRankData.getGradePoint(), grades, planRankData, null, basicDetail, EvaluationLevelEnum.EVALUATION_PLAN);
                        }
                    } else {
                        this.setStudentPassFailStatus(EvalMarksGradesDesc.GRADE.toValue(), param.getCourseCutOff(), planRankData.getGradePoint(), grades, planRankData, null, basicDetail, EvaluationLevelEnum.EVALUATION_PLAN);
                    }
                }
                // The marking type is recorded after conversion, so the mark sheet shows GRADE for
                // grade-based courses.
                planRankData.setMarksOrGrade(EvalMarksGradesDesc.GRADE.toValue());
            }
            // Credits are earned only with PASS status and course credits set; any other status
            // gives 0 credits at this point.
            if (param.getCourseCredits() != null && StringUtils.equalsIgnoreCase(planRankData.getStatus(), ExamResultStatusEnum.PASS.toValue())) {
                planRankData.setCourseCredits(param.getCourseCredits());
            } else {
                planRankData.setCourseCredits(0f);
            }
            planRankData.setMinMarksOrGrade(param.getCourseCutOff());
            planRankData.setCreditsOffered(param.getCourseCredits());
            // For consolidated marking the displayed maximum is the grade name from the draft
            // distribution query, or the course maximum when there is none.
            if (eRule.getEvaluationPlan().getMarkingMethod() != null && eRule.getEvaluationPlan().getMarkingMethod() == MarkingMethod.CONSOLIDATED) {
                List<Map> setMaxMarks = this.draftGradeDistributionDAO.findMaxMarksAndByCourseVariant(basicDetail.getCourseVariantId(), eRule.getEvaluationPlan().getId());
                String gradeName = null;
                // The loop keeps overwriting, so only the last row's gradeName counts.
                for (Map map : setMaxMarks) {
                    gradeName = (String) map.get("gradeName");
                }
                if (gradeName != null) {
                    planRankData.setMaxMarksOrGrade(gradeName);
                } else {
                    planRankData.setMaxMarksOrGrade(param.getCourseMaxMark());
                }
            } else {
                planRankData.setMaxMarksOrGrade(param.getCourseMaxMark());
            }
        } else if (StringUtils.equalsIgnoreCase(eRule.getRuleAppliedForLevelZero().getEvaluationPlanType(), EvaluationTypeEnum.OTHER.toValue())) {
            // OTHER plans: the marking type, limits and grade type come from the plan itself.
            // Plans that are neither academic nor OTHER go straight to the common steps below.
            planRankData.setMarksOrGrade(eRule.getRuleAppliedForLevelZero().getMarksOrGrade());
            // The grade branch requires an existing grade point. Without one, neither branch runs
            // and no pass/fail status is computed for the row.
            if (StringUtils.equalsIgnoreCase(eRule.getRuleAppliedForLevelZero().getMarksOrGrade(), EvalMarksGradesDesc.GRADE.toValue()) && planRankData.getGradePoint() != null) {
                if (this.checkLowestGradeFromGradePoint(planRankData, grades)) {
                    basicDetail.setGradePointObtainedFrom(0D);
                    int size = grades.size() - 1;
                    maxGrade = 0f;
                    if (grades.get(size).getGradePoint().doubleValue() == 0D) {
                        evalPlanRank.setGradeObtainedFrom(grades.get(size).getGradeName());
                    } else {
                        this.setGradeObtainedFromUpdateForPlan(grades, evalPlanRank, size);
                    }
                    if (planRankData.getDoubleSumMaxMarks() == null) {
                        planRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
                    }
                } else {
                    evalPlanRank.setGradeObtainedFrom(eRule.getRuleAppliedForLevelZero().getMaxMarksOrGrade());
                    // The plan's maximum grade point is found case-insensitively, unlike
                    // getMaxGrade, while the scale top in this branch is the first grade's range
                    // top.
                    basicDetail.setGradePointObtainedFrom(this.findMaxGradePoint(grades, eRule.getRuleAppliedForLevelZero().getMaxMarksOrGrade()));
                    maxGrade = grades.get(0).getGradeRangeTo();
                    if (planRankData.getDoubleSumMaxMarks() == null) {
                        planRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
                    }
                }
                if (planRankData.getFinalMarks() != null) {
                    this.setQuantifyValueMarkToGrade(maxGrade, planRankData, basicDetail);
                    this.marksToGradeConversion(planRankData.getFinalMarks(), grades, planRankData, basicDetail);
                }
                this.setStudentPassFailStatus(EvalMarksGradesDesc.GRADE.toValue(), eRule.getRuleAppliedForLevelZero().getMinMarksOrGrade(), planRankData.getGradePoint(), grades, planRankData, null, basicDetail, EvaluationLevelEnum.EVALUATION_PLAN);
            } else if (StringUtils.equalsIgnoreCase(eRule.getRuleAppliedForLevelZero().getMarksOrGrade(), EvalMarksGradesDesc.MARK.toValue()) && finalMarks != null) {
                // Mark-based OTHER plans scale to the plan maximum and are judged against the plan
                // minimum; the summed maximum is not replaced here.
                maxMarks = Double.parseDouble(eRule.getRuleAppliedForLevelZero().getMaxMarksOrGrade());
                this.marksToMarksQuantify(maxMarks, finalMarks, planRankData, basicDetail);
                this.setStudentPassFailStatus(EvalMarksGradesDesc.MARK.toValue(), eRule.getRuleAppliedForLevelZero().getMinMarksOrGrade(), planRankData.getFinalMarks(), null, planRankData, null, basicDetail, EvaluationLevelEnum.EVALUATION_PLAN);
            }
            planRankData.setMaxMarksOrGrade(eRule.getRuleAppliedForLevelZero().getMaxMarksOrGrade());
        }
        // Detention zeroes the marks and restores the saved grade; it runs before the status
        // markers.
        if (planRankData.getWhetherDetention()) {
            planRankData.setObtainedMarks(0D);
            planRankData.setGrade(detainGrade);
            planRankData.setGradePoint(detainGradePoint);
            planRankData.setEffectiveMarks(0D);
            planRankData.setFinalMarks(0D);
        }
        this.setAbsentDashStatus(planRankData, basicDetail, EvaluationLevelEnum.EVALUATION_PLAN);
        // Rounding runs after detention. Effective marks come from the possibly zeroed final marks
        // on the grid; obtained marks come from the unscaled value captured at the start.
        if (planRankData.getFinalMarks() != null) {
            planRankData.setEffectiveMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), planRankData.getFinalMarks(), basicDetail.getRoundingMode())));
            planRankData.setObtainedMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), finalMarks, basicDetail.getRoundingMode())));
            if (maxGrade != null) {
                planRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
            }
        } else if (planRankData.getGradePointObtainedFrom() != null && Boolean.FALSE.equals(planRankData.getWhetherPlanTransferCredit())) {
            // Grade-point rescaling applies only when the row is explicitly not a transfer-credit
            // plan; a null transfer flag skips it.
            this.setQuantifyValueGradeToGrade(basicDetail.getGradePointObtainedFrom(), planRankData, basicDetail, grades);
        }
        // The failed course variant is read from the rank before setCourseVariant below, so it is
        // the stored row's variant, and null for a new rank.
        if (planRankData.getStatus() != null && !StringUtils.equalsIgnoreCase(planRankData.getStatus(), ExamResultStatusEnum.PASS.toValue())) {
            evalPlanRank.setFailCourseVariant(evalPlanRank.getCourseVariant());
        }
        Admission admission = this.getAdmission(basicDetail);
        Section section = this.getSection(basicDetail);
        CourseVariant cv = this.getCourseVariant(basicDetail);
        ProgramBatchPeriodConfiguration period = this.getPeriod(basicDetail);
        evalPlanRank.setMarksObtainedFrom(planRankData.getDoubleSumMaxMarks());
        evalPlanRank.setMarksOrGrade(planRankData.getMarksOrGrade());
        evalPlanRank.setMinMarksOrGrade(planRankData.getMinMarksOrGrade());
        evalPlanRank.setMaxMarksOrGrade(planRankData.getMaxMarksOrGrade());
        evalPlanRank.setEvaluationPlan(eRule.getRuleAppliedForLevelZero());
        evalPlanRank.setAdmission(admission);
        evalPlanRank.setObtainedMarks(planRankData.getObtainedMarks());
        evalPlanRank.setGrade(planRankData.getGrade());
        evalPlanRank.setGradePoint(planRankData.getGradePoint());
        evalPlanRank.setEffectiveMarks(planRankData.getEffectiveMarks());
        evalPlanRank.setStatus(planRankData.getStatus());
        evalPlanRank.setHallticket(planRankData.getHallticket());
        evalPlanRank.setAbsentDashStatus(planRankData.getAbsentDashStatus());
        evalPlanRank.setCourseCredit(planRankData.getCourseCredits());
        evalPlanRank.setPeriod(period);
        evalPlanRank.setSection(section);
        evalPlanRank.setCourseVariant(cv);
        evalPlanRank.setBatchName(basicDetail.getBatchName());
        evalPlanRank.setPeriodName(basicDetail.getPeriodName());
        evalPlanRank.setSectionName(basicDetail.getSectionName());
        evalPlanRank.setIsCarryforward(planRankData.getIsCarryforward());
        // Without a remark, the revised grade, point and status follow the new result, except that
        // a stored revised status of condoned subject pass is kept and copied into both statuses.
        // With a remark, a condoned revised result is kept and copied back into the grid, so the
        // mark sheet shows it.
        if (evalPlanRank.getRemark() == null) {
            evalPlanRank.setRevisedGrade(planRankData.getGrade());
            evalPlanRank.setRevisedGradePoint(planRankData.getGradePoint());
            if (evalPlanRank.getRevisedStatus() != null && evalPlanRank.getRevisedStatus().equals(ExamResultStatusEnum.CONDONED_SUBJECT_PASS.toCodeName())) {
                evalPlanRank.setStatus(evalPlanRank.getRevisedStatus());
                planRankData.setStatus(evalPlanRank.getRevisedStatus());
            } else {
                evalPlanRank.setRevisedStatus(planRankData.getStatus());
            }
        } else {
            boolean condition = evalPlanRank.getRevisedGrade() != null && evalPlanRank.getRevisedStatus() != null && evalPlanRank.getRevisedStatus().equals(ExamResultStatusEnum.CONDONED_SUBJECT_PASS.toCodeName());
            if (condition) {
                planRankData.setStatus(evalPlanRank.getStatus());
                planRankData.setGrade(evalPlanRank.getRevisedGrade());
                planRankData.setGradePoint(evalPlanRank.getRevisedGradePoint());
            }
        }
        // Supplementary rule for pending plans with ATKT enabled and one of three named drool
        // codes. It receives the rank and the course parameters as well as the grid.
        if (this.supplementaryCalculationRuleCheck(basicDetail)) {
            supplementaryCalculationRule.executeRule(basicDetail.getDroolCode(), eRule, planRankData, basicDetail, false, equivalentEventMapping, false, evaluationPlanRankDAO, evalPlanRank, param, null, evaluationPlanId);
        }
        // Marked as calculated before the publish and code-specific steps.
        evalPlanRank.setCalculationDone(true);
        isResultPublish = eRule.getEvaluationPlan().getIsResultPublish();
        // Plan-level publish is off when the plan does not publish or requires admin approval; no
        // per-level mode is consulted here.
        if (Boolean.FALSE.equals(isResultPublish) || this.isAdminApproval(eRule)) {
            evalPlanRank.setIsResultPublish(false);
        }
        // Reads the plan through the rank, which was set a few lines above. An AUTO_PUBLISH plan
        // is switched on and stamped with the current time.
        if (ResultPublishModeEnum.AUTO_PUBLISH.equals(evalPlanRank.getEvaluationPlan().getResultPublishMode())) {
            evalPlanRank.setIsResultPublish(true);
            evalPlanRank.setResultPublishDate(new Date());
        }
        boolean isBuzzDroolApplicable = false;
        // The code-specific rule runs only with a drool code and a grid id. When it reports true,
        // a "P" status on the rank earns the course credits, and the rank's status is copied to
        // the grid.
        if (basicDetail.getDroolCode() != null && basicDetail.getId() != null) {
            isBuzzDroolApplicable = buzzDroolConfigUtil.executeBuzzDroolRule(evalPlanRank, planRankData, basicDetail);
        }
        if (isBuzzDroolApplicable) {
            if (param.getCourseCredits() != null && StringUtils.equalsIgnoreCase("P", evalPlanRank.getStatus())) {
                planRankData.setCourseCredits(param.getCourseCredits());
                evalPlanRank.setCourseCredit(param.getCourseCredits());
            }
            planRankData.setStatus(evalPlanRank.getStatus());
        }
        // Result stays "In Progress" while mark entry is still pending
        if ((isBuzzDroolApplicable || !eRule.getRuleAppliedForLevelZero().getWhetherDroolApplicable())
                && eRule.getRuleAppliedForLevelZero().getResultInProgressTillCompleteMarkEntry()) {

            // findStatusOfMarkEntryWithCass and findStatusOfMarkEntry are checked in that order.
            // The first forces In Progress outright; the second forces it only when the grid's
            // status is not DNQ.
            boolean pendingMarkStatusWithCass = this.examinationResultExtendedDAO
                    .findStatusOfMarkEntryWithCass(basicDetail.getAdmissionId(), basicDetail.getCourseVariantId(),
                            eRule.getRuleAppliedForLevelZero().getEvaluationPlanType());

            if (pendingMarkStatusWithCass) {
                evalPlanRank.setStatus("In Progress");
                planRankData.setStatus("In Progress");
            } else {
                boolean pendingMarkStatusWithoutCass = this.examinationResultExtendedDAO
                        .findStatusOfMarkEntry(basicDetail.getAdmissionId(), basicDetail.getCourseVariantId(),
                                eRule.getRuleAppliedForLevelZero().getEvaluationPlanType());

                evaluationPlanLevelTwoRankDAO.findResultStatusOfCass(basicDetail.getAdmissionId(),
                        basicDetail.getCourseVariantId());

                // The grid's status must be set here, because equalsIgnoreCase is called on it.
                if (pendingMarkStatusWithoutCass && !planRankData.getStatus().equalsIgnoreCase("DNQ")) {
                    evalPlanRank.setStatus("In Progress");
                    planRankData.setStatus("In Progress");
                }

            }
        }
        // Transfer-credit override for grade courses submitted with both marks and grade: marks
        // and grade from the transfer details replace the computed ones on both rank and grid.
        // Grade point, status and credits stay as computed.
        if (StringUtils.equalsIgnoreCase("G", param.getCourseMarksGrades()) &&
                Boolean.TRUE.equals(planRankData.getWhetherPlanTransferCredit()) &&
                Boolean.TRUE.equals(planRankData.getMarksAndGradeSubmission())) {

            if (basicDetail != null && basicDetail.getAdmissionId() != null && basicDetail.getCourseId() != null && basicDetail.getPeriodId() != null && basicDetail.getEvaluationPlanId() != null) {
                NameValueModel transferMarkAndGrade = addTransferCreditDetailsDAO.getMarksAndGradeForALTE
                        (basicDetail.getAdmissionId(), basicDetail.getCourseId(), basicDetail.getPeriodId(), basicDetail.getEvaluationPlanId());

                if (transferMarkAndGrade != null && transferMarkAndGrade.getObtainedMarks() != null && transferMarkAndGrade.getValue() != null) {
                    evalPlanRank.setEffectiveMarks(transferMarkAndGrade.getObtainedMarks());
                    evalPlanRank.setObtainedMarks(transferMarkAndGrade.getObtainedMarks());
                    evalPlanRank.setGrade(transferMarkAndGrade.getValue());

                    planRankData.setEffectiveMarks(transferMarkAndGrade.getObtainedMarks());
                    planRankData.setObtainedMarks(transferMarkAndGrade.getObtainedMarks());
                    planRankData.setGrade(transferMarkAndGrade.getValue());

                }
            }
        }
        // The general code-specific service runs first, then, for academic plans with a batch
        // SGPA/CGPA rule, the batch-level service. Both run after all the adjustments above and
        // before the save, so their changes are persisted.
        CommonDroolService service = commonDroolInjector.getDroolService(basicDetail.getDroolCode());
        if (service != null) {
            service.droolExecution(evalPlanRank, planRankData, basicDetail, param);
        }
        if (this.planLevelAcademicCheck(eRule)) {
            if (basicDetail.getSgpaCgpaCalculationRule() != null) {
                BatchLevelSgpaCgpaCommonDroolService batchLeveldroolService = batchLevelSgpaCgpaCommonDroolInjector.getDroolService(basicDetail.getSgpaCgpaCalculationRule());
                if (batchLeveldroolService != null) {
                    batchLeveldroolService.droolExecution(evalPlanRank, planRankData, basicDetail, param);
                }
            }
        }

        // Plan ranks are saved once, without retries.
        if (evalPlanRank.getId() != null) {
            evaluationPlanRankDAO.update(evalPlanRank);
        } else {
            evaluationPlanRankDAO.create(evalPlanRank);
        }
        // The enrollment is updated only for course rows, using the saved rank's final status and
        // its grade or marks.
        if (basicDetail.getCourseVariantId() != null) {
            this.updateStudentCourseEnrollmentForExamJob(evalPlanRank);
        }
        // The mark sheet is built last, so it reflects every override above.
        this.convertMarksheetData(eRule, planRankData, basicDetail, marksheetList);

    }

  /**
   * Returns the last grade whose name equals maxGrade exactly (case-sensitive), or null. Null
   * entries and nameless grades are skipped.
   */
  private Grade getMaxGrade(List<Grade> grades, String maxGrade) {
	    Grade maxGradeObj=null;
	    for(Grade grade:grades) {
	      if(grade!=null && grade.getGradeName()!=null && grade.getGradeName().equals(maxGrade)) {
	          maxGradeObj=grade;
	      }
	    }
	    return maxGradeObj;
  }

  /**
   * Existing plan rank for plan, admission, section, course variant and period, otherwise a new
   * one.
   */
  private EvaluationPlanRank getEvaluationPlanRankObj(EvaluationRule eRule, EvaluationRuleGrid basicDetail) {
    EvaluationPlanRank evalPlanRank1=evaluationPlanRankDAO.findAllRecordBasedOnAdmissionIdAndPlanId(eRule.getRuleAppliedForLevelZero().getId(),basicDetail.getAdmissionId(),basicDetail.getSectionId(),basicDetail.getCourseVariantId(),basicDetail.getPeriodId());
    EvaluationPlanRank evalPlanRank=new EvaluationPlanRank();
    
    if(evalPlanRank1!=null) {
      evalPlanRank=evalPlanRank1;
    }
    return evalPlanRank;
  }

  /**
   * Only fills a missing drool code; an existing code on basicDetail is never replaced.
   */
  private void updateDrool(EvaluationRuleGrid basicDetail) {

    if(basicDetail.getEvaluationPlanId()!=null && basicDetail.getDroolCode()==null) {
      EvaluationPlanDetailsModel plan=evaluationPlanDAO.findEvaluationPlanDetail(basicDetail.getEvaluationPlanId());
      if(Boolean.TRUE.equals(plan.getWhetherDroolApplicable())) {
        basicDetail.setDroolCode(plan.getDroolRuleCode());
      }
    }
  }

  /**
   * Case-insensitive ACADEMICS test on the plan the rule applies for.
   */
  private boolean planLevelAcademicCheck(EvaluationRule eRule) {
    return StringUtils.equalsIgnoreCase(eRule.getRuleAppliedForLevelZero().getEvaluationPlanType(), EvaluationTypeEnum.ACADEMICS.toValue());
  }

  /**
   * Selects master grades marked "Fail" whose names are not already among the distribution's
   * failing entries.
   */
  private boolean gradeDistributionCheck(Map<String, String> failMap, Grade g) {
    return g.getResultStatus()!=null &&  StringUtils.equalsIgnoreCase("Fail",g.getResultStatus()) && !failMap.containsKey(g.getGradeName());
  }

  /**
   * Converts a master grade into a non-passing APPROVED distribution entry. The float ranges go
   * through toString and parseDouble, so 59.9f becomes exactly 59.9 rather than
   * 59.900001525878906.
   */
  private GradeDisributionModel getUpdatedGradeDisributionModel(Grade g) {
    GradeDisributionModel gtemp=new GradeDisributionModel();
    gtemp.setGrade(g.getGradeName());
    gtemp.setMarkRangeFrom(Double.parseDouble(g.getGradeRangeFrom().toString()));
    gtemp.setMarkRangeTo(Double.parseDouble(g.getGradeRangeTo().toString()));
    gtemp.setGradePoint(g.getGradePoint());
    gtemp.setWhetherPassingGrade(false);
    gtemp.setGradeType(g.getGradeType());
    gtemp.setDistributionStatus("APPROVED");
    return gtemp;
  }

  /**
   * Uses the first zero-point grade anywhere in the list. Only when none exists and the list has
   * at least two grades is an ABSENT grade created from a copy of the last one, persisted and
   * appended. With a single grade nothing is set.
   */
  private void setGradeObtainedFromUpdateForPlan(List<Grade> grades,EvaluationPlanRank evalPlanRank, int size) {
    boolean zeroGradeNotAvil=true;
    for(Grade grade:grades) {
      
      if(grade.getGradePoint().doubleValue()==0) {
        evalPlanRank.setGradeObtainedFrom(grade.getGradeName());
        zeroGradeNotAvil=false;
        break;
      }
    }
    
    if(zeroGradeNotAvil && size>0) {
      // No zero-point grade exists, so an "ABSENT" grade is created from an existing one
      Grade newAbsent=mapper.map(grades.get(size), Grade.class);
      newAbsent.setDeficitCredits(null);
      newAbsent.setGradeDescription("For Absent");
      newAbsent.setGradeDistributionDetails(null);
      newAbsent.setGradeName("ABSENT");
      newAbsent.setGradePoint(0d);
      newAbsent.setGradeRangeFrom(0f);
      newAbsent.setGradeRangeTo(0f);
      newAbsent.setGradesGroups(null);
      newAbsent.setId(null);
      gradeDAO.create(newAbsent);
      grades.add(newAbsent);
      evalPlanRank.setGradeObtainedFrom(newAbsent.getGradeName());
    }
  }

  /**
   * True only for a pending plan with a drool rule, ATKT required, and one of three drool codes
   * compared case-insensitively. getWhetherATKTRequired is unboxed, so it must be set once the
   * earlier conditions hold.
   */
  private boolean supplementaryCalculationRuleCheck(EvaluationRuleGrid basicDetail) {
    return basicDetail.getWhetherDroolApplicable() != null  && basicDetail.getWhetherDroolApplicable() 
    && basicDetail.getResultCalculationStatus().equals(EvaluationPlanCalculationStatusEnum.PENDING.getCodeName()) && basicDetail.getDroolRuleId() != null 
      && basicDetail.getWhetherATKTRequired() && (Boolean.TRUE.equals("SUPPLEMENTARY_CALCULATION_RULE".equalsIgnoreCase(basicDetail.getDroolCode()))
      || Boolean.TRUE.equals("NON_NOTIONAL_SUPP_CALCULATION".equalsIgnoreCase(basicDetail.getDroolCode())) 
      || Boolean.TRUE.equals("INIFD_EXAMINATION_RULE".equalsIgnoreCase(basicDetail.getDroolCode())));
  }

  @Override
  @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
  public void createATKTEventAndStudentMapping(Map<Long, List<ExaminationResult>> equivalentEventMapping) {
    EvaluationSequenceDetail repeatEvent;
    for(Long eqEventId:equivalentEventMapping.keySet()) {
//    	this List will fetch the Equi Event if the exam result 
//    	contain event of ATKT
      List<EvaluationSequenceDetail> evaluationSequenceDetails = evaluationSequenceDetailDAO.findAllEquiEventById(eqEventId);
      if(evaluationSequenceDetails.isEmpty()) {
//    	  fetching the Repeat Event of ATKT
        repeatEvent = evaluationSequenceDetailDAO.findPlanDetailsByEventId(eqEventId);
//    	  Set the Evaluation Plan Id
        Long evaluationPlanId = repeatEvent.getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getEvaluationPlan().getId();
        EvaluationPlan evaluationPlan = repeatEvent.getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getEvaluationPlan();
//        fetching the Evaluation Sequence Entity
        EvaluationSequence evaluationSequence = repeatEvent.getEvaluationSequence();
        Boolean atktProcessForDynamic = false;
        List<EvaluationSequenceDetail> evaluationSequenceDetailList = evaluationSequenceDetailDAO.findAllEvalSeqDetailByEvalSeq(evaluationSequence.getId());
        // Dynamic schemes create the copy only when the method's events weigh less in total than
        // the method's weightage, for example events of 40 and 30 under a method weight of 100.
        if(Boolean.TRUE.equals((evaluationPlan.getWhetherDynamicScheme()))) {
//        	Checking the Weightage with the Weightage given by user for every exam Event in Evaluation Sequence
        	Double eventWeightage = evaluationSequenceDetailList.stream().mapToDouble(f -> f.getWeightage()).sum();
        	if(eventWeightage < evaluationSequence.getEvalSequenceWeightage()) {
        		atktProcessForDynamic = true;
        	}
        }

//        Checking whether the event already exist or not
        Boolean eventAlreadyExist = false;
        // Existence is checked by the exact name "<number> - ATKT", scanning the whole method.
        for(EvaluationSequenceDetail ev : evaluationSequenceDetailList) {
        		if(ev.getDetailSequenceNumber().equals(repeatEvent.getDetailSequenceNumber()+" - ATKT")) {
        				eventAlreadyExist = true;
        		}
        }
        if(Boolean.FALSE.equals(eventAlreadyExist)) {
        	// Dynamic branch. A dynamic plan that failed the weight check creates nothing, and a
        	// plan with no dynamic-scheme flag matches neither branch.
        	if (Boolean.TRUE.equals(evaluationPlan.getWhetherDynamicScheme()) && Boolean.TRUE.equals(atktProcessForDynamic)) {
        		EvaluationSequenceDetail equiEvent = mapper.map(repeatEvent, EvaluationSequenceDetail.class);
        		equiEvent.setId(null);
        		equiEvent.setCalculationDone(false);
        		equiEvent.setCreatedDate(new Date());
        		// A name that already contains ATKT is kept unchanged instead of getting a second
        		// suffix.
        		if (!repeatEvent.getDetailSequenceNumber().contains("ATKT")) {
        			equiEvent.setDetailSequenceNumber(repeatEvent.getDetailSequenceNumber() + " - ATKT");
        			if (repeatEvent.getDetailSequenceDesc() != null) {
        				equiEvent.setDetailSequenceDesc(repeatEvent.getDetailSequenceDesc() + " - ATKT");
        			}
        		} else {
        			equiEvent.setDetailSequenceNumber(repeatEvent.getDetailSequenceNumber());
        			if (repeatEvent.getDetailSequenceDesc() != null) {
        				equiEvent.setDetailSequenceDesc(repeatEvent.getDetailSequenceDesc());
        			}
        		}
        		// The copy points back to the repeated event and is marked as an equivalent that
        		// does not auto-enroll and needs no ATKT of its own.
        		equiEvent.setEvalDetailSeqEquivalent(repeatEvent);
        		equiEvent.setWhetherAutoEnrollStudent(false);
        		equiEvent.setWhetherDetailSeqEquivalent(true);
        		// Collections copied by the mapper are cleared, so the new event does not share
        		// child rows with the repeated one.
        		equiEvent.setExaminerAllocations(null);
        		equiEvent.setQuestionProgramBatches(null);
        		equiEvent.setCourseEvaluationQuestionPapers(null);
        		equiEvent.setEvaluationPlanBatches(null);
        		equiEvent.setRepeatingStudents(null);
        		equiEvent.setEvaluationGroupCenters(null);
        		equiEvent.setEvaluationPlanTopics(null);
        		equiEvent.setGroupScheduleBatches(null);
        		equiEvent.setDeficitCreditTransactions(null);
        		equiEvent.setRepeatStudentDetailSequences(null);
        		equiEvent.setQuestionPaperTopicCoverages(null);
        		equiEvent.setEvaluationSecondarySequences(null);
        		equiEvent.setEvaluationGroupScheduleDates(null);
        		equiEvent.setEvaluationPlanStudents(null);
        		equiEvent.setExaminationResults(null);
        		equiEvent.setExamLogistics(null);
        		equiEvent.setQuestionPaperStructures(null);
        		equiEvent.setEvaluationGroupSequences(null);
        		equiEvent.setMarkSheets(null);
        		equiEvent.setDraftGradeDistributions(null);
        		equiEvent.setStatus(EvaluationPlanStatusEnum.STAUS_PENDING.toValue());
        		equiEvent.setWhetherATKTRequired(false);
//        		Saving the equi event
        		equiEvent.setId(evaluationSequenceDetailDAO.create(equiEvent));
        		// The dynamic variant also passes the plan, method and repeated event id, so exam
        		// event details are copied per course variant.
        		updateCourseVariantEventMapping(evaluationPlanId, equiEvent.getId(),EvaluationPlanStatusEnum.STAUS_PENDING.toValue(), evaluationPlan, evaluationSequence, repeatEvent.getId());
        		// Copies each rule of this method onto the new event.
        		updateMethodRuleForATKTEvent(equiEvent.getEvaluationSequence().getId(),equiEvent);
        		// Every key must map to a list, since it is iterated before the emptiness check
        		// below.
        		for(ExaminationResult examinationResult :equivalentEventMapping.get(eqEventId)) {
        			examinationResult.setEvaluationSequenceDetail(equiEvent);
        		}
        		if(equivalentEventMapping.get(eqEventId) != null && !equivalentEventMapping.get(eqEventId).isEmpty()) {
        			examinationResultService.saveExamResult(equivalentEventMapping.get(eqEventId));
        		}
        	}else
        	if (Boolean.FALSE.equals(evaluationPlan.getWhetherDynamicScheme())) {
//        		creating EvaluationSequence Detail From The Repeat Event
        		EvaluationSequenceDetail equiEvent = mapper.map(repeatEvent, EvaluationSequenceDetail.class);
        		equiEvent.setId(null);
        		equiEvent.setCalculationDone(false);
        		equiEvent.setCreatedDate(new Date());
        		if (!repeatEvent.getDetailSequenceNumber().contains("ATKT")) {
        			equiEvent.setDetailSequenceNumber(repeatEvent.getDetailSequenceNumber() + " - ATKT");
        			if (repeatEvent.getDetailSequenceDesc() != null) {
        				equiEvent.setDetailSequenceDesc(repeatEvent.getDetailSequenceDesc() + " - ATKT");
        			}
        		} else {
        			equiEvent.setDetailSequenceNumber(repeatEvent.getDetailSequenceNumber());
        			if (repeatEvent.getDetailSequenceDesc() != null) {
        				equiEvent.setDetailSequenceDesc(repeatEvent.getDetailSequenceDesc());
        			}
        		}
        		equiEvent.setEvalDetailSeqEquivalent(repeatEvent);
        		equiEvent.setWhetherAutoEnrollStudent(false);
        		equiEvent.setWhetherDetailSeqEquivalent(true);
        		equiEvent.setExaminerAllocations(null);
        		equiEvent.setQuestionProgramBatches(null);
        		equiEvent.setCourseEvaluationQuestionPapers(null);
        		equiEvent.setEvaluationPlanBatches(null);
        		equiEvent.setRepeatingStudents(null);
        		equiEvent.setEvaluationGroupCenters(null);
        		equiEvent.setEvaluationPlanTopics(null);
        		equiEvent.setGroupScheduleBatches(null);
        		equiEvent.setDeficitCreditTransactions(null);
        		equiEvent.setRepeatStudentDetailSequences(null);
        		equiEvent.setQuestionPaperTopicCoverages(null);
        		equiEvent.setEvaluationSecondarySequences(null);
        		equiEvent.setEvaluationGroupScheduleDates(null);
        		equiEvent.setEvaluationPlanStudents(null);
        		equiEvent.setExaminationResults(null);
        		equiEvent.setExamLogistics(null);
        		equiEvent.setQuestionPaperStructures(null);
        		equiEvent.setEvaluationGroupSequences(null);
        		equiEvent.setMarkSheets(null);
        		equiEvent.setDraftGradeDistributions(null);
        		equiEvent.setStatus(EvaluationPlanStatusEnum.STAUS_PENDING.toValue());
        		equiEvent.setWhetherATKTRequired(false);
//        		Saving the equi event
        		equiEvent.setId(evaluationSequenceDetailDAO.create(equiEvent));
        		// Non-dynamic plans map the event without exam event details.
        		updateCourseVariantEventMapping(evaluationPlanId, equiEvent.getId(),EvaluationPlanStatusEnum.STAUS_PENDING.toValue(), null, null, null);
        		updateMethodRuleForATKTEvent(equiEvent.getEvaluationSequence().getId(),equiEvent);
        		for(ExaminationResult examinationResult :equivalentEventMapping.get(eqEventId)) {
        			examinationResult.setEvaluationSequenceDetail(equiEvent);
        		}
        		if(equivalentEventMapping.get(eqEventId) != null && !equivalentEventMapping.get(eqEventId).isEmpty()) {
        			examinationResultService.saveExamResult(equivalentEventMapping.get(eqEventId));
        		}
        	}
        }
      }
      else {
        // An equivalent already exists. Duplicates are detected by
        // "admission-courseVariant-period-section" against results already on the first
        // equivalent, and only new students are moved and saved.
        List<Long> eventIds=new ArrayList<>();
        List<ExaminationResult> examinationResultSaveList=new ArrayList<ExaminationResult>();
        eventIds.add(evaluationSequenceDetails.get(0).getId());
        Map<String,ExaminationResult> uniqueResultMap=new HashMap<>();
        List<ExaminationResult> examinationResults= examinationResultDAO.findExaminationResultByEventIds(evaluationSequenceDetails.get(0).getId());
        for(ExaminationResult examinationResult:examinationResults ) {
          uniqueResultMap.put(examinationResult.getAdmission().getId()+"-"+examinationResult.getCourseVariant().getId()+"-"+examinationResult.getPeriod().getId()+"-"+examinationResult.getSection().getId(), examinationResult);
        }
        for(ExaminationResult examinationResult :equivalentEventMapping.get(eqEventId)) {
          if(!uniqueResultMap.containsKey(examinationResult.getAdmission().getId()+"-"+examinationResult.getCourseVariant().getId()+"-"+examinationResult.getPeriod().getId()+"-"+examinationResult.getSection().getId())) {
            examinationResult.setEvaluationSequenceDetail(evaluationSequenceDetails.get(0));
            examinationResultSaveList.add(examinationResult);
          }
        }
        
        if(!examinationResultSaveList.isEmpty()) {
        	examinationResultService.saveExamResult(examinationResultSaveList);
        }
        
      }
    }
  
  }

  /**
   * Registers a new event for every academic course configuration and every program configuration
   * of the plan by saving a CourseVariantEventMapping with the given status. For dynamic schemes
   * it also copies, per course variant, section and period, the repeated event's exam event detail
   * into a PENDING " - ATKT" detail. Mark limits are copied when the new event is mark-based,
   * grade limits otherwise.
   */
  private void updateCourseVariantEventMapping(Long evaluationPlanId,Long eventId,String eventStatus,EvaluationPlan evaluationPlan, EvaluationSequence evaluationSequence, Long repeatEventId) {
  	List<EvaluationTypeCourse> courseVariantEventDetails = evaluationTypeCourseDAO.findAllEvaluationTypeCourseByEvaluationPlanId(evaluationPlanId);
    List<EvaluationTypeProgram> courseVariantOtherDetails= evaluationTypeProgramDAO.findAllByEvaluationPlanId(evaluationPlanId);
    EvaluationSequenceDetail evaluationSequenceDetails = null;
    // The new event is re-read only for dynamic schemes, to learn whether it is mark- or
    // grade-based.
    if(evaluationPlan != null && Boolean.TRUE.equals(evaluationPlan.getWhetherDynamicScheme())) {
    		evaluationSequenceDetails = evaluationSequenceDetailDAO.findById(eventId);
    }
    if(courseVariantEventDetails!=null && !courseVariantEventDetails.isEmpty()) {
      for(EvaluationTypeCourse evaluationTypeCourse :courseVariantEventDetails) {
        CourseVariantEventMapping obj=new CourseVariantEventMapping();
        obj.setEventStatus(eventStatus);
        EvaluationSequenceDetail evaluationSequenceDetail=new EvaluationSequenceDetail();
        evaluationSequenceDetail.setId(eventId);
        obj.setEvaluationSequenceDetail(evaluationSequenceDetail);
        obj.setEvaluationTypeCourse(evaluationTypeCourse);
        courseVariantEventMappingDAO.update(obj);
        if (evaluationPlan != null && Boolean.TRUE.equals(evaluationPlan.getWhetherDynamicScheme()) && evaluationSequenceDetails != null) {
          	Long courseVariantId = Optional.ofNullable(evaluationTypeCourse.getCourseVariant()).map(BaseEntity::getId).orElse(null);
          	Long sectionId = Optional.ofNullable(evaluationTypeCourse.getSection()).map(BaseEntity::getId).orElse(null);
          	Long periodId = Optional.ofNullable(evaluationTypeCourse.getPeriod()).map(BaseEntity::getId).orElse(null);

          // A dynamic detail needs all three ids; a configuration missing any of them is skipped
          // for the detail but keeps its mapping.
          if(courseVariantId != null && sectionId != null && periodId != null) {
            ExamEventDynamicModel model = examEventDetailDAO.findExamEventByCourseVariantAndPeriod(repeatEventId, courseVariantId, sectionId, periodId);
            // When the repeated event has no exam event for this course variant, section and
            // period, no ATKT detail is made; continue moves to the next configuration after its
            // mapping has been saved.
            if(model == null) {
              continue;
            }

            ExamEventDetail examEventDetail = new ExamEventDetail();
            examEventDetail.setEvaluationSequenceDetail(obj.getEvaluationSequenceDetail());
            examEventDetail.setEvaluationTypeCourse(evaluationTypeCourse);
            examEventDetail.setEventName(model.getEventName() + " - ATKT");
            examEventDetail.setExamStatus(PendingCompletedStatusEnum.PENDING);

            // Handle marksOrGrade with a default if null
            String marksOrGrade = Optional.ofNullable(evaluationSequenceDetails.getMarksOrGrade()).orElse("");
            if("MARK".equalsIgnoreCase(marksOrGrade)) {
              examEventDetail.setMinMarks(model.getMinMarks());
              examEventDetail.setMaxMarks(model.getMaxMarks());
            }else {
              examEventDetail.setMinGrade(model.getMinGrade());
              examEventDetail.setMaxGrade(model.getMaxGrade());
            }

            examEventDetail.setWeightage(model.getWeightage());
            examEventDetail.setUserDefinedWeighting(model.getUserDefinedWeighting());
            examEventDetailDAO.create(examEventDetail);
          }
        }
        
        
      }
    }
    // Program-level (non-academic) configurations get only the mapping, never exam event details.
    if(courseVariantOtherDetails!=null && !courseVariantOtherDetails.isEmpty()) {
      for(EvaluationTypeProgram evaluationTypeProgram :courseVariantOtherDetails) {
        CourseVariantEventMapping obj=new CourseVariantEventMapping();
        obj.setEventStatus(eventStatus);
        EvaluationSequenceDetail evaluationSequenceDetail=new EvaluationSequenceDetail();
        evaluationSequenceDetail.setId(eventId);
        obj.setEvaluationSequenceDetail(evaluationSequenceDetail);
        obj.setEvaluationTypeProgram(evaluationTypeProgram);
        courseVariantEventMappingDAO.update(obj);
      }
    }
  }


    /**
     * Copies every rule of the event's plan whose method matches ruleAppliedForLevelId, each with
     * a null id and the new event as its level-four target, so the ATKT event is calculated by the
     * same method rules.
     */
    private void updateMethodRuleForATKTEvent(Long ruleAppliedForLevelId, EvaluationSequenceDetail newLevelFour) {
        if (newLevelFour != null && ruleAppliedForLevelId != null) {
            List<EvaluationRule> evaluationRules = findAllRulesForEvalPlan(
                    newLevelFour.getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne()
                            .getEvaluationPlan().getId(), null);
            for (EvaluationRule evaluationRule : evaluationRules) {
                if (evaluationRule.getRuleAppliedForLevelThree() != null && evaluationRule
                        .getRuleAppliedForLevelThree().getId().equals(ruleAppliedForLevelId)) {
                    EvaluationRule methodRule = DAOUtil.getCopyOfInstance(evaluationRule);
                    methodRule.setId(null);
                    methodRule.setRuleAppliedOnLevelFour(newLevelFour);
                    this.create(methodRule);
                }
            }
        }
    }

    /**
     * Builds or refreshes the student's mark sheet row for this rule's level and adds it to
     * marksheetList without saving. For each level the rule references, the earlier row for
     * admission, level id, section and course variant is loaded, with extras deleted. Level data
     * is filled only when the student's parent maps contain that level id; without it nothing is
     * added. Otherwise student, program, batch, period, section, course and result values are
     * copied in.
     */
    private void convertMarksheetData(EvaluationRule eRule, EvaluationRuleGrid rankData, EvaluationRuleGrid basicDetail,
            List<MarkSheet> marksheetList) {
        // status records whether any level filled the row; it alone decides whether the row is
        // queued.
        boolean status = false;
        MarkSheet markSheet = new MarkSheet();
        MarkSheet markSheet1 = new MarkSheet();
        if (eRule.getRuleAppliedForLevelThree() != null) {
            // Four positional slots of findAllPriviousRecord select the level: method id first,
            // then sub type, type and plan ids.
            List<MarkSheet> priviousMarkSheetList = this.markSheetDAO.findAllPriviousRecord(
                    basicDetail.getAdmissionId(), eRule.getRuleAppliedForLevelThree().getId(), null, null, null,
                    basicDetail.getSectionId(), basicDetail.getCourseVariantId());
            markSheet1 = getPriviousMarksheetRecord(eRule, basicDetail, priviousMarkSheetList);
            if (markSheet1 != null)
                markSheet = markSheet1;
            // The parent data maps on basicDetail are keyed by level id; a missing entry leaves
            // this level unfilled.
            if (basicDetail.getMethodParentData() != null && !basicDetail.getMethodParentData().isEmpty()
                    && basicDetail.getMethodParentData().containsKey(eRule.getRuleAppliedForLevelThree().getId())) {
                updateMethodLevelMarksheetData(eRule, basicDetail, markSheet);
                status = true;
            }
        }
        if (eRule.getRuleAppliedForLevelTwo() != null) {
            List<MarkSheet> priviousMarkSheetList = this.markSheetDAO.findAllPriviousRecord(
                    basicDetail.getAdmissionId(), null, eRule.getRuleAppliedForLevelTwo().getId(), null, null,
                    basicDetail.getSectionId(), basicDetail.getCourseVariantId());
            markSheet1 = getPriviousMarksheetRecord(eRule, basicDetail, priviousMarkSheetList);
            if (markSheet1 != null)
                markSheet = markSheet1;
            if (basicDetail.getSubTypeParentData() != null && !basicDetail.getSubTypeParentData().isEmpty()
                    && basicDetail.getSubTypeParentData().containsKey(eRule.getRuleAppliedForLevelTwo().getId())) {
                updateSubTypeLevelMarksheetData(eRule, basicDetail, markSheet);
                status = true;
            }
        }
        if (eRule.getRuleAppliedForLevelOne() != null) {
            List<MarkSheet> priviousMarkSheetList = this.markSheetDAO.findAllPriviousRecord(
                    basicDetail.getAdmissionId(), null, null, eRule.getRuleAppliedForLevelOne().getId(), null,
                    basicDetail.getSectionId(), basicDetail.getCourseVariantId());
            markSheet1 = getPriviousMarksheetRecord(eRule, basicDetail, priviousMarkSheetList);
            if (markSheet1 != null)
                markSheet = markSheet1;
            if (basicDetail.getTypeParentData() != null && !basicDetail.getTypeParentData().isEmpty()
                    && basicDetail.getTypeParentData().containsKey(eRule.getRuleAppliedForLevelOne().getId())) {
                updateTypeLevelMarksheetData(eRule, basicDetail, markSheet);
                status = true;
            }
        }
        if (eRule.getRuleAppliedForLevelZero() != null) {
            List<MarkSheet> priviousMarkSheetList = this.markSheetDAO.findAllPriviousRecord(
                    basicDetail.getAdmissionId(), null, null, null, eRule.getRuleAppliedForLevelZero().getId(),
                    basicDetail.getSectionId(), basicDetail.getCourseVariantId());
            markSheet1 = getPriviousMarksheetRecord(eRule, basicDetail, priviousMarkSheetList);
            if (markSheet1 != null)
                markSheet = markSheet1;
            // The plan level sets only the plan reference and names; lower levels also set their
            // ancestors from the parent data.
            if (basicDetail.getPlanParentData() != null && !basicDetail.getPlanParentData().isEmpty()
                    && basicDetail.getPlanParentData().containsKey(eRule.getRuleAppliedForLevelZero().getId())) {
                Map<Object, Object> detail = basicDetail.getPlanParentData()
                        .get(eRule.getRuleAppliedForLevelZero().getId());
                EvaluationPlan ep = new EvaluationPlan();
                ep.setId(eRule.getRuleAppliedForLevelZero().getId());
                markSheet.setEvaluationPlan(ep);
                updatePlanName(markSheet, detail);
                status = true;
            }
        }
        // Only a row with at least one level filled is completed and queued. The previous row
        // object, if found, is updated in place.
        if (status) {
            updateMarksheetDataForStudent(basicDetail, markSheet);
            updateMarksheetDataForProgram(basicDetail, markSheet);
            updateMarksheetDataForBatch(basicDetail, markSheet);
            updateMarksheetDataForPeriod(basicDetail, markSheet);
            updateMarksheetDataForSection(basicDetail, markSheet);
            updateMarksheetDataForCourse(basicDetail, markSheet);
            updateMarksheetDataForCourseVariant(basicDetail, markSheet);
            markSheet.setHallticket(rankData.getHallticket());
            markSheet.setCourseCredits(rankData.getCourseCredits());
            markSheet.setCreditsOffered(rankData.getCreditsOffered());
            markSheet.setMarksOrGrade(rankData.getMarksOrGrade());
            markSheet.setMinMarksOrGrade(rankData.getMinMarksOrGrade());
            markSheet.setMaxMarksOrGrade(rankData.getMaxMarksOrGrade());
            markSheet.setGradePoint(rankData.getGradePoint());
            markSheet.setGrade(rankData.getGrade());
            markSheet.setEffectiveMarks(rankData.getEffectiveMarks());
            markSheet.setObtainedMarks(rankData.getObtainedMarks());
            markSheet.setStatus(rankData.getStatus());
            markSheet.setExaminationDate(basicDetail.getExaminationDate());
            markSheet.setResultPublishDate(basicDetail.getResultPublishDate());
            markSheet.setAbsentDashStatus(rankData.getAbsentDashStatus());
            markSheet.setIsCarryforward(rankData.getIsCarryforward());

            marksheetList.add(markSheet);
        }
    }

    /**
     * Type row: plan id from the parent data, type id from the rule, names and show flag from the
     * parent data.
     */
    private void updateTypeLevelMarksheetData(EvaluationRule eRule, EvaluationRuleGrid basicDetail, MarkSheet markSheet) {
        Map<Object, Object> detail = basicDetail.getTypeParentData()
                .get(eRule.getRuleAppliedForLevelOne().getId());
        EvaluationPlan ep = new EvaluationPlan();
        ep.setId((Long) detail.get(ExamParentRelationshipEnum.PLAN_ID));
        markSheet.setEvaluationPlan(ep);
        updatePlanName(markSheet, detail);
        EvaluationPlanLevelOne epl1 = new EvaluationPlanLevelOne();
        epl1.setId(eRule.getRuleAppliedForLevelOne().getId());
        markSheet.setEvaluationPlanLevelOne(epl1);
        updateLevelOneName(markSheet, detail);
        setWhetherShowInMarksheet(markSheet, detail);
    }

    private void updateSubTypeLevelMarksheetData(EvaluationRule eRule, EvaluationRuleGrid basicDetail, MarkSheet markSheet) {
        Map<Object, Object> detail = basicDetail.getSubTypeParentData()
                .get(eRule.getRuleAppliedForLevelTwo().getId());
        EvaluationPlan ep = new EvaluationPlan();
        ep.setId((Long) detail.get(ExamParentRelationshipEnum.PLAN_ID));
        markSheet.setEvaluationPlan(ep);
        updatePlanName(markSheet, detail);
        setTypeInMarksheet(markSheet, detail);
        EvaluationPlanLevelTwo eplTwo = new EvaluationPlanLevelTwo();
        eplTwo.setId(eRule.getRuleAppliedForLevelTwo().getId());
        markSheet.setEvaluationPlanLevelTwo(eplTwo);
        updateLevelTwoName(markSheet, detail);
        setWhetherShowInMarksheet(markSheet, detail);
    }

    /**
     * Method row: plan, type and sub type ids and names come from the parent data; a missing plan
     * id leaves the row without a plan reference.
     */
    private void updateMethodLevelMarksheetData(EvaluationRule eRule, EvaluationRuleGrid basicDetail, MarkSheet markSheet) {
        Map<Object, Object> detail = basicDetail.getMethodParentData()
                .get(eRule.getRuleAppliedForLevelThree().getId());
        EvaluationPlan ep = new EvaluationPlan();
        ep.setId(detail.get(ExamParentRelationshipEnum.PLAN_ID) != null ? (Long) detail.get(ExamParentRelationshipEnum.PLAN_ID)
                : null);
        markSheet.setEvaluationPlan(ep.getId() != null ? ep : null);
        updatePlanName(markSheet, detail);
        setTypeInMarksheet(markSheet, detail);
        EvaluationPlanLevelTwo eplTwo = new EvaluationPlanLevelTwo();
        eplTwo.setId((Long) detail.get(ExamParentRelationshipEnum.SUB_TYPE_ID));
        markSheet.setEvaluationPlanLevelTwo(eplTwo);
        updateLevelTwoName(markSheet, detail);
        EvaluationSequence evSequence = new EvaluationSequence();
        evSequence.setId(eRule.getRuleAppliedForLevelThree().getId());
        markSheet.setEvaluationPlanThree(evSequence);
        markSheet.setEvaluationLevelThreeName((String) detail.get(ExamParentRelationshipEnum.METHOD_NAME));
        markSheet.setLevelThreePrintName((String) detail.get(ExamParentRelationshipEnum.METHOD_PRINT_NAME));
        setWhetherShowInMarksheet(markSheet, detail);
    }

    /**
     * Shared by the method and sub type rows to set the type id and names from the parent data.
     */
    private void setTypeInMarksheet(MarkSheet markSheet, Map<Object, Object> detail) {
        EvaluationPlanLevelOne epl1 = new EvaluationPlanLevelOne();
        epl1.setId((Long) detail.get(ExamParentRelationshipEnum.TYPE_ID));
        markSheet.setEvaluationPlanLevelOne(epl1);
        updateLevelOneName(markSheet, detail);
    }

    // Keeps the first earlier mark sheet record and deletes any further duplicates.
    private MarkSheet getPriviousMarksheetRecord(EvaluationRule eRule, EvaluationRuleGrid basicDetail, List<MarkSheet> priviousMarkSheetList) {
        MarkSheet markSheet;
        try {
            if (CollectionUtils.isEmpty(priviousMarkSheetList)) {
                markSheet = null;
            } else if (priviousMarkSheetList.size() == 1) {
                markSheet = priviousMarkSheetList.get(0);
            } else {
                markSheet = priviousMarkSheetList.get(0);
                // remove(0) changes the list passed in, so after the call it holds only the
                // deleted duplicates.
                priviousMarkSheetList.remove(0);
                this.markSheetDAO.deleteAllInstance(priviousMarkSheetList);
            }

        } catch (Exception e) {
            // Any failure, including one while deleting duplicates, returns null, so the caller
            // builds a fresh row.
            markSheet = null;
            ERROR_LOGGER.info(
                    "[convertMarksheetData] :: ADMISSION_ID : {} ,CODE: {} ,PERIOD: {} ,BATCH: {} ,PROGRAM: {} ,CV: {}",
                    basicDetail.getAdmissionId(), basicDetail.getAdmissionCode(), basicDetail.getPeriodName(),
                    basicDetail.getBatchName(), basicDetail.getProgramName(), basicDetail.getCourseVariantId());
            ERROR_LOGGER.info("[convertMarksheetData] :: {}", e.getMessage(), e);
            Log.error("", e);
        }
        return markSheet;
    }

    private void setWhetherShowInMarksheet(MarkSheet markSheet, Map<Object, Object> detail) {
        markSheet.setWhetherShowInMarksheet((Boolean) detail.get(ExamParentRelationshipEnum.WHETHER_SHOW_IN_MARKSHEET));
    }

    private void updateLevelTwoName(MarkSheet markSheet, Map<Object, Object> detail) {
        markSheet.setEvaluationLevelTwoName((String) detail.get(ExamParentRelationshipEnum.SUB_TYPE_NAME));
        markSheet.setLevelTwoPrintName((String) detail.get(ExamParentRelationshipEnum.SUB_TYPE_PRINT_NAME));
    }

    private void updateLevelOneName(MarkSheet markSheet, Map<Object, Object> detail) {
        markSheet.setEvaluationLevelOneName((String) detail.get(ExamParentRelationshipEnum.TYPE_NAME));
        markSheet.setLevelOnePrintName((String) detail.get(ExamParentRelationshipEnum.TYPE_PRINT_NAME));
    }

    private void updatePlanName(MarkSheet markSheet, Map<Object, Object> detail) {
        markSheet.setEvaluationPlanName((String) detail.get(ExamParentRelationshipEnum.PLAN_NAME));
        markSheet.setPlanPrintName((String) detail.get(ExamParentRelationshipEnum.PLAN_PRINT_NAME));
    }

    /**
     * The only database read while filling a row: the admission is loaded for its code, student
     * and print name.
     */
    private void updateMarksheetDataForStudent(EvaluationRuleGrid basicDetail, MarkSheet markSheet) {
        Admission admission = this.admissionDAO.findById(basicDetail.getAdmissionId());
        markSheet.setAdmission(admission);
        markSheet.setAdmissionCode(admission.getCode());
        markSheet.setStudent(admission.getStudent());
        markSheet.setStdName(admission.getStudent().getPrintName());
    }

    /**
     * Course variant reference only when an id exists; the name field receives the course variant
     * code.
     */
    private void updateMarksheetDataForCourseVariant(EvaluationRuleGrid basicDetail, MarkSheet markSheet) {
        CourseVariant cv = null;
        if (basicDetail.getCourseVariantId() != null) {
            cv = new CourseVariant();
            cv.setId(basicDetail.getCourseVariantId());
        }
        markSheet.setCourseVariant(cv);
        markSheet.setCourseVariantName(basicDetail.getCourseVariantCode());
        markSheet.setCourseVariantName(basicDetail.getCourseVariantCode());
    }

    private void updateMarksheetDataForCourse(EvaluationRuleGrid basicDetail, MarkSheet markSheet) {
        Course course = null;
        if (basicDetail.getCourseId() != null) {
            course = new Course();
            course.setId(basicDetail.getCourseId());
        }
        markSheet.setCourse(course);
        markSheet.setCourseCode(basicDetail.getCourseCode());
        markSheet.setCourseName(basicDetail.getCourseName());
    }

    private void updateMarksheetDataForSection(EvaluationRuleGrid basicDetail, MarkSheet markSheet) {
        Section section = new Section();
        section.setId(basicDetail.getSectionId());
        markSheet.setSection(section);
        markSheet.setSectionName(basicDetail.getSectionName());
    }

    private void updateMarksheetDataForPeriod(EvaluationRuleGrid basicDetail, MarkSheet markSheet) {
        ProgramBatchPeriodConfiguration period = null;
        if (basicDetail.getPeriodId() != null) {
            period = new ProgramBatchPeriodConfiguration();
            period.setId(basicDetail.getPeriodId());
        }
        markSheet.setPeriod(period);
        markSheet.setPeriodName(basicDetail.getPeriodName());
    }

    /**
     * Batch and program are set only when an id exists; otherwise the row keeps its earlier
     * values.
     */
    private void updateMarksheetDataForBatch(EvaluationRuleGrid basicDetail, MarkSheet markSheet) {
        if (basicDetail.getBatchId() != null) {
            Batch batch = new Batch();
            batch.setId(basicDetail.getBatchId());
            markSheet.setBatch(batch);
            markSheet.setBatchName(basicDetail.getBatchName());
        }
    }

    private void updateMarksheetDataForProgram(EvaluationRuleGrid basicDetail, MarkSheet markSheet) {
        if (basicDetail.getProgramId() != null) {
            Program program = new Program();
            program.setId(basicDetail.getProgramId());
            markSheet.setProgram(program);
            markSheet.setProgramName(basicDetail.getProgramName());
        }
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateMappingTableForRankCalculation(Set<Long> courseVariantIds, Set<Long> sectionIds) {
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            List<EvaluationTypeCourse> typeCourseList = this.evaluationTypeCourseDAO
                    .findAllCourseVariantsForRankCalculation(courseVariantIds, sectionIds);
            if (!CollectionUtils.isEmpty(typeCourseList)) {
                List<List<EvaluationTypeCourse>> batchTypeCourseList = ExaminationUtil
                        .splitListIntoBatches(typeCourseList, 50);
                ERROR_LOGGER.info("Academic Rank Batch Size :: {}", batchTypeCourseList.size());
                for (List<EvaluationTypeCourse> list : batchTypeCourseList) {
                    list.forEach(model -> model.setEligibleForRankCalculation(true));
                    this.evaluationTypeCourseDAO.updateAll(list);
                    ERROR_LOGGER.info("Academic Rank continue... :: {}", list.size());
                }
                ERROR_LOGGER.info("Academic Rank Completed ");
            }
        }
        if (sectionIds != null && !sectionIds.isEmpty()) {
            List<EvaluationTypeProgram> typeProgramsList = this.evaluationTypeProgramDAO
                    .findAllBySectionId(new ArrayList<>(sectionIds));
            if (!CollectionUtils.isEmpty(typeProgramsList)) {
                List<List<EvaluationTypeProgram>> batchTypeProgramList = ExaminationUtil
                        .splitListIntoBatches(typeProgramsList, 50);
                ERROR_LOGGER.info("Other Rank Size :: {}", batchTypeProgramList);
                for (List<EvaluationTypeProgram> list : batchTypeProgramList) {
                    list.forEach(model -> model.setEligibleForRankCalculation(true));
                    this.evaluationTypeProgramDAO.updateAll(list);
                    ERROR_LOGGER.info("Other Rank continue... :: {}", list.size());
                }
                ERROR_LOGGER.info("Other Rank Completed ");
            }
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvaluationRuleGrid> findAllStudentForSGPAAndCGPACalculation(Long lastJobRunTimestamp, boolean isSGPA,
                                                                            Boolean isProgramResultCalculation) {
        Date lastUpdateDate = null;
        if (lastJobRunTimestamp != null) {
            lastUpdateDate = DateUtil.millisecondToDate(lastJobRunTimestamp);
        }
        if (isSGPA) {
            return this.evaluationPlanRankDAO.findAllStudentForSGPACalculation(lastUpdateDate, isProgramResultCalculation);
        }
        return this.evaluationPlanRankDAO.findAllStudentForCGPACalculation(lastUpdateDate, isProgramResultCalculation);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean whetherPassingCriticalContain(Set<Long> admissionIds, Set<Long> periodIds, Set<Long> sectionIds,
                                                 Set<Long> courseVariantIds) {
        if (this.examinationResultDAO.whetherPassingCriticalContain(admissionIds, periodIds, sectionIds,
                courseVariantIds) > 0L) {
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvaluationPlanRank> findAllPeriodRecordsForSGPACalculation(Long periodId, Long admissionId,
                                                                           Set<Long> studentIds) {
        return this.evaluationPlanRankDAO.findAllPeriodRecordsForSGPACalculation(null, null, studentIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvaluationPeriodRank> findByPeriodStudent(Long periodId, Long studentId, Set<Long> studentIds) {
        return evaluationPeriodRankDAO.findByPeriodStudent(null, null, studentIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentCourseEnrollment> findAllEnrollmentByPeriodStudent(Long periodId, Long studentId, Set<Long> studentIds, Set<Long> admissionIds) {
        return studentCourseEnrollmentDAO.findAllEnrollmentByPeriodStudent(null, null, studentIds, admissionIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findAllGraceMarksObtainedStudent(Long periodId) {
        return examinationResultDAO.findAllGraceMarksObtainedStudent(periodId);

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvaluationRule> findAllRuleByEvaluationPlanId(Long evaluationPlanId) {
        return evaluationRuleDAO.findAllRuleByEvaluationPlanId(evaluationPlanId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
    public Boolean whetherPassingCriticalTransaction(List<Long> admissionIds, List<Long> periodIds, List<Long> sectionIds, List<Long> courseVariantIds) {
        ERROR_LOGGER.info("PassingCritical Start...");
        List<EvaluationSequenceDetail> equiEvents = examinationResultDAO.findAllEquivalentEvent(null, null, null, courseVariantIds);
        List<ExamResultEventStudents> unMappedStudents =
                examResultEventStudentsDAO.findAllDataForATKT(courseVariantIds, periodIds, sectionIds, admissionIds);
        // Parameters keyed "courseVariant-period-section"; the first one wins on duplicate keys,
        // and without course variant ids the map is empty.
        Map<String, ProgramBatchCourseParam> paramMap = courseVariantIds != null && !courseVariantIds.isEmpty() ? programBatchCourseParamameterDAO.findAllPBCPByIds(courseVariantIds, periodIds, sectionIds)
                .stream().collect(Collectors.toMap(p -> getParamKey(p), p -> p, (p1, p2) -> p1)) : Collections.emptyMap();
        ERROR_LOGGER.info("equiEvents Size : {} : unMappedStudents Size {} : ParamMap Size :: {}", equiEvents.size(), unMappedStudents.size(), paramMap.size());
        Map<Long, EvaluationSequenceDetail> equivalantEvants = new HashMap<>();
        List<Long> equiEventIds = new ArrayList<>();
        // Equivalent events keyed by the id of the event they repeat; a later event repeating the
        // same event replaces the earlier one in the map.
        equiEvents.forEach(i -> {
            equivalantEvants.put(i.getEvalDetailSeqEquivalent().getId(), i);
            equiEventIds.add(i.getId());
        });
        List<ExaminationResult> equiStudents = new ArrayList<>();
        if (equiEventIds != null && !equiEventIds.isEmpty()) {
            equiStudents = examinationResultDAO.findAllMappedEquiStudent(admissionIds, periodIds, sectionIds, courseVariantIds, equiEventIds);
        }
        // Set of "admission-event-courseVariant-section-period" keys for students already on an
        // equivalent event. repeatStudentMapping builds the same format, so the two must stay in
        // step.
        Set<String> equiResultData = equiStudents.stream().map(this::getResultKey).collect(Collectors.toSet());
        unMappedStudents.stream().map(this::getResultEventStudentKey).forEach(equiResultData::add);
        ERROR_LOGGER.info("studentRepetition Start...");
        studentRepetition(admissionIds, periodIds, sectionIds, courseVariantIds, equivalantEvants, equiResultData, paramMap);
        ERROR_LOGGER.info("studentRepetition End...");

        ERROR_LOGGER.info("PassingCritical Complete...");

        return true;
    }

    private String getParamKey(ProgramBatchCourseParam pbcp) {
        return pbcp.getCourseVariant().getId() + "-" + pbcp.getProgramBatchPeriodConfiguration().getId() + "-" + pbcp.getSection().getId();
    }

    /**
     * Same key layout as getResultKey, so event-student rows and results can share one set.
     */
    private String getResultEventStudentKey(ExamResultEventStudents examResultEventStudents) {
        return examResultEventStudents.getAdmission().getId() + "-" + examResultEventStudents.getEvaluationSequenceDetail().getId() + "-" + examResultEventStudents.getCourseVariant().getId() + "-" + examResultEventStudents.getSection().getId() + "-" + examResultEventStudents.getPeriod().getId();
    }

    private String getResultKey(ExaminationResult examinationResult) {
        return examinationResult.getAdmission().getId() + "-" + examinationResult.getEvaluationSequenceDetail().getId() + "-" + examinationResult.getCourseVariant().getId() + "-" + examinationResult.getSection().getId() + "-" + examinationResult.getPeriod().getId();
    }

    /**
     * Runs the repetition at event, method, sub type and type level, in that order, each only when
     * the DAO returns rows. The grade caches are passed by value, so a callee that reassigns
     * gradeType or grades does not change what the next callee receives. equivalantEvants and
     * equiResultData are shared and grow as events and mappings are created.
     */
    private void studentRepetition(List<Long> admissionIds, List<Long> periodIds, List<Long> sectionIds, List<Long> courseVariantIds,
                                   Map<Long, EvaluationSequenceDetail> equivalantEvants, Set<String> equiResultData,
                                   Map<String, ProgramBatchCourseParam> paramMap) {
        String gradeType = null;
        List<Grade> grades = new ArrayList<>();
        String markToGradeType = null;
        List<Grade> markToGradeList = new ArrayList<>();
        // Exam event details of the repeated events, keyed with buildEventKey (underscores), used
        // to copy dynamic details onto new ATKT events.
        Map<String, ExamEventDynamicModel> dynamicEventMap = examEventDetailDAO.findExamEventDataForRepetition(courseVariantIds, periodIds, sectionIds, admissionIds);
        List<ExaminationResult> allStudentEventData = examinationResultDAO.findAllStudentForRepetition(courseVariantIds, periodIds, sectionIds, admissionIds, false);
        if (allStudentEventData != null && !allStudentEventData.isEmpty()) {
            ERROR_LOGGER.info("eventLevelRepetition Start... Size : {}", allStudentEventData.size());
            eventLevelRepetition(allStudentEventData, gradeType, grades, markToGradeType, markToGradeList,
                    equivalantEvants, equiResultData, paramMap, dynamicEventMap);
            ERROR_LOGGER.info("eventLevelRepetition End...");
        }
        List<EvaluationSequenceRank> allStudentMethodData = evaluationSequenceRankDAO.findAllStudentForRepetition(courseVariantIds, periodIds, sectionIds, admissionIds, false);
        if (allStudentMethodData != null && !allStudentMethodData.isEmpty()) {
            ERROR_LOGGER.info("methodLevelRepetition Start... Size : {}", allStudentMethodData.size());
            methodLevelRepetition(allStudentMethodData, gradeType, grades, markToGradeType, markToGradeList,
                    equivalantEvants, equiResultData, paramMap, dynamicEventMap, "EVALUATION_METHOD");
            ERROR_LOGGER.info("methodLevelRepetition End...");
        }
        List<EvaluationPlanLevelTwoRank> allStudentSubTypeData = evaluationPlanLevelTwoRankDAO.findAllStudentForRepetition(courseVariantIds, periodIds, sectionIds, admissionIds, false);
        if (allStudentSubTypeData != null && !allStudentSubTypeData.isEmpty()) {
            ERROR_LOGGER.info("subTypeLevelRepetition Start... Size : {}", allStudentSubTypeData.size());
            subTypeLevelRepetition(allStudentSubTypeData, gradeType, grades, markToGradeType, markToGradeList,
                    equivalantEvants, equiResultData, paramMap, dynamicEventMap, "EVALUATION_SUB_TYPE");
            ERROR_LOGGER.info("subTypeLevelRepetition End...");
        }
        List<EvaluationPlanLevelOneRank> allStudentTypeData = evaluationPlanLevelOneRankDAO.findAllStudentForRepetition(courseVariantIds, periodIds, sectionIds, admissionIds, false);
        if (allStudentTypeData != null && !allStudentTypeData.isEmpty()) {
            ERROR_LOGGER.info("typeLevelRepetition Start... Size : {}", allStudentTypeData.size());
            typeLevelRepetition(allStudentTypeData, gradeType, grades, markToGradeType, markToGradeList,
                    equivalantEvants, equiResultData, paramMap, dynamicEventMap, "EVALUATION_TYPE");
            ERROR_LOGGER.info("typeLevelRepetition End...");
        }


    }

    /**
     * Type-level repetition. For each type rank whose type repeats at EVENT_LEVEL, the plan's ATKT
     * drool (if it supports TYPE_LEVEL) decides whether the student repeats. If the repeated event
     * has no result entry yet, the student is mapped to the equivalent event, which is created
     * when needed. Then, for a non-detained rank without an ATKT-pass plan rank and without
     * moderation points, the plan rank, its mark sheet and the enrollment are forced to the fail
     * values.
     */
    private void typeLevelRepetition(List<EvaluationPlanLevelOneRank> allStudentTypeData, String gradeType,
                                     List<Grade> grades, String markToGradeType, List<Grade> markToGradeList,
                                     Map<Long, EvaluationSequenceDetail> equivalantEvants, Set<String> equiResultData,
                                     Map<String, ProgramBatchCourseParam> paramMap,
                                     Map<String, ExamEventDynamicModel> dynamicEventMap, String levelType) {
        Set<Long> admissionIds = new HashSet<>(allStudentTypeData.size());
        Set<Long> typeIds = new HashSet<>(allStudentTypeData.size());
        Set<Long> courseVariantIds = new HashSet<>(allStudentTypeData.size());
        Set<Long> sectionIds = new HashSet<>(allStudentTypeData.size());
        Set<Long> periodIds = new HashSet<>(allStudentTypeData.size());
        // statusMap collects drool outcomes for the plan calculation; here it is shared by all
        // rows, whereas the sub type level creates one per row.
        Map<String, Boolean> statusMap = new HashMap<>();
        Map<String, Boolean> typeMarkEntryCheckMap = new HashMap<>();
        if (allStudentTypeData != null && !allStudentTypeData.isEmpty()) {
            allStudentTypeData.forEach(r -> {
                admissionIds.add(r.getAdmission().getId());
                typeIds.add(r.getEvaluationPlanLevelOne().getId());
                courseVariantIds.add(r.getCourseVariant().getId());
                periodIds.add(r.getPeriod().getId());
                sectionIds.add(r.getSection().getId());
            });
        }
        
        // Students with any mark entry at this level, keyed
        // "admission-courseVariant-section-period"; repeatStudentMapping skips them.
        List<EvaluationStudentRemarkModel> resultForCheckMarkEntry = examinationResultDAO.findResultForCheckMarkEntry(admissionIds, courseVariantIds, periodIds, sectionIds, levelType, null, null, typeIds);
        resultForCheckMarkEntry.stream().forEach(i -> {
            String key = i.getAdmissionId() + "-" + i.getCourseVariantId() + "-" + i.getSectionId() + "-" + i.getPeriodId();
            if (!typeMarkEntryCheckMap.containsKey(key)) {
                typeMarkEntryCheckMap.put(key, true);
            }
        });
        
        for (EvaluationPlanLevelOneRank typeRank : allStudentTypeData) {
            EvaluationPlanLevelOne planLevelOne = typeRank.getEvaluationPlanLevelOne();
            EvaluationPlan evaluationPlan = planLevelOne.getEvaluationPlan();
            CourseVariant courseVariant = typeRank.getCourseVariant();
            ProgramBatchPeriodConfiguration period = typeRank.getPeriod();
            Section section = typeRank.getSection();
            Admission admission = typeRank.getAdmission();
            EvaluationSequenceDetail evaluationSequenceDetail = null;
            boolean status = true;
            if (planLevelOne.getRepetitionType() != null && planLevelOne.getRepetitionType().equals(RepetitionTypeEnum.EVENT_LEVEL)) {
                evaluationSequenceDetail = planLevelOne.getRepeatedEvent();
                EvaluationSequence sequence = evaluationSequenceDetail.getEvaluationSequence();
                Boolean atktProcessForDynamic = false;
                List<EvaluationSequenceDetail> evalSeqDetailList = evaluationSequenceDetailDAO.findAllEvalSeqDetailByEvalSeq(sequence.getId());
                if (Boolean.TRUE.equals(evaluationPlan.getWhetherDynamicScheme())) {
                    // Average event weightage (sum divided by count) compared with the method
                    // weightage: with 30 and 50 the average is 40, which passes against 100. An
                    // empty event list gives NaN, and the comparison is false.
                    // createATKTEventAndStudentMapping instead compares the sum with a strict
                    // less-than.
                    Double deteailWeightage = evalSeqDetailList.stream().mapToDouble(i -> i.getWeightage()).sum() / evalSeqDetailList.size();
                    if (deteailWeightage <= sequence.getEvalSequenceWeightage())
                        atktProcessForDynamic = true;
                }

                // With no drool code, or no service for it, status stays true, so the student is
                // treated as repeating.
                ExamAtktDroolService droolService = null;
                if (evaluationPlan.getDroolRule() != null && evaluationPlan.getDroolRule().getDroolCode() != null) {
                    droolService = this.examAtktDroolInjector.getDroolService(evaluationPlan.getDroolRule().getDroolCode());
                }

                if (droolService != null) {
                    String currentLevel = "TYPE_LEVEL";
                    if (droolService.supportsLevel(currentLevel)) {
                        status = droolService.executeDrool(planLevelOne, evaluationPlan, null, null,
                                evaluationSequenceDetail, courseVariant, period, section, admission, statusMap, null, evalSeqDetailList);
                    }
                }
                // A student who already has an ATKT result entry for the repeated event is not
                // mapped again.
                boolean eventMarkEntryStatus = this.examinationResultExtendedDAO.findResultEntryForATKT(admission.getId(), courseVariant.getId(), period.getId(),
                        section.getId(), evaluationSequenceDetail.getId());
                if (status && !eventMarkEntryStatus) {
                    String mainEventKey = buildEventKey(evaluationSequenceDetail.getId(), courseVariant.getId(), section.getId(), period.getId());
                    // Known equivalent: the student is mapped, and for dynamic plans the main
                    // event's detail is copied when the ATKT detail key is missing from
                    // dynamicEventMap.
                    if (equivalantEvants.containsKey(evaluationSequenceDetail.getId())) {
                        // Find the Equivalant Event KEY...
                        String repeatEventKey = buildEventKey(equivalantEvants.get(evaluationSequenceDetail.getId()).getId(), courseVariant.getId(), section.getId(), period.getId());
                        repeatStudentMapping(admission, courseVariant, period, section, equivalantEvants.get(evaluationSequenceDetail.getId()), equiResultData, typeMarkEntryCheckMap);
                        // dynamicEventMap.get(mainEventKey) may be null;
                        // createAndSaveExamEventDetail then does nothing.
                        if (atktProcessForDynamic && !dynamicEventMap.containsKey(repeatEventKey))
                            createAndSaveExamEventDetail(equivalantEvants.get(evaluationSequenceDetail.getId()).getId(), courseVariant.getId(),
                                    period.getId(), section.getId(), dynamicEventMap.get(mainEventKey));
                    } else {
                        // Unknown equivalent: it is created, which also registers it in
                        // equivalantEvants, and re-read by the repeated event id before the
                        // student is mapped.
                        createEquivalantEvent(evaluationSequenceDetail, equivalantEvants, evaluationPlan.getId(),
                                evaluationPlan, sequence, atktProcessForDynamic, evalSeqDetailList);
                        EvaluationSequenceDetail equivalentEvent = evaluationSequenceDetailDAO.findEquivalentEvent(evaluationSequenceDetail.getId());
                        if (equivalentEvent != null) {
                            repeatStudentMapping(admission, courseVariant, period, section, equivalentEvent, equiResultData, typeMarkEntryCheckMap);
                        }
                    }
                }
            }

            // Fail propagation applies to every non-detained rank with a status, whether or not it
            // repeats at event level.
            if (typeRank.getStatus() != null && !ExamResultStatusEnum.DETAIN.toValue().equalsIgnoreCase(typeRank.getStatus())) {
                EvaluationPlanRank planRank = this.evaluationPlanRankDAO.findAllRecordBasedOnAdmissionIdAndPlanId(evaluationPlan.getId(), admission.getId(), section.getId(), courseVariant.getId(), period.getId());
                EvaluationPlanRank planRankAtktPass = this.evaluationPlanRankDAO.findAllRecordBasedOnAdmissionIdAndPlanIdforATKTpass(evaluationPlan.getId(), admission.getId(), section.getId(), courseVariant.getId(), period.getId());
                // A plan rank that already passed through ATKT stops any fail propagation for this
                // student and course.
                if (planRankAtktPass == null) {
                    MarkSheet planMarksheet = this.markSheetDAO.findPriviousRecord(admission.getId(), null, null, null, evaluationPlan.getId(), section.getId(), courseVariant.getId());
                    if(planRank!=null && planMarksheet!=null){
                    // Moderation points on the type rank block both the plan recalculation and the
                    // enrollment update.
                    if(typeRank!=null && typeRank.getModerationPoints()==null){
                        planLevelCalculation(planLevelOne.getMarksOrGrade(), planLevelOne.getFailMarksGradeToBeAwarded(),
                                evaluationPlan, courseVariant, gradeType, grades, markToGradeType, markToGradeList, evaluationSequenceDetail,
                                planRank, planMarksheet, paramMap, null, null, status);
                    }
                    }
                    if (courseVariant != null && courseVariant.getId() != null) {
                        if(typeRank!=null && typeRank.getModerationPoints()==null){
                        StudentCourseEnrollment enrollment = studentCourseEnrollmentDAO.findByAdmissionVariantPeriodId(admission.getId(),
                                courseVariant.getId(), period.getId(), section.getId());

                        if (enrollment != null) {
                            enrollmentLevelCalculation(planLevelOne.getMarksOrGrade(), planLevelOne.getFailMarksGradeToBeAwarded(),
                                    courseVariant, markToGradeType, markToGradeList, enrollment);

                        }
                        
                    }
                }
            }
            }
        }
    }

	/**
	 * Creates the " - ATKT" equivalent of a repeated event unless the method already has an event
	 * with that name, and returns whether it existed. The copy gets cleared child collections,
	 * PENDING status, the planned date moved to the start of the next day, the repeated event as
	 * its source, and the same auto-configure flag; auto-detain turns off evaluation and
	 * attendance detention. It is saved, mapped to course variants, and added to equivalantEvants.
	 */
	private Boolean createEquivalantEvent(EvaluationSequenceDetail repeatEvent,
			Map<Long, EvaluationSequenceDetail> equivalantEvants, Long evaluationPlanId, EvaluationPlan evaluationPlan,
			EvaluationSequence evaluationSequence, Boolean atktProcessForDynamic,
			List<EvaluationSequenceDetail> evaluationSequenceDetailList) {

		Boolean eventAlreadyExist = false;
		for (EvaluationSequenceDetail ev : evaluationSequenceDetailList) {
			if (ev.getDetailSequenceNumber().equals(repeatEvent.getDetailSequenceNumber() + " - ATKT")) {
				eventAlreadyExist = true;
			}
		}
		// Nothing is created without a plan; the return value still reports whether a same-named
		// event was found.
		if (Boolean.FALSE.equals(eventAlreadyExist) && evaluationPlan != null) {
			EvaluationSequenceDetail equiEvent = mapper.map(repeatEvent, EvaluationSequenceDetail.class);
			equiEvent.setId(null);
			// This method always appends the suffix, whereas createATKTEventAndStudentMapping
			// keeps names that already contain ATKT.
			equiEvent.setDetailSequenceNumber(repeatEvent.getDetailSequenceNumber() + " - ATKT");
			if (repeatEvent.getDetailSequenceDesc() != null) {
				equiEvent.setDetailSequenceDesc(repeatEvent.getDetailSequenceDesc() + " - ATKT");
			}
			equiEvent.setCalculationDone(false);
			equiEvent.setCreatedDate(new Date());
			equiEvent.setExaminerAllocations(null);
			equiEvent.setQuestionProgramBatches(null);
			equiEvent.setCourseEvaluationQuestionPapers(null);
			equiEvent.setEvaluationPlanBatches(null);
			equiEvent.setRepeatingStudents(null);
			equiEvent.setEvaluationGroupCenters(null);
			equiEvent.setEvaluationPlanTopics(null);
			equiEvent.setGroupScheduleBatches(null);
			equiEvent.setDeficitCreditTransactions(null);
			equiEvent.setRepeatStudentDetailSequences(null);
			equiEvent.setQuestionPaperTopicCoverages(null);
			equiEvent.setEvaluationSecondarySequences(null);
			equiEvent.setEvaluationGroupScheduleDates(null);
			equiEvent.setEvaluationPlanStudents(null);
			equiEvent.setExaminationResults(null);
			equiEvent.setExamLogistics(null);
			equiEvent.setQuestionPaperStructures(null);
			equiEvent.setEvaluationGroupSequences(null);
			equiEvent.setMarkSheets(null);
			equiEvent.setDraftGradeDistributions(null);
			equiEvent.setWhetherAutoEnrollStudent(false);
			equiEvent.setWhetherDetailSeqEquivalent(true);
			equiEvent.setEvalDetailSeqEquivalent(repeatEvent);
			equiEvent.setStatus(EvaluationPlanStatusEnum.STAUS_PENDING.toValue());
			equiEvent.setPlannedOn(plusOneDate(equiEvent));
			equiEvent.setAutoConfigureATKTEvent(repeatEvent.getAutoConfigureATKTEvent());
			/**
			 * if auto detain is set, turn off evaluation based and attendance based
			 * detention on the equivalent event
			 */
			if (equiEvent.getAutoDetainTheStudent()) {
				equiEvent.setEvaluationBasedDetention(false);
				equiEvent.setAttendanceBasedDetention(false);
			}
			equiEvent.setId(evaluationSequenceDetailDAO.create(equiEvent));
			// A dynamic plan that failed the weight check gets an event without mappings; a plan
			// with no dynamic flag gets neither branch.
			if (Boolean.TRUE.equals(evaluationPlan.getWhetherDynamicScheme()) && Boolean.TRUE.equals(atktProcessForDynamic)) {
				updateCourseVariantEventMapping(evaluationPlanId, equiEvent.getId(), EvaluationPlanStatusEnum.STAUS_PENDING.toValue(),
						evaluationPlan, evaluationSequence, repeatEvent.getId());
			} else if (Boolean.FALSE.equals(evaluationPlan.getWhetherDynamicScheme())) {
				updateCourseVariantEventMapping(evaluationPlanId, equiEvent.getId(), EvaluationPlanStatusEnum.STAUS_PENDING.toValue(),
						null, null, null);
			}
			// Registering the event lets later rows for the same repeated event take the
			// known-equivalent path.
			equivalantEvants.put(repeatEvent.getId(), equiEvent);
		}
		return eventAlreadyExist;
	}

	/**
	 * Start of the day after the planned date, in the server's default time zone, so an afternoon
	 * planned time becomes midnight of the next day and the time of day is lost. The planned date
	 * must be set.
	 */
	private Date plusOneDate(EvaluationSequenceDetail equiEvent) {
		Date currentDate = equiEvent.getPlannedDate();
		LocalDate localDate = currentDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
		LocalDate newDate = localDate.plusDays(1);
		return Date.from(newDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	/**
	 * Creates one attended, show-in-marksheet result for the student on the equivalent event,
	 * unless the result key is already in equiResultData or the student has a mark entry at this
	 * level (a null map skips that test). The key is added after saving, so the same student is
	 * not mapped twice in one run.
	 */
	private void repeatStudentMapping(Admission admission, CourseVariant courseVariant, ProgramBatchPeriodConfiguration period,
			Section section, EvaluationSequenceDetail evaluationSequenceDetail, Set<String> equiResultData,
			Map<String, Boolean> markEntryCheckMap) {
		String resultKey = admission.getId() + "-" + evaluationSequenceDetail.getId() + "-" + courseVariant.getId() + "-"
				+ section.getId() + "-" + period.getId();
		String key = admission.getId() + "-" + courseVariant.getId() + "-" + section.getId() + "-" + period.getId();
		if (!equiResultData.contains(resultKey)
				&& (markEntryCheckMap == null || !markEntryCheckMap.containsKey(key))) {
			ExaminationResult examinationResult = new ExaminationResult();
			examinationResult.setAdmission(admission);
			examinationResult.setEvaluationSequenceDetail(evaluationSequenceDetail);
			examinationResult.setCourseVariant(courseVariant);
			examinationResult.setSection(section);
			examinationResult.setPeriod(period);
			examinationResult.setWhetherRevaluation(false);
			examinationResult.setWhetherExamAttended(true);
			examinationResult.setWhetherShowInMarksheet(true);
			List<ExaminationResult> list = new ArrayList<>();
			list.add(examinationResult);
			examinationResultService.saveExamResult(list);
			equiResultData.add(resultKey);
		}
	}

	/**
	 * Sub type counterpart of typeLevelRepetition, with the drool at SUBTYPE_LEVEL and per-row
	 * status and subminimum maps. For non-detained ranks without an ATKT-pass type rank, fail
	 * values are pushed to the type rank, the plan rank and the enrollment. Each step is blocked
	 * by moderation points on the lower ranks.
	 */
	private void subTypeLevelRepetition(List<EvaluationPlanLevelTwoRank> allStudentSubTypeData, String gradeType,
			List<Grade> grades, String markToGradeType, List<Grade> markToGradeList,
			Map<Long, EvaluationSequenceDetail> equivalantEvants, Set<String> equiResultData,
			Map<String, ProgramBatchCourseParam> paramMap, Map<String, ExamEventDynamicModel> dynamicEventMap,
			String levelType) {

		Set<Long> admissionIds = new HashSet<>(allStudentSubTypeData.size());
		Set<Long> subTypeIds = new HashSet<>(allStudentSubTypeData.size());
		Set<Long> courseVariantIds = new HashSet<>(allStudentSubTypeData.size());
		Set<Long> sectionIds = new HashSet<>(allStudentSubTypeData.size());
		Set<Long> periodIds = new HashSet<>(allStudentSubTypeData.size());
		Map<String, Boolean> subTypeMarkEntryCheckMap = new HashMap<>();
		if (allStudentSubTypeData != null && !allStudentSubTypeData.isEmpty()) {
			allStudentSubTypeData.forEach(model -> {
				admissionIds.add(model.getAdmission().getId());
				subTypeIds.add(model.getEvaluationPlanLevelTwo().getId());
				courseVariantIds.add(model.getCourseVariant().getId());
				periodIds.add(model.getPeriod().getId());
				sectionIds.add(model.getSection().getId());
			});
		}
		List<EvaluationStudentRemarkModel> resultForCheckMarkEntry = examinationResultDAO
				.findResultForCheckMarkEntry(admissionIds, courseVariantIds, periodIds, sectionIds, levelType, null,
						subTypeIds, null);
		resultForCheckMarkEntry.stream().forEach(model -> {
			String key = model.getAdmissionId() + "-" + model.getCourseVariantId() + "-" + model.getSectionId() + "-"
					+ model.getPeriodId();
			if (!subTypeMarkEntryCheckMap.containsKey(key)) {
				subTypeMarkEntryCheckMap.put(key, true);
			}
		});
		for (EvaluationPlanLevelTwoRank rank : allStudentSubTypeData) {
			EvaluationPlanLevelTwo subType = rank.getEvaluationPlanLevelTwo();
			EvaluationPlanLevelOne type = subType.getEvaluationPlanLevelOne();
			EvaluationPlan plan = type.getEvaluationPlan();
			CourseVariant courseVariant = rank.getCourseVariant();
			ProgramBatchPeriodConfiguration period = rank.getPeriod();
			Section section = rank.getSection();
			Admission admission = rank.getAdmission();
			EvaluationSequenceDetail repeatEvent = null;
			// Created per row, so one student's drool outcomes cannot reach another student's plan
			// calculation.
			Map<String, Boolean> statusMap = new HashMap<>();
			Map<String, Boolean> SubminimumStatusMap = new HashMap<>();
			if (subType.getRepetitionType() != null
					&& subType.getRepetitionType().equals(RepetitionTypeEnum.EVENT_LEVEL)) {
				/**
				 * Subtype level repeat
				 */
				repeatEvent = subType.getRepeatedEvent();
				EvaluationSequence evaluationSequence = repeatEvent.getEvaluationSequence();
				/**
				 * For exam event creation(dynamic detail creation) on atkt process
				 */
				Boolean atktProcessForDynamic = false;
				List<EvaluationSequenceDetail> evaluationSequenceDetailList = evaluationSequenceDetailDAO
						.findAllEvalSeqDetailByEvalSeq(evaluationSequence.getId());
				if (Boolean.TRUE.equals(plan.getWhetherDynamicScheme())) {
					Double eventWeightage = evaluationSequenceDetailList.stream().mapToDouble(f -> f.getWeightage())
							.sum() / evaluationSequenceDetailList.size();
					if (eventWeightage <= evaluationSequence.getEvalSequenceWeightage()) {
						atktProcessForDynamic = true;
					}
				}

				ExamAtktDroolService droolService = null;
				if (plan.getDroolRule() != null && plan.getDroolRule().getDroolCode() != null) {
					droolService = examAtktDroolInjector.getDroolService(plan.getDroolRule().getDroolCode());
				}
				boolean status = true;
				if (droolService != null) {
					String currentLevel = "SUBTYPE_LEVEL";
					if (droolService.supportsLevel(currentLevel)) {
						status = droolService.executeDrool(type, plan, subType, rank, repeatEvent, courseVariant,
								period, section, admission, statusMap, SubminimumStatusMap, evaluationSequenceDetailList);
					}
				}
				/**
				 * Check whether a result entry for ATKT already exists for the repeated event
				 */
				boolean eventMarkEntryStatus = examinationResultExtendedDAO.findResultEntryForATKT(admission.getId(),
						courseVariant.getId(), period.getId(), section.getId(), repeatEvent.getId());
				if (status && !eventMarkEntryStatus) {
					String mainEventKey = buildEventKey(repeatEvent.getId(), courseVariant.getId(), section.getId(),
							period.getId());
					if (equivalantEvants.containsKey(repeatEvent.getId())) {
						// Creating student result entry on the equivalent event
						// if not already exist
						String repeatEventKey = buildEventKey(equivalantEvants.get(repeatEvent.getId()).getId(),
								courseVariant.getId(), section.getId(), period.getId());
						repeatStudentMapping(admission, courseVariant, period, section,
								equivalantEvants.get(repeatEvent.getId()), equiResultData, subTypeMarkEntryCheckMap);
						if (atktProcessForDynamic && !dynamicEventMap.containsKey(repeatEventKey)) {
							createAndSaveExamEventDetail(equivalantEvants.get(repeatEvent.getId()).getId(),
									courseVariant.getId(), period.getId(), section.getId(),
									dynamicEventMap.get(mainEventKey));
						}
					} else {
						createEquivalantEvent(repeatEvent, equivalantEvants, plan.getId(), plan, evaluationSequence,
								atktProcessForDynamic, evaluationSequenceDetailList);
						EvaluationSequenceDetail equivalentEvent = evaluationSequenceDetailDAO
								.findEquivalentEvent(repeatEvent.getId());
						if (equivalentEvent != null) {
							repeatStudentMapping(admission, courseVariant, period, section, equivalentEvent, equiResultData,
									subTypeMarkEntryCheckMap);
						}
					}
				}
			}
			if (rank.getStatus() != null
					&& !ExamResultStatusEnum.DETAIN.toValue().equalsIgnoreCase(rank.getStatus())) {
				EvaluationPlanLevelOneRank typeRank = evaluationPlanLevelOneRankDAO.findAllRecordBasedOnAdmissionIdAndLevelOneId(type.getId(), admission.getId(), section.getId(), courseVariant.getId(), period.getId());
				MarkSheet typeMarksheet = markSheetDAO.findPriviousRecord(admission.getId(), null, null, type.getId(), null, section.getId(), courseVariant.getId());
				// An ATKT-passed type rank stops all propagation for this row.
				EvaluationPlanLevelOneRank typeRankAtktPass = evaluationPlanLevelOneRankDAO.findAllRecordBasedOnAdmissionIdAndLevelOneIdATKTPass(type.getId(), admission.getId(), section.getId(), courseVariant.getId(), period.getId());
				/**
				 * ATKT process calculation is here
				 */
				if (typeRankAtktPass == null) {
					if (typeRank != null && typeMarksheet != null && rank != null && rank.getModerationPoints() == null) {
						typeLevelCalculation(subType.getMarksOrGrade(), subType.getFailMarksGradeToBeAwarded(), type,
								gradeType, grades, markToGradeType, markToGradeList, typeRank,
								typeMarksheet);
					}
					EvaluationPlanRank planRank = evaluationPlanRankDAO.findAllRecordBasedOnAdmissionIdAndPlanId(
							plan.getId(), admission.getId(), section.getId(), courseVariant.getId(),
							period.getId());
					MarkSheet planMarksheet = markSheetDAO.findPriviousRecord(admission.getId(), null, null, null, plan.getId(), section.getId(), courseVariant.getId());
					// The plan step needs both the sub type rank and the type rank to be free of
					// moderation points.
					if (planRank != null && planMarksheet != null && typeRank != null && typeRank.getModerationPoints() == null && rank != null && rank.getModerationPoints() == null) {
						planLevelCalculation(subType.getMarksOrGrade(), subType.getFailMarksGradeToBeAwarded(),
								plan, courseVariant, gradeType, grades, markToGradeType, markToGradeList, repeatEvent, planRank, planMarksheet, paramMap, statusMap, SubminimumStatusMap, null);
					}
					/**
					 * Enrollment level calculation
					 */
					if (typeRank != null && typeRank.getModerationPoints() == null && rank != null && rank.getModerationPoints() == null) {
						StudentCourseEnrollment enrollment = studentCourseEnrollmentDAO
								.findByAdmissionVariantPeriodId(admission.getId(), courseVariant.getId(), period.getId(), section.getId());
						if (enrollment != null) {
							enrollmentLevelCalculation(subType.getMarksOrGrade(), subType.getFailMarksGradeToBeAwarded(), courseVariant,
									markToGradeType, markToGradeList, enrollment);
						}
					}
				}
			}
		}
	}


	/**
	 * Method counterpart, with the drool at METHOD_LEVEL and no status maps. For each non-detained
	 * method rank, fail values go to the sub type, type and plan ranks in turn, each requiring the
	 * ranks below it to be unmoderated. There is no ATKT-pass check here, and the enrollment is
	 * updated whenever one exists, whatever the moderation points.
	 */
	private void methodLevelRepetition(List<EvaluationSequenceRank> allStudentMethodData, String gradeType, List<Grade> grades, String markToGradeType, List<Grade> markToGradeList, final Map<Long, EvaluationSequenceDetail> equivalantEvants, Set<String> equiResultData, Map<String, ProgramBatchCourseParam> paramMap,Map<String, ExamEventDynamicModel> dynamicEventMap, String levelType) {
		Set<Long> admissionIds = new HashSet<>(allStudentMethodData.size());
		Set<Long> methodIds = new HashSet<>(allStudentMethodData.size());
		Set<Long> courseVariantIds = new HashSet<>(allStudentMethodData.size());
		Set<Long> sectionIds = new HashSet<>(allStudentMethodData.size());
		Set<Long> periodIds = new HashSet<>(allStudentMethodData.size());

		Map<String, Boolean> markEntryCheckMap = new HashMap<String, Boolean>();
		if (allStudentMethodData != null && !allStudentMethodData.isEmpty()) {
			allStudentMethodData.forEach(model -> {
				admissionIds.add(model.getAdmission().getId());
				methodIds.add(model.getEvaluationSequence().getId());
				courseVariantIds.add(model.getCourseVariant().getId());
				periodIds.add(model.getPeriod().getId());
				sectionIds.add(model.getSection().getId());

			});
		}

		// Mark entries at method level for the collected method ids.
		List<EvaluationStudentRemarkModel> resultForCheckMarkEntry = examinationResultDAO.findResultForCheckMarkEntry(admissionIds,courseVariantIds, periodIds, sectionIds, levelType, methodIds, null, null);
		resultForCheckMarkEntry.stream().forEach(model -> {
			String key = model.getAdmissionId() + "-" + model.getCourseVariantId() + "-"  + model.getSectionId() + "-" + model.getPeriodId();
			if(!markEntryCheckMap.containsKey(key)) {
				markEntryCheckMap.put(key, true);
			}
		});

		for (EvaluationSequenceRank rank : allStudentMethodData) {
			EvaluationSequence method = rank.getEvaluationSequence();
			EvaluationPlanLevelTwo subType = method.getEvaluationPlanLevelTwo();
			EvaluationPlanLevelOne type = subType.getEvaluationPlanLevelOne();
			EvaluationPlan plan = type.getEvaluationPlan();
			CourseVariant courseVariant = rank.getCourseVariant();
			ProgramBatchPeriodConfiguration period = rank.getPeriod();
			Section section = rank.getSection();
			Admission admission = rank.getAdmission();

			EvaluationSequenceDetail repeatEvent = null;

			if (method.getRepetitionType() != null && method.getRepetitionType().equals(RepetitionTypeEnum.EVENT_LEVEL)) {
				repeatEvent = method.getRepeatedEvent();
				EvaluationSequence evaluationSequence = repeatEvent.getEvaluationSequence();
				Boolean atktProcessForDynamic=false;
				List<EvaluationSequenceDetail> evaluationSequenceDetailList = evaluationSequenceDetailDAO.findAllEvalSeqDetailByEvalSeq(evaluationSequence.getId());
				if(Boolean.TRUE.equals(plan.getWhetherDynamicScheme())) {
					 Double eventWeightage = (evaluationSequenceDetailList.stream().mapToDouble(f-> f.getWeightage()).sum()/evaluationSequenceDetailList.size());
					if(eventWeightage<=evaluationSequence.getEvalSequenceWeightage()) {
						atktProcessForDynamic=true;
					}
				}
				
				ExamAtktDroolService droolService = null;
				if(plan.getDroolRule() != null && plan.getDroolRule().getDroolCode() != null)
					droolService = examAtktDroolInjector.getDroolService(plan.getDroolRule().getDroolCode());
				
				boolean status = true;
				if(droolService != null) {
					String currentLevel = "METHOD_LEVEL";
					if(droolService.supportsLevel(currentLevel)) {
						status = droolService.executeDrool(type , plan , subType , null , repeatEvent , courseVariant , period , section , admission , null , null , evaluationSequenceDetailList);
					}
				}
				
				boolean eventMarkEntryStatus = this.examinationResultExtendedDAO.findResultEntryForATKT(admission.getId(), courseVariant.getId(), period.getId(), section.getId(), repeatEvent.getId());
				if(status && !eventMarkEntryStatus) {					
					String mainEventKey = buildEventKey(repeatEvent.getId(),courseVariant.getId(),section.getId(),period.getId());
					if(equivalantEvants.containsKey(repeatEvent.getId())) {
						String repeatEventKey = buildEventKey(equivalantEvants.get(repeatEvent.getId()).getId(),courseVariant.getId(),section.getId(),period.getId());
						repeatStudentMapping(admission,courseVariant,period,section,equivalantEvants.get(repeatEvent.getId()),equiResultData,markEntryCheckMap);
						if(atktProcessForDynamic && !dynamicEventMap.containsKey(repeatEventKey)) {
							createAndSaveExamEventDetail(equivalantEvants.get(repeatEvent.getId()).getId(),courseVariant.getId(),period.getId(),section.getId(),dynamicEventMap.get(mainEventKey));
						}
					}else {
						createEquivalantEvent(repeatEvent, equivalantEvants, plan.getId(), plan,evaluationSequence,atktProcessForDynamic,evaluationSequenceDetailList);
						EvaluationSequenceDetail equivalentEvent = evaluationSequenceDetailDAO.findEquivalentEvent(repeatEvent.getId());
						if(equivalentEvent != null) {
							repeatStudentMapping(admission, courseVariant, period, section, equivalentEvent,equiResultData,markEntryCheckMap);
						}
					}
				}
			}

			if (rank.getStatus() != null && !ExamResultStatusEnum.DETAIN.toValue().equalsIgnoreCase(rank.getStatus())) {

				EvaluationPlanLevelTwoRank subTypeRank = evaluationPlanLevelTwoRankDAO.findAllRecordBasedOnAdmissionIdAndLevelTwoId(subType.getId() , admission.getId() , section.getId() , courseVariant.getId() , period.getId());
				MarkSheet  subTyprMarksheet = markSheetDAO.findPriviousRecord(admission.getId() , null , subType.getId() , null , null, section.getId(), courseVariant.getId());
				if(subTypeRank != null && subTyprMarksheet != null && rank != null && rank.getModerationPoints() == null) {
					subTypeLevelCalculation(method.getMarksOrGrade(), method.getFailMarksGradeToBeAwarded(), subType, gradeType, grades, markToGradeType, markToGradeList, subTypeRank, subTyprMarksheet);
				}


				EvaluationPlanLevelOneRank typeRank = evaluationPlanLevelOneRankDAO.findAllRecordBasedOnAdmissionIdAndLevelOneId(type.getId() , admission.getId() , section.getId() , courseVariant.getId() , period.getId());
				MarkSheet typeMarksheet = markSheetDAO.findPriviousRecord(admission.getId() , null , null , type.getId() , null, section.getId(), courseVariant.getId());
				if(typeRank != null && typeMarksheet != null && rank != null && rank.getModerationPoints() == null && 
						subTypeRank != null && subTypeRank.getModerationPoints() == null) {
					typeLevelCalculation(method.getMarksOrGrade(), method.getFailMarksGradeToBeAwarded(), type, gradeType, grades, markToGradeType, markToGradeList, typeRank, typeMarksheet);
				}


				EvaluationPlanRank planRank = evaluationPlanRankDAO.findAllRecordBasedOnAdmissionIdAndPlanId(plan.getId() , admission.getId() , section.getId() , courseVariant.getId() , period.getId());
				MarkSheet planMarksheet = markSheetDAO.findPriviousRecord(admission.getId() , null , null , null , plan.getId(), section.getId(), courseVariant.getId());
				if(planRank != null && planMarksheet != null &&  rank != null && rank.getModerationPoints() == null && 
						subTypeRank != null && subTypeRank.getModerationPoints() == null && typeRank != null && typeRank.getModerationPoints() == null) {
					planLevelCalculation(method.getMarksOrGrade(), method.getFailMarksGradeToBeAwarded(), plan, courseVariant, gradeType, grades, markToGradeType, markToGradeList, repeatEvent, planRank, planMarksheet, paramMap,null,null,null);
				}

				StudentCourseEnrollment enrollment = studentCourseEnrollmentDAO.findByAdmissionVariantPeriodId(admission.getId(), courseVariant.getId(), period.getId(),section.getId());
				if(enrollment != null) {
					enrollmentLevelCalculation(method.getMarksOrGrade(), method.getFailMarksGradeToBeAwarded(), courseVariant, markToGradeType, markToGradeList, enrollment);
				}


			}
		}

	}

	/**
	 * Event counterpart, working on examination results: an EVENT_LEVEL event is its own repeated
	 * event, and no mark-entry or ATKT-entry test is made before mapping. Non-detained results
	 * then push fail values to the method, sub type, type and plan ranks and the enrollment, each
	 * level requiring the ranks below it to be unmoderated.
	 */
	private void eventLevelRepetition(List<ExaminationResult> allStudentEventData, String gradeType, List<Grade> grades, String markToGradeType, List<Grade> markToGradeList, final Map<Long, EvaluationSequenceDetail> equivalantEvants, Set<String> equiResultData, Map<String, ProgramBatchCourseParam> paramMap, Map<String, ExamEventDynamicModel> dynamicEventMap) {
		for (ExaminationResult examinationResult : allStudentEventData) {
			EvaluationSequenceDetail event = examinationResult.getEvaluationSequenceDetail();
			EvaluationSequence method = event.getEvaluationSequence();
			EvaluationPlanLevelTwo subType = method.getEvaluationPlanLevelTwo();
			EvaluationPlanLevelOne type = subType.getEvaluationPlanLevelOne();
			EvaluationPlan plan = type.getEvaluationPlan();
			CourseVariant courseVariant = examinationResult.getCourseVariant();
			ProgramBatchPeriodConfiguration period = examinationResult.getPeriod();
			Section section = examinationResult.getSection();
			Admission admission = examinationResult.getAdmission();

			EvaluationSequenceDetail repeatEvent = null;
			if (event.getRepetitionType() != null && event.getRepetitionType().equals(RepetitionTypeEnum.EVENT_LEVEL)) {
				// The repeated event is the result's own event.
				repeatEvent = examinationResult.getEvaluationSequenceDetail();
				EvaluationSequence evaluationSequence = repeatEvent.getEvaluationSequence();
				Boolean atktProcessForDynamic=false;
				List<EvaluationSequenceDetail> evaluationSequenceDetailList = evaluationSequenceDetailDAO.findAllEvalSeqDetailByEvalSeq(evaluationSequence.getId());
				if(Boolean.TRUE.equals(plan.getWhetherDynamicScheme())) {
					 Double eventWeightage = (evaluationSequenceDetailList.stream().mapToDouble(f-> f.getWeightage()).sum()/evaluationSequenceDetailList.size());
					if(eventWeightage <= evaluationSequence.getEvalSequenceWeightage()) {
						atktProcessForDynamic=true;
					}
				} 
				
				ExamAtktDroolService droolService = null;
				if(plan.getDroolRule() != null && plan.getDroolRule().getDroolCode() != null)
					droolService = examAtktDroolInjector.getDroolService(plan.getDroolRule().getDroolCode());
				
				boolean status = true;
				if(droolService != null) {
					String currentLevel = "EVENT_LEVEL";
					if(droolService.supportsLevel(currentLevel)) {
						status = droolService.executeDrool(type , plan , subType , null , repeatEvent , courseVariant , period , section , admission , null , null , evaluationSequenceDetailList);
					}
				}
				
				if(status) {					
					String mainEventKey = buildEventKey(repeatEvent.getId(),courseVariant.getId(),section.getId(),period.getId());
					if(equivalantEvants.containsKey(repeatEvent.getId())) {
						String repeatEventKey = buildEventKey(equivalantEvants.get(repeatEvent.getId()).getId(),courseVariant.getId(),section.getId(),period.getId());
						repeatStudentMapping(admission,courseVariant,period,section,equivalantEvants.get(repeatEvent.getId()),equiResultData,null);
						if(atktProcessForDynamic && !dynamicEventMap.containsKey(repeatEventKey)) {
							createAndSaveExamEventDetail(equivalantEvants.get(repeatEvent.getId()).getId(),courseVariant.getId(),period.getId(),section.getId(),dynamicEventMap.get(mainEventKey));
						}
					}else {
						createEquivalantEvent(repeatEvent, equivalantEvants, plan.getId(), plan,evaluationSequence,atktProcessForDynamic,evaluationSequenceDetailList);
						EvaluationSequenceDetail equivalentEvent = evaluationSequenceDetailDAO.findEquivalentEvent(repeatEvent.getId());
						if(equivalentEvent != null) {
							repeatStudentMapping(admission, courseVariant, period, section, equivalentEvent,equiResultData,null);
						}
					}
				}
			}

			if (examinationResult.getStatus() != null && !ExamResultStatusEnum.DETAIN.toValue().equalsIgnoreCase(examinationResult.getStatus())) {

				EvaluationSequenceRank methodRank = evaluationSequenceRankDAO.findAllRecordBasedOnAdmissionIdAndMethodId(method.getId() , admission.getId() , section.getId() , courseVariant.getId() , period.getId());
				MarkSheet  methodMarksheet = markSheetDAO.findPriviousRecord(admission.getId() , method.getId() , null , null , null,  section.getId(), courseVariant.getId());
				// The method step has no moderation check of its own; the levels above require the
				// method rank to be unmoderated.
				if(methodRank != null && methodMarksheet != null) {
					methodLevelCalculation(event.getMarksOrGrade(), event.getFailMarksGradeToBeAwarded(), method, gradeType, grades, markToGradeType, markToGradeList, methodRank, methodMarksheet);
				}

				EvaluationPlanLevelTwoRank subTypeRank = evaluationPlanLevelTwoRankDAO.findAllRecordBasedOnAdmissionIdAndLevelTwoId(subType.getId() , admission.getId() , section.getId() , courseVariant.getId() , period.getId());
				MarkSheet  subTyprMarksheet = markSheetDAO.findPriviousRecord(admission.getId() , null , subType.getId() , null , null, section.getId(), courseVariant.getId());
				if(subTypeRank != null && subTyprMarksheet != null && methodRank != null && methodRank.getModerationPoints() == null) {
					subTypeLevelCalculation(event.getMarksOrGrade(), event.getFailMarksGradeToBeAwarded(), subType, gradeType, grades, markToGradeType, markToGradeList, subTypeRank, subTyprMarksheet);
				}


				EvaluationPlanLevelOneRank typeRank = evaluationPlanLevelOneRankDAO.findAllRecordBasedOnAdmissionIdAndLevelOneId(type.getId() , admission.getId() , section.getId() , courseVariant.getId() , period.getId());
				MarkSheet typeMarksheet = markSheetDAO.findPriviousRecord(admission.getId() , null , null , type.getId() , null, section.getId(), courseVariant.getId());
				if( typeRank != null && typeMarksheet != null && methodRank != null && methodRank.getModerationPoints() == null && 
						subTypeRank != null && subTypeRank.getModerationPoints() == null) {
					typeLevelCalculation(event.getMarksOrGrade(), event.getFailMarksGradeToBeAwarded(), type, gradeType, grades, markToGradeType, markToGradeList, typeRank, typeMarksheet);
				}


				EvaluationPlanRank planRank = evaluationPlanRankDAO.findAllRecordBasedOnAdmissionIdAndPlanId(plan.getId() , admission.getId() , section.getId() , courseVariant.getId() , period.getId());
				MarkSheet planMarksheet = markSheetDAO.findPriviousRecord(admission.getId() , null , null , null , plan.getId(), section.getId(), courseVariant.getId());
				if(planRank != null &&
						planMarksheet != null &&  methodRank != null && methodRank.getModerationPoints() == null && 
						subTypeRank != null && subTypeRank.getModerationPoints() == null && typeRank != null && typeRank.getModerationPoints() == null) {
					planLevelCalculation(event.getMarksOrGrade(), event.getFailMarksGradeToBeAwarded(), plan, courseVariant, gradeType, grades, markToGradeType, markToGradeList, repeatEvent, planRank, planMarksheet, paramMap,null,null,null);
				}

				if(methodRank != null && methodRank.getModerationPoints() == null && 
						subTypeRank != null && subTypeRank.getModerationPoints() == null && 
						typeRank != null && typeRank.getModerationPoints() == null) {
					
					StudentCourseEnrollment enrollment = studentCourseEnrollmentDAO.findByAdmissionVariantPeriodId(admission.getId(), courseVariant.getId(), period.getId(),section.getId());
					if(enrollment != null) {
						enrollmentLevelCalculation(event.getMarksOrGrade(), event.getFailMarksGradeToBeAwarded(), courseVariant, markToGradeType, markToGradeList, enrollment);
					}

				}
			}
		}
	}

	/**
	 * Key joined with underscores: event 10, course variant 20, section 30 and period 40 give
	 * "10_20_30_40", and a null id becomes "null". The argument order puts section before period.
	 */
	private String buildEventKey(Long eventId,Long appearCourseId, Long sectionId, Long periodId) {
		return String.valueOf(eventId)+"_"+String.valueOf(appearCourseId)+"_"+String.valueOf(sectionId)+"_"+String.valueOf(periodId);
	}

	/**
	 * Saves a PENDING " - ATKT" exam event detail for the given event, copied from the model; it
	 * needs all four ids and the model. Min marks present selects mark limits, otherwise grade
	 * limits. The section and period arguments only gate the save.
	 */
	private void createAndSaveExamEventDetail(Long eventId,Long appearCourseId, Long sectionId, Long periodId, ExamEventDynamicModel model) {
		if(eventId != null && appearCourseId != null && sectionId != null && periodId != null && model != null) {
			EvaluationSequenceDetail repeatEvent = new EvaluationSequenceDetail();
			repeatEvent.setId(eventId);
			EvaluationTypeCourse evaluationTypeCourse = new EvaluationTypeCourse();
			evaluationTypeCourse.setId(model.getEvaluationTypeCourseId());
			ExamEventDetail examEventDetail = new ExamEventDetail();
			examEventDetail.setEvaluationSequenceDetail(repeatEvent);
			examEventDetail.setEvaluationTypeCourse(evaluationTypeCourse);
			examEventDetail.setEventName(Optional.ofNullable(model.getEventName()).orElse("")+" - ATKT");
			examEventDetail.setExamStatus(PendingCompletedStatusEnum.PENDING);
			if(model.getMinMarks() != null) {
				examEventDetail.setMinMarks(model.getMinMarks());
				examEventDetail.setMaxMarks(model.getMaxMarks());
			}else {
				examEventDetail.setMinGrade(model.getMinGrade());
				examEventDetail.setMaxGrade(model.getMaxGrade());
			}
			examEventDetail.setWeightage(model.getWeightage());
			examEventDetail.setUserDefinedWeighting(model.getUserDefinedWeighting());
			examEventDetailDAO.create(examEventDetail);
		}
	}


	/**
	 * Marks the enrollment failed and not passed, and sets marks obtained: the fail grade for
	 * grade-based rows; for mark-based rows on grade courses, the grade whose range covers the
	 * fail marks; otherwise only the flags change. Nothing happens without a course variant.
	 */
	private void enrollmentLevelCalculation(String marksOrGrade, String failMarksOrGrade, CourseVariant courseVariant,
			   String markToGradeType, List<Grade> markToGradeList,StudentCourseEnrollment enrollment)
	  {
		if (courseVariant != null) {
		Course course = courseVariant.getCourse();
		String courseGradeType;
		if(marksOrGrade.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue()))
		 {
			enrollment.setMarksObtained(failMarksOrGrade);
			enrollment.setWhetherFailed(true);
			enrollment.setWhetherPassed(false);
			studentCourseEnrollmentDAO.update(enrollment);	
		 }
		 else {
		
				if(course.getCourseMarksGrades().equalsIgnoreCase("G") || course.getCourseMarksGrades().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
				
					// Queries again when the cached list is empty or belongs to another grade
					// type; the parameters are local copies, so the result is not kept for the
					// next call.
					if (markToGradeList == null || markToGradeList.isEmpty() ||markToGradeType == null || !markToGradeType.equalsIgnoreCase(course.getCourseGradeType()) ) {
						courseGradeType = course.getCourseGradeType();
						markToGradeType=courseGradeType;
						// failMarksOrGrade must parse as a float on this path.
						markToGradeList = gradeDAO.findAllGradesByRange(courseGradeType, Float.parseFloat(failMarksOrGrade));
					}
					if (markToGradeList != null && !markToGradeList.isEmpty()) {
						enrollment.setMarksObtained(markToGradeList.get(0).getGradeName());
					}
					enrollment.setWhetherFailed(true);
					enrollment.setWhetherPassed(false);
					studentCourseEnrollmentDAO.update(enrollment);
				}	
				else
				{
				enrollment.setWhetherFailed(true);
				enrollment.setWhetherPassed(false);
				studentCourseEnrollmentDAO.update(enrollment);
				}
			}
		}
	  }

	/**
	 * Forces a plan rank and its mark sheet to the repeated (fail) result. The fail event or
	 * course variant is always set on the object; the rest runs only for non-dynamic plans. Course
	 * rows take grades from the course parameters and then apply drool-code-specific statuses.
	 * Rows without a course use the plan's grade settings and end as FAIL, or as ABS when the
	 * plan's status is ABS.
	 */
	private void planLevelCalculation(String marksOrGrade, String failMarksOrGrade, EvaluationPlan plan,
			CourseVariant courseVariant, String gradeType, List<Grade> grades, String markToGradeType,
		List<Grade> markToGradeList, EvaluationSequenceDetail repeatEvent, EvaluationPlanRank planRank, MarkSheet m,Map<String, ProgramBatchCourseParam> paramMap,Map<String, Boolean> statusMap, Map<String, Boolean> SubminimumStatusMap,Boolean status)
	 {
		
		// With a repeated event, the failure is tied to that event and the course variant is
		// cleared; otherwise the course variant is recorded.
		if (repeatEvent != null) {
		planRank.setFailEvent(repeatEvent);
		planRank.setFailCourseVariant(null);
		}
		else {
		planRank.setFailCourseVariant(courseVariant);
		}
		// Dynamic plans stop here, without saving.
		if(Boolean.FALSE.equals(planRank.getEvaluationPlan().getWhetherDynamicScheme()))
		{
		String DroolCode=null;
		if(plan.getDroolRule()!=null)
			DroolCode=plan.getDroolRule().getDroolCode();
		
		if (courseVariant != null && courseVariant.getId()!=null) {
		Course course = courseVariant.getCourse();
		// Parameter key "courseVariant-period-section", as built by getParamKey; the row's
		// parameters must exist.
		ProgramBatchCourseParam param=paramMap.get(planRank.getCourseVariant().getId()+"-"+planRank.getPeriod().getId()+"-"+planRank.getSection().getId());
		// Status maps from the sub type drool use underscores:
		// "admission_courseVariant_period_section".
		String uniqueKey=planRank.getAdmission().getId()+"_"+planRank.getCourseVariant().getId()+"_"+planRank.getPeriod().getId()+"_"+planRank.getSection().getId();
		boolean SubminimumStatusMapContainsKey = SubminimumStatusMap != null && !SubminimumStatusMap.isEmpty() && SubminimumStatusMap.containsKey(uniqueKey);
		
		// Grade-marked rule: the fail grade named by failMarksOrGrade in the course grade type
		// sets grade, point and their revised copies. The status depends on the plan's drool code,
		// and the mark sheet becomes FAIL.
		if (marksOrGrade.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
		if (gradeType == null || !gradeType.equalsIgnoreCase(param.getCourseGradeType())) {
		gradeType = param.getCourseGradeType();
		grades = gradeDAO.findAllGrades(failMarksOrGrade, gradeType,null, null, null);
		}
		if (grades != null && !grades.isEmpty()) {
		planRank.setGrade(grades.get(0).getGradeName());
		planRank.setGradePoint(grades.get(0).getGradePoint());
		planRank.setRevisedGrade(grades.get(0).getGradeName());
		planRank.setRevisedGradePoint(grades.get(0).getGradePoint());
		m.setGrade(grades.get(0).getGradeName());
		m.setGradePoint(grades.get(0).getGradePoint());
		}
		// The subminimum code sets Sub Minimum Fail, the resit-with-subminimum code leaves the
		// status to the helper below, and any other code sets FAIL. With no code the rank's status
		// is left unchanged.
		if(DroolCode!=null && DroolCode.equalsIgnoreCase("UWC_SUBMINIMUM_DROOL")) {
			planRank.setStatus("Sub Minimum Fail");
			planRank.setRevisedStatus("Sub Minimum Fail");
		}
		else if(DroolCode!=null && DroolCode.equalsIgnoreCase("UWC_RESIT_WITH_SUBMINIMUM_DROOL")) {
		}
		else if(DroolCode!=null) {
			planRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
			planRank.setRevisedStatus(ExamResultStatusEnum.FAIL.toValue());
		}
		m.setStatus(ExamResultStatusEnum.FAIL.toValue());
		updatePlanForUWCResitWithSubMinimumDrool(planRank, m, DroolCode, SubminimumStatusMapContainsKey);
		evaluationPlanRankDAO.update(planRank);
		markSheetDAO.update(m);
		} 
		else {
		// Mark-marked rule on a grade course: the grade covering the fail marks is used and the
		// status becomes FAIL, then RE when the sub type drool recorded this student in statusMap.
		if (course.getCourseMarksGrades().equalsIgnoreCase("G") || course.getCourseMarksGrades().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
		
		if (markToGradeList == null || markToGradeList.isEmpty() || markToGradeType == null || !markToGradeType.equalsIgnoreCase(param.getCourseGradeType())) {
		markToGradeType = param.getCourseGradeType();
		markToGradeList = gradeDAO.findAllGradesByRange(markToGradeType,Float.parseFloat(failMarksOrGrade));
		}
		if (markToGradeList != null && !markToGradeList.isEmpty()) {
		planRank.setGrade(markToGradeList.get(0).getGradeName());
		planRank.setGradePoint(markToGradeList.get(0).getGradePoint());
		planRank.setRevisedGrade(markToGradeList.get(0).getGradeName());
		planRank.setRevisedGradePoint(markToGradeList.get(0).getGradePoint());
		
		m.setGrade(markToGradeList.get(0).getGradeName());
		m.setGradePoint(markToGradeList.get(0).getGradePoint());
		}
		planRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
		planRank.setRevisedStatus(ExamResultStatusEnum.FAIL.toValue());
		m.setStatus(ExamResultStatusEnum.FAIL.toValue());
		boolean statusMapContainsKey = statusMap != null && !statusMap.isEmpty() && statusMap.containsKey(uniqueKey);
		// RE is shown while the revised status stays FAIL.
		if(statusMapContainsKey==true)
		{
			planRank.setStatus(ExamResultStatusEnum.RE.toValue());
			m.setStatus(ExamResultStatusEnum.RE.toValue());
			planRank.setRevisedStatus(ExamResultStatusEnum.FAIL.toValue());
		}
		else {
			if(DroolCode!=null && DroolCode.equalsIgnoreCase("UWC_SUBMINIMUM_DROOL")) {
				planRank.setStatus("Sub Minimum Fail");
				planRank.setRevisedStatus("Sub Minimum Fail");
			}
			else if(DroolCode!=null && DroolCode.equalsIgnoreCase("UWC_RESIT_WITH_SUBMINIMUM_DROOL")) {
			}
			else if(DroolCode!=null) {
				planRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
				m.setStatus(ExamResultStatusEnum.FAIL.toValue());
				planRank.setRevisedStatus(ExamResultStatusEnum.FAIL.toValue());
			}
		}
		updatePlanForUWCResitWithSubMinimumDrool(planRank, m, DroolCode, SubminimumStatusMapContainsKey);
		// The dual-fail-grade code with a true drool status replaces the grade name with "FX" and
		// leaves the grade point as found.
		if(DroolCode!=null && DroolCode.equalsIgnoreCase("ALTE_DUAL_FAIL_GRADE") && Boolean.TRUE.equals(status))
		{
			planRank.setGrade("FX");
			m.setGrade("FX");
		}
		// A plan status of ABS overrides everything above on both rank and mark sheet; the plan
		// status must not be null.
		if (plan.getStatus().equalsIgnoreCase("ABS")) {
			planRank.setStatus(plan.getStatus());
			m.setStatus(plan.getStatus());
			}
		evaluationPlanRankDAO.update(planRank);
		markSheetDAO.update(m);
		}
		else {
		// Mark-marked rule on a mark course: nothing is changed or saved once the plan's result is
		// declared.
		if(planRank.getEvaluationPlan().getResultCalculationStatus().equalsIgnoreCase("RESULT_DECLARED"))
		{
			
		}
		else {
			if(DroolCode!=null && DroolCode.equalsIgnoreCase("UWC_SUBMINIMUM_DROOL")) {
				// Subminimum code: ABS when the sub type named "Final Assessment" is Absent (set
				// on the rank only); otherwise Sub Minimum Fail on the rank, its revised status
				// and the mark sheet.
				NameValueModel model=evaluationPlanLevelTwoRankDAO.findEvaluationPlanLevelTwoRank(planRank.getCourseVariant().getId(), planRank.getAdmission().getId(), planRank.getPeriod().getId(), planRank.getSection().getId(), "Final Assessment");
				if(model!=null && "Absent".equalsIgnoreCase(model.getValue()))
				{
					planRank.setStatus("ABS");
				}
				else {
					planRank.setStatus("Sub Minimum Fail");
					planRank.setRevisedStatus("Sub Minimum Fail");
					m.setStatus("Sub Minimum Fail");
				}
				
			}
			else if(DroolCode!=null && DroolCode.equalsIgnoreCase("UWC_DNQ_RESULT_STATUS_DROOL")) {
				// The DNQ result-status code keeps the rank's current status and copies it to the
				// mark sheet and the revised status.
				planRank.setStatus(planRank.getStatus());
				m.setStatus(planRank.getStatus());
				planRank.setRevisedStatus(planRank.getStatus());
				
			}
			else if(DroolCode!=null && DroolCode.equalsIgnoreCase("UWC_RESIT_DROOL") && (planRank.getStatus().equalsIgnoreCase("ABS") || plan.getStatus().equalsIgnoreCase("ABS")))
			{
				// The resit code with an ABS status on the rank or the plan keeps ABS everywhere.
				planRank.setStatus("ABS");
				planRank.setRevisedStatus("ABS");
				m.setStatus("ABS");
			}
			else if(DroolCode!=null && DroolCode.equalsIgnoreCase("UWC_RESIT_WITH_SUBMINIMUM_DROOL")) {
			}
			else if(DroolCode!=null) {
				planRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
				planRank.setRevisedStatus(ExamResultStatusEnum.FAIL.toValue());
				m.setStatus(ExamResultStatusEnum.FAIL.toValue());
			}
			updatePlanForUWCResitWithSubMinimumDrool(planRank, m, DroolCode, SubminimumStatusMapContainsKey);
			evaluationPlanRankDAO.update(planRank);
			markSheetDAO.update(m);
		}
		
		}
		}
		} else if (marksOrGrade.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue()))
		{
		// No course variant: the plan's own grade type supplies the fail grade for grade-marked
		// rules.
		if (gradeType == null || !gradeType.equalsIgnoreCase(plan.getGradeType())) {
		gradeType = plan.getGradeType();
		grades = gradeDAO.findAllGrades(failMarksOrGrade, gradeType,null, null, null);
		}
		if (grades != null && !grades.isEmpty()) {
		planRank.setGrade(grades.get(0).getGradeName());
		planRank.setGradePoint(grades.get(0).getGradePoint());
		planRank.setRevisedGrade(grades.get(0).getGradeName());
		planRank.setRevisedGradePoint(grades.get(0).getGradePoint());
		m.setGrade(grades.get(0).getGradeName());
		m.setGradePoint(grades.get(0).getGradePoint());
		}
		// Credits become 0 only when a value exists; null stays null.
		planRank.setCourseCredit(planRank.getCourseCredit() != null ? 0F : null);
		if (plan.getStatus().equalsIgnoreCase("ABS")) {
		planRank.setStatus(plan.getStatus());
		m.setStatus(plan.getStatus());
		} else {
		planRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
		m.setStatus(ExamResultStatusEnum.FAIL.toValue());
		}
		evaluationPlanRankDAO.update(planRank);
		markSheetDAO.update(m);
		} else if (plan.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
		// Mark-marked rule on a grade-based plan: the grade covering the fail marks is used.
		if (markToGradeList == null || markToGradeList.isEmpty() || markToGradeType == null || !markToGradeType.equalsIgnoreCase(plan.getGradeType())) {
		markToGradeType = plan.getGradeType();
		markToGradeList = gradeDAO.findAllGradesByRange(markToGradeType, Float.parseFloat(failMarksOrGrade));
		}
		if (markToGradeList != null && !markToGradeList.isEmpty()) {
		planRank.setGrade(markToGradeList.get(0).getGradeName());
		planRank.setGradePoint(markToGradeList.get(0).getGradePoint());
		planRank.setRevisedGrade(markToGradeList.get(0).getGradeName());
		planRank.setRevisedGradePoint(markToGradeList.get(0).getGradePoint());
		m.setGrade(markToGradeList.get(0).getGradeName());
		m.setGradePoint(markToGradeList.get(0).getGradePoint());
		}
		planRank.setCourseCredit(planRank.getCourseCredit() != null ? 0F : null);
		if (plan.getStatus().equalsIgnoreCase("ABS")) {
		planRank.setStatus(plan.getStatus());
		m.setStatus(plan.getStatus());
		} else {
		planRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
		m.setStatus(ExamResultStatusEnum.FAIL.toValue());
		}
		evaluationPlanRankDAO.update(planRank);
		markSheetDAO.update(m);
		}
		else {
		// Otherwise only the status changes: ABS when the plan is ABS, FAIL otherwise.
		if (plan.getStatus().equalsIgnoreCase("ABS"))
		{
		planRank.setStatus(plan.getStatus());
		m.setStatus(plan.getStatus());
		}
		else
		{
		planRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
		m.setStatus(ExamResultStatusEnum.FAIL.toValue());
		}
		evaluationPlanRankDAO.update(planRank);
		markSheetDAO.update(m);
		}
		}
		}

	/**
	 * Applies only for the resit-with-subminimum code. When the student is in the subminimum map,
	 * DNQ and No Year Mark DNQ statuses are kept and copied to the mark sheet and revised status,
	 * and any other status becomes Sub Minimum Fail. Outside the map only the two DNQ statuses are
	 * copied, and other statuses stay as they are.
	 */
	private void updatePlanForUWCResitWithSubMinimumDrool(EvaluationPlanRank planRank,MarkSheet m,String DroolCode,boolean SubminimumStatusMapContainsKey )
	{
		if(DroolCode!=null && DroolCode.equalsIgnoreCase("UWC_RESIT_WITH_SUBMINIMUM_DROOL")) {
			if(SubminimumStatusMapContainsKey==true)
			{
				if(planRank.getStatus().equalsIgnoreCase("DNQ") || planRank.getStatus().equalsIgnoreCase("No Year Mark DNQ"))
				{
					if(planRank.getStatus().equalsIgnoreCase("DNQ")) 
					{
						planRank.setStatus("DNQ");
						m.setStatus("DNQ");
						planRank.setRevisedStatus("DNQ");
					}
					if(planRank.getStatus().equalsIgnoreCase("No Year Mark DNQ")) 
					{
						planRank.setStatus("No Year Mark DNQ");
						m.setStatus("No Year Mark DNQ");
						planRank.setRevisedStatus("No Year Mark DNQ");
					}
				}
				else
				{
					planRank.setStatus("Sub Minimum Fail");
					m.setStatus("Sub Minimum Fail");
					planRank.setRevisedStatus("Sub Minimum Fail");
				}
			}
			else
			{
				if(planRank.getStatus().equalsIgnoreCase("DNQ")) 
				{
					planRank.setStatus("DNQ");
					m.setStatus("DNQ");
					planRank.setRevisedStatus("DNQ");
				}
				if(planRank.getStatus().equalsIgnoreCase("No Year Mark DNQ")) 
				{
					planRank.setStatus("No Year Mark DNQ");
					m.setStatus("No Year Mark DNQ");
					planRank.setRevisedStatus("No Year Mark DNQ");
				}
			}
		}
	}

	/**
	 * Type-level ATKT fail, for non-dynamic plans only. Grade-marked rules take the fail grade in
	 * the type's grade type, mark-marked rules on grade-based types take the grade covering the
	 * fail marks, and others keep their grade. Every branch sets FAIL and saves the rank and mark
	 * sheet.
	 */
	private void typeLevelCalculation(String marksOrGrade, String failMarksOrGrade, EvaluationPlanLevelOne type, String gradeType, List<Grade> grades,
		  String markToGradeType, List<Grade> markToGradeList, EvaluationPlanLevelOneRank typeRank, MarkSheet m)
		
	 {
		if(Boolean.FALSE.equals(type.getEvaluationPlan().getWhetherDynamicScheme()))
		{
		if (marksOrGrade.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
		if (gradeType == null || !gradeType.equalsIgnoreCase(type.getGradeType())) {
		
		gradeType = type.getGradeType();
		grades = gradeDAO.findAllGrades(failMarksOrGrade, gradeType,null, null, null);
		}
		if (grades != null && !grades.isEmpty()) {
		typeRank.setGrade(grades.get(0).getGradeName());
		typeRank.setGradePoint(grades.get(0).getGradePoint());
		m.setGrade(grades.get(0).getGradeName());
		m.setGradePoint(grades.get(0).getGradePoint());
		}
		typeRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
		m.setStatus(ExamResultStatusEnum.FAIL.toValue());
		evaluationPlanLevelOneRankDAO.update(typeRank);
		markSheetDAO.update(m);
		}
		else if (type.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
		
		if (markToGradeList == null || markToGradeList.isEmpty() || markToGradeType == null || !markToGradeType.equalsIgnoreCase(type.getGradeType())) {
		markToGradeType = type.getGradeType();
		markToGradeList = gradeDAO.findAllGradesByRange(markToGradeType, Float.parseFloat(failMarksOrGrade));
		}
		if (markToGradeList != null && !markToGradeList.isEmpty()) {
		typeRank.setGrade(markToGradeList.get(0).getGradeName());
		typeRank.setGradePoint(markToGradeList.get(0).getGradePoint());
		m.setGrade(markToGradeList.get(0).getGradeName());
		m.setGradePoint(markToGradeList.get(0).getGradePoint());
		}
		typeRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
		m.setStatus(ExamResultStatusEnum.FAIL.toValue());
		evaluationPlanLevelOneRankDAO.update(typeRank);
		markSheetDAO.update(m);
		}
		else
		{
		typeRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
		m.setStatus(ExamResultStatusEnum.FAIL.toValue());
		evaluationPlanLevelOneRankDAO.update(typeRank);
		markSheetDAO.update(m);
		}	
		}
	}

	/**
	 * Sub type counterpart of typeLevelCalculation; the helpers below set the first grade, set
	 * FAIL and save.
	 */
	private void subTypeLevelCalculation(String marksOrGrade, String failMarksOrGrade,EvaluationPlanLevelTwo subType, String gradeType, List<Grade> grades, 
			String markToGradeType,List<Grade> markToGradeList,EvaluationPlanLevelTwoRank subTypeRank, MarkSheet marksheet)
	
	{
		if(Boolean.FALSE.equals(subType.getEvaluationPlanLevelOne().getEvaluationPlan().getWhetherDynamicScheme()))
		{
			if(marksOrGrade.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue()))
			{
				if(gradeType==null || !gradeType.equalsIgnoreCase(subType.getGradeType()))
				{ 
					gradeType=subType.getGradeType(); 
					grades=gradeDAO.findAllGrades(
							failMarksOrGrade, 
							gradeType,
							null, null, null);
				}
				
				if(grades!=null && !grades.isEmpty())
				{	
					updateGradeAndGradePointForLevelTwo( grades,  subTypeRank,  marksheet); 
				}
					setFailStatusInSubTypeRankATKT( subTypeRank,  marksheet); 
					updateLevelTwoRankAndMarksheet( subTypeRank,  marksheet);  
			} 
			else if(subType.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) 
			{
				if(markToGradeList==null || markToGradeList.isEmpty() || markToGradeType==null ||!markToGradeType.equalsIgnoreCase(subType.getGradeType())) 
				{
					markToGradeType=subType.getGradeType();
					markToGradeList=gradeDAO.findAllGradesByRange(markToGradeType,Float.parseFloat(failMarksOrGrade)); 
				}
				if(markToGradeList!=null && !markToGradeList.isEmpty()) 
				{
					updateGradeAndGradePointForLevelTwo( markToGradeList,  subTypeRank,  marksheet); 
				}
					setFailStatusInSubTypeRankATKT( subTypeRank,  marksheet); 
					updateLevelTwoRankAndMarksheet( subTypeRank,  marksheet);
				} 
				else
				{
					setFailStatusInSubTypeRankATKT( subTypeRank,  marksheet);
					updateLevelTwoRankAndMarksheet( subTypeRank,  marksheet);
				} 
			}
		}

	/**
	 * updating grade and grade point for sub type
	 * 
	 * @param grades
	 * @param subTypeRank
	 * @param marksheet
	 */
	private void updateGradeAndGradePointForLevelTwo(List<Grade> grades, EvaluationPlanLevelTwoRank subTypeRank,
			MarkSheet marksheet) {
		// Uses the first grade of the list; callers pass the result of the fail-grade or
		// fail-marks query.
		subTypeRank.setGrade(grades.get(0).getGradeName());
		subTypeRank.setGradePoint(grades.get(0).getGradePoint());
		marksheet.setGrade(grades.get(0).getGradeName());
		marksheet.setGradePoint(grades.get(0).getGradePoint());
	}

	/**
	 * updating level two rank and marksheet for sub type
	 * 
	 * @param subTypeRank
	 * @param m
	 */
	private void updateLevelTwoRankAndMarksheet(EvaluationPlanLevelTwoRank subTypeRank, MarkSheet m) {
		evaluationPlanLevelTwoRankDAO.update(subTypeRank);
		markSheetDAO.update(m);
	}

	/**
	 * sets fail status in sub type rank and marksheet for ATKT
	 * 
	 * @param subTypeRank
	 * @param m
	 */
	private void setFailStatusInSubTypeRankATKT(EvaluationPlanLevelTwoRank subTypeRank, MarkSheet m) {
		subTypeRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
		m.setStatus(ExamResultStatusEnum.FAIL.toValue());
	}

	/**
	 * updates the status of evaluation method,marksheet and updates grade and grade
	 * point
	 * 
	 * @param marksOrGrade
	 * @param failMarksOrGrade
	 * @param method
	 * @param gradeType
	 * @param grades
	 * @param markToGradeType
	 * @param markToGradeList
	 * @param methodRank
	 * @param m
	 */
	private void methodLevelCalculation(String marksOrGrade, String failMarksOrGrade, EvaluationSequence method,
			String gradeType, List<Grade> grades, String markToGradeType, List<Grade> markToGradeList,
			EvaluationSequenceRank methodRank, MarkSheet m) {
		// Method-level ATKT fail, the same pattern as the type and sub type levels, for
		// non-dynamic plans only.
		if (Boolean.FALSE.equals(method.getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getEvaluationPlan()
				.getWhetherDynamicScheme())) {
			if (marksOrGrade.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {

				if (gradeType == null || !gradeType.equalsIgnoreCase(method.getGradeType())) {
					gradeType = method.getGradeType();
					grades = gradeDAO.findAllGrades(failMarksOrGrade, gradeType, null, null, null);
				}
				if (grades != null && !grades.isEmpty()) {
					methodRank.setGrade(grades.get(0).getGradeName());
					methodRank.setGradePoint(grades.get(0).getGradePoint());
					m.setGrade(grades.get(0).getGradeName());
					m.setGradePoint(grades.get(0).getGradePoint());
				}
				methodRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
				m.setStatus(ExamResultStatusEnum.FAIL.toValue());

				evaluationSequenceRankDAO.update(methodRank);
				markSheetDAO.update(m);
			} else if (method.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
				if (markToGradeList == null || markToGradeList.isEmpty() || markToGradeType == null
						|| !markToGradeType.equalsIgnoreCase(method.getGradeType())) {
					markToGradeType = method.getGradeType();
					markToGradeList = gradeDAO.findAllGradesByRange(markToGradeType, Float.parseFloat(failMarksOrGrade));
				}

				if (markToGradeList != null && !markToGradeList.isEmpty()) {
					methodRank.setGrade(markToGradeList.get(0).getGradeName());
					methodRank.setGradePoint(markToGradeList.get(0).getGradePoint());
					m.setGrade(markToGradeList.get(0).getGradeName());
					m.setGradePoint(markToGradeList.get(0).getGradePoint());
				}
				methodRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
				m.setStatus(ExamResultStatusEnum.FAIL.toValue());

				evaluationSequenceRankDAO.update(methodRank);
				markSheetDAO.update(m);
			} else {
				methodRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
				m.setStatus(ExamResultStatusEnum.FAIL.toValue());
				evaluationSequenceRankDAO.update(methodRank);
				markSheetDAO.update(m);
			}
		}

	}

	/**
	 * Calculates the grade and grade point depending on final marks
	 * 
	 * @param planRankData
	 * @param basicDetail
	 * @param gradeDistributionModel
	 * @return grade point of the passing grade, or null if there is none
	 */
	private Double transmarksToGradeConversion(EvaluationRuleGrid planRankData, EvaluationRuleGrid basicDetail,
			List<GradeDisributionModel> gradeDistributionModel) {
		Double passingGrade = null;
		if (gradeDistributionModel != null) {
			// Scans every entry without stopping, so the last range containing the marks decides
			// grade and point. A later entry whose point equals the rounded grade point can also
			// replace the grade name. The returned passing grade point is that of the last entry
			// flagged as passing.
			for (GradeDisributionModel gradeValues : gradeDistributionModel) {
				if (planRankData.getFinalMarks() != null
						&& gradeValues.getMarkRangeFrom() <= planRankData.getFinalMarks()
						&& gradeValues.getMarkRangeTo() >= planRankData.getFinalMarks()) {
					planRankData.setGrade(gradeValues.getGrade());
					planRankData.setGradePoint(gradeValues.getGradePoint());
					planRankData.setFinalMarks(planRankData.getFinalMarks());
				}
				if (planRankData.getGradePoint() != null && gradeValues.getGradePoint()
						.equals(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(),
								planRankData.getGradePoint(), basicDetail.getRoundingMode())))) {
					planRankData.setGrade(gradeValues.getGrade());
				}
				if (gradeValues.getWhetherPassingGrade() != null && gradeValues.getWhetherPassingGrade()) {
					passingGrade = gradeValues.getGradePoint();
				}
			}
		}
		return passingGrade;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteAllByEvaluationPlanId(Long evaluationPlanId) {
		evaluationRuleDAO.deleteAllByEvaluationPlanId(evaluationPlanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Set<Long> findAllTransferBatchData(Set<Long> consolidatedStudentIds) {
		// Second id of each transfer row, collected into a set; empty input gives an empty set
		// without a query.
		Set<Long> batchIds = new HashSet<>();
		if (consolidatedStudentIds != null && !consolidatedStudentIds.isEmpty()) {
			List<NameValueModel> batchData = programBatchStudentDAO.findAllTransferData(consolidatedStudentIds);
			for (NameValueModel nameValueModel : batchData) {
				batchIds.add(nameValueModel.getSecondId());
			}
		}
		return batchIds;
	}

	/**
	 * Updates the student course enrollment status
	 * 
	 * @param evaluationPlanRank
	 */
	private void updateStudentCourseEnrollmentForExamJob(EvaluationPlanRank evaluationPlanRank) {

		String status = evaluationPlanRank.getStatus();
		Boolean whetherPassed = false;
		Boolean whetherFailed = false;
		// Passed and failed flags come from ExaminationUtil; the failed check receives the passed
		// result.
		if (ExaminationUtil.whetherPassedCheck(status)) {
			whetherPassed = true;
		}
		if (ExaminationUtil.whetherFailedCheck(status, whetherPassed)) {
			whetherFailed = true;
		}
		String obtainedMarks = getGradeOrEffectiveOrObtainedMark(evaluationPlanRank);
		studentCourseEnrollmentDAO.updateResultInEnrollmentForJob(evaluationPlanRank.getAdmission().getId(),
				evaluationPlanRank.getPeriod().getId(), evaluationPlanRank.getCourseVariant().getId(),
				evaluationPlanRank.getSection().getId(), whetherPassed, whetherFailed, obtainedMarks);
	}

	/**
	 * Preference order: grade, then effective marks, then obtained marks, as text; null when none
	 * is set.
	 */
	private String getGradeOrEffectiveOrObtainedMark(EvaluationPlanRank evaluationPlanRank) {
		return evaluationPlanRank.getGrade() != null ? evaluationPlanRank.getGrade()
				: evaluationPlanRank.getEffectiveMarks() != null ? evaluationPlanRank.getEffectiveMarks().toString()
						: evaluationPlanRank.getObtainedMarks() != null ? evaluationPlanRank.getObtainedMarks().toString()
								: null;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, List<EvaluationPlanRankModel>> courseComponentLevelCalculation(Set<Long> admissionIds,
			Set<Long> periodIds, Set<Long> sectionIds, Set<Long> courseVariantIds) {

		Map<String, List<EvaluationPlanRankModel>> parentCourseMap = new HashMap<>();

		List<EvaluationPlanRankModel> planRanks = evaluationPlanRankDAO
				.findAllForcourseComponentLevelCalculation(admissionIds, periodIds, sectionIds, courseVariantIds);
		if (planRanks != null && !planRanks.isEmpty()) {
			JOB_LOGGER.info("Parent Course Count : {}", planRanks.size());
			List<EvaluationPlanRankModel> typeRanks = evaluationPlanLevelOneRankDAO
					.findAllForcourseComponentLevelCalculation(admissionIds, periodIds, sectionIds, courseVariantIds);
			List<EvaluationPlanRankModel> subTypeRanks = evaluationPlanLevelTwoRankDAO
					.findAllForcourseComponentLevelCalculation(admissionIds, periodIds, sectionIds, courseVariantIds);
			List<EvaluationPlanRankModel> methodRanks = evaluationSequenceRankDAO
					.findAllForcourseComponentLevelCalculation(admissionIds, periodIds, sectionIds, courseVariantIds);

			for (EvaluationPlanRankModel rank : planRanks) {
				String key = getPlanKey(rank);
				addInParentCourseMap(parentCourseMap, rank, key);
			}

			for (EvaluationPlanRankModel rank : typeRanks) {
				String key = getTypeKey(rank);
				addInParentCourseMap(parentCourseMap, rank, key);
			}

			for (EvaluationPlanRankModel rank : subTypeRanks) {
				String key = getSubTypeKey(rank);
				addInParentCourseMap(parentCourseMap, rank, key);
			}

			for (EvaluationPlanRankModel rank : methodRanks) {
				String key = getMethodKey(rank);
				addInParentCourseMap(parentCourseMap, rank, key);
			}
		}

		return parentCourseMap;
	}

	/**
	 * Appends to the list for the key, creating the list on first use.
	 */
	private void addInParentCourseMap(Map<String, List<EvaluationPlanRankModel>> parentCourseMap,
			EvaluationPlanRankModel rank, String key) {
		if (parentCourseMap.containsKey(key)) {
			parentCourseMap.get(key).add(rank);
		} else {
			List<EvaluationPlanRankModel> list = new ArrayList<>();
			list.add(rank);
			parentCourseMap.put(key, list);
		}
	}

	private String getMethodKey(EvaluationPlanRankModel rank) {
		return EvaluationLevelEnum.EVALUATION_METHOD + "-" + rank.getMethodName() + "-" + rank.getAdmissionId() + "-"
				+ rank.getParentCourseId() + "-" + rank.getPeriodId();
	}

	private String getSubTypeKey(EvaluationPlanRankModel rank) {
		return EvaluationLevelEnum.EVALUATION_SUB_TYPE + "-" + rank.getSubTypeName() + "-" + rank.getAdmissionId() + "-"
				+ rank.getParentCourseId() + "-" + rank.getPeriodId();
	}

	private String getTypeKey(EvaluationPlanRankModel rank) {
		return EvaluationLevelEnum.EVALUATION_TYPE + "-" + rank.getTypeName() + "-" + rank.getAdmissionId() + "-"
				+ rank.getParentCourseId() + "-" + rank.getPeriodId();
	}

	private String getPlanKey(EvaluationPlanRankModel rank) {
		return EvaluationLevelEnum.EVALUATION_PLAN + "-" + rank.getAdmissionId() + "-" + rank.getParentCourseId() + "-"
				+ rank.getPeriodId();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean calculationForParentCourse(List<EvaluationPlanRankModel> list, Map<String, List<Grade>> gradeData) {

		EvaluationPlanRankModel modelForUpdate = new EvaluationPlanRankModel();
		Double gradeObtainedFrom = 0D;
		int countForAvg = 0;
		boolean absDashStatus = true;

		List<Long> rankIds = new ArrayList<>();
		List<Long> marksheetIds = new ArrayList<>();
		for (EvaluationPlanRankModel rank : list) {
			marksheetIds.add(rank.getMarksheetId());
			rankIds.add(rank.getId());
			// Absent rows of a component with REWEIGHT calculation are left out of the sums and
			// the count, though their rank and mark sheet ids are still updated.
			if (rank.getAbsentDashStatus() != null && rank.getResultCalculationMethod() != null
					&& rank.getResultCalculationMethod().equalsIgnoreCase(RuleForAbsentsEnum.REWEIGHT.getCodeName())) {
				continue;
			}
			countForAvg++;

			// The first counted row seeds the result model, copied through the mapper with the
			// running totals reset to 0.
			if (modelForUpdate.getId() == null) {
				modelForUpdate = mapper.map(rank, EvaluationPlanRankModel.class);
				modelForUpdate.setParentCourseObtainedMarks(0d);
				modelForUpdate.setGradePoint(0d);
				modelForUpdate.setMarksObtainedFrom(0d);
				// Rows without a plan id take the course grade type as the parent grade type.
				if (rank.getEvaluationPlanId() == null) {
					modelForUpdate.setParentCourseGradeType(rank.getCourseGradeType());
				}
			}

			if (rank.getEffectiveMarks() != null) {

				// Marks are folded in as running total + this rank's marks * weighting / 100,
				// rounded at every step. With weightings of 50, effective marks 40 then 30 give 20
				// and then 20 + 30 * 0.5 = 35. intValue() drops any fraction of the weighting
				// before the division.
				modelForUpdate.setParentCourseObtainedMarks(
						Double.parseDouble(MathUtil.getRoundModeByCriteria(rank.getRoundingCount(), (modelForUpdate.getParentCourseObtainedMarks() + (rank.getEffectiveMarks() * (rank.getWeighting().intValue() / 100.0))),
								rank.getRoundingMode())));

			}

			// Grade point and maximum accumulate the same way as marks: points 8 and 6 at
			// weightings of 50 give 4, then 7.
			if (rank.getGradePoint() != null) {
				modelForUpdate.setGradePoint(Double.parseDouble(MathUtil.getRoundModeByCriteria(rank.getRoundingCount(), (modelForUpdate.getGradePoint() + (rank.getGradePoint() * (rank.getWeighting().intValue() / 100.0))),
						rank.getRoundingMode())));

			}


			if (rank.getMarksObtainedFrom() != null) {
				modelForUpdate.setMarksObtainedFrom(
						Double.parseDouble(MathUtil.getRoundModeByCriteria(rank.getRoundingCount(), (modelForUpdate.getMarksObtainedFrom() + (rank.getMarksObtainedFrom() * (rank.getWeighting()
								.intValue() / 100.0))), rank.getRoundingMode())));

			}

			// Obtained marks are clamped between 0 and the running maximum after each row.
			if (modelForUpdate.getParentCourseObtainedMarks() > modelForUpdate.getMarksObtainedFrom()) {
				modelForUpdate.setParentCourseObtainedMarks(modelForUpdate.getMarksObtainedFrom());
			} else if (modelForUpdate.getParentCourseObtainedMarks() < 0) {
				modelForUpdate.setParentCourseObtainedMarks(0d);
			}

			Grade grade = null;

			// Grade obtained-from total: each row adds the weighted point of the grade named by
			// its course maximum, so a top grade of 10 at 50% adds 5.
			if (rank.getCourseGradeType() != null) {
				String gradeTypeName = rank.getCourseGradeType() != null ? rank.getCourseGradeType() : rank.getParentCourseGradeType();
				List<Grade> gradeList = gradeData.get(gradeTypeName);
				if (gradeList != null && !gradeList.isEmpty()) {
					// the grade matching the course's maximum mark gives the obtainable grade point
					for (Grade gradeFor : gradeList) {
						if (gradeFor.getGradeName().equalsIgnoreCase(rank.getCourseMaxMark())) {
							grade = gradeFor;
							break;
						}
					}
					if (grade != null) {

						gradeObtainedFrom = gradeObtainedFrom
								+ (Double.parseDouble(MathUtil.getRoundModeByCriteria(rank.getRoundingCount(), (grade.getGradePoint() * (rank.getWeighting().intValue() / 100.0)),
								rank.getRoundingMode())));

					}
				}
			}

			// absDashStatus is never cleared, so the last counted row marked DASH or ABSENT sets
			// the result's marker.
			if (absDashStatus && rank.getAbsentDashStatus() != null
					&& rank.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
				modelForUpdate.setAbsentDashStatus(AbsentDashStatusEnum.DASH.toValue());
			} else if (absDashStatus && rank.getAbsentDashStatus() != null
					&& rank.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
				modelForUpdate.setAbsentDashStatus(AbsentDashStatusEnum.ABSENT.toValue());
			}


		}

		// AVERAGE divides each total by the counted rows: a total of 70 marks out of 100 over two
		// rows becomes 35 out of 50.
		if (modelForUpdate.getCalculationRule() != null && modelForUpdate.getCalculationRule().equalsIgnoreCase(EvaluationRuleEnum.AVERAGE.toValue())) {

			if (modelForUpdate.getParentCourseObtainedMarks() != null && countForAvg > 0) {
				modelForUpdate.setParentCourseObtainedMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(modelForUpdate.getRoundingCount(), (modelForUpdate.getParentCourseObtainedMarks() / countForAvg),
						modelForUpdate.getRoundingMode())));
			}
			if (modelForUpdate.getMarksObtainedFrom() != null && countForAvg > 0) {
				modelForUpdate.setMarksObtainedFrom(
						Double.parseDouble(MathUtil.getRoundModeByCriteria(modelForUpdate.getRoundingCount(), (modelForUpdate.getMarksObtainedFrom() / countForAvg),
								modelForUpdate.getRoundingMode())));
			}

			if (modelForUpdate.getGradePoint() != null && countForAvg > 0) {
				modelForUpdate.setGradePoint(Double.parseDouble(MathUtil.getRoundModeByCriteria(modelForUpdate.getRoundingCount(), (modelForUpdate.getGradePoint() / countForAvg),
						modelForUpdate.getRoundingMode())));
			}

			if (gradeObtainedFrom != null && countForAvg > 0) {
				gradeObtainedFrom = Double.parseDouble(MathUtil.getRoundModeByCriteria(modelForUpdate.getRoundingCount(), (gradeObtainedFrom / countForAvg),
						modelForUpdate.getRoundingMode()));
			}


		}


		// Effective marks start as the combined obtained marks and are rescaled below.
		modelForUpdate.setEffectiveMarks(modelForUpdate.getParentCourseObtainedMarks());

		if (modelForUpdate.getCourseMarksGrades() != null && (modelForUpdate.getCourseMarksGrades().equalsIgnoreCase("M")
				|| modelForUpdate.getCourseMarksGrades().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue()))) {
			// Mark courses: effective marks are scaled from the combined maximum to the course
			// maximum, then the result is FAIL if the cut-off exceeds them and PASS otherwise. The
			// cut-off must be numeric.
			marksToMarksQuantifyForParentCourse(modelForUpdate.getCourseMaxMark(), modelForUpdate.getParentCourseObtainedMarks(), modelForUpdate.getMarksObtainedFrom(), modelForUpdate);

			if (Double.parseDouble(modelForUpdate.getCourseCutOff()) > modelForUpdate.getEffectiveMarks()) {
				modelForUpdate.setStatus(ExamResultStatusEnum.FAIL.toValue());
			} else {
				modelForUpdate.setStatus(ExamResultStatusEnum.PASS.toValue());
			}

		} else if (modelForUpdate.getCourseMarksGrades() != null && (modelForUpdate.getCourseMarksGrades()
				.equalsIgnoreCase("G") || modelForUpdate.getCourseMarksGrades().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue()))) {
			// Grade courses recompute the grade from scratch; the first grade's point in the
			// parent grade type is the target scale top.
			modelForUpdate.setGrade(null);
			if (gradeData.get(modelForUpdate.getParentCourseGradeType()) != null) {
				Double marksFrom = gradeData.get(modelForUpdate.getParentCourseGradeType()).get(0).getGradePoint();
				setQuantifyValueGradeToGradeForParentCourse(marksFrom, modelForUpdate.getGradePoint(), gradeObtainedFrom, modelForUpdate);

				// With marks, the grade whose float range contains the effective marks is chosen,
				// and FAIL is set when the cut-off grade's point is above the achieved point.
				// Without marks, the first grade at or below the point is taken.
				if (modelForUpdate.getEffectiveMarks() != null && modelForUpdate.getEffectiveMarks() > 0) {

					for (Grade grade : gradeData.get(modelForUpdate.getParentCourseGradeType())) {

						if (modelForUpdate.getEffectiveMarks() >= grade.getGradeRangeFrom().floatValue() && modelForUpdate.getEffectiveMarks() <= grade.getGradeRangeTo().floatValue()) {
							modelForUpdate.setGrade(grade.getGradeName());
							modelForUpdate.setGradePoint(grade.getGradePoint());

							if (grade.getGradeName().equalsIgnoreCase(modelForUpdate.getCourseCutOff()) && grade.getGradePoint() > modelForUpdate.getGradePoint()) {
								modelForUpdate.setStatus(ExamResultStatusEnum.FAIL.toValue());
							}
						}

					}
				} else {
					for (Grade grade : gradeData.get(modelForUpdate.getParentCourseGradeType())) {

						if (grade.getGradeName().equalsIgnoreCase(modelForUpdate.getCourseCutOff()) && grade.getGradePoint() > modelForUpdate.getGradePoint()) {
							modelForUpdate.setStatus(ExamResultStatusEnum.FAIL.toValue());
						}
						if (modelForUpdate.getGrade() == null && modelForUpdate.getGradePoint() >= grade.getGradePoint()) {
							modelForUpdate.setGrade(grade.getGradeName());
						}
					}
				}

			}

		}

		// The row's level is recognised by which name the model carries: method, then sub type,
		// then type, else plan. The mark sheets are updated in every case.
		if (modelForUpdate.getMethodName() != null) {
			updateParentCalculationInMethodLevel(modelForUpdate, rankIds);
			updateParentCalculationInMaksheet(modelForUpdate, marksheetIds);

			return true;
		} else if (modelForUpdate.getSubTypeName() != null) {
			updateParentCalculationInSubTypeLevel(modelForUpdate, rankIds);
			updateParentCalculationInMaksheet(modelForUpdate, marksheetIds);

			return true;
		} else if (modelForUpdate.getTypeName() != null) {
			updateParentCalculationTypeLevel(modelForUpdate, rankIds);
			updateParentCalculationInMaksheet(modelForUpdate, marksheetIds);

			return true;
		} else {
			updateParentCalculationPlanLevel(modelForUpdate, rankIds);
			updateParentCalculationInMaksheet(modelForUpdate, marksheetIds);
			return true;
		}


	}

	/**
	 * Writes the parent-course fields onto each plan rank, updates each enrollment with the pass
	 * state and the grade, effective marks or the rank's obtained marks, then saves all ranks.
	 */
	private void updateParentCalculationPlanLevel(EvaluationPlanRankModel modelForUpdate, List<Long> rankIds) {

		List<EvaluationPlanRank> ranks = evaluationPlanRankService.findAll(rankIds);

		for (EvaluationPlanRank rank : ranks) {
			Course parentCourse = getParentCourse(modelForUpdate);
			rank.setParentCourse(parentCourse);
			rank.setParentCourseEffectiveMarks(modelForUpdate.getEffectiveMarks());
			rank.setParentCourseGrade(modelForUpdate.getGrade());
			rank.setParentCourseGradePoint(modelForUpdate.getGradePoint());
			rank.setParentCourseMaxMarksFrom(modelForUpdate.getMarksObtainedFrom());
			rank.setParentCourseMaxGradeFrom(modelForUpdate.getGradeObtainedFrom());
			rank.setParentCourseObtainedMarks(modelForUpdate.getParentCourseObtainedMarks());
			rank.setParentCourseStatus(modelForUpdate.getStatus());
			Boolean whetherPassedInParentCourse = getWhetherPassedInParentCourse(modelForUpdate);
			String parentCourseObtainedMarkGrade = getParentCourseObtainedMarkGrade(modelForUpdate, rank);
			studentCourseEnrollmentDAO.updateResultInEnrollmentForParentCourseExamJob(rank.getAdmission().getId(), rank.getPeriod().getId(), rank.getCourseVariant().getId(), rank.getSection().getId(),whetherPassedInParentCourse,parentCourseObtainedMarkGrade);

		}
		evaluationPlanRankService.updateAll(ranks);
	}

	/**
	 * Grade first, then the combined effective marks, then the rank's own obtained marks, as text.
	 */
	private String getParentCourseObtainedMarkGrade(EvaluationPlanRankModel modelForUpdate, EvaluationPlanRank rank) {
		return 
				modelForUpdate.getGrade()!=null? modelForUpdate.getGrade() : modelForUpdate.getEffectiveMarks()!=null? modelForUpdate.getEffectiveMarks().toString() : rank.getObtainedMarks()!=null? rank.getObtainedMarks().toString():null;
	}

	private boolean getWhetherPassedInParentCourse(EvaluationPlanRankModel modelForUpdate) {
		return modelForUpdate.getStatus()!=null && modelForUpdate.getStatus().equalsIgnoreCase(ExamResultStatusEnum.PASS.toValue());
	}

	/**
	 * The same parent fields are written to type ranks; enrollments are only touched at plan
	 * level.
	 */
	private void updateParentCalculationTypeLevel(EvaluationPlanRankModel modelForUpdate, List<Long> rankIds) {

		List<EvaluationPlanLevelOneRank> ranks = evaluationPlanLevelOneRankService.findAll(rankIds);

		for (EvaluationPlanLevelOneRank rank : ranks) {
			Course parentCourse = getParentCourse(modelForUpdate);
			rank.setParentCourse(parentCourse);
			rank.setParentCourseEffectiveMarks(modelForUpdate.getEffectiveMarks());
			rank.setParentCourseGrade(modelForUpdate.getGrade());
			rank.setParentCourseGradePoint(modelForUpdate.getGradePoint());
			rank.setParentCourseMaxMarksFrom(modelForUpdate.getMarksObtainedFrom());
			rank.setParentCourseMaxGradeFrom(modelForUpdate.getGradeObtainedFrom());
			rank.setParentCourseObtainedMarks(modelForUpdate.getParentCourseObtainedMarks());
			rank.setParentCourseStatus(modelForUpdate.getStatus());

		}
		evaluationPlanLevelOneRankService.updateAll(ranks);

	}

	private void updateParentCalculationInSubTypeLevel(EvaluationPlanRankModel modelForUpdate, List<Long> rankIds) {
		List<EvaluationPlanLevelTwoRank> ranks = evaluationPlanLevelTwoRankService.findAll(rankIds);
		for (EvaluationPlanLevelTwoRank rank : ranks) {

			Course parentCourse = getParentCourse(modelForUpdate);
			rank.setParentCourse(parentCourse);
			rank.setParentCourseEffectiveMarks(modelForUpdate.getEffectiveMarks());
			rank.setParentCourseGrade(modelForUpdate.getGrade());
			rank.setParentCourseGradePoint(modelForUpdate.getGradePoint());
			rank.setParentCourseMaxMarksFrom(modelForUpdate.getMarksObtainedFrom());
			rank.setParentCourseMaxGradeFrom(modelForUpdate.getGradeObtainedFrom());
			rank.setParentCourseObtainedMarks(modelForUpdate.getParentCourseObtainedMarks());
			rank.setParentCourseStatus(modelForUpdate.getStatus());

		}

		evaluationPlanLevelTwoRankService.updateAll(ranks);

	}

	private void updateParentCalculationInMethodLevel(EvaluationPlanRankModel modelForUpdate, List<Long> rankIds) {
		List<EvaluationSequenceRank> ranks = evaluationSequenceRankService.findAll(rankIds);

		for (EvaluationSequenceRank rank : ranks) {

			Course parentCourse = getParentCourse(modelForUpdate);
			rank.setParentCourse(parentCourse);
			rank.setParentCourseEffectiveMarks(modelForUpdate.getEffectiveMarks());
			rank.setParentCourseGrade(modelForUpdate.getGrade());
			rank.setParentCourseGradePoint(modelForUpdate.getGradePoint());
			rank.setParentCourseMaxMarksFrom(modelForUpdate.getMarksObtainedFrom());
			rank.setParentCourseMaxGradeFrom(modelForUpdate.getGradeObtainedFrom());
			rank.setParentCourseObtainedMarks(modelForUpdate.getParentCourseObtainedMarks());
			rank.setParentCourseStatus(modelForUpdate.getStatus());

		}

		evaluationSequenceRankService.updateAll(ranks);

	}

	private Course getParentCourse(EvaluationPlanRankModel modelForUpdate) {
		Course parentCourse = new Course();
		parentCourse.setId(modelForUpdate.getParentCourseId());
		return parentCourse;
	}

	/**
	 * Mark sheets receive the parent course name, marks, grade, point, status and course maximum.
	 */
	private void updateParentCalculationInMaksheet(EvaluationPlanRankModel modelForUpdate, List<Long> marksheetIds) {
		List<MarkSheet> marksheetList = markSheetService.findAll(marksheetIds);

		for (MarkSheet rank : marksheetList) {
			Course parentCourse = getParentCourse(modelForUpdate);
			rank.setParentCourse(parentCourse);
			rank.setParentCourseName(modelForUpdate.getParentCourseName());
			rank.setParentCourseEffectiveMarks(modelForUpdate.getEffectiveMarks());
			rank.setParentCourseGrade(modelForUpdate.getGrade());
			rank.setParentCourseGradePoint(modelForUpdate.getGradePoint());
			rank.setParentCourseStatus(modelForUpdate.getStatus());
			rank.setParentCourseMaxMarksOrGrade(modelForUpdate.getCourseMaxMark());
		}
		markSheetService.updateAll(marksheetList);

	}

	/**
	 * Effective marks = combined obtained × course maximum / combined maximum, so 35 with 50 and
	 * 100 gives 70. An infinite factor from a zero maximum falls back to 1; errors are logged.
	 */
	private void marksToMarksQuantifyForParentCourse(String courseMaxMark, Double parentCourseObtainedMarks, Double marksObtainedFrom, EvaluationPlanRankModel modelForUpdate) {
		try {
			double quantifyValue = 1.0;
			if (courseMaxMark != null && parentCourseObtainedMarks != null && marksObtainedFrom != null) {
				double maxMarks = Double.parseDouble(courseMaxMark);
				quantifyValue = maxMarks / marksObtainedFrom;
			}
			if (Double.isInfinite(quantifyValue)) {
				quantifyValue = 1.0;
			}

			modelForUpdate.setEffectiveMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(modelForUpdate.getRoundingCount(), parentCourseObtainedMarks * quantifyValue, modelForUpdate.getRoundingMode())));


		} catch (Exception e) {
			ERROR_LOGGER.info(errorMsgMarksToMarksQuantifyForParentCourse(modelForUpdate));
			ERROR_LOGGER.info("[marksToMarksQuantifyForParentCourse] :: Exception : {}", e);
			e.printStackTrace();
		}
	}

	private String errorMsgMarksToMarksQuantifyForParentCourse(EvaluationPlanRankModel modelForUpdate) {
		return "[marksToMarksQuantifyForParentCourse] :: AdmissionId : " + modelForUpdate.getAdmissionId() + " ParentCourseName : " + modelForUpdate.getParentCourseId()
				+ " - " + modelForUpdate.getParentCourseName() + "  PeriodId : " + modelForUpdate.getPeriodId() + " Method : " + modelForUpdate.getMethodName()
				+ " subType : " + modelForUpdate.getSubTypeName() + " Type : " + modelForUpdate.getTypeName();
	}

	/**
	 * Grade point = point × target top / obtained-from total, capped at the target top, and
	 * positive effective marks are scaled by the same factor. With a target of 10, a total of 4
	 * and a point of 3, the point becomes 7.5. An infinite factor falls back to 1.
	 */
	private void setQuantifyValueGradeToGradeForParentCourse(Double parentCourseGradePoint, Double finalGradePoint, Double gradeObtainedFrom, EvaluationPlanRankModel modelForUpdate) {

		try {
			double quantifyValue = 1.0;
			if (parentCourseGradePoint != null && gradeObtainedFrom != null && finalGradePoint != null) {
				quantifyValue = parentCourseGradePoint / gradeObtainedFrom;
			}
			if (Double.isInfinite(quantifyValue)) {
				quantifyValue = 1.0;
			}
			modelForUpdate.setGradePoint(Double.parseDouble(MathUtil.getRoundModeByCriteria(modelForUpdate.getRoundingCount(), finalGradePoint * quantifyValue,
					modelForUpdate.getRoundingMode())));

			// parentCourseGradePoint must be set, because this comparison unboxes it.
			if (parentCourseGradePoint < modelForUpdate.getGradePoint()) {
				modelForUpdate.setGradePoint(Double.parseDouble(parentCourseGradePoint.toString()));
			}

			if (modelForUpdate.getEffectiveMarks() != null && modelForUpdate.getEffectiveMarks() > 0) {
				modelForUpdate.setEffectiveMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(modelForUpdate.getRoundingCount(), modelForUpdate.getEffectiveMarks() * quantifyValue,
						modelForUpdate.getRoundingMode())));
			}

		} catch (Exception e) {
			ERROR_LOGGER.info(errorMsgForQuantifyValueGradeToGradeForParentCourse(modelForUpdate));
			ERROR_LOGGER.info("[QuantifyValueGradeToGradeForParentCourse] :: Exception : {}", e);
			e.printStackTrace();
		}
	}

/**
 * Service implementation for evaluation rules, including the relative grading
 * calculation (sigma ranges, averages, deviations and grade ranges) and the draft
 * grade distribution update.
 */

	private String errorMsgForQuantifyValueGradeToGradeForParentCourse(EvaluationPlanRankModel modelForUpdate) {

		return "[QuantifyValueGradeToGradeForParentCourse] :: AdmissionId : " + modelForUpdate.getAdmissionId()
				+ " ParentCourseName : " + modelForUpdate.getParentCourseId() + " - "
				+ modelForUpdate.getParentCourseName() + "  PeriodId : " + modelForUpdate.getPeriodId() + " Method : "
				+ modelForUpdate.getMethodName() + " subType : " + modelForUpdate.getSubTypeName() + " Type : "
				+ modelForUpdate.getTypeName();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long updateValidTillDataOnEvaluationGroup() {

		return evaluationGroupDAO.updateValidTillData();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void relativeGradingSigmaRuleCalculation(List<EvaluationRuleGrid> evaluationRuleGrids) {
		Set<Long> periodIds = new HashSet<>(0);
		Set<Long> courseVariantIds = new HashSet<>(0);
		evaluationRuleGrids.stream().forEach(a -> {
			periodIds.add(a.getPeriodId());
		});
		evaluationRuleGrids.stream().forEach(a -> {
			courseVariantIds.add(a.getCourseVariantId());
		});
		List<EvaluationPlanRank> planRankDataList = new ArrayList<>();
		// No query runs without both id sets; the other filters are passed as null.
		if (!periodIds.isEmpty() && !courseVariantIds.isEmpty()) {
			planRankDataList = evaluationPlanRankService.findAllRelativeGradeTypeDataByBatchIds(null, null,
					courseVariantIds, null, periodIds, null);
		}

		if (planRankDataList != null && !planRankDataList.isEmpty()) {
			Map<String, Double> sumOfEffactiveMarksMap = new HashMap<>(0);
			Map<String, Long> countOfEffactiveMarksMap = new HashMap<>(0);

			Map<String, Double> averageMap = new HashMap<>(0);
			Map<String, Double> deviationMap = new HashMap<>(0);
			Map<String, Double> squareDeviationSumMap = new HashMap<>(0);

			Map<String, Double> varianceMap = new HashMap<>(0);
			Map<String, Double> standardDeviationMap = new HashMap<>(0);
			Map<String, LinkedList<Double>> lowerRangeMap = new HashMap<>(0);
			Map<String, String> periodVariantViseGradeType = new HashMap<>(0);
			Map<String, List<Grade>> periodVariantViseGradeListMap = new HashMap<>(0);
			Map<String, LinkedList<Grade>> periodVariantViseGradeRangeListMap = new HashMap<>(0);
			Map<String, Boolean> dataMap = new HashMap<>(0);

			// These steps must run in this order, each reading the maps filled by the previous
			// one.
			getSumOfEfactiveMarksAndCountMap(planRankDataList, sumOfEffactiveMarksMap, countOfEffactiveMarksMap);

			getAverageMap(planRankDataList, sumOfEffactiveMarksMap, countOfEffactiveMarksMap, averageMap);

			getDeviationAndSquareDeviationMap(planRankDataList, averageMap, deviationMap, squareDeviationSumMap);

			getVarianceAndStandardDeviationMap(planRankDataList, squareDeviationSumMap, varianceMap,
					standardDeviationMap, countOfEffactiveMarksMap);

			createLowerRangeCalculation(averageMap, standardDeviationMap, lowerRangeMap);

			List<ProgramBatchCourseParam> programBatchCourseParam = programBatchCourseParamameterService
					.findAllProgramBatchCourseParamByCouseVariantIds(periodIds, courseVariantIds, null);
			// Course grade type per "courseVariant_period"; a later parameter for the same key
			// replaces the earlier one.
			programBatchCourseParam.stream().forEach(a -> {

				String s = periodVariantViseGradeType.put(a.getCourseVariant().getId() + "_"
						+ a.getProgramBatchPeriodConfiguration().getId(), a.getCourseGradeType());

			});

			getPeriodVariantViseGradeListMap(periodVariantViseGradeType, periodVariantViseGradeListMap);

			Boolean isGradeMasterCorrect = getGradeRangeCalculation(periodVariantViseGradeListMap, lowerRangeMap,
					periodVariantViseGradeRangeListMap);

			// Draft grade distribution, once per course variant and period
			if (Boolean.TRUE.equals(isGradeMasterCorrect)) {
				planRankDataList.stream()
						.filter(epr -> !dataMap.containsKey(
								epr.getCourseVariant().getId() + "_" + epr.getPeriod().getId()))
						.forEach(epr -> {
							dataMap.put(epr.getCourseVariant().getId() + "_" + epr.getPeriod().getId(), true);
							// The distribution is looked up by course variant alone; null means a
							// new distribution.
							Long distributionId = findDistributionId(epr.getCourseVariant().getId());
							createUpdateDraftDistribution(epr, distributionId, periodVariantViseGradeType,
									periodVariantViseGradeRangeListMap);
						});
			}
		}
	}

	/**
	 * Looks up the draft grade distribution id for a single course variant.
	 */
	private Long findDistributionId(Long courseVariantId) {
		List<Long> courseVariantIdss = new ArrayList<>();
		courseVariantIdss.add(courseVariantId);
		return draftGradeDistributionDAO.findByCourseVariantIds(courseVariantIdss, null, null, null);
	}

	/**
	 * Builds a MARK_BASED draft distribution model for the rank's course variant, period batch and
	 * plan, with the existing id when found and the calculated grade ranges rounded to two places,
	 * then hands it to the grade distribution service. Without calculated ranges the model goes
	 * out with no range list.
	 */
	private void createUpdateDraftDistribution(EvaluationPlanRank epr, Long distributionId,
			Map<String, String> periodVariantViseGradeType,
			Map<String, LinkedList<Grade>> periodVariantViseGradeRangeListMap) {

		DraftGradeDistributionModel draftGradeDistributionModel = new DraftGradeDistributionModel();
		List<GradeDisributionModel> gradeDisributionModels = new ArrayList<>();

		draftGradeDistributionModel.setBatchId(epr.getPeriod().getBatch().getId());
		draftGradeDistributionModel.setCourseId(epr.getCourseVariant().getCourse().getId());
		draftGradeDistributionModel.setCourseVariantId(epr.getCourseVariant().getId());
		draftGradeDistributionModel.setEvaluationPlanId(epr.getEvaluationPlan().getId());
		draftGradeDistributionModel.setEntryDate(new Date());
		draftGradeDistributionModel.setId(distributionId);
		draftGradeDistributionModel.setIsFormJob(true);

		if (periodVariantViseGradeType.containsKey(epr.getCourseVariant().getId() + "_" + epr.getPeriod().getId())) {
			draftGradeDistributionModel.setGradeType(
					periodVariantViseGradeType.get(epr.getCourseVariant().getId() + "_" + epr.getPeriod().getId()));
		}

		draftGradeDistributionModel.setType("MARK_BASED");
		draftGradeDistributionModel.setCourseVariantIds(Long.toString(epr.getCourseVariant().getId()));

		if (periodVariantViseGradeRangeListMap.containsKey(epr.getCourseVariant().getId() + "_" + epr.getPeriod().getId())) {
			LinkedList<Grade> gradeRangeList = periodVariantViseGradeRangeListMap
					.get(epr.getCourseVariant().getId() + "_" + epr.getPeriod().getId());

			List<GradeDisributionModel> gradeDisributionList = new ArrayList<>();
			gradeRangeList.forEach(gradeDistribution -> {
				GradeDisributionModel gradeDisributionModel = new GradeDisributionModel();
				gradeDisributionModel.setGradeId(gradeDistribution.getId());
				gradeDisributionModel
						.setMarkRangeFrom(MathUtil.getRoundHalfUpDouble(2, gradeDistribution.getGradeRangeFrom().floatValue()));
				gradeDisributionModel
						.setMarkRangeTo(MathUtil.getRoundHalfUpDouble(2, gradeDistribution.getGradeRangeTo().floatValue()));
				gradeDisributionList.add(gradeDisributionModel);
			});

			gradeDisributionModels.addAll(gradeDisributionList);

			draftGradeDistributionModel.setGradeDisributionModels(gradeDisributionModels);
		}

		gradeDistributionDetailService.update(draftGradeDistributionModel);
	}

	/**
	 * For every key present in both the average and the deviation map, appends the eight bounds
	 * from getRange in order 0 to 7.
	 */
	private static void createLowerRangeCalculation(Map<String, Double> averageMap,
			Map<String, Double> standardDeviationMap, Map<String, LinkedList<Double>> lowerRangeMap) {

		averageMap.entrySet().forEach(avEntry -> {
			standardDeviationMap.entrySet().forEach(sdEntry -> {
				if (avEntry.getKey().equals(sdEntry.getKey())) {
					for (int i = 0; i < 8; i++) {
						if (lowerRangeMap.get(avEntry.getKey()) != null) {
							LinkedList<Double> rangeList = new LinkedList<>(lowerRangeMap.get(avEntry.getKey()));
							rangeList.add(getRange(i, avEntry.getValue(), sdEntry.getValue()));
							lowerRangeMap.put(avEntry.getKey(), rangeList);
						} else {
							LinkedList<Double> rangeList = new LinkedList<>();
							rangeList.add(getRange(i, avEntry.getValue(), sdEntry.getValue()));
							lowerRangeMap.put(avEntry.getKey(), rangeList);
						}
					}
				}
			});
		});
	}

	// Lower bound of the i-th band, from avg + 1.5 sd down in half-sd steps; the last band starts at zero
	private static Double getRange(int i, Double avg, Double sd) {
		// With mean 60 and deviation 10 the bounds are 75, 70, 65, 60, 55, 50, 45 and 0, each
		// rounded half up to one decimal.
		Double range = 0d;
		if (i == 0) {
			range = MathUtil.getRoundHalfUpDouble(1, avg + 1.5 * sd);
		} else if (i == 1) {
			range = MathUtil.getRoundHalfUpDouble(1, avg + 1 * sd);
		} else if (i == 2) {
			range = MathUtil.getRoundHalfUpDouble(1, avg + 0.5 * sd);
		} else if (i == 3) {
			range = MathUtil.getRoundHalfUpDouble(1, avg);
		} else if (i == 4) {
			range = MathUtil.getRoundHalfUpDouble(1, avg - 0.5 * sd);
		} else if (i == 5) {
			range = MathUtil.getRoundHalfUpDouble(1, avg - 1 * sd);
		} else if (i == 6) {
			range = MathUtil.getRoundHalfUpDouble(1, avg - 1.5 * sd);
		} else if (i == 7) {
			range = MathUtil.getRoundHalfUpDouble(1, 0.0);
		}
		return range;
	}

	/**
	 * Sum and count of effective marks per "courseVariant_period", excluding ABSENT. A null
	 * effective mark adds 0 but still counts, so marks 60, null and 80 give 140 over 3.
	 */
	private static void getSumOfEfactiveMarksAndCountMap(List<EvaluationPlanRank> planRankDataList,
			Map<String, Double> sumOfEffactiveMarksMap, Map<String, Long> countOfEffactiveMarksMap) {

		planRankDataList.forEach(epr -> {
			String key = epr.getCourseVariant().getId() + "_" + epr.getPeriod().getId();
			if (epr.getAbsentDashStatus() == null || !epr.getAbsentDashStatus().equals("ABSENT")) {

				if (sumOfEffactiveMarksMap.get(key) != null) {
					sumOfEffactiveMarksMap.put(key,
							sumOfEffactiveMarksMap.get(key)
									+ (epr.getEffectiveMarks() != null ? epr.getEffectiveMarks().doubleValue() : 0.0));
					countOfEffactiveMarksMap.put(key, countOfEffactiveMarksMap.get(key) + 1L);
				} else {
					sumOfEffactiveMarksMap.put(key,
							epr.getEffectiveMarks() != null ? epr.getEffectiveMarks().doubleValue() : 0.0);
					countOfEffactiveMarksMap.put(key, 1L);
				}

			}
		});
	}

	/**
	 * Mean per key rounded to one decimal; computeIfAbsent computes each key once, so 140 over 3
	 * gives 46.7.
	 */
	private static void getAverageMap(List<EvaluationPlanRank> planRankDataList,
			Map<String, Double> sumOfEffactiveMarksMap, Map<String, Long> countOfEffactiveMarksMap,
			Map<String, Double> averageMap) {

		planRankDataList.stream()
				.filter(epr -> epr.getAbsentDashStatus() == null || !epr.getAbsentDashStatus().equals("ABSENT"))
				.map(epr -> epr.getCourseVariant().getId() + "_" + epr.getPeriod().getId()).forEach(key -> {
					averageMap.computeIfAbsent(key, new Function<String, Double>() {
						@Override
						public Double apply(String k) {
							return MathUtil.getRoundHalfUpDouble(1,
									(sumOfEffactiveMarksMap.get(key) / countOfEffactiveMarksMap.get(key)));
						}

					});
				});
	}

	/**
	 * Squared deviation per admission within a key, rounded to one decimal, and summed per key
	 * with rounding to two. Effective marks must be set on non-absent rows, as they are unboxed. A
	 * second row for the same admission and key is not added to the sum again.
	 */
	private static void getDeviationAndSquareDeviationMap(List<EvaluationPlanRank> planRankDataList,
			Map<String, Double> averageMap, Map<String, Double> deviationMap,
			Map<String, Double> squareDeviationSumMap) {
		planRankDataList.stream()
				.filter(epr -> (epr.getAbsentDashStatus() == null || !epr.getAbsentDashStatus().equals("ABSENT")))
				.forEach(epr -> {
					String key = epr.getCourseVariant().getId() + "_" + epr.getPeriod().getId();
					String admissionKey = epr.getCourseVariant().getId() + "_" + epr.getPeriod().getId() + "_"
							+ epr.getAdmission().getId();

					if (averageMap.get(key) != null && deviationMap.get(admissionKey) == null) {
						deviationMap.put(admissionKey, MathUtil.getRoundHalfUpDouble(1,
								Math.pow((epr.getEffectiveMarks() - averageMap.get(key)), 2)));
					}

					if (squareDeviationSumMap.get(key) == null && deviationMap.get(admissionKey) != null) {
						squareDeviationSumMap.put(key, deviationMap.get(admissionKey));
					} else if (deviationMap.get(admissionKey) != null) {
						squareDeviationSumMap.put(key, MathUtil.getRoundHalfUpDouble(2,
								deviationMap.get(admissionKey) + squareDeviationSumMap.get(key)));
					}

				});
	}

	/**
	 * Population variance (sum of squares divided by the count), then its square root, both
	 * rounded to one decimal: squares summing to 200 over 2 rows give 100 and 10.
	 */
	private static void getVarianceAndStandardDeviationMap(List<EvaluationPlanRank> planRankDataList,
			Map<String, Double> squareDeviationSumMap, Map<String, Double> varianceMap,
			Map<String, Double> standardDeviationMap, Map<String, Long> countOfEffactiveMarksMap) {
		planRankDataList.stream()
				.filter(epr -> epr.getAbsentDashStatus() == null || !epr.getAbsentDashStatus().equals("ABSENT"))
				.map(epr -> epr.getCourseVariant().getId() + "_" + epr.getPeriod().getId())
				.filter(key -> squareDeviationSumMap.get(key) != null && varianceMap.get(key) == null
						&& countOfEffactiveMarksMap.get(key) != null)
				.forEach(key -> {
					varianceMap.put(key, MathUtil.getRoundHalfUpDouble(1,
							squareDeviationSumMap.get(key) / countOfEffactiveMarksMap.get(key)));
					standardDeviationMap.put(key, MathUtil.getRoundHalfUpDouble(1, Math.sqrt(varianceMap.get(key))));
				});
	}

	/**
	 * Loads the grade list for each key's grade type through the grade service, one query per key.
	 */
	private void getPeriodVariantViseGradeListMap(Map<String, String> periodVariantViseGradeType,
			Map<String, List<Grade>> periodVariantViseGradeListMap) {
		periodVariantViseGradeType.entrySet().forEach(gradeEntry -> {
			List<Grade> gradeList = gradeService.findAllByGradeType(gradeEntry.getValue());
			periodVariantViseGradeListMap.put(gradeEntry.getKey(), gradeList);
		});
	}

	/**
	 * For each key, sorts its grades by range start, highest first, and pairs them with the
	 * calculated bands. The first band runs from the top bound to 100, and each next band ends 0.1
	 * below the previous start, so bounds 75, 70, … 0 give 75–100, 70–74.9, … 0–44.9. Grade ids
	 * are copied in sorted order. Returns false at once when a key with bounds has a grade count
	 * other than eight; keys without bounds are skipped.
	 */
	private static Boolean getGradeRangeCalculation(Map<String, List<Grade>> periodVariantViseGradeListMap,
			Map<String, LinkedList<Double>> lowerRangeMap,
			Map<String, LinkedList<Grade>> periodVariantViseGradeRangeListMap) {

		for (Entry<String, List<Grade>> periodVariantGradeMap : periodVariantViseGradeListMap.entrySet()) {
			List<Grade> gradeList = periodVariantGradeMap.getValue();

			// Sorting changes the list stored in periodVariantViseGradeListMap; grades without a
			// range start compare as equal.
			gradeList.sort((model1, model2) -> {
				if (model1.getGradeRangeFrom() != null && model2.getGradeRangeFrom() != null) {
					return model2.getGradeRangeFrom().compareTo(model1.getGradeRangeFrom());
				}
				return 0;
			});

			LinkedList<Double> rangeList = lowerRangeMap.get(periodVariantGradeMap.getKey());
			LinkedList<Grade> calculatedGradeList = new LinkedList<>();

			float last = 100f;
			if (rangeList != null && !rangeList.isEmpty()) {
				for (Double range : rangeList) {
					Grade grade = new Grade();
					grade.setGradeRangeFrom(range.floatValue());
					grade.setGradeRangeTo(last);
					last = MathUtil.getRoundHalfUpFloat(1, range.floatValue() - 0.1f);
					calculatedGradeList.add(grade);
				}
				if (gradeList.size() == 8) {
					for (int i = 0; i < 8; i++) {
						calculatedGradeList.get(i).setId(gradeList.get(i).getId());
					}
					periodVariantViseGradeRangeListMap.put(periodVariantGradeMap.getKey(), calculatedGradeList);
				} else {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationRuleGrid> findAllStudentForCalculationFromSP() {
		return examinationResultDAO.findAllStudentForCalculationFromSP();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllStudentBatchDetails(Collection<Long> batchIds) {
		return evaluationPlanRankDAO.findAllStudentBatchDetails(batchIds);
	}
}
