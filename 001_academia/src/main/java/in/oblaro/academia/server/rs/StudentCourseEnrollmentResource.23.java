package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCourseRegistrationForResponsivePortalModel;
import in.oblaro.academia.common.wsentity.WSCourseVariant;
import in.oblaro.academia.common.wsentity.WSEnrollment;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSStudentEnroll;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.model.PeriodDetailModel;
import in.oblaro.academia.server.model.PreRequistieNotMetModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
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
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Class StudentCourseEnrollmentResource [Summary: Student Course Enrollment
 * Resource for Rest]
 * 
 */
@Component
@Path("/studentCourseEnrollment")
@Api
public class StudentCourseEnrollmentResource {

	private Date getDateOnly(Date dateTime) {
		return DateUtil.parseDate(DateUtil.formatDate(dateTime));
	}

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private BillHeaderService billHeaderService;
	
	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
	
	@Autowired
	private StudentService studentService;

	private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");

	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	@GET
	@Path("/getEnrolledCoursesForPreRequisite")
	@Produces(MediaType.APPLICATION_JSON)
	public List<PeriodBasicModel> getEnrolledCoursesForPreRequisite(@QueryParam("courseName") String courseName,
			@QueryParam("stdName") String stdName, @QueryParam("suNumber") String suNumber,
			@QueryParam("periods") String periods, @QueryParam("courseIds") String courseIds,
			@QueryParam("forStudent") Boolean forStudent,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academicTerm") Long academicTerm) {
		List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);

		List<Long> courseIdList = DAOUtil.StringConvertToListValues(courseIds);
		List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);

		if ((forStudent != null && forStudent == true)
				|| (periods == null || periods.trim().isEmpty())
				|| (courseIds != null && !courseIds.trim().isEmpty())) {

			if ((forStudent != null && forStudent == true)
					&& (periods != null && !periods.trim().isEmpty())) {
				return studentCourseEnrollmentService.findEnrolledStudentsByPeriodAndCourses(stdName, suNumber,
						periodIds, courseIdList, null, acadLocationIds, academicTerm);
			} else {
				return studentCourseEnrollmentService.findEnrolledCoursesByPeriod(courseName, null, null, null, null,
						null);
			}
		} else {
			return studentCourseEnrollmentService.findEnrolledCoursesByPeriod(courseName, periodIds, null, null,
					acadLocationIds, academicTerm);
		}
	}

	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	@GET
	@Path("/findPreRequisteReportForEnrolledStudent")
	@Produces(MediaType.APPLICATION_JSON)
	public GridData<PreRequistieNotMetModel> findPreRequisteReportForEnrolledStudent(@QueryParam("alIds") String alIds,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("periods") String periods,
			@QueryParam("courseIds") String courseIds, @QueryParam("studentIds") String studentIds,
			@QueryParam("suNumber") String suNumber, @QueryParam("programId") Long programId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("isInvalidOnly") Boolean isInvalidOnly, @QueryParam("batches") String batches) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);
		List<Long> batchIds = DAOUtil.StringConvertToListValues(batches);
		List<Long> academyLocList = DAOUtil.StringConvertToListValues(alIds);
		List<Long> courseIdList = DAOUtil.StringConvertToListValues(courseIds);
		List<Long> studentIdList = DAOUtil.StringConvertToListValues(studentIds);
		List<String> suNumberList = new ArrayList<>();
		if (suNumber != null && !suNumber.isEmpty()) {
			suNumberList = Arrays.asList(suNumber);
		} else {
			suNumberList = new ArrayList<>();
		}

		List<PreRequistieNotMetModel> preRequisteReportForEnrolledStudent = studentCourseEnrollmentService
				.findPreRequisteReportForEnrolledStudent(academyLocList, academicTermId, programId, courseIdList,
						studentIdList, suNumberList, null, null, isInvalidOnly, batchIds, periodIds);
		GridData<PreRequistieNotMetModel> gridData = new GridData<>();

		if (preRequisteReportForEnrolledStudent != null && !preRequisteReportForEnrolledStudent.isEmpty()) {
			Long totalCount = Long.valueOf(preRequisteReportForEnrolledStudent.size());
			gridData = gridData.customPagination(page.intValue(), totalCount.intValue(),
					preRequisteReportForEnrolledStudent, null);
		}
		return gridData;
	}

	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	@GET
	@Path("/findEnrolledOrOfferedCourses")
	@Produces(MediaType.APPLICATION_JSON)
	public List<NameValueModel> getAllOfferedOrEnrolledCourses(@QueryParam("isOfferedModule") Boolean isOfferedModule,
			@QueryParam("isEnrolledModule") Boolean isEnrolledModule, @QueryParam("personId") Long personId,
			@QueryParam("periodId") Long periodId, @QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId) {

		List<NameValueModel> courseList = new ArrayList<>();
		List<NameValueModel> tempList = new ArrayList<>();

		Student student = studentService.findStudentByPersonId(personId);

		Set<Long> courseIds = new HashSet<>();

		if (student != null) {
			if (isEnrolledModule) {

				List<StudentCourseEnrollment> listOfStudentCourseEnrollment = studentCourseEnrollmentService
						.findAllEnrolledCoursesByStudent(student.getId(), periodId);

				if (!(listOfStudentCourseEnrollment.isEmpty()) && listOfStudentCourseEnrollment != null) {
					listOfStudentCourseEnrollment.stream().forEach(subject -> {

						if (subject.getCourseVariant() != null && subject.getCourseVariant().getCourse() != null
								&& !courseIds.contains(subject.getCourseVariant().getCourse().getId())) {
							NameValueModel obj1 = new NameValueModel();
							obj1.setId(subject.getCourseVariant().getCourse().getId());
							obj1.setValue(subject.getCourseVariant().getCourse().getCourseCodeName());
							tempList.add(obj1);
							courseIds.add(subject.getCourseVariant().getCourse().getId());
						}
					});
					courseList.addAll(tempList);
				}
			} else if (isOfferedModule) {
				List<ProgramBatchCourseParam> offeredCourseList = programBatchCourseParamameterService
						.findAllofferedCourses(periodId, batchId);
				if (offeredCourseList != null && !offeredCourseList.isEmpty()) {
					for (ProgramBatchCourseParam course : offeredCourseList) {
						NameValueModel obj = new NameValueModel();
						obj.setId(course.getCourse().getId());
						obj.setValue(course.getCourse().getCourseCodeName());
						tempList.add(obj);
					}
					courseList.addAll(tempList);
				}
			}

		}
		return courseList;

	}

	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	@GET
	@Path("/billGeneration")
	@Produces(MediaType.APPLICATION_JSON)
	public Long billGeneration(@QueryParam("id") Long id, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("progBatchSeatConfigId") Long progBatchSeatConfigId,
			@QueryParam("studentId") Long studentId) {
		StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentService.findById(id);
		List<StudentCourseEnrollment> studentCourseEnrollmentList = new ArrayList<>();
		studentCourseEnrollmentList.add(studentCourseEnrollment);
		Set<Long> billHeaderIds = new HashSet<>();
		Long billId = studentCourseEnrollmentService.billCreationForStudentAdditionalCourseEnrollment(
				studentCourseEnrollmentList, billHeaderIds, programId, batchId, progBatchSeatConfigId, studentId);
		return billId;
	}

	
	@PreAuthorize("hasAuthority('COREERP')")
	@POST
	@Path("/findLevyFeeForResponsivePortalByPayU")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Double findLevyFeeForResponsivePortalByPayU(
			WSCourseRegistrationForResponsivePortalModel wsCourseRegistrationForResponsivePortalModel) {
		
		Long studentId = wsCourseRegistrationForResponsivePortalModel.getStudentId();
		Long pBSCId = wsCourseRegistrationForResponsivePortalModel.getProBatchSeatTypeId();

		List<FeePlanModel> list = feeStageHeadConfigurationService.findAmountforLevyFees(pBSCId,studentId);
		Double amount = 0D;
		
		Boolean whetherBillGenerated = billHeaderService.findWhetherBillIsGeneratedOrNot(studentId,pBSCId);
		 
		 if(!whetherBillGenerated) {
			 return  0D;
		 }
		
		for(FeePlanModel model  : list) {
			   amount += model.getFeeAmount();
		   }
			
	
		return amount;
	}

	public void setFavouriteCourseInMap(List<Map> mapList1, List<Map> mapList2,
                                        String commonKey, List<String> keysToBeSet) {
		List<Map> result = new ArrayList<>();

		for (Map map1 : mapList1) {
			map1.put(keysToBeSet.get(0), false);
			Map temp = new HashMap<>();
			temp.putAll(map1);

			for (Map map2 : mapList2) {

				if (map1.get(commonKey) != null && map2.get(commonKey) != null) {
					String str1 = map1.get(commonKey).toString();
					String str2 = map2.get(commonKey).toString();
					if (str1.equals(str2)) {

						temp.put(keysToBeSet.get(0), true);
					}
				}
			}
			result.add(temp);
		}
		mapList1.clear();
		mapList1.addAll(result);
	}

	@PreAuthorize("hasAuthority('COREERP')")
	@POST
	@Path("/requestStudentCourseEnrollmentForAngularPortal")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public synchronized String requestStudentCourseEnrollmentForAngularPortal(List<WSEnrollment> userCourses,
			@QueryParam("admissionId") Long admissionId, @QueryParam("periodIds") String periods,
			@QueryParam("studentId") Long studentId, @QueryParam("progBatchSeatConfigId") Long progBatchSeatConfigId,
			@QueryParam("checkConflict") Boolean checkConflict,
			@QueryParam("timeTableClashValidationRequired") Boolean timeTableClashValidationRequired,
			@QueryParam("sectionCapacityValidationRequired") Boolean sectionCapacityValidationRequired,
			@QueryParam("examTimeClashValidationRequired") Boolean examTimeClashValidationRequired,
			@QueryParam("portalId") Long portalId) {
		if (userCourses == null || userCourses.isEmpty()) {
			return "FAILED";
		}
		List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);

		Long requestUserId = academiaHelper.getUserFromTheSecurityContext().getId();

		PeriodDetailModel period = programBatchPeriodConfigurationService.getPeriodDetails(periodIds.get(0));

		List<PeriodDetailModel> periodss = programBatchPeriodConfigurationService.getPeriodsDetails(periodIds);

		Date enrollmentEnd = period.getStudentCourseSelectionEndDate();

		Date enrollmentEndTime = period.getStudentCourseSelectionEndTime();
		Calendar cal = Calendar.getInstance();

		if (enrollmentEnd != null) {
			int endHours = 0;
			int endMin = 0;
			if (enrollmentEndTime != null) {
				cal.setTime(enrollmentEndTime);
				endHours = cal.get(Calendar.HOUR_OF_DAY);
				endMin = cal.get(Calendar.MINUTE);
			}
			cal.setTime(enrollmentEnd);
			cal.set(Calendar.HOUR_OF_DAY, endHours);
			cal.set(Calendar.MINUTE, endMin);
			enrollmentEnd = cal.getTime();

			cal = Calendar.getInstance();
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);

			if (!period.getRegistrationProcessReq() && (enrollmentEnd.before(cal.getTime()))) {
				ENROLLLOGGER
						.info("ENROLL-RESPONSE, USERID " + requestUserId + ", ADMISSIONID " + admissionId + ", "
								+ "Registration Ended");
				return "Registration Ended";
			}
		}

		if (userCourses != null && !userCourses.isEmpty() && period != null) {

			userCourses.stream().forEach(userCourse -> {
				if (userCourse.getCourseStatus() != null
						&& (userCourse.getCourseStatus().equals("Backlog")
								|| userCourse.getCourseStatus().equals("Repeat"))) {
					userCourse.setBatchId(period.getBatchId());
					periodss.forEach(action -> {

						if (userCourse.getIsEvenPeriod() && action.getProgramPeriodSeq().intValue() % 2 == 0) {
							userCourse.setPeriodId(action.getId());

						} else if (!userCourse.getIsEvenPeriod() && action.getProgramPeriodSeq().intValue() % 2 != 0) {
							userCourse.setPeriodId(action.getId());

						}
					});
				}
			});
		}

		String promotionStatus = null;
		PeriodEnrollmentStatus studentFuturePeriodEnrollmentStatus = null;

		ProgramBatchStudent programBatchStudent = programBatchStudentService
				.findStudentCurrentPeriodSection(admissionId);

		if (programBatchStudent != null && programBatchStudent.getPromotionEnrollmentStatus()
				.equals(PromotionEnrollmentStatus.PENDING)) {
			WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService
					.findRegistrationDetail(periodIds.get(0));
			if (wsPeriodRegistrationDetail.getWhetherAutoApproved()) {
				promotionStatus = PromotionEnrollmentStatus.ENROLLED.getCodeName();
				studentFuturePeriodEnrollmentStatus = PeriodEnrollmentStatus.IN_PROGRESS;

				if (admissionId != null) {
					Object contextData[] = { admissionId };
					userTriggeredEventProcessorService
							.processEvent("REGISTRATION_POST_AUTHORIZATION", contextData);
				}

			} else {
				Object contextData[] = { programBatchStudent.getId() };
				userTriggeredEventProcessorService
						.processEvent("REGISTRATION_PRE_AUTHORIZATION", contextData);
				promotionStatus = PromotionEnrollmentStatus.REQUEST_RECEIVED.getCodeName();
				studentFuturePeriodEnrollmentStatus = PeriodEnrollmentStatus.REQUEST_RECEIVED;
			}

			List<WSEnrollment> wsEnrollments = new ArrayList<>();
			WSStudentEnroll wsStudentEnroll = new WSStudentEnroll();
			wsStudentEnroll.setProgramBatchStudentId(programBatchStudent.getId());
			programBatchStudentService.approveOrEnrollProgramBatchStudents(String.valueOf(programBatchStudent.getId()),promotionStatus,periodIds.get(0),
					studentId, portalId,null,admissionId,null,false);

		} else if (programBatchStudent != null
				&& !programBatchStudent.getProgramBatchPeriodConfiguration().getId().equals(periodIds.get(0))) {

			WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService
					.findRegistrationDetail(periodIds.get(0));
			if (wsPeriodRegistrationDetail.getWhetherAutoApproved()) {

				studentFuturePeriodEnrollmentStatus = PeriodEnrollmentStatus.IN_PROGRESS;

				if (admissionId != null) {
					Object contextData[] = { admissionId };
					userTriggeredEventProcessorService
							.processEvent("REGISTRATION_POST_AUTHORIZATION", contextData);
				}

			} else {
				Object contextData[] = { programBatchStudent.getId() };
				userTriggeredEventProcessorService
						.processEvent("REGISTRATION_PRE_AUTHORIZATION", contextData);
				studentFuturePeriodEnrollmentStatus = PeriodEnrollmentStatus.REQUEST_RECEIVED;
			}

		}

		String msg = null;

		try {
			Object obj = studentCourseEnrollmentService.studentCourseEnrollmentForStudentPortal(userCourses,
					admissionId, periodIds, studentId, progBatchSeatConfigId, checkConflict,
					timeTableClashValidationRequired, examTimeClashValidationRequired,
					sectionCapacityValidationRequired, portalId);
			if (obj instanceof String) {
				return obj.toString();
			}

			if (obj instanceof Map) {
				@SuppressWarnings("unchecked")
				Map<String, Set<Long>> billAndSCEIdsMap = (Map) obj;
				Set<Long> billIds = billAndSCEIdsMap.get("billIds");
				new Thread(() -> {
					try {
						if (billIds != null && billIds.size() != 0) {
							for (Long billHeaderId : billIds) {
								if (billHeaderId != 0) {
									Object contextData1[] = { billHeaderId };
									userTriggeredEventProcessorService
											.processEvent("MSG_MANUAL_BILL_GENERATION",
													contextData1);
								}
							}
						}
					} catch (Exception e1) {
						ENROLLLOGGER.error(e1);
					}
				}).start();
				
				Set<Long> sceIds = billAndSCEIdsMap.get("sceIds");
				if (sceIds != null && !sceIds.isEmpty()) {
					studentCourseEnrollmentService.getEnrolledForCoursesSQSEvent(sceIds,
							"COURSE_REGISTRATION", "ENROLL_COURSE");
				}
			}
			if (admissionId != null) {

				WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService
						.findRegistrationDetail(periodIds.get(0));

				Object contextData[] = { admissionId };
				if (wsPeriodRegistrationDetail != null && wsPeriodRegistrationDetail.getWhetherAutoApproved()) {
					userTriggeredEventProcessorService
							.processEvent("REGISTRATION_POST_AUTHORIZATION", contextData);
				}
				if(portalId == 3 || portalId == 7) {
					userTriggeredEventProcessorService
					.processEvent("COURSE_REGISTRATION_CONFIRMATION_PORTALS",
							contextData);
				}
				
				Organization org = organizationService.findOrganization();
				if (org.getIsCourseFeeDefinitionMapping() != null && org.getIsCourseFeeDefinitionMapping()) {
					for (Long periodId : periodIds) {
						billHeaderService.generateEnrollmentBillsAfterDatePassed(admissionId, periodId);
					}

				} else {
					@SuppressWarnings("unchecked")
					Map<String, Set<Long>> billAndSCEIdsMap = (Map) obj;
					Set<Long> sceIds = billAndSCEIdsMap.get("sceIds");
					billHeaderService.generateEnrollmentBillsOnEnrollmentDate(sceIds);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (e.getCause() != null && e.getCause().getClass() != null
					&& e.getCause().getClass().getName().contains("ConstraintViolationException")) {
				msg = "SUCCESS";
			} else {
				throw e;
			}
		}
		msg = "SUCCESS";

		return msg;
	}

	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	@GET
	@Path("/findCourseVarientOfEnrolledStudent")
	@Produces(MediaType.APPLICATION_JSON)
	public List<WSCourseVariant> findCourseVarientOfEnrolledStudent(@QueryParam("studentId") Long studentId) {
		if (studentId == null) {
			return Collections.emptyList();
		}
		return studentCourseEnrollmentService.findCourseVarientOfEnrolledStudent(studentId);
	}

}
