/*
 * Turns each row of a seat-transfer upload into a WSProgramBatchStudents request, checking the
 * columns against the student's current program batch record. mapFieldSet uses the admission id to
 * find that record. It then compares the admission code, student name, program, batch, seat type,
 * admission date, email and mobile to the record, and resolves the target seat type and the
 * batch's period. Each rejected column goes through throwBindException from CommonLoaderMapper,
 * with a message and the offending value. The loader header map is loaded on the first row that
 * has a location id, and later rows reuse it to decide whether reason and comments are mandatory.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSProgramBatchStudents;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.SeatTypeService;
import in.oblaro.academia.server.service.StudentService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Spring Batch calls mapFieldSet once per parsed line, and the header map cached on this instance
 * keeps the terminology of the first row that loaded it.
 */
public class SeatTransferMapper extends CommonLoaderMapper implements FieldSetMapper<WSProgramBatchStudents> {

	
	@Autowired private ProgramDAO programDAO;
	@Autowired private SeatTypeService seatTypeService;
	@Autowired private ProgramBatchStudentDAO programbatchStudentDAO;
	@Autowired private CommonCodeImportUtility commonCodeImportUtility;
	@Autowired private AcademyLocationService academyLocationService;
	@Autowired private LoaderHeaderService loaderHeaderService;
	@Autowired private StudentService studentService;
	@Autowired private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	
	/**
	 * Keyed by header code, and read for REQUEST_REASON_REMARK_HEADER and COMMENTS to get
	 * getIsMandatory. It stays null until a row with a non-blank location column arrives and is
	 * not reloaded afterwards.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap=null;
	
	/**
	 * Loader code passed, together with the school flag, to select the header configuration for
	 * this upload.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "batchTransfer";
	
	/**
	 * Zero-based column positions in each uploaded row.
	 */
	private static final int ACADEMYLOCATIONID_HEADER  = 0;
	private static final int ADMISSIONID_HEADER        = 1;
	private static final int ADMISSION_CODE_HEADER     = 2;
	private static final int STUDENT_NAME_HEADER       = 3;
	private static final int CURRENT_PROGRAM_HEADER    = 4;
	private static final int CURRENT_BATCH_HEADER      = 5;
	private static final int CURRENT_SEATTYPE_HEADER   = 6;
	private static final int ADMISSION_DATE_HEADER     = 7;
	private static final int EMAIL_ID_HEADER           = 8;
	private static final int MOBILE_NO_HEADER          = 9;
	private static final int REQUEST_DATE_HEADER       = 10;
	private static final int TOSEAT_TYPE_HEADER        = 11;
	private static final int REQUEST_REASON_HEADER     = 12;
	private static final int COMMENTS_HEADER           = 13;
	
	private static final String ADMISSION_CODE_CANNOT_EMPTY    = "Admission Id cannot be empty or null";
	private static final String ADMISSION_CODE_INVALID         = "Invalid Admission Id.";
	private static final String STUDENT_NAME_CANNOT_EMPTY      = "Student Name cannot be empty or null";
	private static final String STUDENT_NAME_INVALID           = "Invalid Student Name";
	
	private static final String CURRENT_PROGRAM_INVALID         = "Invalid Current Program Name";
	private static final String CURRENT_PROGRAM_CANNOT_EMPTY    = "Program Name cannot be empty or null";
	private static final String CURRENT_BATCH_INVALID           = "Invalid Current Batch Name";
	private static final String CURRENT_BATCH_CANNOT_EMPTY      = "Batch Name cannot be empty or null";
	private static final String CURRENT_SEATTYPE_INVALID        = "Invalid Current Seat Type";
	private static final String CURRENT_SEATTYPE_CANNOT_EMPTY   = "SeatType cannot be empty or null";
	private static final String ADMISSION_DATE_INVALID          = "Invalid Admission Date";
	private static final String ADMISSION_DATE_CANNOT_EMPTY     = "Admission Date cannot be empty or null";
	private static final String EMAIL_ID_INVALID                = "Invalid Email Id";
	private static final String EMAIL_ID_CANNOT_EMPTY           = "Emial Id cannot be empty or null";
	private static final String MOBILE_NO_INVALID               = "Invalid Mobile Number";
	private static final String MOBILE_NO_CANNOT_EMPTY          = "Mobile number cannot be empty or null";
	
	
	private static final String REQUEST_DATE_CANNOT_EMPTY             = "Request Date cannot be empty or null";
	private static final String REQUEST_DATE_INVALID                  = "Invalid Request Date";
	
	
	private static final String SEATTYPE_ERROR              = "Seat Type can't be empty or null";
	private static final String INVALID_SEATTYPE            = "To Seat Type is invalid. Please select values only from the dropdown";
	private static final String SAME_SEATTYPE_ERROR         = "Already Register in the Seat Type";
	
	
	private static final String REQUEST_REASON_CANNOT_EMPTY = "Request Reason Remark can't be empty or null";
	private static final String COMMENTS_CANNOT_EMPTY       = "Comments can't be empty or null";
	
	private static final String NO_CURRENT_PERIOD           = "No Current Period in this Batch";
	
	
	
	@Override
	public WSProgramBatchStudents mapFieldSet(FieldSet fieldSet) throws BindException {
		WSProgramBatchStudents wsProgramBatchStudents=new WSProgramBatchStudents();
		ProgramBatchStudent programBatchStudent=new ProgramBatchStudent();
		
		// The location id scopes the student-name and program lookups below; when the column is
		// blank it stays null and those lookups receive null.
		String alIdFS = fieldSet.readString(ACADEMYLOCATIONID_HEADER);
		Long academyLocationId=null;
		if(alIdFS!=null && !"".equals(alIdFS.trim())){
			// A non-numeric value makes parseLong raise NumberFormatException instead of producing
			// a bind message.
			academyLocationId = Long.parseLong(alIdFS);
			wsProgramBatchStudents.setAcademyLocationId(academyLocationId);
			if(loaderHeaderCodeMap==null) {
				AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
				String terminology = academyLocation.getTerminology().getCodeName();
				// Only a terminology code name equal to School, ignoring case, selects the school
				// header set; any other name selects the non-school one.
				boolean isSchool = "School".equalsIgnoreCase(terminology);
				loaderHeaderCodeMap= loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
			}
		}
		
		
		String admissionIdFS = fieldSet.readString(ADMISSIONID_HEADER);
		 Long admissionId=null;
		 // A row without an admission id, or whose admission id has no current record, is
		 // rejected.
		 if( (admissionIdFS!=null  && !"".equals(admissionIdFS.trim()))){
			admissionId = Long.parseLong(admissionIdFS);
			// Fetches the student's current batch record for this admission; every later column is
			// compared against this record.
			programBatchStudent = programbatchStudentDAO.findCurrentRecordByAdmissionId(admissionId,true);
			if(programBatchStudent==null){
				throwBindException(ADMISSION_CODE_INVALID, admissionIdFS);
			}
		 }else{
			throwBindException(ADMISSION_CODE_CANNOT_EMPTY, admissionIdFS);
		 }
		
		 // A missing current record has already been rejected above.
		 if(programBatchStudent!=null) {
			 
		
		String admissionCodeFS = fieldSet.readString(ADMISSION_CODE_HEADER);
		if( admissionCodeFS!=null && !"".equals(admissionCodeFS.trim())){
			// The code column must match the admission's stored code exactly, case included, and
			// only then is the admission id copied to the output.
			if(programBatchStudent.getAdmission().getCode().equals(admissionCodeFS)){
				wsProgramBatchStudents.setAdmissionId(admissionId);
			}else{
				throwBindException(ADMISSION_CODE_INVALID, admissionCodeFS);
			}
		}else{
			throwBindException(ADMISSION_CODE_CANNOT_EMPTY, admissionCodeFS);
		}
		
		String studentNameFS = fieldSet.readString(STUDENT_NAME_HEADER);
		if(studentNameFS!=null && !"".equals(studentNameFS.trim())){
			// A null result here means no student of that name exists in the location, and that
			// alone rejects the row.
			Student student=studentService.findStudentByName(studentNameFS,academyLocationId);
			// The name must also match the admission's own student, by the same rule as the lookup.
			Student admissionStudent=programBatchStudent.getAdmission().getStudent();
			// Partial matches count, because each name part is searched for the column value as a
			// substring ignoring case: for example "anna" passes against a stored first name
			// "Annabel".
			if(student==null || !(StringUtils.containsIgnoreCase(admissionStudent.getFirstName(),studentNameFS)
					|| StringUtils.containsIgnoreCase(admissionStudent.getMiddleName(),studentNameFS)
					|| StringUtils.containsIgnoreCase(admissionStudent.getLastName(),studentNameFS)
					|| StringUtils.containsIgnoreCase(admissionStudent.getPrintName(),studentNameFS))){
				throwBindException(STUDENT_NAME_INVALID, studentNameFS);
			}
		}else{
			throwBindException(STUDENT_NAME_CANNOT_EMPTY, studentNameFS);
		}
		
		String currentProgramFS = fieldSet.readString(CURRENT_PROGRAM_HEADER);
		if(currentProgramFS!=null && !"".equals(currentProgramFS.trim())){
			// the program column may carry a "//" suffix after the program name
			String programCode=StringUtils.substringBeforeLast(currentProgramFS, "//");
			// substringBeforeLast returns the whole value when no "//" is present, so both
			// "Physics//Morning" and "Physics" look up the program Physics within the location.
			Program currentProgram = programDAO.findProgramByAcademyLocationAndProgramName(academyLocationId,programCode);
			if(currentProgram!=null){
				wsProgramBatchStudents.setProgramId(currentProgram.getId());
			}else{
				throwBindException(CURRENT_PROGRAM_INVALID, currentProgramFS);
			}
		}else{
			throwBindException(CURRENT_PROGRAM_CANNOT_EMPTY, currentProgramFS);
		}
		
		
		String currentBatchFS=fieldSet.readString(CURRENT_BATCH_HEADER);
		if(currentBatchFS!=null && !"".equals(currentBatchFS.trim())){
				// The batch column is not looked up; it must equal the current record's batch name
				// exactly, and the output batch id is taken from that record.
				if(programBatchStudent.getBatch().getBatchName().equals(currentBatchFS)){
					wsProgramBatchStudents.setBatchId(programBatchStudent.getBatch().getId());
				}else{
					throwBindException(CURRENT_BATCH_INVALID, currentBatchFS);
				}
		}else{
			throwBindException(CURRENT_BATCH_CANNOT_EMPTY, currentBatchFS);
		}
		
		
		
		String currentSeatTypeFS=fieldSet.readString(CURRENT_SEATTYPE_HEADER);
		if(currentSeatTypeFS!=null && !"".equals(currentSeatTypeFS.trim())){
			// The current seat type is only checked against the record's seat configuration;
			// nothing from this column is copied to the output.
			if(!programBatchStudent.getProgramBatchSeatConfiguration().getSeatType().getSeatName().equals(currentSeatTypeFS)){
				throwBindException(CURRENT_SEATTYPE_INVALID, currentSeatTypeFS);
			}
		}else{
			throwBindException(CURRENT_SEATTYPE_CANNOT_EMPTY, currentSeatTypeFS);
		}
		
		
		String admissionDateFS=fieldSet.readString(ADMISSION_DATE_HEADER);
		if(admissionDateFS!=null && !"".equals(admissionDateFS.trim())){
			// The stored date is formatted as dd-MM-yyyy and compared as text, so the column must
			// use two-digit day and month; a value written as 5-3-yyyy fails even for the same
			// day.
			SimpleDateFormat sdformat = new SimpleDateFormat("dd-MM-yyyy");
			String admissionDate=sdformat.format(programBatchStudent.getAdmission().getAdmissionDate());
			if(!admissionDateFS.equals(admissionDate)){
				throwBindException(ADMISSION_DATE_INVALID, admissionDateFS);
			}
		}else{
			throwBindException(ADMISSION_DATE_CANNOT_EMPTY, admissionDateFS);
		}
		
		String emialIdFS=fieldSet.readString(EMAIL_ID_HEADER);
		if(emialIdFS!=null && !"".equals(emialIdFS.trim())){
			// The comparison is exact, so the email column must match the stored email's case as
			// well as its characters.
			if(!programBatchStudent.getAdmission().getStudent().getPerson().getEmailId().equals(emialIdFS)){
				throwBindException(EMAIL_ID_INVALID, emialIdFS);
			}
		}else{
			throwBindException(EMAIL_ID_CANNOT_EMPTY, emialIdFS);
		}
		
		String mobileNoFS=fieldSet.readString(MOBILE_NO_HEADER);
		if(mobileNoFS!=null && !"".equals(mobileNoFS.trim())){
			// fall back to the phone number when no mobile number is stored
			String mobile=null;
			if(programBatchStudent.getAdmission().getStudent().getPerson().getMobileNumber()!=null){
				mobile=programBatchStudent.getAdmission().getStudent().getPerson().getMobileNumber();
			}else{
				mobile=programBatchStudent.getAdmission().getStudent().getPerson().getPhoneNo();
			}
			// Exact string comparison, so extra spaces or a prefix absent from the stored number
			// cause a mismatch.
			if(!mobileNoFS.equals(mobile)){
				throwBindException(MOBILE_NO_INVALID, mobileNoFS);
			}
		}else{
			throwBindException(MOBILE_NO_CANNOT_EMPTY, mobileNoFS);
		}
		
		
		String requestDateFS = fieldSet.readString(REQUEST_DATE_HEADER);
		if(requestDateFS!=null && !"".equals(requestDateFS.trim())){
			
			// The parsed date only validates the column; it is not stored on the output object.
			Date date=commonCodeImportUtility.getConvertedDateFromFieldSet(requestDateFS);
			if(date==null){
				throwBindException(REQUEST_DATE_INVALID, requestDateFS);
			}
			
		}else{
			throwBindException(REQUEST_DATE_CANNOT_EMPTY, requestDateFS);
		}
		
		String toSeatTypeFS = fieldSet.readString(TOSEAT_TYPE_HEADER);
		SeatType seatType=null;
		if(toSeatTypeFS!=null && !"".equals(toSeatTypeFS.trim())){
			// The target seat type is resolved from its name alone; no batch or location is passed
			// to the lookup.
			seatType = seatTypeService.findSeatTypeByName(toSeatTypeFS);
            if(seatType!=null){
            	// The ids are compared, so a request to move into the seat type the student
            	// already holds is rejected.
            	if(seatType.getId().equals(programBatchStudent.getProgramBatchSeatConfiguration().getSeatType().getId())){
            		throwBindException(SAME_SEATTYPE_ERROR, toSeatTypeFS);
            	}else{
            		// Periods are fetched for the current record's batch id; the empty check below
            		// reports the batch column's value in its message.
            		List<ProgramBatchPeriodConfiguration> periods = programBatchPeriodConfigurationService.findAllPeriodBybatchId(programBatchStudent.getBatch().getId(),true,null,null,null,null,null,null,false); 
            		if(periods==null || periods.isEmpty()){
            			throwBindException(NO_CURRENT_PERIOD,currentBatchFS);
            		}
            		// the last period returned is used as the current one
            		ProgramBatchPeriodConfiguration currentPeriod=null;
            		for(ProgramBatchPeriodConfiguration period:periods){
            			currentPeriod=period;
            			// setPeriodId runs on every pass, so with periods A, B and C the output
            			// holds C's id.
            			wsProgramBatchStudents.setPeriodId(currentPeriod.getId());
            		}
    			    // The output seat type id is the target seat type's id, and it is set only
    			    // when the target differs from the current one.
    			    wsProgramBatchStudents.setProgBatchSeatTypeId(seatType.getId());
            	}
            }else{
            	throwBindException(INVALID_SEATTYPE, toSeatTypeFS);
            }
		}else{
			throwBindException(SEATTYPE_ERROR, toSeatTypeFS);
		}
	 
		String requestReasonFS = fieldSet.readString(REQUEST_REASON_HEADER);
		// A blank reason is an error only when the header map marks REQUEST_REASON_REMARK_HEADER
		// mandatory; a filled value is checked but not stored on the output.
		if((requestReasonFS==null || "".equals(requestReasonFS.trim())) && loaderHeaderCodeMap.get("REQUEST_REASON_REMARK_HEADER").getIsMandatory()) {
				throwBindException(REQUEST_REASON_CANNOT_EMPTY, requestReasonFS);
		}
		
		String commentFS = fieldSet.readString(COMMENTS_HEADER);
		// Comments follow the same rule, driven by the COMMENTS header entry, and are not stored
		// either.
		if((commentFS==null || "".equals(commentFS.trim())) && loaderHeaderCodeMap.get("COMMENTS").getIsMandatory()) {
			throwBindException(COMMENTS_CANNOT_EMPTY, commentFS);
		}
		
		 }
		// The request carries the location, admission, program, batch, period and target seat type
		// ids that the checks above filled in.
		return wsProgramBatchStudents;
	}

}
