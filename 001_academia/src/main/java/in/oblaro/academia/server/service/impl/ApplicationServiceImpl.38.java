package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.wsentity.WSApplicantAddress;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistory;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpBuzzModel;
import in.oblaro.academia.common.wsentity.WSApplicantOtherInformation;
import in.oblaro.academia.common.wsentity.WSApplicantPersonEducationInterventions;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.common.wsentity.WSFeePayerDetail;
import in.oblaro.academia.common.wsentity.WSFreshsalesNewApplicationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSignupNewBuzzResponseModel;
import in.oblaro.academia.server.dao.ApplicantEducationHistoryDAO;
import in.oblaro.academia.server.dao.ApplicantHostelRequirementDAO;
import in.oblaro.academia.server.dao.ApplicantPersonRelationshipDAO;
import in.oblaro.academia.server.dao.ApplicationRequiredDocumentsDAO;
import in.oblaro.academia.server.dao.CampaignSchoolDAO;
import in.oblaro.academia.server.dao.EnquirySourceDAO;
import in.oblaro.academia.server.dao.EnquiryStudentDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.entity.ApplicantOtherInformation;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonEducationInterventions;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.entity.ApplicationInformationSource;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.IDType;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {
	
	@Autowired
	protected FeePlanService feePlanService;
	
	@Autowired
	protected AcademiaHelper academiaHelper;

	@Autowired
	private ApplicantPersonRelationshipDAO applicantPersonRelationshipDAO;

	@Autowired
	protected ApplicationProgramService applicationProgramService;

	@Autowired
	private FeePayerDetailService feePayerDetailService;

	@Autowired
	protected ApplicationRequiredDocumentsDAO applicationRequiredDocumentsDAO;

	@Autowired
	protected DozerBeanMapper mapper;
	
	@Autowired
	private ApplicantEducationHistoryDAO applicantEducationHistoryDAO;
	
	@Autowired
	private EnquirySourceDAO enquirySourceDAO;
	
	@Autowired
	private CampaignSchoolDAO campaignSchoolDAO;
	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;
	@Autowired
	private ApplicantHostelRequirementDAO applicantHostelRequirementDAO;
	@Autowired
	private EnquiryStudentDetailsDAO enquiryStudentDetailsDAO;
	
	private static final Logger ACADEMIA_FRESHSALES_API_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesAPIIntegrationJobLogger");
	
		
	Long pbstId =null;
	
	/**
	 * Creates one application from a sign-up request inside a single transaction. It checks for
	 * duplicates, maps the request to entities, picks a seat configuration and fee, saves the
	 * application, and then adds the records that need the saved person or id. A runtime exception
	 * anywhere rolls back the whole sign-up under Spring's default rules.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSSignupNewBuzzResponseModel applicantSignupNewBuzzAPI(WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel) {
		WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel = new WSSignupNewBuzzResponseModel();
		ACADEMIA_FRESHSALES_API_INTEGRATION_LOGGER.debug("[APPLICATION] Mapping WSApplicantNewSignUpBuzzModel to WSFreshsalesNewApplicationModel Start..");
		WSFreshsalesNewApplicationModel wsFreshsalesNewApplicationModel = mapper.map(wsApplicantNewSignUpBuzzModel,WSFreshsalesNewApplicationModel.class);
		ACADEMIA_FRESHSALES_API_INTEGRATION_LOGGER.debug("[APPLICATION] Mapping WSApplicantNewSignUpBuzzModel to WSFreshsalesNewApplicationModel Completed..");
		// The duplicate check runs before any mapping or saving. When it reports a match, the
		// response it has already filled in is returned and nothing is stored.
		if(deDuplicationRulesForAPI(wsFreshsalesNewApplicationModel,wsSignupNewBuzzResponseModel)) {
			return wsSignupNewBuzzResponseModel;
		}
		
		// A missing enquiry source, or one without an id, falls back to the source named
		// "Website". If that lookup finds nothing, the request's value is left as it was.
		if (wsFreshsalesNewApplicationModel.getApplication().getPerson().getEnquirySource() == null || wsFreshsalesNewApplicationModel.getApplication().getPerson().getEnquirySource().getId() == null) {
			EnquirySource findApplicationSource = enquirySourceDAO.findByEnquirySourceName("Website");
			if (findApplicationSource != null) {
				WSNameValue applicationSource = new WSNameValue();
				applicationSource.setId(findApplicationSource.getId());
				wsFreshsalesNewApplicationModel.getApplication().getPerson().setEnquirySource(applicationSource);
			}
		}
		
		ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper, wsFreshsalesNewApplicationModel.getApplication().getPerson(),
				ApplicantPerson.class);
		// Caste category, languages and religion are rebuilt as entities carrying only the
		// incoming id. This replaces whatever the mapper produced for those fields on the person.
		if (wsFreshsalesNewApplicationModel.getApplication().getPerson().getCasteCategory() != null) {
			CasteCategory casteCategory = new CasteCategory();
			casteCategory.setId(wsFreshsalesNewApplicationModel.getApplication().getPerson().getCasteCategory().getId());
			applicantPerson.setCasteCategory(casteCategory);
		}
		if (wsFreshsalesNewApplicationModel.getApplication().getPerson().getHomeLanguage() != null) {
			DropDown homeLanguage = new DropDown();
			homeLanguage.setId(wsFreshsalesNewApplicationModel.getApplication().getPerson().getHomeLanguage().getId());
			applicantPerson.setHomeLanguage(homeLanguage);
		}
		if (wsFreshsalesNewApplicationModel.getApplication().getPerson().getSecondLanguage() != null) {
			DropDown secondLanguage = new DropDown();
			secondLanguage.setId(wsFreshsalesNewApplicationModel.getApplication().getPerson().getSecondLanguage().getId());
			applicantPerson.setSecondLanguage(secondLanguage);
		}
		if (wsFreshsalesNewApplicationModel.getApplication().getPerson().getReligion() != null) {
			Religion religion = new Religion();
			religion.setId(wsFreshsalesNewApplicationModel.getApplication().getPerson().getReligion().getId());
			applicantPerson.setReligion(religion);
		}
		// The ID type is derived from the already mapped person, so this must stay after
		// includeCustomData. A null result leaves the ID type the mapper set.
		Long idTypeId = setIdTypeBasedOnLogic(applicantPerson);
		if (idTypeId != null) {
			IDType idtype = new IDType();
			idtype.setId(idTypeId);
			applicantPerson.setIDType(idtype);
		}
		if (CollectionUtils.isNotEmpty(
				wsFreshsalesNewApplicationModel.getApplication().getPerson().getApplicantPersonEducationInterventions())) {
			// Every intervention is linked back to the person. The new set replaces any
			// interventions the mapper produced.
			Set<ApplicantPersonEducationInterventions> applicantPersonEducationInterventions = new HashSet<>(
					wsFreshsalesNewApplicationModel.getApplication().getPerson().getApplicantPersonEducationInterventions().size());
			for (WSApplicantPersonEducationInterventions peI : wsFreshsalesNewApplicationModel.getApplication().getPerson().getApplicantPersonEducationInterventions()) {
				ApplicantPersonEducationInterventions personEducationIntervention = new ApplicantPersonEducationInterventions();
				personEducationIntervention
						.setEducationInterventions(mapper.map(peI.getEducationInterventions(), DropDown.class));
				personEducationIntervention.setApplicantPerson(applicantPerson);
				applicantPersonEducationInterventions.add(personEducationIntervention);
			}
			applicantPerson.setApplicantPersonEducationInterventions(applicantPersonEducationInterventions);
		}
		
		Application application = mapper.map(wsFreshsalesNewApplicationModel.getApplication(), Application.class);
		application.setPerson(applicantPerson);
		// Only the text "INTEGRATION", in any case, marks the application as API. Any other value,
		// including null, gives ONLINE.
		if ("INTEGRATION".equalsIgnoreCase(wsFreshsalesNewApplicationModel.getCallFrom())) {
			application.setApplicationIdentifier(ApplicationUniqueIdentifier.API);
		}else {
			application.setApplicationIdentifier(ApplicationUniqueIdentifier.ONLINE);
		}
		
		Boolean isFatherFirstNameAvailable = Boolean.TRUE;
		// getEducationHistories() is read without a null check, so the request must carry a list,
		// even an empty one. Only the first history's institute name is used for the campaign
		// school. A blank name leaves the person's campaign school unchanged; otherwise the
		// lookup's result is set as it comes back.
		if (!wsFreshsalesNewApplicationModel.getEducationHistories().isEmpty()) {
			String instituteName = wsFreshsalesNewApplicationModel.getEducationHistories().iterator().next().getInstituteName();
			CampaignSchool schoolCampaign = new CampaignSchool();
			if (StringUtils.isNotBlank(instituteName)) {
				schoolCampaign = campaignSchoolDAO.findBySchoolName(instituteName);
				application.getPerson().setCampaignSchool(schoolCampaign);
			}
		}
		// relationships are dropped when any related person has no first name
		if (CollectionUtils.isNotEmpty(applicantPerson.getPersonRelationships())) {
			for (ApplicantPersonRelationship relationship : applicantPerson.getPersonRelationships()) {
				if (StringUtils.isBlank(relationship.getRelatedPerson().getFirstName())) {
					isFatherFirstNameAvailable = Boolean.FALSE;
				}
				relationship.setPerson(applicantPerson);
			}
		}
		if (!isFatherFirstNameAvailable) {
			applicantPerson.setPersonRelationships(null);
		}
		application.setApplicationCreatedOn(new Date());
		application.setApplicationCreationSource(ApplicationSource.ONLINE);
		Set<ApplicationInformationSource> applicationInformationSources = new HashSet<>();
		if (wsFreshsalesNewApplicationModel.getInformationSource() != null) {
			wsFreshsalesNewApplicationModel.getInformationSource().forEach(enquirySourceEntry -> {
				ApplicationInformationSource applicationInformationSource = new ApplicationInformationSource();
				EnquirySource source = new EnquirySource();
				source.setId(enquirySourceEntry.getId());
				applicationInformationSource.setApplicationInformationSource(source);
				applicationInformationSource.setApplication(application);
				applicationInformationSources.add(applicationInformationSource);
			});
		}
		
		if (CollectionUtils.isNotEmpty(applicantPerson.getApplicantPersonDisability())) {
			applicantPerson.getApplicantPersonDisability().forEach(applicantPersonDisability -> {
				applicantPersonDisability.setApplicantPerson(applicantPerson);
			});
		}
		// This is a one-element array so the lambdas below can assign to it. When several programs
		// or configurations match, the last match wins, and the fee below is looked up for that
		// single id only.
		final Long[] seatConfigurationId = new Long[1];
		if (CollectionUtils.isNotEmpty(application.getApplicationPrograms())) {
			for (ApplicationProgram applicationProgram : application.getApplicationPrograms()) {
				// Every program is looked up with the intake year of the first requested program.
				if (wsFreshsalesNewApplicationModel.getSeatType() == null || wsFreshsalesNewApplicationModel.getSeatType().isEmpty()) {
					// no seat type requested: pick the seat configuration by citizenship
					programBatchSeatConfigurationDAO
							.findAllSeatType(applicationProgram.getProgram().getId(),
									wsFreshsalesNewApplicationModel.getApplication().getApplicationPrograms().get(0)
											.getIntakeYearId(),
									wsFreshsalesNewApplicationModel.getRegistrationTypeEnum(),
									wsFreshsalesNewApplicationModel.getModeOfDeliveryCSM() != null
											? wsFreshsalesNewApplicationModel.getModeOfDeliveryCSM().getId()
											: null,
									null)
							.forEach(programBatchSeatConfiguration -> {
								// Without a requested seat type, a configuration whose enquiry
								// flag is non-null is taken as follows. It matches "General" for a
								// citizen and "International" for a non-citizen. It also matches
								// an empty seat name whatever the citizenship flag is. A null
								// citizenship flag can only match the empty seat name.
								if (wsFreshsalesNewApplicationModel.getSeatType() != null
										&& wsFreshsalesNewApplicationModel.getSeatType().equalsIgnoreCase(
												programBatchSeatConfiguration.getSeatType().getSeatName())) {
									applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
									seatConfigurationId[0] = programBatchSeatConfiguration.getId();
								} else if (programBatchSeatConfiguration.getWhetherEnableEnquiry() != null
										&& (wsFreshsalesNewApplicationModel.getApplication().getPerson()
												.getIsLearnerSACitizen() != null
												&& wsFreshsalesNewApplicationModel.getApplication().getPerson()
														.getIsLearnerSACitizen()
												&& "General".equalsIgnoreCase(
														programBatchSeatConfiguration.getSeatType().getSeatName())
												|| wsFreshsalesNewApplicationModel.getApplication().getPerson()
														.getIsLearnerSACitizen() != null
														&& !wsFreshsalesNewApplicationModel.getApplication().getPerson()
																.getIsLearnerSACitizen()
														&& "International".equalsIgnoreCase(
																programBatchSeatConfiguration.getSeatType()
																		.getSeatName())
												|| "".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName()))) {
									applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
									seatConfigurationId[0] = programBatchSeatConfiguration.getId();
								}
							});
				} else {
					programBatchSeatConfigurationDAO
							.findAllSeatType(applicationProgram.getProgram().getId(),
									wsFreshsalesNewApplicationModel.getApplication().getApplicationPrograms().get(0)
									.getIntakeYearId(), wsFreshsalesNewApplicationModel.getRegistrationTypeEnum(),
									wsFreshsalesNewApplicationModel.getModeOfDeliveryCSM() != null ? wsFreshsalesNewApplicationModel.getModeOfDeliveryCSM().getId() : null
									,null)
									.forEach(programBatchSeatConfiguration -> {
										// With a seat type requested, only a configuration whose
										// seat name equals it, ignoring case, is taken. If none
										// matches, this loop sets no configuration on the program.
										if (wsFreshsalesNewApplicationModel.getSeatType() != null && wsFreshsalesNewApplicationModel.getSeatType().equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName())) {
											applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
											seatConfigurationId[0] = programBatchSeatConfiguration.getId();
										}
									});
				}
				applicationProgram.setApplication(application);
			}
		}

		Double finalAmount = 0.0;
		if (seatConfigurationId[0] != null) {
			// The single id goes through the string-to-list converter. For example, 42 becomes
			// "42" and then [42].
			String programBatchSeatTypeIds = seatConfigurationId[0] + "";
			List<Long> programBatchSeatTypeIdList = DAOUtil.StringConvertToListValues(programBatchSeatTypeIds);
			List<WSApplicationPortalFee> list = feePlanService
					.findTotalAmountByProgramBatchSeatTypeIds(programBatchSeatTypeIdList, null);

			if (CollectionUtils.isNotEmpty(list)) {
				WSApplicationPortalFee portalFee = list.get(0);
				// With both fees present the amount is their sum, for example 100.0 + 50.0 =
				// 150.0. With only one present, that one is the amount. Currency is copied only
				// when at least one fee is present.
				if (portalFee.getFormSaleFee() != null && portalFee.getFormSubmissionFee() != null) {
					finalAmount = portalFee.getFormSaleFee() + portalFee.getFormSubmissionFee();
					wsSignupNewBuzzResponseModel.setCurrencyId(portalFee.getCurrencyId());
					wsSignupNewBuzzResponseModel.setCurrencyCode(portalFee.getCurrencyValue());
				} else {
					if (portalFee.getFormSaleFee() != null) {
						finalAmount = portalFee.getFormSaleFee();
						wsSignupNewBuzzResponseModel.setCurrencyId(portalFee.getCurrencyId());
						wsSignupNewBuzzResponseModel.setCurrencyCode(portalFee.getCurrencyValue());
					}
					if (portalFee.getFormSubmissionFee() != null) {
						finalAmount = portalFee.getFormSubmissionFee();
						wsSignupNewBuzzResponseModel.setCurrencyId(portalFee.getCurrencyId());
						wsSignupNewBuzzResponseModel.setCurrencyCode(portalFee.getCurrencyValue());
					}
				}
			}
		}
		wsFreshsalesNewApplicationModel.setApplicationProgramFee(finalAmount);
		// Any non-zero fee yields the token-generated status. Zero, which includes the cases where
		// no configuration or fee row was found, yields SUBMITTED.
		if (!finalAmount.equals(0.0)) {
			application.setCurrentStatus(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
		} else {
			application.setCurrentStatus(ApplicationStatus.SUBMITTED);
		}
		
		if (CollectionUtils.isNotEmpty(application.getApplicationEnquiryMultipleMode())) {
			for (ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode : application.getApplicationEnquiryMultipleMode()) {
				applicationEnquiryMultipleMode.setApplication(application);
			}
		}
		// Blank parts are skipped. For example, "Ana", blank, "Silva" gives "Ana Silva". The trim
		// removes the leading space when the first name is blank.
		String printName = "";
		if (!StringUtils.isBlank(application.getPerson().getFirstName())) {
			printName = printName + application.getPerson().getFirstName();
		}
		if (!StringUtils.isBlank(application.getPerson().getMiddleName())) {
			printName = printName + " " + application.getPerson().getMiddleName();
		}
		if (!StringUtils.isBlank(application.getPerson().getLastName())) {
			printName = printName + " " + application.getPerson().getLastName();
		}
		printName = printName.trim();
		application.getPerson().setPrintName(printName);
		application.setApplicationInformationSource(applicationInformationSources);
		// A random login password is generated and put on the model before the save call below.
		String password = academiaHelper.getRandomSalt(6);
		wsFreshsalesNewApplicationModel.setLoginPassword(password);
		
		List<ApplicantAddress> addressList = new ArrayList<>(0);
		if (CollectionUtils.isNotEmpty(wsFreshsalesNewApplicationModel.getApplicantAddresses())) {
			for (WSApplicantAddress wsApplicantAddress : wsFreshsalesNewApplicationModel.getApplicantAddresses()) {
				// Addresses without a city id are dropped. Kept addresses get a cleared id and
				// version 0, and each one is marked primary. If every address is dropped, the
				// person's addresses become an empty set.
				if (wsApplicantAddress.getAddress().getCity() != null && wsApplicantAddress.getAddress().getCity().getId() != null) {
					ApplicantAddress applicantAddress = MappingUtil.includeCustomData(mapper,
							wsApplicantAddress, ApplicantAddress.class);
					applicantAddress.setId(null);
					applicantAddress.setVersion(0l);
					applicantAddress.setWhetherPrimary(Boolean.TRUE);
					applicantAddress.setPerson(applicantPerson);
					addressList.add(applicantAddress);
				}
			}
			application.getPerson().setApplicantAddresses(addressList.stream().collect(Collectors.toSet()));
		}
		
		// Each other-information entry is linked to the person. A null or empty list leaves the
		// person's mapped value untouched.
		List<ApplicantOtherInformation> otherInfoList = new ArrayList<>(0);
		if (CollectionUtils.isNotEmpty(wsFreshsalesNewApplicationModel.getOtherInformations()) ) {
			for (WSApplicantOtherInformation wsApplicantOtherInformation : wsFreshsalesNewApplicationModel.getOtherInformations()) {
				ApplicantOtherInformation otherInfo = MappingUtil.includeCustomData(mapper,
						wsApplicantOtherInformation, ApplicantOtherInformation.class);
				otherInfo.setApplicantPerson(applicantPerson);
				otherInfoList.add(otherInfo);
			}
			application.getPerson().setOtherInformations(otherInfoList.stream().collect(Collectors.toSet()));
		}
		// Everything below relies on this save, either on the saved application's id or on the
		// saved person, so it has to stay after this call.
		Application savedApplication = applicantSignupSave(application, wsFreshsalesNewApplicationModel);
		
		if (CollectionUtils.isNotEmpty(wsFreshsalesNewApplicationModel.getFeePayerDetails())) {
			for (WSFeePayerDetail wsfeePayerDetail : wsFreshsalesNewApplicationModel.getFeePayerDetails()) {
				FeePayerDetail feePayerDetail = MappingUtil.includeCustomData(mapper, wsfeePayerDetail,
						FeePayerDetail.class);
				// getSalutation() is dereferenced without a null check, so a request with fee
				// payers must carry a salutation. A payer is created only when that salutation has
				// an id. Each payer takes the applicant's salutation in place of any mapped one.
				if (wsFreshsalesNewApplicationModel.getApplication().getPerson().getSalutation().getId() != null) {
					Salutation salutation = new Salutation();
					salutation.setId(wsFreshsalesNewApplicationModel.getApplication().getPerson().getSalutation().getId());
					feePayerDetail.setSalutation(salutation);
					feePayerDetail.setApplicantPerson(applicantPerson);
					feePayerDetailService.create(feePayerDetail);
				}
			}
		}
		
		ApplicantPersonRelationship sibling1 = null, sibling2 = null, sibling3 = null;
		List<ApplicantPersonRelationship> applicantPersonRelationships = new ArrayList<>();
		// Each sibling code is resolved through findSiblingDetailsByStudentCode. Codes that
		// resolve to null are dropped, and the remaining relationships are saved in one call.
		if (wsFreshsalesNewApplicationModel.getSibling1() != null) {
			sibling1 = findSiblingDetailsByStudentCode(wsFreshsalesNewApplicationModel.getSibling1(), applicantPerson);
			if (sibling1 != null) {
				applicantPersonRelationships.add(sibling1);
			}
		}
		if (wsFreshsalesNewApplicationModel.getSibling2() != null) {
			sibling2 = findSiblingDetailsByStudentCode(wsFreshsalesNewApplicationModel.getSibling2(), applicantPerson);
			if (sibling2 != null) {
				applicantPersonRelationships.add(sibling2);
			}
		}
		if (wsFreshsalesNewApplicationModel.getSibling3() != null) {
			sibling3 = findSiblingDetailsByStudentCode(wsFreshsalesNewApplicationModel.getSibling3(), applicantPerson);
			if (sibling3 != null) {
				applicantPersonRelationships.add(sibling3);
			}
		}
		if (CollectionUtils.isNotEmpty(applicantPersonRelationships)) {
			applicantPersonRelationshipDAO.createAll(applicantPersonRelationships);
		}
		if (CollectionUtils.isNotEmpty(wsFreshsalesNewApplicationModel.getFeePayerDetails())) {
			for (WSFeePayerDetail wsfeePayerDetail : wsFreshsalesNewApplicationModel.getFeePayerDetails()) {
				FeePayerDetail feePayerDetail = MappingUtil.includeCustomData(mapper, wsfeePayerDetail,
						FeePayerDetail.class);
				if (wsFreshsalesNewApplicationModel.getApplication().getPerson().getSalutation().getId() != null) {
					Salutation salutation = new Salutation();
					salutation.setId(wsFreshsalesNewApplicationModel.getApplication().getPerson().getSalutation().getId());
					feePayerDetail.setSalutation(salutation);
					feePayerDetail.setApplicantPerson(applicantPerson);
					feePayerDetailService.create(feePayerDetail);
				}
			}
		}
		if (wsFreshsalesNewApplicationModel.getSibling1() != null) {
			sibling1 = findSiblingDetailsByStudentCode(wsFreshsalesNewApplicationModel.getSibling1(), applicantPerson);
			if (sibling1 != null) {
				applicantPersonRelationships.add(sibling1);
			}
		}
		if (wsFreshsalesNewApplicationModel.getSibling2() != null) {
			sibling2 = findSiblingDetailsByStudentCode(wsFreshsalesNewApplicationModel.getSibling2(), applicantPerson);
			if (sibling2 != null) {
				applicantPersonRelationships.add(sibling2);
			}
		}
		if (wsFreshsalesNewApplicationModel.getSibling3() != null) {
			sibling3 = findSiblingDetailsByStudentCode(wsFreshsalesNewApplicationModel.getSibling3(), applicantPerson);
			if (sibling3 != null) {
				applicantPersonRelationships.add(sibling3);
			}
		}
		if (CollectionUtils.isNotEmpty(applicantPersonRelationships)) {
			applicantPersonRelationshipDAO.createAll(applicantPersonRelationships);
		}
		// Only an explicit TRUE creates a hostel requirement. Null and FALSE create none.
		if (Boolean.TRUE.equals(wsFreshsalesNewApplicationModel.getWhetherHostelApplicable())) {
			ApplicantHostelRequirement applicantHostelRequirement = new ApplicantHostelRequirement();
			applicantHostelRequirement.setWhetherHostelApplicable(true);
			applicantHostelRequirement.setVersion(0L);
			applicantHostelRequirement.setPerson(applicantPerson);
			applicantHostelRequirementDAO.create(applicantHostelRequirement);
		}
		
		List<ApplicantEducationHistory> educationHistoryList = new ArrayList<>(0);
		if (CollectionUtils.isNotEmpty(wsFreshsalesNewApplicationModel.getEducationHistories()) ) {
			for (WSApplicantEducationHistory wsApplicantEducationHistory : wsFreshsalesNewApplicationModel.getEducationHistories()) {
				wsApplicantEducationHistory.setExamConductedBy(null);
				wsApplicantEducationHistory.setPlace(wsApplicantEducationHistory.getExamConductedBy());
				ApplicantEducationHistory applicantEducationHistory = MappingUtil.includeCustomData(mapper,
						wsApplicantEducationHistory, ApplicantEducationHistory.class);
				// A history whose exam-passed id is already recorded for the saved person is
				// skipped. getExamPassed() must be non-null for every entry.
				if (applicantEducationHistoryDAO.findByExamPassedId(savedApplication.getPerson().getId(), wsApplicantEducationHistory.getExamPassed().getId()) == null) {
					applicantEducationHistory.setPerson(applicantPerson);
					educationHistoryList.add(applicantEducationHistory);
				}
			}
			applicantEducationHistoryDAO.createAll(educationHistoryList);
		}
		
		if (CollectionUtils.isNotEmpty(application.getApplicationPrograms())) {
			for (ApplicationProgram applicationProgram : application.getApplicationPrograms()) {
				// getProgramBatchSeatConfiguration() is read without a null check. Required
				// documents are created for each program whose configuration has an id.
				if (applicationProgram.getProgramBatchSeatConfiguration().getId() != null) {
					List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationProgramService
							.findRequiredDocumentForAdmission(application.getId(), applicationProgram.getProgramBatchSeatConfiguration().getId(), null);
					applicationRequiredDocumentsDAO.createAll(applicationRequiredDocuments);
				}
			}
		}
		
		wsSignupNewBuzzResponseModel.setId(savedApplication.getId());
		wsSignupNewBuzzResponseModel.setCode(savedApplication.getCode());
		wsSignupNewBuzzResponseModel.setName(printName);
		wsSignupNewBuzzResponseModel.setAmount(wsFreshsalesNewApplicationModel.getApplicationProgramFee());
		wsSignupNewBuzzResponseModel.setEmail(application.getPerson().getEmailId());
		wsSignupNewBuzzResponseModel.setValue("SUCCESS");
		wsSignupNewBuzzResponseModel.setApplicationStutus(savedApplication.getCurrentStatus().getCodeName());
		// Only the first saved program's id is returned.
		if(CollectionUtils.isNotEmpty(savedApplication.getApplicationPrograms()))
			wsSignupNewBuzzResponseModel.setApplicationProgramId(savedApplication.getApplicationPrograms().get(0).getId());
		// The enquiry id is taken from the linked enquiry student detail and is null when there is
		// none.
		if (application.getEnquiryStudentDetail() != null) {
			WSNameValue wsNameValue = enquiryStudentDetailsDAO.findEnquiryByEnquiryStudentDetail(application.getEnquiryStudentDetail().getId());
			 wsSignupNewBuzzResponseModel.setEnquiryId(wsNameValue.getId());
		}
		else
		wsSignupNewBuzzResponseModel.setEnquiryId(null);
		// Documents are saved under the saved application's id, which is copied onto the model
		// first and read back from it.
		wsFreshsalesNewApplicationModel.getApplication().setId(savedApplication.getId());
		buzzApplicationDocumentsSave(wsFreshsalesNewApplicationModel.getProgramSelectionProcessDocuments(), wsFreshsalesNewApplicationModel.getApplication().getId());
		wsSignupNewBuzzResponseModel.setExternalUserId(wsFreshsalesNewApplicationModel.getExternalUserId());
		wsSignupNewBuzzResponseModel.setExternalUserUnencryptedPassword(wsFreshsalesNewApplicationModel.getExternalUserUnencryptedPassword());
		return wsSignupNewBuzzResponseModel;	
	}
}
