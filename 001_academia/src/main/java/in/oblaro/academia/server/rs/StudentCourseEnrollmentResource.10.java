package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEnrollmentQueueDetails;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSRosterReportModel;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.common.wsentity.WSStudentListForHomeWorkAssignment;
import in.oblaro.academia.server.entity.StudentCourseDeEnrollmentForEvent;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.BillFeePlanRuleStageInfoModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.model.FeesInfoModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RosterReportModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.EnrollmentQueueDetailsService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.StudentCourseDeEnrollmentForEventService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.AcademiaEventDrivenUtil;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.util.ArrayList;
import java.util.Arrays;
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
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentCourseEnrollment")
@Api
public class StudentCourseEnrollmentResource
{
	
	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private AdmissionService admissionService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	@Autowired
	private OrganizationService organizationService;
	@Autowired
	private in.oblaro.academia.server.service.BillHeaderService billHeaderService;
	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
	@Autowired
	private AcademicTermService academicTermService;
	
	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;

	@Autowired
	@Qualifier("rabbitTemplateNew")
	RabbitTemplate rabbitTemplate;
	
	
	@Value("${erp.event.deEnrollStudentCourseRegistration.queue}")
	private String deEnrollStudentCourseRegistrationQueue;
	@Value("${erp.event.deEnrollStudentCourseRegistration.error.queue}")
	private String deEnrollStudentCourseRegistrationErrorQueue;
	@Value("${erp.event.deEnrollStudentCourseRegistration.enable}")
	private String deEnrollStudentCourseRegistrationEnable;

	@Value("${erp.event.driven.studentcourseEnrollment.enable}")
	private String studentcourseEnrollmentEnable;
	
	@Autowired
	private EnrollmentQueueDetailsService enrollmentQueueDetailsService;
	@Context
	private HttpHeaders httpHeaders;
	
	@Autowired
	private StudentCourseDeEnrollmentForEventService studentCourseDeEnrollmentForEventService;
	
	private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");
	private static Map<String, Long> enrollCount= new HashMap<>();

	@POST
	@Path("/deEnrollStudentCourseRegistration")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String deEnrollStudentCourseRegistration(List<WSStudentCourseEnrollments> enrollments) {
		String academiaAgent =httpHeaders.getRequestHeaders().getFirst("Academia-Agent");
		String msg = "";
		try {
			// process directly unless event-driven de-enrollment is on and this call is not from the queue consumer
			if (!Boolean.valueOf(deEnrollStudentCourseRegistrationEnable)
					|| AcademiaEventDrivenUtil.getAsConsumer(academiaAgent)) {

				msg = this.studentCourseEnrollmentService.deEnrollCourseRegistration(enrollments,false,false,"STUDENT_COURSE_REGISTRATION");
				
				if(msg.equals("SUCCESS")){
					String key  =enrollments.get(0).getCourseVariantId() +"-" +enrollments.get(0).getProgramBatchPeriodConfigurationId();
					Long  eenrollCount=1L;
						if(enrollCount.get(key) != null)
							eenrollCount=enrollCount.get(key);
						 Long value=eenrollCount-1;
						 enrollCount.put(key, value);
				}
				Boolean whetherCourseFeeDefinitionConfig = organizationService.findWhetherCourseFeeDefinitionConfig();
		   		if (whetherCourseFeeDefinitionConfig != null && whetherCourseFeeDefinitionConfig) {
		   			Long studnetId =admissionService.findStudentIdByAdmissionId(enrollments.get(0).getAdmissionId());
		   			for (WSStudentCourseEnrollments wSStudentCourseEnrollments : enrollments) {
		   				
		   				NameValueModel sce=studentCourseEnrollmentService.findCourseEnrollmentForDeEnroll(wSStudentCourseEnrollments.getAdmissionId(),wSStudentCourseEnrollments.getCourseVariantId(),wSStudentCourseEnrollments.getSectionId(),wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());
		   				Boolean weatherCurrentAcademicTerm = academicTermService.findWeatherCurrentAcademicTermByPeriodId(wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());
		   				if (sce != null && sce.getSecondId() != null && Boolean.TRUE.equals(weatherCurrentAcademicTerm)) {
			   				List<FeeStageHeadConfigurationModel> refundfeeStageHeadConfigIds = new ArrayList<>();
		   					List<FeeStageHeadConfigurationModel> discountFeestageHeadConfigIds = new ArrayList<>();
			   				Long feePlanId =  billHeaderService.findFeeplanByBillId(sce.getSecondId());
			   			    FeesInfoModel feesInfoModel=feePlanRuleStageService.findAllfeesDetailPatch(feePlanId);
			   				if (feesInfoModel != null) {
				   				List<FeeStageHeadConfigurationModel> feeStageHeadConfigIds = feeStageHeadConfigurationService.findallFeeStageHeadConfigIdFeePlaRuleStageId(feesInfoModel.getFeePlanRuleStageId());
		                        List<Long> newFeeStageHeadConfigIds = new ArrayList<>();
		                        feeStageHeadConfigIds.stream().forEach(feeStageModel -> newFeeStageHeadConfigIds.add(feeStageModel.getId()));
		                        feeStageHeadConfigIds.stream().forEach(feeStageHeadConfigModel -> {
	                        		if(feeStageHeadConfigModel.getRemark() != null && feeStageHeadConfigModel.getRemark().equals("SU_MODULE_FEES_REFUND")) {
			   							refundfeeStageHeadConfigIds.add(feeStageHeadConfigModel);
			   						}
	                        	});
		                        feeStageHeadConfigIds.stream().forEach(feeStageHeadConfigg ->{
		                        	if(feeStageHeadConfigg.getFeeAmount().equals(0.0)) {
		                        		discountFeestageHeadConfigIds.add(feeStageHeadConfigg);
		                        	}
		                    	});
		                        feeStageHeadConfigIds.removeAll(refundfeeStageHeadConfigIds);
		                        feeStageHeadConfigIds.removeAll(discountFeestageHeadConfigIds);
		                        if(refundfeeStageHeadConfigIds == null || refundfeeStageHeadConfigIds.isEmpty()) {
		                        	continue;
		                        }
		                        List<BillFeePlanRuleStageInfoModel> billFeePlanRuleStageInfoModel = billFeePlanRuleStageService.getBillFeePlaRuleStageData(newFeeStageHeadConfigIds,studnetId);
		                        List<FeeStageHeadConfigurationModel> payableNonRefundableModel = new ArrayList<>();
		                        List<FeeStageHeadConfigurationModel> payableRefundableModel = new ArrayList<>();
		                        if(billFeePlanRuleStageInfoModel != null && !billFeePlanRuleStageInfoModel.isEmpty()) {
		                        	billFeePlanRuleStageInfoModel.stream().forEach(bfrs ->{
		                        		if(bfrs.getRefundDrool() != null && bfrs.getRefundDrool().equals("SU_MODULE_FEES_REFUND")) {
		                				FeeStageHeadConfigurationModel feeStageHeadConfig = new FeeStageHeadConfigurationModel();
		                				feeStageHeadConfig.setFeeAmount(bfrs.getFeeAmount());
		                				feeStageHeadConfig.setId(bfrs.getFeeStageHeadConfigIds());
		                				feeStageHeadConfig.setParentFeeHeadId(bfrs.getParentFeeHeadId());
		                				payableRefundableModel.add(feeStageHeadConfig);
		                        		}else if(bfrs.getRefundDrool()==null){
		                        			FeeStageHeadConfigurationModel feeStageHeadConfig = new FeeStageHeadConfigurationModel();
		                    				feeStageHeadConfig.setFeeAmount(bfrs.getFeeAmount());
		                    				feeStageHeadConfig.setId(bfrs.getFeeStageHeadConfigIds());
		                    				feeStageHeadConfig.setParentFeeHeadId(bfrs.getParentFeeHeadId());
		                    				payableNonRefundableModel.add(feeStageHeadConfig);
		                        		}
		                        	});
		                        }
		                	}
		   				}
		   				
		   			}
				}
		   		
				if(enrollments.get(0) != null && enrollments.get(0).getProgramBatchPeriodConfigurationId() != null && enrollments.get(0).getAdmissionId() != null && msg.equals("SUCCESS")){
					WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService.findRegistrationDetail(enrollments.get(0).getProgramBatchPeriodConfigurationId());
					if(wsPeriodRegistrationDetail != null && wsPeriodRegistrationDetail.getWhetherAutoApproved()){
						Object[] contextData = {enrollments.get(0).getAdmissionId()};
						this.userTriggeredEventProcessorService.processEvent("REGISTRATION_POST_AUTHORIZATION", contextData);
					}
				}
				
				if(enrollments.get(0) != null && enrollments.get(0).getProgramBatchPeriodConfigurationId() != null && enrollments.get(0).getAdmissionId() != null && msg.equals("SUCCESS") && enrollments.get(0).getPortalId() != null && enrollments.get(0).getPortalId()== 3){
					
					List<StudentCourseDeEnrollmentForEvent> deEnrollCourseList=new ArrayList<>();
					enrollments.stream().forEach(deEnrollcourse -> {
						StudentCourseDeEnrollmentForEvent deEnrollCourse=mapper.map(deEnrollcourse, StudentCourseDeEnrollmentForEvent.class);
						deEnrollCourseList.add(deEnrollCourse);
					});
					this.studentCourseDeEnrollmentForEventService.createAll(deEnrollCourseList);
					
					Object[] contextData = {enrollments.get(0).getAdmissionId()};
					this.userTriggeredEventProcessorService.processEvent("COURSE_DE_ENROLLMENT_CONFIRMATION_PORTALS", contextData);
					
			
				}
				
				return msg;
			}

			try {
				ENROLLLOGGER.info("DeEnrollStudentCourseRegistrationQueue>>Producer");
				rabbitTemplate.convertAndSend(deEnrollStudentCourseRegistrationQueue, enrollments);
				msg = "SUCCESS";
			} catch (Exception e) {
				ENROLLLOGGER.info("DeEnrollStudentCourseRegistrationQueue>>Producer" + e.getMessage());
				msg = "Connection Refused-" + e.getMessage();
			}
		} catch (Exception ex) {
			if (Boolean.valueOf(studentcourseEnrollmentEnable)) {
				try {
					ENROLLLOGGER.info("DeEnrollStudentCourseRegistrationErrorQueue>>Producer");
					rabbitTemplate.convertAndSend(deEnrollStudentCourseRegistrationErrorQueue, enrollments);
					msg = "SUCCESS";
				} catch (Exception e) {
					msg = "Connection Refused-" + e.getMessage();
					ENROLLLOGGER.error(msg);
				} finally {
					ENROLLLOGGER.info("Queue Enrollment details are delete");
					if (Boolean.valueOf(studentcourseEnrollmentEnable)) {
						WSEnrollmentQueueDetails wsEnrollmentQueueDetails = new WSEnrollmentQueueDetails();
						wsEnrollmentQueueDetails.setAdmissionId(enrollments.get(0).getAdmissionId());
						Long studnetId = admissionService.findStudentIdByAdmissionId(enrollments.get(0).getAdmissionId());
						wsEnrollmentQueueDetails.setStudentId(studnetId);
						enrollmentQueueDetailsService.deleteInprogressEnrollmentQueueDetails(wsEnrollmentQueueDetails);
					}
					msg = "SUCCESS";
				}

			}
		}
		return msg ;
	}

	@GET
	@Path(value = "findAllStudentListByForCourseSection")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<Map<String,String>> findAllStudentListByForCourseSection(@QueryParam("start") int start, @QueryParam("page")  Long page,@QueryParam("limit")  int limit,@QueryParam("sort") String sort,
			@QueryParam("programId") Long programId,@QueryParam("batchId") Long batchId,@QueryParam("periodId") Long periodId,@QueryParam("sectionId") Long sectionId,
			@QueryParam("courseVariantId") Long courseVariantId,@QueryParam("courseId") Long courseId,@QueryParam("examType") String examType,@QueryParam("examinationNameId") Long examinationNameId,
			@QueryParam("minMarks") String minMarks,@QueryParam("maxMarks") String maxMarks,@QueryParam("courseType") String courseType )
	{
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		Long loggedInALID = this.academiaHelper.getLoggedInAcademyLocationId();
		List<Map<String,String>> toReturnList = this.studentCourseEnrollmentService.findAllStudentListByForCourseSection(dataListCriteria, programId, batchId, periodId, sectionId, loggedInALID,courseVariantId,courseId,examType,examinationNameId,minMarks,maxMarks,courseType);

		Integer totalSize = this.studentCourseEnrollmentService.findAllStudentListByForCourseSection(null, programId, batchId, periodId, sectionId, loggedInALID,courseVariantId,courseId,examType,examinationNameId,minMarks,maxMarks,courseType).size();

		return new GridData<Map<String,String>>(page, new Long(totalSize), toReturnList, limit);

	}
	
	
	@GET
	@Path("/findAllRosterReport")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSRosterReportModel> findAllRosterReport(@QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("courseId") Long courseId,@QueryParam("programId") Long programId,@QueryParam("batchId") Long batchId,
            @QueryParam("periodId") Long periodId,@QueryParam("sectionId") Long sectionId,@QueryParam("facultyId") Long facultyId,
            @QueryParam("admissionId") Long admissionId,@QueryParam("intakeYearId") Long intakeYearId,@QueryParam("academicTermId") Long academicTermId,@QueryParam("courseVariantId") Long courseVariantId
            ,@QueryParam("studentId") Long studentId,@QueryParam("page")  Long page,@QueryParam("limit")  int limit,@QueryParam("sort") String sort,@QueryParam("courseCategoryId") Long courseCategoryId,@QueryParam("alternativeFacultyId") Long alternativeFacultyId,@QueryParam("activeStatus") Boolean activeStatus) 
	{
	    DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
	      
	    List<Long> academyLocationIdList = new ArrayList<>();
	    if(academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")){
	    	academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
	    }
	    List<Long> courseIdList = new ArrayList<>();
	    if(courseId == null){
	    	Set<Long> accessibleCourses = this.academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIdList);
		    if (accessibleCourses == null || accessibleCourses.isEmpty()) {
				    List<WSRosterReportModel> wsRosterReportList = new ArrayList<>();
		            return new GridData<>(page, 0L,wsRosterReportList, limit);
		    }
		    courseIdList.addAll(accessibleCourses);
	    }
       
        List<RosterReportModel> rosterReportList = this.studentCourseEnrollmentService.findAllRosterReport(academyLocationIdList,courseId,programId,batchId,periodId,sectionId,facultyId,admissionId,intakeYearId,academicTermId,courseVariantId,studentId,dataListCriteria,courseCategoryId,alternativeFacultyId,courseIdList,activeStatus);

        List<WSRosterReportModel> wsRosterReportList = new ArrayList<>(rosterReportList.size());
        for(RosterReportModel rosterReport : rosterReportList){
        	wsRosterReportList.add(this.mapper.map(rosterReport, WSRosterReportModel.class));
        }
        Long totalCount = this.studentCourseEnrollmentService.findAllRosterReportCount(academyLocationIdList, courseId, programId, batchId, periodId, sectionId, facultyId, admissionId, intakeYearId, academicTermId, courseVariantId, studentId,courseCategoryId,alternativeFacultyId,courseIdList,activeStatus);

        GridData<WSRosterReportModel> gridData = new GridData<>(page, totalCount, wsRosterReportList, limit);
        return gridData;
    }
	
	@GET
	@Path(value = "/getAllStudentsByCourseVariantIds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSStudentListForHomeWorkAssignment> findAllStudentsListByCourseVariantId(@QueryParam("courseVariantId") String courseVariantIds,@QueryParam("studentIds") String studentIds )
	{
		if(courseVariantIds == null || courseVariantIds.equalsIgnoreCase("")){
			return new ArrayList<>();
		}
		List<Long> courseVariantIdList = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));

		List<Map> list = studentCourseEnrollmentService.findAllStudentsListByCourseVariantId(courseVariantIdList);
		
		List<Long> addedStudentIds = new ArrayList<>();
		if(studentIds != null && !studentIds.trim().equalsIgnoreCase("")){
			 addedStudentIds = Arrays.asList(DAOUtil.toLongArray(studentIds));
		}
		List<WSStudentListForHomeWorkAssignment> list2 = new ArrayList<>(list.size());
		for (Map assignment : list) {
			// skip students that are already added
			if(addedStudentIds.contains(assignment.get("admissionNo"))){
				continue;
			}
			WSStudentListForHomeWorkAssignment studentList = new WSStudentListForHomeWorkAssignment();
			studentList.setStudentId((Long) assignment.get("admissionNo"));
			studentList.setAdmissionNo((Long) assignment.get("admissionNo"));
			studentList.setAdmissionCode((String) assignment.get("admissionCode"));
			studentList.setStudentCode((String) assignment.get("studentCode"));
			studentList.setProgramName((String) assignment.get("programName"));
			studentList.setPeriodName((String) assignment.get("periodName"));
			studentList.setBatchName((String) assignment.get("batchName"));
			studentList.setUserId((Long) assignment.get("id"));
			studentList.setFirstName((String) assignment.get("firstName")); 
			studentList.setMiddleName((String) assignment.get("middleName")); 
			studentList.setLastName((String) assignment.get("lastName"));
			studentList.setCourseVariantId((Long) assignment.get("courseVariantId"));
			studentList.setPeriodId((Long) assignment.get("periodId"));
			list2.add(studentList);
		}
		
		return list2;
	}
}
