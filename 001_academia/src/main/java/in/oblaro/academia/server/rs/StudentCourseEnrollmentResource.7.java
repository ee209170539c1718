package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSComponentForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSCourseForStudendentEnrollment;
import in.oblaro.academia.common.wsentity.WSCourseForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSCourseVariantDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPastPeriodRecord;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollment;
import in.oblaro.academia.common.wsentity.WSStudentListForHomeWorkAssignment;
import in.oblaro.academia.common.wsentity.WSVariantForStudentEnrollment;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.PeriodDetailModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CourseSpecializationService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.server.util.SingletonObjectUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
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
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
    
    @Autowired
    private CourseSpecializationService courseSpecializationService;

    @Autowired
    private DozerBeanMapper mapper;


    @Autowired
    private AcademiaHelper academiaHelper;
      
    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
    
    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private BillHeaderService billHeaderService;

    private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");

    @POST
    @Path("/requestForCourses")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public  synchronized  String requestForCourses(List<WSCourseForStudentEnrollment> userSelectionList,
                                                  @ApiParam("academicTermId") @QueryParam("academicTermId") Long academicTermId,
                                                  @ApiParam("programId") @QueryParam("programId") Long programId,
                                                  @ApiParam("batchId") @QueryParam("batchId") Long batchId,
                                                  @ApiParam("sectionId") @QueryParam("sectionId") Long sectionId,
                                                  @ApiParam("admissionId") @QueryParam("admissionId") Long admissionId,
                                                  @ApiParam("whetherSave") @QueryParam("whetherSave") Boolean whetherSave,
                                                  @ApiParam("periodIds") @QueryParam("periodIds") String  periods,
                                                  @ApiParam("portalId") @QueryParam("portalId") Long portalId,
                                                  @ApiParam("checkConflict") @QueryParam("checkConflict") Boolean checkConflict,
                                                  @ApiParam("studentId") @QueryParam("studentId") Long studentId,
                                                  @ApiParam("moduleFee") @QueryParam("moduleFee") Double moduleFee,
                                                  @ApiParam("feePlanRuleId") @QueryParam("feePlanRuleId") Long feePlanRuleId,
                                                  @ApiParam("allowBacklogCourses") @QueryParam("allowBacklogCourses") Boolean allowBacklogCourses,
                                                  @ApiParam("allowRepeatCourses") @QueryParam("allowRepeatCourses") Boolean allowRepeatCourses,
                                                  @ApiParam("notCalledAdditionField") @QueryParam("notCalledAdditionField") Boolean notCalledAdditionField,
                                                  @ApiParam("timeTableClashValidationRequired") @QueryParam("timeTableClashValidationRequired") Boolean timeTableClashValidationRequired,
                                                  @ApiParam("sectionCapacityValidationRequired") @QueryParam("sectionCapacityValidationRequired") Boolean sectionCapacityValidationRequired,
                                                  @ApiParam("examTimeClashValidationRequired") @QueryParam("examTimeClashValidationRequired") Boolean examTimeClashValidationRequired) {
        List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);
        Long requestUserId = academiaHelper.getUserFromTheSecurityContext().getId();
        PeriodDetailModel period=programBatchPeriodConfigurationService.getPeriodDetails(periodIds.get(0));
        if (portalId == 3l) {
            // Student portal: course selection closes at the configured end date and time
            Date enrollmentEnd = period.getStudentCourseSelectionEndDate();
            Date enrollmentEndTime = period.getStudentCourseSelectionEndTime();
            Calendar cal = Calendar.getInstance();

            if(enrollmentEnd!=null){
                int endHours=0,endMin=0;
                if(enrollmentEndTime!=null){
                    cal.setTime(enrollmentEndTime);
                    endHours = cal.get(Calendar.HOUR_OF_DAY);
                    endMin = cal.get(Calendar.MINUTE);
                }

                cal.setTime(enrollmentEnd);
                cal.set(Calendar.HOUR_OF_DAY, endHours);
                cal.set(Calendar.MINUTE, endMin);

                enrollmentEnd=cal.getTime();
                cal = Calendar.getInstance();
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                if(!period.getRegistrationProcessReq() && enrollmentEnd.before(cal.getTime())){
                    ENROLLLOGGER.info("ENROLL-RESPONSE, USERID " + requestUserId + ", ADMISSIONID " + admissionId + ", " +"Registration Ended");
                    return "Registration Ended";
                }
            }

        }else{
            if(!period.getRegistrationProcessReq() && DateUtil.parseDate(DateUtil.formatDate(period.getEnrollmentLastDate())).before(DateUtil.parseDate(DateUtil.formatDate(new Date())))){
                return "Registration Ended";
            }
        }

        if(notCalledAdditionField==null){
            notCalledAdditionField=false;
        }
        List<PeriodDetailModel> periodss=programBatchPeriodConfigurationService.getPeriodsDetails(periodIds);
        if (userSelectionList != null && !userSelectionList.isEmpty() && period!=null) {
            // Backlog and repeat courses go to the requested period of matching parity
            userSelectionList.stream().forEach(userCourse -> {
                if(userCourse.getCourseStatus()!=null && (userCourse.getCourseStatus().equals("Backlog")||userCourse.getCourseStatus().equals("Repeat"))&& userCourse!=null){
                    userCourse.setBatchId(period.getBatchId());
                    periodss.forEach(action -> {
                        if (userCourse.getIsEvenPeriod()!=null && userCourse.getIsEvenPeriod()) {
                            if (action.getProgramPeriodSeq() % 2 == 0){
                                userCourse.setPeriodId(action.getId());
                            }
                        } else if (!userCourse.getIsEvenPeriod()) {
                            if (action.getProgramPeriodSeq() % 2 != 0){
                                userCourse.setPeriodId(action.getId());
                            }
                        }
                    });
                }
            });
        }
        List<WSCourseForStudentEnrollment> normalCourseList = new ArrayList<>();

        if(portalId ==3l && admissionId!=null && SingletonObjectUtil.getAddmissionEnrollCourseMap().containsKey(admissionId)){
            Map<Long, WSVariantForStudentEnrollment> userSelectionMap=new HashMap<>();
            if(userSelectionList!=null){
                for(WSCourseForStudentEnrollment wsCourseForStudentEnrollment:userSelectionList){
                    if(wsCourseForStudentEnrollment.getWhetherOptional()!=null && wsCourseForStudentEnrollment.getWhetherOptional()){
                        for(WSComponentForStudentEnrollment wsComponentForStudentEnrollment:wsCourseForStudentEnrollment.getComponentList()){
                            for(WSVariantForStudentEnrollment wsVariantForStudentEnrollment:wsComponentForStudentEnrollment.getVariantList()){
                                if(wsVariantForStudentEnrollment.getWhetherApproved()!=null && !wsVariantForStudentEnrollment.getWhetherApproved() && wsVariantForStudentEnrollment.getWhetherRequested()!=null && wsVariantForStudentEnrollment.getWhetherRequested()){
                                    userSelectionMap.put(wsVariantForStudentEnrollment.getVariantId(), wsVariantForStudentEnrollment);
                                }
                            }
                        }
                    }
                }
            }
            normalCourseList.addAll(SingletonObjectUtil.getAddmissionEnrollCourseMap().get(admissionId));
        }else{
            normalCourseList = findAllCoursesForStudent(academicTermId, programId, batchId, periodIds, sectionId, admissionId,"Normal", whetherSave, userSelectionList, studentId, portalId,allowBacklogCourses,allowRepeatCourses,notCalledAdditionField);
        }
        List<WSCourseForStudentEnrollment> repeatingCourseList = null;

        String msg = null;

        try {
            List<Map<String,Set>> mapOfString = studentCourseEnrollmentService.requestForCourses(userSelectionList, normalCourseList, repeatingCourseList, batchId, periodIds, sectionId, admissionId, checkConflict, studentId, timeTableClashValidationRequired,examTimeClashValidationRequired,null,sectionCapacityValidationRequired);

            Set<Long> sceIds= new HashSet<>();

            if(periodIds!=null && !periodIds.isEmpty() && periodIds.size()==1){
                if(mapOfString!=null && !mapOfString.isEmpty()) {
                    Map<String, Set> mapOfStringAndBillHeaderIds = mapOfString.get(0);
                    Set<String> setOfMsgs = mapOfStringAndBillHeaderIds.keySet();
                    sceIds = mapOfStringAndBillHeaderIds.get("SQSEVENT");
                    mapOfStringAndBillHeaderIds.remove("SQSEVENT");
                    for (String str : setOfMsgs) {
                        if (!str.equals("SUCCESS") && str != "SUCCESS" && str != "VARIANTS") {

                            ENROLLLOGGER.info("ENROLL-RESPONSE, USERID " + requestUserId + ", ADMISSIONID " + admissionId + ", " + str);
                        }
                        msg = str;
                    }
                    Set<Long> billHeaderIds = mapOfStringAndBillHeaderIds.get(msg);
                    if (billHeaderIds != null && billHeaderIds.size() != 0) {

                        for (Long billHeaderId : billHeaderIds) {
                            if (!(billHeaderId == 0l)) {
                                Object[] contextData = {billHeaderId};
                                userTriggeredEventProcessorService.processEvent("MSG_MANUAL_BILL_GENERATION", contextData);
                            }
                        }
                    }
                    Set<Long> variants = mapOfStringAndBillHeaderIds.get("VARIANTS");
                    if (variants != null) {
                        for (Long variant : variants) {
                            ENROLLLOGGER.info("ENROLL-RESPONSE, USERID " + requestUserId + ", ADMISSIONID " + admissionId + ", VARIANT " + variant + ", SUCCESS");
                        }
                    }
                }
            }else if(periodIds!=null && !periodIds.isEmpty() && periodIds.size()>1){
                for(Map<String,Set> map:mapOfString){
                    if(map.get("SQSEVENT")!=null){
                        sceIds.addAll(map.get("SQSEVENT"));
                    }
                }

                // Bill generation events for several periods are raised in the background
                new Thread(()->{
                    try{
                        Set<Long> billHeaderIds = new HashSet<>();
                        for (Map<String, Set> map : mapOfString) {
                            billHeaderIds.addAll(map.get("SUCCESS"));
                        }
                        if (billHeaderIds != null && billHeaderIds.size() != 0) {

                            for (Long billHeaderId : billHeaderIds) {
                                if (!(billHeaderId == 0l)) {
                                    Object[] contextData1 = {billHeaderId};
                                    userTriggeredEventProcessorService.processEvent("MSG_MANUAL_BILL_GENERATION", contextData1);
                                }
                            }
                        }
                    }catch(Exception e){
                        ENROLLLOGGER.error(e);
                    }
                }).start();
                msg="SUCCESS";
            }

        if(sceIds!=null && !sceIds.isEmpty()) {
            studentCourseEnrollmentService.getEnrolledForCoursesSQSEvent(sceIds,"COURSE_REGISTRATION","ENROLL_COURSE");
        }

            if (admissionId != null && "SUCCESS".equalsIgnoreCase(msg)) {
                WSPeriodRegistrationDetail wsPeriodRegistrationDetail=programBatchPeriodConfigurationService.findRegistrationDetail(periodIds.get(0));
                Object[] contextData = {admissionId};
                if(wsPeriodRegistrationDetail!=null && wsPeriodRegistrationDetail.getWhetherAutoApproved()) {
                    userTriggeredEventProcessorService.processEvent("REGISTRATION_POST_AUTHORIZATION", contextData);
                }

                if(portalId ==3l || portalId ==7l) {
                    userTriggeredEventProcessorService.processEvent("COURSE_REGISTRATION_CONFIRMATION_PORTALS", contextData);
                }

                Organization org=organizationService.findOrganization();
                if(org!=null && org.getIsCourseFeeDefinitionMapping() !=null && org.getIsCourseFeeDefinitionMapping()) {
                    for (Long periodId : periodIds) {
                        Long billId = billHeaderService.generateEnrollmentBillsAfterDatePassed(admissionId, periodId);
                        if (billId > 0) {
                            ENROLLLOGGER.info("ENROLL-RESPONSE, USERID " + requestUserId + ", ADMISSIONID " + admissionId + ", BILL ID " + billId + ", Generated after job done SUCCESS");
                        }
                    }
                }else{
                    billHeaderService.generateEnrollmentBillsOnEnrollmentDate(sceIds);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            if(e.getCause()!=null && e.getCause().getClass()!=null &&  e.getCause().getClass().getName().contains("ConstraintViolationException")){
                msg = "SUCCESS";
            }else{
                throw e;
            }
        }
        return msg;
    }

    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String updateStudentDetails(List<WSStudentCourseEnrollment> wsStudentCourseEnrollments, @QueryParam("dateOfTransfer") DateParam dateOfTransfer,@QueryParam("whetherDeEnroll") Boolean whetherDeEnroll) {
        List<StudentCourseEnrollment> enrollments = new ArrayList<>(wsStudentCourseEnrollments.size());
        Object obj;
        for (WSStudentCourseEnrollment wsStudentCourseEnrollment : wsStudentCourseEnrollments) {
            StudentCourseEnrollment studentCourseEnrollment = mapper.map(wsStudentCourseEnrollment, StudentCourseEnrollment.class);
            enrollments.add(studentCourseEnrollment);

        }
        Set<Long> sceIds=new HashSet<>();
        obj=studentCourseEnrollmentService.updateStudentDetails(enrollments, dateOfTransfer.getDate(),whetherDeEnroll,false);
        if(obj instanceof String){
            return obj.toString();
        }else if(obj instanceof Set){
            sceIds=(Set<Long>)obj;
            if(sceIds!=null && !sceIds.isEmpty()) {
                studentCourseEnrollmentService.getEnrolledForCoursesSQSEvent(sceIds,"SECTION_TRANSFER","ENROLL_COURSE");
            }
        }

        return "SUCCESS";
    }

    @GET
    @Path("/findAllCoursesOfSpecializedCourseGroups")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSCourseForStudendentEnrollment> findAllCoursesOfSpecializedCourseGroups(@QueryParam("page") Long page,
                                                                                             @QueryParam("limit") int limit,
                                                                                             @QueryParam("sort") String sort,
                                                                                             @QueryParam("batchId") Long batchId,
                                                                                             @QueryParam("courseGroupId") Long specilizationGroupId,
                                                                                             @QueryParam("whetherMandatory") Boolean whetherMandatory,
                                                                                             @QueryParam("periodId") Long periodId,
                                                                                             @QueryParam("admissionId") Long admissionId) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<Map> courses = courseSpecializationService.findSpecilazationGroupCourses(dataListCriteria, batchId, specilizationGroupId, whetherMandatory,periodId,admissionId);
        List<WSCourseForStudendentEnrollment> wsCourseForStudendentEnrollments = new ArrayList<>(courses.size());

        for (Map map : courses) {
            WSCourseForStudendentEnrollment wsCourseForStudendentEnrollment = mapper.map(map, WSCourseForStudendentEnrollment.class);
            wsCourseForStudendentEnrollments.add(wsCourseForStudendentEnrollment);
        }

        Long totalCount = Long.valueOf(courseSpecializationService.findSpecilazationGroupCourses(null, batchId, specilizationGroupId, whetherMandatory,periodId,admissionId).size());

        return new GridData<>(page, totalCount, wsCourseForStudendentEnrollments, limit);

    }

    @GET
    @Path("/getVariantDetails")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSCourseVariantDetails getVariantDetails(@QueryParam("variantId") Long variantId,@QueryParam("periodId") Long periodId,@QueryParam("courseId") Long courseId,@QueryParam("batchId") Long batchId) {
        Map map=studentCourseEnrollmentService.getVariantDetails(variantId,periodId,courseId,batchId);
        WSCourseVariantDetails wsCourseVariantDetails = mapper.map(map, WSCourseVariantDetails.class);
        return wsCourseVariantDetails;

    }
    @GET
    @Path("/getPastPeriodRecord")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSPastPeriodRecord> getPastPeriodRecord(@QueryParam("programId") Long programId,@QueryParam("batchId") Long batchId,@QueryParam("courseId") Long courseId) {
        List<Map> maps=studentCourseEnrollmentService.getPastPeriodRecord(programId,batchId,courseId);
        List<WSPastPeriodRecord> pastPeriodRecordList = new ArrayList<>(maps.size());
        for(Map map:maps){
            WSPastPeriodRecord pastPeriodRecord = mapper.map(map, WSPastPeriodRecord.class);
            pastPeriodRecordList.add(pastPeriodRecord);
        }
        return pastPeriodRecordList;

    }

    @GET
    @Path("/findAllAdmissionAndDistributionDetails")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSStudentCourseEnrollment> findAllAdmissionDetailsAndStudentDetails (@QueryParam("distributionListId") Long distributionListId ,
                                                                               @QueryParam("admissionId") String  admissionId ,
                                                                               @QueryParam("studentName") String  studentName){

      List<StudentCourseEnrollment> list= studentCourseEnrollmentService.findAllAdmissionDetailsAndStudentDetails(distributionListId,admissionId,studentName);

      List<WSStudentCourseEnrollment> values = new ArrayList<> (list.size());
      // Each element is actually a row of admission id, admission code, student id, first and last name
      for (Object item : list){
          Object[] row = (Object[]) item;
          WSStudentCourseEnrollment wsStudentCourseEnrollment = new WSStudentCourseEnrollment();
                WSNameValue admission = new WSNameValue();
                admission.setId((Long) row[0]);
                admission.setValue((String) row[1]);
                WSNameValue student = new WSNameValue();
                student.setId((Long) row[2]);
                student.setValue((String) row[3]+" "+(String) row[4]);
                wsStudentCourseEnrollment.setAdmission(admission);
                wsStudentCourseEnrollment.setStudent(student);
                values.add(wsStudentCourseEnrollment);

      }

        return values;
    }

    @GET
    @Path("/getStudentListForWorkAssignment")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSStudentListForHomeWorkAssignment> findAllStudentListByCourseVariantId (@QueryParam("courseVariantId") Long courseVariantId , @QueryParam("studentIds") String studentIds){
        List<Map> list = studentCourseEnrollmentService.findAllStudentListByCourseVariantId(courseVariantId);
        List<Long> addedStudentIds = new ArrayList<>();
        if(studentIds!=null && !studentIds.trim().equalsIgnoreCase("")){
            addedStudentIds=Arrays.asList(DAOUtil.toLongArray(studentIds));
        }
        List<WSStudentListForHomeWorkAssignment> values = new ArrayList<> (list.size());
        for (Map map : list){
            if(!addedStudentIds.contains(map.get("admissionNo"))) {
                WSStudentListForHomeWorkAssignment studentList = new WSStudentListForHomeWorkAssignment();
                studentList.setStudentId((Long)map.get("admissionNo"));
                studentList.setAdmissionNo((Long)map.get("admissionNo"));
                studentList.setAdmissionCode((String) map.get("admissionCode"));
                studentList.setStudentCode((String) map.get("studentCode"));
                studentList.setFirstName((String) map.get("printName"));
                values.add(studentList);
            }
        }
        return values;
    }

}
