package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSConsentedCommunicationChannel;
import in.oblaro.academia.common.wsentity.WSLanguageCompetency;
import in.oblaro.academia.server.entity.ApplicantLanguageCompetency;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.ConsentedCommunicationChannel;
import in.oblaro.academia.server.entity.DietPreference;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.MultiLanguage;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.ConsentedCommunicationChannelService;
import in.oblaro.academia.server.service.ExternalUserAssociationService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.studenthero.service.StudentHeroService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST resource for applications.
 */
@Component("applicationResource")
@Path("/application")
public class ApplicationResource {

	private static final Logger LOGGER = LogManager.getLogger(ApplicationResource.class);

	@Autowired
	@Qualifier("applicationService")
	private ApplicationService applicationService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ExternalUserService externalUserService;

	@Autowired
	private ApplicantPersonService applicantPersonService;

	@Autowired
	private ExternalUserAssociationService externalUserAssociationService;

	@Autowired
	private ConsentedCommunicationChannelService consentedCommunicationChannelService;

	@Autowired
	private AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService;

	@Autowired
	private StudentHeroService studentHeroService;

	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	@PUT
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public void update(WSApplication wsApplication) throws ValidationException {
		Set<ApplicantLanguageCompetency> setLanguage = new HashSet<>();
		applicationService.removeAllApplicationMultipleModeEnquiry(wsApplication.getId());
		wsApplication.setApplicationOwner(wsApplication.getPerson().getApplicationOwner());

		Application application = applicationService.findByIdWithPersonDetails(wsApplication.getId());
		mapper.map(wsApplication, application);

		CasteCategory casteCategory = application.getPerson().getCasteCategory();
		Religion religion = application.getPerson().getReligion();
		Nationality nationality = application.getPerson().getNationality();
		GenderCSM gender = application.getPerson().getGenderCSM();

		ApplicantPerson applicantPerson = new ApplicantPerson();
		if (wsApplication.getPerson().getPhotoUrl() == null) {
			wsApplication.getPerson().setPhotoUrl(application.getPerson().getPhotoUrl());
		}
		MappingUtil.includeCustomData(mapper, wsApplication.getPerson(), applicantPerson);
		applicantPersonService.removeAllDisablility(applicantPerson.getId());
		applicantPersonService.removeAllEducationInterventions(applicantPerson.getId());

		for (WSLanguageCompetency wslangCompetency : wsApplication.getPerson().getLanguageCompetency()) {
			if (null != wslangCompetency.getMultiLanguage() && null != wslangCompetency.getMultiLanguage().getId()) {
				ApplicantLanguageCompetency langCompetency = new ApplicantLanguageCompetency();
				MultiLanguage multiLanguage = new MultiLanguage();
				langCompetency.setPerson(applicantPerson);
				multiLanguage.setId(wslangCompetency.getMultiLanguage().getId());
				langCompetency.setMultiLanguage(multiLanguage);
				if (null != wslangCompetency.getRead()) {
					langCompetency.setRead(wslangCompetency.getRead().getId());
				}
				if (null != wslangCompetency.getSpeak()) {
					langCompetency.setSpeak(wslangCompetency.getSpeak().getId());
				}
				if (null != wslangCompetency.getWrite()) {
					langCompetency.setWrite(wslangCompetency.getWrite().getId());
				}
				if (null != wslangCompetency.getId()) {
					langCompetency.setId(wslangCompetency.getId());
				}
				setLanguage.add(langCompetency);
			}
		}
		if (CollectionUtils.isNotEmpty(setLanguage)) {
			applicantPerson.setApplicantLanguageCompetency(setLanguage);
		}
		if (application.getPerson().getEnglishProficiency() != null) {
			applicantPerson.setEnglishProficiency(application.getPerson().getEnglishProficiency());
		}
		application.setPerson(applicantPerson);
		if (religion != null) {
			applicantPerson.setReligion(religion);
		}
		if (application.getPerson().getReligion() != null && application.getPerson().getReligion().getId() != null) {
			Religion religionObj = new Religion();
			religionObj.setId(application.getPerson().getReligion().getId());
			applicantPerson.setReligion(religionObj);
		}
		if (wsApplication.getPerson().getReligion() == null) {
			applicantPerson.setReligion(null);
		}

		if (casteCategory != null) {
			applicantPerson.setCasteCategory(casteCategory);
		}
		if (nationality != null) {
			applicantPerson.setNationality(nationality);
		}
		if (wsApplication.getApplicationFormId() == null) {
			application.setApplicationForm(null);
		}
		if (wsApplication.getExistingStudentId() == null) {
			application.setExistingStudent(null);
		}

		if (wsApplication.getEnquiryStudentDetailId() == null) {
			application.setEnquiryStudentDetail(null);
		}

		if (gender != null) {
			applicantPerson.setGenderCSM(gender);
		}
		if (application.getPerson().getWhetherRPLApplicant() != null) {
			applicantPerson.setWhetherRPLApplicant(application.getPerson().getWhetherRPLApplicant());
		}
		if (application.getPerson().getWhetherRPLApplicant() == null) {
			applicantPerson.setWhetherRPLApplicant(null);
		}

		Boolean isAdult = wsApplication.getPerson().getIsAdult();
		if (isAdult != null) {
			Date birthDate = wsApplication.getPerson().getBirthDate();
			if (birthDate != null && isAdult != null) {
				int dobYearDiff = DateUtil.getYearDiffFromDate(birthDate);
				if ((Boolean.TRUE.equals(isAdult) && dobYearDiff < 18)
						|| (Boolean.FALSE.equals(isAdult) && dobYearDiff >= 18)) {
					throw new AcademiaApplicationException("APPLICANT_AGE_INVALID",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}

		Optional.ofNullable(wsApplication.getPerson().getDietPreference()).ifPresent(dp -> {
			DietPreference dietPreference = new DietPreference();
			dietPreference.setId(dp.getId());
			applicantPerson.setDietPreference(dietPreference);
		});

		if (applicationService.checkUniqueness(wsApplication.getCode(), wsApplication.getId())) {
			ApplicantPerson person = applicantPersonService.findById(application.getPerson().getId());
			application.getPerson().setVersion(person.getVersion());
			application.getPerson().setSupportDocument(person.getSupportDocument());
			for (ApplicationEnquiryMultipleMode mode : application.getApplicationEnquiryMultipleMode()) {
				mode.setApplication(application);
			}
			if (casteCategory != null && casteCategory.getId() != null) {
				person.setCasteCategory(casteCategory);
			}
			try {
				applicationService.update(application);
			} catch (Exception e) {
                LOGGER.error("This is an ERROR log from ApplicationResource - updating application", e);
			}

			updateLoginIdInExternalUsers(application);

			ApplicantPerson findById = applicantPersonService.findById(application.getPerson().getId());
			if (wsApplication.getPerson().getConsentedCommunicationChannel() != null
					&& !wsApplication.getPerson().getConsentedCommunicationChannel().isEmpty()) {
				ArrayList<Long> consentData = new ArrayList<>();
				for (WSConsentedCommunicationChannel s : wsApplication.getPerson().getConsentedCommunicationChannel()) {
					consentData.add(s.getCommunicationChannel().getId());
				}
				if (!consentData.isEmpty()) {
					StringBuilder concatenatedString = new StringBuilder();
					for (int i = 0; i < consentData.size(); i++) {
						concatenatedString.append(consentData.get(i));
						if (i < consentData.size() - 1) {
							concatenatedString.append(",");
						}
					}
					ConsentedCommunicationChannel consentCommunicationData = consentedCommunicationChannelService
							.findByCommunicationConsentId(applicantPerson.getId());
					if (consentCommunicationData != null) {
						consentCommunicationData.setApplicantPerson(findById);
						consentCommunicationData.setCommunicationChannel(concatenatedString.toString());
						try {
							consentedCommunicationChannelService.update(consentCommunicationData);
						} catch (AcademiaApplicationException ae) {
                            LOGGER.error("This is an ERROR log from ApplicationResource - updating consent communication data", ae);
						}
					}

                    else {
						ConsentedCommunicationChannel consentCommunicationDataCreate = new ConsentedCommunicationChannel();
						consentCommunicationDataCreate.setApplicantPerson(findById);
						consentCommunicationDataCreate.setCommunicationChannel(concatenatedString.toString());
						try {
							consentedCommunicationChannelService.create(consentCommunicationDataCreate);
						} catch (AcademiaApplicationException ae) {
                            LOGGER.error("This is an ERROR log from ApplicationResource - creating consent communication data", ae);
						}
					}

				}
			} else {
				ConsentedCommunicationChannel consentCommunicationData = consentedCommunicationChannelService
						.findByCommunicationConsentId(applicantPerson.getId());
				if (consentCommunicationData != null) {
					consentCommunicationData.setCommunicationChannel(null);
					consentedCommunicationChannelService.update(consentCommunicationData);
				}
			}


			if(wsApplication.getPerson() != null && wsApplication.getPerson().getId() != null) {
				new Thread(() -> {
					Set<Long> applicantPersonIds = new HashSet<Long>();
					applicantPersonIds.add(wsApplication.getPerson().getId());
					applicantPersonService.updateApplicantDetailEvents(applicantPersonIds, "APPLICANT_DETAILS_UPDATE", "Applicant Details Update");
				}).start();
			}

			//adding student hero triggering
			if(application != null && application.getId() != null) {
				studentHeroService.processStudentHeroRequest(application.getId());
			}
			
			//integrating Academia and freshsales
			if (application != null) {
				try {
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] ApplicationResource update triggered for Freshsales");
					Thread thread = new Thread(() -> {
						academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales(Arrays.asList(application.getId()), null);
					});
					thread.start();
				} catch (Exception e) {
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] ApplicationResource update Exception occured while processing the application:: ", e);
				}
			}
		} else {
			throw new AcademiaApplicationException("APPLICANT_ID_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	private void updateLoginIdInExternalUsers(Application application) {
		ExternalUserAssociation externalUserAssociation = externalUserAssociationService
				.findExternalUserByApplicationId(application.getId());
		if (externalUserAssociation != null) {
			ExternalUser externalUser = externalUserAssociation.getExternalUser();
			externalUser.setLastUpdate(new Date());
			externalUser.setLoginId(application.getCode());
			externalUser.setEmailId(application.getPerson().getEmailId());
			externalUserService.update(externalUser);
		}
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSApplication findById(@QueryParam("id") Long id) {
		Application application = applicationService.findById(id);
		WSApplication wsApplication = mapper.map(application, WSApplication.class);
		WSApplicantPerson wsApplicantPerson = MappingUtil.includeCustomData(mapper, application.getPerson(),
				WSApplicantPerson.class);
		wsApplication.setPerson(wsApplicantPerson);
		return wsApplication;
	}

	
}
