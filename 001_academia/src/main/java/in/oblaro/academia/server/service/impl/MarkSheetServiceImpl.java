/*
 * Turns stored marksheet rows and rank records into models for printed marksheets, transcripts and
 * exam result reports. The main path, findMarksheetRecordsForAdmission, reads a student's academic
 * rows (tied to a course variant) and other-plan rows. It files each row as a course, type,
 * sub-type or method record by which evaluation level references are null, then links the records
 * into a tree per course or plan, adds courses that have no row, and appends per-period rank data.
 * Remarks are matched through text keys that getRemarkMap builds and the per-level remark helpers
 * rebuild, so both sides must form keys the same way. The report methods parse request parameters,
 * query DAOs, sort and format rows, and pass lists to the report template service for Excel or PDF
 * output; the transcript methods build on the marksheet job services.
 */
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
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.MathUtil;
import java.util.Iterator;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.util.DateUtil;
import java.text.Normalizer;
import java.util.Date;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.model.ExamReportModel;
import java.util.Optional;
import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.MarksheetReportTypeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.model.CourseWiseMarksheetModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.MarksheetJobSubLevel;
import in.oblaro.academia.server.model.ConsolidatedMarksheetReportModel;
import in.oblaro.academia.server.model.IIMTGazetteReportModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import java.text.DecimalFormat;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import java.util.Collections;
import org.apache.commons.lang.WordUtils;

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

	/**
	 * Status codes that buzzCondition accepts as credit-earning besides PASS and SUPPLEMENTARY, so
	 * setCourseInformation keeps the course credits of a row whose status is one of these.
	 * Membership is tested with HashSet.contains, which is case-sensitive: CP passes this test and
	 * cp does not, while the PASS comparison next to it ignores case.
	 */
	public static final Set<String> buzzStatusCode = new HashSet<>(
			Arrays.asList("IC", "P", "PD", "CD", "CP", "C", "SUPP"));

	/**
	 * Obtained by name rather than by class, so anything logged through it is filed under the
	 * PrintMarksheetJob logger category of the Log4j configuration.
	 */
	public static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");

	/**
	 * Named bean of the marksheet DAO; it serves most queries below and is also what getBaseDAO
	 * hands to the inherited generic service methods.
	 */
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
	 * Package-private no-argument constructor; collaborators arrive through field injection once
	 * Spring has created the bean.
	 */
	MarkSheetServiceImpl() {}

	/**
	 * Supplies the DAO that the inherited GenericServiceImpl operations use for MarkSheet
	 * entities.
	 */
	@Override
	public GenericDAO<MarkSheet, Long> getBaseDAO() {
		return markSheetDAO;
	}

	/**
	 * Read-only pass-through to the DAO query; Propagation.REQUIRED joins a caller's transaction
	 * when one is open and otherwise starts a new one.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MarkSheet> findAllMarksheetDetailsByFilters() {
		return markSheetDAO.findAllMarksheetDetailsByFilters();
	}

	/**
	 * Builds one StudentMarksheetModel from a student's rows, or returns null when there is
	 * nothing to print. The returned tree has courses (academic) and plans (other) at the top,
	 * each carrying type, sub-type and method children, plus student, program, batch and period
	 * details taken from the rows and the per-period rank data added by setPastPeriodData.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentMarksheetModel findMarksheetRecordsForAdmission(MarksheetJobDetailsModel detailModel,
			Set<Long> courseVariantIds, Set<Long> batchIds, Set<Long> periodIds) {
		// When the job carries period ids the rows come from those periods for the student,
		// otherwise from the course variant, detail and batch criteria; see getMarksheetRecords.
		List<MarkSheet> markSheetRecords = getMarksheetRecords(detailModel, courseVariantIds, detailModel, batchIds);
		// Counts academic rows that carry a course variant name. Academic rows only count as data
		// when at least one has such a name: five rows that all lack it, with no other-plan rows,
		// make the method return null.
		long courseLevelDataCount = 0;
		// Rows of evaluation plans that are not attached to a course variant, read for the same
		// job and batches; they become the otherPlanMarksheetModels list.
		List<MarkSheet> otherPlanMarksheetList = markSheetDAO.findForOtherEvaluationPlan(detailModel, batchIds);
		if (markSheetRecords != null)
			courseLevelDataCount = markSheetRecords.stream().filter(marksheet -> marksheet.getCourseVariantName() != null).count();
		// Continues when either source has data; otherwise the method falls through to return
		// null.
		if (((markSheetRecords != null && !markSheetRecords.isEmpty()) && courseLevelDataCount != 0)
				|| (otherPlanMarksheetList != null && !otherPlanMarksheetList.isEmpty())) {
			// One of the two lists may be null when only the other holds data; swapping in empty
			// lists lets both loops below run without null checks.
			if (markSheetRecords == null) {
				markSheetRecords = new ArrayList<>(0);
			}
			if (otherPlanMarksheetList == null) {
				otherPlanMarksheetList = new ArrayList<>(0);
			}
			// One shared model collects every row; the helpers below write into it in place rather
			// than returning values.
			StudentMarksheetModel studentMarksheetModel = new StudentMarksheetModel();
			
			// Remarks are loaded once and looked up by text key for every row, instead of one
			// query per row.
			Map<String, EvaluationStudentRemark> remarkMap = getRemarkMap(detailModel);
			// Academic groupings, keyed by the parent id text followed by the course variant id
			// text with no separator: plan 12 with variant 345 gives the key 12345. Level 1 holds
			// type records under plan plus variant, level 2 sub-type records under type plus
			// variant, level 3 method records under sub-type plus variant.
			Map<String, HashSet<EvaluationPlanLevelWiseMarksheetModel>> level1ModelMap = new HashMap<String, HashSet<EvaluationPlanLevelWiseMarksheetModel>>();
			Map<String, HashSet<EvaluationPlanLevelWiseMarksheetModel>> level2ModelMap = new HashMap<String, HashSet<EvaluationPlanLevelWiseMarksheetModel>>();
			Map<String, HashSet<EvaluationPlanLevelWiseMarksheetModel>> level3ModelMap = new HashMap<String, HashSet<EvaluationPlanLevelWiseMarksheetModel>>();
			// Other-plan groupings use the parent id alone as a Long key, since these plans have
			// no course variant: type records under the plan id, sub-type records under the type
			// id, method records under the sub-type id.
			Map<Long, HashSet<EvaluationPlanLevelWiseMarksheetModel>> level1ModelMapOther = new HashMap<Long, HashSet<EvaluationPlanLevelWiseMarksheetModel>>();
			Map<Long, HashSet<EvaluationPlanLevelWiseMarksheetModel>> level2ModelMapOther = new HashMap<Long, HashSet<EvaluationPlanLevelWiseMarksheetModel>>();
			Map<Long, HashSet<EvaluationPlanLevelWiseMarksheetModel>> level3ModelMapOther = new HashMap<Long, HashSet<EvaluationPlanLevelWiseMarksheetModel>>();
			
			// Filled with course variant id to course id by each academic method row.
			Map<Long, Long> variantCourseMap = new HashMap<>();
			
			// Ids that academic method rows point to as their course variant, type and sub-type,
			// whether or not those parents have rows of their own.
			Set<Long> courseVariantIdSet = new HashSet<>();
			Set<Long> level1IdSet = new HashSet<>();
			Set<Long> level2IdSet = new HashSet<>();
			
			// Type and sub-type ids that other-plan method rows point to.
			Set<Long> level1IdSetOther = new HashSet<>();
			Set<Long> level2IdSetOther = new HashSet<>();
			
			// Ids for which a row of their own was seen at course, type or sub-type level.
			// Subtracting these from the referenced sets leaves parents known only through their
			// method rows.
			Set<Long> availableCourseVariantIdSet = new HashSet<>();
			Set<Long> availableLevel1IdSet = new HashSet<>();
			Set<Long> availableLevel2IdSet = new HashSet<>();
			
			Set<Long> availableLevel1IdSetOther = new HashSet<>();
			Set<Long> availableLevel2IdSetOther = new HashSet<>();
			
			// Batch ids of the course models, collected after linking so
			// setMissingCourseInformation can load every course those batches offer.
			Set<Long> allBatchIds = new HashSet<>();
			
			// Setup ids come from the job request and sit beside the admission and batch ids that
			// setStudentInformation later copies from the rows.
			studentMarksheetModel.setSetupBatchId(detailModel.getBatchId());
			studentMarksheetModel.setSetupAdmissionId(detailModel.getAdmissionId());
			
			// Parent and guardian records are loaded once for the job's person and passed to
			// setStudentInformation with every row.
			List<PersonRelationship> personRelationships = personRelationshipDAO.findByPersonId(detailModel.getPersonId());
			
			// Each academic row is filed by its first null level reference, tested in the order
			// level one, level two, level three, level four, and every branch also needs a plan
			// and a course variant. A row with a plan, a variant and a level one but no level two
			// becomes a type record; a row with all four levels set, or without plan or variant,
			// is not filed at all.
			for (MarkSheet markSheet : markSheetRecords) {
				// Student details are copied only from rows that carry a student; each such call
				// also overwrites admission, program, batch, period and section fields, so the
				// last row processed decides them.
				if (markSheet.getStudent() != null) {
					setStudentInformation(markSheet, studentMarksheetModel, detailModel, personRelationships);
				}
				// Course Level Records
				if (markSheet.getEvaluationPlanLevelOne() == null && markSheet.getEvaluationPlan() != null && markSheet.getCourseVariant() != null) {
					// No level one: the row holds the course total and becomes a
					// CourseMarksheetModel in the top-level course list.
					updateAcademicCourseLevelRecords(markSheet, studentMarksheetModel, remarkMap, availableCourseVariantIdSet);
				// Type Level Records
				} else if (markSheet.getEvaluationPlanLevelTwo() == null && markSheet.getEvaluationPlan() != null && markSheet.getCourseVariant() != null) {
					// Level one without level two: a type record grouped under its plan and course
					// variant.
					updateAcademicTypeLevelRecords(markSheet, studentMarksheetModel, remarkMap, availableLevel1IdSet, level1ModelMap);
				// Sub-Type Level Records
				} else if (markSheet.getEvaluationPlanThree() == null && markSheet.getEvaluationPlan() != null && markSheet.getCourseVariant() != null) {
					// Level two without level three: a sub-type record grouped under its type and
					// course variant.
					updateAcademicSubTypeLevelRecords(markSheet, studentMarksheetModel, remarkMap, availableLevel2IdSet, level2ModelMap);
				// Method Level Records
				} else if (markSheet.getEvaluationPlanFour() == null && markSheet.getEvaluationPlan() != null && markSheet.getCourseVariant() != null) {
					// Level three without level four: a method record grouped under its sub-type
					// and course variant, which also registers its variant, type and sub-type ids
					// as referenced.
					updateAcademicMethodLevelRecords(markSheet, studentMarksheetModel, remarkMap, level3ModelMap, courseVariantIdSet, level1IdSet, level2IdSet, variantCourseMap);
				}
			}
			// Other Plan
			for (MarkSheet otherPlanMarksheet : otherPlanMarksheetList) {
				// Other-plan rows are passed to setStudentInformation without checking for a
				// student. They are filed by a different rule: the plan record needs a plan and no
				// level one, and each deeper record needs its own level set and the next level
				// empty, with no course variant required.
				setStudentInformation(otherPlanMarksheet, studentMarksheetModel, detailModel, personRelationships);
				// Plan Level
				if (otherPlanMarksheet.getEvaluationPlanLevelOne() == null && otherPlanMarksheet.getEvaluationPlan() != null) {
					// Plan total: appended straight to the top-level otherPlanMarksheetModels
					// list.
					updateOtherPlanLevelRecords(otherPlanMarksheet, studentMarksheetModel, remarkMap);
				// Type Level
				} else if (otherPlanMarksheet.getEvaluationPlanLevelTwo() == null && otherPlanMarksheet.getEvaluationPlanLevelOne() != null) {
					// Type record grouped under its plan id.
					updateOtherTypeLevelRecords(otherPlanMarksheet, level1ModelMapOther, availableLevel1IdSetOther, remarkMap);
				// Sub-Type Level
				} else if (otherPlanMarksheet.getEvaluationPlanThree() == null && otherPlanMarksheet.getEvaluationPlanLevelTwo() != null) {
					// Sub-type record grouped under its type id.
					updateOtherSubTypeLevelRecords(otherPlanMarksheet, level2ModelMapOther, availableLevel2IdSetOther, remarkMap);
				// Method Level
				} else if (otherPlanMarksheet.getEvaluationPlanFour() == null && otherPlanMarksheet.getEvaluationPlanThree() != null) {
					// Method record grouped under its sub-type id; its type and sub-type ids are
					// registered as referenced.
					updateOtherMethodLevelRecords(otherPlanMarksheet, level3ModelMapOther, level1IdSetOther, level2IdSetOther, remarkMap);
				}
			}
			
			// A consolidated marksheet spans several periods, so the single academic term that
			// updatePeriodLevelDetails copied from the last row with a period is cleared.
			if(Boolean.TRUE.equals(detailModel.getIsConsolidated())) {
				studentMarksheetModel.setAcademicTerm(null);
			}
			
			// Each referenced set is reduced to ids that have no row of their own at that level.
			courseVariantIdSet.removeAll(availableCourseVariantIdSet);
			level1IdSet.removeAll(availableLevel1IdSet);
			level2IdSet.removeAll(availableLevel2IdSet);
			
			// For other plans these leftover ids are the type and sub-type nodes that have method
			// rows but no total row; the two loops below create placeholders for them.
			level1IdSetOther.removeAll(availableLevel1IdSetOther);
			level2IdSetOther.removeAll(availableLevel2IdSetOther);
			
			// Each missing type is read from its definition and added under its plan id, so its
			// method rows still have a parent to hang from. The placeholder carries names and
			// marks-or-grade settings only, with no obtained marks, status or remark.
			for (Long level1Id : level1IdSetOther) {
				Map<Object, Object> dataMap = evaluationPlanLevelOneDAO.findEvaluationPlanLevelOneDetails(level1Id);
				EvaluationPlanLevelWiseMarksheetModel evaluationPlanLevelWiseMarksheetModel = createEvaluationPlanLevelWiseMarksheetModelProxy(dataMap);
				HashSet<EvaluationPlanLevelWiseMarksheetModel> levelWiseSet = level1ModelMapOther.get(evaluationPlanLevelWiseMarksheetModel.getEvaluationPlanId()) != null ? level1ModelMapOther.get(evaluationPlanLevelWiseMarksheetModel.getEvaluationPlanId()) : new HashSet<>();
				levelWiseSet.add(evaluationPlanLevelWiseMarksheetModel);
				level1ModelMapOther.put(evaluationPlanLevelWiseMarksheetModel.getEvaluationPlanId(), levelWiseSet);
			}
			
			// Same step one level down: each missing sub-type is read from its definition and
			// added under its type id.
			for (Long level2Id : level2IdSetOther) {
				Map<Object, Object> dataMap = evaluationPlanLevelTwoDAO.findEvaluationPlanLevelTwoDetails(level2Id);
				EvaluationPlanLevelWiseMarksheetModel evaluationPlanLevelWiseMarksheetModel = createEvaluationPlanLevelWiseMarksheetModelProxy(dataMap);
				HashSet<EvaluationPlanLevelWiseMarksheetModel> levelWiseSet = level2ModelMapOther.get(evaluationPlanLevelWiseMarksheetModel.getEvaluationPlanOneId()) != null ? level2ModelMapOther.get(evaluationPlanLevelWiseMarksheetModel.getEvaluationPlanOneId()) : new HashSet<>();
				levelWiseSet.add(evaluationPlanLevelWiseMarksheetModel);
				level2ModelMapOther.put(evaluationPlanLevelWiseMarksheetModel.getEvaluationPlanOneId(), levelWiseSet);
			}
			
			// Links the other-plan tree top-down. Each plan gets its type list, an empty list when
			// none exists, which keeps the next loop from meeting a null child list. Lists are
			// copied from HashSets, so children follow set iteration order rather than row order.
			for (EvaluationPlanLevelWiseMarksheetModel eModel : studentMarksheetModel.getOtherPlanMarksheetModels()) {
				
				eModel.setEvaluationPlanLevelWiseMarksheetModels(new ArrayList<>(level1ModelMapOther.get(eModel.getEvaluationPlanId()) != null ? level1ModelMapOther.get(eModel.getEvaluationPlanId()) : new HashSet<>()));
			}
			// Second level: each type gets the sub-types grouped under its type id, or an empty
			// list.
			for (EvaluationPlanLevelWiseMarksheetModel eModel : studentMarksheetModel.getOtherPlanMarksheetModels()) {
				if (eModel.getEvaluationPlanLevelWiseMarksheetModels() != null) {
					for (EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel : eModel.getEvaluationPlanLevelWiseMarksheetModels()) {
						
						levelWiseMarksheetModel.setEvaluationPlanLevelWiseMarksheetModels(new ArrayList<>(
								level2ModelMapOther.get(levelWiseMarksheetModel.getEvaluationPlanOneId()) != null ? 
										level2ModelMapOther.get(levelWiseMarksheetModel.getEvaluationPlanOneId()) : new HashSet<>()));
					}
				}
			}
			// Third level: each sub-type gets the method records grouped under its sub-type id.
			// The innermost loop reads child lists without a null check, which holds because the
			// loop above set a list on every type.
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
				
				// The type list of a course is found under its plan id followed by its variant id,
				// the key updateAcademicTypeLevelRecords built. Every model in the course list at
				// this point came from a course row, so both ids are set; courses without rows are
				// only added later.
				courseMarksheetModel.setEvaluationPlanLevelWiseMarksheetModels(new ArrayList<>(level1ModelMap
						.get(courseMarksheetModel.getEvaluationPlanId().toString() + courseMarksheetModel.getCourseVariantId().toString()) != null
								? level1ModelMap
										.get(courseMarksheetModel.getEvaluationPlanId().toString() + courseMarksheetModel.getCourseVariantId().toString())
								: new HashSet<>()));
			}
			// Sub-types are found under their type id followed by the course variant id, the key
			// updateAcademicSubTypeLevelRecords built.
			for (CourseMarksheetModel courseMarksheetModel : studentMarksheetModel.getCourseMarksheetModels()) {
				if (courseMarksheetModel.getEvaluationPlanLevelWiseMarksheetModels() != null) {
					for (EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel : courseMarksheetModel.getEvaluationPlanLevelWiseMarksheetModels()) {
						levelWiseMarksheetModel.setEvaluationPlanLevelWiseMarksheetModels(new ArrayList<>(
								level2ModelMap.get(levelWiseMarksheetModel.getEvaluationPlanOneId().toString()+ courseMarksheetModel.getCourseVariantId().toString()) != null ? 
										level2ModelMap.get(levelWiseMarksheetModel.getEvaluationPlanOneId().toString()+ courseMarksheetModel.getCourseVariantId().toString()) : new HashSet<>()));
					}
				}
			}
			// Third pass: records each course's batch id and links method records under each
			// sub-type by sub-type id plus variant id.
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
			// Must run after the linking loops: the course models it appends have no evaluation
			// plan id, and the key building above calls toString on that id. It also adds credit
			// totals to the student model.
			setMissingCourseInformation(studentMarksheetModel, detailModel, allBatchIds);
			// Past-period rank data is read for the batches passed in, not for the batches
			// collected from the courses.
			setPastPeriodData(studentMarksheetModel, detailModel, batchIds);
			return studentMarksheetModel;
		}
		// Reached when there is no academic row with a course variant name and no other-plan row.
		return null;
	}



/**
 * Merges the full course list of the given batches into the student's courses. Courses with no
 * marksheet row are appended with catalogue fields only (no marks, status or plan id), existing
 * ones get their display fields refreshed, and credit totals on the student model grow as the rows
 * are read. Example: max credits 10 and catalogue rows with credits 4, null and 3 end at 17, and
 * if only the 4-credit course is already present with status Pass, obtained credits rise by 4.
 */
private void setMissingCourseInformation(StudentMarksheetModel studentMarksheetModel,
			MarksheetJobDetailsModel detailModel, Set<Long> allBatchIds) {
		
		// A null period asks for courses of every period in these batches. Each row is read below
		// as a positional Object[]; the indexes used must match the DAO query, and positions 5 and
		// 7 are not read.
		List<ProgramBatchCourseParam> params = programBatchCourseParamameterDAO.findAllCourseListByPeriodsAndBatchIds(null,new ArrayList<>(allBatchIds));
		List<CourseMarksheetModel> courseMarksheetModels = studentMarksheetModel.getCourseMarksheetModels();
		// Index of existing course models by course variant id; if two models share a variant id,
		// the later one wins.
		Map<Long, CourseMarksheetModel> courseIds = new HashMap<>();
		for (CourseMarksheetModel courseMarksheetModel : courseMarksheetModels) {
			courseIds.put(courseMarksheetModel.getCourseVariantId(), courseMarksheetModel);
		}
		if (params != null) {
		// Elements are cast to Object[] rows, whatever element type the list is declared with.
		for (Iterator iterator = params.iterator(); iterator.hasNext();) {
			CourseMarksheetModel courseMarksheetModel = null;
			Object[] row = (Object[]) iterator.next();
				Long courseId = (Long) row[0];
				String courseName = (String) row[1];
				Long courseVariantId = (Long) row[2];
				String courseCode = (String) row[3];
				String courseVariantCode = (String) row[4];
				Float courseCredits = (Float) row[6];
				Boolean whetherOptional = (Boolean) row[8];
				String teacherName =  (String) row[9];
				Boolean considerForPromotion = (Boolean) row[10];
				String courseShortName = (String) row[11];
				String courseCodeToBePrinted = (String) row[12];
				String subjectType = (String) row[13];
				String courseGradeType = (String) row[14];
				String marksOrGrade = (String) row[15];
				String periodPrintName = (String) row[16];
				String batchName = (String) row[17];
				String programName = (String) row[18];
				String intakeYear = (String) row[19];
				// A variant with no marksheet row gets a new model built from catalogue fields;
				// codes and names pass through the accent-stripping helper like those built from
				// rows.
				if (!courseIds.keySet().contains(courseVariantId)) {
					courseMarksheetModel = new CourseMarksheetModel();
					courseMarksheetModel.setCourseId(courseId);
					courseMarksheetModel.setCourseCode(removeCourseSpecialCharacterIfExists(courseCode));
					courseMarksheetModel.setCourseName(removeCourseSpecialCharacterIfExists(courseName));
					courseMarksheetModel.setCourseVariantId(courseVariantId);
					courseMarksheetModel.setCourseVariantCode(courseVariantCode);
					courseMarksheetModel.setWhetherOptional(whetherOptional);
					courseMarksheetModel.setTeacherName(teacherName);
					courseMarksheetModel.setConsiderForPromotion(considerForPromotion);
					courseMarksheetModel.setCourseShortName(courseShortName);
					courseMarksheetModel.setPaperCodePrintName(removeCourseSpecialCharacterIfExists(courseCodeToBePrinted));
					courseMarksheetModel.setSubjectType(subjectType);
					courseMarksheetModel.setCourseGradeType(courseGradeType);
					courseMarksheetModel.setMarksOrGrade(marksOrGrade);
					courseMarksheetModel.setPeriodName(periodPrintName);
					courseMarksheetModel.setBatchName(batchName);
					courseMarksheetModel.setProgramName(programName);
					courseMarksheetModel.setInTakeYear(intakeYear);
					
					studentMarksheetModel.getCourseMarksheetModels().add(courseMarksheetModel);	
				}else {
					// An existing model keeps its marks and status; only descriptive fields from
					// the catalogue are refreshed, while course code, name, period and batch names
					// stay as the row set them.
					courseMarksheetModel = courseIds.get(courseVariantId);
					// Obtained credits grow only for a course already present whose status equals
					// Pass ignoring case; a newly added course never adds to them. The sum starts
					// from the value already on the student model.
					if(courseCredits != null && courseMarksheetModel.getStatus()!= null && courseMarksheetModel.getStatus().equalsIgnoreCase(ExamResultStatusEnum.PASS.toValue())) {
						studentMarksheetModel.setObtainedCredits(studentMarksheetModel.getObtainedCredits()+ courseCredits);
					}
					courseMarksheetModel.setWhetherOptional(whetherOptional);
					courseMarksheetModel.setTeacherName(teacherName);
					courseMarksheetModel.setConsiderForPromotion(considerForPromotion);
					courseMarksheetModel.setCourseShortName(courseShortName);
					courseMarksheetModel.setPaperCodePrintName(removeCourseSpecialCharacterIfExists(courseCodeToBePrinted));
					courseMarksheetModel.setSubjectType(subjectType);
					courseMarksheetModel.setCourseGradeType(courseGradeType);
					courseMarksheetModel.setMarksOrGrade(marksOrGrade);
				}
				// A course without credits counts as zero toward the maximum.
				if(courseCredits == null) {
					courseCredits = 0.0f;
				}
				// Max credits are only accumulated when something already initialised them; a null
				// total stays null through the whole loop.
				if(studentMarksheetModel.getMaxCredits() != null)
				{
					studentMarksheetModel.setMaxCredits(studentMarksheetModel.getMaxCredits()+courseCredits);
				}
		}
		}
	}

	/**
	 * Fills one PastPeriodData per transfer-data row of the student across the given batches,
	 * taking rank figures for that period and admission. When a rank belongs to the period the
	 * student model already shows, its totals are also copied onto the student model. Nothing
	 * happens when the job has no batch id.
	 */
	private void setPastPeriodData(StudentMarksheetModel studentMarksheetModel,
			MarksheetJobDetailsModel detailModel, Set<Long> batchIds) {
		if(detailModel.getBatchId()  != null) {
		List<MarkSheet> markSheets = markSheetDAO.findAllTransferDataOfPeriod(detailModel.getStudentId(),
				batchIds, true);
		// Each row contributes one entry, and its period must be set since its id is read without
		// a check.
		for (MarkSheet markSheet : markSheets) {
			StudentMarksheetModel.PastPeriodData pastPeriodData = new StudentMarksheetModel.PastPeriodData();
			ProgramBatchPeriodConfiguration period = markSheet.getPeriod();
			pastPeriodData.setPeriodId(period.getId());
			pastPeriodData.setProgramPeriodSeq(period.getProgramPeriodSeq());
			pastPeriodData.setPeriodName(markSheet.getPeriodName());
			pastPeriodData.setAcademicTerm(period.getAcademicTerm() != null ? period.getAcademicTerm().getValue() : null);
			// At most one rank is read per period and admission; when none exists the entry keeps
			// only the row's period id, sequence, name and term.
			EvaluationPeriodRank evaluationPeriodRank = evaluationPeriodRankDAO.findByPeriodAdmission(period.getId(), markSheet.getAdmission().getId());
			if(evaluationPeriodRank != null) 
			{
				// The student model's period id is whatever the last row with a period set in
				// setStudentInformation, so only that period's rank fills the top-level totals.
				if(studentMarksheetModel.getPeriodId() != null && studentMarksheetModel.getPeriodId().equals(period.getId())) 
				{
					studentMarksheetModel.setAccumulatedPeriodObtainedCreditSum(evaluationPeriodRank.getAccumulatedPeriodObtCreditSum());
					
					// Here and below, a revised figure is preferred to the original when present:
					// accumulated CGPA 7.9 revised to 8.1 shows 8.1.
					studentMarksheetModel.setAccumulatedCGPA(evaluationPeriodRank.getRevisedAccCGPA() != null ? evaluationPeriodRank.getRevisedAccCGPA() :evaluationPeriodRank.getAccumulatedCGPA());
					studentMarksheetModel.setPeriodCreditSum(evaluationPeriodRank.getCreditSum());
					studentMarksheetModel.setPeriodObtainedCreditSum(evaluationPeriodRank.getRevisedObtCreditSum() != null ? evaluationPeriodRank.getRevisedObtCreditSum() : evaluationPeriodRank.getObtainedCreditSum());
					studentMarksheetModel.setPeriodCreditGradePointSum(evaluationPeriodRank.getRevisedObtGradePointSum() != null ? evaluationPeriodRank.getRevisedObtGradePointSum() : evaluationPeriodRank.getObtainedGradePointSum());
					// SGPA is kept as text: revised SGPA, else SGPA, else an empty string when
					// both are null.
					studentMarksheetModel.setSGPA(evaluationPeriodRank.getRevisedSGPA() != null? evaluationPeriodRank.getRevisedSGPA().toString() : evaluationPeriodRank.getSgpa() != null ? evaluationPeriodRank.getSgpa().toString() : "");
					studentMarksheetModel.setStatus(evaluationPeriodRank.getStatus());
					studentMarksheetModel.setSpecialGradeObtainedCreditSum(evaluationPeriodRank.getSpecialGradeObtainedCreditSum());
					studentMarksheetModel.setPercentage(evaluationPeriodRank.getPercentage());
					studentMarksheetModel.setPeriodMarksObtained(evaluationPeriodRank.getObtainedMarks());
					studentMarksheetModel.setPeriodMarksObtainedFrom(evaluationPeriodRank.getMarksObtainedFrom());
					studentMarksheetModel.setAccumulatedCreditSum(evaluationPeriodRank.getAccumulatedCreditSum());
					studentMarksheetModel.setAccumulatedPeriodObtainedGradePointSum(evaluationPeriodRank.getAccumulatedPeriodObtGradePointSum());
					studentMarksheetModel.setAccumulatedCreditGradePointSum(evaluationPeriodRank.getAccumulatedCreditGradePointSum());
					studentMarksheetModel.setAcademicTermGpa(evaluationPeriodRank.getAcademicTermGpa());
					studentMarksheetModel.setCreditGradePointSum(evaluationPeriodRank.getCreditGradePointSum());
					studentMarksheetModel.setCpa(evaluationPeriodRank.getCcpa());
					// Main CGPA takes the unrevised accumulated value, unlike accumulated CGPA
					// above, so both figures reach the template.
					studentMarksheetModel.setMainCGPA(evaluationPeriodRank.getAccumulatedCGPA());
				}
			}
			 // Rank-based fields for the entry; the rank's own period, when set, replaces the
			 // period id taken from the row, and adds start, end and year.
			 if( evaluationPeriodRank != null) {
				 if(evaluationPeriodRank.getPeriod() != null) {
					pastPeriodData.setPeriodId(evaluationPeriodRank.getPeriod().getId());
					pastPeriodData.setProgramPeriodStart(evaluationPeriodRank.getPeriod().getProgramPeriodStart());
					pastPeriodData.setProgramPeriodEnd(evaluationPeriodRank.getPeriod().getProgramPeriodEnd());
				 if(evaluationPeriodRank.getPeriod().getPeriodYear()!=null) {
					 pastPeriodData.setPeriodYear(evaluationPeriodRank.getPeriod().getPeriodYear().getItemValue());
					 pastPeriodData.setPeriodYearId(evaluationPeriodRank.getPeriod().getPeriodYear().getId());
				 }
				 }
				pastPeriodData.setFgpa(evaluationPeriodRank.getAccumulatedFGPA());
				pastPeriodData.setSectionRank(evaluationPeriodRank.getSectionRank());
				pastPeriodData.setPeriodRank(evaluationPeriodRank.getPeriodRank());
				// Revised values again win over originals for SGPA, credit grade point sums,
				// obtained sums and accumulated CGPA.
				pastPeriodData.setSgpa(evaluationPeriodRank.getRevisedSGPA() != null ? evaluationPeriodRank.getRevisedSGPA() :evaluationPeriodRank.getSgpa());
				pastPeriodData.setCreditSum(evaluationPeriodRank.getCreditSum());
				pastPeriodData.setCreditGradePointSum(evaluationPeriodRank.getRevisedCreditGradePointSum() != null ? evaluationPeriodRank.getRevisedCreditGradePointSum(): evaluationPeriodRank.getCreditGradePointSum());
				pastPeriodData.setObtainedMarks(evaluationPeriodRank.getObtainedMarks());
				pastPeriodData.setStatus(evaluationPeriodRank.getStatus());
				pastPeriodData.setStage(evaluationPeriodRank.getStage());
				pastPeriodData.setEvaluationPlanType(evaluationPeriodRank.getEvaluationPlanType());
				// Marks obtained-from is rounded HALF_UP to zero decimals by MathUtil and the text
				// parsed into a Long, so 499.5 becomes 500; Long.parseLong throws
				// NumberFormatException if that text is not plain digits.
				pastPeriodData.setMarksObtainedFrom(evaluationPeriodRank.getMarksObtainedFrom() != null? Long.valueOf(Long.parseLong(MathUtil.getRoundModeByCriteria(0, evaluationPeriodRank.getMarksObtainedFrom().doubleValue(), RoundingModeEnum.HALF_UP))) : null);
				pastPeriodData.setPeriodName(evaluationPeriodRank.getPeriodName());
				pastPeriodData.setHallticket(evaluationPeriodRank.getHallticket());
				pastPeriodData.setCourseCreditSum(evaluationPeriodRank.getCreditSum());
				pastPeriodData.setCourseCreditGradePointSum(evaluationPeriodRank.getRevisedCreditGradePointSum() != null ? evaluationPeriodRank.getRevisedCreditGradePointSum() :evaluationPeriodRank.getCreditGradePointSum());
				pastPeriodData.setAbsentDashStatus(evaluationPeriodRank.getAbsentDashStatus());
				pastPeriodData.setObtainedGradePointSum(evaluationPeriodRank.getRevisedObtGradePointSum() != null ? evaluationPeriodRank.getRevisedObtGradePointSum() : evaluationPeriodRank.getObtainedGradePointSum());
				pastPeriodData.setObtainedCreditSum(evaluationPeriodRank.getRevisedObtCreditSum() != null ? evaluationPeriodRank.getRevisedObtCreditSum() : evaluationPeriodRank.getObtainedCreditSum());
				pastPeriodData.setAccumulatedCreditSum(evaluationPeriodRank.getAccumulatedCreditSum());
				pastPeriodData.setAccumulatedCGPA(evaluationPeriodRank.getRevisedAccCGPA() != null ? evaluationPeriodRank.getRevisedAccCGPA() :evaluationPeriodRank.getAccumulatedCGPA());
				pastPeriodData.setAccumulatedPeriodObtainedCreditSum(evaluationPeriodRank.getAccumulatedPeriodObtCreditSum());
				pastPeriodData.setAccumulatedPeriodObtainedGradePointSum(evaluationPeriodRank.getAccumulatedPeriodObtGradePointSum());
				pastPeriodData.setAccumulatedCreditGradePointSum(evaluationPeriodRank.getAccumulatedCreditGradePointSum());
				pastPeriodData.setPercentage(evaluationPeriodRank.getPercentage());
				pastPeriodData.setAcademicTermGpa(evaluationPeriodRank.getAcademicTermGpa());
				// The rank's cpa feeds spa and its ccpa feeds cpa.
				pastPeriodData.setSpa(evaluationPeriodRank.getCpa());
				pastPeriodData.setCpa(evaluationPeriodRank.getCcpa());
				// Main CGPA prefers the original accumulated CGPA and only falls back to the
				// revised one, the reverse of the accumulated CGPA field above.
				pastPeriodData.setMainCGPA(evaluationPeriodRank.getAccumulatedCGPA() != null ? evaluationPeriodRank.getAccumulatedCGPA() : evaluationPeriodRank.getRevisedAccCGPA());
			 }
			// The entry is added whether or not a rank was found.
			studentMarksheetModel.getPastPeriodData().add(pastPeriodData);
		}
		}
	}

	/**
	 * Copies student-level details from one row onto the shared model; it runs once per row, so
	 * fields overwritten here end with the last row's values. Relationship data is reapplied on
	 * every call. The row's admission must be set, since its id is read without a check.
	 */
	private void setStudentInformation(MarkSheet markSheet, StudentMarksheetModel studentMarksheetModel, MarksheetJobDetailsModel model, List<PersonRelationship> personRelationships) {

		if(personRelationships != null && !personRelationships.isEmpty()) {
			setPersonRelationshipsData(studentMarksheetModel,personRelationships);
		}
		Admission admission = markSheet.getAdmission();
		// Admission code, id, date and the job's additional parameters and consolidated flag are
		// replaced on every call.
		studentMarksheetModel.setAdmissionCode(markSheet.getAdmissionCode());
		studentMarksheetModel.setAdmissionId(admission.getId());
		studentMarksheetModel.setAdmissionDate(admission.getAdmissionDate());
		studentMarksheetModel.setAdditionalParameterList(model.getAdditionalParameterList());
		studentMarksheetModel.setAdditionalParameter(model.getAdditionalParameters());
		studentMarksheetModel.setIsConsolidated(model.getIsConsolidated());
		// Location name and academy code only change when the admission has a location.
		if(markSheet.getAdmission().getAcademyLocation() != null) {
			studentMarksheetModel.setAcademyLocationName(admission.getAcademyLocation().getDisplayName());
			studentMarksheetModel.setAcademyCode(admission.getAcademyLocation().getAcademyCode());
		}
		// Student identity and person details are taken from the first row with a student; the
		// null check on the model's student id keeps later rows from overwriting them.
		if(markSheet.getStudent() != null && studentMarksheetModel.getStudentId() == null) 
		{
			Student student = markSheet.getStudent();
			studentMarksheetModel.setStudentName(markSheet.getStdName());
			studentMarksheetModel.setStudentId(student.getId());
			studentMarksheetModel.setStudentCode(student.getCode());
			
			Person person = markSheet.getStudent().getPerson();
			if(person != null) 
			{
 				updatePersonLevelDetails(studentMarksheetModel, person);
			}
		}
		
		// Program, batch and period details are copied only when the row's reference has an id.
		Program program = markSheet.getProgram();
		if(program != null && markSheet.getProgram().getId() != null)
		{
			updateProgramLevelDetails (markSheet,studentMarksheetModel, program);	         
 		}
		
		Batch batch = markSheet.getBatch();
		if(batch != null && markSheet.getBatch().getId()!= null)
		{
			updateBatchLevelDetails(markSheet,studentMarksheetModel,batch);
		}

		ProgramBatchPeriodConfiguration period = markSheet.getPeriod();
		if(period != null && period.getId() != null) 
		{
			updatePeriodLevelDetails(markSheet, studentMarksheetModel, period);
			
		}
		// Section id and name change only when the row has a section with an id.
		if(markSheet.getSection() != null && markSheet.getSection().getId() != null) {
			studentMarksheetModel.setSectionId(markSheet.getSection().getId());
			studentMarksheetModel.setSectionName(markSheet.getSectionName());
		}
		// A row with a period but no plan is treated as the period summary, and the session text
		// is built from that period's dates.
		if(period != null && period.getId() != null && markSheet.getEvaluationPlan() == null) {
			setSession(studentMarksheetModel, period);
		}
		// A row with neither plan nor period but with a batch is treated as the program summary.
		// Its CGPA comes from the program rank when the batch is the student's current batch,
		// otherwise from the row itself.
		if(markSheet.getEvaluationPlan() == null && markSheet.getPeriod() == null && markSheet.getBatch() != null) {
			Long batchId = null;
			// The student's current batch decides the source; with current batch 4, a row of batch
			// 4 uses the program rank and a row of batch 3 uses the row's CGPA. The row's student
			// must be set here.
			NameValueModel batchdetail = programBatchStudentDAO.findCurrentBatchOfStudent(markSheet.getStudent().getId());
			if(batchdetail != null)
				batchId = batchdetail.getId();
			
			if(batchId != null && batch.getId().equals(batchId) ) {
				setProgramRankLevelDetails(markSheet,studentMarksheetModel,batchId);
			}else{
				studentMarksheetModel.setCGPA(""+markSheet.getCGPA());
			}
		}
	}

    /**
     * Copies program-level totals from the rank for this batch and admission; with no rank the
     * model is left unchanged. Revised CGPA, obtained credit sum and grade point sum are preferred
     * to the originals.
     */
    private void setProgramRankLevelDetails(MarkSheet markSheet, StudentMarksheetModel studentMarksheetModel,
            Long batchId) {

        EvaluationProgramRank evaluationProgramRank = evaluationProgramRankDAO.findByBatchAdmissionId(batchId,
                markSheet.getAdmission().getId());

        if (evaluationProgramRank != null) {
            // CGPA text: revised, else original, else an empty string.
            studentMarksheetModel.setCGPA(evaluationProgramRank.getRevisedCGPA() != null
                    ? evaluationProgramRank.getRevisedCGPA().toString()
                    : evaluationProgramRank.getCgpa() != null ? evaluationProgramRank.getCgpa().toString() : "");
            studentMarksheetModel.setProgramCreditSum(evaluationProgramRank.getCreditSum());
            studentMarksheetModel.setProgramObtainedCreditSum(
                    evaluationProgramRank.getRevisedObtCreditSum() != null ? evaluationProgramRank.getRevisedObtCreditSum()
                            : evaluationProgramRank.getObtainedCreditSum());
            studentMarksheetModel.setProgramCreditGradePointSum(
                    evaluationProgramRank.getRevisedObtGradePointSum() != null ? evaluationProgramRank.getRevisedObtGradePointSum()
                            : evaluationProgramRank.getObtainedGradePointSum());
            studentMarksheetModel.setProgramMarksObtained(evaluationProgramRank.getObtainedMarks());
            studentMarksheetModel.setProgramMarksObtainedFrom(evaluationProgramRank.getMarksObtainedFrom());
            Batch batch = evaluationProgramRank.getBatch();
            if (batch != null) {
                // Mode is Part Time when the batch's part-time flag is true, Full Time when false,
                // and null when the flag is unset.
                studentMarksheetModel
                        .setMode(batch.getBatchPartTime() != null
                                ? (batch.getBatchPartTime().equals(true) ? "Part Time" : "Full Time")
                                : null);
            }
            studentMarksheetModel.setWhetherRevisedGrade(false);
            // Difference between the shown and the original CGPA; a missing original counts as no
            // difference. CGPA 7.5 revised to 7.8 gives 0.3 and marks the grade revised; no
            // revision gives 7.5 minus 7.5, zero, and the flag set just above stays false.
            Double differenceValue = evaluationProgramRank.getCgpa() == null ? 0.0 : (evaluationProgramRank.getRevisedCGPA() != null
                    ? evaluationProgramRank.getRevisedCGPA()
                    : evaluationProgramRank.getCgpa()) - evaluationProgramRank.getCgpa();
            if (differenceValue != 0.0) {
                studentMarksheetModel.setWhetherRevisedGrade(true);
            }
            // Program rank as text, or null when there is none.
            studentMarksheetModel.setRank(
                    evaluationProgramRank.getProgramRank() != null ? evaluationProgramRank.getProgramRank().toString()
                            : null);
        }

    }

    /**
     * Builds the session label from the period's start and end years, taking the text before the
     * first hyphen of each DateUtil.formatDate result as the year. If the two dates format as
     * 2023-07-01 and 2024-04-30 the session is 2023-2024; both in 2023 gives 2023. When either
     * date or its text is null the session is left as it was.
     */
    private void setSession(StudentMarksheetModel studentMarksheetModel, ProgramBatchPeriodConfiguration period) {

        Date startDate = period.getProgramPeriodStart();
        Date endDate = period.getProgramPeriodEnd();
        String startDateString = null;
        String endDateString = null;

        String startYear = null;
        String endYear = null;
        if (startDate != null) {
            startDateString = DateUtil.formatDate(startDate);
            if (startDateString != null) {
                startYear = startDateString.split("-")[0];
            }
        }
        if (endDate != null) {
            endDateString = DateUtil.formatDate(endDate);
            if (endDateString != null) {
                endYear = endDateString.split("-")[0];
            }
        }
        // Equal years are compared ignoring case and collapse to one year.
        if (startYear != null && endYear != null) {
            if (startYear.equalsIgnoreCase(endYear)) {
                studentMarksheetModel.setSession(startYear);
            } else {
                studentMarksheetModel.setSession(startYear + "-" + endYear);
            }
        }
    }

    /**
     * Period fields are replaced by each row that has a period; the academic term only when the
     * period has one, so a row without a term keeps the previous row's term.
     */
    private void updatePeriodLevelDetails(MarkSheet markSheet, StudentMarksheetModel studentMarksheetModel,
            ProgramBatchPeriodConfiguration period) {

        studentMarksheetModel.setPeriodId(period.getId());
        studentMarksheetModel.setPeriodName(markSheet.getPeriodName());
        studentMarksheetModel.setProgramPeriodSeq(period.getProgramPeriodSeq());
        studentMarksheetModel.setProgramPeriodStart(period.getProgramPeriodStart());
        studentMarksheetModel.setProgramPeriodEnd(period.getProgramPeriodEnd());

        if (period.getAcademicTerm() != null) {
            studentMarksheetModel.setAcademicTerm(period.getAcademicTerm().getValue());
        }
    }

    /**
     * Batch id and name are replaced on every call; delivery mode and dates only when the batch
     * has them, so earlier values survive a batch that lacks them.
     */
    private void updateBatchLevelDetails(MarkSheet markSheet, StudentMarksheetModel studentMarksheetModel,
            Batch batch) {

        studentMarksheetModel.setBatchId(batch.getId());
        studentMarksheetModel.setBatchName(markSheet.getBatchName());

        if (batch.getModeOfDelivery() != null) {
            studentMarksheetModel.setModeOfDeliveryValue(batch.getModeOfDelivery().getValue());
            studentMarksheetModel.setModeOfDeliveryCode(batch.getModeOfDelivery().getCode());
        }
        if (batch.getStartDate() != null) {
            studentMarksheetModel.setBatchStartDate(batch.getStartDate());
        }
        if (batch.getTillDate() != null) {
            studentMarksheetModel.setBatchEndDate(batch.getTillDate());
        }
    }

    /**
     * Program fields come from the entity, except the program name, which is the row's stored
     * name. Group, remark, department and coordinator fields are set only when present, so earlier
     * values survive a program without them.
     */
    private void updateProgramLevelDetails(MarkSheet markSheet, StudentMarksheetModel studentMarksheetModel,
            Program program) {

        studentMarksheetModel.setProgramId(program.getId());
        studentMarksheetModel.setProgramSAQAId(program.getSaqaId());
        studentMarksheetModel.setProgramCode(program.getProgramCode());
        studentMarksheetModel.setProgramName(markSheet.getProgramName());
        studentMarksheetModel.setProgramShortName(program.getProgramShortName());
        studentMarksheetModel.setProgramNameNotPrintName(program.getProgramName());
        studentMarksheetModel.setProgramNameToBePrint(program.getProgramNameToBePrint());
        if (program.getProgramGroup() != null) {
            studentMarksheetModel.setProgramGroupId(program.getProgramGroup().getId());
            studentMarksheetModel.setProgramGroup(program.getProgramGroup().getGroupName());
        }
        if (program.getRemark() != null) {
            studentMarksheetModel.setProgramRemark(program.getRemark());
        }
        if (program.getDepartmentByProgramDepartmentId() != null) {
            studentMarksheetModel.setProgramDeptmentName(program.getDepartmentByProgramDepartmentId().getDeptName());
            studentMarksheetModel.setProgramDepartmentShortCode(program.getDepartmentByProgramDepartmentId().getShortCode());
        }
        if (program.getUser() != null) {
            studentMarksheetModel.setProgramCoordinatorId(program.getUser().getId());
            studentMarksheetModel.setProgramCoordinatorName(program.getUser().getPrintName());
        }
    }

    /**
     * Caste category, mobile number and exam centre are set only when present; the remaining
     * person fields are copied even when null.
     */
    private void updatePersonLevelDetails(StudentMarksheetModel studentMarksheetModel, Person person) {
        studentMarksheetModel.setFirstName(person.getFirstName());
        studentMarksheetModel.setLastName(person.getLastName());
        studentMarksheetModel.setNationalID(person.getNationalID());
        studentMarksheetModel.setExamBoardNumber(person.getBoardNumber());
        studentMarksheetModel.setBirthDate(person.getBirthDate());
        studentMarksheetModel.setPlaceOfBirth(person.getBirthPlace());
        studentMarksheetModel.setInitials(person.getInitials());
        if (person.getCastCategory() != null) {
            studentMarksheetModel.setCastCategory(person.getCastCategory().getValue());
        }
        if (person.getMobileNumber() != null) {
            studentMarksheetModel.setStudentMobileNumber(person.getMobileNumber());
        }
        if (person.getExamCenterCSM() != null) {
            studentMarksheetModel.setExamCenter(person.getExamCenterCSM().getValue());
        }
    }

    /**
     * Walks the person's relationships and fills father, mother and guardian fields; if two
     * relationships share a type, the later one in the list wins. Each relationship must have a
     * relationship type, since equals is called on it, and one of another type is ignored.
     */
    private void setPersonRelationshipsData(StudentMarksheetModel studentMarksheetModel,
            List<PersonRelationship> personRelationships) {

        for (PersonRelationship personRelationship : personRelationships) {

            if (personRelationship.getRelationship().equals(Relationship.FATHER)) {
                setFatherData(studentMarksheetModel, personRelationship);
            }
            if (personRelationship.getRelationship().equals(Relationship.MOTHER)) {
                setMotherData(studentMarksheetModel, personRelationship);
            }
            if (personRelationship.getRelationship().equals(Relationship.GUARDIAN)) {
                setGuardianData(studentMarksheetModel, personRelationship);
            }
        }
    }

    /**
     * Guardian full, first and last names from the related person, which must be set.
     */
    private void setGuardianData(StudentMarksheetModel studentMarksheetModel, PersonRelationship personRelationship) {
        studentMarksheetModel.setGuardianName(personRelationship.getRelatedPerson().getFullName());
        studentMarksheetModel.setGuardianFirstName(personRelationship.getRelatedPerson().getFirstName());
        studentMarksheetModel.setGuardianLastName(personRelationship.getRelatedPerson().getLastName());
    }

    /**
     * Mother fields from the related person; the middle-name field is filled with the person's
     * print name.
     */
    private void setMotherData(StudentMarksheetModel studentMarksheetModel, PersonRelationship personRelationship) {
        studentMarksheetModel.setMothersName(personRelationship.getRelatedPerson().getFullName());
        studentMarksheetModel.setMotherFirstName(personRelationship.getRelatedPerson().getFirstName());
        studentMarksheetModel.setMotherLastName(personRelationship.getRelatedPerson().getLastName());
        if (personRelationship != null && personRelationship.getRelatedPerson() != null) {
            studentMarksheetModel.setMotherMiddleName(personRelationship.getRelatedPerson().getPrintName());
        }
        studentMarksheetModel.setMothersOccupation(personRelationship.getRelatedPerson().getOccupation());
        // The salutation form prefixes the full name with the salutation name and a space; it is
        // set only when a salutation name exists.
        if (personRelationship.getRelatedPerson().getSalutation() != null
                && personRelationship.getRelatedPerson().getSalutation().getSalutationName() != null) {
            studentMarksheetModel.setSalutationMotherName(
                    personRelationship.getRelatedPerson().getSalutation().getSalutationName() + " "
                            + personRelationship.getRelatedPerson().getFullName());
        }
    }

    /**
     * Father fields mirror the mother's, without the last name and with the mobile number; middle
     * name again takes the print name.
     */
    private void setFatherData(StudentMarksheetModel studentMarksheetModel, PersonRelationship personRelationship) {
        studentMarksheetModel.setFathersName(personRelationship.getRelatedPerson().getFullName());
        studentMarksheetModel.setFathersFirstName(personRelationship.getRelatedPerson().getFirstName());
        if (personRelationship != null && personRelationship.getRelatedPerson() != null) {
            studentMarksheetModel.setFathersMiddleName(personRelationship.getRelatedPerson().getPrintName());
        }
        studentMarksheetModel.setFathersOccupation(personRelationship.getRelatedPerson().getOccupation());
        if (personRelationship.getRelatedPerson().getSalutation() != null
                && personRelationship.getRelatedPerson().getSalutation().getSalutationName() != null) {
            studentMarksheetModel.setSalutationFatherName(
                    personRelationship.getRelatedPerson().getSalutation().getSalutationName() + " "
                            + personRelationship.getRelatedPerson().getFullName());
        }
        studentMarksheetModel.setFathersMobileNumber(personRelationship.getRelatedPerson().getMobileNumber());
    }

    /**
     * Decomposes the text to Unicode NFD, which splits accented letters into a base letter and
     * combining marks, then drops every non-ASCII character. Économie becomes Economie; letters
     * with no ASCII base, such as those of non-Latin scripts, are removed entirely. Null stays
     * null.
     */
    private String removeCourseSpecialCharacterIfExists(String value) {
        if (value != null) {
            return Normalizer.normalize(value, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
        }
        return null;
    }

    /**
     * Copies one course-level row into a course model. The row must carry course, course variant,
     * section, plan, period with batch and program, program, and a batch with an intake year, plus
     * admission and student, since all are read without null checks.
     */
    private void setCourseInformation(MarkSheet markSheet, CourseMarksheetModel courseMarksheetModel) {

        courseMarksheetModel.setCourseId(markSheet.getCourse().getId());
        courseMarksheetModel.setCourseGradeType(markSheet.getCourse().getCourseGradeType());
        courseMarksheetModel.setPaperCodePrintName(
                removeCourseSpecialCharacterIfExists(markSheet.getCourse().getCourseCodeToBePrinted()));
        courseMarksheetModel.setCourseCode(removeCourseSpecialCharacterIfExists(markSheet.getCourseCode()));
        courseMarksheetModel.setCourseName(removeCourseSpecialCharacterIfExists(markSheet.getCourseName()));
        courseMarksheetModel.setCourseShortNameLanguage1(
                markSheet.getCourse() != null ? markSheet.getCourse().getCourseShortNameLanguageOne() : null);
        courseMarksheetModel.setCourseNameLanguage1(
                markSheet.getCourse() != null ? markSheet.getCourse().getCourseNameLanguageOne() : null);

        courseMarksheetModel.setCourseVariantId(markSheet.getCourseVariant().getId());
        courseMarksheetModel.setSectionId(markSheet.getSection().getId());
        courseMarksheetModel.setSectionName(markSheet.getSectionName());
        courseMarksheetModel.setCourseVariantCode(markSheet.getCourseVariantName());

        courseMarksheetModel.setMarksOrGrade(markSheet.getMarksOrGrade());
        courseMarksheetModel.setMinMarksOrGrade(markSheet.getMinMarksOrGrade());
        courseMarksheetModel.setMaxMarksOrGrade(markSheet.getMaxMarksOrGrade());
        courseMarksheetModel.setGrade(markSheet.getGrade());
        courseMarksheetModel.setGradePoint(markSheet.getGradePoint());
        courseMarksheetModel.setEffectiveMarks(markSheet.getEffectiveMarks());
        courseMarksheetModel.setObtainedMarks(markSheet.getObtainedMarks());
        courseMarksheetModel.setStatus(markSheet.getStatus());
        // Parent-course fields are null when the row has no parent course.
        courseMarksheetModel.setParentCourseId(markSheet.getParentCourse() != null ? markSheet.getParentCourse().getId() : null);
        courseMarksheetModel
                .setParentCourseCode(markSheet.getParentCourse() != null ? markSheet.getParentCourse().getCourseCode() : null);
        courseMarksheetModel.setParentCourseCodePrintName(
                markSheet.getParentCourse() != null ? markSheet.getParentCourse().getCourseCodeToBePrinted() : null);
        courseMarksheetModel.setParentCourseName(markSheet.getParentCourseName());
        courseMarksheetModel.setParentCourseGradePoint(markSheet.getParentCourseGradePoint());
        courseMarksheetModel.setParentCourseGrade(markSheet.getParentCourseGrade());
        courseMarksheetModel.setParentCourseEffectiveMarks(markSheet.getParentCourseEffectiveMarks());
        courseMarksheetModel.setParentCourseMaxMarksOrGrade(markSheet.getParentCourseMaxMarksOrGrade());
        courseMarksheetModel.setParentCourseStatus(markSheet.getParentCourseStatus());
        courseMarksheetModel.setParentCourseCredits(
                markSheet.getParentCourse() != null ? markSheet.getParentCourse().getCourseCredits() : null);
        courseMarksheetModel.setParentCourseShortNameLanguage1(
                markSheet.getParentCourse() != null ? markSheet.getParentCourse().getCourseShortNameLanguageOne() : null);
        courseMarksheetModel.setParentCourseNameLanguage1(
                markSheet.getParentCourse() != null ? markSheet.getParentCourse().getCourseNameLanguageOne() : null);

        // Only a known non-passing status yields zero obtained credits; a missing status keeps the course credits
        if ((markSheet.getStatus() != null) && !buzzCondition(markSheet.getStatus())
                && !markSheet.getStatus().equalsIgnoreCase(ExamResultStatusEnum.PASS.toValue())
                && !markSheet.getStatus().equalsIgnoreCase(ExamResultStatusEnum.SUPPLEMENTARY.toValue())) {
            courseMarksheetModel.setObtainedCredits(0f);
        } else {
            // With a 4-credit course, status pass keeps 4 because the PASS check ignores case, any
            // code in buzzStatusCode keeps 4, and a status outside the accepted ones sets 0.
            courseMarksheetModel.setObtainedCredits(markSheet.getCourseCredits());
        }
        courseMarksheetModel
                .setCreditsOffered(markSheet.getCreditsOffered() != null ? markSheet.getCreditsOffered() : null);
        courseMarksheetModel.setCredits(markSheet.getCourseCredits() != null ? markSheet.getCourseCredits() : null);
        courseMarksheetModel.setExaminationDate(markSheet.getExaminationDate());
        courseMarksheetModel.setResultPublishDate(markSheet.getResultPublishDate());
        courseMarksheetModel.setEvaluationPlanId(markSheet.getEvaluationPlan().getId());
        courseMarksheetModel.setAbsentDashStatus(markSheet.getAbsentDashStatus());
        courseMarksheetModel.setRemark(markSheet.getRemark());

        courseMarksheetModel.setPeriodId(markSheet.getPeriod().getId());
        courseMarksheetModel.setProgramPeriodSeq(markSheet.getPeriod().getProgramPeriodSeq());
        courseMarksheetModel.setWhetherOptionalPeriod(markSheet.getPeriod().getWhetherOptionalPeriod());
        courseMarksheetModel.setPeriodName(markSheet.getPeriodName());

        courseMarksheetModel.setProgramPeriodName(markSheet.getPeriod().getProgramPeriodName());
        courseMarksheetModel.setPeriodPrintName(markSheet.getPeriod().getPrintName());
        courseMarksheetModel.setPeriodStartDate(markSheet.getPeriod().getProgramPeriodStart());
        courseMarksheetModel.setPeriodEndDate(markSheet.getPeriod().getProgramPeriodEnd());
        // The program name is the print name of the program reached through the period's batch,
        // while programSeq below comes from the row's own program.
        courseMarksheetModel.setProgramName(markSheet.getPeriod().getBatch().getProgram().getProgramNameToBePrint());
        courseMarksheetModel.setProgramSeq(markSheet.getProgram().getProgramSequence());
        courseMarksheetModel.setBatchName(markSheet.getBatchName());
        // Intake year text comes from the row's batch; the batch id set below comes from the
        // period's batch.
        courseMarksheetModel.setInTakeYear(markSheet.getBatch().getIntakeYear().getValue());
        courseMarksheetModel.setWhetherSpecialGrade(markSheet.getWhetherSpecialGrade());
        courseMarksheetModel.setBatchId(markSheet.getPeriod().getBatch().getId());

        courseMarksheetModel.setProgramId(markSheet.getPeriod().getBatch().getProgram().getId());
        courseMarksheetModel.setProgramRemarks(markSheet.getPeriod().getBatch().getProgram().getRemark());
        courseMarksheetModel.setProgramCode(markSheet.getPeriod().getBatch().getProgram().getProgramCode());
        courseMarksheetModel.setCourseDescription(markSheet.getCourse().getCourseShortDescription());
        // Left at the model's default when the period has no last-period flag.
        if (markSheet.getPeriod().getIsLastPeriodOfProgram() != null) {
            courseMarksheetModel.setIsLastPeriodOfProgram(markSheet.getPeriod().getIsLastPeriodOfProgram());
        }
        courseMarksheetModel.setAdmissionId(markSheet.getAdmission().getId());
        courseMarksheetModel.setStudentId(markSheet.getStudent().getId());
        // Adds the other-language course and period names.
        addGeorgianDetails(courseMarksheetModel, markSheet);
    }

    /**
     * True when the status is in buzzStatusCode; the comparison is exact, so case matters.
     */
    private boolean buzzCondition(String status) {
        if (buzzStatusCode.contains(status)) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * Stores the course's language-one print name, using the parent course's when the course has a
	 * parent with an id. If that parent's name is null the Optional becomes empty and the course's
	 * own name is used instead; with no course the value is null.
	 */
	private void addGeorgianDetails(CourseMarksheetModel courseMarksheetModel, MarkSheet markSheet) {
		String courseCode = Optional.ofNullable(markSheet).map(ms -> ms.getCourse()).map(course -> 
			Optional.ofNullable(course.getParentCourse()).map(pc -> pc.getId())
				.map(id -> course.getParentCourse().getNameToBePrintedLanguageOne())
					.orElseGet(() -> course.getNameToBePrintedLanguageOne())).orElse(null);
		courseMarksheetModel.setGeogianCourseCode(courseCode);
		
		// The period's other-language name comes from its computer user area; a null anywhere
		// along the chain gives null.
		String periodTermName = Optional.ofNullable(markSheet).map(ms -> ms.getPeriod())
				.map(p -> p.getComputerUserArea()).map(cua -> cua.getItemValueInOtherLanguage()).orElse(null);
		courseMarksheetModel.setPeriodTermOtherName(periodTermName);
	}

	/**
	 * Fills a plan-level record for a plan not tied to a course variant and flags it as
	 * other-plan. The row's section and plan must be set.
	 */
	private void setOtherPlanInformation(MarkSheet markSheet, EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel) {
		levelWiseMarksheetModel.setWetherOtherEvalPlan(Boolean.TRUE);
		
		levelWiseMarksheetModel.setSectionId(markSheet.getSection().getId());
		levelWiseMarksheetModel.setEvaluationPlanId(markSheet.getEvaluationPlan().getId());
		levelWiseMarksheetModel.setEvaluationPlanName(markSheet.getEvaluationPlanName());
		levelWiseMarksheetModel.setPlanPrintName(markSheet.getPlanPrintName());
		levelWiseMarksheetModel.setEffectiveMarks(markSheet.getEffectiveMarks());
		levelWiseMarksheetModel.setGrade(markSheet.getGrade());
		levelWiseMarksheetModel.setMarksOrGrade(markSheet.getMarksOrGrade());
		levelWiseMarksheetModel.setMaxMarksOrGrade(markSheet.getMaxMarksOrGrade());
		levelWiseMarksheetModel.setMinMarksOrGrade(markSheet.getMinMarksOrGrade());
		levelWiseMarksheetModel.setStatus(markSheet.getStatus());
		levelWiseMarksheetModel.setWhetherShowInMarksheet(markSheet.getWhetherShowInMarksheet());
		levelWiseMarksheetModel.setAbsentDashStatus(markSheet.getAbsentDashStatus());
		levelWiseMarksheetModel.setRemark(markSheet.getRemark());
	}

	/**
	 * Builds a level model from a definition lookup map, used for type and sub-type parents that
	 * have method rows but no row of their own. The map must hold the plan and level-one keys with
	 * Long and String values; level-two keys may be absent and then stay null.
	 */
	private EvaluationPlanLevelWiseMarksheetModel createEvaluationPlanLevelWiseMarksheetModelProxy(Map<Object, Object> dataMap) {
		// This is not an entity proxy.
		EvaluationPlanLevelWiseMarksheetModel evaluationPlanLevelWiseMarksheetModel = new EvaluationPlanLevelWiseMarksheetModel();

		evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanId((Long) dataMap.get("evaluationPlanId"));
		evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanName((String) dataMap.get("evaluationPlanName"));

		evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanOneId((Long) dataMap.get("planLevelOneId"));
		evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanOneName((String) dataMap.get("planLevelOneName"));
		
		evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanTwoId(dataMap.get("planLevelTwoId") != null ? (Long) dataMap.get("planLevelTwoId") : null);
		evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanTwoName(dataMap.get("planLevelTwoName") != null ? (String) dataMap.get("planLevelTwoName") : null);

		// Marks, status and remarks are not in the map, so the placeholder shows only structure
		// and settings.
		evaluationPlanLevelWiseMarksheetModel.setWhetherShowInMarksheet((Boolean) dataMap.get("whetherShowInMarksheet"));
		
		evaluationPlanLevelWiseMarksheetModel.setMarksOrGrade((String) dataMap.get("marksOrGrade"));
		evaluationPlanLevelWiseMarksheetModel.setMinMarksOrGrade((String) dataMap.get("minMarksOrGrade"));
		evaluationPlanLevelWiseMarksheetModel.setMaxMarksOrGrade((String) dataMap.get("maxMarksOrGrade"));

		return evaluationPlanLevelWiseMarksheetModel;
	}

	/**
	 * Copies a type, sub-type or method row into a level model and flags it academic; callers for
	 * other plans flip the flag afterwards. The row must have a section, a plan and a level one;
	 * level-two and level-three ids are set only when present, while their names are copied even
	 * when null.
	 */
	private void setEvaluationPlanLevelInformation(MarkSheet markSheet, EvaluationPlanLevelWiseMarksheetModel evaluationPlanLevelWiseMarksheetModel) {
		evaluationPlanLevelWiseMarksheetModel.setWetherOtherEvalPlan(Boolean.FALSE);
		
		evaluationPlanLevelWiseMarksheetModel.setCourseVariantId(markSheet.getCourseVariant() != null ? markSheet.getCourseVariant().getId() : null);
		evaluationPlanLevelWiseMarksheetModel.setSectionId(markSheet.getSection().getId());
		evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanId(markSheet.getEvaluationPlan().getId());
		evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanName(markSheet.getEvaluationPlanName());
		evaluationPlanLevelWiseMarksheetModel.setRemarkOnly(markSheet.getEvaluationPlan().getRemarkOnlyAssessment());
		evaluationPlanLevelWiseMarksheetModel.setPlanPrintName(markSheet.getPlanPrintName());
		evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanOneId(markSheet.getEvaluationPlanLevelOne().getId());
		evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanOneName(markSheet.getEvaluationLevelOneName());
		if (markSheet.getEvaluationPlanLevelTwo() != null) {
			evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanTwoId(markSheet.getEvaluationPlanLevelTwo().getId());
		}
		evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanTwoName(markSheet.getEvaluationLevelTwoName());
		if (markSheet.getEvaluationPlanThree() != null) {
			evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanThreeId(markSheet.getEvaluationPlanThree().getId());
		}
		evaluationPlanLevelWiseMarksheetModel.setEvaluationPlanThreeName(markSheet.getEvaluationLevelThreeName());
		evaluationPlanLevelWiseMarksheetModel.setWhetherShowInMarksheet(markSheet.getWhetherShowInMarksheet());
		evaluationPlanLevelWiseMarksheetModel.setMarksOrGrade(markSheet.getMarksOrGrade());
		evaluationPlanLevelWiseMarksheetModel.setMinMarksOrGrade(markSheet.getMinMarksOrGrade());
		evaluationPlanLevelWiseMarksheetModel.setMaxMarksOrGrade(markSheet.getMaxMarksOrGrade());
		evaluationPlanLevelWiseMarksheetModel.setEffectiveMarks(markSheet.getEffectiveMarks());
		evaluationPlanLevelWiseMarksheetModel.setObtainedMarks(markSheet.getObtainedMarks());
		evaluationPlanLevelWiseMarksheetModel.setGrade(markSheet.getGrade());
		evaluationPlanLevelWiseMarksheetModel.setGradePoint(markSheet.getGradePoint());
		evaluationPlanLevelWiseMarksheetModel.setStatus(markSheet.getStatus());
		evaluationPlanLevelWiseMarksheetModel.setAbsentDashStatus(markSheet.getAbsentDashStatus());
		evaluationPlanLevelWiseMarksheetModel.setRemark(markSheet.getRemark());
		
		evaluationPlanLevelWiseMarksheetModel.setLevelOnePrintName(markSheet.getLevelOnePrintName());
		evaluationPlanLevelWiseMarksheetModel.setLevelTwoPrintName(markSheet.getLevelTwoPrintName());
		evaluationPlanLevelWiseMarksheetModel.setLevelThreePrintName(markSheet.getLevelThreePrintName());
		
		evaluationPlanLevelWiseMarksheetModel.setResultPublishDate(markSheet.getResultPublishDate());
		evaluationPlanLevelWiseMarksheetModel.setParentCourseId(markSheet.getParentCourse() != null ? markSheet.getParentCourse().getId() : null);
		evaluationPlanLevelWiseMarksheetModel.setParentCourseName(markSheet.getParentCourseName());
		evaluationPlanLevelWiseMarksheetModel.setParentCourseGradePoint(markSheet.getParentCourseGradePoint());
		evaluationPlanLevelWiseMarksheetModel.setParentCourseGrade(markSheet.getParentCourseGrade());
		evaluationPlanLevelWiseMarksheetModel.setParentCourseEffectiveMarks(markSheet.getParentCourseEffectiveMarks());
		evaluationPlanLevelWiseMarksheetModel.setParentCourseMaxMarksOrGrade(markSheet.getParentCourseMaxMarksOrGrade());
		evaluationPlanLevelWiseMarksheetModel.setParentCourseStatus(markSheet.getParentCourseStatus());
		evaluationPlanLevelWiseMarksheetModel.setGenericRemark(markSheet.getGenericRemark());
		
		// Weightages come from each level present: the level value for type and sub-type, the
		// sequence weightage for the method.
		if (markSheet.getEvaluationPlanLevelOne() != null) {
			evaluationPlanLevelWiseMarksheetModel.setTypeLevelWeightage(markSheet.getEvaluationPlanLevelOne().getLevelValue());
		}

		if (markSheet.getEvaluationPlanLevelTwo() != null) {
			evaluationPlanLevelWiseMarksheetModel.setSubTypeLevelWeightage(markSheet.getEvaluationPlanLevelTwo().getLevelValue());
		}

		if (markSheet.getEvaluationPlanThree() != null) {
			evaluationPlanLevelWiseMarksheetModel.setMethodLevelWeightage(markSheet.getEvaluationPlanThree().getEvalSequenceWeightage());
		}
	}

	/**
	 * Maps raw report rows to ExamReportModel by column name. Obtained marks show the grade when
	 * one is stored, otherwise the effective marks as text: grade null and effective marks 78.5
	 * give 78.5; both null give null.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ExamReportModel> findAllForReport(List<Long> admissionIdss, Long programId, Long batchId, Long periodId, List<Long> sectionIds,
			Long courseId, Long courseVariantId, Long evaluationPlanId, DataListCriteria dataListCriteria, Long intakeYearId, 
			Long academicTermId, List<Long> academyLocationIds, Boolean studentStatus) {
		List<ExamReportModel> returnList = new ArrayList<ExamReportModel>();
		List<Map<Object, Object>> marksheetRecords = markSheetDAO.findAllForReport(admissionIdss, programId, batchId, 
				periodId, sectionIds, courseId, courseVariantId, evaluationPlanId, 
				dataListCriteria, intakeYearId, academicTermId, academyLocationIds, studentStatus);
		for (Map<Object, Object> markSheet : marksheetRecords) {
			ExamReportModel examReportModel = new ExamReportModel();
			examReportModel.setAdmissionId((Long)markSheet.get("ADMISSION_ID"));
			examReportModel.setAdmissionCode((String)markSheet.get("ADMISSION_CODE"));
			examReportModel.setStudentCode((String)markSheet.get("STUDENT_CODE"));
			examReportModel.setStudentName((String)markSheet.get("STUDENT_NAME"));
			examReportModel.setCourseName((String)markSheet.get("COURSE_NAME"));
			examReportModel.setEvaluationPlanName((String)markSheet.get("PLAN_NAME"));
			examReportModel.setEvaluationTypeName((String)markSheet.get("TYPE_NAME"));
			examReportModel.setEvaluationSubTypeName((String)markSheet.get("SUB_TYPE_NAME"));
			examReportModel.setEvaluationMethodName((String)markSheet.get("METHOD_NAME"));
			examReportModel.setOutOfMarks((String)markSheet.get("MAX_MARKS_OR_GRADE"));
			examReportModel.setObtainedMarks(markSheet.get("GRADE") != null ? (String)markSheet.get("GRADE") : (markSheet.get("EFFECTIVE_MARKS") != null ? markSheet.get("EFFECTIVE_MARKS").toString() : null));
			examReportModel.setGradePoint((markSheet.get("GRADE_POINT") != null ? markSheet.get("GRADE_POINT").toString() : null));
			examReportModel.setExamResultStatus((markSheet.get("EXAM_RESULT_STATUS") != null ? markSheet.get("EXAM_RESULT_STATUS").toString() : null));
			examReportModel.setFirstName((String)markSheet.get("FIRST_NAME"));
			examReportModel.setMiddleName((String)markSheet.get("MIDDLE_NAME"));
			examReportModel.setLastName((String)markSheet.get("LAST_NAME"));
			returnList.add(examReportModel);
		}
		return returnList;
	}

	/**
	 * Counts admissions matching the filters by loading the whole admission list with no paging
	 * criteria and taking its size.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long count(List<Long> admissionIds, Long programId, Long batchId, Long periodId, List<Long> sectionIds, Long courseId, Long courseVariantId,
			Long evaluationPlanId, Long intakeYearId, Long academicTermId, Boolean studentStatus) {
		return (long) markSheetDAO.findAllAdmissions(admissionIds, programId, batchId, 
				periodId, sectionIds, courseId, courseVariantId, evaluationPlanId, 
				null, intakeYearId, academicTermId, studentStatus).size();

	}


	/**
	 * Builds a course-wise Excel report. Filters are read from the request map, then one of three
	 * paths runs: the evaluation-event-wise report from examination results, the caste category
	 * report handed to a database-driven generator, or plan, type, sub-type or method reports
	 * built from marksheet rows. Numeric ids must arrive as Integer values, since they are cast
	 * before widening to Long; a missing or empty value leaves the filter null.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateCourseWiseExcelReport(ExportDocumentData exportDocumentData) {
		List<Long> admissionIds = new ArrayList<>();
		List<Long> sectionIds = new ArrayList<>();
		List<Long> academyLocationIds = new ArrayList<>();
		Long programId = null;
		Long batchId = null;
		Long periodId = null;
		Long courseId = null;
		Long courseVariantId = null;
		Long academicTermId = null;
		Boolean isActiveStatus =null;
		// An empty string is treated like a missing value for every parameter.
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty())
        {
            if(exportDocumentData.getReportParams().get("programId") != null && !exportDocumentData.getReportParams().get("programId").equals("")) {
            	programId= Long.valueOf((Integer)exportDocumentData.getReportParams().get("programId"));
        	}
            if(exportDocumentData.getReportParams().get("batchId") != null && !exportDocumentData.getReportParams().get("batchId").equals("")) {
            	batchId= Long.valueOf((Integer)exportDocumentData.getReportParams().get("batchId"));
        	}
            if(exportDocumentData.getReportParams().get("periodId") != null && !exportDocumentData.getReportParams().get("periodId").equals("")) {
            	periodId = Long.valueOf((Integer)exportDocumentData.getReportParams().get("periodId"));
        	}
            if(exportDocumentData.getReportParams().get("sectionIds") != null && !exportDocumentData.getReportParams().get("sectionIds").equals("")) {
            	// Section ids arrive as text and are split into Long values by
            	// DAOUtil.toLongArray; the same holds for academy location ids.
            	sectionIds = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("sectionIds").toString()));
        	}
            if(exportDocumentData.getReportParams().get("courseId") != null && !exportDocumentData.getReportParams().get("courseId").equals("")) {
            	courseId = Long.valueOf((Integer)exportDocumentData.getReportParams().get("courseId"));
        	}
            if(exportDocumentData.getReportParams().get("courseVariantId") != null && !exportDocumentData.getReportParams().get("courseVariantId").equals("")) {
            	courseVariantId = Long.valueOf((Integer)exportDocumentData.getReportParams().get("courseVariantId"));
        	}
            if(exportDocumentData.getReportParams().get("admissionId") != null && !exportDocumentData.getReportParams().get("admissionId").equals("")) {
            	admissionIds.add(Long.valueOf((Integer)exportDocumentData.getReportParams().get("admissionId")));
        	}
            if(exportDocumentData.getReportParams().get("academyLocationIds") != null && !exportDocumentData.getReportParams().get("academyLocationIds").equals("")) {
            	academyLocationIds = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("academyLocationIds").toString()));
        	}
            if(exportDocumentData.getReportParams().get("academicTermId") != null && !exportDocumentData.getReportParams().get("academicTermId").equals("")) {
            	academicTermId = Long.valueOf((Integer)exportDocumentData.getReportParams().get("academicTermId"));
        	}
            // isActiveStatus is three-valued: true or false when the text says so ignoring case,
            // null for anything else, which leaves that filter unset.
            if(exportDocumentData.getReportParams().get("isActiveStatus") != null && exportDocumentData.getReportParams().get("isActiveStatus").toString().equalsIgnoreCase("true")) {
            	isActiveStatus = true;
        	}else if(exportDocumentData.getReportParams().get("isActiveStatus") != null && exportDocumentData.getReportParams().get("isActiveStatus").toString().equalsIgnoreCase("false")){
        		isActiveStatus = false;
        	}
         }
		List<CourseWiseMarksheetModel> returnList = new ArrayList<>();
		Map<String, String> periodData = new HashMap<>();
		Map<String, String> programData = new HashMap<>();
		// Marksheet rows of the period, used only to look up period SGPA and effective marks per
		// admission.
		List<MarkSheet> periodRecords = markSheetDAO.findByPeriodAdmissionId(periodId,null,true,batchId);
		
		for(MarkSheet markSheet : periodRecords) {
			// Two entries per period and admission share the map, told apart by the separator:
			// period 7 and admission 42 store SGPA under 7-42 and effective marks under 7_42, with
			// - and _ as the texts for missing values.
			periodData.put(markSheet.getPeriod().getId()+"-"+ markSheet.getAdmission().getId(),markSheet.getSGPA()!=null ? markSheet.getSGPA().toString() : "-");
			periodData.put(markSheet.getPeriod().getId()+"_"+ markSheet.getAdmission().getId(),markSheet.getEffectiveMarks()!=null ? markSheet.getEffectiveMarks().toString() : "_");
		}
		List<EvaluationProgramRank> evaluationProgramRanks=evaluationProgramRankDAO.findByProgramId(programId,batchId);
		
		for(EvaluationProgramRank data:evaluationProgramRanks) {
			// Program CGPA per batch and admission, keyed like 4-42, with - when no CGPA is
			// stored.
			programData.put(data.getBatch().getId() +"-"+ data.getAdmission().getId(),data.getCgpa()!=null ? data.getCgpa().toString() : "-");
		}
		// Running serial printed per student: it grows by one each time the admission id differs
		// from the previous row's. Rows must therefore be grouped by admission to get one number
		// per student; admissions 5, 5, 9, 5 get serials 1, 1, 2, 3.
		int count = 0;
		Long admissionCountId = null;

		/**
		 * get admissionIds based on sectionIds List
		 */
		if (sectionIds != null && !sectionIds.isEmpty() && admissionIds.isEmpty()) {
			// Section filters are turned into admission ids only when no single admission was
			// requested. The lookup key is spelled admssionId in the returned maps.
			List<Map> listMap=programBatchStudentDAO.findStudentAdmissionDetails(periodId,batchId,null,sectionIds);
			listMap.forEach(map -> admissionIds.add((Long) map.get("admssionId")));
		}
		// Event-wise report: rows come from examination results rather than marksheet rows.
		if(exportDocumentData.getCode() != null && exportDocumentData.getCode().equalsIgnoreCase(MarksheetReportTypeEnum.EVALUATION_EVENT_WISE_REPORT.toValue())) {

			List<ExamReportModel> examinationResults = examinationResultDAO.eventLevelMarkentryReport(admissionIds, programId, batchId, periodId, null, courseId, courseVariantId, null, null, null, null, null, null, null, null, academicTermId,null, academyLocationIds, null,null, isActiveStatus);
			// based on the Sorting Order we are Doing sort
			if ((String) exportDocumentData.getReportParams().get("sortBy") != null) {

				// Sort options are matched by their exact display text; any other value keeps the
				// DAO order.
				if ("Admission ID".equals(exportDocumentData.getReportParams().get("sortBy"))) {
					getAdmissionCodeSorting(examinationResults);
				} else if ("Student ID".equals(exportDocumentData.getReportParams().get("sortBy"))) {
					getStudentCodeSorting(examinationResults);
				} else if ("Student First Name".equals(exportDocumentData.getReportParams().get("sortBy"))) {
					getFistNameSorting(examinationResults);
				} else if ("Student Middle Name".equals(exportDocumentData.getReportParams().get("sortBy"))) {
					getMiddleNameSorting(examinationResults);
				} else if ("Student Last Name".equals(exportDocumentData.getReportParams().get("sortBy"))) {
					getLastNameSorting(examinationResults);
				}
			}
			for (ExamReportModel examinationResult : examinationResults) {
				CourseWiseMarksheetModel model = new CourseWiseMarksheetModel();
				if (admissionCountId == null || !admissionCountId.equals(examinationResult.getAdmissionId())) {
					admissionCountId = examinationResult.getAdmissionId();
					count++;
				}
				model.setCount(count);
				model.setAcademyLocationName(examinationResult.getAcademyLocationName());
				model.setAdmissionCode(examinationResult.getAdmissionCode());
				model.setAdmissionId(examinationResult.getAdmissionId());
				model.setBatchName(examinationResult.getBatchName());
				// Course name falls back to the plan name for plans without a course; with neither
				// the field stays unset.
				if(examinationResult.getCourseName() !=null) {
					model.setCourseName(examinationResult.getCourseName());
				}else if(examinationResult.getEvaluationPlanName()!=null) {
					model.setCourseName(examinationResult.getEvaluationPlanName());
				}
				// Exam event name is preferred over the evaluation event name.
				if(examinationResult.getExamEventName() !=null) {
					model.setEventName(examinationResult.getExamEventName());
				}else {
					model.setEventName(examinationResult.getEvaluationEventName());
				}
				
				// An attended flag that is false or null prints Absent instead of the grade.
				if (examinationResult.getWhetherExamAttended() != null && examinationResult.getWhetherExamAttended()) {
					model.setFinalGrade("" + (examinationResult.getFinalGrade() != null ? examinationResult.getFinalGrade() : "-"));
				} else {
					model.setFinalGrade("Absent");
				}
				// Header name is null when the parameter is missing or empty, otherwise the given
				// text.
				model.setHeaderName(exportDocumentData.getReportParams().get("headerName")!=null ? !exportDocumentData.getReportParams().get("headerName").equals("") ?(String)exportDocumentData.getReportParams().get("headerName") :null:null);
				model.setPeriodName(examinationResult.getPeriodName());
				model.setProgramName(examinationResult.getProgramName());
				model.setResultStatus(examinationResult.getExamResultStatus());
				model.setSectionName(examinationResult.getSectionName());
				model.setStudentCode(examinationResult.getStudentCode());
				model.setStudentName(examinationResult.getStudentName());
				model.setFirstName(examinationResult.getFirstName());
				model.setMiddleName(examinationResult.getMiddleName());
				model.setLastName(examinationResult.getLastName());
				model.setTypeName(examinationResult.getEvaluationTypeName());
				model.setSubTypeName(examinationResult.getEvaluationSubTypeName());
				model.setMethodName(examinationResult.getEvaluationMethodName());
				// Marks-or-grade must be set on every result, since equalsIgnoreCase is called on
				// it. For marks, the maximum comes from the new max marks under a dynamic scheme
				// and from the event's max marks otherwise, 0.0 when absent.
				if(examinationResult.getMarksOrGrade().equalsIgnoreCase("MARK") ) {
					if(Boolean.TRUE.equals(examinationResult.getWhetherDynamicScheme())) {
					model.setMaxMarksOrGrade(""+ (examinationResult.getNewMaxMarks()!=null ? examinationResult.getNewMaxMarks().doubleValue():0.0));
					}else {
						model.setMaxMarksOrGrade(""+ (examinationResult.getEventMaxMarks()!=null ? examinationResult.getEventMaxMarks().doubleValue():0.0));
					}
					if(examinationResult.getWhetherExamAttended() !=null && examinationResult.getWhetherExamAttended()) {
					// Final marks use the result's own rounding count and mode; null final marks
					// print as -, and a result not attended prints Absent.
					model.setFinalMarksOrGrade(examinationResult.getFinalMarks()!=null ?MathUtil.getRoundModeByCriteria(examinationResult.getRoundingCount().intValue(),examinationResult.getFinalMarks().doubleValue(), examinationResult.getRoundingMode()) :"-");
					}else {
						model.setFinalMarksOrGrade("Absent");
					}
					// Plan effective marks are rounded the same way; null gives an empty string.
					model.setPlanEffectiveMarks(""+ (examinationResult.getPlanEffectiveMarks()!=null ? MathUtil.getRoundModeByCriteria(examinationResult.getRoundingCount().intValue(),examinationResult.getPlanEffectiveMarks().doubleValue(), examinationResult.getRoundingMode()): ""));
				}
				// For grades the maximum is the new max grade under a dynamic scheme, otherwise
				// the grade obtained-from value, and the final grade follows the same attended
				// rule as above.
				if(examinationResult.getMarksOrGrade().equalsIgnoreCase("GRADE") ) {
					if(Boolean.TRUE.equals(examinationResult.getWhetherDynamicScheme())) {
						model.setMaxMarksOrGrade(examinationResult.getNewMaxGrade());
					}else {
						model.setMaxMarksOrGrade(examinationResult.getGradeObtainedFrom());
					}
					if(examinationResult.getWhetherExamAttended() !=null && examinationResult.getWhetherExamAttended()) {
						model.setFinalGrade("" + (examinationResult.getFinalGrade() != null ? examinationResult.getFinalGrade() : "-"));
					}else {
						model.setFinalGrade("Absent");
					}
				}
				// Numeric fields print as doubles, with 0.0 for a missing value.
				model.setEffectiveMarks(""+ (examinationResult.getMarksObtained()!=null ? examinationResult.getMarksObtained().doubleValue():0.0));
				model.setPenultyMarksGiven(""+ (examinationResult.getPenultyMarks()!=null ? examinationResult.getPenultyMarks().doubleValue():0.0));
				model.setGraceMarksGiven(""+ (examinationResult.getGraceMarks()!=null ? examinationResult.getGraceMarks().doubleValue():0.0));
				model.setMethodMaxMarksOrGrade(examinationResult.getMethodMaxMarksOrGrade());
				model.setTypeMaxMarksOrGrade(examinationResult.getTypeMaxMarksOrGrade());
				model.setSubTypeMaxMarksOrGrade(examinationResult.getSubTypeMaxMarksOrGrade());
				// Course maximum wins over the plan maximum.
				model.setPlanMaxMarksOrGrade(examinationResult.getCourseMaxMarksOrGrade() != null ? examinationResult.getCourseMaxMarksOrGrade() : examinationResult.getPlanMaxMarksOrGrade());
				// SGPA and effective marks come from the period map, CGPA from the program map; an
				// admission missing from a map gets null.
				model.setSGPA(periodData.get(examinationResult.getPeriodId()+"-"+examinationResult.getAdmissionId()));
				model.setPrintCSGPA(periodData.get(examinationResult.getPeriodId()+"_"+examinationResult.getAdmissionId()));
				model.setCGPA(programData.get(examinationResult.getBatchId()+"-"+examinationResult.getAdmissionId()));
				model.setMarksOrGrade(examinationResult.getMarksOrGrade());
				returnList.add(model);
			}
		}else {
			// Caste category report: the request map is normalised in place and the report is
			// produced by the database-driven generator. The keys academyLocationId, admissionId,
			// studentId, studentStatus, intakeYear, programId, batchId and courseId must all be
			// present, since equals or toString is called on each value.
			if(exportDocumentData.getCode() != null && exportDocumentData.getCode().equalsIgnoreCase(MarksheetReportTypeEnum.CAST_CATEGORY_REPORT.toValue())) {
							if(exportDocumentData.getReportParams().get("academyLocationId").equals("")) {
								exportDocumentData.getReportParams().put("academyLocationId", null);
							}
							if(exportDocumentData.getReportParams().get("admissionId").equals("")) {
								exportDocumentData.getReportParams().put("admissionId", null);
							}
							if(exportDocumentData.getReportParams().get("studentId").equals("")) {
								exportDocumentData.getReportParams().put("studentId", null);
							}
							// studentStatus becomes 1 for text true ignoring case and 0 for
							// anything else; isActiveStatus becomes 1 or 0 only when it reads true
							// or false.
							if(exportDocumentData.getReportParams().get("studentStatus").toString().equalsIgnoreCase("true")) {
								exportDocumentData.getReportParams().put("studentStatus", 1);
							}else {
								exportDocumentData.getReportParams().put("studentStatus", 0);
							}
							if(exportDocumentData.getReportParams().get("intakeYear").equals("")) {
								exportDocumentData.getReportParams().put("intakeYear", null);
							}
							if(exportDocumentData.getReportParams().get("programId").equals("")) {
								exportDocumentData.getReportParams().put("programId", null);
							}
							if(exportDocumentData.getReportParams().get("batchId").equals("")) {
								exportDocumentData.getReportParams().put("batchId", null);
							}
							if(exportDocumentData.getReportParams().get("courseId").equals("")) {
								exportDocumentData.getReportParams().put("courseId", null);
							}
							if(exportDocumentData.getReportParams().get("isActiveStatus") != null && exportDocumentData.getReportParams().get("isActiveStatus").toString().equalsIgnoreCase("true")) {
								exportDocumentData.getReportParams().put("isActiveStatus", 1);
							}else if(exportDocumentData.getReportParams().get("isActiveStatus") != null && exportDocumentData.getReportParams().get("isActiveStatus").toString().equalsIgnoreCase("false")) {
								exportDocumentData.getReportParams().put("isActiveStatus", 0);
							}
							return reportTemplateService.generateExcelReportByDataBase(exportDocumentData);
							  
						}
	
	// Plan, type, sub-type or method rows selected by the report code, filtered like the event
	// report.
	List<MarkSheet> courseRecords = markSheetDAO.FindAllPlanLevelRecords(admissionIds, programId, batchId, periodId,null,courseId, courseVariantId, null,exportDocumentData.getCode(),academicTermId,academyLocationIds,isActiveStatus);
	// based on the Sorting Order we are Doing sort
			if ((String) exportDocumentData.getReportParams().get("sortBy") != null) {

				if ("Admission ID".equals(exportDocumentData.getReportParams().get("sortBy"))) {
					getAdmissionCodeSortingForMarksheetReportModels(courseRecords);
				} else if ("Student ID".equals(exportDocumentData.getReportParams().get("sortBy"))) {
					getStudentCodeSortingForMarksheetReportModels(courseRecords);
				} else if ("Student First Name".equals(exportDocumentData.getReportParams().get("sortBy"))) {
					getFistNameSortingForMarksheetReportModels(courseRecords);
				} else if ("Student Middle Name".equals(exportDocumentData.getReportParams().get("sortBy"))) {
					getMiddleNameSortingForMarksheetReportModels(courseRecords);
				} else if ("Student Last Name".equals(exportDocumentData.getReportParams().get("sortBy"))) {
					getLastNameSortingForMarksheetReportModels(courseRecords);
				}
			}
	// Same running serial as in the event branch, keyed on the row's admission id.
	for(MarkSheet markSheet : courseRecords) {
		CourseWiseMarksheetModel model = new CourseWiseMarksheetModel();
		if(admissionCountId == null || !admissionCountId.equals(markSheet.getAdmission().getId())) {
			admissionCountId = markSheet.getAdmission().getId();
			count++;
		}
		model.setCount(count);
		// Academy location is read through the admission, which must have one.
		model.setAcademyLocationName(markSheet.getAdmission().getAcademyLocation().getAcademyLocationName());
		model.setAdmissionCode(markSheet.getAdmissionCode());
		model.setAdmissionId(markSheet.getAdmission().getId());
		model.setBatchName(markSheet.getBatchName());
		// Course label: code and name joined by a spaced hyphen, such as MA101 - Calculus; without
		// both it falls back to the plan print name and then the plan name.
		if(markSheet.getCourseCode() != null && markSheet.getCourseName() != null) {
			model.setCourseName(markSheet.getCourseCode()+" - "+markSheet.getCourseName());
		}else if(markSheet .getPlanPrintName() != null){
			model.setCourseName(markSheet.getPlanPrintName());
		}else {
			model.setCourseName(markSheet.getEvaluationPlanName());
		}
		// Absent is detected by comparing the row's absent-dash status with the ABSENT code name,
		// ignoring case. Otherwise effective marks are rounded with the plan's rounding count and
		// mode, and null marks print as -.
		if(markSheet.getAbsentDashStatus() != null && markSheet.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.getCodeName())) {
			model.setFinalMarksOrGrade("Absent");
		}else {
		model.setFinalMarksOrGrade(markSheet.getEffectiveMarks()!=null ?MathUtil.getRoundModeByCriteria(markSheet.getEvaluationPlan().getRoundingCount().intValue(),markSheet.getEffectiveMarks().doubleValue(), markSheet.getEvaluationPlan().getRoundingMode()) :"-");
		}
		if(markSheet.getAbsentDashStatus() != null && markSheet.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.getCodeName()) ) {
			model.setFinalGrade("Absent");
		}else {
		model.setFinalGrade(markSheet.getGrade()!=null? markSheet.getGrade() :"-");
		}
		// Max marks-or-grade prints - when unset.
		model.setMaxMarksOrGrade(markSheet.getMaxMarksOrGrade()!=null ?markSheet.getMaxMarksOrGrade():"-");
		model.setHeaderName(exportDocumentData.getReportParams().get("headerName")!=null ? !exportDocumentData.getReportParams().get("headerName").equals("") ?(String)exportDocumentData.getReportParams().get("headerName") :null:null);
		model.setPeriodName(markSheet.getPeriodName());
		model.setProgramName(markSheet.getProgramName());
		model.setResultStatus(markSheet.getStatus());
		model.setSectionName(markSheet.getSectionName());
		model.setStudentCode(markSheet.getStudent().getCode());
		model.setStudentName(markSheet.getStdName());
		model.setFirstName(markSheet.getStudent().getFirstName());
		model.setMiddleName(markSheet.getStudent().getMiddleName());
		model.setLastName(markSheet.getStudent().getLastName());
		model.setTypeName(markSheet.getLevelOnePrintName());
		model.setSubTypeName(markSheet.getLevelTwoPrintName());
		model.setMethodName(markSheet.getLevelThreePrintName());
		//period sgpa
		if(markSheet.getPeriod()!=null) {
		// SGPA lookup needs the row's period, keyed by period and admission.
		model.setSGPA(periodData.get(markSheet.getPeriod().getId()+"-"+markSheet.getAdmission().getId()));
		}
		//cgpa
		if(markSheet.getPeriod()!=null && markSheet.getPeriod().getBatch()!= null) {
		// CGPA lookup needs the period's batch, keyed by batch and admission.
		model.setCGPA(programData.get(markSheet.getPeriod().getBatch().getId()+"-"+markSheet.getAdmission().getId()));
		}
		// Method, sub-type and type reports replace the final marks set above with effective marks
		// rounded by that level's own rounding settings, and fill the maximum for that level and
		// each level above it. The levels each report reads must be set on the row.
		if(exportDocumentData.getCode().equalsIgnoreCase(MarksheetReportTypeEnum.EVALUATION_METHOD_WISE_REPORT.toValue())) {
			model.setFinalMarksOrGrade(markSheet.getEffectiveMarks()!=null ?MathUtil.getRoundModeByCriteria(markSheet.getEvaluationPlanThree().getRoundingCount().intValue(),markSheet.getEffectiveMarks().doubleValue(), markSheet.getEvaluationPlanThree().getRoundingMode()) :"-");
			model.setMethodMaxMarksOrGrade(markSheet.getEvaluationPlanThree().getMaxMarksOrGrade());
			model.setSubTypeMaxMarksOrGrade(markSheet.getEvaluationPlanLevelTwo().getMaxMarksOrGrade());
			model.setTypeMaxMarksOrGrade(markSheet.getEvaluationPlanLevelOne().getMaxMarksOrGrade());
			// Plan maximum falls back to the course's max mark and then to -.
			model.setPlanMaxMarksOrGrade(markSheet.getEvaluationPlan().getMaxMarksOrGrade() != null ? markSheet.getEvaluationPlan().getMaxMarksOrGrade() : markSheet.getCourse() !=null ? markSheet.getCourse().getCourseMaxMark() : "-");
		}
		if(exportDocumentData.getCode().equalsIgnoreCase(MarksheetReportTypeEnum.EVALUATION_SUB_TYPE_WISE_REPORT.toValue())) {
			model.setFinalMarksOrGrade(markSheet.getEffectiveMarks()!=null ?MathUtil.getRoundModeByCriteria(markSheet.getEvaluationPlanLevelTwo().getRoundingCount().intValue(),markSheet.getEffectiveMarks().doubleValue(), markSheet.getEvaluationPlanLevelTwo().getRoundingMode()) :"-");
			model.setSubTypeMaxMarksOrGrade(markSheet.getEvaluationPlanLevelTwo().getMaxMarksOrGrade());
			model.setTypeMaxMarksOrGrade(markSheet.getEvaluationPlanLevelOne().getMaxMarksOrGrade());
			model.setPlanMaxMarksOrGrade(markSheet.getEvaluationPlan().getMaxMarksOrGrade() != null ? markSheet.getEvaluationPlan().getMaxMarksOrGrade() : markSheet.getCourse() !=null ? markSheet.getCourse().getCourseMaxMark() : "-");
		}
		if(exportDocumentData.getCode().equalsIgnoreCase(MarksheetReportTypeEnum.EVALUATION_TYPE_WISE_REPORT.toValue())) {
			model.setFinalMarksOrGrade(markSheet.getEffectiveMarks()!=null ?MathUtil.getRoundModeByCriteria(markSheet.getEvaluationPlanLevelOne().getRoundingCount().intValue(),markSheet.getEffectiveMarks().doubleValue(), markSheet.getEvaluationPlanLevelOne().getRoundingMode()) :"-");
			model.setTypeMaxMarksOrGrade(markSheet.getEvaluationPlanLevelOne().getMaxMarksOrGrade());
			model.setPlanMaxMarksOrGrade(markSheet.getEvaluationPlan().getMaxMarksOrGrade() != null ? markSheet.getEvaluationPlan().getMaxMarksOrGrade() : markSheet.getCourse() !=null ? markSheet.getCourse().getCourseMaxMark() : "-");
		}
		model.setMarksOrGrade(markSheet.getMarksOrGrade());
		returnList.add(model);
		}
		}	
		// The event and plan paths both end here with an XLSX workbook of the collected models.
		return reportTemplateService.generateXcelXLSXReport(exportDocumentData, returnList, null);
	}


	/**
	 * Checks whether the admission already has a record for this variant and period, then passes
	 * that flag to the DAO delete, which decides what to remove. Both steps run inside one
	 * read-write transaction.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteTransferCreditStudent(Long courseVariantId, Long sectionId, Long admissionId, Long evaluationPlanId,
			Long courseId,Long periodId) {
		Boolean recordExist=markSheetDAO.checkStudentRecordExist(admissionId, courseVariantId, periodId);
		markSheetDAO.deleteTransferCreditStudent(courseVariantId, sectionId, admissionId,evaluationPlanId, courseId, periodId,recordExist);
		
	}

	/**
	 * Builds a PDF gazette of sub-type results per student. Type-level ranks are indexed by
	 * admission and course variant, each sub-type rank is joined to its type rank, numbered per
	 * student and given the group and declared date, and the list is wrapped in a single
	 * sub-report.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generateIIMTGazetteReports(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		// Makes the title usable as a file name: spaces become underscores, slashes become
		// hyphens, then hyphens, plus signs, dots, carets, colons and commas become underscores.
		// Term 1/2023.A becomes Term_1_2023_A.
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
		// Ids are parsed from the value's text, so Integer, Long and numeric strings all work;
		// null or empty gives null.
		Long programId = (formDataParams.get("PROGRAM_ID") == null || formDataParams.get("PROGRAM_ID").equals(""))?null : Long.parseLong(formDataParams.get("PROGRAM_ID").toString());
		Long batchId = (formDataParams.get("BATCH_ID") == null || formDataParams.get("BATCH_ID").equals(""))?null : Long.parseLong(formDataParams.get("BATCH_ID").toString());
		Long periodId = (formDataParams.get("PERIOD_ID") == null || formDataParams.get("PERIOD_ID").equals(""))?null : Long.parseLong(formDataParams.get("PERIOD_ID").toString());
		Long admissionId = (formDataParams.get("ADMISSION_ID") == null || formDataParams.get("ADMISSION_ID").equals(""))?null : Long.parseLong(formDataParams.get("ADMISSION_ID").toString());
		// STUDENT_TYPE must name a StudentResultStatusEnum constant exactly, since Enum.valueOf
		// below throws for a null or unknown name.
		String studentType = (formDataParams.get("STUDENT_TYPE") == null || formDataParams.get("STUDENT_TYPE").equals(""))?null : (String) formDataParams.get("STUDENT_TYPE");
		// The assessment group name is added to rows only when the program and batch have a
		// current evaluation group.
		List<NameValueModel> evaluationGroup=evaluationGroupProgramBatchesDAO.findAllCurrentEvaluationGroup(programId, batchId);
		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		List<IIMTGazetteReportModel> iIMTGazetteReportModels = new ArrayList<IIMTGazetteReportModel>();
		Long counter=0L;
		Map<String,IIMTGazetteReportModel> studentTypeModel=new HashMap<>();
		// Type-level ranks for the period, indexed by admission id and course variant id, such as
		// 42-88; a later rank with the same key replaces an earlier one.
		List<IIMTGazetteReportModel> typeModels=evaluationPlanLevelOneRankDAO.findByPeriodId(periodId, admissionId,StudentResultStatusEnum.valueOf(studentType));
		Map<Long,IIMTGazetteReportModel> map=new HashMap<>();
		for(IIMTGazetteReportModel typeModel:typeModels)
		{
			typeModel.setStudentType(StudentResultStatusEnum.valueOf(studentType).getCodeValue());
			String key=typeModel.getAdmissionId()+"-"+typeModel.getCourseVariantId();
			studentTypeModel.put(key, typeModel);
		}
		List<IIMTGazetteReportModel> subTypeModels= evaluationPlanLevelTwoRankDAO.findByPeriodId(programId,batchId, periodId, admissionId,StudentResultStatusEnum.valueOf(studentType));
		 // The declared date is used only when exactly one sub-level record exists for the batch;
		 // none or several leave it null.
		 List<MarksheetJobSubLevel>  resultDeclaredDate=marksheetJobSubLevelDAO.checkUniqueness(null, null, null, batchId);
		 Date examResultDate=null;
		 if(resultDeclaredDate !=null && !resultDeclaredDate.isEmpty() && resultDeclaredDate.size()==1)
		 {
			 examResultDate=resultDeclaredDate.get(0).getExamResultDate();
		 }
		for(IIMTGazetteReportModel subTypeModel:subTypeModels)
		{
			 String key=subTypeModel.getAdmissionId()+"-"+subTypeModel.getCourseVariantId();
			 IIMTGazetteReportModel typeModel = studentTypeModel.get(key);
			 // A sub-type with no matching type rank is left out of the report.
			 if(typeModel == null) {
				 continue;
			 }
			 // Serial numbers are given per student in order of first appearance and reused
			 // afterwards, whatever the row order: students 11, 12, 11 get 1, 2, 1.
			 if(map.containsKey(subTypeModel.getStudentId()))
			 {
				 subTypeModel.setSerialNo(map.get(subTypeModel.getStudentId()).getSerialNo());
			 }
			 else
			 {
				 counter=counter+1;
				 subTypeModel.setSerialNo(counter);
				 map.put(subTypeModel.getStudentId(), subTypeModel);
			 }
			 if(evaluationGroup !=null && !evaluationGroup.isEmpty())
			 {
				 subTypeModel.setAssessmentGroupName(""+formDataParams.get("EVALUATION_GROUP"));
			 }
			 // Type-level fields are copied onto the sub-type row so each printed line carries
			 // both levels.
			 subTypeModel.setDeclaredDate(examResultDate);
			 subTypeModel.setStudentType(StudentResultStatusEnum.valueOf(studentType).getCodeValue());
			 subTypeModel.setTypeName(typeModel.getTypeName());
			 subTypeModel.setTypeMaxMarks(typeModel.getTypeMaxMarks());
			 subTypeModel.setTypeMinMarks(typeModel.getTypeMinMarks());
			 subTypeModel.setTypeMarksObtained(typeModel.getTypeMarksObtained());
			 subTypeModel.setPeriodMarksObtained(typeModel.getPeriodMarksObtained());
			 subTypeModel.setPeriodMarksObtainedFrom(typeModel.getPeriodMarksObtainedFrom());
			 subTypeModel.setPeriodStatus(typeModel.getPeriodStatus());
			 subTypeModel.setCourseExamStatus(typeModel.getCourseExamStatus());
			 iIMTGazetteReportModels.add(subTypeModel);
		}
		// All rows go into one sub-report, which the PDF generator receives as its only list.
		temp.addAll(iIMTGazetteReportModels);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);

		return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
	}

	/**
	 * Builds the consolidated Excel report: course rows from the rank DAO, sorted when asked,
	 * numbered per period and admission, with rounded marks and period figures formatted to at
	 * most two decimals. The code CAST_CATEGORY_REPORT returns an empty byte array before any
	 * query, and the code must be non-null since it is compared first.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateConsolidatedExcelReport(ExportDocumentData exportDocumentData) {
		Long programId = null;
		Long batchId = null;
		Long periodId = null;
		Long admissionId = null;
		List<Long> sectionIds = new ArrayList<Long>(0);
		Long courseId = null;
		Long courseVariantId = null;
		Boolean isActiveStatus = null;
		// Pattern ###.## prints up to two decimals with no trailing zeros and no leading zero:
		// 7.456 gives 7.46, 20.0 gives 20, and 0.5 gives .5.
		DecimalFormat pattern = new DecimalFormat("###.##");
		List<ConsolidatedMarksheetReportModel> returnList = new ArrayList<ConsolidatedMarksheetReportModel>(0);
		List<ConsolidatedMarksheetReportModel> courseDetailList = new ArrayList<ConsolidatedMarksheetReportModel>(0);
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
			if (exportDocumentData.getReportParams().get("programId") != null
					&& !exportDocumentData.getReportParams().get("programId").equals("")) {
				// Ids must be Integer values in the request map; the cast fails for Long or text.
				programId = new Long((Integer) exportDocumentData.getReportParams().get("programId"));
			}
			if (exportDocumentData.getReportParams().get("batchId") != null
					&& !exportDocumentData.getReportParams().get("batchId").equals("")) {
				batchId = new Long((Integer) exportDocumentData.getReportParams().get("batchId"));
			}
			if (exportDocumentData.getReportParams().get("periodId") != null
					&& !exportDocumentData.getReportParams().get("periodId").equals("")) {
				periodId = new Long((Integer) exportDocumentData.getReportParams().get("periodId"));
			}
			if (exportDocumentData.getReportParams().get("admissionId") != null
					&& !exportDocumentData.getReportParams().get("admissionId").equals("")) {
				admissionId = new Long((Integer) exportDocumentData.getReportParams().get("admissionId"));
			}
			if (exportDocumentData.getReportParams().get("sectionIds") != null
					&& !exportDocumentData.getReportParams().get("sectionIds").equals("")) {
				sectionIds = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("sectionIds").toString()));
			}
			if (exportDocumentData.getReportParams().get("courseId") != null
					&& !exportDocumentData.getReportParams().get("courseId").equals("")) {
				courseId = new Long((Integer) exportDocumentData.getReportParams().get("courseId"));
			}
			if (exportDocumentData.getReportParams().get("courseVariantId") != null
					&& !exportDocumentData.getReportParams().get("courseVariantId").equals("")) {
				courseVariantId = new Long((Integer) exportDocumentData.getReportParams().get("courseVariantId"));
			}
			if (exportDocumentData.getReportParams().get("isActiveStatus") != null
					&& exportDocumentData.getReportParams().get("isActiveStatus").toString().equalsIgnoreCase("true")) {
				isActiveStatus = true;
			} else if (exportDocumentData.getReportParams().get("isActiveStatus") != null
					&& exportDocumentData.getReportParams().get("isActiveStatus").toString().equalsIgnoreCase("false")) {
				isActiveStatus = false;
			}
		}
		if(exportDocumentData.getCode().equalsIgnoreCase("CAST_CATEGORY_REPORT")) {
			return new byte[0];
		}
		// Period figures keyed by period id and admission id, such as 3-42.
		Map<String, ConsolidatedMarksheetReportModel> periodData = evaluationPlanRankService
				.findAllConsolidateReportData(programId, batchId, periodId, admissionId, sectionIds, courseId,
						courseVariantId);
		courseDetailList = evaluationPlanRankDAO.findConsolidatedReportCourseDetail(programId, batchId, periodId,
				admissionId, sectionIds, courseId, courseVariantId, isActiveStatus);
		// Only student code, first name and last name sorts are offered here.
		if ((String) exportDocumentData.getReportParams().get("sortBy") != null) {
			if ("Student ID".equals((String) exportDocumentData.getReportParams().get("sortBy"))) {
				getStudentCodeSortingForConsolidatedMarksheetReportModels(courseDetailList);
			} else if ("Student First Name".equals((String) exportDocumentData.getReportParams().get("sortBy"))) {
				getFistNameSortingForConsolidatedMarksheetReportModels(courseDetailList);
			} else if ("Student Last Name".equals((String) exportDocumentData.getReportParams().get("sortBy"))) {
				getLastNameSortingForConsolidatedMarksheetReportModels(courseDetailList);
			}
		}
		// Sequence numbers are handed out per period and admission pair in first-seen order and
		// reused for later rows of the same pair: pairs 3-42, 3-42, 3-50 get 1, 1, 2.
		Integer seqNo = 1;
		Map<String, Integer> sequenceMap = new HashMap<String, Integer>();
		for (ConsolidatedMarksheetReportModel model : courseDetailList) {
			// With no period data at all, rows are added without sequence numbers, rounded marks
			// or period figures.
			if (periodData != null && !periodData.isEmpty()) {
				ConsolidatedMarksheetReportModel periodRecords = periodData
						.get(model.getPeriodId() + "-" + model.getAdmissionId());
				if (sequenceMap.containsKey(model.getPeriodId() + "-" + model.getAdmissionId())) {
					model.setSequenceNo(sequenceMap.get(model.getPeriodId() + "-" + model.getAdmissionId()));
				} else {
					sequenceMap.put(model.getPeriodId() + "-" + model.getAdmissionId(), seqNo);
					model.setSequenceNo(seqNo);
					seqNo += 1;
				}
				// Effective marks are rounded with the row's own rounding count and mode; rows
				// with no stored marks keep their unset value.
				if (model.getEffectiveMarksDb() != null) {
					model.setEffectiveMarks(model.getEffectiveMarksDb() != null
							? MathUtil.getRoundModeByCriteria(model.getRoundingCount().intValue(),
									model.getEffectiveMarksDb().doubleValue(), model.getRoundingMode())
							: "-");
				}
				// Each period figure is formatted only when stored; rows without a matching period
				// record keep blanks.
				if (periodRecords != null) {
					if (periodRecords.getSemesterCreditSumDb() != null) {
						model.setSemesterCreditSum(pattern.format(periodRecords.getSemesterCreditSumDb()));
					}
					if (periodRecords.getSemesterWTPointsDb() != null) {
						model.setSemesterWTPoints(pattern.format(periodRecords.getSemesterWTPointsDb()));
					}
					if (periodRecords.getCummulativeCreditHoursDb() != null) {
						model.setCummulativeCreditHours(
								pattern.format(periodRecords.getCummulativeCreditHoursDb()));
					}
					if (periodRecords.getCummulativeWTPointsDb() != null) {
						model.setCummulativeWTPoints(pattern.format(periodRecords.getCummulativeWTPointsDb()));
					}
					if (periodRecords.getCgpaDb() != null) {
						model.setCgpa(pattern.format(periodRecords.getCgpaDb()));
					}
					if (periodRecords.getSgpaDb() != null) {
						model.setSgpa(pattern.format(periodRecords.getSgpaDb()));
					}
				}
			}
			returnList.add(model);
		}
		return reportTemplateService.generateXcelReport(exportDocumentData, returnList, null);
	}

	/**
	 * Read-only lookups for report filters, each delegated unchanged to the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllStudents(List<Long> academyLocationIdList, String name,Boolean studentStatus) {
		return markSheetDAO.findAllStudents(academyLocationIdList, name,studentStatus);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllIntakeYear(List<Long> academyLocationIdList, String name, Long admissionId) {
		return markSheetDAO.findAllIntakeYear(academyLocationIdList, name, admissionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademicTerm> findAllAcademicTerm(List<Long> academyLocationIdList, String name, Long admissionId,
			Long intakeYearId) {
		return markSheetDAO.findAllAcademicTerm(academyLocationIdList, name, admissionId, intakeYearId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllPrograms(List<Long> academyLocationIdList, String name, Long admissionId,
			Long intakeYearId, Long academicTermId, List<Long> programIds) {
		return markSheetDAO.findAllPrograms(academyLocationIdList, name, admissionId, intakeYearId, academicTermId,
				programIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllBatchByProgramId(List<Long> academyLocationIdList, String name, Long admissionId,
			Long intakeYearId, Long academicTermId, Long programId) {
		return markSheetDAO.findAllBatchByProgramId(academyLocationIdList, name, admissionId, intakeYearId, academicTermId,
				programId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllPeriodBybatchId(List<Long> academyLocationIdList,String name, Long admissionId,
			Long intakeYearId, Long academicTermId, Long programId, Long batchId) {
		return markSheetDAO.findAllPeriodBybatchId(academyLocationIdList,name,admissionId,intakeYearId, academicTermId, programId, batchId);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCourses(List<Long> academyLocationIdList,String name, Long admissionId, Long intakeYearId,
			Long academicTermId, Long programId, Long batchId, Long periodId,Set<Long> courseIds,Long sectionId) {
		return markSheetDAO.findAllCourses(academyLocationIdList,name,admissionId,intakeYearId, academicTermId, programId, batchId, periodId,courseIds,sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCourseVariants(List<Long> academyLocationIdList,String name, Long admissionId, Long intakeYearId,
			Long academicTermId, Long programId, Long batchId, Long periodId,Long courseId) {
		return markSheetDAO.findAllCourseVariants(academyLocationIdList,name,admissionId,intakeYearId, academicTermId, programId, batchId, periodId,courseId);
	}

    /**
     * Builds the assessment result Excel report. It follows the gazette report, but type data
     * comes from plan-level ranks, and marks, maxima and period figures are formatted as text
     * before each sub-type row receives the plan-level values and the count of distinct sub-type
     * names.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public byte[] generateAssessmentResultReports(ExportDocumentData exportDocumentData) {
        Map<String, Object> formDataParams = exportDocumentData.getReportParams();
        // Ids are parsed from the value's text, so Integer, Long and numeric strings all work;
        // null or empty gives null. STUDENT_TYPE must name an enum constant, since valueOf below
        // throws otherwise.
        Long programId = formDataParams.get("PROGRAM_ID") == null || formDataParams.get("PROGRAM_ID").equals("") ? null : Long.valueOf(Long.parseLong(formDataParams.get("PROGRAM_ID").toString()));
        Long batchId = formDataParams.get("BATCH_ID") == null || formDataParams.get("BATCH_ID").equals("") ? null : Long.valueOf(Long.parseLong(formDataParams.get("BATCH_ID").toString()));
        Long periodId = formDataParams.get("PERIOD_ID") == null || formDataParams.get("PERIOD_ID").equals("") ? null : Long.valueOf(Long.parseLong(formDataParams.get("PERIOD_ID").toString()));
        Long admissionId = formDataParams.get("ADMISSION_ID") == null || formDataParams.get("ADMISSION_ID").equals("") ? null : Long.valueOf(Long.parseLong(formDataParams.get("ADMISSION_ID").toString()));
        String studentType = formDataParams.get("STUDENT_TYPE") == null || formDataParams.get("STUDENT_TYPE").equals("") ? null : (String) formDataParams.get("STUDENT_TYPE");

        List<NameValueModel> evaluationGroup = evaluationGroupProgramBatchesDAO.findAllCurrentEvaluationGroup(programId, batchId);

        List<IIMTGazetteReportModel> iIMTGazetteReportModels = new ArrayList<>();
        Long counter = 0L;
        Map<String, IIMTGazetteReportModel> studentTypeModel = new HashMap<>();

        // Plan-level ranks keyed by admission and course variant; marks-or-grade must be set on
        // each.
        List<IIMTGazetteReportModel> typeModels = evaluationPlanRankDAO.findByPeriodId(programId, batchId, periodId, admissionId, StudentResultStatusEnum.valueOf(studentType));
        Map<Long, IIMTGazetteReportModel> map = new HashMap<>();
        for (IIMTGazetteReportModel typeModel : typeModels) {
            typeModel.setStudentType(StudentResultStatusEnum.valueOf(studentType).getCodeValue());
            String key = typeModel.getAdmissionId() + "-" + typeModel.getCourseVariantId();
            // For marked courses the numeric course marks are copied into the text field that
            // later formatting reads.
            if (typeModel.getCourseMarkOrGrade().equalsIgnoreCase("MARK")) {
                typeModel.setCourseMarksOrGradeObtained(String.valueOf(typeModel.getCourseMarksObtained()));
            }
            studentTypeModel.put(key, typeModel);
        }
        List<IIMTGazetteReportModel> subTypeModels = evaluationPlanLevelTwoRankDAO.findByPeriodId(programId, batchId, periodId, admissionId, StudentResultStatusEnum.valueOf(studentType));
        List<MarksheetJobSubLevel> resultDeclaredDate = marksheetJobSubLevelDAO.checkUniqueness(null, null, null, batchId);
        Date examResultDate = null;
        if (resultDeclaredDate != null && !resultDeclaredDate.isEmpty() && resultDeclaredDate.size() == 1) {
            examResultDate = resultDeclaredDate.get(0).getExamResultDate();
        }
        // Column count for the template: the number of distinct sub-type names.
        Long subTypeLevelCount = getSubTypeLevelCount(subTypeModels);


        for (IIMTGazetteReportModel subTypeModel : subTypeModels) {
            String key = subTypeModel.getAdmissionId() + "-" + subTypeModel.getCourseVariantId();
            IIMTGazetteReportModel typeModel = studentTypeModel.get(key);
            // Sub-types without a matching plan rank are left out.
            if (typeModel == null) {
                continue;
            }
            // Marked sub-types with marks have their numbers formatted with ##0.##, which keeps
            // the leading zero that ###.## drops: 45.678 gives 45.68, 5.0 gives 5, 0.5 gives 0.5.
            if (subTypeModel.getSubTypeMarkOrGrade().equalsIgnoreCase("MARK") && subTypeModel.getSubTypeMarksObtained() != null) {
                subTypeModel.setSubTypeMarkOrGradeObtained(String.valueOf(new DecimalFormat("##0.##").format(subTypeModel.getSubTypeMarksObtained())));
                // The course text is reformatted only when it is a plain signed decimal, so 78.456
                // becomes 78.46 and a grade such as A+ stays. Several sub-types share one plan
                // rank, and reformatting an already formatted value leaves it unchanged.
                if (typeModel.getCourseMarksOrGradeObtained().matches("-?[0-9]+(\\.[0-9]+)?")) {
                    typeModel.setCourseMarksOrGradeObtained(String.valueOf(new DecimalFormat("##0.##").format(Double.valueOf(typeModel.getCourseMarksOrGradeObtained()))));
                } else
                    typeModel.setCourseMarksOrGradeObtained(typeModel.getCourseMarksOrGradeObtained());
                if (subTypeModel.getSubTypeMaxMarks() != null) {
                    // Sub-type maximum is parsed from text and reformatted; one that formats to 1
                    // prints as -, so 1.0 shows - and 100.00 shows 100. The text must be numeric,
                    // since new Double throws otherwise.
                    if (new DecimalFormat("###.##").format(new Double(subTypeModel.getSubTypeMaxMarks())).equals("1")) {
                        subTypeModel.setSubTypeMaxMarks("-");
                    } else {
                        subTypeModel.setSubTypeMaxMarks(new DecimalFormat("###.##").format(new Double(subTypeModel.getSubTypeMaxMarks())));
                    }
                }
                // Period percentage and marks are formatted as text when present.
                if (typeModel.getPeriodPercentage() != null) {
                    subTypeModel.setPeriodPercentageStr(String.valueOf(new DecimalFormat("##0.##").format(typeModel.getPeriodPercentage())));
                }
                if (typeModel.getPeriodMarksObtained() != null) {
                    subTypeModel.setPeriodMarksObtainedStr(String.valueOf(new DecimalFormat("##0.##").format(typeModel.getPeriodMarksObtained())));
                }
            } else {
                // For graded sub-types, or marked ones without marks, the percentage column
                // carries the accumulated CGPA and the marks column the SGPA, as text.
                subTypeModel.setPeriodPercentageStr(String.valueOf(typeModel.getPeriodAccumulatedCGPA()));
                subTypeModel.setPeriodMarksObtainedStr(String.valueOf(typeModel.getPeriodSgpa()));
            }

            // Serial per student in order of first appearance, as in the gazette report.
            if (map.containsKey(subTypeModel.getStudentId())) {
                subTypeModel.setSerialNo(map.get(subTypeModel.getStudentId()).getSerialNo());
            } else {
                counter = counter + 1;
                subTypeModel.setSerialNo(counter);
                map.put(subTypeModel.getStudentId(), subTypeModel);
            }
            if (evaluationGroup != null && !evaluationGroup.isEmpty()) {
                subTypeModel.setAssessmentGroupName(formDataParams.get("EVALUATION_GROUP") + "");
            }
            subTypeModel.setDeclaredDate(examResultDate);
            subTypeModel.setStudentType(StudentResultStatusEnum.valueOf(studentType).getCodeValue());
            subTypeModel.setTypeName(typeModel.getTypeName());
            subTypeModel.setTypeMaxMarks(typeModel.getTypeMaxMarks());
            subTypeModel.setTypeMinMarks(typeModel.getTypeMinMarks());
            subTypeModel.setTypeMarksObtained(typeModel.getTypeMarksObtained());
            subTypeModel.setPeriodMarksObtained(typeModel.getPeriodMarksObtained());
            subTypeModel.setPeriodMarksObtainedFrom(typeModel.getPeriodMarksObtainedFrom());
            // Statuses are title-cased word by word, so PASS becomes Pass and NOT PASSED becomes
            // Not Passed; WordUtils returns null for null.
            subTypeModel.setPeriodStatus(WordUtils.capitalizeFully(typeModel.getPeriodStatus()));
            subTypeModel.setCourseExamStatus(WordUtils.capitalizeFully(typeModel.getCourseExamStatus()));
            subTypeModel.setCourseMaxMarksGrade(typeModel.getCourseMaxMarksGrade());
            subTypeModel.setCourseMarksOrGradeObtained(typeModel.getCourseMarksOrGradeObtained());
            subTypeModel.setPeriodMarksObtained(typeModel.getPeriodMarksObtained());
            subTypeModel.setPeriodPercentage(typeModel.getPeriodPercentage());
            subTypeModel.setPeriodMarksObtainedFrom(typeModel.getPeriodMarksObtainedFrom());
            // Every row gets the same distinct sub-type count.
            subTypeModel.setCounter(subTypeLevelCount);
            iIMTGazetteReportModels.add(subTypeModel);
        }

        return reportTemplateService.generateXcelReport(exportDocumentData, iIMTGazetteReportModels, null);
    }

    /**
     * Counts distinct non-null sub-type names: A, B, A and null give 2.
     */
    private Long getSubTypeLevelCount(List<IIMTGazetteReportModel> subTypeModels) {
        Set<String> counter = new HashSet<>(0);
        for (IIMTGazetteReportModel model : subTypeModels) {
            if (model.getSubTypeName() != null) {
                counter.add(model.getSubTypeName());
            }

        }
        return (long) counter.size();
    }

    /**
     * Generates a consolidated transcript for a student across every period whose marksheet is
     * published. It builds a job details model flagged consolidated and transfer-aware, gets the
     * student model from the marksheet job service, turns it into a marksheet model with the
     * injector, and has the template service render it.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public byte[] generateTranscript(ExportDocumentData exportDocumentData) {
        Map<String, Object> formDataParams = exportDocumentData.getReportParams();
        List<Long> periodIds = new ArrayList<>();
        Long admissionId = formDataParams.get("ADMISSION_ID") == null || formDataParams.get("ADMISSION_ID").equals("") ? null : Long.valueOf(Long.parseLong(formDataParams.get("ADMISSION_ID").toString()));
        Long studentId = formDataParams.get("STUDENT_ID") == null || formDataParams.get("STUDENT_ID").equals("") ? null : Long.valueOf(Long.parseLong(formDataParams.get("STUDENT_ID").toString()));
        Long batchId = formDataParams.get("BATCH_ID") == null || formDataParams.get("BATCH_ID").equals("") ? null : Long.valueOf(Long.parseLong(formDataParams.get("BATCH_ID").toString()));

        MarksheetJobDetailsModel detailsModel = new MarksheetJobDetailsModel();
        detailsModel.setAdmissionId(admissionId);
        detailsModel.setBatchId(batchId);
        detailsModel.setStudentId(studentId);
        detailsModel.setIsConsiderProgramTransfer(true);
        detailsModel.setIsConsolidated(true);

        // Publish status rows filtered by student only; each row's second id is taken as a
        // published period id.
        List<NameValueModel> checkMarksheetPublishStatus = marksheetJobDetailsDAO.checkMarksheetPublishStatus(null, null, null, studentId, null, null);
        for (NameValueModel nameValueModel : checkMarksheetPublishStatus) {
            periodIds.add(nameValueModel.getSecondId());
        }
        // With no published period there is nothing to print, and a validation exception is
        // thrown.
        if (periodIds.isEmpty()) {
            throw new AcademiaApplicationException("Marksheet is not published.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        // Null ids are removed before the list is handed on.
        periodIds.removeAll(Collections.singleton(null));
        detailsModel.setPeriodIds(periodIds);
        // A null model means no row data for these periods and is reported as a validation error.
        StudentMarksheetModel studentMarksheetModel = marksheetJobDetailsService.getStudentMarksheetModel(detailsModel, null, null, null);
        if (studentMarksheetModel == null) {
            throw new AcademiaApplicationException("Data is not Available to Generate marksheet", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        // Most injector arguments are null; the transcript relies on the details model, the
        // student model and the report code.
        MarksheetForOtherAndAcademicBothListModel marksheetModel = marksheetModelInjector.getMarksheetModel(detailsModel, null, null, null, null, null, null, null, studentMarksheetModel, null, exportDocumentData.getCode(), null);
        return reportTemplateService.generateTranscript(marksheetModel, exportDocumentData, null);
    }

    /**
     * Builds a school transcript of a student's level-three marks across the listed programs, as
     * Excel when isExcel is true and as a transcript document otherwise. PROGRAM_IDS must be
     * present and isExcel non-null.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public byte[] generateSchoolTranscript(ExportDocumentData exportDocumentData, Boolean isExcel) {
        Map<String, Object> formDataParams = exportDocumentData.getReportParams();
        // Program ids arrive as text and are split by DAOUtil.toLongArray.
        List<Long> programIds = Arrays.asList(DAOUtil.toLongArray(formDataParams.get("PROGRAM_IDS").toString()));
        Long studentId = formDataParams.get("STUDENT_ID") == null || formDataParams.get("STUDENT_ID").equals("") ? null : Long.valueOf(Long.parseLong(formDataParams.get("STUDENT_ID").toString()));
        List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModels = markSheetDAO.findMarksheetsByProgramIds(programIds, studentId);
        // An empty result is reported as a validation error.
        if (marksheetStudentLevelThreeModels.isEmpty()) {
            throw new AcademiaApplicationException("Data is not Available to Generate marksheet", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }

        MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();
        // Header fields are written for every row, so the last row's values remain; admission date
        // and owner are queried again per row with the same arguments.
        marksheetStudentLevelThreeModels.stream().forEach(model -> {
            // The old hall ticket field is reused for a variant and period key, for example 15_3.
            model.setOldHallTicketNumbers(model.getCourseVariantId() + "_" + model.getPeriodId());
            completeReturn.setName(model.getStudentName());
            completeReturn.setStudentCode(model.getStudentCode());
            completeReturn.setAdmissionDate(admissionDAO.getAdmissionDateByStudentId(studentId));
            completeReturn.setBirthDate(model.getBirthDate());
            completeReturn.setProgram(model.getProgram());
            completeReturn.setBatch(model.getBatchName());
            completeReturn.setAlOwner(getAlOwner());
        });
        completeReturn.setMarksheetStudentLevelThreeModels(marksheetStudentLevelThreeModels);
        // Student code is put back into the request parameters for the template.
        formDataParams.put("STUDENT_CODE", completeReturn.getStudentCode());
        // Excel output takes a one-element list wrapping the whole model.
        if (isExcel) {
            List<MarksheetForOtherAndAcademicBothListModel> completeReturnModleList = new ArrayList<>();
            completeReturnModleList.add(completeReturn);
            return reportTemplateService.generateXcelReport(exportDocumentData, completeReturnModleList, null);
        }
        return reportTemplateService.generateTranscript(completeReturn, exportDocumentData, null);
    }

    /**
     * Print name of the owner of the course-execution purpose at the logged-in academy location,
     * or an empty string when none is set.
     */
    private String getAlOwner() {
        Long locationId=academiaHelper.getLoggedInAcademyLocationId();
        AcademyLocationPurpose academyLocationPurpose=academyLocationPurposeDAO.findAcademyLocationPurpose(locationId, Purpose.COURSE_EXECUTION,null);
        return (academyLocationPurpose!=null && academyLocationPurpose.getOwner()!=null)?academyLocationPurpose.getOwner().getPrintName():"";
    }

    /**
     * Sorts by student code, trimmed and ignoring case, so ' ab12' and 'AB12' compare equal. A
     * pair where either code is null compares as equal.
     */
    private static void getStudentCodeSorting(List<ExamReportModel> examReportModels) {
        examReportModels.sort((model1, model2) -> {
            if (model1.getStudentCode() != null && model2.getStudentCode() != null)
                return model1.getStudentCode().trim().compareToIgnoreCase(model2.getStudentCode().trim());
            return 0;
        });
    }

    /**
     * Same rule applied to admission code.
     */
    private static void getAdmissionCodeSorting(List<ExamReportModel> examReportModels) {
        examReportModels.sort((model1, model2) -> {
            if (model1.getAdmissionCode() != null && model2.getAdmissionCode() != null)
                return model1.getAdmissionCode().trim().compareToIgnoreCase(model2.getAdmissionCode().trim());
            return 0;
        });
    }

    /**
     * Same rule applied to first name.
     */
    private static void getFistNameSorting(List<ExamReportModel> examReportModels) {
        examReportModels.sort((model1, model2) -> {
            if (model1.getFirstName() != null && model2.getFirstName() != null)
                return model1.getFirstName().trim().compareToIgnoreCase(model2.getFirstName().trim());
            return 0;
        });
    }

    /**
     * Middle names that are null are replaced with an empty string on the models first, so they
     * sort before any non-empty name.
     */
    private static void getMiddleNameSorting(List<ExamReportModel> examReportModels) {
        for (ExamReportModel erm : examReportModels) {
            if (erm.getMiddleName() == null) {
                erm.setMiddleName("");
            }
        }
        examReportModels.sort((model1, model2) -> {
            if (model1.getMiddleName() != null && model2.getMiddleName() != null)
                return model1.getMiddleName().trim().compareToIgnoreCase(model2.getMiddleName().trim());
            return 0;
        });
    }

    /**
     * Same approach for last names, which also changes the models.
     */
    private static void getLastNameSorting(List<ExamReportModel> examReportModels) {
        for (ExamReportModel erm : examReportModels) {
            if (erm.getLastName() == null) {
                erm.setLastName("");
            }
        }
        examReportModels.sort((model1, model2) -> {
            if (model1.getLastName() != null && model2.getLastName() != null)
                return model1.getLastName().trim().compareToIgnoreCase(model2.getLastName().trim());
            return 0;
        });
    }

    /**
     * Marksheet-row versions of the sorts read codes and names through the row's student, which
     * must be set.
     */
    private static void getStudentCodeSortingForMarksheetReportModels(List<MarkSheet> markSheetModels) {
        markSheetModels.sort((model1, model2) -> {
            if (model1.getStudent().getCode() != null && model2.getStudent().getCode() != null)
                return model1.getStudent().getCode().trim().compareToIgnoreCase(model2.getStudent().getCode().trim());
            return 0;
        });
    }

    /**
     * Admission code is read from the row itself, with the same trim, case and null rules.
     */
    private static void getAdmissionCodeSortingForMarksheetReportModels(List<MarkSheet> markSheetModels) {
        markSheetModels.sort((model1, model2) -> {
            if (model1.getAdmissionCode() != null && model2.getAdmissionCode() != null)
                return model1.getAdmissionCode().trim().compareToIgnoreCase(model2.getAdmissionCode().trim());
            return 0;
        });
    }


    private static void getFistNameSortingForMarksheetReportModels(final List<MarkSheet> markSheetModels) {
        markSheetModels.sort((model1, model2) -> {
            if (model1.getStudent().getFirstName() != null && model2.getStudent().getFirstName() != null) {
                return model1.getStudent().getFirstName().trim().compareToIgnoreCase(model2.getStudent().getFirstName().trim());
            }
            return 0;
        });
    }

    /**
     * Null middle names are set to an empty string on the Student objects themselves before
     * sorting, so they come first.
     */
    private static void getMiddleNameSortingForMarksheetReportModels(final List<MarkSheet> markSheetModels) {
        for (MarkSheet msm : markSheetModels) {
            if (msm.getStudent().getMiddleName() == null) {
                msm.getStudent().setMiddleName("");
            }
        }
        markSheetModels.sort((model1, model2) -> {
            if (model1.getStudent().getMiddleName() != null && model2.getStudent().getMiddleName() != null) {
                return model1.getStudent().getMiddleName().trim().compareToIgnoreCase(model2.getStudent().getMiddleName().trim());
            }
            return 0;
        });
    }

    /**
     * Last names are handled the same way on the Student objects.
     */
    private static void getLastNameSortingForMarksheetReportModels(final List<MarkSheet> markSheetModels) {
        for (MarkSheet msm : markSheetModels) {
            if (msm.getStudent().getLastName() == null) {
                msm.getStudent().setLastName("");
            }
        }
        markSheetModels.sort((model1, model2) -> {
            if (model1.getStudent().getLastName() != null && model2.getStudent().getLastName() != null) {
                return model1.getStudent().getLastName().trim().compareToIgnoreCase(model2.getStudent().getLastName().trim());
            }
            return 0;
        });
    }

    /**
     * Consolidated report sort on student code; a pair with a null code compares as equal.
     */
    private static void getStudentCodeSortingForConsolidatedMarksheetReportModels(final List<ConsolidatedMarksheetReportModel> consolidatedMarksheetReportModels) {
        consolidatedMarksheetReportModels.sort((model1, model2) -> {
            if (model1.getStudentCode() != null && model2.getStudentCode() != null) {
                return model1.getStudentCode().trim().compareToIgnoreCase(model2.getStudentCode().trim());
            }
            return 0;
        });
    }

    /**
     * Consolidated report sort on first name, with the same rules.
     */
    private static void getFistNameSortingForConsolidatedMarksheetReportModels(final List<ConsolidatedMarksheetReportModel> consolidatedMarksheetReportModels) {
        consolidatedMarksheetReportModels.sort((model1, model2) -> {
            if (model1.getStudentFirstName() != null && model2.getStudentFirstName() != null) {
                return model1.getStudentFirstName().trim().compareToIgnoreCase(model2.getStudentFirstName().trim());
            }
            return 0;
        });
    }

    /**
     * Null last names become empty strings on the report models and sort first.
     */
    private static void getLastNameSortingForConsolidatedMarksheetReportModels(final List<ConsolidatedMarksheetReportModel> consolidatedMarksheetReportModels) {
        for (ConsolidatedMarksheetReportModel cmr : consolidatedMarksheetReportModels) {
            if (cmr.getStudentLastName() == null) {
                cmr.setStudentLastName("");
            }
        }
        consolidatedMarksheetReportModels.sort((model1, model2) -> {
            if (model1.getStudentLastName() != null && model2.getStudentLastName() != null) {
                return model1.getStudentLastName().trim().compareToIgnoreCase(model2.getStudentLastName().trim());
            }
            return 0;
        });
    }

    /**
     * Period-based lookup when the job names periods, reading those periods for the student;
     * otherwise the criteria lookup by course variants, job details and batches.
     */
    private List<MarkSheet> getMarksheetRecords(MarksheetJobDetailsModel detailModel, Set<Long> courseVariantIds, MarksheetJobDetailsModel detailModel2, Set<Long> batchIds) {
        if (detailModel.getPeriodIds() != null && !detailModel.getPeriodIds().isEmpty()) {
            return markSheetDAO.findAllByPeriodIds(detailModel.getPeriodIds(), null, null, detailModel.getStudentId());
        } else {
            return markSheetDAO.findByCriteria(courseVariantIds, detailModel, batchIds);
        }

    }

    /**
     * Indexes the student's remarks by the same text keys the per-level remark helpers build.
     * Consolidated jobs load every remark of the student, others only those of the admission.
     * Academic remarks, which have a course variant, get keys ending in the variant id; others do
     * not.
     */
    private Map<String, EvaluationStudentRemark> getRemarkMap(MarksheetJobDetailsModel detailModel) {
        final List<EvaluationStudentRemark> remarkList;
        if (Boolean.TRUE.equals(detailModel.getIsConsolidated())) {
            remarkList = evaluationStudentRemarkDAO.findAllLevelRemarkByStudentId(detailModel.getStudentId());
        } else {
            remarkList = evaluationStudentRemarkDAO.findAllLevelRemarkByAdmissionId(detailModel.getAdmissionId());
        }

        final Map<String, EvaluationStudentRemark> remarkMap = new HashMap<>(0);
        remarkList.forEach(model -> {
            if (model.getCourseVariant() != null) {
                // Level is decided in order: plan only, then level one set, then level two, then
                // method sequence. A remark with both level one and level two lands on a type key,
                // and two remarks with the same key leave the later one.
                if (planLevelRemarkCheck(model)) {
                    remarkMap.put(planLevelAcademicRemarkKey(model), model);
                } else if (model.getEvaluationPlanLevelOne() != null) {
                    remarkMap.put(typeLevelAcademicRemarkKey(model), model);
                } else if (model.getEvaluationPlanLevelTwo() != null) {
                    remarkMap.put(subTypeLevelAcademicRemarkKey(model), model);
                } else if (model.getEvaluationSequence() != null) {
                    remarkMap.put(methodLevelAcademicRemarkKey(model), model);
                }
            } else {
                if (planLevelRemarkCheck(model)) {
                    remarkMap.put(planLevelOtherRemarkKey(model), model);
                } else if (model.getEvaluationPlanLevelOne() != null) {
                    remarkMap.put(typeLevelOtherRemarkKey(model), model);
                } else if (model.getEvaluationPlanLevelTwo() != null) {
                    remarkMap.put(subTypeLevelOtherRemarkKey(model), model);
                } else if (model.getEvaluationSequence() != null) {
                    remarkMap.put(methodLevelOtherRemarkKey(model), model);
                }
            }
        });
        return remarkMap;
    }

    /**
     * Other-plan method key: admission, plan, method sequence, period and section ids joined by
     * underscores, such as 42_7_19_3_5_METHOD. All five references must be set.
     */
    private String methodLevelOtherRemarkKey(EvaluationStudentRemark model) {
        return model.getAdmission().getId() + "_"
                + model.getEvaluationPlan().getId() + "_"
                + model.getEvaluationSequence().getId() + "_"
                + model.getPeriod().getId() + "_"
                + model.getSection().getId() + "_METHOD";
    }

    /**
     * Other-plan sub-type key with the level two id, such as 42_7_23_3_5_SUBTYPE.
     */
    private String subTypeLevelOtherRemarkKey(EvaluationStudentRemark model) {
        return model.getAdmission().getId() + "_"
                + model.getEvaluationPlan().getId() + "_"
                + model.getEvaluationPlanLevelTwo().getId() + "_"
                + model.getPeriod().getId() + "_"
                + model.getSection().getId() + "_SUBTYPE";
    }

    /**
     * Other-plan type key with the level one id, such as 42_7_11_3_5_TYPE.
     */
    private String typeLevelOtherRemarkKey(EvaluationStudentRemark model) {
        return model.getAdmission().getId() + "_"
                + model.getEvaluationPlan().getId() + "_"
                + model.getEvaluationPlanLevelOne().getId() + "_"
                + model.getPeriod().getId() + "_"
                + model.getSection().getId() + "_TYPE";
    }

    /**
     * Other-plan plan key without any level id, such as 42_7_3_5_PLAN.
     */
    private String planLevelOtherRemarkKey(EvaluationStudentRemark model) {
        return model.getAdmission().getId() + "_"
                + model.getEvaluationPlan().getId() + "_"
                + model.getPeriod().getId() + "_"
                + model.getSection().getId() + "_PLAN";
    }

    /**
     * Academic method key: the other-plan layout with the course variant id before the suffix,
     * such as 42_7_19_3_5_88_METHOD.
     */
    private String methodLevelAcademicRemarkKey(EvaluationStudentRemark model) {
        return model.getAdmission().getId() + "_"
                + model.getEvaluationPlan().getId() + "_"
                + model.getEvaluationSequence().getId() + "_"
                + model.getPeriod().getId() + "_"
                + model.getSection().getId() + "_"
                + model.getCourseVariant().getId() + "_METHOD";
    }

    /**
     * Academic sub-type key, such as 42_7_23_3_5_88_SUBTYPE.
     */
    private String subTypeLevelAcademicRemarkKey(EvaluationStudentRemark model) {
        return model.getAdmission().getId() + "_"
                + model.getEvaluationPlan().getId() + "_"
                + model.getEvaluationPlanLevelTwo().getId() + "_"
                + model.getPeriod().getId() + "_"
                + model.getSection().getId() + "_"
                + model.getCourseVariant().getId() + "_SUBTYPE";
    }

    /**
     * Academic type key, such as 42_7_11_3_5_88_TYPE.
     */
    private String typeLevelAcademicRemarkKey(EvaluationStudentRemark model) {
        return model.getAdmission().getId() + "_"
                + model.getEvaluationPlan().getId() + "_"
                + model.getEvaluationPlanLevelOne().getId() + "_"
                + model.getPeriod().getId() + "_"
                + model.getSection().getId() + "_"
                + model.getCourseVariant().getId() + "_TYPE";
    }

    /**
     * Academic plan key, such as 42_7_3_5_88_PLAN.
     */
    private String planLevelAcademicRemarkKey(EvaluationStudentRemark model) {
        return model.getAdmission().getId() + "_"
                + model.getEvaluationPlan().getId() + "_"
                + model.getPeriod().getId() + "_"
                + model.getSection().getId() + "_"
                + model.getCourseVariant().getId() + "_PLAN";
    }

    /**
     * True for a remark on the plan itself: plan set, and no type, sub-type or method.
     */
    private boolean planLevelRemarkCheck(EvaluationStudentRemark model) {
        return model.getEvaluationPlan() != null &&
                model.getEvaluationPlanLevelOne() == null &&
                model.getEvaluationPlanLevelTwo() == null &&
                model.getEvaluationSequence() == null;
    }

    /**
     * Course row: builds the course model, attaches the plan-level remark, appends it, and records
     * its variant as having a row of its own.
     */
    private void updateAcademicCourseLevelRecords(MarkSheet markSheet, StudentMarksheetModel studentMarksheetModel, Map<String, EvaluationStudentRemark> remarkMap, Set<Long> availableCourseVariantIdSet) {
        CourseMarksheetModel courseMarksheetModel = new CourseMarksheetModel();
        setCourseInformation(markSheet, courseMarksheetModel);
        updateAcademicPlanLevelRemark(remarkMap, markSheet, courseMarksheetModel);
        studentMarksheetModel.getCourseMarksheetModels().add(courseMarksheetModel);
        availableCourseVariantIdSet.add(markSheet.getCourseVariant().getId());
    }

    /**
     * Type row: grouped under plan id plus variant id, the key the course linking loop reads back;
     * its level one id is recorded as having its own row.
     */
    private void updateAcademicTypeLevelRecords(MarkSheet markSheet, StudentMarksheetModel studentMarksheetModel, Map<String, EvaluationStudentRemark> remarkMap, Set<Long> availableLevel1IdSet, Map<String, HashSet<EvaluationPlanLevelWiseMarksheetModel>> level1ModelMap) {
        EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel = new EvaluationPlanLevelWiseMarksheetModel();
        setEvaluationPlanLevelInformation(markSheet, levelWiseMarksheetModel);
        final HashSet<EvaluationPlanLevelWiseMarksheetModel> levelWiseSet = level1ModelMap.get(markSheet.getEvaluationPlan().getId().toString() + markSheet.getCourseVariant().getId().toString()) != null ? level1ModelMap.get(markSheet.getEvaluationPlan().getId().toString() + markSheet.getCourseVariant().getId().toString()) : new HashSet<>();
        updateAcademicTypeLevelRemark(markSheet, remarkMap, levelWiseMarksheetModel);
        levelWiseSet.add(levelWiseMarksheetModel);
        level1ModelMap.put(markSheet.getEvaluationPlan().getId().toString() + markSheet.getCourseVariant().getId().toString(), levelWiseSet);
        availableLevel1IdSet.add(markSheet.getEvaluationPlanLevelOne().getId());
    }

    /**
     * Sub-type row: grouped under type id plus variant id; its level two id is recorded as having
     * its own row.
     */
    private void updateAcademicSubTypeLevelRecords(MarkSheet markSheet, StudentMarksheetModel studentMarksheetModel, Map<String, EvaluationStudentRemark> remarkMap, Set<Long> availableLevel2IdSet, Map<String, HashSet<EvaluationPlanLevelWiseMarksheetModel>> level2ModelMap) {
        EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel = new EvaluationPlanLevelWiseMarksheetModel();
        setEvaluationPlanLevelInformation(markSheet, levelWiseMarksheetModel);
        final HashSet<EvaluationPlanLevelWiseMarksheetModel> levelWiseSet = level2ModelMap.get(markSheet.getEvaluationPlanLevelOne().getId().toString() + markSheet.getCourseVariant().getId().toString()) != null ? level2ModelMap.get(markSheet.getEvaluationPlanLevelOne().getId().toString() + markSheet.getCourseVariant().getId().toString()) : new HashSet<>();
        updateAcademicSubTypeLevelRemark(markSheet, remarkMap, levelWiseMarksheetModel);
        levelWiseSet.add(levelWiseMarksheetModel);
        level2ModelMap.put(markSheet.getEvaluationPlanLevelOne().getId().toString() + markSheet.getCourseVariant().getId().toString(), levelWiseSet);
        availableLevel2IdSet.add(markSheet.getEvaluationPlanLevelTwo().getId());
    }

    /**
     * Method row: grouped under sub-type id plus variant id; it registers its variant, type and
     * sub-type as referenced and maps the variant to its course.
     */
    private void updateAcademicMethodLevelRecords(MarkSheet markSheet, StudentMarksheetModel studentMarksheetModel, Map<String, EvaluationStudentRemark> remarkMap, Map<String, HashSet<EvaluationPlanLevelWiseMarksheetModel>> level3ModelMap, Set<Long> courseVariantIdSet, Set<Long> level1IdSet, Set<Long> level2IdSet, Map<Long, Long> variantCourseMap) {
        EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel = new EvaluationPlanLevelWiseMarksheetModel();
        setEvaluationPlanLevelInformation(markSheet, levelWiseMarksheetModel);
        final HashSet<EvaluationPlanLevelWiseMarksheetModel> levelWiseSet = level3ModelMap.get(markSheet.getEvaluationPlanLevelTwo().getId().toString() + markSheet.getCourseVariant().getId().toString()) != null ? level3ModelMap.get(markSheet.getEvaluationPlanLevelTwo().getId().toString() + markSheet.getCourseVariant().getId().toString()) : new HashSet<>();
        updateAcademicMethodLevelRemark(markSheet, remarkMap, levelWiseMarksheetModel);
        levelWiseSet.add(levelWiseMarksheetModel);
        level3ModelMap.put(markSheet.getEvaluationPlanLevelTwo().getId().toString() + markSheet.getCourseVariant().getId().toString(), levelWiseSet);
        courseVariantIdSet.add(markSheet.getCourseVariant().getId());
        variantCourseMap.put(markSheet.getCourseVariant().getId(), markSheet.getCourse().getId());
        level1IdSet.add(markSheet.getEvaluationPlanLevelOne().getId());
        level2IdSet.add(markSheet.getEvaluationPlanLevelTwo().getId());
    }

    /**
     * Looks up the plan-level remark with a key laid out like planLevelAcademicRemarkKey; with no
     * remark the remark and image name are cleared.
     */
    private void updateAcademicPlanLevelRemark(Map<String, EvaluationStudentRemark> remarkMap, MarkSheet markSheet, CourseMarksheetModel courseMarksheetModel) {
        final String key = markSheet.getAdmission().getId() + "_"
                + markSheet.getEvaluationPlan().getId() + "_"
                + markSheet.getPeriod().getId() + "_"
                + markSheet.getSection().getId() + "_"
                + markSheet.getCourseVariant().getId() + "_PLAN";
        if (remarkMap.containsKey(key)) {
            EvaluationStudentRemark remark = remarkMap.get(key);
            courseMarksheetModel.setRemark(remark.getRemark());
            courseMarksheetModel.setRemarkImageName(remark.getEvidence());
        } else {
            courseMarksheetModel.setRemark(null);
            courseMarksheetModel.setRemarkImageName(null);
        }
    }

    /**
     * Type remark key built like typeLevelAcademicRemarkKey; generic remark, remark and image name
     * are copied or cleared.
     */
    private void updateAcademicTypeLevelRemark(MarkSheet markSheet, Map<String, EvaluationStudentRemark> remarkMap, EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel) {
        final String key = markSheet.getAdmission().getId() + "_"
                + markSheet.getEvaluationPlan().getId() + "_"
                + markSheet.getEvaluationPlanLevelOne().getId() + "_"
                + markSheet.getPeriod().getId() + "_"
                + markSheet.getSection().getId() + "_"
                + markSheet.getCourseVariant().getId() + "_TYPE";
        if (remarkMap.containsKey(key)) {
            EvaluationStudentRemark remark = remarkMap.get(key);
            levelWiseMarksheetModel.setGenericRemark(remark.getGenericRemark());
            levelWiseMarksheetModel.setRemark(remark.getRemark());
            levelWiseMarksheetModel.setRemarkImageName(remark.getEvidence());
        } else {
            levelWiseMarksheetModel.setGenericRemark(null);
            levelWiseMarksheetModel.setRemark(null);
            levelWiseMarksheetModel.setRemarkImageName(null);
        }
    }

    /**
     * Sub-type remark with a key laid out like subTypeLevelAcademicRemarkKey.
     */
    private void updateAcademicSubTypeLevelRemark(MarkSheet markSheet, Map<String, EvaluationStudentRemark> remarkMap, EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel) {
        final String key = markSheet.getAdmission().getId() + "_"
                + markSheet.getEvaluationPlan().getId() + "_"
                + markSheet.getEvaluationPlanLevelTwo().getId() + "_"
                + markSheet.getPeriod().getId() + "_"
                + markSheet.getSection().getId() + "_"
                + markSheet.getCourseVariant().getId() + "_SUBTYPE";
        if (remarkMap.containsKey(key)) {
            EvaluationStudentRemark remark = remarkMap.get(key);
            levelWiseMarksheetModel.setGenericRemark(remark.getGenericRemark());
            levelWiseMarksheetModel.setRemark(remark.getRemark());
            levelWiseMarksheetModel.setRemarkImageName(remark.getEvidence());
        } else {
            levelWiseMarksheetModel.setGenericRemark(null);
            levelWiseMarksheetModel.setRemark(null);
            levelWiseMarksheetModel.setRemarkImageName(null);
        }
    }

    /**
     * Method remark: the row's level three id stands where methodLevelAcademicRemarkKey puts the
     * remark's sequence id, so the two ids must match for a remark to be found.
     */
    private void updateAcademicMethodLevelRemark(MarkSheet markSheet, Map<String, EvaluationStudentRemark> remarkMap, EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel) {
        final String key = markSheet.getAdmission().getId() + "_"
                + markSheet.getEvaluationPlan().getId() + "_"
                + markSheet.getEvaluationPlanThree().getId() + "_"
                + markSheet.getPeriod().getId() + "_"
                + markSheet.getSection().getId() + "_"
                + markSheet.getCourseVariant().getId() + "_METHOD";
        if (remarkMap.containsKey(key)) {
            EvaluationStudentRemark remark = remarkMap.get(key);
            levelWiseMarksheetModel.setGenericRemark(remark.getGenericRemark());
            levelWiseMarksheetModel.setRemark(remark.getRemark());
            levelWiseMarksheetModel.setRemarkImageName(remark.getEvidence());
        } else {
            levelWiseMarksheetModel.setGenericRemark(null);
            levelWiseMarksheetModel.setRemark(null);
            levelWiseMarksheetModel.setRemarkImageName(null);
        }
    }

    /**
     * Other-plan total: becomes a top-level node of the other-plan list, with its remark.
     */
    private void updateOtherPlanLevelRecords(MarkSheet otherPlanMarksheet, StudentMarksheetModel studentMarksheetModel, Map<String, EvaluationStudentRemark> remarkMap) {
        EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel = new EvaluationPlanLevelWiseMarksheetModel();
        setOtherPlanInformation(otherPlanMarksheet, levelWiseMarksheetModel);
        updateOtherPlanLevelRemark(otherPlanMarksheet, remarkMap, levelWiseMarksheetModel);
        studentMarksheetModel.getOtherPlanMarksheetModels().add(levelWiseMarksheetModel);
    }

    /**
     * Other-plan type rows are grouped by their plan id, the key the other-plan tree is built
     * from. Records each level one id seen.
     */
    private void updateOtherTypeLevelRecords(MarkSheet markSheet, Map<Long, HashSet<EvaluationPlanLevelWiseMarksheetModel>> level1ModelMapOther, Set<Long> availableLevel1IdSetOther, Map<String, EvaluationStudentRemark> remarkMap) {
        EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel = new EvaluationPlanLevelWiseMarksheetModel();
        setEvaluationPlanLevelInformation(markSheet, levelWiseMarksheetModel);
        // Set after setEvaluationPlanLevelInformation, which had marked the record academic.
        levelWiseMarksheetModel.setWetherOtherEvalPlan(Boolean.TRUE);
        final HashSet<EvaluationPlanLevelWiseMarksheetModel> levelWiseSet = level1ModelMapOther.get(markSheet.getEvaluationPlan().getId()) != null ? level1ModelMapOther.get(markSheet.getEvaluationPlan().getId()) : new HashSet<>();
        updateOtherTypeLevelRemark(markSheet, remarkMap, levelWiseMarksheetModel);
        levelWiseSet.add(levelWiseMarksheetModel);
        level1ModelMapOther.put(markSheet.getEvaluationPlan().getId(), levelWiseSet);
        availableLevel1IdSetOther.add(markSheet.getEvaluationPlanLevelOne().getId());
    }

    /**
     * Other-plan sub-type rows are grouped by their level one id. Records each level two id seen.
     */
    private void updateOtherSubTypeLevelRecords(MarkSheet markSheet, Map<Long, HashSet<EvaluationPlanLevelWiseMarksheetModel>> level2ModelMapOther, Set<Long> availableLevel2IdSetOther, Map<String, EvaluationStudentRemark> remarkMap) {
        EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel = new EvaluationPlanLevelWiseMarksheetModel();
        setEvaluationPlanLevelInformation(markSheet, levelWiseMarksheetModel);
        // Set after setEvaluationPlanLevelInformation, which had marked the record academic.
        levelWiseMarksheetModel.setWetherOtherEvalPlan(Boolean.TRUE);
        final HashSet<EvaluationPlanLevelWiseMarksheetModel> levelWiseSet = level2ModelMapOther.get(markSheet.getEvaluationPlanLevelOne().getId()) != null ? level2ModelMapOther.get(markSheet.getEvaluationPlanLevelOne().getId()) : new HashSet<>();
        updateOtherSubTypeLevelRemark(markSheet, remarkMap, levelWiseMarksheetModel);
        levelWiseSet.add(levelWiseMarksheetModel);
        level2ModelMapOther.put(markSheet.getEvaluationPlanLevelOne().getId(), levelWiseSet);
        availableLevel2IdSetOther.add(markSheet.getEvaluationPlanLevelTwo().getId());
    }

    /**
     * Other-plan method rows are grouped by their level two id. Their level one and level two ids
     * are registered, so parents that only appear through method rows are still known.
     */
    private void updateOtherMethodLevelRecords(MarkSheet markSheet, Map<Long, HashSet<EvaluationPlanLevelWiseMarksheetModel>> level3ModelMapOther, Set<Long> level1IdSetOther, Set<Long> level2IdSetOther, Map<String, EvaluationStudentRemark> remarkMap) {
        EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel = new EvaluationPlanLevelWiseMarksheetModel();
        setEvaluationPlanLevelInformation(markSheet, levelWiseMarksheetModel);
        // Set after setEvaluationPlanLevelInformation, which had marked the record academic.
        levelWiseMarksheetModel.setWetherOtherEvalPlan(Boolean.TRUE);
        final HashSet<EvaluationPlanLevelWiseMarksheetModel> levelWiseSet = level3ModelMapOther.get(markSheet.getEvaluationPlanLevelTwo().getId()) != null ? level3ModelMapOther.get(markSheet.getEvaluationPlanLevelTwo().getId()) : new HashSet<>();
        updateOtherMethodLevelRemark(markSheet, remarkMap, levelWiseMarksheetModel);
        levelWiseSet.add(levelWiseMarksheetModel);
        level3ModelMapOther.put(markSheet.getEvaluationPlanLevelTwo().getId(), levelWiseSet);
        level1IdSetOther.add(markSheet.getEvaluationPlanLevelOne().getId());
        level2IdSetOther.add(markSheet.getEvaluationPlanLevelTwo().getId());
    }

    private void updateOtherPlanLevelRemark(MarkSheet markSheet, Map<String, EvaluationStudentRemark> remarkMap, EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel) {
        // This must mirror planLevelOtherRemarkKey field for field.
        final String key = markSheet.getAdmission().getId() + "_"
                + markSheet.getEvaluationPlan().getId() + "_"
                + markSheet.getPeriod().getId() + "_"
                + markSheet.getSection().getId() + "_PLAN";
        // Map.get yields null for a missing key, which setLevelRemark treats as no remark.
        setLevelRemark(remarkMap.get(key), levelWiseMarksheetModel);
    }

    private void updateOtherTypeLevelRemark(MarkSheet markSheet, Map<String, EvaluationStudentRemark> remarkMap, EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel) {
        // This must mirror typeLevelOtherRemarkKey field for field.
        final String key = markSheet.getAdmission().getId() + "_"
                + markSheet.getEvaluationPlan().getId() + "_"
                + markSheet.getEvaluationPlanLevelOne().getId() + "_"
                + markSheet.getPeriod().getId() + "_"
                + markSheet.getSection().getId() + "_TYPE";
        setLevelRemark(remarkMap.get(key), levelWiseMarksheetModel);
    }

    private void updateOtherSubTypeLevelRemark(MarkSheet markSheet, Map<String, EvaluationStudentRemark> remarkMap, EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel) {
        // This must mirror subTypeLevelOtherRemarkKey field for field.
        final String key = markSheet.getAdmission().getId() + "_"
                + markSheet.getEvaluationPlan().getId() + "_"
                + markSheet.getEvaluationPlanLevelTwo().getId() + "_"
                + markSheet.getPeriod().getId() + "_"
                + markSheet.getSection().getId() + "_SUBTYPE";
        setLevelRemark(remarkMap.get(key), levelWiseMarksheetModel);
    }

    private void updateOtherMethodLevelRemark(MarkSheet markSheet, Map<String, EvaluationStudentRemark> remarkMap, EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel) {
        // Same level id as updateAcademicMethodLevelRemark, without the course variant part.
        final String key = markSheet.getAdmission().getId() + "_"
                + markSheet.getEvaluationPlan().getId() + "_"
                + markSheet.getEvaluationPlanThree().getId() + "_"
                + markSheet.getPeriod().getId() + "_"
                + markSheet.getSection().getId() + "_METHOD";
        setLevelRemark(remarkMap.get(key), levelWiseMarksheetModel);
    }

    /**
     * Copies the remark, or clears the remark fields when there is none, as the academic level
     * remark methods do.
     */
    private void setLevelRemark(EvaluationStudentRemark remark, EvaluationPlanLevelWiseMarksheetModel levelWiseMarksheetModel) {
        if (remark != null) {
            levelWiseMarksheetModel.setGenericRemark(remark.getGenericRemark());
            levelWiseMarksheetModel.setRemark(remark.getRemark());
            levelWiseMarksheetModel.setRemarkImageName(remark.getEvidence());
        } else {
            levelWiseMarksheetModel.setGenericRemark(null);
            levelWiseMarksheetModel.setRemark(null);
            levelWiseMarksheetModel.setRemarkImageName(null);
        }
    }
}
