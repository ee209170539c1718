package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ElectionUserModel;
import in.oblaro.academia.common.wsentity.WSHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudent;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ResourceAcademyLocation;
import in.oblaro.academia.server.entity.StudentStatus;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeeReportModelOptimized;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SingUpEnquiryStudeDetailsModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.HostelService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.StudentStatusService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/student")
@Api(value = "Student")
public class StudentResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private StudentService studentService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private AdmissionService admissionService;

    @Autowired
    private StudentStatusService studentStatusService;

    @Autowired
    private HostelService hostelService;

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/searchStudentWithPagination")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public GridData<WSNameValue> searchStudentWithPagination(
        @ApiParam(value = "Page") @QueryParam("page") Long page,
        @ApiParam(value = "Limit") @QueryParam("limit") int limit,
        @ApiParam(value = "Sort") @QueryParam("sort") String sort,
        @ApiParam(value = "Name") @QueryParam("name") String name,
        @ApiParam(value = "Restrict To AL") @QueryParam("restrictToAL") Boolean restrictToAL,
        @ApiParam(value = "Admission Id") @QueryParam("admissionId") Long admissionId,
        @ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
        @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        dataListCriteria.setSorters(null);
        List<Long> academyLocationIdList = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        List<Admission> admissionList = this.admissionService.searchByStudentName(name, restrictToAL, admissionId, academyLocationIdList, academyLocationId, null, null, dataListCriteria);
        Long totalCount = admissionService.findStudentsCount(name, restrictToAL, admissionId, academyLocationIdList, academyLocationId, null, null, null);
        List<WSNameValue> wsNameValueList = new ArrayList<>();
        for (Admission admission : admissionList) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(admission.getStudent().getId());
            wsNameValue.setValue(admission.getStudent().getPrintName());
            wsNameValue.setCode(admission.getStudent().getCode());
            wsNameValueList.add(wsNameValue);
        }
        return new GridData<>(page, totalCount, wsNameValueList, limit);
    }


    @GET
    @Path("/findStudentSmartSearch")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findStudentSmartSearch(@QueryParam("codeOrName") String codeOrName, @QueryParam("resourceId") Long resourceId) {
        List<ResourceAcademyLocation> academyLocations = hostelService.findLinkedAcademyLocations(resourceId);
        List<Long> aLIds = new ArrayList<>(0);
        for (ResourceAcademyLocation location : academyLocations) {
            aLIds.add(location.getAcademyLocation().getId());
        }
        List<UserSmartSearchModel> userList = this.studentService.findStudentSmartSearch(codeOrName, aLIds);
        List<WSNameValue> wsStudents = new ArrayList<>(userList.size());
        for (UserSmartSearchModel students : userList) {
            WSNameValue wsStudent = new WSNameValue();
            wsStudent.setValue(students.getNameToBePrinted());
            wsStudent.setCode(students.getCode());
            wsStudent.setId(students.getId());
            wsStudents.add(wsStudent);
        }

        return wsStudents;
    }

    @GET
    @Path("/findForHostelApplicationRoomAllottmentApplyRule")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSHostelApplicationModel> findForHostelApplicationRoomAllottmentApplyRule(@QueryParam("ruleId") String ruleCode, @QueryParam("studentId") String studentId) {
        List<Long> studentIds = new ArrayList<>();
        if (!studentId.isEmpty()) {
            studentIds = new ArrayList<>(Arrays.asList(DAOUtil.toLongArray(studentId)));
        }
        if (!studentIds.isEmpty()) {
            this.studentService.findForHostelApplicationRoomAllottmentApplyRule(studentIds, ruleCode);
        }
        return new ArrayList<>();
    }

    @GET
    @Path("/findStudentByProgramIdBatchIdSeatTypeIdWithPagination")
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSNameValue> findStudentByProgramIdBatchIdSeatTypeIdWithPagination(@QueryParam("academyLocationIds") String academyLocationId, @QueryParam("programGroup") Long programGroup
        , @QueryParam("programCategory") Long programCategory, @QueryParam("batch") Long batch, @QueryParam("seatType") Long seatType,
                                                                                       @QueryParam("program") Long program,
                                                                                       @QueryParam("intakeYear") Long intakeYear,
                                                                                       @QueryParam("studentNameOrCode") String NameCode,
                                                                                       @QueryParam("allStudent") Boolean allStudent,
                                                                                       @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        dataListCriteria.setSorters(null);
        List<Long> academyLocationIds = new ArrayList<>(0);
        if (academyLocationId != null && !academyLocationId.isEmpty()) {
            academyLocationIds.addAll(Arrays.asList(DAOUtil.toLongArray(academyLocationId)));
        } else {
            academyLocationIds = academiaHelper.getUserAcademyLocationIds();
        }
        FeeReportModelOptimized feeReportModel = new FeeReportModelOptimized();
        feeReportModel.setProgramGroupId(programGroup);
        feeReportModel.setIntakeYear(intakeYear);
        feeReportModel.setSeatId(seatType);
        feeReportModel.setProgramCategoryId(programCategory);
        feeReportModel.setAcademyLocationIds(academyLocationIds);
        feeReportModel.setProgramId(program);
        feeReportModel.setStudentName(NameCode);
        if (allStudent != null) {
            feeReportModel.setAllStudent(allStudent);
        }
        List<NameValueModel> list = studentService.findStudentByProgramIdBatchIdSeatTypeId(feeReportModel, dataListCriteria);
        Long totalStudentCount = studentService.findStudentCountByProgramIdBatchIdSeatTypeId(feeReportModel, null);
        List<WSNameValue> values = new ArrayList<>();
        for (NameValueModel nameValueModel : list) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setValue(nameValueModel.getValue());
            wsNameValue.setId(nameValueModel.getId());
            wsNameValue.setCode(nameValueModel.getCode());
            if (nameValueModel.getCheck()) {
                wsNameValue.setSequence(1);

            } else {
                wsNameValue.setSequence(0);

            }
            values.add(wsNameValue);
        }
        return new GridData<>(page, totalStudentCount, values, limit);
    }

    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/findStudentDetailsByIdAndEmail")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
    public SingUpEnquiryStudeDetailsModel findStudentDetailsByIdAndEmail(@QueryParam("studentId") String studentId, @QueryParam("studentEmailId") String studentEmailId) {
        return this.studentService.findStudentDetailsByIdAndEmail(studentEmailId, studentId);
    }

    @GET
    @Path("/findAllStudentStatusCSM")
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findAllStudentStatusCSM() {
        List<StudentStatus> studentStatusList = this.studentStatusService.findAll();
        List<WSNameValue> wsStudentStatusList = new ArrayList<>(studentStatusList.size());
        for (StudentStatus currentGrade : studentStatusList) {
            WSNameValue wsNameValue = this.mapper.map(currentGrade, WSNameValue.class);
            wsStudentStatusList.add(wsNameValue);
        }
        return wsStudentStatusList;
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/searchStudentbyAdmissionCodeIdName")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> searchStudentbyAdmissionCodeIdName(
        @ApiParam(value = "Name") @QueryParam("name") String name,
        @ApiParam(value = "Restrict To AL") @QueryParam("restrictToAL") Boolean restrictToAL,
        @ApiParam(value = "Admission Id") @QueryParam("admissionId") Long admissionId,
        @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
        @QueryParam(value = "isCommunityReportScreen") Boolean isCommunityScreen,
        @QueryParam(value = "intakeYear") Long intakeYear,
        @QueryParam(value = "programCategoryId") String programCategory,
        @QueryParam(value = "programGroupId") Long programGroup,
        @QueryParam(value = "programId") Long programId,
        @QueryParam(value = "batchId") Long batchId,
        @ApiParam(value = "Academic Term Id") @QueryParam("academicTermId") Long academicTermId) {
        List<Long> academyLocationIdList = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        List<Long> programCategoryIdsList = new ArrayList<>(0);
        if (programCategory != null) {
            programCategoryIdsList = DAOUtil.StringConvertToListValues(programCategory);
        }
        List<ProgramBatchStudent> admissionList = admissionService.searchByStudentNameWithProgBatch(name, intakeYear, programCategoryIdsList, programGroup, programId, batchId, restrictToAL,
            admissionId, academyLocationIdList, null, isCommunityScreen, academicTermId, null);
        List<WSNameValue> wsNameValueList = new ArrayList<>();
        for (ProgramBatchStudent admission : admissionList) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(admission.getAdmission().getStudent().getId());
            if (isCommunityScreen != null && isCommunityScreen) {
                wsNameValue.setId(admission.getId());
            }
            wsNameValue.setValue(admission.getAdmission().getStudent().getCode() + " / " + admission.getAdmission().getStudent().getPrintName());
            wsNameValue.setCode(admission.getAdmission().getCode());
            wsNameValueList.add(wsNameValue);
        }
        return wsNameValueList;
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/findStudentIdsForMessaging")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<Long> findStudentIdsForMessaging(
        @QueryParam("ACADEMIC_TERM") Long academicTerm,
        @QueryParam("INTAKE_YEAR") Long intakeYear,
        @QueryParam("PROGRAM_CATEGORY") Long programCategory,
        @QueryParam("PROGRAM_GROUP") Long programGroup,
        @QueryParam("PROGRAM_NAME") Long programId,
        @QueryParam("BATCH_NAME") Long batchId,
        @QueryParam("PERIOD_NAME") Long period,
        @QueryParam("SEAT_TYPE") Long seatType,
        @QueryParam("COURSE_NAME") Long course,
        @QueryParam("SECTION") Long section,
        @QueryParam("STATUS") Boolean status,
        @QueryParam("ADMISSION_STATUS") Boolean admissionStatus,
        @QueryParam("PHONE_NO") String phone,
        @QueryParam("EMAIL_ID") String email,
        @QueryParam("GENDER") Long gender,
        @QueryParam("religion") Long religion,
        @QueryParam("castCategory") Long castCategory,
        @QueryParam("ADVISOR_ID") Long advisor,
        @QueryParam("ADMISSION_FROM_DATE") DateParam admissionFromDate,
        @QueryParam("ADMISSION_TO_DATE") DateParam admissionToDate,
        @QueryParam("ACCESSIBLE_AL_ID") String alIds,
        @QueryParam("ADMISSION_NUMBER") String admissionNumber,
        @QueryParam("ACADEMY_LOCATION_ID") Long alId,
        @QueryParam("RELIGION_ID") Long religionId,
        @QueryParam("CASTE_CATERGORY_ID") Long castCategoryId,
        @QueryParam("EXIT_DATE_NULL") Boolean exitDate,
        @QueryParam("STUDENT_STATUS") String stdStatus,
        @QueryParam("STUDENT_ID") String studentId) {
        List<Long> academyLocationIdList = new ArrayList<>();
        List<Long> studentStatus = null;
        if (alIds != null && !alIds.equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(alIds));
        }
        if (stdStatus != null && !stdStatus.equalsIgnoreCase("")) {
            studentStatus = Arrays.asList(DAOUtil.toLongArray(stdStatus));
        }
        Map<String, Object> paramMap = getParamMap(academicTerm, intakeYear, programCategory, programGroup, programId, batchId, period, seatType, course, section, status, admissionStatus, phone, email, gender, religionId, castCategoryId, advisor, admissionFromDate, admissionToDate, alIds, exitDate, studentStatus, studentId, admissionNumber, alId);
        return studentService.findStudentIds(paramMap, academyLocationIdList, studentStatus, false);
    }

    private Map<String, Object> getParamMap(Long academicTerm, Long intakeYear, Long programCategory, Long programGroup, Long programId, Long batchId, Long period,
                                            Long seatType, Long course, Long section, Boolean status2, Boolean admissionStatus, String phone, String email, Long gender, Long religionId, Long castCategoryId, Long advisor, DateParam admissionFromDate, DateParam admissionToDate, String academyLocationIdList, Boolean exitDate,
                                            List<Long> studentStatus, String studentId, String admissionNumber, Long alId) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("ACADEMIC_TERM", academicTerm);
        paramMap.put("INTAKE_YEAR", intakeYear);
        paramMap.put("PROGRAM_CATEGORY", programCategory);
        paramMap.put("PROGRAM_GROUP", programGroup);
        paramMap.put("PROGRAM_NAME", programId);
        paramMap.put("BATCH_NAME", batchId);
        paramMap.put("PERIOD_NAME", period);
        paramMap.put("SEAT_TYPE", seatType);
        paramMap.put("COURSE_NAME", course);
        paramMap.put("SECTION", section);
        paramMap.put("STATUS", status2);
        paramMap.put("ADMISSION_STATUS", admissionStatus);
        paramMap.put("PHONE_NO", phone);
        paramMap.put("EMAIL_ID", email);
        paramMap.put("GENDER", gender);
        paramMap.put("ADVISOR_ID", advisor);
        paramMap.put("ADMISSION_FROM_DATE", admissionFromDate != null ? admissionFromDate.getDate() : null);
        paramMap.put("ADMISSION_TO_DATE", admissionToDate != null ? admissionToDate.getDate() : null);
        paramMap.put("ACCESSIBLE_AL_ID", academyLocationIdList);
        paramMap.put("ADMISSION_NUMBER", admissionNumber);
        paramMap.put("ACADEMY_LOCATION_ID", alId);
        paramMap.put("RELIGION_ID", religionId);
        paramMap.put("CASTE_CATERGORY_ID", castCategoryId);
        paramMap.put("EXIT_DATE_NULL", exitDate);
        paramMap.put("STUDENT_STATUS", studentStatus);
        paramMap.put("STUDENT_ID", studentId);
        return paramMap;
    }


    @GET
    @Path("/getElectionStudentDetail")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
    public ElectionUserModel getElectionStudentDetail(@QueryParam("userId") Long userId) {
        return this.studentService.getElectionStudentDetail(userId);
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/searchByAdmissionId")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> searchByAdmissionId(
        @ApiParam(value = "Name") @QueryParam("name") String name,
        @ApiParam(value = "Restrict To AL") @QueryParam("restrictToAL") Boolean restrictToAL,
        @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {
        if (restrictToAL == null) {
            restrictToAL = true;
        }
        List<Long> academyLocationId = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationId = DAOUtil.StringConvertToListValues(academyLocationIds);
        }
        List<Admission> admissionList = admissionService.searchByAdmissionId(name, restrictToAL, academyLocationId);
        List<WSNameValue> wsNameValueList = new ArrayList<>();
        for (Admission admission : admissionList) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(admission.getId());
            wsNameValue.setValue(admission.getStudent().getPrintName());
            wsNameValue.setCode(admission.getCode());
            wsNameValueList.add(wsNameValue);
        }
        return wsNameValueList;
    }

    @GET
    @Path(value="/chequeUniqueAdmissionCode")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean chequeUniqueAdmissionCode(@QueryParam("studentId") Long studentId, @QueryParam("admissionCode") String admissionCode){
        if (studentId != null) {
            String code = admissionService.getAdmissionCodeByStudentId(studentId);
            if (!code.equals(admissionCode)) {
                return admissionService.admissionCodeUniqueCheque(admissionCode);
            } else {
                return true;
            }
        }
        return false;
    }

    @GET
    @Path("getLocationByAcademyLocationId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> getLocationByAcademyLocationId(@ApiParam(value = "Application Id") @QueryParam("academyLocationId") Long academyLocationId) {
        return studentService.getLocationByAcademyLocationId(academyLocationId);
    }

    @GET
    @Path("/findAllExistingStudentDetailsForApplicant")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSStudent.class, responseContainer = "List")
    public List<WSStudentDetails> findAllExistingStudentDetailsForApplicant(
        @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
        @QueryParam("studentId") Long studentId,
        @QueryParam("nationalId") String nationalId,
        @QueryParam("extEmailId") String emailId,
        @QueryParam("extContactNo") String contactNo,
        @QueryParam("studentName") String studentName,
        @QueryParam("externalSysRefOne") String externalSysRefOne

    ) {
        List<Map> students = studentService.findAllExistingStudentDetailsForApplicant(studentId, nationalId, emailId, contactNo, studentName, externalSysRefOne);
        List<WSStudentDetails> wsStudentDetails = new ArrayList<>(students.size());
        Set<Long> set = new HashSet<>(wsStudentDetails.size());

        // keep only the first entry for each student id
        students.stream().forEach(wsStudentDetail -> {
            WSStudentDetails ws = this.mapper.map(wsStudentDetail, WSStudentDetails.class);
            if (set.add(ws.getId()) == true) {
                wsStudentDetails.add(ws);
            }

        });
        return wsStudentDetails;
    }

}
