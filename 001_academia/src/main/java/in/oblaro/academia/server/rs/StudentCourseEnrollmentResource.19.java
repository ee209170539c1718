package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.enumeration.CourseType;
import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSComponentForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSCourseForCourseRegistration;
import in.oblaro.academia.common.wsentity.WSCourseForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSOrganization;
import in.oblaro.academia.common.wsentity.WSPeriodCourseVariantModel;
import in.oblaro.academia.common.wsentity.WSVariantForStudentEnrollment;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CreditFeeMapping;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodDetailModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BatchCourseService;
import in.oblaro.academia.server.service.CourseGroupsService;
import in.oblaro.academia.server.service.CreditFeeMappingService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.ManageHoldCategoryMappingService;
import in.oblaro.academia.server.service.OnlineCourseEnrollmentMasterService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramCourseGroupService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.service.StudentPeriodEnrollmentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.SingletonObjectUtil;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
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
    private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
    @Autowired
    private  BatchCourseService batchCourseService;
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private AdmissionService admissionService;
    @Autowired
    StudentFinanceHoldService studentFinanceHoldService;
    @Autowired
    private StudentPeriodEnrollmentService studentPeriodEnrollmentService;
    @Autowired
    private ManageHoldCategoryMappingService manageHoldCategoryMappingService;
    @Autowired
    private ProgramCourseGroupService programCourseGroupService;
    @Autowired
    private CreditFeeMappingService creditFeeMappingService;
    @Autowired
    private CourseGroupsService courseGroupService;
    @Autowired
    private OrganizationResource organizationResource;
    @Autowired
    private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
    @Autowired
    private OnlineCourseEnrollmentMasterService onlineCourseEnrollmentMasterService;
    private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");
    private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");
    
	
	 /**
	  * Gathers the normal, backlog and repeat courses open for registration on the
	  * responsive portal, works out their fees and credits and builds the grid.
	  */
	 @GET
	 @Path("/findAllCoursesRegistrationForResponsivePortal")
	 @Produces("application/json")
	 @PreAuthorize("hasAuthority('COREERP')")
	 public GridData<WSCourseForCourseRegistration> findAllCoursesRegistrationForResponsivePortal(
	         @ApiParam("programId") @QueryParam("programId") Long programId,
	         @ApiParam("batchId") @QueryParam("batchId") Long batchId,
	         @ApiParam("periodId") @QueryParam("periodId") Long periodId,
	         @ApiParam("sectionId") @QueryParam("sectionId") Long sectionId,
	         @ApiParam("admissionId") @QueryParam("admissionId") Long admissionId,
	         @ApiParam("periodIds") @QueryParam("periodIds") String periods,
	         @ApiParam("enrollmentType") @QueryParam("enrollmentType") String enrollmentType,
	         @ApiParam("courseName") @QueryParam("courseName") String courseName,
	         @ApiParam("selectedCourseId") @QueryParam("selectedCourseId") Long selectedCourseId,
	         @ApiParam("academicTermId") @QueryParam("academicTermId") Long academicTermId,
	         @ApiParam("allowBacklogCourses") @QueryParam("allowBacklogCourses") Boolean allowBacklogCourses,
	         @ApiParam("allowRepeatCourses") @QueryParam("allowRepeatCourses") Boolean allowRepeatCourses,
	         @ApiParam("studentId") @QueryParam("studentId") Long studentId,
	         @ApiParam("portalId") @QueryParam("portalId") Long portalId,
	         @ApiParam("paymentTermId") @QueryParam("paymentTermId") Long paymentTermId,
	         @ApiParam("paymentTermId") @QueryParam("academyLocationId") Long academyLocationId)
	 {
		 // Start Logger for Basic Enroll 
		 EXAMINATION_LOGGER.info("Basic Enrollment start ....");
		 
		 // Start Logger for Pnc Part 1
		 EXAMINATION_LOGGER.info("Pnc part 1 start ....");
		 
		 
		 List<Course> batchCourses = batchCourseService.findChildCourses(batchId);
		 Map<Long, Course> courseMap = new HashMap<>();
		 for (Course course : batchCourses) {
			 courseMap.put(course.getId(), course);
		 }
	
	
	        if (studentId == null && admissionId != null) {
	            studentId = admissionService.findStudentIdByAdmissionId(admissionId);
	        }
	        List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);
	        Map enrolledRepeatAndBackLog = studentCourseEnrollmentService.findEnrolledRepeatBackLogByadmissionId(admissionId,periodIds);
	        FinanceHoldStatus financeHoldStatus = studentFinanceHoldService.checkFinacenHoldStatusByAdmissionId(admissionId);
	        List<Long> studentIds = new ArrayList<>(1);
	        studentIds.add(studentId);
	        List<Long> courseEnrollmentHoldStudentIds = manageHoldCategoryMappingService.findAppliedStudentIds(null, null, studentIds, periodIds.get(0), FinanceHoldType.COURSE_ENROLLMENT);
	
	
	        List<Map> normalList = new ArrayList<>();
	        List<Map> backlogList = new ArrayList<>();
	        List<Map> repeatList = new ArrayList<>();
	        List<Long> repeatCourseIds = new ArrayList<>();
	        List<Long> normalCourseIds = new ArrayList<>();
	        List<Long> backlogCourseIds = new ArrayList<>();
			List<Long> backlogCourseIdsForEquilance = new ArrayList<>();
	        List<Long> tempBacklogCourseIds = new ArrayList<>();
			List<Long> tempRepeatCourseIds = new ArrayList<>();
			List<Long> tempRegulerCourseIds = new ArrayList<>();
	        Map<Long, String> repeatCoursesIdsAndPeriodName = null;
	        List<WSCourseForStudentEnrollment> allCourses = new ArrayList<>();
	
		if(enrollmentType == null || enrollmentType.equalsIgnoreCase("Normal")) {
			  normalList = programBatchCourseParamameterService.findAllCoursesForRegistration(batchId, periodIds, sectionId, admissionId,
					  															courseName, false, null, selectedCourseId, studentId, null, false,paymentTermId);

					if(normalList !=null && !normalList.isEmpty()&& !normalList.get(0).containsKey("Error")) {
						normalCourseIds.addAll(normalList.stream().map(mapper -> (Long) mapper.get("courseId")).collect(Collectors.toList()));

						normalList.forEach(map -> {
							Long courseId = (Long) map.get("courseId");
							boolean whetherApproved = (Boolean) map.get("whetherApproved");
							boolean whetherRequested = (Boolean) map.get("whetherRequested");
							
							if (whetherApproved && whetherRequested){
								if (!tempRegulerCourseIds.contains(courseId))
								tempRegulerCourseIds.add(courseId);
							}
						});
					}

					if (allowBacklogCourses != null && allowBacklogCourses) {
						backlogList = programBatchCourseParamameterService.findAllBacklogCoursesForRegistration(academicTermId, programId, batchId, periodIds, sectionId, admissionId, courseName, false, null, selectedCourseId, false, studentId,paymentTermId);
							backlogList.forEach(map -> {
								Long courseId = (Long) map.get("courseId");
								backlogCourseIdsForEquilance.add(courseId);
								boolean whetherApproved = (Boolean) map.get("whetherApproved");
								boolean whetherRequested = (Boolean) map.get("whetherRequested");
								
								if (whetherApproved && whetherRequested) {
									if (!tempBacklogCourseIds.contains(courseId)) {
										tempBacklogCourseIds.add(courseId);
									}
								}
							});

					}

	            if (allowRepeatCourses != null && allowRepeatCourses) {
	                repeatList = programBatchCourseParamameterService.findAllBacklogCoursesForRegistration(academicTermId, programId, batchId, periodIds, sectionId, admissionId, courseName, false, null, selectedCourseId, allowRepeatCourses, studentId,paymentTermId);
											repeatCourseIds.addAll(repeatList.stream().map(mapper -> ((Long) mapper.get("courseId")).longValue()).collect(Collectors.toList()));

							repeatList.forEach(map -> {
								Long courseId = (Long) map.get("courseId");
								boolean whetherApproved = (Boolean) map.get("whetherApproved");
								boolean whetherRequested = (Boolean) map.get("whetherRequested");
								if(!tempRepeatCourseIds.contains(courseId) && whetherApproved && whetherRequested){
									tempRepeatCourseIds.add(courseId);
								}
							});

							List<Long> repeatCoursesIdsForTransferdStudent = programBatchCourseParamameterService.findAllRepeatCoursesIdsForTransferdStudent(studentId, false, periodIds);
							List<Long> passedCoursesIdsForTransferdStudent = programBatchCourseParamameterService.findAllRepeatCoursesIdsForTransferdStudent(studentId, true, periodIds);

							if (repeatCoursesIdsForTransferdStudent != null && !repeatCoursesIdsForTransferdStudent.isEmpty()) {
								List<Map> transferdRepeatCourseMapList = backlogList.stream().filter(a->repeatCoursesIdsForTransferdStudent.contains(a.get("courseId")) && !repeatCourseIds.contains(a.get("courseId"))).collect(Collectors.toList());
								transferdRepeatCourseMapList.forEach(map -> map.put("courseStatus", "Repeat"));
								if(transferdRepeatCourseMapList!=null && !transferdRepeatCourseMapList.isEmpty()){
									repeatList.addAll(transferdRepeatCourseMapList);
								}
								repeatCoursesIdsForTransferdStudent.removeIf(courseId -> repeatCourseIds.contains(courseId));
								repeatCourseIds.addAll(repeatCoursesIdsForTransferdStudent);
								backlogList = backlogList.stream().filter(course -> !repeatCoursesIdsForTransferdStudent.contains(course.get("courseId"))).collect(Collectors.toList());
								backlogList = backlogList.stream().filter(course -> passedCoursesIdsForTransferdStudent != null && !passedCoursesIdsForTransferdStudent.contains(course.get("courseId"))).collect(Collectors.toList());
							}
							else if(passedCoursesIdsForTransferdStudent != null && !passedCoursesIdsForTransferdStudent.isEmpty()) {
								backlogList = backlogList.stream().filter(course -> !passedCoursesIdsForTransferdStudent.contains(course.get("courseId"))).collect(Collectors.toList());
							}
						}

						tempRegulerCourseIds.removeIf(courseId -> tempRepeatCourseIds.contains(courseId));
						tempRegulerCourseIds.removeIf(courseId -> tempBacklogCourseIds.contains(courseId));
						tempRepeatCourseIds.removeIf(courseId -> tempRegulerCourseIds.contains(courseId));
						tempBacklogCourseIds.removeIf(courseId -> tempRegulerCourseIds.contains(courseId));
						tempRepeatCourseIds.removeIf(courseId -> tempBacklogCourseIds.contains(courseId));
						tempBacklogCourseIds.removeIf(courseId -> tempRepeatCourseIds.contains(courseId));

						normalList = normalList.stream().filter(a->!tempRepeatCourseIds.contains(a.get("courseId"))).collect(Collectors.toList());
						normalList = normalList.stream().filter(a->!tempBacklogCourseIds.contains(a.get("courseId"))).collect(Collectors.toList());
						repeatList = repeatList.stream().filter(a->!tempBacklogCourseIds.contains(a.get("courseId"))).collect(Collectors.toList());
						backlogList = backlogList.stream().filter(a->!tempRepeatCourseIds.contains(a.get("courseId"))).collect(Collectors.toList());


						normalCourseIds.removeIf(courseId -> tempRepeatCourseIds.contains(courseId));
						normalCourseIds.removeIf(courseId -> tempBacklogCourseIds.contains(courseId));
						repeatCourseIds.removeIf(courseId -> tempBacklogCourseIds.contains(courseId));
						backlogCourseIds.removeIf(courseId -> tempRepeatCourseIds.contains(courseId));

						backlogCourseIds.addAll(tempBacklogCourseIds);
						repeatCourseIds.addAll(tempRepeatCourseIds);
						normalCourseIds.addAll(tempRegulerCourseIds);

	                backlogList = backlogList.stream().filter(a->!repeatCourseIds.contains(a.get("courseId"))).collect(Collectors.toList());
	                List<Map> mapList = backlogList.stream().filter(a->!normalCourseIds.contains(a.get("courseId"))).collect(Collectors.toList());
	                mapList.addAll(repeatList.stream().filter(a->!normalCourseIds.contains(a.get("courseId"))).collect(Collectors.toList()));
	                Map<Long, Map> courseIdMap = new HashMap<>();
	                Map<Long, List<Map>> multiplePeriodOfferdCourseMap = new HashMap<>();
					List<Long> tempAllCourseIds = new ArrayList<>();
					tempAllCourseIds.addAll(tempRepeatCourseIds);
					tempAllCourseIds.addAll(tempBacklogCourseIds);
					tempAllCourseIds.addAll(tempRegulerCourseIds);
	                normalList.forEach(map -> {
	                    List<Map> courseMapList = multiplePeriodOfferdCourseMap.get((Long) map.get("courseId")) == null ? new ArrayList<>() : multiplePeriodOfferdCourseMap.get((Long) map.get("courseId"));
	                    multiplePeriodOfferdCourseMap.put((Long) map.get("courseId"), courseMapList);
	                    if (!courseIdMap.containsKey((Long) map.get("courseId")) && (Boolean) map.get("isShowOnCourseRegistration") && (repeatCourseIds.contains((Long) map.get("courseId")) || backlogCourseIds.contains((Long) map.get("courseId")))) {
	                        courseIdMap.put((Long) map.get("courseId"), map);
	                    } else if (courseIdMap.containsKey((Long) map.get("courseId")) && (Boolean) map.get("isShowOnCourseRegistration") && (repeatCourseIds.contains((Long) map.get("courseId")) || backlogCourseIds.contains((Long) map.get("courseId")))) {
	                        Map mp = courseIdMap.get((Long) map.get("courseId"));
	                        if ((int) mp.get("programPeriodSeq") > (int) map.get("programPeriodSeq")) {
	                            courseIdMap.put((Long) map.get("courseId"), map);
	                        }
	                    }
	
	                    if (backlogCourseIds.contains(map.get("courseId"))) {
	                        map.put("courseStatus", "Backlog");
	                    } else if (repeatCourseIds.contains(map.get("courseId"))) {
	                        map.put("courseStatus", "Repeat");
	                    }
	
	                    boolean coursePeriodIdExist = checkIsPeriodVariantAdded(map, courseMapList);
	                    if (!coursePeriodIdExist) {
	                        if (tempAllCourseIds.contains((Long) map.get("courseId"))) {
	                            courseMapList.add(map);
	                            multiplePeriodOfferdCourseMap.put((Long) map.get("courseId"), courseMapList);
	                        } else if (!tempAllCourseIds.contains((Long) map.get("courseId")) && (Boolean) map.get("isShowOnCourseRegistration")) {
	                            courseMapList.add(map);
	                            multiplePeriodOfferdCourseMap.put((Long) map.get("courseId"), courseMapList);
	                        }
	                    }
	                });
	
	
	                for (Map.Entry<Long, Map> entry : courseIdMap.entrySet()) {
	                    mapList.add(entry.getValue());
	                }
	
	
	                Set<Long> courseIdsForRemoveDuplicateOffringOfRegulerCourses = new HashSet<>();
	                normalList = normalList.stream().filter(map -> courseIdsForRemoveDuplicateOffringOfRegulerCourses.add((Long) map.get("courseId"))).peek(t -> t.put("periodAndCourseVariantList", multiplePeriodOfferdCourseMap.get((Long) t.get("courseId")))).collect(Collectors.toList());
	                mapList.addAll(normalList.stream().filter(a->!courseIdMap.keySet().contains(a.get("courseId"))).collect(Collectors.toList()));
	
	                if (!mapList.isEmpty() && mapList.get(0).get("Error") != null) {
	                    List<WSCourseForCourseRegistration> allCourses1 = new ArrayList<>();
	                    WSCourseForCourseRegistration errorMsgModel = new WSCourseForCourseRegistration();
	                    errorMsgModel.setErrorMsg((String) mapList.get(0).get("Error"));
	                    allCourses1.add(errorMsgModel);
	                    return new GridData(0l, 0l, allCourses1, 0);
	                }
	
	
	                if (financeHoldStatus != null && financeHoldStatus.equals(FinanceHoldStatus.ACTIVE)) {
	                    List<WSCourseForCourseRegistration> allCourses1 = new ArrayList<>();
	                    WSCourseForCourseRegistration errorMsgModel = new WSCourseForCourseRegistration();
	                    errorMsgModel.setErrorMsg("FINANCE_HOLD");
	                    allCourses1.add(errorMsgModel);
	                    return new GridData(0l, 0l, allCourses1, 0);
	                }
	
	                if (courseEnrollmentHoldStudentIds != null && !courseEnrollmentHoldStudentIds.isEmpty()) {
	                    List<WSCourseForCourseRegistration> allCourses1 = new ArrayList<>();
	                    WSCourseForCourseRegistration errorMsgModel = new WSCourseForCourseRegistration();
	                    errorMsgModel.setErrorMsg("COURSE_ENROLLMENT_HOLD");
	                    allCourses1.add(errorMsgModel);
	                    return new GridData(0l, 0l, allCourses1, 0);
	                }
	
					List<PeriodDetailModel> periodss = programBatchPeriodConfigurationService.getPeriodsDetails(periodIds);
					List<WSCourseForStudentEnrollment> normalCourses = process(mapList, "Normal", portalId, true, periodss, tempAllCourseIds);
	                if (normalCourses != null) {
	                    if (selectedCourseId == null || selectedCourseId == 0) {
	                        List<WSCourseForStudentEnrollment> forStudentEnrollment = new ArrayList<>(normalCourses.size());
	                        forStudentEnrollment.addAll(normalCourses);
	                        SingletonObjectUtil.getAddmissionEnrollCourseMap().put(admissionId, forStudentEnrollment);
	                    }
	                    allCourses.addAll(normalCourses);
	                }
	        }
	        List<WSCourseForCourseRegistration> coursesForRegistartions = new ArrayList<>();
	        List<NameValueModel> models = programCourseGroupService.findBatchAssociatedCourseGroup(batchId, true, null);
	        Map<Long, Long> courseIdCount = new HashMap<>();
	        models.forEach(entity -> {
	            Long l = courseIdCount.put(entity.getId(), entity.getSecondId());
	        });
	
	        List<Long> courseIds = new ArrayList<>();
	        List<Long> batchIds = new ArrayList<>();
            Map<Long, String> additionalCourseMap = new HashMap<>();
            List<Long> additionalCourseLst = new ArrayList<>();
	        allCourses.stream().forEach(course -> course.getComponentList().stream().forEach(action -> {
                Long courseId = action.getCourseId();
                if (courseId == null) {
                    courseId = course.getCourseId();
                }
                courseIds.add(courseId);
                if (course.getPeriodId() != null) {
                    periodIds.add(course.getPeriodId());
                }
                if (course.getBatchId() != null) {
                    batchIds.add(course.getBatchId());
                }
	            if(course.getCourseStatus().equalsIgnoreCase("Additional")){
                    additionalCourseMap.put(courseId, course.getCourseStatus());
                    course.setCourseStatus(CourseType.REGULAR.getCodeValue());
                    additionalCourseLst.add(courseId);
                }
            }));
	
	        Map<Long, Map> courseBillCrdtMap = new HashMap<>();
	        Map<Long, Map> repeatBacklogCrdtMap = new HashMap<>();
	        Map<CourseType, Map> creditFeeMappingMap = new HashMap<>();
	        Map<Long, Map> paymentSeatTypeMap = new HashMap<>();
	        WSOrganization wsOrganization = organizationResource.findOrganization();
	        if (wsOrganization.getWhetherCreditFeeMappingConfig().equals(true)) {
	            if (null != batchId) {
	                batchIds.add(batchId);
	            }
	            paymentSeatTypeMap = studentPeriodEnrollmentService.findPaymentTermByAdmissionStudentAndPeriodIds(admissionId, studentId, periodIds, false);
	            courseBillCrdtMap = programBatchCourseParamameterService.findBillingCreditsByBatchPeriodCourseIds(batchIds, periodIds, courseIds);
                repeatBacklogCrdtMap = programBatchCourseParamameterService.findBillingCreditsByBatchPeriodAdditionalCourse(batchIds, periodIds, null);
                if(additionalCourseLst != null && !additionalCourseLst.isEmpty()) {
                    Map<Long, Map> courseBillCrdtMapForAdditional = programBatchCourseParamameterService.findBillingCreditsByBatchPeriodAdditionalCourse(batchIds, periodIds, additionalCourseLst);
                    if(courseBillCrdtMap != null && !courseBillCrdtMap.isEmpty() && courseBillCrdtMapForAdditional != null && !courseBillCrdtMapForAdditional.isEmpty() ){
                        courseBillCrdtMap.putAll(courseBillCrdtMapForAdditional);
                    }
                }
	        }
			//for processing and Awating Payment Status
			List<Long> processingAndAwatingPaymentCourseIds = null;
			if (allCourses != null && !allCourses.isEmpty()) {
				processingAndAwatingPaymentCourseIds = onlineCourseEnrollmentMasterService.findStudentPaymentStatusByStudentIdAndPeriodId(studentId, periods);
			}
	        List<Long> courseIdLst = studentCourseEnrollmentService.getAllPassedCourseIds(admissionId, batchId, periodIds, studentId, true, backlogCourseIdsForEquilance);
	        Map<Long, Boolean> isImprovementApplicable = programBatchCourseParamameterService.checkIsImprovementApplicable(batchId, periodIds);
			List<Long> courseIdsforTransferCredit =studentCourseEnrollmentService.findCourseEnrollmentDetailsForTransferCredit(admissionId, batchId, periodIds);
			// End logger Line
	       EXAMINATION_LOGGER.info("Pnc part 1 End ....");   
	        for (WSCourseForStudentEnrollment course : allCourses) {
	            if (isImprovementApplicable.containsKey(course.getCourseId())) {
	                if (isImprovementApplicable.get(course.getCourseId()).equals(false) && courseIdLst.contains(course.getCourseId())) {
	                    continue;
	                }
	            }
	            for (WSComponentForStudentEnrollment component : course.getComponentList()) {
	                List<WSVariantForStudentEnrollment> finalVariantList = new ArrayList<>();
	                List<String> dependentCourseList = new ArrayList<>();
	                WSCourseForCourseRegistration courseRegistrationModel = new WSCourseForCourseRegistration();
	                Long courseId = component.getCourseId();
	                if (courseId == null) {
	                    courseId = course.getCourseId();
	                }
	                EXAMINATION_LOGGER.info("Loop Fees part  Start ....");
	                if (wsOrganization.getWhetherCreditFeeMappingConfig().equals(true)) {
	                    Long seatTypeId = null;
	                    if (course.getCourseStatus().equals("Repeat") || course.getCourseStatus().equals("Backlog")) {
	                        Long paymentSeatTypeMapPeriodId = null;
	                        for (Long pId : periodIds) {
	                            if (paymentSeatTypeMap.containsKey(pId)) {
	                                paymentSeatTypeMapPeriodId = (Long) paymentSeatTypeMap.get(pId).get("seatTypeId");
	                                break;
	                            }
	                        }
	                        seatTypeId = !paymentSeatTypeMap.isEmpty() ? paymentSeatTypeMapPeriodId : null;
	                    } else {
	                        seatTypeId = paymentSeatTypeMap.get(course.getPeriodId()) != null ? !paymentSeatTypeMap.isEmpty() ? (Long) paymentSeatTypeMap.get(course.getPeriodId()).get("seatTypeId") : null : null;
	                    }
	                    if (paymentTermId != null) {
	                        creditFeeMappingMap = creditFeeMappingService.findCreditFeeMappingByPBPSPIds(course.getProgramId(), course.getBatchId(), course.getPeriodId(), seatTypeId, paymentTermId, null);
	                        Float finalCrdtBilling = 0f;
	                        Double finalCrdtPrAmount = 0.0;
	                        Long crdiFeeMpingId = null;
	                        Long coursePeriodId = Long.parseLong(String.valueOf(courseId) + String.valueOf(course.getPeriodId()));
	                        if (courseBillCrdtMap != null && !courseBillCrdtMap.isEmpty()) {
	                            finalCrdtBilling = (Float) ((courseBillCrdtMap.get(coursePeriodId) != null ? (Float) courseBillCrdtMap.get(coursePeriodId).get(course.getPeriodId()) : Float.valueOf(0.0f)));
	                            if (finalCrdtBilling == null) {
	                                finalCrdtBilling = 0f;
	                            }
	                        }
	                        if (course.getCourseStatus().equals("Backlog") || course.getCourseStatus().equals("Repeat")) {
	                            if (finalCrdtBilling.equals(0f)) {
	                                if (repeatBacklogCrdtMap != null && !repeatBacklogCrdtMap.isEmpty()) {
	                                    finalCrdtBilling = (Float) ((repeatBacklogCrdtMap.get(coursePeriodId) != null ? (Float) repeatBacklogCrdtMap.get(coursePeriodId).get(course.getPeriodId()) : Float.valueOf(0.0f)));
	                                }
	                            }
	                        }
	                        if (creditFeeMappingMap != null && !creditFeeMappingMap.isEmpty()) {
	                            finalCrdtPrAmount = (Double) ((creditFeeMappingMap.get(course.getCourseStatus().equals("Repeat") ? CourseType.REPEAT : CourseType.REGULAR) != null ? creditFeeMappingMap.get(course.getCourseStatus().equals("Repeat") ? CourseType.REPEAT : CourseType.REGULAR).get("amountPerCredit") : 0.0));
	                            crdiFeeMpingId = (Long) ((creditFeeMappingMap.get(course.getCourseStatus().equals("Repeat") ? CourseType.REPEAT : CourseType.REGULAR) != null ? creditFeeMappingMap.get(course.getCourseStatus().equals("Repeat") ? CourseType.REPEAT : CourseType.REGULAR).get("creditFeeMappingId") : null));
	                        }
	                        if (finalCrdtPrAmount == null) {
	                            finalCrdtPrAmount = 0.0;
	                        }
	                        Double totalCourseAmount = 0.0;
	                        if (null != crdiFeeMpingId) {
	                            CreditFeeMapping CreditFeeMapping1 = creditFeeMappingService.findById(crdiFeeMpingId);
	                            List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = feeStageHeadConfigurationService.findMappedFeeStageHeadConfigByPGAndPTId(CreditFeeMapping1.getPaymentGroup().getId(), CreditFeeMapping1.getPaymentTerm().getId());
	                            for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationList) {
	                                Double feeHeadAmount = (finalCrdtBilling * finalCrdtPrAmount * feeStageHeadConfiguration.getPaymentTermWeightage().longValue() / 100.0);
	                                Double feeHeadAmountRoundOffNearest1 = (double) Math.round(feeHeadAmount);
	                                totalCourseAmount = totalCourseAmount + feeHeadAmountRoundOffNearest1;
	                            }
	                        }
	                        if (totalCourseAmount == 0 && !enrolledRepeatAndBackLog.isEmpty() && enrolledRepeatAndBackLog.get(course.getCourseId()) != null) {
	                            totalCourseAmount = (Double) enrolledRepeatAndBackLog.get(course.getCourseId());
	                        }
	                        courseRegistrationModel.setModuleFee(totalCourseAmount);
	                        courseRegistrationModel.setCreditFeeMappingId(crdiFeeMpingId);
                            if(additionalCourseMap.containsKey(courseId)) {
                                courseRegistrationModel.setCourseStatus("Additional");
                            }
	                    } else {
	                        courseRegistrationModel.setModuleFee(0.0);
	                    }
	                } else {
	                    if (course.getFeePlanRuleId() != null) {
	                        courseRegistrationModel.setFeePlanRuleId(course.getFeePlanRuleId());
	                    }
	                    if (course.getModuleFee() != null) {
	                        DecimalFormat df = new DecimalFormat("0.00");
	                        df.setRoundingMode(RoundingMode.UP);
	                        courseRegistrationModel.setModuleFee(Double.parseDouble(df.format(course.getModuleFee())));
	                    }
	                }
	                EXAMINATION_LOGGER.info("Loop Fees part  End ....");
					
					//Start Logger for Loop Pnc 2
					EXAMINATION_LOGGER.info("Loop Pnc part 2 Start ....");
	                if (course.getStudentId() != null) {
	                    courseRegistrationModel.setStudentId(course.getStudentId());
	                }
				if (processingAndAwatingPaymentCourseIds != null && !processingAndAwatingPaymentCourseIds.isEmpty()
						&& processingAndAwatingPaymentCourseIds.contains(courseId)) {
					courseRegistrationModel.setWhetherPaymentIndicator(true);
				}else {
					courseRegistrationModel.setWhetherPaymentIndicator(false);
				}
	                courseRegistrationModel.setCourseId(courseId);
	                Course cs = courseMap.get(courseId);
	                if (cs != null) {
	                    courseRegistrationModel.setCourseName(cs.getCourseName());
	                    courseRegistrationModel.setCourseStatus(course.getCourseStatus());
	                    courseRegistrationModel.setCourseCode(cs.getCourseCodeName());
	                    courseRegistrationModel.setCredits(cs.getCourseCredits());
	                    courseRegistrationModel.setCourseMaxMark(cs.getCourseMaxMark());
	                    courseRegistrationModel.setCourseCutOff(cs.getCourseCutOff());
	                    courseRegistrationModel.setCourseMarksGrades(cs.getCourseMarksGrades());
	                    courseRegistrationModel.setPeriodId(course.getPeriodId());
	                    courseRegistrationModel.setPeriodName(course.getPeriodName());
	                    courseRegistrationModel.setParameterizedCredits(course.getParameterizedCredits());
	                    courseRegistrationModel.setIsGradeImprovement(isImprovementApplicable.get(course.getCourseId()));
	                    if (cs.getParentCourse() != null) {
	                        courseRegistrationModel.setParentCourseId(cs.getParentCourse().getId());
	                    }
	                }
                    else if(cs== null && courseRegistrationModel.getCourseStatus()!=null && courseRegistrationModel.getCourseStatus().equals("Additional")){
                        courseRegistrationModel.setCourseName(course.getCourseName());
                        courseRegistrationModel.setCourseStatus(courseRegistrationModel.getCourseStatus());
                        courseRegistrationModel.setCourseCode(course.getCourseName());
                        courseRegistrationModel.setCredits(course.getCredits());
                        courseRegistrationModel.setPeriodId(course.getPeriodId());
                        courseRegistrationModel.setPeriodName(course.getPeriodName());
                        courseRegistrationModel.setParameterizedCredits(course.getParameterizedCredits());
                    }else if(cs == null && courseRegistrationModel.getCourseStatus()==null && course.getCourseStatus()!=null && (course.getCourseStatus().equals("Repeat") || course.getCourseStatus().equals("Backlog"))){
                        courseRegistrationModel.setCourseName(course.getCourseName());
                        courseRegistrationModel.setCourseStatus(course.getCourseStatus());
                        courseRegistrationModel.setCourseCode(course.getCourseCode()+"/"+course.getCourseName());
                        courseRegistrationModel.setCredits(course.getCredits());
                        courseRegistrationModel.setPeriodId(course.getPeriodId());
                        courseRegistrationModel.setPeriodName(course.getPeriodName());
                        courseRegistrationModel.setParameterizedCredits(course.getParameterizedCredits());
                    }
	                courseRegistrationModel.setProgramPeriodSeq(course.getProgramPeriodSeq());
	                courseRegistrationModel.setCompulsorySet(course.getCompulsorySet());
	                courseRegistrationModel.setCannotOptCourse(course.getCannotOptCourse());
	                courseRegistrationModel.setObtaiNotObtainCourse(course.getObtaiNotObtainCourse());
	                for (String dependentCourse : course.getDependentCourseList()) {
	                    dependentCourseList.add(dependentCourse);
	                }
	                String coReq = course.getCoRequisiteCriteriaJson();
	                String preReq = course.getPreRequisiteCriteriaJson();
	                if ((coReq != null && coReq.length() > 0) || (preReq != null && preReq.length() > 0)) {
	                    courseRegistrationModel.setAdditionalRequisite(true);
	                }
	                courseRegistrationModel.setCoRequisiteCriteriaJson(course.getCoRequisiteCriteriaJson());
	                courseRegistrationModel.setPreRequisiteCriteriaJson(course.getPreRequisiteCriteriaJson());
	                courseRegistrationModel.setDependentCourseList(dependentCourseList);
	                courseRegistrationModel.setMutualExclusionSet(course.getMutualExclusionSet());
	                courseRegistrationModel.setWhetherOptional(course.getWhetherOptional());
	                courseRegistrationModel.setWhetherPassed(course.getWhetherPassed());
	                courseRegistrationModel.setWhetherRequested(course.getWhetherRequested());
	                courseRegistrationModel.setComponentTypeId(component.getComponentTypeId());
	                courseRegistrationModel.setWhetherComponentExemptionPossible(component.getWhetherComponentExemptionPossible());
	                courseRegistrationModel.setCourseGroupId(course.getCourseGroupId());
	                courseRegistrationModel.setCourseGroupName(course.getCourseGroupName());
	                courseRegistrationModel.setEnrollmentType(course.getEnrollmentType());
	                courseRegistrationModel.setSectionType(course.getSectionType());
	                courseRegistrationModel.setWhetherCourseEquivalence(course.getWhetherCourseEquivalence());
	                courseRegistrationModel.setCourseEquivalenceName(course.getCourseEquivalenceName());
	                courseRegistrationModel.setExamCenterId(course.getExamCenterId());
	                courseRegistrationModel.setExamCenterName(course.getExamCenterName());
	                courseRegistrationModel.setIsOfferedYearly(course.getIsOfferedYearly());
	                List<WSVariantForStudentEnrollment> collect1 = component.getVariantList().stream().filter(variantModel -> !variantModel.getWhetherDeEnroll()).collect(Collectors.toList());
	                collect1.stream().forEach(model -> {
	                    if (model.getWhetherApproved() || model.getWhetherRequested()) {
	                        courseRegistrationModel.setVariantCode(model.getVariantCode());
	                    }
	                    if (model.getCapacityFull() != null && !model.getCapacityFull()) {
	                        finalVariantList.add(model);
	                    } else if (model.getCapacityFull() == null) {
	                        finalVariantList.add(model);
	                    }
	                });
	
	                if (component.getVariantList() != null && !component.getVariantList().isEmpty()) {
	                    Boolean containDeenrollVariant = false;
	                    for (WSVariantForStudentEnrollment model : component.getVariantList()) {
	                        if (model.getWhetherApproved() && model.getWhetherRequested()) {
	                            courseRegistrationModel.setCourseEnrollmentStatus("Enrolled");
	                            courseRegistrationModel.setPeriodName(course.getPeriodName());
	                            break;
	                        } else if (model.getWhetherRequested() && !model.getWhetherDeEnroll()) {
	                            courseRegistrationModel.setCourseEnrollmentStatus("Request Received");
	                            break;
	                        } else if (model.getWhetherDeEnroll()) {
	                            containDeenrollVariant = true;
	                            courseRegistrationModel.setCourseEnrollmentStatus("Withdrawn");
	                        } else if (!containDeenrollVariant) {
	                            courseRegistrationModel.setCourseEnrollmentStatus("Pending");
	                        }
	
	                    }
	
	                } else {
	                    courseRegistrationModel.setCourseEnrollmentStatus("Pending");
	                }
	
	
	                courseRegistrationModel.setVariantList(finalVariantList);
	                courseRegistrationModel.setWhetherPassedTemp(course.getWhetherPassed());
	                courseRegistrationModel.setCourseGroupCount(courseRegistrationModel.getParentCourseId() != null ? courseIdCount.get(courseRegistrationModel.getParentCourseId()) : courseIdCount.get(courseRegistrationModel.getCourseId()));
	
	                List<Map> courseGroupNameList = courseGroupService.findCourseGroupNameByCourseId(courseRegistrationModel.getParentCourseId() != null ? courseRegistrationModel.getParentCourseId() : courseRegistrationModel.getCourseId(), programId, batchId, null);
	                List<Long> groupIdList = new ArrayList<>();
	                Set<Long> associatedGroupIds = new HashSet<>();
	                List<NameValueModel> mutuallyCourseGroupsModels = new ArrayList<>();
	                if (!courseGroupNameList.isEmpty()) {
	                    for (Map map : courseGroupNameList) {
	                        courseRegistrationModel.setCourseGroupName((String) map.get("groupName"));
	                        courseRegistrationModel.setCourseClusterId((String) map.get("courseClusterId"));
	                        courseRegistrationModel.setCourseGroupId((Long) map.get("groupId"));
	                        groupIdList.add((Long) map.get("groupId"));
	                        if (associatedGroupIds.isEmpty()) {
	                            associatedGroupIds.add((Long) map.get("groupId"));
	                        } else if (!associatedGroupIds.isEmpty() && !associatedGroupIds.contains((Long) map.get("groupId"))) {
	                            Long oldGroupId = (Long) map.get("groupId");
	                            associatedGroupIds.remove(oldGroupId);
	                            associatedGroupIds.add((Long) map.get("groupId"));
	
	                        }
	                    }
	
	                    List<Map> mutuallyCourseGroups = courseGroupService.getMutuallyExclusiveCourseGroups(associatedGroupIds);
	                    mutuallyCourseGroupsModels = mutuallyCourseGroups.stream().map(m -> {
	                        NameValueModel model1 = new NameValueModel();
	                        model1.setId(((BigInteger) m.get("id")).longValue());
	                        model1.setSecondId(((BigInteger) m.get("secondId")).longValue());
	                        model1.setValue(m.get("value"));
	                        model1.setSecondValue(m.get("secondValue"));
	                        return model1;
	                    }).collect(Collectors.toList());
	
	                }
	                if (mutuallyCourseGroupsModels != null && !mutuallyCourseGroupsModels.isEmpty()) {
	                    courseRegistrationModel.setCourseGroupIds(groupIdList);
	                    courseRegistrationModel.setMutuallyCourseGroupsModels(mutuallyCourseGroupsModels);
	                }
	                if (courseRegistrationModel.getModuleFee() == null) {
	                    courseRegistrationModel.setModuleFee(0.0);
	                }
	                if(courseIdsforTransferCredit.contains(course.getCourseId())){
	                    courseRegistrationModel.setIsEnrolledInTransferCredit(true);
	                }
                    if(additionalCourseMap.containsKey(courseId)) {
                        courseRegistrationModel.setCourseStatus("Additional");
                    }
                    List<WSPeriodCourseVariantModel> periodCourseVariantList = course.getwSPeriodCourseVariantModel();
					if (periodCourseVariantList != null && !periodCourseVariantList.isEmpty()) {
						if (courseRegistrationModel.getCourseEnrollmentStatus().equalsIgnoreCase("Enrolled") && (courseRegistrationModel.getCourseStatus().equalsIgnoreCase("Repeat") || courseRegistrationModel.getCourseStatus().equalsIgnoreCase("Backlog"))) {
							List<WSNameValue> courseFuturePeriodIdList = studentCourseEnrollmentService.findStudentEnrollCourseStatus(admissionId, periodCourseVariantList.get(0).getwSVariantForStudentEnrollment().getVariantId(),periodIds, false);
							if (courseFuturePeriodIdList != null && !courseFuturePeriodIdList.isEmpty() && courseFuturePeriodIdList.size() == 1) {
								periodCourseVariantList.get(0).setFuturePeriodId(courseFuturePeriodIdList.get(0).getPersonId());
							}
						}
						boolean isRepeat = false;
						if (courseRegistrationModel.getCourseStatus().equalsIgnoreCase("Repeat")) {
							isRepeat = true;
						}
						List<Long> futurePeriodIds = periodCourseVariantList.stream().map(data -> data.getFuturePeriodId()).collect(Collectors.toList());
						Map<Long, Double> map = creditFeeMappingService.findAmountPerCreditByfuturePeriodId(futurePeriodIds, paymentTermId, isRepeat);
						for (WSPeriodCourseVariantModel data : periodCourseVariantList) {
							if (data.getwSVariantForStudentEnrollment() != null && data.getwSVariantForStudentEnrollment().getBillingCreditHours() != null && map.get(data.getFuturePeriodId()) != null) {
								Double amount = data.getwSVariantForStudentEnrollment().getBillingCreditHours().floatValue() * map.get(data.getFuturePeriodId());
								Double amountRoundOffNearest = (double) Math.round(amount);
								data.getwSVariantForStudentEnrollment().setModuleFee(amountRoundOffNearest);
								ENROLLLOGGER.info(data.getFuturePeriodId() + " " + data.getwSVariantForStudentEnrollment().getModuleFee());
							} else {
								ENROLLLOGGER.warn("Null value encountered: Enrollment=" + data.getwSVariantForStudentEnrollment() + ", BillingCreditHours=" + (data.getwSVariantForStudentEnrollment() != null ? data.getwSVariantForStudentEnrollment().getBillingCreditHours() : "null") + ", Multiplier=" + map.get(data.getFuturePeriodId()));
							}
						}
					}

	                if(!courseRegistrationModel.getCourseEnrollmentStatus().equals("Withdrawn")){
	                    courseRegistrationModel.setwSPeriodCourseVariantModel(periodCourseVariantList);
	                    coursesForRegistartions.add(courseRegistrationModel);
	                }
	            }
				// End Logger for Loop Pnc part 2
				EXAMINATION_LOGGER.info("Loop Pnc part 2 End ....");
	        }
	
	        updateCourseTransferCreditStatus(coursesForRegistartions, programId, batchId, periodIds, studentId, admissionId, sectionId);
	        
	        //Start Logger for Exam Part for Credit Transfer 
	        EXAMINATION_LOGGER.info("Exam Part start ....");
	        updateCourseTransferCreditStatus(coursesForRegistartions, programId, batchId, periodIds, studentId, admissionId, sectionId);
	        EXAMINATION_LOGGER.info("Exam Part End ....");
	        
	        //End Logger for Basic Enroll this is Final 
	        EXAMINATION_LOGGER.info("Basic Enrollment End ....");
	        return new GridData(0l, 0l, coursesForRegistartions, 0);
	    }

 }
