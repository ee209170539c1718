package in.oblaro.academia.server.rs;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.util.OrgDateTimeUtils;
import in.oblaro.academia.common.wsentity.BasicFilter;
import in.oblaro.academia.common.wsentity.BasicFilterLong;
import in.oblaro.academia.common.wsentity.Filter;
import in.oblaro.academia.common.wsentity.PowerBIConfig;
import in.oblaro.academia.common.wsentity.Target;
import in.oblaro.academia.common.wsentity.WSHealthInformationReport;
import in.oblaro.academia.common.wsentity.WSMultipleEmailDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.common.wsentity.WSStudent;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.common.wsentity.WSValueNameModel;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.security.CustomUserPasswordAuthenticationToken;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.AnalyticsService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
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
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.stereotype.Component;

@Component
@Path("/student")
@Api(value = "Student")
public class StudentResource {
    private static final Logger logger = LogManager.getLogger();

    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private StudentService studentService;

    @Autowired
    private UserService userService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private  AdmissionService admissionService;

    @Autowired
    @Lazy
    private AnalyticsService analyticsService;

    @Autowired
    @Lazy
    private UserAcademyLocationResource userAcademyLocationResource;

    @GET
    @Path("/getAnalyticFilterByKey")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public List<BasicFilter> getAnalyticFilterByKey(@QueryParam("key") String key) throws JsonParseException, JsonMappingException,
            IOException {

        String powerBi = analyticsService.getReportObject(key);
        Gson gson = new GsonBuilder().serializeNulls().create();
        ObjectMapper objectMapper = new ObjectMapper();
        String enrollJson = null;
        List<BasicFilter> filterArray = new ArrayList<BasicFilter>();
        List<BasicFilterLong> filterArrayLong = new ArrayList<BasicFilterLong>();
        List<Filter> listOfFilters = new ArrayList<Filter>();
        try {
            PowerBIConfig config = objectMapper.readValue(powerBi, PowerBIConfig.class);

            String table = "";
            String column = "";
            String filterName = "";
            List<Filter> filters = config.getFilter();

            CustomUserPasswordAuthenticationToken customAuth =
                    (CustomUserPasswordAuthenticationToken) ((OAuth2Authentication) SecurityContextHolder.getContext().getAuthentication())
                            .getUserAuthentication();

            Long userId = customAuth.getUserId();
            User user = userService.findById(userId);


            for (Filter filter : filters) {
                table = filter.getTableName();
                column = filter.getColumnName();
                filterName = filter.getFilterName();

                if (filterName.equals("STUDENT_CODE")) {

                    logger.info("Student Code :-" + user.getCode());

                    String s2 = user.getId() + "YWLobIZvESpsmY3kiRPuuTF=" + user.getCode() + "YWLobIZvESpsmY3kiRPuuTF=" + user.getPassword();
                    obfuscateText(s2);

                    Target target = new Target(table, column);
                    BasicFilter basicFilter = new BasicFilter("https://powerbi.com/product/schema#basic", target, "In", Arrays.asList(user.getCode()));
                    filterArray.add(basicFilter);
                    enrollJson = gson.toJson(filterArray);

                } else if (filterName.equals("FACULTY_CODE")) {

                    Target target = new Target(table, column);
                    String s1 = user.getCode();
                    BasicFilter basicFilter = new BasicFilter("https://powerbi.com/product/schema#basic", target, "In", Arrays.asList(s1));
                    filterArray.add(basicFilter);
                    enrollJson = gson.toJson(filterArray);

                } else if (filterName.equals("AC_AL")) {

                    List<Long> alIds = academiaHelper.getAllAccesibleAcademyLocations();
                    if (alIds != null && !alIds.isEmpty()) {

                        List<String> strings = alIds.stream().map(Object::toString).collect(Collectors.toList());
                        Target target = new Target(table, column);
                        BasicFilter basicFilter = new BasicFilter("https://powerbi.com/product/schema#basic", target, "In", strings);
                        filterArray.add(basicFilter);
                        enrollJson = gson.toJson(filterArrayLong);
                    }

                } else if (filterName.equals("AC_PRG")) {


                } else if (filterName.equals("AC_AL_FACULTY")) {

                    List<WSNameValue> list = userAcademyLocationResource.findAcadLocByUserId(userId, null, null);

                    List<Long> alIds = new ArrayList<Long>();

                    for (WSNameValue wsNameValue : list) {
                        alIds.add(wsNameValue.getId());
                    }

                    if (alIds != null && !alIds.isEmpty()) {

                        List<String> strings = alIds.stream().map(Object::toString).collect(Collectors.toList());
                        Target target = new Target(table, column);
                        BasicFilter basicFilter = new BasicFilter("https://powerbi.com/product/schema#basic", target, "In", strings);
                        filterArray.add(basicFilter);
                        enrollJson = gson.toJson(filterArrayLong);
                    }

                } else if (filterName.equals("AC_AL_FACULTY_PROGRAM")) {

                    List<Long> list = userAcademyLocationResource.findAllAccessibleProgramsByUser(false);

                    if (list != null && !list.isEmpty()) {

                        List<String> strings = list.stream().map(Object::toString).collect(Collectors.toList());

                        Target target = new Target(table, column);
                        BasicFilter basicFilter = new BasicFilter("https://powerbi.com/product/schema#basic", target, "In", strings);
                        filterArray.add(basicFilter);
                        enrollJson = gson.toJson(filterArrayLong);
                    }

                } else if (filterName.equals("AC_AL_FACULTY_COURSE")) {

                    List<Long> list = userAcademyLocationResource.findAllAccessibleProgramsByUser(true);

                    if (list != null && !list.isEmpty()) {

                        List<String> strings = list.stream().map(Object::toString).collect(Collectors.toList());

                        Target target = new Target(table, column);
                        BasicFilter basicFilter = new BasicFilter("https://powerbi.com/product/schema#basic", target, "In", strings);
                        filterArray.add(basicFilter);
                        enrollJson = gson.toJson(filterArrayLong);
                    }


                } else {

                    List<String> ids = new ArrayList<String>();

                    Target target = new Target(table, column);
                    BasicFilter basicFilter = new BasicFilter("https://powerbi.com/product/schema#basic", target, "In", ids);
                    filterArray.add(basicFilter);

                }
            }
            return filterArray;
        } catch (JsonProcessingException e) {
            throw new AcademiaApplicationException("NO_REPORT_MAPPING", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

    @GET
    @Path("/findAdmissionIdForSmartSearchActiveorInactiveStudent")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
    public List<WSValueNameModel> findAdmissionIdForSmartSearchActiveorInactiveStudent(
            @ApiParam(value = "Student Name Or Code") @QueryParam("admissionCode") String admissionCode,
            @QueryParam("isInActiveAdmission") Boolean isInActiveAdmission,
            @QueryParam("isInActiveStudent") Boolean isInactiveStudentId, @QueryParam("academyLocationId") Long academyLocationId) {

        List<Admission> admissionList = admissionService.findAdmissionIdForSmartSearchActiveorInactiveStudent(admissionCode, isInActiveAdmission, isInactiveStudentId, academyLocationId);

        List<WSValueNameModel> wsNameValueList = new ArrayList<WSValueNameModel>();

        for (Admission admission : admissionList) {
            WSValueNameModel wsNameValue = new WSValueNameModel();
            wsNameValue.setId(admission.getStudent().getId());
            wsNameValue.setSecondId(admission.getId());
            wsNameValue.setValue(admission.getStudent().getPrintName());
            wsNameValue.setCode(admission.getCode());
            wsNameValueList.add(wsNameValue);
        }

        return wsNameValueList;
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/searchStudentByNameAndAcademy")
    @ApiOperation(value = "No Description Available", response = NameValueModel.class, responseContainer = "List")
    public List<NameValueModel> searchStudentByNameAndAcademy(@ApiParam(value = "Name") @QueryParam("name") String name,
                                                              @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
                                                              @QueryParam(value = "page") Long page,
                                                              @QueryParam(value = "limit") int limit,
                                                              @QueryParam(value = "sort") String sort) {

        List<Long> academyLocationIdList = new ArrayList<Long>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }


        List<Admission> admissionList = admissionService.searchStudentByNameAndAcademy(name, academyLocationIdList, page, limit, sort);

        List<NameValueModel> nameValueModelList = new ArrayList<NameValueModel>();

        for (Admission admission : admissionList) {
            if (admission.getCode() != null) {
                NameValueModel nameValueModel = new NameValueModel();
                nameValueModel.setId(admission.getStudent().getId());
                nameValueModel.setValue(admission.getStudent().getCode() + " / " + admission.getStudent().getPrintName());
                nameValueModel.setCode(admission.getCode());
                nameValueModel.setSecondValue(admission.getStudent().getPrintName());
                nameValueModel.setSecondId(admission.getId());
                nameValueModelList.add(nameValueModel);
            }
        }

        return nameValueModelList;
    }

    @GET
    @Path("/findStudentAdmissionDetailsByStudentId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by Id", response = WSStudent.class)
    public List<WSStudent> findStudentAdmissionDetailsByStudentId(@QueryParam("studentId") Long studentId) {

        List<WSStudent> wsStudentsList = new ArrayList<WSStudent>();

        List<Admission> admissionList = admissionService.findAdmissionProgramByStudentId(studentId);

        for (Admission admission : admissionList) {
            Student student = admission.getStudent();
            WSStudent wsStudent = new WSStudent();
            wsStudent.setId(admission.getId());
            wsStudent.setAdmissionDate(admission.getAdmissionDate());

            String admissionCode = admission.getCode();
            String programName = admission.getProgram().getProgramName();
            String programCode = admission.getProgram().getProgramCode();
            String admissionFinalName = programCode + "/" + programName + "/" + admissionCode;
            wsStudent.setAdmissionCode(admissionFinalName);
            wsStudent.setAdmissionValue(admissionCode);

            wsStudent.setAdmissionID(admission.getId());

            Person person = student.getPerson();

            WSPerson wsperson = new WSPerson();
            wsperson.setStudentStatus(null);
            wsperson.setDateOfBirth(OrgDateTimeUtils.getFormattedDate(person.getBirthDate()));
            wsStudent.setPerson(wsperson);
            wsStudentsList.add(wsStudent);
        }
        return wsStudentsList;
    }

    @POST
    @Path("/makeAlumni")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String makeAlumni(@QueryParam("studentCodes") String studentCodes) {
        return studentService.makeAlumni(studentCodes);
    }

    @GET
    @Path("/getStudentHealthInformationReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSHealthInformationReport> getStudentHealthInformationReport(@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit,
                                                                                 @QueryParam(value = "sort") String sort, @QueryParam("academyLocationId") Long academyLocationId,
                                                                                 @QueryParam("studentId") Long studentId, @QueryParam("academicTermId") Long academicTermId,
                                                                                 @QueryParam("programId") String programId, @QueryParam("batchId") String batchId,
                                                                                 @QueryParam("periodId") String periodId, @QueryParam("medicalIndicators") List<String> medicalIndicators) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        List<Long> toProgramId = null;
        if (programId != null && !programId.equalsIgnoreCase("")) {
            toProgramId = DAOUtil.StringConvertToListValues(programId);
        }

        List<Long> toBatchId = null;
        if (batchId != null && !batchId.equalsIgnoreCase("")) {
            toBatchId = DAOUtil.StringConvertToListValues(batchId);
        }

        List<Long> toPeriodId = null;
        if (periodId != null && !periodId.equalsIgnoreCase("")) {
            toPeriodId = DAOUtil.StringConvertToListValues(periodId);
        }


        List<WSHealthInformationReport> healthInformationReport = studentService.getStudentHealthInformationReport(dataListCriteria, academyLocationId,
                studentId, academicTermId, toProgramId, toBatchId, toPeriodId, medicalIndicators);
        Long totalCount = (long) studentService.getStudentHealthInformationReport(null, academyLocationId, studentId, academicTermId, toProgramId, toBatchId,
                toPeriodId, medicalIndicators).size();

        return new GridData<WSHealthInformationReport>(page, totalCount, healthInformationReport, limit);

    }


    @GET
    @Path("/getMultipleEmailDetails")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSMultipleEmailDetails getMultipleEmailStudentDetails(@QueryParam("studentId") String studentId) {
        return studentService.getMultipleEmailStudentDetails(studentId);
    }


    @GET
    @Path("/findStudentDetailsForTransaction")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
    public
    List<WSStudentDetails> findStudentDetailsForTransaction(@ApiParam(value = "Student Name Or Code") @QueryParam("studentNameOrCode") String studentNameOrCode,
                                                            @ApiParam(value = "Fee Plan Id") @QueryParam("feePlanId") Long feePlanId,
                                                            @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
                                                            @ApiParam(value = "Academic Term Id") @QueryParam("academicTermId") Long academicTermId,
                                                            @ApiParam(value = "isMultiAccessAllowForSibiling") @QueryParam("isMultiAccessAllowForSibiling") Boolean isMultiAccessAllowForSibiling,
                                                            @QueryParam(value = "allStudents") Boolean allStudents, @QueryParam(value = "status") Boolean status,
                                                            @QueryParam(value = "admissionStatus") Boolean admissionStatus, @QueryParam(value = "page") Long page,
                                                            @QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort,
                                                            @QueryParam(value = "isInactive") Boolean isInactive) {


        List<Long> academyLocationIdList = new ArrayList<Long>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        if (isMultiAccessAllowForSibiling != null && isMultiAccessAllowForSibiling) {
            List<Long> alIds = new ArrayList<Long>();
            List<WSStudentDetails> wsStudents = new ArrayList<WSStudentDetails>(0);
            alIds.addAll(academiaHelper.getAllAccesibleAcademyLocations());
            List<Map> studentMap = studentService.findStudentDetails(studentNameOrCode, alIds, allStudents, dataListCriteria);
            for (Map map : studentMap) {
                WSStudentDetails wsStudentDetails = mapper.map(map, WSStudentDetails.class);
                if (map.get("studentName") != null && !"".equals(String.valueOf(map.get("studentName")))) {
                    wsStudentDetails.setStudentName(String.valueOf(map.get("studentName")));
                } else {
                    String printName = "";
                    if (map.get("firstName") != null || "".equals(String.valueOf(map.get("firstName")))) {
                        printName += String.valueOf(map.get("firstName"));
                    }
                    if (map.get("middleName") != null || "".equals(String.valueOf(map.get("middleName")))) {
                        printName += " " + map.get("middleName");
                    }
                    if (map.get("lastName") != null || "".equals(String.valueOf(map.get("lastName")))) {
                        printName += " " + map.get("lastName");
                    }
                    wsStudentDetails.setStudentName(printName.trim());
                }
                if (map.get("status") != null) {
                    if (map.get("status").equals(true)) {
                        wsStudentDetails.setStudentStatus("Active");
                    } else {
                        wsStudentDetails.setStudentStatus("Inactive");

                    }
                }


                wsStudents.add(wsStudentDetails);
            }

            Collections.sort(wsStudents, new Comparator<WSStudentDetails>() {
                @Override
                public int compare(WSStudentDetails obj1, WSStudentDetails obj2) {
                    if (obj1.getStudentName() != null && obj2.getStudentName() != null)
                        return obj1.getStudentName().compareTo(obj2.getStudentName());
                    else
                        return 0;
                }
            });
            return wsStudents;
        }
        List<Map> students = studentService.findStudentDetailsByNationalId(studentNameOrCode, null, feePlanId,
                null, academicTermId, true, allStudents, status, admissionStatus, dataListCriteria, academyLocationIdList,
                isInactive);
        List<WSStudentDetails> values = new ArrayList<WSStudentDetails>(students.size());
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        if (academyLocationIdList.isEmpty()) {
            if (isMultiAccessAllowForSibiling == null) {
                academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
            } else if (isMultiAccessAllowForSibiling) {
                academyLocationIdList.addAll(academiaHelper.getAllAccesibleAcademyLocations());
            }
        }
        academyLocationIdList.removeAll(Collections.singleton(null));
        for (Map map : students) {
            if (!academyLocationIdList.isEmpty()) {
                WSStudentDetails wsStudentDetails = mapper.map(map, WSStudentDetails.class);
                if (map.get("studentName") != null && !"".equals(String.valueOf(map.get("studentName")))) {
                    wsStudentDetails.setStudentName(String.valueOf(map.get("studentName")));
                } else {
                    String printName = "";
                    if (map.get("firstName") != null || "".equals(String.valueOf(map.get("firstName")))) {
                        printName += String.valueOf(map.get("firstName"));
                    }
                    if (map.get("middleName") != null || "".equals(String.valueOf(map.get("middleName")))) {
                        printName += " " + map.get("middleName");
                    }
                    if (map.get("lastName") != null || "".equals(String.valueOf(map.get("lastName")))) {
                        printName += " " + map.get("lastName");
                    }
                    wsStudentDetails.setStudentName(printName.trim());
                }
                if (map.get("status") != null) {
                    if (map.get("status").equals(true)) {
                        wsStudentDetails.setStudentStatus("Active");
                    } else {
                        wsStudentDetails.setStudentStatus("Inactive");

                    }
                }
                values.add(wsStudentDetails);
            }
        }
        Collections.sort(values, new Comparator<WSStudentDetails>() {
            @Override
            public int compare(WSStudentDetails obj1, WSStudentDetails obj2) {
                if (obj1.getStudentName() != null && obj2.getStudentName() != null)
                    return obj1.getStudentName().compareTo(obj2.getStudentName());
                else
                    return 0;
            }
        });
        return values;
    }
}
