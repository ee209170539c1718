package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.enumeration.DocumentMode;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSApplicantDocument;
import in.oblaro.academia.common.wsentity.WSApplicantSummary;
import in.oblaro.academia.common.wsentity.WSApplicationProgramDetails;
import in.oblaro.academia.common.wsentity.WSFeePayerDetail;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationForm;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.ConsentedCommunicationChannel;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.ExtendedDocument;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.ConsentedCommunicationChannelService;
import in.oblaro.academia.server.service.DocumentStatusService;
import in.oblaro.academia.server.service.DocumentTypeService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.messaging.service.SystemMsgEventConfigService;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * This resource contains services related to Applications.
 *
 */
@Component("applicationResource")
@Path("/application")
public class ApplicationResource {

    static Semaphore semaphore = new Semaphore(1);

    @Autowired
    @Qualifier("applicationService")
    private ApplicationService applicationService;

    @Autowired
    private ApplicationRequiredDocumentsService applicationRequiredDocumentsService;

    @Autowired
    private EnquiryStudentDetailsService enquiryStudentDetailsService;

    @Autowired
    private ExternalUserService externalUserService;

    @Autowired
    private  ApplicantPersonService applicantPersonService;
    @Autowired
    private ProgramService programService;

    @Autowired
    private  ApplicantPersonRelationshipService applicantPersonRelationshipService;

    @Autowired
    private FeePayerDetailService feePayerDetailService;

    @Autowired
    private DocumentTypeService documentTypeService;

    @Autowired
    private DocumentService documentService;

    @Autowired
    private FileHandler fileHandler;

    @Value("${document.constant.image.dir}")
    private String imageDir;

    @Value("${document.constant.temp.dir}")
    private String tempDir;

    @Autowired
    private SystemMsgEventConfigService systemMsgEventConfigService;

    @Autowired
    private DocumentStatusService documentStatusService;

    @Autowired
    private ConsentedCommunicationChannelService consentedCommunicationChannelService;

    @Autowired
    private AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService;

    private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");

    @POST
    @Path("/submitApplicationAppPortal")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public WSApplicantSummary submitApplicationAppPortal(WSApplicationProgramDetails wsApplicationProgramDetails) throws Exception{

        Application application = getApplication(wsApplicationProgramDetails.getBasicDetails());

        if(wsApplicationProgramDetails!= null && wsApplicationProgramDetails.getBasicDetails() !=  null){
            ApplicantPerson person =  application.getPerson();
            if(wsApplicationProgramDetails.getBasicDetails().getCasteCategory() !=  null) {
                CasteCategory casteCategory = new CasteCategory();
                casteCategory.setId(wsApplicationProgramDetails.getBasicDetails().getCasteCategory().getId());
                person.setCasteCategory(casteCategory);
            }
            if (wsApplicationProgramDetails.getBasicDetails().getAllIntakeYear() !=  null) {
            	IntakeYear intakeYear = new IntakeYear();
            	intakeYear.setId(wsApplicationProgramDetails.getBasicDetails().getAllIntakeYear().getId());
            	person.setAllIntakeYear(intakeYear);
            }
            if(wsApplicationProgramDetails.getBasicDetails().getGenderCSM() != null && wsApplicationProgramDetails.getBasicDetails().getGenderCSM().getId() != null ) {
            	GenderCSM gender = new GenderCSM();
            	gender.setId(wsApplicationProgramDetails.getBasicDetails().getGenderCSM().getId());
            	person.setGenderCSM(gender);
            }
	        if (wsApplicationProgramDetails.getBasicDetails().getReligion() != null) {
	            Religion religion = new Religion();
	            religion.setId(wsApplicationProgramDetails.getBasicDetails().getReligion().getId());
	            person.setReligion(religion);
	        }
        }
        if(wsApplicationProgramDetails.getSaleRefId() != null) {
       	  EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(wsApplicationProgramDetails.getEnquiryStudentDetailId());
             application.setEnquiryStudentDetail(enquiryStudentDetail);
       	  application.setSaleRefId(enquiryStudentDetail.getEnquiry().getCode());
       	  application.setSaleRefType("ENQUIRED_EARLIER");

         }
       application.setSafekey(wsApplicationProgramDetails.getSafekey());
       application.setMerchantRef(wsApplicationProgramDetails.getMerchantRef());
	   if (wsApplicationProgramDetails.getApplicationStatus() !=  null){
		   application.setCurrentStatus(ApplicationStatus.fromCodeName(wsApplicationProgramDetails.getApplicationStatus()));
	   }
            
	   if(wsApplicationProgramDetails.getIsTermsCondition() != null) {
		   application.setIsTermsCondition(wsApplicationProgramDetails.getIsTermsCondition());
	   }
      
       application.setApplicationIdentifier(ApplicationUniqueIdentifier.ONLINE);
       application.setApplicationCreationSource(ApplicationSource.ONLINE);
       application.setApplicationCreatedOn(new Date());
       ApplicationForm applicationForm = getApplicationForm();

        if(application.getSubmissionDate() !=  null){
            applicationForm.setSaleDate(application.getSubmissionDate());
        }else{
            applicationForm.setSaleDate(new Date());
        }
        AcademyLocation academyLocation = new AcademyLocation();
        academyLocation.setId(wsApplicationProgramDetails.getApplicationPortalFeeDetails().getAcademyLocationId());

        User applicationOwner = new User();
        applicationOwner.setId(1l);

        List<AcademyLocationModel> alData = applicationService.findApplicationDefaultUser(academyLocation.getId());
        if(alData !=  null && ! alData.isEmpty()){
            Long defaultUserId = alData.iterator().next().getApplicationDefaultUser();
            applicationOwner.setId(defaultUserId);
        }

        application.setApplicationOwner(applicationOwner);

        applicationForm.setIssuedFromAcademyLocation(academyLocation);

        application.setIssuedFromAcademyLocation(academyLocation);

        ApplicantAddress address =  null;

        WSAddress wsAddress =  wsApplicationProgramDetails.getAddress();
        if(wsAddress !=  null) {
            address = getApplicantAddress(wsAddress);
            address.setPerson(application.getPerson());
        }
       List<ApplicationProgram> applicationPrograms =  getApplicationProgram(wsApplicationProgramDetails.getPrograms(), application);
       application.setApplicationPrograms(applicationPrograms);
	  
       ProgramGroup programGroup =programService.findById(application.getApplicationPrograms().get(0).getProgram().getId()).getProgramGroup();
	   
       application.setProgramGroup(programGroup);
       ExternalUserAssociation externalUserAssociation =  getExternaluserAssociation(wsApplicationProgramDetails.getBasicDetails().getEmailId(), application);

        List<ApplicantPersonRelationship> applicantPersonRelationships =  mapRelationShips(wsApplicationProgramDetails.getApplicantPersonRelationships(), application.getPerson());

        WSApplicantSummary wsApplicantSummary =  null;
        if(application.getPerson().getCasteCategory() !=null && application.getPerson().getCasteCategory().getId() == 0L) {
    	  application.getPerson().setCasteCategory(null);
      }

        //create the short name if not available
        if(application.getPerson().getShortName() == null || StringUtils.isBlank(application.getPerson().getShortName())){
            String shortName = "";

            if (!StringUtils.isBlank(application.getPerson().getFirstName())) {
                shortName = shortName + application.getPerson().getFirstName();
            }

            if (!StringUtils.isBlank(application.getPerson().getMiddleName())) {
                shortName = shortName + " " + application.getPerson().getMiddleName();
            }

            if (!StringUtils.isBlank(application.getPerson().getLastName())) {
                shortName = shortName + " " + application.getPerson().getLastName();
            }


            application.getPerson().setShortName(shortName.trim());
        }
      
     ApplicantHostelRequirement applicantHostelRequirement = new ApplicantHostelRequirement();
     
     if(wsApplicationProgramDetails.getBasicDetails().getWhetherHostelApplicable() != null) {
     
    	 applicantHostelRequirement.setWhetherHostelApplicable(wsApplicationProgramDetails.getBasicDetails().getWhetherHostelApplicable());
    	 applicantHostelRequirement.setAnyMedicalNeedsOrSomething(wsApplicationProgramDetails.getBasicDetails().getAnyMedicalNeedsOrSomething());
    	 applicantHostelRequirement.setDietaryRequirements(wsApplicationProgramDetails.getBasicDetails().getDietaryRequirements());
    	 applicantHostelRequirement.setFoodAllergies(wsApplicationProgramDetails.getBasicDetails().getFoodAllergies());
    	 applicantHostelRequirement.setSleepingDisorder(wsApplicationProgramDetails.getBasicDetails().getSleepingDisorder());
     }
     
     setMultiDisabilityInformation(wsApplicationProgramDetails, application);
     
     if(wsApplicationProgramDetails.getModeOfEnquiryCommaSeparated() != null  && !wsApplicationProgramDetails.getModeOfEnquiryCommaSeparated().isEmpty()) {
    	 
    	 setMultipleEnquiryMode(wsApplicationProgramDetails.getModeOfEnquiryCommaSeparated(), application); 
     }
     
      semaphore.acquire();
         try {
        	 if(ApplicationStatus.SOLD.equals(ApplicationStatus.fromCodeName(wsApplicationProgramDetails.getApplicationStatus()))) {
            	 if(wsApplicationProgramDetails.getFormSaleFee()>0) {
             wsApplicantSummary = applicationService
                             .submitApplicationAppPortal(application, applicationForm, externalUserAssociation, address,
                                     applicantPersonRelationships, wsApplicationProgramDetails.getApplicationPortalFeeDetails(),
                                     false, true,applicantHostelRequirement);
                }else {
                	wsApplicantSummary = applicationService
                            .submitApplicationAppPortal(application, applicationForm, externalUserAssociation, address,
                                    applicantPersonRelationships,  null, false, true,applicantHostelRequirement);
                }
            }else {
            	  wsApplicantSummary = applicationService
                          .submitApplicationAppPortal(application, applicationForm, externalUserAssociation, address,
                                  applicantPersonRelationships, wsApplicationProgramDetails.getApplicationPortalFeeDetails(),
                                  false, true,applicantHostelRequirement);
            }

         } catch (Exception e) {

         } finally {
            semaphore.release();
         }

      wsApplicationProgramDetails.getApplicationPortalFeeDetails();

		ConsentedCommunicationChannel consentChannel = new ConsentedCommunicationChannel();
		consentChannel.setCommunicationChannel(wsApplicationProgramDetails.getMultiConsentedCommunicationChannel());
		consentChannel.setApplicantPerson(application.getPerson());
		consentedCommunicationChannelService.create(consentChannel);

         systemMsgEventConfigService.findByMsgEventCode("SUBMIT_APPLICATION_PAY_NOW_VELOCITY");

            if(wsApplicantSummary.getExternalUser()!=null && wsApplicantSummary.getUnEncryptedPassword() != null) {

            	ExternalUser externalUser =wsApplicantSummary.getExternalUser();


            	String unEncryptedPassword =wsApplicantSummary.getUnEncryptedPassword();

            	if(applicantPersonRelationshipService.checkRelationship()==null || !applicantPersonRelationshipService.checkRelationship()) {
                externalUserService.createExternalUserMessagingEvent(externalUser, unEncryptedPassword);
                externalUserService.createExternalUserMessagingEventForParent(externalUser, unEncryptedPassword);

            	}

            	wsApplicantSummary.setUnEncryptedPassword(null);
            	wsApplicantSummary.getExternalUser().setPassword(null);
            	wsApplicantSummary.getExternalUser().setSalt(null);
            }


            int countOfFeePayer =0;
            if(wsApplicationProgramDetails.getWsFeePayerDetails() != null  && !wsApplicationProgramDetails.getWsFeePayerDetails().isEmpty()) {
            for(WSFeePayerDetail wsFeePayerDetail : wsApplicationProgramDetails.getWsFeePayerDetails()) {
            	WSPerson person = new WSPerson();
               person.setId(wsApplicantSummary.getPersonId());

               wsFeePayerDetail.setPerson(person);
               
               
               wsFeePayerDetail.setEmailHomeUseForCommunication(Boolean.TRUE);
               countOfFeePayer++;
               if(countOfFeePayer==1) {
               wsFeePayerDetail.setApplicationCreationSource("ONLINE");
               }
              
               WSNameValue createdBy =new WSNameValue();
               createdBy.setId(1L);

                if(wsFeePayerDetail.getFeePayerId()!=null) {
                    if (wsFeePayerDetail.getFeePayerId().getPath() != null && !"".equals(wsFeePayerDetail.getFeePayerId().getPath())){
                        String fileName = wsFeePayerDetail.getFeePayerId().getPath().substring(wsFeePayerDetail.getFeePayerId().getPath().lastIndexOf('/') + 1 , wsFeePayerDetail.getFeePayerId().getPath().length());
                        wsFeePayerDetail.getFeePayerId().setName(fileName);
                    }
               wsFeePayerDetail.getFeePayerId().setCreatedBy(createdBy);
                }

                if(wsFeePayerDetail.getFeePayerLatestPayslip() !=  null) {
                    if (wsFeePayerDetail.getFeePayerLatestPayslip().getPath() != null && !"".equals(wsFeePayerDetail.getFeePayerLatestPayslip().getPath())){
                        String fileName = wsFeePayerDetail.getFeePayerLatestPayslip().getPath().substring(wsFeePayerDetail.getFeePayerLatestPayslip().getPath().lastIndexOf('/') + 1, wsFeePayerDetail.getFeePayerLatestPayslip().getPath().length());
                        wsFeePayerDetail.getFeePayerLatestPayslip().setName(fileName);
                    }
                wsFeePayerDetail.getFeePayerLatestPayslip().setCreatedBy(createdBy);
                }
                feePayerDetailService.createForApplicant(wsFeePayerDetail);
            }

            }

            if(wsApplicationProgramDetails.getWsApplicantDocuments() != null  && !wsApplicationProgramDetails.getWsApplicantDocuments().isEmpty()) {

                ExtendedDocument  extendedDocument = null;
                for(WSApplicantDocument wsApplicantDocument : wsApplicationProgramDetails.getWsApplicantDocuments()){

                    if(wsApplicantDocument.getDocumentType() != null && wsApplicantDocument.getDocumentType().getCode() != null) {

                        extendedDocument = new ExtendedDocument();
                        DocumentType documentType = documentTypeService.findDocumentTypeByCode(wsApplicantDocument.getDocumentType().getCode());
                        Map<String, DocumentStatusCSM> documentStatusMap = documentStatusService.findDocumenStatusMap();

                        if(null != documentType) {
                            ApplicationRequiredDocuments applicationRequiredDocument =  applicationRequiredDocumentsService
                                    .findByApplicationIdAndDocumentId(wsApplicantSummary.getApplicationId(),documentType.getId());

                            if(applicationRequiredDocument != null) {
                                User createdBy = new User();
                                createdBy.setId(1L);

                                extendedDocument.setCreatedBy(createdBy);
                                extendedDocument.setDocumentType(documentType);
                                extendedDocument.setIsElectronic(true);
                                extendedDocument.setIsInspectionRequired(false);
                                extendedDocument.setModeOfSubmission(DocumentMode.ONLINE);
                                extendedDocument.setPath(wsApplicantDocument.getPath());
                                extendedDocument.setStatus(DocumentStatus.SUBMITTED);
                                extendedDocument.setSubmissionDate(new Date());
                                extendedDocument.setDocumentStatusCSM(documentStatusMap.get(DocumentStatus.SUBMITTED.getCodeName()));
                                if (extendedDocument.getPath() != null && !"".equals(extendedDocument.getPath())) {
                                    String fileName = extendedDocument.getPath().substring(extendedDocument.getPath().lastIndexOf('/') + 1, extendedDocument.getPath().length());
                                    extendedDocument.setName(fileName);
                                }
                                extendedDocument.setStatus(DocumentStatus.SUBMITTED);

                                byte[] content = fileHandler.read(resolveTempFilePath(extendedDocument.getPath()));
                                extendedDocument.setContent(content);

                                Long documentId =  documentService.create(extendedDocument);

                                if(applicationRequiredDocument != null) {
                                    applicationRequiredDocument.setStatus(DocumentStatus.SUBMITTED);
                                    applicationRequiredDocument.setDocumentStatusCSM(documentStatusMap.get(DocumentStatus.SUBMITTED.getCodeName()));
                                    extendedDocument.setId(documentId);
                                    applicationRequiredDocument.setExtendedDocument(extendedDocument);
                                    applicationRequiredDocumentsService.update(applicationRequiredDocument);
                                }
                            }
                        }
                    }
                }

            }
            if(wsApplicationProgramDetails.getUploadPhotoPath() != null && !"".equals(wsApplicationProgramDetails.getUploadPhotoPath())) {

                String pathImage = wsApplicationProgramDetails.getUploadPhotoPath();

                String fileName = pathImage.substring(pathImage.lastIndexOf('/') + 1, pathImage.length());
                String extension = FilenameUtils.getExtension(fileName);
                fileName = "person_" + wsApplicantSummary.getPersonId() + '.' + extension;
                String fileRelativePath = ImagePathBuilderUtil.buildPersonImagePath(fileName);

                FileInputStream imageInputStream = null;

                try{


                    ApplicantPerson person = applicantPersonService.findById(wsApplicantSummary.getPersonId());

                    String path = ImagePathBuilderUtil.getAbsolutePath(imageDir, fileRelativePath);

                    byte[] content = fileHandler.read(resolveTempFilePath(wsApplicationProgramDetails.getUploadPhotoPath()));
                    fileHandler.write(path, content);

                    File compressedImage = compress(new File(path));
                    imageInputStream = new FileInputStream(compressedImage);

                    String relativeIconFilePath = null;

                    relativeIconFilePath =  ImagePathBuilderUtil.buildPersonImagePath("person_"+wsApplicantSummary.getPersonId()+"_"+"icon"+'.'+extension);;

                    String compressedImagePath = ImagePathBuilderUtil.getAbsolutePath(imageDir, relativeIconFilePath);

                    FileUtils.copyInputStreamToFile(imageInputStream, new File(compressedImagePath));

                    person.setPhotoUrl(fileRelativePath);

                    applicantPersonService.update(person);
                    imageInputStream.close();
                }catch ( Exception e) {
                    throw new IOException(e);
                } finally{
                    if(imageInputStream != null){
                        imageInputStream.close();
                    }
                }
            }

            //create entry for applicant person_relationship for siblings

         createSiblings( wsApplicationProgramDetails, wsApplicantSummary);

         if(application.getSaleRefType() != null && application.getSaleRefType().equalsIgnoreCase("ENQUIRED_EARLIER")) {
        	 EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(wsApplicationProgramDetails.getEnquiryStudentDetailId());
        	 Long enqId = enquiryStudentDetail.getEnquiry().getId();
        	 closeEnquiry(enqId, wsApplicantSummary.getApplicationId());
         }

		ApplicantPerson applicantPerson = applicantPersonService.findById(wsApplicantSummary.getPersonId());
		applicantPerson.setImageMarketingCheckbox(wsApplicationProgramDetails.getImageMarketingCheckbox());
		applicantPerson.setConsentStatementAccepted(wsApplicationProgramDetails.getConsentStatementAccepted());

		applicantPersonService.update(applicantPerson);

		try {
            Long applicationId = wsApplicantSummary.getApplicationId();
            if(applicationId != null){
                ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] submitApplicationAppPortal triggered for Freshsales");
                Thread thread = new Thread(() ->{
                    academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales(Arrays.asList(applicationId), null);
                });
                thread.start();
            }
		} catch (Exception exception) {
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] submitApplicationAppPortal Exception occured while processing the application:: ", exception);
        }

        return wsApplicantSummary;
    }

    private String resolveTempFilePath(String relativePath) throws IOException {
        String fullPath = tempDir + File.separatorChar + relativePath;
        File base = new File(tempDir + File.separatorChar).getCanonicalFile();
        File target = new File(fullPath).getCanonicalFile();
        if (!target.toPath().startsWith(base.toPath())) {
            throw new IOException("Invalid file path: " + relativePath);
        }
        return fullPath;
    }


}
