/*
 * Maps each delimited row of an education-history import file into a WSEducationHistory. Each
 * fixed column is checked against per-field rules from the loader header configuration, and lookup
 * values such as exam passed, board, study mode, medium and result status are resolved to ids
 * through the services. The mapper keeps state between calls: the configuration map, and the
 * subject names read from the header row's columns after index 21. A row whose first six mapped
 * columns equal the configured labels counts as the header and yields an empty object. Data rows
 * mapped after it get one subject-mark entry per dynamic column that has a known subject and a
 * non-blank mark, so the header row must be mapped before the data rows.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.GradeMarkEnum;
import in.oblaro.academia.common.wsentity.WSEducationHistory;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.common.wsentity.WSSubjectMarkInfo;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.CodeValueBaseEntity;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ResultStatus;
import in.oblaro.academia.server.entity.StudyMode;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.entity.SubjectMarkInfo;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.EducationHistoryService;
import in.oblaro.academia.server.service.ExamBoardService;
import in.oblaro.academia.server.service.ExamPassedService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ResultStatusService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.StudyModeService;
import in.oblaro.academia.server.service.SubjectMarkInfoService;

import java.time.Month;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class EducationHistoryCreationMapper extends CommonLoaderMapper implements FieldSetMapper<WSEducationHistory> {
	/**
	 * Keys into loaderHeaderCodeMap, one per fixed column, for reading that column's label,
	 * default value and mandatory flag.
	 */
	private final static String REMARKS_HEADER2 = "REMARKS_HEADER";
	private final static String GPA_PERCENTAGE_HEADER2 = "GPA_PERCENTAGE_HEADER";
	private final static String MAX_MARKS_HEADER2 = "MAX_MARKS_HEADER";
	private final static String GRADE_OBTAINED_HEADER2 = "GRADE_OBTAINED_HEADER";
	private final static String YEAR_OF_EXAM_HEADER2 = "YEAR_OF_EXAM_HEADER";
	private final static String MONTH_OF_EXAM_HEADER2 = "MONTH_OF_EXAM_HEADER";
	private final static String DATE_OF_EXAM_HEADER2 = "DATE_OF_EXAM_HEADER";
	private final static String RESULT_STATUS_HEADER2 = "RESULT_STATUS_HEADER";
	private final static String SPECIALIZATION_HEADER2 = "SPECIALIZATION_HEADER";
	private final static String MEDIUM_OF_INSTRUCTIONS_HEADER2 = "MEDIUM_OF_INSTRUCTIONS_HEADER";
	private final static String MODE_OF_STUDY_HEADER2 = "MODE_OF_STUDY_HEADER";
	private final static String ENROLLMENT_NO_HEADER2 = "ENROLLMENT_NO_HEADER";
	private final static String PLACE_HEADER2 = "PLACE_HEADER";
	private final static String INSTITUTE_HEADER2 = "INSTITUTE_HEADER";
	private final static String EXAM_CONDUCTED_BY_HEADER2 = "EXAM_CONDUCTED_BY_HEADER";
	private final static String EXAM_BOARD_HEADER2 = "EXAM_BOARD_HEADER";
	private final static String EXAM_PASSED_HEADER2 = "EXAM_PASSED_HEADER";
	private final static String STUDENT_NAME_HEADER2 = "STUDENT_NAME_HEADER";
	private final static String STUDENT_ID_HEADER2 = "STUDENT_ID_HEADER";
	
	@Autowired
	private ExamPassedService examPassedService;
	@Autowired
	private StudyModeService studyModeService;
	@Autowired
	private ResultStatusService resultStatusService;
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	@Autowired
	private EducationHistoryService educationHistoryService;
	@Autowired
	private StudentService studentService;
	@Autowired
	private SubjectMarkInfoService subjectMarkInfoService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	private ApplicantEducationHistoryService applicantEducationHistoryService;
	@Autowired
	private ExamBoardService examBoardService;
	
	/**
	 * Messages passed to throwBindException, each paired with the offending cell value, when a row
	 * fails a check.
	 */
	private static final String INVALID_EXAM_PASSED = "Invalid ExamPassed";
	private static final String INVALID_EXAM_BOARD = "Invalid ExamBoard";
	private static final String EXAM_PASSED_CANNOT_EMPTY = "ExamPassed cannot be empty or null";
	private static final String EXAM_BOARD_CANNOT_EMPTY = "ExamBoard cannot be empty or null";
	private static final String UNIVERSITY_OR_BOARD_CANNOT_EMPTY = "University/Board cannot be empty or null";
	private static final String INSTITUTE_OR_COLLEGE_CANNOT_EMPTY = "Institute/College cannot be empty or null";
	private static final String INVALID_MODE_OF_STUDY = "Invalid ModeOfStudy";
	private static final String INVALID_RESULT_STATUS = "Invalid ResultStatus";
	private static final String RESULT_STATUS_CANNOT_EMPTY = "ResultStatus cannot be empty or null";
	private static final String INVALID_MONTH_FORMAT = "Invalid Month Format";
	private static final String INVALID_YEAR_FORMAT = "Invalid Year Format";
	private static final String INVALID_YEAR_OF_EXAM = "Invalid Year Of Exam";
	private static final String INVALID_GRADE_OR_MARK = "Invalid Grade/Marks";
	private static final String INVALID_STUDENT_ID = "Invalid StudentID";
	private static final String STUDENT_ID_CANNOT_EMPTY = "StudentID cannot be empty or null";
	private static final String STUDENT_NAME_NOTEMPTY = "StudentName cannot be empty";
	private static final String SUBJECT_MARKS_ALREDY_EXIST= "Subject Marks are already exist";
	private static final String MARKS_OR_GRADE_CANNOT_EMPTY= "If Subject is made then need to enter Marks/Grade";
	private static final String EXAM_DETAIL_ALREADY_EXISTS = "Exam Passed already exists";
	private static final String EXAM_BOARD_ALREADY_EXISTS = "Exam Board already exists";
	private static final String MANDATORY_FIELD = "Mandatory field can not be empty";
	private static final String ENROLLMENT_HEADER = " Enrollment No is Mandatory Field cannot be empty";
	private static final String PLACE_FIELD = " Place Field is mandatory cannot be empty";
	private static final String MODE_OF_STUDY = " Mode of Study cannot be empty";
	private static final String DATE_OF_EXAM = " Date of Exam cannot be Empty";
	private static final String MONTH_OF_EXAM = "Month of Exam cannot be Empty";
	private static final String YEAR_OF_EXAM = " Year of Exam cannot be Empty";
	private static final String GRADE_OBTAINED = " Grade obtain Mandatory Field cannot be empty";
	private static final String MAX_MARKS = "Maximum Marks is Mandatory Field cannot be empty";
	/**
	 * Header configuration keyed by the *_HEADER2 codes; null until the first mapFieldSet call
	 * loads it, then reused for every later row of this instance.
	 */
	private Map<String,LoaderHeader> loaderHeaderCodeMap = null;
	/**
	 * Loader code that picks this import's header rows out of the loader header configuration.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "educationhistorycreation";
	private static final String MEDIUM_OF_INSTRUCTIONS = "Medium Of Instructions cannot be empty";
	private static final String INVALID_MEDIUM_OF_INSTRUCTIONS = "Invalid Medium Of Instructions";
	private static final String INVALID_NUMERIC_FORMAT = "Format Invalid. Please enter numeric format.";
	
	/**
	 * Zero-based column positions in the FieldSet; index 0 is not read by any of these, and index
	 * 22 onward holds the subject columns.
	 */
	private static final int STUDENT_ID_HEADER = 1;
	private static final int STUDENT_NAME_HEADER = 2;
	private static final int EXAM_PASSED_HEADER = 3;
	private static final int EXAM_BOARD_HEADER = 4;
	private static final int EXAM_CONDUCTED_BY_HEADER = 5;
	private static final int INSTITUTE_HEADER = 6;
	private static final int PLACE_HEADER = 7;
	private static final int ENROLLMENT_NO_HEADER = 8;
	private static final int DATE_OF_EXAM_HEADER = 9;
	private static final int MONTH_OF_EXAM_HEADER = 10;
	private static final int YEAR_OF_EXAM_HEADER = 11;
	private static final int MODE_OF_STUDY_HEADER = 12;
	private static final int MEDIUM_OF_INSTRUCTIONS_HEADER = 13;
	private static final int SPECIALIZATION_HEADER =14;
	private static final int RESULT_STATUS_HEADER=15;
	private static final int GRADE_OR_MARKS_HEADER=16;
	private static final int GRADE_OBTAINED_HEADER=17;
	private static final int MARKS_OBTAINED_HEADER=18;
	private static final int MAX_MARKS_HEADER=19;
	private static final int GPA_PERCENTAGE_HEADER=20;
    private static final int REMARKS_HEADER=21;
    
    /**
     * Set on every call; TRUE only while the row being mapped is the header row.
     */
    private Boolean isFirstRow = Boolean.FALSE;
	/**
	 * Number of columns past the 22 fixed ones, recomputed when a header row is seen.
	 */
	int dynamicColumnCount=0;
	/**
	 * Subject names taken from the header row in column order; the position in this list plus 22
	 * gives the column that holds that subject's mark in data rows.
	 */
	List<String> dynamicSubjects = new ArrayList<>();
	
	/**
	 * Validates one row cell by cell and returns the populated object. For most fields a non-blank
	 * cell is stored or resolved to an id. A blank cell with a non-blank configured default is
	 * left unset, a blank mandatory cell is rejected, and otherwise the field is set to null or to
	 * the default. A header row returns a new object with nothing set.
	 */
	@Override
	public WSEducationHistory mapFieldSet(FieldSet fieldSet) throws BindException {
		// Loaded lazily because it depends on the logged-in academy location, which is only known
		// while the job runs.
		if (loaderHeaderCodeMap == null) {

			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			String terminology = academyLocationService.findById(academyLocationId).getTerminology().getCodeName();
			// The location's terminology decides which label set is loaded: "School" in any case
			// selects the school variant, any other value the other one.
			boolean isSchool = "School".equalsIgnoreCase(terminology);

			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,
					IMPORT_UTILITY_MASTER_CODE);

		}
		// Labels are compared with the row's cells to tell the header row from data rows.
		String STUDENT_ID_HEADER_LABEL = loaderHeaderCodeMap.get(STUDENT_ID_HEADER2).getHeaderLabel();
		String STUDENT_NAME_HEADER_LABEL = loaderHeaderCodeMap.get(STUDENT_NAME_HEADER2).getHeaderLabel();
		String EXAM_PASSED_HEADER_LABEL = loaderHeaderCodeMap.get(EXAM_PASSED_HEADER2).getHeaderLabel();
		String EXAM_BOARD_HEADER_LABEL = loaderHeaderCodeMap.get(EXAM_BOARD_HEADER2).getHeaderLabel();
		String EXAM_CONDUCTED_BY_HEADER_LABEL = loaderHeaderCodeMap.get(EXAM_CONDUCTED_BY_HEADER2).getHeaderLabel();
		String INSTITUTE_HEADER_LABEL = loaderHeaderCodeMap.get(INSTITUTE_HEADER2).getHeaderLabel();
		String studentIdHeader=fieldSet.readString(STUDENT_ID_HEADER);
		String studentNameHeader=fieldSet.readString(STUDENT_NAME_HEADER);
		String examPassedHeader=fieldSet.readString(EXAM_PASSED_HEADER);
		String examBoardHeader=fieldSet.readString(EXAM_BOARD_HEADER);
		String examConductedHeader=fieldSet.readString(EXAM_CONDUCTED_BY_HEADER);
		String instituteHeader=fieldSet.readString(INSTITUTE_HEADER);
		// All six cells must match their labels, ignoring case. A data row that equals the labels
		// in all six of these columns would also be taken as a header.
		if(studentIdHeader.equalsIgnoreCase(STUDENT_ID_HEADER_LABEL) && studentNameHeader.equalsIgnoreCase(STUDENT_NAME_HEADER_LABEL) &&
				examPassedHeader.equalsIgnoreCase(EXAM_PASSED_HEADER_LABEL) && examBoardHeader.equalsIgnoreCase(EXAM_BOARD_HEADER_LABEL) &&
				examConductedHeader.equalsIgnoreCase(EXAM_CONDUCTED_BY_HEADER_LABEL) && instituteHeader.equalsIgnoreCase(INSTITUTE_HEADER_LABEL))
		{
			isFirstRow = Boolean.TRUE;
			// Columns 0 through 21 are fixed, so for a 25-column header the loop adds the names in
			// columns 22, 23 and 24 and dynamicColumnCount becomes 3.
			int fixedColumns = 22; 
			int fieldCount = fieldSet.getFieldCount();
			dynamicColumnCount = fieldCount - fixedColumns; 
			for(int i=fixedColumns; i<fieldCount; i++) {
				dynamicSubjects.add(fieldSet.readString(i));
			}
		}else {
				isFirstRow = Boolean.FALSE;
		}
		// Created for both row kinds, so a header row still returns a non-null, empty object.
		WSEducationHistory wsEducationHistory = new WSEducationHistory();
		if(isFirstRow.equals(Boolean.FALSE)) {
			Long personId=null;
			// The student code is resolved to a person id, which later drives the duplicate-exam
			// and existing-history lookups.
			String studentIDFS=fieldSet.readString(STUDENT_ID_HEADER);
			if(StringUtils.isNotBlank(studentIDFS)) {
				personId = studentService.findPersonDetailsByStudentCode(studentIDFS);
			}
			// A code that finds no person is rejected as invalid. A blank code is rejected with
			// STUDENT_ID_CANNOT_EMPTY in both remaining branches, whatever the header's default or
			// mandatory setting.
			if(StringUtils.isNotBlank(studentIDFS)) {
				if(personId != null) {
					WSPerson wsPerson = new WSPerson();
					wsPerson.setId(personId);
					wsEducationHistory.setPerson(wsPerson);
				}else {
					throwBindException(INVALID_STUDENT_ID, studentIDFS);
				}
			}else if((loaderHeaderCodeMap.get(STUDENT_ID_HEADER2).getDefaultValue() != null
					&& !loaderHeaderCodeMap.get(STUDENT_ID_HEADER2).getDefaultValue().trim().equals(""))
					|| !loaderHeaderCodeMap.get(STUDENT_ID_HEADER2).getIsMandatory()){
				throwBindException(STUDENT_ID_CANNOT_EMPTY, studentIDFS);
			}else {
				throwBindException(STUDENT_ID_CANNOT_EMPTY, studentIDFS);
			}	
			
			// The name cell is only tested for being blank and is not compared with the student's
			// stored name. When present and the person was found, the same person id is set again.
			String studentIDFSName=fieldSet.readString(STUDENT_NAME_HEADER);
			if(StringUtils.isNotBlank(studentIDFSName) && personId !=null) {
				WSPerson wsPerson = new WSPerson();
				wsPerson.setId(personId);
				wsEducationHistory.setPerson(wsPerson);
			}else if(loaderHeaderCodeMap.get(STUDENT_NAME_HEADER2).getDefaultValue() != null
					&& !loaderHeaderCodeMap.get(STUDENT_NAME_HEADER2).getDefaultValue().trim().equals("")){
			}else if(loaderHeaderCodeMap.get(STUDENT_NAME_HEADER2).getIsMandatory()){
				throwBindException(STUDENT_NAME_NOTEMPTY, studentIDFSName);
			}else {
				wsEducationHistory.setPerson(null);
			} 
			
			// Looked up by display value. A blank cell is rejected in both remaining branches, as
			// with the student ID, so every accepted row carries an exam passed.
			String exmPassedFS=fieldSet.readString(EXAM_PASSED_HEADER);
			ExamPassed examPasseds= null;
			if(StringUtils.isNotBlank(exmPassedFS)) {
				examPasseds = examPassedService.findExamPassByValue(exmPassedFS);
				Boolean isExamPassed = false;
				WSNameValue exmPassedValue = null;
				if(examPasseds != null) {
					exmPassedValue = new WSNameValue();
					exmPassedValue.setId(examPasseds.getId());
					wsEducationHistory.setExamPassed(exmPassedValue);
					isExamPassed =true;
				}
				if(!isExamPassed) {
					throwBindException(INVALID_EXAM_PASSED, exmPassedFS );
				}
			}else if(loaderHeaderCodeMap.get(EXAM_PASSED_HEADER2).getDefaultValue() != null
					&& !loaderHeaderCodeMap.get(EXAM_PASSED_HEADER2).getDefaultValue().trim().equals("")
					|| !loaderHeaderCodeMap.get(EXAM_PASSED_HEADER2).getIsMandatory()){
				throwBindException(EXAM_PASSED_CANNOT_EMPTY, exmPassedFS);
			}else {
				throwBindException(EXAM_PASSED_CANNOT_EMPTY, exmPassedFS);
			}
			
			// Same pattern as exam passed: an unknown board or a blank cell is rejected, and
			// otherwise only the board's id is kept.
			String examBoardFS=fieldSet.readString(EXAM_BOARD_HEADER);
			if(StringUtils.isNotBlank(examBoardFS)) {
				ExamBoardMaster examBoards = examBoardService.findExamBoardByValue(examBoardFS);
				Boolean isExamBoard = false;
				WSNameValue exmBoardValue = null;
				if(examBoards != null) {
					exmBoardValue = new WSNameValue();
					exmBoardValue.setId(examBoards.getId());
					wsEducationHistory.setExamBoard(exmBoardValue);
					isExamBoard =true;
				}
				if(!isExamBoard) {
					throwBindException(INVALID_EXAM_BOARD, examBoardFS );
				}
			}else if(loaderHeaderCodeMap.get(EXAM_BOARD_HEADER2).getDefaultValue() != null
					&& !loaderHeaderCodeMap.get(EXAM_BOARD_HEADER2).getDefaultValue().trim().equals("")
					|| !loaderHeaderCodeMap.get(EXAM_BOARD_HEADER2).getIsMandatory()){
				throwBindException(EXAM_BOARD_CANNOT_EMPTY, examBoardFS);
			}else {
				throwBindException(EXAM_BOARD_CANNOT_EMPTY, examBoardFS);
			}
			
			// Rejects the row when the service reports that this person already has this exam
			// passed recorded; the message carries the cell text after " : ".
			if(!educationHistoryService.validateExamPassed(personId,examPasseds.getId())){
				throwBindException(EXAM_DETAIL_ALREADY_EXISTS, " : "+exmPassedFS);
			}
			
			// Unlike most fields, a blank value here is rejected when a non-blank default is
			// configured, with the university/board message. It is also rejected, with the generic
			// mandatory message, when the field is mandatory.
			String universityFS=fieldSet.readString(EXAM_CONDUCTED_BY_HEADER);
			if(StringUtils.isNotBlank(universityFS)) {
				wsEducationHistory.setExamConductedBy(universityFS);
			}else if(loaderHeaderCodeMap.get(EXAM_CONDUCTED_BY_HEADER2).getDefaultValue() != null
					&& !loaderHeaderCodeMap.get(EXAM_CONDUCTED_BY_HEADER2).getDefaultValue().trim().equals("")){
				throwBindException(UNIVERSITY_OR_BOARD_CANNOT_EMPTY, universityFS);
			}else if(loaderHeaderCodeMap.get(EXAM_CONDUCTED_BY_HEADER2).getIsMandatory()){
				throwBindException(MANDATORY_FIELD, universityFS);
			}else {
				wsEducationHistory.setExamConductedBy(null);
			}
			
			// A blank institute with a non-blank default leaves the name unset; it is not filled
			// in with the default.
			String instituteFS=fieldSet.readString(INSTITUTE_HEADER);
			if(StringUtils.isNotBlank(instituteFS)) {
				wsEducationHistory.setInstituteName(instituteFS);
			}else if(loaderHeaderCodeMap.get(INSTITUTE_HEADER2).getDefaultValue() != null
					&& !loaderHeaderCodeMap.get(INSTITUTE_HEADER2).getDefaultValue().trim().equals("")){
			}else if(loaderHeaderCodeMap.get(INSTITUTE_HEADER2).getIsMandatory()){
				throwBindException(INSTITUTE_OR_COLLEGE_CANNOT_EMPTY, instituteFS);
			}else {
				wsEducationHistory.setInstituteName(null);
			}
			
			String placeFS = fieldSet.readString(PLACE_HEADER);
			if(StringUtils.isNotBlank(placeFS)) {
				wsEducationHistory.setPlace(placeFS);
			}else if(loaderHeaderCodeMap.get(PLACE_HEADER2).getDefaultValue() != null
					&& !loaderHeaderCodeMap.get(PLACE_HEADER2).getDefaultValue().trim().equals("")){
			}else if(loaderHeaderCodeMap.get(PLACE_HEADER2).getIsMandatory()){
				throwBindException(PLACE_FIELD, placeFS);	
			}else {
				// Only reached when the default is null or blank, so the place becomes that null
				// or whitespace-only default.
				wsEducationHistory.setPlace(loaderHeaderCodeMap.get(PLACE_HEADER2).getDefaultValue());
			}
			
			// Same rule as place: a non-blank default leaves the field unset, and a non-mandatory
			// blank cell copies the null or blank default.
			String enrollNoFS = fieldSet.readString(ENROLLMENT_NO_HEADER);
			if(StringUtils.isNotBlank(enrollNoFS)) {
				wsEducationHistory.setEnrollmentNumber(enrollNoFS);
			}else if(loaderHeaderCodeMap.get(ENROLLMENT_NO_HEADER2).getDefaultValue() != null
					&& !loaderHeaderCodeMap.get(ENROLLMENT_NO_HEADER2).getDefaultValue().trim().equals("")){
			}else if(loaderHeaderCodeMap.get(ENROLLMENT_NO_HEADER2).getIsMandatory()){
				throwBindException(ENROLLMENT_HEADER, enrollNoFS);	
			}else {
				wsEducationHistory.setEnrollmentNumber(loaderHeaderCodeMap.get(ENROLLMENT_NO_HEADER2).getDefaultValue());
			}
			
			// Resolved to a study mode id by display value. A blank cell with no default and not
			// mandatory simply leaves the study mode unset.
			String modeOfStudyFS=fieldSet.readString(MODE_OF_STUDY_HEADER);
			if(StringUtils.isNotBlank(modeOfStudyFS)) {
				StudyMode studyModes = studyModeService.findStudyModeByValue(modeOfStudyFS);
				Boolean isStudyMode = false;
				WSNameValue studyModeValue = null;
				if(studyModes != null) {
					studyModeValue = new WSNameValue();
					studyModeValue.setId(studyModes.getId());
					wsEducationHistory.setStudyMode(studyModeValue);
					isStudyMode =true;
				}
				if(!isStudyMode) {
					throwBindException(INVALID_MODE_OF_STUDY, modeOfStudyFS);
				}
			}else if(loaderHeaderCodeMap.get(MODE_OF_STUDY_HEADER2).getDefaultValue() != null
					&& !loaderHeaderCodeMap.get(MODE_OF_STUDY_HEADER2).getDefaultValue().trim().equals("")){
			}else if(loaderHeaderCodeMap.get(MODE_OF_STUDY_HEADER2).getIsMandatory()){
				throwBindException(MODE_OF_STUDY, modeOfStudyFS);
			}
			
			// Medium of instruction is looked up through the applicant education history service,
			// which returns a NameValueModel whose id is kept.
			String mediumOfInstructionsFS =fieldSet.readString(MEDIUM_OF_INSTRUCTIONS_HEADER);
			if(StringUtils.isNotBlank(mediumOfInstructionsFS)) {
				NameValueModel mediumOfInstruction = applicantEducationHistoryService.findMediumOfInstruction(mediumOfInstructionsFS);
				Boolean isMediumOfInstructions = false;
				WSNameValue mediumOfInstructionValue = null;
				if(mediumOfInstruction != null) {
					mediumOfInstructionValue = new WSNameValue();
					mediumOfInstructionValue.setId(mediumOfInstruction.getId());
					wsEducationHistory.setMediumOfInstruction(mediumOfInstructionValue);
					isMediumOfInstructions =true;
				}
				if(!isMediumOfInstructions) {
					throwBindException(INVALID_MEDIUM_OF_INSTRUCTIONS, mediumOfInstructionsFS);
				}
			}else if(loaderHeaderCodeMap.get(MEDIUM_OF_INSTRUCTIONS_HEADER2).getDefaultValue() != null
					&& !loaderHeaderCodeMap.get(MEDIUM_OF_INSTRUCTIONS_HEADER2).getDefaultValue().trim().equals("")){
			}else if(loaderHeaderCodeMap.get(MEDIUM_OF_INSTRUCTIONS_HEADER2).getIsMandatory()){
			throwBindException(MEDIUM_OF_INSTRUCTIONS, mediumOfInstructionsFS);
			}
			
			// Free text stored as given. A blank mandatory value is reported with the generic
			// mandatory message.
			String specializationFS=fieldSet.readString(SPECIALIZATION_HEADER);
			if(StringUtils.isNotBlank(specializationFS)) {
				wsEducationHistory.setSpecialization(specializationFS);
			}else if(loaderHeaderCodeMap.get(SPECIALIZATION_HEADER2).getDefaultValue() != null
					&& !loaderHeaderCodeMap.get(SPECIALIZATION_HEADER2).getDefaultValue().trim().equals("")){
			}else if(loaderHeaderCodeMap.get(SPECIALIZATION_HEADER2).getIsMandatory()){
				throwBindException(MANDATORY_FIELD, specializationFS);
			}else {
				wsEducationHistory.setSpecialization(null);
			}
			
			// Resolved to a result status id by display value. An unknown value is rejected, and a
			// blank one is rejected only when mandatory.
			String resultStatusFS=fieldSet.readString(RESULT_STATUS_HEADER);
			if(StringUtils.isNotBlank(resultStatusFS)) {
				ResultStatus resultStatus = resultStatusService.findResultStatusByValue(resultStatusFS);
				Boolean isResultStatus = false;
				WSNameValue resultStatusValue = null;
				if(resultStatus != null) {
					resultStatusValue = new WSNameValue();
					resultStatusValue.setId(resultStatus.getId());
					wsEducationHistory.setResultStatus(resultStatusValue);
					isResultStatus =true;
				}
				if(!isResultStatus) {
					throwBindException(INVALID_RESULT_STATUS, resultStatusFS);
				}
			}else if(loaderHeaderCodeMap.get(RESULT_STATUS_HEADER2).getDefaultValue() != null
					&& !loaderHeaderCodeMap.get(RESULT_STATUS_HEADER2).getDefaultValue().trim().equals("")){
			}else if(loaderHeaderCodeMap.get(RESULT_STATUS_HEADER2).getIsMandatory()){
				throwBindException(RESULT_STATUS_CANNOT_EMPTY, resultStatusFS);	
			}else {
				wsEducationHistory.setResultStatus(null);
			}
			
			// The date-of-exam column fills the yearOfExam date field, which the month and year
			// steps below read.
			String yearOfExmFS=fieldSet.readString(DATE_OF_EXAM_HEADER); //date field
			if(StringUtils.isNotBlank(yearOfExmFS)) {
				
				// A value the utility cannot convert comes back as null and is rejected as an
				// invalid year of exam.
				Date yearofExmDate = commonCodeImportUtility.getConvertedDateFromFieldSet(yearOfExmFS);
				if(yearofExmDate != null ) {					
					wsEducationHistory.setYearOfExam(yearofExmDate);
				}else {
					throwBindException(INVALID_YEAR_OF_EXAM, yearOfExmFS);
				}
			}else if(loaderHeaderCodeMap.get(DATE_OF_EXAM_HEADER2).getDefaultValue() != null
					&& !loaderHeaderCodeMap.get(DATE_OF_EXAM_HEADER2).getDefaultValue().trim().equals("")){				
			}else if(loaderHeaderCodeMap.get(DATE_OF_EXAM_HEADER2).getIsMandatory()){
				throwBindException(DATE_OF_EXAM, yearOfExmFS);	
			}else {
				wsEducationHistory.setYearOfExam(null);
			}
			
			// Must run after the date step, because a parsed date of exam takes precedence over
			// this column.
			String monthofExamFS=fieldSet.readString(MONTH_OF_EXAM_HEADER);
			if(StringUtils.isNotBlank(monthofExamFS)) {
				try
				{
				// mapOfMonths only knows full, title-case names. "March" becomes MARCH, while
				// "march", "Mar" or "MARCH" give null, Month.valueOf then throws, and the catch
				// reports an invalid month format.
				wsEducationHistory.setMonthOfExamination(Month.valueOf(mapOfMonths().get(monthofExamFS)));
				// When a date of exam was given, its month replaces the column's month.
				// Calendar.MONTH is zero-based, so a June date gives 5 and Month.of(6) is JUNE,
				// even if this column said July.
				if(wsEducationHistory.getYearOfExam() != null) {
					Calendar calendar = Calendar.getInstance();
		            calendar.setTime(wsEducationHistory.getYearOfExam());
		            wsEducationHistory.setMonthOfExamination(Month.of(calendar.get(Calendar.MONTH)+1));
				}
				}catch(Exception e)
				{	
					throwBindException(INVALID_MONTH_FORMAT, monthofExamFS);
				}
			}else if(loaderHeaderCodeMap.get(MONTH_OF_EXAM_HEADER2).getDefaultValue() != null
					&& !loaderHeaderCodeMap.get(MONTH_OF_EXAM_HEADER2).getDefaultValue().trim().equals("")){				
			}else if(loaderHeaderCodeMap.get(MONTH_OF_EXAM_HEADER2).getIsMandatory()){
				throwBindException(MONTH_OF_EXAM, monthofExamFS);
			}
			
			
			// The upper bound for the year check is the current year, read from the default time
			// zone's calendar.
			Calendar calendar = Calendar.getInstance();
		    int currentYear = calendar.get(Calendar.YEAR);
			String yearofExamFS=fieldSet.readString(YEAR_OF_EXAM_HEADER);
			if(StringUtils.isNotBlank(yearofExamFS)) {
				try
				{	
					// A non-numeric year such as "20I8" makes parseInt throw, and the catch
					// reports an invalid year format.
					int inputYear = Integer.parseInt(yearofExamFS);
					// A year taken from the date of exam is stored here but replaced by the
					// column's own year a few lines later.
					if(wsEducationHistory.getYearOfExam() != null) {
						calendar.setTime(wsEducationHistory.getYearOfExam());
						wsEducationHistory.setYearOfExamination(String.valueOf(calendar.get(Calendar.YEAR)));
					}
					// Accepts 1950 through the current year inclusive. A failure reported here
					// inside the try is handled by the same catch, so the message is the same
					// either way.
					if(inputYear < 1950 || inputYear > currentYear) {
					throwBindException(INVALID_YEAR_FORMAT, yearofExamFS);
					}
					// The stored year is the parsed integer turned back into text, so "02019" is
					// stored as "2019".
					wsEducationHistory.setYearOfExamination(String.valueOf(Integer.parseInt(yearofExamFS)));
				} catch (Exception e)
				{	
					throwBindException(INVALID_YEAR_FORMAT, yearofExamFS);
				}	
			}else if(loaderHeaderCodeMap.get(YEAR_OF_EXAM_HEADER2).getDefaultValue() != null
					&& !loaderHeaderCodeMap.get(YEAR_OF_EXAM_HEADER2).getDefaultValue().trim().equals("")){		
			}else if(loaderHeaderCodeMap.get(YEAR_OF_EXAM_HEADER2).getIsMandatory()){
				throwBindException(YEAR_OF_EXAM, yearofExamFS);
			}
			
			// A blank value is accepted with no config check. A non-blank value must equal a
			// GradeMarkEnum code value exactly, with case mattering.
			String gradeormarksFS = fieldSet.readString(GRADE_OR_MARKS_HEADER);
			if (StringUtils.isNotBlank(gradeormarksFS)) {
				Boolean isGradeMark = false;
				GradeMarkEnum gradeMarkEnum = GradeMarkEnum.getGradeMarks().stream()
						.filter(gradeMarks -> gradeMarks.getCodeValue().equals(gradeormarksFS)).findAny().orElse(null);
				if (gradeMarkEnum != null) {
					wsEducationHistory.setGradeMark(gradeMarkEnum);
					isGradeMark = true;
				}
				if (!isGradeMark) {
					throwBindException(INVALID_GRADE_OR_MARK, gradeormarksFS);
				}
			}
			
			// Stored in marksOrGradeObtained, the same field that a non-blank marks-obtained cell
			// overwrites next.
			String gradeObtainedFS=fieldSet.readString(GRADE_OBTAINED_HEADER);
			if(StringUtils.isNotBlank(gradeObtainedFS)) {
				wsEducationHistory.setMarksOrGradeObtained(gradeObtainedFS);
			}else if(loaderHeaderCodeMap.get(GRADE_OBTAINED_HEADER2).getDefaultValue() != null
					&& !loaderHeaderCodeMap.get(GRADE_OBTAINED_HEADER2).getDefaultValue().trim().equals("")){			
			}else if(loaderHeaderCodeMap.get(GRADE_OBTAINED_HEADER2).getIsMandatory()){
				throwBindException(GRADE_OBTAINED, gradeObtainedFS);	
			}else {
				wsEducationHistory.setMarksOrGradeObtained(null);
			}
			
			// Not checked against the header configuration. When present, it replaces any grade
			// obtained set just above.
			String marksObtainedFS=fieldSet.readString(MARKS_OBTAINED_HEADER);
			if(StringUtils.isNotBlank(marksObtainedFS)) {
				wsEducationHistory.setMarksOrGradeObtained(marksObtainedFS);
			}
			
			String maxMarksFS=fieldSet.readString(MAX_MARKS_HEADER);
			 if(StringUtils.isNotBlank(maxMarksFS)) { 
				 wsEducationHistory.setMaximumMarks(maxMarksFS);
			 }else if(loaderHeaderCodeMap.get(MAX_MARKS_HEADER2).getDefaultValue() != null
			 		&& !loaderHeaderCodeMap.get(MAX_MARKS_HEADER2).getDefaultValue().trim().equals("")){		 
			 }else if(loaderHeaderCodeMap.get(MAX_MARKS_HEADER2).getIsMandatory()){
				 throwBindException(MAX_MARKS, maxMarksFS);
			 }else { 
				 wsEducationHistory.setMaximumMarks(null);
			 }
			
			// The raw text is stored first and only then checked to parse as a double, so "72.5"
			// or "7.2e1" pass while "72%" is rejected.
			String gpaFS=fieldSet.readString(GPA_PERCENTAGE_HEADER);
			 if(StringUtils.isNotBlank(gpaFS)) { 
				 wsEducationHistory.setPercentage(gpaFS);
				 try {
					 Double.parseDouble(gpaFS);
				 }catch(Exception e) {
					 throwBindException(INVALID_NUMERIC_FORMAT, gpaFS);
				 }
			 }else if(loaderHeaderCodeMap.get(GPA_PERCENTAGE_HEADER2).getDefaultValue() != null
			 		&& !loaderHeaderCodeMap.get(GPA_PERCENTAGE_HEADER2).getDefaultValue().trim().equals("")){
			 }else if(loaderHeaderCodeMap.get(GPA_PERCENTAGE_HEADER2).getIsMandatory()){
				 throwBindException(MANDATORY_FIELD, gpaFS);
			 }else { 
				 wsEducationHistory.setPercentage(null); 
			 }
			 
			 // A non-mandatory blank remark with no usable default copies that null or blank
			 // default, as place and enrollment number do.
			 String remarkFS=fieldSet.readString(REMARKS_HEADER);
 			 if(StringUtils.isNotBlank(remarkFS)) { 
 				 wsEducationHistory.setRemarks(remarkFS);
 			 }else if(loaderHeaderCodeMap.get(REMARKS_HEADER2).getDefaultValue() != null
 			 		&& !loaderHeaderCodeMap.get(REMARKS_HEADER2).getDefaultValue().trim().equals("")){		 
 			 }else if(loaderHeaderCodeMap.get(REMARKS_HEADER2).getIsMandatory()){
 				 throwBindException(MANDATORY_FIELD, remarkFS);
 			 }else { 
				 wsEducationHistory.setRemarks(loaderHeaderCodeMap.get(REMARKS_HEADER2).getDefaultValue()); 
			 }
			 
			 //DYNAMIC MAPPING
			 
			 int lastHeaderCount = 21;	
			 // Kept across loop iterations. The duplicate check below uses it only when the
			 // current column's subject is known, so it then holds that subject's id.
			 Long subjectId = null;
			 WSSubjectMarkInfo subjectMarkInfo = null;
			 WSNameValue subjectNameValue = null;
			 List<Subject> subjects = educationHistoryService.findAllSubjects();
			 // Subject values may repeat in the master list. The set keeps only the first subject
			 // for each value, so Collectors.toMap never sees a duplicate key, which would make it
			 // throw.
			 Set<String> uniqueNames = new HashSet<>();
			 Map<String, Long> subjectMap = subjects.stream()
					    .filter(subject -> uniqueNames.add(subject.getValue()))
                        .collect(Collectors.toMap(CodeValueBaseEntity::getValue, BaseEntity::getId));
			 List<WSSubjectMarkInfo> wsSubjectMarkInfos = new ArrayList<WSSubjectMarkInfo>();
			 // Walks the header's subject names in order, pairing the name at position i with the
			 // cell in column 22 + i of this row.
			 for(int i=0; i<dynamicSubjects.size(); i++) {
				 // Incremented before the read, so the first subject reads column 22, the first
				 // column after the fixed ones.
				 lastHeaderCount++;	
				 String subjectFS =dynamicSubjects.get(i);
				 String markorGradeFS =fieldSet.readString(lastHeaderCount);
				 // Subject names not found in the master list are skipped without error, and so is
				 // their cell.
				 if(subjectMap.containsKey(subjectFS)) {
					 subjectMarkInfo = new WSSubjectMarkInfo();
					 subjectNameValue = new WSNameValue();
					 subjectNameValue.setId(subjectMap.get(subjectFS));
					 subjectId = subjectMap.get(subjectFS);
					 subjectMarkInfo.setSubject(subjectNameValue);
					 // An entry is added only when its cell holds a mark. A known subject with a
					 // blank cell adds nothing and is not rejected.
					 if(StringUtils.isNotBlank(markorGradeFS)) {
						 subjectMarkInfo.setMarks(markorGradeFS);
						 wsSubjectMarkInfos.add(subjectMarkInfo);
					 }
				 }
				 // The same list instance is set on every pass, so after the loop it holds all
				 // collected entries.
				 wsEducationHistory.setSubjectMarkInfo(wsSubjectMarkInfos);
				 // Looks up an existing history for this person and exam. If a mark is given for a
				 // subject that already has a stored mark, the row is rejected; otherwise the
				 // history id is set on the result.
				 EducationHistory educationHistory = educationHistoryService.findExistingHistory(personId,wsEducationHistory.getExamPassed().getId());
				if (educationHistory != null) {
					SubjectMarkInfo existingSubjectMarkInfo = subjectMarkInfoService.findExistingMarkInfo(educationHistory.getId(), subjectId);
					if(existingSubjectMarkInfo != null && subjectMap.containsKey(subjectFS) && StringUtils.isNotBlank(markorGradeFS)) {
						throwBindException(SUBJECT_MARKS_ALREDY_EXIST, subjectFS);	
					}
					wsEducationHistory.setId(educationHistory.getId());
				}
			 }
		}
		return wsEducationHistory;
	}
	
	/**
	 * Builds a new map on every call, mapping full English month names with one leading capital to
	 * the matching java.time.Month constant names, such as "September" to "SEPTEMBER".
	 */
	private Map<String, String> mapOfMonths() {
		Map<String, String> keyValue = new HashMap<String, String>();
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
