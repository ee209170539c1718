/*
 * Spring service for program intakes (batches). Most methods open a transaction and pass straight
 * through to BatchDAO, and a few add logic of their own. The two copy methods, batchCopy and
 * cutomizedBatchCopy, insert a new batch first. They then re-point caller-supplied seat types,
 * periods, sections, breaks, course groups, courses, specializations, related courses, exam
 * centres and course parameters to it in a fixed order, because later steps look up rows created
 * by earlier ones by new batch id and period sequence. updateEntity and
 * updateEntityOnProgramUpdate check period, section and seat totals against the batch limits and
 * return an error code string instead of saving when a limit is broken. Other methods reshape DAO
 * rows into labels or maps, filter by the logged-in academy location, or derive values such as
 * remaining credit limits, the next batch sequence and the next succeeding batch.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.security.model.ProgramModel;
import in.oblaro.academia.common.wsentity.WSBatch;
import in.oblaro.academia.common.wsentity.WSBatchModel;
import in.oblaro.academia.common.wsentity.WSBatches;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchCampusDetails;
import in.oblaro.academia.common.wsentity.WSProgramBatchDataModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchPeriodStatusDetails;
import in.oblaro.academia.common.wsentity.WSProgramCoursePeriod;
import in.oblaro.academia.common.wsentity.WSSubjects;
import in.oblaro.academia.server.dao.AcademyLocationCampusDAO;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.BatchCourseDAO;
import in.oblaro.academia.server.dao.BatchCourseRequisiteDAO;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseGroupsCourseDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.EvaluationGroupProgramBatchesDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.ProgramBatchAssignExamCetersDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseSpecialDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgramCourseDAO;
import in.oblaro.academia.server.dao.ProgramCourseGroupDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.ProgramPeriodBreakConfigDAO;
import in.oblaro.academia.server.dao.ProgramRelatedCourseDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationCampus;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.BatchCourseRequisites;
import in.oblaro.academia.server.entity.BatchResultStatus;
import in.oblaro.academia.server.entity.BatchSubHoldCategory;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ManageProgramOutComes;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCampusDetails;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchCourseSpecial;
import in.oblaro.academia.server.entity.ProgramBatchExamCenter;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchPeriodStatusDetails;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCourseGroup;
import in.oblaro.academia.server.entity.ProgramOutComesType;
import in.oblaro.academia.server.entity.ProgramPeriodBreakConfig;
import in.oblaro.academia.server.entity.ProgramRelatedCourse;
import in.oblaro.academia.server.entity.PromotionCriteriaRulesCourses;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.PermissionHelper;
import in.oblaro.academia.server.model.AdmissionCriteriaModel;
import in.oblaro.academia.server.model.BatchIntegrationModel;
import in.oblaro.academia.server.model.BatchLoaderModel;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.GetBatchModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.model.SUProgramBatchEventModel;
import in.oblaro.academia.server.model.TermBlackboardModel;
import in.oblaro.academia.server.model.WSManageProgramOutcomeModel;
import in.oblaro.academia.server.model.WSProgramBatchCourseModel;
import in.oblaro.academia.server.security.CustomUserPasswordAuthenticationToken;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SUCurriculumIntegrationEventsService;
import in.oblaro.academia.server.service.SubjectService;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.parser.JSONParser;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Registered under the bean name batchService. Generic ID-generating persistence comes from
 * GenericIDGenServiceImpl, including the update method that the validation and retain-batch paths
 * call, because this class does not define update itself.
 */
@Service("batchService")
public class BatchServiceImpl extends GenericIDGenServiceImpl<Batch> implements BatchService {
    BatchServiceImpl() {
    }

    private static final Logger logger = LogManager.getLogger();
    @Autowired
    private AcademiaHelper academiaHelper;
    /**
     * Injected by bean name, so the batchDAO bean is used even if several BatchDAO implementations
     * are registered.
     */
    @Autowired
    @Qualifier("batchDAO")
    private BatchDAO batchDAO;
    @Autowired
    private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;
    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
    @Autowired
    private ProgramPeriodBreakConfigDAO programPeriodBreakConfigDAO;
    @Autowired
    private ProgramCourseGroupDAO programCourseGroupDAO;
    @Autowired
    private ProgramCourseDAO programCourseDAO;
    @Autowired
    private ProgramBatchCourseSpecialDAO programBatchCourseSpecialDAO;
    @Autowired
    private ProgramRelatedCourseDAO programRelatedCourseDAO;
    @Autowired
    private ProgramBatchAssignExamCetersDAO programBatchAssignExamCetersDAO;
    @Autowired
    private SectionDAO sectionDAO;
    @Autowired
    private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;
    @Autowired
    private CourseVariantDAO courseVariantDAO;
    @Autowired
    private ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;
    @Autowired
    private BatchCourseDAO batchCourseDAO;
    @Autowired
    private CourseGroupsCourseDAO courseGroupsCourseDAO;
    @Autowired
    private ProgramDAO programDAO;
    /**
     * The concrete implementation is injected rather than an interface. create uses it to add the
     * program course of a single-course program.
     */
    @Autowired
    private ProgramBatchCourseServiceImpl programBatchCourseServiceImpl;
    @Autowired
    private AcademyLocationDAO academyLocationDAO;
    @Autowired
    private ProgramBatchCourseDAO programBatchCourseDAO;
    @Autowired
    private PermissionHelper permissionHelper;
    @Autowired
    private ProgramCoursePeriodService programCoursePeriodService;
    @Autowired
    private BatchCourseRequisiteDAO batchCourseRequisiteDAO;
    @Autowired
    private SubjectService subjectService;
    @Autowired
    private SUCurriculumIntegrationEventsService suCurriculumIntegrationEventsService;
    @Autowired
    ProgramService programService;
    @Autowired
    private AcademyLocationCampusDAO academyLocationCampusDAO;
    @Autowired
    private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
    @Autowired
    private EvaluationGroupProgramBatchesDAO evaluationGroupProgramBatchesDAO;
    @Autowired
    private CourseDAO courseDAO;
    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;
    /**
     * Named error-detail logger. findCurrentperiodBatches and showAdmissionByCriteria catch their
     * exceptions and log them here instead of rethrowing.
     */
    private static final Logger ERRORDETAILSERVICELOGS = LogManager
            .getLogger("ServiceErrorDetailLogger");

    /**
     * Supplies the DAO that the generic base class works on for its inherited persistence
     * operations.
     */
    @Override
    public GenericIDGenDAO<Batch, Long> getBaseDAO() {
        return batchDAO;
    }

    /**
     * Used for the AGG value in showAdmissionByCriteria. Double.valueOf throws
     * NumberFormatException for non-numeric text and NullPointerException for null; that caller
     * catches both and logs them.
     */
    private double convertToDouble(String d) {
        return Double.valueOf(d);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Batch> findByCriteria(Long programId, DataListCriteria dataListCriteria) {
        return batchDAO.findByCriteria(programId, dataListCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSBatches> findByCriterias(Long programId, DataListCriteria dataListCriteria) {
        return batchDAO.findByCriterias(programId, dataListCriteria);

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findAllCount(String searchText) {
        return batchDAO.findAllCount(searchText);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Batch findById(Long id) {
        return batchDAO.findById(id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Integer findCourseGroupsProgramCourseCount(Long id) {
        return batchDAO.findCourseGroupsProgramCourseCount(id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Batch> findAllBatchByProgramId(Long programId, String programIds, Boolean isActive, Boolean enquiryEnable) {
        // Convenience overload. It forwards only the program id, the program-id string, the active
        // flag and the enquiry flag, and passes null for every other filter that the long overload
        // below exposes.
        return batchDAO.findAllBatchByProgramId(programId, programIds, isActive, null, null, null, enquiryEnable, null, null, null, null, null, null, null, null, null, null);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Batch> findAllBatchByProgramId(Long programId, String programIds, Boolean isActive, Long intakeYearId,
                                               List<Long> academyLocationIds, Long academicTermId, Boolean enquiryEnable, Long batchId, Long courseId,
                                               Long courseVariantId, Boolean hasComponent, Long facultyId, Boolean whetherSchool,Boolean pastBatch, Boolean batchPartTime, Long modeOfDeliveryId, Long paymentPlanId) {
        return batchDAO.findAllBatchByProgramId(programId, programIds, isActive, intakeYearId, academyLocationIds, academicTermId, enquiryEnable, batchId, courseId, courseVariantId, hasComponent, facultyId, whetherSchool, pastBatch, batchPartTime, modeOfDeliveryId, paymentPlanId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findAllBatchByProgramIdNew(Long programId, String qry) {
        return batchDAO.findAllBatchByProgramIdNew(programId, qry);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Batch> findBatchesForRegistration(Long programId, Boolean isActive, List<Long> academyLocationIds, Long academicTermId) {
        return batchDAO.findBatchesForRegistration(programId, isActive, academyLocationIds, academicTermId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> findAllBatchIdsByProgramId(Long programId, String currentOrSucceeding) {
        return batchDAO.findAllBatchIdsByProgramId(programId, currentOrSucceeding);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> findAllPrecedingCurrentBatchIdsByProgramIdAndBatchId(Long programId, String currentOrSucceeding, Long batchId) {
        return batchDAO.findAllPrecedingCurrentBatchIdsByProgramIdAndBatchId(programId, currentOrSucceeding, batchId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean checkUniqueness(Long batchId, Long programId, String fieldToBeChecked, String value) {
        // A null value skips every check and returns true. Otherwise each batch of the program is
        // compared, except the one whose id equals batchId; a null batchId compares against all of
        // them. Only a fieldToBeChecked of batchName (any case) is tested. A case-insensitive name
        // match throws batch_name_notunique; for example, a new name "sem a" clashes with an
        // existing "Sem A" in the same program.
        if (value != null) {
            List<NameValueModel> list = batchDAO.findBatchesByProgramId(programId);
            for (NameValueModel batch : list) {
                if (batchId == null || !batch.getId().equals(batchId)) {
                    if (fieldToBeChecked.equalsIgnoreCase("batchName")) {
                        if (batch.getValue().equalsIgnoreCase(value))
                            throw new AcademiaApplicationException("batch_name_notunique", ErrorCodeEnum.GENERIC_ERROR);
                    }
                }
            }
        }
        // Reached only when no clash was found. A clash leaves by exception, so the method never
        // returns false.
        return true;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findCourseByProgramBatch(Long programId, Long batchId) {
        return batchDAO.findCourseByProgramBatch(programId, batchId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findCourseGroupPrograms(Long id) {
        return batchDAO.findCourseGroupPrograms(id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findFaqByBatchIds(List<Long> batchIds) {
        return batchDAO.findFaqByBatchIds(batchIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public String batchCopy(Program program, Batch batch, List<ProgramBatchSeatConfiguration> seatTypeList,
                            List<ProgramBatchPeriodConfiguration> periodList, List<ProgramPeriodBreakConfig> periodBreakList,
                            List<ProgramCourseGroup> courseGroupList, List<ProgramCourse> courseList,
                            List<ProgramBatchCourseSpecial> courseSpecializationList, List<ProgramRelatedCourse> programRelatedCourseList,
                            List<ProgramBatchExamCenter> programBatchExamCenters, List<Long> oldPeriodIdList, Map<Long, List<Section>> sectionMap,
                            List<ProgramBatchCourseParam> progBatchCouseParamList, Map<Long, List<ProgramBatchCourseFaculty>> facultyMap, String firstPeriodName,
                            Date periodStartDate, Date periodTillDate, Date enrollmentLastDate, List<WSManageProgramOutcomeModel> mapProgramOutcomes) {
        // batchId and programId stay null unless an insert below sets them. The integration events
        // at the end are raised only for ids that were actually assigned.
        Long batchId = null;
        Long programId = null;
        if (program != null) {
            // When a program is supplied, the copy goes into a new program. The try block creates
            // that program, grants its user coordinator access and adds the new program id to the
            // logged-in user's cached programs. A failure in any of these steps is reported as
            // DUPLICATE_PROGRAM, not as its own exception.
            try {
                programId = programService.createProgram(program);
                permissionHelper.grantProgramCordinatorAccess(program.getUser(), program);
                // The casts expect an OAuth2 authentication whose user authentication is a
                // CustomUserPasswordAuthenticationToken. Any other type throws ClassCastException,
                // which the catch below also turns into DUPLICATE_PROGRAM.
                Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
                OAuth2Authentication au1 = (OAuth2Authentication) authentication;
                CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) au1.getUserAuthentication();
                // Uses the token's cached map of programs per academy location when the token has
                // one; otherwise academiaHelper supplies the map.
                Map<Long, Set<ProgramModel>> pms = customUserPasswordAuthenticationToken.getAcademyLocationProgramCourses() != null ?
                        customUserPasswordAuthenticationToken.getAcademyLocationProgramCourses() : academiaHelper.getAccessibleProgramsAndCourses();
                ProgramModel pm = new ProgramModel();
                pm.setId(programId);
                // Only an existing entry for the logged-in academy location is extended with the
                // new program. If that location has no entry yet, the map is left unchanged.
                Set<ProgramModel> pmodss = pms.get(academiaHelper.getLoggedInAcademyLocationId());
                if (pmodss != null) {
                    pmodss.add(pm);
                    pms.put(academiaHelper.getLoggedInAcademyLocationId(), pmodss);
                }
            } catch (Exception e) {
                throw new AcademiaApplicationException("DUPLICATE_PROGRAM", ErrorCodeEnum.GENERIC_ERROR);
            }
            // A batch copied into a new program loses its sub-hold category and its
            // specialization, student-classification and award-type collections before the insert.
            // These links are therefore not carried into the new program.
            batch.setBatchSubHoldCategory(null);
            batch.getBatchSpecializations().clear();
            batch.setBatchSpecializations(null);
            batch.getBatchStudentClassifications().clear();
            batch.setBatchStudentClassifications(null);
            batch.getBatchAwardTypes().clear();
            batch.setBatchAwardTypes(null);
            batchId = batchDAO.create(batch);
        } else {
            // An empty batch name becomes null. For an unnamed batch, an insert failure returns
            // the BatchNameError result; for a named batch, the same failure propagates as an
            // exception and rolls back the copy.
            if (batch.getBatchName() != null && batch.getBatchName().equals("")) {
                batch.setBatchName(null);
            }
            if (batch.getBatchName() == null) {
                try {
                    batchId = batchDAO.create(batch);
                } catch (Exception e) {
                    return "BatchNameError";
                }
            } else {
                batchId = batchDAO.create(batch);
            }
        }
        // The logged-in academy location decides which campuses are kept on copied periods. It
        // also becomes offeredAtAL on every new period and the academy location of every new
        // course variant.
        long loggedInAcademyLocation = academiaHelper.getLoggedInAcademyLocationId();
        AcademyLocation loggedInAL = academyLocationDAO.get(loggedInAcademyLocation);

        // create Set of old period ids of selected batch copy
        Set<Long> oldPeriodIdSet = new TreeSet<>();
        // Collects the distinct period ids referenced by the source course parameters, in
        // ascending order, because the set is a TreeSet. A null or empty parameter list leaves the
        // set empty, so no old-to-new period or section mapping is built later.
        if (progBatchCouseParamList != null && progBatchCouseParamList.size() > 0) {
            for (ProgramBatchCourseParam batchCourseParamTmp : progBatchCouseParamList) {
                Long oldPeriodId = batchCourseParamTmp.getProgramBatchPeriodConfiguration().getId();
                oldPeriodIdSet.add(oldPeriodId);
            }
        } // finish loop to create Set of old period ids of selected batch copy

        // Each seat configuration is re-pointed to the new batch, with version 0, a fresh
        // lastUpdate and no custom data, and then inserted. seatTypeList must not be null.
        for (ProgramBatchSeatConfiguration obj : seatTypeList) {
            obj.setBatch(batch);
            obj.setVersion(0l);
            obj.setLastUpdate(new Date());
            obj.setProgramBatchSeatTypeCustomDatas(null);
            programBatchSeatConfigurationDAO.create(obj);
        }

        // newPeriodList keeps the inserted periods in creation order. The section step below pairs
        // them, by position, with the distinct old period ids.
        List<Long> newPeriodIdList = new ArrayList<>();
        List<ProgramBatchPeriodConfiguration> newPeriodList = new ArrayList<>();
        // create new period List from selected batch copy
        Set<Long> tempPeriodId = new HashSet<>();
        List<ProgramBatchPeriodConfiguration> tempPeriodIdList = new ArrayList<>();
        // Drops repeated periods with the same id, keeping the first occurrence and the original
        // order. For example, ids [7, 8, 7] become [7, 8].
        periodList.forEach(period -> {
            if (!tempPeriodId.contains(period.getId())) {
                tempPeriodId.add(period.getId());
                tempPeriodIdList.add(period);
            }
        });
        // The campuses of the logged-in academy location are read once. A copied period keeps a
        // campus detail only if it refers to one of these campuses.
        List<AcademyLocationCampus> academyLocationCampusList = academyLocationCampusDAO.findCampusByAcademyLocation(loggedInAL.getId());
        for (ProgramBatchPeriodConfiguration obj : tempPeriodIdList) {
            if (tempPeriodId.contains(obj.getId())) {
                // The period keeps its other settings. Its start, end and enrollment dates are set
                // to their own values and are then overridden only for the first period in
                // sequence.
                obj.setBatch(batch);
                obj.setProgramPeriodStart(obj.getProgramPeriodStart());
                obj.setProgramPeriodEnd(obj.getProgramPeriodEnd());
                obj.setEnrollmentLastDate(obj.getEnrollmentLastDate());
                // Only the period with sequence 1 takes the caller's first-period name (used as
                // both name and print name) and the caller's start, till and enrollment dates.
                // Each override applies only when its argument is non-blank or non-null; later
                // periods keep the source dates.
                if (obj.getProgramPeriodSeq().equals(1)) {
                    if (!StringUtils.isBlank(firstPeriodName)) {
                        obj.setProgramPeriodName(firstPeriodName);
                        obj.setPrintName(firstPeriodName);
                    }
                    if (periodStartDate != null)
                        obj.setProgramPeriodStart(periodStartDate);
                    if (periodTillDate != null)
                        obj.setProgramPeriodEnd(periodTillDate);
                    if (enrollmentLastDate != null)
                        obj.setEnrollmentLastDate(enrollmentLastDate);
                }
                // The student course-selection window, the KYS window, custom data, the
                // succeeding-period link and the activity-date, service-request and
                // promotion-criteria detail collections are not carried into the copy.
                obj.setStudentCourseSelectionStartDate(null);
                obj.setStudentCourseSelectionEndDate(null);
                obj.setKysStartDate(null);
                obj.setKysEndDate(null);
                obj.setLastUpdate(new Date());
                obj.setProgramBatchPeriodCustomDatas(null);
                obj.setSucceedingPeriod(null);
                obj.setProgramBatchPeriodActivityDateDetails(null); // set null non mandatory collection during copy
                obj.setServiceRequestSetupDates(null);
                obj.setProgBatchPeriodPromotionCriteriaDetails(null);
                // A null minimum SGPA for promotion becomes 0 on the copy; a value that is set is
                // kept.
                if (obj.getMinimumSGPAForPromotion() != null) {
                    obj.setMinimumSGPAForPromotion(obj.getMinimumSGPAForPromotion());
                } else {
                    obj.setMinimumSGPAForPromotion(0f);
                }

                if (obj.getIsPromotionParamCourseType() != null) {
                    obj.setIsPromotionParamCourseType(obj.getIsPromotionParamCourseType());

                }
                // Status details are read using the period's id before the period is inserted, so
                // they come from the source period. They are then rebuilt as new entities that
                // carry only the status value and point to this period, so no source row id is
                // reused.
                List<ProgramBatchPeriodStatusDetails> programBatchPeriodConfigPeriodStatus = programBatchPeriodConfigurationDAO.getProgramBatchPeriodConfigPeriodStatus(obj.getId());
                Set<WSProgramBatchPeriodStatusDetails> wsProgramBatchPeriodStatusDetails = new HashSet<>(programBatchPeriodConfigPeriodStatus.size());
                for (ProgramBatchPeriodStatusDetails programPeriodStatusListModel : programBatchPeriodConfigPeriodStatus) {
                    WSProgramBatchPeriodStatusDetails wsProgramPeriodStatusNew = new WSProgramBatchPeriodStatusDetails();
                    wsProgramPeriodStatusNew.setId(programPeriodStatusListModel.getId());
                    WSNameValue periodStatusNamevalue = new WSNameValue();
                    periodStatusNamevalue.setId(programPeriodStatusListModel.getPeriodStatus().getId());
                    periodStatusNamevalue.setValue(programPeriodStatusListModel.getPeriodStatus().getValue());
                    wsProgramPeriodStatusNew.setPeriodStatus(periodStatusNamevalue);
                    ProgramBatchPeriodConfiguration programbatcPeriodConfig = programPeriodStatusListModel.getProgramPeriodConfig();
                    WSNameValue programbatcPeriodConfigNamevalue = new WSNameValue();
                    programbatcPeriodConfigNamevalue.setId(programbatcPeriodConfig.getId());
                    wsProgramPeriodStatusNew.setProgramPeriodConfig(programbatcPeriodConfigNamevalue);
                    wsProgramBatchPeriodStatusDetails.add(wsProgramPeriodStatusNew);
                }
                // The second pass turns the transfer objects into fresh
                // ProgramBatchPeriodStatusDetails that have no id. Each one holds the status id
                // and value and is linked to the copied period.
                Set<ProgramBatchPeriodStatusDetails> programBatchPeriodStatusDetailsSet = new HashSet<>();
                for (WSProgramBatchPeriodStatusDetails ws : wsProgramBatchPeriodStatusDetails) {
                    ProgramBatchPeriodStatusDetails programBatchPeriodStatusDetails = new ProgramBatchPeriodStatusDetails();
                    WSNameValue wsprogPeriodStatus = ws.getPeriodStatus();
                    DropDown progPeriodStatus = new DropDown();
                    progPeriodStatus.setId(wsprogPeriodStatus.getId());
                    progPeriodStatus.setValue(wsprogPeriodStatus.getValue());
                    programBatchPeriodStatusDetails.setPeriodStatus(progPeriodStatus);
                    programBatchPeriodStatusDetails.setProgramPeriodConfig(obj);
                    programBatchPeriodStatusDetailsSet.add(programBatchPeriodStatusDetails);
                }
                obj.setProgramBatchPeriodStatusDetails(programBatchPeriodStatusDetailsSet);

                // Campus details take the same route as status details: they are read from the
                // source period id, converted to transfer objects, then rebuilt without ids.
                List<ProgramBatchCampusDetails> programBatchPeriodConfigAcademyCampus = programBatchPeriodConfigurationDAO.getProgramBatchPeriodConfigAcademyCampus(obj.getId());
                Set<WSProgramBatchCampusDetails> wsProgramBatchCampusDetails = new HashSet<>(programBatchPeriodConfigAcademyCampus.size());
                for (ProgramBatchCampusDetails programCampusListModel : programBatchPeriodConfigAcademyCampus) {
                    WSProgramBatchCampusDetails wsProgramCampusNew = new WSProgramBatchCampusDetails();
                    wsProgramCampusNew.setId(programCampusListModel.getId());
                    WSNameValue campusNamevalue = new WSNameValue();
                    campusNamevalue.setId(programCampusListModel.getAcademyLocationCampus().getId());
                    campusNamevalue.setValue(programCampusListModel.getAcademyLocationCampus().getCampus().getValue());
                    wsProgramCampusNew.setAcademyLocationCampus(campusNamevalue);
                    ProgramBatchPeriodConfiguration programbatcPeriodConfig = programCampusListModel.getProgramPeriodConfig();
                    WSNameValue programbatcPeriodConfigNamevalue = new WSNameValue();
                    programbatcPeriodConfigNamevalue.setId(programbatcPeriodConfig.getId());
                    wsProgramCampusNew.setProgramPeriodConfig(programbatcPeriodConfigNamevalue);
                    wsProgramBatchCampusDetails.add(wsProgramCampusNew);
                }
                Set<ProgramBatchCampusDetails> programBatchCampusDetailsSet = new HashSet<>();
                for (WSProgramBatchCampusDetails ws : wsProgramBatchCampusDetails) {
                    ProgramBatchCampusDetails programBatchCampusDetails = new ProgramBatchCampusDetails();
                    WSNameValue wsAcademyCampus = ws.getAcademyLocationCampus();
                    // Each campus is reloaded by id and kept only when its campus id matches a
                    // campus of the logged-in academy location. For example, a source period
                    // offered at campuses X and Y, copied at a location that has only Y, keeps
                    // just Y.
                    AcademyLocationCampus academyLocationCampus = academyLocationCampusDAO.findById(wsAcademyCampus.getId());
                    boolean flag = false;
                    for (AcademyLocationCampus campus : academyLocationCampusList) {
                        if (campus.getCampus().getId().equals(academyLocationCampus.getCampus().getId())) {
                            flag = true;
                        }
                    }

                    if (flag) {
                        programBatchCampusDetails.setAcademyLocationCampus(academyLocationCampus);
                        programBatchCampusDetails.setProgramPeriodConfig(obj);
                        programBatchCampusDetailsSet.add(programBatchCampusDetails);
                    }
                }
                obj.setProgramBatchCampusDetails(programBatchCampusDetailsSet);
                // Every copied period is marked as offered at the logged-in academy location,
                // whichever location offered the source period.
                obj.setOfferedAtAL(loggedInAL);

                Set<PromotionCriteriaRulesCourses> promotionCoursesRules = new HashSet<>(obj.getPromotionCriteriaRulesCourses());
                obj.getPromotionCriteriaRulesCourses().clear();
                obj.getPromotionCriteriaRulesCourses().addAll(promotionCoursesRules);
                // The period is inserted after its status and campus collections have been
                // rebuilt. The id it then reports is recorded together with the period object.
                programBatchPeriodConfigurationDAO.create(obj);
                newPeriodIdList.add(obj.getId());
                newPeriodList.add(obj);
            }
        }// finish create new period List from selected batch copy

        // create section for all period fo batch
        Set<Long> tempOldPeriodId = new LinkedHashSet<>();
        // Distinct old period ids in first-seen order. For example, [10, 10, 11] gives {10, 11}.
        oldPeriodIdList.forEach(period -> {
            if (!tempOldPeriodId.contains(period))
                tempOldPeriodId.add(period);
        });
        // Pairs the n-th distinct old period id with the n-th new period by position.
        // oldPeriodIdList must therefore list periods in the same order as periodList and must not
        // hold more distinct ids than new periods, or get throws IndexOutOfBoundsException. In the
        // example, sections of old period 10 go to newPeriodList[0] and those of 11 go to
        // newPeriodList[1]. A period with no sectionMap entry gets no sections.
        int periodCount = 0;
        for (Long id : tempOldPeriodId) {
            List<Section> sectionList = sectionMap.get(id);
            ProgramBatchPeriodConfiguration newPeriod = newPeriodList.get(periodCount++);
            if (sectionList != null) {
                // Each supplied section object is re-pointed to its new period and inserted. The
                // course-parameter step below depends on these sections existing.
                for (Section section : sectionList) {
                    section.setPeriod(newPeriod);
                    sectionDAO.create(section);
                }
            }
        }// finish loop for creating section for all period of selected batch copy

        // Period breaks are copied without their start and end dates, so the new batch's break
        // dates must be set afresh.
        for (ProgramPeriodBreakConfig obj : periodBreakList) {
            obj.setBatch(batch);
            obj.setBreakStart(null);
            obj.setBreakEnd(null);
            obj.setLastUpdate(new Date());
            programPeriodBreakConfigDAO.create(obj);
        }
        // create list to avoid duplicates course and courseGroup
        List<Long> coursesAlreadyCreated = new ArrayList<>();
        // courseGroupAlreadyCreated stops a group that is listed twice from being copied twice.
        // coursesAlreadyCreated is shared with the course loop below, so a course reached through
        // a group is not created again from courseList.
        List<Long> courseGroupAlreadyCreated = new ArrayList<>();
        for (ProgramCourseGroup obj : courseGroupList) {
            if (courseGroupAlreadyCreated.contains(obj.getCourseGroup().getId())) {
                continue;
            }
            courseGroupAlreadyCreated.add(obj.getCourseGroup().getId());
            // A group's courses come from the group's own course mapping, not from the source
            // batch. Each course not yet created gets both a BatchCourse and a ProgramCourse.
            // whetherOptional is the inverse of the mapping's mandatory flag, so mandatory true
            // gives optional false; the ProgramCourse also takes the mapping's enrollment
            // criteria.
            List<CourseGroupsCourse> mappings = courseGroupsCourseDAO.findCourseOfCourseGroup(obj.getCourseGroup().getId());
            for (CourseGroupsCourse courseGroupsCourse : mappings) {
                if (coursesAlreadyCreated.contains(courseGroupsCourse.getCourse().getId())) {
                    continue;
                }
                coursesAlreadyCreated.add(courseGroupsCourse.getCourse().getId());
                BatchCourse batchCourse = new BatchCourse();
                batchCourse.setBatch(batch);
                batchCourse.setCourse(courseGroupsCourse.getCourse());
                batchCourse.setCourseGroup(courseGroupsCourse.getCourseGroup());
                batchCourse.setWhetherOptional(!courseGroupsCourse.getWhetherMandatory());
                batchCourse.setIsOfferedYearly(false);
                batchCourseDAO.create(batchCourse);

                ProgramCourse programCourse = new ProgramCourse();
                programCourse.setBatch(batch);
                programCourse.setCourse(courseGroupsCourse.getCourse());
                programCourse.setCourseGroup(courseGroupsCourse.getCourseGroup());
                programCourse.setWhetherOptional(!courseGroupsCourse.getWhetherMandatory());
                programCourse.setEnrollmentCriteria(courseGroupsCourse.getEnrollmentCriteria());
                programCourse.setIsOfferedYearly(false);
                programCourseDAO.create(programCourse);
            }

            // The group row itself is inserted after its courses, re-pointed to the new batch.
            obj.setBatch(batch);
            obj.setLastUpdate(new Date());
            programCourseGroupDAO.create(obj);
        }

        // save course and map of period and course
        for (ProgramCourse obj : courseList) {
            if (coursesAlreadyCreated.contains(obj.getCourse().getId())) {
                continue;
            }
            // The period links are read with the source program course id before the entity is
            // re-pointed and inserted, because after the insert the object stands for the new row.
            List<Long> periodIds = programCoursePeriodService.findPeriodIdByProgCourseId(obj.getId());
            obj.setBatch(batch);
            obj.setLastUpdate(new Date());
            Long prgCrsId = programCourseDAO.create(obj);
            BatchCourse batchCourse = new BatchCourse();
            batchCourse.setBatch(batch);
            batchCourse.setCourse(obj.getCourse());
            batchCourse.setWhetherOptional(obj.getWhetherOptional());
            batchCourse.setIsOfferedYearly(false);
            batchCourseDAO.create(batchCourse);

            // Each old period is matched to the new batch's period with the same sequence number.
            // For example, a course taught in the source's period with sequence 2 is linked to the
            // new period with sequence 2. This depends on the periods having been inserted above,
            // in the same transaction.
            for (Long periodId : periodIds) {
                ProgramBatchPeriodConfiguration oldPeriod = programBatchPeriodConfigurationDAO.findById(periodId);
                Long newPeriodId = programBatchPeriodConfigurationDAO.getPeriodIdByBatchAndPeriodSeq(oldPeriod.getProgramPeriodSeq(), batch.getId());
                WSProgramCoursePeriod wsProgramCoursePeriod = new WSProgramCoursePeriod();
                wsProgramCoursePeriod.setPeriodId(newPeriodId);
                wsProgramCoursePeriod.setProgramCourseIds((prgCrsId).toString());
                programCoursePeriodService.createProgramCoursePeriod(wsProgramCoursePeriod);

            }
            // Recorded so that a later duplicate of the same course in courseList is skipped.
            coursesAlreadyCreated.add(obj.getCourse().getId());
        }

        // Specializations, related courses and exam centres are only re-pointed to the new batch,
        // given a fresh lastUpdate and inserted.
        for (ProgramBatchCourseSpecial obj : courseSpecializationList) {
            obj.setBatch(batch);
            obj.setLastUpdate(new Date());
            programBatchCourseSpecialDAO.create(obj);
        }
        for (ProgramRelatedCourse obj : programRelatedCourseList) {
            obj.setBatch(batch);
            obj.setLastUpdate(new Date());
            programRelatedCourseDAO.create(obj);
        }
        for (ProgramBatchExamCenter obj : programBatchExamCenters) {
            obj.setBatch(batch);
            obj.setLastUpdate(new Date());
            programBatchAssignExamCetersDAO.create(obj);
        }
        // set Manage Program Outcome for batch
        Set<ManageProgramOutComes> manageProgramOutComes = new HashSet<>();
        // Outcome entities are built fresh from the models. Each is linked to the batch, keeps the
        // code and description, and refers to a type identified only by the model's code used as
        // id. A null list gives an empty set.
        if (mapProgramOutcomes != null) {
            for (WSManageProgramOutcomeModel manageProgramOutcomeModel : mapProgramOutcomes) {
                ManageProgramOutComes outComes = new ManageProgramOutComes();
                outComes.setBatch(batch);
                outComes.setProgramOutComeCode(manageProgramOutcomeModel.getProgramOutComeCode());
                outComes.setDescription(manageProgramOutcomeModel.getDescription());
                ProgramOutComesType comesType = new ProgramOutComesType();
                comesType.setId(manageProgramOutcomeModel.getCode());
                outComes.setOutcomesType(comesType);
                manageProgramOutComes.add(outComes);
            }
        }
        // The outcome set replaces the batch's outcome collection after the batch row was already
        // inserted.
        batch.setManageProgramOutComes(manageProgramOutComes);

        // newSectionMap maps an old section id to its new Section; programBatchPeriodConfigMap
        // maps an old period id to its new period. Both are filled only for periods that course
        // parameters use.
        Map<Long, Section> newSectionMap = new HashMap<>();
        Map<Long, ProgramBatchPeriodConfiguration> programBatchPeriodConfigMap = new HashMap<>();
        // loop to create Mapping of section old and new Batch both
        for (Long oldPeriodId : oldPeriodIdSet) {
            // Looks up the new batch's period that corresponds to each old period used by a course
            // parameter. The loop expects a match, because it reads the result's id straight away.
            ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchPeriodConfigurationDAO.findPeriodBatchAndSequence(oldPeriodId, batch.getId());
            programBatchPeriodConfigMap.put(oldPeriodId, programBatchPeriodConfiguration);
            Long newPeriodId = programBatchPeriodConfiguration.getId();
            // get all section for Old and New period
            List<Section> sectionListOld = sectionDAO.findAllSectionsByPeriodId(oldPeriodId, "asc");
            // Both section lists are loaded in ascending order and paired by index. For example,
            // old sections [5, 6] and new sections [20, 21] map 5 to section 20 and 6 to section
            // 21. The pairing relies on the new sections having been created in the same order as
            // the old ones.
            List<Section> sectionListNew = sectionDAO.findAllSectionsByPeriodId(newPeriodId, "asc");
            // perform Mapping if size of Both Section are Same
            if (sectionListOld.size() == sectionListNew.size()) {
                for (int i = 0; i < sectionListNew.size(); i++) {
                    Section newSection = sectionListNew.get(i);
                    Section oldSection = sectionListOld.get(i);
                    newSectionMap.put(oldSection.getId(), newSection); // MetaData to Map the newSection corresponding to Old Section
                }
            } else {
                // Differing counts only log a message. Course parameters of that period then find
                // no new section and are not saved by the loop below.
                logger.info("==========ERROR both section size are not same===============");
            }
        } //finish loop to create Mapping of section old and new Batch both

        // finally iterate courseParam and update corresponding section and period and save in new batch
        for (ProgramBatchCourseParam programBatchCourseParam : progBatchCouseParamList) {
            // create Copy of Course Param with New Batch Data
            Long programBatchCourseParamId = programBatchCourseParam.getId();
            // The original parameter id was captured just before this line, ahead of any change,
            // because facultyMap is keyed by source parameter ids. The copy drops its ceasing last
            // date and takes the new batch and the mapped new period.
            programBatchCourseParam.setCeasingLastDate(null);
            programBatchCourseParam.setBatch(batch);
            ProgramBatchPeriodConfiguration programBatchPeriodConfigurationObj = programBatchPeriodConfigMap.get(programBatchCourseParam.getProgramBatchPeriodConfiguration().getId());
            programBatchCourseParam.setProgramBatchPeriodConfiguration(programBatchPeriodConfigurationObj);
            // get Section of old course param and replace the corresponding new section
            if (programBatchCourseParam.getCourse().getAssignSectionType().equalsIgnoreCase("ProgramBatchSection")) {
                Section tempSection = newSectionMap.get(programBatchCourseParam.getSection().getId());
                if (tempSection != null) {
                    programBatchCourseParam.setSection(tempSection); // replace section with new Section

                    // find section by new sectionID to create course variant Code
                    Section sectionForVariant = sectionDAO.findSectionDetailBySectionId(tempSection.getId());
                    // A new course variant is created for each copied parameter. Its code is
                    // course code/program code/batch id/period name/section code, for example
                    // CS101/BSC/42/Term 1/A. The same text is used as description and short
                    // description, together with the batch calendar, status Not Started and
                    // version 0.
                    if (sectionForVariant != null && sectionForVariant.getPeriod() != null && sectionForVariant.getPeriod().getBatch() != null) {
                        StringBuffer courseVariantCode = new StringBuffer();
                        Batch tmpBatch = sectionForVariant.getPeriod().getBatch();
                        Program tmpProgram = tmpBatch.getProgram();
                        courseVariantCode.append(programBatchCourseParam.getCourse().getCourseCode());
                        courseVariantCode.append("/");
                        courseVariantCode.append(tmpProgram.getProgramCode());
                        courseVariantCode.append("/");
                        courseVariantCode.append(tmpBatch.getId());
                        courseVariantCode.append("/");
                        courseVariantCode.append(sectionForVariant.getPeriod().getProgramPeriodName());
                        courseVariantCode.append("/");
                        courseVariantCode.append(sectionForVariant.getSectionCode());

                        CourseVariant courseVariant = new CourseVariant();
                        courseVariant.setCourse(programBatchCourseParam.getCourse());
                        courseVariant.setCourseVariantCode(courseVariantCode.toString());
                        courseVariant.setCourseVariantDescription(courseVariantCode.toString());
                        courseVariant.setCourseVariantShortDescription(courseVariantCode.toString());
                        courseVariant.setCalendar(tmpBatch.getCalendar());
                        courseVariant.setCourseStatus(true);
                        courseVariant.setCourseVariantStatus("Not Started");
                        courseVariant.setVersion(0L);
                        courseVariant.setAcademyLocation(loggedInAL);
                        courseVariantDAO.create(courseVariant);
                        programBatchCourseParam.setCourseVariant(courseVariant);
                        // The parameter is inserted only after its variant exists, so it refers to
                        // the new variant.
                        programBatchCourseParamameterDAO.create(programBatchCourseParam);

                        // Faculty assignments listed under the source parameter's id are copied
                        // onto the saved copy.
                        if (facultyMap.get(programBatchCourseParamId) != null) {
                            saveProgramBatchCourseFacultyBatchCopy(facultyMap.get(programBatchCourseParamId), programBatchCourseParam);
                        }
                    }
                }


            }
        } // finish loop for iterating new Course Param with new section and new Period

        // The program-created event is registered for afterCommit and sent on a separate thread.
        // It is therefore raised only if the whole copy commits and does not hold up the request;
        // it uses the program's id as read at that moment.
        if (programId != null) {
            if (suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled()) {
                // Runs on a new thread once this method's transaction has committed.
                TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                    @Override
                    public void afterCommit() {
                        new Thread(() -> suCurriculumIntegrationEventsService.createUpdateProgramEvent(program.getId(), "PROGRAM_CREATED", "PROGRAM CREATED")).start();
                    }
                });
            }
        }
        // The intake-created event is requested inside the transaction, unlike the deferred
        // program event, and only when curriculum integration is enabled.
        if (batchId != null) {
            if (suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled()) {
                suCurriculumIntegrationEventsService.findSQSBatchById(batchId, "PROGRAM_INTAKE_CREATED", "PROGRAM INTAKE CREATED");
            }
        }

        return "SUCCESS";
    }

    /**
     * Re-points each source faculty assignment to the copied course parameter and inserts it. A
     * null or empty list does nothing.
     */
    public void saveProgramBatchCourseFacultyBatchCopy(List<ProgramBatchCourseFaculty> batchCourseFaculties, ProgramBatchCourseParam programBatchCourseParamNew) {
        if (batchCourseFaculties != null && batchCourseFaculties.size() > 0) {
            for (ProgramBatchCourseFaculty programBatchCourseFaculty : batchCourseFaculties) {
                programBatchCourseFaculty.setProgramBatchCourseParam(programBatchCourseParamNew);
                programBatchCourseFacultyDAO.create(programBatchCourseFaculty);
            }
        }
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<Batch> findAllSucceedingBatches(Long programId) {
        return batchDAO.findAllSucceedingBatches(programId);
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<Map> findByCalendarId(Long calendarId, String batch, Long batchId, Long periodId, Long academicTermId, Long courseId, Long componentId, Long programId) {
        // Drops rows whose academyLocationId differs from the logged-in location; each row must
        // carry that key. Each kept row becomes a map with id, programId, programPeriodName,
        // sectionCode, batchName and a batch label built as programName-batchName, for example
        // MBA-A.
        List<Map> batches = batchDAO.findByCalendarId(calendarId, batch, batchId, periodId, academicTermId, courseId, componentId, programId);
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

        List<Map> returnList = new ArrayList<>();
        Map returnMap = null;
        for (Map map : batches) {
            if (map.get("academyLocationId").equals(academyLocationId)) {
                returnMap = new HashMap<>();
                returnMap.put("id", map.get("id"));
                returnMap.put("batch", map.get("programName") + "-" + map.get("batchName"));
                returnMap.put("programId", map.get("programId"));
                returnMap.put("programPeriodName", map.get("programPeriodName"));
                returnMap.put("sectionCode", map.get("sectionCode"));
                returnMap.put("batchName", map.get("batchName"));

                returnList.add(returnMap);
            }
        }
        return returnList;
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public Object updateEntity(Batch batch) {
        // Periods and seat configurations are read from the stored batch, but limits come from the
        // incoming batch, so the checks ask whether the edited limits still fit what already
        // exists. A String result is an error code, and in that case nothing is saved.
        Batch dbBatch = batchDAO.findById(batch.getId());
        Set<ProgramBatchPeriodConfiguration> periods = dbBatch.getProgBatchPeriodConfigs();

        Integer periodMinCourses = 0;
        Float periodMinCredits = 0.0f;
        Integer periodMaxCourses = 0;
        Float periodMaxCredits = 0.0f;

        if (periods != null && periods.size() != 0) {

            // maxPeriod is held as text and must parse as an integer. For example, three existing
            // periods against a maxPeriod of 2 return PERIOD_SUM_VALIDATION.
            if (periods.size() > Integer.parseInt(batch.getMaxPeriod())) {
                return "PERIOD_SUM_VALIDATION";
            }

            // For each period, the course and credit totals are added up, and the sum of its
            // section capacities is checked against the new seat capacity. For example, sections
            // of 40 and 30 reject a seat capacity of 60.
            for (ProgramBatchPeriodConfiguration period : periods) {

                periodMinCourses += period.getMinCourses();
                periodMinCredits += period.getMinCredits();
                periodMaxCourses += period.getMaxCourses();
                periodMaxCredits += period.getMaxCredit();

                int capacity = 0;
                Set<Section> sections = period.getSectionses();
                for (Section section : sections) {
                    capacity += section.getMaxCapacity();
                }
                if (capacity > batch.getSeatCapacity()) {
                    return "BATCH_CAPACITY_CANT_BE_REDUCED_AS_SECTION_WITH_MORE_CAPACITY_CREATED";
                }
            }
        }

        // With advanced configuration on, the summed period maxima must not exceed the program
        // maxima. For example, periods allowing 6 and 5 courses exceed a program maximum of 10 and
        // return COURSE_SUM_VALIDATION. getIsAdvanceConfig must not be null.
        if (batch.getIsAdvanceConfig()) {
            if (periodMaxCourses > batch.getMaxProgramCourses()) {
                return "COURSE_SUM_VALIDATION";
            }
            if (periodMaxCredits > batch.getMaxProgramCredits()) {
                return "CREDIT_SUM_VALIDATION";
            }
        }

        // The summed seat-type capacities must also fit the new seat capacity. For example, seat
        // types of 30 and 35 reject 60.
        Set<ProgramBatchSeatConfiguration> seatConfigs = dbBatch.getProgBatchSeatConfigs();

        if (seatConfigs != null && seatConfigs.size() != 0) {

            int capacity = 0;

            for (ProgramBatchSeatConfiguration seatConfig : seatConfigs) {
                capacity += seatConfig.getSeatCapacity();
            }
            if (capacity > batch.getSeatCapacity()) {
                return "BATCH_CAPACITY_CANT_BE_REDUCED_AS_SEAT_TYPE_WITH_MORE_CAPACITY_CREATED";
            }
        }

        // Saved only after every check passes. The returned id doubles as the success marker for
        // callers.
        update(batch);
        return batch.getId();
    }

    /*
     * Finds the minimum and maximum credits and courses still
     * available to the given period
     * */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public HashMap<String, Object> getBatchAvailableLimit(Long batchId, Long periodId) {

        // Remaining limits are the batch totals minus the sums over every other period. periodId
        // is skipped so that a period being edited does not count its own current values. For
        // example, batch max credits 60 with other periods at 20 and 25 leave maxCredits 15. A
        // null periodId counts every period.
        Batch batch = batchDAO.findById(batchId);

        Float batchMinCredits = batch.getMinProgramCredits();
        Integer batchMinCourses = batch.getMinProgramCourses();
        Float batchMaxCredits = batch.getMaxProgramCredits();
        Integer batchMaxCourses = batch.getMaxProgramCourses();

        Set<ProgramBatchPeriodConfiguration> periods = batch.getProgBatchPeriodConfigs();

        HashMap<String, Object> map = new HashMap<>();

        if (periods != null && periods.size() != 0) {
            Float usedMinCredits = 0.0f;
            Integer usedMinCourses = 0;
            Float usedMaxCredits = 0.0f;
            Integer usedMaxCourses = 0;

            for (ProgramBatchPeriodConfiguration period : periods) {
                if (periodId != null && (periodId.equals(period.getId()))) {
                    continue;
                }
                usedMinCredits += period.getMinCredits();
                usedMinCourses += period.getMinCourses();
                usedMaxCredits += period.getMaxCredit();
                usedMaxCourses += period.getMaxCourses();
            }

            map.put("minCredits", batchMinCredits - usedMinCredits);
            map.put("maxCredits", batchMaxCredits - usedMaxCredits);
            map.put("minCourses", batchMinCourses - usedMinCourses);
            map.put("maxCourses", batchMaxCourses - usedMaxCourses);

        } else {
            // With no periods yet, the full batch limits are returned unchanged.
            map.put("minCredits", batchMinCredits);
            map.put("maxCredits", batchMaxCredits);
            map.put("minCourses", batchMinCourses);
            map.put("maxCourses", batchMaxCourses);
        }

        return map;

    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long create(Batch batch) {
        // The program is loaded before the batch is inserted. For a single-course program, the new
        // batch gets the program's corresponding course as a mandatory, not-yearly program course
        // through the program-course service, and that course is added to the user's accessible
        // courses for the program.
        Long programId = batch.getProgram().getId();
        Program program = programDAO.findById(programId);
        Long batchId = batchDAO.create(batch);
        if (program != null && program.getIsSingleCourseProgram() != null && program.getIsSingleCourseProgram()) {
            ProgramCourse programCourse = new ProgramCourse();
            programCourse.setBatch(batch);
            programCourse.setCourse(program.getCorrespondingCourse());
            programCourse.setWhetherOptional(false);
            programCourse.setIsOfferedYearly(false);
            programBatchCourseServiceImpl.create(programCourse);
            academiaHelper.addCourseIdToAccessibleCourses(program.getCorrespondingCourse().getId(), program.getId());
        }

        return batchId;
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Batch findByProgramIdAndBatchName(Long programId, String batchName) {
        return batchDAO.findByProgramIdAndBatchName(programId, batchName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Batch> findBatchByProgramIdAndName(Long programId, String batchName, Long intakeYearId, Long academicTermId) {
        return batchDAO.findBatchByProgramIdAndName(programId, batchName, intakeYearId, academicTermId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Batch> findBatchByProgramIdAndNameWithQry(Long programId, String batchName, Long intakeYearId, Long academicTermId, String qry) {
        return batchDAO.findBatchByProgramIdAndNameWithQry(programId, batchName, intakeYearId, academicTermId, qry);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Batch findBatchByBatchName(String batchFromFS) {
        return batchDAO.findBatchByBatchName(batchFromFS);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllPlacementRequiredBatches(Long programId, String batchName) {

        return batchDAO.findAllPlacementRequiredBatches(programId, batchName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Batch> findAllBatchesForPlacementByProgramId(List<Long> programId) {
        return batchDAO.findAllBatchesForPlacementByProgramId(programId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
    public Long createBulkBatches(Batch batchEntity) {

        // Runs in its own transaction (REQUIRES_NEW), so each batch of a bulk load commits or
        // rolls back independently of the caller. Single-course programs get the program course
        // and a matching BatchCourse written directly through the DAOs, without the
        // accessible-course update that create performs.
        Long programId = batchEntity.getProgram().getId();
        Program program = programDAO.findById(programId);
        Long batchId = batchDAO.create(batchEntity);

        if (program != null && program.getIsSingleCourseProgram() != null && program.getIsSingleCourseProgram()) {
            ProgramCourse programCourse = new ProgramCourse();
            programCourse.setBatch(batchEntity);
            programCourse.setCourse(program.getCorrespondingCourse());
            programCourse.setWhetherOptional(false);
            programCourse.setIsOfferedYearly(false);
            programBatchCourseDAO.create(programCourse);

            BatchCourse batchCourse = new BatchCourse();
            batchCourse.setBatch(programCourse.getBatch());
            batchCourse.setCourse(programCourse.getCourse());
            batchCourse.setWhetherOptional(programCourse.getWhetherOptional());
            batchCourse.setIsOfferedYearly(programCourse.getIsOfferedYearly());
            batchCourseDAO.create(batchCourse);
        }
        return batchId;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Batch> findAllBatchSmartSearchByProgramId(Long programId, Boolean isActive, String qry) {
        return batchDAO.findAllBatchSmartSearchByProgramId(programId, isActive, qry);
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public List<FeePlanMappingModel> findByALPrgmAndBatch(List<Long> academyLocationIds, List<Long> programIds, List<Long> batchIds, String qry, DataListCriteria dataListCriteria) {
        return batchDAO.findByALPrgmAndBatch(academyLocationIds, programIds, batchIds, qry, dataListCriteria);
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public List<Map> findByALPrgmAndBatchName(List<Long> academyLocationIds, List<Long> programIds, String batchName) {
        // Every row is reshaped into an id plus a programName-batchName label. No academy-location
        // filter is applied here, unlike findByCalendarId.
        List<Map> batches = batchDAO.findByALPrgmAndBatchName(academyLocationIds, programIds, batchName);
        List<Map> returnList = new ArrayList<>();
        Map returnMap = null;
        for (Map map : batches) {
            returnMap = new HashMap<>();
            returnMap.put("id", map.get("id"));
            returnMap.put("batch", map.get("programName") + "-" + map.get("batchName"));
            returnList.add(returnMap);
        }
        return returnList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findCurrentperiodBatches(Long programId, String batchName, Long courseVariantId, List<Long> progIds, Long academicTermId, Long intakeYearId) {

        List<Batch> batches = batchDAO.findCurrentperiodBatches(programId, batchName, courseVariantId, progIds, academicTermId, intakeYearId);
        List<NameValueModel> modelList = new ArrayList<>();
        // Today's date is passed through DateUtil's format and parse before any comparison. A
        // batch is flagged with check true when that date lies within its start and till dates,
        // both ends included.
        Date d = new Date();
        Date dt = null;
        try {
            dt = DateUtil.parseDate(DateUtil.formatDate(d));
            for (Batch batch : batches) {
                NameValueModel nameValueModel = new NameValueModel();
                // id, batch name, print name as code and program name as second value make up each
                // entry.
                nameValueModel.setId(batch.getId());
                nameValueModel.setValue(batch.getBatchName());
                nameValueModel.setCode(batch.getPrintName());
                nameValueModel.setSecondValue(batch.getProgram().getProgramName());
                if (dt != null && dt.compareTo(batch.getStartDate()) >= 0 && dt.compareTo(batch.getTillDate()) <= 0) {
                    nameValueModel.setCheck(true);
                } else {
                    nameValueModel.setCheck(false);
                }
                modelList.add(nameValueModel);
            }
        } catch (Exception e) {
            ERRORDETAILSERVICELOGS.error(e);
        }

        return modelList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public NameValueModel findBatchDetails(Long id) {
        return batchDAO.findBatchDetails(id);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public NameValueModel findBatchDetail(Long id) {
        return batchDAO.findBatchDetail(id);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Batch> findBatchesByProgramIdAndName(Long programId, String batchName, Long intakeYearId, Long academicTermId) {
        return batchDAO.findBatchesByProgramIdAndName(programId, batchName, intakeYearId, academicTermId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findSucceedingBatchByProgramIdAndBatchId(Long programId, Long batchId) {

        List<WSNameValue> batchList = new ArrayList<WSNameValue>();
        // Returns an empty list when programId is null, when batchId is null, or when no batch has
        // that id.
        if (programId == null) {
            return batchList;
        }

        // All batches of the program are fetched with no active or enquiry filter. The current
        // batch is loaded through this service's own findById.
        List<WSBatchModel> batches = findBatchesOfPrograms(programId, null, null, null);
        Batch currentBatch = null;
        if (batchId != null)
            currentBatch = findById(batchId);

        if (currentBatch == null) {
            return batchList;
        }
        Date currentBatchTillDate = currentBatch.getTillDate();
        Date closestDate = null;

        WSBatchModel closestNextBatch = null;
        if (batches != null && batches.size() > 0) {
            for (WSBatchModel batch : batches) {
                // Picks the batch that starts soonest strictly after the current batch's till
                // date. For example, with the current batch ending on day 100 and candidates
                // starting on days 90, 120 and 110, it picks 110. At most one entry is returned.
                if (currentBatchTillDate.before(batch.getStartDate()) && (closestDate == null || closestDate.after(batch.getStartDate()))) {
                    closestDate = batch.getStartDate();
                    closestNextBatch = batch;
                }
            }
        }
        if (closestNextBatch != null) {

            WSNameValue wsBatch = new WSNameValue();
            wsBatch.setId(closestNextBatch.getId());
            wsBatch.setValue(closestNextBatch.getBatchName());
            batchList.add(wsBatch);

        }
        return batchList;

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Batch> findbatchListbyProgramIds(List<Long> progIdList) {
        return batchDAO.findbatchListbyProgramIds(progIdList);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Batch> findAllRetainingBatches(Long programId, Long batchId, Date batchTillDate) {

        return batchDAO.findAllRetainingBatches(programId, batchId, batchTillDate);

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSBatchModel> getApplicantBatch(Long applicationId, Long programId, String query) {
        return batchDAO.getApplicantBatch(applicationId, programId, query);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findBatchByProgramIdandApplicationId(FeeReportModel feeReportModel) {
        return batchDAO.findBatchByProgramIdandApplicationId(feeReportModel);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findSeatTypeByBatchIdandApplicationId(FeeReportModel feeReportModel) {
        return batchDAO.findSeatTypeByBatchIdandApplicationId(feeReportModel);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void updateRatiningBatch(Long retainBatchId) {
        // Every batch that names retainBatchId as its retain batch loses both that link and its
        // succeeding-program batch link. Each one is saved through the inherited update.
        List<Batch> batchList = batchDAO.findBatchByRetainBatchId(retainBatchId);
        for (Batch batch : batchList) {
            batch.setBatchOfSucceedingProgram(null);
            batch.setRetainBatch(null);
            update(batch);
        }

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<NameValueModel> findAllBatchIds(List<Long> programIds, List<Long> batchIds) {
        return batchDAO.findAllBatchIds(programIds, batchIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Date[] findByBatchId(Long batchId) {
        return batchDAO.findByBatchId(batchId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<Batch> findAllBatchByProgramIds(Long programId, Boolean enquiryEnable, Long modeOfDeliveryId, Long intakeYearId) {
        return batchDAO.findAllBatchByProgramIds(programId, enquiryEnable, modeOfDeliveryId, intakeYearId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<FeePlanMappingModel> findByProgramIds(List<Long> progIds, String qry) {
        return batchDAO.findByProgramIds(progIds, qry);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Batch> findBatchByProgramId(List<Long> programIds) {
        return batchDAO.findBatchByProgramId(programIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Float getMinimumCreditsByBatchID(Long batchId) {
        return batchDAO.getMinimumCreditsByBatchID(batchId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public String cutomizedBatchCopy(Batch batch,
                                     List<ProgramBatchSeatConfiguration> seatTypeList,
                                     List<ProgramBatchPeriodConfiguration> periodList,
                                     List<ProgramPeriodBreakConfig> periodBreakList,
                                     List<ProgramCourseGroup> courseGroupList,
                                     List<ProgramCourse> courseList,
                                     List<ProgramBatchCourseSpecial> courseSpecializationList,
                                     List<ProgramRelatedCourse> programRelatedCourseList,
                                     List<ProgramBatchExamCenter> programBatchExamCenters,
                                     List<Long> oldPeriodIdList,
                                     Map<Long, List<Section>> sectionMap, List<ProgramBatchCourseParam> progBatchCouseParamList,
                                     Map<Long, List<ProgramBatchCourseFaculty>> facultyMap,
                                     List<BatchCourseRequisites> batchCourseRequisitesList) {
        // Unlike batchCopy, no program is created, and any failure to insert the batch returns
        // null straight away instead of an error code.
        Long batchId = null;

        try {
            batchId = batchDAO.create(batch);
        } catch (Exception e) {
            batchId = null;
            return null;
        }

        // Seat types are copied as in batchCopy: new batch, no custom data, version 0.
        for (ProgramBatchSeatConfiguration obj : seatTypeList) {
            obj.setBatch(batch);
            obj.setProgramBatchSeatTypeCustomDatas(null);
            obj.setVersion(0L);

            obj.setLastUpdate(new Date());
            programBatchSeatConfigurationDAO.create(obj);
        }

        List<Long> newPeriodIdList = new ArrayList<>();
        List<ProgramBatchPeriodConfiguration> newPeriodList = new ArrayList<>();
        // The sequence numbers of all supplied periods are used to pick the single period that
        // becomes current.
        List<Integer> programPeriodSeqList = new ArrayList<>();
        for (ProgramBatchPeriodConfiguration obj : periodList) {
            programPeriodSeqList.add(obj.getProgramPeriodSeq());
        }
        // Only one copied period is marked current: the first one processed whose sequence lies
        // between 1 and the number of periods. With sequences [1, 2, 3] that is sequence 1; with
        // the list ordered [2, 1, 3] it is sequence 2. Once the flag is set, the inner loop no
        // longer runs for later periods.
        Boolean isCurrentPeriod = false;
        for (ProgramBatchPeriodConfiguration obj : periodList) {
            // The id is cleared before the insert so the source period's id is not carried over.
            // Unlike batchCopy, periods are not deduplicated, and status and campus details are
            // not rebuilt.
            obj.setId(null);
            obj.setBatch(batch);
            obj.setProgramPeriodStart(obj.getProgramPeriodStart());
            obj.setProgramPeriodEnd(obj.getProgramPeriodEnd());
            obj.setEnrollmentLastDate(obj.getEnrollmentLastDate());

            obj.setIsCurrentPeriodOfProgram(false);
            for (int seq = 1; seq <= programPeriodSeqList.size() && !isCurrentPeriod; seq++) {
                if (programPeriodSeqList.contains(seq) && obj.getProgramPeriodSeq() != null && obj.getProgramPeriodSeq() == seq) {
                    obj.setIsCurrentPeriodOfProgram(true);
                    isCurrentPeriod = true;
                }
            }
            // Selection and KYS dates, custom data, activity details and service-request dates are
            // dropped. The succeeding-period link and the promotion-criteria details are not
            // touched here, unlike batchCopy.
            obj.setStudentCourseSelectionStartDate(null);
            obj.setStudentCourseSelectionEndDate(null);
            obj.setKysStartDate(null);
            obj.setKysEndDate(null);
            obj.setLastUpdate(new Date());
            obj.setProgramBatchPeriodCustomDatas(null);
            obj.setIsPromotionParamCourseType(obj.getIsPromotionParamCourseType());
            obj.setProgramBatchPeriodActivityDateDetails(null); // set null non mandatory collection during copy
            obj.setServiceRequestSetupDates(null);
            Long newPeriodId = programBatchPeriodConfigurationDAO.create(obj);

            // create a default section when a class room is set on the new period
            if (newPeriodId != null) {
                // The new period is reloaded by its id. A default section is created only when it
                // has a classroom with a positive id.
                ProgramBatchPeriodConfiguration newPeriod = programBatchPeriodConfigurationDAO.findById(newPeriodId);
                if (newPeriod != null && newPeriod.getClassRoom() != null) {
                    Long roomId = newPeriod.getClassRoom().getId();
                    if (roomId != null && roomId > 0) {
                        programBatchPeriodConfigurationService.createDefaultSectionForPeriod(newPeriod, newPeriodId);
                    }
                }
            }

            newPeriodIdList.add(obj.getId());
            newPeriodList.add(obj);
        }
        // Breaks are copied without start and end dates, as in batchCopy.
        for (ProgramPeriodBreakConfig obj : periodBreakList) {
            obj.setBatch(batch);
            obj.setBreakStart(null);
            obj.setBreakEnd(null);
            obj.setLastUpdate(new Date());
            programPeriodBreakConfigDAO.create(obj);
        }
        // create list to avoid duplicates course and courseGroup

        List<Long> coursesAlreadyCreated = new ArrayList<>();
        // Course groups and group courses follow the same rules as in batchCopy: each is created
        // once, and optional is the inverse of mandatory.
        List<Long> courseGroupAlreadyCreated = new ArrayList<>();
        for (ProgramCourseGroup obj : courseGroupList) {
            if (courseGroupAlreadyCreated.contains(obj.getCourseGroup().getId())) {
                continue;
            }
            courseGroupAlreadyCreated.add(obj.getCourseGroup().getId());
            List<CourseGroupsCourse> mappings = courseGroupsCourseDAO.findCourseOfCourseGroup(obj.getCourseGroup().getId());
            for (CourseGroupsCourse courseGroupsCourse : mappings) {
                if (coursesAlreadyCreated.contains(courseGroupsCourse.getCourse().getId())) {
                    continue;
                }
                coursesAlreadyCreated.add(courseGroupsCourse.getCourse().getId());
                BatchCourse batchCourse = new BatchCourse();
                batchCourse.setBatch(batch);
                batchCourse.setCourse(courseGroupsCourse.getCourse());
                batchCourse.setCourseGroup(courseGroupsCourse.getCourseGroup());
                batchCourse.setWhetherOptional(!courseGroupsCourse.getWhetherMandatory());
                batchCourse.setIsOfferedYearly(false);
                batchCourseDAO.create(batchCourse);

                ProgramCourse programCourse = new ProgramCourse();
                programCourse.setBatch(batch);
                programCourse.setCourse(courseGroupsCourse.getCourse());
                programCourse.setCourseGroup(courseGroupsCourse.getCourseGroup());
                programCourse.setWhetherOptional(!courseGroupsCourse.getWhetherMandatory());
                programCourse.setEnrollmentCriteria(courseGroupsCourse.getEnrollmentCriteria());
                programCourse.setIsOfferedYearly(false);
                programCourseDAO.create(programCourse);
            }
            obj.setBatch(batch);
            obj.setLastUpdate(new Date());
            programCourseGroupDAO.create(obj);
        }
        for (ProgramCourse obj : courseList) {
            if (coursesAlreadyCreated.contains(obj.getCourse().getId())) {
                continue;
            }
            // Unlike batchCopy, a course is linked only to new periods whose source period appears
            // in oldPeriodIdList. Links to other source periods are skipped.
            List<Long> periodIds = programCoursePeriodService.findPeriodIdByProgCourseId(obj.getId());
            obj.setBatch(batch);
            obj.setLastUpdate(new Date());
            Long prgCrsId = programCourseDAO.create(obj);
            BatchCourse batchCourse = new BatchCourse();
            batchCourse.setBatch(batch);
            batchCourse.setCourse(obj.getCourse());
            batchCourse.setWhetherOptional(obj.getWhetherOptional());
            batchCourse.setIsOfferedYearly(false);
            batchCourseDAO.create(batchCourse);
            for (Long periodId : periodIds) {
                if (oldPeriodIdList.contains(periodId)) {
                    ProgramBatchPeriodConfiguration oldPeriod = programBatchPeriodConfigurationDAO.findById(periodId);
                    Long newPeriodId = programBatchPeriodConfigurationDAO.getPeriodIdByBatchAndPeriodSeq(oldPeriod.getProgramPeriodSeq(), batch.getId());
                    WSProgramCoursePeriod wsProgramCoursePeriod = new WSProgramCoursePeriod();
                    wsProgramCoursePeriod.setPeriodId(newPeriodId);
                    wsProgramCoursePeriod.setProgramCourseIds((prgCrsId).toString());
                    programCoursePeriodService.createProgramCoursePeriod(wsProgramCoursePeriod);
                }
            }
            coursesAlreadyCreated.add(obj.getCourse().getId());
        }
        for (ProgramBatchCourseSpecial obj : courseSpecializationList) {
            obj.setBatch(batch);
            obj.setLastUpdate(new Date());
            programBatchCourseSpecialDAO.create(obj);
        }
        for (ProgramRelatedCourse obj : programRelatedCourseList) {
            obj.setBatch(batch);
            obj.setLastUpdate(new Date());
            programRelatedCourseDAO.create(obj);
        }
        for (ProgramBatchExamCenter obj : programBatchExamCenters) {
            obj.setBatch(batch);
            obj.setLastUpdate(new Date());
            programBatchAssignExamCetersDAO.create(obj);
        }

        List<BatchCourseRequisites> batchCourseRequisiteModels = new ArrayList<>();
        // Each requisite is attached to the BatchCourse of its course, or of the parent course
        // when one exists. The lookup uses the batch that the requisite's current BatchCourse
        // belongs to.
        for (BatchCourseRequisites batchCourseRequisites : batchCourseRequisitesList) {
            Course course = courseDAO.findById(batchCourseRequisites.getCourse().getId());
            BatchCourse batchCourse = batchCourseDAO.findBatchCourseByCourseAndBatch(course.getParentCourse() != null ? course.getParentCourse().getId() : course.getId(), batchCourseRequisites.getBatchCourse().getBatch().getId());
            batchCourseRequisites.setBatchCourse(batchCourse);
            // Ids are cleared on the requisite and on up to three criteria levels, and each child
            // is pointed at its parent, so no copied row keeps a source id. The third level is
            // walked only under criteria of type LOGICAL.
            batchCourseRequisites.setId(null);
            if (!batchCourseRequisites.getBatchCourseRequisiteCriterias().isEmpty()) {
                batchCourseRequisites.getBatchCourseRequisiteCriterias().stream().forEach(parentCriteria -> {
                    parentCriteria.setId(null);
                    parentCriteria.setBatchCourseRequisite(batchCourseRequisites);
                    parentCriteria.getBatchCourseRequisiteCriterias().stream().forEach(childCriteria -> {
                        childCriteria.setId(null);
                        childCriteria.setBatchCourseRequisiteCriteria(parentCriteria);
                        if ("LOGICAL".equals(childCriteria.getCriteriaType())) {
                            childCriteria.getBatchCourseRequisiteCriterias().stream().forEach(childCriteria2 -> {
                                childCriteria2.setId(null);
                                childCriteria2.setBatchCourseRequisiteCriteria(childCriteria);
                            });
                        }
                    });
                });
            }
            batchCourseRequisiteModels.add(batchCourseRequisites);
        }

        // All rebuilt requisites are written in one call after the loop.
        batchCourseRequisiteDAO.updateAll(batchCourseRequisiteModels);

        // The intake-created event is requested inside the transaction. No program event is raised
        // by this copy.
        if (suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled()) {
            suCurriculumIntegrationEventsService.findSQSBatchById(batchId, "PROGRAM_INTAKE_CREATED", "PROGRAM INTAKE CREATED");
        }
        return "SUCCESS";
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public MultiMap findAllBatchByProgramId(List<Long> programIds) {
        List<ProgramBatchSeatModel> programBatch = batchDAO.findAllBatchByProgramIds(programIds);
        // MultiValueMap collects every seat model under its program id, so get returns the
        // collection for a program rather than a single value.
        MultiMap map = new MultiValueMap();
        programBatch.forEach((programBatchSeat) -> {
            map.put(programBatchSeat.getProgramId(), programBatchSeat);
        });
        return map;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<FeePlanMappingModel> findBatchesByALCourseProgramIdForFeePlanMapping(List<Long> academyLocationIds, List<Long> courseIds, List<Long> programIds) {
        List<FeePlanMappingModel> batches = batchDAO.findBatchesByALCourseProgramIdForFeePlanMapping(academyLocationIds, courseIds, programIds);
        // Course names on the DAO's objects are rewritten in place as code / name, for example
        // CS101 / Algorithms.
        for (FeePlanMappingModel returnList : batches) {
            returnList.setCourseName(returnList.getCourseCode() + " / " + returnList.getCourseName());
        }
        return batches;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<Map> findBatchByALCoursePrgmIdAndBatchName(List<Long> academyLocationIds, List<Long> courseIds, List<Long> programIds, String batchName) {
        List<Map> batches = batchDAO.findBatchByALCoursePrgmIdAndBatchName(academyLocationIds, courseIds, programIds, batchName);
        List<Map> returnList = new ArrayList<>();
        Map returnMap = null;
        for (Map map : batches) {
            // Rows become an id plus the plain batch name, with no program prefix.
            returnMap = new HashMap<>();
            returnMap.put("id", map.get("id"));
            returnMap.put("batch", map.get("batchName"));
            returnList.add(returnMap);
        }
        return returnList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Batch> findActiveNFutureBatchByProgramId(Long programId, String programIds, Boolean isActiveFuture, Boolean enquiryEnable) {
        return batchDAO.findActiveNFutureBatchByProgramId(programId, programIds, isActiveFuture, enquiryEnable);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> getBatchIsFeeApplicableByIds(Set<Long> batchIds) {
        return batchDAO.getBatchIsFeeApplicableByIds(batchIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> findAllEnableAdmissionBatches(Boolean isPartTimeTrue, Boolean isAdmissionEnable) {
        return batchDAO.findAllEnableAdmissionBatches(isPartTimeTrue, isAdmissionEnable);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Batch> findAllBatchesByProgramIds(String programIds, String qry) {
        return batchDAO.findAllBatchesByProgramIds(programIds, qry);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Batch> findByBatchIds(Set<Long> batchIds) {
        return batchDAO.findByBatchIds(batchIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Batch> findByIds(Set<Long> ids) {
        return batchDAO.findByIds(ids);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findAllProgramBatchByAcademicTerm(String batch, Long academicTermId, Long academyLocation) {
        return batchDAO.findAllProgramBatchByAcademicTerm(batch, academicTermId, academyLocation);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findAllBatchIdsForApplyHoldLoader(Long programIds, List<Long> batchIds) {
        return batchDAO.findAllBatchIdsForApplyHoldLoader(programIds, batchIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AdmissionCriteriaModel> showAdmissionByCriteria(String eligibilityCriteria) {
        // Parses eligibility JSON shaped as an array of objects with EXAM, AGG and SUBS, where
        // SUBS is an array of objects with SUB, and builds one model per entry. Any parse or cast
        // failure is logged, and the models built so far are returned.
        List<AdmissionCriteriaModel> admissionCriteriaModelList = new ArrayList<>();
        try {
            // All subjects are loaded once and then searched linearly for each code.
            List<WSSubjects> findAllSubject = this.subjectService.findAllSubject();
            JSONParser parser = new JSONParser(448);
            JSONArray object1 = (JSONArray) parser.parse(eligibilityCriteria);
            for (int i = 0; i < object1.size(); i++) {
                AdmissionCriteriaModel admissionCriteriaModel = new AdmissionCriteriaModel();
                List<String> subjectList = new ArrayList<>();
                JSONObject object = (JSONObject) object1.get(i);
                String exam = (String) object.get("EXAM");
                // AGG may be a number or numeric text, because it is converted through toString.
                // For example, 60 becomes 60.0.
                double agg = convertToDouble(object.get("AGG").toString());
                JSONArray subjectArray = (JSONArray) object.get("SUBS");
                for (int j = 0; j < subjectArray.size(); j++) {
                    JSONObject subjectObject = (JSONObject) subjectArray.get(j);
                    String subjectCode = subjectObject.get("SUB").toString();
                    // A code with no matching subject is dropped. Each matching subject adds its
                    // value, so the names follow the order of SUBS.
                    for (WSSubjects wsSubject : findAllSubject) {
                        if (wsSubject.getItemCode().equals(subjectCode)) {
                            String subValue = wsSubject.getItemValue();
                            subjectList.add(subValue);
                        }
                    }
                }
                admissionCriteriaModel.setSubjectNames(subjectList);
                admissionCriteriaModel.setAggrigate(agg);
                admissionCriteriaModel.setQualification(exam);
                admissionCriteriaModelList.add(admissionCriteriaModel);
            }
        } catch (Exception e) {
            ERRORDETAILSERVICELOGS.error(e);
        }

        return admissionCriteriaModelList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findProgramBatchByCalendarId(Long calendarId, Long academyLocationId, Long programId, String programName) {
        return batchDAO.findProgramBatchByCalendarId(calendarId, academyLocationId, programId, programName);
    }


    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Batch> findCurrentAndFutureBatchesForRegistration(Long programId, Boolean isActive, List<Long> academyLocationIds, Long academicTermId,Long studentId) {
        List<Batch> batchesList = batchDAO.findCurrentAndFutureBatchesForRegistration(programId, isActive, academyLocationIds, academicTermId,studentId);
        // With a student id, keeps only the batches in which the student has a ProgramBatchStudent
        // record, matched by batch id. Without one, the DAO's list is returned unchanged.
        if(studentId != null){
            List<ProgramBatchStudent> allPrograms = programBatchStudentDAO.findAllPrograms(studentId, null, null,null);
            return batchesList.stream()
                    .filter(batch -> allPrograms.stream()
                            .anyMatch(pbs -> pbs.getBatch().getId().equals(batch.getId())))
                    .collect(Collectors.toList());
        }
        return batchesList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Batch findActiveBatchByProgramId(Long programId, String batchName, Boolean isActiveNFuture, Boolean enquiryEnable) {
        return batchDAO.findActiveBatchByProgramId(programId, batchName, isActiveNFuture, enquiryEnable);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSProgBatchPeriodModel> findAllBatches(List<Long> programIds) {
        return batchDAO.findAllBatches(programIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findAllBatchByProgramIdLoader(List<Long> programIds) {
        return batchDAO.findAllBatchByProgramIdLoader(programIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findCurrentAndFutureBatchsByProgramIdLoader(List<Long> programId, List<Long> academyLocationId) {
        return batchDAO.findCurrentAndFutureBatchsByProgramIdLoader(programId, academyLocationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Batch> findAllByBatchIds(Set<Long> batchIds) {
        return batchDAO.findAllByBatchIds(batchIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public NameValueModel getBatchMinimumCrediteByDrool(Long batchId) {
        return batchDAO.getBatchMinimumCrediteByDrool(batchId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, List<TermBlackboardModel>> findAllBatchesForBlackboard() {
        List<TermBlackboardModel> modelList = batchDAO.findAllBatchesForBlackboard();
        // Groups the models by academy location id. Locations with no models do not appear in the
        // map.
        return modelList.stream().
                collect(Collectors.groupingBy(TermBlackboardModel::getAcademyLocationId));
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Batch> findAllBatchForMoodleByProgramId(Long programId, Date jobLastRunTimestamp) {
        return batchDAO.findAllBatchForMoodleByProgramId(programId, jobLastRunTimestamp);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSBatchModel> findBatches(Long programId, String programIds, Boolean isActive, Long intakeYearId, List<Long> academyLocationIds, Long academicTermId, Boolean enquiryEnable, Long batchId, Long courseId, Long courseVariantId, Boolean hasComponent, Long facultyId, Boolean whetherSchool, Boolean pastBatch, Boolean batchPartTime, Long modeOfDeliveryId, Long paymentPlanId, String batchName, String query) {
        return batchDAO.findBatches(programId, programIds, isActive, intakeYearId, academyLocationIds, academicTermId, enquiryEnable, batchId, courseId, courseVariantId, hasComponent, facultyId, whetherSchool, pastBatch, batchPartTime, modeOfDeliveryId, paymentPlanId, batchName, query);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSBatchModel> findBatchesOfPrograms(Long programId, String programIds, Boolean isActive, Boolean enquiryEnable) {
        return batchDAO.findBatchesOfPrograms(programId, programIds, isActive, enquiryEnable);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findByALPrgmAndBatchCount(List<Long> acadLocationIds, List<Long> progIds, List<Long> batIds, String qry) {
        return batchDAO.findByALPrgmAndBatchCount(acadLocationIds, progIds, batIds, qry);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public SUProgramBatchEventModel findSQSBatchById(Long id) {
        return batchDAO.findSQSBatchById(id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Boolean allowMultipleLastPeriods(Long batchId) {
        return batchDAO.allowMultipleLastPeriods(batchId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<BatchIntegrationModel> getProgramIntakeList(String academyShortCode, String academyLocationCode, String programCode, String batchName, String departmentShortCode, String programGroupName, String intakeYearCode, String programCategoryName, String modeOfDeliveryValue) {
        return batchDAO.getProgramIntakeList(academyShortCode, academyLocationCode, programCode, batchName, departmentShortCode, programGroupName, intakeYearCode, programCategoryName, modeOfDeliveryValue);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findAllBatchesByProgramIds(List<Long> programIds) {
        return batchDAO.findAllBatchesByProgramIds(programIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Batch> findAllBatchByProgramId(Long programId, Long intakeYearId, List<Long> academyLocationIds, Boolean batchPartTime, Long modeOfDeliveryId) {
        return batchDAO.findAllBatchByProgramId(programId, intakeYearId, academyLocationIds, batchPartTime, modeOfDeliveryId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public BatchLoaderModel getBatchDetails(Long programId, String batchName) {
        return batchDAO.getBatchDetails(programId, batchName);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Batch> findBatchListByProgramId(Long programId) {
        // Drops full batches. A batch is removed when the filled seats summed over its seat
        // configurations reach its seat capacity, with null counts treated as 0. For example,
        // capacity 60 with 30 and 30 filled is removed, while 30 and 29 is kept. The DAO's own
        // list is returned after removal.
        List<Batch> batchs = batchDAO.findBatchListByProgramId(programId);
        List<Batch> batchList = new ArrayList<>();
        if (!batchs.isEmpty() && batchs != null) {
            for (Batch batch : batchs) {
                Long batchCapacity = batch.getSeatCapacity().longValue();
                Long count = 0L;
                List<ProgramBatchSeatConfiguration> programBatchSeatConfiguration = programBatchSeatConfigurationService.findByCriteria(batch.getId(), null);
                for (ProgramBatchSeatConfiguration pbsc : programBatchSeatConfiguration) {
                    if (pbsc.getSeatsFilled() != null) {
                        count = count + pbsc.getSeatsFilled();
                    }
                }
                if (count != null) {
                    if (batchCapacity <= count) {
                        batchList.add(batch);
                    }
                    if (batchs.isEmpty()) {
                        return new ArrayList<>(0);
                    }
                }
            }
            if (!batchList.isEmpty()) {
                batchs.removeAll(batchList);
            }
            return batchs;
        } else {
            return new ArrayList<>(0);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<GetBatchModel> getALPrgmAndBatch(List<Long> academyLocationIds, List<Long> programIds, List<Long> batchIds, String qry, DataListCriteria dataListCriteria) {
        return this.batchDAO.getALPrgmAndBatch(academyLocationIds, programIds, batchIds, qry, dataListCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long getALPrgmAndBatchCount(List<Long> academyLocationIds, List<Long> programIds, List<Long> batchIds, String qry) {
        return this.batchDAO.getALPrgmAndBatchCount(academyLocationIds, programIds, batchIds, qry);

    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long getBatchSequence(Long programId) {
        // Computes the next batch sequence for a program. If every batch lacks a sequence, they
        // are numbered 1, 2, 3 and so on in DAO order, saved, and the next number is returned. For
        // example, three unnumbered batches get 1, 2 and 3, and 4 is returned; a program with no
        // batches returns 1.
        List<Batch> batches = batchDAO.getBatchSequence(programId);
        List<Batch> batchList = new ArrayList<>();
        List<Integer> collect = batches.stream().map((batch) -> batch.getProgramBatchSeq()).collect(Collectors.toList());
        Integer flagForOldRecord = 1;
        if (collect.stream().allMatch(obj -> obj == null)) {
            for (Batch b : batches) {
                // Inside this branch every sequence is null, so the first test never holds and
                // each batch is numbered in turn.
                if (b.getProgramBatchSeq() != null && flagForOldRecord == b.getProgramBatchSeq()) {
                    flagForOldRecord++;
                } else {
                    b.setProgramBatchSeq(flagForOldRecord);
                    batchList.add(b);
                    flagForOldRecord++;
                }
            }
            if (!batchList.isEmpty()) {
                batchDAO.updateAll(batchList);
            }
            return (long) (flagForOldRecord);
        }
        // Otherwise nulls are ignored and the highest sequence plus one is returned. For example,
        // [2, null, 5] gives 6; batches without a sequence are left as they are.
        collect.removeIf(Objects::isNull);
        return (long) Collections.max(collect) + 1;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSBatch> findBatchsByProgramIdForSelectedData(Long programId) {
        return batchDAO.findBatchsByProgramIdForSelectedData(programId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public NameValueModel getBatchName(Long batchId) {
        return batchDAO.getBatchName(batchId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<GetBatchModel> findProgramBatches(DataListCriteria dataListCriteria, String qry, Long academyLocationId, Long evaluationGroupId) {
        // Batch ids already mapped to the evaluation group are looked up first and passed to the
        // DAO query along with the paging criteria.
        List<Long> mpBatchIds = evaluationGroupProgramBatchesDAO.findAllEvalMappedBatchIds(evaluationGroupId);
        return batchDAO.findProgramBatches(dataListCriteria, academyLocationId, qry, mpBatchIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Batch findBatchByBatchNameForMappingLoader(String batch, Long programId) {
        return batchDAO.findBatchByBatchNameForMappingLoader(batch, programId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<BatchSubHoldCategory> getBatchSubHoldCategory(Long batchId) {
        List<BatchSubHoldCategory> holdCategoryList = batchDAO.getBatchSubHoldCategory(batchId);
        // Duplicates are removed using equals, keeping first occurrences in their original order.
        return holdCategoryList.stream().distinct().collect(Collectors.toList());
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public String findProgramQualifier(Long batchId) {
        return batchDAO.findProgramQualifier(batchId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public String findProgramDesignator(Long batchId) {
        return batchDAO.findProgramDesignator(batchId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> deliveryModesByBatchId(Long batchId) {
        return batchDAO.deliveryModesByBatchId(batchId);
    }

    @Override
    public NameValueModel getBatchMinimumCPACriteria(Long batchId) {
        return batchDAO.getBatchMinimumCPACriteria(batchId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<BatchLoaderModel> getBatchDetailsForPrograms(Set<Long> programIds, String batchName) {
        return batchDAO.getBatchDetailsForPrograms(programIds, batchName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Batch findByProgramIdAndBatchNames(Long programId, String batchName) {
        // Same DAO call as findByProgramIdAndBatchName.
        return batchDAO.findByProgramIdAndBatchName(programId, batchName);

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<BatchResultStatus> getBatchResultStatus(Long batchId) {
        return batchDAO.getBatchResultStatus(batchId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean isFeeApplicableOnBatch(Long batchId) {
        return batchDAO.isFeeApplicableOnBatch(batchId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public NameValueModel isTransferCreditFromStudentPortalId(Long batchId) {
        return batchDAO.isTransferCreditFromStudentPortalId(batchId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findImportCurrentAndFutureBatchesForRegistration(List<Long> programIdList, Boolean isActive, List<Long> academyLocationIds, Long academicTermId, String name) {
        return batchDAO.findImportCurrentAndFutureBatchesForRegistration(programIdList, isActive, academyLocationIds, academicTermId, name);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, WSProgramBatchDataModel> getBatchAwardTypesSpecificationsAndClassifications(List<Long> btchIds) {
        return batchDAO.getBatchAwardTypesSpecificationsAndClassifications(btchIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findBatchByProgramIdsAndIntakeyearId(String programIds, Boolean isActive, Long intakeYearId, Long academyLocationId) {
        List<NameValueModel> batchList = batchDAO.findBatchByProgramIdsAndIntakeyearId(programIds, isActive, intakeYearId, academyLocationId);
        List<NameValueModel> wsNameValueList = new ArrayList<>(batchList.size());

        for (NameValueModel batches : batchList) {
            NameValueModel wsValue = new NameValueModel();
            wsValue.setId(batches.getId());
            // Each label is built from code, academy name and value, for example B01 /Main / Batch
            // A.
            wsValue.setValue(batches.getCode() + " /" + batches.getAcademyName() + " / " + batches.getValue());
            wsNameValueList.add(wsValue);
        }
        return wsNameValueList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public WSProgramBatchCourseModel findBatchForBatchCourseMapping(Long batchId) {
        return batchDAO.findBatchForBatchCourseMapping(batchId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Boolean findIsFeeApplicableByBatchId(Long batchId) {
        return batchDAO.findIsFeeApplicableByBatchId(batchId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSBatchModel> findBatcheByProgramId(Long programId, Boolean enquiryEnable) {
        return batchDAO.findBatcheByProgramId(programId, enquiryEnable);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Batch findByProgramAndBatchId(Long programId, Long batchId) {
        return batchDAO.findByProgramAndBatchId(programId, batchId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<String, Object> getCurrentBatchStatusByStudentId(Long studentId) {
        // Always contains batchName and isCurrent. With no active batch, isCurrent is false and
        // batchName holds the text No active batch found.
        Map<String, Object> response = new HashMap<>();

        Batch currentBatch = batchDAO.findCurrentActiveBatchByStudentId(studentId);

        if (currentBatch != null) {
            response.put("batchName", currentBatch.getBatchName());
            response.put("isCurrent", true);
        } else {
            response.put("batchName", "No active batch found");
            response.put("isCurrent", false);
        }
        return response;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Batch> findAllBatchByProgramIdForUpdation(Long programId) {
        return batchDAO.findAllBatchByProgramIdForUpdation(programId);
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public Object updateEntityOnProgramUpdate(Batch batch) {
        // Same checks and error codes as updateEntity, but periods and seat configurations come
        // from the passed batch itself rather than from the stored copy.
        Set<ProgramBatchPeriodConfiguration> periods = batch.getProgBatchPeriodConfigs();
        Integer periodMinCourses = 0;
        Float periodMinCredits = 0.0f;
        Integer periodMaxCourses = 0;
        Float periodMaxCredits = 0.0f;
        if (periods != null && periods.size() != 0) {
            if (periods.size() > Integer.parseInt(batch.getMaxPeriod())) {
                return "PERIOD_SUM_VALIDATION";
            }
            for (ProgramBatchPeriodConfiguration period : periods) {
                periodMinCourses += period.getMinCourses();
                periodMinCredits += period.getMinCredits();
                periodMaxCourses += period.getMaxCourses();
                periodMaxCredits += period.getMaxCredit();
                int capacity = 0;
                Set<Section> sections = period.getSectionses();
                for (Section section : sections) {
                    capacity += section.getMaxCapacity();
                }
                if (capacity > batch.getSeatCapacity()) {
                    return "BATCH_CAPACITY_CANT_BE_REDUCED_AS_SECTION_WITH_MORE_CAPACITY_CREATED";
                }
            }
        }
        if (batch.getIsAdvanceConfig()) {
            if (periodMaxCourses > batch.getMaxProgramCourses()) {
                return "COURSE_SUM_VALIDATION";
            }
            if (periodMaxCredits > batch.getMaxProgramCredits()) {
                return "CREDIT_SUM_VALIDATION";
            }
        }
        Set<ProgramBatchSeatConfiguration> seatConfigs = batch.getProgBatchSeatConfigs();
        if (seatConfigs != null && seatConfigs.size() != 0) {
            int capacity = 0;
            for (ProgramBatchSeatConfiguration seatConfig : seatConfigs) {
                capacity += seatConfig.getSeatCapacity();
            }
            if (capacity > batch.getSeatCapacity()) {
                return "BATCH_CAPACITY_CANT_BE_REDUCED_AS_SEAT_TYPE_WITH_MORE_CAPACITY_CREATED";
            }
        }
        // Saved, and its id returned, only when every check passes.
        update(batch);
        return batch.getId();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public WSNameValue findModeOfDeliveryByBatchId(Long batchId) {
        return batchDAO.findModeOfDeliveryByBatchId(batchId);
    }
}
