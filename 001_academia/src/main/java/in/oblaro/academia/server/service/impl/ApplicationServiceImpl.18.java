package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.GeneralConstants;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.dao.ExternalUserAssociationDAO;
import in.oblaro.academia.server.dao.ExternalUserDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationFollowUp;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ApplicationFollowUpService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.messaging.entity.SystemMsgEventConfig;
import in.oblaro.messaging.service.SystemMsgEventConfigService;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {

	@Autowired
	private ExternalUserDAO externalUserDAO;

	@Autowired
	private ExternalUserAssociationDAO externalUserAssociationDAO;

	@Autowired
	protected AcademiaHelper academiaHelper;

	@Autowired
	private ExternalUserService externalUserService;

	@Autowired
	private ApplicationFollowUpService applicationFollowUpService;

	@Autowired
	UserTriggeredEventProcessorService userTriggerEventProcessorService;

	@Autowired
	private SystemMsgEventConfigService systemMsgEventConfigService;

	private Map<GeneralConstants, String> createExternalUserAndNotifyBuzz(Application application,
			Boolean isPaymentDone, String callFrom) {
		Map<GeneralConstants, String> map = new HashMap<>();
		String salt = academiaHelper.getRandomSalt();
		String unEncryptedPassword = academiaHelper.getRandomSalt(6);
		String password = academiaHelper.encryptPasswordUsingSalt(unEncryptedPassword, salt);
		ExternalUser externalUserNew = new ExternalUser();
		ExternalUser externalUserToBeUpdated = null;
		if (isPaymentDone != null && isPaymentDone) {
			Set<ExternalUserAssociation> externalUserAssociationSet = application.getExternalUserAssociation();
			if (externalUserAssociationSet != null && !externalUserAssociationSet.isEmpty()) {
				ExternalUserAssociation externalUserAssociation = externalUserAssociationSet.iterator().next();
				if (externalUserAssociation != null) {
					externalUserToBeUpdated = externalUserAssociation.getExternalUser();
				}
			}
			if (externalUserToBeUpdated != null) {
				externalUserToBeUpdated.setUnEncryptedPassword(unEncryptedPassword);
				externalUserToBeUpdated.setSalt(salt);
				externalUserToBeUpdated.setPassword(password);
				if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
					externalUserToBeUpdated.setPasswordBase64(academiaHelper.getBase64EncodedString(unEncryptedPassword));
				} else {
					externalUserToBeUpdated.setPasswordBase64(null);
				}
				externalUserDAO.update(externalUserToBeUpdated);
				map.put(GeneralConstants.EXTERNAL_USER_ID,
						externalUserToBeUpdated.getId() != null ? externalUserToBeUpdated.getId().toString() : "0L");
				map.put(GeneralConstants.EXTERNAL_USER_UNENCRYPTED_PASSWORD, unEncryptedPassword);
				if (application.getCurrentStatus() == ApplicationStatus.SUBMITTED) {
					externalUserService.submitApplicationPayNowBuzz(externalUserToBeUpdated, unEncryptedPassword);
					Object[] contextData = { application.getId() };
					this.userTriggerEventProcessorService.processEvent("APPLICATION_FORM_CREATION_OWNER", contextData);
				}
			}
		} else {
			externalUserNew.setEmailId(application.getPerson().getEmailId());
			externalUserNew.setLoginId(application.getCode());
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

			map.put(GeneralConstants.EXTERNAL_USER_ID, externalUserNew.getId().toString());
			map.put(GeneralConstants.EXTERNAL_USER_UNENCRYPTED_PASSWORD, unEncryptedPassword);

			ExternalUserAssociation externalUserAssociation = new ExternalUserAssociation();
			externalUserAssociation.setApplication(application);
			externalUserAssociation.setExternalUser(externalUserNew);
			externalUserAssociation.setReferencyEntityType("Application");
			externalUserAssociationDAO.create(externalUserAssociation);

			if (application.getCurrentStatus() == ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED
					&& !"INTEGRATION".equals(callFrom)) {
				externalUserService.submitApplicationPayLaterBuzz(externalUserNew, unEncryptedPassword);
			}
			if (application.getCurrentStatus() == ApplicationStatus.SUBMITTED) {
				externalUserService.submitApplicationPayNowBuzz(externalUserNew, unEncryptedPassword);
				Object[] contextData = { application.getId() };
				this.userTriggerEventProcessorService.processEvent("APPLICATION_FORM_CREATION_OWNER", contextData);
			}
		}
		return map;
	}

	private void createExternalUserAndNotifyVelocity(Application application, Boolean isPaymentDone, String callFrom) {
		String salt = academiaHelper.getRandomSalt();
		String unEncryptedPassword = academiaHelper.getRandomSalt(6);
		String password = academiaHelper.encryptPasswordUsingSalt(unEncryptedPassword, salt);
		ExternalUser externalUserToBeUpdated = null;
		if (isPaymentDone != null && isPaymentDone) {
			Set<ExternalUserAssociation> externalUserAssociationSet = application.getExternalUserAssociation();
			if (externalUserAssociationSet != null && !externalUserAssociationSet.isEmpty()) {
				ExternalUserAssociation externalUserAssociation = externalUserAssociationSet.iterator().next();
				if (externalUserAssociation != null) {
					externalUserToBeUpdated = externalUserAssociation.getExternalUser();
				}
			}
			if (externalUserToBeUpdated != null) {
				externalUserToBeUpdated.setUnEncryptedPassword(unEncryptedPassword);
				externalUserToBeUpdated.setSalt(salt);
				externalUserToBeUpdated.setPassword(password);
				if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
					externalUserToBeUpdated.setPasswordBase64(academiaHelper.getBase64EncodedString(unEncryptedPassword));
				} else {
					externalUserToBeUpdated.setPasswordBase64(null);
				}
				externalUserDAO.update(externalUserToBeUpdated);
				if (application.getCurrentStatus() == ApplicationStatus.SUBMITTED) {
					// only notify when the velocity pay-now message event is configured
					List<SystemMsgEventConfig> velocityPayNowEventConfig = systemMsgEventConfigService
							.findByMsgEventCode("SUBMIT_APPLICATION_PAY_NOW_VELOCITY");
					if (velocityPayNowEventConfig != null && !velocityPayNowEventConfig.isEmpty()) {
						externalUserService.submitApplicationPayNowVelocity(externalUserToBeUpdated,
								unEncryptedPassword);
					}
				}
			}
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void closeApplicationFollowUp(Long applicationId) {
		List<ApplicationFollowUp> applicationFolloupList = applicationFollowUpService
				.getLastFollowUpByApplicationId(applicationId);
		for (ApplicationFollowUp applicationFollowUp : applicationFolloupList) {
			applicationFollowUp.setActualFollowUpDate(new Date());
			applicationFollowUp.setStatus("Closed");
		}
		applicationFollowUpService.updateAll(applicationFolloupList);
	}
}
