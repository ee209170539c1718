package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.model.ApplicationModel;
import in.oblaro.academia.common.wsentity.ApplicationSettingConfigurationModel;
import in.oblaro.academia.common.wsentity.WSApplicationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.aim.AIMAppCodeDateTimeStampModel;
import in.oblaro.academia.common.wsentity.aim.AIMAppCodeDateTimeStampResponseModel;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationSettingConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.UITranslation;
import in.oblaro.academia.server.entity.customfields.ApplicantAddressCustomData;
import in.oblaro.academia.server.entity.customfields.ApplicantEducationHistoryCustomFieldData;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CheckDuplicateApplicationModel;
import in.oblaro.academia.server.model.CodeValueModel;
import in.oblaro.academia.server.service.ApplicantLanguageCompetencyService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.ApplicationServiceSubInterface;
import in.oblaro.academia.server.service.ApplicationSettingConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.ReportTemplateConfigurationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("applicationResource")
@Path("/application")
public class ApplicationResource {
    private static final Logger LOGGER = LogManager.getLogger(ApplicationResource.class);



    @Autowired
    @Qualifier("applicationService")
    private ApplicationService applicationService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private ApplicationProgramService applicationProgramService;

    @Autowired
    private ApplicantPersonService applicantPersonService;

    @Autowired
    @Qualifier("applicationServiceSubInterface")
    private ApplicationServiceSubInterface applicationServiceSubClass;

    @Autowired
    private ReportTemplateConfigurationService reportTemplateConifgurationService;

    @Autowired
    private ProgramSelectionProcessService programSelectionProcessService;

    @Autowired
    private ApplicationSettingConfigurationService applicationSettingConfigurationService;

    @Autowired
    private ApplicantLanguageCompetencyService applicantLanguageCompetencyService;


    @GET
    @Path("/getApplicationCodeListByDateTimeStamp")
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public List<AIMAppCodeDateTimeStampResponseModel> getApplicationCodeListByDateTimeStamp(@QueryParam(value = "datetimestamp") String datetimestamp) throws ParseException {
        SimpleDateFormat datetimestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map<String, AIMAppCodeDateTimeStampResponseModel> map = new HashMap<>();
        Date datetimestampDate = null;
        if (StringUtils.isNotEmpty(datetimestamp)) {
            datetimestampDate = datetimestampFormat.parse(datetimestamp);
        }
        List<AIMAppCodeDateTimeStampModel>list = applicationService.getApplicationCodeListByDateTimeStamp(datetimestampDate);
        if (CollectionUtils.isNotEmpty(list)) {
            Date lastUpdate = null;
            for (AIMAppCodeDateTimeStampModel model : list) {
                lastUpdate = null;
                if (map.containsKey(model.getCode())) {
                    lastUpdate = getLatestDate(model, datetimestampFormat.parse(map.get(model.getCode()).getLastUpdate()) != null ? datetimestampFormat.parse(map.get(model.getCode()).getLastUpdate()) : null);
                } else {
                    lastUpdate = getLatestDate(model, lastUpdate);
                    map.put(model.getCode(), new AIMAppCodeDateTimeStampResponseModel(model.getCode(), (datetimestampFormat.format(lastUpdate)) != null ? datetimestampFormat.format(lastUpdate) : null));
                }
            }
        }

        return (map.values() != null ? new ArrayList<>(map.values()) : null);
    }

    private Date getLatestDate(AIMAppCodeDateTimeStampModel model, Date lastUpdate) {
        if (lastUpdate == null) {
            lastUpdate = model.getApplicationLastUpdate();
        }
        if (lastUpdate == null) {
            lastUpdate = model.getApplicationLastUpdate();
        } else if (model.getApplicationLastUpdate() != null && lastUpdate.compareTo(model.getApplicationLastUpdate()) < 0) {
            lastUpdate = model.getApplicationLastUpdate();
        }

        if (lastUpdate == null) {
            lastUpdate = model.getPersonLastUpdate();
        } else if (model.getPersonLastUpdate() != null && lastUpdate.compareTo(model.getPersonLastUpdate()) < 0) {
            lastUpdate = model.getPersonLastUpdate();
        }

        if (lastUpdate == null) {
            lastUpdate = model.getApplicationProgramsLastUpdate();
        } else if (model.getApplicationProgramsLastUpdate() != null && lastUpdate.compareTo(model.getApplicationProgramsLastUpdate()) < 0) {
            lastUpdate = model.getApplicationProgramsLastUpdate();
        }

        if (lastUpdate == null) {
            lastUpdate = model.getApplicantAddressesLastUpdate();
        } else if (model.getApplicantAddressesLastUpdate() != null && lastUpdate.compareTo(model.getApplicantAddressesLastUpdate()) < 0) {
            lastUpdate = model.getApplicantAddressesLastUpdate();
        }
        if (lastUpdate == null) {
            lastUpdate = model.getPersonRelationshipsLastUpdate();
        } else if (model.getPersonRelationshipsLastUpdate() != null && lastUpdate.compareTo(model.getPersonRelationshipsLastUpdate()) < 0) {
            lastUpdate = model.getPersonRelationshipsLastUpdate();
        }
        if (lastUpdate == null) {
            lastUpdate = model.getWorkExperiencesLastUpdate();
        } else if (model.getWorkExperiencesLastUpdate() != null && lastUpdate.compareTo(model.getWorkExperiencesLastUpdate()) < 0) {
            lastUpdate = model.getWorkExperiencesLastUpdate();
        }
        if (lastUpdate == null) {
            lastUpdate = model.getPostSchoolStudiesSectionLastUpdate();
        } else if (model.getPostSchoolStudiesSectionLastUpdate() != null && lastUpdate.compareTo(model.getPostSchoolStudiesSectionLastUpdate()) < 0) {
            lastUpdate = model.getPostSchoolStudiesSectionLastUpdate();
        }
        if (lastUpdate == null) {
            lastUpdate = model.getApplicantHostelDetailsLastUpdate();
        } else if (model.getApplicantHostelDetailsLastUpdate() != null && lastUpdate.compareTo(model.getApplicantHostelDetailsLastUpdate()) < 0) {
            lastUpdate = model.getApplicantHostelDetailsLastUpdate();
        }
        return lastUpdate;
    }


    @POST
    @Path("/bulkApplicantProfilePrinting")
    @Produces("application/pdf")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response printProfileOptimized(@FormParam("applicantIdsCommaSeperated") String applicantIdsCommaSeperated) throws IOException {
        List<Long> applicantIds = DAOUtil.StringConvertToListValues(applicantIdsCommaSeperated);
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        List<String> reportType = new ArrayList<String>();
        reportType.add("Applicant Profile Print");
        reportType.add("Basic Reports");
        List<String> templateNames = Arrays.asList(new String[]{"SUNSHINE_APPLICANT_PRINT_PROFILE", "VGU_APPLICANT_PRINT_PROFILE", "ApplicationSummaryReport","OUM_Applicant_Profile_Print","UPNG_Applicant_Profile_Print"});
        List<CodeValueModel> list = reportTemplateConifgurationService.findAllTemplateByAl(academyLocationId, templateNames, reportType);
        CodeValueModel sunshineModel = new CodeValueModel("SUNSHINE_APPLICANT_PRINT_PROFILE");
        CodeValueModel vguModel = new CodeValueModel("VGU_APPLICANT_PRINT_PROFILE");
        CodeValueModel oumModel = new CodeValueModel("OUM_Applicant_Profile_Print");
        if (!CollectionUtils.isEmpty(list) && (list.contains(sunshineModel) || list.contains(vguModel) || list.contains(oumModel))) {
            CodeValueModel model = null;
            String value = "";
            if (list.indexOf(sunshineModel) != -1) {
                model = list.get(list.indexOf(sunshineModel));
                value = model.getCode();
            } else if (list.indexOf(oumModel) != -1) {
                model = list.get(list.indexOf(oumModel));
                value = model.getCode();
            } else {
                model = list.get(list.indexOf(vguModel));
                value = model.getCode();
            }
            return profileList(applicantIds, academyLocationId, value, null, null);
        } else {
            List<Map> applicantPersonIds = applicantPersonService.findApplicantPersonIdbyApplicantIds(applicantIds);
            return applicationServiceSubClass.printProfileOptimized(applicantPersonIds, applicantIds, list, null, null, null, null);
        }
    }

    @GET
    @Path("/findAllNationalId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')  OR  hasAuthority('PUBLIC')")
    public List<WSNameValue> findAllNationalId(@QueryParam(value = "value") String value, @QueryParam("query") String query) {
        List<String> nationalIdList = applicationService.findAllNationalId(value, query);
        List<WSNameValue> wsnationalIdList = new ArrayList<>(nationalIdList.size());
        for (String nationalId : nationalIdList) {
            WSNameValue wSNameValue = new WSNameValue();
            wSNameValue.setValue(nationalId);
            wsnationalIdList.add(wSNameValue);
        }
        return wsnationalIdList;
    }

    private String getDefaultValue(List<UITranslation> uilist, String keyName) {
        String collect = null;
        if (CollectionUtils.isNotEmpty(uilist)) {

            collect = uilist.stream().filter(p -> p.getKeyName().equalsIgnoreCase(keyName))
                    .map(p -> p.getCustomerDefineValue())
                    .findAny().orElse("");
        }
        return collect;
    }


    public ApplicantPerson copyAddressAndEducationHistory(ApplicantPerson sourceApplicant, ApplicantPerson destApplicant) {

        ApplicantPerson newApplicant = destApplicant;
        newApplicant.setId(null);
        newApplicant.setPhotoUrl(sourceApplicant.getPhotoUrl());
        newApplicant.setSupportDocument(sourceApplicant.getSupportDocument());

        Set<ApplicantEducationHistory> applicantEducationHistoryes = sourceApplicant.getEducationHistories();


        if (CollectionUtils.isNotEmpty(applicantEducationHistoryes)) {

            for (ApplicantEducationHistory history : applicantEducationHistoryes) {

                history.setId(null);
                history.setPerson(newApplicant);

                Set<ApplicantSubjectMarkInfo> subjectMarkInfos = history.getSubjectMarkInfo();
                Set<ApplicantSubjectMarkInfo> subjectMarkInfosNew = new HashSet<>(subjectMarkInfos.size());


                if (CollectionUtils.isNotEmpty(subjectMarkInfos)) {

                    for (ApplicantSubjectMarkInfo sub : subjectMarkInfos) {
                        sub.setId(null);
                        sub.setApplicantEducationHistory(history);
                        subjectMarkInfosNew.add(sub);
                    }
                    history.setSubjectMarkInfo(subjectMarkInfosNew);
                } else {
                    history.setSubjectMarkInfo(null);

                }


                Set<ApplicantEducationHistoryCustomFieldData> educationCustomDataList = history.getApplicantEducationHistoryCustomFieldData();

                Set<ApplicantEducationHistoryCustomFieldData> educationCustomDataListNew = new HashSet<>(educationCustomDataList.size());

                if (CollectionUtils.isNotEmpty(educationCustomDataList)) {
                    for (ApplicantEducationHistoryCustomFieldData data : educationCustomDataList) {
                        data.setId(null);
                        data.setApplicantEducationHistory(history);
                        educationCustomDataListNew.add(data);

                    }
                    history.setApplicantEducationHistoryCustomFieldData(educationCustomDataListNew);
                } else {
                    history.setApplicantEducationHistoryCustomFieldData(null);
                }
                newApplicant.getEducationHistories().add(history);
            }
        } else {
            newApplicant.setEducationHistories(null);
        }
        Set<ApplicantAddress> applicantAddresses = sourceApplicant.getApplicantAddresses();

        if (CollectionUtils.isNotEmpty(applicantAddresses)) {
            for (ApplicantAddress adr : applicantAddresses) {
                adr.setId(null);
                adr.setPerson(newApplicant);
                Set<ApplicantAddressCustomData> addressCustomDataList = adr.getCustomData();
                Set<ApplicantAddressCustomData>addressCustomDataListNew=new HashSet<>(addressCustomDataList.size());
                if (CollectionUtils.isNotEmpty(addressCustomDataList)) {
                    for (ApplicantAddressCustomData customdata : addressCustomDataList) {
                        customdata.setId(null);
                        customdata.setApplicantAddress(adr);
                        addressCustomDataListNew.add(customdata);

                    }
                    adr.setCustomData(addressCustomDataListNew);
                } else {
                    adr.setCustomData(null);
                }
                newApplicant.getApplicantAddresses().add(adr);
            }
        } else {
            newApplicant.setApplicantAddresses(null);
        }
        return newApplicant;
    }

    @GET
    @Path("/deleteLanguageCompetency")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String deleteLanguageCompetency(@QueryParam("id") Long id) {
        applicantLanguageCompetencyService.delete(id);
        return "success";
    }

    @POST
    @Path("/checkDuplicateApplicationOnErp")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSApplicationModel checkDuplicateApplicationCoreErp(CheckDuplicateApplicationModel model) {
        WSApplicationModel wsData = new WSApplicationModel();
        if (model != null && model.getProgramBatchSeatTypeIdString() != null && !model.getProgramBatchSeatTypeIdString().trim().equalsIgnoreCase("")) {
            model.setProgramBatchSeatTypeIdList(Arrays.asList(DAOUtil.toLongArray(model.getProgramBatchSeatTypeIdString())));
        }
        ApplicationModel application = applicationServiceSubClass.checkDuplicateApplicationCoreErp(model);
        if (application != null && application.getId() != null) {
            wsData.setId(application.getId());
            wsData.setApplicationCode(application.getApplicationCode());
            wsData.setFirstName(application.getFirstName());
            wsData.setApplicationStatus(ApplicationStatus.valueOf(application.getApplicationStatus().toString()).getCodeValue());
            wsData.setIsDuplicateApplication(true);
        } else {
            wsData.setIsDuplicateApplication(false);
        }
        return wsData;
    }

    @GET
    @Path("/checkDuplicateNationalId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public Boolean checkDuplicateSAId(@QueryParam("nationalId") String nationalId) {
        List<Long> applicationList = applicationService.findApplicationByNationalIdOrPassportNo(nationalId);
        if (!applicationList.isEmpty()) {
            return false;
        }
        return true;
    }

    @GET
    @Path("/checkDuplicateApplicantDetails")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public String checkDuplicateApplicantDetails(@QueryParam("nationalId") String nationalId, @QueryParam("firstName") String firstName, @QueryParam("lastName") String lastName, @QueryParam("dob") String dob,
                                                 @QueryParam("nationality") Long nationality, @QueryParam("isSouthAfrican") Boolean isSouthAfrican, @QueryParam("emailId") String emailId, @QueryParam("isEmailDuplicate") Boolean isEmailDuplicate) {
        return applicationService.findApplicationByApplicantDetails(nationalId, firstName, lastName, dob, nationality, isSouthAfrican, emailId, isEmailDuplicate);
    }


    @GET
    @Path("/checkAppSubmissionValidationFromPortal")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public Map<String, String> checkAppSubmissionValidationFromPortal(@QueryParam(value = "applicationId") Long applicationId) {

        Date submissionEndDate = new Date();
        Map<String, String> mapOfProgramDetails = new HashMap<>();
        StringBuffer stringBuffer = null;
        List<ApplicationProgram> applicationPrograms = applicationProgramService.findByApplicationID(applicationId);
        if (applicationPrograms != null && !applicationPrograms.isEmpty()) {
            ApplicationProgram applicationProgram = applicationPrograms.get(0);
            List<Long> programBatchSeatIds = applicationPrograms.stream()
                    .map(ap -> ap.getProgramBatchSeatConfiguration().getId()).collect(Collectors.toList());

            List<Long> programSelectionProcessIds = programSelectionProcessService.findByProgramBatchSeatConfiguration(programBatchSeatIds);

            List<ApplicationSettingConfigurationModel> applicationSettingConfigurationLst = applicationSettingConfigurationService.getAllConfiguredRecordsByProgramSelection(programSelectionProcessIds);

            try {

                stringBuffer = new StringBuffer();

                String actualDate = DateUtil.formatDate(new Date());
                Date parseDate = DateUtil.parseDate(actualDate);
                for (ApplicationSettingConfigurationModel model : applicationSettingConfigurationLst) {
                    if (model.getFormSubmissionEndDate().before(parseDate)) {
                        String alertMsg = model.getProgramName() + " , " + model.getBatchName() + " , " + model.getSeatType() + " , " + model.getFormSubmissionEndDate() + "__$$__";
                        stringBuffer.append(alertMsg);
                    }
                }
                if (stringBuffer.length() > 0) {
                    mapOfProgramDetails.put("PROGRAM", stringBuffer.toString());
                    return mapOfProgramDetails;
                }

                ProgramSelectionProcess programSelectionProcess = programSelectionProcessService.findByProgramBatchSeatConfiguration(applicationProgram.getProgramBatchSeatConfiguration().getId());
                ApplicationSettingConfiguration applicationSettingConfiguration = applicationSettingConfigurationService.findByProgramSelectionProcessId(programSelectionProcess.getId());
                submissionEndDate = applicationSettingConfiguration.getFormSubmissionEndDate();

                LocalDate currentDate = LocalDate.now();

                SimpleDateFormat sdfo = new SimpleDateFormat("yyyy-MM-dd");

                Date d1 = sdfo.parse(sdfo.format(submissionEndDate));
                Date d2 = sdfo.parse(sdfo.format(java.sql.Date.valueOf(currentDate)));

                if (d1.compareTo(d2) >= 0) {
                    mapOfProgramDetails.put("SUCCESS", "Success");
                } else {
                    mapOfProgramDetails.put("FAIL", "Fail");
                }

            } catch (Exception e) {
                LOGGER.error("This is an ERROR log from ApplicationResource - checkAppSubmissionValidationFromPortal()", e);
                mapOfProgramDetails.put("FAIL", "Exception occurred");
            }

            return mapOfProgramDetails;
        } else {
            mapOfProgramDetails.put("FAIL", "No Application Programs found");
            return mapOfProgramDetails;
        }

    }
}
