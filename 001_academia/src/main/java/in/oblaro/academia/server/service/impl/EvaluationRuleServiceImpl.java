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

@Service("evaluationRuleService")
public class EvaluationRuleServiceImpl extends GenericServiceImpl<EvaluationRule> implements EvaluationRuleService {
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
	 * Named loggers route output to the appenders configured under these names, not to this
	 * class's logger.
	 */
	public static final Logger ERROR_LOGGER = LogManager.getLogger("MissingStudentResultLogger");
	public static final Logger JOB_LOGGER = LogManager.getLogger("JobLogger");

	@Autowired
	@Qualifier("evaluationRuleDAO")
	private EvaluationRuleDAO evaluationRuleDAO;

	@Autowired
	private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;

	@Autowired
	private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;

	@Autowired
	private EvaluationSequenceDAO evaluationSequenceDAO;

	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;

	@Autowired
	private EvaluationSequenceRankDAO evaluationSequenceRankDAO;

	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	@Autowired
	private GradeDAO gradeDAO;

	@Autowired
	private MarkSheetDAO markSheetDAO;

	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private ExamResultEventStudentsDAO examResultEventStudentsDAO;
	
	@Autowired
	private ExaminationResultService examinationResultService;
	
	@Autowired
	private ExamDeclarationCalculationRule examDeclarationCalculationRule;

	@Autowired
	private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;

	@Autowired
	private EvaluationTypeCourseDAO evaluationTypeCourseDAO;

	@Autowired
	private EvaluationTypeProgramDAO evaluationTypeProgramDAO;

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private DraftGradeDistributionDAO draftGradeDistributionDAO;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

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

	@Autowired
	private BuzzDroolConfigUtil buzzDroolConfigUtil;

	@Autowired
	private CommonDroolInjector commonDroolInjector;

	@Autowired
	private BatchLevelSgpaCgpaCommonDroolInjector batchLevelSgpaCgpaCommonDroolInjector;

	@Autowired
	private ExaminationResultExtendedDAO examinationResultExtendedDAO;

	@Autowired
	private AddTransferCreditDetailsDAO addTransferCreditDetailsDAO;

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

	/**
	 * Package-private is enough, because Spring creates the bean through reflection.
	 */
	EvaluationRuleServiceImpl() {
	}

	/**
	 * Supplies the DAO that the inherited generic CRUD operations of GenericServiceImpl run
	 * against.
	 */
	@Override
	public GenericDAO<EvaluationRule, Long> getBaseDAO() {
		return evaluationRuleDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSEvalRuleDropDownList> findAllEvalPlanHierarchyLevel(Long id, boolean needEvent) {
		// sequenceId runs 1, 2, 3… across every level in emission order, so it gives each row a
		// unique position rather than a per-level index. For a plan with one level one that has
		// two level twos, each holding one sequence: plan 1, level one 2, first level two 3, its
		// sequence 4, second level two 5, its sequence 6.
		Long sequence = 1l;
		Boolean chkEvalPlanNo = true;

		List<WSEvalRuleDropDownList> values = new ArrayList<>();
		List<EvaluationPlanLevelOne> levelOneList = evaluationPlanLevelOneDAO.findEvaluationPlanLevelOne(id);
		for (EvaluationPlanLevelOne levelOne : levelOneList) {
			// The plan row is emitted once, before the first level-one entry, using that entry's
			// plan. This assumes every level-one entry returned for the id shares the same plan.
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
			// evalPlanId holds the id of the entity at this row's level, not the plan id. Only the
			// level-zero row carries the plan's own id.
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
					if (needEvent) {// sequence fourth level
						// Detail rows arrive as untyped maps. The casts below expect "id" and
						// "evaluationSequenceId" as Long and "detailSequenceNumber" as String, and
						// a different type throws ClassCastException.
						List<Map> levelFourList = evaluationSequenceDetailDAO
								.findAllSeqdDetailedByEvaluationSequenceId(levelThree.getId());
						for (Map levelFour : levelFourList) {
							WSEvalRuleDropDownList wsLevelFour = new WSEvalRuleDropDownList();
							wsLevelFour.setEvalPlanId((Long) levelFour.get("id"));
							wsLevelFour.setValue((String) levelFour.get("detailSequenceNumber"));
							wsLevelFour.setLevel("4");
							wsLevelFour.setSequenceId(sequence);
							// Only level-four rows record their parent sequence id, since their
							// evalPlanId is the detail id.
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
		StringBuilder evaluationPlanLevelOneName = new StringBuilder();
		StringBuilder evaluationPlanLevelTwoName = new StringBuilder();
		StringBuilder evaluationPlanLevelThreeName = new StringBuilder();
		StringBuilder evaluationPlanLevelFourName = new StringBuilder();
		Long levelZeroId = null;
		Long levelOneId = null;
		Long levelTwoId = null;
		Long levelThreeId = null;
		for (EvaluationRuleGrid evaluationRuleGrid : ruleGrid) {
			// Names join only while consecutive rows keep the same level-zero id, so the DAO's row
			// order decides the grouping. A row with a null id here neither resets nor extends
			// this list.
			if (evaluationRuleGrid.getRuleAppliedForLevelZeroId() != null) {
				// A new level-zero id starts a fresh name list. The check looks only at the id,
				// not at the rule name.
				if (levelZeroId == null || !levelZeroId.equals(evaluationRuleGrid.getRuleAppliedForLevelZeroId())) {
					evaluationPlanLevelOneName.setLength(0);
				}
				levelZeroId = evaluationRuleGrid.getRuleAppliedForLevelZeroId();
				if (evaluationPlanLevelOneName.length() == 0) {
					String Evalution = evaluationRuleGrid.getEvaluationPlanLevelOneName();
					evaluationPlanLevelOneName.append(Evalution);
				} else {
					evaluationPlanLevelOneName = evaluationPlanLevelOneName.append(", ")
							.append(evaluationRuleGrid.getEvaluationPlanLevelOneName());
				}
				evaluationRuleGrid.setEvaluationPlanLevelOneName(evaluationPlanLevelOneName.toString());
				// A later row with the same rule name and id replaces the earlier one, so the
				// surviving row holds the longest joined name. A row with ids at several levels is
				// stored under each key and can appear more than once in the result.
				mapData.put(evaluationRuleGrid.getRuleName() + evaluationRuleGrid.getRuleAppliedForLevelZeroId(),
						evaluationRuleGrid);
			}
			if (evaluationRuleGrid.getRuleAppliedForLevelOneId() != null) {
				// Same grouping as level zero, applied to level-one ids and level-two names.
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
				// Same grouping as level zero, applied to level-two ids and level-three names.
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
				// Same grouping as level zero, applied to level-three ids and level-four names.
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
		// HashMap values come back in no set order, not in the DAO's row order.
		returnList.addAll(mapData.values());
		return returnList;
	}

}
