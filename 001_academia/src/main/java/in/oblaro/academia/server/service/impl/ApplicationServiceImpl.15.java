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
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Creates applications from sign-ups arriving online or through integration. Ids come from the
 * generic id-generating base service.
 */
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

	/**
	 * Seat configuration id picked inside the program loop of applicantSignupNewBuzz. It is read
	 * by the fee lookup and cleared at the end of that method, so a later call starts with no seat
	 * choice.
	 */
	Long pbstId = null;

	/**
	 * Runs as one read-write transaction, so under Spring's default rules a runtime exception
	 * rolls back every row written here. A request flagged as duplicate returns the prepared
	 * response without saving anything.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSSignupNewBuzzResponseModel applicantSignupNewBuzz(WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel) {
		WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel = new WSSignupNewBuzzResponseModel();

		// check for duplicates enquiries
		if (whetherDuplicateApplicantBuzz(wsApplicantNewSignUpBuzzModel, wsSignupNewBuzzResponseModel)) {
			return wsSignupNewBuzzResponseModel;
		}

		// With no enquiry source supplied, the source named "Website" is used if it exists.
		// Otherwise the person is left without one.
		if(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getEnquirySource() == null || wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getEnquirySource().getId() == null){
			EnquirySource findApplicationSource = enquirySourceDAO.findByEnquirySourceName("Website");
			if(findApplicationSource!=null) {
				WSNameValue applicationSource = new WSNameValue();
				applicationSource.setId(findApplicationSource.getId());
				wsApplicantNewSignUpBuzzModel.getApplication().getPerson().setEnquirySource(applicationSource);
			}}

		ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper, wsApplicantNewSignUpBuzzModel.getApplication().getPerson(), ApplicantPerson.class);

 		// set caste category from the WS
		if (wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getCasteCategory() != null) {
			// Only the id is copied, so the new object points at an existing row instead of
			// carrying the request's other fields.
			CasteCategory casteCategory = new CasteCategory();
			casteCategory.setId(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getCasteCategory().getId());
			applicantPerson.setCasteCategory(casteCategory);
		}

		if(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getHomeLanguage()!=null){
			DropDown homeLanguage=new DropDown();
			homeLanguage.setId(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getHomeLanguage().getId());
			applicantPerson.setHomeLanguage(homeLanguage);
		}

		if(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getSecondLanguage()!=null){
			DropDown secondLanguage=new DropDown();
			secondLanguage.setId(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getSecondLanguage().getId());
			applicantPerson.setSecondLanguage(secondLanguage);
		}


		if (wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getReligion() != null) {
			Religion religion = new Religion();
			religion.setId(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getReligion().getId());
			applicantPerson.setReligion(religion);
		}


		// The id type is applied only when the helper returns one. Otherwise the mapped value is
		// left as it is.
		Long idTypeId = setIdTypeBasedOnLogic(applicantPerson);
		if (idTypeId != null) {
			IDType idtype = new IDType();
			idtype.setId(idTypeId);
			applicantPerson.setIDType(idtype);
		}

		if (CollectionUtils.isNotEmpty(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getApplicantPersonEducationInterventions())) {
			Set<ApplicantPersonEducationInterventions> applicantPersonEducationInterventions = new HashSet<>(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getApplicantPersonEducationInterventions().size());
			for (WSApplicantPersonEducationInterventions peI : wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getApplicantPersonEducationInterventions()) {
				ApplicantPersonEducationInterventions data = new ApplicantPersonEducationInterventions();
				data.setEducationInterventions(mapper.map(peI.getEducationInterventions(), DropDown.class));
				data.setApplicantPerson(applicantPerson);
				applicantPersonEducationInterventions.add(data);
			}
			applicantPerson.setApplicantPersonEducationInterventions(applicantPersonEducationInterventions);
		}

		Application application = mapper.map(wsApplicantNewSignUpBuzzModel.getApplication(), Application.class);

		application.setPerson(applicantPerson);

		// Any value other than "INTEGRATION", including null, marks the application as an online
		// one.
		if("INTEGRATION".equalsIgnoreCase(wsApplicantNewSignUpBuzzModel.getCallFrom())) {
			application.setApplicationIdentifier(ApplicationUniqueIdentifier.API);
		} else {
			application.setApplicationIdentifier(ApplicationUniqueIdentifier.ONLINE);
		}

		Boolean isFatherFirstNameAvailable = Boolean.TRUE;
		// The education history list must be non-null here. Only the first entry's institute name
		// is used to look up the campaign school. A blank name leaves the school unset.
		if (!wsApplicantNewSignUpBuzzModel.getEducationHistories().isEmpty()){
			String instituteName = wsApplicantNewSignUpBuzzModel.getEducationHistories().iterator().next().getInstituteName();
			CampaignSchool schoolCampaign = new CampaignSchool();
			if(StringUtils.isNotBlank(instituteName)) {
				schoolCampaign = campaignSchoolDAO.findBySchoolName(instituteName);
				application.getPerson().setCampaignSchool(schoolCampaign);
			}
		}

		if (CollectionUtils.isNotEmpty(applicantPerson.getPersonRelationships())) {
			for (ApplicantPersonRelationship relationship : applicantPerson.getPersonRelationships()) {
				if (StringUtils.isBlank(relationship.getRelatedPerson().getFirstName())){
					isFatherFirstNameAvailable = Boolean.FALSE;
				}
				relationship.setPerson(applicantPerson);
			}
		}
		// If any relationship has a blank related first name, every relationship is dropped, not
		// just the blank one. The back-references set in the loop above are then discarded.
		if (!isFatherFirstNameAvailable){
			applicantPerson.setPersonRelationships(null);
		}

		application.setApplicationCreatedOn(new Date());
		application.setApplicationCreationSource(ApplicationSource.ONLINE);

		// Built here but attached to the application only after the print name is set.
		Set<ApplicationInformationSource> aep = new HashSet<>();
			if (wsApplicantNewSignUpBuzzModel.getInformationSource() != null) {
				wsApplicantNewSignUpBuzzModel.getInformationSource().forEach(ws -> {
					ApplicationInformationSource es = new ApplicationInformationSource();
					EnquirySource source = new EnquirySource();
					source.setId(ws.getId());
					es.setApplicationInformationSource(source);
					es.setApplication(application);
					aep.add(es);
				});
			}
		if (CollectionUtils.isNotEmpty(applicantPerson.getApplicantPersonDisability())) {
			applicantPerson.getApplicantPersonDisability().forEach(applicantPersonDisability -> {
				applicantPersonDisability.setApplicantPerson(applicantPerson);
			});
		}
		if (CollectionUtils.isNotEmpty(application.getApplicationPrograms())) {
			for (ApplicationProgram applicationProgram : application.getApplicationPrograms()) {
				if(wsApplicantNewSignUpBuzzModel.getSeatType()!=null && !wsApplicantNewSignUpBuzzModel.getSeatType().isEmpty()) {
					// For every program, the intake year comes from the first program in the
					// request. When several configurations match the requested seat type
					// case-insensitively, the last one listed wins, because pbstId and the
					// program's configuration are overwritten on each match.
					programBatchSeatConfigurationDAO.findAllSeatType(applicationProgram.getProgram().getId(),
							wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId(),
							wsApplicantNewSignUpBuzzModel.getRegistrationTypeEnum(),
							wsApplicantNewSignUpBuzzModel.getModeOfDeliveryCSM() != null ? wsApplicantNewSignUpBuzzModel.getModeOfDeliveryCSM().getId() : null
							, null).forEach(programBatchSeatConfiguration -> {
						if (wsApplicantNewSignUpBuzzModel.getSeatType().equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName())) {
							applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
							pbstId = programBatchSeatConfiguration.getId();
						}
					});
					applicationProgram.setApplication(application);
				}else{
					programBatchSeatConfigurationDAO.findAllSeatType(applicationProgram.getProgram().getId(),
							wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId(),
							wsApplicantNewSignUpBuzzModel.getRegistrationTypeEnum(),
							wsApplicantNewSignUpBuzzModel.getModeOfDeliveryCSM() != null ? wsApplicantNewSignUpBuzzModel.getModeOfDeliveryCSM().getId() : null
							, null).forEach(programBatchSeatConfiguration -> {
						// With no seat type requested, a configuration that has the enquiry flag
						// set is picked by citizenship: "General" for citizens and "International"
						// for non-citizens. When the citizenship flag is null, neither of those
						// two names is matched.
						if (wsApplicantNewSignUpBuzzModel.getSeatType() != null && wsApplicantNewSignUpBuzzModel.getSeatType().equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName())) {
							applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
							pbstId = programBatchSeatConfiguration.getId();
						}else if (programBatchSeatConfiguration.getWhetherEnableEnquiry() != null &&
								(
										(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getIsLearnerSACitizen() != null &&
												wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getIsLearnerSACitizen() &&
												"General".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName())
										)||
												(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getIsLearnerSACitizen() != null &&
														!wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getIsLearnerSACitizen() &&
														"International".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName())
												) ||
												"".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName())
								)) {
							applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
							pbstId = programBatchSeatConfiguration.getId();
						}

					});
					applicationProgram.setApplication(application);
				}
			}
		}

		// Only the first fee row is used. When both fees are present they are added, for example
		// 100.0 sale + 50.0 submission = 150.0. When only one is present, that one alone is used.
		// The amount stays 0.0 when no seat was picked or no fee row exists.
		Double finalAmount = 0.0;
		if (pbstId !=null) {
			// The single id becomes a one-element list, for example 42 becomes "42" and then [42].
			String programBatchSeatTypeIds = pbstId+"";
			List<Long> programBatchSeatTypeIdList = DAOUtil.StringConvertToListValues(programBatchSeatTypeIds);
			List<WSApplicationPortalFee> list = feePlanService.findTotalAmountByProgramBatchSeatTypeIds(programBatchSeatTypeIdList, null);
			if(CollectionUtils.isNotEmpty(list)) {
				WSApplicationPortalFee portalFee = list.get(0);
				if (portalFee.getFormSaleFee() != null && portalFee.getFormSubmissionFee() != null) {
					finalAmount = portalFee.getFormSaleFee() + portalFee.getFormSubmissionFee();
					wsSignupNewBuzzResponseModel.setCurrencyId(portalFee.getCurrencyId());
					wsSignupNewBuzzResponseModel.setCurrencyCode(portalFee.getCurrencyValue());
				} else {
					if(portalFee.getFormSaleFee()!=null) {
						finalAmount = portalFee.getFormSaleFee();
						wsSignupNewBuzzResponseModel.setCurrencyId(portalFee.getCurrencyId());
						wsSignupNewBuzzResponseModel.setCurrencyCode(portalFee.getCurrencyValue());
					}
					if(portalFee.getFormSubmissionFee()!=null){
						finalAmount = portalFee.getFormSubmissionFee();
						wsSignupNewBuzzResponseModel.setCurrencyId(portalFee.getCurrencyId());
						wsSignupNewBuzzResponseModel.setCurrencyCode(portalFee.getCurrencyValue());
					}
				}}

		}

		wsApplicantNewSignUpBuzzModel.setApplicationProgramFee(finalAmount);
		// A non-zero form fee sends the application to token generation for payment. A zero fee
		// marks it submitted directly.
		if(!finalAmount.equals(0.0)) {
			application.setCurrentStatus(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
		}else{
			application.setCurrentStatus(ApplicationStatus.SUBMITTED);
		}

		if (CollectionUtils.isNotEmpty(application.getApplicationEnquiryMultipleMode())) {
			for(ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode: application.getApplicationEnquiryMultipleMode()) {
				applicationEnquiryMultipleMode.setApplication(application);
			}
		}
		// Non-blank name parts are joined with single spaces and trimmed. For example, "Ada",
		// blank, "Lovelace" gives "Ada Lovelace", and a middle name alone gives no leading space.
		String printName="";
		if(!StringUtils.isBlank(application.getPerson().getFirstName())){
			printName=printName+application.getPerson().getFirstName();
		}

		if(!StringUtils.isBlank(application.getPerson().getMiddleName())){
			printName=printName+" "+application.getPerson().getMiddleName();
		}

		if(!StringUtils.isBlank(application.getPerson().getLastName())){
			printName=printName+" "+application.getPerson().getLastName();
		}
		printName=printName.trim();
		application.getPerson().setPrintName(printName);
		application.setApplicationInformationSource(aep);

		// A six-character random value is put on the request model before the save call, which
		// receives that model.
		String password=academiaHelper.getRandomSalt(6);
		wsApplicantNewSignUpBuzzModel.setLoginPassword(password);

		List<ApplicantAddress> addressList = new ArrayList<>(0);
		if (CollectionUtils.isNotEmpty(wsApplicantNewSignUpBuzzModel.getApplicantAddresses())) {
			for (WSApplicantAddress wsApplicantAddress : wsApplicantNewSignUpBuzzModel.getApplicantAddresses()) {
				// Only addresses with a city id are kept. Each one is cleared to id null and
				// version 0 so it is saved as a new row, and each is marked primary. If none
				// qualify, the person gets an empty address set.
				if(wsApplicantAddress.getAddress().getCity()!= null && wsApplicantAddress.getAddress().getCity().getId()!=null) {
					ApplicantAddress applicantAddress = MappingUtil.includeCustomData(mapper, wsApplicantAddress, ApplicantAddress.class);
					applicantAddress.setId(null);
					applicantAddress.setVersion(0L);
					applicantAddress.setWhetherPrimary(Boolean.TRUE);
					applicantAddress.setPerson(applicantPerson);
					addressList.add(applicantAddress);
				}
			}
			application.getPerson().setApplicantAddresses(addressList.stream().collect(Collectors.toSet()));
		}
		List<ApplicantOtherInformation> otherInfoList = new ArrayList<>(0);
		if(CollectionUtils.isNotEmpty(wsApplicantNewSignUpBuzzModel.getOtherInformations())){
			for(WSApplicantOtherInformation wsApplicantOtherInformation : wsApplicantNewSignUpBuzzModel.getOtherInformations()){
				ApplicantOtherInformation otherInfo = MappingUtil.includeCustomData(mapper,wsApplicantOtherInformation,ApplicantOtherInformation.class);
				otherInfo.setApplicantPerson(applicantPerson);
				otherInfoList.add(otherInfo);
			}
			application.getPerson().setOtherInformations(otherInfoList.stream().collect(Collectors.toSet()));
		}
		Application ap = applicantSignupNewBuzzSave(application,wsApplicantNewSignUpBuzzModel);
		if (CollectionUtils.isNotEmpty(wsApplicantNewSignUpBuzzModel.getFeePayerDetails())) {
			for(WSFeePayerDetail wsfeePayerDetail: wsApplicantNewSignUpBuzzModel.getFeePayerDetails()) {
				FeePayerDetail feePayerDetail2 = MappingUtil.includeCustomData(mapper, wsfeePayerDetail, FeePayerDetail.class);
				// The applicant's salutation must be non-null. Fee payers are created only when it
				// has an id, and each one takes the applicant's salutation, not its own.
				if(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getSalutation().getId()!=null) {
					Salutation salutation= new Salutation();
					salutation.setId(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getSalutation().getId());
					feePayerDetail2.setSalutation(salutation);
					feePayerDetail2.setApplicantPerson(applicantPerson);
					feePayerDetailService.create(feePayerDetail2);
				}
			}
		}

		ApplicantPersonRelationship sibling1 = null;
		ApplicantPersonRelationship sibling2 = null;
		ApplicantPersonRelationship sibling3 = null;
		List<ApplicantPersonRelationship> applicantPersonRelationships = new ArrayList<>();

		if(wsApplicantNewSignUpBuzzModel.getSibling1() !=null) {
			sibling1 = findSiblingDetailsByStudentCode(wsApplicantNewSignUpBuzzModel.getSibling1(),applicantPerson);
			if(sibling1 != null) {
				applicantPersonRelationships.add(sibling1);
			}
		}
		if(wsApplicantNewSignUpBuzzModel.getSibling2() !=null) {
			sibling2 =findSiblingDetailsByStudentCode(wsApplicantNewSignUpBuzzModel.getSibling2(),applicantPerson);
			if(sibling2 != null) {
				applicantPersonRelationships.add(sibling2);
			}
		}
		if(wsApplicantNewSignUpBuzzModel.getSibling3() !=null) {
			sibling3 =findSiblingDetailsByStudentCode(wsApplicantNewSignUpBuzzModel.getSibling3(),applicantPerson);
			if(sibling3 != null) {
				applicantPersonRelationships.add(sibling3);
			}
		}

		if(CollectionUtils.isNotEmpty(applicantPersonRelationships)) {
			applicantPersonRelationshipDAO.createAll(applicantPersonRelationships);
		}
		if (CollectionUtils.isNotEmpty(wsApplicantNewSignUpBuzzModel.getFeePayerDetails())) {
			for(WSFeePayerDetail wsfeePayerDetail: wsApplicantNewSignUpBuzzModel.getFeePayerDetails()) {
				FeePayerDetail feePayerDetail2 = MappingUtil.includeCustomData(mapper, wsfeePayerDetail, FeePayerDetail.class);
				if(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getSalutation().getId()!=null) {
					Salutation salutation= new Salutation();
					salutation.setId(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getSalutation().getId());
					feePayerDetail2.setSalutation(salutation);
					feePayerDetail2.setApplicantPerson(applicantPerson);
					feePayerDetailService.create(feePayerDetail2);
				}
			}
		}

		if(wsApplicantNewSignUpBuzzModel.getSibling1() !=null) {
			sibling1 = findSiblingDetailsByStudentCode(wsApplicantNewSignUpBuzzModel.getSibling1() , applicantPerson);
			if(sibling1 != null) {
				applicantPersonRelationships.add(sibling1);
			}
		}
		if(wsApplicantNewSignUpBuzzModel.getSibling2() !=null) {
			sibling2 =findSiblingDetailsByStudentCode(wsApplicantNewSignUpBuzzModel.getSibling2(), applicantPerson);
			if(sibling2 != null) {
				applicantPersonRelationships.add(sibling2);
			}
		}
		if(wsApplicantNewSignUpBuzzModel.getSibling3() !=null) {
			sibling3 =findSiblingDetailsByStudentCode(wsApplicantNewSignUpBuzzModel.getSibling3(), applicantPerson);
			if(sibling3 != null) {
				applicantPersonRelationships.add(sibling3);
			}
		}

		if(CollectionUtils.isNotEmpty(applicantPersonRelationships)) {
			applicantPersonRelationshipDAO.createAll(applicantPersonRelationships);
		}
		// A hostel row is created only when the flag is exactly TRUE; null counts as not
		// applicable.
		if (Boolean.TRUE.equals(wsApplicantNewSignUpBuzzModel.getWhetherHostelApplicable())) {
			ApplicantHostelRequirement applicantHostelRequirement = new ApplicantHostelRequirement();
			applicantHostelRequirement.setWhetherHostelApplicable(true);
			applicantHostelRequirement.setVersion(0L);
			applicantHostelRequirement.setPerson(applicantPerson);
			applicantHostelRequirementDAO.create(applicantHostelRequirement);
		}
		List<ApplicantEducationHistory> educationHistoryList = new ArrayList<>(0);
		if(CollectionUtils.isNotEmpty(wsApplicantNewSignUpBuzzModel.getEducationHistories())){
			for(WSApplicantEducationHistory wsApplicantEducationHistory : wsApplicantNewSignUpBuzzModel.getEducationHistories()){
				wsApplicantEducationHistory.setExamConductedBy(null);
				wsApplicantEducationHistory.setPlace(wsApplicantEducationHistory.getExamConductedBy());
				ApplicantEducationHistory applicantEducationHistory = MappingUtil.includeCustomData(mapper,wsApplicantEducationHistory,ApplicantEducationHistory.class);
				// Needs the saved person's id, so this must run after applicantSignupNewBuzzSave.
				// An exam already recorded for the person is skipped, so no duplicate history row
				// is created.
				if(applicantEducationHistoryDAO.findByExamPassedId( ap.getPerson().getId(), wsApplicantEducationHistory.getExamPassed().getId())==null) {
					applicantEducationHistory.setPerson(applicantPerson);
					educationHistoryList.add(applicantEducationHistory);
				}
			}
			applicantEducationHistoryDAO.createAll(educationHistoryList);
		}

		processProfileImageBuzz(wsApplicantNewSignUpBuzzModel, applicantPerson, ap);

		if (CollectionUtils.isNotEmpty(application.getApplicationPrograms())) {
			for (ApplicationProgram applicationProgram : application.getApplicationPrograms()) {
				// application.getId() is read here and is used only after the save above, so this
				// block must stay after it.
				if(applicationProgram.getProgramBatchSeatConfiguration().getId() != null) {
					List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationProgramService.findRequiredDocumentForAdmission(application.getId(), applicationProgram.getProgramBatchSeatConfiguration().getId() , null);
					applicationRequiredDocumentsDAO.createAll(applicationRequiredDocuments);
				}
			}
		}

		wsSignupNewBuzzResponseModel.setId(ap.getId());
		wsSignupNewBuzzResponseModel.setCode(ap.getCode());
		wsSignupNewBuzzResponseModel.setName(printName);
		wsSignupNewBuzzResponseModel.setAmount(wsApplicantNewSignUpBuzzModel.getApplicationProgramFee());
		wsSignupNewBuzzResponseModel.setEmail(application.getPerson().getEmailId());
		wsSignupNewBuzzResponseModel.setValue("SUCCESS");
		wsSignupNewBuzzResponseModel.setApplicationStutus(ap.getCurrentStatus().getCodeName());

		// The response carries the id of the first saved program only.
		if (CollectionUtils.isNotEmpty(ap.getApplicationPrograms())) {
			wsSignupNewBuzzResponseModel.setApplicationProgramId(ap.getApplicationPrograms().get(0).getId());
		}
		// The enquiry id comes from the enquiry linked to the student detail, or stays null when
		// there is none.
		if (application.getEnquiryStudentDetail() != null) {
			WSNameValue wsNameValue = enquiryStudentDetailsDAO.findEnquiryByEnquiryStudentDetail(application.getEnquiryStudentDetail().getId());
			wsSignupNewBuzzResponseModel.setEnquiryId(wsNameValue.getId());
		} else {
			wsSignupNewBuzzResponseModel.setEnquiryId(null);
		}

		// The saved id is copied onto the request so the document save below can link to it.
		wsApplicantNewSignUpBuzzModel.getApplication().setId(ap.getId());
		buzzApplicationDocumentsSave(wsApplicantNewSignUpBuzzModel.getProgramSelectionProcessDocuments(),wsApplicantNewSignUpBuzzModel.getApplication().getId());
		pbstId=null;

		wsSignupNewBuzzResponseModel.setExternalUserId(wsApplicantNewSignUpBuzzModel.getExternalUserId());
		wsSignupNewBuzzResponseModel.setExternalUserUnencryptedPassword(wsApplicantNewSignUpBuzzModel.getExternalUserUnencryptedPassword());
		return wsSignupNewBuzzResponseModel;
	}

}
