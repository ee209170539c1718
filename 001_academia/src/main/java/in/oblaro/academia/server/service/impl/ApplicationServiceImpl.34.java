package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.wsentity.WSApplicantAddress;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistory;
import in.oblaro.academia.common.wsentity.WSApplicantOtherInformation;
import in.oblaro.academia.common.wsentity.WSApplicantPersonEducationInterventions;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.common.wsentity.WSFreshsalesNewApplicationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSignupNewBuzzResponseModel;
import in.oblaro.academia.server.dao.ApplicantEducationHistoryDAO;
import in.oblaro.academia.server.dao.ApplicantHostelRequirementDAO;
import in.oblaro.academia.server.dao.ApplicantPersonRelationshipDAO;
import in.oblaro.academia.server.dao.ApplicationRequiredDocumentsDAO;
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
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;

import io.netty.util.internal.StringUtil;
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

/**
 * Creates applications from sign-up events (APPLICATION_CREATE / APPLICATION_UPDATE). Builds the
 * Application, ApplicantPerson and their child entities, works out the portal fee, saves
 * everything and returns the response model.
 */
@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {

	@Autowired protected FeePlanService feePlanService;
	
	@Autowired protected AcademiaHelper academiaHelper;
	
	@Autowired private ApplicantPersonRelationshipDAO applicantPersonRelationshipDAO;
	
	@Autowired protected ApplicationProgramService applicationProgramService;
	
	@Autowired protected ApplicationRequiredDocumentsDAO applicationRequiredDocumentsDAO;
	
	@Autowired protected DozerBeanMapper	mapper;
	
	@Autowired private ApplicantEducationHistoryDAO applicantEducationHistoryDAO;
	
	@Autowired private EnquirySourceDAO enquirySourceDAO;
	
	@Autowired private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;
	
	@Autowired private ApplicantHostelRequirementDAO applicantHostelRequirementDAO;
	
	@Autowired private EnquiryStudentDetailsDAO enquiryStudentDetailsDAO;
	
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER =  LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	// Id of the program batch seat configuration chosen during signup
	Long pbstId = null;

	
	// Create New Application
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSSignupNewBuzzResponseModel applicantSignup(WSFreshsalesNewApplicationModel wSFreshsalesNewApplicationModel) {
		// The exception is rethrown unchanged, so the Spring transaction around this method sees
		// it exactly as thrown.
		try {
			WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel = new WSSignupNewBuzzResponseModel();
			
			// Any event type other than these two, or an update without an application id, skips
			// de-duplication and goes straight on to build a new application.
			if(wSFreshsalesNewApplicationModel.getEventType().equalsIgnoreCase("APPLICATION_CREATE")) {
				
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] APPLICATION_CREATE ..");
				
				// When the de-duplication rules return true, they have already filled the
				// response, and nothing below runs.
				if(deDuplicationRulesForCreate(wSFreshsalesNewApplicationModel, wsSignupNewBuzzResponseModel)) {
					return wsSignupNewBuzzResponseModel;
				}
				
			}
			
			else if(wSFreshsalesNewApplicationModel.getEventType().equalsIgnoreCase("APPLICATION_UPDATE") && !StringUtil.isNullOrEmpty(wSFreshsalesNewApplicationModel.getApplicationID())) {
				
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] APPLICATION_UPDATE ..");
				
				if (deDuplicationRulesForUpdate(wSFreshsalesNewApplicationModel, wsSignupNewBuzzResponseModel)) {
					return wsSignupNewBuzzResponseModel;
				}
			}
			
			// With no enquiry source given, the one named "Website" is used if it exists;
			// otherwise the person keeps no source.
			if (wSFreshsalesNewApplicationModel.getApplication().getPerson().getEnquirySource() == null || wSFreshsalesNewApplicationModel.getApplication().getPerson().getEnquirySource().getId() == null) {
				EnquirySource findApplicationSource = enquirySourceDAO.findByEnquirySourceName("Website");
				if (findApplicationSource != null) {
					WSNameValue applicationSource = new WSNameValue();
					applicationSource.setId(findApplicationSource.getId());
					wSFreshsalesNewApplicationModel.getApplication().getPerson().setEnquirySource(applicationSource);
				}
			}
			
			// 1. Build the Applicant Information
			ApplicantPerson applicantPerson = (ApplicantPerson) MappingUtil.includeCustomData(mapper, wSFreshsalesNewApplicationModel.getApplication().getPerson(), ApplicantPerson.class);
			
			// Only the id is copied into a fresh reference entity, so the save links to an
			// existing row rather than carrying the incoming fields.
			if (wSFreshsalesNewApplicationModel.getApplication().getPerson().getCasteCategory() !=null) {
				CasteCategory casteCategory = new CasteCategory();
				casteCategory.setId(wSFreshsalesNewApplicationModel.getApplication().getPerson().getCasteCategory().getId());
				applicantPerson.setCasteCategory(casteCategory);
			}
			
			if (wSFreshsalesNewApplicationModel.getApplication().getPerson().getHomeLanguage() !=null) {
				DropDown homeLanguage = new DropDown();
				homeLanguage.setId(wSFreshsalesNewApplicationModel.getApplication().getPerson().getHomeLanguage().getId());
				applicantPerson.setHomeLanguage(homeLanguage);
			}
			if (wSFreshsalesNewApplicationModel.getApplication().getPerson().getSecondLanguage() !=null) {
				DropDown secondLanguage = new DropDown();
				secondLanguage.setId(wSFreshsalesNewApplicationModel.getApplication().getPerson().getSecondLanguage().getId());
				applicantPerson.setSecondLanguage(secondLanguage);
			}
			
			if (wSFreshsalesNewApplicationModel.getApplication().getPerson().getReligion() != null) {
				Religion religion = new Religion();
				religion.setId(wSFreshsalesNewApplicationModel.getApplication().getPerson().getReligion().getId());
				applicantPerson.setReligion(religion);
			}
			if (CollectionUtils.isNotEmpty(wSFreshsalesNewApplicationModel.getApplication().getPerson().getApplicantPersonEducationInterventions())) {
				Set<ApplicantPersonEducationInterventions> applicantPersonEducationInterventions = new HashSet<ApplicantPersonEducationInterventions>(wSFreshsalesNewApplicationModel.getApplication().getPerson().getApplicantPersonEducationInterventions().size());
				for (WSApplicantPersonEducationInterventions peI : wSFreshsalesNewApplicationModel.getApplication().getPerson().getApplicantPersonEducationInterventions()) {
					ApplicantPersonEducationInterventions data = new ApplicantPersonEducationInterventions();
					data.setEducationInterventions(mapper.map(peI.getEducationInterventions(), DropDown.class));
					// The back-reference must be set on each child before the save; otherwise the
					// rows are not tied to this person.
					data.setApplicantPerson(applicantPerson);
					applicantPersonEducationInterventions.add(data);
				}
				applicantPerson.setApplicantPersonEducationInterventions(applicantPersonEducationInterventions);
			}
			
			Application application = mapper.map(wSFreshsalesNewApplicationModel.getApplication(), Application.class);
			application.setPerson(applicantPerson);
			
			// Only callFrom "INTEGRATION" (any case) marks the application as API; everything else
			// is ONLINE. The creation source below is ONLINE either way.
			if ("INTEGRATION".equalsIgnoreCase(wSFreshsalesNewApplicationModel.getCallFrom())) {
				application.setApplicationIdentifier(ApplicationUniqueIdentifier.API);
			} else {
				application.setApplicationIdentifier(ApplicationUniqueIdentifier.ONLINE);
			}
			
			if (CollectionUtils.isNotEmpty(applicantPerson.getPersonRelationships())) {
				for (ApplicantPersonRelationship relationship : applicantPerson.getPersonRelationships()) {
					relationship.setPerson(applicantPerson);
				}
			}
			
			application.setApplicationCreatedOn(new Date());
			application.setApplicationCreationSource(ApplicationSource.ONLINE);
			
			// Information sources of the application
			
			Set<ApplicationInformationSource> aep = new HashSet<>();
			
			if (wSFreshsalesNewApplicationModel.getInformationSource() != null ) {
				
				wSFreshsalesNewApplicationModel.getInformationSource().forEach(ws ->{
				
					ApplicationInformationSource es = new ApplicationInformationSource();
					EnquirySource source = new EnquirySource();
					source.setId(ws.getId());
					es.setApplicationInformationSource(source);
					es.setApplication(application);
					aep.add(es);
				});
			}
			
			if (CollectionUtils.isNotEmpty(applicantPerson.getApplicantPersonDisability())) {
				applicantPerson.getApplicantPersonDisability().forEach(applicantPersonDisability-> applicantPersonDisability.setApplicantPerson(applicantPerson));
			}
			
			// Seat configuration is chosen per program, but the intake year always comes from the
			// first program in the incoming model. Every configuration that matches overwrites the
			// previous one, so the last match in the DAO's order wins, both on the program and in
			// pbstId.
			if (CollectionUtils.isNotEmpty(application.getApplicationPrograms())) {
				for (ApplicationProgram applicationProgram : application.getApplicationPrograms()) {
					
					if (wSFreshsalesNewApplicationModel.getSeatType() != null && !wSFreshsalesNewApplicationModel.getSeatType().isEmpty()) {
					
						// Find the ProgramBatchSeatConfiguration to be saved in ApplicationProgram
						programBatchSeatConfigurationDAO.findAllSeatType(applicationProgram.getProgram().getId(), wSFreshsalesNewApplicationModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId(), wSFreshsalesNewApplicationModel.getRegistrationTypeEnum(),
							wSFreshsalesNewApplicationModel.getModeOfDeliveryCSM() != null?
							wSFreshsalesNewApplicationModel.getModeOfDeliveryCSM().getId() : null,
							null)
					.forEach(programBatchSeatConfiguration ->{
						// With a seat type given, only a configuration whose seat name matches it,
						// ignoring case, is used. If none matches, the program has no seat
						// configuration.
						if (wSFreshsalesNewApplicationModel.getSeatType() .equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName())) {
							applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
							pbstId = programBatchSeatConfiguration.getId();
							}
						});
					
						applicationProgram.setApplication(application);
					
					} else {
						// Reached when seatType is null or empty. An empty seatType can still
						// match a blank seat name in the first test.
						programBatchSeatConfigurationDAO.findAllSeatType(applicationProgram.getProgram().getId(), wSFreshsalesNewApplicationModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId(), wSFreshsalesNewApplicationModel.getRegistrationTypeEnum(),
								wSFreshsalesNewApplicationModel.getModeOfDeliveryCSM() != null?
								wSFreshsalesNewApplicationModel.getModeOfDeliveryCSM().getId() : null,
								null)
					.forEach(programBatchSeatConfiguration ->{
					// If seatType is not null, check that it equals the configured seat type name (Eg. International or General)
						if (wSFreshsalesNewApplicationModel.getSeatType() != null && wSFreshsalesNewApplicationModel.getSeatType().equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName())) {
							
							applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
							pbstId = programBatchSeatConfiguration.getId();
							
						} else if (programBatchSeatConfiguration.getWhetherEnableEnquiry() != null &&
								// South African citizen and seat type "General"
								(wSFreshsalesNewApplicationModel.getApplication().getPerson().getIsLearnerSACitizen() != null && wSFreshsalesNewApplicationModel.getApplication().getPerson().getIsLearnerSACitizen() && "General".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName()) ||
								// Not a South African citizen and seat type "International"
								 (wSFreshsalesNewApplicationModel.getApplication().getPerson().getIsLearnerSACitizen() != null && !wSFreshsalesNewApplicationModel.getApplication().getPerson().getIsLearnerSACitizen() && "International".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName()) ||
								// Or a blank seat type name
								("".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName()))))) {
								
								applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
								pbstId = programBatchSeatConfiguration.getId();
						}
					});
					applicationProgram.setApplication(application);
					}
				}
			}
			
			// Find the seatType Total Amount
			Double finalAmount = 0.0;
			// With no matched seat configuration, the fee stays 0.0 and the application is marked
			// SUBMITTED.
			if (pbstId != null) {
				String programBatchSeatTypeIds = pbstId + "";
				List<Long> programBatchSeatTypeIdList = DAOUtil.StringConvertToListValues(programBatchSeatTypeIds);
				// The fee lookup takes a list of ids; here it holds only the single pbstId.
				List<WSApplicationPortalFee> list = feePlanService.findTotalAmountByProgramBatchSeatTypeIds(programBatchSeatTypeIdList, null);
				if (CollectionUtils.isNotEmpty(list)) {
					// the first record is used
					WSApplicationPortalFee portalFee = list.get(0);
						// With both fees present they are added, e.g. sale 100.0 + submission 50.0
						// = 150.0. Otherwise whichever one is present is used on its own. Currency
						// is set only when at least one fee is present.
						if(portalFee.getFormSaleFee() != null && portalFee.getFormSubmissionFee() != null ) {
							finalAmount = portalFee.getFormSaleFee() + portalFee.getFormSubmissionFee();
							wsSignupNewBuzzResponseModel.setCurrencyId(portalFee.getCurrencyId());
							wsSignupNewBuzzResponseModel.setCurrencyCode(portalFee.getCurrencyValue());
						} else {
							if (portalFee.getFormSaleFee() != null) {
								finalAmount = portalFee.getFormSaleFee();
								wsSignupNewBuzzResponseModel.setCurrencyId(portalFee.getCurrencyId());
								wsSignupNewBuzzResponseModel.setCurrencyCode(portalFee.getCurrencyValue());
							} if(portalFee.getFormSubmissionFee() != null) {
								finalAmount = portalFee.getFormSubmissionFee();
								wsSignupNewBuzzResponseModel.setCurrencyId(portalFee.getCurrencyId());
								wsSignupNewBuzzResponseModel.setCurrencyCode(portalFee.getCurrencyValue());
							}
						}
				}
			}
			wSFreshsalesNewApplicationModel.setApplicationProgramFee(finalAmount);

			// Any non-zero fee needs a payment token step. A zero fee goes straight to SUBMITTED.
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
			
			// Blank name parts are skipped, and trim removes the leading space left when the first
			// name is blank. For example, first "Ana", middle blank, last "Lee" gives "Ana Lee".
			String printName = "";
			if (!StringUtils.isBlank(application.getPerson().getFirstName())) {
				printName = application.getPerson().getFirstName();
			}
			if (!StringUtils.isBlank(application.getPerson().getMiddleName())) {
				printName += " " + application.getPerson().getMiddleName();
			}
			if (!StringUtils.isBlank(application.getPerson().getLastName())) {
				printName += " " + application.getPerson().getLastName();
			}
			
			printName = printName.trim();
			application.getPerson().setPrintName(printName);
			application.setApplicationInformationSource(aep);
			
			// Generate the password
			String password = academiaHelper.getRandomSalt(6);
			wSFreshsalesNewApplicationModel.setLoginPassword(password);
			
			List<ApplicantAddress> addressList = new ArrayList<>(0);
			if(CollectionUtils.isNotEmpty(wSFreshsalesNewApplicationModel.getApplicantAddresses())) {
				
				for (WSApplicantAddress wsApplicantAddress : wSFreshsalesNewApplicationModel.getApplicantAddresses()) {
					// Addresses without a city id are dropped. The kept ones get a null id and
					// version 0, so they are inserted as new rows, and each one is marked primary.
					if (wsApplicantAddress.getAddress().getCity() != null && wsApplicantAddress.getAddress().getCity().getId() != null) {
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
			if(CollectionUtils.isNotEmpty(wSFreshsalesNewApplicationModel.getOtherInformations())) {
				for (WSApplicantOtherInformation wsApplicantOtherInformation : wSFreshsalesNewApplicationModel.getOtherInformations()) {
					ApplicantOtherInformation otherInfo = MappingUtil.includeCustomData(mapper, wsApplicantOtherInformation, ApplicantOtherInformation.class);
					otherInfo.setApplicantPerson(applicantPerson);
					otherInfoList.add(otherInfo);
				}
				application.getPerson().setOtherInformations(otherInfoList.stream().collect(Collectors.toSet()));
			}
			
			// The sibling, hostel, education-history and required-document rows below are created
			// only after this save, because they point to the person or the application it
			// persists.
			Application ap = applicantSignupSave(application, wSFreshsalesNewApplicationModel);
			
			// sibling relationship starts...
			ApplicantPersonRelationship sibling1 = null; ApplicantPersonRelationship sibling2 = null; ApplicantPersonRelationship sibling3 = null;;
			List<ApplicantPersonRelationship> applicantPersonRelationships = new ArrayList<ApplicantPersonRelationship>();
			// Each of the three sibling slots is looked up on its own, and a slot whose lookup
			// returns null is left out.
			if(wSFreshsalesNewApplicationModel.getSibling1() != null) {
				 sibling1 = findSiblingDetailsByStudentCode(wSFreshsalesNewApplicationModel.getSibling1(), applicantPerson);
				 if(sibling1 != null) { applicantPersonRelationships.add(sibling1); }
			}
			if(wSFreshsalesNewApplicationModel.getSibling2() != null) {
				 sibling2 = findSiblingDetailsByStudentCode(wSFreshsalesNewApplicationModel.getSibling2(), applicantPerson);
				 if(sibling2 != null) { applicantPersonRelationships.add(sibling2); }
			}
			if(wSFreshsalesNewApplicationModel.getSibling3() != null) {
				 sibling3 = findSiblingDetailsByStudentCode(wSFreshsalesNewApplicationModel.getSibling3(), applicantPerson);
				 if(sibling3 != null) { applicantPersonRelationships.add(sibling3); }
			}
			
			// Save in Applicant Person Relationship
			if (CollectionUtils.isNotEmpty(applicantPersonRelationships)) {
				applicantPersonRelationshipDAO.createAll(applicantPersonRelationships);
			}
			// sibling relationship ends...
			
			// Applicant Hostel Requirements start...
			if (Boolean.TRUE.equals(wSFreshsalesNewApplicationModel.getWhetherHostelApplicable())) {
				ApplicantHostelRequirement applicantHostelRequirement = new ApplicantHostelRequirement();
				applicantHostelRequirement.setWhetherHostelApplicable(true);
				applicantHostelRequirement.setVersion(0L);
				applicantHostelRequirement.setPerson(applicantPerson);
				applicantHostelRequirementDAO.create(applicantHostelRequirement);
			}
			// Save the applicant education history
			List<ApplicantEducationHistory> educationHistoryList = new ArrayList<ApplicantEducationHistory>(0);
			// getEducationHistories() must not be null here; an empty set skips the save.
			if(!wSFreshsalesNewApplicationModel.getEducationHistories().isEmpty()) {
				
				Set<WSApplicantEducationHistory> wsEducationHistories = wSFreshsalesNewApplicationModel.getEducationHistories();
				
				for (WSApplicantEducationHistory wsEduHistory : wsEducationHistories) {
					ApplicantEducationHistory applicantEducationHistory  = mapper.map(wsEduHistory, ApplicantEducationHistory.class);
					applicantEducationHistory.setPerson(applicantPerson);
					educationHistoryList.add(applicantEducationHistory);
				}
				applicantEducationHistoryDAO.createAll(educationHistoryList);
			}
			
			if (CollectionUtils.isNotEmpty(application.getApplicationPrograms())) {
				for (ApplicationProgram applicationProgram : application.getApplicationPrograms()) {
					// Required documents are created only for programs whose seat configuration
					// carries an id.
					if (applicationProgram.getProgramBatchSeatConfiguration().getId() != null) {
						List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationProgramService.findRequiredDocumentForAdmission(application.getId(), applicationProgram.getProgramBatchSeatConfiguration().getId(), null);
						applicationRequiredDocumentsDAO.createAll(applicationRequiredDocuments);
					}
				};
			}
			
			// 04. Build the output object for the response
			wsSignupNewBuzzResponseModel.setId(ap.getId());
			wsSignupNewBuzzResponseModel.setCode(ap.getCode());
			wsSignupNewBuzzResponseModel.setName(printName);
			wsSignupNewBuzzResponseModel.setAmount(wSFreshsalesNewApplicationModel.getApplicationProgramFee());
			wsSignupNewBuzzResponseModel.setEmail(application.getPerson().getEmailId());
			wsSignupNewBuzzResponseModel.setValue("SUCCESS");
			wsSignupNewBuzzResponseModel.setApplicationStutus(ap.getCurrentStatus().getCodeName());
			if (CollectionUtils.isNotEmpty(ap.getApplicationPrograms())) {
				// Only the first saved program's id is returned.
				wsSignupNewBuzzResponseModel.setApplicationProgramId(ap.getApplicationPrograms().get(0).getId());
			}
			
			// The enquiry id is returned only when the application came from an enquiry student
			// detail; otherwise it is explicitly null.
			if(application.getEnquiryStudentDetail() != null) {
				WSNameValue wsNameValue = enquiryStudentDetailsDAO.findEnquiryByEnquiryStudentDetail(application.getEnquiryStudentDetail().getId());
				wsSignupNewBuzzResponseModel.setEnquiryId(wsNameValue.getId());
			} else {
				wsSignupNewBuzzResponseModel.setEnquiryId(null);
			}
			// The incoming model takes the saved id so the documents below attach to the new
			// application.
			wSFreshsalesNewApplicationModel.getApplication().setId(ap.getId());
			buzzApplicationDocumentsSave(wSFreshsalesNewApplicationModel.getProgramSelectionProcessDocuments(), wSFreshsalesNewApplicationModel.getApplication().getId());
			// pbstId is a field of this service rather than a local, so it is cleared here to keep
			// the next sign-up from starting with this one's seat configuration.
			pbstId = null;

			wsSignupNewBuzzResponseModel.setExternalUserId(wSFreshsalesNewApplicationModel.getExternalUserId());
			wsSignupNewBuzzResponseModel.setExternalUserUnencryptedPassword(wSFreshsalesNewApplicationModel.getExternalUserUnencryptedPassword());
			
			return wsSignupNewBuzzResponseModel;
		} catch (Exception e) {
			throw e;
		}
	}
	
}
