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
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationGroupSequence;
import in.oblaro.academia.server.entity.ExaminationResultListing;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.model.ApplicationDetailReturnIdsModel;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.EventDetailListModel;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;
import in.oblaro.academia.server.model.NameValueModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.ExamMalPracticType;
import in.oblaro.academia.server.entity.GroupDateBatchCenter;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupModel;
import in.oblaro.academia.server.model.DetailedSequenceRepeatedModel;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.ExamLogisticStudentAttendanceModel;
import in.oblaro.academia.server.model.StudentAttendanceEvalGropModel;
import in.oblaro.academia.server.util.DateUtil;
import java.util.Date;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.model.ExaminationDashboardProgramWiseDetailsModel;
import java.security.SecureRandom;
import java.util.Collection;
import org.apache.commons.collections.CollectionUtils;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.EvaluationGroupCenter;
import in.oblaro.academia.server.entity.EvaluationGroupScheduleDate;
import in.oblaro.academia.server.entity.ExamCenter;
import in.oblaro.academia.server.entity.GroupScheduleBatch;
import in.oblaro.academia.server.model.MarkEntryEventModel;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import in.oblaro.academia.common.enumeration.CenterStatusEnum;
import in.oblaro.academia.common.enumeration.EvalStudentApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationGroupAppEnum;
import in.oblaro.academia.common.enumeration.EvaluationGroupStatusEnum;
import in.oblaro.academia.common.enumeration.StudentBookingStatusEnum;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.ExamTimeSlot;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import org.apache.commons.lang3.StringUtils;
import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.EvaluationDetailedSequenceStatus;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.MarkEntryModel;
import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.server.entity.ExaminationResultHistory;
import in.oblaro.academia.server.entity.GroupHomeworkAssignment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.ExamEventDetailModel;
import in.oblaro.academia.server.model.ExamReportModel;
import in.oblaro.academia.server.util.MathUtil;
import java.util.Comparator;
import org.springframework.validation.BindException;
import in.oblaro.academia.common.enumeration.MarkEntryFilterEnum;
import in.oblaro.academia.server.entity.EvaluationGroupProgramBatches;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationStudentRemark;
import in.oblaro.academia.server.entity.ExamResultEventStudents;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.springframework.scheduling.annotation.Async;
import in.oblaro.academia.server.model.EvaluationPlanStatusModel;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.model.ExamEligibilityModel;
import in.oblaro.academia.server.model.AnonymousEventReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.EvalApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.ReasonForNonApprovalEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.entity.EvaluationGroupHallTicket;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.StudentRollListModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import java.util.Arrays;
import in.oblaro.academia.server.model.CourseBasicModel;
import in.oblaro.academia.server.model.StudentDetailsModel;
import in.oblaro.academia.server.model.TabulationRegisterModel;
import java.util.LinkedHashMap;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.model.SNJBAssessmentReportModel;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.model.ExamEventToPlanModel;
import in.oblaro.academia.server.model.ExamSpecialGrade;
import in.oblaro.academia.server.model.ExamSpecialGradeModel;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.model.EvaluationPlanDetailsModel;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RepetitionTypeEnum;
import in.oblaro.academia.server.entity.ExaminationStudentRevaluation;
import in.oblaro.academia.server.model.ExaminationStudentRevaluationModel;
import in.oblaro.academia.server.model.RosterReportModel;
import in.oblaro.academia.server.model.ExamResultDeletionModel;
import in.oblaro.academia.server.model.ExamResultEventModel;
import in.oblaro.academia.common.wsentity.ProgramTransferModel;
import in.oblaro.academia.common.wsentity.WSManageMarksModerationModel;
import in.oblaro.academia.server.entity.ExamResultResourceMapping;
import in.oblaro.academia.server.model.ManageMarksModerationModel;
import java.util.LinkedHashSet;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.StudentAssessmentReportChildModel;
import in.oblaro.academia.server.entity.ExaminationReportDocument;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.common.wsentity.WSExamResultPublishUpdateModel;
import in.oblaro.academia.server.entity.QuestionPaperStudentDetails;
import in.oblaro.academia.server.model.DocumentPublishDateValueModel;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.model.AssessmentGroupReportModel;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvaluationGroupSequenceNumberModel;
import in.oblaro.academia.server.model.GroupDetail;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.customfields.StudentOtherInformationCustomData;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.model.SISProgramWIseReportModel;
import in.oblaro.academia.server.model.StudentMarkRemarkModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.ReportType;
import in.oblaro.academia.server.model.CourseWiseMarksReportModel;
import in.oblaro.academia.common.wsentity.WSLegacyMarksModel;
import in.oblaro.academia.server.model.EvaluationGroupStudentCoveredModel;
import in.oblaro.academia.server.model.GroupDateBatchCenterModel;
import in.oblaro.academia.server.model.MarkModerationModel;
import in.oblaro.academia.common.wsentity.ExportDocumentDataRemarkReport;
import in.oblaro.academia.server.model.DocumentRemarkModel;
import in.oblaro.academia.server.model.ExamRemarkReportModel;
import in.oblaro.academia.server.model.MarksRemarksModel;
import in.oblaro.academia.server.model.RemarkFilterParamsModel;
import javax.ws.rs.core.Response;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.wsentity.WSCodeValueCategoryModel;
import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.server.model.ExamGroupFilterModel;
import in.oblaro.academia.server.model.ExamStudentHierarchyAIM;
import in.oblaro.academia.server.model.MappedEventModel;
import in.oblaro.academia.server.model.MappedEventModelForLoader;
import java.util.concurrent.ForkJoinPool;
import in.oblaro.academia.common.enumeration.ExamGroupApplicationStatusEnum;
import in.oblaro.academia.server.model.ExamGroupApplicationsModel;
import in.oblaro.academia.server.model.ExamGroupBasicModel;
import in.oblaro.academia.server.model.ExamGroupCourseGridModel;

/**
 * Spring service registered under the bean name "examinationResultService". The generic CRUD
 * behaviour inherited from GenericServiceImpl is bound to ExaminationResult through getBaseDAO.
 */
@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {
	private static final String APPLICATION_REQUIRED="APPLICATION_REQUIRED";
	/**
	 * Named logger. mapStudentWithEvaluationGroup writes to it whether or not isFromJob is set.
	 */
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
	 * Static, so one lock is shared by every instance of this service. The true flag makes it
	 * fair, granting the lock to the longest-waiting thread. This class only takes the read lock,
	 * so its readers never block one another.
	 */
	/**
	 * Static and fair, so one lock is shared by every instance in the JVM and waiting threads
	 * get it in arrival order. The write lock serialises batch saves.
	 */
	/**
	 * Fair read/write lock shared by every instance of this class, since it is static. Threads
	 * acquire it roughly in arrival order. Read holders do not block one another.
	 */
	private static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);
	/**
	 * This is a named logger, so the average-calculation job's messages follow the
	 * "ExaminationLogger" configuration rather than this class's.
	 */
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
	 * Held around the deletion block of both deletion paths, so that within this service instance
	 * only one thread runs the delete sequence at a time.
	 */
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
					return evaluationGroupValidation.stream()
							.filter(er -> APPROVED.equals(er.getApplicationStatus())).collect(Collectors.toList());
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
	
	


    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Map<Integer, Double> findCountSumMinMax(Long evalDetailSeqId) {
        Long total = 0L;
        Double min = 0.0;
        Double max = 0.0;
        Double median = 0.0;
        Double firstQuartile = 0.0;
        Double thirdQuartile = 0.0;
        Double mean = 0.0;
        Double standardDeviation = 0.0;
        Double sumOfMarks = 0.0;

        List<ExaminationResult> marksList = examinationResultDAO.findExaminationResultByEvalSeqDetailId(evalDetailSeqId, true);
        List<Map> values = examinationResultDAO.findCountSumMinMax(evalDetailSeqId);
        // The array is sized from the fetched rows, while the positions below come from the
        // aggregate count, so the two must agree for the index picks to stay in range.
        double[] marksArray = new double[marksList.size()];
        // If the aggregate query returns several rows, the last one wins. With none, count stays 0
        // and mean stays 0.0.
        for (Map map : values) {
            total = (Long) map.get("total");
            Double sum = (Double) map.get("sum");
            min = (Double) map.get("min");
            max = (Double) map.get("max");
            // Mean is rounded to two decimals, e.g. sum 250 over 3 marks gives 83.33. The
            // deviations below use this rounded mean.
            mean = sum / total;
            mean = Math.round(mean * 100.00) / 100.00;
        }
        int i = 0;
        for (ExaminationResult result : marksList) {
            Double mark = null;
            if (result.getEffectiveMarks() != null) {
                marksArray[i] = result.getEffectiveMarks();
                mark = result.getEffectiveMarks() - mean;
            }
            sumOfMarks = sumOfMarks + (mark * mark);
            i++;
        }

        // Median
        median = (Double.parseDouble(total.toString()) + 1.0) / 2.0;
        String rp = median.toString().replace(".", ",");
        String[] st = rp.split(",");
        if (Integer.parseInt(st[1]) == 0) {
            int index = Integer.parseInt(st[0]) - 1;
            median = marksArray[index];
        } else {
            int index = Integer.parseInt(st[0]) - 1;
            median = (marksArray[index] + marksArray[index + 1]) / 2.0;
        }

        // Percentile25
        firstQuartile = Math.round((((Double.parseDouble(total.toString()) + 1.0) / 4.0) * 10.00)) / 10.0;
        String fq = firstQuartile.toString().replace(".", ",");
        String[] fqst = fq.split(",");
        if (Integer.parseInt(fqst[1]) < 5) {
            int index = Integer.parseInt(fqst[0]) - 1;
            firstQuartile = marksArray[index];
        } else if (Integer.parseInt(fqst[1]) > 5) {
            int index = Integer.parseInt(fqst[0]);
            firstQuartile = marksArray[index];
        } else {
            int index = Integer.parseInt(fqst[0]) - 1;
            // With a count of 1 the position is 0.5, so index would be -1; the single mark is used
            // instead.
            if (index == -1) {
                firstQuartile = marksArray[0];
            } else {
                firstQuartile = (marksArray[index] + marksArray[index + 1]) / 2.0;
            }
        }

        // Percentile75
        thirdQuartile = Math.round((((3 * (Double.parseDouble(total.toString()) + 1.0)) / 4.0) * 10.00)) / 10.0;
        String tq = thirdQuartile.toString().replace(".", ",");
        String[] tqst = tq.split(",");
        if (Integer.parseInt(tqst[1]) < 5) {
            int index = Integer.parseInt(tqst[0]) - 1;
            thirdQuartile = marksArray[index];
        } else if (Integer.parseInt(tqst[1]) > 5) {
            int index = Integer.parseInt(tqst[0]);
            thirdQuartile = marksArray[index];
        } else {
            int index = Integer.parseInt(tqst[0]) - 1;
            // With a count of 1 the position is 1.5, which lands on index 0; the single mark is
            // used alone.
            if (index == 0) {
                thirdQuartile = marksArray[0];
            } else {
                thirdQuartile = (marksArray[index] + marksArray[index + 1]) / 2.0;
            }
        }

        //standardDeviation calculated;
        Double standardDeviationVariation = sumOfMarks/ total;
        standardDeviation = Math.round(Math.sqrt(standardDeviationVariation) * 100.0) / 100.0;

        // Fixed key order the caller reads: 1 min, 2 max, 3 first quartile, 4 median, 5 third
        // quartile, 6 mean, 7 standard deviation, 8 count.
        Map<Integer, Double> marksDistributionChartmap = new HashMap<>();
        marksDistributionChartmap.put(1, min);
        marksDistributionChartmap.put(2, max);
        marksDistributionChartmap.put(3, firstQuartile);
        marksDistributionChartmap.put(4, median);
        marksDistributionChartmap.put(5, thirdQuartile);
        marksDistributionChartmap.put(6, mean);
        marksDistributionChartmap.put(7, standardDeviation);
        marksDistributionChartmap.put(8, total.doubleValue());

        return marksDistributionChartmap;

    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Long findTotalNoOfStudentBetween(Long evalSeqDetailId, Long evaluationPlanId, Double rangeFrom,
                                            Double rangeTo, Long courseVariant, List<Long> courseVariantIds) {
        // A sequence detail id takes precedence and ignores the plan and course variant arguments.
        // Otherwise counting goes by evaluation plan.
        if (evalSeqDetailId != null) {
            return examinationResultDAO.findTotalNoOfStudentBetween(evalSeqDetailId, rangeFrom, rangeTo);
        }
        return evaluationPlanRankDAO.findTotalNoOfStudentBetween(evaluationPlanId, rangeFrom, rangeTo, courseVariant,  courseVariantIds, null, null);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Double> findTotalNoOfStudentByCV(Long evaluationPlanId, List<Long> courseVariantIds, Long periodId, Long academicTermId) {
        List<String> grades = new ArrayList<>();
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            List<Map> programBatch = programBatchCourseParamameterDAO.findGradeTypeByPeriodAndCourseVariant(courseVariantIds, periodId);
            // The grade type is taken from the first row only, so at least one row must come back
            // for these course variants and period.
            String gradeType = programBatch.get(0).get("courseGradeType").toString();
            List<Grade> gradesList = evaluationPlanRankDAO.findGradeTypeByCourseVariantId(gradeType, null, evaluationPlanId, courseVariantIds, periodId, academicTermId);
            // A grade is dropped only when its result status is "fail" and
            // editableTransferMarkstoGrade is exactly FALSE. A null flag keeps it.
            List<Grade> filteredGrade = gradesList.stream().filter(a -> !a.getResultStatus().equalsIgnoreCase("fail")
                    || !Boolean.FALSE.equals(a.getEditableTransferMarkstoGrade())).collect(Collectors.toList());
            if (filteredGrade != null && !filteredGrade.isEmpty()) {
                filteredGrade.stream().forEach(a -> grades.add(a.getGradeName()));
            }
        }
        // With no course variants the grade list stays empty and is passed as such.
        return evaluationPlanRankDAO.findTotalNoOfStudentByCVList(evaluationPlanId, courseVariantIds, periodId, academicTermId, new HashSet<>(), grades);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<ExaminationResultListing> findExaminationResultListing(String evaluationPlan, String evaluationStage, Long programId, Long batchId, Long periodId, Long sectionId) {
        return examinationResultDAO.findExaminationResultListing(evaluationPlan, evaluationStage, programId, batchId,
                periodId, sectionId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<ExaminationResultListing> findExaminationResultCourseListing(Long admissionId) {
        return examinationResultDAO.findExaminationResultCourseListing(admissionId);
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public List<ExamTimeSlotGridModel> findAllDetailedSequenceForApplicationDetailsByAdmissionId(Long admissionId,
                                                                                                 Long evaluationGroupId, Long courseVariantId, Long sectionId, Long periodId) {
        List<ExamTimeSlotGridModel> returnList = new ArrayList<>();
        Set<Long> eventIds = new HashSet<>();
        Set<Long> cvIds = new HashSet<>();
        Set<Long> sectionIds = new HashSet<>();
        List<ExamTimeSlotGridModel> detailSequences = examinationResultDAO.findAllDetailedSequenceForApplicationDetailsByAdmissionId(admissionId, courseVariantId, sectionId, periodId);
        for (ExamTimeSlotGridModel examTimeSlotGridModel : detailSequences) {
            eventIds.add(examTimeSlotGridModel.getEventId());
            cvIds.add(examTimeSlotGridModel.getCourseVariantId());
            sectionIds.add(examTimeSlotGridModel.getSectionId());
        }
        // Distinct event, course variant and section ids from the admission's sequences narrow the
        // group-sequence lookup.
        List<EvaluationGroupSequence> evaluationGroupSequences = evaluationGroupSequenceDAO.findAllevalGroupSequences(evaluationGroupId, new ArrayList<>(eventIds), new ArrayList<>(cvIds), new ArrayList<>(sectionIds));
        // Without an evaluation group the result is always empty, even though the lookup above
        // still runs.
        if (evaluationGroupId != null) {
            for (EvaluationGroupSequence evaluationGroupSequence : evaluationGroupSequences) {
                ExamTimeSlotGridModel detailSequence = new ExamTimeSlotGridModel();
                // The course variant is optional. Evaluation sequence detail, group and section
                // are read without a null check.
                if (evaluationGroupSequence.getCourseVariant() != null) {
                    detailSequence.setCourseId(evaluationGroupSequence.getCourseVariant().getCourse().getId());
                    detailSequence.setCourseName(evaluationGroupSequence.getCourseVariant().getCourse().getCourseCodeName());
                    detailSequence.setCourseVariantId(evaluationGroupSequence.getCourseVariant().getId());
                    detailSequence.setCourseVariantName(evaluationGroupSequence.getCourseVariant().getCourseVariantCode());
                }
                detailSequence.setDetailSequenceNumber(evaluationGroupSequence.getEvaluationSequenceDetail().getDetailSequenceNumber());
                detailSequence.setEvaluationGroupId(evaluationGroupSequence.getEvaluationGroup().getId());
                // The event id carried to the grid is the evaluation sequence detail id.
                detailSequence.setEventId(evaluationGroupSequence.getEvaluationSequenceDetail().getId());
                detailSequence.setSectionName(evaluationGroupSequence.getSection().getSectionCode());
                returnList.add(detailSequence);
            }
        }
        return returnList;
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<NameValueModel> findAllAdmissionIdAndNameByEvaluationGroupId(Long evaluationGroupId, String name) {
        return examinationResultDAO.findAllAdmissionIdAndNameByEvaluationGroupId(evaluationGroupId, name);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<ExaminationResultListing> findExaminationResultEvalTypeListing(Long admissionId, Long evaluationPlanId) {
        return examinationResultDAO.findExaminationResultEvalTypeListing(admissionId, evaluationPlanId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<ExaminationResult> findAllApplicationDetailsForUpdate(Long admissionId, List<Long> evalSeqDetails, Long evalGroupId, Long courseVariantId, Long sectionId, Long periodId, List<Long> courseVariantList, List<Long> sectionList) {
        // The evaluation group id is passed on, but the arguments after course variant and section
        // are fixed at null.
        return examinationResultDAO.findAllApplicationDetailsForUpdate(admissionId, evalSeqDetails, evalGroupId,
                courseVariantId, sectionId, null, periodId, courseVariantList, sectionList, null, null);
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public ApplicationDetailReturnIdsModel updateExaminationResultforapplicationDetails(ExaminationResult examinationResult) {

        Long admissionId = examinationResult.getAdmission().getId();
        Long evaluationGroupId = examinationResult.getEvaluationGroup().getId();

        List<Long> forMappingEventList = new ArrayList<>();
        List<Long> forUnmapEventList = new ArrayList<>();
        List<Long> forMappingCVList = new ArrayList<>();
        List<Long> forUnmapCVList = new ArrayList<>();
        List<Long> forMappingSectionList = new ArrayList<>();
        List<Long> forUnmapSectionList = new ArrayList<>();
        List<Long> allEventList = new ArrayList<>();

        Map<String, Boolean> modelMap = new HashMap<>();
        examinationResult.getEventList().stream().forEach(eventDetailListModel -> {
            // Key is courseVariantId_eventId_periodId. Only membership is used, to pick which
            // fetched rows belong to this request.
            String key = eventDetailListModel.getCourseVariantId() + "_" + eventDetailListModel.getEventId() + "_" + examinationResult.getPeriod().getId();
            if (!modelMap.containsKey(key)) {
                modelMap.put(key, true);
            }
        });

        // Events with isMapped null go into neither list but still count in allEventList and
        // modelMap. Their rows are updated like the others.
        for (EventDetailListModel eventDetailListModel : examinationResult.getEventList()) {
            if (Boolean.TRUE.equals(eventDetailListModel.getIsMapped())) {
                forMappingEventList.add(eventDetailListModel.getEventId());
                forMappingCVList.add(eventDetailListModel.getCourseVariantId());
                forMappingSectionList.add(eventDetailListModel.getSectionId());
            } else if (Boolean.FALSE.equals(eventDetailListModel.getIsMapped())) {
                forUnmapEventList.add(eventDetailListModel.getEventId());
                forUnmapCVList.add(eventDetailListModel.getCourseVariantId());
                forUnmapSectionList.add(eventDetailListModel.getSectionId());
            }
            allEventList.add(eventDetailListModel.getEventId());
        }
        // The mapped and unmapped lists are only merged here to widen the query. The split does
        // not change which rows get updated.
        List<Long> courseVariantList = new ArrayList<>(forMappingCVList);
        courseVariantList.addAll(forUnmapCVList);

        List<Long> sectionList = new ArrayList<>(forMappingSectionList);
        sectionList.addAll(forUnmapSectionList);
        // The query filters events, course variants and sections independently. A row can match an
        // event from one entry and a course variant from another, so the key check below narrows
        // to exact pairs.
        List<ExaminationResult> examinationResults = findAllApplicationDetailsForUpdate(admissionId, allEventList, null, null, null, examinationResult.getPeriod().getId(), courseVariantList, sectionList);
        for (ExaminationResult examinationResult2 : examinationResults) {
            if (modelMap.containsKey(examinationResult2.getCourseVariant().getId() + "_" + examinationResult2.getEvaluationSequenceDetail().getId() + "_" + examinationResult2.getPeriod().getId())) {
                examinationResult2.setEvaluationGroup(examinationResult.getEvaluationGroup());
                examinationResult2.setEvaluationGroupStatus(examinationResult.getEvaluationGroupStatus());
                // An incoming APPLIED status is stored as the SUBMITTED code name; any other
                // status is copied as given.
                if (examinationResult.getApplicationStatus() != null && examinationResult.getApplicationStatus().equalsIgnoreCase(ApplicationStatus.APPLIED.toString())) {
                    examinationResult2.setApplicationStatus(ApplicationStatus.SUBMITTED.toCodeName());
                } else {
                    examinationResult2.setApplicationStatus(examinationResult.getApplicationStatus());
                }
                // Center and room allocation are only filled when empty, so existing allocations
                // on a row are kept.
                if (examinationResult2.getCenterStatus() == null) {
                    examinationResult2.setCenterStatus(examinationResult.getCenterStatus());
                }
                if (examinationResult2.getRoomAllocationStatus() == null) {
                    examinationResult2.setRoomAllocationStatus(examinationResult.getRoomAllocationStatus());
                }
                examinationResultDAO.update(examinationResult2);
            }

        }
        // Ids are looked up after the updates, by evaluation group and admission, within the same
        // transaction.
        return examinationResultDAO.findAdmissinStudentAndFeePlanIdsByExaminationId(evaluationGroupId, admissionId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<NameValueModel> findAllAdmissionIdAndNameForApplicationDetails(String name, Long admissionId) {
        // Results are limited to the logged-in user's academy location.
        return examinationResultDAO.findAllAdmissionIdAndNameForApplicationDetails(name, admissionId, academiaHelper.getLoggedInAcademyLocationId());
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public List<ApplyForEvaluationGroupListingModel> applyForEvaluationGroupListingByEvaluationGroupId(
            DataListCriteria dataListCriteria,
            Long programId,
            Long batchId,
            Long evaluationGroupId,
            String applicationStatus,
            String evaluationGroupStatus,
            Long admissionId,
            Long studentId,
            Long academicTermId,
            Long periodId, String isHallTicketGeneratedS, String isHallTicketPublishedS) {

        List<ApplyForEvaluationGroupListingModel> returnList = new ArrayList<>(0);

        EvaluationGroup evaluationGroup = evaluationGroupDAO.findById(evaluationGroupId);
        Boolean isHallTicketGenerated = null;
        Boolean isHallTicketPublished = null;

        // Null, blank or "ALL" leaves the flag null, meaning no filter. "ACTIVE" gives true and
        // any other text gives false.
        if(isHallTicketGeneratedS!= null && !isHallTicketGeneratedS.trim().isEmpty()){
            if(isHallTicketGeneratedS.equalsIgnoreCase("ALL")) {
                isHallTicketGenerated = null;
            } else if( isHallTicketGeneratedS.equalsIgnoreCase("ACTIVE")){
                isHallTicketGenerated = true;
            } else {
                isHallTicketGenerated = false;
            }
        }

        if(isHallTicketPublishedS!= null && !isHallTicketPublishedS.trim().isEmpty()){
            if(isHallTicketPublishedS.equalsIgnoreCase("ALL")) {
                isHallTicketPublished = null;
            } else if( isHallTicketPublishedS.equalsIgnoreCase("ACTIVE")){
                isHallTicketPublished = true;
            } else {
                isHallTicketPublished = false;
            }
        }


        // A missing group, REGISTER_FOR_ASSESSMENT_GROUP, or an unlisted flag returns the empty
        // list. Each listed flag hands the same arguments to its own service.
        if (evaluationGroup != null && !evaluationGroup.getApplicationFlag().equalsIgnoreCase("REGISTER_FOR_ASSESSMENT_GROUP")) {

            if (evaluationGroup.getApplicationFlag().equalsIgnoreCase("ALL_ELIGIBLE_PERSONS_COVERED")) {

                returnList = assessmentGroupCoverAllEligibleService.coverAllEligibleDataCoreErp(dataListCriteria, programId, batchId, evaluationGroupId, applicationStatus, evaluationGroupStatus, admissionId, studentId, academicTermId, periodId, evaluationGroup, isHallTicketGenerated, isHallTicketPublished);

            } else if (evaluationGroup.getApplicationFlag().equalsIgnoreCase("ALL_PERSONS_WHO_PAY_FEES_COVERED")) {

                returnList = assessmentGroupWhoPayFeeService.whoPayFeeCoreErpData(dataListCriteria, programId, batchId, evaluationGroupId, applicationStatus, evaluationGroupStatus, admissionId, studentId, academicTermId, periodId, evaluationGroup, isHallTicketGenerated, isHallTicketPublished);

            } else if (evaluationGroup.getApplicationFlag().equalsIgnoreCase("APPLICATION_REQUIRED")) {

                returnList = assessmentGroupApplicationRequiredService.applicationRequiredDataCoreErp(dataListCriteria, programId, batchId, evaluationGroupId, applicationStatus, evaluationGroupStatus, admissionId, studentId, academicTermId, periodId, evaluationGroup, isHallTicketGenerated, isHallTicketPublished);

            }
        }
        return returnList;
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<NameValueModel> findAllApplicationNoBySearch(String applicationNumber) {
        return examinationResultDAO.findAllApplicationNoBySearch(applicationNumber);
    }

/**
 * Reads and updates examination results: application details per admission, exam attendance and
 * malpractice, repeated sequences, and deletion of results by sequence detail.
 */

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ApplyForEvaluationGroupModel findApplicationDetailByAdmissionId(Long admissionId, Long evaluationGroupId, Long periodId)
	{
		List<EventDetailListModel> returnEventList = new ArrayList<>();
		Set<Long> enrolledSection = new HashSet<Long>();
		List<Long> enrolledCV = new ArrayList<Long>();
		
		ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findPBSByAdmPeriodId(admissionId, periodId);

		// An admission with no batch record for the period gets null rather than an empty model.
		if (programBatchStudent == null)
		{
			return null;
		}

		// The batch section is optional. Each course enrolment below adds its own section and
		// course variant, and those are expected to be non-null.
		if (programBatchStudent.getSection() != null)
		{
			enrolledSection.add(programBatchStudent.getSection().getId());
		}

		List<StudentCourseEnrollment> listForCourseSection = studentCourseEnrollmentDAO.findAllEnrollmentByPeriod(
				programBatchStudent.getProgramBatchPeriodConfiguration().getId(), admissionId, false);

		for (StudentCourseEnrollment studentCourseEnrollment : listForCourseSection)
		{
			enrolledSection.add(studentCourseEnrollment.getSection().getId());
			enrolledCV.add(studentCourseEnrollment.getCourseVariant().getId());
		}
		
		List<EventDetailListModel> eventList = evaluationGroupSequenceDAO.findAllEventDetailList(evaluationGroupId, null, programBatchStudent
				.getBatch().getId(),
				programBatchStudent.getProgramBatchPeriodConfiguration().getId(), new ArrayList<>(enrolledSection), enrolledCV, admissionId);

		Set<Long> evalSeqDetails = new HashSet<>();
		
		for (EventDetailListModel eventDetailListModel : eventList)
		{
			evalSeqDetails.add(eventDetailListModel.getEventId());
		}
		
		List<ExaminationResult> examinationResults = new ArrayList<>();
		
		// With no events the query is skipped and the result list stays empty, so every event is
		// reported as unmapped.
		if (evalSeqDetails != null && !evalSeqDetails.isEmpty())
		{
			examinationResults = examinationResultDAO.findAllApplicationDetailsForUpdate(admissionId, new ArrayList<>(evalSeqDetails),
					evaluationGroupId, null, null, null, programBatchStudent.getProgramBatchPeriodConfiguration().getId(), enrolledCV,
					new ArrayList<>(enrolledSection), null, null);
		}
		
		Map<String, Boolean> modelMap = new HashMap<>();
		examinationResults.forEach(model -> {
			// The key is courseVariant_event_period_section, for example "12_34_5_6". The lookup
			// below must build its key from the same four ids in the same order, or no event will
			// ever match.
			String key = model.getCourseVariant().getId() + "_" + model.getEvaluationSequenceDetail().getId() + "_" + model.getPeriod().getId()
					+ "_" + model.getSection().getId();
			if (!modelMap.containsKey(key))
			{
				modelMap.put(key, true);
			}
		});
		
		// These ids are 1-based positions in the returned list, not database ids, and they are
		// reassigned on every call.
		Long incrId = 1L;
		
		for (EventDetailListModel eventDetailListModel : eventList)
		{
			eventDetailListModel.setId(incrId);
			if (modelMap.containsKey(
					eventDetailListModel.getCourseVariantId() + "_" + eventDetailListModel.getEventId() + "_" + eventDetailListModel.getPeriodId()
							+ "_" + eventDetailListModel.getSectionId()))
			{
				eventDetailListModel.setIsMapped(true);
			}
			else
			{
				eventDetailListModel.setIsMapped(false);
			}
			returnEventList.add(eventDetailListModel);
			incrId++;
		}

		ApplyForEvaluationGroupModel applyForEvaluationGroupModel = examinationResultDAO.findApplicationDetailByAdmissionId(admissionId, evaluationGroupId,
				programBatchStudent.getProgramBatchPeriodConfiguration().getId());
		
		
		// With no existing application for the admission, the model is built from the group's
		// details plus the student's program, batch and period.
		if (applyForEvaluationGroupModel != null)
		{
			applyForEvaluationGroupModel.setEventList(returnEventList);
		}
		else
		{
			applyForEvaluationGroupModel = evaluationGroupDAO.findApplicationDetails(evaluationGroupId);
			applyForEvaluationGroupModel
					.setProgramName(programBatchStudent.getBatch().getProgram().getProgramNameToBePrint());
			applyForEvaluationGroupModel.setProgramId(programBatchStudent.getBatch().getProgram().getId());
			applyForEvaluationGroupModel.setBatchName(programBatchStudent.getBatch().getBatchName());
			applyForEvaluationGroupModel.setEventList(returnEventList);
			applyForEvaluationGroupModel
					.setPeriodId(programBatchStudent.getProgramBatchPeriodConfiguration().getId());
		}
		
		// A document is required exactly when the group has at least one document configured.
		boolean documentStatus = evaluationGroupDocumentDAO.findAllDocumentByEvaluationGroupId(evaluationGroupId, null)
				.isEmpty();
		
		if (documentStatus)
		{
			applyForEvaluationGroupModel.setIsDocumentRequired(false);
		}
		else
		{
			applyForEvaluationGroupModel.setIsDocumentRequired(true);
		}
		return applyForEvaluationGroupModel;
	}

	/**
	 * This method has no transaction of its own. It relies on the caller's transaction, and a call
	 * from inside this class does not pass through the Spring proxy.
	 */
	public Long saveStudentAttendance(ExamLogisticStudentAttendanceModel examLogisticStudentAttendanceModel)
	{
		Long examinationResultId = examLogisticStudentAttendanceModel.getId();
		ExaminationResult examinationResult = examinationResultDAO.findById(examinationResultId);
		examinationResult.setWhetherExamAttended(examLogisticStudentAttendanceModel.getWhetherExamAttended());
		// Only an explicit absent clears the result status. A null attendance flag writes null
		// into the result but keeps the status.
		if (Boolean.FALSE.equals(examLogisticStudentAttendanceModel.getWhetherExamAttended()))
		{
			examinationResult.setExamResultStatus(null);
		}
		examinationResultDAO.update(examinationResult);
		return examinationResultId;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public int saveStudentMalPractice(List<ExamLogisticStudentAttendanceModel> examLogisticStudentAttendanceModels)
	{
		int i = 0;
		for (ExamLogisticStudentAttendanceModel examLogisticStudentAttendanceModel : examLogisticStudentAttendanceModels)
		{
			ExaminationResult examinationResult = examinationResultDAO.findById(examLogisticStudentAttendanceModel.getId());
			examinationResult.setWhetherMalpracticeReported(examLogisticStudentAttendanceModel.getWhetherMalpracticeReported());
			// A malpractice type overrides the reported flag copied just above: it always marks
			// malpractice as reported and the exam as attended.
			if (examLogisticStudentAttendanceModel.getMalPracticeId() != null)
			{
				// A malpractice type is given: record it, mark malpractice as
				// reported and the exam as attended.
				ExamMalPracticType examMalPracticType = new ExamMalPracticType();
				examMalPracticType.setId(examLogisticStudentAttendanceModel.getMalPracticeId());
				examinationResult.setExamMalPracticType(examMalPracticType);
				examinationResult.setWhetherMalpracticeReported(true);
				examinationResult.setWhetherExamAttended(true);
			}
			// Update the action only when one is given.
			if (examLogisticStudentAttendanceModel.getMalPracticeAction() != null
					&& !examLogisticStudentAttendanceModel.getMalPracticeAction().equals(""))
			{
				examinationResult.setMalPracticeAction(examLogisticStudentAttendanceModel.getMalPracticeAction());
			}
			examinationResultDAO.update(examinationResult);
			i++;
		}
		return i;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public int saveMultipleStudentAttendance(List<ExamLogisticStudentAttendanceModel> examLogisticStudentAttendanceModels)
	{
		int i = 0;
		for (ExamLogisticStudentAttendanceModel examLogisticStudentAttendanceModel : examLogisticStudentAttendanceModels)
		{
			/*
			 * If student marked as Absent when malpractice reported, make his
			 * Malpractice entry as false.
			 */
			removeMalPracticWhenStudentAbsent(examLogisticStudentAttendanceModel);
			saveStudentAttendance(examLogisticStudentAttendanceModel);
			i++;
		}
		return i;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public int removeMalPracticWhenStudentAbsent(ExamLogisticStudentAttendanceModel examLogisticStudentAttendanceModel)
	{
		int i = 0;
		// Make Malpractice false if student Absent.
		if (Boolean.FALSE.equals(examLogisticStudentAttendanceModel.getWhetherExamAttended()))
		{
			Long examinationResultId = examLogisticStudentAttendanceModel.getId();
			ExaminationResult examinationResult = examinationResultDAO.findById(examinationResultId);
			if (Boolean.TRUE.equals(examLogisticStudentAttendanceModel.getWhetherMalpracticeReported()))
			{
				examinationResult.setExamMalPracticType(null);
				examinationResult.setWhetherMalpracticeReported(false);
				examinationResult.setMalPracticeAction(null);
				i++;
			}
			/*
			 * Update marks as zero for marks based exam evaluation when
			 * student marked as Absent
			 */
			updateMinimumMarksOrGradeForAbsentStudent(examinationResult);
		}
		return i;
	}

	private ExaminationResult updateMinimumMarksOrGradeForAbsentStudent(ExaminationResult examinationResult)
	{
		EvaluationSequenceDetail evaluationSequenceDetail = evaluationSequenceDetailDAO
				.findById(examinationResult.getEvaluationSequenceDetail().getId());

		// Only mark-based sequences get zero marks and a cleared rank. Grade-based results are
		// saved as they are.
		if (evaluationSequenceDetail.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue()))
		{
			examinationResult.setFinalMarks(0.0);
			examinationResult.setTotalMarksGiven(0.0);
			examinationResult.setEffectiveMarks(0.0);
			examinationResult.setCourseRank(null);
		}

		examinationResultDAO.update(examinationResult);
		return examinationResult;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<StudentAttendanceEvalGropModel> findStudentAttendanceWhenEvalGrpSelected(Long evaluationGroupId, Long courseId, Long detailSequenceId,String examCenterType, Long examCenterId, String scheduleDate, String groupScheduleBatch)
	{
		List<StudentAttendanceEvalGropModel> studentAttendanceEvalGropModels = new ArrayList<>();
		
		List<Long> examCenterIds = new ArrayList<>();
		List<Long> evaluationGroupIds = new ArrayList<>();
		List<Long> detailSequenceIds = new ArrayList<>();
		List<Long> courseIds = new ArrayList<>();
		
		List<Long> admissionIds = new ArrayList<Long>();
		Long groupDateBatchCenterId = null;
		if (examCenterId != null)
		{
			examCenterIds.add(examCenterId);
		}
		if (evaluationGroupId != null)
		{
			evaluationGroupIds.add(evaluationGroupId);
		}
		
		Date newScheduleDate = null;
		// A blank or missing date means the centre lookup gets no date filter.
		if(scheduleDate != null && !scheduleDate.trim().equalsIgnoreCase("")) {
			newScheduleDate = DateUtil.formatDDMMYYYYToDate(scheduleDate);
		}
		
		if (detailSequenceId != null)
		{
			detailSequenceIds.add(detailSequenceId);
		}
		if (courseId != null)
		{
			courseIds.add(courseId);
		}
		
		try {
			List<GroupDateBatchCenter> groupDateBatchCenters = groupDateBatchCenterDAO.findAllGroupDateBatchCenterByFilters(examCenterType, null, examCenterIds, newScheduleDate, null, groupScheduleBatch, null, evaluationGroupIds, null, null, courseIds);
			if (groupDateBatchCenters != null && !groupDateBatchCenters.isEmpty()) {
				// Only the first matching group-date-batch-centre is used. If none matches, the
				// student lookup runs with a null centre id.
				groupDateBatchCenterId = groupDateBatchCenters.get(0).getId();
			}
			
			List<NameValueModel> students = examRoomStudentAllocationDAO.findAllStudentByGroupDateBatchCenterId(groupDateBatchCenterId, evaluationGroupId);
			for (NameValueModel nameValueModel : students)
			{
				admissionIds.add(nameValueModel.getId());
			}
		}
		catch(Exception e) {
			EXAM_LOGGER.info("Error :: ", e);
		}
		
		// The attendance query runs only when at least one student was found.
		if (admissionIds != null && !admissionIds.isEmpty())
		{
			studentAttendanceEvalGropModels = examinationResultDAO.findStudentAttendanceWhenEvalGrpSelected(evaluationGroupId, detailSequenceId, admissionIds);
		}
		return studentAttendanceEvalGropModels;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentAttendanceEvalGropModel> findStudentAttendanceWhenEvalPlanSelected(Long programId,Long batchId,Long evaluationPlanId,Long coursesId,Long evaluationSequenceDetailId)
	{
		return examinationResultDAO.findStudentAttendanceWhenEvalPlanSelected(programId, batchId, evaluationPlanId, coursesId, evaluationSequenceDetailId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<DetailedSequenceRepeatedModel> findAllDetailedSequenceRepeated(Long admissionId, Long courseId)
	{
		List<DetailedSequenceRepeatedModel> returnList = new ArrayList<>();
		List<Long> detailSeqIds = new ArrayList<>();
		List<NameValueModel> detailSequences = examinationRepetitionDAO.findDetailSequencesByAdmissionId(admissionId);
		// An empty repetition list is passed on as null, not as an empty list.
		if(detailSequences.isEmpty()) {
			detailSeqIds = null;
		}
		if(detailSeqIds != null) {
			for (NameValueModel nameValueModel : detailSequences)
			{
				detailSeqIds.add(nameValueModel.getId());
			}
		}
		
		List<DetailedSequenceRepeatedModel> detailedSequenceRepeatedModels = examinationResultDAO.findAllDetailedSequenceRepeated(admissionId, courseId, detailSeqIds);
		returnList.addAll(detailedSequenceRepeatedModels);
		return returnList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<NameValueModel> findAllEquivalentDetailedSequenceRepeatedList(Long detailSequenceId, Long admissionId)
	{
		List<NameValueModel> returnList = new ArrayList<>();
		
		EvaluationSequenceDetail evaluationSequenceDetail = evaluationSequenceDetailDAO.findById(detailSequenceId);
		// The course is reached through the sequence, plan level two, plan level one and plan
		// chain; every link must be present.
		Long courseId = evaluationSequenceDetail.getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getEvaluationPlan().getCourse().getId();
		
		List<DetailedSequenceRepeatedModel> detailedSequenceRepeatedModels = findAllDetailedSequenceRepeated(admissionId, courseId);
		
		// The ids combine sequences with repetition records and sequences already repeated for the
		// course. The same id may appear twice.
		List<Long> detailSeqIds = new ArrayList<>();
		
		List<NameValueModel> detailSequences = examinationRepetitionDAO.findDetailSequencesByAdmissionId(admissionId);
		for (NameValueModel nameValueModel : detailSequences)
		{
			detailSeqIds.add(nameValueModel.getId());
		}
		for (DetailedSequenceRepeatedModel detailedSequenceRepeatedModel : detailedSequenceRepeatedModels)
		{
			detailSeqIds.add(detailedSequenceRepeatedModel.getDetailSequenceId());
		}
		
		List<EvalSeqDetailFieldList> evalSeqDetailFieldLists = evaluationSequenceDetailDAO.findAllEquivalentEvalSeqDetailByCourseAndCategory(courseId, null,null,null,detailSeqIds,null);
		for (EvalSeqDetailFieldList evalSeqDetailFieldList : evalSeqDetailFieldLists)
		{
			NameValueModel nameValueModel = new NameValueModel();
			nameValueModel.setId(evalSeqDetailFieldList.getId());
			// The returned value is the detail sequence number, not its name.
			nameValueModel.setValue(evalSeqDetailFieldList.getDetailSequenceNumber());
			returnList.add(nameValueModel);
		}
		return returnList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ExaminationResult> findAllExaminationResultByExamResultStatusAndDetailSeqIds(String examResultStatus, List<Long> evalDetailSeqIds) {
		return examinationResultDAO.findAllExaminationResultByExamResultStatusAndDetailSeqIds(examResultStatus, evalDetailSeqIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean deleteExaminationResultsBySequenceDetailIds(List<Long> evalDetailSeqIds) {
		Boolean status = false;
		
		List<Long> courseIds = new ArrayList<>();
		List<Long> courseVariantIds = new ArrayList<>();
		List<Long> periodIds = new ArrayList<>();
		List<Long> sectionIds = new ArrayList<>();
		List<Long> eventIds = new ArrayList<>();
		List<Long> admissionIds = new ArrayList<>();
		// Any failure is caught and logged, and the caller gets false. Because the exception never
		// leaves this method, the transaction does not see it.
		try {
			List<ExaminationResult> examinationResults = findAllExaminationResultByExamResultStatusAndDetailSeqIds(null, evalDetailSeqIds);
			// The results are deleted before their ids are collected; the loop below reads only
			// the in-memory entities, so it must not reload anything by id. Each list gets one
			// entry per deleted result, so ids can repeat.
			examinationResultDAO.deleteAllInstance(examinationResults);
			for (ExaminationResult examinationResult : examinationResults)
			{
				admissionIds.add(examinationResult.getAdmission().getId());
				courseIds.add(examinationResult.getCourseVariant().getCourse().getId());
				courseVariantIds.add(examinationResult.getCourseVariant().getId());
				periodIds.add(examinationResult.getPeriod().getId());
				sectionIds.add(examinationResult.getSection().getId());
				eventIds.add(examinationResult.getEvaluationSequenceDetail().getId());
			}
			List<ExamDetentionModel> examDetentionModels = examinationResultDAO.findAllByAdmCVPeriodIds(admissionIds, courseVariantIds, periodIds, sectionIds, eventIds);
			// Attempt counts are lowered only when no results remain for these admissions, course
			// variants, periods, sections and events. A null answer from the query leaves the
			// counts unchanged.
			if(examDetentionModels != null && examDetentionModels.isEmpty()) {
				List<NameValueModel> studentCourseEnrollments = studentCourseEnrollmentDAO.findByAdmissionIdsAndCourseIds(new ArrayList<>(admissionIds), courseIds);
				for (NameValueModel studentCourseEnrollment : studentCourseEnrollments)
				{
					// The attempt count is held in the byte field. It is lowered by one and never
					// goes below zero, so a count of 1 becomes 0 and a count of 0 stays 0.
					if (studentCourseEnrollment.getByteData() != null && studentCourseEnrollment.getByteData() != (byte) 0x00) {
						studentCourseEnrollment.setByteData((byte) (studentCourseEnrollment.getByteData() - 1));
					}
				}
				
				studentCourseEnrollmentDAO.updateAllNoOfAttempt(studentCourseEnrollments);
			}
			status = true;
		}
		catch (Exception e) {
			status = false;
			EXAM_LOGGER.info("Error :: ", e);
		}
		return status;
	}

/**
 * Saves exam results and maps results to evaluation groups. Generic persistence comes from
 * GenericServiceImpl.
 */

    /**
     * Runs in one transaction, so the result inserts, event-student deletions, EX status updates
     * and calculation resets commit or roll back together.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override public String saveExamResult(List<ExaminationResult> examinationResults) {

        int size = examinationResults.size();
        Set < Long > events = new HashSet <> (size);
        List < Long > periodIds = new ArrayList <> (size);
        List < Long > courseIds = new ArrayList <> (size);
        Set < Long > admissionIds = new HashSet <> (size);
        List < Long > sectionIds = new ArrayList <> (size);
        List < Long > periodIdsForEqEvent = new ArrayList <> (size);
        List < Long > admissionIdsForEqEvent = new ArrayList <> (size);
        List < Long > courseVariantIds = new ArrayList <> (size);

        //Fetch all event;
        Map < Long, EvaluationSequenceDetail > eventMap = getEventMap(examinationResults);

        for (ExaminationResult result: examinationResults) {

            ProgramBatchPeriodConfiguration period = result.getPeriod();
            Admission admission = result.getAdmission();
            Section section = result.getSection();
            CourseVariant courseVariant = result.getCourseVariant();
            // Stored results never carry derived marks from the caller. They start uncalculated,
            // with effective and final marks null.
            result.setCalculationDone(false);
            result.setEffectiveMarks(null);
            result.setFinalMarks(null);

            if (period != null) {
                periodIds.add(period.getId());
            }

            EvaluationSequenceDetail resultEvent = result.getEvaluationSequenceDetail();

            EvaluationSequenceDetail evaluationSequenceDetail = getEvent(eventMap, resultEvent);

            //Take the marksheet flag from the stored event, not from the incoming result
            if (resultEvent.getId() != null) {
                // Event and admission ids are collected here only for results whose event has an
                // id. These ids drive the reset after the loop.
                events.add(resultEvent.getId());

                result.setWhetherShowInMarksheet(evaluationSequenceDetail.getWhetherShowInMarksheet());
                admissionIds.add(admission.getId());
            }

            // A null equivalence flag counts as false.
            if (evaluationSequenceDetail.getWhetherDetailSeqEquivalent() != null && evaluationSequenceDetail.getWhetherDetailSeqEquivalent()) {
                //For not show this result in calculation we are setting IsCarryForward to false to not include that in calculation
                updateForAtKt(
                    sectionIds,
                    periodIdsForEqEvent,
                    admissionIdsForEqEvent,
                    result,
                    admission,
                    period,
                    section);
            }

            // Results with a course variant are academic and saved with create. All others go
            // through createOther. Both paths get an exam code when the event is anonymous.
            if (result.getCourseVariant() != null) {

                setAcademicValue(
                    courseIds,
                    admissionIds,
                    courseVariantIds,
                    result,
                    evaluationSequenceDetail,
                    admission,
                    courseVariant);

                examinationResultDAO.create(result);

            } else {

                setExamUniqueCode(result, evaluationSequenceDetail);
                examinationResultDAO.createOther(result);
            }

            // This runs after each result's insert. The academic delete also matches on the course
            // variant.
            if (result.getCourseVariant() != null) {

                //Now we need to delete it from each student model
                examResultEventStudentsDAO.deleteAcademicsExamEventStudents(admission.getId(), evaluationSequenceDetail.getId(), section.getId(), courseVariant.getId());

            } else {

                //Now we need to delete it from each student model
                examResultEventStudentsDAO.deleteOtherExamEventStudents(admission.getId(), evaluationSequenceDetail.getId(), section.getId());
            }

        }

        // Runs once after the loop, so the REGULAR-to-EX update covers all equivalent-event
        // results in one query.
        updateStudentAsExWhenInATKT(
            sectionIds,
            periodIdsForEqEvent,
            admissionIdsForEqEvent,
            courseVariantIds);

        // Skipped when no result had a stored event or no admission was collected.
        if (events != null && !events.isEmpty() && admissionIds != null && !admissionIds.isEmpty()) {
            changeCaluculationDoneStatus(events, admissionIds, null);
        }
        return "SUCCESS";
    }

    private void updateStudentAsExWhenInATKT(
            List < Long > sectionIds,
            List < Long > periodIdsForEqEvent,
            List < Long > admissionIdsForEqEvent,
            List < Long > courseVariantIds) {

        // updateForAtKt fills both lists together, one period and one admission per
        // equivalent-event result, so the same index in each belongs to the same result.
        if (!admissionIdsForEqEvent.isEmpty() && !periodIdsForEqEvent.isEmpty()) {
            updateProgramBatchStudentToEX(sectionIds, periodIdsForEqEvent, admissionIdsForEqEvent);
        } else {
            // This needs course variants and admission ids. The pairs found replace both lists,
            // and the update runs only if any pairs came back.
            if (!courseVariantIds.isEmpty() && !admissionIdsForEqEvent.isEmpty()) {
                //Get course repetition students with their period ids
                List < NameValueModel > periodList = examinationResultDAO.findAllCourseRepetitionStudents(courseVariantIds, admissionIdsForEqEvent);
                updateAdmissionAndPeriodCollection(periodIdsForEqEvent, admissionIdsForEqEvent, periodList);
                if (!periodIdsForEqEvent.isEmpty() && !admissionIdsForEqEvent.isEmpty()) {
                    updateProgramBatchStudentToEX(sectionIds, periodIdsForEqEvent, admissionIdsForEqEvent);
                }
            }
        }
    }

    /**
     * Mutates the caller's lists. Both are cleared and refilled pairwise from the query rows, id
     * as admission and secondId as period, so the two lists stay the same length. An empty query
     * result leaves both empty.
     */
    private void updateAdmissionAndPeriodCollection(List < Long > periodIdsForEqEvent, List < Long > admissionIdsForEqEvent, List < NameValueModel > periodList) {
        admissionIdsForEqEvent.clear();
        periodIdsForEqEvent.clear();
        for (NameValueModel nameValueModel: periodList) {
            admissionIdsForEqEvent.add(nameValueModel.getId());
            periodIdsForEqEvent.add(nameValueModel.getSecondId());
        }
    }

    /**
     * Only students still REGULAR in the given periods, admissions and sections are loaded. They
     * are moved to EX and saved in one updateAll. Students in any other status are left as they
     * are.
     */
    private void updateProgramBatchStudentToEX(
            List < Long > sectionIds,
            List < Long > periodIdsForEqEvent,
            List < Long > admissionIdsForEqEvent) {

        List < ProgramBatchStudent > programBatchStudents = programBatchStudentDAO.findStudentByAdmissionAndPeriodIds(periodIdsForEqEvent, admissionIdsForEqEvent, StudentResultStatusEnum.REGULAR, sectionIds);

        if (CollectionUtils.isNotEmpty(programBatchStudents)) {
            for (ProgramBatchStudent programBatchStudent: programBatchStudents) {
                programBatchStudent.setStudentResultStatus(StudentResultStatusEnum.EX);
            }
            programBatchStudentDAO.updateAll(programBatchStudents);
        }

    }

    /**
     * admissionIds is a set, so an admission already added for its event is not duplicated.
     * courseIds and courseVariantIds are lists and may repeat.
     */
    private void setAcademicValue(List < Long > courseIds, Set < Long > admissionIds, List < Long > courseVariantIds, ExaminationResult result, EvaluationSequenceDetail evaluationSequenceDetail, Admission admission, CourseVariant courseVariant) {
        courseVariantIds.add(courseVariant.getId());
        setExamUniqueCode(result, evaluationSequenceDetail);
        admissionIds.add(admission.getId());
        courseIds.add(result.getCourseId());
    }

    private void setExamUniqueCode(ExaminationResult result, EvaluationSequenceDetail evaluationSequenceDetail) {
        // A null anonymity flag counts as not anonymous, and no code is set.
        if (evaluationSequenceDetail.getWhetherEvalAnonymous() != null && evaluationSequenceDetail.getWhetherEvalAnonymous()) {
            String uniqueCode = generateExamUniqueCode();
            // Only an explicit FALSE from the uniqueness check forces a new code. TRUE or null
            // accepts the current one.
            while (Boolean.FALSE.equals(examinationResultDAO.examUniqueCodeUniqueness(uniqueCode))) {
                uniqueCode = generateExamUniqueCode();
            }
            result.setExamUniqueCode(uniqueCode);
        }
    }

    private void updateForAtKt(
            List < Long > sectionIds,
            List < Long > periodIdsForEqEvent,
            List < Long > admissionIdsForEqEvent,
            ExaminationResult result,
            Admission admission,
            ProgramBatchPeriodConfiguration period,
            Section section) {

        result.setIsCarryforward(false);

        periodIdsForEqEvent.add(period.getId());
        admissionIdsForEqEvent.add(admission.getId());

        if (section != null) {
            sectionIds.add(section.getId());
        }
    }

    private EvaluationSequenceDetail getEvent(Map < Long, EvaluationSequenceDetail > eventMap, EvaluationSequenceDetail resultEvent) {
        // A result with no event, or an event without an id, gets a blank detail whose flags are
        // all null. The anonymous, equivalent and marksheet checks then read as false. A known id
        // that is missing from eventMap yields null.
        return (resultEvent != null && resultEvent.getId() != null) ? eventMap.get(resultEvent.getId()) : new EvaluationSequenceDetail();
    }

    @Deprecated
    private void examAttemptCalculation(List < ExaminationResult > examinationResults, Set < Long > admissionIds, List < Long > courseVariantIds, List < Long > periodIds, List < Long > sectionIds, List < Long > courseIds, Set < Long > eventIds, Boolean status) {
        if (Boolean.TRUE.equals(status)) {

            List < ExamDetentionModel > examDetentionModels = examinationResultDAO.findAllByAdmCVPeriodIds(new ArrayList <> (admissionIds), courseVariantIds, periodIds, sectionIds, new ArrayList <> (eventIds));
            if (examDetentionModels != null && examDetentionModels.isEmpty()) {

                List < NameValueModel > studentCourseEnrollments = studentCourseEnrollmentDAO.findByAdmissionIdsAndCourseIds(new ArrayList <> (admissionIds), courseIds);
                for (NameValueModel studentCourseEnrollment: studentCourseEnrollments) {
                    if (studentCourseEnrollment.getByteData() != null) {
                        studentCourseEnrollment.setByteData((byte)(studentCourseEnrollment.getByteData() + 1));
                    }
                }
                studentCourseEnrollmentDAO.updateAllNoOfAttempt(studentCourseEnrollments);
            } else {
                Map < String, ExamDetentionModel > uniqueResultMap = new HashMap <> ();
                admissionIds = new HashSet<>();
                for (ExamDetentionModel examDetentionModel: examDetentionModels) {
                    uniqueResultMap.put(examDetentionModel.getAdmissionId() + "-" + examDetentionModel.getCourseVariantId() + "-" + examDetentionModel.getPeriodId() + "-" + examDetentionModel.getSectionId(), examDetentionModel);
                }

                Map < Long, EvaluationSequenceDetail > eventMap = getEventMap(examinationResults);
                for (ExaminationResult examinationResult: examinationResults) {
                    EvaluationSequenceDetail evaluationSequenceDetail = eventMap.get(examinationResult.getEvaluationSequenceDetail().getId());

                    if (!Boolean.TRUE.equals(evaluationSequenceDetail.getWhetherDetailSeqEquivalent()) &&
                            uniqueResultMap.containsKey(examinationResult.getAdmission().getId() + "-" + examinationResult.getCourseVariant().getId() + "-" + examinationResult.getPeriod().getId() + "-" + examinationResult.getSection().getId())) {
                        continue;
                    }
                    admissionIds.add(examinationResult.getAdmission().getId());
                }

                if (!admissionIds.isEmpty()) {

                    List < NameValueModel > studentCourseEnrollments = studentCourseEnrollmentDAO.findByAdmissionIdsAndCourseIds(new ArrayList <> (admissionIds), courseIds);
                    for (NameValueModel studentCourseEnrollment: studentCourseEnrollments) {
                        if (studentCourseEnrollment.getByteData() != null) {
                            studentCourseEnrollment.setByteData((byte)(studentCourseEnrollment.getByteData() + 1));
                        }
                    }
                    studentCourseEnrollmentDAO.updateAllNoOfAttempt(studentCourseEnrollments);

                    examinationResultDAO.updateExamResultForCarryForward(periodIds, new ArrayList <> (admissionIds), new ArrayList <> (eventIds), courseVariantIds, false);
                }
            }
        }
    }

    private String generateExamUniqueCode() {
        SecureRandom rand = new SecureRandom();

        final int low = 10000000;
        final int high = 99999999;
        // nextInt excludes its bound, so codes run from 10000000 to 99999998 and always have eight
        // digits.
        Integer randNumber = rand.nextInt(high - low) + low; // select random number between low and high
        return randNumber.toString();
    }

    /**
     * The reset covers every result in the evaluation plans that own the saved events, for these
     * admissions, not only the saved rows. Course and section ranks are cleared together with the
     * done flag.
     */
    private void changeCaluculationDoneStatus(Set < Long > events, Set < Long > admissionIds, List < Long > notForEvent) {
        if (events != null && !events.isEmpty() && admissionIds != null && !admissionIds.isEmpty()) {

            List < Long > eventss = new ArrayList <> (events);
            List < Long > planIds = evaluationSequenceDetailDAO.findEvaluationPlanIdByEventIds(eventss);

            List < Long > addIds = new ArrayList <> (admissionIds);
            List < ExaminationResult > results = examinationResultDAO.findAllExamByPlansAndAdmissions(planIds, addIds, notForEvent);

            List < ExaminationResult > updateList = new ArrayList <> (results.size());

            for (ExaminationResult examinationResult: results) {

                examinationResult.setCourseRank(null);
                examinationResult.setSectionRank(null);
                examinationResult.setCalculationDone(false);
                updateList.add(examinationResult);
            }
            examinationResultDAO.updateAll(updateList);

        }
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List < ExaminationDashboardProgramWiseDetailsModel > findAllEvaluationReportCourseBasedByEventselection(DataListCriteria dataListCriteria,
            Long programId, Long batchId, Long periodId, Long courseId, Long courseVariantId, List < Long > admissionIds, List < Long > sectionIds, List < Long > studentIds, Long alId) {
        // Read-only pass-through to the DAO with the same arguments.
        return examinationResultDAO.findAllEvaluationReportCourseBasedByEventselection(dataListCriteria,
                programId, batchId, periodId, courseId, courseVariantId, admissionIds, sectionIds, studentIds, alId);
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public List < ExaminationResult > mapStudentWithEvaluationGroup(List < ExaminationResult > examinationResults, Boolean isFromJob) {
        List < ExaminationResult > returnList = new ArrayList <> ();
        Long eventId = null;
        Long courseVariantId = null;
        Long sectionId = null;
        Long periodId = null;
        JOB_LOGGER.info("mapStudentWithEvaluationGroup Size of Loop Array :: {} ", examinationResults.size());
        JOB_LOGGER.info("mapStudentWithEvaluationGroup Loop Started....");
        int counter = examinationResults.size();
        Collection < Long > eventIds = new HashSet <> (counter);
        Collection < Long > courseVariantIds = new HashSet <> (counter);
        Collection < Long > sectionIds = new HashSet <> (counter);
        Collection < Long > periodIds = new HashSet <> (counter);
        Map < String, ExamNameValueModel > groupDetailMap = new HashMap <> (counter);
        Map < String, List < ExamNameValueModel >> gdbcMap = new HashMap <> (counter);

        updateCollections(examinationResults, eventIds, courseVariantIds, sectionIds, periodIds);

        List < EvaluationSequenceDetail > eventList = evaluationSequenceDetailService.findAll(eventIds);

        Map < Long, EvaluationSequenceDetail > eventMap = getEventMapForMapping(eventList);
        // Group detail maps are loaded only when at least one loaded event is part of an
        // evaluation group. Otherwise both maps stay empty.
        boolean anyTrue = eventList.stream().anyMatch(e -> Boolean.TRUE.equals(e.getPartOfEvaluationGroup()));
        if (anyTrue) {
            getGroupDetailMap(eventIds, courseVariantIds, sectionIds, periodIds, groupDetailMap);
            getGroupDateBatchCenterMap(eventIds, courseVariantIds, sectionIds, periodIds, gdbcMap);
        }

        for (ExaminationResult examinationResult: examinationResults) {
            eventId = examinationResult.getEvaluationSequenceDetail().getId();
            EvaluationSequenceDetail eventDetail = eventMap.get(eventId);
            // The result now points at the stored event loaded above instead of the incoming
            // reference.
            examinationResult.setEvaluationSequenceDetail(eventDetail);
            if (Boolean.TRUE.equals(eventDetail.getPartOfEvaluationGroup())) {
                String groupDetailMapKey1 = getGroupDetailMapKey1(examinationResult);
                ExamNameValueModel evalGroupDetailModel = groupDetailMap.get(groupDetailMapKey1);
                if (evalGroupDetailModel != null) {
                    List < ExamNameValueModel > gdbc = gdbcMap.get(groupDetailMapKey1);
                    processEvaluationGroupList(evalGroupDetailModel, examinationResult, gdbc, returnList);
                } else {
                    String groupDetailMapKey2 = getGroupDetailMapKey2(examinationResult);
                    ExamNameValueModel evalGroupDetailModelForCreate = groupDetailMap.get(groupDetailMapKey2);
                    sectionId = examinationResult.getSection().getId();
                    periodId = examinationResult.getPeriod().getId();
                    courseVariantId = examinationResult.getCourseVariant().getId();
                    if (evalGroupDetailModelForCreate != null) {
                        //Part of an evaluation group but without mapping data for this key, so create the mapping records
                        processForMissingPeriodConfig(returnList, examinationResult, sectionId, periodId, courseVariantId, eventId);
                    } else {
                        examinationResult.setWhetherExamAttended(true);
                        examinationResult.setWhetherRevaluation(false);
                        examinationResult.setCalculationDone(false);
                        examinationResult.setAdmission(examinationResult.getAdmission());
                        returnList.add(examinationResult);
                    }
                }
            } else {
                examinationResult.setWhetherExamAttended(true);
                examinationResult.setWhetherRevaluation(false);
                examinationResult.setCalculationDone(false);
                examinationResult.setAdmission(examinationResult.getAdmission());
                returnList.add(examinationResult);
            }
            // Results are persisted here only when isFromJob is TRUE. A null isFromJob is treated
            // as false.
            if (Boolean.TRUE.equals(isFromJob)) {
                this.create(examinationResult);
            }
            // This is set after the optional create, so the input result leaves with the flag
            // false whichever branch ran.
            examinationResult.setCalculationDone(false);

            // Counts down from the input size, so the log shows how many results are left.
            counter--;
            JOB_LOGGER.info("examinationResults creation process Remaning :: {} ", counter);
        }
        JOB_LOGGER.info("mapStudentWithEvaluationGroup Loop End....");
        return returnList;
    }

    /**
     * These creation steps must run in this order. The batch, center and date ids returned by the
     * earlier calls are what createGroupDateBatchCenter links.
     */
    private void processForMissingPeriodConfig(List < ExaminationResult > returnList, ExaminationResult examinationResult, Long sectionId, Long periodId, Long courseVariantId, Long eventId) {
        Long groupScheduleBatchIds = null;
        Long evaluationGroupCenterIds = null;

        createEvaluationGroupSequence(periodId, examinationResult);

        groupScheduleBatchIds = createGroupScheduleBatch(eventId, periodId, courseVariantId, examinationResult, groupScheduleBatchIds);

        evaluationGroupCenterIds = createEvaluationGroupCenter(eventId, periodId, courseVariantId, examinationResult, evaluationGroupCenterIds);

        List < Long > createdIds = createEvaluationGroupScheduleDates(eventId, courseVariantId, examinationResult);

        createGroupDateBatchCenter(groupScheduleBatchIds, evaluationGroupCenterIds, createdIds);

        // The lookups are repeated into fresh maps for this result's single event, period, section
        // and course variant only. The caller's maps are not updated.
        List < Long > eventIds = Collections.singletonList(eventId);
        List < Long > periodIds = Collections.singletonList(periodId);
        List < Long > sectionIds = Collections.singletonList(sectionId);
        List < Long > courseVariantIds = Collections.singletonList(courseVariantId);
        Map < String, ExamNameValueModel > groupDetailMap = new HashMap <> ();
        Map < String, List < ExamNameValueModel >> gdbcMap = new HashMap <> ();

        getGroupDetailMap(eventIds, courseVariantIds, sectionIds, periodIds, groupDetailMap);
        getGroupDateBatchCenterMap(eventIds, courseVariantIds, sectionIds, periodIds, gdbcMap);

        String groupDetailMapKey1 = getGroupDetailMapKey1(examinationResult);
        ExamNameValueModel evalGroupDetailModel = groupDetailMap.get(groupDetailMapKey1);

        if (evalGroupDetailModel != null) {

            List < ExamNameValueModel > gdbc = gdbcMap.get(groupDetailMapKey1);
            processEvaluationGroupList(evalGroupDetailModel, examinationResult, gdbc, returnList);
        } else {
            // If the mapping is still not found after creation, the result is returned unmapped.
            returnList.add(examinationResult);
        }
    }

    /**
     * Each row is stored under both its key1 and its key2, so callers can look it up by either. A
     * later row with the same key replaces the earlier one. The passed map is filled in place and
     * also returned.
     */
    private Map < String, ExamNameValueModel > getGroupDetailMap(Collection < Long > eventIds, Collection < Long > courseVariantIds, Collection < Long > sectionIds, Collection < Long > periodIds, Map < String, ExamNameValueModel > groupDetailMap) {
        List < ExamNameValueModel > groupDetailsList = evaluationGroupSequenceDAO.findAllEvaluationGroupDetails(eventIds, courseVariantIds, sectionIds, periodIds);
        for (ExamNameValueModel model: groupDetailsList) {
            String key1 = getKey1(model);
            String key2 = getKey2(model);
            groupDetailMap.put(key1, model);
            groupDetailMap.put(key2, model);
        }
        return groupDetailMap;
    }

/**
 * Service for examination results. For a result whose period has no evaluation group setup yet, it
 * copies sequences, batches, centers and schedule dates from an existing period to that period,
 * then links them.
 */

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

	/**
	 * Adds the evaluation groups for the result's course variant to the caller's list. It does
	 * nothing when the result has no course variant or already has the one passed in.
	 */
	private void updateEvaluationGroupsList(final ExaminationResult examinationResult, final Long eventId, final Long sectionId, final Long periodId,
			Long courseVariantId, final List<EvaluationGroup> evaluationGroupList) {
		// Reassigning courseVariantId only changes this method's copy, so the caller's value stays
		// as it was.
		if (examinationResult.getCourseVariant() != null && (courseVariantId == null || !courseVariantId.equals(examinationResult.getCourseVariant().getId()))) {
			courseVariantId = examinationResult.getCourseVariant().getId();
			final List<EvaluationGroup> evaluationGroups = this.evaluationGroupSequenceDAO.findAllEvaluationGroup(eventId, courseVariantId, sectionId, new Date(), false, null,
					periodId);
			// Appends rather than replaces, so groups from earlier calls stay in the list.
			evaluationGroupList.addAll(evaluationGroups);
		}
	}

	/**
	 * Enrolls the result in every group of the list and adds it to returnList once per group.
	 * gdbcSize, course, examCenter and groupDateBatchCenter carry over from one group to the next.
	 */
	private void processEvaluationGroupList(final List<EvaluationGroup> evaluationGroupList, ExaminationResult examinationResult, final Long eventId, final Long sectionId,
			final Long courseVariantId, final List<ExaminationResult> returnList, Long evaluationGroupCheck, int gdbcSize, NameValueModel nameValueModel, final Course course,
			final ExamCenter examCenter, final GroupDateBatchCenter groupDateBatchCenter) {
		for (final EvaluationGroup evaluationGroup : evaluationGroupList) {
			// The slot lookup is repeated only when the group id changes, or when the result's
			// course variant or section differs from the given ids. An empty lookup keeps the
			// previous gdbcSize, so the booking decision of an earlier group still applies.
			if (evaluationGroupCheck == null || !evaluationGroupCheck.equals(evaluationGroup.getId()) || (examinationResult.getCourseVariant() != null && !courseVariantId.equals(examinationResult.getCourseVariant().getId())) || !sectionId.equals(examinationResult.getSection().getId())) {
				evaluationGroupCheck = evaluationGroup.getId();
				// a single matching group date batch center slot is booked directly,
				// otherwise the booking stays pending
				final List<NameValueModel> values = this.groupDateBatchCenterDAO.findAllByFilters(evaluationGroupCheck, courseVariantId, sectionId, eventId);
				if (values != null && !values.isEmpty()) {
					gdbcSize = values.size();
					if (gdbcSize == 1) {
						nameValueModel = values.get(0);
						groupDateBatchCenter.setId(nameValueModel.getId());
						course.setId(nameValueModel.getSecondId());
						examCenter.setId(nameValueModel.getLongValue());
					}
				}
			}
			// autoEnrollmentBasisOfEvaluationGroup returns the instance it was given. Every entry
			// added here is therefore the same object, holding the values set for the last group.
			examinationResult = autoEnrollmentBasisOfEvaluationGroup(evaluationGroup, examinationResult, groupDateBatchCenter, gdbcSize, course, examCenter);
			returnList.add(examinationResult);
		}
	}

	/**
	 * Sets the enrollment flags and statuses on the result. When exactly one slot matched it also
	 * persists a new ExamTimeSlot, so calling it has a database side effect.
	 */
	private ExaminationResult autoEnrollmentBasisOfEvaluationGroup(final EvaluationGroup evaluationGroup, ExaminationResult examinationResult,
			final GroupDateBatchCenter groupDateBatchCenter, final int gdbcSize, final Course course, final ExamCenter examCenter) {
		examinationResult.setWhetherExamAttended(true);
		examinationResult.setWhetherRevaluation(false);
		examinationResult.setCalculationDone(false);
		// getApplicationFlag() must not be null here, or this throws. Groups that require an
		// application are not set on the result in this step.
		if (evaluationGroup != null && !evaluationGroup.getApplicationFlag().equalsIgnoreCase(EvaluationGroupAppEnum.APPLICATION_REQUIRED.toValue())) {
			examinationResult.setEvaluationGroup(evaluationGroup);
			examinationResult.setApplicationStatus(EvalStudentApplicationStatusEnum.APPLIED.toValue());
		}
		// The slot shares the course, exam center and group date batch center objects that
		// processEvaluationGroupList fills in place.
		if (gdbcSize == 1) {
			final ExamTimeSlot examTimeSlot = new ExamTimeSlot();
			examTimeSlot.setAdmission(examinationResult.getAdmission());
			examTimeSlot.setCourse(course);
			examTimeSlot.setEvaluationGroup(evaluationGroup);
			examTimeSlot.setExamCenter(examCenter);
			examTimeSlot.setGroupDateBatchCenter(groupDateBatchCenter);
			this.examTimeSlotDAO.create(examTimeSlot);
			examinationResult.setEvaluationGroupStatus(EvaluationGroupStatusEnum.IN_PROGRESS.toValue());
			examinationResult.setCenterStatus(StudentBookingStatusEnum.BOOKED.toValue());
			examinationResult.setRoomAllocationStatus(CenterStatusEnum.ALLOCATION_PENDING.toValue());
		} else {
			// This branch sets the group even when it requires an application. The center status
			// stays NOT_ASSIGNED instead of BOOKED.
			examinationResult.setEvaluationGroup(evaluationGroup);
			examinationResult.setWhetherExamAttended(true);
			examinationResult.setWhetherRevaluation(false);
			examinationResult.setCalculationDone(false);
			examinationResult.setEvaluationGroupStatus(EvaluationGroupStatusEnum.IN_PROGRESS.toValue());
			examinationResult.setCenterStatus(StudentBookingStatusEnum.NOT_ASSIGNED.toValue());
			examinationResult.setRoomAllocationStatus(CenterStatusEnum.ALLOCATION_PENDING.toValue());
		}
		return examinationResult;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvalPlanForStudent(final Long admissionId){
		return this.examinationResultDAO.findAllEvalPlanForStudent(admissionId);
	}

	/**
	 * Returns the examination results for remarks, each filled with the matching stored remark
	 * (matched by admission, section and course variant) where one exists.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationStudentRemarkModel> findAllExaminationResultForRemark(DataListCriteria dataListCriteria, Long courseVariantId, Long admissionId, Long evaluationPlanId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long academyLocationId, Long programId, Long batchId, Long periodId, Long sectionId, Long courseId, List<Long> listOfCourseVariant, List<Long> listOfSections, Long facultyId){
		List<EvaluationStudentRemarkModel> returnList = new ArrayList<>();
		List<EvaluationStudentRemarkModel> examinationResultList = examinationResultDAO.findAllExaminationResultForRemark(dataListCriteria, courseVariantId, admissionId, evaluationPlanId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, academyLocationId, programId, batchId, periodId, sectionId, courseId, listOfCourseVariant, listOfSections, facultyId);
		// Admission is passed as null, so the remarks of all admissions that match the other
		// filters are loaded.
		List<EvaluationStudentRemarkModel> evaluationStudentRemarkModels = examinationResultDAO.findByCriteria(courseVariantId, null, evaluationPlanId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, academyLocationId, programId, batchId, periodId, sectionId, courseId, facultyId);
		// The merge function keeps the later remark when two share a key. Without it, toMap throws
		// IllegalStateException on a duplicate key.
		Map<String, EvaluationStudentRemarkModel> remarkMap = evaluationStudentRemarkModels.stream()
				.collect(Collectors.toMap(
						this::remarkMapKey,
						remark -> remark,
						(existing, replacement) -> replacement
				));

		examinationResultList.forEach(examinationResult -> {
			// Results with no matching remark are still returned, with the values from the DAO.
			EvaluationStudentRemarkModel remarkMatch = remarkMap.get(remarkMapKey(examinationResult));
			if(remarkMatch!=null) {
				updateRemarkValues(examinationResult, remarkMatch);
			}
			returnList.add(examinationResult);
		});
		return returnList;
	}

	private void updateRemarkValues(EvaluationStudentRemarkModel examinationResult, EvaluationStudentRemarkModel remarkMatch) {
		// The result takes the remark's id, so it refers to the stored remark record.
		examinationResult.setId(remarkMatch.getId());
		examinationResult.setRemark(remarkMatch.getRemark());
		examinationResult.setGenericRemark(remarkMatch.getGenericRemark());
		examinationResult.setGenericRemarkProvidedBy(remarkMatch.getGenericRemarkProvidedBy());
		examinationResult.setEvidence(remarkMatch.getEvidence());
	}

	/**
	 * Builds a key such as "12-3-45" from admission 12, section 3 and course variant 45. A null id
	 * becomes the text "null", so results missing the same parts share a key.
	 */
	private String remarkMapKey(EvaluationStudentRemarkModel examinationResult) {
		return (examinationResult.getAdmissionId() + "-" + examinationResult.getSectionId() + "-" + examinationResult.getCourseVariantId());
	}

	/**
	 * @return Maps the course variant and section of the student's current course
	 *         enrollment into each ExaminationResult that belongs to an evaluation plan.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean mapCourseVarientAndSection() {
		// Enrollments are reloaded each time the plan id differs from the previous result's plan.
		// Ordering the results by plan keeps the reloads to one per plan.
		List<ExaminationResult> examinationResultList = examinationResultDAO.findAllExaminationResultUpToPlan();
		boolean firstCheck = true;
		Long planId = null;
		List<StudentCourseEnrollment> scoreCardEnrollments = new ArrayList<>();
		for (ExaminationResult examinationResult : examinationResultList) {
			// Results without the full sequence detail to plan chain are skipped and not updated.
			if (examinationResult.getEvaluationSequenceDetail() != null && examinationResult.getEvaluationSequenceDetail().getEvaluationSequence() != null && examinationResult.getEvaluationSequenceDetail().getEvaluationSequence().getEvaluationPlanLevelTwo() != null && examinationResult.getEvaluationSequenceDetail().getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne() != null && examinationResult.getEvaluationSequenceDetail().getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getEvaluationPlan() != null) {

				if (planId == null || !examinationResult.getEvaluationSequenceDetail().getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne()
						.getEvaluationPlan().getId().equals(planId)) {
					planId = new Long(examinationResult.getEvaluationSequenceDetail().getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne()
							.getEvaluationPlan().getId());
					firstCheck = true;
				}
				// Loads the current enrollments for all course variants used by this plan's
				// evaluation type courses.
				if (firstCheck) {
					List<EvaluationTypeCourse> evaluationTypeCourses = evaluationTypeCourseDAO.findAllEvaluationTypeCourseByEvaluationPlanId(planId);
					List<Long> courseVariantIdList = new ArrayList<>();
					for (EvaluationTypeCourse evaluationTypeCoursePara : evaluationTypeCourses) {
						courseVariantIdList.add(evaluationTypeCoursePara.getCourseVariant().getId());
					}
					scoreCardEnrollments = studentCourseEnrollmentDAO.listForGetingCurrentSection(courseVariantIdList);
					firstCheck = false;
				}
				/** Finding the enrollment of the result's admission in the loaded list */
				for (StudentCourseEnrollment scoreCardEnrollment : scoreCardEnrollments) {
					// Only the first enrollment found for the admission is applied. Each match is
					// saved with its own update call.
					if (scoreCardEnrollment.getAdmission().getId().equals(examinationResult.getAdmission().getId())) {
						examinationResult.setCourseVariant(scoreCardEnrollment.getCourseVariant());
						examinationResult.setSection(scoreCardEnrollment.getSection());
						examinationResultDAO.update(examinationResult);
						break;
					}
				}

			}
		}
		return true;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEventByPlanId(Long evaluationPlanId, Long programId, Long batchId, Long periodId,
			 List<Long> sectionIds, List<Long> courseVariantIds, List<Long> eventIds, String eventStatus,
			 Boolean isAnonEvent, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Boolean isQuestionPaperApplicability, Long portalId) {
		List<NameValueModel> returnList =new ArrayList<>();
		List<MarkEntryEventModel> data =examinationResultDAO.findAllEventByPlanId(evaluationPlanId, programId, batchId, periodId ,
				  sectionIds,  courseVariantIds,  eventIds,  eventStatus,
				  isAnonEvent,  evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, isQuestionPaperApplicability, portalId);

		// Any event whose academic or other status equals PENDING, COMPLETED or CLOSED, ignoring
		// case, is collected here and later dropped.
		List<Long> closedEventIDs = data.stream()
				.filter(id -> StringUtils.equalsIgnoreCase("PENDING",id.getAcademicStatus()) || StringUtils.equalsIgnoreCase("COMPLETED",id.getAcademicStatus()) || StringUtils.equalsIgnoreCase("CLOSED",id.getAcademicStatus()) || StringUtils.equalsIgnoreCase("PENDING",id.getOtherStatus()) || StringUtils.equalsIgnoreCase("COMPLETED",id.getOtherStatus()) || StringUtils.equalsIgnoreCase("CLOSED",id.getOtherStatus()) )
				.map(NameValueModel::getId)
				.collect(Collectors.toList());
		// For a mark event with value "Quiz", max marks 20 and weightage 10, the value becomes
		// "Quiz (Max - 20, WT - 10%)".
		String max = " (Max - ";
		String wt = ", WT - ";
		String suffix = "%)";
		data.forEach(markEntryEventModel ->{
			// Events that are neither mark nor grade type keep their value and code unchanged.
			// Labels are rewritten even for events that are dropped afterwards.
			if(markTypeCheck(markEntryEventModel)){
				markEntryEventModel.setValue(getMarkValue(max, wt, suffix, markEntryEventModel));
				// A blank code is left as it is instead of getting the max and weight suffix.
				if(StringUtils.isNotBlank(markEntryEventModel.getCode())){
					markEntryEventModel.setCode(getMarkCode(max, wt, suffix, markEntryEventModel));
				}
			}else if(gradeTypeCheck(markEntryEventModel)){
				markEntryEventModel.setValue(getGradeValue(max, wt, suffix, markEntryEventModel));
				if(StringUtils.isNotBlank(markEntryEventModel.getCode())){
					markEntryEventModel.setCode(getGradeCode(max, wt, suffix, markEntryEventModel));
				}
			}
			if(isInculdedEvent(closedEventIDs, markEntryEventModel)){
				returnList.add(mapper.map(markEntryEventModel,NameValueModel.class));
			}
		});
		return returnList;

	}

	// events whose academic or other status is pending, completed or closed are left out
	private boolean isInculdedEvent(List<Long> closedEventIDs, MarkEntryEventModel markEntryEventModel) {
		// A null or empty list excludes nothing.
		return closedEventIDs==null || closedEventIDs.isEmpty() || !closedEventIDs.contains(markEntryEventModel.getId());
	}

	/**
	 * The code label uses the user defined weighting, while the value label uses the weightage.
	 */
	private String getGradeCode(String max, String wt, String suffix, MarkEntryEventModel markEntryEventModel) {
		return markEntryEventModel.getCode() + max + (markEntryEventModel.getMaxGrade()) + wt + markEntryEventModel.getUserDefinedWeighting() + suffix;
	}

	private String getGradeValue(String max, String wt, String suffix, MarkEntryEventModel markEntryEventModel) {
		return markEntryEventModel.getValue() + max + (markEntryEventModel.getMaxGrade()) + wt + markEntryEventModel.getWeightage() + suffix;
	}

	/**
	 * The code label uses getDmaxMarks(), while the value label uses getMaxMarks().
	 */
	private String getMarkCode(String max, String wt, String suffix, MarkEntryEventModel markEntryEventModel) {
		return markEntryEventModel.getCode() + max + (markEntryEventModel.getDmaxMarks()) + wt + markEntryEventModel.getUserDefinedWeighting() + suffix;
	}

	private String getMarkValue(String max, String wt, String suffix, MarkEntryEventModel markEntryEventModel) {
		return markEntryEventModel.getValue() + max + (markEntryEventModel.getMaxMarks()) + wt + markEntryEventModel.getWeightage() + suffix;
	}

	private boolean gradeTypeCheck(MarkEntryEventModel markEntryEventModel) {
		return StringUtils.equalsIgnoreCase(markEntryEventModel.getMarksOrGrade(), EvalMarksGradesDesc.GRADE.toValue());
	}

	private boolean markTypeCheck(MarkEntryEventModel markEntryEventModel) {
		return StringUtils.equalsIgnoreCase(markEntryEventModel.getMarksOrGrade(), EvalMarksGradesDesc.MARK.toValue());
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEventByPlan(Long evaluationPlanId, Long programId, Long batchId,
												   Long periodId, List<Long> sectionIds, List<Long> courseVariantIds, List<Long> eventIds,
												   String eventStatus, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long portalId) {
		if (evaluationPlanLevelOneId == null) {
			Collections.emptyList();
		} else {
			Collections.emptyList();
		}
		List<NameValueModel> returnList = new ArrayList<>();
		List<NameValueModel> data = examinationResultDAO.findAllEventByPlan(evaluationPlanId, programId, batchId, periodId, sectionIds,
				courseVariantIds, eventIds, eventStatus, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, portalId);
		for (NameValueModel markEntryEventModel : data) {
			// When check is true, the label is taken from the code instead of the value. That
			// field must not be null, or replaceAll throws.
			if (markEntryEventModel.getCheck() != null && Boolean.TRUE.equals(markEntryEventModel.getCheck())) {
				// Each whitespace character becomes one underscore, so "Mid  Term" with two spaces
				// gives "Mid__Term".
				String result = markEntryEventModel.getCode().replaceAll("\\s", "_");
				markEntryEventModel.setValue(result);
			} else {
				String result = markEntryEventModel.getValue().replaceAll("\\s", "_");
				markEntryEventModel.setValue(result);
			}
			returnList.add(mapper.map(markEntryEventModel, NameValueModel.class));
		}
		return returnList;

	}

/**
 * Service for examination results, backed by the examination result and evaluation plan DAOs.
 */

	/**
	 * Builds the mark entry grid for a read-only transaction: one model per student, each with its
	 * list of events. The evaluation plan id must resolve to a plan, because its type is read
	 * straight off the result.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MarkEntryModel> findMarkEntryStudentModelList(Long evaluationPlanId, Long programId, Long batchId, Long periodId,
			List<Long> sectionIds, List<Long> courseVariantIds, List<Long> eventIds, Boolean isAnonEvent, DataListCriteria dataListCriteria,
			Long facultyId, Long courseId, Boolean appliedExamMarkEntry) {
		List<MarkEntryModel> returnList = new ArrayList<MarkEntryModel>();

		// The CONDUCTED status goes to the student query and to the non-dynamic event query. The
		// dynamic event query gets null instead.
		String eventStatus = EvaluationDetailedSequenceStatus.CONDUCTED.toValue();
		
		String evaluationPlanType = evaluationPlanDAO.findById(evaluationPlanId).getEvaluationPlanType();

		List<MarkEntryModel> markEntryModels= new ArrayList<>();
		// A null flag is handled the same as false and takes the plan-based query.
		if (appliedExamMarkEntry !=null && Boolean.TRUE.equals(appliedExamMarkEntry)) {
			// Only students whose application is approved are shown
			List<MarkEntryModel> markEntryModelsAll = examinationResultDAO.findAllStudentAppliedForAssGroup(evaluationPlanId, programId,
					batchId, periodId, sectionIds, courseVariantIds, eventIds, eventStatus,isAnonEvent , dataListCriteria, facultyId, courseId);
			//Student evaluation group validation only need to consider the list of evaluationGroup
			List<MarkEntryModel> evaluationGroupValidation = markEntryModelsAll.stream()
					.filter(er -> er.getEvaluationGroupId() != null).collect(Collectors.toList());
			// Only rows that have an evaluation group and whose status exactly equals "APPROVED"
			// (case-sensitive) are kept.
			markEntryModels= evaluationGroupValidation.stream()
					.filter(er -> er.getApplicationStatus().equals("APPROVED")).collect(Collectors.toList());
		} else {
			markEntryModels = examinationResultDAO.findAllStudentByPlanId(evaluationPlanId, programId,
					batchId, periodId, sectionIds, courseVariantIds, eventIds, eventStatus,isAnonEvent, dataListCriteria, facultyId, courseId, evaluationPlanType);
		}
			
		for (MarkEntryModel markEntryModel : markEntryModels) {
			List<MarkEntryEventModel> eventSetList = new ArrayList<MarkEntryEventModel>();
			List<Long> eventIdList = new ArrayList<Long>();
			String dynamicOrNot = null;
			List<MarkEntryEventModel> eventList;

			/** For Non-Dynamic */
			if (!markEntryModel.getWhetherDynamicScheme()) {

				eventList = examinationResultDAO.findAllEventAndMarksByPlanAndAdmissionId(evaluationPlanId,
						markEntryModel.getAdmissionId(),programId ,batchId, markEntryModel.getPeriodId(), markEntryModel.getSectionId(),
						markEntryModel.getCourseVariantId(), eventIds,eventStatus,isAnonEvent,	 evaluationPlanType);
				dynamicOrNot = "nonDynamic";

			} else {
				/** For Dynamic */
				eventList = examinationResultDAO.findAllDynamicEventDetails(evaluationPlanId, markEntryModel.getAdmissionId(),programId ,
						batchId, markEntryModel.getPeriodId(), markEntryModel.getSectionId(), markEntryModel.getCourseVariantId(),
						eventIds, null,isAnonEvent);
				dynamicOrNot = "dynamic";
				
				//no event configured
				if(eventList == null || eventList.isEmpty()) {
					// A dynamic scheme with no events fails the whole request. A non-dynamic
					// student with no events just gets an empty event list.
					throw new AcademiaApplicationException("Event not configured, Please configure event.",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
			// With a faculty, an event is kept only if its id is among the sequence detail ids for
			// the requested course variants and sections. Other events are left out of the
			// student's list.
			if (facultyId != null) {
				eventIdList = examinationResultDAO.findAllEvalSeqDetailIdByCVAndSections(courseVariantIds, sectionIds);
				for (MarkEntryEventModel markEntryEventModel : eventList) {
					if (eventIdList.contains(markEntryEventModel.getEventId())) {
						if (markEntryEventModel.getWhetherExamAttended() != null && markEntryEventModel.getWhetherExamAttended()) {
							if (markEntryEventModel.getMarksOrGrade() != null && markEntryEventModel.getEffectiveMarks() != null) {
								// Effective marks are copied only for mark-type events. Attended
								// grade-type events keep the obtained value as loaded.
								if (markEntryEventModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
									markEntryEventModel.setObtainedMarkOrGrade(markEntryEventModel.getEffectiveMarks().toString());
								}
							}
						} else {
							// A null attendance flag counts as absent.
							markEntryEventModel.setObtainedMarkOrGrade(AbsentDashStatusEnum.ABSENT.toValue());
						}
						if (markEntryEventModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
							// The user-defined weighting takes precedence over the plan weightage.
							// For example, "Midterm" with max 50, no user weighting and weightage
							// 20 becomes "Midterm (Max - 50, WT - 20%)".
							markEntryEventModel.setEventName(markEntryEventModel.getEventName() + " (Max - " + markEntryEventModel.getMaxMarks() + ", WT - "
									+ (markEntryEventModel.getUserDefinedWeighting() != null ? markEntryEventModel.getUserDefinedWeighting() : markEntryEventModel.getWeightage()) + "%)");
							markEntryEventModel.setMaxEventMarks(markEntryEventModel.getMaxMarks());
							markEntryEventModel.setWeightage(markEntryEventModel.getWeightage());
							markEntryEventModel.setDynamicOrNot(dynamicOrNot);
						} else if (markEntryEventModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
							// Grade events show the max grade and get no max marks, weightage or
							// dynamic flag.
							markEntryEventModel.setEventName(markEntryEventModel.getEventName() + " (Max - " + markEntryEventModel.getMaxGrade() + ", WT - "
									+ (markEntryEventModel.getUserDefinedWeighting() != null ? markEntryEventModel.getUserDefinedWeighting() : markEntryEventModel.getWeightage()) + "%)");
						} else {
							markEntryEventModel.setEventName(markEntryEventModel.getEventName());
						}

						markEntryEventModel.setWhetherShowHallTicketNo(markEntryEventModel.getWhetherShowHallTicketNo());

						eventSetList.add(markEntryEventModel);
					}
                 }
			} else {
				// Without a faculty, every returned event is kept, with the same formatting as
				// above.
				for (MarkEntryEventModel markEntryEventModel : eventList) {
					if (markEntryEventModel.getWhetherExamAttended() != null && markEntryEventModel.getWhetherExamAttended()) {
						if (markEntryEventModel.getMarksOrGrade() != null && markEntryEventModel.getEffectiveMarks() != null) {
							if (markEntryEventModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
								markEntryEventModel.setObtainedMarkOrGrade(markEntryEventModel.getEffectiveMarks().toString());
							}
						}
					} else {
						markEntryEventModel.setObtainedMarkOrGrade(AbsentDashStatusEnum.ABSENT.toValue());
					}
					if (markEntryEventModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
						markEntryEventModel.setEventName(markEntryEventModel.getEventName() + " (Max - " + markEntryEventModel.getMaxMarks() + ", WT - "
								+ (markEntryEventModel.getUserDefinedWeighting() != null ? markEntryEventModel.getUserDefinedWeighting() : markEntryEventModel.getWeightage()) + "%)");
						markEntryEventModel.setMaxEventMarks(markEntryEventModel.getMaxMarks());
						markEntryEventModel.setWeightage(markEntryEventModel.getWeightage());
						markEntryEventModel.setDynamicOrNot(dynamicOrNot);
					} else if (markEntryEventModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
						markEntryEventModel.setEventName(markEntryEventModel.getEventName() + " (Max - " + markEntryEventModel.getMaxGrade() + ", WT - "
								+ (markEntryEventModel.getUserDefinedWeighting() != null ? markEntryEventModel.getUserDefinedWeighting() : markEntryEventModel.getWeightage()) + "%)");
					} else {
						markEntryEventModel.setEventName(markEntryEventModel.getEventName());
					}

					markEntryEventModel.setWhetherShowHallTicketNo(markEntryEventModel.getWhetherShowHallTicketNo());

					eventSetList.add(markEntryEventModel);
				}
			}
			
			markEntryModel.setEventList(eventSetList);
			markEntryModel.setHallticket(markEntryModel.getHallticket());

			// For anonymous events, users other than sysadmin get the student
			// details masked; sysadmin still sees the name and codes
			WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
			// A null flag is handled the same as a non-anonymous event.
			if (isAnonEvent != null && isAnonEvent) {
				// In both branches the admission code is replaced by the exam unique code. Only
				// users other than sysadmin get the name and student code blanked to "-".
				if (loggedInUser.getCode().equalsIgnoreCase("sysadmin")) {
					markEntryModel.setAdmissionCode(markEntryModel.getExamUniqueCode());

				} else {
					markEntryModel.setAdmissionCode(markEntryModel.getExamUniqueCode());
					markEntryModel.setStudentName("-");
					markEntryModel.setStudentCode("-");
					markEntryModel.setFirstName("-");
					markEntryModel.setMiddleName("-");
					markEntryModel.setLastName("-");
				}
			} else {
				// For non-anonymous events the exam unique code is hidden instead.
				markEntryModel.setExamUniqueCode("-");
			}

			returnList.add(markEntryModel);
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = false,propagation = Propagation.REQUIRED)
	public Long importMarkEntrys(MarkEntryModel markEntryModel) throws BindException {
		Long returnValue = 0L;
		Long methodId = null;
		String gradeType = null;
		final Set<Long> events = new HashSet<Long>();
		List<Grade> gradeList = new ArrayList<Grade>();
		List<Long> notForEvent = new ArrayList<Long>();
		final Map<String,ExaminationResult> copyMap = new HashMap<>();
		List<ExaminationResult> updateExaminationResult = new ArrayList<>();
		List<GroupHomeworkAssignment> updateHomeworkList = new ArrayList<>();
		final Set<Long> admissionIds = Collections.singleton(markEntryModel.getAdmissionId());
		// Built once for the whole list; the lookups below expect every event id in the list to be
		// present in this map.
		final Map<Long, EvaluationSequenceDetail> eventMap = getMarkEntryLoaderEventMap(markEntryModel.getEventList());
		for(MarkEntryEventModel eventModel : markEntryModel.getEventList()) {
			if(markEntryLoaderCheck(eventModel)) {
				ExaminationResult examinationResult = examinationResultDAO.findExamResultByAdmissionAndEventId(eventModel.getEventId(), markEntryModel.getAdmissionId(), markEntryModel.getCourseVariantId(), markEntryModel.getSectionId(), null, null, null, markEntryModel.getPeriodId());
				GroupHomeworkAssignment hwModel = null;
				if(eventMap.get(eventModel.getEventId()).getIsAssignmentEvaluation()) {
					hwModel = groupHomeWorkAssignmentService.findHomeworkAssignmentByAdmissionAndCV(examinationResult.getId());
				}
				if(checkMarkOrGradePresentInMarkEntryLoader(eventModel)) {
					EvaluationSequenceDetail  event = eventMap.get(eventModel.getEventId());
					// Writes the period/course-variant/section values into the *New fields of the
					// event held in eventMap. The min, max, weightage and grade lookups below
					// prefer those over the base values.
					if(Boolean.TRUE.equals(event.getWhetherDynamicEvent())) {
						updateDynamicConfigInEvent(markEntryModel, eventModel, event);
					}
					events.add(eventModel.getEventId());
					notForEvent.add(eventModel.getEventId());
					// An ABSENT entry for a result that is not currently attended returns at once.
					// Later events and the batched writes below are then skipped.
					if (eventModel.getObtainedMarkOrGrade().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
						if(examinationResult != null && examinationResult.getWhetherExamAttended()) {
							examinationResultDAO.updateResultForMarkingAbsent(examinationResult.getId(), false, null, null);
						}else {
							return examinationResult.getId();
						}
					} else if (examinationResult != null && (examinationResult.getWhetherSpecialGrade() == null || !examinationResult.getWhetherSpecialGrade())) {
						if(event.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
							String status = ExamResultStatusEnum.PASS.toValue();
							// Entered marks are rounded with the event's rounding count and mode
							// before any comparison.
							Double effectiveMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(event.getRoundingCount(), Double.parseDouble(eventModel.getObtainedMarkOrGrade()), event.getRoundingMode()));
							Double minMarks = event.getMinMarksNew() != null ? event.getMinMarksNew() : event.getMinMarks();
							Double maxMarks = event.getMaxMarksNew() != null ? event.getMaxMarksNew() : event.getMaxMarks();
							// Marks above the maximum skip this event with no error. Its id is
							// already in events, so its calculation-done status is still reset
							// below.
							if(effectiveMarks > maxMarks) {
								continue;
							}
							examinationResult.setTotalMarksGiven(effectiveMarks);
							examinationResult.setNetMarksGiven(effectiveMarks);
							
							// Penalty is subtracted before grace is added, e.g. 40 entered,
							// penalty 5, grace 2 gives final marks 37.
							Double loaderFinalMark = getMarksWithPenultyMarksCalculation(examinationResult, effectiveMarks);
							loaderFinalMark = getMarkWithGraceMarksCalulation(examinationResult, loaderFinalMark);
							
							examinationResult.setFinalMarks(loaderFinalMark);
							
							// Pass or fail uses the rounded entered marks, before penalty and
							// grace.
							if(effectiveMarks < minMarks) {
								status = ExamResultStatusEnum.FAIL.toValue();
							}
							// Weighted from final marks, e.g. 37 at weightage 50 gives 18.5 before
							// rounding.
							effectiveMarks = calculateEffectiveMarks(event, loaderFinalMark);
							if(event != null) {
								setEffectiveMarksAsPerMaxCappingMark(examinationResult, event, effectiveMarks);
							}
							// The grade list is cached across events. It is reloaded only when the
							// evaluation method changes and that method's grade type differs from
							// the cached one.
							if(methodId == null || !event.getEvaluationSequenceId().equals(methodId)) {
								methodId = event.getEvaluationSequenceId();
								String methodGradeType = evaluationSequenceDAO.findGradeTypeById(event.getEvaluationSequenceId());
								if(methodGradeType != null && !methodGradeType.equalsIgnoreCase("")) {
									if(gradeType == null || !gradeType.equalsIgnoreCase(methodGradeType)) {
										gradeList = gradeService.findByGradeType(methodGradeType);
										gradeType = methodGradeType;
									}
								}
							}
							// There is no break, so the last matching range wins. If no range
							// matches, grade point and grade keep their previous values.
							for(Grade grade : gradeList) {
								if(grade.getGradeRangeFrom() <= effectiveMarks.floatValue() && grade.getGradeRangeTo() >= effectiveMarks.floatValue()) {
									examinationResult.setGradePoints(grade.getGradePoint());
									examinationResult.setFinalGrade(grade.getGradeName());
								}
							}
							if(eventModel.getFinalDescription() != null && !eventModel.getFinalDescription().trim().equalsIgnoreCase("")) {
								examinationResult.setFinalDescription(eventModel.getFinalDescription());
								if(hwModel != null) {
									hwModel.setRemarks(eventModel.getFinalDescription());
								}
							}
							examinationResult.setStatus(status);
							examinationResult.setCalculationDone(false);
							examinationResult.setCourseRank(null);
							examinationResult.setWhetherExamAttended(true);
							examinationResult.setExamResultStatus(ExamResultStatusEnum.RESULT_ENTERED.toValue());
							
							// Auto-publish stamps the current user and time. Any other mode leaves
							// the result unpublished.
							if (event != null && event.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) {
						        updatePublishData(examinationResult);
						    } else {
						        examinationResult.setWhetherPublish(false);
						    }
							
							examinationResult.setMarkEntryDate(new Date());
							updateExaminationResult.add(examinationResult);
							returnValue = examinationResult.getId();
							if(hwModel !=null) {
								hwModel.setFinalMarks(examinationResult.getEffectiveMarks());
								updateHomeworkList.add(hwModel);
							}
						}
						if(event.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue()) ) {
							String status = ExamResultStatusEnum.PASS.toValue();
							String finalGrade = null;
							Double gradePoint = null;
							Double gradePointWithoutWeightage = null;
							Double minGradePoint = null;
							Double maxGradePoint = null;
							Double minPassingGrade = null;
							// Without a grade type on the event, the list cached for an earlier
							// event is reused.
							if(event.getGradeType()!=null && !event.getGradeType().equalsIgnoreCase("")) {
								if(gradeType == null || !gradeType.equalsIgnoreCase(event.getGradeType())) {
									gradeList = gradeService.findByGradeType(event.getGradeType());
									gradeType = event.getGradeType();
								}
							}
							for(Grade grade : gradeList) {
								if(eventModel.getObtainedMarkOrGrade().equalsIgnoreCase(grade.getGradeName())) {
									// Weighted grade point, e.g. grade point 8 at weightage 50
									// gives 4.0 before rounding.
									gradePoint = Double.parseDouble(MathUtil.getRoundModeByCriteria(event.getRoundingCount(), grade.getGradePoint() * (event.getWeightageNew() != null ? event.getWeightageNew() : event.getWeightage()) / 100.0, event.getRoundingMode()));
									gradePointWithoutWeightage = grade.getGradePoint();
								}
								if((event.getMaxGradeNew()!=null ? event.getMaxGradeNew() : event.getMaxGrade()).equalsIgnoreCase(grade.getGradeName())) {
									maxGradePoint = grade.getGradePoint();
								}
								if((event.getMinGradeNew()!=null ? event.getMinGradeNew() : event.getMinGrade()).equalsIgnoreCase(grade.getGradeName())) {
									minPassingGrade = grade.getGradePoint();
								}
							}
							// The entered value must match a grade name, ignoring case. Results
							// from earlier events have not yet gone through updateAll at this
							// point.
							if(gradePointWithoutWeightage == null) {
								throw new BindException("Input Grade is not valid", eventModel.getObtainedMarkOrGrade());
							}
							if(gradeList!=null && !gradeList.isEmpty()) {
								// The last entry of the list is taken as the lowest grade point.
								minGradePoint = gradeList.get(gradeList.size()-1).getGradePoint();
							}
							if(gradePoint == null) {
								continue;
							}
							// A weighted point below the lowest grade point is raised to it.
							if(minGradePoint > gradePoint) {
								gradePoint = minGradePoint;
							}
							if(maxGradePoint < gradePoint) {
								continue;
							}
							// A grade name is set only when the weighted point equals a grade
							// point exactly. Otherwise finalGrade stays null, e.g. 4.0 with no
							// grade at 4.0.
							for(Grade grade : gradeList) {
								if(gradePoint.equals(grade.getGradePoint())) {
									finalGrade = grade.getGradeName();
									break;
								}
							}
							// Pass or fail compares the unweighted point with the minimum passing
							// grade's point.
							if(gradePointWithoutWeightage < minPassingGrade) {
								status = ExamResultStatusEnum.FAIL.toValue();
							}
							
							if(eventModel.getFinalDescription() != null && !eventModel.getFinalDescription().trim().equalsIgnoreCase("")) {
								examinationResult.setFinalDescription(eventModel.getFinalDescription());
								if(hwModel != null) {
									hwModel.setRemarks(eventModel.getFinalDescription());
								}
							}
							
							examinationResult.setGradePoints(gradePoint);
							examinationResult.setFinalGrade(finalGrade);
							// Grade events carry no effective marks.
							examinationResult.setEffectiveMarks(null);
							examinationResult.setStatus(status);
							examinationResult.setCalculationDone(false);
							examinationResult.setCourseRank(null);
							examinationResult.setExamResultStatus(ExamResultStatusEnum.RESULT_ENTERED.toValue());
							
							if (event != null && event.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) {
								updatePublishData(examinationResult);
						    } else {
						        examinationResult.setWhetherPublish(false);
						    }
							examinationResult.setMarkEntryDate(new Date());
							updateExaminationResult.add(examinationResult);
							returnValue = examinationResult.getId();
							if(hwModel !=null) {
								hwModel.setFinalGrade(examinationResult.getFinalGrade());
								updateHomeworkList.add(hwModel);
							}
						}
					}
					// Results that share a copy key overwrite each other, so the last one wins.
					if(examinationResult != null && examinationResult.getCourseVariant() != null) {
						copyMap.put(getCopyLoaderKey(examinationResult), examinationResult);
					}
				}else if(examinationResult != null && Boolean.TRUE.equals(examinationResult.getWhetherExamAttended()) && eventModel.getFinalDescription() != null) {
					examinationResult.setFinalDescription(eventModel.getFinalDescription());
					examinationResult.setWhetherPublish(false);
					updateExaminationResult.add(examinationResult);
				}
			}
		}
		// Writes results in a stable, id-ordered sequence.
		updateExaminationResult.sort(Comparator.comparing(BaseEntity::getId));
		 examinationResultDAO.updateAll(updateExaminationResult);
		  if (!CollectionUtils.isEmpty(updateHomeworkList))
			groupHomeWorkAssignmentService.updateAll(updateHomeworkList);
		 
		if(updateExaminationResult != null && !updateExaminationResult.isEmpty()) {
			// Only the first result's course variant decides whether copying runs for the whole
			// batch.
			if(updateExaminationResult.get(0).getCourseVariant() != null) {
				 copyResultDataForEvent(updateExaminationResult,copyMap);
			}
		}
		// History is built for every result updated, including description-only updates.
		List<ExaminationResultHistory> history = mapToHistory(updateExaminationResult);
		examAsyncService.processExamResultHistoryAsync(history);
		// admissionIds always holds exactly one id, so in practice only events decides this.
		if(events !=null && !events.isEmpty() && admissionIds != null && !admissionIds.isEmpty()) {
			changeCaluculationDoneStatus(events, admissionIds,notForEvent);
		}

		return returnValue;
	}

	/**
	 * If unweighted final marks exceed the cap, the cap itself becomes the effective marks in
	 * place of the weighted value. For example, final 105 with cap 100 stores 100. A null cap or
	 * null final marks keeps the weighted value.
	 */
	private void setEffectiveMarksAsPerMaxCappingMark(ExaminationResult examinationResult, EvaluationSequenceDetail event, Double effectiveMarks) {
	    Double maxCappingMark = event.getMaxCappingMark();

	    if (examinationResult.getFinalMarks() != null && maxCappingMark != null 
	            && examinationResult.getFinalMarks() > maxCappingMark) {
	        examinationResult.setEffectiveMarks(maxCappingMark);
	    } else {
	        examinationResult.setEffectiveMarks(effectiveMarks);
	    }
	}

	/**
	 * Applies the dynamic weightage when present, otherwise the base weightage, then rounds per
	 * the event. For example, 80 at weightage 25 gives 20.
	 */
	private double calculateEffectiveMarks(EvaluationSequenceDetail event, Double loaderFinalMark) {
		return	Double.parseDouble(MathUtil.getRoundModeByCriteria(event.getRoundingCount(), (loaderFinalMark * (event.getWeightageNew() != null ? event.getWeightageNew() :event.getWeightage()) / 100.0), event.getRoundingMode()));
	}

	/**
	 * Null grace marks leave the value unchanged.
	 */
	private Double getMarkWithGraceMarksCalulation(ExaminationResult examinationResult, Double loaderFinalMark) {
		if(examinationResult.getGraceMarksGiven()!=null) {
			loaderFinalMark = loaderFinalMark + examinationResult.getGraceMarksGiven();
		}
		return loaderFinalMark;
	}

	/**
	 * Null penalty marks leave the value unchanged.
	 */
	private Double getMarksWithPenultyMarksCalculation(ExaminationResult examinationResult, Double effectiveMarks) {
		Double loaderFinalMark;
		if(examinationResult.getPenultyMarksGiven()!=null) {
			loaderFinalMark = effectiveMarks - examinationResult.getPenultyMarksGiven();
		} else {
			loaderFinalMark = effectiveMarks;
		}
		return loaderFinalMark;
	}

	/**
	 * The publisher is recorded as a User carrying only the id of the logged-in user.
	 */
	private void updatePublishData(ExaminationResult examinationResult) {
	    WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
	    User loginUser = new User();
	    loginUser.setId(loggedInUser.getId());
	    examinationResult.setWhetherPublish(true);
	    examinationResult.setPublishDate(new Date());
	    examinationResult.setResultPublishBy(loginUser);
	}

	/**
	 * A null lookup result leaves the event unchanged. Because the event object is shared through
	 * eventMap, the values persist for later lookups in the same import.
	 */
	private void updateDynamicConfigInEvent(MarkEntryModel markEntryModel, MarkEntryEventModel eventModel,
			EvaluationSequenceDetail  event) {
		ExamEventDetailModel dynamicEvents = examEventDetailDAO.findMarksDetailById(eventModel.getEventId(), markEntryModel.getPeriodId(), markEntryModel.getCourseVariantId(), markEntryModel.getSectionId());
		if(dynamicEvents!=null) {
			event.setEventName(dynamicEvents.getEventName());
			event.setMinMarksNew(dynamicEvents.getMinMarks());
			event.setMinGradeNew(dynamicEvents.getMinGrade());
			event.setWeightageNew(dynamicEvents.getWeightage());
			event.setMaxMarksNew(dynamicEvents.getMaxMarks());
			event.setMaxGradeNew(dynamicEvents.getMaxGrade());
		}
	}

	/**
	 * True only for a non-blank value together with an event id.
	 */
	private boolean checkMarkOrGradePresentInMarkEntryLoader(MarkEntryEventModel eventModel) {
		return eventModel.getObtainedMarkOrGrade() != null && eventModel.getEventId() != null && !eventModel.getObtainedMarkOrGrade().trim().equalsIgnoreCase("");
	}

	/**
	 * An entry is processed if it has a mark or grade, or a non-blank description alone.
	 */
	private boolean markEntryLoaderCheck(MarkEntryEventModel eventModel) {
		return checkMarkOrGradePresentInMarkEntryLoader(eventModel) || (eventModel.getFinalDescription()!=null && !eventModel.getFinalDescription().trim().equalsIgnoreCase(""));
	}

	private void mapExamResultToResultHistory(ExaminationResult examinationResult) {
		ExaminationResultHistory eHistory = new ExaminationResultHistory();
		eHistory.setAdmission(examinationResult.getAdmission());
		eHistory.setExaminationResult(examinationResult);
		eHistory.setEvaluationSequenceDetail(examinationResult.getEvaluationSequenceDetail());
		eHistory.setCourseVariant(examinationResult.getCourseVariant());
		eHistory.setSection(examinationResult.getSection());
		eHistory.setPeriod(examinationResult.getPeriod());
		eHistory.setEffectiveMarks(examinationResult.getEffectiveMarks());
		eHistory.setExamResultStatus(examinationResult.getExamResultStatus());
		eHistory.setFinalDescription(examinationResult.getFinalDescription());
		eHistory.setFinalGrade(examinationResult.getFinalGrade());
		eHistory.setFinalMarks(examinationResult.getFinalMarks());
		eHistory.setGraceMarksGiven(examinationResult.getGraceMarksGiven());
		eHistory.setGradePoints(examinationResult.getGradePoints());
		eHistory.setNetMarksGiven(examinationResult.getNetMarksGiven());
		eHistory.setPenultyMarksGiven(examinationResult.getPenultyMarksGiven());
		eHistory.setStatus(examinationResult.getStatus());
		examinationResultHistoryDAO.create(eHistory);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ExamReportModel> eventLevelMarkentryReport(List<Long> admissionIds,Long programId,Long batchId,Long periodId,
			List<Long> sectionIdss, Long courseId, Long courseVariantId,Long evaluationPlanId,Long evaluationPlanLevelOneId,Long evaluationPlanLevelTwoId,
			Long evaluationSeqId,Long evaluationSeqDetailId,Long intakeYearId,Long academicTermId,DataListCriteria dataListCriteria,Boolean studentStatus,
			String attendanceStatus) {
		
		// Only ABSENT/Absent and PRESENT/Present are recognised. Any other value, or null, leaves
		// the attendance filter off.
		Boolean attendancStatus = null;
		if(attendanceStatus != null) {
			if(attendanceStatus.equals("ABSENT")||attendanceStatus.equals("Absent")) {
				attendancStatus = false;
			}if(attendanceStatus.equals("PRESENT")||attendanceStatus.equals("Present")) {
				attendancStatus = true;
			}
		}
		List<ExamReportModel> results = examinationResultDAO.eventLevelMarkentryReport(admissionIds, programId, batchId, periodId, sectionIdss, courseId, courseVariantId,evaluationPlanId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSeqId, evaluationSeqDetailId,dataListCriteria, null, intakeYearId, academicTermId, null, null,studentStatus,attendancStatus, null);
		List<ExamReportModel> returnList = new ArrayList<>(results.size());
		for(ExamReportModel result : results) {
			if(result.getEvalTypeName()!=null) {
				result.setEvaluationTypeName(result.getEvalTypeName());
			}
			if(result.getEvalSubTypeName()!=null) {
				result.setEvaluationSubTypeName(result.getEvalSubTypeName());
			}
			if(result.getEvalMethodName()!=null) {
				result.setEvaluationMethodName(result.getEvalMethodName());
			}
			if(result.getExamEventName()!=null) {
				result.setEvaluationEventName(result.getExamEventName());
			}
			// A null attended flag leaves both statuses as fetched.
			if(result.getWhetherExamAttended()!=null && !result.getWhetherExamAttended()) {
				result.setExamResultStatus(AbsentDashStatusEnum.ABSENT.getCodeValue());
				result.setAttendanceStatus(AttendanceStatus.ABSENT.getCodeValue());
			}
			if(result.getWhetherExamAttended()!=null && result.getWhetherExamAttended()){
				  result.setAttendanceStatus(AttendanceStatus.PRESENT.getCodeValue()); 
			}
			// Concatenating with "" turns a present value into its string form, e.g. 8.0 becomes
			// "8.0".
			result.setGradePoint(""+(result.getGradePoints()!=null?result.getGradePoints(): ""));
			result.setObtainedMarks(""+(result.getMarksObtained()!=null?result.getMarksObtained(): ""));
			result.setGrade(""+(result.getFinalGrade()!=null?result.getFinalGrade(): ""));
			result.setOutOfMarks(""+(result.getEventMaxMarks()!=null?result.getEventMaxMarks(): ""));
			result.setPenultyMarksGiven(""+(result.getPenultyMarks()!=null?result.getPenultyMarks(): ""));
			result.setGraceMarksGiven(""+(result.getGraceMarks()!=null?result.getGraceMarks(): ""));
			result.setProgramName(result.getProgramName());
			result.setBatchName(result.getBatchName());
			result.setSectionName(result.getSectionName());
			returnList.add(result);
		}
		return returnList;
	}

    /**
     * Runs in its own transaction (REQUIRES_NEW), so its deletes and inserts commit or roll back
     * independently of any caller's transaction.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
    public void unmapAllStudentsManually(List<Long> examResultIds) {
        List<Long> admissionIdsForEqEvent = new ArrayList<Long>();
        List<Long> periodIdsForEqEvent = new ArrayList<Long>();
        List<Long> sectionIdsForEqEvent = new ArrayList<Long>();
        List<Long> courseIds = new ArrayList<Long>();
        List<Long> courseVariantIds = new ArrayList<>();
        List<Long> periodIds = new ArrayList<>();
        List<Long> sectionIds = new ArrayList<>();

        Set<Long> eventIds = new HashSet<>();

        HashSet<Long> admissionIds = new HashSet<>();
        boolean status = false;

        /** fetch all Examination Result of given list **/
        List<ExaminationResult> examinationResults = examinationResultDAO.findAll(examResultIds);

        for (ExaminationResult examinationResult : examinationResults) {
            admissionIds.add(examinationResult.getAdmission().getId());
            periodIds.add(examinationResult.getPeriod().getId());
            eventIds.add(examinationResult.getEvaluationSequenceDetail().getId());

            if (examinationResult.getCourseVariant() != null) {
                courseIds.add(examinationResult.getCourseVariant().getCourse().getId());
                courseVariantIds.add(examinationResult.getCourseVariant().getId());
            }
        }

        List<NameValueModel> studentDetail = this.examResultEventStudentsDAO.findAllData(admissionIds, courseVariantIds,
                sectionIds, periodIds, eventIds);

        Set<String> eStudentsList = new HashSet<>();
        String eStudentIds;
        if (!CollectionUtils.isEmpty(studentDetail)) {
            // With a second id the key is "id-secondId-longValue-batchId-academicTermId"; without
            // one, the second id is left out. Duplicate rows collapse into one entry because the
            // target is a set.
            studentDetail.forEach(model -> {
                String value1;
                if (model.getSecondId() != null) {
                    value1 = model.getId() + "-" + model.getSecondId() + "-" + model.getLongValue() + "-" + model.getBatchId() + "-" + model.getAcademicTermId();
                } else {
                    value1 = model.getId() + "-" + model.getLongValue() + "-" + model.getBatchId() + "-" + model.getAcademicTermId();
                }
                eStudentsList.add(value1);
            });
        }

        List<EvaluationSequenceDetail> eventList = this.evaluationSequenceDetailDAO.findAll(eventIds);
        // Collectors.toMap throws IllegalStateException if two events share an id.
        Map<Long, EvaluationSequenceDetail> eventMap = eventList.stream()
                .collect(Collectors.toMap(BaseEntity::getId,
                        evaluationSequenceDetail -> evaluationSequenceDetail
                ));
        EvaluationSequenceDetail evaluationSequenceDetail;

        /** Delete the history data of the given results. **/
        this.examinationResultHistoryDAO.deleteHistoryByResultIds(examResultIds);

        for (ExaminationResult examinationResult : examinationResults) {
            ExamResultEventStudents eStudents = new ExamResultEventStudents();
            evaluationSequenceDetail = new EvaluationSequenceDetail();
            // When the event id is null, the empty placeholder is kept, and its null equivalence
            // flag keeps this result out of the equivalent-event lists.
            if (examinationResult.getEvaluationSequenceDetail().getId() != null)
                evaluationSequenceDetail = eventMap.get(examinationResult.getEvaluationSequenceDetail().getId());
            eStudents.setAdmission(examinationResult.getAdmission());
            eStudents.setCourseVariant(examinationResult.getCourseVariant());
            eStudents.setEvaluationSequenceDetail(examinationResult.getEvaluationSequenceDetail());
            eStudents.setSection(examinationResult.getSection());
            eStudents.setPeriod(examinationResult.getPeriod());

            // This key must use the same format as the strings built into eStudentsList above. A
            // new ExamResultEventStudents row is created only when the key is not already in that
            // set, so changing either format changes which rows get created.
            eStudentIds = getValueFromResult(examinationResult);
            if (!eStudentsList.contains(eStudentIds)) {
                this.examResultEventStudentsDAO.create(eStudents);
            }

            // History rows for these results were removed above, before any result is deleted.
            this.examinationResultDAO.delete(examinationResult);
            if (evaluationSequenceDetail.getWhetherDetailSeqEquivalent() != null && evaluationSequenceDetail.getWhetherDetailSeqEquivalent()) {
                periodIdsForEqEvent.add(examinationResult.getPeriod().getId());
                admissionIdsForEqEvent.add(examinationResult.getAdmission().getId());
                sectionIdsForEqEvent.add(examinationResult.getSection().getId());
            }
            status = true;
        }

        if (!admissionIdsForEqEvent.isEmpty() && !periodIdsForEqEvent.isEmpty()) {
            List<ProgramBatchStudent> programBatchStudents = this.programBatchStudentDAO.findStudentByAdmissionAndPeriodIds(periodIdsForEqEvent, admissionIdsForEqEvent,
                    StudentResultStatusEnum.EX, sectionIds);

            // Students still marked EX for the equivalent-event periods go back to REGULAR, and
            // their course enrollments are flagged as carry-forward.
            programBatchStudents.forEach(pbs -> pbs.setStudentResultStatus(StudentResultStatusEnum.REGULAR));
            this.programBatchStudentDAO.updateAll(programBatchStudents);
            List<NameValueModel> studentCourseEnrollments = this.studentCourseEnrollmentDAO.findByAdmissionIdsAndCourseIds(new ArrayList<>(admissionIdsForEqEvent),
                    courseIds);
            studentCourseEnrollments.forEach(model -> model.setCheck(true));
            this.studentCourseEnrollmentDAO.updateAllIsCarryForword(studentCourseEnrollments);
        } else if (!courseVariantIds.isEmpty() && !admissionIdsForEqEvent.isEmpty()) {
            List<NameValueModel> periodList = this.examinationResultDAO.findAllCourseRepetitionStudents(courseVariantIds, admissionIdsForEqEvent);

            admissionIdsForEqEvent = new ArrayList<>();
            periodIdsForEqEvent = new ArrayList<>();
            for (NameValueModel nameValueModel : periodList) {
                admissionIdsForEqEvent.add(nameValueModel.getId());
                periodIdsForEqEvent.add(nameValueModel.getSecondId());

            }
            if (!periodIdsForEqEvent.isEmpty() && !admissionIdsForEqEvent.isEmpty()) {
                List<ProgramBatchStudent> programBatchStudents = this.programBatchStudentDAO.findStudentByAdmissionAndPeriodIds(periodIdsForEqEvent, admissionIdsForEqEvent,
                        StudentResultStatusEnum.EX, sectionIdsForEqEvent);

                programBatchStudents.forEach(pbs -> pbs.setStudentResultStatus(StudentResultStatusEnum.REGULAR));
                this.programBatchStudentDAO.updateAll(programBatchStudents);
            }
        }
        // Status is true only if at least one result was processed.
        if (Boolean.TRUE.equals(status)) {
            /**
             * When no matching result remains, decrement the number of attempts on the enrollments.
             */
            List<ExamDetentionModel> examDetentionModels = this.examinationResultDAO.findAllByAdmCVPeriodIds(new ArrayList<>(admissionIds),
                    courseVariantIds, periodIds, sectionIds, new ArrayList<>(eventIds));
            // Attempts are reduced only when the query returns an empty list. A null result skips
            // this step.
            if (examDetentionModels != null && examDetentionModels.isEmpty()) {
                List<NameValueModel> studentCourseEnrollments = this.studentCourseEnrollmentDAO.findByAdmissionIdsAndCourseIds(new ArrayList<>(admissionIds),
                        courseIds);
                for (NameValueModel studentCourseEnrollment : studentCourseEnrollments) {
                    // Decrements by one, for example 3 to 2. A null or zero count is left
                    // unchanged, so the count never goes below 0.
                    if (studentCourseEnrollment.getByteData() != null && studentCourseEnrollment.getByteData().byteValue() != 0) {
                        studentCourseEnrollment.setByteData((byte) (studentCourseEnrollment.getByteData().byteValue() - 1));
                    }
                }
                this.studentCourseEnrollmentDAO.updateAllNoOfAttempt(studentCourseEnrollments);
            }
        }
    }

    /**
     * Builds "admission-courseVariant-section-period-event", for example 10-20-30-40-50, or
     * "10-30-40-50" when there is no course variant. Admission, section, period and event must all
     * be non-null.
     */
    private String getValueFromResult(ExaminationResult examinationResult) {
        String key;
        if (examinationResult.getCourseVariant() != null) {
            key = examinationResult.getAdmission().getId() + "-" + examinationResult.getCourseVariant().getId()
                    + "-" + examinationResult.getSection().getId() + "-" + examinationResult.getPeriod().getId()
                    + "-" + examinationResult.getEvaluationSequenceDetail().getId();
        } else {
            key = examinationResult.getAdmission().getId() + "-" + examinationResult.getSection().getId()
                    + "-" + examinationResult.getPeriod().getId() + "-" + examinationResult.getEvaluationSequenceDetail().getId();
        }
        return key;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean recalculateResult(Long admissionId, Long programId, Long batchId, Long periodId, List<Long> sectionIdss, Long courseId,
                                     Long courseVariantId, Long evaluationPlanId, List<Long> courseVariantIds, List<Long> programIds,
                                     List<Long> batchIds, List<Long> periodIds, List<Long> admissionIdss, Integer calculationPriority) {
        // A null admissionId becomes an empty list rather than a list holding null.
        List<Long> admissionIds = admissionId != null ? Collections.singletonList(admissionId) : Collections.emptyList();
        try {
            List<EvaluationPlanRank> evaluationPlanRanks = this.evaluationPlanRankDAO
                    .forRecalculation(admissionIds, programId, batchId, periodId, sectionIdss, courseId, courseVariantId,
                            evaluationPlanId, courseVariantIds);
            List<Long> examinationResultIds = this.examinationResultDAO
                    .forRecalculation(admissionIds, programId, batchId, periodId, sectionIdss, courseId, courseVariantId,
                            evaluationPlanId, courseVariantIds);
            CompletableFuture<Boolean> detainStudentUpdate = updateDetainStudentAsync(admissionId, programId, batchId,
                    periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, courseVariantIds, calculationPriority);
            CompletableFuture<Boolean> resultUpdate = updateResultAndRankDataAsync(calculationPriority, evaluationPlanRanks,
                    examinationResultIds);
            // Both futures are complete once this join returns. A failure inside either one
            // surfaces as a CompletionException, which is handled by the catch below.
            CompletableFuture.allOf(detainStudentUpdate, resultUpdate).join();
            if (!detainStudentUpdate.isDone()) {
                detainStudentUpdate.get();
            }
            if (!resultUpdate.isDone()) {
                resultUpdate.get();
            }
        } catch (Exception e) {
            Thread.currentThread().interrupt();
            // Any failure, including one from the DAO reads before the async calls, ends up here:
            // the thread's interrupt flag is set, the cause is logged at info level, and the
            // caller always gets the same "job is already running" validation error whatever
            // actually failed.
            EXAM_LOGGER.info("Error :: ", e);
            throw new AcademiaApplicationException("'Examination Result For Marksheet' job is already running.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        // Reached only when both updates finished without an exception.
        triggerExaminationResultForMarksheet();
        return true;
    }

    @Async
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    private CompletableFuture<Boolean> updateDetainStudentAsync(Long admissionId, Long programId, Long batchId, Long periodId,
                                                                List<Long> sectionIdss, Long courseId, Long courseVariantId, Long evaluationPlanId,
                                                                List<Long> courseVariantIds, Integer calculationPriority) {
        updateDetainStudent(admissionId, programId, batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, courseVariantIds, calculationPriority);
        return CompletableFuture.completedFuture(true);
    }

    @Async
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    private CompletableFuture<Boolean> updateResultAndRankDataAsync(Integer calculationPriority, List<EvaluationPlanRank> evaluationPlanRanks,
                                                                    List<Long> examinationResultIds) {
        updateResultAndRankData(calculationPriority, evaluationPlanRanks, examinationResultIds);
        return CompletableFuture.completedFuture(true);
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    private void updateResultAndRankData(Integer calculationPriority, List<EvaluationPlanRank> evaluationPlanRanks,
                                         List<Long> examinationResultIds) {
        List<String> examResultList = examStudentAverageService.recalculateExamResult(examinationResultIds, calculationPriority);
        evaluationPlanRanks.forEach(evaluationPlanRank -> {
            // Only ranks whose key appears in the recalculated list are reset for a new
            // calculation. Every rank still gets a new lastUpdate.
            if (examResultList.contains(evaluationPlanRanksKey(evaluationPlanRank))) {
                evaluationPlanRank.setCalculationDone(false);
            }
            evaluationPlanRank.setLastUpdate(new Date());
        });
        this.evaluationPlanRankDAO.updateAll(evaluationPlanRanks);
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    private void updateDetainStudent(Long admissionId, Long programId, Long batchId, Long periodId, List<Long> sectionIdss,
                                     Long courseId, Long courseVariantId, Long evaluationPlanId, List<Long> courseVariantIds,
                                     Integer calculationPriority) {
        List<ExamResultEventStudents> list = this.examResultEventStudentsDAO.updateDataForCalculation(admissionId, programId, batchId, periodId, sectionIdss, courseId,
                courseVariantId, evaluationPlanId, courseVariantIds);
        list.forEach(examResultEventStudents -> {
            // Every matched row is queued for recalculation. The priority is overwritten only when
            // one is given; otherwise the stored priority stays.
            examResultEventStudents.setCalculationDone(false);
            if (calculationPriority != null) {
                examResultEventStudents.setCalculationPriority(calculationPriority);
            }
        });
        this.examResultEventStudentsDAO.updateAll(list);
    }

    /**
     * The key must match the strings returned by recalculateExamResult. It is
     * "admission_period_courseVariant", for example 10_40_20, or uses the section id when there is
     * no course variant. Underscores are used here, unlike the hyphen keys above.
     */
    private String evaluationPlanRanksKey(EvaluationPlanRank evaluationPlanRank) {
        if (evaluationPlanRank.getCourseVariant() != null) {
            return evaluationPlanRank.getAdmission().getId() + "_" + evaluationPlanRank.getPeriod().getId() + "_" + evaluationPlanRank.getCourseVariant().getId();
        } else {
            return evaluationPlanRank.getAdmission().getId() + "_" + evaluationPlanRank.getPeriod().getId() + "_" + evaluationPlanRank.getSection().getId();
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllCoursesForEvaluationGroup(Long programId, Long batchId, Long periodId, Long academyLocationId,
                                                                 Long courseId, String filterType, String searchText, String evaluationPlanType,
                                                                 String evaluationStage, Long courseVariantId, Long evaluationPlanId, Long sectionId,
                                                                 List<Long> batchIds, Long evaluationGroupId) {
        List<NameValueModel> returnList = new ArrayList<>();
        List<EvaluationGroupProgramBatches> evaluationGroupProgramBatches = this.evaluationGroupProgramBatchesDAO.findAllByEvaluationGroupId(evaluationGroupId);
        List<Long> programIdList = new ArrayList<>(evaluationGroupProgramBatches.size());
        // The program ids come from the evaluation group's program batches.
        evaluationGroupProgramBatches.stream().forEach(model -> programIdList.add(model.getProgram().getId()));
        List<NameValueModel> values = this.examinationResultDAO.findAllCoursesForEvaluationGroup(programIdList, batchId, periodId, academyLocationId, courseId,
                filterType, searchText, evaluationPlanType, evaluationStage, courseVariantId, evaluationPlanId, sectionId, batchIds);
        // A null or empty filterType returns an empty list even when the query found rows. Any
        // other value returns all rows; the COURSE branch copies them unchanged.
        if (filterType != null && !filterType.equalsIgnoreCase("")) {
            if (MarkEntryFilterEnum.COURSE.toValue().equalsIgnoreCase(filterType)) {
                List<NameValueModel> courseModels = new ArrayList<>();
                for (NameValueModel nameValueModel : values) {
                    courseModels.add(nameValueModel);
                }
                returnList.addAll(courseModels);
            } else {
                returnList.addAll(values);
            }
        }
        return returnList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ExaminationResult findExamResultByAdmissionAndEventId(Long eventId, Long admissionId, Long courseVariantId, Long sectionId, Long evaluationGroupId,
                                                                 Long periodId) {
        // The two nulls are fixed arguments of the DAO lookup and are not taken from this method's
        // parameters.
        return examinationResultDAO.findExamResultByAdmissionAndEventId(eventId, admissionId, courseVariantId, sectionId, evaluationGroupId, null, null,
                periodId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateSectionAndCVForSectionTransfer(List<Long> admissionIds, Long fromSectionId, Section toSection, Boolean whetherRetainData) {
        List<ExaminationResult> examResultList = new ArrayList<>();
        List<EvaluationStudentRemark> evaluationStudentRemarkList = new ArrayList<>();
        List<ExaminationResult> resultList;
        List<ExaminationResult> resultListAgain;

        // Without a source section there is nothing to move or delete, so the call does nothing.
        if (fromSectionId == null) {
            return;
        }
        List<Long> dataList = this.examinationResultDAO.getResultIdsByCriteria(admissionIds, null, whetherRetainData, fromSectionId, null, false);
        if (dataList != null && !dataList.isEmpty()) {
            for (Long examResultId : dataList) {
                // Each matched result is first passed through the absent-marking update, and the
                // whole set is then deleted in one call.
                this.examinationResultDAO.updateResultForMarkingAbsent(examResultId, null, true, null);
            }
            this.examinationResultDAO.deleteAll(dataList);
        }

        if (whetherRetainData != null && whetherRetainData) {
            /** Fetch all exam result corresponding to admission ids and old section. */
            resultList = this.examinationResultDAO.getResultForSectionTransfer(admissionIds, fromSectionId, whetherRetainData);
            for (ExaminationResult result : resultList) {

                // A fresh Section carrying only the id is set as a reference to the target
                // section, so toSection itself is not attached to the result.
                Section section = new Section();
                section.setId(toSection.getId());
                result.setFromTransferSection(section);
                examResultList.add(result);
            }

            /** Fetch all exam result corresponding to admission ids and new section. */
            resultListAgain = this.examinationResultDAO.getResultForSectionTransfer(admissionIds, toSection.getId(), whetherRetainData);
            for (ExaminationResult result : resultListAgain) {
                // Results already in the target section have their transfer marker cleared, so
                // only the moved rows point at the new section.
                result.setFromTransferSection(null);
                examResultList.add(result);
            }

            boolean locked = false;
            try {
                // The lock is static and fair, so it is shared by every instance and waiters are
                // served in arrival order. The call waits at most 10 seconds.
                locked = this.lock.writeLock().tryLock(10, TimeUnit.SECONDS);
                examinationResultDAO.updateAll(examResultList);
            } catch (Exception exception) {
                // Exceptions here are logged and swallowed after setting the interrupt flag, so
                // the remark transfer below still runs.
                EXAM_LOGGER.info("Error While update Examinationn Result :: ", exception);
                Thread.currentThread().interrupt();
            } finally {
                // Unlocks only when tryLock succeeded. Unlocking a write lock this thread does not
                // hold would throw IllegalMonitorStateException.
                if (locked) {
                    this.lock.writeLock().unlock();
                }
            }


            /** Fetch all evaluation student remark corresponding to admission ids and old section. */
            List<EvaluationStudentRemark> remarkResultList = this.evaluationStudentRemarkDAO.getRecordForSectionTransfer(admissionIds, fromSectionId);
            for (EvaluationStudentRemark remarkResult : remarkResultList) {
                Section section = new Section();
                section.setId(toSection.getId());
                remarkResult.setSection(section);
                evaluationStudentRemarkList.add(remarkResult);
            }
            this.evaluationStudentRemarkDAO.updateAll(evaluationStudentRemarkList);
        } else {
            /**
             * delete the evaluation and class teacher remarks of the students.
             */
            List<Long> remarkDataList = this.evaluationStudentRemarkDAO.getRemarkIdsByCriteria(admissionIds, null, fromSectionId);
            if (remarkDataList != null && !remarkDataList.isEmpty()) {
                this.evaluationStudentRemarkDAO.deleteAll(remarkDataList);
            }

            List<Long> studentRemarkDataList = this.classTeacherStudentRemarkDAO.getStudentRemarkIdsByCriteria(admissionIds, fromSectionId);
            if (studentRemarkDataList != null && !studentRemarkDataList.isEmpty()) {
                this.classTeacherStudentRemarkDAO.deleteAll(studentRemarkDataList);
            }
        }
    }

	/**
	 * Applies attendance and malpractice changes to each result. For results with a course
	 * variant, the same changes go to the mirrored row of the copy event. Each model's examination
	 * result id must match a loaded result. Returns null for an empty list, otherwise "SUCCESS",
	 * even when no row changed.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updateExamAttendance(List<ExamAttendanceModel> examAttendanceModels) {
		String status = null;
		Map<String, ExaminationResult> copyMap = new HashMap<>(examAttendanceModels.size());
		List<Long> examResultIds = getExamResultIds(examAttendanceModels);
		List<ExaminationResult> examinationResults = examinationResultDAO.findAll(examResultIds);
		Map<Long, ExaminationResult> examMap = new HashMap<>(examinationResults.size());
		List<Long> evalSeqIds = new ArrayList<>(examinationResults.size());
		boolean isAcademic = false;
		for (ExaminationResult examinationResult : examinationResults) {
			examMap.put(examinationResult.getId(), examinationResult);
			evalSeqIds.add(examinationResult.getEvaluationSequenceDetail().getId());
			examinationResult.setCalculationDone(false);
			// One result with a course variant id is enough to build the copy map for the whole
			// batch.
			if (!isAcademic && examinationResult.getCourseVariant() != null && examinationResult.getCourseVariant().getId()!=null) {
				isAcademic = true;
			}
		}
		List<EvaluationSequenceDetail> evalSeqList = evaluationSequenceDetailService.findAll(evalSeqIds);
		Map<Long, EvaluationSequenceDetail> evalSeqMap = new HashMap<>(evalSeqList.size());
		for(EvaluationSequenceDetail e : evalSeqList) {
			evalSeqMap.put(e.getId(), e);
		}
		
		if (isAcademic) {
			Map<String, List<ExaminationResult>> resultMap = getCopyResultMap(examinationResults);
			updateValueInCopyMap(copyMap, resultMap);
		}

		List<ExaminationResult> resultForUpdate = new ArrayList<>();
		for (ExamAttendanceModel examAttendanceModel : examAttendanceModels) {
			ExaminationResult examinationResult = examMap.get(examAttendanceModel.getExaminationResultId());
			examinationResult.setCalculationDone(false);
			Boolean oldAttended = examinationResult.getWhetherExamAttended();
			ExaminationResult copyExaminationResult = updateCopyExaminationResult(copyMap, examinationResult);

			// Handles a change to present, or a present mark that carries a malpractice type.
			if (examMalPracticTypeCheck(examAttendanceModel, examinationResult)) {

				ExamMalPracticType examMalPracticType = new ExamMalPracticType();
				if (examAttendanceModel.getExamMalPracticTypeId() != null) {
					updateExamMalPracticType(examAttendanceModel, examinationResult, copyExaminationResult,
							examMalPracticType);
				} else {
					// A present mark with no malpractice type clears any earlier report.
					removeExamMalPracticType(examinationResult, copyExaminationResult);
				}
				examinationResult.setWhetherExamAttended(examAttendanceModel.getWhetherExamAttended());
				if (copyExaminationResult != null) {
					copyExaminationResult.setWhetherExamAttended(examAttendanceModel.getWhetherExamAttended());
				}

				if (!examAttendanceModel.getWhetherExamAttended()) {
					examinationResult.setExamResultStatus(null);
					if (copyExaminationResult != null) {
						copyExaminationResult.setExamResultStatus(null);
					}
				}
				if (copyExaminationResult != null) {
					resultForUpdate.add(copyExaminationResult);
				}
				resultForUpdate.add(examinationResult);
				// Only a switch from absent to present reaches this DAO call. A first mark over
				// null does not.
				if (examAttendanceModel.getWhetherExamAttended() && Boolean.FALSE.equals(oldAttended)) {
					examinationResultDAO.updateResultForMarkingAbsent(examAttendanceModel.getExaminationResultId(), true,
							null, null);
					if (copyExaminationResult != null) {
						examinationResultDAO.updateResultForMarkingAbsent(copyExaminationResult.getId(), true, null, null);
					}
				}
				status = "SUCCESS";
				
			} else if (whetherExamAttendedTrueOrFalse(examAttendanceModel, examinationResult)) {
				removeExamMalPracticType(examinationResult, copyExaminationResult);
				removeMarkEntryAndUpdateStatus(examAttendanceModel, examinationResult, copyExaminationResult);
				Long eventId = examinationResult.getEvaluationSequenceDetail().getId();
				EvaluationSequenceDetail evaluationSequenceDetail = evalSeqMap.get(eventId);
				// Under auto-publish the row is published at once with the current time, and the
				// copy gets the same flag.
				if(evaluationSequenceDetail != null && evaluationSequenceDetail.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) {
					examinationResult.setWhetherPublish(true);
		    		examinationResult.setPublishDate(new Date());
		    		if (copyExaminationResult != null) {
		    			copyExaminationResult.setWhetherPublish(true);
		    			copyExaminationResult.setPublishDate(new Date());
		    		}
				}
				if (copyExaminationResult != null) {
					
					resultForUpdate.add(copyExaminationResult);
				}
				resultForUpdate.add(examinationResult);
				status = "SUCCESS";
				// This extra DAO update runs only when the row arrives with a RESULT_ENTERED
				// status, compared case-insensitively.
				if(!examAttendanceModel.getWhetherExamAttended() && examAttendanceModel.getExamResultStatus() != null && examAttendanceModel.getExamResultStatus().equalsIgnoreCase(ExamResultStatusEnum.RESULT_ENTERED.toValue())) {
					updateResultForMarkingAbsent(examAttendanceModel.getExaminationResultId());
					if (copyExaminationResult != null) {
						updateResultForMarkingAbsent(copyExaminationResult.getId());
					}
				}
			} else if (examAttendanceModel.getWhetherExamAttended() == null
					&& examinationResult.getWhetherExamAttended() != null) {
				updateResultForReweight(examinationResult, copyExaminationResult);
				status = "SUCCESS";
				Long eventId = examinationResult.getEvaluationSequenceDetail().getId();
				EvaluationSequenceDetail evaluationSequenceDetail = evalSeqMap.get(eventId);
				if(evaluationSequenceDetail != null && evaluationSequenceDetail.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) {
					examinationResult.setWhetherPublish(true);
		    		examinationResult.setPublishDate(new Date());
		    		if (copyExaminationResult != null) {
		    			copyExaminationResult.setWhetherPublish(true);
		    			copyExaminationResult.setPublishDate(new Date());
		    		}
				}
				resultForUpdate.add(examinationResult);
				examinationResultDAO.updateResultForMarkingAbsent(examAttendanceModel.getExaminationResultId(), null, false,null);
			} else {
				status = "SUCCESS";
			}
		}
		if(resultForUpdate != null && !resultForUpdate.isEmpty()) {
			// Every queued row gets a history entry labelled "ABSENT", whichever branch queued it.
			// These entries are written before the batch update.
			for(ExaminationResult result : resultForUpdate) {
				examinationResultHistoryService.addExamResultHistory(result, "ABSENT");
			}
			examinationResultDAO.updateAll(resultForUpdate);
			// Runs only when at least one row was queued.
			triggerExaminationResultForMarksheet();
		}
		return status;
	}

	/**
	 * Resets the row to the unmarked state. Attendance, status, marks, grade and malpractice are
	 * cleared, and calculationDone is set to true, while the caller sets it to false on the other
	 * paths.
	 */
	private void updateResultForReweight(ExaminationResult examinationResult, ExaminationResult copyExaminationResult) {
		examinationResult.setExamMalPracticType(null);
		examinationResult.setMalPracticeReportedBy(null);
		examinationResult.setWhetherExamAttended(null);
		examinationResult.setExamResultStatus(null);
		examinationResult.setWhetherMalpracticeReported(false);
		examinationResult.setFinalGrade(null);
		examinationResult.setEffectiveMarks(null);
		examinationResult.setTotalMarksGiven(null);
		examinationResult.setStatus(null);
		examinationResult.setNetMarksGiven(null);
		examinationResult.setCalculationDone(true);
		examinationResult.setFinalMarks(null);
		examinationResult.setPenultyMarksGiven(null);

		if (copyExaminationResult != null) {
			copyExaminationResult.setExamMalPracticType(null);
			copyExaminationResult.setMalPracticeReportedBy(null);
			copyExaminationResult.setWhetherExamAttended(null);
			copyExaminationResult.setExamResultStatus(null);
			copyExaminationResult.setWhetherMalpracticeReported(false);
			copyExaminationResult.setFinalGrade(null);
			copyExaminationResult.setEffectiveMarks(null);
			copyExaminationResult.setTotalMarksGiven(null);
			copyExaminationResult.setStatus(null);
			copyExaminationResult.setNetMarksGiven(null);
			copyExaminationResult.setCalculationDone(true);
			copyExaminationResult.setFinalMarks(null);
			copyExaminationResult.setPenultyMarksGiven(null);
		}
	}

	/**
	 * Clears grade and marks. The result status is dropped only when the new mark is absent.
	 */
	private void removeMarkEntryAndUpdateStatus(ExamAttendanceModel examAttendanceModel,
			ExaminationResult examinationResult, ExaminationResult copyExaminationResult) {
		examinationResult.setFinalGrade(null);
		examinationResult.setEffectiveMarks(null);
		examinationResult.setTotalMarksGiven(null);
		examinationResult.setWhetherExamAttended(examAttendanceModel.getWhetherExamAttended());

		if (copyExaminationResult != null) {
			copyExaminationResult.setFinalGrade(null);
			copyExaminationResult.setEffectiveMarks(null);
			copyExaminationResult.setTotalMarksGiven(null);
			copyExaminationResult.setWhetherExamAttended(examAttendanceModel.getWhetherExamAttended());
		}

		if (!examAttendanceModel.getWhetherExamAttended()) {
			examinationResult.setExamResultStatus(null);
			if (copyExaminationResult != null) {
				copyExaminationResult.setExamResultStatus(null);
			}
		}
	}

	/**
	 * True only for a change to absent: the new flag is false and the stored one is null or true.
	 */
	private boolean whetherExamAttendedTrueOrFalse(ExamAttendanceModel examAttendanceModel,
			ExaminationResult examinationResult) {
		return examAttendanceModel.getWhetherExamAttended() != null && !examAttendanceModel.getWhetherExamAttended()
				&& (examinationResult.getWhetherExamAttended() == null || examinationResult.getWhetherExamAttended() == true);
	}

	private void removeExamMalPracticType(ExaminationResult examinationResult,
			ExaminationResult copyExaminationResult) {
		examinationResult.setExamMalPracticType(null);
		examinationResult.setMalPracticeReportedBy(null);
		examinationResult.setWhetherMalpracticeReported(false);

		if (copyExaminationResult != null) {
			copyExaminationResult.setExamMalPracticType(null);
			copyExaminationResult.setMalPracticeReportedBy(null);
			copyExaminationResult.setWhetherMalpracticeReported(false);
		}
	}

	/**
	 * The malpractice type is a new instance holding only its id, shared by the original and the
	 * copy. The reporter recorded is the model's last updater.
	 */
	private void updateExamMalPracticType(ExamAttendanceModel examAttendanceModel,
			ExaminationResult examinationResult, ExaminationResult copyExaminationResult,
			ExamMalPracticType examMalPracticType) {
		examMalPracticType.setId(examAttendanceModel.getExamMalPracticTypeId());
		examinationResult.setExamMalPracticType(examMalPracticType);
		examinationResult.setMalPracticeReportedBy(examAttendanceModel.getLastUpdatedBy());
		examinationResult.setWhetherMalpracticeReported(true);

		if (copyExaminationResult != null) {
			copyExaminationResult.setExamMalPracticType(examMalPracticType);
			copyExaminationResult.setMalPracticeReportedBy(examAttendanceModel.getLastUpdatedBy());
			copyExaminationResult.setWhetherMalpracticeReported(true);
		}
	}

	/**
	 * True for a change to present, and also for any present mark with a malpractice type. This
	 * lets a type be added to a row already marked present.
	 */
	private boolean examMalPracticTypeCheck(ExamAttendanceModel examAttendanceModel,
			ExaminationResult examinationResult) {
		return examAttendanceModel.getWhetherExamAttended() != null
				&& examAttendanceModel.getWhetherExamAttended() == true
				&& (examinationResult.getWhetherExamAttended() == null
				|| examinationResult.getWhetherExamAttended() == false
				|| examAttendanceModel.getExamMalPracticTypeId() != null);
	}

	/**
	 * A mirrored row is found only when getCopyKey gives the original the same key its copy was
	 * stored under. Otherwise this returns null and only the original changes.
	 */
	private ExaminationResult updateCopyExaminationResult(Map<String, ExaminationResult> copyMap,
			ExaminationResult examinationResult) {
		ExaminationResult copyExaminationResult = null;
		if (examinationResult.getCourseVariant() != null && copyMap.containsKey(getCopyKey(examinationResult, null))) {
			copyExaminationResult = copyMap.get(getCopyKey(examinationResult, null));
		}
		return copyExaminationResult;
	}

	/**
	 * Keys in resultMap are read as "eventId_courseVariantId", so "12_45" gives event 12 and
	 * course variant 45. A key without two numeric parts throws when parsed.
	 */
	private void updateValueInCopyMap(Map<String, ExaminationResult> copyMap, Map<String, List<ExaminationResult>> resultMap) {
		Set<Long> eventIds = new HashSet<>(0);
		resultMap.forEach((key, value) -> {
			String[] split = key.split("_");
			Long eventId = Long.parseLong(split[0]);
			eventIds.add(eventId);
		});
		List<EvaluationSequenceDetail> listForEventDataList = evaluationSequenceDetailService.findAllCopyEventsbyIds(eventIds);
		// Groups copy events by the event they copy, so looking up an original event id yields its
		// copies. Each returned detail is expected to have a copy event.
		Map<Long, List<EvaluationSequenceDetail>> copyEventMap = listForEventDataList.stream().filter(e -> e.getId() != null).collect(Collectors.groupingBy(e -> e.getCopyEvent().getId()));
		resultMap.forEach((key, value) -> {
			String[] split = key.split("_");
			Long eventId = Long.parseLong(split[0]);
			Long courseVariantId = Long.parseLong(split[1]);
			List<EvaluationSequenceDetail> listForEventData = copyEventMap.get(eventId);
			if (listForEventData != null && !listForEventData.isEmpty()) {
				List<ExaminationResult> academicData = getCopyEventData(courseVariantId, listForEventData, null);
				academicData.forEach(result -> {
					// Copy rows are stored under their own copy key. When two rows give the same
					// key, the later one replaces the earlier.
					ExaminationResult result1 = copyMap.put(getCopyKey(result, null), result);
				});
			}
		});
	}

	private List<Long> getExamResultIds(List<ExamAttendanceModel> examAttendanceModels) {
		return examAttendanceModels.stream().map(ExamAttendanceModel::getExaminationResultId)
				.collect(Collectors.toList());
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamAttendanceModel> planAndStudentWiseAttendance(DataListCriteria dataListCriteria,
			String evaluationPlanType, String evaluationStage, Long evaluationPlanId, Long courseId,
			Long courseVariantId, Long programId, Long batchId, Long periodId, Long sectionId,Long eventId
			,Long academyLocationId,Long admissionId,Boolean forManageSpecialGrade, List<Long> courseVariantIds, Boolean isForLoader ,
			List<Long> academyLocationIds, Long academicTermId) {
		
		List<ExamAttendanceModel> returnModel = new ArrayList<>();
		
		// The special grade listing skips the status filter below. A special grade is kept only
		// where whetherSpecialGrade is true, and that flag must be non-null.
		if(forManageSpecialGrade != null && forManageSpecialGrade) {
			List<ExamAttendanceModel> attendanceModelList = examinationResultDAO.findStudentsForSpecialGrade(dataListCriteria,
					 courseId,  courseVariantId,  programId,  batchId,  periodId,  sectionId, 
					 academyLocationId, admissionId,courseVariantIds,isForLoader,academyLocationIds,academicTermId);
			
			for(ExamAttendanceModel model : attendanceModelList) {
				model.setSpecialGrade(model.getWhetherSpecialGrade().booleanValue()?model.getSpecialGrade():null);
			}
			
			return attendanceModelList;
		}
		
		
		List<ExamAttendanceModel> attendanceModelList = examinationResultDAO.planAndStudentWiseAttendance(
				dataListCriteria, evaluationPlanType, evaluationStage, evaluationPlanId, courseId, courseVariantId, programId, 
				batchId, periodId, sectionId, eventId, academyLocationId, admissionId,forManageSpecialGrade,null,false,null,null,
				courseVariantIds,academyLocationIds,academicTermId);

		// Only rows with no result status yet are returned.
		returnModel.addAll(attendanceModelList.stream().filter(examAttendanceModel -> examAttendanceModel.getExamResultStatus() == null).collect(Collectors.toList()));
		
		
		
		return returnModel;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEventWithPlanDetails(String filterType, String searchText, String evaluationPlanType, 
			String evaluationStage, Long evaluationPlanId, Long courseId,  List<Long> courseVariantIds, Long programId,
			Long batchId, Long periodId, Long sectionId, Long eventId,Long academyLocationId,Long admissionId) {
		List<NameValueModel> returnList = new ArrayList<NameValueModel>();

		List<EvaluationPlanStatusModel> list = examinationResultDAO.findAllEventWithPlanDetails(filterType, searchText,
				evaluationPlanType, evaluationStage, evaluationPlanId, courseId, courseVariantIds, programId, batchId,
				periodId, sectionId, eventId,academyLocationId,admissionId);

		for (EvaluationPlanStatusModel data : list) {

			NameValueModel value = new NameValueModel();
			value.setId(data.getEventId());
			// The event name is used when present; otherwise the event field is the fallback.
			if (data.getEventName() != null)
				value.setValue(data.getEventName());
			else
				value.setValue(data.getEvent());

			returnList.add(value);
		}

		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplyForEvaluationGroupListingModel> applyForEvaluationGroupStudent(Long programId, Long batchId,
																					Long evaluationGroupId, String applicationStatus, String evaluationGroupStatus, Long admissionId, Long academicTermId) {
		List<ApplyForEvaluationGroupListingModel> returnList = new ArrayList<>();
		EvaluationGroup evaluationGroup = evaluationGroupDAO.findById(evaluationGroupId);
		// Returns an empty list when the group is missing, when it uses
		// REGISTER_FOR_ASSESSMENT_GROUP, or when its flag matches none of the branches below.
		// Flags compare case-insensitively.
		if (evaluationGroup != null
				&& !evaluationGroup.getApplicationFlag().equalsIgnoreCase("REGISTER_FOR_ASSESSMENT_GROUP")) {

			if (evaluationGroup.getApplicationFlag().equalsIgnoreCase("ALL_ELIGIBLE_PERSONS_COVERED")) {
				returnList = assessmentGroupCoverAllEligibleService.coverAllEligibleDataStPortal(programId, batchId,
						applicationStatus, admissionId, academicTermId, returnList, evaluationGroup);
			} else if (evaluationGroup.getApplicationFlag().equalsIgnoreCase("ALL_PERSONS_WHO_PAY_FEES_COVERED")) {
				returnList = assessmentGroupWhoPayFeeService.whoPayFeeDataStPortal(programId, batchId, applicationStatus,
						admissionId, academicTermId, returnList, evaluationGroup);
			} else if (evaluationGroup.getApplicationFlag().equalsIgnoreCase("APPLICATION_REQUIRED")) {
				returnList = assessmentGroupApplicationRequiredService.applicationRequiredDataStPortal(programId, batchId,
						applicationStatus, admissionId, academicTermId, returnList, evaluationGroup);
			}
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationGroup> findAllEvalGroupByAdmissionId(Long admissionId) {
		// The set merges groups found through several events. The returned list has no defined
		// order.
		Set<EvaluationGroup> evaluationGroups = new HashSet<>();
		List<ExamTimeSlotGridModel> eventList = examinationResultDAO.findAllDetailedSequenceForApplicationDetailsByAdmissionId(admissionId,null,null,null);
		for(ExamTimeSlotGridModel model : eventList) {
			// Groups are looked up as of the current time.
			evaluationGroups.addAll(evaluationGroupSequenceDAO.findAllEvaluationGroup(model.getEventId(), model.getCourseVariantId(), model.getSectionId(), new Date(),true, null,model.getPeriodId()));
		}
		return new ArrayList<>(evaluationGroups);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ExaminationResult findUniqueResultByexamUniqueCode(String uniqueCode) {

		return examinationResultDAO.findUniqueResultByexamUniqueCode(uniqueCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamEligibilityModel> examEligibility(DataListCriteria dataListCriteria, Long admissionId) {
		List<ExamEligibilityModel> returnList = new ArrayList<>();
		// A null admission id gives an empty list. Rows from the result table are marked eligible.
		// Rows from event students are fetched only when criteria are given, follow the first
		// rows, and are marked not eligible.
		if(admissionId != null) {
			List<ExamEligibilityModel> resultList = examinationResultDAO.examEligibility(admissionId,
					dataListCriteria);
			resultList.forEach(model->model.setWhetherElegible(true));
			returnList.addAll(resultList);
			if(dataListCriteria!=null) {
				List<ExamEligibilityModel> resultEventList = examResultEventStudentsDAO.examEligibility(admissionId);
				resultEventList.forEach(model->model.setWhetherElegible(false));
				returnList.addAll(resultEventList);
			}
			
		}
		return returnList;
	}

/**
 * Service for examination results. Anonymous lookups are passed straight to the DAO, and pending
 * marks or remarks lists are enriched with faculty names and entry counts.
 */

    @Override
    @Transactional(readOnly = true,propagation= Propagation.REQUIRED)
    public List<NameValueModel> findAllFilterForAnonymous(List<Long> academyLocationIdss, String filterType, String searchText,Long courseVariantId,Long programId,Long batchId,Long periodId,Long admissionId,Long examinationResultId,Long evaluationGroupId) {
        return examinationResultDAO.findAllFilterForAnonymous(academyLocationIdss,filterType,searchText,courseVariantId,programId,batchId,periodId,admissionId,examinationResultId,evaluationGroupId);
    }

    @Override
    @Transactional(readOnly = true,propagation= Propagation.REQUIRED)
    public List<AnonymousEventReportModel>findGridForAnonymous(List<Long> academyLocationIdss, Long courseVariantId,Long programId,Long batchId,Long periodId,Long admissionId, Long examinationResultId,Long eventId,DataListCriteria dataListCriteria,Long evaluationGroupId) {
        return examinationResultDAO.findGridForAnonymous(academyLocationIdss,courseVariantId,programId,batchId,periodId,admissionId,examinationResultId,eventId,dataListCriteria,evaluationGroupId);
    }

    /**
     * Builds the pending list. isMarkEntry true gives the marks branch, false gives the remarks
     * branch, and null returns an empty list. The remarks branch can emit up to three rows per DAO
     * row, one for each remark level flagged true.
     */
    @Transactional(propagation= Propagation.REQUIRED, readOnly = true)
    @Override
    public List<ExamDetentionModel> pendingMarksEntryList(DataListCriteria dataListCriteria, Long programId, Long batchId, Long periodId, Long sectionId, Long courseId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long evaluationPlanId, List<Long> locations, Boolean isMarkEntry, Long facultyId, Long courseVariantId, String evaluationPlanType, List<Long> accessablleProgramIds, List<Long> accessablleCourseIds,Long intakeYearId,Long academicTermId,Long marksheetJobId,Long marksheetJobLevelId,Long admissionId,String evaluationLevel,String evaluationLevelName,Boolean status) {
        List<ExamDetentionModel> returnList = new ArrayList<ExamDetentionModel>();
        // Both faculty maps are keyed "periodId-courseVariantId-sectionId". The key built at line
        // 124 and line 267 must use the same order, or no faculty is found.
        Map<String, String> facultyName = new HashMap<>();
        Map<String, String> facultyDbId = new HashMap<>();
        // This returning pending marks entry list in case of marks entry
        if (isMarkEntry != null && isMarkEntry) {
            List<ExamDetentionModel> examDetentionModels = examinationResultDAO.marksEntryList(dataListCriteria, programId, batchId, periodId, sectionId, courseId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, evaluationPlanId, locations, facultyId, courseVariantId, evaluationPlanType,accessablleProgramIds,accessablleCourseIds, intakeYearId,academicTermId,marksheetJobId,marksheetJobLevelId,admissionId,evaluationLevel,evaluationLevelName,status);
            Map<String, Long> marksEntrySubmitMap = new HashMap<>();
            Map<String, Long> marksEntrySavedMap = new HashMap<>();
            Set<Long> eventIdsSet = new HashSet<>();
            Set<Long> sectionIdsSet = new HashSet<>();
            Set<Long> periodIdsSet = new HashSet<>();
            Set<Long> courseVariantIdsSet = new HashSet<>();
            for(int i = 0; i < examDetentionModels.size() ; i++) {
                ExamDetentionModel examDetentionModel = examDetentionModels.get(i);
                if(examDetentionModel != null){
                    Long eventId = examDetentionModel.getEventId();
                    if(eventId != null) eventIdsSet.add(eventId);

                    Long secId = examDetentionModel.getSectionId();
                    if(secId != null) sectionIdsSet.add(secId);

                    Long perId = examDetentionModel.getPeriodId();
                    if(perId != null) periodIdsSet.add(perId);

                    Long cvId = examDetentionModel.getCourseVariantId();
                    if(cvId != null) courseVariantIdsSet.add(cvId);

                    if (evaluationLevel!=null){
                        examDetentionModel.setLevelName(getLevelName(evaluationLevel));
                    }
                }
            }
            List<Long> eventIds = new ArrayList<>(eventIdsSet) ;
            List<Long> sectionIds = new ArrayList<>(sectionIdsSet);
            List<Long> periodIds = new ArrayList<>(periodIdsSet);
            List<Long> courseVariantIds = new ArrayList<>(courseVariantIdsSet);
            // The marks branch passes facultyId through, so faculty names are limited to that
            // faculty. The remarks branch at line 179 passes null instead.
            List<Map<String, Object>> findFacultyByCVAndPeriod = programBatchCourseFacultyDAO.findFacultyByCVAndPeriod(periodIds, courseVariantIds, sectionIds, facultyId, null);

            findFacultyByCVAndPeriod.forEach(
                    (map) ->{
                        String facultyKey = map.get("periodId") +"-" + map.get("courseVariantId") + "-" + map.get("sectionId");
                        // The first row for a key stores its name and id. Later rows append ",
                        // name" and ",id". For example, rows (A, 3) and (B, 8) give "A, B" and
                        // "3,8". If the first name stored was null, later rows for that key are
                        // skipped. Every row needs a non-null facultyId, because toString() is
                        // called on it.
                        if(!facultyName.containsKey(facultyKey)){
                            facultyName.put(facultyKey,(String) map.get("facultyName"));
                            facultyDbId.put(facultyKey,map.get("facultyId").toString());
                        }else{
                            if(facultyName.get(facultyKey) != null) {
                                String facultyNameNew = facultyName.get(facultyKey).concat(", " + map.get("facultyName"));
                                facultyName.put(facultyKey,facultyNameNew);
                                String facultyDbIdNew = facultyDbId.get(facultyKey).concat("," + StringUtils.trim(map.get("facultyId").toString()));
                                facultyDbId.put(facultyKey,facultyDbIdNew);
                            }
                        }
                    });

            List<ExamDetentionModel> detentionModelMarksEntryDone = new ArrayList<>();
            List<ExamDetentionModel> savedMarkEntryModel = new ArrayList<>();

            // Counts are queried only when at least one row has an eventId. Otherwise both maps
            // stay empty and every count below becomes 0.
            if(eventIds != null && !eventIds.isEmpty()) {
                // The first count is restricted to RESULT_ENTERED. The second passes no status
                // value. Both use the same key function, so lines 132 and 133 look them up the
                // same way.
                detentionModelMarksEntryDone = examinationResultDAO.markEntryCount(eventIds, courseVariantIds,sectionIds,periodIds, ExamResultStatusEnum.RESULT_ENTERED.toValue(), facultyId,admissionId, marksheetJobId, marksheetJobLevelId,status);
                savedMarkEntryModel = examinationResultDAO.markEntryCount(eventIds, courseVariantIds, sectionIds, periodIds, null, facultyId, admissionId, marksheetJobId, marksheetJobLevelId,status);
            }

            detentionModelMarksEntryDone.forEach(examDetentionModel -> {
                // A later row with the same key overwrites an earlier one.
                Long l = marksEntrySubmitMap.put(getMarksEntrySubmitMapKey(examDetentionModel),examDetentionModel.getMarkEntriesCount());
            });

            savedMarkEntryModel.stream().forEach(examDetentionModel -> {
                Long l = marksEntrySavedMap.put(getMarksEntrySubmitMapKey(examDetentionModel), examDetentionModel.getMarkEntriesCount());
            });

            examDetentionModels.forEach(examDetentionModel -> {
                String facultyNameKey = examDetentionModel.getPeriodId() +"-" +  examDetentionModel.getCourseVariantId() + "-" + examDetentionModel.getSectionId();
                if(facultyName.get(facultyNameKey) != null){
                    examDetentionModel.setFacultyName(facultyName.get(facultyNameKey));
                }
                // A faculty name already on the model is kept when the faculty map has no entry.
                // The class teacher is used only if the name is still null.
                if(examDetentionModel.getFacultyName() == null){
                    examDetentionModel.setFacultyName(examDetentionModel.getClassTeacherName());
                }
                // This is set even when absent, so facultyIds can be overwritten with null.
                examDetentionModel.setFacultyIds(facultyDbId.get(facultyNameKey));
                Long markEntryDoneCount = marksEntrySubmitMap.get(getMarksEntrySubmitMapKey(examDetentionModel));
                Long savedMarkEntryCount = marksEntrySavedMap.get(getMarksEntrySubmitMapKey(examDetentionModel));
                examDetentionModel.setMarkEntryDone(markEntryDoneCount == null ? 0 : markEntryDoneCount);
                examDetentionModel.setSavedMarkEntries(savedMarkEntryCount != null ? savedMarkEntryCount : 0L);
                // remaining = totalStudents - (done + saved). A null total counts as 0. Example:
                // 40 - (25 + 5) = 10.
                examDetentionModel.setRemainingMarkEntries((examDetentionModel.getTotalStudents() == null ? 0 : examDetentionModel.getTotalStudents())  - (examDetentionModel.getMarkEntryDone() + examDetentionModel.getSavedMarkEntries()));
                returnList.add(examDetentionModel);
            });


            // Pending remarks entry list
        } else if (isMarkEntry != null) {
            Map<String, Long> remarksEntryMap = new HashMap<>();
            List<ExamDetentionModel> examDetentionModels = examinationResultDAO.remarksEntryList(dataListCriteria, programId, batchId, periodId, sectionId, courseId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, evaluationPlanId, locations, facultyId,  evaluationPlanType,accessablleProgramIds,accessablleCourseIds, intakeYearId,academicTermId,marksheetJobId,marksheetJobLevelId,admissionId,courseVariantId,evaluationLevel,evaluationLevelName,status);
            // Unlike the sets in the marks branch, these lists are not de-duplicated, so the same
            // id can be passed more than once. A level id is added whenever its flag is true, even
            // if the id itself is null.
            List<Long> typeLevelIds = new ArrayList<>();
            List<Long> subTypeLevelIds = new ArrayList<>();
            List<Long> methodLevelIds = new ArrayList<>();

            List<Long> courseVariantIds = new ArrayList<>();
            List<Long> sectionIds = new ArrayList<>();
            List<Long> periodIds = new ArrayList<>();

            if (examDetentionModels != null && !examDetentionModels.isEmpty()) {
                final int size = examDetentionModels.size();
                for(int i = 0; i < size ; i++) {
                    ExamDetentionModel model = examDetentionModels.get(i);
                    if (model != null) {
                        Boolean typeLevelRemark = model.getTypeLevelRemark();
                        if(Boolean.TRUE.equals(typeLevelRemark)) typeLevelIds.add(model.getEvaluationPlanLevelOneId());

                        Boolean subTypeLevelRemark = model.getSubTypeLevelRemark();
                        if(Boolean.TRUE.equals(subTypeLevelRemark)) subTypeLevelIds.add(model.getEvaluationPlanLevelTwoId());

                        Boolean methodLevelRemark = model.getMethodLevelRemark();
                        if(Boolean.TRUE.equals(methodLevelRemark)) methodLevelIds.add(model.getEvaluationSequenceId());

                        Long secId = model.getSectionId();
                        if(secId != null) sectionIds.add(secId);

                        Long perId = model.getPeriodId();
                        if(perId != null) periodIds.add(perId);

                        Long cvId = model.getCourseVariantId();
                        if(cvId != null) courseVariantIds.add(cvId);
                    }
                }
            }

            List<Map<String, Object>> findFacultyByCVAndPeriod = programBatchCourseFacultyDAO.findFacultyByCVAndPeriod(periodIds, courseVariantIds, sectionIds, null, null);

            findFacultyByCVAndPeriod.forEach(
                    (map) ->{
                        String facultyMapkey = map.get("periodId") +"-" + map.get("courseVariantId") + "-" + map.get("sectionId");
                        if(!facultyName.containsKey(facultyMapkey)){
                            facultyName.put(facultyMapkey,(String) map.get("facultyName"));
                            facultyDbId.put(facultyMapkey,map.get("facultyId").toString());
                        }else{
                            if(facultyName.get(facultyMapkey) != null) {
                                String facultyNameNew = facultyName.get(facultyMapkey).concat(", " + map.get("facultyName"));
                                facultyName.put(facultyMapkey,facultyNameNew);
                                String facultyDbIdNew = facultyDbId.get(facultyMapkey).concat("," + StringUtils.trim(map.get("facultyId").toString()));
                                facultyDbId.put(facultyMapkey,facultyDbIdNew);
                            }
                        }
                    });

            List<ExamDetentionModel> typeModel = new ArrayList<>();
            // Each remark level is counted by its own query. Its ids go in its own argument slot,
            // and the other two slots are null.
            if(typeLevelIds != null && !typeLevelIds.isEmpty()){
                typeModel = evaluationStudentRemarkDAO.findPlanLevelCount(typeLevelIds, null, null, courseVariantIds, sectionIds, periodIds,admissionId);
            }

            if(typeModel != null && !typeModel.isEmpty()){
                // One builder is reused and reset per row. The key order is
                // cv-section-period-plan-levelOne-levelTwo-sequence, which differs from the
                // faculty key order. A null id renders as "null".
                StringBuilder keyBuilder = new StringBuilder(128);
                for(int i = 0, size = typeModel.size(); i < size; i++) {
                    final ExamDetentionModel detentionModel = typeModel.get(i);
                    if(detentionModel != null) {
                        keyBuilder.setLength(0);
                        keyBuilder.append(detentionModel.getCourseVariantId())
                                .append('-').append(detentionModel.getSectionId())
                                .append('-').append(detentionModel.getPeriodId())
                                .append('-').append(detentionModel.getEvaluationPlanId())
                                .append('-').append(detentionModel.getEvaluationPlanLevelOneId())
                                .append('-').append(detentionModel.getEvaluationPlanLevelTwoId())
                                .append('-').append(detentionModel.getEvaluationSequenceId());
                        // Type, sub type and method counts all share remarksEntryMap. Their keys
                        // differ only in which ids the DAO rows carry. A later put with an equal
                        // key replaces the earlier count.
                        remarksEntryMap.put(keyBuilder.toString(), detentionModel.getRemarkEntryDone());
                    }
                }
            }

            List<ExamDetentionModel> subTypeModel = new ArrayList<>();
            if(subTypeLevelIds != null && !subTypeLevelIds.isEmpty()){
                subTypeModel = evaluationStudentRemarkDAO.findPlanLevelCount(null, subTypeLevelIds, null, courseVariantIds, sectionIds, periodIds,admissionId);
            }

            if(subTypeModel != null && !subTypeModel.isEmpty()){
                StringBuilder keyBuilder = new StringBuilder(128);
                for(int i = 0, size = subTypeModel.size(); i < size; i++) {
                    final ExamDetentionModel detentionModel = subTypeModel.get(i);
                    if(detentionModel != null) {
                        keyBuilder.setLength(0);
                        keyBuilder.append(detentionModel.getCourseVariantId())
                                .append('-').append(detentionModel.getSectionId())
                                .append('-').append(detentionModel.getPeriodId())
                                .append('-').append(detentionModel.getEvaluationPlanId())
                                .append('-').append(detentionModel.getEvaluationPlanLevelOneId())
                                .append('-').append(detentionModel.getEvaluationPlanLevelTwoId())
                                .append('-').append(detentionModel.getEvaluationSequenceId());
                        remarksEntryMap.put(keyBuilder.toString(), detentionModel.getRemarkEntryDone());
                    }
                }
            }

            List<ExamDetentionModel> methodModel = new ArrayList<>();
            if(methodLevelIds != null && !methodLevelIds.isEmpty()){
                methodModel = evaluationStudentRemarkDAO.findPlanLevelCount(null, null, methodLevelIds, courseVariantIds, sectionIds, periodIds,admissionId);
            }

            if(methodModel != null && !methodModel.isEmpty()){
                StringBuilder keyBuilder = new StringBuilder(128);
                for(int i = 0, size = methodModel.size(); i < size; i++) {
                    final ExamDetentionModel detentionModel = methodModel.get(i);
                    if(detentionModel != null) {
                        keyBuilder.setLength(0);
                        keyBuilder.append(detentionModel.getCourseVariantId())
                                .append('-').append(detentionModel.getSectionId())
                                .append('-').append(detentionModel.getPeriodId())
                                .append('-').append(detentionModel.getEvaluationPlanId())
                                .append('-').append(detentionModel.getEvaluationPlanLevelOneId())
                                .append('-').append(detentionModel.getEvaluationPlanLevelTwoId())
                                .append('-').append(detentionModel.getEvaluationSequenceId());
                        remarksEntryMap.put(keyBuilder.toString(), detentionModel.getRemarkEntryDone());
                    }
                }
            }
            // The source rows are never added in this branch. Only copies are, one per flagged
            // level. Faculty name and ids are set on the source first, so every copy carries them.
            ExamDetentionModel copyOfExamDetentionModel = null;
            for (ExamDetentionModel examDetentionModel : examDetentionModels) {
                String facultyNameKey = examDetentionModel.getPeriodId() +"-" +  examDetentionModel.getCourseVariantId() + "-" + examDetentionModel.getSectionId();
                if(facultyName.get(facultyNameKey) != null){
                    examDetentionModel.setFacultyName(facultyName.get(facultyNameKey));
                }
                if(examDetentionModel.getFacultyName() == null){
                    examDetentionModel.setFacultyName(examDetentionModel.getClassTeacherName());
                }
                examDetentionModel.setFacultyIds(facultyDbId.get(facultyNameKey));

                if (examDetentionModel.getTypeLevelRemark() != null && Boolean.TRUE.equals(examDetentionModel.getTypeLevelRemark())) {
                    copyOfExamDetentionModel = DAOUtil.getCopyOfInstance(examDetentionModel);
                    copyOfExamDetentionModel.setLevelName("Type");
                    copyOfExamDetentionModel.setLevelValue(examDetentionModel.getTypeLevelName());
                    Long remarksEntryCount = remarksEntryMap.get(remarksEntryCountTypeKey(examDetentionModel));
                    // The done count is capped at totalStudents so remaining never goes below
                    // zero. Example: total 30 and a count of 34 give done 30 and remaining 0.
                    // totalStudents is unboxed at line 285, so it must be non-null on every
                    // flagged row.
                    if(remarksEntryCount != null && remarksEntryCount > copyOfExamDetentionModel.getTotalStudents()) {
                        remarksEntryCount = copyOfExamDetentionModel.getTotalStudents();
                    }
                    copyOfExamDetentionModel.setRemarkEntryDone(remarksEntryCount == null ? 0 : remarksEntryCount);
                    copyOfExamDetentionModel.setRemainingRemarkEntries(copyOfExamDetentionModel.getTotalStudents() - copyOfExamDetentionModel.getRemarkEntryDone());
                    // A Type row keeps only the level-one id. The sub type row keeps only the
                    // level-two id, and the method row keeps only the sequence id. This matches
                    // which ids are null in the lookup keys.
                    copyOfExamDetentionModel.setEvaluationPlanLevelTwoId(null);
                    copyOfExamDetentionModel.setEvaluationSequenceId(null);
                    returnList.add(copyOfExamDetentionModel);
                }
                if (examDetentionModel.getSubTypeLevelRemark() != null && Boolean.TRUE.equals(examDetentionModel.getSubTypeLevelRemark())) {
                    copyOfExamDetentionModel = DAOUtil.getCopyOfInstance(examDetentionModel);
                    copyOfExamDetentionModel.setLevelName("Sub Type");
                    copyOfExamDetentionModel.setLevelValue(examDetentionModel.getSubTypeLevelName());

                    Long remarksEntryCount = remarksEntryMap.get(remarksEntryCountSubTypeKey(examDetentionModel));
                    if(remarksEntryCount != null && remarksEntryCount > copyOfExamDetentionModel.getTotalStudents()) {
                        remarksEntryCount = copyOfExamDetentionModel.getTotalStudents();
                    }
                    copyOfExamDetentionModel.setRemarkEntryDone(remarksEntryCount == null ? 0 : remarksEntryCount);
                    copyOfExamDetentionModel.setRemainingRemarkEntries(copyOfExamDetentionModel.getTotalStudents() - copyOfExamDetentionModel.getRemarkEntryDone());
                    // The level-one id is cleared after the count lookup at line 295, which uses
                    // the level-two id.
                    copyOfExamDetentionModel.setEvaluationPlanLevelOneId(null);
                    copyOfExamDetentionModel.setEvaluationSequenceId(null);
                    returnList.add(copyOfExamDetentionModel);
                }
                if (examDetentionModel.getMethodLevelRemark() != null && Boolean.TRUE.equals(examDetentionModel.getMethodLevelRemark())) {
                    copyOfExamDetentionModel = DAOUtil.getCopyOfInstance(examDetentionModel);
                    copyOfExamDetentionModel.setLevelName("Method");
                    copyOfExamDetentionModel.setLevelValue(examDetentionModel.getMethodLevelName());
                    Long remarksEntryCount = remarksEntryMap.get(remarksEntryCountMethodKey(examDetentionModel));
                    if(remarksEntryCount != null && remarksEntryCount > copyOfExamDetentionModel.getTotalStudents()) {
                        remarksEntryCount = copyOfExamDetentionModel.getTotalStudents();
                    }
                    copyOfExamDetentionModel.setRemarkEntryDone(remarksEntryCount == null ? 0 : remarksEntryCount);
                    copyOfExamDetentionModel.setRemainingRemarkEntries(copyOfExamDetentionModel.getTotalStudents() - copyOfExamDetentionModel.getRemarkEntryDone());
                    // Both plan level ids are cleared after the lookup at line 309, so the row is
                    // identified by its sequence id alone.
                    copyOfExamDetentionModel.setEvaluationPlanLevelOneId(null);
                    copyOfExamDetentionModel.setEvaluationPlanLevelTwoId(null);
                    returnList.add(copyOfExamDetentionModel);
                }
            }
        }
        return returnList;
    }

    /**
     * Builds the method-level lookup key. Levels one and two are appended as null and render as
     * "null", for example "5-2-7-9-null-null-11". It matches only count rows whose level-one and
     * level-two ids are null.
     */
    private String remarksEntryCountMethodKey(ExamDetentionModel examDetentionModel) {
        return new StringBuilder()
                .append(examDetentionModel.getCourseVariantId()).append("-")
                .append(examDetentionModel.getSectionId()).append("-")
                .append(examDetentionModel.getPeriodId()).append("-")
                .append(examDetentionModel.getEvaluationPlanId()).append("-")
                .append((Long) null).append("-")
                .append((Long) null).append("-")
                .append(examDetentionModel.getEvaluationSequenceId())
                .toString();
    }

    /**
     * Builds the sub-type lookup key with level one and the sequence as "null", for example
     * "5-2-7-9-null-14-null". The field order must stay the same as the builder at line 231.
     */
    private String remarksEntryCountSubTypeKey(ExamDetentionModel examDetentionModel) {
        return new StringBuilder()
                .append(examDetentionModel.getCourseVariantId()).append("-")
                .append(examDetentionModel.getSectionId()).append("-")
                .append(examDetentionModel.getPeriodId()).append("-")
                .append(examDetentionModel.getEvaluationPlanId()).append("-")
                .append((Long) null).append("-")
                .append(examDetentionModel.getEvaluationPlanLevelTwoId()).append("-")
                .append((Long) null)
                .toString();
    }

/**
 * Service for examination results: period-wise GPA reports with promotion standing, bulk changes
 * to evaluation application status with hall ticket unpublishing, hall ticket and student lookups,
 * and roll list export.
 */

	// The last two key parts are always appended as "null"
	private String remarksEntryCountTypeKey(ExamDetentionModel examDetentionModel) {

		// For example, ids 1, 2, 3, 4 and 5 give "1-2-3-4-5-null-null". A null id among the first
		// five also appears as "null".
		return new StringBuilder().append(examDetentionModel.getCourseVariantId()).append("-").append(examDetentionModel.getSectionId()).append("-")
				.append(examDetentionModel.getPeriodId()).append("-").append(examDetentionModel.getEvaluationPlanId()).append("-")
				.append(examDetentionModel.getEvaluationPlanLevelOneId()).append("-").append((Object) null).append("-").append((Object) null).toString();
	}

	private String getMarksEntrySubmitMapKey(ExamDetentionModel examDetentionModel) {

		// The dynamic event id takes precedence over the event id. For example, variant 1, section
		// 2, period 3 and dynamic event 9 give "1-2-3-9". The key does not show which of the two
		// ids was used.
		return examDetentionModel.getCourseVariantId() + "-" + examDetentionModel.getSectionId() + "-" + examDetentionModel.getPeriodId() + "-" + (examDetentionModel.getDynamicEventId() != null ? examDetentionModel.getDynamicEventId() : examDetentionModel.getEventId());
	}

	/**
	 * This maps an evaluation level code name to its display label. Unknown codes return null, and
	 * a null code throws.
	 */
	private String getLevelName(String evaluationLevel) {

		if (evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_METHOD.getCodeName()))
			return "Method";
		if (evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeName()))
			return "Sub Type";
		if (evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_TYPE.getCodeName()))
			return "Type";
		return null;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<GPAReportModel> periodWiseExamReport(List<Long> academyLocationIdList, Long programId, Long batchId, Long periodId, Long admissionId, Long studentId, Long intakeYearId, Long academicTermId, DataListCriteria dataListCriteria,
			Boolean studentStatus) {

		List<GPAReportModel> list = evaluationPeriodRankDAO.periodWiseExamReport(academyLocationIdList, programId, batchId, periodId, admissionId, studentId, intakeYearId, academicTermId, dataListCriteria, studentStatus);

		List<Long> periodIds = new ArrayList<>();
		List<Long> admissionIds = new ArrayList<>();
		// Ids are collected once per row, so a period or admission that repeats across rows
		// appears more than once in these lists.
		list.stream().forEach(model -> {

			periodIds.add(model.getPeriodId());
			admissionIds.add(model.getAdmissionId());
		});
		Map<String, String> map = new HashMap<>();
		List<GPAReportModel> promotionStatus = examResultEventStudentsDAO.findPromotionStatusForPeriodLevels(periodIds, admissionIds);
		if(promotionStatus!= null && !promotionStatus.isEmpty()) {
			promotionStatus.forEach(model -> {
				// If an admission and period pair appears more than once, the last status returned
				// wins. A null program exam status throws here.
				String s=map.put(model.getAdmissionId() + "_" + model.getPeriodId() , model.getStudentProgramExamStatus().toCodeValue());
			});
		}
		for (GPAReportModel gpaReportModel : list) {
			// A null user status counts as inactive.
			if (Boolean.TRUE.equals(gpaReportModel.getUserStatus()))
				gpaReportModel.setActiveInactiveStatus(Status.ACTIVE.getCodeValue());
			else
				gpaReportModel.setActiveInactiveStatus(Status.INACTIVE.getCodeValue());
			// Rows with no promotion status keep whatever academic standing the report query set.
			if(map.containsKey(gpaReportModel.getAdmissionId() + "_" + gpaReportModel.getPeriodId()))
				gpaReportModel.setAcademicStanding(map.get(gpaReportModel.getAdmissionId() + "_" + gpaReportModel.getPeriodId()));

		}
		return list;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public GPAReportModel findPromotionStatusByPeriodAndAdmission(Long periodId, Long admissionId) {

		return examResultEventStudentsDAO.findPromotionStatusByPeriodAndAdmission(periodId, admissionId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String changeEvalApplicationStatus(List<Long> admissionIds, Long evaluationGroupId, String applicationStatus, Long programId, Long batchId, Long periodId, StudentResultStatusEnum studentType) {

		EXAM_LOGGER.info("[ChangeEvalApplicationStatus] Start :: ");
		List<ExaminationResult> examinationResults = examinationResultDAO.findallByAdmissionIdAndGroupId(admissionIds, evaluationGroupId, programId, batchId, periodId, studentType);
		// This map is shared by all results in the loop, so hall tickets found for one result are
		// still matched by later results with the same key.
		Map<String, EvaluationGroupHallTicket> examinationResultMap = new HashMap<>();
		Map<Long, Double> balanceAmount = new HashMap<>();
		List<NameValueModel> amountDetails = billFeePlanRuleStageDAO.findAllBalanceAmount(null, admissionIds, programId, batchId, periodId, studentType, null);
		for (NameValueModel nameValueModel : amountDetails) {
			balanceAmount.put(nameValueModel.getId(), nameValueModel.getDoubleValue());
		}
		for (ExaminationResult examinationResult : examinationResults) {
			
			examinationResult.setApplicationStatus(applicationStatus);
			EXAM_LOGGER.info("[ChangeEvalApplicationStatus] ExaminationResult Start... [AdmissionId] : {} ", examinationResult.getAdmission().getId());
			EXAM_LOGGER.info("[ChangeEvalApplicationStatus] ApplicationStatus :: {} ",applicationStatus);
			// The status match ignores case. A null status, or any value other than approved,
			// takes the withdrawal branch, which overwrites the status with WITHDRAWN.
			if (applicationStatus != null && applicationStatus.equalsIgnoreCase(EvalApplicationStatusEnum.APPROVED.toValue())) {

				Double amountValue = balanceAmount.get(examinationResult.getAdmission().getId());
				EXAM_LOGGER.info("[ChangeEvalApplicationStatus] ApplicationStatus In :: {} ",applicationStatus);
				EXAM_LOGGER.info("[ChangeEvalApplicationStatus] AmountValue :: {} ",amountValue);
				if (examinationResult.getApplicationStatus() != null && (examinationResult.getApplicationStatus().equalsIgnoreCase(EvalApplicationStatusEnum.APPLIED.toValue()) || examinationResult.getApplicationStatus().equalsIgnoreCase(EvalApplicationStatusEnum.SUBMITTED.toValue()) )) {

					EXAM_LOGGER.info("[ChangeEvalApplicationStatus ExaminationResult] ApplicationStatus :: {}  ", examinationResult.getApplicationStatus());
					EXAM_LOGGER.info("[ChangeEvalApplicationStatus] [FeePlan or AmountValue] :: ");
					// Only the first blocking reason is recorded, checked in a fixed order:
					// documents, then centre allocation. A null document or centre status does not
					// block approval.
					if (examinationResult.getDocumentStatus()!= null && !examinationResult.getDocumentStatus().equalsIgnoreCase(DocumentStatus.SUBMITTED.toValue())) {

						examinationResult.setReasonForNonApproval(ReasonForNonApprovalEnum.DOCUMENT_PENDING);
					} else {

						EXAM_LOGGER.info("[ChangeEvalApplicationStatus] [DocumentStatus] :: ");
						if (examinationResult.getCenterStatus() != null && !examinationResult.getCenterStatus().equalsIgnoreCase(StudentBookingStatusEnum.BOOKED.toValue())) {
							examinationResult.setReasonForNonApproval(ReasonForNonApprovalEnum.CENTER_ALLOCATION_PENDING);
						
						} else {
							EXAM_LOGGER.info("[ChangeEvalApplicationStatus] [CenterStatus] :: ");
							examinationResult.setApplicationStatus(EvalApplicationStatusEnum.APPROVED.toValue());
							examinationResult.setReasonForNonApproval(null);

						}
					}

				} else {	
					examinationResult.setReasonForNonApproval(ReasonForNonApprovalEnum.APPLICATION_PENDING);
				}

			}
		else {
			examinationResult.setApplicationStatus(EvalApplicationStatusEnum.WITHDRAWN.toValue());

			List<EvaluationGroupHallTicket> hallTicketData = new ArrayList<EvaluationGroupHallTicket>();
			if (examinationResult.getEvaluationGroup() != null && examinationResult.getEvaluationGroup().getId() != null){
				hallTicketData = examinationResultDAO.findEvalGroupDatabyAdmissionIdAndPeriodId(examinationResult.getAdmission().getId(), examinationResult.getEvaluationGroup().getId(), examinationResult.getPeriod().getId());

			}
			hallTicketData.forEach(hallTicket -> {
				String key = hallTicket.getEvaluationGroup().getId() + "_" + hallTicket.getAdmission().getId() + "_" + hallTicket.getPeriod().getId();

				examinationResultMap.put(key, hallTicket);
			});
			// The key has the form group_admission_period, for example "7_12_3". Without a group
			// the key is "". No built key can equal that, since each one contains underscores, so
			// no hall ticket is touched.
			String key1 = (examinationResult.getEvaluationGroup() != null && examinationResult.getEvaluationGroup().getId() != null) ? examinationResult.getEvaluationGroup().getId() + "_" + examinationResult.getAdmission().getId() + "_" + examinationResult.getPeriod().getId() : "";
			if (examinationResultMap.containsKey(key1)) {

				EvaluationGroupHallTicket data = examinationResultMap.get(key1);
				data.setIsPublishHallTicket(false);
				evaluationGroupHallTicketDAO.update(data);

			}

		}
				EXAM_LOGGER.info("changeEvalApplicationStatus ExaminationResult END :: ");
	}
		EXAM_LOGGER.info("changeEvalApplicationStatus End... ");
		// All results, approved or withdrawn, are saved together after the loop in this one
		// transaction. The hall ticket updates above run one result at a time, before this save.
		examinationResultDAO.updateAll(examinationResults);

			// This returns SUCCESS whenever no exception is thrown, including when no result
			// matched the ids.
			return "SUCCESS";
}

		@Override
		@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
		public List<NameValueModel> getStudentHallTicketNo(Long academyLocationId, Long evaluationGroupId, Long admissionId, String query, Long programId, Long batchId, Long periodId, StudentResultStatusEnum studentTypeEnum) {

		return examinationResultDAO.getStudentHallTicketNo(academyLocationId, evaluationGroupId, admissionId, query, programId, batchId, periodId, studentTypeEnum, null, false);
		}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> getStudentForEvaluationGroup(Long academyLocationId, Long evaluationGroupId, Long programId, Long batchId , String name, Long periodId, StudentResultStatusEnum studentTypeEnum) {
		List<NameValueModel> studentList = examinationResultDAO.findAllStudentsForHallTicket(academyLocationId, evaluationGroupId, programId, batchId, name, periodId, studentTypeEnum);
		for (NameValueModel studentModel : studentList) {
			// The shown value becomes "value / secondValue". A null second value shows as "null".
			studentModel.setValue(studentModel.getValue() + " / " + studentModel.getSecondValue());
		}
		return studentList;
		}

		@Override
		@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
		public List<ApplyForEvaluationGroupListingModel> findStudentsForRollList(DataListCriteria dataListCriteria, Long academyLocationId, Long programId, Long batchId, Long periodId, Long admissionId,StudentResultStatusEnum studentTypeEnum, Long academicTermId, Long evaluationGroupId) {
		return examinationResultDAO.findStudentsForRollList(dataListCriteria, academyLocationId, programId, batchId, periodId, admissionId, studentTypeEnum, academicTermId, evaluationGroupId);
		}

		@Override
		@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
		public byte[] generateStudentRollList(ExportDocumentData exportDocumentData) {

			Map<String, Object> formDataParams = exportDocumentData.getReportParams();
			Integer programId,batchId,  academicTermId,  academyLocationId, periodId, admissionId, evaluationGroupId;
			String admissionIdList,evaluationGroup,academicTerm;
			StudentResultStatusEnum studentType;
			// Spaces become underscores, and the regex turns every hyphen, including those made
			// from slashes, into an underscore. For example, "Roll List 1/2-A" becomes
			// "Roll_List_1_2_A".
			exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/","-").replaceAll("[-+.^:,]","_"));
			
			 programId = formDataParams.get("PROGRAM_ID")  != null ?  (Integer) formDataParams.get("PROGRAM_ID") : null;
			 batchId = formDataParams.get("BATCH_ID")  != null ?  (Integer) formDataParams.get("BATCH_ID") : null;
			 academyLocationId =  (formDataParams.get("ACADEMYLOCATION_ID")  != null && !formDataParams.get("ACADEMYLOCATION_ID").equals("") ) ?  (Integer) formDataParams.get("ACADEMYLOCATION_ID") : null;
			 periodId = (formDataParams.get("PERIOD_ID")  != null && !formDataParams.get("PERIOD_ID").equals("")) ?  (Integer) formDataParams.get("PERIOD_ID") : null;
			 admissionId = (formDataParams.get("ADMISSION_ID")  != null && !formDataParams.get("ADMISSION_ID").equals("")) ?  (Integer) formDataParams.get("ADMISSION_ID") : null;
			 admissionIdList = (formDataParams.get("ADMISSION_ID_LIST")  != null && !formDataParams.get("ADMISSION_ID_LIST").equals("") ) ?  (String) formDataParams.get("ADMISSION_ID_LIST") : null;
			 studentType = (formDataParams.get("STUDENT_TYPE")  != null && !formDataParams.get("STUDENT_TYPE").equals(""))?  StudentResultStatusEnum.fromCodeName((String) formDataParams.get("STUDENT_TYPE")) : null;
			 academicTerm = (formDataParams.get("ACADEMIC_TERM_NAME")  != null && !formDataParams.get("ACADEMIC_TERM_NAME").equals(""))?  (String) formDataParams.get("ACADEMIC_TERM_NAME") : null;
			 evaluationGroup = (formDataParams.get("EVALUATION_GROUP_NAME")  != null && !formDataParams.get("EVALUATION_GROUP_NAME").equals(""))?  (String) formDataParams.get("EVALUATION_GROUP_NAME") : null;
			 academicTermId = (formDataParams.get("ACADEMIC_TERM")  != null && !formDataParams.get("ACADEMIC_TERM").equals(""))?  (Integer) formDataParams.get("ACADEMIC_TERM") : null;
			 evaluationGroupId = (formDataParams.get("EVALUATION_GROUP_ID")  != null && !formDataParams.get("EVALUATION_GROUP_ID").equals(""))?  (Integer) formDataParams.get("EVALUATION_GROUP_ID") : null;
			List<Long> admissionIds = new ArrayList<>();
			// PROGRAM_ID and BATCH_ID are unboxed here, so both must be present, or a null throws.
			// Every id parameter must arrive as an Integer, because a Long or a String value fails
			// the casts above.
			List<NameValueModel> evaluationGroups= evaluationGroupProgramBatchesDAO.findAllCurrentEvaluationGroup(new Long(programId), new Long(batchId));
			StudentRollListModel studentRollListModel = null;

			// An absent or blank ADMISSION_ID_LIST leaves the id list empty rather than null.
			if (admissionIdList != null && !admissionIdList.trim().equalsIgnoreCase("")) {
				admissionIds = Arrays.asList(DAOUtil.toLongArray(admissionIdList));
			}
			if(exportDocumentData.getCode().equalsIgnoreCase("SGSITS_RollList")) {
				studentRollListModel = generateRollList(academyLocationId != null ? Long.valueOf(academyLocationId) : null, programId != null ? Long.valueOf(programId) : null, batchId != null ? Long.valueOf(batchId) : null, periodId != null ? Long.valueOf(periodId) : null, admissionId != null ? Long.valueOf(admissionId) : null, admissionIds, studentType, Relationship.FATHER);
				if(evaluationGroups!= null && ! evaluationGroups.isEmpty())
					studentRollListModel.setEvaluationGroupName(evaluationGroups.get(0).getValue());
			}else if(exportDocumentData.getCode().equalsIgnoreCase("STUDENT_RollList")){
				studentRollListModel = generateRGIRollList(academyLocationId != null ? Long.valueOf(academyLocationId) : null, programId != null ? Long.valueOf(programId) : null, batchId != null ? Long.valueOf(batchId) : null, periodId != null ? Long.valueOf(periodId) : null, admissionId != null ? Long.valueOf(admissionId) : null, admissionIds, studentType, Relationship.MOTHER,academicTermId != null ? Long.valueOf(academicTermId) : null, evaluationGroupId != null ? Long.valueOf(evaluationGroupId) : null);	
				// For this code the group name comes from the EVALUATION_GROUP_NAME parameter, but
				// only when current groups exist for the program and batch. The other codes take
				// the first current group's name.
				if(evaluationGroups!= null && ! evaluationGroups.isEmpty())
					studentRollListModel.setEvaluationGroupName(evaluationGroup);
				studentRollListModel.setAcademicTerm(academicTerm);
				
			}else {
				studentRollListModel = generateIIMTRollList(academyLocationId != null ? Long.valueOf(academyLocationId) : null, programId != null ? Long.valueOf(programId) : null, batchId != null ? Long.valueOf(batchId) : null, periodId != null ? Long.valueOf(periodId) : null, admissionId != null ? Long.valueOf(admissionId) : null, admissionIds, studentType);
				if(evaluationGroups!= null && ! evaluationGroups.isEmpty())
					studentRollListModel.setEvaluationGroupName(evaluationGroups.get(0).getValue());
			}
			Map<String, Object> reportParams = new HashMap<>();
			// Every form parameter has already been read into locals above. From here the template
			// sees only this empty map, so any new read of a form value must stay before this
			// line.
			exportDocumentData.setReportParams(reportParams);
		
			// The STUDENT_RollList code exports a one-row XLSX. Every other code renders a PDF
			// with the roll list model as its single sub-report.
			if(exportDocumentData.getCode().equals("STUDENT_RollList")){

				List<StudentRollListModel> studentRollList = new ArrayList<>();
				studentRollList.add(studentRollListModel);
				return reportTemplateService.generateXcelXLSXReport(exportDocumentData, studentRollList, null);
			}
			else { 
						List<SubReport> listForCommonReport = new ArrayList<>();
							SubReport subReport = new SubReport();
							List<Object> temp = new ArrayList<Object>();
								temp.add(studentRollListModel);
								subReport.setReportList(temp);
							listForCommonReport.add(subReport);
							return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport); 
		}
	}

    /**
     * Builds the roll list with one row per student, each carrying a comma-separated list of that
     * student's course codes tagged by level. Throws a validation exception when no basic details
     * are found. studentType must be non-null, because its code value is stamped on every row.
     */
    private StudentRollListModel generateRollList(final Long academyLocationId, final Long programId, final Long batchId, final Long periodId, final Long admissionId, final List<Long> admissionIdList, final StudentResultStatusEnum studentType, final Relationship relationship) {
        final StudentRollListModel rollListModel = this.examinationResultDAO.findAllBasicDetail(academyLocationId, programId, batchId, periodId, admissionId, admissionIdList);
        if (rollListModel == null) {
            throw new AcademiaApplicationException("Data not found for this report.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        final List<CourseBasicModel> findAllCourseListForRollList = this.examinationResultDAO.findAllCourseListForRollList(academyLocationId, programId, batchId, periodId, studentType);
        final List<StudentDetailsModel> studentCourseList = this.examinationResultDAO.findAllStudentRollList(academyLocationId, programId, batchId, periodId, admissionId, admissionIdList, studentType, relationship, null, null);

        // Each course is shown under its parent course's code, name and id when a parent code
        // exists, and under its own child values otherwise. Null entries stay in the list
        // untouched.
        for (final CourseBasicModel courseBasicModel : findAllCourseListForRollList) {
            if (courseBasicModel == null || courseBasicModel.getParentCourseCode() == null) {
                if (courseBasicModel == null) {
                    continue;
                }
                courseBasicModel.setCourseCode(courseBasicModel.getChildCourseCode());
                courseBasicModel.setCourseName(courseBasicModel.getChildCourseName());
                courseBasicModel.setId(courseBasicModel.getChildCourseId());

            } else {
                courseBasicModel.setCourseCode(courseBasicModel.getParentCourseCode());
                courseBasicModel.setCourseName(courseBasicModel.getParentCourseName());
                courseBasicModel.setId(courseBasicModel.getParentCourseId());
            }
        }

        // Per student, a comma-separated list of course codes with level suffixes ([T], [P], [M], [S])
        final Map<Long, StringBuilder> studentListMap = new LinkedHashMap<>();
        // put() overwrites, so this holds each student's last row. LinkedHashMap still keeps
        // students in the order they first appeared.
        final Map<Long, StudentDetailsModel> studentReturnListMap = new LinkedHashMap<>();
        // Both values carry over from one row to the next and are never reset per student. The
        // tagging below therefore only works if rows arrive grouped by admission and then by
        // course.
        StringBuilder courseNewValue = null;
        Long courseId = null;
        for (final StudentDetailsModel courseModel : studentCourseList) {
            courseModel.setStatus(studentType.getCodeValue());
            studentReturnListMap.put(courseModel.getAdmissionId(), courseModel);
            if (!studentListMap.containsKey(courseModel.getAdmissionId())) {
                if (courseModel.getLevelName() != null && (courseModel.getLevelName().equalsIgnoreCase("Theory") || courseModel.getLevelName().equalsIgnoreCase("TH"))) {
                    // Only the text before the first hyphen is kept, so "CS101-A" becomes
                    // "CS101-[T]".
                    courseNewValue = new StringBuilder(courseModel.getCourseCode().split("-")[0] + "-[T]");
                } else if (courseModel.getLevelName() != null && (courseModel.getLevelName().equalsIgnoreCase("Practical") || courseModel.getLevelName().equalsIgnoreCase("PR"))) {
                    courseNewValue = new StringBuilder(courseModel.getCourseCode().split("-")[0] + "-[P]");
                } else if (courseModel.getLevelName() != null && courseModel.getLevelName().equalsIgnoreCase("PS")) {
                    courseNewValue = new StringBuilder(courseModel.getCourseCode().split("-")[0] + "-[M]");
                } else if (courseModel.getLevelName() != null && courseModel.getLevelName().equalsIgnoreCase("TS")) {
                    courseNewValue = new StringBuilder(courseModel.getCourseCode().split("-")[0] + "-[S]");
                } else {
                    courseNewValue = new StringBuilder(courseModel.getCourseCode().split("-")[0]);
                }
                studentListMap.put(courseModel.getAdmissionId(), courseNewValue);
                courseId = courseModel.getCourseId();
            } else if (studentListMap.get(courseModel.getAdmissionId()) != null) {
                // courseId is compared with the previous row, not with anything stored per
                // student. A different course adds ", CODE-[tag]"; the same course in consecutive
                // rows only adds a tag.
                if (!courseId.equals(courseModel.getCourseId())) {
                    if (courseModel.getLevelName() != null && (courseModel.getLevelName().equalsIgnoreCase("Theory") || courseModel.getLevelName().equalsIgnoreCase("TH"))) {
                        courseNewValue = new StringBuilder(studentListMap.get(courseModel.getAdmissionId()).append(", " + courseModel.getCourseCode().split("-")[0] + "-[T]"));
                    } else if (courseModel.getLevelName() != null && (courseModel.getLevelName().equalsIgnoreCase("Practical") || courseModel.getLevelName().equalsIgnoreCase("PR"))) {
                        courseNewValue = new StringBuilder(studentListMap.get(courseModel.getAdmissionId()).append(", " + courseModel.getCourseCode().split("-")[0] + "-[P]"));
                    } else if (courseModel.getLevelName() != null && courseModel.getLevelName().equalsIgnoreCase("PS")) {
                        courseNewValue = new StringBuilder(studentListMap.get(courseModel.getAdmissionId()).append(", " + courseModel.getCourseCode().split("-")[0] + "-[M]"));
                    } else if (courseModel.getLevelName() != null && courseModel.getLevelName().equalsIgnoreCase("TS")) {
                        courseNewValue = new StringBuilder(studentListMap.get(courseModel.getAdmissionId()).append(", " + courseModel.getCourseCode().split("-")[0] + "-[S]"));
                    } else {
                        courseNewValue = new StringBuilder(studentListMap.get(courseModel.getAdmissionId()).append(", " + courseModel.getCourseCode().split("-")[0]));
                    }
                    courseId = courseModel.getCourseId();

                } else {
                    // A further level of the same course is appended with no separator, so Theory
                    // then Practical gives "CS101-[T][P]".
                    if (courseModel.getLevelName() != null && (courseModel.getLevelName().equalsIgnoreCase("Theory") || courseModel.getLevelName().equalsIgnoreCase("TH"))) {
                        courseNewValue = courseNewValue.append("[T]");
                    } else if (courseModel.getLevelName() != null && (courseModel.getLevelName().equalsIgnoreCase("Practical") || courseModel.getLevelName().equalsIgnoreCase("PR"))) {
                        courseNewValue = courseNewValue.append("[P]");

                    } else if (courseModel.getLevelName() != null && (courseModel.getLevelName().equalsIgnoreCase("PS"))) {
                        courseNewValue = courseNewValue.append("[M]");

                    } else if (courseModel.getLevelName() != null && courseModel.getLevelName().equalsIgnoreCase("TS")) {
                        courseNewValue = courseNewValue.append("[S]");

                    } else {
                        // An unrecognised level on a repeated course appends the code again, with
                        // no tag.
                        courseNewValue = studentListMap.get(courseModel.getAdmissionId()).append(", " + courseModel.getCourseCode().split("-")[0]);
                    }
                }
                studentListMap.put(courseModel.getAdmissionId(), courseNewValue);
            }
        }

        final List<StudentDetailsModel> returnList = new ArrayList<>();
        // Produces one row per student in first-seen order, with the accumulated course string
        // attached.
        for (final Long admissionIdKey : studentReturnListMap.keySet()) {
            if (studentListMap.get(admissionIdKey) != null) {
                studentReturnListMap.get(admissionIdKey).setCourseCodesWithLevel(studentListMap.get(admissionIdKey).toString());
                returnList.add(studentReturnListMap.get(admissionIdKey));
            }
        }

        final List<TabulationRegisterModel> summaryModel = this.evaluationPlanLevelTwoRankService.summaryDataLevelTwo(programId, batchId, periodId, admissionId);

        // An empty or null summary leaves whatever summary the DAO already set.
        if (summaryModel != null && !summaryModel.isEmpty()) {
            rollListModel.setSummaryModel(summaryModel);
        }
        rollListModel.setCourseBasicModel(findAllCourseListForRollList);
        rollListModel.setStudentDetails(returnList);
        return rollListModel;
    }

    /**
     * Unlike generateRollList, this returns every student-course row rather than one row per
     * student. Each row is stamped with the student's serial number, hall ticket and centre, and
     * with the course's counter. It adds no course list or summary. The same null-details
     * validation applies.
     */
    private StudentRollListModel generateRGIRollList(final Long academyLocationId, final Long programId, final Long batchId, final Long periodId, final Long admissionId, final List<Long> admissionIdList, final StudentResultStatusEnum studentType, final Relationship relationship, final Long academicTermId, final Long evaluationGroupId) {
        final StudentRollListModel rollListModel = this.examinationResultDAO.findAllBasicDetail(academyLocationId, programId, batchId, periodId, admissionId, admissionIdList);
        if (rollListModel == null) {
            throw new AcademiaApplicationException("Data not found for this report.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        final List<StudentDetailsModel> studentCourseList = this.examinationResultDAO.findAllStudentRollList(academyLocationId, programId, batchId, periodId, admissionId, admissionIdList, studentType, relationship, academicTermId, evaluationGroupId);

        final Map<Long, String> hallTicketMap = new LinkedHashMap<>();
        final Map<Long, String> examCentreMap = new LinkedHashMap<>();
        final Map<Long, StudentDetailsModel> studentReturnListMap = new LinkedHashMap<>();
        // Keyed by course id and holding that course's last row. It is used only to number courses
        // in the order they first appear.
        final Map<Long, StudentDetailsModel> courseCountMap = new LinkedHashMap<>();
        for (final StudentDetailsModel studentModel : studentCourseList) {
            studentModel.setStatus(studentType.getCodeValue());
            studentReturnListMap.put(studentModel.getAdmissionId(), studentModel);
            courseCountMap.put(studentModel.getCourseId(), studentModel);
            // The last non-null hall ticket seen for a student wins.
            if (studentModel.getHallticket() != null) {
                hallTicketMap.put(studentModel.getAdmissionId(), studentModel.getHallticket());
            }
            // The last row decides the centre, falling back to the internal centre. A null centre
            // on a later row can therefore replace an earlier real one.
            if (studentModel.getCentre() != null) {
                examCentreMap.put(studentModel.getAdmissionId(), studentModel.getCentre());
            } else {
                examCentreMap.put(studentModel.getAdmissionId(), studentModel.getInternalCenter());
            }
        }
        // For example, rows (A,c1), (A,c2), (B,c1) give c1 = 1 and c2 = 2.
        Integer courseCounter = 1;
        for (final Long courseIds : courseCountMap.keySet()) {
            final StudentDetailsModel model = courseCountMap.get(courseIds);
            model.setCounter(courseCounter++);
        }
        Integer serialCounter = 1;
        final List<StudentDetailsModel> returnList = new ArrayList<>();
        // Serial numbers start at 1 per distinct student in first-seen order. Null admission ids
        // get none. For the rows above, A = 1 and B = 2.
        for (final Long admissionIdKey : studentReturnListMap.keySet()) {
            if (admissionIdKey != null) {
                final StudentDetailsModel model = studentReturnListMap.get(admissionIdKey);
                model.setSerialNumber(serialCounter++);
                // Overwrites the row's own hall ticket with the collected value, which is null if
                // no row had one.
                studentReturnListMap.get(admissionIdKey).setHallticket(hallTicketMap.get(admissionIdKey));
                studentReturnListMap.get(admissionIdKey).setCentre(examCentreMap.get(admissionIdKey));
            }
        }
        // Copies the per-student and per-course values onto every original row, so rows of one
        // student share a serial number.
        for (final StudentDetailsModel courseModel : studentCourseList) {
            courseModel.setSerialNumber(studentReturnListMap.get(courseModel.getAdmissionId()).getSerialNumber());
            courseModel.setHallticket(studentReturnListMap.get(courseModel.getAdmissionId()).getHallticket());
            courseModel.setCentre(studentReturnListMap.get(courseModel.getAdmissionId()).getCentre());
            courseModel.setCounter(courseCountMap.get(courseModel.getCourseId()).getCounter());
            returnList.add(courseModel);
        }
        rollListModel.setStudentDetails(returnList);
        return rollListModel;
    }

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public byte[] generateStudentFoilsReport(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		// Normalises the report title in three passes, and the order matters: slashes become
		// hyphens, then the regex turns those hyphens into underscores too. For example "Unit
		// 1/Test.v2" becomes "Unit_1-Test.v2" and then "Unit_1_Test_v2".
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
		Integer eventId = formDataParams.get("EVENT_ID") != null ? (Integer) formDataParams.get("EVENT_ID") : null;
		Integer courseId = formDataParams.get("COURSE_ID") != null ? (Integer) formDataParams.get("COURSE_ID") : null;
		Integer courseVariantId = formDataParams.get("COURSEVARIANT_ID") != null ? (Integer) formDataParams.get("COURSEVARIANT_ID") : null;
		Boolean whetherEvalAnonymous = (Boolean) formDataParams.get("WEATHER_EVAL_ANONYMOUS");
		Integer programId = formDataParams.get("PROGRAM_ID") != null ? (Integer) formDataParams.get("PROGRAM_ID") : null;
		Integer periodId = formDataParams.get("PERIOD_ID") != null ? (Integer) formDataParams.get("PERIOD_ID") : null;
		Integer sectionId = formDataParams.get("SECTION_ID") != null ? (Integer) formDataParams.get("SECTION_ID") : null;
		Integer evaluationPlanId = formDataParams.get("EVALUATION_PLAN_ID") != null ? (Integer) formDataParams.get("EVALUATION_PLAN_ID") : null;
		String evaluationGroupName = formDataParams.get("EVALUATION_GROUP_NAME") != null ? (String) formDataParams.get("EVALUATION_GROUP_NAME") : null;
		StudentResultStatusEnum studentTypeEnum = formDataParams.get("STUDENT_TYPE") != null ? StudentResultStatusEnum.fromCodeName((String) formDataParams.get("STUDENT_TYPE")) : null;
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationDAO.findById(academyLocationId);
		// The level IDs go through toString() and parse, so they accept any numeric or string
		// value. The Integer fields above are cast directly.
		Long levelThreeId = formDataParams.get("LEVEL_THREE_ID") != null ? Long.valueOf(Long.parseLong(formDataParams.get("LEVEL_THREE_ID").toString())) : null;
		Long levelTwoId = formDataParams.get("LEVEL_TWO_ID") != null ? Long.valueOf(Long.parseLong(formDataParams.get("LEVEL_TWO_ID").toString())) : null;
		
		if(exportDocumentData.getCode().equalsIgnoreCase("D3_ASSESSMENT_REPORT")
				|| exportDocumentData.getCode().equalsIgnoreCase("D4_ASSESSMENT_REPORT")) {
			List<SNJBAssessmentReportModel> snjbAssessmentReportModelList = new ArrayList<>();
			// D3/D4 data is loaded only when LEVEL_THREE_ID is present. Otherwise an empty report
			// is rendered.
			if(levelThreeId != null) {
				snjbAssessmentReportModelList = getD3D4snjbReport(levelThreeId, courseId != null ? Long.valueOf(courseId) : null,
						courseVariantId != null ? Long.valueOf(courseVariantId) : null, programId != null ? Long.valueOf(programId) : null, 
								levelTwoId != null ? levelTwoId : null, academyLocationId != null ? Long.valueOf(academyLocationId) : null);
			}
			List<SubReport> listForCommonReport = new ArrayList<>();
			SubReport subReport = new SubReport();
			List<Object> temp = new ArrayList<>();
			temp.addAll(snjbAssessmentReportModelList);
			subReport.setReportList(temp);
			listForCommonReport.add(subReport);
			return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
		}else if(exportDocumentData.getCode().equalsIgnoreCase("D5_ASSESSMENT_REPORT")) {
			List<SNJBAssessmentReportModel> snjbAssessmentReportModelList = new ArrayList<>();
			// D5 is gated on LEVEL_TWO_ID instead, although LEVEL_THREE_ID is passed through as
			// well.
			if(levelTwoId != null) {
				snjbAssessmentReportModelList = getD5snjbReport(levelThreeId, courseId != null ? Long.valueOf(courseId) : null,
						courseVariantId != null ? Long.valueOf(courseVariantId) : null, programId != null ? Long.valueOf(programId) : null, 
								levelTwoId != null ? levelTwoId : null, academyLocationId != null ? Long.valueOf(academyLocationId) : null);
			}
			List<SubReport> listForCommonReport = new ArrayList<>();
			SubReport subReport = new SubReport();
			List<Object> temp = new ArrayList<>();
			temp.addAll(snjbAssessmentReportModelList);
			subReport.setReportList(temp);
			listForCommonReport.add(subReport);
			return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
		}else {
			
			List<ExamAttendanceModel> studentList = examinationResultDAO.planAndStudentWiseAttendance(null, null, null, 	evaluationPlanId != null ? Long.valueOf(evaluationPlanId) : null, 
					courseId != null ? Long.valueOf(courseId) : null, courseVariantId != null ? Long.valueOf(courseVariantId) : null,  programId != null ? Long.valueOf(programId) : null, 
							null, periodId != null ? Long.valueOf(periodId) : null, sectionId != null ? Long.valueOf(sectionId) : null, 
									eventId != null ? Long.valueOf(eventId) : null, null, null, null, studentTypeEnum, whetherEvalAnonymous, exportDocumentData.getCode(), evaluationGroupName,null,null,null);

			
			int i=0;
			
			ExamAttendanceModel examAttendanceModel  = new ExamAttendanceModel();
			// Sets the group name unless the code is GNA_ATTENDANCE_SHEET. The check that follows
			// sets it again in most cases.
			if(evaluationGroupName != null && !exportDocumentData.getCode().equalsIgnoreCase("GNA_ATTENDANCE_SHEET")) {		
			examAttendanceModel.setEvaluationGroupName(evaluationGroupName);
			}
			
		// With a group name and GNA_AWARDEE_LIST_SHEET, the name set just above stays only if the
		// lookup below returns no groups. For every other code with a name, it is set here.
		if ((evaluationGroupName != null && !exportDocumentData.getCode().equalsIgnoreCase("GNA_AWARDEE_LIST_SHEET"))) {
			
			examAttendanceModel.setEvaluationGroupName(evaluationGroupName);
			
			}
		else {
			// No group name given (or awardee list): take the first evaluation group of the event
			List<NameValueModel> evaluationGroups = evaluationGroupSequenceDAO.findAllEvaluationGroupByEvalSeqDetailId(eventId != null ? Long.valueOf(eventId) : null, 
					courseVariantId != null ? Long.valueOf(courseVariantId) : null,
					null, courseId != null ? Long.valueOf(courseId) : null);
			
			if (evaluationGroups != null && !evaluationGroups.isEmpty()) {
				// Attendance and awardee sheets take the first group's second value; other codes
				// take its code.
				if(!exportDocumentData.getCode().equalsIgnoreCase("GNA_ATTENDANCE_SHEET") && !exportDocumentData.getCode().equalsIgnoreCase("GNA_AWARDEE_LIST_SHEET")) {
				examAttendanceModel.setEvaluationGroupName(evaluationGroups.get(0).getCode());
				}
				else{
					examAttendanceModel.setEvaluationGroupName(evaluationGroups.get(0).getSecondValue());
				}
			}
		}

		
			// This branch needs EVENT_ID and a matching sequence detail, because both are
			// dereferenced without a check.
			EvaluationSequenceDetail evaluationSequenceDetail=evaluationSequenceDetailDAO.findById(eventId.longValue());
			for(ExamAttendanceModel model:studentList) {
				// These header fields are overwritten on every row, so the last student's values
				// are what reach the report.
				examAttendanceModel.setMarksOrGrade(model.getMarksOrGrade());
				// The status comes from the event rather than the student, so every row gets the
				// same value.
				if(evaluationSequenceDetail.getWhetherDetailSeqEquivalent()) {
					model.setStudentStatus(StudentResultStatusEnum.EX.getCodeValue());
				}
				else{
					model.setStudentStatus(StudentResultStatusEnum.REGULAR.getCodeValue());
				}
				i++;
				// Serial numbers start at 1 and follow the order returned by the query.
				model.setSrNo(i);
				
				// The header block is filled from the first row. If that row yields no event name,
				// it is filled again from the next row.
				if(examAttendanceModel.getEventName() == null) {
			    examAttendanceModel.setCourseCode(model.getCourseCode());
				examAttendanceModel.setCourseVariantName(model.getCourseVariantName());
				if(model.getNewEventName() != null) {
					examAttendanceModel.setEventName(model.getNewEventName());
				}else {
					examAttendanceModel.setEventName(model.getEventName());
				}
				examAttendanceModel.setTypeName(model.getTypeName());
				examAttendanceModel.setSubTypeName(model.getSubTypeName());
				examAttendanceModel.setTimeFrom(model.getTimeFrom());
				examAttendanceModel.setTimeTo(model.getTimeTo());
				examAttendanceModel.setAssessmentGroupDate(model.getAssessmentGroupDate());
				examAttendanceModel.setAcademyLocationDisplayName(academyLocation.getDisplayName());
				if(model.getProgramPrintName() != null) {
					examAttendanceModel.setProgramName(model.getProgramPrintName());
				}else {
					examAttendanceModel.setProgramName(model.getProgramName());
				}
				
				if(model.getBatchPrintName() != null) {
					examAttendanceModel.setBatchName(model.getBatchPrintName());
				}else {
					examAttendanceModel.setBatchName(model.getBatchName());
				}
				
				if(model.getCoursePrintName() != null) {
					examAttendanceModel.setCourseName(model.getCoursePrintName());
				}else {
					examAttendanceModel.setCourseName(model.getCourseName());
				}
				if(model.getPeriodPrintName() != null) {
					examAttendanceModel.setPeriodName(model.getPeriodPrintName());
				}else {
					examAttendanceModel.setPeriodName(model.getPeriodName());
				}
				}
				else if(exportDocumentData.getCode().equalsIgnoreCase("GNA_ATTENDANCE_SHEET") || exportDocumentData.getCode().equalsIgnoreCase("GNA_AWARDEE_LIST_SHEET")) {
					if(model.getProgramPrintName() != null) {
						examAttendanceModel.setProgramName(model.getProgramPrintName());
					}else {
						examAttendanceModel.setProgramName(model.getProgramName());
					}
				 
					if(model.getCourseCodePrintName() != null) {
						examAttendanceModel.setCourseCode(model.getCourseCodePrintName());
					}
					if(model.getCoursePrintName() != null) {
						examAttendanceModel.setCourseName(model.getCoursePrintName());
					}
				}
				
				
				// A new max mark takes precedence over either stored maximum. Internal max marks
				// come with a numeric final mark; other max marks come with a special grade. A row
				// with neither maximum keeps its grade fields unchanged.
				if (model.getMaxIntMarks() != null) {
					if(model.getNewMaxMarks() != null) {
						examAttendanceModel.setMaxMarks(model.getNewMaxMarks().toString());
					}else {
						examAttendanceModel.setMaxMarks(model.getMaxIntMarks().toString());
					}
					if (model.getFinalMarks()!=null) {
						model.setFinalGrade(MathUtil.getRoundModeByCriteria(0, model.getFinalMarks(), RoundingModeEnum.HALF_UP).toString());
						model.setFinalMarksGrade(model.getFinalMarks().toString());
					} else {
						model.setFinalGrade("-");
						model.setFinalMarksGrade("-");
					}
				} else if (model.getMaxMarks() != null) {
					if(model.getNewMaxMarks() != null) {
						examAttendanceModel.setMaxMarks(model.getNewMaxMarks().toString());
					}else {
						examAttendanceModel.setMaxMarks(model.getMaxMarks());
					}

					if (model.getSpecialGrade()!=null) {
						model.setFinalGrade(model.getSpecialGrade());
						model.setFinalMarksGrade(model.getSpecialGrade());
					} else {
						model.setFinalGrade("-");
						model.setFinalMarksGrade("-");
					}
				}
				
				// Order matters here: the grade is filled from the marks above, blanked unless the
				// result status is RESULT_ENTERED, and then overridden with "ABS" for an absent
				// student. So an absent student shows "ABS" even when no result was entered.
				if (model.getExamResultStatus() == null
						|| !model.getExamResultStatus()
								.equalsIgnoreCase(ExamResultStatusEnum.RESULT_ENTERED.toValue())) {
					model.setFinalGrade(null);
					model.setFinalMarksGrade(null);
				}
				if ((model.getWhetherExamAttended()!=null) && (!model.getWhetherExamAttended())) {
					model.setFinalGrade("ABS");
					model.setFinalMarksGrade("ABS");
				}
				// Min marks precedence is new min marks, then internal min marks, then min marks.
				// Internal min marks print as a double, so 40 appears as "40.0".
				if (model.getMinIntMarks() != null) {
					if(model.getNewMinMarks() != null) {
						examAttendanceModel.setMinMarks(model.getNewMinMarks().toString());
					}else {
						examAttendanceModel.setMinMarks(Double.toString(model.getMinIntMarks().doubleValue()));
					}
					
				} else if(model.getNewMinMarks() != null) {
					examAttendanceModel.setMinMarks(model.getNewMinMarks().toString());
				}else {
					examAttendanceModel.setMinMarks(model.getMinMarks());
				}
				
				if (evaluationSequenceDetail.getWhetherEvalAnonymous()) {
					examAttendanceModel.setAnonymousCode(model.getAnonymousCode());
				}
				
				if(model.getPrimaryTeacher()!=null) {
					examAttendanceModel.setClassTeacher(model.getPrimaryTeacher());
				}else{
					examAttendanceModel.setClassTeacher(model.getClassTeacher());
				}
				examAttendanceModel.setAssessmentSchemePrintName(model.getAssessmentSchemePrintName());
				examAttendanceModel.setDynamicWeightage(model.getDynamicWeightage());
				examAttendanceModel.setUserDefinedWeighting(model.getUserDefinedWeighting());
				// The conducted date keeps the last non-null value, while the event date is
				// overwritten even with null.
				if(model.getConductedDate()!=null) {
					examAttendanceModel.setConductedDate(model.getConductedDate());
				}

				examAttendanceModel.setEventDate(model.getEventDate());
			}
			// The header name depends on the report code and on the type names taken from the
			// first row. Codes not listed here leave the header unset.
			if(exportDocumentData.getCode() != null) {
				if(exportDocumentData.getCode().equalsIgnoreCase("SGSITS_ABSENTEE_REPORT")) {
					examAttendanceModel.setHeaderName("");
				}else if(exportDocumentData.getCode().equalsIgnoreCase("SGSITS_ATTENDANCE_SHEET")) {
					// A null type name counts as Theory here, but as Practical in the theory-foils
					// branch below.
					if(examAttendanceModel.getTypeName() != null && !examAttendanceModel.getTypeName().equalsIgnoreCase("Theory")) {
						examAttendanceModel.setHeaderName("Practical Attendance Sheet");
					}else {
						examAttendanceModel.setHeaderName("Theory Attendance Sheet");
					}
				}
				else if(exportDocumentData.getCode().equalsIgnoreCase("SGSITS_FOILS_REPORT")) {
					if(examAttendanceModel.getTypeName() != null && !examAttendanceModel.getTypeName().equalsIgnoreCase("Theory")) {
						examAttendanceModel.setHeaderName("Practical/Viva Marks Foil");
					}else {
						examAttendanceModel.setHeaderName("Theory Marks Foil");
					}
				}
				else if (exportDocumentData.getCode().equalsIgnoreCase("SGSITS_THEORY_FOILS_REPORT") || exportDocumentData.getCode().equalsIgnoreCase("IIMT_THEORY_FOILS_REPORT")) {
					if(examAttendanceModel.getTypeName() != null && !examAttendanceModel.getTypeName().equalsIgnoreCase("Practical")) {
					examAttendanceModel.setHeaderName("Theory Marks Foil");
					}else {
						examAttendanceModel.setHeaderName("Practical/Viva Marks Foil");
				}
				}
				else if (exportDocumentData.getCode().equalsIgnoreCase("SGSITS_MARKS_FOILS_REPORT")) {
					// For sub types, Practical and null give Practical, Theory gives Theory, PS
					// gives SW, and any other value gives CW.
					if(examAttendanceModel.getSubTypeName() != null && !examAttendanceModel.getSubTypeName().equalsIgnoreCase("Practical")) {
						if(examAttendanceModel.getSubTypeName() != null && !examAttendanceModel.getSubTypeName().equalsIgnoreCase("Theory")) {
							if(examAttendanceModel.getSubTypeName() != null && !examAttendanceModel.getSubTypeName().equalsIgnoreCase("PS")) {
							examAttendanceModel.setHeaderName("CW Marks Foil");
							}
							else {
								examAttendanceModel.setHeaderName("SW Marks Foil");
							}
							} else {
								examAttendanceModel.setHeaderName("Theory Marks Foil");
							}
					}
					else {
						examAttendanceModel.setHeaderName("Practical Marks Foil");
				}
				}
			}
			// All student rows travel inside the one header model, which is the single entry of
			// the sub-report list.
			examAttendanceModel.setExamAttendanceModels(studentList);
			List<SubReport> listForCommonReport = new ArrayList<>();
			SubReport subReport = new SubReport();
			List<Object> temp = new ArrayList<>();
			temp.add(examAttendanceModel);
			subReport.setReportList(temp);
			listForCommonReport.add(subReport);
			return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
		}
	}

/**
 * Applies special grades such as "DG" or "I" to results, ranks and marksheets. It updates existing
 * rows and creates the ones that are missing.
 */

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String updateSpecialGrade(List<ExamSpecialGrade> examSpecialGrades) {

		ExamSpecialGradeModel model = new ExamSpecialGradeModel();

		List<String> gradeList = Arrays.asList("DG", "I");
		String cpaGpaSommetRule = "CPA_AND_GPA_CALCULATION";

		// Course variant, period name and result status are overwritten on each item, so the last
		// item's values apply to the whole batch. The Sommet flag stays true once any item matches
		// the rule.
		examSpecialGrades.forEach(examSpecialGrade -> {

			model.getAdmissionIds().add(examSpecialGrade.getAdmissionId());
			model.getSectionIds().add(examSpecialGrade.getSectionId());
			model.getPeriodIds().add(examSpecialGrade.getPeriodId());
			model.setResultStatus(examSpecialGrade.getResultStatus());
			model.setPeriodName(examSpecialGrade.getPeriodName());
			model.setCourseVariantId(examSpecialGrade.getCourseVariantId());

			// The key has the form admissionId-sectionId-courseVariantId-periodId, for example
			// "12-3-45-7". A duplicate key replaces the earlier item and resets its mapping sets
			// to empty.
			String key = getEventDataKey(examSpecialGrade);

			model.getEventData().put(key, examSpecialGrade);

			model.getStudentEventMapping().put(key, new HashSet<Long>());
			model.getStudentMethodMapping().put(key, new HashSet<Long>());
			model.getStudentSubTypeMapping().put(key, new HashSet<Long>());
			model.getStudentTypesMapping().put(key, new HashSet<Long>());
			model.getStudentEvaluationPlanMapping().put(key, new HashSet<Long>());

			if(cpaGpaSommetRule.equals(examSpecialGrade.getSgpaCgpaCalculationRule()) && 
					gradeList.contains(examSpecialGrade.getSpecialGrade())) {
				model.setWhetherSommetCpaGpaRule(true);
				model.setResultStatus("Pending");
			}

		});


		// Admissions are indexed by id; a duplicate id keeps the last one returned.
		List<Admission> admissionDatas = admissionDao.findByAdmissionIds(model.getAdmissionIds());
		admissionDatas.forEach(admission -> {
			Admission admission1 = model.getAdmissionDatas().put(admission.getId(), admission);
		});

		CourseVariant courseVariant = courseVariantDAO.findById(model.getCourseVariantId());
		model.setCourseVariant(courseVariant);

		List<NameValueModel> programBatchCourseParamList = programBatchCourseParamameterDAO.findCourseParamByCourseVariant(model.getCourseVariantId(),
				model.getPeriodIds(), model.getSectionIds());

		Map<String, Float> courseParamMap = new HashMap<>();
		programBatchCourseParamList.forEach(nameValueModel -> {

			// The key has the form id-secondId-longValue; a duplicate key keeps the last float
			// value.
			String mapKey = nameValueModel.getId()+"-"+nameValueModel.getSecondId()+"-"+nameValueModel.getLongValue();

			courseParamMap.put(mapKey, nameValueModel.getFloatValue());

		});

		model.setCourseParamMap(courseParamMap);

		// for specially graded student
		model.getEventData().putAll(model.getEventData());
		// Each level gets its own copy of the grade map, because each update step removes only the
		// keys it handled from its own map.
		model.getMethodData().putAll(model.getEventData());
		model.getSubTypeData().putAll(model.getEventData());
		model.getTypeData().putAll(model.getEventData());
		model.getPlanData().putAll(model.getEventData());

		List<ExamEventToPlanModel> planDetails = evaluationSequenceDetailDAO.findSeqDetailByEvalPlanIds(model.getCourseVariantId(),
				model.getPeriodIds());

		planDetails.forEach(event -> {

			model.getEvents().add(event.getEventId());
			model.getMethods().add(event.getMethodId());
			model.getSubTypes().add(event.getSubTypeId());
			model.getTypes().add(event.getTypeId());

			// The plan id and type are taken from the first row only.
			if(model.getEvaluationPlanId() == null) {
				model.setEvaluationPlanType(event.getEvaluationPlanType());
				model.setEvaluationPlanId(event.getPlanId());
			}

		});

		// common
		model.getStudentEventMapping().keySet().forEach(key -> model.getStudentEventMapping().get(key).addAll(model.getEvents()));
		model.getStudentMethodMapping().keySet().forEach(key -> model.getStudentMethodMapping().get(key).addAll(model.getMethods()));
		model.getStudentSubTypeMapping().keySet().forEach(key -> model.getStudentSubTypeMapping().get(key).addAll(model.getSubTypes()));
		model.getStudentTypesMapping().keySet().forEach(key -> model.getStudentTypesMapping().get(key).addAll(model.getTypes()));	
		model.getStudentEvaluationPlanMapping().keySet().forEach(key -> model.getStudentEvaluationPlanMapping().get(key).add(model.getEvaluationPlanId()));


		// Order matters: the examination result step fills the marksheet maps through
		// marksheetDataSetup, and the sequence rank step reads them in
		// marksheetSequenceTransaction, so the result step must run first.
		updateInStudentCourseEnrollment(model);

		updateSpecialGradeInExaminationResult(model);

		updateInEvaluationSequenceRank(model);

		updateInEvaluationPlanTwoRank(model);
		updateInEvaluationPlanOneRank(model);
		updateInEvaluationPlanRank(model);


		// This always returns SUCCESS when it completes; failures surface as exceptions.
		return "SUCCESS";
	}

	/**
	 * This format must stay identical to getExaminationResultKey, getMethodDataKey and
	 * getLevelWiseKey, because those keys are used for lookups in the maps built here.
	 */
	private String getEventDataKey(ExamSpecialGrade examSpecialGrade) {
		return examSpecialGrade.getAdmissionId() + "-" + examSpecialGrade.getSectionId() + "-" + examSpecialGrade.getCourseVariantId() + "-" + examSpecialGrade.getPeriodId();
	}

	private void updateSpecialGradeInExaminationResult(ExamSpecialGradeModel model) {

		// Marksheet maps are filled for all results before any result is changed.
		List<ExaminationResult> examinationResultList = examinationResultDAO.findAllSpecilalGradeStudent(model);

		// marksheet data setup
		examinationResultList.forEach(examinationResult -> {

			marksheetDataSetup(examinationResult,model);

		});

		Set<String> eventRemoveData = new HashSet<>();
		examinationResultList.forEach(examinationResult -> {

			// Precondition: every result the query returns must match a key in eventData;
			// otherwise examSpecialGrade is null and the next line throws.
			ExamSpecialGrade examSpecialGrade = model.getEventData().get(getExaminationResultKey(examinationResult));

			examinationResult.setGradePoints(examSpecialGrade.getGradePoint());
			examinationResult.setFinalGrade(examSpecialGrade.getSpecialGrade());
			examinationResult.setWhetherSpecialGrade(true);
			examinationResult.setCalculationDone(true);
			examinationResult.setExamResultStatus(ExamResultStatusEnum.RESULT_ENTERED.toValue());

			// A blank status leaves the existing row's status unchanged.
			if(StringUtils.isNotBlank(model.getResultStatus())) {
				examinationResult.setStatus(model.getResultStatus());
			}

			mapExamResultToResultHistory(examinationResult);
			examinationResultDAO.update(examinationResult);

			String eventKey = getExaminationResultKey(examinationResult);
			eventRemoveData.add(eventKey);
			// Removes this event from the student's pending set, so a new row is created only for
			// events that have no result yet.
			model.getStudentEventMapping().get(eventKey).remove(examinationResult.getEvaluationSequenceDetail().getId());

		});	

		// remove event data
		eventRemoveData.forEach(string -> {
			ExamSpecialGrade grade = model.getEventData().remove(string);
		});

		// Keys still in eventData are students with no existing result. For keys already handled,
		// get returns null and the break leaves that student's inner loop.
		if(!model.getEventData().isEmpty()) {

			for(String admId : model.getStudentEventMapping().keySet()) {

				for(Long eventId : model.getStudentEventMapping().get(admId)) {

					ExaminationResult examinationResult = new ExaminationResult();
					ExamSpecialGrade examSpecialGrade = model.getEventData().get(admId);

					if(examSpecialGrade == null) {
						break;
					}

					Admission admission = new Admission();
					admission.setId(examSpecialGrade.getAdmissionId());
					examinationResult.setAdmission(admission);

					examinationResult.setCalculationDone(true);

					CourseVariant courseVariant = new CourseVariant();
					courseVariant.setId(model.getCourseVariantId());
					examinationResult.setCourseVariant(courseVariant);

					EvaluationSequenceDetail evaluationSequenceDetail = new EvaluationSequenceDetail();
					evaluationSequenceDetail.setId(eventId);
					examinationResult.setEvaluationSequenceDetail(evaluationSequenceDetail);

					examinationResult.setExamResultStatus(ExamResultStatusEnum.RESULT_ENTERED.toValue());
					examinationResult.setFinalGrade(examSpecialGrade.getSpecialGrade());
					examinationResult.setGradePoints(examSpecialGrade.getGradePoint());

					ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
					period.setId(examSpecialGrade.getPeriodId());
					examinationResult.setPeriod(period);

					Section section = new Section();
					section.setId(examSpecialGrade.getSectionId());
					examinationResult.setSection(section);

					if(StringUtils.isNotBlank(model.getResultStatus())) {
						examinationResult.setStatus(model.getResultStatus());
					}else {
						// New rows default to FAIL when no status was given.
						examinationResult.setStatus(ExamResultStatusEnum.FAIL.toValue());
					}

					// The Sommet rule overrides both the request status and the FAIL default.
					if(model.getWhetherSommetCpaGpaRule()) {
						examinationResult.setStatus("Pending");
					}

					examinationResult.setWhetherExamAttended(false);
					examinationResult.setWhetherSpecialGrade(true);

					// The id returned by create is stored on the entity before it is passed to the
					// history mapping.
					examinationResult.setId(examinationResultDAO.create(examinationResult));

					mapExamResultToResultHistory(examinationResult);

				}

			}

		}

	}

	private String getExaminationResultKey(ExaminationResult examinationResult) {
		return examinationResult.getAdmission().getId() + "-" + examinationResult.getSection().getId() + "-"
				+ examinationResult.getCourseVariant().getId() + "-" + examinationResult.getPeriod().getId();
	}

	private void marksheetDataSetup(ExaminationResult examinationResult, ExamSpecialGradeModel model) {

		// The common key ends with "-" and each level appends its own id, for example
		// "12-3-45-7-88". Each level has its own map, so equal ids at different levels cannot
		// collide. A later result with the same key replaces the earlier one.
		String commonKey = examinationResult.getAdmission().getId()+"-"+
				examinationResult.getSection().getId()+"-"+
				examinationResult.getCourseVariant().getId()+"-"+
				examinationResult.getPeriod().getId()+"-";

		String methodKey = commonKey +
				examinationResult.getEvaluationSequenceDetail().getEvaluationSequence().getId();

		String subTypeKey = commonKey + 
				examinationResult.getEvaluationSequenceDetail().getEvaluationSequence().getEvaluationPlanLevelTwo().getId();

		String typeKey = commonKey + 
				examinationResult.getEvaluationSequenceDetail().getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getId();

		String planKey = commonKey + 
				examinationResult.getEvaluationSequenceDetail().getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getEvaluationPlan().getId();

		model.getMarksheetMethodData().put(methodKey, examinationResult);
		model.getMarksheetSubTypeData().put(subTypeKey, examinationResult);
		model.getMarksheetTypeData().put(typeKey, examinationResult);
		model.getMarksheetPlanData().put(planKey, examinationResult);
	}

	private void updateInEvaluationSequenceRank(ExamSpecialGradeModel model) {

		Set<String> methodRemoveData = new HashSet<>();

		// process to update evaluation sequence rank table
		List<EvaluationSequenceRank> evaluationSequenceRanks = evaluationSequenceRankDAO.findAllSpecilalGradeStudent(model);

		evaluationSequenceRanks.forEach(evalSequenceRank -> {

			// Precondition: every rank row returned must match a key in methodData.
			ExamSpecialGrade examSpecialGrade = model.getMethodData().get(getMethodDataKey(evalSequenceRank));

			evalSequenceRank.setGradePoint(examSpecialGrade.getGradePoint());
			evalSequenceRank.setGrade(examSpecialGrade.getSpecialGrade());
			evalSequenceRank.setWhetherSpecialGrade(true);

			if(StringUtils.isNotBlank(model.getResultStatus())) {
				evalSequenceRank.setStatus(model.getResultStatus());
			}

			evaluationSequenceRankDAO.update(evalSequenceRank);

			String eventKey = getMethodDataKey(evalSequenceRank);

			methodRemoveData.add(eventKey);

			// Removes this sequence from the student's pending set, so only missing sequences get
			// a new rank row.
			model.getStudentMethodMapping().get(eventKey).remove(evalSequenceRank.getEvaluationSequence().getId());

		});

		// process to update marksheet table
		List<MarkSheet> marksheetList = markSheetDAO.findAllSpecilalGradeStudent(model);
		marksheetList.forEach(marksheet -> {

			// The marksheet lookup runs before the method keys are removed at the end of this
			// method, so existing marksheets still find their grade; moving that removal above
			// this loop would leave the lookup null.
			ExamSpecialGrade examSpecialGrade = model.getMethodData().get(getLevelWiseKey(marksheet));

			marksheet.setGrade(examSpecialGrade.getSpecialGrade());
			marksheet.setGradePoint(examSpecialGrade.getGradePoint());
			marksheet.setWhetherSpecialGrade(true);
			marksheet.setCourseVariantName(marksheet.getCourseVariant().getCourseVariantCode());

			if(StringUtils.isNotBlank(model.getResultStatus())) {
				marksheet.setStatus(model.getResultStatus());
			}

			marksheet.setPeriodName(examSpecialGrade.getPeriodName());
 
			markSheetDAO.update(marksheet);

		});



		// remove method data
		methodRemoveData.forEach(string -> {
			ExamSpecialGrade grade = model.getMethodData().remove(string);
		});

		if(!model.getMethodData().isEmpty()) {

			for(String admId : model.getStudentMethodMapping().keySet()) {

				// process to update evaluation sequence rank table

				for(Long method : model.getStudentMethodMapping().get(admId)) {

					EvaluationSequenceRank evaluationSequenceRank = new EvaluationSequenceRank();

					// The same break rule as for events applies: handled keys yield null and skip
					// that student.
					ExamSpecialGrade examSpecialGrade = model.getMethodData().get(admId);

					if(examSpecialGrade == null) {
						break;
					}

					Admission admission = getAdmissionObject(examSpecialGrade);
					evaluationSequenceRank.setAdmission(admission);
					CourseVariant courseVariant = getCourseVariantObject(model);
					evaluationSequenceRank.setCourseVariant(courseVariant);

					EvaluationSequence evaluationSequence = new EvaluationSequence();
					evaluationSequence.setId(method);
					evaluationSequenceRank.setEvaluationSequence(evaluationSequence);
					evaluationSequenceRank.setGrade(examSpecialGrade.getSpecialGrade());
					evaluationSequenceRank.setGradePoint(examSpecialGrade.getGradePoint());
					ProgramBatchPeriodConfiguration period = getPeriodObject(examSpecialGrade);
					evaluationSequenceRank.setPeriod(period);
					Section section = getSectionObject(examSpecialGrade);
					evaluationSequenceRank.setSection(section);
					if(StringUtils.isNotBlank(model.getResultStatus())) {
						evaluationSequenceRank.setStatus(model.getResultStatus());
					}else {
						// New rank rows default to FAIL when no status was given; unlike
						// examination results, there is no Pending override here.
						evaluationSequenceRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
					}
					evaluationSequenceRank.setWhetherSpecialGrade(true);
					evaluationSequenceRankDAO.create(evaluationSequenceRank);

					// process to update marksheet table

					marksheetSequenceTransaction(evaluationSequenceRank, examSpecialGrade, model);

				}

			}

		}

	}

	private String getMethodDataKey(EvaluationSequenceRank evalSequenceRank) {
		return evalSequenceRank.getAdmission().getId() + "-" + evalSequenceRank.getSection().getId() + "-"
				+ evalSequenceRank.getCourseVariant().getId() + "-" + evalSequenceRank.getPeriod().getId();
	}

	private String getLevelWiseKey(MarkSheet marksheet) {
		return marksheet.getAdmission().getId() + "-" + marksheet.getSection().getId() + "-"
				+ marksheet.getCourseVariant().getId() + "-" + marksheet.getPeriod().getId();
	}

	private void marksheetSequenceTransaction(EvaluationSequenceRank evaluationSequenceRank,
			ExamSpecialGrade examSpecialGrade, ExamSpecialGradeModel model) {

		// This must match the methodKey format built in marksheetDataSetup, including period id
		// and then sequence id, or no marksheet is created.
		String key = examSpecialGrade.getAdmissionId()+"-"+
				examSpecialGrade.getSectionId()+"-"+
				examSpecialGrade.getCourseVariantId()+"-"+
				evaluationSequenceRank.getPeriod().getId()+"-"+
				evaluationSequenceRank.getEvaluationSequence().getId();
		ExaminationResult examinationResult = model.getMarksheetMethodData().get(key);

		// A marksheet is created only when an examination result for this student and method was
		// seen during marksheet setup.
		if(examinationResult != null) {

			EvaluationSequence evalMethod = examinationResult.getEvaluationSequenceDetail().getEvaluationSequence();
			EvaluationPlanLevelTwo levelTwo = evalMethod.getEvaluationPlanLevelTwo();
			EvaluationPlanLevelOne levelOne = levelTwo.getEvaluationPlanLevelOne();
			EvaluationPlan plan = levelOne.getEvaluationPlan();

			MarkSheet marksheet = new MarkSheet();
			marksheet.setAdmission(examinationResult.getAdmission());
			marksheet.setAdmissionCode(examinationResult.getAdmission().getCode());
			marksheet.setStudent(examinationResult.getAdmission().getStudent());
			marksheet.setStdName(examinationResult.getAdmission().getStudent().getPrintName());
			marksheet.setCourseVariant(examinationResult.getCourseVariant());
			marksheet.setCourseVariantName(examinationResult.getCourseVariant().getCourseVariantCode());
			marksheet.setCourseCredits(examinationResult.getCourseVariant().getCourse().getCourseCredits());
			marksheet.setCourse(examinationResult.getCourseVariant().getCourse());
			marksheet.setHallticket(examinationResult.getHallticket());
			marksheet.setCourseName(examinationResult.getCourseVariant().getCourse().getNameToBePrinted());
			marksheet.setCourseCode(examinationResult.getCourseVariant().getCourse().getCourseCode());
			marksheet.setMarksOrGrade(evalMethod.getMarksOrGrade());
			marksheet.setMinMarksOrGrade(evalMethod.getMinMarksOrGrade());
			marksheet.setMaxMarksOrGrade(evalMethod.getMaxMarksOrGrade());
			marksheet.setWhetherShowInMarksheet(true);
			marksheet.setPeriod(examinationResult.getPeriod());
			marksheet.setPeriodName(examinationResult.getPeriod().getPrintName());
			marksheet.setSection(examinationResult.getSection());
			marksheet.setSectionName(examinationResult.getSection().getAlternateName());
			if(StringUtils.isNotBlank(model.getResultStatus())) {
				marksheet.setStatus(model.getResultStatus());
			}else {
				// A blank status gives the new marksheet FAIL.
				marksheet.setStatus(ExamResultStatusEnum.FAIL.toValue());
			}
			marksheet.setGrade(examSpecialGrade.getSpecialGrade());
			marksheet.setGradePoint(examSpecialGrade.getGradePoint());
			marksheet.setWhetherSpecialGrade(true);

			marksheet.setProgram(examinationResult.getPeriod().getBatch().getProgram());
			marksheet.setProgramName(examinationResult.getPeriod().getBatch().getProgram().getProgramNameToBePrint());
			marksheet.setBatch(examinationResult.getPeriod().getBatch());
			marksheet.setBatchName(examinationResult.getPeriod().getBatch().getPrintName());
			marksheet.setEffectiveMarks(examinationResult.getEffectiveMarks());
			marksheet.setObtainedMarks(examinationResult.getEffectiveMarks());
			marksheet.setEvaluationPlanThree(evalMethod);
			marksheet.setEvaluationLevelThreeName(evalMethod.getSequenceHeader().getSequenceName());
			marksheet.setLevelThreePrintName(evalMethod.getPrintNameInMarksheet());
			marksheet.setEvaluationPlanLevelTwo(levelTwo);
			marksheet.setEvaluationLevelTwoName(levelTwo.getLevelName());
			marksheet.setLevelTwoPrintName(levelTwo.getPrintNameInMarksheet());
			marksheet.setEvaluationPlanLevelOne(levelOne);
			marksheet.setEvaluationLevelOneName(levelOne.getLevelName());
			marksheet.setLevelOnePrintName(levelOne.getPrintNameInMarksheet());
			marksheet.setEvaluationPlan(plan);
			marksheet.setEvaluationPlanName(plan.getEvaluationPlanNumber());
			marksheet.setPlanPrintName(plan.getPrintNameInMarksheet());
			marksheet.setResultPublishDate(new Date());

			// This replaces the period print name set above with the period name from the request.
			marksheet.setPeriodName(examSpecialGrade.getPeriodName());

			markSheetDAO.create(marksheet);
		}

	}

/**
 * Writes special grades into level-two ranks and marksheets. Existing ranks and marksheets are
 * updated, missing level-two ranks are created, and a marksheet row is created for each new rank.
 */

    /**
     * Creates one plan-level marksheet row carrying the special grade. Only the plan reference and
     * names are set; the level-one and level-two references stay unset.
     */
    private void marksheetPlanTransaction(EvaluationPlanRank evaluationPlanRank, ExamSpecialGrade examSpecialGrade,
            ExamSpecialGradeModel model) {

        // Five-part key: admission, section, course variant, period and plan ids. For example
        // admission 12, section 3, variant 45, period 7 and plan 9 give "12-3-45-7-9".
        String key = examSpecialGrade.getAdmissionId() + "-" + examSpecialGrade.getSectionId() + "-"
                + examSpecialGrade.getCourseVariantId() + "-" + evaluationPlanRank.getPeriod().getId() + "-"
                + evaluationPlanRank.getEvaluationPlan().getId();
        // With no entry under this key nothing is written and the call returns silently.
        ExaminationResult examinationResult = model.getMarksheetPlanData().get(key);
        if (examinationResult != null) {
            // Walks from the result's sequence up to the plan. A null link anywhere in this chain
            // throws.
            EvaluationSequence evalMethod = examinationResult.getEvaluationSequenceDetail().getEvaluationSequence();
            EvaluationPlanLevelTwo levelTwo = evalMethod.getEvaluationPlanLevelTwo();
            EvaluationPlanLevelOne levelOne = levelTwo.getEvaluationPlanLevelOne();
            EvaluationPlan plan = levelOne.getEvaluationPlan();

            MarkSheet marksheet = new MarkSheet();
            marksheet.setAdmission(examinationResult.getAdmission());
            marksheet.setAdmissionCode(examinationResult.getAdmission().getCode());
            marksheet.setStudent(examinationResult.getAdmission().getStudent());
            marksheet.setStdName(examinationResult.getAdmission().getStudent().getPrintName());
            marksheet.setCourseVariant(examinationResult.getCourseVariant());
            marksheet.setCourseVariantName(examinationResult.getCourseVariant().getCourseVariantCode());
            marksheet.setCourseCredits(examinationResult.getCourseVariant().getCourse().getCourseCredits());
            marksheet.setCourse(examinationResult.getCourseVariant().getCourse());
            marksheet.setHallticket(examinationResult.getHallticket());
            marksheet.setCourseName(examinationResult.getCourseVariant().getCourse().getNameToBePrinted());
            marksheet.setCourseCode(examinationResult.getCourseVariant().getCourse().getCourseCode());
            marksheet.setMarksOrGrade(evalMethod.getMarksOrGrade());
            marksheet.setMinMarksOrGrade(evalMethod.getMinMarksOrGrade());
            marksheet.setMaxMarksOrGrade(evalMethod.getMaxMarksOrGrade());
            marksheet.setWhetherShowInMarksheet(true);
            marksheet.setPeriod(examinationResult.getPeriod());
            marksheet.setPeriodName(examinationResult.getPeriod().getPrintName());
            marksheet.setSection(examinationResult.getSection());
            marksheet.setSectionName(examinationResult.getSection().getAlternateName());
            // Plans on these drool rules take the special grade itself as the result status
            List<String> buzzDroolList = Arrays.asList("BUZZ_RESULT_DROOL", "BUZZ_RESULT_STATUS_DROOL_WITHOUT_CASS_2024_ONWARDS",
                    "BUZZ_RESULT_STATUS_DROOL_WITH_CASS_2024_ONWARDS", "BUZZ_RESULT_STATUS_DROOL_WITHOUT_CASS",
                    "BUZZ_RESULT_STATUS_DROOL_WITH_CASS");
            // The drool lookup uses the model's plan id, not the rank's plan. A null result falls
            // through to the model status or FAIL.
            EvaluationPlanDetailsModel droolCheck = evaluationPlanDAO.findPlanDroolNameById(model.getEvaluationPlanId());
            if (droolCheck != null && buzzDroolList.contains(droolCheck.getDroolRuleCode())) {
                marksheet.setStatus(examSpecialGrade.getSpecialGrade());
            } else {
                // A blank model status falls back to FAIL, never to an empty status.
                if (StringUtils.isNotBlank(model.getResultStatus())) {
                    marksheet.setStatus(model.getResultStatus());
                } else {
                    marksheet.setStatus(ExamResultStatusEnum.FAIL.toValue());
                }
            }
            marksheet.setGrade(examSpecialGrade.getSpecialGrade());
            marksheet.setGradePoint(examSpecialGrade.getGradePoint());
            marksheet.setWhetherSpecialGrade(true);
            marksheet.setProgram(examinationResult.getPeriod().getBatch().getProgram());
            marksheet.setProgramName(examinationResult.getPeriod().getBatch().getProgram().getProgramNameToBePrint());
            marksheet.setBatch(examinationResult.getPeriod().getBatch());
            marksheet.setBatchName(examinationResult.getPeriod().getBatch().getPrintName());
            marksheet.setEffectiveMarks(examinationResult.getEffectiveMarks());
            // Obtained marks are set to the effective marks, the same value as the line above.
            marksheet.setObtainedMarks(examinationResult.getEffectiveMarks());
            marksheet.setEvaluationPlan(plan);
            marksheet.setEvaluationPlanName(plan.getEvaluationPlanNumber());
            marksheet.setPlanPrintName(plan.getPrintNameInMarksheet());
            // The publish date is the time of this call, so rows written in one run can differ
            // slightly.
            marksheet.setResultPublishDate(new Date());
            // This replaces the period print name set earlier, so the special grade's period name
            // is what gets stored.
            marksheet.setPeriodName(examSpecialGrade.getPeriodName());
            // Credits from the model's course parameter map replace the course's own credits set
            // earlier.
            marksheet.setCourseCredits(model.getCourseParamMap().get(getCourseParamMap(marksheet)));
            marksheet.setCreditsOffered(model.getCourseParamMap().get(getCourseParamMap(marksheet)));
            // Must stay after the credit assignment above. It zeroes course credits only, so
            // credits offered keep the mapped value.
            if (Boolean.TRUE.equals(model.getWhetherSommetCpaGpaRule())) {
                marksheet.setCourseCredits(0f);
            }
            markSheetDAO.create(marksheet);
        }
    }

    /**
     * Creates one level-one marksheet row carrying the special grade. It sets level-two, level-one
     * and plan references and names.
     */
    private void marksheetEventTypeTransaction(EvaluationPlanLevelOneRank evaluationPlanLevelOneRank,
            ExamSpecialGrade examSpecialGrade, ExamSpecialGradeModel model) {

        // Same key shape as the plan-level key, but the last part is the level-one id.
        String key = examSpecialGrade.getAdmissionId() + "-" + examSpecialGrade.getSectionId() + "-"
                + examSpecialGrade.getCourseVariantId() + "-" + evaluationPlanLevelOneRank.getPeriod().getId() + "-"
                + evaluationPlanLevelOneRank.getEvaluationPlanLevelOne().getId();
        ExaminationResult examinationResult = model.getMarksheetTypeData().get(key);
        if (examinationResult != null) {
            EvaluationSequence evalMethod = examinationResult.getEvaluationSequenceDetail().getEvaluationSequence();
            EvaluationPlanLevelTwo levelTwo = evalMethod.getEvaluationPlanLevelTwo();
            EvaluationPlanLevelOne levelOne = levelTwo.getEvaluationPlanLevelOne();
            EvaluationPlan plan = levelOne.getEvaluationPlan();

            MarkSheet marksheet = new MarkSheet();
            marksheet.setAdmission(examinationResult.getAdmission());
            marksheet.setAdmissionCode(examinationResult.getAdmission().getCode());
            marksheet.setStudent(examinationResult.getAdmission().getStudent());
            marksheet.setStdName(examinationResult.getAdmission().getStudent().getPrintName());
            marksheet.setCourseVariant(examinationResult.getCourseVariant());
            marksheet.setCourseVariantName(examinationResult.getCourseVariant().getCourseVariantCode());
            marksheet.setCourseCredits(examinationResult.getCourseVariant().getCourse().getCourseCredits());
            marksheet.setHallticket(examinationResult.getHallticket());
            marksheet.setCourseName(examinationResult.getCourseVariant().getCourse().getNameToBePrinted());
            marksheet.setCourse(examinationResult.getCourseVariant().getCourse());
            marksheet.setCourseCode(examinationResult.getCourseVariant().getCourse().getCourseCode());
            marksheet.setMarksOrGrade(evalMethod.getMarksOrGrade());
            marksheet.setMinMarksOrGrade(evalMethod.getMinMarksOrGrade());
            marksheet.setMaxMarksOrGrade(evalMethod.getMaxMarksOrGrade());
            marksheet.setWhetherShowInMarksheet(true);
            marksheet.setPeriod(examinationResult.getPeriod());
            marksheet.setPeriodName(examinationResult.getPeriod().getPrintName());
            marksheet.setSection(examinationResult.getSection());
            marksheet.setSectionName(examinationResult.getSection().getAlternateName());
            // A blank model status gives FAIL here. The update path instead leaves the existing
            // status unchanged.
            if (StringUtils.isNotBlank(model.getResultStatus())) {
                marksheet.setStatus(model.getResultStatus());
            } else {
                marksheet.setStatus(ExamResultStatusEnum.FAIL.toValue());
            }
            marksheet.setGrade(examSpecialGrade.getSpecialGrade());
            marksheet.setGradePoint(examSpecialGrade.getGradePoint());
            marksheet.setWhetherSpecialGrade(true);
            marksheet.setProgram(examinationResult.getPeriod().getBatch().getProgram());
            marksheet.setProgramName(examinationResult.getPeriod().getBatch().getProgram().getProgramNameToBePrint());
            marksheet.setBatch(examinationResult.getPeriod().getBatch());
            marksheet.setBatchName(examinationResult.getPeriod().getBatch().getPrintName());
            marksheet.setEffectiveMarks(examinationResult.getEffectiveMarks());
            marksheet.setObtainedMarks(examinationResult.getEffectiveMarks());
            marksheet.setEvaluationPlanLevelTwo(levelTwo);
            marksheet.setEvaluationLevelTwoName(levelTwo.getLevelName());
            marksheet.setLevelTwoPrintName(levelTwo.getPrintNameInMarksheet());
            marksheet.setEvaluationPlanLevelOne(levelOne);
            marksheet.setEvaluationLevelOneName(levelOne.getLevelName());
            marksheet.setLevelOnePrintName(levelOne.getPrintNameInMarksheet());
            marksheet.setEvaluationPlan(plan);
            marksheet.setEvaluationPlanName(plan.getEvaluationPlanNumber());
            marksheet.setPlanPrintName(plan.getPrintNameInMarksheet());
            marksheet.setResultPublishDate(new Date());
            // This replaces the period print name set earlier with the special grade's period
            // name.
            marksheet.setPeriodName(examSpecialGrade.getPeriodName());
            markSheetDAO.create(marksheet);
        }
    }

    /**
     * Creates one marksheet row for a level-two rank. It sets level-one and plan references, and
     * the key ends with the level-two id.
     */
    private void marksheetSubTypeTransaction(EvaluationPlanLevelTwoRank evaluationPlanLevelTwoRank,
            ExamSpecialGrade examSpecialGrade, ExamSpecialGradeModel model) {

        String key = examSpecialGrade.getAdmissionId() + "-" + examSpecialGrade.getSectionId() + "-"
                + examSpecialGrade.getCourseVariantId() + "-" + evaluationPlanLevelTwoRank.getPeriod().getId() + "-"
                + evaluationPlanLevelTwoRank.getEvaluationPlanLevelTwo().getId();
        ExaminationResult examinationResult = model.getMarksheetSubTypeData().get(key);
        if (examinationResult != null) {
            EvaluationSequence evalMethod = examinationResult.getEvaluationSequenceDetail().getEvaluationSequence();
            EvaluationPlanLevelTwo levelTwo = evalMethod.getEvaluationPlanLevelTwo();
            EvaluationPlanLevelOne levelOne = levelTwo.getEvaluationPlanLevelOne();
            EvaluationPlan plan = levelOne.getEvaluationPlan();

            MarkSheet marksheet = new MarkSheet();
            marksheet.setAdmission(examinationResult.getAdmission());
            marksheet.setAdmissionCode(examinationResult.getAdmission().getCode());
            marksheet.setStudent(examinationResult.getAdmission().getStudent());
            marksheet.setStdName(examinationResult.getAdmission().getStudent().getPrintName());
            marksheet.setCourseVariant(examinationResult.getCourseVariant());
            marksheet.setCourseVariantName(examinationResult.getCourseVariant().getCourseVariantCode());
            marksheet.setCourseCredits(examinationResult.getCourseVariant().getCourse().getCourseCredits());
            marksheet.setCourse(examinationResult.getCourseVariant().getCourse());
            marksheet.setHallticket(examinationResult.getHallticket());
            marksheet.setCourseName(examinationResult.getCourseVariant().getCourse().getNameToBePrinted());
            marksheet.setCourseCode(examinationResult.getCourseVariant().getCourse().getCourseCode());
            marksheet.setMarksOrGrade(evalMethod.getMarksOrGrade());
            marksheet.setMinMarksOrGrade(evalMethod.getMinMarksOrGrade());
            marksheet.setMaxMarksOrGrade(evalMethod.getMaxMarksOrGrade());
            marksheet.setWhetherShowInMarksheet(true);
            marksheet.setPeriod(examinationResult.getPeriod());
            marksheet.setPeriodName(examinationResult.getPeriod().getPrintName());
            marksheet.setSection(examinationResult.getSection());
            marksheet.setSectionName(examinationResult.getSection().getAlternateName());
            if (StringUtils.isNotBlank(model.getResultStatus())) {
                marksheet.setStatus(model.getResultStatus());
            } else {
                marksheet.setStatus(ExamResultStatusEnum.FAIL.toValue());
            }
            marksheet.setGrade(examSpecialGrade.getSpecialGrade());
            marksheet.setGradePoint(examSpecialGrade.getGradePoint());
            marksheet.setWhetherSpecialGrade(true);
            marksheet.setProgram(examinationResult.getPeriod().getBatch().getProgram());
            marksheet.setProgramName(examinationResult.getPeriod().getBatch().getProgram().getProgramNameToBePrint());
            marksheet.setBatch(examinationResult.getPeriod().getBatch());
            marksheet.setBatchName(examinationResult.getPeriod().getBatch().getPrintName());
            marksheet.setEffectiveMarks(examinationResult.getEffectiveMarks());
            marksheet.setObtainedMarks(examinationResult.getEffectiveMarks());
            marksheet.setEvaluationPlanLevelOne(levelOne);
            marksheet.setEvaluationLevelOneName(levelOne.getLevelName());
            marksheet.setLevelOnePrintName(levelOne.getPrintNameInMarksheet());
            marksheet.setEvaluationPlan(plan);
            marksheet.setEvaluationPlanName(plan.getEvaluationPlanNumber());
            marksheet.setPlanPrintName(plan.getPrintNameInMarksheet());
            marksheet.setResultPublishDate(new Date());
            marksheet.setPeriodName(examSpecialGrade.getPeriodName());
            markSheetDAO.create(marksheet);
        }
    }

    /**
     * Update first, then create. Each updated rank drops its level-two id from the student
     * mapping, so the creation loop only sees ids that had no rank.
     */
    private void updateInEvaluationPlanTwoRank(ExamSpecialGradeModel model) {

        Set<String> subTypeRemoveData = new HashSet<>();
        List<EvaluationPlanLevelTwoRank> evaluationPlanLevelTwoRanks = evaluationPlanLevelTwoRankDAO
                .findAllSpecilalGradeStudent(model);
        evaluationPlanLevelTwoRanks.forEach(evaluationPlanLevelTwoRank -> {
            // Every rank returned by the query is expected to have a grade under its four-part
            // key. A missing entry throws on the next line.
            ExamSpecialGrade examSpecialGrade = model.getSubTypeData()
                    .get(getSubTypeLevelKey(evaluationPlanLevelTwoRank));

            evaluationPlanLevelTwoRank.setGradePoint(examSpecialGrade.getGradePoint());
            evaluationPlanLevelTwoRank.setGrade(examSpecialGrade.getSpecialGrade());
            evaluationPlanLevelTwoRank.setWhetherSpecialGrade(true);
            // A blank result status keeps the stored status on update. New ranks below get FAIL
            // instead.
            if (StringUtils.isNotBlank(model.getResultStatus())) {
                evaluationPlanLevelTwoRank.setStatus(model.getResultStatus());
            }
            // Overwritten on every iteration, so the model ends up with the last rank's period
            // name.
            model.setPeriodName(examSpecialGrade.getPeriodName());
            evaluationPlanLevelTwoRankDAO.update(evaluationPlanLevelTwoRank);

            String eventKey = getSubTypeLevelKey(evaluationPlanLevelTwoRank);
            subTypeRemoveData.remove(eventKey);
            // Removing the id here is what stops the creation loop below from making a duplicate
            // rank for it.
            model.getStudentSubTypeMapping().get(eventKey)
                    .remove(evaluationPlanLevelTwoRank.getEvaluationPlanLevelTwo().getId());
        });

        // Marksheet keys from getLevelWiseKey must match the four-part keys of the sub-type data.
        // Otherwise the lookup yields null and the update throws.
        List<MarkSheet> marksheetList = markSheetDAO.findAllStudentLevelTwoRank(model);
        marksheetList.forEach(marksheet -> {
            ExamSpecialGrade examSpecialGrade = model.getSubTypeData().get(getLevelWiseKey(marksheet));

            marksheet.setCourseVariantName(marksheet.getCourseVariant().getCourseVariantCode());
            marksheet.setGrade(examSpecialGrade.getSpecialGrade());
            marksheet.setGradePoint(examSpecialGrade.getGradePoint());
            marksheet.setWhetherSpecialGrade(true);
            if (StringUtils.isNotBlank(model.getResultStatus())) {
                marksheet.setStatus(model.getResultStatus());
            }
            marksheet.setPeriodName(examSpecialGrade.getPeriodName());
            markSheetDAO.update(marksheet);
        });
        subTypeRemoveData
                .forEach(string -> {
                    ExamSpecialGrade grade = model.getSubTypeData().remove(string);
                });
        // Nothing is created when no sub-type grades remain.
        if (!model.getSubTypeData().isEmpty()) {
            // The mapping is keyed by the same four-part key as the sub-type data, not by
            // admission id alone.
            for (String admId : model.getStudentSubTypeMapping().keySet()) {
                for (Long subType : model.getStudentSubTypeMapping().get(admId)) {
                    EvaluationPlanLevelTwoRank evaluationPlanLevelTwoRank = new EvaluationPlanLevelTwoRank();
                    // Every level-two id under one key gets the same special grade.
                    ExamSpecialGrade examSpecialGrade = model.getSubTypeData().get(admId);
                    if (examSpecialGrade == null) {
                        // Leaves only the inner loop: the remaining level-two ids for this key are
                        // skipped and the next key is processed.
                        break;
                    } else {
                        Admission admission = getAdmissionObject(examSpecialGrade);
                        evaluationPlanLevelTwoRank.setAdmission(admission);
                        CourseVariant courseVariant = getCourseVariantObject(model);
                        evaluationPlanLevelTwoRank.setCourseVariant(courseVariant);
                        // A level-two holding only its id serves as a reference for the new rank.
                        EvaluationPlanLevelTwo evaluationPlanLevelTwo = new EvaluationPlanLevelTwo();
                        evaluationPlanLevelTwo.setId(subType);
                        evaluationPlanLevelTwoRank.setEvaluationPlanLevelTwo(evaluationPlanLevelTwo);
                        evaluationPlanLevelTwoRank.setGrade(examSpecialGrade.getSpecialGrade());
                        evaluationPlanLevelTwoRank.setGradePoint(examSpecialGrade.getGradePoint());
                        ProgramBatchPeriodConfiguration period = getPeriodObject(examSpecialGrade);
                        evaluationPlanLevelTwoRank.setPeriod(period);
                        Section section = getSectionObject(examSpecialGrade);
                        evaluationPlanLevelTwoRank.setSection(section);
                        if (StringUtils.isNotBlank(model.getResultStatus())) {
                            evaluationPlanLevelTwoRank.setStatus(model.getResultStatus());
                        } else {
                            // New ranks always get a status, defaulting to FAIL when the model has
                            // none.
                            evaluationPlanLevelTwoRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
                        }
                        evaluationPlanLevelTwoRank.setWhetherSpecialGrade(true);
                        evaluationPlanLevelTwoRankDAO.create(evaluationPlanLevelTwoRank);

                        // Must follow creation, because the marksheet key is built from this
                        // rank's period and level-two id. No marksheet is written if the sub-type
                        // data has no result under that key.
                        marksheetSubTypeTransaction(evaluationPlanLevelTwoRank, examSpecialGrade, model);
                    }
                }
            }
        }
    }

    /**
     * Four-part key: admission, section, course variant and period ids. For example "12-3-45-7".
     * All four references must be set, or building the key throws.
     */
    private String getSubTypeLevelKey(EvaluationPlanLevelTwoRank evaluationPlanLevelTwoRank) {
        return evaluationPlanLevelTwoRank.getAdmission().getId() + "-"
                + evaluationPlanLevelTwoRank.getSection().getId() + "-"
                + evaluationPlanLevelTwoRank.getCourseVariant().getId() + "-"
                + evaluationPlanLevelTwoRank.getPeriod().getId();
    }

	/**
	 * Writes special grades into level-one ranks and their marksheets, then creates ranks for
	 * level-one ids still left in the student mapping. Lookups in the type data assume every
	 * fetched row has an entry under its key.
	 */
	private void updateInEvaluationPlanOneRank(ExamSpecialGradeModel model){
		Set<String> typeRemoveData = new HashSet<>();
		List<EvaluationPlanLevelOneRank> evaluationPlanLevelOneRanks = evaluationPlanLevelOneRankDAO.findAllSpecilalGradeStudent(model);
		evaluationPlanLevelOneRanks.forEach(evaluationPlanLevelOneRank -> {
			ExamSpecialGrade examSpecialGrade1 = model.getTypeData().get(getLevelOneKey(evaluationPlanLevelOneRank));
			evaluationPlanLevelOneRank.setGradePoint(examSpecialGrade1.getGradePoint());
			evaluationPlanLevelOneRank.setGrade(examSpecialGrade1.getSpecialGrade());
			evaluationPlanLevelOneRank.setWhetherSpecialGrade(true);
			if(StringUtils.isNotBlank(model.getResultStatus())) {
				evaluationPlanLevelOneRank.setStatus(model.getResultStatus());
			}
			evaluationPlanLevelOneRankDAO.update(evaluationPlanLevelOneRank);
			String eventKey = getLevelOneKey(evaluationPlanLevelOneRank);
			typeRemoveData.remove(eventKey);
			// Dropping the matched level-one id here is what keeps the creation loop below from
			// duplicating ranks that already exist.
			model.getStudentTypesMapping().get(eventKey).remove(evaluationPlanLevelOneRank.getEvaluationPlanLevelOne().getId());
		});
		List<MarkSheet> marksheetList = markSheetDAO.findAllStudentLevelOneRank(model);
		marksheetList.forEach(marksheet -> {
			ExamSpecialGrade examSpecialGrade1 = model.getTypeData().get(getLevelWiseKey(marksheet));
			marksheet.setCourseVariantName(marksheet.getCourseVariant().getCourseVariantCode());
			marksheet.setGrade(examSpecialGrade1.getSpecialGrade());
			marksheet.setGradePoint(examSpecialGrade1.getGradePoint());
			marksheet.setWhetherSpecialGrade(true);
			if(StringUtils.isNotBlank(model.getResultStatus())) {
				marksheet.setStatus(model.getResultStatus());
			}
			marksheet.setPeriodName(examSpecialGrade1.getPeriodName());
			markSheetDAO.update(marksheet);
		});
		typeRemoveData.forEach(string -> {
			ExamSpecialGrade grade = model.getTypeData().remove(string);
		});
		if (model.getTypeData().isEmpty() == false) {
			for (String admId : model.getStudentTypesMapping().keySet()) {
				for (Long type : model.getStudentTypesMapping().get(admId)) {
					EvaluationPlanLevelOneRank evaluationPlanLevelONeRank = new EvaluationPlanLevelOneRank();
					ExamSpecialGrade examSpecialGrade = model.getTypeData().get(admId);
					if (examSpecialGrade == null) {
						break;
					}
					Admission admission = getAdmissionObject(examSpecialGrade);
					evaluationPlanLevelONeRank.setAdmission(admission);
					CourseVariant courseVariant = getCourseVariantObject(model);
					evaluationPlanLevelONeRank.setCourseVariant(courseVariant);
					EvaluationPlanLevelOne evaluationPlanLevelOne = new EvaluationPlanLevelOne();
					evaluationPlanLevelOne.setId(type);
					evaluationPlanLevelONeRank.setEvaluationPlanLevelOne(evaluationPlanLevelOne);
					evaluationPlanLevelONeRank.setGrade(examSpecialGrade.getSpecialGrade());
					evaluationPlanLevelONeRank.setGradePoint(examSpecialGrade.getGradePoint());
					ProgramBatchPeriodConfiguration period = getPeriodObject(examSpecialGrade);
					evaluationPlanLevelONeRank.setPeriod(period);
					Section section = getSectionObject(examSpecialGrade);
					evaluationPlanLevelONeRank.setSection(section);
					if(StringUtils.isNotBlank(model.getResultStatus())) {
						evaluationPlanLevelONeRank.setStatus(model.getResultStatus());
					}else {
						// New level-one ranks default to FAIL when the caller gives no status.
						// Existing ranks keep their stored status in that case.
						evaluationPlanLevelONeRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
					}
					evaluationPlanLevelONeRank.setWhetherSpecialGrade(true);
					evaluationPlanLevelOneRankDAO.create(evaluationPlanLevelONeRank);
					// Runs only after create, so the new rank is passed on together with the grade
					// data it was built from.
					marksheetEventTypeTransaction(evaluationPlanLevelONeRank, examSpecialGrade, model);
				}
			}
		}
	}

	/**
	 * Builds a Section holding only the id, used as a reference on new rank rows.
	 */
	private Section getSectionObject(ExamSpecialGrade examSpecialGrade) {
		Section section = new Section();
		section.setId(examSpecialGrade.getSectionId());
		return section;
	}

	private ProgramBatchPeriodConfiguration getPeriodObject(ExamSpecialGrade examSpecialGrade) {
		ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
		period.setId(examSpecialGrade.getPeriodId());
		return period;
	}

	private CourseVariant getCourseVariantObject(ExamSpecialGradeModel model) {
		CourseVariant courseVariant = new CourseVariant();
		courseVariant.setId(model.getCourseVariantId());
		return courseVariant;
	}

	private Admission getAdmissionObject(ExamSpecialGrade examSpecialGrade) {
		Admission admission = new Admission();
		admission.setId(examSpecialGrade.getAdmissionId());
		return admission;
	}

	private String getLevelOneKey(EvaluationPlanLevelOneRank evaluationPlanLevelOneRank) {
		// Composite key in the order admission, section, course variant, period, for example
		// "12-3-7-5". Type data and the student mapping must use the same order.
		return evaluationPlanLevelOneRank.getAdmission().getId() + "-" + evaluationPlanLevelOneRank.getSection().getId() + "-" + evaluationPlanLevelOneRank.getCourseVariant().getId() + "-" + evaluationPlanLevelOneRank.getPeriod().getId();
	}

	/**
	 * Writes special grades into plan-level ranks and marksheets, then creates ranks for plans
	 * that have no row yet. Existing ranks are updated first so their plan ids drop out of the
	 * mapping before the creation loop reads it.
	 */
	private void updateInEvaluationPlanRank(ExamSpecialGradeModel model){
		Set<String> planRemoveData = new HashSet<>();
		List<EvaluationPlanRank> evaluationPlanRanks = evaluationPlanRankDAO.findAllSpecilalGradeStudent(model);
		evaluationPlanRanks.forEach(evaluationPlanRank -> {
			ExamSpecialGrade examSpecialGrade1 = model.getPlanData().get(getPlanLevelKey(evaluationPlanRank));
			evaluationPlanRank.setGradePoint(examSpecialGrade1.getGradePoint());
			evaluationPlanRank.setGrade(examSpecialGrade1.getSpecialGrade());
			evaluationPlanRank.setWhetherSpecialGrade(true);
			if(StringUtils.isNotBlank(model.getResultStatus())) {
				evaluationPlanRank.setStatus(model.getResultStatus());
			}
			// under these drool rules the special grade itself is used as the status
			List<String> buzzDroolList = Arrays.asList("BUZZ_RESULT_DROOL","BUZZ_RESULT_STATUS_DROOL_WITHOUT_CASS_2024_ONWARDS","BUZZ_RESULT_STATUS_DROOL_WITH_CASS_2024_ONWARDS", "BUZZ_RESULT_STATUS_DROOL_WITHOUT_CASS","BUZZ_RESULT_STATUS_DROOL_WITH_CASS");
			EvaluationPlanDetailsModel droolCheck = this.evaluationPlanDAO.findPlanDroolNameById(model.getEvaluationPlanId());
			if(droolCheck != null && buzzDroolList.contains(droolCheck.getDroolRuleCode())){
				// This runs after the result-status assignment, so for the listed drool rules the
				// special grade replaces any status the caller supplied.
				evaluationPlanRank.setStatus(examSpecialGrade1.getSpecialGrade());
			}
			evaluationPlanRank.setRevisedGrade(examSpecialGrade1.getSpecialGrade());
			evaluationPlanRank.setRevisedGradePoint(examSpecialGrade1.getGradePoint());
			// Must stay after both status assignments so the revised status matches the final
			// status, including the drool override.
			evaluationPlanRank.setRevisedStatus(evaluationPlanRank.getStatus());
			// Course-parameter keys run course variant, period, section, unlike the plan key. With
			// admission 12, section 3, course variant 7 and period 5, the plan key is "12-3-7-5"
			// and this key is "7-5-3".
			evaluationPlanRank.setCourseCredit(model.getCourseParamMap().get(getCourseParamMapKey(evaluationPlanRank)));
			String eventKey = getPlanLevelKey(evaluationPlanRank);
			planRemoveData.remove(eventKey);
			// Removing the matched plan id keeps the creation loop below from adding a second rank
			// for the same student and plan.
			model.getStudentEvaluationPlanMapping().get(eventKey).remove(evaluationPlanRank.getEvaluationPlan().getId());
			// Applied after the credit lookup so the zero always wins under this rule.
			if(Boolean.TRUE.equals(model.getWhetherSommetCpaGpaRule())) {
				evaluationPlanRank.setCourseCredit(0.0F);
			}
			evaluationPlanRankDAO.update(evaluationPlanRank);
		});
		List<MarkSheet> marksheetList = markSheetDAO.findAllEvaluationPlanRank(model);
		marksheetList.forEach(marksheet -> {
			ExamSpecialGrade examSpecialGrade1 = model.getPlanData().get(getLevelWiseKey(marksheet));
			marksheet.setCourseVariantName(marksheet.getCourseVariant().getCourseVariantCode());
			marksheet.setGrade(examSpecialGrade1.getSpecialGrade());
			marksheet.setGradePoint(examSpecialGrade1.getGradePoint());
			marksheet.setWhetherSpecialGrade(true);
			marksheet.setPeriodName(examSpecialGrade1.getPeriodName());
			marksheet.setCourseCredits(model.getCourseParamMap().get(getCourseParamMap(marksheet)));
			marksheet.setCreditsOffered(model.getCourseParamMap().get(getCourseParamMap(marksheet)));
			List<String> buzzDroolList = Arrays.asList("BUZZ_RESULT_DROOL","BUZZ_RESULT_STATUS_DROOL_WITHOUT_CASS_2024_ONWARDS","BUZZ_RESULT_STATUS_DROOL_WITH_CASS_2024_ONWARDS", "BUZZ_RESULT_STATUS_DROOL_WITHOUT_CASS","BUZZ_RESULT_STATUS_DROOL_WITH_CASS");
			EvaluationPlanDetailsModel droolCheck = this.evaluationPlanDAO.findPlanDroolNameById(model.getEvaluationPlanId());
			// The drool override and the caller's status are exclusive here. If the rule doesn't
			// match and no status is given, the marksheet keeps its stored status.
			if(droolCheck != null && buzzDroolList.contains(droolCheck.getDroolRuleCode())){
				marksheet.setStatus(examSpecialGrade1.getSpecialGrade());
			} else if(StringUtils.isNotBlank(model.getResultStatus())) {
				marksheet.setStatus(model.getResultStatus());
			}
			if(Boolean.TRUE.equals(model.getWhetherSommetCpaGpaRule())) {
				marksheet.setCourseCredits(0.0F);
			}
			markSheetDAO.update(marksheet);
		});
		planRemoveData.forEach(string -> {
			ExamSpecialGrade grade = model.getPlanData().remove(string);
		});
		if (model.getPlanData().isEmpty() == false) {
			for (String admId : model.getStudentEvaluationPlanMapping().keySet()) {
				for (Long planId : model.getStudentEvaluationPlanMapping().get(admId)) {
					EvaluationPlanRank evaluationPlanRank = new EvaluationPlanRank();
					// The mapping key is also the lookup key into plan data. If no grade exists
					// for it, break skips the remaining plan ids of that key only, and the outer
					// loop moves to the next key.
					ExamSpecialGrade examSpecialGrade = model.getPlanData().get(admId);
					if (examSpecialGrade == null) {
						break;
					}
					Admission admission = new Admission();
					admission.setId(examSpecialGrade.getAdmissionId());
					evaluationPlanRank.setAdmission(admission);
					CourseVariant courseVariant = new CourseVariant();
					courseVariant.setId(model.getCourseVariantId());
					evaluationPlanRank.setCourseVariant(courseVariant);
					EvaluationPlan evaluationPlan = new EvaluationPlan();
					evaluationPlan.setId(planId);
					evaluationPlanRank.setEvaluationPlan(evaluationPlan);
					evaluationPlanRank.setGrade(examSpecialGrade.getSpecialGrade());
					evaluationPlanRank.setGradePoint(examSpecialGrade.getGradePoint());
					ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
					period.setId(examSpecialGrade.getPeriodId());
					evaluationPlanRank.setPeriod(period);
					Section section = new Section();
					section.setId(examSpecialGrade.getSectionId());
					evaluationPlanRank.setSection(section);
					List<String> buzzDroolList = Arrays.asList("BUZZ_RESULT_DROOL","BUZZ_RESULT_STATUS_DROOL_WITHOUT_CASS_2024_ONWARDS","BUZZ_RESULT_STATUS_DROOL_WITH_CASS_2024_ONWARDS", "BUZZ_RESULT_STATUS_DROOL_WITHOUT_CASS","BUZZ_RESULT_STATUS_DROOL_WITH_CASS");
					EvaluationPlanDetailsModel droolCheck = this.evaluationPlanDAO.findPlanDroolNameById(model.getEvaluationPlanId());
					if(droolCheck != null && buzzDroolList.contains(droolCheck.getDroolRuleCode())){
						evaluationPlanRank.setStatus(examSpecialGrade.getSpecialGrade());
					} else if(StringUtils.isNotBlank(model.getResultStatus())) {
						evaluationPlanRank.setStatus(model.getResultStatus());
					}else {
						// A new rank must carry a status, so FAIL is the default when neither the
						// drool rule nor the caller supplies one. Updated ranks instead keep their
						// old status.
						evaluationPlanRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
					}
					evaluationPlanRank.setWhetherSpecialGrade(true);
					evaluationPlanRank.setRevisedGrade(examSpecialGrade.getSpecialGrade());
					evaluationPlanRank.setRevisedGradePoint(examSpecialGrade.getGradePoint());
					evaluationPlanRank.setRevisedStatus(evaluationPlanRank.getStatus());
					evaluationPlanRank.setCourseCredit(model.getCourseParamMap().get(model.getCourseVariantId() + "-" + examSpecialGrade.getPeriodId() + "-" + examSpecialGrade.getSectionId()));
					// The key adds the plan id to the four-part key, for example "12-3-7-5-40".
					// The matching result supplies the section and period display names.
					ExaminationResult examinationResult = model.getMarksheetPlanData().get(examSpecialGrade.getAdmissionId() + "-" + examSpecialGrade.getSectionId() + "-" + examSpecialGrade.getCourseVariantId() + "-" + evaluationPlanRank.getPeriod().getId() + "-" + evaluationPlanRank.getEvaluationPlan().getId());
					evaluationPlanRank.setSectionName(examinationResult.getSection().getSectionCode());
					evaluationPlanRank.setPeriodName(examinationResult.getPeriod().getProgramPeriodName());
					if(StringUtils.isNotBlank(model.getEvaluationPlanType())) {
						EvaluationPlan evelPlan = this.evaluationPlanDAO.findById(model.getEvaluationPlanId());
						if(StringUtils.equalsIgnoreCase(EvaluationTypeEnum.OTHER.toValue(), model.getEvaluationPlanType())){
							if(model.getEvaluationPlanId() != null) {
								// For grade-based plans, the upper bound comes from the first
								// grade returned for the plan's grade type. It stays unset when
								// that list is null or empty.
								if(StringUtils.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue(), evelPlan.getMarksOrGrade())) {
									if(StringUtils.isNotBlank(evelPlan.getMaxMarksOrGrade())) {
										evaluationPlanRank.setGradeObtainedFrom(evelPlan.getMaxMarksOrGrade());
										List<Grade> grade = this.gradeService.findByGradeType(evelPlan.getGradeType());
										if(grade != null && Boolean.FALSE.equals(grade.isEmpty())) {
											evaluationPlanRank.setMarksObtainedFrom(grade.get(0).getGradeRangeTo().doubleValue());
										}
									}
								}else {
									// Mark-based plans need a numeric maximum. A non-numeric value
									// makes parseDouble throw NumberFormatException, and the rank
									// is not created.
									evaluationPlanRank.setMarksObtainedFrom(Double.parseDouble(evelPlan.getMaxMarksOrGrade()));
								}
								evaluationPlanRank.setMarksOrGrade(evelPlan.getMarksOrGrade());
								evaluationPlanRank.setMaxMarksOrGrade(evelPlan.getMaxMarksOrGrade());
								evaluationPlanRank.setMinMarksOrGrade(evelPlan.getMinMarksOrGrade());
							}
						}else {
							// Non-OTHER plan types take their scale from the course instead of the
							// plan. "G" marks a grade-based course, and anything else is treated
							// as marks.
							if(StringUtils.equalsIgnoreCase("G", evelPlan.getCourse().getCourseMarksGrades())) {
								evaluationPlanRank.setMarksOrGrade(EvalMarksGradesDesc.GRADE.toValue());
								evaluationPlanRank.setGradeObtainedFrom(evelPlan.getCourse().getCourseMaxMark());
								List<Grade> grade = this.gradeService.findByGradeType(evelPlan.getCourse().getCourseGradeType());
								if(grade != null && Boolean.FALSE.equals(grade.isEmpty())) {
									evaluationPlanRank.setMarksObtainedFrom(grade.get(0).getGradeRangeTo().doubleValue());
								}
							}else {
								evaluationPlanRank.setMarksOrGrade(EvalMarksGradesDesc.MARK.toValue());
								evaluationPlanRank.setMarksObtainedFrom(Double.parseDouble(evelPlan.getCourse().getCourseMaxMark()));
							}
							evaluationPlanRank.setMaxMarksOrGrade(evelPlan.getCourse().getCourseMaxMark());
							evaluationPlanRank.setMinMarksOrGrade(evelPlan.getCourse().getCourseCutOff());
						}
					}
					// Zeroed just before create so it overrides the credit taken from the
					// course-parameter map.
					if(Boolean.TRUE.equals(model.getWhetherSommetCpaGpaRule())) {
						evaluationPlanRank.setCourseCredit(0.0F);
					}
					evaluationPlanRankDAO.create(evaluationPlanRank);
					marksheetPlanTransaction(evaluationPlanRank, examSpecialGrade, model);
				}
			}
		}
	}

	private String getCourseParamMap(MarkSheet marksheet) {
		return marksheet.getCourseVariant().getId() + "-" + marksheet.getPeriod().getId() + "-" + marksheet.getSection().getId();
	}

	private String getCourseParamMapKey(EvaluationPlanRank evaluationPlanRank) {
		return evaluationPlanRank.getCourseVariant().getId() + "-" + evaluationPlanRank.getPeriod().getId() + "-" + evaluationPlanRank.getSection().getId();
	}

	private String getPlanLevelKey(EvaluationPlanRank evaluationPlanRank) {
		return evaluationPlanRank.getAdmission().getId() + "-" + evaluationPlanRank.getSection().getId() + "-" + evaluationPlanRank.getCourseVariant().getId() + "-" + evaluationPlanRank.getPeriod().getId();
	}

	/**
	 * Copies each special grade into the matching course enrollment and sets the pass and fail
	 * flags from the result status.
	 */
	private void updateInStudentCourseEnrollment(ExamSpecialGradeModel model) {
		List<StudentCourseEnrollment> studentCourseEnrollments = studentCourseEnrollmentDAO.findAllSpecilalGradeStudent(model);
		for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollments) {
			ExamSpecialGrade examSpecialGrade = model.getEventData().get(studentCourseEnrollmentKey(studentCourseEnrollment));
			if (examSpecialGrade == null) {
				// A missing grade stops the loop, so enrollments after that one are left
				// unchanged.
				break;
			}
			studentCourseEnrollment.setWhetherSpecialGrade(true);
			studentCourseEnrollment.setMarksObtained(examSpecialGrade.getSpecialGrade());
			if(StringUtils.isNotBlank(model.getResultStatus())) {
				if(StringUtils.equalsIgnoreCase(model.getResultStatus(), ExamResultStatusEnum.PASS.toValue())) {
					studentCourseEnrollment.setWhetherPassed(true);
					studentCourseEnrollment.setWhetherFailed(false);
				}else if(StringUtils.equalsIgnoreCase(model.getResultStatus(), "Pending") || Boolean.TRUE.equals(model.getWhetherSommetCpaGpaRule())) {
					studentCourseEnrollment.setWhetherPassed(null);
					studentCourseEnrollment.setWhetherFailed(null);
				}else {
					studentCourseEnrollment.setWhetherPassed(false);
					studentCourseEnrollment.setWhetherFailed(true);
				}
			}else {
				studentCourseEnrollment.setWhetherPassed(false);
				studentCourseEnrollment.setWhetherFailed(true);
			}
			studentCourseEnrollmentDAO.update(studentCourseEnrollment);
		}
	}

/**
 * Saves entered marks or grades, derives grade, grade points and pass/fail status for each row,
 * then copies the saved values onto results of linked copy events.
 */

	private String studentCourseEnrollmentKey(StudentCourseEnrollment studentCourseEnrollment) {
		return studentCourseEnrollment.getAdmission().getId() + "-" + studentCourseEnrollment.getSection().getId() + "-" + studentCourseEnrollment.getCourseVariant().getId() + "-" + studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId();
	}

	/**
	 * Passing marks and the grade list are resolved once, from the first result that has an
	 * evaluation sequence detail, and then applied to every row in the batch.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long saveMarkentryMapping(List<ExaminationResult> examinationResults, Boolean isDynamicScheme, Boolean isTransferCredit, Long evaluationPlanId) {
		EXAM_LOGGER.info("Prepare for mark entry started...");
		// -1 means no passing threshold was found; the status setters check for it and then either
		// set no status (grade type) or default to PASS (mark type).
		Double passingMarks = -1D;
		List<Grade> gradeList = null;
		EvaluationSequenceDetail evaluationSequenceDetail = null;
		EvalSeqDetailFieldList examEventDetail = null;

		// The break after the first usable result makes this a lookup, not a loop over all rows,
		// so a batch is expected to belong to one event. Results without an evaluation sequence
		// detail are skipped.
		for (ExaminationResult result : examinationResults) {
			if (result.getEvaluationSequenceDetail() == null) {
				continue;
			}
			Long eventId = result.getEvaluationSequenceDetail().getId();
			if (checkEventIsMismatch(evaluationSequenceDetail, result)) {
				evaluationSequenceDetail = evaluationSequenceDetailService.findById(eventId);
			}

			if (Boolean.TRUE.equals(isDynamicScheme)) {
				if (checkDynamicEventIsMismatch(examEventDetail, result)) {
					examEventDetail = this.examEventDetailDAO.findAllByEventAndCourseVariantId(eventId, result.getCourseVariant().getId(), result.getPeriod().getId());
				}
				checkIssueInMarkEntryInDynamicScheme(evaluationSequenceDetail, result, examEventDetail);
				passingMarks = findPassingMarks(examEventDetail, evaluationSequenceDetail, passingMarks);
			}else{
				checkIssueInMarkEntryInNonDynamicScheme(evaluationSequenceDetail, result);
				passingMarks = findPassingMarks(evaluationSequenceDetail, passingMarks);
			}

			EvaluationSequence evaluationSequence = this.evaluationSequenceDAO.findById(evaluationSequenceDetail.getEvaluationSequence().getId());
			if (null != evaluationSequence.getGradeType()) {
				gradeList = findAbsoluteGradList(evaluationSequence, evaluationSequenceDetail);
			}
			break;
		}
		EXAM_LOGGER.info("Prepare for mark entry Ended...");
		saveExamMarkentry(examinationResults, gradeList, passingMarks, evaluationPlanId);
		// The return value is always 1, whatever was saved.
		return 1l;
	}

	private boolean checkDynamicEventIsMismatch(EvalSeqDetailFieldList examEventDetail, ExaminationResult result) {
		return examEventDetail == null || !examEventDetail.getCourseVariantId().equals(result.getCourseVariant().getId()) || !examEventDetail.getEvalSequenceDetailId().equals(result.getEvaluationSequenceDetail().getId());
	}

	/**
	 * True when nothing has been loaded yet or the loaded detail belongs to a different event.
	 */
	private boolean checkEventIsMismatch(EvaluationSequenceDetail evaluationSequenceDetail, ExaminationResult result) {
		return evaluationSequenceDetail == null || !evaluationSequenceDetail.getId().equals(result.getEvaluationSequenceDetail().getId());
	}

	/**
	 * Rejects a row when a mark-type event has final marks but no effective marks, or when
	 * effective marks are zero or below although final marks, weightage and max marks are all
	 * positive and any penalty is less than the final marks.
	 */
	private void checkIssueInMarkEntryInNonDynamicScheme(EvaluationSequenceDetail evaluationSequenceDetail, ExaminationResult result) {

		if (
				(evaluationSequenceDetail.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue()) && result.getEffectiveMarks() == null && result.getFinalMarks() != null)
						||
						(
								(result.getEffectiveMarks() != null && result.getEffectiveMarks() <= 0.0D) &&
										evaluationSequenceDetail.getWeightage() > 0.0D &&
										(result.getFinalMarks() != null && result.getFinalMarks() > 0.0D) &&
										evaluationSequenceDetail.getMaxMarks() > 0 &&
										(result.getPenultyMarksGiven() == null || (result.getPenultyMarksGiven() < result.getFinalMarks()))
						)
		) {
			throw new AcademiaApplicationException("Issue found in mark entry.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	/**
	 * Same rule as the non-dynamic check, but weightage and max marks come from the course-variant
	 * level detail.
	 */
	private void checkIssueInMarkEntryInDynamicScheme(EvaluationSequenceDetail evaluationSequenceDetail, ExaminationResult result, EvalSeqDetailFieldList examEventDetail) {
		if (
				(evaluationSequenceDetail.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue()) && result.getEffectiveMarks() == null && result.getFinalMarks() != null)
						||
						(
								(result.getEffectiveMarks()!=null && result.getEffectiveMarks() <= 0.0D)
										&& examEventDetail.getWeightage() > 0.0D
										&& (result.getFinalMarks() != null && result.getFinalMarks() > 0.0D)
										&& examEventDetail.getMaxMarks() > 0
										&& (result.getPenultyMarksGiven() == null || (result.getPenultyMarksGiven() < result.getFinalMarks()))
						)
		) {
			throw new AcademiaApplicationException("Issue found in mark entry.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	/**
	 * A mark-type event passes at its min marks. A grade-type event passes at the grade point of
	 * the grade whose name matches min grade, ignoring case. If no name matches, the incoming
	 * value (normally -1) is returned.
	 */
	private Double findPassingMarks(EvaluationSequenceDetail evaluationSequenceDetail, Double passingMarks) {
		if (evaluationSequenceDetail.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toCodeName())) {
			passingMarks = evaluationSequenceDetail.getMinMarks().doubleValue();
		} else {
			String minGrade = evaluationSequenceDetail.getMinGrade();
			List<Grade> grades = this.gradeService.findByGradeType(evaluationSequenceDetail.getGradeType());
			for (Grade grade : grades) {
				if (grade.getGradeName().equalsIgnoreCase(minGrade)) {
					return grade.getGradePoint();
				}
			}
		}
		return passingMarks;
	}

	/**
	 * If the course-variant detail is null, mark type keeps the incoming value. The grade branch
	 * reads min grade from that detail.
	 */
	private Double findPassingMarks(EvalSeqDetailFieldList examEventDetail, EvaluationSequenceDetail evaluationSequenceDetail, Double passingMarks) {
		if (evaluationSequenceDetail.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toCodeName())) {
			if (examEventDetail != null) {
				passingMarks = examEventDetail.getMinMarks().doubleValue();
			}
		} else {
			String minGrade = examEventDetail.getMinGrade();
			List<Grade> grades = this.gradeService.findByGradeType(evaluationSequenceDetail.getGradeType());
			for (Grade grade : grades) {
				if (grade.getGradeName().equalsIgnoreCase(minGrade)) {
					return grade.getGradePoint();
				}
			}
		}
		return passingMarks;
	}

	private List<Grade> findAbsoluteGradList(EvaluationSequence evaluationSequence, EvaluationSequenceDetail event) {
		List<Grade> gradeList;
		// The event's own grade type takes precedence over the sequence's grade type.
		gradeList = this.gradeService.findByGradeType(event.getGradeType() != null ? event.getGradeType() : evaluationSequence.getGradeType());
		return gradeList;
	}

	@Override
	public void saveExamMarkentry(List<ExaminationResult> examinationResults, List<Grade> gradeList, Double passingMarks, Long evaluationPlanId) {
		int size = examinationResults.size();
		HashSet<Long> events = new HashSet<>(size);
		List<Long> sectionIds = new ArrayList<>(size);
		List<Long> admissionIds = new ArrayList<>(size);
		List<Long> courseVariantIds = new ArrayList<>(size);
		Map<String, ExaminationResult> copyMap = new HashMap<>(size);
		Long periodId = null;
		EvaluationSequenceDetail event;
		boolean isExamResultEnterd = false;
		// Declared outside the loop, so a row with no course variant or no event id keeps the
		// detail looked up for an earlier row.
		EvalSeqDetailFieldList examEventDetail = null;

		Map<Long, EvaluationSequenceDetail> eventMap = getEventMap(examinationResults);

		for (ExaminationResult result : examinationResults) {
			event = new EvaluationSequenceDetail();
			Long eventId = result.getEvaluationSequenceDetail().getId();
			//Collect the ids of the events in use
			if (eventId != null) {
				events.add(eventId);
				event = eventMap.get(eventId);
				result.setWhetherShowInMarksheet(event.getWhetherShowInMarksheet());

				if (result.getCourseVariant() != null) {
					examEventDetail = this.examEventDetailDAO.findAllByEventAndCourseVariantId(eventId, result.getCourseVariant().getId(), result.getPeriod().getId());
				}
			}
			// Capping must run before grades are derived, because the grade lookup reads effective
			// marks. For example, final 105 with capping 100 gives effective 100.
			setEffectiveMarksAsPerMaxCappingMark(result, event);
			addingDataIntoMapForCopyMarksForEvent(copyMap, result, eventId);
			setPublishFlow(result, event);
			setIsCarryforward(result, event);
			setGradeAndGradePointIfMarkTypeAndGradeListNotNull(gradeList, result, event);
			setPassFailStatusForMarkType(passingMarks, result, event);
			if (gradeTypeCheck(result, event)) {
				if (result.getGradePoints() != null) {
					setGradePointsIfGradePointIsNotNull(examEventDetail, result, event);
				} else {
					setGradePointsIfGradePointIsNull(gradeList, examEventDetail, result, event);
				}
				// When the grade list has a grade with the same name, its raw grade point
				// overwrites the weighted value set just above.
				setGradePoints(gradeList, result);
				setPassFailStatusForGradeType(passingMarks, result);
			}
			// Only rows that carry a grade or marks are flagged for recalculation and get a new
			// entry date.
			if (result.getFinalGrade() != null || result.getFinalMarks() != null) {
				setValueInExaminationResultModel(result, event);
				result.setCalculationDone(false);
				result.setMarkEntryDate(new Date());
			}
			if (periodId == null) {
				periodId = result.getPeriod().getId();
			}
			setValueForPlanRank(admissionIds, sectionIds, courseVariantIds, result);

			// The copy to other events runs only if at least one row has an exam result status.
			if (StringUtils.isBlank(result.getExamResultStatus())) {
				continue;
			}
			isExamResultEnterd = true;
		}
		// This sorts the caller's list in place, so rows are written in ascending id order. Every
		// row must already have an id, or the comparator throws.
		examinationResults.sort(Comparator.comparing(BaseEntity::getId));
		this.examinationResultDAO.updateAll(examinationResults);
		List<ExaminationResultHistory> history = mapToHistory(examinationResults);
		this.examAsyncService.processExamResultHistoryAsync(history);

		if (CollectionUtils.isNotEmpty(examinationResults) && isExamResultEnterd) {
			copyResultDataForEvent(examinationResults, copyMap);
		}

		triggerExaminationResultForMarksheet();
		EXAM_LOGGER.info("Mark Entry Done [size] :: {}", size);
	}

	private void setGradeAndGradePointIfMarkTypeAndGradeListNotNull(List<Grade> gradeList, ExaminationResult result, EvaluationSequenceDetail event) {
		// Set grade and grade point from the range the effective marks fall in
		if (gradeList != null && event.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
			for (Grade gd : gradeList) {
				// Both bounds are inclusive and there is no break, so with overlapping ranges the
				// last matching grade wins. For example, effective 72.5 falls in a 70–79 range.
				if (null != result.getEffectiveMarks() && gd.getGradeRangeFrom() <= result.getEffectiveMarks().floatValue() && gd.getGradeRangeTo() >= result.getEffectiveMarks().floatValue()) {
					result.setFinalGrade(gd.getGradeName());
					result.setGradePoints(gd.getGradePoint());
				}
			}
		}
	}

	private boolean gradeTypeCheck(ExaminationResult result, EvaluationSequenceDetail event) {
		return null != result.getFinalGrade() && event.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue());
	}

	private void setGradePointsIfGradePointIsNull(List<Grade> gradeList, EvalSeqDetailFieldList examEventDetail, ExaminationResult result, EvaluationSequenceDetail event) {

		for (Grade gd : gradeList) {
			if (gd.getGradeName().equalsIgnoreCase(result.getFinalGrade())) {
				if (examEventDetail != null) {
					result.setGradePoints(getDynamicGradePoint(examEventDetail, result, event));
				} else {
					if (gd.getGradePoint() != null) {
						result.setGradePoints(getNonDynamicGradePointFromGrade(event, gd));
					}
				}
			}
		}
	}

	private void setGradePointsIfGradePointIsNotNull(EvalSeqDetailFieldList examEventDetail, ExaminationResult result, EvaluationSequenceDetail event) {
		if (examEventDetail!=null) {
			result.setGradePoints(getDynamicGradePoint(examEventDetail, result, event));
		}else{
			result.setGradePoints(getNonDynamicGradePoint(result, event));
		}
	}

	/**
	 * Grade points equal to the threshold pass, and a row with null grade points passes too. With
	 * no threshold (-1) the status is left unchanged.
	 */
	private void setPassFailStatusForGradeType(Double passingMarks, ExaminationResult result) {
		if (passingMarks != -1) {
			if (result.getGradePoints() != null && passingMarks > result.getGradePoints()) {
				result.setStatus(ExamResultStatusEnum.FAIL.toValue());
			} else {
				result.setStatus(ExamResultStatusEnum.PASS.toValue());
			}
		}
	}

	private void setGradePoints(List<Grade> gradeList, ExaminationResult result) {
		if (gradeList != null) {
			for (Grade gd : gradeList) {
				if (gd.getGradeName().equalsIgnoreCase(result.getFinalGrade())) {
					result.setGradePoints(gd.getGradePoint());
					break;
				}
			}
		}
	}

	/**
	 * The grade point is scaled by weightage percent and then rounded by the event's count and
	 * mode. For example, 8 × (50 / 100) = 4.0.
	 */
	private double getNonDynamicGradePointFromGrade(EvaluationSequenceDetail event, Grade gd) {
		return Double.parseDouble(MathUtil.getRoundModeByCriteria(event.getRoundingCount(), gd.getGradePoint() * (event.getWeightage() / 100), event.getRoundingMode()));
	}

	private double getNonDynamicGradePoint(ExaminationResult result, EvaluationSequenceDetail event) {
		return Double.parseDouble(MathUtil.getRoundModeByCriteria(event.getRoundingCount(), result.getGradePoints() * (event.getWeightage() / 100), event.getRoundingMode()));
	}

	private double getDynamicGradePoint(EvalSeqDetailFieldList examEventDetail, ExaminationResult result, EvaluationSequenceDetail event) {
		// A null grade point counts as 0, and weightage comes from the course-variant detail.
		return Double.parseDouble(MathUtil.getRoundModeByCriteria(event.getRoundingCount(), (Optional.ofNullable(result.getGradePoints()).orElse(0D)) * (examEventDetail.getWeightage() / 100), event.getRoundingMode()));
	}

	private void setPassFailStatusForMarkType(Double passingMarks, ExaminationResult result, EvaluationSequenceDetail event) {
		if (null != result.getFinalMarks() && event.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
			if (passingMarks != -1) {
				// This compares against final marks, not capped effective marks. For example, with
				// passing 40, final 40 is PASS and final 39.5 is FAIL.
				if (passingMarks > result.getFinalMarks()) {
					result.setStatus(ExamResultStatusEnum.FAIL.toValue());
				} else {
					result.setStatus(ExamResultStatusEnum.PASS.toValue());
				}
			} else {
				result.setStatus(ExamResultStatusEnum.PASS.toValue());
			}
		}
	}

	private void setPublishFlow(ExaminationResult result, EvaluationSequenceDetail event) {
		if (event != null && event.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)
				&& StringUtils.isNotEmpty(result.getExamResultStatus()) && ExamResultStatusEnum.RESULT_ENTERED.getCodeName().equalsIgnoreCase(result.getExamResultStatus())) {
			result.setWhetherPublish(true);
		} else {
			result.setWhetherPublish(false);
		}

		// The publish date is set on every row, whether or not it is published.
		result.setPublishDate(new Date());

	}

	private void setIsCarryforward(ExaminationResult result, EvaluationSequenceDetail event) {
		// Clear carry forward when the detail sequence is equivalent
		if (event.getWhetherDetailSeqEquivalent() != null && event.getWhetherDetailSeqEquivalent()) {
			result.setIsCarryforward(false);
		}
	}

	private void addingDataIntoMapForCopyMarksForEvent(Map<String, ExaminationResult> copyMap, ExaminationResult result, Long eventId) {
		// Added Data into map for copy marks for event
		if (result.getCourseVariant() != null) {
			// The key includes admission, course variant and section. A later row with the same
			// key replaces an earlier one.
			copyMap.put(getCopyKey(result, eventId), result);
		}
	}

	private void setEffectiveMarksAsPerMaxCappingMark(ExaminationResult result, EvaluationSequenceDetail event) {
		// Cap effective marks at the event's max capping mark
		if (event != null) {
			Double maxCappingMark = event.getMaxCappingMark();
			if (maxCappingMark != null && result.getFinalMarks() != null && result.getFinalMarks() > maxCappingMark) {
				result.setEffectiveMarks(maxCappingMark);
			}

		}
	}

	private String getCopyLoaderKey(ExaminationResult result) {
		return result.getEvaluationSequenceDetail().getId() + "_" + result.getAdmission().getId() + "_" + result.getCourseVariant().getId() + "_" + result.getSection().getId();
	}

	private void copyResultDataForEvent(List<ExaminationResult> examResultObjects, Map<String, ExaminationResult> copyMap) {
		Map<String, List<ExaminationResult>> resultMap = getCopyResultMap(examResultObjects);
		resultMap.forEach((key, value) -> {

			// The key is "eventId_courseVariantId" as built in getCopyResultMap, for example
			// "12_67". Both parts must parse as numbers.
			String[] split = key.split("_");
			Long eventId = Long.parseLong(split[0]);
			Long courseVariantId = Long.parseLong(split[1]);

			List<EvaluationSequenceDetail> listForEventData = this.evaluationSequenceDetailService.findAllCopyEvents(eventId);
			EXAM_LOGGER.info("Copy Event [size] :: {}", listForEventData.size());

			if (listForEventData == null || listForEventData.isEmpty()) {
				return;
			}

			// A null admission fetches the copy-event results of every admission in the course
			// variant.
			List<ExaminationResult> academicData = getCopyEventData(courseVariantId, listForEventData, null);

			for (ExaminationResult result : academicData) {
				// The key is built with the source event id, not the target row's own event, so a
				// target matches its source by admission, course variant and section.
				String copyKey = getCopyKey(result, eventId);
				if (copyMap.containsKey(copyKey)) {
					ExaminationResult mainResult = copyMap.get(copyKey);
					copyExaminationResult(result, mainResult);
				}
			}
			this.examinationResultDAO.updateAll(academicData);
		});
	}

	/**
	 * Copies result values from the source row. The mark entry date is set to now rather than
	 * copied, and calculation is reset only when a grade or marks are present.
	 */
	private void copyExaminationResult(ExaminationResult result, ExaminationResult mainResult) {
		result.setFinalGrade(mainResult.getFinalGrade());
		result.setGradePoints(mainResult.getGradePoints());
		result.setEffectiveMarks(mainResult.getEffectiveMarks());
		result.setFinalMarks(mainResult.getFinalMarks());
		if (result.getFinalGrade() != null || result.getFinalMarks() != null) {
			result.setCalculationDone(false);
		}
		result.setWhetherExamAttended(mainResult.getWhetherExamAttended());
		result.setWhetherMalpracticeReported(mainResult.getWhetherMalpracticeReported());
		result.setWhetherRevaluation(mainResult.getWhetherRevaluation());
		result.setTotalMarksGiven(mainResult.getTotalMarksGiven());
		result.setWhetherSpecialGrade(mainResult.getWhetherSpecialGrade());
		result.setStatus(mainResult.getStatus());
		result.setExamResultStatus(mainResult.getExamResultStatus());
		result.setWhetherShowInMarksheet(mainResult.getWhetherShowInMarksheet());
		result.setIsCarryforward(mainResult.getIsCarryforward());
		result.setWhetherPublish(mainResult.getWhetherPublish());
		result.setPublishDate(mainResult.getPublishDate());
		result.setResultPublishBy(mainResult.getResultPublishBy());
		result.setMarkEntryDate(new Date());
	}

	private List<ExaminationResult> getCopyEventData(Long courseVariantId, List<EvaluationSequenceDetail> listForEventData, Long admissionId) {
		List<Long> eventList = listForEventData.stream().map(BaseEntity::getId).collect(Collectors.toList());
		List<ExaminationResult> listForResultData = this.evaluationSequenceDetailService.findResultDataForCopyEvent(eventList, courseVariantId, admissionId);
		//Keep only results that have a course variant
		return listForResultData.stream().filter(model -> model.getCourseVariant() != null).collect(Collectors.toList());
	}

	private Map<String, List<ExaminationResult>> getCopyResultMap(List<ExaminationResult> examResultObjects) {
		Map<String, List<ExaminationResult>> resultMap = new HashMap<>();
		examResultObjects.forEach(r -> {
			if (r.getCourseVariant() == null || r.getCourseVariant().getId() == null)
				return;
			String key = r.getEvaluationSequenceDetail().getId() + "_" + r.getCourseVariant().getId();
			resultMap.computeIfAbsent(key, k -> new ArrayList<>()).add(r);
		});
		return resultMap;
	}

	/**
	 * The format is "eventId_admissionId_courseVariantId_sectionId", for example "12_345_67_8".
	 * The event prefix is dropped when the event id is null. Course variant, admission and section
	 * must be non-null.
	 */
	private String getCopyKey(ExaminationResult result, Long eventId) {
		return eventId != null ? eventId + "_" + result.getAdmission().getId() + "_" + result.getCourseVariant().getId() + "_" + result.getSection().getId() : result.getAdmission().getId() + "_" + result.getCourseVariant().getId() + "_" + result.getSection().getId();
	}

	/**
	 * Flags the matching plan ranks as not calculated and stamps the update time, so they are
	 * picked up for recalculation.
	 */
	private void updateCalculationDoneOnPlanRank(List<Long> admissionIds, List<Long> sectionIds, List<Long> courseVariantIds, Long periodId, Long evaluationPlanId) {
		List<EvaluationPlanRank> evaluationPlanRanks = evaluationPlanRankDAO.forRecalculation(admissionIds, null, null, periodId, sectionIds, null, null, evaluationPlanId, courseVariantIds);
		if(evaluationPlanRanks != null && !evaluationPlanRanks.isEmpty()) {
			evaluationPlanRanks.forEach(model -> {
				model.setLastUpdate(new Date());
				model.setCalculationDone(false);
			});
		}
		evaluationPlanRankDAO.updateAll(evaluationPlanRanks);
	}

	/**
	 * Adds the result's admission, section and course variant ids to the given lists, without
	 * duplicates. The lists are changed in place. Admission and section must be present, while a
	 * missing course variant is skipped.
	 */
	private void setValueForPlanRank(List<Long> admissionIds, List<Long> sectionIds, List<Long> courseVariantIds, ExaminationResult result) {
		if(!admissionIds.contains(result.getAdmission().getId())) {
			admissionIds.add(result.getAdmission().getId());
		}
		if(!sectionIds.contains(result.getSection().getId())) {
			sectionIds.add(result.getSection().getId());
		}
		if(result.getCourseVariant() != null && !courseVariantIds.contains(result.getCourseVariant().getId())) {
			courseVariantIds.add(result.getCourseVariant().getId());
		}
	}

	/**
	 * Result ranks are cleared, and effective and final marks are re-rounded by the event's
	 * rounding count and mode. Marks that are null stay null.
	 */
	private void setValueInExaminationResultModel (ExaminationResult result,EvaluationSequenceDetail event)
	{
		ExaminationResult oldResult = DAOUtil.getCopyOfInstance(result);
		oldResult.setCalculationDone(false);
		oldResult.setEffectiveMarks(null);
		oldResult.setFinalGrade(null);
		oldResult.setFinalMarks(null);
		oldResult.setGraceMarksGiven(null);
		oldResult.setGradePoints(null);
		oldResult.setNetMarksGiven(null);
		oldResult.setPenultyMarksGiven(null);
		oldResult.setTotalMarksGiven(null);
		result.setPeriod(oldResult.getPeriod());
		result.setEvaluationGroup(oldResult.getEvaluationGroup());
		result.setCenterStatus(oldResult.getCenterStatus());
		result.setEvaluationGroupStatus(oldResult.getEvaluationGroupStatus());
		result.setExamMalPracticType(oldResult.getExamMalPracticType());
		result.setFeesStatus(oldResult.getFeesStatus());
		result.setApplicationNumber(oldResult.getApplicationNumber());
		result.setApplicationStatus(oldResult.getApplicationStatus());
		result.setHallticket(oldResult.getHallticket());
		result.setRoomAllocationStatus(oldResult.getRoomAllocationStatus());
		result.setExamLogistic(oldResult.getExamLogistic());
		result.setWhetherExamAttended(oldResult.getWhetherExamAttended());
		result.setWhetherMalpracticeReported(oldResult.getWhetherMalpracticeReported());
		result.setExamMalPracticType(oldResult.getExamMalPracticType());
		result.setMalPracticeAction(oldResult.getMalPracticeAction());
		result.setMalPracticeReportedBy(oldResult.getMalPracticeReportedBy());
		result.setQuestionPaperCode(oldResult.getQuestionPaperCode());
		result.setQuestionPaper(oldResult.getQuestionPaper());
		result.setStudentRemark(oldResult.getStudentRemark());
		result.setStudentRemarkSubmitted(oldResult.getStudentRemarkSubmitted());
		result.setWhetherPublish(oldResult.getWhetherPublish());
		result.setCourseRank(null);
		result.setSectionRank(null);
		// The rounded value comes back as text and is parsed back to a Double.
		if(result.getEffectiveMarks()!=null)
		result.setEffectiveMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(event.getRoundingCount(), result.getEffectiveMarks(), event.getRoundingMode())));
		if(result.getFinalMarks()!=null)
		result.setFinalMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(event.getRoundingCount(), result.getFinalMarks(), event.getRoundingMode())));
	}

	/**
	 * Builds one row per plan rank or exam result and fills its revaluation details, or marks it
	 * "Pending" when the student has not applied.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<ExaminationStudentRevaluationModel> findDetailForRevaluation(DataListCriteria dataListCriteria, Long admissionId, Long programId, Long batchId, Long periodId, String revaluationStatus, String revalApprovalStatus, String revaluationType) {

		List<ExaminationStudentRevaluation> studentDetail = examinationStudentRevaluationDAO.findByCriteria(dataListCriteria, admissionId, programId, batchId, periodId, revaluationStatus, revalApprovalStatus, revaluationType, null, null, false, null, null, true); 

		ExaminationStudentRevaluationModel model = examRevaluationRuleMappingDAO.findRuleMappingByTypeAndPeriod(null, periodId);
		List<ExaminationStudentRevaluationModel> examData = new ArrayList<ExaminationStudentRevaluationModel>();
		// With no rule mapping for the period no revaluation rows are returned, even if student
		// revaluations exist.
		if(model == null) return new ArrayList<ExaminationStudentRevaluationModel>();

		// Key: admission-courseVariant-period, plus -event for event level revaluation
		Map<String,ExaminationStudentRevaluation> keyVal = new HashMap<>();
		for (ExaminationStudentRevaluation examinationStudentRevaluation : studentDetail) {
			if(model.getRevaluationFor().equals(RepetitionTypeEnum.COURSE_LEVEL))
				keyVal.put(examinationStudentRevaluation.getAdmission().getId()+"-"+examinationStudentRevaluation.getCourseVariant().getId()+"-"+examinationStudentRevaluation.getPeriod().getId(), examinationStudentRevaluation);
			else
				keyVal.put(examinationStudentRevaluation.getAdmission().getId()+"-"+examinationStudentRevaluation.getCourseVariant().getId()+"-"+examinationStudentRevaluation.getPeriod().getId()+"-"+examinationStudentRevaluation.getEvent().getId(), examinationStudentRevaluation);
		}

		if(model != null)
		{
			// Course level rows come from plan ranks and all other types come from examination
			// results, which decides which DAO shapes examData.
			if(model.getRevaluationFor() != null && model.getRevaluationFor().equals(RepetitionTypeEnum.COURSE_LEVEL)) {
				examData = evaluationPlanRankDAO.findDetailForRevaluation(dataListCriteria, admissionId, programId, batchId, periodId, revaluationStatus, revalApprovalStatus, revaluationType, null, null, null, null, null);
			}
			else {
				examData = examinationResultDAO.findDetailForRevaluation(dataListCriteria, admissionId, programId, batchId, periodId, revaluationStatus, revalApprovalStatus, revaluationType, null, null, null, null, null);
			}
		}

		List<NameValueModel> facultyDataList = examinationResultDAO.findAllFacultiesByPeriodId(periodId);
		// Faculty rows are grouped by their id and later looked up by course variant id, so that
		// id is what links a faculty to a course.
		Map<Long, List<NameValueModel>> map = facultyDataList.stream().collect(Collectors.groupingBy(NameValueModel::getId));

		for (ExaminationStudentRevaluationModel examinationStudentRevaluationModel : examData) {
			
			examinationStudentRevaluationModel.setCurrencyCode(model.getCurrencyCode()!=null?model.getCurrencyCode():null);
			// This key must be built the same way as the keyVal keys above, or no row will find
			// its revaluation and every row will read "Pending".
			String planKey = examinationStudentRevaluationModel.getAdmissionId()+"-"+examinationStudentRevaluationModel.getCourseVariantId()+"-"+examinationStudentRevaluationModel.getPeriodId();
			if(model.getRevaluationFor().equals(RepetitionTypeEnum.EVENT_LEVEL)) {
				planKey = examinationStudentRevaluationModel.getAdmissionId()+"-"+examinationStudentRevaluationModel.getCourseVariantId()+"-"+examinationStudentRevaluationModel.getPeriodId()+"-"+
						examinationStudentRevaluationModel.getEventId();
			}

			if(keyVal.containsKey(planKey)) {
				ExaminationStudentRevaluation revaluation = keyVal.get(planKey);
				examinationStudentRevaluationModel.setStartDate(revaluation.getExamRevaluationRuleMapping().getStartDate());
				examinationStudentRevaluationModel.setEndDate(revaluation.getExamRevaluationRuleMapping().getEndDate());
				examinationStudentRevaluationModel.setAppliedDate(revaluation.getAppliedDate());
				examinationStudentRevaluationModel.setFeeAmount(revaluation.getExamRevaluationRuleMapping().getExaminationRevaluationRules().getFeeAmount());
				examinationStudentRevaluationModel.setRevaluationTypeEnum(revaluation.getRevaluationType());
				if(revaluation.getBillHeader() != null) {
					examinationStudentRevaluationModel.setBillNo(revaluation.getBillHeader().getBillNo());
				}
				examinationStudentRevaluationModel.setExamRevaluationId(revaluation.getExamRevaluationRuleMapping().getExaminationRevaluationRules().getExaminationRevaluation().getId());
				examinationStudentRevaluationModel.setMaxMasterCount(revaluation.getExamRevaluationRuleMapping().getExaminationRevaluationRules().getExaminationRevaluation().getMaxRevaluationToApply());
				if(revaluation.getDocument() != null && !revaluation.getDocument().equals("")) {
					examinationStudentRevaluationModel.setDocumentId(DAOUtil.encryptData(revaluation.getDocument().getId().longValue()));
					examinationStudentRevaluationModel.setDocumentPath(revaluation.getDocument().getPath());
					examinationStudentRevaluationModel.setDocumentName(revaluation.getDocument().getName());
				}
				examinationStudentRevaluationModel.setStudentRevalId(revaluation.getId());
				examinationStudentRevaluationModel.setApprovalStatus(revaluation.getApprovalStatus().toString());
				// Only a settled bill moves the row to submitted and shows the marks, grade and
				// result status recorded before revaluation. Any other bill state, or no bill,
				// stays applied.
				if(revaluation.getBillHeader() != null && revaluation.getBillHeader().getBillStatus() != null &&
						revaluation.getBillHeader().getBillStatus().equals(BillStatus.SETTLED)) {
					examinationStudentRevaluationModel.setRevaluationStatus(ApplicationStatus.SUBMITTED.getCodeValue());
					examinationStudentRevaluationModel.setObtainedMarks(revaluation.getPreviousMarks());
					examinationStudentRevaluationModel.setFinalGrade(revaluation.getPreviousGrade());
					examinationStudentRevaluationModel.setResultStatus(revaluation.getPreviousResultStatus());

				}
				else {
					examinationStudentRevaluationModel.setRevaluationStatus(ApplicationStatus.APPLIED.getCodeValue());
				}
				examinationStudentRevaluationModel.setRemark(revaluation.getRemark());
			}
			else {
				examinationStudentRevaluationModel.setRevaluationStatus("Pending");
			}
			// Every row gets the same rule mapping settings, because one mapping is looked up per
			// period.
			if(model != null) {
				examinationStudentRevaluationModel.setFeePlanRuleStageId(model.getFeePlanRuleStageId());
				examinationStudentRevaluationModel.setExamRevalRuleMappingId(model.getExamRevalRuleMappingId());
				examinationStudentRevaluationModel.setMaxCourseEventToApply(model.getMaxCourseEventToApply());
				examinationStudentRevaluationModel.setRevaluationFor(model.getRevaluationFor());
				examinationStudentRevaluationModel.setWhetherRevalFeeApplicable(model.getWhetherRevalFeeApplicable());
			}
			if(map.containsKey(examinationStudentRevaluationModel.getCourseVariantId())) {
				List<NameValueModel> list = map.get(examinationStudentRevaluationModel.getCourseVariantId());
				ArrayList<String> facultyNames = new ArrayList<>();
				for(NameValueModel faculty : list) {
					if(faculty.getSecondValue() != null) {
						// The second value uses the same " , " separator as the join below, so it
						// reads as another name in the list.
						facultyNames.add(faculty.getValue()+" , "+faculty.getSecondValue());
					}
					else {
						facultyNames.add(faculty.getValue());
					}
				}
				examinationStudentRevaluationModel.setFacultyName(facultyNames.stream().collect(Collectors.joining(" , ")));
			}
		}

		return examData;
	}

	/**
	 * Builds the cross list either as an Excel sheet with one row per student course, or as a PDF
	 * with each student's courses joined into one line.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public byte[] generateCrossListForStudent(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		// Slashes become hyphens, and the character class then turns those hyphens into
		// underscores too, so "Cross List 2/3" ends as "Cross_List_2_3".
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
		// These parameters are cast directly to Integer and String, so a Long or other type in the
		// map throws ClassCastException rather than being treated as absent.
		Integer programId = formDataParams.get("PROGRAM_ID") != null ? (Integer) formDataParams.get("PROGRAM_ID") : null;
		Integer batchId = formDataParams.get("BATCH_ID") != null ? (Integer) formDataParams.get("BATCH_ID") : null;
		String academyLocationIds = (formDataParams.get("ACADEMYLOCATION_ID") != null && !formDataParams.get("ACADEMYLOCATION_ID").equals("")) ? (String) formDataParams.get("ACADEMYLOCATION_ID") : null;
		Integer periodId = (formDataParams.get("PERIOD_ID") != null && !formDataParams.get("PERIOD_ID").equals("")) ? (Integer) formDataParams.get("PERIOD_ID") : null;
		Integer admissionId = (formDataParams.get("ADMISSION_ID") != null && !formDataParams.get("ADMISSION_ID").equals("")) ? (Integer) formDataParams.get("ADMISSION_ID") : null;
		StudentResultStatusEnum studentType = formDataParams.get("STUDENT_TYPE") != null && !formDataParams.get("STUDENT_TYPE").equals("") ? StudentResultStatusEnum.fromCodeName((String) formDataParams.get("STUDENT_TYPE")) : null;
		String evaluationGroupCode = formDataParams.get("EVALUATION_GROUP") != null && !formDataParams.get("EVALUATION_GROUP").equals("") ? (String) formDataParams.get("EVALUATION_GROUP") : null;
		Integer evaluationGroupId = formDataParams.get("EVALUATION_GROUP_ID") != null && !formDataParams.get("EVALUATION_GROUP_ID").equals("") ? (Integer) formDataParams.get("EVALUATION_GROUP_ID") : null;
		List<Long> academyLocationList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			// Academy locations arrive as one string and are split into ids. A blank string leaves
			// the list empty.
			academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		Map<String, RosterReportModel> keyVal = new HashMap<>();
		Map<Long, Long> courseHeaderMap = new HashMap<>();
		Map<Long, Long> srNoKey = new HashMap<>();
		// Only this report code takes the Excel path, and every other code falls through to the
		// PDF.
		if (exportDocumentData.getCode().equals("CROSS_LIST_FOR_STUDENT_RGI")) {
			List<RosterReportModel> rosterReportModels = new ArrayList<>();
			// Without an evaluation group id nothing is fetched, and the Excel report is built
			// from an empty list.
			if (evaluationGroupId != null) {
				rosterReportModels = examinationResultDAO.findDataForExcelCrossListReport(null, ((academyLocationList != null) ? academyLocationList : null), (programId != null) ? Long.valueOf(programId.longValue()) : null, (batchId != null) ? Long.valueOf(batchId.longValue()) : null, (periodId != null) ? Long.valueOf(periodId) : null, (admissionId != null) ? Long.valueOf(admissionId.longValue()) : null, studentType, true, (evaluationGroupId != null) ? Long.valueOf(evaluationGroupId.longValue()) : null);
				Long count = Long.valueOf(0L);
				// Numbers each student's courses as column headers and gives each student one serial number
				for (RosterReportModel rosterReportModel : rosterReportModels) {
					Long key = rosterReportModel.getAdmissionId();
					// Headers count up per student in row order: rows A, A, B, A get course$1,
					// course$2, course$1, course$3.
					if (courseHeaderMap.containsKey(key)) {
						courseHeaderMap.put(key, Long.valueOf(courseHeaderMap.get(key).longValue() + 1L));
						rosterReportModel.setCourseHeader("course$" + courseHeaderMap.get(key).longValue());
					} else {
						courseHeaderMap.put(key, Long.valueOf(1L));
						rosterReportModel.setCourseHeader("course$" + courseHeaderMap.get(key).longValue());
					}
					// Serial numbers rely on rows arriving grouped by admission. A repeat row
					// resets count to that student's number, so the order A, B, A, C would give C
					// the number 2, the same as B.
					if (srNoKey.containsKey(key)) {
						count = srNoKey.get(key);
						rosterReportModel.setSrNo(count);
						continue;
					} 
					count = Long.valueOf(count.longValue() + 1L);
					srNoKey.put(key, count);
					rosterReportModel.setSrNo(count);
				} 
				rosterReportModels.stream().forEach(a -> a.setEvaluationGroupCode(evaluationGroupCode));
			} 
			exportDocumentData.setReportParams(formDataParams);
			return this.reportTemplateService.generateXcelXLSXReportWithJRGzipVirtualizer(exportDocumentData, rosterReportModels, null);
		} 
		List<RosterReportModel> rosterReportModels = this.evaluationPlanRankDAO.findDataForCrossListReport(null, ((academyLocationList != null) ? academyLocationList : null), (programId != null) ? Long.valueOf(programId.longValue()) : null, (batchId != null) ? Long.valueOf(batchId.longValue()) : null, (periodId != null) ? Long.valueOf(periodId) : null, (admissionId != null) ? Long.valueOf(admissionId.longValue()) : null, studentType, true);
		for (RosterReportModel rosterReportModel : rosterReportModels)
			keyVal.put(rosterReportModel.getAdmissionId() + "-" + rosterReportModel.getPeriodId(), rosterReportModel); 
		Map<Long, StringBuilder> studentListMap = new LinkedHashMap<>();
		Map<Long, RosterReportModel> studentReturnListMap = new LinkedHashMap<>();
		RosterReportModel rosterReportModel = new RosterReportModel();
		StringBuilder courseNewValue = null;
		Long courseId = null;
		// Collects the course codes of each student into one comma separated value
		for (RosterReportModel reportModel : rosterReportModels) {
			// Program and period names on the header model come from the last row processed.
			rosterReportModel.setProgramName(reportModel.getProgramName());
			rosterReportModel.setPeriodName(reportModel.getPeriodName());
			// The LinkedHashMap keeps the order in which each student first appears, but the
			// stored row is the student's last one.
			studentReturnListMap.put(reportModel.getAdmissionId(), reportModel);
			if (!studentListMap.containsKey(reportModel.getAdmissionId())) {
				// Only the part of the course code before the first hyphen is shown: "CS101-L" and
				// "MA201-T" become "CS101, MA201".
				courseNewValue = new StringBuilder(reportModel.getCourseCode().split("-")[0]);
				studentListMap.put(reportModel.getAdmissionId(), courseNewValue);
				courseId = reportModel.getCourseId();
				continue;
			} 
			if (studentListMap.get(reportModel.getAdmissionId()) != null)
				if (!courseId.equals(reportModel.getCourseId())) {
					// Both branches append to the builder already stored for the student. This one
					// also takes a copy, and courseId records the course just seen.
					courseNewValue = new StringBuilder(studentListMap.get(reportModel.getAdmissionId()).append(", " + reportModel.getCourseCode().split("-")[0]));
					courseId = reportModel.getCourseId();
				} else {
					courseNewValue = studentListMap.get(reportModel.getAdmissionId()).append(", " + reportModel.getCourseCode().split("-")[0]);
				}  
			studentListMap.put(reportModel.getAdmissionId(), courseNewValue);
		} 
		List<RosterReportModel> returnList = new ArrayList<>();
		for (Long admissionIdKey : studentReturnListMap.keySet()) {
			if (studentListMap.get(admissionIdKey) != null) {
				studentReturnListMap.get(admissionIdKey).setCourseCodesWithLevel(studentListMap.get(admissionIdKey).toString());
				returnList.add(studentReturnListMap.get(admissionIdKey));
			} 
		} 
		if (evaluationGroupCode != null && !evaluationGroupCode.isEmpty())
			rosterReportModel.setEvaluationGroupCode(evaluationGroupCode); 
		rosterReportModel.setRosterReportModels(returnList);
		Map<String, Object> reportParams = new HashMap<>();
		// The PDF is built with an empty parameter map instead of the form parameters, which the
		// Excel path passes on.
		exportDocumentData.setReportParams(reportParams);
		List<SubReport> listForCommonReport = new ArrayList<>();
		// All students go into one SubReport as a single RosterReportModel that holds the per
		// student list.
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.add(rosterReportModel);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		return this.reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
	}

/**
 * Service layer over ExaminationResultDAO. Reads run in read-only transactions; the mark-entry and
 * average-calculation writes run in read-write ones.
 */

    /**
     * Builds the cross list PDF. It reads the filters from the report params, loads the roster
     * rows, joins each student's course codes and passes one header model to the template.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public byte[] generateCrossListForExamDept(ExportDocumentData exportDocumentData) {
        Map<String, Object> formDataParams = exportDocumentData.getReportParams();
        // Makes the title usable as a file name, e.g. "Cross List 2/3" becomes "Cross_List_2_3".
        // The slash first turns into a hyphen, which the regex then turns into an underscore.
        exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
        Integer programId = formDataParams.get("PROGRAM_ID") != null ? (Integer) formDataParams.get("PROGRAM_ID") : null;
        Integer batchId = formDataParams.get("BATCH_ID") != null ? (Integer) formDataParams.get("BATCH_ID") : null;
        String academyLocationIds = formDataParams.get("ACADEMYLOCATION_ID") != null && !formDataParams.get("ACADEMYLOCATION_ID").equals("") ? (String) formDataParams.get("ACADEMYLOCATION_ID") : null;
        // The empty-string test runs before the cast, so an empty value is treated as no filter.
        // Any other non-Integer value throws ClassCastException.
        Integer periodId = formDataParams.get("PERIOD_ID") != null && !formDataParams.get("PERIOD_ID").equals("") ? (Integer) formDataParams.get("PERIOD_ID") : null;
        Integer admissionId = formDataParams.get("ADMISSION_ID") != null && !formDataParams.get("ADMISSION_ID").equals("") ? (Integer) formDataParams.get("ADMISSION_ID") : null;
        StudentResultStatusEnum studentType = formDataParams.get("STUDENT_TYPE") != null && !formDataParams.get("STUDENT_TYPE").equals("") ? StudentResultStatusEnum.fromCodeName((String) formDataParams.get("STUDENT_TYPE")) : null;
        String evaluationGroupCode = formDataParams.get("EVALUATION_GROUP") != null && !formDataParams.get("EVALUATION_GROUP").equals("") ? (String) formDataParams.get("EVALUATION_GROUP") : null;

        List<Long> academyLocationList = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            // Arrays.asList gives a fixed-size list, so nothing may be added to it afterwards.
            academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        Map<String, RosterReportModel> keyVal = new HashMap<>();
        List<RosterReportModel> rosterReportModels = evaluationPlanRankDAO.findDataForCrossListReport(null, academyLocationList != null ? academyLocationList : null, programId != null ? Long.valueOf(programId) : null, batchId != null ? Long.valueOf(batchId) : null, periodId != null ? Long.valueOf(periodId) : null, admissionId != null ? Long.valueOf(admissionId) : null, studentType, true);
        for (RosterReportModel rosterReportModel : rosterReportModels) {
            keyVal.put(rosterReportModel.getAdmissionId() + "-" + rosterReportModel.getPeriodId(), rosterReportModel);
        }

        // Join each student's course codes (without level suffix) into one comma-separated list
        Map<Long, StringBuilder> studentListMap = new LinkedHashMap<>();
        Map<Long, RosterReportModel> studentReturnListMap = new LinkedHashMap<>();
        // This single header model is handed to the template. Program and period names are copied
        // from every row, so they end up as the last row's values, and they stay null when no rows
        // come back.
        RosterReportModel rosterReportModel = new RosterReportModel();
        StringBuilder courseNewValue = null;
        Long courseId = null;
        for (RosterReportModel reportModel : rosterReportModels) {
            rosterReportModel.setProgramName(reportModel.getProgramName());
            rosterReportModel.setPeriodName(reportModel.getPeriodName());
            // Each later row for an admission overwrites this entry, so the model returned for a
            // student is the one from its last row. LinkedHashMap keeps the order in which
            // admissions first appeared.
            studentReturnListMap.put(reportModel.getAdmissionId(), reportModel);
            if (!studentListMap.containsKey(reportModel.getAdmissionId())) {
                // Only the text before the first hyphen is kept, e.g. "MTH101-L2" becomes
                // "MTH101". A code with no hyphen is kept whole.
                courseNewValue = new StringBuilder(reportModel.getCourseCode().split("-")[0]);
                studentListMap.put(reportModel.getAdmissionId(), courseNewValue);
                courseId = reportModel.getCourseId();
            } else {
                if (studentListMap.get(reportModel.getAdmissionId()) != null) {
                    if (!courseId.equals(reportModel.getCourseId())) {
                        courseNewValue = new StringBuilder(studentListMap.get(reportModel.getAdmissionId()).append(", " + reportModel.getCourseCode().split("-")[0]));
                        courseId = reportModel.getCourseId();
                    } else {
                        courseNewValue = studentListMap.get(reportModel.getAdmissionId()).append(", " + reportModel.getCourseCode().split("-")[0]);
                    }
                }
                studentListMap.put(reportModel.getAdmissionId(), courseNewValue);
            }
        }
        List<RosterReportModel> returnList = new ArrayList<>();
        for (Long admissionIdKey : studentReturnListMap.keySet()) {
            if (studentListMap.get(admissionIdKey) != null) {
                studentReturnListMap.get(admissionIdKey).setCourseCodesWithLevel(studentListMap.get(admissionIdKey).toString());
                returnList.add(studentReturnListMap.get(admissionIdKey));
            }
        }
        // The evaluation group is set on the header only when non-empty; otherwise it is left
        // unset.
        if (evaluationGroupCode != null && !evaluationGroupCode.isEmpty()) {
            rosterReportModel.setEvaluationGroupCode(evaluationGroupCode);
        }
        rosterReportModel.setRosterReportModels(returnList);
        // Form parameters are replaced by an empty map after the filters are read. The template
        // then gets all its data through the single SubReport below.
        Map<String, Object> reportParams = new HashMap<>();
        exportDocumentData.setReportParams(reportParams);
        List<SubReport> listForCommonReport = new ArrayList<>();
        SubReport subReport = new SubReport();
        List<Object> temp = new ArrayList<>();
        temp.add(rosterReportModel);
        subReport.setReportList(temp);
        listForCommonReport.add(subReport);
        return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Boolean checkDataForEvent(Long eventId) {

        return examinationResultDAO.checkDataForEvent(eventId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ExamResultEventModel> findEventRecordByParam(DataListCriteria dataListCriteria, Long admissionId, Long methodId, Long courseVariantId, Long sectionId, Long periodId) {

        return examinationResultDAO.findEventRecordByParam(dataListCriteria, admissionId, methodId, courseVariantId, sectionId, periodId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> pendingMarksRemarkStudentList(String studentName, Long marksheetJobId, Long marksheetJobLevelId, Long intakeYearId, Long academicTermId, Long programId, Long batchId, Long periodId, Long courseId, Long courseVariantId, List<Long> academyLocationIds, Long sectionId, Long assessmentSchemeId, Boolean isMarkEntry, Boolean studentStatus) {
        List<NameValueModel> studentList = examinationResultDAO.pendingMarksRemarkStudentList(studentName, marksheetJobId, marksheetJobLevelId, intakeYearId, academicTermId, programId, batchId, periodId, courseId, courseVariantId, academyLocationIds, sectionId, assessmentSchemeId, isMarkEntry, studentStatus);
        // Sorting uses the raw value before it is rewritten into the display label, so the order
        // follows that value. A null value makes the comparator throw. The list is sorted in
        // place, so the DAO must return a mutable list.
        Collections.sort(studentList, Comparator.comparing(NameValueModel::getValue));
        for (NameValueModel s : studentList) {
            // The label format is "secondValue / value / code", e.g. "R12 / NAME / C01".
            s.setValue(s.getSecondValue() + " / " + s.getValue() + " / " + s.getCode());
        }
        return studentList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findAllCoursesForPendingMarksRemarks(List<Long> academyLocationIdss, Long marksheetJobId, Long marksheetJobLevelId, Long programId, Long batchId, Long periodId, Long sectionId, Long evaluationPlanId, Boolean isMarkEntry, String searchText, Long facultyId) {
        List<NameValueModel> values = null;
        values = examinationResultDAO.findAllCoursesForPendingMarksRemarks(academyLocationIdss, null, marksheetJobLevelId, programId, batchId, periodId, sectionId, evaluationPlanId, isMarkEntry, searchText, facultyId);
        return values;
    }

    /**
     * Builds the roll list data: basic details, course columns, one row per student with joined
     * course codes, and the level-two summary.
     */
    private StudentRollListModel generateIIMTRollList(Long academyLocationId, Long programId, Long batchId, Long periodId, Long admissionId, List<Long> admissionIdList, StudentResultStatusEnum studentType) {
        StudentRollListModel rollListModel = examinationResultDAO.findAllBasicDetail(academyLocationId, programId, batchId, periodId, admissionId, admissionIdList);

        // No basic detail means no report. This is raised as a validation error before any other
        // query runs.
        if (rollListModel == null) {
            throw new AcademiaApplicationException("Data not found for this report.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        List<CourseBasicModel> findAllCourseListForRollList = examinationResultDAO.findAllCourseListForRollList(academyLocationId, programId, batchId, periodId, studentType);

        List<StudentDetailsModel> studentCourseList = examinationResultDAO.findAllStudentRollList(academyLocationId, programId, batchId, periodId, admissionId, admissionIdList, studentType, Relationship.FATHER, null, null);
        // Course columns show the parent course when there is one, otherwise the child course.
        // Code, name and id are all taken from the same side.
        for (CourseBasicModel courseBasicModel : findAllCourseListForRollList) {
            if (courseBasicModel != null && courseBasicModel.getParentCourseCode() != null) {
                courseBasicModel.setCourseCode(courseBasicModel.getParentCourseCode());
                courseBasicModel.setCourseName(courseBasicModel.getParentCourseName());
                courseBasicModel.setId(courseBasicModel.getParentCourseId());
            } else if (courseBasicModel != null) {
                courseBasicModel.setCourseCode(courseBasicModel.getChildCourseCode());
                courseBasicModel.setCourseName(courseBasicModel.getChildCourseName());
                courseBasicModel.setId(courseBasicModel.getChildCourseId());
            }
        }
        Map<Long, StringBuilder> studentListMap = new LinkedHashMap<>();
        Map<Long, StudentDetailsModel> studentReturnListMap = new LinkedHashMap<>();
        Map<Long, List<Long>> courseMap = new LinkedHashMap<>();
        StringBuilder courseNewValue = null;
        Long courseId = null;
        for (StudentDetailsModel courseModel : studentCourseList) {
            // studentType is dereferenced for every row, so it must not be null once any student
            // row is returned.
            courseModel.setStatus(studentType.getCodeValue());
            studentReturnListMap.put(courseModel.getAdmissionId(), courseModel);
            if (!studentListMap.containsKey(courseModel.getAdmissionId())) {
                List<Long> courseList = new ArrayList<>();
                courseNewValue = new StringBuilder(courseModel.getCourseCode());
                studentListMap.put(courseModel.getAdmissionId(), courseNewValue);
                courseId = courseModel.getCourseId();
                courseList.add(courseId);
                courseMap.put(courseModel.getAdmissionId(), courseList);
            } else {
                if (studentListMap.get(courseModel.getAdmissionId()) != null) {
                    List<Long> courseList = courseMap.get(courseModel.getAdmissionId());
                    // A course already recorded in courseMap for this student is not appended
                    // again. New codes are added in first-seen order, e.g. rows C1, C2, C1 give
                    // "C1, C2".
                    if (!courseList.contains(courseModel.getCourseId())) {
                        courseNewValue = new StringBuilder(studentListMap.get(courseModel.getAdmissionId()).append(", " + courseModel.getCourseCode()));
                        courseList.add(courseModel.getCourseId());
                        courseMap.put(courseModel.getAdmissionId(), courseList);
                    }
                    studentListMap.put(courseModel.getAdmissionId(), courseNewValue);
                }
            }
        }
        List<StudentDetailsModel> returnList = new ArrayList<>();
        for (Long admissionIdKey : studentReturnListMap.keySet()) {
            if (studentListMap.get(admissionIdKey) != null) {
                studentReturnListMap.get(admissionIdKey).setCourseCodesWithLevel(studentListMap.get(admissionIdKey).toString());
                returnList.add(studentReturnListMap.get(admissionIdKey));
            }
        }
        // The summary is only set when level-two data exists. Otherwise the roll list keeps what
        // the DAO gave it.
        List<TabulationRegisterModel> summaryModel = evaluationPlanLevelTwoRankService.summaryDataLevelTwo(programId, batchId, periodId, admissionId);
        if (summaryModel != null && !summaryModel.isEmpty()) {
            rollListModel.setSummaryModel(summaryModel);
        }
        rollListModel.setCourseBasicModel(findAllCourseListForRollList);
        rollListModel.setStudentDetails(returnList);
        return rollListModel;
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public String findAllCourseForAverageCalculation(Long lastJobRunTimestamp) {
        EXAM_LOGGER.info("ExamCourseGradeAverageCalculationJob Start... ");
        Set<Long> methodIds = new HashSet<>();
        Set<Long> courseIds = new HashSet<>();
        Set<Long> subTypeIds = new HashSet<>();
        Set<Long> typeIds = new HashSet<>();
        Set<Long> planIds = new HashSet<>();
        Set<Long> periodIds = new HashSet<>();
        Set<Long> parentCourseIds = new HashSet<>();
        Date lastUpdateDate = null;
        // A null timestamp passes a null date to the DAO.
        if (lastJobRunTimestamp != null) {
            lastUpdateDate = DateUtil.millisecondToDate(lastJobRunTimestamp);
        }
        List<EvaluationStudentRemarkModel> evaluationStudentRemarkModels = examinationResultDAO.findAllCourseForAverageCalculation(lastUpdateDate);
        if (evaluationStudentRemarkModels != null && !evaluationStudentRemarkModels.isEmpty()) {
            EXAM_LOGGER.info("evaluationStudentRemarkModels Loop Start... {} " , evaluationStudentRemarkModels.size());
            // Ids are collected into sets, so duplicates across rows collapse and null ids are
            // skipped. periodId is added without a null check, and HashSet accepts a null element.
            for (EvaluationStudentRemarkModel evaluationStudentRemarkModel : evaluationStudentRemarkModels) {
                if (evaluationStudentRemarkModel.getEvaluationPlanId() != null) {
                    planIds.add(evaluationStudentRemarkModel.getEvaluationPlanId());
                }
                if (evaluationStudentRemarkModel.getEvaluationPlanLevelOneId() != null) {
                    typeIds.add(evaluationStudentRemarkModel.getEvaluationPlanLevelOneId());
                }
                if (evaluationStudentRemarkModel.getEvaluationPlanLevelTwoId() != null) {
                    subTypeIds.add(evaluationStudentRemarkModel.getEvaluationPlanLevelTwoId());
                }
                if (evaluationStudentRemarkModel.getEvaluationSequenceId() != null) {
                    methodIds.add(evaluationStudentRemarkModel.getEvaluationSequenceId());
                }
                periodIds.add(evaluationStudentRemarkModel.getPeriodId());
                if (evaluationStudentRemarkModel.getCourseId() != null) {
                    courseIds.add(evaluationStudentRemarkModel.getCourseId());
                }
                if (evaluationStudentRemarkModel.getParentCourseId() != null) {
                    parentCourseIds.add(evaluationStudentRemarkModel.getParentCourseId());
                }
            }
            EXAM_LOGGER.info("evaluationStudentRemarkModels Loop End... ");
            EXAM_LOGGER.info("findLevelWiseCourseAverage Course Start... ");
            // The DAO receives whole id sets, not the combinations found row by row. Course
            // averages are computed first with false. Parent-course averages follow with true only
            // when some row had a parent course.
            evaluationPlanRankDAO.findLevelWiseCourseAverage(courseIds, periodIds, planIds, typeIds, subTypeIds, methodIds, false);
            EXAM_LOGGER.info("findLevelWiseCourseAverage Course End... ");
            if (parentCourseIds != null && !parentCourseIds.isEmpty()) {
                EXAM_LOGGER.info("findLevelWiseCourseAverage Parent Course Start... " + parentCourseIds.size());
                evaluationPlanRankDAO.findLevelWiseCourseAverage(parentCourseIds, periodIds, planIds, typeIds, subTypeIds, methodIds, true);
                EXAM_LOGGER.info("findLevelWiseCourseAverage Parent Course End... {} " , parentCourseIds.size());
            }
            EXAM_LOGGER.info("ExamCourseGradeAverageCalculationJob End... ");
            // "SUCCESS" is returned only when rows were found. An empty or null DAO result ends
            // with null.
            return ("SUCCESS");
        } else {
            EXAM_LOGGER.info("EvaluationStudentRemarkModels is Empty :: No record found for Calculation.");
        }
        EXAM_LOGGER.info("ExamCourseGradeAverageCalculationJob End... ");
        return null;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ExamResultDeletionModel> findAllExamResultDeletion(DataListCriteria dataListCriteria, String levelName, String levelValue, Long programId, Long batchId, Long periodId, Long academyLocationId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evalSeqId, Long evalSeqDetailId, Long evaluationPlanId, Long levelId, Long admissionId, Long courseId, Long courseVariantId, String assessmentType) {
        return examinationResultDAO.findAllExamResultDeletion(dataListCriteria, levelName, levelValue, programId, batchId, periodId, academyLocationId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evalSeqId, evalSeqDetailId, evaluationPlanId, levelId, admissionId, courseId, courseVariantId, assessmentType);
    }

    /**
     * If the result has no grade and no marks but carries a description, only the description is
     * cleared and true is returned. The DAO reset and the copy-event propagation below are skipped
     * in that case.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public Boolean deleteMarkEntry(Long examResultId, Boolean isUnmap) {
        ExaminationResult er = findById(examResultId);
        if(er.getFinalGrade() == null && er.getFinalMarks() == null && er.getFinalDescription() != null && !StringUtils.isEmpty(er.getFinalDescription())) {
            er.setFinalDescription(null);
            update(er);
            return true;
        }
        // The returned flag comes from this call only. Results from resetting the copied events
        // are not checked.
        Boolean msg = examinationResultDAO.updateResultForMarkingAbsent(examResultId, null, null, isUnmap);
        // A result tied to a course variant also resets every copy event of its sequence detail
        // for the same variant and admission, so the copies stay in step with the source.
        // evaluationSequenceDetail must then be non-null.
        if(er.getCourseVariant() != null && er.getCourseVariant().getId() != null) {
            List<EvaluationSequenceDetail> listForEventData = evaluationSequenceDetailService.findAllCopyEvents(er.getEvaluationSequenceDetail().getId());
            if(listForEventData != null && !listForEventData.isEmpty()) {
                List<ExaminationResult> academicData = getCopyEventData(er.getCourseVariant().getId(), listForEventData, er.getAdmission().getId());
                for(ExaminationResult result : academicData) {
                    examinationResultDAO.updateResultForMarkingAbsent(result.getId(), null, null, isUnmap);
                }
            }
        }
        return msg;
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Long deleteMarkEntryCount(DataListCriteria dataListCriteria, String levelName, String levelValue, Long programId, Long batchId, Long periodId, Long academyLocationId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evalSeqId, Long evalSeqDetailId, Long evaluationPlanId, Long levelId, Long admissionId, Long courseId, Long courseVariantId, String assessmentType) {
        return examinationResultDAO.deleteMarkEntryCount(dataListCriteria, levelName, levelValue, programId, batchId, periodId, academyLocationId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evalSeqId, evalSeqDetailId, evaluationPlanId, levelId, admissionId, courseId, courseVariantId, assessmentType);
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public Boolean updateResultForMarkingAbsent(Long examResultId) {
        // This is the same DAO call as in deleteMarkEntry, but with false as the second argument
        // and no copy-event propagation.
        return examinationResultDAO.updateResultForMarkingAbsent(examResultId, false, null, null);
    }

/**
 * Service for examination results: lists and saves marks moderation at the three assessment-scheme
 * levels, and deletes result data when students are un-enrolled or de-enrolled.
 */

    /**
     * Picks the rank DAO by levelName, compared without regard to case. A blank or unknown level
     * returns an empty list. Each row is tagged with levelName exactly as passed.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ManageMarksModerationModel> findAllManageMarksModeration(DataListCriteria dataListCriteria, Long programId, Long batchId, Long courseId, List<Long> courseVariantIds, Long evaluationPlanId, Long periodId, Long academyLocationId, String levelName, Long levelId) {

        List<ManageMarksModerationModel> returnList = new ArrayList<>();
        if (StringUtils.isNotBlank(levelName)) {
            if (levelName.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.getCodeValue())) {
                List<ManageMarksModerationModel> evaluationTypeList = evaluationPlanLevelOneRankDAO.findAllManageMarksModerationLevelOne(dataListCriteria, programId, batchId, courseId, courseVariantIds, evaluationPlanId, periodId, academyLocationId, levelId);
                for (ManageMarksModerationModel model : evaluationTypeList) {
                    model.setAssessmentSchemeLevel(levelName);
                    returnList.add(model);
                }
            }
            if (levelName.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeValue())) {
                List<ManageMarksModerationModel> evaluationSubTypeList = evaluationPlanLevelTwoRankDAO.findAllManageMarksModerationLevelTwo(dataListCriteria, programId, batchId, courseId, courseVariantIds, evaluationPlanId, periodId, academyLocationId, levelId);
                for (ManageMarksModerationModel model : evaluationSubTypeList) {
                    model.setAssessmentSchemeLevel(levelName);
                    returnList.add(model);
                }
            }
            if (levelName.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.getCodeValue())) {
                List<ManageMarksModerationModel> evalMethodList = evaluationSequenceRankDAO.findAllManageMarksModerationByLevelSeq(dataListCriteria, programId, batchId, courseId, courseVariantIds, evaluationPlanId, periodId, academyLocationId, levelId);
                for (ManageMarksModerationModel model : evalMethodList) {
                    model.setAssessmentSchemeLevel(levelName);
                    returnList.add(model);
                }
            }
        }
        return returnList;
    }

    /* (non-Javadoc)
     * @see in.oblaro.academia.server.service.ExaminationResultService#updateModerationMarks(in.oblaro.academia.common.wsentity.WSManageMarksModerationModel)
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean updateModerationMarks(WSManageMarksModerationModel data) {

        // Keyed by moderation row id. With duplicate ids, the last entry in the request wins.
        Map<Long, WSManageMarksModerationModel> dataMap = new HashMap<>();
        List<Long> periodIds = new ArrayList<>();
        List<Long> admissionIds = new ArrayList<>();
        List<Long> courseVariantIds = new ArrayList<>();
        data.getEvaluationPlanId();
        if (data.getAdmissionIds() != null && !data.getAdmissionIds().trim().equalsIgnoreCase("")) {
            admissionIds = Arrays.asList(DAOUtil.toLongArray(data.getAdmissionIds()));
        }
        if (data.getPeriodIds() != null && !data.getPeriodIds().trim().equalsIgnoreCase("")) {
            periodIds = Arrays.asList(DAOUtil.toLongArray(data.getPeriodIds()));
        }
        if (data.getCourseVariantIds() != null && !data.getCourseVariantIds().trim().equalsIgnoreCase("")) {
            courseVariantIds = Arrays.asList(DAOUtil.toLongArray(data.getCourseVariantIds()));
        }
        // A null moderation data list throws here.
        for (WSManageMarksModerationModel model : data.getModerationData()) {
            dataMap.put(model.getId(), model);
        }
        Boolean status = false;

        // A null level name throws here. An unknown level changes nothing and returns false.
        if (data.getLevelName().equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.getCodeValue())) {
            List<Long> ids = new ArrayList<>(dataMap.keySet());
            List<EvaluationPlanLevelOneRank> ranks = evaluationPlanLevelOneRankDAO.findAll(ids);
            for (EvaluationPlanLevelOneRank rank : ranks) {
                // Rows are fetched by this map's keys, so each returned rank has an entry.
                // Requested ids with no row are skipped without notice.
                rank.setModerationReason(dataMap.get(rank.getId()).getModerationReason());
                rank.setModerationPoints(dataMap.get(rank.getId()).getModerationPoints());
                evaluationPlanLevelOneRankDAO.update(rank);
            }
            status = true;
        } else if (data.getLevelName().equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeValue())) {
            List<Long> ids = new ArrayList<>(dataMap.keySet());
            List<EvaluationPlanLevelTwoRank> ranks = evaluationPlanLevelTwoRankDAO.findAll(ids);
            for (EvaluationPlanLevelTwoRank rank : ranks) {
                rank.setModerationReason(dataMap.get(rank.getId()).getModerationReason());
                rank.setModerationPoints(dataMap.get(rank.getId()).getModerationPoints());
                evaluationPlanLevelTwoRankDAO.update(rank);
            }
            status = true;
        } else if (data.getLevelName().equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.getCodeValue())) {
            List<Long> ids = new ArrayList<>(dataMap.keySet());
            List<EvaluationSequenceRank> ranks = evaluationSequenceRankDAO.findAll(ids);
            for (EvaluationSequenceRank rank : ranks) {
                rank.setModerationReason(dataMap.get(rank.getId()).getModerationReason());
                rank.setModerationPoints(dataMap.get(rank.getId()).getModerationPoints());
                evaluationSequenceRankDAO.update(rank);
            }
            status = true;
        }

        return status;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean doCourseUnEnrollDeEnroll(List<Long> admissionIds, List<Long> courseVariantIds,
                                            Boolean whetherUnEnroll, Long sectionId, Long periodId,
                                            Boolean status, Boolean deEnrollFromOtherScheme, String eventTrigger, ProgramTransferModel model) {
        // A null model is replaced so that the logging and the retain-data check below can read
        // it.
        if (model == null) {
            model = new ProgramTransferModel();
        }
        Set<Long> set = new LinkedHashSet<>();
        // When status is false and no course variants are given, nothing is looked up or deleted.
        if (!status && (courseVariantIds == null || courseVariantIds.isEmpty())) {
            return false;
        }
        EXAM_LOGGER.info(model.toString());


        // Leave of absence is checked first and wins over the retain flag. Otherwise deletion runs
        // only when the retain flag is exactly FALSE. A null or TRUE flag returns false and
        // deletes nothing.
        if (eventTrigger != null && StringUtils.equalsIgnoreCase(eventTrigger, "LEAVE_OF_ABSENCE")) {
            EXAM_LOGGER.info("LEAVE_OF_ABSENCE Case ");
            return leaveOfAbsenseCase(admissionIds, courseVariantIds, whetherUnEnroll, sectionId, periodId, status, deEnrollFromOtherScheme, set);
        } else if (Boolean.FALSE.equals(model.getWhetherRetainExaminationData())) {

            EXAM_LOGGER.info("generalDeletionCaseOnTransfer with WhetherRetainExaminationData = false ");
            return generalDeletionCaseOnTransfer(admissionIds, courseVariantIds, whetherUnEnroll, sectionId, periodId, status, deEnrollFromOtherScheme, set);

        }
        return false;
    }

    private boolean generalDeletionCaseOnTransfer(List<Long> admissionIds, List<Long> courseVariantIds,
                                                  Boolean whetherUnEnroll, Long sectionId, Long periodId,
                                                  Boolean status, Boolean deEnrollFromOtherScheme, Set<Long> set) {
        boolean sucess = false;
        List<Long> resultIds = examinationResultDAO.getResultIdsByCriteria(admissionIds, courseVariantIds, whetherUnEnroll, sectionId, periodId, status);

        // With no matching results, nothing is deleted, not even the extra ids gathered below, and
        // the method returns false.
        if (!resultIds.isEmpty()) {
            try {
                resultLock.lock();


                List<Long> groupHWAssessmentIds = groupHomeworkAssignmentAssessmentDAO.getAllGroupHoweworkAssignmentAssessment(resultIds);
                if (!(groupHWAssessmentIds == null || groupHWAssessmentIds.isEmpty())) {
                    groupHWAssessmentIds.removeAll(Collections.singleton(null));
                    groupHomeworkAssignmentAssessmentDAO.deleteAll(groupHWAssessmentIds);
                }

                if (!whetherUnEnroll) {
                    // Runs only on de-enroll (whetherUnEnroll false). Mark entries are deleted one
                    // result at a time, and resultIDs logs and swallows each failure, so one
                    // failing result does not stop the others.
                    resultIds.forEach(resultId -> resultIDs(admissionIds, resultIds, resultId));

                    List<Long> remarkIds = evaluationStudentRemarkDAO.findIdsByCVIdsAndAdmIds(admissionIds, courseVariantIds);
                    evaluationStudentRemarkDAO.deleteAll(remarkIds);
                }

                // Adds results for the same admissions and period with the flag fixed to true,
                // whatever the course variant. Nulls are stripped only after this step.
                resultIds.addAll(examinationResultDAO.getResultIdsByCriteria(admissionIds, periodId, true));

                resultIds.removeAll(Collections.singleton(null));

                // Ids added here come after the null removal and go straight into the set.
                if (deEnrollFromOtherScheme) {
                    resultIds.addAll(examinationResultDAO.getResultIdsByCriteria(admissionIds, periodId, whetherUnEnroll));
                }
                // The set is a fresh LinkedHashSet from the caller, so this drops duplicates and
                // keeps first-seen order. For example, [5, 7] plus [5, 9] becomes [5, 7, 9].
                set.addAll(resultIds);
                resultIds.clear();
                resultIds.addAll(set);
                // Rows that point at results (resource mappings, then history) are deleted before
                // the results themselves.
                examinationResultHistory(admissionIds, resultIds);
                sucess = true;
            } catch (Exception e) {
                // Any exception is logged and swallowed, so the caller gets false instead of an
                // exception.
                UPDATE_STATUS_JOB_LOGGER.info("UpdateStatusOfExpireStudents Error on ExaminationResultIds: {} :: {} : {} ", resultIds, " AdmissionIds : ", admissionIds, e);
            } finally {
                resultLock.unlock();
                UPDATE_STATUS_JOB_LOGGER.info("UpdateStatusOfExpireStudents Records Deleted Successfully ");
            }
        }
        return sucess;
    }

    private boolean leaveOfAbsenseCase(List<Long> admissionIds, List<Long> courseVariantIds, Boolean whetherUnEnroll, Long sectionId, Long periodId, Boolean status, Boolean deEnrollFromOtherScheme, Set<Long> set) {
        List<ExaminationResult> examinationResults = examinationResultDAO.getResultIdsByCriteriaForLOA(admissionIds, courseVariantIds, whetherUnEnroll, sectionId, periodId, status);
        boolean sucess = false;
        Boolean wheatherCalculationDone = false;
        List<Long> resultIds = new ArrayList<>(examinationResults.size());
        for (ExaminationResult examinationResult : examinationResults) {
            resultIds.add(examinationResult.getId());
            if (examinationResult.getFinalMarks() != null) {
                wheatherCalculationDone = true;
            }
        }
        // Under leave of absence, if any matched result already has final marks, nothing is
        // deleted and the method returns false.
        if (!wheatherCalculationDone && !resultIds.isEmpty()) {

            try {
                resultLock.lock();


                List<Long> groupHWAssessmentIds = groupHomeworkAssignmentAssessmentDAO.getAllGroupHoweworkAssignmentAssessment(resultIds);
                if (!(groupHWAssessmentIds == null || groupHWAssessmentIds.isEmpty())) {
                    groupHWAssessmentIds.removeAll(Collections.singleton(null));
                    groupHomeworkAssignmentAssessmentDAO.deleteAll(groupHWAssessmentIds);
                }

                if (!whetherUnEnroll) {
                    resultIds.forEach(resultId -> resultIDs(admissionIds, resultIds, resultId));

                    List<Long> remarkIds = evaluationStudentRemarkDAO.findIdsByCVIdsAndAdmIds(admissionIds, courseVariantIds);
                    evaluationStudentRemarkDAO.deleteAll(remarkIds);
                }

                resultIds.addAll(examinationResultDAO.getResultIdsByCriteria(admissionIds, periodId, true));

                resultIds.removeAll(Collections.singleton(null));

                if (deEnrollFromOtherScheme) {
                    resultIds.addAll(examinationResultDAO.getResultIdsByCriteria(admissionIds, periodId, whetherUnEnroll));
                }
                set.addAll(resultIds);
                resultIds.clear();
                resultIds.addAll(set);
                examinationResultHistory(admissionIds, resultIds);
                sucess = true;
            } catch (Exception e) {
                UPDATE_STATUS_JOB_LOGGER.info("UpdateStatusOfExpireStudents Error on ExaminationResultIds : {} :: {} : {} ", resultIds, " AdmissionIds : ", admissionIds, e);
            } finally {
                resultLock.unlock();
                UPDATE_STATUS_JOB_LOGGER.info("UpdateStatusOfExpireStudents Records Deleted Successfully ");

            }
        }
        return sucess;
    }

    private void examinationResultHistory(List<Long> admissionIds, List<Long> resultIds) {
        try {
            List<ExamResultResourceMapping> resultResourceMappingList = examResultResourceMappingDAO.findByExaminationResultIds(resultIds);
            if (resultResourceMappingList != null && !resultResourceMappingList.isEmpty()) {
                examResultResourceMappingDAO.deleteAllInstance(resultResourceMappingList);
            }
            examinationResultHistoryDAO.deleteHistoryByResultIds(resultIds);

            examinationResultDAO.deleteByResultIds(resultIds);
        } catch (AcademiaApplicationException e) {
            UPDATE_STATUS_JOB_LOGGER.info("UpdateStatusOfExpireStudents Error on   (Un-Enroll) ExaminationResultIds: {} :: {} : {} ", resultIds, " AdmissionIds : ", admissionIds, e);
        }
    }

    /**
     * Deletes the mark entry of one result. A failure is logged together with the whole id list
     * and admissions, then ignored.
     */
    private void resultIDs(List<Long> admissionIds, List<Long> resultIds, Long resultId) {
        try {
            deleteMarkEntryService.deleteMarkEntry(resultId, false);
        } catch (Exception e) {
            UPDATE_STATUS_JOB_LOGGER.info("UpdateStatusOfExpireStudents Error on (De-Enroll)  ExaminationResultIds: {} :: {} : {} ", resultIds, " AdmissionIds : ", admissionIds, e);
        }
    }

    //Student Assessment Report Multitiers

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentAssessmentReportChildModel> findGridDataForStudentAssessementReport(List<Long> admissionIds, Long programId, Long batchId, Long periodId, List<Long> sectionIds, Long courseId, List<Long> courseVariantIds, String evaluationType, List<String> evaluationLevelNames, List<Long> evaluationPlanIds, List<Long> evaluationPlanLevelOneIds, List<Long> evaluationPlanLevelTwoIds, List<Long> evaluationSequenceIds, List<Long> eventIds, List<Long> academyLocationIds, Long facultyId, List<Long> periodIds, Boolean isPublishedData, List<Long> studentIds, Long portalId) {
        // Builds the assessment report tree: student, then course or plan, then the individual
        // event rows. Publishing flags and holds are applied along the way.
        List<StudentAssessmentReportChildModel> returnList = new ArrayList<>();
        Map<Long, List<MarksheetStudentLevelThreeModel>> studentMap = new HashMap<>();
        Map<String, List<MarksheetStudentLevelThreeModel>> studentCourseMap = new HashMap<>();

        // for Hold List
        List<Long> studentIdList = new ArrayList<>();
        List<Long> periodIdList = new ArrayList<>();
        Set<String> remarkNames = new HashSet<>();
        Set<String> gradeNames = new HashSet<>();

        List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModels = new ArrayList<>();
        // The evaluationType must be non-null, since toUpperCase is called on it. Each level
        // passes only its own id list to the query, and the other id lists go as null. An unknown
        // level throws IllegalArgumentException.
        switch (evaluationType.toUpperCase()) {
            case "EVALUATION_EVENT":
                marksheetStudentLevelThreeModels = examinationResultDAO.findAllCourseWiseEventData(admissionIds, programId, batchId, periodId, sectionIds, courseId, courseVariantIds, evaluationType, evaluationLevelNames, null, null, null, null, eventIds, academyLocationIds, null, facultyId, periodIds, isPublishedData, studentIds);
                break;
            case "EVALUATION_TYPE":
                marksheetStudentLevelThreeModels = examinationResultDAO.findAllCourseWiseEventData(admissionIds, programId, batchId, periodId, sectionIds, courseId, courseVariantIds, evaluationType, evaluationLevelNames, null, evaluationPlanLevelOneIds, null, null, null, academyLocationIds, null, facultyId, periodIds, isPublishedData, studentIds);
                break;
            case "EVALUATION_SUB_TYPE":
                marksheetStudentLevelThreeModels = examinationResultDAO.findAllCourseWiseEventData(admissionIds, programId, batchId, periodId, sectionIds, courseId, courseVariantIds, evaluationType, evaluationLevelNames, null, null, evaluationPlanLevelTwoIds, null, null, academyLocationIds, null, facultyId, periodIds, isPublishedData, studentIds);
                break;
            case "EVALUATION_METHOD":
                marksheetStudentLevelThreeModels = examinationResultDAO.findAllCourseWiseEventData(admissionIds, programId, batchId, periodId, sectionIds, courseId, courseVariantIds, evaluationType, evaluationLevelNames, null, null, null, evaluationSequenceIds, null, academyLocationIds, null, facultyId, periodIds, isPublishedData, studentIds);
                break;
            case "EVALUATION_PLAN":
                marksheetStudentLevelThreeModels = examinationResultDAO.findAllCourseWiseEventData(admissionIds, programId, batchId, periodId, sectionIds, courseId, courseVariantIds, evaluationType, evaluationLevelNames, evaluationPlanIds, null, null, null, null, academyLocationIds, null, facultyId, periodIds, isPublishedData, studentIds);
                break;
            default:
                throw new IllegalArgumentException("Unknown evaluation type: " + evaluationType);
        }
        // These lists may hold duplicates and nulls as returned by the query. They feed the
        // publishing lookups and the hold queries below.
        marksheetStudentLevelThreeModels.stream().forEach(model -> {
            remarkNames.add(model.getEventRemark());
            gradeNames.add(model.getGrade());
            studentIdList.add(model.getStudentId());
            periodIdList.add(model.getPeriodId());
        });

        Boolean holdCheck=true;
        Boolean isStudentPortal=false;
        // A null portalId, or any value other than 1 or 2, is treated as the student portal.
        // Publishing flags, marks masking and the empty-result rule below apply only in that case.
        if (portalId == null || (portalId != 1 && portalId != 2)) {
            isStudentPortal = true;
            // Index 0 is the marks-publish flag and index 1 is the remarks-publish flag.
            // Collectors.toMap throws IllegalStateException if two remarks share a name.
            Map<String, List<Boolean>> remarksMap = eventLevelRemarksDAO.getEventLevelRemarks(remarkNames).stream()
                    .collect(Collectors.toMap(
                            remark -> remark.getRemarkName(),
                            remark -> Arrays.asList(remark.getIsPublishmarksonstudentportal(), remark.getIsPublishremarksonstudentportal())
                    ));
            // The order here is the reverse of the remarks map: index 0 is grade-publish and index
            // 1 is mark-publish. Duplicate grade names also make toMap throw.
            Map<String, List<Boolean>> gradeMap = cbGridToApiChangesDAO.getGradeNames(gradeNames).stream()
                    .collect(Collectors.toMap(
                            grade -> grade.getGradeName(),
                            grade -> Arrays.asList(grade.getPublishGradeOnTheStudentPortal(), grade.getPublishMarkOnTheStudentPortal())
                    ));

            marksheetStudentLevelThreeModels.forEach(marksheetModel -> {
                List<Boolean> checkMarkPublish = Optional.ofNullable(remarksMap.get(marksheetModel.getEventRemark())).orElse(null);
                String grade = marksheetModel.getGrade();
                if (grade != null && gradeMap.containsKey(grade)) {
                    List<Boolean> gradeInfo = gradeMap.get(grade);
                    // Only an explicit FALSE hides a value. A null flag leaves the grade or marks
                    // visible.
                    if (Boolean.FALSE.equals(gradeInfo.get(0))) {
                        marksheetModel.setGrade(null);
                    }
                    if (Boolean.FALSE.equals(gradeInfo.get(1))) {
                        marksheetModel.setEventMarksObtained(null);
                        marksheetModel.setEffectiveMarks(null);
                        marksheetModel.setWeigtageOfObtainedPercentage(null);
                    }
                }
                if (checkMarkPublish != null && Boolean.FALSE.equals(checkMarkPublish.get(0))) {
                    marksheetModel.setEventMarksObtained(null);
                    marksheetModel.setEffectiveMarks(null);
                    marksheetModel.setEventPercentageObtained(null);
                }
                if (checkMarkPublish != null && Boolean.FALSE.equals(checkMarkPublish.get(1))) {
                    marksheetModel.setEventRemark(null);
                }
            });
             // Portal access is judged for studentIds.get(0) only, so studentIds must be non-empty
             // whenever the student-portal branch runs.
             holdCheck=studentApplyManageHoldDAO.findIsPortalAccess(Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.GRADEBOOK_PUBLISH),studentIds.get(0));
        }

        Set<Long> periodIdss = new HashSet<>();
        // periodIds must be non-null for addAll.
        periodIdss.addAll(periodIds);
        Set<Long> admissionIdss = new HashSet<>();
        for (MarksheetStudentLevelThreeModel model : marksheetStudentLevelThreeModels) {
            admissionIdss.add(model.getAdmissionId());
        }
        List<NameValueModel> docList = examinationReportDocumentService.findAllDocsByAdmissionId(periodIdss, evaluationLevelNames, null, admissionIdss);
        Map<String, List<NameValueModel>> docResultMap = new HashMap<>();
        docList.forEach(data -> {
            // Documents are grouped by secondId_periodYearId. The lookup below builds the same
            // shape from admissionId_periodId.
            String key = data.getSecondId() + "_" + data.getPeriodYearId();
            docResultMap.computeIfAbsent(key, k -> new ArrayList<>()).add(data);
        });
        //to get hold list
        List<NameValueModel> studentFinanceHold = studentFinanceHoldDAO.findAllStudentWiseExamHoldForGradeBook(
                Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.GRADEBOOK_PUBLISH),
                studentIdList,
                periodIdList
        );
        Set<Long> studentApplyFinanceHold = studentApplyManageHoldDAO.findAllStudentByHold(
                Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.GRADEBOOK_PUBLISH),
                new HashSet<>(studentIdList), null
        );


        // Finance holds become a set of studentId_periodId keys. Duplicate rows collapse to one
        // key.
        HashMap<String, Boolean> studentHoldMap = studentFinanceHold.stream().collect(HashMap::new,
                (a, b) -> {
                    Boolean b1 = a.put(b.getId() + "_" + b.getSecondId(), true);
                }, HashMap::putAll);

        // holdCheck is recomputed from the fetched holds. It is true when there are no holds of
        // either kind. It is also true when apply-holds exist and the earlier holdCheck is true,
        // which is always the case outside the student portal. It is also true when the first
        // finance-hold row's check is true. Only that first row's check is consulted.
        if (
                (studentApplyFinanceHold.isEmpty() && studentFinanceHold.isEmpty())
                        || (!studentApplyFinanceHold.isEmpty() && holdCheck)
                        || (!studentFinanceHold.isEmpty() && studentFinanceHold.get(0).getCheck())
        ) {
            holdCheck = true;
        }else {
            holdCheck = false;
        }

        // On the student portal, a blocked result returns an empty report rather than masked rows.
        if(isStudentPortal && !holdCheck){
            return new ArrayList<>();
        }

        for (MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel : marksheetStudentLevelThreeModels) {
            // Promotion rows show "-" as grade obtained. All other rows lose their weightage.
            // getWhetherConsiderInPromotion is unboxed, so it must not be null.
            if (marksheetStudentLevelThreeModel != null && marksheetStudentLevelThreeModel.getWhetherConsiderInPromotion()) {
                marksheetStudentLevelThreeModel.setEventGradeObtained("-");
            } else {
                marksheetStudentLevelThreeModel.setEventWeightage(null);
            }

            // Rows are grouped per admission and course with a "-" separator. The evaluation plan
            // id stands in when the row has no course, so plan-level rows still form their own
            // group.
            if (studentCourseMap.containsKey(marksheetStudentLevelThreeModel.getAdmissionId() + "-"+(marksheetStudentLevelThreeModel.getCourseId()!=null?marksheetStudentLevelThreeModel.getCourseId():marksheetStudentLevelThreeModel.getEvalutionPlanId()))) {
                studentCourseMap.get(marksheetStudentLevelThreeModel.getAdmissionId() + "-"+(marksheetStudentLevelThreeModel.getCourseId()!=null?marksheetStudentLevelThreeModel.getCourseId():marksheetStudentLevelThreeModel.getEvalutionPlanId())).add(marksheetStudentLevelThreeModel);
            } else {
                List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModelListNew = new ArrayList<>();
                marksheetStudentLevelThreeModelListNew.add(marksheetStudentLevelThreeModel);
                studentCourseMap.put(marksheetStudentLevelThreeModel.getAdmissionId() + "-"+(marksheetStudentLevelThreeModel.getCourseId()!=null?marksheetStudentLevelThreeModel.getCourseId():marksheetStudentLevelThreeModel.getEvalutionPlanId()), marksheetStudentLevelThreeModelListNew);
            }


            if (studentMap.containsKey(marksheetStudentLevelThreeModel.getAdmissionId())) {
                studentMap.get(marksheetStudentLevelThreeModel.getAdmissionId()).add(marksheetStudentLevelThreeModel);
            } else {
                List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModelListNew = new ArrayList<>();
                marksheetStudentLevelThreeModelListNew.add(marksheetStudentLevelThreeModel);
                studentMap.put(marksheetStudentLevelThreeModel.getAdmissionId(), marksheetStudentLevelThreeModelListNew);
            }
        }

        // There is one report entry per admission id. HashMap iteration means the order of
        // students is not fixed.
        for (Map.Entry<Long, List<MarksheetStudentLevelThreeModel>> entry : studentMap.entrySet()) {
            // The first row supplies the student code and name for the tree node.
            MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = entry.getValue().get(0);
            StudentAssessmentReportChildModel assessmentReportChildModel = new StudentAssessmentReportChildModel();
            List<CourseBasicModel> courseList = new ArrayList<>();


            assessmentReportChildModel.setStudentCode(marksheetStudentLevelThreeModel.getStudentCode());
            assessmentReportChildModel.setTreeNode(marksheetStudentLevelThreeModel.getStudentCode() + " / " + marksheetStudentLevelThreeModel.getStudentName());
            List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModelList = studentMap.get(marksheetStudentLevelThreeModel.getAdmissionId());

            for (MarksheetStudentLevelThreeModel levelThreeModel : marksheetStudentLevelThreeModelList) {

                // Exam-event values take precedence, and the event-level value is used only when
                // the exam-event one is null.
                levelThreeModel.setEventTotalMarks(levelThreeModel.getExamEventTotalMarks() != null ? levelThreeModel.getExamEventTotalMarks() : levelThreeModel.getEventTotalMarks());
                levelThreeModel.setEventWeightage(levelThreeModel.getExamEventWeightage() != null ? levelThreeModel.getExamEventWeightage() : levelThreeModel.getEventWeightage());
                levelThreeModel.setEventGrade(levelThreeModel.getExamEventGrade() != null ? levelThreeModel.getExamEventGrade() : levelThreeModel.getEventGrade());
                levelThreeModel.setTreeNode(levelThreeModel.getTreeNode() != null ? levelThreeModel.getTreeNode() : levelThreeModel.getEventName());
                levelThreeModel.setConductedDate(levelThreeModel.getExamEventConductedDate() != null ? levelThreeModel.getExamEventConductedDate() : levelThreeModel.getConductedDate());

                if (levelThreeModel.getEventTotalMarks() != null) {
                    // Missing marks count as 0. For example, 45 of 60 gives 75.0, and with
                    // weightage 20 the weighted value is 75.0 × 20 / 100 = 15.0. A zero percentage
                    // leaves the weighted value null instead of 0.
                    levelThreeModel.setEventPercentageObtained(((levelThreeModel.getEventMarksObtained() != null ? levelThreeModel.getEventMarksObtained() : 0.0) * 100) / levelThreeModel.getEventTotalMarks());
                    if (levelThreeModel.getEventPercentageObtained() != 0.0) {
                        levelThreeModel.setWeigtageOfObtainedPercentage((levelThreeModel.getEventPercentageObtained() * levelThreeModel.getEventWeightage()) / 100);
                    } else {
                        levelThreeModel.setWeigtageOfObtainedPercentage(null);
                    }
                }
                Map<String,Boolean>reportStaus=new HashMap<>();
                // The key uses the first row's admission and period, not levelThreeModel's. Every
                // row of a student therefore shares one document list. It matches the
                // secondId_periodYearId keys built above.
                String key = marksheetStudentLevelThreeModel.getAdmissionId() + "_" + marksheetStudentLevelThreeModel.getPeriodId();
                List<NameValueModel> List=docResultMap.get(key);
                // A row is held if there is a finance hold for its student and period, or any
                // apply-hold for the student. The counter is the total number of finance-hold rows
                // across the whole result, not per student.
                if (studentHoldMap != null && studentHoldMap.containsKey(levelThreeModel.getStudentId() + "_" + levelThreeModel.getPeriodId())|| studentApplyFinanceHold.contains(levelThreeModel.getStudentId())) {
                    levelThreeModel.setStatus("Hold For Student");
                    levelThreeModel.setCounter(studentFinanceHold.size());
                    // Held rows keep their status, but on the student portal every mark, total,
                    // percentage and weightage is cleared.
                    if(isStudentPortal){
                        levelThreeModel.setEffectiveMarks(null);
                        levelThreeModel.setEventTotalMarks(null);
                        levelThreeModel.setExamEventTotalMarks(null);
                        levelThreeModel.setEventMarksObtained(null);
                        levelThreeModel.setWeigtageOfObtainedPercentage(null);
                        levelThreeModel.setEventPercentageObtained(null);
                        levelThreeModel.setExamEventWeightage(null);
                    }
                }
                // Without documents, the status is left as loaded unless the hold check above set
                // it.
                if(List!=null && !List.isEmpty()){
                    reportStaus.put(levelThreeModel.getAdmissionId() + "_" + levelThreeModel.getCourseVariantId() + "_" + levelThreeModel.getPeriodId(),List.get(0).getCheck());
                    // && binds tighter than ||, so an apply-hold alone marks the row held whatever
                    // the document check says. The first document's check must be non-null because
                    // it is unboxed here.
                    if (reportStaus.get(levelThreeModel.getAdmissionId() + "_" + levelThreeModel.getCourseVariantId() + "_" + levelThreeModel.getPeriodId()) && studentHoldMap.containsKey(levelThreeModel.getStudentId() + "_" + levelThreeModel.getPeriodId()) || studentApplyFinanceHold.contains(levelThreeModel.getStudentId())) {
                        levelThreeModel.setStatus("Hold For Student");
                        levelThreeModel.setCounter(studentFinanceHold.size());
                        if(isStudentPortal) {
                            levelThreeModel.setEffectiveMarks(null);
                            levelThreeModel.setEventTotalMarks(null);
                            levelThreeModel.setExamEventTotalMarks(null);
                            levelThreeModel.setEventMarksObtained(null);
                            levelThreeModel.setWeigtageOfObtainedPercentage(null);
                            levelThreeModel.setEventPercentageObtained(null);
                            levelThreeModel.setExamEventWeightage(null);
                        }
                    }
                    else if(!studentHoldMap.containsKey(levelThreeModel.getStudentId() + "_" + levelThreeModel.getPeriodId()) && !studentApplyFinanceHold.contains(levelThreeModel.getStudentId())){
                        if (reportStaus.get(levelThreeModel.getAdmissionId() + "_" + levelThreeModel.getCourseVariantId() + "_" + levelThreeModel.getPeriodId())) {
                            levelThreeModel.setStatus("PUBLISHED");
                        } else {
                            levelThreeModel.setStatus("UNPUBLISHED");
                        }
                    }
                    else {
                        levelThreeModel.setStatus("Hold For Student");
                        levelThreeModel.setCounter(studentFinanceHold.size());
                        if(isStudentPortal) {
                            levelThreeModel.setEffectiveMarks(null);
                            levelThreeModel.setEventTotalMarks(null);
                            levelThreeModel.setExamEventTotalMarks(null);
                            levelThreeModel.setEventMarksObtained(null);
                            levelThreeModel.setWeigtageOfObtainedPercentage(null);
                            levelThreeModel.setEventPercentageObtained(null);
                            levelThreeModel.setExamEventWeightage(null);
                        }
                    }
                    // All non-null document values are joined with commas. The result is empty
                    // when every value is null, so the null test below always passes.
                    String value = List.stream()
                            .map(NameValueModel::getValue)
                            .filter(val -> val != null)
                            .collect(Collectors.joining(","));
                    Map<String, String> reportstatus = new HashMap<>();
                    reportstatus.put(levelThreeModel.getAdmissionId() + "_" + levelThreeModel.getCourseVariantId() + "_" +levelThreeModel.getPeriodId(),value);
                    if (reportstatus.get(levelThreeModel.getAdmissionId() + "_" + levelThreeModel.getCourseVariantId() + "_" + levelThreeModel.getPeriodId()) != null) {
                        levelThreeModel.setTmplateName(reportstatus.get(levelThreeModel.getAdmissionId() + "_" + levelThreeModel.getCourseVariantId() + "_" + levelThreeModel.getPeriodId()));
                    }
                }
                if(portalId!=null) {
                    levelThreeModel.setPortalId(portalId);
                }
                // Repeated because the exam-event weightage copied in above can restore a
                // weightage cleared in the first loop.
                if (levelThreeModel != null && levelThreeModel.getWhetherConsiderInPromotion()) {
                    levelThreeModel.setEventGradeObtained("-");
                } else {
                    levelThreeModel.setEventWeightage(null);
                }
                // A course node is built only for the first row seen of each course key. The
                // remove at the end of the loop stops later rows of the same course from adding a
                // duplicate node. All of that course's rows become its children, but the node's
                // figures come from that first row.
                List<MarksheetStudentLevelThreeModel> list = studentCourseMap.get(levelThreeModel.getAdmissionId() + "-" +(levelThreeModel.getCourseId()!=null?levelThreeModel.getCourseId():levelThreeModel.getEvalutionPlanId()));
                if (list != null) {
                    CourseBasicModel courseBasicModel = new CourseBasicModel();
                    String courseName = levelThreeModel.getCourseName() != null ? levelThreeModel.getCourseName() : levelThreeModel.getPlanName();
                    // A missing paper code leaves the node text starting with " / ".
                    String paperCode = levelThreeModel.getPaperCode() != null ? levelThreeModel.getPaperCode() : "";

                    courseBasicModel.setTreeNode(paperCode + " / " + courseName);

                    if (levelThreeModel.getSgpa() != null) {
                        // The course node reuses event fields. SGPA goes into marks obtained,
                        // grade point into total marks and CGPA into grade obtained.
                        courseBasicModel.setEventMarksObtained(levelThreeModel.getSgpa());
                    }
                    if (levelThreeModel.getGrade() != null) {
                        courseBasicModel.setEventGrade(levelThreeModel.getGrade());
                    }
                    if (levelThreeModel.getGradePointObtained() != null) {
                        courseBasicModel.setEventTotalMarks(levelThreeModel.getGradePointObtained());
                    }

                    if (levelThreeModel.getCGPA() != null) {
                        courseBasicModel.setEventGradeObtained(levelThreeModel.getCGPA());
                    }

                    if (levelThreeModel.getEventPercentageObtained() != null) {
                        courseBasicModel.setEventPercentageObtained(levelThreeModel.getEventPercentageObtained());
                    }
                    courseBasicModel.setCourseId(levelThreeModel.getCourseId());
                    courseBasicModel.setChildren(list);
                    courseBasicModel.setBatchStartDate(levelThreeModel.getBatchStartDate());
                    courseBasicModel.setBatchEndDate(levelThreeModel.getBatchEndDate());
                    courseList.add(courseBasicModel);
                }
                studentCourseMap.remove(levelThreeModel.getAdmissionId() + "-" +(levelThreeModel.getCourseId()!=null?levelThreeModel.getCourseId():levelThreeModel.getEvalutionPlanId()));
            }
            assessmentReportChildModel.setChildren(courseList);
            returnList.add(assessmentReportChildModel);
        }

        return returnList;
    }

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updateSPStudentAssessmentRecords(Map<Long, String> studentRecords, String eventName, String LevelNames) {

		List<Long> examResult = new ArrayList<Long>();
		Set<Long> admissionIds = new HashSet<Long>();
		Set<Long> periodIds = new HashSet<Long>();
		examResult.addAll(studentRecords.keySet());
		List<ExaminationResult> entity = examinationResultDAO.findAll(examResult);

		if (eventName != null && !eventName.isEmpty() && eventName.equals("PUBLISH")) {

			for (ExaminationResult examResultEntity : entity) {

				admissionIds.add(examResultEntity.getAdmission().getId());
				if (studentRecords.containsKey(examResultEntity.getId())) {
					examResultEntity.setPublishDate(new Date());
					examResultEntity.setWhetherPublish(true);
					examinationResultDAO.update(examResultEntity);
				}
			}

			// periodIds is never filled in this branch, so both hold lookups get an empty period
			// set. admissionIds holds every loaded result's admission, whether or not it was
			// published above.
			List<Long> studentFinanceHold = studentFinanceHoldDAO.findAllStudentWiseExamHoldForGradeBookPublishButton(
					Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.GRADEBOOK_PUBLISH), admissionIds, periodIds);
			Set<Long> manageStudentHolds = studentApplyManageHoldDAO.findAllAdmissionByHold(
					Arrays.asList(FinanceHoldType.GRADEBOOK_PUBLISH, FinanceHoldType.RESULT_PUBLISH), null, admissionIds);
			if (admissionIds.size() > 0) {
				Map<Long, ParentDetailModel> parentIdMap = parentService.findParentByAdmissionIds(new ArrayList<Long>(admissionIds));
				Set<Long> parentId = parentIdMap.keySet();
				// Students and parents under a publish hold are not notified
				for (Long id : admissionIds) {
					if ((!manageStudentHolds.isEmpty() && manageStudentHolds.contains(id))
							|| (!studentFinanceHold.isEmpty() && studentFinanceHold.contains(id))) {
						continue;
					}
					Object[] contextData = { id };
					this.userTriggeredEventProcessorService.processEvent("GRADEBOOK_PUBLISH_TO_STUDENT", contextData);
				}
				// Parents are keyed by parent id, but holds are matched against the admission
				// linked to each parent. A parent of a held student gets no notification either.
				for (Long id : parentId) {
					ParentDetailModel model = parentIdMap.get(id);
					if ((!manageStudentHolds.isEmpty() && model != null && manageStudentHolds.contains(model.getAdmissionId()))
							|| (!studentFinanceHold.isEmpty() && studentFinanceHold.contains(model.getAdmissionId()))) {
						continue;
					}
					Object[] contextData = { id };
					this.userTriggeredEventProcessorService.processEvent("GRADEBOOK_PUBLISH_TO_PARENT", contextData);
				}
			}

		} else if (eventName != null && !eventName.isEmpty() && eventName.equals("UNPUBLISH")) {

			for (ExaminationResult examResultEntity : entity) {
				admissionIds.add(examResultEntity.getAdmission().getId());
				periodIds.add(examResultEntity.getPeriod().getId());
			}

			// Only the report documents for these admissions and periods are deleted. The result
			// rows are not updated in this branch.
			List<ExaminationReportDocument> docList = examinationReportDocumentService.findAllDocByAdmissionId(periodIds, null, getReportTypeList(), admissionIds);

			for (ExaminationReportDocument doc : docList) {
				examinationReportDocumentService.delete(doc);
			}

		} else if (eventName != null && !eventName.isEmpty() && eventName.equals("UPDATE")) {

			for (ExaminationResult examResultEntity : entity) {
				// A null remark leaves the result untouched.
				if (studentRecords.containsKey(examResultEntity.getId()) && studentRecords.get(examResultEntity.getId()) != null) {
					examResultEntity.setStudentRemark(studentRecords.get(examResultEntity.getId()).toString());
					examinationResultDAO.update(examResultEntity);
				}
			}

		} else if (eventName != null && !eventName.isEmpty() && eventName.equals("SUBMIT")) {

			for (ExaminationResult examResultEntity : entity) {

				if (studentRecords.containsKey(examResultEntity.getId())) {
					// Marks the remark as submitted and overwrites the remark with the supplied
					// text.
					examResultEntity.setStudentRemarkSubmitted(true);
					examResultEntity.setStudentRemark(studentRecords.get(examResultEntity.getId()).toString());
					examinationResultDAO.update(examResultEntity);
				}
			}

		} else if (eventName != null && !eventName.isEmpty() && eventName.equals("DELETE")) {

			for (ExaminationResult examResultEntity : entity) {
				if (studentRecords.containsKey(examResultEntity.getId())) {
					// Clears both the submitted flag and the remark, taking the row back to having
					// no remark.
					examResultEntity.setStudentRemarkSubmitted(null);
					examResultEntity.setStudentRemark(null);
					examinationResultDAO.update(examResultEntity);
				}
			}
		}

		return "SUCCESS";
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> studentAssessmentReportStudentList(String studentName, Long programId, Long batchId, Long periodId, Long facultyId, List<Long> academyLocationIds) {
		List<NameValueModel> studentList = examinationResultDAO.studentAssessmentReportStudentList(studentName, programId, batchId, periodId, facultyId, academyLocationIds);
		// getCode is read before it is replaced, so the display text keeps the original code. For
		// example, secondValue "A", value "B", code "C" and secondId 9 give value "A / B / C" and
		// code "9".
		studentList.forEach(model -> {
			model.setValue(model.getSecondValue() + " / " + model.getValue() + " / " + model.getCode());
			model.setCode(model.getSecondId().toString());
		});
		return studentList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, Boolean> whetherEquivalentEventInCourse(Set<Long> admissionIds, Set<Long> courseVariantIds, Set<Long> periodIds) {
		List<NameValueModel> nameValueModels = examinationResultDAO.whetherEquivalentEventInCourse(admissionIds, courseVariantIds, periodIds, null);
		Map<String, Boolean> whetherEquivalentEventInCourseMap = new HashMap<String, Boolean>();
		// Each row is stored under four keys so callers can look it up in different ways. For
		// example, id 5, secondId 7 and longValue 9 give "5-7", "5", "5-9" and "5_9". Rows that
		// share an id overwrite the "5" key, so the last row read wins.
		for (NameValueModel nameValueModel : nameValueModels) {
			whetherEquivalentEventInCourseMap.put(nameValueModel.getId() + "-" + nameValueModel.getSecondId(), nameValueModel.getCheck());
			whetherEquivalentEventInCourseMap.put((nameValueModel.getId()).toString(), nameValueModel.getCheck());
			whetherEquivalentEventInCourseMap.put(nameValueModel.getId() + "-" + nameValueModel.getLongValue(), nameValueModel.getCheck());
			whetherEquivalentEventInCourseMap.put(nameValueModel.getId() + "_" + nameValueModel.getLongValue(), nameValueModel.getCheck());
		}
		return whetherEquivalentEventInCourseMap;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> revalStudentList(String studentName, Long courseId, Long academicTermId, Long academyLocationId) {
		List<NameValueModel> studentList = examinationResultDAO.revalStudentList(studentName, courseId, academicTermId, academyLocationId);
		// The same "secondValue / value / code" display format as the assessment list, but here
		// the code is left as it is.
		for (NameValueModel returnList : studentList) {
			returnList.setValue(returnList.getSecondValue() + " / " + returnList.getValue() + " / " + returnList.getCode());
		}
		return studentList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExaminationStudentRevaluationModel> findDetailForRevaluationStudentList(DataListCriteria dataListCriteria, Long admissionId, Long programId, Long batchId, Long periodId,
			String revaluationStatus, String revalApprovalStatus, String revaluationType, Date fromDate, Date tillDate, Long courseId, Long academicTermId) {

		// The student's applications are fetched once and matched against each rule mapping. With
		// no rule mappings, an empty list is returned.
		List<ExaminationStudentRevaluation> studentDetail = examinationStudentRevaluationDAO.findByCriteria(dataListCriteria, admissionId, programId, batchId, periodId, revaluationStatus,
				revalApprovalStatus, revaluationType, fromDate, tillDate, false, courseId, academicTermId, false);
		List<ExaminationStudentRevaluationModel> modelList = examRevaluationRuleMappingDAO.findRuleMappingByTypeAndPeriodList(revaluationType, periodId);
		List<ExaminationStudentRevaluationModel> examData = new ArrayList<>();
		if (modelList != null && !modelList.isEmpty()) {
			// examData is reassigned for every mapping, so the list returned is the one built for
			// the last mapping in modelList.
			for (ExaminationStudentRevaluationModel model : modelList) {
				Map<String, ExaminationStudentRevaluation> keyVal = new HashMap<>();
				for (ExaminationStudentRevaluation examinationStudentRevaluation : studentDetail) {
					// The key must match planKey below. Course-level keys are
					// admission-courseVariant-period, for example "12-34-56". Other keys add the
					// event, for example "12-34-56-78".
					if (model.getRevaluationFor().equals(RepetitionTypeEnum.COURSE_LEVEL)) {
						keyVal.put(examinationStudentRevaluation.getAdmission().getId() + "-" + examinationStudentRevaluation.getCourseVariant().getId() + "-"
								+ examinationStudentRevaluation.getPeriod().getId(), examinationStudentRevaluation);
					} else {
						keyVal.put(examinationStudentRevaluation.getAdmission().getId() + "-" + examinationStudentRevaluation.getCourseVariant().getId() + "-"
								+ examinationStudentRevaluation.getPeriod().getId() + "-" + examinationStudentRevaluation.getEvent().getId(), examinationStudentRevaluation);
					}

				}
				if (model != null) {
					if (model.getRevaluationFor() != null && model.getRevaluationFor().equals(RepetitionTypeEnum.COURSE_LEVEL)) {
						// Course-level rows come from the rank DAO and event-level rows come from
						// the result DAO.
						examData = evaluationPlanRankDAO.findDetailForRevaluation(dataListCriteria, admissionId, programId, batchId, periodId, revaluationStatus, revalApprovalStatus,
								revaluationType, fromDate, tillDate, true, courseId, academicTermId);
					} else {
						examData = examinationResultDAO.findDetailForRevaluation(dataListCriteria, admissionId, programId, batchId, periodId, revaluationStatus, revalApprovalStatus,
								revaluationType, fromDate, tillDate, true, courseId, academicTermId);
					}
				}

				List<NameValueModel> facultyDataList = this.examinationResultDAO.findAllFacultiesByPeriodId(periodId);

				// Faculty rows are grouped by their id and looked up by course variant id, so the
				// id of a faculty row is a course variant id.
				Map<Long, List<NameValueModel>> map = facultyDataList.stream().collect(Collectors.groupingBy(NameValueModel::getId));
				for (ExaminationStudentRevaluationModel examinationStudentRevaluationModel : examData) {
					examinationStudentRevaluationModel.setCurrencyCode((model.getCurrencyCode() != null) ? model.getCurrencyCode() : null);

					// The three-part key is used unless the mapping is EVENT_LEVEL, which adds the
					// event id.
					String planKey = examinationStudentRevaluationModel.getAdmissionId() + "-" + examinationStudentRevaluationModel.getCourseVariantId() + "-"
							+ examinationStudentRevaluationModel.getPeriodId();

					if (model.getRevaluationFor().equals(RepetitionTypeEnum.EVENT_LEVEL)) {
						planKey = examinationStudentRevaluationModel.getAdmissionId() + "-" + examinationStudentRevaluationModel.getCourseVariantId() + "-"
								+ examinationStudentRevaluationModel.getPeriodId() + "-" + examinationStudentRevaluationModel.getEventId();
					}
					// A match means the student has already applied. Dates, fee, bill and document
					// come from that application. With no match the row is "Pending" and takes its
					// dates from the rule mapping.
					if (keyVal.containsKey(planKey)) {
						ExaminationStudentRevaluation revaluation = keyVal.get(planKey);
						examinationStudentRevaluationModel
								.setStartDate(revaluation.getExamRevaluationRuleMapping().getStartDate());
						examinationStudentRevaluationModel
								.setEndDate(revaluation.getExamRevaluationRuleMapping().getEndDate());
						examinationStudentRevaluationModel
								.setApprovalEndDate(revaluation.getExamRevaluationRuleMapping().getApprovalEndDate());
						examinationStudentRevaluationModel.setAppliedDate(revaluation.getAppliedDate());
						// The same fee is stored as text in newFeeAmount and as a number in
						// feeAmount.
						examinationStudentRevaluationModel
								.setNewFeeAmount(revaluation.getExamRevaluationRuleMapping().getExaminationRevaluationRules().getFeeAmount() + "");
						examinationStudentRevaluationModel
								.setFeeAmount(revaluation.getExamRevaluationRuleMapping().getExaminationRevaluationRules().getFeeAmount());
						examinationStudentRevaluationModel.setRevaluationTypeEnum(revaluation.getRevaluationType());
						if (revaluation.getBillHeader() != null) {
							examinationStudentRevaluationModel.setBillNo(revaluation.getBillHeader().getBillNo());
						}
						examinationStudentRevaluationModel
								.setExamRevaluationId(
										revaluation.getExamRevaluationRuleMapping().getExaminationRevaluationRules().getExaminationRevaluation().getId());
						examinationStudentRevaluationModel
								.setMaxMasterCount(revaluation.getExamRevaluationRuleMapping().getExaminationRevaluationRules().getExaminationRevaluation().getMaxRevaluationToApply());
						if (revaluation.getDocument() != null && !((Object) revaluation.getDocument()).equals("")) {
							// The document id is encrypted before it goes into the model.
							examinationStudentRevaluationModel.setDocumentId(DAOUtil.encryptData(revaluation.getDocument().getId().longValue()));
							examinationStudentRevaluationModel.setDocumentPath(revaluation.getDocument().getPath());
							examinationStudentRevaluationModel.setDocumentName(revaluation.getDocument().getName());
						}
						examinationStudentRevaluationModel.setStudentRevalId(revaluation.getId());
						if (revaluation.getApprovalStatus() != null && !revaluation.getApprovalStatus().equals("")) {
							examinationStudentRevaluationModel.setApprovalStatus(revaluation.getApprovalStatus().toString());
						}
						// Only a SETTLED bill counts as SUBMITTED. In that case the marks, grade
						// and result status shown are the values recorded before revaluation. Any
						// other bill state, or no bill, is APPLIED.
						if (revaluation.getBillHeader() != null && revaluation.getBillHeader().getBillStatus() != null && revaluation.getBillHeader().getBillStatus().equals(BillStatus.SETTLED)) {
							examinationStudentRevaluationModel.setRevaluationStatus(ApplicationStatus.SUBMITTED.getCodeValue());
							examinationStudentRevaluationModel.setObtainedMarks(revaluation.getPreviousMarks());
							examinationStudentRevaluationModel.setFinalGrade(revaluation.getPreviousGrade());
							examinationStudentRevaluationModel.setResultStatus(revaluation.getPreviousResultStatus());
						} else {
							examinationStudentRevaluationModel.setRevaluationStatus(ApplicationStatus.APPLIED.getCodeValue());
						}

						if (revaluation.getRemark() != null) {
							examinationStudentRevaluationModel.setRemark(revaluation.getRemark());
						}

						if (revaluation.getExamRevaluationRuleMapping().getExaminationRevaluationRules() != null
								&& revaluation.getExamRevaluationRuleMapping().getExaminationRevaluationRules().getExaminationRevaluation() != null) {
							examinationStudentRevaluationModel
									.setWhetherRevalFeeApplicable(revaluation.getExamRevaluationRuleMapping().getExaminationRevaluationRules().getExaminationRevaluation().getWhetherRevalFeeApplicable());
						}
					} else {
						examinationStudentRevaluationModel.setRevaluationStatus("Pending");
						examinationStudentRevaluationModel.setStartDate(model.getStartDate());
						examinationStudentRevaluationModel.setEndDate(model.getEndDate());
						examinationStudentRevaluationModel.setApprovalEndDate(model.getApprovalEndDate());
					}
					if (model != null) {
						examinationStudentRevaluationModel.setFeePlanRuleStageId(model.getFeePlanRuleStageId());
						examinationStudentRevaluationModel.setExamRevalRuleMappingId(model.getExamRevalRuleMappingId());
						examinationStudentRevaluationModel.setMaxCourseEventToApply(model.getMaxCourseEventToApply());
						examinationStudentRevaluationModel.setRevaluationFor(model.getRevaluationFor());

					}
					// Faculty names are joined with " , ". An entry with a second value becomes
					// "value , secondValue", for example "X , Y". Two faculties give "X , Y , Z".
					if (map.containsKey(examinationStudentRevaluationModel.getCourseVariantId())) {
						List<NameValueModel> list = map.get(examinationStudentRevaluationModel.getCourseVariantId());
						ArrayList<String> facultyNames = new ArrayList<>();
						for (NameValueModel faculty : list) {
							if (faculty.getSecondValue() != null) {
								facultyNames.add(faculty.getValue() + " , " + faculty.getSecondValue());
							} else {
								facultyNames.add(faculty.getValue());
							}
						}
						examinationStudentRevaluationModel.setFacultyName(facultyNames.stream().collect(Collectors.joining(" , ")));
					}
				}
			}
		} else {
			return new ArrayList<>();
		}

		return examData;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExaminationResult> recalculateAssessmentEvent(List<Long> evaluationSequenceDetailList, Long periodId, Long courseId, Long evaluationPlanId) {
		
		return examinationResultDAO.studentRecordbyEvalSeqDetail(evaluationSequenceDetailList, periodId, courseId, evaluationPlanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, Double> getCourseVariantGraceMarks(Long admissionId, Long periodId) {
		List<NameValueModel> nameValueModels = examinationResultDAO.getCourseVariantGraceMarks(admissionId, periodId, null, null);
		Map<String, Double> courseVariantGraceMarksMap = new HashMap<String, Double>();
		for (NameValueModel nameValueModel : nameValueModels) {
			// The key is "id-secondId-longValue", for example "3-4-5", and the value is that row's
			// grace marks.
			courseVariantGraceMarksMap.put(nameValueModel.getId() + "-" + nameValueModel.getSecondId() + "-" + nameValueModel.getLongValue(), nameValueModel.getDoubleValue());
		}
		return courseVariantGraceMarksMap;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public boolean checkMarkentryStatusOfEvent(List<Long> eventIdsList, Long courseId, Long periodId) {
		Long count = examinationResultDAO.checkMarkentryStatusOfEvent(eventIdsList, courseId, periodId);

		// Returns true when the DAO count is non-zero.
		if (count == 0) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String saveResultPublish(List<WSExamResultPublishUpdateModel> wsExamResultPublishUpdateModel) {
		String flag = "SUCCESS";
		List<Long> examResultIds = new ArrayList<>();
		Boolean whetherResultPublish = false;
		for (WSExamResultPublishUpdateModel resultPublishModel : wsExamResultPublishUpdateModel) {

			// Models with null or empty level ids add no results but still set the publish flag.
			if (resultPublishModel.getLevelIds() != null && !resultPublishModel.getLevelIds().equalsIgnoreCase("")) {

				examResultIds.addAll(Arrays.asList(DAOUtil.toLongArray(resultPublishModel.getLevelIds())));
			}

			// Each model overwrites this flag, so the last model's value applies to every
			// collected result; an empty list leaves it false.
			whetherResultPublish = resultPublishModel.getIsResultPublish();

		}
		List<ExaminationResult> examinationResultList = examinationResultDAO.findAll(examResultIds);
		WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
		// Only the id is set, so this object serves as the reference for resultPublishBy without
		// loading the user.
		User loginUser = new User();
		loginUser.setId(loggedInUser.getId());

		for (ExaminationResult examinationResult : examinationResultList) {

			// results of attended exams without any final marks, grade or description stay unpublished
			if (examinationResult.getFinalMarks() != null || examinationResult.getFinalGrade() != null
					|| examinationResult.getFinalDescription() != null
					|| (examinationResult.getWhetherExamAttended() == null
							|| !examinationResult.getWhetherExamAttended())) {

				examinationResult.setWhetherPublish(whetherResultPublish);
				// Each result gets its own timestamp, so results published in one call can differ
				// by a few milliseconds.
				examinationResult.setPublishDate(new Date());
				examinationResult.setResultPublishBy(loginUser);

			}

		}

		try {
			examinationResultDAO.updateAll(examinationResultList);

		} catch (Exception e) {

			// A failed update is reported through the return value instead of propagating, and the
			// question paper step below still runs.
			flag = "DEPENDENCY_EXIST";
		}
		
	Long courseId = null;
	Long eventId = null;
	// Only the first model's question paper flag is read; when it is null, question papers are
	// left untouched.
	if (wsExamResultPublishUpdateModel != null && !wsExamResultPublishUpdateModel.isEmpty() && wsExamResultPublishUpdateModel.get(0) != null && wsExamResultPublishUpdateModel.get(0).getWhetherQPPublish() != null) {
		List<QuestionPaperStudentDetails> questionPaperStudentDetailsList = questionPaperStudentDetailsDAO.findAllByEventIdAndCourseId(courseId, eventId);
		for (QuestionPaperStudentDetails questionPaperStudentDetails : questionPaperStudentDetailsList) {
			if (wsExamResultPublishUpdateModel.get(0).getWhetherQPPublish()) {
				questionPaperStudentDetails.setWhetherPublish(true);
			} else {
				questionPaperStudentDetails.setWhetherPublish(false);
			}
		}
		try {
			questionPaperStudentDetailsDAO.updateAll(questionPaperStudentDetailsList);

		} catch (Exception e) {

			// Overwrites the status with the same value, so a failure in either update gives
			// "DEPENDENCY_EXIST".
			flag = "DEPENDENCY_EXIST";
		}
	}
		return flag;

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public int pendingMarksRemarkEntryCount(DataListCriteria dataListCriteria, Long programId, Long batchId,
			Long periodId, Long sectionId, Long courseId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId,
			Long evaluationSequenceId, Long evaluationPlanId, List<Long> locations,
			Boolean isMarkEntry, Long facultyId, Long courseVariantId, String evaluationPlanType,
			List<Long> accessablleProgramIds, List<Long> accessablleCourseIds, Long intakeYearId, Long academicTermId,Long marksheetJobId,Long marksheetJobLevelId,Long admissionId,String evaluationLevel,String evaluationLevelName,Boolean status) {
		// A null isMarkEntry selects neither count and yields 0; true counts pending mark entries
		// and false counts pending remarks.
		if ((isMarkEntry) != null && (isMarkEntry)) {

			return examinationResultDAO.marksEntryListCount(null, programId, batchId, periodId, sectionId, courseId,
					evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, evaluationPlanId,
					locations, facultyId, courseVariantId,evaluationPlanType,accessablleProgramIds,accessablleCourseIds,intakeYearId,academicTermId,marksheetJobId,marksheetJobLevelId,admissionId,evaluationLevel,evaluationLevelName,status);
		} else if ((isMarkEntry) != null) {

			return examinationResultDAO.remarksEntryCount(null, programId, batchId, periodId, sectionId, courseId,
					evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, evaluationPlanId,
					locations,facultyId, evaluationPlanType,accessablleProgramIds,accessablleCourseIds,intakeYearId,academicTermId,marksheetJobId,marksheetJobLevelId,admissionId,courseVariantId,evaluationLevel,evaluationLevelName,status);
		}
		return 0;

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExaminationResult> findAllResultByEvalSeqDetailId(Long id) {
		return examinationResultDAO.findAllResultByEvalSeqDetailId(id);
	}

	/**
	 * Yields the one distinct publish date as text. For example, dates [D, D] give D, [D, E] give
	 * "DuplicateDate", and a null date on the last row gives "NotPublished" even after an earlier
	 * date was found.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String findDocumentPublishDateForStudentAssessementReport(String levelName, Long periodId,List<Long> admissionIds, String ReportType) {
		List<DocumentPublishDateValueModel> documentPublishDateValueModel = examinationReportDocumentDAO.findPublishDate(admissionIds, periodId,levelName ,ReportType);
		String result = null;
		Set<Date> checkDuplicate = new HashSet<>();
		// Counts distinct non-null dates seen; a second distinct date ends the loop at once.
		int flag =0;
		for (DocumentPublishDateValueModel documentPublishDateValueModels : documentPublishDateValueModel) {
			if(documentPublishDateValueModels.getDate() != null && ! checkDuplicate.contains(documentPublishDateValueModels.getDate()) ) {
				if(flag ==0 ) {
					checkDuplicate.add(documentPublishDateValueModels.getDate());
					result =documentPublishDateValueModels.getDate().toString();
					flag++;
				}else {
					result ="DuplicateDate";
					break;
				}
				
			}else if(documentPublishDateValueModels.getDate() != null &&  checkDuplicate.contains(documentPublishDateValueModels.getDate())) {
				result =documentPublishDateValueModels.getDate().toString();
			}else {
				result ="NotPublished";
			}
		}
		// With no rows the loop never assigns, so without this the method would return null.
		if(documentPublishDateValueModel.isEmpty()) {
			result ="NotPublished";
		}
		
		return result;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllEvalSeqDetailIdByCVAndSections(List<Long> courseVariantIds, List<Long> sectionIds) {
		return examinationResultDAO.findAllEvalSeqDetailIdByCVAndSections(courseVariantIds, sectionIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ExaminationResult findExaminationResultByFilters(Long admissionId, Long courseVariantId,
			Long evaluationSequenceDetailId, Long sectionId, Long periodId) {
		return examinationResultDAO.findExaminationResultByFilters(admissionId, courseVariantId, null, evaluationSequenceDetailId, sectionId, periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> getCalculatedResultWhoseMarkEntryNotDone(List<Long> examinationResultIds){
		return examinationResultDAO.getCalculatedResultWhoseMarkEntryNotDone(examinationResultIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ExaminationResult findExamResultByEventIdAndCVId(Long admissionId, Long eventId, Long courseVariantId) {
		return examinationResultDAO.findExaminationResultByFilters(admissionId, courseVariantId, null,eventId, null , null );
	}

/**
 * Examination result service. Report generation here only reads data.
 */

    /**
     * Builds the assessment group report PDF with per-group and per-category
     * student and form counts.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED
        , readOnly = true
    )
    public byte[] generateAssessmentGroupReports(ExportDocumentData exportDocumentData) {
        Map<String, Object> formDataParams = exportDocumentData.getReportParams();

        // Spaces become underscores. The slash becomes a hyphen and then an underscore, because
        // the regex also replaces hyphens. For example, "Term 1/2: A.B" becomes "Term_1_2__A_B". A
        // null title throws NullPointerException.
        exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-")
            .replaceAll("[-+.^:,]", "_"));
        // A present value that is not an Integer throws ClassCastException. An absent key yields
        // null.
        Integer programId = formDataParams.get("PROGRAM_ID") != null ? (Integer) formDataParams.get("PROGRAM_ID") : null;
        Integer batchId = formDataParams.get("BATCH_ID") != null ? (Integer) formDataParams.get("BATCH_ID") : null;
        Integer periodId = formDataParams.get("PERIOD_ID") != null ? (Integer) formDataParams.get("PERIOD_ID") : null;
        Integer academicTermId = formDataParams.get("ACADEMIC_TERM_ID") != null ? (Integer) formDataParams.get("ACADEMIC_TERM_ID") : null;
        Integer evalGroup = formDataParams.get("EVAL_GROUP") != null ? (Integer) formDataParams.get("EVAL_GROUP") : null;
        // The key is read exactly as spelled, so callers must use the same spelling.
        String academyLocationIds = (String) formDataParams.get("ACADMEMY_LOCATION_IDS") != null ? (String) formDataParams.get("ACADMEMY_LOCATION_IDS") : null;
        String evalGroupStatus = (String) formDataParams.get("GROUP_STATUS") != null ? (String) formDataParams.get("GROUP_STATUS") : null;
        Integer admissionId = formDataParams.get("ADMISSION_ID") != null ? (Integer) formDataParams.get("ADMISSION_ID") : null;
        String templateType = formDataParams.get("TEMPLATE_TYPE") != null ? (String) formDataParams.get("TEMPLATE_TYPE") : null;

        // When ids are absent or empty, the list stays an empty ArrayList and is never null.
        // Arrays.asList returns a fixed-size list, so it must not be added to or removed from.
        List<Long> academyLocationIdList = new ArrayList<Long>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        // This comparison ignores case. Only the period, group and admission ids are passed on,
        // and all other filters are ignored.
        if("Assessment Group Reports".equalsIgnoreCase(templateType)){
            return generateExaminationForm(exportDocumentData, periodId, evalGroup, admissionId);
        }else {
            // First-pass rows are added before second-pass rows, so the list keeps that order.
            List<GroupDetail> groupDetail = new ArrayList<>();
            // These running totals are read only after the first loop finishes.
            Long totalSt = 0L;
            Long ragulerSt =0L;
            Long Exst = 0L;
       List<GPAReportModel> groupListApplictionReq = evaluationGroupService.findAllEvalGroupByProgBatchAndPeriod(programId !=null ? Long.valueOf(programId): null,
                    batchId!=null ? Long.valueOf(batchId) : null,
                    periodId !=null ? Long.valueOf(periodId) : null, evalGroup !=null ? Long.valueOf(evalGroup) : null,
                    academyLocationIdList != null ? academyLocationIdList : null, null, academicTermId !=null ? Long.valueOf(academicTermId) : null, evalGroupStatus);

       // Counts for each group are built from its mapped evaluation sequence details
       for (GPAReportModel groups: groupListApplictionReq ) {
           // In this branch ACADEMIC_TERM_ID must be present whenever any group is returned.
           // Unboxing a null academicTermId throws NullPointerException.
           List<EvaluationGroupSequenceNumberModel> events = evaluationGroupSequenceService.findAllMappedEvaluationSequenceDetailByEvaluationGroupId(groups.getEvaluationGroupId(), academicTermId.longValue());
           List<Long> grpids = new ArrayList<>();
           grpids.add(groups.getEvaluationGroupId());
           List<CourseDetailAndDetailSeqIdModel> courseVarientList = evaluationGroupSequenceDAO.findAllCoursesVariantsByEvaluationGroupIds(academyLocationIdList, grpids, null, academicTermId.longValue());
           List<Long> courseVarList = new ArrayList<>();
           for (CourseDetailAndDetailSeqIdModel cv : courseVarientList) {
               courseVarList.add(cv.getCourseVariantId());
           }
           List<Long> eventIdsList = new ArrayList<>();

           for (EvaluationGroupSequenceNumberModel ev : events) {
               eventIdsList.add(ev.getEvaluationSequenceDetailId());
           }
           GroupDetail groupDetailModel = new GroupDetail();

           // A group with no mapped sequence details is skipped entirely. It gets no row and adds
           // nothing to totalSt, ragulerSt or Exst.
           if (!eventIdsList.isEmpty()) {
               // The four eligibility queries differ only in the boolean and the category
               // argument. The *Cat lists pass no program category, the others pass the group's
               // category. False feeds the Reg lists and true the Ex lists.
               List<GPAReportModel> totalStudentsRegCat = examinationResultDAO.findAllMappedEligibleStudentsForGroupReport(academyLocationIdList, eventIdsList, courseVarList, programId != null ? Long.valueOf(programId) : null,
                       batchId != null ? Long.valueOf(batchId) : null,
                       periodId != null ? Long.valueOf(periodId) : null,
                       null, null, null, false, null, academicTermId.longValue());

               List<GPAReportModel> totalStudentsExCat = examinationResultDAO.findAllMappedEligibleStudentsForGroupReport(academyLocationIdList, eventIdsList, courseVarList, programId != null ? Long.valueOf(programId) : null,
                       batchId != null ? Long.valueOf(batchId) : null,
                       periodId != null ? Long.valueOf(periodId) : null,
                       null, null, null, true, null, academicTermId.longValue());

               List<GPAReportModel> totalStudentsReg = examinationResultDAO.findAllMappedEligibleStudentsForGroupReport(academyLocationIdList, eventIdsList, courseVarList, programId != null ? Long.valueOf(programId) : null,
                       batchId != null ? Long.valueOf(batchId) : null,
                       periodId != null ? Long.valueOf(periodId) : null,
                       null, null, null, false, groups.getProgramCategoryId(), academicTermId.longValue());

               List<GPAReportModel> totalStudentsEx = examinationResultDAO.findAllMappedEligibleStudentsForGroupReport(academyLocationIdList, eventIdsList, courseVarList, programId != null ? Long.valueOf(programId) : null,
                       batchId != null ? Long.valueOf(batchId) : null,
                       periodId != null ? Long.valueOf(periodId) : null,
                       null, null, null, true, groups.getProgramCategoryId(), academicTermId.longValue());

               List<GPAReportModel> regulerStudentsApplicationReqCat = examinationResultDAO.assessmentGroupReportsForApplicationReq(null, eventIdsList, academyLocationIdList, groups.getEvaluationGroupId(),
                       programId != null ? Long.valueOf(programId) : null,
                       batchId != null ? Long.valueOf(batchId) : null,
                       periodId != null ? Long.valueOf(periodId) : null,
                       academicTermId != null ? Long.valueOf(academicTermId) : null, false, false, groups.getProgramCategoryId());

               List<GPAReportModel> exStudentsApplicationReqCat = examinationResultDAO.assessmentGroupReportsForApplicationReq(null, eventIdsList, academyLocationIdList, groups.getEvaluationGroupId(),
                       programId != null ? Long.valueOf(programId) : null,
                       batchId != null ? Long.valueOf(batchId) : null,
                       periodId != null ? Long.valueOf(periodId) : null,
                       academicTermId != null ? Long.valueOf(academicTermId) : null, true, false, groups.getProgramCategoryId());

               // A form counts as submitted when its status is SUBMITTED or APPROVED, ignoring
               // case. A null status counts as neither. For example, regular [SUBMITTED, APPROVED,
               // DRAFT] and ex [approved] give 3 here, 1 SUBMITTED-only and 2 approved.
               groupDetailModel.setFormSubmitted(regulerStudentsApplicationReqCat.stream().filter(ragularStudentList -> "SUBMITTED".equalsIgnoreCase(ragularStudentList.getApplicationStatus())
                       || "APPROVED".equalsIgnoreCase(ragularStudentList.getApplicationStatus())).count() + exStudentsApplicationReqCat.stream().filter(exStudentList -> "SUBMITTED".equalsIgnoreCase(exStudentList.getApplicationStatus())
                       || "APPROVED".equalsIgnoreCase(exStudentList.getApplicationStatus())).count());

               // Only SUBMITTED forms are counted here, so formSubmitted always equals
               // formSubmittedNew plus formApproved.
               groupDetailModel.setFormSubmittedNew(regulerStudentsApplicationReqCat.stream().filter(ragularStudentList -> "SUBMITTED".equalsIgnoreCase(ragularStudentList.getApplicationStatus())).count() + exStudentsApplicationReqCat.stream().filter(exStudentList -> "SUBMITTED".equalsIgnoreCase(exStudentList.getApplicationStatus())).count());

               groupDetailModel.setFormApproved(regulerStudentsApplicationReqCat.stream().filter(ragularStudentList -> "APPROVED".equalsIgnoreCase(ragularStudentList.getApplicationStatus())).count() + exStudentsApplicationReqCat.stream().filter(exStudentList -> "APPROVED".equalsIgnoreCase(exStudentList.getApplicationStatus())).count());

               groupDetailModel.setRegularStudents((long) (totalStudentsReg.size()));
               groupDetailModel.setExStudents((long) (totalStudentsEx.size()));

               groupDetailModel.setExStudentsCategoryWise((long) (totalStudentsExCat.size()));
               groupDetailModel.setRegularStudentsCategoryWise((long) (totalStudentsRegCat.size()));
               groupDetailModel.setTotalStudents(groupDetailModel.getRegularStudents() + groupDetailModel.getExStudents());


               groupDetailModel.setProgramCategoryId(groups.getProgramCategoryId());
               groupDetailModel.setProgramCategoryName(groups.getProgramCategoryName());
               groupDetailModel.setEvaluationGroupId(groups.getEvaluationGroupId());
               groupDetailModel.setEvaluationGroupName(groups.getEvaluationGroupName());
               // This is derived by subtraction: 10 students with 3 forms submitted give 7.
               // Because the application rows come from a different query than the student counts,
               // nothing keeps the result at or above zero.
               groupDetailModel.setFormNotSubmitted(groupDetailModel.getTotalStudents() - groupDetailModel.getFormSubmitted());


               groupDetail.add(groupDetailModel);
                totalSt= totalSt+groupDetailModel.getTotalStudents();
                // ragulerSt and Exst add the counts taken with no category filter, while totalSt
                // adds the totals filtered by the group's category. The two kinds of sum are added
                // to different query sizes below.
                ragulerSt = ragulerSt+groupDetailModel.getRegularStudentsCategoryWise();
                Exst = Exst+groupDetailModel.getExStudentsCategoryWise();
           }

       }


            // The four report queries differ only in the two booleans: (null, true), (false,
            // false), (true, false) and (null, false). The group and category come from the
            // request filters.
            List<GPAReportModel> groupList = examinationResultDAO.assessmentGroupReports(academyLocationIdList != null ? academyLocationIdList : null, evalGroup != null ? Long.valueOf(evalGroup) : null,
                    programId != null ? Long.valueOf(programId) : null,
                    batchId != null ? Long.valueOf(batchId) : null,
                    periodId != null ? Long.valueOf(periodId) : null, academicTermId != null ? Long.valueOf(academicTermId) : null, null, true, null, evalGroupStatus);

            List<GPAReportModel> ragularStudentCount = examinationResultDAO.assessmentGroupReports(academyLocationIdList != null ? academyLocationIdList : null, evalGroup != null ? Long.valueOf(evalGroup) : null,
                    programId != null ? Long.valueOf(programId) : null,
                    batchId != null ? Long.valueOf(batchId) : null,
                    periodId != null ? Long.valueOf(periodId) : null, academicTermId != null ? Long.valueOf(academicTermId) : null, false, false, null, evalGroupStatus);

            List<GPAReportModel> exStudentCount = examinationResultDAO.assessmentGroupReports(academyLocationIdList != null ? academyLocationIdList : null, evalGroup != null ? Long.valueOf(evalGroup) : null,
                    programId != null ? Long.valueOf(programId) : null,
                    batchId != null ? Long.valueOf(batchId) : null,
                    periodId != null ? Long.valueOf(periodId) : null, academicTermId != null ? Long.valueOf(academicTermId) : null, true, false, null, evalGroupStatus);

            List<GPAReportModel> categoryWiseTotalCount = examinationResultDAO.assessmentGroupReports(academyLocationIdList != null ? academyLocationIdList : null, evalGroup != null ? Long.valueOf(evalGroup) : null,
                    programId != null ? Long.valueOf(programId) : null,
                    batchId != null ? Long.valueOf(batchId) : null,
                    periodId != null ? Long.valueOf(periodId) : null, academicTermId != null ? Long.valueOf(academicTermId) : null, null, false, null, evalGroupStatus);

            // Overwrites the category-wise counts set in the first loop with grand totals: query
            // rows plus the running sums. For example, 40 rows in categoryWiseTotalCount and
            // totalSt of 25 give 65 on every first-pass row.
            for(GroupDetail gdd: groupDetail) {
                gdd.setTotalStudentsCategoryWise(categoryWiseTotalCount.size() + totalSt);
                gdd.setRegularStudentsCategoryWise(ragularStudentCount.size() + ragulerSt);
                gdd.setExStudentsCategoryWise(exStudentCount.size() + Exst);
            }

            AssessmentGroupReportModel assessmentGroupReportModel = new AssessmentGroupReportModel();
            assessmentGroupReportModel.setDate(new Date());
            // A term id that matches no term makes get(0) throw IndexOutOfBoundsException.
            if (academicTermId != null) {
                List<AcademicTerm> acTerm = academicTermDAO.findAllAcademicTerm(academicTermId != null ? Long.valueOf(academicTermId) : null);
                assessmentGroupReportModel.setAcademicTerm(acTerm.get(0).getValue());
            }


            // Header data is taken from the first group only
            for (GPAReportModel evalGroupList : groupList) {
                assessmentGroupReportModel.setAcademicTerm(evalGroupList.getAcademicTerm());
                assessmentGroupReportModel.setAcademyLocationAddress(evalGroupList.getAcademyLocationAddress());
                assessmentGroupReportModel.setAcademyLocationDisplayName(evalGroupList.getAcademyLocationDisplayName());
                assessmentGroupReportModel.setDate(new Date());
                assessmentGroupReportModel.setTotalStudentsCategoryWise(categoryWiseTotalCount.size() + totalSt);
                assessmentGroupReportModel.setExStudentsCategoryWise(exStudentCount.size() + Exst);
                assessmentGroupReportModel.setRegularStudentsCategoryWise(ragularStudentCount.size() + ragulerSt);
                break;

            }


            for (GPAReportModel evalGroupList : groupList) {
                // The flag is compared exactly and with case. Groups flagged APPLICATION_REQUIRED
                // get no second-pass row, and a null flag throws NullPointerException.
                if(!evalGroupList.getApplicationFlag().equals("APPLICATION_REQUIRED")) {
                    List<GPAReportModel> ragularStudent = examinationResultDAO.assessmentGroupReports(academyLocationIdList != null ? academyLocationIdList : null, evalGroupList.getEvaluationGroupId(),
                            programId != null ? Long.valueOf(programId) : null,
                            batchId != null ? Long.valueOf(batchId) : null,
                            periodId != null ? Long.valueOf(periodId) : null, academicTermId != null ? Long.valueOf(academicTermId) : null, false, false, evalGroupList.getProgramCategoryId(), evalGroupStatus);

                    List<GPAReportModel> exStudent = examinationResultDAO.assessmentGroupReports(academyLocationIdList != null ? academyLocationIdList : null, evalGroupList.getEvaluationGroupId(),
                            programId != null ? Long.valueOf(programId) : null,
                            batchId != null ? Long.valueOf(batchId) : null,
                            periodId != null ? Long.valueOf(periodId) : null, academicTermId != null ? Long.valueOf(academicTermId) : null, true, false, evalGroupList.getProgramCategoryId(), evalGroupStatus);

                    GroupDetail groupDetailModel = new GroupDetail();
                    groupDetailModel.setFormSubmitted(ragularStudent.stream().filter(ragularStudentList -> "SUBMITTED".equalsIgnoreCase(ragularStudentList.getApplicationStatus()) || "APPROVED".equalsIgnoreCase(ragularStudentList.getApplicationStatus())).count() + exStudent.stream().filter(exStudentList -> "SUBMITTED".equalsIgnoreCase(exStudentList.getApplicationStatus()) || "APPROVED".equalsIgnoreCase(exStudentList.getApplicationStatus())).count());
                    // Unlike the first pass, this counts not-submitted forms directly. Any status
                    // other than SUBMITTED or APPROVED, including null, is counted here.
                    groupDetailModel.setFormNotSubmitted(ragularStudent.stream().filter(ragularStudentList -> !"SUBMITTED".equalsIgnoreCase(ragularStudentList.getApplicationStatus()) && !"APPROVED".equalsIgnoreCase(ragularStudentList.getApplicationStatus())).count() + exStudent.stream().filter(exStudentList -> !"SUBMITTED".equalsIgnoreCase(exStudentList.getApplicationStatus()) && !"APPROVED".equalsIgnoreCase(exStudentList.getApplicationStatus())).count());
                    groupDetailModel.setFormSubmittedNew(ragularStudent.stream().filter(ragularStudentList -> "SUBMITTED".equalsIgnoreCase(ragularStudentList.getApplicationStatus())).count() + exStudent.stream().filter(exStudentList -> "SUBMITTED".equalsIgnoreCase(exStudentList.getApplicationStatus())).count());
                    groupDetailModel.setFormApproved(ragularStudent.stream().filter(ragularStudentList -> "APPROVED".equalsIgnoreCase(ragularStudentList.getApplicationStatus())).count() + exStudent.stream().filter(exStudentList -> "APPROVED".equalsIgnoreCase(exStudentList.getApplicationStatus())).count());
                    groupDetailModel.setRegularStudents((long) (ragularStudent.size()));
                    groupDetailModel.setExStudents((long) (exStudent.size()));

                    // These grand totals equal the ones applied at the earlier loop, because
                    // totalSt, ragulerSt and Exst are final once the first pass ends.
                    groupDetailModel.setTotalStudentsCategoryWise(categoryWiseTotalCount.size() + totalSt);
                    groupDetailModel.setExStudentsCategoryWise(exStudentCount.size() + Exst);
                    groupDetailModel.setRegularStudentsCategoryWise(ragularStudentCount.size() + ragulerSt);

                    groupDetailModel.setTotalStudents(groupDetailModel.getRegularStudents() + groupDetailModel.getExStudents());


                    groupDetailModel.setProgramCategoryId(evalGroupList.getProgramCategoryId());
                    groupDetailModel.setProgramCategoryName(evalGroupList.getProgramCategoryName());
                    groupDetailModel.setEvaluationGroupId(evalGroupList.getEvaluationGroupId());
                    groupDetailModel.setEvaluationGroupName(evalGroupList.getEvaluationGroupName());
                    groupDetail.add(groupDetailModel);
                }
            }

            Long totalFormApproved = 0L;
            Long totalFormSubmited =0L;

            // Report totals use SUBMITTED-only and APPROVED counts and skip null values. Every row
            // then carries the same two totals.
            for(GroupDetail gd: groupDetail){
                if(gd.getFormSubmittedNew() !=null )
                      totalFormSubmited = totalFormSubmited + gd.getFormSubmittedNew();
                if(gd.getFormApproved() !=null)
                      totalFormApproved = totalFormApproved+gd.getFormApproved();
            }
            for(GroupDetail gd: groupDetail) {
                gd.setTotalFormApproved(totalFormApproved);
                gd.setTotalFormSubmitted(totalFormSubmited);
            }

            // Totals per program category
            Map<Long, Long> totalStudent = new HashMap<>();
            Map<Long, Long> totalregSt = new HashMap<>();
            Map<Long, Long> totalExst = new HashMap<>();
            Map<Long, Long> totalFormsub = new HashMap<>();
            Map<Long, Long> totalFormApp = new HashMap<>();
            // Rows are summed per program category, and a null category id is a valid HashMap key.
            // For example, two rows in one category with 12 and 8 students give 20 on both rows.
            // Adding a null count throws NullPointerException when its value is unboxed.
            for(GroupDetail gd: groupDetail){
                if(totalStudent.containsKey(gd.getProgramCategoryId())){
                    totalStudent.put(gd.getProgramCategoryId(), totalStudent.get(gd.getProgramCategoryId()) + gd.getTotalStudents());
                }else{
                    totalStudent.put(gd.getProgramCategoryId(),  gd.getTotalStudents());
                }

                if(totalregSt.containsKey(gd.getProgramCategoryId())){
                    totalregSt.put(gd.getProgramCategoryId(), totalregSt.get(gd.getProgramCategoryId()) + gd.getRegularStudents());
                }else{
                    totalregSt.put(gd.getProgramCategoryId(), gd.getRegularStudents());
                }
                if(totalExst.containsKey(gd.getProgramCategoryId())){
                    totalExst.put(gd.getProgramCategoryId(), totalExst.get(gd.getProgramCategoryId()) + gd.getExStudents());
                }else{
                    totalExst.put(gd.getProgramCategoryId(), gd.getExStudents());
                }
                if(totalFormsub.containsKey(gd.getProgramCategoryId())){
                    totalFormsub.put(gd.getProgramCategoryId(), totalFormsub.get(gd.getProgramCategoryId()) + gd.getFormSubmittedNew());
                }else{
                    totalFormsub.put(gd.getProgramCategoryId(), gd.getFormSubmittedNew());
                }
                if(totalFormApp.containsKey(gd.getProgramCategoryId())){
                    totalFormApp.put(gd.getProgramCategoryId(), totalFormApp.get(gd.getProgramCategoryId()) + gd.getFormApproved());
                }else{
                    totalFormApp.put(gd.getProgramCategoryId(), gd.getFormApproved());
                }

            }

            for(GroupDetail gd: groupDetail){
                if(totalStudent.containsKey(gd.getProgramCategoryId())) {
                    gd.setTotalStudentCategoryWisenew(totalStudent.get(gd.getProgramCategoryId()));
                }
                if(totalExst.containsKey(gd.getProgramCategoryId())) {
                    gd.setExStudentsCategoryWisenew(totalExst.get(gd.getProgramCategoryId()));
                }
                if(totalregSt.containsKey(gd.getProgramCategoryId())) {
                    gd.setRegularStudentsCategoryWisenew(totalregSt.get(gd.getProgramCategoryId()));
                }
                if(totalFormsub.containsKey(gd.getProgramCategoryId())) {
                    gd.setTotalFormSubCategoryWisenew(totalFormsub.get(gd.getProgramCategoryId()));
                }
                if(totalFormApp.containsKey(gd.getProgramCategoryId())) {
                    gd.setTotalFormApprovedCategoryWisenew(totalFormApp.get(gd.getProgramCategoryId()));
                }
            }
            groupDetail.removeAll(Collections.singleton(null));
            assessmentGroupReportModel.setTotalFormApproved(totalFormApproved);
            assessmentGroupReportModel.setTotalFormSubmitted(totalFormSubmited);
            assessmentGroupReportModel.setGroupDetail(groupDetail);
            exportDocumentData.setReportParams(formDataParams);
            List<SubReport> listForCommonReport = new ArrayList<>();

            // The whole report model goes into a single SubReport as its only list entry.
            SubReport subReport = new SubReport();

            List<Object> temp = new ArrayList<>();
            temp.add(assessmentGroupReportModel);
            subReport.setReportList(temp);
            listForCommonReport.add(subReport);

            return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
        }
    }

    /**
     * Builds a one-page PDF for one admission, period and evaluation group. The first DAO row acts
     * as the parent model and carries every row as its detail list.
     */
    private byte[] generateExaminationForm(ExportDocumentData exportDocumentData, Integer periodId, Integer evalgrp, Integer admissionId) {
        List<SNJBAssessmentReportModel> assessmentReportModels = examinationResultDAO.generateExaminationForm(admissionId.longValue(),
                evalgrp.longValue(), periodId.longValue());
        // The DAO must return at least one row, or get(0) throws.
        SNJBAssessmentReportModel snjbAssessmentReportModel = assessmentReportModels.get(0);
        snjbAssessmentReportModel.setSnjbBAssessmentReportModels(assessmentReportModels);

        //Set father and mother name in assessmentReportModel
        List<PersonRelationship> personRelationships = personRelationshipDAO.findByPersonId(snjbAssessmentReportModel.getPersonId());
        // If several relationships share a type, the last one iterated sets the name.
        personRelationships.stream().forEach(personRelationship -> {
            if (personRelationship.getRelationship().equals(Relationship.FATHER))
                snjbAssessmentReportModel.setFatherName(personRelationship.getRelatedPerson().getFullName());
            if (personRelationship.getRelationship().equals(Relationship.MOTHER))
                snjbAssessmentReportModel.setMotherName(personRelationship.getRelatedPerson().getFullName());
        });

        List<NameValueModel> amountDetails = billFeePlanRuleStageDAO.findAllBalanceAmount(admissionId.longValue(), null,
                null, null, periodId.longValue(), null, null);
        // Only the first balance entry's second double is used. With no entries the total amount
        // is left unset.
        if (CollectionUtils.isNotEmpty(amountDetails))
            snjbAssessmentReportModel.setTotatAmount(amountDetails.get(0).getSecondDoubleValue());
        // The template expects a list of sub-reports, so the single model is wrapped in a
        // one-element sub-report list.
        List<SubReport> listForCommonReport = new ArrayList<>();
        SubReport subReport = new SubReport();
        List<Object> temp = new ArrayList<>();
        temp.add(snjbAssessmentReportModel);
        subReport.setReportList(temp);
        listForCommonReport.add(subReport);

        byte[] bytes = reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH,
                null, listForCommonReport);

        return bytes;
    }

    /**
     * Groups the DAO rows by student. Every requested id gets a list, which is empty when no row
     * matches it.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, List<GPAReportModel>> periodWiseExamReportData(Set<Long> studentIds) {
        List<GPAReportModel> list = evaluationPeriodRankDAO.periodWiseExamReportData(studentIds);
        Map<Long, List<GPAReportModel>> marks = new HashMap<>();
        List<GPAReportModel> marksList = null;
        for (Long studentId : studentIds) {
            marksList = new ArrayList<>();
            // All rows are scanned once per student, so the cost grows as students times rows.
            for (GPAReportModel reportModel : list) {
                if (reportModel.getStudentId().equals(studentId)) {
                    marksList.add(reportModel);
                }
            }
            marks.put(studentId, marksList);
        }
        return marks;
    }

    /**
     * Builds report rows for the given filters and fills in the exam dates, academic year, seat
     * number, per-admission mark sum and column header on each row.
     */
    public List<SNJBAssessmentReportModel> getD3D4snjbReport(Long levelThree,
                                                             Long courseId, Long courseVariantId, Long programId, Long levelTwo, Long academyLocationId){
        List<Long> eventCount = new ArrayList<>();
        List<SNJBAssessmentReportModel> snjbAssessmentReportModelList = examinationResultDAO.snjbDthreeAssessmentReport(
                null,levelThree,courseId!=null?courseId.longValue():null ,courseVariantId!=null?
                        courseVariantId.longValue():null,programId!=null?programId.longValue():null,
                null, null, null, levelTwo!=null?levelTwo:null, academyLocationId!=null?
                        academyLocationId.longValue():null,null);
        List<Long> studentIdList = new ArrayList<>();
        // Both values come from the last row, so every row is assumed to share one period. With no
        // rows they stay 0, and no seat-number field is chosen.
        Integer periodSeq = 0;
        Long periodIdd = 0L;
        for(SNJBAssessmentReportModel snjbAssessmentReportModel:snjbAssessmentReportModelList) {
            studentIdList.add(snjbAssessmentReportModel.getStudentId());
            periodSeq = snjbAssessmentReportModel.getProgramPeriodSeq();
            periodIdd = snjbAssessmentReportModel.getPeriodId();
        }
        // One student can appear on several rows, so ids are de-duplicated before the custom-data
        // lookup.
        studentIdList = studentIdList.stream().distinct().collect(Collectors.toList());
        // map<studentId, set<studentOtherInformationCustomData>>
        Map<Long,Set<StudentOtherInformationCustomData>> studentOtherInformationList = studentOtherInformationDAO.findByStudentIds(studentIdList);
        // Period sequences 1 to 6 pick custom fields cf1 to cf6 for the seat number. Any other
        // sequence leaves it null, and no seat number is set.
        String studentCfno = null;
        if(periodSeq == 1)
            studentCfno = "cf1";
        else if(periodSeq == 2)
            studentCfno = "cf2";
        else if(periodSeq == 3)
            studentCfno = "cf3";
        else if(periodSeq == 4)
            studentCfno = "cf4";
        else if(periodSeq == 5)
            studentCfno = "cf5";
        else if(periodSeq == 6)
            studentCfno = "cf6";
        // A row's cf12 holds a category id, so all categories are loaded once to map id to
        // sub-category name.
        List<CategoryInfo> categoryInfoList = categoryInfoDAO.findAll();
        Map<Long,String> customInfoMap = new HashMap<>();
        for(CategoryInfo categoryInfo:categoryInfoList) {
            customInfoMap.put(categoryInfo.getId(),categoryInfo.getSubCategoryName());
        }
        Map<Long,Long> eventCountMap = new HashMap<>();
        Map<Long,Double> studentEventMarksSumMap = new HashMap<>();
        Map<Long,String> scheduleDateMap = new HashMap<>();
        // courseVariantId is unboxed here, so it must not be null.
        List<NameValueModel> scheduleDateList = evaluationGroupScheduleDateDAO.findAllExamDateForDetailSequence(
                null, null, courseVariantId.longValue(), null, periodIdd, null);
        scheduleDateList = scheduleDateList.stream().distinct().collect(Collectors.toList());
        // All distinct dates are joined under the single key 1, e.g. two dates give "d1,d2". With
        // no dates the entry stays null.
        for(NameValueModel scheduleDates :scheduleDateList){
            scheduleDateMap.put(1l,scheduleDateMap.get(1l) != null ? scheduleDateMap.get(1l) +  "," + scheduleDates.getDate().toLocalDate().toString():  scheduleDates.getDate().toLocalDate().toString());
        }
        for(SNJBAssessmentReportModel snjbAssessmentReportModel:snjbAssessmentReportModelList){
            snjbAssessmentReportModel.setDateOfExaminaiton(scheduleDateMap.get(1l));
            Long cf12 = snjbAssessmentReportModel.getCf12();
            if(cf12!=null)
                snjbAssessmentReportModel.setAcademicYear(customInfoMap.get(cf12)!=null ? customInfoMap.get(cf12) : null);
            Set<StudentOtherInformationCustomData> otherInformationCustomDatas = studentOtherInformationList.get(snjbAssessmentReportModel.getStudentId());
            if(otherInformationCustomDatas!=null){
                // When a student has several custom-data records, each one overwrites the seat
                // number, so the last one iterated wins.
                for(StudentOtherInformationCustomData studentOtherInformationCustomData:otherInformationCustomDatas){
                    if(studentCfno=="cf1")
                        snjbAssessmentReportModel.setExamSeatNo(studentOtherInformationCustomData.getCf1());
                    else if(studentCfno=="cf2")
                        snjbAssessmentReportModel.setExamSeatNo(studentOtherInformationCustomData.getCf2());
                    else if(studentCfno=="cf3")
                        snjbAssessmentReportModel.setExamSeatNo(studentOtherInformationCustomData.getCf3());
                    else if(studentCfno=="cf4")
                        snjbAssessmentReportModel.setExamSeatNo(studentOtherInformationCustomData.getCf4());
                    else if(studentCfno=="cf5")
                        snjbAssessmentReportModel.setExamSeatNo(studentOtherInformationCustomData.getCf5());
                    else if(studentCfno=="cf6")
                        snjbAssessmentReportModel.setExamSeatNo(studentOtherInformationCustomData.getCf6());
                }
            }
            eventCountMap.put(snjbAssessmentReportModel.getAdmissionId(),eventCountMap.get(snjbAssessmentReportModel.getAdmissionId())!=null ? eventCountMap.get(snjbAssessmentReportModel.getAdmissionId())+1 : 1);
            Long key = snjbAssessmentReportModel.getAdmissionId();
            // Sums effective marks per admission and skips null marks. For example, 7.5, null and
            // 8 give 15.5. An admission whose marks are all null gets no entry, so its sum stays
            // null.
            if(studentEventMarksSumMap.get(key)!=null){
                if(snjbAssessmentReportModel.getEffectiveMarks()!=null){
                    studentEventMarksSumMap.put(key,studentEventMarksSumMap.get(key)+snjbAssessmentReportModel.getEffectiveMarks());
                }
            }
            else{
                if(snjbAssessmentReportModel.getEffectiveMarks()!=null)
                    studentEventMarksSumMap.put(key,snjbAssessmentReportModel.getEffectiveMarks());
            }
            eventCount.add(snjbAssessmentReportModel.getEventId());
        }
        // This runs as a second pass because the sums and distinct event count are only complete
        // after every row has been seen.
        for(SNJBAssessmentReportModel snjbAssessmentReportModel:snjbAssessmentReportModelList){
            // The header is the distinct event count across all rows times 10, e.g. 3 events give
            // 30.
            snjbAssessmentReportModel.setColumnSixHeader(eventCount.stream().distinct().count()*10);
            snjbAssessmentReportModel.setEventEffectiveMarkSum(studentEventMarksSumMap.get(snjbAssessmentReportModel.getAdmissionId()));
        }

        return snjbAssessmentReportModelList;
    }

	/**
	 * Builds the "d5" assessment rows. Each source row is copied in order, and an extra "Average
	 * of 5 & 6" row is inserted per admission before its first row with a different seqId. Returns
	 * an empty list when the query finds nothing.
	 */
	public List<SNJBAssessmentReportModel> getD5snjbReport(Long levelThree, Long courseId, Long courseVariantId,
			Long programId, Long levelTwo, Long academyLocationId) {

		// Only the "d5" report type and the given filters are passed. The other filter slots are
		// left null.
		List<SNJBAssessmentReportModel> snjbAssessmentReportModelList = this.examinationResultDAO
				.snjbDthreeAssessmentReport(null, levelThree, courseId != null ? (long) courseId : null,
						courseVariantId != null ? (long) courseVariantId : null,
						programId != null ? (long) programId : null, null, null, null, levelTwo != null ? levelTwo : null,
						academyLocationId != null ? (long) academyLocationId : null, "d5");

		List<Long> studentIdList = new ArrayList<>();

		// Both are overwritten on every row, so they end up holding the last row's period.
		Integer periodSeq = 0;
		Long periodIdd = 0l;

		for (SNJBAssessmentReportModel snjbAssessmentReportModel : snjbAssessmentReportModelList) {

			studentIdList.add(snjbAssessmentReportModel.getStudentId());

			periodSeq = snjbAssessmentReportModel.getProgramPeriodSeq();

			periodIdd = snjbAssessmentReportModel.getPeriodId();

		}

		// Duplicates are dropped so the lookup gets each student only once.
		studentIdList = studentIdList.stream().distinct().collect(Collectors.toList());

		Map<Long, Set<StudentOtherInformationCustomData>> studentOtherInformationList = this.studentOtherInformationDAO
				.findByStudentIds(studentIdList);

		String studentCfno = null;

		// Only sequences 1 to 6 pick a seat-number field. Any other value, including the 0 left by
		// an empty result, leaves studentCfno null, so no seat number is set.
		if (periodSeq == 1) {
			studentCfno = "cf1";
		} else if (periodSeq == 2) {
			studentCfno = "cf2";
		} else if (periodSeq == 3) {
			studentCfno = "cf3";
		} else if (periodSeq == 4) {
			studentCfno = "cf4";
		} else if (periodSeq == 5) {
			studentCfno = "cf5";
		} else if (periodSeq == 6) {
			studentCfno = "cf6";
		}

		// Get all category info from database for academic year
		List<CategoryInfo> categoryInfoList = this.categoryInfoDAO.findAll();

		// Category id to sub-category name, used to turn a row's cf12 id into the academic year
		// text.
		Map<Long, String> customInfoMap = new HashMap<>();

		for (CategoryInfo categoryInfo : categoryInfoList) {
			customInfoMap.put(categoryInfo.getId(), categoryInfo.getSubCategoryName());
		}

		Map<String, Long> eventCountMap = new HashMap<>();

		Map<String, Double> studentEventMarksSumMap = new HashMap<>();

		Map<Long, String> scheduleDateMap = new HashMap<>();

		List<NameValueModel> scheduleDateList = evaluationGroupScheduleDateDAO.findAllExamDateForDetailSequence(null,
				null, (long) courseVariantId, null, periodIdd, null);

		scheduleDateList = scheduleDateList.stream().distinct().collect(Collectors.toList());

		// All distinct exam dates are joined with commas under the single key 1. Every row gets
		// the same string, for example "first,second" for two dates.
		for (NameValueModel scheduleDates : scheduleDateList) {
			scheduleDateMap.put(1l, scheduleDateMap.get(1l) != null
					? scheduleDateMap.get(1l) + "," + scheduleDates.getDate().toLocalDate().toString()
					: scheduleDates.getDate().toLocalDate().toString());
		}

		for (SNJBAssessmentReportModel snjbAssessmentReportModel : snjbAssessmentReportModelList) {

			snjbAssessmentReportModel.setDateOfExaminaiton(scheduleDateMap.get(1l));

			Long cf12 = snjbAssessmentReportModel.getCf12();

			if (cf12 != null) {

				// An id with no matching category leaves the academic year null.
				snjbAssessmentReportModel.setAcademicYear(customInfoMap.get(cf12) != null ? customInfoMap.get(cf12) : null);
			}

			Set<StudentOtherInformationCustomData> otherInformationCustomDatas = studentOtherInformationList
					.get(snjbAssessmentReportModel.getStudentId());

			if (otherInformationCustomDatas != null) {

				// When a student has several custom-data entries, the seat number from the last
				// one iterated is kept.
				for (StudentOtherInformationCustomData studentOtherInformationCustomData : otherInformationCustomDatas) {

					if (studentCfno == "cf1") {
						snjbAssessmentReportModel.setExamSeatNo(studentOtherInformationCustomData.getCf1());
					} else if (studentCfno == "cf2") {
						snjbAssessmentReportModel.setExamSeatNo(studentOtherInformationCustomData.getCf2());
					} else if (studentCfno == "cf3") {
						snjbAssessmentReportModel.setExamSeatNo(studentOtherInformationCustomData.getCf3());
					} else if (studentCfno == "cf4") {
						snjbAssessmentReportModel.setExamSeatNo(studentOtherInformationCustomData.getCf4());
					} else if (studentCfno == "cf5") {
						snjbAssessmentReportModel.setExamSeatNo(studentOtherInformationCustomData.getCf5());
					} else if (studentCfno == "cf6") {
						snjbAssessmentReportModel.setExamSeatNo(studentOtherInformationCustomData.getCf6());
					}

				}

			}

			// The count includes rows whose effective marks are null, but the sum below skips
			// them. For example, marks 12 and null under one key give sum 12, count 2, average
			// 6.0.
			eventCountMap.put(snjbAssessmentReportModel.getAdmissionId() + "_"
					+ snjbAssessmentReportModel.getEvaluationSequenceId(),
					eventCountMap.get(snjbAssessmentReportModel.getAdmissionId() + "_"
							+ snjbAssessmentReportModel.getEvaluationSequenceId()) != null
									? eventCountMap.get(snjbAssessmentReportModel.getAdmissionId() + "_"
											+ snjbAssessmentReportModel.getEvaluationSequenceId()) + 1l
									: (long) 1);
			String key = snjbAssessmentReportModel.getAdmissionId() + "_"
					+ snjbAssessmentReportModel.getEvaluationSequenceId();

			if (studentEventMarksSumMap.get(key) != null) {

				if (snjbAssessmentReportModel.getEffectiveMarks() != null) {

					studentEventMarksSumMap.put(
							snjbAssessmentReportModel.getAdmissionId() + "_"
									+ snjbAssessmentReportModel.getEvaluationSequenceId(),
							studentEventMarksSumMap.get(key) + snjbAssessmentReportModel.getEffectiveMarks());

				}

			} else {

				if (snjbAssessmentReportModel.getEffectiveMarks() != null) {

					studentEventMarksSumMap.put(
							snjbAssessmentReportModel.getAdmissionId() + "_"
									+ snjbAssessmentReportModel.getEvaluationSequenceId(),
							snjbAssessmentReportModel.getEffectiveMarks());

				}

			}

		}

		Map<Long, SNJBAssessmentReportModel> admissionSequenceMap = new HashMap<>();

		Map<Long, Long> admissionMap = new HashMap<>();

		Map<String, Long> admissionSeqMap = new HashMap<>();

		Map<Long, Double> methodAvg = new HashMap<>();

		List<SNJBAssessmentReportModel> snjbAssessmentReportModelListModified = new ArrayList<>();

		for (SNJBAssessmentReportModel snjbAssessmentReportModel : snjbAssessmentReportModelList) {

			// The first row met for an admission fixes its reference seqId. The average row is
			// built only from that row's admission_evaluationSequence key.
			if (!admissionMap.containsKey(snjbAssessmentReportModel.getAdmissionId())) {

				admissionMap.put(snjbAssessmentReportModel.getAdmissionId(), snjbAssessmentReportModel.getSeqId());

				if (admissionMap.get(snjbAssessmentReportModel.getAdmissionId())
						.equals(snjbAssessmentReportModel.getSeqId())) {

					String admissionMethod = snjbAssessmentReportModel.getAdmissionId() + "_"
							+ snjbAssessmentReportModel.getEvaluationSequenceId();

					if (studentEventMarksSumMap.get(admissionMethod) != null) {
						try {
							// This is a clone, so renaming the event and replacing the marks leave
							// the source row unchanged. For example, sum 14 over 2 rows stores 7.0
							// here and in methodAvg.
							SNJBAssessmentReportModel sjnb = (SNJBAssessmentReportModel) snjbAssessmentReportModel
									.clone();
							sjnb.setEventName("Average of 5 & 6");
							sjnb.setEffectiveMarks(
									studentEventMarksSumMap.get(admissionMethod) / (eventCountMap.get(admissionMethod)));
							methodAvg.put(snjbAssessmentReportModel.getAdmissionId(),
									(studentEventMarksSumMap.get(snjbAssessmentReportModel.getAdmissionId() + "_"
											+ snjbAssessmentReportModel.getEvaluationSequenceId())
											/ (eventCountMap.get(snjbAssessmentReportModel.getAdmissionId() + "_"
													+ snjbAssessmentReportModel.getEvaluationSequenceId()))));
							admissionSequenceMap.put(snjbAssessmentReportModel.getAdmissionId(), sjnb);
						} catch (CloneNotSupportedException e) {
							EXAM_LOGGER.info("Error :: ", e);
						}
					}

				}

			} else {
				// Only on the first row of each other seqId for an admission is the stored average
				// row emitted. It lands just before that row's own copy.
				if (!admissionMap.get(snjbAssessmentReportModel.getAdmissionId())
						.equals(snjbAssessmentReportModel.getSeqId())) {

					if (!admissionSeqMap.containsKey(
							snjbAssessmentReportModel.getSeqId() + "_" + snjbAssessmentReportModel.getAdmissionId())) {

						admissionSeqMap.put(
								snjbAssessmentReportModel.getSeqId() + "_" + snjbAssessmentReportModel.getAdmissionId(),
								(long) 1);

						snjbAssessmentReportModelListModified
								.add(admissionSequenceMap.get(snjbAssessmentReportModel.getAdmissionId()));

					}

				}

			}
			// Every source row is copied once, so the output holds all source rows plus the
			// inserted average rows.
			try {
				SNJBAssessmentReportModel snj = (SNJBAssessmentReportModel) snjbAssessmentReportModel.clone();
				snjbAssessmentReportModelListModified.add(snj);
			} catch (CloneNotSupportedException e1) {
				EXAM_LOGGER.info("Error :: ", e1);
			}

		}

		Map<Long, Long> admissionMap2 = new HashMap<>();

		Map<Long, Double> admissionTotal = new HashMap<>();

		// Second pass. For rows outside the admission's first seqId, the total is that key's mark
		// sum plus the admission's average, and the last such row wins. For example, sum 18 plus
		// average 7.0 gives 25.0.
		for (SNJBAssessmentReportModel snjbAssessmentReportModel : snjbAssessmentReportModelList) {

			if (!admissionMap2.containsKey(snjbAssessmentReportModel.getAdmissionId())) {

				admissionMap2.put(snjbAssessmentReportModel.getAdmissionId(), snjbAssessmentReportModel.getSeqId());

			}

			if (!admissionMap2.get(snjbAssessmentReportModel.getAdmissionId())
					.equals(snjbAssessmentReportModel.getSeqId())) {

				String admissionMethod = snjbAssessmentReportModel.getAdmissionId() + "_"
						+ snjbAssessmentReportModel.getEvaluationSequenceId();

				if (studentEventMarksSumMap.get(admissionMethod) != null) {

					admissionTotal.put(snjbAssessmentReportModel.getAdmissionId(),
							studentEventMarksSumMap.get(admissionMethod)
									+ methodAvg.get(snjbAssessmentReportModel.getAdmissionId()));

				}

			}

		}

		Map<Long, Integer> countMap = new HashMap<>();

		// The total is stamped on every output row of the admission, including the average row.
		// srNo counts 1, 2, 3 and so on per admission in output order.
		for (SNJBAssessmentReportModel snjbAssessmentReportModel : snjbAssessmentReportModelListModified) {

			if (admissionTotal.get(snjbAssessmentReportModel.getAdmissionId()) != null) {

				snjbAssessmentReportModel
						.setEventAvg(admissionTotal.get(snjbAssessmentReportModel.getAdmissionId()));

			}

			if (countMap.containsKey(snjbAssessmentReportModel.getAdmissionId())) {

				countMap.put(snjbAssessmentReportModel.getAdmissionId(),
						countMap.get(snjbAssessmentReportModel.getAdmissionId()) + 1);
				snjbAssessmentReportModel.setSrNo(countMap.get(snjbAssessmentReportModel.getAdmissionId()));
			} else {

				countMap.put(snjbAssessmentReportModel.getAdmissionId(), 1);
				snjbAssessmentReportModel.setSrNo(countMap.get(snjbAssessmentReportModel.getAdmissionId()));

			}

		}

		return snjbAssessmentReportModelListModified;

	}

	/**
	 * Builds the SIS average report by program: reads the report parameters, queries the report data,
	 * aggregates the scores per event, program and course, and renders the spreadsheet.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public byte[] generateSISAvergaeReportByProgram(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		// Makes the title usable as a file name. Spaces become underscores and a slash becomes a
		// hyphen, which the regex then turns into an underscore, as it also does with + . ^ : and
		// comma.
		exportDocumentData.setReportTitle((exportDocumentData.getReportTitle()).replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
		
		// Each parameter counts as absent when it is null or an empty string. Present values are
		// cast directly, so id parameters must arrive as Integer and the others as String, or the
		// cast throws.
		String batchIds = formDataParams.get("BATCH_IDS")!=null && !formDataParams.get("BATCH_IDS").equals("")?(String)formDataParams.get("BATCH_IDS"):null;
		String academyLocationIds = formDataParams.get("ACADEMYLOCATION_ID")!=null && !formDataParams.get("ACADEMYLOCATION_ID").equals("")?(String)formDataParams.get("ACADEMYLOCATION_ID"):null;
		Integer periodId = formDataParams.get("PERIOD_ID")!=null && !formDataParams.get("PERIOD_ID").equals("")?(Integer)formDataParams.get("PERIOD_ID"):null;
		Integer admissionId = formDataParams.get("ADMISSION_ID")!=null && !formDataParams.get("ADMISSION_ID").equals("")?(Integer)formDataParams.get("ADMISSION_ID"):null;
		Integer academicTerm = formDataParams.get("ACADEMIC_TERM")!=null && !formDataParams.get("ACADEMIC_TERM").equals("")?(Integer)formDataParams.get("ACADEMIC_TERM"):null;
		Integer plan = formDataParams.get("PLAN")!=null && !formDataParams.get("PLAN").equals("")?(Integer)formDataParams.get("PLAN"):null;
		Integer LevelOne = formDataParams.get("LEVEL_ONE")!=null && !formDataParams.get("LEVEL_ONE").equals("")?(Integer)formDataParams.get("LEVEL_ONE"):null;
		Integer LevelTwo = formDataParams.get("LEVEL_TWO")!=null && !formDataParams.get("LEVEL_TWO").equals("")?(Integer)formDataParams.get("LEVEL_TWO"):null;
		Integer Levelthree = formDataParams.get("LEVEL_THREE")!=null && !formDataParams.get("LEVEL_THREE").equals("")?(Integer)formDataParams.get("LEVEL_THREE"):null;
		
		String LevelName = formDataParams.get("LEVEL_NAMES") != null && !formDataParams.get("LEVEL_NAMES").equals("")?(String)formDataParams.get("LEVEL_NAMES"):null;
		String StudentStatus = formDataParams.get("STATUS")!=null && !formDataParams.get("STATUS").equals("")?(String)formDataParams.get("STATUS"):null;
		Integer programGroup = formDataParams.get("PROGRAM_GROUP")!=null && !formDataParams.get("PROGRAM_GROUP").equals("")?(Integer)formDataParams.get("PROGRAM_GROUP"):null;

		List<Long> batchIdsList = new ArrayList<Long>();
		if (batchIds != null && !batchIds.equalsIgnoreCase("")) {
			batchIdsList = Arrays.asList(DAOUtil.toLongArray(batchIds));

		}
		String Level = null;
		// Only the first level given, in the order plan, level one, two, three, selects the level
		// kind. When none is given, the lookup runs with a null level.
		if(plan != null) {
			Level = "EVALUATION_PLAN";
		}
		else if(LevelOne != null) {
			Level = "EVALUATION_TYPE";
		}
		else if(LevelTwo != null) {
			Level = "EVALUATION_SUB_TYPE";
		}
		else if(Levelthree != null) {
			Level = "EVALUATION_METHOD";
		}
		List<Long> LevelNameList = new ArrayList<Long>();
		List<NameValueModel> levelIdsList = this.examStudentAverageService.findAllEvaluationLevelNameforStudentAvg(academicTerm != null ? academicTerm.longValue():null,Level,null);
		
		// Ids are kept only where the level value equals LEVEL_NAMES exactly, case included. A
		// missing name yields no ids.
		for(NameValueModel lvl:levelIdsList) {
			if(lvl.getValue().equals(LevelName)){
				LevelNameList.add(lvl.getId());	
			}
		}
		List<Long> programIdss = new ArrayList<Long>();
		// With no batch ids, the report covers a fixed set of program codes at the academy
		// location. The codes are passed to the lookup with their trailing space, and codes not
		// found at that location are skipped. This path needs ACADEMYLOCATION_ID to hold a single
		// numeric id; a null or non-numeric value makes parseLong throw.
		if(batchIdsList.isEmpty()) {
			List<String> programs = new ArrayList<String>();
			programs.add("P3 ");
			programs.add("P4 ");
			programs.add("P5 ");
			programs.add("P6 ");
			programs.add("S1 ");
			programs.add("S2 ");
			programs.add("S3 ");
			programs.add("S4 ");
			
			
			for(String program:programs) {
				Program progarmList  = this.programDAO.findProgramByAcademyLocationAndProgramCode(Long.valueOf(Long.parseLong(academyLocationIds)), program);
				if(progarmList!= null && progarmList.getId() !=null) {
				programIdss.add(progarmList.getId());
				}
			}
		}
		// The status filter becomes true or false only for "Active" or "Inactive" in any case; any
		// other value leaves it null.
		Boolean status =  null;
		if("Active".equalsIgnoreCase(StudentStatus)) {
			status = true;
		}
		else if("Inactive".equalsIgnoreCase(StudentStatus)) {
			status = false;
		}
		List<SISProgramWIseReportModel> SISProgramWIseReportModelList = null;
		
		// Without matching level ids the query is skipped, and a null list goes to the spreadsheet
		// builder.
		if(LevelNameList != null && !LevelNameList.isEmpty()) {
			// The location is parsed as one long, so a comma-separated list in ACADEMYLOCATION_ID
			// throws here.
			SISProgramWIseReportModelList = this.examinationResultDAO.generateSISAvergaeReportByProgram(null, plan != null ? plan.longValue():null, LevelOne != null ? LevelOne.longValue():null, LevelTwo != null ? LevelTwo.longValue():null, Levelthree != null ? Levelthree.longValue():null, programIdss, batchIdsList,
						periodId != null ? periodId.longValue():null, academicTerm != null ? academicTerm.longValue():null, admissionId != null ? admissionId.longValue():null, academyLocationIds != null ? Long.parseLong(academyLocationIds): null,status != null ? status: null, LevelNameList, false, false,false,programGroup != null ? programGroup.longValue():null);
		}
		
		Map<String,Double> eventWiseMapForEffactiveMarks =  new HashMap<String,Double>();
		Map<String,Long> eventWiseMapForTotalCourse =  new HashMap<String,Long>();
		Map<String,Long> eventWiseMapForTotalCourseTwo =  new HashMap<String,Long>();
		Map<String,Long> eventWiseMapForTotalCourseThree =  new HashMap<String,Long>();
		Map<String,Long> ProgramWiseAvgMap =  new HashMap<String,Long>();
		Map<String,Double> programWiseEffactiveMarks =  new HashMap<String,Double>();
		Map<String,Double> onlyEventWiseEffactiveMarks =  new HashMap<String,Double>();
		Map<String,Long> onlyEventWiseCourseSum =  new HashMap<String,Long>();
		Map<String,Double> allSemesterScoreEffactiveMarks =  new HashMap<String,Double>();
		
		
		Map<String,Double> eventavg =  new HashMap<String,Double>();
		Map<String,Long> eventavgD =  new HashMap<String,Long>();
		Map<String,Double> semseterScoreProgramwise =  new HashMap<String,Double>();
		Map<String,Long> allSemesterScoreEffactiveMarksD =  new HashMap<String,Long>();
		
		Map<String,Long> eventWiseMapForTotalCoursecount =  new HashMap<String,Long>();
		Map<String,Long> eventWiseMapForTotalCoursefinalcount =  new HashMap<String,Long>();
		Map<String,Long> programWiseMapForTotalCoursecount =  new HashMap<String,Long>();
		Map<String,Long> programWiseMapForTotalCoursefinalcount =  new HashMap<String,Long>();
		
		
		
		if(SISProgramWIseReportModelList != null && !SISProgramWIseReportModelList.isEmpty()) {
			for(SISProgramWIseReportModel sisProgramWIseReportModelList : SISProgramWIseReportModelList) {
			
				// The event part of every key is the text after the last dot of the event name,
				// trimmed; a name without a dot is used whole. For example, "Term 1.Mid Exam "
				// gives "Mid Exam_" followed by the program print name.
				String key = (sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1)).trim()+'_'+sisProgramWIseReportModelList.getProgramPrintName();
				String eventProgramAdmissionCourse = (sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1)).trim()+'_'+sisProgramWIseReportModelList.getProgramPrintName()+'_'+sisProgramWIseReportModelList.getAdmissionId()+'_'+sisProgramWIseReportModelList.getCourseId();
				String eventAdmissionCourse = (sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1)).trim()+'_'+sisProgramWIseReportModelList.getAdmissionId()+'_'+sisProgramWIseReportModelList.getCourseId();
				String programAdmissionCourse = sisProgramWIseReportModelList.getProgramPrintName()+'_'+sisProgramWIseReportModelList.getAdmissionId()+'_'+sisProgramWIseReportModelList.getCourseId();
				
				// Sums marks per event and program. Null marks are skipped rather than counted as
				// zero.
				if(eventWiseMapForEffactiveMarks.get(key)!= null)
				{
					if(sisProgramWIseReportModelList.getEffactiveMarks()!=null) {
						eventWiseMapForEffactiveMarks.put(key, eventWiseMapForEffactiveMarks.get(key)+sisProgramWIseReportModelList.getEffactiveMarks());
					}
				}
				else {
					if(sisProgramWIseReportModelList.getEffactiveMarks()!=null)
					eventWiseMapForEffactiveMarks.put(key,sisProgramWIseReportModelList.getEffactiveMarks());
				}
				
				// Both branches store 1, so this map only records which event, program, admission
				// and course combinations have at least one non-null mark. Rows without a mark
				// never create an entry.
				if(eventWiseMapForTotalCourse.get(eventProgramAdmissionCourse)!= null)
				{
					if(sisProgramWIseReportModelList.getEffactiveMarks()!=null) {
					eventWiseMapForTotalCourse.put(eventProgramAdmissionCourse,1L);
					}
				}
				else {
					if(sisProgramWIseReportModelList.getEffactiveMarks()!=null)
					eventWiseMapForTotalCourse.put(eventProgramAdmissionCourse,1L);
				}
				
				
				if(programWiseEffactiveMarks.get(sisProgramWIseReportModelList.getProgramPrintName())!= null)
				{
					if(sisProgramWIseReportModelList.getEffactiveMarks()!=null) {
					programWiseEffactiveMarks.put(sisProgramWIseReportModelList.getProgramPrintName(),programWiseEffactiveMarks.get(sisProgramWIseReportModelList.getProgramPrintName())+sisProgramWIseReportModelList.getEffactiveMarks());
					}
				}
				else {
					if(sisProgramWIseReportModelList.getEffactiveMarks()!=null)
					programWiseEffactiveMarks.put(sisProgramWIseReportModelList.getProgramPrintName(),sisProgramWIseReportModelList.getEffactiveMarks());
				}
				
				
				if(ProgramWiseAvgMap.get(programAdmissionCourse)!= null)
				{
					if(sisProgramWIseReportModelList.getEffactiveMarks()!=null) {
					ProgramWiseAvgMap.put(programAdmissionCourse,ProgramWiseAvgMap.get(programAdmissionCourse));
					}
				}
				else {
					if(sisProgramWIseReportModelList.getEffactiveMarks()!=null)
					ProgramWiseAvgMap.put(programAdmissionCourse,1L);
				}
				
				
				// Sums marks per event across all programs, feeding the school average.
				if(onlyEventWiseEffactiveMarks.get((sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1)).trim())!= null)
				{
					if(sisProgramWIseReportModelList.getEffactiveMarks()!=null) {
					onlyEventWiseEffactiveMarks.put((sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1)).trim(),onlyEventWiseEffactiveMarks.get((sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1)).trim())+sisProgramWIseReportModelList.getEffactiveMarks());
					}
				}
				else {
					if(sisProgramWIseReportModelList.getEffactiveMarks()!=null)
					onlyEventWiseEffactiveMarks.put((sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1)).trim(),sisProgramWIseReportModelList.getEffactiveMarks());
				}
			
				
				
				if(onlyEventWiseCourseSum.get(eventAdmissionCourse)!= null)
				{
					if(sisProgramWIseReportModelList.getEffactiveMarks()!=null) {
					onlyEventWiseCourseSum.put(eventAdmissionCourse,1L);
					}
				}
				else {
					if(sisProgramWIseReportModelList.getEffactiveMarks()!=null)
					onlyEventWiseCourseSum.put(eventAdmissionCourse,1L);
				}
			
				
				
			}
			
			for(SISProgramWIseReportModel sisProgramWIseReportModelList : SISProgramWIseReportModelList) {
			
				String eventProgramAdmissionCourse = (sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1)).trim()+'_'+sisProgramWIseReportModelList.getProgramPrintName()+'_'+sisProgramWIseReportModelList.getAdmissionId()+'_'+sisProgramWIseReportModelList.getCourseId();
				String eventProgram = (sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1)).trim()+'_'+sisProgramWIseReportModelList.getProgramPrintName();
				
				// Counts each distinct admission and course pair once per event and program,
				// because the stored value is always 1. For example, rows for admission 5 course 7
				// (twice) and admission 5 course 8 under one event and program give 2, not 3. The
				// Three map stops duplicate rows from adding again.
				if(eventWiseMapForTotalCourse.get(eventProgramAdmissionCourse) != null && !eventWiseMapForTotalCourseThree.containsKey(eventProgramAdmissionCourse)) {
					eventWiseMapForTotalCourseThree.put(eventProgramAdmissionCourse, 1L);
					
					if(eventWiseMapForTotalCourseTwo.get(eventProgram)!=null)
					{
						eventWiseMapForTotalCourseTwo.put(eventProgram, eventWiseMapForTotalCourseTwo.get(eventProgram)+eventWiseMapForTotalCourse.get(eventProgramAdmissionCourse));
					}
					else {
						eventWiseMapForTotalCourseTwo.put(eventProgram, eventWiseMapForTotalCourse.get(eventProgramAdmissionCourse));
					}
				}
				
				
				String eventAdmissionCourse = (sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1)).trim()+'_'+sisProgramWIseReportModelList.getAdmissionId()+'_'+sisProgramWIseReportModelList.getCourseId();
				String eventkey = (sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1)).trim();
				// The same distinct-pair count as above, but per event only, across all programs.
				if(onlyEventWiseCourseSum.get(eventAdmissionCourse) != null && !eventWiseMapForTotalCoursecount.containsKey(eventAdmissionCourse)) {
					eventWiseMapForTotalCoursecount.put(eventAdmissionCourse, 1L);
					
					if(eventWiseMapForTotalCoursefinalcount.get(eventkey)!=null)
					{
						eventWiseMapForTotalCoursefinalcount.put(eventkey, eventWiseMapForTotalCoursefinalcount.get(eventkey)+onlyEventWiseCourseSum.get(eventAdmissionCourse));
					}
					else {
						eventWiseMapForTotalCoursefinalcount.put(eventkey, onlyEventWiseCourseSum.get(eventAdmissionCourse));
					}
				}
				
				
				String programKey = sisProgramWIseReportModelList.getProgramPrintName();
				String programAdmissionCourse = sisProgramWIseReportModelList.getProgramPrintName()+'_'+sisProgramWIseReportModelList.getAdmissionId()+'_'+sisProgramWIseReportModelList.getCourseId();
				if(ProgramWiseAvgMap.get(programAdmissionCourse) != null && !programWiseMapForTotalCoursecount.containsKey(programAdmissionCourse)) {
					programWiseMapForTotalCoursecount.put(programAdmissionCourse, 1L);
					
					if(programWiseMapForTotalCoursefinalcount.get(programKey)!=null)
					{
						programWiseMapForTotalCoursefinalcount.put(programKey, programWiseMapForTotalCoursefinalcount.get(programKey)+ProgramWiseAvgMap.get(programAdmissionCourse));
					}
					else {
						programWiseMapForTotalCoursefinalcount.put(programKey, ProgramWiseAvgMap.get(programAdmissionCourse));
					}
				}
			}
				
			
			for(SISProgramWIseReportModel sisProgramEventList : SISProgramWIseReportModelList) {
				String key = (sisProgramEventList.getEventName().substring(sisProgramEventList.getEventName().lastIndexOf('.') + 1)).trim()+'_'+sisProgramEventList.getProgramPrintName();
				String eventKey = (sisProgramEventList.getEventName().substring(sisProgramEventList.getEventName().lastIndexOf('.') + 1)).trim();
				// The grouped name is the same trimmed event text used in the keys.
				sisProgramEventList.setGroupedEventName(eventKey);
				if (eventWiseMapForEffactiveMarks.get(key) != null && eventWiseMapForTotalCourseTwo.get(key) != null ) {
						// The event and program average is the summed marks divided by that
						// distinct count, passing scale 2 and HALF_UP to MathUtil. For example,
						// 245 over 3 pairs gives 81.67. When either map lacks the key, the row
						// keeps whatever average it already held.
						sisProgramEventList.setProgramEventWiseAvg(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, eventWiseMapForEffactiveMarks.get(key) / eventWiseMapForTotalCourseTwo.get(key), RoundingModeEnum.HALF_UP)));
				}
				// Records the row's average, possibly null, so the next loop can skip event and
				// program keys without one.
				eventavg.put(key,sisProgramEventList.getProgramEventWiseAvg());	
			}
			
			
			for(SISProgramWIseReportModel sisProgramEventList : SISProgramWIseReportModelList) {
				String eventProgram = (sisProgramEventList.getEventName().substring(sisProgramEventList.getEventName().lastIndexOf('.') + 1)).trim()+'_'+sisProgramEventList.getProgramPrintName();
				// A program's semester score adds each event's rounded average once, however many
				// rows share that event and program. Null averages are left out.
				if(eventavg.get(eventProgram)!=null && !eventavgD.containsKey(eventProgram)) {
					eventavgD.put(eventProgram, 1L);
					
					if(semseterScoreProgramwise.get(sisProgramEventList.getProgramPrintName())!=null)
					{
						semseterScoreProgramwise.put(sisProgramEventList.getProgramPrintName(),eventavg.get(eventProgram)+semseterScoreProgramwise.get(sisProgramEventList.getProgramPrintName()));
					}
					else {
						semseterScoreProgramwise.put(sisProgramEventList.getProgramPrintName(), eventavg.get(eventProgram));
					}
				}
				
			}
			
			for(SISProgramWIseReportModel sisProgramEventList : SISProgramWIseReportModelList) {
				String eventKey = (sisProgramEventList.getEventName().substring(sisProgramEventList.getEventName().lastIndexOf('.') + 1)).trim();
				String programKey = sisProgramEventList.getProgramPrintName();
				// Null when the program had no event average.
				sisProgramEventList.setSemesterScore(semseterScoreProgramwise.get(programKey));
				// The school average per event pools marks from every program over the distinct
				// admission and course pairs counted for that event. Every event in the rows needs
				// at least one non-null mark; otherwise both lookups return null and unboxing
				// throws.
				sisProgramEventList.setSchoolAvg(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, onlyEventWiseEffactiveMarks.get(eventKey) / eventWiseMapForTotalCoursefinalcount.get(eventKey), RoundingModeEnum.HALF_UP)));
				
				
				// The overall semester total adds each event's school average once.
				if(!allSemesterScoreEffactiveMarksD.containsKey(eventKey)) {
					allSemesterScoreEffactiveMarksD.put(eventKey, 1L);
					if(allSemesterScoreEffactiveMarks.get("SemesterScore")!=null) {
						allSemesterScoreEffactiveMarks.put("SemesterScore", allSemesterScoreEffactiveMarks.get("SemesterScore")+sisProgramEventList.getSchoolAvg());
					}
					else {
						allSemesterScoreEffactiveMarks.put("SemesterScore", sisProgramEventList.getSchoolAvg());
					}
				}
				
			}	
			
			// Runs after the previous loop so every row receives the complete total rather than a
			// partial sum.
			for(SISProgramWIseReportModel sisProgramEventList : SISProgramWIseReportModelList) {
				sisProgramEventList.setSemesterAvgTotal(allSemesterScoreEffactiveMarks.get("SemesterScore"));
			}
			
		}		
		
		return reportTemplateService.generateXcelXLSXReport(exportDocumentData, SISProgramWIseReportModelList, null);

	}	

/**
 * Builds examination result reports. Here that is a per-category, per-event average report
 * exported as an XLSX workbook.
 */

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public byte[] generateSISAvergaeReportByCourseCategories(ExportDocumentData exportDocumentData) {
        Map<String, Object> formDataParams = exportDocumentData.getReportParams();
        // Makes the title usable as a file name. Spaces become "_" and "/" becomes "-", then "-",
        // "+", ".", "^", ":" and "," become "_". Example: "Term 1/2.A" becomes "Term_1-2.A" and
        // then "Term_1_2_A", so a slash always ends up as an underscore.
        exportDocumentData.setReportTitle((exportDocumentData.getReportTitle()).replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
        // Each parameter is null when missing or an empty string. The casts require String for the
        // id lists and names, and Integer for numeric keys. A value of another type throws
        // ClassCastException.
        String batchIds = formDataParams.get("BATCH_IDS") != null && !formDataParams.get("BATCH_IDS").equals("") ? ((String) formDataParams.get("BATCH_IDS")) : null;
        String academyLocationIds = formDataParams.get("ACADEMYLOCATION_ID") != null && !formDataParams.get("ACADEMYLOCATION_ID").equals("") ? ((String) formDataParams.get("ACADEMYLOCATION_ID")) : null;
        Integer periodId = formDataParams.get("PERIOD_ID") != null && !formDataParams.get("PERIOD_ID").equals("") ? ((Integer) formDataParams.get("PERIOD_ID")) : null;
        Integer admissionId = formDataParams.get("ADMISSION_ID") != null && !formDataParams.get("ADMISSION_ID").equals("") ? ((Integer) formDataParams.get("ADMISSION_ID")) : null;
        Integer academicTerm = formDataParams.get("ACADEMIC_TERM") != null && !formDataParams.get("ACADEMIC_TERM").equals("") ? ((Integer) formDataParams.get("ACADEMIC_TERM")) : null;
        Integer plan = formDataParams.get("PLAN") != null && !formDataParams.get("PLAN").equals("") ? ((Integer) formDataParams.get("PLAN")) : null;
        Integer LevelOne = formDataParams.get("LEVEL_ONE") != null && !formDataParams.get("LEVEL_ONE").equals("") ? ((Integer) formDataParams.get("LEVEL_ONE")) : null;
        Integer LevelTwo = formDataParams.get("LEVEL_TWO") != null && !formDataParams.get("LEVEL_TWO").equals("") ? ((Integer) formDataParams.get("LEVEL_TWO")) : null;
        Integer Levelthree = formDataParams.get("LEVEL_THREE") != null && !formDataParams.get("LEVEL_THREE").equals("") ? ((Integer) formDataParams.get("LEVEL_THREE")) : null;
        String LevelName = formDataParams.get("LEVEL_NAMES") != null && !formDataParams.get("LEVEL_NAMES").equals("") ? ((String) formDataParams.get("LEVEL_NAMES")) : null;
        String StudentStatus = formDataParams.get("STATUS") != null && !formDataParams.get("STATUS").equals("") ? ((String) formDataParams.get("STATUS")) : null;
        Integer programGroup = formDataParams.get("PROGRAM_GROUP") != null && !formDataParams.get("PROGRAM_GROUP").equals("") ? ((Integer) formDataParams.get("PROGRAM_GROUP")) : null;
        List<Long> batchIdsList = new ArrayList<>();

        // With no batch ids, the list stays empty, which switches program selection to the
        // location lookup below.
        if (batchIds != null && !batchIds.equalsIgnoreCase("")) {
            batchIdsList = Arrays.asList(DAOUtil.toLongArray(batchIds));
        }
        // The first non-null filter wins, in the order plan, level one, level two, level three.
        // With none set, Level stays null.
        String Level = null;
        if (plan != null) {
            Level = "EVALUATION_PLAN";
        } else if (LevelOne != null) {
            Level = "EVALUATION_TYPE";
        } else if (LevelTwo != null) {
            Level = "EVALUATION_SUB_TYPE";
        } else if (Levelthree != null) {
            Level = "EVALUATION_METHOD";
        }
        List<Long> LevelNameList = new ArrayList<>();
        List<NameValueModel> levelIdsList = examStudentAverageService.findAllEvaluationLevelNameforStudentAvg(academicTerm != null ? Long.valueOf(academicTerm) : null, Level, null);
        // Keeps ids of levels whose value equals LevelName exactly, with case mattering. If
        // nothing matches, the list stays empty, no query runs and the report receives a null
        // list.
        for (NameValueModel lvl : levelIdsList) {
            if (lvl.getValue().equals(LevelName)) {
                LevelNameList.add(lvl.getId());
            }
        }
        List<Long> programIdss = new ArrayList<>();
        // The fixed program codes are looked up only when no batch ids were given. They keep their
        // trailing space and are passed as written. Codes not found at the location are skipped.
        // academyLocationIds must parse as a single long here; null or text throws
        // NumberFormatException.
        if (batchIdsList.isEmpty()) {
            List<String> programs = new ArrayList<>();
            programs.add("P3 ");
            programs.add("P4 ");
            programs.add("P5 ");
            programs.add("P6 ");
            programs.add("S1 ");
            programs.add("S2 ");
            programs.add("S3 ");
            programs.add("S4 ");
            for (String program : programs) {
                Program progarmList = programDAO.findProgramByAcademyLocationAndProgramCode(Long.valueOf(Long.parseLong(academyLocationIds)), program);
                if (progarmList != null) {
                    programIdss.add(progarmList.getId());
                }
            }
        }
        // Only "Active" or "Inactive", in any case, sets a status. Any other value leaves it null.
        Boolean status = null;
        if ("Active".equalsIgnoreCase(StudentStatus)) {
            status = true;
        } else if ("Inactive".equalsIgnoreCase(StudentStatus)) {
            status = false;
        }
        List<SISProgramWIseReportModel> SISProgramWIseReportModelLists = null;
        // The query runs only when at least one level id matched. Each Integer filter is widened
        // to Long, and null stays null.
        if (LevelNameList != null && !LevelNameList.isEmpty()) {
            SISProgramWIseReportModelLists = examinationResultDAO.generateSISAvergaeReportByProgram(null, plan != null ? Long.valueOf(plan.longValue()) : null, LevelOne != null ? Long.valueOf(LevelOne.longValue()) : null, LevelTwo != null ? Long.valueOf(LevelTwo.longValue()) : null, Levelthree != null ? Long.valueOf(Levelthree.longValue()) : null, programIdss, batchIdsList, periodId != null ? Long.valueOf(periodId.longValue()) : null, academicTerm != null ? Long.valueOf(academicTerm.longValue()) : null, admissionId != null ? Long.valueOf(admissionId.longValue()) : null, academyLocationIds != null ? Long.valueOf(Long.parseLong(academyLocationIds)) : null, StudentStatus != null ? status : null, LevelNameList, false, false, true, programGroup != null ? Long.valueOf(programGroup.longValue()) : null);
        }
        Map<String, Double> eventWiseMapForEffactiveMarks = new HashMap<>();
        Map<String, Double> eventWiseMapForEffactiveMarksDummy = new HashMap<>();
        Map<String, Long> eventWiseMapForTotalCourse = new HashMap<>();
        Map<String, Long> catageryWiseAvgMap = new HashMap<>();
        Map<String, Double> programWiseEffactiveMarks = new HashMap<>();
        Map<String, Double> onlyEventWiseEffactiveMarks = new HashMap<>();
        Map<String, Long> onlyEventWiseCourseSum = new HashMap<>();
        Map<String, Double> allSemesterScoreEffactiveMarks = new HashMap<>();
        Map<String, Long> allSemesterScoreEffactiveMarksCount = new HashMap<>();
        Map<String, Long> eventWiseMapForTotalCourseTwo = new HashMap<>();
        Map<String, Long> eventWiseMapForTotalCourseThree = new HashMap<>();
        Map<String, Double> eventavg = new HashMap<>();
        Map<String, Long > eventavgD = new HashMap<>();
        Map<String, Double> semseterScoreProgramwise = new HashMap<>();
        Map<String,Long> allSemesterScoreEffactiveMarksD = new HashMap<>();
        Map<String, Long> eventWiseMapForTotalCourseDummy = new HashMap<>();
        Map<String, Long> eventWiseMapForTotalCourseTwoDummy = new HashMap<>();
        Map<String, Long> eventWiseMapForTotalCourseThreeDummy = new HashMap<>();
        Map<String, Long> eventWiseMapForTotalCoursecount = new HashMap<>();
        Map<String, Long> eventWiseMapForTotalCoursefinalcount = new HashMap<>();
        Map<String, Long> programWiseMapForTotalCoursecount = new HashMap<>();
        Map<String, Long> programWiseMapForTotalCoursefinalcount = new HashMap<>();
        if (SISProgramWIseReportModelLists != null && !SISProgramWIseReportModelLists.isEmpty()) {
            for (SISProgramWIseReportModel sisProgramWIseReportModelList: SISProgramWIseReportModelLists) {
                // Every key starts with the text after the last '.' in the event name, trimmed.
                // Example: "Sem 1. Midterm " gives "Midterm". A name with no '.' is used whole,
                // because lastIndexOf returns -1. Parts are joined with "_", so names that already
                // contain "_" can produce equal keys.
                String key = sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1).trim() + "_" + sisProgramWIseReportModelList.getCategoryName();
                String eventCatAdmissionCourse = sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1).trim() + "_" + sisProgramWIseReportModelList.getCategoryName()+ "_"+sisProgramWIseReportModelList.getAdmissionId()+ "_"+sisProgramWIseReportModelList.getCourseId();
                String key2 = sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1).trim() + "_" + sisProgramWIseReportModelList.getProgramPrintName();
                String eventProgramAdmissionCourse2 = sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1).trim() + "_" + sisProgramWIseReportModelList.getProgramPrintName()+ "_"+sisProgramWIseReportModelList.getAdmissionId()+ "_"+sisProgramWIseReportModelList.getCourseId();
                String eventAdmissionCourse = sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1).trim() + "_" + sisProgramWIseReportModelList.getAdmissionId()+ "_"+sisProgramWIseReportModelList.getCourseId();
                String categoryAdmissionCourse = sisProgramWIseReportModelList.getCategoryName()+ "_"+sisProgramWIseReportModelList.getAdmissionId()+ "_"+sisProgramWIseReportModelList.getCourseId();
                // Sums effective marks per event and category. Rows with null marks are skipped,
                // so they add to no sum and no count.
                if (eventWiseMapForEffactiveMarks.get(key) != null) {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        eventWiseMapForEffactiveMarks.put(key, eventWiseMapForEffactiveMarks.get(key) + sisProgramWIseReportModelList.getEffactiveMarks());
                    }
                } else {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        eventWiseMapForEffactiveMarks.put(key, sisProgramWIseReportModelList.getEffactiveMarks());
                    }
                }
                // Both branches store 1L, so this map only marks each distinct event, category,
                // admission and course combination that has marks. A course repeated across rows
                // therefore counts once, and a row with null marks never creates an entry.
                if (eventWiseMapForTotalCourse.get(eventCatAdmissionCourse) != null) {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        eventWiseMapForTotalCourse.put(eventCatAdmissionCourse, 1L);
                    }
                } else {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        eventWiseMapForTotalCourse.put(eventCatAdmissionCourse, 1L);
                    }
                }
                // Same sum and course marker as the category maps, but keyed by event and program
                // print name.
                if (eventWiseMapForEffactiveMarksDummy.get(key2) != null) {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        eventWiseMapForEffactiveMarksDummy.put(key2, eventWiseMapForEffactiveMarksDummy.get(key2) + sisProgramWIseReportModelList.getEffactiveMarks());
                    }
                } else {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        eventWiseMapForEffactiveMarksDummy.put(key2, sisProgramWIseReportModelList.getEffactiveMarks());
                    }
                }
                if (eventWiseMapForTotalCourseDummy.get(eventProgramAdmissionCourse2) != null) {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        eventWiseMapForTotalCourseDummy.put(eventProgramAdmissionCourse2, 1L);
                    }
                } else {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        eventWiseMapForTotalCourseDummy.put(eventProgramAdmissionCourse2, 1L);
                    }
                }
                // Total marks per category across all events.
                if (programWiseEffactiveMarks.get(sisProgramWIseReportModelList.getCategoryName()) != null) {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        programWiseEffactiveMarks.put(sisProgramWIseReportModelList.getCategoryName(), (programWiseEffactiveMarks.get(sisProgramWIseReportModelList.getCategoryName()) + sisProgramWIseReportModelList.getEffactiveMarks()));
                    }
                } else {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        programWiseEffactiveMarks.put(sisProgramWIseReportModelList.getCategoryName(), sisProgramWIseReportModelList.getEffactiveMarks());
                    }
                }
                // Marks each distinct category, admission and course that has marks. The stored
                // value always stays 1L.
                if (catageryWiseAvgMap.get(categoryAdmissionCourse) != null) {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        catageryWiseAvgMap.put(categoryAdmissionCourse, catageryWiseAvgMap.get(categoryAdmissionCourse));
                    }
                } else {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        catageryWiseAvgMap.put(categoryAdmissionCourse, 1L);
                    }
                }
                // Total marks per event across all categories.
                if (onlyEventWiseEffactiveMarks.get(sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1).trim()) != null) {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        onlyEventWiseEffactiveMarks.put(sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1).trim(), onlyEventWiseEffactiveMarks.get(sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1).trim()) + sisProgramWIseReportModelList.getEffactiveMarks());
                    }
                } else {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        onlyEventWiseEffactiveMarks.put(sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1).trim(), sisProgramWIseReportModelList.getEffactiveMarks());
                    }
                }
                if (onlyEventWiseCourseSum.get(eventAdmissionCourse) != null) {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        onlyEventWiseCourseSum.put(eventAdmissionCourse, 1L);
                    }
                } else {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        onlyEventWiseCourseSum.put(eventAdmissionCourse, 1L);
                    }
                }
            }
            // Second pass: counts the distinct admission and course combinations under each event
            // and category key. The Three map ensures each combination is added once. Example:
            // three Midterm_Math rows for one course plus one row for another course give a count
            // of 2.
            for (SISProgramWIseReportModel sisProgramWIseReportModelList:SISProgramWIseReportModelLists) {
                String eventProgramAdmissionCourse = sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1).trim() + "_" + sisProgramWIseReportModelList.getCategoryName()+ "_"+sisProgramWIseReportModelList.getAdmissionId()+ "_"+sisProgramWIseReportModelList.getCourseId();
                String eventProgram = sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1).trim() + "_" + sisProgramWIseReportModelList.getCategoryName();
                if (eventWiseMapForTotalCourse.get(eventProgramAdmissionCourse) != null && !eventWiseMapForTotalCourseThree.containsKey(eventProgramAdmissionCourse)) {
                    eventWiseMapForTotalCourseThree.put(eventProgramAdmissionCourse,1L);
                    if (eventWiseMapForTotalCourseTwo.get(eventProgram) != null) {
                        eventWiseMapForTotalCourseTwo.put(eventProgram, (eventWiseMapForTotalCourseTwo.get(eventProgram) + eventWiseMapForTotalCourse.get(eventProgramAdmissionCourse)));
                    } else {
                        eventWiseMapForTotalCourseTwo.put(eventProgram, eventWiseMapForTotalCourse.get(eventProgramAdmissionCourse));
                    }
                }
                String eventProgramAdmissionCourse2 = sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1).trim() + "_" + sisProgramWIseReportModelList.getProgramPrintName()+ "_"+sisProgramWIseReportModelList.getAdmissionId()+ "_"+sisProgramWIseReportModelList.getCourseId();
                String eventProgram2 = sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1).trim() + "_" + sisProgramWIseReportModelList.getProgramPrintName();
                // Same distinct counting as above, but keyed by program print name instead of
                // category.
                if (eventWiseMapForTotalCourseDummy.get(eventProgramAdmissionCourse2) != null) {
                    if(!eventWiseMapForTotalCourseThreeDummy.containsKey(eventProgramAdmissionCourse2)) {
                        eventWiseMapForTotalCourseThreeDummy.put(eventProgramAdmissionCourse2,1L);
                        if (eventWiseMapForTotalCourseTwoDummy.get(eventProgram2) != null) {
                            eventWiseMapForTotalCourseTwoDummy.put(eventProgram2, (eventWiseMapForTotalCourseTwoDummy.get(eventProgram2) + eventWiseMapForTotalCourseDummy.get(eventProgramAdmissionCourse2)));
                        } else {
                            eventWiseMapForTotalCourseTwoDummy.put(eventProgram2, eventWiseMapForTotalCourseDummy.get(eventProgramAdmissionCourse2));
                        }
                    }
                    else{
                        eventWiseMapForTotalCourseThreeDummy.put(eventProgramAdmissionCourse2,1L);
                    }
                }
            }

            // Third pass: the row's average is the summed marks divided by the distinct course
            // count for its event and category. The result is rounded to 2 decimals HALF_UP and
            // parsed back to a double. Example: 170 over 2 courses gives 85.00. The average is set
            // only when both the sum and the count exist.
            for (SISProgramWIseReportModel sisProgramEventList : SISProgramWIseReportModelLists) {
                String key = sisProgramEventList.getEventName().substring(sisProgramEventList.getEventName().lastIndexOf('.') + 1).trim() + "_" + sisProgramEventList.getCategoryName();
                // Every row gets the shortened event name, whether or not an average can be
                // computed.
                sisProgramEventList.setGroupedEventName(sisProgramEventList.getEventName().substring(sisProgramEventList.getEventName().lastIndexOf('.') + 1).trim());
                if (eventWiseMapForEffactiveMarks.get(key) != null && eventWiseMapForTotalCourseTwo.get(key) != null) {
                    sisProgramEventList.setProgramEventWiseAvg(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, (eventWiseMapForEffactiveMarks.get(key) / eventWiseMapForTotalCourseTwo.get(key)), RoundingModeEnum.HALF_UP)));
                }
                if (allSemesterScoreEffactiveMarks.get("SemesterScore") != null && allSemesterScoreEffactiveMarksCount.get("SemesterScore") != null) {
                    sisProgramEventList.setSemesterAvgTotal(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, (allSemesterScoreEffactiveMarks.get("SemesterScore") / allSemesterScoreEffactiveMarksCount.get("SemesterScore")), RoundingModeEnum.HALF_UP)));
                }
                // Stores the row's average, which may be null if it was not computed. Later rows
                // with the same key store the same value again.
                eventavg.put(key,sisProgramEventList.getProgramEventWiseAvg());
                String key2 = sisProgramEventList.getEventName().substring(sisProgramEventList.getEventName().lastIndexOf('.') + 1).trim() + "_" + sisProgramEventList.getProgramPrintName();
                if(eventWiseMapForEffactiveMarksDummy.get(key2) != null && eventWiseMapForTotalCourseTwoDummy.get(key2) != null) {
                    sisProgramEventList.setProgramEventWiseAvgDummy(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, (eventWiseMapForEffactiveMarksDummy.get(key2) / eventWiseMapForTotalCourseTwoDummy.get(key2)), RoundingModeEnum.HALF_UP)));
                }
                String eventAdmissionCourse = sisProgramEventList.getEventName().substring(sisProgramEventList.getEventName().lastIndexOf('.') + 1).trim() + "_" + sisProgramEventList.getAdmissionId()+ "_"+sisProgramEventList.getCourseId();
                String eventkey = sisProgramEventList.getEventName().substring(sisProgramEventList.getEventName().lastIndexOf('.') + 1).trim();
                // Distinct admission and course count per event across all categories. This count
                // is the divisor for the school average.
                if(onlyEventWiseCourseSum.get(eventAdmissionCourse) != null && !eventWiseMapForTotalCoursecount.containsKey(eventAdmissionCourse)){
                    eventWiseMapForTotalCoursecount.put(eventAdmissionCourse,1L);
                    if (eventWiseMapForTotalCoursefinalcount.get(eventkey) != null) {
                        eventWiseMapForTotalCoursefinalcount.put(eventkey, (eventWiseMapForTotalCoursefinalcount.get(eventkey) + onlyEventWiseCourseSum.get(eventAdmissionCourse)));
                    } else {
                        eventWiseMapForTotalCoursefinalcount.put(eventkey, onlyEventWiseCourseSum.get(eventAdmissionCourse));
                    }
                }
                String programKey = sisProgramEventList.getCategoryName();
                String programAdmissionCourse = sisProgramEventList.getCategoryName()+ "_"+sisProgramEventList.getAdmissionId()+ "_"+sisProgramEventList.getCourseId();
                // Distinct admission and course count per category. Each combination is added
                // once, guarded by programWiseMapForTotalCoursecount.
                if(catageryWiseAvgMap.get(programAdmissionCourse) != null && !programWiseMapForTotalCoursecount.containsKey(programAdmissionCourse)){
                    programWiseMapForTotalCoursecount.put(programAdmissionCourse,1L);
                    if (programWiseMapForTotalCoursefinalcount.get(programKey) != null) {
                        programWiseMapForTotalCoursefinalcount.put(programKey, (programWiseMapForTotalCoursefinalcount.get(programKey) + catageryWiseAvgMap.get(programAdmissionCourse)));
                    } else {
                        programWiseMapForTotalCoursefinalcount.put(programKey, catageryWiseAvgMap.get(programAdmissionCourse));
                    }
                }
            }
            // Semester score per category is the sum, not the mean, of that category's event
            // averages. Each event and category pair is added once. Example: Midterm 85.00 and
            // Final 90.00 in Math give 175.00.
            for (SISProgramWIseReportModel sisProgramEventList:SISProgramWIseReportModelLists){
                String eventProgram = sisProgramEventList.getEventName().substring(sisProgramEventList.getEventName().lastIndexOf('.') + 1).trim() + "_" + sisProgramEventList.getCategoryName();
                if(eventavg.get(eventProgram) != null && !eventavgD.containsKey(eventProgram)){
                    eventavgD.put(eventProgram,1L);
                    if(semseterScoreProgramwise.get(sisProgramEventList.getCategoryName())!= null){
                        semseterScoreProgramwise.put(sisProgramEventList.getCategoryName(), (eventavg.get(eventProgram)+semseterScoreProgramwise.get(sisProgramEventList.getCategoryName())));
                    }
                    else{
                        semseterScoreProgramwise.put(sisProgramEventList.getCategoryName(), eventavg.get(eventProgram));
                    }
                }
            }
            for (SISProgramWIseReportModel sisProgramEventList : SISProgramWIseReportModelLists) {
                String eventKey = sisProgramEventList.getEventName().substring(sisProgramEventList.getEventName().lastIndexOf('.') + 1).trim();
                sisProgramEventList.setSemesterScore(programWiseEffactiveMarks.get(sisProgramEventList.getCategoryName())/programWiseMapForTotalCoursefinalcount.get(sisProgramEventList.getCategoryName()));
                sisProgramEventList.setSemesterScore(semseterScoreProgramwise.get(sisProgramEventList.getCategoryName()));
                // School average per event is all marks for the event divided by its distinct
                // admission and course count, rounded to 2 decimals HALF_UP. Each event must have
                // at least one row with non-null marks; otherwise both lookups return null and
                // unboxing throws NullPointerException.
                sisProgramEventList.setSchoolAvg(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, (onlyEventWiseEffactiveMarks.get(eventKey) / eventWiseMapForTotalCoursefinalcount.get(eventKey)), RoundingModeEnum.HALF_UP)));
                // Adds each event's school average once, from the first row seen for that event.
                // Example: Midterm 80.50 and Final 70.25 give 150.75.
                if(!allSemesterScoreEffactiveMarksD.containsKey(eventKey)){
                    allSemesterScoreEffactiveMarksD.put(eventKey,1L);
                    if(allSemesterScoreEffactiveMarks.get("SemesterScore")!= null){
                        allSemesterScoreEffactiveMarks.put("SemesterScore", allSemesterScoreEffactiveMarks.get("SemesterScore")+sisProgramEventList.getSchoolAvg());
                    }
                    else{
                        allSemesterScoreEffactiveMarks.put("SemesterScore", sisProgramEventList.getSchoolAvg());
                    }
                }
            }
            // Runs only after the previous loop has finished, because the SemesterScore total is
            // complete only then. Every row gets the same total.
            for (SISProgramWIseReportModel sisProgramEventList : SISProgramWIseReportModelLists) {
                sisProgramEventList.setSemesterAvgTotal(allSemesterScoreEffactiveMarks.get("SemesterScore"));
            }
        }

        // The list passed here is null when no level name matched, and it may also be empty.
        return reportTemplateService.generateXcelXLSXReport(exportDocumentData, SISProgramWIseReportModelLists, null);
    }

/**
 * Every method runs in a read-only transaction. It joins the caller's transaction if one is open
 * and starts a new one otherwise.
 */

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> studentAverageReportStudentList(String studentName, Long programId, List<Long> batchIdList, Long periodId, Long academicTermId, EvaluationLevelEnum levelName, String levelValue, List<Long> academyLocationIdList, Long programGroupId) {
        return examinationResultDAO.studentAverageReportStudentList(studentName, programId, batchIdList, periodId, academicTermId, levelName, levelValue, academyLocationIdList, programGroupId);

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Set<String> whetherAbsentInPassingCriticalEvent(Long admissionId, Long periodId) {
        // Each row adds two keys, "id-secondId" and plain "id", so callers can test either a
        // single id or an exact pair. For example, id 7 and secondId 3 add "7-3" and "7". A null
        // secondId gives a key like "7-null".
        List<NameValueModel> nameValueModels = examinationResultDAO.whetherAbsentInPassingCriticalEvent(admissionId, periodId);
        Set<String> whetherAbsentInPassingCritical = new HashSet<>();
        // The set merges duplicate keys. Several rows with the same id still leave only one plain
        // "id" entry.
        nameValueModels.forEach(nameValueModel -> {
            whetherAbsentInPassingCritical.add(nameValueModel.getId() + "-" + nameValueModel.getSecondId());
            whetherAbsentInPassingCritical.add(nameValueModel.getId().toString());
        });
        return whetherAbsentInPassingCritical;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllEvalGroupByAdmissionId(Long admissionId, String evaluationGroupCode, Long academicTermId) {
        Set<NameValueModel> evaluationGroups = new HashSet<>();
        List<ExamTimeSlotGridModel> eventList = examinationResultDAO.findAllDetailedSequenceForApplicationDetailsByAdmissionId(admissionId, null, null, null);
        List<Long> eventIds = new ArrayList<>();
        List<Long> courseVariantIds = new ArrayList<>();
        List<Long> sectionIds = new ArrayList<>();
        List<Long> periodIds = new ArrayList<>();
        // The four lists stay index-aligned, so position i in each one comes from the same event
        // row. Repeated ids are not removed here.
        for (ExamTimeSlotGridModel model : eventList) {
            eventIds.add(model.getEventId());
            courseVariantIds.add(model.getCourseVariantId());
            sectionIds.add(model.getSectionId());
            periodIds.add(model.getPeriodId());

        }
        // The current date goes to the DAO. The result can therefore change from one call to the
        // next even with the same arguments.
        evaluationGroups.addAll(evaluationGroupSequenceDAO.findAllEvaluationGroupByIds(eventIds, courseVariantIds, sectionIds, new Date(), true, null, periodIds, evaluationGroupCode, academicTermId));
        // The order of the returned groups follows the HashSet, not the DAO query. Duplicates are
        // dropped only as far as NameValueModel equality allows.
        return new ArrayList<>(evaluationGroups);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findAllEvalSeqDetailIdByCVAndLevels(Long evaluationPlan, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, List<Long> courseVariantIds, List<Long> sectionIds) {
        return examinationResultDAO.findAllEvalSeqDetailIdByCVAndLevels(evaluationPlan, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, courseVariantIds, sectionIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findAllATKTMappedStudentEventByCVAndPlan(Long evaluationPlanId, Long courseVariantIdss) {
        return examinationResultDAO.findAllATKTMappedStudentEventByCVAndPlan(evaluationPlanId, courseVariantIdss);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> markRemarkEntryStudentList(String studentName, Long academicTermId, Long academyLocationId, Long facultyId) {
        List<NameValueModel> studentList = examinationResultDAO.markRemarkEntryStudentList(studentName, academicTermId, academyLocationId, facultyId);
        // This changes the DAO's own returned objects in place. A value "B" with code "S01"
        // becomes "S01 / B".
        studentList.stream().forEach(returnList -> {
            returnList.setValue(returnList.getCode() + " / " + returnList.getValue());
        });
        return studentList;

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllCoursesByStudent(List<Long> academyLocationId, String courseName, Long academicTermId, Long studentId, Boolean whetherChildCourse, Long facultyId) {
        List<NameValueModel> list = examinationResultDAO.findAllCoursesByStudent(academyLocationId, courseName, academicTermId, studentId, whetherChildCourse, facultyId);


        List<NameValueModel> returnList = new ArrayList<>();
        Set<Long> accessCourseIds = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationId);
        // keep a course if it or its second id is accessible from the given academy locations
        for (NameValueModel ePlanCourses : list) {
            // && binds tighter than ||. The null check therefore guards only the second-id lookup,
            // and a match on the first id alone is enough to keep the course.
            if (accessCourseIds.contains(ePlanCourses.getId()) || ePlanCourses.getSecondId() != null && accessCourseIds.contains(ePlanCourses.getSecondId())) {
                // Kept courses stay in the DAO's order.
                returnList.add(ePlanCourses);
            }
        }
        return returnList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllProgramByStudent(List<Long> academyLocationId, String courseName, Long academicTermId, Long studentId) {
        List<NameValueModel> list = examinationResultDAO.findAllProgramByStudent(academyLocationId, courseName, academicTermId, studentId);


        return list;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllPlanByStudent(List<Long> academyLocationId, String planName, Long academicTermId, Long studentId, String planType, List<Long> courseId) {
        List<NameValueModel> list = examinationResultDAO.findAllPlanByStudent(academyLocationId, planName, academicTermId, studentId, planType, courseId);


        return list;
    }

/**
 * Read-only assembly of student result reports from result, remark and status queries. It writes
 * nothing back.
 */

	/**
	 * Builds the student mark-remark report grid: loads result rows for each evaluation level, attaches
	 * remarks and statuses, groups rows by type, sub-type, method and event, and assembles the course-level tree.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentResultReportCourseLevelModel> findGridDataStudentMarkRemark(Long academyLocationId, Long programId, Long batchId, Long periodId, Long admissionId, Long studentId, String type,
	                                                                               List<Long> courseIds, Long evaluationPlanId, Long evaluationLevelId, Long evaluationLevelOneId, Long evaluationLevelTwoId,
	                                                                               Long sequenceId, Long eventId, Long sectionId, Long academicTermId, String evaluationLevel, Long facultyId, Long portalId) {

		List<StudentResultReportCourseLevelModel> courseBasicDetailsList = new ArrayList<StudentResultReportCourseLevelModel>(0);

		List<StudentResultReportCourseLevelModel> typeLevelBasicDetails = new ArrayList<StudentResultReportCourseLevelModel>(0);
		Map<String, StudentResultReportCourseLevelModel> studentMap = new HashMap<String, StudentResultReportCourseLevelModel>(0);
		Map<String, List<StudentResultReportCourseLevelModel>> typeLevelMap = new HashMap<String, List<StudentResultReportCourseLevelModel>>(0);
		Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap = new HashMap<String, List<StudentResultReportCourseLevelModel>>(0);
		Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap = new HashMap<String, List<StudentResultReportCourseLevelModel>>(0);
		Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap = new HashMap<String, List<StudentResultReportCourseLevelModel>>(0);
		List<StudentResultReportCourseLevelModel> courseBasicDetails = new ArrayList<StudentResultReportCourseLevelModel>(0);

		// A null or empty course list widens the report to every course accessible at the current
		// academy location.
		if (courseIds == null || courseIds.size() < 1) {
			final Set<Long> accessibleCourseIds = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
			courseIds = new ArrayList<>(accessibleCourseIds);
		}

		// This is false only when no course ids could be resolved. In that case the method returns
		// an empty list and queries nothing.
		if (courseIds != null && !courseIds.isEmpty()) {

			// Each flag goes into its own parameter position, with the other level positions null,
			// so every call below returns rows for exactly one level of the tree under the same
			// filters.
			boolean isLeaf = true;
			boolean isPlanLevelOne = true;
			boolean isPlanLevelTwo = true;
			boolean isSequenceLevel = true;
			boolean isEventLevel = true;

			// Get student data at course level.
			courseBasicDetails = examinationResultDAO.findAllStudentResultData(academyLocationId, programId, batchId, periodId, admissionId, studentId, type, courseIds, evaluationPlanId,
					evaluationLevelId, eventId, sectionId, isLeaf, null, null, null, null, academicTermId, evaluationLevel, facultyId, null);

			// Get student data at plan level one (type).
			final List<StudentResultReportCourseLevelModel> planLevelOneDetails = examinationResultDAO.findAllStudentResultData(academyLocationId, programId, batchId, periodId, admissionId,
					studentId, type, courseIds, evaluationPlanId, evaluationLevelId, eventId, sectionId, null, isPlanLevelOne, null, null, null, academicTermId, evaluationLevel, facultyId, null);

			// Get student data at plan level two (sub-type).
			final List<StudentResultReportCourseLevelModel> planLevelTwoDetails = examinationResultDAO.findAllStudentResultData(academyLocationId, programId, batchId, periodId, admissionId,
					studentId, type, courseIds, evaluationPlanId, evaluationLevelId, eventId, sectionId, null, null, isPlanLevelTwo, null, null, academicTermId, evaluationLevel, facultyId, null);

			// Get student data at sequence (method) level.
			final List<StudentResultReportCourseLevelModel> evalPlanSequence = examinationResultDAO.findAllStudentResultData(academyLocationId, programId, batchId, periodId, admissionId, studentId,
					type, courseIds, evaluationPlanId, evaluationLevelId, eventId, sectionId, null, null, null, isSequenceLevel, null, academicTermId, evaluationLevel, facultyId, null);

			// Get student data at event level.
			final List<StudentResultReportCourseLevelModel> evalEventDetails = examinationResultDAO.findAllStudentResultData(academyLocationId, programId, batchId, periodId, admissionId, studentId,
					type, courseIds, evaluationPlanId, evaluationLevelId, eventId, sectionId, null, null, null, null, isEventLevel, academicTermId, evaluationLevel, facultyId, portalId);

			// The selected level id is copied into the matching narrower id. From here on, the
			// status and remark queries filter on it, while the five result queries above have
			// already used evaluationLevelId directly. Any other value of evaluationLevel leaves
			// all three ids as passed in.
			if ("Assessment Type".equals(evaluationLevel)) {
				evaluationLevelOneId = evaluationLevelId;
			} else if ("Assessment Sub Type".equals(evaluationLevel)) {
				evaluationLevelTwoId = evaluationLevelId;
			} else if ("Assessment Method".equals(evaluationLevel)) {
				sequenceId = evaluationLevelId;
			}

			final List<NameValueModel> typeLevelStatusList = courseVariantTypeMappingDAO.findTypeLevelRemark(academyLocationId, admissionId, courseIds, EvaluationTypeEnum.ACADEMICS.getCodeName(),
					sectionId, evaluationPlanId, evaluationLevelOneId, academicTermId);

			final List<NameValueModel> subTypeLevelStatusList = courseVariantSubTypeMappingDAO.findSubTypeLevelRemark(academyLocationId, admissionId, courseIds, EvaluationTypeEnum.ACADEMICS.getCodeName(),
					sectionId, evaluationPlanId, evaluationLevelTwoId, academicTermId);

			final List<NameValueModel> methodLevelStatusList = courseVariantMethodMappingDAO.findMethodLevelRemark(academyLocationId, admissionId, courseIds, EvaluationTypeEnum.ACADEMICS.getCodeName(),
					sectionId, evaluationPlanId, sequenceId, academicTermId);

			Map<String, NameValueModel> typeLevelStatusMap = new HashMap<String, NameValueModel>(0);
			Map<String, NameValueModel> subTypeLevelStatusMap = new HashMap<String, NameValueModel>(0);
			Map<String, NameValueModel> methodLevelStatusMap = new HashMap<String, NameValueModel>(0);

			for (NameValueModel typeLevelStatus : typeLevelStatusList) {
				// Lookups below build this key as plan id, level id, course variant id, so
				// secondId, id and longValue must hold those values in that order. For example,
				// plan 3, type 5 and course variant 7 give "3-5-7". A later row with the same key
				// overwrites an earlier one.
				typeLevelStatusMap.put(typeLevelStatus.getSecondId() + "-" + typeLevelStatus.getId() + "-" + typeLevelStatus.getLongValue(), typeLevelStatus);
			}
			for (NameValueModel subTypeLevelStatus : subTypeLevelStatusList) {
				subTypeLevelStatusMap.put(subTypeLevelStatus.getSecondId() + "-" + subTypeLevelStatus.getId() + "-" + subTypeLevelStatus.getLongValue(), subTypeLevelStatus);
			}
			for (NameValueModel methodLevelStatus : methodLevelStatusList) {
				methodLevelStatusMap.put(methodLevelStatus.getSecondId() + "-" + methodLevelStatus.getId() + "-" + methodLevelStatus.getLongValue(), methodLevelStatus);
			}

			// Remarks are filtered with the narrowed level ids set above, so only remarks for the
			// chosen type, sub-type or method are loaded.
			final List<StudentMarkRemarkModel> subjectLevelRemarkList = evaluationStudentRemarkDAO.findAllSubjectLevelRemark(academyLocationId, studentId, programId, batchId, periodId, courseIds, null,
					EvaluationTypeEnum.ACADEMICS.getCodeName(), sectionId, evaluationPlanId, evaluationLevelOneId, evaluationLevelTwoId, sequenceId);

			Map<String, StudentMarkRemarkModel> subjectLevelRamrkMap = new HashMap<String, StudentMarkRemarkModel>(0);

			// Each remark is indexed under only the first non-null of level one, level two and
			// sequence id, checked in that order. A remark that carries both a level-one and a
			// level-two id is reachable only through the type key. A remark with none of the three
			// is dropped. The level code name is joined to the admission id with no separator.
			for (StudentMarkRemarkModel subjectLevelRemark : subjectLevelRemarkList) {

				if (subjectLevelRemark.getEvalPlanLevelOneId() != null) {
					// For example, admission 12, course variant 7, plan 3 and level one 5 give the
					// type code name followed by "12-7-3-5". A null course variant is written as
					// "null", so the key always has four dash-separated parts after the code name.
					String key = EvaluationLevelEnum.EVALUATION_TYPE.getCodeName() + subjectLevelRemark.getAdmissionId() + "-" + subjectLevelRemark.getCourseVariantId() + "-"
							+ subjectLevelRemark.getEvaluationPlanId() + "-" + subjectLevelRemark.getEvalPlanLevelOneId();
					subjectLevelRamrkMap.put(key, subjectLevelRemark);
				} else if (subjectLevelRemark.getEvalPlanLevelTwoId() != null) {
					String key = EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeName() + subjectLevelRemark.getAdmissionId() + "-" + subjectLevelRemark.getCourseVariantId() + "-"
							+ subjectLevelRemark.getEvaluationPlanId() + "-" + subjectLevelRemark.getEvalPlanLevelTwoId();
					subjectLevelRamrkMap.put(key, subjectLevelRemark);
				} else if (subjectLevelRemark.getEvalSequenceId() != null) {
					String key = EvaluationLevelEnum.EVALUATION_METHOD.getCodeName() + subjectLevelRemark.getAdmissionId() + "-" + subjectLevelRemark.getCourseVariantId() + "-"
							+ subjectLevelRemark.getEvaluationPlanId() + "-" + subjectLevelRemark.getEvalSequenceId();
					subjectLevelRamrkMap.put(key, subjectLevelRemark);
				}
			}

			for (StudentResultReportCourseLevelModel studentResultReportModel : courseBasicDetails) {
				studentMap.put(studentResultReportModel.getAdmissionId() + "-" + studentResultReportModel.getPeriodId(), studentResultReportModel);
			}

			for (StudentResultReportCourseLevelModel studentResultReportTypeLevelModel : planLevelOneDetails) {
				// This must match the remark key exactly. Rows without a course variant build a
				// three-part key, which can never equal a four-part remark key, so such rows get
				// no subject-level remark.
				String key = EvaluationLevelEnum.EVALUATION_TYPE.getCodeName() + studentResultReportTypeLevelModel.getAdmissionId() + "-"
						+ ((studentResultReportTypeLevelModel.getCourseVariantId() != null)
						? (studentResultReportTypeLevelModel.getCourseVariantId() + "-" + studentResultReportTypeLevelModel.getEvaluationPlanId() + "-" + studentResultReportTypeLevelModel.getEvaluationPlanLevelOneId())
						: (studentResultReportTypeLevelModel.getEvaluationPlanId() + "-" + studentResultReportTypeLevelModel.getEvaluationPlanLevelOneId()));
				if (subjectLevelRamrkMap.containsKey(key)) {
					studentResultReportTypeLevelModel.setTypeStatus(subjectLevelRamrkMap.get(key).getTypeStatus());
					studentResultReportTypeLevelModel.setTypeRemark(subjectLevelRamrkMap.get(key).getRemark());
					studentResultReportTypeLevelModel.setRemarkId(subjectLevelRamrkMap.get(key).getRemarkId());
				}

				// This runs after the remark step, so when both sources match, the status from the
				// type-level mapping replaces the one copied from the remark.
				if (typeLevelStatusMap.containsKey(studentResultReportTypeLevelModel.getEvaluationPlanId() + "-" + studentResultReportTypeLevelModel.getEvaluationPlanLevelOneId() + "-"
						+ studentResultReportTypeLevelModel.getCourseVariantId())) {
					studentResultReportTypeLevelModel.setTypeStatus(typeLevelStatusMap
							.get(studentResultReportTypeLevelModel.getEvaluationPlanId() + "-" + studentResultReportTypeLevelModel.getEvaluationPlanLevelOneId() + "-"
									+ studentResultReportTypeLevelModel.getCourseVariantId())
							.getValue());
				}

				// Type rows are grouped under their parent course row: admission, period, course
				// variant and plan. For example, "12-4-7-3", or "12-4-3" when the course variant
				// is null. Rows with the same key keep their query order within the list.
				key = studentResultReportTypeLevelModel.getAdmissionId() + "-" + studentResultReportTypeLevelModel.getPeriodId() + "-" + ((studentResultReportTypeLevelModel.getCourseVariantId() != null)
						? (studentResultReportTypeLevelModel.getCourseVariantId() + "-" + studentResultReportTypeLevelModel.getEvaluationPlanId())
						: studentResultReportTypeLevelModel.getEvaluationPlanId());
				if (typeLevelMap.containsKey(key)) {
					typeLevelMap
							.get(studentResultReportTypeLevelModel.getAdmissionId() + "-" + studentResultReportTypeLevelModel.getPeriodId() + "-"
									+ ((studentResultReportTypeLevelModel.getCourseVariantId() != null)
									? (studentResultReportTypeLevelModel.getCourseVariantId() + "-" + studentResultReportTypeLevelModel.getEvaluationPlanId())
									: studentResultReportTypeLevelModel.getEvaluationPlanId()))
							.add(studentResultReportTypeLevelModel);
				} else {
					List<StudentResultReportCourseLevelModel> studentResultReportTypeLevelModelList = new ArrayList<>();
					studentResultReportTypeLevelModelList.add(studentResultReportTypeLevelModel);
					typeLevelMap.put(studentResultReportTypeLevelModel.getAdmissionId() + "-" + studentResultReportTypeLevelModel.getPeriodId() + "-"
							+ ((studentResultReportTypeLevelModel.getCourseVariantId() != null)
							? (studentResultReportTypeLevelModel.getCourseVariantId() + "-" + studentResultReportTypeLevelModel.getEvaluationPlanId())
							: studentResultReportTypeLevelModel.getEvaluationPlanId()), studentResultReportTypeLevelModelList);
				}
			}

			for (StudentResultReportCourseLevelModel studentResultReportSubTypeLevelModel : planLevelTwoDetails) {
				String key = EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeName() + studentResultReportSubTypeLevelModel.getAdmissionId() + "-"
						+ ((studentResultReportSubTypeLevelModel.getCourseVariantId() != null) ? (studentResultReportSubTypeLevelModel.getCourseVariantId() + "-" + studentResultReportSubTypeLevelModel
						.getEvaluationPlanId() + "-" + studentResultReportSubTypeLevelModel.getEvaluationPlanLevelTwoId()) : (studentResultReportSubTypeLevelModel.getEvaluationPlanId() + "-"
						+ studentResultReportSubTypeLevelModel.getEvaluationPlanLevelTwoId()));
				if (subjectLevelRamrkMap.containsKey(key)) {
					studentResultReportSubTypeLevelModel.setSubTypeStatus(subjectLevelRamrkMap.get(key).getSubTypeStatus());
					studentResultReportSubTypeLevelModel.setSubTypeRemark(subjectLevelRamrkMap.get(key).getRemark());
					studentResultReportSubTypeLevelModel.setRemarkId(subjectLevelRamrkMap.get(key).getRemarkId());
				}

				// This runs after the remark step, so when both sources match, the sub-type
				// mapping status replaces the remark's sub-type status.
				if (subTypeLevelStatusMap.containsKey(studentResultReportSubTypeLevelModel.getEvaluationPlanId() + "-" + studentResultReportSubTypeLevelModel.getEvaluationPlanLevelTwoId() + "-"
						+ studentResultReportSubTypeLevelModel.getCourseVariantId())) {
					studentResultReportSubTypeLevelModel.setSubTypeStatus(subTypeLevelStatusMap
							.get(studentResultReportSubTypeLevelModel.getEvaluationPlanId() + "-" + studentResultReportSubTypeLevelModel.getEvaluationPlanLevelTwoId() + "-"
									+ studentResultReportSubTypeLevelModel.getCourseVariantId())
							.getValue());
				}

				// Sub-type rows are grouped under their parent type, the level-one id, not under
				// their own level-two id.
				key = studentResultReportSubTypeLevelModel.getAdmissionId() + "-" + studentResultReportSubTypeLevelModel.getPeriodId() + "-" + ((studentResultReportSubTypeLevelModel.getCourseVariantId() != null)
						? (studentResultReportSubTypeLevelModel.getCourseVariantId() + "-" + studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId())
						: studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId());
				if (subTypeLevelMap.containsKey(key)) {
					subTypeLevelMap
							.get(studentResultReportSubTypeLevelModel.getAdmissionId() + "-" + studentResultReportSubTypeLevelModel.getPeriodId() + "-"
									+ ((studentResultReportSubTypeLevelModel.getCourseVariantId() != null)
									? (studentResultReportSubTypeLevelModel.getCourseVariantId() + "-" + studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId())
									: studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId()))
							.add(studentResultReportSubTypeLevelModel);
				} else {
					List<StudentResultReportCourseLevelModel> studentResultReportTypeLevelModelList = new ArrayList<>();
					studentResultReportTypeLevelModelList.add(studentResultReportSubTypeLevelModel);
					subTypeLevelMap.put(studentResultReportSubTypeLevelModel.getAdmissionId() + "-" + studentResultReportSubTypeLevelModel.getPeriodId() + "-"
							+ ((studentResultReportSubTypeLevelModel.getCourseVariantId() != null)
							? (studentResultReportSubTypeLevelModel.getCourseVariantId() + "-" + studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId())
							: studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId()), studentResultReportTypeLevelModelList);
				}
			}

			for (StudentResultReportCourseLevelModel studentResultReportMethodLevelModel : evalPlanSequence) {
				String key = EvaluationLevelEnum.EVALUATION_METHOD.getCodeName() + studentResultReportMethodLevelModel.getAdmissionId() + "-"
						+ ((studentResultReportMethodLevelModel.getCourseVariantId() != null) ? (studentResultReportMethodLevelModel.getCourseVariantId() + "-" + studentResultReportMethodLevelModel
						.getEvaluationPlanId() + "-" + studentResultReportMethodLevelModel.getEvaluationSequenceId()) : (studentResultReportMethodLevelModel.getEvaluationPlanId() + "-"
						+ studentResultReportMethodLevelModel.getEvaluationSequenceId()));
				if (subjectLevelRamrkMap.containsKey(key)) {
					studentResultReportMethodLevelModel.setMethodStatus(subjectLevelRamrkMap.get(key).getMethodStatus());
					studentResultReportMethodLevelModel.setMethodRemark(subjectLevelRamrkMap.get(key).getRemark());
					studentResultReportMethodLevelModel.setRemarkId(subjectLevelRamrkMap.get(key).getRemarkId());
				}

				// This runs after the remark step, so when both sources match, the method mapping
				// status replaces the remark's method status.
				if (methodLevelStatusMap.containsKey(studentResultReportMethodLevelModel.getEvaluationPlanId() + "-" + studentResultReportMethodLevelModel.getEvaluationSequenceId() + "-"
						+ studentResultReportMethodLevelModel.getCourseVariantId())) {
					studentResultReportMethodLevelModel.setMethodStatus(methodLevelStatusMap
							.get(studentResultReportMethodLevelModel.getEvaluationPlanId() + "-" + studentResultReportMethodLevelModel.getEvaluationSequenceId() + "-"
									+ studentResultReportMethodLevelModel.getCourseVariantId())
							.getValue());
				}

				// Method rows are grouped under their parent sub-type, the level-two id.
				key = studentResultReportMethodLevelModel.getAdmissionId() + "-" + studentResultReportMethodLevelModel.getPeriodId() + "-" + ((studentResultReportMethodLevelModel.getCourseVariantId() != null)
						? (studentResultReportMethodLevelModel.getCourseVariantId() + "-" + studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId())
						: studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId());
				if (methodLevelMap.containsKey(key)) {
					methodLevelMap
							.get(studentResultReportMethodLevelModel.getAdmissionId() + "-" + studentResultReportMethodLevelModel.getPeriodId() + "-"
									+ ((studentResultReportMethodLevelModel.getCourseVariantId() != null)
									? (studentResultReportMethodLevelModel.getCourseVariantId() + "-" + studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId())
									: studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId()))
							.add(studentResultReportMethodLevelModel);
				} else {
					List<StudentResultReportCourseLevelModel> studentResultReportTypeLevelModelList = new ArrayList<>();
					studentResultReportTypeLevelModelList.add(studentResultReportMethodLevelModel);
					methodLevelMap.put(studentResultReportMethodLevelModel.getAdmissionId() + "-" + studentResultReportMethodLevelModel.getPeriodId() + "-"
							+ ((studentResultReportMethodLevelModel.getCourseVariantId() != null)
							? (studentResultReportMethodLevelModel.getCourseVariantId() + "-" + studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId())
							: studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId()), studentResultReportTypeLevelModelList);
				}
			}

			for (StudentResultReportCourseLevelModel studentResultReportEventLevelModel : evalEventDetails) {
				// This lookup runs once for each event row, keyed by that row's course and event.
				Boolean isQuestionPaperPublish = questionPaperStudentDetailsDAO.findAllStudentQPPublishData(studentResultReportEventLevelModel.getCourseId(), studentResultReportEventLevelModel.getEventId());
				studentResultReportEventLevelModel.setWhetherQPPublish(isQuestionPaperPublish);
				// Event rows are grouped under their parent method, the sequence id. This
				// completes the chain course, type, sub-type, method, event that the child builder
				// reads.
				String key = studentResultReportEventLevelModel.getAdmissionId() + "-" + studentResultReportEventLevelModel.getPeriodId() + "-" + ((studentResultReportEventLevelModel.getCourseVariantId() != null)
						? (studentResultReportEventLevelModel.getCourseVariantId() + "-" + studentResultReportEventLevelModel.getEvaluationSequenceId())
						: studentResultReportEventLevelModel.getEvaluationSequenceId());
				if (eventLevelMap.containsKey(key)) {
					eventLevelMap.get(studentResultReportEventLevelModel.getAdmissionId() + "-" + studentResultReportEventLevelModel.getPeriodId() + "-"
							+ ((studentResultReportEventLevelModel.getCourseVariantId() != null)
							? (studentResultReportEventLevelModel.getCourseVariantId() + "-" + studentResultReportEventLevelModel.getEvaluationSequenceId())
							: studentResultReportEventLevelModel.getEvaluationSequenceId())).add(studentResultReportEventLevelModel);
				} else {
					List<StudentResultReportCourseLevelModel> studentResultReportTypeLevelModelList = new ArrayList<>();
					studentResultReportTypeLevelModelList.add(studentResultReportEventLevelModel);
					eventLevelMap.put(studentResultReportEventLevelModel.getAdmissionId() + "-" + studentResultReportEventLevelModel.getPeriodId() + "-"
							+ ((studentResultReportEventLevelModel.getCourseVariantId() != null)
							? (studentResultReportEventLevelModel.getCourseVariantId() + "-" + studentResultReportEventLevelModel.getEvaluationSequenceId())
							: studentResultReportEventLevelModel.getEvaluationSequenceId()), studentResultReportTypeLevelModelList);
				}
			}

			List<Long> courseIdList = new ArrayList<>(0);
			List<Long> periodIds = new ArrayList<>(0);
			List<Long> planIds = new ArrayList<>(0);

			for (StudentResultReportCourseLevelModel studentResultReportCourseLevelModel : courseBasicDetails) {
				if (studentResultReportCourseLevelModel.getCourseId() != null) {
					courseIdList.add(studentResultReportCourseLevelModel.getCourseId());
				}
				if (studentResultReportCourseLevelModel.getPeriodId() != null) {
					periodIds.add(studentResultReportCourseLevelModel.getPeriodId());
				}
				if (studentResultReportCourseLevelModel.getEvaluationPlanId() != null) {
					planIds.add(studentResultReportCourseLevelModel.getEvaluationPlanId());
				}
			}
			for (StudentResultReportCourseLevelModel courseLevelModel : courseBasicDetails) {
				// Course rows are never leaves: each one gets the type-level children built below,
				// even when that list is empty.
				courseLevelModel.setLeaf(false);
				courseLevelModel.setIsCourseLevelNode(true);

				// Course-variant rows are labelled "code / name". Rows without a course variant
				// are labelled by their evaluation plan number.
				if (courseLevelModel.getCourseVariantId() != null) {
					courseLevelModel.setTreeNode(courseLevelModel.getCourseCode() + " / " + courseLevelModel.getCourseName());
				} else {
					courseLevelModel.setTreeNode(courseLevelModel.getEvaluationPlanNumber());
				}

				if (courseLevelModel != null && courseLevelModel.getEffectiveMarks() != null) {
					courseLevelModel.setCourseAverage(courseLevelModel.getEffectiveMarks());
				}
				// Status is compared ignoring case. FAIL zeroes both credits. PASS keeps the US
				// credits and sets ECTS to the offered ECTS. Any other or missing status clears
				// both credits to null.
				if (courseLevelModel != null && courseLevelModel.getStatus() != null && courseLevelModel.getStatus().equalsIgnoreCase("FAIL")) {
					courseLevelModel.setObtainedUsCredits(0.00f);
					courseLevelModel.setObtainedEctsCredits(0.00f);
				} else if (courseLevelModel != null && courseLevelModel.getStatus() != null && courseLevelModel.getStatus().equalsIgnoreCase("PASS")) {
					courseLevelModel.setObtainedUsCredits(courseLevelModel.getObtainedUsCredits());
					courseLevelModel.setObtainedEctsCredits(courseLevelModel.getOfferedEctsCredits());
				} else {
					courseLevelModel.setObtainedUsCredits(null);
					courseLevelModel.setObtainedEctsCredits(null);
				}
				// For a special grade, the grade moves into the special-grade field and the
				// regular grade is cleared, so it is shown in only one place.
				if (Boolean.TRUE.equals(courseLevelModel.getWhetherSpecialGrade())) {
					courseLevelModel.setSpecialGrade(courseLevelModel.getGrade());
					courseLevelModel.setGrade(null);
				}
				// The same typeLevelBasicDetails list is passed for every course row.
				final List<StudentResultReportCourseLevelModel> courseLevelDataChildren = getStudentResultTypeLevelData(courseLevelModel, typeLevelBasicDetails, typeLevelMap, subTypeLevelMap,
						methodLevelMap, eventLevelMap);

				courseLevelModel.setChildren(courseLevelDataChildren);
				courseBasicDetailsList.add(courseLevelModel);

			}
			return courseBasicDetailsList;
		}
		// The returned list is immutable, so callers cannot add to it.
		return Collections.emptyList();
	}

/**
 * Service for examination results. It builds the nested result tree used in reports, clears
 * special grades and recalculates the affected marks, and renders the course-wise marks PDF.
 */

    /**
     * Builds the type level of a student's result tree: type, then sub type, then method, then
     * event leaves. Each level is looked up by the parent node's id for that level. Nodes taken
     * from the maps are changed in place and returned in a new list.
     */
    private List<StudentResultReportCourseLevelModel> getStudentResultTypeLevelData(StudentResultReportCourseLevelModel studentResultReportTypeLevelModel,
                                                                                    List<StudentResultReportCourseLevelModel> courseBasicDetailsList, Map<String, List<StudentResultReportCourseLevelModel>> typeLevelMap,
                                                                                    Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap, Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap,
                                                                                    Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap) {
        courseBasicDetailsList = new ArrayList<>(0);
        List<StudentResultReportCourseLevelModel> subTypeLevelBasicDetails = new ArrayList<>(0);
        // Keys have the form admissionId-periodId-[courseVariantId-]evaluationPlanId, and the
        // variant part is left out when it is null. Admission 12, period 3, variant 7 and plan 40
        // give "12-3-7-40"; without a variant the key is "12-3-40". typeLevelMap must be keyed the
        // same way.
        if (typeLevelMap.containsKey(studentResultReportTypeLevelModel.getAdmissionId() + "-" +
                studentResultReportTypeLevelModel.getPeriodId() + "-" + (studentResultReportTypeLevelModel.getCourseVariantId() != null ?
                studentResultReportTypeLevelModel.getCourseVariantId() + "-" +
                        studentResultReportTypeLevelModel.getEvaluationPlanId() : studentResultReportTypeLevelModel.getEvaluationPlanId()))) {
            List<StudentResultReportCourseLevelModel> typeLevelList = typeLevelMap.get(studentResultReportTypeLevelModel.getAdmissionId() +
                    "-" + studentResultReportTypeLevelModel.getPeriodId() + "-" + (studentResultReportTypeLevelModel.getCourseVariantId() != null ?
                    studentResultReportTypeLevelModel.getCourseVariantId() + "-" +
                            studentResultReportTypeLevelModel.getEvaluationPlanId() : studentResultReportTypeLevelModel.getEvaluationPlanId()));
            if (typeLevelList != null && !typeLevelList.isEmpty()) {
                for (StudentResultReportCourseLevelModel typeLevelValues : typeLevelList) {
                    typeLevelValues.setIsCourseLevelNode(false);
                    typeLevelValues.setLeaf(false);
                    typeLevelValues.setTreeNode(typeLevelValues.getTreeNode());
                    typeLevelValues.setChildren(getStudentResultSubTypeLevelData(typeLevelValues, subTypeLevelBasicDetails,
                            subTypeLevelMap, methodLevelMap, eventLevelMap));
                    courseBasicDetailsList.add(typeLevelValues);
                }
            }
        }
        return courseBasicDetailsList;
    }

    private List<StudentResultReportCourseLevelModel> getStudentResultSubTypeLevelData(StudentResultReportCourseLevelModel studentResultReportTypeLevelModel,
                                                                                       List<StudentResultReportCourseLevelModel> courseBasicDetailsList, Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap,
                                                                                       Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap, Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap) {
        List<StudentResultReportCourseLevelModel> methodLevelBasicDetails = new ArrayList<>(0);
        courseBasicDetailsList = new ArrayList<>(0);
        // This uses the same key form as the type level, with evaluationPlanLevelOneId as the last
        // part.
        List<StudentResultReportCourseLevelModel> subTypeLevelList = subTypeLevelMap.get(studentResultReportTypeLevelModel.getAdmissionId()
                + "-" + studentResultReportTypeLevelModel.getPeriodId() + "-"
                + (studentResultReportTypeLevelModel.getCourseVariantId() != null ?
                studentResultReportTypeLevelModel.getCourseVariantId() + "-" +
                        studentResultReportTypeLevelModel.getEvaluationPlanLevelOneId() :
                studentResultReportTypeLevelModel.getEvaluationPlanLevelOneId()));
        if (subTypeLevelList != null && !subTypeLevelList.isEmpty()) {
            for (StudentResultReportCourseLevelModel subTypeLevelValues : subTypeLevelList) {
                subTypeLevelValues.setIsCourseLevelNode(false);
                subTypeLevelValues.setLeaf(false);
                subTypeLevelValues.setTreeNode(subTypeLevelValues.getTreeNode());
                subTypeLevelValues.setChildren(getStudentResultMethodLevelData(subTypeLevelValues, methodLevelBasicDetails, methodLevelMap, eventLevelMap));
                courseBasicDetailsList.add(subTypeLevelValues);
            }
        }
        return courseBasicDetailsList;
    }

    private List<StudentResultReportCourseLevelModel> getStudentResultMethodLevelData(StudentResultReportCourseLevelModel studentResultReportSubTypeLevelModel,
                                                                                      List<StudentResultReportCourseLevelModel> courseBasicDetailsList, Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap,
                                                                                      Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap) {
        List<StudentResultReportCourseLevelModel> eventLevelBasicDetails = new ArrayList<>(0);
        courseBasicDetailsList = new ArrayList<>(0);
        // This uses the same key form, ending with evaluationPlanLevelTwoId.
        List<StudentResultReportCourseLevelModel> methodLevelList = methodLevelMap.get(studentResultReportSubTypeLevelModel.getAdmissionId()
                + "-" + studentResultReportSubTypeLevelModel.getPeriodId() + "-" + (studentResultReportSubTypeLevelModel.getCourseVariantId() != null ?
                studentResultReportSubTypeLevelModel.getCourseVariantId() + "-" +
                        studentResultReportSubTypeLevelModel.getEvaluationPlanLevelTwoId() :
                studentResultReportSubTypeLevelModel.getEvaluationPlanLevelTwoId()));
        if (methodLevelList != null && !methodLevelList.isEmpty()) {
            for (StudentResultReportCourseLevelModel metholLevelValues : methodLevelList) {
                metholLevelValues.setIsCourseLevelNode(false);
                metholLevelValues.setLeaf(false);
                metholLevelValues.setTreeNode(metholLevelValues.getTreeNode());
                metholLevelValues.setChildren(getStudentResultEventLevelData(metholLevelValues, eventLevelBasicDetails, eventLevelMap));
                courseBasicDetailsList.add(metholLevelValues);
            }
        }
        return courseBasicDetailsList;
    }

    private List<StudentResultReportCourseLevelModel> getStudentResultEventLevelData(StudentResultReportCourseLevelModel studentResultReportMethodLevelModel,
                                                                                     List<StudentResultReportCourseLevelModel> eventLevelBasicDetails, Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap) {
        eventLevelBasicDetails = new ArrayList<>(0);
        // This uses the same key form, ending with evaluationSequenceId.
        List<StudentResultReportCourseLevelModel> eventLevelList = eventLevelMap.get(studentResultReportMethodLevelModel.getAdmissionId()
                + "-" + studentResultReportMethodLevelModel.getPeriodId() + "-" + (studentResultReportMethodLevelModel.getCourseVariantId() != null ?
                studentResultReportMethodLevelModel.getCourseVariantId() + "-" +
                        studentResultReportMethodLevelModel.getEvaluationSequenceId() :
                studentResultReportMethodLevelModel.getEvaluationSequenceId()));
        if (eventLevelList != null && !eventLevelList.isEmpty()) {
            for (StudentResultReportCourseLevelModel eventLevelValues : eventLevelList) {
                eventLevelValues.setIsCourseLevelNode(false);
                eventLevelValues.setLeaf(true);

                // This makes one service call per event row.
                Boolean whetherQPApplicable = questionPaperStudentDetailsService.findAllQPMarkEntryDetails(eventLevelValues.getCourseVariantId(), eventLevelValues.getEventId());

                eventLevelValues.setWhetherQPApplicable(whetherQPApplicable);
                // A dynamic event takes its name, weightage and maximum from the dynamic fields.
                // Max marks, when set, take precedence over max grade.
                if (eventLevelValues.getDynamicEvent() != null) {
                    eventLevelValues.setTreeNode(eventLevelValues.getDynamicEvent());
                    eventLevelValues.setWeightage(eventLevelValues.getDynamicWeightage());
                    if (eventLevelValues.getDynamicMaxMarks() != null)
                        eventLevelValues.setMaxMarksOrGrade(eventLevelValues.getDynamicMaxMarks().toString());
                    else
                        eventLevelValues.setMaxMarksOrGrade(eventLevelValues.getDynamicMaxGrade());

                } else {
                    eventLevelValues.setTreeNode(eventLevelValues.getTreeNode());
                    eventLevelValues.setWeightage(eventLevelValues.getWeightage());
                    if (eventLevelValues.getMaxMarks() != null)
                        eventLevelValues.setMaxMarksOrGrade(eventLevelValues.getMaxMarks().toString());
                    else
                        eventLevelValues.setMaxMarksOrGrade(eventLevelValues.getMaxGrade());
                }
                // Marks take precedence over grade for both the effective and the obtained value.
                // When both are null, the value is left as it was.
                if (eventLevelValues.getEffectiveMarks() != null)
                    eventLevelValues.setEffetiveMarksGrade(eventLevelValues.getEffectiveMarks().toString());
                else if (eventLevelValues.getGrade() != null)
                    eventLevelValues.setEffetiveMarksGrade(eventLevelValues.getGrade());
                if (eventLevelValues.getTotalMarksGiven() != null)
                    eventLevelValues.setObtainedMarksGrade(eventLevelValues.getTotalMarksGiven().toString());
                else if (eventLevelValues.getGrade() != null)
                    eventLevelValues.setObtainedMarksGrade(eventLevelValues.getGrade());
                eventLevelBasicDetails.add(eventLevelValues);
            }
        }
        return eventLevelBasicDetails;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findAllExaminationResultForRemarkCount(Long courseVariantId, Long admissionId, Long evaluationPlanId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long academyLocationId, Long programId, Long batchId, Long periodId, Long sectionId, Long courseId, Long facultyId) {
        return examinationResultDAO.findAllExaminationResultForRemarkCount(courseVariantId, admissionId, evaluationPlanId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, academyLocationId, programId, batchId, periodId, sectionId, courseId, facultyId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findSimilarityIndex(List<Long> courseVarientIds, Long admissionId) {
        return examinationResultDAO.findSimilarityIndex(courseVarientIds, admissionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<String, Long> whetherEquivalentEventCountInCourse(Long admissionId, Long periodId) {
        List<NameValueModel> nameValueModels = examinationResultDAO.whetherEquivalentEventCountInCourse(admissionId, periodId);
        Map<String, Long> whetherEquivalentEventInCourseMap = new HashMap<>();
        for (NameValueModel nameValueModel : nameValueModels) {
            // Each row is stored under two keys, "id-secondId" and "id". Id 5, second id 9 and
            // value 2 give "5-9" → 2 and "5" → 2. Rows that share an id overwrite the "id" key, so
            // the last such row wins.
            whetherEquivalentEventInCourseMap.put(nameValueModel.getId() + "-" + nameValueModel.getSecondId(), nameValueModel.getLongValue());
            whetherEquivalentEventInCourseMap.put(nameValueModel.getId().toString(), nameValueModel.getLongValue());

        }
        return whetherEquivalentEventInCourseMap;
    }

    private List<String> getReportTypeList() {
        List<ReportType> reportTypeList = reportTypeService.findAll();
        // The name match is exact and case-sensitive. get(0) throws IndexOutOfBoundsException when
        // no report type has this name.
        List<ReportType> rtype = reportTypeList.stream().filter(a -> a.getTypeName().equals("Student Assessment Reports")).collect(Collectors.toList());
        List<ReportTemplate> reportTemplates = reportTemplateService.findAllByReportType(rtype.get(0).getId(), null);
        List<String> templates = new ArrayList<>();
        for (ReportTemplate rt : reportTemplates) {
            templates.add(rt.getTemplateName());
        }
        return templates;
    }

    /**
     * Clears special grades for the listed students and recalculates their marks in one write
     * transaction.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean deleteSpecialGrade(List<ExamSpecialGrade> examSpecialGrades, Long examResultId, Boolean isUnmap) {
        ExamSpecialGradeModel model = new ExamSpecialGradeModel();
        List<ExaminationResult> examinationResultList = new ArrayList<>();
        Boolean erd = false;
        Set<String> spGrade = examSpecialGrades.stream().map(ExamSpecialGrade::getSpecialGrade).collect(Collectors.toSet());
        List<String> spGradeDeleteList = gradeDAO.findAllSpecialGradeWithRemoval(spGrade);
        List<Long> examinationResultIds = new ArrayList<>();
        List<Long> admissionIds = new ArrayList<>();
        List<Long> cvIds = new ArrayList<>();
        List<Long> periodIds = new ArrayList<>();
        List<ExaminationResult> eventResultIds = new ArrayList<>();
        for (ExamSpecialGrade examSpecialGrade : examSpecialGrades) {
            model.getAdmissionIds().add(examSpecialGrade.getAdmissionId());
            model.getSectionIds().add(examSpecialGrade.getSectionId());
            if (model.getCourseVariantId() == null)
                model.setCourseVariantId(examSpecialGrade.getCourseVariantId());
            model.getPeriodIds().add(examSpecialGrade.getPeriodId());
            // The model gathers admission, section and period ids across passes, plus the course
            // variant from the first grade that has one. Each pass reruns the query with every id
            // gathered so far, and only the last pass's list is kept. An empty examSpecialGrades
            // gives no results and a return of false.
            examinationResultList = examinationResultDAO.findAllSpecilalGradeStudent(model);
        }
        // A result whose final grade is set and not in spGradeDeleteList goes to deleteMarkEntry.
        // A null final grade, or one in the list, sends the result to the recalculation batch. erd
        // holds the outcome of the last deleteMarkEntry call, or false if none was made.
        for (ExaminationResult examinationResult : examinationResultList) {
            if ((examinationResult.getFinalGrade() != null) && (!spGradeDeleteList.contains(examinationResult.getFinalGrade()))) {
                erd = deleteMarkEntry(examinationResult.getId(), isUnmap);
            } else {
                // These lists are filled together, one entry per result, so they stay aligned by
                // index.
                examinationResultIds.add(examinationResult.getId());
                admissionIds.add(examinationResult.getAdmission().getId());
                eventResultIds.add(examinationResult);
                cvIds.add(examinationResult.getCourseVariant().getId());
                periodIds.add(examinationResult.getPeriod().getId());
            }
        }
        if (!examinationResultIds.isEmpty()) {
            List<ExaminationResult> updateExamResultList = examinationResultDAO.updateResultForSpecialGradeDeletion(examinationResultIds, admissionIds, cvIds, periodIds, spGradeDeleteList);
            // This starts at -1 and carries over from one result to the next. findPassingMarks
            // receives the value left by the previous result.
            Double passingMarks = -1d;
            for (ExaminationResult result : updateExamResultList) {
                // Only results with effective marks and a sequence detail are recalculated. The
                // rest are still written back unchanged by updateAll.
                if (result.getEffectiveMarks() != null && result.getEvaluationSequenceDetail() != null) {
                    // Recalculation resets the result: calculation not done, no special grade and
                    // no final grade.
                    result.setCalculationDone(false);
                    result.setWhetherSpecialGrade(false);
                    result.setFinalGrade(null);
                    EvaluationSequenceDetail evaluationSequenceDetail = evaluationSequenceDetailService.findById(result.getEvaluationSequenceDetail().getId());
                    Double maxCapMarks = evaluationSequenceDetail.getMaxCappingMark();
                    // With a cap of 50 and final marks of 62, effective marks become 50.
                    if (result.getFinalMarks() != null && maxCapMarks != null
                            && result.getFinalMarks() > maxCapMarks) {
                        result.setEffectiveMarks(maxCapMarks);
                    }
                    if (evaluationSequenceDetail.getWhetherDynamicEvent()) {
                        EvalSeqDetailFieldList examEventDetail = examEventDetailDAO.findAllByEventAndCourseVariantId(result.getEvaluationSequenceDetail().getId(), result.getCourseVariant().getId(), result.getPeriod().getId());
                        passingMarks = findPassingMarks(examEventDetail, evaluationSequenceDetail, passingMarks);

                        // Weighting applies here only when there is no cap. Final marks of 80 at
                        // weightage 25 give 80 * 25 / 100 = 20.
                        if (maxCapMarks == null && result.getFinalMarks() != null && examEventDetail != null && examEventDetail.getWeightage() != null) {
                            Double effectiveMarks = ((result.getFinalMarks() * examEventDetail.getWeightage()) / 100);
                            if (effectiveMarks != null && (result.getEffectiveMarks() == null || !effectiveMarks.equals(result.getEffectiveMarks()))) {
                                result.setEffectiveMarks(effectiveMarks);
                            }
                        }
                    } else {
                        passingMarks = findPassingMarks(evaluationSequenceDetail, passingMarks);

                        // This starts at 0.0, so null final marks give effective marks of 0.0.
                        // Final marks of 80 at weightage 25 give 20.
                        Double effectiveMarks = 0.0d;
                        if (result != null && result.getFinalMarks() != null) {
                            effectiveMarks = ((result.getFinalMarks() * evaluationSequenceDetail.getWeightage()) / 100);
                        }
                        if (effectiveMarks != null && (result.getEffectiveMarks() == null || !effectiveMarks.equals(result.getEffectiveMarks()))) {
                            result.setEffectiveMarks(effectiveMarks);
                        }
                    }
                    setPassFailStatusForMarkType(passingMarks, result, evaluationSequenceDetail);
                }
            }
            // Results are saved before the marksheet trigger runs. Both happen only when at least
            // one result was collected for recalculation.
            examinationResultDAO.updateAll(updateExamResultList);
            triggerExaminationResultForMarksheet();
        }

        return erd;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public byte[] generateCourseWiseMarksReport(ExportDocumentData exportDocumentData) {
        CourseWiseMarksReportModel courseWiselMarksReportModel = new CourseWiseMarksReportModel();
        List<CourseWiseMarksReportModel> courseWiseMarksReportList = new ArrayList<>();
        courseWiseMarksReportList = getCourseWiseMarksReportModelList(exportDocumentData);
        // ESE rows are folded in and removed before numbering, so serial numbers count only the
        // rows that remain.
        populateEseSubtypeMarks(courseWiseMarksReportList);
        Map<String, Object> reportParams = new HashMap<>();
        Map<Long, Long> sequenceNoMap = new HashMap<>();
        Long lastCounter = 0L;
        exportDocumentData.setReportParams(reportParams);
        List<SubReport> listForCommonReport = new ArrayList<>();
        SubReport subReport = new SubReport();
        List<Object> temp = new ArrayList<>();
        // The report gets this one model. Its row list is attached further down, which works
        // because the same object is shared.
        temp.add(courseWiselMarksReportModel);
        subReport.setReportList(temp);
        listForCommonReport.add(subReport);
        for (CourseWiseMarksReportModel courseWiselMarksModel : courseWiseMarksReportList) {
            // Serial numbers follow the order in which each student first appears, starting at 1,
            // and all rows of one student share a number. Students A, A, B give 1, 1, 2.
            if (!sequenceNoMap.containsKey(courseWiselMarksModel.getStudentId())) {
                lastCounter = lastCounter + 1;
                sequenceNoMap.put(courseWiselMarksModel.getStudentId(), lastCounter);
            }
        }
        courseWiseMarksReportList.stream().forEach(a -> a.setSrNo(sequenceNoMap.get(a.getStudentId())));
        // Header fields come from the first row. An empty list leaves them unset, and the report
        // has no rows.
        if (!courseWiseMarksReportList.isEmpty()) {
            courseWiselMarksReportModel.setProgramName(courseWiseMarksReportList.get(0).getProgramName());
            courseWiselMarksReportModel.setBatchName(courseWiseMarksReportList.get(0).getBatchName());
            courseWiselMarksReportModel.setPeriodName(courseWiseMarksReportList.get(0).getPeriodName());
            courseWiselMarksReportModel.setCourseName(courseWiseMarksReportList.get(0).getCourseName());
            courseWiselMarksReportModel.setAcademicTerm(courseWiseMarksReportList.get(0).getAcademicTerm());
            courseWiselMarksReportModel.setFacultyName(courseWiseMarksReportList.get(0).getFacultyName());
            courseWiselMarksReportModel.setCourseCredits(courseWiseMarksReportList.get(0).getCourseCredits());
        }
        courseWiselMarksReportModel.setCourseWiseMarksReportModel(courseWiseMarksReportList);
        return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
    }

    /**
     * Copies each admission's ESE sub type total onto all of its rows, then drops the ESE rows. An
     * admission without an ESE row gets null, and with several the last one wins. The match
     * ignores case. The list is changed in place, so it must allow removal.
     */
    private void populateEseSubtypeMarks(List<CourseWiseMarksReportModel> courseWiseMarksReportList) {
        Map<Long, Double> eseSubtypeMap = new HashMap<>();
        for (CourseWiseMarksReportModel modal : courseWiseMarksReportList) {
            if ("ESE".equalsIgnoreCase(modal.getSubtypeName())) {
                eseSubtypeMap.put(modal.getAdmissionId(), modal.getSubtypeTotalMarks());
            }
        }
        courseWiseMarksReportList.stream().forEach(a -> a.setEseSubTypeTotalMarks(eseSubtypeMap.get(a.getAdmissionId())));
        courseWiseMarksReportList.removeIf(e -> "ESE".equalsIgnoreCase(e.getSubtypeName()));

    }

	/**
	 * Replaces spaces with "_" and "/" with "-", then turns any of - + . ^ : , into "_". A "/"
	 * therefore ends up as "_": "Marks Report 2/3" becomes "Marks_Report_2-3" and then
	 * "Marks_Report_2_3". Note that the parameter keys below mix case ("periodId" against
	 * "PROGRAM_ID") and must match the form data exactly.
	 */
	private List<CourseWiseMarksReportModel> getCourseWiseMarksReportModelList(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		exportDocumentData
				.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
		Long programId = examinationUtil.getLongValueByFormDataParams(formDataParams, "PROGRAM_ID");
		Long batchId = examinationUtil.getLongValueByFormDataParams(formDataParams, "BATCH_ID");
		Long periodId = examinationUtil.getLongValueByFormDataParams(formDataParams, "periodId");
		Long academicTermId = examinationUtil.getLongValueByFormDataParams(formDataParams, "ACADEMIC_TERM_ID");
		Long courseVaraintId = examinationUtil.getLongValueByFormDataParams(formDataParams, "COURSE_VARIANT_ID");
		Long academyLocationId = examinationUtil.getLongValueByFormDataParams(formDataParams, "ACADEMYLOCATION_ID");
		return examinationResultDAO.generateCourseWiseMarksReport(programId, batchId, periodId, academicTermId, academyLocationId, courseVaraintId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> whetherEquivalentEventByStudentAndbatchId(Long studentId, Long batchId) {
		return examinationResultDAO.whetherEquivalentEventByStudentAndbatchId(studentId, batchId);
	}

	/**
	 * Runs on its own thread so the caller does not wait for the count query, the two second pause
	 * or the trigger. The job is triggered only while at most two runs are already counted.
	 */
	private void triggerExaminationResultForMarksheet() {
		Thread newThread = new Thread(() -> {
			final int jobCount = qrtzTriggersService.findJobRunningCount("Examination Result For Marksheet");
			EXAM_LOGGER.info("Running JobCount :: {}", jobCount);
			if (jobCount <= 2) {
				try {
					Thread.sleep(2000L);
					qrtz.triggerJob("Examination Result For Marksheet", true, null);
				} catch (InterruptedException e) {
					EXAM_LOGGER.info("Exception ", e);
					// Restores the interrupt flag that catching InterruptedException cleared.
					Thread.currentThread().interrupt();
				}
			}
		});
		newThread.start();
	}

	@Override
	public List<NameValueModel> getAllExamAssessmentGroupAcademicTerms(Long admissionId, Set<Long> courseVarientIds) {
		return examinationResultDAO.getAllExamAssessmentGroupAcademicTerms(admissionId, courseVarientIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, Boolean> whetherEquivalentEventInCourseForDit(Set<Long> admissionIds, Set<Long> courseVariantIds, Set<Long> periodIds) {
		// getId() must not be null for any row, since toString() is called on it.
		List<NameValueModel> nameValueModels = examinationResultDAO.whetherEquivalentEventInCourseForDit(admissionIds, courseVariantIds, periodIds, null);
		Map<String, Boolean> whetherEquivalentEventInCourseMap = new HashMap<>();
		for (NameValueModel nameValueModel : nameValueModels) {
			// The "id" key is shared by every row with the same id, so it keeps the check value of
			// the last such row. The "id-secondId" key stays per row.
			whetherEquivalentEventInCourseMap.put(nameValueModel.getId() + "-" + nameValueModel.getSecondId(), nameValueModel.getCheck());
			// In the DIT case, a key made of the id alone is needed as well
			whetherEquivalentEventInCourseMap.put(nameValueModel.getId().toString(), nameValueModel.getCheck());
		}
		return whetherEquivalentEventInCourseMap;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateBarcodeReport(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		Long evaluationGroupId = examinationUtil.getLongValueByFormDataParams(formDataParams, "evaluationGroupId");
		String academyLocationIds = examinationUtil.getStringValueByFormDataParams(formDataParams, "academyLocationIds");
		Long admissionId = examinationUtil.getLongValueByFormDataParams(formDataParams, "studentId");
		Long programId = examinationUtil.getLongValueByFormDataParams(formDataParams, "programId");
		Long batchId = examinationUtil.getLongValueByFormDataParams(formDataParams, "batchId");
		Long periodId = examinationUtil.getLongValueByFormDataParams(formDataParams, "periodId");
		Long courseVariantId = examinationUtil.getLongValueByFormDataParams(formDataParams, "courseVariantId");
		Long examinationResultId = examinationUtil.getLongValueByFormDataParams(formDataParams, "examinationResultId");
		Long eventId = examinationUtil.getLongValueByFormDataParams(formDataParams, "eventId");
		List<Long> academyLocationIdss = new ArrayList<>();
		// A null or blank string leaves the list empty instead of parsing it.
		if(academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		ArrayList<AnonymousEventReportModel> modelList = new ArrayList<>();
		List<AnonymousEventReportModel> anoymousModelList = examinationResultDAO.findGridForAnonymous(academyLocationIdss, courseVariantId, programId, batchId,
				periodId, admissionId, examinationResultId, eventId, null, evaluationGroupId);
		List<GroupDateBatchCenterModel> groupDateBatchCenterModelList = groupDateBatchCenterDAO.findDetailedSequenceCoveredByEvaluationGroupId(null,
				evaluationGroupId);
		// Pairs every anonymous row with every sequence row, one output row per match. A student
		// row that matches several sequence rows of the same group and course variant is repeated
		// once per sequence. A row with a null group or course variant on either side never
		// matches.
		anoymousModelList.forEach(anonymousModel -> groupDateBatchCenterModelList.forEach(groupDateCenterModel -> {
			if (anonymousModel.getEvaluationGroupId() != null && groupDateCenterModel.getEvaluationGroupId() != null && anonymousModel.getCourseVariantId() != null
					&& groupDateCenterModel.getCourseVariantId() != null
					&& anonymousModel.getEvaluationGroupId().equals(groupDateCenterModel.getEvaluationGroupId())
					&& anonymousModel.getCourseVariantId().equals(groupDateCenterModel.getCourseVariantId())) {
				AnonymousEventReportModel anonymousEventReportModels = new AnonymousEventReportModel();
				anonymousEventReportModels.setPlannedDate(groupDateCenterModel.getPlannedDate());
				anonymousEventReportModels.setCenterName(groupDateCenterModel.getCenterName());
				anonymousEventReportModels.setCourseCode(anonymousModel.getCourseCode());
				anonymousEventReportModels.setTimeFrom(groupDateCenterModel.getTimeFrom());
				anonymousEventReportModels.setTimeTo(groupDateCenterModel.getTimeTo());
				anonymousEventReportModels.setDetailSequenceNumber(groupDateCenterModel.getDetailSequenceNumber());
				anonymousEventReportModels.setStudentCode(anonymousModel.getStudentCode());
				anonymousEventReportModels.setStudentName(anonymousModel.getStudentName());
				anonymousEventReportModels.setProgramName(anonymousModel.getProgramName());
				anonymousEventReportModels.setPeriodName(anonymousModel.getPeriodName());
				// The batch column shows the academic term from the sequence row, not a batch name
				// from the student row.
				anonymousEventReportModels.setBatchName(groupDateCenterModel.getAcademicTerm());
				anonymousEventReportModels.setUniqueCode(anonymousModel.getUniqueCode());
				modelList.add(anonymousEventReportModels);
			}
		}));
		// All rows go into a single sub report.
		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = new SubReport();
		subReport.setReportList(modelList);
		listForCommonReport.add(subReport);
		return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExaminationResult> findAllCourseForFeeCalculation(Long admissionId, Long evalGroupId) {
		return examinationResultDAO.findAllCourseForFeeCalculation(admissionId, evalGroupId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEventByPlanId(Long evalPlanId) {
		return examinationResultDAO.findAllEventByPlanId(evalPlanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, Boolean> whetherEquivalentEventInCourse(Set<Long> admissionIds, Set<Long> courseVariantIds, Set<Long> periodIds, Integer programPeriodSeq) {
		List<NameValueModel> nameValueModels =
				examinationResultDAO.whetherEquivalentEventInCourseForIndus(admissionIds, courseVariantIds, periodIds, programPeriodSeq);
		Map<String, Boolean> whetherEquivalentEventInCourseMap = new HashMap<>();
		for (NameValueModel nameValueModel : nameValueModels) {
			// Each result is stored under three keys: "id-secondId", "id" and "id_longValue"
			whetherEquivalentEventInCourseMap.put(nameValueModel.getId() + "-" + nameValueModel.getSecondId(), nameValueModel.getCheck());
			whetherEquivalentEventInCourseMap.put(nameValueModel.getId().toString(), nameValueModel.getCheck());
			
			// The "-" and "_" separators keep the three keys of a row apart. As with "id", an
			// "id_longValue" key shared by several rows holds the last row's check.
			whetherEquivalentEventInCourseMap.put(nameValueModel.getId()+"_"+nameValueModel.getLongValue(), nameValueModel.getCheck());
		}
        return whetherEquivalentEventInCourseMap;
    }

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createTempPNCData(List<WSLegacyMarksModel> wsLegacyMarksModel) {
		examinationResultDAO.createTempPNCData(wsLegacyMarksModel);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updatePastDataLoader(Long roomId, Long facultyId, Long eventId) {
		examinationResultDAO.updatePastDataLoader(roomId, facultyId, eventId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updateSPStudentAssessmentRecordsList(Map<Long,String> studentRecords, String eventName, String LevelNames) {
		
		List<Long> examResult = new ArrayList<>();
		Set<Long> admissionIds = new HashSet<>();
		Set<Long> periodIds = new HashSet<>();
		// The map keys are the examination result ids to change.
		examResult.addAll(studentRecords.keySet());
		
		List<ExaminationResult> entity = examinationResultDAO.findAll(examResult);
		// Any other eventName, including null, changes nothing and still returns "SUCCESS".
		if(eventName != null && !eventName.isEmpty() && eventName.equals("UNPUBLISH")) {
			for (ExaminationResult examResultEntity : entity) {
				// getAdmission() and getPeriod() must be non-null on every fetched result.
				admissionIds.add(examResultEntity.getAdmission().getId());
				periodIds.add(examResultEntity.getPeriod().getId());
				if (studentRecords.containsKey(examResultEntity.getId())) {
					examResultEntity.setPublishDate(new Date());
					examResultEntity.setWhetherPublish(false);
					examinationResultDAO.update(examResultEntity);
				}
			}
			// Deletes the report documents of every admission and period touched above, limited to
			// the types from getReportTypeList().
			List<ExaminationReportDocument> docList = examinationReportDocumentService.findAllDocByAdmissionId(periodIds, null,
					this.getReportTypeList(), admissionIds);
			for (ExaminationReportDocument doc : docList) {
				examinationReportDocumentService.delete(doc);
			}
		}
		return "SUCCESS";
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String saveResultUnPublish(List<WSExamResultPublishUpdateModel> wsExamResultPublishUpdateModel) {
		String flag = "SUCCESS";
		List<Long> examResultIds = new ArrayList<>();
		// Stays false for an empty list. Otherwise the flag of the last model wins for all ids.
		Boolean whetherResultPublish = false;
		for (WSExamResultPublishUpdateModel resultPublishModel : wsExamResultPublishUpdateModel) {
			// Ids from every model are merged into one list. Models with a null or empty levelIds
			// add nothing.
			if (resultPublishModel.getLevelIds() != null && !resultPublishModel.getLevelIds().equalsIgnoreCase("")) {
				examResultIds.addAll(Arrays.asList(DAOUtil.toLongArray(resultPublishModel.getLevelIds())));
			}
			whetherResultPublish = resultPublishModel.getIsResultPublish();
		}
		List<ExaminationResult> examinationResultList = examinationResultDAO.findAll(examResultIds);
		WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
		User loginUser = new User();
		loginUser.setId(loggedInUser.getId());
		for (ExaminationResult examinationResult : examinationResultList) {
			// Publish date and publisher are cleared whether the flag is true or false.
			examinationResult.setWhetherPublish(whetherResultPublish);
			examinationResult.setPublishDate(null);
			examinationResult.setResultPublishBy(null);
		}
		// A failed update is reported as "DEPENDENCY_EXIST" instead of propagating. The question
		// paper step below still runs.
		try {
			examinationResultDAO.updateAll(examinationResultList);
		} 
		catch (Exception e) {
			flag = "DEPENDENCY_EXIST";
		}
		
		Long courseId =  null;
		Long eventId = null;
		// Only the first model's getWhetherQPPublish() decides this step. A null value skips it
		// entirely.
		if(wsExamResultPublishUpdateModel != null && !wsExamResultPublishUpdateModel.isEmpty()
				&& wsExamResultPublishUpdateModel.get(0) != null && wsExamResultPublishUpdateModel.get(0).getWhetherQPPublish() != null) {
			List<QuestionPaperStudentDetails> questionPaperStudentDetailsList=questionPaperStudentDetailsDAO.findAllByEventIdAndCourseId(courseId, eventId);
			for (QuestionPaperStudentDetails questionPaperStudentDetails : questionPaperStudentDetailsList) {
				// Every fetched question paper row gets the same value, true or false.
				if(wsExamResultPublishUpdateModel.get(0).getWhetherQPPublish()) {
					questionPaperStudentDetails.setWhetherPublish(true);
				}
				else {
					questionPaperStudentDetails.setWhetherPublish(false);
				}
			}
			try {
				questionPaperStudentDetailsDAO.updateAll(questionPaperStudentDetailsList);
			} catch (Exception e) {
				flag = "DEPENDENCY_EXIST";
			}
		}
		return flag;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationGroupStudentCoveredModel> findAllEvalGroupStudentCovered(Long evaluationGroupId, Long studentId, Long courseId, Long courseVariantId,
			Long periodId, Long sectionId, Long evaluationPlanId, DataListCriteria dataListCriteria) {
		return examinationResultDAO.findAllEvalGroupStudentCovered(evaluationGroupId, studentId, courseId, courseVariantId, periodId, sectionId, evaluationPlanId, dataListCriteria);
	}

/**
 * Service for mark entry and mark moderation on examination results. Moderation points are stored
 * on rank rows at one of three levels: level one, level two or evaluation sequence.
 */

    /**
     * Builds the mark-entry grid, one row per student, each with its event list. Only events with
     * status CONDUCTED are asked for, except on dynamic schemes.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MarkEntryModel> findMarkEntryWithModerationMarksModelList(Long evaluationPlanId, Long programId, Long batchId, Long periodId,
    		List<Long> sectionIds, List<Long> courseVariantIds, List<Long> eventIds, Boolean isAnonEvent, DataListCriteria dataListCriteria, Long facultyId,
            Long courseId, Boolean appliedExamMarkEntry, String evaluationLevelType, Long levelId) {
		List<MarkEntryModel> returnList = new ArrayList<>();
		String eventStatus = EvaluationDetailedSequenceStatus.CONDUCTED.toValue();
		String evaluationPlanType = evaluationPlanDAO.findById(evaluationPlanId).getEvaluationPlanType();
		List<MarkEntryModel> markEntryModels=new ArrayList<>();
		// Boolean.TRUE.equals already treats null as false, so a null flag takes the moderation
		// query below.
		if(appliedExamMarkEntry!=null && Boolean.TRUE.equals(appliedExamMarkEntry)){
			List<MarkEntryModel> markEntryModelsAll = examinationResultDAO.findAllStudentAppliedForAssGroup(evaluationPlanId, programId, batchId, periodId,
					sectionIds, courseVariantIds, eventIds, eventStatus, isAnonEvent, dataListCriteria,facultyId,courseId);
			// Applied-exam rows are kept only if they have an evaluation group and their
			// application status is exactly "APPROVED". The status match is case-sensitive.
			List<MarkEntryModel> evaluationGroupValidation=markEntryModelsAll.stream().filter(er -> er.getEvaluationGroupId()!=null).collect(Collectors.toList());
			 markEntryModels=evaluationGroupValidation.stream().filter(er -> er.getApplicationStatus().equals("APPROVED")).collect(Collectors.toList());
		}else{
			// Only this query gets the plan type, level type and level id. The applied-exam query
			// above does not filter by them.
			markEntryModels = examinationResultDAO.findAllStudentWithMarkModerationByPlanId(evaluationPlanId, programId, batchId,
					periodId, sectionIds, courseVariantIds, eventIds, eventStatus, isAnonEvent, dataListCriteria,facultyId,courseId,evaluationPlanType,evaluationLevelType,levelId);
		}


        for (MarkEntryModel markEntryModel : markEntryModels) {
            List<MarkEntryEventModel> eventSetList = new ArrayList<>();
            List<Long> eventIdList = new ArrayList<>();
            List<MarkEntryEventModel> eventList;

            String dynamicOrNot = null;
            // The scheme flag is unboxed here, so each row must carry a non-null value.
            if (!(markEntryModel.getWhetherDynamicScheme())) {
                eventList = examinationResultDAO.findAllEventAndMarksByPlanAndAdmissionId(evaluationPlanId, markEntryModel.getAdmissionId(),
                		programId, batchId, markEntryModel.getPeriodId(), markEntryModel.getSectionId(), markEntryModel.getCourseVariantId(),eventIds, eventStatus, isAnonEvent,evaluationPlanType);
                dynamicOrNot = "nonDynamic";
            } else {
                // The status argument is null here, where the non-dynamic lookup passes CONDUCTED.
                eventList = examinationResultDAO.findAllDynamicEventDetails(evaluationPlanId, markEntryModel.getAdmissionId(), programId, batchId,
                        markEntryModel.getPeriodId(), markEntryModel.getSectionId(), markEntryModel.getCourseVariantId(),eventIds, null, isAnonEvent);
                dynamicOrNot = "dynamic";

                // A dynamic scheme with no events fails the whole request. A non-dynamic row with
                // no events just gets an empty event list.
                if (eventList == null || eventList.isEmpty()) {
                	throw new AcademiaApplicationException("Event not configured, Please configure event.", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }

            }
            if (facultyId != null) {
                for (MarkEntryEventModel markEntryEventModel : eventList) {

                    String max = " (Max - ";
                    String wt = ", WT - ";
                    String suffix = "%)";
                    if (eventIdList.contains(markEntryEventModel.getEventId())) {
                        // A null attended flag counts as absent. Only attended MARK events with
                        // effective marks get a numeric obtained value. Grade events keep whatever
                        // obtained value the query returned.
                        if (markEntryEventModel.getWhetherExamAttended() != null && markEntryEventModel.getWhetherExamAttended()) {
                            if (markEntryEventModel.getMarksOrGrade() != null && markEntryEventModel.getEffectiveMarks() != null && markEntryEventModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
                                markEntryEventModel.setObtainedMarkOrGrade(markEntryEventModel.getEffectiveMarks().toString());
                            }
                        } else {
                            markEntryEventModel.setObtainedMarkOrGrade(AbsentDashStatusEnum.ABSENT.toValue());
                        }
                        // MARK and GRADE events get the decorated name from getMarkGradeValue.
                        // Only MARK events also get max marks, weightage and the dynamic flag. Any
                        // other type keeps its plain name.
                        if (markEntryEventModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
                            markEntryEventModel.setEventName(getMarkGradeValue(max, wt, suffix, markEntryEventModel));
                            markEntryEventModel.setMaxEventMarks(markEntryEventModel.getMaxMarks());
                            markEntryEventModel.setWeightage(markEntryEventModel.getWeightage());
                            markEntryEventModel.setDynamicOrNot(dynamicOrNot);
                        } else if (markEntryEventModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
                            markEntryEventModel.setEventName(getMarkGradeValue(max, wt, suffix, markEntryEventModel));
                        } else {
                            markEntryEventModel.setEventName(markEntryEventModel.getEventName());
                        }
                        markEntryEventModel.setWhetherShowHallTicketNo(markEntryEventModel.getWhetherShowHallTicketNo());
                        eventSetList.add(markEntryEventModel);
                    }
                }
            } else {
                for (MarkEntryEventModel markEntryEventModel : eventList) {

                    String max = " (Max - ";
                    String wt = ", WT - ";
                    String suffix = "%)";
                    // Same per-event rules as the faculty branch, but every returned event is
                    // kept.
                    if (markEntryEventModel.getWhetherExamAttended() != null && markEntryEventModel.getWhetherExamAttended()) {
                        if (markEntryEventModel.getMarksOrGrade() != null && markEntryEventModel.getEffectiveMarks() != null && markEntryEventModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
                            markEntryEventModel.setObtainedMarkOrGrade(markEntryEventModel.getEffectiveMarks().toString());
                        }
                    } else {
                        markEntryEventModel.setObtainedMarkOrGrade(AbsentDashStatusEnum.ABSENT.toValue());
                    }
					if (markEntryEventModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
						markEntryEventModel.setEventName(getMarkGradeValue(max, wt, suffix, markEntryEventModel));
						markEntryEventModel.setMaxEventMarks(markEntryEventModel.getMaxMarks());
                        markEntryEventModel.setWeightage(markEntryEventModel.getWeightage());
                        markEntryEventModel.setDynamicOrNot(dynamicOrNot);
                    } else if (markEntryEventModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
                        markEntryEventModel.setEventName(getMarkGradeValue(max, wt, suffix, markEntryEventModel));
                    } else {
                        markEntryEventModel.setEventName(markEntryEventModel.getEventName());
                    }
                    markEntryEventModel.setWhetherShowHallTicketNo(markEntryEventModel.getWhetherShowHallTicketNo());
                    eventSetList.add(markEntryEventModel);
                }
            }
            markEntryModel.setEventList(eventSetList);
            markEntryModel.setHallticket(markEntryModel.getHallticket());
            // The user is read from the security context once per row. It decides whether names
            // are masked.
            WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
            // On anonymous events the admission code is replaced by the exam unique code for
            // everyone. Only the "sysadmin" code (any case) still sees real names. Everyone else
            // sees "-" in every name and code field. On other events the exam unique code is
            // hidden instead.
            if (isAnonEvent != null && isAnonEvent) {
                if (loggedInUser.getCode().equalsIgnoreCase("sysadmin")) {
                    markEntryModel.setAdmissionCode(markEntryModel.getExamUniqueCode());
                } else {
                    markEntryModel.setAdmissionCode(markEntryModel.getExamUniqueCode());
                    markEntryModel.setStudentName("-");
                    markEntryModel.setStudentCode("-");
                    markEntryModel.setFirstName("-");
                    markEntryModel.setMiddleName("-");
                    markEntryModel.setLastName("-");
                }
            } else {
                markEntryModel.setExamUniqueCode("-");
            }
            returnList.add(markEntryModel);
        }
        return returnList;
    }

    /**
     * Builds the display label, for example name "Quiz", max 20 and weightage 10 give "Quiz (Max -
     * 20, WT - 10%)". Grade events use the max grade in place of max marks.
     */
    private String getMarkGradeValue(String max, String wt, String suffix, MarkEntryEventModel markEntryEventModel) {
        if (markEntryEventModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
            return markEntryEventModel.getEventName() + max + markEntryEventModel.getMaxMarks() + wt + markEntryEventModel.getWeightage()
                    + suffix;
        } else {
            return markEntryEventModel.getEventName() + max + markEntryEventModel.getMaxGrade() + wt + markEntryEventModel.getWeightage() + suffix;
        }
    }

	/**
	 * Stores moderation points on the rank chosen by the level enum and levelId. It then forces
	 * recalculation and removes the student's ATKT event results.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean updateModerationMarks(MarkModerationModel model) {
		// The ATKT lookup takes lists, so the single period, admission and course variant are
		// wrapped.
		List<Long> periodIds = Collections.singletonList(model.getPeriodId());
		List<Long> admissionIds = Collections.singletonList(model.getAdmissionId());
		List<Long> courseVariantIds = Collections.singletonList(model.getCourseVariantId());
		Long evaluationPlanId =  model.getEvaluationPlanId();
		Boolean status = false;
		switch(model.getEvaluationLevelEnum()) {
		case EVALUATION_TYPE:{
			EvaluationPlanLevelOneRank rank = evaluationPlanLevelOneRankDAO.findById(model.getLevelId());
			rank.setModerationReason(model.getReason());
			rank.setModerationPoints(model.getModerationMarks());
			evaluationPlanLevelOneRankDAO.update(rank);
			status = true; 
		}
		break;
		case EVALUATION_SUB_TYPE:{
			EvaluationPlanLevelTwoRank rank2 = evaluationPlanLevelTwoRankDAO.findById(model.getLevelId());
			rank2.setModerationReason(model.getReason());
			rank2.setModerationPoints(model.getModerationMarks());
			evaluationPlanLevelTwoRankDAO.update(rank2);
			status = true;
		}
		break;   
		case EVALUATION_METHOD:{
			EvaluationSequenceRank rank3 = evaluationSequenceRankDAO.findById(model.getLevelId());
			rank3.setModerationReason(model.getReason());
			rank3.setModerationPoints(model.getModerationMarks());
			evaluationSequenceRankDAO.update(rank3);
			status = true;
		}
		break;
		// An unknown level updates no rank and returns false. Recalculation reset and ATKT removal
		// below still run.
		default: status = false;
		}
		// Results touched by the moderation are marked not calculated and lose their course rank,
		// so stale ranks are not shown.
		List<ExaminationResult> listOfResults = examinationResultDAO.findAllExaminationResultForMarkModeration(model);
		updateCalculationStatus(listOfResults);
		List<Long> ids = new ArrayList<>();
		// Any exception from the ATKT lookup or delete is swallowed. The caller gets the same
		// status as on success.
		try {
			List<NameValueModel> resultIds = examinationResultDAO.findAllAtktEventOfstudent(periodIds, null, admissionIds, courseVariantIds, evaluationPlanId);
			resultIds.stream().forEach(a -> ids.add(a.getId()));
			examinationResultDAO.deleteAll(ids);
			return status;
		}catch (Exception e) {
			 return status;
		}
	}

	/**
	 * Mutates the given entities in place, then writes them all back in one updateAll call.
	 */
	private void updateCalculationStatus(Collection<ExaminationResult> results) {
		List<ExaminationResult> updateList = results.stream().map(model -> {
			model.setCourseRank(null);
			model.setCalculationDone(false);
			return model;
		}).collect(Collectors.toList());
		examinationResultDAO.updateAll(updateList);
	}

	/**
	 * Creates or updates the moderation rank for one student at the level named by levelTypeName,
	 * matched case-insensitively. Names other than the three below change nothing.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void saveMarkModeration(MarkEntryModel mem) {
		if(mem.getLevelTypeName().equalsIgnoreCase("evaluationPlanLevelOne")) {
			// The existing rank is looked up by course variant, period, admission, level id and
			// section. The same five values key a newly created rank.
			EvaluationPlanLevelOneRank planRank = evaluationPlanLevelOneRankDAO.findAllManageMarksModerationLevelOneByAdmissionId(mem.getCourseVariantId(),mem.getPeriodId(),mem.getAdmissionId(),mem.getLevelTypeId(),mem.getSectionId());
			EvaluationPlanLevelOne levelOne = evaluationPlanLevelOneDAO.findById(mem.getLevelTypeId());
			Double moderationMarks;
			// For MARK levels the maximum is stored as text and must parse as a number, otherwise
			// parseDouble throws. Moderation is capped at that maximum, for example max "50" and
			// 55 points store 50.0. Only the upper bound is applied. Moderation points must not be
			// null, since they are unboxed for the comparison.
			if(levelOne.getMarksOrGrade().equalsIgnoreCase("MARK")) {
				Double maxMarks = Double.parseDouble(levelOne.getMaxMarksOrGrade());
				moderationMarks = mem.getModerationPoints() > maxMarks ? maxMarks : mem.getModerationPoints();
			} else {
				// Grade-based levels always store 0.0, whatever points were sent.
				moderationMarks = 0.0;
			}
			if(planRank!=null) {
				planRank.setModerationPoints(moderationMarks);
				evaluationPlanLevelOneRankDAO.update(planRank);
			} else {
				// The related admission, course variant, level, period and section are set as new
				// objects holding only their ids.
				EvaluationPlanLevelOneRank evaluationPlanLevelONeRank = new EvaluationPlanLevelOneRank();
				Admission admission = new Admission();
		        admission.setId(mem.getAdmissionId());
		        evaluationPlanLevelONeRank.setAdmission(admission);
		        CourseVariant courseVariant = new CourseVariant();
		        courseVariant.setId(mem.getCourseVariantId());
		        evaluationPlanLevelONeRank.setCourseVariant(courseVariant);
		        EvaluationPlanLevelOne evaluationPlanLevelOne = new EvaluationPlanLevelOne();
		        evaluationPlanLevelOne.setId(mem.getLevelTypeId());
		        evaluationPlanLevelONeRank.setEvaluationPlanLevelOne(evaluationPlanLevelOne);;
		        ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
		        period.setId(mem.getPeriodId());
		        evaluationPlanLevelONeRank.setPeriod(period);
		        Section section = new Section();
		        section.setId(mem.getSectionId());
		        evaluationPlanLevelONeRank.setSection(section);
		        evaluationPlanLevelONeRank.setModerationPoints(moderationMarks);
		        evaluationPlanLevelOneRankDAO.create(evaluationPlanLevelONeRank);
			}
		}else if(mem.getLevelTypeName().equalsIgnoreCase("evaluationPlanLevelTwo")) {
			// Same rules as level one, applied to level-two ranks.
			EvaluationPlanLevelTwoRank planRank = evaluationPlanLevelTwoRankDAO.findAllManageMarksModerationLevelTwoByAdmissionId(mem.getCourseVariantId(),mem.getPeriodId(),mem.getAdmissionId(),mem.getLevelTypeId(),mem.getSectionId());
			EvaluationPlanLevelTwo levelTwo = evaluationPlanLevelTwoDAO.findById(mem.getLevelTypeId());
			Double moderationMarks;
			if(levelTwo.getMarksOrGrade().equalsIgnoreCase("MARK")) {
				Double maxMarks = Double.parseDouble(levelTwo.getMaxMarksOrGrade());
				moderationMarks = mem.getModerationPoints() > maxMarks ? maxMarks : mem.getModerationPoints();
			} else {
				moderationMarks = 0.0;
			}
			if(planRank!=null) {
				planRank.setModerationPoints(moderationMarks);
				evaluationPlanLevelTwoRankDAO.update(planRank);
			} else {
				EvaluationPlanLevelTwoRank evaluationPlanLevelTwoRank = new EvaluationPlanLevelTwoRank();
				Admission admission = new Admission();
		        admission.setId(mem.getAdmissionId());
		        evaluationPlanLevelTwoRank.setAdmission(admission);
		        CourseVariant courseVariant = new CourseVariant();
		        courseVariant.setId(mem.getCourseVariantId());
		        evaluationPlanLevelTwoRank.setCourseVariant(courseVariant);
		        EvaluationPlanLevelTwo evaluationPlanLevelTwo = new EvaluationPlanLevelTwo();
		        evaluationPlanLevelTwo.setId(mem.getLevelTypeId());
		        evaluationPlanLevelTwoRank.setEvaluationPlanLevelTwo(evaluationPlanLevelTwo);
		        ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
		        period.setId(mem.getPeriodId());
		        evaluationPlanLevelTwoRank.setPeriod(period);
		        Section section = new Section();
		        section.setId(mem.getSectionId());
		        evaluationPlanLevelTwoRank.setSection(section);
		        evaluationPlanLevelTwoRank.setModerationPoints(moderationMarks);
		        evaluationPlanLevelTwoRankDAO.create(evaluationPlanLevelTwoRank);
			}
		}else if(mem.getLevelTypeName().equalsIgnoreCase("evaluationSequence")) {
			// Same rules as level one, applied to evaluation-sequence ranks.
			EvaluationSequenceRank planRank = evaluationSequenceRankDAO.findAllManageMarksModerationSequenceByAdmissionId(mem.getCourseVariantId(),mem.getPeriodId(),mem.getAdmissionId(),mem.getLevelTypeId(),mem.getSectionId());
			EvaluationSequence evaluationSequenceDetail = evaluationSequenceDAO.findById(mem.getLevelTypeId());
			Double moderationMarks;
			if(evaluationSequenceDetail.getMarksOrGrade().equalsIgnoreCase("MARK")) {
				Double maxMarks = Double.parseDouble(evaluationSequenceDetail.getMaxMarksOrGrade());
				moderationMarks = mem.getModerationPoints() > maxMarks ? maxMarks : mem.getModerationPoints();
			} else {
				moderationMarks = 0.0;
			}
			if(planRank!=null) {
				planRank.setModerationPoints(moderationMarks);
				evaluationSequenceRankDAO.update(planRank);
			} else {
				EvaluationSequenceRank evaluationSequenceRank = new EvaluationSequenceRank();
				Admission admission = new Admission();
				admission.setId(mem.getAdmissionId());
				evaluationSequenceRank.setAdmission(admission);
		        CourseVariant courseVariant = new CourseVariant();
		        courseVariant.setId(mem.getCourseVariantId());
		        evaluationSequenceRank.setCourseVariant(courseVariant);
		        EvaluationSequence evaluationSequence = new EvaluationSequence();
		        evaluationSequence.setId(mem.getLevelTypeId());
		        evaluationSequenceRank.setEvaluationSequence(evaluationSequence);
		        ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
		        period.setId(mem.getPeriodId());
		        evaluationSequenceRank.setPeriod(period);
		        Section section = new Section();
		        section.setId(mem.getSectionId());
		        evaluationSequenceRank.setSection(section);
		        evaluationSequenceRank.setModerationPoints(moderationMarks);
		        evaluationSequenceRankDAO.create(evaluationSequenceRank);
			}
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<NameValueModel> findAllATKTDetails(List<Long> courseVariantIds, Long stdudentId) {
		return examinationResultDAO.findAllATKTDetails(courseVariantIds,stdudentId);
	}

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public DocumentRemarkModel generateGridRemarkPDForExcelReport(RemarkFilterParamsModel remarkFilterParamsModel, ExportDocumentData exportDocumentData, DataListCriteria dataListCriteria, String type) {
        List<EvaluationStudentRemarkModel> dataModel = new ArrayList<>();
        DocumentRemarkModel ds = new DocumentRemarkModel();
        // Only "currentPDF" and "currentExcel", in any case, pass the caller's list criteria to
        // the query. Every other type passes null criteria instead.
        boolean isCurrent = type.equalsIgnoreCase("currentPDF") || type.equalsIgnoreCase("currentExcel");
        List<EvaluationStudentRemarkModel> returnList = findRemarksData(dataModel, remarkFilterParamsModel, exportDocumentData, isCurrent ? dataListCriteria : null);
        // The file is null when no rows were found.
        byte[] file = generatedRemarkReportFile(remarkFilterParamsModel, returnList, exportDocumentData, type);
        ds.setFile(file);
        // Any type containing "pdf", in any case, gets ".pdf"; anything else gets ".xls".
        ds.setFileName(type.toLowerCase().contains("pdf") ? ".pdf" : ".xls");
        return ds;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Response getResopnceData(ExportDocumentDataRemarkReport exportDocumentDataNew, DataListCriteria dataListCriteria, String type) {
        RemarkFilterParamsModel remarkFilterParamsModel = findFiltermodel(exportDocumentDataNew != null ? exportDocumentDataNew : null);
        ExportDocumentData exportReportModel = findReportModel(exportDocumentDataNew != null ? exportDocumentDataNew : null);
        DocumentRemarkModel documentRemarkModel = generateGridRemarkPDForExcelReport(remarkFilterParamsModel, exportReportModel, dataListCriteria, type);
        Response.ResponseBuilder responseBuilder = Response.ok(documentRemarkModel.getFile());
        String filename = "Assessment Remarks List" + documentRemarkModel.getFileName();
        // Uses the same test as the file suffix in generateGridRemarkPDForExcelReport, so the two
        // must change together to keep name and content type in agreement.
        if (type.toLowerCase().contains("pdf")) {
            responseBuilder.type("application/pdf");
        } else {
            responseBuilder.type("application/vnd.ms-excel");
        }
        // A PDF export, for example, is offered as "Assessment Remarks List.pdf".
        responseBuilder.header("Content-Disposition", "attachment; filename=\"" + filename + "\"");
        return responseBuilder.build();
    }

    /**
     * Joins the result rows from findRemarksDatabyParams with the stored remarks from
     * findByCriteria.
     */
    public List<EvaluationStudentRemarkModel> findRemarksData(List<EvaluationStudentRemarkModel> dataModel, RemarkFilterParamsModel remarkFilterParamsModel, ExportDocumentData exportDocumentData, DataListCriteria dataListCriteria) {
        List<EvaluationStudentRemarkModel> returnList = new ArrayList<>();
        dataModel = examinationResultDAO.findRemarksDatabyParams(remarkFilterParamsModel, exportDocumentData, dataListCriteria);

        // remarkFilterParamsModel is dereferenced here, so it must not be null. Unset filter ids
        // reach findByCriteria as null.
        Optional<Long> courseVariantId = Optional.ofNullable(remarkFilterParamsModel.getCourseVariantId());
        Optional<Long> evaluationPlanId = Optional.ofNullable(remarkFilterParamsModel.getEvaluationPlanId());
        Optional<Long> evaluationPlanLevelOneId = Optional.ofNullable(remarkFilterParamsModel.getEvaluationPlanLevelOneId());
        Optional<Long> evaluationPlanLevelTwoId = Optional.ofNullable(remarkFilterParamsModel.getEvaluationPlanLevelTwoId());
        Optional<Long> evaluationSequenceId = Optional.ofNullable(remarkFilterParamsModel.getEvaluationSequenceId());
        Optional<Long> academyLocationId = Optional.ofNullable(remarkFilterParamsModel.getAcademyLocationId());
        Optional<Long> programId = Optional.ofNullable(remarkFilterParamsModel.getProgramId());
        Optional<Long> batchId = Optional.ofNullable(remarkFilterParamsModel.getBatchId());
        Optional<Long> periodId = Optional.ofNullable(remarkFilterParamsModel.getPeriodId());
        Optional<Long> sectionId = Optional.ofNullable(remarkFilterParamsModel.getSectionId());
        Optional<Long> courseId = Optional.ofNullable(remarkFilterParamsModel.getCourseId());
        Optional<Long> facultyId = Optional.ofNullable(remarkFilterParamsModel.getFacultyId());

        // A null host-faculty flag counts as false. For host faculty the location filter is
        // dropped, so remarks from any location can match.
        if (remarkFilterParamsModel.getIsHostFaculty() != null && remarkFilterParamsModel.getIsHostFaculty()) {
            academyLocationId = Optional.empty();
        }
        List<EvaluationStudentRemarkModel> evaluationStudentRemarks = examinationResultDAO.findByCriteria(courseVariantId.orElse(null), null, evaluationPlanId.orElse(null), evaluationPlanLevelOneId.orElse(null), evaluationPlanLevelTwoId.orElse(null), evaluationSequenceId.orElse(null), academyLocationId.orElse(null), programId.orElse(null), batchId.orElse(null), periodId.orElse(null), sectionId.orElse(null), courseId.orElse(null), facultyId.orElse(null));
        Map<String, EvaluationStudentRemarkModel> remarkMap = new HashMap<>();

        // Keyed by remarkMapKey. If two remarks share a key, the later one in the DAO result
        // replaces the earlier.
        for (EvaluationStudentRemarkModel remark : evaluationStudentRemarks) {
            remarkMap.put(remarkMapKey(remark), remark);
        }

        // Every row from the first query is kept, in its order. Only rows with a matching remark
        // get its id, remark, generic remark and provider copied over; all other fields stay as
        // loaded.
        for (EvaluationStudentRemarkModel examinationResult : dataModel) {
            EvaluationStudentRemarkModel remark = remarkMap.get(remarkMapKey(examinationResult));

            if (remark != null) {
                examinationResult.setId(remark.getId());
                examinationResult.setRemark(remark.getRemark());
                examinationResult.setGenericRemark(remark.getGenericRemark());
                examinationResult.setGenericRemarkProvidedBy(remark.getGenericRemarkProvidedBy());
            }
            returnList.add(examinationResult);
        }

        return returnList;
    }

    /**
     * Returns null when the list is null or empty. Otherwise it builds one header model holding
     * one row model per entry, rendered as PDF or spreadsheet.
     */
    private byte[] generatedRemarkReportFile(RemarkFilterParamsModel remarkFilterParamsModel, List<EvaluationStudentRemarkModel> returnList, ExportDocumentData exportDocumentData, String type) {
        byte[] file = null;
        if (null != returnList && !returnList.isEmpty()) {
            ExamRemarkReportModel examRemarkReportModel = new ExamRemarkReportModel();
            examRemarkReportModel.setEvaluationPlanType("Academics");
            examRemarkReportModel.setReportName("Assessment Remarks List");
            // The header takes its location from the first row only.
            examRemarkReportModel.setLocationName(returnList.get(0).getLocationName());
            // The academic term is set only when an id is given and the lookup returns something;
            // the first match is used.
            if (remarkFilterParamsModel != null && remarkFilterParamsModel.getAcademicTermId() != null) {
                List<AcademicTerm> acTerm = academicTermDAO.findAllAcademicTerm(remarkFilterParamsModel.getAcademicTermId());
                if (!acTerm.isEmpty()) {
                    examRemarkReportModel.setAcademicTerm(acTerm.get(0).getValue());
                }
            }
            if (!returnList.isEmpty()) {
                examRemarkReportModel.setEvaluationPlanName(exportDocumentData.getPlanName());
                // The course is fetched by the filter's course id and dereferenced, so the export
                // needs a course id that resolves.
                Course course = courseDAO.findById(remarkFilterParamsModel.getCourseId());
                examRemarkReportModel.setCourseCodeName(course.getCourseCode() + " / " + course.getCourseName());
                examRemarkReportModel.setRemarkStatus(remarkFilterParamsModel.getRemarkStatus());
                examRemarkReportModel.setLevelName(exportDocumentData.getLevelName());

            }
            List<ExamRemarkReportModel> returnDataList = returnList.stream().map(model -> {
                ExamRemarkReportModel tempExamRemarkReportModel = new ExamRemarkReportModel();
                tempExamRemarkReportModel.setAdmissionCode(model.getAdmissionCode());
                tempExamRemarkReportModel.setStudentCode(model.getStudentCode());
                tempExamRemarkReportModel.setStudentName(model.getStudentName());
                tempExamRemarkReportModel.setFirstName(model.getFirstName());
                tempExamRemarkReportModel.setMiddleName(model.getMiddleName());
                tempExamRemarkReportModel.setLastName(model.getLastName());
                tempExamRemarkReportModel.setGender(model.getGender());
                tempExamRemarkReportModel.setProgramName(model.getProgramName());
                tempExamRemarkReportModel.setBatchName(model.getBatchName());
                tempExamRemarkReportModel.setPeriodName(model.getPeriodName());
                tempExamRemarkReportModel.setCourseVariantName(model.getCourseVariantCode());
                // "MARK", in any case, shows the marks average; any other value, null included,
                // shows the grade. A missing value becomes an empty string.
                if ("MARK".equalsIgnoreCase(model.getMarksOrGrade())) {
                    tempExamRemarkReportModel.setObtainedMarkOrGrade(model.getMarksAverage() != null ? model.getMarksAverage().toString() : "");
                } else {
                    tempExamRemarkReportModel.setObtainedMarkOrGrade(model.getGrade() != null ? model.getGrade() : "");
                }
                tempExamRemarkReportModel.setRemark(model.getRemark());
                tempExamRemarkReportModel.setGenericRemark(model.getGenericRemark());
                return tempExamRemarkReportModel;
            }).collect(Collectors.toList());
            examRemarkReportModel.setExamRemarkReportModels(returnDataList);
            List<SubReport> listForCommonReport = new ArrayList<>();
            SubReport subReport = new SubReport();
            // The header model, with the rows nested inside it, is the only entry of a single sub
            // report.
            subReport.setReportList(Collections.singletonList(examRemarkReportModel));
            listForCommonReport.add(subReport);
            if (type.toLowerCase().contains("pdf")) {
                file = reportTemplateService.generatePdfReportByCode(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
            } else {
                // Spreadsheet output also receives the flat row list alongside the sub report.
                file = reportTemplateService.generateXcelXLSXReportByCode(exportDocumentData, returnDataList, listForCommonReport, null);
            }
            return file;
        }
        return file;
    }

    /**
     * Copies only the non-null fields onto a fresh model. A null request yields an empty filter
     * model.
     */
    private RemarkFilterParamsModel findFiltermodel(ExportDocumentDataRemarkReport exportDocumentDataNew) {
        RemarkFilterParamsModel remarkFilterParamsModel = new RemarkFilterParamsModel();
        if (exportDocumentDataNew != null) {
            if (exportDocumentDataNew.getCourseId() != null) {
                remarkFilterParamsModel.setCourseId(exportDocumentDataNew.getCourseId());
            }
            if (exportDocumentDataNew.getCourseVariantId() != null) {
                remarkFilterParamsModel.setCourseVariantId(exportDocumentDataNew.getCourseVariantId());
            }
            if (exportDocumentDataNew.getAdmissionId() != null) {
                remarkFilterParamsModel.setAdmissionId(exportDocumentDataNew.getAdmissionId());
            }
            if (exportDocumentDataNew.getEvaluationPlanId() != null) {
                remarkFilterParamsModel.setEvaluationPlanId(exportDocumentDataNew.getEvaluationPlanId());
            }
            if (exportDocumentDataNew.getEvaluationPlanLevelOneId() != null) {
                remarkFilterParamsModel.setEvaluationPlanLevelOneId(exportDocumentDataNew.getEvaluationPlanLevelOneId());
            }
            if (exportDocumentDataNew.getEvaluationPlanLevelTwoId() != null) {
                remarkFilterParamsModel.setEvaluationPlanLevelTwoId(exportDocumentDataNew.getEvaluationPlanLevelTwoId());
            }
            if (exportDocumentDataNew.getEvaluationSequenceId() != null) {
                remarkFilterParamsModel.setEvaluationSequenceId(exportDocumentDataNew.getEvaluationSequenceId());
            }
            if (exportDocumentDataNew.getProgramId() != null) {
                remarkFilterParamsModel.setProgramId(exportDocumentDataNew.getProgramId());
            }
            if (exportDocumentDataNew.getBatchId() != null) {
                remarkFilterParamsModel.setBatchId(exportDocumentDataNew.getBatchId());
            }
            if (exportDocumentDataNew.getPeriodId() != null) {
                remarkFilterParamsModel.setPeriodId(exportDocumentDataNew.getPeriodId());
            }
            if (exportDocumentDataNew.getSectionId() != null) {
                remarkFilterParamsModel.setSectionId(exportDocumentDataNew.getSectionId());
            }
            if (exportDocumentDataNew.getFacultyId() != null) {
                remarkFilterParamsModel.setFacultyId(exportDocumentDataNew.getFacultyId());
            }
            if (exportDocumentDataNew.getPortalId() != null) {
                remarkFilterParamsModel.setPortalId(exportDocumentDataNew.getPortalId());
            }
            if (exportDocumentDataNew.getRemarkStatus() != null) {
                remarkFilterParamsModel.setRemarkStatus(exportDocumentDataNew.getRemarkStatus());
            }
            if (exportDocumentDataNew.getCourseCodeName() != null) {
                remarkFilterParamsModel.setCourseCodeName(exportDocumentDataNew.getCourseCodeName());
            }
            if (exportDocumentDataNew.getAcademyLocationId() != null) {
                remarkFilterParamsModel.setAcademyLocationId(exportDocumentDataNew.getAcademyLocationId());
            }
            if (exportDocumentDataNew.getAcademicTermId() != null) {
                remarkFilterParamsModel.setAcademicTermId(exportDocumentDataNew.getAcademicTermId());
            }
            if (exportDocumentDataNew.getIsHostFaculty() != null) {
                remarkFilterParamsModel.setIsHostFaculty(exportDocumentDataNew.getIsHostFaculty());
            }
        }
        return remarkFilterParamsModel;
    }

    /**
     * Same copying rule for the report settings. A null request yields an empty
     * ExportDocumentData.
     */
    private ExportDocumentData findReportModel(ExportDocumentDataRemarkReport exportDocumentDataNew) {
        ExportDocumentData exportReportModel = new ExportDocumentData();
        if (exportDocumentDataNew != null) {
            if (exportDocumentDataNew.getCode() != null) {
                exportReportModel.setCode(exportDocumentDataNew.getCode());
            }
            if (exportDocumentDataNew.getReportParams() != null) {
                exportReportModel.setReportParams(exportDocumentDataNew.getReportParams());
            }
            if (exportDocumentDataNew.getReportTitle() != null) {
                exportReportModel.setReportTitle(exportDocumentDataNew.getReportTitle());
            }
            if (exportDocumentDataNew.getAcademyLocationId() != null) {
                exportReportModel.setAcademyLocationId(exportDocumentDataNew.getAcademyLocationId());
            }
            if (exportDocumentDataNew.getPlanName() != null) {
                exportReportModel.setPlanName(exportDocumentDataNew.getPlanName());
            }
            if (exportDocumentDataNew.getLevelName() != null) {
                exportReportModel.setLevelName(exportDocumentDataNew.getLevelName());
            }
        }
        return exportReportModel;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvaluationGroupHallTicket> findEvalGroupDatabyAdmissionIdAndPeriodId(Long admissionId, Long evalutionGroupId, Long periodId) {
        return examinationResultDAO.findEvalGroupDatabyAdmissionIdAndPeriodId(admissionId, evalutionGroupId, periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MarksRemarksModel> findExaminationResultByEventId(DataListCriteria dataListCriteria, Long evalSeqDetailId, Boolean whetherExamAttended, Long evaluationPlanId, Long evaluationGroupId, Long courseId, Long programId, Long batchId, Long periodId, List<Long> sectionId, List<Long> courseVariantId, String evaluationType, String evaluationStage, Boolean status) {
        // Any exception from the lookup is logged at info level and swallowed. The caller then
        // gets an empty list, the same as when nothing matches. The read lock is released in
        // finally on every path.
        try {
            lock.readLock().lock();
            return examinationResultDAO.findExaminationResultByEventId(dataListCriteria, evalSeqDetailId, whetherExamAttended, evaluationPlanId, evaluationGroupId, courseId, programId, batchId, periodId, sectionId, courseVariantId, evaluationType, evaluationStage, null, null, status);
        } catch (Exception e) {
            EXAM_LOGGER.info("Error :: ", e);
        } finally {
            lock.readLock().unlock();
        }
        return Collections.emptyList();
    }

    /**
     * Splits incoming results into two groups. Description-only patches are applied one by one;
     * the rest are saved together through saveMarkentryMappingForReamrkLoader.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long saveMarkentryMappingByMarksRemarksLoader(List<ExaminationResult> examinationResults, Boolean isDynamicScheme, boolean b, Long evaluationPlanId) {

        List<ExaminationResult> resultValue = new ArrayList<>();
        for (ExaminationResult result : examinationResults
        ) {
            // A row is description-only when its final description is non-empty and both final
            // marks and final grade are null. Such rows are patched onto the stored record rather
            // than passed to the bulk save, so the stored marks and grade stay as they are.
            // Whitespace-only text still counts as a description.
            if (result.getFinalDescription() != null && !result.getFinalDescription().equals("") && result.getFinalMarks() == null && result.getFinalGrade() == null) {
                // The stored row is looked up by the incoming id and dereferenced, so every
                // description-only row needs an id that exists.
                ExaminationResult resultData = examinationResultDAO.findById(result.getId());
                resultData.setFinalDescription(result.getFinalDescription());
                examinationResultDAO.update(resultData);
                // History is written after the update, once per patched row.
                examinationResultHistoryService.addExamResultHistory(resultData, null);
            } else {
                resultValue.add(result);
            }
        }
        // Returns 1L when every row was description-only, including an empty input list. Otherwise
        // the bulk save's result is returned.
        if (!resultValue.isEmpty()) {
            return saveMarkentryMappingForReamrkLoader(resultValue, isDynamicScheme, b, evaluationPlanId);
        }
        return 1L;
    }

        /**
         * Applies capping, publishing, weightage and mark-entry checks to each result, then saves
         * the whole batch in one call. The grade list and passing marks handed to the save are
         * those from the last result that had an evaluation sequence detail. Always returns 1.
         */
        private Long saveMarkentryMappingForReamrkLoader(List<ExaminationResult> examinationResults,
                        Boolean isDynamicScheme,
                        boolean isRemarkLoader, Long evaluationPlanId) {
                EXAM_LOGGER.info("[saveMarkentryMapping] method is started...");
                // -1 means no passing mark has been found yet. findPassingMarks receives the
                // previous value, so it carries over from one result to the next.
                Double passingMarks = -1d;
                List<Grade> gradeList = null;
                EvaluationSequenceDetail evaluationSequenceDetail = null;
                EvalSeqDetailFieldList examEventDetail = null;
                Double maxCapMarks = null;
                for (ExaminationResult result : examinationResults) {
                        if (result.getEvaluationSequenceDetail() != null) {

                                // The detail and its capping mark are reloaded only when
                                // checkEventIsMismatch reports true. Otherwise the values loaded
                                // for an earlier result are reused.
                                if (checkEventIsMismatch(evaluationSequenceDetail, result)) {
                                        evaluationSequenceDetail = evaluationSequenceDetailService.findById(
                                                        result.getEvaluationSequenceDetail().getId());
                                        maxCapMarks = evaluationSequenceDetail.getMaxCappingMark();
                                        // Auto-publish marks a result as published only if it
                                        // already has a non-empty status.
                                        if (evaluationSequenceDetail.getResultPublishMode()
                                                        .equals(ResultPublishModeEnum.AUTO_PUBLISH)

                                                        && result.getExamResultStatus() != null
                                                        && !result.getExamResultStatus().isEmpty()) {
                                                result.setWhetherPublish(true);
                                                result.setPublishDate(new Date());
                                        }
                                }
                                // Capping changes only the effective marks. With a cap of 80 and
                                // final marks of 92, the effective marks become 80 and the final
                                // marks stay 92.
                                if (result.getFinalMarks() != null && maxCapMarks != null
                                                && result.getFinalMarks() > maxCapMarks) {
                                        result.setEffectiveMarks(maxCapMarks);
                                }

                                if (isDynamicScheme != null && isDynamicScheme) {
                                        if (checkDynamicEventIsMismatch(examEventDetail, result)) {
                                                examEventDetail = examEventDetailDAO.findAllByEventAndCourseVariantId(
                                                                result.getEvaluationSequenceDetail().getId(),
                                                                result.getCourseVariant().getId(),
                                                                result.getPeriod().getId());
                                        }
                                        checkIssueInMarkEntryInDynamicScheme(evaluationSequenceDetail, result,
                                                        examEventDetail);
                                        // In a dynamic scheme the event detail for the course
                                        // variant and period comes first. It feeds both the
                                        // mark-entry check and the passing mark.
                                        passingMarks = findPassingMarks(examEventDetail, evaluationSequenceDetail,
                                                        passingMarks);
                                        // The effective mark is derived from weightage only when
                                        // there is no cap. Final marks 40 at weightage 25 give 40
                                        // * 25 / 100 = 10.0. It is overwritten only when missing
                                        // or different, and a log line is written when that
                                        // happens.
                                        if (maxCapMarks == null && result.getFinalMarks() != null
                                                        && examEventDetail != null
                                                        && examEventDetail.getWeightage() != null) {
                                                Double effectiveMarks = (result.getFinalMarks()
                                                                * examEventDetail.getWeightage()) / 100d;
                                                if (effectiveMarks != null
                                                                && (result.getEffectiveMarks() == null || !effectiveMarks
                                                                                .equals(result.getEffectiveMarks()))) {
                                                        EXAM_LOGGER.info(
                                                                        "Effective mark is not properly managed on UI side Doing it Backend Side :: {} ",
                                                                        effectiveMarks);
                                                        result.setEffectiveMarks(effectiveMarks);
                                                }
                                        }
                                } else {
                                        checkIssueInMarkEntryInNonDynamicScheme(evaluationSequenceDetail, result);
                                        passingMarks = findPassingMarks(evaluationSequenceDetail, passingMarks);
                                }
                                EvaluationSequence evaluationSequence = evaluationSequenceDAO
                                                .findById(evaluationSequenceDetail.getEvaluationSequence().getId());
                                // The grade list is refreshed only when the sequence has a grade
                                // type. Otherwise the list from an earlier result is kept.
                                if (null != evaluationSequence.getGradeType()) {
                                        gradeList = findAbsoluteGradList(evaluationSequence, evaluationSequenceDetail);
                                }

                        }

                }
                saveExamMarkentry(examinationResults, gradeList, passingMarks, evaluationPlanId);

                EXAM_LOGGER.info("[saveMarkentryMapping] method is Ended...");
                return 1L;
        }

        @Override
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public NameValueModel findStatusByPeriodAdmission(Long periodId, Long admissionId, Long studentId,
                        Long programId) {
                NameValueModel model = new NameValueModel();
                // The value is set only when a rank status row exists. Otherwise the model goes
                // back without it.
                NameValueModel periodStatus = evaluationPeriodRankDAO.findStatusByPeriodAdmission(periodId, admissionId);
                if (periodStatus != null) {
                        model.setValue(periodStatus.getValue());
                }
                List<AttendanceSummary> attendanceSummary = studentAttendanceDashboardStudentWiseService
                                .findStudentAttendanceSummaryForCoreErp(
                                                programId, null, periodId, null, studentId, null,
                                                null, null, null, null, null, AttendanceType.COMPLETE_DAY, null, null,
                                                null,
                                                null, null, null, null, null, "ACADEMIC_TERM", null, null, null, true,
                                                null);
                // Only the first summary entry is used. longValue holds present records and
                // secondId holds absent records.
                if (attendanceSummary != null && !attendanceSummary.isEmpty()) {
                        model.setLongValue(attendanceSummary.get(0).getPresentRecords());
                        model.setSecondId(attendanceSummary.get(0).getAbsentRecords());
                }
                return model;
        }

        @Override
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public List<NameValueModel> findStudentForExamConcession(String administrativeBy, Long evaluationPlanId,
                        List<Long> courseIdList, Date fromDateValue, Date toDateValue, Long evaluationPlanLevelOneId,
                        Long evaluationPlanLevelTwoId, Long evaluationSequenceId, List<Long> eventIdList,
                        String dependentFieldName, Long dependentFieldId, String qry, Long concessionId, List<Long> evaluationPlanIds) {
                return examinationResultDAO.findStudentForExamConcession(administrativeBy, evaluationPlanId,
                                courseIdList, fromDateValue,
                                toDateValue, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId,
                                eventIdList,
                                dependentFieldName, dependentFieldId, qry, concessionId, evaluationPlanIds);
        }

        @Override
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public List<MappedEventModel> getEventForStudent(Long studentId, Long courseVariantId) {
                return examinationResultDAO.getEventForStudent(studentId, courseVariantId);
        }

        @Override
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public Map<String, Long> countOfStudentsMappedInEvent(Set<Long> eventIdList, Set<Long> courseIdList, Long planId,
                        Long academicTermId, List<Long> planIds) {
                return this.examinationResultDAO.countOfStudentsMappedInEvent(eventIdList, courseIdList, planIds,
                                academicTermId);
        }

        @Override
        @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
        public void deleteOnlyRemark(List<Long> examResultIds) {
                List<ExaminationResult> examinationResults = examinationResultDAO.findAll(examResultIds);
                for (ExaminationResult examinationResult : examinationResults) {
                        // History is written only for results whose remark was actually cleared.
                        // All fetched results are still passed to updateAll.
                        if (examinationResult.getFinalDescription() != null) {
                                examinationResult.setFinalDescription(null);
                                examinationResultHistoryService.addExamResultHistory(examinationResult, null);
                        }
                }
                examinationResultDAO.updateAll(examinationResults);
        }

        @Override
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public List<ExamStudentHierarchyAIM> getExamStudentHierarchyAIM(Long academyLocationId, Long programId,
                        Long batchId, Long periodId, Long admissionId, Long studentId, String type,
                        List<Long> courseIds, Long courseVariantId, Long evaluationLevelId,
                        Long evaluationLevelOneId, Long evaluationLevelTwoId, Long sequenceId,
                        Long eventId, Long sectionId, Long academicTermId, String evaluationLevel, Long facultyId,
                        Long portalId) {
                return examinationResultDAO.getExamStudentHierarchyAIM(
                                courseVariantId, programId, batchId, periodId, admissionId, academyLocationId, studentId);
        }

        @Override
        @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
        public Boolean checkCourseVariantIsOpenForMarkEntry(Long evaluationSeqDetailId, Long courseVariantId) {
                return examinationResultDAO.checkCourseVariantIsOpenForMarkEntry(evaluationSeqDetailId, courseVariantId);
        }

        @Override
        @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
        public List<NameValueModel> findAllCourseForExamReportbyEvent(Long planId, String name,
                        String academyLocationIds) {
                // A null or blank string gives an empty id list rather than a parse.
                List<Long> academyLocationIdses = new ArrayList<>();
                if (academyLocationIds != null && !academyLocationIds.trim().isEmpty()) {
                        academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
                }
                return examinationResultDAO.findAllCourseForExamReportbyEvent(planId, name, academyLocationIdses);
        }

        @Override
        @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
        public Long saveTransferMarkentryMapping(List<ExaminationResult> examinationResults) {
                EXAM_LOGGER.info("[saveMarkentryMapping] method is started...");
                EvaluationSequenceDetail evaluationSequenceDetail = null;
                Double maxCapMarks = null;
                for (ExaminationResult result : examinationResults) {
                        if (result.getEvaluationSequenceDetail() != null) {

                                if (checkEventIsMismatch(evaluationSequenceDetail, result)) {
                                        evaluationSequenceDetail = evaluationSequenceDetailService.findById(
                                                        result.getEvaluationSequenceDetail().getId());
                                        maxCapMarks = evaluationSequenceDetail.getMaxCappingMark();
                                        if (evaluationSequenceDetail.getResultPublishMode()
                                                        .equals(ResultPublishModeEnum.AUTO_PUBLISH)

                                                        && result.getExamResultStatus() != null
                                                        && !result.getExamResultStatus().isEmpty()) {
                                                result.setWhetherPublish(true);
                                                result.setPublishDate(new Date());
                                        }
                                }
                                if (result.getFinalMarks() != null && maxCapMarks != null
                                                && result.getFinalMarks() > maxCapMarks) {
                                        result.setEffectiveMarks(maxCapMarks);
                                }

                                checkIssueInMarkEntryInNonDynamicScheme(evaluationSequenceDetail, result);
                        }

                        if (null != result.getFinalMarks()
                                        && evaluationSequenceDetail.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
                                // A minimum of -1 means there is no minimum, so any mark passes.
                                // With a minimum of 35, final marks of 30 give FAIL and 35 gives
                                // PASS.
                                if (evaluationSequenceDetail.getMinMarks() != -1d && evaluationSequenceDetail.getMinMarks() > result.getFinalMarks()) {
                                        result.setStatus(ExamResultStatusEnum.FAIL.toValue());
                                } else {
                                        result.setStatus(ExamResultStatusEnum.PASS.toValue());
                                }

                        }

                        // A grade-based status set here replaces any mark-based status set just
                        // above.
                        if (gradeTypeCheck(result, evaluationSequenceDetail)) {
                                List<Grade> gradeList = null;
                                if (null != evaluationSequenceDetail.getGradeType()) {
                                        gradeList = findAbsoluteGradList(gradeList,
                                                        evaluationSequenceDetail.getGradeType());
                                }
                                // Existing grade points are recalculated from the detail. Without
                                // them, points are taken from the grade whose name matches the
                                // final grade, ignoring case. If several names match, the last
                                // match wins.
                                if(result.getGradePoints() != null) {
                                     result.setGradePoints(getNonDynamicGradePoint(result, evaluationSequenceDetail));
                                }else {
                                        for (Grade gd : gradeList) {
                                                if (gd.getGradeName().equalsIgnoreCase(result.getFinalGrade()) && gd.getGradePoint() != null) {
                                                        result.setGradePoints(getNonDynamicGradePointFromGrade(evaluationSequenceDetail, gd));
                                                }
                                        }
                                }
                                // The grade with the lowest grade point is the pass threshold.
                                // With points 10, 8 and 5 the threshold is 5, so 4.5 fails and 5
                                // passes.
                                Grade minGrade = gradeList.stream().min(Comparator.comparingDouble(Grade::getGradePoint)).orElse(null);

                                if (minGrade != null && result.getGradePoints() != null) {
                                        if (result.getGradePoints() < minGrade.getGradePoint()) {
                                                result.setStatus(ExamResultStatusEnum.FAIL.toValue());
                                        } else {
                                                result.setStatus(ExamResultStatusEnum.PASS.toValue());
                                        }
                                }
                        }
                        // Every result gets calculationDone reset to false and a new mark entry
                        // date, whether or not its marks changed.
                        setIsCarryforward(result, evaluationSequenceDetail);
                        result.setCalculationDone(false);
                        result.setMarkEntryDate(new Date());
                }
                ForkJoinPool customThreadPool = null;
                try {

                        // A new four-thread pool is created on every call and shut down in the
                        // finally block. shutdown() lets submitted tasks finish but does not wait
                        // for them.
                        customThreadPool = new ForkJoinPool(4);
                        if (lock.isWriteLockedByCurrentThread()) {
                                lock.writeLock().tryLock(10, TimeUnit.SECONDS);
                        } else {
                                lock.writeLock().lock();
                                examinationResultDAO.updateAll(examinationResults);
                                // History mapping runs on the pool threads, not the calling
                                // thread, so it can still be running after this method returns.
                                customThreadPool.submit(() -> {
                                        examinationResults.stream()
                                                        .forEach(examinationResult -> examStudentAverageService
                                                                        .mapExamResultToResultHistory(
                                                                                        examinationResult));
                                });
                        }
                } catch (Exception exception) {
                        EXAM_LOGGER.info("[saveExamMarkentry] :: ", exception);
                        Thread.currentThread().interrupt();
                } finally {
                        lock.writeLock().unlock();
                        if (customThreadPool != null) {
                                customThreadPool.shutdown();
                        }
                        EXAM_LOGGER.info("Mark Entry - Save : Thread ShutDown / Unlock WriteLock");
                }
                // Runs after the write lock has been released and the pool shut down.
                triggerExaminationResultForMarksheet();
                EXAM_LOGGER.info("[saveMarkentryMapping] method is Ended...");
                return 1L;
        }

        @Override
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public List<WSCodeValueCategoryModel> studentAssessmentReportStudentListOptimized(String studentName,
                        Long programId, Long batchId, Long periodId, Long facultyId,
                        List<Long> academyLocationIdList, DataListCriteria dataListCriteria) {
                List<WSCodeValueCategoryModel> studentList = examinationResultDAO
                                .studentAssessmentReportStudentListOptimized(studentName, programId, batchId, periodId,
                                                facultyId, academyLocationIdList, dataListCriteria);

                // The sort only sets the order in which forEach visits entries. Entries are
                // changed in place, and the returned list keeps the DAO's order. The sort key is
                // the value before it is rewritten.
                studentList.stream().sorted(Comparator.comparing(WSCodeValueModel::getValue)).forEach(model -> {
                        // Print name P, value V and code C become "P / V / C", and the code is
                        // replaced by the category id.
                        model.setValue(model.getPrintName() + " / " + model.getValue() + " / " + model.getCode());
                        model.setCode(model.getCategoryId().toString());
                });
                return studentList;
        }

        private List<Grade> findAbsoluteGradList(List<Grade> gradeList, String gradeType) {
                // A null or empty grade type is looked up as "N/A". The incoming list argument is
                // replaced, not read.
                gradeList = gradeService.findByGradeType(gradeType != null && !gradeType.isEmpty() ? gradeType : "N/A");
                return gradeList;
        }

        @Override
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public List<MappedEventModelForLoader> getEventForStudentForLoader(List<Long> studentIds,
                        List<Long> courseVariantIds) {
                return examinationResultDAO.getEventForStudentForLoader(studentIds, courseVariantIds);
        }

        @Override
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public List<ExamGroupFilterModel> getProgramsForAssessmentGroup(Long alId, Long studentId, Long courseId,
                        String query) {
                // The location id and the student id are both required. If either is null, an
                // empty list comes back without a query.
                if (studentId == null || alId == null) {
                        return Collections.emptyList();
                }
                List<ExamGroupFilterModel> returnList = programBatchStudentDAO.getProgramsForAssessmentGroup(alId,
                                studentId, courseId, query);
                if (!CollectionUtils.isEmpty(returnList)) {
                        for (ExamGroupFilterModel model : returnList) {
                                // The program name is rewritten as "program/batch", for example
                                // "BSc/B1".
                                String progName = model.getProgramName() + "/" + model.getBatchName();
                                model.setProgramName(progName);
                        }
                }
                return returnList;
        }

        @Override
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public List<ExamGroupFilterModel> getBatchesForAssessmentGroup(Long programId, Long studentId, String query) {
                if (studentId == null || programId == null) {
                        return Collections.emptyList();
                }
                return programBatchStudentDAO.getBatchesForAssessmentGroup(programId, studentId, query);
        }

        @Override
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public List<ExamGroupFilterModel> getPeriodsForAssessmentGroup(Long batchId, Long studentId) {
                if (studentId == null || batchId == null) {
                        return Collections.emptyList();
                }

                return programBatchStudentDAO.getPeriodsForAssessmentGroup(batchId, studentId);
        }

        @Override
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public List<ExamGroupFilterModel> getAssessmentGroupForStudentPortal(Long periodId, Long studentId,
                        String query) {
                // This returns empty only when both ids are null. A single null id is still passed
                // to the DAO.
                if (studentId == null && periodId == null) {
                        return Collections.emptyList();
                }
                return programBatchStudentDAO.getAssessmentGroupForStudentPortal(periodId, studentId, query);
        }

        @Override
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public Map<String, Long> getUniqueResult(List<String> uniqueCodeList) {
                Map<String, Long> map = new HashMap<>();
                List<ExamNameValueModel> list = examinationResultExtendedDAO.getUniqueResult(uniqueCodeList);
                if (!CollectionUtils.isEmpty(list)) {
                        for (ExamNameValueModel model : list) {
                                // If the same code appears twice, the later admission id replaces
                                // the earlier one.
                                map.put(model.getCode(), model.getAdmissionId());
                        }
                }

                return map;
        }

        @Override
        @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
        public List<ApplyForEvaluationGroupListingModel> getApplicationsForAssessmentGroup(
                        DataListCriteria dataListCriteria, Long admissionId, Long studentId, Long periodId,
                        Long evaluationGroupId) {
                // The student id and the period id are both required. If either is null, an empty
                // list comes back without calling the fee service.
                if (studentId == null || periodId == null) {
                        return Collections.emptyList();
                }
                return assessmentGroupWhoPayFeeService
                                .getApplicationsForAssessmentGroup(dataListCriteria, admissionId,
                                                studentId, periodId, evaluationGroupId);
        }

    /**
     * Builds one history entry per result, in input order, each linked back to its source result.
     * A null list throws NullPointerException, and an empty list gives an empty result.
     */
    private List<ExaminationResultHistory> mapToHistory(List<ExaminationResult> lst) {
        List<ExaminationResultHistory> exHistoryList = new ArrayList<ExaminationResultHistory>(lst.size());
        for(ExaminationResult eResult : lst) {
            ExaminationResultHistory eHistory = new ExaminationResultHistory();
            eHistory.setAdmission(eResult.getAdmission());
            eHistory.setExaminationResult(eResult);
            eHistory.setEvaluationSequenceDetail(eResult.getEvaluationSequenceDetail());
            eHistory.setCourseVariant(eResult.getCourseVariant());
            eHistory.setSection(eResult.getSection());
            eHistory.setPeriod(eResult.getPeriod());
            eHistory.setEffectiveMarks(eResult.getEffectiveMarks());
            eHistory.setExamResultStatus(eResult.getExamResultStatus());
            eHistory.setFinalDescription(eResult.getFinalDescription());
            eHistory.setFinalGrade(eResult.getFinalGrade());
            eHistory.setFinalMarks(eResult.getFinalMarks());
            eHistory.setGraceMarksGiven(eResult.getGraceMarksGiven());
            eHistory.setGradePoints(eResult.getGradePoints());
            eHistory.setNetMarksGiven(eResult.getNetMarksGiven());
            eHistory.setPenultyMarksGiven(eResult.getPenultyMarksGiven());
            eHistory.setStatus(eResult.getStatus());

            exHistoryList.add(eHistory);
        }
        return exHistoryList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ExamGroupApplicationsModel getRequiredApplicationsForAssessmentGroup(Long admissionId,
                                                                                Long evaluationId,
                                                                                Long evaluationGroupId) {
        List<ExamGroupBasicModel> flatList =
                examinationResultExtendedDAO.getRequiredApplicationsForAssessmentGroup(admissionId, evaluationId,
                        evaluationGroupId);
        // With no rows the model is returned bare: the header, document flags and course list are
        // never set.
        if (CollectionUtils.isEmpty(flatList)) {
            return new ExamGroupApplicationsModel();
        }
        Set<String> alreadyMapped = evaluationGroupApplicationsService.findAllExistingGroupApplications(
                evaluationGroupId, admissionId
        );
        Map<String,String> groupApplicationStatus =
                evaluationGroupApplicationsService.findAllGroupApplicationStatus(
                        evaluationGroupId, admissionId
                );
        Set<Long> headerPopulatedForAdmissions = new HashSet<>();
        ExamGroupApplicationsModel result = new ExamGroupApplicationsModel();
        List<ExamGroupCourseGridModel> gridList =
                new ArrayList<>(flatList.size());
        for (ExamGroupBasicModel flat : flatList) {

            // Rows missing a course variant, section or period id are dropped entirely. They add
            // no grid row and cannot supply the header.
            if (flat == null
                    || flat.getCourseVariantId() == null
                    || flat.getSectionId() == null
                    || flat.getPeriodId() == null) {
                continue;
            }
            // This key must match the strings in alreadyMapped exactly. For example, event 7,
            // variant 12, section 3 and period 5 give "7_12_3_5". A null event id is not filtered
            // out above, so it appears as "null_12_3_5".
            String uniqueKey =
                    flat.getEventId() + "_" +
                            flat.getCourseVariantId() + "_" +
                            flat.getSectionId() + "_" +
                            flat.getPeriodId();

            // The key has the form admissionId_evaluationGroupId, for example "42_9". A null part
            // becomes "null", and that key is simply absent from the status map, so the lookup
            // returns null.
            String admissionStatusKey =
                    flat.getAdmissionId() + "_" +
                            flat.getEvaluationGroupId();
            Long admId = flat.getAdmissionId();

            // Header fields come from the first row with a non-null admission id, because Set.add
            // returns false for later rows of the same admission. If every row lacks an admission
            // id, the header is never filled.
            if (admId != null && headerPopulatedForAdmissions.add(admId)) {
                populateHeader(result, flat,
                        groupApplicationStatus.get(admissionStatusKey));
            }
            ExamGroupCourseGridModel grid =
                    buildCourseGridModel(flat);
            grid.setMapped(alreadyMapped.contains(uniqueKey));
            gridList.add(grid);
        }

        // The document flags depend only on the group and admission ids, so they are set even when
        // every row was skipped.
        result.setDocumentRequired(
                evaluationGroupDocumentDAO
                        .findDocumentStatusByEvaluationGroup(evaluationGroupId)
        );
        result.setAllDocumentSubmitted(
                evaluationGroupApplicantDocumentService.isSubmitAllRequiredDocument(evaluationGroupId, admissionId)
        );
        result.setGroupCourseList(gridList);
        return result;
    }

    private void populateHeader(ExamGroupApplicationsModel target,
                                ExamGroupBasicModel flat,
                                String status) {

        if (target == null || flat == null) return;

        // Null parts become empty, so a row with neither code nor name yields "/".
        target.setStudentCode(
                safe(flat.getAdmissionCode()) + "/" +
                        safe(flat.getPrintName())
        );

        target.setStudentName(safe(flat.getPrintName()));

        target.setEvaluationGroupCode(
                safe(flat.getEvaluationGroupCode())
        );

        target.setEvaluationGroupStatus(
                safe(flat.getEvaluationGroupStatus())
        );

        target.setCenterStatus("Pending");

        target.setProgramName(
                safe(flat.getProgramName())
        );

        target.setBatchName(
                safe(flat.getBatchName())
        );

        // A blank status, or one that is not exactly an enum constant name (valueOf is
        // case-sensitive), falls back to "Pending" instead of failing the request.
        if (StringUtils.isBlank(status)) {
            target.setApplicationStatus("Pending");
        } else {
            try {
                target.setApplicationStatus(
                        ExamGroupApplicationStatusEnum
                                .valueOf(status)
                                .getCodeValue()
                );
            } catch (IllegalArgumentException ex) {
                target.setApplicationStatus("Pending");
            }
        }

        target.setRoomAllocationStatus(
                "Allocation Pending"
        );
    }

    private ExamGroupCourseGridModel buildCourseGridModel(
            ExamGroupBasicModel flat) {

        ExamGroupCourseGridModel grid =
                new ExamGroupCourseGridModel();

        grid.setCourseName(
                safe(flat.getCourseCode()) + "/" +
                        safe(flat.getCourseName())
        );

        grid.setCourseVariantCode(
                safe(flat.getCourseVariantCode())
        );

        grid.setPeriodName(
                safe(flat.getProgramPeriodName())
        );

        grid.setSectionName(
                safe(flat.getSectionCode())
        );

        grid.setEventName(
                safe(flat.getDetailSequenceNumber())
        );

        grid.setAdmissionId(flat.getAdmissionId());
        grid.setSectionId(flat.getSectionId());
        grid.setCourseVariantId(flat.getCourseVariantId());
        grid.setPeriodId(flat.getPeriodId());
        grid.setEvaluationGroupId(flat.getEvaluationGroupId());
        grid.setEventId(flat.getEventId());

        // A fee plan counts as applicable whenever any fee plan id is present.
        grid.setFeePlanApplicable(
                flat.getFeePlanId() != null
        );

        grid.setExaminationResultId(
                flat.getExaminationResultId()
        );

        return grid;
    }

    /**
     * Maps null to "" and trims surrounding whitespace, so the concatenated labels never contain
     * "null".
     */
    private String safe(String value) {
        return value == null ? "" : value.trim();
    }
}
