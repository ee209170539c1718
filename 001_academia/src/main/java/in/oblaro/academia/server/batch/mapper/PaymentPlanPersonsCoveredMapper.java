/*
 * Maps one row of the payment-plan persons-covered import to a WSStudentPaymentPlan enrollment for
 * Spring Batch, checking each column against the database in a fixed order. mapFieldSet first
 * loads header labels for the logged-in academy location. It then checks the interest date, and
 * resolves student, program, batch and seat type, each lookup narrowed by the one before it. Last
 * come the payment plan and the batch's current period. When the plan's enrollment window includes
 * today, the student's existing plan enrollments are set to unenrolled and a filled enrollment is
 * returned; otherwise enrolledPlan stays the blank object created partway through the method.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.EnrollmentStatus;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentPaymentPlan;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.PaymentPlanDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.PaymentPlan;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentPaymentPlanEnrollment;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.StudentPaymentPlanModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentPaymentPlanEnrollmentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Bad or blank columns go to throwBindException and empty from CommonLoaderMapper; each check
 * passes them the user-facing header label rather than the column name it read.
 */
public class PaymentPlanPersonsCoveredMapper extends CommonLoaderMapper implements FieldSetMapper<WSStudentPaymentPlan> {

	@Autowired AcademyLocationService academyLocationService;
	@Autowired LoaderHeaderService loaderHeaderService;
	
	@Autowired private AcademiaHelper academiaHelper;
	@Autowired private ProgramDAO programDAO;
	@Autowired private BatchDAO batchDAO;
	@Autowired private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;
	@Autowired private ProgramBatchStudentService programBatchStudentService;
	@Autowired private PaymentPlanDAO paymentPlanDAO;
	@Autowired private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	@Autowired private StudentPaymentPlanEnrollmentService studentPaymentPlanEnrollmentService;
	
	private static final Logger LOGGER = LogManager.getLogger();
	
	/**
	 * Column names given to FieldSet.readString; they must match the names the reader assigns to
	 * the input columns, while the labels shown in messages come from loaderHeaderCodeMap.
	 */
	private static final String PROGRAM_HEADER = "Program";
	private static final String BATCH_HEADER = "Batch";
	private static final String SEAT_TYPE_HEADER = "Seat Type";
	private static final String STUDENT_CODE_STUDENT_NAME_HEADER = "StudentCode/StudentName";
	private static final String PAYMENT_PLAN_ID_HEADER = "PaymentPlanId";
	private static final String EFFECTIVE_INTEREST_CALCULATION_DATE_HEADER = "Effective Interest calculation Date/Month";
	public static Long paymentPlanId = 0L;

	private static final String STUDENT_CODE_OR_NAME_VALIDATE_ERROR = "is not valid or student is not active status";
	private static final String EFFECTIVE_INTEREST_CALCULATION_DATE_ERROR = ". Expected format: yyyy-MM-dd or dd-MM-yyyy Provided value: ";
	private static final String LOGGER_INFO = "Payment Plan Persons Covered Mapper";
	
	private static final String INVALID = "Invalid";
	
	/**
	 * Both maps are per-instance and are set together, so every later row reuses the labels chosen
	 * for the academy location logged in when this instance mapped its first row.
	 */
	private Map<String,String> loaderHeaderCodeMap = null;
	private Map<String,LoaderHeader> loaderHeaderLabelMap = null;
	/**
	 * Loader code that selects this import's header rows for both the code-to-label and
	 * label-to-header maps.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "paymentPlanPersonsCovered";
	private static final String STUDENT_ALREADY_ENROLLED = "Student already enrolled!";
	private static final String ERROR_START_DATE_END_DATE_FOR_PAYMENT_PLAN = "Please Enter Enrollment Start and End Dates for payment plan";
	
	private static final String ENROLLMENT_PROCESS_ENDED_ON_ERROR = "Enrollment process ended on ";
	private static final String ENROLLMENT_PROCESS_START_ON_ERROR = "Enrollment will start on ";
	
	@Override
	public WSStudentPaymentPlan mapFieldSet(FieldSet fieldSet) throws BindException {
		LOGGER.info(LOGGER_INFO);
		// loaderHeaderLabelMap is filled on the first row this instance maps and reused for
		// the following rows.
		
		// loaderHeaderCodeMap is loaded once and reused for the following rows
		if(loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			// A terminology code name equal to School in any letter case selects the school label
			// set; any other value selects the other set.
			String terminology =  academyLocation.getTerminology().getCodeName();
			boolean isSchool = StringUtils.equalsIgnoreCase("School", terminology);
			// The code map is keyed by header code and gives a label; the label map is keyed by
			// that label and gives the LoaderHeader with its mandatory flag.
			loaderHeaderCodeMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
			loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
			
			}
		
			// Labels are looked up by header code and are null when the loader defines no such
			// code; they appear in messages, key loaderHeaderLabelMap, and the interest date label
			// also gates setting the interest start date.
			final String programHeader = loaderHeaderCodeMap.get("PROGRAM_HEADER");
			final String batchHeader = loaderHeaderCodeMap.get("BATCH_HEADER");
			final String seatTypeHeader = loaderHeaderCodeMap.get("SEAT_TYPE_HEADER");
			final String studentCodeNameHeader = loaderHeaderCodeMap.get("STUDENT_CODE/STUDENT_NAME");
			final String paymentPlanIdHeader = loaderHeaderCodeMap.get("PAYMENT_PLAN_ID");
			final String effectiveInterestCalculationDateHeader = loaderHeaderCodeMap.get("EFFECTIVE_INTEREST_CALCULATION_DATE");
		
		
		// Used only to render the enrollment start or end date in the out-of-window messages near
		// the end.
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm a z");
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd"); 
		// Stays null unless a non-blank date passes every check; the enrollment step treats null
		// as no interest start date to set.
		Date effectiveInterestDate = null;
		String effectiveDate = null;
		try {
			PaymentPlan paymentPlan = null;
			// A blank plan id leaves paymentPlan null, which switches off the mandatory check for
			// a blank date below.
			effectiveDate = fieldSet.readString(EFFECTIVE_INTEREST_CALCULATION_DATE_HEADER);
			String paymentPlanIDFS = fieldSet.readString(PAYMENT_PLAN_ID_HEADER);
			// This plan is looked up early only to decide whether a blank interest date is an
			// error. A non-numeric id makes Long.valueOf throw NumberFormatException, which is
			// reported as an invalid plan id below.
			if(paymentPlanIDFS != null && !"".equals(paymentPlanIDFS.trim())) {
				paymentPlan = paymentPlanDAO.findById(Long.valueOf(paymentPlanIDFS));
			}

            if (effectiveDate != null && !effectiveDate.trim().isEmpty()) {
                Date parsedDate = null;

                // The regex picks the pattern from shape alone: two digits first means
                // day-month-year, four digits first means year-month-day; anything else, such as
                // one-digit days or slashes, goes to throwBindException.
                if (effectiveDate.matches("\\d{2}-\\d{2}-\\d{4}")) {
                    // Parsing is strict, so an out-of-range day such as 31-02 fails instead of
                    // rolling over into the next month.
                    parsedDate = parseStrict("dd-MM-yyyy", effectiveDate);
                } else if (effectiveDate.matches("\\d{4}-\\d{2}-\\d{2}")) {
                    parsedDate = parseStrict("yyyy-MM-dd", effectiveDate);
                } else {
                    throwBindException("Invalid date format for " + EFFECTIVE_INTEREST_CALCULATION_DATE_ERROR + " " + effectiveDate, effectiveDate);
                }

                // Both patterns parse to local midnight in the default zone, so converting through
                // the same zone gives back the calendar day that was typed.
                LocalDate inputDate = parsedDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                LocalDate today = LocalDate.now();

                // Future dates pass unchecked; a past date passes only inside today's month and
                // year, so a day earlier this month is accepted while the last day of the previous
                // month is rejected even when that is yesterday.
                if (inputDate.isBefore(today)) {
                    if (inputDate.getMonth() != today.getMonth() || inputDate.getYear() != today.getYear()) {
                        throwBindException("Past date must be within the current month: " + effectiveDate, effectiveDate);
                    }
                }

                // Stored as a java.sql.Date at local midnight, with no time of day carried from
                // the input.
                effectiveInterestDate = java.sql.Date.valueOf(inputDate);
            } else if(loaderHeaderLabelMap.get(effectiveInterestCalculationDateHeader) != null && paymentPlan != null) {
            	if(loaderHeaderLabelMap.get(effectiveInterestCalculationDateHeader).getIsMandatory() == Boolean.TRUE && paymentPlan.getIsInterestApplicable().equals(Boolean.TRUE)) {
            		empty(effectiveInterestCalculationDateHeader);
            	}
			}
		} catch (ParseException e) {
		    throwBindException(EFFECTIVE_INTEREST_CALCULATION_DATE_ERROR + " " + e.getMessage(), effectiveDate);
		} catch (NumberFormatException e) {
		    // The raw id is read again because paymentPlanIDFS is scoped to the try block.
		    throwBindException(INVALID + " " + paymentPlanIdHeader, fieldSet.readString(PAYMENT_PLAN_ID_HEADER));
		}

		
		// wsStudentPaymentPlan is filled step by step as checks pass, but only enrolledPlan is
		// returned, and it takes the filled object just when the enrollment window check succeeds.
		WSStudentPaymentPlan wsStudentPaymentPlan = new WSStudentPaymentPlan();
		WSStudentPaymentPlan enrolledPlan = new WSStudentPaymentPlan();
		
		//Student ID or Name
		String codeFromFS = fieldSet.readString(STUDENT_CODE_STUDENT_NAME_HEADER);
		// Location of the student's admission from the first active match; it stays 0 when the
		// column is blank and scopes the program lookup below.
		Long academyLocationId = 0L;
		if(codeFromFS != null && !"".equals(codeFromFS.trim())) {
			// Text before the last slash is the code, e.g. ST01/Some Name gives ST01; a value
			// without a slash is used whole.
			String studentCode = StringUtils.substringBeforeLast(codeFromFS, "/");
			// No seat or batch filter here: this lookup only confirms the student is active
			// somewhere and finds their location, and the narrower check comes later.
			List<ProgramBatchStudent> programBatchStudent = programBatchStudentService.getActiveStudentByCode(null,null,studentCode,null);
			if(programBatchStudent != null && !programBatchStudent.isEmpty()) {
				academyLocationId = programBatchStudent.get(0).getAdmission().getAcademyLocation().getId();
			}else {
				throwBindException(studentCodeNameHeader + " " + STUDENT_CODE_OR_NAME_VALIDATE_ERROR, codeFromFS);	
			}
		}else {
			empty(studentCodeNameHeader);
		}
		
		// Validating Program
		Program program = null;
		final String PROG = "Program";
		String progFS = fieldSet.readString(PROG);
		if(progFS != null && !"".equals(progFS.trim())) {
			// Text before the last double slash is the program name, e.g. Math//Extra gives Math;
			// without a double slash the whole value is used.
			String programCode = StringUtils.substringBeforeLast(progFS, "//");
			// The program is searched only within the student's academy location, so a name from
			// another location does not match.
			program = programDAO.findProgramByAcademyLocationAndProgramName(academyLocationId, programCode);
			if(program == null) {
				throwBindException(INVALID + " " + programHeader, progFS);			
			}
		}else {
			empty(programHeader);
		}

		
		// Validating Batch
		Batch batch = null;
		final String BATCH = "Batch";
		String batchFS = fieldSet.readString(BATCH);
		if(batchFS != null && !"".equals(batchFS.trim())) {
			// The batch name must belong to the program just found; a null program id is passed
			// when no program was resolved.
			batch = batchDAO.findByProgramIdAndBatchName(program != null? program.getId() : null, batchFS);
			if(batch == null) {
				throwBindException(INVALID + " " + batchHeader, batchFS);
			}
		}else {
			empty(batchHeader);
		}
		
		// Validating Seat Type
		ProgramBatchSeatConfiguration programBatchSeatConfig = null;
		String seatFS = fieldSet.readString(SEAT_TYPE_HEADER);
		if(seatFS != null && !"".equals(seatFS.trim())) {
			
			// The seat type must be configured for the resolved batch.
			programBatchSeatConfig = programBatchSeatConfigurationDAO.findProgramBatchSeatByBatch(batch != null? batch.getId() :null,seatFS);
			if(programBatchSeatConfig == null) {
				throwBindException(INVALID + " " + seatTypeHeader, seatFS);
			}
		}else {
			empty(seatTypeHeader);
		}
		
		//Validating Student Name
		Long studentId = null;
		Long admissionId = null;
		
		if(codeFromFS != null && !codeFromFS.trim().equals("")) {
			String studentCode = StringUtils.substringBeforeLast(codeFromFS, "/");
			// The same student code is looked up again with the seat configuration and batch as
			// filters, so the student must be active in that batch and seat; the first match
			// supplies the student and admission ids.
			List<ProgramBatchStudent> programBatchStudent = programBatchStudentService.getActiveStudentByCode(programBatchSeatConfig != null? programBatchSeatConfig.getId() : null,batch != null? batch.getId() : null,studentCode,null);
			if(programBatchStudent != null && !programBatchStudent.isEmpty()) {
				WSNameValue studentNameValue = new WSNameValue();
				WSNameValue admissionNameValue = new WSNameValue();
				
				studentId = programBatchStudent.get(0).getAdmission().getStudent().getId();
				admissionId = programBatchStudent.get(0).getAdmission().getId();
				
				studentNameValue.setId(studentId);
				admissionNameValue.setId(admissionId);
				
				wsStudentPaymentPlan.setStudent(studentNameValue);
				wsStudentPaymentPlan.setAdmission(admissionNameValue);
			}
			else {
				throwBindException(STUDENT_CODE_OR_NAME_VALIDATE_ERROR, codeFromFS);
			}
		}else {
			empty(studentCodeNameHeader);
		}
		
		// Validating Payment Plan ID
		PaymentPlan paymentPlan = null;
		Long programBatchSeatConfigId = null;
		Long programBatchPeriodConfigId = null;
		String paymentPlanIDFS = fieldSet.readString(PAYMENT_PLAN_ID_HEADER);
		if(paymentPlanIDFS != null && !"".equals(paymentPlanIDFS.trim())) {
			// Parsed again here; the earlier lookup served only the interest date check.
			paymentPlan = paymentPlanDAO.findById(Long.valueOf(paymentPlanIDFS));
			
			// The current period is searched for this single batch, taken from the batch check
			// above, and the first period returned is used.
			List<Long> batchIds = new ArrayList<>();
			batchIds.add(batch.getId());
			 List<ProgramBatchPeriodConfiguration> periods = programBatchPeriodConfigurationDAO.findCurrentPeriodforBatches(batchIds);
			if(paymentPlan == null) {
				throwBindException(INVALID + " " + paymentPlanIdHeader, paymentPlanIDFS);
			}else if(periods != null && !periods.isEmpty()){
				WSNameValue paymentPlanNameValue = new WSNameValue();
				WSNameValue progBatchSeatConfigNameValue = new WSNameValue();
				WSNameValue progBatchPeriodConfigNameValue = new WSNameValue();
				WSNameValue enrolledByValue = new WSNameValue();
				programBatchSeatConfigId = programBatchSeatConfig.getId();
				progBatchSeatConfigNameValue.setId(programBatchSeatConfigId);
				paymentPlanNameValue.setId(paymentPlan.getId());
				
				programBatchPeriodConfigId = periods.get(0).getId();
				progBatchPeriodConfigNameValue.setId(programBatchPeriodConfigId);
				
				enrolledByValue.setId(academiaHelper.getUserIdFromTheSecurityContext());
				
				// The plan returned here supplies the enrollment window and interest flag used
				// below, in place of the plan loaded from the DAO.
				PaymentPlan isEnrollmentPossible = studentPaymentPlanEnrollmentService.ifPaymentPlanChangePossible(paymentPlan.getId());
				
				List<Long> studentIds = new ArrayList<Long>(0);
				studentIds.add(studentId);
				
				StudentPaymentPlanModel searchModel = new StudentPaymentPlanModel();
				searchModel.setPaymentPlanId(paymentPlan.getId());
				searchModel.setStudentIds(studentIds);
				// Enrollments of this student in this plan; any match rejects the row as already
				// enrolled.
				List<StudentPaymentPlanEnrollment> studentEnrollments = studentPaymentPlanEnrollmentService.findByPlanAndStudent(searchModel);
				
				StudentPaymentPlanModel existingPaymentPlanEnrollments = new StudentPaymentPlanModel();
				existingPaymentPlanEnrollments.setStudentIds(studentIds);
				// No plan id is set on this model, so the search covers the student's enrollments
				// across plans; these are the ones switched to unenrolled once the window check
				// passes.
				List<StudentPaymentPlanEnrollment> existingstudentEnrollments = studentPaymentPlanEnrollmentService.findByPlanAndStudent(existingPaymentPlanEnrollments);
				
				if(!studentEnrollments.isEmpty()) {
					throwBindException(STUDENT_ALREADY_ENROLLED + " ", studentCodeNameHeader);
				}
				
				// A plan missing either enrollment date is reported against the plan id header.
				if(isEnrollmentPossible.getEnrollmentStartDate() == null || isEnrollmentPossible.getEnrollmentEndDate() == null) {
					throwBindException(ERROR_START_DATE_END_DATE_FOR_PAYMENT_PLAN, paymentPlanIdHeader);
				}
				
				// The window is inclusive at both ends: enrollment is open when start <=
				// DAOUtil.CurrentDate() <= end.
				if(isEnrollmentPossible.getEnrollmentStartDate() != null && isEnrollmentPossible.getEnrollmentEndDate() != null && isEnrollmentPossible.getEnrollmentStartDate().compareTo(DAOUtil.CurrentDate()) <= 0 && isEnrollmentPossible.getEnrollmentEndDate().compareTo(DAOUtil.CurrentDate()) >= 0) {
					
					if(!existingstudentEnrollments.isEmpty() && existingstudentEnrollments != null) {
						
						for(StudentPaymentPlanEnrollment enrollment : existingstudentEnrollments) {
							// Unenrolls the student from each plan found above, recording the
							// current user, as a side effect of mapping, before this row's item is
							// returned.
							studentPaymentPlanEnrollmentService.changeEnrollmentStatusToUnenrolledByStudentAndPaymentId(enrollment.getStudent().getId(), enrollment.getPaymentPlan().getId(), academiaHelper.getUserIdFromTheSecurityContext());
						}
						
					}
					
					wsStudentPaymentPlan.setPaymentPlan(paymentPlanNameValue);
					wsStudentPaymentPlan.setProgBatchSeatConfig(progBatchSeatConfigNameValue);
					wsStudentPaymentPlan.setProgBatchPeriodConfig(progBatchPeriodConfigNameValue);
					// Every row that reaches here gets status ENROLLED and today's date without
					// time.
					wsStudentPaymentPlan.setEnrollmentStatus(EnrollmentStatus.ENROLLED);
					wsStudentPaymentPlan.setEnrollmentDate(DateUtil.getTodaysDateWithoutTimeYYYY_MM_DD());
					// The interest start date is copied only for plans that charge interest, when
					// the loader defines the date header and the row gave a valid date; otherwise
					// it stays unset.
					if(isEnrollmentPossible.getIsInterestApplicable().equals(Boolean.TRUE) ) {
						if(effectiveInterestCalculationDateHeader != null && effectiveInterestDate != null) {
							wsStudentPaymentPlan.setEffectiveIntrestStartDate(effectiveInterestDate);
						}
					}
					// enrolledBy is the security-context user, the same user recorded on the
					// unenrollments above.
					wsStudentPaymentPlan.setEnrolledBy(enrolledByValue);
					
					enrolledPlan = wsStudentPaymentPlan;
				}else {
					// Outside the window the message names which side failed: an end before the
					// current date reports when enrollment closed, a start after it reports when
					// enrollment opens, each shown through formatter.
					if(isEnrollmentPossible.getEnrollmentStartDate() != null && isEnrollmentPossible.getEnrollmentEndDate() != null && isEnrollmentPossible.getEnrollmentEndDate().compareTo(DAOUtil.CurrentDate()) < 0) {
						throwBindException(ENROLLMENT_PROCESS_ENDED_ON_ERROR, formatter.format(isEnrollmentPossible.getEnrollmentEndDate()));
						
					}else if(isEnrollmentPossible.getEnrollmentStartDate() != null && isEnrollmentPossible.getEnrollmentEndDate() != null && DAOUtil.CurrentDate().compareTo(isEnrollmentPossible.getEnrollmentStartDate()) < 0) {
						throwBindException(ENROLLMENT_PROCESS_START_ON_ERROR, formatter.format(isEnrollmentPossible.getEnrollmentStartDate()));
					}
				}
			} else {
			    // Reached when the plan exists but the batch has no current period.
			    throwBindException("Invalid Program Period", "Program Period");
			}
		}else {
			empty(paymentPlanIdHeader);
		}
		// A blank WSStudentPaymentPlan comes back on any path that does not assign enrolledPlan
		// above.
		return enrolledPlan;
		
	}
	
	/**
	 * Builds a new non-lenient SimpleDateFormat per call, since SimpleDateFormat holds parse state
	 * and is not thread-safe; non-lenient parsing rejects values such as month 13 instead of
	 * carrying them into the next year.
	 */
	private static Date parseStrict(String pattern, String value) throws ParseException {
		SimpleDateFormat strictFormat = new SimpleDateFormat(pattern);
		strictFormat.setLenient(false);
		return strictFormat.parse(value);
	}
	
	
}
