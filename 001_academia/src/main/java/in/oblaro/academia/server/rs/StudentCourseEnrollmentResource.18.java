package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSComponentForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSCourseForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSEnrollment;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSVariantForStudentEnrollment;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodDetailModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.SingletonObjectUtil;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentCourseEnrollment")
@Api
public class StudentCourseEnrollmentResource {
	private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private ProgramCoursePeriodService programCoursePeriodService;

	@POST
	@Path("/requestForStudentAdditionCourseEnrollment")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String requestForStudentAdditionCourseEnrollment(List<WSEnrollment> userCourses,
			@QueryParam("admissionId") Long admissionId			,
			@QueryParam("programId") Long programId			,
			@QueryParam("batchId") Long batchId			,
			@QueryParam("periodId") Long periodId,
			@QueryParam("periodIds") String periods,
			@QueryParam("studentId") Long studentId,
			@QueryParam("progBatchSeatConfigId") Long progBatchSeatConfigId,
			@QueryParam("checkConflict") Boolean checkConflict,
			@QueryParam("timeTableClashValidationRequired") Boolean timeTableClashValidationRequired,
			@QueryParam("sectionCapacityValidationRequired") Boolean sectionCapacityValidationRequired,
			@QueryParam("examTimeClashValidationRequired") Boolean examTimeClashValidationRequired) {
		if (userCourses != null && !userCourses.isEmpty()) {
			List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);
			Organization organization = organizationService.findOrganization();
			List<PeriodDetailModel> periodss = programBatchPeriodConfigurationService.getPeriodsDetails(periodIds);
			// set Period id based on even and odd.
			if(userCourses !=null && !userCourses.isEmpty()) {
				userCourses.stream().forEach(userCourse -> {
					if (userCourse.getCourseStatus() != null && userCourse != null) {
						periodss.forEach(action -> {
							if (userCourse.getIsEvenPeriod() != null && userCourse.getIsEvenPeriod() && action.getProgramPeriodSeq().intValue() % 2 == 0) {
								userCourse.setPeriodId(action.getId());
							} else if (userCourse.getIsEvenPeriod() != null && !userCourse.getIsEvenPeriod() && action.getProgramPeriodSeq().intValue() % 2 != 0) {
								userCourse.setPeriodId(action.getId());
							}
						});
					}
				});
			}

			// Check Course fee configuation on Admin or Program.
			Set<Long> sceIds = studentCourseEnrollmentService.studentCourseEnrollmentForAdditionalCourse(userCourses, admissionId,
					periodIds, studentId,progBatchSeatConfigId,checkConflict,timeTableClashValidationRequired,sectionCapacityValidationRequired);		
			Boolean isConfigureCourseFeeDefOnProgramLavel = (organization.getIsCourseFeeDefinitionFeePlan()==null || organization.getIsCourseFeeDefinitionFeePlan())? true : false;
			if (sceIds.isEmpty() == false && isConfigureCourseFeeDefOnProgramLavel == false) {
				for (Long sceId : sceIds) {
					StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentService.findById(sceId);
					WSNameValue wsNameValue = programCoursePeriodService.findProgramCoursesPeriodFromStudentCourseEnrollment(studentCourseEnrollment.getId(),studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(), studentCourseEnrollment.getCourseVariant().getId());
					if (wsNameValue != null) {
						ProgramCoursePeriod programCoursePeriod = programCoursePeriodService.findById(wsNameValue.getId());
						programCoursePeriodService.update(programCoursePeriod);
					}
				}
			}
			if (organization.getWhetherCourseFeeDefinitionConfig() && sceIds.isEmpty() == false 
					&& organization.getIsCourseFeeDefinitionMapping()!=null && organization.getIsCourseFeeDefinitionMapping()) {
					for (Long sceId : sceIds) {
						StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentService.findById(sceId);
						// Generate the enrollment bill once the date has passed.
						Long billId = billHeaderService.generateEnrollmentBillsAfterDatePassed(
								studentCourseEnrollment.getAdmission().getId(),
								studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
						if (billId > 0L) {
							ENROLLLOGGER.info(", ADMISSIONID "+studentCourseEnrollment.getAdmission().getId()+", BILL ID "+ billId +", Generated Bill Due to Enrollment in Additional Module");
						}
					}
				} else if (organization.getWhetherCourseFeeDefinitionConfig() && isConfigureCourseFeeDefOnProgramLavel) {
					billHeaderService.generateEnrollmentBillsOnEnrollmentDate(sceIds);
				} else if (organization.getWhetherCreditFeeMappingConfig() && sceIds.isEmpty() == false) {
					for (Long sceId : sceIds) {
						StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentService.findById(sceId);
						List<StudentCourseEnrollment> studentCourseEnrollmentList = new ArrayList<StudentCourseEnrollment>();
						studentCourseEnrollmentList.add(studentCourseEnrollment);
						Set<Long> billHeaderIds = new HashSet<Long>();
						Long billId = studentCourseEnrollmentService.billCreationForStudentAdditionalCourseEnrollment(
								studentCourseEnrollmentList, billHeaderIds, programId, batchId, progBatchSeatConfigId, studentId);
						if (billId > 0L) {
							ENROLLLOGGER.info(", ADMISSIONID "+studentCourseEnrollment.getAdmission().getId()+", BILL ID "+ billId +", Generated Bill Due to Enrollment in Additional Module");
						}
					}
				} else {
					studentCourseEnrollmentService.generateAdditionalBills(userCourses, periodId, progBatchSeatConfigId,
							studentId, sceIds);
				}
			new Thread(() -> {
				if (sceIds != null && !sceIds.isEmpty()) {
					studentCourseEnrollmentService.getEnrolledForCoursesSQSEvent(sceIds,
							"COURSE_REGISTRATION",
							"ENROLL_COURSE");
				}
			}).start();
			if(admissionId != null) {
				WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService.findRegistrationDetail(periodIds.get(0));
				if(wsPeriodRegistrationDetail != null) {
					// Process the post-authorization event when registration is auto-approved.
					if(wsPeriodRegistrationDetail.getWhetherAutoApproved()) {
						Object[] contextData = { admissionId  };
						userTriggeredEventProcessorService.processEvent("REGISTRATION_POST_AUTHORIZATION",contextData);
					}
				}
			}
			return "SUCCESS";
		}
		return "FAILED";
	}

	@POST
	@Path("/payAndEnrollRequest")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String payAndEnrollRequest(
			List<WSCourseForStudentEnrollment> userSelectionList,
			@ApiParam(value = "academicTermId") @QueryParam("academicTermId") Long academicTermId,
			@ApiParam(value = "programId") @QueryParam("programId") Long programId,
			@ApiParam(value = "batchId") @QueryParam("batchId") Long batchId,
			@ApiParam(value = "sectionId") @QueryParam("sectionId") Long sectionId,
			@ApiParam(value = "admissionId") @QueryParam("admissionId") Long admissionId,
			@ApiParam(value = "whetherSave") @QueryParam("whetherSave") Boolean whetherSave,
			@ApiParam(value = "periodIds") @QueryParam("periodIds") String periods, 
			@ApiParam(value = "portalId") @QueryParam("portalId") Long portalId,
			@ApiParam(value = "checkConflict") @QueryParam("checkConflict")Boolean checkConflict,
			@ApiParam(value = "studentId") @QueryParam("studentId")Long studentId,
			@ApiParam(value = "moduleFee") @QueryParam(value = "moduleFee") Double moduleFee,
			@ApiParam(value = "feePlanRuleId") @QueryParam("feePlanRuleId") Long feePlanRuleId,
			@ApiParam(value = "allowBacklogCourses") @QueryParam("allowBacklogCourses") Boolean allowBacklogCourses,
			@ApiParam(value = "allowRepeatCourses") @QueryParam("allowRepeatCourses") Boolean allowRepeatCourses,
			@ApiParam(value = "notCalledAdditionField") @QueryParam("notCalledAdditionField") Boolean notCalledAdditionField,
			@ApiParam(value = "timeTableClashValidationRequired") @QueryParam("timeTableClashValidationRequired") Boolean timeTableClashValidationRequired,
			@ApiParam(value = "sectionCapacityValidationRequired") @QueryParam("sectionCapacityValidationRequired") Boolean sectionCapacityValidationRequired
			) {
	
		List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);
		Long requestUserId = academiaHelper.getUserFromTheSecurityContext().getId();
		PeriodDetailModel period = programBatchPeriodConfigurationService.getPeriodDetails(periodIds.get(0));
		if(portalId.longValue() == 3L) {
			Date enrollmentEnd = period.getStudentCourseSelectionEndDate();
			Date enrollmentEndTime = period.getStudentCourseSelectionEndTime();
			Calendar cal = Calendar.getInstance();
			if(enrollmentEnd!=null) {
				int endHours=0;
				int endMin=0;
				if(enrollmentEndTime!=null) {
					cal.setTime(enrollmentEndTime);
					endHours=cal.get(Calendar.HOUR_OF_DAY)	; 
					endMin=cal.get(Calendar.MINUTE);
				}
				cal.setTime(enrollmentEnd);
				cal.set(Calendar.HOUR_OF_DAY,endHours);
				cal.set(Calendar.MINUTE,endMin);
				enrollmentEnd = cal.getTime();
				cal = Calendar.getInstance();
				cal.set(Calendar.SECOND,0);
				cal.set(Calendar.MILLISECOND,0);
				if(!period.getRegistrationProcessReq() && enrollmentEnd.before(cal.getTime())) {
					
					ENROLLLOGGER.info(new StringBuilder().append("ENROLL-RESPONSE, ")
							.append("USERID ").append(requestUserId)
							.append(", ").append("ADMISSIONID ").append(admissionId)
							.append(", ").append("Registration Ended").toString());
					return "Registration Ended";
				}
			}
		} else {
			Date lastEnrollmentDate = DateUtil.parseDate(DateUtil.formatDate(period.getEnrollmentLastDate()));
			Date currentDate = DateUtil.parseDate(DateUtil.formatDate(new Date()));
			if(!period.getRegistrationProcessReq() && lastEnrollmentDate.before(currentDate)) {
				return "Registration Ended";
			}
		}
		
		if (notCalledAdditionField == null) {
			notCalledAdditionField = false;
		}
		List<WSCourseForStudentEnrollment> normalCourseList = new ArrayList<WSCourseForStudentEnrollment>();
		if(portalId.longValue() == 3L && admissionId != null && SingletonObjectUtil.getAddmissionEnrollCourseMap().containsKey(admissionId)) {
			 Map<Long,WSVariantForStudentEnrollment> userSelectionMap = new HashMap<Long,WSVariantForStudentEnrollment> ();
			 if(userSelectionList != null) {
				 for(WSCourseForStudentEnrollment wsCourseForStudentEnrollment : userSelectionList) {
					 if(wsCourseForStudentEnrollment.getWhetherOptional()!= null &&
							 wsCourseForStudentEnrollment.getWhetherOptional()) {
							for(WSComponentForStudentEnrollment wsComponentForStudentEnrollment : wsCourseForStudentEnrollment.getComponentList()) {
								for(WSVariantForStudentEnrollment wsVariantForStudentEnrollment : wsComponentForStudentEnrollment.getVariantList()) {
						 	        	if(wsVariantForStudentEnrollment.getWhetherApproved() != null && !wsVariantForStudentEnrollment.getWhetherApproved()
					 	        				&& wsVariantForStudentEnrollment.getWhetherRequested()!= null && wsVariantForStudentEnrollment.getWhetherRequested()) {
					 	        		userSelectionMap.put(wsVariantForStudentEnrollment.getVariantId(), wsVariantForStudentEnrollment);
					 	        	}
					 	        }
							}
						}
				 }
			 }
			 if(userSelectionMap.keySet() != null && !userSelectionMap.keySet().isEmpty()) {
				 if(sectionCapacityValidationRequired != null && sectionCapacityValidationRequired) {
					 List<NameValueModel> getEnrollments = studentCourseEnrollmentService.findStudentsCountInCourseVariantsForRegistration(userSelectionMap.keySet(), null, false);	
					 Map<Long, NameValueModel> stdEnrollmentMap = getEnrollments.stream()
							.collect(Collectors.toMap(NameValueModel::getId, Function.identity()));
					 for (Map.Entry<Long, WSVariantForStudentEnrollment> entry : userSelectionMap.entrySet()) {
						 if (stdEnrollmentMap.containsKey(entry.getKey())) {
								NameValueModel nameValueModel = stdEnrollmentMap.get(entry.getKey());
								WSVariantForStudentEnrollment wsVariantForStudentEnrollment2 = entry.getValue();
								Long studentCount = nameValueModel.getSecondId();
								Long waitListFlag = nameValueModel.getLongValue();
								Long maxEnrolled = (nameValueModel.getSequence() != null)
										? (long) nameValueModel.getSequence().intValue() : Long.valueOf(0);
								if (studentCount != null && maxEnrolled != null) {
									if (studentCount >= maxEnrolled) {
										throw new AcademiaApplicationException(new String("Capacity of the Course " + wsVariantForStudentEnrollment2.getVariantCode()
														+ " has Exhausted!"),ErrorCodeEnum.VALIDATION_EXCEPTION);
									}
								}
							}
					 }
				 }
			 }
			 normalCourseList.addAll((Collection) SingletonObjectUtil.getAddmissionEnrollCourseMap().get(admissionId));
		} else {
			normalCourseList = findAllCoursesForStudent(academicTermId, programId, batchId, periodIds, sectionId, admissionId,
		    		"Normal", whetherSave, userSelectionList, studentId, portalId,allowBacklogCourses,allowRepeatCourses,notCalledAdditionField);
		}
		List<WSCourseForStudentEnrollment> repeatingCourseList = null;
		
		String msg = studentCourseEnrollmentService.payAndEnrollRequest(userSelectionList, normalCourseList, repeatingCourseList,
				batchId, periodIds, sectionId, admissionId ,checkConflict,
				studentId,timeTableClashValidationRequired);
		return msg;
	}
	
	@GET
	@Path("/getprogbatchperiodforcancelledsession")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findProgramBatchPeriodForCancelledSession(@QueryParam("studentIds") Long admissionId) {
		return studentCourseEnrollmentService.findProgramBatchPeriodForCancelledSession(admissionId);
	}
}
