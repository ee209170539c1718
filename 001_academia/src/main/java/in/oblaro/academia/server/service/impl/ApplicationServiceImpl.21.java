package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.DocumentMode;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpModel;
import in.oblaro.academia.common.wsentity.WSApplicantOtherInformation;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationship;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.DocumentStatusDAO;
import in.oblaro.academia.server.dao.ExternalUserAssociationDAO;
import in.oblaro.academia.server.dao.ExternalUserDAO;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantOtherInformation;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationForm;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.ExtendedDocument;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.ApplicantOtherInformationService;
import in.oblaro.academia.server.service.ApplicationFormService;
import in.oblaro.academia.server.service.ApplicationProgramApprovalService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.DocumentTypeService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.MappingUtil;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {

	private static final Logger logger = LogManager.getLogger(ApplicationServiceImpl.class);

	@Autowired
	@Qualifier("applicationDAO")
	@Lazy
	protected ApplicationDAO applicationDAO;

	@Autowired
	private ApplicationFormService applicationFormService;

	@Autowired
	private ExternalUserDAO externalUserDAO;

	@Autowired
	private ExternalUserAssociationDAO externalUserAssociationDAO;

	@Autowired
	protected AcademiaHelper academiaHelper;

	@Autowired
	private ExternalUserService externalUserService;

	@Autowired
	private ApplicationProgramApprovalService applicationProgramApprovalService;

	@Autowired
	private ApplicationRequiredDocumentsService applicationRequiredDocumentsService;

	@Autowired
	protected DozerBeanMapper mapper;

	@Autowired
	protected ApplicantAddressService applicantAddressService;

	@Autowired
	protected ApplicantOtherInformationService otherInformationService;

	@Autowired
	protected ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	@Autowired
	private DocumentService documentService;

	@Autowired
	UserTriggeredEventProcessorService userTriggerEventProcessorService;

	@Autowired
	private DocumentTypeService documentTypeService;

	@Autowired
	private GenderService genderService;

	@Autowired
	private DocumentStatusDAO documentStatusDAO;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSApplication applicantSignupSIS(WSApplicantNewSignUpModel wsApplicantNewSignUpModel) {

		Application ap = null;

		String email = null;

		if (wsApplicantNewSignUpModel.getApplication().getPerson().getNationality() == null || wsApplicantNewSignUpModel.getApplication().getPerson().getNationality().getId() == null) {
			wsApplicantNewSignUpModel.getApplication().getPerson().setNationality(null);
		}

		ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper, wsApplicantNewSignUpModel.getApplication().getPerson(), ApplicantPerson.class);
		Application application = mapper.map(wsApplicantNewSignUpModel.getApplication(), Application.class);
		application.setPerson(applicantPerson);

		application.setCurrentStatus(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
		WSApplicationProgram program = wsApplicantNewSignUpModel.getApplication().getApplicationPrograms().iterator().next();

		List<GenderCSM> listGender = genderService.findAll();

		ApplicantAddress address = null;

		Set<ApplicantPersonRelationship> applicantPersonRelationshipSet = applicantPerson.getPersonRelationships();

		if (applicantPersonRelationshipSet != null && !applicantPersonRelationshipSet.isEmpty()) {
			for (ApplicantPersonRelationship applicantPersonRelationship : applicantPersonRelationshipSet) {

				WSApplicantPerson parent = wsApplicantNewSignUpModel.getApplication().getPerson().getPersonRelationships().iterator().next().getRelatedPerson();

				address = (ApplicantAddress) mapper.map(parent.getAddress(), ApplicantAddress.class);

				ApplicantPerson parentPerson = MappingUtil.includeCustomData(mapper, parent, ApplicantPerson.class);
				applicantPersonRelationship.setRelatedPerson(parentPerson);

				email = parent.getEmailId();

				for (GenderCSM gender : listGender) {
					if (gender.getCode().equalsIgnoreCase("MALE")) {
						applicantPersonRelationship.getRelatedPerson().setGenderCSM(gender);
						break;
					}
				}

				applicantPerson.setEmailId(email);
				applicantPerson.setMobileCountryCode(parentPerson.getMobileCountryCode());
				applicantPerson.setMobileNumber(parentPerson.getMobileNumber());

				applicantPersonRelationship.setPerson(applicantPerson);

			}
		}

		application.setApplicationCreatedOn(new Date());
		application.setApplicationCreationSource(ApplicationSource.ONLINE);

		if (wsApplicantNewSignUpModel.getSourceOfSignup() != null) {
			application.setSourceOfSignup(wsApplicantNewSignUpModel.getSourceOfSignup());
		}

		List<Long> applicationProgramIds = new ArrayList<>();
		List<Long> applicationIds = new ArrayList<>();

		List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();

		if (applicationProgramList != null && !applicationProgramList.isEmpty()) {
			for (ApplicationProgram applicationProgram : applicationProgramList) {

				applicationProgram.setCurrentStatus(ApplicationProgramStatus.ACTIVE);
				applicationProgram.setPriority(1);

				List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist = programBatchSeatConfigurationService.findByBatchId(program.getBatch().getId(), null);

				if (programBatchSeatConfigurationlist != null && !programBatchSeatConfigurationlist.isEmpty()) {
					applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfigurationlist.get(0));

					ProgramGroup programGroup = new ProgramGroup();
					programGroup.setId(application.getProgramGroup().getId());

					application.setProgramGroup(programGroup);
					applicationProgram.setApplication(application);

				} else {
					throw new AcademiaApplicationException("PBSID_NOT_AVAIL", ErrorCodeEnum.GENERIC_ERROR);
				}
			}
		}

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

		printName = printName.trim();

		application.getPerson().setPrintName(printName);
		application.getPerson().setShortName(application.getPerson().getFirstName());

		try {
			ap = applicantSignupSSISave(application);
		} catch (Exception e) {
			throw new AcademiaApplicationException("ERROR_WHILE_CREATING_APPLICATION", ErrorCodeEnum.GENERIC_ERROR);
		}

		address.setPerson(ap.getPerson().getPersonRelationships().iterator().next().getRelatedPerson());

		AddressType addressType = new AddressType();
		addressType.setId(5L);
		address.setWhetherDeleted(false);
		address.setAddressType(addressType);
		applicantAddressService.create(address);

		try {
			externalUserCreationAndNotification(application, email);
		} catch (Exception e) {
			logger.error("This is an ERROR log from ApplicationServiceImpl - applicantSignupSIS()", e);
		}

		applicationIds.add(ap.getId());
		applicationProgramIds.add(ap.getApplicationPrograms().iterator().next().getId());

		Set<WSApplicantOtherInformation> wsApplicantOtherInformationSet = wsApplicantNewSignUpModel.getOtherInformations();

		if (wsApplicantOtherInformationSet != null && !wsApplicantOtherInformationSet.isEmpty()) {

			for (WSApplicantOtherInformation wsApplicantOtherInformation : wsApplicantOtherInformationSet) {
				ApplicantOtherInformation otherInfo = MappingUtil.includeCustomData(mapper, wsApplicantOtherInformation, ApplicantOtherInformation.class);
				otherInfo.setApplicantPerson(applicantPerson);
				otherInformationService.create(otherInfo);
			}
		}

		try {
			applicationProgramApprovalService.applyPendingDocumentsForApplicationProgram(null, applicationProgramIds, applicationIds, null);
		} catch (Exception e) {
			throw new AcademiaApplicationException("ERROR_PENDING_DOCUMENT_MAPPING", ErrorCodeEnum.GENERIC_ERROR);
		}

		try {
			ApplicationDocumentUpload(application, wsApplicantNewSignUpModel.getApplication().getApplicantDocumentBase64(), wsApplicantNewSignUpModel.getApplication().getDocumentName());
		} catch (Exception e) {
			throw new AcademiaApplicationException("ERROR_DOCUMENT_UPLOAD", ErrorCodeEnum.GENERIC_ERROR);
		}

		return mapper.map(ap, WSApplication.class);

	}

	private Application applicantSignupSSISave(Application application) {

		ApplicationForm applicationForm = new ApplicationForm();
		applicationForm.setSaleDate(application.getSubmissionDate());

		AcademyLocation issuedAcademyLocation = null;

		List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();

		if (applicationProgramList != null && !applicationProgramList.isEmpty()) {
			ApplicationProgram applicationProgram = applicationProgramList.get(0);
			issuedAcademyLocation = applicationProgram.getAcademyLocation();
		}

		User applicationOwner = new User();
		applicationOwner.setId(1L);

		List<AcademyLocationModel> alData = findApplicationDefaultUser(issuedAcademyLocation.getId());
		if (alData != null && !alData.isEmpty()) {
			Long defaultUserId = alData.iterator().next().getApplicationDefaultUser();
			applicationOwner.setId(defaultUserId);
		}

		application.setApplicationOwner(applicationOwner);
		applicationForm.setIssuedFromAcademyLocation(issuedAcademyLocation);

		applicationFormService.create(applicationForm);

		String generatedToken = applicationFormService.generateToken(applicationForm.getId());

		applicationForm.setToken(generatedToken);
		application.setApplicationForm(applicationForm);

		applicationFormService.update(applicationForm);

		application.setIssuedFromAcademyLocation(issuedAcademyLocation);

		Long applicationId = saveApplicationToDBIIITB(application);

		application.setId(applicationId);

		return application;
	}

	private void ApplicationDocumentUpload(Application application, String fileBase64, String fileName) throws IOException {

		String completeImageData = fileBase64;
		String moduleName = "applicant";
		String entityType = "applicant";

		ExtendedDocument extendedDocument = new ExtendedDocument();
		Long entityId = application.getId();

		if (completeImageData != null && !completeImageData.trim().equals("")) {

			List<String> requiredDocumentCodes = Arrays.asList("APPLICANT_PAYMENT_PROOF", "UACE", "UCE", "Others");

			for (String docCode : requiredDocumentCodes) {
				DocumentType documentType = documentTypeService.findDocumentTypeByCode(docCode);
				if (documentType != null) {
					ApplicationRequiredDocuments applicationRequiredDocument = applicationRequiredDocumentsService.findByApplicationIdAndDocumentId(application.getId(), documentType.getId());
					if (applicationRequiredDocument != null) {

						// drop a data URI prefix up to the first comma, if any
						String imageDataBytes = completeImageData.substring(completeImageData.indexOf(',') + 1);
						InputStream inputStream = new ByteArrayInputStream(Base64.getMimeDecoder().decode(imageDataBytes));

						fileName = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);

						int lastIndex = fileName.lastIndexOf('.');

						if (lastIndex >= 0) {
							String fileNamePrefix = fileName.substring(0, lastIndex);
							String ext = fileName.substring(lastIndex + 1);
							fileName = fileNamePrefix + System.currentTimeMillis() + '.' + ext;
						} else {
							fileName += System.currentTimeMillis();
						}

						StringBuilder builder = new StringBuilder();
						if (moduleName != null) {
							builder.append(moduleName).append(File.separatorChar);
						}
						if (entityType != null && entityId != null) {
							builder.append(entityType).append(entityId).append(File.separatorChar);
						}

						builder.append(fileName);
						String path = File.separatorChar + builder.toString();

						User createdBy = new User();
						createdBy.setId(1L);

						extendedDocument.setCreatedBy(createdBy);
						extendedDocument.setDocumentType(documentType);
						extendedDocument.setIsElectronic(true);
						extendedDocument.setIsInspectionRequired(false);
						extendedDocument.setModeOfSubmission(DocumentMode.ONLINE);
						extendedDocument.setPath(path);

						extendedDocument.setStatus(DocumentStatus.SUBMITTED);
						extendedDocument.setSubmissionDate(new Date());

						try {
							extendedDocument.setContent(Base64.getMimeDecoder().decode(imageDataBytes));
							extendedDocument.setName(fileName);
							Long documentId = documentService.create(extendedDocument);
							if (applicationRequiredDocument != null) {
								applicationRequiredDocument.setStatus(DocumentStatus.SUBMITTED);
								DocumentStatusCSM findByCode = documentStatusDAO.findDocumentByCode("SUBMITTED");
								applicationRequiredDocument.setDocumentStatusCSM(findByCode);
								extendedDocument.setId(documentId);
								applicationRequiredDocument.setExtendedDocument(extendedDocument);
								applicationRequiredDocumentsService.update(applicationRequiredDocument);
							}
						} catch (Exception e) {
							throw new IOException(e);
						} finally {
							if (inputStream != null) {
								inputStream.close();
							}
						}
					}
				}
			}
		}
	}

	private void externalUserCreationAndNotification(Application ap, String emailId) {
		String salt = academiaHelper.getRandomSalt();

		String unEncryptedPassword = academiaHelper.getRandomSalt(6);
		String password = academiaHelper.encryptPasswordUsingSalt(unEncryptedPassword, salt);

		ExternalUser externalUserNew = new ExternalUser();
		externalUserNew.setEmailId(emailId);
		externalUserNew.setLoginId(ap.getCode());

		externalUserNew.setUnEncryptedPassword(unEncryptedPassword);

		externalUserNew.setSalt(salt);
		externalUserNew.setPassword(password);

		if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
			externalUserNew.setPasswordBase64(academiaHelper.getBase64EncodedString(unEncryptedPassword));
		} else {
			externalUserNew.setPasswordBase64(null);
		}

		externalUserNew.setWhetherActive(Boolean.TRUE);
		externalUserNew.setWhetherCreatedThroughERP(Boolean.FALSE);

		externalUserNew.setUserType("APPLICANT");

		externalUserDAO.create(externalUserNew);

		ExternalUserAssociation externalUserAssociation = new ExternalUserAssociation();
		externalUserAssociation.setApplication(ap);
		externalUserAssociation.setExternalUser(externalUserNew);
		externalUserAssociation.setReferencyEntityType("Application");

		externalUserAssociationDAO.create(externalUserAssociation);

		if (ap.getCurrentStatus() == ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED) {

			externalUserService.submitApplicationPayLaterBuzz(externalUserNew, unEncryptedPassword);

			Object[] contextData = new Object[] { ap.getId() };

			userTriggerEventProcessorService.processEvent("APPLICATION_FORM_CREATION_OWNER", contextData);

		}

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramSelectionProcess> checkPBSConfigureWithoutValidation(List<Long> pbsIds) {

		return applicationDAO.checkPBSConfigureWithoutValidation(pbsIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findApplicantCount(String codeOrName, List<Long> academyLocationIds, Boolean isApplicationGrid) {
		List<Long> result = applicationDAO.findApplicantCount(codeOrName, academyLocationIds, isApplicationGrid);
		return (long) result.size();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findAppDuplicateMobileNumber(String countryCode, Long mobileNumber) {

		return applicationDAO.findAppDuplicateMobileNumber(countryCode, mobileNumber);
	}

}
