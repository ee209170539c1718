/*
 * Maps one row of a student course enrollment import into a WSStudentCourseEnrollments, checking
 * each cell against the database and reporting any problem through throwBindException with a
 * message and the offending value. Column 0 picks the row layout. "ProgramBatchSection" rows carry
 * program, batch, period and section ids, a finance status, student and admission codes, a name
 * and a course variant code. "CourseSection" rows, also accepted as "CourseSetion", carry student
 * and admission codes, a variant code, an enrollment date, an exam center and a course group.
 * State shared across rows lives in loaderHeaderCodeMap, cached on first use, and in
 * studentCourseEnrollmentParameters, which remembers the template type and the ids so that a blank
 * cell reuses the previous row's value. Rows must therefore be mapped in file order, with the
 * first row filling those cells, and both layouts end with the same already-enrolled check.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgram;
import in.oblaro.academia.common.wsentity.WSRegistrationTermSetupDetailModel;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.batch.util.StudentCourseEnrollmentParameters;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ExamCenterCSM;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CourseGroupsService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.ExamCenterService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ManageHoldCategoryMappingService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramCourseGroupService;
import in.oblaro.academia.server.service.RegistrationTermSetupDetailService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class WSStudentCourseEnrollmentsMapper extends CommonLoaderMapper implements FieldSetMapper<WSStudentCourseEnrollments> {
    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;
    /**
     * Key into the criteria map from findCourseVariantEnrollmentCriteria; its value is cast to
     * Integer and gives the per-period limit, while "maxCapacity" gives the overall limit.
     */
    private static final String MAX_SECTION_ENROLLMENT = "maxSectionEnrollment";
    private static final String ADMISSION_ID_CANNOT_EMPTY = "AdmissionID can't be null or empty,please enter admission code.";
    private static final String COURSE_VARIANT_ERROR_MSG = "Course variant can't be null or empty,please enter course variant.";
    private static final String COURSE_VARIANT_CODE_ERROR_MSG = "Course variant entered not found, please verify";
    private static final String INVALID_ADMISSION_ID = "Entered AdmissionID is either non existant or not available for enrollment.";
    private static final String STUDENT_ID_NOT_CORRECT = "The given Student Id does not match the provided Admission Id.";
    private static final String STUDENT_ID_CANNOT_EMPTY = "Student Id can not empty";
    private static final String PERIOD_VALIDATE_ERROR_MSG = "Entered AdmissionID is not in chosen period.";
    private static final String BATCH_VALIDATE_ERROR_MSG = "Entered AdmissionID is not in chosen batch.";
    private static final Logger LOGGER = LogManager.getLogger();
    private static final String LOGGER_INFO = "Welcomes to Student Course Enrollment Mapper";
    private static final String PROGRAM_BATCH_SECTION = "ProgramBatchSection";
    /**
     * Both spellings select the course-section branch, compared ignoring case.
     */
    private static final String COURSE_SETION = "CourseSetion";
    private static final String COURSE_SECTION = "CourseSection";
    private static final String INVALID_COURSE_VARIANT_ERROR_MSG = "Course Variant is not a valid";
    private static final String STUDENT_CAN_NOT_ENROLLED = "Student is blocked for Course Enrolment.";
    private static final String COURSE_PARAMETERIZATION_ERROR_MSG = "Course Parameterization has not done";
    private static final String STUDENT_ALREADY_ENROLLED_ERROR_MSG = "Student already enrolled";
    private static final String DATE_OF_ENROLLMENT_CANNOT_EMPTY = "Date of Enrollment can't be empty.";
    private static final String DATE_OF_ENROLLMENT_VALIDATION = "The Date of Enrollment should be between Period Start Date & Last Date of Enrollment Process.";
    private static final String DATE_OF_ENROLLMENT_PERIOD_VALIDATION = "The Date of Enrollment should be between Period Start Date & Period End Date.";
    private static final String DATE_OF_ENROLLMENT_FORMAT = "Invalid Date Format.";
    private static final String ENROLLMENT_SECTION_CAPACITY = "The maximum enrollment capacity of the ";
    private static final String IS_FULL = " is full.";
    /**
     * Loader code passed to loaderHeaderService to fetch this import's header definitions.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "studentcourseenrollment";
    private static final String EXAM_CENTER_CANT_EMPTY = "Exam Center can not empty";
    private static final String INVALID_EXAM_CENTER = "Invalid Exam Center";
    private static final String REGISTRATION_CLOSED = "Registration Closed";
    private static final String INVALID_COURSE_GROUP = "Invalid Course Group";
    private static final String COURSE_GROUP_CANT_EMPTY = "Course Group can not empty";
    private static final String COURSE_GROUP_NOT_MAPPED_AT_BATCH_LEVEL = "Course Group Not Mapped At Batch Level";
    private static final String PLEASE_SELECT_COURSE_GROUP = "Please Select Course Group ";
    private static final String COURSE_NOT_PARAMATERIZED = "Course is not parameterized";

    private static final String FINANCE_HOLD_APPLIED = "The student is blocked from course enrollment because a financial hold has been applied";

    private static final String COURSE_ENROLLMENT_HOLD_APPLIED = "The student is blocked from course enrollment because a course enrollment hold has been applied";

    private static final String COURSE_AND_FINANCE_HOLD_APPLIED = "The student is blocked from course enrollment because a course enrollment and financial hold both has been applied";
    /**
     * Header definitions keyed by header code ("STUDENT_ID_HEADER", "EXAM_CENTER",
     * "COURSE_GROUP"); their isMandatory flag decides whether a blank optional cell is an error.
     * Built on the first mapFieldSet call and reused by this mapper instance afterwards.
     */
    private Map<String, LoaderHeader> loaderHeaderCodeMap = null;


    @Autowired
    private ProgramBatchStudentService programBatchStudentService;

    @Autowired
    private StudentCourseEnrollmentParameters studentCourseEnrollmentParameters;

    @Autowired
    private SectionService sectionService;

    @Autowired
    private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

    @Autowired
    private CourseVariantService coursevariantService;

    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private LoaderHeaderService loaderHeaderService;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private ExamCenterService examCenterService;

    @Autowired
    private RegistrationTermSetupDetailService registrationTermSetupDetailService;

    @Autowired
    private CourseGroupsService courseGroupService;

    @Autowired
    private ProgramCourseGroupService programCourseGroupService;

    @Autowired
    private CourseService courseService;

    @Autowired
    private AdmissionDAO admissionDAO;

    @Autowired
    StudentFinanceHoldService studentFinanceHoldService;

    @Autowired
    private ManageHoldCategoryMappingService manageHoldCategoryMappingService;

    /**
     * Returns the DTO only after every check for the row's layout has passed. Which fields get set
     * depends on the branch taken: the program-batch branch takes the period from the row, and the
     * course-section branch takes it from the admission record.
     */
    @Override
    public WSStudentCourseEnrollments mapFieldSet(FieldSet fieldSet) throws BindException {
        LOGGER.info(LOGGER_INFO);
        WSStudentCourseEnrollments wsStudentCourseEnrollments = new WSStudentCourseEnrollments();
        // courseVariantId and admissionId stay 0 unless a lookup succeeds. The duplicate check at
        // the end needs both to be positive, so a row whose template matches neither layout
        // returns an empty DTO with no checks.
        long courseVariantId  = 0;
        long admissionId = 0;
        Long programId = 0l;
        Long batchId=0l;
        Long periodId =0l;
        Long sectionId =0l;
        // Used only to read the location's terminology when the header map is first built.
        Long loggedinAlId =academiaHelper.getLoggedInAcademyLocationId();
        WSProgram program = new WSProgram();

        if (loaderHeaderCodeMap == null) {
            // A terminology code name equal to "School", ignoring case, selects the school variant
            // of the header set for this loader code.
            AcademyLocation academyLocation = academyLocationService.findById(loggedinAlId);
            String terminology = academyLocation.getTerminology().getCodeName();
            boolean isSchool = "School".equalsIgnoreCase(terminology);
            this.loaderHeaderCodeMap = this.loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        }

        // Column 0 is the template type in both layouts.
        String templateTypeFromFS = fieldSet.readString(0);
        String templateType = null;
        //If the template type is given in the row, remember it for later rows.

        if (templateTypeFromFS != null && !"".equals(templateTypeFromFS.trim())) {
            templateType = templateTypeFromFS;
            studentCourseEnrollmentParameters.setTemplateType(templateType);
        } else {
            //Otherwise fall back to the template type remembered earlier.
            templateType = studentCourseEnrollmentParameters.getTemplateType();
            // Copying the remembered value lets the branch tests below see it. If no earlier row
            // set one, it stays null and neither branch runs.
            templateTypeFromFS = templateType;
        }

        if (templateTypeFromFS != null && !"".equals(templateTypeFromFS.trim())
                && PROGRAM_BATCH_SECTION.equalsIgnoreCase(templateTypeFromFS)) {
            // Columns 1 to 4 of this layout: program, batch, period and section ids.
            String programIdFromFS = fieldSet.readString(1);
            String batchIdFromFS = fieldSet.readString(2);
            String periodIdFromFS = fieldSet.readString(3);
            String sectionIdFromFS = fieldSet.readString(4);

            // Each id follows the same fallback. For example, row 1 with program 12 stores 12, and
            // row 2 with a blank program cell reuses 12. A non-numeric cell makes Long.valueOf
            // throw NumberFormatException instead of a BindException.
            if (programIdFromFS != null && !"".equals(programIdFromFS.trim())) {
                programId = Long.valueOf(programIdFromFS);
                studentCourseEnrollmentParameters.setProgramId(programId);
            } else {
                programId = studentCourseEnrollmentParameters.getProgramId();
                programIdFromFS = programId.toString();
            }

            if (batchIdFromFS != null && !"".equals(batchIdFromFS.trim())) {
                batchId = Long.valueOf(batchIdFromFS);
                studentCourseEnrollmentParameters.setBatchId(batchId);
            } else {
                batchId = studentCourseEnrollmentParameters.getBatchId();
                batchIdFromFS = batchId.toString();
            }

            if (periodIdFromFS != null && !"".equals(periodIdFromFS.trim())) {
                periodId = Long.valueOf(periodIdFromFS);
                studentCourseEnrollmentParameters.setPeriodId(periodId);
            } else {
                periodId = studentCourseEnrollmentParameters.getPeriodId();
                periodIdFromFS = periodId.toString();
            }

            if (sectionIdFromFS != null && !"".equals(sectionIdFromFS.trim())) {
                sectionId = Long.valueOf(sectionIdFromFS);
                studentCourseEnrollmentParameters.setSectionId(sectionId);
            } else {
                sectionId = studentCourseEnrollmentParameters.getSectionId();
                sectionIdFromFS = sectionId.toString();
            }

            // Column 9 holds the variant code. The variant must exist and must be parameterized
            // for this program, batch and period. The DTO's section comes from that
            // parameterization, not from the section id in column 4.
            String courseVariantFromFS = fieldSet.readString(9);
            if (courseVariantFromFS != null && !"".equals(courseVariantFromFS.trim())) {
                CourseVariant coursevariant = coursevariantService
                        .findCourseVariantByCode(courseVariantFromFS);
                if (coursevariant != null) {
                    courseVariantId = coursevariant.getId();
                    wsStudentCourseEnrollments.setCourseVariantId(coursevariant.getId());
                    wsStudentCourseEnrollments.setCourseId(coursevariant.getCourse().getId());

                    ProgramBatchCourseParam programBatchCourseParamameter = programBatchCourseParamameterService
                            .findParameterizationForCourseVariant(programId, batchId, periodId, coursevariant.getId());

                    if (programBatchCourseParamameter != null) {
                        wsStudentCourseEnrollments.setSectionId(programBatchCourseParamameter.getSection().getId());

                    } else {
                        throwBindException(COURSE_PARAMETERIZATION_ERROR_MSG, courseVariantFromFS);
                    }

                } else {
                    throwBindException(INVALID_COURSE_VARIANT_ERROR_MSG, courseVariantFromFS);
                }
            } else {

                throwBindException(COURSE_VARIANT_ERROR_MSG, courseVariantFromFS);
            }

            // Column 5 is a finance status text. Any non-empty value other than "inactive"
            // (ignoring case) blocks the row, so "Active" is rejected while "" or "INACTIVE"
            // passes. Column 8 is only used as the value shown in hold messages.
            String financeHoldStatus = fieldSet.readString(5);
            String studentName = fieldSet.readString(8);
            if (!financeHoldStatus.isEmpty() && !financeHoldStatus.equalsIgnoreCase("inactive")) {
                throwBindException(STUDENT_CAN_NOT_ENROLLED, studentName);
            }


            // Column 7 holds the admission code. The admission's batch and period configuration
            // must equal the batch and period ids resolved above; they are compared with longValue
            // so that boxed Longs are compared by value.
            String admissionCodeFromFS = fieldSet.readString(7);
            if (admissionCodeFromFS != null && !"".equals(admissionCodeFromFS.trim())) {
                ProgramBatchStudent programBatchStudent = programBatchStudentService
                        .findAdmissionByAdmissionCode(admissionCodeFromFS);
                if (programBatchStudent != null) {
                    if (programBatchStudent.getBatch().getId().longValue() == batchId.longValue()) {
                        if (programBatchStudent.getProgramBatchPeriodConfiguration().getId().longValue() == periodId.longValue()) {
                            admissionId = programBatchStudent.getAdmission().getId();
                            List<Long> studentIds = new ArrayList<>(1);
                            studentIds.add(programBatchStudent.getAdmission().getStudent().getId());

                            // Two holds are checked: a finance hold counts only when the service
                            // returns ACTIVE, and a course enrollment hold counts when the student
                            // id appears among students held for this period configuration.
                            FinanceHoldStatus financeHoldCheck = studentFinanceHoldService.checkFinacenHoldStatusByAdmissionId(admissionId);

                            List<Long> courseEnrollmentHoldStudentIds = manageHoldCategoryMappingService.findAppliedStudentIds(null, null, studentIds,
                                    programBatchStudent.getProgramBatchPeriodConfiguration().getId(), FinanceHoldType.COURSE_ENROLLMENT);
                            boolean isFinanceHoldAvailable = financeHoldCheck != null && (financeHoldCheck.equals(FinanceHoldStatus.ACTIVE));
                            boolean isEnrollmentHoldAvailable = courseEnrollmentHoldStudentIds != null && !courseEnrollmentHoldStudentIds.isEmpty();

                            // Picks one message. Both holds give the combined message, an
                            // enrollment hold alone gives COURSE_ENROLLMENT_HOLD_APPLIED, and a
                            // finance hold alone gives FINANCE_HOLD_APPLIED. The empty string
                            // means no hold and lets the row through.
                            String holdType = isFinanceHoldAvailable && isEnrollmentHoldAvailable
                                    ? COURSE_AND_FINANCE_HOLD_APPLIED : isEnrollmentHoldAvailable ? COURSE_ENROLLMENT_HOLD_APPLIED
                                    : isFinanceHoldAvailable ? FINANCE_HOLD_APPLIED : "";
                            if (holdType != null && !"".equals(holdType)) {
                                throwBindException(holdType, studentName);
                            } else {
                                wsStudentCourseEnrollments
                                        .setAdmissionCode(programBatchStudent.getAdmission().getCode());
                                wsStudentCourseEnrollments.setAdmissionId(admissionId);
                                // In this layout the period stored is the row's (or remembered)
                                // period id, which was already confirmed to match the admission.
                                wsStudentCourseEnrollments.setProgramBatchPeriodConfigurationId(periodId);
                            }
                        } else {
                            throwBindException(PERIOD_VALIDATE_ERROR_MSG, "");
                        }
                    } else {
                        throwBindException(BATCH_VALIDATE_ERROR_MSG, "");
                    }
                } else {
                    throwBindException(INVALID_ADMISSION_ID, admissionCodeFromFS);
                }
            } else {
                throwBindException(ADMISSION_ID_CANNOT_EMPTY,
                        admissionCodeFromFS);
            }
            // Column 6 holds the student code. When present it must equal the admitted student's
            // code exactly, which is case-sensitive. When blank it is an error only if the
            // STUDENT_ID_HEADER definition is mandatory.
            String studentCodeFromFS = fieldSet.readString(6);

            if (studentCodeFromFS != null && !"".equals(studentCodeFromFS.trim())) {
                // The admission is fetched again through the DAO by the same code that passed the
                // lookup above.
                Admission admission = admissionDAO.findAdmissionByCode(admissionCodeFromFS);
                if (admission.getStudent().getCode().equals(studentCodeFromFS)) {

                } else {
                    throwBindException(STUDENT_ID_NOT_CORRECT, studentCodeFromFS);
                }
            } else if (loaderHeaderCodeMap.get("STUDENT_ID_HEADER").getIsMandatory()) {
                throwBindException(STUDENT_ID_CANNOT_EMPTY,
                        studentCodeFromFS);
            }
        }

        // Course-section layout: the program, batch and period come from the student's admission
        // rather than from the row, so nothing in studentCourseEnrollmentParameters besides the
        // template type is used here.
        if (templateTypeFromFS != null && !"".equals(templateTypeFromFS.trim())
                && (COURSE_SETION.equalsIgnoreCase(templateTypeFromFS)
                || COURSE_SECTION.equalsIgnoreCase(templateTypeFromFS))) {

            //Student details
            String studentCodeFromFS = fieldSet.readString(1);
            // Column 1 is the student code and column 2 the admission code.
            String admissionCodeFromFS = fieldSet.readString(2);
            if (studentCodeFromFS != null && !"".equals(studentCodeFromFS.trim())) {

                Admission admission = admissionDAO.findAdmissionByCode(admissionCodeFromFS);
                // An unknown admission passes this step on purpose, because the admission lookup
                // just below then reports INVALID_ADMISSION_ID.
                if (admission == null || admission.getStudent().getCode().equals(studentCodeFromFS)) {

                } else {
                    throwBindException(STUDENT_ID_NOT_CORRECT, studentCodeFromFS);
                }

            } else if (loaderHeaderCodeMap.get("STUDENT_ID_HEADER").getIsMandatory()) {
                throwBindException(STUDENT_ID_CANNOT_EMPTY,
                        studentCodeFromFS);
            }


            // The admission must be known to programBatchStudentService. Its period configuration
            // scopes the hold lookup and later the course group and capacity checks.
            if (admissionCodeFromFS != null && !"".equals(admissionCodeFromFS.trim())) {
                ProgramBatchStudent programBatchStudent = programBatchStudentService
                        .findAdmissionByAdmissionCode(admissionCodeFromFS);
                if (programBatchStudent != null) {
                    wsStudentCourseEnrollments.setAdmissionCode(programBatchStudent.getAdmission().getCode());
                    admissionId = programBatchStudent.getAdmission().getId();
                    List<Long> studentIds = new ArrayList<>(1);
                    studentIds.add(programBatchStudent.getAdmission().getStudent().getId());
                    // The student's code from the record, not the cell, is shown in the hold
                    // message.
                    String studentCode = programBatchStudent.getAdmission().getStudent().getCode();
                    FinanceHoldStatus financeHoldCheck = studentFinanceHoldService.checkFinacenHoldStatusByAdmissionId(admissionId);

                    List<Long> courseEnrollmentHoldStudentIds = manageHoldCategoryMappingService.findAppliedStudentIds(null, null, studentIds,
                            programBatchStudent.getProgramBatchPeriodConfiguration().getId(), FinanceHoldType.COURSE_ENROLLMENT);
                    boolean isFinanceHoldAvailable = financeHoldCheck != null && (financeHoldCheck.equals(FinanceHoldStatus.ACTIVE));
                    boolean isEnrollmentHoldAvailable = courseEnrollmentHoldStudentIds != null && !courseEnrollmentHoldStudentIds.isEmpty();

                    // Same hold precedence as the program-batch layout: both holds, then
                    // enrollment only, then finance only; an empty string means no hold.
                    String holdType = isFinanceHoldAvailable && isEnrollmentHoldAvailable
                            ? COURSE_AND_FINANCE_HOLD_APPLIED : isEnrollmentHoldAvailable ? COURSE_ENROLLMENT_HOLD_APPLIED
                            : isFinanceHoldAvailable ? FINANCE_HOLD_APPLIED : "";
                    if (holdType != null && !"".equals(holdType)) {
                        throwBindException(holdType, studentCode);
                    } else {
                        wsStudentCourseEnrollments.setAdmissionId(admissionId);
                        wsStudentCourseEnrollments.setProgramBatchPeriodConfigurationId(
                                programBatchStudent.getProgramBatchPeriodConfiguration().getId());
                        // The program and batch names stored here are reused in the
                        // section-capacity message further down.
                        wsStudentCourseEnrollments.setAlId(programBatchStudent.getAdmission().getAcademyLocation().getId());
                        wsStudentCourseEnrollments.setProgramName(programBatchStudent.getBatch().getProgram().getProgramName());
                        wsStudentCourseEnrollments.setBatchName(programBatchStudent.getBatch().getBatchName());
                    }
                } else {
                    throwBindException(INVALID_ADMISSION_ID, admissionCodeFromFS);
                }
            } else {
                throwBindException(ADMISSION_ID_CANNOT_EMPTY,
                        admissionCodeFromFS);
            }

            // Column 3 holds the variant code, which must resolve to an existing variant; its
            // course id and preference flag are copied onto the DTO.
            String variantCode = fieldSet.readString(3);
            if (variantCode != null && !"".equals(variantCode.trim())) {
                CourseVariant courseVariant = coursevariantService
                        .findCourseVariantByCode(variantCode);
                if (courseVariant != null) {

                    courseVariantId = courseVariant.getId();
                    wsStudentCourseEnrollments.setCourseVariantId(courseVariantId);
                    wsStudentCourseEnrollments.setCourseId(courseVariant.getCourse().getId());

                    // The preference flag is copied only when the course defines one; it later
                    // exempts the row from the per-period capacity limit.
                    if (courseVariant.getCourse().getIsPrefrenceRequired() != null) {
                        wsStudentCourseEnrollments.setIsPrefrenceRequired(courseVariant.getCourse().getIsPrefrenceRequired());
                    }

                    // The loop keeps overwriting sectionId, so the last section returned wins. For
                    // example, sections [5, 9] leave 9, and an empty list leaves the section
                    // unset.
                    List<Section> sections = sectionService.getSectionsByVariant(courseVariant.getId(), null);

                    for (Section section : sections) {
                        wsStudentCourseEnrollments.setSectionId(section.getId());
                    }
                } else {
                    throwBindException(COURSE_VARIANT_CODE_ERROR_MSG, variantCode);
                }
            } else {
                throwBindException(COURSE_VARIANT_ERROR_MSG, variantCode);

            }

            // Column 4 holds the enrollment date. The variant's period supplies the id used to
            // load registration setup rows and the dates used when there are none.
            String dateofEnrollmentFromFS = fieldSet.readString(4);
            if (dateofEnrollmentFromFS != null && !"".equals(dateofEnrollmentFromFS.trim())) {
                NameValueModel nameValueModel = coursevariantService.findPeriodByCourseVariant(variantCode);
                List<WSRegistrationTermSetupDetailModel> registrationSetupDetails = registrationTermSetupDetailService
                        .getRegistrationSetupDetailsByPeriodId(nameValueModel.getId());
                Date date1 = null;
                SimpleDateFormat sdfrmt = new SimpleDateFormat("dd/MM/yyyy");
                sdfrmt.setLenient(false);
                try {
                    // The import utility's conversion is tried first and then replaced for exact
                    // shapes. "05/06/24" matches the two-digit pattern and is parsed as dd/MM/yy,
                    // "05/06/2024" is parsed as dd/MM/yyyy, and any other shape keeps the
                    // utility's result. A ParseException from these calls reports the format
                    // error.
                    date1 = commonCodeImportUtility.getConvertedDateFromFieldSet(dateofEnrollmentFromFS);
                    if (dateofEnrollmentFromFS.matches("\\d{2}/\\d{2}/\\d{2}")) {
                        date1 = DAOUtil.convertStringToDate(dateofEnrollmentFromFS, "dd/MM/yy");
                        // Check if the input matches the dd/MM/yyyy format
                    } else if (dateofEnrollmentFromFS.matches("\\d{2}/\\d{2}/\\d{4}")) {
                        date1 = DAOUtil.convertStringToDate(dateofEnrollmentFromFS, "dd/MM/yyyy");
                    }
                } catch (ParseException pe) {

                    throwBindException(DATE_OF_ENROLLMENT_FORMAT, dateofEnrollmentFromFS);
                }
                // A null date, meaning no conversion produced one, is reported as a format error
                // too.
                if (date1 != null) {
                    // With registration setup rows, the date is accepted if it is before, or on
                    // the same calendar day as, the admin end time of at least one row. For
                    // example, an end of 30/06 at 18:00 accepts 30/06, while 01/07 is rejected
                    // unless another row ends later.
                    if (registrationSetupDetails != null && !registrationSetupDetails.isEmpty()) {
                        boolean flag = false;
                        for(WSRegistrationTermSetupDetailModel registrationSetupDetail: registrationSetupDetails){
                            if (date1.before(registrationSetupDetail.getAdminEndDateTime()) || DateUtils.isSameDay(date1, registrationSetupDetail.getAdminEndDateTime())) {
                                flag = true;
                            }
                        }
                        if(flag){
                            wsStudentCourseEnrollments.setEnrollmentDate(date1);
                        }else {
                            throwBindException(REGISTRATION_CLOSED, dateofEnrollmentFromFS);
                        }
                    } else {
                        // Without setup rows there are two windows. If the period's date value is
                        // earlier than its till date, the accepted window is fromDate to that
                        // date; otherwise it is fromDate to tillDate. Both ends are inclusive
                        // because only strict before/after fail.
                        if (nameValueModel.getDate().before(nameValueModel.getTillDate())) {

                            if (date1.before(nameValueModel.getFromDate()) || date1.after(nameValueModel.getDate())) {
                                throwBindException(DATE_OF_ENROLLMENT_VALIDATION, dateofEnrollmentFromFS);

                            } else {
                                wsStudentCourseEnrollments.setEnrollmentDate(date1);

                            }

                        } else {
                            if (date1.before(nameValueModel.getFromDate()) || date1.after(nameValueModel.getTillDate())) {
                                throwBindException(DATE_OF_ENROLLMENT_PERIOD_VALIDATION, dateofEnrollmentFromFS);

                            } else {

                                wsStudentCourseEnrollments.setEnrollmentDate(date1);
                            }
                        }
                    }
                } else {
                    throwBindException(DATE_OF_ENROLLMENT_FORMAT, dateofEnrollmentFromFS);

                }

            } else {
                throwBindException(DATE_OF_ENROLLMENT_CANNOT_EMPTY, dateofEnrollmentFromFS);
            }

            // Column 5 is matched against exam centers by their value, and the id, code and value
            // are copied onto the DTO. A blank cell fails only when the EXAM_CENTER header is
            // mandatory.
            String examCenterFromFS = fieldSet.readString(5);
            if (examCenterFromFS != null && !"".equals(examCenterFromFS.trim())) {
                ExamCenterCSM examCenter = examCenterService
                        .findExamCenterByValue(examCenterFromFS);
                WSNameValue wsNameValue = new WSNameValue();
                if (examCenter != null) {
                    wsNameValue.setId(examCenter.getId());
                    wsNameValue.setCode(examCenter.getCode());
                    wsNameValue.setValue(examCenter.getValue());
                    wsStudentCourseEnrollments.setExamCenter(wsNameValue);
                } else {
                    throwBindException(INVALID_EXAM_CENTER, examCenterFromFS);
                }
            } else if (loaderHeaderCodeMap.get("EXAM_CENTER").getIsMandatory()) {
                throwBindException(EXAM_CENTER_CANT_EMPTY, examCenterFromFS);

            }

            // Column 6 is matched against course groups by code; a blank cell fails only when the
            // COURSE_GROUP header is mandatory.
            String courseGroupFromFS = fieldSet.readString(6);
            boolean flag = false;
            if (courseGroupFromFS != null && !"".equals(courseGroupFromFS.trim())) {
                CourseGroup courseGroup = courseGroupService
                        .findCourseGroupsByCode(courseGroupFromFS);
                if (courseGroup != null) {
                    wsStudentCourseEnrollments.setCourseGroupId(courseGroup.getId());
                } else {
                    throwBindException(INVALID_COURSE_GROUP, courseGroupFromFS);
                }
            } else if (loaderHeaderCodeMap.get("COURSE_GROUP").getIsMandatory()) {
                throwBindException(COURSE_GROUP_CANT_EMPTY, courseGroupFromFS);
            }


            // Groups are looked up for the parent course when there is one, so groups mapped to a
            // parent apply to its child courses' variants.
            Course course = courseService.findCourseByCVId(wsStudentCourseEnrollments.getCourseVariantId());
            Long courseId = course.getParentCourse() != null ? course.getParentCourse().getId() : course.getId();
            List<NameValueModel> courseGroupList = programCourseGroupService
                    .findCourseGroupByPeriodIdAndCourseId(wsStudentCourseEnrollments.getProgramBatchPeriodConfigurationId(),
                            courseId);

            // If the course has groups for this period, one must be given and must be among them;
            // if it has none, giving any group is rejected. For example, groups {3, 7} with cell
            // group 7 pass, and with group 4 fail.
            if (courseGroupList != null && !courseGroupList.isEmpty()) {
                if (wsStudentCourseEnrollments.getCourseGroupId() == null) {
                    throwBindException(PLEASE_SELECT_COURSE_GROUP, courseGroupFromFS);

                } else {
                    for (NameValueModel courseGroup : courseGroupList) {
                        if (courseGroup.getId().equals(wsStudentCourseEnrollments.getCourseGroupId())) {
                            flag = true;
                        }
                    }
                    if (!flag) {
                        throwBindException(COURSE_GROUP_NOT_MAPPED_AT_BATCH_LEVEL, courseGroupFromFS);
                    }
                }
            } else if (wsStudentCourseEnrollments.getCourseGroupId() != null) {

                throwBindException(COURSE_GROUP_NOT_MAPPED_AT_BATCH_LEVEL, courseGroupFromFS);
            }

            //Course ENrollment Capacity

            Integer enrolledStuCount = 0;
            // Capacity check against the variant's criteria for this period configuration; a null
            // or empty map means the course is not parameterized.
            Map param = programBatchCourseParamameterService.findCourseVariantEnrollmentCriteria(wsStudentCourseEnrollments.getCourseVariantId(),
                    wsStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());

            if (param != null && !param.isEmpty()) {
                if (((Integer) param.get(MAX_SECTION_ENROLLMENT)) != null) {
                    // This row is counted as one more enrollment. With maxSectionEnrollment 30 and
                    // 30 already enrolled in the period, the count becomes 31, which exceeds 30
                    // and rejects the row unless the preference flag is set. Counts are converted
                    // through toString and parseInt.
                    enrolledStuCount = Integer
                            .parseInt(studentCourseEnrollmentService.getCourseEnrollementCount(
                                    wsStudentCourseEnrollments.getCourseVariantId(), wsStudentCourseEnrollments.getProgramBatchPeriodConfigurationId()).toString());
                    enrolledStuCount = enrolledStuCount + 1;
                }
                // When the per-period limit is absent, enrolledStuCount stays 0 and this condition
                // is false, so only the overall limit is checked.
                if ((((Integer) param.get(MAX_SECTION_ENROLLMENT)) != null) && (enrolledStuCount.intValue() > ((Integer) param.get(MAX_SECTION_ENROLLMENT)).intValue()) && !wsStudentCourseEnrollments.getIsPrefrenceRequired()) {
                    throwBindException(ENROLLMENT_SECTION_CAPACITY
                            + wsStudentCourseEnrollments.getProgramName() + " " + wsStudentCourseEnrollments.getBatchName() + IS_FULL, "");
                } else {
                    // The overall check counts the variant's enrollments with null in place of the
                    // period id and compares count plus one against "maxCapacity", naming the
                    // variant code in the message.
                    enrolledStuCount = Integer
                            .parseInt(studentCourseEnrollmentService.getCourseEnrollementCount(wsStudentCourseEnrollments.getCourseVariantId(), null).toString());
                    enrolledStuCount = enrolledStuCount + 1;
                    if (((Integer) param.get("maxCapacity")) != null && (enrolledStuCount.intValue() > ((Integer) param.get("maxCapacity")).intValue())) {
                        throwBindException(ENROLLMENT_SECTION_CAPACITY + variantCode + IS_FULL, "");
                    }
                }
            } else {
                throwBindException(COURSE_NOT_PARAMATERIZED, variantCode);
            }
        }

        // Runs after either layout: any existing enrollment found for this admission and variant,
        // with null passed for the other two arguments, rejects the row and shows the existing
        // variant code.
        if (admissionId > 0 && courseVariantId > 0) {
            StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentService.findByAdmissionVariantPeriodId(admissionId, courseVariantId, null, null);
            if (studentCourseEnrollment != null) {
                throwBindException(STUDENT_ALREADY_ENROLLED_ERROR_MSG, studentCourseEnrollment.getCourseVariant().getCourseVariantCode());
            }
        }

        return wsStudentCourseEnrollments;
    }
}
