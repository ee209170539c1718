package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.wsentity.EnquiryOnlineCurrentStudentDetail;
import in.oblaro.academia.common.wsentity.SalesAndAdmissionEnrollmentReport;
import in.oblaro.academia.common.wsentity.WSEnquiryAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryRevamp;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryUtmDetail;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.aim.AIMEnquireDataResponse;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EnquiryUtmDetail;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.ArrayList;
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
@Api("Enquiry")
public class EnquiryResource {

    static Semaphore semaphore = new Semaphore(1);

    @Autowired
    private EnquiryService enquiryService;

    @Autowired
    private EnquiryStudentDetailsService enquiryStudentDetailsService;

    @Autowired
    private AdmissionEnquiryDetailsService admissionEnquiryDetailsService;

    @Autowired
    DozerBeanMapper mapper;

    private static final Logger logger = LogManager.getLogger();

    @GET
    @Path("/findSalesAndAdmissionEnrollmentOverviewReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<SalesAndAdmissionEnrollmentReport> findSalesAndAdmissionEnrollmentOverviewReport(
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("intakeYearIds") String intakeYearIds, @QueryParam("viewTargetByAdm") String viewTarget,
            @QueryParam("fromDate") String startDateString, @QueryParam("programGroupIds") String programGroupIds,
            @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
            @QueryParam("academyIds") String academyIds, @QueryParam("endDate") String endDateString,
            @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
            @QueryParam("seatTypeIds") String seatTypeIds) {

        return enquiryService.findSalesAndAdmissionEnrollmentOverviewReport(
                DAOUtil.StringConvertToListValues(academyLocationIds), DAOUtil.StringConvertToListValues(intakeYearIds),
                DAOUtil.StringConvertToListValues(programGroupIds), DAOUtil.StringConvertToListValues(academyIds),
                programId, batchId, viewTarget, DAOUtil.stringToDateConvertion(startDateString),
                DAOUtil.stringToDateConvertion(endDateString), DAOUtil.StringConvertToListValues(seatTypeIds));
    }

    @GET
    @Path("/findSalesAndAdmissionEnrollmentByDayReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<SalesAndAdmissionEnrollmentReport> findSalesAndAdmissionEnrollmentByDayReport(
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("intakeYearIds") String intakeYearIds, @QueryParam("viewTargetByAdm") String viewTarget,
            @QueryParam("fromDate") String startDateString, @QueryParam("programGroupIds") String programGroupIds,
            @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
            @QueryParam("academyIds") String academyIds, @QueryParam("endDate") String endDateString,
            @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
            @QueryParam("seatTypeIds") String seatTypeIds) {

        return enquiryService.findSalesAndAdmissionEnrollmentByDayReport(
                DAOUtil.StringConvertToListValues(academyLocationIds), DAOUtil.StringConvertToListValues(intakeYearIds),
                DAOUtil.StringConvertToListValues(programGroupIds), DAOUtil.StringConvertToListValues(academyIds),
                programId, batchId, viewTarget, DAOUtil.stringToDateConvertion(startDateString),
                DAOUtil.stringToDateConvertion(endDateString), DAOUtil.StringConvertToListValues(seatTypeIds));
    }

    @GET
    @Path("/getEnquiryDataForAIM")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public AIMEnquireDataResponse getEnquiryDataForAIM(@QueryParam("enquiryCode") String enquiryCode) {
        Enquiry enquiry = enquiryService.findEnquiryByCode(enquiryCode);
        AIMEnquireDataResponse res = new AIMEnquireDataResponse();
        if (enquiry.getEnquiryStudentDetails() != null && !enquiry.getEnquiryStudentDetails().isEmpty()) {
            res.setEnquiryStudentId(enquiry.getEnquiryStudentDetails().iterator().next().getId());
        }
        return res;
    }

    @GET
    @Path("/getEnquiryOnlineCurrentStudentDetailSU")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
    public EnquiryOnlineCurrentStudentDetail getEnquiryOnlineCurrentStudentDetailSU(
            @QueryParam("studentCode") String studentCode, @QueryParam("studentEmail") String studentEmail) {
        return enquiryService.getEnquiryOnlineCurrentStudentDetailSU(studentCode, studentEmail);
    }

    @POST
    @Path("/saveEnquiryOnlineFSB")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
    @ApiOperation(value = "Save Record", response = String.class)
    public WSNameValue saveEnquiryOnlineFalseBay(@ApiParam(value = "Enquiry Revamp") WSEnquiryRevamp wsEnquiry)
            throws Exception {
        semaphore.acquire();
        String msgEnqDetails = "";
        String validationReponse = null;
        boolean oumFlag = false;
        try {
            Set<WSEnquiryStudentDetails> wsEnquiryStudentDetailSet = wsEnquiry.getEnquiryStudentDetails();
            WSEnquiryStudentDetails wsEnquiryStudentDetail = wsEnquiryStudentDetailSet.iterator().next();
            List<WSEnquiryAdmissionDetails> wsAdmissionEnquiryDetailList = wsEnquiryStudentDetail
                    .getAdmissionEnquiryDetails();

            WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail = null;

            if (wsAdmissionEnquiryDetailList != null && !wsAdmissionEnquiryDetailList.isEmpty()) {
                wsEnquiryAdmissionDetail = wsAdmissionEnquiryDetailList.get(0);
            } else {
                wsEnquiryAdmissionDetail = null;
            }
            validationReponse = enquiryService.validateAdmissionDetailsForFalseBay(wsEnquiry, wsEnquiryStudentDetail,
                    wsEnquiryAdmissionDetail);
            if (validationReponse != null && (validationReponse.equals("Batch Validation Successfull")
                    || validationReponse.equals("Counceling"))) {

                if (wsEnquiry.getEnquiryOwnerDefaultUserId() != null) {
                    oumFlag = true;
                    wsEnquiry.getUser().setId(wsEnquiry.getEnquiryOwnerDefaultUserId().getId());
                    WSNameValue followUpUser = wsEnquiry.getFollowUpUser();
                    if (followUpUser != null) {
                        followUpUser.setId(wsEnquiry.getEnquiryOwnerDefaultUserId().getId());
                    }
                }

                Enquiry enquiry = MappingUtil.includeCustomData(mapper, wsEnquiry, Enquiry.class);
                enquiry.setNoOfFollowup(0);
                if (enquiry.getCampaignNew() != null && enquiry.getCampaignNew().getId() == null) {
                    enquiry.setCampaignNew(null);
                }
                msgEnqDetails = enquiryService.createEnquiryOnlineFalseBay(enquiry, oumFlag);
            }
        } catch (Exception e) {
            logger.log(Level.WARN, "Exception", e);
        } finally {
            semaphore.release();
        }
        WSNameValue wsNameValue = new WSNameValue();
        if (msgEnqDetails != null && !msgEnqDetails.isEmpty()) {
            String[] msgArr = msgEnqDetails.split(" ");
            if (msgArr != null && msgArr.length > 0 && msgArr.length >= 3) {
                wsNameValue.setCode(msgArr[2]);
                wsNameValue.setValue(msgEnqDetails.substring(0, msgEnqDetails.indexOf('#')));
            }
            wsNameValue.setSequence(1);
            return wsNameValue;
        } else {
            wsNameValue.setCode("CONFIGURATION_ERROR");
            wsNameValue.setValue(validationReponse);
            return wsNameValue;
        }
    }

    @GET
    @Path("/getEnquiryBasedOnALAndPriority")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<Long> getEnquiryDataBasedOnAlAndPriority(
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("schoolPriority") String schoolPriority) {
        parseAcademyLocations(academyLocationIds);
        List<Long> enquiryIds = enquiryService.findEnquiryBasedOnPriority(academyLocationIds, schoolPriority);
        if (enquiryIds.isEmpty()) {
            return new ArrayList<Long>();
        } else {
            return enquiryIds;
        }

    }

    @POST
    @Path("/activeDeletedEnquiry")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
    @ApiOperation(value = "No Description Available", response = Long.class)
    public Long activeDeletedEnquiry(@ApiParam(value = "Id") @QueryParam("id") final Long id) {

        // Find By Enquiry
        Enquiry enquiry = enquiryService.findById(id);
        // update (whetherdeleted :true to false)
        enquiry.setWhetherDeleted(false);
        enquiryService.update(enquiry);
        // restore the enquiry's student details and their admission enquiry details
        List<EnquiryStudentDetail> enquiryStudentDetailList = enquiryStudentDetailsService
                .findEnquniryStudentDetailsByEnqId(id);

        for (EnquiryStudentDetail enquiryStudentDetail : enquiryStudentDetailList) {
            enquiryStudentDetail.setWhetherDeleted(false);
            enquiryStudentDetailsService.update(enquiryStudentDetail);

            List<AdmissionEnquiryDetail> admissionEnquiryDetailList = admissionEnquiryDetailsService
                    .findAllAdmissionEnqDetailsByESDId(enquiryStudentDetail.getId());
            for (AdmissionEnquiryDetail admissionEnquiryDetail : admissionEnquiryDetailList) {
                admissionEnquiryDetail.setWhetherDeleted(false);
                admissionEnquiryDetailsService.update(admissionEnquiryDetail);
            }
        }
        return id;

    }

    @POST
    @Path("/saveEnquiryOnlineAUN")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
    @ApiOperation(value = "Save Record", response = String.class)
    public WSNameValue saveEnquiryOnlineAUN(@ApiParam(value = "Enquiry Revamp") WSEnquiryRevamp wsEnquiry)
            throws Exception {
        semaphore.acquire();
        WSNameValue validationResult = null;
        try {
            Enquiry enquiry = MappingUtil.includeCustomData(mapper, wsEnquiry, Enquiry.class);
            Set<EnquiryStudentDetail> studentset = new HashSet<>();
            for (WSEnquiryStudentDetails wsEnquiryStudentDetails : wsEnquiry.getEnquiryStudentDetails()) {
                studentset.add(
                        MappingUtil.includeCustomData(mapper, wsEnquiryStudentDetails, EnquiryStudentDetail.class));
            }
            Set<EnquiryUtmDetail> studentUtmset = new HashSet<>();
            // UTM Detail
            if (wsEnquiry.getEnquiryUtmDetails() != null && !wsEnquiry.getEnquiryUtmDetails().isEmpty()) {
                for (WSEnquiryUtmDetail wsEnquiryUtmDetail : wsEnquiry.getEnquiryUtmDetails()) {
                    studentUtmset.add(mapper.map(wsEnquiryUtmDetail, EnquiryUtmDetail.class));
                }
                if (studentUtmset != null && !studentUtmset.isEmpty()) {
                    enquiry.setEnquiryUtmDetails(studentUtmset);
                }
            }
            enquiry.setEnquiryStudentDetails(studentset);
            enquiry.setNoOfFollowup(0);
            if (enquiry.getCampaignNew() != null && enquiry.getCampaignNew().getId() == null) {
                enquiry.setCampaignNew(null);
            }
            enquiry.setEnquiryIdentifier(ApplicationUniqueIdentifier.ONLINE);
            validationResult = enquiryService.createEnquiryAUN(enquiry, Boolean.TRUE);
        } catch (Exception e) {
            logger.log(Level.WARN, "Unable to save Enquiry Online AUN", e);
            return validationResult;
        } finally {
            semaphore.release();
        }
        return validationResult;
    }
}
