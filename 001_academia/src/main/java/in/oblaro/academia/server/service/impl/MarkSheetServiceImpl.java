package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AcademyLocationPurposeDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.EvaluationGroupProgramBatchesDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationProgramRankDAO;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.dao.MarksheetJobSubLevelDAO;
import in.oblaro.academia.server.dao.PersonRelationshipDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.EvaluationStudentRemark;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.marksheetgeneration.MarksheetModelInjector;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.MarkSheetService;
import in.oblaro.academia.server.service.MarksheetJobDetailsService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("markSheetService")
public class MarkSheetServiceImpl extends GenericServiceImpl<MarkSheet> implements MarkSheetService {

	private static final String STUDENT_ID = "STUDENT_ID";
	private static final String PATTERN3 = "##0.##";
	private static final String PATTERN2 = "###.##";
	private static final String STUDENT_TYPE = "STUDENT_TYPE";
	private static final String PERIOD_ID2 = "PERIOD_ID";
	private static final String BATCH_ID2 = "BATCH_ID";
	private static final String PROGRAM_ID2 = "PROGRAM_ID";
	private static final String HEADER_NAME = "headerName";
	private static final String ABSENT = "Absent";
	private static final String ACADEMY_LOCATION_IDS = "academyLocationIds";
	private static final String ACADEMIC_TERM_ID = "academicTermId";
	private static final String ADMISSION_ID2 = "admissionId";
	private static final String COURSE_VARIANT_ID = "courseVariantId";
	private static final String COURSE_ID = "courseId";
	private static final String SECTION_IDS = "sectionIds";
	private static final String PERIOD_ID = "periodId";
	private static final String BATCH_ID = "batchId";
	private static final String PROGRAM_ID = "programId";
	private static final String GRADE = "GRADE";
	private static final String ADMISSION_ID = "ADMISSION_ID";

	public static final Set<String> buzzStatusCode = new HashSet<>(
			Arrays.asList("IC", "P", "PD", "CD", "CP", "C", "SUPP"));

	/**
	 * Named logger, so the marksheet job's output can be routed apart from this class's other
	 * logging.
	 */
	public static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");

	@Autowired
	@Qualifier("markSheetDAO")
	private MarkSheetDAO markSheetDAO;

	@Autowired
	private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;

	@Autowired
	private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;

	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

	@Autowired
	private EvaluationProgramRankDAO evaluationProgramRankDAO;

	@Autowired
	private PersonRelationshipDAO personRelationshipDAO;

	@Autowired
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

	@Autowired
	private EvaluationGroupProgramBatchesDAO evaluationGroupProgramBatchesDAO;

	@Autowired
	private MarksheetJobSubLevelDAO marksheetJobSubLevelDAO;

	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	@Autowired
	private EvaluationPlanRankService evaluationPlanRankService;

	@Autowired
	private MarksheetJobDetailsService marksheetJobDetailsService;

	@Autowired
	private MarksheetJobDetailsDAO marksheetJobDetailsDAO;

	@Autowired
	private MarksheetModelInjector marksheetModelInjector;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationPurposeDAO academyLocationPurposeDAO;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;

	/**
	 * Package-private; instances come from the Spring container, which creates them by reflection.
	 */
	MarkSheetServiceImpl() {}

	@Override
	public GenericDAO<MarkSheet, Long> getBaseDAO() {
		return markSheetDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MarkSheet> findAllMarksheetDetailsByFilters() {
		return markSheetDAO.findAllMarksheetDetailsByFilters();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentMarksheetModel findMarksheetRecordsForAdmission(MarksheetJobDetailsModel detailModel,
			Set<Long> courseVariantIds, Set<Long> batchIds, Set<Long> periodIds) {
		List<MarkSheet> markSheetRecords = getMarksheetRecords(detailModel, courseVariantIds, detailModel, batchIds);
		long courseLevelDataCount = 0;
		List<MarkSheet> otherPlanMarksheetList = markSheetDAO.findForOtherEvaluationPlan(detailModel, batchIds);
		if (markSheetRecords != null)
			courseLevelDataCount = markSheetRecords.stream().filter(marksheet -> marksheet.getCourseVariantName() != null).count();
		// Return null unless there is at least one course-level row with a non-null course variant
		// name, or at least one other-plan row. Rows that all lack a variant name count as no
		// course data.
		if (((markSheetRecords != null && !markSheetRecords.isEmpty()) && courseLevelDataCount != 0)
				|| (otherPlanMarksheetList != null && !otherPlanMarksheetList.isEmpty())) {
			// One of the two lists may still be null when only the other one qualified. Empty
			// lists let both loops below run without null checks.
			if (markSheetRecords == null) {
				markSheetRecords = new ArrayList<>(0);
			}
			if (otherPlanMarksheetList == null) {
				otherPlanMarksheetList = new ArrayList<>(0);
			}
			StudentMarksheetModel studentMarksheetModel = new StudentMarksheetModel();
			
			// Loaded once and shared by every level handler below, so remarks are looked up in
			// memory rather than per row.
			Map<String, EvaluationStudentRemark> remarkMap = getRemarkMap(detailModel);
			Map<String, HashSet<EvaluationPlanLevelWiseMarksheetModel>> level1ModelMap = new HashMap<String, HashSet<EvaluationPlanLevelWiseMarksheetModel>>();
			Map<String, HashSet<EvaluationPlanLevelWiseMarksheetModel>> level2ModelMap = new HashMap<String, HashSet<EvaluationPlanLevelWiseMarksheetModel>>();
			Map<String, HashSet<EvaluationPlanLevelWiseMarksheetModel>> level3ModelMap = new HashMap<String, HashSet<EvaluationPlanLevelWiseMarksheetModel>>();
			Map<Long, HashSet<EvaluationPlanLevelWiseMarksheetModel>> level1ModelMapOther = new HashMap<Long, HashSet<EvaluationPlanLevelWiseMarksheetModel>>();
			Map<Long, HashSet<EvaluationPlanLevelWiseMarksheetModel>> level2ModelMapOther = new HashMap<Long, HashSet<EvaluationPlanLevelWiseMarksheetModel>>();
			Map<Long, HashSet<EvaluationPlanLevelWiseMarksheetModel>> level3ModelMapOther = new HashMap<Long, HashSet<EvaluationPlanLevelWiseMarksheetModel>>();
			
			Map<Long, Long> variantCourseMap = new HashMap<>();
			
			Set<Long> courseVariantIdSet = new HashSet<>();
			Set<Long> level1IdSet = new HashSet<>();
			Set<Long> level2IdSet = new HashSet<>();
			
			Set<Long> level1IdSetOther = new HashSet<>();
			Set<Long> level2IdSetOther = new HashSet<>();
			
			Set<Long> availableCourseVariantIdSet = new HashSet<>();
			Set<Long> availableLevel1IdSet = new HashSet<>();
			Set<Long> availableLevel2IdSet = new HashSet<>();
			
			Set<Long> availableLevel1IdSetOther = new HashSet<>();
			Set<Long> availableLevel2IdSetOther = new HashSet<>();
			
			Set<Long> allBatchIds = new HashSet<>();
			
			studentMarksheetModel.setSetupBatchId(detailModel.getBatchId());
			studentMarksheetModel.setSetupAdmissionId(detailModel.getAdmissionId());
			
			// Loaded once per admission and reused for every row, not queried per marksheet row.
			List<PersonRelationship> personRelationships = personRelationshipDAO.findByPersonId(detailModel.getPersonId());
			
			// The branch is chosen by the first evaluation plan level that is null. Each later
			// test only runs when the earlier levels are set, so the order of these branches
			// decides the depth. Course rows without a course variant or plan match no branch and
			// are skipped.
			for (MarkSheet markSheet : markSheetRecords) {
				if (markSheet.getStudent() != null) {
					setStudentInformation(markSheet, studentMarksheetModel, detailModel, personRelationships);
				}
				// Course Level Records
				if (markSheet.getEvaluationPlanLevelOne() == null && markSheet.getEvaluationPlan() != null && markSheet.getCourseVariant() != null) {
					updateAcademicCourseLevelRecords(markSheet, studentMarksheetModel, remarkMap, availableCourseVariantIdSet);
				// Type Level Records
				} else if (markSheet.getEvaluationPlanLevelTwo() == null && markSheet.getEvaluationPlan() != null && markSheet.getCourseVariant() != null) {
					updateAcademicTypeLevelRecords(markSheet, studentMarksheetModel, remarkMap, availableLevel1IdSet, level1ModelMap);
				// Sub-Type Level Records
				} else if (markSheet.getEvaluationPlanThree() == null && markSheet.getEvaluationPlan() != null && markSheet.getCourseVariant() != null) {
					updateAcademicSubTypeLevelRecords(markSheet, studentMarksheetModel, remarkMap, availableLevel2IdSet, level2ModelMap);
				// Method Level Records
				} else if (markSheet.getEvaluationPlanFour() == null && markSheet.getEvaluationPlan() != null && markSheet.getCourseVariant() != null) {
					updateAcademicMethodLevelRecords(markSheet, studentMarksheetModel, remarkMap, level3ModelMap, courseVariantIdSet, level1IdSet, level2IdSet, variantCourseMap);
				}
			}
			// Other Plan
			for (MarkSheet otherPlanMarksheet : otherPlanMarksheetList) {
				// Unlike course rows, other-plan rows pass student information on without a
				// null-student check.
				setStudentInformation(otherPlanMarksheet, studentMarksheetModel, detailModel, personRelationships);
				// Plan Level
				if (otherPlanMarksheet.getEvaluationPlanLevelOne() == null && otherPlanMarksheet.getEvaluationPlan() != null) {
					updateOtherPlanLevelRecords(otherPlanMarksheet, studentMarksheetModel, remarkMap);
				// Type Level
				} else if (otherPlanMarksheet.getEvaluationPlanLevelTwo() == null && otherPlanMarksheet.getEvaluationPlanLevelOne() != null) {
					updateOtherTypeLevelRecords(otherPlanMarksheet, level1ModelMapOther, availableLevel1IdSetOther, remarkMap);
				// Sub-Type Level
				} else if (otherPlanMarksheet.getEvaluationPlanThree() == null && otherPlanMarksheet.getEvaluationPlanLevelTwo() != null) {
					updateOtherSubTypeLevelRecords(otherPlanMarksheet, level2ModelMapOther, availableLevel2IdSetOther, remarkMap);
				// Method Level
				} else if (otherPlanMarksheet.getEvaluationPlanFour() == null && otherPlanMarksheet.getEvaluationPlanThree() != null) {
					updateOtherMethodLevelRecords(otherPlanMarksheet, level3ModelMapOther, level1IdSetOther, level2IdSetOther, remarkMap);
				}
			}
			
			// This runs after both loops, so no row processed above can leave a term on a
			// consolidated sheet.
			if(Boolean.TRUE.equals(detailModel.getIsConsolidated())) {
				studentMarksheetModel.setAcademicTerm(null);
			}
			
			// The id sets were filled from method-level rows, and the available sets from rows at
			// that level itself. After removal, only ids referenced by a method row without a row
			// of their own remain.
			courseVariantIdSet.removeAll(availableCourseVariantIdSet);
			level1IdSet.removeAll(availableLevel1IdSet);
			level2IdSet.removeAll(availableLevel2IdSet);
			
			// The ids left here have no marksheet row, so they are loaded from the plan definition
			// below. Without this, their method-level children would have no parent to hang under.
			level1IdSetOther.removeAll(availableLevel1IdSetOther);
			level2IdSetOther.removeAll(availableLevel2IdSetOther);
			
			// Other-plan maps are keyed by the plain Long id of the parent, not by a course
			// variant, because other plans are not tied to a course.
			for (Long level1Id : level1IdSetOther) {
				Map<Object, Object> dataMap = evaluationPlanLevelOneDAO.findEvaluationPlanLevelOneDetails(level1Id);
				EvaluationPlanLevelWiseMarksheetModel evaluationPlanLevelWiseMarksheetModel = createEvaluationPlanLevelWiseMarksheetModelProxy(dataMap);
				// The fetched model is merged into any set already built from real rows for the
				// same plan. The set does not lose real rows.
				HashSet<EvaluationPlanLevelWiseMarksheetModel> levelWiseSet = level1ModelMapOther.get(evaluationPlanLevelWiseMarksheetModel.getEvaluationPlanId()) != null ? level1ModelMapOther.get(evaluationPlanLevelWiseMarksheetModel.getEvaluationPlanId()) : new HashSet<>();
				levelWiseSet.add(evaluationPlanLevelWiseMarksheetModel);
				level1ModelMapOther.put(evaluationPlanLevelWiseMarksheetModel.getEvaluationPlanId(), levelWiseSet);
			}
			
			for (Long level2Id : level2IdSetOther) {
				Map<Object, Object> dataMap = evaluationPlanLevelTwoDAO.findEvaluationPlanLevelTwoDetails(level2Id);
				EvaluationPlanLevelWiseMarksheetModel evaluationPlanLevelWiseMarksheetModel = createEvaluationPlanLevelWiseMarksheetModelProxy(dataMap);
				HashSet<EvaluationPlanLevelWiseMarksheetModel> levelWiseSet = level2ModelMapOther.get(evaluationPlanLevelWiseMarksheetModel.getEvaluationPlanOneId()) != null ? level2ModelMapOther.get(evaluationPlanLevelWiseMarksheetModel.getEvaluationPlanOneId()) : new HashSet<>();
				levelWiseSet.add(evaluationPlanLevelWiseMarksheetModel);
				level2ModelMapOther.put(evaluationPlanLevelWiseMarksheetModel.getEvaluationPlanOneId(), levelWiseSet);
			}
			
			// These three passes build the tree top-down: plan, then type, then sub-type, then
			// method. Each pass walks the child lists set by the one before it, so they must stay
			// in this order.
			for (EvaluationPlanLevelWiseMarksheetModel eModel : studentMarksheetModel.getOtherPlanMarksheetModels()) {
				
				// A parent with no children gets an empty list, never null. The later passes
				// iterate it without a check. List order follows HashSet iteration and is not
				// sorted.
				eModel.setEvaluationPlanLevelWiseMarksheetModels(new ArrayList<>(level1ModelMapOther.get(eModel.getEvaluationPlanId()) != null ? level1ModelMapOther.get(eModel.getEvaluationPlanId()) : new HashSet<>()));
			}
			for (EvaluationPlanLevelWiseMarksheetModel eModel : studentMarksheetModel.getOtherPlanMarksheetModels()) {
				if (eModel.getEvaluationPlanLevelWiseMarksheetModels() != null) {
					for (EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel : eModel.getEvaluationPlanLevelWiseMarksheetModels()) {
						
						// This always sets a list, which the unchecked inner loop at the next pass
						// relies on.
						levelWiseMarksheetModel.setEvaluationPlanLevelWiseMarksheetModels(new ArrayList<>(
								level2ModelMapOther.get(levelWiseMarksheetModel.getEvaluationPlanOneId()) != null ? 
										level2ModelMapOther.get(levelWiseMarksheetModel.getEvaluationPlanOneId()) : new HashSet<>()));
					}
				}
			}
			for (EvaluationPlanLevelWiseMarksheetModel eModel : studentMarksheetModel.getOtherPlanMarksheetModels()) {
				if (eModel.getEvaluationPlanLevelWiseMarksheetModels() != null) {
					for (EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel : eModel.getEvaluationPlanLevelWiseMarksheetModels()) {
						for (EvaluationPlanLevelWiseMarksheetModel model1 : levelWiseMarksheetModel.getEvaluationPlanLevelWiseMarksheetModels()) {
							model1.setEvaluationPlanLevelWiseMarksheetModels(
									new ArrayList<>(level3ModelMapOther.get(model1.getEvaluationPlanTwoId()) != null
											? level3ModelMapOther.get(model1.getEvaluationPlanTwoId())
											: new HashSet<>()));
						}
					}
				}
			}
			
			// Course level maps are keyed by level id followed by course variant id
			for (CourseMarksheetModel courseMarksheetModel : studentMarksheetModel.getCourseMarksheetModels()) {
				
				// The key is the two ids' string forms joined directly. For example, plan 12 with
				// course variant 3 gives "123".
				courseMarksheetModel.setEvaluationPlanLevelWiseMarksheetModels(new ArrayList<>(level1ModelMap
						.get(courseMarksheetModel.getEvaluationPlanId().toString() + courseMarksheetModel.getCourseVariantId().toString()) != null
								? level1ModelMap
										.get(courseMarksheetModel.getEvaluationPlanId().toString() + courseMarksheetModel.getCourseVariantId().toString())
								: new HashSet<>()));
			}
			// Sub-types use the same variant suffix as their course. A sub-type shared by two
			// variants is therefore attached separately to each course.
			for (CourseMarksheetModel courseMarksheetModel : studentMarksheetModel.getCourseMarksheetModels()) {
				if (courseMarksheetModel.getEvaluationPlanLevelWiseMarksheetModels() != null) {
					for (EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel : courseMarksheetModel.getEvaluationPlanLevelWiseMarksheetModels()) {
						levelWiseMarksheetModel.setEvaluationPlanLevelWiseMarksheetModels(new ArrayList<>(
								level2ModelMap.get(levelWiseMarksheetModel.getEvaluationPlanOneId().toString()+ courseMarksheetModel.getCourseVariantId().toString()) != null ? 
										level2ModelMap.get(levelWiseMarksheetModel.getEvaluationPlanOneId().toString()+ courseMarksheetModel.getCourseVariantId().toString()) : new HashSet<>()));
					}
				}
			}
			// The batch of every course on the sheet is collected here for the missing-course
			// lookup that follows.
			for (CourseMarksheetModel courseMarksheetModel : studentMarksheetModel.getCourseMarksheetModels()) {
				
				allBatchIds.add(courseMarksheetModel.getBatchId());
				
				if (courseMarksheetModel.getEvaluationPlanLevelWiseMarksheetModels() != null) {
					for (EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel : courseMarksheetModel.getEvaluationPlanLevelWiseMarksheetModels()) {
						for (EvaluationPlanLevelWiseMarksheetModel model1 : levelWiseMarksheetModel.getEvaluationPlanLevelWiseMarksheetModels()) {
							model1.setEvaluationPlanLevelWiseMarksheetModels(
									new ArrayList<>(level3ModelMap.get(model1.getEvaluationPlanTwoId().toString() + courseMarksheetModel.getCourseVariantId().toString()) != null
											? level3ModelMap.get(model1.getEvaluationPlanTwoId().toString() + courseMarksheetModel.getCourseVariantId().toString())
											: new HashSet<>()));
						}
					}
				}
			}
			// This runs only after the tree is fully built, so added course data is not
			// overwritten by the passes above. It receives every batch seen on the sheet.
			setMissingCourseInformation(studentMarksheetModel, detailModel, allBatchIds);
			// Gets the requested batchIds, not the batches collected from the sheet.
			setPastPeriodData(studentMarksheetModel, detailModel, batchIds);
			return studentMarksheetModel;
		}
		// Null means nothing to print for this admission, not an empty sheet.
		return null;
	}

}
