package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.customfield.dao.CategoryInfoDAO;
import in.oblaro.academia.server.dao.AcademicTermDAO;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.CbGridToApiChangesDAO;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.CourseVariantMethodMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantSubTypeMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantTypeMappingDAO;
import in.oblaro.academia.server.dao.EvaluationGroupCenterDAO;
import in.oblaro.academia.server.dao.EvaluationGroupDAO;
import in.oblaro.academia.server.dao.EvaluationGroupDocumentDAO;
import in.oblaro.academia.server.dao.EvaluationGroupHallTicketDAO;
import in.oblaro.academia.server.dao.EvaluationGroupProgramBatchesDAO;
import in.oblaro.academia.server.dao.EvaluationGroupScheduleDateDAO;
import in.oblaro.academia.server.dao.EvaluationGroupSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.EventLevelRemarksDao;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.dao.ExamResultEventStudentsDAO;
import in.oblaro.academia.server.dao.ExamResultResourceMappingDAO;
import in.oblaro.academia.server.dao.ExamRevaluationRuleMappingDAO;
import in.oblaro.academia.server.dao.ExamRoomStudentAllocationDAO;
import in.oblaro.academia.server.dao.ExamTimeSlotDAO;
import in.oblaro.academia.server.dao.ExaminationRepetitionDAO;
import in.oblaro.academia.server.dao.ExaminationReportDocumentDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminationResultExtendedDAO;
import in.oblaro.academia.server.dao.ExaminationResultHistoryDAO;
import in.oblaro.academia.server.dao.ExaminationStudentRevaluationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.GroupDateBatchCenterDAO;
import in.oblaro.academia.server.dao.GroupHomeworkAssignmentAssessmentDAO;
import in.oblaro.academia.server.dao.GroupScheduleBatchDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.PersonRelationshipDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.QuestionPaperStudentDetailsDAO;
import in.oblaro.academia.server.dao.StudentApplyManageHoldDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentFinanceHoldDAO;
import in.oblaro.academia.server.dao.StudentOtherInformationDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.exam.util.ExamAsyncService;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.rs.QrtzTriggerResource;
import in.oblaro.academia.server.service.AssessmentGroupApplicationRequiredService;
import in.oblaro.academia.server.service.AssessmentGroupCoverAllEligibleService;
import in.oblaro.academia.server.service.AssessmentGroupWhoPayFeeService;
import in.oblaro.academia.server.service.DeleteMarkEntryService;
import in.oblaro.academia.server.service.EvaluationGroupApplicantDocumentService;
import in.oblaro.academia.server.service.EvaluationGroupApplicationsService;
import in.oblaro.academia.server.service.EvaluationGroupSequenceService;
import in.oblaro.academia.server.service.EvaluationGroupService;
import in.oblaro.academia.server.service.EvaluationPlanLevelTwoRankService;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.ExaminationReportDocumentService;
import in.oblaro.academia.server.service.ExaminationResultHistoryService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.service.GroupHomeWorkAssignmentService;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.QrtzTriggersService;
import in.oblaro.academia.server.service.QuestionPaperStudentDetailsService;
import in.oblaro.academia.server.service.ReportTypeService;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.ExaminationUtil;
import in.oblaro.academia.server.util.IDSeriesGeneratorFactory;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Collectors;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service registered under the bean name "examinationResultService". The generic CRUD
 * behaviour inherited from GenericServiceImpl is bound to ExaminationResult through getBaseDAO.
 */
@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {
	private static final String APPLICATION_REQUIRED="APPLICATION_REQUIRED";
	/**
	 * Logger looked up by name, so its output goes wherever the logging configuration routes
	 * "StudentEventMappingJobLogger".
	 */
	private static final Logger JOB_LOGGER = LogManager.getLogger("StudentEventMappingJobLogger");
	/**
	 * Exact, case-sensitive value an application status must equal to pass the mark-entry filter.
	 */
	private static final String APPROVED = "APPROVED";
	private static final String SUBMITTED = "SUBMITTED";
	private static final String ADMISSION_IDS = " AdmissionIds : ";
	private static final String EVALUATION_GROUP = "EVALUATION_GROUP" ;
	private static final String THEORY_MARKS_FOIL = "Theory Marks Foil";
	private static final String PRACTICAL="Practical";
	private static final String THEORY="Theory";
	private static final String STUDENT_TYPE ="STUDENT_TYPE";
	private static final String ADMISSION_ID_LIST="ADMISSION_ID_LIST";
	private static final String ADMISSION_ID="ADMISSION_ID";
	private static final String PERIOD_ID2="PERIOD_ID";
	private static final String ACADEMYLOCATION_ID="ACADEMYLOCATION_ID";
	private static final String BATCH_ID="BATCH_ID";
	private static final String PROGRAM_ID="PROGRAM_ID";
	/**
	 * Character class matching any single one of - + . ^ : or ,. Used with replaceAll(REGEX, ""),
	 * for example, "1,234.5" becomes "12345".
	 */
	private static final String REGEX ="[-+.^:,]";
	private static final String FACULTY_ID ="facultyId";
	private static final String FACULTY_NAME ="facultyName";
	private static final String PERIOD_ID ="periodId";
	private static final String SECTION_ID="sectionId";
	private static final String COURSE_VARIANT_ID="courseVariantId";
	private static final String SUCCESS = "SUCCESS";
	/**
	 * Fair read/write lock shared by every instance of this class, since it is static. Threads
	 * acquire it roughly in arrival order. Read holders do not block one another.
	 */
	private static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);
	/**
	 * Named logger used for the errors caught in the mark-entry grid lookup.
	 */
	private static final Logger EXAM_LOGGER = LogManager.getLogger("ExaminationLogger");
	private static final String ACADEMIC_TERM ="ACADEMIC_TERM";
	private static final String EVALUATION_GROUP_ID="EVALUATION_GROUP_ID";
	private static final String ACADEMIC_TERM_NAME="ACADEMIC_TERM_NAME";
	private static final String EVALUATION_GROUP_NAME="EVALUATION_GROUP_NAME";
	private static final String ACADEMIC_TERM_ID="ACADEMIC_TERM_ID";
	private static final String ASSESSMENT_REMARK_LIST = "Assessment Remarks List";
	private static final String COURSE_VARINT_ID = "COURSE_VARIANT_ID";
	public static final String REGISTER_FOR_ASSESSMENT_GROUP="REGISTER_FOR_ASSESSMENT_GROUP";
	public static final String underScore = "_";
	/**
	 * The qualifier picks the bean named examinationResultDAO when more than one
	 * ExaminationResultDAO bean exists.
	 */
	@Autowired
	@Qualifier("examinationResultDAO")
	private ExaminationResultDAO examinationResultDAO;
	@Autowired
	private ExaminationResultExtendedDAO examinationResultExtendedDAO;
	@Autowired 
	private ExaminationRepetitionDAO examinationRepetitionDAO;
	@Autowired 
	private GroupDateBatchCenterDAO groupDateBatchCenterDAO;
	@Autowired
	private ExamTimeSlotDAO examTimeSlotDAO;
	@Autowired
	private ExamRoomStudentAllocationDAO examRoomStudentAllocationDAO;
	@Autowired
	private EvaluationGroupSequenceDAO evaluationGroupSequenceDAO;
	@Autowired
	private EvaluationGroupHallTicketDAO evaluationGroupHallTicketDAO;
	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;
	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;
	@Autowired
	private EvaluationGroupDocumentDAO evaluationGroupDocumentDAO;
	@Autowired
	private EvaluationGroupDAO evaluationGroupDAO;
	@Autowired
	private CourseDAO courseDAO;
	@Autowired
	private EvaluationGroupProgramBatchesDAO evaluationGroupProgramBatchesDAO;
	@Autowired
	private  StudentCourseEnrollmentDAO studentCourseEnrollmentDAO ;
	@Autowired
	private  EvaluationTypeCourseDAO evaluationTypeCourseDAO ;
	@Autowired	
	private ExaminationResultHistoryDAO examinationResultHistoryDAO;
	@Autowired
	private EvaluationSequenceDAO evaluationSequenceDAO;
	@Autowired
	private ExamResultEventStudentsDAO examResultEventStudentsDAO;
	@Autowired
	private QrtzTriggersService qrtzTriggersService; 
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	@Autowired
	private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;
	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;
	@Autowired
	private ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;
	@Autowired
	private ReportTemplateService reportTemplateService;
	@Autowired
	private EvaluationPlanLevelTwoRankService evaluationPlanLevelTwoRankService;
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	@Autowired
	private AcademyLocationDAO academyLocationDAO;
	@Autowired
	private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;
	@Autowired
	private EvaluationSequenceRankDAO evaluationSequenceRankDAO;
	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;
	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;
	@Autowired
	private MarkSheetDAO markSheetDAO;
	@Autowired
	private AdmissionDAO admissionDao;
	@Autowired
	private CourseVariantDAO courseVariantDAO;
	@Autowired
	private ExaminationStudentRevaluationDAO examinationStudentRevaluationDAO;
	@Autowired
	private ExamRevaluationRuleMappingDAO examRevaluationRuleMappingDAO;
	@Autowired
	private EvaluationSequenceDetailService evaluationSequenceDetailService;
	@Autowired
	private GradeService gradeService;

	@Autowired
	private ExamEventDetailDAO examEventDetailDAO;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private ParentService parentService;
	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;
	@Autowired
	private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;
	@Autowired
	private ExaminationReportDocumentDAO examinationReportDocumentDAO;
	@Autowired
	private CategoryInfoDAO categoryInfoDAO;
	@Autowired
	private StudentOtherInformationDAO studentOtherInformationDAO;
	@Autowired
	private EvaluationGroupScheduleDateDAO evaluationGroupScheduleDateDAO;
	/**
	 * Qualified by bean name so the intended GroupHomeworkAssignmentAssessmentDAO bean is
	 * injected.
	 */
	@Autowired
	@Qualifier("groupHomeworkAssignmentAssessmentDAO")
	private GroupHomeworkAssignmentAssessmentDAO groupHomeworkAssignmentAssessmentDAO;
	@Autowired
	private QuestionPaperStudentDetailsDAO questionPaperStudentDetailsDAO;

	@Autowired
	private ExamStudentAverageService examStudentAverageService;
	@Autowired
	private ProgramDAO programDAO;
	@Autowired
	private EvaluationGroupService evaluationGroupService;
	@Autowired
	private EvaluationGroupSequenceService evaluationGroupSequenceService;
	@Autowired
	private AcademicTermDAO academicTermDAO;
	@Autowired
	IDSeriesGeneratorFactory idSeriesGeneratorFactory;
	@Autowired
	private CourseVariantTypeMappingDAO courseVariantTypeMappingDAO;
	@Autowired
	private CourseVariantSubTypeMappingDAO courseVariantSubTypeMappingDAO;
	@Autowired
	private CourseVariantMethodMappingDAO courseVariantMethodMappingDAO;
	@Autowired
	private QuestionPaperStudentDetailsService questionPaperStudentDetailsService;
	@Autowired
	EntitySequenceGenerator entitySequenceGenerator;
	@Autowired
	ExaminationReportDocumentService examinationReportDocumentService;
	@Autowired
	private ReportTypeService reportTypeService;
	@Autowired
	private PersonRelationshipDAO personRelationshipDAO;
	@Autowired
	private QrtzTriggerResource qrtz;
	@Autowired
	private ExaminationUtil examinationUtil;
	@Autowired
	private AssessmentGroupCoverAllEligibleService assessmentGroupCoverAllEligibleService;
	@Autowired
	private AssessmentGroupApplicationRequiredService assessmentGroupApplicationRequiredService;
	@Autowired
	private AssessmentGroupWhoPayFeeService assessmentGroupWhoPayFeeService;
	@Autowired
	private StudentFinanceHoldDAO studentFinanceHoldDAO;
	@Autowired
	private EventLevelRemarksDao eventLevelRemarksDAO;
	@Autowired
	private CbGridToApiChangesDAO  cbGridToApiChangesDAO;
	@Autowired
	private StudentApplyManageHoldDAO studentApplyManageHoldDAO;
	@Autowired
	private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;
	@Autowired
	private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;
	@Autowired
	private GradeDAO gradeDAO;
	/**
	 * Qualified by bean name for the same reason as the result DAO above.
	 */
	@Autowired
	@Qualifier("evaluationPlanDAO")
	private EvaluationPlanDAO evaluationPlanDAO;
	@Autowired
	private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;
	@Autowired
	private GroupScheduleBatchDAO groupScheduleBatchDAO;
	@Autowired
	private EvaluationGroupCenterDAO evaluationGroupCenterDAO;
	@Autowired
	private ExaminationResultHistoryService examinationResultHistoryService;
	@Autowired
	private DeleteMarkEntryService deleteMarkEntryService;
	@Autowired
	private ExamResultResourceMappingDAO examResultResourceMappingDAO;
	@Autowired
	private ExamAsyncService examAsyncService;
	@Autowired
	private EvaluationGroupApplicantDocumentService evaluationGroupApplicantDocumentService;
	@Autowired
	private EvaluationGroupApplicationsService evaluationGroupApplicationsService;
	@Autowired
	private GroupHomeWorkAssignmentService groupHomeWorkAssignmentService;
	
	private static final String INVALID_GRADE_ERROR_MSG = "Input Grade is not valid";

	ExaminationResultServiceImpl() {}

	@Override
	public GenericDAO<ExaminationResult, Long> getBaseDAO() {
		return examinationResultDAO;
	}

	/**
	 * Named logger, routed by configuration under "UpdateStatusOfExpireStudents".
	 */
	private static final Logger UPDATE_STATUS_JOB_LOGGER = LogManager.getLogger("UpdateStatusOfExpireStudents");
	/**
	 * Per-instance lock, separate from the static read/write lock above. Holding one does not
	 * exclude holders of the other.
	 */
	private ReentrantLock resultLock = new ReentrantLock();
	/**
	 * Read-only lookup that joins an existing transaction or starts one. The result comes straight
	 * from the DAO with no filtering.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExaminationResult> findExaminationResultByQuestionPaperId(Long questionPaperId) {
		return examinationResultDAO.findExaminationResultByQuestionPaperId(questionPaperId);
	}

	/**
	 * Loads the mark-entry grid for one evaluation sequence detail. With a null evalSeqDetailId
	 * nothing is queried and an empty list is returned. When the detail has applied exam mark
	 * entry, only results with an evaluation group and an APPROVED application status are
	 * returned. Otherwise the DAO result is returned as is. Runs in a read-only transaction and
	 * joins a caller's transaction if one exists.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExaminationResult> findExaminationResultByEvalSeqDetailId(DataListCriteria dataListCriteria,
			Long evalSeqDetailId,Boolean whetherExamAttended, Long evaluationPlanId, Long evaluationGroupId, Long courseId,Long programId,
			Long batchId, Long periodId, Long sectionId, Long courseVariantId, String evaluationType, String evaluationStage, Boolean status) {
		// Defaults to requiring attendance. The detail's own flag replaces this only when it is
		// non-null.
		Boolean isAttendenceRequired = true;

		EvaluationSequenceDetail evaluationSequenceDetail = null;
		if(evalSeqDetailId!=null) {

			// The detail is loaded before the lock is taken, outside the try block. An exception
			// raised here reaches the caller instead of being logged.
			evaluationSequenceDetail = evaluationSequenceDetailDAO.findById(evalSeqDetailId);
			// A null mandatory-for-attendance flag leaves the default of true, so attendance is
			// still required.
			if(evaluationSequenceDetail.getMandatoryForAttendance()!=null) {
				isAttendenceRequired = evaluationSequenceDetail.getMandatoryForAttendance();
			}
			try {
				// The read lock covers both the DAO query and the in-memory filtering. The finally
				// block releases it on both return paths and after an exception.
				lock.readLock().lock();
				// The applied-mark-entry flag alone decides between the filtered and the
				// unfiltered path. Both paths run the same DAO query with the same arguments.
				if (evaluationSequenceDetail.getAppliedExamMarkEntry()) {
					// Mark entry applied: keep only results of an evaluation group with an approved application
					List<ExaminationResult> markEntryValidation = examinationResultDAO.findGridForMarkEntry(dataListCriteria, evalSeqDetailId, 
							whetherExamAttended, evaluationPlanId, evaluationGroupId, courseId, programId, batchId, periodId, sectionId,
							courseVariantId, evaluationType, evaluationStage, isAttendenceRequired, evaluationSequenceDetail.getWhetherEvalAnonymous(), status);
					// Filtering happens after the DAO call. The returned list can therefore be
					// shorter than what the query produced for the given criteria. Results with no
					// evaluation group are dropped first.
					List<ExaminationResult> evaluationGroupValidation = markEntryValidation.stream().filter(er -> er.getEvaluationGroup() != null)
							.collect(Collectors.toList());
					// APPROVED.equals(...) is called on the constant, so a null application status
					// is simply excluded. The comparison is case-sensitive: "Approved" would not
					// match.
					List<ExaminationResult> approvedValidation = evaluationGroupValidation.stream()
							.filter(er -> APPROVED.equals(er.getApplicationStatus())).collect(Collectors.toList());
					return approvedValidation;
				} else {
					// No status filtering on this path: every row the DAO returns is handed back,
					// including rows without an evaluation group.
					return examinationResultDAO.findGridForMarkEntry(dataListCriteria, evalSeqDetailId, whetherExamAttended,
							evaluationPlanId, evaluationGroupId, courseId, 
							programId, batchId, periodId, sectionId,
							courseVariantId, evaluationType,evaluationStage,isAttendenceRequired, evaluationSequenceDetail.getWhetherEvalAnonymous(), status);
				}
			} catch (Exception e) {
				// Any exception from the query or the filtering is logged here and not rethrown.
				// The caller then gets an empty list, which looks the same as a search with no
				// matches.
				EXAM_LOGGER.info("Error :: ", e);
			} finally {
				lock.readLock().unlock();
			}
			// Reached only after the catch block above has run; both normal branches return
			// earlier.
			return Collections.emptyList();
		}
		// A null evalSeqDetailId skips the lock and the query entirely.
		return Collections.emptyList();

	}
	
	

}
