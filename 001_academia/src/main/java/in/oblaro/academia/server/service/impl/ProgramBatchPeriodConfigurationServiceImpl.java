package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AcademyLocationCampusDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ManageHoldCategoryMappingDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseSpecialDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgramCourseGroupDAO;
import in.oblaro.academia.server.dao.ProgressionStatusDAO;
import in.oblaro.academia.server.dao.PromotionDAO;
import in.oblaro.academia.server.dao.RequestTypeProgramPeriodMappingDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.SpecializationDAO;
import in.oblaro.academia.server.dao.SpecializationStudentRecordDAO;
import in.oblaro.academia.server.dao.StandardMastersDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentPeriodEnrollmentDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.PeriodTransitionModel;
import in.oblaro.academia.server.model.ProgramBatchPeriodConfigurationListModel;
import in.oblaro.academia.server.rules.PromotionRule;
import in.oblaro.academia.server.rules.SsuPromotionRule;
import in.oblaro.academia.server.rules.StudentProgressionRule;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CourseGroupCompletionService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.PassingOutService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.ProgramBatchCourseDetailsService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.PromotionService;
import in.oblaro.academia.server.service.RegistrationTermSetupDetailService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.util.CalendarUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import in.oblaro.academia.common.enumeration.PromotionStatus;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Promotion;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.ParameterizationModel;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.enumeration.PromotionType;
import in.oblaro.academia.common.wsentity.ProgramTransferModel;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ProgBatchPeriodPromotionCriteriaDetails;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.PromotionCriteriaRules;
import in.oblaro.academia.server.entity.PromotionCriteriaRulesCourses;
import in.oblaro.academia.server.entity.PromotionCriteriaRulesDetails;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.model.CommonModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentPeriodSQSModel;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import java.util.Iterator;
import java.util.Objects;
import java.util.stream.Collectors;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseGroupCompletion;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.ProgramCourseGroup;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.StudentProgramExamStatus;
import in.oblaro.academia.server.model.ProgressionDroolModel;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.ProgramBatchCourseSpecial;
import in.oblaro.academia.server.entity.ProgramPeriodBreakConfig;
import in.oblaro.academia.server.entity.ProgramPeriodSequence;
import in.oblaro.academia.server.entity.Specialization;
import in.oblaro.academia.server.entity.SpecializationGroup;
import in.oblaro.academia.server.entity.SpecializationStudentRecord;
import org.apache.commons.lang3.time.DateUtils;
import in.oblaro.academia.server.entity.StudentPromoteRetainQueueDetails;
import in.oblaro.academia.server.model.StudentAdmissionSQSModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import in.oblaro.academia.common.enumeration.EndorsmentCertificateEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgram;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudentPromotion;
import in.oblaro.academia.server.entity.DroolRules;
import in.oblaro.academia.server.entity.ProgramPhase;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.StudentAverageCourseListModel;
import org.hibernate.Session;
import org.hibernate.Transaction;
import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.TermwiseCourseRegistration;
import in.oblaro.academia.server.model.CurrentPeriodModel;
import in.oblaro.academia.server.model.PeriodDetailModel;
import in.oblaro.academia.server.model.ProgramBatchStudentPromotionModel;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import in.oblaro.academia.common.wsentity.WSCourseRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSCreditFeeMappingGrid;
import in.oblaro.academia.server.entity.PeriodPromotionCriteria;
import in.oblaro.academia.server.entity.PeriodPromotionCriteriaDetails;
import in.oblaro.academia.common.wsentity.WSProgBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSTermWiseRegistrationRules;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.ProgramBatchPeriodStatusDetails;
import in.oblaro.academia.server.entity.TermWiseRegistrationRules;
import in.oblaro.academia.server.entity.TermWiseRegistrationValidations;
import in.oblaro.academia.server.model.FuturePeriodModel;
import in.oblaro.academia.server.model.PeriodIntegrationModel;
import in.oblaro.academia.server.model.ProgBatchPeriodConfigCourseCreditModel;
import in.oblaro.academia.server.model.ProgramBatchPeriodStudentModel;
import in.oblaro.academia.common.wsentity.WSNameValueForCampus;
import in.oblaro.academia.server.entity.AcademyLocationCampus;
import in.oblaro.academia.server.entity.ProgramBatchCampusDetails;
import in.oblaro.academia.server.model.AcademicTermPeriodModel;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.ServiceRequestTypeModel;
import in.oblaro.academia.server.model.StudentPeriodDateModel;
import java.util.Arrays;
import in.oblaro.academia.common.wsentity.ProgramBatchStudentPromoModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudentPromo;
import in.oblaro.academia.common.wsentity.WSStudentCoursePromoSummary;
import in.oblaro.academia.common.wsentity.WSCommitteeAcademyLocation;
import java.util.Collection;
import java.util.function.Function;
import java.util.stream.Stream;
import org.hibernate.LazyInitializationException;
import in.oblaro.academia.server.entity.ProgressionStatus;
import in.oblaro.academia.common.wsentity.ProgramBatchTermIds;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.model.AssessmentSchedulesModel;
import in.oblaro.academia.server.model.PeriodMapCourseModel;
import in.oblaro.academia.server.model.ProgBatchPeriodModel;
import java.util.LinkedHashMap;

@Service("programBatchPeriodConfigurationService")
public class ProgramBatchPeriodConfigurationServiceImpl extends GenericServiceImpl<ProgramBatchPeriodConfiguration> implements ProgramBatchPeriodConfigurationService {

    private static final String PERIOD_OR_BATCH_LEVEL_MINIMUM_MAXIMUM_COURSE_CREDIT_REQUIREMENTS_NOT_MET = "Period or Batch-level minimum/maximum course/credit requirements not met.";
    private static final String PERIOD_LEVEL_MINIMUM_MAXIMUM_COURSE_REQUIREMENTS_NOT_MET = "Period-level minimum/maximum course requirements not met.";
    private static final String PROMOTION_HOLD_APPLIED_TO_STUDENT = "Promotion hold applied to student.";
    private static final String PERIOD_LEVEL_MINIMUM_MAXIMUM_CREDIT_REQUIREMENTS_NOT_MET = "Period-level minimum/maximum credit requirements not met.";
    private static final String PERIOD_LEVEL_MINIMUM_SGPA_FOR_PROMOTION_NOT_MET = "Period-level Minimum SGPA For Promotion not met.";
    private static final String PERIOD_LEVEL_MINIMUM_CGPA_FOR_PROMOTION_NOT_MET = "Period-level Minimum CGPA For Promotion not met.";
    private static final String PERIOD_LEVEL_MINIMUM_REQUIREMENTS_NOT_MET = "Period-level minimum requirements not met.";
    private static final String FET_PHASE = "FET Phase";
    private static final String ENDORSMENT_FOR_ADMISSION = "Endorsment for Admission ";
    private static final String PASSING_OUT_API_FAILING = "PASSING_OUT_API_FAILING";
    /**
     * Read when a new promotion record is built, which overrides PROMOTED or PASSED_OUT with
     * the matching status. Cleared to null after each use.
     */
    /**
     * Static, so one value is shared by every call, instance and thread. A RETAKE outcome does not
     * set it, so after RETAKE it still holds whatever status an earlier call left.
     */
    /**
     * Class-wide and shared by every call and thread. Read only when a new automatic promotion is
     * built. Cleared after that promotion is created and when the first eligibility check rejects
     * a student. The manual branch neither reads nor clears it.
     */
    static String droolStaus;

    @Autowired
    @Qualifier("programBatchPeriodConfigurationDAO")
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Autowired
    private SectionDAO sectionDAO;

    @Autowired
    private AcademyLocationCampusDAO academyLocationCampusDAO;

    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;

    @Autowired
    private ProgramBatchCourseSpecialDAO programBatchCourseSpecialDAO;

    @Autowired
    private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

    @Autowired
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;

    @Autowired
    private SpecializationDAO specializationDAO;

    @Autowired
    private ProgramCourseGroupDAO programCourseGroupDAO;

    @Autowired
    private SpecializationStudentRecordDAO specializationStudentRecordDAO;

    @Autowired
    private CourseGroupCompletionService courseGroupCompletionService;

    @Autowired
    private PromotionDAO promotionDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private UserDAO userDAO;

    @Autowired
    private BatchDAO batchDAO;

    @Autowired
    private CalendarUtil calendarUtil;

    @Autowired
    private PassingOutService passingOutService;

    @Autowired
    private AdmissionService admissionService;

    @Autowired
    private BillHeaderService billHeaderService;

    @Autowired
    private PromotionRule promotionRule;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private ProgramBatchStudentService programBatchStudentService;

    @Autowired
    private AdmissionDAO admissionDAO;

    @Autowired
    private StudentService studentService;

    @Autowired
    private StudentFinanceHoldService studentFinanceHoldService;

    @Autowired
    private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

    @Autowired
    private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

    @Autowired
    private SessionFactory sessionFactory;

    @Autowired
    private SsuPromotionRule ssuPromotionRule;

    @Autowired
    private EvaluationPlanRankService evaluationPlanRankService;

    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;

    @Autowired
    private ProgramBatchCourseDetailsService programBatchCourseDetailsService;

    @Autowired
    private ProgramBatchCourseParamameterDAO programBatchCourseParamDAO;

    @Autowired
    private StudentPeriodEnrollmentDAO studentPeriodEnrollmentDAO;

    @Autowired
    private ManageHoldCategoryMappingDAO manageHoldCategoryMappingDAO;

    @Autowired
    private UserAcademyLocationService userAcademyLocationService;

    @Autowired
    private ExamStudentAverageService examStudentAverageService;

    @Autowired
    private StudentProgressionRule studentProgressionRule;

    @Autowired
    private RegistrationTermSetupDetailService registrationTermSetupDetailService;

    @Autowired
    private ExaminationResultService examinationResultService;

    @Autowired
    private StudentJourneyDAO studentJourneyDao;

    @Autowired
    private DropDownService dropDownService;

    @Autowired
    private PersonService personService;

    @Autowired
    private StandardMasterService standardMastersService;

    @Autowired
    private PromotionService promotionService;

    @Autowired
    private RequestTypeProgramPeriodMappingDAO requestTypeProgramPeriodMappingDAO;

    @Autowired
    private ProgressionStatusDAO progressionStatusDAO;

    @Autowired
    private StandardMastersDAO standardMastersDAO;

    /**
     * Read from the erp.event.driven.promotion.approveorreject.enable property. It is kept as a
     * raw string and is not parsed into a flag here.
     */
    @Value(value = "${erp.event.driven.promotion.approveorreject.enable}")
    private String approveOrRejectEnable;

    ProgramBatchPeriodConfigurationServiceImpl() {
    }

    private final ReentrantLock lock = new ReentrantLock();

    /**
     * Promotion steps are logged to PromotionLogger; caught exceptions mostly go to
     * ProgramAndCourseModuleLogger.
     */
    private static final Logger PROMOTION_LOGS = LogManager.getLogger("PromotionLogger");
    private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");

    /**
     * Generic CRUD inherited from GenericServiceImpl runs against the period configuration DAO.
     */
    @Override
    public GenericDAO<ProgramBatchPeriodConfiguration, Long> getBaseDAO() {
        return this.programBatchPeriodConfigurationDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchPeriodConfiguration> findByCriteria(Long batchId, DataListCriteria dataListCriteria) {
        return this.programBatchPeriodConfigurationDAO.findByCriteria(batchId, dataListCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findAllCount(Long batchId) {
        return this.programBatchPeriodConfigurationDAO.findAllCount(batchId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long getPeriodSequence(Long batchId) {
        return programBatchPeriodConfigurationDAO.getPeriodSequence(batchId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ProgramBatchPeriodConfiguration> findAllPeriodBybatchId(
            Long batchId, Boolean isCurrrentPeriod, Long academicTermId, List<Long> academyLocationIds, String name, Long periodId, Long courseVariantId, List<Long> batchIds, Boolean isFromPromotion) {
        return this.programBatchPeriodConfigurationDAO.findAllPeriodBybatchId(batchId, isCurrrentPeriod, academicTermId, academyLocationIds, name, periodId, courseVariantId, batchIds, isFromPromotion);
    }

    /**
     * Returns true or throws, never false. Only "programPeriodName" is checked, compared
     * case-insensitively against every other period of the batch. Any other field name always
     * passes.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean checkUniqueness(Long periodId, Long batchId, String fieldToBeChecked, String value) {
        // All periods of the batch are loaded with no further filter, so uniqueness is checked
        // across the whole batch.
        List<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurations = this.programBatchPeriodConfigurationDAO.findAllPeriodBybatchId(batchId, null, null, null, null, null, null, null, false);
        for (ProgramBatchPeriodConfiguration programBatchPeriodConfiguration : programBatchPeriodConfigurations) {
            // The period being edited is skipped so that keeping its own name does not count as a
            // clash. A null periodId compares against all periods, as for a new record.
            if (programBatchPeriodConfiguration.getId().equals(periodId)) {
                continue;
            }

            // The field name is compared case-insensitively, so "ProgramPeriodName" is checked as
            // well.
            if (fieldToBeChecked.equalsIgnoreCase("programPeriodName") && programBatchPeriodConfiguration.getProgramPeriodName().equalsIgnoreCase(value)) {
                throw new AcademiaApplicationException("Period Name is not unique", ErrorCodeEnum.GENERIC_ERROR);
            }
        }
        return true;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findNoOfPeriodsRemaining(Long batchId, Long periodId) {
        return this.programBatchPeriodConfigurationDAO.findNoOfPeriodsRemaining(batchId, periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchPeriodConfigurationListModel> findAllProgramBatchPeriodConfigurationByBatchIds(String batchId) {
        return this.programBatchPeriodConfigurationDAO.findAllProgramBatchPeriodConfigurationByBatchIds(batchId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Map<Long, Map<String, List>> transfer(String type) {

        Map<Long, Map<String, List>> map = new HashMap<>();

        if (type == null || type.equalsIgnoreCase("Period")) {
            map = periodTransfer();
        }
        if (type == null || type.equalsIgnoreCase("Program")) {
            map = programTransfer();
        }

        return map;
    }

    private Map<Long, Map<String, List>> periodTransfer() {

        List<PeriodTransitionModel> periodList = getEligiblePeriodsForPeriodTransition(null, false, false);
        Map<Long, Map<String, List>> map = new HashMap<>();
        Map<String, List> map1 = new HashMap<>();
        if (periodList != null) {
            for (PeriodTransitionModel model : periodList) {
                // Every eligible model is acted on, including one without a current period. Such a
                // model's result is not recorded. Results are keyed by current period id, so a
                // repeated id keeps only the last result.
                map1 = performPeriodTransferActions(model, null, null, null);
                if (model.getCurrentPeriod() != null) {
                    map.put(model.getCurrentPeriod().getId(), map1);
                }
            }
        }

        return map;
    }

    private Map<Long, Map<String, List>> programTransfer() {
        Map<Long, Map<String, List>> map = new HashMap<>();
        Map<String, List> map1 = new HashMap<>();
        List<PeriodTransitionModel> periodList = getEligiblePeriodsForProgramTransition(null, false, false);
        if (periodList != null) {
            for (PeriodTransitionModel model : periodList) {
                // Same keying as the period transfer: one entry per current period id, and models
                // without a current period are acted on but not reported.
                map1 = performProgramTransferActions(model, null, null, null);
                if (model.getCurrentPeriod() != null) {
                    map.put(model.getCurrentPeriod().getId(), map1);
                }
            }
        }

        return map;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<PeriodTransitionModel> getEligiblePeriodsForCompletion(Long periodId, Boolean ignoreCurrentProgramFilter) {

        List<ProgramBatchPeriodConfiguration> periodList = this.programBatchPeriodConfigurationDAO.getListOfEligiblePeriodsForTransition(ignoreCurrentProgramFilter, periodId, false, null, null);
        if (periodList != null && !periodList.isEmpty()) {
            List<PeriodTransitionModel> eligiblePeriods = new ArrayList<>();
            for (ProgramBatchPeriodConfiguration period : periodList) {

                // Same filter as the program transition. With a periodId only that period passes.
                // Otherwise a set auto-promotion flag other than 'Y' excludes the period, and a
                // null flag does not.
                if ((periodId != null && !periodId.equals(period.getId())) || (periodId == null && period.getProgramPeriodAutoPromotion() != null && !period.getProgramPeriodAutoPromotion().equals('Y'))) {
                    continue;
                }

                // Periods whose program status is 'C' are never offered for completion.
                if (period.getBatch().getProgram().getStatus().charValue() == 'C') {
                    continue;
                }

                // Only the last period of a program qualifies, and only when its batch has no
                // succeeding-program batch. A batch that continues into another program goes
                // through the program transition instead.
                if (period.getIsLastPeriodOfProgram()) {
                    Batch batch = period.getBatch();
                    Batch succeedingBatch = batch.getBatchOfSucceedingProgram();
                    if (succeedingBatch == null) {
                        // The succeeding period stays null here. Completion models always differ
                        // from transition models in this way.
                        PeriodTransitionModel model = new PeriodTransitionModel();
                        model.setCurrentPeriod(period);
                        model.setSucceedingPeriod(null);
                        eligiblePeriods.add(model);
                    }
                }

            }
            if (eligiblePeriods.isEmpty()) {
                // Collections.EMPTY_LIST is immutable and raw-typed. Callers must not add to any
                // of the empty results returned here.
                return Collections.EMPTY_LIST;
            } else {
                return eligiblePeriods;
            }
        }
        return Collections.EMPTY_LIST;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<PeriodTransitionModel> getEligiblePeriodsForPeriodTransition(Long periodId, Boolean ignoreCurrentProgramFilter, Boolean byPassPeriodDate) {

        List<ProgramBatchPeriodConfiguration> periodList = this.programBatchPeriodConfigurationDAO.getListOfEligiblePeriodsForTransition(ignoreCurrentProgramFilter, periodId, byPassPeriodDate, null, null);
        if (periodList != null && !periodList.isEmpty()) {

            List<PeriodTransitionModel> eligiblePeriods = new ArrayList<>();

            for (ProgramBatchPeriodConfiguration period : periodList) {

                if (periodId != null && !periodId.equals(period.getId())) {
                    continue;
                }
                // The batch id and sequence number locate the next regular period when the period
                // itself does not name one.
                Long batchId = period.getBatch().getId();
                Integer sequenceNo = period.getProgramPeriodSeq();
                ProgramBatchPeriodConfiguration nextPeriod = null;

                // Optional periods always move to the next regular period by sequence and ignore
                // any configured succeeding period. Regular periods use the configured succeeding
                // period first and fall back to the next regular one.
                if (!period.getWhetherOptionalPeriod()) {
                    // an explicitly configured succeeding period wins over the next regular one
                    if (period.getSucceedingPeriod() != null) {
                        nextPeriod = period.getSucceedingPeriod();
                        // The configured succeeding period is reloaded by id rather than used
                        // directly from the association.
                        nextPeriod = this.programBatchPeriodConfigurationDAO.findById(nextPeriod.getId());
                    } else if (!period.getWhetherOptionalPeriod() && period.getSucceedingPeriod() == null) {
                        List<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurations = this.programBatchPeriodConfigurationDAO.findRegularSucceedingPeriod(batchId, sequenceNo);
                        if (programBatchPeriodConfigurations.isEmpty()) {
                            nextPeriod = null;
                        } else {
                            // Only the first row of the regular-succeeding query is used, so that
                            // query's ordering decides which period comes next. The row is
                            // reloaded by id so the model carries the entity returned by findById.
                            nextPeriod = this.programBatchPeriodConfigurationDAO.findById(programBatchPeriodConfigurations.get(0).getId());
                        }
                    }
                } else if (period.getWhetherOptionalPeriod()) {
                    List<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurations = this.programBatchPeriodConfigurationDAO.findRegularSucceedingPeriod(batchId, sequenceNo);
                    if (programBatchPeriodConfigurations.isEmpty()) {
                        nextPeriod = null;
                    } else {
                        nextPeriod = this.programBatchPeriodConfigurationDAO.findById(programBatchPeriodConfigurations.get(0).getId());
                    }
                }

                // Periods with nothing to move into are left out, so the last period of a batch
                // never appears in the result.
                if (nextPeriod != null) {
                    PeriodTransitionModel model = new PeriodTransitionModel();
                    model.setCurrentPeriod(period);
                    model.setSucceedingPeriod(nextPeriod);
                    eligiblePeriods.add(model);
                }
            }
            if (eligiblePeriods.isEmpty()) {
                return Collections.EMPTY_LIST;
            } else {
                return eligiblePeriods;
            }
        }
        return Collections.EMPTY_LIST;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<PeriodTransitionModel> getEligiblePeriodsForProgramTransition(Long periodId, Boolean ignoreCurrentProgramFilter, Boolean byPassPeriodDate) {
        List<ProgramBatchPeriodConfiguration> periodList = this.programBatchPeriodConfigurationDAO.getListOfEligiblePeriodsForTransition(ignoreCurrentProgramFilter, periodId, byPassPeriodDate, null, null);

        // A null or empty DAO result returns the shared immutable empty list.
        if (periodList == null || periodList.isEmpty()) {
            return Collections.EMPTY_LIST;
        }

        List<PeriodTransitionModel> eligiblePeriods = new ArrayList<>();
        for (ProgramBatchPeriodConfiguration period : periodList) {
            // With a periodId only that period is considered. Without one, periods whose
            // auto-promotion flag is set to anything other than 'Y' are skipped. A null flag still
            // counts as eligible.
            if ((periodId != null && !periodId.equals(period.getId())) || (periodId == null && period.getProgramPeriodAutoPromotion() != null && !period.getProgramPeriodAutoPromotion().equals('Y'))) {
                continue;
            }
            Batch batch = period.getBatch();
            Batch succeedingBatch = batch.getBatchOfSucceedingProgram();
            if (succeedingBatch != null) {
                Set<ProgramBatchPeriodConfiguration> periods = succeedingBatch.getProgBatchPeriodConfigs();
                // Each period of the succeeding batch with sequence 1 yields its own model. If two
                // periods share sequence 1, the current period appears twice. A succeeding batch
                // with no sequence-1 period yields nothing.
                for (ProgramBatchPeriodConfiguration succeeddingPeriod : periods) {
                    if (succeeddingPeriod.getProgramPeriodSeq().equals(1)) {
                        PeriodTransitionModel model = new PeriodTransitionModel();
                        model.setCurrentPeriod(period);
                        // touch the succeeding program so it is loaded
                        succeeddingPeriod.getBatch().getProgram();
                        model.setSucceedingPeriod(succeeddingPeriod);
                        eligiblePeriods.add(model);
                    }
                }
            }
        }

        if (eligiblePeriods.isEmpty()) {
            return Collections.EMPTY_LIST;
        } else {
            return eligiblePeriods;
        }
    }

    /*
     * This method does Period transition, retain operations Using transactional method
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Map<String, List> performPeriodTransferActions(PeriodTransitionModel model, List<Long> admissionIdList, List<Long> retentionIdList, Long sectionId) {
        // Returned unchanged (empty) when the current period has no sections. In that case the
        // flags are not switched either.
        Map<String, List> mapOfMsgAndSQSEventIds = new HashMap<>(0);
        if (retentionIdList != null && !retentionIdList.isEmpty()) {
            retainStudents(retentionIdList);
        }

        List<Section> currentPeriodSections = sectionDAO.findAllSectionsByPeriodId(model.getCurrentPeriod().getId(), null);


        if (currentPeriodSections != null && !currentPeriodSections.isEmpty()) {

            Set<Long> progBatchPeriodConfigIds = new HashSet<>();

            Map<Long, List<StudentCourseEnrollment>> admissionEnrollmentMap = new HashMap<>();
            Map<Long, ProgramBatchCourseParam> programBatchCourseParams = new ConcurrentHashMap<>();

            // Parameters are copied only when a succeeding period exists and both periods have a
            // period year. Without both years, no new course parameters or enrollment map are
            // built, but the transfer still runs.
            if (model.getSucceedingPeriod() != null && model.getCurrentPeriod().getPeriodYear() != null && model.getSucceedingPeriod().getPeriodYear() != null) {
                Long currentPeriodOfferedYear = model.getCurrentPeriod().getPeriodYear().getId();
                Long succedingPeriodOfferedYear = model.getSucceedingPeriod().getPeriodYear().getId();

                // progBatchPeriodConfigIds is created empty just above, so at this point only the
                // offered-year comparison decides whether parameters are copied.
                if (currentPeriodOfferedYear.equals(succedingPeriodOfferedYear) && !progBatchPeriodConfigIds.contains(model.getCurrentPeriod().getId())) {
                    List<ParameterizationModel> paramMap = programBatchCourseParamameterService.getCourseParameterization(model.getCurrentPeriod().getId(), "CourseSection");
                    Map<Long, Set<Long>> periodIdCourseVariantIds = new HashMap<>();
                    if (paramMap != null && !paramMap.isEmpty()) {
                        paramMap.forEach(param -> {
                            if (!periodIdCourseVariantIds.containsKey(param.getPeriodId())) {
                                Set<Long> courseVariantIds = new HashSet<>();
                                courseVariantIds.add(param.getCourseVariantId());
                                periodIdCourseVariantIds.put(param.getPeriodId(), courseVariantIds);
                            } else {
                                periodIdCourseVariantIds.get(param.getPeriodId()).add(param.getCourseVariantId());
                            }
                            ProgramBatchCourseParam programBatchCourseParam = new ProgramBatchCourseParam();
                            Course course = new Course();
                            course.setId(param.getCourseId());
                            Batch batch = new Batch();
                            batch.setId(param.getBatchId());
                            CourseVariant courseVariant = new CourseVariant();
                            courseVariant.setId(param.getCourseVariantId());
                            Section section = new Section();
                            section.setId(param.getSectionId());
                            ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                            // The copied parameter is tied to the succeeding period, not the
                            // current one it was read from.
                            programBatchPeriodConfiguration.setId(model.getSucceedingPeriod().getId());
                            User user = new User();
                            user.setId(param.getApproverId());

                            programBatchCourseParam.setCourse(course);
                            programBatchCourseParam.setBatch(batch);
                            programBatchCourseParam.setCourseVariant(courseVariant);
                            programBatchCourseParam.setSection(section);
                            programBatchCourseParam.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                            programBatchCourseParam.setUser(null);
                            programBatchCourseParam.setWhetherCourseRepeatable(param.getWhetherCourseRepeatable());
                            programBatchCourseParam.setCourseEvaluationTotal(param.getCourseEvaluationTotal());
                            programBatchCourseParam.setWhetherPrimary(param.getWhetherPrimary());
                            programBatchCourseParam.setMinSectionEnrollment(param.getMinSectionEnrollment());
                            programBatchCourseParam.setMaxSectionEnrollment(param.getMaxSectionEnrollment());
                            programBatchCourseParam.setWhetherStudentSelectionOption(param.getWhetherStudentSelectionOption());
                            programBatchCourseParam.setEnrollmentCriteria(param.getEnrollmentCriteria());
                            programBatchCourseParam.setCeasingLastDate(param.getCeasingLastDate());
                            programBatchCourseParam.setCanStudentWithdraw(param.getCanStudentWithdraw());
                            programBatchCourseParam.setWhetherOptional(param.getWhetherOptional());
                            programBatchCourseParam.setCourseMarksGrades(param.getCourseMarksGrades());
                            programBatchCourseParam.setCourseGradeType(param.getCourseGradeType());
                            programBatchCourseParam.setCourseCutOff(param.getCourseCutOff());
                            programBatchCourseParam.setCourseMaxMark(param.getCourseMaxMark());
                            programBatchCourseParam.setCourseCredits(param.getCourseCredits());
                            // The copy is stamped with the time of transition, not the source
                            // row's date.
                            programBatchCourseParam.setParameterizationDate(new Date());
                            programBatchCourseParam.setIsEnrollmentBasedOnCourseCategory(param.getIsEnrollmentBasedOnCourseCategory());
                            programBatchCourseParam.setWhetherRegularCourse(param.getWhetherRegularCourse());
                            // The map is keyed by course variant id, so when several rows share a
                            // variant, the last row read wins. ConcurrentHashMap rejects null
                            // keys, so a row without a course variant id throws
                            // NullPointerException here.
                            programBatchCourseParams.put(param.getCourseVariantId(), programBatchCourseParam);
                        });
                        if (!periodIdCourseVariantIds.isEmpty()) {
                            periodIdCourseVariantIds.forEach((periodId, courseVariantIds) -> {
                                List<Long> cvIds = new ArrayList<>(courseVariantIds);
                                // Variants that already have parameters in the succeeding period
                                // are dropped from the copy set, so createAll below only inserts
                                // variants not yet parameterized there.
                                List<Map> parameterizedList = programBatchCourseParamameterService.findAllSectionsByCourseVariantID(cvIds, model.getSucceedingPeriod().getId());
                                if (parameterizedList != null && !parameterizedList.isEmpty()) {
                                    for (Map map : parameterizedList) {
                                        if (cvIds.contains(map.get("courseVariantId"))) {
                                            programBatchCourseParams.remove(map.get("courseVariantId"));
                                        }
                                    }
                                }
                                // Enrollments are grouped by admission id, so each admission's
                                // list can hold rows from several course variants and periods. The
                                // grouped map is then handed to every section transfer.
                                List<StudentCourseEnrollment> enrollmentList = studentCourseEnrollmentService.findOfferedYearlyCourseEnrollment(periodId, cvIds, admissionIdList);
                                if (enrollmentList != null && !enrollmentList.isEmpty()) {

                                    for (StudentCourseEnrollment studentCourseEnrollment : enrollmentList) {
                                        if (!admissionEnrollmentMap.containsKey(studentCourseEnrollment.getAdmission().getId())) {
                                            List<StudentCourseEnrollment> list1 = new ArrayList<>();
                                            list1.add(studentCourseEnrollment);
                                            admissionEnrollmentMap.put(studentCourseEnrollment.getAdmission().getId(), list1);
                                        } else {
                                            admissionEnrollmentMap.get(studentCourseEnrollment.getAdmission().getId()).add(studentCourseEnrollment);
                                        }
                                    }
                                }
                            });
                        }
                        progBatchPeriodConfigIds.add(model.getCurrentPeriod().getId());
                    }
                }

            }
            // createAll runs only if some variant remains after the removal step.
            if (!programBatchCourseParams.isEmpty()) {
                List<ProgramBatchCourseParam> list = new ArrayList<>();
                programBatchCourseParams.forEach((k, v) -> {
                    list.add(v);
                });
                programBatchCourseParamameterService.createAll(list);
            }
            // The flags are switched and saved before any student is moved. Because they share
            // this transaction, an unchecked exception during the transfers rolls back the switch
            // along with the retentions.
            model.getCurrentPeriod().setIsCurrentPeriodOfProgram(false);
            model.getSucceedingPeriod().setIsCurrentPeriodOfProgram(true);
            programBatchPeriodConfigurationDAO.update(model.getCurrentPeriod());
            programBatchPeriodConfigurationDAO.update(model.getSucceedingPeriod());
            // Sections are transferred highest id first.
            List<Section> currentSectionList = orderById(currentPeriodSections);
            for (int i = 0; i < currentSectionList.size(); i++) {
                Section currentSection = currentSectionList.get(i);
                // A null sectionId transfers every section of the current period; otherwise only
                // the matching one is transferred.
                if (sectionId == null || sectionId.equals(currentSection.getId())) {
                    // Each call replaces the map, so with several matching sections only the last
                    // one's result reaches the caller.
                    mapOfMsgAndSQSEventIds = transferAllStudents(currentSection, model.getSucceedingPeriod(), false, admissionIdList, true, admissionEnrollmentMap);
                    // A "NOT_PROMOTED_ADMISSION_IDS" key puts the current-period flags back. No
                    // later step sets them forward again, so one such section leaves the current
                    // period as the program's current one.
                    if (mapOfMsgAndSQSEventIds.containsKey("NOT_PROMOTED_ADMISSION_IDS")) {
                        model.getCurrentPeriod().setIsCurrentPeriodOfProgram(true);
                        model.getSucceedingPeriod().setIsCurrentPeriodOfProgram(false);
                        programBatchPeriodConfigurationDAO.update(model.getCurrentPeriod());
                        programBatchPeriodConfigurationDAO.update(model.getSucceedingPeriod());
                    }
                }
            }
            return mapOfMsgAndSQSEventIds;
        }
        return mapOfMsgAndSQSEventIds;
    }

    /*
     * This method does Program transition, retain operations Using transactional method
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Map<String, List> performProgramTransferActions(PeriodTransitionModel model, List<Long> admissionIdList, List<Long> retentionIdList, Long sectionId) {

        Map<String, List> map = new HashMap<>();
        if (retentionIdList != null && !retentionIdList.isEmpty()) {
            retainStudents(retentionIdList);
        }

        // When there is no succeeding period, validateSeatConfigs gets a null second set and
        // returns false. The method then returns before line 223 would dereference the missing
        // period.
        Boolean seatConfigurationInPlace = true;
        if (model.getSucceedingPeriod() == null) {
            seatConfigurationInPlace = validateSeatConfigs(model.getCurrentPeriod().getBatch().getProgBatchSeatConfigs(), null);
        } else {
            seatConfigurationInPlace = validateSeatConfigs(model.getCurrentPeriod().getBatch().getProgBatchSeatConfigs(), model.getSucceedingPeriod().getBatch().getProgBatchSeatConfigs());
        }
        // On failed validation the flags and students stay as they are, but the retentions applied
        // above are already written in this transaction. The caller receives an empty map.
        if (!seatConfigurationInPlace) {
            return map;
        }
        // Nothing fills this map in a program transition, so transferAllStudents always gets it
        // empty here.
        Map<Long, List<StudentCourseEnrollment>> admissionEnrollmentMap = new HashMap<>();
        model.getCurrentPeriod().setIsCurrentPeriodOfProgram(false);
        model.getSucceedingPeriod().setIsCurrentPeriodOfProgram(true);
        programBatchPeriodConfigurationDAO.update(model.getCurrentPeriod());
        programBatchPeriodConfigurationDAO.update(model.getSucceedingPeriod());
        List<Section> currentPeriodSections = sectionDAO.findAllSectionsByPeriodId(model.getCurrentPeriod().getId(), null);

        if (currentPeriodSections != null && !currentPeriodSections.isEmpty()) {
            List<Section> currentSectionList = orderById(currentPeriodSections);
            for (int i = 0; i < currentSectionList.size(); i++) {
                Section currentSection = currentSectionList.get(i);
                if (sectionId == null || sectionId.equals(currentSection.getId())) {
                    // Each call replaces the map, so only the last matching section's result is
                    // returned.
                    map = transferAllStudents(currentSection, model.getSucceedingPeriod(), true, admissionIdList, false, admissionEnrollmentMap);

                }
            }
            return map;
        }
        return map;
    }

    /*
     * This method checks whether the seat configuration parameterized or not.
     */
    private Boolean validateSeatConfigs(Set<ProgramBatchSeatConfiguration> currentSeatConfigs, Set<ProgramBatchSeatConfiguration> succeedingSeatConfigs) {
        // Both sets must be non-empty, and every current configuration must point to a succeeding
        // one. The contents of the succeeding set are checked only for being non-empty.
        if (currentSeatConfigs != null && !currentSeatConfigs.isEmpty() && succeedingSeatConfigs != null && !succeedingSeatConfigs.isEmpty()) {
            // for all seat configurations:
            for (ProgramBatchSeatConfiguration seatConfig : currentSeatConfigs) {
                // One unmapped current configuration is enough to block the whole transition.
                if (seatConfig.getSucceedingSeatConfig() == null) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /*
     * This method checks whether the retain seat configuration parameterized or not.
     */
    private Boolean validateSeatConfigsForRetain(Set<ProgramBatchSeatConfiguration> currentSeatConfigs,
                                                 Set<ProgramBatchSeatConfiguration> succeedingSeatConfigs) {
        // Same rule as validateSeatConfigs, but each current configuration must have a retain
        // configuration instead.
        if (currentSeatConfigs != null && !currentSeatConfigs.isEmpty() && succeedingSeatConfigs != null && !succeedingSeatConfigs.isEmpty()) {
            // for all seat configurations:
            for (ProgramBatchSeatConfiguration seatConfig : currentSeatConfigs) {
                if (seatConfig.getRetainSeatConfig() == null) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /*
     * This method mark all the admission ids of students as retained in promotion table
     */
    private void retainStudents(List<Long> retentionIdList) {
        // Every promotion of each listed student is set to RETAINED, whatever its earlier status.
        // Students without promotions are skipped.
        List<ProgramBatchStudent> programBatchStudents = programBatchStudentDAO.findAll(retentionIdList);
        for (ProgramBatchStudent record : programBatchStudents) {
            if (record.getPromotedTo() != null && !record.getPromotedTo().isEmpty()) {
                for (Promotion promotion : record.getPromotedTo()) {
                    promotion.setStatus(PromotionStatus.RETAINED);
                    // Each promotion is updated on its own, so a student with three promotions
                    // causes three updates.
                    promotionDAO.update(promotion);
                }
            }
        }
    }

    /*
     * This method orders sections by id, highest id first
     */

    private List<Section> orderById(List<Section> sectionSet) {

        // The input is copied, so the caller's list keeps its order.
        List<Section> list = new ArrayList<>();
        list.addAll(sectionSet);
        Collections.sort(list, new Comparator<Section>() {
            @Override
            public int compare(Section o1, Section o2) {
                // Ids are compared as long values rather than Long references, because == on two
                // Long objects tests identity. A section with a null id throws
                // NullPointerException. Example: ids 3, 10, 7 sort to 10, 7, 3.
                return (o1.getId().longValue() > o2.getId().longValue() ? -1 :
                        (o1.getId().longValue() == o2.getId().longValue() ? 0 : 1));
            }
        });
        return list;
    }

    /**
     * Moves every open student record of a section to the succeeding period. A null succeeding
     * period passes the students out. A non-null admission list limits the run to those admissions
     * and skips the transfer-eligibility check. Returns the ids and enrollments needed for later
     * notifications, keyed by PERIOD_ENROLL, COURSE_ENROLL, ADMISSION_IDS and, when present,
     * NOT_PROMOTED_ADMISSION_IDS.
     */
    private Map<String, List> transferAllStudents(Section currentSection, ProgramBatchPeriodConfiguration succeedingPeriod, Boolean programTransfer, List<Long> admissionIdList, Boolean autoPromotion, Map<Long, List<StudentCourseEnrollment>> admissionEnrollmentMap) {
        Map<String, List> mapOfMsgAndSQSEventIds = new HashMap<>(0);

        // All the newly created program batch student details goes into this set. This set is useful in
        // sending SQS notification about student "enrollment" to the program period
        Set<Long> pbsIds = new HashSet<>();
        Set<Long> admissionIds = new HashSet<>();
        Map<Long, List<NameValueModel>> planRank = new HashMap<>();

        // Admission ids of the students that are not promoted
        List<Long> notPromotedAdmissionIds = new ArrayList<>();
        List<StudentPeriodSQSModel> studentPeriodSQSModels = new ArrayList<>();

        DropDown dropDown = dropDownService.getByTypeAndName("isForSommet", "true");

        Boolean byPassPromotionEligibilityRule = standardMastersService.getByPassPromotionEligibilityRule("Bypass Promotion Rules");
        // First, get the list of current records
        Set<ProgramBatchStudent> currentRecords = currentSection.getProgramBatchStudents();
        Program sucProgram = currentSection.getPeriod().getBatch().getProgram().getProgram();
        Boolean generateNewAdmission = null;
        // Plan ranks are loaded only for periods with a drool id. Otherwise an empty map is passed
        // to the eligibility check.
        if (currentSection != null && currentSection.getPeriod() != null && currentSection.getPeriod().getDroolId() != null) {
            planRank = evaluationPlanRankService.findResultByPeriodId(currentSection.getPeriod().getId(), null, currentSection);
        }
        if (sucProgram != null) {
            generateNewAdmission = sucProgram.getWhetherCreateNewAdmission();
        }
        // This list denotes if the student is eligible for transferring to the next section
        Map<Long, List<Long>> totalParameterMandatoryCourses = null;
        Map<Long, CommonModel> admissionMap = null;

        // Exit-criteria data is only gathered for a same-program promotion from a period with an
        // exit criteria query. Otherwise both maps stay null.
        if (!programTransfer && currentSection.getPeriod().getExitCriteriaQuery() != null) {
            Long periodId = currentSection.getPeriod().getId();
            Long batchId = currentSection.getPeriod().getBatch().getId();
            Integer programPeriodSeq = currentSection.getPeriod().getProgramPeriodSeq();

            // Find the total mandatory parameter and optional parameter courses for section of type varaint
            totalParameterMandatoryCourses = programBatchCourseParamameterService.getTotalMandatoryCourses(periodId, programPeriodSeq, batchId);

            // Find the total mandatory course studied and Optional Course student studied
            List<CommonModel> studentEvaluationPeriods = evaluationPeriodRankDAO.findStudentEvaluationRank(periodId);
            // There is no need for to proceed further if there are no student participated.
            if (studentEvaluationPeriods != null && !studentEvaluationPeriods.isEmpty()) {
                admissionMap = new HashMap<>();
                for (CommonModel commonModel : studentEvaluationPeriods) {
                    // Only the first rank row per admission id is kept. Later duplicates are
                    // ignored.
                    if (!admissionMap.containsKey(commonModel.getId())) {
                        admissionMap.put(commonModel.getId(), commonModel);
                    }
                }

            }
        }
        Boolean promotionEnrollmentStatusSet = Boolean.FALSE;

        if (succeedingPeriod != null) {
            WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationDAO.findRegistrationDetail(succeedingPeriod.getId());
            if (wsPeriodRegistrationDetail != null) {
                promotionEnrollmentStatusSet = Boolean.TRUE;
            }
        }
        Iterator<ProgramBatchStudent> iterator = currentRecords.iterator();
        // This just define the date for current transfer and passing out process.
        Date today = new Date();
        List<Long> studentsPromotedToOtherProgram = new ArrayList<>();
        // New student course enrollment
        List<StudentCourseEnrollment> newStudentCourseEnrollment = new ArrayList<>();

        List<ProgramBatchCourseDetail> newProgramBatchCourseDetails = new ArrayList<>();
        while (iterator.hasNext()) {
            List<Map> mapList = new ArrayList<>();
            List<Long> requisiteCourseIds = new ArrayList<>();
            List<Long> periodIdList = new ArrayList<>();
            Long studentId = null;
            ProgramBatchStudent currentRecord = iterator.next();
            // If the student is already passed out/transferred, then we don't have to consider this current record.
            // Also if the current admission is not in the admissionId list, we cannot consider that as in current situation
            // this become a redundant list.
            if (currentRecord.getExitDate() != null || (admissionIdList != null && !admissionIdList.contains(currentRecord.getAdmission().getId()))) {
                continue;
            }

            // The eligibility check only runs when no admission list is given. An explicit
            // admission list promotes every listed student without it.
            if (admissionIdList == null && !isStudentEnligibleForTransfer(currentRecord, programTransfer, totalParameterMandatoryCourses, admissionMap, autoPromotion, planRank)) {
                // droolStaus is static, so it is shared by every call and every instance. It is
                // cleared whenever it has been consulted, so one student's value is never applied
                // to the next student's promotion.
                droolStaus = null;
                // Student is not eligible for transfer. Hence continue.
                continue;
            }
            Boolean isStudentEligibleForPromotion = true;
            // Promotion rules apply only to a same-program promotion when the bypass master flag
            // is off. A program transfer, or an active bypass, goes straight to the per-record
            // flag below.
            if (!programTransfer && !byPassPromotionEligibilityRule) {
                ProgramBatchPeriodConfiguration currentPeriod = currentRecord.getProgramBatchPeriodConfiguration(); // Get the current period

                if (currentPeriod.getProgBatchPeriodPromotionCriteriaDetails() != null && !currentPeriod.getProgBatchPeriodPromotionCriteriaDetails().isEmpty()) {
                    // Get the ProgramBatchPeriodPromotionCriteria and its details
                    for (ProgBatchPeriodPromotionCriteriaDetails
                                 progBatchPeriodPromotionCriteriaDetails
                            : currentPeriod.getProgBatchPeriodPromotionCriteriaDetails()) {

                        for (PromotionCriteriaRules
                                    promotionCriteriaRules
                                : progBatchPeriodPromotionCriteriaDetails
                                    .getPromotionCriteriaRules()       ) {
                            Integer noOfCoursesPassed = promotionCriteriaRules.getNumberOfCourses();
                            Float totalCredits = promotionCriteriaRules.getTotalCredits();
                            Set<PromotionCriteriaRulesCourses> promotionCriteriaRulesCourses = promotionCriteriaRules.getPromotionCriteriaRulesCourses();
                            // Each rule builds its own period list from its detail rows. A rule
                            // with no detail rows skips the course-count and credit checks.
                            periodIdList = new ArrayList<>();
                            if (promotionCriteriaRules.getPromotionCriteriaRulesDetails() != null && !promotionCriteriaRules.getPromotionCriteriaRulesDetails().isEmpty()) {
                                for (PromotionCriteriaRulesDetails promotionCriteriaRulesDetails : promotionCriteriaRules.getPromotionCriteriaRulesDetails()) {
                                    periodIdList.add(promotionCriteriaRulesDetails.getPeriod().getId());
                                }
                            }
                            if (noOfCoursesPassed != null && periodIdList != null && !periodIdList.isEmpty()) {
                                //From the Period ID List find all course and then check the total is equal or more than noOfCoures then Promoted else not promoted.
                                List<StudentCourseEnrollment> StudentCourseEnrollmentPassed = studentCourseEnrollmentDAO.getCompletedCourseCountByPeriodIdList(periodIdList, currentRecord.getAdmission().getId());
                                Integer totalCoursesPassed = getCompletedCourseCount(StudentCourseEnrollmentPassed, null);
                                // The rule fails when it demands more passed courses than the
                                // student has, e.g. 5 required and 4 passed. A null count from
                                // either side skips this check.
                                if (noOfCoursesPassed != null && totalCoursesPassed != null && noOfCoursesPassed > totalCoursesPassed) {
                                    //Student is Not Eligible for Promotion
                                    isStudentEligibleForPromotion = false;
                                    // This break only leaves the rules loop. The outer criteria
                                    // loop keeps running, but nothing resets the flag to true, so
                                    // a student who fails any rule stays held back.
                                    break;
                                }
                            }
                            if (totalCredits != null && periodIdList != null && !periodIdList.isEmpty()) {
                                Float totalCreditsAchieved = studentCourseEnrollmentDAO.getCompletedCreditCountForPromotionByPeriodIdList(periodIdList, currentRecord.getAdmission().getId());
                                // Same test for credits, e.g. 30.0 required and 27.5 achieved
                                // holds the student back. A null credit total skips it.
                                if (totalCredits != null && totalCreditsAchieved != null && totalCredits > totalCreditsAchieved) {
                                    //Student is Not Eligible for Promotion
                                    isStudentEligibleForPromotion = false;
                                    break;
                                }

                            }
                            if (promotionCriteriaRulesCourses != null && periodIdList != null && !promotionCriteriaRulesCourses.isEmpty()) {
                                List<Long> CourseIds = promotionCriteriaRulesCourses.stream().filter(Objects::nonNull).mapToLong(course -> course != null ? course.getCourse().getId() : 0).boxed().collect(Collectors.toList());
                                if (CourseIds != null && !CourseIds.isEmpty()) {
                                    // Duplicate course ids across rule entries are collapsed
                                    // before the query.
                                    Set<Long> uniqueCourseIds = new HashSet<>(CourseIds);
                                    Boolean passCourses = studentCourseEnrollmentDAO.findAllPassCourseByCourseIds(uniqueCourseIds, currentRecord.getAdmission().getId(), periodIdList);
                                    // A true result from the DAO for the rule's course set holds
                                    // the student back. A null result or false result leaves
                                    // eligibility as it is.
                                    if (passCourses != null && passCourses) {
                                        isStudentEligibleForPromotion = false;
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }
            }
            // An explicit false on the record blocks promotion even when every rule passed. A null
            // flag leaves the rule outcome in place.
            if (currentRecord.getIsEligibleForPromotion() != null && !currentRecord.getIsEligibleForPromotion()) {
                isStudentEligibleForPromotion = false;
            }
            if (currentRecord.getIsEligibleForPromotion() != null && !currentRecord.getIsEligibleForPromotion()) {
                isStudentEligibleForPromotion = false;
            }
            if (!isStudentEligibleForPromotion) {
                // Held-back students are reported back under NOT_PROMOTED_ADMISSION_IDS and get no
                // new record, promotion row or period update.
                notPromotedAdmissionIds.add(currentRecord.getAdmission().getId());
                continue;
            }
            /* otherSucceedingAL field is added to promote to different succeeding academy location */
            Boolean otherSucceedingAL = currentRecord.getBatch().getProgram().getSucceedingAcademyLocation() != null ?
                    !currentRecord.getBatch().getProgram().getAcademyLocation().getId().equals(currentRecord.getBatch().getProgram().getSucceedingAcademyLocation().getId())
                    : false;

            // Only the record marked as both current period and current section is moved on. Other
            // open records of the student are left untouched, apart from the academy location
            // update at the end of the loop.
            if (currentRecord.getIsCurrentPeriod() && currentRecord.getIsCurrentSection()) {
                // If we are here, the student is eligible for transfer

                // Create a new program batch student record and populate information
                // immediately from the current record
                ProgramBatchStudent newRecord = new ProgramBatchStudent();
                Long approveById = academiaHelper.getUserIdFromTheSecurityContext();
                User approvedBy = new User();
                if (approveById != null) {
                    approvedBy.setId(approveById);
                } else {
                    // Falls back to the fixed user id 1 when no user id is found in the security
                    // context.
                    approvedBy.setId(1L);
                }
                // If the admission is different for the next batch (PROGRMA TRANSFER scenario), then
                // we are going to create a new admission record and associate it to program batch student record.
                // If it is not a case of PROGRAM TRASNFER, then assign the current student record as the one to the new record's
                // admission
                if (programTransfer && ((generateNewAdmission != null && generateNewAdmission) || otherSucceedingAL) && succeedingPeriod != null) {
                    // Courses at the old location are unenrolled before the new admission exists.
                    // Academic and exam data are kept.
                    if(otherSucceedingAL) {
                        /* academy location change for same program level
                            * if new admissions are being created, immediate unenrollment is applied
                            * for current AL enrolled courses.
                         */
                        ProgramTransferModel model = new ProgramTransferModel();
                        model.setWhetherRetainAcademiaData(Boolean.TRUE);
                        model.setWhetherRetainExaminationData(Boolean.TRUE);
                        model.setCourseEnrollmentStatus("UNENROLLED");
                        studentCourseEnrollmentService.unEnrollStudentForDirectTransfer(currentRecord.getAdmission().getId(), null,
                                null, model);
                    }
                    // Without a succeeding seat configuration the new record gets no admission at
                    // all. Later steps that need the admission check for null before using it.
                    if (currentRecord.getProgramBatchSeatConfiguration().getSucceedingSeatConfig() != null) {
                        Admission admission = admissionService.promoteAdmission(currentRecord.getAdmission().getStudent().getId(), currentRecord.getProgramBatchSeatConfiguration().getSucceedingSeatConfig().getId(), succeedingPeriod.getId(), null);
                        // The promoted admission keeps the original admission date rather than the
                        // promotion date.
                        admission.setAdmissionDate(currentRecord.getAdmission().getAdmissionDate());
                        newRecord.setAdmission(admission);
                        // The current admission status is made false and the inactive reason code is set to program transfer for future reference.
                        currentRecord.getAdmission().setActiveStatus(Boolean.FALSE);
                        currentRecord.getAdmission().setInactiveReasonCode(AdmissionInactiveReason.PROGRAM_TRANSFER);
                        // Both the new and the old admission ids are returned under ADMISSION_IDS.
                        admissionIds.add(admission.getId());
                        admissionIds.add(currentRecord.getAdmission().getId());
                    }
                } else {
                    newRecord.setAdmission(currentRecord.getAdmission());
                }
                newRecord.setSection(null);
                newRecord.setProgramBatchPeriodConfiguration(succeedingPeriod);

                // If a program transfer is being done, then we have to associate the next to be new batch of the succeeding
                // program along with the program batch seat configuration.
                if (programTransfer) {
                    newRecord.setBatch(currentRecord.getBatch().getBatchOfSucceedingProgram());
                    newRecord.setProgramBatchSeatConfiguration(currentRecord.getProgramBatchSeatConfiguration().getSucceedingSeatConfig());
                } else {
                    newRecord.setBatch(currentRecord.getBatch());
                    newRecord.setProgramBatchSeatConfiguration(currentRecord.getProgramBatchSeatConfiguration());
                }
                // True only when the succeeding period has registration details. In that case the
                // student's own period enrollment decides the status: IN_PROGRESS gives ENROLLED
                // with approval stamped, any other status gives REQUEST_RECEIVED, and no
                // enrollment gives PENDING. Without registration details the student is enrolled
                // and approved at once.
                if (promotionEnrollmentStatusSet) {
                    StudentPeriodEnrollment studentPeriodEnrollment = studentPeriodEnrollmentDAO.findByPeriodIdAndStudentId(succeedingPeriod.getId(), currentRecord.getAdmission().getStudent().getId());
                    if (studentPeriodEnrollment != null && studentPeriodEnrollment.getId() > 0) {
                        newRecord.setPromotionEnrollmentStatus((studentPeriodEnrollment.getStatus().toString().equalsIgnoreCase("IN_PROGRESS")) ? PromotionEnrollmentStatus.ENROLLED : PromotionEnrollmentStatus.REQUEST_RECEIVED);
                        if (studentPeriodEnrollment.getStatus().toString().equalsIgnoreCase("IN_PROGRESS")) {
                            newRecord.setRequestApprovedDate(today);
                            newRecord.setApprovedBy(approvedBy);
                        }
                        if (studentPeriodEnrollment.getPaymentTerm() != null) {
                            newRecord.setPaymentTerm(studentPeriodEnrollment.getPaymentTerm());
                        }
                    } else {
                        newRecord.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING); //if no student Period enrollment present then then period enrollment status is PENDING for promoted;
                    }
                } else {
                    newRecord.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
                    newRecord.setRequestApprovedDate(today);
                    newRecord.setApprovedBy(approvedBy);
                }
                newRecord.setEntryDate(today);
                newRecord.setIsCurrentPeriod(true);
                newRecord.setIsCurrentSection(true);
                newRecord.setIsPeriodCompleted(false);

                // The bill header carries over only when the old period and the new period share
                // the same academic term.
                if (currentRecord.getProgramBatchPeriodConfiguration().getAcademicTerm().getId() != null
                        && currentRecord.getProgramBatchPeriodConfiguration().getAcademicTerm().getId().equals(newRecord.getProgramBatchPeriodConfiguration().getAcademicTerm().getId())) {
                    newRecord.setBillHeader((currentRecord.getBillHeader() != null) ? currentRecord.getBillHeader() : null);
                }

                // Create the new record only when there is a succeeding period.
                if (succeedingPeriod != null) {
                    Long pbsecId = programBatchStudentDAO.create(newRecord);

                    /* If the current section has a succeeding section, the student is also mapped to that section
                        with a further record.
                     */
                    Section oldSection = currentRecord.getSection();
                    Section newSection = oldSection.getSuccedingSection();
                    if (newSection != null) {
                        ProgramBatchStudent newerRecord = new ProgramBatchStudent();
                        // The copy is taken before newRecord gets its exit date and loses its
                        // current-section flag, so newerRecord starts with no exit date. newRecord
                        // becomes the closed record for the old section, and newerRecord holds the
                        // succeeding section.
                        mapper.map(newRecord, newerRecord);
                        newRecord.setIsCurrentSection(false);
                        newRecord.setExitDate(today);
                        newerRecord.setSection(newSection);
                        newerRecord.setIsCurrentSection(true);
                        // When a succeeding section exists, the newer record's id is collected
                        // instead of newRecord's, so the period-enroll list points at the row that
                        // carries the section.
                        pbsIds.add(programBatchStudentDAO.create(newerRecord));
                    } else {
                        pbsIds.add(pbsecId);
                    }
                }
                currentRecord.setExitDate(today);
                if (programTransfer) {
                    currentRecord.setIsCurrentPeriod(false);
                    currentRecord.setIsCurrentSection(false);
                } else {
                    currentRecord.setIsCurrentPeriod(false);
                    currentRecord.setIsCurrentSection(false);
                }
                // The closed record's id is also collected, so PERIOD_ENROLL lists both the closed
                // rows and the new rows.
                pbsIds.add(currentRecord.getId());

                currentRecord.setIsPeriodCompleted(true);

                // Update the current record
                programBatchStudentDAO.update(currentRecord);

                // Existing promotion rows are completed and marked MANUAL. A row created here is
                // marked AUTOMATIC. Approver and date are only filled where they are still empty.
                if (currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
                    // Update the promotion records that already exist for the current record.
                    for (Promotion promotion : currentRecord.getPromotedTo()) {
                        if (succeedingPeriod != null) {
                            promotion.setToRecord(newRecord);
                        }
                        if (succeedingPeriod == null) {
                            promotion.setStatus(PromotionStatus.PASSED_OUT);
                        } else {
                            promotion.setStatus(PromotionStatus.PROMOTED);
                        }

                        promotion.setPromotionType(PromotionType.MANUAL);

                        if (promotion.getApprover() == null) {
                            User approver = new User();
                            approver.setId(academiaHelper.getUserFromTheSecurityContext().getId());

                            promotion.setApprover(approver);
                        }

                        if (promotion.getApprovalDate() == null) {
                            promotion.setApprovalDate(new Date());
                        }
                        promotionDAO.update(promotion);
                    }
                } else {
                    // Create the promotion record if it is not present already so that we have a track record
                    Promotion promotion = new Promotion();
                    promotion.setFromRecord(currentRecord);
                    if (succeedingPeriod != null) {
                        promotion.setToRecord(newRecord);
                    }
                    if (succeedingPeriod == null) {
                        promotion.setStatus(PromotionStatus.PASSED_OUT);
                    } else {
                        promotion.setStatus(PromotionStatus.PROMOTED);
                    }
                    // Any of these three values replaces PROMOTED or PASSED_OUT. Other values
                    // leave the status as set above.
                    if (droolStaus != null && droolStaus.equals("PROCEED")) {
                        promotion.setStatus(PromotionStatus.PROCEED);
                    }else if(droolStaus != null && droolStaus.equals("PROCEED_WITH_CONDITION")){
                        promotion.setStatus(PromotionStatus.PROCEED_WITH_CONDITION);
                    } else if (droolStaus != null && droolStaus.equals("SEMESTER_RETAKE")) {
                        promotion.setStatus(PromotionStatus.SEMESTER_RETAKE);
                    }
                    promotion.setPromotionType(PromotionType.AUTOMATIC);
                    User approver = new User();
                    approver.setId(academiaHelper.getUserFromTheSecurityContext().getId());
                    promotion.setApprover(approver);
                    promotion.setApprovalDate(new Date());
                    promotion.setRemarks("Promoted");
                    promotion.setPassFailStatus(ExamResultStatusEnum.PASS.toValue());
                    // The isForSommet drop-down gates the student journey update here, and the SQS
                    // period events below.
                    if (dropDown != null) {
                        StudentJourney currentStudentJourney = null;
                        StudentJourney futureStudentJourney = null;
                         futureStudentJourney = studentJourneyDao.findStudentDetailByAdmissionIdAndPeriodId(currentRecord.getAdmission().getId(), succeedingPeriod.getId());
                         currentStudentJourney=studentJourneyDao.findStudentDetailByAdmissionIdAndPeriodId(currentRecord.getAdmission().getId(), currentRecord.getProgramBatchPeriodConfiguration().getId());

                        if (futureStudentJourney != null) {
                            // The next period's journey continues the sequence from the current
                            // one, e.g. 2 becomes 3. It stays null when the current sequence is
                            // null.
                            futureStudentJourney.setPeriodEnrollmentSeq(currentStudentJourney.getPeriodEnrollmentSeq() != null ? currentStudentJourney.getPeriodEnrollmentSeq() + 1 : null);
                            futureStudentJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());

                            studentJourneyDao.update(futureStudentJourney);
                        }
                    }
                    promotionDAO.create(promotion);
                    droolStaus = null;
                }

              // Flags the student's enrollment in the succeeding period as promoted, if one
              // exists.
              StudentPeriodEnrollment studentPeriodEnrollment = studentPeriodEnrollmentDAO.findByPeriodIdAndStudentId(succeedingPeriod.getId(),currentRecord.getAdmission().getStudent().getId());
                if (studentPeriodEnrollment != null && studentPeriodEnrollment.getId() > 0) {
                    studentPeriodEnrollment.setWhetherPromoted(true);
                    studentPeriodEnrollmentDAO.update(studentPeriodEnrollment);
                }

                // Period events are only built for same-program promotions. They are sent together
                // once every record has been handled.
                if (!programTransfer) {
                    if (dropDown != null) {
                        StudentPeriodSQSModel studentPeriodSQSModel = new StudentPeriodSQSModel();
                        studentPeriodSQSModel.setAdmissionId(currentRecord.getAdmission().getCode());
                        studentPeriodSQSModel.setStudentId(currentRecord.getAdmission().getStudent().getCode());
                        studentPeriodSQSModel.setPreviousSemester(currentRecord.getProgramBatchPeriodConfiguration().getProgramPeriodName());
                        studentPeriodSQSModel.setCurrentSemester(succeedingPeriod.getProgramPeriodName());
                        studentPeriodSQSModels.add(studentPeriodSQSModel);
                    }
                }

                // Check the course requisites of the enrollments in the succeeding period and de-enroll
                // the courses that the student cannot opt
                if (succeedingPeriod != null) {
                    // Each course the student already holds in the succeeding period is matched
                    // against registrable courses. The requisite check then marks the ones the
                    // student cannot take, and those are de-enrolled with reason PROMOTION.
                    List<Map> studentEnrollments = studentCourseEnrollmentService.findByAdmissionAndPeriodId(currentRecord.getAdmission().getId(), succeedingPeriod.getId());
                    if (studentEnrollments != null && !studentEnrollments.isEmpty()) {
                        for (Map map : studentEnrollments) {
                            Boolean isOptional = (Boolean) map.get("whetherOptional");
                            Long courseVariantSectionId = (Long) map.get("sectionId");
                            String courseName = (String) map.get("courseName");
                            Long selectedCourseId = (Long) map.get("courseId");
                            Long period = (Long) map.get("periodId");
                            studentId = (Long) map.get("studentId");

                            periodIdList.add(period);
                            List<Map> optionalMapList = new ArrayList<>();
                            List<Map> mandatoryMapList = new ArrayList<>();
                            Set<Long> courseVariantsIds = new HashSet<>();
                            // Optional and mandatory courses are looked up with the same call.
                            // Only optional ones also collect their course variant ids.
                            if (isOptional) {
                                optionalMapList = programBatchCourseParamameterDAO.findAllCoursesForRegistration(currentRecord.getBatch().getId(), periodIdList, courseVariantSectionId, courseName, isOptional, selectedCourseId);
                                for (Map optionalMap : optionalMapList) {
                                    optionalMap.put("whetherOptional", true);
                                    optionalMap.put("courseStatus", "Regular");
                                    courseVariantsIds.add((Long) optionalMap.get("courseVariantId"));
                                    requisiteCourseIds.add((Long) optionalMap.get("courseId"));
                                }
                                mapList.addAll(optionalMapList);
                            } else {
                                mandatoryMapList = programBatchCourseParamameterDAO.findAllCoursesForRegistration(currentRecord.getBatch().getId(), periodIdList, courseVariantSectionId, courseName, isOptional, selectedCourseId);
                                for (Map mandatoryMap : mandatoryMapList) {
                                    mandatoryMap.put("courseStatus", "Regular");
                                    mandatoryMap.put("whetherOptional", false);
                                    requisiteCourseIds.add((Long) mandatoryMap.get("courseId"));
                                }
                                mapList.addAll(mandatoryMapList);
                            }
                        }
                    }

                    if (!requisiteCourseIds.isEmpty()) {
                        programBatchCourseParamameterService.checkCourseRequisite(currentRecord.getBatch().getId(), periodIdList, currentRecord.getAdmission().getId(), studentId,
                                mapList, requisiteCourseIds);
                        List<WSStudentCourseEnrollments> deEnrollments = new ArrayList<>();
                        for (Map mapOfRequiste : mapList) {
                            // Only entries whose cannotOptCourse flag is true are de-enrolled. A
                            // missing flag keeps the course.
                            if (mapOfRequiste.get("cannotOptCourse") != null && (Boolean) mapOfRequiste.get("cannotOptCourse")) {
                                WSStudentCourseEnrollments enrollment = new WSStudentCourseEnrollments();
                                enrollment.setAdmissionId(currentRecord.getAdmission().getId());
                                enrollment.setProgramBatchPeriodConfigurationId(succeedingPeriod.getId());
                                enrollment.setSectionId((Long) mapOfRequiste.get("sectionId"));
                                Long cvIds = (Long) mapOfRequiste.get("courseVariantId");
                                enrollment.setCourseVariantId(cvIds);
                                deEnrollments.add(enrollment);
                                studentCourseEnrollmentService.deEnrollStudentsInCourseVariant(deEnrollments, false, false, "PROMOTION", null);
                            }
                        }
                    }
                }

                if (succeedingPeriod != null) {
                    ProgramBatchPeriodConfiguration succeedingPeriod1 = programBatchPeriodConfigurationDAO.findById(succeedingPeriod.getId());
                    ProgramBatchPeriodConfiguration configuration = programBatchPeriodConfigurationDAO.findById(currentRecord.getProgramBatchPeriodConfiguration().getId());
                }

                // On a program transfer, specializations are updated for the old admission. The
                // new admission is queued for the passing-out service only when a succeeding
                // period exists.
                if(programTransfer) {
                    if(newRecord.getAdmission() != null) {
                        updateStudentsCompletedSpecializations(currentRecord.getAdmission(), currentRecord.getBatch().getId());
                        if(succeedingPeriod != null) {
                            studentsPromotedToOtherProgram.add(newRecord.getAdmission().getId());
                        }
                    }
                }

                // Enrollments supplied for this admission are re-created in the succeeding period
                // under the new record's admission. Each one yields a course detail and a course
                // enrollment, both referencing entities by id only.
                if(admissionEnrollmentMap != null && !admissionEnrollmentMap.isEmpty()) {
                    if(admissionEnrollmentMap.containsKey(currentRecord.getAdmission().getId()) && succeedingPeriod != null) {
                        List<StudentCourseEnrollment> studentCourseEnrollments = admissionEnrollmentMap.get(currentRecord.getAdmission().getId());
                        if(studentCourseEnrollments != null && !studentCourseEnrollments.isEmpty()) {
                            for(StudentCourseEnrollment stdCourseEnrollment : studentCourseEnrollments) {

                                ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();

                                ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                                programBatchPeriodConfiguration.setId(succeedingPeriod.getId());
                                Admission admission = new Admission();
                                admission.setId(newRecord.getAdmission().getId());
                                CourseVariant courseVariant = new CourseVariant();
                                courseVariant.setId(stdCourseEnrollment.getCourseVariant().getId());
                                Section sec = new Section();
                                sec.setId(stdCourseEnrollment.getSection().getId());

                                programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                programBatchCourseDetail.setAdmission(admission);
                                programBatchCourseDetail.setSection(sec);
                                programBatchCourseDetail.setCourseVariant(courseVariant);
                                programBatchCourseDetail.setWhetherRequirementReceived(true);
                                programBatchCourseDetail.setWhetherEnrolled(true);
                                programBatchCourseDetail.setWhetherRejected(false);
                                programBatchCourseDetail.setWhetherDeEnrolled(false);
                                programBatchCourseDetail.setLastUpdate(new Date());
                                programBatchCourseDetail.setWhetherOptional(stdCourseEnrollment.getWhetherOptional());
                                programBatchCourseDetail.setIsCurrentSection(true);
                                programBatchCourseDetail.setRequestDate(new Date());

                                // Both lists grow together, one entry each per copied enrollment.
                                // This is why the single emptiness check after the loop covers
                                // both.
                                newProgramBatchCourseDetails.add(programBatchCourseDetail);

                                StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();

                                studentCourseEnrollment.setAdmission(admission);
                                studentCourseEnrollment.setCourseVariant(courseVariant);
                                studentCourseEnrollment.setSection(sec);
                                studentCourseEnrollment.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                studentCourseEnrollment.setSectionType("CourseSection");
                                studentCourseEnrollment.setWhetherOptional(stdCourseEnrollment.getWhetherOptional());
                                studentCourseEnrollment.setEnrollmentDate(new Date());
                                studentCourseEnrollment.setWhetherAudit(false);
                                studentCourseEnrollment.setWhetherSpecialized(false);
                                studentCourseEnrollment.setWhetherCourseExempted(stdCourseEnrollment.getWhetherCourseExempted());
                                studentCourseEnrollment.setLastUpdate(new Date());
                                studentCourseEnrollment.setIsCurrentSection(true);
                                newStudentCourseEnrollment.add(studentCourseEnrollment);
                            }
                        }
                    }
                }
            }
            /* update the promoted student succeeding AL in UserAcademyLocation record */
            if(programTransfer && otherSucceedingAL) {
                UserAcademyLocation userAcademyLocation = userAcademyLocationService.findPrimary(currentRecord.getAdmission().getStudent().getId());
                userAcademyLocation.setAcademyLocation(currentRecord.getBatch().getProgram().getSucceedingAcademyLocation());
                userAcademyLocationService.update(userAcademyLocation);
            }
        }

        // Copied enrollments are saved in one batch after all students are processed.
        if(!newStudentCourseEnrollment.isEmpty()) {
            programBatchCourseDetailsService.createAll(newProgramBatchCourseDetails);
            studentCourseEnrollmentService.createAll(newStudentCourseEnrollment);
        }
        // For the students who are promoted use to another program, alert the passing out service
        if (programTransfer && !studentsPromotedToOtherProgram.isEmpty()) {
            // Any failure from the passing-out service is reported as PASSING_OUT_API_FAILING.
            try {
                passingOutService.addPromotedStudents(studentsPromotedToOtherProgram);
            } catch(Exception exception){
                throw new AcademiaApplicationException("PASSING_OUT_API_FAILING", ErrorCodeEnum.UNEXPECTED_ERROR);
            }
        }
        // NOT_PROMOTED_ADMISSION_IDS appears only when someone was held back. The other three keys
        // are always present, possibly holding empty lists.
        if (notPromotedAdmissionIds != null && !notPromotedAdmissionIds.isEmpty()) {
            mapOfMsgAndSQSEventIds.put("NOT_PROMOTED_ADMISSION_IDS", notPromotedAdmissionIds);
        }
        mapOfMsgAndSQSEventIds.put("PERIOD_ENROLL", new ArrayList<>(pbsIds));
        mapOfMsgAndSQSEventIds.put("COURSE_ENROLL", newStudentCourseEnrollment);
        mapOfMsgAndSQSEventIds.put("ADMISSION_IDS", new ArrayList<>(admissionIds));

        if (dropDown != null) {
            admissionService.studentPeriodStatusSqsEvents(studentPeriodSQSModels, "PERIOD_PROMOTION_EVENT");
        }
        return mapOfMsgAndSQSEventIds;
    }

	/**
	 * For updating course group completion table.
	 * 
	 * @param admission
	 * @param batchId
	 */
	private String updateCourseGroupCompletion(Admission admission, Long batchId) {
		List<ProgramCourseGroup> courseGroupMapping = this.programCourseGroupDAO.getCourseFromProgramCourseGroups(batchId, null);

		if (courseGroupMapping != null && !courseGroupMapping.isEmpty()) {
			for (ProgramCourseGroup programCourseGroup : courseGroupMapping) {
				Set<Long> totalCourseIdSet = new HashSet<Long>();
				Set<Long> optionalCourseIdSet = new HashSet<Long>();

				CourseGroup courseGroup = programCourseGroup.getCourseGroup();
				Integer minCourses = courseGroup.getMinCourses();
				Integer minOptionalCourses = courseGroup.getOptionalMinCourses();
				Float minCredits = courseGroup.getMinCredits();

				Float creditOfCoursesInGroup = 0f;

				// A group with no course, optional or credit minimum is skipped, so it never gets
				// a completion record.
				if (minCourses == null && minOptionalCourses == null && minCredits == null) {
					continue;
				}

				Set<CourseGroupsCourse> courseGroupCourses = courseGroup.getCourseGroupsCourse();

				for (CourseGroupsCourse courseGroupCourse : courseGroupCourses) {
					if (!courseGroupCourse.getWhetherMandatory()) {
						optionalCourseIdSet.add(courseGroupCourse.getCourse().getId());
					}

					totalCourseIdSet.add(courseGroupCourse.getCourse().getId());
					creditOfCoursesInGroup += courseGroupCourse.getCourse().getCourseCredits();
				}

				List<Long> admissionIdList = new ArrayList<Long>();
				admissionIdList.add(admission.getId());

				List<Map> coursesCompleted = this.studentCourseEnrollmentDAO.findAllCoursesCompletedByStudents(admissionIdList);

				Set<Long> completedCourseIdSet = new HashSet<Long>();
				Map<Long, Float> courseCreditMap = new HashMap<Long, Float>();

				if (coursesCompleted != null && !coursesCompleted.isEmpty()) {
					for (Map map : coursesCompleted) {
						// When a completed course has a parent, the parent's id and credits are
						// counted instead, so a group listing the parent course is satisfied by
						// its child.
						if (map.get("parentCourseId") != null) {
							completedCourseIdSet.add((Long) map.get("parentCourseId"));

							courseCreditMap.put((Long) map.get("parentCourseId"), (Float) map.get("parentCourseCredits"));
						} else {
							completedCourseIdSet.add((Long) map.get("courseId"));

							courseCreditMap.put((Long) map.get("courseId"), (Float) map.get("courseCredits"));
						}
					}
				}

				int optionalCourseCompleted = 0;
				int totalCourseCompleted = 0;
				float totalCreditsObtained = 0f;

				// The sets hold each course once, so each counts at most once. Credits come from
				// the enrollment data, not from the group's course list. For example, two of three
				// group courses completed at 3.0 credits each give 2 courses and 6.0 credits.
				for (Long courseId : totalCourseIdSet) {
					if (completedCourseIdSet.contains(courseId)) {
						totalCourseCompleted++;
						totalCreditsObtained += courseCreditMap.get(courseId);

					}
				}

				if (minCourses != null && minCourses > totalCourseCompleted) {
					// The first group that misses a threshold ends the whole call with an empty
					// string. Later groups are not checked, and records already created for
					// earlier groups in this call stay.
					return "";
				}
				if (minCredits != null && minCredits > totalCreditsObtained) {
					return "";
				}

				// Optional courses are counted only after the course and credit minimums pass.
				for (Long courseId : optionalCourseIdSet) {
					if (completedCourseIdSet.contains(courseId)) {
						optionalCourseCompleted++;
					}
				}

				if (minOptionalCourses != null && minOptionalCourses > optionalCourseCompleted) {
					return "";
				}

				CourseGroupCompletion courseGroupCompletion = new CourseGroupCompletion();

				courseGroupCompletion.setCourseGroup(courseGroup);
				courseGroupCompletion.setAdmission(admission);

				this.courseGroupCompletionService.create(courseGroupCompletion);

			}
		}

		// Also returned when the batch has no course group mapping.
		return "SUCCESS";
	}

	private void updateFailureReason(String failureReason,Long fromRecordId,Promotion promotion) {
		if (fromRecordId != null) {
			// With a record id, the promotion passed in is ignored. If the lookup finds nothing,
			// no failure reason is saved.
			promotion = this.promotionDAO.findRecordByPBSId(fromRecordId);

			if (promotion != null) {
				promotion.setFailureReason(failureReason);

				this.promotionDAO.update(promotion);
			}
		} else if(promotion != null) {
			promotion.setFailureReason(failureReason);

			this.promotionDAO.update(promotion);
		}
	}

	// Decides whether a student may transfer or be promoted, checking batch-level and period-level
	// credit, course, CGPA, SGPA, hold and drool-based progression rules.
	private boolean isStudentEnligibleForTransfer(ProgramBatchStudent currentRecord, Boolean programTransfer, Map<Long, List<Long>> totalParameterMandatoryCourses, Map<Long, CommonModel> admissionMap, Boolean autoPromotion, Map<Long, List<NameValueModel>> planRank){
		
		// Each batch-level check either sets eligible to true or returns false. A transfer that
		// passes every check therefore returns true.
		Boolean eligible = false;
		Boolean droolResult = false;
		NameValueModel droolModel = new NameValueModel();

		// programTransfer and autoPromotion are unboxed, so neither may be null.
		if(programTransfer) {
		
			ProgramBatchPeriodConfiguration currentPeriod = currentRecord.getProgramBatchPeriodConfiguration();
			Batch batch = currentPeriod.getBatch();

			Integer batchMinCourses = batch.getMinProgramCourses();
			Integer batchMaxCourses = batch.getMaxProgramCourses();

			Float batchMinCredits = batch.getMinProgramCredits();
			Float batchMaxCredits = batch.getMaxProgramCredits();

			Long admissionId =  currentRecord.getAdmission().getId();
			
			currentRecord.getPromotedFrom();
	
			List<Long> admissionIdList = new ArrayList<>();
			admissionIdList.add(admissionId);
			List<Map> coursesCompleted = studentCourseEnrollmentDAO.findAllCoursesCompletedByStudents(admissionIdList);
	
			Set<Long> completedCourseIdSet = new HashSet<>();
			Map<Long, Float> courseCreditMap = new HashMap<>();
	
			// A parent course id takes precedence over the course's own id, so variants of one
			// parent collapse into a single entry. If a parent appears more than once, the last
			// row's credits win.
			if(coursesCompleted!=null && !coursesCompleted.isEmpty()) {
				for(Map map : coursesCompleted) {
					if(map.get("parentCourseId")!=null) {
						completedCourseIdSet.add((Long)map.get("parentCourseId"));
						courseCreditMap.put((Long)map.get("parentCourseId"), (Float)map.get("parentCourseCredits"));
						continue;
					}
					completedCourseIdSet.add((Long)map.get("courseId"));
					courseCreditMap.put((Long)map.get("courseId"), (Float)map.get("courseCredits"));
				}
			}
	
			// A null period id counts credits across all of the admission's periods, because
			// transfer is judged on the whole programme.
			Float credits = studentCourseEnrollmentDAO.getCompletedCreditCountForPromotion(null, currentRecord.getAdmission().getId());
	
	
			// A null or 0 limit means no limit. For example, max 0 with 12 credits makes both
			// comparisons false, so the else branch passes. When a limit is set, credits must be
			// non-null, since the comparison unboxes it.
			if(batchMinCredits!= null && credits >= batchMinCredits) {
				eligible = true;
			} else if(batchMinCredits != null && batchMinCredits!=0.0f) {
				if(credits < batchMinCredits) {
					// Each rejection records its reason only on the first Promotion in promotedTo
					// and returns at once. The first failing check is the only reason stored.
					if(currentRecord.getPromotedTo() !=null && !currentRecord.getPromotedTo().isEmpty()) {
						updateFailureReason("Batch-level minimum/maximum credit requirements not met.", null, currentRecord.getPromotedTo().iterator().next());
					}
					return false;
				}
			} else {
				eligible = true;
			}
	
			if(batchMaxCredits!= null && credits <= batchMaxCredits) {
				eligible = true;
			} else if(batchMaxCredits !=null && batchMaxCredits!=0.0f) {
				if(batchMaxCredits < credits) {
					if(currentRecord.getPromotedTo() !=null && !currentRecord.getPromotedTo().isEmpty()) {
						updateFailureReason("Batch-level minimum/maximum credit requirements not met.", null, currentRecord.getPromotedTo().iterator().next());
					}
					return false;
				}
			} else {
				eligible = true;
			}
	
			List<StudentCourseEnrollment> enrollments = studentCourseEnrollmentDAO.getCompletedCourseCount(null, null, currentRecord.getAdmission().getId());
			Integer totalCourses = getCompletedCourseCount(enrollments, null);

			if(batchMinCourses!=null && totalCourses >= batchMinCourses) {
				eligible = true;
			} else if(batchMinCourses!=null && batchMinCourses!=0 && totalCourses < batchMinCourses) {
				if(currentRecord.getPromotedTo() !=null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Batch-level minimum/maximum course requirements not met.", null, currentRecord.getPromotedTo().iterator().next());
				}
				return false;
			} else {
				eligible = true;
			}

			if(batchMaxCourses != null && totalCourses <= batchMaxCourses) {
				eligible = true;
			} else if(batchMaxCourses !=null && batchMaxCourses!=0 && batchMaxCourses < totalCourses) {
				if(currentRecord.getPromotedTo() !=null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Batch-level minimum/maximum course requirements not met.", null, currentRecord.getPromotedTo().iterator().next());
				}
				return false;
			} else {
				eligible = true;
			}
			
			if(currentPeriod.getDroolId()!=null) {
			String agendaGroup = currentPeriod.getDroolId().getDroolCode();
			if(agendaGroup.equalsIgnoreCase("SOMMET_PROGRESSION_RULE_FOR_LOS_7")) {
				ProgressionDroolModel progressionDroolModel = new ProgressionDroolModel();
				progressionDroolModel.setPlanRank(planRank);
				progressionDroolModel.setAdmissionId(currentRecord.getAdmission().getId());
				
			}
			}

			// Two independent hold sources are checked. Finance holds are looked up by admission,
			// and hold-category mappings by student id and the current period. A hit in either one
			// blocks the student.
			List<Long> studentFinanceHolds = studentFinanceHoldService.checkPromotionByFinanceHold(admissionId, FinanceHoldType.PROMOTION);					
			if(studentFinanceHolds != null && !studentFinanceHolds.isEmpty()){
				if(currentRecord.getPromotedTo() !=null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Promotion hold applied to student.", null, currentRecord.getPromotedTo().iterator().next());
				}
				return false;
			}
			
			List<Long> studentIds = new ArrayList<Long>(1);
			studentIds.add(currentRecord.getAdmission().getStudent().getId());
			List<Long> promotionHoldStudentIds = manageHoldCategoryMappingDAO.findAppliedStudentIds(null, null, studentIds, currentPeriod.getId(), FinanceHoldType.PROMOTION);
			if(promotionHoldStudentIds != null && !promotionHoldStudentIds.isEmpty()){
				if(currentRecord.getPromotedTo() !=null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Promotion hold applied to student.", null, currentRecord.getPromotedTo().iterator().next());
				}
				return false;
			}
		} else {
			ProgramBatchPeriodConfiguration currentPeriod = currentRecord.getProgramBatchPeriodConfiguration();
			Integer periodMaxCourses = currentPeriod.getMaxCourses();
			
			Float periodMinCredits =currentPeriod.getMinCredits();
			Float periodMaxCredits = currentPeriod.getMaxCredit();
			Float accumulatedCredits =currentPeriod.getMinimumCreditsForPromotion();
			Float accumulatedCgpa = currentPeriod.getMinimumCGPAForPromotion();
			Float sgpa = currentPeriod.getMinimumSGPAForPromotion();

            // Judging by the comparisons below, floatValue holds accumulated credits, doubleValue
            // holds CGPA and secondDoubleValue holds SGPA.
            NameValueModel model = evaluationPeriodRankDAO.getAccumulatedCreditsAndCGPA(currentRecord.getProgramBatchPeriodConfiguration().getId(), currentRecord.getAdmission().getId(), 0);
            List<StudentCourseEnrollment> enrollments = studentCourseEnrollmentDAO.getCompletedCourseCount(null, currentRecord.getProgramBatchPeriodConfiguration().getId(), currentRecord.getAdmission().getId());
            Boolean isMarkTypeCourse = false;
            if(enrollments!=null && !enrollments.isEmpty()){
				// The first enrollment alone decides whether the GPA and accumulated-credit checks
				// apply. Only marks-type courses ("M") trigger them.
				Course course = enrollments.get(0).getCourseVariant().getCourse();
				if(course.getCourseMarksGrades().equalsIgnoreCase("M")){
					isMarkTypeCourse = true;
				}
			}
            if(isMarkTypeCourse){
				if(accumulatedCredits != null && model!=null && model.getFloatValue()!=null && accumulatedCredits>model.getFloatValue()){
					if(currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()){
						updateFailureReason("Period-level minimum requirements not met.", null, currentRecord.getPromotedTo().iterator().next());
					}
					return false;
				}
				if(accumulatedCgpa != null  && model!=null && model.getDoubleValue()!=null && accumulatedCgpa>model.getDoubleValue()){
					if(currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()){
						updateFailureReason("Period-level Minimum CGPA For Promotion not met.", null, currentRecord.getPromotedTo().iterator().next());
					}
					return false;
				}
				// Unlike the two checks above, this one does not null-check secondDoubleValue. It
				// must be non-null whenever a minimum SGPA is configured.
				if(sgpa !=null  && model!=null && sgpa>model.getSecondDoubleValue()){
					if(currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()){
						updateFailureReason("Period-level Minimum SGPA For Promotion not met.", null, currentRecord.getPromotedTo().iterator().next());
					}
					return false;
				}
           }
			
			   Float credits = studentCourseEnrollmentDAO.getCompletedCreditCountForPromotion(currentRecord.getProgramBatchPeriodConfiguration().getId(), currentRecord.getAdmission().getId());
	
			if(periodMinCredits!= null && credits >= periodMinCredits) {
				eligible = true;
			} else if(periodMinCredits != null && periodMinCredits!=0.0f) {
				if(credits < periodMinCredits) {
					if(currentRecord.getPromotedTo() !=null && !currentRecord.getPromotedTo().isEmpty()) {
						updateFailureReason("Period-level minimum/maximum credit requirements not met.", null, currentRecord.getPromotedTo().iterator().next());
					}
					return false;
				}
			} else {
				eligible = true;
			}
	
			if(periodMaxCredits!= null && credits <= periodMaxCredits) {
				eligible = true;
			} else if(periodMaxCredits !=null && periodMaxCredits!=0.0f) {
				if(periodMaxCredits < credits) {
					if(currentRecord.getPromotedTo() !=null && !currentRecord.getPromotedTo().isEmpty()) {
						updateFailureReason("Period-level minimum/maximum credit requirements not met.", null, currentRecord.getPromotedTo().iterator().next());
					}
					return false;
				}
			} else {
				eligible = true;
			}
	
			Integer totalCourses = getCompletedCourseCount(enrollments, null);

			if(autoPromotion && currentPeriod.getExitCriteriaQuery()!=null) {
				Long madatoryCourses = 0l;
				List<Long> periodIds =null;
				// Only the last map entry survives this loop, so the map is expected to carry one
				// entry: mandatory course count to its period ids. If the map is empty, the count
				// stays 0 and periodIds stays null.
				for (Map.Entry<Long, List<Long>> entry : totalParameterMandatoryCourses.entrySet()) {
					madatoryCourses = entry.getKey();
					periodIds = entry.getValue();
				}
				
				List<StudentCourseEnrollment> courseEnrollments = studentCourseEnrollmentDAO.getCompletedCourseEnrollmentCount(null,periodIds, currentRecord.getAdmission().getId());
				// Zero mandatory courses counts as met. An SSU rule below can still override this.
				if(totalParameterMandatoryCourses != null && madatoryCourses==0l) {
					eligible = true;
				}
				Integer totalMandatory = courseEnrollments != null ? courseEnrollments.size() : 0;

				// An admission missing from admissionMap is rejected outright, with no failure
				// reason recorded.
				if(admissionMap != null && admissionMap.containsKey(currentRecord.getAdmission().getId())){
					CommonModel commonModel = admissionMap.get(currentRecord.getAdmission().getId());
					String agendaGroup = currentPeriod.getExitCriteriaQuery().getDroolCode();
					// SSU rules decide eligibility from the admission's CommonModel, the required
					// mandatory count and the completed mandatory count.
					if(agendaGroup.equalsIgnoreCase("SSU_UG_RULE")||agendaGroup.equalsIgnoreCase("SSU_PG_RULE")) {
						eligible = ssuPromotionRule.executeSsuPromotionRule(agendaGroup, commonModel, madatoryCourses, totalMandatory);
					}
					else if(agendaGroup.equalsIgnoreCase("SOMMET_PROGRESSION_RULE_FOR_LOS_1_3_4_6")||agendaGroup.equalsIgnoreCase("SOMMET_PROGRESSION_RULE_FOR_LOS_2_5")) {
						ProgressionDroolModel progressionDroolModel = new ProgressionDroolModel();
						progressionDroolModel.setPlanRank(planRank);
						progressionDroolModel.setAdmissionId(currentRecord.getAdmission().getId());
					}
				} else
					return false;
				if(eligible!=null && !eligible) {
					return false;
				}
			}

			// This overwrites every eligible value set above, so the earlier credit checks and
			// exit-criteria rules can only reject a student and never approve one. From here the
			// result rests on promotionRule and, later, the drool outcome.
			eligible = promotionRule.executePromotionRule(currentPeriod, totalCourses);
			StudentJourney studentJourney = null;
			// The section and its period must be set, because the journey is looked up by the
			// section's period rather than by currentPeriod.
			studentJourney = studentJourneyDao.findStudentDetailByAdmissionIdAndPeriodId(currentRecord.getAdmission().getId(), currentRecord.getSection().getPeriod().getId());

			if(autoPromotion.equals(Boolean.TRUE)){
				// The progression rule runs only when a drool is configured, the journey-sequence
				// flag is set and planRank has entries.
				if(currentPeriod.getDroolId()!=null && currentPeriod.getIsStudentJourneyPeriodSequesnce() != null && planRank != null && !planRank.isEmpty()){
					String agendaGroup = currentPeriod.getDroolId().getDroolCode();
					if(agendaGroup.equalsIgnoreCase("SOMMET_PROGRESSION_RULE_FOR_LOS_1_3_4_6")||agendaGroup.equalsIgnoreCase("SOMMET_PROGRESSION_RULE_FOR_LOS_2_5")) {

						Boolean resitFlag = false;
						Set<Long> admissionIds = new HashSet<>();
						admissionIds.add(currentRecord.getAdmission().getId());
						Set<Long> periodIds = new HashSet<>();
						periodIds.add(currentRecord.getSection().getPeriod().getId());
						Map<String, Boolean> planRankFail = new HashMap<String,Boolean>();
						// A resit is flagged when the admission has an equivalent exam event in
						// this period.
						planRankFail = examinationResultService.whetherEquivalentEventInCourse(admissionIds, null, periodIds);
						admissionIds = null;
						periodIds = null;
						// The result map is keyed by admission id as a String, not a Long.
						resitFlag = planRankFail != null && !planRankFail.isEmpty() && planRankFail.containsKey(currentRecord.getAdmission().getId().toString()) ? true : false;

						ProgressionDroolModel progressionDroolModel = new ProgressionDroolModel();
						progressionDroolModel.setPlanRank(planRank);
						progressionDroolModel.setAdmissionId(currentRecord.getAdmission().getId());
						droolModel = studentProgressionRule.executeRule(agendaGroup, progressionDroolModel, resitFlag);

						// The drool value must be non-null. Any other value leaves the exam status
						// and eligible unchanged, and the record is still saved below.
						String droolStausFromDrool = droolModel.getValue();

						if(droolStausFromDrool.equals("PROCEED")){
							currentRecord.setStudentProgramExamStatus(StudentProgramExamStatus.PROCEED);
							droolStaus = "PROCEED";
							eligible = droolModel.getActiveStatus();
						}else if(droolStausFromDrool.equals("RETAKE")){
							currentRecord.setStudentProgramExamStatus(StudentProgramExamStatus.RETAKE);
							eligible = droolModel.getActiveStatus();
						}else if(droolStausFromDrool.equals("PROCEED_WITH_CONDITION")){
							currentRecord.setStudentProgramExamStatus(StudentProgramExamStatus.PROCEED_WITH_CONDITION);
							droolStaus = "PROCEED_WITH_CONDITION";
							eligible = droolModel.getActiveStatus();
						}else if(droolStausFromDrool.equals("SEMESTER_RETAKE")){
							currentRecord.setStudentProgramExamStatus(StudentProgramExamStatus.SEMESTER_RETAKE);
							droolStaus = "SEMESTER_RETAKE";
							eligible = droolModel.getActiveStatus();
						}
						// The exam status is saved here, before the hold checks below run. A
						// student later rejected for a hold still keeps the status the drool rule
						// assigned.
						programBatchStudentDAO.update(currentRecord);
						if(currentRecord != null && studentJourney!= null){
							if(droolStausFromDrool.equals("PROCEED")){
								droolResult = true;
								studentJourney.setEnrollmentStatus(StudentProgramExamStatus.PROCEED.toString());
								studentJourney.setResultStatus("Completed");
								studentJourney.setSeatType(currentRecord.getProgramBatchSeatConfiguration());
							}else if(droolStausFromDrool.equals("RETAKE")){
								droolResult = true;
								studentJourney.setEnrollmentStatus(StudentProgramExamStatus.RETAKE.toString());
								studentJourney.setResultStatus("Enrolled");
								studentJourney.setSeatType(currentRecord.getProgramBatchSeatConfiguration());
							}else if(droolStausFromDrool.equals("PROCEED_WITH_CONDITION")){
								droolResult = true;
								studentJourney.setEnrollmentStatus(StudentProgramExamStatus.PROCEED_WITH_CONDITION.toString());
								studentJourney.setResultStatus("Completed");
								studentJourney.setSeatType(currentRecord.getProgramBatchSeatConfiguration());
							}else if(droolStausFromDrool.equals("SEMESTER_RETAKE")){
								droolResult = true;
								studentJourney.setEnrollmentStatus(StudentProgramExamStatus.SEMESTER_RETAKE.toString());
								studentJourney.setResultStatus("Completed");
								studentJourney.setSeatType(currentRecord.getProgramBatchSeatConfiguration());
							}
							studentJourneyDao.update(studentJourney);
						}
					}
				}
				if(studentJourney!= null && autoPromotion.equals(Boolean.TRUE)  && droolResult.equals(Boolean.FALSE)){
					studentJourney.setEnrollmentStatus("NA");
					studentJourney.setResultStatus("Completed");
					studentJourney.setSeatType(currentRecord.getProgramBatchSeatConfiguration());
					studentJourneyDao.update(studentJourney);
				}
			}
			// When no drool outcome was applied, for example an unmatched code or a rule that
			// never ran, the journey is marked NA / Completed with the current seat configuration.
			if(studentJourney!= null && autoPromotion.equals(Boolean.TRUE)  && droolResult.equals(Boolean.FALSE)){
				studentJourney.setEnrollmentStatus("NA");
				studentJourney.setResultStatus("Completed");
				studentJourney.setSeatType(currentRecord.getProgramBatchSeatConfiguration());
				studentJourneyDao.update(studentJourney);
			}
			
			// A null result from the rules is not treated as a rejection. It falls through to the
			// max-course check, which sets eligible to true.
			if(eligible!=null && !eligible) {
				if(currentRecord.getPromotedTo() !=null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Period or Batch-level minimum/maximum course/credit requirements not met.", null, currentRecord.getPromotedTo().iterator().next());
				}
				return false;
			}

			// Only the maximum course count is checked at period level here. As with the other
			// limits, null or 0 means no limit.
			if(periodMaxCourses != null && totalCourses <= periodMaxCourses) {
				eligible = true;
			} else if(periodMaxCourses !=null && periodMaxCourses!=0 && periodMaxCourses < totalCourses) {
				if(currentRecord.getPromotedTo() !=null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Period-level minimum/maximum course requirements not met.", null, currentRecord.getPromotedTo().iterator().next());
				}
				return false;
			} else {
				eligible = true;
			}

			List<Long> studentFinanceHolds = studentFinanceHoldService.checkPromotionByFinanceHold(currentRecord.getAdmission().getId(), FinanceHoldType.PROMOTION);					
			if(studentFinanceHolds != null && !studentFinanceHolds.isEmpty()){
				if(currentRecord.getPromotedTo() !=null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Promotion hold applied to student.", null, currentRecord.getPromotedTo().iterator().next());
				}
				return false;
			}
			
			List<Long> studentIds = new ArrayList<Long>(1);
			studentIds.add(currentRecord.getAdmission().getStudent().getId());
			List<Long> promotionHoldStudentIds = manageHoldCategoryMappingDAO.findAppliedStudentIds(null, null, studentIds, currentPeriod.getId(), FinanceHoldType.PROMOTION);
			if(promotionHoldStudentIds != null && !promotionHoldStudentIds.isEmpty()){
				if(currentRecord.getPromotedTo() !=null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Promotion hold applied to student.", null, currentRecord.getPromotedTo().iterator().next());
				}
				return false;
			}
		}
		
		return eligible;
	}

    /**
     * Counts distinct courses among the enrollments, folding child courses into their parent. A
     * null optional counts every enrollment; otherwise only enrollments whose optional flag equals
     * it are counted. Example: enrollments in child courses A1 and A2 (parent A) and in course B
     * give a count of 2.
     */
    private Integer getCompletedCourseCount(List<StudentCourseEnrollment> enrollments, Boolean optional) {
        Integer courseCount = 0;
        Set<Long> courseIdSet = new HashSet<>();
        for (StudentCourseEnrollment enrollment : enrollments) {
            if(optional == null || (optional != null && optional.equals(enrollment.getWhetherOptional()))) {
                Course course = enrollment.getCourseVariant().getCourse();
                Course parentCourse = course.getParentCourse();
                // Child courses are keyed by their parent's id, so several children of one parent
                // add only one to the count.
                if(parentCourse == null) {
                    if(!courseIdSet.contains(course.getId())) {
                        courseIdSet.add(course.getId());
                        courseCount++;
                    }
                } else {
                    if(!courseIdSet.contains(parentCourse.getId())) {
                        courseIdSet.add(parentCourse.getId());
                        courseCount++;
                    }
                }
            }
        }
        return courseCount;
    }

    /**
     * Creates a SpecializationStudentRecord for each specialization of the batch whose listed
     * courses the admission has all passed. A batch with no course specializations creates
     * nothing.
     */
    private void updateStudentsCompletedSpecializations(Admission admission, Long batchId) {
        List<ProgramBatchCourseSpecial> specializations = programBatchCourseSpecialDAO.loadCourseSpecializationGrid(batchId, null);
        Batch batch = batchDAO.findById(batchId);
        Program program = batch.getProgram();
        if(specializations == null || specializations.isEmpty()) {
            return;
        } else {
            List<Course> courseList = new ArrayList<>();
            Set<Long> courseIdSet = new HashSet<>();
            // Maps each specialization id to the ids of its leaf courses. A course with children
            // contributes its child ids instead of its own.
            Map<Long, ArrayList<Long>> specializationCourse = new HashMap<>();

            for (ProgramBatchCourseSpecial specialization : specializations) {
                Set<SpecializationGroup> specializationGroups = specialization.getSpecialization().getSpecializationGroups();
                // The entry is created before the null checks, so a specialization with no groups
                // or no courses keeps an empty list.
                specializationCourse.put(specialization.getSpecialization().getId(), new ArrayList<>());
                if(specializationGroups == null) continue;
                for (SpecializationGroup specializationGroup : specializationGroups) {
                    Set<CourseGroupsCourse> courseGroupCourses = specializationGroup.getCourseGroup().getCourseGroupsCourse();
                    if(courseGroupCourses == null) continue;
                    for (CourseGroupsCourse courseGroupsCourse : courseGroupCourses) {
                        Course course = courseGroupsCourse.getCourse();
                        // courseIdSet is shared across all specializations. A course reached first
                        // through one specialization is listed only under that one, and later
                        // specializations that share it do not list it.
                        if(!courseIdSet.contains(course.getId())) {
                            courseIdSet.add(course.getId());
                            Set<Course> childCourses = course.getChildCourses();
                            if(childCourses == null || childCourses.isEmpty()) {
                                courseList.add(course);
                                specializationCourse.get(specialization.getSpecialization().getId()).add(course.getId());
                                continue;
                            }
                            
                            for (Course childCourse : childCourses) {
                                specializationCourse.get(specialization.getSpecialization().getId()).add(childCourse.getId());
                                courseList.add(childCourse);
                            }
                        }
                    }
                }
            }

            // If no specialization lists any course, nothing is created, even for specializations
            // with empty lists.
            if(courseList.isEmpty()) return;
            Map<Long, Boolean> completionStatus = new HashMap<>();
            for (Course course : courseList) {
                List<StudentCourseEnrollment> enrollments = studentCourseEnrollmentDAO.findAllEnrollments(admission.getId(), course.getId(), null);
                // Every enrollment for the course overwrites the entry, so the status comes from
                // the last enrollment returned. A null passed flag counts as not passed.
                for (StudentCourseEnrollment enrollment: enrollments) {
                    if(enrollment.getWhetherPassed() != null && enrollment.getWhetherPassed()) {
                        completionStatus.put(course.getId(), true);
                    } else {
                        completionStatus.put(course.getId(), false);
                    }
                }
            }

            Set<Long> keySet = specializationCourse.keySet();
            for (Long specializationId : keySet) {
                List<Long> specializationCourses = specializationCourse.get(specializationId);
                // A course with no enrollment has no entry and counts as not done. An empty course
                // list leaves allCourseDone true, so a record is created for that specialization.
                Boolean allCourseDone = true;
                for (Long courseId : specializationCourses) {
                    if(completionStatus.get(courseId) == null || !completionStatus.get(courseId).booleanValue()) {
                        allCourseDone = false;
                        break;
                    }
                }

                if(allCourseDone) {
                    Specialization specialization = specializationDAO.findById(specializationId);
                    SpecializationStudentRecord record = new SpecializationStudentRecord();
                    record.setAdmission(admission);
                    record.setSpecialization(specialization);
                    record.setBatch(batch);
                    record.setProgram(program);
                    specializationStudentRecordDAO.create(record);
                }
            }
        }
    }

    @Override
    @Transactional(readOnly=true, propagation= Propagation.REQUIRED)
    public List<ProgramBatchPeriodConfiguration> findAllProgramBatchPeriodConfigurationByBatchId(Long batchId, String orderBy){
        return this.programBatchPeriodConfigurationDAO.findAllProgramBatchPeriodConfigurationByBatchId(batchId,orderBy);
    }

    @Override
    @Transactional(readOnly=true, propagation= Propagation.REQUIRED)
    public ProgramBatchPeriodConfiguration findPeriodBatchAndSequence(Long periodId,Long batchId){
        return this.programBatchPeriodConfigurationDAO.findPeriodBatchAndSequence(periodId,batchId);
    }

    @Override
    @Transactional(readOnly=true, propagation= Propagation.REQUIRED)
    public List<ProgramBatchPeriodConfiguration> findPlacementPeriod(Long batchId){
        return this.programBatchPeriodConfigurationDAO.findPlacementPeriod(batchId);
    }

    @Override
    @Transactional(readOnly=true, propagation= Propagation.REQUIRED)
    public ProgramBatchPeriodConfiguration findLastPeriodOfBatch(Long batchId){
        return this.programBatchPeriodConfigurationDAO.findLastPeriodOfBatch(batchId);
    }

    @Override
    @Transactional(readOnly=true, propagation= Propagation.REQUIRED)
    public List<ProgramBatchStudent> getStudentListForManualPromotion(Long academyLocationId, Long programId, Long batchId,
             Long periodId, Long sectionId,  DataListCriteria dlc, Long intakeYearId, Long academicTermId, String promotionStatus,
              Long programGroupId, Long studentId, Boolean isFromPromotion, Long programCoordinatorId, Set<Long> inProgressAdmissionIds){
        return this.programBatchStudentDAO.findAllForManualPromotion(academyLocationId, programId, batchId, periodId, sectionId, dlc, intakeYearId, academicTermId, promotionStatus, programGroupId, studentId, isFromPromotion, programCoordinatorId, inProgressAdmissionIds);
    }

    @Override
    @Transactional(readOnly=true, propagation= Propagation.REQUIRED)
    public List<ProgramBatchStudent> getStudentListForPromotion(Long sectionId){
        Section currentSection = this.sectionDAO.findById(sectionId);
        // This comes from the period of the given section and is passed as the transfer flag to
        // the eligibility check for every student.
        Boolean programTransfer = currentSection.getPeriod().getIsLastPeriodOfProgram();
        List<ProgramBatchStudent> currentRecords = this.programBatchStudentDAO.find(sectionId);
        Iterator<ProgramBatchStudent> iterator = currentRecords.iterator();

        while(iterator.hasNext()) {
            ProgramBatchStudent currentRecord = iterator.next();
            // Students who already have a non-empty promotedTo value are marked ineligible and
            // skipped.
            if(currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
                currentRecord.setIsEligibleForPromotion(false);
                continue;
            }
            List<StudentCourseEnrollment> enrollments = this.studentCourseEnrollmentDAO.findUnExaminedCoursesForStudent(currentRecord.getBatch().getId(), currentRecord.getProgramBatchPeriodConfiguration().getId(), currentRecord.getAdmission().getId());
            // Eligibility is computed only for students with no unexamined course enrollments in
            // their period. Other students keep the eligibility value they were loaded with.
            if(enrollments.isEmpty()) {
                currentRecord.setIsEligibleForPromotion(this.isStudentEnligibleForTransfer(currentRecord, programTransfer, null, null, false, null));
            }
        }

        return currentRecords;
    }

    @Override
    @Transactional(readOnly=true, propagation=Propagation.REQUIRED)
    public List<Date> getAvailableDatesOfPeriod(Long periodId) {
        ProgramBatchPeriodConfiguration period = this.programBatchPeriodConfigurationDAO.findById(periodId);
        Date startDate = period.getProgramPeriodStart();
        Date endDate = period.getProgramPeriodEnd();

        Calendar calendar = period.getBatch().getCalendar();
        List<Date> calendarAvailableDates = this.calendarUtil.getWorkingDays(calendar.getId(), startDate, endDate);

        Set<ProgramPeriodSequence> sequences = period.getProgramPeriodSequences();
        for (ProgramPeriodSequence sequence: sequences) {
            Set<ProgramPeriodBreakConfig> breaks = sequence.getProgramPeriodBreakConfigs();
            // Null break entries are skipped. Sequence and break sets themselves must be non-null.
            for (ProgramPeriodBreakConfig brak: breaks) {

                if(brak != null){

                    Date breakStart = brak.getBreakStart();
                    Date breakEnd = brak.getBreakEnd();
                    // The break end is inclusive: compareTo < 1 means on or before. Example: a
                    // break from the 10th to the 12th removes the 10th, 11th and 12th when
                    // present. contains and remove use Date.equals, so a day is removed only if
                    // its timestamp matches the working day exactly.
                    while(breakStart.compareTo(breakEnd) < 1) {
                        if(calendarAvailableDates.contains(breakStart)) {
                            calendarAvailableDates.remove(breakStart);
                        }
                        breakStart = DateUtils.addDays(breakStart, 1);
                    }
                }
            }
        }
        return calendarAvailableDates;
    }

    @Override
    @Transactional(readOnly=true, propagation=Propagation.REQUIRED)
    public List<Date> getUnavilableDates(Long periodId) {
        List<Date> availableDates = this.getAvailableDatesOfPeriod(periodId);
        ProgramBatchPeriodConfiguration period = this.programBatchPeriodConfigurationDAO.findById(periodId);
        Date startDate = period.getProgramPeriodStart();
        Date endDate = period.getProgramPeriodEnd();
        List<Date> unavailableDates = new ArrayList<>();

        while(startDate.compareTo(endDate) < 1) {
            if(!availableDates.contains(startDate)) {
                unavailableDates.add(startDate);
            }
            startDate = DateUtils.addDays(startDate, 1);
        }
        return unavailableDates;
    }

    @Override
    @Transactional(readOnly=true, propagation=Propagation.REQUIRED)
    public List<Date> getAvailableDatesOfBatch(Long batchId, Date startDate, Date endDate) {
        
        Batch batch = this.batchDAO.findById(batchId);
        // Null bounds default to the batch start date and till date.
        startDate = (startDate == null) ? batch.getStartDate() : startDate;
        endDate = (endDate  == null) ? batch.getTillDate() : endDate;
        Calendar calendar = batch.getCalendar();
        List<Date> calendarAvailableDates = this.calendarUtil.getWorkingDays(calendar.getId(), startDate, endDate);

        // Breaks of every period in the batch are applied, whatever the requested range. Days
        // outside the range are simply not in the list. Unlike the period version, null break
        // entries are not skipped here.
        for(ProgramBatchPeriodConfiguration period: batch.getProgBatchPeriodConfigs()) {
            Set<ProgramPeriodSequence> sequences = period.getProgramPeriodSequences();
            for (ProgramPeriodSequence sequence: sequences) {
                Set<ProgramPeriodBreakConfig> breaks = sequence.getProgramPeriodBreakConfigs();
                for (ProgramPeriodBreakConfig brak: breaks) {
                    Date breakStart = brak.getBreakStart();
                    Date breakEnd = brak.getBreakEnd();
                    while(breakStart.compareTo(breakEnd) < 1) {
                        if(calendarAvailableDates.contains(breakStart)) {
                            calendarAvailableDates.remove(breakStart);
                        }
                        breakStart = DateUtils.addDays(breakStart, 1);
                    }
                }
            }
        }
        return calendarAvailableDates;
    }

    @Override
    @Transactional(readOnly=true, propagation=Propagation.REQUIRED)
    public List<Date> getUnavilableDatesOfBatch(Long batchId) {
        List<Date> availableDates = this.getAvailableDatesOfBatch(batchId, null, null);
        Batch batch = this.batchDAO.findById(batchId);
        Date startDate = batch.getStartDate();
        Date endDate =  batch.getTillDate();
        List<Date> unavailableDates = new ArrayList<>();

        while(startDate.compareTo(endDate) < 1) {
            if(!availableDates.contains(startDate)) {
                unavailableDates.add(startDate);
            }
            startDate = DateUtils.addDays(startDate, 1);
        }
        return unavailableDates;
    }

    @Override
    @Transactional(readOnly=false, propagation=Propagation.REQUIRED)
    public List<ProgramBatchPeriodConfiguration> findCurrentPeriods(){
        return this.programBatchPeriodConfigurationDAO.findCurrentPeriods();
    }

    @Override
    @Transactional(readOnly=false, propagation= Propagation.REQUIRED)
    public ProgramBatchPeriodConfiguration findAllCurrentPeriodByBatchId(Long batchId, Boolean isCurrrentPeriod){

        List<ProgramBatchPeriodConfiguration>  programBatchPeriodConfigurationList = programBatchPeriodConfigurationDAO.findAllPeriodBybatchId(batchId, isCurrrentPeriod, null, null, null, null, null, null, false);
        // Returns the first matching period in DAO order, or null when none match.
        if(!programBatchPeriodConfigurationList.isEmpty()){
            return programBatchPeriodConfigurationList.get(0);
        }
        return null;
    }

    @Override
    @Transactional(readOnly=false, propagation=Propagation.REQUIRED)
    public ProgramBatchPeriodConfiguration findPeriodByPeriodName(String periodFromFS, Long batchId){
        return this.programBatchPeriodConfigurationDAO.findPeriodByPeriodName(periodFromFS, batchId);
    }

    @Override
    @Transactional(readOnly=true, propagation= Propagation.REQUIRED)
    public List<NameValueModel> findEquivalentPeriod(Long batchId){
        return this.programBatchPeriodConfigurationDAO.findEquivalentPeriod(batchId);
    }

    @Override
    @Transactional(readOnly=true, propagation= Propagation.REQUIRED)
    public List<ProgramBatchPeriodConfiguration> findAllPeriodForPlacementByBatchId(List<Long> batchId){
        return this.programBatchPeriodConfigurationDAO.findAllPeriodForPlacementByBatchId(batchId);
    }

    @Override
    @Transactional(readOnly=true, propagation = Propagation.REQUIRED)
    public ProgramBatchPeriodConfiguration findById(Long id){
        return this.programBatchPeriodConfigurationDAO.findById(id);
    }

    @Override @Transactional(propagation= Propagation.REQUIRED, readOnly = true)
    public Map<Long, List<Long>> findAllPeriodSectionsMapForPromotion(Long academyLocationId, Long programId, Long batchId, Long periodId, Long sectionId){
        Map<Long, List<Long>> toSendMap = new HashMap<>();

        List<ProgramBatchPeriodConfiguration> periodList = this.programBatchPeriodConfigurationDAO.findAllCurrentPeriodsOfAcademyLocation(academyLocationId, programId, batchId, periodId, sectionId, null, null);
        List<ProgramBatchPeriodConfiguration> periodsToConsider = new ArrayList<>();
        
        // A period is kept when its batch has no succeeding-program batch and the period is not
        // the last one, or when the batch has a succeeding-program batch and the period is the
        // last one. isLastPeriodOfProgram is unboxed here and must not be null.
        for(ProgramBatchPeriodConfiguration period : periodList){
            Batch batch = period.getBatch();
            Batch succedingBatch = batch.getBatchOfSucceedingProgram();
            Boolean isLastPeriodOfProgram = period.getIsLastPeriodOfProgram();

            if(succedingBatch == null && !isLastPeriodOfProgram) {
                periodsToConsider.add(period);
            } else if(succedingBatch != null && isLastPeriodOfProgram) {
                periodsToConsider.add(period);
            }
        }

        for(ProgramBatchPeriodConfiguration period : periodsToConsider){
            Set<Section> sectionList = period.getSectionses();
            List<Long> sectionsOfPeriod = new ArrayList<>();

            if(sectionList != null) {
                for(Section section : sectionList){
                    // When sectionId is given, only that section is listed. A kept period without
                    // it still gets an entry with an empty list.
                    if(sectionId != null) {
                        if(section.getId().equals(sectionId)) {
                            sectionsOfPeriod.add(section.getId());
                        }
                    } else {
                        sectionsOfPeriod.add(section.getId());
                    }
                }
            }
            toSendMap.put(period.getId(), sectionsOfPeriod);
        }
        return toSendMap;
    }

    /**
     * Returns the String "SEAT_CONFIGURATION_INCOMPLETE" when seat configuration validation fails.
     * Otherwise it returns the message and event map, which is empty when the current period has
     * no sections.
     */
    @Override @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Object performProgramTransferActionsForManualPromotion(PeriodTransitionModel model, List<Long> admissionIdList, Set<Long> sectionIds, List<Long> toAdmissionIdLst){
        Map<String, List> mapOfMsgAndSQSEventIds = new HashMap<>(0);

        Boolean seatConfigurationInPlace = true;

        // Without a succeeding period, only the current batch's seat configuration is validated.
        if(model.getSucceedingPeriod() == null){
            seatConfigurationInPlace = validateSeatConfigs(model.getCurrentPeriod().getBatch().getProgBatchSeatConfigs(), null);
        } else{
            seatConfigurationInPlace = validateSeatConfigs(model.getCurrentPeriod().getBatch().getProgBatchSeatConfigs(), model.getSucceedingPeriod().getBatch().getProgBatchSeatConfigs());
        }

        if(!seatConfigurationInPlace) {
            return "SEAT_CONFIGURATION_INCOMPLETE";
        }

        List<Section> currentPeriodSections = this.sectionDAO.findAllSectionsByPeriodId(model.getCurrentPeriod().getId(), null);
        if(currentPeriodSections == null || currentPeriodSections.isEmpty()) {
            return mapOfMsgAndSQSEventIds;
        }
        List<Section> currentSectionList = orderById(currentPeriodSections);

        // This map is shared across all sections, so every transfer call sees the enrollments
        // gathered by the sections before it.
        Map<Long, List<StudentCourseEnrollment>> admissionEnrollmentMap = new HashMap<>();
        for(int i = 0; i < currentSectionList.size(); i++) {
            Section currentSection = currentSectionList.get(i);
            // A null sectionIds processes every section of the current period. Otherwise only the
            // listed sections are processed.
            if(sectionIds == null || sectionIds.stream().anyMatch(sectionId -> sectionId.equals(currentSection.getId()))) {
                // Each call replaces the map, so the value returned is the one from the last
                // section processed in orderById order.
                mapOfMsgAndSQSEventIds = transferAllStudentsForManualPromtion(currentSection, model.getSucceedingPeriod(), true, admissionIdList, admissionEnrollmentMap, toAdmissionIdLst);
            }
        }

        return mapOfMsgAndSQSEventIds;
    }

    /**
     * Marks the given admissions as passed out. Ids with no current program batch period record
     * are skipped without error. Returns "SUCCESS" unless the passing-out call fails.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String performPassOutActionsForManualPassout(List<Long> passedOutIdList) {
        List<ProgramBatchStudent> currentRecords = programBatchStudentDAO.findCurrentProgramBatchPeriodByAdmissionIds(passedOutIdList);
        List<Long> studentsPassingOut = new ArrayList<>();
        for (final ProgramBatchStudent currentRecord : currentRecords) {
            // Records with no promotions are still passed out and still get their course group
            // completion updated.
            if (currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
                for (final Promotion promotion : currentRecord.getPromotedTo()) {
                    promotion.setStatus(PromotionStatus.PASSED_OUT);
                    promotion.setPromotionType(PromotionType.MANUAL);
                    // The approver is the user in the security context, looked up again for every
                    // promotion.
                    promotion.setApprover(userDAO.findById(academiaHelper.getUserFromTheSecurityContext().getId()));
                    promotion.setApprovalDate(new Date());
                    promotionDAO.update(promotion);
                }
            }
            studentsPassingOut.add(currentRecord.getAdmission().getId());
            updateCourseGroupCompletion(currentRecord.getAdmission(), currentRecord.getBatch().getId());
        }
        // The passing-out call runs once for the whole batch, after all promotions are updated. An
        // empty list skips it.
        if (!studentsPassingOut.isEmpty()) {
            try {
                passingOutService.addPassingOutDetails(studentsPassingOut);
            } catch (Exception e) {
                throw new AcademiaApplicationException("PASSING_OUT_API_FAILING", ErrorCodeEnum.UNEXPECTED_ERROR);
            }
        }
        return "SUCCESS";
    }

    /**
     * Moves students of the current period's sections into the succeeding period. When both
     * periods share the same period year, course parameterization and yearly enrollments are
     * carried over first. A null or empty sectionIds means every section. If the current period
     * has no sections, an empty map is returned and nothing is changed.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Map<String, List> performPeriodTransferActionsForManualPromotion(PeriodTransitionModel model, List<Long> admissionIdList, Set<Long> sectionIds) {
        Map<String, List> mapOfMsgAndSQSEventIds = new HashMap<>(0);
        List<Section> currentPeriodSections = sectionDAO.findAllSectionsByPeriodId(model.getCurrentPeriod().getId(), null);
        if (currentPeriodSections != null && !currentPeriodSections.isEmpty()) {
            Set<Long> progBatchPeriodConfigIds = new HashSet<>();
            Map<Long, List<StudentCourseEnrollment>> admissionEnrollmentMap = new HashMap<>();
            // Keyed by course variant id. ConcurrentHashMap rejects null keys, so a
            // parameterization row without a course variant id throws here.
            Map<Long, ProgramBatchCourseParam> programBatchCourseParams = new ConcurrentHashMap<>();
            // The carry-over needs a succeeding period, and a period year on both periods.
            if (model.getSucceedingPeriod() != null && model.getCurrentPeriod().getPeriodYear() != null &&
                    model.getSucceedingPeriod().getPeriodYear() != null) {
                Long currentPeriodOfferedYear = model.getCurrentPeriod().getPeriodYear().getId();
                Long succedingPeriodOfferedYear = model.getSucceedingPeriod().getPeriodYear().getId();

                // Parameterization is copied only when both periods fall in the same period year.
                if (currentPeriodOfferedYear.equals(succedingPeriodOfferedYear) &&
                        !progBatchPeriodConfigIds.contains(model.getCurrentPeriod().getId())) {
                    List<ParameterizationModel> paramMap =
                            programBatchCourseParamameterService.getCourseParameterization(model.getCurrentPeriod().getId(), "CourseSection");
                    Map<Long, Set<Long>> periodIdCourseVariantIds = new HashMap<>();
                    if (paramMap != null && !paramMap.isEmpty()) {
                        paramMap.forEach(param -> {
                            if (!periodIdCourseVariantIds.containsKey(param.getPeriodId())) {
                                Set<Long> courseVariantIds = new HashSet<>();
                                courseVariantIds.add(param.getCourseVariantId());
                                periodIdCourseVariantIds.put(param.getPeriodId(), courseVariantIds);
                            } else {
                                periodIdCourseVariantIds.get(param.getPeriodId()).add(param.getCourseVariantId());
                            }
                            ProgramBatchCourseParam programBatchCourseParam = new ProgramBatchCourseParam();
                            Course course = new Course();
                            course.setId(param.getCourseId());
                            Batch batch = new Batch();
                            batch.setId(param.getBatchId());
                            CourseVariant courseVariant = new CourseVariant();
                            courseVariant.setId(param.getCourseVariantId());
                            Section section = new Section();
                            section.setId(param.getSectionId());
                            ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                            // Each copy is attached to the succeeding period, not to the period it
                            // was read from.
                            programBatchPeriodConfiguration.setId(model.getSucceedingPeriod().getId());
                            User user = new User();
                            user.setId(param.getApproverId());
                            programBatchCourseParam.setCourse(course);
                            programBatchCourseParam.setBatch(batch);
                            programBatchCourseParam.setCourseVariant(courseVariant);
                            programBatchCourseParam.setSection(section);
                            programBatchCourseParam.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                            programBatchCourseParam.setUser(null);
                            programBatchCourseParam.setWhetherCourseRepeatable(param.getWhetherCourseRepeatable());
                            programBatchCourseParam.setCourseEvaluationTotal(param.getCourseEvaluationTotal());
                            programBatchCourseParam.setWhetherPrimary(param.getWhetherPrimary());
                            programBatchCourseParam.setMinSectionEnrollment(param.getMinSectionEnrollment());
                            programBatchCourseParam.setMaxSectionEnrollment(param.getMaxSectionEnrollment());
                            programBatchCourseParam.setWhetherStudentSelectionOption(param.getWhetherStudentSelectionOption());
                            programBatchCourseParam.setEnrollmentCriteria(param.getEnrollmentCriteria());
                            programBatchCourseParam.setCeasingLastDate(param.getCeasingLastDate());
                            programBatchCourseParam.setCanStudentWithdraw(param.getCanStudentWithdraw());
                            programBatchCourseParam.setWhetherOptional(param.getWhetherOptional());
                            programBatchCourseParam.setCourseMarksGrades(param.getCourseMarksGrades());
                            programBatchCourseParam.setCourseGradeType(param.getCourseGradeType());
                            programBatchCourseParam.setCourseCutOff(param.getCourseCutOff());
                            programBatchCourseParam.setCourseMaxMark(param.getCourseMaxMark());
                            programBatchCourseParam.setCourseCredits(param.getCourseCredits());
                            // The copy is stamped with the current time, not the source row's
                            // parameterization date.
                            programBatchCourseParam.setParameterizationDate(new Date());
                            programBatchCourseParam.setIsEnrollmentBasedOnCourseCategory(param.getIsEnrollmentBasedOnCourseCategory());
                            programBatchCourseParam.setWhetherRegularCourse(param.getWhetherRegularCourse());
                            // Later rows with the same course variant id replace earlier ones,
                            // even when they come from different periods.
                            programBatchCourseParams.put(param.getCourseVariantId(), programBatchCourseParam);
                        });
                        if (!periodIdCourseVariantIds.isEmpty()) {
                            periodIdCourseVariantIds.forEach((periodId, courseVariantIds) -> {
                                // One lookup per source period, covering all of that period's
                                // course variant ids at once.
                                List<Long> cvIds = new ArrayList<>(courseVariantIds);
                                List<Map> parameterizedList = programBatchCourseParamameterService.findAllSectionsByCourseVariantID(cvIds, model.getSucceedingPeriod().getId());
                                // Course variants already parameterized in the succeeding period are not created again
                                if (parameterizedList != null && !parameterizedList.isEmpty()) {
                                    for (final Map map : parameterizedList) {
                                        if (cvIds.contains(map.get("courseVariantId"))) {
                                            programBatchCourseParams.remove(map.get("courseVariantId"));
                                        }
                                    }
                                }

                                // Collects these admissions' existing enrollments in this period's
                                // course variants, grouped by admission id, so the transfer can
                                // carry them over.
                                List<StudentCourseEnrollment> enrollmentList = studentCourseEnrollmentService.findOfferedYearlyCourseEnrollment(periodId, cvIds, admissionIdList);
                                if (enrollmentList != null && !enrollmentList.isEmpty()) {
                                    for (final StudentCourseEnrollment studentCourseEnrollment : enrollmentList) {
                                        if (!admissionEnrollmentMap.containsKey(studentCourseEnrollment.getAdmission().getId())) {
                                            List<StudentCourseEnrollment> list1 = new ArrayList<>();
                                            list1.add(studentCourseEnrollment);
                                            admissionEnrollmentMap.put(studentCourseEnrollment.getAdmission().getId(), list1);
                                        } else {
                                            admissionEnrollmentMap.get(studentCourseEnrollment.getAdmission().getId()).add(studentCourseEnrollment);
                                        }
                                    }
                                }
                            });
                        }
                    }
                    progBatchPeriodConfigIds.add(model.getCurrentPeriod().getId());
                }
            }
            // Only course variants not already parameterized in the succeeding period are saved,
            // all in a single call.
            if (!programBatchCourseParams.isEmpty()) {
                List<ProgramBatchCourseParam> list = new ArrayList<>();
                programBatchCourseParams.forEach((k, v) -> list.add(v));
                programBatchCourseParamameterService.createAll(list);
            }
            // Sections are transferred in ascending id order.
            List<Section> currentSectionList = orderById(currentPeriodSections);
            for (int i = 0; i < currentSectionList.size(); i++) {
                Section currentSection = currentSectionList.get(i);
                if (sectionIds == null || sectionIds.isEmpty() ||
                        sectionIds.stream().anyMatch(sectionId -> sectionId.equals(currentSection.getId()))) {
                    // The map is replaced on each matching section, so only the result of the last
                    // transferred section is returned.
                    mapOfMsgAndSQSEventIds = transferAllStudentsForManualPromtion(
                            currentSection, model.getSucceedingPeriod(),
                            false, admissionIdList, admissionEnrollmentMap, null);
                }
            }
            return mapOfMsgAndSQSEventIds;
        }
        return mapOfMsgAndSQSEventIds;
    }

/**
 * Manages program batch period configurations and moves students from one period or program to the
 * next.
 */

	/**
	 * Promotes or transfers the given students of a section for a manual promotion: checks eligibility,
	 * creates the new period records, updates promotions and enrollments and sends the status events.
	 * Returns the period record ids, the new course enrollments and the admission codes that were not promoted.
	 */
	private Map<String, List> transferAllStudentsForManualPromtion(Section currentSection, ProgramBatchPeriodConfiguration succeedingPeriod,
											Boolean programTransfer, List<Long> admissionIdList, Map<Long, List<StudentCourseEnrollment>> admissionEnrollmentMap, List<Long> toAdmissionIdLst) {
		// When this bypass is set, the rule-based criteria (courses passed, credits, course pass)
		// are skipped. The SGPA and credit minimums still apply.
		Boolean byPassPromotionEligibilityRule = standardMastersService.getByPassPromotionEligibilityRule("Bypass Promotion Rules");
		Map<String, List> mapOfMsgAndSQSEventIds = new HashMap<>(0);
		List<ProgramBatchStudent> currentRecords = programBatchStudentService.findProgBatchStd(currentSection.getId(), admissionIdList);
		Map<Long, String> extReferMap = admissionService.getExtReferenceNoMap(toAdmissionIdLst);
		DropDown dropDown = dropDownService.getByTypeAndName("isForSommet", "true");
		Boolean generateNewAdmission = currentSection.getPeriod().getBatch().getProgram().getWhetherCreateNewAdmission();
		Date today = new Date();
		List<Long> studentsPromotedToOtherProgram = new ArrayList<>();
		List<Long> studentsPassingOut = new ArrayList<>();
		List<StudentCourseEnrollment> newStudentCourseEnrollment = new ArrayList<>();
		List<ProgramBatchCourseDetail> newProgramBatchCourseDetails = new ArrayList<>();
		List<String> admissionList = new ArrayList<>();
		List<StudentPeriodSQSModel> studentPeriodSQSModels = new ArrayList<>();
		List<StudentAdmissionSQSModel> studentAdmissionSQSModels = new ArrayList<>();
		StudentPromoteRetainQueueDetails details = null;
		User lastUpdateUser = null;
		// Queue details are looked up for the first record only. That row's last updater becomes
		// the approver and last updater for every student in this call.
		if (Boolean.valueOf(approveOrRejectEnable) && !currentRecords.isEmpty()) {
			details = promotionService.findStudentPromoteRetainQueueDetails(null, currentRecords.get(0).getBatch().getId(), currentRecords.get(0).getProgramBatchPeriodConfiguration().getId(), currentRecords.get(0).getAdmission().getId());
			lastUpdateUser = new User();
			lastUpdateUser.setId(details.getLastUpdatedBy().getId());
		}
		// The mere presence of a registration setup on the succeeding period decides whether the
		// new record's enrollment status is derived from the student's period enrollment or set
		// straight to ENROLLED.
		Boolean promotionEnrollmentStatusSet = Boolean.FALSE;
		if (succeedingPeriod != null) {
			WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationDAO.findRegistrationDetail(succeedingPeriod.getId());
			if (wsPeriodRegistrationDetail != null) {
				promotionEnrollmentStatusSet = Boolean.TRUE;
			}
		}

		Set<Long> pbsIds = new HashSet<>();
		for (ProgramBatchStudent programBatchStudent : currentRecords) {
			List<Map> mapList = new ArrayList<>();
			List<Long> requisiteCourseIds = new ArrayList<>();
			List<Long> periodIdList = new ArrayList<>();
			Long studentId = null;
			ProgramBatchStudent currentRecord = programBatchStudent;
			// Records whose admission is not in the requested list are skipped and not reported.
			// When the list is null, this check passes and the next one reports every record as
			// not promoted.
			if (admissionIdList != null && !admissionIdList.contains(currentRecord.getAdmission().getId())) {
				continue;
			}
			if (admissionIdList == null || !(isStudentEnligibleForTransfer(currentRecord, programTransfer, null, null, false, null))) {
				admissionList.add(currentRecord.getAdmission().getCode());
				continue;
			}

			/*
			 Promotion criteria check at student level:
				Program Period Promotion Criteria : SGPA and credit check for student
				Promotion Criteria Rules : courses, credits and course pass check.
				Only a student who meets all conditions is promoted.
			*/

			Boolean isStudentEligibleForPromotion = true;
			// Program transfers skip all promotion criteria.
			if (!programTransfer) { // for normal promotion
				ProgramBatchPeriodConfiguration currentPeriod = currentRecord.getProgramBatchPeriodConfiguration();
				Float sgpa = currentPeriod.getMinimumSGPAForPromotion();
				Float accumulatedCredits = currentPeriod.getMinimumCreditsForPromotion();
				NameValueModel model = evaluationPeriodRankDAO.getAccumulatedCreditsAndCGPA(currentRecord.getProgramBatchPeriodConfiguration().getId(), currentRecord.getAdmission().getId(), 0);

				// Condition: required SGPA or required credits are higher than what the student achieved
				if ((sgpa != null && model != null && model.getSecondDoubleValue() != null && sgpa > model.getSecondDoubleValue()) ||
						(accumulatedCredits != null && model != null && model.getFloatValue() != null && accumulatedCredits > model.getFloatValue())) {
					// Student failed sgpa or credit condition
					continue;
				}

				if (!byPassPromotionEligibilityRule && currentPeriod.getProgBatchPeriodPromotionCriteriaDetails() != null && !currentPeriod.getProgBatchPeriodPromotionCriteriaDetails().isEmpty()) {
					for (ProgBatchPeriodPromotionCriteriaDetails progBatchPeriodPromotionCriteriaDetails : currentPeriod.getProgBatchPeriodPromotionCriteriaDetails()) {
						for (PromotionCriteriaRules promotionCriteriaRules : progBatchPeriodPromotionCriteriaDetails.getPromotionCriteriaRules()) {
							Integer noOfCoursesPassed = promotionCriteriaRules.getNumberOfCourses();
							Float totalCredits = promotionCriteriaRules.getTotalCredits();
							Set<PromotionCriteriaRulesCourses> promotionCriteriaRulesCourses = promotionCriteriaRules.getPromotionCriteriaRulesCourses();
							// The period list is rebuilt for each rule. Rules without detail
							// periods skip the course-count and credit checks.
							periodIdList = new ArrayList<>();
							if (promotionCriteriaRules.getPromotionCriteriaRulesDetails() != null && !promotionCriteriaRules.getPromotionCriteriaRulesDetails().isEmpty()) {
								for (PromotionCriteriaRulesDetails promotionCriteriaRulesDetails : promotionCriteriaRules.getPromotionCriteriaRulesDetails()) {
									periodIdList.add(promotionCriteriaRulesDetails.getPeriod().getId());
								}

							}
							////No.of Courses to Pass in Set of Periods Check
							if (noOfCoursesPassed != null && periodIdList != null && !periodIdList.isEmpty()) {
								List<StudentCourseEnrollment> StudentCourseEnrollmentPassed = studentCourseEnrollmentDAO.getCompletedCourseCountByPeriodIdList(periodIdList, currentRecord.getAdmission().getId());
								Integer totalCoursesPassed = getCompletedCourseCount(StudentCourseEnrollmentPassed, null);
								// This break leaves only the loop over rules. The loop over
								// criteria details keeps running, but the flag stays false, so one
								// failed rule is enough to block promotion.
								if (noOfCoursesPassed != null && totalCoursesPassed != null && noOfCoursesPassed > totalCoursesPassed) {
									isStudentEligibleForPromotion = false;
									break;
								}
							}

							////Total Credits Achieve Check
							if (totalCredits != null && periodIdList != null && !periodIdList.isEmpty()) {
								Float totalCreditsAchieved = studentCourseEnrollmentDAO.getCompletedCreditCountForPromotionByPeriodIdList(periodIdList, currentRecord.getAdmission().getId());
								if (totalCredits != null && totalCreditsAchieved != null && totalCredits > totalCreditsAchieved) {
									isStudentEligibleForPromotion = false;
									break;
								}
							}

							///Course Pass Check
							if (promotionCriteriaRulesCourses != null && periodIdList != null && !promotionCriteriaRulesCourses.isEmpty()) {
								List<Long> CourseIds = promotionCriteriaRulesCourses.stream().filter(Objects::nonNull)
										.mapToLong(course -> course != null ? course.getCourse().getId() : 0L)
										.boxed()
										.collect(Collectors.toList());
								if (CourseIds != null && !CourseIds.isEmpty()) {
									// Duplicate course ids are collapsed before the pass check.
									Set<Long> uniqueCourseIds = new HashSet<>(CourseIds);
									// A true result from this lookup marks the student ineligible.
									// A false or null result lets the rule pass.
									Boolean passCourses = studentCourseEnrollmentDAO.findAllPassCourseByCourseIds(uniqueCourseIds, currentRecord.getAdmission().getId(), periodIdList);
									if (passCourses != null && passCourses) {
										isStudentEligibleForPromotion = false;
										break;
									}
								}
							}
						}
					}
				}
			}
			if (!isStudentEligibleForPromotion) {
				admissionList.add(currentRecord.getAdmission().getCode());
				// The failure reason is written only to the first promotion in promotedTo.
				if (currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Period-Level Promotion Criteria not met.", null, currentRecord.getPromotedTo().iterator().next());
				}
				continue;
			}
			// Approver precedence is the queue's last updater, then the user in the security
			// context, then user id 1.
			Long approvedById = academiaHelper.getUserIdFromTheSecurityContext();
			if (lastUpdateUser != null)
				approvedById = lastUpdateUser.getId();
			User approvedBy = new User();
			if (approvedById != null)
				approvedBy.setId(approvedById);
			else
				approvedBy.setId(1L);//fallback user
			// True only when the program names a succeeding academy location different from its
			// own location. A missing succeeding location yields false.
			Boolean otherSucceedingAL = (currentRecord.getBatch().getProgram().getSucceedingAcademyLocation() != null) ?
					!currentRecord.getBatch().getProgram().getAcademyLocation().getId().equals(currentRecord.getBatch().getProgram().getSucceedingAcademyLocation().getId()) : false;
			// Only records current in both period and section move on. Others can still receive
			// the academy location update below.
			if (currentRecord.getIsCurrentPeriod() && currentRecord.getIsCurrentSection()) {
				ProgramBatchStudent newRecord = new ProgramBatchStudent();
				// A new admission is created only for a program transfer where the program asks
				// for new admissions or the location changes. In every other case the new record
				// reuses the current admission.
				if (programTransfer && ((generateNewAdmission != null && generateNewAdmission) || otherSucceedingAL)) {
					//unenroll students courses if succeeding location is there
					if (otherSucceedingAL) {
						ProgramTransferModel model = new ProgramTransferModel();
						model.setWhetherRetainAcademiaData(Boolean.TRUE);
						model.setWhetherRetainExaminationData(Boolean.TRUE);
						model.setCourseEnrollmentStatus("UNENROLLED");
						studentCourseEnrollmentService.unEnrollStudentForDirectTransfer(currentRecord.getAdmission().getId(), null, null, model);
					}
					//Create another admission for succeeding program
					if (currentRecord.getProgramBatchSeatConfiguration().getSucceedingSeatConfig() != null) {
						studentId = (currentRecord.getAdmission().getStudent() != null) ? currentRecord.getAdmission().getStudent().getId() : null;
						Admission admission = admissionService.promoteAdmission(currentRecord.getAdmission().getStudent().getId(),
								currentRecord.getProgramBatchSeatConfiguration().getSucceedingSeatConfig().getId(), succeedingPeriod.getId(),
								extReferMap.get(studentId));
						admission.setAdmissionDate(currentRecord.getAdmission().getAdmissionDate());
						newRecord.setAdmission(admission);
						// The old admission is deactivated with reason PROGRAM_PROMOTION and
						// leaves today.
						currentRecord.getAdmission().setActiveStatus(false);
						currentRecord.getAdmission().setInactiveReasonCode(AdmissionInactiveReason.PROGRAM_PROMOTION);
						currentRecord.getAdmission().setLeaveDate(new Date());
						// Status events are prepared only when the "isForSommet" drop-down entry
						// exists. They are collected here and sent once after the loop.
						if (dropDown != null) {
							//prepare model for updating admission and student status for old admission
							StudentAdmissionSQSModel currentStudentAdmissionSQSModel = new StudentAdmissionSQSModel();
							currentStudentAdmissionSQSModel.setAdmissionId(currentRecord.getAdmission().getCode());
							currentStudentAdmissionSQSModel.setStudentId(currentRecord.getAdmission().getStudent().getCode());
							currentStudentAdmissionSQSModel.setAdmissionStatus(Boolean.FALSE);
							currentStudentAdmissionSQSModel.setStudentStatus(Boolean.TRUE);
							currentStudentAdmissionSQSModel.setInactiveReasonCode(AdmissionInactiveReason.PROGRAM_PROMOTION);
							studentAdmissionSQSModels.add(currentStudentAdmissionSQSModel);
							//prepare model for updating admission/student status for new admission
							StudentAdmissionSQSModel newStudentAdmissionSQSModel = new StudentAdmissionSQSModel();
							newStudentAdmissionSQSModel.setAdmissionId(admission.getCode());
							newStudentAdmissionSQSModel.setStudentId(currentRecord.getAdmission().getStudent().getCode());
							newStudentAdmissionSQSModel.setAdmissionStatus(Boolean.TRUE);
							newStudentAdmissionSQSModel.setStudentStatus(Boolean.TRUE);
							newStudentAdmissionSQSModel.setInactiveReasonCode(null);
							studentAdmissionSQSModels.add(newStudentAdmissionSQSModel);
						}

					}
				} else
					newRecord.setAdmission(currentRecord.getAdmission());
				newRecord.setSection(null);// no section at the moment
				newRecord.setProgramBatchPeriodConfiguration(succeedingPeriod);
				if(promotionEnrollmentStatusSet){
					// Status mapping: an IN_PROGRESS period enrollment gives ENROLLED with
					// approval date and approver set. Any other existing enrollment gives
					// REQUEST_RECEIVED. No enrollment gives PENDING.
					StudentPeriodEnrollment studentPeriodEnrollment = studentPeriodEnrollmentDAO.findByPeriodIdAndStudentId(succeedingPeriod.getId(),
							currentRecord.getAdmission().getStudent().getId());
					if(studentPeriodEnrollment != null && studentPeriodEnrollment.getId() > 0) {
						newRecord.setPromotionEnrollmentStatus(studentPeriodEnrollment.getStatus().toString().equalsIgnoreCase("IN_PROGRESS") ? PromotionEnrollmentStatus.ENROLLED : PromotionEnrollmentStatus.REQUEST_RECEIVED);
						if(studentPeriodEnrollment.getStatus().toString().equalsIgnoreCase("IN_PROGRESS")) {
							newRecord.setRequestApprovedDate(today);
							newRecord.setApprovedBy(approvedBy);
						}
						if(studentPeriodEnrollment.getPaymentTerm() != null)
							newRecord.setPaymentTerm(studentPeriodEnrollment.getPaymentTerm());
						
					} else {
						newRecord.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
					}
				} else {
					//No period registration: set enrollment requested and approved status directly
					newRecord.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
					newRecord.setRequestApprovedDate(today);
					newRecord.setApprovedBy(approvedBy);
				}
				if (programTransfer) {
					newRecord.setBatch(currentRecord.getBatch().getBatchOfSucceedingProgram());
					newRecord.setProgramBatchSeatConfiguration(currentRecord.getProgramBatchSeatConfiguration().getSucceedingSeatConfig());
				} else {
					newRecord.setBatch(currentRecord.getBatch());
					newRecord.setProgramBatchSeatConfiguration(currentRecord.getProgramBatchSeatConfiguration());
				}
				newRecord.setEntryDate(today);
				newRecord.setIsCurrentPeriod(true);
				newRecord.setIsCurrentSection(true);

				newRecord.setIsPeriodCompleted(false);
				// The bill header is carried over only when the old and new periods share the same
				// academic term.
				if (currentRecord.getProgramBatchPeriodConfiguration().getAcademicTerm().getId() != null &&
						currentRecord.getProgramBatchPeriodConfiguration().getAcademicTerm().getId().equals(
								newRecord.getProgramBatchPeriodConfiguration().getAcademicTerm().getId())) {
					newRecord.setBillHeader(currentRecord.getBillHeader() != null ? currentRecord.getBillHeader() : null);
				}
				if (lastUpdateUser != null) {
					newRecord.setLastUpdatedBy(lastUpdateUser);
					currentRecord.setLastUpdatedBy(lastUpdateUser);
				}
				// When the old section has a succeeding section, two records are written. The
				// section-less record is closed (not current, exit date today) and a copy carrying
				// the new section becomes current. Only the copy's id goes into pbsIds.
				if (succeedingPeriod != null) {
					Long pbsID = programBatchStudentDAO.create(newRecord);
					Section oldSection = currentRecord.getSection();
					Section newSection = oldSection.getSuccedingSection();
					if (newSection != null) {
						// The copy clears promotion links, optional period enrollments and the
						// course enrollment reference so that it does not share them with the
						// first record.
						ProgramBatchStudent newerRecord = DAOUtil.getCopyOfInstance(newRecord);
						newerRecord.setOptionalPeriodEnrollments(null);
						newerRecord.setPromotedFrom(null);
						newerRecord.setPromotedTo(null);
						// These flags are set on newRecord after it has already been passed to
						// create.
						newRecord.setIsCurrentSection(false);
						newRecord.setExitDate(today);
						newerRecord.setSection(newSection);
						newerRecord.setIsCurrentSection(true);
						newerRecord.setDtefCourseEnrollment(null);
						Long pid = programBatchStudentDAO.create(newerRecord);
						pbsIds.add(pid);
					} else {
						pbsIds.add(pbsID);
					}
				}

				pbsIds.add(currentRecord.getId());
				currentRecord.setExitDate(today);
				// A program transfer keeps the old record current in period and section. Normal
				// promotion clears both. Either way the old record gets today's exit date and is
				// marked period-completed.
				if (programTransfer) {
					currentRecord.setIsCurrentPeriod(true);
					currentRecord.setIsCurrentSection(true);
				} else {
					currentRecord.setIsCurrentPeriod(false);
					currentRecord.setIsCurrentSection(false);
				}
				currentRecord.setIsPeriodCompleted(true);
				programBatchStudentDAO.update(currentRecord);
				// Promotions requested earlier are completed here as MANUAL and linked to
				// newRecord, not to the section copy. Otherwise a new AUTOMATIC promotion with a
				// PASS result is created.
				if (currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
					for (Promotion promotion : currentRecord.getPromotedTo()) {
						if (succeedingPeriod != null) {
							promotion.setToRecord(newRecord);
						}
						if (succeedingPeriod == null) {
							promotion.setStatus(PromotionStatus.PASSED_OUT);
						} else {
							promotion.setStatus(PromotionStatus.PROMOTED);
						}
						if (lastUpdateUser != null)
							promotion.setLastUpdatedBy(lastUpdateUser);
						promotion.setPromotionType(PromotionType.MANUAL);
						promotion.setApprover(lastUpdateUser != null ? lastUpdateUser : userDAO.findById(academiaHelper.getUserFromTheSecurityContext().getId()));
						promotion.setApprovalDate(new Date());
						promotion.setPromotionApprover(lastUpdateUser != null ? lastUpdateUser : null);
						promotionDAO.update(promotion);

						//update student journey record
						StudentJourney studentJourney = null;
						// The journey row for the succeeding period is set to ENROLLED once for
						// each promotion in promotedTo.
						studentJourney = studentJourneyDao.findStudentDetailByAdmissionIdAndPeriodId(currentRecord.getAdmission().getId(), succeedingPeriod.getId());
						if (studentJourney != null) {
							studentJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
							if (lastUpdateUser != null)
								studentJourney.setLastUpdatedBy(lastUpdateUser);
							studentJourneyDao.update(studentJourney);
						}
					}
				} else {
					Promotion promotion = new Promotion();
					promotion.setFromRecord(currentRecord);
					if (succeedingPeriod != null) {
						promotion.setToRecord(newRecord);
					}
					if (succeedingPeriod == null) {
						promotion.setStatus(PromotionStatus.PASSED_OUT);
					} else {
						promotion.setStatus(PromotionStatus.PROMOTED);
					}
					if (lastUpdateUser != null) {
						promotion.setLastUpdatedBy(lastUpdateUser);
						promotion.setApprover(lastUpdateUser);
					} else {
						promotion.setApprover(userDAO.findById(academiaHelper.getUserFromTheSecurityContext().getId()));
					}
					promotion.setPromotionType(PromotionType.AUTOMATIC);
					promotion.setApprovalDate(new Date());
					promotion.setRemarks("Promoted");
					promotion.setPassFailStatus(ExamResultStatusEnum.PASS.toValue());
					promotionDAO.create(promotion);
				}

				StudentPeriodEnrollment studentPeriodEnrollment = studentPeriodEnrollmentDAO.findByPeriodIdAndStudentId(succeedingPeriod.getId(),
						currentRecord.getAdmission().getStudent().getId());
				// Flags the student's period enrollment in the succeeding period as promoted, if
				// one exists.
				if (studentPeriodEnrollment != null && studentPeriodEnrollment.getId() > 0) {
					studentPeriodEnrollment.setWhetherPromoted(true);
					studentPeriodEnrollmentDAO.update(studentPeriodEnrollment);
				}
				// The period change event is raised only for normal promotion, not for transfers.
				if (!programTransfer && dropDown != null) {
					personService.updatePersonComment(currentRecord.getAdmission().getStudent().getCode(), null);
					//create student period SQS model with previous and current period
					StudentPeriodSQSModel studentPeriodSQSModel = new StudentPeriodSQSModel();
					studentPeriodSQSModel.setAdmissionId(currentRecord.getAdmission().getCode());
					studentPeriodSQSModel.setStudentId(currentRecord.getAdmission().getStudent().getCode());
					studentPeriodSQSModel.setPreviousSemester(currentRecord.getProgramBatchPeriodConfiguration().getProgramPeriodName());
					studentPeriodSQSModel.setCurrentSemester(succeedingPeriod.getProgramPeriodName());
					studentPeriodSQSModels.add(studentPeriodSQSModel);
				}
				// This flag is read once per student, unlike the eligibility bypass read once per
				// call.
				Boolean BypassPromotionPreRequisite = standardMastersDAO.getByPassPromotionEligibilityRule("Bypass Promotion Pre requisite check");
				if (succeedingPeriod != null && !BypassPromotionPreRequisite) {
					List<Map> studentEnrollments = studentCourseEnrollmentService.findByAdmissionAndPeriodId(currentRecord.getAdmission().getId(), succeedingPeriod.getId());
					if (studentEnrollments != null && !studentEnrollments.isEmpty()) {
						for (Map map : studentEnrollments) {
							Boolean isOptional = (Boolean) map.get("whetherOptional");
							Long courseVariantSectionId = (Long) map.get("sectionId");
							String courseName = (String) map.get("courseName");
							Long selectedCourseId = (Long) map.get("courseId");
							Long period = (Long) map.get("periodId");
							studentId = (Long) map.get("studentId");
							// periodIdList still holds the period ids of the last promotion rule
							// checked, and each enrollment adds its period to it. So every
							// registration lookup gets the growing list, not just the succeeding
							// period.
							periodIdList.add(period);
							List<Map> optionalMapList = new ArrayList<>();
							List<Map> mandatoryMapList = new ArrayList<>();
							Set<Long> courseVariantsIds = new HashSet<>();
							if (isOptional) {
								optionalMapList = programBatchCourseParamameterDAO.findAllCoursesForRegistration(currentRecord.getBatch().getId(), periodIdList, courseVariantSectionId, courseName, isOptional, selectedCourseId);
								for (Map optionalMap : optionalMapList) {
									optionalMap.put("whetherOptional", true);
									optionalMap.put("courseStatus", "Regular");
									courseVariantsIds.add((Long) optionalMap.get("courseVariantId"));
									requisiteCourseIds.add((Long) optionalMap.get("courseId"));
								}
								mapList.addAll(optionalMapList);
							} else {
								mandatoryMapList = programBatchCourseParamameterDAO.findAllCoursesForRegistration(currentRecord.getBatch().getId(), periodIdList, courseVariantSectionId, courseName, isOptional, selectedCourseId);
								for (Map mandatoryMap : mandatoryMapList) {
									mandatoryMap.put("courseStatus", "Regular");
									mandatoryMap.put("whetherOptional", false);
									requisiteCourseIds.add((Long) mandatoryMap.get("courseId"));
								}
								mapList.addAll(mandatoryMapList);
							}
						}
					}
					if (!requisiteCourseIds.isEmpty()) {
						programBatchCourseParamameterService.checkCourseRequisite(currentRecord.getBatch().getId(), periodIdList, currentRecord.getAdmission().getId(), studentId, mapList, requisiteCourseIds);
						List<WSStudentCourseEnrollments> deEnrollments = new ArrayList<>();
						for (Map mapOfRequiste : mapList) {
							if (mapOfRequiste.get("cannotOptCourse") != null && (Boolean) mapOfRequiste.get("cannotOptCourse")) {
								// de-enroll from courses whose requisites are not met
								WSStudentCourseEnrollments enrollment = new WSStudentCourseEnrollments();
								enrollment.setAdmissionId(currentRecord.getAdmission().getId());
								enrollment.setProgramBatchPeriodConfigurationId(succeedingPeriod.getId());
								enrollment.setSectionId((Long) mapOfRequiste.get("sectionId"));
								Long cvIds = (Long) mapOfRequiste.get("courseVariantId");
								enrollment.setCourseVariantId(cvIds);
								deEnrollments.add(enrollment);
								// deEnrollments is created once per student and grows inside this
								// loop. Each call passes the whole list gathered so far, not just
								// the current course.
								studentCourseEnrollmentService.deEnrollStudentsInCourseVariant(deEnrollments, false, false, "MANUAL_PROMOTION", null);
							}
						}
					}
				}
				if (succeedingPeriod != null){
					ProgramBatchPeriodConfiguration succeedingPeriod1 = programBatchPeriodConfigurationDAO.findById(succeedingPeriod.getId());

					ProgramBatchPeriodConfiguration configuration = programBatchPeriodConfigurationDAO.findById(currentRecord.getProgramBatchPeriodConfiguration().getId());
				}
				// Transferred students go to the promoted-to-other-program list when a succeeding
				// period exists, and to the passing-out list otherwise. Both paths update course
				// group completion.
				if (programTransfer && newRecord.getAdmission() != null) {
					updateStudentsCompletedSpecializations(currentRecord.getAdmission(), currentRecord.getBatch().getId());
					if (succeedingPeriod != null) {
						studentsPromotedToOtherProgram.add(newRecord.getAdmission().getId());
					} else {
						studentsPassingOut.add(newRecord.getAdmission().getId());
					}
					updateCourseGroupCompletion(currentRecord.getAdmission(), currentRecord.getBatch().getId());
				} else if (programTransfer && newRecord.getAdmission() == null && succeedingPeriod == null) {
					studentsPassingOut.add(currentRecord.getAdmission().getId());
					updateCourseGroupCompletion(currentRecord.getAdmission(), currentRecord.getBatch().getId());
				}

				// Course enrollments supplied for this admission are cloned into the succeeding
				// period under the new record's admission. Related entities are set by id only.
				// Every clone is marked as promoted.
				if (admissionEnrollmentMap != null && !admissionEnrollmentMap.isEmpty() && admissionEnrollmentMap.containsKey(currentRecord.getAdmission().getId()) && succeedingPeriod != null) {
					List<StudentCourseEnrollment> studentCourseEnrollments = admissionEnrollmentMap.get(currentRecord.getAdmission().getId());
					if (studentCourseEnrollments != null && !studentCourseEnrollments.isEmpty()) {
						for (StudentCourseEnrollment stdCourseEnrollment : studentCourseEnrollments) {
							ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
							ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
							programBatchPeriodConfiguration.setId(succeedingPeriod.getId());
							Admission admission = new Admission();
							admission.setId(newRecord.getAdmission().getId());
							CourseVariant courseVariant = new CourseVariant();
							courseVariant.setId(stdCourseEnrollment.getCourseVariant().getId());
							Section sec = new Section();
							sec.setId(stdCourseEnrollment.getSection().getId());
							programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
							programBatchCourseDetail.setAdmission(admission);
							programBatchCourseDetail.setSection(sec);
							programBatchCourseDetail.setCourseVariant(courseVariant);
							programBatchCourseDetail.setWhetherRequirementReceived(true);
							programBatchCourseDetail.setWhetherEnrolled(true);
							programBatchCourseDetail.setWhetherRejected(false);
							programBatchCourseDetail.setWhetherDeEnrolled(false);
							programBatchCourseDetail.setLastUpdate(new Date());
							programBatchCourseDetail.setWhetherOptional(stdCourseEnrollment.getWhetherOptional());
							programBatchCourseDetail.setIsCurrentSection(true);
							programBatchCourseDetail.setRequestDate(new Date());
							newProgramBatchCourseDetails.add(programBatchCourseDetail);
							StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
							studentCourseEnrollment.setAdmission(admission);
							studentCourseEnrollment.setCourseVariant(courseVariant);
							studentCourseEnrollment.setSection(sec);
							studentCourseEnrollment.setEnrollCourseStatus(stdCourseEnrollment.getEnrollCourseStatus());
							if (stdCourseEnrollment.getBillHeader() != null) {
								studentCourseEnrollment.setBillHeader(stdCourseEnrollment.getBillHeader());
								studentCourseEnrollment.setCourseSetBill(stdCourseEnrollment.getBillHeader());
								studentCourseEnrollment.setIsPromoted(true);
							} else
								studentCourseEnrollment.setIsPromoted(true);
							studentCourseEnrollment.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
							studentCourseEnrollment.setSectionType("CourseSection");
							studentCourseEnrollment.setWhetherOptional(stdCourseEnrollment.getWhetherOptional());
							studentCourseEnrollment.setEnrollmentDate(new Date());
							studentCourseEnrollment.setWhetherAudit(false);
							studentCourseEnrollment.setWhetherSpecialized(false);
							studentCourseEnrollment.setWhetherCourseExempted(stdCourseEnrollment.getWhetherCourseExempted());
							studentCourseEnrollment.setLastUpdate(new Date());
							studentCourseEnrollment.setIsCurrentSection(true);
							newStudentCourseEnrollment.add(studentCourseEnrollment);

						}

					}
				}
			}
			// The primary academy location moves to the succeeding one whenever a transfer changes
			// location, even for records that were not current.
			if (programTransfer && otherSucceedingAL) {
				UserAcademyLocation userAcademyLocation = userAcademyLocationService.findPrimary(currentRecord.getAdmission().getStudent().getId());
				userAcademyLocation.setAcademyLocation(currentRecord.getBatch().getProgram().getSucceedingAcademyLocation());
				userAcademyLocationService.update(userAcademyLocation);
			}
		}
		// Both lists grow together inside the same loop, so they are created together and have
		// matching counts.
		if (!newStudentCourseEnrollment.isEmpty()) {
			programBatchCourseDetailsService.createAll(newProgramBatchCourseDetails);
			studentCourseEnrollmentService.createAll(newStudentCourseEnrollment);
		}
		if (programTransfer && !studentsPromotedToOtherProgram.isEmpty()) {
			// Any failure from the passing-out service is reported as PASSING_OUT_API_FAILING with
			// an unexpected-error code.
			try {
				passingOutService.addPromotedStudents(studentsPromotedToOtherProgram);
			} catch (Exception exception) {
				throw new AcademiaApplicationException("PASSING_OUT_API_FAILING", ErrorCodeEnum.UNEXPECTED_ERROR);
			}
		}
		if (programTransfer && !studentsPassingOut.isEmpty()) {
			try {
				passingOutService.addPassingOutDetails(studentsPassingOut);
			} catch (Exception exception) {
				throw new AcademiaApplicationException("PASSING_OUT_API_FAILING", ErrorCodeEnum.UNEXPECTED_ERROR);
			}
		}
		// All collected admission and period events are sent in one batch per type after every
		// student has been processed.
		if (dropDown != null) {
			//Sending the collected SQS models as events
			admissionService.admissionAndStudentStatusSqsEvents(studentAdmissionSQSModels, "CREATE_UPDATED_STUDENT_STATUS_EVENT");
			admissionService.studentPeriodStatusSqsEvents(studentPeriodSQSModels, "PERIOD_PROMOTION_EVENT");
		}

		// PERIOD_ENROLL holds the old and new record ids without duplicates. COURSE_ENROLL holds
		// the created course enrollments. ERROR_MSG_TO_SHOW holds the admission codes rejected for
		// eligibility.
		mapOfMsgAndSQSEventIds.put("PERIOD_ENROLL", new ArrayList<>(pbsIds));
		mapOfMsgAndSQSEventIds.put("COURSE_ENROLL", newStudentCourseEnrollment);
		mapOfMsgAndSQSEventIds.put("ERROR_MSG_TO_SHOW", admissionList);
		return mapOfMsgAndSQSEventIds;
	}

	private Date getDateOnly(Date dateTime) {
		return DateUtil.parseDate(DateUtil.formatDate(dateTime));
	}

	/**
	 * Retains the current-period students of the given section into the succeeding period
	 * and updates the promotion details accordingly.
	 */
	private String retainAllStudentsForManualPromtion(Section currentSection, PeriodTransitionModel model, Boolean programTransfer, List<Long> admissionIdList, List<Long> toAdmissionLst) {
		
		StudentPromoteRetainQueueDetails details = null;
		
		User lastUpdateUser = null;
		
		List<ProgramBatchStudent> currentRecords = programBatchStudentService.findProgBatchStd(currentSection.getId(), admissionIdList);
		
		Map<Long, String> extReferenceNoMap = admissionService.getExtReferenceNoMap(toAdmissionLst);
		
		// Boolean.valueOf enables the approve/reject path only for the text "true" in any case;
		// any other property value leaves it off.
		if(Boolean.valueOf(approveOrRejectEnable) && !currentRecords.isEmpty()) {
			
			// The queue entry is looked up from the first record's batch, period and admission
			// only. Its last-updated user is then stamped on every record, promotion and
			// enrollment changed below.
			details = promotionService.findStudentPromoteRetainQueueDetails(null, currentRecords.get(0).getBatch().getId(), 
					currentRecords.get(0).getProgramBatchPeriodConfiguration().getId(), 
					currentRecords.get(0).getAdmission().getId());
			
			// A bare User holding only the id is enough to reference the updater, so no user load
			// is needed.
			lastUpdateUser = new User();
			
			lastUpdateUser.setId(details.getLastUpdatedBy().getId());
			
		}
		
		Date today = new Date();
		
		ProgramBatchStudent currentRecord = null;
		ProgramBatchStudent newRecord = null;
		Set<Long> unenrollAdmissionId=new HashSet<>();
		ProgramBatchPeriodConfiguration succeedingPeriod = model.getSucceedingPeriod();
		for (ProgramBatchStudent programBatchStudent : currentRecords) {
			currentRecord = programBatchStudent;
			if(admissionIdList!=null && !admissionIdList.contains(currentRecord.getAdmission().getId())) {
				continue;
			}
			// Only records that are both current period and current section are moved. When
			// admissionIdList is null, no record gets past this check.
			if(admissionIdList!=null && currentRecord.getIsCurrentPeriod()==true && currentRecord.getIsCurrentSection()==true) {
			unenrollAdmissionId.add(currentRecord.getAdmission().getId());
			newRecord = new ProgramBatchStudent();
			
			// With a retain seat configuration, the student gets a new admission for the
			// succeeding period. The old admission is deactivated with reason PROGRAM_PROMOTION.
			// Without one, the same admission is carried into the new record.
			if(currentRecord.getProgramBatchSeatConfiguration().getRetainSeatConfig() != null) {
				
				// The reference map is keyed by student id, so an admission without a student
				// looks up a null key.
				String extReferanceMap = extReferenceNoMap.get(currentRecord.getAdmission().getStudent() != null ? currentRecord.getAdmission().getStudent().getId() : null);
				
				Admission admission = admissionService.promoteAdmission(currentRecord.getAdmission().getStudent().getId(), currentRecord.getProgramBatchSeatConfiguration().getRetainSeatConfig().getId(),succeedingPeriod.getId(), extReferanceMap);
				
				// The new admission keeps the original admission date rather than the date of
				// promotion.
				admission.setAdmissionDate(currentRecord.getAdmission().getAdmissionDate());
				
				newRecord.setAdmission(admission);
				currentRecord.getAdmission().setActiveStatus(false);
				currentRecord.getAdmission().setInactiveReasonCode(AdmissionInactiveReason.PROGRAM_PROMOTION);
			}else {
				newRecord.setAdmission(currentRecord.getAdmission());
			}
			
			if(lastUpdateUser != null) {
				newRecord.setLastUpdatedBy(lastUpdateUser);
			}
			
			// The new record starts without a section.
			newRecord.setSection(null);
			newRecord.setProgramBatchPeriodConfiguration(succeedingPeriod);
			// Batch and seat configuration are switched to their retain counterparts only on a
			// program transfer. Otherwise they are not set on the new record.
			if (programTransfer) {
				newRecord.setBatch(currentRecord.getBatch().getRetainBatch());
				newRecord.setProgramBatchSeatConfiguration(currentRecord.getProgramBatchSeatConfiguration().getRetainSeatConfig());
			}
			newRecord.setEntryDate(today);
			newRecord.setIsCurrentPeriod(true);
			newRecord.setIsCurrentSection(true);
			newRecord.setIsPeriodCompleted(false);
			//add copy bill header to retain period if it is within the same AcademicTerm 
			if(succeedingPeriod != null && currentRecord.getProgramBatchPeriodConfiguration().getAcademicTerm().getId()!=null 
					&& currentRecord.getProgramBatchPeriodConfiguration().getAcademicTerm().getId().equals(newRecord.getProgramBatchPeriodConfiguration().getAcademicTerm().getId())) {
				newRecord.setBillHeader(currentRecord.getBillHeader()!=null ? currentRecord.getBillHeader() :null);
			}
			// With no succeeding period (pass out), no new record is stored, but the current
			// record is still closed below.
			if(succeedingPeriod != null) {
				programBatchStudentDAO.create(newRecord);
			}
			
			currentRecord.setExitDate(today);
			currentRecord.setIsCurrentPeriod(false);
			currentRecord.setIsCurrentSection(false);
			if(lastUpdateUser != null) {
				currentRecord.setLastUpdatedBy(lastUpdateUser);
			}
			currentRecord.setIsPeriodCompleted(true);
			
			programBatchStudentDAO.update(currentRecord);
			
			// Existing promotions are updated and marked MANUAL. When there are none, a new
			// AUTOMATIC promotion is created. In both cases the status is PASSED_OUT without a
			// succeeding period and RETAINED with one.
			if(currentRecord.getPromotedTo() != null && !(currentRecord.getPromotedTo().isEmpty())) {
				
				for (Promotion promotion : currentRecord.getPromotedTo()) {
					if(succeedingPeriod != null) {
						promotion.setToRecord(newRecord);
					}
					if(succeedingPeriod == null) {
						promotion.setStatus(PromotionStatus.PASSED_OUT);
					}else {
						promotion.setStatus(PromotionStatus.RETAINED);
					}
					promotion.setPromotionType(PromotionType.MANUAL);
					
					if(lastUpdateUser != null) {
						promotion.setLastUpdatedBy(lastUpdateUser);
						promotion.setApprover(lastUpdateUser);
					}else {
						// Without the approve/reject path, the approver is the user in the current
						// security context.
						promotion.setApprover(userDAO.findById(academiaHelper.getUserFromTheSecurityContext().getId()));
					}
					
					promotion.setApprovalDate(new Date());
					promotionDAO.update(promotion);
					
				}
			}else {
				Promotion promotion = new Promotion();
				promotion.setFromRecord(currentRecord);
				if(succeedingPeriod != null) {
					promotion.setToRecord(newRecord);
				}
				if(succeedingPeriod == null) {
					promotion.setStatus(PromotionStatus.PASSED_OUT);
				}else {
					promotion.setStatus(PromotionStatus.RETAINED);
				}
				promotion.setPromotionType(PromotionType.AUTOMATIC);
				
				if(lastUpdateUser != null) {
					promotion.setLastUpdatedBy(lastUpdateUser);
					promotion.setApprover(lastUpdateUser);
				}else {
					promotion.setApprover(userDAO.findById(academiaHelper.getUserFromTheSecurityContext().getId()));
				}
				
				promotion.setApprovalDate(new Date());
				promotion.setRemarks("Retained");
				promotion.setPassFailStatus(ExamResultStatusEnum.PASS.toValue());
				promotionDAO.create(promotion);
			}
			
			
		 }
		}
		// After all records are moved, the current period's course details and enrollments for the
		// moved admissions are closed in bulk, one query each rather than one per student.
		if(!unenrollAdmissionId.isEmpty()) {
		if(model.getCurrentPeriod().getId()!=null) {
			List<Long> periodIds = new ArrayList<>(1);
			periodIds.add(model.getCurrentPeriod().getId());
			List<ProgramBatchCourseDetail> programBatchCourseDetails=programBatchCourseDetailsDAO.getProgramBatchCourseDetailIdList(null, periodIds, true, unenrollAdmissionId);
			for(ProgramBatchCourseDetail programBatchCourseDetail:programBatchCourseDetails) {
				programBatchCourseDetail.setWhetherDeEnrolled(true);
				programBatchCourseDetail.setWhetherEnrolled(false);
				programBatchCourseDetail.setLastUpdatedBy(lastUpdateUser);
			}
			if(programBatchCourseDetails!=null && !programBatchCourseDetails.isEmpty()) {
				this.programBatchCourseDetailsDAO.updateAll(programBatchCourseDetails);
			}
			List<StudentCourseEnrollment> studentCourseEnrollments=studentCourseEnrollmentDAO.findAllEnrollmentByPeriodStudent(model.getCurrentPeriod().getId(),null, null, unenrollAdmissionId);
			for(StudentCourseEnrollment studentCourseEnrollment:studentCourseEnrollments) {
				studentCourseEnrollment.setExitDate(new Date());
				studentCourseEnrollment.setLastUpdatedBy(lastUpdateUser);
			}
			if(studentCourseEnrollments!=null && !studentCourseEnrollments.isEmpty()) {
				this.studentCourseEnrollmentDAO.updateAll(studentCourseEnrollments);
			}
		 }
		}
		return "SUCCESS";
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProgramBatchPeriodConfiguration> findSucceedingPeriod(Long batchId, Integer periodSequenceId) {
		return programBatchPeriodConfigurationDAO.findRegularSucceedingPeriod(batchId, periodSequenceId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProgramBatchPeriodConfiguration> findOptionalPeriod(Long batchId, Long periodId) {
		return programBatchPeriodConfigurationDAO.findOptionalPeriod(batchId, periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchPeriodModel> findBatchPeriodByProgramId(Long programId) {
		return programBatchPeriodConfigurationDAO.findBatchPeriodByProgramId(programId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProgramBatchPeriodConfiguration> getSpecialiazedPeriod(Long batchId) {
		return programBatchPeriodConfigurationDAO.getSpecialiazedPeriod(batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean isSpecializationRequired(Long batchId) {
		return programBatchPeriodConfigurationDAO.isSpecializationRequired(batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer getSumOfMinCoures(Long batchId) {
		// Only an exception maps to 0; a null returned by the DAO is passed through unchanged. The
		// same holds for the other sums below.
		Integer sumOfMinCourse = 0;
		try {
			sumOfMinCourse = programBatchPeriodConfigurationDAO.getSumOfMinCoures(batchId);
		} catch (Exception exception) {
			sumOfMinCourse = 0;
		}
		return sumOfMinCourse;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer getSumOfMaxCoures(Long batchId) {
		Integer sumOfMaxCourse = 0;
		try {
			sumOfMaxCourse = programBatchPeriodConfigurationDAO.getSumOfMaxCoures(batchId);
		} catch (Exception exception) {
			sumOfMaxCourse = 0;
		}
		return sumOfMaxCourse;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Float getSumOfMinCredits(Long batchId) {
		Float sumOfMinCredits = 0.0f;
		try {
			sumOfMinCredits = programBatchPeriodConfigurationDAO.getSumOfMinCredits(batchId);
		} catch (Exception exception) {
			sumOfMinCredits = 0.0f;
		}
		return sumOfMinCredits;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Float getSumOfMaxCredits(Long batchId) {
		Float sumOfMaxCredits = 0.0f;
		try {
			sumOfMaxCredits = programBatchPeriodConfigurationDAO.getSumOfMaxCredits(batchId);
		} catch (Exception exception) {
			sumOfMaxCredits = 0.0f;
		}
		return sumOfMaxCredits;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer getSumofPeriodSeq(Long batchId) {
		Integer sumofPeriodSeq = 0;
		try {
			sumofPeriodSeq = programBatchPeriodConfigurationDAO.getSumofPeriodSeq(batchId);
		} catch (Exception exception) {
			sumofPeriodSeq = 0;
		}
		return sumofPeriodSeq;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchPeriodConfiguration> findAllPeriodSmartSearchBybatchId(Long batchId, String qry) {
		return programBatchPeriodConfigurationDAO.findAllPeriodSmartSearchBybatchId(batchId, qry);
	}

	/**
	 * REQUIRES_NEW runs this in its own transaction, suspending any caller transaction. A null
	 * isForPassout matches neither branch, and a null or empty sectionIds does nothing. The result
	 * is "SUCCESS" in every such case.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public String calculationForProgramTransfer(PeriodTransitionModel periodTransitionModel,List<Long> sectionIds, Boolean isForPassout) {
		
		if(isForPassout != null && isForPassout == false) {
			Long periodId= periodTransitionModel.getCurrentPeriod().getId();
			PROMOTION_LOGS.info("Period Pick For Program Promotion "+ periodId);
			if(sectionIds != null && !sectionIds.isEmpty()) {
				PROMOTION_LOGS.info("Section Ids "+ sectionIds);
				performCalculationProgramTransferActions(periodTransitionModel,sectionIds);
			}
		}
		if(isForPassout != null && isForPassout == true){
			Long periodId= periodTransitionModel.getCurrentPeriod().getId();
			PROMOTION_LOGS.info("Period Pick For Passout "+ periodId);
			if(sectionIds != null && !sectionIds.isEmpty()) {
				PROMOTION_LOGS.info("Pass out Section Ids "+ sectionIds);
				performCalculationPassOutActions(periodTransitionModel,sectionIds);
			}
		}
		return "SUCCESS";
	}

	public String performCalculationProgramTransferActions(PeriodTransitionModel model ,List<Long> sectionIds) {
		
		Boolean seatConfigurationInPlace = true;
		if(model.getSucceedingPeriod() == null) {
			// With no succeeding period, only the current batch's seat configurations are passed,
			// and the second argument is null.
			seatConfigurationInPlace = validateSeatConfigs(model.getCurrentPeriod().getBatch().getProgBatchSeatConfigs(), null);
		}else {
			seatConfigurationInPlace = validateSeatConfigs(model.getCurrentPeriod().getBatch().getProgBatchSeatConfigs(), model.getSucceedingPeriod().getBatch().getProgBatchSeatConfigs());
		}
	
		PROMOTION_LOGS.info("Seat Configuration In Place "+seatConfigurationInPlace);
		if(!seatConfigurationInPlace) {
			// An empty string, not "SUCCESS", signals that seat validation stopped the run before
			// any section was touched.
			return "";
		}
		PROMOTION_LOGS.info("Section size "+sectionIds.size());
		ExecutorService executor = ThreadPool.getExecutor();
		List<Future<String>> sessionFutureResultList = new ArrayList<Future<String>>();
		// One count per section id. With an empty list the latch starts at zero and await returns
		// at once.
		CountDownLatch latch = new CountDownLatch(sectionIds.size());
		try {
			PROMOTION_LOGS.info("Period "+model.getCurrentPeriod().getId());
			sectionIds.stream().forEach(currentSection ->{
				
				try {
					Future<String> s1 = executor.submit(() -> {
						setPromotionFlag(currentSection,true);
						return "SUCCESS";
					});
					// The stream is sequential, so this plain ArrayList is filled by the calling
					// thread only.
					sessionFutureResultList.add(s1);
				} catch (Exception e1) {
					PROGRAMANDCOURSEMODULELOGGER.error(e1);
				}finally {
					// The count drops in the submitting thread once per section, whether or not
					// submit threw. await therefore waits for every submission, not for the tasks
					// to finish.
					latch.countDown();
				}
			});

			sessionFutureResultList.stream().forEach(future -> {
				try {
					// Each section gets up to two minutes, waited one after another. A timeout or
					// task failure is only logged, and the remaining futures are still awaited.
					future.get(2L, TimeUnit.MINUTES);
				} catch (Exception e1) {
					PROMOTION_LOGS.error(e1.getMessage());
					
				}
			});

			// After shutdown this executor accepts no further tasks; tasks already submitted still
			// run.
			executor.shutdown();
			try {
				latch.await();
			} catch (Exception e) {
			  PROGRAMANDCOURSEMODULELOGGER.error(e);
			}

		} catch (Exception e) {
		  PROGRAMANDCOURSEMODULELOGGER.error(e);
		}
	
		
		return "SUCCESS";
	}

	/**
	 * Unlike the program transfer path, pass out runs without any seat configuration check. Each
	 * section is handled the same way with the same two-minute wait per section.
	 */
	public String performCalculationPassOutActions(PeriodTransitionModel model,List<Long> sectionIds) {

		ExecutorService executor = ThreadPool.getExecutor();
		List<Future<String>> sessionFutureResultList = new ArrayList<Future<String>>();
		CountDownLatch latch = new CountDownLatch(sectionIds.size());
		try {
			sectionIds.stream().forEach(currentSection ->{
				
				try {
					Future<String> s1 = executor.submit(() -> {
						setPromotionFlag(currentSection,true);
						return "SUCCESS";
					});
					sessionFutureResultList.add(s1);
				} catch (Exception e1) {
					PROGRAMANDCOURSEMODULELOGGER.error(e1);
				}finally {
					latch.countDown();
				}
			});

			sessionFutureResultList.stream().forEach(future -> {
				try {
					future.get(2L, TimeUnit.MINUTES);
				} catch (Exception e1) {
					PROMOTION_LOGS.error(e1.getMessage());
					
				}
			});

			executor.shutdown();
			try {
				latch.await();
			} catch (Exception e) {
			  PROGRAMANDCOURSEMODULELOGGER.error(e);
			}

		} catch (Exception e) {
		  PROGRAMANDCOURSEMODULELOGGER.error(e);
		}
		return "SUCCESS";
	}

/**
 * Service for program batch period configurations. Among other things it runs
 * the section-wide promotion pass for enrolled students, executes the promotion
 * rules (Drools or phase-wise), and maps course details for each admission.
 */

	/**
	 * Runs one promotion pass over every enrolled student of the section. The instance lock
	 * serialises passes within this service, so two sections are never promoted at the same time
	 * through it.
	 */
	private String setPromotionFlag(Long sectionId, Boolean programTransfer) {

		Session session = null;
		Transaction transaction = null;

		try {
			lock.lock();
			session = sessionFactory.openSession();
			transaction = session.beginTransaction();
			List<ProgramBatchStudent> currentRecords = programBatchStudentService.getEnrollSectionStudent(sectionId);
			PROMOTION_LOGS.info(currentRecords.size() + "Students Pick for a  section " + sectionId);
			Iterator<ProgramBatchStudent> iterator = currentRecords.iterator();
			while (iterator.hasNext()) {
				// A fresh list for each student, so past records of one student never leak into
				// the next student's rule input.
				List<WSProgramBatchStudentPromotion> programBatchStudents = new ArrayList<>();
				ProgramBatchStudent currentRecord = iterator.next();
				DroolRules droolRules = currentRecord.getBatch().getProgramExitCriteria();
				WSProgramBatchStudentPromotion wsProgramBatchStudentPromotion = programBatchStudentService
						.convertWSModel(currentRecord);

				// The successor is the program linked from the batch's own program. When there is
				// none, no succeeding program is set and the rules keep it empty on a pass.
				Program succeedingProgram = currentRecord.getBatch().getProgram().getProgram();
				if (succeedingProgram != null) {
					WSProgram wsProgram = new WSProgram();
					wsProgram.setId(succeedingProgram.getId());
					wsProgramBatchStudentPromotion.setSucceedingProgram(wsProgram);
				}

				Program currentProgram = currentRecord.getBatch().getProgram();
				WSProgram wsCurrentProgram = new WSProgram();
				wsCurrentProgram.setId(currentProgram.getId());

				// The phase is copied here because executeDroolRule reads
				// currentProgram.programPhase.value without a null check. Both rule calls below
				// are guarded on the same phase being non-null.
				if (currentProgram.getProgramPhase() != null) {
					WSNameValue wsProgramPhase = new WSNameValue();
					wsProgramPhase.setId(currentProgram.getProgramPhase().getId());
					wsProgramPhase.setValue(currentProgram.getProgramPhase().getValue());
					wsCurrentProgram.setProgramPhase(wsProgramPhase);
				}

				wsProgramBatchStudentPromotion.setCurrentProgram(wsCurrentProgram);

				List<Map<String, Object>> coursesCompleted = new ArrayList<>();
				// The call fills coursesCompleted as a side effect. The rule paths read the
				// admission id from its first entry, so it must not be empty when a rule runs.
				if (!programBatchStudentService.isStudentEligibleForPromotion(currentRecord, programTransfer,
						coursesCompleted)) {
					// A student not eligible can still be passed by the rule, which weighs past
					// records of the same phase. Without rules or a phase, the student fails and
					// is kept on the current program.
					if (droolRules != null && currentRecord.getBatch().getProgram().getProgramPhase() != null) {
						ProgramPhase programPhase = currentRecord.getBatch().getProgram().getProgramPhase();
						// executing Rule
						wsProgramBatchStudentPromotion.setStudentCourseEnrollments(coursesCompleted);
						// Past records are looked up by phase id and student id. This spans
						// earlier programs of the same phase, not only this batch.
						List<ProgramBatchStudent> studentPrograms = programBatchStudentService
								.getStudentPastData(programPhase.getId(), currentRecord.getAdmission().getStudent().getId());
						for (ProgramBatchStudent batchStudent : studentPrograms) {
							WSProgramBatchStudentPromotion wsProgramStudentPromotion = programBatchStudentService
									.convertWSModel(batchStudent);
							programBatchStudents.add(wsProgramStudentPromotion);
						}
						wsProgramBatchStudentPromotion.setStudentProgramList(programBatchStudents);

						PROMOTION_LOGS.info("DROOL CALLING");
						executeDroolRule(wsProgramBatchStudentPromotion, true, droolRules.getDroolCode());
					} else {
						wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.FAIL);
						wsProgramBatchStudentPromotion.setSucceedingProgram(wsProgramBatchStudentPromotion.getCurrentProgram());
					}
					PROMOTION_LOGS.info(wsProgramBatchStudentPromotion.getEndorsmentCertificateName()
							+ "Endorsment for Admission " + currentRecord.getAdmission().getId());
					ProgramBatchStudent studentRecords = programBatchStudentService
							.convertModel(wsProgramBatchStudentPromotion);
					PROMOTION_LOGS.info(studentRecords.getEndorsmentCertificateName() + "Endorsment for Admission "
							+ currentRecord.getAdmission().getId());
					studentRecords.setAdmission(currentRecord.getAdmission());
					programBatchStudentService.update(studentRecords);
					// Skips the shared save below; this branch has already saved.
					continue;
				} else if (droolRules != null && currentRecord.getBatch().getProgram().getProgramPhase() != null
						&& currentRecord.getBatch().getProgram().getProgramPhase().getValue()
								.equalsIgnoreCase("FET Phase")) {
					wsProgramBatchStudentPromotion.setStudentCourseEnrollments(coursesCompleted);
					// executing Rule
					PROMOTION_LOGS.info("DROOL CALLING");
					executeDroolRule(wsProgramBatchStudentPromotion, false, droolRules.getDroolCode());
				} else {
					// Eligible students outside the FET phase, or without rules, pass with the
					// succeeding program taken from the batch.
					wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
				}
				PROMOTION_LOGS.info(wsProgramBatchStudentPromotion.getEndorsmentCertificateName()
						+ "Endorsment for Admission " + currentRecord.getAdmission().getId());
				ProgramBatchStudent studentRecords = programBatchStudentService
						.convertModel(wsProgramBatchStudentPromotion);
				PROMOTION_LOGS.info(studentRecords.getEndorsmentCertificateName() + "Endorsment for Admission "
						+ currentRecord.getAdmission().getId());
				// The converted record carries no admission of its own, so it is taken from the
				// enrolled record before update.
				studentRecords.setAdmission(currentRecord.getAdmission());
				programBatchStudentService.update(studentRecords);
			}

		} catch (Exception e) {
			PROGRAMANDCOURSEMODULELOGGER.error(e);
			return "SUCCESS";
		} finally {

			if (session != null) {
				session.clear();
			}
			if (transaction != null) {
				transaction.commit();
			}
			if (session != null) {
				session.close();
			}
			lock.unlock();
		}
		return "SUCCESS";
	}

	/**
	 * Applies the promotion rule to the student's promotion record; FET phase
	 * programs are handed to the phase-wise rules.
	 *
	 * @param wsProgramBatchStudentPromotion
	 * @param checkPassStatus
	 * @param droolCode
	 */
	private void executeDroolRule(WSProgramBatchStudentPromotion wsProgramBatchStudentPromotion,
			Boolean checkPassStatus, String droolCode) {
		// Stays TRUE unless a past record with CONDONEND_PASS or FAIL is found. In that case the
		// outcome is settled in the loop and the second block is skipped.
		Boolean statusFlag = Boolean.TRUE;
		// Only non-FET phases with checkPassStatus set look at past records and the exam average.
		// A FET phase falls through to fetPhaseDroolExecution at the end, whatever checkPassStatus
		// is.
		if (Boolean.TRUE.equals(checkPassStatus)
				&& !wsProgramBatchStudentPromotion.getCurrentProgram().getProgramPhase().getValue()
						.equalsIgnoreCase("FET Phase")) {
			List<Map<String, Object>> studentCourseEnrollments = wsProgramBatchStudentPromotion
					.getStudentCourseEnrollments();
			// Takes the admission id from the string form of the first enrollment entry. An empty
			// list or a missing key throws here.
			Long admissionId = Long.parseLong(studentCourseEnrollments.get(0).get("admissionId").toString());
			Long periodId = wsProgramBatchStudentPromotion.getProgramBatchPeriodConfiguration().getId();
			for (WSProgramBatchStudentPromotion pbsRecord : wsProgramBatchStudentPromotion.getStudentProgramList()) {
				if (pbsRecord.getStudentProgramExamStatus() != null
						&& (pbsRecord.getStudentProgramExamStatus().equals(StudentProgramExamStatus.CONDONEND_PASS)
								|| pbsRecord.getStudentProgramExamStatus().equals(StudentProgramExamStatus.FAIL))) {
					statusFlag = Boolean.FALSE;
					// A current CONDONED_SUBJECT_PASS is kept as is, together with the existing
					// succeeding program. Only other statuses are decided by the exam average.
					if (wsProgramBatchStudentPromotion.getStudentProgramExamStatus() != null && wsProgramBatchStudentPromotion
							.getStudentProgramExamStatus().equals(StudentProgramExamStatus.CONDONED_SUBJECT_PASS)) {
						wsProgramBatchStudentPromotion
								.setStudentProgramExamStatus(StudentProgramExamStatus.CONDONED_SUBJECT_PASS);
						wsProgramBatchStudentPromotion
								.setSucceedingProgram(wsProgramBatchStudentPromotion.getSucceedingProgram());
					} else {
						ExamStudentAverageModel examStudentAverageModel = examStudentAverageService
								.findByAdmissionAndPeriodId(admissionId, periodId);
						// Only an average status of PASS promotes. Any other status, or no average
						// for this admission and period, fails the student and sets the successor
						// to the current program.
						if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null
								&& examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.PASS)) {
							PROMOTION_LOGS.info("EXAM STUDENT AVERAGE Id " + examStudentAverageModel.getId());
							PROMOTION_LOGS.info("Exam Result Status Enum " + examStudentAverageModel.getStatus());
							wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
							wsProgramBatchStudentPromotion
									.setSucceedingProgram(wsProgramBatchStudentPromotion.getSucceedingProgram());
						} else {
							PROMOTION_LOGS.info("EXAM STUDENT AVERAGE Id "
									+ (examStudentAverageModel != null ? examStudentAverageModel.getId() : null));
							PROMOTION_LOGS.info("Exam Result Status Enum "
									+ (examStudentAverageModel != null ? examStudentAverageModel.getStatus() : null));
							wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.FAIL);
							wsProgramBatchStudentPromotion

									.setSucceedingProgram(wsProgramBatchStudentPromotion.getCurrentProgram());
						}
					}
					// Only the first matching past record is acted on.
					break;
				}
			}
			if (Boolean.TRUE.equals(statusFlag)) {
				if (wsProgramBatchStudentPromotion.getStudentProgramExamStatus() != null && wsProgramBatchStudentPromotion
						.getStudentProgramExamStatus().equals(StudentProgramExamStatus.CONDONED_SUBJECT_PASS)) {
					wsProgramBatchStudentPromotion
							.setStudentProgramExamStatus(StudentProgramExamStatus.CONDONED_SUBJECT_PASS);
					wsProgramBatchStudentPromotion
							.setSucceedingProgram(wsProgramBatchStudentPromotion.getSucceedingProgram());
				} else if (!wsProgramBatchStudentPromotion.getCurrentProgram().getProgramPhase().getValue()
						.equalsIgnoreCase("FET Phase")) {
					ExamStudentAverageModel examStudentAverageModel = examStudentAverageService
							.findByAdmissionAndPeriodId(admissionId, periodId);
					if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null
							&& examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.PASS)) {
						PROMOTION_LOGS.info("EXAM STUDENT AVERAGE Id " + examStudentAverageModel.getId());
						PROMOTION_LOGS.info("Exam Result Status Enum " + examStudentAverageModel.getStatus());
						wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
						wsProgramBatchStudentPromotion
								.setSucceedingProgram(wsProgramBatchStudentPromotion.getSucceedingProgram());
					} else {
						PROMOTION_LOGS.info("EXAM STUDENT AVERAGE Id "
								+ (examStudentAverageModel != null ? examStudentAverageModel.getId() : null));
						PROMOTION_LOGS.info("Exam Result Status Enum "
								+ (examStudentAverageModel != null ? examStudentAverageModel.getStatus() : null));
						wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.FAIL);
						wsProgramBatchStudentPromotion
								.setSucceedingProgram(wsProgramBatchStudentPromotion.getCurrentProgram());
					}
				}
			}
		}
		// The phase must be non-null here as well. This check runs after the block above, so a FET
		// phase is always decided by the phase-wise rules.
		if (wsProgramBatchStudentPromotion.getCurrentProgram().getProgramPhase().getValue()
				.equalsIgnoreCase("FET Phase")) {
			fetPhaseDroolExecution(wsProgramBatchStudentPromotion, droolCode);

		}
	}

	/**
	 * @param wsPBSPromotion
	 * @param droolCode
	 */
	private void fetPhaseDroolExecution(WSProgramBatchStudentPromotion wsPBSPromotion, String droolCode) {
		List<Map<String, Object>> studentCourseEnrollments = wsPBSPromotion.getStudentCourseEnrollments();
		Long admissionId = Long.parseLong(studentCourseEnrollments.get(0).get("admissionId").toString());
		Long periodId = wsPBSPromotion.getProgramBatchPeriodConfiguration().getId();
		List<StudentAverageCourseListModel> courseDetailList = evaluationPlanRankService
				.findCourseDetailByAdmissionId(admissionId, null, periodId, null, null);
		Map<Long, List<StudentAverageCourseListModel>> courseDetailListMap = getCourseDetailMap(courseDetailList);
		ExamStudentAverageModel examStudentAverageModel = examStudentAverageService.findByAdmissionAndPeriodId(admissionId,
				periodId);

		// Only this exact code selects the updated rule. Any other code, including null, runs the
		// original phase-wise rule.
		if ("PHASE_WISE_PROMOTION_RULE_UPDATED".equals(droolCode)) {
			phaseWisePromotionRuleUpdated(wsPBSPromotion, admissionId, courseDetailListMap, examStudentAverageModel);
		} else {
			phaseWisePromotionRule(wsPBSPromotion, admissionId, courseDetailListMap, examStudentAverageModel);
		}
	}

	/**
	 * @param courseDetailList
	 * @return
	 */
	private Map<Long, List<StudentAverageCourseListModel>> getCourseDetailMap(
			List<StudentAverageCourseListModel> courseDetailList) {
		Map<Long, List<StudentAverageCourseListModel>> courseDetailListMap;
		courseDetailListMap = new HashMap<>();
		for (StudentAverageCourseListModel model : courseDetailList) {
			if (courseDetailListMap.containsKey(model.getAdmissionId())) {
				if (model.getParentCourseId() == null) {
					model.setCourseCredits(model.getChildCredits());
				} else {
					if (model.getParentCourseEffectiveMarks() != null) {
						model.setObtainedMarks(model.getParentCourseEffectiveMarks());
					}
					model.setCourseId(model.getParentCourseId());
				}
				courseDetailListMap.get(model.getAdmissionId()).add(model);
			} else {
				List<StudentAverageCourseListModel> newList = new ArrayList<>();
				// The first row keeps its own course id even when it has a parent course.
				if (model.getCourseCredits() == null) {
					model.setCourseCredits(model.getChildCredits());
				}
				if (model.getParentCourseEffectiveMarks() != null) {
					model.setObtainedMarks(model.getParentCourseEffectiveMarks());
				}
				newList.add(model);
				courseDetailListMap.put(model.getAdmissionId(), newList);
			}
		}
		return courseDetailListMap;
	}

	/**
	 * Phase wise promotion rule
	 * 
	 * @param wsProgramBatchStudentPromotion
	 * @param admissionId
	 * @param courseDetailListMap
	 * @param examStudentAverageModel
	 */
	private void phaseWisePromotionRule(WSProgramBatchStudentPromotion wsProgramBatchStudentPromotion, Long admissionId,
			Map<Long, List<StudentAverageCourseListModel>> courseDetailListMap,
			ExamStudentAverageModel examStudentAverageModel) {
		if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null
				&& examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.BD_PASS)) {
			wsProgramBatchStudentPromotion
					.setEndorsmentCertificateName(EndorsmentCertificateEnum.ENDORSED_FOR_BACHELORS_DEGREE.getCodeName());
			wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
			wsProgramBatchStudentPromotion
					.setSucceedingProgram(wsProgramBatchStudentPromotion.getSucceedingProgram());

		} else if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null
				&& examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.DIP_PASS)) {
			wsProgramBatchStudentPromotion
					.setEndorsmentCertificateName(EndorsmentCertificateEnum.ENDORSED_FOR_DIPLOMA.getCodeName());
			wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
			wsProgramBatchStudentPromotion
					.setSucceedingProgram(wsProgramBatchStudentPromotion.getSucceedingProgram());
		} else if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null
				&& examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.HC_PASS)) {
			wsProgramBatchStudentPromotion
					.setEndorsmentCertificateName(EndorsmentCertificateEnum.ENDORSED_FOR_HIGHER_CERTIFICATE.getCodeName());
			wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
			wsProgramBatchStudentPromotion
					.setSucceedingProgram(wsProgramBatchStudentPromotion.getSucceedingProgram());
		} else if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null
				&& examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.PASS)) {
			wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
			wsProgramBatchStudentPromotion
					.setSucceedingProgram(wsProgramBatchStudentPromotion.getSucceedingProgram());
		} else {
			// The endorsement is cleared so that a value set earlier on the record is not saved
			// with a fail.
			wsProgramBatchStudentPromotion.setEndorsmentCertificateName(null);
			wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.FAIL);
			wsProgramBatchStudentPromotion.setSucceedingProgram(wsProgramBatchStudentPromotion.getCurrentProgram());
		}
	}

	/**
	 * Phase wise promotion rule, updated version
	 * 
	 * @param wsPBSPromotion
	 * @param admissionId
	 * @param courseDetailListMap
	 * @param examStudentAverageModel
	 */
	private void phaseWisePromotionRuleUpdated(WSProgramBatchStudentPromotion wsPBSPromotion, Long admissionId,
			Map<Long, List<StudentAverageCourseListModel>> courseDetailListMap,
			ExamStudentAverageModel examStudentAverageModel) {
		if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null
				&& examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.BD_PASS)) {

			wsPBSPromotion
					.setEndorsmentCertificateName(EndorsmentCertificateEnum.ENDORSED_FOR_BACHELORS_DEGREE.getCodeName());
			wsPBSPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
			wsPBSPromotion
					.setSucceedingProgram(wsPBSPromotion.getSucceedingProgram());

		} else if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null
				&& examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.DIP_PASS)) {
			wsPBSPromotion

					.setEndorsmentCertificateName(EndorsmentCertificateEnum.ENDORSED_FOR_DIPLOMA.getCodeName());
			wsPBSPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
			wsPBSPromotion
					.setSucceedingProgram(wsPBSPromotion.getSucceedingProgram());
		} else if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null
				&& examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.HC_PASS)) {
			wsPBSPromotion
					.setEndorsmentCertificateName(EndorsmentCertificateEnum.ENDORSED_FOR_HIGHER_CERTIFICATE.getCodeName());
			wsPBSPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
			wsPBSPromotion
					.setSucceedingProgram(wsPBSPromotion.getSucceedingProgram());
		} else {

			wsPBSPromotion.setEndorsmentCertificateName(null);
			wsPBSPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.FAIL);
			wsPBSPromotion.setSucceedingProgram(wsPBSPromotion.getCurrentProgram());
		}
	}

    /**
     * Returns name/value entries for periods from the requested one onward that are open for
     * course selection. The parametrization flag restricts registration-based periods to those
     * with course parameters.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findFuturePeriodBybatchId(Long batchId, Long periodId, Boolean isParametrizationReq) {

        List<NameValueModel> modelList = new ArrayList<>();
        // Future periods are chosen relative to the sequence of the given period. The given period
        // itself can still appear in the result, because the branches below include it explicitly.
        Integer periodSequence = programBatchPeriodConfigurationDAO.getPeriodSequenceByPeriodId(periodId);
        List<ProgramBatchPeriodConfiguration> periods = programBatchPeriodConfigurationDAO
                .findFuturePeriodBybatchId(batchId, periodId, periodSequence);
        List<Long> periodIdList = new ArrayList<>();
        periods.stream().forEach(batchPeriod -> {
            Long batchPeriodId = batchPeriod.getId();
            periodIdList.add(batchPeriodId);
        });
        List<Map> progBatchCourseParamList = null;
        List<Long> periodList = new ArrayList<>();
        // Course parameters are only looked up when there are periods. A null result leaves
        // periodList empty.
        if (periodIdList != null && !periodIdList.isEmpty()) {
            progBatchCourseParamList = programBatchCourseParamDAO.isProgramBatchCourseParamExistByPeriodId(periodIdList);
        }
        if (progBatchCourseParamList != null) {
            progBatchCourseParamList.stream().forEach(periodMap -> {
                Long periodIdNew = (Long) periodMap.get("periodId");
                periodList.add(periodIdNew);
            });
        }

        for (ProgramBatchPeriodConfiguration period : periods) {
            Date enrollmentStart = period.getStudentCourseSelectionStartDate();
            Date enrollmentEnd = period.getStudentCourseSelectionEndDate();
            Date enrollmentStartTime = period.getStudentCourseSelectionStartTime();
            Date enrollmentEndTime = period.getStudentCourseSelectionEndTime();
            java.util.Calendar cal = java.util.Calendar.getInstance();
            if (enrollmentStart != null) {
                int startHours = 0;
                int startMin = 0;
                if (enrollmentStartTime != null) {
                    cal.setTime(enrollmentStartTime);
                    startHours = cal.get(java.util.Calendar.HOUR_OF_DAY);
                    startMin = cal.get(java.util.Calendar.MINUTE);
                }
                // Joins the selection date with the hour and minute of the separate time field.
                // With no time field the window edge falls at 00:00 of that date, so an end date
                // without a time closes at the start of that day. For example, date 10-03 and time
                // 14:30 give 10-03 14:30.
                cal.setTime(enrollmentStart);
                cal.set(java.util.Calendar.HOUR_OF_DAY, startHours);
                cal.set(java.util.Calendar.MINUTE, startMin);
                enrollmentStart = cal.getTime();
            }
            if (enrollmentEnd != null) {
                int endHours = 0;
                int endMin = 0;
                if (enrollmentEndTime != null) {
                    cal.setTime(enrollmentEndTime);
                    endHours = cal.get(java.util.Calendar.HOUR_OF_DAY);
                    endMin = cal.get(java.util.Calendar.MINUTE);
                }
                cal.setTime(enrollmentEnd);
                cal.set(java.util.Calendar.HOUR_OF_DAY, endHours);
                cal.set(java.util.Calendar.MINUTE, endMin);
                enrollmentEnd = cal.getTime();
            }
            // A fresh instance holds the current moment, used below as "now" for the enrollment
            // window check.
            cal = java.util.Calendar.getInstance();
            if(period.getRegistrationProcessReq() != null && period.getRegistrationProcessReq()) {
                Set<TermwiseCourseRegistration> termWiseCourseRegistrations = null;
                Boolean isCourseRegistrationActive = false;
                String registrationTerm = "";
                String startDate = "";
                String endDate = "";
                termWiseCourseRegistrations = period.getRegistrationTermSetupDetail().getTermwiseCourseRegistrations();
                // stops at the first registration term whose student window is open now
                for(TermwiseCourseRegistration termwiseCourseRegistration : termWiseCourseRegistrations) {
                    Date today = new Date();
                    if ((termwiseCourseRegistration.getStudentStartDateTime() != null)
                            && (termwiseCourseRegistration.getStudentEndDateTime() != null)) {
                        // Both ends are exclusive here, unlike the enrollment window check below,
                        // which includes both ends. A term missing either date leaves the flag as
                        // it was, which is false because the loop breaks on true.
                        isCourseRegistrationActive = today.after(termwiseCourseRegistration.getStudentStartDateTime())
                                && today.before(termwiseCourseRegistration.getStudentEndDateTime());
                    }
                    registrationTerm = termwiseCourseRegistration.getRegistrationTerm().getItemValue();
                    DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                    startDate = dateFormat.format(termwiseCourseRegistration.getStudentStartDateTime()).toString();
                    endDate = dateFormat.format(termwiseCourseRegistration.getStudentEndDateTime()).toString();
                    if(isCourseRegistrationActive) {
                        break;
                    }
                }
                // A registration-based period is listed when one of its terms is open now, or when
                // it is the period that was asked for. In the latter case activeStatus is false.
                if (isCourseRegistrationActive || (!isCourseRegistrationActive && period.getId().equals(periodId))) {
                    // With parametrization required, only periods that have course parameters are
                    // listed. When no period has any, every registration-based period is skipped.
                    if(periodList.isEmpty() && isParametrizationReq) {
                        continue;
                    }
                    if(!periodList.contains(period.getId()) && isParametrizationReq) {
                        continue;
                    }
                    NameValueModel nameValueModel = new NameValueModel();
                    nameValueModel.setId(period.getId());
                    nameValueModel.setValue(period.getProgramPeriodName());
                    nameValueModel.setSecondValue(registrationTerm);
                    // Start and end of the selected term, joined with an underscore in the form
                    // dd-MM-yyyy hh:mm aa (12-hour clock with AM/PM marker).
                    nameValueModel.setCode(startDate+"_"+endDate);
                    nameValueModel.setAcademicTermId(period.getAcademicTerm().getId());
                    nameValueModel.setItemValue(period.getAcademicTerm().getValue());
                    nameValueModel.setActiveStatus(isCourseRegistrationActive);
                    nameValueModel.setSpecializationPossible(period.getSpecializationReq());
                    // Registration-based periods are marked allowed. Periods listed through the
                    // enrollment window are marked not allowed.
                    nameValueModel.setWhetherAllowed(true);
                    nameValueModel.setLongValue(period.getRegistrationTermSetupDetail().getId());
                    nameValueModel.setSequence(period.getProgramPeriodSeq());
                    if (period.getEnrollmentLastDate() != null) {
                        nameValueModel.setDate(new java.sql.Date(period.getEnrollmentLastDate().getTime()));
                    }
                    nameValueModel.setFromDate(new java.sql.Date(period.getProgramPeriodStart().getTime()));
                    nameValueModel.setTillDate(new java.sql.Date(period.getProgramPeriodEnd().getTime()));
                    nameValueModel.setCheck(period.getIsCurrentPeriodOfProgram());
                    nameValueModel.setFirstName(period.getRegistrationTermSetupDetail().getRegistrationSetupName());
                    modelList.add(nameValueModel);
                } 
            } else {
                // Without a registration process, a period is listed when it is the requested one,
                // or when now lies inside its enrollment window, bounds included. A missing start
                // or end date means the window never matches.
                if (period.getId().equals(periodId) || (enrollmentStart != null && enrollmentEnd != null
                            && cal.getTime().compareTo(enrollmentStart) >= 0 && cal.getTime().compareTo(enrollmentEnd) <= 0 )) {
                    NameValueModel nameValueModel = new NameValueModel();
                    nameValueModel.setId(period.getId());
                    nameValueModel.setValue(period.getProgramPeriodName());
                    nameValueModel.setAcademicTermId(period.getAcademicTerm().getId());
                    nameValueModel.setItemValue(period.getAcademicTerm().getValue());
                    nameValueModel.setWhetherAllowed(false);
                    nameValueModel.setSpecializationPossible(period.getSpecializationReq());
                    nameValueModel.setSequence(period.getProgramPeriodSeq());
                    if (period.getEnrollmentLastDate() != null) {
                        nameValueModel.setDate(new java.sql.Date(period.getEnrollmentLastDate().getTime()));
                    }
                    nameValueModel.setFromDate(new java.sql.Date(period.getProgramPeriodStart().getTime()));
                    nameValueModel.setTillDate(new java.sql.Date(period.getProgramPeriodEnd().getTime()));
                    nameValueModel.setCheck(period.getIsCurrentPeriodOfProgram());
                    modelList.add(nameValueModel);
                }
            }
        }
        return modelList;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Integer findMaxCourseOfPeriod(Long programPeriodNameId) {
        return programBatchPeriodConfigurationDAO.findMaxCourseOfPeriod(programPeriodNameId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Map<Long, ProgramBatchPeriodConfiguration> findCurrentPeriodforBatches(List<Long> batchIds) {
        List<ProgramBatchPeriodConfiguration> periods = programBatchPeriodConfigurationDAO
                .findCurrentPeriodforBatches(batchIds);
        MultiMap batchToPeriod = new MultiValueMap();
        for (ProgramBatchPeriodConfiguration period : periods) {
            batchToPeriod.put(period.getBatch().getId(), period);
        }
        Map<Long, ProgramBatchPeriodConfiguration> batchToPeriodMap = new HashMap<>(0);
        for (Long batchId : batchIds) {
            // A batch is mapped only when exactly one current period was found for it. Batches
            // with none or with several are left out of the result, so callers must handle a
            // missing key.
            if (batchToPeriod.get(batchId) != null && ((List) batchToPeriod.get(batchId)).size() == 1) {
                batchToPeriodMap.put(batchId, ((List<ProgramBatchPeriodConfiguration>) batchToPeriod.get(batchId)).get(0));
            }
        }
        return batchToPeriodMap;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public PeriodDetailModel getPeriodDetails(Long periodId) {
        return programBatchPeriodConfigurationDAO.getPeriodDetails(periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllPeriodBybatchIdList(List<Long> batchIdList, Boolean isCurrrentPeriod,
                                                                  Long academicTermId) {
        return programBatchPeriodConfigurationDAO.findAllPeriodBybatchIdList(batchIdList, isCurrrentPeriod, academicTermId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ProgramBatchPeriodConfiguration setCurrentPeriod(Long periodId) {
        return programBatchPeriodConfigurationDAO.setCurrentPeriod(periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchPeriodConfiguration> findPeriodByBatcheId(Long batchId, Long periodId) {
        return programBatchPeriodConfigurationDAO.findPeriodByBatcheId(batchId, periodId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ProgramBatchPeriodConfiguration> findAllPeriodBybatchIdAndPeriodName(Long batchId, Boolean isCurrrentPeriod, Long academicTermId, List<Long> academyLocationIds, String periodName, String batchName) {
        return programBatchPeriodConfigurationDAO.findAllPeriodBybatchIdAndPeriodName(batchId, isCurrrentPeriod, academicTermId, academyLocationIds, periodName, batchName);
    }

    /**
     * Runs in its own transaction (REQUIRES_NEW), so the promotion rows commit or roll back apart
     * from any caller's transaction. A null or empty list does nothing.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = false)
    public void eligibleStudentPromotion(List<ProgramBatchStudentPromotionModel> promotionRecords) {
        if (promotionRecords != null && !promotionRecords.isEmpty()) {
            Set<Long> oldPeriodList = new HashSet<>();
            Set<Long> currentPeriodList = new HashSet<>();
            List<Long> oldAdmissionIds = new ArrayList<>(0);
            List<Long> oldPBSIds = new ArrayList<>(0);
            List<Admission> admissionList = new ArrayList<>(0);
            List<ProgramBatchStudent> pbsList = new ArrayList<>(0);
            List<Promotion> promotionList = new ArrayList<>(0);
            Map<Long, Long> studentSeatTypeMap = new HashMap<>(0);
            ExecutorService executor = ThreadPool.getExecutor();
            List<Future<String>> futureResultList = new ArrayList<>(0);
            // The latch is counted down as each task is submitted, not as it finishes, so await
            // below returns once every record has been handed to the pool. Completion is waited
            // for through the futures.
            CountDownLatch latch = new CountDownLatch(promotionRecords.size());
            promotionRecords.stream().forEach(currentRecord -> {
                try {
                    futureResultList.add(executor.submit(() -> {
                        modelPreparation(oldPeriodList, currentPeriodList, oldAdmissionIds, oldPBSIds, admissionList,
                                pbsList, promotionList, studentSeatTypeMap, currentRecord);
                        return "SUCCESS";
                    }));
                } catch (Exception e1) {
                    PROGRAMANDCOURSEMODULELOGGER.error(e1);
                } finally {
                    latch.countDown();
                }
            });
            // Each task gets up to one minute. A timeout or task failure is only logged and the
            // loop moves on to the next future, then persistence runs with whatever the shared
            // collections hold at that point.
            futureResultList.stream().forEach(future -> {
                try {
                    future.get(1, TimeUnit.MINUTES);
                } catch (Exception e1) {
                    PROMOTION_LOGS.error(e1.getMessage());
                }
            });
            executor.shutdown();
            try {
                latch.await();
            } catch (Exception e) {
                PROGRAMANDCOURSEMODULELOGGER.error(e);
            }
            // Codes are generated before createAll, so every admission has its code when it is
            // inserted.
            admissionList.stream().forEach(adm -> admissionDAO.generateAdmissionCode(adm));

            // Nothing is written if no admission was prepared, which includes the case where every
            // task failed. Admissions are created before their program batch student rows, which
            // refer to them.
            if (!admissionList.isEmpty()) {
                admissionDAO.createAll(admissionList);
                programBatchStudentDAO.createAll(pbsList);
                programBatchPeriodConfigurationDAO.updateAllObject(new ArrayList<>(oldPeriodList),
                        new ArrayList<>(currentPeriodList));
                admissionDAO.updateAllObject(oldAdmissionIds);
                programBatchStudentDAO.updateAllObject(oldPBSIds);
            }
        }
    }

    private void modelPreparation(Set<Long> oldPeriodList, Set<Long> currentPeriodList, List<Long> oldAdmissionIds,
                                  List<Long> oldPBSIds, List<Admission> admissionList, List<ProgramBatchStudent> pbsList,
                                  List<Promotion> promotionList, Map<Long, Long> studentSeatTypeMap,
                                  ProgramBatchStudentPromotionModel currentRecord) {

        try {
            // The worker tasks all write into the same HashSet, ArrayList and HashMap instances,
            // which are not thread-safe. This lock makes the whole preparation of one record run
            // alone, so the pool adds no parallelism here.
            lock.lock();
            PROMOTION_LOGS.info("Period Pick For Program Promotion " + currentRecord.getPeriodId()
                    + " and student Id " + currentRecord.getStudentId());
            ProgramBatchStudent newRecord = new ProgramBatchStudent();
            oldPeriodList.add(currentRecord.getPeriodId());
            currentPeriodList.add(currentRecord.getSucceedingPeriodId());
            Admission admission = new Admission();
            Program program = new Program();
            // These entities carry only an id and act as references to existing rows; no other
            // field is loaded.
            program.setId(currentRecord.getSucceedingProgramId());
            admission.setProgram(program);
            Batch batch = new Batch();
            batch.setId(currentRecord.getSucceedinBatchId());
            admission.setBatch(batch);
            ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
            period.setId(currentRecord.getSucceedingPeriodId());
            admission.setProgramBatchPeriodConfiguration(period);
            ProgramBatchSeatConfiguration seat = new ProgramBatchSeatConfiguration();
            seat.setId(currentRecord.getSucceedingSeatTypeId());
            admission.setProgramBatchSeatConfiguration(seat);
            AcademyLocation al = new AcademyLocation();
            al.setId(currentRecord.getAcademyLocationId());
            admission.setAcademyLocation(al);
            admission.setAdmissionDate(currentRecord.getAdmissionDate());
            admission.setStudent(studentService.findStudentDetailsById(currentRecord.getStudentId()));
            admission.setStatus(AdmissionStatusType.ADMISSION_CONFIRMED);
            admissionList.add(admission);
            newRecord.setAdmission(admission);
            oldAdmissionIds.add(currentRecord.getAdmissionId());
            newRecord.setAdmission(admission);
            newRecord.setSection(null);
            newRecord.setProgramBatchPeriodConfiguration(admission.getProgramBatchPeriodConfiguration());
            newRecord.setBatch(admission.getBatch());
            newRecord.setProgramBatchSeatConfiguration(admission.getProgramBatchSeatConfiguration());
            newRecord.setEntryDate(new Date());
            newRecord.setIsCurrentPeriod(true);
            newRecord.setIsCurrentSection(true);
            newRecord.setIsPeriodCompleted(false);
            // Keyed by student id, so a second record for the same student overwrites the seat
            // type stored by the first.
            studentSeatTypeMap.put(newRecord.getAdmission().getStudent().getId(),
                    newRecord.getProgramBatchSeatConfiguration().getId());
            admission.getProgramBatchStudents().add(newRecord);
            pbsList.add(newRecord);
            // When a succeeding section is given, the section-less record is closed (not current
            // section, exit date now) and a second record carrying the section becomes the current
            // one. Both belong to the same admission and both are persisted.
            if (currentRecord.getSucceedingSectionId() != null) {
                ProgramBatchStudent newerRecord = new ProgramBatchStudent();
                newerRecord.setAdmission(newRecord.getAdmission());
                newerRecord.setBatch(newRecord.getBatch());
                newerRecord.setProgramBatchPeriodConfiguration(newRecord.getProgramBatchPeriodConfiguration());
                newerRecord.setProgramBatchSeatConfiguration(newRecord.getProgramBatchSeatConfiguration());
                newerRecord.setIsCurrentPeriod(newRecord.getIsCurrentPeriod());
                newerRecord.setEntryDate(new Date());
                newerRecord.setIsPeriodCompleted(newRecord.getIsPeriodCompleted());
                newRecord.setIsCurrentSection(false);
                newRecord.setExitDate(new Date());
                Section succeedingSection = new Section();
                succeedingSection.setId(currentRecord.getSucceedingSectionId());
                newerRecord.setSection(succeedingSection);
                newerRecord.setIsCurrentSection(true);
                admission.getProgramBatchStudents().add(newerRecord);
                pbsList.add(newerRecord);
            }
            oldPBSIds.add(currentRecord.getPbsId());
            Promotion promotion = new Promotion();
            ProgramBatchStudent pbs = new ProgramBatchStudent();
            pbs.setId(currentRecord.getPbsId());
            promotion.setFromRecord(pbs);
            // The promotion points to the section-less record even when a sectioned record was
            // also created.
            promotion.setToRecord(newRecord);
            promotion.setStatus(PromotionStatus.PROMOTED);
            promotion.setPromotionType(PromotionType.AUTOMATIC);
            User usr = new User();
            usr.setId(1L);
            promotion.setApprover(usr);
            promotion.setApprovalDate(new Date());
            promotion.setRemarks("Promoted");
            promotion.setPassFailStatus(ExamResultStatusEnum.PASS.toValue());
            promotionList.add(promotion);
            newRecord.getPromotedTo().add(promotion);
        } catch (Exception e) {
            PROGRAMANDCOURSEMODULELOGGER.error(e);
        } finally {
            lock.unlock();
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<CurrentPeriodModel> findRetainBatches(Set<Long> periodIds) {
        return programBatchPeriodConfigurationDAO.findRetainBatches(periodIds);
    }

/**
 * Service for period configurations of program batches. Most methods pass straight to the DAO; the
 * retain flow and the copying of promotion criteria between batches hold the logic.
 */

    /**
     * Retains students section by section for a manual retain. Returns
     * "SEAT_CONFIGURATION_INCOMPLETE" when the seat check fails, "" when the current period has no
     * sections, and "SUCCESS" otherwise. It runs in one REQUIRED transaction, so a runtime
     * exception from any section rolls back the sections already handled.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String performBatchRetainActionsForManualRetain(PeriodTransitionModel model, List<Long> admissionIdList, Set<Long> sectionIds, List<Long> toAdmissionIdLst) {

        Boolean seatConfigurationInPlace = true;
        // With no succeeding period, only the current batch's seat configs can be checked, so null
        // goes in as the second argument.
        if (model.getSucceedingPeriod() == null) {
            seatConfigurationInPlace = validateSeatConfigsForRetain(model.getCurrentPeriod().getBatch().getProgBatchSeatConfigs(), null);
        } else {
            seatConfigurationInPlace = validateSeatConfigsForRetain(model.getCurrentPeriod().getBatch().getProgBatchSeatConfigs(), model.getSucceedingPeriod().getBatch().getProgBatchSeatConfigs());
        }

        // Stop before touching any section, so a failed seat check leaves no partial retain
        // behind.
        if (!seatConfigurationInPlace) {
            return "SEAT_CONFIGURATION_INCOMPLETE";
        }

        List<Section> currentPeriodSections = sectionDAO.findAllSectionsByPeriodId(model.getCurrentPeriod().getId(), null);
        if (currentPeriodSections != null && !currentPeriodSections.isEmpty()) {
            // Sections are handled in the order orderById returns them.
            List<Section> currentSectionList = orderById(currentPeriodSections);

            for (int i = 0; i < currentSectionList.size(); i++) {
                Section currentSection = currentSectionList.get(i);

                // A null or empty sectionIds means every section of the current period is
                // retained. Otherwise only the listed sections are retained, matched by id
                // equality.
                if (sectionIds == null || sectionIds.isEmpty() || sectionIds.stream().anyMatch(sectionId -> sectionId.equals(currentSection.getId()))) { // Sectionwise retaintion
                    retainAllStudentsForManualPromtion(currentSection, model, Boolean.TRUE, admissionIdList, toAdmissionIdLst);
                }

            }
        } else {
            // An empty string, not "SUCCESS", tells the caller that nothing was there to retain.
            return "";
        }
        return "SUCCESS";
    }

    /**
     * Builds one model for each eligible current period, pairing it with a first-sequence period
     * of its batch's retain batch.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<PeriodTransitionModel> getEligiblePeriodsForBatchRetaintion(Long periodId, Boolean ignoreCurrentProgramFilter) {
        List<ProgramBatchPeriodConfiguration> periodList = programBatchPeriodConfigurationDAO.getListOfEligiblePeriodsForTransition(ignoreCurrentProgramFilter, periodId, false, null, null);

        if (periodList == null || periodList.isEmpty()) {
            return Collections.emptyList();
        }

        List<PeriodTransitionModel> eligiblePeriods = new ArrayList<>();
        for (ProgramBatchPeriodConfiguration period : periodList) {
            // A non-null periodId keeps only that period from the DAO result. With null, every
            // returned period is considered.
            if (periodId != null && !periodId.equals(period.getId())) {
                continue;
            }
            Batch batch = period.getBatch();
            Batch retainBatch = batch.getRetainBatch();
            // Periods whose batch has no retain batch give no model.
            if (retainBatch != null) {
                Set<ProgramBatchPeriodConfiguration> periods = retainBatch.getProgBatchPeriodConfigs();
                for (ProgramBatchPeriodConfiguration succeeddingPeriod : periods) {

                    // Only periods with sequence 1 of the retain batch become the succeeding
                    // period. If several share sequence 1, each yields its own model for the same
                    // current period.
                    if (succeeddingPeriod.getProgramPeriodSeq().equals(1)) {
                        PeriodTransitionModel model = new PeriodTransitionModel();
                        model.setCurrentPeriod(period);
                        succeeddingPeriod.getBatch().getProgram();
                        model.setSucceedingPeriod(succeeddingPeriod);
                        eligiblePeriods.add(model);
                    }
                }
            }
        }
        // The empty result is an immutable list, so callers must not add to it.
        if (eligiblePeriods.isEmpty()) {
            return Collections.emptyList();
        }
        return eligiblePeriods;

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findCurrentPeriodsByProgramIds(List<Long> programIds) {
        return programBatchPeriodConfigurationDAO.findCurrentPeriodsByProgramIds(programIds);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Date[] findByPeriodId(Long periodId) {
        return programBatchPeriodConfigurationDAO.findByPeriodId(periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ProgramBatchPeriodConfiguration findByBatchIdAndPeriodName(Long batchId, String periodName) {
        return programBatchPeriodConfigurationDAO.findByBatchIdAndPeriodName(batchId, periodName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Integer checkDependencyExitorNot(Long periodYearId) {
        return programBatchPeriodConfigurationDAO.checkDependencyExitorNot(periodYearId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSPeriodRegistrationDetail findRegistrationDetail(Long periodId) {
        return programBatchPeriodConfigurationDAO.findRegistrationDetail(periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findProgramPeriodForRegistration(String academyLocationIds, Long academicTermId, Long programId, Long batchId, String programName, Long studentId) {
        return programBatchPeriodConfigurationDAO.findProgramPeriodForRegistration(academyLocationIds, academicTermId, programId, batchId, programName, studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long getPeriodEnrolledStudentCount(Long periodId, Long admissionId) {
        return programBatchPeriodConfigurationDAO.getPeriodEnrolledStudentCount(periodId, admissionId);
    }

    /**
     * Groups the DAO rows by secondId. Each key maps to a collection of every row sharing it; for
     * example, two rows with secondId 5 both come back under key 5.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public MultiMap findAllPeriodBybatchIds(List<Long> batchIds) {
        List<NameValueModel> model = programBatchPeriodConfigurationDAO.findAllPeriodBybatchIdList(batchIds, false, null);
        MultiMap map = new MultiValueMap();
        model.forEach(nameValue -> map.put(nameValue.getSecondId(), nameValue));
        return map;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchPeriodConfiguration> findByIds(List<Long> ids) {
        return programBatchPeriodConfigurationDAO.findByIds(ids);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSCreditFeeMappingGrid> findByAcademicTermProgramBatchPeriodSeatType(DataListCriteria dataListCriteria, Long academicTermId,
                                                                                     Long programId, Long batchId, List<Long> periodIds, Long seatTypeId, List<Long> academyLocIds, Long programGroupId) {
        return programBatchPeriodConfigurationDAO.findByAcademicTermProgramBatchPeriodSeatType(dataListCriteria, academicTermId, programId,
                batchId, periodIds, seatTypeId, academyLocIds, programGroupId);
    }

    /**
     * Sequence-based periods come first and the optional periods are appended after them.
     * Duplicates between the two lists are kept, and the list returned by the DAO is itself
     * modified.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findPeriodsForPromotionCriteria(Long batchId, Integer periodSequence, List<Long> periodIdList) {
        List<NameValueModel> findOptionalPeriodForPromotion = programBatchPeriodConfigurationDAO.findOptionalPeriodForPromotion(batchId, periodIdList);
        List<NameValueModel> findPeriodsForPromotionCriteria = programBatchPeriodConfigurationDAO.findPeriodsForPromotionCriteria(batchId, periodSequence, periodIdList);
        findPeriodsForPromotionCriteria.addAll(findOptionalPeriodForPromotion);
        return findPeriodsForPromotionCriteria;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllPeriodsByBatchAndSequence(Long batchId, Integer periodSequence) {
        return programBatchPeriodConfigurationDAO.findAllPeriodsByBatchAndSequence(batchId, periodSequence);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findPeriodsForPassoutEligibilityRule(Long batchId, Boolean isLastPeriod) {
        return programBatchPeriodConfigurationDAO.findPeriodsForPassoutEligibilityRule(batchId, isLastPeriod);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllCurrentPreviousPeriodsByAdmissionProgramBatch(Long admissionId, Long programId, Long batchId) {
        return programBatchPeriodConfigurationDAO.findAllCurrentPreviousPeriodsByAdmissionProgramBatch(admissionId, programId, batchId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchPeriodConfiguration> findAllProgramBatchPeriodConfigByBatchId(Long batchId, String orderBy) {
        return programBatchPeriodConfigurationDAO.findAllProgramBatchPeriodConfigByBatchId(batchId, orderBy);
    }

    /**
     * Matches the old batch's periods to the new batch's periods by programPeriodSeq, and rebuilds
     * the old promotion criteria against the new batch's periods. Always returns "SUCCESS".
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String updatePeriodWithPromotionCriteria(Long newBatchId, Long oldBatchId) {
        List<ProgramBatchPeriodConfiguration> newPeriodList = programBatchPeriodConfigurationDAO.findAllProgramBatchPeriodConfigurationByBatchId(newBatchId, "asc");
        List<ProgramBatchPeriodConfiguration> oldPeriodList = programBatchPeriodConfigurationDAO.findAllProgramBatchPeriodConfigurationByBatchId(oldBatchId, "asc");

        // Keyed by sequence. If two new periods share a sequence, the later one in ascending order
        // wins.
        Map<Integer, ProgramBatchPeriodConfiguration> newPeriodMap = new HashMap<>(newPeriodList.size());
        for (ProgramBatchPeriodConfiguration newPeriod : newPeriodList) {
            newPeriodMap.put(newPeriod.getProgramPeriodSeq(), newPeriod);
        }

        Map<Integer, ProgramBatchPeriodConfiguration> oldPeriodMap = new HashMap<>();
        for (ProgramBatchPeriodConfiguration oldPeriod : oldPeriodList) {
            // Only old periods whose sequence also exists in the new batch take part. For example,
            // with old sequences 1–4 and new sequences 1–3, sequence 4 is dropped.
            if (newPeriodMap.containsKey(oldPeriod.getProgramPeriodSeq())) {
                oldPeriodMap.put(oldPeriod.getProgramPeriodSeq(), oldPeriod);
            }
        }
        List<ProgramBatchPeriodConfiguration> newPeriodUpdateList = new ArrayList<>(newPeriodList.size());
        for (Map.Entry<Integer, ProgramBatchPeriodConfiguration> prgPeriod : oldPeriodMap.entrySet()) {
            List<PeriodPromotionCriteria> list1 = programBatchPeriodConfigurationDAO.findPeriodPromotionCriteriaByPeriodId(prgPeriod.getValue().getId());
            Set<PeriodPromotionCriteria> oldPeriodPromotionCriteriaSet = new HashSet<>();
            // Copying into a HashSet drops criteria that are equal by equals().
            for (PeriodPromotionCriteria obj1 : list1) {
                oldPeriodPromotionCriteriaSet.add(obj1);
            }
            if (oldPeriodPromotionCriteriaSet != null && !oldPeriodPromotionCriteriaSet.isEmpty()) {
                // This new period is non-null, because oldPeriodMap holds only sequences present
                // in newPeriodMap.
                ProgramBatchPeriodConfiguration finalPeriod = newPeriodMap.get(prgPeriod.getKey());
                Set<PeriodPromotionCriteria> periodPromotionCriterias = new HashSet<>();
                for (PeriodPromotionCriteria periodPromotionCriteria : oldPeriodPromotionCriteriaSet) {
                    PeriodPromotionCriteria periodPromotionCriteriaNew = new PeriodPromotionCriteria();
                    Set<PeriodPromotionCriteriaDetails> periodPromotionCriteriaDetails = new HashSet<>();
                    for (PeriodPromotionCriteriaDetails periodPromotionCriteriaDetail : periodPromotionCriteria.getPeriodPromotionCriteriaDetails()) {
                        PeriodPromotionCriteriaDetails periodPromotionCriteriaDetailNew = new PeriodPromotionCriteriaDetails();
                        ProgramBatchPeriodConfiguration period = periodPromotionCriteriaDetail.getPeriod();
                        Integer periodSeq = period.getProgramPeriodSeq();
                        // A detail is mapped by the sequence of its own period. Details whose
                        // period sequence has no counterpart in the new batch are dropped.
                        ProgramBatchPeriodConfiguration newPeriod = newPeriodMap.get(periodSeq);
                        if (newPeriod != null) {
                            periodPromotionCriteriaDetailNew.setPeriod(newPeriod);
                            // Each new detail points back to the new criterion, which is not yet
                            // tied to a period at this point.
                            periodPromotionCriteriaDetailNew.setPeriodPromotionCriteria(periodPromotionCriteriaNew);
                            periodPromotionCriteriaDetails.add(periodPromotionCriteriaDetailNew);
                        }
                    }
                    ProgramBatchPeriodConfiguration period1 = periodPromotionCriteria.getPeriod();
                    Integer periodSeq1 = period1.getProgramPeriodSeq();
                    ProgramBatchPeriodConfiguration newPeriod1 = newPeriodMap.get(periodSeq1);
                    // A criterion whose own period sequence is missing from the new batch is
                    // skipped, together with its details.
                    if (newPeriod1 != null) {
                        periodPromotionCriteriaNew.setPeriod(newPeriod1);
                        periodPromotionCriteriaNew.setNumberOfCourses(periodPromotionCriteria.getNumberOfCourses());
                        periodPromotionCriteriaNew.setTotalCredits(periodPromotionCriteria.getTotalCredits());
                        periodPromotionCriteriaNew.setPeriodPromotionCriteriaDetails(periodPromotionCriteriaDetails);
                        periodPromotionCriterias.add(periodPromotionCriteriaNew);
                    }
                }
                // The new period is queued for update only when at least one criterion could be
                // mapped.
                if (periodPromotionCriterias != null && !periodPromotionCriterias.isEmpty()) {
                    newPeriodUpdateList.add(finalPeriod);
                }
            }
        }
        // updateAll is called only when something was queued.
        if (newPeriodUpdateList != null && !newPeriodUpdateList.isEmpty()) {
            programBatchPeriodConfigurationDAO.updateAll(newPeriodUpdateList);
        }

        return "SUCCESS";
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<WSCourseRegistrationDetail> findCourseRegistrationDetail(Long periodId) {
        return programBatchPeriodConfigurationDAO.findCourseRegistrationDetail(periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ProgramBatchStudent getPeriodEnrollmentStatus(Long periodId, Long admissionId) {
        return programBatchPeriodConfigurationDAO.getPeriodEnrollmentStatus(periodId, admissionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map findPeriodYearAndSetupDetails(Long periodId) {
        return programBatchPeriodConfigurationDAO.findPeriodYearAndSetupDetails(periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findIdsByPeriodYear(Long periodId, Long batchId, Long periodYearId, Long registrationTermSetupDetailId) {
        return programBatchPeriodConfigurationDAO.findIdsByPeriodYear(periodId, batchId, periodYearId, registrationTermSetupDetailId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<ProgramBatchPeriodConfiguration> findPeriodForCourseLevelFee() {
        return programBatchPeriodConfigurationDAO.findPeriodForCourseLevelFee();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findParameterizedPeriodByBatchId(String name, Long academicTermId, String sectionType, List<Long> batchIds) {
        return programBatchPeriodConfigurationDAO.findParameterizedPeriodByBatchId(name, academicTermId, sectionType, batchIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllProgramsAssociatedWithPeriodByAL(List<Long> academyLocationIdList, String qry) {
        return programBatchPeriodConfigurationDAO.findAllProgramsAssociatedWithPeriodByAL(academyLocationIdList, qry);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllBatchesAssociatedWithPeriod(List<Long> academyLocationIdList, List<Long> programIdList, String qry) {
        return programBatchPeriodConfigurationDAO.findAllBatchesAssociatedWithPeriod(academyLocationIdList, programIdList, qry);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchPeriodModel> findAllProgBatchPeriodByAlAndBatchIds(List<Long> academyLocationIdList, List<Long> programIdList, List<Long> batchIdList) {
        return programBatchPeriodConfigurationDAO.findAllProgBatchPeriodByAlAndBatchIds(academyLocationIdList, programIdList, batchIdList);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchPeriodConfiguration> findAllPeriodByBatch(Long batchId) {
        return programBatchPeriodConfigurationDAO.findAllPeriodByBatch(batchId);
    }

/**
 * Service for a batch's program periods. Most methods hand straight to the DAO inside a read-only
 * transaction that joins any caller transaction, and findAllFuturePeriodDetails decides which
 * periods a student may register for.
 */

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FuturePeriodModel> findAllFuturePeriodDetails(Long studentId,List<Long> admissionIds, Long academyLocationId, Long batchId,Long portalId,Boolean isRegistrationPortal, Boolean isRegistrationEnds) 
	{
		
		// One row per batch and period the student is in. An empty or null result returns an empty
		// list, never null.
		List<ProgramBatchPeriodStudentModel> programBatchPeriodStudentModels = programBatchStudentDAO.getProgramBatchPeriodByStudentId(studentId,true,academyLocationId,null ,batchId);
		List<FuturePeriodModel> futurePeriodmodelList = new ArrayList<FuturePeriodModel>();
		if(programBatchPeriodStudentModels!=null && !programBatchPeriodStudentModels.isEmpty())
		{
			programBatchPeriodStudentModels.stream().forEach(pbsModel->{
			Long batch = pbsModel.getBatchId();
			Long periodId = pbsModel.getPeriodId();
			Integer programPeriodSeq=pbsModel.getProgramPeriodSeq();
			// Each row's future periods are found from its batch, current period and period
			// sequence, so a student in several batches gets entries from each.
			List<ProgramBatchPeriodConfiguration> periods = programBatchPeriodConfigurationDAO.findFuturePeriodBybatchId(batch, periodId, programPeriodSeq);
			
			Set<Long> periodIdList=new HashSet<>();
			Set<Long> periodIdListForSameAcademicTerm = new HashSet<Long>();
			Long periodYearId = pbsModel.getPeriodYearId();
			Long academicTermId = pbsModel.getAcademicTermId();
			periods.stream().forEach(period1 -> {
			Long batchPeriodId = period1.getId();
				// When the registration portal is used after registration has ended, only periods
				// in the student's current period year are checked for course parameters. When
				// registration has not ended every period is checked. When it has ended on any
				// other portal, none is.
				if (isRegistrationPortal && isRegistrationEnds) {
					if (period1.getPeriodYear() != null && periodYearId != null) {
						if (period1.getPeriodYear().getId().equals(periodYearId)) {
							periodIdList.add(batchPeriodId);
						}
					}
				} else if (!isRegistrationEnds) {
					periodIdList.add(batchPeriodId);
				}
				// Periods in the student's own academic term and period year can be offered even
				// without an active registration window or course parameters.
				if ( (academicTermId != null
						&& period1.getAcademicTerm().getId().equals(academicTermId))) {
					if ( (periodYearId != null && period1.getPeriodYear() != null) ) {
						if (period1.getPeriodYear().getId().equals(periodYearId)) {
							periodIdListForSameAcademicTerm.add(batchPeriodId);
						}
					}
				
				}
				
			});
		
			List<Long> periodList = new ArrayList<Long>();
			// The course-parameter lookup runs only for a non-empty id set, so periodList stays
			// empty otherwise.
			if(periodIdList!=null && !periodIdList.isEmpty())
			periodList = programBatchCourseParamDAO.isProgramBatchCourseParamExistOptimize(new ArrayList<>(periodIdList));
		      		// Read once per student row and compared against every period of that row.
		      		java.util.Calendar cal = java.util.Calendar.getInstance();
		Date currentTime = cal.getTime();
	for (ProgramBatchPeriodConfiguration period : periods) {
	Date enrollmentStart = period.getStudentCourseSelectionStartDate(); //Registration Period Start Date//
	Date enrollmentEnd = period.getStudentCourseSelectionEndDate(); //Registration Period End Date//
							Date enrollmentStartTime= period.getStudentCourseSelectionStartTime();
							Date enrollmentEndTime= period.getStudentCourseSelectionEndTime();
							enrollmentStart=buildEnrollmentDate(enrollmentStart, enrollmentStartTime);
							enrollmentEnd=buildEnrollmentDate(enrollmentEnd, enrollmentEndTime);
							// A period that is not the student's current one and has no complete
							// enrollment window, or lies outside it, goes through the
							// registration-term checks. The window counts its start and end
							// instants as inside. Only such periods with registration process
							// required can be added. The current period and periods inside their
							// window go to the else branch and are always added.
							if (!period.getId().equals(periodId)
									&& (enrollmentStart == null || enrollmentEnd == null
											|| currentTime.compareTo(enrollmentStart) < 0
											|| currentTime.compareTo(enrollmentEnd) > 0)) {
								if (period.getRegistrationProcessReq() != null && period.getRegistrationProcessReq())
								{		Set<TermwiseCourseRegistration> termWiseCourseRegistrations;
										Set<TermWiseRegistrationRules> termWiseRegistrationRules;
										Set<TermWiseRegistrationValidations> termWiseRegistrationValidations;
										Boolean isCourseRegistrationActive=false;
										String registrationTerm="";
										String startDate = "";
										String endDate = "";
										termWiseCourseRegistrations = period.getRegistrationTermSetupDetail().getTermwiseCourseRegistrations();
										Date today = new Date();
										// Twelve-hour clock with an AM/PM marker, so the code
										// field is "start_end" in that form.
										DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
									// Stops at the first active term, so registrationTerm,
									// startDate and endDate describe that term. If none is active
									// they describe the last term the set iteration returned.
									for(TermwiseCourseRegistration termwiseCourseRegistration:termWiseCourseRegistrations)
									{
									registrationTerm=termwiseCourseRegistration.getRegistrationTerm().getItemValue();

										// Portal 1 is checked against the admin window and any
										// other portal against the student window. Both ends are
										// strict here, unlike the inclusive enrollment check.
										if(portalId!=null && portalId==1)
										{
											if(termwiseCourseRegistration.getAdminStartDateTime()!=null && termwiseCourseRegistration.getAdminEndDateTime()!=null)
											isCourseRegistrationActive = today.after(termwiseCourseRegistration.getAdminStartDateTime()) && today.before(termwiseCourseRegistration.getAdminEndDateTime());
											startDate=dateFormat.format(termwiseCourseRegistration.getAdminStartDateTime()).toString();
											endDate=dateFormat.format(termwiseCourseRegistration.getAdminEndDateTime()).toString();
										}else {
											if(termwiseCourseRegistration.getStudentStartDateTime()!=null && termwiseCourseRegistration.getStudentEndDateTime()!=null)
											isCourseRegistrationActive = today.after(termwiseCourseRegistration.getStudentStartDateTime()) && today.before(termwiseCourseRegistration.getStudentEndDateTime());
											startDate=dateFormat.format(termwiseCourseRegistration.getStudentStartDateTime()).toString();
											endDate=dateFormat.format(termwiseCourseRegistration.getStudentEndDateTime()).toString();
											}
										if(isCourseRegistrationActive) break;
									}
									// A period is added only when periodList is non-empty. It must
									// also have course parameters or share the student's academic
									// term and year.
									if(isCourseRegistrationActive
											|| (isRegistrationPortal && isRegistrationEnds)
											|| (!isCourseRegistrationActive
													&& periodIdListForSameAcademicTerm.contains(period.getId())))
										if(!periodList.isEmpty())
											if(periodList.contains(period.getId())
												|| (periodIdListForSameAcademicTerm.contains(period.getId())
													
														&& !periodList.contains(period.getId()))){
											FuturePeriodModel futurePeriodModel=new FuturePeriodModel();
											Long registrationTermSetupDetailId =period.getRegistrationTermSetupDetail().getId();
											termWiseRegistrationRules = period.getRegistrationTermSetupDetail().getTermWiseRegistrationRules();
											termWiseRegistrationValidations = period.getRegistrationTermSetupDetail().getTermWiseRegistrationValidations();
											if(period.getId().equals(periodId)) {
												futurePeriodModel.setWhetherAdmissionInCurrentPeriod(Boolean.TRUE);
											}
											futurePeriodModel.setId(period.getId());
											futurePeriodModel.setBatchId(period.getBatch().getId());
											futurePeriodModel.setValue(period.getProgramPeriodName());
											futurePeriodModel.setSecondValue(registrationTerm);
											futurePeriodModel.setCode(startDate+"_"+endDate);
											futurePeriodModel.setAdmissionId(pbsModel.getAdmissionId());
											futurePeriodModel.setStudentId(pbsModel.getStudentId());
											futurePeriodModel.setMinCredits(period.getMinCredits());
											futurePeriodModel.setAcademicTermId(period.getAcademicTerm().getId());
											futurePeriodModel.setAcademicTermName(period.getAcademicTerm().getValue());
											List<Map<String,Object>> registrationRules = new ArrayList<Map<String,Object>>();
											// One map per period holds rules and validations
											// together. A validation named like a rule overwrites
											// the rule's flag.
											Map<String,Object> map = new HashMap<>();	
											
											if(termWiseRegistrationRules!=null && !termWiseRegistrationRules.isEmpty())
												for(TermWiseRegistrationRules rule : termWiseRegistrationRules)
		 										{
													map.put(rule.getRegistrationRule(), rule.getWhetherMandatory());
													// Module group limits are copied only for a
													// mandatory "Course Group" rule with a maximum set.
													// The minimum is copied even when it is null.
													if("Course Group".equalsIgnoreCase(rule.getRegistrationRule()) && rule.getWhetherMandatory() && rule.getMaximumModuleGroup()!=null) {
														map.put("maximumModuleGroup", rule.getMaximumModuleGroup());
														map.put("minimumModuleGroup", rule.getMinimumModuleGroup());
													}
												
		 										}
											
											
											if(termWiseRegistrationValidations!=null && !termWiseRegistrationValidations.isEmpty())
												for(TermWiseRegistrationValidations validation : termWiseRegistrationValidations)
		 										{
													map.put(validation.getRegistrationValidation(), validation.getWhetherMandatory());
												
		 										}
											// Written last, so this key wins over any rule or
											// validation of the same name.
											map.put("registrationSetupId",registrationTermSetupDetailId);
											registrationRules.add(map);
											futurePeriodModel.setRegistrationRules(registrationRules);
											futurePeriodmodelList.add(futurePeriodModel);
										}
								}}
								else 
								{
									FuturePeriodModel futurePeriodModel=new FuturePeriodModel();
									if(period.getId().equals(periodId)) {
										futurePeriodModel.setWhetherAdmissionInCurrentPeriod(Boolean.TRUE);
									}
									futurePeriodModel.setId(period.getId());
									futurePeriodModel.setBatchId(period.getBatch().getId());
									futurePeriodModel.setValue(period.getProgramPeriodName());
									futurePeriodModel.setAdmissionId(pbsModel.getAdmissionId());
									futurePeriodModel.setStudentId(pbsModel.getStudentId());
									futurePeriodModel.setMinCredits(period.getMinCredits());
									futurePeriodModel.setAcademicTermId(period.getAcademicTerm().getId());
									futurePeriodModel.setAcademicTermName(period.getAcademicTerm().getValue());
									// Rules are attached only when the period requires a
									// registration process. Otherwise registrationRules is left
									// unset.
									if(period.getRegistrationProcessReq() != null && period.getRegistrationProcessReq()) {
										Long registrationTermSetupDetailId =period.getRegistrationTermSetupDetail().getId();
										Set<TermWiseRegistrationRules> termWiseRegistrationRules = period.getRegistrationTermSetupDetail().getTermWiseRegistrationRules();
										Set<TermWiseRegistrationValidations> termWiseRegistrationValidations = period.getRegistrationTermSetupDetail().getTermWiseRegistrationValidations();
										List<Map<String,Object>> registrationRules = new ArrayList<Map<String,Object>>();
										Map<String,Object> map = new HashMap<>();	
										
										if(termWiseRegistrationRules!=null && !termWiseRegistrationRules.isEmpty())
											for(TermWiseRegistrationRules rule : termWiseRegistrationRules)
	 										{
												map.put(rule.getRegistrationRule(), rule.getWhetherMandatory());
												if("Course Group".equalsIgnoreCase(rule.getRegistrationRule()) && rule.getWhetherMandatory() && rule.getMaximumModuleGroup()!=null) {
													map.put("maximumModuleGroup", rule.getMaximumModuleGroup());
													map.put("minimumModuleGroup", rule.getMinimumModuleGroup());
												}
											
	 										}
										
										
										if(termWiseRegistrationValidations!=null && !termWiseRegistrationValidations.isEmpty())
											for(TermWiseRegistrationValidations validation : termWiseRegistrationValidations)
	 										{
												map.put(validation.getRegistrationValidation(), validation.getWhetherMandatory());
											}
										map.put("registrationSetupId",registrationTermSetupDetailId);
										registrationRules.add(map);
										futurePeriodModel.setRegistrationRules(registrationRules);
									}
									futurePeriodmodelList.add(futurePeriodModel);
								}


							}
});
		
		}
		return futurePeriodmodelList;
		
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSProgBatchPeriodModel> findPeriods(final List<Long> batchIds) {
		
		return programBatchPeriodConfigurationDAO.findPeriods(batchIds);
	}

	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public List<Long> findProgBatchPeriodIdsBysetupIds(List<Long> registrationSetup) {
		return programBatchPeriodConfigurationDAO.findProgBatchPeriodIdsBysetupIds(registrationSetup);
	}

	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public List<NameValueModel> findAllPeriodBybatchIdLoader(List<Long> batchId) {
		return programBatchPeriodConfigurationDAO.findAllPeriodBybatchIdLoader(batchId);
	}

	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public List<Long> findLastPeriodIds(Long batchId, Boolean isLastPeriod) {
		return programBatchPeriodConfigurationDAO.findLastPeriodIds(batchId,isLastPeriod);
	}

	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public List<NameValueModel> findAllLastPeriod(Long batchId) {
		return programBatchPeriodConfigurationDAO.findAllLastPeriod(batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchPeriodConfiguration> findAllPeriodForMoodleBybatchId(Long batchId,
			Boolean isCurrrentPeriod, Date jobLastRunTimestamp) {
		return programBatchPeriodConfigurationDAO.findAllPeriodForMoodleBybatchId(batchId, isCurrrentPeriod,jobLastRunTimestamp);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ProgBatchPeriodConfigCourseCreditModel getSumOfPeriodsCoursesAndCredits(List<Long> periodIds, Long registrationSetupId) {
		ProgBatchPeriodConfigCourseCreditModel batchPeriodConfigCourseCreditModel= programBatchPeriodConfigurationDAO.getSumOfPeriodsCoursesAndCredits(periodIds);
		List<WSTermWiseRegistrationRules>  registrationRules = new ArrayList<WSTermWiseRegistrationRules>();
		// Without a setup id the DAO totals are returned unchanged.
		if(registrationSetupId!=null) {
			registrationRules = registrationTermSetupDetailService.getTermWiseRegistrationRules(registrationSetupId);
			registrationRules.forEach(rule->{
				// Only a mandatory "Yearly Registrations Applicable" rule with both minimum and
				// maximum credit overrides the period limits. If several match, the last one
				// iterated wins.
				if(rule.getRegistrationRule()!=null && rule.getRegistrationRule().equalsIgnoreCase("Yearly Registrations Applicable")
						&& rule.getWhetherMandatory()
						&& rule.getMaximumCredit()!=null
						&& rule.getMinimumCredit()!=null) {
					batchPeriodConfigCourseCreditModel.setPeriodMaxCredits(rule.getMaximumCredit()!=null?rule.getMaximumCredit().doubleValue():null);
					batchPeriodConfigCourseCreditModel.setPeriodMinCredits(rule.getMinimumCredit()!=null?rule.getMinimumCredit().doubleValue():null);
					// These two limits may be set to null even though the period min and max are
					// not.
					batchPeriodConfigCourseCreditModel.setMaxCreditForRegularCourses(rule.getMaxCreditForRegularCourses()!=null?rule.getMaxCreditForRegularCourses().doubleValue():null);
					batchPeriodConfigCourseCreditModel.setMaxCreditForABRCourses(rule.getMaxCreditForABRCourses()!=null?rule.getMaxCreditForABRCourses().doubleValue():null);
				}
			});
		}
		return batchPeriodConfigCourseCreditModel;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllPeriodByBatchId(Long batchId) {
		return programBatchPeriodConfigurationDAO.findAllPeriodByBatchId(batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Date> getAvailableDatesOfBatchAutoSch(final Long batchId, Date startDate, Date endDate, EvaluationGroup eg) {
		
		Batch batch = batchDAO.findById(batchId);
		// A missing start or end falls back to the batch's start and till dates.
		startDate = startDate==null?batch.getStartDate():startDate;
		endDate = endDate==null?batch.getTillDate():endDate;
		Calendar calendar = batch.getCalendar();
		List<Date> calendarAvailableDates = calendarUtil.getWorkingDaysAutoSch(calendar.getId(),startDate, endDate, eg);
		// Breaks from every period of the batch are removed, including breaks outside the
		// requested range.
		for (ProgramBatchPeriodConfiguration period : batch.getProgBatchPeriodConfigs()) {
			Set<ProgramPeriodSequence> sequences = period.getProgramPeriodSequences();
			for (ProgramPeriodSequence sequence : sequences) {
				Set<ProgramPeriodBreakConfig> breaks = sequence.getProgramPeriodBreakConfigs();
				for (ProgramPeriodBreakConfig brak : breaks) {
					Date breakStart = brak.getBreakStart();
					Date breakEnd = brak.getBreakEnd();
					// Inclusive of both ends, so a break from day 1 to day 3 removes three dates.
					while (breakStart.compareTo(breakEnd) < 1) {
						// Removal matches Date.equals, which compares exact milliseconds. A break
						// date whose time differs from the working-day value leaves that day in
						// the list.
						if (calendarAvailableDates.contains(breakStart)) {
							calendarAvailableDates.remove(breakStart);
						}
						breakStart = DateUtils.addDays(breakStart, 1);
					}
				}
			}
		}
		return calendarAvailableDates;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PeriodIntegrationModel> getProgramIntakePeriodList(String batchName, String programCode,
			Date periodStartDate, Date periodEndDate, String periodName, Boolean isCurrentPeriodOfProgram) {
		return programBatchPeriodConfigurationDAO.getProgramIntakePeriodList(batchName,programCode,periodStartDate,periodEndDate,periodName,isCurrentPeriodOfProgram);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllPeriodsByBatchForCancelledsession(Long batchId) {
		return programBatchPeriodConfigurationDAO.findAllPeriodsByBatchForCancelledsession(batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchPeriodStatusDetails> getProgramBatchPeriodConfigPeriodStatus(
			Long progBatchPeriodConfigId) {
		return programBatchPeriodConfigurationDAO.getProgramBatchPeriodConfigPeriodStatus(progBatchPeriodConfigId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<PeriodDetailModel> getPeriodsDetails(final List<Long> periodId) {
		return programBatchPeriodConfigurationDAO.getPeriodsDetails(periodId);
	}

/**
 * Spring service for program batch period configuration. Every method runs in a read-only
 * transaction, and most simply pass their arguments through to the DAOs.
 */

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCreditFeeMappingGrid> findPaymentGrpPaymentTrmByProgramBatchPeriodSeatType(
			DataListCriteria dataListCriteria, Long academicTermId, Long programId, Long batchId, List<Long> periodIds,
			Long seatTypeId, List<Long> academyLocIds, Long programGroupId) {
		return programBatchPeriodConfigurationDAO.findPaymentGrpPaymentTrmByProgramBatchPeriodSeatType(dataListCriteria,
				academicTermId, programId, batchId, periodIds, seatTypeId, academyLocIds, programGroupId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSNameValueForCampus> findAllCampusByAL(Long academyLocationId, Long periodId) {

		List<AcademyLocationCampus> findCampusByAcademyLocation = academyLocationCampusDAO
				.findCampusByAcademyLocation(academyLocationId);
		List<WSNameValueForCampus> wsNameValueCampusList = new ArrayList<WSNameValueForCampus>();

		// This stays null when no period is given, which means "no filter": every campus of the
		// academy location is then listed.
		List<Long> campusIdList = null;

		if (periodId != null) {
			// With a period given, the list is created even if the period has no campus details.
			// An empty list then filters out every campus, so the result is empty rather than
			// unfiltered.
			campusIdList = new ArrayList<Long>();
			List<ProgramBatchCampusDetails> programBatchCampusList = programBatchPeriodConfigurationDAO
					.getProgramBatchPeriodConfigAcademyCampus(periodId);
			if (programBatchCampusList != null && !programBatchCampusList.isEmpty()) {
				for (ProgramBatchCampusDetails programBatchCampusDetails : programBatchCampusList) {
					// The filter keeps academy-location-campus ids, not campus ids, because it is
					// matched against AcademyLocationCampus.getId() below.
					campusIdList.add(programBatchCampusDetails.getAcademyLocationCampus().getId());
				}
			}
		}

		for (AcademyLocationCampus academyLocationCampus : findCampusByAcademyLocation) {

			// With a period given, only campuses configured for that period are listed
			if (periodId != null && campusIdList != null
					&& !campusIdList.contains(academyLocationCampus.getId())) {
				continue;
			}
			WSNameValueForCampus wsAcademyLocationCampus = new WSNameValueForCampus();
			// The id is the academy-location-campus id, while the drop-down id is the underlying
			// campus id. Callers need to pick the right one.
			wsAcademyLocationCampus.setId(academyLocationCampus.getId());
			wsAcademyLocationCampus.setDropDownId(academyLocationCampus.getCampus().getId());
			wsAcademyLocationCampus.setValue(academyLocationCampus.getCampus().getValue());
			// The code field carries the campus type, not a campus code.
			wsAcademyLocationCampus.setCode(academyLocationCampus.getCampus().getType());
			wsNameValueCampusList.add(wsAcademyLocationCampus);
		}

		return wsNameValueCampusList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public AcademyLocationCampus findALCampus(Long id) {
		return academyLocationCampusDAO.findById(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchCampusDetails> getProgramBatchPeriodConfigAcademyCampus(Long progBatchPeriodConfigId) {
		return programBatchPeriodConfigurationDAO.getProgramBatchPeriodConfigAcademyCampus(progBatchPeriodConfigId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<ProgramBatchPeriodModel> findPeriodByAcademicTermAndBatchId(Long academicTermId, Long batchId,
			Boolean isRegistrationPortal, Long admissionId) {

		List<ProgramBatchPeriodModel> programBatchPeriodModel = programBatchPeriodConfigurationDAO
				.findPeriodByAcademicTermAndBatchId(academicTermId, batchId);

		// The enrollment flag is worked out only for registration-portal calls with an admission
		// id and at least one period. Otherwise the models come back unchanged.
		if (isRegistrationPortal != null && isRegistrationPortal && admissionId != null
				&& programBatchPeriodModel != null && !programBatchPeriodModel.isEmpty()) {

			// Enrollment is checked once, against the period year of the first period only, and
			// that one answer is copied onto every returned period.
			Boolean isStudentPeriodEnrollment = programBatchStudentDAO.isStudentEnrollenrdInAcadmicTerm(admissionId,
					academicTermId, programBatchPeriodModel.get(0).getPeriodYearId());
			if (!isStudentPeriodEnrollment) {
				// This second source is asked only when the first reports no enrollment, so either
				// source reporting enrollment makes the flag true.
				isStudentPeriodEnrollment = studentPeriodEnrollmentDAO.isStudentEnrollenrdInAcadmicTerm(admissionId,
						academicTermId, programBatchPeriodModel.get(0).getPeriodYearId());

			}
			for (ProgramBatchPeriodModel model : programBatchPeriodModel) {
				model.setIsStudentEnrolledInPeriod(isStudentPeriodEnrollment);
			}
		}
		return programBatchPeriodModel;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public Set<ProgramBatchPeriodConfiguration> findPeriodByBatchAndPeriodSequence(Long batchId,
			Long periodId, Integer periodSeq) {
		List<ProgramBatchPeriodConfiguration> list = programBatchPeriodConfigurationDAO.findPeriodByBatchAndPeriodSequence(
				batchId, periodId, periodSeq);
		// Duplicates are dropped through the entity's equals/hashCode, and the DAO's ordering is
		// lost.
		return new HashSet<>(list);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public CurrentPeriodModel getPeriodDeatils(Long batchId, String periodName) {
		return programBatchPeriodConfigurationDAO.getPeriodDeatils(batchId, periodName);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ProgramBatchPeriodConfiguration findByProgramAndPeriodSequence(Long programId, Integer periodSequence,
			Long batchId, Integer academicTermSequence, Long academicTermId) {
		return programBatchPeriodConfigurationDAO.findByProgramAndPeriodSequence(programId, periodSequence,
				batchId, academicTermSequence, academicTermId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchPeriodConfiguration> findByBatchId(Long batchId) {
		return programBatchPeriodConfigurationDAO.findByBatchId(batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean isCurrentPeriod(Long periodId) {
		return programBatchPeriodConfigurationDAO.isCurrentPeriod(periodId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchPeriodConfiguration> findAllCurrentAndFuturePeriodByBatchId(Long batchId,
			Integer programPeriodSeq) {
		return programBatchPeriodConfigurationDAO.findAllCurrentAndFuturePeriodByBatchId(batchId,
				programPeriodSeq);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchPeriodConfiguration> findPastPeriodByAcademicTermIdAndBatchId(Long academicTermId,
			Long batchId) {
		List<ProgramBatchPeriodConfiguration> programBatchPeriodConfiguration = programBatchPeriodConfigurationDAO
				.findPastPeriodByAcademicTermIdAndBatchId(academicTermId, batchId);

		List<ProgramBatchPeriodConfiguration> pastPeriod = new ArrayList<ProgramBatchPeriodConfiguration>();

		if (programBatchPeriodConfiguration != null && !programBatchPeriodConfiguration.isEmpty()) {
			for (ProgramBatchPeriodConfiguration period : programBatchPeriodConfiguration) {
				// The comparison is strict and includes the time of day. A period is past only if
				// its end is before the current instant; one ending exactly now is not.
				if (period.getProgramPeriodEnd().compareTo(new Date()) < 0) {
					pastPeriod.add(period);
				}
			}
		}

		return pastPeriod;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllToPriodByBatchId(Long batchId, Long academicTermId,
			Long periodId, String requestTypeCode) {
		List<ProgramBatchPeriodConfiguration> programBatchPeriodConfiguration = programBatchPeriodConfigurationDAO
				.findAllToPriodByBatchId(batchId, academicTermId);
		// The mapping lookup is filtered only by the given period, request type and batch. The
		// term is not used until the second lookup.
		List<ServiceRequestTypeModel> whetherApplicableForRecords = requestTypeProgramPeriodMappingDAO
				.findMappedProgramPeriodByPeriodId(null, Arrays.asList(new Long[] { periodId }), requestTypeCode,
						null, null, batchId, null);
		// When the request type is mapped to the period, only the mapped periods are offered
		if (whetherApplicableForRecords != null && !whetherApplicableForRecords.isEmpty()
				&& periodId != null) {
			List<ServiceRequestTypeModel> mappedProgramPeriodByPeriodId = requestTypeProgramPeriodMappingDAO
					.findMappedPeriodByPeriodSequence(null, Arrays.asList(new Long[] { periodId }),
							requestTypeCode, null, academicTermId, null, null, batchId);
			// Once the request type is mapped for the period, an empty mapped result returns an
			// empty list. It does not fall back to the batch's own periods.
			if (mappedProgramPeriodByPeriodId == null || mappedProgramPeriodByPeriodId.isEmpty()) {
				return new ArrayList<NameValueModel>();
			}
			List<ServiceRequestTypeModel> currentAndFuturePeriodList = new ArrayList<ServiceRequestTypeModel>();
			for (ServiceRequestTypeModel period : mappedProgramPeriodByPeriodId) {
				// The comparison is strict: a period must end after the current instant. The
				// running period is therefore kept, and periods that have already ended are
				// dropped.
				if (period.getProgramPeriodEnd().compareTo(new Date()) > 0) {
					currentAndFuturePeriodList.add(period);
				}
			}
			List<NameValueModel> values = new ArrayList<NameValueModel>();
			for (ServiceRequestTypeModel model : currentAndFuturePeriodList) {
				NameValueModel value = new NameValueModel();
				// In this branch the id is the model's period id. The other branch uses the
				// configuration entity's id.
				value.setId(model.getPeriodId());
				value.setValue(model.getProgramPeriodName());
				// The check flag marks which offered period is the program's current one.
				value.setCheck(model.getIsCurrentPeriodOfProgram());
				values.add(value);
			}
			return values;
		} else {
			List<ProgramBatchPeriodConfiguration> currentAndFuturePeriodList = new ArrayList<ProgramBatchPeriodConfiguration>();
			if (programBatchPeriodConfiguration != null && !programBatchPeriodConfiguration.isEmpty()) {
				for (ProgramBatchPeriodConfiguration period : programBatchPeriodConfiguration) {
					if (period.getProgramPeriodEnd().compareTo(new Date()) > 0) {
						currentAndFuturePeriodList.add(period);
					}
				}
			}
			List<NameValueModel> values = new ArrayList<NameValueModel>();
			for (ProgramBatchPeriodConfiguration period : currentAndFuturePeriodList) {
				NameValueModel value = new NameValueModel();
				value.setId(period.getId());
				value.setValue(period.getProgramPeriodName());
				value.setCheck(period.getIsCurrentPeriodOfProgram());
				values.add(value);

			}
			return values;
		}

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchPeriodConfiguration> getAllPeriodsBeforCurrentPeriod(Long batchId,
			Integer periodSequence) {
		return programBatchPeriodConfigurationDAO.getAllPeriodsBeforCurrentPeriod(batchId,
				periodSequence);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findCurrentAndFuturePeriodsByBatchIds(String batchIds, Long academicTermId) {
		return programBatchPeriodConfigurationDAO.findCurrentAndFuturePeriodsByBatchIds(batchIds, academicTermId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AcademicTermPeriodModel> findPeriodByAcademicTerm(Long academicTermId, Long batchId) {
		return programBatchPeriodConfigurationDAO.findPeriodByAcademicTerm(academicTermId, batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ProgramBatchPeriodConfiguration getCurrentPeriodByBatch(Long batchId) {
		return programBatchPeriodConfigurationDAO.getCurrentPeriodByBatch(batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public StudentPeriodDateModel findPeriodDetailByProgramIdAcademicTermId(Long programId, Long academicTermId,
			Long studentId, Long admissionId) {

		List<StudentPeriodDateModel> studentPeriodList = programBatchPeriodConfigurationDAO
				.findPeriodDetailByProgramIdAcademicTermId(programId, academicTermId, studentId,
						admissionId);
		// Several matching periods do not yield a pick. The caller instead gets a model whose only
		// content is a status message.
		if (studentPeriodList != null && !studentPeriodList.isEmpty() && studentPeriodList.size() > 1) {
			StudentPeriodDateModel model = new StudentPeriodDateModel();
			model.setPeriodStatus("More then one period available for this academicTerm");
			return model;
		} else if (studentPeriodList != null && !studentPeriodList.isEmpty() && studentPeriodList.size() == 1) {
			// Exactly one match is returned as is. No match, or a null list from the DAO, gives
			// null.
			return studentPeriodList.get(0);
		}
		return null;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchPeriodModel> getProgramBatchPeriodSectionDetail(String academyLocationName,
			String programCode, String programName, String intakeYear, String periodName, String modeOfdelivery,
			String programIdentifire) {
		return programBatchPeriodConfigurationDAO.getProgramBatchPeriodSectionDetail(academyLocationName, programCode,
				programName, intakeYear, periodName, modeOfdelivery, programIdentifire);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findFuturePeriodByCurrentBatchPeriodId(Long batchId, Long periodId,
			Integer periodSequence) {
		// The lookup is made with a null sequence, so the periodSequence argument has no effect on
		// the result.
		List<ProgramBatchPeriodConfiguration> periods = programBatchPeriodConfigurationDAO
				.findFuturePeriodBybatchId(batchId, periodId, null);
		List<Long> periodIdList = new ArrayList<Long>();
		// The given period always comes first, followed by the DAO's future periods in the DAO's
		// order. For example, period 5 with future periods 6 and 7 gives [5, 6, 7].
		periodIdList.add(periodId);
		periods.stream().forEach(period -> {
			Long batchPeriodId = period.getId();
			periodIdList.add(batchPeriodId);
		});
		return periodIdList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchPeriodConfiguration> getPeriodSequenceForImport(Long academyLocationId, Long programGroupId,
			Long programId, Long batchId) {
		return programBatchPeriodConfigurationDAO.getPeriodSequenceForImport(academyLocationId, programGroupId,
				programId, batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findAllPeriodByProgramIdAndBatchId(Long ProgramId, Long batchId) {
		return programBatchPeriodConfigurationDAO.findAllPeriodByProgramIdAndBatchId(ProgramId, batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllPeriodBatchProgramDetailsByAcademyLocationId(Long academyLocationId,
			String academyLocationName, String programName, String batchName, String periodName) {
		return programBatchPeriodConfigurationDAO.findAllPeriodBatchProgramDetailsByAcademyLocationId(academyLocationId,
				academyLocationName, programName, batchName, periodName);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findPeriodByAcademicTermId(Long academicTermId, Long programId) {

		return programBatchPeriodConfigurationDAO.findPeriodByAcademicTermId(academicTermId, programId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<IdValueOtherLangModel> findPeriodYearAndSetupDetails(Long academicTermId,
			Long programId, String query) {
		return programBatchPeriodConfigurationDAO.findPeriodYearAndSetupDetails(academicTermId, programId,
				query);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanMappingModel> findAllProgBatchPeriodByAlAndProgAndBatchIds(List<Long> academyLocationIdList,
			List<Long> programIdList, List<Long> batchIdList) {
		return programBatchPeriodConfigurationDAO.findAllProgBatchPeriodByAlAndProgAndBatchIds(academyLocationIdList,
				programIdList, batchIdList);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllPeriodsAssociatedWithProgAndBatch(List<Long> acadLocationIds,
			List<Long> progIds, List<Long> batIds, String qry) {
		return programBatchPeriodConfigurationDAO.findAllPeriodsAssociatedWithProgAndBatch(acadLocationIds,
				progIds, batIds, qry);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgBatchPeriodPromotionCriteriaDetails> getProgBatchPeriodPromotionCriteriaDetails(
			Long progBatchPeriodConfigId) {
		return programBatchPeriodConfigurationDAO.getProgBatchPeriodPromotionCriteriaDetails(progBatchPeriodConfigId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CurrentPeriodModel> getPeriodDeatils(Set<Long> batchIds, String periodName) {
		return programBatchPeriodConfigurationDAO.getPeriodDeatils(batchIds, periodName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchPeriodConfiguration getSuccedingPeriod(Long batchId, Long periodId, Integer sequence) {

		ProgramBatchPeriodConfiguration nextPeriod = null;
		// The current period is loaded by id, so periodId must name an existing configuration. Its
		// optional flag decides which rule picks the next period.
		ProgramBatchPeriodConfiguration currentPeriod = programBatchPeriodConfigurationDAO.findById(periodId);
		// A regular period follows its configured succeeding period; otherwise the next regular period by sequence
		if (!currentPeriod.getWhetherOptionalPeriod()) {
			if (currentPeriod.getSucceedingPeriod() != null) {
				// For a regular period, a configured succeeding period takes priority over any
				// sequence-based lookup.
				nextPeriod = currentPeriod.getSucceedingPeriod();
				// The configured successor is reloaded through the DAO by its id. The instance
				// returned is therefore the one findById yields, not the reference held by the
				// current period.
				nextPeriod = programBatchPeriodConfigurationDAO.findById(nextPeriod.getId());
			} else if (!currentPeriod.getWhetherOptionalPeriod() && currentPeriod.getSucceedingPeriod() == null) {

				// Without a configured successor, the next regular period is looked up by batch
				// and the sequence passed in by the caller, not the current period's own sequence.
				List<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurations = programBatchPeriodConfigurationDAO
						.findRegularSucceedingPeriod(batchId, sequence);

				// An empty result means there is no next period, and null is returned. Otherwise
				// the first row wins, so the DAO's ordering decides which period follows.
				if (programBatchPeriodConfigurations.isEmpty()) {
					nextPeriod = null;
				} else
					nextPeriod = programBatchPeriodConfigurationDAO.findById(programBatchPeriodConfigurations.get(0).getId());
			}
		} else if (currentPeriod.getWhetherOptionalPeriod()) {

			// An optional period never uses a configured succeeding period. It always continues
			// with the next regular period found by batch and sequence.
			List<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurations = programBatchPeriodConfigurationDAO
					.findRegularSucceedingPeriod(batchId, sequence);
			if (programBatchPeriodConfigurations.isEmpty()) {
				nextPeriod = null;
			} else
				nextPeriod = programBatchPeriodConfigurationDAO.findById(programBatchPeriodConfigurations.get(0).getId());
		}
		return nextPeriod;
	}

/**
 * Finds the sections due for program transition or completion and computes each enrolled student's
 * promotion status, one section per pool task.
 */

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findPeridsByBatchId(Long batchId) {
		return programBatchPeriodConfigurationDAO.findPeridsByBatchId(batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, List<Long>> getSectionForProgramTransition() {
		Map<Long, List<Long>> periodsecids = new HashMap<>();
		List<Object[]> periodWiseSecs = programBatchPeriodConfigurationDAO.getSectionForProgramTransition();
		PROMOTION_LOGS.info("Period Promotion Period section List of Object Size " + periodWiseSecs.size());
		Long key = 0L;
		String value = "";
		Long sec = 0L;
		for (Object[] periodsec : periodWiseSecs) {
			key = (Long) periodsec[0];
			value = (String) periodsec[1];
			ArrayList<Long> seclist = new ArrayList<>();
			// Same parsing as in getSectionForProgramCompletion: "12, 15,x" yields [12], because
			// spaced and non-numeric tokens are dropped. A repeated period key keeps only the last
			// row's list.
			for (String s : value.split(",")) {
				try {
					sec = Long.parseLong(s);
					seclist.add(sec);
				} catch (NumberFormatException ex) {
					PROMOTION_LOGS.info("NumberFormatException in parse sectionid ");
				}
			}
			periodsecids.put(key, seclist);
		}
		return periodsecids;
	}

	@Override
	public String computationForProgramTransition(Map<Long, List<Long>> pidsecidProgTrans) {
		PROMOTION_LOGS.info("Period size " + pidsecidProgTrans.size());
		List<Future<String>> sessionFutureResultList = new ArrayList<>();
		// The latch starts at the number of periods in the map and is counted down once per
		// submitted section.
		CountDownLatch latch = new CountDownLatch(pidsecidProgTrans.size());
		ExecutorService executor = ThreadPool.getExecutor();
		try {
			// All periods' section lists are flattened into one stream and each section becomes
			// its own task, so the period key plays no part in the work itself.
			pidsecidProgTrans.entrySet().stream().flatMap(entry -> entry.getValue().stream()).forEach(section -> {
				try {
					Future<String> s1 = executor.submit(() -> {
						setStudentPromotionFlag(section, true);
						return "SUCCESS";
					});
					// The stream is sequential, so this list is appended only from the calling
					// thread, in submission order.
					sessionFutureResultList.add(s1);
				} catch (Exception e1) {
					PROGRAMANDCOURSEMODULELOGGER.error(e1);
				} finally {
					latch.countDown();
				}
			});
			sessionFutureResultList.stream().forEach(future -> {
				try {
					// Each section's task is waited on for at most 2 minutes; a timeout or a task
					// exception is only logged and the loop moves to the next future, so the
					// worst-case wait grows by 2 minutes per section. A timed-out task is not
					// cancelled by get and keeps running.
					future.get(2, TimeUnit.MINUTES);
				} catch (Exception e1) {
					PROMOTION_LOGS.error(e1.getMessage());
				}
			});
			executor.shutdown();
			try {
				latch.await();
			} catch (Exception e) {
				PROGRAMANDCOURSEMODULELOGGER.error(e);
			}
		} catch (Exception e) {
			PROGRAMANDCOURSEMODULELOGGER.error(e);
		}
		// Always returns SUCCESS; failures of individual sections appear only in the logs.
		return "SUCCESS";
	}

	/**
	 * Runs on a pool thread and opens its own Hibernate session and transaction. All changed rows
	 * of the section are collected first and written by one updateAll call. An exception anywhere
	 * before that call is logged and no row of the section is written by it.
	 */
	private String setStudentPromotionFlag(Long sectionid, Boolean programTransfer) {
		Session session = null;
		Transaction transaction = null;
		try {
			session = sessionFactory.openSession();
			transaction = session.beginTransaction();
			List<ProgramBatchStudent> updatedRecords = new ArrayList<ProgramBatchStudent>();
			List<ProgramBatchStudentPromoModel> currentRecords = programBatchStudentService.getEnrolledStudentPromo(sectionid);
			PROMOTION_LOGS.info(currentRecords.size() + "Students Pick for a  section " + sectionid);
			Iterator<ProgramBatchStudentPromoModel> iterator = currentRecords.iterator();
			// A set is used so that an admission appearing twice is summarised once.
			Set<Long> admissionIds = new HashSet<>();
			for (ProgramBatchStudentPromoModel pbsRec : currentRecords) {
				admissionIds.add(pbsRec.getAdmissionId());
			}
			PROMOTION_LOGS.info(" Set of admission Ids in " + sectionid  + " "  + admissionIds);
			Map<Long, WSStudentCoursePromoSummary> studentCourseSummary = new HashMap<>();
			// With no admissions the summary call is skipped and the map stays empty.
			if (admissionIds.size() > 0) {
				studentCourseSummary = this.getStudentCourseSummary(admissionIds);
			}
			PROMOTION_LOGS.info("StudentCourseSummary Size in that admissions "  + studentCourseSummary.size());
			while (iterator.hasNext()) {
				List<WSProgramBatchStudentPromo> programBatchStudents = new ArrayList<>();
				ProgramBatchStudentPromoModel currentRecord = iterator.next();

				// A student without a summary entry gets a null summary.
				currentRecord.setStudentCoursePromoSummary(studentCourseSummary.get(currentRecord.getAdmissionId()));

				Long droolId = currentRecord.getDroolId();

				WSProgramBatchStudentPromo wsProgramBatchStudentPromo = programBatchStudentService.convertWSPromoModel(currentRecord);
				PROMOTION_LOGS.info("Processing for admissionid " + currentRecord.getAdmissionId());
				// Ineligible students go through the rules with their past program records;
				// eligible students go through the rules only in FET Phase, and otherwise pass
				// directly.
				if (!programBatchStudentService.isStudentEligibleForPromotion(currentRecord, programTransfer)) {
					PROMOTION_LOGS.info("Student not eligible for promotion");
					// Without a drool id or program phase, an ineligible student is marked FAIL
					// and stays in the current program.
					if (droolId != null && currentRecord.getProgramPhaseId() != null) {
						// Past records for the same phase and student let executeDroolRulePromo
						// look for earlier FAIL or condoned results.
						List<ProgramBatchStudentPromoModel> StudentPrograms = programBatchStudentService.getStudentPastDataForPromo(currentRecord.getProgramPhaseId(), currentRecord.getStudentId());
						for (ProgramBatchStudentPromoModel batchStudent : StudentPrograms) {
							WSProgramBatchStudentPromo wsProgramStudentPromotion = programBatchStudentService.convertWSPromoModel(batchStudent);
							programBatchStudents.add(wsProgramStudentPromotion);
						}
						wsProgramBatchStudentPromo.setStudentProgramList(programBatchStudents);
						PROMOTION_LOGS.info("DROOL CALLING");
						this.executeDroolRulePromo(wsProgramBatchStudentPromo, true, currentRecord.getDroolCode());
					} else {
						PROMOTION_LOGS.info("DroolId is null");
						wsProgramBatchStudentPromo.setStudentProgramExamStatus(StudentProgramExamStatus.FAIL);
						wsProgramBatchStudentPromo.setSucceedingProgram(wsProgramBatchStudentPromo.getCurrentProgram());
					}

					PROMOTION_LOGS.info(wsProgramBatchStudentPromo.getEndorsmentCertificateName() + "Endorsment for Admission " + currentRecord.getAdmissionId());
					ProgramBatchStudent studentRecords = programBatchStudentService.convertPBSPromoModel(wsProgramBatchStudentPromo);
					PROMOTION_LOGS.info(studentRecords.getEndorsmentCertificateName() + "Endorsment for Admission "+ currentRecord.getAdmissionId());
					// The admission is attached as a reference carrying only its id.
					Admission adm = new Admission();
					adm.setId(currentRecord.getAdmissionId());
					studentRecords.setAdmission(adm);

					updatedRecords.add(studentRecords);

					PROMOTION_LOGS.info("CALCULATION DONE Object Added for update Status in Batch");
				} else {
					PROMOTION_LOGS.info("Student eligible for promotion");
					if (droolId != null && currentRecord.getProgramPhaseId() != null && currentRecord.getProgramPhaseValue().equalsIgnoreCase("FET Phase")) {
						PROMOTION_LOGS.info("DROOL CALLING");
						this.executeDroolRulePromo(wsProgramBatchStudentPromo, false, currentRecord.getDroolCode());
					} else {
						// Eligible non-FET students pass without running any rules.
						wsProgramBatchStudentPromo.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
					}
					PROMOTION_LOGS.info(wsProgramBatchStudentPromo.getEndorsmentCertificateName()  + "Endorsment for Admission " + currentRecord.getAdmissionId());
					ProgramBatchStudent studentRecords = programBatchStudentService.convertPBSPromoModel(wsProgramBatchStudentPromo);
					PROMOTION_LOGS.info(studentRecords.getEndorsmentCertificateName()  + "Endorsment for Admission " + currentRecord.getAdmissionId());
					Admission adm = new Admission();
					adm.setId(currentRecord.getAdmissionId());
					studentRecords.setAdmission(adm);
					updatedRecords.add(studentRecords);

					PROMOTION_LOGS.info("CALCULATION DONE Object Added for update Status in Batch");
				}
			}
			programBatchStudentService.updateAll(updatedRecords);
		} catch (Exception e) {
			PROGRAMANDCOURSEMODULELOGGER.error(e);
		} finally {
			if (transaction != null) {
				transaction.commit();
			}
			if (session != null) {
				// The session is cleared before closing so that its cached entities are released.
				session.clear();
			}
			if (session != null) {
				session.close();
			}
		}
		return "SUCCESS";
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, List<Long>> getSectionForProgramCompletion() {
		Map<Long, List<Long>> periodsecids = new HashMap<>();
		List<Object[]> periodWiseSecs = programBatchPeriodConfigurationDAO.getSectionForProgramCompletion();
		Long key = 0L;
		String value = "";
		Long sec = 0L;
		for (Object[] periodsec : periodWiseSecs) {
			key = (Long) periodsec[0];
			value = (String) periodsec[1];
			ArrayList<Long> seclist = new ArrayList<>();
			// Tokens that do not parse are logged and dropped, and parseLong does not trim. For
			// example, "12, 15,x" yields [12], and an empty string yields an empty list. If a
			// period key repeats, the later row replaces the earlier list.
			for (String s : value.split(",")) {
				try {
					sec = Long.parseLong(s);
					seclist.add(sec);
				} catch (NumberFormatException ex) {
					PROMOTION_LOGS.info("NumberFormatException in parse sectionid ");
				}
			}
			periodsecids.put(key, seclist);
		}
		return periodsecids;
	}

	/**
	 * With checkPassStatus true and a non-FET phase, past records are scanned and the scan stops
	 * at the first CONDONEND_PASS or FAIL one. Whether or not such a record is found, the result
	 * is the same: an existing CONDONED_SUBJECT_PASS is kept, otherwise an exam average of PASS
	 * gives PASS. Anything else, including no average row, gives FAIL and keeps the student in the
	 * current program.
	 */
	private void executeDroolRulePromo(WSProgramBatchStudentPromo wsProgramBatchStudentPromo, Boolean checkPassStatus, String droolCode) {
		Boolean statusFlag = true;
		if (Boolean.TRUE.equals(checkPassStatus) && !wsProgramBatchStudentPromo.getProgramPhaseValue().equalsIgnoreCase("FET Phase")) {
			Long admissionId = wsProgramBatchStudentPromo.getAdmissionId();
			Long periodId = wsProgramBatchStudentPromo.getProgramBatchPeriodConfiguration().getId();
			for (WSProgramBatchStudentPromo pbsRecord : wsProgramBatchStudentPromo.getStudentProgramList()) {
				if (pbsRecord.getStudentProgramExamStatus() != null && (pbsRecord.getStudentProgramExamStatus() .equals(StudentProgramExamStatus.CONDONEND_PASS) ||
						pbsRecord.getStudentProgramExamStatus() .equals(StudentProgramExamStatus.FAIL))) {
					statusFlag = false;
					if (wsProgramBatchStudentPromo.getStudentProgramExamStatus() != null && wsProgramBatchStudentPromo.getStudentProgramExamStatus()
							.equals(StudentProgramExamStatus.CONDONED_SUBJECT_PASS)) {
						wsProgramBatchStudentPromo.setStudentProgramExamStatus(StudentProgramExamStatus.CONDONED_SUBJECT_PASS);
						wsProgramBatchStudentPromo.setSucceedingProgram(wsProgramBatchStudentPromo.getSucceedingProgram());
					} else {
						ExamStudentAverageModel examStudentAverageModel = examStudentAverageService.findByAdmissionAndPeriodId(admissionId, periodId);
						// A missing average row or a null status counts as not passed.
						if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null && examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.PASS)) {
							PROMOTION_LOGS.info("EXAM STUDENT AVERAGE Id " + examStudentAverageModel.getId());
							PROMOTION_LOGS.info("Exam Result Status Enum "  + examStudentAverageModel.getStatus());
							wsProgramBatchStudentPromo.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
							wsProgramBatchStudentPromo.setSucceedingProgram(wsProgramBatchStudentPromo.getSucceedingProgram());
						} else {
							if (examStudentAverageModel != null) {
								PROMOTION_LOGS.info("EXAM STUDENT AVERAGE Id " + examStudentAverageModel.getId());
								PROMOTION_LOGS.info("Exam Result Status Enum "  + examStudentAverageModel.getStatus());
							}
							wsProgramBatchStudentPromo.setStudentProgramExamStatus(StudentProgramExamStatus.FAIL);
							wsProgramBatchStudentPromo.setSucceedingProgram(wsProgramBatchStudentPromo.getCurrentProgram());
						}
					}
					break;
				}
			}
			if (Boolean.TRUE.equals(statusFlag)) {
				if (wsProgramBatchStudentPromo.getStudentProgramExamStatus() != null
						&& wsProgramBatchStudentPromo.getStudentProgramExamStatus().equals(StudentProgramExamStatus.CONDONED_SUBJECT_PASS)) {
					wsProgramBatchStudentPromo.setStudentProgramExamStatus(StudentProgramExamStatus.CONDONED_SUBJECT_PASS);
					wsProgramBatchStudentPromo.setSucceedingProgram(wsProgramBatchStudentPromo.getSucceedingProgram());
				} else {
					if (!wsProgramBatchStudentPromo.getProgramPhaseValue().equalsIgnoreCase("FET Phase")) {
						ExamStudentAverageModel examStudentAverageModel = examStudentAverageService.findByAdmissionAndPeriodId(admissionId, periodId);
						if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null && examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.PASS)) {
							PROMOTION_LOGS.info("EXAM STUDENT AVERAGE Id " + examStudentAverageModel.getId());
							PROMOTION_LOGS.info("Exam Result Status Enum "  + examStudentAverageModel.getStatus());
							wsProgramBatchStudentPromo.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
							wsProgramBatchStudentPromo.setSucceedingProgram(wsProgramBatchStudentPromo.getSucceedingProgram());
						} else {
							wsProgramBatchStudentPromo.setStudentProgramExamStatus(StudentProgramExamStatus.FAIL);
							wsProgramBatchStudentPromo.setSucceedingProgram(wsProgramBatchStudentPromo.getCurrentProgram());
						}
					}
				}
			}
		}
		// This check uses the current program's phase, not the promo model's phase value. For a
		// FET Phase program the phase-wise rules run last, so they decide the final status.
		if (wsProgramBatchStudentPromo.getCurrentProgram().getProgramPhase().getValue().equalsIgnoreCase("FET Phase")) {
				fetPhaseDroolExecutionPromo(wsProgramBatchStudentPromo, droolCode);
		}
	}

	private void fetPhaseDroolExecutionPromo(WSProgramBatchStudentPromo wsPBSPromotion, String droolCode) {
		Long admissionId = wsPBSPromotion.getAdmissionId();
		Long periodId = wsPBSPromotion.getProgramBatchPeriodConfiguration().getId();
		List<StudentAverageCourseListModel> courseDetailList = evaluationPlanRankService.findCourseDetailByAdmissionId(admissionId, null, periodId, null, null);
		Map<Long, List<StudentAverageCourseListModel>> courseDetailListMap = this.getCourseDetailMap(courseDetailList);
		ExamStudentAverageModel examStudentAverageModel = examStudentAverageService.findByAdmissionAndPeriodId(admissionId, periodId);
		// Only this exact, case-sensitive code selects the updated rules; any other code,
		// including null, falls back to phaseWisePromotionRule.
		if ("PHASE_WISE_PROMOTION_RULE_UPDATED".equals(droolCode)) {
			this.phaseWisePromotionRuleUpdated(wsPBSPromotion, admissionId, courseDetailListMap, examStudentAverageModel);
		} else {
			this.phaseWisePromotionRule(wsPBSPromotion, admissionId, courseDetailListMap, examStudentAverageModel);
		}
	}

	/**
	 * The exam average status picks the endorsement: BD_PASS gives bachelor's, DIP_PASS gives
	 * diploma, HC_PASS gives higher certificate, each with PASS. A missing average row, a null
	 * status or any other status gives FAIL, clears the endorsement and keeps the current program.
	 */
	private void phaseWisePromotionRuleUpdated(WSProgramBatchStudentPromo wsPBSPromotion, Long admissionId,
			Map<Long, List<StudentAverageCourseListModel>> courseDetailListMap, ExamStudentAverageModel examStudentAverageModel) {
		if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null && examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.BD_PASS)) {
			wsPBSPromotion.setEndorsmentCertificateName(EndorsmentCertificateEnum.ENDORSED_FOR_BACHELORS_DEGREE.getCodeName());
			wsPBSPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
			wsPBSPromotion.setSucceedingProgram(wsPBSPromotion.getSucceedingProgram());
		} else if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null && examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.DIP_PASS)) {
			wsPBSPromotion.setEndorsmentCertificateName(EndorsmentCertificateEnum.ENDORSED_FOR_DIPLOMA.getCodeName());
			wsPBSPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
			wsPBSPromotion.setSucceedingProgram(wsPBSPromotion.getSucceedingProgram());
		} else if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null && examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.HC_PASS)) {
			wsPBSPromotion.setEndorsmentCertificateName(EndorsmentCertificateEnum.ENDORSED_FOR_HIGHER_CERTIFICATE.getCodeName());
			wsPBSPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
			wsPBSPromotion.setSucceedingProgram(wsPBSPromotion.getSucceedingProgram());
		} else {
			wsPBSPromotion.setEndorsmentCertificateName(null);
			wsPBSPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.FAIL);
			wsPBSPromotion.setSucceedingProgram(wsPBSPromotion.getCurrentProgram());
		}
	}

    /**
     * Maps the exam average status onto the promotion record. BD_PASS, DIP_PASS and HC_PASS each
     * set their own endorsement certificate and PASS. Plain PASS sets PASS but leaves any
     * endorsement name already on the record. Anything else, including a null model or null
     * status, clears the endorsement, marks FAIL and sets the succeeding program back to the
     * current program, so the student stays where they are.
     */
    private void phaseWisePromotionRule(WSProgramBatchStudentPromo wsProgramBatchStudentPromotion,
                                        Long admissionId, Map<Long, List<StudentAverageCourseListModel>> courseDetailListMap, ExamStudentAverageModel examStudentAverageModel) {
        if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null &&
                examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.BD_PASS)) {
            wsProgramBatchStudentPromotion.setEndorsmentCertificateName(EndorsmentCertificateEnum.ENDORSED_FOR_BACHELORS_DEGREE.getCodeName());
            wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
            wsProgramBatchStudentPromotion.setSucceedingProgram(wsProgramBatchStudentPromotion.getSucceedingProgram());
        } else if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null &&
                examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.DIP_PASS)) {
            wsProgramBatchStudentPromotion.setEndorsmentCertificateName(EndorsmentCertificateEnum.ENDORSED_FOR_DIPLOMA.getCodeName());
            wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
            wsProgramBatchStudentPromotion.setSucceedingProgram(wsProgramBatchStudentPromotion.getSucceedingProgram());
        } else if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null &&
                examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.HC_PASS)) {
            wsProgramBatchStudentPromotion.setEndorsmentCertificateName(EndorsmentCertificateEnum.ENDORSED_FOR_HIGHER_CERTIFICATE.getCodeName());
            wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
            wsProgramBatchStudentPromotion.setSucceedingProgram(wsProgramBatchStudentPromotion.getSucceedingProgram());
        } else if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null &&
                examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.PASS)) {

            wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
            wsProgramBatchStudentPromotion.setSucceedingProgram(wsProgramBatchStudentPromotion.getSucceedingProgram());
        } else {
            wsProgramBatchStudentPromotion.setEndorsmentCertificateName(null);
            wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.FAIL);
            wsProgramBatchStudentPromotion.setSucceedingProgram(wsProgramBatchStudentPromotion.getCurrentProgram());
        }
    }

    @Override
    public Map<Long, WSStudentCoursePromoSummary> getStudentCourseSummary(Set<Long> admissionIds) {
        List<WSStudentCoursePromoSummary> completedCourse = studentCourseEnrollmentService.getCompletedCourseCount(admissionIds);
        List<WSStudentCoursePromoSummary> enrolledCourse = studentCourseEnrollmentService.getEnrolledCourseCount(admissionIds);
        List<WSStudentCoursePromoSummary> completedCourseCredit = studentCourseEnrollmentService.getCompletedCourseCredit(admissionIds);
        // Each of the three lists carries one figure per admission, so an admission can appear up
        // to three times. Without the merge function, toMap would throw IllegalStateException on
        // the second entry for the same admission. The object kept is the first one met in
        // Stream.of order, and it is changed in place. Only non-null fields from later entries are
        // copied onto it, so a null never wipes out a value already set.
        Map<Long, WSStudentCoursePromoSummary> summaryMap =
                Stream.of(completedCourse,
                                enrolledCourse,
                                completedCourseCredit)
                        .flatMap(Collection::stream)
                        .collect(Collectors.toMap(WSStudentCoursePromoSummary::getAdmissionId,
                                Function.identity(),
                                (existing, replacement) -> {
                                    if (replacement.getCompletedCourse() != null) {
                                        existing.setCompletedCourse(replacement.getCompletedCourse());
                                    }
                                    if (replacement.getEnrolledCourse() != null) {
                                        existing.setEnrolledCourse(replacement.getEnrolledCourse());
                                    }
                                    if (replacement.getCompletedCourseCredit() != null) {
                                        existing.setCompletedCourseCredit(replacement.getCompletedCourseCredit());
                                    }
                                    return existing;
                                }));
        return summaryMap;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findPeriodsByProgramAndAcademicTerm(Long programId, Long academicTermId, Boolean isFromPromotion) {
        return programBatchPeriodConfigurationDAO.findPeriodsByProgramAndAcademicTerm(programId, academicTermId, isFromPromotion);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public StudentPeriodDateModel findPeriodDetailsByAcademicTermIdAndProgramId(Long programId, Long academicTermId, Long studentId) {
        List<StudentPeriodDateModel> studentPeriodList = studentJourneyDao.findPeriodDetailsByAcademicTermIdAndProgramId(programId, academicTermId, studentId);
        // More than one matching period gives a placeholder model whose only field set is
        // periodStatus. Callers have to check that text rather than expect real dates. Exactly one
        // row is returned as is. A null or empty result gives null.
        if (studentPeriodList != null && !studentPeriodList.isEmpty() && studentPeriodList.size() > 1) {
            StudentPeriodDateModel model = new StudentPeriodDateModel();
            model.setPeriodStatus("More then one period available for this academicTerm");
            return model;
        } else if (studentPeriodList != null && !studentPeriodList.isEmpty() && studentPeriodList.size() == 1) {
            return studentPeriodList.get(0);
        } else {
            return null;
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSCommitteeAcademyLocation> findPeriodByAcademicTermForCommitteeAcademyLocation(
            List<Long> academicTermIds, List<Long> programIds, List<Long> batchIds, String periodQry) {
        return programBatchPeriodConfigurationDAO.findPeriodByAcademicTermForCommitteeAcademyLocation(academicTermIds, programIds, batchIds, periodQry);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSCommitteeAcademyLocation> findPeriodByAcademicTermForCommitteeAcademyLocationForDropDown(
            List<Long> academicTermIds, List<Long> programIds, List<Long> batchIds, String periodQry) {
        return programBatchPeriodConfigurationDAO.findPeriodByAcademicTermForCommitteeAcademyLocationForDropDown(academicTermIds, programIds, batchIds, periodQry);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSCommitteeAcademyLocation> findProgramByAcademicTermForCommitteeAcademyLocation(
            List<Long> academicTermIds, String programQry) {
        List<WSCommitteeAcademyLocation> list = programBatchPeriodConfigurationDAO.findProgramByAcademicTermForCommitteeAcademyLocation(academicTermIds, programQry);

        // Keeps one row per academic term and program pair, for example "5-12" for term 5 and
        // program 12. When keys repeat, the later row wins because put overwrites. The output
        // order follows the HashMap, not the query. A null id becomes the text "null" in the key.
        Map<String, WSCommitteeAcademyLocation> map = new HashMap<>();
        list.forEach(item -> map.put(item.getAcademicTermId() + "-" + item.getProgramId(), item));

        return new ArrayList<>(map.values());
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSCommitteeAcademyLocation> findProgramByAcademicTermForCommitteeAcademyLocationForDropDown(
            List<Long> academicTermIds, String programQry) {
        List<WSCommitteeAcademyLocation> list = programBatchPeriodConfigurationDAO.findProgramByAcademicTermForCommitteeAcademyLocationForDropDown(academicTermIds, programQry);

        Map<String, WSCommitteeAcademyLocation> map = new HashMap<>();
        // Keeps one row per academic term and program pair, as in the non-dropdown variant. The
        // later duplicate wins, and the order is that of the HashMap.
        list.forEach(item -> map.put(item.getAcademicTermId() + "-" + item.getProgramId(), item));

        return new ArrayList<>(map.values());
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSCommitteeAcademyLocation> findBatchByAcademicTermForCommitteeAcademyLocation(List<Long> academicTermIdList,
                                                                                                List<Long> programIdList, String batchQry) {
        List<WSCommitteeAcademyLocation> list = programBatchPeriodConfigurationDAO
                .findbatchByAcademicTermForCommitteeAcademyLocation(academicTermIdList, programIdList, batchQry);
        Map<String, WSCommitteeAcademyLocation> map = new HashMap<>();
        // The key also includes the batch, for example "5-12-40". Rows for the same term and
        // program but different batches are all kept, and only exact triples are collapsed.
        list.forEach(item -> map.put(item.getAcademicTermId() + "-" + item.getProgramId() + "-" + item.getBatchId(), item));
        return new ArrayList<>(map.values());
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSCommitteeAcademyLocation> findBatchByAcademicTermForCommitteeAcademyLocationForDropDown(List<Long> academicTermIdList,
                                                                                                          List<Long> programIdList, String batchQry) {
        List<WSCommitteeAcademyLocation> list = programBatchPeriodConfigurationDAO.
                findbatchByAcademicTermForCommitteeAcademyLocationForDropDown(academicTermIdList, programIdList, batchQry);
        Map<String, WSCommitteeAcademyLocation> map = new HashMap<>();
        // Keeps one row per term, program and batch triple. The later duplicate wins, and the
        // order is not preserved.
        list.forEach(item -> map.put(item.getAcademicTermId() + "-" + item.getProgramId() + "-" + item.getBatchId(), item));
        return new ArrayList<>(map.values());
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findImportProgramPeriodForRegistration(String academyLocationIds, Long academicTermId,
                                                                       List<Long> programIdList, List<Long> batchIdList, String name) {
        return programBatchPeriodConfigurationDAO.findImportProgramPeriodForRegistration(academyLocationIds, academicTermId, programIdList, batchIdList, name);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<PeriodTransitionModel> getEligiblePeriodsForPeriodTransitionJob(Boolean ignoreCurrentProgramFilter, Boolean byPassPeriodDate, Boolean isPeriodTransitionJob) {
        List<Long> activeAdmissionPeriodIds = null;
        // This unboxes the Boolean, so passing null throws NullPointerException. Outside the job,
        // the lookup is limited to active admission periods. If there are none, it falls back to
        // job mode instead of querying with an empty list. In job mode, activeAdmissionPeriodIds
        // stays null.
        if (!isPeriodTransitionJob) {
            activeAdmissionPeriodIds = sectionDAO.findAllActiveAdmissionPeriodIdForPromotion();
            if (activeAdmissionPeriodIds.isEmpty()) {
                isPeriodTransitionJob = true;
            }
        }
        // The second argument is always passed as null from here.
        List<ProgramBatchPeriodConfiguration> periodList = programBatchPeriodConfigurationDAO
                .getListOfEligiblePeriodsForTransition(ignoreCurrentProgramFilter, null, byPassPeriodDate, activeAdmissionPeriodIds, isPeriodTransitionJob);
        if (periodList != null && !periodList.isEmpty()) {
            List<PeriodTransitionModel> eligiblePeriods = new ArrayList<>();
            for (ProgramBatchPeriodConfiguration period : periodList) {
                Long batchId = period.getBatch().getId();
                // Without a configured succeeding period, the next period is looked up by sequence number
                Integer sequenceNo = period.getSucceedingPeriod()!= null?null:period.getProgramPeriodSeq().intValue()+1;
                // Exactly one of succeedingPeriodId and sequenceNo is non-null when the lookup
                // below runs.
                Long succeedingPeriodId = period.getSucceedingPeriod()!= null ? period.getSucceedingPeriod().getId():null;
                ProgramBatchPeriodConfiguration nextPeriod = programBatchPeriodConfigurationDAO
                        .getFuturPeriodsForPeriodTransitionJob(succeedingPeriodId, batchId,sequenceNo);
                // A period with no next period is left out of the result rather than paired with
                // null.
                if (nextPeriod != null ) {
                    PeriodTransitionModel model = new PeriodTransitionModel();
                    model.setCurrentPeriod(period);
                    model.setSucceedingPeriod(nextPeriod);
                    eligiblePeriods.add(model);
                }
            }
            // Both empty cases return the shared immutable empty list, so callers must not add to
            // the result.
            if (eligiblePeriods.isEmpty()) {
                return Collections.emptyList();
            }
            return eligiblePeriods;
        }
        return Collections.emptyList();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findPeriodIdsByBatchId(Long batchId) {
        return programBatchPeriodConfigurationDAO.findPeriodIdsByBatchId(batchId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ProgramBatchPeriodConfiguration> findPeriodByBatchAndPeriodSequenceNew(Long batchId, Long periodId, Integer periodSeq) {
        return programBatchPeriodConfigurationDAO
                .findPeriodByBatchAndPeriodSequence(batchId, periodId, periodSeq);
    }

	/**
	 * Promotes one student record into the succeeding period. Results go back through the mutable
	 * arguments: notPromotedAdmissionIds, pbsIds, newStudentCourseEnrollment,
	 * newProgramBatchCourseDetails and studentPeriodSQSModels are appended to. The new course
	 * enrollments and course details are collected for the caller and not saved here. REQUIRED
	 * joins the caller's transaction when one is open.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void performPeriodPromotionForPeriodTransitionJob(ProgramBatchStudent currentRecord,
															 List<Long> notPromotedAdmissionIds, Set<Long> pbsIds, List<StudentCourseEnrollment> newStudentCourseEnrollment, List<ProgramBatchCourseDetail> newProgramBatchCourseDetails,
															 Boolean isRequisiteCriteriaApplicable, Date today, Boolean byPassPromotionEligibilityRule, Map<Long, List<Long>> totalParameterMandatoryCourses, Boolean promotionEnrollmentStatusSet,
															 Map<Long, CommonModel> admissionMap, Map<Long, List<StudentCourseEnrollment>> admissionEnrollmentMap, Map<Long, List<NameValueModel>> planRank,
															 ProgramBatchPeriodConfiguration succeedingPeriod, List<StudentPeriodSQSModel> studentPeriodSQSModels, DropDown dropDown) {


		List<Map> mapList = new ArrayList<Map>();
		List<Long> requisiteCourseIds = new ArrayList<>();
		List<Long> periodIdList = new ArrayList<>();
		// Passed into the eligibility check. If it holds a value afterwards, that value selects
		// the promotion's progression status.
		CommonModel progressionStatusModel = new CommonModel();
		Long studentId = null;

		if (currentRecord.getExitDate() != null) {
			// Student has an exit date, nothing more to process for this record
			return;
		}
		// A student rejected here is not added to notPromotedAdmissionIds, unlike students failing
		// the criteria rules below.
		if (!this.isStudentEnligibleForPromotion(currentRecord, false, totalParameterMandatoryCourses, admissionMap, true, planRank, dropDown, progressionStatusModel)) {
			// Student is not eligible for promotion
			droolStaus = null;
			return;
		}
		Boolean isStudentEligibleForPromotion = true;
		// With the bypass on, only the record's own eligibility flag can still block promotion.
		if (!byPassPromotionEligibilityRule) {
			ProgramBatchPeriodConfiguration currentPeriod = currentRecord.getProgramBatchPeriodConfiguration();
			try {
				// Touching the getter forces the lazy collection to load. If it cannot load, the
				// section's period is used as the source of criteria instead.
				currentPeriod.getProgBatchPeriodPromotionCriteriaDetails();
			} catch (LazyInitializationException e) {
				// Fall back to the section's period when the criteria details cannot be loaded lazily
				currentPeriod = currentRecord.getSection().getPeriod();
			}
			if (currentPeriod.getProgBatchPeriodPromotionCriteriaDetails() != null && !currentPeriod.getProgBatchPeriodPromotionCriteriaDetails().isEmpty()) {
				for (ProgBatchPeriodPromotionCriteriaDetails progBatchPeriodPromotionCriteriaDetails : currentPeriod.getProgBatchPeriodPromotionCriteriaDetails()) {
					for (PromotionCriteriaRules promotionCriteriaRules : progBatchPeriodPromotionCriteriaDetails.getPromotionCriteriaRules()) {
						Integer noOfCoursesPassed = promotionCriteriaRules.getNumberOfCourses();
						Float totalCredits = promotionCriteriaRules.getTotalCredits();
						Set<PromotionCriteriaRulesCourses> promotionCriteriaRulesCourses = promotionCriteriaRules.getPromotionCriteriaRulesCourses();

						// Rebuilt for every rule. Whatever the last rule leaves here stays in the
						// list when the requisite step appends succeeding-period ids to it.
						periodIdList = new ArrayList<>();
						if (promotionCriteriaRules.getPromotionCriteriaRulesDetails() != null
								&& !promotionCriteriaRules.getPromotionCriteriaRulesDetails().isEmpty()) {
							for (PromotionCriteriaRulesDetails promotionCriteriaRulesDetails : promotionCriteriaRules.getPromotionCriteriaRulesDetails()) {
								periodIdList.add(promotionCriteriaRulesDetails.getPeriod().getId());
							}
						}
						// Example: a rule asking for 5 courses against 4 completed gives 5 > 4, so
						// the student is ineligible. Exactly 5 completed passes. A null count
						// never blocks.
						if (noOfCoursesPassed != null && periodIdList != null && !periodIdList.isEmpty()) {
							List<StudentCourseEnrollment> StudentCourseEnrollmentPassed = studentCourseEnrollmentDAO
									.getCompletedCourseCountByPeriodIdList(periodIdList, currentRecord.getAdmission().getId());

							Integer totalCoursesPassed = this.getCompletedCourseCount(StudentCourseEnrollmentPassed, null);
							if (noOfCoursesPassed != null && totalCoursesPassed != null
									&& (noOfCoursesPassed) > totalCoursesPassed) {

								isStudentEligibleForPromotion = false;
								// Leaves only the rules loop. Later criteria details still run,
								// but nothing sets the flag back to true.
								break;
							}
						}
						if (totalCredits != null && periodIdList != null && !periodIdList.isEmpty()) {

							Float totalCreditsAchieved = studentCourseEnrollmentDAO
									.getCompletedCreditCountForPromotionByPeriodIdList(periodIdList, currentRecord.getAdmission().getId());
							// Example: 30 credits required against 28.5 achieved blocks promotion.
							// A null achieved total does not block.
							if (totalCredits != null && totalCreditsAchieved != null
									&& (totalCredits) > totalCreditsAchieved) {
								isStudentEligibleForPromotion = false;
								break;
							}
						}
						if (promotionCriteriaRulesCourses != null && periodIdList != null && !promotionCriteriaRulesCourses.isEmpty()) {

							List<Long> CourseIds = promotionCriteriaRulesCourses.stream().filter(Objects::nonNull)
									.mapToLong(course -> course != null ? course.getCourse().getId() : 0L)
									.boxed()
									.collect(Collectors.toList());
							if (CourseIds != null && !CourseIds.isEmpty()) {
								// Duplicate course ids across rule courses collapse here.
								Set<Long> uniqueCourseIds = new HashSet<>(CourseIds);
								Boolean passCourses = studentCourseEnrollmentDAO.findAllPassCourseByCourseIds(uniqueCourseIds,
										currentRecord.getAdmission().getId(), periodIdList);
								if (passCourses != null && passCourses) {
									isStudentEligibleForPromotion = false;
									break;
								}
							}
						}
					}
				}
			}
		}
		// An explicit false on the record blocks promotion even when every rule passed or was
		// bypassed. Null counts as eligible.
		if (currentRecord.getIsEligibleForPromotion() != null && currentRecord.getIsEligibleForPromotion() == false) {
			isStudentEligibleForPromotion = false;
		}
		if (!isStudentEligibleForPromotion) {
			// Student is not eligible for promotion
			notPromotedAdmissionIds.add(currentRecord.getAdmission().getId());
			return;
		}
		// Only the record that is both the current period and the current section is promoted. Any
		// other record returns without changes.
		if (currentRecord.getIsCurrentPeriod() && currentRecord.getIsCurrentSection()) {
			ProgramBatchStudent newRecord = new ProgramBatchStudent();
			Long approveById;
			User approvedBy = new User();
			// With no user in the security context, user id 1 is recorded as approver.
			approveById = academiaHelper.getUserIdFromTheSecurityContext();
			if (approveById != null) {
				approvedBy.setId(approveById);
			} else {
				approvedBy.setId(1L);
			}
			newRecord.setAdmission(currentRecord.getAdmission());
			newRecord.setSection(null);
			newRecord.setProgramBatchPeriodConfiguration(succeedingPeriod);
			newRecord.setBatch(currentRecord.getBatch());
			newRecord.setProgramBatchSeatConfiguration(currentRecord.getProgramBatchSeatConfiguration());

			// When the flag is set, an existing period enrollment decides the status. IN_PROGRESS
			// gives ENROLLED with approval data; any other status gives REQUEST_RECEIVED; no
			// enrollment gives PENDING. Without the flag the student is enrolled directly.
			if (promotionEnrollmentStatusSet) {
				StudentPeriodEnrollment studentPeriodEnrollment = studentPeriodEnrollmentDAO.findByPeriodIdAndStudentId(
						succeedingPeriod.getId(), currentRecord.getAdmission().getStudent().getId());

				if (studentPeriodEnrollment != null && studentPeriodEnrollment.getId() > 0L) {
					newRecord.setPromotionEnrollmentStatus(
							studentPeriodEnrollment.getStatus().toString().equalsIgnoreCase("IN_PROGRESS")
									? PromotionEnrollmentStatus.ENROLLED
									: PromotionEnrollmentStatus.REQUEST_RECEIVED);
					if (studentPeriodEnrollment.getStatus().toString().equalsIgnoreCase("IN_PROGRESS")) {
						newRecord.setRequestApprovedDate(today);
						newRecord.setApprovedBy(approvedBy);
					}
					if (studentPeriodEnrollment.getPaymentTerm() != null) {
						newRecord.setPaymentTerm(studentPeriodEnrollment.getPaymentTerm());
					}
				} else {
					newRecord.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
				}
			} else {
				newRecord.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
				newRecord.setRequestApprovedDate(today);
				newRecord.setApprovedBy(approvedBy);
			}

			newRecord.setEntryDate(today);
			newRecord.setIsCurrentPeriod(true);
			newRecord.setIsCurrentSection(true);
			newRecord.setIsPeriodCompleted(false);
			// The bill header carries over only when both periods share the same academic term.
			if (currentRecord.getProgramBatchPeriodConfiguration().getAcademicTerm().getId() != null && currentRecord.getProgramBatchPeriodConfiguration().getAcademicTerm().getId().equals(newRecord.getProgramBatchPeriodConfiguration().getAcademicTerm().getId())) {
				newRecord.setBillHeader(currentRecord.getBillHeader() != null ? currentRecord.getBillHeader() : null);
			}
			// The new period record is persisted only when a succeeding period exists; otherwise
			// the promotion is marked PASSED_OUT.
			if (succeedingPeriod != null) {
				Long pbsecId = programBatchStudentDAO.create(newRecord);
				final Section oldSection = currentRecord.getSection();
				// With a succeeding section, two rows are written. The section-less row is closed
				// with today's exit date, and a second row carries the new section. pbsIds then
				// gets the sectioned row's id.
				final Section newSection = oldSection.getSuccedingSection();
				if (newSection != null) {

                    final ProgramBatchStudent newerRecord = new ProgramBatchStudent();
					// Copied before newRecord gets its exit date, so the sectioned row starts
					// without one.
					copyProgramBatchStudentFields(newRecord, newerRecord);

					newRecord.setIsCurrentSection(false);
					newRecord.setExitDate(today);
                    newerRecord.setSection(newSection);
                    newerRecord.setIsCurrentSection(true);

                    final Long pbsecId2 = programBatchStudentDAO.create(newerRecord);
                    pbsIds.add(pbsecId2);
				} else {
					pbsIds.add(pbsecId);
				}
			}
			// The old record stops being current in both period and section and is marked
			// completed.
			currentRecord.setExitDate(today);
			currentRecord.setIsCurrentPeriod(false);
			currentRecord.setIsCurrentSection(false);
			pbsIds.add(currentRecord.getId());
			currentRecord.setIsPeriodCompleted(true);

			programBatchStudentDAO.update(currentRecord);

			// Existing promotions are completed in place and typed MANUAL. Otherwise a new
			// AUTOMATIC promotion is created.
			if (currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
				for (Promotion promotion : currentRecord.getPromotedTo()) {
					if (succeedingPeriod != null) {
						promotion.setToRecord(newRecord);
					}
					if (succeedingPeriod == null) {
						promotion.setStatus(PromotionStatus.PASSED_OUT);
					} else if (progressionStatusModel != null && progressionStatusModel.getValue() != null) {
						promotion.setStatus(PromotionStatus.PROMOTED);
						promotion.setProgressionStatus(progressionStatusDAO.findProgressionStatusId(progressionStatusModel.getValue()));
					} else {
						promotion.setStatus(PromotionStatus.PROMOTED);
					}
					promotion.setPromotionType(PromotionType.MANUAL);
					// Approver and approval date already on the promotion are kept.
					if (promotion.getApprover() == null) {
						User approver = new User();
						approver.setId(academiaHelper.getUserFromTheSecurityContext().getId());
						promotion.setApprover(approver);
					}
					if (promotion.getApprovalDate() == null) {
						promotion.setApprovalDate(new Date());
					}
					promotionDAO.update(promotion);
				}
			} else {
				Promotion promotion = new Promotion();
				promotion.setFromRecord(currentRecord);
				if (succeedingPeriod != null) {
					promotion.setToRecord(newRecord);
				}
				if (succeedingPeriod == null) {
					promotion.setStatus(PromotionStatus.PASSED_OUT);
				} else if (progressionStatusModel != null && progressionStatusModel.getValue() != null) {
					promotion.setStatus(PromotionStatus.PROMOTED);
					promotion.setProgressionStatus(progressionStatusDAO.findProgressionStatusId(progressionStatusModel.getValue()));
				} else {
					promotion.setStatus(PromotionStatus.PROMOTED);
				}
				// A recognised status here replaces the status chosen above, including PASSED_OUT.
				if(droolStaus != null &&  droolStaus.equals("PROCEED")) {
					promotion.setStatus(PromotionStatus.PROCEED);
				}else if(droolStaus != null &&  droolStaus.equals("PROCEED_WITH_CONDITION")) {
					promotion.setStatus(PromotionStatus.PROCEED_WITH_CONDITION);
				}else if(droolStaus != null &&  droolStaus.equals("SEMESTER_RETAKE")) {
					promotion.setStatus(PromotionStatus.SEMESTER_RETAKE);
				}
				
				promotion.setPromotionType(PromotionType.AUTOMATIC);
				User approver = new User();
				approver.setId(academiaHelper.getUserFromTheSecurityContext().getId());
				promotion.setApprover(approver);
				promotion.setApprovalDate(new Date());
				promotion.setRemarks("Promoted");
				promotion.setPassFailStatus(ExamResultStatusEnum.PASS.toValue());
				if(dropDown!=null) {
					StudentJourney currentStudentJourney = null;
					StudentJourney futureStudentJourney = null;
					futureStudentJourney = studentJourneyDao.findStudentDetailByAdmissionIdAndPeriodId(
							currentRecord.getAdmission().getId(), succeedingPeriod.getId());
					currentStudentJourney = studentJourneyDao.findStudentDetailByAdmissionIdAndPeriodId(
							currentRecord.getAdmission().getId(), currentRecord.getProgramBatchPeriodConfiguration().getId());

					if(futureStudentJourney != null) {
						// The next journey sequence follows the current one. For example, 2
						// becomes 3; null stays null.
						futureStudentJourney.setPeriodEnrollmentSeq(currentStudentJourney.getPeriodEnrollmentSeq() != null ? currentStudentJourney.getPeriodEnrollmentSeq()+1 : null);
						futureStudentJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
						studentJourneyDao.update(futureStudentJourney);
					}
				}
				promotionDAO.create(promotion);
				droolStaus = null;
				
			}
			StudentPeriodEnrollment studentPeriodEnrollment = studentPeriodEnrollmentDAO
					.findByPeriodIdAndStudentId(succeedingPeriod.getId(), currentRecord.getAdmission().getStudent().getId());

			// Only an enrollment with a positive id is flagged as promoted.
			if (studentPeriodEnrollment != null && studentPeriodEnrollment.getId() > 0L) {

				studentPeriodEnrollment.setWhetherPromoted(true);
				studentPeriodEnrollmentDAO.update(studentPeriodEnrollment);
			}
			// Built under the same dropDown condition as the journey update. Carries codes and
			// period names, not ids.
			if(dropDown!=null) {
				StudentPeriodSQSModel studentPeriodSQSModel = new StudentPeriodSQSModel();
				studentPeriodSQSModel.setAdmissionId(currentRecord.getAdmission().getCode());
				studentPeriodSQSModel.setStudentId(currentRecord.getAdmission().getStudent().getCode());
				studentPeriodSQSModel.setPreviousSemester(currentRecord.getProgramBatchPeriodConfiguration().getProgramPeriodName());
				studentPeriodSQSModel.setCurrentSemester(succeedingPeriod.getProgramPeriodName());
				studentPeriodSQSModels.add(studentPeriodSQSModel);
			}

			//Drop Course base on Course Requisite
			if (succeedingPeriod != null && (isRequisiteCriteriaApplicable)) {
				// Get all course enrollments of the admission in the succeeding period
				List<Map> studentEnrollments = studentCourseEnrollmentService
						.findByAdmissionAndPeriodId(currentRecord.getAdmission().getId(), succeedingPeriod.getId());

				if (studentEnrollments != null && !studentEnrollments.isEmpty()) {
					for (Map map : studentEnrollments) {
						Boolean isOptional = (Boolean) map.get("whetherOptional");
						Long courseVariantSectionId = (Long) map.get("sectionId");
						String courseName = (String) map.get("courseName");
						final Long selectedCourseId = (Long) map.get("courseId");
						final Long period = (Long) map.get("periodId");

						studentId = (Long) map.get("studentId");

						// One succeeding-period id is added per enrollment, so the list can hold
						// repeats.
						periodIdList.add(period);

						Set<Long> courseVariantsIds = new HashSet<>();

						// Every entry is tagged Regular before the requisite check. Entries
						// returning with cannotOptCourse true are de-enrolled below.
						map.put("courseStatus", "Regular");
						map.put("whetherOptional", isOptional);

						requisiteCourseIds.add(selectedCourseId);
						courseVariantsIds.add((Long) map.get("courseVariantId"));

						mapList.add(map);
					}
				}
				if (!requisiteCourseIds.isEmpty()) {

					programBatchCourseParamameterService.checkCourseRequisite(
							currentRecord.getBatch().getId(), periodIdList, currentRecord.getAdmission().getId(), studentId, mapList,
							requisiteCourseIds);
					// De-enrol the courses flagged by the requisite check
					List<WSStudentCourseEnrollments> deEnrollments = new ArrayList<WSStudentCourseEnrollments>();
					Long cvIds = null;
					for (Map mapOfRequiste : mapList) {
						if (mapOfRequiste.get("cannotOptCourse") != null && (Boolean) mapOfRequiste.get("cannotOptCourse")) {

							WSStudentCourseEnrollments enrollment = new WSStudentCourseEnrollments();
							enrollment.setAdmissionId(currentRecord.getAdmission().getId());
							enrollment.setProgramBatchPeriodConfigurationId(succeedingPeriod.getId());
							enrollment.setSectionId((Long) mapOfRequiste.get("sectionId"));
							cvIds = (Long) mapOfRequiste.get("courseVariantId");
							enrollment.setCourseVariantId(cvIds);
							deEnrollments.add(enrollment);
							studentCourseEnrollmentService.deEnrollStudentsInCourseVariant(deEnrollments,
									false, false, "PROMOTION", null);
						}
					}
				}
			}

			// Enrollments supplied for this admission are recreated in the succeeding period, each
			// as a course detail plus a course enrollment.
			if (admissionEnrollmentMap != null && !admissionEnrollmentMap.isEmpty()
					&& admissionEnrollmentMap.containsKey(currentRecord.getAdmission().getId())
					&& succeedingPeriod != null) {
				List<StudentCourseEnrollment> studentCourseEnrollments = admissionEnrollmentMap
						.get(currentRecord.getAdmission().getId());

				if (studentCourseEnrollments != null && !studentCourseEnrollments.isEmpty()) {
					for (StudentCourseEnrollment stdCourseEnrollment : studentCourseEnrollments) {

						// Creating PBCD for the succeeding period
						ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
						// Id-only instances reference existing rows. The same instances are shared
						// by the detail and the enrollment built from one source enrollment.
						ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
						programBatchPeriodConfiguration.setId(succeedingPeriod.getId());
						Admission admission = new Admission();
						admission.setId(newRecord.getAdmission().getId());
						CourseVariant courseVariant = new CourseVariant();
						courseVariant.setId(stdCourseEnrollment.getCourseVariant().getId());

						Section sec = new Section();
						sec.setId(stdCourseEnrollment.getSection().getId());

						programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
						programBatchCourseDetail.setAdmission(admission);
						programBatchCourseDetail.setSection(sec);
						programBatchCourseDetail.setCourseVariant(courseVariant);
						programBatchCourseDetail.setWhetherRequirementReceived(true);
						programBatchCourseDetail.setWhetherEnrolled(true);
						programBatchCourseDetail.setWhetherRejected(false);
						programBatchCourseDetail.setWhetherDeEnrolled(false);
						programBatchCourseDetail.setLastUpdate(new Date());
						// The optional flag is copied from the source enrollment. Requirement,
						// enrolment and current-section flags are fixed.
						programBatchCourseDetail.setWhetherOptional(stdCourseEnrollment.getWhetherOptional());
						programBatchCourseDetail.setIsCurrentSection(true);
						programBatchCourseDetail.setRequestDate(new Date());
						newProgramBatchCourseDetails.add(programBatchCourseDetail);

						// Creating SCE for the succeeding period
						StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
						studentCourseEnrollment.setAdmission(admission);
						studentCourseEnrollment.setCourseVariant(courseVariant);
						studentCourseEnrollment.setSection(sec);
						studentCourseEnrollment.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
						studentCourseEnrollment.setSectionType("CourseSection");
						studentCourseEnrollment.setWhetherOptional(stdCourseEnrollment.getWhetherOptional());
						studentCourseEnrollment.setEnrollmentDate(new Date());
						studentCourseEnrollment.setWhetherAudit(false);
						studentCourseEnrollment.setWhetherSpecialized(false);
						// Exemption carries over; audit and specialization are always reset to
						// false.
						studentCourseEnrollment.setWhetherCourseExempted(stdCourseEnrollment.getWhetherCourseExempted());
						studentCourseEnrollment.setLastUpdate(new Date());
						studentCourseEnrollment.setIsCurrentSection(true);
						newStudentCourseEnrollment.add(studentCourseEnrollment);
					}
				}
			}
		}
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	public List<CommonModel> findStudentEvaluationRank(Long periodId) {
		return evaluationPeriodRankDAO.findStudentEvaluationRank(periodId);
	}

	/**
	 * Runs the promotion checks in a fixed order and returns false at the first one that fails,
	 * usually after writing a failure reason on the first Promotion in promotedTo. Side effects
	 * along the way: the student record and journey may be updated, a retention promotion may be
	 * created, and progressionStatusModel receives the standing label for the caller.
	 */
	private boolean isStudentEnligibleForPromotion(ProgramBatchStudent currentRecord, Boolean programTransfer, Map<Long, List<Long>> totalParameterMandatoryCourses, Map<Long, CommonModel> admissionMap, Boolean autoPromotion, Map<Long, List<NameValueModel>> planRank, DropDown dropDown, CommonModel progressionStatusModel) {
		Boolean eligible = false;
        Boolean droolResult = false;
		NameValueModel droolModel = new NameValueModel();
		ProgramBatchPeriodConfiguration currentPeriod = currentRecord.getProgramBatchPeriodConfiguration();
		// Touch the period to detect an uninitialized lazy proxy; fall back to the section's period
		try{ 
			currentPeriod.getMaxCourses();
		}catch(LazyInitializationException e){
			currentPeriod = currentRecord.getSection().getPeriod();
		}
		// Limits and thresholds come from whichever period survived the lazy-load check, while the
		// DAO queries below use the record's own configuration id.
		Integer periodMaxCourses = currentPeriod.getMaxCourses();
		Float periodMinCredits = currentPeriod.getMinCredits();
		Float periodMaxCredits = currentPeriod.getMaxCredit();

		Float accumulatedCredits = currentPeriod.getMinimumCreditsForPromotion();
		Float accumulatedCgpa = currentPeriod.getMinimumCGPAForPromotion();
		Float sgpa = currentPeriod.getMinimumSGPAForPromotion();


		NameValueModel model = evaluationPeriodRankDAO.getAccumulatedCreditsAndCGPA(currentRecord.getProgramBatchPeriodConfiguration().getId(),currentRecord.getAdmission().getId(),0);

		List<NameValueModel> enrollments = studentCourseEnrollmentDAO.getCompletedCourseCountAndCourseType(null,currentRecord.getProgramBatchPeriodConfiguration().getId(),currentRecord.getAdmission().getId());

		Boolean isMarkTypeCourse=false;
		if(enrollments!=null && !enrollments.isEmpty()) {
			// Only the first enrollment row's type decides whether the credit, CGPA and SGPA
			// thresholds below apply; the comparison with "M" ignores case.
			if(enrollments.get(0).getValue().equalsIgnoreCase("M")) {
				isMarkTypeCourse=true;					
			}
		}
		
		if(isMarkTypeCourse) 
		{
			// A null threshold or a null accumulated value skips that check. The credits, CGPA and
			// SGPA come from the float, double and second double fields of the model.
			if(accumulatedCredits != null && model != null && model.getFloatValue() != null 
					&& accumulatedCredits > model.getFloatValue()) {
				if(currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
					// Only the first element returned by the promotedTo iterator receives the
					// reason; an empty or null set records nothing.
					updateFailureReason("Period-level minimum requirements not met.", null, currentRecord.getPromotedTo().iterator().next());
				}
				
				return false;
			}

			if(accumulatedCgpa != null && model != null && model.getDoubleValue() != null 
					&& accumulatedCgpa.floatValue() > model.getDoubleValue()) {
				if(currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Period-level Minimum CGPA For Promotion not met.", null, currentRecord.getPromotedTo().iterator().next());
				}
				
				return false;				
			}
			
			if(sgpa != null && model != null && sgpa.floatValue() > model.getSecondDoubleValue()) {
				if(currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Period-level Minimum SGPA For Promotion not met.", null, currentRecord.getPromotedTo().iterator().next());
				}
				
				return false;				
			}
		}
		Float credits = studentCourseEnrollmentDAO.getCompletedCreditCountForPromotion(currentRecord.getProgramBatchPeriodConfiguration().getId(),currentRecord.getAdmission().getId());

		// A null or zero minimum means there is no lower credit limit. Example: with a minimum of
		// 18 and 15 completed credits, the check fails and returns false.
		if(periodMinCredits!=null && credits >= periodMinCredits)
			eligible=true;
		else if(periodMinCredits != null && periodMinCredits != 0){
			
			if(credits < periodMinCredits) {
				if(currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Period-level minimum/maximum credit requirements not met.", null, currentRecord.getPromotedTo().iterator().next());
				}
				
				return false;
			}
		}else
			eligible=true;

		// A null or zero maximum means there is no upper credit limit. Example: with a maximum of
		// 24 and 26 completed credits, the check fails.
		if(periodMaxCredits!=null && credits <= periodMaxCredits)
			eligible=true;
		else if(periodMaxCredits != null && periodMaxCredits != 0){
			
			if(periodMaxCredits < credits) {
				if(currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Period-level minimum/maximum credit requirements not met.", null, currentRecord.getPromotedTo().iterator().next());
				}
				
				return false;
			}
		}else
			eligible=true;
		
		// Counts completed enrollment rows; a null list counts as 0.
		Integer totalCourses = (enrollments!=null)?enrollments.size():0;
		//Exit criteria promotion rule
		if(autoPromotion) {
		if(currentPeriod.getExitCriteriaQuery()!= null) {
			Long madatoryCourses=0L;
			List<Long> periodIds=null;
			for(Map.Entry<Long,List<Long>> entry : totalParameterMandatoryCourses.entrySet()) {
				 madatoryCourses = entry.getKey();
				 periodIds = entry.getValue();
			}
			List<NameValueModel> courseEnrollments = studentCourseEnrollmentDAO.getCompletedCourseEnrollmentCountForPeriodTransitionJob(null, periodIds, currentRecord.getAdmission().getId());
			if(totalParameterMandatoryCourses!=null && madatoryCourses==0)
				eligible=true;

			Integer totalMandatory = (courseEnrollments!=null)?courseEnrollments.size():0;
			// A student with no entry in admissionMap cannot pass the exit criteria and is
			// rejected without a recorded failure reason.
			if(admissionMap != null && admissionMap.containsKey(currentRecord.getAdmission().getId())) {
				CommonModel commonModel = admissionMap.get(currentRecord.getAdmission().getId());
				String agendaGroup = currentPeriod.getExitCriteriaQuery().getDroolCode();
				// Only the two SSU agenda groups set eligible here. Other drool codes keep the
				// value set from the mandatory-course count.
				if((agendaGroup.equalsIgnoreCase("SSU_UG_RULE") || agendaGroup.equalsIgnoreCase("SSU_PG_RULE")))
					eligible = ssuPromotionRule.executeSsuPromotionRule(agendaGroup, commonModel, madatoryCourses, totalMandatory);
				else if(agendaGroup.equalsIgnoreCase("SOMMET_PROGRESSION_RULE_FOR_LOS_1_3_4_6") || agendaGroup.equalsIgnoreCase("SOMMET_PROGRESSION_RULE_FOR_LOS_2_5")) {
					ProgressionDroolModel progressionDroolModel = new ProgressionDroolModel();
					progressionDroolModel.setPlanRank(planRank);
					progressionDroolModel.setAdmissionId(currentRecord.getAdmission().getId());
				}
			}else
				return false;
			
			// This failure returns without calling updateFailureReason.
			if(eligible !=null && !eligible)
				return false;
		}
		}
		// This reassigns eligible, so the outcomes of the credit and exit-criteria checks above
		// are dropped. From here on, promotionRule decides, unless a journey drool status below
		// overrides it.
		eligible=promotionRule.executePromotionRule(currentPeriod, totalCourses);
		
		
		//Student journey progression
		if(dropDown!=null)
		{
        StudentJourney studentJourney = null;
        // The journey is looked up by the section's period, not by the configuration on the
        // record.
        studentJourney = studentJourneyDao.findStudentDetailByAdmissionIdAndPeriodId(currentRecord.getAdmission().getId(),currentRecord.getSection().getPeriod().getId());
		if(autoPromotion.equals(Boolean.TRUE)) 
		{
			if(currentPeriod.getDroolId() != null && currentPeriod.getIsStudentJourneyPeriodSequesnce() != null && planRank != null && !planRank.isEmpty()) {
						String agendaGroup = currentPeriod.getDroolId().getDroolCode();
						if((agendaGroup.equalsIgnoreCase("SOMMET_PROGRESSION_RULE_FOR_LOS_1_3_4_6") || agendaGroup.equalsIgnoreCase("SOMMET_PROGRESSION_RULE_FOR_LOS_2_5"))) {
							//Resit flag from equivalent events in the period's courses
							Boolean resitFlag = false;
							Set<Long> admissionIds = new HashSet<>();
							admissionIds.add(currentRecord.getAdmission().getId());
							Set<Long> periodIds = new HashSet<>();
							periodIds.add(currentRecord.getSection().getPeriod().getId());
							Map<String, Boolean> planRankFail = new HashMap<>();
							planRankFail = examinationResultService.whetherEquivalentEventInCourse(admissionIds, null,periodIds);
							admissionIds = null;
							periodIds = null;
							// Resit is true only when the result map has the admission id, as a
							// string, among its keys.
							resitFlag=(planRankFail != null && !planRankFail.isEmpty() && planRankFail.containsKey(currentRecord.getAdmission().getId().toString())) ? true : false;
							ProgressionDroolModel progressionDroolModel = new ProgressionDroolModel();
							progressionDroolModel.setPlanRank(planRank);
							progressionDroolModel.setAdmissionId(currentRecord.getAdmission().getId());
							droolModel = studentProgressionRule.executeRule(agendaGroup, progressionDroolModel,resitFlag);
							// Status strings are matched exactly and case-sensitively. Any other
							// value leaves the exam status unchanged, keeps eligible from
							// promotionRule, and leaves droolResult false.
							String droolStausFromDrool = droolModel.getValue();
							if(droolStausFromDrool.equals("PROCEED"))
							{
							currentRecord.setStudentProgramExamStatus(StudentProgramExamStatus.PROCEED);
                            droolStaus = "PROCEED";
                            eligible=droolModel.getActiveStatus();
							}
							else if(droolStausFromDrool.equals("RETAKE"))
							{
								currentRecord.setStudentProgramExamStatus(StudentProgramExamStatus.RETAKE);
							    eligible=droolModel.getActiveStatus();

							}
							else if(droolStausFromDrool.equals("PROCEED_WITH_CONDITION"))
							{
							currentRecord.setStudentProgramExamStatus(StudentProgramExamStatus.PROCEED_WITH_CONDITION);
                            droolStaus = "PROCEED_WITH_CONDITION";
							eligible=droolModel.getActiveStatus();

							}
							else if(droolStausFromDrool.equals("SEMESTER_RETAKE"))
							{
								currentRecord.setStudentProgramExamStatus(StudentProgramExamStatus.SEMESTER_RETAKE);
	                            droolStaus = "SEMESTER_RETAKE";
								eligible=droolModel.getActiveStatus();

								
							}
			      		// The record is saved whether or not a status branch matched.
			      		programBatchStudentDAO.update(currentRecord);
			      		if(currentRecord != null && studentJourney != null) 
			      		{
			                if(droolStausFromDrool.equals("PROCEED"))
							{
			                	droolResult = true;
							studentJourney.setEnrollmentStatus(StudentProgramExamStatus.PROCEED.toString());
							studentJourney.setResultStatus("Completed");
							studentJourney.setSeatType(currentRecord.getProgramBatchSeatConfiguration());
							}
							else if(droolStausFromDrool.equals("RETAKE"))
							{
								droolResult = true;
								studentJourney.setEnrollmentStatus(StudentProgramExamStatus.RETAKE.toString());
								studentJourney.setResultStatus("Enrolled");					
								studentJourney.setSeatType(currentRecord.getProgramBatchSeatConfiguration());

							}
							else if(droolStausFromDrool.equals("PROCEED_WITH_CONDITION"))
							{
								droolResult = true;
							studentJourney.setEnrollmentStatus(StudentProgramExamStatus.PROCEED_WITH_CONDITION.toString());
							studentJourney.setResultStatus("Completed");
							studentJourney.setSeatType(currentRecord.getProgramBatchSeatConfiguration());

							}
							else if(droolStausFromDrool.equals("SEMESTER_RETAKE"))
							{
	                            droolResult = true;
							studentJourney.setEnrollmentStatus(StudentProgramExamStatus.SEMESTER_RETAKE.toString());
							studentJourney.setResultStatus("Completed");
							studentJourney.setSeatType(currentRecord.getProgramBatchSeatConfiguration());

							}
			                studentJourneyDao.update(studentJourney);
			      		}
						}
	        }
      		// If a journey exists but no drool status was applied, it is still closed as
      		// NA/Completed. This also happens when the drool block was skipped because its
      		// preconditions did not hold.
      		if(studentJourney != null && autoPromotion.equals(Boolean.TRUE) && (droolResult.equals(Boolean.FALSE)))
      		{
				studentJourney.setEnrollmentStatus("NA");
				studentJourney.setResultStatus("Completed");
        		studentJourney.setSeatType(currentRecord.getProgramBatchSeatConfiguration());
				studentJourneyDao.update(studentJourney);
      		}
		}
		}

		// A false result from promotionRule or from the drool outcome is reported with the general
		// course/credit reason.
		if(eligible !=null && !eligible) {
			if(currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
				updateFailureReason("Period or Batch-level minimum/maximum course/credit requirements not met.", null, currentRecord.getPromotedTo().iterator().next());
			}
			
			return false;
		}

		// Same rule for courses: a null or zero maximum means no limit. Example: with a maximum of
		// 6, seven completed enrollments fail.
		if(periodMaxCourses!=null && totalCourses <= periodMaxCourses)
			eligible=true;
		else if(periodMaxCourses != null && periodMaxCourses != 0){
			
			if(periodMaxCourses < totalCourses) {
				if(currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
					updateFailureReason("Period-level minimum/maximum course requirements not met.", null, currentRecord.getPromotedTo().iterator().next());
				}
				
				return false;
			}
		}else
			eligible=true;
		
		// Two hold sources are checked: finance holds by admission, then hold-category mappings by
		// student and period. Either one being non-empty blocks promotion.
		List<Long> studentFinanceHolds = studentFinanceHoldService.checkPromotionByFinanceHold(currentRecord.getAdmission().getId(), FinanceHoldType.PROMOTION);
		if(studentFinanceHolds != null && !studentFinanceHolds.isEmpty()){
			if(currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
				updateFailureReason("Promotion hold applied to student.", null, currentRecord.getPromotedTo().iterator().next());
			}
			
			return false;
		}
		
		List<Long> studentIds = new ArrayList<>(1);
		studentIds.add(currentRecord.getAdmission().getStudent().getId());
		List<Long> promotionHoldStudentIds = manageHoldCategoryMappingDAO.findAppliedStudentIds(null, null, studentIds, currentPeriod.getId(),FinanceHoldType.PROMOTION);
		
		if(promotionHoldStudentIds != null && !promotionHoldStudentIds.isEmpty()){
			if(currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
				updateFailureReason("Promotion hold applied to student.", null, currentRecord.getPromotedTo().iterator().next());
			}
			
			return false;
		}
		
		//LOS-based Promotion
		if(currentPeriod.getDroolId() != null) {
			String agendaGroupForLOS = currentPeriod.getDroolId().getDroolCode();
			if(agendaGroupForLOS.equalsIgnoreCase("NMDS_BASED_PROMOTION_RULE")) {
				ProgressionDroolModel progressionDroolModel = new ProgressionDroolModel();
				progressionDroolModel.setAdmissionId(currentRecord.getAdmission().getId());
				progressionDroolModel.setPlanRank(planRank);
				String seatType = currentRecord.getProgramBatchSeatConfiguration().getSeatType().getSeatCode();
				progressionDroolModel.setSeatTypeCode(seatType);
				ProgressionStatus progressionStatus = getProgressionStatusByPreviousPeriodId(currentRecord.getAdmission().getId());
				if(progressionStatus != null) {
					progressionDroolModel.setCurrentPeriodProgressionStatus(progressionStatus.getCode());
					progressionDroolModel.setPreviousPeriodProgressionStatus(progressionStatus.getCode());
				}
				NameValueModel evaluationPeriodRank = evaluationPeriodRankDAO.findByAdmissionIdsAndPeriodId(currentRecord.getProgramBatchPeriodConfiguration().getId(),currentRecord.getAdmission().getId());
				if(evaluationPeriodRank != null && evaluationPeriodRank.getDoubleValue() != null) {
					progressionDroolModel.setSgpa(evaluationPeriodRank.getDoubleValue());
					if(evaluationPeriodRank.getDoubleValue() != null && evaluationPeriodRank.getDoubleValue() >= 2.0) {
						// progressionStatusModel is an out-parameter; the caller reads the label
						// written here.
						progressionStatusModel.setValue("Academic Good Standing");
					}else {
						progressionStatusModel.setValue("Academic Probation");
					}
				}else {
					progressionStatusModel.setValue("Academic Probation");
				}
				if("NMDS/Government of Lesotho".equalsIgnoreCase(currentRecord.getProgramBatchSeatConfiguration().getSeatType().getSeatCode())){
					eligible = studentProgressionRule.executeRuleForLOSNMDC(agendaGroupForLOS, progressionDroolModel);
					if(eligible != null && !eligible) {
						progressionStatusModel.setValue("Academic Probation/Dropout");
						updateOrCreatePromotionForRetaintion(currentRecord, progressionStatusModel.getValue());
					}
				}else {
					eligible = true;
				}
			}
		}
		//DTEF-based Promotion
		if(currentPeriod.getDroolId() != null) {
			String droolCode = currentPeriod.getDroolId().getDroolCode();
			if("DTEF_BASED_PROMOTION_RULE".equalsIgnoreCase(droolCode)) {
				String seatType = currentRecord.getProgramBatchSeatConfiguration().getSeatType().getSeatCode();
				NameValueModel periodRankmodel = evaluationPeriodRankDAO.findByAdmissionIdsAndPeriodId(currentRecord.getProgramBatchPeriodConfiguration().getId(),currentRecord.getAdmission().getId());
				if("DTEF/Government of Botswana".equalsIgnoreCase(seatType)) {
					Float earnedCredits = 0F;
					Float offeredCredits = 0F;
					if(periodRankmodel != null) {
						earnedCredits = periodRankmodel.getObtainCredit();
						offeredCredits = periodRankmodel.getOfferedCredit();
						if(periodRankmodel.getDoubleValue() != null && periodRankmodel.getDoubleValue() >= 2.0) {
							progressionStatusModel.setValue("Academic Good Standing");
						}else {
							progressionStatusModel.setValue("Academic Probation");
						}
					}else {
						progressionStatusModel.setValue("Academic Probation");
					}
					ProgressionDroolModel progressionDroolModel = new ProgressionDroolModel();
					progressionDroolModel.setAdmissionId(currentRecord.getAdmission().getId());
					progressionDroolModel.setEarnedCredits(earnedCredits);
					progressionDroolModel.setOfferedCredits(offeredCredits);
					eligible = studentProgressionRule.executeDtefPromotionRule(droolCode, progressionDroolModel);
					if(eligible != null && !eligible) {
						progressionStatusModel.setValue("Academic Probation/Dropout");
						updateOrCreatePromotionForRetaintion(currentRecord, progressionStatusModel.getValue());
						return false;
					}
				}else {
					if(periodRankmodel != null && periodRankmodel.getDoubleValue() != null && periodRankmodel.getDoubleValue() >= 2.0) {
						progressionStatusModel.setValue("Academic Good Standing");
					}else {
							progressionStatusModel.setValue("Academic Probation");
					}
					eligible = true;
				}
				
					
			}
		}
		// Holds the result of the last rule that assigned it: promotionRule, the journey drool, or
		// the LOS/DTEF rule.
		return eligible;
	}

/**
 * Service for program batch periods. Most methods pass straight to the DAO, and the rest handle
 * default sections, retention promotions and exits from enrolment.
 */

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean findIsEnrolledDirectly(Long periodId) {
		return programBatchPeriodConfigurationDAO.findIsEnrolledDirectly(periodId);
	}

	@Override
	@Transactional(readOnly = true)
	public Long periodByBatchId(Long batchId) {
		return programBatchPeriodConfigurationDAO.periodByBatchId(batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, Long> periodByBatchIds(List<Long> batchIds) {
		return programBatchPeriodConfigurationDAO.periodByBatchIds(batchIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FeePlanMappingModel> findAllPeriodsByALProgAndBatch(List<Long> pbscIds, List<Long> BatchIds,
			Long academicTermId, String qry) {
		return programBatchPeriodConfigurationDAO.findAllPeriodsByALProgAndBatch(pbscIds, BatchIds, academicTermId, qry);
	}

	/**
	 * Copies the enrolment fields one by one by reference. The id is not copied, so target keeps
	 * its own identity.
	 */
	public static void copyProgramBatchStudentFields(ProgramBatchStudent source, ProgramBatchStudent target) {
		target.setAdmission(source.getAdmission());
		target.setBatch(source.getBatch());
		target.setProgramBatchPeriodConfiguration(source.getProgramBatchPeriodConfiguration());
		target.setProgramBatchSeatConfiguration(source.getProgramBatchSeatConfiguration());
		target.setBillHeader(source.getBillHeader());
		target.setEntryDate(source.getEntryDate());
		target.setExitDate(source.getExitDate());
		target.setIsCurrentPeriod(source.getIsCurrentPeriod());
		target.setIsCurrentSection(source.getIsCurrentSection());
		target.setIsPeriodCompleted(source.getIsPeriodCompleted());
		target.setPaymentTerm(source.getPaymentTerm());
		target.setPromotionEnrollmentStatus(source.getPromotionEnrollmentStatus());
		target.setRequestApprovedDate(source.getRequestApprovedDate());
		target.setApprovedBy(source.getApprovedBy());
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ProgramBatchPeriodConfiguration findPeriodByBatchIdAndPeriodName(Long batchId, String periodFromFS) {
		return programBatchPeriodConfigurationDAO.findPeriodByBatchIdAndPeriodName(batchId, periodFromFS);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgBatchPeriodModel> getParamPeriodDeatils(Set<Long> batchIds, String periodName) {
		return programBatchPeriodConfigurationDAO.getParamPeriodDeatils(batchIds, periodName);
	}

	/**
	 * Reads the progression status from the promotion attached to the student's record with the
	 * largest pbsId, among records that have a section.
	 */
	public ProgressionStatus getProgressionStatusByPreviousPeriodId(Long admissionId) {
		// Retrieve PBS records for the given admission ID
		List<Map> pbsRecords = programBatchStudentDAO.findByAdmissionIdBatchIdPeriodId(admissionId, null, null);

		// If no records are found, return null immediately
		if (pbsRecords == null) {
			return null;
		}

		// Remove records where sectionId is null
		pbsRecords.removeIf(map -> map.get("sectionId") == null);

		// Find the maximum PBS ID among the filtered records
		Long maxId = pbsRecords.stream().map(m -> (Long) m.get("pbsId")).max(Long::compareTo).orElse(null);

		// Retrieve the promotion record using the maximum PBS ID
		Promotion promotionRecord = promotionDAO.findPrograssionStatusByPBSId(maxId, admissionId);

		// If a valid promotion record with a progression status is found, map it to
		// ProgressionStatus
		if (promotionRecord != null && promotionRecord.getProgressionStatus() != null) {
			// Only the code is taken from the stored progression status, and the id is set from
			// the promotion record.
			ProgressionStatus progressionStatus = new ProgressionStatus();
			progressionStatus.setId(promotionRecord.getId());
			progressionStatus.setCode(promotionRecord.getProgressionStatus().getCode());
			return progressionStatus;
		}

		// Return null if no valid progression status is found
		return null;
	}

	/**
	 * Records a progression status on the promotion for this record, then closes the record and
	 * deactivates the admission. If the status code is not found, nothing is changed: no promotion
	 * is written and the record stays open.
	 */
	public void updateOrCreatePromotionForRetaintion(ProgramBatchStudent currentRecord, String progressionStatus) {
		// Fetch existing promotion record based on the provided PBS ID
		Promotion promotion = promotionService.findRecordByPBSId(currentRecord.getId());

		// Retrieve the ProgressionStatus entity using the given progression status code
		ProgressionStatus progressionStatusId = progressionStatusDAO.findProgressionStatusId(progressionStatus);

		// Proceed only if a valid progression status is found
		if (progressionStatusId != null) {

			// A new promotion starts as PENDING and AUTOMATIC. An existing one keeps its status
			// and type, and only the progression status and approval date are replaced.
			if (promotion == null) {
				// If no existing promotion record is found, create a new one
				promotion = new Promotion();
				promotion.setProgressionStatus(progressionStatusId); // Set progression status
				promotion.setFromRecord(currentRecord); // Set the from record
				promotion.setStatus(PromotionStatus.PENDING); // Mark status as pending
				promotion.setPromotionType(PromotionType.AUTOMATIC); // Set promotion type to automatic
				promotion.setApprovalDate(new Date()); // Set approval date to the current date

				// Create the new promotion record in the database
				promotionService.create(promotion);
			} else {
				// If an existing record is found, just update the progression status and
				// approval date
				promotion.setProgressionStatus(progressionStatusId);
				promotion.setApprovalDate(new Date());

				// Update the existing promotion record in the database
				promotionService.update(promotion);
			}

			// Close the current record and deactivate the admission
			processExitAndDeactivation(currentRecord);
		}
	}

	/**
	 * Closes the student's enrolment record, then deactivates its admission. The user account is
	 * deactivated too when this was the student's only admission.
	 */
	public void processExitAndDeactivation(ProgramBatchStudent currentRecord) {
		// Set the exit date to the current date/time
		ProgramBatchStudent programBatchStudent = currentRecord;
		programBatchStudent.setExitDate(new Date());

		// Mark that the student is no longer in the current period
		programBatchStudent.setIsCurrentPeriod(Boolean.FALSE);

		// Mark that the student is no longer in the current section
		programBatchStudent.setIsCurrentSection(Boolean.FALSE);

		// Mark that the student has completed the period
		programBatchStudent.setIsPeriodCompleted(Boolean.TRUE);

		// Persist the updated student record
		programBatchStudentDAO.update(programBatchStudent);

		// Retrieve the admission record associated with the student
		Admission admission = admissionDAO.findById(currentRecord.getAdmission().getId());

		// Retrieve the student user associated with the admission record
		User student = userDAO.findById(admission.getStudent().getId());

		// Fetch all admission records associated with the student
		List<Admission> admissions = admissionDAO.findByStudentId(student.getId());

		// Mark the current admission as inactive
		admission.setActiveStatus(Boolean.FALSE);

		// Set the reason for inactivity as withdrawal from the program
		admission.setInactiveReasonCode(AdmissionInactiveReason.WITHDRAWN_FROM_PROGRAM);

		// Persist the updated admission record
		admissionDAO.update(admission);

		// If there is only one admission record, deactivate the student account as well
		if (admissions.size() == 1) {
			student.setStatus(false); // Mark student status as inactive
			userDAO.update(student); // Persist the updated student record
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PeriodMapCourseModel> findByIdsForPeriodMapping(List<Long> ids) {
		return programBatchPeriodConfigurationDAO.findByIdsForPeriodMapping(ids);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ProgramBatchTermIds getDetailByCASProgCode(String casProgCode, Long alId) {
		return programBatchPeriodConfigurationDAO.getDetailByCASProgCode(casProgCode, alId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSNameValue findRoomIdByPeriodId(Long id) {
		return programBatchPeriodConfigurationDAO.findRoomIdByPeriodId(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSNameValue findProgramCoordinatorByPeriodId(Long id) {
		return programBatchPeriodConfigurationDAO.findProgramCoordinatorByPeriodId(id);

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void createDefaultSectionForPeriod(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration,
			Long savedPeriodId) {
		List<Section> sections = sectionDAO.findAllSectionsByPeriodId(savedPeriodId, "asc");
		// A default section is created only when the period has none yet, so calling this again
		// for the same period adds nothing.
		if (sections == null || sections.isEmpty()) {
			Section section = new Section();
			section.setPeriod(programBatchPeriodConfiguration);
			section.setSectionCode("Default");
			section.setAlternateName("Default");
			// The room and coordinator are attached by id only, on new placeholder objects, and
			// only when an id is present.
			Resource resource = programBatchPeriodConfiguration.getClassRoom();
			if (resource != null && resource.getId() != null) {
				InternalResource internalResource = new InternalResource();
				internalResource.setId(resource.getId());
				section.setClassRoom(internalResource);
			}
			WSNameValue wsNameValue = programBatchPeriodConfigurationDAO
					.findProgramCoordinatorByPeriodId(savedPeriodId);
			if (wsNameValue != null && wsNameValue.getId() != null) {
				Staff staff = new Staff();
				staff.setId(wsNameValue.getId());
				section.setClassTeacher(staff);
			}
			int batchCap = programBatchPeriodConfigurationDAO.findSeatCapacityByPeriodId(savedPeriodId);
			Long roomId = programBatchPeriodConfiguration.getClassRoom() != null
					? programBatchPeriodConfiguration.getClassRoom().getId()
					: null;
			// With no room id the room limit falls back to the batch capacity, so the minimum
			// below is just the batch capacity. With a batch of 40 and a room of 30 the section
			// gets 30.
			int resourceCap = roomId != null ? programBatchPeriodConfigurationDAO.findResourseCapacityByResourceId(roomId)
					.intValue() : batchCap;
			section.setMaxCapacity(Math.min(batchCap, resourceCap));
			sectionDAO.create(section);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Map<Integer, NameValueModel> findPeriodSeqByBatchIdForDemotion(Long batchId) {
		List<NameValueModel> list = programBatchPeriodConfigurationDAO.findPeriodSeqByBatchIdForDemotion(batchId);
		// The LinkedHashMap keeps the DAO's row order. When two rows share a sequence, the later
		// row replaces the earlier one.
		return list.stream()
				.collect(Collectors.toMap(NameValueModel::getSequence, Function.identity(), (oldValue, newValue) -> newValue, LinkedHashMap::new));
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<AssessmentSchedulesModel> programBatchPeriodDetails(Long academicTermId, Long academyLocationId) {
		return programBatchPeriodConfigurationDAO.programBatchPeriodDetails(academicTermId, academyLocationId);
	}

	/**
	 * Builds one timestamp from the calendar day of enrollmentDate and the hour and minute of
	 * enrollmentTime. Seconds and milliseconds stay as they are in enrollmentDate. For example, a
	 * date at 00:00:15 and a time of 09:30 give 09:30:15 on that day. A null time gives hour and
	 * minute zero, and a null date gives null whatever the time is. Both parts are read in the
	 * default time zone.
	 */
	private Date buildEnrollmentDate(Date enrollmentDate, Date enrollmentTime) {
		if (enrollmentDate != null) {
			java.util.Calendar cal = java.util.Calendar.getInstance();
			int hours = 0, minutes = 0;
			if (enrollmentTime != null) {
				cal.setTime(enrollmentTime);
				hours = cal.get(java.util.Calendar.HOUR_OF_DAY);
				minutes = cal.get(java.util.Calendar.MINUTE);
			}
			// The date must be set after the time fields are read, because the same Calendar
			// instance is reused for both.
			cal.setTime(enrollmentDate);
			cal.set(java.util.Calendar.HOUR_OF_DAY, hours);
			cal.set(java.util.Calendar.MINUTE, minutes);
			return cal.getTime();
		}
		return null;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long findCurrentAcademicTermByPeriodId(Long periodId) {
		return programBatchPeriodConfigurationDAO.findCurrentAcademicTermByPeriodId(periodId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Date[] findDatesByPeriodId(Long periodId) {
		return programBatchPeriodConfigurationDAO.findDatesByPeriodId(periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, String> getOfferedSemestersByBatchId(Long batchId) {
		Map<Long, String> offeredSemesters = new LinkedHashMap<>();
		for (NameValueModel period : programBatchPeriodConfigurationDAO.findAllPeriodByBatchId(batchId)) {
			offeredSemesters.put(period.getId(), period.getValue());
		}
		return offeredSemesters;
	}
}
