package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.GradeMarkEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.customfield.dao.CategoryInfoDAO;
import in.oblaro.academia.server.dao.ApplicantPersonDAO;
import in.oblaro.academia.server.dao.ApplicantPersonDisabilityDAO;
import in.oblaro.academia.server.dao.LocationDAO;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantExtraCurricularActivity;
import in.oblaro.academia.server.entity.ApplicantMedicalHistory;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.ApplicantVaccinationInfo;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.entity.customfields.ApplicantEducationHistoryCustomFieldData;
import in.oblaro.academia.server.entity.customfields.ApplicantPersonCustomData;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.ApplicantAddressModel;
import in.oblaro.academia.server.model.ApplicantDataModel;
import in.oblaro.academia.server.model.ApplicantMidTermAdmissionModel;
import in.oblaro.academia.server.model.ApplicantReferencesModel;
import in.oblaro.academia.server.model.ApplicationProgramModel;
import in.oblaro.academia.server.model.CodeValueModel;
import in.oblaro.academia.server.model.CommunityOptInModel;
import in.oblaro.academia.server.model.CompetitiveExamModel;
import in.oblaro.academia.server.model.DocumentDetailModel;
import in.oblaro.academia.server.model.EducationHistoryModel;
import in.oblaro.academia.server.model.FeePayerDetailsModel;
import in.oblaro.academia.server.model.FeePlanJasperReportModel;
import in.oblaro.academia.server.model.IdentityDetailModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.PostSchoolStudiesModel;
import in.oblaro.academia.server.model.ServiceOptInOptOutModel;
import in.oblaro.academia.server.model.SiblingDetailModel;
import in.oblaro.academia.server.model.WorkExperienceModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.ApplicationServiceSubInterface;
import in.oblaro.academia.server.util.DateUtil;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
public class ApplicationServiceImplSubClass extends ApplicationServiceImpl implements ApplicationServiceSubInterface {
	private static final Logger logger = LogManager.getLogger(ApplicationServiceImplSubClass.class);

	@Autowired
	private CategoryInfoDAO categoryInfoDAO;

	@Autowired
	private ApplicantPersonDisabilityDAO applicantPersonDisabilityDAO;

	@Autowired
	private LocationDAO locationDAO;

	@Autowired
	private ApplicantPersonDAO applicantPersonDAO;

	@Autowired
	private FileHandler fileHandler;

	@Value("${document.constant.image.dir}")
	protected String imageDir;
	
	/**
	 * Joins an existing transaction or starts one. Builds one ApplicantDataModel per entry of map:
	 * every section is loaded in bulk for all applicationIds first, then each model is filled from
	 * the per-application multimaps. Sections with no rows for an application are left as loaded.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public Response printProfileOptimized(List<Map> map, List<Long> applicationIds, List<CodeValueModel> list, String fileName, Boolean isNewPortal, ExportDocumentData exportDocumentDataNew, Long portalAcademyLocationId) throws IOException {
		// Consolidate all the data into a model per application.
		// If filename is not empty then a pdf of the first model is returned,
		// otherwise all the models are handed over to responseZip.

		ExportDocumentData exportDocumentData = exportDataPrintProfile(list, fileName, isNewPortal, exportDocumentDataNew, portalAcademyLocationId);
		List<ApplicantDataModel> applicationModelList = new ArrayList<>(0);

		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		Address address = null;

		Set<Long> feePlanRules = new HashSet<>();
		// Fetching basic details (applicant_person, application) of specific
		// applications
		Map<Long, ApplicantDataModel> applicantInfo = applicationDAO.applicantInfoDetailByApplicationIds(applicationIds);

		Boolean isEducationSubjectRequired = null;
		ReportTemplate applicationSummaryReportTemplate = null;
		// isEducationSubjectRequired is true only for code ApplicationSummaryReport with one of
		// these two titles. Only then is the template loaded here; it is checked again further
		// down to choose the education layout.
		if ((exportDocumentData.getCode().equalsIgnoreCase("ApplicationSummaryReport")
				&& exportDocumentData.getReportTitle().equals("Application Summary Report"))||(exportDocumentData.getCode().equalsIgnoreCase("ApplicationSummaryReport")
				&& exportDocumentData.getReportTitle().equals("Applicant Print Profile UWC"))) {
			isEducationSubjectRequired = true;
			if (isNewPortal != null && isNewPortal.equals(Boolean.TRUE)) {
				applicationSummaryReportTemplate = reportTemplateService.generatePdfReportForNewApplicantPortal(exportDocumentData, ContextListener.RESOURCE_PATH, portalAcademyLocationId);
			} else {
				applicationSummaryReportTemplate = reportTemplateService.generatePdfReportforMultipleDocuments(exportDocumentData, ContextListener.RESOURCE_PATH);
			}
		} else {
			isEducationSubjectRequired = false;
		}

		// Fetching Education details for specific applications.
		MultiMap educationMap = educationMap(applicationIds, reportParams, isEducationSubjectRequired);

		// Fetching Address details (applicant_address) for specific applications.
		MultiMap primaryAddressMap = primaryAddressMap(applicationIds, reportParams);

		MultiMap parentMap = parentMap(applicationIds, reportParams);

		// Fetching Sibling Details for specific applications.
		MultiMap siblingMap = applicantSiblingDetailsByApplicationIds(applicationIds, reportParams);

		// Fetching Fee Payer Details for specific applications.
		MultiMap feePayerMap = feePayerMap(applicationIds, reportParams);

		// Fetching Identity Details for specific applications.
		MultiMap identityMap = identityMap(applicationIds, reportParams);

		// Fetching Program Details for specific applications.
		MultiMap programMap = programMap(applicationIds, reportParams);

		// Fetching Competitive Details for specific applications.
		MultiMap competitiveMap = competitiveMap(applicationIds, reportParams);

		// Fetching Work Experience Details for specific applications.
		MultiMap workExpMap = workExperienceMap(applicationIds, reportParams);

		// Fetching FeePlan Details for specific applications.
		MultiMap feePlanMap = feePlanMap(applicationIds, reportParams, feePlanRules);
		// feePlanMap above adds the rule ids it meets to feePlanRules, which is why head amounts
		// are fetched only after it. With no rule ids, feeRuleHeadWise stays null.
		Map<Long, FeePlanJasperReportModel> feeRuleHeadWise = null;
		if (CollectionUtils.isNotEmpty(feePlanRules)) {
			feeRuleHeadWise = applicationDAO.getHeadAndAmountByRuleIds(feePlanRules);
		}

		// Fetching Receipt Payment Details for specific applications.
		MultiMap receiptPaymentMap = receiptPaymentMap(applicationIds, reportParams);

		MultiMap serviceOptInMap = serviceOptInMap(applicationIds, reportParams);

		MultiMap communityOptInMap = communityOptInMap(applicationIds, reportParams);

		MultiMap medicalMap = medicalMap(applicationIds, reportParams);

		MultiMap vaccinationMap = vaccinationMap(applicationIds, reportParams);

		MultiMap extraCirricularMap = extraCirricularMap(applicationIds, reportParams);

		MultiMap applicationDetailsMap = applicationDetailsMap(applicationIds, reportParams);

		MultiMap applicationRefMap = applicationRefMap(applicationIds, reportParams);

		MultiMap admissionDetails = admissionDetailsMap(applicationIds, reportParams);

		MultiMap midTermAdmissionMap = midTermAdmissionMap(applicationIds, reportParams);

		Set<Long> docTypeIds = new HashSet<>();
		Set<Long> programSelctionProcessIds = new HashSet<>();
		// documentDetailsMap also fills docTypeIds and programSelctionProcessIds. The document
		// type lookup below depends on those sets, so this call must stay before it. The lookup is
		// skipped, leaving documentType null, unless both sets got at least one id.
		MultiMap documentMap = documentDetailsMap(applicationIds, reportParams, docTypeIds, programSelctionProcessIds);

		MultiMap postSchoolStudiesMap = postSchoolStudiesMap(applicationIds, reportParams);
		// Fetching Residencial and Correspondance Address Details for specific
		// applications.
		MultiMap applicantResidencialAddressMap = applicantResidencialAndCorrespondanceAddressMap(applicationIds, reportParams, "CRNT");
		// The two calls differ only in the address type code. Their results feed the postal and
		// residential sections built at the end of the loop.
		MultiMap applicantPostalAddressMap = applicantResidencialAndCorrespondanceAddressMap(applicationIds, reportParams, "CRSPDNC");

		Map<String, String> documentType = null;
		if (CollectionUtils.isNotEmpty(docTypeIds) && CollectionUtils.isNotEmpty(programSelctionProcessIds)) {
			// Fetch Document Type Details.
			documentType = applicationRequiredDocumentsDAO.findDocmentApplicableType(docTypeIds, programSelctionProcessIds);
		}

		// These label lookups map category ids to display values. They are fetched once before the
		// loop and reused for every application.
		Map<Long, String> personCf11Map = categoryInfoDAO.findByTableNameAndColumnName("Applicant Person", "applicant_person", "cf11");
		Map<Long, String> personCf13Map = categoryInfoDAO.findByTableNameAndColumnName("Applicant Person", "applicant_person", "cf13");
		Map<Long, String> parentCf11Map = categoryInfoDAO.findByTableNameAndColumnName("Parent And Guardians", "persons", "cf11");
		Map<Long, String> personCf12Map = categoryInfoDAO.findByTableNameAndColumnName("Applicant Person", "applicant_person", "cf12");
		Map<Long, String> competitiveExamCf11Map = categoryInfoDAO.findByTableNameAndColumnName("Competitive Exam Details", "competitive_exam_detail", "cf11");

		List<ApplicantPersonDisability> applicantPersonDisabilityList = null;
		// The logged-in academy location takes precedence, and portalAcademyLocationId is used
		// only when there is none. The address text built from it is computed once and shared by
		// every model in the loop.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		if (academyLocationId == null) {
			academyLocationId = portalAcademyLocationId;
		}
		address = locationDAO.findAddressByAcademyLocationId(academyLocationId);
		boolean addressAppended = false;
		StringBuilder buffer = new StringBuilder("");

		if (address.getAddressText() != null) {
			buffer.append(address.getAddressText());
		}

		buffer.append("\n");
		if (address.getCity() != null) {
			buffer.append(address.getCity().getCityName());
		}
		// addressAppended is set true here whether or not a city was written, so each region and
		// country part below always gets a ", " prefix. Example: text "T", city "C", region "R",
		// country "N" give "T\nC, R, N".
		addressAppended = true;
		if (address.getCountryRegionByParentRegionId() != null) {
			if (addressAppended) {
				buffer.append(", " + address.getCountryRegionByParentRegionId().getCountryRegionName());
			} else {
				buffer.append(address.getCountryRegionByParentRegionId().getCountryRegionName());
				addressAppended = true;
			}
		}
		if (address.getCountryRegionByCountryRegionId() != null) {
			if (addressAppended) {
				buffer.append(", " + address.getCountryRegionByCountryRegionId().getCountryRegionName());
			} else {
				buffer.append(address.getCountryRegionByCountryRegionId().getCountryRegionName());
				addressAppended = true;
			}
		}
		if (address.getCountry() != null) {
			if (addressAppended) {
				buffer.append(", " + address.getCountry().getCountryName());
			} else {
				buffer.append(address.getCountry().getCountryName());
			}
		}

		for (Map applicantMap : map) {
			// Each entry in map must carry a Long under "applicationId" that is also a key of
			// applicantInfo. Unboxing into long fails when the value is missing.
			long applicantId = (Long) applicantMap.get("applicationId");

			ApplicantDataModel model = applicantInfo.get(applicantId);
			// Disabilities are loaded per applicant person inside the loop, unlike the sections
			// above, which are loaded in bulk.
			applicantPersonDisabilityList = applicantPersonDisabilityDAO.findAllApplicantDisabilities(model.getApplicantPersonId());

			String haveDisabilities = findHaveDisability(applicantPersonDisabilityList);
			model.setHaveDisabilitiesInString(haveDisabilities);

			model.setApplicantEmail(model.getEmailId());

			if (model.getDob() != null) {
				// The birth date is formatted with a two-digit year pattern, while the identity
				// expiry below uses a four-digit year.
				String applicantDOB = DateUtil.formatDateToDDMMYY(model.getDob());
				model.setApplicantDOB(applicantDOB);
			}
			if (model.getIdentityExpiryDate() != null) {
				String identityExpiryDate = DateUtil.formatDateToDDMMYYYY(model.getIdentityExpiryDate());
				model.setIdentityExpiryDateInString(identityExpiryDate);
			}
			// A custom field label is filled only when its id is present in the lookup; otherwise
			// the cf value stays as loaded.
			if ((personCf11Map != null && !personCf11Map.isEmpty()) && (model.getCf11Id() != null) && (personCf11Map.containsKey(model.getCf11Id()))) {
				model.setCf11Value(personCf11Map.get(model.getCf11Id()));
			}
			if ((personCf13Map != null && !personCf13Map.isEmpty()) && (model.getCf13Id() != null) && (personCf13Map.containsKey(model.getCf13Id()))) {
				model.setCf13Value(personCf13Map.get(model.getCf13Id()));
			}
			if ((personCf12Map != null && !personCf12Map.isEmpty()) && (model.getCf12Id() != null) && (personCf12Map.containsKey(model.getCf12Id()))) {
				model.setCf12Value(personCf12Map.get(model.getCf12Id()));
			}
			// A missing part becomes "", so code "1" and number "234" give "1 234". With neither
			// part present, the mobile is a single space.
			String countryCode = StringUtils.isNotEmpty(model.getMobileCountryCode()) ? model.getMobileCountryCode() : "";
			String mobileNo = StringUtils.isNotEmpty(model.getMobileNumber()) ? model.getMobileNumber() : "";
			model.setApplicantMobile(countryCode + " " + mobileNo);

			String photoUrl = model.getPhotoUrl();

			String headerImageUrl = null;

			if (photoUrl != null) {
				try {
					headerImageUrl = fileHandler.getdownloadurl(imageDir + photoUrl);
					model.setHeaderImageUrl(headerImageUrl);
					// reportParams is one map shared by every application, so after the loop
					// PERSON_LOGO_URL holds the value written for the last application. Each model
					// keeps its own copy in headerImageUrl.
					reportParams.put("PERSON_LOGO_URL", headerImageUrl);

				} catch (Exception e) {

					// If no download URL can be produced, the bundled blank image is used, just as
					// when no photo is set.
					headerImageUrl = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + "blank_image.jpg";
					model.setHeaderImageUrl(headerImageUrl);
					reportParams.put("PERSON_LOGO_URL", ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + "blank_image.jpg");
					logger.error("This is an ERROR log from ApplicationServiceImplSubClass - printProfileOptimized()", e);
				}
			}
			else {
				headerImageUrl = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + "blank_image.jpg";
				model.setHeaderImageUrl(headerImageUrl);
				reportParams.put("PERSON_LOGO_URL", ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + "blank_image.jpg");
			}

			// Setting Academy Name-location Name
			if(StringUtils.isNotEmpty(model.getLocationName())) {
				// Keep the plain location name before locationName is overwritten below as
				// "academy-location". For example, academy "A" and location "B" give "A-B". The
				// overwrite only happens when both names are non-empty.
				model.setLocationNameOfAcademy(model.getLocationName());
			}
			if (StringUtils.isNotEmpty(model.getAcademyName()) && StringUtils.isNotEmpty(model.getLocationName())) {
				model.setLocationName(model.getAcademyName() + "-" + model.getLocationName());
			}
			model.setAcademyLocationAddress(buffer.toString());

			String academyLocationLogo = null;
			if (model.getAcademyLocationImageUrl() != null) {
				academyLocationLogo = imageDir + model.getAcademyLocationImageUrl();

				// The academy logo path is resolved through the same image directory prefix as the
				// applicant photo.
				model.setAcademyLocationImageUrl(fileHandler.getdownloadurl(academyLocationLogo));
			}
			// Each multimap value is the list stored for that application id, and a missing id
			// yields null. The section blocks below check for empty lists before setting anything
			// on the model.
			List<ApplicantEducationHistory> educationList = (List<ApplicantEducationHistory>) educationMap.get(applicantId);
			if (exportDocumentData.getCode().equalsIgnoreCase("ApplicationSummaryReport") && exportDocumentData.getReportTitle().equals("Applicant Print Profile - RRU Templet")) {

				List<EducationHistoryModel> educationHistoryList = new ArrayList<>(0);
				if (CollectionUtils.isNotEmpty(educationList)) {
					for (ApplicantEducationHistory applicantEducationHistory : educationList) {
						EducationHistoryModel modelForSubjects = new EducationHistoryModel();

						if (CollectionUtils.isNotEmpty(applicantEducationHistory.getSubjectMarkInfo())) {
							for (ApplicantSubjectMarkInfo subjectMarkInfo : applicantEducationHistory.getSubjectMarkInfo()) {
								if (!subjectMarkInfo.getIsDeleted() && subjectMarkInfo.getSubject() != null && subjectMarkInfo.getMarks() != null) {
									Subject subject = subjectMarkInfo.getSubject();

									String newline = System.lineSeparator();

									// Each kept subject adds "name/marks" plus a line separator,
									// and "Other" uses the free-text otherSubject instead.
									// Example: Maths 90, then Other "Art" 85 give "Maths/90" and
									// "Art/85" on separate lines. Deleted entries and entries
									// without a subject or marks are skipped.
									if (modelForSubjects.getSpecialization() != null) {
										if (subject.getValue().equalsIgnoreCase("Other")) {
											modelForSubjects.setSpecialization(modelForSubjects.getSpecialization() + subjectMarkInfo.getOtherSubject() + "/" + subjectMarkInfo.getMarks() + newline);
										} else {
											modelForSubjects.setSpecialization(modelForSubjects.getSpecialization() + subject.getValue() + "/" + subjectMarkInfo.getMarks() + newline);
										}
									} else {
										if (subject.getValue().equalsIgnoreCase("Other")) {
											modelForSubjects.setSpecialization(subjectMarkInfo.getOtherSubject() + "/" + subjectMarkInfo.getMarks() + newline);
										} else {
											modelForSubjects.setSpecialization(subject.getValue() + "/" + subjectMarkInfo.getMarks() + newline);
										}
									}
								}
							}
							modelForSubjects.setExamPassed(applicantEducationHistory.getExamPassed() != null ? applicantEducationHistory.getExamPassed().getValue() : null);
							modelForSubjects.setBoardOrUniversity(applicantEducationHistory.getEducationDepartment().getValue());
							// Only the first element of the custom field data collection is read,
							// so that collection must not be empty.
							if (((ApplicantEducationHistoryCustomFieldData) applicantEducationHistory.getApplicantEducationHistoryCustomFieldData().iterator().next()).getCf1() != null) {
								modelForSubjects.setInstituteName(((ApplicantEducationHistoryCustomFieldData) applicantEducationHistory.getApplicantEducationHistoryCustomFieldData().iterator().next()).getCf1());
							}
							// In MARKS mode the value reads obtained/maximum, so 450 and 500 give
							// "450/500". Otherwise the obtained value is used as is.
							if (applicantEducationHistory.getGradeMark() == GradeMarkEnum.fromCodeName("MARKS")) {
								modelForSubjects.setMarksOrGradeObtained(applicantEducationHistory.getMarksOrGradeObtained() + "/" + applicantEducationHistory.getMaximumMarks());
							} else {
								modelForSubjects.setMarksOrGradeObtained(applicantEducationHistory.getMarksOrGradeObtained());
							}
							modelForSubjects.setYearOfExamination(applicantEducationHistory.getYearOfExamination());
							modelForSubjects.setEnrollmentNumber(applicantEducationHistory.getEnrollmentNumber());
							modelForSubjects.setPercentage_GPA(applicantEducationHistory.getPercentage());
							if (applicantEducationHistory.getExamBoard() != null && !StringUtils.isEmpty(applicantEducationHistory.getExamBoard().getValue())) {
								// A board valued "Others" gives "Others/" followed by
								// examConductedBy. Any other board value gives examConductedBy
								// alone.
								if (applicantEducationHistory.getExamBoard().getValue().equalsIgnoreCase("Others")) {
									modelForSubjects.setExamBoardOther(applicantEducationHistory.getExamBoard().getValue() + "/" + applicantEducationHistory.getExamConductedBy());
								} else {
									modelForSubjects.setExamBoardOther(applicantEducationHistory.getExamConductedBy());
								}
							}
							if (applicantEducationHistory.getExamBoard() != null && applicantEducationHistory.getExamBoard().getId() != null) {
								modelForSubjects.setExamBoard(applicantEducationHistory.getExamBoard().getValue());
							}
							// This replaces the exam board set just above. With a board id and a
							// department value it becomes "board/department", e.g. "B/D". With
							// only a department value it becomes the department.
							if (applicantEducationHistory.getEducationDepartment() != null && applicantEducationHistory.getEducationDepartment().getValue() != null) {
								if (applicantEducationHistory.getExamBoard() != null && applicantEducationHistory.getExamBoard().getId() != null) {
									modelForSubjects.setExamBoard(applicantEducationHistory.getExamBoard().getValue() + "/" + applicantEducationHistory.getEducationDepartment().getValue());
								} else {
									modelForSubjects.setExamBoard(applicantEducationHistory.getEducationDepartment().getValue());
								}

							}

						} else {
							modelForSubjects.setExamPassed(applicantEducationHistory.getExamPassed() != null ? applicantEducationHistory.getExamPassed().getValue() : null);
							modelForSubjects.setBoardOrUniversity(applicantEducationHistory.getEducationDepartment().getValue());
							// Without subject entries, the raw obtained value is set only when cf1
							// is null. The MARKS check below then replaces it with
							// "obtained/maximum".
							if (((ApplicantEducationHistoryCustomFieldData) applicantEducationHistory.getApplicantEducationHistoryCustomFieldData().iterator().next()).getCf1() != null) {
								modelForSubjects.setInstituteName(((ApplicantEducationHistoryCustomFieldData) applicantEducationHistory.getApplicantEducationHistoryCustomFieldData().iterator().next()).getCf1());
							} else {
								modelForSubjects.setMarksOrGradeObtained(applicantEducationHistory.getMarksOrGradeObtained());
							}

							if (applicantEducationHistory.getGradeMark() == GradeMarkEnum.fromCodeName("MARKS")) {
								modelForSubjects.setMarksOrGradeObtained(applicantEducationHistory.getMarksOrGradeObtained() + "/" + applicantEducationHistory.getMaximumMarks());
							}
							modelForSubjects.setYearOfExamination(applicantEducationHistory.getYearOfExamination());
							modelForSubjects.setEnrollmentNumber(applicantEducationHistory.getEnrollmentNumber());
							modelForSubjects.setPercentage_GPA(applicantEducationHistory.getPercentage());
							if (applicantEducationHistory.getExamBoard() != null && !StringUtils.isEmpty(applicantEducationHistory.getExamBoard().getValue())) {
								if (applicantEducationHistory.getExamBoard().getValue().equalsIgnoreCase("Others")) {
									modelForSubjects.setExamBoardOther(applicantEducationHistory.getExamBoard().getValue() + "/" + applicantEducationHistory.getExamConductedBy());
								} else {
									modelForSubjects.setExamBoardOther(applicantEducationHistory.getExamConductedBy());
								}
							}
							if (applicantEducationHistory.getExamBoard() != null && applicantEducationHistory.getExamBoard().getId() != null) {
								modelForSubjects.setExamBoard(applicantEducationHistory.getExamBoard().getValue());
							}
							
							// Same board and department combination as in the branch with
							// subjects.
							if (applicantEducationHistory.getEducationDepartment() != null && applicantEducationHistory.getEducationDepartment().getValue() != null) {
								if (applicantEducationHistory.getExamBoard() != null && applicantEducationHistory.getExamBoard().getId() != null) {
									modelForSubjects.setExamBoard(applicantEducationHistory.getExamBoard().getValue() + "/" + applicantEducationHistory.getEducationDepartment().getValue());
								} else {
									modelForSubjects.setExamBoard(applicantEducationHistory.getEducationDepartment().getValue());
								}

							}
						}
						educationHistoryList.add(modelForSubjects);
					}
				}
				model.setEducationHistoryList(educationHistoryList);
			} else if (exportDocumentData.getCode().equalsIgnoreCase("UPNG_Applicant_Profile_Print") && exportDocumentData.getReportTitle().equals("Applicant Print Profile UPNG")) {
				model.setEducationHistoryDetailList(getEducationHistoryDetails(model.getApplicantPersonId()));
				model.getApplicantPersonId();
				ApplicantPerson applicantPerson = applicantPersonDAO.findCustomData(model.getApplicantPersonId());
				// The home district comes from the first custom data row with a non-null cf1;
				// later rows are ignored.
				for (ApplicantPersonCustomData customData : applicantPerson.getApplicantPersonCustomData()) {
					if (customData.getCf1() != null) {
						model.setHomeDistrict(customData.getCf1());
						break;
					}
				}
				model.setPostNumber(applicantPerson.getPostNumber());
			} else if (applicationSummaryReportTemplate!=null && applicationSummaryReportTemplate.getTemplateCode().equalsIgnoreCase("ApplicationSummaryReport") 
					&& applicationSummaryReportTemplate.getTemplateName().equalsIgnoreCase("Application Summary Report") && applicationSummaryReportTemplate.getBodyJasperFileLocation().equalsIgnoreCase("ApplicationSummaryReport_Velocity.jasper") && CollectionUtils.isNotEmpty(educationList)) {
				// fillEducationDetails is used only when the template loaded earlier matches this
				// code, name and jasper file and there is education data. Every other case falls
				// through to educationHistoryList.
				List<EducationHistoryModel> educationModelList = new ArrayList<>();
				for(ApplicantEducationHistory educationHistoryModel : educationList) {
					educationModelList.add(fillEducationDetails(educationHistoryModel));
				}
				model.setEducationHistoryList(educationModelList);
			}else {
				model.setEducationHistoryList(educationHistoryList(educationList));
			}

			List<ApplicantAddressModel> addressList = (List<ApplicantAddressModel>) primaryAddressMap.get(applicantId);

			// For this title each primary address triggers a lookup of all addresses of its
			// person. The last non-empty result is the one the model keeps.
			if (exportDocumentData.getReportTitle().equals("Applicant Print Profile - RRU Templet") && addressList != null) {
				for (ApplicantAddressModel applicantAddressModel : addressList) {
					List<ApplicantAddressModel> listOfAddress = applicationDAO.getAddressByApplicantpersonId(applicantAddressModel.getPersonId());
					if (CollectionUtils.isNotEmpty(listOfAddress)) {
						model.setApplicantAddresses(listOfAddress);
					}
				}
			} else if (CollectionUtils.isNotEmpty(addressList)) {
				model.setApplicantAddresses(addressList);
			}

			List<ParentDetailModel> parentList = (List<ParentDetailModel>) parentMap.get(applicantId);
			if (CollectionUtils.isNotEmpty(parentList)) {
				model.setParantDetailList(fillParentDetails(parentList, parentCf11Map));
			}

			List<SiblingDetailModel> siblingList = (List<SiblingDetailModel>) siblingMap.get(applicantId);
			if (CollectionUtils.isNotEmpty(siblingList)) {
				model.setSiblingDetailList(siblingList);
			}

			List<FeePayerDetailsModel> feePayerList = (List<FeePayerDetailsModel>) feePayerMap.get(applicantId);
			if (CollectionUtils.isNotEmpty(feePayerList)) {
				model.setFeePayerDetailsList(fillFeePayerData(feePayerList));
			}

			List<IdentityDetailModel> identityList = (List<IdentityDetailModel>) identityMap.get(applicantId);
			if (CollectionUtils.isNotEmpty(identityList)) {
				model.setIdentityDetailList(identityList);
			}

			List<ApplicationProgramModel> programList = (List<ApplicationProgramModel>) programMap.get(applicantId);
			if (CollectionUtils.isNotEmpty(programList)) {
				model.setApplicantProgramList(programList);
			}

			List<CompetitiveExamModel> competitiveList = (List<CompetitiveExamModel>) competitiveMap.get(applicantId);
			if (exportDocumentData.getCode().equalsIgnoreCase("ApplicationSummaryReport")
					&& exportDocumentData.getReportTitle().equals("Applicant Print Profile - RRU Templet")) {
				if ((competitiveExamCf11Map != null && !competitiveExamCf11Map.isEmpty()) && CollectionUtils.isNotEmpty(competitiveList)) {
					for (CompetitiveExamModel comptList : competitiveList) {
						if (comptList.getCf11Id() != null) {
							// An id absent from the lookup sets the label to null.
							comptList.setCf11IdValue(competitiveExamCf11Map.get(comptList.getCf11Id()));
						}
					}
				}

				// For this title the remarks, when present, replace the enrollment number. This
				// runs after the cf11 label is resolved.
				if (competitiveList != null && !competitiveList.isEmpty() && CollectionUtils.isNotEmpty(competitiveList)) {
					for (CompetitiveExamModel comptList : competitiveList) {
						if (comptList.getRemarks() != null) {
							comptList.setEnrollmentNumber(comptList.getRemarks());
						}
					}
				}
				model.setCompetitiveExamList(competitiveList);
			} else {
				if ((competitiveExamCf11Map != null && !competitiveExamCf11Map.isEmpty()) && CollectionUtils.isNotEmpty(competitiveList)) {
					for (CompetitiveExamModel comptList : competitiveList) {
						if (comptList.getCf11Id() != null) {
							comptList.setCf11IdValue(competitiveExamCf11Map.get(comptList.getCf11Id()));
						}
					}
				}
				model.setCompetitiveExamList(competitiveList);
			}

			List<WorkExperienceModel> workExperienceList = (List<WorkExperienceModel>) workExpMap.get(applicantId);
			if (CollectionUtils.isNotEmpty(workExperienceList)) {
				model.setWorkExperienceList(workExperienceList);
			}

			List<FeePlanJasperReportModel> feePlanList = (List<FeePlanJasperReportModel>) feePlanMap.get(applicantId);
			if (CollectionUtils.isNotEmpty(feePlanList)) {
				model.setFeePlanJasperReportList(feePlanDetails(feePlanList, feeRuleHeadWise));
			}

			List<ApplicationRequiredDocuments> documentList = (List<ApplicationRequiredDocuments>) documentMap.get(applicantId);
			// When names repeat, the TreeSet keeps the first document in list order. Document
			// names must be non-null here, since the comparator compares them directly.
			if (exportDocumentData.getReportTitle().equals("Applicant Print Profile - RRU Templet") && CollectionUtils.isNotEmpty(documentList)) {
				// Documents sorted by name, duplicates by name dropped.
				List<DocumentDetailModel> updatedDocumentList = documentDetailList(documentList, documentType).stream()
						.collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(DocumentDetailModel::getDocumentName))), ArrayList::new));
				model.setDocumentDetailList(updatedDocumentList);
			} else if (CollectionUtils.isNotEmpty(documentList)) {
				model.setDocumentDetailList(documentDetailList(documentList, documentType));
			}

			List<ReceiptHeader> receiptList = (List<ReceiptHeader>) receiptPaymentMap.get(applicantId);
			if (CollectionUtils.isNotEmpty(receiptList)) {
				model.setReceiptDetailsList(ReceiptData(receiptList));
			}

			List<ServiceOptInOptOutModel> serviceOptInModel = (List<ServiceOptInOptOutModel>) serviceOptInMap.get(applicantId);
			if (CollectionUtils.isNotEmpty(serviceOptInModel)) {
				model.setServiceOptInOptOutList(serviceOptInModel);
			}

			List<CommunityOptInModel> communityList = (List<CommunityOptInModel>) communityOptInMap.get(applicantId);
			if (CollectionUtils.isNotEmpty(communityList)) {
				model.setCommunityOptInModelList(communityList);
			}

			List<ApplicantMedicalHistory> medicalList = (List<ApplicantMedicalHistory>) medicalMap.get(applicantId);
			if (CollectionUtils.isNotEmpty(medicalList)) {
				model.setMedicalDetailsList(medicalDetails(medicalList));
			}

			List<ApplicantVaccinationInfo> vaccinationList = (List<ApplicantVaccinationInfo>) vaccinationMap.get(applicantId);
			if (CollectionUtils.isNotEmpty(vaccinationList)) {
				model.setVacinationDetailsList(vacinationDetails(vaccinationList));
			}

			List<ApplicantExtraCurricularActivity> extracurricularActivities = (List<ApplicantExtraCurricularActivity>) extraCirricularMap.get(applicantId);
			if (CollectionUtils.isNotEmpty(extracurricularActivities)) {
				model.setExtracurricularActivityList(extraCirricularDetails(extracurricularActivities));
			}
			List<ApplicationProgram> applicationPrograms = (List<ApplicationProgram>) applicationDetailsMap.get(applicantId);
			if (CollectionUtils.isNotEmpty(applicationPrograms)) {
				model.setApplicationDetailList(applicationDetails(applicationPrograms));
			}
			List<String> sbLocationName = new ArrayList<>();
			List<String> sbProgramName = new ArrayList<>();
			List<String> sbAcademyName = new ArrayList<>();

			for (ApplicationProgram prog : applicationPrograms) {
				sbLocationName.add(prog.getAcademyLocation().getLocation().getLocationName());
				sbProgramName.add(prog.getProgram().getProgramName());
				sbAcademyName.add(prog.getAcademyLocation().getAcademyName());
			}

			// The list's toString reads "[X, Y]", and stripping the brackets leaves "X, Y". A
			// bracket inside a name is removed as well, and an empty list gives "".
			model.setLocationNameList(sbLocationName.toString().replace("[", "").replace("]", "").trim());
			model.setProgramNameList(sbProgramName.toString().replace("[", "").replace("]", "").trim());
			model.setAcademyNameList(sbAcademyName.toString().replace("[", "").replace("]", "").trim());

			List<ApplicantReferencesModel> applicationReferenceModel = (List<ApplicantReferencesModel>) applicationRefMap.get(applicantId);
			if (CollectionUtils.isNotEmpty(applicationReferenceModel)) {
				model.setApplicantReferencesList(applicationReferenceModel);
			}

			List<ApplicationAdmissionDetail> admissionDetailsList = (List<ApplicationAdmissionDetail>) admissionDetails.get(applicantId);
			if (CollectionUtils.isNotEmpty(admissionDetailsList)) {
				model.setApplicantAdmissionList(admissionDetails(admissionDetailsList));
			}

			List<ApplicantMidTermAdmissionModel> midTermAdmission = (List<ApplicantMidTermAdmissionModel>) midTermAdmissionMap.get(applicantId);
			if (CollectionUtils.isNotEmpty(midTermAdmission)) {
				model.setApplicantMidTermAdmissionList(midTermAdmission);
			}

			List<PostSchoolStudiesModel> postSchoolStudiesModel = (List<PostSchoolStudiesModel>) postSchoolStudiesMap.get(applicantId);
			if (CollectionUtils.isNotEmpty(postSchoolStudiesModel)) {
				model.setPostSchoolStudiesModel(postSchoolStudiesModel);
			}

			// Add postalAddress on model.
			List<ApplicantAddressModel> applicantPostalAddress = (List<ApplicantAddressModel>) applicantPostalAddressMap.get(applicantId);
			List<ApplicantAddressModel> applicantPostalAddress2 = new ArrayList<>();
			StringBuffer phoneNoForPostalAddress = new StringBuffer();
			if (CollectionUtils.isNotEmpty(applicantPostalAddress)) {

				for (ApplicantAddressModel applicantAddressModel : applicantPostalAddress) {
					if (StringUtils.isNotEmpty(applicantAddressModel.getPhoneCountryCode()) && StringUtils.isNotEmpty(applicantAddressModel.getPhoneAreaCode()) && StringUtils.isNotEmpty(applicantAddressModel.getPhoneNo())) {

						// Country, area and number give "country-" followed by the area code and
						// the number with no separator between them. For example, "1", "2", "345"
						// give "1-2345". Country plus number gives "1-345", and area plus number
						// gives "2-345". An address matching none of these keeps its phone as
						// loaded.
						phoneNoForPostalAddress.append(applicantAddressModel.getPhoneCountryCode()).append("-").append(applicantAddressModel.getPhoneAreaCode()).append(applicantAddressModel.getPhoneNo());
						applicantAddressModel.setPhoneNo(phoneNoForPostalAddress.toString());

					} else if (StringUtils.isNotEmpty(applicantAddressModel.getPhoneCountryCode()) && StringUtils.isNotEmpty(applicantAddressModel.getPhoneNo())) {
						phoneNoForPostalAddress.append(applicantAddressModel.getPhoneCountryCode()).append("-").append(applicantAddressModel.getPhoneNo());
						applicantAddressModel.setPhoneNo(phoneNoForPostalAddress.toString());
					} else if (StringUtils.isNotEmpty(applicantAddressModel.getPhoneAreaCode()) && StringUtils.isNotEmpty(applicantAddressModel.getPhoneNo())) {
						phoneNoForPostalAddress.append(applicantAddressModel.getPhoneAreaCode()).append("-").append(applicantAddressModel.getPhoneNo());
						applicantAddressModel.setPhoneNo(phoneNoForPostalAddress.toString());
					}
					applicantPostalAddress2.add(applicantAddressModel);
				}
				model.setPostalAddress(applicantPostalAddress2);
			}

			// Add residencialaddress on model.
			List<ApplicantAddressModel> applicantResidencialAddress = (List<ApplicantAddressModel>) applicantResidencialAddressMap.get(applicantId);
			List<ApplicantAddressModel> applicantResidencialAddress2 = new ArrayList<>();
			StringBuffer phoneNoForApplicantResidencial = new StringBuffer();
			if (CollectionUtils.isNotEmpty(applicantResidencialAddress)) {
				for (ApplicantAddressModel applicantAddressModel : applicantResidencialAddress) {
					// Phone text is built the same way as for the postal addresses above.
					if (StringUtils.isNotEmpty(applicantAddressModel.getPhoneCountryCode()) && StringUtils.isNotEmpty(applicantAddressModel.getPhoneAreaCode()) && StringUtils.isNotEmpty(applicantAddressModel.getPhoneNo())) {

						phoneNoForApplicantResidencial.append(applicantAddressModel.getPhoneCountryCode()).append("-").append(applicantAddressModel.getPhoneAreaCode()).append(applicantAddressModel.getPhoneNo());

						applicantAddressModel.setPhoneNo(phoneNoForApplicantResidencial.toString());

					} else if (StringUtils.isNotEmpty(applicantAddressModel.getPhoneCountryCode()) && StringUtils.isNotEmpty(applicantAddressModel.getPhoneNo())) {
						phoneNoForApplicantResidencial.append(applicantAddressModel.getPhoneCountryCode()).append("-").append(applicantAddressModel.getPhoneNo());
						applicantAddressModel.setPhoneNo(phoneNoForApplicantResidencial.toString());
					} else if (StringUtils.isNotEmpty(applicantAddressModel.getPhoneAreaCode()) && StringUtils.isNotEmpty(applicantAddressModel.getPhoneNo())) {
						phoneNoForApplicantResidencial.append(applicantAddressModel.getPhoneAreaCode()).append("-").append(applicantAddressModel.getPhoneNo());
						applicantAddressModel.setPhoneNo(phoneNoForApplicantResidencial.toString());
					}
					applicantResidencialAddress2.add(applicantAddressModel);
				}
				model.setResidencialAddress(applicantResidencialAddress2);
			}

			applicationModelList.add(model);
			logger.debug("Model data: " + model.toString());

		}

		// A non-empty fileName attempts a single PDF; otherwise all models go to responseZip.
		if (StringUtils.isNotEmpty(fileName)) {
			byte[] pdfFile = null;
			ReportTemplate template = null;
			// The template is resolved the same way as for the summary report above, choosing the
			// new-portal variant only when isNewPortal is TRUE.
			if (isNewPortal != null && isNewPortal.equals(Boolean.TRUE)) {
				template = reportTemplateService.generatePdfReportForNewApplicantPortal(exportDocumentData, ContextListener.RESOURCE_PATH, portalAcademyLocationId);
			} else {
				template = reportTemplateService.generatePdfReportforMultipleDocuments(exportDocumentData, ContextListener.RESOURCE_PATH);
			}

			// Only the first model is rendered on this path, so map must hold at least one entry.
			// The other models built above are not used when a PDF response is returned.
			ApplicantDataModel model = applicationModelList.get(0);
			List<SubReport> listForCommonReport = new ArrayList<SubReport>();

			SubReport subReport = new SubReport();
			List<Object> temp = new ArrayList<Object>();
			temp.add(model);
			subReport.setReportList(temp);
			listForCommonReport.add(subReport);
			try {
				pdfFile = reportTemplateService.fillReport(listForCommonReport, exportDocumentData.getReportParams(), template);
				// A null isNewPortal matches neither branch, so no PDF response is built and the
				// method falls through to responseZip. The same happens when fillReport throws:
				// the error is logged and the zip response is returned instead.
				if (isNewPortal != null && isNewPortal.equals(Boolean.FALSE)) {
					ResponseBuilder responseBuilder = Response.ok(pdfFile);
					// The non-new-portal response uses fileName itself as the Content-Disposition
					// value. The new-portal branch below marks it as an attachment with an
					// octet-stream type.
					responseBuilder.header("Content-Disposition", fileName);

					return responseBuilder.build();
				} else if (isNewPortal != null && isNewPortal.equals(Boolean.TRUE)) {
					ResponseBuilder responseBuilder = Response.ok(pdfFile, "application/octet-stream");
					responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);

					return responseBuilder.build();
				}
			} catch (Exception e) {
				logger.error("This is an ERROR log from ApplicationServiceImplSubClass - printProfileOptimized()", e);

			}
		}

		return responseZip(applicationModelList, exportDocumentData);

	}
	

}
