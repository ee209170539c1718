package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ApplicationProgramAdmissionDetailsDAO;
import in.oblaro.academia.server.dao.ApplicationProgramDetailDAO;
import in.oblaro.academia.server.dao.ParentPaymentTermsDAO;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.dao.StudentContractAcceptanceDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.ExtracurricularActivity;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicantAddressModel;
import in.oblaro.academia.server.model.ApplicantDataModel;
import in.oblaro.academia.server.model.ApplicationProgramModel;
import in.oblaro.academia.server.model.CommunityOptInModel;
import in.oblaro.academia.server.model.CompetitiveExamModel;
import in.oblaro.academia.server.model.DisciplinaryActionModel;
import in.oblaro.academia.server.model.EducationHistoryModel;
import in.oblaro.academia.server.model.FeePayerDetailsModel;
import in.oblaro.academia.server.model.IdentityDetailModel;
import in.oblaro.academia.server.model.MedicalDetailsModel;
import in.oblaro.academia.server.model.OfferLetterDetailModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.PatentDetailsModel;
import in.oblaro.academia.server.model.PersonTrainingDetailsModel;
import in.oblaro.academia.server.model.PhysicalCharacteristicsDetailsModel;
import in.oblaro.academia.server.model.PositiveIncidentModel;
import in.oblaro.academia.server.model.RegistrationDetailModel;
import in.oblaro.academia.server.model.ResearchDetailsModel;
import in.oblaro.academia.server.model.SchlorshipDetailsModel;
import in.oblaro.academia.server.model.SeminarDetailsModel;
import in.oblaro.academia.server.model.ServiceOptInOptOutModel;
import in.oblaro.academia.server.model.SiblingDetailModel;
import in.oblaro.academia.server.model.StudentFeeRefundDetailsModel;
import in.oblaro.academia.server.model.VacinationDetailsModel;
import in.oblaro.academia.server.model.WorkExperienceModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.messaging.dao.MsgRecipientDocumentsDAO;
import in.oblaro.messaging.dao.MsgRecipientLogDAO;
import in.oblaro.messaging.entity.MsgRecipientDocuments;
import in.oblaro.messaging.model.MessageReportFilterModel;
import in.oblaro.messaging.wsentity.WSEmailDocument;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean "studentService" for student records, including bulk printing of student
 * profiles.
 */
@Service(value = "studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

	private Logger logger = LogManager.getLogger(getClass());

	@Autowired
	@Qualifier("studentDAO")
	private StudentDAO studentDAO;

	@Autowired
	private PersonDAO personDAO;

	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private HardDeleteFilesService hardDeleteFilesService;

	@Value("${document.constant.bulkProfilePrint.student}")
	private String profilePrintLocation;

	@Autowired
	private FileHandler fileHandler;

	@Autowired
	private ParentPaymentTermsDAO parentPaymentTermsDAO;

	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Autowired
	private ApplicationProgramDetailDAO applicationProgramDetailDAO;

	@Autowired
	private ApplicationProgramAdmissionDetailsDAO applicationProgramAdmissionDetailsDAO;

	@Autowired
	private StudentContractAcceptanceDAO studentContractAcceptanceDAO;

	@Autowired
	private MsgRecipientLogDAO msgRecipientLogDAO;

	@Autowired
	private MsgRecipientDocumentsDAO msgRecipientDocumentsDAO;

	/**
	 * For each row in map, fills the chosen profile template into a PDF, gathers the student's
	 * attachments, and packs them into one zip per student. Those zips, plus ErrorLog.txt when
	 * needed, are returned as one archive. Rows supply studentId, admissionId,
	 * programBatchStudentId, personId, firstName and studentCode. The ID lists drive the bulk
	 * lookups and must cover the rows for their data to be found.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Response bulkStudentProfilePrintingContractDetailsOptimized(List<Map> map, List<Long> studentIds,
			List<Long> admissionIds, List<Long> programBatchStudentIds, Boolean isInctiveCheck) throws IOException {
		// Each call works in its own random directory under profilePrintLocation, so separate
		// batches do not share files. All PDFs, attachments, inner zips and ErrorLog.txt go here.
		String randomUUID = UUID.randomUUID().toString();
		String errorFileLocation = profilePrintLocation + "/" + randomUUID;
		logger.info("starting point " + new Date());
		List<String> fileLocationToZip = new ArrayList<>(0);
		List<String> fileNames = new ArrayList<>(0);
		File errorFileLocationDir = new File(errorFileLocation);
		errorFileLocationDir.mkdirs();
		// The append-mode FileWriter creates ErrorLog.txt even when nothing fails.
		// isErrorFileCreated decides whether the file is shipped.
		File errorFile = new File(errorFileLocationDir, "ErrorLog.txt");
		Boolean isErrorFileCreated = Boolean.FALSE;
		// The writer closes at the end of this block, before the outer archive is built, so every
		// error line is on disk by then.
		try (FileWriter writeOnErrorFile = new FileWriter(errorFile, true)) {
			long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			ExportDocumentData exportDocumentData = createExportDataObject(academyLocationId);
			ReportTemplate template = reportTemplateService
					.generatePdfReportforMultipleDocumentsVelocity(exportDocumentData, ContextListener.RESOURCE_PATH);
			Map<String, Object> reportParams = exportDocumentData.getReportParams();
			Map<Long, ApplicantDataModel> infoMap;
			// Only these four templates pass their template code to the student info query; all
			// others pass null.
			if (template.getTemplateName().equalsIgnoreCase("Student Profile Print Velocity")
					|| template.getTemplateName().equalsIgnoreCase("Student Profile Print Buzz")
					|| template.getTemplateName().equalsIgnoreCase("Student Print Profile UWC")
					|| template.getTemplateName().equalsIgnoreCase("Student Profile Print")) {
				infoMap = studentDAO.studentInfoDetailByStudentIds(studentIds, template.getTemplateCode(), isInctiveCheck);
			} else {
				infoMap = studentDAO.studentInfoDetailByStudentIds(studentIds, null, isInctiveCheck);
			}
			// Each section's data is fetched once for the whole studentIds list and looked up per
			// student below. A row whose studentId is missing from studentIds finds nothing in
			// these maps.
			Map<Long, String> parentPaymentTermDocument = parentPaymentTermsDAO
					.findParentPaymentTermSetttingDocumentByStudentId(studentIds);
			Map<Long, String> photoUrlMap = personDAO.findPhotoUrl(studentIds);
			MultiMap identityMap = identityDetails(reportParams, studentIds);
			Map<Long, ApplicantAddressModel> addressMap = addressDetails(reportParams, studentIds);
			MultiMap parentMap = parentDetailsAddress(reportParams, studentIds);
			MultiMap siblingMap = siblingDetails(reportParams, studentIds);
			MultiMap programDetailMap = programDetails(studentIds, admissionIds);
			MultiMap educationDetailMap = educationDetails(reportParams, studentIds);
			MultiMap compMap = compDetails(reportParams, studentIds);
			workDetails(reportParams, studentIds);
			MultiMap researchMap = researchDetails(reportParams, studentIds);
			MultiMap mediMap = mediDetails(reportParams, studentIds);
			MultiMap vaccineMap = vaccineDetails(reportParams, studentIds);
			MultiMap physicalMap = physicalDetails(reportParams, studentIds);
			MultiMap scholarMap = scholarDetails(reportParams, studentIds);
			MultiMap receiptMap = receiptDetails(reportParams, studentIds);
			MultiMap trainingMap = trainingDetails(reportParams, studentIds);
			MultiMap patentMap = patentDetails(reportParams, studentIds);
			MultiMap seminarMap = seminarDetails(reportParams, studentIds);
			MultiMap extraMap = extraCurricularDetails(reportParams, studentIds);
			MultiMap hostelMap = hostelDetails(reportParams, studentIds);
			MultiMap refundMap = refundDetails(reportParams, studentIds);
			MultiMap disciplinaryMap = disciplinaryDetails(reportParams, studentIds);
			MultiMap positiveMap = positiveDetails(reportParams, studentIds);
			MultiMap serviceMap = serviceDetails(reportParams, studentIds);
			MultiMap documentMap = documentDetails(reportParams, studentIds);
			MultiMap communityMap = communityDetails(reportParams, studentIds);
			Boolean isBuzzTemplate = Boolean.FALSE;
			Boolean isVelocityTemplate = Boolean.FALSE;
			if (template.getTemplateName().equalsIgnoreCase("Student Profile Print Buzz")) {
				isBuzzTemplate = Boolean.TRUE;
			}
			if (template.getTemplateName().equalsIgnoreCase("Student Profile Print Velocity")) {
				isVelocityTemplate = Boolean.TRUE;
			}
			MultiMap feePayerMap = feePayersDetails(reportParams, studentIds, isBuzzTemplate);
			// Admission IDs of all students, active or not, are flattened so offer letters and
			// offer types load in one query each.
			Map<Long, List<Long>> studentAndAdmissionIdMap = admissionDAO.findAllAdmissionIdsByStudentIds(studentIds);
			List<Long> activeInactiveAllAdmissionIds = new ArrayList<>();
			for (Map.Entry<Long, List<Long>> entry : studentAndAdmissionIdMap.entrySet()) {
				activeInactiveAllAdmissionIds.addAll(entry.getValue());
			}
			Map<Long, OfferLetterDetailModel> offerLetterMap = applicationProgramDetailDAO
					.findRecentByAdmissionIds(activeInactiveAllAdmissionIds, isBuzzTemplate);
			Map<Long, String> offerTypeMap = applicationProgramAdmissionDetailsDAO
					.findLatestByAdmissionIds(activeInactiveAllAdmissionIds);
			Map<Long, RegistrationDetailModel> registrationDetailMap = studentContractAcceptanceDAO
					.findStudentContractDetailsByProgramBatchStudentIds(programBatchStudentIds);
			for (Map student : map) {
				Long studentId = (Long) student.get("studentId");
				Long admissionId = (Long) student.get("admissionId");
				Long programBatchStudentId = (Long) student.get("programBatchStudentId");
				Long personId = (Long) student.get("personId");
				String firstname = (String) student.get("firstName");
				// The report title is the student code, and it starts every file name built below.
				exportDocumentData.setReportTitle((String) student.get("studentCode"));
				byte[] pdf = null;
				List<String> subFileNames = new ArrayList<>(0);
				Boolean isErrorOccurred = Boolean.FALSE;
				Boolean isFolderCreated = Boolean.FALSE;
				// reportParams is one map shared by every row. These keys are overwritten for each
				// student. Any key set only for some students keeps the previous student's value.
				reportParams.put("studentId", studentId);
				reportParams.put("studentPersonId", personId);
				reportParams.put("admissionId", admissionId);
				reportParams.put("code", "StudentSummaryReport");
				reportParams.put("firstName", firstname);
				String photoUrl = photoUrlMap.get(studentId);
				setPhotoUrl(reportParams, photoUrl);
				ApplicantDataModel applicantDataModel = infoMap.get(studentId);
				// Values from the per-student parent registration query override infoMap only when
				// they are non-null, so a missing value never blanks one already loaded.
				// applicantDataModel1 is used again below to choose the parent ID document.
				ApplicantDataModel applicantDataModel1 = parentPaymentTermsDAO.registrationDetailParent(studentId);
				if (applicantDataModel1 != null && applicantDataModel1.getParentName() != null) {
					applicantDataModel.setParentName(applicantDataModel1.getParentName());
				}
				if (applicantDataModel1 != null && applicantDataModel1.getRegDateTime() != null) {
					applicantDataModel.setRegDateTime(applicantDataModel1.getRegDateTime());
				}
				if (applicantDataModel1 != null && applicantDataModel1.getParentCode() != null) {
					applicantDataModel.setParentCode(applicantDataModel1.getParentCode());
				}
				if (applicantDataModel1 != null && applicantDataModel1.getReRegistrationDateAndTime() != null) {
					applicantDataModel.setReRegistrationDateAndTime(applicantDataModel1.getReRegistrationDateAndTime());
				}
				List<ParentDetailModel> parents = (List<ParentDetailModel>) parentMap.get(studentId);
				ParentDetailModel parent1 = null;
				ParentDetailModel parent2 = null;
				ParentDetailModel guardian1 = null;
				Boolean isCurrentFatAdd = Boolean.FALSE;
				Boolean isCorrespondFatAdd = Boolean.FALSE;
				Boolean isPermanentFatAdd = Boolean.FALSE;
				Boolean isCurrentMotAdd = Boolean.FALSE;
				Boolean isCorrespondMotAdd = Boolean.FALSE;
				Boolean isPermanentMotAdd = Boolean.FALSE;
				Boolean isCurrentGrdnAdd = Boolean.FALSE;
				Boolean isCorrespondGrdnAdd = Boolean.FALSE;
				Boolean isPermanentGrdnAdd = Boolean.FALSE;
				if (CollectionUtils.isNotEmpty(parents)) {
					for (ParentDetailModel parent : parents) {
						// Builds the print name from first, middle and last name joined by single
						// spaces, skipping a blank middle or last name. This happens only when no
						// print name is stored.
						if (StringUtils.isBlank(parent.getPrintName())) {
							parent.setPrintName(parent.getFirstName()
									+ (StringUtils.isNotBlank(parent.getMiddleName()) ? " " + parent.getMiddleName()
											: "")
									+ (StringUtils.isNotBlank(parent.getLastName()) ? " " + parent.getLastName() : ""));
						}
						// The phone number becomes "country-area-number", or "country-number" when
						// the area code is blank. For example, "27", blank, "5550100" gives
						// "27-5550100". When the country code or the number is blank, the field
						// becomes a single space, which drops a number that has no country code.
						String phoneCountryCode = parent.getPhoneCountryCode();
						String areaCode = parent.getPhoneAreaCode();
						String phoneNo = parent.getPhoneNo();
						if (StringUtils.isNotBlank(phoneCountryCode) && StringUtils.isNotBlank(areaCode)
								&& StringUtils.isNotBlank(phoneNo)) {
							parent.setPhoneNo(phoneCountryCode + "-" + areaCode + "-" + phoneNo);
						} else if (StringUtils.isNotBlank(phoneCountryCode) && StringUtils.isNotBlank(phoneNo)) {
							parent.setPhoneNo(phoneCountryCode + "-" + phoneNo);
						} else {
							parent.setPhoneNo(" ");
						}
						// Keeps one father row out of several rows that differ only by address
						// type. The preference is CRNT, then CRSPDNC, then PRMNT, then OFC. A row
						// with no address type is taken only while nothing is chosen yet. Rows
						// arriving as OFC, PRMNT, CRNT pick each in turn and end on CRNT. Rows
						// arriving as CRNT, PRMNT keep CRNT. A later row of the top type replaces
						// an earlier one of that type.
						if (parent.getRelationShip().equals(Relationship.FATHER)) {
							if (StringUtils.isEmpty(parent.getAddressTypeName()) && parent1 == null) {
								parent1 = parent;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName())
									&& parent.getAddressTypeName().equals("CRNT")) {
								parent1 = parent;
								isCurrentFatAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName())
									&& parent.getAddressTypeName().equals("CRSPDNC")
									&& Boolean.FALSE.equals(isCurrentFatAdd)) {
								parent1 = parent;
								isCorrespondFatAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName())
									&& parent.getAddressTypeName().equals("PRMNT")
									&& Boolean.FALSE.equals(isCurrentFatAdd)
									&& Boolean.FALSE.equals(isCorrespondFatAdd)) {
								parent1 = parent;
								isPermanentFatAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName())
									&& parent.getAddressTypeName().equals("OFC")
									&& Boolean.FALSE.equals(isCurrentFatAdd)
									&& Boolean.FALSE.equals(isCorrespondFatAdd)
									&& Boolean.FALSE.equals(isPermanentFatAdd)) {
								parent1 = parent;
							}
						}
						// Same selection rule as for the father, with the mother's own flags.
						if (parent.getRelationShip().equals(Relationship.MOTHER)) {
							if (StringUtils.isEmpty(parent.getAddressTypeName()) && parent2 == null) {
								parent2 = parent;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName())
									&& parent.getAddressTypeName().equals("CRNT")) {
								parent2 = parent;
								isCurrentMotAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName())
									&& parent.getAddressTypeName().equals("CRSPDNC")
									&& Boolean.FALSE.equals(isCurrentMotAdd)) {
								parent2 = parent;
								isCorrespondMotAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName())
									&& parent.getAddressTypeName().equals("PRMNT")
									&& Boolean.FALSE.equals(isCurrentMotAdd)
									&& Boolean.FALSE.equals(isCorrespondMotAdd)) {
								parent2 = parent;
								isPermanentMotAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName())
									&& parent.getAddressTypeName().equals("OFC")
									&& Boolean.FALSE.equals(isCurrentMotAdd)
									&& Boolean.FALSE.equals(isCorrespondMotAdd)
									&& Boolean.FALSE.equals(isPermanentMotAdd)) {
								parent2 = parent;
							}
						}
						// Same selection rule again, for the guardian.
						if (parent.getRelationShip().equals(Relationship.GUARDIAN)) {
							if (StringUtils.isEmpty(parent.getAddressTypeName()) && guardian1 == null) {
								guardian1 = parent;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName())
									&& parent.getAddressTypeName().equals("CRNT")) {
								guardian1 = parent;
								isCurrentGrdnAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName())
									&& parent.getAddressTypeName().equals("CRSPDNC")
									&& Boolean.FALSE.equals(isCurrentGrdnAdd)) {
								guardian1 = parent;
								isCorrespondGrdnAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName())
									&& parent.getAddressTypeName().equals("PRMNT")
									&& Boolean.FALSE.equals(isCurrentGrdnAdd)
									&& Boolean.FALSE.equals(isCorrespondGrdnAdd)) {
								guardian1 = parent;
								isPermanentGrdnAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName())
									&& parent.getAddressTypeName().equals("OFC")
									&& Boolean.FALSE.equals(isCurrentGrdnAdd)
									&& Boolean.FALSE.equals(isCorrespondGrdnAdd)
									&& Boolean.FALSE.equals(isPermanentGrdnAdd)) {
								guardian1 = parent;
							}
						}
					}
					// The list held in parentMap is emptied and refilled in place with at most the
					// chosen father, mother and guardian, in that order. That order fixes the
					// numbered slots below, so with no father row the mother lands in slot 1.
					parents.clear();
				}
				if (parent1 != null) {
					parent1.setRelationShipDisplayValue(parent1.getRelationShip().getDisplayValue());
					parents.add(parent1);
				}
				if (parent2 != null) {
					parent2.setRelationShipDisplayValue(parent2.getRelationShip().getDisplayValue());
					parents.add(parent2);
				}
				if (guardian1 != null) {
					guardian1.setRelationShipDisplayValue(guardian1.getRelationShip().getDisplayValue());
					parents.add(guardian1);
				}
				List<Long> allAdmissionIds = studentAndAdmissionIdMap.get(studentId);
				// Buzz takes the first admission, in the DAO's order, that has an offer letter
				// and, when the row carries an admission ID, equals it. Non-Buzz also accepts
				// lower IDs. Say the admissions are [12, 9, 15], the row's admission is 10, and
				// offers exist for 12 and 9. Non-Buzz picks 9, because 12 is higher. Buzz picks
				// none.
				if (isBuzzTemplate.equals(Boolean.TRUE)) {
					for (Long admissionIdObject : allAdmissionIds) {
						if (offerLetterMap.containsKey(admissionIdObject)) {
							if (admissionId != null && !admissionIdObject.equals(admissionId)) {
								continue;
							}
							applicantDataModel.setOfferLetterDetails(offerLetterMap.get(admissionIdObject));
							if (offerTypeMap.containsKey(admissionIdObject)) {
								applicantDataModel.getOfferLetterDetails()
										.setOfferType(offerTypeMap.get(admissionIdObject));
							}
							break;
						}
					}
				} else {
					// Uses get() rather than containsKey, so an admission mapped to a null offer
					// is skipped as well as an absent one.
					for (Long admissionIdObject : allAdmissionIds) {
						if (offerLetterMap.get(admissionIdObject) != null) {
							if (admissionId == null || admissionIdObject.equals(admissionId)
									|| admissionIdObject < admissionId) {
								applicantDataModel.setOfferLetterDetails(offerLetterMap.get(admissionIdObject));
								if (offerTypeMap.containsKey(admissionIdObject)) {
									applicantDataModel.getOfferLetterDetails()
											.setOfferType(offerTypeMap.get(admissionIdObject));
								}
								break;
							}
						}
					}
				}
				// The accepted-by name is first name plus last name when the first name is
				// present, otherwise acceptedFor. It is set only when an external user accepted.
				if (isBuzzTemplate.equals(Boolean.TRUE)) {
					if (applicantDataModel.getOfferLetterDetails() != null && applicantDataModel
							.getOfferLetterDetails().getOfferLetterAcceptedByExternalUserId() != null) {
						if (StringUtils.isNotBlank(
								applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonFirstName())) {
							applicantDataModel.getOfferLetterDetails()
									.setOfferLetterAcceptedByUserName(applicantDataModel.getOfferLetterDetails()
											.getOfferAcceptedByPersonFirstName()
											+ (StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails()
													.getOfferAcceptedByPersonLastName())
															? " " + applicantDataModel.getOfferLetterDetails()
																	.getOfferAcceptedByPersonLastName()
															: ""));
						} else {
							applicantDataModel.getOfferLetterDetails().setOfferLetterAcceptedByUserName(
									applicantDataModel.getOfferLetterDetails().getAcceptedFor());
						}
					}
					// Buzz lists the offer letter only when it has an acceptance date and a named
					// accepter.
					if (applicantDataModel.getOfferLetterDetails() != null && applicantDataModel
							.getOfferLetterDetails().getOfferLetterAcceptanceDate() != null) {
						if (StringUtils
								.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByUserName())) {
							applicantDataModel.getOfferLetterDetailList()
									.add(applicantDataModel.getOfferLetterDetails());
						}
					}
				} else {
					if (applicantDataModel.getOfferLetterDetails() != null && applicantDataModel
							.getOfferLetterDetails().getOfferLetterAcceptedByExternalUserId() != null) {
						if (StringUtils.isNotBlank(
								applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonFirstName())) {
							applicantDataModel.getOfferLetterDetails()
									.setOfferLetterAcceptedByUserName(applicantDataModel.getOfferLetterDetails()
											.getOfferAcceptedByPersonFirstName()
											+ (StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails()
													.getOfferAcceptedByPersonLastName())
															? " " + applicantDataModel.getOfferLetterDetails()
																	.getOfferAcceptedByPersonLastName()
															: ""));
						} else {
							applicantDataModel.getOfferLetterDetails().setOfferLetterAcceptedByUserName(
									applicantDataModel.getOfferLetterDetails().getAcceptedFor());
						}
					}
					// Non-Buzz shows "name - date", where the date is an ISO yyyy-MM-dd local date
					// in the server's default zone, and relabels ADMISSION. Without such an
					// acceptance the label is "Direct Admission", even when an offer letter was
					// attached above.
					if (applicantDataModel.getOfferLetterDetails() != null && applicantDataModel
							.getOfferLetterDetails().getOfferLetterAcceptanceDate() != null
							&& StringUtils.isNotBlank(
									applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByUserName())) {
						LocalDate localDate = applicantDataModel.getOfferLetterDetails()
								.getOfferLetterAcceptanceDate().toInstant().atZone(ZoneId.systemDefault())
								.toLocalDate();
						applicantDataModel.setOfferLetterAcceptedName(
								applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByUserName()
										+ " - " + localDate);
						if (StringUtils
								.isNotEmpty(applicantDataModel.getOfferLetterDetails().getOfferLetterType())
								&& applicantDataModel.getOfferLetterDetails().getOfferLetterType()
										.equals("ADMISSION")) {
							applicantDataModel.getOfferLetterDetails().setOfferLetterType("Admission Offer");
						}
						applicantDataModel.getOfferLetterDetailList()
								.add(applicantDataModel.getOfferLetterDetails());
					} else {
						applicantDataModel.setOfferLetterAcceptedName("Direct Admission");
					}
				}
				ApplicantAddressModel applicantAddressModel = addressMap.get(studentId);
				applicantDataModel.setApplicantAddresses(addressInformation(applicantAddressModel, parents));
				List<IdentityDetailModel> list = (List<IdentityDetailModel>) identityMap.get(studentId);
				applicantDataModel.setIdentityDetailList(list);
				List<SiblingDetailModel> siblingList = (List<SiblingDetailModel>) siblingMap.get(studentId);
				applicantDataModel.setSiblingDetailList(siblingList);
				applicantDataModel.setParantDetailList(parents);
				List<ParentDetailModel> parantDetailList1 = new ArrayList<>(1);
				List<ParentDetailModel> parantDetailList2 = new ArrayList<>(1);
				List<ParentDetailModel> parantDetailList3 = new ArrayList<>(1);
				// Slot N holds the Nth chosen row, not a fixed relationship. There are never more
				// than three, since at most three rows were added back.
				if (CollectionUtils.isNotEmpty(parents)) {
					if (parents.size() == 1) {
						parantDetailList1.add(parents.get(0));
						applicantDataModel.setParantDetailList1(parantDetailList1);
					} else if (parents.size() == 2) {
						parantDetailList1.add(parents.get(0));
						parantDetailList2.add(parents.get(1));
						applicantDataModel.setParantDetailList1(parantDetailList1);
						applicantDataModel.setParantDetailList2(parantDetailList2);
					} else if (parents.size() == 3) {
						parantDetailList1.add(parents.get(0));
						parantDetailList2.add(parents.get(1));
						parantDetailList3.add(parents.get(2));
						applicantDataModel.setParantDetailList1(parantDetailList1);
						applicantDataModel.setParantDetailList2(parantDetailList2);
						applicantDataModel.setParantDetailList3(parantDetailList3);
					}
				}
				// The key is the numeric sum of the two IDs, not a joined string. Student 100 with
				// admission 7 looks up key 107, so it only finds entries that were stored under
				// that same sum.
				List<ApplicationProgramModel> applicationProgramModel = (List<ApplicationProgramModel>) programDetailMap
						.get(studentId + admissionId);
				applicantDataModel.setApplicantProgramList(applicationProgramModel);
				periodDetails(applicantDataModel, admissionId);
				// The DIT template reloads education history with subjects for each person. An
				// empty result leaves the model's list as it was.
				if (template.getTemplateName().equalsIgnoreCase("Student Print Profile DIT")) {
					List<EducationHistory> eductionList = studentDAO.studentEducationDetailsWithSubject(personId);
					if (CollectionUtils.isNotEmpty(eductionList)) {
						applicantDataModel.setEducationHistoryList(studentEducationHistoryList(eductionList));
					}
				} else {
					List<EducationHistoryModel> eductionList = (List<EducationHistoryModel>) educationDetailMap
							.get(studentId);
					applicantDataModel.setEducationHistoryList(eductionList);
				}
				// Registration details are keyed by programBatchStudentId and stamped with the
				// student's name.
				if (registrationDetailMap.containsKey(programBatchStudentId)) {
					RegistrationDetailModel registrationDetailModel = registrationDetailMap.get(programBatchStudentId);
					registrationDetailModel.setStudentName(applicantDataModel.getName());
					applicantDataModel.getRegistrationDetailList().add(registrationDetailModel);
				}
				List<CompetitiveExamModel> complist = (List<CompetitiveExamModel>) compMap.get(studentId);
				applicantDataModel.setCompetitiveExamList(complist);
				List<WorkExperienceModel> workList = studentDAO.studentWorkExperienceDetails(studentId, personId);
				applicantDataModel.setWorkExperienceList(workList);
				List<ResearchDetailsModel> researchList = (List<ResearchDetailsModel>) researchMap.get(studentId);
				applicantDataModel.setResearchDetailsList(researchList);
				List<MedicalDetailsModel> medicalList = (List<MedicalDetailsModel>) mediMap.get(studentId);
				applicantDataModel.setMedicalDetailsList(medicalList);
				List<VacinationDetailsModel> vaccinationList = (List<VacinationDetailsModel>) vaccineMap.get(studentId);
				applicantDataModel.setVacinationDetailsList(vaccinationList);
				List<PhysicalCharacteristicsDetailsModel> physicalList = (List<PhysicalCharacteristicsDetailsModel>) physicalMap
						.get(studentId);
				applicantDataModel.setPhysicalCharacteristicsDetailsList(physicalList);
				List<SchlorshipDetailsModel> scholarList = (List<SchlorshipDetailsModel>) scholarMap.get(studentId);
				applicantDataModel.setSchlorShipDetailsList(scholarList);
				List<ReceiptHeader> receiptList = (List<ReceiptHeader>) receiptMap.get(studentId);
				receiptInformation(receiptList, applicantDataModel);
				List<PersonTrainingDetailsModel> trainingList = (List<PersonTrainingDetailsModel>) trainingMap
						.get(studentId);
				applicantDataModel.setPersonTrainingDetailsList(trainingList);
				List<PatentDetailsModel> patentList = (List<PatentDetailsModel>) patentMap.get(studentId);
				applicantDataModel.setPatentDetailsList(patentList);
				List<SeminarDetailsModel> seminarList = (List<SeminarDetailsModel>) seminarMap.get(studentId);
				applicantDataModel.setSeminarDetailsList(seminarList);
				// Null entries are stripped from the returned list, so that list must be
				// modifiable.
				applicantDataModel.setBillDetailList(findBillDetailsForStudent(studentId));
				applicantDataModel.getBillDetailList().removeAll(Collections.singleton(null));
				// Extracurricular activities are keyed by personId, not studentId.
				List<ExtracurricularActivity> extracurricularActivity = (List<ExtracurricularActivity>) extraMap
						.get(personId);
				extraCurricularInformation(extracurricularActivity, applicantDataModel);
				List<HostelRoomAllotment> hostelList = (List<HostelRoomAllotment>) hostelMap.get(studentId);
				hostelInformation(hostelList, applicantDataModel);
				List<StudentFeeRefundDetailsModel> refundList = (List<StudentFeeRefundDetailsModel>) refundMap
						.get(studentId);
				refundInformation(refundList, applicantDataModel);
				List<DisciplinaryActionModel> damList = (List<DisciplinaryActionModel>) disciplinaryMap.get(studentId);
				applicantDataModel.setDisciplinaryActionList(damList);
				List<PositiveIncidentModel> positiveList = (List<PositiveIncidentModel>) positiveMap.get(studentId);
				applicantDataModel.setPositiveIncidentList(positiveList);
				List<ServiceOptInOptOutModel> serviceList = (List<ServiceOptInOptOutModel>) serviceMap.get(studentId);
				applicantDataModel.setServiceOptInOptOutList(serviceList);
				List<StudentDocument> studentDocuments = (List<StudentDocument>) documentMap.get(studentId);
				documentInformation(studentDocuments, applicantDataModel);
				// Same null stripping as for the bill list; this list must also be modifiable.
				applicantDataModel.setStudentAcadmicHistoryList(findStudentAcademicHistory(personId, admissionId));
				applicantDataModel.getStudentAcadmicHistoryList().removeAll(Collections.singleton(null));
				List<CommunityOptInModel> communityOptInModelList = (List<CommunityOptInModel>) communityMap
						.get(studentId);
				applicantDataModel.setCommunityOptInModelList(communityOptInModelList);
				List<FeePayerDetailsModel> feePayerDetailList = (List<FeePayerDetailsModel>) feePayerMap
						.get(studentId);
				feePayerInformation(feePayerDetailList, applicantDataModel);
				// Replaces the academy location the export data started with by the student's own
				// location.
				exportDocumentData.setAcademyLocationId(applicantDataModel.getAcademyLocationId());
				if (isVelocityTemplate.equals(Boolean.TRUE)) {
					exportExtraDataForVelocity(reportParams, applicantDataModel);
				} else {
					exportExtraData(reportParams, applicantDataModel);
				}
				exportDocumentData.setReportParams(reportParams);
				// The report's data source is a single SubReport whose list holds just this
				// student's model.
				List<SubReport> listForCommonReport = new ArrayList<SubReport>();
				SubReport subReport = new SubReport();
				List<Object> temp = new ArrayList<Object>();
				temp.add(applicantDataModel);
				subReport.setReportList(temp);
				listForCommonReport.add(subReport);
				// The two replace passes run in order. First, runs of # & % / become "-". Then
				// runs of - + . ^ : , and space become "_", which also turns the dashes from the
				// first pass into underscores. Title "A&B/1" with first name "Jo.Ann" yields
				// "A_B_1_Jo_Ann_" followed by the date part. The millisecond suffix keeps names
				// made at different moments apart.
				String folderName = (exportDocumentData.getReportTitle() + "_" + firstname + "_"
						+ DateUtil.formatDateWithTime(new Date()) + "_" + new Date().getTime()).replaceAll("[#&%/]+",
								"-").replaceAll("[-+.^:, ]+", "_");
				// Opens one inner zip per student in the batch directory. If it cannot be opened,
				// the student gets an error line and no files at all, because isFolderCreated
				// gates everything below.
				String innerZipFile = profilePrintLocation + "/" + randomUUID + "/" + folderName + ".zip";

				ZipOutputStream zos = null;
				try {
					FileOutputStream fos = new FileOutputStream(innerZipFile);
					zos = new ZipOutputStream(fos);
					isFolderCreated = Boolean.TRUE;
				} catch (IOException e) {
					isFolderCreated = Boolean.FALSE;
					if (!isErrorFileCreated) {
						isErrorFileCreated = Boolean.TRUE;
					}
					writeOnErrorFile.write("Could not generate Transfer Card for " + exportDocumentData.getReportTitle()
							+ "_" + firstname.replace("& ", "_") + "\n");
					logger.error("Error ", e);
				}
				if (isFolderCreated) {
					try {
						pdf = reportTemplateService.fillReport(listForCommonReport, exportDocumentData.getReportParams(),
								template);
					} catch (Exception e) {
						isErrorOccurred = Boolean.TRUE;
						if (!isErrorFileCreated) {
							isErrorFileCreated = Boolean.TRUE;
						}
						writeOnErrorFile.write("Could not generate Transfer Card for "
								+ exportDocumentData.getReportTitle() + "_" + firstname.replace("& ", "_") + "\n");
					}
					if (!isErrorOccurred) {
						// The name is rebuilt with a fresh timestamp, so the PDF name need not
						// match folderName.
						String fileName = (exportDocumentData.getReportTitle() + "_" + firstname + "_"
								+ DateUtil.formatDateWithTime(new Date()) + "_" + new Date().getTime()).replaceAll("[#&%/]+",
										"-").replaceAll("[-+.^:, ]+", "_");
						String fileLocation = profilePrintLocation + "/" + randomUUID + "/" + fileName + ".pdf";
						subFileNames.add(fileName + ".pdf");
						fileLocationToZip.add(fileLocation);
						FileUtils.writeByteArrayToFile(new File(fileLocation), pdf);
					}
					if (applicantDataModel.getOfferLetterDetails() != null && applicantDataModel
							.getOfferLetterDetails().getOfferLetterAcceptanceDate() != null) {
						if (StringUtils
								.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByUserName())) {
							// The offer letter path is used as stored, without the baseDir prefix
							// the other attachments get. Read failures here are only logged and
							// never reach ErrorLog.txt.
							String path = applicantDataModel.getOfferLetterDetails().getPath() + "/"
									+ applicantDataModel.getOfferLetterDetails().getFileName();
							try {
								byte[] file = fileHandler.read(path);
								String offerFileName = ("Offer_Letter_" + exportDocumentData.getReportTitle() + "_"
										+ firstname + "_" + DateUtil.formatDateWithTime(new Date()) + "_"
										+ new Date().getTime()).replaceAll("[#&%/]+", "-").replaceAll("[-+.^:, ]+", "_");
								String offerLetterFileLocation = profilePrintLocation + "/" + randomUUID + "/"
										+ offerFileName + ".pdf";
								subFileNames.add(offerFileName + ".pdf");
								fileLocationToZip.add(offerLetterFileLocation);
								FileUtils.writeByteArrayToFile(new File(offerLetterFileLocation), file);
							} catch (Exception e) {
								logger.error("Error ", e);
							}
						}
					}
					// Decides which parent ID document is bundled. The default is parent 1. If the
					// registration parent matches parent1's user ID, parent 1 is kept. If it
					// matches parent2, parent 2 is used instead. If it matches neither, no parent
					// ID document is bundled. Without a registration parent ID, parent 1 stays.
					Boolean isPrintParent1Document = Boolean.TRUE;
					Boolean isPrintParent2Document = Boolean.FALSE;
					if (applicantDataModel1 != null && applicantDataModel1.getParentId() != null) {
						if (parent1 != null && applicantDataModel1.getParentId().equals(parent1.getParentUserId())) {
							isPrintParent1Document = Boolean.TRUE;
						} else if (parent2 != null && applicantDataModel1.getParentId().equals(parent2.getParentUserId())) {
							isPrintParent2Document = Boolean.TRUE;
							isPrintParent1Document = Boolean.FALSE;
						} else {
							isPrintParent1Document = Boolean.FALSE;
						}
					}
					// Stops at the first matching document that is written. A read failure is
					// logged, and the next matching document is tried.
					if (CollectionUtils.isNotEmpty(studentDocuments)
							&& (isPrintParent1Document.equals(Boolean.TRUE) || isPrintParent2Document.equals(Boolean.TRUE))) {
						for (StudentDocument studentDocument : studentDocuments) {
							if ((studentDocument.getDocumentType() != null
									&& studentDocument.getDocumentType().getCode().equalsIgnoreCase("PARENT_1_ID")
									&& studentDocument.getDocument() != null
									&& StringUtils.isNotEmpty(studentDocument.getDocument().getPath())
									&& isPrintParent1Document.equals(Boolean.TRUE))
									|| (studentDocument.getDocumentType() != null
											&& studentDocument.getDocumentType().getCode().equalsIgnoreCase("PARENT_2_ID")
											&& studentDocument.getDocument() != null
											&& StringUtils.isNotEmpty(studentDocument.getDocument().getPath())
											&& isPrintParent2Document.equals(Boolean.TRUE))) {
								try {
									String path = baseDir + File.separatorChar
											+ studentDocument.getDocument().getPath();
									byte[] file = fileHandler.read(path);
									String offerFileName = ("Parent_Guardian_ID_"
											+ exportDocumentData.getReportTitle() + "_" + firstname + "_"
											+ DateUtil.formatDateWithTime(new Date()) + "_" + new Date().getTime())
													.replaceAll("[#&%/]+", "-").replaceAll("[-+.^:, ]+", "_");
									// The extension is the text after the last dot of the stored
									// path.
									String[] fileExtention = path.split("\\.");
									String offerLetterFileLocation = profilePrintLocation + "/" + randomUUID + "/"
											+ offerFileName + "." + fileExtention[fileExtention.length - 1];
									String fileNameTemp = offerFileName + "." + fileExtention[fileExtention.length - 1];
									subFileNames.add(fileNameTemp);
									fileLocationToZip.add(offerLetterFileLocation);
									FileUtils.writeByteArrayToFile(new File(offerLetterFileLocation), file);
									break;
								} catch (Exception e) {
									logger.error("Error ", e);
								}
							}
						}
					}
					// Unlike the parent ID, every DM31 and DM5 document is included, each under
					// its own timestamped name. A type match whose document record is null fails
					// inside the try and is only logged.
					if (CollectionUtils.isNotEmpty(studentDocuments)) {
						for (StudentDocument studentDocument : studentDocuments) {
							if (studentDocument.getDocumentType() != null
									&& studentDocument.getDocumentType().getCode().equalsIgnoreCase("DM31")) {
								try {
									String path = baseDir + File.separatorChar
											+ studentDocument.getDocument().getPath();
									byte[] file = fileHandler.read(path);
									String offerFileName = ("SA_National_ID_" + exportDocumentData.getReportTitle() + "_"
											+ firstname + "_" + DateUtil.formatDateWithTime(new Date()) + "_"
											+ new Date().getTime()).replaceAll("[#&%/]+", "-").replaceAll("[-+.^:, ]+",
													"_");
									String[] fileExtention = path.split("\\.");
									String offerLetterFileLocation = profilePrintLocation + "/" + randomUUID + "/"
											+ offerFileName + "." + fileExtention[fileExtention.length - 1];
									String fileNameTemp = offerFileName + "." + fileExtention[fileExtention.length - 1];
									subFileNames.add(fileNameTemp);
									fileLocationToZip.add(offerLetterFileLocation);
									FileUtils.writeByteArrayToFile(new File(offerLetterFileLocation), file);
								} catch (Exception e) {
									logger.error("Error ", e);
								}
							}
							if (studentDocument.getDocumentType() != null
									&& studentDocument.getDocumentType().getCode().equalsIgnoreCase("DM5")) {
								try {
									String path = baseDir + File.separatorChar
											+ studentDocument.getDocument().getPath();
									byte[] file = fileHandler.read(path);
									String offerFileName = ("Fee_Payer_National_ID_Passport_"
											+ exportDocumentData.getReportTitle() + "_" + firstname + "_"
											+ DateUtil.formatDateWithTime(new Date()) + "_" + new Date().getTime())
													.replaceAll("[#&%/]+", "-").replaceAll("[-+.^:, ]+", "_");
									String[] fileExtention = path.split("\\.");
									String offerLetterFileLocation = profilePrintLocation + "/" + randomUUID + "/"
											+ offerFileName + "." + fileExtention[fileExtention.length - 1];
									String fileNameTemp = offerFileName + "." + fileExtention[fileExtention.length - 1];
									subFileNames.add(fileNameTemp);
									fileLocationToZip.add(offerLetterFileLocation);
									FileUtils.writeByteArrayToFile(new File(offerLetterFileLocation), file);
								} catch (Exception e) {
									logger.error("Error ", e);
								}
							}
						}
					}
					String paymentTermDocPath = parentPaymentTermDocument.get(studentId);
					if (StringUtils.isNotEmpty(paymentTermDocPath)) {
						try {
							String path = baseDir + File.separatorChar + paymentTermDocPath;
							byte[] file = fileHandler.read(path);
							String offerFileName = ("Parent_Payment_Term_Document_" + exportDocumentData.getReportTitle()
									+ "_" + firstname + "_" + DateUtil.formatDateWithTime(new Date()) + "_"
									+ new Date().getTime()).replaceAll("[#&%/]+", "-").replaceAll("[-+.^:, ]+", "_");
							String[] fileExtention = path.split("\\.");
							String offerLetterFileLocation = profilePrintLocation + "/" + randomUUID + "/" + offerFileName
									+ "." + fileExtention[fileExtention.length - 1];
							String fileNameTemp = offerFileName + "." + fileExtention[fileExtention.length - 1];
							subFileNames.add(fileNameTemp);
							fileLocationToZip.add(offerLetterFileLocation);
							FileUtils.writeByteArrayToFile(new File(offerLetterFileLocation), file);
						} catch (Exception e) {
							logger.error("Error ", e);
						}
					}
					// Buzz only, and only when the student has an email. Looks up the
					// "Registration Confirmation - Post-Authorisation" system message sent to that
					// address.
					if (StringUtils.isNotBlank(applicantDataModel.getEmailId())
							&& isBuzzTemplate.equals(Boolean.TRUE)) {
						Long documentId = null;
						String registrationConfPostAuthDocPath = null;
						MessageReportFilterModel messageReportFilterModel = new MessageReportFilterModel();
						messageReportFilterModel.setEventName("Registration Confirmation - Post-Authorisation");
						List<String> emailIds = new ArrayList<>();
						emailIds.add(applicantDataModel.getEmailId());
						messageReportFilterModel.setEmailIds(emailIds);
						messageReportFilterModel.setWhetherSysMsgEvent(true);
						List<Long> sysDocList = msgRecipientLogDAO.findSystemMsgEventReportId(messageReportFilterModel);
						if (CollectionUtils.isNotEmpty(sysDocList)) {
							MessageReportFilterModel sysfilter = new MessageReportFilterModel();
							sysfilter.setMsgRcpntLogIds(sysDocList);
							sysfilter.setWhetherSysMsgEvent(true);
							List<WSEmailDocument> registrationDocuments = msgRecipientLogDAO
									.findSystemMsgEventReportDocuments(sysfilter);
							// Keeps the document with the highest ID; IDs 40, 55, 51 give 55. Its
							// name supplies the file extension, and its bytes come from the stored
							// document record.
							for (WSEmailDocument registrationDocument : registrationDocuments) {
								if (documentId != null && documentId >= registrationDocument.getId()) {
									continue;
								}
								documentId = registrationDocument.getId();
								registrationConfPostAuthDocPath = registrationDocument.getName();
							}
						}
						if (StringUtils.isNotEmpty(registrationConfPostAuthDocPath) && documentId != null) {
							try {
								MsgRecipientDocuments systemMsgEvtDoc = msgRecipientDocumentsDAO.findById(documentId);
								String path = registrationConfPostAuthDocPath;
								byte[] file = systemMsgEvtDoc.getDocument();
								String offerFileName = ("Registration_Confirmation_Letter_"
										+ exportDocumentData.getReportTitle() + "_" + firstname + "_"
										+ DateUtil.formatDateWithTime(new Date()) + "_" + new Date().getTime())
												.replaceAll("[#&%/]+", "-").replaceAll("[-+.^:, ]+", "_");
								String[] fileExtention = path.split("\\.");
								String offerLetterFileLocation = profilePrintLocation + "/" + randomUUID + "/"
										+ offerFileName + "." + fileExtention[fileExtention.length - 1];
								String fileNameTemp = offerFileName + "." + fileExtention[fileExtention.length - 1];
								subFileNames.add(fileNameTemp);
								fileLocationToZip.add(offerLetterFileLocation);
								FileUtils.writeByteArrayToFile(new File(offerLetterFileLocation), file);
							} catch (Exception e) {
								logger.error("Error ", e);
							}
						}
					}
					// Same lookup as above, for the "Disciplinary Action" event.
					if (StringUtils.isNotBlank(applicantDataModel.getEmailId())
							&& isBuzzTemplate.equals(Boolean.TRUE)) {
						Long documentId = null;
						String registrationConfPostAuthDocPath = null;
						MessageReportFilterModel messageReportFilterModel = new MessageReportFilterModel();
						messageReportFilterModel.setEventName("Disciplinary Action");
						List<String> emailIds = new ArrayList<>();
						emailIds.add(applicantDataModel.getEmailId());
						messageReportFilterModel.setEmailIds(emailIds);
						messageReportFilterModel.setWhetherSysMsgEvent(true);
						List<Long> sysDocList = msgRecipientLogDAO.findSystemMsgEventReportId(messageReportFilterModel);
						if (CollectionUtils.isNotEmpty(sysDocList)) {
							MessageReportFilterModel sysfilter = new MessageReportFilterModel();
							sysfilter.setMsgRcpntLogIds(sysDocList);
							sysfilter.setWhetherSysMsgEvent(true);
							List<WSEmailDocument> registrationDocuments = msgRecipientLogDAO
									.findSystemMsgEventReportDocuments(sysfilter);
							for (WSEmailDocument registrationDocument : registrationDocuments) {
								if (documentId != null && documentId >= registrationDocument.getId()) {
									continue;
								}
								documentId = registrationDocument.getId();
								registrationConfPostAuthDocPath = registrationDocument.getName();
							}
						}
						if (StringUtils.isNotEmpty(registrationConfPostAuthDocPath) && documentId != null) {
							try {
								MsgRecipientDocuments systemMsgEvtDoc = msgRecipientDocumentsDAO.findById(documentId);
								String path = registrationConfPostAuthDocPath;
								byte[] file = systemMsgEvtDoc.getDocument();
								String offerFileName = ("Disciplinary_Action_" + exportDocumentData.getReportTitle() + "_"
										+ firstname + "_" + DateUtil.formatDateWithTime(new Date()) + "_"
										+ new Date().getTime()).replaceAll("[#&%/]+", "-").replaceAll("[-+.^:, ]+", "_");
								String[] fileExtention = path.split("\\.");
								String offerLetterFileLocation = profilePrintLocation + "/" + randomUUID + "/"
										+ offerFileName + "." + fileExtention[fileExtention.length - 1];
								String fileNameTemp = offerFileName + "." + fileExtention[fileExtention.length - 1];
								subFileNames.add(fileNameTemp);
								fileLocationToZip.add(offerLetterFileLocation);
								FileUtils.writeByteArrayToFile(new File(offerLetterFileLocation), file);
							} catch (Exception e) {
								logger.error("Error ", e);
							}
						}
					}
					// Each file is streamed into the student's zip through an 8 KB buffer,
					// flushing once more than 4 KB is pending. With full 8192-byte reads that
					// means a flush after every read. With 3000-byte reads it means a flush after
					// every second read.
					byte[] bytes = new byte[8192];
					List<HardDeleteFiles> filesToDelete = new ArrayList<>(0);
					for (String subFileName : subFileNames) {
						// The input stream is opened before putNextEntry. A missing file therefore
						// leaves no empty entry and is only logged. Any other I/O error leaves the
						// method.
						try (FileInputStream fis = new FileInputStream(
								profilePrintLocation + "/" + randomUUID + "/" + subFileName)) {
							zos.putNextEntry(new ZipEntry(subFileName));
							int bytesRead = 0;
							int bytesBuffered = 0;
							while ((bytesRead = fis.read(bytes)) != -1) {
								zos.write(bytes, 0, bytesRead);
								bytesBuffered += bytesRead;
								if (bytesBuffered > 4 * 1024) {
									bytesBuffered = 0;
									zos.flush();
								}
							}
							zos.closeEntry();
						} catch (FileNotFoundException e) {
							logger.error("Error ", e);
						}
						// Each file gets two cleanup records: one for the batch directory and one
						// for a subpath named after folderName. Files are not deleted in this
						// method.
						HardDeleteFiles hardDeleteFile = new HardDeleteFiles();
						hardDeleteFile.setFileName(subFileName);
						hardDeleteFile.setFilePath(profilePrintLocation + "/" + randomUUID);
						hardDeleteFile.setModuleName("STUDENT");
						filesToDelete.add(hardDeleteFile);
						HardDeleteFiles hardDeleteSubFile = new HardDeleteFiles();
						hardDeleteSubFile.setFileName(subFileName);
						hardDeleteSubFile.setFilePath(profilePrintLocation + "/" + randomUUID + "/" + folderName);
						hardDeleteSubFile.setModuleName("STUDENT");
						filesToDelete.add(hardDeleteSubFile);
					}
					// Only students whose zip was opened are listed. These names are what
					// fileOperationsVelocity receives at the end.
					fileNames.add(folderName + ".zip");
					if (CollectionUtils.isNotEmpty(filesToDelete)) {
						hardDeleteFilesService.createAll(filesToDelete);
					}
				}
				// Closing writes the zip's central directory and closes the file stream under it.
				// This must happen before the outer packaging reads the zip.
				if (zos != null) {
					zos.flush();
					zos.close();
				}
			}
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// ErrorLog.txt joins the outer archive only when some student's zip could not be opened or
		// their report could not be filled. Attachment failures never set this flag.
		if (isErrorFileCreated) {
			fileNames.add("ErrorLog.txt");
		}
		fileOperationsVelocity(fileNames, randomUUID, baos);
		baos.flush();
		baos.close();
		logger.info("Ending point " + new Date());
		return responseBuilder(baos);
	}

}
