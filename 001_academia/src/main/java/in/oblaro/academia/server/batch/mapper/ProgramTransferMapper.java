/*
 * Maps one row of a program transfer file into a WSProgramBatchStudents for a Spring Batch reader.
 * The admission id column selects the student's current ProgramBatchStudent record, and the
 * identity columns must match that record exactly. The target program, batch, period and seat type
 * are then looked up in that order, and their ids are set on the result. Whether the optional
 * columns must be filled comes from a map of loader header settings. That map is loaded on the
 * first row that has an academy location id, from the location's terminology, and kept in this
 * instance for later rows. Each failed check goes through throwBindException with a message
 * constant and the offending cell text.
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

public class ProgramTransferMapper extends CommonLoaderMapper implements FieldSetMapper<WSProgramBatchStudents> {
	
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
	 * Cache of loader header settings keyed by header code, read through getIsMandatory(). It is
	 * filled only while null, so every later row reuses the settings chosen from the first row's
	 * academy location. Empty retain, CGPA/SGPA, reason and comment cells depend on it already
	 * being filled.
	 */
	private  Map<String,LoaderHeader> loaderHeaderCodeMap=null;
	
	/**
	 * Loader code passed to loaderHeaderService to pick this import's header settings.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "programTransfer";
	
	 //COLUMN INDEXES OF THE PROGRAM TRANSFER FILE
	 private static final int ACADEMYLOCATIONID_HEADER=0;
	 private static final int ADMISSIONID_HEADER=1;
	 private static final int ADMISSION_CODE_HEADER=2;
	 private static final int STUDENT_NAME_HEADER=3;
	 private static final int CURRENT_PROGRAM_HEADER=4;
	 private static final int CURRENT_BATCH_HEADER=5;
	 private static final int CURRENT_SEATTYPE_HEADER=6;
	 private static final int ADMISSION_DATE_HEADER=7;
	 private static final int EMAIL_ID_HEADER=8;
	 private static final int MOBILE_NO_HEADER=9;
	 private static final int REQUEST_DATE_HEADER=10;
	 private static final int TOPROGRAM_HEADER=11;
	 private static final int BATCH_HEADER=12;
	 private static final int PERIOD_HEADER=13;
	 private static final int SEATTYPE_HEADER=14;
	 private static final int REQUEST_REASON_HEADER=15;
	 private static final int COMMENTS_HEADER=16;
	 private static final int RETAIN_ACADEMIC_DATA_HEADER=17;
	 private static final int RETAIN_EXAMINATION_DATA_HEADER=18;
	 private static final int CALCULATE_SEPARATE_CGPA_AND_SGPA_HEADER=19;
	 
	 /**
	  * Message constants are passed to throwBindException together with the cell value that
	  * failed, so one message can cover several columns.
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
	 private static final String SAME_PROGRAM_ERROR = "Already Register in the Program";
	 private static final String INVALID_TOPROGRAM = "To Program is invalid. Please select values only from the dropdown";
     private static final String TO_PROGRAM_CANNOT_EMPTY = "To Program cannot be empty or null";
	 private static final String BATCH_ERROR = "Batch can't be empty or null";
	 private static final String BATCH_NOT_VALID = "Batch is invalid. Please select values only from the dropdown";
	 private static final String SEATTYPE_ERROR = "Seat Type can't be empty or null";
	 private static final String INVALID_SEATTYPE = "Seat Type is invalid. Please select values only from the dropdown";
	 private static final String REQUEST_REASON_CANNOT_EMPTY = "Request Reason Remark can't be empty or null";
	 private static final String COMMENTS_CANNOT_EMPTY = "Comments can't be empty or null";
	 private static final String PERIOD_CANNOT_EMPTY = "Period can't be empty or null";
	 private static final String PERIOD_NOT_VALID = "Period is invalid. Please select values only from the dropdown";
	 private static final String INVALID_RETAIN_ACADEMIC_DATA = "Invalid Retain Academic Data";
	 private static final String INVALID_RETAIN_EXAMINATION_DATA = "Invalid Retain Examination Data";
	 private static final String MANDATORY_RETAIN_ACADEMIC_DATA = "Retain Academic data can't be empty or null";
	 private static final String MANDATORY_RETAIN_EXAMINATION_DATA = "Retain Examination data can't be empty or null";
	 private static final String INVALID_SGPA_CGPA_CALCULATION_DATA = "Invalid Calculate Separate CGPA and SGPA Data";
     private static final String MANDATORY_SGPA_CGPA_CALCULATION_DATA = "Calculate Separate CGPA and SGPA data can't be empty or null";
	
	
	/**
	 * Checks run in a fixed order: location, admission id, the three Yes/No flags, then, while
	 * programBatchStudent is non-null, the identity columns, the target program chain, the seat
	 * type and the remarks. Only ids and flags go onto the returned object. The loaded entity and
	 * most checked text, such as name, dates and remarks, are not copied.
	 */
	@Override
	public WSProgramBatchStudents mapFieldSet(FieldSet fieldSet) throws BindException {
		WSProgramBatchStudents wsProgramBatchStudents =new  WSProgramBatchStudents();
		
		// Starts as a fresh entity and is replaced with the stored current record at 162 when an
		// admission id is given.
		ProgramBatchStudent programBatchStudent=new ProgramBatchStudent();
		
		
		/*
		 * Map the fields in the file
		 * to the CSV Model.
		 */
		 String alIdFS = fieldSet.readString(ACADEMYLOCATIONID_HEADER);
		 Long academyLocationId=null;
		 // The blank check trims, but parseLong receives the raw text, so the cell must be plain
		 // digits, for example "12" and not " 12".
		 if(alIdFS != null && !"".equals(alIdFS.trim())  ){
			    academyLocationId=Long.parseLong(alIdFS);
 				wsProgramBatchStudents.setAcademyLocationId(academyLocationId);
 				//If loaderHeaderCodeMap==null then fetch the entire AL details
				//else load from in-memory
				if(loaderHeaderCodeMap==null)
				{
					AcademyLocation academyLocation=this.academyLocationService.findById(academyLocationId);
	 				String terminology=academyLocation.getTerminology().getCodeName();
	 				// A terminology code name of "School", in any case, selects the school header
	 				// settings, and any other value selects the other set.
	 				boolean isSchool = "School".equalsIgnoreCase(terminology);
					// Runs only while the cache is null, so this location lookup happens once per
					// mapper instance.
					loaderHeaderCodeMap=this.loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
				}
			
					
			  }
			 
		 String admissionIdFS = fieldSet.readString(ADMISSIONID_HEADER);
		  Long admissionId =null;
		  if(admissionIdFS != null && !"".equals(admissionIdFS.trim())  ){
			   admissionId=Long.parseLong(admissionIdFS);
			   // Replaced only when an admission id is given. A missing id, or one with no current
			   // record, rejects the row.
			   programBatchStudent=this.programbatchStudentDAO.findCurrentRecordByAdmissionId(admissionId, true);
			   if(programBatchStudent==null) {
				   throwBindException(ADMISSION_CODE_INVALID, admissionIdFS);
			   }
		  }else {
			  throwBindException(ADMISSION_CODE_CANNOT_EMPTY, admissionIdFS);
		  }
		  
		  
		  // "Yes" or "No" in any letter case sets the flag. Here the empty test does not trim, so
		  // a cell of a single space is treated as filled and rejected as invalid. A truly empty
		  // cell is checked against the RETAIN_ACADEMIC_DATA_HEADER setting and defaults to false
		  // when optional.
		  String retainAcademicData=fieldSet.readString(RETAIN_ACADEMIC_DATA_HEADER);
			if(retainAcademicData!=null && !"".equals(retainAcademicData) ) {
				if(retainAcademicData.equalsIgnoreCase("Yes")) {
					wsProgramBatchStudents.setIsRetainAcademiaData(true);
				}else if(retainAcademicData.equalsIgnoreCase("No")) {
					wsProgramBatchStudents.setIsRetainAcademiaData(false);
				}else {
					throwBindException(INVALID_RETAIN_ACADEMIC_DATA, retainAcademicData);
				}
					
			}else {
				if(loaderHeaderCodeMap.get("RETAIN_ACADEMIC_DATA_HEADER").getIsMandatory()) {
					throwBindException(MANDATORY_RETAIN_ACADEMIC_DATA, retainAcademicData);
				}else {
					wsProgramBatchStudents.setIsRetainAcademiaData(false);
				}

			}
			
			// Same Yes/No rule as the academic flag, using the RETAIN_EXAMINATION_DATA_HEADER
			// setting.
			String retainExaminationData=fieldSet.readString(RETAIN_EXAMINATION_DATA_HEADER);
			if(retainExaminationData!=null && !"".equals(retainExaminationData)) {
				if(retainExaminationData.equalsIgnoreCase("Yes")) {
					wsProgramBatchStudents.setIsRetainExaminationData(true);
				}else if(retainExaminationData.equalsIgnoreCase("No")) {
					wsProgramBatchStudents.setIsRetainExaminationData(false);
				}else {
					throwBindException(INVALID_RETAIN_EXAMINATION_DATA, retainExaminationData);
				}
					
			}else {
				if(loaderHeaderCodeMap.get("RETAIN_EXAMINATION_DATA_HEADER").getIsMandatory()) {
					throwBindException(MANDATORY_RETAIN_EXAMINATION_DATA, retainExaminationData);
				}else {
					wsProgramBatchStudents.setIsRetainExaminationData(false);
				}

			}
			
			// Same Yes/No rule, but stored as Boolean objects. An empty optional cell becomes
			// Boolean.FALSE.
			String calculationofCGPAandSGPAData =  fieldSet.readString(CALCULATE_SEPARATE_CGPA_AND_SGPA_HEADER);
			if(calculationofCGPAandSGPAData!=null && !"".equals(calculationofCGPAandSGPAData)) {
				if(calculationofCGPAandSGPAData.equalsIgnoreCase("Yes")) {
					wsProgramBatchStudents.setIsCalculateSeparateCGPAndSGPA(Boolean.TRUE);
				}else if(calculationofCGPAandSGPAData.equalsIgnoreCase("No")) {
					wsProgramBatchStudents.setIsCalculateSeparateCGPAndSGPA(Boolean.FALSE);
				}else {
					throwBindException(INVALID_SGPA_CGPA_CALCULATION_DATA, calculationofCGPAandSGPAData);
				}
			}else {
				if(loaderHeaderCodeMap.get("CALCULATE_SEPARATE_CGPA_AND_SGPA_HEADER").getIsMandatory()) {
					throwBindException(MANDATORY_SGPA_CGPA_CALCULATION_DATA, calculationofCGPAandSGPAData);
				}else {
					wsProgramBatchStudents.setIsCalculateSeparateCGPAndSGPA(Boolean.FALSE);
				}
			}

		// The identity columns below are compared with the record loaded at 162.
		if(programBatchStudent!=null)
		{
			String admissionCodeFS =  fieldSet.readString(ADMISSION_CODE_HEADER);
			if (admissionCodeFS==null || "".equals(admissionCodeFS.trim())) {
					throwBindException(ADMISSION_CODE_CANNOT_EMPTY, admissionCodeFS);
				}
				else {
					// Exact, case-sensitive comparison with no trimming. The admission id is set
					// on the result only when the code matches.
					if (programBatchStudent.getAdmission().getCode().equals(admissionCodeFS)) {
						wsProgramBatchStudents.setAdmissionId(admissionId);
					} else {
						throwBindException(ADMISSION_CODE_INVALID, admissionCodeFS);
					}
				}
			
			String studentNameFS =  fieldSet.readString(STUDENT_NAME_HEADER);
			if (studentNameFS==null || "".equals(studentNameFS.trim())) {
					throwBindException(STUDENT_NAME_CANNOT_EMPTY, studentNameFS);
				}
				else{
					// Only checks that some student with this name exists in the location. The
					// match is not tied to the admission loaded above.
					Student student=studentService.findStudentByName(studentNameFS,academyLocationId);
					if (student ==null) {
						throwBindException(STUDENT_NAME_INVALID, studentNameFS);
					}
				}
			
			String currentProgramFS = fieldSet.readString(CURRENT_PROGRAM_HEADER);
			 if (currentProgramFS==null || "".equals(currentProgramFS.trim())) {
					throwBindException(CURRENT_PROGRAM_CANNOT_EMPTY, currentProgramFS);
				}
				else{
					// Drops the text from the last "//" onward, so "BSc//2020" looks up "BSc".
					// Text without "//" is used whole. The program found is only checked for
					// existence.
					String programCode=StringUtils.substringBeforeLast(currentProgramFS, "//");
					Program currentProgram = programDAO.findProgramByAcademyLocationAndProgramName(academyLocationId, programCode);
					if (currentProgram == null) {
						throwBindException(CURRENT_PROGRAM_INVALID, currentProgramFS);
					}
				}
			
			 String currentBatchFS = fieldSet.readString(CURRENT_BATCH_HEADER);
			 if (currentBatchFS==null || "".equals(currentBatchFS.trim())) {
					throwBindException(CURRENT_BATCH_CANNOT_EMPTY, currentBatchFS);
				}
				else{
					// The batch name must equal the current record's batch name exactly.
					if(!programBatchStudent.getBatch().getBatchName().equals(currentBatchFS))
							throwBindException(CURRENT_BATCH_INVALID, currentBatchFS);
				}
			 
			 String currentSeatTypeFS = fieldSet.readString(CURRENT_SEATTYPE_HEADER);
			 if (currentSeatTypeFS==null || "".equals(currentSeatTypeFS.trim())) {
					throwBindException(CURRENT_SEATTYPE_CANNOT_EMPTY, currentSeatTypeFS);
				}
				else{
					
				// The seat name is read from the current record's seat configuration and compared
				// exactly.
				if(!programBatchStudent.getProgramBatchSeatConfiguration().getSeatType().getSeatName().equals(currentSeatTypeFS))
					throwBindException(CURRENT_SEATTYPE_INVALID, currentSeatTypeFS);
				}
			 
			 String admissionDateFS = fieldSet.readString(ADMISSION_DATE_HEADER);
			 if (admissionDateFS==null || "".equals(admissionDateFS.trim())) {
					throwBindException(ADMISSION_DATE_CANNOT_EMPTY, admissionDateFS);
				}
				else{
					// The stored admission date is formatted as dd-MM-yyyy and compared as text. A
					// stored date of 5 June 2021 matches "05-06-2021" but not "5-6-2021" or
					// "05/06/2021".
					SimpleDateFormat sdformat = new SimpleDateFormat("dd-MM-yyyy");
					String admissionDate= sdformat.format(programBatchStudent.getAdmission().getAdmissionDate());
					if(!admissionDateFS.equals(admissionDate))
						throwBindException(ADMISSION_DATE_INVALID, admissionDateFS);
				}
			 
			 String emialIdFS = fieldSet.readString(EMAIL_ID_HEADER);
			 if (emialIdFS==null || "".equals(emialIdFS.trim())) {
					throwBindException(EMAIL_ID_CANNOT_EMPTY, emialIdFS);
				}
				else{
					// The email must equal the stored person's email exactly, including letter
					// case.
					if(!programBatchStudent.getAdmission().getStudent().getPerson().getEmailId().equals(emialIdFS))
						throwBindException(EMAIL_ID_INVALID, emialIdFS);
				}
			 
			 String mobileNoFS = fieldSet.readString(MOBILE_NO_HEADER);
			 if (mobileNoFS==null || "".equals(mobileNoFS.trim())) {
					throwBindException(MOBILE_NO_CANNOT_EMPTY, mobileNoFS);
				}
				else{
					// The stored mobile number is used when present, otherwise the phone number.
					// The cell is compared with whichever one is chosen.
					String mobile=null;
					if(programBatchStudent.getAdmission().getStudent().getPerson().getMobileNumber()!=null) {
						mobile=programBatchStudent.getAdmission().getStudent().getPerson().getMobileNumber();
					}else {
						mobile=programBatchStudent.getAdmission().getStudent().getPerson().getPhoneNo();
					}
					if(!mobileNoFS.equals(mobile))
						throwBindException(MOBILE_NO_INVALID, mobileNoFS);
				}
			 
			 String requestDateFS = fieldSet.readString(REQUEST_DATE_HEADER);
			 if (requestDateFS==null || "".equals(requestDateFS.trim())) {
					throwBindException(REQUEST_DATE_CANNOT_EMPTY, requestDateFS);
				}
				else{
					// Parsing is left to the import utility, and a null result means the text
					// could not be read as a date. The parsed date is not stored on the result.
					Date date = this.commonCodeImportUtility.getConvertedDateFromFieldSet(requestDateFS);
					if(date==null) {
						throwBindException(REQUEST_DATE_INVALID,requestDateFS);
					}
				}
			 
			 // Each step below runs only when the one before it resolved: program, then batch
			 // within that program, then period within that batch.
			 String toProgramFS = fieldSet.readString(TOPROGRAM_HEADER);
			 Program program = null;
			 Batch batch=null;
			 if (toProgramFS==null || "".equals(toProgramFS.trim())) {
					throwBindException(TO_PROGRAM_CANNOT_EMPTY,toProgramFS);
				}
				else{
					String programCode=StringUtils.substringBeforeLast(toProgramFS, "//");
					program = programDAO.findProgramByAcademyLocationAndProgramName(academyLocationId, programCode);
					if (program != null) {
						// The target is compared with the program of the current batch, not the
						// current program column. A transfer into the program the student already
						// belongs to is rejected.
						if(program.getId().equals(programBatchStudent.getBatch().getProgram().getId())) {
							throwBindException(SAME_PROGRAM_ERROR, toProgramFS);
						}else {
							wsProgramBatchStudents.setProgramId(program.getId());
							String toBatchFS = fieldSet.readString(BATCH_HEADER);
							if(toBatchFS==null || "".equals(toBatchFS.trim())) {
								throwBindException(BATCH_ERROR,toBatchFS);
							}else {
								// The batch is looked up by name within the target program, so the
								// same batch name under another program does not match.
								batch = batchService.findByProgramIdAndBatchName(program.getId(), toBatchFS);
								if(batch!=null) {
									ProgramBatchPeriodConfiguration periods= null;
									wsProgramBatchStudents.setBatchId(batch.getId());
									
									String toPeriodFs = fieldSet.readString(PERIOD_HEADER);
									if(toPeriodFs!=null && !"".equals(toPeriodFs.trim()) ) {
										 // The period name is resolved within the chosen batch,
										 // and its id is set as the period id.
										 periods = this.programBatchPeriodConfigurationService.findByBatchIdAndPeriodName(batch.getId(), toPeriodFs);
										if(periods!=null) {
											wsProgramBatchStudents.setPeriodId(periods.getId());
										}else {
											throwBindException(PERIOD_NOT_VALID,toPeriodFs);
										}
									}else {
										throwBindException(PERIOD_CANNOT_EMPTY,toPeriodFs);
									}
									
								}else {
									throwBindException(BATCH_NOT_VALID,toBatchFS);
								}
							}
						}
					} else {
						throwBindException(INVALID_TOPROGRAM,toProgramFS);
					}
				}
			 
			 // The seat type is looked up by name alone, without reference to the target program
			 // or batch. Its id is set as the program batch seat type id.
			 String toSeatTypeFS = fieldSet.readString(SEATTYPE_HEADER);
			 SeatType seatType=null;
			 if (toSeatTypeFS==null || "".equals(toSeatTypeFS.trim())) 
			{
					throwBindException(SEATTYPE_ERROR, toSeatTypeFS);
			}else {
				 seatType = seatTypeService.findSeatTypeByName(toSeatTypeFS);
					if(seatType!=null) {
						wsProgramBatchStudents.setProgBatchSeatTypeId(seatType.getId());
					}else {
						throwBindException(INVALID_SEATTYPE, toSeatTypeFS);
					}
			}
			
			String requestReasonRemarkFS = fieldSet.readString(REQUEST_REASON_HEADER);
			if(requestReasonRemarkFS==null || "".equals(requestReasonRemarkFS.trim()))  {
				// An empty reason is checked against the REQUEST_REASON_REMARK_HEADER setting. A
				// filled reason is not validated further or copied to the result.
				if(loaderHeaderCodeMap.get("REQUEST_REASON_REMARK_HEADER").getIsMandatory()) {
					throwBindException(REQUEST_REASON_CANNOT_EMPTY,requestReasonRemarkFS);
				}
			}
			String commentFs = fieldSet.readString(COMMENTS_HEADER);
			if(commentFs==null || "".equals(commentFs.trim()))  {
				// Empty comments are checked against the setting stored under the key "COMMENTS",
				// which does not end in "_HEADER" like the other keys.
				if(loaderHeaderCodeMap.get("COMMENTS").getIsMandatory()) {
					throwBindException(COMMENTS_CANNOT_EMPTY,commentFs);
				}
			}
		}
			
			
		// Returns only the ids and flags set above. Writing the transfer is left to later steps of
		// the batch job.
		return wsProgramBatchStudents;
	}
	

}
