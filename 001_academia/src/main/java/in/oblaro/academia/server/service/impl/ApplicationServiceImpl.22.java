package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.GeneralConstants;
import in.oblaro.academia.common.model.BuzzDocumentDetailsModel;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSApplicantOnlinePortalModel;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationshipDetailModel;
import in.oblaro.academia.common.wsentity.WSApplicantSummary;
import in.oblaro.academia.common.wsentity.WSApplicationEnquiryMultipleMode;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFeeDetails;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.common.wsentity.WSApplicationProgramDetails;
import in.oblaro.academia.common.wsentity.WSFeePayerDetail;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNewApplicantSignUpModel;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ExternalUserAssociationDAO;
import in.oblaro.academia.server.dao.ExternalUserDAO;
import in.oblaro.academia.server.dao.FeePayerDetailDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.entity.ApplicationForm;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.service.ApplicationFormService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.messaging.entity.SystemMsgEventConfig;
import in.oblaro.messaging.service.SystemMsgEventConfigService;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {

	@Autowired
	@Qualifier("applicationDAO")
	@Lazy
	protected ApplicationDAO applicationDAO;

	@Autowired
	private ApplicationFormService applicationFormService;

	@Autowired
	protected FeePlanService feePlanService;

	@Autowired
	private EntitySequenceGenerator entitySequenceGenerator;

	@Autowired
	private ExternalUserDAO externalUserDAO;

	@Autowired
	private ExternalUserAssociationDAO externalUserAssociationDAO;

	@Autowired
	protected AcademiaHelper academiaHelper;

	@Autowired
	private ExternalUserService externalUserService;

	@Value("${document.constant.image.dir}")
	protected String imageDir;

	@Value("${document.constant.temp.dir}")
	private String tempDir;

	@Autowired
	protected DozerBeanMapper mapper;

	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Autowired
	@Qualifier("feePayerDetailDAO")
	private FeePayerDetailDAO feePayerDetailDAO;

	@Autowired
	private SystemMsgEventConfigService systemMsgEventConfigService;

	private static Semaphore semaphore = new Semaphore(1);

	/**
	 * This method is used for creating an application from enquiry response.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Map<GeneralConstants, String> applicantSignupSunshine(Long enqId, Application application,
			WSNewApplicantSignUpModel wsNewApplicantSignUpModel) {

		AcademyLocation al = new AcademyLocation();
		al.setId(wsNewApplicantSignUpModel.getAcademyLocationId());

		ApplicationForm applicationForm = new ApplicationForm();
		applicationForm.setSaleDate(application.getSubmissionDate());

		applicationForm.setIssuedFromAcademyLocation(al);
		// Save application form
		applicationFormService.create(applicationForm);
		String generatedToken = applicationFormService.generateToken(applicationForm.getId());
		applicationForm.setToken(generatedToken);
		application.setApplicationForm(applicationForm);
		applicationFormService.update(applicationForm);

		application.setIssuedFromAcademyLocation(al);

		// Default follow-up user
		User followUpUser = new User();
		followUpUser.setId(1L);

		if (application.getApplicationOwner() != null) {
			application.getApplicationOwner();
		}

		// Copy followup from enquiry to application
		populateApplicationFollowUp(application, enqId);

		// Copy enquiry appointment details into application appointment
		copyEnqApptToApplicantAppt(application, enqId);

		Long applicationId = 0L;
		try {
			// Creation and unique id generation run one at a time
			semaphore.acquire();
			// Create the application
			applicationId = create(application);

			entitySequenceGenerator.setGenerateUniqueId(application, applicationId);
			update(application);
		} catch (Exception ex) {
		} finally {
			semaphore.release();
		}

		ExternalUser externalUser = new ExternalUser();
		externalUser.setEmailId(application.getPerson().getEmailId());
		externalUser.setLoginId(application.getCode());

		String salt = academiaHelper.getRandomSalt();
		String unEncryptedPassword = academiaHelper.getRandomSalt(6);
		String password = academiaHelper.encryptPasswordUsingSalt(wsNewApplicantSignUpModel.getLoginPassword(), salt);

		externalUser.setUnEncryptedPassword(unEncryptedPassword);
		externalUser.setSalt(salt);
		externalUser.setPassword(password);
		if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
			externalUser.setPasswordBase64(academiaHelper.getBase64EncodedString(wsNewApplicantSignUpModel.getLoginPassword()));
		} else {
			externalUser.setPasswordBase64(null);
		}
		externalUser.setWhetherActive(Boolean.TRUE);
		externalUser.setWhetherCreatedThroughERP(Boolean.FALSE);

		externalUser.setUserType("APPLICANT");

		Long externalUserId = externalUserDAO.create(externalUser);

		ExternalUserAssociation externalUserAssociation = new ExternalUserAssociation();
		externalUserAssociation.setApplication(application);
		externalUserAssociation.setExternalUser(externalUser);
		externalUserAssociation.setReferencyEntityType("Application");
		externalUserAssociationDAO.create(externalUserAssociation);

		externalUserService.generateApplicantLoginCredentialMessagingEvent(externalUser, wsNewApplicantSignUpModel.getLoginPassword());
		// external user generated //

		Map<GeneralConstants, String> map = new HashMap<>(0);
		map.put(GeneralConstants.APPLICATION_ID, applicationId.toString());
		map.put(GeneralConstants.EXTERNAL_USER_ID, externalUserId.toString());
		map.put(GeneralConstants.EXTERNAL_USER_UNENCRYPTED_PASSWORD, unEncryptedPassword);
		return map;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public WSApplicantSummary submitPayNow(WSApplicationProgramDetails wsApplicationProgramDetails) {

		// Return object
		WSApplicantSummary summary = new WSApplicantSummary();

		Application application = applicationDAO.findByApplicationCode(wsApplicationProgramDetails.getApplicationCode());

		application.setCurrentStatus(ApplicationStatus.SUBMITTED);

		application.setSubmissionDate(new Date());

		Set<ApplicationEnquiryMultipleMode> existingModes = application.getApplicationEnquiryMultipleMode();
		existingModes.clear();

		if (wsApplicationProgramDetails.getModeOfEnquiryCommaSeparated() != null) {
			List<Long> ids = DAOUtil.StringConvertToListValues(wsApplicationProgramDetails.getModeOfEnquiryCommaSeparated());

			for (Long enquiryModeId : ids) {
				ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode = new ApplicationEnquiryMultipleMode();
				EnquiryMode mode = new EnquiryMode();
				mode.setId(enquiryModeId);

				applicationEnquiryMultipleMode.setEnquiryMode(mode);
				applicationEnquiryMultipleMode.setApplication(application);
				existingModes.add(applicationEnquiryMultipleMode);
			}
			application.setApplicationEnquiryMultipleMode(existingModes);
		}

		applicationDAO.update(application);
		applicationFees(wsApplicationProgramDetails.getApplicationPortalFeeDetails(), application);
		summary.setCurrentApplicationId(application.getCode());

		// send mail to applicant
		ExternalUserAssociation userAssociation = externalUserAssociationDAO.findExternalUserByApplicationId(application.getId());
		ExternalUser externalUser = userAssociation.getExternalUser();
		if (externalUser.getPasswordBase64() != null) {
			String decodedBase64Password = new String(DAOUtil.decodeBase64String(externalUser.getPasswordBase64()));
			externalUserService.createExternalUserMessagingEvent(externalUser, decodedBase64Password);
			// Email to parents
			externalUserService.createExternalUserMessagingEventForParent(externalUser, decodedBase64Password);
			
			List<SystemMsgEventConfig> velocityPayNowEventConfig = systemMsgEventConfigService.findByMsgEventCode("SUBMIT_APPLICATION_PAY_NOW_VELOCITY");
			if(velocityPayNowEventConfig != null && !velocityPayNowEventConfig.isEmpty()) {
				externalUserService.submitApplicationPayNowVelocity(externalUser, decodedBase64Password);
			}
		}
		if (application.getCurrentStatus().equals(ApplicationStatus.SUBMITTED)) {
			return summary;
		} else {
			return null;
		}
	}

	private void applicationFees(WSApplicationPortalFeeDetails wsApplicationPortalFeeDetail, Application application) {
		if (wsApplicationPortalFeeDetail != null && wsApplicationPortalFeeDetail.getWhetherOnlinePayment()) {
			List<ApplicationProgram> applicationPrograms = application.getApplicationPrograms();
			ApplicationProgram applicationProgram = applicationPrograms.get(0);
			Double formSaleFee = 0D;
			Double formSubmissionFee = 0D;
			WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails = new WSApplicationPortalFeeDetails();

			// Applicant
			wsApplicationPortalFeeDetails.setApplicantId(application.getId());
			// Academy Location Id
			wsApplicationPortalFeeDetails.setAcademyLocationId(applicationProgram.getAcademyLocation().getId());
			// Program Batch Seat Id
			wsApplicationPortalFeeDetails
					.setProgramBacthSeatTypeId(applicationProgram.getProgramBatchSeatConfiguration().getId());
			// Program Batch Seat Ids
			List<Long> programBatchSeatTypeIdList = DAOUtil.StringConvertToListValues(
					String.valueOf(applicationProgram.getProgramBatchSeatConfiguration().getId()));
			// Find Form Sale Fee and Fee Submission Fee
			List<WSApplicationPortalFee> feeList = feePlanService.findTotalAmountByProgramBatchSeatTypeIds(programBatchSeatTypeIdList,
					null);
			for (WSApplicationPortalFee wsApplicationPortalFee : feeList) {
				formSaleFee = wsApplicationPortalFee.getFormSaleFee();
				formSubmissionFee = wsApplicationPortalFee.getFormSubmissionFee();
			}
			boolean isFormSaleOnly = false;
			boolean isFormSubmissionOnly = false;
			boolean isFormSaleAndSubmissionBoth = false;
			if (formSaleFee != null && formSaleFee > 0) {
				isFormSaleOnly = true;
				if (formSubmissionFee != null && formSubmissionFee > 0) {
					isFormSaleAndSubmissionBoth = true;
					isFormSaleOnly = false;
				}
			} else {
				if (formSubmissionFee != null && formSubmissionFee > 0) {
					isFormSubmissionOnly = true;
				}
			}
			Double feeFromPortal = wsApplicationPortalFeeDetail.getInstrumentAmount();

			// Instrument
			wsApplicationPortalFeeDetails.setInstrumentNo(wsApplicationPortalFeeDetail.getInstrumentNo());

			// Transaction Date
			wsApplicationPortalFeeDetails.setTransactionDate(wsApplicationPortalFeeDetail.getTransactionDate());

			// Currency
			if (wsApplicationPortalFeeDetail.getCurrency() != null) {
				wsApplicationPortalFeeDetails.setCurrency(wsApplicationPortalFeeDetail.getCurrency());
			}
			if (isFormSaleOnly) {
				submitApplicationFee(wsApplicationPortalFeeDetails, "Application form sale", feeFromPortal);
			} else if (isFormSubmissionOnly) {
				submitApplicationFee(wsApplicationPortalFeeDetails, "Application submission", feeFromPortal);
			} else if (isFormSaleAndSubmissionBoth) {
				Double feeFromPortalReduced = feeFromPortal;
				feeFromPortalReduced = feeFromPortalReduced - formSaleFee;
				if (feeFromPortalReduced > 0) {
					submitApplicationFee(wsApplicationPortalFeeDetails, "Application form sale", formSaleFee);
					submitApplicationFee(wsApplicationPortalFeeDetails, "Application submission", feeFromPortalReduced);
				} else {
					submitApplicationFee(wsApplicationPortalFeeDetails, "Application form sale", formSaleFee);
				}
			}

		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSApplicantOnlinePortalModel pendingApplication(String code, String emailId) {

		WSApplicantOnlinePortalModel applicationModel = new WSApplicantOnlinePortalModel();

		List<WSNameValue> disabilities = new ArrayList<WSNameValue>();

		Application application = applicationDAO.findPendingApplication(code, emailId,
				ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);

		if (application != null) {
			Set<ApplicantPersonRelationship> relationship = application.getPerson().getPersonRelationships();
			List<WSApplicantPersonRelationshipDetailModel> wsApplicantPersonRelationships = new ArrayList<WSApplicantPersonRelationshipDetailModel>();

			for (ApplicantPersonRelationship model : relationship) {
				WSApplicantPersonRelationshipDetailModel wsApplicantPersonRelationship = mapper.map(model,
						WSApplicantPersonRelationshipDetailModel.class);
				if (model.getRelatedPerson().getApplicantAddresses() != null
						&& !model.getRelatedPerson().getApplicantAddresses().isEmpty()) {
					WSAddress address = mapper.map(model.getRelatedPerson().getApplicantAddresses().iterator().next(),
							WSAddress.class);
					wsApplicantPersonRelationship.getRelatedPerson().setAddress(address);
				}
				wsApplicantPersonRelationships.add(wsApplicantPersonRelationship);
			}

			updateFeePayerDetails(application.getPerson(), wsApplicantPersonRelationships);

			List<ApplicationProgram> applicationPrograms = application.getApplicationPrograms();
			List<WSApplicationProgram> wsApplicationPrograms = new ArrayList<WSApplicationProgram>();
			List<Long> pbsId = new ArrayList<Long>();
			for (ApplicationProgram program : applicationPrograms) {
				WSApplicationProgram wsApplicationProgram = mapper.map(program, WSApplicationProgram.class);
				wsApplicationPrograms.add(wsApplicationProgram);
				pbsId.add(program.getProgramBatchSeatConfiguration().getId());
			}

			List<WSApplicationPortalFee> list = feePlanService.findTotalAmountByProgramBatchSeatTypeIds(pbsId, true);

			applicationModel = mapper.map(application.getPerson(), WSApplicantOnlinePortalModel.class);
			applicationModel.setApplicantPersonRelationships(wsApplicantPersonRelationships);
			applicationModel.setPrograms(wsApplicationPrograms);
			applicationModel.setCode(application.getCode());
			applicationModel.setId(application.getId());
			applicationModel.setDocuments(findApplicationDocumentsByCode(application));
			applicationModel.setWsApplicationPortalFees(list);
			Set<ApplicantPersonDisability> dp = application.getPerson().getApplicantPersonDisability();

			for (ApplicantPersonDisability model : dp) {
				WSNameValue nameValue = new WSNameValue();
				nameValue.setValue(model.getHaveDisabilities().getValue());
				nameValue.setCode(model.getHaveDisabilities().getName());
				disabilities.add(nameValue);
			}
			applicationModel.setDisabilities(disabilities);
			if (CollectionUtils.isNotEmpty(application.getApplicationEnquiryMultipleMode())) {
				Set<WSApplicationEnquiryMultipleMode> applicationEnquiryMultipleModeSet = new HashSet<>();
				for (ApplicationEnquiryMultipleMode mode : application.getApplicationEnquiryMultipleMode()) {
					WSApplicationEnquiryMultipleMode wsApplicationEnquiryMultipleMode = mapper.map(mode,
							WSApplicationEnquiryMultipleMode.class);
					applicationEnquiryMultipleModeSet.add(wsApplicationEnquiryMultipleMode);
				}
				applicationModel.setApplicationEnquiryMultipleMode(applicationEnquiryMultipleModeSet);
			}
		}

		return applicationModel;
	}

	private List<BuzzDocumentDetailsModel> findApplicationDocumentsByCode(Application application) {
		List<BuzzDocumentDetailsModel> applicationDocuments = new ArrayList<>();

		List<ApplicationRequiredDocuments> list = findApplicationDocumentDetails(application.getCode());

		for (ApplicationRequiredDocuments documentsDetail : list) {

			BuzzDocumentDetailsModel buzzApplicationDocuments = new BuzzDocumentDetailsModel();
			String status = new String("SUBMITTED");

			// Associate document with a code
			buzzApplicationDocuments.setDocumentCode(documentsDetail.getDocumentType().getCode());
			if (documentsDetail.getStatus() != null && documentsDetail.getStatus().getCodeName().equals(status)) {
				buzzApplicationDocuments.setIsUploaded(true);
			} else {
				buzzApplicationDocuments.setIsUploaded(false);
			}
			if (documentsDetail.getExtendedDocument() != null) {
				String path = documentsDetail.getExtendedDocument().getPath();
				File file = new File(path);
				String fileName = file.getName();
				String fullPath = this.baseDir + File.separatorChar + path;
				buzzApplicationDocuments.setDocumentFileName(fileName);
				buzzApplicationDocuments.setDocumentBase64String(fileContent(fullPath));
			}
			applicationDocuments.add(buzzApplicationDocuments);
		}
		// Code to fetch image
		applicationDocuments.add(setPhotoUrl(application.getPerson()));
		return applicationDocuments;
	}

	private BuzzDocumentDetailsModel setPhotoUrl(ApplicantPerson person) {

		BuzzDocumentDetailsModel buzzApplicationDocuments = new BuzzDocumentDetailsModel();
		buzzApplicationDocuments.setDocumentCode("PHOTO_URL");
		if (person.getPhotoUrl() != null) {
			String path = ImagePathBuilderUtil.getAbsolutePath(this.imageDir, person.getPhotoUrl());
			File file = new File(path);
			String fileName = file.getName();
			buzzApplicationDocuments.setDocumentFileName(fileName);
			buzzApplicationDocuments.setDocumentBase64String(fileContent(path));
		}
		return buzzApplicationDocuments;
	}

	private void updateFeePayerDetails(ApplicantPerson person,
			List<WSApplicantPersonRelationshipDetailModel> wsApplicantPersonRelationships) {
		List<FeePayerDetail> list = this.feePayerDetailDAO.findFeePayerDetailsbyApplicantPersonId(person.getId());

		for (FeePayerDetail model : list) {
			WSFeePayerDetail wsFeePayerDetail = this.mapper.map(model, WSFeePayerDetail.class);
			Document document = model.getFeePayerLatestPayslip();
			if (document == null) {
				continue;
			}
			String fullPath = this.tempDir + File.separatorChar + document.getPath();
			Path path = Paths.get(fullPath);
			Path fileName = path.getFileName();
			for (WSApplicantPersonRelationshipDetailModel relationship : wsApplicantPersonRelationships) {
				if (isParentFeePayer(wsFeePayerDetail, relationship)) {
					relationship.setFeePayer(true);
					relationship.setBase64Image(fileContent(fullPath));
					relationship.setDocumentName(fileName.toString());
				}
			}
		}

	}

	private boolean isParentFeePayer(WSFeePayerDetail wsFeePayerDetail, WSApplicantPersonRelationshipDetailModel model) {
		if (wsFeePayerDetail == null || wsFeePayerDetail.getMobileNumber() == null
				|| model.getRelatedPerson().getMobileNumber() == null || wsFeePayerDetail.getEmailHome() == null
				|| model.getRelatedPerson().getEmailId() == null) {
			return false;
		}
		return wsFeePayerDetail.getMobileNumber().equals(model.getRelatedPerson().getMobileNumber().toString())
				&& wsFeePayerDetail.getEmailHome().equals(model.getRelatedPerson().getEmailId());
	}

}
