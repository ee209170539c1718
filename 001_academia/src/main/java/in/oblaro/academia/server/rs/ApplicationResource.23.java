package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.aim.sunshine.ApplicationCourseInfo;
import in.oblaro.academia.common.wsentity.aim.sunshine.ApplicationInfo;
import in.oblaro.academia.common.wsentity.aim.sunshine.EmploymentInfo;
import in.oblaro.academia.common.wsentity.aim.sunshine.ExamYearInfo;
import in.oblaro.academia.common.wsentity.aim.sunshine.GuardianInfo;
import in.oblaro.academia.common.wsentity.aim.sunshine.PersonIdentifier;
import in.oblaro.academia.common.wsentity.aim.sunshine.School;
import in.oblaro.academia.common.wsentity.aim.sunshine.SocioEconomicInfo;
import in.oblaro.academia.common.wsentity.aim.sunshine.TertiaryInfo;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantHostelDetails;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.ApplicantWorkExperience;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.EconomicInformation;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.PostSchoolStudiesSection;
import in.oblaro.academia.server.entity.UITranslation;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.CompetitiveExamDetailService;
import in.oblaro.academia.server.service.EconomicInformationService;
import in.oblaro.academia.server.service.LocationService;
import in.oblaro.academia.server.service.UITranslationService;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component(value = "applicationResource")
@Path(value = "/application")
public class ApplicationResource {
	@Autowired
	@Qualifier("applicationService")
	private ApplicationService applicationService;
	@Autowired
	private ApplicationProgramService applicationProgramService;
	@Autowired
	private ApplicantEducationHistoryService applicantEducationHistoryService;
	@Autowired
	private EconomicInformationService economicInformationService;
	@Autowired
	private UITranslationService uITranslationService;
	@Autowired
	private LocationService locationService;
	@Autowired
	private CompetitiveExamDetailService competitiveExamDetailService;

	@GET
	@Path("/getApplicationListByApplicationDetails")
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public List<in.oblaro.academia.common.wsentity.aim.sunshine.Application> getApplicationListByApplicationDetails(
			@QueryParam(value = "applicationCodes") String applicationCodes,
			@QueryParam(value = "datetimestamp") String datetimestamp) throws ParseException {
		List<in.oblaro.academia.common.wsentity.aim.sunshine.Application> returnList = new ArrayList<>();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat academiaFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat datetimestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date datetimestampDate = null;
		if (StringUtils.isNotEmpty(datetimestamp)) {
			datetimestampDate = datetimestampFormat.parse(datetimestamp);
		}
		List<String> appCodeList = Arrays.asList(applicationCodes.split(","));
		List<Application> applicationList = applicationService
				.getApplicationListByApplicationDetails(appCodeList, datetimestampDate);
		if (CollectionUtils.isNotEmpty(applicationList)) {
			EconomicInformation economicInformation = null;
			in.oblaro.academia.common.wsentity.aim.sunshine.Application returnApplication = null;
			for (Application application : applicationList) {
				economicInformation = economicInformationService.findByPersonId(null, application.getPerson().getId());
				returnApplication = new in.oblaro.academia.common.wsentity.aim.sunshine.Application();
				ApplicationInfo applicationDetails = new ApplicationInfo();
				applicationDetails.setApplicationId(application.getCode());
				applicationDetails.setApplicationStatus(application.getCurrentStatus().getCodeName());
				if (CollectionUtils.isNotEmpty(application.getPerson().getApplicantHostelRequirement())) {
					for (ApplicantHostelRequirement applicantHostelRequirement : application.getPerson()
							.getApplicantHostelRequirement()) {
						if (CollectionUtils.isNotEmpty(applicantHostelRequirement.getApplicantHostelDetails())
								&& Boolean.FALSE.equals(applicantHostelRequirement.getIsDeleted())) {
							for (ApplicantHostelDetails applicantHostelDetails : applicantHostelRequirement
									.getApplicantHostelDetails()) {
								Location location = locationService
										.findById(applicantHostelDetails.getAcademyLocation().getId());
								if (location != null) {
									if (location.getShortCode() != null
											&& "Stellenbos".equalsIgnoreCase(location.getShortCode())) {
										if (applicantHostelDetails.getSequence() != null) {
											if (applicantHostelDetails.getSequence().equals(1l)) {
												applicationDetails.setResidenceChoice1(
														applicantHostelDetails.getHostel().getResource().getCode());
											} else if (applicantHostelDetails.getSequence().equals(2l)) {
												applicationDetails.setResidenceChoice2(
														applicantHostelDetails.getHostel().getResource().getCode());
											} else if (applicantHostelDetails.getSequence().equals(3l)) {
												applicationDetails.setResidenceChoice3(
														applicantHostelDetails.getHostel().getResource().getCode());
											}
										}
									} else if (location.getShortCode() != null
											&& "Tygerberg".equalsIgnoreCase(location.getShortCode())) {
										if (applicantHostelDetails.getSequence() != null) {
											if (applicantHostelDetails.getSequence().equals(1l)) {
												applicationDetails.setTygerbergResidenceChoice1(
														applicantHostelDetails.getHostel().getResource().getCode());
											} else if (applicantHostelDetails.getSequence().equals(2l)) {
												applicationDetails.setTygerbergResidenceChoice2(
														applicantHostelDetails.getHostel().getResource().getCode());
											} else if (applicantHostelDetails.getSequence().equals(3l)) {
												applicationDetails.setTygerbergResidenceChoice3(
														applicantHostelDetails.getHostel().getResource().getCode());
											}
										}
									} else if (location.getShortCode() != null
											&& "Lynedoch".equalsIgnoreCase(location.getShortCode())) {
										if (applicantHostelDetails.getSequence() != null) {
											if (applicantHostelDetails.getSequence().equals(1l)) {
												applicationDetails.setLynedochResidenceChoice1(
														applicantHostelDetails.getHostel().getResource().getCode());
											} else if (applicantHostelDetails.getSequence().equals(2l)) {
												applicationDetails.setLynedochResidenceChoice2(
														applicantHostelDetails.getHostel().getResource().getCode());
											} else if (applicantHostelDetails.getSequence().equals(3l)) {
												applicationDetails.setLynedochResidenceChoice3(
														applicantHostelDetails.getHostel().getResource().getCode());
											}
										}
									}
								}
							}
						}
					}
				}
				if (application.getPerson() != null && application.getPerson().getCurrentActivity() != null) {
					applicationDetails.setCurrentActivity(application.getPerson().getCurrentActivity().getCode());
				}
				if (application.getCurrentStatus() != null) {
					applicationDetails.setApplicationStatus(application.getCurrentStatus().getCodeName());
				}
				CompetitiveExamDetail CexamDetail = competitiveExamDetailService
						.findExistingExamDetailsByApplicantPersonId(application.getPerson().getId());
				if (CexamDetail != null) {
					applicationDetails.setNameOfExam(CexamDetail.getExaminationName().getValue());
				}
				if (CollectionUtils.isNotEmpty(application.getApplicationPrograms())) {
					List<ApplicationCourseInfo> applicationCourseInfoList = new ArrayList<>(
							application.getApplicationPrograms().size());
					ApplicationCourseInfo applicationCourseInfo = null;
					List<Long> uniqueApplicationProgramIdList = new ArrayList<>();
					for (ApplicationProgram applicationProgram : application.getApplicationPrograms()) {
						if (uniqueApplicationProgramIdList.contains(applicationProgram.getId())) {
							continue;
						}
						uniqueApplicationProgramIdList.add(applicationProgram.getId());
						applicationCourseInfo = new ApplicationCourseInfo();
						applicationCourseInfo.setProgrammeCode(
								applicationProgram.getProgram() != null ? applicationProgram.getProgram().getProgramCode() : null);
						applicationCourseInfo.setOfferLetterStatus(applicationProgram.getCurrentStatus() != null
								? applicationProgram.getCurrentStatus().getCodeName()
								: null);
						applicationCourseInfo
								.setProgrammeAdmissionStatus(applicationProgram.getCurrentStatus() != null
										? applicationProgram.getCurrentStatus().getCodeName()
										: null);
						if (application.getPerson() != null && application.getPerson().getContactLanguage() != null) {
							applicationCourseInfo
									.setContactLanguage(application.getPerson().getContactLanguage().getCode());
						}
						if (applicationProgram.getProgramBatchSeatConfiguration() != null
								&& applicationProgram.getProgramBatchSeatConfiguration().getBatch() != null) {
							applicationCourseInfo.setBatchName(applicationProgram.getProgramBatchSeatConfiguration()
									.getBatch().getBatchName());
							if (applicationProgram.getProgramBatchSeatConfiguration().getBatch()
									.getIntakeYear() != null) {
								applicationCourseInfo.setIntake(applicationProgram.getProgramBatchSeatConfiguration()
										.getBatch().getIntakeYear().getValue());
							}
						}
						List<WSNameValue> wsNameValueList = applicationProgramService
								.findByApplicationProgramIDForAdmission(applicationProgram.getId());
						if (CollectionUtils.isNotEmpty(wsNameValueList)) {
							applicationCourseInfo.setAdmissionID(wsNameValueList.get(0).getCode());
						}
						applicationCourseInfoList.add(applicationCourseInfo);
					}
					applicationDetails.setApplicationCourseInfo(applicationCourseInfoList);
				}
				in.oblaro.academia.common.wsentity.aim.sunshine.Person personDetails = new in.oblaro.academia.common.wsentity.aim.sunshine.Person();
				if (application.getPerson() != null) {
					personDetails.setSuNumber(application.getPerson().getExternalSysRefOne());
					personDetails.setFirstName(application.getPerson().getFirstName());
					personDetails.setLastName(application.getPerson().getLastName());
					if (application.getPerson().getShortName() != null
							&& !application.getPerson().getShortName().isEmpty()) {
						personDetails.setPreferredName(application.getPerson().getShortName());
					} else {
						personDetails.setPreferredName(application.getPerson().getPrintName());
					}
					if (application.getPerson().getBirthDate() != null)
						personDetails.setDateOfBirth(format.format(application.getPerson().getBirthDate()));
					if (application.getPerson().getSalutation() != null)
						personDetails.setTitle(application.getPerson().getSalutation().getSalutationName());
					if (application.getPerson().getGenderCSM() != null) {
						personDetails.setGender(application.getPerson().getGenderCSM().getCode());
					}
					if (application.getPerson().getCasteCategory() != null) {
						personDetails.setRace(application.getPerson().getCasteCategory().getCode());
					}
					personDetails.setEmailAddress(application.getPerson().getEmailId());
					personDetails.setMobileNumber(
							application.getPerson().getMobileCountryCode() + "" + application.getPerson().getMobileNumber());
					if (application.getPerson().getAlternateMobileNo() != null) {
						personDetails.setAlternateContactNumber(application.getPerson().getAlternateMobileCountryCode()
								+ "" + application.getPerson().getAlternateMobileNo());
					}
					if (application.getPerson().getHomeLanguage() != null) {
						personDetails.setHomeLanguage(application.getPerson().getHomeLanguage().getName());
					}
					if (application.getPerson().getNationality() != null && application.getPerson().getNationality().getId() != null) {
						personDetails.setNationality(application.getPerson().getNationality().getCode());
					}
					if (application.getPerson().getCorrespondenceLanguage() != null)
						personDetails.setCorrespondenceLanguage(application.getPerson().getCorrespondenceLanguage().getCode());
					if (application.getPerson().getIsWheelChairRequired() != null) {
						if (application.getPerson().getIsWheelChairRequired())
							personDetails.setWheelchairUser("Yes");
						else
							personDetails.setWheelchairUser("No");
					}
					if (CollectionUtils.isNotEmpty(application.getPerson().getApplicantAddresses())) {
						in.oblaro.academia.common.wsentity.aim.sunshine.Address streetAddress = new in.oblaro.academia.common.wsentity.aim.sunshine.Address();
						in.oblaro.academia.common.wsentity.aim.sunshine.Address postalAddress = new in.oblaro.academia.common.wsentity.aim.sunshine.Address();
						for (ApplicantAddress applicantAddress : application.getPerson().getApplicantAddresses()) {
							if (applicantAddress.getAddressType() != null) {
								if ("CRNT".equals(applicantAddress.getAddressType().getCode())) {
									streetAddress.setAddressLine1(applicantAddress.getAddressText());
									streetAddress.setAddressLine2(applicantAddress.getAddressText());
									if (applicantAddress.getCountry() != null)
										streetAddress.setCountry(applicantAddress.getCountry().getCode());
									if (applicantAddress.getCountryRegionByParentRegionId() != null)
										streetAddress.setProvince(
												applicantAddress.getCountryRegionByParentRegionId().getCountryRegionName());
									if (applicantAddress.getCity() != null) {
										streetAddress.setCity(applicantAddress.getCity().getCityName());
										streetAddress.setSuburb(applicantAddress.getCity().getCityName());
									}
									streetAddress.setPostalCode(applicantAddress.getPincode());
								} else if ("CRSPDNC".equals(applicantAddress.getAddressType().getCode())) {
									postalAddress.setAddressLine1(applicantAddress.getAddressText());
									postalAddress.setAddressLine2(applicantAddress.getAddressText());
									if (applicantAddress.getCountry() != null)
										postalAddress.setCountry(applicantAddress.getCountry().getCode());
									if (applicantAddress.getCountryRegionByParentRegionId() != null)
										postalAddress.setProvince(applicantAddress.getCountryRegionByParentRegionId()
												.getCountryRegionName());
									if (applicantAddress.getCity() != null) {
										postalAddress.setCity(applicantAddress.getCity().getCityName());
										postalAddress.setSuburb(applicantAddress.getCity().getCityName());
									}
									postalAddress.setPostalCode(applicantAddress.getPincode());
								}

							}
						}
						personDetails.setStreetAddress(streetAddress);
						personDetails.setPostalAddress(postalAddress);
					}
					if (application.getPerson().getIDType() != null) {
						List<PersonIdentifier> identifiers = new ArrayList<PersonIdentifier>();
						PersonIdentifier personIdentifier = new PersonIdentifier();
						personIdentifier.setIdentifier(application.getPerson().getNationalID());
						personIdentifier.setIdentifierType(application.getPerson().getIDType().getIdTypeCode());
						if (application.getPerson().getNationality() != null
								&& application.getPerson().getNationality().getId() != null)
							personIdentifier.setCountryOfIssue(application.getPerson().getNationality().getCode());
						identifiers.add(personIdentifier);
						personDetails.setIdentifiers(identifiers);
					}
					if (CollectionUtils.isNotEmpty(application.getPerson().getPersonRelationships())) {
						List<ApplicantPersonRelationship> applicantPersonRelationshipList = new ArrayList<>();
						for (ApplicantPersonRelationship apr : application.getPerson().getPersonRelationships()) {
							if (!apr.getIsDeleted()) {
								applicantPersonRelationshipList.add(apr);
							}
						}
						if (CollectionUtils.isNotEmpty(applicantPersonRelationshipList)) {
							GuardianInfo primaryGuardianInfo = new GuardianInfo();
							GuardianInfo secondaryGuardianInfo = new GuardianInfo();

							// the oldest relationship is the primary guardian, the next one the secondary
							Collections.sort(applicantPersonRelationshipList,
									Comparator.comparingLong(BaseEntity::getId));

							if (applicantPersonRelationshipList.size() >= 1
									&& applicantPersonRelationshipList.get(0) != null) {

								primaryGuardianInfo
										.setMobileNumber(applicantPersonRelationshipList.get(0).getRelatedPerson().getMobileNumber());
								primaryGuardianInfo
										.setFirstName(applicantPersonRelationshipList.get(0).getRelatedPerson().getFirstName());
								primaryGuardianInfo
										.setLastName(applicantPersonRelationshipList.get(0).getRelatedPerson().getLastName());
								primaryGuardianInfo
										.setEmailAddress(applicantPersonRelationshipList.get(0).getRelatedPerson().getEmailId());
								if (applicantPersonRelationshipList.get(0).getRelatedPerson().getSalutation() != null)
									primaryGuardianInfo.setTitle(applicantPersonRelationshipList.get(0).getRelatedPerson()
											.getSalutation().getSalutationName());
								if (economicInformation != null && economicInformation.getParentQualification1() != null
										&& economicInformation.getParentQualification1().getValue() != null)
									primaryGuardianInfo.setQualification(economicInformation.getParentQualification1().getValue());
								if (economicInformation != null && economicInformation.getParentOccupation() != null)
									primaryGuardianInfo.setProfession(economicInformation.getParentOccupation());
								returnApplication.setPrimaryGuardianInfo(primaryGuardianInfo);
								if (economicInformation != null && economicInformation.getParentQualification2() != null
										&& economicInformation.getParentQualification2().getValue() != null) {
									secondaryGuardianInfo.setQualification(economicInformation.getParentQualification2().getValue());
									returnApplication.setSecondaryGuardianInfo(secondaryGuardianInfo);
								}
							}
							if (applicantPersonRelationshipList.size() >= 2
									&& applicantPersonRelationshipList.get(1) != null) {

								if (applicantPersonRelationshipList.size() >= 2 && applicantPersonRelationshipList.get(1) != null) {
									secondaryGuardianInfo.setMobileNumber(
											applicantPersonRelationshipList.get(1).getRelatedPerson().getMobileNumber());
									secondaryGuardianInfo.setFirstName(
											applicantPersonRelationshipList.get(1).getRelatedPerson().getFirstName());
									secondaryGuardianInfo
											.setLastName(applicantPersonRelationshipList.get(1).getRelatedPerson().getLastName());
									secondaryGuardianInfo
											.setEmailAddress(applicantPersonRelationshipList.get(1).getRelatedPerson().getEmailId());
									if (applicantPersonRelationshipList.get(1).getRelatedPerson().getSalutation() != null)
										secondaryGuardianInfo
												.setTitle(applicantPersonRelationshipList.get(1).getRelatedPerson().getSalutation()
														.getSalutationName());
									if (economicInformation != null && economicInformation.getParentQualification2() != null
											&& economicInformation.getParentQualification2().getValue() != null)
										secondaryGuardianInfo.setQualification(economicInformation.getParentQualification2().getValue());
									returnApplication.setSecondaryGuardianInfo(secondaryGuardianInfo);
								}
							}
						} else {
							if (economicInformation != null && economicInformation.getParentQualification1() != null
									&& economicInformation.getParentQualification1().getValue() != null) {
								GuardianInfo primaryGuardianInfo = new GuardianInfo();
								primaryGuardianInfo.setQualification(economicInformation.getParentQualification1().getValue());
								returnApplication.setPrimaryGuardianInfo(primaryGuardianInfo);
							}
							if (economicInformation != null && economicInformation.getParentQualification2() != null
									&& economicInformation.getParentQualification2().getValue() != null) {
								GuardianInfo secondaryGuardianInfo = new GuardianInfo();
								secondaryGuardianInfo.setQualification(economicInformation.getParentQualification2().getValue());
								returnApplication.setSecondaryGuardianInfo(secondaryGuardianInfo);
							}
						}
					} else {
						if (economicInformation != null && economicInformation.getParentQualification1() != null
								&& economicInformation.getParentQualification1().getValue() != null) {
							GuardianInfo primaryGuardianInfo = new GuardianInfo();
							primaryGuardianInfo.setQualification(economicInformation.getParentQualification1().getValue());
							returnApplication.setPrimaryGuardianInfo(primaryGuardianInfo);
						}
						if (economicInformation != null && economicInformation.getParentQualification2() != null
								&& economicInformation.getParentQualification2().getValue() != null) {
							GuardianInfo secondaryGuardianInfo = new GuardianInfo();
							secondaryGuardianInfo.setQualification(economicInformation.getParentQualification2().getValue());
							returnApplication.setSecondaryGuardianInfo(secondaryGuardianInfo);
						}
					}

					if (CollectionUtils.isNotEmpty(application.getPerson().getWorkExperiences())) {
						List<EmploymentInfo> employmentHistory = new ArrayList<>(application.getPerson().getWorkExperiences().size());
						EmploymentInfo employmentInfo = null;
						for (ApplicantWorkExperience applicantWorkExperience : application.getPerson()
								.getWorkExperiences()) {
							if(applicantWorkExperience.getIsDeleted()) continue;
								employmentInfo = new EmploymentInfo();
								employmentInfo.setEmployer(applicantWorkExperience.getEmployer());
								employmentInfo.setDesignation(applicantWorkExperience.getDesignation());
								employmentInfo.setDepartment(applicantWorkExperience.getDepartment());
								if(applicantWorkExperience.getWhetherCurrentOrg() != null) {
									if(applicantWorkExperience.getWhetherCurrentOrg()) {
										employmentInfo.setEmployeeAtSU("1");
									}else {
										employmentInfo.setEmployeeAtSU("0");
									}
								}
								if (applicantWorkExperience.getJoiningDate() != null) {
									employmentInfo.setEmploymentStartDate(format.format(applicantWorkExperience.getJoiningDate()));
								}
								if (applicantWorkExperience.getExitDate() != null) {
									employmentInfo.setEmploymentEndDate(format.format(applicantWorkExperience.getExitDate()));
								}
								if (applicantWorkExperience.getWorkType() != null) {
									employmentInfo.setEmploymentMode(applicantWorkExperience.getWorkType().getCodeName());
								}
								if (applicantWorkExperience.getIndustry() != null) {
									employmentInfo.setIndustry(applicantWorkExperience.getIndustry().getCode());
								}
								employmentHistory.add(employmentInfo);
						}
						returnApplication.setEmploymentHistory(employmentHistory);
					}
					returnApplication.setPersonDetails(personDetails);
					if (CollectionUtils.isNotEmpty(application.getPerson().getPostSchoolStudiesSection())) {
						List<TertiaryInfo> tertiaryInfoList = new ArrayList<>();
						TertiaryInfo tertiaryInfo = null;
						for (PostSchoolStudiesSection postSchoolStudiesSection : application.getPerson()
								.getPostSchoolStudiesSection()) {
							tertiaryInfo = new TertiaryInfo();
							if (postSchoolStudiesSection.getPeriodFrom() != null)
								tertiaryInfo.setTertiaryBeginDate(
										format.format(academiaFormat.parse(postSchoolStudiesSection.getPeriodFrom())));
							if (postSchoolStudiesSection.getPeriodTo() != null)
								tertiaryInfo.setTertiaryEndDate(
										format.format(academiaFormat.parse(postSchoolStudiesSection.getPeriodTo())));
							if (postSchoolStudiesSection.getInstitutionName() != null)
								tertiaryInfo.setTertiaryInstitutionName(
										postSchoolStudiesSection.getInstitutionName().getInstitute());
							tertiaryInfo.setStudentNumber(postSchoolStudiesSection.getStudentNumber());
							tertiaryInfo.setTertiaryQualificationName(postSchoolStudiesSection.getQualificationName());
							tertiaryInfo.setTertiaryInstitutionRemarks(postSchoolStudiesSection.getRemarks());
							tertiaryInfoList.add(tertiaryInfo);
						}
						returnApplication.setTertiaryInfo(tertiaryInfoList);
					}
					if (CollectionUtils.isNotEmpty(application.getPerson().getApplicantPersonDisability())) {
						String disabilityIndicator = "";
						for (ApplicantPersonDisability applicantPersonDisability : application.getPerson()
								.getApplicantPersonDisability()) {
							if (applicantPersonDisability.getHaveDisabilities() != null
									&& applicantPersonDisability.getHaveDisabilities().getName() != null) {
								disabilityIndicator = disabilityIndicator
										+ applicantPersonDisability.getHaveDisabilities().getName() + ",";
							}
						}
						if (disabilityIndicator.length() > 0) {
							disabilityIndicator = disabilityIndicator.substring(0, disabilityIndicator.length() - 1);
						}
						personDetails.setDisabilityIndicator(disabilityIndicator);
					}
					if (economicInformation != null) {
						SocioEconomicInfo socioEconomicInfo = new SocioEconomicInfo();
						List<UITranslation> uITranslationList = uITranslationService
								.findTranslationsByKey(Arrays.asList("YES", "NO", "DONT_KNOW"), null, "TRANSLATIONS");
						if (economicInformation.getParentAnnualIncome() != null && economicInformation.getParentAnnualIncome().getId() != null) {
							socioEconomicInfo.setParentIncomeGroup(economicInformation.getParentAnnualIncome().getName());
						}
						if (economicInformation.getPayStudy() != null && economicInformation.getPayStudy().getId() != null) {
							socioEconomicInfo.setFinancialSupport(economicInformation.getPayStudy().getName());
						}
						socioEconomicInfo.setChildAllowance(
								getDefaultValue(uITranslationList, economicInformation.getReceivedChildBenefit()));
						socioEconomicInfo.setStatePension(
								getDefaultValue(uITranslationList, economicInformation.getSocialPension()));
						if (economicInformation.getIsScholarship() != null && economicInformation.getIsScholarship().getId() != null) {
							socioEconomicInfo.setSchoolFeesBursary(economicInformation.getIsScholarship().getName());
						}
						returnApplication.setSocioEconomicInfo(socioEconomicInfo);
					}
					List<ApplicantEducationHistory> educationHistoryList = applicantEducationHistoryService
							.findEducationHistoryByPersonId(application.getPerson().getId());
					if (CollectionUtils.isNotEmpty(educationHistoryList)) {
						School schoolDetails = new School();
						List<ExamYearInfo> examYearInfoList = new ArrayList<>(educationHistoryList.size());
						ExamYearInfo examYearInfo = null;
						// school identifier and exam year are taken from records until a Grade 12 record is found
						boolean isConsider = true;
						List<Long> uniqueApplicationIdList = new ArrayList<>();
						for (ApplicantEducationHistory applicantEducationHistory : educationHistoryList) {
							if (applicantEducationHistory != null && !applicantEducationHistory.getIsDeleted()) {
								if (uniqueApplicationIdList.contains(applicantEducationHistory.getId())) {
									continue;
								}
								uniqueApplicationIdList.add(applicantEducationHistory.getId());

								examYearInfo = new ExamYearInfo();
								if (applicantEducationHistory.getExamPassed() != null) {
									if (isConsider) {
										if (applicantEducationHistory.getCampaignSchool() != null) {
											schoolDetails
													.setSchoolIdentifier(applicantEducationHistory.getCampaignSchool().getItemCode());
										} else {
											schoolDetails.setSchoolIdentifier(null);
										}
									}
									if ("Grade 12".equals(applicantEducationHistory.getExamPassed().getCode())) {
										if (applicantEducationHistory.getYearOfExamination() != null
												&& !"".equals(applicantEducationHistory.getYearOfExamination())) {
											schoolDetails.setExamYear(
													Integer.parseInt(applicantEducationHistory.getYearOfExamination()));
										}
										examYearInfo.setExamYearPassedIndicator("M");
										isConsider = false;
									} else if ("Gr 11".equals(applicantEducationHistory.getExamPassed().getCode())) {
										if (isConsider) {
											schoolDetails
													.setExamYear(applicantEducationHistory.getYearOfExamination() != null
															&& !applicantEducationHistory.getYearOfExamination().isEmpty()
																	? Integer
																			.parseInt(applicantEducationHistory
																					.getYearOfExamination())
																	: 0);

										}
										examYearInfo.setExamYearPassedIndicator("N");
									}
								}
								examYearInfo.setExamYearAverage(
										org.springframework.util.StringUtils.isEmpty(applicantEducationHistory.getPercentage()) ? null
												: new BigDecimal(applicantEducationHistory.getPercentage()).setScale(2,
														RoundingMode.HALF_UP));
								examYearInfoList.add(examYearInfo);
							}
						}
						if (examYearInfoList.size() > 0) {
							schoolDetails.setExamYearInfo(examYearInfoList);
							returnApplication.setSchoolDetails(schoolDetails);
						}
					}
				}
				applicationDetails.setReceiptFacultyCampusId(
						application.getIssuedFromAcademyLocation() != null ? application.getIssuedFromAcademyLocation().getId()
								: null);
				returnApplication.setApplicationDetails(applicationDetails);
				returnList.add(returnApplication);
			}
		}
		return returnList;
	}
}
