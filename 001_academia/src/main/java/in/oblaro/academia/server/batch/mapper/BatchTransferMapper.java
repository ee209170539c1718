/*
 * Maps one row of a batch-transfer spreadsheet, read as a Spring Batch FieldSet of twenty fixed
 * columns, into a WSProgramBatchStudents transfer request. The admission id finds the student's
 * current ProgramBatchStudent record. The row's current-state columns (admission code, student
 * name, program, batch, seat type, admission date, email, mobile) are then checked against that
 * record. The target columns (to batch, period, seat type) are resolved through the services to
 * ids. Each failed check is handed to the inherited throwBindException with a message constant and
 * the raw cell value. Whether optional columns are mandatory comes from a loader-header map
 * fetched on the first row that has a location id and kept in instance state for all later rows.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSProgramBatchStudents;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.SeatTypeService;
import in.oblaro.academia.server.service.StudentService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * The instance holds state between rows: the header map is filled lazily and never reset, so rows
 * from a location with a different terminology are still judged by the first located row's header
 * settings.
 */
public class BatchTransferMapper extends CommonLoaderMapper implements FieldSetMapper<WSProgramBatchStudents> {
	@Autowired
	private ProgramDAO programDAO;

	@Autowired
	private BatchService batchService;

	@Autowired
	private SeatTypeService seatTypeService;

	@Autowired
	private ProgramBatchStudentDAO programbatchStudentDAO;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private StudentService studentService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
		
	/**
	 * Maps each header code to its LoaderHeader, whose isMandatory flag decides whether an empty
	 * optional column is rejected. It stays null until a row with a non-blank location id loads
	 * it.
	 */
	private Map<String,LoaderHeader> loaderHeaderCodeMap = null;
	
	/**
	 * Loader code that selects this import's headers in the loaderHeaderService lookup.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "batchTransfer";
	
	/**
	 * Zero-based column positions read from each row's FieldSet. If the sheet's column order
	 * changes, these must change with it.
	 */
	private static final int ACADEMYLOCATIONID_HEADER = 0;
	private static final int ADMISSIONID_HEADER = 1;
	private static final int ADMISSION_CODE_HEADER = 2;
	private static final int STUDENT_NAME_HEADER = 3;
	private static final int CURRENT_PROGRAM_HEADER = 4;
	private static final int CURRENT_BATCH_HEADER = 5;
	private static final int CURRENT_SEATTYPE_HEADER = 6;
	private static final int ADMISSION_DATE_HEADER = 7;
	private static final int EMAIL_ID_HEADER = 8;
	private static final int MOBILE_NO_HEADER = 9;
	private static final int REQUEST_DATE_HEADER = 10;
	private static final int TOBATCH_HEADER = 11;
	private static final int PERIOD_HEADER = 12;
	private static final int SEATTYPE_HEADER = 13;
	private static final int RETAIN_STUDENT_DATA_HEADER = 14;
	private static final int RETAIN_ACADEMIA_DATA_HEADER = 15;
	private static final int RETAIN_EXAMINATION_DATA_HEADER = 16;
	private static final int CALCULATE_SEPARATE_CGPA_AND_SGPA_HEADER = 17;
	private static final int REQUEST_REASON_HEADER = 18;
	private static final int COMMENTS_HEADER = 19;
	
	
	
	/**
	 * Messages passed to throwBindException, each paired with the offending raw cell value.
	 */
	private static final String ADMISSION_CODE_CANNOT_EMPTY = "Admission Id cannot be empty or null";
	private static final String ADMISSION_CODE_INVALID = "Invalid Admission Id.";
	private static final String STUDENT_NAME_CANNOT_EMPTY = "Student Name cannot be empty or null";
	private static final String STUDENT_NAME_INVALID = "Invalid Student Name";
	private static final String CURRENT_PROGRAM_INVALID = "Invalid Current Program Name";
	private static final String CURRENT_PROGRAM_CANNOT_EMPTY = "Program Name cannot be empty or null";
	private static final String CURRENT_BATCH_INVALID = "Invalid Current Batch Name";
	private static final String CURRENT_BATCH_CANNOT_EMPTY = "Batch Name cannot be empty or null";
	private static final String CURRENT_SEATTYPE_INVALID = "Invalid Current Seat Type";
	private static final String CURRENT_SEATTYPE_CANNOT_EMPTY = "SeatType cannot be empty or null";
	private static final String ADMISSION_DATE_INVALID = "Invalid Admission Date";
	private static final String ADMISSION_DATE_CANNOT_EMPTY = "Admission Date cannot be empty or null";
	private static final String EMAIL_ID_INVALID = "Invalid Email Id";
	private static final String EMAIL_ID_CANNOT_EMPTY = "Emial Id cannot be empty or null";
	private static final String MOBILE_NO_INVALID = "Invalid Mobile Number";
	private static final String MOBILE_NO_CANNOT_EMPTY = "Mobile number cannot be empty or null";
	private static final String REQUEST_DATE_CANNOT_EMPTY = "Request Date cannot be empty or null";
	private static final String REQUEST_DATE_INVALID = "Invalid Request Date";
	private static final String SAME_BATCH_ERROR = "Already Register in the Batch";
	private static final String INVALID_TOBATCH = "To Batch is invalid. Please select values only from the dropdown";
	private static final String TO_BATCH_CANNOT_EMPTY = "To Batch cannot be empty or null";
	private static final String SEATTYPE_ERROR = "Seat Type can't be empty or null";	
	private static final String INVALID_SEATTYPE = "Seat Type is invalid. Please select values only from the dropdown";	
	private static final String REQUEST_REASON_CANNOT_EMPTY = "Request Reason Remark can't be empty or null";	
	private static final String COMMENTS_CANNOT_EMPTY = "Comments can't be empty or null";	
	private static final String PERIOD_CANNOT_EMPTY = "Period can't be empty or null";	
	private static final String PERIOD_NOT_VALID = "Period is invalid. Please select values only from the dropdown";
	private static final String INVALID_RETAIN_STUDENT_DATA = "Invalid Retain student data";
	private static final String RETAIN_STUDENT_DATA_HEADER_CAN_NOT_EMPTY = "Retain student data can't be empty or null";
	private static final String INVALID_CALCULATE_SEPARATE_CGPA_AND_SGPA = "Invalid Calculate Saparate Cgpa and Sgpa";
	private static final String CALCULATE_SEPARATE_CGPA_AND_SGPA_HEADER_CAN_NOT_EMPTY = "Calculate Saparate Cgpa and Sgpa can't be empty or null";
	private static final String INVALID_RETAIN_ACADEMIA_DATA = "Invalid Retain Academia data";
	private static final String RETAIN_ACADEMIA_DATA_CAN_NOT_EMPTY = "Retain Academia can't be empty or null";
	private static final String INVALID_RETAIN_EXAMINATION_DATA = "Invalid Retain Academia data";
	private static final String RETAIN_EXAMINATION_DATA_CAN_NOT_EMPTY = "Retain Academia can't be empty or null";
	
	/**
	 * Works in row order: location and header map first, then the admission lookup, then the
	 * checks of current values, then target batch, period and seat type, and last the remarks and
	 * four Yes/No flags. Only ids and flags are copied to the result. The current-value columns
	 * and the request date are checked but not stored.
	 */
	@Override
	public WSProgramBatchStudents mapFieldSet(FieldSet fieldSet) throws BindException {
		WSProgramBatchStudents wsProgramBatchStudents = new WSProgramBatchStudents();
		ProgramBatchStudent programBatchStudent = new ProgramBatchStudent();
		String alIdFS = fieldSet.readString(ACADEMYLOCATIONID_HEADER);
		Long academyLocationId = null;		
		// A blank location cell leaves academyLocationId null, and that null is then passed to the
		// student and program lookups below. Long.parseLong throws NumberFormatException on text
		// such as "12a", which is not converted to a BindException here.
		if (alIdFS != null && !"".equals(alIdFS.trim())) {				
			academyLocationId = Long.parseLong(alIdFS);
			wsProgramBatchStudents.setAcademyLocationId(academyLocationId);
			// Loaded once only. The terminology code name of the first located row picks school or
			// non-school header settings, e.g. "SCHOOL" matches "School" case-insensitively and
			// passes true.
			if(loaderHeaderCodeMap == null) {
				final AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);	
				String terminology = academyLocation.getTerminology().getCodeName();
				final boolean isSchool = "School".equalsIgnoreCase(terminology);	
				loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
			}			
		} 
		String admissionIdFS = fieldSet.readString(ADMISSIONID_HEADER);
		Long admissionId = null;
		if (admissionIdFS != null && !"".equals(admissionIdFS.trim())) {							
			admissionId = Long.parseLong(admissionIdFS);
			// The second argument is passed as true. When the lookup finds nothing, the row is
			// rejected.
			programBatchStudent = programbatchStudentDAO.findCurrentRecordByAdmissionId(admissionId,true);
			if (programBatchStudent == null) {
				throwBindException(ADMISSION_CODE_INVALID, admissionIdFS);
			}
		} else {
			throwBindException(ADMISSION_CODE_CANNOT_EMPTY, admissionIdFS);
		}
		// Every remaining check hangs off the current record. The admission code, batch, seat
		// type, date and contact columns are compared to that one record rather than searched for
		// independently.
		if (programBatchStudent != null) {
			String admissionCodeFS = fieldSet.readString(ADMISSION_CODE_HEADER);
			if (admissionCodeFS != null && !"".equals(admissionCodeFS.trim())) {
				// An exact, case-sensitive match of the cell to the admission code of the record
				// found by id, so a row pairing one student's id with another student's code is
				// rejected. Only after this match is admissionId stored on the result.
				if(programBatchStudent.getAdmission().getCode().equals(admissionCodeFS)) {
					wsProgramBatchStudents.setAdmissionId(admissionId);
				}else {
					throwBindException(ADMISSION_CODE_INVALID, admissionCodeFS);
				}
			} else {
				throwBindException(ADMISSION_CODE_CANNOT_EMPTY, admissionCodeFS);
			}
			
			String studentNameFS = fieldSet.readString(STUDENT_NAME_HEADER);
			if(studentNameFS != null && !"".equals(studentNameFS.trim())) {
				// This only checks that some student with this name exists at the row's location;
				// the name is not stored.
				Student student = studentService.findStudentByName(studentNameFS ,academyLocationId) ;
				if(student == null) {
					throwBindException(STUDENT_NAME_INVALID, studentNameFS);
				}
			}else {
				throwBindException(STUDENT_NAME_CANNOT_EMPTY, studentNameFS);
			}
			
			String currentProgramFS = fieldSet.readString(CURRENT_PROGRAM_HEADER);
			if(currentProgramFS != null && !"".equals(currentProgramFS.trim())) {
				// Text from the last "//" onward is dropped before the lookup, e.g. "BSc
				// Physics//2021" looks up "BSc Physics"; a value without "//" is used whole. The
				// program found must also be the program of the student's current batch, compared
				// by id.
				String programCode = StringUtils.substringBeforeLast(currentProgramFS, "//");
				Program currentProgram = programDAO.findProgramByAcademyLocationAndProgramName(academyLocationId, programCode);
				if(currentProgram != null && currentProgram.getId().equals(programBatchStudent.getBatch().getProgram().getId())) {
					wsProgramBatchStudents.setProgramId(currentProgram.getId());
				}else {
					throwBindException(CURRENT_PROGRAM_INVALID, currentProgramFS);
				}
			}else {
				throwBindException(CURRENT_PROGRAM_CANNOT_EMPTY, currentProgramFS);
			}
			String currentBatchFS = fieldSet.readString(CURRENT_BATCH_HEADER);
			if(currentBatchFS != null && !"".equals(currentBatchFS.trim())) {
				// The cell is compared exactly to the current batch's print name. A match needs no
				// further action and sets nothing.
				if(programBatchStudent.getBatch().getPrintName().equals(currentBatchFS)) {
				
				}else {
					throwBindException(CURRENT_BATCH_INVALID, currentBatchFS);
				}
			}else {
				throwBindException(CURRENT_BATCH_CANNOT_EMPTY, currentBatchFS);
			}	
			String currentSeatTypeFS = fieldSet.readString(CURRENT_SEATTYPE_HEADER);
			if(currentSeatTypeFS != null && !"".equals(currentSeatTypeFS.trim())) {
				// The cell is compared exactly to the seat name of the current seat configuration;
				// nothing is stored on a match.
				if(programBatchStudent.getProgramBatchSeatConfiguration().getSeatType().getSeatName().equals(currentSeatTypeFS)) {
					
				}else {
					throwBindException(CURRENT_SEATTYPE_INVALID, currentSeatTypeFS);
				}
			}else {
				throwBindException(CURRENT_SEATTYPE_CANNOT_EMPTY, currentSeatTypeFS);
			}
			String admissionDateFS = fieldSet.readString(ADMISSION_DATE_HEADER);
			if(admissionDateFS != null && !"".equals(admissionDateFS.trim())) {
				// The stored admission date is formatted as two-digit day, two-digit month and
				// four-digit year, and compared as text. So 5 March 2021 matches only
				// "05-03-2021", not "5-3-2021" or "2021-03-05".
				SimpleDateFormat sdformat = new SimpleDateFormat("dd-MM-yyyy");
				String admissionDate = sdformat.format(programBatchStudent.getAdmission().getAdmissionDate());				
				if(admissionDateFS.equals(admissionDate)){
					
				}else {
					throwBindException(ADMISSION_DATE_INVALID, admissionDateFS);
				}
			}else {
				throwBindException(ADMISSION_DATE_CANNOT_EMPTY, admissionDateFS);
			}
			String emialIdFS = fieldSet.readString(EMAIL_ID_HEADER);
			if(emialIdFS != null && !"".equals(emialIdFS.trim())) {
				// The email is compared exactly, so a difference only in letter case is still
				// rejected.
				if(emialIdFS.equals(programBatchStudent.getAdmission().getStudent().getPerson().getEmailId())) {
					
				}else {
					throwBindException(EMAIL_ID_INVALID, emialIdFS);
				}
			}else {
				throwBindException(EMAIL_ID_CANNOT_EMPTY, emialIdFS);
			}
			String mobileNoFS = fieldSet.readString(MOBILE_NO_HEADER);
			if(mobileNoFS != null && !"".equals(mobileNoFS.trim())) {
				String mobile = null;
				// The stored mobile number is preferred, and the phone number is used only when
				// the mobile number is null. A record that has both therefore rejects a cell
				// holding its phone number.
				if(programBatchStudent.getAdmission().getStudent().getPerson().getMobileNumber() != null) {
					mobile = programBatchStudent.getAdmission().getStudent().getPerson().getMobileNumber();
				}else {
					mobile = programBatchStudent.getAdmission().getStudent().getPerson().getPhoneNo();
				}
				if(mobileNoFS.equals(mobile)) {
					
				}else {
					throwBindException(MOBILE_NO_INVALID, mobileNoFS);
				}
			}else {
				throwBindException(MOBILE_NO_CANNOT_EMPTY, mobileNoFS);
			}
			String requestDateFS = fieldSet.readString(REQUEST_DATE_HEADER);
			if(requestDateFS != null && !"".equals(requestDateFS.trim())) {
				// Only whether the text converts matters here; a null from the utility marks the
				// cell invalid. The date is not put on the result.
				Date date = commonCodeImportUtility.getConvertedDateFromFieldSet(requestDateFS);
				if(date != null) {
					
				}else {
					throwBindException(REQUEST_DATE_INVALID, requestDateFS);
				}
			}else {
				throwBindException(REQUEST_DATE_CANNOT_EMPTY, requestDateFS);
			}
			
			String toBatchFS = fieldSet.readString(TOBATCH_HEADER);
			
			Batch batch = null;
			if(toBatchFS != null && !"".equals(toBatchFS.trim())) {
				// The target batch is searched only within the student's current program, so the
				// name of a batch in another program reads as invalid.
				batch = batchService.findByProgramIdAndBatchName(programBatchStudent.getBatch().getProgram().getId(), toBatchFS);
				if(batch != null ) {
					// Moving into the batch the student already belongs to is rejected by
					// comparing batch ids.
					if(batch.getId().equals(programBatchStudent.getBatch().getId())) {
						throwBindException(SAME_BATCH_ERROR, toBatchFS);
					}else {
						ProgramBatchPeriodConfiguration periods = null;
						// batchId is set before the period is validated. The period name is looked
						// up within the target batch only, so a name that is valid only for
						// another batch fails, and the period column is read only when the target
						// batch is valid and different.
						wsProgramBatchStudents.setBatchId(batch.getId());						
						String toPeriodFs = fieldSet.readString(PERIOD_HEADER);
						if(toPeriodFs != null && !"".equals(toPeriodFs.trim())) {
							periods = programBatchPeriodConfigurationService.findByBatchIdAndPeriodName(batch.getId(), toPeriodFs);
							if(periods != null ) {								
								wsProgramBatchStudents.setPeriodId(periods.getId());
							}else {
								throwBindException(PERIOD_NOT_VALID, toPeriodFs);
							}
						}else {
							throwBindException(PERIOD_CANNOT_EMPTY, toPeriodFs);														
						}
					}
				}else {
					throwBindException(INVALID_TOBATCH, toBatchFS);
				}
			}else {
				throwBindException(TO_BATCH_CANNOT_EMPTY, toBatchFS);
			}
			
			String toSeatTypeFS = fieldSet.readString(SEATTYPE_HEADER);
			SeatType seatType = null;
			if(toSeatTypeFS != null && !"".equals(toSeatTypeFS.trim())) {
				// The seat type is resolved by name alone, with no tie to the target batch or
				// program. Its id is stored as progBatchSeatTypeId.
				seatType = seatTypeService.findSeatTypeByName(toSeatTypeFS);
				if(seatType != null ) {
					wsProgramBatchStudents.setProgBatchSeatTypeId(seatType.getId());
				}else {
					throwBindException(INVALID_SEATTYPE, toSeatTypeFS);
				}
			}else {
				throwBindException(SEATTYPE_ERROR, toSeatTypeFS);
			}	
			
			String requestReasonFS = fieldSet.readString(REQUEST_REASON_HEADER);
			// Request reason and comments are never stored. They only have to be non-blank when
			// the header map marks them mandatory. These lookups need the map loaded by an earlier
			// located row and need these keys among the loader's header codes, since Map.get
			// returns null for an absent key.
			if ((requestReasonFS == null || "".equals(requestReasonFS.trim()))) {
				if (loaderHeaderCodeMap.get("REQUEST_REASON_REMARK_HEADER").getIsMandatory()) {
					throwBindException(REQUEST_REASON_CANNOT_EMPTY, requestReasonFS);
				}
			}	
			
			String commentFS = fieldSet.readString(COMMENTS_HEADER);
			if ((commentFS == null || "".equals(commentFS.trim()))) {
				if (loaderHeaderCodeMap.get("COMMENTS").getIsMandatory()) {
					throwBindException(COMMENTS_CANNOT_EMPTY, commentFS);
				}
			}
			// The four Yes/No flags share one pattern. "yes" or "NO" in any letter case sets true
			// or false, any other text is rejected, and an empty cell is rejected when its header
			// is mandatory or else defaults to false.
			String retainStudentData = fieldSet.readString(RETAIN_STUDENT_DATA_HEADER);
			if (retainStudentData != null && !"".equals(retainStudentData)) {
				if(retainStudentData.equalsIgnoreCase("Yes")) {
					wsProgramBatchStudents.setIsRetainStudentData(true);
				}else if(retainStudentData.equalsIgnoreCase("No")){
					wsProgramBatchStudents.setIsRetainStudentData(false);
				}else {					
					throwBindException(INVALID_RETAIN_STUDENT_DATA, retainStudentData);
				}
			} else {
				if (loaderHeaderCodeMap.get("RETAIN_STUDENT_DATA_HEADER").getIsMandatory()) {
					throwBindException(RETAIN_STUDENT_DATA_HEADER_CAN_NOT_EMPTY, retainStudentData);
				} else {
					wsProgramBatchStudents.setIsRetainStudentData(false);
				}
			}
			
			// The same Yes/No rule, applied to retaining academia data under its own header key.
			String retainAcademiaData = fieldSet.readString(RETAIN_ACADEMIA_DATA_HEADER);
			if(retainAcademiaData != null && !"".equals(retainAcademiaData)) {
				if(retainAcademiaData.equalsIgnoreCase("Yes")) {
					wsProgramBatchStudents.setIsRetainAcademiaData(true);
				}else if(retainAcademiaData.equalsIgnoreCase("No")){
					wsProgramBatchStudents.setIsRetainAcademiaData(false);
				}else {
					throwBindException(INVALID_RETAIN_ACADEMIA_DATA, retainAcademiaData);
				}
			} else {
				if (loaderHeaderCodeMap.get("RETAIN_ACADEMIA_DATA_HEADER").getIsMandatory()) {
					throwBindException(RETAIN_ACADEMIA_DATA_CAN_NOT_EMPTY, retainAcademiaData);
				} else {
					wsProgramBatchStudents.setIsRetainAcademiaData(false);
				}
			}
			
			// The same rule for retaining examination data, keyed by
			// RETAIN_EXAMINATION_DATA_HEADER in the header map.
			String retainExaminationData = fieldSet.readString(RETAIN_EXAMINATION_DATA_HEADER);
			if (retainExaminationData != null && !"".equals(retainExaminationData)) {
				if(retainExaminationData.equalsIgnoreCase("Yes")) {
					wsProgramBatchStudents.setIsRetainExaminationData(true);
				}else if(retainExaminationData.equalsIgnoreCase("No")){
					wsProgramBatchStudents.setIsRetainExaminationData(false);
				}else {
					throwBindException(INVALID_RETAIN_EXAMINATION_DATA, retainExaminationData);
				}
			} else {
				if (loaderHeaderCodeMap.get("RETAIN_EXAMINATION_DATA_HEADER").getIsMandatory()) {
					throwBindException(RETAIN_EXAMINATION_DATA_CAN_NOT_EMPTY, retainExaminationData);
				} else {
					wsProgramBatchStudents.setIsRetainExaminationData(false);
				}
			}
			
			// The same rule for calculating CGPA and SGPA separately. For example, a blank cell
			// under a non-mandatory header leaves the flag false.
			String calculateSepCGPAndSGPA = fieldSet.readString(CALCULATE_SEPARATE_CGPA_AND_SGPA_HEADER);
			if (calculateSepCGPAndSGPA != null && !"".equals(calculateSepCGPAndSGPA)) {
				if(calculateSepCGPAndSGPA.equalsIgnoreCase("Yes")) {
					wsProgramBatchStudents.setIsCalculateSeparateCGPAndSGPA(true);
				}else if(calculateSepCGPAndSGPA.equalsIgnoreCase("No")){
					wsProgramBatchStudents.setIsCalculateSeparateCGPAndSGPA(false);
				}else {
					throwBindException(INVALID_CALCULATE_SEPARATE_CGPA_AND_SGPA, calculateSepCGPAndSGPA);
				}
			} else {
				if (loaderHeaderCodeMap.get("CALCULATE_SEPARATE_CGPA_AND_SGPA_HEADER").getIsMandatory()) {
					throwBindException(CALCULATE_SEPARATE_CGPA_AND_SGPA_HEADER_CAN_NOT_EMPTY, calculateSepCGPAndSGPA);
				} else {
					wsProgramBatchStudents.setIsCalculateSeparateCGPAndSGPA(false);
				}
			}
		}
		// Returns the result with whichever fields were set. A row that passes every check carries
		// location, admission, program, batch, period and seat type ids plus the four flags.
		return wsProgramBatchStudents;
	}
}
