package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.wsentity.WSApplicantAddress;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistory;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpBuzzModel;
import in.oblaro.academia.common.wsentity.WSApplicantOtherInformation;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.common.wsentity.WSCompetitiveExamDetail;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessDocument;
import in.oblaro.academia.common.wsentity.WSSignupNewBuzzResponseModel;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantOtherInformation;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.entity.ApplicationInformationSource;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.IDType;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.service.ApplicationServiceSubInterface;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
public class ApplicationServiceImplSubClass extends ApplicationServiceImpl implements ApplicationServiceSubInterface{
	
	// Handles applicant sign-up: validates the applicant's age and duplicates, maps the submitted
	// data into the person and application entities, derives the fee and status, saves the
	// related records, and builds the sign-up response.
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSSignupNewBuzzResponseModel applicantSignupFSB(final WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel) {

		final WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel = new WSSignupNewBuzzResponseModel();
		final IDType idtype = new IDType();
		// When a duplicate is found, the check has already filled in the response, so it is
		// returned unchanged and nothing is saved.
		if (whetherDuplicateApplicantFSB(wsApplicantNewSignUpBuzzModel, wsSignupNewBuzzResponseModel)) {
			return wsSignupNewBuzzResponseModel;
		}

		final Date birthDate = wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getBirthDate();
		final Boolean isAdult = wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getIsAdult();
		if (birthDate != null && isAdult != null) {
		int dobYearDiff = DateUtil.getYearDiffFromDate(birthDate);

		// The declared adult flag must agree with the age worked out from the birth date. A true
		// flag needs an age of at least 18, and a false flag needs an age under 18. For example,
		// an age of 17 with the flag true is rejected. The check is skipped when either the birth
		// date or the flag is null.
		if (Boolean.TRUE.equals(isAdult) && dobYearDiff < 18 || Boolean.FALSE.equals(isAdult) && dobYearDiff >= 18) {
		
			wsSignupNewBuzzResponseModel.setValue("APPLICANT_AGE_IS_INVALID");
			return wsSignupNewBuzzResponseModel;
		}
		}

		// The enquiry source is replaced only when a source named "Website" exists. Otherwise the
		// submitted value is kept.
		final EnquirySource findApplicationSource = this.enquirySourceService.findByEnquirySourceName("Website");
		if (findApplicationSource != null) {
			final WSNameValue applicationSource = new WSNameValue();
			applicationSource.setId(findApplicationSource.getId());
			wsApplicantNewSignUpBuzzModel.getApplication().getPerson().setEnquirySource(applicationSource);
		}

		CasteCategory cast = null;
		Religion religion = null;
		Nationality nationality = null;
		if (wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getCasteCategory() != null) {
			cast = new CasteCategory();
			cast.setId(new Long(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getCasteCategory().getId()));
		}

		if (wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getReligion() != null) {
			religion = new Religion();
			religion.setId(new Long(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getReligion().getId()));
		}

		if (wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getNationality() != null) {
			nationality = new Nationality();
			nationality
					.setId(new Long(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getNationality().getId()));
		}
		// The caste, religion and nationality references are rebuilt as entities that carry only
		// the id. They are cleared on the submitted person before mapping and set on the mapped
		// person right after, so the mapper never builds them from the web model.
		wsApplicantNewSignUpBuzzModel.getApplication().getPerson().setCasteCategory(null);
		wsApplicantNewSignUpBuzzModel.getApplication().getPerson().setReligion(null);
		wsApplicantNewSignUpBuzzModel.getApplication().getPerson().setNationality(null);

		final ApplicantPerson applicantPerson = MappingUtil.includeCustomData(this.mapper,
				wsApplicantNewSignUpBuzzModel.getApplication().getPerson(), ApplicantPerson.class);

		applicantPerson.setCasteCategory(cast);
		applicantPerson.setReligion(religion);
		applicantPerson.setNationality(nationality);
		
		// An ID type is attached only when setIdTypeBasedOnLogic returns an id.
		Long idTypeId = setIdTypeBasedOnLogic(applicantPerson);
		if (idTypeId != null) {
			idtype.setId(idTypeId);
			if (idtype.getId() != null) {
				applicantPerson.setIDType(idtype);
			}
		}
		final Application application = (Application) this.mapper.map(wsApplicantNewSignUpBuzzModel.getApplication(),
				Application.class);
		application.setPerson(applicantPerson);

		wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getEmailId();
		Boolean isFatherFirstNameAvailable = true;
		final Set<ApplicantPersonRelationship> applicantPersonRelationshipSet = applicantPerson.getPersonRelationships();
		if (applicantPersonRelationshipSet != null && !applicantPersonRelationshipSet.isEmpty()) {
			// If any related person has a blank first name, every relationship is dropped, not
			// just that one. Each kept relationship also gets its owning person set here.
			for (final ApplicantPersonRelationship applicantPersonRelationship : applicantPersonRelationshipSet) {
				final String fatherFname = applicantPersonRelationship.getRelatedPerson().getFirstName();
				if (fatherFname == null || fatherFname.trim().equals("")) {
					isFatherFirstNameAvailable = false;
				}
				applicantPersonRelationship.setPerson(applicantPerson);
			}
		}
		if (!isFatherFirstNameAvailable) {
			applicantPerson.setPersonRelationships(null);
		}
		application.setApplicationCreatedOn(new Date());
		application.setApplicationCreationSource(ApplicationSource.ONLINE);
		// Each information source refers to an enquiry source by id alone. The set is attached to
		// the application just before saving.
		final Set<ApplicationInformationSource> aep = new HashSet<ApplicationInformationSource>();
		if (wsApplicantNewSignUpBuzzModel.getInformationSource() != null) {

			for (final WSNameValue ws : wsApplicantNewSignUpBuzzModel.getInformationSource()) {
				final ApplicationInformationSource es = new ApplicationInformationSource();
				final EnquirySource source = new EnquirySource();
				source.setId(ws.getId());
				es.setApplicationInformationSource(source);
				es.setApplication(application);
				aep.add(es);
			}
		}
		// Each disability is pointed back at the mapped person so that it is linked to that
		// person.
		final Set<ApplicantPersonDisability> applicantPersonDisabilitySet = applicantPerson.getApplicantPersonDisability();

		if (applicantPersonDisabilitySet != null && !applicantPersonDisabilitySet.isEmpty()) {
			for (final ApplicantPersonDisability applicantPersonDisability : applicantPersonDisabilitySet) {
				applicantPersonDisability.setApplicantPerson(applicantPerson);
			}

		}
		Double applicationFormSaleFee = 0.0;
		Double applicationSubmissionFee = 0.0;
		Double finalAmount = 0.0;
		Long pbstId = null;
		Boolean whetherPBSTConfigured = true;
		final List<Long> eligiblePBSId = new ArrayList<Long>();
		final List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();
		pbstId = processProgramBatchSeatTypeFSB(wsApplicantNewSignUpBuzzModel, application, pbstId, eligiblePBSId,
				applicationProgramList);
		
	
			// Exactly one eligible program batch seat type is required. If there are none or more
			// than one, CONFIGURATION_ERROR is returned before this method saves the application.
			if (eligiblePBSId != null && (eligiblePBSId.isEmpty() || eligiblePBSId.size() > 1)) {
				whetherPBSTConfigured = false;
			}
		
		if (!whetherPBSTConfigured) {
			wsSignupNewBuzzResponseModel.setValue("CONFIGURATION_ERROR");
			return wsSignupNewBuzzResponseModel;
		}
		
		if (pbstId != null) {
			String programBatchSeatTypeIds = pbstId + "";
			List<Long> programBatchSeatTypeIdList = DAOUtil.StringConvertToListValues(programBatchSeatTypeIds);
			List<WSApplicationPortalFee> list = this.feePlanService.findTotalAmountByProgramBatchSeatTypeIds(programBatchSeatTypeIdList, null);
			if (list != null && !list.isEmpty()) {
				applicationFormSaleFee = list.get(0).getFormSaleFee();
				applicationSubmissionFee = list.get(0).getFormSubmissionFee();

				// When both fees are present, they are added, so a sale fee of 100.0 and a
				// submission fee of 50.0 give 150.0. When only one is present, that one is used.
				// When neither is present, the amount stays 0.0.
				if (applicationFormSaleFee != null && applicationSubmissionFee != null) {
					finalAmount = applicationFormSaleFee + applicationSubmissionFee;
				} else {
					if (applicationFormSaleFee != null) {
						finalAmount = applicationFormSaleFee;
					}
					if (applicationSubmissionFee != null) {
						finalAmount = applicationSubmissionFee;
					}
				}

			}
		}
		
		wsApplicantNewSignUpBuzzModel.setApplicationProgramFee(finalAmount);

		// A fee other than zero gives a token-generated status, so the applicant still has a
		// payment step. A fee of zero marks the application submitted straight away.
		if (!finalAmount.equals(0.0)) {
			application.setCurrentStatus(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);

		} else {
			application.setCurrentStatus(ApplicationStatus.SUBMITTED);
		}

		final Set<ApplicationEnquiryMultipleMode> applicationEnquiryMultipleModeSet = application
				.getApplicationEnquiryMultipleMode();

		if (applicationEnquiryMultipleModeSet != null && !applicationEnquiryMultipleModeSet.isEmpty()) {
			for (final ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode : applicationEnquiryMultipleModeSet) {
				applicationEnquiryMultipleMode.setApplication(application);
			}
		}
		// The print name joins the non-blank first, middle and last names with single spaces. A
		// first name "A", a blank middle name and a last name "B" give "A B". The trim removes the
		// leading space left when the first name is blank.
		String printName = "";
		if (application.getPerson().getFirstName() != null
				&& !StringUtils.isBlank(application.getPerson().getFirstName())) {
			printName = printName + application.getPerson().getFirstName();
		}
		if (application.getPerson().getMiddleName() != null
				&& !StringUtils.isBlank(application.getPerson().getMiddleName())) {
			printName = printName + " " + application.getPerson().getMiddleName();
		}
		if (application.getPerson().getLastName() != null && !StringUtils.isBlank(application.getPerson().getLastName())) {
			printName = printName + " " + application.getPerson().getLastName();
		}
		printName = printName.trim();
		application.getPerson().setPrintName(printName);
		application.setApplicationInformationSource(aep);


		// The generated password is set on the request model before the save call, which receives
		// that model.
		final String password = this.academiaHelper.getRandomSalt(6);
		wsApplicantNewSignUpBuzzModel.setLoginPassword(password);
		final Application ap = applicantSignupNewBuzzSave(application, wsApplicantNewSignUpBuzzModel);

		
		final Set<WSApplicantAddress> wsApplicantAddressSet = wsApplicantNewSignUpBuzzModel.getApplicantAddresses();

		// An address is stored only when its city has an id. Each one is created as a new primary
		// address: the id is cleared, the version is set to 0, and it is linked to the applicant
		// person.
		if (wsApplicantAddressSet != null && !wsApplicantAddressSet.isEmpty()) {
			for (final WSApplicantAddress wsApplicantAddress : wsApplicantAddressSet) {
				if (wsApplicantAddress.getAddress().getCity() != null) {
					if (wsApplicantAddress.getAddress().getCity().getId() != null) {
						final ApplicantAddress applicantAddress = MappingUtil.includeCustomData(this.mapper,
								wsApplicantAddress, ApplicantAddress.class);
						applicantAddress.setId(null);
						applicantAddress.setVersion(0L);
						applicantAddress.setWhetherPrimary(true);
						applicantAddress.setPerson(applicantPerson);
						this.applicantAddressService.create(applicantAddress);
					}
				}

			}
		}

		final Set<WSApplicantEducationHistory> wsApplicantEducationHistorySet = wsApplicantNewSignUpBuzzModel
				.getEducationHistories();

		if (wsApplicantEducationHistorySet != null && !wsApplicantEducationHistorySet.isEmpty()) {
			for (final WSApplicantEducationHistory wsApplicantEducationHistory : wsApplicantEducationHistorySet) {
				final ApplicantEducationHistory applicantEducationHistory = MappingUtil.includeCustomData(this.mapper,
						wsApplicantEducationHistory, ApplicantEducationHistory.class);
				// An education history is stored only if validateExamPassed accepts its exam for
				// the saved person. This needs the person id that the save above assigns.
				if (this.applicantEducationHistoryService.validateExamPassed(ap.getPerson().getId(),
						wsApplicantEducationHistory.getExamPassed().getId())) {
					applicantEducationHistory.setPerson(applicantPerson);
					this.applicantEducationHistoryService.create(applicantEducationHistory);
				}
			}
		}
		final Set<WSCompetitiveExamDetail> wsApplicantCompetitiveExamDetailSet = wsApplicantNewSignUpBuzzModel
				.getCompetitiveExamDetails();
		if (wsApplicantCompetitiveExamDetailSet != null && !wsApplicantCompetitiveExamDetailSet.isEmpty()) {
			for (final WSCompetitiveExamDetail wsApplicantCompetitiveExamDetail : wsApplicantCompetitiveExamDetailSet) {
				final CompetitiveExamDetail competitiveExamDetail = MappingUtil.includeCustomData(this.mapper,
						wsApplicantCompetitiveExamDetail, CompetitiveExamDetail.class);
				competitiveExamDetail.setApplicantPerson(applicantPerson);
				this.competitiveExamDetailService.create(competitiveExamDetail);
			}
		}
		final Set<WSApplicantOtherInformation> wsApplicantOtherInformationSet = wsApplicantNewSignUpBuzzModel
				.getOtherInformations();

		if (wsApplicantOtherInformationSet != null && !wsApplicantOtherInformationSet.isEmpty()) {
			for (final WSApplicantOtherInformation wsApplicantOtherInformation : wsApplicantOtherInformationSet) {
				final ApplicantOtherInformation otherInfo = MappingUtil.includeCustomData(this.mapper,
						wsApplicantOtherInformation, ApplicantOtherInformation.class);
				otherInfo.setApplicantPerson(applicantPerson);
				this.otherInformationService.create(otherInfo);
			}
		}


		processProfileImage(wsApplicantNewSignUpBuzzModel, applicantPerson, ap);

		// Required documents are looked up after the save because the query uses the application
		// id. Each program also needs a program batch seat configuration here.
		for (final ApplicationProgram applicationProgram : application.getApplicationPrograms()) {
			final List<ApplicationRequiredDocuments> applicationRequiredDocuments = this.applicationProgramService
					.findRequiredDocumentForAdmission(application.getId(),
							applicationProgram.getProgramBatchSeatConfiguration().getId(), null);
			this.applicationRequiredDocumentService.createAll(applicationRequiredDocuments);
		}
		final Double receiptAmount =
				 wsApplicantNewSignUpBuzzModel.getApplicationProgramFee();
		wsSignupNewBuzzResponseModel.setId(ap.getId());
		wsSignupNewBuzzResponseModel.setCode(ap.getCode());
		wsSignupNewBuzzResponseModel.setName(printName);
		wsSignupNewBuzzResponseModel.setAmount(receiptAmount);
		wsSignupNewBuzzResponseModel.setEmail(application.getPerson().getEmailId());
		wsSignupNewBuzzResponseModel.setValue("SUCCESS");
		Long enqId = null;
		// An enquiry id is returned only when the application is linked to an enquiry student
		// detail. Otherwise it stays null.
		if (application.getEnquiryStudentDetail() != null) {
			final EnquiryStudentDetail enquiryStudentDetail = this.enquiryStudentDetailsService
					.findEnqStudentDetailsByStudentDtlId(application.getEnquiryStudentDetail().getId());
			enqId = enquiryStudentDetail.getEnquiry().getId();

		}
		wsSignupNewBuzzResponseModel.setEnquiryId(enqId);
		// The fee lookup is repeated only to fill in the currency on the response, and it uses the
		// first entry returned.
		if (pbstId != null) {
			final List<Long> programBatchSeatTypeIdList = new ArrayList<>();
			programBatchSeatTypeIdList.add(pbstId);
			final List<WSApplicationPortalFee> feeList = this.feePlanService.findTotalAmountByProgramBatchSeatTypeIds(programBatchSeatTypeIdList, null);
			if (feeList != null && !feeList.isEmpty()) {
				final WSApplicationPortalFee wsApplicationPortalFee = feeList.get(0);
				if (wsApplicationPortalFee != null) {
					wsSignupNewBuzzResponseModel.setCurrencyId(wsApplicationPortalFee.getCurrencyId());
					wsSignupNewBuzzResponseModel.setCurrencyCode(wsApplicationPortalFee.getCurrencyValue());
				}
			}

		}

		// The saved id is copied back onto the request model so that the selection-process
		// documents are stored against this application.
		wsApplicantNewSignUpBuzzModel.getApplication().setId(ap.getId());
		Long applicationId = wsApplicantNewSignUpBuzzModel.getApplication().getId();
		final List<WSProgramSelectionProcessDocument> programSelectionProcessDocuments = wsApplicantNewSignUpBuzzModel
				.getProgramSelectionProcessDocuments();
		buzzApplicationDocumentsSave(programSelectionProcessDocuments, applicationId);

		return wsSignupNewBuzzResponseModel;
	}

}
