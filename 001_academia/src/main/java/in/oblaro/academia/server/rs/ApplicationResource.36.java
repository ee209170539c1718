package in.oblaro.academia.server.rs;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.AcademiaApplicationByIdResponse;
import in.oblaro.academia.common.wsentity.WSAcademiaCreateDirectAdmissionRequest;
import in.oblaro.academia.common.wsentity.WSAcademiaCreateUpdateCustomerRequest;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpModel;
import in.oblaro.academia.common.wsentity.WSApplicantSignUpHarsonModel;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSApplicationSmartsearch;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSignupHarsonResponseModel;
import in.oblaro.academia.server.batch.util.WsBigObjectForAdmission;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ApplicationResponseModel;
import in.oblaro.academia.server.model.DTEFApplicationProgramReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicationAdmissionDetailService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.DirectAdmissionAIMService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.StringUtility;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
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
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("applicationResource")
@Path("/application")
public class ApplicationResource {
    private static final Logger LOGGER = LogManager.getLogger(ApplicationResource.class);
    private static final Logger INTEGRATION_MODULE_LOGGGER = LogManager.getLogger("AcademiaIntegrationLogger");
    static Semaphore semaphore = new Semaphore(1);

    @Autowired
    @Qualifier("applicationService")
    private ApplicationService applicationService;

    @Autowired
    private StudentService studentService;

    @Autowired
    private ExternalUserService externalUserService;

    @Autowired
    private ApplicantPersonService applicantPersonService;

    @Autowired
    private DropDownService dropDownService;

    @Autowired
    private ApplicationAdmissionDetailService applicationAdmissionDetailService;

    @Autowired
    private AdmissionService admissionService;

    @Autowired
    DirectAdmissionAIMService directAdmissionAIMService;

    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/createUpdateCustomerDeatils")
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    public String createUpdateCustomerDetails(WSAcademiaCreateUpdateCustomerRequest academiaCreateUpdateCustomerRequest) {

        String succMsg = "Created";
        Long applicationId = null;
        List<NameValueModel> appResponse = new ArrayList<>();

        if (StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getStudentID()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSalesForceApplication())){
            appResponse = applicantPersonService.getApplicantByNationalId(academiaCreateUpdateCustomerRequest.getStudentID(), academiaCreateUpdateCustomerRequest.getSalesForceApplication());
        }

        applicationId = createApplicationForCustomer(academiaCreateUpdateCustomerRequest);
        createApplicationProgramDetail(applicationId, academiaCreateUpdateCustomerRequest);
        saveApplicationAcademicTopics(applicationId, academiaCreateUpdateCustomerRequest);
        saveApplicantFatherDetail(academiaCreateUpdateCustomerRequest);
        saveApplicantMotherDetail(academiaCreateUpdateCustomerRequest);
        saveApplicantAddress(academiaCreateUpdateCustomerRequest);
        saveApplicantPassportDetail(academiaCreateUpdateCustomerRequest);
        saveApplicantVisaDetail(academiaCreateUpdateCustomerRequest);
        saveApplicantPermitDetail(academiaCreateUpdateCustomerRequest);
        saveApplicatHealthDetail(academiaCreateUpdateCustomerRequest);
        saveApplicantInsuranceDetail(academiaCreateUpdateCustomerRequest);
        saveApplicantLanguageDetail(academiaCreateUpdateCustomerRequest);
        saveApplicantEduHistoryDetail(academiaCreateUpdateCustomerRequest);
        saveApplicantIdentityDetail(academiaCreateUpdateCustomerRequest);


        if (appResponse != null && !appResponse.isEmpty()){
            succMsg = "Updated";
        }

        return succMsg;
    }

    // Method to save Direct Admission Details
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/createDirectAdmissionDeatils")
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    public String createDirectAdmissionDetails(WSAcademiaCreateDirectAdmissionRequest academiaCreateDirectAdmissionRequest) {
        INTEGRATION_MODULE_LOGGGER.debug("Create Direct Admission Details Started By Academia Integration Module");
        String studentCode="";
        Long admissionId = 0L;
        INTEGRATION_MODULE_LOGGGER.debug(academiaCreateDirectAdmissionRequest);

        //Validate wsBigObject from json : Start
        WsBigObjectForAdmission wsBigObject = directAdmissionAIMService.validateDirectAdmissionDetails(academiaCreateDirectAdmissionRequest);
        if (wsBigObject.getInvalidField().size()>0){
            throw new AcademiaApplicationException("",wsBigObject.getInvalidField(),ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        INTEGRATION_MODULE_LOGGGER.debug("JSON validation Success");
        //Validate wsBigObject from json : End

        //Save API:Direct Admission Details through Academia Integration Module
        List<WsBigObjectForAdmission> wsBigObjectList = new ArrayList<>();
        wsBigObjectList.add(wsBigObject);

        INTEGRATION_MODULE_LOGGGER.debug("Start Create Direct Admission Details save");
        admissionId = directAdmissionAIMService.saveAdmissionDetails(wsBigObjectList);


        studentCode = studentService.findStudentCodeByAdmissionId(admissionId);

        //Trigger Email for Login Credential of Student

        if(admissionId != null) {
            Admission admission = admissionService.findById(admissionId);
            byte[] decodedBytes = Base64.getDecoder().decode(admission.getStudent().getPasswordBase64());
            String decodedPassword = new String(decodedBytes, StandardCharsets.UTF_8);
            admissionService.sendStudentLoginIdandPassword(admission,decodedPassword);
        }

        return "Admission Created - Student ID is - " + studentCode;

    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/findPendingApplicationDetailsOptimize")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public AcademiaApplicationByIdResponse findPendingApplicationDetailsOptimize(@QueryParam("applicationCode") String applicationCode,
                                                                                 @QueryParam("applicantEmailId") String applicantEmailId) {
        AcademiaApplicationByIdResponse academiaApplicationByIdResponse = applicationService.findPendingApplicationByCodeOptimize(applicationCode, applicantEmailId);
        return  academiaApplicationByIdResponse;
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/findApplicationByApplicationId")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Long.class)
    public Long findApplicationByApplicationId(@ApiParam("Student Id") @QueryParam("applicationId") Long applicationId) {
        return applicationService.findApplicationByApplicationId(applicationId);
    }


    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/findDtefDashboardGridData")
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<DTEFApplicationProgramReportModel> applicationFollowupDashboard(@QueryParam("page") Long page,
                                                                                    @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("academyLocationIds") String alIds,
                                                                                    @QueryParam("program") Long program, @QueryParam("batchId") Long batchId, @QueryParam("fromDate") String fromDate, @QueryParam("toDate") String toDate

            , @QueryParam("applicationStatus") ApplicationStatus applicationStatus, @QueryParam("response") String response, @QueryParam("responseStatus") String responseStatus,
                                                                                    @QueryParam("programGroup") Long programGroup
                                                                                    , @QueryParam("intakeYearId") Long intakeYearId, @QueryParam("nationalId") String nationalId) {

        Date sDate = null;
        Date fDate = null;

        if (fromDate == null || !fromDate.equalsIgnoreCase("")) {
            sDate = DAOUtil.stringToDateConvertion(fromDate);
        }
        if (toDate == null || !toDate.equalsIgnoreCase("")) {

            fDate = DAOUtil.stringToDateConvertion(toDate);
        }

        List<Long> aliList = null;
        aliList = DAOUtil.StringConvertToListValues(alIds);
        List<DTEFApplicationProgramReportModel> list = applicationService.gridDTEFReportDataSearchByFilter(aliList, program, programGroup, batchId, applicationStatus,
                response, responseStatus, sDate, fDate, intakeYearId, nationalId);
        Long totalCount = (long) list.size();
        GridData<DTEFApplicationProgramReportModel> gridList = new GridData<>();
        if (list.size() > 0) {
            gridList = gridList.customPagination(page.intValue(), totalCount.intValue(), list, limit);
            return gridList;
        } else {
            return gridList;
        }

    }

    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/applyNowHarson")
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    public WSSignupHarsonResponseModel applyNowHarson(WSApplicantSignUpHarsonModel wsApplicantSignUpHarsonModel) {
        WSSignupHarsonResponseModel wsSignupHarsonResponseModel = new WSSignupHarsonResponseModel();
        try {
            semaphore.acquire();
            wsSignupHarsonResponseModel = applicationService.applicantSignupHarson(wsApplicantSignUpHarsonModel);
            if (wsSignupHarsonResponseModel.getEnquiryId() != null) {
                closeEnquiry(wsSignupHarsonResponseModel.getEnquiryId(), wsSignupHarsonResponseModel.getId());
            }
            Long applicationId = wsSignupHarsonResponseModel.getId();
            String applicationStatus = wsSignupHarsonResponseModel.getApplicationStutus();
            Long applicationProgramId = wsSignupHarsonResponseModel.getApplicationProgramId();

            //Trigger email when external users are created.
            try {
                if (wsSignupHarsonResponseModel.getExternalUserId() != null && wsSignupHarsonResponseModel.getExternalUserUnencryptedPassword() != null) {
                    ExternalUser externalUser = externalUserService.findById(wsSignupHarsonResponseModel.getExternalUserId());
                    externalUserService.generateApplicantLoginCredentialMessagingEvent(externalUser, wsSignupHarsonResponseModel.getExternalUserUnencryptedPassword());
                }
            } catch (Exception e) {
                LOGGER.error("This is an ERROR log from ApplicationResource - applyNowHarson()", e);
            }

            Thread applicationOwnerAssigmentThread = new Thread(() -> {
                if (null != applicationId && applicationStatus.equalsIgnoreCase("SUBMITTED")) {
                    applicationAdmissionDetailService.applicationOwnerEventCall(applicationId);
                }
            });
            applicationOwnerAssigmentThread.start();
            return wsSignupHarsonResponseModel;
        } catch (Exception e) {
            if (!"INTEGRATION".equals(wsApplicantSignUpHarsonModel.getCallFrom())) {
                return wsSignupHarsonResponseModel;
            } else {
                throw new AcademiaApplicationException();
            }
        } finally {
            semaphore.release();
        }
    }


    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/findApplicationByCodeAndCurrentAL")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findApplicationByCodeAndCurrentAL(@QueryParam("code") String code, @QueryParam("academyLocationId") String academyLocationId) {
        List<NameValueModel> modelList;
        List<WSNameValue> wsNameValueList = new ArrayList<>(0);
        List<Long> academyLocationIds = null;
        if (StringUtils.isNotBlank(academyLocationId)) {
            academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
        }
        modelList = applicationService.findApplicationByCodeAndCurrentAL(code, academyLocationIds);
        for (NameValueModel model : modelList) {
            if (null != model) {
                WSNameValue wsNameValue = new WSNameValue();
                wsNameValue.setId(model.getId());
                wsNameValue.setValue(model.getValue());
                wsNameValueList.add(wsNameValue);
            }
        }
        return wsNameValueList;

    }


    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/fetchParentInfoByApplicationId")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> fetchParentInfoByApplicationId(@QueryParam("applicationId") Long applicationId) {
        return applicationService.getParentGuardianInfoByApplicationId(applicationId);
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/findAllApplicationsByCodeName")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSApplicationSmartsearch> findAllApplicationsByCodeName(@QueryParam("codeOrName") String codeOrName,
                                                                        @QueryParam("academyLocationIds") String academyLocationIdParam,
																		@QueryParam("isApplicationGrid") Boolean isApplicationGrid,
																		@QueryParam("academyLocationId") String academyLocationId,
                                                                        @QueryParam("page") Long offset, @QueryParam("limit") int limit,
                                                                        @QueryParam("sort") String sortBy) {
        return applicationService.findAllApplicationsByCodeName(StringUtility.removeWildcard(codeOrName), academyLocationIdParam,  isApplicationGrid, academyLocationId, offset,  limit, sortBy);
    }

    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/createApplicationForApplyNow")
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    public WSApplication applyNowKCU(WSApplicantNewSignUpModel wsApplicantSignUpModel) {
        WSApplication wsApplication = null;
        try {
            semaphore.acquire();
            wsApplication = applicationService.createApplicationForApplyNow(wsApplicantSignUpModel);
            return wsApplication;
        } catch (InterruptedException e) {
            throw new AcademiaApplicationException("GENERIC_EXCEPTION", ErrorCodeEnum.GENERIC_ERROR);
        } finally {
            semaphore.release();
        }
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/findApplicationResponseByApplicationId")
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    public ApplicationResponseModel findApplicationResponseByApplicationId(@QueryParam("applicationId") Long applicationId) {
        ApplicationResponseModel applicationResponseModel = new ApplicationResponseModel();

        DropDown sunshineApplication = dropDownService.getValDetailByType("CLIENT_NAME");
        boolean isSunshineApplication = sunshineApplication != null && "Sunshine".equalsIgnoreCase(sunshineApplication.getValue());

        if (isSunshineApplication) {
            applicationResponseModel = applicationService.findApplicationResponseByApplicationId(applicationId);
        }
        return applicationResponseModel;
    }


    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getApplicationStatusByApplicationCode")
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    public String getApplicationStatusByApplicationCode(@QueryParam("applicationCode") String applicationCode) {
        Map<String, Object> applicationStatusByApplicationCode = applicationService.getApplicationStatusByApplicationCode(applicationCode);
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            return objectMapper.writeValueAsString(applicationStatusByApplicationCode);
        } catch (JsonGenerationException e) {
            LOGGER.error("getApplicationStatusByApplicationCode Error ", e);
        } catch (JsonMappingException e) {
            LOGGER.error("getApplicationStatusByApplicationCode Error ", e);
        } catch (IOException e) {
            LOGGER.error("getApplicationStatusByApplicationCode Error ", e);
        }
        return null;
    }
}
