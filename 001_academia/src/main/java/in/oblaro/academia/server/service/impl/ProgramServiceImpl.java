/*
 * Serves program data to screens, loaders and integration jobs, and carries the write paths that
 * create, copy and update programs and move a student from one program batch to another. Most
 * lookups pass their filters unchanged to the program DAO inside a read-only transaction that
 * joins any open one, while a few reshape the rows into display maps, labels or keyed maps.
 * Creating a single-course program also builds a matching course with one lecture component and
 * one default topic, links it to every academy location, grants coordinator access and adds the
 * program to the session's cached access map. A transfer calls withdraw and then, unless only
 * withdrawal is asked for, enroll; both read the source and target batches, seat type and
 * admission from the program transfer service request.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.enumeration.StageType;
import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.security.model.ImportProgramSequenceModel;
import in.oblaro.academia.common.security.model.ProgramModel;
import in.oblaro.academia.common.wsentity.WSEnquiryProgramBatchDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSProgBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSProgramAngularPortal;
import in.oblaro.academia.common.wsentity.WSProgramBatchDepartment;
import in.oblaro.academia.common.wsentity.WSProgramGroupAngularPortal;
import in.oblaro.academia.common.wsentity.aim.AIMBatchModel;
import in.oblaro.academia.common.wsentity.aim.AIMKeywordModel;
import in.oblaro.academia.common.wsentity.aim.AIMPeriodModel;
import in.oblaro.academia.common.wsentity.aim.AIMSeatTypeModel;
import in.oblaro.academia.common.wsentity.aim.WSAIMProgramModel;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.ComponentTypeDAO;
import in.oblaro.academia.server.dao.CourseAcademyLocationDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgramCourseDAO;
import in.oblaro.academia.server.dao.ProgramCourseGroupDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.TopicDepthDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseAcademyLocation;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.entity.CourseTopic;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.TopicDepth;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.PermissionHelper;
import in.oblaro.academia.server.model.CourseFeeDefinationProgramModel;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.GetProgramModel;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.model.ProgramDetailsModel;
import in.oblaro.academia.server.model.ProgramIntegrationModel;
import in.oblaro.academia.server.model.ProgramLoaderModel;
import in.oblaro.academia.server.model.ProgramParamModel;
import in.oblaro.academia.server.model.ProgramsWithAcademyLocationModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.model.TransferCreditBuzzModel;
import in.oblaro.academia.server.model.WSManageCourseAndProgramOutcomeModel;
import in.oblaro.academia.server.model.WSProgramBatchCourseModel;
import in.oblaro.academia.server.security.CustomUserPasswordAuthenticationToken;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AddTransferCreditDetailsService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.servicerequest.dao.ProgramTransferServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.ProgramTransferRequestDetail;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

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

/**
 * Registered under the bean name programService; the generic parent supplies inherited
 * id-generating persistence, which createProgram reaches through super.create and which works on
 * programs because getBaseDAO returns the program DAO.
 */
@Service("programService")
public class ProgramServiceImpl extends GenericIDGenServiceImpl<Program> implements ProgramService {

    /**
     * Chosen by the programDAO qualifier, so this exact bean is injected even if other ProgramDAO
     * beans exist; it backs nearly every method in the class and is also the DAO the generic
     * parent works with.
     */
    @Autowired
    @Qualifier("programDAO")
    private ProgramDAO programDAO;
    @Autowired
    private ProgramCourseDAO programCourseDAO;
    @Autowired
    private ProgramCourseGroupDAO programCourseGroupDAO;
    @Autowired
    private AcademyLocationService academyLocationService;
    @Autowired
    private AcademyLocationDAO academyLocationDAO;
    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;
    @Autowired
    private CourseDAO courseDAO;
    @Autowired
    private ComponentTypeDAO componentTypeDAO;
    @Autowired
    private TopicDepthDAO topicDepthDAO;
    @Autowired
    private PermissionHelper permissionHelper;
    /**
     * Prefix for both the code and the short description of the course built for a single-course
     * program; a program coded P1 yields COURSE/P1 in both fields, and the default lecture
     * component copies that same description.
     */
    private static final String COURSE_CONST = "COURSE/";
    @Autowired
    private CourseAcademyLocationDAO courseAcademyLocationDAO;
    @Autowired
    private ProgramTransferServiceRequestDAO programTransferServiceRequestDAO;
    @Autowired
    private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;
    @Autowired
    private AdmissionService admissionService;
    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;
    @Autowired
    private FeePlanPersonsCoveredService feePlanPersonsCoveredService;
    @Autowired
    private StudentDiscountMasterService studentDiscountMasterService;
    @Autowired
    private BatchDAO batchDAO;
    @Autowired
    private ExaminationResultService examinationResultService;
    @Autowired
    private AddTransferCreditDetailsService addTransferCreditDetailsService;
    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
    @Autowired
    private DropDownService dropDownService;
    @Autowired
    private AcademicTermService academicTermService;
    @Autowired
    private SectionDAO sectionDAO;
    @Autowired
    private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;
    /**
     * Key read from the DAO row maps in findProgramDetails and findProgramPeriodDetails to build
     * the combined display labels; the output maps use the literal programName for a differently
     * formatted value.
     */
    private static final String PROGRAM_NAME = "programName";
    @Autowired
    private BillHeaderDAO billHeaderDAO;
    @Autowired
    private BillHeaderService billHeaderService;
    @Autowired
    private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;
    @Autowired
    private BillFeePlanRuleStageService billFeePlanRuleStageService;
    @Autowired
    private FeeAdjustmentMasterService feeAdjustmentMasterService;

    /**
     * Package-private constructor; the container builds the bean and fills the autowired fields
     * only after construction, so none of those collaborators may be used here.
     */
    ProgramServiceImpl() {
        super();
    }

    /**
     * Hands the program DAO to the generic parent, so inherited create, find and update operations
     * act on programs; createProgram depends on this through super.create.
     */
    @Override
    public GenericIDGenDAO<Program, Long> getBaseDAO() {
        return programDAO;
    }

    /**
     * Key for the academy location name in rows returned by the program detail queries; the output
     * maps reuse the same key so callers read the name under an unchanged name.
     */
    private static final String ACADEMY_LOCATION_NAME = "academyLocationName";
    /**
     * Named logger shared by withdraw and both branches of the longer enroll, so every integration
     * push trace and every swallowed push failure lands in one job log instead of the class log.
     */
    private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");

    /**
     * Resolves an academy location id only when both the academy id and the location id are given;
     * in every other case a null academy location id reaches the DAO and the academyLocationIds
     * text and remaining filters decide the result. The pair, when given, must name an existing
     * academy location, because the id is read straight from the lookup result.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Program> findProgramsByAcademyIdAndLocationId(Long academyId, Long locationId, String academyLocationIds, String qry, Long intakeYearId, Long programGroupId, Long modeOfDelivery, Boolean registrationType) {
        Long academyLocationId = null;
        if (academyId != null && locationId != null) {
            AcademyLocation academyLocation = academyLocationService.findByAcademyAndLocationId(academyId, locationId);
            academyLocationId = academyLocation.getId();
        }

        return programDAO.findProgramsByAcademyIdAndLocationId(academyLocationId, academyLocationIds, qry, intakeYearId, programGroupId, modeOfDelivery, registrationType);
    }

    /**
     * Pass-through to the DAO in a read-only transaction that joins the caller's transaction if
     * one is open; the list comes back unchanged, with the program id, location and name handed
     * over as given.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Program> findAllOtherActivePrograms(Long programId, Long academyLocationId, String name) {
        return programDAO.findAllOtherActivePrograms(programId, academyLocationId, name);
    }

    /**
     * Pairs with findTotalProgramsCount, which takes the same search text, so a paged list and its
     * total come from matching search filters; the paging and sorting in the criteria apply only
     * to this list. The DAO method is spelled finAllPrograms.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Program> findAllPrograms(String searchText, DataListCriteria dataListCriteria) {

        return programDAO.finAllPrograms(searchText, dataListCriteria);

    }

    /**
     * Counts with the search text alone; the paging criteria used by findAllPrograms do not apply,
     * so the count covers every matching program rather than one page.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findTotalProgramsCount(String searchText) {
        return programDAO.findTotalProgramsCount(searchText);
    }

    /**
     * Loads every program and compares in memory, skipping the program whose id equals programId
     * so an edit may keep its own value. Only the field name programShortName, matched ignoring
     * case, is checked, so any other field name returns true. A clash throws
     * program_short_name_notunique instead of returning false, which makes true the only value
     * ever returned. Example: editing program 5 with short name BSC passes even though program 5
     * already holds BSC, but fails when program 7 holds bsc.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean checkUniqueness(Long programId, String fieldToBeChecked, String value) {

        List<Program> programs = programDAO.findAll();
        for (Program program : programs) {

            if (Objects.equals(program.getId(), programId)) {
                continue;
            }

            if (fieldToBeChecked.equalsIgnoreCase("programShortName")) {

                // The stored short name is the receiver of the comparison, so every stored program
                // is expected to have one; a null value argument simply never matches and passes.
                if (program.getProgramShortName().equalsIgnoreCase(value)) {

                    throw new AcademiaApplicationException("program_short_name_notunique", ErrorCodeEnum.GENERIC_ERROR);

                }

            }

        }
        return true;

    }

    /**
     * Pass-through; all six filters go to the DAO unchanged, so how a null filter is treated is
     * decided by that query.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Program> findAllProgramsByAcademyLocations(List<Long> academyLocationIds, String programName, Long intakeYearId, Long academicTermId, Long programCategoryId, Long programGroupId) {
        return programDAO.findAllProgramsByAcademyLocations(academyLocationIds, programName, intakeYearId, academicTermId, programCategoryId, programGroupId);
    }

    /**
     * Pass-through used for the registration process; the student id travels with the location,
     * name and term filters to the DAO unchanged.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Program> findProgramsForRegistrationProcess(List<Long> academyLocationIds, String programName, Long academicTermId, Long studentId) {
        return programDAO.findProgramsForRegistrationProcess(academyLocationIds, programName, academicTermId, studentId);
    }

    /**
     * Pass-through; either the name or the code may be given, and the academy and academy location
     * ids go along as given.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Program> findByNameorCode(String programName, String programCode, Long academyId, Long academyLocationId) {

        return programDAO.findByNameorCode(programName, programCode, academyId, academyLocationId);
    }

    /**
     * Merges programs mapped to the course directly with those mapped through a course group, then
     * keeps only the first row seen per programId. Because the direct rows are added first, a
     * program mapped both ways keeps its direct row. Example: direct rows for programs 3 and 4
     * plus group rows for 4 and 9 give the direct 3, the direct 4 and the group 9, in that order.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllProgramsMappedToCourse(Long courseId, List<Long> courseIdList, String programNameValue) {

        List<Map> programs = programCourseDAO.findAllProgramMappedToCourse(courseId, courseIdList, programNameValue);

        // addAll changes the list returned by the first DAO call, so that call must hand back a
        // modifiable list.
        programs.addAll(programCourseGroupDAO.findAllProgramMappedToCourse(courseId, courseIdList, programNameValue));

        Set<Long> programIdSet = new HashSet<>();
        List<Map> maps = new ArrayList<>();
        for (Map map : programs) {

            // The programId entry is cast to Long, so every row map must hold it as a Long; a row
            // without one puts null into the set once, and later rows without one are then dropped
            // as duplicates.
            if (programIdSet.contains((Long) map.get("programId"))) {
                continue;
            }

            programIdSet.add((Long) map.get("programId"));

            maps.add(map);

        }

        return maps;

    }

    /**
     * Pass-through returning the DAO's programs for one academy location.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Program> findByAcademyLocationId(Long academyLocationId) {

        return programDAO.findByAcademyLocationId(academyLocationId);
    }

    /**
     * Pass-through; the id set and name filter go to the DAO as given.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Program> findAllProgramsByIds(Set<Long> programIds, String programName) {

        return programDAO.findAllProgramsByIds(programIds, programName);
    }

    /**
     * Pass-through over a list of academy location ids; which programs count as active is decided
     * by the DAO query.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Program> findAllActiveProgramsByAcademyLocations(List<Long> idList) {
        return programDAO.findAllActiveProgramsByAcademyLocations(idList);
    }

    /**
     * Persists the program first so its id exists, then for a single-course program builds, saves
     * and links a companion course and updates the program, grants coordinator access, and finally
     * adds the new id to the session's cached access map under the program's academy location.
     * Everything runs in one read-write transaction, so a runtime exception in any later step also
     * rolls back the saved program. Returns the id produced by the first save.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long create(Program program) {
        Course course = null;
        Long programId = programDAO.create(program);
        // The flag is unboxed here, so every program passed in must have it set to true or false.
        if (program.getIsSingleCourseProgram()) {

            course = new Course();
            course.setAssignSectionType("ProgramBatchSection");
            course.setCalendarId(null);
            course.setCourseCode(COURSE_CONST + program.getProgramCode());
            // The program's mark/grade setting carries over to the course only when present;
            // otherwise the course keeps whatever value its entity holds by default.
            String pmg = program.getProgramMarkGrade();
            if (pmg != null) {
                course.setCourseMarksGrades(pmg);
            }
            course.setCourseName(program.getProgramName());
            course.setCourseShortName(program.getProgramShortName());
            course.setCourseShortDescription(COURSE_CONST + program.getProgramCode());
            course.setDepartment(program.getDepartmentByProgramDepartmentId());
            course.setSubDepartment(program.getDepartmentBySubDepartmentId());
            course.setNameToBePrinted(program.getProgramNameToBePrint());
            course.setWhetherDeleted(false);
            course.setCreatedOn(new Date());
            course.setSectionAtComponentLevel(false);
            course.setCourseDeficitsPoint(0);
            course.setHasCourseComponents(true);
            course.setDeficiencyStatus(true);
            course.setWhetherRepeatable(false);
            course.setCourseCredits(0f);
            course.setCourseRankConsidered("Y");
            course.setIsLMSCourses(false);
            course.setIsPublishToLMS(false);
            // The remaining course fields are fixed defaults: zero credits and deficit points, not
            // repeatable, not published to the catalogue or LMS, with selection at the course
            // execution stage.
            course.setSelectionStage(StageType.COURSE_EXECUTION);
            course.setIsPublishInCatalogue(false);

            //default course-component
            Set<CourseComponent> courseComponents = new HashSet<>();
            CourseComponent courseComponent = new CourseComponent();
            // The component type is found by the name Lecture, so a component type with that name
            // must exist for the default component to receive a type.
            courseComponent.setComponentType(componentTypeDAO.findComponentTypeByName("Lecture"));

            // The component description reuses the course short description, which is the COURSE/
            // prefixed program code.
            courseComponent.setComponentDesc(course.getCourseShortDescription());
            courseComponent.setComponentCredit(0f);
            courseComponent.setComponentStatus(true);
            courseComponent.setCourse(course);

            courseComponents.add(courseComponent);

            //default Topic
            Set<CourseTopic> courseTopics = new HashSet<>();
            // One compulsory topic named and coded Default is created at sequence 1 with sixty
            // minutes and ten sessions, giving the new course a usable starting structure.
            CourseTopic courseTopic = new CourseTopic();
            courseTopic.setCourseComponent(courseComponent);
            courseTopic.setTopicSequence(1);
            courseTopic.setTopicName("Default");
            courseTopic.setTopicCode("Default");
            courseTopic.setTopicMinutes(60L);

            // Takes the first topic depth the DAO returns, so at least one topic depth must exist
            // or get(0) throws; which depth is first depends on the DAO's ordering.
            List<TopicDepth> topicDepth = topicDepthDAO.findAll();
            courseTopic.setTopicDepth(topicDepth.get(0));
            courseTopic.setWhetherCompulsory(true);
            courseTopic.setNoOfSessions(10);
            courseTopic.setWhetherTemporaryIgnoreTopic(false);

            courseTopics.add(courseTopic);

            // The topic and component are attached to the course before the single
            // courseDAO.create call, which is the only persist this method issues for the whole
            // course graph.
            courseComponent.setCourseTopics(courseTopics);
            course.setCourseComponentses(courseComponents);
            courseDAO.create(course);

            // The course is linked to every academy location, not only the program's own, with one
            // CourseAcademyLocation row created per location.
            List<AcademyLocation> academyLocations = academyLocationDAO.findAll();
            for (AcademyLocation academyLocation : academyLocations) {

                CourseAcademyLocation courseAcademyLocation = new CourseAcademyLocation();
                courseAcademyLocation.setCourse(course);
                courseAcademyLocation.setAcademyLocation(academyLocation);

                courseAcademyLocationDAO.create(courseAcademyLocation);

            }

        }

        // course is set only on the single-course path, so the second program update that records
        // the corresponding course happens only there.
        if (course != null) {
            program.setCorrespondingCourse(course);
            programDAO.update(program);
        }

        // Coordinator access is granted on every create, to whichever user is set on the program.
        permissionHelper.grantProgramCordinatorAccess(program.getUser(), program);

        // The authentication is cast to OAuth2Authentication and its user part to
        // CustomUserPasswordAuthenticationToken, so create must run inside a request authenticated
        // that way; a caller without such a security context cannot reach the access map update.
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        OAuth2Authentication au1 = (OAuth2Authentication) authentication;
        CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) au1.getUserAuthentication();
        //call to update user access object
        Map<Long, Set<ProgramModel>> pms = customUserPasswordAuthenticationToken.getAcademyLocationProgramCourses() != null ? customUserPasswordAuthenticationToken.getAcademyLocationProgramCourses() : academiaHelper.getAccessibleProgramsAndCourses();
        ProgramModel pm = new ProgramModel();
        pm.setId(programId);
        Set<ProgramModel> pmodss = pms.get(program.getAcademyLocation().getId());
        if (pmodss != null) {
            pmodss.add(pm);
            pms.put(program.getAcademyLocation().getId(), pmodss);
        }

        return programId;

    }

    /**
     * Compares the incoming program with the stored one before saving. When the mark/grade value
     * changes to M, every period of every batch of the program gets its minimum CGPA for promotion
     * reset to 0 and is saved one at a time. When the coordinator user changes, the new user gets
     * coordinator access. The program is then updated and the DAO's result returned. The stored
     * mark/grade and both users must be non-null, since equals and getId are called on them
     * directly.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Program update(Program program) {
        //Update all associated batches when program change from from G to M 
        Program oldProgram = programDAO.findById(program.getId());
        if (!oldProgram.getProgramMarkGrade().equals(program.getProgramMarkGrade())) {
            if (program.getProgramMarkGrade().equals("M")) {
                // Only the program id is given and every other filter is null, and each batch
                // returned has all of its periods reset.
                List<Batch> batches = batchDAO.findAllBatchByProgramId(program.getId(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                for (Batch batch : batches) {
                    Set<ProgramBatchPeriodConfiguration> periods = batch.getProgBatchPeriodConfigs();
                    if (periods != null) {
                        for (ProgramBatchPeriodConfiguration period : periods) {
                            period.setMinimumCGPAForPromotion(0.0f);
                            programBatchPeriodConfigurationDAO.update(period);
                        }
                    }
                }
            }
        }
        // Access is granted only to the new coordinator; nothing here removes the previous
        // coordinator's access.
        if (!oldProgram.getUser().getId().equals(program.getUser().getId())) {
            permissionHelper.grantProgramCordinatorAccess(program.getUser(), program);
        }

        return programDAO.update(program);

    }

    /**
     * Pass-through returning the programs that the DAO loads together with their batches.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Program> programBatchTree() {
        return programDAO.findAllProgramsWithBatch();
    }

    /**
     * Withdraws the student from the source batch and then, unless onlyWithDraw is set, enrolls
     * them in the target batch; both calls read the batches and seat type from the transfer
     * request. The calls go directly to this object rather than through the Spring proxy, so both
     * run inside this method's transaction and an exception in enroll also undoes the withdrawal.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String transfer(Long studentId, Long oldProgramId, Long newProgramId, Long serviceRequestId, Date date, boolean onlyWithDraw) {

        withdraw(studentId, oldProgramId, serviceRequestId, date);
        if (!onlyWithDraw) {
            enroll(studentId, newProgramId, serviceRequestId, date);
        }

        return "SUCCESS";

    }

    /**
     * Returns the ids of the program-batch-student rows touched: the row closed by withdraw and,
     * when enrolling, the target-period row created by enroll. A 0 from either side means no row
     * on that side, and the set keeps it at most once; for example withdraw returning 0 and enroll
     * returning 42 gives the set of 0 and 42.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Set<Long> transfer(Long studentId, Long oldProgramId, Long newProgramId, Long serviceRequestId, Date date, boolean onlyWithDraw, Date newAdmissionDate, boolean whetherCreateNewAdmision, TransferCreditBuzzModel transferCreditBuzzModel, Long toPeriodId) {
        Set<Long> pbsIds = new HashSet<>();

        pbsIds.add(withdraw(studentId, oldProgramId, serviceRequestId, date));
        if (!onlyWithDraw) {
            pbsIds.add(enroll(studentId, newProgramId, serviceRequestId, date, newAdmissionDate, whetherCreateNewAdmision, transferCreditBuzzModel, toPeriodId));
        }

        return pbsIds;

    }

    /**
     * Ends the student's enrollment in the source batch named by the service request: it unenrolls
     * current courses while retaining academic data, cancels pro-rata billing for the row's seat
     * and period, closes the program-batch-student row, removes fee plan coverage, deactivates
     * discounts and pushes the change to the integration service. Returns the closed row's id, or
     * 0 when no row exists and the student journey switch allows that. It carries no transactional
     * annotation, so it runs in whatever transaction the caller opened.
     */
    @Override
    public Long withdraw(Long studentId, Long oldProgramId, Long serviceRequestId, Date date) {

        // 0 means no row was closed, and it is both the value pushed to the integration and the
        // value returned in that case.
        Long pbsIds = 0L;
        StudentTransferModel studentTransferModel = new StudentTransferModel();
        studentTransferModel.setStudentId(studentId);

        ExecutionDetail executionDetail = new ExecutionDetail();
        executionDetail.setIsRetainAcademicData(true);

        // The transfer detail supplies the source batch and the admission; the detail and both of
        // those links must be present for the ids to be read.
        ProgramTransferRequestDetail progTransReqDetail = programTransferServiceRequestDAO.findFromBatchByServiceRequest(serviceRequestId);
        Long fromBatchId = progTransReqDetail.getFromBatch().getId();
        Long admissionId = progTransReqDetail.getAdmission().getId();
        studentTransferModel.setFromBatchId(fromBatchId);

        // Course unenrollment runs before the batch row is checked, tagged with the
        // PROGRAM_TRANSFER reason code, so if the exception below is raised for a missing row,
        // undoing this step depends on the surrounding transaction rolling back.
        studentCourseEnrollmentService.getStudentCurrentEnrollment(studentTransferModel, admissionId, executionDetail, true, StudentUnenrollmentReasonEnum.PROGRAM_TRANSFER.getCodeName());

        // The row is matched by student, old program, source batch and admission together, so a
        // row in another batch or under another admission is not closed.
        ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findByStudentProgramBatch(studentId, oldProgramId, fromBatchId, admissionId);
        // A dropdown of type IsStudentJourneyImplemented named true acts as a switch: when it
        // exists, a missing row is accepted and withdrawal continues with id 0; when it is absent,
        // a missing row is reported as STUDENT_IS_ALREADY_TRANSFERRED_FROM_THE_PROGRAM.
        DropDown flagForSomme = dropDownService.getByTypeAndName("IsStudentJourneyImplemented", "true");
        if (programBatchStudent != null) {

            // Billing cancellation is keyed by the student together with the row's seat and period
            // configuration ids, so both links must be set on the row.
            billHeaderService.cancelledProrataBillinByprogramBatchSeatConfigIdAndprogramBatchPeriodConfigId(studentId, programBatchStudent.getProgramBatchSeatConfiguration().getId(), programBatchStudent.getProgramBatchPeriodConfiguration().getId());
            // The row is closed rather than deleted: exit date stamped now, no longer current in
            // period or section, and the period marked completed, so the enrollment remains on
            // record.
            programBatchStudent.setExitDate(new Date());
            programBatchStudent.setIsCurrentPeriod(false);
            programBatchStudent.setIsCurrentSection(false);
            programBatchStudent.setIsPeriodCompleted(true);
            programBatchStudentDAO.update(programBatchStudent);
            pbsIds = programBatchStudent.getId();
        } else if (flagForSomme == null) {
            throw new AcademiaApplicationException("STUDENT_IS_ALREADY_TRANSFERRED_FROM_THE_PROGRAM", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        // Fee plan coverage removal and discount deactivation run in every case that did not
        // throw, including the accepted missing-row case.
        feePlanPersonsCoveredService.deleteByStudentId(studentId);

        studentDiscountMasterService.deactivateByStudentId(studentId);
        // Freshsales Integration
        try {
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] ProgramServiceImpl::withdraw triggered for Freshsales");
            academiaFreshsalesIntegrationService.readAndPushStudentUpdateToFreshsales(null, new HashSet<>(Arrays.asList(pbsIds)));
        } catch (Exception e) {
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] ProgramServiceImpl::withdraw Exception occured while Student Service Request Closing:: ", e);
        }

        return pbsIds;
    }

    /**
     * Places the student in the target batch of the transfer request using the requested seat type
     * and the last period the DAO returns for that batch, promotes the admission to that seat and
     * period, and creates a current program-batch-student row. When the period has registration
     * details the row starts as PENDING; otherwise it is ENROLLED and approved now. If the request
     * has no transfer detail, nothing happens and SUCCESS is still returned.
     */
    @Override
    public String enroll(Long studentId, Long newProgramId, Long serviceRequestId, Date date) {

        ProgramTransferRequestDetail programTransferRequestDetail = programTransferServiceRequestDAO.findDetailsByServiceRequest(serviceRequestId);
        if (programTransferRequestDetail != null) {

            List<ProgramBatchSeatConfiguration> seatConfigurations = programBatchSeatConfigurationDAO.findAllSeatTypeByBatchId(programTransferRequestDetail.getToBatch().getId());

            // The requested seat type must be configured for the target batch; only a null list is
            // turned into MISSING_SEAT_CONFIG here.
            if (seatConfigurations == null) {
                throw new AcademiaApplicationException("MISSING_SEAT_CONFIG", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

            ProgramBatchSeatConfiguration studentSeatConfiguration = null;

            // The first configuration whose seat type id equals the requested one wins; the Long
            // ids are compared with equals, so they match by value.
            for (ProgramBatchSeatConfiguration seatConfiguration : seatConfigurations) {
                if (seatConfiguration.getSeatType().getId().equals(programTransferRequestDetail.getToSeatType().getId())) {
                    studentSeatConfiguration = seatConfiguration;
                    break;
                }

            }

            // The loop below keeps the last element, so the DAO's ordering decides which period
            // counts as current; for periods returned as Sem1, Sem2, Sem3, Sem3 becomes current.
            List<ProgramBatchPeriodConfiguration> periods = programBatchPeriodConfigurationDAO.findAllPeriodBybatchId(programTransferRequestDetail.getToBatch().getId(), true, null, null, null, null, null, null, false);

            if (periods != null && !periods.isEmpty()) {

                ProgramBatchPeriodConfiguration currentPeriod = null;
                for (ProgramBatchPeriodConfiguration period : periods) {

                    currentPeriod = period;

                }

                // The existing admission's external reference number is carried into the promoted
                // admission.
                String extReferenceNo = programTransferRequestDetail.getAdmission().getExtReferenceNo();
                Admission admission = admissionService.promoteAdmission(studentId, studentSeatConfiguration.getId(), currentPeriod.getId(), extReferenceNo);
                //Checking for first period registration.

                Boolean promotionEnrollmentStatusSet = Boolean.FALSE;
                if (currentPeriod != null) {

                    // Any registration detail for the period means period registration applies, so
                    // the new row waits as PENDING instead of being enrolled and approved
                    // directly.
                    WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationDAO.findRegistrationDetail(currentPeriod.getId());
                    if (wsPeriodRegistrationDetail != null) {
                        promotionEnrollmentStatusSet = Boolean.TRUE;
                    }
                }

                ProgramBatchStudent programBatchStudent = new ProgramBatchStudent();
                Date today = new Date();
                // The approver is the user id from the security context, or user id 1 when the
                // context yields none.
                Long userId = academiaHelper.getUserIdFromTheSecurityContext();
                // Only the id is set on this User, so it acts as a reference for the approvedBy
                // link rather than a loaded user.
                User user = new User();
                if (userId != null) {
                    user.setId(userId);
                } else {
                    user.setId(1L);
                }
                programBatchStudent.setAdmission(admission);
                // No section is assigned on this path, unlike the longer enroll, which looks one
                // up per period.
                programBatchStudent.setSection(null);
                programBatchStudent.setProgramBatchPeriodConfiguration(currentPeriod);
                programBatchStudent.setProgramBatchSeatConfiguration(studentSeatConfiguration);
                programBatchStudent.setBatch(programTransferRequestDetail.getToBatch());
                programBatchStudent.setEntryDate(new Date());
                programBatchStudent.setIsCurrentPeriod(true);
                programBatchStudent.setIsCurrentSection(true);
                programBatchStudent.setIsPeriodCompleted(false);
                if (promotionEnrollmentStatusSet) {
                    programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
                } else {
                    programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
                    programBatchStudent.setRequestApprovedDate(today);
                    programBatchStudent.setApprovedBy(user);
                }

                // Saved on its own; this path creates no rows for earlier periods and pushes
                // nothing to the integration service.
                programBatchStudentDAO.create(programBatchStudent);

            } else {

                // A null or empty period list means the target batch has no period to enter,
                // reported as NO_CURRENT_PERIOD_IN_BATCH.
                throw new AcademiaApplicationException("NO_CURRENT_PERIOD_IN_BATCH", ErrorCodeEnum.VALIDATION_EXCEPTION);

            }

        }
        return "SUCCESS";
    }

    /**
     * Places the student in the caller's target period of the transfer's target batch and adds
     * closed, completed rows for every earlier period the DAO reports, so the periods before the
     * entry point show as done. whetherCreateNewAdmision decides how the admission is produced;
     * the rows built afterwards are the same in both branches. Returns the target-period row's id,
     * or 0 when the request has no transfer detail or the saved row has no id, and throws
     * NO_CURRENT_PERIOD_IN_BATCH when the batch has no periods.
     */
    @Override
    public Long enroll(Long studentId, Long newProgramId, Long serviceRequestId, Date date, Date newAdmissionDate, boolean whetherCreateNewAdmision,
            TransferCreditBuzzModel transferCreditBuzzModel, Long toPeriodId) {
        long pbsId = 0L;

        ProgramTransferRequestDetail programTransferRequestDetail = programTransferServiceRequestDAO.findDetailsByServiceRequest(serviceRequestId);

        // Replaced by the lookup of toPeriodId whenever the transfer detail exists.
        ProgramBatchPeriodConfiguration transferPeriod = new ProgramBatchPeriodConfiguration();
        if (programTransferRequestDetail != null) {
            Date today = new Date();
            List<ProgramBatchSeatConfiguration> seatConfigurations = programBatchSeatConfigurationDAO.findAllSeatTypeByBatchId(programTransferRequestDetail.getToBatch().getId());

            if (seatConfigurations == null) {
                throw new AcademiaApplicationException("MISSING_SEAT_CONFIG", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

            ProgramBatchSeatConfiguration studentSeatConfiguration = null;

            for (ProgramBatchSeatConfiguration seatConfiguration : seatConfigurations) {
                if (seatConfiguration.getSeatType().getId().equals(programTransferRequestDetail.getToSeatType().getId())) {
                    studentSeatConfiguration = seatConfiguration;
                    break;
                }
            }

            Boolean isSeatTypeTransfer = Boolean.FALSE;
            if (programTransferRequestDetail.getFromBatch().getId() == programTransferRequestDetail.getToBatch().getId()) {
                isSeatTypeTransfer = Boolean.TRUE;
            }
            List<ProgramBatchPeriodConfiguration> previosPeriods = null;

            List<ProgramBatchPeriodConfiguration> periods = programBatchPeriodConfigurationDAO.findAllPeriodBybatchId(programTransferRequestDetail.getToBatch().getId(), true, null, null, null, null, null, null, false);
            // The period the student enters is the caller's toPeriodId, which must resolve to a
            // period; the last period of the batch list is kept separately as currentPeriod and
            // used for the plain promotion and the section lookup.
            transferPeriod = programBatchPeriodConfigurationService.findById(toPeriodId);
            if (periods != null && !periods.isEmpty()) {

                ProgramBatchPeriodConfiguration currentPeriod = null;
                // As in the shorter enroll, the last period in the DAO's order becomes
                // currentPeriod.
                for (ProgramBatchPeriodConfiguration period : periods) {

                    currentPeriod = period;

                }

                if (transferPeriod != null) {

                    // Fetches the periods the DAO reports as lying before the transfer period's
                    // sequence in the target batch; each of them later gets its own closed,
                    // completed row.
                    previosPeriods = programBatchPeriodConfigurationDAO.getAllPeriodsBeforCurrentPeriod(programTransferRequestDetail.getToBatch().getId(), transferPeriod.getProgramPeriodSeq());
                }

                Boolean promotionEnrollmentStatusSet = Boolean.FALSE;
                if (transferPeriod != null) {

                    // Registration details on the transfer period, not on currentPeriod, decide
                    // whether the new row starts as PENDING.
                    WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationDAO.findRegistrationDetail(transferPeriod.getId());
                    if (wsPeriodRegistrationDetail != null) {
                        promotionEnrollmentStatusSet = Boolean.TRUE;
                    }
                }

                // With a new admission the promotion uses the transfer period and the given
                // admission date; the else branch promotes through currentPeriod instead. The
                // external reference number is carried over in both.
                if (whetherCreateNewAdmision) {
                    String extReferenceNo = programTransferRequestDetail.getAdmission().getExtReferenceNo();

                    Admission admission = admissionService.promoteAdmissionWithNewAdmissionDate(studentId, studentSeatConfiguration.getId(), transferPeriod.getId(), newAdmissionDate, extReferenceNo);

                    // One User instance is shared by the target row and every backfilled row, so
                    // all of them point at the same approver id.
                    User user = new User();

                    // Section lookup covers the earlier periods plus currentPeriod, so the target
                    // row finds a section only when the transfer period is currentPeriod or one of
                    // the earlier periods.
                    List<Long> lstOfPeriodId = null;

                    if (previosPeriods != null && !previosPeriods.isEmpty()) {
                        lstOfPeriodId = previosPeriods.stream().map(period -> period.getId()).collect(Collectors.toList());
                        lstOfPeriodId.add(currentPeriod.getId());
                    } else if (currentPeriod != null) {
                        lstOfPeriodId = new ArrayList<>();
                        lstOfPeriodId.add(currentPeriod.getId());
                    }

                    List<Section> sectionLst = null;
                    Map<Long, Section> mapOfPeriodAndSection = null;

                    if (lstOfPeriodId != null && !lstOfPeriodId.isEmpty()) {
                        sectionLst = sectionDAO.findAllSectionsByPeriodId(lstOfPeriodId);
                        // Reduces the fetched sections to one per period id, the first seen, for
                        // the lookups below.
                        mapOfPeriodAndSection = createMapOfSection(sectionLst);

                    }

                    List<ProgramBatchStudent> pbsList = new ArrayList<>();

                    ProgramBatchStudent programBatchStudent = new ProgramBatchStudent();

                    programBatchStudent.setAdmission(admission);
                    // The section is null when no map was built or no section exists for the
                    // period.
                    Section section = mapOfPeriodAndSection != null ? mapOfPeriodAndSection.get(transferPeriod.getId()) : null;
                    programBatchStudent.setSection(section);
                    programBatchStudent.setProgramBatchPeriodConfiguration(transferPeriod);
                    programBatchStudent.setProgramBatchSeatConfiguration(studentSeatConfiguration);
                    // A new Batch with only the id set refers to the target batch, rather than
                    // reusing the batch object loaded with the transfer detail.
                    Batch batch = new Batch();
                    batch.setId(programTransferRequestDetail.getToBatch().getId());
                    programBatchStudent.setBatch(batch);
                    programBatchStudent.setEntryDate(new Date());
                    programBatchStudent.setIsCurrentPeriod(true);
                    programBatchStudent.setIsCurrentSection(true);
                    programBatchStudent.setIsPeriodCompleted(false);
                    // A PENDING row gets no approval date or approver, but the shared user is
                    // still set to id 1 because the backfilled rows below use it as their
                    // approver.
                    if (promotionEnrollmentStatusSet) {
                        programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
                        user.setId(1L);
                        pbsList.add(programBatchStudent);
                    } else {

                        // For a directly enrolled row the approver is the user id from the
                        // security context, or user id 1 when there is none.
                        Long userId = academiaHelper.getUserIdFromTheSecurityContext();

                        if (userId != null) {
                            user.setId(userId);
                        } else {
                            user.setId(1L);
                        }
                        programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
                        programBatchStudent.setRequestApprovedDate(today);
                        programBatchStudent.setApprovedBy(user);

                        pbsList.add(programBatchStudent);
                    }

                    // Each earlier period gets a row with entry and exit dates both now, not
                    // current, completed and ENROLLED, approved now by the shared user, with its
                    // section from the map when one exists. Example: entering period 3 with
                    // periods 1 and 2 reported earlier saves three rows, one open and two closed.
                    if (previosPeriods != null && !previosPeriods.isEmpty()) {

                        for (ProgramBatchPeriodConfiguration period : previosPeriods) {

                            ProgramBatchStudent programBatchStudent2 = new ProgramBatchStudent();
                            programBatchStudent2.setAdmission(admission);
                            Section section2 = mapOfPeriodAndSection != null ? mapOfPeriodAndSection.get(period.getId()) : null;
                            programBatchStudent2.setSection(section2);
                            programBatchStudent2.setProgramBatchPeriodConfiguration(period);
                            programBatchStudent2.setProgramBatchSeatConfiguration(studentSeatConfiguration);
                            Batch batch2 = new Batch();
                            batch2.setId(programTransferRequestDetail.getToBatch().getId());
                            programBatchStudent2.setBatch(batch2);
                            programBatchStudent2.setEntryDate(new Date());
                            programBatchStudent2.setExitDate(new Date());
                            programBatchStudent2.setIsCurrentPeriod(false);
                            programBatchStudent2.setIsCurrentSection(false);
                            programBatchStudent2.setIsPeriodCompleted(true);
                            programBatchStudent2.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
                            programBatchStudent2.setRequestApprovedDate(today);

                            programBatchStudent2.setApprovedBy(user);
                            pbsList.add(programBatchStudent2);

                        }

                    }

                    // All rows go to the DAO in one createAll call with the target row first in
                    // the list; its id is then read from the object, and 0 is kept if it is still
                    // null.
                    if (pbsList != null && !pbsList.isEmpty()) {
                        programBatchStudentDAO.createAll(pbsList);
                        pbsId = programBatchStudent.getId() != null ? programBatchStudent.getId() : pbsId;
                        try {
                            // Only rows that received ids are passed on; the DAO picks which of
                            // them is the current row and that single id is pushed. Any exception
                            // is logged and swallowed, so an integration failure does not undo the
                            // enrollment.
                            List<Long> ids = pbsList.stream().map(ProgramBatchStudent::getId).filter(Objects::nonNull).collect(Collectors.toList());
                            Long currentPBSId = programBatchStudentDAO.findCurrentPBSIdByPBSIds(ids);
                            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] ProgramServiceImpl:enroll Transfer triggered form Student Request for reshsales");
                            academiaFreshsalesIntegrationService.readAndPushStudentUpdateToFreshsales(null, Collections.singleton(currentPBSId));
                        } catch (Exception e) {
                            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] ProgramServiceImpl::enroll Exception occured while Student Program transfered:: ", e);
                        }
                    }
                } else {
                    String extReferenceNo = programTransferRequestDetail.getAdmission().getExtReferenceNo();
                    // This branch keeps the admission date and promotes to currentPeriod, while
                    // the row below is still placed in the transfer period.
                    Admission admission = admissionService.promoteAdmission(studentId, studentSeatConfiguration.getId(), currentPeriod.getId(), extReferenceNo);

                    User user = new User();

                    List<Long> lstOfPeriodId = null;
                    if (previosPeriods != null && !previosPeriods.isEmpty()) {
                        lstOfPeriodId = previosPeriods.stream().map(period -> period.getId()).collect(Collectors.toList());
                        lstOfPeriodId.add(currentPeriod.getId());
                    } else if (currentPeriod != null) {
                        lstOfPeriodId = new ArrayList<>();
                        lstOfPeriodId.add(currentPeriod.getId());
                    }

                    List<Section> sectionLst = null;
                    Map<Long, Section> mapOfPeriodAndSection = null;

                    if (lstOfPeriodId != null && !lstOfPeriodId.isEmpty()) {
                        sectionLst = sectionDAO.findAllSectionsByPeriodId(lstOfPeriodId);
                        mapOfPeriodAndSection = createMapOfSection(sectionLst);

                    }

                    List<ProgramBatchStudent> pbsList = new ArrayList<>();

                    ProgramBatchStudent programBatchStudent = new ProgramBatchStudent();

                    programBatchStudent.setAdmission(admission);
                    Section section = mapOfPeriodAndSection != null ? mapOfPeriodAndSection.get(transferPeriod.getId()) : null;
                    programBatchStudent.setSection(section);
                    programBatchStudent.setProgramBatchPeriodConfiguration(transferPeriod);
                    programBatchStudent.setProgramBatchSeatConfiguration(studentSeatConfiguration);
                    Batch batch = new Batch();
                    batch.setId(programTransferRequestDetail.getToBatch().getId());
                    programBatchStudent.setBatch(batch);
                    programBatchStudent.setEntryDate(new Date());
                    programBatchStudent.setIsCurrentPeriod(true);
                    programBatchStudent.setIsCurrentSection(true);
                    programBatchStudent.setIsPeriodCompleted(false);
                    if (promotionEnrollmentStatusSet) {
                        programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
                        user.setId(1L);
                        pbsList.add(programBatchStudent);
                    } else {

                        Long userId = academiaHelper.getUserIdFromTheSecurityContext();

                        if (userId != null) {
                            user.setId(userId);
                        } else {
                            user.setId(1L);
                        }
                        programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
                        programBatchStudent.setRequestApprovedDate(today);
                        programBatchStudent.setApprovedBy(user);

                        pbsList.add(programBatchStudent);
                    }

                    if (previosPeriods != null && !previosPeriods.isEmpty()) {

                        for (ProgramBatchPeriodConfiguration period : previosPeriods) {

                            ProgramBatchStudent programBatchStudent2 = new ProgramBatchStudent();
                            programBatchStudent2.setAdmission(admission);
                            Section section2 = mapOfPeriodAndSection != null ? mapOfPeriodAndSection.get(period.getId()) : null;
                            programBatchStudent2.setSection(section2);
                            programBatchStudent2.setProgramBatchPeriodConfiguration(period);
                            programBatchStudent2.setProgramBatchSeatConfiguration(studentSeatConfiguration);
                            Batch batch2 = new Batch();
                            batch2.setId(programTransferRequestDetail.getToBatch().getId());
                            programBatchStudent2.setBatch(batch2);
                            programBatchStudent2.setEntryDate(new Date());
                            programBatchStudent2.setExitDate(new Date());
                            programBatchStudent2.setIsCurrentPeriod(false);
                            programBatchStudent2.setIsCurrentSection(false);
                            programBatchStudent2.setIsPeriodCompleted(true);
                            programBatchStudent2.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
                            programBatchStudent2.setRequestApprovedDate(today);

                            programBatchStudent2.setApprovedBy(user);
                            pbsList.add(programBatchStudent2);

                        }

                    }

                    // Same save and push as the new-admission branch: one createAll, the target
                    // row's id read back, and only the current row's id pushed, with failures just
                    // logged.
                    if (pbsList != null && !pbsList.isEmpty()) {
                        programBatchStudentDAO.createAll(pbsList);
                        pbsId = programBatchStudent.getId() != null ? programBatchStudent.getId() : pbsId;
                        // Freshsales Integration
                        try {
                            List<Long> ids = pbsList.stream().map(ProgramBatchStudent::getId).filter(Objects::nonNull).collect(Collectors.toList());
                            Long currentPBSId = programBatchStudentDAO.findCurrentPBSIdByPBSIds(ids);
                            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] ProgramServiceImpl::enroll triggered form Student Request for reshsales");
                            academiaFreshsalesIntegrationService.readAndPushStudentUpdateToFreshsales(null, Collections.singleton(currentPBSId));
                        } catch (Exception e) {
                            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] ProgramServiceImpl::enroll Exception occured while Student Program transfered:: ", e);
                        }
                    }
                }
            } else {

                // An empty or null period list for the target batch is reported as
                // NO_CURRENT_PERIOD_IN_BATCH, and no admission or rows are touched.
                throw new AcademiaApplicationException("NO_CURRENT_PERIOD_IN_BATCH", ErrorCodeEnum.VALIDATION_EXCEPTION);

            }

        }
        return pbsId;
    }

    /**
     * Indexes sections by period id, keeping the first section seen for each period and skipping
     * sections with no period; with sections A then B for period 7, period 7 maps to A. Which
     * section is first therefore depends on the order the DAO returns them in.
     */
    private Map<Long, Section> createMapOfSection(List<Section> sectionLst) {
        Map<Long, Section> mapOfSection = new HashMap<>();
        sectionLst.forEach(section -> {
            if (section.getPeriod() != null && !mapOfSection.containsKey(section.getPeriod().getId())) {
                mapOfSection.put(section.getPeriod().getId(), section);
            }
        });
        return mapOfSection;
    }

    /**
     * Creates a new program at the given academy location from an existing one, copying
     * coordinator, group, departments, names, status, mark/grade and flags, and marks it as a
     * succeeding program. programDAO.create is called directly rather than this class's create, so
     * no companion course, coordinator grant or session access update happens. Throws INVALID_DATA
     * with a resource-not-found code when either the source program or the location is missing,
     * and returns SUCCESS otherwise.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String copy(Long fromProgramId, Long academyLocationId) {
        Program fromProgram = programDAO.findById(fromProgramId);
        AcademyLocation academyLocation = academyLocationDAO.findById(academyLocationId);
        if (fromProgram != null && academyLocation != null) {
            Program program = new Program();
            //attach form properties to to program
            program.setUser(fromProgram.getUser());
            program.setAcademyLocation(academyLocation);
            program.setProgramGroup(fromProgram.getProgramGroup());
            program.setDepartmentByProgramDepartmentId(fromProgram.getDepartmentByProgramDepartmentId());
            program.setDepartmentBySubDepartmentId(fromProgram.getDepartmentBySubDepartmentId());
            program.setProgramName(fromProgram.getProgramName());
            program.setProgramShortName(fromProgram.getProgramShortName());
            program.setProgramNameToBePrint(fromProgram.getProgramNameToBePrint());
            program.setStatus(fromProgram.getStatus());
            program.setProgramMarkGrade(fromProgram.getProgramMarkGrade());
            program.setIsSingleCourseProgram(fromProgram.getIsSingleCourseProgram());
            program.setIsLongDistanceProgram(fromProgram.getIsLongDistanceProgram());
            program.setIsPeriodTransitionApplicable(fromProgram.getIsPeriodTransitionApplicable());
            program.setWhetherSucceedingProgram(Boolean.TRUE);
            program.setAffiliatedUniversity(fromProgram.getAffiliatedUniversity());
            //create!
            programDAO.create(program);

        } else {

            throw new AcademiaApplicationException("INVALID_DATA", ErrorCodeEnum.RESOURCE_NOT_FOUND_EXCEPTION);

        }
        return "SUCCESS";
    }

    /**
     * Pass-through for a list of program ids; the programs come back with whatever batches the DAO
     * query attaches.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Program> findProgramsWithAllAssocaiatedBatch(List<Long> progIdList) {
        return programDAO.findProgramsWithAllAssocaiatedBatch(progIdList);
    }

    /**
     * Pass-through; the search text is applied by the DAO together with the academy location ids.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Program> findAllProgramsByAcademyLocationIds(List<Long> idList, String searchText) {
        return programDAO.findAllProgramsByAcademyLocationIds(idList, searchText);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Program> findAllProgramSS(String qry) {
        return programDAO.findAllProgramSS(qry);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Program> findAllByAcademyLocationsAndProgramGroup(List<Long> userAcademyLocations, Long programGroupId, String programName) {
        return programDAO.findAllByAcademyLocationsAndProgramGroup(userAcademyLocations, programGroupId, programName);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Program> findAllActiveProgramsByAcademyLocationsAndProgramGroup(List<Long> userAcademyLocations, Long programGroupId) {
        return programDAO.findAllActiveProgramsByAcademyLocationsAndProgramGroup(userAcademyLocations, programGroupId);
    }

    /**
     * Pass-through; the returned program is whatever the DAO loads for the id, including its group
     * as that query provides.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Program findProgramGroupByProrgam(Long id) {
        return programDAO.findProgramGroupByProrgam(id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Program findByAcademyLocationAndName(Long academyLocationId, String programName) {
        return programDAO.findByAcademyLocationAndName(academyLocationId, programName);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Program findProgramByProgramName(Long academyLocationId, String proramFromFS) {
        return programDAO.findProgramByProgramName(academyLocationId, proramFromFS);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Program> findAllProgramAssociatedwithCBSwithSS(String qry, Integer courseVariantId) {
        return programDAO.findAllProgramAssociatedwithCBSwithSS(qry, courseVariantId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Program> findAllProgramByProgramGroupId(Long programGroupId, List<Long> academyLocationIds, String qry, Long intakeYearId, Long programId, String batchPartTime, Boolean weatherEnquiryEnable, Long modeOfDeliveryId, Long registrationTypeId, List<Long> programDepartmentIds) {
        return programDAO.findAllProgramByProgramGroupId(programGroupId, academyLocationIds, qry, intakeYearId, programId, batchPartTime, weatherEnquiryEnable, modeOfDeliveryId, registrationTypeId, programDepartmentIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Program> findAllProgramsForPlacement(Long academyLocationId, String programName) {
        return programDAO.findAllProgramsForPlacement(academyLocationId, programName);
    }

    /**
     * Pass-through for a single program name coming from the caller's feed; a missing match is
     * returned as the DAO reports it.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Program findProgram(String progFromFS) {
        return programDAO.findProgram(progFromFS);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Program> findProgramsByAlIds(List<Long> acadIds) {
        return programDAO.findProgramsByAlIds(acadIds);
    }

    /**
     * Passes null in the isAllProgram position of the DAO call, so this shorter overload leaves
     * that filter unset; the longer overload below supplies it along with a program group list and
     * section type.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findAllAssignedProgramByFaculty(List<Long> academyLocationIds, Long facultyId, String name, Long programGroupId, Long courseId, List<Long> accessibleProgramIds, Boolean whetherSchool, Long intakeYearId, Long academicTermId, Long courseVariantId) {
        return programDAO.findAllAssignedProgramByFaculty(academyLocationIds, facultyId, name, programGroupId, courseId, accessibleProgramIds, whetherSchool, intakeYearId, academicTermId, courseVariantId, null);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Program> findAllProgramByCategoryId(Long programCategoryId, Long academyLocationId) {
        return programDAO.findAllProgramByCategoryId(programCategoryId, academyLocationId);
    }

    /**
     * Follows the same steps as create, but each call runs in a new transaction of its own, so
     * during a bulk import a failing program rolls back only itself and programs already saved
     * stay committed. Unlike create, the session access update uses the logged-in user's academy
     * location rather than the program's own location.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = false)
    public Long createBulkPrograms(Program program) {
        Course course = null;
        Long programId = programDAO.create(program);
        if (program.getIsSingleCourseProgram()) {

            course = new Course();
            course.setAssignSectionType("ProgramBatchSection");
            course.setCalendarId(null);
            course.setCourseCode(COURSE_CONST + program.getProgramCode());
            String pmg = program.getProgramMarkGrade();
            if (pmg != null) {
                course.setCourseMarksGrades(pmg);
            }
            course.setCourseName(program.getProgramName());
            course.setCourseShortName(program.getProgramShortName());
            course.setCourseShortDescription(COURSE_CONST + program.getProgramCode());
            course.setDepartment(program.getDepartmentByProgramDepartmentId());
            course.setSubDepartment(program.getDepartmentBySubDepartmentId());
            course.setNameToBePrinted(program.getProgramNameToBePrint());
            course.setWhetherDeleted(false);
            course.setCreatedOn(new Date());
            course.setSectionAtComponentLevel(false);
            course.setCourseDeficitsPoint(0);
            course.setHasCourseComponents(true);
            course.setDeficiencyStatus(true);
            course.setWhetherRepeatable(false);
            course.setCourseCredits(0f);
            course.setCourseRankConsidered("Y");
            course.setIsLMSCourses(false);
            course.setIsPublishToLMS(false);
            course.setSelectionStage(StageType.COURSE_EXECUTION);
            course.setIsPublishInCatalogue(false);

            //default course-component
            Set<CourseComponent> courseComponents = new HashSet<>();
            CourseComponent courseComponent = new CourseComponent();
            courseComponent.setComponentType(componentTypeDAO.findComponentTypeByName("Lecture"));

            courseComponent.setComponentDesc(course.getCourseShortDescription());
            courseComponent.setComponentCredit(0f);
            courseComponent.setComponentStatus(true);
            courseComponent.setCourse(course);

            courseComponents.add(courseComponent);

            //default Topic
            Set<CourseTopic> courseTopics = new HashSet<>();
            CourseTopic courseTopic = new CourseTopic();
            courseTopic.setCourseComponent(courseComponent);
            courseTopic.setTopicSequence(1);
            courseTopic.setTopicName("Default");
            courseTopic.setTopicCode("Default");
            courseTopic.setTopicMinutes(60L);

            List<TopicDepth> topicDepth = topicDepthDAO.findAll();
            courseTopic.setTopicDepth(topicDepth.get(0));
            courseTopic.setWhetherCompulsory(true);
            courseTopic.setNoOfSessions(10);
            courseTopic.setWhetherTemporaryIgnoreTopic(false);

            courseTopics.add(courseTopic);

            courseComponent.setCourseTopics(courseTopics);
            course.setCourseComponentses(courseComponents);
            courseDAO.create(course);

            List<AcademyLocation> academyLocations = academyLocationDAO.findAll();
            for (AcademyLocation academyLocation : academyLocations) {

                CourseAcademyLocation courseAcademyLocation = new CourseAcademyLocation();
                courseAcademyLocation.setCourse(course);
                courseAcademyLocation.setAcademyLocation(academyLocation);

                courseAcademyLocationDAO.create(courseAcademyLocation);

            }

        }

        if (course != null) {
            program.setCorrespondingCourse(course);
            programDAO.update(program);
        }

        permissionHelper.grantProgramCordinatorAccess(program.getUser(), program);

        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        OAuth2Authentication au1 = (OAuth2Authentication) authentication;
        CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) au1.getUserAuthentication();
        //call to update user access object
        Map<Long, Set<ProgramModel>> pms = customUserPasswordAuthenticationToken.getAcademyLocationProgramCourses() != null ? customUserPasswordAuthenticationToken.getAcademyLocationProgramCourses() : academiaHelper.getAccessibleProgramsAndCourses();
        ProgramModel pm = new ProgramModel();
        pm.setId(programId);
        // Keyed by the logged-in academy location, so a program created for another location is
        // added to this location's set in the cached map.
        Set<ProgramModel> pmodss = pms.get(academiaHelper.getLoggedInAcademyLocationId());
        if (pmodss != null) {
            pmodss.add(pm);
            pms.put(academiaHelper.getLoggedInAcademyLocationId(), pmodss);
        }

        return programId;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Program> findAllByAcademyLocationIdsAndProgramGroupAndProgramCategory(List<Long> academyLocationdIds, String programName, Long programGroupId, Long programCategoryId) {
        return programDAO.findAllByAcademyLocationIdsAndProgramGroupAndProgramCategory(academyLocationdIds, programName, programGroupId, programCategoryId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Program> findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYear(List<Long> academyLocationdIds, String programName, Long programGroupId, Long programCategoryId, Long intakeYear, List<Long> programCategoryIdsList) {
        return programDAO.findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYear(academyLocationdIds, programName, programGroupId, programCategoryId, intakeYear, programCategoryIdsList);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> findAllByAcademyLocationIdsAndProgramGroupIds(List<Long> academyLocationdIds, String programName, Long programGroupId, Long programCategoryId, Long intakeYear, List<Long> programCategoryIdsList) {
        return programDAO.findAllByAcademyLocationIdsAndProgramGroupIds(academyLocationdIds, programName, programGroupId, programCategoryId, intakeYear, programCategoryIdsList);
    }

    /**
     * Pass-through returning fee plan mapping rows for the given programs, locations and groups,
     * optionally narrowed to a student and admission.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<FeePlanMappingModel> findByProgramAndAcademyLocation(List<Long> programIds, List<Long> academyLocationIds, String name, List<Long> progGrpIds, Long studentId, Long admissionId) {
        return programDAO.findByProgramAndAcademyLocation(programIds, academyLocationIds, name, progGrpIds, studentId, admissionId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findTransportDuesReportServiceRoute(List<Long> academyLocationList) {
        return programDAO.findTransportDuesReportServiceRoute(academyLocationList);
    }

    /**
     * Marks each row as checked when today's date lies within the row's from and till dates, both
     * ends included; a row whose till date is today is checked, while one that ended yesterday is
     * not. Every row needs both dates set, since compareTo is called on them.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findAllClassTeacherProgramSection(List<Long> academyLocationIds, Long facultyId, String name, List<Long> accessibleProgramIds, Boolean whetherSchool) {
        List<NameValueModel> lstOfNameValue = programDAO.findAllClassTeacherProgramSection(academyLocationIds, facultyId, name, accessibleProgramIds, whetherSchool);
        Date d = new Date();
        Date dt = null;
        for (NameValueModel nameValueModel : lstOfNameValue) {
            // Formatting and then parsing strips the time of day, so comparisons are by date; if
            // parsing yields null, every row stays unchecked.
            dt = DateUtil.parseDate(DateUtil.formatDate(d));
            if (dt != null && dt.compareTo(nameValueModel.getFromDate()) >= 0 && dt.compareTo(nameValueModel.getTillDate()) <= 0) {
                nameValueModel.setCheck(true);
            } else {
                nameValueModel.setCheck(false);
            }
        }
        return lstOfNameValue;
    }

    /**
     * Pass-through; the DAO decides which sequence numbers clash with the given sequence for the
     * program at the location.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Integer> findAndGetProgramSequenceNumber(Long programId, Integer programSequence, Long academyLocationId) {
        return programDAO.findAndGetProgramSequenceNumber(programId, programSequence, academyLocationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ImportProgramSequenceModel> getProgramSequenceForImport(Long academyLocationId) {
        return programDAO.getProgramSequenceForImport(academyLocationId);
    }

    /**
     * Saves the program as given, without the mark/grade and coordinator checks that update
     * performs.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Program updateProgramSequence(Program program) {
        return programDAO.update(program);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramsWithAcademyLocationModel> findProgramWithAL(Long programCategoryId, List<Long> progIdList, String smartSearchValue) {
        return programDAO.findProgramWithAL(programCategoryId, progIdList, smartSearchValue);
    }

    /**
     * Returns the DAO's highest sequence number, or 1 when there is none; a location without
     * numbered programs gives 1, and one whose highest is 12 gives 12.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Integer findMaxProgramSequenceNumber(Long academyLocationId) {
        Integer sequnce = programDAO.findMaxProgramSequenceNumber(academyLocationId);
        if (sequnce != null) {
            return sequnce;
        }
        return 1;
    }

    /**
     * Thirteen-argument form of the faculty lookup, passing isAllProgram, a program group list and
     * a section type through to the DAO.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findAllAssignedProgramByFaculty(List<Long> academyLocationIds, Long facultyId, String name, Long programGroupId, Long courseId, List<Long> accessibleProgramIds, Boolean whetherSchool, Long intakeYearId, Long academicTermId, Long courseVariantId, Boolean isAllProgram, List<Long> programGroupList, String sectionType) {
        return programDAO.findAllAssignedProgramByFaculty(academyLocationIds, facultyId, name, programGroupId, courseId, accessibleProgramIds, whetherSchool, intakeYearId, academicTermId, courseVariantId, isAllProgram, programGroupList, sectionType);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Program> findAllByAcademyLocationIdsAndProgramCategory(Long academyLocationdId, String programName, Long programCategoryId) {

        return programDAO.findAllByAcademyLocationIdsAndProgramCategory(academyLocationdId, programName, programCategoryId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findAllActiveProgramAssignedByFaculty(List<Long> academyLocationIds, Long facultyId, String name, Long programGroupId, Long courseId, List<Long> accessibleProgramIds, Boolean whetherSchool, Long intakeYearId, Long academicTermId, Long courseVariantId, Boolean isAllProgram) {
        return programDAO.findAllActiveProgramAssignedByFaculty(academyLocationIds, facultyId, name, programGroupId, courseId, accessibleProgramIds, whetherSchool, intakeYearId, academicTermId, courseVariantId, isAllProgram);
    }

    /**
     * Pass-through returning a single preceding program id, whereas findPrecedingPrograms below
     * returns a list.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findPrecedingProgram(Long programId) {
        return programDAO.findPrecedingProgram(programId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findPrecedingPrograms(Long programId) {
        return programDAO.findPrecedingPrograms(programId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findProgramGroupIdbyProgramGroupName(String programgroupName) {
        return programDAO.findProgramGroupIdbyProgramGroupName(programgroupName);
    }

    /**
     * Pass-through of every program, batch, period, course and faculty filter to the DAO; this
     * variant also accepts a list of batch ids that the details variant below does not.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findParameterizedProgramBatchPeriod(String programName, Long programGroupId, List<Long> academyLocationIds, Long intakeYearId, Long academicTermId, Long programId, Long batchId, Long facultyId, Boolean whetherSchool, Boolean isAllProgram, Long periodId, Long courseId, Long courseVariantId, Long programCategoryId, String sectionType, List<Long> batchIds) {
        return programDAO.findParameterizedProgramBatchPeriod(programName, programGroupId, academyLocationIds, intakeYearId, academicTermId, programId, batchId, facultyId, whetherSchool, isAllProgram, periodId, courseId, courseVariantId, programCategoryId, sectionType, batchIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findParameterizedProgramBatchPeriodDetails(String programName, Long programGroupId, List<Long> academyLocationIds, Long intakeYearId, Long academicTermId, Long programId, Long batchId, Long facultyId, Boolean whetherSchool, Boolean isAllProgram, Long periodId, Long courseId, Long courseVariantId, Long programCategoryId, String sectionType) {
        return programDAO.findParameterizedProgramBatchPeriodDetails(programName, programGroupId, academyLocationIds, intakeYearId, academicTermId, programId, batchId, facultyId, whetherSchool, isAllProgram, periodId, courseId, courseVariantId, programCategoryId, sectionType);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllAssignedProgramForUser(List<Long> academyLocationIds, Long facultyId, String name, Long programGroupId, Long courseId, List<Long> accessibleProgramIds, Boolean whetherSchool, Long intakeYearId, Long academicTermId, Long courseVariantId) {
        return programDAO.findAllAssignedProgramForUser(academyLocationIds, facultyId, name, programGroupId, courseId, accessibleProgramIds, whetherSchool, intakeYearId, academicTermId, courseVariantId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Program> getApplicantAndStudentPrograms(Long applicationId, Long studentId, List<Long> progIdList, String programName, Long programCategoryId, Long programGroupId) {
        return programDAO.getApplicantAndStudentPrograms(applicationId, studentId, progIdList, programName, programCategoryId, programGroupId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYearAndStudentId(List<Long> academyLocationdIds, String programName, List<Long> programGroupId, Long programCategoryId, Long intakeYear, Long studentId) {
        return programDAO.findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYearAndStudentId(academyLocationdIds, programName, programGroupId, programCategoryId, intakeYear, studentId);
    }

    /**
     * Pass-through returning name-value rows for programs matching the name.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllByName(String programName) {
        return programDAO.findAllByName(programName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Program> findAllForAIMByAcademyLocationIds(List<Long> academyLocationIdList) {
        return programDAO.findAllForAIMByAcademyLocationIds(academyLocationIdList);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Program> findProgramByBatchLevelRegMod(List<Long> academyLocationIdList, String qry, Long intakeYearId, Boolean weatherEnquiryEnable, Long modeOfDeliveryId, Boolean registrationTypeEnum, Long programCategoryId, Long programGroupId, Long programGroupCesmId, Integer limit) {
        return programDAO.findProgramByBatchLevelRegMod(academyLocationIdList, qry, intakeYearId, weatherEnquiryEnable, modeOfDeliveryId, registrationTypeEnum, programCategoryId, programGroupId, programGroupCesmId, limit);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSManageCourseAndProgramOutcomeModel> findAllbatchByProgramId(Long programId, Long batchId) {
        return programDAO.findAllbatchByProgramId(programId, batchId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSManageCourseAndProgramOutcomeModel> findAllbatchByProgramIds(List<Long> programIds) {
        return programDAO.findAllbatchByProgramIds(programIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Program> findAllByProgramGroupAndEnquiryEnabled(List<Long> userAcademyLocations, Long programGroupId, String programName) {
        return programDAO.findAllByProgramGroupAndEnquiryEnabled(userAcademyLocations, programGroupId, programName);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Program> findAllProgramByProgramGroupAndSequence(Long programGroupId, List<Long> academyLocationIds, String qry, Long intakeYearId, Long programId, String batchPartTime, Boolean weatherEnquiryEnable, Long modeOfDeliveryId, Long registrationTypeId, List<Long> progIdList) {
        return programDAO.findAllProgramByProgramGroupAndSequence(programGroupId, academyLocationIds, qry, intakeYearId, programId, batchPartTime, weatherEnquiryEnable, modeOfDeliveryId, registrationTypeId, progIdList);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<FeePlanMappingModel> findProgramsByAcademyLocation(List<Long> acadLocationIds, String qry, DataListCriteria dataListCriteria) {
        return programDAO.findProgramsByAcademyLocation(acadLocationIds, qry, dataListCriteria);
    }

    /**
     * Reshapes each DAO row into a new map: id, a locationName label of program name and academy
     * location name joined by a hyphen, the location name, a programName of code slash name, and
     * the mark/grade. Example: code P1, name Physics and location North give locationName
     * Physics-North and programName P1 / Physics. A missing entry prints as null inside these
     * labels.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findProgramDetails(String programName, List<Long> academyLocationIds, Long academicTermId, Boolean whetherSchool, Date currentDate, String programBaseCourseGrade) {
        List<Map> programs = programDAO.findProgramDetails(programName, academyLocationIds, academicTermId, whetherSchool, currentDate, programBaseCourseGrade);
        List<Map> returnList = new ArrayList<>();
        Map returnMap = null;

        for (Map map : programs) {
            returnMap = new HashMap<>();
            returnMap.put("id", map.get("id"));
            returnMap.put("locationName", map.get(PROGRAM_NAME) + "-" + map.get(ACADEMY_LOCATION_NAME));
            returnMap.put(ACADEMY_LOCATION_NAME, map.get(ACADEMY_LOCATION_NAME));
            returnMap.put("programName", map.get("programCode") + " / " + map.get(PROGRAM_NAME));
            returnMap.put("programMarkGrade", map.get("programMarkGrade"));
            returnList.add(returnMap);
        }

        return returnList;

    }

    /**
     * Same reshaping as findProgramDetails but one map per period: locationName joins the program,
     * batch and period names with hyphens, as in Physics-B1-Sem1, and the batch, period and
     * program ids and names are copied through unchanged.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findProgramPeriodDetails(String programName, List<Long> academyLocationIds, Long academicTermId, Boolean whetherSchool, List<Long> programIds, Date currentDate, String programBaseCourseGrade, List<Long> batchIdList, List<Long> periodIdList, String batchName, String periodName, Boolean isProgramFilter, Boolean isBatchFilter) {

        List<Map> periodsDetails = programDAO.findProgramPeriodDetails(programName, academyLocationIds, academicTermId, whetherSchool, programIds, currentDate, programBaseCourseGrade, batchIdList, periodIdList, batchName, periodName, isProgramFilter, isBatchFilter);
        List<Map> returnList = new ArrayList<>();
        Map returnMap = null;
        for (Map map : periodsDetails) {
            returnMap = new HashMap<>();
            returnMap.put("id", map.get("id"));
            returnMap.put("locationName", map.get(PROGRAM_NAME) + "-" + map.get("batchName") + "-" + map.get("periodName"));
            returnMap.put(ACADEMY_LOCATION_NAME, map.get(ACADEMY_LOCATION_NAME));
            returnMap.put("programName", map.get("programCode") + " / " + map.get(PROGRAM_NAME));
            returnMap.put("batchName", map.get("batchName"));
            returnMap.put("batchId", map.get("batchId"));
            returnMap.put("periodName", map.get("periodName"));
            returnMap.put("periodId", map.get("periodId"));
            returnMap.put("programId", map.get("programId"));
            returnList.add(returnMap);
        }
        return returnList;
    }

    /**
     * Pass-through returning the DAO's dependency count for the given CESM id.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Integer checkDependency(Long programCESMId) {
        return programDAO.checkDependency(programCESMId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findProgramBatch(List<Long> academyLocationIdList, Long academicTermId, String programName, Long prgoramGroupId) {
        return programDAO.findProgramBatch(academyLocationIdList, academicTermId, programName, prgoramGroupId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchSeatModel> findProgramModelByAcademyLocationId(Long academyLocationId) {
        return programDAO.findProgramModelByAcademyLocationId(academyLocationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Program> findAllProgramsByAlProgGroupsProgCategoryIdProgName(List<Long> academyLocationdIds, String programName, List<Long> programGroupId, Long programCategoryId) {
        return programDAO.findAllProgramsByAlProgGroupsProgCategoryIdProgName(academyLocationdIds, programName, programGroupId, programCategoryId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findProgramBatchByAcademyLocationAndAcademicTerm(List<Long> academyLocationIdList, Long academicTermId, String programName) {
        return programDAO.findProgramBatchByAcademyLocationAndAcademicTerm(academyLocationIdList, academicTermId, programName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchSeatModel> findProgramModelByAcademyLocationIdForLoader(List<Long> programIds, Long academyLocationId) {
        return programDAO.findProgramModelByAcademyLocationIdForLoader(programIds, academyLocationId);
    }

    /**
     * Pass-through returning the program with this code at the academy location as a name-value
     * pair.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSNameValue findProgramByCode(String programCode, Long academeyLocationId) {
        return programDAO.findProgramByCode(programCode, academeyLocationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Program> getAllProgramsByProgramEndorsement(Long prgramEndorsementId) {
        return programDAO.getAllProgramsByProgramEndorsement(prgramEndorsementId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public NameValueModel getDepartmentDetailByProgramId(Long programId) {
        return programDAO.getDepartmentDetailByProgramId(programId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Program findActiveProgramByAcademyLocationAndName(Long alId, String programCode) {
        return programDAO.findActiveProgramByAcademyLocationAndName(alId, programCode);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findByAcademyLocationIdLoader(List<Long> academyLocationId) {
        return programDAO.findByAcademyLocationIdLoader(academyLocationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSProgBatchPeriodModel> findByProgramByAcademyLocationId(Long academyLocationId) {
        return programDAO.findByProgramByAcademyLocationId(academyLocationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Program> findProgramForMoodleByAcademyLocationId(Long academyLocationId, Date jobLastRunTimestamp) {
        return programDAO.findProgramForMoodleByAcademyLocationId(academyLocationId, jobLastRunTimestamp);
    }

    /**
     * Never returns null: a null id gives an empty details object, and a missing batch detail is
     * replaced by an empty one before program fields are added. When the program is found, its id
     * goes into qualificationId, followed by its category id, the group id behind its CESM link
     * when both links exist, and its academy location id, which must be set.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public WSEnquiryProgramBatchDetails findProgramBatchByIdUWC(Long id, Boolean isApplyNow) {
        if (id == null) {
            return new WSEnquiryProgramBatchDetails();
        }
        WSEnquiryProgramBatchDetails wsEnquiryProgramBatchDetails = batchDAO.findAllBatchEnquiryByProgramIdUWC(id, true, isApplyNow);
        if (wsEnquiryProgramBatchDetails == null) {
            wsEnquiryProgramBatchDetails = new WSEnquiryProgramBatchDetails();
        }
        Program program = programDAO.findProgramBatchByIdUWC(id);
        if (program != null) {
            wsEnquiryProgramBatchDetails.setQualificationId(program.getId());
            if (program.getProgramCategory() != null) {
                wsEnquiryProgramBatchDetails.setProgramCategoryId(program.getProgramCategory().getId());
            }

            if (program.getProgramCESM() != null && program.getProgramCESM().getProgramGroupCESM() != null) {
                wsEnquiryProgramBatchDetails.setProgramGroupCesmId(program.getProgramCESM().getProgramGroupCESM().getId());
            }

            wsEnquiryProgramBatchDetails.setAcademyLocationId(program.getAcademyLocation().getId());

        }

        return wsEnquiryProgramBatchDetails;

    }

    /**
     * Builds new labelled objects of the form code - value, as in P1 - Batch A, keeping each id;
     * the DAO's rows themselves are not changed.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findPrgmAndBatchNameByAcademyLocation(String qry) {
        List<WSNameValue> batches = programDAO.findPrgmAndBatchNameByAcademyLocation(qry);
        List<WSNameValue> programBatches = batches.stream().map(pb -> {
            return new WSNameValue(pb.getId(), pb.getCode() + " - " + pb.getValue());
        }).collect(Collectors.toList());
        return programBatches;

    }

    /**
     * Counts with the same locations and query as findProgramsByAcademyLocation, minus the paging
     * criteria.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findProgramsByAcademyLocationCount(List<Long> acadLocationIds, String qry) {
        return programDAO.findProgramsByAcademyLocationCount(acadLocationIds, qry);
    }

    /**
     * Fills the second-language fields from existing ones: the group's Afr name copies its Eng
     * name, and both category names copy the category code, each only when the source is non-null.
     * The DAO's objects are changed in place and the same list is returned; an empty or null list
     * is returned as is.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ProgramIntegrationModel> getProgramList(String academyShortCode, String academyLocationShortCode,
                                                        String programCode, String programGroupName, String programCategoryName, String departmentShortCode, String modeOfDeliveryCode, String intakeYearCode) {
        List<ProgramIntegrationModel> list = programDAO.getProgramList(academyShortCode, academyLocationShortCode, programCode, programGroupName, programCategoryName, departmentShortCode, modeOfDeliveryCode, intakeYearCode);
        if (list != null && !list.isEmpty()) {
            list.stream().forEach(programIntegrationModel -> {

                if (programIntegrationModel.getProgramGroupNameEng() != null) {
                    programIntegrationModel.setProgramGroupNameAfr(programIntegrationModel.getProgramGroupNameEng());
                }

                if (programIntegrationModel.getProgramCategoryCode() != null) {
                    programIntegrationModel.setProgramCategoryNameEng(programIntegrationModel.getProgramCategoryCode());
                    programIntegrationModel.setProgramCategoryNameAfr(programIntegrationModel.getProgramCategoryCode());
                }

            });
        }
        return list;
    }

    /**
     * Uses the parent's generic create in a new transaction, so none of the course building,
     * coordinator grant or session access update done by create happens, and the program commits
     * even if the caller later rolls back.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = false)
    public Long createProgram(Program program) {
        return super.create(program);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ProgramLoaderModel getProgramDetail(Long academeyLocationId, String programCode) {
        return programDAO.getProgramDetail(academeyLocationId, programCode);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ProgramBatchSeatModel> getProgramBatchSeatInformationForEnquiry(List<Long> academyLocationIds, List<Long> modeOfDeliveryIds,
                                                                                Boolean registrationType, Boolean enquiryEnable) {
        return programDAO.getProgramBatchSeatInformationForEnquiry(academyLocationIds, modeOfDeliveryIds, registrationType, enquiryEnable);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ProgramsWithAcademyLocationModel> getProgramWithCode(String code, String name) {
        return programDAO.getProgramWithCode(code, name);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> getAllProgramsByAcademyLocations(List<Long> userAcademyLocations, String programName,
                                                              Long intakeYearId, Long academicTermId, Long programCategoryId, Long programGroupId, List<Long> programIdList) {
        return programDAO.getAllProgramsByAcademyLocations(userAcademyLocations, programName,
                intakeYearId, academicTermId, programCategoryId, programGroupId, programIdList);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<GetProgramModel> getProgramAndAcademyLocation(List<Long> programIds, List<Long> academyLocationIds,
                                                              String name, List<Long> progGrpIds, DataListCriteria dataListCriteria) {
        return programDAO.getProgramAndAcademyLocation(programIds, academyLocationIds, name, progGrpIds, dataListCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long getProgramAndAcademyLocationCount(List<Long> programIds, List<Long> academyLocationIds,
                                                  String name, List<Long> progGrpIds) {
        return programDAO.getProgramAndAcademyLocationCount(programIds, academyLocationIds, name, progGrpIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Program findProgramByNameAndProgramGroup(String programName, Long programGroupId) {
        return programDAO.findProgramByNameAndProgramGroup(programName, programGroupId);
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public String findProgramPrintNameByAdmissionId(Long id) {

        return programDAO.findProgramPrintNameByAdmissionId(id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Program findProgramByCode(String programCode) {
        return programDAO.findProgramByCode(programCode);
    }

    /**
     * The idList argument is discarded and rebuilt from the first available source: the ids parsed
     * from academyLocationIds when that text is non-null and non-empty, else the student id, else
     * the application id, else the logged-in academy location id. Each program found becomes a
     * name-value entry carrying its id, name as value and code.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findProgramByStudentApplicantId(String programName, String programCode,
            Long academyLocationId, Long studentId, Long applicationId, Long academyId, List<Long> idList, String academyLocationIds) {
        idList = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            // Arrays.asList gives a fixed-size list here, which is fine because nothing is added
            // to idList after this branch.
            idList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        } else if (studentId != null) {
            idList.add(studentId);
        } else if (applicationId != null) {
            idList.add(applicationId);
        } else {
            idList.add(academiaHelper.getLoggedInAcademyLocationId());
        }
        List<Program> prdetail = programDAO.findProgramByStudentApplicantId(programName, programCode, academyLocationId, studentId, applicationId, academyId, idList, academyLocationIds);
        List<WSNameValue> programList = new ArrayList<>();
        for (Program pr : prdetail) {
            WSNameValue wsCourse = new WSNameValue();
            wsCourse.setId(pr.getId());
            wsCourse.setValue(pr.getProgramName());
            wsCourse.setCode(pr.getProgramCode());
            programList.add(wsCourse);
        }

        return programList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Program findProgramByAcademyLocationAndProgramName(Long academyLocationId, String programCode) {
        return programDAO.findProgramByAcademyLocationAndProgramName(academyLocationId, programCode);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findAllProgramsByAL(List<Long> academyLocationIds, String qry) {
        return programDAO.findAllProgramsByAL(academyLocationIds, qry);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<CourseFeeDefinationProgramModel> findallProgramByAllIds(List<Long> programIdsList) {
        return programDAO.findallProgramByAllIds(programIdsList);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Program findProgramByName(String programName) {
        return programDAO.findProgramByName(programName);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Program findProgramByCodeForLoader(String programCode, Long alId, String programName) {
        return programDAO.findProgramByCodeForLoader(programCode, alId, programName);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSAIMProgramModel> findAllForAIMProgramsByAcademyLocationIds(List<Long> academyLocationIdList) {
        return programDAO.findAllForAIMProgramsByAcademyLocationIds(academyLocationIdList);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AIMBatchModel> findAllForAIMbatchesByProgramIds(Set<Long> programIds) {
        return programDAO.findAllForAIMbatchesByProgramIds(programIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AIMPeriodModel> findAllForAIMPeriodsByBatchIds(Set<Long> batchIds) {
        return programDAO.findAllForAIMPeriodsByBatchIds(batchIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AIMKeywordModel> findProgramAreaOfInterest(Set<Long> programIds) {
        return programDAO.findProgramAreaOfInterest(programIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AIMSeatTypeModel> findProgBatchSeatConfigByBatchIds(Set<Long> batchIds) {
        return programDAO.findProgBatchSeatConfigByBatchIds(batchIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramDetailsModel> findProgramAndAcademyLocationDetails(List<Long> academyLocationIds, String name) {
        return programDAO.findProgramAndAcademyLocationDetails(academyLocationIds, name);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSProgramBatchDepartment> findProgramByALAndStudentId(Long academyLocationId, Long studentId, Boolean isActive) {
        return programDAO.findProgramByALAndStudentId(academyLocationId, studentId, isActive);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSProgramBatchDepartment> findProgramByALAndApplicantId(Long academyLocationId, Long applicantId) {
        return programDAO.findProgramByALAndApplicantId(academyLocationId, applicantId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findProgramByAcademyLocationAndAcademicTerm(List<Long> academyLocationIds,
            Long academicTermId, String programName) {
        return programDAO.findProgramByAcademyLocationAndAcademicTerm(academyLocationIds, academicTermId, programName);
    }

    /**
     * Chooses the intake year code used to filter the query. The current academic term gives a
     * code, empty when absent, and an id; a dropdown Quotation_Next_Year_Program_Config_Available
     * with value No marks next-year configuration as unavailable. In that case, when the requested
     * intake year differs from the current term code, the current code is used instead. Example:
     * current code A, request B and dropdown No give A; dropdown Yes or missing gives B.
     * intakeYear must be non-null since equals is called on it.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<IdValueOtherLangModel> findAllProgramByALAndProgramGroup(Long academyLocationId, Long programGroupId,
            String query, String intakeYear) throws ParseException {

        Map<String, Object> academicTermIdMap = academicTermService.findCurrentAcademicTerm();
        String academicTermCode = String.valueOf(academicTermIdMap.getOrDefault("code", ""));
        String academicTermId = String.valueOf(academicTermIdMap.get("id"));

        DropDown progConfigAvail = dropDownService.getValDetailByType("Quotation_Next_Year_Program_Config_Available");

        // A missing dropdown counts as configuration available, so the requested intake year is
        // kept.
        boolean isNextYearConfigDisabled = progConfigAvail != null && "No".equals(progConfigAvail.getValue());

        boolean isDifferentAcademicYear = academicTermId != null
                && !intakeYear.equals(academicTermCode);

        if (isNextYearConfigDisabled && isDifferentAcademicYear) {
            return programDAO.findAllProgramByALAndProgramGroup(academyLocationId, programGroupId, query,
                    academicTermCode);
        }

        return programDAO.findAllProgramByALAndProgramGroup(academyLocationId, programGroupId, query,
                intakeYear);

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllProgramCoordinators(Long academyLocationId, Long programId, String qry) {
        return programDAO.findAllProgramCoordinators(academyLocationId, programId, qry);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Program findProgramByProgramNameAndAL(String progFromFS, String locationHeader, String academyHeader) {
        return programDAO.findProgramByProgramNameAndAL(progFromFS, locationHeader, academyHeader);
    }

    /**
     * Keys each row by its id and code joined with a hyphen, as in 12-PG1, mapping to its
     * secondId; duplicate keys keep the later row. Collectors.toMap rejects null values, so every
     * row needs a secondId. There is no transactional annotation, so it runs in whatever
     * transaction the caller has.
     */
    @Override
    public Map<String, Long> findProgramGroupByProgramIds(Collection<Long> programIds) {
        List<NameValueModel> groupByProgramIds = programDAO.findProgramGroupByProgramIds(programIds);
        Map<String, Long> returnMap = groupByProgramIds.stream().collect(Collectors.toMap(
                model -> model.getId() + "-" + model.getCode(), // Key mapper
                NameValueModel::getSecondId, // Value mapper
                (oldValue, newValue) -> newValue // Merge function: in case of duplicate keys, keep the last value
        ));
        return returnMap;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ProgramLoaderModel> getProgramDetails(Long academeyLocationId, String programCode) {
        return programDAO.getProgramDetails(academeyLocationId, programCode);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findAllProgramByHostFaculty(ProgramParamModel model) {
        return programDAO.findAllProgramByHostFaculty(model);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchSeatModel> findProgramModelByAcademyLocationIdForLoader(List<Long> programIds,
            List<Long> batchIds, List<Long> seatTypeIds, Long academyLocationId) {
        return programDAO.findProgramModelByAcademyLocationIdForLoader(programIds, batchIds, seatTypeIds, academyLocationId);
    }

    /**
     * Pass-through matching programs by code, name and academy location text, returning id-value
     * rows.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<IdValueModel> findProgramAndALByName(String progCode, String progName, String academyLoc) {
        return programDAO.findProgramAndALByName(progCode, progName, academyLoc);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Program> findProgramsByAlId(Long alId) {
        return programDAO.findProgramsByAlId(alId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> findAllProgramsIdsByAlProgGroupsProgCategoryIdProgName(List<Long> academyLocationIds, String programName, List<Long> programGroupId, Long programCategoryId) {
        return programDAO.findAllProgramsIdsByAlProgGroupsProgCategoryIdProgName(academyLocationIds, programName, programGroupId, programCategoryId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findProgramsByAcademyLocationIdAndIntakeYearId(Long academyLocationId, Long intakeYearId) {
        return programDAO.findProgramsByAcademyLocationIdAndIntakeYearId(academyLocationId, intakeYearId);
    }

    /**
     * Pass-through; findFullProgramById below is the separate DAO lookup for a fuller load of the
     * same program.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Program findProgramById(Long id) {
        return programDAO.findProgramById(id);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Program findFullProgramById(Long programId) {
        return programDAO.findFullProgramById(programId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public WSProgramGroupAngularPortal getProgramGroupForServiceRequest(Long programId) {
        return programDAO.getProgramGroupForServiceRequest(programId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public WSProgramBatchCourseModel findProgramForBatchCourseMapping(Long programId) {
        return programDAO.findProgramForBatchCourseMapping(programId);
    }

    /**
     * Maps program id to academy location id, a later row winning on a duplicate id; a null or
     * empty DAO result gives an empty map. Collectors.toMap throws on a null value, so each row
     * needs an academy location id.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Long> findALIdByProgramId(List<Long> programids) {
        List<NameValueModel> list = programDAO.findALIdByProgramId(programids);
        Map<Long, Long> map = new HashMap<>();
        if (list != null && !list.isEmpty()) {
            map = list.stream()
                    .collect(Collectors.toMap(NameValueModel::getId, NameValueModel::getAcademyLocationId, (oldVal, newVal) -> newVal));
        }
        return map;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findProgramGroupIdByProgramId(Long programId) {
        return programDAO.findProgramGroupIdByProgramId(programId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Program> findAllProgramByAcademyLocationId(Long academyLocationId) {
        return programDAO.findAllProgramByAcademyLocationId(academyLocationId);
    }

    /**
     * A null isApplyNow is treated as true, since only an explicit FALSE passes false on to the
     * DAO; a missing result becomes an empty details object so callers never receive null.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public WSEnquiryProgramBatchDetails findProgramBatchByPbscId(Long programBatchSeatConfigId, Boolean isApplyNow) {
        WSEnquiryProgramBatchDetails wsEnquiryProgramBatchDetails = batchDAO.findAllBatchEnquiryByProgramId(programBatchSeatConfigId, true, !Boolean.FALSE.equals(isApplyNow));
        if (wsEnquiryProgramBatchDetails == null) {
            wsEnquiryProgramBatchDetails = new WSEnquiryProgramBatchDetails();
        }
        return wsEnquiryProgramBatchDetails;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSProgramAngularPortal> findAllProgramsByAlIdsForIntendedStudy(Long academyLocationId, String searchText) {
        return programDAO.findAllProgramsByAlIdsForIntendedStudy(academyLocationId, searchText);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSProgramAngularPortal> findProgramByALIdAndRegistrationType(Long academyLocationId, String qry, Long modeOfDeliveryId, Boolean registrationTypeEnum) {
        return programDAO.findProgramByALIdAndRegistrationType(academyLocationId, qry, modeOfDeliveryId, registrationTypeEnum);
    }

    /**
     * Builds a set of keys for one program: its code, code_batch for each named batch, and
     * code_batch_period for each named period of those batches. Example: program P1 with batch B1
     * holding periods S1 and S2 gives P1, P1_B1, P1_B1_S1 and P1_B1_S2. Blank inputs or an
     * unresolved program give an empty set. Batches and periods are read from the loaded program
     * within this read-only transaction.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Set<String> findAllProgramsByAcademyLocation(String academyLocationName, String programCode) {

        Set<String> finalSet = new HashSet<>(0);
        if (!isBlank(academyLocationName) && !isBlank(programCode)) {

            Program prg = fetchProgram(academyLocationName.trim(), programCode.trim());
            if (prg == null) {
                return Collections.emptySet();
            }
            // A null program code adds no plain code key, but the batch and period keys still
            // start with the text null because string concatenation prints it.
            String prgCode = prg.getProgramCode();

            if (prgCode != null) {
                finalSet.add(prgCode);
            }

            if (prg.getBatches() != null && !prg.getBatches().isEmpty()) {
                for (Batch batch : prg.getBatches()) {
                    if (batch != null && batch.getBatchName() != null) {

                        String batchKey = prgCode + "_" + batch.getBatchName();
                        finalSet.add(batchKey);

                        if (batch.getProgBatchPeriodConfigs() != null && !batch.getProgBatchPeriodConfigs().isEmpty()) {
                            for (ProgramBatchPeriodConfiguration period : batch.getProgBatchPeriodConfigs()) {
                                if (period != null && period.getProgramPeriodName() != null) {

                                    String periodKey = prgCode + "_" + batch.getBatchName() + "_"
                                            + period.getProgramPeriodName();
                                    finalSet.add(periodKey);

                                }
                            }
                        }
                    }
                }
            }
            return finalSet;
        }
        return Collections.emptySet();
    }

    /**
     * Null, empty or whitespace-only text counts as blank.
     */
    private boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * The location name must hold two parts separated by //, passed to the DAO as separate
     * arguments before the program code; Main//North gives Main and North. A name without the
     * separator makes index 1 throw, and that exception, like any DAO exception, becomes null,
     * which the caller treats as no program.
     */
    private Program fetchProgram(String academyLocationName, String programCode) {
        try {
            return programDAO.findProgramByAcademyLocationAndProgramCode(academyLocationName.split("//")[0],
                    academyLocationName.split("//")[1], programCode);
        } catch (Exception e) {
            return null; // prevent crash
        }
    }

    /**
     * Pass-through like findAllProgramByProgramGroupId but taking a list of program group ids
     * instead of one.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Program> findAllProgramByALProgramGroupIds(List<Long> programGroupIds, List<Long> academyLocationIds, String qry, Long intakeYearId, Long programId, String batchPartTime, Boolean weatherEnquiryEnable, Long modeOfDeliveryId, Long registrationTypeId, List<Long> programDepartmentIds) {
        return programDAO.findAllProgramByALProgramGroupIds(programGroupIds, academyLocationIds, qry, intakeYearId, programId, batchPartTime, weatherEnquiryEnable, modeOfDeliveryId, registrationTypeId, programDepartmentIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllProgramsForManageScholarship(List<Long> academyLocationIdList, List<Long> programGroupIdsList) {
        return programDAO.findAllProgramsForManageScholarship(academyLocationIdList, programGroupIdsList);
    }

    /**
     * Sets each row's display value to its short name, appending the other-language text in
     * parentheses only when isEnrollmentStatusReportScreen is TRUE; short name BSC with other text
     * X gives BSC (X), and a null flag counts as false. peek changes the rows in place while they
     * are collected. A null or empty DAO result becomes an immutable empty list.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findAllProgramByProgramGroupAndSequenceOptimized(Long programGroupId,
            List<Long> academyLocationIds, String qry, Long intakeYearId, Long programId, String batchPartTime,
            Boolean weatherEnquiryEnable, Long modeOfDeliveryId, Long registrationTypeId, List<Long> progIdList, Boolean isEnrollmentStatusReportScreen) {
        List<WSNameValue> programList = programDAO.findAllProgramByProgramGroupAndSequenceOptimized(programGroupId, academyLocationIds, qry, intakeYearId, programId, batchPartTime, weatherEnquiryEnable, modeOfDeliveryId, registrationTypeId, progIdList, isEnrollmentStatusReportScreen);
        if (programList != null && !programList.isEmpty()) {
            return programList.stream()
                    .peek(model -> model.setValue(Boolean.TRUE.equals(isEnrollmentStatusReportScreen)
                    ? model.getProgramShortName() + " (" + model.getDisplayOtherLanguage() + ")"
                    : model.getProgramShortName())).collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    /**
     * Batch-saving form of update: it reads only the stored mark/grade (secondValue) and
     * coordinator user id (secondId) instead of the whole program, resets minimum CGPA for
     * promotion to 0 on every period when the value changes to M, and saves all those periods in
     * one updateAll call. Callers may pass batches they already hold, which are fetched only when
     * null. Coordinator access is granted when the user id changes, and the program is then saved.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Program updateProgram(Program program, List<Batch> batches) {

        //Update all associated batches when program change from from G to M 
        NameValueModel oldProgram = programDAO.findUserIdAndGradeTypeById(program.getId());
        if (!oldProgram.getSecondValue().equals(program.getProgramMarkGrade())) {
            if (program.getProgramMarkGrade().equals("M")) {
                if (batches == null) {
                    batches = batchDAO.findAllBatchByProgramIdForUpdation(program.getId());
                }
                List<ProgramBatchPeriodConfiguration> listOfperiods = new ArrayList<>();
                for (Batch batch : batches) {
                    Set<ProgramBatchPeriodConfiguration> periods = batch.getProgBatchPeriodConfigs();
                    if (periods != null) {
                        for (ProgramBatchPeriodConfiguration period : periods) {
                            period.setMinimumCGPAForPromotion(0.0f);
                            listOfperiods.add(period);
                        }
                    }
                }
                if (listOfperiods != null && !listOfperiods.isEmpty()) {
                    programBatchPeriodConfigurationDAO.updateAll(listOfperiods);
                }
            }
        }
        if (!oldProgram.getSecondId().equals(program.getUser().getId())) {
            permissionHelper.grantProgramCordinatorAccess(program.getUser(), program);
        }

        return programDAO.update(program);

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findAllProgramByProgramGroupIdOptimized(Long programGroupId, List<Long> academyLocationIds, String qry, Long intakeYearId, Long programId, String batchPartTime, Boolean weatherEnquiryEnable, Long modeOfDeliveryId, Long registrationTypeId, List<Long> programDepartmentIds) {
        return programDAO.findAllProgramByProgramGroupIdOptimized(programGroupId, academyLocationIds, qry, intakeYearId, programId, batchPartTime, weatherEnquiryEnable, modeOfDeliveryId, registrationTypeId, programDepartmentIds);
    }

    /**
     * Sorts the list in place by sequence, then by value, with nulls last at each level and null
     * elements last; entries (2, A), (null, B) and (1, C) end up as C, A, B. A null DAO result is
     * returned as null.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findAllProgramOptimized(Collection<Long> programId, String qry) {
        List<WSNameValue> programList = programDAO.findAllProgramOptimized(programId, qry);
        if (programList != null) {
            programList.sort(Comparator
                    .nullsLast(
                            Comparator
                                    .comparing(
                                            WSNameValue::getSequence,
                                            Comparator.nullsLast(Comparator.naturalOrder())
                                    )
                                    .thenComparing(WSNameValue::getValue, Comparator.nullsLast(Comparator.naturalOrder()))
                    )
            );
        }
        return programList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Program> findProgramsByIds(Set<Long> programIds) {
        return programDAO.findProgramsByIds(programIds);
    }

    /**
     * Pass-through; the transfer-request flag goes to the DAO together with the location, name and
     * group filters.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findProgramsByAcademyLocationOptimize(List<Long> academyLocationIds,
            String programName, Long programGroupId, Boolean isProgramTransferRequest) {
        return programDAO.findProgramsByAcademyLocationOptimize(academyLocationIds, programName, programGroupId, isProgramTransferRequest);
    }

}
