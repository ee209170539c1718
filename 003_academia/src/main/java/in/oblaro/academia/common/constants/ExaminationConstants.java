/*
 * Provides one shared namespace of fixed strings for examination, marksheet, transcript and
 * grade-book code: log and error fragments, user-facing validation messages, assessment period
 * labels, report template codes, dotted property paths, report parameter keys and status tokens.
 * Every field is public, static and final, and all are String except one CharSequence. The only
 * other member is a private constructor, so nothing here computes or combines values. Each String
 * field is initialised with a constant expression, which makes it a compile-time constant that
 * javac copies into every class that refers to it, so an edited value reaches those classes only
 * after they are recompiled. Many fragments carry their own leading commas, spaces and colons, and
 * that punctuation becomes part of the text callers build.
 */
package in.oblaro.academia.common.constants;

/**
 * Holds no instance state. The private constructor at the bottom is the only constructor, so code
 * outside this class can neither create an instance nor declare a subclass, because a subclass
 * constructor would have to call it. Members are read as ExaminationConstants.NAME or through a
 * static import, where a field or local variable of the same name in the importing class takes
 * precedence over the imported constant.
 */
public class ExaminationConstants {

    //Marksheet Job Service Validation string
    public static final String MARKSHEET_TO_BE_GENERATED = " Total Marksheets To Be Generated :: ";
    /**
     * The leading space and the trailing ' :: ' place it between an earlier prefix and a record
     * value. Chained with the id fragments below, MARK_ENTRY_NOT_DONE + 42 + SECTION_ID_DASH + 7 +
     * PERIOD_ID_DASH + 3 yields ' Mark Entry is not done for record :: 42, Section Id :- 7, Period
     * Id :- 3'.
     */
    public static final String MARK_ENTRY_NOT_DONE = " Mark Entry is not done for record :: ";
    /**
     * Starts with ', ' so it can follow the previous value with no extra glue. The section, period
     * and batch fragments use ' :- ' as their separator, while the sub-level, admission and
     * exception fragments after them use ' :: ', so a message built from both kinds shows both
     * separators.
     */
    public static final String SECTION_ID_DASH = ", Section Id :- ";
    public static final String PERIOD_ID_DASH = ", Period Id :- ";
    public static final String BATCH_ID_DASH = ", Batch Id :- ";
    /**
     * The label is one camel-case word in the text, unlike the spaced 'Section Id' and 'Period Id'
     * labels above, so searches over built messages need this exact form.
     */
    public static final String MARKSHEET_JOB_SUB_LEVEL_ID = ", MarksheetJobSubLevelId :: ";
    /**
     * The bracketed tag with a leading space is shaped to follow a context prefix and precede the
     * exception detail, giving text such as ' [Time Out Exception] :: read timed out'.
     */
    public static final String TIME_OUT_EXCEPTION = " [Time Out Exception] :: ";
    public static final String ISSUE_IN_MARKSHEET_GENERATION = " Issue in Marksheet Generation :: ";
    /**
     * Log fragment only. It differs from ADMISSION_ID ('admission.id', a property path), from
     * ADMISSION_ID_REPORT ('ADMISSION_ID', an upper-case key) and from ADMISSIONID ('Admission
     * ID', a column heading), and the four are not interchangeable.
     */
    public static final String CONSTANT_ADMISSION_ID = ", AdmissionId :: ";
    public static final String ADMISSION_CODE = ", AdmissionCode :: ";
    /**
     * Contains two spaces after the comma, and both appear verbatim wherever this fragment is
     * concatenated.
     */
    public static final String EXCEPTION_MESSAGE = ",  Exception message :: ";
    /**
     * Has no leading space, unlike most fragments above, so it opens a message instead of
     * following one. Appending a count of 120 gives 'Total Marksheet Generated Count is :: 120'.
     */
    public static final String TOTAL_MARKSHEET_GENERATED_COUNT = "Total Marksheet Generated Count is :: ";
    /**
     * The method name is plain text inside the string, so renaming that method leaves this message
     * as it is; the class-cast message below works the same way. This one ends in '::' with no
     * trailing space, so appended detail follows the colons directly, while the class-cast one
     * ends in a space.
     */
    public static final String EXCEPTION_MESSAGE_FINDJOBDETAILSTOPRINTMARKSHEET = "[Exception] :: In findJobDetailsToPrintMarksheet() Method ::";

    /**
     * Mixed case 'Success'. String.equals is case-sensitive, so it matches neither 'SUCCESS' nor
     * upper-case tokens such as PASS elsewhere in the class.
     */
    public static final String SUCCESS = "Success";

    public static final String CLASS_CAST_EXCEPTION = "[Class Cast Exception] :: In findJobDetailsToPrintMarksheet() method ";

    /**
     * Ends with ': ' so the template code follows. With the next two fragments,
     * TEMPLATE_NOT_CONFIGURE + "T1" + MARKSHEET_JOB + "J9" + MARKSHEET_SUB_LEVEL_NAME + "Term 1"
     * gives 'Marksheet Template is not configured for code: T1, Marksheet Job: J9, Marksheet sub
     * level name: Term 1'.
     */
    public static final String TEMPLATE_NOT_CONFIGURE = "Marksheet Template is not configured for code: ";
    public static final String MARKSHEET_JOB = ", Marksheet Job: ";
    public static final String MARKSHEET_SUB_LEVEL_NAME = ", Marksheet sub level name: ";
    /**
     * Matches the text the JVM reports for the os.name property on Linux. String.equals compares
     * case-sensitively, and other operating systems report other names, so an equality test
     * against this value is false on them.
     */
    public static final String LINUX = "Linux";
    /**
     * Standard JVM system property key. System.getProperty(OS_NAME) returns the running operating
     * system's name, which can then be compared with LINUX.
     */
    public static final String OS_NAME = "os.name";
    /**
     * The trailing space keeps the mode apart from whatever is appended, so CHMOD_777 + path forms
     * 'chmod 777 <path>'. Without it the mode and the path would merge into one shell token.
     */
    public static final String CHMOD_777 = "chmod 777 ";
    /**
     * Same trailing-space rule: SH + path forms 'sh <path>', and SPACE can join further arguments
     * one at a time.
     */
    public static final String SH = "sh ";
    public static final String SPACE = " ";
    /**
     * Ends with ' :- ' so the exception text follows directly.
     */
    public static final String EXCEPTION_IN_SH_FILE_CONVERSION = "Exception in SH file conversion :- ";
    public static final String EXCEPTION_IN_PRINT_MARKSHEET_JOB_CLASS = "Exception in Print Marksheet Job Class Message is :: ";
    /**
     * The + between two literals is a constant expression, so javac joins them at compile time and
     * the field stays a compile-time constant like the rest. The space after 'configuration,'
     * comes from the end of the first literal.
     */
    public static final String EXCEPTION_IN_TEMPLATE_CONFIGURATION_IMAGE_NOT_FOUND = "Exception in Template configuration, " +
            "Student Image and marksheet pdf are not available at physical location";
    /**
     * Ends with ' :- ' for the admission id that follows.
     */
    public static final String ISSUE_GENERATING_STUDENT_ASSESSMENT_REPORT = "Issue in Generating Student Assessement report for record admissionId :- ";


    //Assessment Report Service Validation string
    public static final String PRESENT = "PRESENT";
    /**
     * The tokens in this group are upper case, and String.equals is case-sensitive, so 'Mark' or
     * 'grade' does not match MARK or GRADE.
     */
    public static final String MARK = "MARK";
    public static final String ABS = "ABS";
    public static final String GRADE = "GRADE";
    /**
     * IMAGES and IMAGE differ only by the trailing s, and JASPER_IMAGES is a separate camel-case
     * key, so each must be spelled exactly where it is used as a key.
     */
    public static final String IMAGES = "images";
    public static final String JASPER_IMAGES = "jasperImages";
    public static final String IMAGE = "image";
    /**
     * Ends with ': ' for an identifier and pairs with STUDENT_NAME, which begins with ', '.
     * MARKSHEET_PBS_NOT_FOUND_FOR_STUDENT + 15 + STUDENT_NAME + "<name>" gives 'Marksheet PBS not
     * found for student: 15, Student Name: <name>'.
     */
    public static final String MARKSHEET_PBS_NOT_FOUND_FOR_STUDENT = "Marksheet PBS not found for student: ";
    public static final String STUDENT_NAME = ", Student Name: ";
    /**
     * Has no leading comma, unlike STUDENT_NAME, so it starts a message: STUDENT_ID + 15 +
     * STUDENT_NAME + "<name>" gives 'Student Id: 15, Student Name: <name>'. It also differs from
     * STUDENTID ('Student ID'), a heading with a capital D and no colon.
     */
    public static final String STUDENT_ID = "Student Id: ";
    public static final String MARKSHEET_NOT_GENERATED = "Marksheet not generated for: ";
    //GradeBook Job Service Validation string
    public static final String ASSESSMENT_REPORT_TO_BE_GENERATED = " Total Grade Book To Be Generated :: ";
    /**
     * This count and the next differ only in 'File' versus 'Model', so one run can log two
     * separate totals. None of the count prefixes has a leading space, so each opens its own
     * message.
     */
    public static final String TOTAL_GRADE_BOOK_GENERATED_COUNT = "Total Grade Book File Generated Count is :: ";
    public static final String TOTAL_GRADE_BOOK_MODEL_COUNT = "Total Grade Book Model Generated Count is :: ";
    public static final String TOTAL_PROGRESS_REPORT_GENERATED_COUNT = "Total Progress Report Generated Count is :: ";
    /**
     * Leading space, like the marksheet issue fragment, so these follow an earlier prefix.
     */
    public static final String ISSUE_IN_GRADE_BOOK_GENERATION = " Issue in Grade Book Generation :: ";
    public static final String ISSUE_IN_PROGRESS_REPORT_GENERATION = " Issue in Progress Report Generation :: ";
    /**
     * Ends with a space so a value can follow. AS_OF both starts and ends with a space, so
     * appending it straight after this string puts two spaces before 'as of'.
     */
    public static final String GRADE_BOOK_GENERATION_STARTED = "Grade book generation started ";
    public static final String GRADE_BOOK_GENERATION_ENDED = "Grade book generation ended ";
    public static final String AS_OF = " as of ";
    /**
     * Pattern letters follow SimpleDateFormat and DateTimeFormatter: dd is the two-digit day, MMM
     * the locale's short month name and yyyy the four-digit year. The month text therefore depends
     * on the formatter's locale.
     */
    public static final String DD_MMM_YYYY = "dd MMM yyyy";


    //Error & Success Messages
    public static final String INVALID_JSON_FORMAT = "Invalid JSON Format, Please validate JSON and input again.";
    /**
     * A full sentence, not a fragment. This one covers events evaluated in marks; the next covers
     * events evaluated in grades and names Grade Type and Maximum Grade instead of Maximum Marks.
     */
    public static final String VALIDATION_FOR_MARKENTRY_ON_EVENT_SAVE_MARKS = "Since the mark entries for the event is saved/completed, any change in Maximum Marks will impact the existing mark entries. Please verify the mark entries before result calculation.";
    public static final String VALIDATION_FOR_MARKENTRY_ON_EVENT_SAVE_GRADE = "Since the grade entries for the event is saved/completed, any change in Grade Type or Maximum Grade will impact the existing grade entries. Please verify the grade entries before result calculation.";
    public static final String ISSUE_IN_PROGRAM_RESULT_CALCULATION = "Issue in Program Result Calculation";
    /**
     * The square bracket closes before '::', and the trailing space leaves room for the elapsed
     * time that follows.
     */
    public static final String JOB_COMPLETED_MESSAGE = "[Job Completed in ]:: ";
    /**
     * The CGPA and SGPA messages differ only in that token, and each ends with ':: ' for the
     * identifier that follows.
     */
    public static final String NO_RECORDS_FOUND_FOR_CGPA = "No Records Found CGPA:: ";
    public static final String NO_RECORDS_FOUND_FOR_SGPA = "No Records Found SGPA:: ";
    public static final String ERROR_IN_CALCULATION = "[Error in calculation Of ]:: ";
    /**
     * Lower snake case, unlike the camel-case keys further down.
     */
    public static final String AUDIT_COURSES = "audit_courses";
    /**
     * SEMESTER_1 uses a hyphen and SEM_1 a space, so 'Semester-1' and 'Semester 1' never compare
     * equal. Code must use the form the data actually holds.
     */
    public static final String SEMESTER_1 = "Semester-1";
    public static final String SEMESTER_2 = "Semester-2";
    public static final String SEM_1 = "Semester 1";
    public static final String SEM_2 = "Semester 2";
    /**
     * Spaced labels. The CYCLE_n_CASS, CYCLE_n_FORMATIVE_n and CYCLE_n_SUMMATIVE codes further
     * down use underscores instead and do not match these.
     */
    public static final String CYCLE_1 = "Cycle 1";
    public static final String CYCLE_2 = "Cycle 2";
    public static final String CYCLE_3 = "Cycle 3";
    public static final String CYCLE_4 = "Cycle 4";
    /**
     * The value is 'SBA Result', not the bare name, so a label comparison must use the full text.
     */
    public static final String SBA = "SBA Result";
    /**
     * Four term labels. The mid-term and end-term labels below join term and part with ' - ', and
     * for term 3 only an end-term label exists.
     */
    public static final String TERM_1 = "Term 1";
    public static final String TERM_2 = "Term 2";
    public static final String TERM_3 = "Term 3";
    public static final String TERM_4 = "Term 4";
    public static final String TERM1_MID_TERM = "Term 1 - Mid Term";
    public static final String TERM1_END_TERM = "Term 1 - End Term";
    public static final String TERM2_MID_TERM = "Term 2 - Mid Term";
    public static final String TERM2_END_TERM = "Term 2 - End Term";
    public static final String TERM3_END_TERM = "Term 3 - End Term";
    /**
     * The second label reads 'Year End', with its words in the opposite order to the constant
     * name.
     */
    public static final String MID_YEAR = "Mid Year";
    public static final String END_OF_YEAR = "Year End";
    /**
     * Only 'CASS' is upper case, and exact matching keeps that casing.
     */
    public static final String YEAR_TO_DATE_CASS = "Year to Date CASS";
    public static final String FINAL_EXAMINATION = "Final Examination";
    /**
     * Six labels, each 'Cat' plus a space and a digit.
     */
    public static final String CAT_1 = "Cat 1";
    public static final String CAT_2 = "Cat 2";
    public static final String CAT_3 = "Cat 3";
    public static final String CAT_4 = "Cat 4";
    public static final String CAT_5 = "Cat 5";
    public static final String CAT_6 = "Cat 6";
    /**
     * Seven mark-reading labels. The 'MR n-CASS' labels below stop at six, while the 'MR
     * n-Efforts' labels go to seven, so not every reading number has a CASS label.
     */
    public static final String MARK_READING_1 = "Mark Reading 1";
    public static final String MARK_READING_2 = "Mark Reading 2";
    public static final String MARK_READING_3 = "Mark Reading 3";
    public static final String MARK_READING_4 = "Mark Reading 4";
    public static final String MARK_READING_5 = "Mark Reading 5";
    public static final String MARK_READING_6 = "Mark Reading 6";
    public static final String MARK_READING_7 = "Mark Reading 7";
    /**
     * 'MR 1-CASS' has a hyphen with no spaces around it, unlike the ' - ' in the term labels
     * above.
     */
    public static final String MR_1_CASS = "MR 1-CASS";
    public static final String MR_2_CASS = "MR 2-CASS";
    public static final String MR_3_CASS = "MR 3-CASS";
    public static final String MR_4_CASS = "MR 4-CASS";
    public static final String MR_5_CASS = "MR 5-CASS";
    public static final String MR_6_CASS = "MR 6-CASS";
    /**
     * 'November Exam' and 'November Examination' are separate labels that do not match each other.
     */
    public static final String NOVEMBER_EXAM = "November Exam";
    public static final String NOVEMBER_EXAMINATION = "November Examination";
    public static final String EFFORTS = "Efforts";
    public static final String MR_1_EFFORTS = "MR 1-Efforts";
    public static final String MR_2_EFFORTS = "MR 2-Efforts";
    public static final String MR_3_EFFORTS = "MR 3-Efforts";
    public static final String MR_4_EFFORTS = "MR 4-Efforts";
    public static final String MR_5_EFFORTS = "MR 5-Efforts";
    public static final String MR_6_EFFORTS = "MR 6-Efforts";
    public static final String MR_7_EFFORTS = "MR 7-Efforts";
    /**
     * The CGPA and CPA messages differ by one letter, and each reports an overlapping range of its
     * own kind.
     */
    public static final String CGPA_RANGE_ALREADY_EXISTS = "CGPA range already exists";
    public static final String CPA_RANGE_ALREADY_EXISTS = "CPA range already exists";
    public static final String PERCENTAGE_RANGE_ALREADY_EXISTS = "Percentage range already exists";
    public static final String MARKS_RANGE_ALREADY_EXISTS = "Marks range already exists";
    public static final String DEPENDENCY_EXIST = "Dependency Exist";
    /**
     * Two messages about degree classification names: one for a repeated name and one for
     * unsupported characters.
     */
    public static final String DEGREE_CLASSIFICATION_NAME_ALREADY_EXISTS = "Degree classification name already exists";
    public static final String DEGREE_CLASSIFICATION_NAME_UNSUPPORTED = "Unsupported characters in Degree classification name";
    /**
     * Ends with a full stop, while the data-availability message below does not. That message and
     * its report counterpart further down differ only in the last word, 'marksheet' or 'Report'.
     */
    public static final String MARKSHEET_IS_NOT_PUBLISHED = "Marksheet is not published.";
    public static final String DATA_IS_NOT_AVAILABLE_FOR_MARKSHEET = "Data is not Available to Generate marksheet";

    //Marksheet Rule
    public static final String GENERIC_RULE = "GENERIC_RULE";
    /**
     * The value equals the name, as with GENERIC_RULE, and the pair is compared as plain text.
     */
    public static final String SPECIAL_RULE = "SPECIAL_RULE";

    /**
     * Two upper-case tokens under the rule heading; each value equals its name.
     */
    public static final String CURRENT = "CURRENT";
    public static final String OLD = "OLD";

    /**
     * A full sentence for display. The report-availability and report-title strings next to it are
     * plain text as well.
     */
    public static final String TABULATION_ERROR_MESSAGE = "Tabulation can not be generated for subtype of marking type grade";
    public static final String DATA_IS_NOT_AVAILABLE_FOR_REPORT = "Data is not Available to Generate Report";
    public static final String STUDENT_GRADES_REPORT = "Student Grades Report";

    /**
     * From here most template codes hold text identical to their constant name, so a name can be
     * searched for directly in stored data; where a value differs, a note marks it. 'public final
     * static' and 'public static final' are the same modifiers in a different order.
     */
    public final static String MARKSHEET_LEVEL_TWO_SUB_TYPE = "MARKSHEET_LEVEL_TWO_SUB_TYPE";

    public final static String MARKSHEET_UOA_TWO_SUB_TYPE = "MARKSHEET_UOA_TWO_SUB_TYPE";

    /**
     * The value is in mixed case and shorter than the name, so it cannot be derived from the name
     * text.
     */
    public final static String JLU_COURSELEVEL = "jlu_CourseLevel";

    public final static String MIIT_COURSE_LEVEL_MARKSHEET = "MIIT_COURSE_LEVEL_MARKSHEET";
    /**
     * The value is the previous code's text with '_S' appended; the two are complete, separate
     * constants.
     */
    public final static String MIIT_COURSE_LEVEL_MARKSHEET_S = "MIIT_COURSE_LEVEL_MARKSHEET_S";

    public final static String RAISONI_FINAL_GRADE_MARKSHEET = "RAISONI_FINAL_GRADE_MARKSHEET";
    public final static String IIITB_COURSE_LEVEL_MARKSHEET = "IIITB_COURSE_LEVEL_MARKSHEET";

    public final static String PHARMA_MARKSHEET = "PHARMA_MARKSHEET";

    public final static String TSM_COURSE_LEVEL_MARKSHEET = "TSM_COURSE_LEVEL_MARKSHEET";
    public static final String MARKSHEET_LEVEL_ZERO_COURSE = "MARKSHEET_LEVEL_ZERO_COURSE";
    /**
     * In this block each base template code has a twin whose value is the same text with '_MARK'
     * appended.
     */
    public static final String MARKSHEET_LEVEL_THREE_METHOD_TEMPLATE_1 = "MARKSHEET_LEVEL_THREE_METHOD_TEMPLATE_1";
    public static final String MARKSHEET_LEVEL_THREE_METHOD_TEMPLATE_1_MARK = "MARKSHEET_LEVEL_THREE_METHOD_TEMPLATE_1_MARK";

    /**
     * The sorted variants follow the same base-and-'_MARK' pairing.
     */
    public static final String MARKSHEET_LEVEL_THREE_METHOD_SORT_TEMPLATE_2 = "MARKSHEET_LEVEL_THREE_METHOD_SORT_TEMPLATE_2";
    public static final String MARKSHEET_LEVEL_THREE_METHOD_SORT_TEMPLATE_2_MARK = "MARKSHEET_LEVEL_THREE_METHOD_SORT_TEMPLATE_2_MARK";

    public static final String MARKSHEET_LEVEL_THREE_METHOD_TEMPLATE_3 = "MARKSHEET_LEVEL_THREE_METHOD_TEMPLATE_3";
    public static final String MARKSHEET_LEVEL_THREE_METHOD_TEMPLATE_3_MARK = "MARKSHEET_LEVEL_THREE_METHOD_TEMPLATE_3_MARK";

    public static final String MARKSHEET_LEVEL_THREE_METHOD_SORT_TEMPLATE_3 = "MARKSHEET_LEVEL_THREE_METHOD_SORT_TEMPLATE_3";
    public static final String MARKSHEET_LEVEL_THREE_METHOD_SORT_TEMPLATE_3_MARK = "MARKSHEET_LEVEL_THREE_METHOD_SORT_TEMPLATE_3_MARK";


    /**
     * The template 1 code has no '_MARK' twin in this group. Template 4 comes in plain, '_MARK',
     * sorted and sorted '_MARK' forms.
     */
    public static final String MARKSHEET_LEVEL_ONE_TYPE_TEMPLATE_1 = "MARKSHEET_LEVEL_ONE_TYPE_TEMPLATE_1";
    public static final String MARKSHEET_LEVEL_ONE_TYPE_TEMPLATE_4 = "MARKSHEET_LEVEL_ONE_TYPE_TEMPLATE_4";
    public static final String MARKSHEET_LEVEL_ONE_TYPE_TEMPLATE_4_MARK = "MARKSHEET_LEVEL_ONE_TYPE_TEMPLATE_4_MARK";
    public static final String MARKSHEET_LEVEL_ONE_TYPE_SORT_TEMPLATE_4 = "MARKSHEET_LEVEL_ONE_TYPE_SORT_TEMPLATE_4";
    public static final String MARKSHEET_LEVEL_ONE_TYPE_SORT_TEMPLATE_4_MARK = "MARKSHEET_LEVEL_ONE_TYPE_SORT_TEMPLATE_4_MARK";

    public static final String MARKSHEET_LEVEL_ONE_TYPE_TEMPLATE_IND_REMARK = "MARKSHEET_LEVEL_ONE_TYPE_TEMPLATE_IND_REMARK";
    /**
     * The consolidated template 5 code and the horizontal code each come in plain and '_MARK'
     * forms.
     */
    public static final String MARKSHEET_LEVEL_ONE_FULL_CONS_TEMPLATE_5 = "MARKSHEET_LEVEL_ONE_FULL_CONS_TEMPLATE_5";
    public static final String MARKSHEET_LEVEL_ONE_FULL_CONS_TEMPLATE_5_MARK = "MARKSHEET_LEVEL_ONE_FULL_CONS_TEMPLATE_5_MARK";
    public static final String MARKSHEET_LEVEL_ONE_FULL_CONS_HORIZONTAL = "MARKSHEET_LEVEL_ONE_FULL_CONS_HORIZONTAL";
    public static final String MARKSHEET_LEVEL_ONE_FULL_CONS_HORIZONTAL_MARK = "MARKSHEET_LEVEL_ONE_FULL_CONS_HORIZONTAL_MARK";


    /**
     * Plain and '_GRAY' forms. The half-marksheet pair below ends in '_G' instead, so swapping
     * suffixes between the two groups does not produce an existing code.
     */
    public static final String MARKSHEET_LEVEL_THREE_METHOD_TEMPLATE_TSG = "MARKSHEET_LEVEL_THREE_METHOD_TEMPLATE_TSG";
    public static final String MARKSHEET_LEVEL_THREE_METHOD_TEMPLATE_TSG_GRAY = "MARKSHEET_LEVEL_THREE_METHOD_TEMPLATE_TSG_GRAY";

    public static final String HALF_MARKSHEET_LEVEL_THREE_METHOD_TEMPLATE_TSG = "HALF_MARKSHEET_LEVEL_THREE_METHOD_TEMPLATE_TSG";
    public static final String HALF_MARKSHEET_LEVEL_THREE_METHOD_TEMPLATE_TSG_G = "HALF_MARKSHEET_LEVEL_THREE_METHOD_TEMPLATE_TSG_G";

    public final static String ASHOKA_VI_TO_X_TYPE_LEVEL_MARKSHEET = "ASHOKA_VI_TO_X_TYPE_LEVEL_MARKSHEET";
    public final static String ASHOKA_I_TO_V_TYPE_LEVEL_MARKSHEET = "ASHOKA_I_TO_V_TYPE_LEVEL_MARKSHEET";
    public final static String ASHOKA_AGA_I_TO_II_TYPE_LEVEL_MARKSHEET = "ASHOKA_AGA_I_TO_II_TYPE_LEVEL_MARKSHEET";
    public final static String ASHOKA_AGA_III_TO_IV_TYPE_LEVEL_MARKSHEET = "ASHOKA_AGA_III_TO_IV_TYPE_LEVEL_MARKSHEET";
    public final static String ASHOKA_I_TO_V_TERM_II_MARKSHEET = "ASHOKA_I_TO_V_TERM_II_MARKSHEET";

    public final static String VELOCITY_IEB_DBE_GRADE_0_0000 = "VELOCITY_IEB_DBE_GRADE_0_0000";
    public final static String CAMBRIDGE_PRE_SCHOOL_MARKSHEET = "CAMBRIDGE_PRE_SCHOOL_MARKSHEET";
    /**
     * A separate '_NEW' code next to the earlier code with the same stem; both values remain
     * distinct strings.
     */
    public static final String ASHOKA_VI_TO_X_TYPE_LEVEL_MARKSHEET_NEW = "ASHOKA_VI_TO_X_TYPE_LEVEL_MARKSHEET_NEW";
    /**
     * Five health-based codes share one stem: plain, '_GRAY', '_WITHOUT_ZONE',
     * '_GRAY_WITHOUT_ZONE', and a without-zone form with one more suffix.
     */
    public static final String MARKSHEET_TSG_TYPE_TO_METHOD_HEALTH_BASED = "MARKSHEET_TSG_TYPE_TO_METHOD_HEALTH_BASED";
    public static final String MARKSHEET_TSG_TYPE_TO_METHOD_HEALTH_BASED_GRAY = "MARKSHEET_TSG_TYPE_TO_METHOD_HEALTH_BASED_GRAY";
    public static final String MARKSHEET_TSG_TYPE_TO_METHOD_HEALTH_BASED_WITHOUT_ZONE = "MARKSHEET_TSG_TYPE_TO_METHOD_HEALTH_BASED_WITHOUT_ZONE";
    public static final String MARKSHEET_TSG_TYPE_TO_METHOD_HEALTH_BASED_GRAY_WITHOUT_ZONE = "MARKSHEET_TSG_TYPE_TO_METHOD_HEALTH_BASED_GRAY_WITHOUT_ZONE";
    public static final String MARKSHEET_TSG_TYPE_TO_METHOD_HEALTH_BASED_WITHOUT_ZONE_TOP50 = "MARKSHEET_TSG_TYPE_TO_METHOD_HEALTH_BASED_WITHOUT_ZONE_TOP50";

    /**
     * Mirrors the level-three pair above with the same '_GRAY' suffix, and the half-marksheet pair
     * below again ends in '_G'.
     */
    public static final String MARKSHEET_PLAN_TO_METHOD_TEMPLATE_TSG = "MARKSHEET_PLAN_TO_METHOD_TEMPLATE_TSG";
    public static final String MARKSHEET_PLAN_TO_METHOD_TEMPLATE_TSG_GRAY = "MARKSHEET_PLAN_TO_METHOD_TEMPLATE_TSG_GRAY";

    public static final String HALF_MARKSHEET_PLAN_TO_METHOD_TEMPLATE_TSG = "HALF_MARKSHEET_PLAN_TO_METHOD_TEMPLATE_TSG";
    public static final String HALF_MARKSHEET_PLAN_TO_METHOD_TEMPLATE_TSG_G = "HALF_MARKSHEET_PLAN_TO_METHOD_TEMPLATE_TSG_G";

    /**
     * These plan-to-method codes put '_TEMPLATE' after 'METHOD', which the type-to-method
     * health-based codes above do not. Replacing 'TYPE' with 'PLAN' alone therefore does not map
     * one family onto the other.
     */
    public static final String MARKSHEET_TSG_PLAN_TO_METHOD_TEMPLATE_HEALTH_BASED = "MARKSHEET_TSG_PLAN_TO_METHOD_TEMPLATE_HEALTH_BASED";
    public static final String MARKSHEET_TSG_PLAN_TO_METHOD_TEMPLATE_HEALTH_BASED_GRAY = "MARKSHEET_TSG_PLAN_TO_METHOD_TEMPLATE_HEALTH_BASED_GRAY";
    public static final String MARKSHEET_TSG_PLAN_TO_METHOD_TEMPLATE_HEALTH_BASED_WITHOUT_ZONE = "MARKSHEET_TSG_PLAN_TO_METHOD_TEMPLATE_HEALTH_BASED_WITHOUT_ZONE";
    public static final String MARKSHEET_TSG_PLAN_TO_METHOD_TEMPLATE_HEALTH_BASED_GRAY_WITHOUT_ZONE = "MARKSHEET_TSG_PLAN_TO_METHOD_TEMPLATE_HEALTH_BASED_GRAY_WITHOUT_ZONE";
    public static final String MARKSHEET_TSG_PLAN_TO_METHOD_TEMPLATE_HEALTH_BASED_WITHOUT_ZONE_TOP50 = "MARKSHEET_TSG_PLAN_TO_METHOD_TEMPLATE_HEALTH_BASED_WITHOUT_ZONE_TOP50";

    public static final String MARKSHEET_TYPE_LEVEL_AVG_SORT_GDA = "MARKSHEET_TYPE_LEVEL_AVG_SORT_GDA";

    /**
     * Type-level codes. Some of them share stems with 'PLAN_LEVEL' codes further down, but those
     * are separate values.
     */
    public static final String DRS_IBDP_TYPE_LEVEL_SEMESTER_REPORT = "DRS_IBDP_TYPE_LEVEL_SEMESTER_REPORT";
    public static final String DRS_PYP_TYPE_LEVEL_SEMESTER_REPORT = "DRS_PYP_TYPE_LEVEL_SEMESTER_REPORT";
    public static final String DRS_CIE_IGCSE_TYPE_LEVEL_MARKSHEET = "DRS_CIE_IGCSE_TYPE_LEVEL_MARKSHEET";
    public static final String DRS_CBSE_XI_TYPE_LEVEL_MARKSHEET = "DRS_CBSE_XI_TYPE_LEVEL_MARKSHEET";
    public static final String VELOCITY_IEB_DBE_I_III_MARKSHEET = "VELOCITY_IEB_DBE_I_III_MARKSHEET";

    public static final String RDPS_XI_XII_HALF_YEARLY_MARKSHEET = "RDPS_XI_XII_HALF_YEARLY_MARKSHEET";
    public static final String RDPS_IX_X_MARKSHEET = "RDPS_IX_X_MARKSHEET";
    public static final String RDPS_I_III_MARKSHEET = "RDPS_I_III_MARKSHEET";
    public static final String RDPS_IV_VIII_MARKSHEET = "RDPS_IV_VIII_MARKSHEET";
    public static final String RDPS_CLASS_I_V_MARKSHEET = "RDPS_CLASS_I_V_MARKSHEET";
    /**
     * The value omits the leading segment of the constant name and reads
     * 'METHOD_LEVEL_STATEMENT_OF_RESULT', so matching must use that shorter text.
     */
    public static final String RDPS_METHOD_LEVEL_STATEMENT_OF_RESULT = "METHOD_LEVEL_STATEMENT_OF_RESULT";

    public static final String DRS_CBSE_PLAN_LEVEL_TRANSCRIPT_REPORT = "DRS_CBSE_PLAN_LEVEL_TRANSCRIPT_REPORT";
    public static final String DRS_CBSE_X_PLAN_LEVEL_MARKSHEET = "DRS_CBSE_X_PLAN_LEVEL_MARKSHEET";
    public static final String DRS_CBSE_XI_PLAN_LEVEL_MARKSHEET = "DRS_CBSE_XI_PLAN_LEVEL_MARKSHEET";
    public static final String DRS_CBSE_XII_PLAN_LEVEL_MARKSHEET = "DRS_CBSE_XII_PLAN_LEVEL_MARKSHEET";

    /**
     * An '_S' twin, as with the course-level marksheet pair earlier.
     */
    public static final String MIIT_COURSE_LEVEL_TRANSCRIPT = "MIIT_COURSE_LEVEL_TRANSCRIPT";
    public static final String MIIT_COURSE_LEVEL_TRANSCRIPT_S = "MIIT_COURSE_LEVEL_TRANSCRIPT_S";

    public static final String SGSITS_COURSE_LEVEL_DAVV_MARKSHEET = "SGSITS_COURSE_LEVEL_DAVV_MARKSHEET";
    /**
     * An '_NEW' variant of this code exists further down as a separate value.
     */
    public static final String COURSE_LEVEL_CREDIT_BASED_CONSOLIDATE_TRANSCRIPT = "COURSE_LEVEL_CREDIT_BASED_CONSOLIDATE_TRANSCRIPT";

    public static final String IIITB_COURSE_LEVEL_MASTER_TRANSCRIPT = "IIITB_COURSE_LEVEL_MASTER_TRANSCRIPT";

    public static final String SUB_TRANSCRIPT = "SUB_TRANSCRIPT";

    public static final String IIITB_PGDIB_PROGRAML_TRANSCRIPT = "IIITB_PGDIB_PROGRAML_TRANSCRIPT";


    /**
     * Three transcript codes share this stem; the last adds '_PGDM_MBA' to the consolidated form.
     */
    public static final String TSM_COURSE_LEVEL_TRANSCRIPT = "TSM_COURSE_LEVEL_TRANSCRIPT";
    public static final String TSM_CONSOLIDATED_GRADE_STATEMENT_TRANSCRIPT = "TSM_CONSOLIDATED_GRADE_STATEMENT_TRANSCRIPT";
    public static final String TSM_CONSOLIDATED_GRADE_STATEMENT_TRANSCRIPT_PGDM_MBA = "TSM_CONSOLIDATED_GRADE_STATEMENT_TRANSCRIPT_PGDM_MBA";

    /**
     * These master-transcript codes differ only in their trailing suffix, and each suffix is part
     * of the stored text.
     */
    public static final String OPJGU_COURSE_LEVEL_MASTER_TRANSCRIPT = "OPJGU_COURSE_LEVEL_MASTER_TRANSCRIPT";
    public static final String OPJGU_COURSE_LEVEL_MASTER_TRANSCRIPT_JGBS_8 = "OPJGU_COURSE_LEVEL_MASTER_TRANSCRIPT_JGBS_8";

    public static final String OPJGU_COURSE_LEVEL_MASTER_TRANSCRIPT_GPA_4 = "OPJGU_COURSE_LEVEL_MASTER_TRANSCRIPT_GPA_4";
    public static final String OPJGU_COURSE_LEVEL_MASTER_TRANSCRIPT_GPA_8 = "OPJGU_COURSE_LEVEL_MASTER_TRANSCRIPT_GPA_8";
    public static final String IIMT_TRANSCRIPT = "IIMT_TRANSCRIPT";
    /**
     * The value is 'PROVISIONAL_DEGREE_FORMAT': it drops the name's leading segment and adds
     * '_FORMAT' at the end.
     */
    public static final String IIMT_PROVISIONAL_DEGREE = "PROVISIONAL_DEGREE_FORMAT";
    /**
     * Regular, interim, unofficial and DPHIL transcript codes share this stem, and each is
     * compared as its full text.
     */
    public static final String AU_TRANSCRIPT = "AU_TRANSCRIPT";
    public static final String AU_TRANSCRIPT_DPHIL = "AU_TRANSCRIPT_DPHIL";
    public static final String AU_INTERIM_TRANSCRIPT_DPHIL = "AU_INTERIM_TRANSCRIPT_DPHIL";
    public static final String UPNG_TRANSCRIPT = "UPNG_TRANSCRIPT";

    public static final String AU_INTERIM_TRANSCRIPT = "AU_INTERIM_TRANSCRIPT";
    public static final String UOJ_COURSE_LEVEL_TRANSCRIPT = "UOJ_COURSE_LEVEL_TRANSCRIPT";
    /**
     * The '_NEW' variant of the consolidated credit-based transcript code.
     */
    public static final String COURSE_LEVEL_CREDIT_BASED_CONSOLIDATE_TRANSCRIPT_NEW = "COURSE_LEVEL_CREDIT_BASED_CONSOLIDATE_TRANSCRIPT_NEW";
    public static final String SYSCOMS_COURSE_LEVEL_TRANSCRIPT = "SYSCOMS_COURSE_LEVEL_TRANSCRIPT";

    /**
     * Plan-level marksheet codes. The 'SUB_' codes here and further down share that leading
     * segment but are different values.
     */
    public static final String DRS_CIE_IGCSE_PLAN_LEVEL_MARKSHEET = "DRS_CIE_IGCSE_PLAN_LEVEL_MARKSHEET";
    public static final String SGSITS_PLAN_LEVEL_MARKSHEET = "SGSITS_PLAN_LEVEL_MARKSHEET";
    public static final String SUB_PLAN_LEVEL_MARKSHEET = "SUB_PLAN_LEVEL_MARKSHEET";
    public static final String SUB_YEARLY_PLAN_LEVEL_MARKSHEET = "SUB_YEARLY_PLAN_LEVEL_MARKSHEET";
    public static final String SUB_AGRICULTURE_MARKSHEET = "SUB_AGRICULTURE_MARKSHEET";
    public static final String SUB_ENGINEERING_MARKSHEET = "SUB_ENGINEERING_MARKSHEET";
    public static final String TERNA_PLAN_LEVEL_MARKSHEET = "TERNA_PLAN_LEVEL_MARKSHEET";
    public static final String IMI_PLAN_LEVEL_MARKSHEET = "IMI_PLAN_LEVEL_MARKSHEET";
    public static final String AU_PLAN_LEVEL_MARKSHEET = "AU_PLAN_LEVEL_MARKSHEET";
    public static final String IIMT_PLAN_LEVEL_MARKSHEET = "IIMT_PLAN_LEVEL_MARKSHEET";

    /**
     * These values spell 'WITHOUTGRADEAVERAGE' as one word. A report-card code below spells
     * 'WITHOUT_GRADE_AVERAGE' with underscores, so the two spellings do not match.
     */
    public final static String VELOCITY_IEB_DBE_IV_VI_MARKSHEET = "VELOCITY_IEB_DBE_IV_VI_MARKSHEET";
    public final static String VELOCITY_IEB_DBE_VII_IX_MARKSHEET = "VELOCITY_IEB_DBE_VII_IX_MARKSHEET";
    public final static String VELOCITY_IEB_DBE_IV_VI_MARKSHEET_WITHOUTGRADEAVERAGE = "VELOCITY_IEB_DBE_IV_VI_MARKSHEET_WITHOUTGRADEAVERAGE";
    public final static String VELOCITY_IEB_DBE_VII_IX_MARKSHEET_WITHOUTGRADEAVERAGE = "VELOCITY_IEB_DBE_VII_IX_MARKSHEET_WITHOUTGRADEAVERAGE";
    public final static String CAMBRIDGE_IV_VII_MARKSHEET = "CAMBRIDGE_IV_VII_MARKSHEET";

    /**
     * The values end in '_Marksheet' in mixed case while the names are upper case. String.equals
     * against an upper-cased form fails, so the exact casing is required.
     */
    public final static String SIS_SEMESTER_REPORT_P3_S4_MARKSHEET = "SIS_SEMESTER_REPORT_P3_S4_Marksheet";
    public final static String SIS_SEMESTER_REPORT_P3_P6_MARKSHEET = "SIS_SEMESTER_REPORT_P3_P6_Marksheet";
    /**
     * Two proficiency-scale codes; the pre-school one inserts 'PRE_SCHOOL' before 'PROFICIENCY'.
     */
    public final static String SIS_GRADE_BOOK_P1_P2_PROFICIENCY_SCALE = "SIS_GRADE_BOOK_P1_P2_PROFICIENCY_SCALE";

    public final static String SIS_GRADE_BOOK_P1_P2_PRE_SCHOOL_PROFICIENCY_SCALE = "SIS_GRADE_BOOK_P1_P2_PRE_SCHOOL_PROFICIENCY_SCALE";


    public static final String VELOCITY_IEB_DBE_X_XII_MARKSHEET = "VELOCITY_IEB_DBE_X_XII_MARKSHEET";

    /**
     * Mixed-case ending, as with the other semester-report marksheet codes.
     */
    public static final String SIS_SEMESTER_REPORT_S1_JC2_MARKSHEET = "SIS_SEMESTER_REPORT_S1_JC2_Marksheet";

    public static final String RGI_STUDENT_MARKSHEET_SGPA = "RGI_STUDENT_MARKSHEET_SGPA";

    /**
     * The numbered codes, '_1' here and '_2' further down, are separate values.
     */
    public static final String KRMU_MARKSHEET_1 = "KRMU_MARKSHEET_1";

    public final static String IEB_DBE_12_REPORT_CARD = "IEB_DBE_12_REPORT_CARD";

    /**
     * Uses underscores in 'WITHOUT_GRADE_AVERAGE', unlike the one-word form in the marksheet
     * codes.
     */
    public final static String IEB_DBE_12_REPORT_CARD_WITHOUT_GRADE_AVERAGE = "IEB_DBE_12_REPORT_CARD_WITHOUT_GRADE_AVERAGE";

    public final static String VELOCITY_IEB_DBE_X_XII_MARKSHEET_WITHOUTGRADEAVERAGE = "VELOCITY_IEB_DBE_X_XII_MARKSHEET_WITHOUTGRADEAVERAGE";
    public final static String ASHOKA_IX_TO_X_PLAN_LEVEL_MARKSHEET = "ASHOKA_IX_TO_X_PLAN_LEVEL_MARKSHEET";
    public final static String ASHOKA_VIII_PLAN_LEVEL_MARKSHEET = "ASHOKA_VIII_PLAN_LEVEL_MARKSHEET";
    public static final String IIMT_PLAN_LEVEL_MARKSHEET_WITHOUT_MINMARKS = "IIMT_PLAN_LEVEL_MARKSHEET_WITHOUT_MINMARKS";
    public static final String IIMT_PLAN_LEVEL_MARKSHEET_WITHOUT_MINMARKS_DIPLOMA_IN_PHARMACY = "IIMT_PLAN_LEVEL_MARKSHEET_WITHOUT_MINMARKS_DIPLOMA_IN_PHARMACY";
    public static final String RDPS_XI_XII_FINAL_MARKSHEET = "RDPS_XI_XII_FINAL_MARKSHEET";
    public static final String VELOCITY_IEB_DBE_STATEMENT_OF_RESULT = "VELOCITY_IEB_DBE_STATEMENT_OF_RESULT";
    public static final String SIS_GRADE_BOOK_P1_P2 = "SIS_GRADE_BOOK_P1_P2";
    public static final String SIS_GRADE_BOOK_PRE_SCHOOL = "SIS_GRADE_BOOK_PRE_SCHOOL";
    /**
     * Again the one-word 'WITHOUTGRADEAVERAGE' form.
     */
    public static final String VELOCITY_ABBOTTS_VIII_IX_MARKSHEET = "VELOCITY_ABBOTTS_VIII_IX_MARKSHEET";
    public static final String VELOCITY_ABBOTTS_X_XII_MARKSHEET = "VELOCITY_ABBOTTS_X_XII_MARKSHEET";
    public static final String VELOCITY_ABBOTTS_VIII_IX_MARKSHEET_WITHOUTGRADEAVERAGE = "VELOCITY_ABBOTTS_VIII_IX_MARKSHEET_WITHOUTGRADEAVERAGE";
    public static final String VELOCITY_ABBOTTS_X_XII_MARKSHEET_WITHOUTGRADEAVERAGE = "VELOCITY_ABBOTTS_X_XII_MARKSHEET_WITHOUTGRADEAVERAGE";
    public static final String SIS_SEMESTER_REPORT_P1_P2 = "SIS_SEMESTER_REPORT_P1_P2";
    public static final String SIS_SEMESTER_REPORT_K1_K2_N1_N2 = "SIS_SEMESTER_REPORT_K1_K2_N1_N2";
    /**
     * The first two legend codes have no underscore before 'SEMESTER', while the last two do.
     * Building these values from a grade prefix plus '_SEMESTER_REPORT_DYNAMIC_LEGEND' reproduces
     * only the last two.
     */
    public static final String N1_K2SEMESTER_REPORT_DYNAMIC_LEGEND = "N1_K2SEMESTER_REPORT_DYNAMIC_LEGEND";
    public static final String P1_P2SEMESTER_REPORT_DYNAMIC_LEGEND = "P1_P2SEMESTER_REPORT_DYNAMIC_LEGEND";
    public static final String P3_P6_SEMESTER_REPORT_DYNAMIC_LEGEND = "P3_P6_SEMESTER_REPORT_DYNAMIC_LEGEND";
    public static final String S1_JC2_SEMESTER_REPORT_DYNAMIC_LEGEND = "S1_JC2_SEMESTER_REPORT_DYNAMIC_LEGEND";
    public static final String SIS_JCIB_SEMESTER_REPORT = "SIS_JCIB_SEMESTER_REPORT";
    public static final String CAMBRIDGE_RECEPTION_REPORT_CARD = "CAMBRIDGE_RECEPTION_REPORT_CARD";
    public static final String VELOCITY_METHOD_LEVEL_STATEMENT_OF_RESULT = "VELOCITY_METHOD_LEVEL_STATEMENT_OF_RESULT";
    /**
     * The values are in mixed case while the names are upper case. The second code shares the stem
     * and ends in '_For_BCA'.
     */
    public static final String PARISHKAR_GRADE_SHEET_FOR_ALL_PROGRAMS = "Parishkar_Grade_Sheet_For_All_Programs";
    public static final String PARISHKAR_GRADE_SHEET_FOR_BCA = "Parishkar_Grade_Sheet_For_BCA";
    public static final String ASHOKA_I_TO_V_PLAN_LEVEL_MARKSHEET = "ASHOKA_I_TO_V_PLAN_LEVEL_MARKSHEET";
    public static final String SSU_MARKSHEET = "SSU_MARKSHEET";

    /**
     * The value is 'PH_D_TRANSCRIPT', without the name's leading segment; the '_NEW' code next to
     * it keeps that segment.
     */
    public static final String IIITB_PHD_TRANSCRIPT = "PH_D_TRANSCRIPT";
    public static final String IIITB_PH_D_TRANSCRIPT_NEW = "IIITB_PH_D_TRANSCRIPT_NEW";
    public static final String VGU_ENGLISH_TRANSCRIPT = "VGU_ENGLISH_TRANSCRIPT";
    public static final String VGU_ECE_TRANSCRIPT_ENGLISH = "VGU_ECE_TRANSCRIPT_ENGLISH";
    public static final String VGU_ACHIEVEMENT_TRANSCRIPT = "VGU_ACHIEVEMENT_TRANSCRIPT";
    public static final String VGU_FOUNDATION_COURSE_TRANSCRIPT = "VGU_FOUNDATION_COURSE_TRANSCRIPT";
    /**
     * Four codes combine the base form with '_STUDENT', '_ATKT' or both.
     */
    public static final String INIFD_PLAN_LEVEL_MARKSHEET = "INIFD_PLAN_LEVEL_MARKSHEET";
    public static final String INIFD_PLAN_LEVEL_MARKSHEET_STUDENT = "INIFD_PLAN_LEVEL_MARKSHEET_STUDENT";
    public static final String INIFD_PLAN_LEVEL_MARKSHEET_ATKT = "INIFD_PLAN_LEVEL_MARKSHEET_ATKT";
    public static final String INIFD_PLAN_LEVEL_MARKSHEET_ATKT_STUDENT = "INIFD_PLAN_LEVEL_MARKSHEET_ATKT_STUDENT";
    public static final String IIITB_SEM_WISE_MARKSHEET = "IIITB_SEM_WISE_MARKSHEET";
    public static final String TSG_SPORTS_BASED_TYPE_LEVEL_MARKSHEET = "TSG_SPORTS_BASED_TYPE_LEVEL_MARKSHEET";
    public static final String ARCH_MARKSHEET = "ARCH_MARKSHEET";
    /**
     * The value 'CHS_Report_Card' is in mixed case and, after its first segment, does not contain
     * the words of the constant name.
     */
    public static final String CHS_REPORT_TYPE_LEVEL_MARKSHEET = "CHS_Report_Card";
    /**
     * An '_01' variant of the earlier semester-report code; the two are distinct values.
     */
    public static final String SIS_SEMESTER_REPORT_P1_P2_01 = "SIS_SEMESTER_REPORT_P1_P2_01";
    public static final String ASHOKA_XI_XII_CONSOLIDATED_MARKSHEET = "ASHOKA_XI_XII_CONSOLIDATED_MARKSHEET";
    public static final String AU_UNOFFICIAL_TRANSCRIPT = "AU_UNOFFICIAL_TRANSCRIPT";
    public static final String VGU_VIETNAMESE_TRANSCRIPT = "VGU_VIETNAMESE_TRANSCRIPT";
    public static final String NECB_TRANSCRIPT = "NECB_TRANSCRIPT";
    public final static String VELOCITY_IB_GRADE_1_3_REPORT_CARDS_2020 = "VELOCITY_IB_GRADE_1_3_REPORT_CARDS_2020";
    public final static String VELOCITY_IB_GRADE_1_3_REPORT_CARDS_2021 = "VELOCITY_IB_GRADE_1_3_REPORT_CARDS_2021";
    public final static String VELOCITY_IB_GRADE_4_REPORT_CARD_2020 = "VELOCITY_IB_GRADE_4_REPORT_CARD_2020";
    public final static String VELOCITY_IB_GRADE_4_REPORT_CARD_2021 = "VELOCITY_IB_GRADE_4_REPORT_CARD_2021";
    public final static String VELOCITY_IB_UNIT_OF_INQUIRY_REPORT_TEMPLATE = "VELOCITY_IB_UNIT_OF_INQUIRY_REPORT_TEMPLATE";
    public final static String VELOCITY_IB_GRADE_5_7_REPORT_CARD_2020 = "VELOCITY_IB_GRADE_5_7_REPORT_CARD_2020";
    public final static String VELOCITY_IB_GRADE_5_7_REPORT_CARD_2021 = "VELOCITY_IB_GRADE_5_7_REPORT_CARD_2021";
    public final static String VELOCITY_GIS_IV_VII_MARKSHEET = "VELOCITY_GIS_IV_VII_MARKSHEET";
    public final static String VELOCITY_GIS_PRE_SCHOOL_MARKSHEET = "VELOCITY_GIS_PRE_SCHOOL_MARKSHEET";
    public final static String VELOCITY_GIS_RECEPTION_MARKSHEET = "VELOCITY_GIS_RECEPTION_MARKSHEET";
    public final static String VELOCITY_GIS_I_III_MARKSHEET = "VELOCITY_GIS_I_III_MARKSHEET";
    public final static String VELOCITY_GIS_GRADE_0000_0_MARKSHEET = "VELOCITY_GIS_GRADE_0000_0_MARKSHEET";
    public final static String VELOCITY_GIS_METHOD_LEVEL_STATEMENT_OF_RESULT = "VELOCITY_GIS_METHOD_LEVEL_STATEMENT_OF_RESULT";
    public static final String CECOS_FEEDBACK_FORM = "CECOS_FEEDBACK_FORM";
    /**
     * Tabulation codes in register and report forms, with further suffixed variants; each value
     * matches its name.
     */
    public static final String RGI_TABULATION_REGISTER = "RGI_TABULATION_REGISTER";
    public static final String RGI_TABULATION_REGISTER_NAGPUR = "RGI_TABULATION_REGISTER_NAGPUR";
    public static final String RGI_TABULATION_REPORT_NAGPUR_AUTONOMOUS = "RGI_TABULATION_REPORT_NAGPUR_AUTONOMOUS";
    public static final String RGI_TABULATION_REPORT_NAGPUR_AUTONOMOUS_NEW = "RGI_TABULATION_REPORT_NAGPUR_AUTONOMOUS_NEW";
    public static final String RGI_PLAN_LEVEL_MARKSHEET = "RGI_PLAN_LEVEL_MARKSHEET";
    /**
     * The value is shorter than the name. The without-CGPA marksheet code further down begins with
     * this same text, so a startsWith or contains test on this value also matches that code.
     */
    public static final String GNA_PLAN_LEVEL_MARKSHEET = "GNA_MARKSHEET";
    public static final String SRK_BHABHA_METHOD_LEVEL_MARKSHEET = "SRK_BHABHA_METHOD_LEVEL_MARKSHEET";
    public static final String RGI_GHRUA_DPHARM_MARKSHEET = "RGI_GHRUA_DPHARM_MARKSHEET";
    public static final String IIHMR_PLAN_LEVEL_MARKSHEET = "IIHMR_PLAN_LEVEL_MARKSHEET";
    public static final String ASSESSMENT_SCHEME_EXPORT_REPORT = "ASSESSMENT_SCHEME_EXPORT_REPORT";
    public static final String ASSESSMENT_SCHEME_DETAIL_REPORT = "ASSESSMENT_SCHEME_DETAIL_REPORT";
    public static final String RGI_TABULATION_REGISTER_SAIKHEDA = "RGI_TABULATION_REGISTER_SAIKHEDA";
    public static final String SNJB_PLAN_LEVEL_GRADE_CARD = "SNJB_PLAN_LEVEL_GRADE_CARD";
    public static final String ASSESSMENT_SCHEME_COURSES_REPORT = "ASSESSMENT_SCHEME_COURSES_REPORT";
    public static final String FBC_TRANSCRIPT = "FBC_TRANSCRIPT";
    public static final String SUB_B_PHARMACY_MARKSHEET = "SUB_B_PHARMACY_MARKSHEET";
    /**
     * Display-style names with spaces, unlike the upper snake template codes. The progress-report
     * pair further down uses upper snake 'PDF' and 'EXCEL' instead.
     */
    public static final String ACADEMIC_PROGRESS_REPORT_PDF = "Academic Progress Report Pdf";
    public static final String ACADEMIC_PROGRESS_REPORT_EXCEL = "Academic Progress Report Excel";
    public static final String COURSE_WISE_CONSOLIDATED_EVENTS_REPORT = "COURSE_WISE_CONSOLIDATED_EVENTS_REPORT";
    public static final String COURSE_AND_EVENT_REPORT = "COURSE_AND_EVENT_REPORT";
    public static final String SUB_D_PHARMACY_MARKSHEET = "SUB_D_PHARMACY_MARKSHEET";
    /**
     * Also spaced text, as are the job titles later in the class.
     */
    public static final String ASSESSMENT_GROUP_REPORTS = "Assessment Group Reports";
    public static final String AEI_SCHOOL_REPORT_CARD_I_TO_VIII = "AEI_SCHOOL_REPORT_CARD_I_TO_VIII";
    public static final String AEI_SCHOOL_REPORT_CARD_IX_TO_XII = "AEI_SCHOOL_REPORT_CARD_IX_TO_XII";
    /**
     * The value is only the name's first segment plus '_TR'.
     */
    public static final String GNA_TRANSCRIPT = "GNA_TR";
    public static final String IIHMR_MARKSHEET_WEB_STATEMENT = "IIHMR_MARKSHEET_WEB_STATEMENT";
    public static final String IIHMR_MARKSHEET = "IIHMR_MARKSHEET";
    public static final String GNA_MARKSHEET_WITHOUT_CGPA = "GNA_MARKSHEET_WITHOUT_CGPA";
    public static final String GIS_4_7_REPORT_CARD_WITH_SYMBOLS = "GIS_4_7_REPORT_CARD_WITH_SYMBOLS";
    public static final String INDUS_MARKSHEET_FORMAT = "INDUS_MARKSHEET_FORMAT";
    public static final String OUM_MARKSHEET_TEMPLATE = "OUM_MARKSHEET_TEMPLATE";
    public static final String OUM_UG_TRANSCRIPT_TEMPLATE = "OUM_UG_TRANSCRIPT_TEMPLATE";
    public static final String OUM_PG_TRANSCRIPT_TEMPLATE = "OUM_PG_TRANSCRIPT_TEMPLATE";
    public static final String SAMHS_PROGRESS_REPORT_PDF = "SAMHS_PROGRESS_REPORT_PDF";
    public static final String SAMHS_PROGRESS_REPORT_EXCEL = "SAMHS_PROGRESS_REPORT_EXCEL";
    public static final String BRITTS_UNIVERSITY_MARKSHEET = "BRITTS_UNIVERSITY_MARKSHEET";
    /**
     * Short camel-case keys. 'secondValue' and 'secondId' are separate keys from 'value' and 'id'.
     */
    public static final String ID = "id";
    public static final String VALUE = "value";
    public static final String CODE = "code";
    public static final String CHECK = "check";
    public static final String SECONDVALUE = "secondValue";
    /**
     * 'date', 'fromDate' and 'tillDate' are three distinct keys.
     */
    public static final String DATE = "date";
    public static final String TILLDATE = "tillDate";
    public static final String FROMDATE = "fromDate";
    public static final String SECONDID = "secondId";
    /**
     * Dotted property paths start here. Each dot steps into a nested property, so
     * 'courseVariant.id' reads the id of the courseVariant property, and the next constant names
     * that first step alone.
     */
    public static final String COURSEVARIANT_ID = "courseVariant.id";
    public static final String COURSEVARIANT = "courseVariant";
    public static final String EVALUATION_SEQUENCE = "evaluationSequence";
    /**
     * With the constants that follow, these paths chain the hops evaluationSequence,
     * evaluationPlanLevelTwo, evaluationPlanLevelOne, evaluationPlan and evaluationTypeCourses,
     * and each two-part constant names one hop. The same text recurs under
     * EVALUATION_SEQUENCE_EVALUATION_PLAN_LEVEL_TWO; the two are separate constants, so editing
     * one leaves the other unchanged.
     */
    public static final String EVALUATIONSEQ_EVALPLANLEVELTWO = "evaluationSequence.evaluationPlanLevelTwo";
    public static final String EVALUATIONPLANLEVELTWO = "evaluationPlanLevelTwo";
    public static final String EVALPLANLEVELTWO_EVALPLANLEVELONE = "evaluationPlanLevelTwo.evaluationPlanLevelOne";
    public static final String EVALUATIONPLANLEVELONE = "evaluationPlanLevelOne";
    public static final String EVALPLANLEVELONE_EVALUATIONPLAN = "evaluationPlanLevelOne.evaluationPlan";
    public static final String EVALUATIONPLAN = "evaluationPlan";
    public static final String EVALUATIONPLAN_EVALUATIONTYPECOURSES = "evaluationPlan.evaluationTypeCourses";
    public static final String EVALUATIONTYPECOURSES = "evaluationTypeCourses";
    /**
     * The plural and singular forms are different property names and are not interchangeable.
     */
    public static final String EXAMEVENTDETAILS = "examEventDetails";
    public static final String EXAMEVENTDETAIL = "examEventDetail";
    /**
     * 'this.id' begins with 'this', not with an entity property name like the other paths.
     */
    public static final String THIS_ID = "this.id";
    /**
     * Three-segment paths that reach through examEventDetail into a nested object before taking
     * its id.
     */
    public static final String EXAMEVENTDETAIL_EVALUATIONSEQUENCEDETAIL_ID = "examEventDetail.evaluationSequenceDetail.id";
    public static final String EXAMEVENTDETAIL_EVALUATIONTYPECOURSE_ID = "examEventDetail.evaluationTypeCourse.id";
    public static final String EVALUATIONTYPECOURSE_ID = "evaluationTypeCourse.id";
    /**
     * Same text as EVALUATION_PLAN_ID further down.
     */
    public static final String EVALUATIONPLAN_ID = "evaluationPlan.id";
    public static final String ISASSIGNMENTEVALUATION = "isAssignmentEvaluation";

    /**
     * Same text as DETAIL_SEQUENCE_NUMBER further down. WHETHERDYNAMICEVENT and EXAMEVENTDETAIL
     * likewise have later constants with identical values.
     */
    public static final String DETAILSEQUENCENUMBER = "detailSequenceNumber";
    public static final String EXAMEVENTDETAIL_EVENTNAME = "examEventDetail.eventName";
    public static final String WHETHERDYNAMICEVENT = "whetherDynamicEvent";
    public static final String EXAMEVENTDETAIL_ID = "examEventDetail.id";

    /**
     * Path form of the admission id. The log, report-key and CSV-heading forms are other
     * constants.
     */
    public static final String ADMISSION_ID = "admission.id";

    public static final String EXAM = "Exam";
    /**
     * Three segments: from evaluationPlanLevelOne into evaluationPlan, then its id.
     */
    public static final String EVALUATION_PLAN_LEVEL_ONE_EVALUATION_PLAN_ID = "evaluationPlanLevelOne.evaluationPlan.id";
    /**
     * These three repeat the text of EVALPLANLEVELTWO_EVALPLANLEVELONE, EVALUATIONPLANLEVELTWO and
     * EVALUATIONSEQ_EVALPLANLEVELTWO above; each is its own field.
     */
    public static final String EVALUATION_PLAN_LEVEL_TWO_EVALUATION_PLAN_LEVEL_ONE = "evaluationPlanLevelTwo.evaluationPlanLevelOne";
    public static final String EVALUATION_PLAN_LEVEL_TWO = "evaluationPlanLevelTwo";
    public static final String EVALUATION_SEQUENCE_EVALUATION_PLAN_LEVEL_TWO = "evaluationSequence.evaluationPlanLevelTwo";
    /**
     * Steps into courseVariantEventMapping to reach eventStatus.
     */
    public static final String COURSE_VARIANT_EVENT_MAPPING_EVENT_STATUS = "courseVariantEventMapping.eventStatus";
    public static final String EVALUATION_SEQUENCE_DETAIL_EVALUATION_SEQUENCE = "evaluationSequenceDetail.evaluationSequence";

    /**
     * 'period.batch' is the path and 'period' is its first hop.
     */
    public static final String PERIOD_BATCH = "period.batch";
    public static final String PERIOD = "period";

    /**
     * Camel-case keys without dots, unlike the property paths around them.
     */
    public static final String DYNAMIC_EVENT_ID = "dynamicEventId";
    public static final String TEST_ADMINISTRATION_MODE = "testAdministrationMode";
    public static final String EVALUATION_PLAN_COURSE = "evaluationPlan.course";
    public static final String BATCH_PROGRAM = "batch.program";
    public static final String PROGRAM = "program";
    public static final String STATUS = "status";
    public static final String EVALUATION_PLAN_LEVEL_TWO_ID = "evaluationPlanLevelTwo.id";
    public static final String EVALUATION_PLAN_LEVEL_ONE_ID = "evaluationPlanLevelOne.id";
    public static final String MAX_MARKS = "maxMarks";
    public static final String WHETHER_EVAL_ANONYMOUS = "whetherEvalAnonymous";
    public static final String SEQUENCE_NAME = "sequenceName";

    /**
     * Reaches sequenceName through sequenceHeader; SEQUENCE_NAME above is the same final property
     * without the hop.
     */
    public static final String SEQUENCE_HEADER_SEQUENCE_NAME = "sequenceHeader.sequenceName";
    public static final String WHETHER_PRIMARY_DETAIL_SEQUENCE = "whetherPrimaryDetailSequence";
    public static final String EVALUATION_SEQUENCE_SEQUENCE_HEADER = "evaluationSequence.sequenceHeader";
    /**
     * Same text as DETAILSEQUENCENUMBER.
     */
    public static final String DETAIL_SEQUENCE_NUMBER = "detailSequenceNumber";
    public static final String EVALUATION_SEQUENCE_ID = "evaluationSequence.id";

    public static final String EVENT_ID = "eventId";

    public static final String PLAN_NAME = "planName";
    /**
     * The 'period.id' path. PERIODID holds the flat 'periodId' and PERIOD_ID_REPORT holds
     * 'PERIOD_ID'.
     */
    public static final String PERIOD_ID = "period.id";
    /**
     * Level names are reached through either level object, and the two paths differ only in 'One'
     * or 'Two'.
     */
    public static final String EVALUATION_PLAN_LEVEL_ONE_LEVEL_NAME = "evaluationPlanLevelOne.levelName";
    public static final String EVALUATION_PLAN_LEVEL_TWO_LEVEL_NAME = "evaluationPlanLevelTwo.levelName";
    public static final String EVALUATION_SEQUENCE_DETAIL_DETAIL_SEQUENCE_NUMBER = "evaluationSequenceDetail.detailSequenceNumber";
    /**
     * Holds 'courseId', the same text as COURSEID further down, whereas COURSE_ID holds the path
     * 'course.id'.
     */
    public static final String COURSE_ID2 = "courseId";
    /**
     * These three repeat EVALUATIONPLAN, EVALUATIONTYPECOURSES and COURSEVARIANT from above.
     */
    public static final String EVALUATION_PLAN = "evaluationPlan";
    public static final String EVALUATION_TYPE_COURSES = "evaluationTypeCourses";
    public static final String COURSE_VARIANT = "courseVariant";
    public static final String COURSE = "course";
    public static final String COURSE_VARIANT_COURSE = "courseVariant.course";
    /**
     * A new two-hop path. The two after it repeat EVALUATIONPLAN_EVALUATIONTYPECOURSES and
     * EVALPLANLEVELONE_EVALUATIONPLAN.
     */
    public static final String EVALUATION_TYPE_COURSES_COURSE_VARIANT = "evaluationTypeCourses.courseVariant";
    public static final String EVALUATION_PLAN_EVALUATION_TYPE_COURSES = "evaluationPlan.evaluationTypeCourses";
    public static final String EVALUATION_PLAN_LEVEL_ONE_EVALUATION_PLAN = "evaluationPlanLevelOne.evaluationPlan";
    public static final String EVENT_NAME = "eventName";
    /**
     * 'evalInMarksOrGrade' and 'marksOrGrade' are distinct property names.
     */
    public static final String EVAL_IN_MARKS_OR_GRADE = "evalInMarksOrGrade";
    public static final String MARKS_OR_GRADE = "marksOrGrade";
    public static final String EVALUATION_PLAN_NUMBER = "evaluationPlanNumber";
    public static final String EVALUATION_PLAN_EVALUATION_PLAN_TYPE = "evaluationPlan.evaluationPlanType";
    /**
     * The min and max keys for grades and marks are four separate names.
     */
    public static final String MIN_GRADE = "minGrade";
    public static final String MIN_MARKS = "minMarks";
    public static final String MAX_GRADE = "maxGrade";
    public static final String EVALUATION_PLAN_EVALUATION_PLAN_NUMBER = "evaluationPlan.evaluationPlanNumber";
    public static final String COURSE_ID = "course.id";
    public static final String GRADE_TYPE = "gradeType";
    public static final String EVALUATION_SEQUENCE_DETAIL = "evaluationSequenceDetail";

    public static final String PART_OF_EVALUATION_GROUP = "partOfEvaluationGroup";
    /**
     * A three-hop path to the course variant id. COURSE_VARIANT_ID below is the flat key
     * 'courseVariantId', not a path.
     */
    public static final String EVALUATION_TYPE_COURSE_COURSE_VARIANT_ID = "evaluationTypeCourse.courseVariant.id";
    public static final String COURSE_VARIANT_COURSE_VARIANT_CODE = "courseVariant.courseVariantCode";
    public static final String COURSE_VARIANT_ID = "courseVariantId";
    /**
     * Path form of the section id. SECTIONID holds 'sectionId', and SECTION_ID_DASH is the log
     * fragment.
     */
    public static final String SECTION_ID = "section.id";
    public static final String BATCH_ID = "batch.id";
    public static final String PROGRAM_ID = "program.id";
    public static final String EVALUATION_PLAN_ID = "evaluationPlan.id";
    public static final String EVALUATION_SEQUENCE_DETAIL_ID = "evaluationSequenceDetail.id";
    public static final String LEVEL_ID = "levelId";
    /**
     * EXAM_EVENT_DETAIL and WHETHER_DYNAMIC_EVENT repeat EXAMEVENTDETAIL and WHETHERDYNAMICEVENT.
     */
    public static final String EXAM_EVENT_DETAIL = "examEventDetail";
    public static final String WHETHER_DYNAMIC_EVENT = "whetherDynamicEvent";
    public static final String WHETHER_AUTO_ENROLL_STUDENT = "whetherAutoEnrollStudent";
    public static final String DETAIL_SEQUENCE_DESC = "detailSequenceDesc";
    public static final String WEIGHTAGE = "weightage";
    public static final String SEQUENCE_HEADER = "sequenceHeader";
    public static final String METHOD_NAME = "methodName";
    public static final String SUB_TYPE_NAME = "subTypeName";
    public static final String TYPE_NAME = "typeName";
    public static final String TEMPLATE_CODE = "templateCode";
    /**
     * All lower case, unlike the camel-case keys around it.
     */
    public static final String EVALUATIONPLANTYPE_VALUES = "evaluationplantype";
    /**
     * Flat camel-case id keys, parallel to the dotted paths and to the upper-case report keys that
     * follow.
     */
    public static final String SECTIONID = "sectionId";
    public static final String COURSEID = "courseId";
    public static final String PERIODID = "periodId";
    public static final String BATCHID = "batchId";
    public static final String PROGRAMID = "programId";
    public static final String ACADEMIC_TERM = "academicTerm";
    public static final String ACADEMY_LOCATION_ID = "academyLocationId";
    /**
     * Upper snake keys. In this block, where a constant name ends in '_REPORT' the value drops
     * that suffix, so PERIOD_ID_REPORT holds 'PERIOD_ID'.
     */
    public static final String EVALUATION_GROUP = "EVALUATION_GROUP";
    public static final String ADMISSION_ID_REPORT = "ADMISSION_ID";
    public static final String PERIOD_ID_REPORT = "PERIOD_ID";
    public static final String BATCH_ID_REPORT = "BATCH_ID";
    public static final String PROGRAM_ID_REPORT = "PROGRAM_ID";
    public static final String COURSE_ID_REPORT = "COURSE_ID";
    public static final String COURSE_VARIANT_ID_REPORT = "COURSE_VARIANT_ID";
    public static final String PROGRAM_DEPARTMENT_ID = "PROGRAM_DEPARTMENT_ID";
    public static final String PROGRAM_CATAGORY_ID = "PROGRAM_CATAGORY_ID";
    public static final String ACADEMIC_TERM_ID_REPORT = "ACADEMIC_TERM_ID";
    public static final String EVALUATION_TYPE = "EVALUATION_TYPE";
    public static final String EVALUATION_PLAN_ID_REPORT = "EVALUATION_PLAN_ID";
    public static final String CENTER_TYPE = "CENTER_TYPE";
    public static final String CENTER_ID = "CENTER_ID";
    /**
     * Start and end date keys exist separately for the evaluation group and for the event.
     */
    public static final String EVALUATION_GROUP_STATUS = "EVALUATION_GROUP_STATUS";
    public static final String EVALUATION_GROUP_START_DATE = "EVALUATION_GROUP_START_DATE";
    public static final String EVALUATION_GROUP_END_DATE = "EVALUATION_GROUP_END_DATE";
    public static final String EVALUATION_EVENT_START_DATE = "EVALUATION_EVENT_START_DATE";
    public static final String EVALUATION_EVENT_END_DATE = "EVALUATION_EVENT_END_DATE";
    public static final String STUDENT_TYPE = "STUDENT_TYPE";
    public static final String COURSE_INCLUDEIN_PROMOTION = "course.includeinPromotion";

    /**
     * 'Pending' is in mixed case, while PENDING_NEW further down holds 'PENDING'. equals tells
     * them apart, but equalsIgnoreCase does not.
     */
    public static final String PENDING = "Pending";
    public static final String SUBMITTED = "SUBMITTED";

    //Institutional Constants Start from here

    public static final String SNJB_TERM_BASED_MARKSHEET = "SNJB_TERM_BASED_MARKSHEET";
    public static final String ATTAINMENT_LEVEL_PERCENTAGE_RANGE_DUPLICATE = "ATTAINMENT_LEVEL_PERCENTAGE_RANGE_DUPLICATE";
    /**
     * A contains("UNIQUE") test is true for both 'UNIQUE' and 'NOT_UNIQUE', so only an exact
     * comparison separates them.
     */
    public static final String UNIQUE = "UNIQUE";
    public static final String NOT_UNIQUE = "NOT_UNIQUE";
    /**
     * Upper snake tokens, not the readable sentences used for the validation messages earlier.
     */
    public static final String CREATED_SUCCESSFULLY = "CREATED_SUCCESSFULLY";
    public static final String UPDATED_SUCCESSFULLY = "UPDATED_SUCCESSFULLY";
    public static final String DELETED_SUCCESSFULLY = "DELETED_SUCCESSFULLY";


    public static final String SUCCESSFUL_BY_GRACE = "Successful by Grace";
    public static final String CONDUCTED = "CONDUCTED";

    public static final String WHETHER_SAVE_REPORT = "WHETHER_SAVE_REPORT";
    /**
     * Ends with 'File ' so the file name follows; the pass-out message further down has the same
     * ending.
     */
    public static final String TABULATION_SAVE_ERROR_MESSAGE = "Tabulation Saved Error :: Cannot write Byte Array To File ";
    public static final String EVALUATION_GROUP_ID = "EVALUATION_GROUP_ID";
    /**
     * The leading ' - ' makes it a suffix: "Sem 3" + ATKT gives 'Sem 3 - ATKT'.
     */
    public static final String ATKT = " - ATKT";
    /**
     * A regex character class that matches one character from '-', '+', '.', '^', ':' or ','. The
     * leading '-' and the '^' away from the start are literal, and '.' is literal inside brackets,
     * so "A-1.2:3".replaceAll(REGEX, "") gives 'A123'.
     */
    public static final String REGEX = "[-+.^:,]";

    // Academic Term Sorting

    public static final String PERIOD_SEQUENCE = "PeriodSequence";
    public static final String SORTBY = "sortBy";

    //Variable for Publish Admission Ids CSV Report
    public static final String ADMISSIONID = "Admission ID";
    /**
     * Column headings with spaces and capitals. Only the heading text is fixed here; nothing here
     * sets their order.
     */
    public static final String STUDENTID = "Student ID";
    public static final String STUDENT_FIRST_NAME = "Student First Name";
    public static final String STUDENT_MIDDLE_NAME = "Student Middle Name";
    public static final String STUDENT_LAST_NAME = "Student Last Name";

    public static final String COURSE_CODE_TO_BE_PRINTED = "courseCodeToBePrinted";
    public static final String ERROR_ENCOUNTERED = "Error Encountered";
    public static final String DUPLICATE_FIELD_NAME = "DUPLICATE_FIELD_NAME";
    public static final String NOT_UNIQUE_EXAMCONCESSION_CODE = "NOT_UNIQUE_EXAMCONCESSION_CODE";
    public static final String NOT_UNIQUE_EXAMCONCESSION_NAME = "NOT_UNIQUE_EXAMCONCESSION_NAME";
    public static final String SUB_TABULATION_REGISTER = "SUB_TABULATION_REGISTER";

    //Attendance Rule duplicate
    public static final String ATTENDANCE_RULE_NAME_ALREADY_EXISTS = "Attendance rule name already exists";


    /**
     * Six codes: transcript and consolidated reports, each in Excel and PDF forms, with the
     * consolidated ones split into component and parent course.
     */
    public static final String SAMHS_TRANSCRIPT_EXCEL = "SAMHS_TRANSCRIPT_EXCEL";
    public static final String SAMHS_TRANSCRIPT_PDF = "SAMHS_TRANSCRIPT_PDF";
    public static final String SAMHS_CONSOLIDATED_REPORT_COMPONENT_COURSE = "SAMHS_CONSOLIDATED_REPORT_COMPONENT_COURSE";
    public static final String SAMHS_CONSOLIDATED_REPORT_PARENT_COURSE = "SAMHS_CONSOLIDATED_REPORT_PARENT_COURSE";
    public static final String SAMHS_CONSOLIDATED_REPORT_COMPONENT_COURSE_PDF = "SAMHS_CONSOLIDATED_REPORT_COMPONENT_COURSE_PDF";
    public static final String SAMHS_CONSOLIDATED_REPORT_PARENT_COURSE_PDF = "SAMHS_CONSOLIDATED_REPORT_PARENT_COURSE_PDF";
    public static final String RBU_PLAN_LEVEL_MARKSHEET = "RBU_PLAN_LEVEL_MARKSHEET";
    /**
     * The '_WITH_HEADER' code extends the '_2' code's text; both are separate values.
     */
    public static final String KRMU_MARKSHEET_2 = "KRMU_MARKSHEET_2";
    public static final String KRMU_MARKSHEET_2_WITH_HEADER = "KRMU_MARKSHEET_2_WITH_HEADER";
    public static final String KRMU_TR = "KRMU_TR";

    /* *********************** START ********************** DIT MARKSHEEET TEMPLATE ******************* START ***************/
    public static final String DIT_BPHARM_PROVISIONAL_MARKSHEET = "DIT_BPHARM_PROVISIONAL_MARKSHEET";
    /**
     * Spelled 'DPHARMA' with a final A, while the similar original-marksheet code below is
     * 'DPHARM'. The two values differ and do not match each other.
     */
    public static final String DIT_DPHARMA_ORIGINAL_MARKSHEET = "DIT_DPHARMA_ORIGINAL_MARKSHEET";

    /**
     * Each grade-card code comes in a provisional and an original form, and the two forms are
     * distinct values.
     */
    public static final String DIT_CBCS_PROVISIONAL_GRADE_CARD = "DIT_CBCS_PROVISIONAL_GRADE_CARD";
    public static final String DIT_CBCS_ORIGINAL_GRADE_CARD = "DIT_CBCS_ORIGINAL_GRADE_CARD";
    public static final String DIT_FFCBCS_PROVISIONAL_GRADE_CARD = "DIT_FFCBCS_PROVISIONAL_GRADE_CARD";
    public static final String DIT_FFCBCS_ORIGINAL_GRADE_CARD = "DIT_FFCBCS_ORIGINAL_GRADE_CARD";
    public static final String DIT_BPHARM_ORIGINAL_MARKSHEET = "DIT_BPHARM_ORIGINAL_MARKSHEET";
    public static final String DIT_DPHARM_ORIGINAL_MARKSHEET = "DIT_DPHARM_ORIGINAL_MARKSHEET";
    public static final String DIT_DPHARM_PROVISIONAL_MARKSHEET = "DIT_DPHARM_PROVISIONAL_MARKSHEET";
    public static final String DIT_CBCS_TRANSCRIPT = "DIT_CBCS_TRANSCRIPT";
    public static final String DIT_TRANSCRIPT_BPHARM_MPHARM = "DIT_TRANSCRIPT_BPHARM_MPHARM";
    /* ************************ END ******************** DIT MARKSHEEET TEMPLATE ******************* END ***************/

    public static final String UWC_TRANSCRIPT = "UWC_TRANSCRIPT";
    public static final String UWC_MAINSTREAM_TRANSCRIPT = "UWC_MAINSTREAM_TRANSCRIPT";
    public static final String UWC_CCE_TRANSCRIPT = "UWC_CCE_TRANSCRIPT";
    public static final String KKU_MARKSHEET = "KKU_MARKSHEET";
    public static final String KKU_MARKSHEET_TEMPLATE_NEW = "KKU_MARKSHEET_TEMPLATE_NEW";

    /* *********************** START ********************** LP MARKSHEEET TEMPLATE ******************* START ***************/
    public static final String LP_MARKSHEET_FORMAT = "LP_MARKSHEET_FORMAT";
    public static final String LP_TRANSCRIPT_FORMAT = "LP_TRANSCRIPT_FORMAT";

    /**
     * This code and the two below sit inside the banner markers but carry other leading segments,
     * so the markers do not group codes by prefix.
     */
    public static final String BUZZ_ACADEMIC_TRANSCRIPT_1 = "BUZZ_ACADEMIC_TRANSCRIPT_1";
    public static final String KCU_PROVISIONAL_TRANSCRIPT = "KCU_PROVISIONAL_TRANSCRIPT";

    public static final String KCU_FINAL_TRANSCRIPT = "KCU_FINAL_TRANSCRIPT";

    /* ************************ END ******************** LP MARKSHEEET TEMPLATE ******************* END ***************/


    //Annual Report Dashboard Constants

    public static final String ALL_ELIGIBLE_PERSONS_COVERED = "ALL_ELIGIBLE_PERSONS_COVERED";
    public static final String ALL_PERSONS_WHO_PAY_FEES_COVERED = "ALL_PERSONS_WHO_PAY_FEES_COVERED";
    public static final String APPLICATION_REQUIRED = "APPLICATION_REQUIRED";


    public static final String CGPA_BEST_OF_RULE = "CGPA_BEST_OF_RULE";
    public static final String GRADE_AVERAGE_REPORT_COMPONENT_LEVEL = "GRADE_AVERAGE_REPORT_COMPONENT_LEVEL";

    /**
     * A display title with spaces.
     */
    public final static String EXAMINATION_RESULT_FOR_MARKSHEET = "Examination Result For Marksheet";


    // DIT Transcript Templates

    public static final String DIT_DPHARM_TR = "DIT_DPHARM_TR";
    /**
     * These transcript codes end in '_TR'.
     */
    public static final String DIT_BPHARM_TR = "DIT_BPHARM_TR";
    public static final String DIT_GRADE_TR = "DIT_GRADE_TR";

    // Pass Out Strings
    public static final String PASS_OUT_ERROR_MESSAGE = "PassOut Saved Error :: Cannot write Byte Array To File ";


    /**
     * The first two codes differ only by an extra underscore inside the digit run, as do the next
     * two; each is a separate value.
     */
    public static final String REPORT_CARD_TEMPLATE_GR0000_CAMBRIDGE = "REPORT_CARD_TEMPLATE_GR0000_CAMBRIDGE";
    public static final String REPORT_CARD_TEMPLATE_GR000_0_CAMBRIDGE = "REPORT_CARD_TEMPLATE_GR000_0_CAMBRIDGE";
    public static final String REPORT_CARD_TEMPLATE_GR0000_IEBDBE = "REPORT_CARD_TEMPLATE_GR0000_IEBDBE";
    public static final String REPORT_CARD_TEMPLATE_GR000_0_IEBDBE = "REPORT_CARD_TEMPLATE_GR000_0_IEBDBE";

    public static final String REPORT_CARD_TEMPLATE_K1_IEBDBE_GIS = "REPORT_CARD_TEMPLATE_K1_IEBDBE_GIS";


    public static final String REPORT_CARD_TEMPLATE_GR0000_0_IB = "REPORT_CARD_TEMPLATE_GR0000_0_IB";
    public static final String REPORT_CARD_TEMPLATE_K2_REC_IEBDBE_GIS = "REPORT_CARD_TEMPLATE_K2_REC_IEBDBE_GIS";

    public static final String REPORT_CARD_TEMPLATE_K1_IEBDBE_KENYA = "REPORT_CARD_TEMPLATE_K1_IEBDBE_KENYA";
    public static final String REPORT_CARD_TEMPLATE_K2_REC_IEBDBE_KENYA = "REPORT_CARD_TEMPLATE_K2_REC_IEBDBE_KENYA";

    public static final String YEAR_1_10_REPORT_CARD_MAKINI_CAMBRIDGE = "YEAR_1_10_REPORT_CARD_MAKINI_CAMBRIDGE";

    public static final String MAKINI_CAMBRIDGE_REPORT_CARD_YEAR_1_10_NEW = "MAKINI_CAMBRIDGE_REPORT_CARD_YEAR_1_10_NEW";
    public static final String GIS_GRADE_1_3_REPORT_CARD = "GIS_GRADE_1_3_REPORT_CARD";
    public static final String CAPS_Aligned_GIS_GRADE_1_3_REPORT_CARD = "CAPS_Aligned_GIS_GRADE_1_3_REPORT_CARD";
    public static final String CI_GRADE_1_3_REPORT_CARD = "CI_GRADE_1_3_REPORT_CARD";

    public static final String CAMBRIDGE_GRADE_1_3_REPORT_CARD = "CAMBRIDGE_GRADE_1_3_REPORT_CARD";
    public static final String EOS_GRADE_1_3_REPORT_CARD = "EOS_GRADE_1_3_REPORT_CARD";
    public static final String CI_KENYA_GRADE_1_3_REPORT_CARD = "CI_KENYA_GRADE_1_3_REPORT_CARD";

    public static final String GRADE_0000_0_REPORT_CARD = "GRADE_0000_0_REPORT_CARD";
    public static final String GRADE_0000_0_PLJ_CRAWFORD = "GRADE_0000_0_PLJ_CRAWFORD";
    public static final String GRADE_0000_0_PLJ_CAPS_ALIGNED = "GRADE_0000_0_PLJ_CAPS_ALIGNED";
    public static final String JC_TODDLERS_PLJ_REPORT_CARD = "JC_TODDLERS_PLJ_REPORT_CARD";
    public static final String JC_TODDLERS_REPORT_CARD = "JC_TODDLERS_REPORT_CARD";
    public static final String EVOLVE_CAMBRIDGE_STAGE_4_9_REPORT_CARD = "EVOLVE_CAMBRIDGE_STAGE_4_9_REPORT_CARD";
    public static final String MAKINI_1TO3_REPORT_CARD = "MAKINI_1TO3_REPORT_CARD";
    public static final String MAKINI_GRADE_4TO9_REPORT_CARD = "MAKINI_GRADE_4TO9_REPORT_CARD";
    public static final String PLJ_MAKINI_SCHOOL_EARLY_YEAR = "PLJ_MAKINI_SCHOOL_EARLY_YEAR";

    public static final String NEW_CRAWFORD_GRADE_1_3_REPORT_CARD = "NEW_CRAWFORD_GRADE_1_3_REPORT_CARD";
    public static final String MAKINI_GRADE_4TO9_NEW_REPORT_CARD = "MAKINI_GRADE_4TO9_NEW_REPORT_CARD";
    public static final String MAKINI_CBC_GRADE_1TO3_REPORT_CARD = "MAKINI_CBC_GRADE_1TO3_REPORT_CARD";


    /**
     * 'MID TERM' and 'END TERM' are upper case with a space, while the earlier term labels read
     * 'Mid Term' and 'End Term', so the two sets do not compare equal.
     */
    public static final String CASS = "CASS";
    public static final String FORMATIVE_1 = "Formative 1";
    public static final String FORMATIVE_2 = "Formative 2";
    public static final String FORMATIVE_3 = "Formative 3";
    public static final String FORMATIVE_4 = "Formative 4";
    public static final String MID_TERM = "MID TERM";
    public static final String END_TERM = "END TERM";
    public static final String SUMMATIVE = "Summative";

    /**
     * The cycle 1 formative and summative codes use mixed case ('Formative', 'Summative'), while
     * those for cycles 2 and 3 are fully upper case. Deriving one cycle's codes from another by
     * swapping the digit produces values that do not exist here.
     */
    public static final String CYCLE_1_CASS = "CYCLE_1_CASS";
    public static final String CYCLE_1_FORMATIVE_1 = "CYCLE_1_Formative_1";
    public static final String CYCLE_1_FORMATIVE_2 = "CYCLE_1_Formative_2";
    public static final String CYCLE_1_SUMMATIVE = "CYCLE_1_Summative";
    public static final String CYCLE_2_CASS = "CYCLE_2_CASS";
    public static final String CYCLE_2_FORMATIVE_1 = "CYCLE_2_FORMATIVE_1";
    public static final String CYCLE_2_FORMATIVE_2 = "CYCLE_2_FORMATIVE_2";
    public static final String CYCLE_2_SUMMATIVE = "CYCLE_2_SUMMATIVE";
    public static final String CYCLE_3_CASS = "CYCLE_3_CASS";
    public static final String CYCLE_3_FORMATIVE_1 = "CYCLE_3_FORMATIVE_1";
    public static final String CYCLE_3_FORMATIVE_2 = "CYCLE_3_FORMATIVE_2";
    public static final String CYCLE_3_SUMMATIVE = "CYCLE_3_SUMMATIVE";

    public final static String ANANTU_PLAN_LEVEL_MARKSHEET = "ANANTU_PLAN_LEVEL_MARKSHEET";
    public final static String ANANTU_TRANSCRIPT_A4_FORMATES = "ANANTU_TRANSCRIPT_A4_FORMATES";
    public final static String ANANTU_TRANSCRIPT_A3_FORMATES = "ANANTU_TRANSCRIPT_A3_FORMATES";
    public final static String VJIM_MARKSHEET = "VJIM_MARKSHEET";
    public final static String VJIM_MARKSHEET_BATCH31 = "VJIM_MARKSHEET_BATCH31";
    public static final String INDUS_REGULAR_TR = "INDUS_REGULAR_TR";
    public static final String INDUS_REPEAT_TR = "INDUS_REPEAT_TR";

    //JLU Marksheet Constant
    public static final String WAITING_FOR_MARKSHEET_GENERATION = "WAITING_FOR_MARKSHEET_GENERATION";
    /**
     * Status tokens in upper snake case; the job title after them is spaced display text.
     */
    public static final String MARKSHEET_HAS_GENERATED = "MARKSHEET_HAS_GENERATED";
    public static final String GENERATE_MARKSHEETS_FOR_STUDENTS = "Generate Marksheets For Students";
    public static final String BUZZ_REPORT_CARD = "BUZZ_REPORT_CARD";

    //IIHMR Hallticket Constant
    public static final String IIHMR_COURSE_LEVEL_HALL_TICKET = "IIHMR_COURSE_LEVEL_HALL_TICKET";
    public static final String CURRENT_PERIOD_CGPA_AND_SGPA = "CURRENT_PERIOD_CGPA_AND_SGPA";

    public static final String CPA_AND_GPA_CALCULATION = "CPA_AND_GPA_CALCULATION";

    /**
     * Spaced job titles, matched as exact text.
     */
    public static final String MANAGE_ASSESSMENT_EVENT_STATUS = "Manage Assessment Event Status";
    public static final String BULK_RESULT_PUBLISH_JOB = "Exam Bulk Result Publish Job";
    public static final String BULK_RESULT_UNPUBLISH_JOB = "Exam Bulk Result UnPublish Job";

    //JIT Marksheet
    public static final String JIT_MARKSHEET_TEMPLATE = "JIT_MARKSHEET_TEMPLATE";

    public final static String GEDU_TRANSCRIPT_TEMPLATE = "GEDU_TRANSCRIPT_TEMPLATE";

    //Ndejje Transcript Template
    public final static String NDEJJE_PORTRAIT_TRANSCRIPT_TEMPLATES = "NDEJJE_PORTRAIT_TRANSCRIPT_TEMPLATES";
    public final static String NDEJJE_LANDSCAPE_TRANSCRIPT_TEMPLATES = "NDEJJE_LANDSCAPE_TRANSCRIPT_TEMPLATES";

    //Boitekanelo Transcript Template's
    public final static String BOITEKANELO_TRANSCRIPT_WITHOUT_RETAKES_TEMPLATE = "BOITEKANELO_TRANSCRIPT_WITHOUT_RETAKES_TEMPLATE";

    /**
     * The with-retakes code is a separate value from the without-retakes code above.
     */
    public final static String BOITEKANELO_TRANSCRIPT_WITH_RETAKES_TEMPLATE = "BOITEKANELO_TRANSCRIPT_WITH_RETAKES_TEMPLATE";


    /**
     * 'Hold For Student' and the later 'Hold Applied' are different phrases.
     */
    public static final String HOLD_FOR_STUDENT = "Hold For Student";

    //UTAS Transcript
    public static final String P = "P";
    /**
     * Short upper-case codes of one to three letters. Equality is exact, so 'p' or ' P' does not
     * match P.
     */
    public static final String PD = "PD";
    public static final String IC = "IC";
    public static final String EC = "EC";
    public static final String ECC = "ECC";
    public static final String E = "E";
    public static final String DNQ = "DNQ";
    public static final String F = "F";
    public static final String FES = "FES";

    /**
     * Four and two letters respectively, following the same exact-match rule as the codes above.
     */
    public static final String SUPP = "SUPP";
    public static final String NE = "NE";

    /**
     * Lower snake keys.
     */
    public static final String ACADEMIC_TOPIC = "academic_topics";
    public static final String BLOOMS_TEXONOMY_LEVEL = "blooms_texonomy_level";

    public static final String SOMMET_MARKSHEET_TEMPLATE = "SOMMET_MARKSHEET_TEMPLATE";

    public static final String SOMMET_LR_MARKSHEET_TEMPLATE = "SOMMET_LR_MARKSHEET_TEMPLATE";
    public static final String MAKINI_REPORT_CARD_EARLY_YEARS = "MAKINI_REPORT_CARD_EARLY_YEARS";
    public static final String HOLD_APPLIED = "Hold Applied";

    //ZADK Transcript Template
    public static final String ZADK_TRANSCRIPT_TEMPLATE = "ZADK_TRANSCRIPT_TEMPLATE";
    public static final String ZADK_MARKSHEET_TEMPLATE = "ZADK_MARKSHEET_TEMPLATE";
    public static final String KRMU_BSC_AGRICULTURE_MARKSHEET_TEMPLATE = "KRMU_BSC_AGRICULTURE_MARKSHEET_TEMPLATE";

    public static final String SPA_CPA_AND_GPA_CALCULATION = "SPA_CPA_AND_GPA_CALCULATION";

    /**
     * Rule names with spaces and mixed case; the subminimum variant further down is another such
     * name.
     */
    public static final String UCC_RESIT_DROOL = "UCC Resit Drool";
    public static final String UWC_RESIT_DROOL = "UWC Resit Drool";

    /**
     * Assessment component labels in title case, distinct from the upper-case 'MID TERM' style.
     */
    public static final String FINAL_EXAM = "Final Exam";
    public static final String COURSE_WORK = "Course Work";
    public static final String CONTINUOUS_ASSESSMENT = "Continuous Assessment";
    public static final String FINAL_ASSESSMENT = "Final Assessment";

    //BUZZ Academic Transcript
    public static final String BUZZ_ACADEMIC_TRANSCRIPT_2 = "BUZZ_ACADEMIC_TRANSCRIPT_2";
    public static final String BUZZ_DETAILED_ACADEMIC_STATEMENT_OF_RESULTS = "BUZZ_DETAILED_ACADEMIC_STATEMENT_OF_RESULTS";

    public static final String UWC_RESIT_WITH_SUBMINIMUM_DROOL = "UWC Resit with Subminimum and DNQ Drool";

    //BOITEKANELO Marksheet Template Official
    public static final String BOITEKANELO_OFFICIAL_RESULT_SLIP = "BOITEKANELO_OFFICIAL_RESULT_SLIP";

    public static final String TRANSCRIPT_STRING_THEORY_SCHOOL_OF_DESIGN = "TRANSCRIPT_STRING_THEORY_SCHOOL_OF_DESIGN";

    public static final String STRING_THEORY_QUARTER_REPORT_TEMPLATE = "STRING_THEORY_QUARTER_REPORT_TEMPLATE";

    public static final String EM_NORMANDIE_MARKSHEET_BACHELOR = "EM_NORMANDIE_MARKSHEET_BACHELOR";
    public static final String EM_NORMANDIE_MARKSHEET_MASTER = "EM_NORMANDIE_MARKSHEET_MASTER";

    public static final String MAKINI_CAMBRIDGE_YEAR_1To11_REPORT_CARD = "MAKINI_CAMBRIDGE_YEAR_1To11_REPORT_CARD";

    /**
     * 'FAIL' and 'PASS' are upper case, while SUCCESS holds 'Success'.
     */
    public static final String FAIL = "FAIL";

    public static final String PASS = "PASS";

    public static final String KU_SUBTYPE_LEVEL_MARKSHEET = "KU_SUBTYPE_LEVEL_MARKSHEET";

    public final static String EM_NORMANDIE_TRANSCRIPT = "EM_NORMANDIE_TRANSCRIPT";

    public static final String KCU_FINAL_TRANSCRIPT_NEW = "KCU_FINAL_TRANSCRIPT_NEW";

    public static final String UWC_PROGRAM_LEVEL_CERTIFICATE_REPORT = "UWC_PROGRAM_LEVEL_CERTIFICATE_REPORT";
    public static final String UWC_MODULE_LEVEL_CERTIFICATE_REPORT = "UWC_MODULE_LEVEL_CERTIFICATE_REPORT";

    public static final String IITSL_TRANSCRIPT = "IITSL_TRANSCRIPT";

    public static final String BUZZ_DEGREE_AUDIT_REPORT = "BUZZ_DEGREE_AUDIT_REPORT";

    public static final String GIS_GRADE_1_3_REPORT_CARD_WITH_CYCLE_3 = "GIS_GRADE_1_3_REPORT_CARD_WITH_CYCLE_3";

    public static final String UTM_SPA_CPA_FOR_UNDER_GRADUATE = "UTM_SPA_CPA_FOR_UNDER_GRADUATE";
    public static final String UTM_SPA_CPA_FOR_MASTERS = "UTM_SPA_CPA_FOR_MASTERS";

    public static final String SCU_MARKSHEET = "SCU_MARKSHEET";
    public static final String UTM_TRANSCRIPT = "UTM_TRANSCRIPT";
    public static final String UTM_MARKSHEET = "UTM_MARKSHEET";

    /**
     * A spaced rule name, like the resit rule names above.
     */
    public static final String ALTE_DUAL_FAIL_GRADE = "ALTE Dual fail grade";
    public static final String BMU_TRANSCRIPT = "BMU_TRANSCRIPT";

    /**
     * A spaced job title.
     */
    public static final String NON_CONCESSION_ALLOCATION_RESULT_MAPPING_JOB = "Non Concession Student Mapping Job";

    public static final String ALTE_TRANSCRIPT = "ALTE_TRANSCRIPT";
    public static final String BOTHO_FAIL_GRADE_RULE = "Botho Fail Grade Rule";
    public static final String MITIGATION = "Mitigation";

    public static final String ABBOTS_CUMULATIVE_REPORT = "ABBOTS_CUMULATIVE_REPORT";

    public static final String PRTS_TRANSCRIPT = "PRTS_TRANSCRIPT";
    public static final String PRTS_UNOFFICIAL_TRANSCRIPT = "PRTS_UNOFFICIAL_TRANSCRIPT";
    public static final String FINAL_MARK = "Final Mark";
    public static final String ALTE_BILINGUAL_TRANSCRIPT = "ALTE_BILINGUAL_TRANSCRIPT";
    public static final String ALTE_GEORGIAN_TRANSCRIPT = "ALTE_GEORGIAN_TRANSCRIPT";

    public static final String STRING_THEORY_NEW_QUARTERLY_REPORT = "STRING_THEORY_NEW_QUARTERLY_REPORT";

    public static final String BUZZ_WATERFALL_AND_CAPSICUM_PROGRESS_REPORT = "BUZZ_WATERFALL_AND_CAPSICUM_PROGRESS_REPORT";
    public static final String EVENT_LEVEL = "EVENT_LEVEL";
    public static final String BUZZ_WATERFALL_EVENT_LEVEL_PROGRESS_REPORT = "BUZZ_WATERFALL_EVENT_LEVEL_PROGRESS_REPORT";

    //   DMUK
    public static final String DMUK_ENGLISH_RUSSIAN_KAZAKH_REPORT = "DMUK_ENGLISH_RUSSIAN_KAZAKH_REPORT";
    /**
     * Title-case words with spaces.
     */
    public static final String DEFAULT = "Default";
    public static final String GENERAL = "General";
    public static final String NOT_STARTED = "Not Started";

    public static final String FIRST_COME = "FIRST_COME";
    /**
     * The value 'CourseSection' is a single camel-case word, unrelated in form to the constant
     * name.
     */
    public static final String SECTION_TYPE = "CourseSection";

    /**
     * 'PENDING' in upper case, where PENDING earlier holds 'Pending'.
     */
    public static final String PENDING_NEW = "PENDING";
    public static final String RESULT_ENTERED = "RESULT_ENTERED";

    /**
     * Declared as CharSequence, not String, so it is not a constant variable: javac does not
     * inline it into other classes, and it cannot be a switch case label. String-only methods such
     * as equalsIgnoreCase need toString() first. At runtime the object is still a String, so
     * String.equals with it returns true for equal text.
     */
    public static final CharSequence BOTHO_OFFICIAL_TRANSCRIPT = "BOTHO_OFFICIAL_TRANSCRIPT";
    public static final String BOTHO_SPECIALISATION_GRADUATION_CERTIFICATE = "BOTHO_SPECIALISATION_GRADUATION_CERTIFICATE";

    public static final String SOMMET_LR_CM_MARKSHEET_TEMPLATE = "SOMMET_LR_CM_MARKSHEET_TEMPLATE";

    public static final String INDUS_MARKSHEET_FORMAT_REPEATER = "INDUS_MARKSHEET_FORMAT_REPEATER";

    /**
     * The only constructor, private and empty, so new ExaminationConstants() compiles only inside
     * this class. Every member is static and needs no instance.
     */
    private ExaminationConstants() {
    }
}
