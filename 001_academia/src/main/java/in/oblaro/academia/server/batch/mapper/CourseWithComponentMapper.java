/*
 * Converts one row of a course import file into a WSCourse. Spring Batch supplies the row as a
 * FieldSet and calls mapFieldSet once per row. Each cell is read by a fixed column index and then
 * checked for blankness, length and allowed values. Referenced records such as department,
 * category, staff, grades and component types are looked up through the injected services and
 * copied into WSNameValue holders. Whether a blank optional cell is an error is decided by a
 * LoaderHeader map that is loaded on the first call and kept for later rows. A row whose code
 * matches an existing course and whose Has Component cell is Yes is turned into a component-only
 * addition to that course.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.StageType;
import in.oblaro.academia.common.wsentity.WSCourse;
import in.oblaro.academia.common.wsentity.WSCourseComponent;
import in.oblaro.academia.common.wsentity.WSCourseCordinator;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ComponentType;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseCESM;
import in.oblaro.academia.server.entity.CourseCategory;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.entity.CourseNQFLevel;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.MetaCourse;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.SubjectType;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ComponentTypeService;
import in.oblaro.academia.server.service.CourseCESMService;
import in.oblaro.academia.server.service.CourseCategoryService;
import in.oblaro.academia.server.service.CourseComponentService;
import in.oblaro.academia.server.service.CourseNQFLevelService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.DepartmentService;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.MetaCourseService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.SubjectTypeService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Implements Spring Batch's FieldSetMapper for WSCourse. Every validation failure is passed to
 * throwBindException, which is inherited from CommonLoaderMapper, together with the message and
 * the offending cell text. The mapper keeps state across rows in rowNumber and
 * loaderHeaderCodeMap, so one instance maps the rows of one import in sequence.
 */
public class CourseWithComponentMapper extends CommonLoaderMapper implements FieldSetMapper<WSCourse> {

	/**
	 * Serves two purposes: it is one of the two accepted values of the assign-section column, and
	 * it is the value stored when that column holds some other non-blank text and is optional.
	 */
	private static final String COURSE_SECTION = "CourseSection";

	@Autowired
	private DepartmentService departmentService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private CourseCategoryService courseCategoryService;

	@Autowired
	private StaffService staffService;

	@Autowired
	private CourseComponentService courseComponentService;

	@Autowired
	private CourseService courseService;

	@Autowired
	private ComponentTypeService componentTypeService;

	@Autowired
	private GradeService gradeService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private CourseCESMService courseCESMService;

	@Autowired
	private CourseNQFLevelService courseNQFLevelService;

	@Autowired
	private SubjectTypeService subjectTypeService;

	@Autowired
	private MetaCourseService metaCourseService;

	/**
	 * Stays null until the first mapFieldSet call and is filled only once. Its keys are header
	 * code strings such as "COURSE_SHORT_NAME_HEADER". getIsMandatory on each value decides
	 * whether a blank cell is rejected or given a default. The ECTS lookup is the only one that
	 * checks for a missing key first; every other lookup calls getIsMandatory directly on the
	 * result of get.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

	/**
	 * Loader code passed to loaderHeaderService along with the school flag, so the header map it
	 * returns belongs to this course-with-component import.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "coursewithcomponent";

	/**
	 * Zero-based positions of the columns in each row. Indexes 0 through 55 are contiguous, which
	 * makes 56 columns, and mapFieldSet reads them by these numbers rather than by header name.
	 * Inserting a column in the file therefore means shifting every index after it.
	 */
	private static final int COURSE_CODE_HEADER = 0;
	private static final int COURSE_CODE_TO_BE_PRINTED_HEADER = 1;
	private static final int COURSE_NAME_HEADER = 2;
	private static final int COURSE_SHORT_NAME_HEADER = 3;
	private static final int COURSE_NAME_LANGUAGE_1_HEADER = 4;
	private static final int COURSE_SHORT_NAME_LANGUAGE_1_HEADER = 5;
	private static final int COURSE_PRINT_NAME_LANGUAGE_1 = 6;
	private static final int COURSE_NAME_LANGUAGE_2_HEADER = 7;
	private static final int COURSE_SHORT_NAME_LANGUAGE_2_HEADER = 8;
	private static final int COURSE_PRINT_NAME_LANGUAGE_2 = 9;
	private static final int COURSE_NAME_LANGUAGE_3_HEADER = 10;
	private static final int COURSE_SHORT_NAME_LANGUAGE_3_HEADER = 11;
	private static final int COURSE_PRINT_NAME_LANGUAGE_3 = 12;
	private static final int NAME_TO_BE_PRINTED_HEADER = 13;
	private static final int COURSE_DEPARTMENT_HEADER = 14;
	private static final int COURSE_SUB_DEPARTMENT_HEADER = 15;
	private static final int COURSE_CATEGORY_HEADER = 16;
	private static final int COURSE_CESM_CODE_HEADER = 17;
	private static final int COURSE_NQF_LEVEL_HEADER = 18;
	private static final int COURSE_TYPE_HEADER = 19;
	private static final int HYBRID_COURSE_HEADER = 20;
	private static final int SUBJECT_ADDITIONAL_CODE_HEADER = 21;
	private static final int META_COURSE_ONE_HEADER = 22;
	private static final int META_COURSE_TWO_HEADER = 23;
	private static final int META_COURSE_THREE_HEADER = 24;
	private static final int STAGE_TYPE_HEADER = 25;
	private static final int COURSE_EXTERNAL_EVALUATION_HAER = 26;
	private static final int DEFICIENCY_STATUS_HEADER = 27;
	private static final int COURSE_DEFICITS_HEADER = 28;
	private static final int COURSE_MARKS_OR_GRADE_HEADER = 29;
	private static final int COURSE_TYPE_GRADE_HEADER = 30;
	private static final int COURSE_PASS_MIN_CUT_OFF_HEADER = 31;
	private static final int COURSE_PASS_MAX_CUT_OFF_HEADER = 32;
	private static final int GRADE_PASS_MIN_CUT_OFF_HEADER = 33;
	private static final int GRADE_PASS_MAX_CUT_OFF_HEADER = 34;
	private static final int COURSE_CREDITIS_HEADER = 35;
	private static final int ECTS_CREDITS_HEADER = 36;
	private static final int WEIGHT_GPA_HEADER = 37;
	private static final int COURSE_SHORT_DESCRIPTION_HEADER = 38;
	private static final int COURSE_SHORT_DESC_IN_OTHER_LANG_HEADER = 39;
	private static final int COURSE_CO_ORDINATOR_HEADER = 40;
	private static final int WHETHER_COURSE_CAN_BE_EXEMPTION_HEADER = 41;
	private static final int COURSE_RANK_CONSIDERED_HEADER = 42;
	private static final int CONSIDER_COURSE_FOR_PROMOTION_HEADER = 43;
	private static final int HAS_COURSE_COMPONENT_HEADER = 44;
	private static final int SECTION_AT_COMPONENT_LEVEL_HEADER = 45;
	private static final int COURSE_COMPONENT_HEADER = 46;
	private static final int COURSE_COMPONENT_DESC_HEADER = 47;
	private static final int COURSE_COMPONENT_CREDIT_HEADER = 48;
	private static final int ASSIGN_SECTION_TYPE_HEADER = 49;
	private static final int REPETABLE_IN_MULTIPLE_PERIODS_HEADER = 50;
	private static final int PUBLISH_IN_CATALOGUE_HEADER = 51;
	private static final int IS_FEE_APPLICABLE_HEADER = 52;
	private static final int COURSE_SEQUENCE_HEADER = 53;
	private static final int COURSE_HEQSF_LEVEL_HEADER = 54;
	private static final int ELIGIBLE_TRANSFER_CREDIT_HEADER = 55;

	private static final Logger LOGGER = LogManager.getLogger();

	private static final String LOGGER_INFO = "Mapping fileds to Course with Component mapper";

	/**
	 * Error texts handed to throwBindException together with the cell value.
	 * ERR_MSG_COURSE_CODE_ALREADY_EXIST carries a $CourseCodeParam placeholder that is filled in
	 * before use. All the other messages are passed unchanged.
	 */
	private static final String COURSE_CODE_IS_NOT_EMPTY = "Course Code can't be empty or null";

	private static final String COURSE_NAME_IS_NOT_EMPTY = "Course Name can't be empty or null";

	private static final String DEPARTMENT_IS_NOT_EMPTY = "Department can't be empty or null";

	private static final String INVALID_DEPARTMENT = "Invalid Department";

	private static final String STAGE_TYPE_IS_NOT_EMPTY = "Stage Type can't be empty or null";

	private static final String COURSE_TYPE_IS_NOT_EMPTY = "Course Type can't be empty or null";

	private static final String MARKS_OR_GRADE_IS_NOT_EMPTY = "Marks or Grade can't be empty or null";

	private static final String COURSE_GRADE_TYPE_IS_NOT_EMPTY = "Course Grade Type can't be empty or null";

	private static final String COURSE_SHORT_DESC_IS_NOT_EMPTY = "Course Short Description can't be empty or null";

	private static final String COURSE_MIN_PASS_GRADE_NOT_EMPTY = "Course Pass Min grade can't be empty or null";

	private static final String COURSE_MAX_PASS_GRADE_NOT_EMPTY = "Course Pass Max grade can't be empty or null";

	private static final String COURSE_MAX_PASS_MARKS_NOT_EMPTY = "Course Pass Max Marks can't be empty or null";

	private static final String COURSE_MIN_PASS_MARKS_NOT_EMPTY = "Course Pass Min Marks can't be empty or null";

	private static final String ASSIGN_SECTION_TYPE_IS_NOT_EMPTY = "Assign Section Type can't be empty or null";

	private static final String COURSE_COMPONENT_IS_NOT_EMPTY = "If SectionAtComponent Level is Yes need to select course component ,Course Component can't be empty or null";

	private static final String INVALID_COURSE_COMPONENT = "Invaid Course Component";

	private static final String COURSE_COMPONENT_DESC_IS_NOT_EMPTY = "If SectionAtComponent Level is Yes need to select course component Description ,Course Component Description can't be empty or null";

	private static final String INVALID_COURSE_COMPONENT_CREDITS = "Component Credits can't be greater than Course Credits";

	private static final String COURSE_COMPONENT_CREDITS_IS_NOT_EMPTY = "If SectionAtComponent Level is Yes need to select course component Credits ,Component Credits can't be empty or null";

	private static final String COURSE_COMPONENT_IS_ALREADY_EXIST = "Course Component is already added in this course";

	private static final String INVALID_COURSE_CATEGORY = "Invalid Course Category";

	private static final String INVALID_STAGE_TYPE = "Invalid Stage Type";

	private static final String INVALID_COURSE_TYPE = "Invalid Course Type";

	private static final String INVALID_EXTERNAL_EVALUATION = "Invalid External Evaluation";

	private static final String INVALID_DEFICIENCY_STATUS = "Invalid Deficiency Status";

	private static final String INVALID_COURSE_DEFICITS = "Invalid Course Deficits";

	private static final String INVALID_COURSE_MARKS_OR_GRADE = "Invalid Course(Marks/Grade)";

	private static final String INVALID_MINIMUM_GRADE = "Invalid Minimum Grade, according to the Grade Type";

	private static final String INVALID_MAXIMUM_GRADE = "Invalid Maximum Grade, according to the Grade Type";

	private static final String INVALID_COURSE_CREDITS = "Invalid Course Credits ,it should be numeric either float";

	private static final String INVALID_COURSE_CO_ORDINATOR = "Invalid Course Co-Ordinator";

	private static final String INVALID_COURSE_EXMPTED = "Invalid Course Exmpted";

	private static final String INVALID_HAS_COURSE_COMPONENT = "Invalid Course Component";

	private static final String INVALID_SECTION_COMPONENT_LEVEL = "Invalid Section At Component Level";

	private static final String INVALID_REAPETABLE_PERIOD = "Invalid RepeatblePeriod";

	private static final String INVALID_COURSE_CAN_CONSIDRED = "Invalid Course Considered";

	private static final String INVALID_CONSIDER_COURSE_FOR_PROMOTION = "Invalid Consider Course for Promotion";

	/**
	 * Yes/No cells are matched with equalsIgnoreCase, so "yes", "YES" and "No" are all accepted.
	 * Any other non-blank text is reported as an invalid value for that column.
	 */
	private static final String YES = "Yes";

	private static final String NO = "No";

	private static final String PRINT_NAME_CANNOT_BE_EMPTY = "Print Name cannot be empty";

	private static final String MAX_COMPONENT_CREDITS_SHOULD_NOT_GREATER_THAN_COURSE_CREDITS = "The Coursecomponent credits should not be greater than course credits";

	private static final String ERR_MSG_COURSE_CODE_ALREADY_EXIST = "Course Code already exist $CourseCodeParam";

	private static final String NEGATIVE_COURSE_CREDITS = "Course Credits  should not be negative value:";

	private static final String NEGATIVE_COURSE_COMPONENT_CREDITS = "Course Component Credits  should not be negative value:";

	private static final String ASSIGN_SECTION_TYPE_IS_NOT_VALID = "Invalid  Assign Section Type";

	private static final String COURSE_CODE_PRINT_NAME_IS_NOT_EMPTY = "Course Code Print Name can't be empty or null";

	private static final String COURSE_CODE_PRINT_NAME_LENGTH_ERROR = "Course Code Print Name length can't be greater then 50 character";

	private static final String COURSE_CODE_NAME_LENGTH_ERROR = "Course Code length can't be greater then 50 character";

	private static final String INVALID_COURSE_SEQUENCE = "Invalid Course Sequence";

	private static final String COURSE_SEQUENCE_LENGTH_ERROR = "Course Sequence length can't be greater then 3 digit";

	private static final String COURSE_SEQUENCE_IS_NOT_EMPTY = "Course Sequence can't be empty or null";

	private static final String INVALID_META_COURSE_ONE = "Invalid Meta Course 1";

	private static final String INVALID_META_COURSE_TWO = "Invalid Meta Course 2";

	private static final String INVALID_META_COURSE_THREE = "Invalid Meta Course 3";

	private static final String META_COURSE_IS_NOT_EMPTY_ONE = "Meta Course 1 can't be empty or null";

	private static final String META_COURSE_IS_NOT_EMPTY_TWO = "Meta Course 2 can't be empty or null";

	private static final String META_COURSE_IS_NOT_EMPTY_THREE = "Meta Course 3 can't be empty or null";

	private static final String COURSE_SHORT_DESC_OTHER_LANG_IS_NOT_EMPTY = "Course Short Description In Other Language can't be empty or null";

	private static final String SUB_ADDITIONAL_CODE_IS_NOT_EMPTY = "Subject Additional Code can't be empty or null";

	private static final String COURSE_NAME_LANGUAGE_1_SHOULD_NOT_GREATER_THAN_255 = "Course Name - Language 1 should not be greater than 255";

	private static final String COURSE_SHORT_NAME_LANGUAGE_1_SHOULD_NOT_GREATER_THAN_255 = "Course Short Name - Language 1 should not be greater than 255";

	private static final String COURSE_NAME_LANGUAGE_2_SHOULD_NOT_GREATER_THAN_255 = "Course Name - Language 2 should not be greater than 255";

	private static final String COURSE_SHORT_NAME_LANGUAGE_2_SHOULD_NOT_GREATER_THAN_255 = "Course Short Name - Language 2 should not be greater than 255";

	private static final String COURSE_NAME_LANGUAGE_3_SHOULD_NOT_GREATER_THAN_255 = "Course Name - Language 3 should not be greater than 255:";

	private static final String COURSE_SHORT_NAME_LANGUAGE_3_SHOULD_NOT_GREATER_THAN_255 = "Course Short Name - Language 3 should not be greater than 255";

	private static final String INVALID_COURSE_CESM = "Invalid Course CESM Code";

	private static final String INVALID_COURSE_NQF_LEVEL = "Invalid Course NQF Level";

	private static final String COURSE_SHORT_NAME_IS_NOT_EMPTY = "Course Short Name can't be empty or null";

	private static final String COURSE_NAME_LANGUAGE_1_IS_NOT_EMPTY = "Course Name - Language 1 can't be empty or null";

	private static final String COURSE_SHORT_NAME_LANGUAGE_1_IS_NOT_EMPTY = "Course Short Name - Language 1 can't be empty or null";

	private static final String COURSE_NAME_LANGUAGE_2_IS_NOT_EMPTY = "Course Name - Language 2 can't be empty or null";

	private static final String COURSE_SHORT_NAME_LANGUAGE_2_IS_NOT_EMPTY = "Course Short Name - Language 2 can't be empty or null";

	private static final String COURSE_NAME_LANGUAGE_3_IS_NOT_EMPTY = "Course Name - Language 3 can't be empty or null";

	private static final String COURSE_SHORT_NAME_LANGUAGE_3_IS_NOT_EMPTY = "Course Short Name - Language 3 can't be empty or null";

	private static final String COURSE_CATEGORY_HEADER_IS_NOT_EMPTY = "Course Category can't be empty or null";

	private static final String COURSE_CESM_HEADER_IS_NOT_EMPTY = "Course CESM can't be empty or null";

	private static final String COURSE_NQF_LEVEL_HEADER_IS_NOT_EMPTY = "Course NQF Level can't be empty or null";

	private static final String COURSE_DEFICI_STATUS_IS_NOT_EMPTY = "Deficiency Status can't be empty or null";

	private static final String COURSE_DEFICIT_IS_NOT_EMPTY = "Course Deficits can't be empty or null";

	private static final String COURSE_CREDITS_IS_NOT_EMPTY = "Course Credits can't be empty or null";

	private static final String COURSE_RANK_IS_NOT_EMPTY = "Course Rank Considered can't be empty or null";

	private static final String COURSE_PROMOTION_IS_NOT_EMPTY = "Consider Course for Promotion can't be empty or null";

	private static final String HAS_COMPONENT_IS_NOT_EMPTY = "Has Course Component can't be empty or null";

	private static final String SECTION_AT_COMPONENT_IS_NOT_EMPTY = "Section At ComponentLevel can't be empty or null";

	private static final String ASSIGN_SECTION_IS_NOT_EMPTY = "Assign Section Type can't be empty or null";

	private static final String REPEATABLE_IS_NOT_EMPTY = "Repeatable In Multiple Periods can't be empty or null";

	private static final String COURSE_EXTERNAL_EVALUATION_HAER_IS_NOT_EMPTY = "Course External Assessment can't be empty or null";

	private static final String COURSE_PRINT_NAME_LANGUAGE_1_CANNOT_EMPTY = "Course Print Name - Language 1 can't be empty or null";

	private static final String COURSE_PRINT_NAME_LANGUAGE_2_CANNOT_EMPTY = "Course Print Name - Language 2 can't be empty or null";

	private static final String COURSE_PRINT_NAME_LANGUAGE_3_CANNOT_EMPTY = "Course Print Name - Language 3 can't be empty or null";

	private static final String COURSE_PROG_PRINT_NAME_LANGUAGE_1 = "Course Print Name - Language 1 length can't be more than 255";

	private static final String COURSE_PROG_PRINT_NAME_LANGUAGE_2 = "Course Print Name - Language 2 length can't be more than 255";

	private static final String COURSE_PROG_PRINT_NAME_LANGUAGE_3 = "Course Print Name - Language 3 length can't be more than 255";

	private static final String INVALID_PUBLISH_IN_CATALOGUE = "Invalid Publish in Catalogue";

	private static final String PUBLISH_IN_CATALOGUE_CAN_NOT_EMPTY = "Publish in Catalogue can't be empty or null";

	private static final String INVALID_IS_FEE_APPLICABLE_HEADER = "Invalid Is Fee Applicable";

	private static final String INVALID_HYBRID_COURSE_HEADER = "Invalid Value";

	private static final String IS_FEE_APPLICABLE_HEADER_CAN_NOT_EMPTY = "Is Fee Applicable can't be empty or null";

	private static final String HYBRID_COURSE_HEADER_CAN_NOT_EMPTY = "Hybrid Course can't be empty or null";

	private static final String COURSE_NAME_LENGTH_ERROR = "Course Name length can't be greater then 255 character";

	private static final String COURSE_NAME_TO_BE_PRINTED_LENGTH_ERROR = "Course Name To Be Printed length can't be greater then 255 character";

	private static final String COURSE_SHORT_NAME_LENGTH_ERROR = "Course Short Name length can't be greater then 255 character";

	/**
	 * Counts mapFieldSet calls on this instance. It is incremented before any validation, so rows
	 * that fail still advance it.
	 */
	private int rowNumber = 0;

	private static final String COURSE_SHORT_DESC_OTHER_LANG_LENGTH_ERROR = "Course Short Description In Other Language length can't be greater then 225 character";

	private static final String SUB_ADDITIONAL_CODE_LENGTH_ERROR = "Subject Additional Code length can't be greater than 5 character";

	private static final String COURSE_HEQSF_LEVEL_HEADER_ERROR = "you can enter numeric values only";

	private static final String COURSE_HEQSF_LEVEL_HEADER_LENGTH_ERROR = "Course HEQSF Level length can't be greater than 5 digit";

	private static final String COURSE_HEQSF_LEVEL_IS_NOT_EMPTY = "Course HEQSF Level can't be empty or null";

	private static final String NEGATIVE_ECTS_CREDITS = "Course ECTS Credits  should not be negative value:";

	private static final String INVALID_ECTS_CREDITS = "Invalid Course ECTS Credits ,it should be numeric either float";

	private static final String COURSE_ECTS_CREDITS_IS_NOT_EMPTY = "Course ECTS Credits can't be empty or null";

	private static final String INVALID_ELIGIBLE_TRANSFER_CREDIT_HEADER = "Invalid Eligible Transfer Credit";

	private static final String INVALID_ELIGIBLE_TRANSFER_CREDIT_HEADER_CAN_NOT_EMPTY = "Eligible Transfer Credit can't be empty or null";

	private static final String COURSE_SECTION_AT_COMPONENT = "SectionAtComponent Level can't be empty or null";
	
	private static final String INVALID_WEIGHT_GPA = "Values entered in the Weight GPA column are incorrect. Please enter values up to two decimal places";
	
	private static final String NEGATIVE_WEIGHT_GPA = "Weight GPA should not be negative value";

	/**
	 * Validates the row cell by cell, in column-group order, and fills wsCourse as each cell
	 * passes. Blank optional cells either get a default value or are left unset. The order matters
	 * in three places: course credits must be set before the component credits are compared
	 * against them, the existing-course lookup at the top sets course, which the component-credit
	 * sum and the Has Component "No" branch read later, and the header map must be loaded before
	 * the first getIsMandatory call.
	 */
	@Override
	public WSCourse mapFieldSet(FieldSet fieldSet) throws BindException {

		LOGGER.info(LOGGER_INFO);

		WSCourse wsCourse = new WSCourse();
		// Stays null unless Has Course Component is Yes and Section At Component Level is
		// non-blank. Only in that case is a component built and attached to wsCourse.
		WSCourseComponent wsCourseComponent = null;
		// Holds the existing course when the row's code is already stored. It stays null for a new
		// code, and later steps branch on that.
		Course course = null;

		// Loads the header map once. The logged-in user's academy location supplies a terminology
		// code, and a case-insensitive match on "School" picks which set of headers, and so which
		// mandatory flags, apply. Later rows reuse the stored map without querying again.
		if (loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			boolean isSchool = "School".equalsIgnoreCase(terminology);
			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,
					IMPORT_UTILITY_MASTER_CODE);
		}
		// Counted before validation, so the value stored at the end reflects every row mapped so
		// far, including rejected ones.
		rowNumber++;
		String courseCodeFromFS = fieldSet.readString(COURSE_CODE_HEADER);
		// A code that is null or only spaces is reported as empty. Otherwise the code decides
		// whether the row creates a course or adds a component to one that already exists.
		if (courseCodeFromFS != null && !"".equals(courseCodeFromFS.trim())) {
			course = courseService.findCourseByCode(courseCodeFromFS);
			if (course != null) {
				// Column 44 is read here, before its normal place further down, because an
				// existing code is allowed only when the row adds a component. Any other value,
				// including No, produces the "already exist" error.
				String hasComponentFromFS = fieldSet.readString(HAS_COURSE_COMPONENT_HEADER);
				if (hasComponentFromFS.equalsIgnoreCase(YES)) {
					String courseComponentFromFS = fieldSet.readString(COURSE_COMPONENT_HEADER);
					// The stored component names of the course are compared with the cell using
					// List.contains, which is case-sensitive. So "Lecture" and "lecture" count as
					// different components here, while the later type lookup is done by name
					// through the service.
					List<String> componentTypeList = courseService.findCourseComponentByCourseId(course.getId());
					if (componentTypeList != null) {
						if (componentTypeList.contains(courseComponentFromFS)) {
							throwBindException(COURSE_COMPONENT_IS_ALREADY_EXIST, courseComponentFromFS);
						} else {
							// The 50-character limit is applied to the untrimmed code. The
							// existing course's id is copied and the row is flagged as needing
							// only its component saved.
							if (courseCodeFromFS.length() <= 50) {
								wsCourse.setCourseId(course.getId());
								wsCourse.setCourseCode(courseCodeFromFS);
								wsCourse.setOnlyCompnentRequired(true);
							} else {
								throwBindException(COURSE_CODE_NAME_LENGTH_ERROR, courseCodeFromFS);
							}
						}
					}
				} else {
					if (course != null) {
						// Builds the message by replacing the placeholder with the code, so a code
						// MTH101 yields "Course Code already exist MTH101". An empty string is
						// passed as the value argument because the code is already inside the
						// message.
						String errorMsg = ERR_MSG_COURSE_CODE_ALREADY_EXIST.replace("$CourseCodeParam",
								courseCodeFromFS);
						throwBindException(errorMsg, "");
					}
				}
			} else if (courseCodeFromFS.length() <= 50) {
				wsCourse.setCourseCode(courseCodeFromFS);
			} else {
				throwBindException(COURSE_CODE_NAME_LENGTH_ERROR, courseCodeFromFS);
			}
		} else {
			throwBindException(COURSE_CODE_IS_NOT_EMPTY, courseCodeFromFS);
		}

		// The printable course code is required in every case and shares the 50-character limit
		// with the course code itself.
		String courseCodePrintNameFromFS = fieldSet.readString(COURSE_CODE_TO_BE_PRINTED_HEADER);
		if (courseCodePrintNameFromFS != null && !"".equals(courseCodePrintNameFromFS.trim())) {
			if (courseCodePrintNameFromFS.length() <= 50) {
				wsCourse.setCourseCodeToBePrinted(courseCodePrintNameFromFS);
			} else {
				throwBindException(COURSE_CODE_PRINT_NAME_LENGTH_ERROR, courseCodePrintNameFromFS);
			}

		} else {
			throwBindException(COURSE_CODE_PRINT_NAME_IS_NOT_EMPTY, courseCodePrintNameFromFS);
		}

		// The course name is required with a 255-character limit. The code is also copied into
		// courseCodeName, so that field holds the code, not the name.
		String courseFromFS = fieldSet.readString(COURSE_NAME_HEADER);
		if (courseFromFS != null && !"".equals(courseFromFS.trim())) {
			if (courseFromFS.length() <= 255) {
				wsCourse.setCourseName(courseFromFS);
				wsCourse.setCourseCodeName(courseCodeFromFS);
			} else {
				throwBindException(COURSE_NAME_LENGTH_ERROR, courseFromFS);
			}

		} else {
			throwBindException(COURSE_NAME_IS_NOT_EMPTY, courseFromFS);
		}

		String shortNameFromFS = fieldSet.readString(COURSE_SHORT_NAME_HEADER);
		if (shortNameFromFS != null && !"".equals(shortNameFromFS.trim())) {
			if (shortNameFromFS.length() <= 255) {
				wsCourse.setCourseShortName(shortNameFromFS);
			} else {
				throwBindException(COURSE_SHORT_NAME_LENGTH_ERROR, shortNameFromFS);
			}
		} else {
			// A blank short name is an error only when the header is mandatory. Otherwise the
			// course name from column 2 is reused, so a row with name "Algebra" and no short name
			// stores "Algebra" as both.
			if (loaderHeaderCodeMap.get("COURSE_SHORT_NAME_HEADER").getIsMandatory()) {
				throwBindException(COURSE_SHORT_NAME_IS_NOT_EMPTY, shortNameFromFS);
			} else {
				wsCourse.setCourseShortName(courseFromFS);
			}
		}

		// The print name is required whatever the header map says, with a 255-character limit.
		String nameToBeFromFS = fieldSet.readString(NAME_TO_BE_PRINTED_HEADER);
		if (nameToBeFromFS != null && !"".equals(nameToBeFromFS.trim())) {
			if (nameToBeFromFS.length() <= 255) {
				wsCourse.setNameToBePrinted(nameToBeFromFS);
			} else {
				throwBindException(COURSE_NAME_TO_BE_PRINTED_LENGTH_ERROR, nameToBeFromFS);
			}

		} else {
			throwBindException(PRINT_NAME_CANNOT_BE_EMPTY, nameToBeFromFS);
		}

		/*
		 * Setting course name, short name and print name in different language.
		 */
		String languageName1FromFS = fieldSet.readString(COURSE_NAME_LANGUAGE_1_HEADER);
		// The three language blocks that follow share one pattern: name, short name and print
		// name, each limited to 255 characters. "< 256" and "<= 255" express the same limit. A
		// blank cell is rejected only when its header is mandatory.
		if (languageName1FromFS != null && !"".equals(languageName1FromFS.trim())) {
			if (languageName1FromFS.length() < 256) {
				wsCourse.setCourseNameLanguageOne(languageName1FromFS);
			} else {
				throwBindException(COURSE_NAME_LANGUAGE_1_SHOULD_NOT_GREATER_THAN_255, languageName1FromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get("COURSE_NAME_LANGUAGE_1_HEADER").getIsMandatory()) {
				throwBindException(COURSE_NAME_LANGUAGE_1_IS_NOT_EMPTY, languageName1FromFS);
			}
		}

		String languageShortName1FromFS = fieldSet.readString(COURSE_SHORT_NAME_LANGUAGE_1_HEADER);
		if (languageShortName1FromFS != null && !"".equals(languageShortName1FromFS.trim())) {
			if (languageShortName1FromFS.length() < 256) {
				wsCourse.setCourseShortNameLanguageOne(languageShortName1FromFS);
			} else {
				throwBindException(COURSE_SHORT_NAME_LANGUAGE_1_SHOULD_NOT_GREATER_THAN_255, languageShortName1FromFS);
			}

		} else {
			if (loaderHeaderCodeMap.get("COURSE_SHORT_NAME_LANGUAGE_1_HEADER").getIsMandatory()) {
				throwBindException(COURSE_SHORT_NAME_LANGUAGE_1_IS_NOT_EMPTY, languageShortName1FromFS);
			} else {
				// When the optional language-1 short name is blank, the language-1 name is reused
				// if present and under 256 characters. If both are blank, the field is left unset.
				if (languageName1FromFS != null && !"".equals(languageName1FromFS.trim())) {
					if (languageName1FromFS.length() < 256) {
						wsCourse.setCourseShortNameLanguageOne(languageName1FromFS);
					}
				}
			}
		}
		// The print name has no fallback: a blank optional cell simply leaves
		// nameToBePrintedLanguageOne unset.
		String coursePrintNameLanguageOne = fieldSet.readString(COURSE_PRINT_NAME_LANGUAGE_1);
		if (coursePrintNameLanguageOne != null && !"".equals(coursePrintNameLanguageOne.trim())) {
			if (coursePrintNameLanguageOne.length() <= 255) {
				wsCourse.setNameToBePrintedLanguageOne(coursePrintNameLanguageOne);
			} else {
				throwBindException(COURSE_PROG_PRINT_NAME_LANGUAGE_1, coursePrintNameLanguageOne);
			}
		} else {
			if (loaderHeaderCodeMap.get("COURSE_PRINT_NAME_LANGUAGE_1").getIsMandatory()) {
				throwBindException(COURSE_PRINT_NAME_LANGUAGE_1_CANNOT_EMPTY, coursePrintNameLanguageOne);
			}
		}

		String languageName2FromFS = fieldSet.readString(COURSE_NAME_LANGUAGE_2_HEADER);
		if (languageName2FromFS != null && !"".equals(languageName2FromFS.trim())) {
			if (languageName2FromFS.length() < 256) {
				wsCourse.setCourseNameLanguageTwo(languageName2FromFS);
			} else {
				throwBindException(COURSE_NAME_LANGUAGE_2_SHOULD_NOT_GREATER_THAN_255, languageName2FromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get("COURSE_NAME_LANGUAGE_2_HEADER").getIsMandatory()) {
				throwBindException(COURSE_NAME_LANGUAGE_2_IS_NOT_EMPTY, languageName2FromFS);
			}
		}

		String languageShortName2FromFS = fieldSet.readString(COURSE_SHORT_NAME_LANGUAGE_2_HEADER);
		if (languageShortName2FromFS != null && !"".equals(languageShortName2FromFS.trim())) {

			if (languageShortName2FromFS.length() < 256) {
				wsCourse.setCourseShortNameLanguageTwo(languageShortName2FromFS);
			} else {
				throwBindException(COURSE_SHORT_NAME_LANGUAGE_2_SHOULD_NOT_GREATER_THAN_255, languageShortName2FromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get("COURSE_SHORT_NAME_LANGUAGE_2_HEADER").getIsMandatory()) {
				throwBindException(COURSE_SHORT_NAME_LANGUAGE_2_IS_NOT_EMPTY, languageShortName2FromFS);
			} else {
				// Same fallback as language 1: a blank optional short name takes the language-2
				// name when that name is usable.
				if (languageName2FromFS != null && !"".equals(languageName2FromFS.trim())) {
					if (languageName2FromFS.length() < 256) {
						wsCourse.setCourseShortNameLanguageTwo(languageName2FromFS);
					}
				}
			}
		}
		String coursePrintNameLanguageTwo = fieldSet.readString(COURSE_PRINT_NAME_LANGUAGE_2);
		if (coursePrintNameLanguageTwo != null && !"".equals(coursePrintNameLanguageTwo.trim())) {
			if (coursePrintNameLanguageTwo.length() <= 255) {
				wsCourse.setNameToBePrintedLanguageTwo(coursePrintNameLanguageTwo);
			} else {
				throwBindException(COURSE_PROG_PRINT_NAME_LANGUAGE_2, coursePrintNameLanguageTwo);
			}

		} else {
			if (loaderHeaderCodeMap.get("COURSE_PRINT_NAME_LANGUAGE_2").getIsMandatory()) {
				throwBindException(COURSE_PRINT_NAME_LANGUAGE_2_CANNOT_EMPTY, coursePrintNameLanguageTwo);
			}
		}

		String languageName3FromFS = fieldSet.readString(COURSE_NAME_LANGUAGE_3_HEADER);
		if (languageName3FromFS != null && !"".equals(languageName3FromFS.trim())) {
			if (languageName3FromFS.length() < 256) {
				wsCourse.setCourseNameLanguageThree(languageName3FromFS);
			} else {
				throwBindException(COURSE_NAME_LANGUAGE_3_SHOULD_NOT_GREATER_THAN_255, languageName3FromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get("COURSE_NAME_LANGUAGE_3_HEADER").getIsMandatory()) {
				throwBindException(COURSE_NAME_LANGUAGE_3_IS_NOT_EMPTY, languageName3FromFS);
			}
		}

		String languageShortName3FromFS = fieldSet.readString(COURSE_SHORT_NAME_LANGUAGE_3_HEADER);
		if (languageShortName3FromFS != null && !"".equals(languageShortName3FromFS.trim())) {
			if (languageShortName3FromFS.length() < 256) {
				wsCourse.setCourseShortNameLanguageThree(languageShortName3FromFS);
			} else {
				throwBindException(COURSE_SHORT_NAME_LANGUAGE_3_SHOULD_NOT_GREATER_THAN_255, languageShortName3FromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get("COURSE_SHORT_NAME_LANGUAGE_3_HEADER").getIsMandatory()) {
				throwBindException(COURSE_SHORT_NAME_LANGUAGE_3_IS_NOT_EMPTY, languageShortName3FromFS);
			} else {
				// Same fallback for language 3, taking the language-3 name when the short name is
				// blank and optional.
				if (languageName3FromFS != null && !"".equals(languageName3FromFS.trim())) {
					if (languageName3FromFS.length() < 256) {
						wsCourse.setCourseShortNameLanguageThree(languageName3FromFS);
					}
				}
			}
		}
		String coursePrintNameLanguageThree = fieldSet.readString(COURSE_PRINT_NAME_LANGUAGE_3);
		if (coursePrintNameLanguageThree != null && !"".equals(coursePrintNameLanguageThree.trim())) {
			if (coursePrintNameLanguageThree.length() <= 255) {
				wsCourse.setNameToBePrintedLanguageThree(coursePrintNameLanguageThree);
			} else {
				throwBindException(COURSE_PROG_PRINT_NAME_LANGUAGE_3, coursePrintNameLanguageThree);
			}

		} else {
			if (loaderHeaderCodeMap.get("COURSE_PRINT_NAME_LANGUAGE_3").getIsMandatory()) {
				throwBindException(COURSE_PRINT_NAME_LANGUAGE_3_CANNOT_EMPTY, coursePrintNameLanguageThree);
			}
		}

		String deptFromFS = fieldSet.readString(COURSE_DEPARTMENT_HEADER);
		if (deptFromFS != null && !"".equals(deptFromFS.trim())) {
			// Only the text before the last "/" is used as the department code. "CSE/Computer
			// Science" looks up "CSE", "A/B/C" looks up "A/B", and a value with no "/" is used
			// whole, because StringUtils returns the input when the separator is absent.
			String depShortCode = StringUtils.substringBeforeLast(deptFromFS, "/");
			Department department = departmentService.findByCode(depShortCode);
			if (department != null) {
				WSNameValue deptNameValue = new WSNameValue();
				deptNameValue.setId(department.getId());
				wsCourse.setDepartment(deptNameValue);
				// The sub-department is read only after the parent department is found, because
				// the candidate list is made from that department's children.
				String subDeptFromFS = fieldSet.readString(COURSE_SUB_DEPARTMENT_HEADER);
				if (subDeptFromFS != null && !"".equals(subDeptFromFS.trim())) {

					List<WSNameValue> wsSubDeptList = getAllSubDepartments(deptNameValue.getId());
					// Matches the cell against the sub-departments' value field, which
					// getAllSubDepartments fills with each department's name. The cell must
					// therefore hold the sub-department name.
					WSNameValue wssubDepart = commonCodeImportUtility.findValueOrCodeOrId(wsSubDeptList, subDeptFromFS,
							WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD);
					// An unknown sub-department is not an error: the row continues with the
					// sub-department left null, the same as when the cell is blank.
					if (wssubDepart != null) {
						wsCourse.setSubDepartment(wssubDepart);
					} else {
						wsCourse.setSubDepartment(null);
					}
				} else {
					wsCourse.setSubDepartment(null);
				}
			} else {
				throwBindException(INVALID_DEPARTMENT, deptFromFS);
			}
		} else {
			throwBindException(DEPARTMENT_IS_NOT_EMPTY, deptFromFS);
		}

		String courseCategoryFromFS = fieldSet.readString(COURSE_CATEGORY_HEADER);
		// Category, CESM, NQF level and course type are all resolved by name through their
		// services. An unknown value is reported as invalid; a blank one is rejected only when its
		// header is mandatory.
		if (courseCategoryFromFS != null && !"".equals(courseCategoryFromFS.trim())) {
			WSNameValue catNameValue = new WSNameValue();
			CourseCategory courseCategory = courseCategoryService.findCategory(courseCategoryFromFS);
			if (courseCategory != null) {
				catNameValue.setId(courseCategory.getId());
				wsCourse.setCourseCategory(catNameValue);
			} else {
				throwBindException(INVALID_COURSE_CATEGORY, courseCategoryFromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get("COURSE_CATEGORY_HEADER").getIsMandatory()) {
				throwBindException(COURSE_CATEGORY_HEADER_IS_NOT_EMPTY, courseCategoryFromFS);
			} else {
				wsCourse.setCourseCategory(null);
			}

		}

		String cesmCodeFromFS = fieldSet.readString(COURSE_CESM_CODE_HEADER);
		if (cesmCodeFromFS != null && !"".equals(cesmCodeFromFS.trim())) {
			// Copies id, CESM code and value into the holder, so later steps receive all three
			// without another lookup.
			CourseCESM courseCESM = courseCESMService.findByName(cesmCodeFromFS);
			if (courseCESM != null) {
				WSNameValue wsValue = new WSNameValue();
				wsValue.setId(courseCESM.getId());
				wsValue.setCode(courseCESM.getCourseCESMId());
				wsValue.setValue(courseCESM.getCourseCESMValue());
				wsCourse.setCourseCESMCode(wsValue);
			} else {
				throwBindException(INVALID_COURSE_CESM, cesmCodeFromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get("COURSE_CESM_CODE_HEADER").getIsMandatory()) {
				throwBindException(COURSE_CESM_HEADER_IS_NOT_EMPTY, cesmCodeFromFS);

			}

		}

		String nqfLevelFromFS = fieldSet.readString(COURSE_NQF_LEVEL_HEADER);
		if (nqfLevelFromFS != null && !"".equals(nqfLevelFromFS.trim())) {
			// Copies id, item code and item value of the NQF level found by name.
			CourseNQFLevel courseNQFLevel = courseNQFLevelService.findByName(nqfLevelFromFS);
			if (courseNQFLevel != null) {
				WSNameValue wsValue = new WSNameValue();
				wsValue.setId(courseNQFLevel.getId());
				wsValue.setCode(courseNQFLevel.getItemCode());
				wsValue.setValue(courseNQFLevel.getItemValue());
				wsCourse.setCourseNQFLevel(wsValue);
			} else {
				throwBindException(INVALID_COURSE_NQF_LEVEL, nqfLevelFromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get("COURSE_NQF_LEVEL_HEADER").getIsMandatory()) {
				throwBindException(COURSE_NQF_LEVEL_HEADER_IS_NOT_EMPTY, nqfLevelFromFS);

			}

		}
		String courseTypeFromFS = fieldSet.readString(COURSE_TYPE_HEADER);
		if (courseTypeFromFS != null && !"".equals(courseTypeFromFS.trim())) {
			// The Course Type column is resolved as a SubjectType, and its id, code and value are
			// stored as the course's subject type.
			SubjectType subjectType = subjectTypeService.findByName(courseTypeFromFS);
			if (subjectType != null) {
				WSNameValue wsValue = new WSNameValue();
				wsValue.setId(subjectType.getId());
				wsValue.setCode(subjectType.getCode());
				wsValue.setValue(subjectType.getValue());
				wsCourse.setSubjectType(wsValue);
			} else {
				throwBindException(INVALID_COURSE_TYPE, courseTypeFromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get("COURSE_TYPE_HEADER").getIsMandatory()) {
				throwBindException(COURSE_TYPE_IS_NOT_EMPTY, courseTypeFromFS);
			}
		}

		// Stage type is required in every case. It is matched case-insensitively against each
		// StageType's code value, and the first match wins. If no code value equals the cell, it
		// is reported as invalid.
		String stageTypeFromFS = fieldSet.readString(STAGE_TYPE_HEADER);
		if (stageTypeFromFS != null && !"".equals(stageTypeFromFS.trim())) {
			List<StageType> stageTypes = StageType.getStageTypes();
			Boolean isStageType = false;
			for (StageType stageType : stageTypes) {
				if (stageTypeFromFS.equalsIgnoreCase(stageType.toCodeValue())) {
					wsCourse.setSelectionStage(stageType);
					isStageType = true;
					break;
				}
			}
			if (!isStageType) {
				throwBindException(INVALID_STAGE_TYPE, stageTypeFromFS);
			}

		} else {
			throwBindException(STAGE_TYPE_IS_NOT_EMPTY, stageTypeFromFS);
		}

		// External evaluation accepts only Yes or No. A blank cell is an error when the header is
		// mandatory and otherwise defaults to false.
		String extEvalFromFS = fieldSet.readString(COURSE_EXTERNAL_EVALUATION_HAER);
		if (extEvalFromFS != null && !"".equalsIgnoreCase(extEvalFromFS)) {
			if (extEvalFromFS.equalsIgnoreCase(YES)) {
				wsCourse.setWhetherEvaluationExternal(true);
			} else if (extEvalFromFS.equalsIgnoreCase(NO)) {
				wsCourse.setWhetherEvaluationExternal(false);
			} else {
				throwBindException(INVALID_EXTERNAL_EVALUATION, extEvalFromFS);
			}

		} else {
			if (loaderHeaderCodeMap.get("COURSE_EXTERNAL_EVALUATION_HAER").getIsMandatory()) {
				throwBindException(COURSE_EXTERNAL_EVALUATION_HAER_IS_NOT_EMPTY, extEvalFromFS);
			} else {
				wsCourse.setWhetherEvaluationExternal(false);
			}

		}

		// Deficiency status follows the same Yes/No rule, defaulting to false when blank and
		// optional.
		String defStatusFromFS = fieldSet.readString(DEFICIENCY_STATUS_HEADER);
		if (defStatusFromFS != null && !"".equals(defStatusFromFS)) {
			if (defStatusFromFS.equalsIgnoreCase(YES)) {
				wsCourse.setDeficiencyStatus(true);
			} else if (defStatusFromFS.equalsIgnoreCase(NO)) {
				wsCourse.setDeficiencyStatus(false);
			} else {
				throwBindException(INVALID_DEFICIENCY_STATUS, defStatusFromFS);
			}

		} else {
			if (loaderHeaderCodeMap.get("DEFICIENCY_STATUS_HEADER").getIsMandatory()) {
				throwBindException(COURSE_DEFICI_STATUS_IS_NOT_EMPTY, defStatusFromFS);
			} else {
				wsCourse.setDeficiencyStatus(false);
			}
		}
		// Only "Fixed" and "Rule Based" are accepted, case-insensitively, and they are stored as
		// the codes "F" and "R" with whetherFixed set to match. A blank optional cell sets
		// whetherFixed false and leaves the deficits code unset.
		String courseDeficitsFromFS = fieldSet.readString(COURSE_DEFICITS_HEADER);
		if (courseDeficitsFromFS != null && !"".equals(courseDeficitsFromFS.trim())) {
			if (courseDeficitsFromFS.equalsIgnoreCase("Fixed")) {
				wsCourse.setWhetherFixed(true);
				wsCourse.setCourseDeficits("F");
			} else if (courseDeficitsFromFS.equalsIgnoreCase("Rule Based")) {
				wsCourse.setWhetherFixed(false);
				wsCourse.setCourseDeficits("R");
			} else {
				throwBindException(INVALID_COURSE_DEFICITS, courseDeficitsFromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get("COURSE_DEFICITS_HEADER").getIsMandatory()) {
				throwBindException(COURSE_DEFICIT_IS_NOT_EMPTY, courseDeficitsFromFS);
			} else {
				wsCourse.setWhetherFixed(false);
			}
		}
		// The Marks/Grade column is required and chooses which cut-off columns are read. "Marks"
		// reads the numeric columns 31 and 32, "Grade" reads the grade type in column 30 and the
		// grade names in 33 and 34. The unused pair is ignored. Both modes store their results in
		// courseCutOff and courseMaxMark.
		String marksOrGradeFromFS = fieldSet.readString(COURSE_MARKS_OR_GRADE_HEADER);
		if (marksOrGradeFromFS != null && !"".equals(marksOrGradeFromFS)) {
			if (marksOrGradeFromFS.equalsIgnoreCase("Marks")) {
				wsCourse.setCourseMarksGrades("M");
				String coursePassMinFromFS = fieldSet.readString(COURSE_PASS_MIN_CUT_OFF_HEADER);
				if (coursePassMinFromFS != null && !"".equals(coursePassMinFromFS.trim())) {
					try {
						DecimalFormat numberFormat = new DecimalFormat("0.00");
						String min = "";
						// Negative marks are reported separately; a non-number raises
						// NumberFormatException and is reported as "not a number".
						if (!(Float.valueOf(coursePassMinFromFS) < 0)) {
							// Rounds to two decimals and then strips a trailing ".00". "40"
							// becomes "40.00" and then "40", while "35.7" becomes "35.70" and
							// stays that way.
							min = String.format("%.2f", Float.valueOf(coursePassMinFromFS));
							if (min.endsWith(".00")) {
								min = min.substring(0, min.length() - 3);
							}
							wsCourse.setCourseCutOff(min);
						} else {
							throwBindException("Course Pass Min Marks can't be negative ", coursePassMinFromFS);
						}

					} catch (NumberFormatException ne) {
						throwBindException("Course Pass Min Marks not a number", coursePassMinFromFS);
					}
				} else {
					throwBindException(COURSE_MIN_PASS_MARKS_NOT_EMPTY, coursePassMinFromFS);
				}

				String coursePassMaxFromFS = fieldSet.readString(COURSE_PASS_MAX_CUT_OFF_HEADER);
				if (coursePassMaxFromFS != null && !"".equals(coursePassMaxFromFS.trim())) {

					try {
						String max = "";
						if (!(Float.valueOf(coursePassMaxFromFS) < 0)) {
							// Same formatting as the minimum: "100" is stored as "100" and "62.5"
							// as "62.50".
							max = String.format("%.2f", Float.valueOf(coursePassMaxFromFS));
							if (max.endsWith(".00")) {
								max = max.substring(0, max.length() - 3);
							}
							wsCourse.setCourseMaxMark(max);
						} else {
							throwBindException("Course Pass Max Marks can't be negative ", coursePassMaxFromFS);
						}

					} catch (NumberFormatException ne) {
						throwBindException("Course Pass Max Marks not a number", coursePassMaxFromFS);
					}
				} else {
					throwBindException(COURSE_MAX_PASS_MARKS_NOT_EMPTY, coursePassMaxFromFS);
				}

				// Compares the two parsed marks, so min 40 with max 35 is reported. Equal values
				// such as 40 and 40 pass.
				if (Float.valueOf(coursePassMaxFromFS) < Float.valueOf(coursePassMinFromFS)) {
					throwBindException("Course Pass Max Marks can't be less then Course Pass min Marks",
							coursePassMinFromFS + "," + coursePassMaxFromFS);
				}

			} else if (marksOrGradeFromFS.equalsIgnoreCase("Grade")) {
				wsCourse.setCourseMarksGrades("G");
				String gradeTypeFromFS = fieldSet.readString(COURSE_TYPE_GRADE_HEADER);
				if (gradeTypeFromFS != null && !"".equals(gradeTypeFromFS.trim())) {
					// The grade type text is stored as given. It is also used to fetch the grades
					// that the minimum and maximum must come from.
					wsCourse.setCourseGradeType(gradeTypeFromFS);
					List<Grade> grades = gradeService.findAllByGradeType(gradeTypeFromFS);
					String gradePassMinFromFS = fieldSet.readString(GRADE_PASS_MIN_CUT_OFF_HEADER);
					if (gradePassMinFromFS != null && !"".equals(gradePassMinFromFS.trim())) {
						Boolean isMinGrade = false;
						for (Grade minGrade : grades) {
							// Grade names are compared case-insensitively, and the cell text is
							// stored, not the stored grade name. "b+" matching a grade named "B+"
							// is saved as "b+". An empty grade list makes any value invalid.
							if (minGrade.getGradeName().equalsIgnoreCase(gradePassMinFromFS)) {
								wsCourse.setCourseCutOff(gradePassMinFromFS);
								isMinGrade = true;
								break;
							}
						}
						if (!isMinGrade) {
							throwBindException(INVALID_MINIMUM_GRADE, gradePassMinFromFS);
						}
					} else {
						throwBindException(COURSE_MIN_PASS_GRADE_NOT_EMPTY, gradePassMinFromFS);
					}

					// readString trims surrounding spaces, so a padded maximum grade is compared
					// without its padding.
					String gradePassMaxFromFS = fieldSet.readString(GRADE_PASS_MAX_CUT_OFF_HEADER);
					if (gradePassMaxFromFS != null && !"".equals(gradePassMaxFromFS)) {
						Boolean isMaxGrade = false;
						for (Grade minGrade : grades) {
							// The maximum grade is checked against the same list as the minimum.
							// No ordering between the two grades is enforced here.
							if (minGrade.getGradeName().equalsIgnoreCase(gradePassMaxFromFS)) {
								wsCourse.setCourseMaxMark(gradePassMaxFromFS);
								isMaxGrade = true;
								break;
							}
						}
						if (!isMaxGrade) {
							throwBindException(INVALID_MAXIMUM_GRADE, gradePassMaxFromFS);
						}
					} else {
						throwBindException(COURSE_MAX_PASS_GRADE_NOT_EMPTY, gradePassMaxFromFS);
					}
				} else {
					throwBindException(COURSE_GRADE_TYPE_IS_NOT_EMPTY, gradeTypeFromFS);
				}
			} else {

				throwBindException(INVALID_COURSE_MARKS_OR_GRADE, marksOrGradeFromFS);
			}
		} else {
			throwBindException(MARKS_OR_GRADE_IS_NOT_EMPTY, marksOrGradeFromFS);
		}
		String courseCreditsFromFS = fieldSet.readString(COURSE_CREDITIS_HEADER);
		// The mandatory check is kept apart from parsing. A blank cell is reported only when the
		// header is mandatory, and the block below then gives a blank cell zero.
		if (loaderHeaderCodeMap.get("COURSE_CREDITIS_HEADER").getIsMandatory()) {
			if (courseCreditsFromFS == null || courseCreditsFromFS.trim().isEmpty()) {
				throwBindException(COURSE_CREDITS_IS_NOT_EMPTY, courseCreditsFromFS);
			}
		}

		if (courseCreditsFromFS != null && !courseCreditsFromFS.trim().isEmpty()) {
			try {
				// Float.valueOf accepts forms such as "3", "3.5" and "1e1". Text it cannot parse
				// falls into the catch and is reported as invalid credits.
				Float courseCredits = Float.valueOf(courseCreditsFromFS);
				if (courseCredits < 0) {
					throwBindException(NEGATIVE_COURSE_CREDITS, courseCreditsFromFS);
				} else {
					wsCourse.setCourseCredits(courseCredits);
				}

			} catch (NumberFormatException nfe) {
				throwBindException(INVALID_COURSE_CREDITS, courseCreditsFromFS);
			}

		} else {
			// Blank credits become 0. The component credit checks further down compare against
			// this value, so with zero credits only a zero component credit passes.
			wsCourse.setCourseCredits(Float.valueOf(0));
		}

		String ectsCreditsFromFS = fieldSet.readString(ECTS_CREDITS_HEADER);
		if (ectsCreditsFromFS != null && !"".equals(ectsCreditsFromFS.trim())) {
			try {
				// ECTS credits follow the course-credit rules: a negative number is reported, text
				// that is not a number is reported, and a blank cell defaults to 0 unless
				// mandatory.
				if (Float.valueOf(ectsCreditsFromFS) < 0) {
					throwBindException(NEGATIVE_ECTS_CREDITS, ectsCreditsFromFS);
				} else {
					wsCourse.setEctsCredits(Float.valueOf(ectsCreditsFromFS));
				}
			} catch (NumberFormatException nfe) {
				throwBindException(INVALID_ECTS_CREDITS, ectsCreditsFromFS);
			}
		} else {
			// This is the only header lookup guarded against an absent key. When the map has no
			// ECTS entry, a blank cell simply becomes 0.
			if (loaderHeaderCodeMap.get("ECTS_CREDITS_HEADER") != null && loaderHeaderCodeMap.get("ECTS_CREDITS_HEADER").getIsMandatory()) {
				throwBindException(COURSE_ECTS_CREDITS_IS_NOT_EMPTY, ectsCreditsFromFS);
			} else {
				wsCourse.setEctsCredits(Float.valueOf(0));
			}
		}
		
		String weightGPAFS = fieldSet.readString(WEIGHT_GPA_HEADER);
		// The GPA header's mandatory flag is looked up under the key "WEIGHT_GPA". A blank
		// mandatory cell gets the two-decimal message rather than a separate "empty" message.
		if (loaderHeaderCodeMap.get("WEIGHT_GPA").getIsMandatory()) {
	    	if (weightGPAFS == null || weightGPAFS.trim().isEmpty()) {
	    		throwBindException(INVALID_WEIGHT_GPA, weightGPAFS);
			}    	
	    }
	    
	    if (weightGPAFS != null && !weightGPAFS.trim().isEmpty()) {
	        try {
	            // Parsing first sends text that is not a number to the catch. Negative values and
	            // values with the wrong format then each get their own message.
	            Double weightGPA = Double.valueOf(weightGPAFS);
	            
	            if (weightGPA < 0) {
                    throwBindException(NEGATIVE_WEIGHT_GPA, weightGPAFS);
                }
	            // at most two decimal places
	            if (!weightGPAFS.matches("^\\d+(\\.\\d{1,2})?$")) {
                    throwBindException(INVALID_WEIGHT_GPA, weightGPAFS);
                }
	            wsCourse.setWeightGPA(weightGPA);
	        } catch (NumberFormatException nfe) {
	        	throwBindException(INVALID_WEIGHT_GPA, weightGPAFS);
	        }
	    } else {
	        // A blank, optional GPA is stored as 0.0.
	        wsCourse.setWeightGPA(0.0);
	    }
		
		String courseShortFromFS = fieldSet.readString(COURSE_SHORT_DESCRIPTION_HEADER);
		// The short description is required in every case and has no length limit here.
		if (courseShortFromFS != null && !"".equals(courseShortFromFS.trim())) {
			wsCourse.setCourseShortDescription(courseShortFromFS);
		} else {
			throwBindException(COURSE_SHORT_DESC_IS_NOT_EMPTY, courseShortFromFS);
		}

		String cordinatorFromFS = fieldSet.readString(COURSE_CO_ORDINATOR_HEADER);
		if (cordinatorFromFS != null && !"".equals(cordinatorFromFS.trim())) {
			// The coordinator cell is passed to a staff search by code and name. The staff id,
			// code and print name are copied into a WSCourseCordinator, so the WSCourse carries
			// display data without another lookup.
			Staff staff = staffService.findUserByCodeAndNameSearch(cordinatorFromFS);
			if (staff != null) {
				WSCourseCordinator courseCordinator = new WSCourseCordinator();
				courseCordinator.setId(staff.getId());
				courseCordinator.setCode(staff.getCode());
				courseCordinator.setNameToBePrinted(staff.getPrintName());
				wsCourse.setUser(courseCordinator);
			} else {
				throwBindException(INVALID_COURSE_CO_ORDINATOR, cordinatorFromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get("COURSE_CO_ORDINATOR_HEADER").getIsMandatory()) {
				throwBindException("Course Credits can't be empty or null", cordinatorFromFS);
			}
		}

		String courseExemptFromFS = fieldSet.readString(WHETHER_COURSE_CAN_BE_EXEMPTION_HEADER);
		// Exemption has no mandatory check: Yes or No is accepted, any other text is reported, and
		// a blank cell becomes false.
		if (courseExemptFromFS != null && !"".equals(courseExemptFromFS)) {
			if (courseExemptFromFS.equalsIgnoreCase(YES)) {
				wsCourse.setWhetherCourseExemption(true);
			} else if (courseExemptFromFS.equalsIgnoreCase(NO)) {
				wsCourse.setWhetherCourseExemption(false);
			} else {
				throwBindException(INVALID_COURSE_EXMPTED, courseExemptFromFS);
			}
		} else {
			wsCourse.setWhetherCourseExemption(false);
		}

		String courseConsideredFromFS = fieldSet.readString(COURSE_RANK_CONSIDERED_HEADER);
		// Rank consideration is stored as the letters "Y" or "N" rather than a boolean. A blank
		// optional cell becomes "N".
		if (courseConsideredFromFS != null && !"".equals(courseConsideredFromFS)) {
			if (courseConsideredFromFS.equalsIgnoreCase(YES)) {
				wsCourse.setCourseRankConsidered("Y");
			} else if (courseConsideredFromFS.equalsIgnoreCase(NO)) {
				wsCourse.setCourseRankConsidered("N");
			} else {
				throwBindException(INVALID_COURSE_CAN_CONSIDRED, courseConsideredFromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get("COURSE_RANK_CONSIDERED_HEADER").getIsMandatory()) {
				throwBindException(COURSE_RANK_IS_NOT_EMPTY, courseConsideredFromFS);
			} else {
				wsCourse.setCourseRankConsidered("N");
			}
		}

		String considerCourseForPromotionFromFS = fieldSet.readString(CONSIDER_COURSE_FOR_PROMOTION_HEADER);
		// Promotion accepts Yes or No and defaults to false when blank and optional.
		if (considerCourseForPromotionFromFS != null && !"".equals(considerCourseForPromotionFromFS.trim())) {
			if (considerCourseForPromotionFromFS.equalsIgnoreCase(YES)) {
				wsCourse.setIncludeinPromotion(true);
			} else if (considerCourseForPromotionFromFS.equalsIgnoreCase(NO)) {
				wsCourse.setIncludeinPromotion(false);
			} else {
				throwBindException(INVALID_CONSIDER_COURSE_FOR_PROMOTION, considerCourseForPromotionFromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get("CONSIDER_COURSE_FOR_PROMOTION_HEADER").getIsMandatory()) {
				throwBindException(COURSE_PROMOTION_IS_NOT_EMPTY, considerCourseForPromotionFromFS);
			} else {
				wsCourse.setIncludeinPromotion(false);
			}
		}

		String hasComponentFromFS = fieldSet.readString(HAS_COURSE_COMPONENT_HEADER);
		// Column 44 is read again, now to fill the component fields. For existing courses, the
		// earlier read has already ensured it is Yes, so they always take the component branch
		// below.
		if (hasComponentFromFS != null && !"".equals(hasComponentFromFS.trim())) {
			if (hasComponentFromFS.equalsIgnoreCase(YES)) {
				wsCourse.setHasCourseComponents(true);
				String componentLevelFromFS = fieldSet.readString(SECTION_AT_COMPONENT_LEVEL_HEADER);
				// Component details are read only when Section At Component Level is non-blank. A
				// blank cell is reported, and no WSCourseComponent is built.
				if (componentLevelFromFS != null && !"".equals(componentLevelFromFS.trim())) {
					wsCourseComponent = new WSCourseComponent();
					if (componentLevelFromFS.equalsIgnoreCase(YES)) {
						wsCourse.setSectionAtComponentLevel(true);

					} else if (componentLevelFromFS.equalsIgnoreCase(NO)) {
						wsCourse.setSectionAtComponentLevel(false);
					} else {
						// A value other than Yes or No is reported either way. Which message is
						// used depends only on whether the header is mandatory.
						if (loaderHeaderCodeMap.get("SECTION_AT_COMPONENT_LEVEL_HEADER").getIsMandatory()) {
							throwBindException(SECTION_AT_COMPONENT_IS_NOT_EMPTY, componentLevelFromFS);
						} else {
							throwBindException(INVALID_SECTION_COMPONENT_LEVEL, componentLevelFromFS);
						}
					}
					String courseComponentFromFS = fieldSet.readString(COURSE_COMPONENT_HEADER);
					if (courseComponentFromFS != null && !"".equals(courseComponentFromFS.trim())) {
						// Duplicate components are checked against the component service only when
						// wsCourse reports an id. For an existing course, the earlier list check
						// has already compared the names.
						Long courseId = wsCourse.getId();
						if (courseId != null) {
							CourseComponent courseComponent = courseComponentService.findComponentByCourse(courseId,
									courseComponentFromFS);
							if (courseComponent != null) {
								throwBindException(COURSE_COMPONENT_IS_ALREADY_EXIST, courseComponentFromFS);
							}
						}
						// The component type is resolved by name. Its id and type text are copied
						// into the component holder.
						ComponentType componentType = componentTypeService
								.findComponentTypeByName(courseComponentFromFS);
						if (componentType != null) {
							WSNameValue componentNameValue = new WSNameValue();
							componentNameValue.setId(componentType.getId());
							componentNameValue.setValue(componentType.getComponentType());
							wsCourseComponent.setComponentType(componentNameValue);
						} else {
							throwBindException(INVALID_COURSE_COMPONENT, courseComponentFromFS);
						}
					} else {
						throwBindException(COURSE_COMPONENT_IS_NOT_EMPTY, courseComponentFromFS);
					}
					String componentDescFromFS = fieldSet.readString(COURSE_COMPONENT_DESC_HEADER);
					// The component description is required once component details are being read.
					if (componentDescFromFS != null && !"".equals(componentDescFromFS.trim())) {
						wsCourseComponent.setComponentDesc(componentDescFromFS);
					} else {
						throwBindException(COURSE_COMPONENT_DESC_IS_NOT_EMPTY, componentDescFromFS);
					}
					String componentCreditsFromFS = fieldSet.readString(COURSE_COMPONENT_CREDIT_HEADER);
					if (componentCreditsFromFS != null && !"".equals(componentCreditsFromFS.trim())) {
						try {
							// The first parse only detects text that is not a number. The same
							// text is parsed again below for the sign and size checks.
							Float.valueOf(componentCreditsFromFS);
						} catch (NumberFormatException nfe) {
							throwBindException("Course Component Credits not a number", componentCreditsFromFS);
						}
						if (!(Float.valueOf(componentCreditsFromFS) < 0)) {
							Float crCredits = wsCourse.getCourseCredits();
							Float sumOfCourseComponent = 0f;
							// The running total is checked only for existing courses. If the
							// stored components sum to 3 credits, the new one has 2, and the
							// course has 4, the total 5 exceeds 4 and is reported. For a new
							// course, sumOfCourseComponent stays 0 and is not used.
							if (course != null) {
								sumOfCourseComponent = courseComponentService.fetchSumOfComponentCredit(course.getId());
								sumOfCourseComponent = sumOfCourseComponent + Float.valueOf(componentCreditsFromFS);
								if (sumOfCourseComponent > crCredits) {
									throwBindException(
											MAX_COMPONENT_CREDITS_SHOULD_NOT_GREATER_THAN_COURSE_CREDITS,
											sumOfCourseComponent.toString());
								}
							}

							// Together the two conditions mean "component credits greater than
							// course credits". With course credits 4, a component credit of 3 or 4
							// is stored, while 5 is reported as too large.
							if (!crCredits.equals(Float.valueOf(componentCreditsFromFS))
									&& !(Float.valueOf(componentCreditsFromFS) <= crCredits)) {

								if (crCredits < Float.parseFloat(componentCreditsFromFS)) {
									throwBindException(INVALID_COURSE_COMPONENT_CREDITS, componentCreditsFromFS);
								}
							} else {
								wsCourseComponent.setComponentCredit(Float.valueOf(componentCreditsFromFS));
							}
						} else {
							throwBindException(NEGATIVE_COURSE_COMPONENT_CREDITS, componentCreditsFromFS);
						}

					} else {
						throwBindException(COURSE_COMPONENT_CREDITS_IS_NOT_EMPTY, componentCreditsFromFS);
					}
					// The component is marked active and attached to the course. This happens even
					// when the credit branch above reported an error without setting the credit.
					wsCourseComponent.setComponentStatus(Boolean.TRUE);
					wsCourse.setWsCourseComponent(wsCourseComponent);

				} else {
					throwBindException(COURSE_SECTION_AT_COMPONENT, componentLevelFromFS);
				}
			} else if (hasComponentFromFS.equalsIgnoreCase(NO)) {
				// For a row with No, the flags are copied from the existing course. For a new
				// code, course is null and the getter call throws, so the catch blocks fall back
				// to false.
				Boolean hasCourseComponents = false;
				Boolean sectionAtComponentLevel = false;
				try {
					hasCourseComponents = course.getHasCourseComponents();
				} catch (Exception ex) {
					hasCourseComponents = false;
				}
				try {
					sectionAtComponentLevel = course.getSectionAtComponentLevel();
				} catch (Exception ex) {
					sectionAtComponentLevel = false;
				}
				wsCourse.setHasCourseComponents(hasCourseComponents);
				wsCourse.setSectionAtComponentLevel(sectionAtComponentLevel);
			} else {
				throwBindException(INVALID_HAS_COURSE_COMPONENT, hasComponentFromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get("HAS_COURSE_COMPONENT_HEADER").getIsMandatory()) {
				// A blank optional cell means the course has no components and no sections at
				// component level.
				throwBindException(HAS_COMPONENT_IS_NOT_EMPTY, hasComponentFromFS);
			} else {
				wsCourse.setHasCourseComponents(false);
				wsCourse.setSectionAtComponentLevel(false);
			}
		}
		String assignSectionFromFS = fieldSet.readString(ASSIGN_SECTION_TYPE_HEADER);
		// Only "ProgramBatchSection" and "CourseSection" are accepted as written,
		// case-insensitively. The repeatable column matters only for CourseSection;
		// ProgramBatchSection sets whetherRepeatable to false without reading it.
		if (assignSectionFromFS.equalsIgnoreCase("ProgramBatchSection")
				|| assignSectionFromFS.equalsIgnoreCase(COURSE_SECTION)) {
			if (assignSectionFromFS != null && !"".equals(assignSectionFromFS.trim())) {
				wsCourse.setAssignSectionType(assignSectionFromFS);
				if (assignSectionFromFS.equalsIgnoreCase(COURSE_SECTION)) {
					String multiplePeriodsFromFS = fieldSet.readString(REPETABLE_IN_MULTIPLE_PERIODS_HEADER);
					// Repeatable accepts Yes or No. Any other text is reported with a message
					// chosen by the mandatory flag, and a blank cell becomes false.
					if (multiplePeriodsFromFS != null && !"".equalsIgnoreCase(multiplePeriodsFromFS)) {
						if (multiplePeriodsFromFS.equalsIgnoreCase(YES)) {
							wsCourse.setWhetherRepeatable(true);
						} else if (multiplePeriodsFromFS.equalsIgnoreCase(NO)) {
							wsCourse.setWhetherRepeatable(false);
						} else {
							if (loaderHeaderCodeMap.get("REPETABLE_IN_MULTIPLE_PERIODS_HEADER").getIsMandatory()) {
								throwBindException(REPEATABLE_IS_NOT_EMPTY, multiplePeriodsFromFS);
							} else {
								throwBindException(INVALID_REAPETABLE_PERIOD, multiplePeriodsFromFS);
							}
						}
					} else {
						wsCourse.setWhetherRepeatable(false);
					}
				} else {
					wsCourse.setWhetherRepeatable(false);
				}

			} else {
				throwBindException(ASSIGN_SECTION_IS_NOT_EMPTY, assignSectionFromFS);
			}
		} else {
			// An unrecognised value is reported when the header is mandatory. Otherwise any
			// non-blank text is replaced by CourseSection and its repeatable cell is read as
			// above. A blank optional cell gets the invalid-section message.
			if (loaderHeaderCodeMap.get("ASSIGN_SECTION_TYPE_HEADER").getIsMandatory()) {
				throwBindException(ASSIGN_SECTION_TYPE_IS_NOT_EMPTY, assignSectionFromFS);
			} else {
				if (assignSectionFromFS != null && !"".equals(assignSectionFromFS.trim())) {
					wsCourse.setAssignSectionType(COURSE_SECTION);
					String multiplePeriodsFromFS = fieldSet.readString(REPETABLE_IN_MULTIPLE_PERIODS_HEADER);
					if (multiplePeriodsFromFS != null && !"".equalsIgnoreCase(multiplePeriodsFromFS)) {
						if (multiplePeriodsFromFS.equalsIgnoreCase(YES)) {
							wsCourse.setWhetherRepeatable(true);
						} else if (multiplePeriodsFromFS.equalsIgnoreCase(NO)) {
							wsCourse.setWhetherRepeatable(false);
						} else {
							if (loaderHeaderCodeMap.get("REPETABLE_IN_MULTIPLE_PERIODS_HEADER").getIsMandatory()) {
								throwBindException(REPEATABLE_IS_NOT_EMPTY, multiplePeriodsFromFS);
							} else {
								throwBindException(INVALID_REAPETABLE_PERIOD, multiplePeriodsFromFS);
							}
						}
					} else {
						wsCourse.setWhetherRepeatable(false);
					}

				} else {
					throwBindException(ASSIGN_SECTION_TYPE_IS_NOT_VALID, assignSectionFromFS);
				}
			}
		}

		String publishInCatalogue = fieldSet.readString(PUBLISH_IN_CATALOGUE_HEADER);
		// Publish in Catalogue looks up its mandatory flag under the key
		// "PUBLISH_IN_CATALOGUE_LABEL". Yes or No is required, and a blank optional cell defaults
		// to false.
		if (publishInCatalogue != null && !"".equals(publishInCatalogue)) {
			if (publishInCatalogue.equalsIgnoreCase(YES)) {
				wsCourse.setIsPublishInCatalogue(true);
			} else if (publishInCatalogue.equalsIgnoreCase(NO)) {
				wsCourse.setIsPublishInCatalogue(false);
			} else {
				throwBindException(INVALID_PUBLISH_IN_CATALOGUE, publishInCatalogue);
			}
		} else {
			if (loaderHeaderCodeMap.get("PUBLISH_IN_CATALOGUE_LABEL").getIsMandatory()) {
				throwBindException(PUBLISH_IN_CATALOGUE_CAN_NOT_EMPTY, publishInCatalogue);
			} else {
				wsCourse.setIsPublishInCatalogue(false);
			}
		}
		String isFeeApplicable = fieldSet.readString(IS_FEE_APPLICABLE_HEADER);
		// Fee applicability follows the Yes/No rule and defaults to false when blank and optional.
		if (isFeeApplicable != null && !"".equals(isFeeApplicable)) {
			if (isFeeApplicable.equalsIgnoreCase(YES)) {
				wsCourse.setIsFeeApplicable(true);
			} else if (isFeeApplicable.equalsIgnoreCase(NO)) {
				wsCourse.setIsFeeApplicable(false);
			} else {
				throwBindException(INVALID_IS_FEE_APPLICABLE_HEADER, isFeeApplicable);
			}
		} else {
			if (loaderHeaderCodeMap.get("IS_FEE_APPLICABLE_HEADER").getIsMandatory()) {
				throwBindException(IS_FEE_APPLICABLE_HEADER_CAN_NOT_EMPTY, isFeeApplicable);
			} else {
				wsCourse.setIsFeeApplicable(false);
			}
		}

		String fscourseSequnce = fieldSet.readString(COURSE_SEQUENCE_HEADER);
		if (fscourseSequnce != null && !"".equals(fscourseSequnce.trim())) {
			try {
				// The text is parsed first, and then its length, not the number, is limited to
				// three characters. "7" and "045" are stored as 7 and 45, while "1000" is reported
				// as too long. Non-numeric text goes to the catch.
				Integer courseSeq = Integer.valueOf(fscourseSequnce);
				if (fscourseSequnce.length() <= 3) {
					wsCourse.setCourseSequence(courseSeq);
				} else {
					throwBindException(COURSE_SEQUENCE_LENGTH_ERROR, fscourseSequnce);
				}
			} catch (NumberFormatException exception) {
				throwBindException(INVALID_COURSE_SEQUENCE, fscourseSequnce);
			}

		} else {
			// A blank sequence is an error only if the "COURSE_SEQUENCE" header is mandatory.
			// Otherwise courseSequence is left unset.
			if (loaderHeaderCodeMap.get("COURSE_SEQUENCE").getIsMandatory()) {
				throwBindException(COURSE_SEQUENCE_IS_NOT_EMPTY, fscourseSequnce);

			}
		}

		String courseShortDescInOtherLang = fieldSet.readString(COURSE_SHORT_DESC_IN_OTHER_LANG_HEADER);
		if (courseShortDescInOtherLang != null && !"".equals(courseShortDescInOtherLang.trim())) {
			// The limit here is 225 characters, not 255 as for the names.
			if (courseShortDescInOtherLang.length() <= 225) {
				wsCourse.setCourseShortDescriptionInOtherLanguage(courseShortDescInOtherLang);
			} else {
				throwBindException(COURSE_SHORT_DESC_OTHER_LANG_LENGTH_ERROR, courseShortDescInOtherLang);
			}

		} else {
			if (loaderHeaderCodeMap.get("COURSE_SHORT_DESC_IN_OTHER_LANG_HEADER").getIsMandatory()) {
				throwBindException(COURSE_SHORT_DESC_OTHER_LANG_IS_NOT_EMPTY, courseShortDescInOtherLang);
			}
		}

		String subjectAdditionalCode = fieldSet.readString(SUBJECT_ADDITIONAL_CODE_HEADER);
		if (subjectAdditionalCode != null && !"".equals(subjectAdditionalCode.trim())) {
			// The additional subject code may be at most five characters, so "AB123" is accepted
			// and "AB1234" is reported.
			if (subjectAdditionalCode.length() <= 5) {
				wsCourse.setSubjectAdditionalCode(subjectAdditionalCode);
			} else {
				throwBindException(SUB_ADDITIONAL_CODE_LENGTH_ERROR, subjectAdditionalCode);
			}

		} else {
			if (loaderHeaderCodeMap.get("SUBJECT_ADDITIONAL_CODE_HEADER").getIsMandatory()) {
				throwBindException(SUB_ADDITIONAL_CODE_IS_NOT_EMPTY, subjectAdditionalCode);
			}
		}
		String metaCourseOne = fieldSet.readString(META_COURSE_ONE_HEADER);
		// Each of the three meta-course columns is resolved by name separately and stored with its
		// id, item code and item value. Columns 22, 23 and 24 do not depend on one another.
		if (metaCourseOne != null && !"".equals(metaCourseOne.trim())) {
			MetaCourse MetaCourse1 = metaCourseService.findByName(metaCourseOne);
			if (MetaCourse1 != null) {
				WSNameValue wsValue = new WSNameValue();
				wsValue.setId(MetaCourse1.getId());
				wsValue.setCode(MetaCourse1.getItemCode());
				wsValue.setValue(MetaCourse1.getItemValue());
				wsCourse.setMetaCourseOne(wsValue);
			} else {
				throwBindException(INVALID_META_COURSE_ONE, metaCourseOne);
			}
		} else {
			if (loaderHeaderCodeMap.get("META_COURSE_ONE_HEADER").getIsMandatory()) {
				throwBindException(META_COURSE_IS_NOT_EMPTY_ONE, metaCourseOne);
			}

		}

		String metaCourseTwo = fieldSet.readString(META_COURSE_TWO_HEADER);
		if (metaCourseTwo != null && !"".equals(metaCourseTwo.trim())) {
			MetaCourse MetaCourse1 = metaCourseService.findByName(metaCourseTwo);
			if (MetaCourse1 != null) {
				WSNameValue wsValue = new WSNameValue();
				wsValue.setId(MetaCourse1.getId());
				wsValue.setCode(MetaCourse1.getItemCode());
				wsValue.setValue(MetaCourse1.getItemValue());
				wsCourse.setMetaCourseTwo(wsValue);
			} else {
				throwBindException(INVALID_META_COURSE_TWO, metaCourseTwo);
			}
		} else {
			if (loaderHeaderCodeMap.get("META_COURSE_TWO_HEADER").getIsMandatory()) {
				throwBindException(META_COURSE_IS_NOT_EMPTY_TWO, metaCourseTwo);
			}

		}
		String metaCourseThree = fieldSet.readString(META_COURSE_THREE_HEADER);
		if (metaCourseThree != null && !"".equals(metaCourseThree.trim())) {
			MetaCourse MetaCourse1 = metaCourseService.findByName(metaCourseThree);
			if (MetaCourse1 != null) {
				WSNameValue wsValue = new WSNameValue();
				wsValue.setId(MetaCourse1.getId());
				wsValue.setCode(MetaCourse1.getItemCode());
				wsValue.setValue(MetaCourse1.getItemValue());
				wsCourse.setMetaCourseThree(wsValue);
			} else {
				throwBindException(INVALID_META_COURSE_THREE, metaCourseThree);
			}
		} else {
			if (loaderHeaderCodeMap.get("META_COURSE_THREE_HEADER").getIsMandatory()) {
				throwBindException(META_COURSE_IS_NOT_EMPTY_THREE, metaCourseThree);
			}

		}

		String hybridCourse = fieldSet.readString(HYBRID_COURSE_HEADER);
		// The hybrid flag follows the Yes/No rule and defaults to false when blank and optional.
		if (hybridCourse != null && !"".equals(hybridCourse)) {
			if (hybridCourse.equalsIgnoreCase(YES)) {
				wsCourse.setHybridModule(true);
			} else if (hybridCourse.equalsIgnoreCase(NO)) {
				wsCourse.setHybridModule(false);
			} else {
				throwBindException(INVALID_HYBRID_COURSE_HEADER, hybridCourse);
			}
		} else {
			if (loaderHeaderCodeMap.get("HYBRID_COURSE_HEADER").getIsMandatory()) {
				throwBindException(HYBRID_COURSE_HEADER_CAN_NOT_EMPTY, hybridCourse);
			} else {
				wsCourse.setHybridModule(false);
			}
		}

		String courseHeQSFLevel = fieldSet.readString(COURSE_HEQSF_LEVEL_HEADER);
		if (courseHeQSFLevel != null && !"".equals(courseHeQSFLevel.trim())) {
			try {
				Integer courseHeQSFLevelTemp = Integer.valueOf(courseHeQSFLevel);
				// The limit applies to the parsed number's digits, so leading zeros are dropped
				// first. "000123" is stored as 123, while 123456 is reported as longer than five
				// digits.
				if (courseHeQSFLevelTemp.toString().length() <= 5) {
					wsCourse.setModuleHEQSFLevel(courseHeQSFLevelTemp);
				} else {
					throwBindException(COURSE_HEQSF_LEVEL_HEADER_LENGTH_ERROR, courseHeQSFLevelTemp.toString());
				}
			} catch (NumberFormatException exception) {
				throwBindException(COURSE_HEQSF_LEVEL_HEADER_ERROR, courseHeQSFLevel.toString());
			}
		} else {
			// HEQSF level reads its mandatory flag under the key "COURSE_HEQSF_LEVEL".
			if (loaderHeaderCodeMap.get("COURSE_HEQSF_LEVEL").getIsMandatory()) {
				throwBindException(COURSE_HEQSF_LEVEL_IS_NOT_EMPTY, courseHeQSFLevel);
			}
		}
		String eligibleTransferCredit = fieldSet.readString(ELIGIBLE_TRANSFER_CREDIT_HEADER);
		// Transfer-credit eligibility accepts Yes or No and defaults to false when blank and
		// optional.
		if (eligibleTransferCredit != null && !"".equals(eligibleTransferCredit)) {
			if (eligibleTransferCredit.equalsIgnoreCase(YES)) {
				wsCourse.setEligibleTransferCredit(true);
			} else if (eligibleTransferCredit.equalsIgnoreCase(NO)) {
				wsCourse.setEligibleTransferCredit(false);
			} else {
				throwBindException(INVALID_ELIGIBLE_TRANSFER_CREDIT_HEADER, eligibleTransferCredit);
			}
		} else {
			if (loaderHeaderCodeMap.get("ELIGIBLE_TRANSFER_CREDIT_HEADER").getIsMandatory()) {
				throwBindException(INVALID_ELIGIBLE_TRANSFER_CREDIT_HEADER_CAN_NOT_EMPTY, eligibleTransferCredit);
			} else {
				wsCourse.setEligibleTransferCredit(false);
			}
		}
		// Both LMS flags are set to false for every mapped row; no column feeds them.
		wsCourse.setIsLMSCourses(false);

		wsCourse.setIsPublishToLMS(false);

		// The stored row number is the counter plus one, so the first row this instance maps
		// reports 2 and the tenth reports 11.
		wsCourse.setRowNumber(rowNumber + 1);

		return wsCourse;
	}

	/**
	 * Builds the candidate list for the sub-department match. Each child of the given department
	 * becomes a WSNameValue with its id and its department name as the value, so the match at the
	 * caller is made against names. The list is sized to the child count up front.
	 */
	private List<WSNameValue> getAllSubDepartments(Long parentId) {
		List<Department> subdeptList = departmentService.findSubDepartments(parentId);
		List<WSNameValue> wssubDepts = new ArrayList<WSNameValue>(subdeptList.size());
		for (Department department : subdeptList) {
			WSNameValue wsDept = new WSNameValue();
			wsDept.setId(department.getId());
			wsDept.setValue(department.getDeptName());
			wssubDepts.add(wsDept);
		}
		return wssubDepts;
	}

}
