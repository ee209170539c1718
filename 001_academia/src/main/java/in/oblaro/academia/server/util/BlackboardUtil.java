/*
 * Writes pipe-separated text feed files, one kind of record per call, chosen by the name passed to
 * generateBlackboardFile. For each kind, the method asks one injected service for a map of
 * row-model lists. For every map entry it turns the list's text form into lines, puts a header
 * line of column names in front, and appends the result to a file under the configured base
 * directory. Most kinds name the file from the first row's location code and today's formatted
 * date, while terms and hierarchy nodes share one file per date. The institution role kind also
 * removes the same location's file from seven days earlier.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.server.model.CoursesForBlackboardModel;
import in.oblaro.academia.server.model.HierarchyNodeBlackboardModel;
import in.oblaro.academia.server.model.HierarchyNodeCourseAssociationBlackboardModel;
import in.oblaro.academia.server.model.HierarchyNodeUserAssociationBlackboardModel;
import in.oblaro.academia.server.model.InstitutionRoleBlackboardModel;
import in.oblaro.academia.server.model.StaffEnrollmentBlackboardModel;
import in.oblaro.academia.server.model.StaffUserBlackboardModel;
import in.oblaro.academia.server.model.StudentEnrollmentBlackboardModel;
import in.oblaro.academia.server.model.StudentUnenrollmentBlackboardModel;
import in.oblaro.academia.server.model.StudentUserBlackboardModel;
import in.oblaro.academia.server.model.TermBlackboardModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Spring builds this component once and injects its services and base directory. The generating
 * method keeps all its working values in locals, so calls share no data except the files on disk.
 */
@Component
public class BlackboardUtil {

	@Autowired
	private CourseService courseService;

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private StaffService staffService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private BatchService batchService;

	@Autowired
	private AcademyLocationService academyLocationService;

	/**
	 * The base directory is joined to the file name with no separator added, so it must end with a
	 * path separator. A value of "/feeds" would give a course file named "feedscourse_..." in the
	 * parent directory.
	 */
	@Value("${blackboard.txt.file.basedir}")
	private String baseDir;

	private static final String PIPE = "|";
	/**
	 * The marker-removal steps search for this same separator, so they match only where a row's
	 * text ends with the marker followed by the separator of the platform running the code.
	 */
	private static final String NEXTLINE = System.lineSeparator();
	private static final String UNDER_SCORE = "_";

	/**
	 * These names serve twice: as the values a caller passes to pick a case, compared exactly and
	 * case-sensitively by the string switch, and as the leading part of each output file name.
	 */
	private static final String COURSE = "course";
	private static final String STAFF_ENROLMENT = "staff_enrolment";
	private static final String INSTITUTION_ROLE = "institution_role";
	private static final String STUDENT_USER = "student_user";
	private static final String STUDENT_ENROLMENT = "student_enrolment";
	private static final String STUDENT_UNENROLMENT = "student_unenrolment";
	private static final String STAFF_USER = "staff_user";
	private static final String TERMS = "terms";
	private static final String HIERARCHY_NODE_USER_ASSOCIATION = "hierarchy_node_user_association";
	private static final String HIERARCHY_NODE_COURSE_ASSOCIATION = "hierarchy_node_course_association";
	private static final String HIERARCHY_NODES = "hierarchy_nodes";

	/**
	 * Column names that each case joins with the pipe, in its own set and order, to build its
	 * header line.
	 */
	private static final String EXTERNAL_COURSE_KEY = "external_course_key";
	private static final String COURSE_ID = "course_id";
	private static final String COURSE_NAME = "course_name";
	private static final String TERM_KEY = "term_key";
	private static final String DURATION = "duration";
	private static final String CONSTANT_Y = "Y";
	private static final String CONSTANT_N = "N";
	private static final String CONSTANT_R = "R";
	private static final String EXTERNAL_PERSON_KEY = "external_person_key";
	private static final String ROLE = "role";
	private static final String AVAILABLE_IND = "available_ind";
	private static final String NAME = "name";
	private static final String USER_ID = "user_id";
	private static final String FIRST_NAME = "firstname";
	private static final String MIDDLE_NAME = "middlename";
	private static final String LAST_NAME = "lastname";
	private static final String DEPARTMENT = "department";
	private static final String EMAIL = "email";
	private static final String ROW_STATUS = "row_status";
	private static final String SYSTEM_ROLE = "system_role";
	private static final String ACADEMIC = "Academic_";
	private static final String STUDENT = "Student_";
	private static final String AVAILABLE = "Available";
	private static final String NONE = "None";
	private static final String DATA_SOURCE_KEY = "data_source_key";
	private static final String EXTERNAL_TERM_KEY = "external_term_key";
	private static final String END_DATE = "end_date";
	private static final String START_DATE = "start_date";
	private static final String BIRTH_DATE = "birthdate";
	private static final String GENDER = "gender";
	private static final String STUDENT_ID = "student_id";
	private static final String COURSECODE = "courseCode";
	private static final String COURSENAME = "courseName";
	private static final String ACADEMICTERM = "academicTerm";
	private static final String STATUS = "status";
	private static final String STUDENTID = "studentId";
	private static final String INTAKEYEAR = "intakeYear";
	private static final String EMPCODE = "empCode";
	private static final String FIRSTNAME = "firstName";
	private static final String MIDDLENAME = "middleName";
	private static final String LASTNAME = "lastName";
	private static final String ACADEMYCODE = "academyCode";
	private static final String LOCATIONCODE = "locationCode";
	private static final String DEPARTMENTNAME = "departmentName";
	private static final String STUDENTCODE = "studentCode";
	private static final String BIRTHDATE = "birthDate";
	private static final String ENDDATE = "endDate";
	private static final String STARTDATE = "startDate";
	private static final String EXTERNAL_NODE_KEY = "external_node_key";
	private static final String EXTERNAL_ASSOCIATION_KEY = "external_association_key";
	private static final String EXTERNAL_USER_KEY = "external_user_key";
	private static final String PARENT_NODE_KEY = "parent_node_key";
	private static final String TEMPLATE_COURSE_KEY = "template_course_key";
	private static final String ROLE_ID = "role_id";
	private static final String ENABLED = "Enabled";
	private static final String DISABLED = "Disabled";
	private static final String COURSEVARIANTCODE = "courseVariantCode";
	private static final String BATCHNAME = "batchName";
	private static final String PERIODNAME = "periodName";
	private static final String ACADEMICTYPECODE = "academicTypeCode";
	private static final String LOCATIONNAME = "locationName";
	private static final String[] SPECIAL_CHARACTERS = { "(", ")", "&", "/", "'", "+", " " };

	/**
	 * The result is files on disk; nothing is returned. A null name throws NullPointerException
	 * from the string switch. An empty map writes no file. In the cases that read a location code,
	 * an entry whose list is empty fails with IndexOutOfBoundsException. An IOException from
	 * creating or writing a file stops the run and leaves files already written for earlier
	 * entries in place.
	 */
	public void generateBlackboardFile(String paramName) throws IOException {
		File file = null;
		File fileForDelete = null;
		String filePath = "";
		String pathForDelete = "";
		String concatenateDataRow = "";
		Calendar calendar = null;
		Calendar calendar2 = null;
		// Seven days before the moment of the call, computed once. Only the institution role case
		// uses it, to name the file it deletes.
		DateTime lastWeek = new DateTime().minusDays(7);

		switch (paramName) {
			case COURSE: {
				// Each map entry yields one append. The Long keys play no part in naming, so
				// entries whose first rows share a location code append to the same file.
				Map<Long, List<CoursesForBlackboardModel>> courseMap = courseService.findAllCoursesForBlackboard();
				for (Map.Entry<Long, List<CoursesForBlackboardModel>> map : courseMap.entrySet()) {
					// Only the first row is read, so every row in the list lands in that row's
					// location file. A null code becomes the text "null" in the file name.
					String locCode = map.getValue().get(0).getLocationCode();
					concatenateDataRow = "";
					// The path is base directory + "course_" + location code + "_" + today's date
					// as DateUtil formats it + ".txt". For code ABC that gives "course_ABC_"
					// followed by the date and ".txt".
					filePath = String.join("", this.baseDir,
							COURSE + UNDER_SCORE + locCode + UNDER_SCORE + DateUtil.formatDate(new Date()) + ".txt");

					String courseHeaderDataRow = EXTERNAL_COURSE_KEY + PIPE + COURSE_ID + PIPE + COURSE_NAME + PIPE
							+ DATA_SOURCE_KEY + PIPE + DURATION + PIPE + ROW_STATUS + PIPE + TERM_KEY + PIPE
							+ TEMPLATE_COURSE_KEY + PIPE + AVAILABLE_IND + NEXTLINE;

					// Strip the list brackets, then turn each row's end marker and the list separator into a line break
					concatenateDataRow = map.getValue().toString();
					// Relies on the list's text form being the standard collection one: "[" + rows
					// joined by ", " + "]". Cutting the first and last characters drops the
					// brackets. Writing the marker as M and the line separator as N, "[aMN, bMN]"
					// becomes "aMN, bMN".
					concatenateDataRow = concatenateDataRow.substring(1, concatenateDataRow.length() - 1);
					// This must run before the plain marker removal because it uses the marker to
					// find where rows end: "aMN, bMN" becomes "aNbMN". Done the other way round,
					// the ", " between rows would stay at the start of every later line.
					concatenateDataRow = concatenateDataRow
							.replace("PatRivers" + NEXTLINE + ", ", NEXTLINE);
					// Drops the marker left after the last row, so "aNbMN" becomes "aNbN". It
					// would also remove the marker text anywhere else it appears inside row data.
					concatenateDataRow = concatenateDataRow
							.replace("PatRivers", "");
					// The header goes first only when the file is still empty, so a later write to
					// the same file adds rows without another header line.
					concatenateDataRow = (new File(filePath).length() == 0 ? courseHeaderDataRow : "")
							+ concatenateDataRow;

					file = new File(filePath);
					// createNewFile returns false and leaves an existing file alone. The CREATE
					// option on the write below would create a missing file anyway. Either call
					// throws IOException when the base directory does not exist.
					file.createNewFile();

					// APPEND means a second run on a day that formats to the same date adds its
					// rows (courses changed since the previous run) to the existing file. Two
					// entries with the same location code also share one file. The bytes
					// are UTF-8 whatever the platform default.
					Files.write(Paths.get(filePath), concatenateDataRow.getBytes("UTF-8"),
							StandardOpenOption.CREATE,
							StandardOpenOption.APPEND);
				}
				break;
			}

			// Unlike course, terms and hierarchy nodes, this case puts the header in front on
			// every write. When a second entry, or a later run on the same date, appends to an
			// existing file, another header line appears before the new rows.
			case STUDENT_ENROLMENT: {
				Map<Long, List<StudentEnrollmentBlackboardModel>> studentEnrolMap = studentCourseEnrollmentService
						.findStudentEnrollmentForBlackboard();
				for (Map.Entry<Long, List<StudentEnrollmentBlackboardModel>> map : studentEnrolMap.entrySet()) {
					String locCode = map.getValue().get(0).getLocationCode();
					concatenateDataRow = "";

					filePath = String.join("", this.baseDir,
							STUDENT_ENROLMENT + UNDER_SCORE + locCode + UNDER_SCORE + DateUtil.formatDate(new Date())
									+ ".txt");
					// Six columns ending in row_status, the same layout the unenrolment case
					// writes.
					String headerDataRow = EXTERNAL_COURSE_KEY + PIPE + EXTERNAL_PERSON_KEY + PIPE + DATA_SOURCE_KEY
							+ PIPE + AVAILABLE_IND + PIPE + ROLE
							+ PIPE + ROW_STATUS + NEXTLINE;

					concatenateDataRow = map.getValue().toString();
					concatenateDataRow = concatenateDataRow.substring(1, concatenateDataRow.length() - 1);
					concatenateDataRow = concatenateDataRow
							.replace("PatRivers" + NEXTLINE + ", ", NEXTLINE);
					concatenateDataRow = concatenateDataRow
							.replace("PatRivers", "");

					concatenateDataRow = headerDataRow + concatenateDataRow;

					file = new File(filePath);
					file.createNewFile();

					Files.write(Paths.get(filePath), concatenateDataRow.getBytes("UTF-8"),
							StandardOpenOption.CREATE,
							StandardOpenOption.APPEND);
				}
				break;
			}

			// Staff users come from the staff service, and the header goes in front on every
			// append, as with student enrolment.
			case STAFF_USER: {
				Map<Long, List<StaffUserBlackboardModel>> staffUserMap = staffService.findStaffForBlackboard();
				for (Map.Entry<Long, List<StaffUserBlackboardModel>> map : staffUserMap.entrySet()) {
					String locCode = map.getValue().get(0).getLocationCode();
					concatenateDataRow = "";

					filePath = String.join("", this.baseDir,
							STAFF_USER + UNDER_SCORE + locCode + UNDER_SCORE + DateUtil.formatDate(new Date())
									+ ".txt");
					// Ten columns; department sits where the student user header has middlename.
					String staffUserHeaderDataRow = EXTERNAL_PERSON_KEY + PIPE + USER_ID + PIPE + DATA_SOURCE_KEY + PIPE
							+ FIRST_NAME + PIPE + LAST_NAME + PIPE + AVAILABLE_IND
							+ PIPE + DEPARTMENT + PIPE + EMAIL + PIPE + INSTITUTION_ROLE + PIPE + SYSTEM_ROLE
							+ NEXTLINE;

					concatenateDataRow = map.getValue().toString();
					concatenateDataRow = concatenateDataRow.substring(1, concatenateDataRow.length() - 1);
					concatenateDataRow = concatenateDataRow
							.replace("PatRivers" + NEXTLINE + ", ", NEXTLINE);
					concatenateDataRow = concatenateDataRow
							.replace("PatRivers", "");
					concatenateDataRow = staffUserHeaderDataRow + concatenateDataRow;

					file = new File(filePath);
					file.createNewFile();

					Files.write(Paths.get(filePath), concatenateDataRow.getBytes("UTF-8"),
							StandardOpenOption.CREATE,
							StandardOpenOption.APPEND);
				}
				break;
			}

			case STUDENT_USER: {
				Map<Long, List<StudentUserBlackboardModel>> studentUserMap = studentService.findStudentForBlackboard();
				for (Map.Entry<Long, List<StudentUserBlackboardModel>> map : studentUserMap.entrySet()) {
					String locCode = map.getValue().get(0).getLocationCode();
					concatenateDataRow = "";

					filePath = String.join("", this.baseDir,
							STUDENT_USER + UNDER_SCORE + locCode + UNDER_SCORE + DateUtil.formatDate(new Date())
									+ ".txt");
					// Twelve columns in an order that differs from the staff user header:
					// middlename follows available_ind, and student_id comes just before
					// system_role.
					String studentUserHeaderDataRow = EXTERNAL_PERSON_KEY + PIPE + USER_ID + PIPE + DATA_SOURCE_KEY
							+ PIPE
							+ FIRST_NAME + PIPE + LAST_NAME + PIPE + AVAILABLE_IND + PIPE + MIDDLE_NAME
							+ PIPE + EMAIL + PIPE + INSTITUTION_ROLE + PIPE + STUDENT_ID + PIPE + SYSTEM_ROLE
							+ NEXTLINE;

					concatenateDataRow = map.getValue().toString();
					concatenateDataRow = concatenateDataRow.substring(1, concatenateDataRow.length() - 1);
					concatenateDataRow = concatenateDataRow
							.replace("PatRivers" + NEXTLINE + ", ", NEXTLINE);
					concatenateDataRow = concatenateDataRow
							.replace("PatRivers", "");
					concatenateDataRow = studentUserHeaderDataRow + concatenateDataRow;

					file = new File(filePath);
					file.createNewFile();

					Files.write(Paths.get(filePath), concatenateDataRow.getBytes("UTF-8"),
							StandardOpenOption.CREATE,
							StandardOpenOption.APPEND);
				}
				break;
			}
			// Staff enrolments come from the staff service and follow the same per-location
			// naming.
			case STAFF_ENROLMENT: {
				Map<Long, List<StaffEnrollmentBlackboardModel>> staffEnrollmentMap = staffService
						.findStaffEnrollmentForBlackboard();
				for (Map.Entry<Long, List<StaffEnrollmentBlackboardModel>> map : staffEnrollmentMap.entrySet()) {
					String locCode = map.getValue().get(0).getLocationCode();
					concatenateDataRow = "";

					filePath = String.join("", this.baseDir,
							STAFF_ENROLMENT + UNDER_SCORE + locCode + UNDER_SCORE + DateUtil.formatDate(new Date())
									+ ".txt");

					// Only five columns, with no row_status, unlike the student enrolment layout.
					String staffEnrollmentHeaderDataRow = EXTERNAL_COURSE_KEY + PIPE + EXTERNAL_PERSON_KEY + PIPE
							+ DATA_SOURCE_KEY + PIPE + AVAILABLE_IND + PIPE
							+ ROLE + NEXTLINE;

					concatenateDataRow = map.getValue().toString();
					concatenateDataRow = concatenateDataRow.substring(1, concatenateDataRow.length() - 1);
					concatenateDataRow = concatenateDataRow
							.replace("PatRivers" + NEXTLINE + ", ", NEXTLINE);
					concatenateDataRow = concatenateDataRow
							.replace("PatRivers", "");

					concatenateDataRow = staffEnrollmentHeaderDataRow + concatenateDataRow;

					file = new File(filePath);
					file.createNewFile();

					Files.write(Paths.get(filePath), concatenateDataRow.getBytes("UTF-8"),
							StandardOpenOption.CREATE,
							StandardOpenOption.APPEND);
				}
				break;
			}
			case TERMS: {
				// Terms come from the batch service. No row is read for a location code, so an
				// entry with an empty list does not fail here.
				Map<Long, List<TermBlackboardModel>> termMap = batchService.findAllBatchesForBlackboard();
				for (Map.Entry<Long, List<TermBlackboardModel>> map : termMap.entrySet()) {
					concatenateDataRow = "";

					// There is no location code, so the name has two underscores in a row and
					// every entry writes to the same path. A map with several entries therefore
					// yields one file, and only the entry that starts it adds the header.
					filePath = String.join("", this.baseDir,
							TERMS + UNDER_SCORE + UNDER_SCORE + DateUtil.formatDate(new Date()) + ".txt");
					String termHeaderDataRow = EXTERNAL_TERM_KEY + PIPE + DATA_SOURCE_KEY + PIPE + NAME + PIPE
							+ AVAILABLE_IND + PIPE + DURATION
							+ PIPE + START_DATE + PIPE + END_DATE + PIPE + ROW_STATUS + NEXTLINE;

					// An empty list's text "[]" becomes an empty string at this step, so such an
					// entry writes at most a header line.
					concatenateDataRow = map.getValue().toString();
					concatenateDataRow = concatenateDataRow.substring(1, concatenateDataRow.length() - 1);
					concatenateDataRow = concatenateDataRow
							.replace("PatRivers" + NEXTLINE + ", ", NEXTLINE);
					concatenateDataRow = concatenateDataRow
							.replace("PatRivers", "");

					// File.length gives 0 for a file that does not exist yet, and the check runs
					// before createNewFile. The first entry of the date therefore gets the header,
					// and later entries that find rows already present do not.
					concatenateDataRow = (new File(filePath).length() == 0 ? termHeaderDataRow : "")
							+ concatenateDataRow;

					file = new File(filePath);
					file.createNewFile();

					Files.write(Paths.get(filePath), concatenateDataRow.getBytes("UTF-8"),
							StandardOpenOption.CREATE,
							StandardOpenOption.APPEND);
				}
				break;
			}
			// User-to-node associations come from the student service. There are four columns, and
			// the header goes in front on every append.
			case HIERARCHY_NODE_USER_ASSOCIATION: {
				Map<Long, List<HierarchyNodeUserAssociationBlackboardModel>> hnuaMap = studentService
						.findHierarchyNodeUserAssociationForBlackboard();
				for (Map.Entry<Long, List<HierarchyNodeUserAssociationBlackboardModel>> map : hnuaMap.entrySet()) {
					String locCode = map.getValue().get(0).getLocationCode();
					concatenateDataRow = "";

					filePath = String.join("", this.baseDir,
							HIERARCHY_NODE_USER_ASSOCIATION + UNDER_SCORE + locCode + UNDER_SCORE
									+ DateUtil.formatDate(new Date()) + ".txt");
					String hnuaHeaderDataRow = DATA_SOURCE_KEY + PIPE + EXTERNAL_ASSOCIATION_KEY + PIPE
							+ EXTERNAL_NODE_KEY
							+ PIPE + EXTERNAL_USER_KEY + NEXTLINE;

					concatenateDataRow = map.getValue().toString();
					concatenateDataRow = concatenateDataRow.substring(1, concatenateDataRow.length() - 1);
					concatenateDataRow = concatenateDataRow
							.replace("PatRivers" + NEXTLINE + ", ", NEXTLINE);
					concatenateDataRow = concatenateDataRow
							.replace("PatRivers", "");

					concatenateDataRow = hnuaHeaderDataRow + concatenateDataRow;

					file = new File(filePath);
					file.createNewFile();

					Files.write(Paths.get(filePath), concatenateDataRow.getBytes("UTF-8"),
							StandardOpenOption.CREATE,
							StandardOpenOption.APPEND);
				}
				break;
			}
			case HIERARCHY_NODES: {
				// Nodes come from the location service. As with terms, no location code is read,
				// so an empty list passes through.
				Map<Long, List<HierarchyNodeBlackboardModel>> hierarchyNodeMap = academyLocationService
						.findHierarchyNodeForBlackboard();
				for (Map.Entry<Long, List<HierarchyNodeBlackboardModel>> map : hierarchyNodeMap.entrySet()) {
					concatenateDataRow = "";

					// As with terms, all entries share one path, so only the entry that starts the
					// file adds the header.
					filePath = String.join("", this.baseDir,
							HIERARCHY_NODES + UNDER_SCORE + UNDER_SCORE + DateUtil.formatDate(new Date()) + ".txt");
					String hierarchyNodeHeaderDataRow = EXTERNAL_NODE_KEY + PIPE + DATA_SOURCE_KEY + PIPE
							+ PARENT_NODE_KEY
							+ PIPE + NAME + NEXTLINE;

					concatenateDataRow = map.getValue().toString();
					concatenateDataRow = concatenateDataRow.substring(1, concatenateDataRow.length() - 1);
					concatenateDataRow = concatenateDataRow
							.replace("PatRivers" + NEXTLINE + ", ", NEXTLINE);
					concatenateDataRow = concatenateDataRow
							.replace("PatRivers", "");

					// Same empty-file test as terms: a missing or zero-length file gets the header
					// first.
					concatenateDataRow = (new File(filePath).length() == 0 ? hierarchyNodeHeaderDataRow : "")
							+ concatenateDataRow;

					file = new File(filePath);
					file.createNewFile();

					Files.write(Paths.get(filePath), concatenateDataRow.getBytes("UTF-8"),
							StandardOpenOption.CREATE,
							StandardOpenOption.APPEND);
				}
				break;
			}

			case HIERARCHY_NODE_COURSE_ASSOCIATION: {
				// Course-to-node associations come from the course service. The header matches the
				// user association layout except that the last column is the course key.
				Map<Long, List<HierarchyNodeCourseAssociationBlackboardModel>> hncaMap = courseService
						.findHierarchyNodeCourseAssociationForBlackboard();
				for (Map.Entry<Long, List<HierarchyNodeCourseAssociationBlackboardModel>> map : hncaMap.entrySet()) {
					String locCode = map.getValue().get(0).getLocationCode();
					concatenateDataRow = "";

					filePath = String.join("", this.baseDir,
							HIERARCHY_NODE_COURSE_ASSOCIATION + UNDER_SCORE + locCode + UNDER_SCORE
									+ DateUtil.formatDate(new Date()) + ".txt");
					String hncaHeaderDataRow = DATA_SOURCE_KEY + PIPE + EXTERNAL_ASSOCIATION_KEY + PIPE
							+ EXTERNAL_NODE_KEY
							+ PIPE + EXTERNAL_COURSE_KEY + NEXTLINE;

					concatenateDataRow = map.getValue().toString();
					concatenateDataRow = concatenateDataRow.substring(1, concatenateDataRow.length() - 1);
					concatenateDataRow = concatenateDataRow
							.replace("PatRivers" + NEXTLINE + ", ", NEXTLINE);
					concatenateDataRow = concatenateDataRow
							.replace("PatRivers", "");

					concatenateDataRow = hncaHeaderDataRow + concatenateDataRow;

					file = new File(filePath);
					file.createNewFile();

					Files.write(Paths.get(filePath), concatenateDataRow.getBytes("UTF-8"),
							StandardOpenOption.CREATE,
							StandardOpenOption.APPEND);
				}
				break;
			}
			// The only case that removes an older file before writing.
			case INSTITUTION_ROLE: {
				Map<Long, List<InstitutionRoleBlackboardModel>> institutionRoleMap = studentService
						.findInstitutionRoleForBlackboard();
				for (Map.Entry<Long, List<InstitutionRoleBlackboardModel>> map : institutionRoleMap.entrySet()) {
					String locCode = map.getValue().get(0).getLocationCode();
					concatenateDataRow = "";

					filePath = String.join("", this.baseDir,
							INSTITUTION_ROLE + UNDER_SCORE + locCode + UNDER_SCORE + DateUtil.formatDate(new Date())
									+ ".txt");
					// Uses the same name pattern as today's file, dated by lastWeek instead. A run
					// seven days after an earlier run therefore names that earlier run's file for
					// the same location code. Files from other days, and files for locations no
					// longer in the map, are not touched.
					pathForDelete = String.join("", this.baseDir, INSTITUTION_ROLE + UNDER_SCORE + locCode + UNDER_SCORE
							+ DateUtil.formatDate(lastWeek.toDate()) + ".txt");

					String institutionRoleHeaderDataRow = DATA_SOURCE_KEY + PIPE + ROLE_ID + PIPE
							+ EXTERNAL_PERSON_KEY
							+ PIPE + ROW_STATUS + NEXTLINE;

					concatenateDataRow = map.getValue().toString();
					concatenateDataRow = concatenateDataRow.substring(1, concatenateDataRow.length() - 1);
					concatenateDataRow = concatenateDataRow
							.replace("PatRivers" + NEXTLINE + ", ", NEXTLINE);
					concatenateDataRow = concatenateDataRow
							.replace("PatRivers", "");
					concatenateDataRow = institutionRoleHeaderDataRow + concatenateDataRow;

					// Deletion happens per entry, before that entry's write. Two entries with the
					// same location code reach the same old path, and the second finds it already
					// gone.
					fileForDelete = new File(pathForDelete);
					if (fileForDelete.exists()) {
						// delete reports failure only through its return value, which is not read.
						// A file that cannot be removed therefore stays, and the run goes on.
						fileForDelete.delete();
					}

					file = new File(filePath);
					file.createNewFile();

					Files.write(Paths.get(filePath), concatenateDataRow.getBytes("UTF-8"),
							StandardOpenOption.CREATE,
							StandardOpenOption.APPEND);
				}
				break;
			}
			case STUDENT_UNENROLMENT: {
				// Unenrolments come from the enrolment service and use the same six-column header
				// as enrolments. Only the file name prefix and the source query differ.
				Map<Long, List<StudentUnenrollmentBlackboardModel>> studentUnenrolMap = studentCourseEnrollmentService
						.findStudentUnenrollmentForBlackboard();
				for (Map.Entry<Long, List<StudentUnenrollmentBlackboardModel>> map : studentUnenrolMap.entrySet()) {
					String locCode = map.getValue().get(0).getLocationCode();
					concatenateDataRow = "";

					filePath = String.join("", this.baseDir,
							STUDENT_UNENROLMENT + UNDER_SCORE + locCode + UNDER_SCORE + DateUtil.formatDate(new Date())
									+ ".txt");
					String headerDataRow = EXTERNAL_COURSE_KEY + PIPE + EXTERNAL_PERSON_KEY + PIPE + DATA_SOURCE_KEY
							+ PIPE + AVAILABLE_IND + PIPE + ROLE
							+ PIPE + ROW_STATUS + NEXTLINE;

					concatenateDataRow = map.getValue().toString();
					concatenateDataRow = concatenateDataRow.substring(1, concatenateDataRow.length() - 1);
					concatenateDataRow = concatenateDataRow
							.replace("PatRivers" + NEXTLINE + ", ", NEXTLINE);
					concatenateDataRow = concatenateDataRow
							.replace("PatRivers", "");

					concatenateDataRow = headerDataRow + concatenateDataRow;

					file = new File(filePath);
					file.createNewFile();

					Files.write(Paths.get(filePath), concatenateDataRow.getBytes("UTF-8"),
							StandardOpenOption.CREATE,
							StandardOpenOption.APPEND);
				}
				break;
			}
			// Names that match no constant, including those that differ only in case, land here.
			// The call then returns without writing or reporting anything.
			default:
				break;
		}
	}
}
