/*
 * Extends ApplicationServiceImpl with applicant operations: printing application forms and
 * profiles as zipped PDFs, recalculating exam aggregates and eligibility per batch, exporting a
 * pre-eligibility spreadsheet, portal sign-up, and listing form fees. Print paths gather one model
 * per application, use report-param flags to decide which sections to load, render each model
 * through reportTemplateService and zip the PDFs in memory. The bean-level randomUUID names the
 * folder under profilePrintLocation that PDFs are written to and read back from, and each zipped
 * file is registered for deletion. Sign-up checks duplicates and age first, needs exactly one
 * General seat configuration, then derives fee and status and saves the application before its
 * child records.
 */
package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.model.ApplicationProgramFeesModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.customfield.dao.CategoryInfoDAO;
import in.oblaro.academia.server.customfield.service.StandardMasterCategoryService;
import in.oblaro.academia.server.customfields.cr.entity.StandardMasterCategory;
import in.oblaro.academia.server.dao.ApplicantPersonDAO;
import in.oblaro.academia.server.dao.ApplicantPersonDisabilityDAO;
import in.oblaro.academia.server.dao.DroolBatchMappingDAO;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.LocationDAO;
import in.oblaro.academia.server.dao.SubjectTypeDAO;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.customfields.ApplicantPersonCustomData;
import in.oblaro.academia.server.exam.util.EligibilityDroolBoitekanelo;
import in.oblaro.academia.server.exam.util.EligibilityDroolOUM;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.ApplicationFormModel;
import in.oblaro.academia.server.model.ApplicationFormParentModel;
import in.oblaro.academia.server.model.ApplicationFormProgramModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.rules.ApplicantCalculateExamAggregateRule;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicationServiceSubInterface;
import in.oblaro.academia.server.service.GradeWiseAgregatePercentageService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.util.DateUtil;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.ws.rs.core.Response;
import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.GradeWiseAgregatePercentage;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.ProgramSubjectMapping;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.CalculateExamAggregateModel;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import in.oblaro.academia.common.model.ReportFilterModel;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.model.ApplicantDocumentDetails;
import in.oblaro.academia.server.model.ApplicantEducationDetails;
import in.oblaro.academia.server.model.ApplicationPreEligibilityModel;
import in.oblaro.academia.server.model.PreEligibilitySubModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.StringUtility;
import in.oblaro.academia.server.util.thread.pool.ThreadJobCallable;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.validator.routines.DoubleValidator;
import org.apache.logging.log4j.Level;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.wsentity.WSApplicantAddress;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistory;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpBuzzModel;
import in.oblaro.academia.common.wsentity.WSApplicantOtherInformation;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.common.wsentity.WSCompetitiveExamDetail;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessDocument;
import in.oblaro.academia.common.wsentity.WSSignupNewBuzzResponseModel;
import in.oblaro.academia.server.entity.ApplicantOtherInformation;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.ApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.entity.ApplicationInformationSource;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.IDType;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.util.MappingUtil;
import org.apache.commons.lang.StringUtils;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.model.DuplicateApplicationCriteria;
import in.oblaro.academia.server.model.NameValueModel;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;
import org.apache.commons.io.FilenameUtils;
import in.oblaro.academia.common.enumeration.GradeMarkEnum;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.ApplicantExtraCurricularActivity;
import in.oblaro.academia.server.entity.ApplicantMedicalHistory;
import in.oblaro.academia.server.entity.ApplicantVaccinationInfo;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.Subject;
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
import javax.ws.rs.core.Response.ResponseBuilder;
import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.model.ApplicantAdmissionModel;
import in.oblaro.academia.server.model.ApplicationDetailModel;
import in.oblaro.academia.server.model.ExtracurricularActivityModel;
import in.oblaro.academia.server.model.MedicalDetailsModel;
import in.oblaro.academia.server.model.ReceiptDetailsModel;
import in.oblaro.academia.server.model.VacinationDetailsModel;
import in.oblaro.academia.common.model.ApplicationModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAdmissionApplicationListingDetails;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.ApplicantDiscountModel;
import in.oblaro.academia.server.model.CheckDuplicateApplicationModel;
import in.oblaro.academia.server.model.EducationHistoryDetailModel;
import in.oblaro.academia.server.model.SubjectMarkInfoModel;
import org.apache.commons.collections.MapUtils;

@Component("applicationServiceSubInterface")
public class ApplicationServiceImplSubClass extends ApplicationServiceImpl implements ApplicationServiceSubInterface {

	/**
	 * Generated once when the bean is built; a Spring component is a singleton by default, so
	 * every print request shares this value. generatePdfFile passes it to addFileToZip as the
	 * folder to write PDFs into, and fileOperations reads files back from the same folder, so the
	 * two must keep using this field together.
	 */
	String randomUUID = UUID.randomUUID().toString();
	/**
	 * Column headings for the pre-eligibility spreadsheet. The two group headings end in a space
	 * because extraDetailsForEligibility appends a running index, giving headings such as
	 * "Document 1" or "Education Details 2".
	 */
	private String EDUCATION_DETAILS = "Education Details ";
	private String DOCUMENT_DETAILS = "Document ";
	private String DOCUMENT_NAME = "Name";
	private String DOCUMENT_STATUS = "Status";
	private String DOCUMENT_APPLICABILITY = "Applicability";
	private String EDUCATION_EXAM = "Qualification";
	private String EDUCATION_APS_SCORE = "APS Score";
	private String EDUCATION_REMARK = "Education Remarks";
	/**
	 * Report code used by printApplicationForm; createExportDataObject adds no section flags when
	 * it sees this code, so the form print gets only academyLocationId and code as params.
	 */
	private String APPLICATION_FORM_PRINT_SIS = "APPLICATION_FORM_PRINT_SIS";
	/**
	 * Keys of the report params map. createExportDataObject sets each to a Boolean, and the
	 * section fetch helpers test the same key before running their query, so a key and its helper
	 * must stay paired.
	 */
	private String ISADDRESS = "isAddress";
	private String ISAPPLICATIONDETAIL = "isApplicationDetail";
	private String ISADMISSIONDETAILS = "isAdmissionDetails";
	private String ISMIDTERMADMISSION = "isMidTermAdmission";
	private String ISFEEPLAN = "isFeePlan";
	private String ISIDENTITY = "isIdentity";
	private String ISSIBLINGDETAILS = "isSiblingDetails";
	private String ISPARENTANDGUARDIAN = "isParentAndGuardian";
	private String ISEDUCATION = "isEducation";
	private String ISCOMPETITIVE = "isCompetitive";
	private String ISWORKEXP = "isWorkExp";
	private String ISMEDICAL = "isMedical";
	private String ISVACCINATION = "isVaccination";
	private String ISRECEIPTPAYMENT = "isReceiptPayment";
	private String ISEXTRACURRICULARACTIVITY = "isExtracurricularActivity";
	private String ISSERVICEOPTIN = "isServiceOptIn";
	private String ISDOCUMENT = "isDocument";
	private String ISCOMMUNITYOPTIN = "isCommunityOptIn";
	private String ISFEEPAYERDETAIL = "isFeePayerDetail";
	private String ISAPPLICATIONREF = "isApplicationRef";
	private String ISPOSTSCHOOLSTUDIES = "isPostSchoolStudies";
	/**
	 * Stage names that match the literals manageFormsConsolidated and fillApplicationDetails use
	 * as keys into the fee-details map.
	 */
	private static final String APPLICATION_SUBMISSION = "Application submission";
	private static final String APPLICATION_FORM_SALE = "Application form sale";
	/**
	 * Header name and value prefix of the same form that responseBuilder and printProfileOptimized
	 * write for downloads.
	 */
	private static final String CONTACT_DISPOSITION = "Content-Disposition";
	private static final String ATTACHMENT_FILENAME = "attachment; filename=";
	/**
	 * Category, table and column names of the kind passed to
	 * categoryInfoDAO.findByTableNameAndColumnName when custom field ids are turned into display
	 * values.
	 */
	private static final String APPLICANT_PERSON = "Applicant Person";
	private static final String PARENT_AND_GUARDIANS = "Parent And Guardians";
	private static final String APPLICANT_PERSON_TABLE_NAME = "applicant_person";
	private static final String PERSONS_TABLE_NAME = "persons";
	private static final String CF11 = "cf11";
	private static final String CF13 = "cf13";
	private static final String CF12 = "cf12";
	private static final String CF3 = "cf3";
	private static final String COMPETITIVE_EXAM_DETAILS = "Competitive Exam Details";
	private static final String COMPETITIVE_EXAM_DETAILS_TABLE_NAME = "competitive_exam_detail";
	/**
	 * Separate named logger, distinct from the class logger below, so its output can be routed to
	 * its own appender.
	 */
	private static final Logger NSC_JOB_LOGGER= LogManager.getLogger("NSCJobLogger");
	private static final Logger logger = LogManager.getLogger(ApplicationServiceImplSubClass.class);

	@Autowired
	private StandardMasterCategoryService standardMasterCategoryService;

	/**
	 * Gives, per batch, the name of the rule to apply for aggregate calculation;
	 * calculateExamAggregate keys it by batch id.
	 */
	@Autowired
	@Qualifier("droolBatchMappingDAO")
	private DroolBatchMappingDAO droolBatchMappingDAO;

	/**
	 * Supplies program-subject mappings grouped by batch id, which the named aggregate rule
	 * receives with the marks.
	 */
	@Autowired
	@Qualifier("subjectTypeDAO")
	SubjectTypeDAO subjectTypeDAO;

	/**
	 * Runs a named aggregate rule over the sorted marks of one education history and writes the
	 * result onto that history.
	 */
	@Autowired
	ApplicantCalculateExamAggregateRule applicantCalculateExamAggregateRule;

	@Autowired
	@Qualifier("studentDiscountMasterService")
	private StudentDiscountMasterService studentDiscountMasterService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	@Qualifier("feePlanDAO")
	private FeePlanDAO feePlanDAO;

	@Autowired
	private CategoryInfoDAO categoryInfoDAO;

	@Autowired
	private ApplicantPersonDisabilityDAO applicantPersonDisabilityDAO;

	@Autowired
	private GradeWiseAgregatePercentageService gradeWiseAgregatePercentageService;

	@Autowired
	private LocationDAO locationDAO;

	/**
	 * Both eligibility components are called with the same rule name for every application in
	 * calculateExamAggregate.
	 */
	@Autowired
	private EligibilityDroolOUM eligibilityDroolOUM;

	@Autowired
	private EligibilityDroolBoitekanelo eligibilityDroolBoitekanelo;

	@Autowired
	private ApplicantPersonDAO applicantPersonDAO;

	@Autowired
	private FileHandler fileHandler;

	/**
	 * Root folder for applicant images; relative paths stored on persons are appended to it to
	 * reach the file on disk.
	 */
	@Value("${document.constant.image.dir}")
	protected String imageDir;

	/**
	 * Builds one form model per application, then renders and zips one PDF each; the transaction
	 * stays open for the lazy relationships the conversion walks.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Response printApplicationForm(List<Long> applicationIds) throws IOException {

		// Loads and converts the applications before the export data is built, so a failure here
		// produces no zip at all.
		List<ApplicationFormModel> list = applicationProfileDetailModel(applicationIds);
		// The three nulls mean no portal override and no caller flags, so the report params carry
		// only the location and code.
		ExportDocumentData exportDocumentData = createExportDataObject(APPLICATION_FORM_PRINT_SIS, "Application_form",
				null, null, null);

		return responseZip(list, exportDocumentData);

	}

	/**
	 * Read-only wrapper that loads applications with their person, programs and relationships and
	 * converts them to print models.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<ApplicationFormModel> applicationProfileDetailModel(List<Long> applicationIds) {
		return convertToObject(applicationDAO.applicationProfileDetailModel(applicationIds));
	}

	/**
	 * For each application: person fields first, then the creation date, program set plus fees,
	 * and parent set. Each application needs a person and at least one program, since fees are
	 * read from the first program.
	 */
	private List<ApplicationFormModel> convertToObject(List<Application> applications) {
		List<ApplicationFormModel> modelList = new ArrayList<>();
		for (Application application : applications) {
			ApplicationFormModel model = getApplicationFormPersonInfo(application.getPerson());
			model.setApplicationDate(application.getApplicationCreatedOn());
			addApplicationFormProgramDetails(application.getApplicationPrograms(), model);
			model.setParentSet(addApplicationFormParentDetails(application.getPerson().getPersonRelationships()));
			modelList.add(model);
		}
		return modelList;
	}

	/**
	 * Copies name, birth date and display values of gender and nationality; a missing gender or
	 * nationality leaves that field null instead of failing.
	 */
	private ApplicationFormModel getApplicationFormPersonInfo(ApplicantPerson person) {
		ApplicationFormModel model = new ApplicationFormModel();
		model.setFirstName(person.getFirstName());
		model.setLastName(person.getLastName());
		model.setMiddleName(person.getMiddleName());
		model.setPrintName(person.getPrintName());
		model.setGender(person.getGenderCSM() != null ? person.getGenderCSM().getValue() : null);
		model.setDob(person.getBirthDate());
		model.setNationality(person.getNationality()!=null?person.getNationality().getValue():null);
		// Only the first element the custom-data set's iterator returns is used; with several
		// rows, which one comes first depends on the set's iteration order.
		if (person.getApplicantPersonCustomData() != null && !person.getApplicantPersonCustomData().isEmpty()) {
			ApplicantPersonCustomData applicantPersonCustomData = person.getApplicantPersonCustomData().iterator()
					.next();
			model.setCurrentGradeLevel(applicantPersonCustomData.getCf2());
			model.setCurrentSchool(applicantPersonCustomData.getCf1());
			Long id=applicantPersonCustomData.getCf11();
			if (id != null) {
				// The Long is unboxed for the comparison, so a stored 1 gives "Yes", any other
				// non-null value gives "No", and null leaves the field unset.
				model.setCurrentlyTaughtEnglish(id == 1 ? "Yes" : "No");
			}

		}
		return model;
	}

	/**
	 * Builds a HashSet of program rows, so print order is not the list order and rows equal by the
	 * model's equals collapse into one.
	 */
	private void addApplicationFormProgramDetails(List<ApplicationProgram> programs,ApplicationFormModel model) {
		Set<ApplicationFormProgramModel> programModel = new HashSet<>();
		ApplicationFormProgramModel applicationProgramModel;
		for (ApplicationProgram program : programs) {
			applicationProgramModel = new ApplicationFormProgramModel();
			applicationProgramModel.setId(program.getProgram().getId());
			applicationProgramModel.setPriority(program.getPriority());
			applicationProgramModel.setProgram(program.getProgram().getProgramName());
			applicationProgramModel.setIntake(program.getProgramBatchSeatConfiguration().getBatch().getBatchName());
			applicationProgramModel.setProgramGroup(program.getProgram().getProgramGroup().getGroupName());
			programModel.add(applicationProgramModel);
		}
		// Fees come from the first program only; programs must be non-empty because get(0) is read
		// after the loop.
		feeDetailsFromSpreadSheet(programs.get(0), model);
		model.setProgramSet(programModel);
	}

	/**
	 * Fees are looked up by intake name and a key made of academy name, a space and location name;
	 * for academy "North" and location "Campus" the key is "North Campus".
	 */
	private void feeDetailsFromSpreadSheet(ApplicationProgram program, ApplicationFormModel model) {

		String intakeYear = program.getProgramBatchSeatConfiguration().getBatch().getBatchName();

		String academyName = program.getAcademyLocation().getAcademy().getAcademyName();
		String locationName = program.getAcademyLocation().getLocation().getLocationName();
		String academyLocationName = academyName + " " + locationName;
		// A read or credential failure from the fee source is logged and swallowed, leaving
		// balance, application fee and deposit unset on the model instead of failing the print.
		try {
			ApplicationProgramFeesModel feesModel = applicationProgramService
					.findFeesDetailByAcademyLocationAndIntake(intakeYear, academyLocationName);
			model.setBalance(feesModel.getBalanceOwing());
			model.setApplicationFees(feesModel.getApplicationFee());
			model.setDeposit(feesModel.getDeposit());
		} catch (IOException | GeneralSecurityException e) {
			
			logger.error("This is an ERROR log from ApplicationServiceImplSubClass - feeDetailsFromSpreadSheet()",e);
		}
	
	}

	/**
	 * The display list for parent nationality is loaded once from the standard master category
	 * with id 2 by running that category's custom query, then reused for every parent.
	 */
	private Set<ApplicationFormParentModel> addApplicationFormParentDetails(Set<ApplicantPersonRelationship> personRelationships) {
		Set<ApplicationFormParentModel> parentModels = new HashSet<>();
		ApplicationFormParentModel parentModel;
		StandardMasterCategory standardMasterCategory = standardMasterCategoryService.findById(2l);
		List<WSNameValue> list = standardMasterCategoryService
				.findStandardMasterItems(standardMasterCategory.getCustomQuery());
		for (ApplicantPersonRelationship relationShip : personRelationships) {
			// Soft-deleted relationships are skipped, so only live parents reach the form.
			if (!relationShip.getIsDeleted()) {
				ApplicantPerson parent = null;
				parentModel = new ApplicationFormParentModel();
				parent = relationShip.getRelatedPerson();
				parentModel.setEmail(parent.getEmailId());
				parentModel.setParentAddressText(
						applicationFormParentAddress(relationShip.getRelatedPerson().getApplicantAddresses()));
				parentModel.setParentFirstName(parent.getFirstName());
				parentModel.setParentLastName(parent.getLastName());
				parentModel.setId(parent.getId());
				// Print name, occupation and phone fall back to empty strings so the template
				// never receives null for them; email and names may still be null.
				parentModel.setParentPrintName(parent.getPrintName()!=null?parent.getPrintName():"");
				parentModel.setParentOccupation(parent.getOccupation()!=null?parent.getOccupation():"");
				parentModel.setParentPhone(parent.getMobileNumber()!=null?parent.getMobileNumber():"");
				parentNationality(list, parent, parentModel);
				parentModels.add(parentModel);
			}
		}
		return parentModels;
	}

	/**
	 * Takes the first custom-data row of the parent and looks its cf11 id up in the master list.
	 * Every match assigns the value, so with duplicate ids the last one wins; no match or a null
	 * id leaves nationality unset.
	 */
	private void parentNationality(List<WSNameValue> list, ApplicantPerson parent,
			ApplicationFormParentModel parentModel) {
		if (parent.getApplicantPersonCustomData() != null && !parent.getApplicantPersonCustomData().isEmpty()) {
			ApplicantPersonCustomData applicantPersonCustomData = parent.getApplicantPersonCustomData().iterator()
					.next();
			Long id = applicantPersonCustomData.getCf11();
			for(WSNameValue value:list) {
				if(value.getId().equals(id)) {
					parentModel.setParentNationality(value.getValue());
				}
			}
		}
	}

	/**
	 * Returns the text of the first address whose type has id 5 or code "CRNT"; with several
	 * matches, set iteration order decides, and null is returned when none match or the set is
	 * empty.
	 */
	private String applicationFormParentAddress(Set<ApplicantAddress> applicantAddress) {

		for (ApplicantAddress address : applicantAddress) {
			if (address.getAddressType() != null && (address.getAddressType().getId().equals(5l)
					|| address.getAddressType().getCode().equals("CRNT"))) {
				return address.getAddressText();
			}
		}

		return null;
	}

	/**
	 * Creates a fresh per-call folder and an ErrorLog.txt path in it, builds the report template
	 * once, renders each model through generatePdfFile, then zips all listed files into memory and
	 * wraps them in a download response.
	 */
	private <T> Response responseZip(List<T> list, ExportDocumentData exportDocumentData) throws IOException {
		String randomUUID = UUID.randomUUID().toString();
		String errorFileLocation = profilePrintLocation + "/" + randomUUID;
		List<String> fileNames = new ArrayList<>(0);
		File errorFileLocationDir = new File(errorFileLocation);
		errorFileLocationDir.mkdirs();

		File errorFile = new File(errorFileLocationDir, "ErrorLog.txt");
		boolean isErrorFileCreated = Boolean.FALSE;
		byte[] pdf = null;
		// The template is built once and reused for every model, so the per-model cost is only
		// filling the report.
		ReportTemplate template = reportTemplateService.generatePdfReportforMultipleDocuments(exportDocumentData,
				ContextListener.RESOURCE_PATH);
		for (T model : list) {
			/*
			 * error file is created. In case an error is thrown during pdf creation in
			 * catch statement.
			 */
			try (FileWriter writeOnErrorFile = new FileWriter(errorFile, true);) {
				// The writer is opened in append mode for each model, so failures from several
				// models accumulate in one log. The flag is passed by value, so every call starts
				// from false and the return says only whether this model failed; each failing
				// model appends another "ErrorLog" name.
				if (generatePdfFile(model, fileNames, isErrorFileCreated, pdf, writeOnErrorFile, exportDocumentData, template)) {
					fileNames.add("ErrorLog");
				}
			}catch (IOException e) {
				logger.error("This is an ERROR log from ApplicationServiceImplSubClass - responseZip()",e);
			}

		}
		// The zip is built fully in memory, so the response size is bounded by heap, not by disk.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		fileOperations(fileNames, baos);
		baos.flush();
		baos.close();
		return responseBuilder(baos);

	}
	/**
	 * Wraps the single model in a one-element SubReport list, the shape fillReport expects, and
	 * fills the shared template.
	 */
	private <T> boolean generatePdfFile(T model, List<String> fileNames, boolean isErrorFileCreated, byte[] pdf,
			FileWriter writeOnErrorFile, ExportDocumentData exportDocumentData, ReportTemplate template) throws IOException {

		List<SubReport> listForCommonReport = new ArrayList<SubReport>();

		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.add(model);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);

		try {
			pdf = reportTemplateService.fillReport(listForCommonReport, exportDocumentData.getReportParams(),
					template);
		} catch (Exception e) {
			if (!isErrorFileCreated) {
				isErrorFileCreated = Boolean.TRUE;
			}
			writeOnErrorFile.write("Could not generate Application data for " + exportDocumentData.getReportTitle() + "_"
					+ model.toString().replace("& ", "_") + "\n");
		}
		// Runs whether or not filling succeeded, using the model's toString as the name part of
		// the file.
		addFileToZip(randomUUID, fileNames, pdf, exportDocumentData, model.toString());
		return isErrorFileCreated;
	}

	/**
	 * Writes the PDF to profilePrintLocation/<randomUUID>/<name>.pdf and records the bare name in
	 * fileNames, so fileOperations can add ".pdf" back when zipping.
	 */
	private void addFileToZip(String randomUUID, List<String> fileNames, byte[] pdf, ExportDocumentData exportDocumentData,
			String firstName) throws IOException {
		List<String> fileLocationToZip = new ArrayList<>(0);
		// After the title, name part, formatted date and epoch millis are joined by "_", runs of
		// #, &, % or / become "-", and then runs of -, +, ., ^, :, comma or space become "_",
		// which also turns the dashes from the first pass into underscores. The millis suffix
		// separates files made in the same second.
		String fileName = (exportDocumentData.getReportTitle() + "_" + firstName.replaceAll("@$&%/[-+.^:,*]", "") + "_"
				+ (DateUtil.formatDateWithTime(new Date())) + "_" + new Date().getTime()).replaceAll("[#&%/]+",
						"-").replaceAll("[-+.^:, ]+", "_");
		String fileLocation = profilePrintLocation + "/" + randomUUID + "/" + fileName + ".pdf";
		fileNames.add(fileName);
		fileLocationToZip.add(fileLocation);
		// FileUtils creates any missing parent folders before writing the bytes.
		FileUtils.writeByteArrayToFile(new File(fileLocation), pdf);
	}

	/**
	 * Streams each listed file into the zip in 8 KB reads. "ErrorLog" maps to the .txt file and
	 * any other name to a .pdf in the shared randomUUID folder; each file is also queued as a
	 * HardDeleteFiles row with module "STUDENT".
	 */
	private void fileOperations(final List<String> fileNames, final ByteArrayOutputStream baos) throws IOException {
		byte[] bytes = new byte[8192];
		List<HardDeleteFiles> filesToDelete = new ArrayList<>(0);
		ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8);
		for (String fileName : fileNames) {
			String fileNameExtension = null;
			if (fileName.equals("ErrorLog")) {
				fileNameExtension = ".txt";
			} else {
				fileNameExtension = ".pdf";
			}
			try (FileInputStream fis = new FileInputStream(profilePrintLocation + "/" + randomUUID + "/" + fileName + fileNameExtension);) {
				zos.putNextEntry(new ZipEntry(fileName + fileNameExtension));
				int bytesRead = 0;
				int bytesBuffered = 0;
				while ((bytesRead = fis.read(bytes)) != -1) {
					zos.write(bytes, 0, bytesRead);
					bytesBuffered += bytesRead;
					// bytesBuffered is reset after passing 4096, so with full 8192-byte reads the
					// zip stream is flushed after every read; a 3000-byte file is never flushed
					// inside the loop.
					if (bytesBuffered > 1024 * 4) {
						bytesBuffered = 0;
						zos.flush();
					}
				}
				zos.closeEntry();
			} catch (FileNotFoundException e) {
				throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			HardDeleteFiles hardDeleteFile = new HardDeleteFiles();
			hardDeleteFile.setFileName(fileName + fileNameExtension);
			hardDeleteFile.setFilePath(profilePrintLocation + "/" + randomUUID);
			hardDeleteFile.setModuleName("STUDENT");
			filesToDelete.add(hardDeleteFile);
		}
		// Closing the zip stream writes the central directory; baos holds a readable archive only
		// after this. ByteArrayOutputStream ignores the close that follows.
		zos.flush();
		zos.close();
		// Deletion records are saved in one batch only after every file was zipped; an earlier
		// exception saves none of them.
		hardDeleteFilesService.createAll(filesToDelete);
	}

	/**
	 * Serves the zip bytes with a Content-Disposition file name made from the user code and the
	 * current date and time.
	 */
	private Response responseBuilder(final ByteArrayOutputStream baos) {
		Response.ResponseBuilder responseBuilder = null;
		responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
		StringBuffer sb = new StringBuffer();
		sb.append("attachment; filename=")
			.append(
					academiaHelper.getUserFromTheSecurityContext().getCode().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_")
				)
			.append("_").append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
		String filename = sb.toString();
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	/**
	 * Builds report code, title, user and location, then the section flags. For codes other than
	 * APPLICATION_FORM_PRINT_SIS the flags come from the first branch that applies: granted
	 * feature codes, then all-true for the new portal, then a copy of the caller's true flags for
	 * the old portal.
	 */
	private ExportDocumentData createExportDataObject(final String reportName, final String reportTitle, Boolean isNewPortal, ExportDocumentData exportDocumentDataNew,Long portalAcademyLocationId) {
		ExportDocumentData data = new ExportDocumentData();
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		// The feature map is keyed by academy location; features are read for the logged-in
		// location before any portal override below changes academyLocationId.
		Map<Long, List<String>> alToFeature = academiaHelper.getPrivilegeForProfilePrint();//getting that location allowed features
		List<String> featureCodes = alToFeature.get(academyLocationId);
		data.setCode(reportName);
		data.setReportTitle(reportTitle);
		data.setUserId(academiaHelper.getUserFromTheSecurityContext().getCode());
		// Boolean.equals(true) autoboxes, so only a non-null TRUE switches to the portal location;
		// null and FALSE keep the logged-in one.
		if ( isNewPortal != null && isNewPortal.equals(true)) {
			academyLocationId = portalAcademyLocationId;
		}
		data.setAcademyLocationId(academyLocationId);
		Map<String, Object> reportParams = new HashMap<>(0);
		reportParams.put("academyLocationId", academyLocationId);
		reportParams.put("code", reportName);
			if (!reportName.equals(APPLICATION_FORM_PRINT_SIS)) {
				// Each flag is true exactly when its feature code is granted, so every flag is
				// present with a true or false value. isPostSchoolStudies is set only in this
				// branch.
				if (CollectionUtils.isNotEmpty(featureCodes)) {
					reportParams.put(ISADDRESS,featureCodes.contains("PC_M3_F_APPLICATIONS_ADDRESS"));
					reportParams.put(ISAPPLICATIONDETAIL,featureCodes.contains("PC_M3_F_APPLICATIONS_DETAILS"));
					reportParams.put(ISADMISSIONDETAILS,featureCodes.contains("PC_M3_F_APPLICATIONS_ADMISSION_DETAILS"));
					reportParams.put(ISMIDTERMADMISSION,featureCodes.contains("PC_M3_F_APPLICATIONS_MIDTERM_ADMISSION_DETAILS"));
					reportParams.put(ISFEEPLAN,featureCodes.contains("PC_M3_F_APPLICATIONS_FEE_PLAN"));
					reportParams.put(ISIDENTITY,featureCodes.contains("PC_M3_F_APPLICANT_IDENTITY_DETAILS"));
					reportParams.put(ISSIBLINGDETAILS,featureCodes.contains("PC_M3_F_APPLICATIONS_SIBLINGS"));
					reportParams.put(ISPARENTANDGUARDIAN,featureCodes.contains("PC_M3_F_APPLICATIONS_PARENTS_GUARDIANS"));
					reportParams.put(ISEDUCATION,featureCodes.contains("PC_M3_F_APPLICATIONS_EDUCATION"));
					reportParams.put(ISCOMPETITIVE,featureCodes.contains("PC_M3_F_APPLICATIONS_COMPETITIVE_EXAM"));
					reportParams.put(ISWORKEXP,featureCodes.contains("PC_M3_F_APPLICATIONS_WORK_EXPERIENCE"));
					reportParams.put(ISPOSTSCHOOLSTUDIES,featureCodes.contains("PC_M3_F_APPLICANT_POST_SCHOOL_STUDIES"));
					reportParams.put(ISMEDICAL,featureCodes.contains("PC_M3_F_APPLICATIONS_MEDICAL_DETAIL"));
					reportParams.put(ISVACCINATION,featureCodes.contains("PC_M3_F_APPLICATIONS_VACCINATION"));
					reportParams.put(ISRECEIPTPAYMENT,featureCodes.contains("PC_M3_F_APPLICATIONS_PAYMENT"));
					reportParams.put(ISEXTRACURRICULARACTIVITY,featureCodes.contains("PC_M3_F_APPLICATIONS_EXTRA_CURRICULAR_ACTIVITY"));
					reportParams.put(ISSERVICEOPTIN,featureCodes.contains("PC_M3_F_APPLICATIONS_SERVICEOPTIN"));
					reportParams.put(ISDOCUMENT,featureCodes.contains("PC_M3_F_APPLICATIONS_DOCUMENTS"));
					reportParams.put(ISCOMMUNITYOPTIN,featureCodes.contains("PC_M3_F_APPLICATIONS_COMMUNITIESOPTIN"));
					reportParams.put(ISFEEPAYERDETAIL,featureCodes.contains("PC_M3_F_APPLICATIONS_FEE_PAYER_DETAILS"));
					reportParams.put(ISAPPLICATIONREF,featureCodes.contains("PC_M3_F_APPLICATIONS_REFERENCES"));
				}else if ( isNewPortal != null && isNewPortal.equals(true)) {
					reportParams.put(ISADDRESS, true);
					reportParams.put(ISAPPLICATIONDETAIL, true);
					reportParams.put(ISADMISSIONDETAILS, true);
					reportParams.put(ISMIDTERMADMISSION, true);
					reportParams.put(ISFEEPLAN, true);
					reportParams.put(ISIDENTITY, true);
					reportParams.put(ISSIBLINGDETAILS, true);
					reportParams.put(ISPARENTANDGUARDIAN, true);
					reportParams.put(ISEDUCATION, true);
					reportParams.put(ISCOMPETITIVE, true);
					reportParams.put(ISWORKEXP, true);
					reportParams.put(ISMEDICAL, true);
					reportParams.put(ISVACCINATION, true);
					reportParams.put(ISRECEIPTPAYMENT, true);
					reportParams.put(ISEXTRACURRICULARACTIVITY, true);
					reportParams.put(ISSERVICEOPTIN, true);
					reportParams.put(ISDOCUMENT, true);
					reportParams.put(ISCOMMUNITYOPTIN, true);
					reportParams.put(ISFEEPAYERDETAIL, true);
					reportParams.put(ISAPPLICATIONREF, true);
				}else if ( isNewPortal != null && isNewPortal.equals(false) && exportDocumentDataNew != null && exportDocumentDataNew.getReportParams()!=null) {
                    for (Map.Entry<String, Object> entry : exportDocumentDataNew.getReportParams().entrySet()) {
                        if (entry.getKey().equals("isAddress")  && entry.getValue().equals(true) ) {
                            reportParams.put(ISADDRESS, true);
                        }else if (entry.getKey().equals("isApplicationDetail") && entry.getValue().equals(true) ) {
                            reportParams.put(ISAPPLICATIONDETAIL, true);
                        }else if (entry.getKey().equals("isAdmissionDetails") && entry.getValue().equals(true) ) {
                            reportParams.put(ISADMISSIONDETAILS, true);
                        }else if (entry.getKey().equals("isMidTermAdmission") && entry.getValue().equals(true) ) {
                            reportParams.put(ISMIDTERMADMISSION, true);
                        }else if (entry.getKey().equals("isFeePlan") && entry.getValue().equals(true) ) {
                            reportParams.put(ISFEEPLAN, true);
                        }else if (entry.getKey().equals("isIdentity") && entry.getValue().equals(true)) {
                            reportParams.put(ISIDENTITY, true);
                        }else if (entry.getKey().equals("isSiblingDetails") && entry.getValue().equals(true)) {
                            reportParams.put(ISSIBLINGDETAILS, true);
                        }else if (entry.getKey().equals("isParentAndGuardian") && entry.getValue().equals(true)) {
                            reportParams.put(ISPARENTANDGUARDIAN, true);
                        }else if (entry.getKey().equals("isEducation") && entry.getValue().equals(true)) {
                            reportParams.put(ISEDUCATION, true);
                        }else if (entry.getKey().equals("isCompetitive") && entry.getValue().equals(true)) {
                            reportParams.put(ISCOMPETITIVE, true);
                        }else if (entry.getKey().equals("isWorkExp") && entry.getValue().equals(true)) {
                            reportParams.put(ISWORKEXP, true);
                        }else if (entry.getKey().equals("isMedical") && entry.getValue().equals(true)) {
                            reportParams.put(ISMEDICAL, true);
                        }else if (entry.getKey().equals("isVaccination") && entry.getValue().equals(true)) {
                            reportParams.put(ISVACCINATION, true);
                        }else if (entry.getKey().equals("isReceiptPayment") && entry.getValue().equals(true)) {
                            reportParams.put(ISRECEIPTPAYMENT, true);
                        }else if (entry.getKey().equals("isExtracurricularActivity") && entry.getValue().equals(true)) {
                            reportParams.put(ISEXTRACURRICULARACTIVITY, true);
                        }else if (entry.getKey().equals("isServiceOptIn") && entry.getValue().equals(true)) {
                            reportParams.put(ISSERVICEOPTIN, true);
                        }else if (entry.getKey().equals("isDocument") && entry.getValue().equals(true)) {
                            reportParams.put(ISDOCUMENT, true);
                        }else if (entry.getKey().equals("isCommunityOptIn") && entry.getValue().equals(true)) {
                            reportParams.put(ISCOMMUNITYOPTIN, true);
                        }else if (entry.getKey().equals("isFeePayerDetail") && entry.getValue().equals(true)) {
                            reportParams.put(ISFEEPAYERDETAIL, true);
                        }else if (entry.getKey().equals("isApplicationRef") && entry.getValue().equals(true)) {
                            reportParams.put(ISAPPLICATIONREF, true);
                        }
                    }
                }

		}
		// The params map is a fresh HashMap owned by this export; later code adds per-applicant
		// values such as PERSON_LOGO_URL to it.
		data.setReportParams(reportParams);
		return data;
	}

	/**
	 * Groups stored grade percentages by person id; each list keeps the order the service returned
	 * it in.
	 */
	private Map<Long, List<GradeWiseAgregatePercentage>> getGradePercentageByPersonIds(
			List<Long> applicantPersonIds) {
				return gradeWiseAgregatePercentageService.findGradeWisePercentage(applicantPersonIds)
					.stream()
					.collect(Collectors.groupingBy(g -> g.getPerson().getId(), Collectors.toList()));

		
	}

		@Override
		@Transactional(
			readOnly = false,
			propagation = Propagation.REQUIRED
		)
		public void calculateExamAggregate(CalculateExamAggregateModel calculateExamAggregate) {
			
			// Batch ids are required because the rule, subject mapping and eligibility lookups are
			// all keyed by batch; an empty set is rejected before any query.
			Set<Long> batchIds = calculateExamAggregate.getBatchIds();
			if (CollectionUtils.isEmpty(batchIds)) {
				throw new AcademiaApplicationException("Some thing is Missing in configuration, Please contact Administrator", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}

			// Rule names per batch for "APPLICANT_AGGREGATE_CALCULATION"; a batch missing from the
			// map gets a null rule and falls back to a plain average.
			Map<Long,WSNameValue> droolMap =  droolBatchMappingDAO.findbyBatchIds("APPLICANT_AGGREGATE_CALCULATION", batchIds);
			
			MultiMap subjectMap =  subjectTypeDAO.programSubjectMappingByBatchIds(batchIds);

			// Education histories grouped by application id in a MultiMap; MultiValueMap returns
			// each group as a list, which the cast below relies on.
			MultiMap eduMap = applicationDAO.applicantEducationHistoryDetails(calculateExamAggregate.getApplicationIds(), null, true, null, false);

			Map<Long, List<GradeWiseAgregatePercentage>> applicantPersonGradeMap = getGradePercentageByPersonIds(calculateExamAggregate.getApplicantPersonIds());

			calculateExamAggregate.getApplicationModel().forEach(appModel->{

				// Batch-level data is looked up per application by its batch id, so applications
				// from different batches use different rules.
				WSNameValue drool = droolMap.get(appModel.getBatchId());

				List<ProgramSubjectMapping> programMapping = (List<ProgramSubjectMapping>) subjectMap.get(appModel.getBatchId());

				List<ApplicantEducationHistory> educationList = (List<ApplicantEducationHistory>) eduMap.get(appModel.getId());

				// Applications with no education history are skipped entirely: nothing is
				// calculated or saved for them.
				if (CollectionUtils.isEmpty(educationList)) {
					return;
				}

				// Calculate aggregate for each education history
				for (ApplicantEducationHistory edu : educationList) {
					// The SU rule name selects the subject-type APS method; any other rule name,
					// or none, goes through calculateAggregate.
					if (drool != null && "APS_SCORE_CALCULATION_SU".equals(drool.getValue())) {
						calculateAPSScoreAggregateForSU(edu);
					} else {
						calculateAggregate(edu, drool, programMapping);
					}
				}

				// Make eligibility calculation of each education history
				if (drool != null) {

					eligibilityDroolOUM.applyEligibility(drool.getValue(), educationList, appModel.getId(), appModel.getBatchId());
					eligibilityDroolBoitekanelo.applyEligibility(drool.getValue(), educationList, appModel.getId(), appModel.getBatchId());
				}

				// Histories are saved before the grade rows are built; those rows copy the
				// percentage just computed.
				applicantEducationHistoryService.updateAll(educationList);

				//GradeWiseAgregatePercentage
				List<GradeWiseAgregatePercentage> gradeUpdates = buildGradeWiseAggregateList(educationList, applicantPersonGradeMap);

				if (!gradeUpdates.isEmpty()) {
					gradeWiseAgregatePercentageService.updateAll(gradeUpdates);
				}
				
			});

		}

	/**
	 * With a rule, marks are copied to a list and sorted from highest to lowest before the rule
	 * runs, so "72", "85", "60" arrive as 85, 72, 60; without a rule the plain average is used.
	 */
	private void calculateAggregate(ApplicantEducationHistory edu, WSNameValue drool, List<ProgramSubjectMapping> programMapping) {

		if (drool != null) {
			List<ApplicantSubjectMarkInfo> marks = new ArrayList<ApplicantSubjectMarkInfo>(edu.getSubjectMarkInfo());
			// The key is negated to get a descending order; each mark goes through
			// StringUtility.isAlphaNumericReturnZero before parsing.
			marks.sort(Comparator.comparingDouble((ApplicantSubjectMarkInfo m) -> -Double.parseDouble(StringUtility.isAlphaNumericReturnZero(m.getMarks()))));
			applicantCalculateExamAggregateRule.executeRule(drool.getValue(), marks, programMapping, edu);
		} else {
			calculateCommonAggregate(edu);
		}
	}

	/**
	 * Averages one history's marks and stores it with two decimals; an empty mark set leaves the
	 * percentage unchanged.
	 */
	private void calculateCommonAggregate(ApplicantEducationHistory edu) {

		Set<ApplicantSubjectMarkInfo> marks = edu.getSubjectMarkInfo();
		if (CollectionUtils.isEmpty(marks)) {
			return;
		} else {
			// Only marks DoubleValidator accepts are summed, but the divisor is the count of all
			// mark entries, so "80", "70" and "AB" give 150 / 3 = 50.00.
			double sum = marks.stream().filter(m -> DoubleValidator.getInstance().isValid(m.getMarks())).mapToDouble(m -> Double.parseDouble(StringUtility.isAlphaNumericReturnZero(m.getMarks()))).sum();
			double percentage = sum / marks.size();
			edu.setPercentage(String.format("%.2f", percentage));
		}
	}

	/**
	 * Builds grade-wise rows only for histories whose exam is "Grade 11", "Grade 12" or "Gr 11",
	 * ignoring case.
	 */
	private List<GradeWiseAgregatePercentage> buildGradeWiseAggregateList(List<ApplicantEducationHistory> educationList, Map<Long, List<GradeWiseAgregatePercentage>> applicantPersonGradeMap) {

		List<GradeWiseAgregatePercentage> results = new ArrayList<>();
		for (ApplicantEducationHistory edu : educationList) {
			String grade = edu.getExamPassed().getValue();
			if (!grade.equalsIgnoreCase("Grade 11") && !grade.equalsIgnoreCase("Grade 12") && !grade.equalsIgnoreCase("Gr 11")) {
				continue;
			}
			long personId = edu.getPerson().getId();
			List<GradeWiseAgregatePercentage> existing = applicantPersonGradeMap.get(personId);

			GradeWiseAgregatePercentage obj;
			// When the person already has rows, the last one in the list receives the new
			// percentage whatever its grade name; otherwise a new row is made with this grade. The
			// map is not updated here, so two qualifying histories with no stored rows produce two
			// new rows.
			if (CollectionUtils.isNotEmpty(existing)) {
				obj = existing.get(existing.size() - 1);
				obj.setAggregatePercentage(edu.getPercentage());
			} else {
				obj = new GradeWiseAgregatePercentage();
				obj.setPerson(edu.getPerson());
				obj.setGradeName(grade);
				obj.setAggregatePercentage(edu.getPercentage());
			}
			results.add(obj);

		}
		return results;
	}

	/**
	 * Groups configured batches by program id; MultiValueMap keeps every row for a key in a
	 * collection, in DAO order.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MultiMap findConfigureBatchByProgramIds(List<Long> programIds) {
		List<ProgramBatchSeatModel> list = applicationDAO.findConfigureBatchByProgramIds(programIds);
		MultiMap map = new MultiValueMap();
		list.forEach(batch -> map.put(batch.getProgramId(), batch));
		return map;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MultiMap findConfigureBatchByProgramIdsNew(List<Long> programIds) {
		List<ProgramBatchSeatModel> list = applicationDAO.findConfigureBatchByProgramIdsNew(programIds);
		MultiMap map = new MultiValueMap();
		list.forEach(batch -> map.put(batch.getProgramId(), batch));
		return map;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findConfigureProgramGroupIds(Long academyLocationId) {
		return applicationDAO.findConfigureProgramGroupIds(academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MultiMap findConfigureProgram(Long academyLocationId, List<Long> programGroupId) {
		List<ProgramBatchSeatModel> list = applicationDAO.findConfigureProgramByProgramGroupIds(academyLocationId, programGroupId);
		MultiMap map = new MultiValueMap();
		list.forEach(program -> map.put(program.getProgramGroupId(), program));
		return map;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MultiMap findConfigureSeatByBatchIds(List<Long> batchIds) {
		List<ProgramBatchSeatModel> list = applicationDAO.findConfigureSeatByBatchIds(batchIds);
		MultiMap map = new MultiValueMap();
		list.forEach(seat -> map.put(seat.getBatchId(), seat));
		return map;
	}

	/**
	 * Loads applicants matching the filters, attaches document and education columns to each in
	 * parallel, and renders the result as an XLSX report.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public byte[] applicationPreEligibilityReport(ExportDocumentData exportDocumentData) {
		Long time = System.currentTimeMillis();
		ReportFilterModel reportFilter = new ReportFilterModel();
		// Filters, and the report code, are set only when params are present; with none, every
		// applicant the DAO returns without filters is reported.
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
			exportDataFilters(exportDocumentData, reportFilter);
		}
		List<ApplicationPreEligibilityModel> finalList = new ArrayList<>();
		List<ApplicationPreEligibilityModel> returnList = applicationDAO.getApplicantsDetails(reportFilter);
		Set<Long> set = returnList.parallelStream().map(ApplicationPreEligibilityModel::getApplicationId).collect(Collectors.toSet());
		if (set != null && !set.isEmpty()) {
			List<ApplicantDocumentDetails> documentDetails = applicationDAO.applicantDocumentDetails(set);
			List<ApplicantEducationDetails> educationDetails = applicationDAO.applicantEducationHistory(set);
			// The education column count comes from the DAO across all these applications, while
			// the document count is the largest per-application group computed below; both fix how
			// many column groups every row gets.
			Long eduMaxCount = applicationDAO.applicantEducationHistoryMaxCountByApplicationId(set);
			ConcurrentMap<Long, List<ApplicantEducationDetails>> educationMap = educationDetails.parallelStream().collect(Collectors.groupingByConcurrent(ApplicantEducationDetails::getApplicationId));
			// Documents are grouped by ApplicantDocumentDetails.getId, and these groups are later
			// looked up by application id.
			ConcurrentMap<Long, List<ApplicantDocumentDetails>> documentMap = documentDetails.parallelStream().collect(Collectors.groupingByConcurrent(ApplicantDocumentDetails::getId));
			int docMaxCount = 0;
			for (java.util.Map.Entry<Long, List<ApplicantDocumentDetails>> entry : documentMap.entrySet()) {
				if (docMaxCount < entry.getValue().size()) {
					docMaxCount = entry.getValue().size();
				}
			}
			finalList = preEligibilityReportCalculation(returnList, educationMap, documentMap, eduMaxCount, (long) docMaxCount);
			logger.log(Level.INFO, System.currentTimeMillis() - time + " execution time");
		}
		// Falls back to the unenriched rows when the parallel step returned nothing, so the sheet
		// still lists the applicants.
		if (finalList.isEmpty()) {
			finalList.addAll(returnList);
		}
		return reportTemplateService.generateXcelXLSXReport(exportDocumentData, finalList, null);
	}

	/**
	 * Runs one task per applicant on the ThreadPool executor. Each task fills its model and adds
	 * it to a synchronized list, so the result is in completion order, not input order.
	 */
	private List<ApplicationPreEligibilityModel> preEligibilityReportCalculation(List<ApplicationPreEligibilityModel> returnList, ConcurrentMap<Long, List<ApplicantEducationDetails>> educationMap, ConcurrentMap<Long, List<ApplicantDocumentDetails>> documentMap, Long eduMaxCount, Long docMaxCount) {
		int counter = returnList.size();
		List<Future<String>> futureResultList = new ArrayList<>();
		ExecutorService executorForReport = ThreadPool.getExecutor();
		List<ApplicationPreEligibilityModel> finalApplicationEligibilityModel = Collections.synchronizedList(new ArrayList<ApplicationPreEligibilityModel>(0));
		for (ApplicationPreEligibilityModel model : returnList) {
			// The callable is built with a countdown from the list size to 1, one value per
			// applicant.
			Callable<String> preEligibilityReport = new ThreadJobCallable<String>(counter--) {
				@Override
				public String call() {
					List<ApplicantEducationDetails> educationList = educationMap.get(model.getApplicationId());
					List<ApplicantDocumentDetails> documentList = documentMap.get(model.getApplicationId());
					extraDetailsForEligibility(documentList, educationList, model, docMaxCount, eduMaxCount);
					finalApplicationEligibilityModel.add(model);
					return "success";
				}
			};
			futureResultList.add(executorForReport.submit(preEligibilityReport));
		}
		// Waits up to one minute per task in turn; a timeout or task failure is logged and that
		// applicant is missing from the result.
		for (Future<String> future : futureResultList) {
			try {
				future.get(1, TimeUnit.MINUTES);
			} catch (TimeoutException timeoutException) {
				logger.error("This is an ERROR log from " + ApplicationServiceImplSubClass.class.getSimpleName() + " - preEligibilityReportCalculation()", timeoutException);
			} catch (Exception exception) {
				logger.error("This is an ERROR log from " + ApplicationServiceImplSubClass.class.getSimpleName() + " - preEligibilityReportCalculation()", exception);
			}
		}
		executorForReport.shutdown();

		return finalApplicationEligibilityModel;

	}

	/**
	 * Turns report params into a ReportFilterModel and sets the pre-eligibility report code. Id
	 * params arrive as Integer and are widened to long, and an empty string counts as absent.
	 */
	private void exportDataFilters(ExportDocumentData exportDocumentData, ReportFilterModel reportFilter) {
		exportDocumentData.setCode("APPLICANT_PREELIGIBILITY_REPORT");
		if (exportDocumentData.getReportParams().get("batchId") != null && !exportDocumentData.getReportParams().get("batchId").equals("")) {
			reportFilter.setBatchId((long) ((Integer) exportDocumentData.getReportParams().get("batchId")));
		}
		if (exportDocumentData.getReportParams().get("seatTypeId") != null && !exportDocumentData.getReportParams().get("seatTypeId").equals("")) {
			reportFilter.setSeatTypeId((long) ((Integer) exportDocumentData.getReportParams().get("seatTypeId")));
		}
		if (exportDocumentData.getReportParams().get("startDate") != null) {
			// Dates are expected as strings and parsed with DAOUtil.stringToDateConvertion.
			reportFilter.setFromDate(DAOUtil.stringToDateConvertion((String) exportDocumentData.getReportParams().get("startDate")));
		}
		if (exportDocumentData.getReportParams().get("endDate") != null) {
			reportFilter.setToDate(DAOUtil.stringToDateConvertion((String) exportDocumentData.getReportParams().get("endDate")));
		}
		if (exportDocumentData.getReportParams().get("intakeYearId") != null && !exportDocumentData.getReportParams().get("intakeYearId").equals("")) {
			reportFilter.setIntakeYear((long) ((Integer) exportDocumentData.getReportParams().get("intakeYearId")));
		}
		if (exportDocumentData.getReportParams().get("programGroupId") != null && !exportDocumentData.getReportParams().get("programGroupId").equals("")) {
			reportFilter.setProgramGroupId((long) ((Integer) exportDocumentData.getReportParams().get("programGroupId")));
		}
		if (exportDocumentData.getReportParams().get("applicantNameOrId") != null && !exportDocumentData.getReportParams().get("applicantNameOrId").equals("")) {
			reportFilter.setApplicationName(exportDocumentData.getReportParams().get("applicantNameOrId").toString());
		}
		if (exportDocumentData.getReportParams().get("academyLocationId") != null && !exportDocumentData.getReportParams().get("academyLocationId").equals("")) {
			reportFilter.setAcademyLocationId((long) ((Integer) exportDocumentData.getReportParams().get("academyLocationId")));
		}
		// A given programId limits the report to that program; otherwise every program accessible
		// at academyLocationId is used, so that param must then be present as an Integer.
		if (exportDocumentData.getReportParams().get("programId") != null && !exportDocumentData.getReportParams().get("programId").equals("")) {
			reportFilter.setProgramIds(Arrays.asList((long) ((Integer) exportDocumentData.getReportParams().get("programId"))));
		} else {
			reportFilter.setProgramIds(academiaHelper.findAllAccessibleProgramsByAcademyLocation((long) ((Integer) exportDocumentData.getReportParams().get("academyLocationId"))));

		}
	}

	// Builds fixed-size document and education columns for one applicant; missing entries stay empty
	private void extraDetailsForEligibility(List<ApplicantDocumentDetails> documentList, List<ApplicantEducationDetails> educationList, ApplicationPreEligibilityModel model, Long count, Long eduCount) {
		// Headings are ordered as strings, so "Document 10" sorts before "Document 2", and all
		// document groups sort before "Education Details" ones. Columns with the same heading
		// would be dropped by the TreeSet.
		Comparator<PreEligibilitySubModel> comparator = (o1, o2) -> o1.getPrimaryHeading().compareTo(o2.getPrimaryHeading());
		Set<PreEligibilitySubModel> subModel = Collections.synchronizedSet(new TreeSet<>(comparator));
		int k = 1;
		// With a document count of 3 and one document, "Document 2" and "Document 3" are still
		// added; their get() fails, the failure is logged, and the values stay empty.
		for (int i = 0; i < count; i++) {
			PreEligibilitySubModel modelReplica = new PreEligibilitySubModel();
			modelReplica.setPrimaryHeading(DOCUMENT_DETAILS + k);
			modelReplica.setSecondaryHeading1(DOCUMENT_NAME);
			modelReplica.setSecondaryHeading2(DOCUMENT_APPLICABILITY);
			modelReplica.setSecondaryHeading3(DOCUMENT_STATUS);
			try {
				if (documentList != null) {
					modelReplica.setValue1(documentList.get(i).getDocumentName());
					// Applicability needs a service call per document, made inside the worker
					// thread.
					modelReplica.setValue2(applicationRequiredDocumentService.findDocmentApplicableType(documentList.get(i).getDocumentTypeId(), documentList.get(i).getProgramSelectionProcessId()));
					modelReplica.setValue3(documentList.get(i).getStatus());
				}
			} catch (Exception e) {
				logger.log(Level.INFO, " ArrayIndexBoundOfException");
			}
			subModel.add(modelReplica);
			k++;

		}
		int j = 1;
		// The education groups follow the same pattern with the education count.
		for (int i = 0; i < eduCount; i++) {
			PreEligibilitySubModel modelReplica = new PreEligibilitySubModel();
			modelReplica.setPrimaryHeading(EDUCATION_DETAILS + j);
			modelReplica.setSecondaryHeading1(EDUCATION_EXAM);
			modelReplica.setSecondaryHeading2(EDUCATION_APS_SCORE);
			modelReplica.setSecondaryHeading3(EDUCATION_REMARK);
			try {
				if (educationList != null) {
					modelReplica.setValue1(educationList.get(i).getExamName());
					modelReplica.setValue2(educationList.get(i).getApsScore());
					modelReplica.setValue3(educationList.get(i).getEducationRemarks());
				}
			} catch (Exception e) {
				logger.log(Level.INFO, " ArrayIndexBoundOfException");
			}
			subModel.add(modelReplica);
			j++;
		}
		model.setModel(subModel);
	}

	// Handles applicant sign-up: validates the applicant's age and duplicates, maps the submitted
	// data into the person and application entities, derives the fee and status, saves the
	// related records, and builds the sign-up response.
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSSignupNewBuzzResponseModel applicantSignupFSB(final WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel) {

		final WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel = new WSSignupNewBuzzResponseModel();
		final IDType idtype = new IDType();
		// Runs first. A full duplicate returns DUPLICATE at once; partial or no duplicate only
		// sets a status text that later steps overwrite.
		if (whetherDuplicateApplicantFSB(wsApplicantNewSignUpBuzzModel, wsSignupNewBuzzResponseModel)) {
			return wsSignupNewBuzzResponseModel;
		}

		final Date birthDate = wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getBirthDate();
		final Boolean isAdult = wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getIsAdult();
		// The check runs only when both birth date and the adult flag are given. Since && binds
		// tighter than ||, adult with a 17-year gap, or not adult with an 18-year gap, is
		// rejected.
		if (birthDate != null && isAdult != null) {
		int dobYearDiff = DateUtil.getYearDiffFromDate(birthDate);

		if (Boolean.TRUE.equals(isAdult) && dobYearDiff < 18 || Boolean.FALSE.equals(isAdult) && dobYearDiff >= 18) {
		
			wsSignupNewBuzzResponseModel.setValue("APPLICANT_AGE_IS_INVALID");
			return wsSignupNewBuzzResponseModel;
		}
		}

		// Applications from this path are tagged with the enquiry source named "Website" when such
		// a source exists; otherwise no source is set.
		final EnquirySource findApplicationSource = this.enquirySourceService.findByEnquirySourceName("Website");
		if (findApplicationSource != null) {
			final WSNameValue applicationSource = new WSNameValue();
			applicationSource.setId(findApplicationSource.getId());
			wsApplicantNewSignUpBuzzModel.getApplication().getPerson().setEnquirySource(applicationSource);
		}

		CasteCategory cast = null;
		Religion religion = null;
		Nationality nationality = null;
		// Caste, religion and nationality become id-only entity references.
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
		// Cleared on the web person before mapping so the mapper does not build these relations;
		// the id-only references are set on the entity right after.
		wsApplicantNewSignUpBuzzModel.getApplication().getPerson().setCasteCategory(null);
		wsApplicantNewSignUpBuzzModel.getApplication().getPerson().setReligion(null);
		wsApplicantNewSignUpBuzzModel.getApplication().getPerson().setNationality(null);

		final ApplicantPerson applicantPerson = MappingUtil.includeCustomData(this.mapper,
				wsApplicantNewSignUpBuzzModel.getApplication().getPerson(), ApplicantPerson.class);

		applicantPerson.setCasteCategory(cast);
		applicantPerson.setReligion(religion);
		applicantPerson.setNationality(nationality);
		
		// The id type is set only when the inherited logic returns an id; otherwise the person
		// keeps whatever the mapper produced.
		Long idTypeId = setIdTypeBasedOnLogic(applicantPerson);
		if (idTypeId != null) {
			idtype.setId(idTypeId);
			if (idtype.getId() != null) {
				applicantPerson.setIDType(idtype);
			}
		}
		// The application is mapped from the web model, and its person is replaced by the entity
		// prepared above.
		final Application application = this.mapper.map(wsApplicantNewSignUpBuzzModel.getApplication(),
				Application.class);
		application.setPerson(applicantPerson);

		wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getEmailId();
		// If any related person lacks a first name, null or blank, all relationships are dropped,
		// not just that one; each relationship is linked back to the applicant before the
		// decision.
		Boolean isFatherFirstNameAvailable = true;
		final Set<ApplicantPersonRelationship> applicantPersonRelationshipSet = applicantPerson.getPersonRelationships();
		if (applicantPersonRelationshipSet != null && !applicantPersonRelationshipSet.isEmpty()) {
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
		// Creation time and ONLINE source are set here, overriding anything mapped from the
		// request.
		application.setApplicationCreatedOn(new Date());
		application.setApplicationCreationSource(ApplicationSource.ONLINE);
		final Set<ApplicationInformationSource> aep = new HashSet<ApplicationInformationSource>();
		if (wsApplicantNewSignUpBuzzModel.getInformationSource() != null) {

			// Each source id becomes an id-only EnquirySource reference linked to this
			// application; the set is attached to the application further down.
			for (final WSNameValue ws : wsApplicantNewSignUpBuzzModel.getInformationSource()) {
				final ApplicationInformationSource es = new ApplicationInformationSource();
				final EnquirySource source = new EnquirySource();
				source.setId(ws.getId());
				es.setApplicationInformationSource(source);
				es.setApplication(application);
				aep.add(es);
			}
		}
		final Set<ApplicantPersonDisability> applicantPersonDisabilitySet = applicantPerson.getApplicantPersonDisability();

		if (applicantPersonDisabilitySet != null && !applicantPersonDisabilitySet.isEmpty()) {
			// Back-references from disability rows to the person, needed for the rows to be saved
			// with it.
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
		// Assigns a General seat configuration to each program and collects every matching id in
		// eligiblePBSId; pbstId is the last match or null.
		pbstId = processProgramBatchSeatTypeFSB(wsApplicantNewSignUpBuzzModel, application, pbstId, eligiblePBSId,
				applicationProgramList);
		
	
			// Exactly one General configuration across all programs is required: two programs with
			// one match each give 2, and none gives 0; both return CONFIGURATION_ERROR before
			// anything is saved.
			if (eligiblePBSId != null && (eligiblePBSId.isEmpty() || eligiblePBSId.size() > 1)) {
				whetherPBSTConfigured = false;
			}
		
		if (!whetherPBSTConfigured) {
			wsSignupNewBuzzResponseModel.setValue("CONFIGURATION_ERROR");
			return wsSignupNewBuzzResponseModel;
		}
		
		if (pbstId != null) {
			String programBatchSeatTypeIds = pbstId + "";
			// The single id is turned into a string and back into a list for the fee lookup.
			List<Long> programBatchSeatTypeIdList = DAOUtil.StringConvertToListValues(programBatchSeatTypeIds);
			List<WSApplicationPortalFee> list = this.feePlanService.findTotalAmountByProgramBatchSeatTypeIds(programBatchSeatTypeIdList, null);
			if (list != null && !list.isEmpty()) {
				applicationFormSaleFee = list.get(0).getFormSaleFee();
				applicationSubmissionFee = list.get(0).getFormSubmissionFee();

				// Sale and submission fees are added when both exist: 100 and 50 give 150. With
				// only one present, that fee alone is used; with no fee rows the amount stays 0.0.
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

		// A non-zero fee waits for payment with DIRECT_SUBMISSION_TOKEN_GENERATED; a zero fee goes
		// straight to SUBMITTED.
		if (!finalAmount.equals(0.0)) {
			application.setCurrentStatus(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);

		} else {
			application.setCurrentStatus(ApplicationStatus.SUBMITTED);
		}

		final Set<ApplicationEnquiryMultipleMode> applicationEnquiryMultipleModeSet = application
				.getApplicationEnquiryMultipleMode();

		if (applicationEnquiryMultipleModeSet != null && !applicationEnquiryMultipleModeSet.isEmpty()) {
			// Back-references from enquiry modes to the application.
			for (final ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode : applicationEnquiryMultipleModeSet) {
				applicationEnquiryMultipleMode.setApplication(application);
			}
		}
		// Non-blank first, middle and last names joined by single spaces and trimmed; first "X",
		// blank middle and last "Y" give "X Y".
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


		// A six-character random value from academiaHelper is stored as the login password on the
		// web model, which is passed to the save call.
		final String password = this.academiaHelper.getRandomSalt(6);
		wsApplicantNewSignUpBuzzModel.setLoginPassword(password);
		// The saved application ap supplies the person id for the checks and the image below.
		final Application ap = applicantSignupNewBuzzSave(application, wsApplicantNewSignUpBuzzModel);

		
		final Set<WSApplicantAddress> wsApplicantAddressSet = wsApplicantNewSignUpBuzzModel.getApplicantAddresses();

		if (wsApplicantAddressSet != null && !wsApplicantAddressSet.isEmpty()) {
			for (final WSApplicantAddress wsApplicantAddress : wsApplicantAddressSet) {
				// Only addresses with a city that has an id are saved; each is stored as new with
				// version 0 and marked primary.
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
				// An education row is saved only when validateExamPassed approves that exam for
				// the saved person.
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
				// Competitive exam rows are linked to the person and saved one by one.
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


		// Runs after saving because the image file names use the saved person id.
		processProfileImage(wsApplicantNewSignUpBuzzModel, applicantPerson, ap);

		// Required documents are created for each program from its seat configuration.
		for (final ApplicationProgram applicationProgram : application.getApplicationPrograms()) {
			final List<ApplicationRequiredDocuments> applicationRequiredDocuments = this.applicationProgramService
					.findRequiredDocumentForAdmission(application.getId(),
							applicationProgram.getProgramBatchSeatConfiguration().getId(), null);
			this.applicationRequiredDocumentService.createAll(applicationRequiredDocuments);
		}
		// The response amount is the fee computed above, read back from the web model.
		final Double receiptAmount =
				 wsApplicantNewSignUpBuzzModel.getApplicationProgramFee();
		wsSignupNewBuzzResponseModel.setId(ap.getId());
		wsSignupNewBuzzResponseModel.setCode(ap.getCode());
		wsSignupNewBuzzResponseModel.setName(printName);
		wsSignupNewBuzzResponseModel.setAmount(receiptAmount);
		wsSignupNewBuzzResponseModel.setEmail(application.getPerson().getEmailId());
		wsSignupNewBuzzResponseModel.setValue("SUCCESS");
		Long enqId = null;
		// When the application came from an enquiry student, the enquiry id is returned too;
		// otherwise null.
		if (application.getEnquiryStudentDetail() != null) {
			final EnquiryStudentDetail enquiryStudentDetail = this.enquiryStudentDetailsService
					.findEnqStudentDetailsByStudentDtlId(application.getEnquiryStudentDetail().getId());
			enqId = enquiryStudentDetail.getEnquiry().getId();

		}
		wsSignupNewBuzzResponseModel.setEnquiryId(enqId);
		// Reruns the fee lookup for the same seat configuration to return the currency id and code
		// of the first row.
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

		// The saved id is written into the web model before the selection-process documents are
		// saved against it.
		wsApplicantNewSignUpBuzzModel.getApplication().setId(ap.getId());
		Long applicationId = wsApplicantNewSignUpBuzzModel.getApplication().getId();
		final List<WSProgramSelectionProcessDocument> programSelectionProcessDocuments = wsApplicantNewSignUpBuzzModel
				.getProgramSelectionProcessDocuments();
		buzzApplicationDocumentsSave(programSelectionProcessDocuments, applicationId);

		return wsSignupNewBuzzResponseModel;
	}


    /**
     * Gets the program batch seat type details by program and assigns the
     * "General" seat configuration to each application program.
     *
     * @param wsApplicantNewSignUpBuzzModel
     * @param application
     * @return the id of the last matching program batch seat configuration
     */
    public Long processProgramBatchSeatTypeFSB(WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel,
                                               Application application, Long pbstId, List<Long> eligiblePBSId, List<ApplicationProgram> applicationProgramList) {
        // Looks up admission-open, form-sale selection processes for each program at its academy
        // location and picks seat configurations whose value is "General".
        if (applicationProgramList != null && !applicationProgramList.isEmpty()) {
            for (ApplicationProgram applicationProgram : applicationProgramList) {
                applicationProgram.setApplication(application);
                Long academyLocationId = applicationProgram.getAcademyLocation().getId();
                Long programId = applicationProgram.getProgram().getId();
                // Intake year, and batch below, always come from the first program of the web
                // model, even while the loop handles other programs.
                Long intakeYearId = wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId();
                String seatTypeName = "General";
                Long batchId;
                Long modeOfDeliveryId = null;
                List<Long> batchList = null;
                // Mode of delivery is optional here; a missing one leaves the criterion null.
                if (wsApplicantNewSignUpBuzzModel.getModeOfDeliveryCSM() != null) {
                    modeOfDeliveryId = wsApplicantNewSignUpBuzzModel.getModeOfDeliveryCSM().getId();
                }

                ProgSlctnProcessSearchCriteria searchCriteria = new ProgSlctnProcessSearchCriteria();
                List<Long> academyLocationIds = new ArrayList<Long>();
                academyLocationIds.add(academyLocationId);

                // Page 0 with a limit of 1000 is requested from the selection-process search.
                searchCriteria.setPage(0l);
                searchCriteria.setLimit(1000);
                searchCriteria.setAcademyLocationId(academyLocationIds);
                searchCriteria.setIntakeYearId(intakeYearId);
                searchCriteria.setModeOfDeliveryId(modeOfDeliveryId);
                searchCriteria.setFormSale(Boolean.TRUE);

                if (CollectionUtils.isNotEmpty(wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms()) && wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getBatch() != null && wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getBatch().getId() != null) {
                    batchId = wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getBatch().getId();
                    batchList = new ArrayList<Long>();
                    batchList.add(batchId);
                    searchCriteria.setBatchId(batchList);
                }
                List<Long> programIdList = new ArrayList<Long>();
                programIdList.add(programId);
                searchCriteria.setProgramId(programIdList);
                searchCriteria.setWhetherAdmissionOpen(true);

                List<ProgramSelectionProcess> programSelectionProcesses = programSelectionProcessService.findByProgramGroupCriteria(searchCriteria);

                for (ProgramSelectionProcess programSelectionProcess : programSelectionProcesses) {
                    List<NameValueModel> programBatchSeatConfigurationlist =
                            programBatchSeatConfigurationService.findAllProgramBatchSeatTypeByProgramSelection(programSelectionProcess, null);

                    // Every General match overwrites pbstId and the program's seat configuration
                    // and is added to eligiblePBSId, so the last match wins while the list counts
                    // all of them. With no match the passed pbstId is returned unchanged.
                    for (NameValueModel programBatchSeatConfiguration : programBatchSeatConfigurationlist) {
                        String seatType = programBatchSeatConfiguration.getValue();
                        if (seatTypeName.equals(seatType)) {
                            pbstId = programBatchSeatConfiguration.getId();
                            applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfigurationService.findBatchByProgramBatchSeatConfigId(pbstId));
                            eligiblePBSId.add(pbstId);
                        }
                    }
                }

            }
        }
        return pbstId;
    }

    /**
     * Gets the DuplicateApplicationCriteria details.
     *
     * @param wsApplicantNewSignUpBuzzModel
     * @param duplicateApplicationCriteria
     */
    public void prepareDuplicateApplicationCriteriaFSB(WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel,
                                                       DuplicateApplicationCriteria duplicateApplicationCriteria) {
        // The country code is added only when non-empty.
        if (wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getMobileCountryCode() != null && !wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getMobileCountryCode().isEmpty()) {
            duplicateApplicationCriteria.setMobileCountryCode(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getMobileCountryCode());
        }
        if (wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getMobileNumber() != null) {
            // The mobile number is turned into a string by concatenation.
            duplicateApplicationCriteria.setMobileNumber(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getMobileNumber() + "");
        }
        // getModeOfDeliveryCSM() is dereferenced directly, so it must be non-null here, unlike in
        // processProgramBatchSeatTypeFSB.
        if (wsApplicantNewSignUpBuzzModel.getModeOfDeliveryCSM().getId() != null) {
            duplicateApplicationCriteria.setModeOfDelivery(wsApplicantNewSignUpBuzzModel.getModeOfDeliveryCSM().getId());
        }
    }

    /**
     * Checks for duplicate applications for FSB platform.
     *
     * @param wsApplicantNewSignUpBuzzModel
     * @param wsSignupNewBuzzResponseModel
     * @return true when both the personal data and the program batch seat match an existing application
     */
    @SuppressWarnings("unused")
    private boolean whetherDuplicateApplicantFSB(WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel, WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel) {
        DuplicateApplicationCriteria duplicateApplicationCriteria = new DuplicateApplicationCriteria();
        // Criteria from the shared common helper are combined with the FSB fields.
        prepareDuplicateApplicationCriteriaCommon(wsApplicantNewSignUpBuzzModel, duplicateApplicationCriteria);
        prepareDuplicateApplicationCriteriaFSB(wsApplicantNewSignUpBuzzModel, duplicateApplicationCriteria);
        Long pbstIdForNewProgram = null;
        List<Long> eligiblePBSId = new ArrayList<Long>();

        // A separate mapped Application is used here, so the seat lookup runs again in
        // applicantSignupFSB on its own entity.
        Application application = mapper.map(wsApplicantNewSignUpBuzzModel.getApplication(), Application.class);
        List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();
        pbstIdForNewProgram = processProgramBatchSeatTypeFSB(wsApplicantNewSignUpBuzzModel, application, pbstIdForNewProgram, eligiblePBSId, applicationProgramList);
        // First query with no seat id matches the personal data only; the second adds the seat
        // configuration. A match on both is DUPLICATE, on personal data only PARTIAL DUPLICATE,
        // and none NOT DUPLICATE; only the first returns true.
        List<Application> studentPersonalData = applicationDAO.checkDuplicateApplicationFSB(duplicateApplicationCriteria, null);
        if (studentPersonalData != null && studentPersonalData.size() > 0) {
            List<Application> studentPersonalDataAndProgramBatchSeatData = applicationDAO.checkDuplicateApplicationFSB(duplicateApplicationCriteria, pbstIdForNewProgram);

            if (studentPersonalDataAndProgramBatchSeatData != null && studentPersonalDataAndProgramBatchSeatData.size() > 0) {
                wsSignupNewBuzzResponseModel.setValue("DUPLICATE");
                return true;
            } else {
                wsSignupNewBuzzResponseModel.setValue("PARTIAL DUPLICATE : NEW APPLICATION REQUIRED");
                return false;
            }
        } else {
            wsSignupNewBuzzResponseModel.setValue("NOT DUPLICATE : NEW APPLICATION REQUIRED");
            return false;
        }
    }

    /**
     * Saves the person profile image.
     *
     * @param wsApplicantNewSignUpBuzzModel
     * @param applicantPerson
     * @param ap
     */
    public void processProfileImage(WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel, ApplicantPerson applicantPerson, Application ap) {
        // Runs only for a non-blank Base64 photo; a failure inside is logged and sign-up continues
        // without an image.
        if (wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getPhotoBaseCode64() != null && !wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getPhotoBaseCode64()
                .trim().equals("")) {

            String extension = "png";
            String extentionFromForm = wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getFileExtention();
            // A form value such as "image/jpeg" splits into two parts and gives "jpeg"; any other
            // shape keeps the default "png".
            if (extentionFromForm != null && !extentionFromForm.trim().equals("")) {
                String[] extErr = extentionFromForm.split("/");
                if (extErr != null && extErr.length > 0 && extErr.length == 2) {
                    extension = FilenameUtils.getName(extErr[1]);
                }
            }
            String fileName = "person_" + ap.getPerson().getId() + (extension);
            String fileRelativePath = ImagePathBuilderUtil.buildApplicantImagePath(fileName);
            FileInputStream imageInputStream = null;
            try {
                String path = ImagePathBuilderUtil.getAbsolutePath(imageDir, fileRelativePath);
                // The MIME decoder skips characters outside the Base64 alphabet, so the first
                // write decodes the whole string.
                byte[] data = Base64.getMimeDecoder()
                        .decode(wsApplicantNewSignUpBuzzModel.getApplication().getPerson()
                                .getPhotoBaseCode64());
                try (OutputStream stream = new FileOutputStream(path)) {
                    stream.write(data);
                }
                // Strip a data URL prefix (up to the comma) and rewrite the file with the decoded image only
                String completeImageData = wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getPhotoBaseCode64();
                // Drops everything up to the first comma: "data:image/png;base64,AAAA" keeps
                // "AAAA". With no comma, indexOf returns -1 and the whole string is kept. This
                // rewrite replaces the file written just above.
                String imageDataBytes = completeImageData.substring(completeImageData.indexOf(',') + 1);
                InputStream inputStream = new ByteArrayInputStream(Base64.getMimeDecoder().decode(imageDataBytes));
                FileUtils.copyInputStreamToFile(inputStream, new File(path));

                // A compressed copy is stored as the "_icon" file next to the photo, then the
                // temporary compressed file is deleted.
                File compressedImage = compress(new File(path));
                 imageInputStream = new FileInputStream(compressedImage);
                String relativeIconFilePath = null;

                relativeIconFilePath = ImagePathBuilderUtil.buildApplicantImagePath("person_" + ap.getPerson().getId()
                        + "_icon" + '.' + extension);
                String compressedImagePath = ImagePathBuilderUtil.getAbsolutePath(imageDir, relativeIconFilePath);
                FileUtils.copyInputStreamToFile(imageInputStream, new File(compressedImagePath));
                imageInputStream.close();
                compressedImage.delete();

                // The URL is set on the in-memory person and on a freshly loaded copy that is
                // saved, so it is persisted even though the person was saved earlier.
                applicantPerson.setPhotoUrl(fileRelativePath);

                ApplicantPerson applicantPersonDB = applicantPersonService.findById(ap.getPerson().getId());

                if (applicantPersonDB != null) {
                    applicantPersonDB.setPhotoUrl(fileRelativePath);
                    applicantPersonService.update(applicantPersonDB);
                }

            } catch (Exception e) {
                logger.error("This is an ERROR log from ApplicationServiceImplSubClass - processProfileImage()", e);
            } finally {
                // The stream may already be closed; closing a FileInputStream twice is harmless.
                try {
                    if (imageInputStream != null)
                        imageInputStream.close();
                } catch (Exception e) {
                    logger.error("This is an ERROR log from ApplicationServiceImplSubClass - processProfileImage()", e);
                }
            }
        }
    }

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public Response printProfileOptimized(List<Map> map, List<Long> applicationIds, List<CodeValueModel> list, String fileName, Boolean isNewPortal, ExportDocumentData exportDocumentDataNew, Long portalAcademyLocationId) throws IOException {
		// Consolidate all the data into a model per application.
		// If filename is not empty then a pdf of the first model is returned,
		// otherwise all the models are handed over to responseZip.

		ExportDocumentData exportDocumentData = exportDataPrintProfile(list, fileName, isNewPortal, exportDocumentDataNew, portalAcademyLocationId);
		List<ApplicantDataModel> applicationModelList = new ArrayList<>(0);

		// This map is shared by every applicant's report; PERSON_LOGO_URL is overwritten in it per
		// applicant, while each model keeps its own header image URL.
		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		Address address = null;

		// Filled by feePlanMap as the fee plan rules are read, then used once to fetch head counts
		// and totals for all of them.
		Set<Long> feePlanRules = new HashSet<>();
		// Fetching basic details (applicant_person, application) of specific
		// applications
		Map<Long, ApplicantDataModel> applicantInfo = applicationDAO.applicantInfoDetailByApplicationIds(applicationIds);

		Boolean isEducationSubjectRequired = null;
		ReportTemplate applicationSummaryReportTemplate = null;
		// Only code ApplicationSummaryReport with title "Application Summary Report" or "Applicant
		// Print Profile UWC" loads subject details and builds the template early; the template is
		// later used to detect the Velocity layout.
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

		// Parent and guardian rows, loaded only when that section flag is on.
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
		Map<Long, FeePlanJasperReportModel> feeRuleHeadWise = null;
		if (CollectionUtils.isNotEmpty(feePlanRules)) {
			feeRuleHeadWise = applicationDAO.getHeadAndAmountByRuleIds(feePlanRules);
		}

		// Fetching Receipt Payment Details for specific applications.
		MultiMap receiptPaymentMap = receiptPaymentMap(applicationIds, reportParams);

		// Fee and non-fee service opt-in rows, gated by isServiceOptIn.
		MultiMap serviceOptInMap = serviceOptInMap(applicationIds, reportParams);

		MultiMap communityOptInMap = communityOptInMap(applicationIds, reportParams);

		MultiMap medicalMap = medicalMap(applicationIds, reportParams);

		MultiMap vaccinationMap = vaccinationMap(applicationIds, reportParams);

		MultiMap extraCirricularMap = extraCirricularMap(applicationIds, reportParams);

		MultiMap applicationDetailsMap = applicationDetailsMap(applicationIds, reportParams);

		MultiMap applicationRefMap = applicationRefMap(applicationIds, reportParams);

		MultiMap admissionDetails = admissionDetailsMap(applicationIds, reportParams);

		MultiMap midTermAdmissionMap = midTermAdmissionMap(applicationIds, reportParams);

		// Filled by documentDetailsMap while documents load, so applicability is fetched in one
		// query for all applicants.
		Set<Long> docTypeIds = new HashSet<>();
		Set<Long> programSelctionProcessIds = new HashSet<>();
		MultiMap documentMap = documentDetailsMap(applicationIds, reportParams, docTypeIds, programSelctionProcessIds);

		MultiMap postSchoolStudiesMap = postSchoolStudiesMap(applicationIds, reportParams);
		// Fetching Residencial and Correspondance Address Details for specific
		// applications.
		MultiMap applicantResidencialAddressMap = applicantResidencialAndCorrespondanceAddressMap(applicationIds, reportParams, "CRNT");
		MultiMap applicantPostalAddressMap = applicantResidencialAndCorrespondanceAddressMap(applicationIds, reportParams, "CRSPDNC");

		Map<String, String> documentType = null;
		if (CollectionUtils.isNotEmpty(docTypeIds) && CollectionUtils.isNotEmpty(programSelctionProcessIds)) {
			// Fetch Document Type Details.
			documentType = applicationRequiredDocumentsDAO.findDocmentApplicableType(docTypeIds, programSelctionProcessIds);
		}

		// Custom field display values keyed by id, loaded once and reused for every applicant.
		Map<Long, String> personCf11Map = categoryInfoDAO.findByTableNameAndColumnName("Applicant Person", "applicant_person", "cf11");
		Map<Long, String> personCf13Map = categoryInfoDAO.findByTableNameAndColumnName("Applicant Person", "applicant_person", "cf13");
		Map<Long, String> parentCf11Map = categoryInfoDAO.findByTableNameAndColumnName("Parent And Guardians", "persons", "cf11");
		Map<Long, String> personCf12Map = categoryInfoDAO.findByTableNameAndColumnName("Applicant Person", "applicant_person", "cf12");
		Map<Long, String> competitiveExamCf11Map = categoryInfoDAO.findByTableNameAndColumnName("Competitive Exam Details", "competitive_exam_detail", "cf11");

		List<ApplicantPersonDisability> applicantPersonDisabilityList = null;
		// Falls back to the portal location when no location is logged in; locationDAO must then
		// return an address for it.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		if (academyLocationId == null) {
			academyLocationId = portalAcademyLocationId;
		}
		// The location address text is built once and shared by all models: address text, a
		// newline, the city, then ", " before parent region, region and country.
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
		// Set before any region is checked, so each later part always gets a ", " prefix: text "1
		// Road", city "Town" and country "Land" give "1 Road\nTown, Land".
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
			// Each row of the map argument must carry "applicationId" as a Long; it is unboxed
			// here.
			long applicantId = (Long) applicantMap.get("applicationId");

			ApplicantDataModel model = applicantInfo.get(applicantId);
			// Disability rows are queried once per applicant and joined into a comma-separated
			// text.
			applicantPersonDisabilityList = applicantPersonDisabilityDAO.findAllApplicantDisabilities(model.getApplicantPersonId());

			String haveDisabilities = findHaveDisability(applicantPersonDisabilityList);
			model.setHaveDisabilitiesInString(haveDisabilities);

			model.setApplicantEmail(model.getEmailId());

			if (model.getDob() != null) {
				String applicantDOB = DateUtil.formatDateToDDMMYY(model.getDob());
				model.setApplicantDOB(applicantDOB);
			}
			if (model.getIdentityExpiryDate() != null) {
				String identityExpiryDate = DateUtil.formatDateToDDMMYYYY(model.getIdentityExpiryDate());
				model.setIdentityExpiryDateInString(identityExpiryDate);
			}
			// A custom value is filled only when the applicant has an id and the map contains it;
			// otherwise the field stays unset.
			if ((personCf11Map != null && !personCf11Map.isEmpty()) && (model.getCf11Id() != null) && (personCf11Map.containsKey(model.getCf11Id()))) {
				model.setCf11Value(personCf11Map.get(model.getCf11Id()));
			}
			if ((personCf13Map != null && !personCf13Map.isEmpty()) && (model.getCf13Id() != null) && (personCf13Map.containsKey(model.getCf13Id()))) {
				model.setCf13Value(personCf13Map.get(model.getCf13Id()));
			}
			if ((personCf12Map != null && !personCf12Map.isEmpty()) && (model.getCf12Id() != null) && (personCf12Map.containsKey(model.getCf12Id()))) {
				model.setCf12Value(personCf12Map.get(model.getCf12Id()));
			}
			// Missing parts become empty strings, so "+1" and "555" give "+1 555" and both missing
			// give a single space.
			String countryCode = StringUtils.isNotEmpty(model.getMobileCountryCode()) ? model.getMobileCountryCode() : "";
			String mobileNo = StringUtils.isNotEmpty(model.getMobileNumber()) ? model.getMobileNumber() : "";
			model.setApplicantMobile(countryCode + " " + mobileNo);

			String photoUrl = model.getPhotoUrl();

			String headerImageUrl = null;

			// The photo is served through a download URL from fileHandler; a failure, or no photo,
			// uses the blank image from the resource folder.
			if (photoUrl != null) {
				try {
					headerImageUrl = fileHandler.getdownloadurl(imageDir + photoUrl);
					model.setHeaderImageUrl(headerImageUrl);
					reportParams.put("PERSON_LOGO_URL", headerImageUrl);

				} catch (Exception e) {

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
				model.setLocationNameOfAcademy(model.getLocationName());
			}
			if (StringUtils.isNotEmpty(model.getAcademyName()) && StringUtils.isNotEmpty(model.getLocationName())) {
				model.setLocationName(model.getAcademyName() + "-" + model.getLocationName());
			}
			model.setAcademyLocationAddress(buffer.toString());

			String academyLocationLogo = null;
			// The logo path under imageDir is replaced by its download URL.
			if (model.getAcademyLocationImageUrl() != null) {
				academyLocationLogo = imageDir + model.getAcademyLocationImageUrl();

				model.setAcademyLocationImageUrl(fileHandler.getdownloadurl(academyLocationLogo));
			}
			List<ApplicantEducationHistory> educationList = (List<ApplicantEducationHistory>) educationMap.get(applicantId);
			// The RRU template gets one education row per history with all subjects in its
			// specialization text instead of one row per subject.
			if (exportDocumentData.getCode().equalsIgnoreCase("ApplicationSummaryReport") && exportDocumentData.getReportTitle().equals("Applicant Print Profile - RRU Templet")) {

				List<EducationHistoryModel> educationHistoryList = new ArrayList<>(0);
				if (CollectionUtils.isNotEmpty(educationList)) {
					for (ApplicantEducationHistory applicantEducationHistory : educationList) {
						EducationHistoryModel modelForSubjects = new EducationHistoryModel();

						if (CollectionUtils.isNotEmpty(applicantEducationHistory.getSubjectMarkInfo())) {
							for (ApplicantSubjectMarkInfo subjectMarkInfo : applicantEducationHistory.getSubjectMarkInfo()) {
								// Deleted rows and rows without subject or mark are skipped. Each
								// subject adds "name/mark" and a line separator, using
								// otherSubject when the subject is "Other": Maths 80 and Other
								// "Art" 70 give "Maths/80\nArt/70\n".
								if (!subjectMarkInfo.getIsDeleted() && subjectMarkInfo.getSubject() != null && subjectMarkInfo.getMarks() != null) {
									Subject subject = subjectMarkInfo.getSubject();

									String newline = System.lineSeparator();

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
							// Reads the first custom field row of the history, so that set must be
							// non-empty; education department must also be non-null.
							if (applicantEducationHistory.getApplicantEducationHistoryCustomFieldData().iterator().next().getCf1() != null) {
								modelForSubjects.setInstituteName(applicantEducationHistory.getApplicantEducationHistoryCustomFieldData().iterator().next().getCf1());
							}
							// Marks-based histories show obtained over maximum, such as "450/500";
							// grade-based ones show the grade alone.
							if (applicantEducationHistory.getGradeMark() == GradeMarkEnum.fromCodeName("MARKS")) {
								modelForSubjects.setMarksOrGradeObtained(applicantEducationHistory.getMarksOrGradeObtained() + "/" + applicantEducationHistory.getMaximumMarks());
							} else {
								modelForSubjects.setMarksOrGradeObtained(applicantEducationHistory.getMarksOrGradeObtained());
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
							// Exam board is first set to the board value, then replaced by
							// "board/department" when a department value exists, or by the
							// department alone without a board.
							if (applicantEducationHistory.getExamBoard() != null && applicantEducationHistory.getExamBoard().getId() != null) {
								modelForSubjects.setExamBoard(applicantEducationHistory.getExamBoard().getValue());
							}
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
							if (applicantEducationHistory.getApplicantEducationHistoryCustomFieldData().iterator().next().getCf1() != null) {
								modelForSubjects.setInstituteName(applicantEducationHistory.getApplicantEducationHistoryCustomFieldData().iterator().next().getCf1());
							} else {
								// In this branch the raw marks or grade are set only when the
								// first custom field's cf1 is null; the marks-based overwrite
								// below runs either way.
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
				for (ApplicantPersonCustomData customData : applicantPerson.getApplicantPersonCustomData()) {
					if (customData.getCf1() != null) {
						model.setHomeDistrict(customData.getCf1());
						break;
					}
				}
				model.setPostNumber(applicantPerson.getPostNumber());
			} else if (applicationSummaryReportTemplate!=null && applicationSummaryReportTemplate.getTemplateCode().equalsIgnoreCase("ApplicationSummaryReport") 
					&& applicationSummaryReportTemplate.getTemplateName().equalsIgnoreCase("Application Summary Report") && applicationSummaryReportTemplate.getBodyJasperFileLocation().equalsIgnoreCase("ApplicationSummaryReport_Velocity.jasper") && CollectionUtils.isNotEmpty(educationList)) {
				List<EducationHistoryModel> educationModelList = new ArrayList<>();
				for(ApplicantEducationHistory educationHistoryModel : educationList) {
					educationModelList.add(fillEducationDetails(educationHistoryModel));
				}
				model.setEducationHistoryList(educationModelList);
			}else {
				// Default layout: histories with subject marks become one row per subject.
				model.setEducationHistoryList(educationHistoryList(educationList));
			}

			List<ApplicantAddressModel> addressList = (List<ApplicantAddressModel>) primaryAddressMap.get(applicantId);

			// For RRU, all addresses of the person are loaded again for each primary address; the
			// last non-empty result is kept.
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
			// Both branches map the cf11 display value; RRU also shows the remarks in place of the
			// enrollment number.
			if (exportDocumentData.getCode().equalsIgnoreCase("ApplicationSummaryReport")
					&& exportDocumentData.getReportTitle().equals("Applicant Print Profile - RRU Templet")) {
				if ((competitiveExamCf11Map != null && !competitiveExamCf11Map.isEmpty()) && CollectionUtils.isNotEmpty(competitiveList)) {
					for (CompetitiveExamModel comptList : competitiveList) {
						if (comptList.getCf11Id() != null) {
							comptList.setCf11IdValue(competitiveExamCf11Map.get(comptList.getCf11Id()));
						}
					}
				}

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
			// For RRU, with equal names, the first document in DAO order is the one kept.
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

			// List.toString gives "[A, B]"; brackets are stripped to "A, B", and any brackets
			// inside the names are removed too.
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
					// With country code, area code and number all present the phone becomes
					// "country-areanumber"; with only two parts they are joined by "-". An address
					// missing these keeps its phone as it is.
					if (StringUtils.isNotEmpty(applicantAddressModel.getPhoneCountryCode()) && StringUtils.isNotEmpty(applicantAddressModel.getPhoneAreaCode()) && StringUtils.isNotEmpty(applicantAddressModel.getPhoneNo())) {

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
					// Residential phones follow the same three formats as postal ones.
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
			// Writes the whole model at debug level.
			logger.debug("Model data: " + model.toString());

		}

		// Single-file mode renders only the first model. isNewPortal FALSE sends the PDF with the
		// file name as the header value, TRUE sends octet-stream with an attachment header; null,
		// or a rendering failure, falls through to the zip of all models.
		if (StringUtils.isNotEmpty(fileName)) {
			byte[] pdfFile = null;
			ReportTemplate template = null;
			if (isNewPortal != null && isNewPortal.equals(Boolean.TRUE)) {
				template = reportTemplateService.generatePdfReportForNewApplicantPortal(exportDocumentData, ContextListener.RESOURCE_PATH, portalAcademyLocationId);
			} else {
				template = reportTemplateService.generatePdfReportforMultipleDocuments(exportDocumentData, ContextListener.RESOURCE_PATH);
			}

			ApplicantDataModel model = applicationModelList.get(0);
			List<SubReport> listForCommonReport = new ArrayList<SubReport>();

			SubReport subReport = new SubReport();
			List<Object> temp = new ArrayList<Object>();
			temp.add(model);
			subReport.setReportList(temp);
			listForCommonReport.add(subReport);
			try {
				pdfFile = reportTemplateService.fillReport(listForCommonReport, exportDocumentData.getReportParams(), template);
				if (isNewPortal != null && isNewPortal.equals(Boolean.FALSE)) {
					ResponseBuilder responseBuilder = Response.ok(pdfFile);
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

		// Zip mode writes one PDF per model using this method's export data and params.
		return responseZip(applicationModelList, exportDocumentData);

	}


	// Report name and title come from the first code/value entry, if any
	private ExportDocumentData exportDataPrintProfile(List<CodeValueModel> list, String fileName, Boolean isNewPortal,
			ExportDocumentData exportDocumentDataNew, Long portalAcademyLocationId) {

		// Without code/value entries both title and code default to "ApplicationSummaryReport".
		String reportTitle = "ApplicationSummaryReport";
		String reportName = "ApplicationSummaryReport";

		if (CollectionUtils.isNotEmpty(list)) {
			reportTitle = list.get(0).getValue();
			reportName = list.get(0).getCode();
		}

		return createExportDataObject(reportName, reportTitle, isNewPortal, exportDocumentDataNew,
				portalAcademyLocationId);
	}

	// In case required data include education history
	private MultiMap educationMap(List<Long> applicationIds, Map<String, Object> reportParams,
			Boolean isEducationSubjectRequired) {
		MultiMap educationMap = new MultiValueMap();
		// equals(true) autoboxes to Boolean.TRUE, so only a Boolean true value enables the fetch;
		// a String "true" leaves the section empty.
		if (reportParams.get(ISEDUCATION) != null && reportParams.get(ISEDUCATION).equals(true))
			educationMap = applicationDAO.applicantEducationHistoryDetails(new HashSet<Long>(applicationIds), null, false, null,
					isEducationSubjectRequired);

		return educationMap;
	}

	// In case required data include address primary(curesident)
	private MultiMap primaryAddressMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		// Each helper returns an empty MultiValueMap when its flag is off, so lookups by
		// application id give null and that section is simply skipped.
		MultiMap primaryAddress = new MultiValueMap();
		if (reportParams.get(ISADDRESS) != null && reportParams.get(ISADDRESS).equals(true))
			primaryAddress = applicationDAO.applicantPrimaryAddressByApplicationIds(applicationIds);

		return primaryAddress;
	}

	// In case required data include parent details
	private MultiMap parentMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap parentMap = new MultiValueMap();
		if (reportParams.get(ISPARENTANDGUARDIAN) != null && reportParams.get(ISPARENTANDGUARDIAN).equals(true))
			parentMap = applicationDAO.applicantParentDetailsByApplicationIds(applicationIds);

		return parentMap;
	}

	// In case required data include post school studies details
	private MultiMap postSchoolStudiesMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap postSchoolStudiesMap = new MultiValueMap();
		if (reportParams.get(ISPOSTSCHOOLSTUDIES) != null && reportParams.get(ISPOSTSCHOOLSTUDIES).equals(true))
			postSchoolStudiesMap = applicationDAO.applicantPostSchoolStudiesByApplicationIds(applicationIds);

		return postSchoolStudiesMap;
	}

	// In case required data include address Residencial, correspondence
	private MultiMap applicantResidencialAndCorrespondanceAddressMap(List<Long> applicationIds,
			Map<String, Object> reportParams, String addressTypeCode) {
		MultiMap applicantAddressMap = new MultiValueMap();
		if (reportParams.get(ISADDRESS) != null && reportParams.get(ISADDRESS).equals(true))
			applicantAddressMap = applicationDAO.applicantResidencialAndCorrespondanceAddressMap(applicationIds,
					addressTypeCode);

		return applicantAddressMap;
	}

	// In case required data include sibling details
	private MultiMap applicantSiblingDetailsByApplicationIds(List<Long> applicationIds,
			Map<String, Object> reportParams) {
		MultiMap siblingMap = new MultiValueMap();
		if (reportParams.get(ISSIBLINGDETAILS) != null && reportParams.get(ISSIBLINGDETAILS).equals(true))
			siblingMap = applicationDAO.applicantSiblingDetailsByApplicationIds(applicationIds);

		return siblingMap;
	}

	// In case required data include fee payer details
	private MultiMap feePayerMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap feePayerMap = new MultiValueMap();
		if (reportParams.get(ISFEEPAYERDETAIL) != null && reportParams.get(ISFEEPAYERDETAIL).equals(true))
			feePayerMap = applicationDAO.getFeePayerDetailsByApplicationIds(applicationIds);

		return feePayerMap;
	}

	// In case required data include Indentity details
	private MultiMap identityMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap identityMap = new MultiValueMap();
		if (reportParams.get(ISIDENTITY) != null && reportParams.get(ISIDENTITY).equals(true))
			identityMap = applicationDAO.applicantIdentityDetailsByApplicationIds(applicationIds);

		return identityMap;
	}

	// In case required data include program required details
	private MultiMap programMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap identityMap = new MultiValueMap();
		// Gated by the "isPNC" key, which is read directly rather than through one of the
		// constants.
		if (reportParams.get("isPNC") != null && reportParams.get("isPNC").equals(true))
			identityMap = applicationDAO.applicantsProgramDetailsByApplicationIds(applicationIds);

		return identityMap;
	}

	// In case required data include applicant competitive Exam details
	private MultiMap competitiveMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap competitiveMap = new MultiValueMap();
		if (reportParams.get(ISCOMPETITIVE) != null && reportParams.get(ISCOMPETITIVE).equals(true))
			competitiveMap = applicationDAO.applicantsCompetetiveDetailsByApplicationIds(applicationIds);

		return competitiveMap;
	}

	// In case required data include applicant work experience details
	private MultiMap workExperienceMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap workExperienceMap = new MultiValueMap();
		if (reportParams.get(ISWORKEXP) != null && reportParams.get(ISWORKEXP).equals(true))
			workExperienceMap = applicationDAO.applicantsWorkExperienceDetailsByApplicationIds(applicationIds);

		return workExperienceMap;
	}

	// In case required data include applicant FeePlanRules
	private MultiMap feePlanMap(List<Long> applicationIds, Map<String, Object> reportParams, Set<Long> feePlanRules) {
		MultiMap feePlanMap = new MultiValueMap();
		if (reportParams.get(ISFEEPLAN) != null && reportParams.get(ISFEEPLAN).equals(true))
			feePlanMap = applicationDAO.getFeePlanDetailsByApplicationIds(applicationIds, feePlanRules);

		return feePlanMap;
	}

	// In case required data include applicant Receipt Payment
	private MultiMap receiptPaymentMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap receiptPaymentMap = new MultiValueMap();
		if (reportParams.get(ISRECEIPTPAYMENT) != null && reportParams.get(ISRECEIPTPAYMENT).equals(true))
			receiptPaymentMap = feeAdjustmentMasterDAO.findReceiptByApplicationsIds(applicationIds);

		return receiptPaymentMap;
	}

	// In case required data include optIn fee and non fee service details
	private MultiMap serviceOptInMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap serviceOptInMap = new MultiValueMap();
		if (reportParams.get(ISSERVICEOPTIN) != null && reportParams.get(ISSERVICEOPTIN).equals(true))
			serviceOptInMap = applicationDAO.getServiceOptInDetailsByApplicationIds(applicationIds);

		return serviceOptInMap;
	}

	/**
	 * Community opt-in rows, gated by isCommunityOptIn.
	 */
	private MultiMap communityOptInMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap communityOptInMap = new MultiValueMap();
		if (reportParams.get(ISCOMMUNITYOPTIN) != null && reportParams.get(ISCOMMUNITYOPTIN).equals(true))
			communityOptInMap = applicationDAO.getCommunityOptInDetailsByApplicationIds(applicationIds);

		return communityOptInMap;
	}

	// In case required data include applicant medical history
	private MultiMap medicalMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap medicalMap = new MultiValueMap();
		if (reportParams.get(ISMEDICAL) != null && reportParams.get(ISMEDICAL).equals(true))
			medicalMap = applicantMedicalHistoryDAO.findByApplicantIds(applicationIds);

		return medicalMap;
	}

	/**
	 * Vaccination rows, gated by isVaccination.
	 */
	private MultiMap vaccinationMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap vaccinationMap = new MultiValueMap();
		if (reportParams.get(ISVACCINATION) != null && reportParams.get(ISVACCINATION).equals(true))
			vaccinationMap = applicantVaccinationInfoDAO.findByApplicantIds(applicationIds);

		return vaccinationMap;
	}

	//// In case required data include applicant extraCirricularMap
	private MultiMap extraCirricularMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap extraCirricularMap = new MultiValueMap();
		if (reportParams.get(ISEXTRACURRICULARACTIVITY) != null
				&& reportParams.get(ISEXTRACURRICULARACTIVITY).equals(true))
			extraCirricularMap = extraCurricularActivityDAO.findByApplicantIds(applicationIds);

		return extraCirricularMap;
	}

	// In case required data include applicant references
	private MultiMap applicationRefMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap applicationRefMap = new MultiValueMap();
		if (reportParams.get(ISAPPLICATIONREF) != null && reportParams.get(ISAPPLICATIONREF).equals(true))
			applicationRefMap = applicationReferenceDAO.findByApplicantIds(applicationIds);

		return applicationRefMap;
	}

	// In case required data include Admission details
	private MultiMap admissionDetailsMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap admissionDetailsMap = new MultiValueMap();
		if (reportParams.get(ISADMISSIONDETAILS) != null && reportParams.get(ISADMISSIONDETAILS).equals(true))
			admissionDetailsMap = applicationAdmissionDetailDAO.findByApplicationIds(applicationIds);

		return admissionDetailsMap;
	}

	// In case required data include Mid Tern Admission details
	private MultiMap midTermAdmissionMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap midTermAdmissionMap = new MultiValueMap();
		if (reportParams.get(ISMIDTERMADMISSION) != null && reportParams.get(ISMIDTERMADMISSION).equals(true))
			midTermAdmissionMap = applicationOtherCoursesDAO.findByApplicationIds(applicationIds);

		return midTermAdmissionMap;
	}

	// In case required data include Application details
	private MultiMap applicationDetailsMap(List<Long> applicationIds, Map<String, Object> reportParams) {
		MultiMap applicationDetailsMap = new MultiValueMap();
		if (reportParams.get(ISAPPLICATIONDETAIL) != null && reportParams.get(ISAPPLICATIONDETAIL).equals(true))
			applicationDetailsMap = applicationProgramDAO.findByApplicationIds(applicationIds);

		return applicationDetailsMap;
	}

	// In case required data include Document details
	private MultiMap documentDetailsMap(List<Long> applicationIds, Map<String, Object> reportParams,
			Set<Long> docTypeIds, Set<Long> programSelectionProcessIds) {
		MultiMap applicationDetailsMap = new MultiValueMap();
		// Besides the rows, the DAO fills the document type and selection process id sets passed
		// in.
		if (reportParams.get(ISDOCUMENT) != null && reportParams.get(ISDOCUMENT).equals(true))
			applicationDetailsMap = applicationRequiredDocumentsDAO.applicationRequiredDocuments(applicationIds,
					docTypeIds, programSelectionProcessIds);

		return applicationDetailsMap;
	}

	/**
	 * One model per required document, with its applicability text added from the shared lookup
	 * map.
	 */
	private List<DocumentDetailModel> documentDetailList(List<ApplicationRequiredDocuments> documentList,
			Map<String, String> documentType) {

		List<DocumentDetailModel> documentDetailModelList = new ArrayList<DocumentDetailModel>();

		for (ApplicationRequiredDocuments ard : documentList) {
			DocumentDetailModel documentDetailModel = fillDocumentDetails(ard);
			documentDetailModel.setDocumentType(documentType(documentType, ard));
			documentDetailModelList.add(documentDetailModel);
		}

		return documentDetailModelList;
	}

	private DocumentDetailModel fillDocumentDetails(ApplicationRequiredDocuments ard) {
		DocumentDetailModel documentDetailModel = new DocumentDetailModel();

		// Program short name and batch name are shown only when a selection process is linked.
		if (ard.getProgramSelectionProcessId() != null) {
			documentDetailModel.setProgramName(ard.getProgramSelectionProcessId().getProgramBatchSeatConfiguration()
					.getBatch().getProgram().getProgramShortName());
			documentDetailModel.setBatchName(
					ard.getProgramSelectionProcessId().getProgramBatchSeatConfiguration().getBatch().getBatchName());
		}

		// Extended document values win over the base document's; a missing mode of submission
		// shows "", while name and status fall back to the base document.
		if (ard.getExtendedDocument() != null && ard.getExtendedDocument().getDocumentType() != null)
			documentDetailModel.setDocumentName(ard.getExtendedDocument().getDocumentType().getValue());
		else
			documentDetailModel.setDocumentName(ard.getDocumentType().getValue());

		if (ard.getExtendedDocument() != null && ard.getExtendedDocument().getModeOfSubmission() != null
				&& ard.getExtendedDocument().getModeOfSubmission().getCodeValue() != null)
			documentDetailModel.setModeOfSubmission(ard.getExtendedDocument().getModeOfSubmission().getCodeValue());
		else
			documentDetailModel.setModeOfSubmission("");

		if (ard.getExtendedDocument() != null && ard.getExtendedDocument().getStatus() != null
				&& ard.getExtendedDocument().getStatus().getCodeValue() != null)
			documentDetailModel.setStatus(ard.getExtendedDocument().getStatus().getCodeValue());
		else
			documentDetailModel.setStatus(ard.getStatus().getCodeValue());

		if (ard.getExtendedDocument() != null && ard.getExtendedDocument().getSubmissionDate() != null)
			documentDetailModel.setSubmissionDate(ard.getExtendedDocument().getSubmissionDate());

		return documentDetailModel;
	}

	private String documentType(Map<String, String> documentType, ApplicationRequiredDocuments ard) {
		// In Form "Optional/Compulsory" Program Id is set while doctype is in tabular
		// format then Which Maps are prepared on the basis of key Which contain both
		// programSelectionProcessId and documentTypeId
		String key = ard.getDocumentType().getId().toString() + "_";
		if (ard.getProgramSelectionProcessId() != null)
			key = key + ard.getProgramSelectionProcessId().getId().toString();

		String docType = documentType != null ? documentType.get(key) : null;

		if (docType != null) {
			// COMPULSORYFORALL shows as "Compulsory For All" and OPTIONAL as "Optional", ignoring
			// case; other stored text is shown unchanged. With no map entry the general document
			// type is used when applicable at GENERAL, otherwise null.
			if (docType.equalsIgnoreCase("COMPULSORYFORALL"))
				return "Compulsory For All";
			else if (docType.equalsIgnoreCase("OPTIONAL"))
				return "Optional";
			else
				return docType;
		} else if (ard.getApplicableAt() != null && ard.getApplicableAt().equals(ApplicableAt.GENERAL)
				&& StringUtils.isNotEmpty(ard.getGeneralDocType())) {
			if (ard.getGeneralDocType().equalsIgnoreCase("COMPULSORYFORALL"))
				return "Compulsory For All";
			else if (ard.getGeneralDocType().equalsIgnoreCase("OPTIONAL"))
				return "Optional";
			else
				return ard.getGeneralDocType();
		} else
			return null;
	}

	private List<EducationHistoryModel> educationHistoryList(List<ApplicantEducationHistory> educationList) {
		List<EducationHistoryModel> educationHistoryList = new ArrayList<>(0);
		if (CollectionUtils.isNotEmpty(educationList)) {
			for (ApplicantEducationHistory applicantEducationHistory : educationList) {
				// A history with subject marks becomes one row per non-deleted subject; one
				// without becomes a single row.
				if (CollectionUtils.isNotEmpty(applicantEducationHistory.getSubjectMarkInfo())) {
					educationSubjectMarkInfo(applicantEducationHistory, educationHistoryList);
				} else {
					educationHistoryList.add(fillEducationDetails(applicantEducationHistory));
				}
			}
		}
		// Rows are sorted by subject name; when either name is null the pair compares as equal.
		Collections.sort(educationHistoryList, new Comparator<EducationHistoryModel>() {
			@Override
			public int compare(EducationHistoryModel arg0, EducationHistoryModel arg1) {
				if (arg0 != null && arg1 != null) {

					if (arg0.getSubjectName() != null && arg1.getSubjectName() != null)
						return arg0.getSubjectName().compareTo(arg1.getSubjectName());
					else
						return 0;
				} else {
					return 0;
				}
			}
		});
		return educationHistoryList;
	}

	private void educationSubjectMarkInfo(ApplicantEducationHistory applicantEducationHistory,
			List<EducationHistoryModel> educationHistoryList) {
		for (ApplicantSubjectMarkInfo subjectMarkInfo : applicantEducationHistory.getSubjectMarkInfo()) {
			if (!subjectMarkInfo.getIsDeleted()) {
				// Each subject row repeats the history's details and adds its own mark and subject
				// name.
				EducationHistoryModel modelForSubjects = fillEducationDetails(applicantEducationHistory);
				if (subjectMarkInfo.getMarks() != null) {
					modelForSubjects.setSubjectMark(subjectMarkInfo.getMarks());
				}
				if (subjectMarkInfo.getSubject() != null) {

					Subject subject = subjectMarkInfo.getSubject();
					modelForSubjects.setSubjectName(subject.getValue());
				}
				educationHistoryList.add(modelForSubjects);
			}
		}
	}

	private EducationHistoryModel fillEducationDetails(ApplicantEducationHistory applicantEducationHistory) {
		EducationHistoryModel modelForSubjects = new EducationHistoryModel();
		modelForSubjects.setExamName(
				applicantEducationHistory.getExamPassed() != null ? applicantEducationHistory.getExamPassed().getValue()
						: null);
		modelForSubjects.setBoardOrUniversity(applicantEducationHistory.getExamConductedBy());
		modelForSubjects.setInstituteName(applicantEducationHistory.getInstituteName());
		// In this model the marks column carries the stored percentage, not the raw marks.
		modelForSubjects.setMarksOrGradeObtained(applicantEducationHistory.getPercentage());
		modelForSubjects.setYearOfExamination(applicantEducationHistory.getYearOfExamination());
		modelForSubjects.setEnrollmentNumber(applicantEducationHistory.getEnrollmentNumber());

		if (applicantEducationHistory.getExamBoard() != null
				&& !StringUtils.isEmpty(applicantEducationHistory.getExamBoard().getValue())) {
			// An "Others" board shows as "Others/<conducted by>"; any other board shows just the
			// conducting body.
			if (applicantEducationHistory.getExamBoard().getValue().equalsIgnoreCase("Others")) {
				modelForSubjects.setExamBoardOther(applicantEducationHistory.getExamBoard().getValue() + "/"
						+ applicantEducationHistory.getExamConductedBy());
			} else {
				modelForSubjects.setExamBoardOther(applicantEducationHistory.getExamConductedBy());
			}
		}

		if (applicantEducationHistory.getSpecialization() != null) {
			modelForSubjects.setSpecialization(applicantEducationHistory.getSpecialization());
		}
		if (applicantEducationHistory.getExamBoard() != null && applicantEducationHistory.getExamBoard().getId() != null)
			modelForSubjects.setExamBoard(applicantEducationHistory.getExamBoard().getValue());

		return modelForSubjects;
	}

	private List<FeePayerDetailsModel> fillFeePayerData(List<FeePayerDetailsModel> feePayerDetailsModels) {
		// Sets payer name and a document count from 0 to 2: one for an id document, one for a
		// latest payslip.
		for (FeePayerDetailsModel feePayerDetailsModel : feePayerDetailsModels) {

			String payerName = "";
			payerName = feePayerPersonDetails(feePayerDetailsModel, payerName);

			feePayerDetailsModel.setFeePayerName(payerName);
			int count = 0;

			if (feePayerDetailsModel.getFeePayerId() != null)
				count++;

			if (feePayerDetailsModel.getFeePayerLatestPayslipId() != null)
				count++;

			feePayerDetailsModel.setDocumentCount(count);
		}
		return feePayerDetailsModels;
	}

	private String feePayerPersonDetails(FeePayerDetailsModel feePayerDetailsModel, String payerName) {
		if (feePayerDetailsModel.getFeePayerType() != null) {
			// PERSON and STUDENT payers join the names present with spaces, so first "X" and last
			// "Y" give "X Y"; first only gives "X " with a trailing space. Other types use the
			// company name, and a null type gives "".
			if ("PERSON".equals(feePayerDetailsModel.getFeePayerType())
					|| "STUDENT".equals(feePayerDetailsModel.getFeePayerType())) {
				if (feePayerDetailsModel.getFirstName() != null) {
					payerName = payerName + feePayerDetailsModel.getFirstName() + " ";
				}
				if (feePayerDetailsModel.getMiddleName() != null) {
					payerName = payerName + feePayerDetailsModel.getMiddleName() + " ";
				}
				if (feePayerDetailsModel.getLastName() != null) {
					payerName = payerName + feePayerDetailsModel.getLastName();
				}
			} else {
				payerName = feePayerDetailsModel.getCompanyName();
			}
		}
		return payerName;
	}

	private List<ReceiptDetailsModel> ReceiptData(List<ReceiptHeader> receiptHeaders) {
		List<ReceiptDetailsModel> receiptDetailsModelsList = new ArrayList<>(0);
		Double allReceiptAmountForStudent = 0d;
		for (ReceiptHeader receiptHeader : receiptHeaders) {
			ReceiptDetailsModel model = new ReceiptDetailsModel();
			model.setReceiptDate(receiptHeader.getTransactionDate());
			model.setReceiptNumber(receiptHeader.getReceiptNo());
			model.setReceiptAmount(receiptHeader.getAmount());
			Integer wholeAmount = receiptHeader.getAmount().intValue();
			// The currency text uses only the integer part: code "USD" and 1500.75 give "USD1500".
			model.setCurrencyAmount(receiptHeader.getCurrency().getCurrencyCode() + wholeAmount.toString());
			model.setStatus(receiptHeader.getStatus());
			model.setReceiptType(receiptHeader.getReceiptType());
			model.setPaymentModeName(receiptHeader.getVoucherMode().getCodeValue());
			model.setCurrency(receiptHeader.getCurrency().getCurrencyCode());
			Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
			// Each instrument overwrites number, date, amount and currency text, so the last
			// instrument in set order wins; this runs before the total is summed.
			receiptInstrumentDetails(receiptHeader, model, receiptPaymentInstruments);
			receiptDetailsModelsList.add(model);

		}
		// The total is the sum of the model amounts after instrument overwrite, and every row gets
		// it with its integer part as currency text.
		for (ReceiptDetailsModel rdm : receiptDetailsModelsList) {
			allReceiptAmountForStudent = allReceiptAmountForStudent + rdm.getReceiptAmount();
		}
		receiptTotalAmount(receiptDetailsModelsList, allReceiptAmountForStudent);
		return receiptDetailsModelsList;
	}

	private void receiptTotalAmount(List<ReceiptDetailsModel> receiptDetailsModelsList,
			Double allReceiptAmountForStudent) {
		for (ReceiptDetailsModel rdm : receiptDetailsModelsList) {
			rdm.setAllReceiptAmountForStudent(allReceiptAmountForStudent);
			Integer wholeTotal = allReceiptAmountForStudent.intValue();
			rdm.setTotalCurrencyAmount(rdm.getCurrency() + wholeTotal.toString());
		}
	}

	private void receiptInstrumentDetails(ReceiptHeader receiptHeader, ReceiptDetailsModel model,
			Set<ReceiptPaymentInstrument> receiptPaymentInstruments) {
		for (ReceiptPaymentInstrument rpi : receiptPaymentInstruments) {
			model.setInstrumentNo(rpi.getInstrumentNo());
			model.setInstrumentDate(rpi.getInstrumentDate());
			model.setReceiptAmount(rpi.getAmount());
			model.setCurrencyAmount(receiptHeader.getCurrency().getCurrencyCode() + rpi.getAmount().toString());
		}
	}

	private List<MedicalDetailsModel> medicalDetails(List<ApplicantMedicalHistory> medicalHistories) {
		List<MedicalDetailsModel> mdm = new ArrayList<>();
		for (ApplicantMedicalHistory medicalHistory : medicalHistories) {
			MedicalDetailsModel medicalDetailsModel = new MedicalDetailsModel();
			medicalDetailsModel.setConditionType(medicalHistory.getConditionType().getValue());
			medicalDetailsModel.setConsultingDoctor(medicalHistory.getConsultingDoctor());
			medicalDetailsModel.setMedicalCondition(medicalHistory.getMedicalCondition());
			medicalDetailsModel.setMedicalCondition(medicalHistory.getMedicalCondition());
			medicalDetailsModel.setRemark(medicalHistory.getRemarks());
			// Contact number is set only when both country code and number are non-empty; both
			// fields must be non-null for the isEmpty checks.
			if (!medicalHistory.getDoctorTelephoneCountryCode().isEmpty()
					&& !medicalHistory.getDoctorTelephoneNo().isEmpty()) {
				medicalDetailsModel.setContactNumber(
						medicalHistory.getDoctorTelephoneCountryCode() + "-" + medicalHistory.getDoctorTelephoneNo());
			}
			medicalDetailsModel.setSinceWhen(medicalHistory.getDateSince());
			mdm.add(medicalDetailsModel);
		}
		return mdm;
	}

	private List<VacinationDetailsModel> vacinationDetails(List<ApplicantVaccinationInfo> vaccinationInfo) {
		List<VacinationDetailsModel> vdm = new ArrayList<>();
		for (ApplicantVaccinationInfo vaccInfo : vaccinationInfo) {
			VacinationDetailsModel vacinationDetailsModel = new VacinationDetailsModel();
			vacinationDetailsModel.setPurpose(vaccInfo.getPurpose());
			vacinationDetailsModel.setRemarks(vaccInfo.getRemarks());
			vacinationDetailsModel.setVacinationDate(vaccInfo.getvaccinationDate());
			vacinationDetailsModel.setVacinationName(vaccInfo.getName());
			vdm.add(vacinationDetailsModel);
		}
		return vdm;
	}

	private List<ExtracurricularActivityModel> extraCirricularDetails(
			List<ApplicantExtraCurricularActivity> extracurricularActivities) {
		List<ExtracurricularActivityModel> eam = new ArrayList<>();
		for (ApplicantExtraCurricularActivity extracurricularActivity : extracurricularActivities) {
			ExtracurricularActivityModel extracurricularActivityModel = new ExtracurricularActivityModel();
			// A free-text event wins over the linked event's name.
			if (!StringUtils.isEmpty(extracurricularActivity.getOtherEvent())) {
				extracurricularActivityModel.setEventName(extracurricularActivity.getOtherEvent());
			} else {
				extracurricularActivityModel.setEventName(extracurricularActivity.getEventId().getEventName());
			}
			extracurricularActivityModel.setActivityName(extracurricularActivity.getActivityName());
			extracurricularActivityModel.setConductedByOrg(extracurricularActivity.getOrganization());
			extracurricularActivityModel.setAwardReceived(extracurricularActivity.getPerformance());
			extracurricularActivityModel.setAwardDate(extracurricularActivity.getAwardDate());
			if (extracurricularActivity.getActivityType() != null) {
				extracurricularActivityModel.setEventActivityType(extracurricularActivity.getActivityType().getValue());
			}

			extracurricularActivityModel.setRemark(extracurricularActivity.getRemarks());
			// Current organization maps to "After Joining", otherwise "Before Joining"; the flag
			// must be non-null.
			if (extracurricularActivity.getIsCurrentOrganization()) {
				extracurricularActivityModel.setEventHeld("After Joining");
			} else {
				extracurricularActivityModel.setEventHeld("Before Joining");
			}
			eam.add(extracurricularActivityModel);
		}
		return eam;
	}

	private List<ApplicationDetailModel> applicationDetails(List<ApplicationProgram> applicationPrograms) {
		List<ApplicationDetailModel> adm = new ArrayList<>();
		for (ApplicationProgram applicationProgram : applicationPrograms) {
			ApplicationDetailModel applicationDetailModel = new ApplicationDetailModel();
			applicationDetailModel.setAcademy(applicationProgram.getAcademyLocation().getAcademyName());
			applicationDetailModel.setAcademyLocation(applicationProgram.getAcademyLocation().getLocationName());
			applicationDetailModel
					.setBatch(applicationProgram.getProgramBatchSeatConfiguration().getBatch().getBatchName());
			applicationDetailModel
					.setApplicationStatus(applicationProgram.getApplication().getCurrentStatus().getCodeValue());
			applicationDetailModel.setApplicationDate(applicationProgram.getApplication().getApplicationCreatedOn());
			applicationDetailModel.setProgramStatus(applicationProgram.getCurrentStatus().getCodeValue());
			applicationDetailModel.setProgramGroupName(applicationProgram.getProgram().getProgramGroup().getGroupName());
			if (applicationProgram.getDistancetoTravel() != null)
				applicationDetailModel.setDistanceToTravel(applicationProgram.getDistancetoTravel().toString());
			// Hostel and transport flags become "Yes"/"No"; the batch part-time flag picks "Part
			// Time" or "Full Time".
			applicationDetailModel.setHostel(applicationProgram.getWhetherHostelApplicable() ? "Yes" : "No");
			applicationDetailModel.setProgram(applicationProgram.getProgram().getProgramName());
			if (applicationProgram.getProgramBatchSeatConfiguration().getSeatType() != null)
				applicationDetailModel
						.setSeatType(applicationProgram.getProgramBatchSeatConfiguration().getSeatType().getSeatName());
			applicationDetailModel.setTransport(applicationProgram.getWhetherTransportApplicable() ? "Yes" : "No");
			if (!applicationProgram.getProgramBatchSeatConfiguration().getBatch().getBatchPartTime()) {
				applicationDetailModel.setRegistrationType("Full Time");
			} else {
				applicationDetailModel.setRegistrationType("Part Time");
			}
			if (applicationProgram.getProgramBatchSeatConfiguration().getBatch().getModeOfDelivery() != null) {
				applicationDetailModel.setModeOfDelivery(applicationProgram.getProgramBatchSeatConfiguration().getBatch()
						.getModeOfDelivery().getValue());
			}
			applicationDetailModel.setLocationName(applicationProgram.getAcademyLocation().getLocation().getLocationName());
			adm.add(applicationDetailModel);
		}
		return adm;
	}

	private List<ApplicantAdmissionModel> admissionDetails(
			List<ApplicationAdmissionDetail> applicationAdmissionDetails) {
		List<ApplicantAdmissionModel> arm = new ArrayList<>();
		for (ApplicationAdmissionDetail applicationAdmissionDetail : applicationAdmissionDetails) {
			ApplicantAdmissionModel applicantAdmissionModel = new ApplicantAdmissionModel();
			applicantAdmissionModel
					.setAcademyLocation(applicationAdmissionDetail.getAcademyLocation().getAcademyLocationName());
			applicantAdmissionModel
					.setProgram(applicationAdmissionDetail.getApplicationProgram().getProgram().getProgramName());
			applicantAdmissionModel.setBatch(
					applicationAdmissionDetail.getProgramBatchSeatConfiguration().getBatch().getBatchName());
			applicantAdmissionModel.setPeriod(
					applicationAdmissionDetail.getProgramBatchPeriodConfiguration().getProgramPeriodName());
			applicantAdmissionModel
					.setSeatType(applicationAdmissionDetail.getProgramBatchSeatConfiguration().getSeatType().getSeatName());
			applicantAdmissionModel.setAdmissionType(applicationAdmissionDetail.getAdmissionType().getCodeValue());
			applicantAdmissionModel.setAdmissionStatus(applicationAdmissionDetail.getStatus().getCodeValue());
			arm.add(applicantAdmissionModel);
		}
		return arm;
	}

	private List<FeePlanJasperReportModel> feePlanDetails(List<FeePlanJasperReportModel> feePayerDetailsModels,
			Map<Long, FeePlanJasperReportModel> map) {
		for (FeePlanJasperReportModel feePlanJasperReportModel : feePayerDetailsModels) {
			// Head count and total come from the rule map by rule id; rows whose rule is not in
			// the map keep their own values.
			FeePlanJasperReportModel head = map.get(feePlanJasperReportModel.getFeePlanRuleId());
			if (head != null) {
				feePlanJasperReportModel.setNumberOfHead(head.getNumberOfHead());
				feePlanJasperReportModel.setTotalFeeAmount(head.getTotalFeeAmount());
			}
		}
		return feePayerDetailsModels;
	}

	private List<ParentDetailModel> fillParentDetails(List<ParentDetailModel> list, Map<Long, String> parentCf11Map) {
		for (int i = 0; i < list.size(); i++) {
			StringBuilder printNameBuilder = new StringBuilder();
			// Print name is first name, then a space and last name when present; a missing first
			// name leaves a leading space.
			if (list.get(i).getFirstName() != null) {
				printNameBuilder.append(list.get(i).getFirstName());
			}
			if (list.get(i).getLastName() != null) {
				printNameBuilder.append(" ");
				printNameBuilder.append(list.get(i).getLastName());
			}
			list.get(i).setPrintName(printNameBuilder.toString());
			if(list.get(i).getRelationShip().getCodeValue().toString()!=null) {
				String relationShipType =list.get(i).getRelationShip().getCodeValue().toString();
				list.get(i).setRelationShipType(relationShipType);
			}
			// When DoubleValidator accepts the text, commas are stripped before parsing, so an
			// accepted "1,200" becomes 1200.0.
			if (DoubleValidator.getInstance().isValid(list.get(i).getAnnualIncomeString())) {
				Double personalAnnualIncome = Double.valueOf((list.get(i).getAnnualIncomeString()).replace(",", ""));
				list.get(i).setAnnualIncome(personalAnnualIncome);
			}
			if (parentCf11Map != null && !parentCf11Map.isEmpty() && list.get(i).getCf11Id() != null
					&& parentCf11Map.containsKey(list.get(i).getCf11Id())) {
				list.get(i).setCf11Value(parentCf11Map.get(list.get(i).getCf11Id()));
			}
		}
		return list;
	}

    @Override
    @Transactional(readOnly= true,propagation= Propagation.REQUIRED)
    public List<WSAdmissionApplicationListingDetails> manageFormsConsolidated(AdmissionApplicationListingDetails searchFilter, DataListCriteria dataListCriteria) {

        MultiMap feeDetailsMap;
        MultiMap discountFormSaleMap;
        MultiMap discountFormSubmissionMap;
        Map<Long, FeePlan> feePlallnMap = null;
        List<WSAdmissionApplicationListingDetails> finalList;
        // Only applications with a pending form-sale token, a pending direct-submission token, or
        // a sold form are listed.
        List<in.oblaro.academia.common.enumeration.ApplicationStatus> applicationStatusList = new ArrayList<>();
        applicationStatusList.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
        applicationStatusList.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
        applicationStatusList.add(ApplicationStatus.SOLD);
        searchFilter.setApplicationStatusList(applicationStatusList);
        List<AdmissionApplicationListingDetails> applicantList = applicationDAO.manageForms(searchFilter, dataListCriteria);
        // Set after the query, so fee plan type "2" affects only which fee rows
        // fillApplicationDetails picks, not which applications are listed.
        if (searchFilter.getFeePlanType().equalsIgnoreCase("2")) searchFilter.setApplicationIdNull(true);

        Currency academyCurrency = academyLocationService.findAcademyLocationBaseCurrency(searchFilter.getAcademyLocationId());
        List<Long> applicationIds = applicantList.stream().map(m -> m.getApplicationId()).collect(Collectors.toList());

        if(CollectionUtils.isNotEmpty(applicationIds)) {
            List<String> applicationFeePlanStages = new ArrayList<>(Arrays.asList("Application form sale", "Application submission"));
            List<Long> feePlanIds = new ArrayList<>();
            // Fee rows grouped by "<stage>_Application_<applicationId>"; the fee plan ids seen are
            // added to feePlanIds for the currency lookup.
            feeDetailsMap = feePlanService.findAllAdmissionApplicationDetailsConsolidated(applicationFeePlanStages, "Application", applicationIds, feePlanIds);
            discountFormSaleMap = studentDiscountMasterService.findDiscountAmountForFormSaleStageByApplicationIds(applicationIds);
            discountFormSubmissionMap = studentDiscountMasterService.findDiscountAmountForFormSubmissionStageByApplicationIds(applicationIds);
            if(CollectionUtils.isNotEmpty(feePlanIds)){
                feePlallnMap = feePlanDAO.findByIds(feePlanIds);
            }
            finalList = new ArrayList<>(applicantList.size());
            for(AdmissionApplicationListingDetails details: applicantList){
                if(details.getApplicationProgramId() != null) {
                    fillApplicationDetails(searchFilter, feeDetailsMap, details);
                }
                finalList.add(fillDiscountDetails(details, feePlallnMap, academyCurrency, discountFormSaleMap, discountFormSubmissionMap));
            }
            return finalList;
        }

        // With no matching applications the method returns null rather than an empty list.
        return null;
    }

    /**
     * Picks the fee rows for one applicant by key, such as "Application
     * submission_Application_42".
     */
    private void fillApplicationDetails(AdmissionApplicationListingDetails searchFilter, MultiMap map, AdmissionApplicationListingDetails applicant) {
        List<AdmissionApplicationListingDetails> feeDetails = new ArrayList<>();
        if(MapUtils.isNotEmpty(map)) {
            // When unassigned applications are requested, only a form-sale token gets form-sale
            // fees; direct-submission and sold applications get none here.
            if (searchFilter.getApplicationIdNull() &&
                    applicant.getCurrentStatus() != ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED &&
                    applicant.getCurrentStatus() != ApplicationStatus.SOLD) {
                if (applicant.getCurrentStatus() == ApplicationStatus.FORM_SALE_TOKEN_GENERATED) {
                    feeDetails = (List) map.get("Application form sale" + "_Application_" + applicant.getApplicationId().toString());
                }
            } else {
                // Otherwise a form-sale token reads form-sale fees and any other listed status
                // reads submission fees.
                if (applicant.getCurrentStatus() == ApplicationStatus.FORM_SALE_TOKEN_GENERATED) {
                    feeDetails = (List) map.get("Application form sale" + "_Application_" + applicant.getApplicationId().toString());
                } else {
                    feeDetails = (List) map.get("Application submission" + "_Application_" + applicant.getApplicationId().toString());
                }
            }
        }
        if(CollectionUtils.isNotEmpty(feeDetails)) {
            applicationFeesDetails(applicant, feeDetails);
        }
    }

    private void applicationFeesDetails(AdmissionApplicationListingDetails applicant, List<AdmissionApplicationListingDetails> feeDetails){
        for (AdmissionApplicationListingDetails fees: feeDetails) {
            // A row applies only when both application and program ids match; with several matches
            // the last one wins.
            if (applicant.getApplicationId().equals(fees.getApplicationId()) && applicant.getApplicationProgramId().equals(fees.getApplicationProgramId())) {
                applicant.setReceiptNo(fees.getReceiptNo());
                applicant.setFeePlanName(fees.getFeePlanName());
                applicant.setFeeStage(fees.getStageName());
                applicant.setFeeId(fees.getFeeId());
                // A zero fee amount falls back to the row's total fee.
                if(fees.getFeeAmount().doubleValue() == 0) {
                    applicant.setFeeAmount(fees.getTotalFee());
                }
                else {
                    applicant.setFeeAmount(fees.getFeeAmount());
                }
                applicant.setTotalFee(fees.getTotalFee());
            }
        }
    }

    private WSAdmissionApplicationListingDetails fillDiscountDetails(AdmissionApplicationListingDetails details, Map<Long, FeePlan> map, Currency academyCurrency, MultiMap discountFormSaleMap, MultiMap discountFormSubmissionMap) {
        List<ApplicantDiscountModel> list = null;
        // Discounts are chosen by the fee stage set earlier; the submission stage also records
        // whether a bill was generated at that stage.
        if (details != null && details.getFeeStage() != null && details.getFeeStage().equals("Application form sale")) {
            list = (List) discountFormSaleMap.get(details.getApplicationId());
        }
        if (details != null && details.getFeeStage() != null && details.getFeeStage().equals("Application submission")) {
            list = (List) discountFormSubmissionMap.get(details.getApplicationId());
            details.setIsSubmissionBillGenerated(billheaderService.isBillGeneratedAtSubmissionStage(details.getApplicationId()));
        }
        if (CollectionUtils.isNotEmpty(list)) {
            double discountAmount = fillDiscountModel(details, list);
            details.setDiscountAmount(discountAmount);
            // The summed discount is subtracted from the fee amount before mapping to the web
            // model.
            details.setFeeAmount(details.getFeeAmount() - discountAmount);
        }
        WSAdmissionApplicationListingDetails appDetails = mapper.map(details, WSAdmissionApplicationListingDetails.class);
        currencyDetails(details, map, academyCurrency, appDetails);
        return appDetails;
    }

    private double fillDiscountModel(AdmissionApplicationListingDetails details, List<ApplicantDiscountModel> list) {
        double discountAmount = 0.0;
        // Fixed and ad hoc discounts add their amount; percentage ones apply to the current fee
        // amount. With a fee of 1000, 10% plus a fixed 50 gives 150, and the discount type is that
        // of the last entry.
        for(ApplicantDiscountModel model : list) {
            if (model.isWhetherFixedDiscount()) {
                discountAmount += model.getDiscountAmount();
                details.setDiscountType("FIXED");
            } else if (model.isWhetherPercentageDiscount()) {
                double percentage = model.getDiscountPercentage();
                discountAmount += (details.getFeeAmount() * percentage) / 100;
                details.setDiscountType("PERCENTAGE");
            } else {
                discountAmount += model.getDiscountAmount();
                details.setDiscountType("ADHOC");
            }
        }
        return discountAmount;
    }

    private void currencyDetails(AdmissionApplicationListingDetails details, Map<Long, FeePlan> map, Currency academyCurrency, WSAdmissionApplicationListingDetails appDetails) {
        // The currency comes from the fee plan matched by fee id; academyCurrency only has to be
        // non-null.
        if (academyCurrency != null && map != null) {
            FeePlan feePlan = map.get(details.getFeeId());
            if (feePlan != null && feePlan.getCurrency() != null) {
                appDetails.setCurrencyId(feePlan.getCurrency().getId());
                appDetails.setCurrencyName(feePlan.getCurrency().getName());
            }
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, Application> findApplicationByIds(List<Long> applicationIds) {
        // Applications keyed by id; duplicates in the result collapse to one entry.
        Map<Long, Application> map = new HashMap<>();
        List<Application> list = applicationDAO.findByApplicationIds(applicationIds);
        for (Application application : list) {
            map.put(application.getId(), application);
        }
        return map;
    }

    private void calculateAPSScoreAggregateForSU(ApplicantEducationHistory educationHistory) {
        // The SU subject method runs only for exam boards with code 1, 3, 4 or 10; other boards
        // keep their current percentage.
        if (isExamBoardMatched(educationHistory.getExamBoard())) {
            findAggregateSubjectWise(educationHistory);
        }
    }

    private void findAggregateSubjectWise(ApplicantEducationHistory applicantEducationHistory) {
        List<ApplicantSubjectMarkInfo> courceType1 = new ArrayList<>();
        List<ApplicantSubjectMarkInfo> courceType2 = new ArrayList<>();
        List<ApplicantSubjectMarkInfo> finalList = new ArrayList<>();

        String percentage = "PERCENTAGE";

        // Splits marks by subject type code "1" or "2"; other or missing types are ignored.
        applicantEducationHistory.getSubjectMarkInfo().stream().forEach(subject -> {
            if (subject.getSubject()!=null && subject.getSubject().getSubjectType()!=null && subject.getSubject().getSubjectType().getCode().equalsIgnoreCase("1")) {
                courceType1.add(subject);
            } else if (subject.getSubject()!=null && subject.getSubject().getSubjectType()!=null && subject.getSubject().getSubjectType().getCode().equalsIgnoreCase("2")) {
                courceType2.add(subject);
            }
        });

        // Sorted highest first with Double.valueOf, so marks here must be numeric strings; a
        // non-numeric mark throws NumberFormatException.
        courceType1.sort((o1, o2) -> Double.valueOf(o2.getMarks()).compareTo(Double.valueOf(o1.getMarks())));
        courceType2.sort((o1, o2) -> Double.valueOf(o2.getMarks()).compareTo(Double.valueOf(o1.getMarks())));

        // The best type-1 subject is taken first; the remaining type-1 subjects join the type-2
        // pool, which is sorted again and fills up to six subjects.
        if (!courceType1.isEmpty()) {
            finalList.add(courceType1.get(0));
            if (courceType1.contains(finalList.get(0))) {
                courceType1.remove(finalList.get(0));
            }
        }

        courceType2.addAll(courceType1);
        courceType2.sort((o1, o2) -> Double.valueOf(o2.getMarks()).compareTo(Double.valueOf(o1.getMarks())));

        courceType2.forEach(action -> {
            if (finalList.size() < 6) {
                finalList.add(action);
            }
        });
        Map<String, Float> percentageMap = new HashMap<>();
        percentageMap.put(percentage, 0.0f);
        // An average is written only with six subjects. Type-1 marks 80 and 60 with type-2 marks
        // 70, 65, 50, 40 and 30 give 80, 70, 65, 60, 50 and 40: 365 / 6, about 60.83, written as a
        // float string without rounding.
        if (!finalList.isEmpty() && finalList.size() > 5) {
            finalList.forEach(action -> { Float f = percentageMap.put("PERCENTAGE", percentageMap.get(percentage) +   Float.parseFloat( StringUtility.isAlphaNumericReturnZero(action.getMarks()))); });
            applicantEducationHistory.setPercentage((percentageMap.get(percentage) /  6) + "");
        }
    }

    private boolean isExamBoardMatched(ExamBoardMaster examBoard) {
        boolean isMatched = false;
        // Board codes are compared as strings, ignoring case.
        if (examBoard != null && (examBoard.getCode().equalsIgnoreCase("1") || examBoard.getCode().equalsIgnoreCase("3") || examBoard.getCode().equalsIgnoreCase("4") || examBoard.getCode().equalsIgnoreCase("10"))) {
            isMatched = true;
        }
        return isMatched;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ApplicationModel checkDuplicateApplicationCoreErp(CheckDuplicateApplicationModel model) {
        // Null is returned when there is no model or no seat type ids to check.
        if(model != null && CollectionUtils.isNotEmpty(model.getProgramBatchSeatTypeIdList())) {
            return applicationDAO.checkDuplicateApplicationCoreErp(model);
        }
        return null;
    }

    public String findHaveDisability(List<ApplicantPersonDisability> applicantPersonDisabilityList){
        List<String> haveDisabilities = new ArrayList<>();
        // Joins the non-null disability values with ", "; the list is never null here, so an empty
        // input gives "" rather than null.
        for(ApplicantPersonDisability applicantPersonDisability : applicantPersonDisabilityList){
            if(applicantPersonDisability.getHaveDisabilities() != null && applicantPersonDisability.getHaveDisabilities().getValue() !=null){
            	haveDisabilities.add(applicantPersonDisability.getHaveDisabilities().getValue());
            }
        }
        if(haveDisabilities != null){
        	return String.join(", ", haveDisabilities);
        }else {
        	return null;
        }        	
    }

  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<EducationHistoryDetailModel> getEducationHistoryDetails(Long applicantPersonId) {
	EducationHistoryDetailModel educationHistoryModel = null;
    List<EducationHistoryDetailModel> educationHistoryModelList = new ArrayList<>();
    // One detail model per history of the person, with board, month and year copied only when
    // present.
    List<ApplicantEducationHistory> educationHistory = applicantEducationHistoryService.findEducationHistoryDetailsByPersonId(applicantPersonId);	
    for(ApplicantEducationHistory history : educationHistory){	
			educationHistoryModel = new EducationHistoryDetailModel();
			educationHistoryModel.setEnrollmentNumber(history.getEnrollmentNumber());
			
			educationHistoryModel.setInstituteName(history.getInstituteName());
			if(history.getExamBoard()!=null)
				educationHistoryModel.setBoardOrUniversity(history.getExamBoard().getValue());
			
			if(history.getMonthOfExamination()!=null)
				educationHistoryModel.setMonthOfExamination(history.getMonthOfExamination().toString());
			
			if(history.getYearOfExamination()!=null)
				educationHistoryModel.setYearOfExamination(history.getYearOfExamination());
			
			educationHistoryModel.setMarksOrGradeObtained(history.getMarksOrGradeObtained());
			educationHistoryModel.setExamPassedName(history.getExamPassed().getValue());
				
			List<SubjectMarkInfoModel> subMarkInfoModelList = new ArrayList<>();
			for(ApplicantSubjectMarkInfo subMarkInfo : history.getSubjectMarkInfo()){
				// A subject with a non-empty mark shows otherSubject when set, else the subject
				// value; a blank or null mark still adds a row with null subject and mark, keeping
				// one row per mark entry.
				if(subMarkInfo.getMarks()!= null && !subMarkInfo.getMarks().equalsIgnoreCase("")) {
					SubjectMarkInfoModel subMarkModel = new SubjectMarkInfoModel();
					if(StringUtils.isEmpty(subMarkInfo.getOtherSubject())) {
						subMarkModel.setSubject(subMarkInfo.getSubject().getValue());
					}
					else {
						subMarkModel.setSubject(subMarkInfo.getOtherSubject());
					}
					subMarkModel.setMarks(subMarkInfo.getMarks());
					subMarkInfoModelList.add(subMarkModel);
				}
				else {
					SubjectMarkInfoModel subMarkModel = new SubjectMarkInfoModel();
					subMarkModel.setSubject(null);
					subMarkModel.setMarks(null);
					subMarkInfoModelList.add(subMarkModel);
				}
			}
			educationHistoryModel.setSubjectMarkInfo(subMarkInfoModelList);
		    educationHistoryModelList.add(educationHistoryModel);
	}
    return educationHistoryModelList;	
  }
}
