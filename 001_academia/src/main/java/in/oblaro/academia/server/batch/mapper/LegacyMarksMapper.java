/*
 * Validates one delimited row of legacy marks and copies its columns onto a new WSLegacyMarksModel
 * for a Spring Batch reader. The location, program, batch, period, student, admission and course
 * columns are checked against reference data from the injected DAOs and ProgramService. The
 * remaining columns need only be non-blank, or, for marks, a whole number from 0 to 100. Lookups
 * are cached in instance fields and reused by every later row that this mapper instance maps:
 * locations on the first call, programs per location and program code, admissions per student and
 * courses per course code. Each failed check calls throwBindException with a message that names
 * the column.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSLegacyMarksModel;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.model.ExamLegacyCourseModel;
import in.oblaro.academia.server.service.ProgramService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class LegacyMarksMapper extends CommonLoaderMapper implements FieldSetMapper<WSLegacyMarksModel> {

	
	/**
	 * Zero-based FieldSet indexes. Index 0 is never read by this mapper, so the row's first column
	 * is ignored.
	 */
	private static final int AL_NAMES = 1;
	private static final int PROGRAM_HEADER = 2;
	private static final int PROGRAM_BATCH_HEADER = 3;
	private static final int PERIOD_HEADER = 4;
	private static final int STUDENT_CODE_HEADER = 5;
	private static final int STUDENT_NAME_HEADER = 6;
	private static final int ADMISSION_HEADER = 7;
	private static final int COURSENAME_HEADER = 8;
	private static final int COURSE_GRADEMARKS_HEADER = 9;
	private static final int COURSEGRADETYPE_HEADER = 10;
	private static final int COURSE_PASS_MIN_CUT_OFF_MARKS_HEADER = 11;
	private static final int COURSE_PASS_MAX_CUT_OFF_MARKS_HEADER = 12;
	private static final int COURSE_PASS_MIN_CUT_OFF_GRADE_HEADER = 13;
	private static final int COURSE_PASS_MAX_CUT_OFF_GRADE_HEADER = 14;
	private static final int OBTAINEDGRADE_HEADER = 15;
	private static final int OBTAINEDMARKS_HEADER = 16;
	private static final int WHETHERSPECIALGRADE_HEADER = 17;
	private static final int WHETHEROPTIONAL_HEADER = 18;
	private static final int COURSECREDIT_HEADER = 19;
	private static final int PASSFAILSTATUS_HEADER = 20;
	private static final int FACULTYNAME_HEADER = 21;
	private static final int HOMEROOM_HEADER = 22;
	private static final int ASSESSMENT_SCHEME_HEADER = 23;
	private static final int EVENT_HEADER = 24;
	
	
	/**
	 * Prefix of every error message. Each check appends a space and the column name, giving for
	 * example "Data is not available in the batchName".
	 */
	private static final String NOT_AVAIL_ERROR = "Data is not available in the";


	
	@Autowired
	private AcademyLocationDAO academyLocationDAO;
	@Autowired
	private ProgramService programService;
	@Autowired
	private CourseDAO courseDAO;
	@Autowired
	private AdmissionDAO admissionDAO;
	
	
	/**
	 * True until the first row loads the location set. After that the set is never reloaded, so
	 * locations added while this instance is in use are not seen.
	 */
	boolean flag = true;
	/**
	 * Location keys from findAllAcademyLocations. They are matched against the first two "//"
	 * parts of the location column joined with "_".
	 */
	private Set<String> validAcademyLocation = new HashSet<>(0);
	/**
	 * Holds the keys returned by findAllProgramsByAcademyLocation for the row's location and
	 * program. The program, batch and period checks all test this one set, so the service result
	 * must hold plain codes and composite keys alike.
	 */
	private Set<String> validPrograms = new HashSet<>(0);
	/**
	 * Union of the admission codes of every student looked up by this instance.
	 */
	private Set<String> validAdmissionCodes = new HashSet<>(0);
	/**
	 * Maps a course code to its course details. Only courses that were found are stored, so an
	 * unknown code is queried again on every row that names it.
	 */
	private Map<String , ExamLegacyCourseModel> validCourses = new HashMap<>(0);
	/**
	 * Keyed by the full location text, then "//", then the program code: location "North//Main"
	 * with program P01 gives "North//Main//P01".
	 */
	private Map<String, Set<String>> programsByLocation = new HashMap<>(0);
	/**
	 * Maps a student code to that student's admission codes, filled once per student.
	 */
	private Map<String, Set<String>> admissionsByStudent = new HashMap<>(0);
	

	/**
	 * Columns are checked in file order from location to event. The batch and period checks read
	 * the program set chosen for this row, and the admission check reads the student lookup, so
	 * those steps must keep this order.
	 */
	@Override
	public WSLegacyMarksModel mapFieldSet(FieldSet fs) throws BindException {

		// A new model is built for each row; only the cache fields carry over between rows.
		WSLegacyMarksModel wsLegacyMarksModel = new WSLegacyMarksModel();
		
		if (flag) {
			validAcademyLocation = academyLocationDAO.findAllAcademyLocations();
			flag = false;
		}
		
		
		// The location column holds parts split by "//". "North//Main" is checked as the key
		// "North_Main", and any third part is ignored. The full text, not the key, is stored on
		// the model.
		String academyLocationName = fs.readString(AL_NAMES);
		String[] split = academyLocationName.split("//");
		if (!StringUtils.isNoneBlank(academyLocationName) || split.length < 2 || (!validAcademyLocation.contains(split[0] + "_" + split[1]))) {
			throwBindException(NOT_AVAIL_ERROR +" academyLocationName", academyLocationName);
		} else {
			wsLegacyMarksModel.setAcademyLocationName(academyLocationName);
		}
		
		
		
		// The program column holds "code//name": "P01//Science" gives code P01 and name Science.
		// The cache key and the service call use only the code.
		String programName = fs.readString(PROGRAM_HEADER);
		if (!StringUtils.isNoneBlank(programName)) {
			throwBindException(NOT_AVAIL_ERROR +" programName", programName);
			
		}else {
			String[] split2 = programName.split("//");
			// The service is queried once per location and program code. Its result is kept for
			// that pair, so one query serves every later row of that location and program.
			String programKey = academyLocationName + "//" + split2[0];
			if (!programsByLocation.containsKey(programKey)) {
				Set<String> uniquePrograms = programService.findAllProgramsByAcademyLocation(academyLocationName,split2[0]);
				programsByLocation.put(programKey, uniquePrograms);
			}
			validPrograms = programsByLocation.get(programKey);
			// The program code itself must be in the returned set, and a value without "//" fails
			// here.
			if (split2.length < 2 || !validPrograms.contains(split2[0])) {
				throwBindException(NOT_AVAIL_ERROR +" programName", programName);
			}else {
				wsLegacyMarksModel.setProgramCode(split2[0]);
				wsLegacyMarksModel.setProgramName(split2[1]);
			}
		}
		
		
		
		// The batch is valid when "programCode_batch" is in the same set, for example "P01_2020".
		String batchName = fs.readString(PROGRAM_BATCH_HEADER);
		String[] split3 = programName.split("//");
		if (!StringUtils.isNoneBlank(batchName) || !validPrograms.contains(split3[0]+"_"+batchName)) {
			
			throwBindException(NOT_AVAIL_ERROR +" batchName", batchName);
		}else {
			wsLegacyMarksModel.setBatchName(batchName);
		}
		
		
		// The period extends the batch key, for example "P01_2020_Term1".
		String periodName = fs.readString(PERIOD_HEADER);
		String[] split4 = programName.split("//");
		if (!StringUtils.isNoneBlank(periodName) || !validPrograms.contains(split4[0]+"_"+batchName+"_"+periodName)) {
			 throwBindException(NOT_AVAIL_ERROR +" periodName", periodName);
				
		}else {
			wsLegacyMarksModel.setPeriodName(periodName);
		}
		
		
		String studentCode = fs.readString(STUDENT_CODE_HEADER);
		if (!StringUtils.isNoneBlank(studentCode)) {
			throwBindException(NOT_AVAIL_ERROR +" studentCode", studentCode);
		}else {
			// Every admission of the student is cached per student before the admission column is
			// checked. An admission code passes only if it belongs to this row's student.
			if (!admissionsByStudent.containsKey(studentCode)) {
				Set<String> admissionByStudentCode = admissionDAO.findAdmissionByStudentCode(studentCode);
				validAdmissionCodes.addAll(admissionByStudentCode);
				admissionsByStudent.put(studentCode, admissionByStudentCode);
			}
			wsLegacyMarksModel.setStudentCode(studentCode);
		}
		
		
		// student name is optional
		String studentName = fs.readString(STUDENT_NAME_HEADER);
		if (StringUtils.isNoneBlank(studentName)) {
			wsLegacyMarksModel.setStudentName(studentName);
		}
		
		
		// The code passes only when it is in the cached set of this row's student, so a student
		// with admissions A1 and A2 fails on A3. A blank student code never gets a cache entry, so
		// its admission is reported too.
		String admissionCode = fs.readString(ADMISSION_HEADER);
		if (!StringUtils.isNoneBlank(admissionCode) || !admissionsByStudent.containsKey(studentCode) || !admissionsByStudent.get(studentCode).contains(admissionCode)) {
			throwBindException(NOT_AVAIL_ERROR +" admissionCode", admissionCode);
		}else {
			wsLegacyMarksModel.setAdmissionCode(admissionCode);
		}
		
		
		
		// The course column uses a single "/": "C101/Maths" gives code C101 and name Maths. The
		// DAO is asked only when the column is non-blank and its code is not cached yet.
		String courseName = fs.readString(COURSENAME_HEADER);
		if (StringUtils.isNoneBlank(courseName) && !validCourses.containsKey(courseName.split("/")[0])) {
			
			ExamLegacyCourseModel findCourseDetailsByCourseCode = courseDAO.findCourseDetailsByCourseCode(courseName.split("/")[0]);
			if (findCourseDetailsByCourseCode != null) {
				validCourses.put(courseName.split("/")[0], findCourseDetailsByCourseCode);
			}
		}
		
		
		// Fails when the code is unknown or when nothing follows the "/".
		if (!StringUtils.isNoneBlank(courseName) || !validCourses.containsKey(courseName.split("/")[0]) || courseName.split("/").length < 2) {
			throwBindException(NOT_AVAIL_ERROR +" courseName", courseName);
		}else {
			String[] split22 = courseName.split("/");
			wsLegacyMarksModel.setCourseCode(split22[0]);
			wsLegacyMarksModel.setCourseName(split22[1]);
		}
		
		
		
		
		// Grade mode applies only when obtained marks are blank, the grade/marks column is exactly
		// "Grade" (case-sensitive) and the course record's flag is "G" in any case; the obtained
		// grade is then required. Otherwise non-blank marks must be 0 to 100: "85" is stored,
		// while "101" and "abc" are reported. Blank marks outside grade mode set neither marks nor
		// grade.
		String obtainedMarks = fs.readString(OBTAINEDMARKS_HEADER);
		String courseGradeMarks = fs.readString(COURSE_GRADEMARKS_HEADER);
		ExamLegacyCourseModel courseModel = validCourses.get(courseName.split("/")[0]);
		if (!StringUtils.isNoneBlank(obtainedMarks) && courseGradeMarks.equals("Grade") && courseModel.getCourseMarksGrades().equalsIgnoreCase("G")) {
			
			if(!StringUtils.isNoneBlank(courseGradeMarks)) {
				throwBindException(NOT_AVAIL_ERROR +" courseGradeMarks", courseGradeMarks);
			}else {
				// The grade/marks column is stored only in grade mode.
				wsLegacyMarksModel.setCourseGradeMarks(courseGradeMarks);
			}
			
			String obtainedgrade = fs.readString(OBTAINEDGRADE_HEADER);
			if (!StringUtils.isNoneBlank(obtainedgrade)) {
				throwBindException(NOT_AVAIL_ERROR +" obtainedGrade", obtainedgrade);
			}else {
				wsLegacyMarksModel.setObtainedgrade(obtainedgrade);
			}
			
		}else if (StringUtils.isNoneBlank(obtainedMarks)) {
			// Marks must be a whole number. Text such as "45.5" is reported like an
			// out-of-range value.
			int marksG;
			try {
				marksG = Integer.parseInt(obtainedMarks);
			} catch (NumberFormatException e) {
				marksG = -1;
			}
			
			if (!(marksG >= 0 && marksG <= 100)) {
				throwBindException(NOT_AVAIL_ERROR +" obtainedMarks", obtainedMarks);
			}else {
				wsLegacyMarksModel.setObtainedMarks(obtainedMarks);
			}
		}
		
		
		// Cut-off grades and cut-off marks are required on every row, whichever mode applied
		// above.
		String courseMinCutOffGrade = fs.readString(COURSE_PASS_MIN_CUT_OFF_GRADE_HEADER);
		if (!StringUtils.isNoneBlank(courseMinCutOffGrade)) {
			throwBindException(NOT_AVAIL_ERROR +" courseMinCutOffGrade", courseMinCutOffGrade);
		}else {
			wsLegacyMarksModel.setCourseMinCutOffGrade(courseMinCutOffGrade);
		}
		
		
		String courseMaxCutOffGrade = fs.readString(COURSE_PASS_MAX_CUT_OFF_GRADE_HEADER);
		if (!StringUtils.isNoneBlank(courseMaxCutOffGrade)) {
			throwBindException(NOT_AVAIL_ERROR +" courseMaxCutOffGrade", courseMaxCutOffGrade);
		}else {
			wsLegacyMarksModel.setCourseMaxCutOffGrade(courseMaxCutOffGrade);
		}
		
		
		
		String courseMinCutOffMarks = fs.readString(COURSE_PASS_MIN_CUT_OFF_MARKS_HEADER);
		if (!StringUtils.isNotBlank(courseMinCutOffMarks)) {
			throwBindException(NOT_AVAIL_ERROR +" courseMinCutOffMarks", courseMinCutOffMarks);
		}else {
			wsLegacyMarksModel.setCourseMinCutOffMarks(courseMinCutOffMarks);
		}
		
		
		String courseMaxCutOffMarks = fs.readString(COURSE_PASS_MAX_CUT_OFF_MARKS_HEADER);
		if (!StringUtils.isNoneBlank(courseMaxCutOffMarks)) {
			throwBindException(NOT_AVAIL_ERROR +" courseMaxCutOffMarks", courseMaxCutOffMarks);
		}else {
			wsLegacyMarksModel.setCourseMaxCutOffMarks(courseMaxCutOffMarks);
		}
		
		
		
		// The grade type is required but is not compared with the course record.
		String courseGradeType = fs.readString(COURSEGRADETYPE_HEADER);
		if (!StringUtils.isNoneBlank(courseGradeType)) {
			throwBindException(NOT_AVAIL_ERROR +" courseGradeType", courseGradeType);
		}else {
			wsLegacyMarksModel.setCourseGradeType(courseGradeType);
		}
		
		
		String whetherSpecialGrade = fs.readString(WHETHERSPECIALGRADE_HEADER);
		if (!StringUtils.isNoneBlank(whetherSpecialGrade)) {
			throwBindException(NOT_AVAIL_ERROR +" whetherSpecialGrade", whetherSpecialGrade);
		}else {
			wsLegacyMarksModel.setWhetherSpecialGrade(whetherSpecialGrade);
		}
		
		
		
		String whetherOptional = fs.readString(WHETHEROPTIONAL_HEADER);
		if (!StringUtils.isNoneBlank(whetherOptional)) {
			throwBindException(NOT_AVAIL_ERROR +" whetherOptional", whetherOptional);
		}else {
			wsLegacyMarksModel.setWhetherOptional(whetherOptional);
		}
		
		
		
		// course credit is optional
		String courseCredit = fs.readString(COURSECREDIT_HEADER);
		if (StringUtils.isNoneBlank(courseCredit)) {
			wsLegacyMarksModel.setCourseCredit(courseCredit);
		}
		
		
		// Status, faculty, home room, scheme and event are all required and are stored as read,
		// except that the faculty value is trimmed.
		String passFailStatus = fs.readString(PASSFAILSTATUS_HEADER);
		if (!StringUtils.isNoneBlank(passFailStatus)) {
			throwBindException(NOT_AVAIL_ERROR +" passFailStatus", passFailStatus);
		}else {
			wsLegacyMarksModel.setPassFailStatus(passFailStatus);
		}
		
		
		String facultyName = fs.readString(FACULTYNAME_HEADER);
		if (!StringUtils.isNoneBlank(facultyName)) {
			throwBindException(NOT_AVAIL_ERROR +" facultyName", facultyName);
		}else {
			// Keeps the text before the first "(", trimmed, so "Faculty A (F12)" is stored as
			// "Faculty A". Text with no "(" is only trimmed.
			String[] split22 = facultyName.split("\\(");
			wsLegacyMarksModel.setFacultyName(split22[0].trim());
		}
		
		
		String homeRoom = fs.readString(HOMEROOM_HEADER);
		if (!StringUtils.isNoneBlank(homeRoom)) {
			throwBindException(NOT_AVAIL_ERROR +" homeRoom", homeRoom);
		}else {
			wsLegacyMarksModel.setHomeRoom(homeRoom);
		}
		
		
		String assessmentScheme = fs.readString(ASSESSMENT_SCHEME_HEADER);
		if (!StringUtils.isNoneBlank(assessmentScheme)) {
			throwBindException(NOT_AVAIL_ERROR +" assessmentScheme", assessmentScheme);
		}else {
			wsLegacyMarksModel.setAssessmentScheme(assessmentScheme);
		}
		
		
		String event = fs.readString(EVENT_HEADER);
		if (!StringUtils.isNoneBlank(event)) {
			throwBindException(NOT_AVAIL_ERROR +" event", event);
		}else {
			wsLegacyMarksModel.setEvent(event);
		}
		
		
		// Optional columns that were left blank stay unset on the returned model.
		return wsLegacyMarksModel;
	}

}
