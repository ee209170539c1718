/*
 * Maps one delimited row of a bulk hostel allocation import to a StudentHostelApplication that is
 * created directly in ALLOCATED status, with no earlier application by the student. Each call to
 * mapFieldSet resolves the row's columns in a fixed order: student, application type, academic
 * term, duplicate check, setup, action, hostel with capacity, then allocating user. Each value is
 * looked up through its service, and blank or unmatched values are passed to the inherited
 * emptyString and throwBindException helpers. Later steps read values stored by earlier ones, such
 * as the term id and the student's admission seat configuration ids, so the order must be kept. A
 * row counter and the loaded header map are instance state shared across calls.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.HostelApplicationSetup;
import in.oblaro.academia.server.entity.HostelCapacity;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentHostelApplication;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.HostelApplicationSetupService;
import in.oblaro.academia.server.service.HostelCapacityService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ResourceService;
import in.oblaro.academia.server.service.StudentHostelApplicationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Used as a Spring Batch FieldSetMapper, so mapFieldSet runs once per input row on the same
 * instance, and its counter and header map persist between rows.
 */
public class WithoutResidenceApplicationMapper extends CommonLoaderMapper implements FieldSetMapper<StudentHostelApplication> {

    @Autowired
    private StudentService studentService;

    @Autowired
    private AcademicTermService academicTermService;

    @Autowired
    private UserService userService;

    @Autowired
    private ResourceService resourceService;

    @Autowired
    private HostelCapacityService hostelCapacityService;

    @Autowired
    private HostelApplicationSetupService hostelApplicationSetupService;

    @Autowired
    private StudentHostelApplicationService studentHostelApplicationService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private AdmissionService admissionService;
    @Autowired
    LoaderHeaderService loaderHeaderService;
    @Autowired
    private AcademyLocationService academylocationService;

    /**
     * Loader code passed to loaderHeaderService to fetch the column header labels for this import.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "bulkAllocationWithOutApplication";
    /**
     * Keyed by the same text as the column constants below, for example "STUDENT_ID_NAME". Each
     * entry's header label is what emptyString receives. It is reloaded on every row.
     */
    private Map<String, LoaderHeader> loaderHeaderWithOutApplicationForStudent = null;


    /**
     * Zero-based column positions in the field set. Columns such as names, age or credits have
     * positions here but are not read by mapFieldSet.
     */
    private static final int STUDENT_ID_NAME = 0;
    private static final int EXTERNAL_REFERENCE_NUMBER_1 = 1;
    private static final int FIRST_NAME = 2;
    private static final int LAST_NAME = 3;
    private static final int GENDER = 4;
    private static final int AGE = 5;
    private static final int MOBILE_NUMBER = 6;
    private static final int EMAIL = 7;
    private static final int RACE = 8;
    private static final int CITY = 9;
    private static final int STATE = 10;
    private static final int PROGRAM_ENROLLED = 11;
    private static final int RESIDENCE_TYPE = 12;
    private static final int NUMBER_OF_CHECK_IN = 13;
    private static final int APPLICATION_TYPE = 14;
    private static final int ACADEMIC_TERM = 15;
    private static final int CHECKED_IN_HOSTEL_ID_NAME = 16;
    private static final int HOSTEL_CONFIGURATION_ID_NAME = 17;
    private static final int APPLICATION_ACTION = 18;
    private static final int ALLOCATED_HOSTEL = 19;
    private static final int ALLOCATED_BY = 20;
    private static final int HEMIS_CREDITS_ACHIEVED = 21;
    private static final int HEMIS_CREDITS_REQUIRED = 22;
    private static final int HEMIS_CREDITS_DIFFERENCE = 23;

    /**
     * Texts passed as the message to throwBindException. The capacity message is built from the
     * LEFT and RIGHT parts around the hostel name and total.
     */
    private static final String INVALID_ERROR_MSG = "Invalid Value Entered";
    private static final String HOSTEL_CAPACITY_ERROR_MSG_FOR_ALLOCATION = "Hostel Capacity is Not Defined For The Hostel";
    private static final String BED_CAPACITY_NOT_LEFT_ERROR_MSG_FOR_ALLOCATION_LEFT = "Max Capacity of the Hostel ";
    private static final String BED_CAPACITY_NOT_LEFT_ERROR_MSG_FOR_ALLOCATION_RIGHT = " has been exhausted";
    private static final String STUDENT_ALREADY_APPLIED = " is already applied for the academic term ";
    private static final String CONFIGURATION_ERROR_MSG = "Combination of Residence application Year and List ID/Name is Incorrect";

    /**
     * Counts mapFieldSet calls on this instance, so the first mapped row gets 1. It is never reset
     * here and is copied onto each result.
     */
    private int rowNumber = 0;


    @Override
    public StudentHostelApplication mapFieldSet(FieldSet fieldSet) throws BindException {
        // Incremented before any validation, so rejected rows still advance the count and later
        // rows keep their position.
        rowNumber++;

        // The logged-in location's terminology code decides which label set is loaded. Only
        // "School", in any case, selects the school labels.
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        AcademyLocation academyLocation1 = academylocationService.findById(academyLocationId);
        String terminology = academyLocation1.getTerminology().getCodeName();
        boolean isSchool = "School".equalsIgnoreCase(terminology);
        this.loaderHeaderWithOutApplicationForStudent = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);


        StudentHostelApplication studentHostelApplication = new StudentHostelApplication();

        // Values are trimmed for lookups, but emptyString below receives the raw, untrimmed field.
        String studentId = fieldSet.readString(STUDENT_ID_NAME).trim();
        String applicationtype = fieldSet.readString(APPLICATION_TYPE).trim();
        String academicTerm = fieldSet.readString(ACADEMIC_TERM).trim();
        String hostelConfiguration = fieldSet.readString(HOSTEL_CONFIGURATION_ID_NAME).trim();
        String applicationActionPoint = fieldSet.readString(APPLICATION_ACTION).trim();
        String allocatedHostel = fieldSet.readString(ALLOCATED_HOSTEL).trim();
        String allocatedBy = fieldSet.readString(ALLOCATED_BY).trim();

        emptyString(loaderHeaderWithOutApplicationForStudent.get("STUDENT_ID_NAME").getHeaderLabel(),fieldSet.readString(STUDENT_ID_NAME));
        Student student = new Student();
        // Student column is expected as "code / name"
        String[] studentCode = studentId.split(" / ");
        // Stays empty when the student cannot be resolved. It later narrows the setup search to
        // the student's admissions.
        List<Long> pbsIds = new ArrayList<>();
        // "S001 / SomeName" splits into code "S001" and name "SomeName". A value without the
        // separator, or a name that itself contains " / ", gives a length other than 2 and is
        // rejected.
        if (studentCode != null && studentCode.length == 2) {
            student = studentService.findStudentByCodeAndName(studentCode[0], studentCode[1]);
            if (student != null && student.getId() != null) {
                studentHostelApplication.setStudent(student);
                List<Admission> admissions = admissionService.findActiveAdmissionDetailsByStudentId(student.getId());
                // Collects the program batch seat configuration id of each active admission. A
                // student with no active admission yields an empty list.
                pbsIds = admissions.stream().map(a -> a.getProgramBatchSeatConfiguration().getId()).collect(Collectors.toList());
            } else
                throwBindException(INVALID_ERROR_MSG, studentId);

        } else
            throwBindException(INVALID_ERROR_MSG, studentId);


        emptyString(loaderHeaderWithOutApplicationForStudent.get("APPLICATION_TYPE").getHeaderLabel(),fieldSet.readString(APPLICATION_TYPE));
        // Only these two texts are accepted, compared case-insensitively. The chosen type is
        // reused in the setup lookup further down.
        if (applicationtype.equalsIgnoreCase("Waiting List Application")) {
            studentHostelApplication.setHostelApplicationType(HostelSetupTypeEnum.WAITING_LIST_SETUP);
        } else if (applicationtype.equalsIgnoreCase("General Application")) {
            studentHostelApplication.setHostelApplicationType(HostelSetupTypeEnum.HOSTEL_GENERAL_SETUP);
        } else
            throwBindException(INVALID_ERROR_MSG, applicationtype);

        emptyString(loaderHeaderWithOutApplicationForStudent.get("ACADEMIC_TERM").getHeaderLabel(), fieldSet.readString(ACADEMIC_TERM));
        // The same term becomes both the application year and the allocation year.
        AcademicTerm year = academicTermService.findAcademicTerm(academicTerm);

        if (year != null && year.getId() != null) {
            studentHostelApplication.setHostelApplicationYear(year);
            studentHostelApplication.setAllocationYear(year);
        } else
            throwBindException(INVALID_ERROR_MSG, academicTerm);

        // Any active application the student already holds for this term rejects the row, so a
        // student is allocated at most once per term through this import.
        List<Long> studentIds = studentHostelApplicationService.findActiveStudentApplicationsByAcademicTerm(year.getId(), Boolean.TRUE, student.getId());
        if (CollectionUtils.isNotEmpty(studentIds))
            throwBindException(studentId + STUDENT_ALREADY_APPLIED, academicTerm);

        emptyString(loaderHeaderWithOutApplicationForStudent.get("HOSTEL_CONFIGURATION_ID_NAME").getHeaderLabel(), fieldSet.readString(HOSTEL_CONFIGURATION_ID_NAME));
        String[] hostelConfig = hostelConfiguration.split(" / ");
        if (hostelConfig != null && hostelConfig.length == 2) {
            // Depends on the type, term and pbsIds stored above. The column must also be "code /
            // name", split the same way as the student column.
            List<WSNameValue> hostelApplicationSetupList = hostelApplicationSetupService.findSetupByStudentInfo(studentHostelApplication.getHostelApplicationType(), hostelConfig[0], hostelConfig[1], studentHostelApplication.getHostelApplicationYear().getId(), pbsIds);
            // Exactly one matching setup is required. Zero matches or several matches both give
            // the configuration error.
            if (CollectionUtils.isNotEmpty(hostelApplicationSetupList) && hostelApplicationSetupList.size() == 1) {
                HostelApplicationSetup hostelApplicationSetup = new HostelApplicationSetup();
                // Only the id is set, on a new setup object, so it acts as a reference to the
                // existing setup rather than a loaded copy.
                hostelApplicationSetup.setId(hostelApplicationSetupList.get(0).getId());
                studentHostelApplication.setHostelApplicationSetup(hostelApplicationSetup);
                studentHostelApplication.setSetupCodeValue(hostelApplicationSetupList.get(0).getCode());
            } else {
                throwBindException(CONFIGURATION_ERROR_MSG, hostelConfiguration);
            }

        } else
            throwBindException(INVALID_ERROR_MSG, hostelConfiguration);

        emptyString(loaderHeaderWithOutApplicationForStudent.get("APPLICATION_ACTION").getHeaderLabel(), fieldSet.readString(APPLICATION_ACTION));
        // "Allocate" is the only accepted action. Any other text, including one for another
        // status, is rejected.
        if (applicationActionPoint.equalsIgnoreCase("Allocate")) {
            studentHostelApplication.setApplicationStatus(HostelApplicationStatusEnum.ALLOCATED);
        } else
            throwBindException(INVALID_ERROR_MSG, applicationActionPoint);

        emptyString(loaderHeaderWithOutApplicationForStudent.get("ALLOCATED_HOSTEL").getHeaderLabel(), fieldSet.readString(ALLOCATED_HOSTEL));
        String[] hostelCodeArray = allocatedHostel.split(" / ");

        // Only the code before " / " is used. A value without the separator is looked up whole.
        // Resources are searched under the fixed type 7L.
        Resource resourceTemp = resourceService.findResourceByType(7L, hostelCodeArray[0]);
        if (resourceTemp != null && resourceTemp.getId() != null) {
            // The same hostel is recorded as both applied-for and allocated.
            studentHostelApplication.setAppliedForHostel(resourceTemp);
            studentHostelApplication.setAllocatedHostel(resourceTemp);
        } else
            throwBindException(INVALID_ERROR_MSG, allocatedHostel);

        HostelCapacity checkHostelCapacity = hostelCapacityService.findByAcademicTermIdAndHostelId(studentHostelApplication.getHostelApplicationYear().getId(), resourceTemp.getId());
        // Requires a capacity record for this term and hostel with a total above zero. For
        // example, total 100 with 3 left becomes occupied + 1 and left 2 on the returned capacity
        // object.
        if (checkHostelCapacity != null && checkHostelCapacity.getTotalCapacity() != null && checkHostelCapacity.getTotalCapacity() > 0L) {
            if (checkHostelCapacity.getTotalCapacityLeft() != null && checkHostelCapacity.getTotalCapacityLeft() > 0L) {
                checkHostelCapacity.setTotalCapacityOccupied(checkHostelCapacity.getTotalCapacityOccupied() + 1L);
                checkHostelCapacity.setTotalCapacityLeft(checkHostelCapacity.getTotalCapacityLeft() - 1L);
                studentHostelApplication.setHostelCapacity(checkHostelCapacity);

            } else {
                // With 0 beds left the message reads, for example, "Max Capacity of the Hostel H1
                // of 100 has been exhausted".
                throwBindException(BED_CAPACITY_NOT_LEFT_ERROR_MSG_FOR_ALLOCATION_LEFT + resourceTemp.getName() + " of " + checkHostelCapacity.getTotalCapacity() + BED_CAPACITY_NOT_LEFT_ERROR_MSG_FOR_ALLOCATION_RIGHT, allocatedHostel);
            }
        } else {
            throwBindException(HOSTEL_CAPACITY_ERROR_MSG_FOR_ALLOCATION, allocatedHostel);
        }

        emptyString(loaderHeaderWithOutApplicationForStudent.get("ALLOCATED_BY").getHeaderLabel(), fieldSet.readString(ALLOCATED_BY));
        String[] userCodeArray = allocatedBy.split(" / ");
        // Only the part before " / " is used, as a user name.
        User userTemp = userService.findByUserName(userCodeArray[0]);
        if (userTemp != null && userTemp.getId() != null) {
            studentHostelApplication.setAllocatedBy(userTemp);
        } else
            throwBindException(INVALID_ERROR_MSG, allocatedBy);

        // Both dates come from separate Date instances taken at mapping time, not from any row
        // column.
        studentHostelApplication.setIsReallocateSameHostel(Boolean.FALSE);
        studentHostelApplication.setApplicationDate(new Date());
        studentHostelApplication.setAllocatedDate(new Date());
        // Only the id is set, so the location is a reference to the logged-in academy location,
        // read again here rather than reused from academyLocation1.
        AcademyLocation academyLocation = new AcademyLocation();
        academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());
        studentHostelApplication.setAcademyLocation(academyLocation);
        studentHostelApplication.setRowNumber(rowNumber);
        return studentHostelApplication;
    }



}
