/*
 * Serves JAX-RS endpoints under /applicantPerson that read and write an applicant's profile data:
 * other information, contact history, hostel requirements and their allocation status, message
 * recipients, language records with attached documents and URLs, and waiting-list flags. Each
 * endpoint maps the incoming WS model to an entity through the shared Dozer mapper, often via
 * MappingUtil.includeCustomData, hands persistence and queries to an injected service, and maps
 * the result back. Hostel saves and status changes also fire named events through
 * userTriggeredEventProcessorService and adjust HostelCapacity counters. Hostel saves may also
 * queue an integration push on one static single-thread executor that every instance shares. Every
 * endpoint requires the COREERP authority, and several lookups also accept PUBLIC.
 */
package in.oblaro.academia.server.rs;

import com.mysql.cj.util.StringUtils;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.PersonImageModel;
import in.oblaro.academia.common.wsentity.WSApplicantHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSApplicantHostelDetails;
import in.oblaro.academia.common.wsentity.WSApplicantHostelDetailsJSON;
import in.oblaro.academia.common.wsentity.WSApplicantHostelRequirement;
import in.oblaro.academia.common.wsentity.WSApplicantLanguageDocumentModel;
import in.oblaro.academia.common.wsentity.WSApplicantLanguageUrlModel;
import in.oblaro.academia.common.wsentity.WSApplicantOtherInformation;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSHostelApplicationSetup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPersonContactHistory;
import in.oblaro.academia.common.wsentity.WSStudentLanguage;
import in.oblaro.academia.server.dao.HostelOfferDetailDAO;
import in.oblaro.academia.server.digsconnect.DigsConnectIntegrationProperties;
import in.oblaro.academia.server.digsconnect.DigsConnectRequestWrapper;
import in.oblaro.academia.server.digsconnect.service.DigsConnectEventLoggerService;
import in.oblaro.academia.server.digsconnect.service.DigsConnectService;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicantDetailsDocument;
import in.oblaro.academia.server.entity.ApplicantDetailsUrl;
import in.oblaro.academia.server.entity.ApplicantHostelDetails;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.entity.ApplicantLanguage;
import in.oblaro.academia.server.entity.ApplicantOtherInformation;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonContactHistory;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.HostelApplicationSetup;
import in.oblaro.academia.server.entity.HostelCapacity;
import in.oblaro.academia.server.entity.HostelWaitingListType;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.customfields.ApplicantHostelRequirementCustomData;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.ApplicantDetailsFormDataModel;
import in.oblaro.academia.server.model.CampaignSchoolModel;
import in.oblaro.academia.server.model.HostelApplicationStatusUpdateModel;
import in.oblaro.academia.server.model.WaitingListDetailModel;
import in.oblaro.academia.server.service.ApplicantDetailsDocumentService;
import in.oblaro.academia.server.service.ApplicantDetailsUrlService;
import in.oblaro.academia.server.service.ApplicantHostelRequirementService;
import in.oblaro.academia.server.service.ApplicantLanguageService;
import in.oblaro.academia.server.service.ApplicantOtherInformationService;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.HostelApplicationSetupService;
import in.oblaro.academia.server.service.HostelCapacityService;
import in.oblaro.academia.server.service.HostelWaitingListTypeService;
import in.oblaro.academia.server.service.ResourceService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring component whose injected services do all persistence; the fields hold only injected beans
 * and configured directory strings, so the one shared mutable resource is the static executor
 * declared below.
 */
@Component
@Api(value = "Applicant Person")
@Path("/applicantPerson")
public class ApplicantPersonResource {

    /**
     * Receives the error logs of updateHostelRequirementDetailStatus, create and update before
     * those methods rethrow or report FAILURE.
     */
    private static final Logger LOGGER = LogManager.getLogger(ApplicantPersonResource.class);

    /**
     * Shared by every endpoint for entity and WS model conversion, either directly through map or
     * as the first argument of MappingUtil.includeCustomData.
     */
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private ApplicantPersonService applicantPersonService;

    @Autowired
    private ApplicantOtherInformationService otherInformationService;

    @Autowired
    private ApplicationService applicationService;

    @Autowired
    private FeePayerDetailService feePayerDetailService;

    @Autowired
    private ApplicantPersonRelationshipService applicantPersonRelationshipService;

    @Autowired
    private ApplicantHostelRequirementService applicantHostelRequirementService;

    /**
     * Used to reload a waiting list type by the id the client sent, so a saved requirement
     * references the stored type rather than the client's copy.
     */
    @Autowired
    private HostelWaitingListTypeService hostelWaitingListTypeService;

    @Autowired
    private HostelOfferDetailDAO hostelOfferDetailDAO;

    @Autowired
    private ApplicantLanguageService applicantLanguageService;

    @Autowired
    private ApplicantDetailsDocumentService applicantDetailsDocumentService;

    @Autowired
    private ApplicantDetailsUrlService applicantDetailsUrlService;

    /**
     * Its findHostelApplicationSetupById is consulted before an allocation; a null answer rejects
     * the allocation as past its dates.
     */
    @Autowired
    private HostelApplicationSetupService hostelApplicationSetupService;

    /**
     * Creates the Document record for each newly attached language document; only the id it
     * returns is kept on the Document entity linked to the language.
     */
    @Autowired
    private DocumentResource documentResource;

    /**
     * Checks for and deletes the files of language documents that update() finds were dropped by
     * the caller.
     */
    @Autowired
    private FileHandler fileHandler;

    /**
     * Root directory that a dropped document's relative path is joined to, with
     * File.separatorChar, before the file is checked and deleted.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;

    /**
     * Second directory checked for the same relative path, so a dropped document's file is removed
     * from both locations.
     */
    @Value("${document.constant.temp.dir}")
    private String tempDir;

    /**
     * Fires named events such as APPLY_FOR_HOSTEL_APPLICANT or HOSTEL_ALLOCATION, each with a
     * one-element context array holding the hostel requirement id.
     */
    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    /**
     * Supplies the HostelCapacity counters keyed by academic term and hostel; allocation moves one
     * bed from left to occupied and un-allocation moves it back.
     */
    @Autowired
    private HostelCapacityService hostelCapacityService;

    @Autowired
    private ResourceService resourceService;

    /**
     * Its getIsIntegrationEnabled string is compared case-insensitively with "true" before any
     * push; any other value, null included, skips the push.
     */
    @Autowired
    private DigsConnectIntegrationProperties digsConnectIntegrationProperties;

    /**
     * validateAndPushToDigsConnect is only ever called from tasks running on
     * SINGLE_THREAD_EXECUTOR, never on the request thread.
     */
    @Autowired
    private DigsConnectService digsConnectService;

    /**
     * Resolves the application id of an applicant person, which is the only value placed in each
     * push wrapper.
     */
    @Autowired
    private DigsConnectEventLoggerService digsConnectEventLoggerService;

    /**
     * One worker thread shared statically by all instances, so pushes queued by concurrent
     * requests run one at a time in submission order, off the request thread.
     */
    private static final ExecutorService SINGLE_THREAD_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Named logger that records each push being initiated together with its applicationId.
     */
    private static final Logger DIGSCONNECT_LOGGER = LogManager.getLogger("DigsConnectLogger");


    @GET
    @Path("/{id}")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by Id", response = WSApplicantPerson.class)
    public WSApplicantPerson findById(@ApiParam(value = "Person Id") @PathParam("id") Long id) {
        // includeCustomData converts the entity together with its custom data fields into the WS
        // form, instead of a plain mapper.map.
        ApplicantPerson applicantPerson = applicantPersonService.findById(id);
        return MappingUtil.includeCustomData(mapper, applicantPerson, WSApplicantPerson.class);
    }

    @GET
    @Path("/findDetailsWithAddress/{id}")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSApplicantPerson.class)
    public WSApplicantPerson findDetailsWithAddress(@ApiParam(value = "Id") @PathParam("id") Long id) {
        // Same mapping as findById, but the service query loads the person along with address
        // data.
        ApplicantPerson person = applicantPersonService.findDetailsWithAddress(id);
        return MappingUtil.includeCustomData(mapper, person, WSApplicantPerson.class);
    }

    @PUT
    @Path("/saveOtherInformation")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Long.class)
    public Long updateOtherInformation(@ApiParam(value = "Applicant Other Information") WSApplicantOtherInformation wsApplicantOtherInformation) {

        // The model's userId is used as the applicant person id; the loaded person is attached to
        // the mapped entity so the update links the record to that person.
        ApplicantPerson applicantPerson = applicantPersonService.findById(wsApplicantOtherInformation.getUserId());
        ApplicantOtherInformation otherInfo = MappingUtil.includeCustomData(mapper, wsApplicantOtherInformation, ApplicantOtherInformation.class);
        otherInfo.setApplicantPerson(applicantPerson);
        // update returns the persisted instance, and its id is returned rather than the id in the
        // request.
        ApplicantOtherInformation obj = otherInformationService.update(otherInfo);
        return obj.getId();
    }

    @GET
    @Path("/getOtherInformation")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSApplicantOtherInformation.class)
    public WSApplicantOtherInformation findOtherInformationByApplicantPersonId(@ApiParam(value = "User Id") @QueryParam("userId") Long userId) {
        ApplicantOtherInformation otherInformation = otherInformationService.findByApplicantPersonId(userId);
        WSApplicantOtherInformation wsOtherInformation = null;
        // A missing record gives a null response body rather than an empty model, so callers must
        // handle null.
        if (otherInformation != null) {
            wsOtherInformation = MappingUtil.includeCustomData(mapper, otherInformation, WSApplicantOtherInformation.class);
        }
        return wsOtherInformation;
    }

    @GET
    @Path("/findApplicantContactHistory")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSPersonContactHistory.class, responseContainer = "List")
    public List<WSPersonContactHistory> findApplicantContactHistory(@ApiParam(value = "Applicant Person Id") @QueryParam("applicantPersonId") Long applicantPersonId,
                                         @ApiParam(value = "Is Email") @QueryParam("isEmail") Boolean isEmail,
                                         @QueryParam("parentPersonId") Long parentPersonId,
                                         @QueryParam("feePayerId")   Long feePayerId,
                                         @QueryParam("receipentType") String receipentType){

        // All five filters go straight to the service; note the argument order differs from the
        // query parameters, with isEmail passed fourth after the fee payer id.
        List<ApplicantPersonContactHistory> contactHistory = applicantPersonService.findContactHistory(applicantPersonId,parentPersonId,feePayerId,isEmail,receipentType);
        // Each entry is mapped one for one with plain mapper.map; an empty history yields an empty
        // list, never null from this method.
        List<WSPersonContactHistory> wsContactHistory = new ArrayList<>(0);
        for(ApplicantPersonContactHistory contact : contactHistory){
            wsContactHistory.add(mapper.map(contact, WSPersonContactHistory.class));
        }
        return wsContactHistory;
    }


    @POST
    @Path("/saveHostelInfo")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long saveHostelRequirementDetails(WSApplicantHostelRequirement wsApplicantHostelRequirement) {
        // Mapping happens first, and the person loaded by id then replaces whatever person object
        // the mapping produced.
        ApplicantHostelRequirement applicantHostelRequirement = MappingUtil.includeCustomData(mapper, wsApplicantHostelRequirement, ApplicantHostelRequirement.class);
        ApplicantPerson applicantPerson = applicantPersonService.findById(wsApplicantHostelRequirement.getPerson().getId());
        applicantHostelRequirement.setPerson(applicantPerson);
        // Chooses the path by getIsApplyForWaitingList: FALSE runs the general-list path, which
        // returns inside this branch on every route; any other value falls to the waiting-list
        // handling and the create at the end. A null flag throws a NullPointerException here.
        if (wsApplicantHostelRequirement.getIsApplyForWaitingList().equals(Boolean.FALSE)) {

            // Resolve the hostel application setup that applies to this applicant
            List<WSNameValue> hostelApplicationSetupByApplicantPersonIdList = new ArrayList<>();
            // A TRUE isCalledFromCoreErp uses the admin variant of the setup lookup; null or FALSE
            // uses the applicant variant.
            if(wsApplicantHostelRequirement.getIsCalledFromCoreErp() != null && wsApplicantHostelRequirement.getIsCalledFromCoreErp().equals(Boolean.TRUE)) {
                hostelApplicationSetupByApplicantPersonIdList = applicantPersonService.findHostelApplicationSetupByAppPersonIdForAdmin(applicantPerson.getId());
            }
            else {
                hostelApplicationSetupByApplicantPersonIdList = applicantPersonService.findHostelApplicationSetupByApplicantPersonId(applicantPerson.getId());
            }

            // With no matching setup, no setup, status or date is set and the save proceeds with
            // whatever the mapping produced.
            if(CollectionUtils.isNotEmpty(hostelApplicationSetupByApplicantPersonIdList)) {
                // Exactly one match links the setup by id only, through a new
                // HostelApplicationSetup carrying just that id, and marks the requirement
                // SUBMITTED with the current date.
                if (hostelApplicationSetupByApplicantPersonIdList.size() == 1) {
                    HostelApplicationSetup hostelApplicationSetup = new HostelApplicationSetup();
                    hostelApplicationSetup.setId(hostelApplicationSetupByApplicantPersonIdList.get(0).getId());
                    applicantHostelRequirement.setHostelApplicationSetup(hostelApplicationSetup);
                    applicantHostelRequirement.setApplicationStatus(HostelApplicationStatusEnum.SUBMITTED);
                    applicantHostelRequirement.setApplicationDate(new Date());
                } else if (hostelApplicationSetupByApplicantPersonIdList.size() > 1) {
                    // Several rows can share one setup id, so ids are deduplicated first; for
                    // example ids [7, 7] collapse to [7] and the requirement is linked to setup 7,
                    // while [7, 9] leaves two distinct ids and the method returns 0 without saving
                    // anything.
                    List<Long> hostelApplicationSetupId = hostelApplicationSetupByApplicantPersonIdList.stream().map(WSBaseEntity::getId).collect(Collectors.toList());

                    if (CollectionUtils.isNotEmpty(hostelApplicationSetupId)) {
                        List<Long> uniqueApplicationSetupId = hostelApplicationSetupId.stream().distinct().collect(Collectors.toList());
                        if (CollectionUtils.isNotEmpty(uniqueApplicationSetupId)) {
                            // More than one distinct setup is ambiguous, so nothing is saved
                            if (uniqueApplicationSetupId.size() > 1) {
                                return 0L;
                            }
                            HostelApplicationSetup hostelApplicationSetup = new HostelApplicationSetup();
                            hostelApplicationSetup.setId(uniqueApplicationSetupId.get(0));
                            applicantHostelRequirement.setHostelApplicationSetup(hostelApplicationSetup);
                            applicantHostelRequirement.setApplicationStatus(HostelApplicationStatusEnum.SUBMITTED);
                            applicantHostelRequirement.setApplicationDate(new Date());
                        }
                    }
                }
            }


            // A non-null id replaces an existing requirement in place; a null id creates a fresh
            // one after deleting the person's earlier requirements.
            if (wsApplicantHostelRequirement.getId() != null) {
                // The waiting list type is reloaded through its service when an id is given;
                // otherwise it is cleared to null.
                if (wsApplicantHostelRequirement.getWaitingListType() != null && wsApplicantHostelRequirement.getWaitingListType().getId() != null) {
                    HostelWaitingListType hostelWaitingListType = hostelWaitingListTypeService.findById(wsApplicantHostelRequirement.getWaitingListType().getId());
                    applicantHostelRequirement.setWaitingListType(hostelWaitingListType);
                } else {
                    applicantHostelRequirement.setWaitingListType(null);
                }
                // The new preference set is built from the request before the stored detail rows
                // are removed, so the update writes only the request's preferences.
                setApplicationHostelDetails(wsApplicantHostelRequirement, applicantHostelRequirement);
                applicantHostelRequirementService.removeAllApplicantHostelDetails(wsApplicantHostelRequirement.getId());
                // The stored row's version is copied onto the mapped entity, so the update carries
                // the current stored version rather than the one in the request.
                ApplicantHostelRequirement applicantHostelRequirementOld = applicantHostelRequirementService.findById(wsApplicantHostelRequirement.getId());
                applicantHostelRequirement.setVersion(applicantHostelRequirementOld.getVersion());
                if (applicantHostelRequirement.getPersonCustomData() != null && applicantHostelRequirement.getPersonCustomData().size() > 0) {
                    Set<ApplicantHostelRequirementCustomData> customDataSetOld = applicantHostelRequirementOld.getPersonCustomData();
                    Long version = null;
                    // The loop keeps only the version of the last stored custom data row it
                    // visits; with one stored row at version 3, every new custom data row gets
                    // version 3, and with none stored the versions stay as mapped.
                    for (ApplicantHostelRequirementCustomData applicantHostelRequirementCustomDataOld : customDataSetOld) {
                        version = applicantHostelRequirementCustomDataOld.getVersion();
                    }
                    if (version != null) {
                        Set<ApplicantHostelRequirementCustomData> customDataSetNew = applicantHostelRequirement.getPersonCustomData();
                        for (ApplicantHostelRequirementCustomData applicantHostelRequirementCustomDataNew : customDataSetNew) {
                            applicantHostelRequirementCustomDataNew.setVersion(version);
                        }
                    }
                }
                applicantHostelRequirementService.update(applicantHostelRequirement);


                Long id = applicantHostelRequirement.getId();
                // The event's context is a one-element array holding the requirement id, fired
                // only after the update has been issued.
                Object[] contextData = {id};


                userTriggeredEventProcessorService.processEvent("APPLY_FOR_HOSTEL_APPLICANT", contextData);

                // Push the application to DigsConnect asynchronously when the integration is enabled
                if ("true".equalsIgnoreCase(digsConnectIntegrationProperties.getIsIntegrationEnabled()) &&
                        wsApplicantHostelRequirement.getPerson() != null && wsApplicantHostelRequirement.getPerson().getId() != null) {
                    // The application id is resolved on the request thread and captured by the
                    // lambda, so the worker thread only builds the wrapper and calls the push.
                    Long applicationId = digsConnectEventLoggerService.findApplicationIdByApplicantPersonId(wsApplicantHostelRequirement.getPerson().getId());
                    DIGSCONNECT_LOGGER.error("Initiating Digsconnect message from ApplicantPersonResource:saveHostelRequirementDetails for applicationId={}.", applicationId);
                    // submit returns at once; the request neither waits for the push nor sees its
                    // outcome.
                    SINGLE_THREAD_EXECUTOR.submit(() -> {
                        DigsConnectRequestWrapper dCWrapper = new DigsConnectRequestWrapper();
                        dCWrapper.setApplicationId(applicationId);
                        digsConnectService.validateAndPushToDigsConnect(dCWrapper);
                    });
                }

                return applicantHostelRequirement.getId();
            } else {
                if (wsApplicantHostelRequirement.getWaitingListType() != null && wsApplicantHostelRequirement.getWaitingListType().getId() != null) {
                    HostelWaitingListType hostelWaitingListType = hostelWaitingListTypeService.findById(wsApplicantHostelRequirement.getWaitingListType().getId());
                    applicantHostelRequirement.setWaitingListType(hostelWaitingListType);
                } else {
                    applicantHostelRequirement.setWaitingListType(null);
                }
                // Clearing the id and resetting the version to 0 on the requirement and on each
                // custom data row makes the create insert new rows even when the client sent ids.
                applicantHostelRequirement.setId(null);
                applicantHostelRequirement.setVersion(0l);
                if(CollectionUtils.isNotEmpty(applicantHostelRequirement.getPersonCustomData())) {
                    for (ApplicantHostelRequirementCustomData customData : applicantHostelRequirement.getPersonCustomData()) {
                        customData.setId(null);
                        customData.setVersion(0l);
                    }
                }
                // Preferences are rebuilt from the request and linked to this new requirement
                // before it is created.
                setApplicationHostelDetails(wsApplicantHostelRequirement, applicantHostelRequirement);

                // All of the person's existing requirements, with no status filter, are deleted
                // before the create, so earlier requirements do not remain alongside the new one.
                List<ApplicantHostelRequirement> applicantHostelRequirementsListOld = applicantHostelRequirementService.findbyApplicantPersonId(wsApplicantHostelRequirement.getPerson().getId(), null);
                if (applicantHostelRequirementsListOld != null && applicantHostelRequirementsListOld.size() > 0) {
                    for (ApplicantHostelRequirement applicantHostelRequirementOld : applicantHostelRequirementsListOld) {
                        applicantHostelRequirementService.delete(applicantHostelRequirementOld);
                    }
                }

                // create returns the new id; a null or non-positive id skips the event and the
                // push and yields 0.
                Long id = applicantHostelRequirementService.create(applicantHostelRequirement);
                if (id != null && id > 0) {

                    Object[] contextData = {id};


                    userTriggeredEventProcessorService.processEvent("APPLY_FOR_HOSTEL_APPLICANT", contextData);

                    if ("true".equalsIgnoreCase(digsConnectIntegrationProperties.getIsIntegrationEnabled()) &&
                            wsApplicantHostelRequirement.getPerson() != null && wsApplicantHostelRequirement.getPerson().getId() != null) {
                        Long applicationId = digsConnectEventLoggerService.findApplicationIdByApplicantPersonId(wsApplicantHostelRequirement.getPerson().getId());
                        DIGSCONNECT_LOGGER.error("Initiating Digsconnect message from ApplicantPersonResource:saveHostelRequirementDetails for applicationId={}.", applicationId);
                        SINGLE_THREAD_EXECUTOR.submit(() -> {
                            DigsConnectRequestWrapper dCWrapper = new DigsConnectRequestWrapper();
                            dCWrapper.setApplicationId(applicationId);
                            digsConnectService.validateAndPushToDigsConnect(dCWrapper);
                        });
                    }

                    return id;
                }
                return 0l;
            }
        } else if (wsApplicantHostelRequirement.getWsHostelApplicationSetup() != null) {
            HostelApplicationSetup temp = new HostelApplicationSetup();
            temp.setId(wsApplicantHostelRequirement.getWsHostelApplicationSetup().getId());
            applicantHostelRequirement.setHostelApplicationSetup(temp);
            applicantHostelRequirement.setApplicationDate(new Date());
            Application applicationTemp = applicationService.findByApplicationPersonId(wsApplicantHostelRequirement.getPerson().getId());
            applicantHostelRequirement.setAcademyLocation(applicationTemp.getIssuedFromAcademyLocation());
        }

        // Reached only by waiting-list requests, with or without a setup; no
        // APPLY_FOR_HOSTEL_APPLICANT event fires on this path, only the optional push.
        Long id = applicantHostelRequirementService.create(applicantHostelRequirement);
        if (id != null && id > 0) {
            if ("true".equalsIgnoreCase(digsConnectIntegrationProperties.getIsIntegrationEnabled()) &&
                    wsApplicantHostelRequirement.getPerson() != null && wsApplicantHostelRequirement.getPerson().getId() != null) {
                Long applicationId = digsConnectEventLoggerService.findApplicationIdByApplicantPersonId(wsApplicantHostelRequirement.getPerson().getId());
                DIGSCONNECT_LOGGER.error("Initiating Digsconnect message from ApplicantPersonResource:saveHostelRequirementDetails for applicationId={}.", applicationId);
                SINGLE_THREAD_EXECUTOR.submit(() -> {
                    DigsConnectRequestWrapper dCWrapper = new DigsConnectRequestWrapper();
                    dCWrapper.setApplicationId(applicationId);
                    digsConnectService.validateAndPushToDigsConnect(dCWrapper);
                });
            }
            return id;
        }
        return 0l;
    }

    @POST
    @Path("/updateHostelRequirementDetailStatus")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public String updateHostelRequirementDetailStatus(List<WSApplicantHostelRequirement> wsApplicantHostelRequirementList) {

        // These flags record which validation failed inside the try block; each starts FALSE and
        // is set just before its throw, so the catch block can rethrow that specific message
        // instead of returning FAILURE.
        Boolean isDatePassed = Boolean.FALSE;
        Boolean isHostelCapacityNotDefined = Boolean.FALSE;
        Boolean isHostelCapacityExhausted = Boolean.FALSE;
        String errorMsg = null;


        try {
            // Entities are collected and saved together with updateAll only after every item is
            // processed; a throw on any item skips updateAll for the whole batch, although
            // capacity updates and events for earlier items have already been issued.
            List<ApplicantHostelRequirement> applicantHostelRequirementList = new ArrayList<>(0);
            for (WSApplicantHostelRequirement wsApplicantHostelRequirement : wsApplicantHostelRequirementList) {
                ApplicantHostelRequirement applicantHostelRequirement = null;

                // The status is compared with equals on the request value, so a null status throws
                // and ends as FAILURE through the catch block.
                if (wsApplicantHostelRequirement.getApplicationStatus().equals(HostelApplicationStatusEnum.OFFER_LETTER_ACCEPTED)) {
                    // Accepted and revoked offers only set the status on the stored entity and
                    // fire their event; no other field or counter changes.
                    applicantHostelRequirement = applicantHostelRequirementService.findByIds(wsApplicantHostelRequirement.getId());
                    applicantHostelRequirement.setApplicationStatus(HostelApplicationStatusEnum.OFFER_LETTER_ACCEPTED);
                    Object[] contextData = {applicantHostelRequirement.getId()};

                    userTriggeredEventProcessorService.processEvent("HOSTEL_OFFER_LETTER_ACCEPTANCE", contextData);
                } else if (wsApplicantHostelRequirement.getApplicationStatus().equals(HostelApplicationStatusEnum.OFFER_LETTER_REVOKED)) {
                    applicantHostelRequirement = applicantHostelRequirementService.findByIds(wsApplicantHostelRequirement.getId());
                    applicantHostelRequirement.setApplicationStatus(HostelApplicationStatusEnum.OFFER_LETTER_REVOKED);
                    Object[] contextData = {applicantHostelRequirement.getId()};

                    userTriggeredEventProcessorService.processEvent("HOSTEL_OFFER_LETTER_CANCELLATION", contextData);
                } else if (wsApplicantHostelRequirement.getApplicationStatus().equals(HostelApplicationStatusEnum.UNALLOCATED)) {
                    // Un-allocation frees one bed when the requirement holds a hostel and capacity
                    // is defined for that term, for example occupied 40 and left 10 become 39 and
                    // 11.
                    applicantHostelRequirement = applicantHostelRequirementService.findByIds(wsApplicantHostelRequirement.getId());
                    // Release the bed held in the previously allocated hostel
                    Resource allocatedHostel = applicantHostelRequirement.getResource();
                    if (allocatedHostel != null) {
                        // The academic term comes from the setup's year, the same key allocation
                        // uses, so this adjusts the same counters that allocation incremented.
                        Long academicTermId = applicantHostelRequirement.getHostelApplicationSetup().getYear().getId();
                        HostelCapacity checkHostelCapacity =
                                hostelCapacityService.findByAcademicTermIdAndHostelId(academicTermId, allocatedHostel.getId());
                        if (checkHostelCapacity != null && checkHostelCapacity.getTotalCapacity() != null && checkHostelCapacity.getTotalCapacity() > 0) {
                            checkHostelCapacity.setTotalCapacityOccupied(checkHostelCapacity.getTotalCapacityOccupied() - 1);
                            checkHostelCapacity.setTotalCapacityLeft(checkHostelCapacity.getTotalCapacityLeft() + 1);
                            hostelCapacityService.update(checkHostelCapacity);
                        }

                    }


                    applicantHostelRequirement.setApplicationStatus(HostelApplicationStatusEnum.UNALLOCATED);
                    // The current hostel is copied into unAllocatedHostel before resource is
                    // cleared two lines down; reversing that order would store null there.
                    applicantHostelRequirement.setUnAllocatedHostel(applicantHostelRequirement.getResource());
                    applicantHostelRequirement.setAllocatedBy(null);
                    applicantHostelRequirement.setResource(null);
                    applicantHostelRequirement.setAllocationDate(null);
                    applicantHostelRequirement.setUnAllocationDate(new Date());
                    Object[] contextData = {applicantHostelRequirement.getId()};

                    userTriggeredEventProcessorService.processEvent("HOSTEL_UN_ALLOCATION_APPLICANT", contextData);
                } else if (wsApplicantHostelRequirement.getApplicationStatus().equals(HostelApplicationStatusEnum.ALLOCATED)) {
                    applicantHostelRequirement = applicantHostelRequirementService.findByIds(wsApplicantHostelRequirement.getId());
                    // A null setup from this lookup is treated as the setup's dates having passed
                    // and rejects the allocation.
                    WSNameValue hostelApplicationSetupTemp=hostelApplicationSetupService.findHostelApplicationSetupById
                            (applicantHostelRequirement.getHostelApplicationSetup().getId());
                    if(hostelApplicationSetupTemp == null){
                        isDatePassed = Boolean.TRUE;
                        throw new AcademiaApplicationException("Hostel Application Setup Date has been passed", ErrorCodeEnum.VALIDATION_EXCEPTION);
                    }
                    applicantHostelRequirement.setApplicationStatus(HostelApplicationStatusEnum.ALLOCATED);
                    applicantHostelRequirement.setAllocationDate(new Date());

                    // The hostel resource is loaded through its service, while the allocating user
                    // is referenced by id only through a new User.
                    Resource resource = resourceService.findById(wsApplicantHostelRequirement.getWsResource().getId());
                    applicantHostelRequirement.setResource(resource);
                    User allocatedBy = new User();
                    allocatedBy.setId(wsApplicantHostelRequirement.getWsAllocatedBy().getId());
                    applicantHostelRequirement.setAllocatedBy(allocatedBy);
                    // Capacity is looked up for the setup's year and the chosen hostel; a missing
                    // record or a total of 0 or less rejects the allocation as undefined capacity.
                    HostelCapacity checkHostelCapacity =
                            hostelCapacityService.findByAcademicTermIdAndHostelId(applicantHostelRequirement.getHostelApplicationSetup().getYear().getId(),
                                    resource.getId());
                    if (checkHostelCapacity == null || checkHostelCapacity.getTotalCapacity() == null || checkHostelCapacity.getTotalCapacity() <= 0) {
                       isHostelCapacityNotDefined = Boolean.TRUE;
                        throw new AcademiaApplicationException("HOSTEL_CAPACITY_IS_NOT_DEFINED", ErrorCodeEnum.VALIDATION_EXCEPTION);

                    }

                    // A null or non-positive remaining count rejects the allocation as exhausted,
                    // with the hostel code, name and year in the message; for example total 50
                    // with left 0 is rejected, while left 1 passes and becomes left 0 with
                    // occupied up by one.
                    if ( checkHostelCapacity.getTotalCapacityLeft() == null || checkHostelCapacity.getTotalCapacityLeft() <= 0) {
                        isHostelCapacityExhausted = Boolean.TRUE;
                        errorMsg = "HOSTEL_CAPACITY_ALREADY_EXHAUSTED_FOR_APPLICANT " + resource.getCode() + '/' + resource.getName() +
                                " :_--_: " + applicantHostelRequirement.getHostelApplicationSetup().getYear().getValue();
                        throw new AcademiaApplicationException("HOSTEL_CAPACITY_ALREADY_EXHAUSTED", ErrorCodeEnum.VALIDATION_EXCEPTION);
                    }

                    checkHostelCapacity.setTotalCapacityOccupied(checkHostelCapacity.getTotalCapacityOccupied() + 1);
                    checkHostelCapacity.setTotalCapacityLeft(checkHostelCapacity.getTotalCapacityLeft() - 1);

                    hostelCapacityService.update(checkHostelCapacity);

                    Object[] contextData = {applicantHostelRequirement.getId()};

                    userTriggeredEventProcessorService.processEvent("HOSTEL_ALLOCATION", contextData);
                }

                // Statuses other than the four handled leave the entity null, so such items are
                // skipped.
                if (applicantHostelRequirement != null) {
                    applicantHostelRequirementList.add(applicantHostelRequirement);
                }
            }
            // An empty batch, or one where every item was skipped, falls through to the final
            // FAILURE rather than SUCCESS.
            if (applicantHostelRequirementList != null && !applicantHostelRequirementList.isEmpty()) {
                applicantHostelRequirementService.updateAll(applicantHostelRequirementList);
                return "SUCCESS";
            }
        } catch (Exception e) {
            LOGGER.error("This is an ERROR log from ApplicantPersonResource - updateHostelRequirementDetailStatus()", e);

            // Surface validation failures to the caller; anything else is reported as FAILURE
            if(isDatePassed.equals(Boolean.TRUE)) {
                throw new AcademiaApplicationException("Hostel Application Setup Date has been passed", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
            if(isHostelCapacityNotDefined.equals(Boolean.TRUE)) {
                throw new AcademiaApplicationException("HOSTEL_CAPACITY_IS_NOT_DEFINED", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
            if(isHostelCapacityExhausted.equals(Boolean.TRUE)) {
                 throw new AcademiaApplicationException(errorMsg, ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

            // Any other exception, such as a missing requirement or a null nested field, is logged
            // and reported as the string FAILURE.
            return "FAILURE";
        }
        return "FAILURE";
    }

    @POST
    @Path("/updateHostelRequirementDetails")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long updateHostelRequirementDetails(WSApplicantHostelRequirement wsApplicantHostelRequirement) {
        // Unlike saveHostelRequirementDetails, this method never creates or deletes requirements,
        // fires events or pushes to the integration; it only prepares the entity and calls update.
        ApplicantHostelRequirement applicantHostelRequirement = MappingUtil.includeCustomData(mapper, wsApplicantHostelRequirement, ApplicantHostelRequirement.class);
        ApplicantPerson applicantPerson = applicantPersonService.findById(wsApplicantHostelRequirement.getPerson().getId());
        applicantHostelRequirement.setPerson(applicantPerson);

        // The general-list path repeats the waiting list type reload, preference rebuild and
        // version copy of the save method's update branch, but resolves no setup and leaves the
        // status as mapped.
        if (wsApplicantHostelRequirement.getIsApplyForWaitingList().equals(Boolean.FALSE)) {
            if (wsApplicantHostelRequirement.getWaitingListType() != null && wsApplicantHostelRequirement.getWaitingListType().getId() != null) {
                HostelWaitingListType hostelWaitingListType = hostelWaitingListTypeService.findById(wsApplicantHostelRequirement.getWaitingListType().getId());
                applicantHostelRequirement.setWaitingListType(hostelWaitingListType);
            } else {
                applicantHostelRequirement.setWaitingListType(null);
            }
            setApplicationHostelDetails(wsApplicantHostelRequirement, applicantHostelRequirement);
            applicantHostelRequirementService.removeAllApplicantHostelDetails(wsApplicantHostelRequirement.getId());
            ApplicantHostelRequirement applicantHostelRequirementOld = applicantHostelRequirementService.findById(wsApplicantHostelRequirement.getId());
            applicantHostelRequirement.setVersion(applicantHostelRequirementOld.getVersion());
            if (applicantHostelRequirement.getPersonCustomData() != null && applicantHostelRequirement.getPersonCustomData().size() > 0) {

                Set<ApplicantHostelRequirementCustomData> customDataSetOld = applicantHostelRequirementOld.getPersonCustomData();
                Long version = null;
                for (ApplicantHostelRequirementCustomData applicantHostelRequirementCustomDataOld : customDataSetOld) {
                    version = applicantHostelRequirementCustomDataOld.getVersion();
                }
                if (version != null) {
                    Set<ApplicantHostelRequirementCustomData> customDataSetNew = applicantHostelRequirement.getPersonCustomData();
                    for (ApplicantHostelRequirementCustomData applicantHostelRequirementCustomDataNew : customDataSetNew) {
                        applicantHostelRequirementCustomDataNew.setVersion(version);
                    }
                }
            }
        } else {
            // Any non-FALSE flag is treated as a waiting-list update, which requires a setup in
            // the request and an application for the person.
            HostelApplicationSetup temp = new HostelApplicationSetup();
            temp.setId(wsApplicantHostelRequirement.getWsHostelApplicationSetup().getId());
            applicantHostelRequirement.setHostelApplicationSetup(temp);
            Application applicationTemp = applicationService.findByApplicationPersonId(wsApplicantHostelRequirement.getPerson().getId());
            applicantHostelRequirement.setAcademyLocation(applicationTemp.getIssuedFromAcademyLocation());
        }

        // The update is issued only when whetherHostelApplicable is set or the flag is TRUE;
        // otherwise no update is issued and 0 is returned.
        if (applicantHostelRequirement.getWhetherHostelApplicable() != null) {
            applicantHostelRequirementService.update(applicantHostelRequirement);
            return applicantHostelRequirement.getId();
        } else if (applicantHostelRequirement.getIsApplyForWaitingList().equals(Boolean.TRUE)) {
            applicantHostelRequirementService.update(applicantHostelRequirement);

            return applicantHostelRequirement.getId();
        }
        return 0l;
    }

    @GET
    @Path("/findHostelRequiredInfoByApplicantPersonId")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public WSApplicantHostelRequirement findHostelRequiredInfoByApplicationId(@QueryParam("applicationId") Long applicationId, @QueryParam("applicantPersonId") Long applicantPersonId) {
        // The lookup is by applicant person id with no status filter, and only the first
        // requirement the service returns is used.
        List<ApplicantHostelRequirement> applicantHostelRequirements = applicantHostelRequirementService.findbyApplicantPersonIdForGeneralListByStatus(applicantPersonId, null);
        // With no requirement found, an empty model is returned rather than null.
        WSApplicantHostelRequirement wsApplicantHostelRequirement = new WSApplicantHostelRequirement();
        List<WSApplicantHostelDetailsJSON> wsApplicantHostelDetailsJSONList = new ArrayList<>();
        Map<Long, WSApplicantHostelDetailsJSON> map = new HashMap<>();
        if (applicantHostelRequirements != null && applicantHostelRequirements.size() > 0) {
            ApplicantHostelRequirement obj = applicantHostelRequirements.get(0);
            wsApplicantHostelRequirement = MappingUtil.includeCustomData(mapper, obj, WSApplicantHostelRequirement.class);
            Set<WSApplicantHostelDetails> applicantHostelDetails = wsApplicantHostelRequirement.getApplicantHostelDetails();
            // A null isApplyForWaitingList on the stored requirement throws here.
            if (obj.getIsApplyForWaitingList().equals(Boolean.FALSE)) {
                if (!applicantHostelDetails.isEmpty()) {
                    // Group hostel preferences by academy location, or by requirement when no location is set
                    applicantHostelDetails.forEach(action -> {
                        // Details are grouped by academy location id, and a sequence of 1, 2 or 3
                        // fills the first, second or third preference with the hostel id; other
                        // sequences are ignored. For example (location 5, sequence 1, hostel 11)
                        // and (location 5, sequence 2, hostel 12) merge into one row for location
                        // 5 with preferences 11 and 12.
                        if (action.getAcademyLocation() != null) {
                            if (map.containsKey(action.getAcademyLocation().getId())) {
                                WSApplicantHostelDetailsJSON containObject = map.get(action.getAcademyLocation().getId());
                                if (action.getLocation() != null) {
                                    // When several details of one group carry a location, the last
                                    // one visited wins, which depends on the set's iteration
                                    // order.
                                    containObject.setLocation(new WSNameValue(action.getLocation().getId()));
                                }
                                if (action.getSequence() == 1) {
                                    containObject.setFirstPreference(action.getHostel().getId());
                                } else if (action.getSequence() == 2) {
                                    containObject.setSecondPreference(action.getHostel().getId());
                                } else if (action.getSequence() == 3) {
                                    containObject.setThirdPreference(action.getHostel().getId());
                                }
                            } else {
                                WSApplicantHostelDetailsJSON wsApplicantHostelDetailsJSON = new WSApplicantHostelDetailsJSON();
                                wsApplicantHostelDetailsJSON.setAcademyLocation(action.getAcademyLocation());
                                // The row's id is set to the academy location id so the client can
                                // match each row to its location.
                                wsApplicantHostelDetailsJSON.setId(action.getAcademyLocation().getId());
                                if (action.getLocation() != null) {
                                    wsApplicantHostelDetailsJSON.setLocation(new WSNameValue(action.getLocation().getId()));
                                }
                                if (action.getSequence() == 1) {
                                    wsApplicantHostelDetailsJSON.setFirstPreference(action.getHostel().getId());
                                } else if (action.getSequence() == 2) {
                                    wsApplicantHostelDetailsJSON.setSecondPreference(action.getHostel().getId());
                                } else if (action.getSequence() == 3) {
                                    wsApplicantHostelDetailsJSON.setThirdPreference(action.getHostel().getId());
                                }
                                map.put(action.getAcademyLocation().getId(), wsApplicantHostelDetailsJSON);
                            }
                        } else {
                            // Details without an academy location are grouped under the
                            // requirement id, so they all merge into one row with no academy
                            // location or id set.
                            if (map.containsKey(action.getApplicantHostelRequirement().getId())) {
                                WSApplicantHostelDetailsJSON containObject = map.get(action.getApplicantHostelRequirement().getId());
                                if (action.getLocation() != null) {
                                    containObject.setLocation(new WSNameValue(action.getLocation().getId()));
                                }
                                if (action.getSequence() == 1) {
                                    containObject.setFirstPreference(action.getHostel().getId());
                                } else if (action.getSequence() == 2) {
                                    containObject.setSecondPreference(action.getHostel().getId());
                                } else if (action.getSequence() == 3) {
                                    containObject.setThirdPreference(action.getHostel().getId());
                                }
                            } else {
                                WSApplicantHostelDetailsJSON wsApplicantHostelDetailsJSON = new WSApplicantHostelDetailsJSON();
                                if (action.getLocation() != null) {
                                    wsApplicantHostelDetailsJSON.setLocation(new WSNameValue(action.getLocation().getId()));
                                }
                                if (action.getSequence() == 1) {
                                    wsApplicantHostelDetailsJSON.setFirstPreference(action.getHostel().getId());
                                } else if (action.getSequence() == 2) {
                                    wsApplicantHostelDetailsJSON.setSecondPreference(action.getHostel().getId());
                                } else if (action.getSequence() == 3) {
                                    wsApplicantHostelDetailsJSON.setThirdPreference(action.getHostel().getId());
                                }
                                map.put(action.getApplicantHostelRequirement().getId(), wsApplicantHostelDetailsJSON);
                            }
                        }
                    });
                    // Rows come out in HashMap iteration order, which is not tied to location id
                    // or to the order the details were visited.
                    map.forEach((k, v) -> {
                        wsApplicantHostelDetailsJSONList.add(v);
                    });
                    if (!wsApplicantHostelDetailsJSONList.isEmpty()) {
                        wsApplicantHostelRequirement.setWsApplicantHostelJson(wsApplicantHostelDetailsJSONList);
                    }
                }
            } else {
                // For a waiting-list requirement only the setup id is returned, in a fresh
                // WSHostelApplicationSetup, instead of preference rows; the stored requirement
                // must have a setup.
                WSHostelApplicationSetup temp = new WSHostelApplicationSetup();
                temp.setId(obj.getHostelApplicationSetup().getId());
                wsApplicantHostelRequirement.setWsHostelApplicationSetup(temp);
            }
        }
        return wsApplicantHostelRequirement;
    }


    @GET
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @Path("/findRecipientNamesForApplicant")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findRecipientNamesForApplicant(@QueryParam("applicantPersonId") Long applicantPersonId, @QueryParam("query") String query) {
        // Builds one list of possible message recipients, each coded APPLICANT, PARENT or
        // FEE_PAYER with an id and a display name, then filters it by the query.
        ApplicantPerson applicantPerson = applicantPersonService.findById(applicantPersonId);
        // When an application detail exists, its applicant code prefixes the name; for example
        // code A12 with names Ann and Lee gives "A12/Ann Lee", and an empty last name gives
        // "A12/Ann".
        List<ApplicantDetailsFormDataModel> applicationInfo = applicationService.findApplicantDetail(applicantPersonId, null);
        List<Relationship> relationships = new ArrayList<>();

        // Only father and mother relationships are fetched; each parent uses the related person's
        // id, and the last name is appended only when it is non-empty.
        relationships.add(Relationship.FATHER);
        relationships.add(Relationship.MOTHER);
        List<ApplicantPersonRelationship> personRelationships = applicantPersonRelationshipService.findByApplicantPersonIdAndRelationships(applicantPersonId, relationships);

        List<WSNameValue> values = new ArrayList<>();
        List<WSNameValue> filteredValues = new ArrayList<>();
        WSNameValue applicantInfo = new WSNameValue();

        applicantInfo.setId(applicantPersonId);
        if (applicationInfo != null && applicationInfo.size() > 0) {
            if (applicantPerson.getLastName() != null && !applicantPerson.getLastName().equals("")) {
                applicantInfo.setValue(applicationInfo.get(0).getApplicantCode() + "/" + applicantPerson.getFirstName() + ' ' + applicantPerson.getLastName());
            } else {
                applicantInfo.setValue(applicationInfo.get(0).getApplicantCode() + "/" + applicantPerson.getFirstName());
            }
        } else if (applicantPerson.getLastName() != null && !applicantPerson.getLastName().equals("")) {
            applicantInfo.setValue(applicantPerson.getFirstName() + ' ' + applicantPerson.getLastName());
        } else {
            applicantInfo.setValue(applicantPerson.getFirstName());
        }
        applicantInfo.setCode("APPLICANT");
        values.add(applicantInfo);
        if (personRelationships != null && personRelationships.size() > 0) {
            for (ApplicantPersonRelationship personRelationship : personRelationships) {
                WSNameValue parentInfo = new WSNameValue();
                parentInfo.setId(personRelationship.getRelatedPerson().getId());
                parentInfo.setValue(personRelationship.getRelatedPerson().getFirstName());
                parentInfo.setCode("PARENT");
                if (personRelationship.getRelatedPerson().getLastName() != null && !"".equals(personRelationship.getRelatedPerson().getLastName())) {
                    parentInfo.setValue(personRelationship.getRelatedPerson().getFirstName() + ' ' + personRelationship.getRelatedPerson().getLastName());
                }
                values.add(parentInfo);
            }
        }

        // Fee payers use their FeePayerDetail id; CORPORATE payers show the contact person and
        // others the first name, but a non-empty last name replaces either with first name plus
        // last name.
        List<FeePayerDetail> feePayerDetailList = feePayerDetailService.gridData(applicantPersonId, CompetitiveExamDetail.UserType.APPLICANT, null);
        if (feePayerDetailList != null && feePayerDetailList.size() > 0) {
            for (FeePayerDetail feePayerDetail : feePayerDetailList) {
                WSNameValue feePayerInfo = new WSNameValue();
                feePayerInfo.setId(feePayerDetail.getId());
                if (feePayerDetail.getPayerType().equals("CORPORATE")) {
                    feePayerInfo.setValue(feePayerDetail.getContactPerson());
                } else {
                    feePayerInfo.setValue(feePayerDetail.getFirstName());
                }
                feePayerInfo.setCode("FEE_PAYER");
                if (feePayerDetail.getLastName() != null && !"".equals(feePayerDetail.getLastName())) {
                    feePayerInfo.setValue(feePayerDetail.getFirstName() + ' ' + feePayerDetail.getLastName());
                }
                values.add(feePayerInfo);
            }
        }

        // "%%%" means no filter was typed
        if (query != null && !query.contains("%%%")) {
            for (WSNameValue wsNameValue : values) {
                // A case-insensitive substring test on the display value; for example query "lee"
                // keeps "A12/Ann Lee". A null query returns the whole list.
                if (wsNameValue.getValue().toLowerCase().contains(query.toLowerCase())) {
                    filteredValues.add(wsNameValue);
                }
            }
            return filteredValues;
        } else {
            return values;
        }
    }

    /**
     * Turns each requested preference into a new ApplicantHostelDetails linked back to the
     * requirement, with hostel, academy location and location set as id-only references or null
     * when absent. A null request set leaves the requirement's details as mapped, while an empty
     * set replaces them with an empty set.
     */
    private void setApplicationHostelDetails(WSApplicantHostelRequirement wsApplicantHostelRequirement, ApplicantHostelRequirement applicantHostelRequirement) {
        Set<ApplicantHostelDetails> applicantHostelDetails = new HashSet<>();
        ApplicantHostelDetails applicantHostelDetail = null;
        if (wsApplicantHostelRequirement.getApplicantHostelDetails() != null) {
            for (WSApplicantHostelDetails ws : wsApplicantHostelRequirement.getApplicantHostelDetails()) {
                applicantHostelDetail = new ApplicantHostelDetails();
                Hostel mode = null;
                AcademyLocation al = null;
                Location location = null;
                if (ws.getAcademyLocation() != null) {
                    al = new AcademyLocation();
                    al.setId(ws.getAcademyLocation().getId());
                }
                if (ws.getHostel() != null) {
                    mode = new Hostel();
                    mode.setId(ws.getHostel().getId());
                }
                if (ws.getLocation() != null) {
                    location = new Location();
                    location.setId(ws.getLocation().getId());
                }
                applicantHostelDetail.setHostel(mode);
                applicantHostelDetail.setApplicantHostelRequirement(applicantHostelRequirement);
                applicantHostelDetail.setSequence(ws.getSequence());
                applicantHostelDetail.setAcademyLocation(al);
                applicantHostelDetail.setLocation(location);
                applicantHostelDetails.add(applicantHostelDetail);
            }
            applicantHostelRequirement.setApplicantHostelDetails(applicantHostelDetails);
        }


    }


    @GET
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @Path("/findForHostelApplicationRoomAllottmentForApplicant")
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSApplicantHostelApplicationModel> findForHostelApplicationRoomAllottmentForApplicant(@QueryParam("page") Long page,
                                                                                                          @QueryParam("limit") int limit,
                                                                                                          @QueryParam("sort") String sort,
                                                                                                          @QueryParam("applicationType") HostelSetupTypeEnum applicationType,
                                                                                                          @QueryParam("locationId") Long locationId,
                                                                                                          @QueryParam("academyLocationId") Long academyLocationId,
                                                                                                          @QueryParam("applicantId") String applicantId,
                                                                                                          @QueryParam("hostelCode") Long hostelId,
                                                                                                          @QueryParam("waitingListTypeId") Long hostelApplicationSetupId,
                                                                                                          @QueryParam("applicationStatus") HostelApplicationStatusEnum applicationStatus,
                                                                                                          @QueryParam("depositCategoryId") Long studentCategoryId,
                                                                                                          @QueryParam("settlementStatus") String billStatus,
                                                                                                          @QueryParam("yearId") Long yearId) {

        // ResourceUtils builds the sort and paging criteria from the query parameters.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        // A non-empty settlementStatus returns null at once, so the service calls below only see a
        // null or empty billStatus.
        if(!StringUtils.isNullOrEmpty(billStatus)){
            return null;
        }

        applicationService.findForHostelApplicationRoomAllottmentForApplicant(dataListCriteria,
                applicationType, locationId, academyLocationId, applicantId, hostelId, hostelApplicationSetupId, applicationStatus, studentCategoryId, billStatus, yearId);
        // Null criteria fetch the whole filtered list; paging is done in memory by
        // customPagination, and the list size serves as the total count.
        List<WSApplicantHostelApplicationModel> wsApplicantHostelApplicationModeltemp = applicationService.findForHostelApplicationRoomAllottmentForApplicant(null,
                applicationType, locationId, academyLocationId, applicantId, hostelId, hostelApplicationSetupId, applicationStatus, studentCategoryId, billStatus, yearId);

        // Waiting list position is only meaningful for submitted applications
        wsApplicantHostelApplicationModeltemp.stream()
                .forEach(action -> {
                    // Rows that are not SUBMITTED keep their data but lose their position, for
                    // example an ALLOCATED row at position 3 is returned with no position.
                    if (!action.getApplicationStatus().equals(HostelApplicationStatusEnum.SUBMITTED)) {
                        action.setPositionOnWaitingList(null);
                    }
                });

        Long totalCount = (long) wsApplicantHostelApplicationModeltemp.size();

        GridData<WSApplicantHostelApplicationModel> gridData = new GridData<>();
        // customPagination receives the full list with page and limit and cuts out the requested
        // page; a null page throws on intValue.
        gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsApplicantHostelApplicationModeltemp, limit);

        return gridData;
    }

    @GET
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @Path("/findALByAppHostelReqId")
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSApplicantHostelApplicationModel> findALByAppHostelReqId(@QueryParam("page") Long page,
                                                                              @QueryParam("limit") int limit,
                                                                              @QueryParam("sort") String sort,
                                                                              @QueryParam("applicantHostelRequiredId") Long applicantHostelRequiredId
    ) {
        // Loads every row for the requirement and pages the full list in memory, the same way as
        // the allotment grid above.
        List<WSApplicantHostelApplicationModel> wsApplicantHostelApplicationModel = applicationService.findALByAppHostelReqId(applicantHostelRequiredId);
        Long totalCount = (long) wsApplicantHostelApplicationModel.size();
        GridData<WSApplicantHostelApplicationModel> gridData = new GridData<>();
        gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsApplicantHostelApplicationModel, limit);
        return gridData;
    }

    @GET
    @Path("/findByApplicationIdAndNameForExisting")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
    public WSApplicantPerson findExistingApplication(@QueryParam("applicationID") String applicationID,
                                                                @QueryParam("emailId") String emailId,
                                                                @QueryParam("nationalId") String nationalId){
        // Finds an applicant by application id, email or national id and returns a reduced copy,
        // or null when nothing matches.
        ApplicantPerson applicationPerson = null;
        WSApplicantPerson existingApplicantDetailModel = new WSApplicantPerson();

        ApplicantPerson applicationPersonObj = applicationService.findExistingApplications(applicationID,emailId,nationalId);

        if(applicationPersonObj!=null && applicationPersonObj.getId()!=null) {

            // Only the fields copied below are set on a fresh ApplicantPerson before mapping, so
            // they are the profile fields this response can carry; addresses and applications are
            // copied by reference.
            applicationPerson = new ApplicantPerson();
            applicationPerson.setId(applicationPersonObj.getId());
            applicationPerson.setSalutation(applicationPersonObj.getSalutation());
            applicationPerson.setFirstName(applicationPersonObj.getFirstName());
            applicationPerson.setMiddleName(applicationPersonObj.getMiddleName());
            applicationPerson.setLastName(applicationPersonObj.getLastName());

            applicationPerson.setShortName(applicationPersonObj.getShortName());
            applicationPerson.setPrintName(applicationPersonObj.getPrintName());
            applicationPerson.setGender(applicationPersonObj.getGender());
            applicationPerson.setBirthDate(applicationPersonObj.getBirthDate());
            applicationPerson.setCategory(applicationPersonObj.getCategory());
            applicationPerson.setCasteCategory (applicationPersonObj.getCasteCategory());
            applicationPerson.setBloodGroup(applicationPersonObj.getBloodGroup());
            applicationPerson.setCountry(applicationPersonObj.getCountry());
            applicationPerson.setNationality(applicationPersonObj.getNationality());
            applicationPerson.setReligion(applicationPersonObj.getReligion());
            applicationPerson.setFullName(applicationPersonObj.getFullName());
            applicationPerson.setEmailId(applicationPersonObj.getEmailId());
            applicationPerson.setMobileNumber(applicationPersonObj.getMobileNumber());
            applicationPerson.setMobileCountryCode(applicationPersonObj.getMobileCountryCode());
            applicationPerson.setNationalID(applicationPersonObj.getNationalID());
            applicationPerson.setApplicantAddresses(applicationPersonObj.getApplicantAddresses());
            applicationPerson.setApplication(applicationPersonObj.getApplication());
            applicationPerson.setIsPermanentResident(applicationPersonObj.getIsPermanentResident());
            applicationPerson.setIsAsylumSeeker(applicationPersonObj.getIsAsylumSeeker());
            applicationPerson.setGenderCSM(applicationPersonObj.getGenderCSM());
            applicationPerson.setCorrespondenceLanguage(applicationPersonObj.getCorrespondenceLanguage());
            applicationPerson.setAreYouRefugee(applicationPersonObj.getAreYouRefugee());
            applicationPerson.setSecondaryCitizenship(applicationPersonObj.getSecondaryCitizenship());
            applicationPerson.setMaritalStatusId(applicationPersonObj.getMaritalStatusId());
            applicationPerson.setCurrentActivity(applicationPersonObj.getCurrentActivity());
            applicationPerson.setIDType(applicationPersonObj.getIDType());

            // The application code is looked up separately by person id and set only when it is
            // non-empty.
            String applicationCode = applicationService.applicationCodeBypersonId(applicationPerson.getId());

            existingApplicantDetailModel = mapper.map(applicationPerson,WSApplicantPerson.class);
            // The national id is also exposed as idNumber on the response model.
            if(applicationPerson.getNationalID()!=null){
                existingApplicantDetailModel.setIdNumber(applicationPerson.getNationalID());
            }

            if(!StringUtils.isNullOrEmpty(applicationCode)){
                existingApplicantDetailModel.setApplicationCode(applicationCode);
            }
            if(CollectionUtils.isNotEmpty(applicationPerson.getApplication())){
                // With several applications, the one supplying applicationId is whichever the
                // collection yields first.
                Application app = applicationPerson.getApplication().stream().findFirst().get();
                existingApplicantDetailModel.setApplicationId(app.getId());
            }
            return existingApplicantDetailModel;
        }
        return null;
    }


    @GET
    @Path("/findApplicantLanguageDetails")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "No Description Available", response = WSStudentLanguage.class)
    public GridData<WSStudentLanguage> findApplicantLanguageDetails(@QueryParam("personId") Long personId, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        // Criteria are filled field by field here rather than through ResourceUtils; the paged
        // query fills the page and a second unpaged query supplies the total count.
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));

        List<ApplicantLanguage> applicantLanguageDetailList = applicantLanguageService.findApplicantLanguageDetails(personId, dataListCriteria);
        List<WSStudentLanguage> wsApplicantLanguageList = new ArrayList<>(applicantLanguageDetailList.size());
        Long count = (long) applicantLanguageService.findApplicantLanguageDetails(personId, null).size();
        List<WSEncryptedDocument> wsDocumentList = new ArrayList<>();
        List<WSEncryptedDocument> wsDocumentUrlList = new ArrayList<>();

        // Each language gets fresh document and URL lists, so attachments of one language never
        // leak into the next.
        for (ApplicantLanguage applicantLanguage : applicantLanguageDetailList) {
            wsDocumentList = new ArrayList<>();
            wsDocumentUrlList = new ArrayList<>();
            WSStudentLanguage wsStudentLanguageDetails = mapper.map(applicantLanguage, WSStudentLanguage.class);
            List<ApplicantDetailsDocument> applicantPassportDetailDocumentLst = applicantDetailsDocumentService.findApplicantDocById(applicantLanguage.getId(), null);
            for (ApplicantDetailsDocument applicantDocument : applicantPassportDetailDocumentLst) {
                WSEncryptedDocument wsDocument = mapper.map(applicantDocument.getDocument(), WSEncryptedDocument.class);
                // The mapped string id is parsed with Long.valueOf and replaced by the value
                // DAOUtil.encryptData returns for it; a non-numeric id throws here.
                wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
                wsDocumentList.add(wsDocument);
            }

            List<ApplicantDetailsUrl> appliacntPassportDetailUrlDocumentLst = applicantDetailsUrlService.findApplicantUrlByLanguageId(applicantLanguage.getId(), null);
            for (ApplicantDetailsUrl applicantDetailUrl : appliacntPassportDetailUrlDocumentLst) {
                WSEncryptedDocument wsDocumentUrl = mapper.map(applicantDetailUrl, WSEncryptedDocument.class);
                wsDocumentUrl.setId(DAOUtil.encryptData(Long.valueOf(wsDocumentUrl.getId())));
                wsDocumentUrlList.add(wsDocumentUrl);
            }

            wsStudentLanguageDetails.setLanguageDocument(wsDocumentList);
            wsStudentLanguageDetails.setLanguageDocumentUrl(wsDocumentUrlList);
            // The filled WS model is mapped again onto the same type before it is added.
            wsApplicantLanguageList.add(mapper.map(wsStudentLanguageDetails, WSStudentLanguage.class));
        }
        // Raw GridData constructor taking page, total count, the page's rows and limit.
        return new GridData(page, count, wsApplicantLanguageList, limit);
    }

    @POST
    @Path("/create")
    @Produces({"application/json"})
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Save Record", response = Long.class)
    public Long create(WSStudentLanguage wsStudentLanguage) {
        // Each submitted document is created first through documentResource.create and only its
        // returned id is stored on a new Document dated now; URL entries become
        // ApplicantDetailsUrl rows with name, path and the current date. A null list counts as
        // empty.
        ApplicantLanguage applicantLanguage = MappingUtil.includeCustomData(mapper, wsStudentLanguage, ApplicantLanguage.class);
        Set<ApplicantDetailsDocument> applicantDocumentDetail = new HashSet<>();
        Set<ApplicantDetailsUrl> applicantUrlDetail = new HashSet<>();
        try {
            List<WSEncryptedDocument> documents = wsStudentLanguage.getLanguageDocument();
            for (WSEncryptedDocument wsDocument : documents != null ? documents : new ArrayList<WSEncryptedDocument>()) {
                ApplicantDetailsDocument applicantLanguageDocument = new ApplicantDetailsDocument();
                Document document = new Document();
                document.setSubmissionDate(new Date());
                WSDocument wsDocumentDemo = mapper.map(wsDocument, WSDocument.class);
                document.setId(documentResource.create(wsDocumentDemo));
                applicantLanguageDocument.setDocument(document);
                applicantLanguageDocument.setApplicantLanguageDetail(applicantLanguage);
                applicantDocumentDetail.add(applicantLanguageDocument);
            }
            List<WSEncryptedDocument> documentsUrl = wsStudentLanguage.getLanguageDocumentUrl();
            for (WSEncryptedDocument wsDocumentUrl : documentsUrl != null ? documentsUrl : new ArrayList<WSEncryptedDocument>()) {
                ApplicantDetailsUrl applicantLanguageUrlDetail = new ApplicantDetailsUrl();
                applicantLanguageUrlDetail.setName(wsDocumentUrl.getName());
                applicantLanguageUrlDetail.setPath(wsDocumentUrl.getPath());
                applicantLanguageUrlDetail.setApplicantLanguageDetail(applicantLanguage);
                applicantLanguageUrlDetail.setSubmissionDate(new Date());
                applicantUrlDetail.add(applicantLanguageUrlDetail);
            }
        } catch (Exception e) {
            // Any failure while building attachments is logged and rethrown unchecked, so the
            // language record is not created.
            LOGGER.error("This is an ERROR log from ApplicantPersonResource - create()", e);
            throw new RuntimeException(e);
        }

        // Both child sets are attached to the language before the service create call.
        applicantLanguage.setLanguageDocument(applicantDocumentDetail);
        applicantLanguage.setLanguageDocumentUrl(applicantUrlDetail);
        return applicantLanguageService.create(applicantLanguage);
    }

    @POST
    @Path("/update")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long update(WSStudentLanguage wsStudentLanguage) throws Exception {
        // Reconciles attachments: stored rows are indexed by id, request entries matching a stored
        // id reuse that row, others become new rows, and stored documents the request no longer
        // mentions have their files deleted after the update.
        ApplicantLanguage applicantLanguage = MappingUtil.includeCustomData(mapper, wsStudentLanguage, ApplicantLanguage.class);
        Set<ApplicantDetailsDocument> applicantLanguageDocuments = new HashSet<>();
        Set<ApplicantDetailsUrl> applicantLanguageUrlDocuments = new HashSet<>();
        Map<Long, ApplicantDetailsDocument> applicantLanguageDocumentMap = new HashMap<>();
        Map<Long, ApplicantDetailsUrl> applicantLanguageUrlDocumentMap = new HashMap<>();


        try {
            List<ApplicantDetailsDocument> docs = applicantDetailsDocumentService.findApplicantDocById(wsStudentLanguage.getId(), null);
            if (CollectionUtils.isNotEmpty(docs)) {
                docs.forEach(doc -> {
                    ApplicantDetailsDocument document = applicantLanguageDocumentMap.put(doc.getId(), doc);
                });
            }
            List<ApplicantDetailsUrl> urls = applicantDetailsUrlService.findApplicantUrlByLanguageId(wsStudentLanguage.getId(), null);
            if (CollectionUtils.isNotEmpty(urls)) {
                urls.forEach(url -> {
                    ApplicantDetailsUrl url1 = applicantLanguageUrlDocumentMap.put(url.getId(), url);
                });
            }
            // Documents still in the map after this loop were dropped by the caller; their files are removed below
            List<WSEncryptedDocument> documents = wsStudentLanguage.getLanguageDocument();
            if (CollectionUtils.isNotEmpty(documents)) {
                for (WSEncryptedDocument wsDocument : documents) {
                    ApplicantDetailsDocument applicantLanguageDocument = new ApplicantDetailsDocument();
                    // Ids are parsed with Long.parseLong, so a non-numeric id throws and is logged
                    // and rethrown. A matched id is removed from the map so its files survive; for
                    // example stored {4, 5} and request ids [5, null] keep 5, create one new
                    // document and leave 4 for file removal.
                    if (wsDocument.getId() != null && applicantLanguageDocumentMap.containsKey(Long.parseLong(wsDocument.getId()))) {
                        applicantLanguageDocument = applicantLanguageDocumentMap.get(Long.parseLong(wsDocument.getId()));
                        applicantLanguageDocumentMap.remove(Long.parseLong(wsDocument.getId()));
                    } else {
                        Document document = new Document();
                        document.setSubmissionDate(new Date());
                        WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
                        document.setId(documentResource.create(wsDocument1));
                        applicantLanguageDocument.setDocument(document);
                    }
                    applicantLanguageDocument.setApplicantLanguageDetail(applicantLanguage);
                    applicantLanguageDocuments.add(applicantLanguageDocument);
                }
            }
            List<WSEncryptedDocument> documentsUrl = wsStudentLanguage.getLanguageDocumentUrl();
            if (CollectionUtils.isNotEmpty(documentsUrl)) {
                for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {
                    ApplicantDetailsUrl applicantDetailsDocument = new ApplicantDetailsUrl();
                    if (wsDocumentUrl.getId() != null && applicantLanguageUrlDocumentMap.containsKey(Long.parseLong(wsDocumentUrl.getId()))) {
                        // A matched URL row is reused as stored, without copying the request's
                        // name or path; unmatched entries become new rows dated now.
                        applicantDetailsDocument = applicantLanguageUrlDocumentMap.get(Long.parseLong(wsDocumentUrl.getId()));
                    } else {
                        applicantDetailsDocument.setName(wsDocumentUrl.getName());
                        applicantDetailsDocument.setPath(wsDocumentUrl.getPath());
                        applicantDetailsDocument.setSubmissionDate(new Date());
                    }
                    applicantDetailsDocument.setApplicantLanguageDetail(applicantLanguage);
                    applicantLanguageUrlDocuments.add(applicantDetailsDocument);
                }
            }
        } catch (Exception e) {
            LOGGER.error("This is an ERROR log from ApplicantPersonResource - update()", e);
            throw e;
        }

        applicantLanguage.setLanguageDocument(applicantLanguageDocuments);
        applicantLanguage.setLanguageDocumentUrl(applicantLanguageUrlDocuments);
        // Files are deleted only after the service update returns, so a failed update leaves them
        // in place.
        applicantLanguageService.update(applicantLanguage);

        if (applicantLanguageDocumentMap != null && !applicantLanguageDocumentMap.isEmpty()) {
            for (Map.Entry<Long, ApplicantDetailsDocument> entry : applicantLanguageDocumentMap.entrySet()) {
                if (entry.getValue() != null && entry.getValue().getDocument() != null && !StringUtils.isNullOrEmpty(entry.getValue().getDocument().getPath())) {
                    // Each dropped document with a non-empty path is removed from both directories
                    // where it exists; for example path a/b.pdf is checked at baseDir/a/b.pdf and
                    // tempDir/a/b.pdf.
                    File file = new File(baseDir + File.separatorChar + entry.getValue().getDocument().getPath());
                    if (fileHandler.isFileExists(file)) {
                        fileHandler.delete(baseDir + File.separatorChar + entry.getValue().getDocument().getPath());
                    }
                    File tempFile = new File(tempDir + File.separatorChar + entry.getValue().getDocument().getPath());
                    if (fileHandler.isFileExists(tempFile)) {
                        fileHandler.delete(tempDir + File.separatorChar + entry.getValue().getDocument().getPath());
                    }
                }
            }
        }
        // Returns the id from the request, not one from the service.
        return wsStudentLanguage.getId();
    }

    @GET
    @Path("/findApplicantDocByLanguageId")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSApplicantLanguageDocumentModel> findApplicantDocByLanguageId(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("ID") Long id) {

        // Paged rows come from the criteria query and the total from a second unpaged call with
        // the same id.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<ApplicantDetailsDocument> languageDocumentList = applicantDetailsDocumentService.findApplicantDocById(id, dataListCriteria);
        List<WSApplicantLanguageDocumentModel> wsApplicantLanguageDocument = new ArrayList<>(languageDocumentList.size());
        Long totalCount = (long) applicantDetailsDocumentService.findApplicantDocById(id, null).size();
        for (ApplicantDetailsDocument languageDocumentDetail : languageDocumentList) {
            WSApplicantLanguageDocumentModel doc = new WSApplicantLanguageDocumentModel();
            WSNameValue createdBy = new WSNameValue();
            // Rows whose document has no id are still added as empty models; createdBy holds the
            // last updater's id as a string in its value field.
            if (languageDocumentDetail.getDocument().getId() != null) {
                createdBy.setValue(languageDocumentDetail.getLastUpdatedBy().getId().toString());
                doc.setId(languageDocumentDetail.getId());
                doc.setDocumentId(languageDocumentDetail.getDocument().getId().toString());
                // Both the plain document id and the value DAOUtil.encryptData returns for it are
                // included.
                doc.setEcrptydocumentId(DAOUtil.encryptData(languageDocumentDetail.getDocument().getId()));
                doc.setSubmissionDate(languageDocumentDetail.getDocument().getSubmissionDate());
                doc.setDocumentName(languageDocumentDetail.getDocument().getName());
                doc.setPath(languageDocumentDetail.getDocument().getPath());
                doc.setCreatedBy(createdBy);
            }
            wsApplicantLanguageDocument.add(doc);
        }

        GridData<WSApplicantLanguageDocumentModel> gridData = new GridData(page, totalCount, wsApplicantLanguageDocument, limit);

        return gridData;
    }

    @GET
    @Path("/findApplicantDetailsUrl")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSApplicantLanguageUrlModel> findApplicantDetailsUrl(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("ID") Long id) {

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<ApplicantDetailsUrl> applicantDetailUrl = applicantDetailsUrlService.findApplicantUrlByLanguageId(id, dataListCriteria);
        List<WSApplicantLanguageUrlModel> wsStudentLanguageDetailUrl = new ArrayList<>(applicantDetailUrl.size());
        Long totalCount = (long) applicantDetailsUrlService.findApplicantUrlByLanguageId(id, null).size();
        for (ApplicantDetailsUrl languageDocumentUrl : applicantDetailUrl) {
            // Each URL row is mapped and then given a createdBy holding only the last updater's
            // id, plus its submission date.
            WSApplicantLanguageUrlModel doc = mapper.map(languageDocumentUrl, WSApplicantLanguageUrlModel.class);
            WSNameValue wsCreatedBy = new WSNameValue();
            wsCreatedBy.setId(languageDocumentUrl.getLastUpdatedBy().getId());
            doc.setCreatedBy(wsCreatedBy);
            doc.setSubmissionDate(languageDocumentUrl.getSubmissionDate());
            wsStudentLanguageDetailUrl.add(doc);
        }
        GridData<WSApplicantLanguageUrlModel> gridData = new GridData(page, totalCount, wsStudentLanguageDetailUrl, limit);

        return gridData;
    }

    @DELETE
    @Path("/applicantDocumentDelete")
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available")
    public void applicantDocumentDelete(@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
        List<Long> fileDocumentIdList = new ArrayList<>();
        // The comma-joined ids are parsed by DAOUtil.toLongArray; a null or empty string deletes
        // nothing, and each id is passed to documentDelete one at a time.
        if (!StringUtils.isNullOrEmpty(fileDocumentIds)) {
            fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));

        }
        for (Long fileDocumentId : fileDocumentIdList) {
            applicantDetailsDocumentService.documentDelete(fileDocumentId);
        }
    }

    @DELETE
    @Path("/applicantUrlDocumentDelete")
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available")
    public void applicantUrlDocumentDelete(@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
        List<Long> fileDocumentIdList = new ArrayList<>();
        // Same parsing as the document delete above, with each id deleted through the URL service.
        if (!StringUtils.isNullOrEmpty(fileDocumentIds)) {
            fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
        }
        for (Long fileDocumentId : fileDocumentIdList) {
            applicantDetailsUrlService.delete(fileDocumentId);
        }
    }

    @DELETE
    @Path("/delete")
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@FormParam("id") Long id) {
        // Reads the id as a form parameter and deletes the language record through the service.
        applicantLanguageService.delete(id);
    }


    @GET
    @Path("/isApplyForWaitingList")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
    public Boolean isApplyForWaitingList(@QueryParam("applicationCode") String applicationCode) {
        // This and the flag lookups below are pass-throughs to the services; applicant and admin
        // list checks take an application code, while the save-button checks take an applicant
        // person id.
        return applicantPersonService.isApplyForWaitingList(applicationCode);
    }

    @GET
    @Path("/findWaitingListDetail")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
    public List<WaitingListDetailModel> findWaitingListDetail(@QueryParam("applicantPersonId") Long applicantPersonId) {
        return applicantPersonService.findWaitingListDetail(applicantPersonId);
    }


    @GET
    @Path("/findStatusOfLatestWaitingCard")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
    public Boolean findweatherShowWaitingListAndSaveButton(@QueryParam("applicantPersonId") Long applicantPersonId) {
        // Served at findStatusOfLatestWaitingCard, and answered by
        // applicantHostelRequirementService rather than applicantPersonService.
        return applicantHostelRequirementService.findweatherShowWaitingListAndSaveButton(applicantPersonId);
    }

    @GET
    @Path("/isApplyForGeneralList")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
    public Boolean isApplyForGeneralList(@QueryParam("applicationCode") String applicationCode) {
        return applicantPersonService.isApplyForGeneralList(applicationCode);
    }

    @GET
    @Path("/saveButtonEnableForApplicantGeneralList")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
    public Boolean saveButtonEnableForApplicantGeneralList(@QueryParam("applicantPersonId") Long applicantPersonId) {
        return applicantPersonService.saveButtonEnableForApplicantGeneralList(applicantPersonId);
    }

    @GET
    @Path("/fetchAppHostelDetailsByHostelRequirementid")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
    public List<HostelApplicationStatusUpdateModel> fetchAppHostelDetailsByHostelRequirementid(@QueryParam("hostelRequirementId") Long hostelRequirementId) {
        // Returns the service's status update models for one hostel requirement id unchanged.
        return applicantPersonService.fetchAppHostelDetailsByHostelRequirementid(hostelRequirementId);
    }

    @GET
    @Path("/isAdminApplyForGeneralList")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
    public Boolean isAdminApplyForGeneralList(@QueryParam("applicationCode") String applicationCode) {
        // Admin variants call separate service methods from the applicant ones, keyed the same
        // way.
        return applicantPersonService.isAdminApplyForGeneralList(applicationCode);
    }

    @GET
    @Path("/saveButtonEnableAppGeneralListForAdmin")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
    public Boolean saveButtonEnableAppGeneralListForAdmin(@QueryParam("applicantPersonId") Long applicantPersonId) {
        return applicantPersonService.saveButtonEnableAppGeneralListForAdmin(applicantPersonId);
    }

    @POST
    @Path("/uploadApplicantProfilePhotos")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public String uploadPersonProfilePhotos(PersonImageModel personImageModel){
        // A null body returns the literal "fail"; otherwise the service receives the person id and
        // image path and its string result is returned unchanged.
        if(personImageModel != null)
        {
            return applicantPersonService.uploadApplicantProfilePhotos(personImageModel.getPersonId(),personImageModel.getPath());
        }
        return "fail";
    }

    @GET
    @Path("/isAdminApplyForWaitingList")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
    public Boolean isAdminApplyForWaitingList(@QueryParam("applicationCode") String applicationCode) {
        return applicantPersonService.isAdminApplyForWaitingList(applicationCode);
    }

    @GET
    @Path("/findCampaignSchoolByApplicantPersonId")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
    @ApiOperation(value = "No Description Available", response = WSApplicantOtherInformation.class)
    public CampaignSchoolModel findCampaignSchoolByApplicantPersonId(@ApiParam(value = "User Id") @QueryParam("applicantPersonId") Long applicantPersonId) {
        // Passes the applicant person id to the service and returns its CampaignSchoolModel as is.
        return applicantPersonService.findCampaignSchoolByApplicantPersonId(applicantPersonId);
    }
}
