package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.SearchApplicantRequest;
import in.oblaro.academia.common.wsentity.WSApplicant;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSApplicantPersonDisablility;
import in.oblaro.academia.common.wsentity.WSApplicantPersonEducationInterventions;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationship;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSApplicationDetails;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.common.wsentity.WSConsentedCommunicationChannel;
import in.oblaro.academia.common.wsentity.WSLanguageCompetency;
import in.oblaro.academia.common.wsentity.WSMultiLanguage;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicantLanguageCompetency;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ConsentedCommunicationChannel;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.service.ApplicantLanguageCompetencyService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.ConsentedCommunicationChannelService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.util.MappingUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("applicationResource")
@Path("/application")
public class ApplicationResource {

	@Autowired
	@Qualifier("applicationService")
	private ApplicationService applicationService;
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private ApplicationProgramService applicationProgramService;

	@Autowired
	private ApplicantLanguageCompetencyService applicantLanguageCompetencyService;
	@Autowired
	private DropDownService dropDownService;

	@Autowired
	private ConsentedCommunicationChannelService consentedCommunicationChannelService;

	@GET
	@Path("/findApplicationWithPersonDetail")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public WSApplication findByIdWithPersonDetails(@QueryParam("id") Long id) {
		Application application = applicationService.findByIdWithPersonDetails(id);

		WSApplication wsApplication = mapper.map(application, WSApplication.class);

		WSApplicantPerson tempapplicantPerson = MappingUtil.includeCustomData(mapper, application.getPerson(), WSApplicantPerson.class);
		
		// get consentedCommunicationChannel
		ConsentedCommunicationChannel setConsentedCommunication = consentedCommunicationChannelService.findByCommunicationConsentId(application.getPerson().getId());
		if(setConsentedCommunication!=null) {
			WSConsentedCommunicationChannel wsConstent = new WSConsentedCommunicationChannel();
			WSNameValue wsname = new WSNameValue();
			wsname.setId(setConsentedCommunication.getId());
			wsname.setValue(setConsentedCommunication.getCommunicationChannel());
			wsConstent.setCommunicationChannel(wsname);
			Set<WSConsentedCommunicationChannel> wsConstentCommunicationSet = new HashSet<>();
			wsConstentCommunicationSet.add(wsConstent);
			tempapplicantPerson.setConsentedCommunicationChannel(wsConstentCommunicationSet);
		}

		SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date birthDate = application.getPerson().getBirthDate();
		if (birthDate != null) {
			tempapplicantPerson.setDobString(newFormat.format(birthDate));
		}
		Date identityExpiryDate = application.getPerson().getIdentityExpiryDate();
		if (identityExpiryDate != null) {
			tempapplicantPerson.setIdentityExpiryDateString(newFormat.format(identityExpiryDate));
		}
		Date unconditionalOfferSentDate = application.getPerson().getUnconditionalOfferSentDate();
		if (unconditionalOfferSentDate != null) {
			tempapplicantPerson.setUnconditionalOfferSentDateString(newFormat.format(unconditionalOfferSentDate));
		}

		Set<WSApplicantPersonDisablility> applicantPersonDisability = tempapplicantPerson.getApplicantPersonDisability();

		WSApplicantPersonDisablility wsApplicantPersonDisablility1 = new WSApplicantPersonDisablility();
		List<WSNameValue> havedisbailitiesList = new ArrayList<>();
		for (WSApplicantPersonDisablility wsApplicantPersonDisablility : applicantPersonDisability) {
			if (wsApplicantPersonDisablility != null) {
				havedisbailitiesList.add(wsApplicantPersonDisablility.getHaveDisabilities());
			}
		}

		Collections.sort(havedisbailitiesList, new Comparator<WSNameValue>() {
			@Override
			public int compare(WSNameValue o1, WSNameValue o2) {
				if (o1.getValue() != null && o2.getValue() != null) {
					return o1.getValue().compareTo(o2.getValue());
				}
				return 0;
			}
		});


		for (WSNameValue wsNameValue : havedisbailitiesList) {
			wsApplicantPersonDisablility1.setHaveDisabilities(wsNameValue);
			applicantPersonDisability.add(wsApplicantPersonDisablility1);
		}
		tempapplicantPerson.setApplicantPersonDisability(applicantPersonDisability);

		// get value existing in applicant person education interventions
		Set<WSApplicantPersonEducationInterventions> applicantPersonEduInterventions = tempapplicantPerson.getApplicantPersonEducationInterventions();
		WSApplicantPersonEducationInterventions WSApplicantPersonEduInterventions = new WSApplicantPersonEducationInterventions();
		List<WSNameValue> educationInterventionsList = new ArrayList<>();
		for (WSApplicantPersonEducationInterventions object : applicantPersonEduInterventions) {
			if (object != null) {
				educationInterventionsList.add(object.getEducationInterventions());
			}
		}

		Collections.sort(educationInterventionsList, new Comparator<WSNameValue>() {
			@Override
			public int compare(WSNameValue o1, WSNameValue o2) {
				if (o1.getValue() != null && o2.getValue() != null) {
					return o1.getValue().compareTo(o2.getValue());
				}
				return 0;
			}
		});

		for (WSNameValue wsNameValue : educationInterventionsList) {
			WSApplicantPersonEduInterventions.setEducationInterventions(wsNameValue);
			applicantPersonEduInterventions.add(WSApplicantPersonEduInterventions);
		}
		tempapplicantPerson.setApplicantPersonEducationInterventions(applicantPersonEduInterventions);
		
				 // the consented channels are stored as a comma-separated list of drop-down ids
				 Set<WSConsentedCommunicationChannel> consentedCommunicationChannels =tempapplicantPerson.getConsentedCommunicationChannel();
				 List<WSConsentedCommunicationChannel> listofConsent=new ArrayList<>(consentedCommunicationChannels);
				 Set<WSConsentedCommunicationChannel> consentedCommunicationChannelset = new HashSet<>();
				 List<WSNameValue> WSConsentedCommunicationChannelList = new ArrayList<>();
				 if(listofConsent!=null && !listofConsent.isEmpty() && listofConsent.get(0).getCommunicationChannel().getValue()!=null) {
					 String consentedCommunicationChannelArray []=listofConsent.get(0).getCommunicationChannel().getValue().split(",");
				 for(String s : consentedCommunicationChannelArray) {
					 WSConsentedCommunicationChannel wsconstent =new WSConsentedCommunicationChannel();
					 DropDown dropDown = dropDownService.findById(Long.parseLong(s));
					 WSNameValue wsName =new WSNameValue();
					 wsName.setId(dropDown.getId());
					 wsName.setValue(dropDown.getValue());
					 wsconstent.setCommunicationChannel(wsName);
					 consentedCommunicationChannelset.add(wsconstent);
			      }
				 for (WSConsentedCommunicationChannel object : consentedCommunicationChannelset) {
					 if (object != null) {
						 WSConsentedCommunicationChannelList.add(object.getCommunicationChannel());
					     }
				  }
				 Collections.sort(WSConsentedCommunicationChannelList, new Comparator<WSNameValue>() {
					   @Override
					   public int compare(WSNameValue o1, WSNameValue o2) {
						   if (o1.getValue() != null && o2.getValue() != null) {
							   return o1.getValue().compareTo(o2.getValue());
							 }
						   return 0;
					   }
				 });
				 Set<WSConsentedCommunicationChannel> consentedCommunicationChannelsWS = new HashSet<>();
				 for (WSNameValue wsNameValue : WSConsentedCommunicationChannelList) {
					 WSConsentedCommunicationChannel WSConsentedCommunicationChannels = new WSConsentedCommunicationChannel();
				     WSConsentedCommunicationChannels.setCommunicationChannel(wsNameValue);
				     consentedCommunicationChannelsWS.add(WSConsentedCommunicationChannels);
				    }
				 	    tempapplicantPerson.setConsentedCommunicationChannel(consentedCommunicationChannelsWS);
				 }
			 
			 
				List<ApplicationProgram> applicationPrograms = application.getApplicationPrograms();
				List<Long> applicationProgramIds = new ArrayList<>();
				for (ApplicationProgram applicationProgram : applicationPrograms) {
					applicationProgramIds.add(applicationProgram.getId());
				}
				Map<Long, WSNameValue> admittedStudents = new HashMap<>();
				if (applicationProgramIds != null && !applicationProgramIds.isEmpty()) {
					admittedStudents = applicationProgramService.findAdmittedStudentsByApplicationProgramIds(applicationProgramIds);
				}
				// student_info and program_batch_info are placeholders replaced below
				String editApplicationAlertMessage = "The selected applicant is already registered as <b>student_info</b> in the <b>program_batch_info</b>. If any changes made to applicant profile, it will not be reflected in the student profile for student_info.";

				StringBuilder student_info = new StringBuilder("");
				StringBuilder program_batch_info = new StringBuilder("");
				Set<ApplicantPersonRelationship> relationShip = application.getPerson().getPersonRelationships();
				Set<WSApplicantPersonRelationship> wsRelationShip = new HashSet<>();
				Set<Long> processedApplicationProgramIds = new HashSet<>();
				for (ApplicantPersonRelationship applicantPersonRelationship : relationShip) {
					WSApplicantPersonRelationship wsApplicantPersonRelationship = MappingUtil.includeCustomData(mapper, applicantPersonRelationship,WSApplicantPersonRelationship.class);
					wsRelationShip.add(wsApplicantPersonRelationship);
				}
				List<WSApplicationProgram> wsApplicationPrograms = new ArrayList<>();

				for (ApplicationProgram applicationProgram : applicationPrograms) {
					WSApplicationProgram wsApplicationProgram = MappingUtil.includeCustomData(mapper, applicationProgram, WSApplicationProgram.class);
					if (!processedApplicationProgramIds.contains(applicationProgram.getId())) {
						if (applicationProgram.getCurrentStatus() == ApplicationProgramStatus.ADMITTED) {
							WSNameValue admittedStudent = admittedStudents.get(applicationProgram.getId());
							student_info.append(admittedStudent.getCode()).append(", ");
							program_batch_info.append(wsApplicationProgram.getProgram().getValue()).append(" - ").append(wsApplicationProgram.getBatch().getValue()).append(", ");
						}
						processedApplicationProgramIds.add(applicationProgram.getId());
					}
					wsApplicationPrograms.add(wsApplicationProgram);
				}
				List<ApplicantLanguageCompetency> languageCompetencylist = applicantLanguageCompetencyService.findAllLanguageCompetency(tempapplicantPerson.getId());
				List<WSLanguageCompetency> listLanguageCompetency = new ArrayList<>();
				if (CollectionUtils.isNotEmpty(languageCompetencylist)) {
					for (ApplicantLanguageCompetency languageCompetency : languageCompetencylist) {
						WSLanguageCompetency wsLanguageCompetency = new WSLanguageCompetency();
						WSNameValue read = new WSNameValue();
						WSNameValue speak = new WSNameValue();
						WSMultiLanguage multiLang = new WSMultiLanguage();
						WSNameValue write = new WSNameValue();
						WSNameValue personId = new WSNameValue();
						read.setId(languageCompetency.getRead());
						speak.setId(languageCompetency.getSpeak());
						write.setId(languageCompetency.getWrite());
						multiLang.setId(languageCompetency.getMultiLanguage().getId());
						multiLang.setItemValue(languageCompetency.getMultiLanguage().getItemValue());
						multiLang.setEmployeeLanguage(languageCompetency.getMultiLanguage().getEmployeeLanguage());
						personId.setId(languageCompetency.getPerson().getId());

						wsLanguageCompetency.setMultiLanguage(multiLang);
						wsLanguageCompetency.setRead(read);
						wsLanguageCompetency.setId(languageCompetency.getId());
						wsLanguageCompetency.setSpeak(speak);
						wsLanguageCompetency.setWrite(write);
						wsLanguageCompetency.setPerson(personId);
						listLanguageCompetency.add(wsLanguageCompetency);
					}

					tempapplicantPerson.setLanguageCompetency(listLanguageCompetency);
				}

				tempapplicantPerson.setPersonRelationships(wsRelationShip);
				wsApplication.setPerson(tempapplicantPerson);
				wsApplication.setApplicationPrograms(wsApplicationPrograms);
				if (!student_info.toString().trim().equals("")) {
					if (student_info.toString().trim().endsWith(",")) {
						student_info = new StringBuilder(student_info.toString().trim().substring(0, student_info.toString().trim().length() - 1));
					}
					if (program_batch_info.toString().trim().endsWith(",")) {
						program_batch_info = new StringBuilder(program_batch_info.toString().trim().substring(0, program_batch_info.toString().trim().length() - 1));
					}
					editApplicationAlertMessage = editApplicationAlertMessage.replace("student_info", student_info);
					editApplicationAlertMessage = editApplicationAlertMessage.replace("program_batch_info", program_batch_info);
				} else {
					editApplicationAlertMessage = "NA";
				}
				wsApplication.setEditApplicationAlertMessage(editApplicationAlertMessage);
				return wsApplication;
	}

	@GET
	@Path("/findApplicationToGenerateAppId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplicant> findApplicantsToGenerateAppId(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<Application> applications = applicationService.findApplicantsToGenerateAppId(dataListCriteria);
		List<WSApplicant> applicants = new ArrayList<>();

		for (Application application : applications) {

			String stageName = "Application Form sale";
			if (application.getCurrentStatus().equals(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED)) {
				stageName = "Application submission";
			}

			WSApplicant wsApplicant = mapper.map(application, WSApplicant.class);
			double feeamount = feePlanService.findApplicantAmount(application.getId(), stageName, "Application");
			String applicantName = application.getPerson().getPrintName();
			wsApplicant.setApplicantName(applicantName);
			wsApplicant.setTotalFee(feeamount);

			applicants.add(wsApplicant);
		}

		Long totalCount = applicationService.findCountOfApplicantsToGenerateAppId();

		return new GridData(page, totalCount, applicants, limit);
	}

	@DELETE
	@Path("/delete/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@PathParam("id") Long applicationId) {
		try {
			applicationService.delete(applicationId);
		} catch (Exception e) {
			throw new AcademiaApplicationException("cant_delete_there_exists_some_related_record", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return applicationId;
	}

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/assignApplicationID")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void assignApplicationID(@FormParam("applicationId") Long applicationId) {

		applicationService.assignApplicationID(applicationId);
	}

	@POST
	@Path("/searchApplicants")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplicant> findApplications(SearchApplicantRequest searchApplicantRequest) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setPageNo(searchApplicantRequest.getPage());
		dataListCriteria.setRecordPerPage(new Long(searchApplicantRequest.getLimit()));
		List<Application> applications = null;
		Long totalCount = null;

		if (searchApplicantRequest.getRequestType() != null && searchApplicantRequest.getRequestType().equals("TOKEN_GENERATED")) {
			applications = applicationService.findApplicantsToGenerateAppId(dataListCriteria);
			totalCount = applicationService.findCountOfApplicantsToGenerateAppId();
		} else {
			applications = applicationService.findApplications(searchApplicantRequest, dataListCriteria);
			if(applications!=null && !applications.isEmpty()) {
				totalCount = applicationService.findCount(searchApplicantRequest);
			}else {
				totalCount =0L;
			}
		}
		List<WSApplicant> applicants = new ArrayList<>();

		Integer count = 0;

		for (Application application : applications) {

			String stageName = "Application Form sale";
			if (application.getCurrentStatus().equals(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED)) {
				stageName = "Application submission";
			}

				if (searchApplicantRequest.getStageName() != null){
					if(searchApplicantRequest.getStageName().equalsIgnoreCase("Application submission")){
						stageName = "Application submission";
					}
				}

			WSApplicant wsApplicationProgramFeesPayment = mapper.map(application, WSApplicant.class);
			String applicantName;
			if(application.getPerson().getLastName() !=null && !application.getPerson().getLastName().equalsIgnoreCase("")){
				 applicantName = application.getPerson().getFirstName()+" "+application.getPerson().getLastName() ;
			}else{
				 applicantName = application.getPerson().getFirstName();
			}
			double feeamount = feePlanService.findApplicantAmount(application.getId(), stageName,searchApplicantRequest.getFeePlanType());
			wsApplicationProgramFeesPayment.setApplicantName(applicantName);
			wsApplicationProgramFeesPayment.setTotalFee(feeamount);
			wsApplicationProgramFeesPayment.setFeeStage(stageName);
			applicants.add(wsApplicationProgramFeesPayment);

			List<AdmissionApplicationListingDetails> admissionApplicationListingDetails = feePlanService.applicationListModel(application.getId(), stageName, searchApplicantRequest.getFeePlanType());

			if (admissionApplicationListingDetails.size() > 0) {

				wsApplicationProgramFeesPayment.setFeeId(admissionApplicationListingDetails.get(count).getFeeId());
				wsApplicationProgramFeesPayment.setCurrencyId(admissionApplicationListingDetails.get(count).getCurrencyId());
				wsApplicationProgramFeesPayment.setCurrencyName(admissionApplicationListingDetails.get(count).getCurrencyName());
				wsApplicationProgramFeesPayment.setAcademyLocationId(admissionApplicationListingDetails.get(count).getAcademyLocationId());
			}
		}

		return new GridData(Long.valueOf(searchApplicantRequest.getPage()), totalCount, applicants, searchApplicantRequest.getLimit());
	}

	@POST
	@Path("/makePayment")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void makePayment(@QueryParam("applicationId") Long applicationId) {
		applicationService.makePayment(applicationId);
	}

	@PUT
	@Path("/updateApplicationDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void updateApplicationDetails(WSApplicationDetails wsApplicationDetails) {
		Application application = applicationService.findById(wsApplicationDetails.getId());
		mapper.map(wsApplicationDetails, application);
		applicationService.update(application);
	}

}
