/*
 * Serves evaluation plan rank data, the per-student, per-course and per-plan exam results with
 * marks, grades, ranks and statuses, mostly by forwarding to EvaluationPlanRankDAO and sibling
 * DAOs inside Spring transactions. Where it adds logic, it reshapes DAO rows in memory: it maps
 * status code names to display values, joins faculty names, hides grades, marks or remarks that
 * portal publish flags withhold, pivots students against course columns and counts grade
 * distributions. The write paths approve results, move rows between sections, apply revised or
 * z-score grades through RevisedGradeCalculationRule, and flag rows as calculated in batches of
 * 500. Transfer-credit status for course registration runs one pooled job per eligible course,
 * each job changing only its own registration model, and the caller blocks on every future before
 * it shuts the executor down. The class holds no mutable state of its own beyond its injected
 * collaborators.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.constants.ExamBuzzConstant;
import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.CourseEventEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.RepetitionCompletionEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.AssessmentCourseModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSAssessmentCourseModel;
import in.oblaro.academia.common.wsentity.WSCourseForCourseRegistration;
import in.oblaro.academia.common.wsentity.WSCourseWiseExamResult;
import in.oblaro.academia.common.wsentity.WSEventlevelRemarkModel;
import in.oblaro.academia.common.wsentity.WSExaminationResultAddUpdate;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.CbGridToApiChangesDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseGroupsDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.dao.EventLevelRemarksDao;
import in.oblaro.academia.server.dao.ExaminationResultExtendedDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.GradeDistributionDetailDAO;
import in.oblaro.academia.server.dao.MarksheetJobSubLevelDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgressionPanelModerationDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BatchResultStatus;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.ExaminationResultListing;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.GradeDistributionDetail;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgressionPanelCourseModeration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ConsolidatedMarksheetReportModel;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.CourseStatusModel;
import in.oblaro.academia.server.model.EvaluationPlanRankCourseModel;
import in.oblaro.academia.server.model.EvaluationProgramRankReportModel;
import in.oblaro.academia.server.model.ExamAcademyLocationModel;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.model.ExamGraduationCertificateModel;
import in.oblaro.academia.server.model.ExamReportModel;
import in.oblaro.academia.server.model.ExamRevisedGrade;
import in.oblaro.academia.server.model.ExaminationDashboardCourseWiseDetailsModel;
import in.oblaro.academia.server.model.ExaminationDashboardProgramWiseDetailsModel;
import in.oblaro.academia.server.model.ExaminationResultReportGridModel;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.GradeDisributionModel;
import in.oblaro.academia.server.model.GradeWiseReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RosterReportModel;
import in.oblaro.academia.server.model.StudentAcadmicHistoryModel;
import in.oblaro.academia.server.model.StudentAverageCourseListModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.rules.RevisedGradeCalculationRule;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.CourseEquivalentService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.service.MarksheetJobVariantLevelsService;
import in.oblaro.academia.server.service.OnlineCourseEnrollmentService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ExaminationUtil;
import in.oblaro.academia.server.util.MathUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadJob;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implemented based on contract interface EvaluationPlanRankService
 */
@Service("evaluationPlanRankService")
@SuppressWarnings(value = { "unchecked", "rawtypes" })
public class EvaluationPlanRankServiceImpl extends GenericServiceImpl<EvaluationPlanRank> implements EvaluationPlanRankService {

	// Keys read from the faculty rows returned by findFacultyByCVAndPeriod when
	// generateGradeRosterReports builds its period, variant and section lookup key; SECTION_ID
	// below serves the same purpose.
	private static final String COURSE_VARIANT_ID2 = "courseVariantId";

	private static final String SECTION_ID = "sectionId";

	private static final String PERIOD_ID2 = "periodId";

	// Report-parameter key holding the academy location ids as one string, which
	// DAOUtil.toLongArray turns into a list; a missing or empty value leaves the location filter
	// as an empty list.
	private static final String ACADMEMY_LOCATION_IDS = "ACADMEMY_LOCATION_IDS";

	// Report-parameter keys read by the two export methods; each value is cast straight to Integer
	// and widened to long for the DAO, so a parameter stored as another numeric type fails with
	// ClassCastException.
	private static final String ACADEMIC_TERM_ID = "ACADEMIC_TERM_ID";

	private static final String INTAKE_YEAR_ID = "INTAKE_YEAR_ID";

	private static final String PERIOD_ID = "PERIOD_ID";

	private static final String BATCH_ID = "BATCH_ID";

	private static final String PROGRAM_ID = "PROGRAM_ID";

	private static final String COURSE_VARIANT_ID = "COURSE_VARIANT_ID";

	private static final String COURSE_ID = "COURSE_ID";

	// Suffix for the per-course columns built by findAllEvaluationReportPBCBased, appended after
	// an underscore to the course code once its dots and spaces are stripped.
	private static final String MARKS2 = "MARKS";

	// Serves both as the row key for the admission id in the pivot maps and as the
	// report-parameter key for an admission filter in the exports.
	private static final String ADMISSION_ID = "ADMISSION_ID";
	
	// Status texts written onto registration models by the transfer-credit flow;
	// ELIGIBLE_FOR_TRANSFER_CREDIT is also the status processCourseStatus checks before it
	// switches a pending course to in-progress.
	private static final String ELIGIBLE_FOR_TRANSFER_CREDIT = "Eligible For Transfer Credit";
	
	private static final String CREDIT_TRANSFERRED = "Credit Transferred";

	// Logger looked up by the name ExaminationLogger instead of by this class, so output goes
	// wherever that named logger is configured; the transfer-credit and batch-update paths log
	// through it.
	private final static Logger LOGGER = LogManager.getLogger("ExaminationLogger");

	// Main DAO for evaluation plan rank rows; getBaseDAO hands it to GenericServiceImpl, so
	// inherited calls such as updateAll and findEntityInstanceByIds work on the same entity.
	@Autowired
	@Qualifier("evaluationPlanRankDAO")
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	/** {@inheritDoc} */
	@Override
	public GenericDAO<EvaluationPlanRank, Long> getBaseDAO() {
		return evaluationPlanRankDAO;
	}

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private CourseVariantService courseVariantService;

	@Autowired
	private ExaminationResultService examinationResultService;

	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

	// Enrollment DAO that supplies the enrolled students of the course-based report and the
	// failed-course list behind the 'Fail in' status text of the academic history.
	@Autowired
	private StudentCourseEnrollmentDAO studntCourseEnrollmentDAO;

	@Autowired
	private ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;

	@Autowired
	private GradeDAO gradeDAO;

	// Supplies the signed-in user whose id becomes the result approver in
	// updateApproveEvalPlanRank.
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ReportTemplateService reportTemplateService;

	// Returns attendance percentages keyed by admission id and course variant id joined with a
	// hyphen, read back in findAllCriteriaBasedGradeList.
	@Autowired
	private StudentAttendanceDashboardStudentWiseService studentWiseService;

	// Runs a rule chosen by name to fill revised grade, grade point and remark on an
	// ExamRevisedGrade; in the z-score path it also receives the score and the rank entity it
	// changes.
	@Autowired
	private RevisedGradeCalculationRule revisedGradeCalculationRule;

	@Autowired
	private GradeService gradeService;

	@Autowired
	private GradeDistributionDetailDAO gradeDistributionDetailDAO;

	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

	@Autowired
	private MarksheetJobSubLevelDAO marksheetJobSubLevelDAO;

	// Reports which course variants already have a published marksheet, used to set the publish
	// flag per record.
	@Autowired
	private MarksheetJobVariantLevelsService marksheetJobVariantLevelsService;

	// Resolves the period of a batch at a given sequence number for the extra result lookup in
	// findResultByPeriodId.
	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	// Looked up by event remark name to learn whether the marks and the remark of an event may be
	// shown on the student portal.
	@Autowired
	private EventLevelRemarksDao eventLevelRemarksDao;

	// Looked up by grade name to learn whether grades and marks may be shown on the student
	// portal.
	@Autowired
	private CbGridToApiChangesDAO cbGridToApiChangesDAO;

	@Autowired
	private BatchDAO batchDAO;
	
	@Autowired
	private CourseDAO courseDAO;

	// Moderation rows merged into the current-course grid by admission and course variant.
	@Autowired
	private ProgressionPanelModerationDAO progressionPanelModerationDAO;

	@Autowired
	private ExaminationResultExtendedDAO examinationResultExtendedDAO;
	
	// Finds equivalent courses, and plan rank data for them, when a course has no direct result in
	// the transfer-credit flow.
	@Autowired
	private CourseEquivalentService courseEquivalentService;
	
	
	// Lists the course ids whose transfer credit is already in progress for an admission and its
	// periods.
	@Autowired
	private OnlineCourseEnrollmentService onlineCourseEnrollmentService;
	
	@Autowired
	private AdmissionDAO admissionDAO;
	
	@Autowired
	private AcademyLocationDAO academyLocationDAO;
	
	@Autowired
	private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;

	// Course groups with minimum credits, read by findResultByBatchId to judge credit eligibility.
	@Autowired
	@Qualifier("courseGroupsDAO")
	CourseGroupsDAO courseGroupsDAO;

	// Package-private no-argument constructor; Spring creates the bean and fills the autowired
	// fields afterwards, so no collaborator is usable inside it.
	EvaluationPlanRankServiceImpl() {
	}
	
	/** {@inheritDoc} */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExaminationDashboardCourseWiseDetailsModel> examinationDashBoardCourseWiseReport(DataListCriteria dataListCriteria, List<Long> academyLocationIdss, String resultStatus, List<Long> programIdss, List<Long> batchIdss, Long evalGroupId, String evaluationPlanType, Long evalPlanId, Long evalSequenceDetailId, String typeOfPie, Long programBatchPeriodId, Long courseId, String stage) {
		// Passes every filter to the DAO unchanged inside a read-only transaction that joins any
		// transaction the caller already holds.
		return evaluationPlanRankDAO.examinationDashBoardCourseWiseReport(dataListCriteria, academyLocationIdss, resultStatus, programIdss, batchIdss, evalGroupId, evaluationPlanType, evalPlanId, evalSequenceDetailId, typeOfPie, programBatchPeriodId, courseId, stage);
	}

	/** {@inheritDoc} */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExaminationResultListing> findStudentsForRepetitionAndCompletionByResultStatus(DataListCriteria dataListCriteria, Long courseId, Long courseVariantId, Long programId, Long batchId, Long sectionId, String examResultStatus, Long detailSequenceId) {

		// Copies each DAO row into a new list after deciding repeat or complete: whetherCompleted
		// TRUE gives COMPLETION, FALSE gives REPETITION, and null leaves repeatOrComplete as the
		// DAO set it.
		List<ExaminationResultListing> returnList = new ArrayList<ExaminationResultListing>();
		List<ExaminationResultListing> examinationResultListings = evaluationPlanRankDAO.findStudentsForRepetitionAndCompletionByResultStatus(dataListCriteria, courseId, courseVariantId, programId, batchId, sectionId, examResultStatus, detailSequenceId);
		for (ExaminationResultListing examinationResultListing : examinationResultListings) {
			if (examinationResultListing.getWhetherCompleted() != null && examinationResultListing.getWhetherCompleted()) {
				examinationResultListing.setRepeatOrComplete(RepetitionCompletionEnum.COMPLETION.toValue());
			} else if (examinationResultListing.getWhetherCompleted() != null && !examinationResultListing.getWhetherCompleted()) {
				examinationResultListing.setRepeatOrComplete(RepetitionCompletionEnum.REPETITION.toValue());
			}
			// Every row gets the requested status string as given, even when it is null, rather
			// than a value taken from the row itself.
			examinationResultListing.setStatus(examResultStatus);
			returnList.add(examinationResultListing);
		}
		return returnList;
	}

	/** {@inheritDoc} */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationProgramRankReportModel> examinationSummeryReport(List<Long> academyLocationIdss, String resultStatus, List<Long> programIdss, List<Long> batchIdss, Long evalGroupId, String evaluationPlanType, Long evalPlanId, Long evalSequenceDetailId, String typeOfPie, List<Long> programBatchPeriodIds, Long courseId, String stage, String reportType) {

		// Forwards all filters, including the list of program batch period ids and the report
		// type, to the DAO unchanged.
		return evaluationPlanRankDAO.examinationSummeryReport(academyLocationIdss, resultStatus, programIdss, batchIdss, evalGroupId, evaluationPlanType, evalPlanId, evalSequenceDetailId, typeOfPie, programBatchPeriodIds, courseId, stage, reportType);
	}

	/** {@inheritDoc} */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExaminationDashboardProgramWiseDetailsModel> examinationDashBoardReport(DataListCriteria dataListCriteria, List<Long> academyLocationIdss, String resultStatus, List<Long> programIdss, List<Long> batchIdss, Long evalGroupId, String evaluationPlanType, Long evalPlanId, Long evalSequenceDetailId, String reportType, Long programBatchPeriodId, Long courseId, String stage) {
		return evaluationPlanRankDAO.examinationDashBoardReport(dataListCriteria, academyLocationIdss, resultStatus, programIdss, batchIdss, evalGroupId, evaluationPlanType, evalPlanId, evalSequenceDetailId, reportType, programBatchPeriodId, courseId, stage);
	}

	/** {@inheritDoc} */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Map> findAllEvaluationReportPBCBased(DataListCriteria dataListCriteria, Long programId, Long batchId, Long periodId, List<Long> sectionIds) {
		// Builds one map per student whose keys are fixed columns plus one column per course, so a
		// grid can show students down the side and courses across the top.
		List<Map> returnList = new ArrayList<>();
		List<Long> admissionIds = new ArrayList<>();
		List<Long> courseVariantIds = new ArrayList<>();
		// Students of the program, batch, period and sections; the order of this list becomes the
		// row order of the result.
		List<ProgramBatchStudent> allStudents = programBatchStudentService.getStudentListByCriteria(dataListCriteria, programId, batchId, periodId, null, sectionIds, null);
		// Course parameters of the period and sections; their variant ids limit which marks are
		// fetched below.
		List<ProgramBatchCourseParam> pBatchCourseParams = programBatchCourseParamameterService.findAllProgramBatchCourseDetails(null, periodId, null, sectionIds, "ALL", null, null);
		for (ProgramBatchCourseParam programBatchCourseParam : pBatchCourseParams) {
			courseVariantIds.add(programBatchCourseParam.getCourseVariant().getId());
		}
		for (ProgramBatchStudent programBatchStudent : allStudents) {
			admissionIds.add(programBatchStudent.getAdmission().getId());
		}
		// One row per admission and course result for the collected variants and students; the
		// same paging criteria as the student query are passed on.
		List<ExaminationDashboardProgramWiseDetailsModel> allDatas = evaluationPlanRankDAO.findAllEvaluationReportCourseSelection(dataListCriteria, null, courseVariantIds, programId, batchId, periodId, admissionIds, null, null, null);
		// Period ranks of every admission in the period, matched to students by admission id
		// further down.
		List<EvaluationPeriodRank> periodRanks = evaluationPeriodRankDAO.findByPeriodId(periodId, null);
		// then prepare a map for student vs Course as columns
		for (ProgramBatchStudent programBatchStudent : allStudents) {
			Map<String, Object> studentData = new HashMap<>();
			studentData.put(ADMISSION_ID, programBatchStudent.getAdmission().getId());
			studentData.put("ADMISSION_CODE", programBatchStudent.getAdmission().getCode());
			studentData.put("STUDENT_NAME", programBatchStudent.getAdmission().getStudent().getPrintName());
			studentData.put("STUDENT_CODE", programBatchStudent.getAdmission().getStudent().getCode());
			// Scans every result row for each student, so the cost grows with the number of
			// students times the number of rows.
			for (ExaminationDashboardProgramWiseDetailsModel model : allDatas) {
				// Starts empty; only a non-null obtained mark fills it, so an empty string means
				// there are no marks and the grade is tried next.
				String marks = new String();
				if (model.getAdmissionId().equals(programBatchStudent.getAdmission().getId())) {
					if (model.getObtainedMarks() != null) {
						marks = model.getObtainedMarks().toString();
					}
					// With marks present, an absent or dash status takes the place of the marks in
					// the cell.
					if (!(marks == null || marks.equalsIgnoreCase(""))) {
						if (model.getAbsentDashStatus() != null) {
							// Column key example: course code 'MA 1.02' loses its dots to give 'MA
							// 102', then its spaces to give 'MA102', and the key becomes
							// 'MA102_MARKS'; two codes that differ only in dots or spaces share
							// one column and the later row wins.
							String stringWithoutDots = model.getCourseCode().replace(".", "");
							String resultString = stringWithoutDots.replace(" ", "");
							studentData.put(resultString + "_" + MARKS2, model.getAbsentDashStatus());
						} else {
							String stringWithoutDots = model.getCourseCode().replace(".", "");
							String resultString = stringWithoutDots.replace(" ", "");
							studentData.put(resultString + "_" + MARKS2, marks);
						}
					} else if (model.getGrade() != null) {
						if (model.getAbsentDashStatus() != null) {
							String stringWithoutDots = model.getCourseCode().replace(".", "");
							String resultString = stringWithoutDots.replace(" ", "");
							studentData.put(resultString + "_" + MARKS2, model.getAbsentDashStatus());
						} else {
							String stringWithoutDotsNew = model.getCourseCode().replace(".", "");
							String resultStringNew = stringWithoutDotsNew.replace(" ", "");
							studentData.put((resultStringNew + "_" + MARKS2), model.getGrade());
						}
					}
				}
			}
			// If several period rank rows share the admission, the ranks of the last one stay in
			// the map.
			for (EvaluationPeriodRank periodRank : periodRanks) {
				if (periodRank.getAdmission().getId().equals(programBatchStudent.getAdmission().getId())) {
					studentData.put("PERIOD_RANK", periodRank.getPeriodRank());
					studentData.put("SECTION_RANK", periodRank.getSectionRank());
				}
			}
			returnList.add(studentData);
		}
		return returnList;
	}

	/** {@inheritDoc} */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCoursesByPBSId(Long academyLocationId, Long programId, Long batchId, Long periodId, List<Long> sectionIdss) {
		// Collects the variant ids of the period's course parameters, skipping parameters with no
		// variant, and resolves them to course names for one academy location; with no variants it
		// returns an empty list without calling the variant service.
		List<NameValueModel> returnList = new ArrayList<>();
		List<ProgramBatchCourseParam> pBatchCourseParams = programBatchCourseParamameterService.findAllProgramBatchCourseDetails(null, periodId, null, sectionIdss, "ALL", null, null);
		List<Long> courseVariantIds = new ArrayList<>();
		for (ProgramBatchCourseParam programBatchCourseParam : pBatchCourseParams) {
			if (programBatchCourseParam.getCourseVariant() != null) {
				courseVariantIds.add(programBatchCourseParam.getCourseVariant().getId());
			}
		}
		if (!courseVariantIds.isEmpty()) {
			returnList = courseVariantService.findAllCoursesByVariantIds(courseVariantIds, academyLocationId);
		}
		return returnList;
	}

	/** {@inheritDoc} */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ExaminationDashboardProgramWiseDetailsModel> findAllEvaluationReportCourseBased(DataListCriteria dataListCriteria, Long programId, Long batchId, Long periodId, List<Long> sectionIds, Long courseId, Long courseVariantId, String courseEventEnum) {
		// Lists a course's students with results first, then the enrolled students who have no
		// result row, so the grid shows everyone enrolled.
		List<ExaminationDashboardProgramWiseDetailsModel> returnList = new ArrayList<>();
		List<ExaminationDashboardProgramWiseDetailsModel> withMarkStudentList = new ArrayList<>();
		List<Long> admissionIds = new ArrayList<>();
		List<Long> returnListAdmissionIds = new ArrayList<>();
		List<Long> courseVariantIds = new ArrayList<>();
		// A null courseVariantId leaves the variant list empty, and the DAO receives it that way.
		if (courseVariantId != null) {
			courseVariantIds.add(courseVariantId);
		}
		// Every enrolled student matching the filters; their admission ids restrict the result
		// query and later show which students lack results.
		List<ExaminationDashboardProgramWiseDetailsModel> allStudents = studntCourseEnrollmentDAO.findAllStudentForEvaluationResult(dataListCriteria, courseVariantId, programId, batchId, periodId, sectionIds, courseId);
		for (ExaminationDashboardProgramWiseDetailsModel studentModel : allStudents) {
			admissionIds.add(studentModel.getAdmissionId());
		}
		// courseEventEnum must be non-null. COURSE reads plan rank results and EVENT reads event
		// results; any other value leaves the marked list empty, so only students without results
		// are returned.
		if (courseEventEnum.equalsIgnoreCase(CourseEventEnum.COURSE.toValue())) {
			withMarkStudentList = evaluationPlanRankDAO.findAllEvaluationReportCourseSelection(dataListCriteria, null, courseVariantIds, programId, batchId, periodId, admissionIds, sectionIds, null, null);
		} else if (courseEventEnum.equalsIgnoreCase(CourseEventEnum.EVENT.toValue())) {
			withMarkStudentList = examinationResultService.findAllEvaluationReportCourseBasedByEventselection(dataListCriteria, programId, batchId, periodId, courseId, courseVariantId, admissionIds, sectionIds, null, null);
			if (withMarkStudentList != null && !withMarkStudentList.isEmpty()) {
				for (ExaminationDashboardProgramWiseDetailsModel model : withMarkStudentList) {
					// Event rows with whetherExamAttended FALSE are shown as ABSENT; a null flag
					// leaves the status untouched.
					if (model.getWhetherExamAttended() != null && !model.getWhetherExamAttended()) {
						model.setStatus("ABSENT");
					}
				}
			}
		}
		for (ExaminationDashboardProgramWiseDetailsModel examinationDashboardProgramWiseDetailsModel : withMarkStudentList) {
			if (examinationDashboardProgramWiseDetailsModel.getStatus() != null) {
				// Known status code names become display values through ExamResultStatusEnum;
				// unknown or null statuses pass through unchanged.
				if (ExamResultStatusEnum.fromCodeName(examinationDashboardProgramWiseDetailsModel.getStatus()) != null) {
					examinationDashboardProgramWiseDetailsModel.setStatus(ExamResultStatusEnum.fromCodeName(examinationDashboardProgramWiseDetailsModel.getStatus()).getCodeValue());
				}
			}
			returnListAdmissionIds.add(examinationDashboardProgramWiseDetailsModel.getAdmissionId());
		}
		// What remains in admissionIds are the enrolled students with no result row at all.
		admissionIds.removeAll(returnListAdmissionIds);
		returnList.addAll(withMarkStudentList);
		for (ExaminationDashboardProgramWiseDetailsModel examinationDashboardProgramWiseDetailsModel : allStudents) {
			for (Long admissionId : admissionIds) {
				if (admissionId.equals(examinationDashboardProgramWiseDetailsModel.getAdmissionId())) {
					// Stops appending once the list holds exactly recordPerPage rows; for example,
					// with 10 per page and 7 marked rows, at most 3 students without results are
					// added. Without criteria, all of them are appended.
					if (dataListCriteria != null && returnList.size() == dataListCriteria.getRecordPerPage()) {
						break;
					}
					returnList.add(examinationDashboardProgramWiseDetailsModel);
				}
			}
		}
		return returnList;

	}

	/** {@inheritDoc} */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ExaminationDashboardProgramWiseDetailsModel> findAllEvaluationReportStudentBased(DataListCriteria dataListCriteria, Long programId, Long batchId, Long periodId, List<Long> sectionIds, Long courseId, Long courseVariantId, String courseEventEnum, Long admissionId, Long studentId, Long locationId) {
		// Returns one student's results, filtered by whichever ids are given, and removes what the
		// portal publish settings hide.
		List<ExaminationDashboardProgramWiseDetailsModel> returnList = new ArrayList<>();
		List<Long> admissionIds = new ArrayList<>();
		List<Long> courseVariantIds = new ArrayList<>();
		List<Long> courseIds = new ArrayList<>();
		List<Long> studentIds = new ArrayList<>();
		// Single ids are wrapped into lists; a null id gives an empty list, which the DAOs receive
		// unchanged.
		if (admissionId != null) {
			admissionIds.add(admissionId);
		}
		if (courseVariantId != null) {
			courseVariantIds.add(courseVariantId);
		}
		if (courseId != null) {
			courseIds.add(courseId);
		}
		if (studentId != null) {
			studentIds.add(studentId);
		}
		// courseEventEnum must be non-null; a value other than COURSE or EVENT returns an empty
		// list.
		if (courseEventEnum.equalsIgnoreCase(CourseEventEnum.COURSE.toValue())) {
			returnList = evaluationPlanRankDAO.findAllEvaluationReportCourseSelection(dataListCriteria, courseIds, courseVariantIds, programId, batchId, periodId, admissionIds, sectionIds, studentIds, locationId);
			// Course-level remarks keyed by evaluation plan id, admission id, course variant id
			// and program batch period id joined with underscores, the same key built below for
			// ACADEMICS rows.
			Map<String,String> remarkList=evaluationStudentRemarkDAO.findCourseLevelRemarkList(admissionIds,courseVariantIds,sectionIds,periodId);
			// Distinct non-null grade names, so the publish flags of all grades are fetched in one
			// call.
			Set<String> gradeName=returnList.stream().map(ExaminationDashboardProgramWiseDetailsModel::getGrade).filter(Objects::nonNull).collect(Collectors.toCollection(HashSet::new));
			// Maps each grade name to a two-item list in which index 0 is the grade publish flag
			// and index 1 the mark publish flag; Collectors.toMap throws IllegalStateException if
			// two returned grades share a name.
			Map<String, List<Boolean>> gradeMap=cbGridToApiChangesDAO.getGradeNames(gradeName).stream()
					.collect(Collectors.toMap(grade -> grade.getGradeName(),grade -> Arrays.asList(grade.getPublishGradeOnTheStudentPortal(),grade.getPublishMarkOnTheStudentPortal())));

			if(returnList!=null && !returnList.isEmpty()) {
				for(ExaminationDashboardProgramWiseDetailsModel model:returnList) {
					// Only an explicit FALSE hides the grade or the marks; a null flag leaves them
					// visible, and rows whose grade has no entry are not touched.
					if(gradeMap.containsKey(model.getGrade())) {
						Boolean checkGradePublish=model.getGrade()!=null?gradeMap.get(model.getGrade()).get(0) : null;
						Boolean checkMarkPublish=model.getGrade()!=null ? gradeMap.get(model.getGrade()).get(1) : null;
						if (Boolean.FALSE.equals(checkGradePublish)) {
							model.setGrade(null);
						}
						if(Boolean.FALSE.equals(checkMarkPublish)) {
							model.setObtainedMarks(null);
						}
					}
					// getEvaluationPlanType must be non-null here; OTHER plans show the plan
					// number in place of a course name.
					if(model.getEvaluationPlanType().equalsIgnoreCase("OTHER")) {
						model.setCourseName(model.getEvaluationPlanNumber());
					}
					if("ACADEMICS".equalsIgnoreCase(model.getEvaluationPlanType())) {
						// Rows without a matching remark get an empty string rather than null.
						String key=model.getEvaluationPlanId()+"_"+model.getAdmissionId()+"_"+model.getCourseVariantId()+"_"+model.getProgramBatchPeriodId();
						model.setEventRemark(remarkList.getOrDefault(key, ""));
					}
				}
			}
		} else if (courseEventEnum.equalsIgnoreCase(CourseEventEnum.EVENT.toValue())) {
			returnList = examinationResultService.findAllEvaluationReportCourseBasedByEventselection(dataListCriteria, programId, batchId, periodId, courseId, courseVariantId, admissionIds, sectionIds, studentIds, locationId);
			// Remark names may include null, and it is sent to the remark lookup along with the
			// rest.
			Set<String> remarkNames = returnList.stream().map(ExaminationDashboardProgramWiseDetailsModel::getEventRemark)
					.collect(Collectors.toCollection(HashSet::new));
			List<WSEventlevelRemarkModel> eventLevelRemarkModel = eventLevelRemarksDao.getEventLevelRemarks(remarkNames);
			// Two maps from remark name to the mark and the remark publish flag; Collectors.toMap
			// throws on a duplicate remark name or a null flag, so each name must appear once with
			// both flags set.
			Map<String, Boolean> marksMap = eventLevelRemarkModel.stream().collect(
					Collectors.toMap(WSEventlevelRemarkModel::getRemarkName, WSEventlevelRemarkModel::getIsPublishmarksonstudentportal));
			Map<String, Boolean> remarksMap = eventLevelRemarkModel.stream()
					.collect(Collectors.toMap(WSEventlevelRemarkModel::getRemarkName,
							WSEventlevelRemarkModel::getIsPublishremarksonstudentportal));

			if (returnList != null && !returnList.isEmpty()) {
				for (ExaminationDashboardProgramWiseDetailsModel model : returnList) {
					if (model.getWhetherExamAttended() != null && !model.getWhetherExamAttended()) {
						model.setStatus("ABSENT");
					}
					// For events the grade column carries the marks as text, for example 42.5
					// becomes '42.5', so hiding marks below also clears this copy.
					if (model.getObtainedMarks() != null) {
						model.setGrade(String.valueOf(model.getObtainedMarks()));

					}
					// A FALSE mark flag clears the marks, the copied grade and the course rank; a
					// null flag or an unknown remark leaves them shown.
					Boolean checkMarkPublish = marksMap.get(model.getEventRemark());
					if (Boolean.FALSE.equals(checkMarkPublish)) {
						model.setObtainedMarks(null);
						model.setGrade(null);
						model.setCourseRank(null);

					}
					// The remark itself is cleared only when its own publish flag is FALSE,
					// whatever the mark flag says.
					if (Boolean.FALSE.equals(remarksMap.get(model.getEventRemark()))) {
						model.setEventRemark(null);
					}

					if (model.getEvaluationPlanType().equalsIgnoreCase("OTHER")) {
						model.setCourseName(model.getEvaluationPlanNumber());
					}

				}
			}
		}
		return returnList;

	}

	/** {@inheritDoc} */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPlanRank> findResultByPlanId(DataListCriteria dataListCriteria, Long evaluationPlanId, Long courseId, Long courseVariantId, Long periodId, List<Long> courseVariantIds,
			Long academicTermId) {
		return evaluationPlanRankDAO.findResultByPlanId(dataListCriteria, evaluationPlanId, courseId, courseVariantId, periodId, courseVariantIds, academicTermId);
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllStudents(String studentName, Long courseId, Long programId, Long batchId, Long periodId, Long sectionId, Long facultyId, List<Long> academyLocationIdList, StudentResultStatusEnum studentTypeEnum) {
		return evaluationPlanRankDAO.findAllStudents(studentName, courseId, programId, batchId, periodId, sectionId, facultyId, academyLocationIdList, studentTypeEnum);
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<RosterReportModel> findAllRosterReport(List<Long> academyLocationIdList, Long courseId, Long programId, Long batchId, Long periodId, Long sectionId, Long facultyId, Long admissionId,
			Long intakeYearId, Long academicTermId, Long courseVariantId, DataListCriteria dataListCriteria, Boolean studentStatus) {
		// Adds faculty names to roster rows and turns status code names into display values.
		List<RosterReportModel> returnList = new ArrayList<RosterReportModel>();
		List<RosterReportModel> list = evaluationPlanRankDAO.findAllRosterReport(academyLocationIdList, courseId, programId, batchId, periodId, sectionId, facultyId, admissionId, intakeYearId,
				academicTermId, courseVariantId, dataListCriteria, studentStatus);
		// Keyed by program batch course parameter id so faculties are fetched once for all rows;
		// rows sharing an id keep one entry here, but every row is still returned.
		Map<Long, RosterReportModel> rosterMap = new HashMap<>();
		for (RosterReportModel rosterReportModel : list) {
			rosterMap.put(rosterReportModel.getProgramBatchCourseParameterId(), rosterReportModel);
		}
		List<NameValueModel> faculties = programBatchCourseFacultyDAO.findFacultiesParameterId(rosterMap.keySet());
		Map<Long, String> facultyMap = new HashMap<>();
		for (NameValueModel nameValueModel : faculties) {
			// Faculty names for the same parameter are joined with a comma and a space in the
			// order returned, for example 'A' then 'B' gives 'A, B'.
			String facultyName = facultyMap.get(nameValueModel.getId());
			if (facultyName != null) {
				facultyName = facultyName + ", " + nameValueModel.getValue();
				facultyMap.put(nameValueModel.getId(), facultyName);
			} else {
				facultyMap.put(nameValueModel.getId(), nameValueModel.getValue());
			}
		}
		for (RosterReportModel rosterModel : list) {
			rosterModel.setFacultyName(facultyMap.get(rosterModel.getProgramBatchCourseParameterId()));
			if (ExamResultStatusEnum.fromCodeName(rosterModel.getExamResult()) != null) {
				rosterModel.setExamResult(ExamResultStatusEnum.fromCodeName(rosterModel.getExamResult()).getCodeValue());
			}

			if (rosterModel.getGrade() != null && !rosterModel.getGrade().isEmpty()) {
				rosterModel.setGrade(rosterModel.getGrade());
			}
			returnList.add(rosterModel);
		}
		return returnList;
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public long findAllRosterReportCount(List<Long> academyLocationIdList, Long courseId, Long programId, Long batchId, Long periodId, Long sectionId, Long facultyId, Long admissionId,
			Long intakeYearId, Long academicTermId, Long courseVariantId, Boolean studentStatus) {
		return evaluationPlanRankDAO.findAllRosterReportCount(academyLocationIdList, courseId, programId, batchId, periodId, sectionId, facultyId, admissionId, intakeYearId, academicTermId,
				courseVariantId, studentStatus);
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<GradeWiseReportModel> findGradeWiseReport(List<Long> academyLocationIdList, Long courseId, Long programId, Long batchId, Long periodId, Long intakeYearId, Long academicTermId,
			String gradeName, Long programCategoryId, Long courseVariantId, Long admissionId, DataListCriteria dataListCriteria, Boolean status) {
		// Expands each report row into one copy per grade of its grade type, and each copy gets
		// its own student count.
		List<GradeWiseReportModel> gradeWiseReportModelList = evaluationPlanRankDAO.findGradeWiseReport(academyLocationIdList, courseId, programId, batchId, periodId, true, dataListCriteria,
				gradeName, intakeYearId, academicTermId, admissionId, programCategoryId, courseVariantId, null, status);
		List<GradeWiseReportModel> returnList = new ArrayList<GradeWiseReportModel>();
		List<NameValueModel> gradeList = gradeDAO.findAllGradeDetails(gradeName);
		gradeWiseReportModelList.forEach((gradeWiseReportModel) -> {
			gradeList.forEach((grade) -> {
				// A grade applies when its sequence number equals the row's course grade type; a
				// special-grade row takes every grade in the list.
				if (gradeWiseReportModel.getCourseGradeType().equals(grade.getSequenceNo()) || Boolean.TRUE.equals(gradeWiseReportModel.getWhetherSpecialGrade())) {
					// One copy per grade keeps the source row unchanged while the grade fields
					// differ from copy to copy.
					GradeWiseReportModel model = DAOUtil.getCopyOfInstance(gradeWiseReportModel);
					model.setGrade(grade.getValue());
					model.setGradePoint(grade.getDoubleValue());
					model.setGradeRangeFromTo(grade.getSecondValue());
					// One count query per row and grade pair, using the row's course and period
					// but the method's other filters, so n rows times m matching grades means n
					// times m queries.
					model.setNoOfStudent(evaluationPlanRankDAO.findGradeWiseReportCount(academyLocationIdList, gradeWiseReportModel.getCourseId(), gradeWiseReportModel.getPeriodId(),
							grade.getValue(), intakeYearId, academicTermId, programId, batchId, courseVariantId, admissionId, programCategoryId, grade.getDoubleValue(), status));
					model.setStudentStatus(status);
					returnList.add(model);
				}
			});
		});
		return returnList;
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Long findGradeWiseReportCount(List<Long> academyLocationIdList, Long courseId, Long programId, Long batchId, Long periodId, Long intakeYearId, Long academicTermId, String gradeName,
			Long programCategoryId, Long courseVariantId, Long admissionId) {
		// Counts by loading the whole unpaged list and taking its size, with status passed as
		// null.
		return (long) evaluationPlanRankDAO
				.findGradeWiseReport(academyLocationIdList, courseId, programId, batchId, periodId, true, null, gradeName, intakeYearId, academicTermId, admissionId, programCategoryId,
						courseVariantId, null, null)
				.size();
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<GradeWiseReportModel> findGradeWiseStudentList(List<Long> academyLocationIdList, Long courseId, Long programId, Long batchId, Long periodId, DataListCriteria dataListCriteria, String grade,
			Long programCategoryId, Long intakeYearId, Long academicTermId, Long courseVariantId, Long admissionId, Double gradePoint, Boolean status) {
		// Same DAO query as the grade-wise report, called with the flag false and with the grade
		// point and status passed on.
		return evaluationPlanRankDAO.findGradeWiseReport(academyLocationIdList, courseId, programId, batchId, periodId, false, dataListCriteria, grade, intakeYearId, academicTermId, admissionId,
				programCategoryId, courseVariantId, gradePoint, status);
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<GPAReportModel> findGPAReport(List<Long> academyLocationIdList, Long evaluationGroupId, Long programId, Long batchId, Long periodId, Long intakeYearId, Long academicTermId,
			Long admissionId, Double sgpaRangeFrom, Double sgpaRangeTo, Double cgpaRangeFrom, Double cgpaRangeTo, Long programCategoryId, DataListCriteria dataListCriteria) {
		return evaluationPeriodRankDAO.findGPAReport(academyLocationIdList, evaluationGroupId, programId, batchId, periodId, intakeYearId, academicTermId, admissionId, sgpaRangeFrom, sgpaRangeTo, cgpaRangeFrom,
				cgpaRangeTo, programCategoryId, dataListCriteria);
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<ExamReportModel> planLevelMarkEntryReport(List<Long> admissionIds, Long programId, Long batchId, Long periodId, List<Long> sectionIdss, Long courseId, Long courseVariantId,
			Long evaluationPlanId, Long intakeYearId, Long academicTermId, DataListCriteria dataListCriteria, Boolean studentStatus) {
		// Flattens each plan rank entity into string fields for a report; admission, student,
		// program, evaluation plan, period and batch must be present, while the course variant and
		// its course are optional.
		List<EvaluationPlanRank> evaluationPlanRanks = evaluationPlanRankDAO.planLevelMarkentryReport(admissionIds, programId, batchId, periodId, sectionIdss, courseId, courseVariantId,
				evaluationPlanId, intakeYearId, academicTermId, dataListCriteria, null, studentStatus);
		List<ExamReportModel> returnList = new ArrayList<>(evaluationPlanRanks.size());
		for (EvaluationPlanRank evaluationPlanRank : evaluationPlanRanks) {
			ExamReportModel model = new ExamReportModel();
			model.setAdmissionId(evaluationPlanRank.getAdmission().getId());
			model.setAdmissionCode(evaluationPlanRank.getAdmission().getCode());
			if (evaluationPlanRank.getCourseVariant() != null) {
				if (evaluationPlanRank.getCourseVariant().getCourse() != null) {
					model.setCourseName(evaluationPlanRank.getCourseVariant().getCourse().getCourseCodeName());
				}
				model.setCourseVariantName(evaluationPlanRank.getCourseVariant().getCourseVariantCode());
			}
			model.setEvaluationPlanName(evaluationPlanRank.getEvaluationPlan().getEvaluationPlanNumber());
			// Null numbers become empty strings and others their text, for example 45.0 becomes
			// '45.0', so the report never prints 'null'.
			model.setOutOfMarks("" + (evaluationPlanRank.getMarksObtainedFrom() != null ? evaluationPlanRank.getMarksObtainedFrom() : ""));
			model.setObtainedMarks("" + (evaluationPlanRank.getObtainedMarks() != null ? evaluationPlanRank.getObtainedMarks() : ""));
			model.setGradeObtainedFrom(evaluationPlanRank.getGradeObtainedFrom() != null ? evaluationPlanRank.getGradeObtainedFrom() : "");
			model.setGrade("" + (evaluationPlanRank.getGrade() != null ? evaluationPlanRank.getGrade() : ""));
			model.setEffectiveMarks("" + (evaluationPlanRank.getEffectiveMarks() != null ? evaluationPlanRank.getEffectiveMarks() : ""));
			// The status stays unset when ExamResultStatusEnum does not know the code name.
			if (ExamResultStatusEnum.fromCodeName(evaluationPlanRank.getStatus()) != null) {
				model.setExamResultStatus(ExamResultStatusEnum.fromCodeName(evaluationPlanRank.getStatus()).getCodeValue());
			}
			model.setStudentName(evaluationPlanRank.getAdmission().getStudent().getPrintName());
			model.setCourseRank(evaluationPlanRank.getCourseRank());
			model.setSectionRank(evaluationPlanRank.getSectionRank());
			model.setGradePoint("" + (evaluationPlanRank.getGradePoint() != null ? evaluationPlanRank.getGradePoint() : ""));
			model.setMarksOrGrade(evaluationPlanRank.getMarksOrGrade());
			model.setMinMarksOrGrade(evaluationPlanRank.getMinMarksOrGrade());
			model.setMaxMarksOrGrade(evaluationPlanRank.getMaxMarksOrGrade());
			model.setStudentCode(evaluationPlanRank.getAdmission().getStudent().getCode());
			model.setFirstName(evaluationPlanRank.getAdmission().getStudent().getFirstName());
			model.setMiddleName(evaluationPlanRank.getAdmission().getStudent().getMiddleName());
			model.setLastName(evaluationPlanRank.getAdmission().getStudent().getLastName());
			model.setRevisedGrade(evaluationPlanRank.getRevisedGrade());
			model.setProgramName(evaluationPlanRank.getAdmission().getProgram().getProgramName());
			model.setBatchName(evaluationPlanRank.getPeriod().getBatch().getBatchName());
			model.setSectionName(evaluationPlanRank.getSectionName());
			returnList.add(model);
		}
		return returnList;
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public Long updateApproveEvalPlanRank(List<Long> evalPlanRankIds) {
		// Marks every loaded rank as approved by the signed-in user and saves them together.
		List<EvaluationPlanRank> evaluationPlanRankData = new ArrayList<>();
		List<EvaluationPlanRank> evaluationPlanRankList = evaluationPlanRankDAO.findAll(evalPlanRankIds);
		WSUser wsuser = academiaHelper.getUserFromTheSecurityContext();
		// A User holding only the id is enough to set the approver reference.
		User user = new User();
		user.setId(wsuser.getId());
		for (EvaluationPlanRank evaluationPlanRank : evaluationPlanRankList) {
			evaluationPlanRank.setWhetherResultApproved(true);
			evaluationPlanRank.setResultApprover(user);
			evaluationPlanRankData.add(evaluationPlanRank);
		}
		evaluationPlanRankDAO.updateAll(evaluationPlanRankData);
		// The result is always 1, however many ranks were updated.
		return 1L;
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<GradeDisributionModel> findGradeListByEP(Long evaluationPlanId, Long evaluationDetailSequneceId, String gradeType, Long courseVariantId, List<Long> courseVariantIds, Long periodId,
			Long academicTermId) {
		// Builds the grade distribution for a plan from one of two sources: saved distribution
		// details when any exist, otherwise the grades of the grade type with live student counts.
		GradeDisributionModel gradeDisributionModel = null;
		Double distributionPoint = 0.0;
		List<GradeDistributionDetail> details = gradeDistributionDetailDAO.findGradeTypeByCourseVariantId(gradeType, courseVariantId, evaluationPlanId, courseVariantIds, periodId, academicTermId);
		List<Grade> gradesList = new ArrayList<>();
		List<Grade> grades = new ArrayList<>();
		// Grades are read and counted only when no saved details exist; otherwise the first loop
		// has nothing to do and the details loop fills the result.
		if (details == null || details.isEmpty()) {
			gradesList = evaluationPlanRankDAO.findGradeTypeByCourseVariantId(gradeType, courseVariantId, evaluationPlanId, courseVariantIds, periodId, academicTermId);
			// Keeps every non-fail grade, and fail grades unless editableTransferMarkstoGrade is
			// FALSE; the result status is compared case-insensitively with 'fail' and must be
			// non-null.
			grades = gradesList.stream()
					.filter(a -> !a.getResultStatus().equalsIgnoreCase("fail") || !Boolean.FALSE.equals(a.getEditableTransferMarkstoGrade()))
					.collect(Collectors.toList());
		}
		List<GradeDisributionModel> returnList = new ArrayList<>(grades.size());
		if (grades != null && !grades.isEmpty()) {
			for (Grade grade : grades) {
				gradeDisributionModel = new GradeDisributionModel();
				gradeDisributionModel.setGrade(grade.getGradeName());
				gradeDisributionModel.setGradeId(grade.getId());
				gradeDisributionModel.setGradePoint(grade.getGradePoint());
				Double MarksrRangeFrom = grade.getGradeRangeFrom().doubleValue();
				gradeDisributionModel.setMarkRangeFrom(MarksrRangeFrom);
				Double MarksrRangeTo = grade.getGradeRangeTo().doubleValue();
				gradeDisributionModel.setMarkRangeTo(MarksrRangeTo);
				// Counts the students whose marks fall within this grade's range for the same plan
				// and course filters.
				Long NoOfStudent = evaluationPlanRankDAO.findTotalNoOfStudentBetween(evaluationPlanId, MarksrRangeFrom, MarksrRangeTo, courseVariantId, courseVariantIds, periodId, academicTermId);
				gradeDisributionModel.setStudentCount(NoOfStudent.intValue());
				if (NoOfStudent != null) {
					// The distribution point is count times grade point, for example 12 students
					// at grade point 8.0 give 96.0.
					distributionPoint = (NoOfStudent.longValue()) * (grade.getGradePoint());
				}
				gradeDisributionModel.setDistributionPoint(distributionPoint);
				returnList.add(gradeDisributionModel);
			}
		}
		for (GradeDistributionDetail model : details) {
			gradeDisributionModel = new GradeDisributionModel();
			gradeDisributionModel.setGrade(model.getGrade().getGradeName());
			gradeDisributionModel.setGradeId(model.getGrade().getId());
			gradeDisributionModel.setGradePoint(model.getGrade().getGradePoint());
			gradeDisributionModel.setMarkRangeFrom(model.getMarkFrom());
			gradeDisributionModel.setMarkRangeTo(model.getMarkTo());
			gradeDisributionModel.setStudentCount(model.getStudentCount());
			if (model.getStudentCount() != null) {
				// Same product for saved details, using the stored student count.
				distributionPoint = (model.getStudentCount().intValue()) * (model.getGrade().getGradePoint());
			}
			gradeDisributionModel.setDistributionPoint(distributionPoint);
			returnList.add(gradeDisributionModel);
		}
		return returnList;
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<EvalSeqDetailFieldList> findAllCoursesMarkToGrade(DataListCriteria dataListCriteria, String sectionType, Long courseId, Long courseVariantId, Long programId, Long batchId, Long periodId,
			Long sectionId, String gradeStatus, List<Long> courseVariantIds, Long academicTermId, List<Long> academyLocationIds) {
		// Adds the highest grade for each course variant and whether its marksheet was published.
		List<EvalSeqDetailFieldList> records = evaluationPlanRankDAO.findAllCoursesMarkToGrade(dataListCriteria, sectionType, courseId, courseVariantId, programId, batchId, periodId, sectionId, gradeStatus,
				courseVariantIds, academicTermId, academyLocationIds);
		String gradeName = null;
		List<Long> courseVariantIdss = records.stream().map(EvalSeqDetailFieldList::getCourseVariantId).collect(Collectors.toList());
		// Published variant ids are fetched once for the whole page, then checked per record.
		List<Long> whetherPublishCourseVariantIds = marksheetJobVariantLevelsService.getWhetherPublishMarksheetByCourseVariant(courseVariantIdss);
		for (EvalSeqDetailFieldList evalList : records) {
			gradeName = null;
			// One query per record; if it returns several maps the grade of the last one wins, and
			// none leaves the grade null.
			List<Map> maxGrade = evaluationPlanRankDAO.findMaxGradeByCourseVariant(evalList.getCourseVariantId(), evalList.getEvalPlanId(), evalList.getGradePoint(), null, null);
			for (Map map : maxGrade) {
				gradeName = (String) map.get("grade");
			}
			if (whetherPublishCourseVariantIds.contains(evalList.getCourseVariantId())) {
				evalList.setWhetherPublishMarksheet(true);
			} else {
				evalList.setWhetherPublishMarksheet(false);
			}
			// The same grade fills both the obtained-from and the max grade fields.
			evalList.setGradeObtainedFrom(gradeName);
			evalList.setMaxGrade(gradeName);

		}

		return records;
	}

	/** {@inheritDoc} */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public byte[] generateGradeRosterReports(ExportDocumentData exportDocumentData) {
		// Builds the grade roster PDF from report parameters and adds combined faculty names per
		// period, course variant and section.
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		// Title example: 'Grade Roster 1/2: A.B' becomes 'Grade_Roster_1/2:_A.B', then
		// 'Grade_Roster_1-2:_A.B', and the regex then turns '-', ':' and '.' into underscores to
		// give 'Grade_Roster_1_2__A_B'.
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
		// Each parameter must be an Integer when present; it is widened to long only when passed
		// to the DAO.
		Integer courseId = (formDataParams.get(COURSE_ID) != null) ? (Integer) formDataParams.get(COURSE_ID) : null;
		Integer courseVariantId = (formDataParams.get(COURSE_VARIANT_ID) != null) ? (Integer) formDataParams.get(COURSE_VARIANT_ID) : null;
		Integer programId = (formDataParams.get(PROGRAM_ID) != null) ? (Integer) formDataParams.get(PROGRAM_ID) : null;
		Integer batchId = (formDataParams.get(BATCH_ID) != null) ? (Integer) formDataParams.get(BATCH_ID) : null;
		Integer periodId = (formDataParams.get(PERIOD_ID) != null) ? (Integer) formDataParams.get(PERIOD_ID) : null;
		Integer sectionId = (formDataParams.get("SECTION_ID") != null) ? (Integer) formDataParams.get("SECTION_ID") : null;
		Integer inTakeYearId = (formDataParams.get(INTAKE_YEAR_ID) != null) ? (Integer) formDataParams.get(INTAKE_YEAR_ID) : null;
		Integer academicTermId = (formDataParams.get(ACADEMIC_TERM_ID) != null) ? (Integer) formDataParams.get(ACADEMIC_TERM_ID) : null;
		Integer facultyId = (formDataParams.get("FACULTY_ID") != null) ? (Integer) formDataParams.get("FACULTY_ID") : null;
		Integer admissionId = (formDataParams.get(ADMISSION_ID) != null) ? (Integer) formDataParams.get(ADMISSION_ID) : null;
		String academyLocationIds = (formDataParams.get(ACADMEMY_LOCATION_IDS) != null) ? (String) formDataParams.get(ACADMEMY_LOCATION_IDS) : null;
		List<Long> academyLocationIdList = new ArrayList<>();
		List<Long> courseVariantIds = new ArrayList<>();
		List<Long> sectionIds = new ArrayList<>();
		List<Long> periodIds = new ArrayList<>();
		Map<String, String> facultyName = new HashMap<>();
		// A missing or empty location string leaves the list empty, so the DAO gets no location
		// ids.
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		Boolean isFacultyWise = false;
		// One specific report code switches the DAO query to its faculty-wise form; every other
		// code leaves it off.
		if (exportDocumentData.getCode().equalsIgnoreCase("GRADE_ROSTER_REPORT_TERM_WISE_IIITB")) {
			isFacultyWise = true;
		}
		ExamAttendanceModel attendanceModel = new ExamAttendanceModel();
		List<ExamAttendanceModel> examAttendanceModels = evaluationPlanRankDAO.generateGradeRosterReports((admissionId != null) ? admissionId.longValue() : null,
				(programId != null) ? programId.longValue() : null, (batchId != null) ? batchId.longValue() : null,
				(periodId != null) ? periodId.longValue() : null, (sectionId != null) ? sectionId.longValue() : null,
				(courseId != null) ? courseId.longValue() : null, (inTakeYearId != null) ? inTakeYearId.longValue() : null,
				(academicTermId != null) ? academicTermId.longValue() : null, (facultyId != null) ? facultyId.longValue() : null, (academyLocationIdList != null) ? academyLocationIdList : null,
				(courseVariantId != null) ? courseVariantId.longValue() : null, isFacultyWise);
		// Collects the ids the faculty lookup needs and normalises each row for printing.
		for (ExamAttendanceModel examDetentionModel : examAttendanceModels) {
			sectionIds.add(examDetentionModel.getSectionId());
			periodIds.add(examDetentionModel.getPeriodId());
			courseVariantIds.add(examDetentionModel.getCourseVariantId());

			// Status: a known code name becomes its display value, an unknown one is kept, and
			// null becomes '-'.
			if (ExamResultStatusEnum.fromCodeName(examDetentionModel.getStatus()) != null) {
				examDetentionModel.setStatus((examDetentionModel.getStatus() != null) ? ExamResultStatusEnum.fromCodeName(examDetentionModel.getStatus()).getCodeValue() : "-");
			} else {
				examDetentionModel.setStatus((examDetentionModel.getStatus() != null) ? examDetentionModel.getStatus() : "-");
			}
			// A null or empty final grade is replaced by the final marks as text, for example 78.5
			// becomes '78.5'.
			if (examDetentionModel.getFinalGrade() == null || examDetentionModel.getFinalGrade().equals("")) {
				examDetentionModel.setFinalGrade(examDetentionModel.getFinalMarks() + "");
			}
		}
		List<Map<String, Object>> findFacultyByCVAndPeriod = programBatchCourseFacultyDAO.findFacultyByCVAndPeriod(periodIds, courseVariantIds, sectionIds,
				(facultyId != null) ? facultyId.longValue() : null, null);
		// Faculty names are keyed 'periodId-courseVariantId-sectionId', matching the key built
		// from each roster row; a second faculty for the same key is appended after a comma.
		for (Map<String, Object> map : findFacultyByCVAndPeriod) {
			if (!facultyName.containsKey(map.get("periodId") + "-" + map.get(COURSE_VARIANT_ID2) + "-" + map.get(SECTION_ID))) {
				facultyName.put(map.get("periodId") + "-" + map.get(COURSE_VARIANT_ID2) + "-" + map.get(SECTION_ID), (String) map.get("facultyName"));
			} else {
				if (facultyName.get(map.get("periodId") + "-" + map.get(COURSE_VARIANT_ID2) + "-" + map.get(SECTION_ID)) != null) {
					String facultyNameNew = facultyName.get(map.get("periodId") + "-" + map.get(COURSE_VARIANT_ID2) + "-" + map.get(SECTION_ID)).concat(", " + map.get("facultyName"));
					facultyName.put(map.get("periodId") + "-" + map.get(COURSE_VARIANT_ID2) + "-" + map.get(SECTION_ID), facultyNameNew);
				}
			}
		}
		// The incoming report parameters are replaced by this map, which holds only
		// programGroupId, taken from the last row.
		Map<String, Object> reportParams = new HashMap<>();
		for (ExamAttendanceModel model : examAttendanceModels) {
			model.setFacultyName(facultyName.get(model.getPeriodId() + "-" + model.getCourseVariantId() + "-" + model.getSectionId()));
			reportParams.put("programGroupId", model.getProgramGroupId());

		}
		// All rows travel in one ExamAttendanceModel inside a single SubReport, which is the form
		// the PDF template receives.
		attendanceModel.setExamAttendanceModels(examAttendanceModels);
		exportDocumentData.setReportParams(reportParams);
		List<SubReport> listForCommonReport = new ArrayList<SubReport>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.add(attendanceModel);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);

		return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<RosterReportModel> findDataForCrossListReport(DataListCriteria dataListCriteria, List<Long> academyLocationIds, Long programId, Long batchId, Long periodId, Long admissionId,
			StudentResultStatusEnum studentTypeEnum) {
		// Groups failed-course rows per admission for the cross list; each admission appears once,
		// in order of first appearance, with its course list and its count.
		Map<Long, List<NameValueModel>> keyVal = new HashMap<>();
		Map<Long, RosterReportModel> studentReturnListMap = new LinkedHashMap<>();
		List<RosterReportModel> returnList = new ArrayList<RosterReportModel>();
		List<NameValueModel> nameValueModels = null;
		// Queried without paging and with the flag false, so grouping sees every row; the method's
		// own criteria are not passed.
		List<RosterReportModel> dataForCrossListReport = evaluationPlanRankDAO.findDataForCrossListReport(null, academyLocationIds, programId, batchId, periodId, admissionId, studentTypeEnum, false);
		for (RosterReportModel rosterReportModel : dataForCrossListReport) {
			// The stored model is the admission's last row, since put replaces earlier rows while
			// keeping the order of first insertion.
			studentReturnListMap.put(rosterReportModel.getAdmissionId(), rosterReportModel);
			// The first row of an admission starts a new course list, and later rows append to the
			// existing one.
			if (!keyVal.containsKey(rosterReportModel.getAdmissionId())) {
				nameValueModels = new ArrayList<>();
				NameValueModel nameValueModel = new NameValueModel();
				nameValueModel.setCode(rosterReportModel.getCourseCode());
				nameValueModel.setValue(rosterReportModel.getCourseName());
				nameValueModels.add(nameValueModel);
			} else if (keyVal.get(rosterReportModel.getAdmissionId()) != null) {
				nameValueModels = keyVal.get(rosterReportModel.getAdmissionId());
				NameValueModel model = new NameValueModel();
				model.setCode(rosterReportModel.getCourseCode());
				model.setValue(rosterReportModel.getCourseName());
				nameValueModels.add(model);
			}
			keyVal.put(rosterReportModel.getAdmissionId(), nameValueModels);
		}
		for (Long admissionIdKey : studentReturnListMap.keySet()) {
			if (keyVal.get(admissionIdKey) != null) {
				RosterReportModel model = studentReturnListMap.get(admissionIdKey);
				model.setCourseNameModel(keyVal.get(admissionIdKey));
				// The fail count is the number of rows for the admission, for example rows for C1
				// and C2 give 2.
				model.setFailCourseCount((long) keyVal.get(admissionIdKey).size());
				returnList.add(model);
			}
		}
		return returnList;
	}

	/** {@inheritDoc} */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public void updateSectionAndCVForSectionTransfer(List<Long> admissionIds, Long fromSectionId, Section section) {
		// Moves every rank of the given admissions from the old section to the new one and saves
		// them through the inherited updateAll.
		List<EvaluationPlanRank> evaluationPlanRanks = evaluationPlanRankDAO.findAllByAdmissionIdsAndSectionId(admissionIds, fromSectionId);
		for (EvaluationPlanRank evaluationPlanRank : evaluationPlanRanks) {
			evaluationPlanRank.setSection(section);
		}
		this.updateAll(evaluationPlanRanks);
	}

	/** {@inheritDoc} */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public byte[] generateGradeWiseReport(ExportDocumentData exportDocumentData) {
		// Builds the grade-wise Excel export from report parameters.
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
		Integer courseId = (formDataParams.get(COURSE_ID) != null) ? (Integer) formDataParams.get(COURSE_ID) : null;
		Integer programId = (formDataParams.get(PROGRAM_ID) != null) ? (Integer) formDataParams.get(PROGRAM_ID) : null;
		Integer batchId = (formDataParams.get(BATCH_ID) != null) ? (Integer) formDataParams.get(BATCH_ID) : null;
		Integer periodId = (formDataParams.get(PERIOD_ID) != null) ? (Integer) formDataParams.get(PERIOD_ID) : null;
		Integer courseVariantId = (formDataParams.get(COURSE_VARIANT_ID) != null) ? (Integer) formDataParams.get(COURSE_VARIANT_ID) : null;
		Integer inTakeYearId = (formDataParams.get(INTAKE_YEAR_ID) != null) ? (Integer) formDataParams.get(INTAKE_YEAR_ID) : null;
		Integer academicTermId = (formDataParams.get(ACADEMIC_TERM_ID) != null) ? (Integer) formDataParams.get(ACADEMIC_TERM_ID) : null;
		Integer programCatagoryId = (formDataParams.get("PROGRAM_CATAGORY_ID") != null) ? (Integer) formDataParams.get("PROGRAM_CATAGORY_ID") : null;
		Integer admissionId = (formDataParams.get(ADMISSION_ID) != null) ? (Integer) formDataParams.get(ADMISSION_ID) : null;
		// GRADE_NAME is read through toString, so any value type is accepted, unlike the Integer
		// casts around it; STUDENT_STATUS must be a Boolean.
		String gradeName = (formDataParams.get("GRADE_NAME") != null) ? formDataParams.get("GRADE_NAME").toString() : null;
		String academyLocationIds = (formDataParams.get(ACADMEMY_LOCATION_IDS) != null) ? (String) formDataParams.get(ACADMEMY_LOCATION_IDS) : null;
		Boolean studentStatus = (formDataParams.get("STUDENT_STATUS") != null) ? (Boolean) formDataParams.get("STUDENT_STATUS") : null;
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		GradeWiseReportModel gradeWiseReportModel = new GradeWiseReportModel();
		// The DAO receives null for the summary flag and for paging, so the whole list is
		// exported.
		List<GradeWiseReportModel> gradeWiseReportModels = evaluationPlanRankDAO.findGradeWiseReport((academyLocationIdList != null) ? academyLocationIdList : null,
				(courseId != null) ? courseId.longValue() : null, (programId != null) ? programId.longValue() : null, (batchId != null) ? batchId.longValue() : null,
				(periodId != null) ? periodId.longValue() : null, null, null, (gradeName != null) ? gradeName : null, (inTakeYearId != null) ? inTakeYearId.longValue() : null,
				(academicTermId != null) ? academicTermId.longValue() : null, (admissionId != null) ? admissionId.longValue() : null,
				(programCatagoryId != null) ? programCatagoryId.longValue() : null, (courseVariantId != null) ? courseVariantId.longValue() : null, null, studentStatus);
		
		gradeWiseReportModel.setGradeWiseReportModel(gradeWiseReportModels);
		exportDocumentData.setReportParams(exportDocumentData.getReportParams());
		List<SubReport> listForCommonReport = new ArrayList<SubReport>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.add(gradeWiseReportModel);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		// The Excel generator receives the flat row list directly.
		return reportTemplateService.generateXcelReport(exportDocumentData, gradeWiseReportModels, null);
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllProgramCategoryByGradeName(String gradeName) {
		return evaluationPlanRankDAO.findAllProgramCategoryByGradeName(gradeName);
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllGradeWiseStudent(String studentName, Long programCategoryId, Long intakeYearId, Long academicTermId, Long programId, Long batchId, Long periodId, Long courseId,
			Long courseVariantId, StudentResultStatusEnum studentTypeEnum, List<Long> academyLocationIdList, String gradeName, Long evaluationPlanId, Boolean wheatherSchool, Boolean studentStatus) {
		// Returns students for a picker, sorted by raw name and then relabelled; every value must
		// be non-null for the sort to work.
		List<NameValueModel> studentList = evaluationPlanRankDAO.findAllGradeWiseStudent(studentName, programCategoryId, intakeYearId, academicTermId, programId, batchId, periodId, courseId,
				courseVariantId, studentTypeEnum, academyLocationIdList, gradeName, evaluationPlanId, wheatherSchool, studentStatus);
		studentList.sort(Comparator.comparing(NameValueModel::getValue));
		for (NameValueModel data : studentList) {
			// Label example: secondValue 'ST01', code 'AD9' and value 'Ann' give 'ST01 / AD9 /
			// Ann'; the id becomes secondId.
			data.setValue(data.getSecondValue() + " / " + data.getCode() + " / " + data.getValue());
			data.setId(data.getSecondId());
		}
		return studentList;
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<StudentAcadmicHistoryModel> findAllStudentAcademicHistory(Long admissionId, Long studentPersonId, DataListCriteria dataListCriteria, Long studentId) {
		// Adds a percentage, a pass or fail text, rounded marks and publish dates to each academic
		// history row.
		List<StudentAcadmicHistoryModel> records = evaluationPeriodRankDAO.findAllStudentAcademicHistory(admissionId, studentPersonId, dataListCriteria, studentId);
		List<StudentAcadmicHistoryModel> resultStatus = null;
		Double percentage = 0.0D;
		for (StudentAcadmicHistoryModel studentAcademicHistory : records) {
			String status = "Fail in ";
			// Percentage example: 360 out of 500 gives 0.72, stored as 72.0 after two-place
			// rounding.
			percentage = studentAcademicHistory.getObtainedMarks() / studentAcademicHistory.getMarksObtainedFrom();
			studentAcademicHistory.setPercentage(DAOUtil.getTwoPlaceDecimalValue(percentage * 100));
			studentAcademicHistory.setView(studentAcademicHistory.getPeriodName());
			// For a FAIL row the failing courses of that period are listed, for example 'Fail in
			// MA101,PH102,' with a trailing comma; if none are found, the status stays as it was.
			if ("FAIL".equalsIgnoreCase(studentAcademicHistory.getStatus())) {
				// Looked up with the method's admissionId and studentId and the row's own period.
				resultStatus = studntCourseEnrollmentDAO.findAllStudentAcademicResultStatus(admissionId, studentAcademicHistory.getPeriodId(), studentId);
				for (StudentAcadmicHistoryModel resultStatusModel : resultStatus) {
					status += resultStatusModel.getCourseCode() + ",";
					studentAcademicHistory.setStatus(status);
				}
			} else {
				studentAcademicHistory.setStatus("Pass");
			}
			// Rounded half-up to two places through MathUtil and stored as strings for display.
			studentAcademicHistory.setObtMarks(MathUtil.getRoundModeByCriteria(2, studentAcademicHistory.getObtainedMarks(), RoundingModeEnum.HALF_UP));
			studentAcademicHistory.setTotalMarks(MathUtil.getRoundModeByCriteria(2, studentAcademicHistory.getMarksObtainedFrom(), RoundingModeEnum.HALF_UP));
			// One query per row for the latest result declaration and publish dates of the period;
			// the returned map must not be null.
			Map<String, Object> resultPublishDeclareDateMap = marksheetJobSubLevelDAO.findRecentPublishDateByPeriodId(studentAcademicHistory.getPeriodId());
			studentAcademicHistory.setResultDeclarationDate((Date)resultPublishDeclareDateMap.get("examResultDate"));
			studentAcademicHistory.setPublishDate((Date)resultPublishDeclareDateMap.get("publishDate"));
		}
		return records;
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<StudentAcadmicHistoryModel> findStudentAcademicHistoryByAdmissionId(Long programId, Long batchId, Long periodId, Long admissionId, DataListCriteria dataListCriteria) {
		return evaluationPlanRankDAO.findStudentAcademicHistoryByAdmissionId(programId, batchId, periodId, admissionId, dataListCriteria);
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<ExamAttendanceModel> findAllCriteriaBasedGradeList(DataListCriteria dataListCriteria, Long programId, Long batchId, Long courseId, Long courseVariantId, Long evaluationPlanId,
			Long periodId, Long admissionId, List<Long> courseVariantList) {
		// The single courseVariantId is not passed on; variants are filtered through
		// courseVariantList only.
		List<ExamAttendanceModel> resultList = evaluationPlanRankDAO.findAllCriteriaBasedGradeList(dataListCriteria, programId, batchId, courseId, null, evaluationPlanId, periodId, admissionId, courseVariantList);
		Set<Long> admissionIds = new HashSet<>();
		Set<Long> courseVariantIds = new HashSet<>();
		for (ExamAttendanceModel data : resultList) {
			admissionIds.add(data.getAdmissionId());
			courseVariantIds.add(data.getCourseVariantId());
		}
		// Attendance is fetched once for all admissions and variants, measured up to now, and
		// keyed 'admissionId-courseVariantId'.
		Map<String, Float> attendanceMap = studentWiseService.findAttendancePercentageByCourse(admissionIds, null, courseVariantIds, new Date());
		for (ExamAttendanceModel data : resultList) {
			if (attendanceMap != null) {
				data.setAttendancePercentage(attendanceMap.get(data.getAdmissionId() + "-" + data.getCourseVariantId()));
			}
			// Combined cell example: marks 72 and grade B give '72/B'; a missing part shows '-',
			// as in '-/B'.
			data.setObtainedMarksGrade((data.getFinalMarks() != null ? data.getFinalMarks() : "-") + "/" + (data.getFinalGrade() != null ? data.getFinalGrade() : "-"));
		}
		return resultList;
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public Boolean updateRevisedGrade(List<ExamRevisedGrade> examRevisedGrades) {
		// Applies revised grades to plan ranks. The first entry decides the mode for the whole
		// list: with a rule and a grade type the rule computes each revised grade, otherwise the
		// submitted values are used. The list must not be empty.
		Double minGradePoint = 0.0;
		EvaluationPlanRank rank;
		ExamRevisedGrade revisedGrade = examRevisedGrades.get(0);
		// Grades of the submitted grade type, used to find the passing grade point of each rank.
		List<Grade> list = gradeService.findAllByGradeType(revisedGrade.getGradeType());
		if (revisedGrade.getRuleApplicable() != null && !revisedGrade.getRuleApplicable().equalsIgnoreCase("") && revisedGrade.getGradeType() != null && !revisedGrade.getGradeType().equals("")) {
			for (ExamRevisedGrade examRevisedGrade : examRevisedGrades) {
				rank = evaluationPlanRankDAO.findById(examRevisedGrade.getId());
				examRevisedGrade.setGradeList(list);
				examRevisedGrade.setPlanRank(rank);
				// The passing grade point is that of the grade named by the rank's
				// minMarksOrGrade, compared case-insensitively; with no match it is 0.0, so every
				// revised point passes.
				minGradePoint = 0.0;
				for (Grade grade : list) {
					if (grade.getGradeName().equalsIgnoreCase(rank.getMinMarksOrGrade())) {
						minGradePoint = grade.getGradePoint();
					}
				}
				// The rule writes its revised grade, grade point and remark back onto
				// examRevisedGrade.
				revisedGradeCalculationRule.executeRule(examRevisedGrade.getRuleApplicable(), examRevisedGrade, null, null);
				if (examRevisedGrade.getRevisedGrade() != null && !examRevisedGrade.getRevisedGrade().equals("") && examRevisedGrade.getRevisedGradePoint() != null) {
					rank.setRevisedGrade(examRevisedGrade.getRevisedGrade());
					rank.setRevisedGradePoint(examRevisedGrade.getRevisedGradePoint());
					rank.setRemark(examRevisedGrade.getRemark() != null ? examRevisedGrade.getRemark() : "Revised Grade updated");
					// Only a point strictly below the passing point fails: with a passing point of
					// 4.0, a revised 3.5 is FAIL and 4.0 is PASS.
					if (minGradePoint > examRevisedGrade.getRevisedGradePoint()) {
						rank.setRevisedStatus(ExamResultStatusEnum.FAIL.toValue());
					} else {
						rank.setRevisedStatus(ExamResultStatusEnum.PASS.toValue());
					}
					evaluationPlanRankDAO.update(rank);
				} else {
					// When the rule gives no usable result, the original grade and point become
					// the revised ones and get the same pass check.
					rank.setRevisedGrade(rank.getGrade());
					rank.setRevisedGradePoint(rank.getGradePoint());
					rank.setRemark(examRevisedGrade.getRemark());
					if (minGradePoint > rank.getRevisedGradePoint()) {
						rank.setRevisedStatus(ExamResultStatusEnum.FAIL.toValue());
					} else {
						rank.setRevisedStatus(ExamResultStatusEnum.PASS.toValue());
					}
					evaluationPlanRankDAO.update(rank);
				}
			}
		} else {
			// Without a rule, only entries carrying both a revised grade and a point are saved;
			// the other ranks are left untouched.
			for (ExamRevisedGrade examRevisedGrade : examRevisedGrades) {
				rank = evaluationPlanRankDAO.findById(examRevisedGrade.getId());
				if (examRevisedGrade.getRevisedGrade() != null && !examRevisedGrade.getRevisedGrade().equals("") && examRevisedGrade.getRevisedGradePoint() != null) {
					rank.setRevisedGrade(examRevisedGrade.getRevisedGrade());
					rank.setRevisedGradePoint(examRevisedGrade.getRevisedGradePoint());
					rank.setRemark(examRevisedGrade.getRemark());
					minGradePoint = 0.0;
					for (Grade grade : list) {
						if (grade.getGradeName().equalsIgnoreCase(rank.getMinMarksOrGrade())) {
							minGradePoint = grade.getGradePoint();
						}
					}
					if (minGradePoint > examRevisedGrade.getRevisedGradePoint()) {
						rank.setRevisedStatus(ExamResultStatusEnum.FAIL.toValue());
					} else {
						rank.setRevisedStatus(ExamResultStatusEnum.PASS.toValue());
					}
					evaluationPlanRankDAO.update(rank);
				}
			}
		}

		// Returns true whenever it finishes, however many ranks changed.
		return true;
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllRelativeGradeTypeCourses(String name, Long academicTermId, Long courseId, String type, List<Long> courseVariantIds, Long courseVariantId, Long periodId,
			List<Long> academyLocationIds) {
		return evaluationPlanRankDAO.findAllRelativeGradeTypeCourses(name, academicTermId, courseId, courseVariantIds, type, courseVariantId, periodId, academyLocationIds);
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Map<String, Boolean> findRecordToCheckCourseRepetition(Set<Long> admissionIds, Set<Long> courseIds) {
		// For each pair of id and secondId, marks which rows carry a different longValue than the
		// first row seen for that pair.
		Map<String, Boolean> returnMap = new HashMap<>();
		Map<String, Long> whetherCourseRepetition = new HashMap<>();
		List<NameValueModel> nameValueModels = evaluationPlanRankDAO.findRecordToCheckCourseRepetition(admissionIds, courseIds);
		for (NameValueModel nameValueModel : nameValueModels) {
			// Key 'id-secondId-longValue'. Example: rows (1,10,100) then (1,10,200) give
			// '1-10-100' false and '1-10-200' true, because 200 differs from the value 100 first
			// stored for '1-10'.
			returnMap.put(nameValueModel.getId() + "-" + nameValueModel.getSecondId() + "-" + nameValueModel.getLongValue(), false);
			if (!whetherCourseRepetition.containsKey(nameValueModel.getId() + "-" + nameValueModel.getSecondId())) {
				whetherCourseRepetition.put(nameValueModel.getId() + "-" + nameValueModel.getSecondId(), nameValueModel.getLongValue());
			} else {
				if (!(whetherCourseRepetition.get(nameValueModel.getId() + "-" + nameValueModel.getSecondId())).equals(nameValueModel.getLongValue())) {
					returnMap.put(nameValueModel.getId() + "-" + nameValueModel.getSecondId() + "-" + nameValueModel.getLongValue(), true);
				}
			}
		}
		return returnMap;
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Map<String, Long> findCourseRepetitionCount(Long admissionId) {
		// Counts repeats per pair for one admission across all courses, since null is passed for
		// the course ids.
		Map<String, Long> returnMap = new HashMap<>();
		Set<Long> admissionIds = new HashSet<>(1);
		admissionIds.add(admissionId);
		List<NameValueModel> nameValueModels = evaluationPlanRankDAO.findRecordToCheckCourseRepetition(admissionIds, null);
		for (NameValueModel nameValueModel : nameValueModels) {
			// The first row of a pair stores 0; each later one adds 1 and also records the running
			// count under its longValue text. Example: rows (1,10,100), (1,10,200) and (1,10,300)
			// give '1-10' 2, '200' 1 and '300' 2, with no entry for '100'.
			if (!returnMap.containsKey(nameValueModel.getId() + "-" + nameValueModel.getSecondId())) {
				returnMap.put(nameValueModel.getId() + "-" + nameValueModel.getSecondId(), 0l);
			} else {
				returnMap.put(nameValueModel.getId() + "-" + nameValueModel.getSecondId(), returnMap.get(nameValueModel.getId() + "-" + nameValueModel.getSecondId()) + 1L);
				returnMap.put(nameValueModel.getLongValue().toString(), returnMap.get(nameValueModel.getId() + "-" + nameValueModel.getSecondId()));
			}
		}
		return returnMap;
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Map<String, ConsolidatedMarksheetReportModel> findAllConsolidateReportData(Long programId, Long batchId, Long periodId, Long admissionId, List<Long> sectionIds, Long courseId,
			Long courseVariantId) {
		// Keys consolidated rows by 'periodId-admissionId'; rows without a period are dropped, and
		// a later row with the same key replaces an earlier one.
		List<ConsolidatedMarksheetReportModel> periodData = evaluationPeriodRankDAO.findExportConsolidatedReportData(programId, batchId, periodId, admissionId, sectionIds, courseId, courseVariantId);
		Map<String, ConsolidatedMarksheetReportModel> periodDataMap = new HashMap<>();
		for (ConsolidatedMarksheetReportModel periodRecords : periodData) {
			if (periodRecords.getPeriodId() != null) {
				periodDataMap.put(periodRecords.getPeriodId() + "-" + periodRecords.getAdmissionId(), periodRecords);
			}
		}
		return periodDataMap;
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public String updateZScoreRevisedGrade(List<ExamRevisedGrade> examRevisedGrades) {
		// Applies z-score based revised grades. Entries with a revised grade point above 0.0 take
		// part in the statistics and get rule-computed grades; the others keep their submitted
		// revised grade. Every entry needs a non-null revised grade point, and the first entry
		// supplies course, plan, variant ids, rule and grade type for all of them.
		EvaluationPlanRank rank;
		ExamRevisedGrade revisedGrade = examRevisedGrades.get(0);
		Map<Long, ExamRevisedGrade> basicDetails = new HashMap<>();
		Map<String, EvaluationPlanLevelTwoRank> subTypeLevelData = new HashMap<>();
		Map<String, EvaluationPlanLevelTwoRank> subTypeLevelSessionalData = new HashMap<>();
		List<EvaluationPlanLevelTwoRank> levelTwoSessionalData = new ArrayList<>();
		Long total = 0l;
		Double sum = 0.0, mean = 0.0, standardDeviation = 0.0, zScore = 0.0, sumOfMarks = 0d, standardDeviationVariation = 0.0;

		List<Long> courseVariantIds = new ArrayList<>();
		// The variant ids come as one string on the first entry and are parsed by
		// DAOUtil.toLongArray; a blank string leaves the list empty.
		if (examRevisedGrades.get(0).getCourseVariantIds() != null && !examRevisedGrades.get(0).getCourseVariantIds().trim().equalsIgnoreCase("")) {
			courseVariantIds = Arrays.asList(DAOUtil.toLongArray(examRevisedGrades.get(0).getCourseVariantIds()));
		}

		Double failedGradePoint = 0.0;
		// Keyed by admission, so two entries for one admission count once in the id set, and the
		// later entry is stored.
		for (ExamRevisedGrade examRevisedGradeModel : examRevisedGrades) {
			if (examRevisedGradeModel.getRevisedGradePoint() > failedGradePoint) {
				basicDetails.put(examRevisedGradeModel.getAdmissionId(), examRevisedGradeModel);
			}
		}
		// Sub-type marks for the passing admissions; with the Z_SCORE_CALCULATION_20_30_50 rule, a
		// second call with the flag true also loads sessional marks.
		List<EvaluationPlanLevelTwoRank> levelTwoData = evaluationPlanLevelTwoRankDAO.findZscoreCalculationData(basicDetails.keySet(), examRevisedGrades.get(0).getCourseId(),
				examRevisedGrades.get(0).getEvaluationPlanId(), courseVariantIds, false);
		if (revisedGrade.getRuleApplicable() != null && (!revisedGrade.getRuleApplicable().isEmpty()) && (revisedGrade.getRuleApplicable().equals("Z_SCORE_CALCULATION_20_30_50"))) {
			levelTwoSessionalData = evaluationPlanLevelTwoRankDAO.findZscoreCalculationData(basicDetails.keySet(), examRevisedGrades.get(0).getCourseId(), examRevisedGrades.get(0).getEvaluationPlanId(),
					courseVariantIds, true);
		}
		// Find total,sum,mean
		List<Map> values = evaluationPlanRankDAO.findCountSumMinMax(basicDetails.keySet(), examRevisedGrades.get(0).getCourseId(), examRevisedGrades.get(0).getEvaluationPlanId(), null, courseVariantIds);
		// find standardDeviationVariation,standardDeviation
		double[] marksArray = new double[examRevisedGrades.size()];
		int i = 0;
		Double mark = null;
		for (EvaluationPlanLevelTwoRank subTypeLevelModel : levelTwoData) {
			// Key 'admissionId-courseVariantId-periodId', the same shape built from each entry
			// when the marks are attached.
			subTypeLevelData.put(subTypeLevelModel.getAdmission().getId() + "-" + subTypeLevelModel.getCourseVariant().getId() + "-" + subTypeLevelModel.getPeriod().getId(), subTypeLevelModel);
		}
		if (revisedGrade.getRuleApplicable() != null && (!revisedGrade.getRuleApplicable().isEmpty()) && (revisedGrade.getRuleApplicable().equals("Z_SCORE_CALCULATION_20_30_50"))) {
			for (EvaluationPlanLevelTwoRank subTypeLevelSessionalModel : levelTwoSessionalData) {
				subTypeLevelSessionalData.put(subTypeLevelSessionalModel.getAdmission().getId() + "-" + subTypeLevelSessionalModel.getCourseVariant().getId() + "-" + subTypeLevelSessionalModel.getPeriod().getId(), subTypeLevelSessionalModel);
			}
		}
		// The mean is the DAO sum over the DAO count; with several maps the last one wins, and
		// with none the count stays 0 and the mean 0.0.
		for (Map map : values) {
			total = (Long) map.get("total");
			sum = (Double) map.get("sum");
			mean = sum / total;
			mean = (mean * 100.0) / 100.0;
		}
		
		// Deviations use each passing entry's effective marks rounded to zero decimal places with
		// RoundingModeEnum.UP.
		for (ExamRevisedGrade result : examRevisedGrades) {
			mark = null;
			if (result.getEffectiveMarks() != null && (result.getRevisedGradePoint() > failedGradePoint)) {
				marksArray[i] = Double.parseDouble(MathUtil.getRoundModeByCriteria(0, result.getEffectiveMarks(), RoundingModeEnum.UP));
				mark = Double.parseDouble(MathUtil.getRoundModeByCriteria(0, result.getEffectiveMarks(), RoundingModeEnum.UP)) - mean;
				sumOfMarks = sumOfMarks + (mark * mark);
				i++;
			}
		}
		// Population standard deviation over the DAO count. Example: marks 60, 70 and 80 with
		// count 3 and sum 210 give mean 70, squared deviations 100, 0 and 100, variance 200/3 or
		// about 66.67, and deviation about 8.165; a zero count gives NaN or infinity.
		standardDeviationVariation = sumOfMarks / total;
		standardDeviation = Math.sqrt(standardDeviationVariation);
		standardDeviation = (standardDeviation * 100.0) / 100.0;
		// Keys 1, 2 and 3 hold the mean, the standard deviation and the count for the z-score
		// below.
		Map<Integer, Double> marksDistributionmap = new HashMap<>();
		marksDistributionmap.put(1, mean);
		marksDistributionmap.put(2, standardDeviation);
		marksDistributionmap.put(3, total.doubleValue());

		// Nothing is saved unless the first entry names both a rule and a grade type; the method
		// still reports SUCCESS.
		if (revisedGrade.getRuleApplicable() != null && !revisedGrade.getRuleApplicable().equalsIgnoreCase("") && revisedGrade.getGradeType() != null && !revisedGrade.getGradeType().equals("")) {
			for (ExamRevisedGrade examRevisedGrade : examRevisedGrades) {
				if (examRevisedGrade.getRevisedGradePoint() > failedGradePoint) {
					if (subTypeLevelData != null && !subTypeLevelData.isEmpty()) {
						// When sub-type data exists, every passing entry must have a row under its
						// key; otherwise get returns null and the call throws.
						examRevisedGrade.setSubTypeEffectiveMarks(subTypeLevelData.get(examRevisedGrade.getAdmissionId() + "-" + examRevisedGrade.getCourseVariantId() + "-" + examRevisedGrade.getPeriodId()).getEffectiveMarks());
					}
					if (subTypeLevelSessionalData != null && !subTypeLevelSessionalData.isEmpty()) {
						examRevisedGrade.setSubTypeSessionalEffectiveMarks(subTypeLevelSessionalData.get(examRevisedGrade.getAdmissionId() + "-" + examRevisedGrade.getCourseVariantId() + "-" + examRevisedGrade.getPeriodId()).getEffectiveMarks());
					}
					if (marksDistributionmap != null && !marksDistributionmap.isEmpty() && levelTwoData != null && !levelTwoData.isEmpty()) {
						// z-score example: with mean 70 and deviation 8.165, a mark of 80 gives
						// (80 - 70) / 8.165, about 1.22; the rule then sets the revised grade on
						// the loaded rank before it is saved.
						zScore = (Double.parseDouble(MathUtil.getRoundModeByCriteria(0, examRevisedGrade.getEffectiveMarks(), RoundingModeEnum.UP)) - marksDistributionmap.get(1))
								/ marksDistributionmap.get(2);
						rank = evaluationPlanRankDAO.findById(examRevisedGrade.getId());
						revisedGradeCalculationRule.executeRule(examRevisedGrade.getRuleApplicable(), examRevisedGrade, zScore, rank);
						evaluationPlanRankDAO.update(rank);
					} else {
						// Returns at the first passing entry when no sub-type data exists; ranks
						// already updated in this call stay in the transaction, since this is a
						// normal return and not an exception.
						return "NOT_CONFIGURED";
					}
				} else {
					// Entries at or below 0.0 keep the submitted revised grade and point.
					rank = evaluationPlanRankDAO.findById(examRevisedGrade.getId());
					rank.setRevisedGrade(examRevisedGrade.getRevisedGrade());
					rank.setRevisedGradePoint(examRevisedGrade.getRevisedGradePoint());
					evaluationPlanRankDAO.update(rank);
				}
			}
		}

		return "SUCCESS";
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<StudentAverageCourseListModel> findCourseDetailByAdmissionId(Long admissionId, List<Long> evaluationPlanIds, Long periodId, Set<Long> admissionIds, String levelValue) {
		return evaluationPlanRankDAO.findCourseDetailByAdmissionId(admissionId, evaluationPlanIds, periodId, admissionIds, levelValue);
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSExaminationResultAddUpdate> findGradesByMarksRange(DataListCriteria dataListCriteria, Long evaluationPlanId, Long courseId, Long courseVariantId, Long periodId, List<Long> courseVariantIds,
			Long academicTermId, Double markRangeFrom, Double markRangeTo) {
		// The passing grade point falls back to 0.0, so it is never null in the loop, and only a
		// row's own grade point decides whether the row is kept.
		Double failedGradePoint = evaluationPlanRankDAO.minimumPassingGrade(evaluationPlanId, null, courseVariantIds);
		if (failedGradePoint == null) {
			failedGradePoint = 0.0;
		}
		List<WSExaminationResultAddUpdate> returnList = new ArrayList<>();
		List<WSExaminationResultAddUpdate> studentList = evaluationPlanRankDAO.findGradesByMarksRange(dataListCriteria, evaluationPlanId, courseId, courseVariantId, periodId, courseVariantIds, academicTermId,
				markRangeFrom, markRangeTo);
		for (WSExaminationResultAddUpdate planLevelModel : studentList) {
			if ((planLevelModel.getGradePoint() != null && failedGradePoint != null)) {
				returnList.add(planLevelModel);
			}
		}
		return returnList;
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllExamPrograms(List<Long> academyLocationIds, Long intakeYearId, String name, Long academicTermId, Long admissionId) {
		return evaluationPlanRankDAO.findAllExamPrograms(academyLocationIds, intakeYearId, name, academicTermId, admissionId);
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllExamBatches(List<Long> academyLocationIds, Long intakeYearId, String name, Long academicTermId, Long admissionId, Long programId) {
		return evaluationPlanRankDAO.findAllExamBatches(academyLocationIds, intakeYearId, name, academicTermId, admissionId, programId);
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllExamPeriods(List<Long> academyLocationIds, Long intakeYearId, String name, Long academicTermId, Long admissionId, Long programId, Long batchId, Long periodId) {
		return evaluationPlanRankDAO.findAllExamPeriods(academyLocationIds, intakeYearId, name, academicTermId, admissionId, programId, batchId, periodId);
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<EvaluationPlanRank> findAllRelativeGradeTypeDataByBatchIds(Long academicTermId, Long courseId, Set<Long> courseVariantIds, Long courseVariantId, Set<Long> periodIds, Set<Long> batchIds) {
		return evaluationPlanRankDAO.findAllRelativeGradeTypeDataByBatchIds(academicTermId, courseId, courseVariantIds, courseVariantId, periodIds, batchIds);
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<StudentAcadmicHistoryModel> findAllStudentAcademicHistoryForMarkType(Long admissionId, Long studentPersonId, DataListCriteria dataListCriteria, Long studentId) {
		// Same processing as findAllStudentAcademicHistory, applied to the mark-type history rows.
		List<StudentAcadmicHistoryModel> records = evaluationPeriodRankDAO.findAllStudentAcademicHistoryForMarkType(admissionId, studentPersonId, dataListCriteria, studentId);
		List<StudentAcadmicHistoryModel> resultStatus = null;
		Double percentage = 0.0D;
		for (StudentAcadmicHistoryModel studentAcademicHistory : records) {
			String status = "Fail in ";
			percentage = studentAcademicHistory.getObtainedMarks() / studentAcademicHistory.getMarksObtainedFrom();
			studentAcademicHistory.setPercentage(DAOUtil.getTwoPlaceDecimalValue(percentage * 100));
			studentAcademicHistory.setView(studentAcademicHistory.getPeriodName());
			if ("FAIL".equalsIgnoreCase(studentAcademicHistory.getStatus())) {
				resultStatus = studntCourseEnrollmentDAO.findAllStudentAcademicResultStatus(admissionId, studentAcademicHistory.getPeriodId(), studentId);
				for (StudentAcadmicHistoryModel resultStatusModel : resultStatus) {
					status += resultStatusModel.getCourseCode() + ",";
					studentAcademicHistory.setStatus(status);
				}
			} else {
				studentAcademicHistory.setStatus("Pass");
			}
			studentAcademicHistory.setObtMarks(MathUtil.getRoundModeByCriteria(2, studentAcademicHistory.getObtainedMarks(), RoundingModeEnum.HALF_UP));
			studentAcademicHistory.setTotalMarks(MathUtil.getRoundModeByCriteria(2, studentAcademicHistory.getMarksObtainedFrom(), RoundingModeEnum.HALF_UP));
			Map<String, Object> resultPublishDeclareDateMap = marksheetJobSubLevelDAO.findRecentPublishDateByPeriodId(studentAcademicHistory.getPeriodId());
			studentAcademicHistory.setResultDeclarationDate((Date)resultPublishDeclareDateMap.get("examResultDate"));
			studentAcademicHistory.setPublishDate((Date)resultPublishDeclareDateMap.get("publishDate"));

		}
		return records;
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Map<Long, NameValueModel> findAccumulatedCGPAByPeriodIds(Long batchId, List<Long> admissionIds) {
		// Sums floatValue per longValue key. Example: rows (7, 3.2) then (7, 3.5) leave the second
		// row stored with 6.7; a later row with a null value is skipped, and the stored object is
		// the latest row added.
		Map<Long, NameValueModel> periodDataMap = new HashMap<>();
		List<NameValueModel> periodDataList = evaluationPeriodRankDAO.findAccumulatedCGPAByPeriodIds(batchId, admissionIds);
		for (NameValueModel data : periodDataList) {
			if (periodDataMap.containsKey(data.getLongValue())) {
				if (data.getFloatValue() != null) {
					data.setFloatValue(data.getFloatValue() + periodDataMap.get(data.getLongValue()).getFloatValue());
					periodDataMap.put(data.getLongValue(), data);
				}
			} else {
				periodDataMap.put(data.getLongValue(), data);
			}
		}
		return periodDataMap;
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<ExaminationResultReportGridModel> getExaminationResultReportGrid(Long programId, Long batchId, Long periodId, Long admissionId, Boolean status, Long courseId, Long courseVariantId,
			DataListCriteria dataListCriteria) {
		// Adds a converted grade to each result row: the row's grade is found by name in the list
		// from findGradesForVietnam, and the grade with the identical range in the list from
		// findGradesForGermen supplies the converted name.
		List<Grade> gradesForGerman = gradeDAO.findGradesForGermen();
		List<Grade> gradesForVietnam = gradeDAO.findGradesForVietnam();
		List<ExaminationResultReportGridModel> list = evaluationPlanRankDAO.getExaminationResultReportGrid(programId, batchId, periodId, admissionId, status, courseId, courseVariantId,
				dataListCriteria);
		list.forEach((model) -> {
			Grade vietnamGradeObtained = getVietnamGradeObtained(gradesForVietnam, model);
			if (vietnamGradeObtained != null)
				model.setGermanGradeScale(getConvertedGermenGrade(gradesForGerman, vietnamGradeObtained));
		});
		return list;
	}

	// Ranges match as text 'from_to', so both bounds must render identically, for example 8.5 and
	// 10.0 as '8.5_10.0'; the first match wins and no match gives null.
	private String getConvertedGermenGrade(List<Grade> gradesForGerman, Grade vietnamGradeObtained) {
		for (Grade germenGrade : gradesForGerman) {
			if ((germenGrade.getGradeRangeFrom() + "_" + germenGrade.getGradeRangeTo())
					.equals(vietnamGradeObtained.getGradeRangeFrom() + "_" + vietnamGradeObtained.getGradeRangeTo())) {
				return germenGrade.getGradeName();
			}
		}

		return null;
	}

	// Exact, case-sensitive name match; the first grade wins, and a null result leaves the row's
	// converted grade unset.
	private Grade getVietnamGradeObtained(List<Grade> gradesForVietnam, ExaminationResultReportGridModel model) {
		for (Grade vietnamGrade : gradesForVietnam) {
			if (vietnamGrade.getGradeName().equals(model.getGradeObtained())) {
				return vietnamGrade;
			}
		}
		return null;
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Map<Long, List<NameValueModel>> findResultByPeriodId(Long periodId, Long admissionId, Section section) {
		// Returns a period's results grouped by secondId. For one progression rule code, when the
		// section's period is seventh in sequence, the results of the batch's sixth period are
		// appended before grouping.
		Integer periodSequence = section.getPeriod().getProgramPeriodSeq();
		// Previous sequence number, for example 7 becomes 6; only a value of 6 triggers the extra
		// lookup.
		periodSequence = periodSequence - 1;
		 Long prevBatchId = section.getPeriod().getBatch().getId(); 
		List<NameValueModel> list= evaluationPlanRankDAO.findResultByPeriodId(periodId, admissionId, section);
		// The section's period and its rule must be non-null.
		if (periodSequence > 0 && section.getPeriod().getDroolId().getDroolCode().equalsIgnoreCase("SOMMET_PROGRESSION_RULE_FOR_LOS_7") && periodSequence == 6) {
			ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchPeriodConfigurationDAO.findByBatchSequence(prevBatchId, periodSequence);
			List<NameValueModel> lists = evaluationPlanRankDAO.findResultByPeriodId(programBatchPeriodConfiguration.getId(), admissionId, section);
			list.addAll(lists);
		}
		// groupingBy rejects a null key, so every row needs a secondId.
		return list.stream().collect(Collectors.groupingBy(NameValueModel::getSecondId));
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Map<Long, Boolean> findResultByBatchId(Long batchId, List<Long> admissionIds) {
		// Flags admissions whose earned credits fall short of a course group's minimum; only short
		// admissions appear, each with FALSE, and admissions that meet every group are absent.
		List<NameValueModel> list=evaluationPlanRankDAO.findResultByBatchId(batchId, admissionIds);
		Map<Long, List<NameValueModel>> map = new HashMap<>();
		Map<Long, Map<String,Float>> mapWithAdmissionCourseVarientIds=new HashMap<>();
		Map<Long ,Map<Long,Float>> retunMap=new HashMap<>();
		// Rows grouped by secondId, one entry per admission key.
		map=list.stream().collect(Collectors.groupingBy(NameValueModel::getSecondId));
		for (Entry<Long, List<NameValueModel>> inner : map.entrySet()) {
			List<NameValueModel> inList=inner.getValue();
			// Per key, credits keyed by periodYearId; two rows with the same periodYearId make
			// toMap throw IllegalStateException.
			retunMap.put(inner.getKey(), inList.stream().collect(Collectors.toMap(NameValueModel::getPeriodYearId,NameValueModel::getObtainCredit)));
			Map<String,Float> mapWithCourseAndcourseVarientIds=new HashMap<>();
			for (NameValueModel nameValueModel : inList) {
				// The credits are also kept under 'id_periodYearId', so a group can match a row by
				// its id prefix.
				mapWithCourseAndcourseVarientIds.put(nameValueModel.getId()+"_"+nameValueModel.getPeriodYearId(), nameValueModel.getObtainCredit());
			}
			mapWithAdmissionCourseVarientIds.put(inner.getKey(), mapWithCourseAndcourseVarientIds);
		}
		List<WSNameValueModel> listGroup=courseGroupsDAO.findCourseGroupByBatchId(batchId);
		Map<Long, List<WSNameValueModel>> courseGroupMap = new HashMap<>();
		Map<Long, Map<Long,List<WSNameValueModel>>> returnCgMap=new HashMap<>();
		// Course group rows grouped by group id, then by course id.
		courseGroupMap = listGroup.stream().collect(Collectors.groupingBy(WSNameValueModel::getId));
		for(Entry<Long, List<WSNameValueModel>> innerMap : courseGroupMap.entrySet()) {
			List<WSNameValueModel> cglist = innerMap.getValue();
			returnCgMap.put(innerMap.getKey(), cglist.stream().collect(Collectors.groupingBy(WSNameValueModel::getCourseId)));
		}
		Map<Long,Map<Long, List<WSNameValueModel>>> returnCgMap1=new HashMap<>();
		Map<Long, List<WSNameValueModel>> courseGroupMap1 = new HashMap<>();
		// Rows that have a periodYearId form a second grouping by group id, then by periodYearId,
		// and are checked for the same group below.
		List<WSNameValueModel> collectChild=listGroup.stream().filter(Child ->Child.getPeriodYearId()!=null).collect(Collectors.toList());
		courseGroupMap1 = collectChild.stream().collect(Collectors.groupingBy(WSNameValueModel::getId));
		for(Entry<Long, List<WSNameValueModel>> innerMap : courseGroupMap1.entrySet()) {
			List<WSNameValueModel> cglist = innerMap.getValue();
			returnCgMap1.put(innerMap.getKey(), cglist.stream().collect(Collectors.groupingBy(WSNameValueModel::getPeriodYearId)));
		}
		Map<Long,Boolean> eligibleMap=new HashMap<>();
		for (Entry<Long, Map<Long, Float>> innerAdm : retunMap.entrySet()) {
			Map<Long, Float> courseMap = innerAdm.getValue();
			Map<String,Float> optedCourseIds=mapWithAdmissionCourseVarientIds.get(innerAdm.getKey());
			for (Entry<Long, Map<Long, List<WSNameValueModel>>> innerCG : returnCgMap.entrySet()) {
				// The totals restart for each pair of admission and group.
				Float minCreditCG = 0.0f;
				Float obtainedCredit = 0.0f;
				Map<Long, List<WSNameValueModel>> cgCourseMap = innerCG.getValue();
				for(Entry<Long, List<WSNameValueModel>> innerMap : cgCourseMap.entrySet()) {
					List<WSNameValueModel> cgCourse = innerMap.getValue();
					if (cgCourse != null && !cgCourse.isEmpty()) {
						WSNameValueModel model = cgCourse.get(0);
						// The minimum credits come from the first row of whichever entry is
						// visited last, in HashMap order.
						minCreditCG = model.getMinCredits();
					}
					

					// An entry counts its credit when the periodYearId map has its key; otherwise
					// every 'id_periodYearId' credit whose id equals the key is added.
					if (courseMap.containsKey(innerMap.getKey())) {
						obtainedCredit += courseMap.get(innerMap.getKey());
					} else if (optedCourseIds != null && !optedCourseIds.isEmpty()) {
						for(Entry<String, Float> optedCourseId : optedCourseIds.entrySet()) {
							String courseKey=optedCourseId.getKey();
							String[] array=courseKey.split("_");
							if(array.length>1 && Long.valueOf(array[0]).equals(innerMap.getKey())) {
								obtainedCredit += (optedCourseId.getValue());
							}
						}
						
					}
				}
				
				// Only the child grouping of the same group id adds to the total and can replace
				// the minimum.
				for (Entry<Long, Map<Long, List<WSNameValueModel>>> innerCGChiled : returnCgMap1.entrySet()) {
				if(!innerCGChiled.getKey().equals(innerCG.getKey())) {
					continue;
				}
					Map<Long, List<WSNameValueModel>> cgCourseMapChiled = innerCGChiled.getValue();
					for (Entry<Long, List<WSNameValueModel>> innerMap : cgCourseMapChiled.entrySet()) {
					//minCreditCG
						List<WSNameValueModel> cgCourse = innerMap.getValue();
						if (cgCourse != null && !cgCourse.isEmpty()) {
							WSNameValueModel model = cgCourse.get(0);
							minCreditCG = model.getMinCredits();
						}
						
//earned credit	
					if (courseMap.containsKey(innerMap.getKey())) {
						obtainedCredit += courseMap.get(innerMap.getKey());
					} else {
							if (optedCourseIds != null && !optedCourseIds.isEmpty()  ) {
								for(Entry<String, Float> optedCourseId : optedCourseIds.entrySet()) {
									String courseKey=optedCourseId.getKey();
									String[] array=courseKey.split("_");
									if(array.length>1 && Long.valueOf(array[0]).equals(innerMap.getKey())) {
										obtainedCredit += (optedCourseId.getValue());
									}
								}
							}
						}
					}
				}
				// Example with no period-year rows for the group: minimum 6.0 and opted credits
				// '10_3' 4.0 and '11_4' 3.0 for group courses 10 and 11 give 7.0, so no flag; with
				// only '10_3' the total of 4.0 falls short and the admission maps to FALSE.
				if(obtainedCredit < minCreditCG) {
					eligibleMap.put(innerAdm.getKey(), Boolean.FALSE);
				}
			}
		}
		return eligibleMap;
	}

	@Override
	public Map<String, Boolean> findAllFailStudentForIndus(Set<Long> admissionIds, Set<Long> courseVarients, Long periodId,
                                                           Integer periodSequence) {
	    // Builds two kinds of keys from result rows: the id alone is true if any row for it
	    // failed, and 'id-secondId' holds the fail flag of that pair's last row.
	    List<NameValueModel> list=evaluationPlanRankDAO.findAllFailStudentForIndus(admissionIds, courseVarients, periodId, periodSequence);
		Map<String, Boolean> studentFailedMap = new HashMap<>();
        for(NameValueModel model : list) {
        	// A stored false may still turn true, but once true it never reverts. Example: rows
        	// (5,A,PASS), (5,B,FAIL) and (5,C,PASS) give '5' true, '5-A' false, '5-B' true and
        	// '5-C' false.
        	if(studentFailedMap.containsKey(String.valueOf(model.getId())) && Boolean.FALSE.equals(studentFailedMap.get(String.valueOf(model.getId())))) {
        		studentFailedMap.put(String.valueOf(model.getId()), ExamResultStatusEnum.FAIL.getCodeName().equalsIgnoreCase(model.getValue()));
        	}else if (!studentFailedMap.containsKey(String.valueOf(model.getId()))){
        		studentFailedMap.put(String.valueOf(model.getId()), ExamResultStatusEnum.FAIL.getCodeName().equalsIgnoreCase(model.getValue()));
        	}
        	// FAIL is recognised by comparing the row value case-insensitively with the FAIL code
        	// name.
        	studentFailedMap.put(model.getId()+"-"+model.getSecondId(), ExamResultStatusEnum.FAIL.getCodeName().equalsIgnoreCase(model.getValue()));
        }
        return studentFailedMap;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public int findDataByProgIdAndStudentId(Long programId, Long studentId, Set<Long> courseIds, List<String> passStatus, Long batchId) {
		return evaluationPlanRankDAO.findDataByProgIdAndStudentId(programId, studentId, courseIds, passStatus, batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseStatusModel> findCoursesWithSameProgramAndCourseCode(ExamGraduationCertificateModel model, String courseCode, List<AdmissionInactiveReason> inactiveReasonCodes) {
		return evaluationPlanRankDAO.findCoursesWithSameProgramAndCourseCode(model, courseCode, inactiveReasonCodes);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public int findDataByProgIdAndStudentId(Long programId, Long studentId, List<NameValueModel> courses, List<String> passStatus, Long batchId) {
		// Course ids come from each course's longValue, and the pass codes come from
		// ExamBuzzConstant.buzzPassCode, copied into a new list, in place of the passStatus
		// argument.
		Set<Long> courseIds = courses.stream().map(NameValueModel::getLongValue).collect(Collectors.toSet());
		List<String> buzzPassStatus=	new ArrayList<>(ExamBuzzConstant.buzzPassCode);
		return evaluationPlanRankDAO.findDataByProgIdAndStudentId(programId, studentId, courseIds, buzzPassStatus, batchId);
	}

	/** {@inheritDoc} */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSCourseWiseExamResult> findCourseWiseExamResultList(String type, String evaluationStage, Long programId, Long batchId, Long periodId, Long admissionId, Boolean status, Long courseId, Long courseVariantId, Boolean userStatus, DataListCriteria dataListCriteria) {
		// Fills the offered and achieved credits for each row.
		List<WSCourseWiseExamResult> evaluationPlanRanks= evaluationPlanRankDAO.findCourseWiseExamResultList(type,evaluationStage,programId, batchId,periodId, admissionId,status, courseId,courseVariantId, userStatus, dataListCriteria);
		if(evaluationPlanRanks!=null && !evaluationPlanRanks.isEmpty()) {
			evaluationPlanRanks.forEach(record -> {
				String examStatus=record.getStatus();
				Float parentOfferedEcts=record.getParentOfferedEcts();
				// Offered credits prefer the parent's value, then the row's own, then 0.0;
				// achieved equals offered only for PASS, compared case-insensitively. Example:
				// parent null and own 5 give offered 5.0, with achieved 5.0 when passed and 0.0
				// otherwise.
				Float offeredEcts= (parentOfferedEcts!=null)? parentOfferedEcts:((record.getOfferedEcts()!=null)? record.getOfferedEcts().floatValue() :0.0f);
				Float achievedEcts=(examStatus != null && examStatus.equalsIgnoreCase("PASS"))? offeredEcts : 0.0f;
				record.setOfferedEcts(offeredEcts);
				record.setAchievedEctsCredit(achievedEcts);
			});
		}
		return evaluationPlanRanks;
	}

	@Override
	public Map<Long, NameValueModel> getCPAofStudents(Long batchId, Long periodId, List<Long> admissionIds) {
		// Maps each row by longValue; a later row with the same key replaces the earlier one.
		Map<Long, NameValueModel> CPAMap=new HashMap<>();
		List<NameValueModel> list = evaluationPeriodRankDAO.getCPAofStudents(batchId,periodId,admissionIds);
		if(list!=null && !list.isEmpty()) {
			list.stream().forEach(student -> CPAMap.put(student.getLongValue(), student));
		}
		return CPAMap;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPlanRankCourseModel> findAllCurrentCourseData(Long admissionId ,Long studentId ,Long periodId) {
		// Current-period courses of one admission, with moderation data, a repeat flag, a display
		// name and the resit status merged in.
		List<EvaluationPlanRankCourseModel> gridData = evaluationPlanRankDAO.findAllCurrentCourseData(admissionId,studentId,periodId);
		List<Long> courseVariantIds = gridData.stream().map(model -> model.getCourseVariantId()).collect(Collectors.toList());
		List<ProgressionPanelCourseModeration> moderationData = progressionPanelModerationDAO.findByadmissionIdandCourseVariantId(admissionId, courseVariantIds);
		// The first moderation row with the same admission and variant supplies the moderate
		// value, its id and the done flag; rows without a match keep their defaults.
		gridData.forEach(gridModel ->{
			moderationData.stream()
			.filter(moderation -> moderation.getAdmission().getId().equals(gridModel.getAdmissionId()) && moderation.getCourseVariant().getId().equals(gridModel.getCourseVariantId()))
			.findFirst()
			.ifPresent(moderation ->{
				gridModel.setModerate(moderation.getModerate());
				gridModel.setModerateId(moderation.getId());
				gridModel.setModerationDone(moderation.getModerationDone());
			});
			// The enroll status must be non-null: 'Repeat' in any case becomes 'Y', and everything
			// else becomes null.
			if(gridModel.getEnrollCourseStatus().equalsIgnoreCase("Repeat")) {
				gridModel.setEnrollCourseStatus("Y");
			}else {
				gridModel.setEnrollCourseStatus(null);
			}
			// Display name example: code 'MA101' and name 'Calculus' give 'MA101 / Calculus'.
			gridModel.setCourseName(gridModel.getCourseCode() + " / " + gridModel.getCourseName());
			});
		
		gridData.forEach(model -> 
		{
			if(model != null && model.getAdmissionId() != null && model.getCourseVariantId() != null ) {
				// One query per row with both ids set, to learn whether the course is mapped for a
				// resit.
				boolean isMappedInATKT = examinationResultExtendedDAO.findWhetherCourseMappedInATKT(model.getAdmissionId(), model.getCourseVariantId());
				model.setResitStatus(isMappedInATKT);
			}
		});
		
		return gridData;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public void updateCourseTransferCreditStatus(List<WSCourseForCourseRegistration> coursesForRegistartions, Long programId, Long batchId, List<Long> periodIds, Long studentId, Long admissionId , Long sectionId) {
	    // Sets transfer-credit statuses on the registration models in place, and only when the
	    // batch allows transfer credit from the student portal; otherwise the models are left as
	    // they are.
	    LOGGER.info("TransferCredit Start StudentId :: {}", studentId);
	    NameValueModel transferCreditFromStudentPortal = batchDAO.isTransferCreditFromStudentPortalId(batchId);
	    
	    if (transferCreditFromStudentPortal != null && transferCreditFromStudentPortal.getCheck() != null && transferCreditFromStudentPortal.getCheck()) {

	        List<BatchResultStatus> batchResultStatusList = batchDAO.getBatchResultStatus(batchId);
	        // activeStatus turns on the equivalent-course fallback; it is unboxed when passed to
	        // processCourseStatus, so it must be non-null when jobs run.
	        Boolean isEquiCheck = transferCreditFromStudentPortal.getActiveStatus();
	        // Result status codes configured for the batch, passed on to the result and
	        // equivalence lookups.
	        List<String> resultList = batchResultStatusList.stream().map(item -> item.getResultStatus().getCode()).collect(Collectors.toList());
	        // The IC and EC status codes used to find courses whose credit was already given.
	        List<String> resultListForICEC = Arrays.asList("IC","EC");

	        List<Long> courseIdList = coursesForRegistartions.stream().map(WSCourseForCourseRegistration::getCourseId).collect(Collectors.toList());
	        List<Long> eligibleTransferCreditCoursesIdList = courseDAO.getEligibleTransferCreditCourses(courseIdList);
	        List<Long> transferCreditInProgressStatusCoursesIdList = onlineCourseEnrollmentService.findForTransferCreditInProgressStatus(admissionId, periodIds);

	        LOGGER.info("coursesForRegistartions Loop Start");
	        // The call with false fills the skip list checked before jobs are submitted; the call
	        // with true fills the list that yields CREDIT_TRANSFERRED.
	        List<Long> otherProgramIcEcCourseIds = evaluationPlanRankDAO.getIcEcCourseIdForPrograms(resultListForICEC , studentId, courseIdList, programId, false);
	        List<Long> currentProgramIcEcCourseIds = evaluationPlanRankDAO.getIcEcCourseIdForPrograms(resultListForICEC , studentId, courseIdList, programId, true);
	        
	        LOGGER.info("otherProgramIcEcCourseIds {}" , otherProgramIcEcCourseIds);
	        LOGGER.info("currentProgramIcEcCourseIds {}" , currentProgramIcEcCourseIds);
	        // Plan rank hits keyed by the course id held in longValue; with duplicates the later
	        // one wins.
	        List<NameValueModel> planModelList = checkForResultStatus(resultList, studentId, courseIdList, periodIds);
	        Map<Long , NameValueModel> planModelMap = planModelList.stream().collect(Collectors.toMap(
	                NameValueModel::getLongValue,
	                model -> model,
	                (oldValue, newValue) -> newValue 
	            ));
	        
	        List<Future<?>> futureObject = new ArrayList<>();
	        ExecutorService executor = ThreadPool.getExecutor();
	        // counter starts at the number of courses and drops by one for each submitted job.
	        int counter = coursesForRegistartions.size();
	        for (WSCourseForCourseRegistration model : coursesForRegistartions) {
	            // A job is submitted only for courses eligible for transfer credit and absent from
	            // the skip list; the other courses keep their status.
	            if(eligibleTransferCreditCoursesIdList.contains(model.getCourseId()) && !otherProgramIcEcCourseIds.contains(model.getCourseId())) {
	            	
	                Runnable newJob = new ThreadJob(counter--) {
	                    @Override
	                    public void run() {
	                        try {
	                        	// Each job changes only its own model and reads the shared lists
	                        	// and map, none of which are written after submission.
	                        	processCourseStatus(model, resultList, isEquiCheck, programId, periodIds, studentId, admissionId,  sectionId, currentProgramIcEcCourseIds, planModelMap, transferCreditInProgressStatusCoursesIdList);
	                        } catch (Exception e) {
	                            e.printStackTrace();
	                            throw new RuntimeException(e);
	                        }
	                    }
	                };
	                futureObject.add(executor.submit(newJob));
	            	
	            }
	        }
	        

	        // Blocks until every submitted job finishes, so all models are updated before the
	        // method returns. Exceptions thrown inside a job are printed and rethrown by run(),
	        // and the first one is rethrown here once every job has finished.
	        RuntimeException jobFailure = null;
	        boolean interrupted = false;
	        for (Future<?> future : futureObject) {
	            boolean finished = false;
	            while (!finished) {
	                try {
	                    future.get();
	                    finished = true;
	                } catch (InterruptedException e) {
	                    // The interrupt is remembered and the flag is set again once all waits
	                    // are over.
	                    interrupted = true;
	                } catch (ExecutionException e) {
	                    LOGGER.info("Error in futureObject: {}", e.getMessage());
	                    e.printStackTrace();
	                    if (jobFailure == null) {
	                        jobFailure = new RuntimeException(e.getCause());
	                    }
	                    finished = true;
	                }
	            }
	        }
	        // Shutdown comes after every future has been waited on; if the executor is still busy
	        // after 10 seconds, shutdownNow drops the queued tasks and their count is logged.
	        executor.shutdown();
	        try {
	            if (!executor.awaitTermination(10, TimeUnit.SECONDS)) {
	            	LOGGER.warn("Executor did not terminate in the specified time.");
		        List<Runnable> droppedTasks = executor.shutdownNow();
	            	LOGGER.warn("Executor was abruptly shut down. {} tasks will not be executed.", droppedTasks.size());
	            }
	        } catch (InterruptedException e) {
	            // An interrupt during the termination wait is printed and is not remembered like
	            // the earlier ones.
	            e.printStackTrace();
	        }
	        if (interrupted) {
	            Thread.currentThread().interrupt();
	        }
	        // The first failure is thrown only after shutdown and after the interrupt flag is
	        // restored, wrapping the job's cause.
	        if (jobFailure != null) {
	            throw jobFailure;
	        }

	    }
    	LOGGER.info("TransferCredit End {}" , studentId);

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = true)
	public void processCourseStatus(WSCourseForCourseRegistration model, List<String> resultList,
	                                boolean isEquivalenceCheck, Long programId, List<Long> periodIds, Long studentId, Long admissionId , Long sectionId,
	                                List<Long> currentProgramIcEcCourseIds , Map<Long ,NameValueModel> planModelMap, List<Long> transferCreditInProgressStatusCoursesIdList) {
		
	    // Decides one course's status in order of precedence: credit already transferred in this
	    // program, then a matching plan rank result, then an equivalent course if enabled; a
	    // pending course that became eligible and is already in progress gets a status of its own.
	    Long courseId = model.getCourseId();
    	LOGGER.info("processCourseStatus Start {}", courseId);
	    // The status before any change, kept for the Pending check at the end, since the model's
	    // value may be replaced above.
	    String courseEnrollmentStatus = model.getCourseEnrollmentStatus();
	    if (currentProgramIcEcCourseIds.contains(courseId)) {
	        model.setCourseEnrollmentStatus(CREDIT_TRANSFERRED);
	    } else {
	        NameValueModel planModel = planModelMap.getOrDefault(courseId, null);
	        // A course whose status is 'Enrolled', in any case, is never marked eligible by either
	        // branch; the status must be non-null.
	        if (planModel != null && !model.getCourseEnrollmentStatus().equalsIgnoreCase("Enrolled")) {
	        	LOGGER.info("updateModelWithTransferCredit Start {}", courseId);
	            updateModelWithTransferCredit(model, planModel , courseId);
	        	LOGGER.info("updateModelWithTransferCredit End {}", courseId);
	        } 
	        else if (isEquivalenceCheck) {
	        	LOGGER.info("handleEquivalenceCheck Start {}", courseId);
	            handleEquivalenceCheck(model, resultList, studentId, periodIds, courseId);
	        	LOGGER.info("handleEquivalenceCheck End {}", courseId);
	        }
	    }
        LOGGER.info("findForTransferCreditInProgressStatus Start {}",courseId);
	    // Example: a course that was Pending on entry, was made eligible above and is listed as in
	    // progress ends as 'Transfer Credit in Progress'.
	    if(model.getCourseEnrollmentStatus().equalsIgnoreCase(ELIGIBLE_FOR_TRANSFER_CREDIT) && courseEnrollmentStatus.equalsIgnoreCase("Pending") && transferCreditInProgressStatusCoursesIdList.contains(courseId)) {
	    	model.setCourseEnrollmentStatus("Transfer Credit in Progress");
	    }
        LOGGER.info("findForTransferCreditInProgressStatus End {}",courseId);
    	LOGGER.info("processCourseStatus End {}" , courseId);

	}

	// Looks for a result among the course's equivalent courses; with no equivalents or no result,
	// the model is unchanged.
	private void handleEquivalenceCheck(WSCourseForCourseRegistration model, List<String> resultList, Long studentId, List<Long> periodIds, Long courseId) {
	    List<Long> equiCourseList = courseEquivalentService.getEquivalenceByCourseIds(Collections.singletonList(courseId));
	    if (!equiCourseList.isEmpty()) {
	        NameValueModel planModel = courseEquivalentService.getAllPlanRankDataForEquiCourse(resultList, studentId, equiCourseList);
	        if (planModel != null && planModel != null && !model.getCourseEnrollmentStatus().equalsIgnoreCase("Enrolled")) {
	            updateModelWithTransferCredit(model, planModel);
	        }
	    }
	}

	// Equivalence variant: the transfer id comes from the plan model's longValue.
	private void updateModelWithTransferCredit(WSCourseForCourseRegistration model, NameValueModel planModel) {
	    model.setCourseEnrollmentStatus(ELIGIBLE_FOR_TRANSFER_CREDIT);
	    model.setCourseTransferMarks(planModel.getDoubleValue());
	    model.setEvaluationPlanRankId(planModel.getId());
	    model.setEvaluationPlanId(planModel.getSecondId());
	    model.setCourseTransferId(planModel.getLongValue());
	}
	
	// Direct variant: the transfer id is the registered course's own id.
	private void updateModelWithTransferCredit(WSCourseForCourseRegistration model, NameValueModel planModel , Long courseId) {
	    model.setCourseEnrollmentStatus(ELIGIBLE_FOR_TRANSFER_CREDIT);
	    model.setCourseTransferMarks(planModel.getDoubleValue());
	    model.setEvaluationPlanRankId(planModel.getId());
	    model.setEvaluationPlanId(planModel.getSecondId());
	    model.setCourseTransferId(courseId);
	}
	@Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = true)
	private List<NameValueModel> checkForResultStatus(List<String> resultStatus , Long studentId, List<Long> courseId, List<Long> periodIds) {
	    return evaluationPlanRankDAO.checkForResultStatus(resultStatus, studentId, courseId, periodIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findPlanRankForCalculation(Collection<Long> admissionIds, Collection<Long> sectionIds, Collection<Long> courseVariantIds,Collection<Long> periodIds, Collection<Long> planIds) {
		// Forwards the admission, section, variant, period and plan collections to the DAO
		// unchanged.
		return evaluationPlanRankDAO.findPlanRankForCalculation(admissionIds,sectionIds,courseVariantIds,periodIds,planIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamAcademyLocationModel> findMappedAcademyLocationsByStudent (Long studentId) {
		// Academy locations where the student has plan ranks, each labelled 'academy-location' and
		// flagged active when the student has an active admission there; other locations leave the
		// flag unset.
		Set<Long> academyLocationIds=evaluationPlanRankDAO.findMappedAcademyLocationsByStudent(studentId);
		Set<Long> activeAcademyLocationIds=admissionDAO.getActiveALByStudent(studentId);
		List<AcademyLocation> alModels = academyLocationDAO.findAll(academyLocationIds);
		List<ExamAcademyLocationModel> returnList = new ArrayList<>();
		for(AcademyLocation model : alModels) {
			Academy academy = model.getAcademy();
			Location location = model.getLocation();
			ExamAcademyLocationModel returnModel = new ExamAcademyLocationModel();
			// Label example: academy 'North' and location 'Campus' give 'North-Campus'.
			returnModel.setAcademyLocationName(academy.getAcademyName()+"-"+location.getLocationName());
			returnModel.setAcademyLocationId(model.getId());
			if(activeAcademyLocationIds.contains(model.getId())) {
				returnModel.setActiveAL(Boolean.TRUE);
			}
			returnList.add(returnModel);
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateCalculationDoneOnPlanRank(List<Long> evaluationPlanRanksIds , boolean status) {
		// Sets the calculation flag and the update time on ranks in batches of 500; an empty or
		// null list does nothing.
		if (!CollectionUtils.isEmpty(evaluationPlanRanksIds)) {
			int size= evaluationPlanRanksIds.size();
			LOGGER.info("Size planRank : {}",size);
			// Example: 1,250 ids form batches of 500, 500 and 250.
			List<List<Long>> rankBatchList = ExaminationUtil.splitListIntoBatches(evaluationPlanRanksIds, 500);
			int counter= rankBatchList.size();
			LOGGER.info("Size planRank batch : {}",counter);
			for (List<Long> list : rankBatchList) {
				try {
				LOGGER.info("Processing batch : {}",list.size());
				List<EvaluationPlanRank> rankList = findEntityInstanceByIds(list);
				// All ranks of a batch share one timestamp.
				Date now = new Date();
				for (EvaluationPlanRank rank : rankList) {
					rank.setCalculationDone(status);
					rank.setLastUpdate(now);
				}
				evaluationPlanRankDAO.updateAll(rankList);
				LOGGER.info("Successfully updated: {}",rankList.size());
				}catch (Exception e) {
					LOGGER.info("Error evaluationPlanRanksIds :: {}",list);
					LOGGER.info("Error :: ",e);
				}
			}
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findPlanRankForCalculationFalse() {
		return evaluationPlanRankDAO.findPlanRankForCalculationFalse();
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public NameValueModel findByPeriodIdListOfAdmissionId(Long periodId , Long admissionId) {
		return evaluationPeriodRankDAO.findByAdmissionIdsAndPeriodId(periodId , admissionId);
		
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCourseForExamReport(Date fromDates, Date tillDates, List<Long> academyLocationIdses, List<Long> userIdses, Long programId, Long batchId, Long periodId, List<Long> sectionIdses, Long courseId, Long planId, String name, String filterType, Long admissionId, Long studentId, Boolean whetherMarksheet, List<Long> courseVariantIdList, Long eventId, String evaluationType , String evaluationStage, Long evaluationGroupId, Long facultyId, Long intakeYearId, Long academicTermId, Long marksheetJobId, Long marksheetLevelId, Long programGroupId, Boolean studentStatus) {
		return evaluationPlanRankDAO.findAllCourseForExamReport(fromDates, tillDates, academyLocationIdses, userIdses, programId, batchId, periodId, sectionIdses, courseId, planId, name, filterType, admissionId, studentId, whetherMarksheet, courseVariantIdList, eventId, evaluationType, evaluationStage, evaluationGroupId, facultyId, intakeYearId, academicTermId, marksheetJobId, marksheetLevelId, programGroupId, studentStatus);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseDetailAndDetailSeqIdModel> findAllCourseByPlanRankForSP(Long academyLocationId, Long programId, Long batchId, Long periodId, Long sectionId, String name, List<Long> periodIdss, Long studentId) {
		return evaluationPlanRankDAO.findAllCourseByPlanRankForSP(academyLocationId, programId, batchId, periodId, sectionId, name, periodIdss, studentId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, NameValueModel> checkCourseRepetition(Set<Long> admissionIds, Set<Long> courseIds) {
		// Returns only the pairs of id and secondId seen on more than one row, each mapped to the
		// first row seen. Example: rows (1,10,a), (1,10,b) and (2,20,c) give only '1-10', mapped
		// to the row with a.
		Map<String, NameValueModel> returnMap = new HashMap<>();
		Map<String, NameValueModel> whetherCourseRepetition = new HashMap<>();
		List<NameValueModel> nameValueModels = evaluationPlanRankDAO.findRecordToCheckCourseRepetition(admissionIds, courseIds);
		for (NameValueModel nameValueModel : nameValueModels) {
			String key = nameValueModel.getId() + "-" + nameValueModel.getSecondId();
		        if (whetherCourseRepetition.containsKey(key)) {
		            returnMap.put(key, whetherCourseRepetition.get(key));
		        } else {
		            whetherCourseRepetition.put(key, nameValueModel);
		        }
		    }
		    return returnMap;
	}



	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findALLCourseVariantByCourseLevel(Long courseId , Long evaluationPlanId,Long academyLocationId) {
		return evaluationPlanRankDAO.findALLCourseVariantByCourseLevel(courseId , evaluationPlanId,academyLocationId);
		
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSAssessmentCourseModel> findAllAssessmentCourse(AssessmentCourseModel model) {
		// Keeps the first row per course id, drops null rows and rows without a course id, and
		// sorts by course value with null values last.
		List<WSAssessmentCourseModel> rawList=evaluationPlanRankDAO.findAllAssessmentCourse(model);

	    // Remove duplicates by courseId
	    Map<Long, WSAssessmentCourseModel> distinctMap = rawList.stream()
	        .filter(item -> item != null)
	        .filter(item -> item.getCourseId() != null)
	        .collect(Collectors.toMap(
	            WSAssessmentCourseModel::getCourseId,
	            item -> item,
	            (existing, duplicate) -> existing
	        ));

	    // Sort by course value
	    return distinctMap.values().stream()
	        .sorted(Comparator.comparing(WSAssessmentCourseModel::getCourseValue, Comparator.nullsLast(String::compareTo)))
	        .collect(Collectors.toList());
	}
	
    


}
