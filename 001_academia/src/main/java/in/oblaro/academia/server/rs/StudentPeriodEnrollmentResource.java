/*
 * Exposes REST endpoints that record a student's enrollment in a program batch period, change the
 * payment term on existing enrollments, and answer enrollment lookups for integrations and an LMS.
 * create builds placeholder entities that carry only ids and passes them to the enrollment,
 * program batch student and optional period services. When the period is explicitly not optional,
 * create also spreads the enrollment to the related periods returned for the same period year and
 * registration setup. Each lookup endpoint validates its codes against the intake year, academic
 * term, program or student services and throws AcademiaApplicationException at the first failed
 * check. Only when every check passes does it hand the query to ProgramBatchStudentService.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.wsentity.WSEnrolledPeriodForIntegration;
import in.oblaro.academia.common.wsentity.WSLmsStudentProgramDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSOptionalPeriodEnrollment;
import in.oblaro.academia.common.wsentity.WSOptionalPeriodStudent;
import in.oblaro.academia.common.wsentity.WSStudentListModel;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.PaymentTerm;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramsWithAcademyLocationModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.IntakeYearService;
import in.oblaro.academia.server.service.OptionalPeriodEnrollmentService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.StudentPeriodEnrollmentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentPeriodEnrollment")
@Api
public class StudentPeriodEnrollmentResource {
	@Autowired
	private StudentPeriodEnrollmentService studentPeriodEnrollmentService;
	@Autowired
	private OptionalPeriodEnrollmentService optionalPeriodEnrollmentService;
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	/**
	 * Used only in create, to fire the pre-authorization event for requested registrations.
	 */
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	@Autowired
	private IntakeYearService intakeYearService;
	@Autowired
	private AcademicTermService academicTermService;
	@Autowired
	private ProgramService programService;
	@Autowired
	private AdmissionService admissionService;
	@Autowired
	private StudentService studentService;
	
	/**
	 * Returns "SUCCESS" when the new enrollment id is positive. Returns null when the admission
	 * and student already hold an enrollment for periodId, or when create gave no positive id.
	 * whetherOptionalPeriod false spreads the enrollment to related periods, true registers an
	 * optional-period enrollment, and null does neither.
	 */
	@POST
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
	@Path(value = "/create")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "No Description Available", response = String.class)
	public String create(@ApiParam(value = "Period Id") @QueryParam(value = "periodId") Long periodId,
			@ApiParam(value = "Student Id") @QueryParam(value = "studentId") Long studentId,
			@ApiParam(value = "Period Enrollment Status") @QueryParam(value = "status") String status,
			@QueryParam(value = "whetherOptionalPeriod") Boolean whetherOptionalPeriod,
			@QueryParam(value = "admissionId") Long admissionId, @QueryParam(value = "paymentTermId") Long paymentTermId) {
		// The lookup takes a list of period ids, so the single period is wrapped to check for an
		// existing enrollment.
		List<Long> periodIdss = new ArrayList<>();
		periodIdss.add(periodId);
		List<Long> studentPeriodEnrollmentPeriodIds = studentPeriodEnrollmentService.findPeriodIdByAdmissionAndPeriod(admissionId, studentId,
				periodIdss);
		// A repeated call for the same period writes nothing and returns null rather than
		// "SUCCESS".
		if(studentPeriodEnrollmentPeriodIds.contains(periodId)) {
			return null;
		}
		// Student, period and admission are new objects holding only an id, so they serve as
		// references to existing rows, not loaded records.
		StudentPeriodEnrollment studentPeriodEnrollment = new StudentPeriodEnrollment();
		Student student = new Student();
		student.setId(studentId);
		studentPeriodEnrollment.setStudent(student);
		ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
		period.setId(periodId);
		studentPeriodEnrollment.setPeriod(period);
		Admission admission = new Admission();
		admission.setId(admissionId);
		studentPeriodEnrollment.setAdmission(admission);
		// The match is case-insensitive: "in_progress" gives IN_PROGRESS, and any other value,
		// null included, gives REQUEST_RECEIVED.
		studentPeriodEnrollment.setStatus("IN_PROGRESS".equalsIgnoreCase(status)?PeriodEnrollmentStatus.IN_PROGRESS:PeriodEnrollmentStatus.REQUEST_RECEIVED);
		PaymentTerm paymentTerm = null;
		if(paymentTermId != null) {
			paymentTerm = new PaymentTerm();
			paymentTerm.setId(paymentTermId);
			studentPeriodEnrollment.setPaymentTerm(paymentTerm);
		}
		Long id = studentPeriodEnrollmentService.create(studentPeriodEnrollment);
		// This check is exact and case-sensitive, unlike the mapping above. For example,
		// "request_received" or a null status still stores REQUEST_RECEIVED but fires no event.
		if(status != null && status.equals("REQUEST_RECEIVED")) {
			Object[] contextData = { id };
			userTriggeredEventProcessorService.processEvent("FUTURE_REGISTRATION_PRE_AUTHORIZATION", contextData);
		}
		// Only an explicit false enters this branch; a null flag skips both this and the
		// optional-period branch.
		if(whetherOptionalPeriod != null && !whetherOptionalPeriod) {
			Long batchId = null;
			Long periodYearId = null;
			Long registrationTermSetupDetailId = null;
			// The map values are cast to Long by key. If any key is absent, the value stays null,
			// and batchId alone may still be null when it reaches the next query.
			Map returnMap = programBatchPeriodConfigurationService.findPeriodYearAndSetupDetails(periodId);
			if(returnMap != null && !returnMap.isEmpty()) {
				batchId = (Long) returnMap.get("batchId");
				periodYearId = (Long) returnMap.get("periodYearId");
				registrationTermSetupDetailId = (Long) returnMap.get("registrationTermSetupDetailId");				
			}
			if(periodYearId !=null && registrationTermSetupDetailId != null) {
				// Candidate period ids for the same batch, period year and registration setup
				// detail, derived from periodId.
				List<Long> periodIds = programBatchPeriodConfigurationService.findIdsByPeriodYear(periodId, batchId, periodYearId, registrationTermSetupDetailId);
				if(periodIds != null && !periodIds.isEmpty()) {
					// One list holds the admission's existing program batch student rows over
					// those periods. The other holds the periods that already have an enrollment
					// row, so neither kind is recreated below.
					List<ProgramBatchStudent> progBatchStudentList = programBatchStudentService.getStudentsByPeriodIdsAndAdmissionId(periodIds, admissionId);
					List<Long> requestedPeriodIds = studentPeriodEnrollmentService.findPeriodIdByAdmissionAndPeriod(admissionId, null, periodIds);
					// Keyed by period configuration id and limited to rows whose promotion status
					// is PENDING. If two pending rows share a period, the later one in the list
					// wins.
					Map<Long, ProgramBatchStudent> pbsPeriodIds = new HashedMap();
					if(progBatchStudentList != null && !progBatchStudentList.isEmpty()) {
						progBatchStudentList.forEach(pbs -> {
							if(pbs.getPromotionEnrollmentStatus().equals(PromotionEnrollmentStatus.PENDING)) {
								pbsPeriodIds.put(pbs.getProgramBatchPeriodConfiguration().getId(), pbs);
							}
						});
					}
					List<StudentPeriodEnrollment> studentPeriodEnrollmentList = new ArrayList<>(periodIds.size());
					List<ProgramBatchStudent> programBatchStudentList = new ArrayList<>();
					// Each period takes one path. A pending promotion row is updated in place. A
					// period with no enrollment gets a new enrollment row. Any other period is
					// left alone. Example: ids [10, 11, 12], pending row at 11, enrollment at 12
					// gives 11 updated, 10 created and 12 untouched.
					for (Long id1 : periodIds) {
						if(pbsPeriodIds.containsKey(id1)) {
							// IN_PROGRESS (any case) maps to ENROLLED and any other non-null
							// status to REQUEST_RECEIVED. A null status sets the promotion status
							// to null.
							PromotionEnrollmentStatus enrollmentStatus = null;
							if(status != null) {
								enrollmentStatus = status.equalsIgnoreCase("IN_PROGRESS")?PromotionEnrollmentStatus.ENROLLED:PromotionEnrollmentStatus.REQUEST_RECEIVED;
							}
							ProgramBatchStudent programBatchStudent = pbsPeriodIds.get(id1);
							programBatchStudent.setPromotionEnrollmentStatus(enrollmentStatus);
							// Every updated row shares the single PaymentTerm reference built
							// above.
							if(paymentTermId != null) {
								programBatchStudent.setPaymentTerm(paymentTerm);
							}
							programBatchStudentList.add(programBatchStudent);
						}else if(!requestedPeriodIds.contains(id1)){
							// Built the same way as the first enrollment, with the same status
							// rule, but for period id1.
							StudentPeriodEnrollment studentPeriodEnrollment1 = new StudentPeriodEnrollment();
							Student student1 = new Student();
							student1.setId(studentId);
							studentPeriodEnrollment1.setStudent(student1);
							ProgramBatchPeriodConfiguration period1 = new ProgramBatchPeriodConfiguration();
							period1.setId(id1);
							studentPeriodEnrollment1.setPeriod(period1);
							Admission admission1 = new Admission();
							admission1.setId(admissionId);
							studentPeriodEnrollment1.setAdmission(admission1);
							studentPeriodEnrollment1.setStatus("IN_PROGRESS".equalsIgnoreCase(status)?PeriodEnrollmentStatus.IN_PROGRESS:PeriodEnrollmentStatus.REQUEST_RECEIVED);
							if(paymentTermId != null) {
								studentPeriodEnrollment1.setPaymentTerm(paymentTerm);
							}
							studentPeriodEnrollmentList.add(studentPeriodEnrollment1);
						}
					}
					// The batch calls are skipped when there is nothing to write.
					if(!programBatchStudentList.isEmpty()) {
						programBatchStudentService.updateAll(programBatchStudentList);
					}
					if(!studentPeriodEnrollmentList.isEmpty()) {
						studentPeriodEnrollmentService.createAll(studentPeriodEnrollmentList);
					}
				}
			}
		}
		// Registers the admission's current period-section program batch student in the optional
		// period, one student per call.
		if(whetherOptionalPeriod != null && whetherOptionalPeriod) {
			WSOptionalPeriodEnrollment wsOptionalPeriodEnrollment = new WSOptionalPeriodEnrollment();
			List<WSOptionalPeriodStudent> students = new ArrayList<>();
			WSOptionalPeriodStudent wsOptionalPeriodStudent = new WSOptionalPeriodStudent();
			ProgramBatchStudent programBatchStudent = programBatchStudentService.findStudentCurrentPeriodSection(admissionId);
			wsOptionalPeriodEnrollment.setOptionPeriodId(periodId);
			wsOptionalPeriodStudent.setAdmissionId(admissionId);
			wsOptionalPeriodStudent.setProgramBatchStudentId(programBatchStudent.getId());
			students.add(wsOptionalPeriodStudent);
			wsOptionalPeriodEnrollment.setStudents(students);
			optionalPeriodEnrollmentService.saveAll(wsOptionalPeriodEnrollment);
		}
		// The result depends only on the primary enrollment id; the spread and optional-period
		// writes above do not affect it.
		return (id!=null&&id > 0L)?"SUCCESS":null;
	}
	
	/**
	 * Always returns "SUCCESS", even when paymentTermId is null or no ids were supplied and
	 * nothing is written.
	 */
	@POST
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
	@Path(value = "/updateStudentPeriodEnrollmentPaymentTerm")
	@PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = String.class)
	public String updateStudentPeriodEnrollmentPaymentTerm(@QueryParam(value = "studentPeriodEnrollmentIds") String studentPeriodEnrollmentIds,
			@QueryParam(value = "paymentTermId") Long paymentTermId) {
		List<Long> studentPeriodEnrollmentIdList = new ArrayList<Long>();
		if(studentPeriodEnrollmentIds != null && !studentPeriodEnrollmentIds.isEmpty()){
			// The id string is converted by DAOUtil.toLongArray. Arrays.asList gives a fixed-size
			// list, which is only read afterwards.
			studentPeriodEnrollmentIdList = Arrays.asList(DAOUtil.toLongArray(studentPeriodEnrollmentIds));
		}
		if(paymentTermId != null && !studentPeriodEnrollmentIdList.isEmpty()) {
			List<StudentPeriodEnrollment> studentPeriodEnrollments = studentPeriodEnrollmentService.findEntityInstanceByIds(studentPeriodEnrollmentIdList);
			// Each loaded enrollment gets its own PaymentTerm reference with the same id, and then
			// all are saved in one updateAll call.
			studentPeriodEnrollments.forEach(studentPeriodEnrollment -> {
				PaymentTerm paymentTerm = new PaymentTerm();
				paymentTerm.setId(paymentTermId);
				studentPeriodEnrollment.setPaymentTerm(paymentTerm);
			});
			studentPeriodEnrollmentService.updateAll(studentPeriodEnrollments);
		}
		return "SUCCESS";
	}
	
	
	/**
	 * intakeYearCode, academicTermCode and programCode are required. periodCode, intakeCode and
	 * sectionCode are passed through unchecked.
	 */
	@GET
    @Produces({MediaType.APPLICATION_JSON})
	@Path(value = "/getEnrolledStudentsForProgramPeriod")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEnrolledPeriodForIntegration> getEnrolledStudentsForProgramPeriod(
			@QueryParam(value = "programCode") String programCode,
			@QueryParam(value = "academicTermCode") String academicTermCode,
			@QueryParam(value = "intakeYearCode") String intakeYearCode,
			@QueryParam(value = "periodCode") String periodCode,
			@QueryParam(value = "intakeCode") String intakeCode,
			@QueryParam(value = "sectionCode") String sectionCode) {
		// The nested ifs check for blank values in the order intake year, term and program, and
		// then check that each exists in the same order. A failure falls out to the throw after
		// its block, so the throws read in reverse. For example, a blank programCode ends at the
		// programCode throw just inside this block.
		if (!(intakeYearCode == null || intakeYearCode.trim().isEmpty())) {
			if (!(academicTermCode == null || academicTermCode.trim().isEmpty())) {
				if(!(programCode == null || programCode.trim().isEmpty())) {
					List<NameValueModel> intakeYearlist = intakeYearService.findIntakeYearByCode(intakeYearCode);
					if(!(intakeYearlist == null || intakeYearlist.isEmpty())) {
						// The lookup is by code; the second argument is left null.
						List<WSNameValue> academicTermList = academicTermService.getAcademicTermByCode(academicTermCode,null);
						if(!(academicTermList == null || academicTermList.isEmpty())) {
							// The lookup is by program code; the name argument is left null.
							List<ProgramsWithAcademyLocationModel> programList = programService.getProgramWithCode(programCode,null);
							if(!(programList == null || programList.isEmpty())) {
								List<WSEnrolledPeriodForIntegration> enrollList = new ArrayList<>();
								if (!StringUtils.isBlank(programCode) && !StringUtils.isBlank(academicTermCode) && !StringUtils.isBlank(intakeYearCode)) {
									return programBatchStudentService.getEnrolledStudentsForProgramPeriod(programCode,
											academicTermCode, intakeYearCode, periodCode, intakeCode, sectionCode);
								}
								return enrollList;
							}
							throw new AcademiaApplicationException("Invalid programCode. Please enter a valid programCode", ErrorCodeEnum.VALIDATION_EXCEPTION);
						}
						throw new AcademiaApplicationException("Invalid academicTermCode. Please enter a valid academicTermCode", ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
					throw new AcademiaApplicationException("Invalid IntakeYearCode. Please enter a valid Intake Year Code", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
				throw new AcademiaApplicationException("Invalid programCode. Please enter a valid programCode", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			throw new AcademiaApplicationException("Invalid academicTermCode. Please enter a valid academicTermCode", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		throw new AcademiaApplicationException("Invalid IntakeYearCode. Please enter a valid Intake Year Code", ErrorCodeEnum.VALIDATION_EXCEPTION);
	}
	
	/**
	 * intakeYearCode must be present and must exist. academicTermCode is optional but must exist
	 * when given. studentId is treated as a student code, and admissionId, when given, must be one
	 * of that student's admissions.
	 */
	@GET
    @Produces({MediaType.APPLICATION_JSON})
	@Path(value = "/getEnrolledProgramPeriodsForStudent")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEnrolledPeriodForIntegration> getEnrolledProgramPeriodsForStudent(
			@QueryParam(value = "studentId") String studentId,
			@QueryParam(value = "academicTermCode") String academicTermCode,
			@QueryParam(value = "periodCode") String periodCode,
			@QueryParam(value = "intakeYearCode") String intakeYearCode,
			@QueryParam(value = "admissionId") String admissionId) {
		if (!(intakeYearCode == null || intakeYearCode.trim().isEmpty())) {
			List<NameValueModel> intakeYearlist = intakeYearService.findIntakeYearByCode(intakeYearCode);
			if (!(intakeYearlist == null || intakeYearlist.isEmpty())) {
				if(!(academicTermCode == null || academicTermCode.trim().isEmpty())) {
					List<WSNameValue> academicTermList = academicTermService.getAcademicTermByCode(academicTermCode,null);
					if(academicTermList == null || academicTermList.isEmpty()) {
						throw new AcademiaApplicationException("Invalid academicTermCode. Please enter a valid academicTerm Code", ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				}
				// Each admission row found for the student code adds its admission id to the set
				// checked below.
				List<WSStudentListModel> students = admissionService.getStudentByStudentCode(studentId);
				if (!(students == null || students.isEmpty())) {
					Set<String> admissionCodes = new HashSet<>();					
					for (WSStudentListModel wsStudentListModel : students) {
						admissionCodes.add(wsStudentListModel.getAdmissionId());
					}
					// The id is trimmed only for this membership test; the untrimmed value is what
					// gets passed to the service. For example, with admissions {"A1", "A2"}, " A2
					// " passes and "A3" throws.
					if(!admissionCodes.isEmpty() && admissionId != null && !admissionCodes.contains(admissionId.trim())) {
						throw new AcademiaApplicationException("Invalid admissionID. Please enter a valid admissionID", ErrorCodeEnum.VALIDATION_EXCEPTION);
					}	
					List<WSEnrolledPeriodForIntegration> enrollList = new ArrayList<WSEnrolledPeriodForIntegration>();
					// Reached only when the student lookup returned rows for a blank code. In that
					// case the result is an empty list, not a query.
					if (StringUtils.isBlank(studentId)) {
						return enrollList;
					}
					return programBatchStudentService.getEnrolledProgramPeriodsForStudent(studentId, academicTermCode,
							periodCode, intakeYearCode, admissionId);
				}
				throw new AcademiaApplicationException("Invalid studentID. Please enter a valid studentID", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			throw new AcademiaApplicationException("Invalid IntakeYearCode. Please enter a valid Intake Year Code", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		throw new AcademiaApplicationException("Invalid IntakeYearCode. Please enter a valid Intake Year Code", ErrorCodeEnum.VALIDATION_EXCEPTION);		
	}
	
	
	/**
	 * academicTerm and academyLocation are required. studentId, programCode and programName are
	 * optional but are validated when present. academyLocation is checked only for being
	 * non-blank, never for existence.
	 */
	@GET
    @Produces({MediaType.APPLICATION_JSON})
	@Path(value = "/getLmsProgramStudentDetail")
	@PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
	public List<WSLmsStudentProgramDetails> getLmsProgramStudentDetail(
		@QueryParam(value = "studentId") String studentId,
		@QueryParam(value = "academyLocation") String academyLocation,
		@QueryParam(value = "programCode") String programCode,
		@QueryParam(value = "programName") String programName,
		@QueryParam(value = "academicTerm") String academicTerm) throws ParseException {
			if(StringUtils.isNotBlank(studentId)) {
				// A missing id or an id of 0 both count as an unknown student code.
				Long userId = studentService.findStudentIdByCode(studentId);
					if(userId == null || userId == 0) {
						throw new AcademiaApplicationException("Invalid studentId. Please enter a valid studentId", ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
			}
			// A double negative: this throws when academicTerm is null, empty or whitespace.
			if(!StringUtils.isNotBlank(academicTerm)) {
				throw new AcademiaApplicationException("Academic Term can't be null or empty", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			if(StringUtils.isNotBlank(academicTerm)) {
				// Unlike the other endpoints, the term is passed as the second lookup argument,
				// with the first left null.
				List<WSNameValue> academicTermList = academicTermService.getAcademicTermByCode(null,academicTerm);
				if(academicTermList == null || academicTermList.isEmpty()) {
					throw new AcademiaApplicationException("Invalid Academic Term. Please enter a valid Academic Term", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
			if(!StringUtils.isNotBlank(academyLocation)) {
				throw new AcademiaApplicationException("Academy Location can't be null or empty", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			if(StringUtils.isNotBlank(programCode)) {
				List<ProgramsWithAcademyLocationModel> programList = programService.getProgramWithCode(programCode,null);
				if(programList == null || programList.isEmpty()) {
					throw new AcademiaApplicationException("Invalid programCode. Please enter a valid programCode", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
			if(StringUtils.isNotBlank(programName)) {
				// The program is looked up by name through the second argument, with the code left
				// null.
				List<ProgramsWithAcademyLocationModel> programList = programService.getProgramWithCode(null, programName);
				if(programList == null || programList.isEmpty()) {
					throw new AcademiaApplicationException("Invalid programName. Please enter a valid programName", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
			// Reached only after every check passes, so the service gets a non-blank term and
			// location.
			return programBatchStudentService.getLmsProgramStudentDetails(studentId, academyLocation, programCode, programName, academicTerm);
		}
	}
