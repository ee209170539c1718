/*
 * Builds statement-of-account PDFs for students, applicants and sponsors and returns them as
 * JAX-RS responses: as a download, or, for job calls, as a file written under a temp directory.
 * Each of the two public entry points reads report parameters (parsed from JSON, or taken from a
 * job object), fills a TransStatementAccountModel filter, picks a configured template code for the
 * academy location and fetches transaction rows through BillHeaderService. For the two SU-named
 * templates, the transactions are folded into one summary row with these sections: bursary
 * adjustments, per-course and program fee breakdowns, fee-payer addresses, hostel names and
 * payment-plan installments. The private helpers fill those sections by mutating the summary model
 * passed to them. Both entry points run in read-only transactions and differ mainly in status
 * defaults, the user types they fetch, and the PDF generator they call.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSPaymentPlanSchedule;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.CourseFeeDefinationDAO;
import in.oblaro.academia.server.dao.CourseRepetitionFeeDefinationDAO;
import in.oblaro.academia.server.dao.FeePayerDetailDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.dao.HostelRoomAllotmentDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.dao.PersonAddressDAO;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.ReportTemplateConfigurationDAO;
import in.oblaro.academia.server.dao.ReportTemplateDAO;
import in.oblaro.academia.server.dao.ScholarshipAwardeeListSetupDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.PaymentPlan;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchDetailsModel;
import in.oblaro.academia.server.model.ScholarshipDataModelForSOA;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DebitOrderDateService;
import in.oblaro.academia.server.service.PaymentPlanService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.ReportTemplateConfigurationService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.SunshineStatementOfAccountService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("sunshineStatementOfAccountService")
public class SunshineStatementOfAccountServiceImpl implements SunshineStatementOfAccountService {

	/**
	 * Message key used when neither a location-specific configuration nor a default template
	 * exists for the resolved code.
	 */
	private static final String REPORT_TEMPLATE_NOT_FOUND = "reportTemplate_not_found";
	/**
	 * Prefix and header name for downloads; job runs put a relative file path in the same header
	 * instead of an attachment name.
	 */
	private static final String ATTACHMENT_FILENAME = "attachment; filename=";
	private static final String CONTENT_DISPOSITION = "Content-Disposition";

	/**
	 * Root directory for job-generated PDFs; files go into an account_statement subfolder beneath
	 * it.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	@Autowired
	private UserDAO userDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private ReportTemplateConfigurationDAO reportTemplateConfigurationDAO;

	@Autowired
	private ReportTemplateConfigurationService reportTemplateConfigurationService;

	@Autowired
	private ReportTemplateDAO reportTemplateDAO;

	@Autowired
	private FeePayerDetailDAO feePayerDetailsDAO;

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private HostelRoomAllotmentDAO hostelRoomAllotmentDAO;

	@Autowired
	private PaymentPlanService paymentPlanService;

	@Autowired
	private DebitOrderDateService debitOrderDateService;

	@Autowired
	private ReportTemplateService reportTemplateService;

	@Autowired
	private BillHeaderDAO billHeaderDAO;

	@Autowired
	private PaymentHeaderDAO paymentHeaderDAO;

	@Autowired
	private ReceiptHeaderDAO receiptHeaderDAO;

	@Autowired
	private FileHandler fileHandler;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private ScholarshipAwardeeListSetupDAO scholarshipAwardeeListSetupDAO;

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private CourseRepetitionFeeDefinationDAO courseRepetitionFeeDefinationDAO;

	@Autowired
	private CourseFeeDefinationDAO courseFeeDefinationDAO;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;

	@Autowired
	private PersonAddressService personAddressService;

	@Autowired
	private PersonAddressDAO personAddressDAO;

	@Autowired
	private PersonDAO personDAO;

	/**
	 * Job calls pass the parsed data object directly; other calls pass JSON that is mapped onto
	 * ExportDocumentData. The resolved template code is written back into exportDocumentData, and
	 * that object is what the PDF generator receives, so the code must be settled before
	 * generation.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Response generateStatementOfAccount(String exportStudentNameAddressLabel, ExportDocumentData dataFromJob,
			Boolean isCalledFromJob) throws IOException, JsonParseException, JsonMappingException {
		List<TransStatementAccountModel> listForSubReport = new ArrayList<>();
		ExportDocumentData exportDocumentData;
		// The flag may be null; only an explicit TRUE selects the job object, and anything else
		// parses the JSON string.
		if (isCalledFromJob != null && isCalledFromJob.equals(Boolean.TRUE)) {
			exportDocumentData = dataFromJob;
		} else {
			exportDocumentData = new ObjectMapper().readValue(exportStudentNameAddressLabel,
					ExportDocumentData.class);
		}
		// Filter values come from the parameter map, while exportDocumentData itself supplies the
		// requested template code, the location for template configuration, the user id and the
		// report title.
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		// Parameters are read with direct casts, so numeric ids must arrive as Integer and dates
		// as strings; any other runtime type raises ClassCastException.
		Integer studentId = (Integer) paramsMap.get("id");
		String statementFrom = (String) paramsMap.get("statementFrom");
		String statementTo = (String) paramsMap.get("statementTo");
		Date statementToDate = DAOUtil.stringToDateConvertion(statementTo);
		Date statementFromDate = DAOUtil.stringToDateConvertion(statementFrom);
		Integer programId = (Integer) paramsMap.get("programId");
		Integer batchId = (Integer) paramsMap.get("batchId");
		String billedUserType = (String) paramsMap.get("billedUserType");
		Integer personId = (Integer) paramsMap.get("personId");
		Integer academyLocationId = (Integer) paramsMap.get("academyLocationId");
		String academyLocIds = (String) paramsMap.get("academyLocationIds");
		String portalId = (String) paramsMap.get("portalId");
		Integer programCategoryId = (Integer) paramsMap.get("programCategoryId");
		Integer programGroupId = (Integer) paramsMap.get("programGroupId");
		Integer seatTypeId = (Integer) paramsMap.get("seatTypeId");
		String addressType = (String) paramsMap.get("addressType");
		// Status defaults to active here. A Boolean is taken as is; a string is trimmed and
		// matched case-insensitively against Active/true and Inactive/false. So " inactive " gives
		// FALSE, while an unrecognised string such as "all" keeps the TRUE default.
		Boolean status = Boolean.TRUE;
		Object statusObj = paramsMap.get("status");
		if (statusObj instanceof Boolean)
			status = (Boolean) statusObj;
		else if (statusObj instanceof String) {
			String value = ((String) statusObj).trim();
			if ("Active".equalsIgnoreCase(value))
				status = Boolean.TRUE;
			else if ("Inactive".equalsIgnoreCase(value))
				status = Boolean.FALSE;
			else if ("true".equalsIgnoreCase(value))
				status = Boolean.TRUE;
			else if ("false".equalsIgnoreCase(value))
				status = Boolean.FALSE;
		}
		// Academy location ids come from a delimited string; when it is missing, empty or fails to
		// parse, the list falls back to the logged-in user's location, which gives the get(0)
		// below an entry.
		List<Long> ALIds = new ArrayList<>();
		if (academyLocIds != null && !academyLocIds.isEmpty()) {
			try {
				ALIds = DAOUtil.convertStringToListLongJava8(academyLocIds);
			} catch (Exception e) {
				ALIds = new ArrayList<>();
				ALIds.add(academiaHelper.getLoggedInAcademyLocationId());
			}
		} else {
			ALIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		// This filter model is what the transaction fetch reads; dates, user type and locations
		// are set for every user type.
		TransStatementAccountModel transStatementAccountModel = new TransStatementAccountModel();
		transStatementAccountModel.setStatementFrom(statementFromDate);
		transStatementAccountModel.setStatementTo(statementToDate);
		transStatementAccountModel.setBillUserType(billedUserType);
		// An explicit single location wins; otherwise the first id of the list becomes the primary
		// location.
		if (academyLocationId == null) {
			transStatementAccountModel.setAcademyLocation(ALIds.get(0));
		} else {
			transStatementAccountModel.setAcademyLocation(academyLocationId.longValue());
		}
		transStatementAccountModel.setAcademyLocationIds(ALIds);
		transStatementAccountModel.setPortalId(portalId);
		transStatementAccountModel.setScreenName("statementOfAccount");
		// Starts as an immutable empty list, so any billed user type other than STUDENT, APPLICANT
		// or SPONSOR reaches the empty check and fails as not configured.
		List<NameValueModel> configuredTemplates = Collections.emptyList();
		if ("STUDENT".equals(billedUserType) || "APPLICANT".equals(billedUserType)) {
			if (programCategoryId != null) {
				transStatementAccountModel.setProgramCategoryId(programCategoryId.longValue());
			}
			if (programGroupId != null) {
				transStatementAccountModel.setProgramGroupId(programGroupId.longValue());
			}
			if (programId != null) {
				transStatementAccountModel.setProgramId(programId.longValue());
			}
			if (batchId != null) {
				transStatementAccountModel.setBatchId(batchId.longValue());
			}
			if (seatTypeId != null) {
				transStatementAccountModel.setSeatTypeId(seatTypeId.longValue());
			}
			transStatementAccountModel.setStudentStatus(status);
			// Status is carried twice: as the Boolean studentStatus and as the string "true" or
			// "false".
			transStatementAccountModel.setStatus(Boolean.TRUE.equals(status) ? "true" : "false");
			if (studentId != null) {
				transStatementAccountModel.setId(studentId.longValue());
			}
			// Job runs use the academyLocationId parameter, which is unboxed, so jobs must supply
			// it; other runs use the logged-in location. Only job runs narrow the template search
			// by the code parameter, whose toString needs that key present.
			Long locationId = Boolean.TRUE.equals(isCalledFromJob) ? (long) academyLocationId
					: academiaHelper.getLoggedInAcademyLocationId();
			// A null DAO result becomes an empty list, so the loop and the empty check below need
			// no null guard.
			configuredTemplates = Optional
					.ofNullable(
							reportTemplateConfigurationDAO.findAllTemplateByAcademyLocation(locationId,
									Boolean.TRUE.equals(isCalledFromJob) ? paramsMap.get("code").toString() : null,
									"Student Statement of Account", null))
					.orElse(Collections.emptyList());
		} else if ("SPONSOR".equals(billedUserType)) {
			transStatementAccountModel.setStatementTo(statementToDate);
			Long locationId = Boolean.TRUE.equals(isCalledFromJob) ? (long) academyLocationId
					: academiaHelper.getLoggedInAcademyLocationId();
			configuredTemplates = Optional.ofNullable(reportTemplateConfigurationDAO.findAllTemplateByAcademyLocation(
					locationId, null, "Sponsor Statement of Account", null))
					.orElse(Collections.emptyList());
		}
		// The entry whose value equals the requested code is written over index 0, replacing the
		// former first entry rather than swapping it, so get(0) below yields the requested
		// template. With no match, the DAO's first template is used. Because the list is written
		// to, a non-empty list must be mutable.
		for (NameValueModel configuredTemplate : configuredTemplates) {
			if (configuredTemplate.getValue().equals(exportDocumentData.getCode())) {
				// Move the matched template to the first position (index 0)
				configuredTemplates.set(0, configuredTemplate);
				break; // Stop once the template is found
			}
		}
		if (configuredTemplates.isEmpty()) {
			throw new AcademiaApplicationException("Report Template is not Configured", ErrorCodeEnum.GENERIC_ERROR);
		}
		// The chosen code is pushed back into exportDocumentData because the template lookup and
		// PDF generation below read it from there; the model also records it as template name and
		// eft.
		String templateCode = configuredTemplates.get(0).getValue();
		exportDocumentData.setCode(templateCode);
		transStatementAccountModel.setTemplateName(templateCode);
		transStatementAccountModel.setEft(exportDocumentData.getCode());
		// Only STUDENT statements fetch transactions here; APPLICANT and SPONSOR runs reach the
		// generic branch with an empty list.
		if (billedUserType.equals("STUDENT")) {
			// The Afrikaans flag is set only when the chosen code equals the Afrikaans Sunshine
			// code exactly.
			boolean isAfrikaans = !configuredTemplates.isEmpty()
					&& "SUNSHINE_STATEMENT_OF_ACCOUNT_(AFRIKAANS)".equals(configuredTemplates.get(0).getValue());
			try {
				listForSubReport = this.billHeaderService.fetchTranscationsForSOAJasper(transStatementAccountModel,
						isAfrikaans);
			} catch (ParseException e) {
				// The checked ParseException is wrapped in an unchecked exception so the method
				// keeps its declared throws clause.
				throw new RuntimeException("Error while fetching SOA transactions", e);
			}

		}
		// A location-specific configuration is preferred; if there is none, or it has no template,
		// the default template for the code is used. This lookup uses the location carried in
		// exportDocumentData, not the location used to list templates.
		ReportTemplateConfiguration reportTemplateConfiguration = reportTemplateConfigurationService
				.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(),
						exportDocumentData.getAcademyLocationId());
		ReportTemplate reportTemplate = reportTemplateConfiguration != null
				&& reportTemplateConfiguration.getReportTemplate() != null
						? reportTemplateConfiguration.getReportTemplate()
						: this.reportTemplateDAO.findDefaultByTemplateCode(exportDocumentData.getCode());
		if (reportTemplate == null) {
			throw new AcademiaApplicationException(REPORT_TEMPLATE_NOT_FOUND, ErrorCodeEnum.BASE_DB_ERROR);
		}

		SubReport subReport = new SubReport();
		String filename = "";
		// Only STUDENT statements using either of the two named SU templates get the single
		// summary row with fee, bursary and payment-plan sections; every other case hands the raw
		// transaction rows to the report.
		if (billedUserType.equals("STUDENT") && (reportTemplate.getTemplateName()
				.equalsIgnoreCase("Eng Statement of Account - SU")
				|| reportTemplate.getTemplateName().equalsIgnoreCase("Afr Statement of Account - SU"))) {
			List<ScholarshipDataModelForSOA> scholarshipDataModelForSOAList = new ArrayList<>();

			if (studentId != null) {
				// Bursary rows are loaded only when a student id is present; otherwise that
				// section stays empty.
				scholarshipDataModelForSOAList = getBurseryDataAndBillDataByStudentIdoptimized(studentId.longValue());
			}

			TransStatementAccountModel transModel = new TransStatementAccountModel();
			// The summary row starts as a copy of the first transaction and inherits whatever
			// header fields that row carries; with no transactions it starts blank.
			if (!listForSubReport.isEmpty()) {
				transModel = (TransStatementAccountModel) listForSubReport.get(0).clone();
				transModel.setStudentStatus(status);
			}

			if (!listForSubReport.isEmpty()) {
				// The last transaction's running balance is taken as the closing balance and
				// copied onto both that row and the summary. Example: rows with balances 500, 300
				// and 1200 give a total balance of 1200.
				TransStatementAccountModel lastTx = listForSubReport.get(listForSubReport.size() - 1);
				double lastBalance = lastTx.getBalanceAmount();
				lastTx.setTotalBalanceAmount(lastBalance);
				transModel.setTotalBalanceAmount(lastBalance);
			}

			// Admission data is looked up by the filter's student id and the requested status; no
			// result aborts the whole export with IllegalStateException.
			ProgramBatchPeriodModel programBatchPeriod = this.studentCourseEnrollmentService
					.findAdmissionDataForSOA(transStatementAccountModel.getId(), status);

			if (programBatchPeriod == null) {
				throw new IllegalStateException("No valid admission found for studentId: " + studentId);
			}

			// The seat-configuration id and the admission id drive the fee breakdown and the
			// fee-payer lookups below.
			Long pbscId = programBatchPeriod.getProgBatchSeatConfigId();
			Long admissionId = programBatchPeriod.getAdmissionId();

			if (programBatchPeriod != null) {
				transModel.setProgramName(programBatchPeriod.getProgramName());
				transModel.setProgramCode(programBatchPeriod.getProgramCode());
				transModel.setProgramNameOtherLanguage(programBatchPeriod.getProgramNameOtherLanguage());
			}

			// A print name inherited from the first transaction is kept; only a missing one is
			// filled from the admission data.
			if (transModel.getPrintName() == null) {
				transModel.setPrintName(programBatchPeriod.getUserPrintName());
			}

			// Fills the address block and the other-language fee-payer fields; job runs with a
			// non-DEFAULT address type get the student's own address instead.
			populateFeePayerDetails(admissionId, personId, addressType, isCalledFromJob, transModel);

			// From here studentId is unboxed for the hostel, number and payment-plan lookups, so
			// this branch needs the id parameter. A missing hostel name becomes an empty string,
			// while a missing other-language name leaves the inherited value.
			String hostelNames = this.hostelRoomAllotmentDAO.findHostelNameByStudentId(studentId.longValue());
			transModel.setHostelName(getValueOrDefault(hostelNames));

			String hostelNameOtherLanguage = this.hostelRoomAllotmentDAO
					.findHostelOtherNameByStudentId(studentId.longValue());
			if (hostelNameOtherLanguage != null) {
				transModel.setHostelNameOtherLanguage(hostelNameOtherLanguage);
			}

			String suNumber = personDAO.findStudentSUNumber(studentId.longValue());
			if ("STUDENT".equals(billedUserType)) {
				transModel.setSuNumber(suNumber);
			}

			if (transModel.getStudentStatus() == null) {
				transModel.setStudentStatus(status);
			}

			List<TransStatementAccountModel> studyFeeList = new ArrayList<>();

			// Returns per-course rows plus a program row; when it yields nothing, the summary row
			// itself stands in so the study-fee section is not empty.
			List<TransStatementAccountModel> programCourseList = getStudentDetailByPeriodIdAndAdmissionId(transModel,
					pbscId, admissionId);

			if (programCourseList != null && !programCourseList.isEmpty()) {
				studyFeeList.addAll(programCourseList);
			} else {
				studyFeeList.add(transModel);
			}

			List<TransStatementAccountModel> paymentInstallmentList = new ArrayList<>();
			// Adds one row per installment, or the summary row alone when there is no plan, and
			// sets the outstanding and next-installment fields on transModel.
			processPaymentPlanInstallments(studentId.longValue(), transModel, paymentInstallmentList);

			// The summary row carries every section as a nested list, and the report receives a
			// one-element list containing it.
			transModel.setTransStatementAccountList(listForSubReport);
			transModel.setStudyFeeList(studyFeeList);
			transModel.setPaymentPlanList(paymentInstallmentList);
			transModel.setScholarshipDataModelForSOA(scholarshipDataModelForSOAList);

			List<TransStatementAccountModel> reportList = new ArrayList<>();
			reportList.add(transModel);
			subReport.setReportList(reportList);

			// SU downloads are named StatementOfAccount_ plus today's date in DDMMYYYY form; other
			// templates use the user id and the report title.
			filename = ATTACHMENT_FILENAME + "StatementOfAccount_" + DateUtil.formatDateToDDMMYYYY(new Date()) + ".pdf";
		} else {
			filename = ATTACHMENT_FILENAME + exportDocumentData.getUserId() + "_"
					+ exportDocumentData.getReportTitle() + ".pdf";
			subReport.setReportList(listForSubReport);
		}
		List<SubReport> listForCommonReport = new ArrayList<>();
		listForCommonReport.add(subReport);
		// Both branches pass a single SubReport to the generic PDF generator along with the
		// application resource path.
		byte[] pdfFile = this.reportTemplateService.generatePdfReport(exportDocumentData,
				ContextListener.RESOURCE_PATH, null, listForCommonReport);
		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		// Job runs write the PDF under tempDir/account_statement with a millisecond timestamp
		// appended to the name and return that relative path in Content-Disposition; other runs
		// get an attachment header. The PDF bytes are the response body in both cases.
		if (isCalledFromJob != null && isCalledFromJob.equals(Boolean.TRUE)) {
			String relativeFilePath = "account_statement" + File.separatorChar + exportDocumentData.getUserId() + "_"
					+ exportDocumentData.getReportTitle() + "_" + System.currentTimeMillis() + ".pdf";
			String destinationDir = tempDir + File.separatorChar + relativeFilePath;
			fileHandler.write(destinationDir, pdfFile);
			responseBuilder.header(CONTENT_DISPOSITION, relativeFilePath);
		} else {
			responseBuilder.header(CONTENT_DISPOSITION, filename);
		}
		return responseBuilder.build();
	}

	/**
	 * Second entry point with the same inputs and response shape. It defaults status to inactive,
	 * looks up the exporting user's print name, supports cancelled-transaction filtering, fetches
	 * applicant and sponsor transactions, resolves the template by name and renders through a
	 * separate PDF generator.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Response generateEmailStatementOfAccount(String exportStudentNameAddressLabel,
			ExportDocumentData dataFromJob, Boolean isCalledFromJob)
			throws IOException, JsonParseException, JsonMappingException {
		TransStatementAccountModel transStatementAccountModel = new TransStatementAccountModel();
		List<TransStatementAccountModel> listForSubReport = new ArrayList<>();
		ExportDocumentData exportDocumentData;
		if (isCalledFromJob != null && isCalledFromJob.equals(Boolean.TRUE)) {
			exportDocumentData = dataFromJob;
		} else {
			exportDocumentData = new ObjectMapper().readValue(exportStudentNameAddressLabel,
					ExportDocumentData.class);
		}
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		// Id-value pair for the exporting user; its value later becomes the print name and the
		// first transaction's user name, and its id is the fallback key for bursary data when no
		// student id is given.
		IdValueModel user = userDAO.findPrintName(null, exportDocumentData.getUserId());
		Integer studentId = (Integer) paramsMap.get("id");
		String statementFrom = (String) paramsMap.get("statementFrom");
		String statementTo = (String) paramsMap.get("statementTo");
		Date statementToDate = DAOUtil.stringToDateConvertion(statementTo);
		Date statementFromDate = DAOUtil.stringToDateConvertion(statementFrom);
		Integer programId = (Integer) paramsMap.get("programId");
		Integer batchId = (Integer) paramsMap.get("batchId");
		String billedUserType = (String) paramsMap.get("billedUserType");
		Integer personId = (Integer) paramsMap.get("personId");
		String portalId = (String) paramsMap.get("portalId");
		Integer programCategoryId = (Integer) paramsMap.get("programCategoryId");
		Integer programGroupId = (Integer) paramsMap.get("programGroupId");
		Integer seatTypeId = (Integer) paramsMap.get("seatTypeId");
		Boolean whetherCancelledTransaction = (Boolean) paramsMap.get("whetherCancelledTransaction");
		String addressType = (String) paramsMap.get("addressType");
		// Unlike the other entry point, status defaults to FALSE here, so an absent or
		// unrecognised status yields an inactive filter.
		Boolean status = Boolean.FALSE;
		Object statusObj = paramsMap.get("status");
		if (statusObj instanceof Boolean)
			status = (Boolean) statusObj;
		else if (statusObj instanceof String) {
			String value = ((String) statusObj).trim();
			if ("Active".equalsIgnoreCase(value))
				status = Boolean.TRUE;
			else if ("Inactive".equalsIgnoreCase(value))
				status = Boolean.FALSE;
			else if ("true".equalsIgnoreCase(value))
				status = Boolean.TRUE;
			else if ("false".equalsIgnoreCase(value))
				status = Boolean.FALSE;
		}
		Integer academyLocationId = (Integer) paramsMap.get("academyLocationId");
		String academyLocIds = (String) paramsMap.get("academyLocationIds");
		// If parsing throws, the assignment never happens and the original empty list receives the
		// logged-in location.
		List<Long> ALIds = new ArrayList<>();
		if (academyLocIds != null && !academyLocIds.isEmpty()) {
			try {
				ALIds = DAOUtil.convertStringToListLongJava8(academyLocIds);
			} catch (Exception e) {
				ALIds.add(academiaHelper.getLoggedInAcademyLocationId());
			}
		} else {
			ALIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		if (academyLocationId == null) {
			transStatementAccountModel.setAcademyLocation(ALIds.get(0));
		} else {
			transStatementAccountModel.setAcademyLocation(academyLocationId.longValue());
		}
		transStatementAccountModel.setAcademyLocationIds(ALIds);
		transStatementAccountModel.setStatementFrom(statementFromDate);
		transStatementAccountModel.setStatementTo(statementToDate);
		transStatementAccountModel.setBillUserType(billedUserType);
		// Only an explicit TRUE enables cancelled-transaction mode, which also passes the raw
		// statementFrom string to the model.
		if (whetherCancelledTransaction != null && whetherCancelledTransaction) {
			transStatementAccountModel.setWhetherCancelledTransaction(true);
			transStatementAccountModel.setStatementFromDate(statementFrom);
		} else {
			transStatementAccountModel.setWhetherCancelledTransaction(false);
		}
		transStatementAccountModel.setPortalId(portalId);
		transStatementAccountModel.setScreenName("statementOfAccount");
		List<NameValueModel> configuredTemplates;
		if (billedUserType.equals("STUDENT") || billedUserType.equals("APPLICANT")) {
			if (programCategoryId != null) {
				transStatementAccountModel.setProgramCategoryId(programCategoryId.longValue());
			}
			if (programGroupId != null) {
				transStatementAccountModel.setProgramGroupId(programGroupId.longValue());
			}
			if (programId != null) {
				transStatementAccountModel.setProgramId(programId.longValue());
			}
			if (batchId != null) {
				transStatementAccountModel.setBatchId(batchId.longValue());
			}
			if (seatTypeId != null) {
				transStatementAccountModel.setSeatTypeId(seatTypeId.longValue());
			}
			if (status != null && status.equals(Boolean.TRUE)) {
				transStatementAccountModel.setStatus("true");
				transStatementAccountModel.setStudentStatus(Boolean.TRUE);
			} else {
				transStatementAccountModel.setStatus("false");
				transStatementAccountModel.setStudentStatus(Boolean.FALSE);
			}
			// Student and person ids are unboxed here, so STUDENT and APPLICANT requests must
			// carry both; isCalledFromJob is dereferenced next and must be non-null.
			transStatementAccountModel.setId(studentId.longValue());
			transStatementAccountModel.setPersonId(personId.longValue());
			Long locationId = null;
			if (isCalledFromJob.equals(Boolean.TRUE)) {
				locationId = (long) academyLocationId;
				configuredTemplates = reportTemplateConfigurationDAO.findAllTemplateByAcademyLocation(locationId,
						paramsMap.get("code").toString(), "Student Statement of Account", null);
			} else {
				locationId = academiaHelper.getLoggedInAcademyLocationId();
				configuredTemplates = reportTemplateConfigurationDAO.findAllTemplateByAcademyLocation(locationId, null,
						"Student Statement of Account", null);
			}

		} else {
			// Every billed user type other than STUDENT or APPLICANT lists sponsor templates here,
			// with the same job/logged-in location choice.
			Long locationId = null;
			if (isCalledFromJob.equals(Boolean.TRUE)) {
				locationId = (long) academyLocationId;
			} else {
				locationId = academiaHelper.getLoggedInAcademyLocationId();
			}
			configuredTemplates = reportTemplateConfigurationDAO.findAllTemplateByAcademyLocation(locationId, null,
					"Sponsor Statement of Account", null);

		}
		// Same selection as in the other entry point: a matching entry overwrites index 0.
		for (NameValueModel configuredTemplate : configuredTemplates) {
			if (configuredTemplate.getValue().equals(exportDocumentData.getCode())) {
				// Move the matched template to the first position (index 0)
				configuredTemplates.set(0, configuredTemplate);
				break; // Stop once the template is found
			}
		}
		// With no configured templates the export fails with a generic not-configured error before
		// any transactions are fetched.
		if (!configuredTemplates.isEmpty()) {
			String templateCode = configuredTemplates.get(0).getValue();
			exportDocumentData.setCode(templateCode);
		}
		if (configuredTemplates.isEmpty()) {
			throw new AcademiaApplicationException("Report Template is not Configured", ErrorCodeEnum.GENERIC_ERROR);
		}
		transStatementAccountModel.setTemplateName(configuredTemplates.get(0).getValue());
		transStatementAccountModel.setEft(exportDocumentData.getCode());
		// The VELOCITY code turns off fee-head inclusion in the filter passed to the fetch; every
		// other code includes fee heads.
		if (exportDocumentData.getCode().equalsIgnoreCase("VELOCITY_STATEMENT_OF_ACCOUNT")) {
			transStatementAccountModel.setIsFeeHeadInclude(false);
		} else {
			transStatementAccountModel.setIsFeeHeadInclude(true);
		}

		if (billedUserType.equals("STUDENT")) {
			boolean isAfrikaans = !configuredTemplates.isEmpty()
					&& "SUNSHINE_STATEMENT_OF_ACCOUNT_(AFRIKAANS)".equals(configuredTemplates.get(0).getValue());
			try {
				listForSubReport = this.billHeaderService.fetchTranscationsForSOAJasper(transStatementAccountModel,
						isAfrikaans);
			} catch (ParseException e) {
				throw new RuntimeException("Error while fetching SOA transactions", e);
			}
		}
		// Applicant statements use the applicant export fetch, which receives the same filter,
		// including the cancelled-transaction settings.
		if (billedUserType.equals("APPLICANT")) {
			listForSubReport = this.billHeaderService
					.ExportReportfetchTranscationalStatementOfAccountViewApplicant(transStatementAccountModel);
		}
		if (billedUserType.equals("SPONSOR")) {
			// Both ids are parsed from their string form, so Integer and numeric-string parameters
			// both work, while a missing key fails on toString. The sponsor id then replaces the
			// model id, so the sponsor fetch is keyed by sponsor.
			Integer sponsorId = Integer.parseInt(paramsMap.get("sponsorId").toString());
			Integer id = Integer.parseInt(paramsMap.get("id").toString());
			if (sponsorId != null) {
				transStatementAccountModel.setSponsorId(sponsorId.longValue());
			}
			if (id != null) {
				transStatementAccountModel.setId(id.longValue());
			}
			if (transStatementAccountModel.getSponsorId() != null) {
				transStatementAccountModel.setId(transStatementAccountModel.getSponsorId());
			} else {
				transStatementAccountModel.setId(transStatementAccountModel.getId());
			}
			listForSubReport = this.billHeaderService
					.ExportReportfetchTranscationalStatementOfAccountViewSponsor(transStatementAccountModel);
		}
		// Only the template name is needed here; StringUtils.isEmpty treats a null and an empty
		// name alike and falls back to the default template name for the code.
		String reportTemplate = reportTemplateConfigurationDAO.findReportTemplateName(exportDocumentData.getCode(),
				exportDocumentData.getAcademyLocationId());
		if (StringUtils.isEmpty(reportTemplate)) {
			reportTemplate = this.reportTemplateDAO
					.findDefaultTemplateNameByTemplateCode(exportDocumentData.getCode());
		}
		if (reportTemplate == null) {
			throw new AcademiaApplicationException(REPORT_TEMPLATE_NOT_FOUND, ErrorCodeEnum.BASE_DB_ERROR);
		}

		SubReport subReport = new SubReport();
		String filename = "";
		// The summary layout is chosen by template name alone, without the STUDENT check the other
		// entry point applies.
		if (reportTemplate.equalsIgnoreCase("Eng Statement of Account - SU")
				|| reportTemplate.equalsIgnoreCase("Afr Statement of Account - SU")) {
			List<ScholarshipDataModelForSOA> scholarshipDataModelForSOAList = new ArrayList<>();

			// Without a student id, bursary data is looked up by the exporting user's id.
			if (studentId != null) {
				scholarshipDataModelForSOAList = getBurseryDataAndBillDataByStudentIdoptimized(studentId.longValue());
			} else {
				scholarshipDataModelForSOAList = getBurseryDataAndBillDataByStudentIdoptimized(user.getId().longValue());
			}

			TransStatementAccountModel transStatementAccountModel1 = new TransStatementAccountModel();
			if (!listForSubReport.isEmpty()) {
				transStatementAccountModel1 = (TransStatementAccountModel) listForSubReport.get(0).clone();
				transStatementAccountModel1.setStudentStatus(status);
			}

			if (!listForSubReport.isEmpty()) {
				TransStatementAccountModel lastTx = listForSubReport.get(listForSubReport.size() - 1);
				double lastBalance = lastTx.getBalanceAmount();
				lastTx.setTotalBalanceAmount(lastBalance);
				transStatementAccountModel1.setTotalBalanceAmount(lastBalance);
			}

			// The lookup uses the model id, which for sponsor runs has been replaced by the
			// sponsor id.
			ProgramBatchPeriodModel programBatchPeriod = this.studentCourseEnrollmentService
					.findAdmissionDataForSOA(transStatementAccountModel.getId(), status);
			if (programBatchPeriod == null) {
				throw new IllegalStateException("No valid admission found for studentId: " + studentId);
			}
			Long PbscId = programBatchPeriod.getProgBatchSeatConfigId();
			transStatementAccountModel1.setProgramName(programBatchPeriod.getProgramName());
			transStatementAccountModel1.setProgramCode(programBatchPeriod.getProgramCode());
			// Job runs with a non-DEFAULT address type print the student's address of that type,
			// so addressType must then be non-null; DEFAULT job runs and all other runs print the
			// admission's fee-payer address.
			if (isCalledFromJob.equals(Boolean.TRUE)) {
				if (!addressType.equals("DEFAULT")) {
					String studentAddress = findEmailStudentAddressByPersonIdAndAddressType(personId, addressType);
					transStatementAccountModel1
							.setFeePayerDetails(studentAddress != null ? studentAddress.toString() : "");
				} else {
					String feePayerAddress = findEmailFeePayerAddressByAdmissionIds(
							programBatchPeriod.getAdmissionId());

					if (feePayerAddress != null) {
						transStatementAccountModel1.setFeePayerDetails(
								feePayerAddress != null ? feePayerAddress.toString() : "");
					}
				}
			} else {
				String feePayerAddress = findEmailFeePayerAddressByAdmissionIds(programBatchPeriod.getAdmissionId());
				if (feePayerAddress != null) {
					transStatementAccountModel1
							.setFeePayerDetails(feePayerAddress != null ? feePayerAddress.toString() : "");

				}
			}
			// Other-language fee-payer fields come from a flattened row in which value holds the
			// company name and secondValue the contact person. Each field is copied only when
			// non-null, so values inherited from the cloned transaction survive otherwise.
			NameValueModel feePayerDetail = this.feePayerDetailsDAO
					.findOtherLangAddressByAdmissionId(programBatchPeriod.getAdmissionId());
			if (feePayerDetail != null) {
				setIfNotNull(feePayerDetail.getFirstName(),
						transStatementAccountModel1::setFeePayerFirstNameOtherLanguage);
				setIfNotNull(feePayerDetail.getMiddleName(),
						transStatementAccountModel1::setFeePayerMiddleNameOtherLanguage);
				setIfNotNull(feePayerDetail.getLastName(),
						transStatementAccountModel1::setFeePayerLastNameOtherLanguage);
				setIfNotNull(feePayerDetail.getValue(),
						transStatementAccountModel1::setFeePayerCompanyNameOtherLanguage);
				setIfNotNull(feePayerDetail.getSecondValue(),
						transStatementAccountModel1::setFeePayerContactPersonOtherLanguage);
				setIfNotNull(feePayerDetail.getPincode(), transStatementAccountModel1::setFeePayerpinCode);
				setIfNotNull(feePayerDetail.getCountryNameOtherLanguage(),
						transStatementAccountModel1::setFeePayerCountryNameOtherLanguage);
				setIfNotNull(feePayerDetail.getCountryRegionNameOtherLanguage(),
						transStatementAccountModel1::setFeePayerCountryRegionNameOtherLanguage);
				setIfNotNull(feePayerDetail.getCityNameOtherLanguage(),
						transStatementAccountModel1::setFeePayerCityNameOtherLanguage);
				setIfNotNull(feePayerDetail.getAddressText(),
						transStatementAccountModel1::setFeePayerAddressTextOtherLanguage);
			}
			// As in the other entry point, studentId is unboxed from here on, so the summary
			// branch needs it.
			String hostelNames = this.hostelRoomAllotmentDAO.findHostelNameByStudentId(studentId.longValue());
			transStatementAccountModel1.setHostelName(getValueOrDefault(hostelNames));
			String hostelNameOtherLanguage = this.hostelRoomAllotmentDAO
					.findHostelOtherNameByStudentId(studentId.longValue());
			if (hostelNameOtherLanguage != null) {
				transStatementAccountModel1.setHostelNameOtherLanguage(hostelNameOtherLanguage);

			}

			List<TransStatementAccountModel> studyFeeList = new ArrayList<>();

			List<TransStatementAccountModel> programCourseList = getStudentDetailByPeriodIdAndAdmissionId(
					transStatementAccountModel1, PbscId, programBatchPeriod.getAdmissionId());
			// The student number is stored only when found and the user type is STUDENT; in that
			// case the print name is replaced by the exporting user's value.
			String suNumber = personDAO.findStudentSUNumber(studentId.longValue());

			if (suNumber != null && billedUserType.equals("STUDENT")) {
				transStatementAccountModel1.setSuNumber(suNumber);
				if (user != null) {
					transStatementAccountModel1.setPrintName(user.getValue());
				}
			}
			// The exporting user's name goes onto the first transaction row, which is the row that
			// seeded the summary copy.
			if (user != null && !listForSubReport.isEmpty()) {
				listForSubReport.get(0).setUserName(user.getValue());
			}
			// Any non-null course list is used as is; only a null one, returned when the admission
			// id is missing, makes the summary row the single study-fee entry.
			if (programCourseList != null) {
				for (TransStatementAccountModel pCourse : programCourseList) {
					studyFeeList.add(pCourse);
				}
			} else {
				studyFeeList.add(transStatementAccountModel1);
			}
			List<TransStatementAccountModel> paymentInstallmentList = new ArrayList<>();
			// Installment rows are cloned from the summary row at this point, so they carry the
			// fields set above but not the nested lists set afterwards.
			processPaymentPlanInstallments(studentId.longValue(), transStatementAccountModel1, paymentInstallmentList);
			transStatementAccountModel1.setTransStatementAccountList(listForSubReport);
			if (studyFeeList != null) {
				transStatementAccountModel1.setStudyFeeList(studyFeeList);
			}

			transStatementAccountModel1.setPaymentPlanList(paymentInstallmentList);
			transStatementAccountModel1.setScholarshipDataModelForSOA(scholarshipDataModelForSOAList);
			List<TransStatementAccountModel> temp = new ArrayList<>();
			temp.add(transStatementAccountModel1);
			subReport.setReportList(temp);
			filename = ATTACHMENT_FILENAME + "StatementOfAccount_" + DateUtil.formatDateToDDMMYYYY(new Date()) + ".pdf";

		} else {
			filename = ATTACHMENT_FILENAME + exportDocumentData.getUserId() + "_"
					+ exportDocumentData.getReportTitle() + ".pdf";
			subReport.setReportList(listForSubReport);
		}
		List<SubReport> listForCommonReport = new ArrayList<>();
		listForCommonReport.add(subReport);

		// Same output handling as the other entry point, but rendered by the email-specific PDF
		// generator.
		byte[] pdfFile = this.reportTemplateService.generatePdfReportForEmailStatementOfAccount(exportDocumentData,
				ContextListener.RESOURCE_PATH, null, listForCommonReport);
		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		if (isCalledFromJob != null && isCalledFromJob.equals(Boolean.TRUE)) {
			String relativeFilePath = "account_statement" + File.separatorChar + exportDocumentData.getUserId() + "_"
					+ exportDocumentData.getReportTitle() + "_" + System.currentTimeMillis() + ".pdf";
			String destinationDir = tempDir + File.separatorChar + relativeFilePath;
			fileHandler.write(destinationDir, pdfFile);
			responseBuilder.header(CONTENT_DISPOSITION, relativeFilePath);
		} else {
			responseBuilder.header(CONTENT_DISPOSITION, filename);
		}
		return responseBuilder.build();

	}

	/**
	 * Loads bursary rows for a student and fills each row's recovered, electronic and received
	 * amounts from fee adjustments, using three batched queries instead of one per row. A row with
	 * a nomination uses its bill header and received amount; otherwise a row with a raise request
	 * uses the departmental bill header and departmental received amount. A row with neither gets
	 * zero totals.
	 */
	private List<ScholarshipDataModelForSOA> getBurseryDataAndBillDataByStudentIdoptimized(Long studentId) {
		if (studentId == null)
			return Collections.emptyList();

		List<ScholarshipDataModelForSOA> awardeeListSetupData = this.scholarshipAwardeeListSetupDAO
				.getBurseryDataAndBillDataByStudentId(studentId);
		if (awardeeListSetupData == null || awardeeListSetupData.isEmpty())
			return Collections.emptyList();

		// Collect unique billHeaderIds once
		Set<Long> billHeaderIds = awardeeListSetupData.stream()
				.map(model -> model.getNominationId() != null ? model.getBillHeaderId()
						: (model.getRaiseRequestId() != null ? model.getDepartmentalBillHeaderId() : null))
				.filter(Objects::nonNull).collect(Collectors.toSet());

		// Fetch all adjustment details for all billHeaderIds in one query
		List<ScholarshipDataModelForSOA> allAdjustmentDetails = this.scholarshipAwardeeListSetupDAO
				.getAdjustedAmountsForScholarshipFromAdjustmentDetails(billHeaderIds);
		// With no adjustments at all, the rows are returned untouched, so recovered, electronic
		// and received keep whatever the DAO set.
		if (allAdjustmentDetails == null || allAdjustmentDetails.isEmpty()) {
			return awardeeListSetupData;
		}

		// Collect all masterModelIds from adjustmentDetails for single query
		Set<Long> masterIds = allAdjustmentDetails.stream().map(ScholarshipDataModelForSOA::getAdjustmentMasterId)
				.filter(Objects::nonNull).collect(Collectors.toSet());

		// Fetch all master models in one query and create map for quick lookup
		List<ScholarshipDataModelForSOA> masterModels = this.scholarshipAwardeeListSetupDAO
				.getFeeAdjustedMasterModels(masterIds);
		// Collectors.toMap throws IllegalStateException if two master rows share an adjustment
		// master id, and the groupingBy below throws NullPointerException for a detail row with a
		// null bill header id.
		Map<Long, ScholarshipDataModelForSOA> masterModelMap = masterModels.stream()
				.collect(Collectors.toMap(ScholarshipDataModelForSOA::getAdjustmentMasterId, m -> m));

		// Create map from billHeaderId -> list of adjustmentDetails for easier grouping
		Map<Long, List<ScholarshipDataModelForSOA>> adjustmentDetailsByBillHeaderId = allAdjustmentDetails.stream()
				.collect(Collectors.groupingBy(ScholarshipDataModelForSOA::getBillHeaderId));

		// Each awardee row is recomputed from zero; rows sharing a bill header each receive that
		// header's full adjustment totals.
		for (ScholarshipDataModelForSOA tempModel : awardeeListSetupData) {
			double billAdjustAmount = 0d;
			double paymentAdjustAmount = 0d;
			double receivedAmount = 0d;
			Long billHeaderId = null;

			if (tempModel.getNominationId() != null) {
				billHeaderId = tempModel.getBillHeaderId();
				receivedAmount = Optional.ofNullable(tempModel.getReceived()).orElse(0d);
			} else if (tempModel.getRaiseRequestId() != null) {
				billHeaderId = tempModel.getDepartmentalBillHeaderId();
				receivedAmount = Optional.ofNullable(tempModel.getDepartmentalReceived()).orElse(0d);
			}

			if (billHeaderId != null) {
				List<ScholarshipDataModelForSOA> adjustmentDetails = adjustmentDetailsByBillHeaderId
						.getOrDefault(billHeaderId, Collections.emptyList());

				for (ScholarshipDataModelForSOA adjustmentDetail : adjustmentDetails) {
					ScholarshipDataModelForSOA masterModel = masterModelMap.get(adjustmentDetail.getAdjustmentMasterId());
					if (masterModel == null)
						continue;

					// The master row's common amount is overwritten with this detail's amount
					// before it is summed, so a master shared by several details ends up holding
					// the last one. A master tied to a bill header counts as recovered, and one
					// tied only to a payment header counts as electronic. Example: details of 200
					// on a bill master and 50 on a payment master give recovered 200 and
					// electronic 50.
					masterModel.setCommonAdjustedAmount(adjustmentDetail.getFeeAdjustedDetailAmount());

					if (masterModel.getBillHeaderId() != null) {
						billAdjustAmount += masterModel.getCommonAdjustedAmount();
					} else if (masterModel.getPaymentHeaderId() != null) {
						paymentAdjustAmount += masterModel.getCommonAdjustedAmount();
					}
				}
			}

			tempModel.setRecovered(billAdjustAmount);
			tempModel.setElectronic(paymentAdjustAmount);
			// Received is rewritten on every row, with a null source amount treated as 0.
			tempModel.setReceived(receivedAmount);
		}

		return awardeeListSetupData;
	}

	/**
	 * Builds the study-fee section: one row per enrolled course with tuition and module cost from
	 * that course's fee subheads, then a program row with program tuition and cost, plus grand
	 * totals. Returns null only when the admission id or the model is missing.
	 */
	private List<TransStatementAccountModel> getStudentDetailByPeriodIdAndAdmissionId(
			TransStatementAccountModel programCourseModel, Long pbscId, Long admissionId) {
		if (admissionId == null || programCourseModel == null)
			return null;

		double totalTuitionFees = 0;
		double totalProgramCost = 0;
		double totalModuleCost = 0;

		// The admission lookup supplies the student id and active flag. The flag fills the model's
		// status only when the caller set none, and that status then filters both the enrollment
		// and the program bill queries.
		WSNameValue wsNameValue = this.admissionDAO.findStudentIdAndStatusByAdmissionId(admissionId);
		Long studentId = wsNameValue.getId();
		if (programCourseModel.getStudentStatus() == null) {
			programCourseModel.setStudentStatus(wsNameValue.getActiveStatus());
		}

		List<ProgramBatchDetailsModel> enrollmentData = this.studentCourseEnrollmentDAO
				.findProgramCourseDataForSOA(studentId, admissionId, programCourseModel.getStudentStatus());

		List<TransStatementAccountModel> result = new ArrayList<>();
		// baseModel becomes the program row; the course rows below are separate clones of the
		// incoming model, so they do not carry the program name set on baseModel.
		TransStatementAccountModel baseModel = (TransStatementAccountModel) programCourseModel.clone();

		// Bill header ids from the enrollments are mapped to course repetition and course fee
		// definitions in two batched queries; with no bill ids, both maps stay empty.
		Map<Long, Long> billHeaderToRepFeeDefMap = new HashMap<>();
		Map<Long, Long> billHeaderToCourseFeeDefMap = new HashMap<>();
		if (!enrollmentData.isEmpty()) {
			List<Long> billHeaderIds = enrollmentData.stream()
					.map(ProgramBatchDetailsModel::getBillId)
					.filter(Objects::nonNull)
					.collect(Collectors.toList());
			if (!billHeaderIds.isEmpty()) {
				billHeaderToRepFeeDefMap = this.billHeaderDAO.findCourseRepFeeDefIdsByBillIds(billHeaderIds);
				billHeaderToCourseFeeDefMap = this.billHeaderDAO.findCourseFeeDefIdsByBillIds(billHeaderIds);
			}
		}
		Map<Long, List<WSNameValueModel>> feeSubheadsMap = new HashMap<>();
		if (!billHeaderToRepFeeDefMap.isEmpty() || !billHeaderToCourseFeeDefMap.isEmpty()) {
			List<Long> courseRepFeeDefIds = billHeaderToRepFeeDefMap.values().stream()
					.filter(Objects::nonNull)
					.collect(Collectors.toList());
			List<Long> courseFeeDefIds = billHeaderToCourseFeeDefMap.values().stream()
					.filter(Objects::nonNull)
					.collect(Collectors.toList());
			Map<Long, List<WSNameValueModel>> repSubheads = this.courseRepetitionFeeDefinationDAO
					.findCourseFeeSubHeadsByCourseRepFeeDefIds(courseRepFeeDefIds);
			Map<Long, List<WSNameValueModel>> courseSubheads = this.courseFeeDefinationDAO
					.findCourseFeeSubHeadsByCourseFeeDefIds(courseFeeDefIds);
			// For each bill header in the repetition map, the repetition definition's subheads are
			// used when found, otherwise those of the course fee definition. A header left out of
			// feeSubheadsMap gets no fee lines and therefore zero amounts.
			for (Long billHeaderId : billHeaderToRepFeeDefMap.keySet()) {
				Long repId = billHeaderToRepFeeDefMap.get(billHeaderId);
				if (repId != null && repSubheads.containsKey(repId)) {
					feeSubheadsMap.put(billHeaderId, repSubheads.get(repId));
				} else {
					Long feeId = billHeaderToCourseFeeDefMap.get(billHeaderId);
					if (feeId != null && courseSubheads.containsKey(feeId)) {
						feeSubheadsMap.put(billHeaderId, courseSubheads.get(feeId));
					}
				}
			}
		}

		// The program row takes the program name and code into its course fields, from the first
		// enrollment.
		if (!enrollmentData.isEmpty()) {
			ProgramBatchDetailsModel firstEnrollment = enrollmentData.get(0);
			baseModel.setCourseName(firstEnrollment.getProgramName());
			baseModel.setCourseCode(firstEnrollment.getProgramCode());
			baseModel.setProgramId(firstEnrollment.getProgramId());
			baseModel.setCourseNameOtherLanguage(firstEnrollment.getProgramNameOtherLanguage());
			for (ProgramBatchDetailsModel enrollment : enrollmentData) {
				TransStatementAccountModel tsam = (TransStatementAccountModel) programCourseModel.clone();
				tsam.setCourseName(enrollment.getCourseName());
				tsam.setCourseCode(enrollment.getCourseCode());
				tsam.setCourseNameOtherLanguage(enrollment.getCourseNameOtherLanguage());
				Long billHeaderId = enrollment.getBillId();
				List<WSNameValueModel> courseFeeSubheads = feeSubheadsMap.getOrDefault(billHeaderId, Collections.emptyList());
				double tuitionFees = 0d;
				double moduleCost = 0d;
				// Subheads named study fees payable, study fees, or study fee payable: module fee,
				// in any case, add to tuition; every other named subhead adds to module cost;
				// unnamed ones are skipped. Example: Study Fees 4000, Lab Fee 600 and Study Fees
				// Payable 1000 give tuition 5000 and module cost 600.
				for (WSNameValueModel fee : courseFeeSubheads) {
					String secondValue = fee.getSecondValue();
					if (secondValue == null)
						continue;
					String sv = secondValue.toLowerCase();
					if (sv.equals("study fees payable") || sv.equals("study fees") || sv.equals("study fee payable: module fee")) {
						tuitionFees += fee.getDoubleValue();
					} else {
						moduleCost += fee.getDoubleValue();
					}
				}
				tsam.setTutionFees(tuitionFees);
				tsam.setModuleCost(moduleCost);
				totalTuitionFees += tuitionFees;
				totalModuleCost += moduleCost;
				result.add(tsam);
			}
		}

		// The program bill for this admission and status supplies the program tuition and program
		// cost. Fee heads other than the three tuition labels and Cost of Program are ignored
		// here, unlike course subheads. With no bill or no amounts, the program row keeps the
		// values cloned from the incoming model.
		Long programBillHeaderId = this.programBatchStudentDAO
				.findProgramEnrollmentBillGeneratedByAdmissionId(admissionId, programCourseModel.getStudentStatus());
		if (programBillHeaderId != null) {
			List<WSNameValueModel> programAmountList = this.feeStageHeadConfigurationDAO
					.findFeeHeadAndAmountByProgramIdPatch(programBillHeaderId);
			if (programAmountList != null && !programAmountList.isEmpty()) {
				double tuitionFees = 0d;
				double programCost = 0d;
				for (WSNameValueModel fee : programAmountList) {
					String secondValue = fee.getSecondValue();
					if (secondValue == null)
						continue;
					if (secondValue.equalsIgnoreCase("Study Fees")
							|| secondValue.equalsIgnoreCase("Study Fees Payable")
							|| secondValue.equalsIgnoreCase("Study Fee Payable: Program Fee")) {
						tuitionFees += fee.getDoubleValue();
					} else if ("Cost of Program".equalsIgnoreCase(secondValue)) {
						programCost += fee.getDoubleValue();
					}
				}
				baseModel.setTutionFees(tuitionFees);
				baseModel.setProgramCost(programCost);
				totalTuitionFees += tuitionFees;
				totalProgramCost += programCost;
			}
		}

		// Totals cover all course rows plus the program row. Example: courses with tuition 5000
		// and 3000 and program tuition 2000 give totalTuitionFees 10000.
		baseModel.setTotalTutionFees(totalTuitionFees);
		baseModel.setTotalModuleCost(totalModuleCost);
		baseModel.setTotalProgramCost(totalProgramCost);

		// The program row goes last, so result.get(0) is the first course row when there are
		// enrollments and the program row otherwise; the totals are copied onto that first row as
		// well.
		result.add(baseModel);
		if (!result.isEmpty()) {
			TransStatementAccountModel first = result.get(0);
			first.setTotalTutionFees(totalTuitionFees);
			first.setTotalModuleCost(totalModuleCost);
			first.setTotalProgramCost(totalProgramCost);
			return result;
		}
		return null;
	}

	/**
	 * Formats the first of the person's addresses whose type code equals addressType: address
	 * text, then country and region, then city and pincode, on separate lines. Missing inputs, no
	 * addresses or no match give an empty string.
	 */
	private String findStudentAddressByPersonIdAndAddressType(Integer personId, String addressType) {
		if (personId == null || addressType == null)
			return "";
		List<PersonAddress> personAddressList = this.personAddressService.findByPersonId(personId.longValue());
		if (personAddressList == null || personAddressList.isEmpty())
			return "";

		Optional<PersonAddress> resultObject = personAddressList.stream().filter(pa -> pa.getAddressType() != null
				&& addressType.equals(pa.getAddressType().getCode())).findFirst();

		if (!resultObject.isPresent() || resultObject.get().getAddress() == null)
			return "";

		Address address = resultObject.get().getAddress();
		String addressText = Optional.ofNullable(address.getAddressText()).orElse("");
		String pincode = Optional.ofNullable(address.getPincode()).orElse("");

		String cityName = "";
		String countryName = "";
		String countryRegionName = "";

		if (address.getCity() != null) {
			City city = address.getCity();
			cityName = Optional.ofNullable(city.getCityName()).orElse("");
			countryName = city.getCountry() != null ? Optional.ofNullable(city.getCountry().getCountryName()).orElse("")
					: "";
			countryRegionName = city.getCountryRegion() != null
					? Optional.ofNullable(city.getCountryRegion().getCountryRegionName()).orElse("")
					: "";
		}

		// Trim only removes outer whitespace, so absent middle parts leave inner lines: text T
		// with only city C and pincode P gives T, a line holding a single space, then C P.
		return (addressText + "\n" + countryName + " " + countryRegionName + "\n" + cityName + " " + pincode).trim();
	}

	/**
	 * Formats the admission's first fee payer. A CORPORATE payer shows the company name, the
	 * contact person in the first-name slot and the company address text. Any other payer shows
	 * first and last name and the text of its linked address. For both types, pincode, city,
	 * country and region come from the linked address when present.
	 */
	private String findFeePayerAddressByAdmissionIds(Long admissionId) {
		if (admissionId == null)
			return "";

		List<FeePayerDetail> feePayerDetails = this.feePayerDetailsDAO.findFeePayerAddressByAdmissionIds(admissionId);

		if (feePayerDetails != null && !feePayerDetails.isEmpty()) {
			FeePayerDetail feePayer = feePayerDetails.get(0);

			String companyName = "";
			String firstName = "";
			String lastName = "";
			String addressText = "";
			String pincode = "";
			String cityName = "";
			String countryName = "";
			String countryRegionName = "";

			if ("CORPORATE".equalsIgnoreCase(feePayer.getPayerType())) {
				companyName = feePayer.getCompanyName() != null ? feePayer.getCompanyName() : "";
				firstName = feePayer.getContactPerson() != null ? feePayer.getContactPerson() : "";
				addressText = feePayer.getCompanyAddress() != null ? feePayer.getCompanyAddress() : "";
			} else {
				firstName = feePayer.getFirstName() != null ? feePayer.getFirstName() : "";
				lastName = feePayer.getLastName() != null ? feePayer.getLastName() : "";
				if (feePayer.getAddress() != null && feePayer.getAddress().getAddressText() != null) {
					addressText = feePayer.getAddress().getAddressText();
				}
			}

			if (feePayer.getAddress() != null) {
				Address address = feePayer.getAddress();
				pincode = address.getPincode() != null ? address.getPincode() : "";

				if (address.getCity() != null) {
					City city = address.getCity();
					cityName = city.getCityName() != null ? city.getCityName() : "";
					countryName = (city.getCountry() != null && city.getCountry().getCountryName() != null)
							? city.getCountry().getCountryName()
							: "";
					countryRegionName = (city.getCountryRegion() != null
							&& city.getCountryRegion().getCountryRegionName() != null)
									? city.getCountryRegion().getCountryRegionName()
									: "";
				}
			}

			// The lines are names, address text, country and region, then city and pincode; with
			// no payer rows the method returns an empty string.
			String feePayerAddress = (companyName + " " + firstName + " " + lastName + "\n" + addressText + "\n"
					+ countryName + " " + countryRegionName + "\n" + cityName + " " + pincode).trim();

			return feePayerAddress;
		}

		return "";
	}

	/**
	 * Adds one cloned row per installment of the student's payment plan to paymentInstallmentList,
	 * and sets the outstanding-amount and next-two-installment fields on the passed summary model.
	 * With no plan, or no schedules for the student, the summary model is the only entry and those
	 * fields stay unset.
	 */
	private void processPaymentPlanInstallments(Long studentId, TransStatementAccountModel transStatementAccountModel1,
			List<TransStatementAccountModel> paymentInstallmentList) {
		PaymentPlan paymentPlan = this.paymentPlanService.whetherStudentEnrolled(studentId, null);
		if (paymentPlan == null) {
			paymentInstallmentList.add(transStatementAccountModel1);
			return;
		}

		Long paymentPlanId = paymentPlan.getId();
		// The service works on sets of students; a one-element set is passed and the result is
		// read back by the same id.
		Set<Long> studentIdSet = new HashSet<>();
		studentIdSet.add(studentId);
		Map<Long, List<WSPaymentPlanSchedule>> wsPaymentPlanSchedulesMap = this.debitOrderDateService
				.findPaymentPlanInstallmentsForStudents(studentIdSet, paymentPlan.getPaymentPlanName(),
						paymentPlanId, paymentPlan.getPlanStartDate(), paymentPlan.getPlanEndDate());

		List<WSPaymentPlanSchedule> paymentPlanSchedules = wsPaymentPlanSchedulesMap.get(studentId);
		if (paymentPlanSchedules == null || paymentPlanSchedules.isEmpty()) {
			paymentInstallmentList.add(transStatementAccountModel1);
			return;
		}

		double outStandingAmount = 0d;
		double firstInstallmentAmount = 0d;
		double secondInstallmentAmount = 0d;
		List<WSPaymentPlanSchedule> paymentList = new ArrayList<>();
		List<WSPaymentPlanSchedule> paymentListBeforeCurrentDate = new ArrayList<>();

		// Today at midnight: installments dated strictly before it are past, so one due today
		// counts as upcoming.
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		Date currentDate = new Date(cal.getTimeInMillis());

		// Schedules are handled in the order returned; the first upcoming and the last past
		// entries chosen below depend on that order.
		for (WSPaymentPlanSchedule schedule : paymentPlanSchedules) {
			TransStatementAccountModel tsam = (TransStatementAccountModel) transStatementAccountModel1.clone();
			tsam.setInstallmentNo(String.valueOf(schedule.getSequence()));
			tsam.setInstallmentAmount(schedule.getAmountTobePaid());
			tsam.setPaymentDate(schedule.getPaymentDate());
			paymentInstallmentList.add(tsam);

			if (schedule.getPaymentDate().before(currentDate)) {
				// Past entries also keep the amount already paid against the schedule, which the
				// all-past case below subtracts.
				WSPaymentPlanSchedule temp = new WSPaymentPlanSchedule();
				temp.setPaymentDate(schedule.getPaymentDate());
				temp.setAmountTobePaid(schedule.getAmountTobePaid());
				temp.setAmountPaidForCurrentSchedule(schedule.getAmountPaidForCurrentSchedule());
				temp.setAmount(schedule.getAmount());
				paymentListBeforeCurrentDate.add(temp);
			} else {
				WSPaymentPlanSchedule temp = new WSPaymentPlanSchedule();
				temp.setPaymentDate(schedule.getPaymentDate());
				temp.setAmountTobePaid(schedule.getAmountTobePaid());
				temp.setAmount(schedule.getAmount());
				paymentList.add(temp);
			}
		}

		// When upcoming installments exist, outstanding is the first upcoming schedule's amount,
		// with negatives shown as 0, and its date and amount to be paid become the first
		// installment; a second upcoming entry fills the second-installment fields.
		if (!paymentList.isEmpty()) {
			WSPaymentPlanSchedule firstPayment = paymentList.get(0);
			if (firstPayment != null) {
				outStandingAmount = firstPayment.getAmount();
				transStatementAccountModel1.setOutStandingAmount(Math.max(outStandingAmount, 0));
				Date installmentFirstDate = firstPayment.getPaymentDate();
				firstInstallmentAmount = firstPayment.getAmountTobePaid();
				transStatementAccountModel1.setInstallmentFirstDate(installmentFirstDate);
				transStatementAccountModel1.setFirstInstallmentAmount(firstInstallmentAmount);
			}
		}

		if (paymentList.size() > 1) {
			WSPaymentPlanSchedule secondPayment = paymentList.get(1);
			if (secondPayment != null) {
				Date installmentSecondDate = secondPayment.getPaymentDate();
				secondInstallmentAmount = secondPayment.getAmountTobePaid();
				transStatementAccountModel1.setInstallmentSecondDate(installmentSecondDate);
				transStatementAccountModel1.setSecondInstallmentAmount(secondInstallmentAmount);
			}
		}

		// When every installment is past, outstanding starts from the last past installment's
		// amount to be paid, minus what was paid toward it, and then activity after that date is
		// subtracted.
		if (paymentList.isEmpty() && !paymentListBeforeCurrentDate.isEmpty()) {
			WSPaymentPlanSchedule lastPayment = paymentListBeforeCurrentDate.get(paymentListBeforeCurrentDate.size() - 1);
			if (lastPayment != null && lastPayment.getAmountTobePaid() != null) {
				outStandingAmount = lastPayment.getAmountTobePaid();
				if (lastPayment.getAmountPaidForCurrentSchedule() != null && lastPayment.getAmountPaidForCurrentSchedule() > 0) {
					outStandingAmount -= lastPayment.getAmountPaidForCurrentSchedule();
				}
				// Activity is counted from the day after the last installment up to the plan end
				// date.
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(lastPayment.getPaymentDate());
				calendar.add(Calendar.DATE, 1);
				Date oneDayAfterPaymentDate = calendar.getTime();
				double finalAmountToDeduct = 0d;

				List<BillHeader> cancelledBills = this.billHeaderDAO
						.findCancelledBillByStudentIdAndPlanStartAndCutoffDate(studentId,
								oneDayAfterPaymentDate, paymentPlan.getPlanEndDate(), "Bill Receivable");
				List<PaymentHeader> cancelledPayments = this.paymentHeaderDAO
						.findCancelledPaymentByStudentIdAndPlanStartAndCutoffDate(studentId,
								oneDayAfterPaymentDate, paymentPlan.getPlanEndDate());
				List<BillHeader> bills = this.billHeaderDAO.findByStudentIdAndPlanStartAndCutoffDate(studentId,
						oneDayAfterPaymentDate, paymentPlan.getPlanEndDate(), Boolean.FALSE);
				List<ReceiptHeader> receipts = this.receiptHeaderDAO
						.findByStudentIdAndPlanStartAndCutoffDate(studentId, oneDayAfterPaymentDate,
								paymentPlan.getPlanEndDate(), Boolean.FALSE);

				// The deductions are non-cancelled bills whose raise type is BILL_PAYABLE,
				// cancelled Bill Receivable bills, receipts and cancelled payments in that window.
				// Example: last installment 1000 with 300 paid leaves 700; a 200 receipt and a 100
				// payable bill after it leave 400; any result below 0 is stored as 0.
				if (bills != null && !bills.isEmpty()) {
					finalAmountToDeduct += bills.stream().filter(Objects::nonNull).filter(b -> b.getBillStatus() != null)
							.filter(b -> b.getRaiseBillType() != null).filter(b -> !BillStatus.CANCELLED.equals(b.getBillStatus()))
							.filter(b -> RaiseBillCategory.BILL_PAYABLE.equals(b.getRaiseBillType()))
							.mapToDouble(BillHeader::getTotalAmount).sum();
				}
				if (cancelledBills != null && !cancelledBills.isEmpty()) {
					finalAmountToDeduct += cancelledBills.stream().filter(Objects::nonNull)
							.mapToDouble(BillHeader::getTotalAmount).sum();
				}
				if (receipts != null && !receipts.isEmpty()) {
					finalAmountToDeduct += receipts.stream().filter(Objects::nonNull)
							.mapToDouble(ReceiptHeader::getAmount).sum();
				}
				if (cancelledPayments != null && !cancelledPayments.isEmpty()) {
					finalAmountToDeduct += cancelledPayments.stream().filter(Objects::nonNull)
							.mapToDouble(PaymentHeader::getAmount).sum();
				}
				if (finalAmountToDeduct > 0) {
					outStandingAmount -= finalAmountToDeduct;
				}
				transStatementAccountModel1.setOutStandingAmount(Math.max(outStandingAmount, 0));
			}
		}
	}

	/**
	 * Sets the fee-payer address text and other-language fee-payer fields on transModel. Job runs
	 * with an address type other than DEFAULT use the student's address of that type, so a job run
	 * with a null type gets an empty string; every other call uses the admission's fee-payer
	 * address.
	 */
	private void populateFeePayerDetails(Long admissionId, Integer personId, String addressType,
			Boolean isCalledFromJob, TransStatementAccountModel transModel) {
		String feePayerAddress;
		if (Boolean.TRUE.equals(isCalledFromJob) && !"DEFAULT".equals(addressType)) {
			feePayerAddress = findStudentAddressByPersonIdAndAddressType(personId, addressType);
		} else {
			feePayerAddress = findFeePayerAddressByAdmissionIds(admissionId);
		}
		if (feePayerAddress != null) {
			transModel.setFeePayerDetails(feePayerAddress);
		}

		// A second lookup loads the fee-payer entity for its other-language names and address
		// parts; with none, only the address text set above is filled.
		FeePayerDetail payerDetail = this.feePayerDetailsDAO.feePayerAddressByAdmissionIds(admissionId);
		if (payerDetail == null)
			return;

		// Each field is copied only when non-null, so values already on the model survive gaps in
		// the fee-payer record.
		if (payerDetail.getFirstNameOtherLanguage() != null) {
			transModel.setFeePayerFirstNameOtherLanguage(payerDetail.getFirstNameOtherLanguage());
		}
		if (payerDetail.getMiddleNameOtherLanguage() != null) {
			transModel.setFeePayerMiddleNameOtherLanguage(payerDetail.getMiddleNameOtherLanguage());
		}
		if (payerDetail.getLastNameOtherLanguage() != null) {
			transModel.setFeePayerLastNameOtherLanguage(payerDetail.getLastNameOtherLanguage());
		}
		if (payerDetail.getCompanyNameOtherLanguage() != null) {
			transModel.setFeePayerCompanyNameOtherLanguage(payerDetail.getCompanyNameOtherLanguage());
		}
		if (payerDetail.getContactPersonOtherLanguage() != null) {
			transModel.setFeePayerContactPersonOtherLanguage(payerDetail.getContactPersonOtherLanguage());
		}
		if (payerDetail.getAddress() != null) {
			if (payerDetail.getAddress().getPincode() != null) {
				transModel.setFeePayerpinCode(payerDetail.getAddress().getPincode());
			}
			if (payerDetail.getAddress().getCountry() != null
					&& payerDetail.getAddress().getCountry().getCountryNameOtherLanguage() != null) {
				transModel.setFeePayerCountryNameOtherLanguage(
						payerDetail.getAddress().getCountry().getCountryNameOtherLanguage());
			}
			// The region comes from the address's parent-region link rather than from the city.
			if (payerDetail.getAddress().getCountryRegionByParentRegionId() != null
					&& payerDetail.getAddress()
							.getCountryRegionByParentRegionId().getCountryRegionNameOtherLanguage() != null) {
				transModel.setFeePayerCountryRegionNameOtherLanguage(payerDetail.getAddress()
						.getCountryRegionByParentRegionId().getCountryRegionNameOtherLanguage());
			}
			if (payerDetail.getAddress().getCity() != null
					&& payerDetail.getAddress().getCity().getCityNameOtherLanguage() != null) {
				transModel.setFeePayerCityNameOtherLanguage(
						payerDetail.getAddress().getCity().getCityNameOtherLanguage());
			}
			if (payerDetail.getAddress().getAddressTextOtherLanguage() != null) {
				transModel
						.setFeePayerAddressTextOtherLanguage(payerDetail.getAddress().getAddressTextOtherLanguage());
			}
		}
	}

	private String getValueOrDefault(String value) {
		return value != null ? value : "";
	}

	/**
	 * Calls the setter only for non-null values, leaving the existing model field in place
	 * otherwise.
	 */
	private <T> void setIfNotNull(T value, Consumer<T> setter) {
		if (value != null) {
			setter.accept(value);
		}
	}

	/**
	 * Loads one address row for the person and type through the DAO; personId is unboxed, so it
	 * must be non-null, and no row gives an empty string. Missing parts become empty strings.
	 */
	private String findEmailStudentAddressByPersonIdAndAddressType(Integer personId, String addressType) {
		NameValueModel personAddress = this.personAddressDAO.findAddresssByPersonId(personId.longValue(), addressType);
		if (personAddress == null)
			return "";

		String pincode = personAddress.getPincode() != null ? personAddress.getPincode() : "";
		String city = personAddress.getCityName() != null ? personAddress.getCityName() : "";
		String country = personAddress.getCountryName() != null ? personAddress.getCountryName() : "";
		String countryRegion = personAddress.getCountryRegionName() != null ? personAddress.getCountryRegionName()
				: "";
		String addressText = personAddress.getAddressText() != null ? personAddress.getAddressText() : "";

		return String.format("%s\n%s\n%s %s\n%s %s", addressText, country, countryRegion, city, pincode).trim();
	}

	/**
	 * Counterpart of findFeePayerAddressByAdmissionIds used by the second entry point, reading a
	 * flattened row: code is compared with CORPORATE, and for corporate payers value, secondValue
	 * and itemValue supply the company name, contact person and address text. With no row, every
	 * part is empty and the trimmed result is an empty string.
	 */
	private String findEmailFeePayerAddressByAdmissionIds(Long admissionId) {
		String companyName = "", firstName = "", lastName = "", addressText = "", country = "", countryRegion = "",
				city = "", pincode = "";

		NameValueModel feePayerDetail = this.feePayerDetailsDAO.findFeePayerDetailsByAdmissionId(admissionId);

		if (feePayerDetail != null) {
			boolean isCorporate = "CORPORATE".equalsIgnoreCase(feePayerDetail.getCode());
			companyName = isCorporate ? getValueOrDefault(feePayerDetail.getValue()) : "";
			firstName = getValueOrDefault(isCorporate ? feePayerDetail.getSecondValue() : feePayerDetail.getFirstName());
			lastName = isCorporate ? "" : getValueOrDefault(feePayerDetail.getLastName());
			addressText = getValueOrDefault(isCorporate ? feePayerDetail.getItemValue() : feePayerDetail.getAddressText());
			pincode = getValueOrDefault(feePayerDetail.getPincode());
			city = getValueOrDefault(feePayerDetail.getCityName());
			country = getValueOrDefault(feePayerDetail.getCountryName());
			countryRegion = getValueOrDefault(feePayerDetail.getCountryRegionName());
		}

		// Same line layout as findFeePayerAddressByAdmissionIds: names, address text, country and
		// region, then city and pincode.
		return String.format("%s %s %s\n%s\n%s %s\n%s %s", companyName, firstName, lastName, addressText, country,
				countryRegion, city, pincode).trim();
	}

}
