package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.enumeration.BloodGroup;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSApplicantSummary;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSApplicationDetailModel;
import in.oblaro.academia.common.wsentity.WSApplicationEnquiryMultipleMode;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.common.wsentity.WSApplicationProgramDetails;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.entity.ApplicationForm;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.IdentityDetail;
import in.oblaro.academia.server.entity.IdentityType;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.ApplicationFormService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.service.IdentityDetailsService;
import in.oblaro.academia.server.service.IdentityTypeService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("applicationResource")
@Path("/application")
public class ApplicationResource {
	@Autowired @Qualifier("applicationService") 			private ApplicationService applicationService;
	@Autowired private ApplicationFormService applicationFormService;
	@Autowired private AdmissionEnquiryDetailsService admissionEnquiryDetailsService;
	@Autowired private EnquiryStudentDetailsService enquiryStudentDetailsService;
	@Autowired private ExternalUserService externalUserService;
	@Autowired private ProgramService programService;
	@Autowired private IdentityTypeService identityTypeService;
	@Autowired private IdentityDetailsService identityDetailsService;
	@Autowired private EnquiryService enquiryService;
	@Autowired private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@POST
	@Path("/submitApplication")
	@Consumes("application/json")
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP') " +
                  " OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public WSApplicantSummary submitApplication(WSApplicationProgramDetails wsApplicationProgramDetails) throws Exception {
		Application application = getApplication(wsApplicationProgramDetails.getBasicDetails());
		application.setSaleRefId(wsApplicationProgramDetails.getBasicDetails().getSaleRefType());
		if (wsApplicationProgramDetails.getApplicationStatus() != null) {
			application.setCurrentStatus(ApplicationStatus.fromCodeName(wsApplicationProgramDetails.getApplicationStatus()));
		}
		application.setApplicationCreationSource(ApplicationSource.FORM_SALE);
		application.setApplicationCreatedOn(new Date());
		ApplicationForm applicationForm = getApplicationForm();

		if (application.getSubmissionDate() != null) {
			applicationForm.setSaleDate(application.getSubmissionDate());
		} else {
			applicationForm.setSaleDate(new Date());
		}

		AcademyLocation academyLocation  = new AcademyLocation();
		academyLocation.setId(wsApplicationProgramDetails.getApplicationPortalFeeDetails().getAcademyLocationId());
		applicationForm.setIssuedFromAcademyLocation(academyLocation);
		application.setIssuedFromAcademyLocation(academyLocation);

		ApplicantAddress applicantAddress = null;
		WSAddress wsAddress = wsApplicationProgramDetails.getAddress();
		if (wsAddress != null) {
			applicantAddress = getApplicantAddress(wsAddress);
			applicantAddress.setPerson(application.getPerson());

		}

		List<ApplicationProgram> applicationPrograms = getApplicationProgram(wsApplicationProgramDetails.getPrograms(), application);
		application.setApplicationPrograms(applicationPrograms);
		ProgramGroup programGroup = programService.findById(application.getApplicationPrograms().get(0).getProgram().getId()).getProgramGroup();
		application.setProgramGroup(programGroup);
		ExternalUserAssociation externalUserAssociation = getExternaluserAssociation(wsApplicationProgramDetails.getBasicDetails().getEmailId(), application);
		List<ApplicantPersonRelationship> applicantPersonRelationships = mapRelationShips(wsApplicationProgramDetails.getApplicantPersonRelationships(), application.getPerson());
		WSApplicantSummary wsApplicantSummary = null;
		if(ApplicationStatus.SOLD.equals(ApplicationStatus.fromCodeName(wsApplicationProgramDetails.getApplicationStatus()))){
			if(wsApplicationProgramDetails.getFormSaleFee() > 0.0){
				wsApplicantSummary	 = applicationService.submitApplication(application, applicationForm, externalUserAssociation, applicantAddress, applicantPersonRelationships, wsApplicationProgramDetails.getApplicationPortalFeeDetails(), false, true, null,null,null);
			}else{
				wsApplicantSummary	 = applicationService.submitApplication(application, applicationForm, externalUserAssociation, applicantAddress, applicantPersonRelationships, null, false, true,null,null,null);
			}
		}else{
			wsApplicantSummary	 = applicationService.submitApplication(application, applicationForm, externalUserAssociation, applicantAddress, applicantPersonRelationships, wsApplicationProgramDetails.getApplicationPortalFeeDetails(), false, true,null,null,null);
		}
		if(wsApplicantSummary.getExternalUser() != null && wsApplicantSummary.getUnEncryptedPassword()!= null) {
			ExternalUser externalUser = wsApplicantSummary.getExternalUser();
			String unEncryptedPassword = wsApplicantSummary.getUnEncryptedPassword();
			externalUserService.createExternalUserMessagingEvent(externalUser, unEncryptedPassword);
			Object[] contextData = new Object[] {
					externalUserAssociation.getApplication().getId()
			};
			userTriggeredEventProcessorService.processEvent("APPLICANT_FORM_SUBMISSION", contextData);
			wsApplicantSummary.setUnEncryptedPassword(null);
			wsApplicantSummary.getExternalUser().setPassword(null);
			wsApplicantSummary.getExternalUser().setSalt(null);
		}
		//createIdenDetails
		if(wsApplicationProgramDetails.getAadhaarCardNo()!=null && !"".equals(wsApplicationProgramDetails.getAadhaarCardNo())) {
			IdentityType identityType=identityTypeService.findByCode("AADHAAR_CARD_NUMBER");
			if(identityType!=null) {
				IdentityDetail identityDetail=new IdentityDetail();
				ApplicantPerson personId = new ApplicantPerson();
				personId.setId(wsApplicantSummary.getPersonId());
				identityDetail.setApplicantPerson(personId);
				identityDetail.setIdentityType(identityType);
				identityDetail.setIdNumber(wsApplicationProgramDetails.getAadhaarCardNo());
				identityDetailsService.create(identityDetail);
			}
		}
		if(application.getSaleRefType()!=null && application.getSaleRefType().equalsIgnoreCase("ENQUIRED_EARLIER")) {
			EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(wsApplicationProgramDetails.getEnquiryStudentDetailId());
			Long enqId = enquiryStudentDetail.getEnquiry().getId();
			closeEnquiry(enqId, wsApplicantSummary.getApplicationId());
		}
		return wsApplicantSummary;
	}
	@POST
	@Path("/createApplication")
	@Produces({"application/json"})
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP') " +
                  " OR hasAuthority('APPLICANT')")
	public WSApplicantSummary createApplication(WSApplicationDetailModel wsApplicationDetailModel) {
		List<Long> pbsIds=new ArrayList<>();
		Long enqId = null;
		Long enqStudentDetailsId = null;
		List<WSApplicationProgram> programBatchSeat=wsApplicationDetailModel.getPrograms();
		for (WSApplicationProgram wsApplicationProgram : programBatchSeat) {
			pbsIds.add(wsApplicationProgram.getProgBatchSeatConfigId());
		}
		List<ProgramSelectionProcess> programSelectionProcesses=applicationService.checkPBSConfigureWithoutValidation(pbsIds);
		if((programSelectionProcesses!=null && !programSelectionProcesses.isEmpty()) || wsApplicationDetailModel.getApplicationCreationSource()!=null )	{
			if(programSelectionProcesses!=null && !programSelectionProcesses.isEmpty() ) {
				for (ProgramSelectionProcess psp : programSelectionProcesses) {
					if(wsApplicationDetailModel.getApplicationCreationSource()!=null && wsApplicationDetailModel.getApplicationCreationSource().equalsIgnoreCase("DIRECT_APPLICATION") && !psp.getWhetherAdmissionOpen())
						throw new AcademiaApplicationException("ADMISSION_NOT_STARTED", ErrorCodeEnum.VALIDATION_EXCEPTION);
					else if(wsApplicationDetailModel.getApplicationCreationSource()==null && !wsApplicationDetailModel.getWhehterDirectSubmission() && !psp.getFormSaleStatus())
						throw new AcademiaApplicationException("APPLICATION_PROCESS_NOT_STARTED", ErrorCodeEnum.VALIDATION_EXCEPTION);
					else if(wsApplicationDetailModel.getApplicationCreationSource()==null && wsApplicationDetailModel.getWhehterDirectSubmission() && !psp.getFormSubmissionStatus() )
						throw new AcademiaApplicationException("APPLICATION_PROCESS_NOT_STARTED", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
				WSApplication wsApplication=wsApplicationDetailModel.getApplication();
				
				if(wsApplicationDetailModel!=null && wsApplication!=null && wsApplication.getPerson()!=null) {				
					GenderCSM genderCsm=null;
					if(wsApplicationDetailModel.getApplication().getPerson().getGenderCSM()!=null) {
						genderCsm=new GenderCSM();
						genderCsm.setId(new Long(wsApplicationDetailModel.getApplication().getPerson().getGenderCSM().getId().longValue()));
						wsApplicationDetailModel.getApplication().getPerson().setGenderCSM(null);
					}
					Application application = getApplication(wsApplication.getPerson());
					application.getPerson().setGenderCSM(genderCsm);
					ApplicantHostelRequirement applicantHostelRequirement=new ApplicantHostelRequirement();
					if(wsApplication.getWhetherHostelApplicable()!=null) {
						applicantHostelRequirement.setWhetherHostelApplicable(wsApplication.getWhetherHostelApplicable());
						applicantHostelRequirement.setAnyMedicalNeedsOrSomething(wsApplication.getPerson().getAnyMedicalNeedsOrSomething());
						applicantHostelRequirement.setDietaryRequirements(wsApplication.getPerson().getDietaryRequirements());
						applicantHostelRequirement.setFoodAllergies(wsApplication.getPerson().getFoodAllergies());
						applicantHostelRequirement.setSleepingDisorder(wsApplication.getPerson().getSleepingDisorder());
					}
					if(null != wsApplicationDetailModel.getApplication().getEnquiryStudentDetailId()) {
						EnquiryStudentDetail eqStudentDetails = enquiryStudentDetailsService.findById(wsApplicationDetailModel.getApplication().getEnquiryStudentDetailId());
						enqStudentDetailsId = eqStudentDetails.getId();
						enqId = eqStudentDetails.getEnquiry().getId();
						Enquiry enquiry = enquiryService.findById(enqId);
						application.setEnquiryStudentDetail(eqStudentDetails);
						if(enquiry!=null && enquiry.getPopiaStatus() !=null) {
							application.setPopiaStatus(enquiry.getPopiaStatus());
						}
						if(eqStudentDetails.getNationality() !=null) {
							Nationality nationality=new Nationality();
							nationality.setId(eqStudentDetails.getNationality().getId());
							application.getPerson().setNationality(nationality);
						}
						Boolean whetherUwc = eqStudentDetails.getWhetherUwcBefore();
						if(Boolean.TRUE.equals(whetherUwc)) {
							String uwcStudentId = eqStudentDetails.getUwcStudentId();
							application.getPerson().setHaveYouStudiedAtUWC(eqStudentDetails.getWhetherUwcBefore());
							application.getPerson().setStudentNoAtUWC(uwcStudentId);
						}
						Boolean registeredBeforeSa = eqStudentDetails.getWhetherRegisteredBeforeSA();
						if(Boolean.TRUE.equals(registeredBeforeSa)) {
							String southAfricanStudentId = eqStudentDetails.getSouthAfricanStudentId();
							application.getPerson().setAreYouRegisteredAtOtherSAU(eqStudentDetails.getWhetherRegisteredBeforeSA());
							application.getPerson().setStudentNoAtOtherSAU(southAfricanStudentId);
						}
						if(eqStudentDetails.getBloodGroup() !=null) {
						    for (BloodGroup bloodGroup : BloodGroup.getBloodGroups()) {
								if(bloodGroup.getCodeName().equals(eqStudentDetails.getBloodGroup())) {
									application.getPerson().setBloodGroup(bloodGroup);
								}
							}
						}
						
					}
					if(wsApplication.getSubmissionDate() != null) {
						application.setApplicationCreatedOn(wsApplication.getSubmissionDate());
					}
					if(wsApplicationDetailModel.getWhehterDirectSubmission()) {
						application.setApplicationCreationSource(ApplicationSource.DIRECT_SUBMISSION);		
					}
					else {
					    application.setApplicationCreationSource(ApplicationSource.FORM_SALE);	
					}
					if(wsApplication.getCurrentStatus()!=null) {
						application.setCurrentStatus(wsApplication.getCurrentStatus());
					}
					if(wsApplication.getSubmissionDate() !=null) {
						application.setSubmissionDate(wsApplication.getSubmissionDate());
					}		
					application.setApplicationIdentifier(ApplicationUniqueIdentifier.ERP);
					if(wsApplication.getSaleRefType().equals("EXISTING_STUDENT") && wsApplication.getLinkStudentId() !=null && wsApplication.getLinkStudentId().getId()!=null) {
						User linkStudentId=new User();
						linkStudentId.setId(wsApplication.getLinkStudentId().getId());
						application.setLinkStudentId(linkStudentId);
						application.setSaleRefType("EXISTING_STUDENT");
					}
					if(wsApplication.getSaleRefType().equals("ENQUIRED_EARLIER")&& wsApplication.getLinkStudentId() !=null && wsApplication.getLinkStudentId().getId()!=null) {
						User linkStudentId=new User();
						linkStudentId.setId(wsApplication.getLinkStudentId().getId());
						application.setLinkStudentId(linkStudentId);
						application.setSaleRefType("ENQUIRED_EARLIER");
					}
					if(wsApplication.getApplicationOwner() !=null && wsApplication.getApplicationOwner().getId() !=null) {
						User applicationOwner=new User();
						applicationOwner.setId(wsApplication.getApplicationOwner().getId());
						application.setApplicationOwner(applicationOwner);
					}
					ApplicationForm applicationForm = getApplicationForm();
					applicationForm.setSaleDate(application.getSubmissionDate());
					if(wsApplication.getToken()!=null) {
						applicationForm.setToken(wsApplication.getToken());
					}
					ApplicantAddress applicantAddress = null;
					WSAddress wsAddress = wsApplicationDetailModel.getAddress();
					if (wsAddress != null) {
						applicantAddress = getApplicantAddress(wsAddress);
						applicantAddress.setPerson(application.getPerson());

					}

					List<ApplicationProgram> applicationPrograms = getApplicationProgram(wsApplicationDetailModel.getPrograms(), application);
					application.setApplicationPrograms(applicationPrograms);
					ProgramGroup programGroup = programService.findById(application.getApplicationPrograms().get(0).getProgram().getId()).getProgramGroup();
					application.setProgramGroup(programGroup);
					if(CollectionUtils.isNotEmpty(wsApplication.getApplicationEnquiryMultipleMode())) {
						Set<WSApplicationEnquiryMultipleMode> wsApplicationEnquiryMultipleModeSet = wsApplication.getApplicationEnquiryMultipleMode();
						Set<ApplicationEnquiryMultipleMode> applicationEnquiryMultipleModes = new HashSet<ApplicationEnquiryMultipleMode>();
						for (WSApplicationEnquiryMultipleMode wsApplicationEnquiryMultipleMode : wsApplicationEnquiryMultipleModeSet) {
							ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode = new ApplicationEnquiryMultipleMode();
							EnquiryMode mode = new EnquiryMode();
							mode.setId(wsApplicationEnquiryMultipleMode.getEnquiryMode().getId());
							applicationEnquiryMultipleMode.setEnquiryMode(mode);
							applicationEnquiryMultipleMode.setApplication(application);
							applicationEnquiryMultipleModes.add(applicationEnquiryMultipleMode);
						}
						application.setApplicationEnquiryMultipleMode(applicationEnquiryMultipleModes);
					}
					ExternalUserAssociation externalUserAssociation = null;	
					List<ApplicantPersonRelationship> applicantPersonRelationships = mapRelationShips(wsApplicationDetailModel.getApplicantPersonRelationships(), application.getPerson());
					WSApplicantSummary wsApplicantSummary;
						wsApplicantSummary = applicationService.submitApplication(application, applicationForm, externalUserAssociation, applicantAddress, applicantPersonRelationships, null, false, false,applicantHostelRequirement,enqId,Boolean.TRUE);
						ApplicationForm appForm = applicationFormService.findById(wsApplicantSummary.getFormId());
						appForm.setToken(wsApplicantSummary.getFormToken());
						applicationFormService.update(appForm);
						if(enqId != null) {
							closeEnquiry(enqId, wsApplicantSummary.getApplicationId());
						}
						if(enqStudentDetailsId != null) {
							admissionEnquiryDetailsService.updateExternalReferences(application.getId(), enqStudentDetailsId);
						}
						
					return wsApplicantSummary;
				}
				else
					throw new AcademiaApplicationException("PERSON_DETAILS_NOT_FOUND", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
			}
			else {
				throw new AcademiaApplicationException("ADMISSION_NOT_STARTED", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		else
			throw new AcademiaApplicationException("APPLICATION_PROCESS_NOT_STARTED", ErrorCodeEnum.VALIDATION_EXCEPTION);
	}

}
