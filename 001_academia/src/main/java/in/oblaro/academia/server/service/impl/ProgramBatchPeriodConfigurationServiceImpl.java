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
}
