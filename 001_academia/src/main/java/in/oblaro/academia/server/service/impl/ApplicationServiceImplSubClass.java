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

@Component
public class ApplicationServiceImplSubClass extends ApplicationServiceImpl implements ApplicationServiceSubInterface {

	/**
	 * Fixed once when the bean is created. With the default singleton scope of a component, every
	 * call that reads this field sees the same value.
	 */
	String randomUUID = UUID.randomUUID().toString();
	private String EDUCATION_DETAILS = "Education Details ";
	private String DOCUMENT_DETAILS = "Document ";
	private String DOCUMENT_NAME = "Name";
	private String DOCUMENT_STATUS = "Status";
	private String DOCUMENT_APPLICABILITY = "Applicability";
	private String EDUCATION_EXAM = "Qualification";
	private String EDUCATION_APS_SCORE = "APS Score";
	private String EDUCATION_REMARK = "Education Remarks";
	private String APPLICATION_FORM_PRINT_SIS = "APPLICATION_FORM_PRINT_SIS";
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
	private static final String APPLICATION_SUBMISSION = "Application submission";
	private static final String APPLICATION_FORM_SALE = "Application form sale";
	private static final String CONTACT_DISPOSITION = "Content-Disposition";
	private static final String ATTACHMENT_FILENAME = "attachment; filename=";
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
	private static final Logger NSC_JOB_LOGGER= LogManager.getLogger("NSCJobLogger");
	private static final Logger logger = LogManager.getLogger(ApplicationServiceImplSubClass.class);

	@Autowired
	private StandardMasterCategoryService standardMasterCategoryService;

	@Autowired
	@Qualifier("droolBatchMappingDAO")
	private DroolBatchMappingDAO droolBatchMappingDAO;

	@Autowired
	@Qualifier("subjectTypeDAO")
	SubjectTypeDAO subjectTypeDAO;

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

	@Autowired
	private EligibilityDroolOUM eligibilityDroolOUM;

	@Autowired
	private EligibilityDroolBoitekanelo eligibilityDroolBoitekanelo;

	@Autowired
	private ApplicantPersonDAO applicantPersonDAO;

	@Autowired
	private FileHandler fileHandler;

	@Value("${document.constant.image.dir}")
	protected String imageDir;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Response printApplicationForm(List<Long> applicationIds) throws IOException {

		// Models come back in the order the DAO returns the applications, one model per
		// application.
		List<ApplicationFormModel> list = applicationProfileDetailModel(applicationIds);
		ExportDocumentData exportDocumentData = createExportDataObject(APPLICATION_FORM_PRINT_SIS, "Application_form",
				null, null, null);

		return responseZip(list, exportDocumentData);

	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<ApplicationFormModel> applicationProfileDetailModel(List<Long> applicationIds) {
		return convertToObject(applicationDAO.applicationProfileDetailModel(applicationIds));
	}

	private List<ApplicationFormModel> convertToObject(List<Application> applications) {
		List<ApplicationFormModel> modelList = new ArrayList<>();
		for (Application application : applications) {
			// Person details come first because the model is created from them. Programs, fees and
			// parents are then filled into that same instance.
			ApplicationFormModel model = getApplicationFormPersonInfo(application.getPerson());
			model.setApplicationDate(application.getApplicationCreatedOn());
			addApplicationFormProgramDetails(application.getApplicationPrograms(), model);
			model.setParentSet(addApplicationFormParentDetails(application.getPerson().getPersonRelationships()));
			modelList.add(model);
		}
		return modelList;
	}

	private ApplicationFormModel getApplicationFormPersonInfo(ApplicantPerson person) {
		ApplicationFormModel model = new ApplicationFormModel();
		model.setFirstName(person.getFirstName());
		model.setLastName(person.getLastName());
		model.setMiddleName(person.getMiddleName());
		model.setPrintName(person.getPrintName());
		model.setGender(person.getGenderCSM() != null ? person.getGenderCSM().getValue() : null);
		model.setDob(person.getBirthDate());
		model.setNationality(person.getNationality()!=null?person.getNationality().getValue():null);
		// Only the first entry the iterator returns is read. If the set is null or empty, grade
		// level, school and the English flag all stay unset.
		if (person.getApplicantPersonCustomData() != null && !person.getApplicantPersonCustomData().isEmpty()) {
			ApplicantPersonCustomData applicantPersonCustomData = person.getApplicantPersonCustomData().iterator()
					.next();
			model.setCurrentGradeLevel(applicantPersonCustomData.getCf2());
			model.setCurrentSchool(applicantPersonCustomData.getCf1());
			Long id=applicantPersonCustomData.getCf11();
			// A cf11 of 1 maps to "Yes" and any other non-null value to "No". A null value leaves
			// the field unset.
			if (id != null) {
				model.setCurrentlyTaughtEnglish(id == 1 ? "Yes" : "No");
			}

		}
		return model;
	}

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
		// Fees are taken from the first program in list order only. An empty list throws
		// IndexOutOfBoundsException here, after the loop has produced nothing.
		feeDetailsFromSpreadSheet(programs.get(0), model);
		model.setProgramSet(programModel);
	}

	private void feeDetailsFromSpreadSheet(ApplicationProgram program, ApplicationFormModel model) {

		String intakeYear = program.getProgramBatchSeatConfiguration().getBatch().getBatchName();

		String academyName = program.getAcademyLocation().getAcademy().getAcademyName();
		String locationName = program.getAcademyLocation().getLocation().getLocationName();
		// The lookup key is the academy name and the location name joined by one space. For
		// example, "Academy" and "North" give "Academy North".
		String academyLocationName = academyName + " " + locationName;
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

	private Set<ApplicationFormParentModel> addApplicationFormParentDetails(Set<ApplicantPersonRelationship> personRelationships) {
		Set<ApplicationFormParentModel> parentModels = new HashSet<>();
		ApplicationFormParentModel parentModel;
		// The item list for category 2 is loaded once, before the loop, and shared by the
		// nationality lookup for every parent.
		StandardMasterCategory standardMasterCategory = standardMasterCategoryService.findById(2l);
		List<WSNameValue> list = standardMasterCategoryService
				.findStandardMasterItems(standardMasterCategory.getCustomQuery());
		for (ApplicantPersonRelationship relationShip : personRelationships) {
			// Relationships flagged as deleted are left out of the parent set.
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
				// Print name, occupation and phone fall back to "" when null. Email and first and
				// last name are copied as they are, null included.
				parentModel.setParentPrintName(parent.getPrintName()!=null?parent.getPrintName():"");
				parentModel.setParentOccupation(parent.getOccupation()!=null?parent.getOccupation():"");
				parentModel.setParentPhone(parent.getMobileNumber()!=null?parent.getMobileNumber():"");
				parentNationality(list, parent, parentModel);
				parentModels.add(parentModel);
			}
		}
		return parentModels;
	}

	private void parentNationality(List<WSNameValue> list, ApplicantPerson parent,
			ApplicationFormParentModel parentModel) {
		// The parent's cf11 is matched against the item ids of the category list. When several
		// items match, the last one wins. When none match, or there is no custom data, the
		// nationality stays unset.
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

	private String applicationFormParentAddress(Set<ApplicantAddress> applicantAddress) {

		// The first address whose type has id 5 or code "CRNT" is returned. Iteration follows the
		// set's own order, so if several match, which one is picked depends on that order.
		for (ApplicantAddress address : applicantAddress) {
			if (address.getAddressType() != null && (address.getAddressType().getId().equals(5l)
					|| address.getAddressType().getCode().equals("CRNT"))) {
				return address.getAddressText();
			}
		}

		// Null is returned when no address matches or the set is empty.
		return null;
	}

	private <T> Response responseZip(List<T> list, ExportDocumentData exportDocumentData) throws IOException {
		// A new id on each call gives every export its own directory under profilePrintLocation,
		// so concurrent prints do not mix their files.
		String randomUUID = UUID.randomUUID().toString();
		String errorFileLocation = profilePrintLocation + "/" + randomUUID;
		List<String> fileNames = new ArrayList<>(0);
		File errorFileLocationDir = new File(errorFileLocation);
		errorFileLocationDir.mkdirs();

		File errorFile = new File(errorFileLocationDir, "ErrorLog.txt");
		boolean isErrorFileCreated = Boolean.FALSE;
		byte[] pdf = null;
		// The template is built once and reused for every model in the list.
		ReportTemplate template = reportTemplateService.generatePdfReportforMultipleDocuments(exportDocumentData,
				ContextListener.RESOURCE_PATH);
		for (T model : list) {
			/*
			 * error file is created. In case an error is thrown during pdf creation in
			 * catch statement.
			 */
			try (FileWriter writeOnErrorFile = new FileWriter(errorFile, true);) {
				// The result is true only when filling this model's report failed in this call.
				// Each such failure adds one "ErrorLog" entry to fileNames.
				if (generatePdfFile(model, fileNames, isErrorFileCreated, pdf, writeOnErrorFile, exportDocumentData, template)) {
					fileNames.add("ErrorLog");
				}
			}catch (IOException e) {
				logger.error("This is an ERROR log from ApplicationServiceImplSubClass - responseZip()",e);
			}

		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		fileOperations(fileNames, baos);
		baos.flush();
		baos.close();
		return responseBuilder(baos);

	}
	private <T> boolean generatePdfFile(T model, List<String> fileNames, boolean isErrorFileCreated, byte[] pdf,
			FileWriter writeOnErrorFile, ExportDocumentData exportDocumentData, ReportTemplate template) throws IOException {

		List<SubReport> listForCommonReport = new ArrayList<SubReport>();

		// Each model is wrapped alone in a single SubReport, so every model is filled as its own
		// document.
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.add(model);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);

		// Any exception from filling is caught here. It is written to the error log instead of
		// stopping the batch, and the file step below still runs.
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
		addFileToZip(randomUUID, fileNames, pdf, exportDocumentData, model.toString());
		return isErrorFileCreated;
	}

	private void addFileToZip(String randomUUID, List<String> fileNames, byte[] pdf, ExportDocumentData exportDocumentData,
			String firstName) throws IOException {
		List<String> fileLocationToZip = new ArrayList<>(0);
		// Two passes clean the name. First, runs of # & % / become "-". Then runs of - + . ^ : ,
		// and space become "_". For example, a name of "A & B/C" becomes "A - B-C" and then
		// "A_B_C".
		String fileName = (exportDocumentData.getReportTitle() + "_" + firstName.replaceAll("@$&%/[-+.^:,*]", "") + "_"
				+ (DateUtil.formatDateWithTime(new Date())) + "_" + new Date().getTime()).replaceAll("[#&%/]+",
						"-").replaceAll("[-+.^:, ]+", "_");
		String fileLocation = profilePrintLocation + "/" + randomUUID + "/" + fileName + ".pdf";
		// The name goes into fileNames without the ".pdf" suffix that the written file carries.
		fileNames.add(fileName);
		fileLocationToZip.add(fileLocation);
		FileUtils.writeByteArrayToFile(new File(fileLocation), pdf);
	}
}
