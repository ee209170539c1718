/*
 * Builds an Excel enrollment template with one row for each pairing of a student in a period with
 * a selected course variant that the student is not yet enrolled in. The workbook is then handed
 * to the inherited generateExcelFile. generate builds the workbook and a styled header row, and
 * reads the last enrollment date from the period's registration term setup. It then precomputes
 * each variant's section and course type, loads the students and their existing enrollments, and
 * writes the rows. The workbook and sheet live in instance fields that every call overwrites, and
 * generate is synchronized so only one call at a time builds into them. The last four columns
 * carry batch, period, program and variant ids and are hidden.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.RegistrationTermSetupDetail;
import in.oblaro.academia.server.entity.TermwiseCourseRegistration;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodDetailModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.RegistrationTermSetupDetailService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LegacyStudentCourseEnrollmentTemplate extends CommonLoaderTemplate {


    @Autowired
    private AcademyLocationService academyLocationService;
    @Autowired
    private CourseVariantService courseVariantService;
    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
    @Autowired
    private RegistrationTermSetupDetailService registrationTermSetupDetailService;


    private static final String ACADEMIC_LOCATION_HEADER = "Academic Location";
    private static final String PROGRAM_HEADER = "Program";
    private static final String BATCH_HEADER = "Batch";
    private static final String PERIOD_HEADER = "Period";
    private static final String COURSE_CODE_COURSE_HEADER = "Coursecode/CourseName";
    private static final String COURSE_VARIANT_HEADER = "CourseVariant";
    private static final String SECTION_HEADER = "Section";

    private static final String STUDENT_ID_STUDENT_HEADER = "StudentId/StudentName";
    private static final String ADMISSION_ID_HEADER = "AdmissionId";
    private static final String COURSE_TYPE_HEADER = "Course Type";
    private static final String LAST_DATE_OF_ENROLLMENT_HEADER = "Last Date of Enrollment";
    private static final String ENROLLMENT_DATE_HEADER = "Enrollment Date";
    private static final String BATCH_ID_HEADER = "batchId";
    private static final String PERIOD_ID_HEADER = "PeriodId";
    private static final String PROGRAM_ID_HEADER = "programId";
    private static final String COURSE_VARIANT_ID_HEADER = "Course Variant Id";

    @Autowired
    private ProgramBatchCourseParamameterService programBatchCourseParamameterService;


    @Autowired
    private ProgramBatchStudentService programBatchStudentService;

    int hiddenSheetRowCount = 0;

    /**
     * Replaced at the start of every generate call, so they only hold the workbook of the call
     * currently running or last finished.
     */
    private XSSFWorkbook xssfWorkBook = null;
    private XSSFSheet xssfEntrySheet = null;

    /**
     * Returns whatever generateExcelFile produces for the finished workbook; synchronized because
     * the workbook and sheet are instance fields shared by every caller of this component.
     */
    public synchronized String generate(Long academyLocationId, Long academicTermId, Long programId, Long batchId, Long periodId, List<Long> cvIds, boolean isSchool) {

        xssfWorkBook = new XSSFWorkbook();
        xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");

        XSSFRow headerRow = xssfEntrySheet.createRow(0);
        // The position of each header here becomes its column index, and the hidden-column calls
        // at the end depend on these positions.
        String[] headerSheet = {ACADEMIC_LOCATION_HEADER, PROGRAM_HEADER, BATCH_HEADER, PERIOD_HEADER, COURSE_CODE_COURSE_HEADER, COURSE_VARIANT_HEADER, SECTION_HEADER, STUDENT_ID_STUDENT_HEADER, ADMISSION_ID_HEADER, COURSE_TYPE_HEADER, LAST_DATE_OF_ENROLLMENT_HEADER, ENROLLMENT_DATE_HEADER, BATCH_ID_HEADER, PERIOD_ID_HEADER, PROGRAM_ID_HEADER, COURSE_VARIANT_ID_HEADER};
        // Collectors.toMap throws on a duplicate key, so every header text must stay distinct; the
        // same constants drive the switch that fills each row.
        Map<String, Integer> headerIndexMap = IntStream.range(0, headerSheet.length).boxed().collect(Collectors.toMap(i -> headerSheet[i], i -> i));

        // create font
        XSSFFont headerFont = xssfWorkBook.createFont();
        headerFont.setFontHeightInPoints((short) 11);
        headerFont.setFontName("Arial");
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerFont.setBold(true);

        // create style and set font alignment.
        XSSFCellStyle headerStyle = xssfWorkBook.createCellStyle();
        headerStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
        headerStyle.setFillPattern(FillPatternType.FINE_DOTS);
        headerStyle.setAlignment(HorizontalAlignment.CENTER);
        headerStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        headerStyle.setBorderTop(BorderStyle.DOUBLE);
        headerStyle.setBorderBottom(BorderStyle.THIN);
        headerStyle.setWrapText(true);
        headerStyle.setFont(headerFont);

        // Default width for every column, measured in characters, so headers wider than 19
        // characters rely on the wrap-text style.
        xssfEntrySheet.setDefaultColumnWidth(19);

        // Setting the height of the row to 25 points
        headerRow.setHeightInPoints(25f);

        // The map iterates in no particular order, but each cell is placed by its stored index, so
        // the columns still land in array order.
        headerIndexMap.forEach((header, idx) -> {
            XSSFCell cell = headerRow.createCell(idx);
            cell.setCellValue(header);
            cell.setCellStyle(headerStyle);
        });

        // Convert Date to String in dd-MM-yyyy format
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        // Formatted once so that every row shows the same date, both as the enrollment date and as
        // the fallback last date.
        String todayStr = sdf.format(new Date());

        PeriodDetailModel periodDetails = programBatchPeriodConfigurationService.getPeriodDetails(periodId);
        // A holder object is used because the lambda below can only capture effectively final
        // variables, yet the date is filled in later; it stays null when nothing is found.
        AtomicReference<Date> lastDateOfEnrollmentRef = new AtomicReference<>(null);


        if (periodDetails != null && periodDetails.getRegistrationProcessReq()) {

            RegistrationTermSetupDetail registrationTermSetupDetail = registrationTermSetupDetailService.findById(periodDetails.getRegistrationTermSetupDetailId());
            if (registrationTermSetupDetail != null) {
                // Takes the admin end date of the first registration in list order that has one;
                // if none has one, the rows fall back to today's date.
                registrationTermSetupDetail.getTermwiseCourseRegistrations().stream()
                        .map(TermwiseCourseRegistration::getAdminEndDateTime)
                        .filter(Objects::nonNull)
                        .findFirst()
                        .ifPresent(lastDateOfEnrollmentRef::set);
            }
        }

        // Pre-compute academy location string once before loop
        NameValueModel academyLocation = academyLocationService.findLocationDetailsById(academyLocationId);
        // Joins academy name and location name with a hyphen, for example "North" and "Campus 2"
        // give "North-Campus 2", and uses an empty cell when the location is not found.
        String academyLocationStr = academyLocation != null
                ? academyLocation.getAcademyName() + "-" + academyLocation.getAcademyLocationName()
                : "";

        // Pre-compute all course variants with their section and mandatory status
        List<CourseVariant> coursesVariants = courseVariantService.getAllVarientsByIds(cvIds);
        // Keyed by variant id, so a repeated id in the returned list would make toMap throw; the
        // resulting HashMap decides the per-student row order, not the order of cvIds.
        Map<Long, PrecomputedCourseVariant> cvInfoMap = coursesVariants.stream()
                .collect(Collectors.toMap(
                        BaseEntity::getId,
                        cv -> {
                            String[] sectionParts = cv.getCourseVariantCode().split("/");
                            // The section is the text after the last slash, so "MATH101/SEC-A"
                            // gives "SEC-A" and a code without a slash gives the whole code; a
                            // code made only of slashes splits into an empty array.
                            String section = sectionParts.length > 0 ? sectionParts[sectionParts.length - 1] : "";
                            // A variant counts as mandatory if any of its parameters has the flag
                            // exactly false; a null flag or a null parameter list makes it
                            // optional.
                            boolean mandatory = cv.getProgramBatchCourseParams() != null &&
                                    cv.getProgramBatchCourseParams().stream()
                                    .anyMatch(p -> Boolean.FALSE.equals(p.getWhetherOptional()));
                            return new PrecomputedCourseVariant(cv, section, mandatory);
                        }
                ));

        // Each record is a raw map read by key (admId, programName, batchName, programPeriodName,
        // stdCode, printName, code); a missing key writes a null or "null" value into the cell.
        List<Map> studentList = programBatchStudentService.findProgramBatchStudentsByPeriodId(periodId, cvIds);
        // A one-element array lets the lambdas below advance the counter; it starts at 1 because
        // row 0 holds the headers.
        int[] rowIndex = {1};
        // The admission ids are gathered first so that existing enrollments for all students come
        // back in one service call rather than one per student.
        Set<Long> admissionIds = studentList.stream()
                .map(record -> (Long) record.get("admId"))
                .collect(Collectors.toSet());
        // Maps each admission id to the ids of the variants that student already has, and is used
        // to skip those variants.
        Map<Long, Set<Long>> courseVariantsAndAdmId = programBatchCourseParamameterService
                .findAllCourseVariantsByPeriodsAndBatchId(batchId, periodId, admissionIds, cvIds);

        studentList.stream().forEach(studentMap -> {
            Long admissionId = (Long) studentMap.get("admId");

            // A student with no entry gets an empty set, so every selected variant gets a row for
            // that student.
            Set<Long> enrolledVariantIds = courseVariantsAndAdmId.get(admissionId) != null
                    ? courseVariantsAndAdmId.get(admissionId) : new HashSet<>(0);

            // Filter out enrolled variants first, then iterate over result
            cvInfoMap.values().stream()
                    .filter(cvInfo -> !enrolledVariantIds.contains(cvInfo.courseVariant.getId()))
                    .forEach(cvInfo -> {
                        // Rows are numbered consecutively across all students, for example two
                        // students each missing three variants fill rows 1 to 6.
                        int currentRowIndex = rowIndex[0]++;
                        XSSFRow row = xssfEntrySheet.createRow(currentRowIndex);

                        headerIndexMap.forEach((colName, idx) -> {
                            XSSFCell cell = row.createCell(idx);
                            switch (colName) {
                                case ACADEMIC_LOCATION_HEADER:
                                    cell.setCellValue(academyLocationStr);
                                    break;
                                case PROGRAM_HEADER:
                                    cell.setCellValue((String) studentMap.get("programName"));
                                    break;
                                case BATCH_HEADER:
                                    cell.setCellValue((String) studentMap.get("batchName"));
                                    break;
                                case PERIOD_HEADER:
                                    cell.setCellValue((String) studentMap.get("programPeriodName"));
                                    break;
                                case COURSE_CODE_COURSE_HEADER:
                                    cell.setCellValue(cvInfo.courseVariant.getCourse().getCourseCodeName());
                                    break;
                                case COURSE_VARIANT_HEADER:
                                    cell.setCellValue(cvInfo.courseVariant.getCourseVariantCode());
                                    break;
                                case SECTION_HEADER:
                                    cell.setCellValue(cvInfo.section);
                                    break;
                                case STUDENT_ID_STUDENT_HEADER:
                                    // String concatenation prints a missing code or name as "null"
                                    // rather than failing.
                                    cell.setCellValue(studentMap.get("stdCode") + "/" + studentMap.get("printName"));
                                    break;
                                case ADMISSION_ID_HEADER:
                                    cell.setCellValue((String) studentMap.get("code"));
                                    break;
                                case COURSE_TYPE_HEADER:
                                    cell.setCellValue(cvInfo.mandatory ? "Mandatory" : "Optional");
                                    break;
                                case LAST_DATE_OF_ENROLLMENT_HEADER:
                                    // A date found in the registration setup is formatted with the
                                    // same dd-MM-yyyy pattern as today's date.
                                    cell.setCellValue(lastDateOfEnrollmentRef.get() != null
                                            ? sdf.format(lastDateOfEnrollmentRef.get()) : todayStr);
                                    break;
                                case ENROLLMENT_DATE_HEADER:
                                    cell.setCellValue(todayStr);
                                    break;
                                case BATCH_ID_HEADER:
                                    // Ids are written as text here, and a null id becomes the
                                    // string "null".
                                    cell.setCellValue(String.valueOf(batchId));
                                    break;
                                case PROGRAM_ID_HEADER:
                                    cell.setCellValue(String.valueOf(programId));
                                    break;
                                case PERIOD_ID_HEADER:
                                    cell.setCellValue(String.valueOf(periodId));
                                    break;
                                case COURSE_VARIANT_ID_HEADER:
                                    // Unlike the three id columns above, this id goes through the
                                    // numeric setter, so the cell holds a number rather than text.
                                    cell.setCellValue(cvInfo.courseVariant.getId());
                                    break;
                            }
                        });
                    });
        });

        // Indexes 12 to 15 are batchId, PeriodId, programId and Course Variant Id by their
        // position in the header array, so reordering that array would hide other columns.
        xssfEntrySheet.setColumnHidden(12, true);
        xssfEntrySheet.setColumnHidden(13, true);
        xssfEntrySheet.setColumnHidden(14, true);
        xssfEntrySheet.setColumnHidden(15, true);

        return generateExcelFile("LegacyStudentCourseEnrollment",xssfWorkBook);
    }

    /**
     * Holds the split section and the mandatory flag so that they are computed once per variant
     * rather than once per written row.
     */
    private static class PrecomputedCourseVariant {
        CourseVariant courseVariant;
        String section;
        boolean mandatory;

        PrecomputedCourseVariant(CourseVariant courseVariant, String section, boolean mandatory) {
            this.courseVariant = courseVariant;
            this.section = section;
            this.mandatory = mandatory;
        }
    }
}
