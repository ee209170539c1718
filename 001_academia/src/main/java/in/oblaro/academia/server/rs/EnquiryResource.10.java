package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.UserWiseActivityForEnquiry;
import in.oblaro.academia.common.wsentity.WSEnquiryAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryRevamp;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.CurrentGrade;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryAddress;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EnquiryStudentSchoolSubject;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST endpoints that save, validate and report on online enquiries.
 */
@Component
@Path("/enquiry")
@Api(value = "Enquiry")
public class EnquiryResource {

    static Semaphore semaphore = new Semaphore(1);
    @Autowired
    private EnquiryService enquiryService;
    @Autowired
    private EnquiryStudentDetailsService enquiryStudentDetailsService;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    DozerBeanMapper mapper;
    private static final Logger logger = LogManager.getLogger();

    private static final Logger LOGGER = LogManager.getLogger(EnquiryResource.class);

    @POST
    @Path("/updateEnquiryOnlineSU")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
    @ApiOperation(value = "Save Record", response = String.class)
    public WSNameValue updateEnquiryOnlineSU(@ApiParam(value = "Enquiry Revamp") WSEnquiryRevamp wsEnquiry) throws Exception {
        semaphore.acquire();
        WSEnquiryStudentDetails wsEnquiryStudentDetail;
        WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail;
        String msgEnqDetails = "";
        WSNameValue validationResult = null;
        try {
            Set<WSEnquiryStudentDetails> wsEnquiryStudentDetailSet = wsEnquiry.getEnquiryStudentDetails();
            wsEnquiryStudentDetail = wsEnquiryStudentDetailSet.iterator().next();
            List<WSEnquiryAdmissionDetails> wsAdmissionEnquiryDetailList = wsEnquiryStudentDetail.getAdmissionEnquiryDetails();
            wsEnquiryAdmissionDetail = wsAdmissionEnquiryDetailList.get(0);
            validationResult = enquiryService.updateEnquiryOnlineSU(wsEnquiry, wsEnquiryStudentDetail, wsEnquiryAdmissionDetail);
            EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(wsEnquiryStudentDetail.getId());
            if (wsEnquiryStudentDetail.getCurrentGrade() != null) {
                CurrentGrade currentGrade = new CurrentGrade();
                currentGrade.setId(wsEnquiryStudentDetail.getCurrentGrade().getId());
                enquiryStudentDetail.setCurrentGrade(currentGrade);
            }
            enquiryStudentDetail.setGradeElevenAverage(wsEnquiryStudentDetail.getGradeElevenAverage());
            EnquiryStudentDetail enquiryStudentDetailTempForUpdate = MappingUtil.map(mapper, wsEnquiryStudentDetail, EnquiryStudentDetail.class);
            enquiryStudentDetailsService.deleteEnquiryStudentSchoolSubject(wsEnquiryStudentDetail.getId());
            enquiryStudentDetail.setEnquiryStudentSchoolSubject(enquiryStudentDetailTempForUpdate.getEnquiryStudentSchoolSubject());
            for (EnquiryStudentSchoolSubject enquiryStudentSchoolSubject : enquiryStudentDetail.getEnquiryStudentSchoolSubject()) {
                enquiryStudentSchoolSubject.setEnquiryStudentDetail(enquiryStudentDetail);
            }
            enquiryStudentDetailsService.update(enquiryStudentDetail);
        } catch (Exception e) {
            logger.log(Level.WARN, "Exception", e);
        } finally {
            semaphore.release();
        }

        WSNameValue wsNameValue = new WSNameValue();
        if (validationResult != null && validationResult.getValue().equals(" New Enquiry Needed ")) {
            if (msgEnqDetails != null && !msgEnqDetails.isEmpty()) {
                String[] msgArr = msgEnqDetails.split(" ");
                if (msgArr != null && msgArr.length > 0 && msgArr.length >= 3) {
                    wsNameValue.setCode(msgArr[2]);
                    wsNameValue.setValue(msgEnqDetails.substring(0, msgEnqDetails.indexOf('#')));
                }
                wsNameValue.setSequence(1);
                return wsNameValue;
            } else {
                return wsNameValue;
            }
        } else {
            return validationResult;
        }
    }

    @POST
    @Path("/saveEnquiryOnlineSU")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
    @ApiOperation(value = "Save Record", response = String.class)
    public WSNameValue saveEnquiryOnlineSU(@ApiParam(value = "Enquiry Revamp") WSEnquiryRevamp wsEnquiry) throws Exception {
        semaphore.acquire();
        WSEnquiryStudentDetails wsEnquiryStudentDetail;
        WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail;
        String msgEnqDetails = "";
        WSNameValue validationResult = null;
        try {
            Set<WSEnquiryStudentDetails> wsEnquiryStudentDetailSet = wsEnquiry.getEnquiryStudentDetails();
            wsEnquiryStudentDetail = wsEnquiryStudentDetailSet.iterator().next();
            List<WSEnquiryAdmissionDetails> wsAdmissionEnquiryDetailList = wsEnquiryStudentDetail.getAdmissionEnquiryDetails();
            wsEnquiryAdmissionDetail = wsAdmissionEnquiryDetailList.get(0);
            validationResult = enquiryService.validateOnlineEnquirySU(wsEnquiry, wsEnquiryStudentDetail, wsEnquiryAdmissionDetail);
            if (validationResult != null && validationResult.getValue().equals(" New Enquiry Needed ")) {
                Enquiry enquiry = MappingUtil.includeCustomData(mapper, wsEnquiry, Enquiry.class);
                enquiry.setNoOfFollowup(0);
                if (enquiry.getCampaignNew() != null && enquiry.getCampaignNew().getId() == null) {
                    enquiry.setCampaignNew(null);
                }
                Set<EnquiryAddress> enqAddList = new HashSet<>();
                EnquiryAddress enquiryAddress = new EnquiryAddress();
                Address add = new Address();
                if (wsEnquiry.getCountry() != null && wsEnquiry.getCountry().getId() != null) {
                    Country country = new Country();
                    country.setId(wsEnquiry.getCountry().getId());
                    add.setCountry(country);
                    if (wsEnquiry.getCountryRegion() != null && wsEnquiry.getCountryRegion().getId() != null) {
                        CountryRegion countryRegion = new CountryRegion();
                        countryRegion.setId(wsEnquiry.getCountryRegion().getId());
                        add.setCountryRegionByCountryRegionId(countryRegion);
                    }
                    if (wsEnquiry.getCity() != null && wsEnquiry.getCity().getId() != null) {
                        City city = new City();
                        city.setId(wsEnquiry.getCity().getId());
                        add.setCity(city);
                    }
                }
                enquiryAddress.setAddress(add);
                enquiryAddress.setEnquiry(enquiry);
                enqAddList.add(enquiryAddress);
                enquiry.setEnquiryAddresses(enqAddList);
                msgEnqDetails = enquiryService.createEnquiryOnlineFalseBay(enquiry, false);
            }
        } catch (Exception e) {
            logger.log(Level.WARN, "Unable to save Enquiry Online SU", e);
        } finally {
            semaphore.release();
        }

        WSNameValue wsNameValue = new WSNameValue();
        if (validationResult != null && validationResult.getValue().equals(" New Enquiry Needed ")) {
            if (msgEnqDetails != null && !msgEnqDetails.isEmpty()) {
                String[] msgArr = msgEnqDetails.split(" ");
                if (msgArr != null && msgArr.length > 0 && msgArr.length >= 3) {
                    wsNameValue.setCode(msgArr[2]);
                    wsNameValue.setValue(msgEnqDetails.substring(0, msgEnqDetails.indexOf('#')));
                }
                wsNameValue.setSequence(1);
                return wsNameValue;
            } else {
                return wsNameValue;
            }
        } else {
            return validationResult;
        }

    }

    @POST
    @Path("/saveEnquiryOnlineVGU")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
    @ApiOperation(value = "Save Record", response = String.class)
    public WSNameValue saveEnquiryOnlineVGU(@ApiParam(value = "Enquiry Revamp") WSEnquiryRevamp wsEnquiry) throws Exception {
        semaphore.acquire();
        WSEnquiryStudentDetails wsEnquiryStudentDetail;
        WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail;
        String msgEnqDetails = "";
        WSNameValue validationResult = null;
        try {
            Set<WSEnquiryStudentDetails> wsEnquiryStudentDetailSet = wsEnquiry.getEnquiryStudentDetails();
            wsEnquiryStudentDetail = wsEnquiryStudentDetailSet.iterator().next();
            List<WSEnquiryAdmissionDetails> wsAdmissionEnquiryDetailList = wsEnquiryStudentDetail.getAdmissionEnquiryDetails();
            wsEnquiryAdmissionDetail = wsAdmissionEnquiryDetailList.get(0);
            validationResult = enquiryService.validateOnlineEnquiryVGU(wsEnquiry, wsEnquiryStudentDetail, wsEnquiryAdmissionDetail);

            if (validationResult != null && validationResult.getValue().equals(" New Enquiry Needed ")) {
                Enquiry enquiry = MappingUtil.includeCustomData(mapper, wsEnquiry, Enquiry.class);
                EnquiryStudentDetail enquiryStudentDetail = MappingUtil.includeCustomData(mapper, wsEnquiryStudentDetail, EnquiryStudentDetail.class);
                Set<EnquiryStudentDetail> enquiryStudentDetailSet = new HashSet<>();
                enquiryStudentDetailSet.add(enquiryStudentDetail);
                enquiry.setEnquiryStudentDetails(enquiryStudentDetailSet);
                enquiry.setNoOfFollowup(0);
                if (enquiry.getCampaignNew() != null && enquiry.getCampaignNew().getId() == null) {
                    enquiry.setCampaignNew(null);
                }
                Set<EnquiryAddress> enqAddList = new HashSet<>();
                EnquiryAddress enquiryAddress = new EnquiryAddress();
                Address add1 = new Address();
                if (wsEnquiry.getCountry() != null && wsEnquiry.getCountry().getId() != null) {
                    Country country = new Country();
                    country.setId(wsEnquiry.getCountry().getId());
                    add1.setCountry(country);
                    if (wsEnquiry.getCountryRegion() != null && wsEnquiry.getCountryRegion().getId() != null) {
                        CountryRegion countryRegion = new CountryRegion();
                        countryRegion.setId(wsEnquiry.getCountryRegion().getId());
                        add1.setCountryRegionByCountryRegionId(countryRegion);
                    }
                    if (wsEnquiry.getCity() != null && wsEnquiry.getCity().getId() != null) {
                        City city = new City();
                        city.setId(wsEnquiry.getCity().getId());
                        add1.setCity(city);
                    }
                }
                enquiryAddress.setAddress(add1);
                enquiryAddress.setEnquiry(enquiry);
                enqAddList.add(enquiryAddress);
                enquiry.setEnquiryAddresses(enqAddList);
                msgEnqDetails = enquiryService.createEnquiryOnlineFalseBay(enquiry, false);
            }
        } catch (Exception e) {
            LOGGER.error("[EnquiryResource] saveEnquiryOnlineVGU.", e);
        } finally {
            semaphore.release();
        }

        WSNameValue wsNameValue = new WSNameValue();
        if (validationResult != null && validationResult.getValue().equals(" New Enquiry Needed ")) {
            if (msgEnqDetails != null && !msgEnqDetails.isEmpty()) {
                String[] msgArr = msgEnqDetails.split(" ");
                if (msgArr != null && msgArr.length > 0 && msgArr.length >= 3) {
                    wsNameValue.setCode(msgArr[2]);
                    wsNameValue.setValue(msgEnqDetails.substring(0, msgEnqDetails.indexOf('#')));
                }
                wsNameValue.setSequence(1);
                return wsNameValue;
            } else {
                return wsNameValue;
            }
        } else {
            return validationResult;
        }

    }


    @POST
    @Path("/validateDuplicateEnquiry")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
    @ApiOperation(value = "Save Record", response = String.class)
    public WSNameValue validateDuplicateEnquiry(@ApiParam(value = "Enquiry Revamp") WSEnquiryRevamp wsEnquiry) throws Exception {
        WSEnquiryStudentDetails wsEnquiryStudentDetail;
        WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail;
        Set<WSEnquiryStudentDetails> wsEnquiryStudentDetailSet = wsEnquiry.getEnquiryStudentDetails();
        wsEnquiryStudentDetail = wsEnquiryStudentDetailSet.iterator().next();
        List<WSEnquiryAdmissionDetails> wsAdmissionEnquiryDetailList = wsEnquiryStudentDetail.getAdmissionEnquiryDetails();
        wsEnquiryAdmissionDetail = wsAdmissionEnquiryDetailList.get(0);
        return enquiryService.validateOnlineEnquiryBuzz(wsEnquiry, wsEnquiryStudentDetail, wsEnquiryAdmissionDetail,false);
    }

    @GET
    @Path("/findUserWiseActivityForEnquiry")
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public GridData<UserWiseActivityForEnquiry> findUserWiseActivityForEnquiry(@QueryParam("academyLocationIds") String academyLocationIdString, @QueryParam(value = "intakeYearId") Long intakeYearId,
                                                                               @QueryParam(value = "userIds") String userIdString, @QueryParam(value = "startDate") String startDateString,
                                                                               @QueryParam(value = "endDate") String endDateString, @QueryParam(value = "page") Long page,
                                                                               @QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort,  @QueryParam("seatTypeIds") String seatTypeString) {
        List<Long> seatTypIds = DAOUtil.StringConvertToListValues(seatTypeString);
        List<UserWiseActivityForEnquiry> userWiseActivities = enquiryService.findUserWiseActivityForEnquiry(DAOUtil.StringConvertToListValues(academyLocationIdString), intakeYearId, DAOUtil.StringConvertToListValues(userIdString), DAOUtil.stringToDateConvertion(startDateString), DAOUtil.stringToDateConvertion(endDateString), seatTypIds);
        Date sDate = DAOUtil.stringToDateConvertion(startDateString);
        Date eDate = DAOUtil.stringToDateConvertion(endDateString);
        for (UserWiseActivityForEnquiry model : userWiseActivities) {

            if (sDate != null) {
                model.setStartDate(sDate);
            }
            if (eDate != null) {
                model.setEndDate(eDate);
            }
            if (intakeYearId != null) {
                model.setIntakeYearId(intakeYearId);
            }
            if (StringUtils.isNotBlank(seatTypeString)) {
                model.setSeatTypeIds(seatTypIds);
            }

        }

        GridData<UserWiseActivityForEnquiry> gridData= new GridData<>();
        gridData = gridData.customPagination(page.intValue(), userWiseActivities.size(), userWiseActivities, limit);
        return gridData;
    }

    @GET
    @Path("/findUserForUserWiseActivityReport")
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public List<WSNameValue> findForUserWiseActivityReport(@QueryParam("academyLocationIds") String academyLocationIdString) {
        List<WSNameValue> ownerWSNameValues = new ArrayList<>(0);
        List<Long> allEnquiryAndAppOwnerIds = enquiryService.findAllEnquiryAndApplicationOwner();
        List<Long> academyLocationIds = DAOUtil.StringConvertToListValues(academyLocationIdString);
        if (academyLocationIds.isEmpty()) {
            academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
        }
        if (!allEnquiryAndAppOwnerIds.isEmpty()) {
            List<User> owners = enquiryService.findUserByALIdsAndUserIds(academyLocationIds, allEnquiryAndAppOwnerIds);
            for (User user : owners) {
                WSNameValue userNV = new WSNameValue();
                userNV.setId(user.getId());
                userNV.setCode(user.getCode());
                userNV.setValue(user.getPrintName());
                ownerWSNameValues.add(userNV);
            }
            return ownerWSNameValues;
        }
        return new ArrayList<>();
    }

    @GET
    @Path("/findEnquiryCountGroupBySourceType")
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public List<Map> findEnquiryCountGroupBySourceType(@QueryParam("ownerId") Long ownerId, @QueryParam("academyLocationId") Long academyLocationId,
                                                       @QueryParam(value = "startDate") String startDateString, @QueryParam(value = "endDate") String endDateString,
                                                       @QueryParam(value ="intakeYearId") Long intakeYearId,@QueryParam("seatTypeIds") String seatTypeIds) {
        List<Long> seatTypeId = DAOUtil.StringConvertToListValues(seatTypeIds);
        return enquiryService.findEnquiryCountGroupBySourceType(ownerId,academyLocationId,DAOUtil.stringToDateConvertion(startDateString), DAOUtil.stringToDateConvertion(endDateString), intakeYearId,seatTypeId);
    }
}
