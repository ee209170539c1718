package in.oblaro.academia.server.rs;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.model.ApplicationListMultiPleEnquiryModeCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantAddress;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistory;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpBuzzModel;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpIIITBModel;
import in.oblaro.academia.common.wsentity.WSApplicantOtherInformation;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationship;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFeeDetails;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.common.wsentity.WSApplicationReassign;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessDocument;
import in.oblaro.academia.common.wsentity.WSSignupNewBuzzResponseModel;
import in.oblaro.academia.common.wsentity.WSSignupNewResponseModel;
import in.oblaro.academia.common.wsentity.aim.AIMApplicationDataResponse;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantOtherInformation;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationReference;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.entity.IDType;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.customfields.ApplicantAddressCustomData;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicantOtherInformationService;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicationReferenceService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.ApplicationServiceSubInterface;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.EnquirySourceService;
import in.oblaro.academia.server.service.ExternalUserAssociationService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.stream.Collectors;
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
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("applicationResource")
@Path("/application")
public class ApplicationResource {


	private static final Logger LOGGER = LogManager.getLogger(ApplicationResource.class);
	
	static Semaphore semaphore = new Semaphore(1);

	@Autowired
	@Qualifier("applicationService")
	private ApplicationService applicationService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ApplicantAddressService applicantAddressService;

	@Autowired
	private ExternalUserService externalUserService;

	@Autowired
	private ApplicantPersonService applicantPersonService;
	
	@Autowired
	private ApplicantEducationHistoryService applicantEducationHistoryService;
	
	@Autowired
	private ApplicantPersonRelationshipService applicantPersonRelationshipService;

	@Autowired
	private ExternalUserAssociationService externalUserAssociationService;
	
	@Autowired
	@Qualifier("applicationServiceSubInterface")
	private ApplicationServiceSubInterface applicationServiceSubClass;
	
	@Autowired
	private ApplicantOtherInformationService otherInformationService;
	
	@Autowired
	private ApplicationReferenceService applicationReferenceService;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	
	@Autowired
	private EnquirySourceService enquirySourceService;
	
	@Autowired
	private CampaignSchoolService campaignSchoolService;
	
	@POST
	@Path("/pendingApplicationUpdate")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSSignupNewBuzzResponseModel pendingApplicationUpdate(final WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel)
			throws ValidationException {
		
		WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel = new WSSignupNewBuzzResponseModel();
		
		WSApplication wsApplication =wsApplicantNewSignUpBuzzModel.getApplication();
		
		IDType idtype=new IDType();
		
		EnquirySource source= enquirySourceService.findByEnquirySourceName("Website");
		if(source != null) {
			WSNameValue applicationSource = new WSNameValue();
			
			applicationSource.setId(source.getId());

			wsApplicantNewSignUpBuzzModel.getApplication().getPerson().setEnquirySource(applicationSource);
		}
		
		Set<WSApplicantPersonRelationship> wsApplicantPersonRelationshipSet = wsApplication.getPerson().getPersonRelationships();
		wsApplication.getPerson().setPersonRelationships(null);
		
		WSApplicationProgram wsApplicationProgram = (WSApplicationProgram) wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0);
		mapper.map(wsApplicationProgram, ApplicationProgram.class);
		wsApplication.setApplicationPrograms(null);
		// Remove all existing Application Multiple Mode of Enquiries..we will again add them further
		applicationService.removeAllApplicationMultipleModeEnquiry(wsApplication.getId());
		
		Application application = applicationService.findByIdWithPersonDetails(wsApplication.getId());
		mapper.map(wsApplication, application); // Move from WS Application to DB Application Entity
		
		CasteCategory casteCategory=application.getPerson().getCasteCategory();
		Nationality nationality=application.getPerson().getNationality();
		
		
		for(ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode: application.getApplicationEnquiryMultipleMode()) { 
			applicationEnquiryMultipleMode.setApplication(application);
		}
	
		
		
		
		ApplicantPerson applicantPerson =mapper.map(wsApplication.getPerson(),ApplicantPerson.class);
		applicantPersonService.removeAllDisablility(applicantPerson.getId());
		MappingUtil.includeCustomData(mapper, wsApplication.getPerson(), applicantPerson);
		Long idTypeId=applicationService.setIdTypeBasedOnLogic(applicantPerson);
		
		
		
		idtype.setId(idTypeId);
		
		applicantPerson.setIDType(idtype);
		
		
		for (ApplicantPersonDisability applicantPersonDisability : applicantPerson.getApplicantPersonDisability()) {
			applicantPersonDisability.setApplicantPerson(applicantPerson);
		}
		application.setPerson(applicantPerson);
		if (wsApplicantPersonRelationshipSet != null && !wsApplicantPersonRelationshipSet.isEmpty()) {
			for (WSApplicantPersonRelationship wsApplicantPersonRelationship : wsApplicantPersonRelationshipSet) {
				ApplicantPersonRelationship applicantPersonRelationship = mapper.map(wsApplicantPersonRelationship,
						ApplicantPersonRelationship.class);
				WSApplicantPerson wsRelatedPerson = wsApplicantPersonRelationship.getRelatedPerson();
				ApplicantPerson relatedPerson = MappingUtil.includeCustomData(mapper, wsRelatedPerson,
						ApplicantPerson.class);
				applicantPersonRelationship.setRelatedPerson(relatedPerson);
				applicantPersonRelationship.getRelatedPerson().setPrintName(relatedPerson.getFirstName() + " "
						+ relatedPerson.getLastName());
				if (applicantPersonRelationship.getRelatedPerson().getMiddleName() != null) {
					if (relatedPerson.getLastName() != null && !relatedPerson.getLastName().equalsIgnoreCase("")) {
						applicantPersonRelationship.getRelatedPerson().setPrintName(relatedPerson.getFirstName() + " "
								+ relatedPerson.getMiddleName() + " " + relatedPerson.getLastName());
					} else {
						applicantPersonRelationship.getRelatedPerson().setPrintName(
								relatedPerson.getFirstName() + " " + relatedPerson.getMiddleName());
					}

				} else {
					if (relatedPerson.getLastName() != null && !relatedPerson.getLastName().equalsIgnoreCase("")) {
						applicantPersonRelationship.getRelatedPerson()
								.setPrintName(relatedPerson.getFirstName() + " " + relatedPerson.getLastName());
					} else {
						applicantPersonRelationship.getRelatedPerson().setPrintName(relatedPerson.getFirstName());
					}
				}
				applicantPersonRelationshipService.update(applicantPersonRelationship);			}
		}
		
		for (WSApplicantAddress wsPersonAddress : wsApplicantNewSignUpBuzzModel.getApplicantAddresses()) {
			
			if ((wsPersonAddress.getAddress().getAddressText() != null
					&& !wsPersonAddress.getAddress().getAddressText().trim().equals(""))
					|| (wsPersonAddress.getAddress().getParentCountryRegion() != null
							&& wsPersonAddress.getAddress().getParentCountryRegion().getId() != null)
					|| (wsPersonAddress.getAddress().getCountry() != null
							&& wsPersonAddress.getAddress().getCountry().getId() != null)
					|| (wsPersonAddress.getAddress().getCity() != null
							&& wsPersonAddress.getAddress().getCity().getId() != null)
					|| (wsPersonAddress.getAddress().getPincode() != null
							&& !wsPersonAddress.getAddress().getPincode().trim().equals(""))
					|| (wsPersonAddress.getCustomData() != null && !wsPersonAddress.getCustomData().isEmpty()
							&& wsPersonAddress.getCustomData().iterator().next().getCf1() != null
							&& !wsPersonAddress.getCustomData().iterator().next().getCf1().trim().equals(""))) {
				
				
				
				
				ApplicantAddress personAddress = MappingUtil.includeCustomData(mapper, wsPersonAddress,
						ApplicantAddress.class);
				
				ApplicantAddress otherPersonAddressInDB = applicantAddressService.findByApplicantPersonIdAndAddressTypeId(
						applicantPerson.getId(), personAddress.getAddressType().getId());

				if (otherPersonAddressInDB != null ) {
					
					ApplicantAddress personAddressOther = MappingUtil.includeCustomData(mapper, wsPersonAddress,
							ApplicantAddress.class);
					personAddressOther.setId(otherPersonAddressInDB.getId());
					personAddressOther.setVersion(otherPersonAddressInDB.getVersion());
					for (ApplicantAddressCustomData customData : personAddressOther.getCustomData()) {
						customData.setId(null);
						customData.setVersion(0L);
					}
					personAddressOther.setAddressType(otherPersonAddressInDB.getAddressType());
					applicantAddressService.update(personAddressOther);
				}
			}
		}
		
		for (WSApplicantEducationHistory wsApplicantEducationHistory: wsApplicantNewSignUpBuzzModel.getEducationHistories()) {
			ApplicantEducationHistory applicantEducationHistory=MappingUtil.includeCustomData(mapper, wsApplicantEducationHistory, ApplicantEducationHistory.class); ;
			applicantEducationHistory.setPerson(applicantPerson);
			applicantEducationHistoryService.update(applicantEducationHistory);
		}
		for ( WSApplicantOtherInformation wsApplicantOtherInformation: wsApplicantNewSignUpBuzzModel.getOtherInformations()) {
			ApplicantOtherInformation applicantOtherInformation= MappingUtil.includeCustomData(mapper, wsApplicantOtherInformation, ApplicantOtherInformation.class);
			applicantOtherInformation.setApplicantPerson(applicantPerson);
			otherInformationService.update(applicantOtherInformation);
		}
		
		if(casteCategory!=null) {
			applicantPerson.setCasteCategory(casteCategory);
		}
		
		if(nationality!=null) {
			applicantPerson.setNationality(nationality);
		}
		
		if(!wsApplicantNewSignUpBuzzModel.getEducationHistories().isEmpty() ) {
			String instituteName=wsApplicantNewSignUpBuzzModel.getEducationHistories().iterator().next().getInstituteName();
			CampaignSchool schoolCampaign=new CampaignSchool();
			if(instituteName!=null && !instituteName.isEmpty()) {
				 schoolCampaign=campaignSchoolService.findBySchoolName(instituteName);
				 application.getPerson().setCampaignSchool(schoolCampaign);
			}
		}
		
		applicationService.update(application);		
		
		ExternalUserAssociation externalUserAssociation = externalUserAssociationService.findExternalUserByApplicationId(application.getId());
		if (externalUserAssociation != null) {
			ExternalUser externalUser = externalUserAssociation.getExternalUser();
			externalUser.setLastUpdate(new Date());
			externalUser.setLoginId(application.getCode());
			this.externalUserService.update(externalUser);
		}
		
		//Save Buzz Application Documents :
		
		Long applicationId = wsApplicantNewSignUpBuzzModel.getApplication().getId();
		
		List<WSProgramSelectionProcessDocument> programSelectionProcessDocuments = wsApplicantNewSignUpBuzzModel.getProgramSelectionProcessDocuments();
		
		applicationService.buzzApplicationDocumentsSave(programSelectionProcessDocuments, applicationId);
				
		String printName = "";
		if (application.getPerson().getFirstName() != null && !StringUtils.isBlank(application.getPerson().getFirstName())) {
			printName = printName + application.getPerson().getFirstName();
		}
		if (application.getPerson().getMiddleName() != null && !StringUtils.isBlank(application.getPerson().getMiddleName())) {
			printName = printName + " " + application.getPerson().getMiddleName();
		}
		if (application.getPerson().getLastName() != null && !StringUtils.isBlank(application.getPerson().getLastName())) {
			printName = printName + " " + application.getPerson().getLastName();
		}
		
		wsSignupNewBuzzResponseModel.setId(application.getId());
		wsSignupNewBuzzResponseModel.setCode(application.getCode());
		wsSignupNewBuzzResponseModel.setName(printName.trim());
		wsSignupNewBuzzResponseModel.setAmount(wsApplicantNewSignUpBuzzModel.getApplicationProgramFee());
		wsSignupNewBuzzResponseModel.setEmail(application.getPerson().getEmailId());
		wsSignupNewBuzzResponseModel.setValue("SUCCESS");
		
		return wsSignupNewBuzzResponseModel;
	}
	
	
	@POST
	@Path("/applyNowBuzzProcessPayment")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public WSNameValue applyNowBuzzProcessPayment(WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails) {
		WSNameValue wsNameValue = new WSNameValue();
		try {
			semaphore.acquire();
			wsNameValue = applicationService.applyNowBuzzProcessPayment(wsApplicationPortalFeeDetails, null);
			return wsNameValue;
		} catch (Exception e1) {
			return wsNameValue;
		} finally {
			semaphore.release();
		}
	}
	
	@POST
	@Path("/applyNowIIITB")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public WSSignupNewResponseModel applyNowIIITB(WSApplicantNewSignUpIIITBModel wsApplicantNewSignUpIIITBModel) {
		WSSignupNewResponseModel wsSignupNewResponseModel = new WSSignupNewResponseModel();
		try {
			semaphore.acquire();;
			wsSignupNewResponseModel = applicationService.applicantSignupNewIIITB(wsApplicantNewSignUpIIITBModel);
			if (wsSignupNewResponseModel.getApplicationStatus() == ApplicationStatus.SUBMITTED) {
				this.notifyApplicationReferences(wsSignupNewResponseModel.getId());
			}
			return wsSignupNewResponseModel;
		} catch (Exception e1) {
			if (wsSignupNewResponseModel.getApplicationStatus() == ApplicationStatus.SUBMITTED) {
				this.notifyApplicationReferences(wsSignupNewResponseModel.getId());
			}
			return wsSignupNewResponseModel;
		 } finally {
			semaphore.release();
		}
	}
	
	
	@POST
	@Path("/applyNowIIITBProcessPayment")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public WSNameValue applyNowIIITBProcessPayment(WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails) {
		WSNameValue wsNameValue = new WSNameValue();
		try {
			semaphore.acquire();
			wsNameValue = applicationService.applyNowIIITBProcessPayment(wsApplicationPortalFeeDetails);
			return wsNameValue;
		} catch (Exception e1) {
			return wsNameValue;
		} finally {
			semaphore.release();
		}
	}
	
	public void notifyApplicationReferences(final Long applicationId) {
		
		
		final List<ApplicationReference> applicationReferenceList = this.applicationReferenceService.findByCriteria(null, null,applicationId);
		
		if (applicationReferenceList != null && !applicationReferenceList.isEmpty()) {
			for(final ApplicationReference applicationReference :applicationReferenceList) {
				Long applicationReferenceId = applicationReference.getId();
				Object[] contextData = { applicationReferenceId };
				userTriggeredEventProcessorService.processEvent("SUBMIT_APPLICATION_REFERENCES", contextData);
			}
			
		}
	}
	
	@POST
	@Path("/updateApplicationOwner")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void updateApplicationOwner(List<WSApplicationReassign> wsApplicationReassign) {
		List<Application> applicationList = new ArrayList<>(wsApplicationReassign.size());
		List<Long> applicationIds = wsApplicationReassign.stream().map(e -> e.getId()).collect(Collectors.toList());
		Map<Long,Application> applicationMap = applicationServiceSubClass.findApplicationByIds(applicationIds);
		
		for (WSApplicationReassign wsApplicationReassignData : wsApplicationReassign) {
			Application application = applicationMap.get(wsApplicationReassignData.getId());
			application.setApplicationOwner(wsApplicationReassignData.getApplicationOwner());
			application.setApplicationAssignRemark(wsApplicationReassignData.getApplicationAssignRemark());
			application.setApplicationAssignDate(wsApplicationReassignData.getApplicationAssignDate());
			applicationList.add(application);
		}
		applicationService.updateAll(applicationList);
		reassignApplicationNotification(applicationList);
	}
	
	private void reassignApplicationNotification(List<Application> applicationList){
	        ExecutorService executor = Executors.newCachedThreadPool();
	        Runnable runnable = () -> {
	        for(Application application:applicationList){
				 Object[] contextData = {application.getId()};
				 userTriggeredEventProcessorService.processEvent("APPLICATION_FORM_CREATION_OWNER", contextData);
				 userTriggeredEventProcessorService.processEvent("APPLICATION_RE_ASSIGN", contextData);

	    }};
	        executor.execute(runnable);
	        try {
	            executor.shutdown();

	        } catch (Exception e) {
	        	LOGGER.error("This is an ERROR log from ApplicationResource - reassignApplicationNotification()", e);
	        	
	        } finally {
	            executor.shutdown();
	        }
	    }
	
	
	@POST
	@Path("/getApplicationIdsByEnqModeIds")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class, responseContainer = "List")
	public List<Long> getApplicationIdsByEnqModeIds(final ApplicationListMultiPleEnquiryModeCriteria applicationListMultiPleEnquiryModeCriteria)  {
		applicationListMultiPleEnquiryModeCriteria.getEnquiryModeIds();
		return applicationService.getApplicationIdsByEnqModeIds(applicationListMultiPleEnquiryModeCriteria);
	}
	
	@GET
	@Path("/getApplicationDataForAIM")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public AIMApplicationDataResponse getApplicationDataForAIM(@QueryParam("applicationCode") final String applicationCode) {
		Application application = applicationService.findApplicationByCode(applicationCode);
		AIMApplicationDataResponse res = new AIMApplicationDataResponse();
		res.setApplicationId(application.getId());
		return res;
	}
	
	
	
}
