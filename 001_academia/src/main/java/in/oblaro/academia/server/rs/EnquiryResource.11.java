package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.enumeration.CampaignSchoolPriorityEnum;
import in.oblaro.academia.common.model.SearchEnquiryDetailRequest;
import in.oblaro.academia.common.wsentity.SalesAndAdmissionEnrollmentReport;
import in.oblaro.academia.common.wsentity.WSAdmissionEnquiryDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryRevamp;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetail;
import in.oblaro.academia.common.wsentity.WSMessagingModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSalutation;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryAddress;
import in.oblaro.academia.server.entity.EnquiryExamsDetail;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.EnquiryStudentAddress;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquirySourceService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/enquiry")
@Api(value = "Enquiry")
public class EnquiryResource {

    // Serializes enquiry creation from the portal
    static Semaphore semaphore = new Semaphore(1);

    @Autowired
    private EnquiryService enquiryService;

    @Autowired
    private EnquiryStudentDetailsService enquiryStudentDetailsService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    DozerBeanMapper mapper;

    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;


    @Autowired
    private EnquirySourceService enquirySourceService;

    @Autowired
    private CampaignSchoolService campaignSchoolService;

    private final static Logger logger = LogManager.getLogger();


    @POST
    @Path("/saveEnquiryPortalAU")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')  OR hasAuthority('PUBLIC') ")
    @ApiOperation(value = "Save Record", response = String.class)
    public WSNameValue saveEnquiryPortalAU(@ApiParam(value = "Enquiry Revamp") WSEnquiryRevamp wsEnquiry) throws Exception {

        WSNameValue response = new WSNameValue();
        Enquiry enquiry = MappingUtil.includeCustomData(mapper, wsEnquiry, Enquiry.class);
        enquiry.setNoOfFollowup(0);
        EnquirySource source = enquirySourceService.findByEnquirySourceName("Website");
        if (source != null) {
            enquiry.setEnquirySource(source);
        }
        String msgEnqDetails = "";
        String enquiryDetails = "";
        semaphore.acquire();
        try {
            if (wsEnquiry.getCountry() != null && wsEnquiry.getCountry().getId() != null) {
                Set<EnquiryAddress> enqAddList = new HashSet<>();
                EnquiryAddress e = new EnquiryAddress();
                Address add = new Address();
                Country c = new Country();
                c.setId(wsEnquiry.getCountry().getId());
                add.setCountry(c);
                e.setAddress(add);
                e.setEnquiry(enquiry);
                enqAddList.add(e);
                enquiry.setEnquiryAddresses(enqAddList);
            }
            setEnquiryModeIntoEnquiry(wsEnquiry, enquiry);
            response = enquiryService.createEnquiryFromPortalAU(enquiry);
            // the returned code has the form "<key>#<details>"
            msgEnqDetails = response.getCode();
            enquiryDetails = msgEnqDetails.substring(msgEnqDetails.indexOf('#') + 1, msgEnqDetails.length());

        } catch (AcademiaApplicationException e) {

            logger.log(Level.WARN, "Unable to save Enquiry Online SU", e);
            throw e;

        } catch (Exception e) {

            logger.log(Level.WARN, "Exception", e);

        } finally {

            semaphore.release();
        }
        if (msgEnqDetails.contains("SUCCESS") && enquiryDetails.contains("ID:")) {

            String trimCode = enquiryDetails.trim();
            String[] enquiryCodes = trimCode.split("ID: ");

            for(String enqCode : enquiryCodes){
                String[] codes = enqCode.split("\\s+");
                if(!"".equals(enqCode.trim())){
                    NameValueModel enquiryModel = enquiryService.findEnquiryByEnquiryCode(codes[0].trim());
                    Object[] contextData = {enquiryModel.getId()};
                    userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_VELOCITY", contextData);
                    userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY", contextData);
                    userTriggeredEventProcessorService.processEvent("ENQUIRY_FOLLOWUP_VELOCITY", contextData);
                    userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_ACADEMY_LOCATION", contextData);
                }
            }
        }

        String key = msgEnqDetails.substring(0, msgEnqDetails.indexOf('#'));
        response.setCode(key);

        return response;
    }


    @POST
    @Path("/sendEnquiryReminder")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String sendEnquiryReminder(WSMessagingModel wsMessaging) throws Exception {
        List<Long> enqIds = DAOUtil.StringConvertToListValues(wsMessaging.getEnquiryIds());
        List<Enquiry> enquiryReminderToAppointment = enquiryService.findEnquiryForAppointment(enqIds);
        List<Enquiry> enquiryReminderToApply = enquiryService.findEnquiryForReminderToApply(enqIds);
        for (Enquiry enquiry : enquiryReminderToAppointment) {
            enquiryService.reminderToScheduleAnAppointment(enquiry);
        }
        for (Enquiry enquiry : enquiryReminderToApply) {
            enquiryService.reminderToApply(enquiry);
        }
        return "success";
    }


    @GET
    @Path("/findEnqInfo")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public WSEnquiryStudentDetail findEnqInfo(@QueryParam("enqCode") String code, @QueryParam("emailID") String emailId) {

        SearchEnquiryDetailRequest searchEnquiryDetailRequest = new SearchEnquiryDetailRequest();
        searchEnquiryDetailRequest.setEnquirerID(code);
        searchEnquiryDetailRequest.setEnquirerEmailId(emailId);

        WSEnquiryStudentDetail wsEnquiryStudentDetailFinal = new WSEnquiryStudentDetail();

        List<Long> alids = new ArrayList<Long>();
        List<EnquiryStudentDetail> enquiryStudentDetails = enquiryStudentDetailsService.findEnquiryStudentDetailsAccessibleAl(alids, searchEnquiryDetailRequest, null);
        List<WSEnquiryStudentDetail> wsEnquiryStudentDetails = new ArrayList<WSEnquiryStudentDetail>();
        for (EnquiryStudentDetail enquiryStudentDetail : enquiryStudentDetails) {
            WSEnquiryStudentDetail wsEnquiryStudentDetail = mapper.map(enquiryStudentDetail, WSEnquiryStudentDetail.class);
            if(enquiryStudentDetail.getEnquiry() != null){
                wsEnquiryStudentDetail.setEnquirerFirstName(enquiryStudentDetail.getEnquiry().getFirstName());
                wsEnquiryStudentDetail.setEnquirerMiddleName(enquiryStudentDetail.getEnquiry().getMiddleName());
                wsEnquiryStudentDetail.setEnquirerLastName(enquiryStudentDetail.getEnquiry().getLastName());
                wsEnquiryStudentDetail.setEnquirerEmailId(enquiryStudentDetail.getEnquiry().getPrimaryeEmailId());
                wsEnquiryStudentDetail.setEnquirerMobileNo(enquiryStudentDetail.getEnquiry().getPhoneNo());
                wsEnquiryStudentDetail.setEnquirerMobileCountryCode(enquiryStudentDetail.getEnquiry().getPhoneCountryCode());
                if(enquiryStudentDetail.getEnquiry().getSalutation() != null){
                    WSSalutation wsSalutation = mapper.map(enquiryStudentDetail.getEnquiry().getSalutation(), WSSalutation.class);
                    wsEnquiryStudentDetail.setEnquirerSalutation(wsSalutation);
                }
                wsEnquiryStudentDetail.setEnquiryOwnerId(enquiryStudentDetail.getEnquiry().getAssignedToUser().getId());
            }


            // keep the id, address mapping below may overwrite it
            Long wsEnquiryStudentDetailId = wsEnquiryStudentDetail.getId();
            for (EnquiryStudentAddress enquiryStudentAddress: enquiryStudentDetail.getEnquiryStudentAddresses()){
                if(enquiryStudentAddress.getAddress()!=null){
                    if(enquiryStudentAddress.getAddress().getAddressType()!=null && (enquiryStudentAddress.getAddress().getAddressType().getAddressTypeName().equals("RESIDENTIAL") || enquiryStudentDetail.getEnquiryStudentAddresses().size()==1)){
                        mapper.map(enquiryStudentAddress, wsEnquiryStudentDetail);
                    }
                    if(enquiryStudentAddress.getAddress().getCountry()!=null){
                        WSNameValue country = new WSNameValue();
                        country.setId(enquiryStudentAddress.getAddress().getCountry().getId());
                        wsEnquiryStudentDetail.setCountry(country);
                    }
                    if(enquiryStudentAddress.getAddress().getCountryRegionByParentRegionId()!=null){
                        if(enquiryStudentAddress.getAddress().getCellNo()!=null){
                            wsEnquiryStudentDetail.setCellNo(enquiryStudentAddress.getAddress().getCellNo());
                            wsEnquiryStudentDetail.setMobileCountryCode(enquiryStudentAddress.getAddress().getCellCountryCode());
                        }
                        if(enquiryStudentAddress.getAddress().getPrimaryeEmailId()!=null)
                            wsEnquiryStudentDetail.setPrimaryEmailId(enquiryStudentAddress.getAddress().getPrimaryeEmailId());
                        if(enquiryStudentAddress.getAddress().getPhoneNo()!=null){
                            wsEnquiryStudentDetail.setPhoneNo(enquiryStudentAddress.getAddress().getPhoneNo());
                            wsEnquiryStudentDetail.setPhoneAreaCode(enquiryStudentAddress.getAddress().getPhoneAreaCode());
                            wsEnquiryStudentDetail.setPhoneCountryCode(enquiryStudentAddress.getAddress().getPhoneCountryCode());
                        }
                    }
                    else{
                        wsEnquiryStudentDetail.setMobileCountryCode(enquiryStudentDetail.getEnquiry().getPhoneCountryCode());
                        if(enquiryStudentDetail.getEnquiry()!=null && enquiryStudentDetail.getEnquiry().getPhoneNo()!=null)
                            wsEnquiryStudentDetail.setCellNo(Long.parseLong(enquiryStudentDetail.getEnquiry().getPhoneNo()));
                        wsEnquiryStudentDetail.setPrimaryEmailId(enquiryStudentDetail.getEnquiry().getPrimaryeEmailId());
                    }

                }
            }
            if(enquiryStudentDetail.getEnquiryStudentAddresses().size()<1) {
                wsEnquiryStudentDetail.setPrimaryEmailId(enquiryStudentDetail.getEnquiry().getPrimaryeEmailId());
                wsEnquiryStudentDetail.setMobileCountryCode(enquiryStudentDetail.getEnquiry().getPhoneCountryCode());
                if(enquiryStudentDetail.getEnquiry()!=null && enquiryStudentDetail.getEnquiry().getPhoneNo()!=null)
                    wsEnquiryStudentDetail.setCellNo(Long.parseLong(enquiryStudentDetail.getEnquiry().getPhoneNo()));
            }
            if(enquiryStudentDetail.getReservationCategory() != null)
                wsEnquiryStudentDetail.setReservationCategoryId(enquiryStudentDetail.getReservationCategory().getId());
            wsEnquiryStudentDetail.setId(wsEnquiryStudentDetailId);
            Set<WSAdmissionEnquiryDetails> wsApplicationProgramList = new HashSet<>();
            for (AdmissionEnquiryDetail dmissionEnquiryDetail : enquiryStudentDetail.getAdmissionEnquiryDetails()) {
                WSNameValue academyLocation = new WSNameValue();
                academyLocation.setId(enquiryStudentDetail.getEnquiry().getAcademyLocation().getId());
                academyLocation.setValue(enquiryStudentDetail.getEnquiry().getAcademyLocation().getAcademyLocationName());
                WSAdmissionEnquiryDetails wsAdmissionEnquiryDetail = MappingUtil.includeCustomData(mapper, dmissionEnquiryDetail, WSAdmissionEnquiryDetails.class);
                wsAdmissionEnquiryDetail.setAcademyLocation(academyLocation);
                wsAdmissionEnquiryDetail.setStatus(enquiryStudentDetail.getEnquiry().getStatus());
                WSNameValue seatType = new WSNameValue();
                seatType.setId(dmissionEnquiryDetail.getProgramBatchSeatConfiguration().getSeatType().getId());
                seatType.setValue(dmissionEnquiryDetail.getProgramBatchSeatConfiguration().getSeatType().getSeatName());
                seatType.setCode(dmissionEnquiryDetail.getProgramBatchSeatConfiguration().getSeatType().getSeatCode());
                wsAdmissionEnquiryDetail.setSeatType(seatType);
                wsApplicationProgramList.add(wsAdmissionEnquiryDetail);
                wsEnquiryStudentDetail.setAdmissionEnquiryDetails(wsApplicationProgramList);
            }
            List<Long> enquiryExamsDetailId = new ArrayList<>();
            for (EnquiryExamsDetail enqExmDetail : enquiryStudentDetail.getEnquiry().getEnquiryExamsDetails()) {
                enquiryExamsDetailId.add(enqExmDetail.getId());
                wsEnquiryStudentDetail.setEnquiryExamsDetails(enquiryExamsDetailId);
            }
            wsEnquiryStudentDetails.add(wsEnquiryStudentDetail);
            wsEnquiryStudentDetailFinal = wsEnquiryStudentDetail;
        }
        return wsEnquiryStudentDetailFinal;
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/findEnquiryIdForEnquiredEarlier")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findEnquiryIdForEnquiredEarlier(
            @QueryParam("nationalId") String nationalId,
            @QueryParam("emailAddress") String emailAddress,
            @QueryParam("mobileNumber") String mobileNumber,
            @QueryParam("academyLocationIdsForAdmissionDetail") String academyLocationIdsForAdmissionDetail,
            @QueryParam("callFrom") String callFrom
    ) {
        List<Long> academyLocationIdsForAdmissionDetailList = new ArrayList<>();
        if (academyLocationIdsForAdmissionDetail != null && !academyLocationIdsForAdmissionDetail.equalsIgnoreCase(""))
            academyLocationIdsForAdmissionDetailList = Arrays.asList(DAOUtil.toLongArray(academyLocationIdsForAdmissionDetail));
        List<NameValueModel> Enquiries = enquiryService.findEnquiryIdForEnquiredEarlier(nationalId, emailAddress, mobileNumber, academyLocationIdsForAdmissionDetailList, callFrom);
        List<WSNameValue> wsNameValueList = new ArrayList<>();
        for (NameValueModel enquiry : Enquiries) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(enquiry.getId());
            wsNameValue.setCode(enquiry.getCode());
            wsNameValue.setValue(enquiry.getValue());
            wsNameValueList.add(wsNameValue);
        }
        return wsNameValueList;
    }


    @GET
    @Path("/findSchoolPriorityByCampaignOrAL")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<CampaignSchoolPriorityEnum> findSchoolPriorityByCampaignOrAL
            ( @QueryParam("academyLocationId") Long academyLocationId,
              @QueryParam("campaignId") Long campaignId,
              @QueryParam("query") String query) {

        List<CampaignSchoolPriorityEnum> campaignPriorityList = new ArrayList<>();

        if (campaignId == null) {
            List<String> savedPriorityList = enquiryService.findEnquiryForAllSchoolPriority();
            for (String schoolPriority : savedPriorityList) {
                campaignPriorityList.add(CampaignSchoolPriorityEnum.fromCodeName(schoolPriority));
            }
        }
        List<WSNameValue> schoolPriority = enquiryService.findSchoolPriority(academyLocationId, campaignId, query);
        if(schoolPriority!=null){
            for(WSNameValue wsNameValue : schoolPriority) {
                if(wsNameValue.getValue()!=null){
                campaignPriorityList.add(CampaignSchoolPriorityEnum.fromCodeName(wsNameValue.getValue()));
                }
            }
        }
        List<CampaignSchoolPriorityEnum> newCampaignPriorityList = new ArrayList<>(new HashSet<>(campaignPriorityList));
        Collections.sort(newCampaignPriorityList);
        return newCampaignPriorityList;
    }


    @GET
    @Path("/findSchoolByPriorityOrCampaign")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findSchoolByPriorityOrCampaign
            (@QueryParam("campaignId") Long campaignId,
             @QueryParam("priority") String priority,
             @QueryParam("priorityId") Long priorityId,
             @QueryParam("schoolName") String schoolName,
             @QueryParam("academyLocationIds") String academyLocationIds) {
        List<Long> academyLocationIdses;
        if (academyLocationIds == null || academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdses = academiaHelper.getUserAcademyLocationIds();
        } else {
            academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        if (campaignId == null && priority == null && academyLocationIdses == null) {
            List<CampaignSchool> campaignSchools = campaignSchoolService.findAll(schoolName, null, null);
            List<WSNameValue> campaignSchoolAllList = new ArrayList<>();
            for (CampaignSchool CampaignSchool : campaignSchools) {
                WSNameValue wsNameValue = mapper.map(CampaignSchool, WSNameValue.class);
                campaignSchoolAllList.add(wsNameValue);
            }
            return campaignSchoolAllList;
        }
        return enquiryService.findNewSchool(campaignId, priority, schoolName, academyLocationIdses);
    }

    @GET
    @Path("/findSalesAndAdmissionEnrollmentSummaryReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<SalesAndAdmissionEnrollmentReport> findSalesAndAdmissionEnrollmentSummaryReport
            (@QueryParam("academyLocationIds") String academyLocationIds,
             @QueryParam("intakeYearIds") String intakeYearIds,
             @QueryParam("viewTargetByAdm") String viewTarget,
             @QueryParam("fromDate") String startDateString,
             @QueryParam("programGroupIds") String programGroupIds,
             @QueryParam("programId") Long programId,
             @QueryParam("batchId") Long batchId,
             @QueryParam("academyIds") String academyIds,
             @QueryParam("endDate") String endDateString,
             @QueryParam("page") Long page,
             @QueryParam("limit") int limit,
             @QueryParam("sort") String sort,
             @QueryParam("seatTypeIds") String seatTypeIds
            ) {
        return enquiryService.findSalesAndAdmissionEnrollmentSummaryReport(
                DAOUtil.StringConvertToListValues(academyLocationIds),
                DAOUtil.StringConvertToListValues(intakeYearIds),
                DAOUtil.StringConvertToListValues(programGroupIds),
                DAOUtil.StringConvertToListValues(academyIds),
                programId, batchId, viewTarget,
                DAOUtil.stringToDateConvertion(startDateString),
                DAOUtil.stringToDateConvertion(endDateString),
                DAOUtil.StringConvertToListValues(seatTypeIds)
        );
    }
}
