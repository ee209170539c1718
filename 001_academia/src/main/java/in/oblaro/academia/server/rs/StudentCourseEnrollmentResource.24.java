package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.wsentity.CourseVarientCourseParamModel;
import in.oblaro.academia.common.wsentity.WSCourseVariant;
import in.oblaro.academia.common.wsentity.WSLmsCourseEnrollments;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPeriodCourseVariantModel;
import in.oblaro.academia.common.wsentity.WSPriorityEnrollment;
import in.oblaro.academia.common.wsentity.WSProgramBatchPeriodDetails;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.common.wsentity.WSTCCourseModel;
import in.oblaro.academia.common.wsentity.WSVariantForStudentEnrollment;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodDetailModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.ManageHoldCategoryMappingService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * JAX-RS resource under /studentCourseEnrollment, managed by Spring. Each endpoint is guarded by
 * PreAuthorize, and some also admit the PUBLIC authority.
 */
@Component
@Path("/studentCourseEnrollment")
@Api
public class StudentCourseEnrollmentResource {
    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private CourseVariantService courseVariantService;

    @Autowired
    StudentFinanceHoldService studentFinanceHoldService;

    @Autowired
    private ManageHoldCategoryMappingService manageHoldCategoryMappingService;

    @Autowired
    private CourseService courseService;

    @Autowired
    private AcademicTermService academicTermService;

    @Autowired
    private ProgramCoursePeriodService programCoursePeriodService;

    @Autowired
    private StudentService studentService;

    @Autowired
    private InternalResourceService internalResourceService;

    /**
     * <pre>
     * return whether a variant of the same period parity (odd/even) is already in the list
     *
     * checkIsPeriodVariantAdded()
     * </pre>
     *
     * @param map
     * @param variantList
     * @return
     */
    private boolean checkIsPeriodVariantAdded(Map map, List<Map> variantList) {
        // Both this value and every list entry must be a non-null Integer, or the cast or unboxing
        // throws.
        int programPeriodSeq = (Integer) (map.get("programPeriodSeq"));
        for (Map variant : variantList) {
            // This returns true as soon as any listed variant shares odd/even parity with the
            // map's sequence. For example, seq 3 matches entries at 1 or 5 but not 2. An empty
            // list gives false.
            if (((Integer) (variant.get("programPeriodSeq"))) % 2 == 0 && programPeriodSeq % 2 == 0) {
                return true;
            } else if (((Integer) (variant.get("programPeriodSeq"))) % 2 != 0 && programPeriodSeq % 2 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * <pre>
     * return WS Period Course Variant Model
     *
     * preparePeriodCourseVariantModel()
     * </pre>
     *
     * @param courseMap
     * @param periodss
     * @param tempAllCourseIds
     * @return
     */
    private List<WSPeriodCourseVariantModel> preparePeriodCourseVariantModel(Map courseMap,
                                                                             List<PeriodDetailModel> periodss, List<Long> tempAllCourseIds) {
        List<Map> periodAndCourseVariantList = (List<Map>) courseMap.get("periodAndCourseVariantList");
        List<WSPeriodCourseVariantModel> wSPeriodCourseVariantModel = new ArrayList<>();
        WSPeriodCourseVariantModel periodModel;
        // A null or empty variant list gives an empty result, never null.
        if (periodAndCourseVariantList != null && !periodAndCourseVariantList.isEmpty()) {
            for (Map map : periodAndCourseVariantList) {
                Long courseId = (Long) map.get("courseId");
                // whetherApproved, whetherRequested, whetherRejected and
                // isShowOnCourseRegistration must be present in every map, or unboxing them throws
                // NullPointerException.
                boolean whetherApproved = (Boolean) (map.get("whetherApproved"));
                boolean whetherRequested = (Boolean) (map.get("whetherRequested"));
                // A course counts as enrolled only when it is approved, requested and its id is in
                // tempAllCourseIds; any one missing makes it false.
                boolean isCourseEnrolled = whetherApproved && whetherRequested && tempAllCourseIds.contains(courseId);

                periodModel = new WSPeriodCourseVariantModel();
                // A missing enrolled count becomes 0 and a missing capacity becomes 0, so a
                // section with no capacity never has a free seat. For example, 29 enrolled of 30
                // passes and 30 of 30 does not.
                Long noOfEnrolledStudents = map.get("noOfEnrolledStudents") != null
                        ? ((Long) (map.get("noOfEnrolledStudents")))
                        : 0L;
                int sectionMaxCapacity = map.get("maxCapacity") != null ? ((Integer) (map.get("maxCapacity"))) : 0;
                // A row is kept in three cases. First, it is not rejected, has a free seat and is
                // shown on registration. Second, it is requested, approved and shown. Third, it is
                // enrolled under the rule above. Enrolled rows skip both the seat and visibility
                // checks, so a student still sees a section that is now full or hidden.
                if ((!(Boolean) (map.get("whetherRejected")) && noOfEnrolledStudents < sectionMaxCapacity
                        && (Boolean) (map.get("isShowOnCourseRegistration")))
                        || (((Boolean) (map.get("whetherRequested")) && ((Boolean) (map.get("whetherApproved"))))
                        && ((Boolean) (map.get("isShowOnCourseRegistration")))) || isCourseEnrolled) {
                    // The enrolled flag is passed through so hidden variants still get a period
                    // for enrolled students. A null period means no period of matching parity, and
                    // the row is skipped.
                    PeriodDetailModel period = getCurrentperiodId(map, periodss, (boolean) isCourseEnrolled);
                    if (period == null) {
                        continue;
                    }
                    periodModel.setCurrentPeriodId(period.getId());
                    // The future period is the variant's own period, while the current period is
                    // the student's period of the same parity.
                    periodModel.setFuturePeriodId((Long) map.get("periodId"));
                    periodModel.setPeriodName(period.getPrintName());
                    periodModel.setWhetherOptional((Boolean) map.get("whetherOptional"));
                    periodModel.setBatchId(period.getBatchId());
                    WSVariantForStudentEnrollment wsVariantForStudentEnrollment = new WSVariantForStudentEnrollment();
                    wsVariantForStudentEnrollment.setVariantCode((String) map.get("courseVariantCode"));
                    wsVariantForStudentEnrollment.setVariantId((Long) map.get("courseVariantId"));
                    wsVariantForStudentEnrollment.setSectionId((Long) map.get("sectionId"));
                    wsVariantForStudentEnrollment.setParameterizedId((Long) map.get("paramId"));
                    wsVariantForStudentEnrollment
                            .setStudentCourseEnrollmentCriteria((String) map.get("studentCourseEnrollmentCriteria"));
                    wsVariantForStudentEnrollment.setWhetherRequested((Boolean) map.get("whetherRequested"));
                    wsVariantForStudentEnrollment.setWhetherApproved((Boolean) map.get("whetherApproved"));
                    wsVariantForStudentEnrollment.setWhetherRejected((Boolean) map.get("whetherRejected"));
                    wsVariantForStudentEnrollment.setWhetherDeEnroll((Boolean) map.get("whetherDeEnrolled"));
                    wsVariantForStudentEnrollment.setCapacityFull((Boolean) map.get("capacityFull"));
                    // Billing credit hours default to 0 and exemption defaults to false. The other
                    // fields are copied as they are, nulls included.
                    wsVariantForStudentEnrollment.setBillingCreditHours((Float) map.get("billingCreditHours") == null
                            ? 0f
                            : (Float) map.get("billingCreditHours"));
                    wsVariantForStudentEnrollment.setWhetherCourseExempted((Boolean) map.get("whetherCourseExempted") == null
                            ? false
                            : (Boolean) map.get("whetherCourseExempted"));
                    wsVariantForStudentEnrollment.setRepeatingForEnrollment((Long) map.get("repeatingForEnrollment"));
                    wsVariantForStudentEnrollment.setParamCourseCredits((Float) map.get("paramCourseCredits"));
                    wsVariantForStudentEnrollment
                            .setMidtermGrade(map.get("midtermGrade") != null ? (String) map.get("midtermGrade") : null);
                    wsVariantForStudentEnrollment.setMaxCapacity((Integer) map.get("maxCapacity"));
                    wsVariantForStudentEnrollment.setFilledSeats(noOfEnrolledStudents);
                    wsVariantForStudentEnrollment.setFacultyName((String) map.get("facultyName"));
                    wsVariantForStudentEnrollment.setIsFavouriteCourse((Boolean) map.get("isFavouriteCourse"));
                    periodModel.setwSVariantForStudentEnrollment(wsVariantForStudentEnrollment);
                } else {
                    // Setting the model to null marks the row as dropped, and the check below
                    // skips it. A fresh model is created on every pass, so no state carries over.
                    periodModel = null;
                }
                if (periodModel != null) {
                    wSPeriodCourseVariantModel.add(periodModel);
                }
            }
        }
        return wSPeriodCourseVariantModel;
    }

    /**
     * <pre>
     * return the first period whose sequence has the same parity (odd/even) as the variant's period,
     * or null if the variant is not shown on course registration
     *
     * getCurrentperiodId()
     * </pre>
     *
     * @param map
     * @param periodss
     * @param isCourseEnrolled
     * @return period
     */
    private PeriodDetailModel getCurrentperiodId(Map map, List<PeriodDetailModel> periodss, boolean isCourseEnrolled) {
        // Variants hidden from registration return null unless the student is enrolled. A missing
        // visibility flag counts as shown.
        if (!isCourseEnrolled && map.get("isShowOnCourseRegistration") != null
                && !(Boolean) (map.get("isShowOnCourseRegistration"))) {
            return null;
        }
        // programPeriodSeq must be an Integer; a missing value throws on unboxing.
        int programPeriodSeq = (Integer) (map.get("programPeriodSeq"));
        if (!isCourseEnrolled && map.get("isShowOnCourseRegistration") != null
                && !(Boolean) (map.get("isShowOnCourseRegistration"))) {
            return null;
        }
        // periodss must not be empty, or get(0) throws IndexOutOfBoundsException.
        PeriodDetailModel period = periodss.get(0);
        // The first period in list order with matching parity wins. For example, a variant at seq
        // 4 against periods at seq 1, 2 and 3 returns the seq 2 period. If nothing matches, the
        // result is null.
        for (PeriodDetailModel periodDetail : periodss) {
            if (periodDetail.getProgramPeriodSeq() % 2 == 0 && programPeriodSeq % 2 == 0) {
                period = periodDetail;
                return periodDetail;
            } else if (periodDetail.getProgramPeriodSeq() % 2 != 0 && programPeriodSeq % 2 != 0) {
                period = periodDetail;
                return periodDetail;
            }
        }
        return null;
    }

    /**
     * This method returns getLmsCourseEnrollments
     *
     * @param studentId
     * @param academyLocation
     * @param courseCode
     * @param courseName
     * @param academicTerm
     * @param enrollmentDate
     * @return response.
     * @throws ParseException
     */
    @GET
    @Path("/getLmsCourseEnrollments")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
    public List<WSLmsCourseEnrollments> getLmsCourseEnrollments(@QueryParam("studentId") String studentId,
                                                                @QueryParam("academyLocation") String academyLocation,
                                                                @QueryParam("courseCode") String courseCode,
                                                                @QueryParam("courseName") String courseName,
                                                                @QueryParam("academicTerm") String academicTerm,
                                                                @QueryParam("enrollmentDate") String enrollmentDate) throws ParseException {
        // A new formatter is made per call, so no instance is shared between threads. A non-empty
        // date must be yyyy-MM-dd, and anything unparseable propagates ParseException. An empty
        // date leaves enrollDate null.
        SimpleDateFormat academiaFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date enrollDate = null;
        if (StringUtils.isNotEmpty(enrollmentDate)) {
            enrollDate = academiaFormat.parse(enrollmentDate);
        }
        Long userId = null;
        /* Validate studentId */
        if (StringUtils.isNotBlank(studentId)) {
            // The lookup only validates the code; the service below receives the original
            // studentId string. A null or 0 result is rejected.
            userId = studentService.findStudentIdByCode(studentId);
            if (userId == null || userId == 0l) {
                throw new AcademiaApplicationException("Invalid studentId. Please enter a valid studentId",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        /* Validate academicTerm */
        if (StringUtils.isNotBlank(academicTerm)) {
            // Checks run in this order: term present, term found, location non-blank, course code
            // found, course name found. All failures use VALIDATION_EXCEPTION.
            List<WSNameValue> academicTermList = academicTermService.getAcademicTermByCode(null, academicTerm);
            if (academicTermList != null && !academicTermList.isEmpty()) {

                /* Validate academyLocation */
                if (StringUtils.isBlank(academyLocation)) {
                    // The location is checked only for blankness here, not looked up.
                    throw new AcademiaApplicationException("Academy Location can't be null or empty",
                            ErrorCodeEnum.VALIDATION_EXCEPTION);
                }

                /* Validate courseCode */
                if (StringUtils.isNotBlank(courseCode)) {
                    // Code and name are checked separately, and each must match some course on its
                    // own.
                    List<WSNameValue> courses = courseService.findChildOrParentCourseByCode(courseCode, null);
                    if (courses == null || courses.isEmpty()) {
                        throw new AcademiaApplicationException("Invalid courseCode. Please enter a valid courseCode",
                                ErrorCodeEnum.VALIDATION_EXCEPTION);
                    }
                }

                /* Validate courseName */
                if (StringUtils.isNotBlank(courseName)) {
                    List<WSNameValue> courses = courseService.findChildOrParentCourseByCode(null, courseName);
                    if (courses == null || courses.isEmpty()) {
                        throw new AcademiaApplicationException("Invalid courseName. Please enter a valid courseName",
                                ErrorCodeEnum.VALIDATION_EXCEPTION);
                    }
                }
                return studentCourseEnrollmentService.getLmsStudentCourseEnrollments(studentId, academyLocation,
                        courseCode, courseName, academicTerm, enrollDate);
            } else {
                throw new AcademiaApplicationException("Invalid Academic Term. Please enter a valid Academic Term",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

        } else {
            throw new AcademiaApplicationException("Academic Term can't be null or empty",
                    ErrorCodeEnum.VALIDATION_EXCEPTION);
        }

    }

    @GET
    @Path("/findCourseVarientEnrolledStudent")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    public List<WSCourseVariant> findCourseVarientEnrolledStudent(@QueryParam("studentId") Long studentId) {
        // A null studentId returns an empty list without calling the service.
        if (studentId == null) {
            return Collections.emptyList();
        }
        return studentCourseEnrollmentService.findCourseVarientEnrolledStudent(studentId);
    }

    @GET
    @Path("/getPeriodsByStudentIdsAndProgramId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<NameValueModel> getPeriodsByStudentIdsAndProgramIds(@QueryParam("programId") String programIds,
                                                                    @QueryParam("studentIds") String studentIds, @QueryParam("name") String name) {
        List<Long> programIdList = DAOUtil.StringConvertToListValues(programIds);
        List<Long> studentIdList = DAOUtil.StringConvertToListValues(studentIds);
        return studentCourseEnrollmentService.getPeriodsByStudentIdsAndProgramIds(programIdList, studentIdList, name);
    }

    @GET
    @Path("/findCourseEnrollPeriodByAdmissionId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findCourseEnrollPeriodByAdmissionId(@QueryParam("admissionId") Long admissionId) {
        return studentCourseEnrollmentService.findCourseEnrollPeriodByAdmissionId(admissionId);
    }

    /**
     * Builds, without saving, a "Transfer" section, a course variant and a course parameter record
     * for the course and term in the model. All are tied to the logged-in academy location.
     */
    public CourseVarientCourseParamModel createOfferedCourseVariantsWithParameters(
            WSTCCourseModel wsTCCourseModel) {
        List<ProgramBatchCourseParam> paramModels = new ArrayList<>();
        CourseVarientCourseParamModel courseVarientCourseParamModel;

        List<Long> periodIds = Arrays.asList(wsTCCourseModel.getPeriodId());
        Section section = new Section();
        AcademicTerm academicTerm = new AcademicTerm();
        academicTerm.setId(wsTCCourseModel.getAcademicTermId());
        academicTerm.setValue(wsTCCourseModel.getAcademicTermValue());
        StringBuffer sb = new StringBuffer();
        ProgramCoursePeriod programCoursePeriod;
        ProgramBatchCourseParam param = new ProgramBatchCourseParam();
        CourseVariant courseVariant = new CourseVariant();

        // The home room is the "Default" resource of the logged-in location. When it is absent,
        // the section gets no classroom and the variant no calendar.
        InternalResource homeRoom = internalResourceService.getExistingResource(null,
                academiaHelper.getLoggedInAcademyLocationId(),
                "Default");
        if (homeRoom != null) {
            section.setClassRoom(homeRoom);
        }
        section.setAcademicTerm(academicTerm);
        // Transfer sections are fixed at capacity 1 to 100 with first-come enrollment.
        section.setSectionCode("Transfer");
        section.setAlternateName("Transfer");
        section.setMinCapacity(1);
        section.setMaxCapacity(100);
        section.setStudentCourseEnrollmentCriteria("FIRST_COME");
        Course course = courseService.findById(wsTCCourseModel.getCourseId());
        Boolean checkSectionNameUnique = false;
        String sectionCode = "";
        String sectionName = section.getSectionCode();
        // If the course already has a section coded "Transfer" (ignoring case) in this term, no
        // variant is built and the course code is appended to sb.
        List<Section> sections = courseVariantService.getSectionDetailsBasedonCourseId(
                wsTCCourseModel.getCourseId(), section.getAcademicTerm().getId());
        for (Section sectionDetails : sections) {
            sectionCode = sectionDetails.getSectionCode();
            if (sectionName.equalsIgnoreCase(sectionCode)) {
                checkSectionNameUnique = true;
                sb.append(course.getCourseCode());
                sb.append(",");
                break;
            }
        }
        if (!checkSectionNameUnique) {
            courseVariant.setCourse(course);
            // Code, description and short description all use course code/course name/term
            // value/section code, e.g. "C101/Algebra/<term value>/Transfer".
            courseVariant.setCourseVariantCode(course.getCourseCode() + "/" + course.getCourseName() + "/"
                    + section.getAcademicTerm().getValue() + "/" + section.getSectionCode());
            courseVariant.setCourseVariantDescription(course.getCourseCode() + "/" + course.getCourseName() + "/"
                    + section.getAcademicTerm().getValue() + "/" + section.getSectionCode());
            courseVariant.setCourseVariantShortDescription(course.getCourseCode() + "/" + course.getCourseName()
                    + "/" + section.getAcademicTerm().getValue() + "/" + section.getSectionCode());
            if (null != homeRoom && null != homeRoom.getCalendar()) {
                courseVariant.setCalendar(homeRoom.getCalendar());
            }
            courseVariant.setCourseStatus(true);
            courseVariant.setCourseVariantStatus("Not Started");
            courseVariant.setCourse(course);
            courseVariant.setTransferCreditflag(Boolean.FALSE);
            AcademyLocation al = new AcademyLocation();
            al.setId(academiaHelper.getLoggedInAcademyLocationId());
            courseVariant.setAcademyLocation(al);

            section.setCourseVariant(courseVariant);
            if (periodIds != null && !periodIds.isEmpty()) {
                for (Long periodId : periodIds) {
                    // for finding if the course is incorporated in the same program
                    // or course at the period given
                    programCoursePeriod = programCoursePeriodService.findByPeriodAndCourseId(periodId,
                            course.getParentCourse() != null ? course.getParentCourse().getId() : course.getId());
                    // Periods with no program-course mapping are skipped; the parameter record is
                    // filled only from a matching period.
                    if (programCoursePeriod != null) {
                        param.setCourse(course);
                        param.setSection(section);
                        param.setCourseVariant(courseVariant);
                        param.setBatch(programCoursePeriod.getProgramCourse().getBatch());
                        param.setProgramBatchPeriodConfiguration(programCoursePeriod.getPeriod());
                        param.setParameterizationDate(new Date());
                        param.setCourseCredits(course.getCourseCredits());
                        param.setCourseCutOff(course.getCourseCutOff());
                        param.setCourseGradeType(course.getCourseGradeType());
                        param.setCourseMaxMark(course.getCourseMaxMark());
                        param.setWhetherOptional(programCoursePeriod.getProgramCourse().getWhetherOptional());
                        param.setCourseMarksGrades(course.getCourseMarksGrades());
                        param.setIsEnrollmentBasedOnCourseCategory(false);
                        paramModels.add(param);
                    }
                }
            }
        }
        // The model is returned in every case, even when a Transfer section already existed. In
        // that case the variant and parameter record are left unpopulated.
        courseVarientCourseParamModel = new CourseVarientCourseParamModel();
        courseVarientCourseParamModel.setSection(section);
        courseVarientCourseParamModel.setCourseVariant(courseVariant);
        courseVarientCourseParamModel.setProgramBatchCourseParam(param);
        return courseVarientCourseParamModel;
    }

    /**
     * Returns a single-entry map whose key is the list of admission ids under a course-enrollment
     * finance hold and whose value is their student codes.
     */
    public Map<List<Long>, Set<String>> getFinanceHoldStudentCode(
            List<WSStudentCourseEnrollments> enrollments, List<Long> admissionIds) {
        List<Map> financeHoldList = studentFinanceHoldService
                .findAllStudentOfFinanceHoldByAdmissionId(FinanceHoldType.COURSE_ENROLLMENT, admissionIds);
        // Null rows and null values are dropped. Codes are deduplicated in a set, while admission
        // ids stay a list and may repeat. The enrollments argument is not read.
        Set<String> financeStudentCodes = financeHoldList.stream().filter(Objects::nonNull)
                .map(m -> (String) m.get("studentCode")).filter(Objects::nonNull).collect(Collectors.toSet());
        List<Long> financeHoldAdmissionIds = financeHoldList.stream().filter(Objects::nonNull)
                .map(m -> (Long) m.get("admissionId")).filter(Objects::nonNull).collect(Collectors.toList());
        Map<List<Long>, Set<String>> map = new HashMap<>();
        // The key is a mutable List, so changing it after insertion alters its hash and breaks
        // lookups by key.
        map.put(financeHoldAdmissionIds, financeStudentCodes);
        return map;
    }

    /**
     * Returns a single-entry map from the admission ids under a course-enrollment hold for the
     * period to the codes of the given enrollments with those ids.
     */
    public Map<List<Long>, List<String>> getCourseExecutionHold(Long periodId,
                                                                List<WSStudentCourseEnrollments> enrollments, List<Long> admissionIds) {
        List<Long> courseEnrollmentHoldAdmissionIds = manageHoldCategoryMappingService.findAppliedAdmissionIds(null,
                null, admissionIds, periodId, FinanceHoldType.COURSE_ENROLLMENT);
        // Codes keep enrollment order and repeat if a student has several enrollments.
        List<String> holdStudentCodes = enrollments.stream()
                .filter(e -> courseEnrollmentHoldAdmissionIds.contains(e.getAdmissionId()))
                .map(WSStudentCourseEnrollments::getStudentCode).collect(Collectors.toList());
        Map<List<Long>, List<String>> map = new HashMap<>();
        map.put(courseEnrollmentHoldAdmissionIds, holdStudentCodes);
        return map;
    }

    @GET
    @Path("/findprogBatchPeriodByCourseAndAcademicTerm")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<NameValueModel> findprogBatchPeriodByCourseAndAcademicTerm(@QueryParam("query") String query,
                                                                           @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("courseId") Long courseId, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academicTermId") Long academicTermId) {
        return studentCourseEnrollmentService.findprogBatchPeriodByCourseAndAcademicTerm(query, programId, batchId, courseId, academyLocationId, academicTermId);
    }

    /**
     *This service is used to return Ws Priority Enrollment List
     * @param studentId
     * @param admissionId
     * @param programId
     * @param batchId
     * @param periodId
     * @param academyLocationId
     * @return
     */
    @GET
    @Path("/getProgramBatchCourseForPriorityEnrollment")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSPriorityEnrollment> getProgramBatchCourseForPriorityEnrollment(
            @QueryParam("studentId") String studentId,
            @QueryParam("admissionId") Long admissionId, @QueryParam("programId") Long programId,
            @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
            @QueryParam("academyLocationId") Long academyLocationId) {
        List<WSPriorityEnrollment> result = new ArrayList<>();
        // All six parameters are required; any null returns an empty list without calling the
        // service.
        if (studentId != null && admissionId != null && programId != null && batchId != null && periodId != null
                && academyLocationId != null) {
            result = studentCourseEnrollmentService.getProgramBatchCourseForPriorityEnrollment(studentId, admissionId,
                    programId, batchId, periodId, academyLocationId);
            return result;
        } else {
            return result;
        }
    }

    /**
     *This service is used to return Ws Program, Ws Program Batch and Ws Program Batch Period List
     * @param studentId
     * @return
     */
    @GET
    @Path("/findProgramsAndPeriodsDetailsByStudentId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSProgramBatchPeriodDetails> findProgramsAndPeriodsDetailsByStudentId(
            @QueryParam("studentId") Long studentId) {
        List<WSProgramBatchPeriodDetails> result = new ArrayList<>();
        // A null studentId returns an empty list, never null.
        if (studentId != null) {
            result = studentCourseEnrollmentService.findProgramsAndPeriodsDetailsByStudentId(studentId);
        }
        return result;
    }
}
