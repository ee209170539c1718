/*
 * Turns report filter parameters from the web layer into criteria models and runs the fee, bill,
 * receipt and payment plan queries of the lower services. It enriches each returned row with
 * contact, address, parent, discount, admission and section details, then wraps the rows in a
 * GridData page. Most methods follow one path: fill a WSFeeReportModel, map it with Dozer to a
 * FeeReportModel, stamp the logged-in academy location on it, query one page with a
 * DataListCriteria, then rerun the same query with null criteria and use its size as the total.
 * Within a call the criteria model is shared state, and some helpers rewrite it, so the order of
 * query, count and helper calls decides what each one sees. The online payment grid also merges
 * grouped fee heads, drops duplicate rows and decides for each row whether it can be paid and
 * whether it starts selected.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAdvanceFeeReport;
import in.oblaro.academia.common.wsentity.WSAgeingReportModel;
import in.oblaro.academia.common.wsentity.WSBillAdjustmentGrid;
import in.oblaro.academia.common.wsentity.WSFeeReportModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BillDiscountDetails;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AdvanceFeeReportModel;
import in.oblaro.academia.server.model.AgeingReportModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import in.oblaro.academia.server.model.UserFlyoutModel;
import in.oblaro.academia.server.rules.SHLFeeRule;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillDiscountDetailsService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.BilledUserTypeService;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.CompetitiveExamDetailService;
import in.oblaro.academia.server.service.CurrencySettlementService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.FeeAndToolsEventsService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.FeesReportService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.PaymentPlanService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.ScholarshipAwardeeService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentPaymentPlanEnrollmentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.servicerequest.service.FreeFormServiceRequestSettingService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean registered under the name feesReportService. Its fields hold only injected
 * collaborators and constants, so every call builds its own criteria objects and result lists and
 * no request state is kept between calls.
 */
@Service("feesReportService")
public class FeesReportServiceImpl implements FeesReportService {

	private static final String GROSS_AMOUNT = "grossAmount";
	private static final String CONCESSION_AMOUNT = "concessionAmount";
	private static final String DISCOUNT_AMOUNT = "discountAmount";
	private static final String BASE_CURRENCY_ID = "baseCurrencyId";
	private static final String BASE_CURRENCY_NAME = "baseCurrencyName";
	private static final String EXCHANGE_RATE = "exchangeRate";
	private static final String CURRENCY_NAME = "currencyName";
	private static final String CONVERTED_AMOUNT = "convertedAmount";
	private static final String BASE_CURRENCY_CODE = "baseCurrencyCode";
	private static final String PERSON_PRINT_NAME = "personPrintName";
	private static final String WHETHERPRORATABILLING = "whetherProrataBilling";

	private static final String STUDENT = "STUDENT";
	private static final String SPONSOR = "SPONSOR";
	private static final String APPLICANT = "APPLICANT";
	private static final String RAISE_BILL_CATEGORY = "raiseBillCategory";
	private static final String EXCPTION = "Exception";

	private static final Logger logger = LogManager.getLogger();

	public static final Integer HUNDRED = 100;

	private static final String APPLICATION_SUBMISSION = "Application submission";
	private static final String APPLICATION = "Application";

	/**
	 * Dozer mapper used for every conversion between web models and server models, in both
	 * directions. map(source, Class) builds a new object, so any enrichment done on a
	 * FeeReportModel row has to happen before that row is mapped to its web model.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private ScholarshipAwardeeService scholarshipAwardeeService;

	@Autowired
	private ScholarshipService scholarshipService;

	@Autowired
	private PersonService personService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private ApplicantAddressService applicantAddressService;

	@Autowired
	private ProgramService programService;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private BillDiscountDetailsService billDiscountDetailsService;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigService;

	@Autowired
	private FeeAdjustmentMasterService feeAdjustmentMasterService;
	
	@Autowired
	private SectionService sectionService;
	
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private CurrencySettlementService currencySettlementService;

	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private PaymentPlanService paymentPlanService;

	@Autowired
	private StudentPaymentPlanEnrollmentService studentPaymentPlanEnrollmentService;

	@Autowired
	private CampaignSchoolService campaignSchoolService;

	@Autowired
	private CompetitiveExamDetailService competitiveExamDetailDAO;

	@Autowired
	private FeePlanRuleStageService feePlanRuleStageDAO;

	@Autowired
	private SHLFeeRule shlFeeRule;

	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private FeeAndToolsEventsService feeAndToolsEventsService;

	@Autowired
	private FreeFormServiceRequestSettingService freeFormServiceRequestSettingService;

	@Autowired
	BilledUserTypeService billedUserTypeService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	@Autowired
	AdmissionService admissionService;

	@Autowired
	OrganizationUnitService organizationUnitService;

	@Autowired
	BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;

	@Autowired
	ReceiptHeaderService receiptHeaderService;

	@Autowired
	StudentDAO studentDAO;

	@Autowired
	ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	SectionDAO sectionDAO;

	@Autowired
	BillHeaderDAO billHeaderDAO;

	@Autowired
	ProgramDAO programDAO;

	/**
	 * Student discount report: one page of discounted fee rows, each filled in with father name,
	 * address, mobile, email and the joined discount remarks, codes and summed amount. Contact and
	 * discount data are looked up once for the whole page through id-keyed maps, not once per row.
	 * The total is the size of the same query run without paging.
	 */
	@Override
	public GridData<WSFeeReportModel> findAllStudentFeesDiscountReport(Long page, int limit, String sort,
			Long programId, Long batchId, String academyLocationIds, Long discountId, Long studentId, Long seatId,
			Long feeHeadId, Long feePlanId, Long feePlanTypeId, Long periodId, Boolean onlyStudent, String programGroupId,
			Long programCategoryId, String fromdate, String todate, Long intakeYear, String studentStatus) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		WSFeeReportModel wsFeeReportModel = new WSFeeReportModel();
		wsFeeReportModel.setProgramId(programId);
		wsFeeReportModel.setBatchId(batchId);
		wsFeeReportModel.setSeatId(seatId);
		wsFeeReportModel.setFeePlanTypeId(feePlanTypeId);
		wsFeeReportModel.setPeriodId(periodId);
		wsFeeReportModel.setStudentId(studentId);
		wsFeeReportModel.setDiscountId(discountId);
		wsFeeReportModel.setFeeHeadId(feeHeadId);
		wsFeeReportModel.setFeePlanId(feePlanId);
		wsFeeReportModel.setIntakeYear(intakeYear);
		wsFeeReportModel.setStudentStatus(studentStatus);
		wsFeeReportModel.setProgramCategoryId(programCategoryId);
		wsFeeReportModel.setFromdate(DAOUtil.stringToDateConvertion(fromdate));
		wsFeeReportModel.setTodate(DAOUtil.stringToDateConvertion(todate));
		List<Long> academyLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		wsFeeReportModel.setAcademyLocationIds(academyLocIds);
		wsFeeReportModel.setOnlyStudent(onlyStudent);
		// An absent or empty programGroupId leaves an empty list and never reaches the parser, and
		// this empty list is what the criteria carry.
		List<Long> programGroupIds = new ArrayList<>(0);
		if (programGroupId != null && !programGroupId.isEmpty())
			programGroupIds = DAOUtil.StringConvertToListValues(programGroupId);
		wsFeeReportModel.setProgramGroupIds(programGroupIds);
		List<WSFeeReportModel> list = new ArrayList<>();

		List<Long> programIds = new ArrayList<>(0);

		// An explicit programId takes precedence. Only when it is null does a program group or
		// category expand into the program ids found for the selected locations, so a group
		// containing programs 11 and 12 filters on both. When neither filter is given, programIds
		// stays empty.
		if ((programGroupId != null || programCategoryId != null) && programId == null) {
			List<Program> listOfPrograms = programService.findAllProgramsByAlProgGroupsProgCategoryIdProgName(
					academyLocIds, null, programGroupIds, programCategoryId);
			for (Program program : listOfPrograms) {
				programIds.add(program.getId());
			}
		}
		// programIds and the logged-in location are set on the mapped FeeReportModel, so both the
		// paged query and the count query below receive them.
		FeeReportModel feeReportModel = mapper.map(wsFeeReportModel, FeeReportModel.class);
		feeReportModel.setProgramIds(programIds);
		feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());

		List<FeeReportModel> finalList = billHeaderService.findAllStudentFeesDiscountReport(feeReportModel,
				dataListCriteria);
		// Both id lists follow the page order and may hold duplicates or nulls. They feed the
		// batch lookups below, which return maps keyed by student id or by bill fee plan rule
		// stage id.
		List<Long> studentIds = new ArrayList<>();
		List<Long> billFeePlanRuleStageIds = new ArrayList<>();
		for (FeeReportModel feeReportModelfinal : finalList) {
			studentIds.add(feeReportModelfinal.getStudentId());
			billFeePlanRuleStageIds.add(feeReportModelfinal.getBillFeePlanRuleStageId());
		}

		// Discount details are grouped by bill fee plan rule stage id and narrowed by the raw
		// from/to date strings and by the discount filter. A stage with no details has no map
		// entry and keeps the discount values the query returned.
		Map<Long, List<BillDiscountDetails>> billDiscountDetailsMap = billDiscountDetailsService.findByCriteria(
				billFeePlanRuleStageIds, null, fromdate,todate, discountId);

		Map<Long, ParentDetailModel> parentDetailModelsMap = studentService.findStudentParentInformation(studentIds,
				Relationship.FATHER);
		Map<Long, UserFlyoutModel> flyoutModelAddressMap = studentService.findStudentPrimaryAddressByIds(studentIds);
		Map<Long, UserFlyoutModel> flyoutModelEmailAndPhoneMap = studentService
				.findStudentCellNoAndEmailIDByStudentIds(studentIds);
		for (FeeReportModel feeReportModelfinal : finalList) {
			ParentDetailModel parent = parentDetailModelsMap.get(feeReportModelfinal.getStudentId());
			if (parent != null) {
				feeReportModelfinal.setFatherName(parent.getFirstName());
			}

			UserFlyoutModel flyoutModel = flyoutModelAddressMap.get(feeReportModelfinal.getStudentId());
			if (flyoutModel != null) {
				feeReportModelfinal.setAddress(flyoutModel.getAddressText());
			}
			UserFlyoutModel flyoutModel1 = flyoutModelEmailAndPhoneMap.get(feeReportModelfinal.getStudentId());
			// A blank or missing phone number does not overwrite the mobile number the query
			// already returned. The email is copied whenever a contact record exists, even if that
			// copy is null.
			if (flyoutModel1 != null && flyoutModel1.getPhoneNo() != null
					&& !flyoutModel1.getPhoneNo().trim().equalsIgnoreCase("")) {
				feeReportModelfinal.setMobileNo(flyoutModel1.getPhoneNo());
			}
			// Null name parts become empty strings so later formatting never sees null. The last
			// name is set to a single space rather than an empty string.
			if (feeReportModelfinal.getPersonFirstName() == null) {
				feeReportModelfinal.setPersonFirstName("");
			}
			if (feeReportModelfinal.getPersonMiddleName() == null) {
				feeReportModelfinal.setPersonMiddleName("");
			}
			if (feeReportModelfinal.getPersonLastName() == null) {
				feeReportModelfinal.setPersonLastName(" ");
			}

			if (flyoutModel1 != null) {
				feeReportModelfinal.setEmailId(flyoutModel1.getPrimaryEmailId());
			}

			if (feeReportModelfinal.getBillFeePlanRuleStageId() != null) {
				StringBuilder billDiscountRemarks = new StringBuilder();
				StringBuilder billDiscountCodes = new StringBuilder();
				List<BillDiscountDetails> billDiscountDetails = billDiscountDetailsMap
						.get(feeReportModelfinal.getBillFeePlanRuleStageId());
				// Remarks and codes are joined with ", " and the amounts are summed. For example,
				// details (remark "Sibling", code S1, 200) and (remark blank, code S1, 50) give
				// remark "Sibling", code "S1" and amount 250. The summed amount replaces the row's
				// discount amount.
				if (billDiscountDetails != null && billDiscountDetails.size() > 0) {
					int counterRemarks = 0;
					int counterDiscountCodes = 0;
					Double discountAmount = 0D;
					for (BillDiscountDetails billDiscountDetail : billDiscountDetails) {
						if (billDiscountDetail.getReasonForDiscount() != null
								&& !billDiscountDetail.getReasonForDiscount().trim().equals("")) {
							if (counterRemarks == 0) {
								billDiscountRemarks.append(billDiscountDetail.getReasonForDiscount());
							} else {
								billDiscountRemarks.append(", " + billDiscountDetail.getReasonForDiscount());
							}
							counterRemarks++;
						}
						if (billDiscountDetail.getDiscountCode() != null
								&& billDiscountDetail.getDiscountCode().getDiscountCode() != null
								&& !billDiscountDetail.getDiscountCode().getDiscountCode().trim().equals("")) {
							String discountCode = billDiscountDetail.getDiscountCode().getDiscountCode();
							// A code is left out when the joined text already contains it as a
							// substring, so a repeated code appears once. A shorter code that is
							// part of a longer one already joined is left out as well.
							if (!billDiscountCodes.toString().contains(discountCode)) {
								if (counterDiscountCodes == 0) {
									billDiscountCodes.append(billDiscountDetail.getDiscountCode().getDiscountCode());
								} else {
									billDiscountCodes.append(", "+ billDiscountDetail.getDiscountCode().getDiscountCode());
								}
								counterDiscountCodes++;
							}
						}
						discountAmount += billDiscountDetail.getDiscountAmount();
					}
					feeReportModelfinal.setDiscountRemark(new String(billDiscountRemarks));
					feeReportModelfinal.setDiscountCode(new String(billDiscountCodes));
					feeReportModelfinal.setDiscountAmount(discountAmount);
				}
			}
		}
		for (FeeReportModel model : finalList) {
			WSFeeReportModel wsModel = mapper.map(model, WSFeeReportModel.class);
			list.add(wsModel);
		}
		// Runs the full query a second time without paging only to count its rows. That size
		// becomes the grid total, while the page list holds at most limit rows.
		Long totalCount = (long) billHeaderService.findAllStudentFeesDiscountReport(feeReportModel, null).size();

		return new GridData<>(page, totalCount, list, limit);
	}

	/**
	 * Applicant discount report. Each row of the page gets its address, mobile and email from the
	 * applicant's application record. Unlike the student report, the lookups run once per row, so
	 * one page costs two extra service calls per row.
	 */
	@Override
	public GridData<WSFeeReportModel> findAllApplicantFeesDiscountReport(Long page, int limit, String sort,
			Long programId, Long batchId, String academyLocationIds, Long discountId, Long applicantId, Long seatId,
			Long feeHeadId, Long feePlanId, Long feePlanTypeId, Boolean onlyApplicant, String fromdate, String todate,
			Long intakeYear) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		WSFeeReportModel wsFeeReportModel = new WSFeeReportModel();
		wsFeeReportModel.setProgramId(programId);
		wsFeeReportModel.setBatchId(batchId);
		wsFeeReportModel.setSeatId(seatId);
		wsFeeReportModel.setFeePlanTypeId(feePlanTypeId);
		wsFeeReportModel.setApplicantId(applicantId);
		wsFeeReportModel.setDiscountId(discountId);
		wsFeeReportModel.setFeeHeadId(feeHeadId);
		wsFeeReportModel.setFeePlanId(feePlanId);
		wsFeeReportModel.setIntakeYear(intakeYear);
		List<Long> ids = DAOUtil.StringConvertToListValues(academyLocationIds);
		wsFeeReportModel.setAcademyLocationIds(ids);
		wsFeeReportModel.setOnlyApplicant(onlyApplicant);
		List<WSFeeReportModel> list = new ArrayList<>();

		FeeReportModel feeReportModel = mapper.map(wsFeeReportModel, FeeReportModel.class);
		feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		List<FeeReportModel> finalList = billHeaderService.findAllApplicantFeesDiscountReport(feeReportModel,
				dataListCriteria);
		for (FeeReportModel feeReportModelFinal : finalList) {

			// find applicant primary address details
			Application application = applicationService.findByIdWithPersonDetails(feeReportModelFinal.getApplicantId());
			ApplicantPerson applicantPerson = application.getPerson();

			List<ApplicantAddress> personAddresses = applicantAddressService.findByPersonId(applicantPerson.getId());
			if (personAddresses.size() > 0) {
				for (ApplicantAddress personAddress : personAddresses) {
					if (personAddress != null) {
						if (personAddress.getWhetherPrimary() != null && personAddress.getWhetherPrimary()) {
							feeReportModelFinal.setAddress(personAddress.getAddressText());
						}
					}
				}
			}
			// Mobile and email are always overwritten from the applicant person, even when those
			// values are null.
			feeReportModelFinal.setMobileNo(applicantPerson.getMobileNumber());
			feeReportModelFinal.setEmailId(applicantPerson.getEmailId());
		}
		// The count comes from the unpaged query and is taken after the rows of the page have been
		// enriched. The enrichment changes only the page rows, never the criteria, so the order
		// here does not affect the total.
		Long totalCount = (long) billHeaderService.findAllApplicantFeesDiscountReport(feeReportModel, null).size();
		WSFeeReportModel wsModel = null;
		for (FeeReportModel model : finalList) {
			wsModel = mapper.map(model, WSFeeReportModel.class);
			list.add(wsModel);
		}

		return new GridData<>(page, totalCount, list, limit);
	}

	/**
	 * Builds the bill adjustment grid used to choose bills for online payment. It loads the rows,
	 * folds grouped fee heads into one amount per bill, drops rows with a repeated bill and fee
	 * head key, and then sets for each row whether it can be paid (whetherActive) and whether it
	 * starts selected (whetherChecked). The whole list and its count go to customPagination.
	 */
	@Override
	public GridData<WSBillAdjustmentGrid> findByCriteriaBillAdjustmentForOnlinePayment(Long page, int limit, String sort,
			Long id, String billedUserType, String adjustmentType, String feePlanType, String showAllSettlements,
			Boolean isStudentFeeHeadScreen, String billIds, String screen, Boolean isRequestFromMobile) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Map> map = null;

		List<Long> billHeaderIds = new ArrayList<Long>(0);
		if (billIds != null && !billIds.isEmpty()) {
			billHeaderIds = DAOUtil.StringConvertToListValues(billIds);
		}

		// For the erp screen, an empty bill id list gets the single id 0, so the query receives a
		// non-empty id list instead of no bill filter.
		if ("erp".equalsIgnoreCase(screen) && billHeaderIds.isEmpty()) {
			billHeaderIds.add(0L);
		}

		// Student, sponsor and applicant bills are read through the fee plan rule stage service,
		// which also takes the fee plan type, the fee head screen flag, the bill ids and the
		// mobile flag. Every other billed user type goes to the bill header service with only the
		// adjustment type and the settlement filter.
		if (billedUserType.equalsIgnoreCase(STUDENT) || billedUserType.equalsIgnoreCase(SPONSOR)
				|| billedUserType.equalsIgnoreCase(APPLICANT)) {
			map = billFeePlanRuleStageService.findByCriteriaBillAdjustmentForOnlinePayment(dataListCriteria, id,
					billedUserType, adjustmentType, feePlanType, showAllSettlements, isStudentFeeHeadScreen,
					billHeaderIds, isRequestFromMobile);
		} else {
			map = billHeaderService.findByCriteriaBillAdjustmentForOnlinePayment(dataListCriteria, id, billedUserType,
					adjustmentType, showAllSettlements);
		}

		// The organization is loaded once. The online payment document flag therefore has the same
		// value on every row.
		Organization organization = organizationService.findOrganization();

		List<WSBillAdjustmentGrid> tempwsBillAdjustmentGrids = new ArrayList<WSBillAdjustmentGrid>(map.size());
		// totalCount is first the number of rows the query returned. It is recounted after rows
		// with the same bill header and fee head are dropped below, and that count is what
		// customPagination receives.
		Long totalCount = (long) map.size();

		for (Map map2 : map) {
			WSBillAdjustmentGrid wsBillAdjustmentGrid = mapper.map(map2, WSBillAdjustmentGrid.class);
			if (organization.getOnlinePaymentDocPath() != null) {
				wsBillAdjustmentGrid.setIsonlinePaymentDocAvailable(true);
			} else {
				wsBillAdjustmentGrid.setIsonlinePaymentDocAvailable(false);
			}
			// The code is joined as academyCode-locationCode from the raw row map. A missing key
			// shows up as the text null on its side of the dash.
			wsBillAdjustmentGrid.setAcademyLocationCode(map2.get("academyCode") + "-"
					+ map2.get("locationCode"));

			// For a grouped fee head, the inner pass sums every row with the same grouping fee
			// head id and bill header id, the current row included. This costs one full scan and
			// one mapping per row. The temp balance uses the total amount of a row with no
			// adjustment and the balance of a row with one. Example: (total 100, balance 100, no
			// adjustment) plus (total 50, balance 20, adjusted 30) gives total 150, balance 120
			// and temp balance 120.
			if (wsBillAdjustmentGrid.getWhetherGroupingFeeHead()) {

				Double totalAmount = 0D;
				Double totalBalanceAmount = 0D;
				Double totalTempBalanceAmount = 0D;

				for (Map map3 : map) {
					WSBillAdjustmentGrid innerwsBillAdjustmentGrid = mapper.map(map3, WSBillAdjustmentGrid.class);
					if (innerwsBillAdjustmentGrid.getWhetherGroupingFeeHead() && innerwsBillAdjustmentGrid
							.getGroupingFeeHeadId().equals(wsBillAdjustmentGrid.getGroupingFeeHeadId())
							&& innerwsBillAdjustmentGrid.getBillHeaderId().equals(wsBillAdjustmentGrid.getBillHeaderId())
							) {
						totalAmount += innerwsBillAdjustmentGrid.getTotalAmount();
						totalBalanceAmount += innerwsBillAdjustmentGrid.getTotalBalanceAmount();
						if (innerwsBillAdjustmentGrid.getTotalAdjustedAmount() == null) {
							totalTempBalanceAmount += innerwsBillAdjustmentGrid.getTotalAmount();
						} else {
							totalTempBalanceAmount += innerwsBillAdjustmentGrid.getTotalBalanceAmount();
						}
					}
				}
				// On the student fee head screen, grouped rows keep their own names and amounts
				// and stay separate rows. Elsewhere each row takes the group name as its fee head
				// name together with the group sums, so all rows of one bill and group end up with
				// the same key and the dedup below keeps only the first.
				if (isStudentFeeHeadScreen != null && isStudentFeeHeadScreen) {
					wsBillAdjustmentGrid.setFeeHeadName(wsBillAdjustmentGrid.getFeeHeadName());
					wsBillAdjustmentGrid.setGroupingFeeHeadName(wsBillAdjustmentGrid.getGroupingFeeHeadName());
				} else {
					wsBillAdjustmentGrid.setFeeHeadName(wsBillAdjustmentGrid.getGroupingFeeHeadName());
					wsBillAdjustmentGrid.setTotalAmount(totalAmount);
					wsBillAdjustmentGrid.setTotalBalanceAmount(totalBalanceAmount);
					wsBillAdjustmentGrid.setTotalTempBalanceAmount(totalTempBalanceAmount);
				}
			} else {
				// A row with no adjustment counts as untouched. For example, total 300 gives
				// adjusted 0, balance 300 and temp balance 300. An adjusted row keeps its balance
				// and copies it into temp balance.
				if (wsBillAdjustmentGrid.getTotalAdjustedAmount() == null) {
					wsBillAdjustmentGrid.setTotalAdjustedAmount(0D);
					wsBillAdjustmentGrid.setTotalBalanceAmount(wsBillAdjustmentGrid.getTotalAmount());
					wsBillAdjustmentGrid.setTotalTempBalanceAmount(wsBillAdjustmentGrid.getTotalAmount());
				} else {
					wsBillAdjustmentGrid.setTotalTempBalanceAmount(wsBillAdjustmentGrid.getTotalBalanceAmount());
				}
			}

			wsBillAdjustmentGrid.setRaiseBillCategory((RaiseBillCategory) map2.get(RAISE_BILL_CATEGORY));
			// The dedup key is the bill header id written in front of the fee head name, for
			// example 42 and Tuition give 42Tuition.
			wsBillAdjustmentGrid.setBillFeeHeadName(wsBillAdjustmentGrid.getBillHeaderId()
					+ wsBillAdjustmentGrid.getFeeHeadName());
			tempwsBillAdjustmentGrids.add(wsBillAdjustmentGrid);
		}

		// drop duplicate rows with the same bill header and fee head
		Map<String, List<WSBillAdjustmentGrid>> hashmap = new HashMap<>();
		// Only the first row for each key is kept, in the original order. The map value plays no
		// part; only whether a key is present matters.
		List<WSBillAdjustmentGrid> wsBillAdjustmentGrids = new ArrayList<>();
		for (WSBillAdjustmentGrid ws : tempwsBillAdjustmentGrids) {
			if (hashmap.get(ws.getBillFeeHeadName()) == null) {
				wsBillAdjustmentGrids.add(ws);
				hashmap.put(ws.getBillFeeHeadName(), wsBillAdjustmentGrids);
			}
		}
		totalCount = (long) wsBillAdjustmentGrids.size();

		// today's date without the time part
		Date todaysDate = new Date();
		SimpleDateFormat sdm = new SimpleDateFormat("dd/MM/yy");
		String todaysDateString = sdm.format(todaysDate);

		// Parsing the dd/MM/yy text back gives midnight of today in the default time zone, so
		// block dates compare by day. If parsing fails, a warning is logged and the current time,
		// with its time part, is used.
		try {
			todaysDate = sdm.parse(todaysDateString);
		} catch (Exception e) {
			logger.log(Level.WARN,  EXCPTION, e);
		}

		// Counts how often the currency id changes between neighbouring rows, so it depends on row
		// order. Currencies 1, 1, 2 give a count of 1 and 1, 2, 1 give 2. Only whether the count
		// is above zero is used.
		Long currencyId = null;
		Boolean isTotal = true;
		int count = 0;

		// count the currency changes between consecutive rows
		for (WSBillAdjustmentGrid wsBillAdjustmentGrid : wsBillAdjustmentGrids) {

			isTotal = currencyId == null || currencyId.equals(wsBillAdjustmentGrid.getCurrencyId()) ? true : false;

			currencyId = wsBillAdjustmentGrid.getCurrencyId();

			if (!isTotal) {
				count++;
			}
		}

		// When the page mixes currencies, the rows are marked so that no total is displayed. Both
		// branches otherwise apply the same payability rules, and the branch below also checks for
		// missing values.
		if (count > 0) {
			for (WSBillAdjustmentGrid wsBillAdjustmentGrid : wsBillAdjustmentGrids) {
				// A row can be paid only when online payment is available for it. A block-after
				// date, when present, takes precedence over the bill-date and due-date blocking
				// settings.
				if (wsBillAdjustmentGrid.getWhetherOLPaymentAvailable()) {
					if (wsBillAdjustmentGrid.getBlockPaymentAfterDate() != null) {
						// The block date is inclusive: a row blocked after today is still active
						// today. A selectable row starts checked only when payment is mandatory.
						if (wsBillAdjustmentGrid.getBlockPaymentAfterDate().compareTo(todaysDate) >= 0) {
							wsBillAdjustmentGrid.setWhetherActive(true);

							if (wsBillAdjustmentGrid.getWhetherMandatoryToPay()) {
								wsBillAdjustmentGrid.setWhetherChecked(true);
							} else if (wsBillAdjustmentGrid.getWhetherMandatoryToPay() == false) {
								wsBillAdjustmentGrid.setWhetherChecked(false);
							} else if (wsBillAdjustmentGrid.getWhetherDueDateApplicableForOLPayment() != null
									&& wsBillAdjustmentGrid.getWhetherDueDateApplicableForOLPayment()) {
								wsBillAdjustmentGrid.setWhetherChecked(false);
							} else {
								wsBillAdjustmentGrid.setWhetherChecked(true);
							}

						} else if (wsBillAdjustmentGrid.getBlockPaymentAfterDate().compareTo(todaysDate) < 0) {
							if (wsBillAdjustmentGrid.getWhetherDueDateApplicableForOLPayment() != null
									&& wsBillAdjustmentGrid.getWhetherDueDateApplicableForOLPayment()) {
								wsBillAdjustmentGrid.setWhetherActive(true);
								wsBillAdjustmentGrid.setWhetherChecked(false);
							} else {
								wsBillAdjustmentGrid.setWhetherActive(false);
								wsBillAdjustmentGrid.setWhetherChecked(false);
							}
						}
					} else {

						if (wsBillAdjustmentGrid.getWhetherPaymentBlockAtBillDate() != null) {
							if (wsBillAdjustmentGrid.getWhetherPaymentBlockAtBillDate()) {

								// The window ends a set number of whole days after the billing
								// date. The L suffix keeps the product in long milliseconds, so 10
								// days add 864,000,000 ms and a bill dated on day 0 stays active
								// through day 10, because the comparison is <= 0.
								if (todaysDate.compareTo(new Date(wsBillAdjustmentGrid.getBillHeaderBillingDate()
										.getTime()
										+ (wsBillAdjustmentGrid.getDueDaysForPaymentBlock() * (24 * 60 * 60
												* 1000L)))) <= 0) {
									wsBillAdjustmentGrid.setWhetherActive(true);

									if (wsBillAdjustmentGrid.getWhetherMandatoryToPay()) {
										wsBillAdjustmentGrid.setWhetherChecked(true);
									} else {
										wsBillAdjustmentGrid.setWhetherChecked(false);
									}
								} else {
									wsBillAdjustmentGrid.setWhetherActive(false);
									wsBillAdjustmentGrid.setWhetherChecked(false);
								}
							} else {
								// The due date is preferred, and the billing date is used only
								// when the bill has no due date. The window then runs from that
								// date by the blocking days.
								Date billDate = null;
								if (wsBillAdjustmentGrid.getBillHeaderDueDate() != null) {
									billDate = wsBillAdjustmentGrid.getBillHeaderDueDate();
								} else {
									billDate = wsBillAdjustmentGrid.getBillHeaderBillingDate();
								}
								// whether the bill due date plus the blocking days is on or after today's date
								if (todaysDate.compareTo(new Date(billDate.getTime()
										+ (wsBillAdjustmentGrid.getDueDaysForPaymentBlock() * (24 * 60 * 60
												* 1000L)))) <= 0) {
									wsBillAdjustmentGrid.setWhetherActive(true);
									// checked only when the payment is mandatory
									if (wsBillAdjustmentGrid.getWhetherMandatoryToPay()) {
										wsBillAdjustmentGrid.setWhetherChecked(true);
									} else {
										wsBillAdjustmentGrid.setWhetherChecked(false);
									}
								} else {
									wsBillAdjustmentGrid.setWhetherActive(false);
									wsBillAdjustmentGrid.setWhetherChecked(false);
								}
							}
						} else {
							// A row with online payment but no block-after date and no bill-date
							// block setting is always payable and starts checked.
							wsBillAdjustmentGrid.setWhetherActive(true);
							wsBillAdjustmentGrid.setWhetherChecked(true);
						}
					}
				} else {
					// Without online payment, a row is shown but can be neither selected nor
					// checked.
					wsBillAdjustmentGrid.setWhetherActive(false);
					wsBillAdjustmentGrid.setWhetherChecked(false);
				}

				wsBillAdjustmentGrid.setWhetherDisplayTotal(false);
			}
		} else {

			// Single-currency branch. It applies the same rules as the mixed branch but treats a
			// null online payment flag as unavailable.
			for (WSBillAdjustmentGrid wsBillAdjustmentGrid : wsBillAdjustmentGrids) {
				if (wsBillAdjustmentGrid.getWhetherOLPaymentAvailable() != null
						&& wsBillAdjustmentGrid.getWhetherOLPaymentAvailable()) {
					if (wsBillAdjustmentGrid.getBlockPaymentAfterDate() != null) {
						if (wsBillAdjustmentGrid.getBlockPaymentAfterDate().compareTo(todaysDate) >= 0) {
							wsBillAdjustmentGrid.setWhetherActive(true);

							if (wsBillAdjustmentGrid.getWhetherMandatoryToPay()) {
								wsBillAdjustmentGrid.setWhetherChecked(true);
							} else if (wsBillAdjustmentGrid.getWhetherMandatoryToPay() == false) {
								wsBillAdjustmentGrid.setWhetherChecked(false);
							} else if (wsBillAdjustmentGrid.getWhetherDueDateApplicableForOLPayment() != null
									&& wsBillAdjustmentGrid.getWhetherDueDateApplicableForOLPayment()) {
								wsBillAdjustmentGrid.setWhetherChecked(false);
							} else {
								wsBillAdjustmentGrid.setWhetherChecked(true);
							}

						} else if (wsBillAdjustmentGrid.getBlockPaymentAfterDate().compareTo(todaysDate) < 0) {
							if (wsBillAdjustmentGrid.getWhetherDueDateApplicableForOLPayment() != null
									&& wsBillAdjustmentGrid.getWhetherDueDateApplicableForOLPayment()) {
								wsBillAdjustmentGrid.setWhetherActive(true);
								wsBillAdjustmentGrid.setWhetherChecked(false);
							} else {
								wsBillAdjustmentGrid.setWhetherActive(false);
								wsBillAdjustmentGrid.setWhetherChecked(false);
							}
						}
					} else {
						if (wsBillAdjustmentGrid.getWhetherPaymentBlockAtBillDate() != null) {
							if (wsBillAdjustmentGrid.getWhetherPaymentBlockAtBillDate()) {

								if (todaysDate.compareTo(new Date(wsBillAdjustmentGrid.getBillHeaderBillingDate()
										.getTime()
										+ (wsBillAdjustmentGrid.getDueDaysForPaymentBlock() * (24 * 60 * 60
												* 1000L)))) <= 0) {
									wsBillAdjustmentGrid.setWhetherActive(true);

									if (wsBillAdjustmentGrid.getWhetherMandatoryToPay()) {
										wsBillAdjustmentGrid.setWhetherChecked(true);
									} else {
										wsBillAdjustmentGrid.setWhetherChecked(false);
									}
								} else {
									wsBillAdjustmentGrid.setWhetherActive(false);
									wsBillAdjustmentGrid.setWhetherChecked(false);
								}
							} else {
								Date billDate = null;
								if (wsBillAdjustmentGrid.getBillHeaderDueDate() != null) {
									billDate = wsBillAdjustmentGrid.getBillHeaderDueDate();
								} else {
									billDate = wsBillAdjustmentGrid.getBillHeaderBillingDate();
								}

								// blocking days must be set; then compare the bill due date plus those days
								// with today's date
								if (wsBillAdjustmentGrid.getDueDaysForPaymentBlock() != null) {
									if (todaysDate.compareTo(new Date(billDate.getTime()
											+ (wsBillAdjustmentGrid.getDueDaysForPaymentBlock() * (24 * 60 * 60
													* 1000L)))) <= 0) {
										wsBillAdjustmentGrid.setWhetherActive(true);
										if (wsBillAdjustmentGrid.getWhetherMandatoryToPay()) {
											wsBillAdjustmentGrid.setWhetherChecked(true);
										} else {
											wsBillAdjustmentGrid.setWhetherChecked(false);
										}
									} else {
										wsBillAdjustmentGrid.setWhetherActive(false);
										wsBillAdjustmentGrid.setWhetherChecked(false);
									}
								} else {
									// When no blocking days are set, the window cannot be computed
									// and the row is made inactive and unchecked.
									wsBillAdjustmentGrid.setWhetherActive(false);
									wsBillAdjustmentGrid.setWhetherChecked(false);
								}
							}
						} else {
							wsBillAdjustmentGrid.setWhetherActive(true);
							wsBillAdjustmentGrid.setWhetherChecked(true);
						}
					}
				} else {
					wsBillAdjustmentGrid.setWhetherActive(false);
					wsBillAdjustmentGrid.setWhetherChecked(false);
				}

				// With a single currency, the rows can be summed, so the total row is displayed.
				wsBillAdjustmentGrid.setWhetherDisplayTotal(true);
			}
		}

		GridData<WSBillAdjustmentGrid> gridData = new GridData<WSBillAdjustmentGrid>();
		// customPagination receives the whole deduplicated list together with its size, so the
		// grid total matches the rows left after grouping and dedup.
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsBillAdjustmentGrids, limit);

		return gridData;
	}

	/**
	 * Head-wise collection report for students. The total is counted before grouping fee head
	 * names are added to the rows.
	 */
	@Override
	public GridData<WSFeeReportModel> findHeadWiseCollectionReport(Long page, int limit, String sort, Long programId,
			Long batchId, String academyLocationIds, Long seatId, String feeHeadIds, Long feePlanTypeId,
			Boolean onlyStudent, String fromDate, String toDate, Long studentId, Long programCategoryId,
			Long intakeYear, Long sectionId,Boolean isSchool,String studentStatus) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<Long> studentList = new ArrayList<>();
		FeeReportModel feeReportModel = new FeeReportModel();
		feeReportModel.setProgramId(programId);
		feeReportModel.setBatchId(batchId);
		feeReportModel.setSeatId(seatId);
		feeReportModel.setFeePlanTypeId(feePlanTypeId);
		feeReportModel.setFeeHeadIds(DAOUtil.StringConvertToListValues(feeHeadIds));
		feeReportModel.setOnlyStudent(onlyStudent);
		feeReportModel.setStudentStatus(studentStatus);
		feeReportModel.setProgramCategoryId(programCategoryId);
		List<Long> ids = DAOUtil.StringConvertToListValues(academyLocationIds);
		
		feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		feeReportModel.setAcademyLocationIds(ids);
		feeReportModel.setIntakeYear(intakeYear);
		feeReportModel.setFromdate(DAOUtil.stringToDateConvertion(fromDate));
		feeReportModel.setTodate(DAOUtil.stringToDateConvertion(toDate));
		feeReportModel.setStudentId(studentId);
		feeReportModel.setSectionId(sectionId);
		feeReportModel.setIsSchool(isSchool);
		// With a section chosen on a school screen and no single student selected, the report is
		// narrowed to the section's students. If the section has no students, no student id list
		// is set and the query runs without that narrowing.
		if(feeReportModel.getSectionId()!=null && feeReportModel.getIsSchool() && feeReportModel.getStudentId() == null) {
			studentList = programBatchStudentService.findStudentIdsBySection(feeReportModel);

		}
		if(studentList != null && !studentList.isEmpty()) {
			feeReportModel.setStudentIds(studentList);
		}
		List<FeeReportModel> feeReportModels = billHeaderService.findHeadWiseBillAmount(feeReportModel,
				dataListCriteria);
		
		// setGroupingFeeHeadNameForStudentHeadWise replaces feeReportModel's fee head ids with the
		// fee head ids of the rows on this page. The count query therefore runs first, with the
		// ids parsed from the feeHeadIds parameter. Moving either call changes the total.
		Long totalCount = (long) billHeaderService.findHeadWiseBillAmount(feeReportModel, null).size();
		setGroupingFeeHeadNameForStudentHeadWise(feeReportModels, feeReportModel);

		// Each row mapped to its web model gets the request's intake year, fee plan type,
		// category, program and batch copied from the criteria, so the web layer can reuse them as
		// filters for drill-down.
		List<WSFeeReportModel> list = new ArrayList<>(0);
		for (FeeReportModel model : feeReportModels) {
			WSFeeReportModel wsModel = mapper.map(model, WSFeeReportModel.class);
			wsModel.setIntakeYear(feeReportModel.getIntakeYear());
			wsModel.setFeePlanTypeId(feeReportModel.getFeePlanTypeId());
			wsModel.setIntakeYear(feeReportModel.getIntakeYear());
			wsModel.setProgramCategoryId(feeReportModel.getProgramCategoryId());
			wsModel.setProgramId(feeReportModel.getProgramId());
			wsModel.setBatchId(feeReportModel.getBatchId());
			list.add(wsModel);
		}

		return new GridData<>(page, totalCount, list, limit);
	}

	/**
	 * Fills in, for each row on the page, the names of the grouping fee heads that include its fee
	 * head. It replaces uiCriteria's fee head ids with those of the rows, so callers see changed
	 * criteria afterwards. Rows whose fee head belongs to no group keep their own grouping name.
	 */
	private void setGroupingFeeHeadNameForStudentHeadWise(List<FeeReportModel> feeReportModels,
			FeeReportModel uiCriteria) {
		List<Long> feeHeadIds = new ArrayList<>(0);
		feeReportModels.forEach(model1 -> {
			feeHeadIds.add(model1.getFeeHeadId());
		});

		uiCriteria.setFeeHeadIds(feeHeadIds);

		Map<Long, String> feeHeadIdToGroupFeeHeadName = new HashMap<>(0);

		List<FeeReportModel> groupingFeeHeadsList = billHeaderService.findGroupingFeeHeadWiseByFeeHead(uiCriteria);

		// Names are joined with a plain comma in the order the query returns them. Fee head 7 in
		// groups Tuition and Annual becomes "Tuition,Annual". The first name is stored only if it
		// is non-null.
		for (FeeReportModel model : groupingFeeHeadsList) {
			
			if (feeHeadIdToGroupFeeHeadName.get(model.getFeeHeadId()) != null) {
				String groupingFeeHeads = feeHeadIdToGroupFeeHeadName.get(model.getFeeHeadId()) + ","
						+ model.getGroupingFeeHeadName();
				feeHeadIdToGroupFeeHeadName.put(model.getFeeHeadId(), groupingFeeHeads);
			} else {
				if (model.getGroupingFeeHeadName() != null) {
					feeHeadIdToGroupFeeHeadName.put(model.getFeeHeadId(), model.getGroupingFeeHeadName());
				}
			}
		}

		for (FeeReportModel model : feeReportModels) {
			if (feeHeadIdToGroupFeeHeadName.get(model.getFeeHeadId()) != null)
				model.setGroupingFeeHeadName(feeHeadIdToGroupFeeHeadName.get(model.getFeeHeadId()));
		}
	}

	/**
	 * Ageing report of outstanding student amounts for the logged-in location, fetched with no
	 * paging and no other filters.
	 */
	@Override
	public GridData<WSAgeingReportModel> findAllOutstandingForStudentForAgeingReport() {
		FeeReportModel feeReportModel = new FeeReportModel();
		feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());

		List<AgeingReportModel> listOfAgeingReportModel = billHeaderService
				.findAllOutstandingForStudentForAgeingReport(feeReportModel, null);

		List<WSAgeingReportModel> list = new ArrayList<>(0);
		for (AgeingReportModel model : listOfAgeingReportModel) {
			WSAgeingReportModel wsModel = mapper.map(model, WSAgeingReportModel.class);
			list.add(wsModel);
		}

		// The returned grid always carries page 1, total 100 and limit 50, whatever the size of
		// the list.
		return new GridData<>(1L, 100L, list, 50);
	}

	/**
	 * Applicant fee head report. The rows of the page get their grouping fee head names, and then
	 * the filters are copied back onto each web row. The count query reuses uiCriteria after the
	 * grouping helper has run.
	 */
	@Override
	public GridData<WSFeeReportModel> findApplicantFeeHeadWiseFeeReport(Long page, int limit, String sort,
			Long programId, Long batchId, String academyLocationIds, Long seatId, Long feePlanTypeId, Long feeHeadId,
			Boolean onlyApplicant, Long programCategoryId, String fromDate, String toDate, Long applicantId,
			Long intakeYear) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		WSFeeReportModel wsFeeReportModel = new WSFeeReportModel();
		wsFeeReportModel.setProgramId(programId);
		wsFeeReportModel.setBatchId(batchId);
		wsFeeReportModel.setSeatId(seatId);
		wsFeeReportModel.setFeePlanTypeId(feePlanTypeId);
		wsFeeReportModel.setOnlyApplicant(onlyApplicant);
		wsFeeReportModel.setFeeHeadId(feeHeadId);
		wsFeeReportModel.setProgramCategoryId(programCategoryId);
		wsFeeReportModel.setIntakeYear(intakeYear);
		wsFeeReportModel.setApplicantId(applicantId);
		wsFeeReportModel.setFromdate(DAOUtil.stringToDateConvertion(fromDate));
		wsFeeReportModel.setTodate(DAOUtil.stringToDateConvertion(toDate));
		List<Long> ids = DAOUtil.StringConvertToListValues(academyLocationIds);
		wsFeeReportModel.setAcademyLocationIds(ids);

		List<WSFeeReportModel> list = new ArrayList<>();
		FeeReportModel uiCriteria = mapper.map(wsFeeReportModel, FeeReportModel.class);
		uiCriteria.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());

		List<FeeReportModel> feeReportModels = billHeaderService.findApplicantFeeHeadWiseFeeReport(uiCriteria,
				dataListCriteria);

		setGroupingFeeHeadNameForApplicantHeadWise(feeReportModels, uiCriteria);

		Long totalCount = (long) billHeaderService.findApplicantFeeHeadWiseFeeReport(uiCriteria, null).size();

		// Dozer builds each web row from the server row, and the request filters and the date
		// range are then copied onto it from the request model so the client can use them for the
		// next call.
		for (FeeReportModel model : feeReportModels) {
			WSFeeReportModel wsModel = mapper.map(model, WSFeeReportModel.class);
			wsModel.setFromdate(wsFeeReportModel.getFromdate());
			
			wsModel.setProgramCategoryId(wsFeeReportModel.getProgramCategoryId());
			wsModel.setIntakeYear(wsFeeReportModel.getIntakeYear());
			wsModel.setFeePlanTypeId(wsFeeReportModel.getFeePlanTypeId());
			wsModel.setProgramId(wsFeeReportModel.getProgramId());
			wsModel.setBatchId(wsFeeReportModel.getBatchId());
			wsModel.setSeatId(wsFeeReportModel.getSeatId());
			wsModel.setApplicantId(wsFeeReportModel.getApplicantId());
			wsModel.setTodate(wsFeeReportModel.getTodate());

			list.add(wsModel);
		}

		return new GridData<>(page, totalCount, list, limit);
	}

	/**
	 * Applicant version of the grouping-name helper. It also replaces uiCriteria's fee head ids
	 * with those of the page rows and joins group names with a comma, but it reads the applicant
	 * grouping query.
	 */
	private void setGroupingFeeHeadNameForApplicantHeadWise(List<FeeReportModel> feeReportModels,
			FeeReportModel uiCriteria) {
		List<Long> feeHeadIds = new ArrayList<>(0);
		feeReportModels.forEach(model1 -> {
			feeHeadIds.add(model1.getFeeHeadId());
		});

		uiCriteria.setFeeHeadIds(feeHeadIds);

		Map<Long, String> feeHeadIdToGroupFeeHeadName = new HashMap<>(0);

		List<FeeReportModel> groupingFeeHeadsList = billHeaderService
				.findGroupingFeeHeadWiseByFeeHeadForApplicant(uiCriteria);

		for (FeeReportModel model : groupingFeeHeadsList) {
			
			if (feeHeadIdToGroupFeeHeadName.get(model.getFeeHeadId()) != null) {
				String groupingFeeHeads = feeHeadIdToGroupFeeHeadName.get(model.getFeeHeadId()) + ","
						+ model.getGroupingFeeHeadName();
				feeHeadIdToGroupFeeHeadName.put(model.getFeeHeadId(), groupingFeeHeads);
			} else {
				if (model.getGroupingFeeHeadName() != null) {
					feeHeadIdToGroupFeeHeadName.put(model.getFeeHeadId(), model.getGroupingFeeHeadName());
				}
			}
		}

		for (FeeReportModel model : feeReportModels) {
			if (feeHeadIdToGroupFeeHeadName.get(model.getFeeHeadId()) != null)
				model.setGroupingFeeHeadName(feeHeadIdToGroupFeeHeadName.get(model.getFeeHeadId()));
		}
	}

	/**
	 * Student payment plan report. It runs the paged plan query, attaches each student's payment
	 * plan name from a second query, and counts either from the list or with a separate count
	 * query.
	 */
	@Override
	public GridData<WSFeeReportModel> findStudentWisePaymentPlanReport(Long page, int limit, String sort,
			String academyLocationIds, Long admissionId, Long studentId, Long paymentPlanId, Long intakeYear,
			Long programGroupId, Long programId, Long batchId, Long periodId, Long seatId, String studentStatus,
			Long nationalityId, String mobileNo, String emailId, Long genderId, String isPermanentResident,
			String isAsylumSeeker, String areYouRefugee, String isBursaryRequirements, Long castCategoryId) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		FeeReportModel feeReportModel = new FeeReportModel();

		List<Long> ids = DAOUtil.StringConvertToListValues(academyLocationIds);
		
		feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		feeReportModel.setAcademyLocationIds(ids);
		feeReportModel.setAdmissionId(admissionId);
		feeReportModel.setStudentId(studentId);
		feeReportModel.setPaymentPlanId(paymentPlanId);
		feeReportModel.setIntakeYear(intakeYear);
		feeReportModel.setProgramGroupId(programGroupId);
		feeReportModel.setProgramId(programId);
		feeReportModel.setBatchId(batchId);
		feeReportModel.setPeriodId(periodId);
		feeReportModel.setSeatId(seatId);
		feeReportModel.setStudentStatus(studentStatus);
		feeReportModel.setNationalityId(nationalityId);
		feeReportModel.setMobileNo(mobileNo);
		feeReportModel.setEmailId(emailId);
		feeReportModel.setGenderId(genderId);
		// Text flags are set only when non-empty, so a missing flag leaves the filter null.
		// Boolean.parseBoolean gives true only for "true" in any letter case, so "yes" becomes
		// false.
		if (isPermanentResident != null && !(isPermanentResident.isEmpty()))
			feeReportModel.setIsPermanentResident(Boolean.parseBoolean(isPermanentResident));
		if (isAsylumSeeker != null && !(isAsylumSeeker.isEmpty()))
			feeReportModel.setIsAsylumSeeker(Boolean.parseBoolean(isAsylumSeeker));
		if (areYouRefugee != null && !(areYouRefugee.isEmpty()))
			feeReportModel.setAreYouRefugee(Boolean.parseBoolean(areYouRefugee));
		if (isBursaryRequirements != null && !(isBursaryRequirements.isEmpty()))
			feeReportModel.setIsBursaryRequirements(Boolean.parseBoolean(isBursaryRequirements));
		feeReportModel.setCastCategoryId(castCategoryId);

		List<WSNameValue> paymentPlanNames = null;

		List<FeeReportModel> feeReportModels = paymentPlanService.findStudentWisePaymentPlanReport(feeReportModel,
				dataListCriteria);

		try {
			paymentPlanNames = studentPaymentPlanEnrollmentService
					.findPaymentPlanNameForPaymentPlanReport(feeReportModel, dataListCriteria);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Plan names are keyed by the id of each name record and matched to the row id. A row
		// without a match keeps its payment plan name.
		Map<Long, WSNameValue> studentToPlanName = new HashMap<>();

		for (WSNameValue ppn : paymentPlanNames)
			studentToPlanName.put(ppn.getId(), ppn);

		for (FeeReportModel frm : feeReportModels) {
			if (studentToPlanName.get(frm.getId()) != null)
				frm.setPaymentPlanName(studentToPlanName.get(frm.getId()).getValue());
		}
		List<WSFeeReportModel> list = new ArrayList<>(0);

		for (FeeReportModel model : feeReportModels) {
			WSFeeReportModel wsModel = mapper.map(model, WSFeeReportModel.class);
			list.add(wsModel);
		}

		// A limit of -1 means the list is not paged, so its size is the total and the count query
		// is skipped.
		if (limit == -1) {
			return new GridData<>(page, Long.valueOf(feeReportModels.size()), list,
					limit);
		}
		Long totalCount = paymentPlanService.findStudentWisePaymentPlanReportCount(feeReportModel);
		return new GridData<>(page, totalCount, list, limit);
	}

	/**
	 * Fee rule association report in three modes, chosen in the order of their flags. Each mode
	 * runs its own paged query and then the same query unpaged for the count.
	 */
	@Override
	public GridData<WSFeeReportModel> feeRuleAssociationReport(Long page, int limit, String sort, Long feePlanRuleId,
			Long programId, Long programCategory, Long batchId, String academyLocationIds, Long seatId,
			Long feePlanTypeId, Long feePlanRuleStageId, Long intakeYear, Long studentId,
			Boolean wheatherAssociatedStudent, Boolean whetherGetAllAdmission) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		WSFeeReportModel wsFeeReportModel = new WSFeeReportModel();
		wsFeeReportModel.setFeePlanId(feePlanTypeId);
		wsFeeReportModel.setFeeplanRuleId(feePlanRuleId);
		wsFeeReportModel.setFeePlanRuleStageId(feePlanRuleStageId);
		wsFeeReportModel.setProgramCategoryId(programCategory);
		wsFeeReportModel.setProgramId(programId);
		wsFeeReportModel.setBatchId(batchId);
		wsFeeReportModel.setSeatId(seatId);
		wsFeeReportModel.setStudentId(studentId);
		wsFeeReportModel.setIntakeYear(intakeYear);
		List<Long> alIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		wsFeeReportModel.setAcademyLocationIds(alIds);

		List<WSFeeReportModel> list = new ArrayList<>();
		FeeReportModel feeReportModel = mapper.map(wsFeeReportModel, FeeReportModel.class);
		feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		List<FeeReportModel> finalList;
		Long totalCount;

		// Associated mode first collects the student ids of the whole unpaged association report.
		// It then queries findNonFeeRuleAssociateStudents with that id list, once paged and once
		// unpaged for the total.
		if (Boolean.TRUE.equals(wheatherAssociatedStudent)) {
			List<Long> studentIdsInfo = new ArrayList<>(0);
			List<FeeReportModel> finalLists = billHeaderService.findStudentFeeRuleAssociationReport(feeReportModel,
					null);
			finalLists.stream().forEach(model1 -> studentIdsInfo.add(model1.getStudentId()));

			finalList = billHeaderService.findNonFeeRuleAssociateStudents(feeReportModel, studentIdsInfo,
					dataListCriteria);
			totalCount = (long) billHeaderService
					.findNonFeeRuleAssociateStudents(feeReportModel, studentIdsInfo, null).size();
		} else if (Boolean.TRUE.equals(whetherGetAllAdmission)) {
			// Admission mode reads every student fee rule association. It is used only when the
			// associated flag is not true.
			List<FeeReportModel> finalLists = billHeaderService.findAllStudentFeeRuleAssociationReport(feeReportModel,
					dataListCriteria);
			finalList = finalLists;
			totalCount = (long) billHeaderService.findAllStudentFeeRuleAssociationReport(feeReportModel, null).size();
		} else {
			finalList = billHeaderService.findStudentFeeRuleAssociationReport(feeReportModel, dataListCriteria);
			totalCount = (long) billHeaderService.findStudentFeeRuleAssociationReport(feeReportModel, null).size();
		}
		for (FeeReportModel model : finalList) {
			WSFeeReportModel wsModel = mapper.map(model, WSFeeReportModel.class);
			list.add(wsModel);
		}
		return new GridData<>(page, totalCount, list, limit);
	}

	/**
	 * Applicant fee head report for one fee head. The only field added to each row is the program
	 * category from the request.
	 */
	@Override
	public GridData<WSFeeReportModel> findApplicantFeeHeadReportByFeeHeadBase(Long page, int limit, String sort,
			Long feeHeadId, Long programId, Long batchId, String academyLocationIds, Long seatId, Long feePlanTypeId,
			String fromDate, String toDate, Long applicantId, Long programCategoryId, Long intakeYear) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		WSFeeReportModel wsFeeReportModel = new WSFeeReportModel();
		wsFeeReportModel.setProgramId(programId);
		wsFeeReportModel.setBatchId(batchId);
		wsFeeReportModel.setSeatId(seatId);
		wsFeeReportModel.setFeePlanTypeId(feePlanTypeId);
		wsFeeReportModel.setFeeHeadId(feeHeadId);
		wsFeeReportModel.setFromdate(DAOUtil.stringToDateConvertion(fromDate));
		wsFeeReportModel.setTodate(DAOUtil.stringToDateConvertion(toDate));
		wsFeeReportModel.setApplicantId(applicantId);
		wsFeeReportModel.setProgramCategoryId(programCategoryId);
		wsFeeReportModel.setIntakeYear(intakeYear);
		List<Long> alIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		wsFeeReportModel.setAcademyLocationIds(alIds);

		List<WSFeeReportModel> list = new ArrayList<>();
		FeeReportModel feeReportModel = mapper.map(wsFeeReportModel, FeeReportModel.class);
		feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		List<FeeReportModel> finalList = billHeaderService.findApplicantFeeHeadReportByFeeHeadBase(feeReportModel,
				dataListCriteria);

		Long totalCount = (long) billHeaderService.findApplicantFeeHeadReportByFeeHeadBase(feeReportModel, null)
				.size();
		for (FeeReportModel model : finalList) {
			WSFeeReportModel wsModel = mapper.map(model, WSFeeReportModel.class);
			wsModel.setProgramCategoryId(wsFeeReportModel.getProgramCategoryId());
			list.add(wsModel);
		}

		return new GridData<>(page, totalCount, list, limit);
	}

	/**
	 * Student report for one fee head, optionally narrowed to the students of a section on school
	 * screens. The total is the caller's studentCount, not a count taken here.
	 */
	@Override
	public GridData<WSFeeReportModel> findFeeHeadReportByFeeHeadBase(Long page, int limit, String sort,
		Long feeHeadId, Long programId, Long batchId, String academyLocationIds, Long seatId,
		Long feePlanTypeId, Boolean onlyStudent, String fromDate, String toDate, Long studentId,
		Long sectionId,Boolean isSchool, String studentStatus,String screenName,Long programCategoryId, Long intakeYear, Long studentCount) {

	DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

	WSFeeReportModel wsFeeReportModel = new WSFeeReportModel();
	wsFeeReportModel.setProgramId(programId);
	wsFeeReportModel.setBatchId(batchId);
	wsFeeReportModel.setSeatId(seatId);
	wsFeeReportModel.setFeePlanTypeId(feePlanTypeId);
	wsFeeReportModel.setFeeHeadId(feeHeadId);
	wsFeeReportModel.setFromdate(DAOUtil.stringToDateConvertion(fromDate));
	wsFeeReportModel.setTodate(DAOUtil.stringToDateConvertion(toDate));
	wsFeeReportModel.setStudentId(studentId);
	wsFeeReportModel.setScreenName(screenName);
	wsFeeReportModel.setSectionId(sectionId);
	wsFeeReportModel.setIsSchool(isSchool);
	wsFeeReportModel.setStudentStatus(studentStatus);
	wsFeeReportModel.setProgramCategoryId(programCategoryId);
	wsFeeReportModel.setIntakeYear(intakeYear);
	String sectionName = null;
	List<Long> studentList = new ArrayList<>();
	List<Long> alIds = DAOUtil.StringConvertToListValues(academyLocationIds);
	wsFeeReportModel.setAcademyLocationIds(alIds);


	List<WSFeeReportModel> list = new ArrayList<>();
	FeeReportModel feeReportModel = mapper.map(wsFeeReportModel, FeeReportModel.class);
	// The section filter applies only when a section is given, the screen is a school screen and
	// no single student is selected. Its code is loaded, and an empty student list leaves the
	// query unnarrowed.
	if(feeReportModel.getSectionId()!=null && feeReportModel.getIsSchool() && feeReportModel.getStudentId() == null) {
		studentList = programBatchStudentService.findStudentIdsBySection(feeReportModel);

		Section section = sectionService.findById(feeReportModel.getSectionId());
		sectionName = section.getSectionCode();
		 
	}
	if(studentList != null && !studentList.isEmpty()) {
		feeReportModel.setStudentIds(studentList);
	}
	feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
	List<FeeReportModel> finalList = billHeaderService.findFeeHeadReportByFeeHeadBase(feeReportModel,
			dataListCriteria);

	Long totalCount = studentCount;

	// The mapping runs in parallel, but collecting an ordered stream into a list keeps the query's
	// row order.
	list.addAll(finalList.parallelStream().map(model -> mapper.map(model, WSFeeReportModel.class))
			.collect(Collectors.toList()));

	return new GridData<>(page, totalCount, list, limit);
}

	/**
	 * Applicant consolidated fee report. Each row gets the applicant's primary address, mobile and
	 * email, and a null application code becomes an empty string for display.
	 */
	@Override
	public GridData<WSFeeReportModel> findApplicantConsolidatedFeeReport(Long page, int limit, String sort,
			VoucherMode voucherMode, Long applicantId, Long programId, Long batchId, String academyLocationIds,
			Long seatId, Long feePlanId, Long feePlanTypeId, String fromdate, String todate, Long paymentModeId,
			Long intakeYear, Boolean onlyApplicant) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		WSFeeReportModel wsFeeReportModel = new WSFeeReportModel();
		wsFeeReportModel.setVoucherMode(voucherMode);
		wsFeeReportModel.setApplicantId(applicantId);
		wsFeeReportModel.setProgramId(programId);
		wsFeeReportModel.setBatchId(batchId);
		wsFeeReportModel.setSeatId(seatId);
		wsFeeReportModel.setFeePlanTypeId(feePlanTypeId);
		wsFeeReportModel.setFeePlanId(feePlanId);
		wsFeeReportModel.setFromdate(DAOUtil.stringToDateConvertion(fromdate));
		wsFeeReportModel.setTodate(DAOUtil.stringToDateConvertion(todate));
		wsFeeReportModel.setPaymentModeId(paymentModeId);
		wsFeeReportModel.setOnlyApplicant(onlyApplicant);
		wsFeeReportModel.setIntakeYear(intakeYear);
		List<Long> ids = DAOUtil.StringConvertToListValues(academyLocationIds);
		wsFeeReportModel.setAcademyLocationIds(ids);

		List<WSFeeReportModel> list = new ArrayList<>();
		FeeReportModel feeReportModel = mapper.map(wsFeeReportModel, FeeReportModel.class);
		feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		List<FeeReportModel> finalList = billHeaderService.findApplicantConsolidatedFeeReport(feeReportModel,
				dataListCriteria);
		for (FeeReportModel feeReportModelFinal : finalList) {
			// applicant primary address and contact details
			Application application = applicationService.findByIdWithPersonDetails(feeReportModelFinal.getApplicantId());
			ApplicantPerson applicantPerson = application.getPerson();
			List<ApplicantAddress> personAddresses = applicantAddressService.findByPersonId(applicantPerson.getId());
			if (personAddresses.size() > 0) {
				for (ApplicantAddress personAddress : personAddresses) {
					if (personAddress != null) {
						if (personAddress.getWhetherPrimary() != null && personAddress.getWhetherPrimary()) {
							feeReportModelFinal.setAddress(personAddress.getAddressText());
						}
					}
				}
			}
			feeReportModelFinal.setMobileNo(applicantPerson.getMobileNumber());
			feeReportModelFinal.setEmailId(applicantPerson.getEmailId());
		}
		Long totalCount = (long) billHeaderService.findApplicantConsolidatedFeeReport(feeReportModel, null).size();
		for (FeeReportModel model : finalList) {
			WSFeeReportModel wsModel = mapper.map(model, WSFeeReportModel.class);
			if (wsModel.getApplicationCode() == null) {
				wsModel.setApplicationCode("");
			}
			list.add(wsModel);
		}

		return new GridData<>(page, totalCount, list, limit);

	}

	/**
	 * Student outstanding report. Rows are narrowed by program group or category and by section,
	 * then filled in with contact details, admission code and section through per-row lookups run
	 * in parallel.
	 */
	@Override
	public GridData<WSFeeReportModel> findAllOutstandingForStudent(Long page, int limit, String sort,
			VoucherMode voucherMode, Long studentId, Long programId, Long batchId, String academyLocationIds,
			Long seatId, Long feePlanId, Long feePlanTypeId, Long periodId, String fromdate, String todate,
			Boolean onlyStudent, String billDueFromDate, String billDueToDate, BillStatus billingStatus,
			String programGroupId, Long programCategoryId, Long intakeYear, String studentStatus, Long sectionId) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		WSFeeReportModel wsFeeReportModel = new WSFeeReportModel();
		wsFeeReportModel.setVoucherMode(voucherMode);
		wsFeeReportModel.setStudentId(studentId);
		wsFeeReportModel.setProgramId(programId);
		wsFeeReportModel.setBatchId(batchId);
		wsFeeReportModel.setSeatId(seatId);
		wsFeeReportModel.setFeePlanTypeId(feePlanTypeId);
		wsFeeReportModel.setFeePlanId(feePlanId);
		wsFeeReportModel.setPeriodId(periodId);
		wsFeeReportModel.setFromdate(DAOUtil.stringToDateConvertion(fromdate));
		wsFeeReportModel.setTodate(DAOUtil.stringToDateConvertion(todate));
		wsFeeReportModel.setOnlyStudent(onlyStudent);
		wsFeeReportModel.setBillingStatus(billingStatus);
		wsFeeReportModel.setProgramCategoryId(programCategoryId);
		wsFeeReportModel.setIntakeYear(intakeYear);
		
		wsFeeReportModel.setStudentStatus(studentStatus);
		wsFeeReportModel.setBillDueFromDate(DAOUtil.stringToDateConvertion(billDueFromDate));
		wsFeeReportModel.setBillDueToDate(DAOUtil.stringToDateConvertion(billDueToDate));
		wsFeeReportModel.setSectionId(sectionId);
		List<Long> programGroupIds = new ArrayList<>();
		if(programGroupId != null && !programGroupId.isEmpty())
			programGroupIds = DAOUtil.StringConvertToListValues(programGroupId);
		
		wsFeeReportModel.setProgramGroupIds(programGroupIds);
		List<Long> academyLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		wsFeeReportModel.setAcademyLocationIds(academyLocIds);
		List<WSFeeReportModel> list = new ArrayList<>();
		
		List<Long> programIds = new ArrayList<>();
		
		// As in the other student reports, a program group or category expands into program ids
		// only when no single program is chosen.
		if((programGroupId != null || programCategoryId != null) && programId == null) {
			List<Program> listOfPrograms = programService.findAllProgramsByAlProgGroupsProgCategoryIdProgName(
					academyLocIds, null, programGroupIds, programCategoryId);
			programIds.addAll(listOfPrograms.parallelStream().map(Program::getId).collect(Collectors.toList()));
		}
			
		
		FeeReportModel feeReportModel = mapper.map(wsFeeReportModel, FeeReportModel.class);
		feeReportModel.setProgramIds(programIds);
		feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		
		List<Long> studentList = new ArrayList<>();
		// sectionName is assigned exactly once on each branch, so the lambdas below can capture it
		// as effectively final.
		String sectionName;
		if(feeReportModel.getSectionId()!=null && feeReportModel.getStudentId() == null) {
			studentList = programBatchStudentService.findStudentIdsBySection(feeReportModel);

			Section section = sectionService.findById(feeReportModel.getSectionId());
			sectionName = section.getSectionCode();
		}
		else
			sectionName = null;
		if(!studentList.isEmpty()) {
			feeReportModel.setStudentIds(studentList);
		}
		List<FeeReportModel> finalList = billHeaderService.findAllOutstandingForStudent(feeReportModel,
				dataListCriteria);

		// Every parallel task changes only its own row, so rows need no locking. A blank phone
		// does not overwrite the mobile number from the query.
		finalList.parallelStream().forEach(feeReportModelfinal -> {
			// student primary address and contact details
			UserFlyoutModel flyoutModel = studentService
					.findStudentPrimaryAddressById(feeReportModelfinal.getStudentId());
			if (flyoutModel != null) {
				feeReportModelfinal.setAddress(flyoutModel.getAddressText());
			}
			UserFlyoutModel flyoutModel1 = studentService
					.findStudentCellNoAndEmailIDByStudentId(feeReportModelfinal.getStudentId());
			if (flyoutModel1 != null && flyoutModel1.getPhoneNo() != null
					&& !flyoutModel1.getPhoneNo().trim().isEmpty()) {
				feeReportModelfinal.setMobileNo(flyoutModel1.getPhoneNo());
			}
			if (flyoutModel1 != null) {
				feeReportModelfinal.setEmailId(flyoutModel1.getPrimaryEmailId());
			}
		});

		finalList.parallelStream().forEach(model -> {
			
			// The first admission found for the student and seat configuration gives the admission
			// code. The chosen section code is applied first.
			List<FeeReportModel> admissionModel = billHeaderService.findAdmissionByStudentIdAndProgBatchSeatConfigId(model);

			if (admissionModel != null && !admissionModel.isEmpty()) {

				model.setAdmissionCode(admissionModel.get(0).getAdmissionCode());
				model.setSection(sectionName);
			
				// Without a section filter, or when one student is selected, the student's current
				// section replaces the chosen section code.
				if (feeReportModel.getSectionId() == null || feeReportModel.getStudentId() != null) {
					ProgramBatchStudent pbst = programBatchStudentService
							.findStudentCurrentSectionByAdmissionId(admissionModel.get(0).getId());
					if (pbst != null) {
						Section section = pbst.getSection();
						if (section != null) {
							model.setSection(section.getSectionCode());
						}
					}
				}
			}
		});

		// The total comes from the unpaged query and does not depend on the lookups above.
		Long totalCount = (long) billHeaderService.findAllOutstandingForStudent(feeReportModel, null).size();
		list.addAll(finalList.parallelStream().map(model -> {
			return mapper.map(model, WSFeeReportModel.class);
		}).collect(Collectors.toList()));
		return new GridData<>(page, totalCount, list, limit);
	}

	/**
	 * Program consolidated report that reads either the applicant query or the student query, as
	 * selected by onlyApplicant. The whole result list goes to customPagination with the count
	 * from the matching unpaged query.
	 */
	@Override
	public GridData<WSFeeReportModel> findProgramConsolidatedFeeReport(Long page, int limit, String sort,
			Long programGroupId, Long programId, Long batchId, String academyLocationIds, Long seatId, String fromdate,
			String todate, Boolean onlyApplicant, Long intakeYear) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		WSFeeReportModel wsFeeReportModel = new WSFeeReportModel();
		wsFeeReportModel.setProgramGroupId(programGroupId);
		wsFeeReportModel.setProgramId(programId);
		wsFeeReportModel.setBatchId(batchId);
		wsFeeReportModel.setSeatId(seatId);
		wsFeeReportModel.setFromdate(DAOUtil.stringToDateConvertion(fromdate));
		wsFeeReportModel.setTodate(DAOUtil.stringToDateConvertion(todate));
		wsFeeReportModel.setIntakeYear(intakeYear);
		List<Long> ids = DAOUtil.StringConvertToListValues(academyLocationIds);
		wsFeeReportModel.setAcademyLocationIds(ids);

		List<WSFeeReportModel> list = new ArrayList<>();
		FeeReportModel feeReportModel = mapper.map(wsFeeReportModel, FeeReportModel.class);
		feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		List<FeeReportModel> finalList = new ArrayList<>(0);
		Long totalCount;
		if (onlyApplicant) {
			finalList = billHeaderService.findProgramConsolidatedFeeReportForApplicant(feeReportModel,
					dataListCriteria);
			totalCount = (long) billHeaderService.findProgramConsolidatedFeeReportForApplicant(feeReportModel, null)
					.size();
		} else {
			finalList = billHeaderService.findProgramConsolidatedFeeReport(feeReportModel, dataListCriteria);
			totalCount = (long) billHeaderService.findProgramConsolidatedFeeReport(feeReportModel, null).size();
		}
		for (FeeReportModel model : finalList) {
			WSFeeReportModel wsModel = mapper.map(model, WSFeeReportModel.class);
			list.add(wsModel);
		}

		GridData<WSFeeReportModel> gridData = new GridData<>();
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), list, limit);
		return gridData;
	}

	/**
	 * Student fee report. It filters like the outstanding report, fills in contact, admission and
	 * section data from batch maps, and then merges the rows of each student into one row with
	 * summed amounts.
	 */
	@Override
	public GridData<WSFeeReportModel> findStudentFeeReport(Long page, int limit, String sort, VoucherMode voucherMode,
			Long studentId, Long programId, Long batchId, String academyLocationIds, Long seatId, Long feePlanId,
			Long feePlanTypeId, Long periodId, String fromdate, String todate, Long paymentModeId, Boolean onlyStudent,
			String programGroupId, Long programCategoryId, Long intakeYearId, String studentStatus, Long sectionId) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		WSFeeReportModel wsFeeReportModel = new WSFeeReportModel();
		wsFeeReportModel.setVoucherMode(voucherMode);
		wsFeeReportModel.setStudentId(studentId);
		wsFeeReportModel.setProgramId(programId);
		wsFeeReportModel.setBatchId(batchId);
		wsFeeReportModel.setSectionId(sectionId);
		wsFeeReportModel.setSeatId(seatId);
		wsFeeReportModel.setFeePlanTypeId(feePlanTypeId);
		wsFeeReportModel.setFeePlanId(feePlanId);
		wsFeeReportModel.setPeriodId(periodId);
		wsFeeReportModel.setFromdate(DAOUtil.stringToDateConvertion(fromdate));
		wsFeeReportModel.setTodate(DAOUtil.stringToDateConvertion(todate));
		wsFeeReportModel.setPaymentModeId(paymentModeId);
		wsFeeReportModel.setOnlyStudent(onlyStudent);
		wsFeeReportModel.setProgramCategoryId(programCategoryId);
		wsFeeReportModel.setIntakeYear(intakeYearId);
		wsFeeReportModel.setStudentStatus(studentStatus);
		List<Long> programGroupIds = new ArrayList<>(0);
		if(programGroupId != null && !programGroupId.isEmpty())
			programGroupIds = DAOUtil.StringConvertToListValues(programGroupId);
		wsFeeReportModel.setProgramGroupIds(programGroupIds);
		String sectionName = null;
		List<Long> studentList = new ArrayList<>();
		List<Long> academyLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		wsFeeReportModel.setAcademyLocationIds(academyLocIds);
		List<WSFeeReportModel> list = new ArrayList<>();
		
		List<Long> programIds = new ArrayList<>(0);
		if((programGroupId != null || programCategoryId != null) && programId == null) {
			List<Program> listOfPrograms = programService.findAllProgramsByAlProgGroupsProgCategoryIdProgName(academyLocIds, null, programGroupIds, programCategoryId);
			programIds.addAll(listOfPrograms.parallelStream().map(Program::getId).collect(Collectors.toList()));
		}
			
			
		FeeReportModel feeReportModel = mapper.map(wsFeeReportModel, FeeReportModel.class);
		feeReportModel.setProgramIds(programIds);
		feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		
		if(feeReportModel.getSectionId()!=null && feeReportModel.getStudentId() == null) {
			studentList = programBatchStudentService.findStudentIdsBySection(feeReportModel);

			Section section = sectionService.findById(feeReportModel.getSectionId());
			sectionName = section.getSectionCode();
		}
		if(!studentList.isEmpty()) {
			feeReportModel.setStudentIds(studentList);
		}
		// The location is loaded so that its currency, later on, decides which count query sets
		// the total.
		AcademyLocation academyLocation = academyLocationService.findById(feeReportModel.getAcademyLocationId());
		List<FeeReportModel> finalList = billHeaderService.findStudentFeeReport(feeReportModel, dataListCriteria);
		
		
		List<Long> studentIds = finalList.parallelStream().map(FeeReportModel::getStudentId).collect(Collectors.toList());
		
		Map<Long, UserFlyoutModel> studentDetailsMap = studentService
				.findStudentPrimaryAddressByIds(studentIds);
		Map<Long, UserFlyoutModel> studentContactMap = studentService
				.findStudentCellNoAndEmailIDByStudentIds(studentIds);
			
		finalList.forEach(feeReportModelfinal -> {
			// student primary address and contact details
			UserFlyoutModel flyoutModel = studentDetailsMap.get(feeReportModelfinal.getStudentId());
			if (flyoutModel != null) {
				feeReportModelfinal.setAddress(flyoutModel.getAddressText());
			}
			UserFlyoutModel flyoutModel1 = studentContactMap.get(feeReportModelfinal.getStudentId());
			
			if(flyoutModel1!=null) {
				feeReportModelfinal.setMobileNo(flyoutModel1.getPhoneNo());
				feeReportModelfinal.setEmailId(flyoutModel1.getPrimaryEmailId());			
				}
		});

		List<Long> studentsIds = finalList.parallelStream().map(FeeReportModel::getStudentId).collect(Collectors.toList());
		
		List<Long> getProgramBatchSeatConfigId = finalList.parallelStream().map(FeeReportModel::getProgramBatchSeatConfigId).collect(Collectors.toList());
		
		
		// Admission rows are fetched for all page students and seat configurations at once and
		// keyed by student id. Only the first admission of each student is used.
		Map<Long, List<FeeReportModel>> admissionMap = billHeaderService.findAdmissionByStudentIdAndProgBatchSeatConfigIdModel(studentsIds, getProgramBatchSeatConfigId);
		
		List<Long> admissionIds = new ArrayList<>();
		for (FeeReportModel model : finalList) {
			List<FeeReportModel> admissionModels = admissionMap.get(model.getStudentId());
			if(admissionModels !=null && !admissionModels.isEmpty()) {
				
				FeeReportModel admissionModel = admissionModels.get(0);
				model.setAdmissionCode(admissionModel.getAdmissionCode()); 	
	
				// The chosen section code is applied first, and the admission id is collected for
				// the single current-section lookup below.
				model.setSection(sectionName);
				admissionIds.add(admissionModel.getId());
			}
		}

		Map<Long, ProgramBatchStudent> programBatchStudentMap=programBatchStudentService.findCurrentSectionOnlyByAdmissionIds(admissionIds);
		for (FeeReportModel model : finalList) {
			List<FeeReportModel> admissionModels = admissionMap.get(model.getStudentId());
			if(admissionModels !=null && !admissionModels.isEmpty()) {
				FeeReportModel admissionModel = admissionModels.get(0);

			// With a section filter and no selected student, the chosen section code stays.
			// Otherwise the current section of the student's first admission replaces it when one
			// exists.
			if(feeReportModel.getSectionId() != null && feeReportModel.getStudentId() == null) {
					
				}else {
					ProgramBatchStudent pbst = programBatchStudentMap.get(admissionModel.getId());
					if(pbst!=null) {
						Section section = pbst.getSection();
						if(section!=null) {
							model.setSection(section.getSectionCode());
						}
					}
				}
			}
		}		

		Long totalCount;
		// A location with its own currency counts through the multi-currency bill query, and any
		// other location counts through the plain bill query. The rows on the page are mapped the
		// same way in both cases.
		if (academyLocation.getCurrency() != null) {
			totalCount = (long) billHeaderService.findAllStudentBillsMultiCurrency(feeReportModel, null).size();
			list.addAll(finalList.parallelStream().map(model -> {
				return mapper.map(model, WSFeeReportModel.class);
			}).collect(Collectors.toList()));
		} else {
			totalCount = (long) billHeaderService.findAllStudentBill(feeReportModel, null).size();
			list.addAll(finalList.parallelStream().map(model -> {
				return mapper.map(model, WSFeeReportModel.class);
			}).collect(Collectors.toList()));
		}
		// merge rows of the same student by summing their amounts
		Map<Long, WSFeeReportModel> wsFeeReportModelMap = new HashMap<>();
		list.forEach(wsFeeReportModel2 -> {
			// computeIfAbsent keeps the first row of each student, and the identity check spots
			// every later row. Each amount is added only when both values are non-null: bill
			// amounts 1000 and 500 merge to 1500, while 1000 and null stays 1000.
			wsFeeReportModelMap.computeIfAbsent(wsFeeReportModel2.getStudentId(), id -> wsFeeReportModel2);
			WSFeeReportModel localFeeReportModel = wsFeeReportModelMap.get(wsFeeReportModel2.getStudentId());
			if (localFeeReportModel != wsFeeReportModel2) {
				if(localFeeReportModel.getTotalBillAmount()!=null && wsFeeReportModel2.getTotalBillAmount() != null)
					localFeeReportModel.setTotalBillAmount(localFeeReportModel.getTotalBillAmount() + wsFeeReportModel2.getTotalBillAmount());
				if(localFeeReportModel.getBalanceAmount()!=null && wsFeeReportModel2.getBalanceAmount() != null)
					localFeeReportModel.setBalanceAmount(localFeeReportModel.getBalanceAmount() + wsFeeReportModel2.getBalanceAmount());
				if(localFeeReportModel.getDiscountAmount()!=null && wsFeeReportModel2.getDiscountAmount() != null)
					localFeeReportModel.setDiscountAmount(localFeeReportModel.getDiscountAmount() + wsFeeReportModel2.getDiscountAmount());
				if(localFeeReportModel.getFeeAmount()!=null && wsFeeReportModel2.getFeeAmount() != null)
					localFeeReportModel.setFeeAmount(localFeeReportModel.getFeeAmount() + wsFeeReportModel2.getFeeAmount());
				if(localFeeReportModel.getNetOutStandingAmount()!=null && wsFeeReportModel2.getNetOutStandingAmount() != null)
					localFeeReportModel.setNetOutStandingAmount(localFeeReportModel.getNetOutStandingAmount() + wsFeeReportModel2.getNetOutStandingAmount());
				if(localFeeReportModel.getTotalNetCollectionAmount()!=null && wsFeeReportModel2.getTotalNetCollectionAmount() != null)
					localFeeReportModel.setTotalNetCollectionAmount(localFeeReportModel.getTotalNetCollectionAmount() + wsFeeReportModel2.getTotalNetCollectionAmount());
				if(localFeeReportModel.getTotalOutstandingAmount()!=null && wsFeeReportModel2.getTotalOutstandingAmount() != null)
					localFeeReportModel.setTotalOutstandingAmount(localFeeReportModel.getTotalOutstandingAmount() + wsFeeReportModel2.getTotalOutstandingAmount());
				if(localFeeReportModel.getTotalPaymentBalanceAmount()!=null && wsFeeReportModel2.getTotalPaymentBalanceAmount() != null)
					localFeeReportModel.setTotalPaymentBalanceAmount(localFeeReportModel.getTotalPaymentBalanceAmount() + wsFeeReportModel2.getTotalPaymentBalanceAmount());
				if(localFeeReportModel.getTotalReceiptAmount()!=null && wsFeeReportModel2.getTotalReceiptAmount() != null)
					localFeeReportModel.setTotalReceiptAmount(localFeeReportModel.getTotalReceiptAmount() + wsFeeReportModel2.getTotalReceiptAmount());
				if(localFeeReportModel.getTotalReceiptBalanceAmount()!=null && wsFeeReportModel2.getTotalReceiptBalanceAmount() != null)
					localFeeReportModel.setTotalReceiptBalanceAmount(localFeeReportModel.getTotalReceiptBalanceAmount() + wsFeeReportModel2.getTotalReceiptBalanceAmount());
				if(localFeeReportModel.getTotalScholarshipAmount()!=null && wsFeeReportModel2.getTotalScholarshipAmount() != null)
					localFeeReportModel.setTotalScholarshipAmount(localFeeReportModel.getTotalScholarshipAmount() + wsFeeReportModel2.getTotalScholarshipAmount());
				if(localFeeReportModel.getTotalScholarshipDisbursedAmount()!=null && wsFeeReportModel2.getTotalScholarshipDisbursedAmount() != null)
					localFeeReportModel.setTotalScholarshipDisbursedAmount(localFeeReportModel.getTotalScholarshipDisbursedAmount() + wsFeeReportModel2.getTotalScholarshipDisbursedAmount());
				if(localFeeReportModel.getTotalScholarshipPendingAmount()!=null && wsFeeReportModel2.getTotalScholarshipPendingAmount() != null)
					localFeeReportModel.setTotalScholarshipPendingAmount(localFeeReportModel.getTotalScholarshipPendingAmount() + wsFeeReportModel2.getTotalScholarshipPendingAmount());
				if(localFeeReportModel.getTotalPaymentAmount()!=null && wsFeeReportModel2.getTotalPaymentAmount() != null)
					localFeeReportModel.setTotalPaymentAmount(localFeeReportModel.getTotalPaymentAmount() + wsFeeReportModel2.getTotalPaymentAmount());
			}
		});
		// The list is replaced by the merged rows. HashMap iteration does not keep the query's
		// order, so the requested sort is not carried over.
		list.clear();
		list.addAll(wsFeeReportModelMap.values());

		// The total counts bills from the count query, not merged students, so it can exceed the
		// number of rows returned.
		return new GridData<>(page, totalCount, list, limit);
	}

	/**
	 * Advance fee report for one student, applicant or sponsor. The receipt view string picks the
	 * query, and each query runs twice, once for the rows and once for the count.
	 */
	@Override
	public GridData<WSAdvanceFeeReport> findAdvanceFeeReport(Long page, String sort, int limit, Long id,
			String programId, String batchId, RaiseBillType receiptType, String recieptView, String studentStatus) {

		List<RaiseBillType> raiseBillTypes = new ArrayList<>(0);
		// ALL expands to P_AND_C_FEE, SCHOLARSHIP and SERVICE_PROVIDED. Any other type filters on
		// itself alone.
		if (receiptType == RaiseBillType.ALL) {
			raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
			raiseBillTypes.add(RaiseBillType.SCHOLARSHIP);
			raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
		} else {
			raiseBillTypes.add(receiptType);
		}

		Long totalCount = 0L;
		List<AdvanceFeeReportModel> advanceFeeReportModels = new ArrayList<>();
		// A view other than STUDENT, APPLICANT or SPONSOR, in any letter case, runs no query and
		// returns an empty grid with a count of 0.
		if (recieptView.equalsIgnoreCase("STUDENT")) {

			TransStatementAccountModel feeReportModelNew = new TransStatementAccountModel();
			feeReportModelNew.setScreenName("StatementOfAccount");
			feeReportModelNew.setId(id);
			feeReportModelNew.setStatus("true");
			feeReportModelNew.setAcademyLocation(academiaHelper.getLoggedInAcademyLocationId());

			advanceFeeReportModels = receiptHeaderService.findAdvanceFeeReportForStudent(null, id, programId, batchId,
					raiseBillTypes, studentStatus, feeReportModelNew);
			totalCount = (long) receiptHeaderService.findAdvanceFeeReportForStudent(null, id, programId, batchId,
					raiseBillTypes, studentStatus, feeReportModelNew).size();
		}
		if (recieptView.equalsIgnoreCase("APPLICANT")) {
			advanceFeeReportModels = receiptHeaderService.findAdvanceFeeReportForApplicant(null, id, programId, batchId,
					raiseBillTypes);
			totalCount = (long) receiptHeaderService.findAdvanceFeeReportForApplicant(null, id, programId, batchId,
					raiseBillTypes).size();
		}
		if (recieptView.equalsIgnoreCase("SPONSOR")) {
			advanceFeeReportModels = receiptHeaderService.findAdvanceFeeReportForSponsor(null, id, raiseBillTypes);
			totalCount = (long) receiptHeaderService.findAdvanceFeeReportForSponsor(null, id, raiseBillTypes).size();
		}
		List<WSAdvanceFeeReport> wsAdvanceFeeReports = new ArrayList<>(advanceFeeReportModels.size());
		for (AdvanceFeeReportModel advanceFeeReportModel : advanceFeeReportModels) {
			// Negative amounts are shown as positive, so -250 becomes 250. Null and positive
			// amounts are left unchanged.
			if (advanceFeeReportModel.getAmount() != null && advanceFeeReportModel.getAmount() < 0)
				advanceFeeReportModel.setAmount(advanceFeeReportModel.getAmount() * -1);
			WSAdvanceFeeReport wsAdvanceFeeReport = mapper.map(advanceFeeReportModel, WSAdvanceFeeReport.class);
			wsAdvanceFeeReports.add(wsAdvanceFeeReport);
		}
		GridData<WSAdvanceFeeReport> gridData = new GridData<>();
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsAdvanceFeeReports, limit);
		return gridData;

	}

	/**
	 * Collection report for dependent fee heads. It runs one unpaged query, numbers the rows and
	 * hands the whole list to customPagination.
	 */
	@Override
	public GridData<WSFeeReportModel> findAllDependentFeeHeadCollectionReport(Long page, int limit, String sort,
			VoucherMode voucherMode, Long studentId, Long applicantId, Long programId, Long batchId,
			String academyLocationIds, Long seatId, Long periodId, String fromdate, String todate, String printId,
			Long intakeYear, String status, String dependentFeeHead) {

		WSFeeReportModel wsFeeReportModel = new WSFeeReportModel();
		wsFeeReportModel.setStudentId(studentId);
		wsFeeReportModel.setProgramId(programId);
		wsFeeReportModel.setBatchId(batchId);
		wsFeeReportModel.setSeatId(seatId);

		wsFeeReportModel.setPeriodId(periodId);
		wsFeeReportModel.setFromdate(DAOUtil.stringToDateConvertion(fromdate));
		wsFeeReportModel.setTodate(DAOUtil.stringToDateConvertion(todate));
		wsFeeReportModel.setApplicantId(applicantId);
		wsFeeReportModel.setPrintId(printId);
		wsFeeReportModel.setIntakeYear(intakeYear);
		wsFeeReportModel.setStudentStatus(status);
		List<Long> ids = DAOUtil.StringConvertToListValues(academyLocationIds);
		// The number of selected locations is passed along as alSize together with the list of
		// ids.
		int alSize = ids.size();
		List<Long> dependentFeeHeadids = DAOUtil.StringConvertToListValues(dependentFeeHead);
		wsFeeReportModel.setAcademyLocationIds(ids);
		wsFeeReportModel.setAlSize(alSize);
		wsFeeReportModel.setDependentFeeHead(dependentFeeHeadids);

		FeeReportModel feeReportModel = mapper.map(wsFeeReportModel, FeeReportModel.class);
		feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		// When the logged-in location has a base currency, its id is added to the criteria.
		// Otherwise alCurrency stays unset.
		Currency alCurrency = academyLocationService.findAcademyLocationBaseCurrency(feeReportModel.getAcademyLocationId());
		if (alCurrency != null)
			feeReportModel.setAlCurrency(alCurrency.getId());
		List<FeeReportModel> feeReportModelsList = receiptHeaderService
				.findAllDependentFeeHeadCollectionReport(feeReportModel);

		List<WSFeeReportModel> wsFeeReportModels = new ArrayList<>(feeReportModelsList.size());
		Long totalCount = (long) feeReportModelsList.size();
		// Rows get running ids 1, 2, 3 and so on in query order, which replaces any id the mapping
		// produced.
		Long i = 0L;
		for (FeeReportModel model : feeReportModelsList) {
			WSFeeReportModel wsModel = mapper.map(model, WSFeeReportModel.class);
			wsModel.setId(++i);
			wsFeeReportModels.add(wsModel);
		}

		GridData<WSFeeReportModel> gridData = new GridData<>();
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsFeeReportModels, limit);
		return gridData;
	}

	/**
	 * Read-only transactional form of the outstanding report. It fetches program ids directly and
	 * takes address, email and phone from a single lookup. It reuses the admission data on the row
	 * when present and calls the count query only for paged requests.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GridData<WSFeeReportModel> findAllOutstandingForStudentOptimized(Long page, int limit, String sort,
			VoucherMode voucherMode, Long studentId, Long programId, Long batchId, String academyLocationIds,
			Long seatId, Long feePlanId, Long feePlanTypeId, Long periodId, String fromdate, String todate,
			Boolean onlyStudent, String billDueFromDate, String billDueToDate, BillStatus billingStatus,
			String programGroupId, Long programCategoryId, Long intakeYear, String studentStatus, Long sectionId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		WSFeeReportModel wsFeeReportModel = new WSFeeReportModel();
		wsFeeReportModel.setVoucherMode(voucherMode);
		wsFeeReportModel.setStudentId(studentId);
		wsFeeReportModel.setProgramId(programId);
		wsFeeReportModel.setBatchId(batchId);
		wsFeeReportModel.setSeatId(seatId);
		wsFeeReportModel.setFeePlanTypeId(feePlanTypeId);
		wsFeeReportModel.setFeePlanId(feePlanId);
		wsFeeReportModel.setPeriodId(periodId);
		wsFeeReportModel.setFromdate(DAOUtil.stringToDateConvertion(fromdate));
		wsFeeReportModel.setTodate(DAOUtil.stringToDateConvertion(todate));
		wsFeeReportModel.setOnlyStudent(onlyStudent);
		wsFeeReportModel.setBillingStatus(billingStatus);
		wsFeeReportModel.setProgramCategoryId(programCategoryId);
		wsFeeReportModel.setIntakeYear(intakeYear);
		wsFeeReportModel.setStudentStatus(studentStatus);
		wsFeeReportModel.setBillDueFromDate(DAOUtil.stringToDateConvertion(billDueFromDate));
		wsFeeReportModel.setBillDueToDate(DAOUtil.stringToDateConvertion(billDueToDate));
		wsFeeReportModel.setSectionId(sectionId);
		List<Long> programGroupIds = new ArrayList<Long>();
		if (programGroupId != null && !programGroupId.isEmpty())
			programGroupIds = DAOUtil.StringConvertToListValues(programGroupId);

		wsFeeReportModel.setProgramGroupIds(programGroupIds);
		List<Long> academyLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		wsFeeReportModel.setAcademyLocationIds(academyLocIds);
		List<WSFeeReportModel> list = new ArrayList<>();

		List<Long> programIds = new ArrayList<Long>();
		if ((programGroupId != null || programCategoryId != null) && programId == null) {
			programIds = programService.findAllProgramsIdsByAlProgGroupsProgCategoryIdProgName(academyLocIds, null,
					programGroupIds, programCategoryId);
		}

		FeeReportModel feeReportModel = mapper.map(wsFeeReportModel, FeeReportModel.class);
		feeReportModel.setProgramIds(programIds);
		feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());

		List<Long> studentList = new ArrayList<>();
		String sectionName;
		// A section filter with no selected student narrows the query to the section's students
		// and fetches only the section code.
		if(feeReportModel.getSectionId()!=null && feeReportModel.getStudentId() == null) {
			studentList = programBatchStudentService.findStudentIdsBySection(feeReportModel);
			sectionName = sectionService.findSectionCodeBySectionId(feeReportModel.getSectionId());
		}
		else 
			sectionName = null;

		if(!studentList.isEmpty()) {
			feeReportModel.setStudentIds(studentList);
		}

		List<FeeReportModel> finalList = billHeaderService.findAllOutstandingForStudent(feeReportModel,
				dataListCriteria);

		// One primary-address lookup per row supplies address, email and phone. A blank phone
		// keeps the mobile number from the query.
		finalList.parallelStream().forEach(feeReportModelfinal -> {
			// student primary address and contact details
			UserFlyoutModel flyoutModel = studentService
					.findStudentPrimaryAddressById(feeReportModelfinal.getStudentId());
			if (flyoutModel != null) {
				feeReportModelfinal.setAddress(flyoutModel.getAddressText());
				feeReportModelfinal.setEmailId(flyoutModel.getPrimaryEmailId());
			}
			if (flyoutModel != null && flyoutModel.getPhoneNo() != null
					&& !flyoutModel.getPhoneNo().trim().isEmpty()) {
				feeReportModelfinal.setMobileNo(flyoutModel.getPhoneNo());
			}
		});

		finalList.parallelStream().forEach(model -> {

			model.setSection(sectionName);

			// Rows that already carry an admission code use their own admission id for the current
			// section. Other rows first look up their admission and take its code. The chosen
			// section code stays whenever a section filter is set without a student.
			if (model.getAdmissionCode() != null && !model.getAdmissionCode().isEmpty()) {
	
				if (feeReportModel.getSectionId() != null && feeReportModel.getStudentId() == null) {

				} else {
					ProgramBatchStudent pbst = programBatchStudentService
					.findStudentCurrentSectionByAdmissionId(model.getAdmissionId());
					if (pbst != null) {
						Section section = pbst.getSection();
						if (section != null) {
							model.setSection(section.getSectionCode());
						}
					}
				}
			} else {
				
				List<FeeReportModel> admissionModel = billHeaderService.findAdmissionByStudentIdAndProgBatchSeatConfigId(model);
				
				if(admissionModel !=null && !admissionModel.isEmpty()) {
					model.setAdmissionCode(admissionModel.get(0).getAdmissionCode());
					
					if(feeReportModel.getSectionId() != null && feeReportModel.getStudentId() == null) {
						
					}else {
					 
					ProgramBatchStudent pbst = programBatchStudentService.findStudentCurrentSectionByAdmissionId(admissionModel.get(0).getId());
					if(pbst!=null) {
						 Section section = pbst.getSection();
						 if(section!=null) {
						 model.setSection(section.getSectionCode());
						 }
					   }	    		
					}
				}
			}
		});
		// A non-negative limit uses the count query. A negative limit means no paging, so the list
		// size is the total.
		Long totalCount = 0L;
		if(limit >= 0)
			totalCount = billHeaderService.findAllOutstandingForStudentTotalCount(feeReportModel);
		else
			totalCount = (long)finalList.size();
			
		
		list.addAll(finalList.stream().map(model ->{
			return mapper.map(model, WSFeeReportModel.class);
		}).collect(Collectors.toList()));
		return new GridData<>(page, totalCount, list, limit);
	}
}
