package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.wsentity.WSApplicantAddress;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistory;
import in.oblaro.academia.common.wsentity.WSApplicantOtherInformation;
import in.oblaro.academia.common.wsentity.WSApplicantPersonEducationInterventions;
import in.oblaro.academia.common.wsentity.WSApplicantSignUpHarsonModel;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.common.wsentity.WSFeePayerDetail;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSignupHarsonResponseModel;
import in.oblaro.academia.server.dao.ApplicantEducationHistoryDAO;
import in.oblaro.academia.server.dao.ApplicantPersonRelationshipDAO;
import in.oblaro.academia.server.dao.ApplicationRequiredDocumentsDAO;
import in.oblaro.academia.server.dao.CampaignSchoolDAO;
import in.oblaro.academia.server.dao.EnquirySourceDAO;
import in.oblaro.academia.server.dao.EnquiryStudentDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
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
 * Spring service bean registered as "applicationService". It builds and persists online and
 * integration sign-ups.
 */
@Service ("applicationService")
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
	private EnquiryStudentDetailsDAO enquiryStudentDetailsDAO;

	// Written from inside the seat-configuration lambdas, so it holds the id of the last
	// configuration matched across all programs of the request. It is set back to null just before
	// the normal return.
	Long pbstId = null;

	// Everything runs in one read-write transaction that joins a caller's transaction if there is
	// one. The steps are: duplicate check, mapping and defaults, seat and fee resolution, status,
	// save, dependent records, then the response.
	@Override
	@Transactional (readOnly = false, propagation = Propagation.REQUIRED)
	public WSSignupHarsonResponseModel applicantSignupHarson(WSApplicantSignUpHarsonModel wsApplicantSignUpHarsonModel) {
		WSSignupHarsonResponseModel wsSignupNewBuzzResponseModel = new WSSignupHarsonResponseModel();

		// On a duplicate, the response is returned as the duplicate check filled it, and nothing
		// is mapped or saved here.
		if (whetherDuplicateApplicantHarson(wsApplicantSignUpHarsonModel, wsSignupNewBuzzResponseModel)) {
			return wsSignupNewBuzzResponseModel;
		}

		// An enquiry source with no id counts as missing. It defaults to the source named
		// "Website". If that name is not found, the request is left as it was.
		if (wsApplicantSignUpHarsonModel.getApplication().getPerson().getEnquirySource() == null  || wsApplicantSignUpHarsonModel.getApplication().getPerson().getEnquirySource().getId() == null) {
			EnquirySource findApplicationSource = enquirySourceDAO.findByEnquirySourceName("Website");
			if (findApplicationSource != null) {
				WSNameValue applicationSource = new WSNameValue();
				applicationSource.setId(findApplicationSource.getId());
				wsApplicantSignUpHarsonModel.getApplication().getPerson().setEnquirySource(applicationSource);
			}

		}

		// Mapping applicant data
		ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper, wsApplicantSignUpHarsonModel.getApplication().getPerson(), ApplicantPerson.class);

		if (wsApplicantSignUpHarsonModel.getApplication().getPerson().getCasteCategory() != null) {
			// Only the id is copied onto a new CasteCategory, so the person refers to that row by
			// id. The same applies to the language, religion and ID type blocks that follow.
			CasteCategory casteCategory = new CasteCategory();
			casteCategory.setId(wsApplicantSignUpHarsonModel.getApplication().getPerson().getCasteCategory().getId());
			applicantPerson.setCasteCategory(casteCategory);
		}

		if (wsApplicantSignUpHarsonModel.getApplication().getPerson().getHomeLanguage() != null) {
			DropDown homeLanguage = new DropDown();
			homeLanguage.setId(wsApplicantSignUpHarsonModel.getApplication().getPerson().getHomeLanguage().getId());
			applicantPerson.setHomeLanguage(homeLanguage);
		}

		if (wsApplicantSignUpHarsonModel.getApplication().getPerson().getSecondLanguage() != null) {
			DropDown secondLanguage = new DropDown();
			secondLanguage.setId(wsApplicantSignUpHarsonModel.getApplication().getPerson().getSecondLanguage().getId());
			applicantPerson.setSecondLanguage(secondLanguage);
		}

		if (wsApplicantSignUpHarsonModel.getApplication().getPerson().getReligion() != null) {
			Religion religion = new Religion();
			religion.setId(wsApplicantSignUpHarsonModel.getApplication().getPerson().getReligion().getId());
			applicantPerson.setReligion(religion);
		}

		Long idTypeId = setIdTypeBasedOnLogic(applicantPerson);

		if (idTypeId != null) {
			IDType idtype = new IDType();
			idtype.setId(idTypeId);
			applicantPerson.setIDType(idtype);
		}

		if (CollectionUtils.isNotEmpty(wsApplicantSignUpHarsonModel.getApplication().getPerson().getApplicantPersonEducationInterventions())) {
			Set<ApplicantPersonEducationInterventions> applicantPersonEducationInterventions = new HashSet<>(wsApplicantSignUpHarsonModel.getApplication().getPerson().getApplicantPersonEducationInterventions().size());
			for (WSApplicantPersonEducationInterventions peI : wsApplicantSignUpHarsonModel.getApplication().getPerson().getApplicantPersonEducationInterventions()) {
				ApplicantPersonEducationInterventions data = new ApplicantPersonEducationInterventions();
				data.setEducationInterventions( mapper.map(peI.getEducationInterventions(), DropDown.class));
				data.setApplicantPerson(applicantPerson);
				applicantPersonEducationInterventions.add(data);
			}
			applicantPerson.setApplicantPersonEducationInterventions(applicantPersonEducationInterventions);
		}

		// Add data to application table
		Application application = mapper.map(wsApplicantSignUpHarsonModel.getApplication(), Application.class);
		application.setPerson(applicantPerson);

		// The literal is the receiver, so a null callFrom is handled and falls through to ONLINE.
		// The creation source below is ONLINE in both cases.
		if ("INTEGRATION".equalsIgnoreCase(wsApplicantSignUpHarsonModel.getCallFrom())) {
			application.setApplicationIdentifier(ApplicationUniqueIdentifier.API);

		}else {
			application.setApplicationIdentifier(ApplicationUniqueIdentifier.ONLINE);

		}

		// Stays TRUE when there are no relationships, so the person's relationships are then kept
		// as mapped.
		Boolean isFatherFirstNameAvailable = Boolean.TRUE;

		if (!wsApplicantSignUpHarsonModel.getEducationHistories().isEmpty()) {

			// Only the first education history's institute name is used for the campaign school.
			// Blank names leave the school unset. getEducationHistories() must not be null here or
			// in the loop further down.
			String instituteName = wsApplicantSignUpHarsonModel.getEducationHistories().iterator().next().getInstituteName();
			CampaignSchool schoolCampaign = new CampaignSchool();
			if (StringUtils.isNotBlank(instituteName)) {
				schoolCampaign = campaignSchoolDAO.findBySchoolName(instituteName);
				application.getPerson().setCampaignSchool(schoolCampaign);
			}

		}

		// If any relationship has a related person with a blank first name, every relationship is
		// dropped below, not just that one. Otherwise each one is pointed back at the applicant.
		if( CollectionUtils.isNotEmpty(applicantPerson.getPersonRelationships()) ) {
			for( ApplicantPersonRelationship relationship : applicantPerson.getPersonRelationships() ) {
				if( StringUtils.isBlank( relationship.getRelatedPerson().getFirstName() )  ) {
					isFatherFirstNameAvailable = Boolean.FALSE; 
				}
				relationship.setPerson(applicantPerson);
			}
		}

		if( !isFatherFirstNameAvailable ) {
			applicantPerson.setPersonRelationships(null);
		}

		application.setApplicationCreatedOn(new Date());
		application.setApplicationCreationSource(ApplicationSource.ONLINE);

		// Each information source is linked to the application by id only. A null list leaves the
		// set empty.
		Set<ApplicationInformationSource> aep = new HashSet<>();
		if( wsApplicantSignUpHarsonModel.getInformationSource() != null ) {
			wsApplicantSignUpHarsonModel.getInformationSource().forEach( ws -> {
				ApplicationInformationSource es = new ApplicationInformationSource();
				EnquirySource source = new EnquirySource();
				source.setId(ws.getId());
				es.setApplicationInformationSource(source);
				es.setApplication(application);
				aep.add(es);
			});
		}

		// Back-references are set so the disability rows point at this person.
		if(CollectionUtils.isNotEmpty(applicantPerson.getApplicantPersonDisability())) {
			applicantPerson.getApplicantPersonDisability().forEach(applicantPersonDisability -> applicantPersonDisability.setApplicantPerson(applicantPerson));
		}

		for( ApplicationProgram applicationProgram : application.getApplicationPrograms() ) {		

			if (wsApplicantSignUpHarsonModel.getSeatType() != null && !wsApplicantSignUpHarsonModel.getSeatType().isEmpty()) 
			{
				// Every program is looked up with the intake year of the first program in the
				// request, not its own.
				programBatchSeatConfigurationDAO.findAllSeatType(applicationProgram.getProgram().getId(),
						wsApplicantSignUpHarsonModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId(), 
						wsApplicantSignUpHarsonModel.getRegistrationTypeEnum(), 
						wsApplicantSignUpHarsonModel.getModeOfDeliveryCSM() != null ? wsApplicantSignUpHarsonModel.getModeOfDeliveryCSM().getId() : null,
								null ).forEach( programBatchSeatConfiguration -> {
									// With a seat type requested, configurations are matched on
									// seat name ignoring case. If several match, the last one in
									// the list is kept, both on the program and in pbstId.
									if( wsApplicantSignUpHarsonModel.getSeatType().equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName() )) {
										applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);  
										pbstId = programBatchSeatConfiguration.getId();

									}

								});

				applicationProgram.setApplication(application);	
			} else  {
				programBatchSeatConfigurationDAO.findAllSeatType(applicationProgram.getProgram().getId(),
						wsApplicantSignUpHarsonModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId(), 
						wsApplicantSignUpHarsonModel.getRegistrationTypeEnum(), 
						wsApplicantSignUpHarsonModel.getModeOfDeliveryCSM() != null ? wsApplicantSignUpHarsonModel.getModeOfDeliveryCSM().getId() : null,
								null ).forEach( programBatchSeatConfiguration -> {
									// With no seat type requested, a configuration matches when
									// its name equals the given seat type, or when
									// whetherEnableEnquiry is set and either a citizen
									// (isLearnerSACitizen true) meets "General", a non-citizen
									// meets "International", or the seat name is empty. Because &&
									// binds tighter than ||, an empty seat name matches whatever
									// the citizenship is. The last match in iteration order wins.
									if( wsApplicantSignUpHarsonModel.getSeatType() != null &&  wsApplicantSignUpHarsonModel.getSeatType().equalsIgnoreCase( programBatchSeatConfiguration.getSeatType().getSeatName() )) {
										applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration); 
										pbstId = programBatchSeatConfiguration.getId();

									} else if (programBatchSeatConfiguration.getWhetherEnableEnquiry() != null && (wsApplicantSignUpHarsonModel.getApplication().getPerson().getIsLearnerSACitizen() != null
											&& wsApplicantSignUpHarsonModel.getApplication().getPerson().getIsLearnerSACitizen() && "General".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName()) ||

										wsApplicantSignUpHarsonModel.getApplication().getPerson().getIsLearnerSACitizen() != null 
										&& !wsApplicantSignUpHarsonModel.getApplication().getPerson().getIsLearnerSACitizen() && "International".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName()) ||
												"".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName())))
									{
										applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
										pbstId = programBatchSeatConfiguration.getId();

									}
								});
				applicationProgram.setApplication(application);	
			}
		}

		Double finalAmount = 0d;

		if (pbstId != null) {

			// The single id is turned into a string and passed through DAOUtil to get the id list
			// that the fee lookup accepts.
			String programBatchSeatTypeIds = pbstId + "";
			List<Long> programBatchSeatTypeIdList = DAOUtil.StringConvertToListValues(programBatchSeatTypeIds);
			List<WSApplicationPortalFee> list = feePlanService.findTotalAmountByProgramBatchSeatTypeIds(
					programBatchSeatTypeIdList, null);

			if (CollectionUtils.isNotEmpty(list)) {

				WSApplicationPortalFee portalFee = list.get(0);

				// Both fees present: they are added, e.g. sale 100.0 and submission 50.0 give
				// 150.0. Only one present: that fee alone is used. If both are null the amount
				// stays 0.0. Only the first row of the fee list is read.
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

		// The amount is stored on the request and later copied into the response.
		wsApplicantSignUpHarsonModel.setApplicationProgramFee(finalAmount);

		// A non-zero fee means the applicant still has to pay, so a token status is set. A zero
		// fee, or no matched seat configuration, submits the application directly.
		if (!finalAmount.equals(0d)) {

			application.setCurrentStatus(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);

		} else {

			application.setCurrentStatus(ApplicationStatus.SUBMITTED);

		}

		// Back-references from the enquiry modes to the application.
		if (CollectionUtils.isNotEmpty(application.getApplicationEnquiryMultipleMode())) {
			for (ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode : application
					.getApplicationEnquiryMultipleMode()) {
				applicationEnquiryMultipleMode.setApplication(application);

			}

		}

		String printName = "";
		// Non-blank name parts are joined with single spaces, and trim removes the leading space
		// when the first name is blank. For example, first "Ana", blank middle and last "Diaz"
		// give "Ana Diaz". A blank first name with last "Diaz" gives "Diaz".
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

		application.setApplicationInformationSource(aep);

		// The generated value is put on the request model as the login password before the model
		// is passed to applicantSignupHarsonSave.
		String password = academiaHelper.getRandomSalt(6);

		wsApplicantSignUpHarsonModel.setLoginPassword(password);

		// Applicant addresses
		List<ApplicantAddress> addressList = new ArrayList<>(0);
		if (CollectionUtils.isNotEmpty(wsApplicantSignUpHarsonModel.getApplicantAddresses())) {

			for (WSApplicantAddress wsApplicantAddress : wsApplicantSignUpHarsonModel.getApplicantAddresses()) {

				// Addresses without a city id are skipped. Each kept address gets a null id and
				// version 0 so it is stored as a new row, and every kept address is marked
				// primary.
				if (wsApplicantAddress.getAddress().getCity() != null && wsApplicantAddress.getAddress().getCity().getId() != null) {

					ApplicantAddress applicantAddress = MappingUtil.includeCustomData(mapper, wsApplicantAddress, ApplicantAddress.class);
					applicantAddress.setId(null);
					applicantAddress.setVersion(0l);
					applicantAddress.setWhetherPrimary(true);
					applicantAddress.setPerson(applicantPerson);
					addressList.add(applicantAddress);

				}

			}

			// The person's address set is replaced only when addresses were sent. If none had a
			// city, it becomes an empty set.
			application.getPerson().setApplicantAddresses(addressList.stream().collect(Collectors.toSet()));

		}

		// Applicant other information
		List<ApplicantOtherInformation> otherInfoList = new ArrayList<>(0);

		if (CollectionUtils.isNotEmpty(wsApplicantSignUpHarsonModel.getOtherInformations())) {

			for(WSApplicantOtherInformation wsApplicantOtherInformation : wsApplicantSignUpHarsonModel.getOtherInformations()) {

			ApplicantOtherInformation otherInfo = MappingUtil.includeCustomData(mapper, wsApplicantOtherInformation, ApplicantOtherInformation.class);
			otherInfo.setApplicantPerson(applicantPerson);
			otherInfoList.add(otherInfo);

			}

			// Replaced only when other information was sent.
			application.getPerson().setOtherInformations(otherInfoList.stream().collect(Collectors.toSet()));

		}

		// The application is persisted here. The steps after this read ids from the saved result
		// (ap), so they must stay after this call.
		Application ap = applicantSignupHarsonSave(application, wsApplicantSignUpHarsonModel);

		if (CollectionUtils.isNotEmpty(wsApplicantSignUpHarsonModel.getFeePayerDetails())) {

			for (WSFeePayerDetail wsfeePayerDetail : wsApplicantSignUpHarsonModel.getFeePayerDetails()) {

				FeePayerDetail feePayerDetail2 = MappingUtil.includeCustomData(mapper, wsfeePayerDetail, FeePayerDetail.class);
				if (wsApplicantSignUpHarsonModel.getApplication().getPerson().getSalutation().getId() != null) {
					Salutation salutation = new Salutation();
					salutation.setId(wsApplicantSignUpHarsonModel.getApplication().getPerson().getSalutation().getId());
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

		if (wsApplicantSignUpHarsonModel.getSibling1() != null) {

			sibling1 = findSiblingDetailsByStudentCode(wsApplicantSignUpHarsonModel.getSibling1(), applicantPerson);
			if (sibling1 != null) {
				applicantPersonRelationships.add(sibling1);
			}

		}

		if (wsApplicantSignUpHarsonModel.getSibling2() != null) {
			sibling2 = findSiblingDetailsByStudentCode(wsApplicantSignUpHarsonModel.getSibling2(), applicantPerson);
			if (sibling2 != null) {
				applicantPersonRelationships.add(sibling2);
			}

		}

		if (wsApplicantSignUpHarsonModel.getSibling3() != null) {
			sibling3 = findSiblingDetailsByStudentCode(wsApplicantSignUpHarsonModel.getSibling3(), applicantPerson);
			if (sibling3 != null) {
				applicantPersonRelationships.add(sibling3);
			}

		}

		if (CollectionUtils.isNotEmpty(applicantPersonRelationships)) {

			applicantPersonRelationshipDAO.createAll(applicantPersonRelationships);

		}

		if (CollectionUtils.isNotEmpty(wsApplicantSignUpHarsonModel.getFeePayerDetails())) {

			for (WSFeePayerDetail wsfeePayerDetail : wsApplicantSignUpHarsonModel.getFeePayerDetails()) {

				FeePayerDetail feePayerDetail2 = MappingUtil.includeCustomData(mapper, wsfeePayerDetail, FeePayerDetail.class);
				if (wsApplicantSignUpHarsonModel.getApplication().getPerson().getSalutation().getId() != null) {
					Salutation salutation = new Salutation();
					salutation.setId(wsApplicantSignUpHarsonModel.getApplication().getPerson().getSalutation().getId());
					feePayerDetail2.setSalutation(salutation);
					feePayerDetail2.setApplicantPerson(applicantPerson);
					feePayerDetailService.create(feePayerDetail2);

				}

			}

		}

		if (wsApplicantSignUpHarsonModel.getSibling1() != null) {

			sibling1 = findSiblingDetailsByStudentCode(wsApplicantSignUpHarsonModel.getSibling1(), applicantPerson);
			if (sibling1 != null) {
				applicantPersonRelationships.add(sibling1);
			}

		}

		if (wsApplicantSignUpHarsonModel.getSibling2() != null) {
			sibling2 = findSiblingDetailsByStudentCode(wsApplicantSignUpHarsonModel.getSibling2(), applicantPerson);
			if (sibling2 != null) {
				applicantPersonRelationships.add(sibling2);
			}

		}

		if (wsApplicantSignUpHarsonModel.getSibling3() != null) {
			sibling3 = findSiblingDetailsByStudentCode(wsApplicantSignUpHarsonModel.getSibling3(), applicantPerson);
			if (sibling3 != null) {
				applicantPersonRelationships.add(sibling3);
			}

		}

		if (CollectionUtils.isNotEmpty(applicantPersonRelationships)) {

			applicantPersonRelationshipDAO.createAll(applicantPersonRelationships);

		}

		List<ApplicantEducationHistory> educationHistoryList = new ArrayList<>(0);

		for(WSApplicantEducationHistory wsApplicantEducationHistory : wsApplicantSignUpHarsonModel.getEducationHistories()) {

			wsApplicantEducationHistory.setExamConductedBy(null);
			wsApplicantEducationHistory.setPlace(wsApplicantEducationHistory.getExamConductedBy());

			ApplicantEducationHistory applicantEducationHistory = MappingUtil.includeCustomData(mapper, wsApplicantEducationHistory, ApplicantEducationHistory.class);

			if (wsApplicantEducationHistory.getExamPassed() != null && applicantEducationHistoryDAO.findByExamPassedId(ap.getPerson().getId(), wsApplicantEducationHistory.getExamPassed().getId())==null) {

			applicantEducationHistory.setPerson(applicantPerson);
				educationHistoryList.add(applicantEducationHistory);

			}

			applicantEducationHistoryDAO.createAll(educationHistoryList);

		}

		// Required documents are created per program from its seat configuration id, after the
		// save, using the application's id.
		if( CollectionUtils.isNotEmpty(application.getApplicationPrograms()) ){
			for( ApplicationProgram applicationProgram : application.getApplicationPrograms() ) {
				if( applicationProgram.getProgramBatchSeatConfiguration().getId() != null ) {
					List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationProgramService.findRequiredDocumentForAdmission(application.getId(), applicationProgram.getProgramBatchSeatConfiguration().getId(), null );
					applicationRequiredDocumentsDAO.createAll(applicationRequiredDocuments);
				}
			}
		}

		//build response
		wsSignupNewBuzzResponseModel.setId(ap.getId());
		wsSignupNewBuzzResponseModel.setCode(ap.getCode());
		wsSignupNewBuzzResponseModel.setName(printName);
		wsSignupNewBuzzResponseModel.setAmount(wsApplicantSignUpHarsonModel.getApplicationProgramFee());
		wsSignupNewBuzzResponseModel.setEmail(application.getPerson().getEmailId());
		wsSignupNewBuzzResponseModel.setValue("SUCCESS");
		wsSignupNewBuzzResponseModel.setApplicationStutus(ap.getCurrentStatus().getCodeName());

		// Only the first saved program's id is returned.
		if(CollectionUtils.isNotEmpty(ap.getApplicationPrograms())) {
			wsSignupNewBuzzResponseModel.setApplicationProgramId(ap.getApplicationPrograms().get(0).getId());
		}

		// The enquiry id is filled only when the application is linked to an enquiry student
		// detail.
		if (application.getEnquiryStudentDetail() != null) {
			WSNameValue wsNameValue = enquiryStudentDetailsDAO.findEnquiryByEnquiryStudentDetail(application.getEnquiryStudentDetail().getId());
			wsSignupNewBuzzResponseModel.setEnquiryId(wsNameValue.getId());

		} else {

			wsSignupNewBuzzResponseModel.setEnquiryId(null);

		}

		// The saved id is copied back onto the request so the document save below can attach
		// documents to this application.
		wsApplicantSignUpHarsonModel.getApplication().setId(ap.getId());

		buzzApplicationDocumentsSave(wsApplicantSignUpHarsonModel.getProgramSelectionProcessDocuments(), wsApplicantSignUpHarsonModel.getApplication().getId());

		pbstId = null;
		wsSignupNewBuzzResponseModel.setExternalUserId(wsApplicantSignUpHarsonModel.getExternalUserId());
		wsSignupNewBuzzResponseModel.setExternalUserUnencryptedPassword(wsApplicantSignUpHarsonModel.getExternalUserUnencryptedPassword());
		return wsSignupNewBuzzResponseModel;

	}

	
}
