package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSCourseGroup;
import in.oblaro.academia.common.wsentity.WSEnrolledCourseForIntegration;
import in.oblaro.academia.common.wsentity.WSEnrollment;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.common.wsentity.WSStudentListModel;
import in.oblaro.academia.server.entity.ComponentType;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.EnrollmentModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodDetailModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.ComponentTypeService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.IntakeYearService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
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

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentCourseEnrollment")
@Api
public class StudentCourseEnrollmentResource {

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	
	@Autowired
	private OrganizationService organizationService;
	
	@Autowired
	private BillHeaderService billHeaderService;
	
	@Autowired
	private AdmissionService admissionService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	@Autowired
	private IntakeYearService intakeYearService;
	
	@Autowired
	private CourseService courseService;
	
	@Autowired
	private AcademicTermService academicTermService;
	
	@Autowired
	private ComponentTypeService componentTypeService;
	
	private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");
	
	/**
	 * The method is synchronized on the singleton bean, so enrollment requests from all users run
	 * one at a time.
	 */
	@POST
	@Path("/requestForStudentCourseEnrollment")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public synchronized String requestForStudentCourseEnrollment(List<WSEnrollment> userCourses,
			@QueryParam("admissionId") Long admissionId, @QueryParam("periodIds") String periods,
			@QueryParam("studentId") Long studentId,
			@QueryParam("progBatchSeatConfigId") Long progBatchSeatConfigId,
			@QueryParam("checkConflict") Boolean checkConflict,
			@QueryParam("timeTableClashValidationRequired") Boolean timeTableClashValidationRequired,
			@QueryParam("sectionCapacityValidationRequired") Boolean sectionCapacityValidationRequired,
			@QueryParam("examTimeClashValidationRequired") Boolean examTimeClashValidationRequired,
			@QueryParam("portalId") Long portalId) {
		if (userCourses == null || userCourses.isEmpty()) {
			return "FAILED";
		}
		// Convert period id String to List of Long 
		List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);
		
		Long requestUserId = academiaHelper.getUserFromTheSecurityContext().getId();
		/* get enrollment end date */
		PeriodDetailModel period = programBatchPeriodConfigurationService.getPeriodDetails(periodIds.get(0));
		// periodIds must hold at least one id; the first one drives the deadline and the
		// registration-detail lookup.
		List<PeriodDetailModel> periodss = programBatchPeriodConfigurationService.getPeriodsDetails(periodIds);
		Date enrollmentEnd = period.getStudentCourseSelectionEndDate();
		Date enrollmentEndTime = period.getStudentCourseSelectionEndTime();
		
		/* apply end time to end date */
		Calendar cal = Calendar.getInstance();
		// The deadline applies only when an end date is set. Without an end time the deadline is
		// midnight at the start of that day, so a 10th-of-month end date closes at 00:00 on the
		// 10th.
		if (enrollmentEnd != null) {
			int endHours = 0;
			int endMin = 0;
			if (enrollmentEndTime != null) {
				cal.setTime(enrollmentEndTime);
				endHours = cal.get(Calendar.HOUR_OF_DAY);
				endMin = cal.get(Calendar.MINUTE);
			}
			
			// The hour and minute are read from the end time before the calendar is reset to the
			// end date, because setTime overwrites them.
			cal.setTime(enrollmentEnd);
			cal.set(Calendar.HOUR_OF_DAY, endHours);
			cal.set(Calendar.MINUTE, endMin);
			enrollmentEnd = cal.getTime();
			
			/* formulate stop based on system date */
			cal = Calendar.getInstance();
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			
			// Periods that require the registration process skip the deadline check entirely.
			if (period.getRegistrationProcessReq() == false) {
				if (enrollmentEnd.before(cal.getTime())) {
					ENROLLLOGGER.info("ENROLL-RESPONSE" + ", " + "USERID " + requestUserId + ", ADMISSIONID " + admissionId + ", " + "Registration Ended");
					return "Registration Ended";
				}
			}
		}

		// Backlog and Repeat courses are moved to the first period's batch and to a period whose
		// sequence parity matches isEvenPeriod. For sequences 3 and 4 with isEvenPeriod true, the
		// course gets the period with sequence 4. If several periods match, the last one in the
		// list wins.
		if (userCourses != null && !userCourses.isEmpty() && period != null) {
			userCourses.stream().forEach(userCourse -> {
				if (userCourse.getCourseStatus() != null &&
						(userCourse.getCourseStatus().equals("Backlog") || userCourse.getCourseStatus().equals("Repeat"))) {
					userCourse.setBatchId(period.getBatchId());
					periodss.forEach(action -> {
						if (userCourse.getIsEvenPeriod() && action.getProgramPeriodSeq() % 2 == 0) {
							userCourse.setPeriodId(action.getId());
						} else if (!userCourse.getIsEvenPeriod() && action.getProgramPeriodSeq() % 2 != 0) {
							userCourse.setPeriodId(action.getId());
						}
					});
				}
			});
		}
		
		/* Student Course Enrollment Call */
		String msg = null;
		try {
			// The service returns either a String message, which is passed straight back with no
			// bills or events, or a Map keyed by "billIds" and "sceIds".
			Object obj = studentCourseEnrollmentService.studentCourseEnrollmentForStudentPortal(userCourses,
					admissionId, periodIds, studentId, progBatchSeatConfigId, checkConflict, timeTableClashValidationRequired,
					examTimeClashValidationRequired,sectionCapacityValidationRequired, portalId);
			
			/* A String result is a message from the service; return it to the UI */
			
			if (obj instanceof String) {
				return obj.toString();
			} 
			if (obj instanceof Map) { 
				Map<String,Set<Long>> billAndSCEIdsMap = (Map<String,Set<Long>>) obj;
				//generating bills
				Set<Long> billIds = billAndSCEIdsMap.get("billIds");
				// raise the manual bill generation event for each bill header in the background
				Thread newThread = new Thread(() -> {
					try {
						if (billIds != null && billIds.size() != 0) {
							for (Long billHeaderId : billIds) {
								if (billHeaderId != 0) {
									Object[] contextDataa = { billHeaderId };
									userTriggeredEventProcessorService.processEvent("MSG_MANUAL_BILL_GENERATION", contextDataa);
								}
							}
						}
					} catch (Exception e1) {
						ENROLLLOGGER.error(e1);
					}
				});
				newThread.start();
				//Indexing into the SQS
				Set<Long> sceIds = billAndSCEIdsMap.get("sceIds");
				if(sceIds != null && !sceIds.isEmpty()) {
					// SQS indexing runs on the request thread, after the bill thread has been
					// started.
					studentCourseEnrollmentService.getEnrolledForCoursesSQSEvent(sceIds, "COURSE_REGISTRATION", "ENROLL_COURSE");
				}
			}
			
			// Post-authorization, confirmation e-mail and bill generation happen only for requests
			// that carry an admissionId.
			if (admissionId != null) {
				WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService.findRegistrationDetail(periodIds.get(0));
				Object[] contextData = { admissionId };
				if (wsPeriodRegistrationDetail != null) {
					// POST-AUTHORIZATION-EVENT
					if (wsPeriodRegistrationDetail.getWhetherAutoApproved()) {
						// The post-authorization event is raised only when the period's
						// registration is auto-approved.
						userTriggeredEventProcessorService.processEvent("REGISTRATION_POST_AUTHORIZATION", contextData);
					}
				}
				/* Emails: Email from portal Id "COURSE_REGISTRATION_CONFIRMATION_PORTALS" */
				if (portalId == 3 || portalId == 7) {
					// The confirmation e-mail event is raised only for portal ids 3 and 7.
					userTriggeredEventProcessorService.processEvent(
							"COURSE_REGISTRATION_CONFIRMATION_PORTALS", contextData);
				}
				//If this flag is ON, bills are generated per period; otherwise they are generated on the enrollment date
				if (organizationService.findOrganization() != null
						&& organizationService.findOrganization().getIsCourseFeeDefinitionMapping() != null
						&& organizationService.findOrganization().getIsCourseFeeDefinitionMapping()) {
					// With course fee definition mapping on, bills are generated for every
					// requested period. Otherwise they are generated from the enrollment ids
					// returned by the service.
					for (Long periodId : periodIds) {
						billHeaderService.generateEnrollmentBillsAfterDatePassed(admissionId, periodId);
					}
				} else {
					Map<String,Set<Long>> billAndSCEIdsMap = (Map<String,Set<Long>>) obj;
					Set<Long> sceIds = billAndSCEIdsMap.get("sceIds");
					billHeaderService.generateEnrollmentBillsOnEnrollmentDate(sceIds);
				}
			}
		} catch (Exception e) {
			// A ConstraintViolationException as the direct cause, matched by class name, is
			// swallowed and reported as SUCCESS. Any other exception, or one wrapped more deeply,
			// is rethrown.
			e.printStackTrace();
			if (e.getCause() == null || e.getCause().getClass() == null ||
					!e.getCause().getClass().getName().contains("ConstraintViolationException")) {
				throw e;
			} else {
				 msg = "SUCCESS";
			}
		}
		// Any path that reaches here returns SUCCESS, including the swallowed constraint
		// violation.
		msg = "SUCCESS";
		return msg;
	}
	
	@POST
	@Path("enrollStudentInCourseVariantOptimized")
	@Produces({ MediaType.APPLICATION_JSON })
    @PreAuthorize("hasAuthority('COREERP')")
    public String enrollStudentsInCourseVariantOptimized(List<WSStudentCourseEnrollments> enrollments) {
		// The admission ids are collected so student ids can be fetched in one lookup.
		List<Long> admissionIds = new ArrayList<Long>(0);
		for (WSStudentCourseEnrollments enrollment : enrollments) {
			admissionIds.add(enrollment.getAdmissionId());
		}
		List<EnrollmentModel> enrollmentModels = admissionService.findStudentIdsByAdmissionIds(admissionIds);
		// sets StudentId in the enrollments and returns a map with admission id and student id
		Map<Long, Long> admissionIdToStudentId = setStudentIdsInEnrollmentModelFromUI(enrollments, enrollmentModels);
		mapOfAdmissionToProgramBatchSeatConfig(enrollmentModels);
		StringBuilder returnStudentList = new StringBuilder(0);
		Map<String,Set> mapOfMsgAndBillHeaderIds = studentCourseEnrollmentService.enrollStudentsInCourseVariantOptimized(enrollments,
				admissionIdToStudentId);
		// The response is the map keys appended with no separator.
		for (Map.Entry<String, Set> entry : mapOfMsgAndBillHeaderIds.entrySet()) {
			returnStudentList.append(entry.getKey());
		}
		
		// raise the manual bill generation event for each bill header
		Set<Long> billHeaderIdSet = mapOfMsgAndBillHeaderIds.get("SUCCESS");
		// Only bill header ids stored under the "SUCCESS" key raise events. These run
		// synchronously, and zero ids are skipped.
		if (billHeaderIdSet != null && billHeaderIdSet.size() != 0) {
			for (Long billHeaderId : billHeaderIdSet) {
				if (billHeaderId != 0) {
					Object[] contextData = { billHeaderId };
					userTriggeredEventProcessorService.processEvent("MSG_MANUAL_BILL_GENERATION", contextData);
				}
			}
		}
		return returnStudentList.toString();
	}
	
	/**
	 * method is used to set student id in each enrollment and returns map with admission id and student id
	 */
	private Map<Long, Long> setStudentIdsInEnrollmentModelFromUI(List<WSStudentCourseEnrollments> enrollments,
			List<EnrollmentModel> enrollmentModels) {
		Map<Long, Long> admissionIdToStudentId = new HashMap<>(0);
		List<Long> admissionIds = new ArrayList<>(0);
		for (WSStudentCourseEnrollments enrollment : enrollments) {
			admissionIds.add(enrollment.getAdmissionId());
		}
		// If an admission id appears more than once in the models, the last student id wins.
		for (EnrollmentModel enrollmentModel : enrollmentModels) {
			admissionIdToStudentId.put(enrollmentModel.getAdmissionId(), enrollmentModel.getStudentId());
		}
		// An enrollment whose admission id has no model gets a null student id.
		for (WSStudentCourseEnrollments enrollment : enrollments) {
			enrollment.setStudentId(admissionIdToStudentId.get(enrollment.getAdmissionId()));
		}
		return admissionIdToStudentId;
	}
	
	/**
	 * this method will provide map with admission id and pbst id
	 */
	private Map<Long, Long> mapOfAdmissionToProgramBatchSeatConfig(List<EnrollmentModel> enrollmentModels) {
		Map<Long, Long> admissionIdToPBSTId = new HashMap<>(0);
		// If an admission id appears more than once, the last seat config id wins.
		for (EnrollmentModel enrollmentModel : enrollmentModels) {
			admissionIdToPBSTId.put(enrollmentModel.getAdmissionId(), enrollmentModel.getProgramBatchSeatConfigId());
		}
		return admissionIdToPBSTId;
	}
	
	/**
	 * this method will provide map with admissionId and studentId
	 */
	private Map<Long, Long> mapOfAdmissionToStudentId(List<EnrollmentModel> enrollmentModels) {
		Map<Long, Long> admissionIdToStudentId = new HashMap<>(0);
		for (EnrollmentModel enrollmentModel : enrollmentModels) {
			admissionIdToStudentId.put(enrollmentModel.getAdmissionId(), enrollmentModel.getStudentId());
		}
		return admissionIdToStudentId;
	}
	
	@GET
	@Path("/getEnrolledCoursesForStudent")
	@Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSEnrolledCourseForIntegration> getEnrolledCoursesForStudent(@QueryParam("studentId") String studentId,
            @QueryParam("intakeYearCode") String intakeYearCode,@QueryParam("periodCode") String periodCode,@QueryParam("periodStartDate") DateParam periodStartDate,@QueryParam("periodEndDate") DateParam periodEndDate) {
		
		/* get student details */
		if(studentId == null || studentId.trim().isEmpty()) {
			// The student code is checked for blanks and existence before the intake year code is
			// checked, so a request with both wrong reports only the student.
			throw new AcademiaApplicationException("Invalid studentID. Please enter a valid studentID", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}else if(intakeYearCode == null || intakeYearCode.trim().isEmpty()) {
			throw new AcademiaApplicationException("Invalid IntakeYearCode. Please enter a valid Intake Year Code", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}else {
			 List<WSStudentListModel> students = admissionService.getStudentByStudentCode(studentId); 
			 if(students == null || students.isEmpty()) {
				throw new AcademiaApplicationException("Invalid studentID. Please enter a valid studentID", ErrorCodeEnum.VALIDATION_EXCEPTION);
			 }else {
				 List<NameValueModel> list = intakeYearService.findIntakeYearByCode(intakeYearCode);
			
				if(list== null || list.isEmpty()) {
					throw new AcademiaApplicationException("Invalid IntakeYearCode. Please enter a valid Intake Year Code", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}else {
					List<WSEnrolledCourseForIntegration> enrollList = new ArrayList<>();
					if(StringUtils.isBlank(studentId) || StringUtils.isBlank(intakeYearCode)) {
						return enrollList;
					} else {
						// The period dates are optional and are passed on as null when absent.
						Date startDate = null;
						if(periodStartDate != null) {
							startDate = periodStartDate.getDate();
						}
						Date endDate = null;
						if(periodEndDate != null) {
							endDate = periodEndDate.getDate();
						}
						return studentCourseEnrollmentService.getEnrolledCoursesForStudent(studentId, intakeYearCode,periodCode, startDate, endDate , null, null);
					}
				}
			 }
		}
    }
	
	@GET
	@Path("/getEnrolledStudentsForCourse")
	@Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSEnrolledCourseForIntegration> getEnrolledStudentsForCourse(@QueryParam("courseCode") String courseCode, @QueryParam("academicTermCode") String academicTermCode,@QueryParam("intakeYearCode") String intakeYearCode,@QueryParam("componentCode") String componentCode,@QueryParam("sectionCode") String sectionCode,@QueryParam("periodCode") String periodCode) {
		if(StringUtils.isNotBlank(intakeYearCode)) {
			List<NameValueModel> intakeYearlist = intakeYearService.findIntakeYearByCode(intakeYearCode);
			if(intakeYearlist == null || intakeYearlist.isEmpty()) {
				throw new AcademiaApplicationException("Invalid IntakeYearCode. Please enter a valid Intake Year Code", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		//validating componentCode
		ComponentType componentType = componentTypeService.findComponentTypeByName(componentCode);
		if(componentType == null) {
			throw new AcademiaApplicationException("Invalid componentCode. Please enter a valid component Code", ErrorCodeEnum.VALIDATION_EXCEPTION);
		} else {
			List<WSNameValue> courses = courseService.findChildOrParentCourseByCode(courseCode, null);
			if(courses == null || courses.isEmpty()) {
				throw new AcademiaApplicationException("Invalid courseCode. Please enter a valid courseCode", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}else {
				if(academicTermCode != null && !academicTermCode.trim().isEmpty()) {
					/* AcademicTerm check */
					List<WSNameValue> academicTermList = academicTermService.getAcademicTermByCode(academicTermCode, null);
					if(academicTermList == null || academicTermList.isEmpty()) {
						throw new AcademiaApplicationException("Invalid academicTermCode. Please enter a valid academicTerm Code", ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				}
				List<WSEnrolledCourseForIntegration> enrollList = new ArrayList<>();
				// A valid course with a blank academicTermCode returns an empty list, even though
				// the term check above is optional.
				if(StringUtils.isBlank(courseCode) || StringUtils.isBlank(academicTermCode)) {
					return enrollList;
				} else {
					return studentCourseEnrollmentService.getEnrolledStudentsForCourse(null,null, intakeYearCode, componentCode, sectionCode, periodCode, courseCode, academicTermCode);
				}
				
			}
		}
    }
	
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
	
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@GET
	@Path("/findCourseGroupDetailsYearly")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCourseGroup> findCourseGroupDetailsYearly(@QueryParam("batchId") Long batchId,
			@QueryParam("periodIds") String periodIds,
			@QueryParam("admissionId") Long admissionId) {
		
		// Convert period id String to List of Long 
		List<Long> periodIdList = DAOUtil.StringConvertToListValues(periodIds);
		
		// Period ids arrive as one delimited string and are converted to a list before the lookup.
		List<CourseGroup> groupList = programBatchCourseParamameterService.findCourseGroupDetailsYearly(batchId, periodIdList, admissionId);
		List<WSCourseGroup> wsCourseGroupList = new ArrayList<WSCourseGroup>(groupList.size());
		// Each course group is mapped to its web-service form with Dozer, keeping the service's
		// order.
		for(CourseGroup courseGroup : groupList) {
			wsCourseGroupList.add(mapper.map(courseGroup, WSCourseGroup.class));
		}
		return wsCourseGroupList;
	}
	
	}
