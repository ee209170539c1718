package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.GeneralConstants;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.EnquiryPriorityDAO;
import in.oblaro.academia.server.dao.ExternalUserAssociationDAO;
import in.oblaro.academia.server.dao.ExternalUserDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.ApplicantPersonEducationInterventions;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationFeeDetails;
import in.oblaro.academia.server.entity.ApplicationFeePlanDetails;
import in.oblaro.academia.server.entity.ApplicationFollowUp;
import in.oblaro.academia.server.entity.EnquiryFollowUp;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.entity.SGAppointment;
import in.oblaro.academia.server.entity.SGVisitorCategory;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.ApplicationCountModel;
import in.oblaro.academia.server.report.model.ApplicationCountDashletCriteria;
import in.oblaro.academia.server.service.ApplicationFeeDetailsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.EnquiryFollowUpService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.FeeStageMasterService;
import in.oblaro.academia.server.service.SGAppointmentService;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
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
	protected FeePlanService feePlanService;

	@Autowired
	private ApplicationFeeDetailsService applicationFeeDetailsService;

	@Autowired
	private EntitySequenceGenerator entitySequenceGenerator;

	@Autowired
	private ExternalUserDAO externalUserDAO;

	@Autowired
	private ExternalUserAssociationDAO externalUserAssociationDAO;

	@Autowired
	protected AcademiaHelper academiaHelper;

	@Autowired
	protected BillHeaderService billheaderService;

	@Autowired
	private FeeStageMasterService feestagemasterService;

	@Autowired
	private FeeStageHeadConfigurationService feestageheadConfigurationService;

	@Autowired
	protected EnquiryStudentDetailsService enquiryStudentDetailsService;

	@Autowired
	private EnquiryDAO enquiryDAO;
	
	@Autowired
	protected DozerBeanMapper mapper;
	
	@Autowired
	private EnquiryFollowUpService enquiryFollowUpService;
	
	@Autowired
	private SGAppointmentService sgAppointmentService;
	
	@Autowired
	private EnquiryPriorityDAO enquiryPriorityDAO;
	
	@Autowired
	private ProgramDAO programDAO;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Map<GeneralConstants, String> createApplicationAndExternalUser(final Application application, final Boolean whetherAutoAssignApplicationId ) {
		if (StringUtils.isBlank(application.getPerson().getPrintName())) {
			application.getPerson().setPrintName(application.getPerson().getFirstName());
		}
		final Set<ApplicantPersonDisability> applicanPersonDisab = application.getPerson().getApplicantPersonDisability();
		for (ApplicantPersonDisability applicantPersonDisability : applicanPersonDisab) {
			applicantPersonDisability.setApplicantPerson(application.getPerson());
		}
		final Set<ApplicantPersonEducationInterventions> applicantPersonEduSet = application.getPerson().getApplicantPersonEducationInterventions();
		for (ApplicantPersonEducationInterventions applicantPersonEducationInterventions : applicantPersonEduSet) {
			applicantPersonEducationInterventions.setApplicantPerson(application.getPerson());
		}

		Long enqId = null;
		
		if (application.getEnquiryStudentDetail() != null) {
			final EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(application.getEnquiryStudentDetail().getId());
			enqId = enquiryStudentDetail.getEnquiry().getId();
		} 
		populateApplicationFollowUp(application, enqId);

		copyEnqApptToApplicantAppt(application, enqId);

		final Long applicationId = create(application);
	
		if (whetherAutoAssignApplicationId) {
			entitySequenceGenerator.setGenerateUniqueId(application, applicationId);  
		    update(application);
		}
		final Map<GeneralConstants, String> map = new HashMap<>(0);
		final ExternalUser externalUser = new ExternalUser();
		externalUser.setEmailId(application.getPerson().getEmailId());
		externalUser.setLoginId(application.getCode());
		
		final String salt = academiaHelper.getRandomSalt();
		final String unEncryptedPassword = academiaHelper.getRandomSalt(6);
		externalUser.setUnEncryptedPassword( unEncryptedPassword);
		final String password = academiaHelper.encryptPasswordUsingSalt(unEncryptedPassword, salt);

		externalUser.setSalt(salt);
		externalUser.setPassword(password);
		if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
			externalUser.setPasswordBase64(academiaHelper.getBase64EncodedString(unEncryptedPassword));
		} else {
			externalUser.setPasswordBase64(null);
		}
		externalUser.setWhetherActive(Boolean.TRUE);
		externalUser.setWhetherCreatedThroughERP(Boolean.TRUE);
		externalUser.setUserType("APPLICANT");
		final Long externalUserId = externalUserDAO.create(externalUser);

		final ExternalUserAssociation externalUserAssociation = new ExternalUserAssociation();
		externalUserAssociation.setApplication(application);
		externalUserAssociation.setExternalUser(externalUser);
		externalUserAssociation.setReferencyEntityType("Application");
		externalUserAssociationDAO.create(externalUserAssociation);
		map.put(GeneralConstants.APPLICATION_ID, applicationId.toString());
		map.put(GeneralConstants.EXTERNAL_USER_ID, externalUserId.toString());
		map.put(GeneralConstants.EXTERNAL_USER_UNENCRYPTED_PASSWORD, unEncryptedPassword);
		return map;
	}
	
	public void copyEnqApptToApplicantAppt(final Application application, final Long enqId) {
		if (enqId != null) {
			final List<SGAppointment> applicationAppointmentList = new ArrayList<SGAppointment>();
            final List<SGAppointment> enquiryAppointmentList = sgAppointmentService.gridData(null, null, null, null, null, null, null, enqId, null, null,null,null);
			for (SGAppointment sgEnquiryAppointment : enquiryAppointmentList) {
				final SGAppointment sgApplicantAppointment = mapper.map(sgEnquiryAppointment, SGAppointment.class);
				sgApplicantAppointment.setApplication(application);
				sgApplicantAppointment.setEnquiry(null);
				sgApplicantAppointment.setId(null);
				sgApplicantAppointment.setBookingId("APP-" + sgApplicantAppointment.getBookingId());
				final SGVisitorCategory sgVisitorCategory = new SGVisitorCategory();
				sgVisitorCategory.setId(5L);
				sgApplicantAppointment.setVisitorCategory(sgVisitorCategory);
				sgApplicantAppointment.setEnqIntermediateType(sgEnquiryAppointment.getEnquiry().getEnqIntermediateType());
				sgApplicantAppointment.setAcademyLocation(sgEnquiryAppointment.getAcademyLocation());
				sgApplicantAppointment.setProgram(sgEnquiryAppointment.getProgram());
				sgApplicantAppointment.setBatch(sgEnquiryAppointment.getBatch());
				sgApplicantAppointment.setProgBatchSeatConfig(sgEnquiryAppointment.getProgBatchSeatConfig());
                applicationAppointmentList.add(sgApplicantAppointment);
			}
			application.setSgAppointment(applicationAppointmentList);
			
			final List<SGAppointment> sgAppointmentList = application.getSgAppointment();
            if (sgAppointmentList != null && !sgAppointmentList.isEmpty()) {
            	setProgramGroup(application, sgAppointmentList);	
            }
		}
	}

	private void setProgramGroup(Application application, List<SGAppointment> sgAppointmentList) {
		for (SGAppointment appointment : sgAppointmentList) {
			if (appointment.getProgram() != null && appointment.getProgram().getId() != null) {
				Long programGroupId = programDAO.findProgramGroupIdByProgramId(appointment.getProgram().getId());
				if (programGroupId != null) {
					ProgramGroup programGroup = new ProgramGroup();
					programGroup.setId(programGroupId);
					application.setProgramGroup(programGroup);
					break;
				}
			}
		}		
	}

	public void populateApplicationFollowUp(Application application, Long enqId) {
		User followUpUser = new User();
		followUpUser.setId(1L);
		if (application.getApplicationOwner() != null) {
			followUpUser = application.getApplicationOwner();
		}
		Set<ApplicationFollowUp> applicationFollowUpSet = new HashSet<>(); 
		
		if (enqId == null) {
			ApplicationFollowUp applicationFollowUp = new ApplicationFollowUp();
			applicationFollowUp.setFollowUpDate(new Date());
			applicationFollowUp.setUserByAssignTo(followUpUser);
			applicationFollowUp.setApplication(application);
			applicationFollowUp.setUsers(followUpUser);
			applicationFollowUp.setFollowUpNo((short) 0);
			applicationFollowUp.setWhetherDeleted(false);
			applicationFollowUp.setIsLatestFollowUp(true);
			applicationFollowUp.setStatus("Open");
			if (application.getCurrentStatus() != null && application.getCurrentStatus() == ApplicationStatus.DIRECT_ADMISSION) {
				applicationFollowUp.setActualFollowUpDate(new Date());
				applicationFollowUp.setStatus("Closed");
			}
			List<EnquiryPriority> enquiryPriorityList = enquiryPriorityDAO.findAll();
			if (enquiryPriorityList != null) {
				for (EnquiryPriority enquiryPriority : enquiryPriorityList) {
					if (enquiryPriority != null && enquiryPriority.getWhetherDefault()) {
						applicationFollowUp.setEnquiryPriority(enquiryPriority);
					}
				}
			}
			applicationFollowUpSet.add(applicationFollowUp);
		} else {
			List<EnquiryFollowUp> enquiryfollowUpList = enquiryFollowUpService.getFolloupGridByEnquiryId(enqId);
			
            for (EnquiryFollowUp enquiryFollowUp : enquiryfollowUpList) {
            	ApplicationFollowUp applicationFollowUp = new ApplicationFollowUp();
            	applicationFollowUp.setFollowUpDate(enquiryFollowUp.getFollowUpDate());
            	applicationFollowUp.setUserByAssignTo(enquiryFollowUp.getUserByAssignTo());
            	applicationFollowUp.setApplication(application);
            	applicationFollowUp.setUsers(enquiryFollowUp.getUsers());
            	applicationFollowUp.setFollowUpNo(enquiryFollowUp.getFollowUpNo());
            	applicationFollowUp.setWhetherDeleted(enquiryFollowUp.getWhetherDeleted());
            	applicationFollowUp.setIsLatestFollowUp(enquiryFollowUp.getIsLatestFollowUp());
            	
            	if (enquiryFollowUp.getFollowUpDate() != null && enquiryFollowUp.getActualFollowUpDate() != null) {
            		applicationFollowUp.setStatus("Closed");
            	} else {
            		applicationFollowUp.setStatus("Open");
            	}
            	applicationFollowUp.setActualFollowUpDate(enquiryFollowUp.getActualFollowUpDate());
            	applicationFollowUp.setRemark(enquiryFollowUp.getRemark());
            	applicationFollowUp.setReasonForFollowUp(enquiryFollowUp.getReasonForFollowUp());
            	applicationFollowUp.setFollowUpActivityType(enquiryFollowUp.getFollowUpActivityType());
            	applicationFollowUp.setFollowUpActivityStatus(enquiryFollowUp.getFollowUpActivityStatus());
            	applicationFollowUp.setFollowupTime(enquiryFollowUp.getFollowupTime());
            	applicationFollowUp.setEnquiryPriority(enquiryFollowUp.getEnquiry().getEnquiryPriority());
            	applicationFollowUp.setFollowupStatusUpdateAndTime(enquiryFollowUp.getFollowupStatusUpdateAndTime());
            	applicationFollowUp.setFollowupStatusUpdateAndTime(enquiryFollowUp.getFollowupStatusUpdateAndTime());
            	if (application.getCurrentStatus() != null && application.getCurrentStatus() == ApplicationStatus.DIRECT_ADMISSION) {
            		if (enquiryFollowUp.getActualFollowUpDate() == null) {
            			applicationFollowUp.setActualFollowUpDate(new Date());
            		}
            		applicationFollowUp.setStatus("Closed");
            	}
            	applicationFollowUpSet.add(applicationFollowUp);
            }
		}
		application.setApplicationFollowUps(applicationFollowUpSet);
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public void applicationFormSaleAndSubmissionThroughImportUtility(Application application, Long academyLoactionId,
			Long applicationId, Long programBatchSeatId, String stageName) {

		if ("Application submission".equals(stageName)) {
			String formSaleStage="Application form sale";
			List<AdmissionApplicationListingDetails> admissionApplicationListingDetailsList = feePlanService.findAllAdmissionApplicationDetailsHeadWise(
					null, formSaleStage, "", null, null, applicationId, null, null, null);

			List<Long> feeStageHeadConfigIds = new ArrayList<>(0);
			AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
			Long currencyId = 0l;

			for (AdmissionApplicationListingDetails applicationModel : admissionApplicationListingDetailsList) {
				feeStageHeadConfigIds.add(applicationModel.getFeeStageHeadConfigId());
				autoBillingParameterUtils.setProgramBatchSeatTypeId(applicationModel.getProgramBatchSeatConfigId());
				currencyId = applicationModel.getCurrencyId();

			}
			if (feeStageHeadConfigIds.size() > 0) {

				billheaderService.generateBillsImportUtilty(null, null, null, formSaleStage, RaiseBillType.P_AND_C_FEE,
						applicationId, "APPLICANT", null, "Application", RaiseBillCategory.BILL_RECEIVABLE, null,
						currencyId, 2l, null, feeStageHeadConfigIds, null, null, null, autoBillingParameterUtils, null,
						academyLoactionId);
			}
		}

		List<AdmissionApplicationListingDetails> admissionApplicationListingDetailsList = feePlanService
				.findAllAdmissionApplicationDetailsHeadWise(null, stageName, "", null, null, applicationId, null, null,
						null);

		List<Long> feeStageHeadConfigIds = new ArrayList<>(0);
		AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
		Long currencyId = 0l;
		ApplicationFeeDetails applicationFeeDetails = null;
		ApplicationFeePlanDetails applicationFeePlanDetails = null;
		
		for (AdmissionApplicationListingDetails applicationModel : admissionApplicationListingDetailsList) {
			feeStageHeadConfigIds.add(applicationModel.getFeeStageHeadConfigId());
			autoBillingParameterUtils.setProgramBatchSeatTypeId(applicationModel.getProgramBatchSeatConfigId());
			currencyId = applicationModel.getCurrencyId();
			 applicationFeeDetails = new ApplicationFeeDetails();
			
			applicationFeeDetails.setFeeStageMaster(feestagemasterService.findById(applicationModel.getFeeStageId()));
			applicationFeeDetails.setApplication(application);
			applicationFeeDetails.setPaidStatus(true);
			applicationFeeDetails.setFeeAmount(applicationModel.getFeeAmount());

			applicationFeePlanDetails = new ApplicationFeePlanDetails();

			applicationFeePlanDetails.setApplicationProgram(application.getApplicationPrograms().get(0));
			applicationFeePlanDetails.setApplicationFeeDetails(applicationFeeDetails);
			applicationFeePlanDetails.setFeeHeadAmount(applicationModel.getFeeAmount());
			applicationFeePlanDetails.setFeeStageHeadConfiguration(
					feestageheadConfigurationService.findById(applicationModel.getFeeStageHeadConfigId()));
			applicationFeePlanDetails.setFeePlan(feePlanService.findById(applicationModel.getFeeId()));

			Set<ApplicationFeePlanDetails> applicationFeePlanDetailsSet = new HashSet<>();
			applicationFeePlanDetailsSet.add(applicationFeePlanDetails);
			applicationFeeDetails.setApplicationFeePlanDetails(applicationFeePlanDetailsSet);

			applicationFeeDetailsService.create(applicationFeeDetails);
		}

		if (feeStageHeadConfigIds.size() > 0) {

			billheaderService.generateBillsImportUtilty(null, null, null, stageName, RaiseBillType.P_AND_C_FEE,
					applicationId, "APPLICANT", null, "Application", RaiseBillCategory.BILL_RECEIVABLE, null,
					currencyId, 2l, null, feeStageHeadConfigIds, null, null, null, autoBillingParameterUtils, null,
					academyLoactionId);
		}
		applicationDAO.update(application);

	} 

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public Long byImportUtiltyAppliactionCreation(Application application) {
		final Long applicationId = create(application);
		entitySequenceGenerator.setGenerateUniqueId(application, applicationId);
		update(application);
		return applicationId;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Application findApplicantByCodeAndNameSearch(String applicantCodeOrNameFromFS) {

		return applicationDAO.findApplicantByCodeAndNameSearch(applicantCodeOrNameFromFS);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Application> findApplicantProgramByApplicationId(Long applicationId) {
		return applicationDAO.findApplicantProgramByApplicationId(applicationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationCountModel> getApplicationCount(ApplicationCountDashletCriteria appCountCriteria) {
		Boolean genderFlag = false ;
		if(appCountCriteria != null && CollectionUtils.isNotEmpty(appCountCriteria.getAcademyId())&& CollectionUtils.isNotEmpty(appCountCriteria.getLocationId())) {
			List<AcademyLocationModel> academyLocationId = enquiryDAO.findAcademyLocation(appCountCriteria.getAcademyId().get(0),appCountCriteria.getLocationId().get(0));
			appCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
		}
		List<ApplicationCountModel> rowWiseData = this.applicationDAO.getApplicationCount(appCountCriteria,genderFlag);
		
		Map<String, ApplicationCountModel> mapData = new HashMap<String, ApplicationCountModel>();
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if (mapRecord.getProgramCategoryName() != null) {
				ApplicationCountModel model = mapData.get(mapRecord.getProgramCategoryName());
				if (model == null) {
					model = new ApplicationCountModel();
					model.setProgramCategoryId(mapRecord.getProgramCategoryId());
					model.setProgramCategoryName(mapRecord.getProgramCategoryName());
					mapData.put(mapRecord.getProgramCategoryName(), model);
				}
				if (mapRecord.getCurrentStatus().equals(ApplicationStatus.SUBMITTED)) {
					model.setSubmittedCount(mapRecord.getCountApplication());
				} 
				if (mapRecord.getCurrentStatus().equals(ApplicationStatus.APPROVED)) {
					model.setApprovedCount(mapRecord.getCountApplication());
				} 
				if (mapRecord.getCurrentStatus().equals(ApplicationStatus.REJECTED)) {
					model.setRejectedCount(mapRecord.getCountApplication());
				} 
				if (mapRecord.getCurrentStatus().equals(ApplicationStatus.DIRECT_ADMISSION)) {
					model.setDirectAdmissionCount(mapRecord.getCountApplication());
				}
			}
		}		
		return mapData.values().stream().collect(Collectors.toList());
	}
}
