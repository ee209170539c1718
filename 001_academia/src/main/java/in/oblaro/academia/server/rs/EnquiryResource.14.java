package in.oblaro.academia.server.rs;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.amazonaws.services.sqs.model.Message;
import com.amazonaws.services.sqs.model.MessageAttributeValue;
import com.amazonaws.services.sqs.model.SendMessageBatchRequest;
import com.amazonaws.services.sqs.model.SendMessageBatchRequestEntry;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.wsentity.WSEnquiryRevamp;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryUtmDetail;
import in.oblaro.academia.common.wsentity.WSFreshsalesEnquiry;
import in.oblaro.academia.common.wsentity.WSIdNameValueModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.aim.AIMEnquireRequireDataModel;
import in.oblaro.academia.server.batch.util.EnquiryUtilities;
import in.oblaro.academia.server.config.AcademiaFreshsalesIntegrationProperties;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EnquiryUtmDetail;
import in.oblaro.academia.server.entity.FreshsalesEnquiryErrorDetail;
import in.oblaro.academia.server.helper.AIMEnquireRequireDataHelper;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FreshsalesEnquiryModelExtended;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSCreateEnquiryAPIResponse;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import io.netty.util.internal.StringUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.stream.Collectors;
import java.util.stream.Stream;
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
import org.springframework.context.annotation.Lazy;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/enquiry")
@Api(value = "Enquiry")
public class EnquiryResource {
	static Semaphore semaphore = new Semaphore(1);
    @Autowired
    private EnquiryService enquiryService;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    DozerBeanMapper mapper;
    @Autowired
    private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;
    @Autowired
    private AIMEnquireRequireDataHelper aIMEnquireRequireDataHelper;
    @Autowired
    private AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService;
    @Autowired
    private AcademyLocationService academyLocationService;
    private final AcademiaFreshsalesIntegrationProperties academiaFreshsalesIntegrationProperties = (AcademiaFreshsalesIntegrationProperties) ServerApplicationContextUtil.getBeanById("academiaFreshsalesIntegrationProperties");
    @Autowired
    @Lazy
    private EnquiryUtilities enquiryUtilities;


    private static final Logger logger = LogManager.getLogger();
    private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");
    private static final Logger LOGGER = LogManager.getLogger(EnquiryResource.class);
    
  

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/searchEnquirerByName")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> searchEnquirerByName(@QueryParam("name") String name, @QueryParam("academyLocationId") Long academyLocationId,
                                                  @QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                  @QueryParam("start") String start) {
        List<Long> academyLocationIds = new ArrayList<>();

        if (academyLocationId != null) {
            academyLocationIds.add(academyLocationId);
        } else {
            academyLocationIds = academiaHelper.getUserAcademyLocationIds();
        }

        List<Enquiry> enquiries = enquiryService.searchEnquirerByName(name, academyLocationIds, page, limit);
        List<WSNameValue> wsNameValueList = new ArrayList<>();

        for (Enquiry enquiry : enquiries) {
            WSNameValue wsNameValue = new WSNameValue();
            if (enquiry.getPrintName() != null && !enquiry.getPrintName().isEmpty()) {
                wsNameValue.setValue(enquiry.getPrintName());
                wsNameValueList.add(wsNameValue);
            }
        }
        return wsNameValueList;
    }

    
    
    
    @POST
    @Path("/createEnquiry")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
    @ApiOperation(value = "Save Record", response = String.class)
    public WSCreateEnquiryAPIResponse createEnquiryByIntegration(FreshsalesEnquiryModelExtended freshsalesEnquiryModel) {
    	ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("CALLED_BY:- API JSON Object toString:- "+freshsalesEnquiryModel.toString());
        WSFreshsalesEnquiry academiaEnquiryWs = new WSFreshsalesEnquiry();
        List<FreshsalesEnquiryErrorDetail> enquiryErrorDetailList = new ArrayList<>();
        WSCreateEnquiryAPIResponse response = new WSCreateEnquiryAPIResponse();
        response.setEnquiryValidation(enquiryErrorDetailList);
        if (StringUtil.isNullOrEmpty(freshsalesEnquiryModel.getEnquiryCode())) {
            freshsalesEnquiryModel.setEventType("ENQUIRY_CREATE");
        } else {
            freshsalesEnquiryModel.setEventType("Update_contact_With_Enquiry_Creation_Updation");
        }
        String createEnq = "";
        try {
            AIMEnquireRequireDataModel aimEnquireRequireDataModel = aIMEnquireRequireDataHelper.getAIMEnquireRequireDataModel();
            academiaFreshsalesIntegrationService.mapToAcademiaEnquiry(freshsalesEnquiryModel,academiaEnquiryWs,aimEnquireRequireDataModel,enquiryErrorDetailList,"API");
            // Campaign code assigned in enquiry
            if (!StringUtil.isNullOrEmpty(freshsalesEnquiryModel.getStandardCampaignCode())) {
                Long campaignId = null;
                List<WSIdNameValueModel> campaigCodeList = aimEnquireRequireDataModel.getCampaigCodeList();
                for (WSIdNameValueModel model : campaigCodeList) {
                    if (freshsalesEnquiryModel.getStandardCampaignCode().equalsIgnoreCase(model.getCode())) {
                        academiaEnquiryWs.setCampaign(new WSNameValue(model.getId()));
                        campaignId = model.getId();
                        break;
                    }
                }
                if (campaignId == null) {
                    FreshsalesEnquiryErrorDetail enqErrorDetail = new FreshsalesEnquiryErrorDetail();
                    enqErrorDetail.setErrorCode("500");
                    enqErrorDetail.setField("standardCampaignCode");
                    enqErrorDetail.setMessage("Invalid standardCampaignCode value.");
                    enquiryErrorDetailList.add(enqErrorDetail);
                }
            }
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("CALLED_BY:- API academiaFreshsalesIntegrationService.mapToAcademiaEnquiry Method executed SUCCESSED");
        } catch (Exception ex) {
        	ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("CALLED_BY:- API Exception in academiaFreshsalesIntegrationService.mapToAcademiaEnquiry Method");
            FreshsalesEnquiryErrorDetail enqError = new FreshsalesEnquiryErrorDetail();
            enqError.setField("");
            enqError.setErrorCode("MASTER_DATA");
            enqError.setMessage("Master records information not available");
            enquiryErrorDetailList.add(enqError);
            response.setStatus("FAILED");
            response.setMessage("Invalid json");
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("CALLED_BY:- API Exception in academiaFreshsalesIntegrationService.mapToAcademiaEnquiry Method",ex);
        }
        // If no errors are found in master details then the system will create the enquiry
        if (enquiryErrorDetailList.size() == 0) {
        	ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("CALLED_BY:- API JSON Mapping Error FOUND :- "+enquiryErrorDetailList.toString());
            try {
                if (StringUtil.isNullOrEmpty(academiaEnquiryWs.getEnquiryCode())) {
                    academiaEnquiryWs.setEventType("ENQUIRY_CREATE");
                } else {
                    academiaEnquiryWs.setEventType("Update_contact_With_Enquiry_Creation_Updation");
                }
                createEnq = academiaFreshsalesIntegrationService.createUpdateEnquiry(academiaEnquiryWs,"API");
                ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("CALLED_BY:- API academiaFreshsalesIntegrationService.createUpdateEnquiry Method returned :- "+createEnq);
                if(createEnq.length()>10) response.setStatus(createEnq.substring(0, 7));
                response.setMessage(createEnq.substring(8));
            } catch (Exception e) {
            	ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("CALLED_BY:- API Exception raised in academiaFreshsalesIntegrationService.createUpdateEnquiry Method" );
                FreshsalesEnquiryErrorDetail enqError1 = new FreshsalesEnquiryErrorDetail();
                enqError1.setField("");
                enqError1.setErrorCode("ENQUIRY_CONFIG");
                enqError1.setMessage("Enquiry configuration not done.");
                enquiryErrorDetailList.add(enqError1);
                response.setStatus("FAILED");
                response.setMessage("Invalid json");
                ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("CALLED_BY:- API Exception raised in academiaFreshsalesIntegrationService.createUpdateEnquiry Method",e);
            }
        } else {
            response.setStatus("FAILED");
            response.setMessage("Invalid json");
        }
        return response;
    }

    @POST
    @Path("/saveEnquiryOnlineBotho")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
    @ApiOperation(value = "Save Record", response = String.class)
    public WSNameValue saveEnquiryOnlineBotho(@ApiParam("Enquiry Revamp") WSEnquiryRevamp wsEnquiry)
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

            if (enquiry.getCampaignNew() != null) {
                if (enquiry.getCampaignNew().getId() == null) {
                    enquiry.setCampaignNew(null);
                }
            }

            enquiry.setEnquiryIdentifier(ApplicationUniqueIdentifier.ONLINE);
            validationResult = enquiryService.createEnquiryBotho(enquiry, Boolean.TRUE);
        } catch (Exception e) {
            logger.log(Level.WARN, "Unable to save Enquiry Online AUN", e);
        } finally {
        	semaphore.release();
        }
        return validationResult;
    }

    /**
     * Processes a queue payload as an enquiry or application event, depending on its event type
     *
     * @param payloadData the message body
     */
    @POST
    @Path("/createEnquiryBySQSQueueReceivedData")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public void createEnquiryBySQSQueueReceivedData(String payloadData) {
        Message message = new Message();
        message.setBody(payloadData);
        String eventType = enquiryUtilities.getEventType(message);
        Long startTimestamp = System.currentTimeMillis();
        Long endTimestamp = null;
        try {
            if (eventType != null) {
                if (eventType.equalsIgnoreCase("ENQUIRY_CREATE")
                        || eventType.equalsIgnoreCase("Update_contact_With_Enquiry_Creation_Updation")) {
                    ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[SQS] Request received for " + eventType);
                    if (!academiaFreshsalesIntegrationProperties.getIntegrationEnabled().equalsIgnoreCase("true")) {
                        ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[ENQUIRY] Academia Freshsales Integration is disabled.");
                        return;
                    }
                    academiaFreshsalesIntegrationService.processEnquiry(message);
                    endTimestamp = System.currentTimeMillis();
                } else if (eventType.equalsIgnoreCase("APPLICATION_CREATE")
                        || eventType.equalsIgnoreCase("APPLICATION_UPDATE")) {
                    ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[SQS] Request received for " + eventType);
                    if (!academiaFreshsalesIntegrationProperties.getApplicationIntegrationEnabled().equalsIgnoreCase("true")) {
                        ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] Academia Freshsales Integration is disabled.");
                        return;
                    }
                    academiaFreshsalesApplicationIntegrationService.processApplication(message);
                    endTimestamp = System.currentTimeMillis();
                }
                ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[createEnquiryBySQSQueueReceivedData] Academia Freshsales Integration Duration {}", (endTimestamp - startTimestamp));
            }
        } catch (Exception e) {
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[createEnquiryBySQSQueueReceivedData] Academia Freshsales Integration Exception occured.", e);
        }
    }

    @POST
    @Path("/pushTheDataOnSuccessQueue")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void pushTheDataOnSuccessQueue(String enquirySuccessResponseModelString) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String formattedEventTime = dateFormat.format(new Date());

            Map<String, MessageAttributeValue> messageAttributes = new HashMap<>();
            messageAttributes.put("EventID", new MessageAttributeValue().withDataType("String").withStringValue(UUID.randomUUID().toString()));
            messageAttributes.put("EventTime", new MessageAttributeValue().withDataType("String").withStringValue(formattedEventTime));

            AWSCredentials credentials = new BasicAWSCredentials(
                    academiaFreshsalesIntegrationProperties.getQueueKey(),
                    academiaFreshsalesIntegrationProperties.getQueuePassword()
            );

            AmazonSQS sqs = AmazonSQSClientBuilder.standard()
                    .withCredentials(new AWSStaticCredentialsProvider(credentials))
                    .withRegion(Regions.US_EAST_1)
                    .build();

            SendMessageBatchRequestEntry messageEntry = new SendMessageBatchRequestEntry()
                    .withId(UUID.randomUUID().toString())
                    .withMessageBody(enquirySuccessResponseModelString)
                    .withMessageGroupId(UUID.randomUUID().toString())
                    .withMessageDeduplicationId(UUID.randomUUID().toString())
                    .withMessageAttributes(messageAttributes);

            SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(
                    academiaFreshsalesIntegrationProperties.getContactsQueueUrl(), Collections.singletonList(messageEntry)
            );

            sqs.sendMessageBatch(sendMessageBatchRequest);
        } catch (Exception e) {
            LOGGER.error("[EnquiryResource] pushTheDataOnSuccessQueue.", e);
        }
    }


    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/findEnquiryByEnquiryCodeAndEnquiryId")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findEnquiryByEnquiryCodeAndEnquiryId(
            @QueryParam("codeOrName") String codeOrName,
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("enquiryType") String enquiryType,
            @QueryParam("enquiryTypeId") Long enquiryTypeId,
            @QueryParam("fromDate") String fromDate,
            @QueryParam("wheatherSchool") Boolean isSchool,
            @QueryParam("enquiryId") Long enquiryId
    ) {
        List<Long> alids = StringUtils.isNotBlank(academyLocationIds) ? Arrays.asList(DAOUtil.toLongArray(academyLocationIds)) : new ArrayList<>();
        enquiryType = StringUtils.isBlank(enquiryType) ? null : enquiryType;
        if (isSchool == null) {
            Long loggedAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
            isSchool = academyLocationService.findTerminologyByAL(loggedAcademyLocationId, TerminologyEnum.SCHOOL);
        }
        List<NameValueModel> enquiries = enquiryService.findEnquiryByEnquiryCodeAndEnquiryId(codeOrName, alids, null, enquiryType, enquiryTypeId, null, isSchool, enquiryId);
        List<WSNameValue> wsNameValueList = enquiries.stream().map(enquiry -> {
            WSNameValue ws = new WSNameValue();
            ws.setId(enquiry.getId());
            ws.setCode(enquiry.getCode());
            String value = StringUtils.defaultIfBlank(enquiry.getValue(), Stream.of(enquiry.getFirstName(), enquiry.getMiddleName(), enquiry.getLastName()).filter(StringUtils::isNotBlank).collect(Collectors.joining(" ")));
            ws.setValue(value);
            return ws;
        }).collect(Collectors.toList());
        return wsNameValueList;

    }
}
