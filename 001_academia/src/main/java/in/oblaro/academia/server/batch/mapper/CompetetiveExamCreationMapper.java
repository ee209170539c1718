/*
 * Maps one row of a competitive-exam import file, read by Spring Batch as a FieldSet keyed by
 * column header, into a WSCompetitiveExamDetail, checking each column as it goes. On the first row
 * it loads the per-column settings (default value and mandatory flag) for the logged-in academy
 * location's terminology, caches them on the instance and reuses them for later rows. The columns
 * are then handled in a fixed order: the student is resolved by code, the exam name is matched
 * against all examination names, the date, month and year are parsed, and free-text columns are
 * copied. Any failing column is passed to throwBindException with a message and the raw cell
 * value.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSCompetitiveExamDetail;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.ExaminationName;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CompetitiveExamDetailService;
import in.oblaro.academia.server.service.ExaminationNameService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.StudentService;

import java.time.Month;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class CompetetiveExamCreationMapper extends CommonLoaderMapper implements FieldSetMapper<WSCompetitiveExamDetail> {

	/**
	 * Keys into loaderHeaderCodeMap, not column names. Each one selects the LoaderHeader whose
	 * default value and mandatory flag decide whether a blank column is an error.
	 */
	private static final String REMARKS_HEADER2 = "REMARKS_HEADER";
	private static final String SPECIALIZATION_HEADER2 = "SPECIALIZATION_HEADER";
	private static final String PERCENTILE_HEADER2 = "PERCENTILE_HEADER";
	private static final String SCORE_HEADER2 = "SCORE_HEADER";
	private static final String YEAR_OF_EXAM_HEADER2 = "YEAR_OF_EXAM_HEADER";
	private static final String MONTH_OF_EXAM_HEADER2 = "MONTH_OF_EXAM_HEADER";
	private static final String SECTION_HEADER2 = "SECTION_HEADER";
	private static final String PERIOD_HEADER2 = "PERIOD_HEADER";
	private static final String BATCH_HEADER2 = "BATCH_HEADER";
	private static final String PROGRAM_HEADER2 = "PROGRAM_HEADER";
	private static final String DATE_OF_EXAM_HEADER2 = "DATE_OF_EXAM_HEADER";
	private static final String REGISTRATION_OR_ENROLMENT_NO_HEADER2 = "REGISTRATION_OR_ENROLMENT_NO_HEADER";
	private static final String NAME_OF_EXAM_HEADER2 = "NAME_OF_EXAM_HEADER";
	private static final String STUDENT_NAME_HEADER2 = "STUDENT_NAME_HEADER";
	@Autowired
	private StudentService studentService;

	@Autowired
	private ExaminationNameService examinationNameService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private CompetitiveExamDetailService competitiveExamDetailService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	/**
	 * Column headers exactly as FieldSet.readString expects them, so they must match the import
	 * file's header row character for character.
	 */
	private static final String STUDENT_ID_HEADER = "StudentID";
	private static final String STUDENT_NAME_HEADER = "Student Name";
	
	private static final String PROGRAM_HEADER = "Program";
	private static final String BATCH_HEADER = "Batch";
	private static final String PERIOD_HEADER = "Period"; 
	private static final String SECTION_HEADER = "Section";   
	private static final String NAME_OF_EXAM_HEADER = "Name Of Exam";
	private static final String REGISTRATION_OR_ENROLMENT_NO_HEADER = "Registration/Enrolment No.";
	private static final String DATE_OF_EXAM_HEADER = "Date of Exam";
	private static final String MONTH_OF_EXAM_HEADER = "Month of Exam";
	private static final String YEAR_OF_EXAM_HEADER = "Year of Exam";
	private static final String SCORE_HEADER = "Score";
	private static final String PERCENTILE_HEADER = "Percentile";
	private static final String RANK_ONE_HEADER = "Rank 1";
	private static final String RANK_TWO_HEADER = "Rank 2";
	private static final String SPECIALIZATION_HEADER = "Specialization";
	private static final String REMARKS_HEADER = "Remarks";
	
	/**
	 * Messages passed to throwBindException together with the raw cell value that failed.
	 */
	private static final String INVALID_STUDENT_ID = "Invalid StudentID";
	private static final String STUDENT_ID_CANNOT_EMPTY = "Invalid StudentID";
	private static final String INVALID_EXAM_NAME = "Invalid Name Of Exam";
	private static final String NAME_OF_EXAM_CANNOT_EMPTY = "Name Of Exam cannot empty or null";
	private static final String ENROLMENT_NO_CANNOT_EMPTY = "Registration/Enrolment No. cannot empty or null";
	private static final String INVALID_DATE_OF_EXAM = "Invalid Date Of Exam";
	private static final String INVALID_MONTH_FORMAT = "Invalid Month Format";
	private static final String INVALID_YEAR_FORMAT = "Invalid Year Format";
	private static final String EXAM_DETAILS_ARE_ALREADY_EXIST = "Exam Details are already exist";
	private static final String PROGRAM_FIELD = "Program field is mandatory cannot be empty";
	private static final String BATCH_FIELD = "Batch field is mandatory cannot be empty";
	private static final String SECTION_FIELD = "Section field is mandatory cannot be empty";
	private static final String PERIOD_FIELD = "Period field is mandatory cannot be empty";
	private static final String DATE_OF_EXAM = " Date of Exam cannot be Empty";
	private static final String MONTH_OF_EXAM = "Month of Exam cannot be Empty";
	private static final String YEAR_OF_EXAM = " Year of Exam cannot be Empty";
	private static final String STUDENT_NAME_NOTEMPTY="StudentName cannot be empty";
	private static final String SCORE = "Score is mandatory Field cannot set empty";
	private static final String PERCENTILE = "Percentile is mandatory Field cannot set empty";
	private static final String RANK = "Rank 1 is mandatory Field cannot set empty";
	private static final String RANK_TWO = "Rank 2 is mandatory Field cannot set empty";
	private static final String SPECIALIZATION = "Specialization is mandatory Field cannot set empty";
	private static final String REMARKS = "Remarks is mandatory Field cannot set empty";
	/**
	 * Stays null until the first mapFieldSet call fills it, then holds the column settings for the
	 * rest of this instance's life. Later rows never reload it.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
	/**
	 * Loader code under which the column settings for this import are stored.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE="competetiveexamcreation";
	@Override
	public WSCompetitiveExamDetail mapFieldSet(FieldSet fieldSet) throws BindException {
		// The settings depend on the logged-in location, so they can only be fetched once a row
		// arrives. A terminology code of "School", in any case, selects the school variant, and
		// any other code selects the other one.
		if (loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			boolean isSchool="School".equalsIgnoreCase(terminology);
			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
		}
		// Fetched again for every row, so exam names added while a file is loading are seen by
		// later rows.
		HashMap<String, ExaminationName> examinationNames = examinationNameService.findAllExaminationName();
		WSCompetitiveExamDetail wsCompetitiveExamDetail = new WSCompetitiveExamDetail();
		String studentIDFS = fieldSet.readString(STUDENT_ID_HEADER);
		// The student lookup runs only for a non-blank ID, and the ID is trimmed first, so " S100
		// " finds the same student as "S100".
		Student student = null;
		if(StringUtils.isNotBlank(studentIDFS)) {
			student = studentService.findByStudentCode(studentIDFS.trim());
		}
		// A blank StudentID, or one that matches no student, is reported as an invalid StudentID
		// no matter what the column settings say. This column ignores its mandatory flag.
		if(StringUtils.isNotBlank(studentIDFS)) {
			if(student != null) {
				WSNameValue wsPerson = new WSNameValue();
		    	wsPerson.setId(student.getPerson().getId());
			    wsCompetitiveExamDetail.setPerson(wsPerson);
			}else {
				throwBindException(INVALID_STUDENT_ID, studentIDFS);
			}
		}else {
			throwBindException(INVALID_STUDENT_ID, studentIDFS);
		}
		// The name cell is never compared with the student's stored name. A non-blank value only
		// sets the person again from the student found above.
		String studentIDFSName = fieldSet.readString(STUDENT_NAME_HEADER);
		if (StringUtils.isNotBlank(studentIDFSName)) {
			if(student != null) {
				WSNameValue wsPerson = new WSNameValue();
		    	wsPerson.setId(student.getPerson().getId());
			    wsCompetitiveExamDetail.setPerson(wsPerson);
			}
		} else if(StringUtils.isBlank(this.loaderHeaderCodeMap.get(STUDENT_NAME_HEADER2).getDefaultValue()) && this.loaderHeaderCodeMap.get(STUDENT_NAME_HEADER2).getIsMandatory()) {
			throwBindException(STUDENT_NAME_NOTEMPTY, studentIDFSName);
		} else {
			// The person resolved from StudentID above is kept; it is cleared only when no student was found.
			if(student == null) {
				wsCompetitiveExamDetail.setPerson(null);
			}
		}
		Boolean isExmName = false;
		// The lookup is by exact map key, and the value check afterwards ignores case. A cell that
		// differs from the key only in case finds no entry and is reported as invalid.
		String nameOfExmFS = fieldSet.readString(NAME_OF_EXAM_HEADER);
		if(StringUtils.isNotBlank(nameOfExmFS)) {
			ExaminationName examinationName = examinationNames.get(nameOfExmFS);
			if(examinationName != null &&  examinationName.getValue().equalsIgnoreCase(nameOfExmFS)) {
				WSNameValue exmNameValue = new WSNameValue();
				exmNameValue.setId(examinationName.getId());
				wsCompetitiveExamDetail.setExaminationName(exmNameValue);
				isExmName = true;
			}
			if(!isExmName) {
				throwBindException(INVALID_EXAM_NAME, nameOfExmFS);
			}
		}else if(StringUtils.isBlank(this.loaderHeaderCodeMap.get(NAME_OF_EXAM_HEADER2).getDefaultValue()) && this.loaderHeaderCodeMap.get(NAME_OF_EXAM_HEADER2).getIsMandatory()) {
			throwBindException(NAME_OF_EXAM_CANNOT_EMPTY, nameOfExmFS);
		}else {
			wsCompetitiveExamDetail.setExaminationName(null);
		}
		String regNoFS = fieldSet.readString(REGISTRATION_OR_ENROLMENT_NO_HEADER);
		if(StringUtils.isNotBlank(regNoFS)) {
			wsCompetitiveExamDetail.setEnrollmentNumber(regNoFS);
		}else if(StringUtils.isBlank(this.loaderHeaderCodeMap.get(REGISTRATION_OR_ENROLMENT_NO_HEADER2).getDefaultValue()) && this.loaderHeaderCodeMap.get(REGISTRATION_OR_ENROLMENT_NO_HEADER2).getIsMandatory()) {
			throwBindException(ENROLMENT_NO_CANNOT_EMPTY, regNoFS);
		}else {
			wsCompetitiveExamDetail.setEnrollmentNumber(null);
		}
		// The parsed date is stored through setYearOfExam, which takes the full Date. A non-blank
		// cell that the import utility cannot convert, so that it returns null, is reported as an
		// invalid date.
		String dateofExamFS = fieldSet.readString(DATE_OF_EXAM_HEADER);
		if(StringUtils.isNotBlank(dateofExamFS)) {
			Date dateOfExamDate = commonCodeImportUtility.getConvertedDateFromFieldSet(dateofExamFS);
			if(dateOfExamDate != null) {
				wsCompetitiveExamDetail.setYearOfExam(dateOfExamDate);
			}else {
				throwBindException(INVALID_DATE_OF_EXAM, dateofExamFS);
			}
		}else if(StringUtils.isBlank(this.loaderHeaderCodeMap.get(DATE_OF_EXAM_HEADER2).getDefaultValue()) && this.loaderHeaderCodeMap.get(DATE_OF_EXAM_HEADER2).getIsMandatory()) {
			throwBindException(DATE_OF_EXAM, dateofExamFS);
		}else {
			wsCompetitiveExamDetail.setYearOfExam(null);
		} 
		// Program, batch, period and section are copied as raw text with no lookup. Only their
		// presence is checked, using each column's mandatory setting.
		String programFS = fieldSet.readString(PROGRAM_HEADER);
		if(StringUtils.isNotBlank(programFS)) {
			wsCompetitiveExamDetail.setProgram(programFS);
		}else if(StringUtils.isBlank(this.loaderHeaderCodeMap.get(PROGRAM_HEADER2).getDefaultValue()) && this.loaderHeaderCodeMap.get(PROGRAM_HEADER2).getIsMandatory()) {
			throwBindException(PROGRAM_FIELD, programFS);
		}else {
			wsCompetitiveExamDetail.setProgram(null);
		}
		String batchFS = fieldSet.readString(BATCH_HEADER);
		if(StringUtils.isNotBlank(batchFS)) {
			wsCompetitiveExamDetail.setBatch(batchFS);
		}else if(StringUtils.isBlank(this.loaderHeaderCodeMap.get(BATCH_HEADER2).getDefaultValue()) && this.loaderHeaderCodeMap.get(BATCH_HEADER2).getIsMandatory()) {
			throwBindException(BATCH_FIELD, batchFS);
		}else {
			wsCompetitiveExamDetail.setBatch(null);
		}
		String periodFS = fieldSet.readString(PERIOD_HEADER);
		if(StringUtils.isNotBlank(periodFS)) {
			wsCompetitiveExamDetail.setPeriod(periodFS);
		}else if(StringUtils.isBlank(this.loaderHeaderCodeMap.get(PERIOD_HEADER2).getDefaultValue()) && this.loaderHeaderCodeMap.get(PERIOD_HEADER2).getIsMandatory()) {
			throwBindException(PERIOD_FIELD, periodFS);
		}else {
			wsCompetitiveExamDetail.setPeriod(null);
		}
		String sectionFS = fieldSet.readString(SECTION_HEADER);
		if(StringUtils.isNotBlank(sectionFS)) {
			wsCompetitiveExamDetail.setSection(sectionFS);
		}else if(StringUtils.isBlank(this.loaderHeaderCodeMap.get(SECTION_HEADER2).getDefaultValue()) && this.loaderHeaderCodeMap.get(SECTION_HEADER2).getIsMandatory()) {
			throwBindException(SECTION_FIELD, sectionFS);
		}else {
			wsCompetitiveExamDetail.setSection(null);
		}
		// Unlike the columns above, a blank month with no error leaves the month unset rather than
		// clearing it.
		String monthofExamFS = fieldSet.readString(MONTH_OF_EXAM_HEADER);
		if(StringUtils.isNotBlank(monthofExamFS)) {
			try {
				 
			// Only full English names with a leading capital are known, for example "March" maps
			// to "MARCH" and gives Month.MARCH. For "march" or "Mar" the map returns null,
			// Month.valueOf(null) throws, and the catch reports an invalid month format.
			wsCompetitiveExamDetail.setMonthOfExamination(Month.valueOf(mapOfMonths().get(monthofExamFS)));
				// a parsed Date of Exam takes precedence for the month
				if(wsCompetitiveExamDetail.getYearOfExam() != null) {
					 Calendar calendar = Calendar.getInstance();
					 calendar.setTime(wsCompetitiveExamDetail.getYearOfExam());
					wsCompetitiveExamDetail.setMonthOfExamination(Month.of(calendar.get(Calendar.MONTH) + 1));
				}
			}catch(Exception e) {
				throwBindException(INVALID_MONTH_FORMAT, monthofExamFS);
			}
		}else if(StringUtils.isBlank(this.loaderHeaderCodeMap.get(MONTH_OF_EXAM_HEADER2).getDefaultValue()) && this.loaderHeaderCodeMap.get(MONTH_OF_EXAM_HEADER2).getIsMandatory()) {
			throwBindException(MONTH_OF_EXAM, monthofExamFS);
		}
		// The same Calendar instance is reused below. Before it is re-pointed at the exam date it
		// supplies today's year as the upper bound for the Year column.
		Calendar calendar = Calendar.getInstance();
		 int currentYear = calendar.get(Calendar.YEAR);
		String yearofExamFS = fieldSet.readString(YEAR_OF_EXAM_HEADER);
		if(StringUtils.isNotBlank(yearofExamFS)) {
			try {
				// A cell that is not a plain integer, such as "2019.0" or " 2019", makes parseInt
				// throw NumberFormatException, and the catch reports an invalid year format.
				int inputYear = Integer.parseInt(yearofExamFS);
				if(wsCompetitiveExamDetail.getYearOfExam() != null) {
					 calendar.setTime(wsCompetitiveExamDetail.getYearOfExam());
					wsCompetitiveExamDetail.setYearOfExamination(String.valueOf(calendar.get(Calendar.YEAR)));
				}
				// The accepted range is 1950 up to the current year, both included. For example,
				// if the current year is 2024, then 2024 passes and 1949 or 2025 fails.
				if(inputYear < 1950 || inputYear > currentYear) {
					throwBindException(INVALID_YEAR_FORMAT, yearofExamFS);
				}
				wsCompetitiveExamDetail.setYearOfExamination(String.valueOf(Integer.parseInt(yearofExamFS)));
			}catch(Exception e) {
				throwBindException(INVALID_YEAR_FORMAT, yearofExamFS);
			}
		}else if(StringUtils.isBlank(this.loaderHeaderCodeMap.get(YEAR_OF_EXAM_HEADER2).getDefaultValue()) && this.loaderHeaderCodeMap.get(YEAR_OF_EXAM_HEADER2).getIsMandatory()) {
			throwBindException(YEAR_OF_EXAM, yearofExamFS);
		}
		// Score, percentile and both ranks have no else branch, so a blank cell that raises no
		// error leaves the field as the new object holds it. Values are kept as raw text with no
		// numeric check.
		String scoreFS = fieldSet.readString(SCORE_HEADER);
		if(StringUtils.isNotBlank(scoreFS)) {
			wsCompetitiveExamDetail.setScore(scoreFS);
		}else if(StringUtils.isBlank(this.loaderHeaderCodeMap.get(SCORE_HEADER2).getDefaultValue()) && this.loaderHeaderCodeMap.get(SCORE_HEADER2).getIsMandatory()) {
			throwBindException(SCORE, scoreFS);
		}		String percentileFS = fieldSet.readString(PERCENTILE_HEADER);
		if(StringUtils.isNotBlank(percentileFS)) {
			wsCompetitiveExamDetail.setPercentile(percentileFS);
		}else if(StringUtils.isBlank(this.loaderHeaderCodeMap.get(PERCENTILE_HEADER2).getDefaultValue()) && this.loaderHeaderCodeMap.get(PERCENTILE_HEADER2).getIsMandatory()) {
			throwBindException(PERCENTILE, percentileFS);
		}		String rankOneFS = fieldSet.readString(RANK_ONE_HEADER);
		if(StringUtils.isNotBlank(rankOneFS)) {
			wsCompetitiveExamDetail.setRankOne(rankOneFS);
		}else if(StringUtils.isBlank(this.loaderHeaderCodeMap.get(PERCENTILE_HEADER2).getDefaultValue()) && this.loaderHeaderCodeMap.get(PERCENTILE_HEADER2).getIsMandatory()) {
			throwBindException(RANK, rankOneFS);
		}		
		String rankTwoFS = fieldSet.readString(RANK_TWO_HEADER);
		if(StringUtils.isNotBlank(rankTwoFS)) {
			wsCompetitiveExamDetail.setRankTwo(rankTwoFS);
		}else if(StringUtils.isBlank(this.loaderHeaderCodeMap.get(PERCENTILE_HEADER2).getDefaultValue()) && this.loaderHeaderCodeMap.get(PERCENTILE_HEADER2).getIsMandatory()) {
			throwBindException(this.RANK_TWO, rankTwoFS);
		}
		
		// Specialization follows the usual pattern and is cleared when blank and not required.
		String specializationFS = fieldSet.readString(SPECIALIZATION_HEADER);
		if(StringUtils.isNotBlank(specializationFS)) {
			wsCompetitiveExamDetail.setSpecialization(specializationFS);
		}else if(StringUtils.isBlank(this.loaderHeaderCodeMap.get(SPECIALIZATION_HEADER2).getDefaultValue()) && this.loaderHeaderCodeMap.get(SPECIALIZATION_HEADER2).getIsMandatory()) {
			throwBindException(this.SPECIALIZATION, specializationFS);
		}else {
			wsCompetitiveExamDetail.setSpecialization(null);
		}
		// A blank Remarks cell that is not required takes the configured default value instead of
		// null. A non-blank default therefore fills every row that leaves this column empty.
		String remarkFS = fieldSet.readString(REMARKS_HEADER);
		if(StringUtils.isNotBlank(remarkFS)) {
			wsCompetitiveExamDetail.setRemarks(remarkFS);
		}else if(StringUtils.isBlank(this.loaderHeaderCodeMap.get(REMARKS_HEADER2).getDefaultValue()) && this.loaderHeaderCodeMap.get(REMARKS_HEADER2).getIsMandatory()) {
			throwBindException(this.REMARKS, remarkFS);
		}else {
			wsCompetitiveExamDetail.setRemarks(this.loaderHeaderCodeMap.get(REMARKS_HEADER2).getDefaultValue());
		}
		
		// The duplicate check uses the person and the examination name, passing null for the
		// second argument. It runs only when an examination name was set above.
		CompetitiveExamDetail competitiveExamDetail = null;
		if(wsCompetitiveExamDetail.getExaminationName() != null) {
			competitiveExamDetail = competitiveExamDetailService.findExistingExamDetails(wsCompetitiveExamDetail.getPerson().getId(),null,wsCompetitiveExamDetail.getExaminationName().getId());
		}
				   // A non-null result means the service already holds details for this person and
				   // exam, so the row is reported with the exam name as the offending value.
				   if(competitiveExamDetail != null) {
					   throwBindException(this.EXAM_DETAILS_ARE_ALREADY_EXIST, nameOfExmFS);
				   }

		return wsCompetitiveExamDetail;
	}
	/**
	 * Builds a new map on every call. Keys are case-sensitive display names, and values are the
	 * java.time.Month constant names that Month.valueOf accepts.
	 */
	private Map<String, String> mapOfMonths(){
		Map<String, String> keyValue = new HashMap<>();
		keyValue.put("January", "JANUARY");
		keyValue.put("February", "FEBRUARY");
		keyValue.put("March", "MARCH");
		keyValue.put("April", "APRIL");
		keyValue.put("May", "MAY");
		keyValue.put("June", "JUNE");
		keyValue.put("July", "JULY");
		keyValue.put("August", "AUGUST");
		keyValue.put("September", "SEPTEMBER");
		keyValue.put("October", "OCTOBER");
		keyValue.put("November", "NOVEMBER");
		keyValue.put("December", "DECEMBER");
		return keyValue;
	}
}
