package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSBillAdjustmentGrid;
import in.oblaro.academia.common.wsentity.WSFeeReportModel;
import in.oblaro.academia.server.entity.CurrencySettlement;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CurrencySettlementService;
import in.oblaro.academia.server.service.FeesReportService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST endpoints and helpers that build bill and fee head reports and bill settlement grids.
 */
@Component
@Path("/billHeader")
public class BillHeaderResource {

	private static final Logger logger = LogManager.getLogger();

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private CurrencySettlementService currencySettlementService;

	@Autowired
	FeesReportService feesReportService;

	/**
	 * For a grouped row, adds up amount, balance and temp balance over every row in map that has
	 * the same grouping fee head and bill header. The grid itself counts only if its own row is in
	 * map.
	 */
	private void handleGroupingFeeHead(List<Map> map, WSBillAdjustmentGrid grid, Boolean isStudentScreen) {
		if (Boolean.TRUE.equals(grid.getWhetherGroupingFeeHead())) {
			double totalAmount = 0d;
			double totalBalance = 0d;
			double tempBalance = 0d;
			for (Map map2 : map) {
				WSBillAdjustmentGrid g = mapper.map(map2, WSBillAdjustmentGrid.class);
				// allowing only same head group
				if (Boolean.TRUE.equals(g.getWhetherGroupingFeeHead()) && g.getGroupingFeeHeadId().equals(grid.getGroupingFeeHeadId())
						&& g.getBillHeaderId().equals(grid.getBillHeaderId())) {
					totalAmount += g.getTotalAmount();
					totalBalance += g.getTotalBalanceAmount();
					// A row with no adjustment adds its full amount, and an adjusted row adds its
					// balance. For example, unadjusted 100 plus adjusted 200 with balance 50 gives
					// a temp balance of 150.
					tempBalance += g.getTotalAdjustedAmount() == null ? g.getTotalAmount() : g.getTotalBalanceAmount();
				}
			}
			// if ui screen is student settlement screen
			if (Boolean.TRUE.equals(isStudentScreen)) {
				grid.setFeeHeadName(grid.getFeeHeadName());
			} else {
				// otherwise grouped headname
				grid.setFeeHeadName(grid.getGroupingFeeHeadName());
				grid.setTotalAmount(totalAmount);
				grid.setTotalBalanceAmount(totalBalance);
				grid.setTotalTempBalanceAmount(tempBalance);
			}
		} else {
			// A null adjusted amount means nothing was adjusted, so the balance and temp balance
			// equal the total amount.
			if (grid.getTotalAdjustedAmount() == null) {
				grid.setTotalAdjustedAmount(0d);
				grid.setTotalBalanceAmount(grid.getTotalAmount());
				grid.setTotalTempBalanceAmount(grid.getTotalAmount());
			} else {
				grid.setTotalTempBalanceAmount(grid.getTotalBalanceAmount());
			}
		}
	}

	/**
	 * Keeps the first grid seen for each bill fee head name. The result follows the order of the
	 * map's values, not the order of the input list.
	 */
	private List<WSBillAdjustmentGrid> getUniqueGrids(List<WSBillAdjustmentGrid> list) {
		return new ArrayList<>(list.stream()
				.collect(Collectors.toMap(WSBillAdjustmentGrid::getBillFeeHeadName, Function.identity(), (a, b) -> a)).values());
	}

	/**
	 * Formatting and parsing with dd/MM/yy drops the time of day, so 14:35 becomes 00:00 of the
	 * same day in the default time zone. This makes same-day date comparisons inclusive.
	 */
	private Date getToday() {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
			return sdf.parse(sdf.format(new Date()));
		} catch (ParseException e) {
			// On failure the current instant is returned with its time of day still set.
			logger.warn("EXCEPTION", e);
			return new Date();
		}
	}

	/**
	 * A null currency id counts as one distinct value. An empty list gives false.
	 */
	private boolean hasMultipleCurrencies(List<WSBillAdjustmentGrid> list) {
		return list.stream().map(WSBillAdjustmentGrid::getCurrencyId).distinct().count() > 1;
	}

	/**
	 * Marks each row active only when online payment is available for it. A set block date wins
	 * and is inclusive: a block date equal to today still counts as active. Otherwise the window
	 * ends a number of days after a reference date, and null due days count as 0.
	 */
	private void applyActivePaymentRules(List<WSBillAdjustmentGrid> grids, Date today, boolean hasMultipleCurrencies) {
		for (WSBillAdjustmentGrid grid : grids) {
			// Totals are shown only when every row shares one currency.
			grid.setWhetherDisplayTotal(!hasMultipleCurrencies);
			boolean active = false, checked = false;
			if (Boolean.TRUE.equals(grid.getWhetherOLPaymentAvailable())) {
				Date blockDate = grid.getBlockPaymentAfterDate();
				Date billDate = grid.getBillHeaderDueDate() != null ? grid.getBillHeaderDueDate() : grid.getBillHeaderBillingDate();
				if (blockDate != null) {
					active = blockDate.compareTo(today) >= 0;
				} else if (Boolean.TRUE.equals(grid.getWhetherPaymentBlockAtBillDate())) {
					// The window is counted from the billing date. The 24L keeps the arithmetic in
					// long, so 30 days gives 2,592,000,000 ms, which is past the int maximum of
					// 2,147,483,647.
					Date refDate = new Date(grid.getBillHeaderBillingDate().getTime()
							+ (grid.getDueDaysForPaymentBlock() != null ? grid.getDueDaysForPaymentBlock() : 0) * 24L * 60L * 60L * 1000L);
					active = today.compareTo(refDate) <= 0;
				} else {
					// The window is counted from the due date, or from the billing date when there
					// is no due date.
					Date refDate = new Date(billDate.getTime()
							+ (grid.getDueDaysForPaymentBlock() != null ? grid.getDueDaysForPaymentBlock() : 0) * 24L * 60L * 60L * 1000L);
					active = today.compareTo(refDate) <= 0;
				}
				// Mandatory rows are pre-checked only when active, so an inactive row is never
				// checked.
				if (active) {
					checked = Boolean.TRUE.equals(grid.getWhetherMandatoryToPay());
				}
			}
			grid.setWhetherActive(active);
			grid.setWhetherChecked(checked);
		}
	}

	@GET
	@Path("/findHeadWiseCollectionReport")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeReportModel> findHeadWiseCollectionReport(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("seatId") Long seatId, @QueryParam("feeHeadIds") String feeHeadIds,
			@QueryParam("feePlanTypeId") Long feePlanTypeId, @QueryParam("onlyStudent") Boolean onlyStudent, @QueryParam("fromDate") String fromDate,
			@QueryParam("toDate") String toDate, @QueryParam("studentId") Long studentId, @QueryParam("programCategory") Long programCategoryId,
			@QueryParam("intakeYear") Long intakeYear, @QueryParam("sectionId") Long sectionId, @QueryParam("isSchool") Boolean isSchool,
			@QueryParam("studentStatus") String studentStatus, @QueryParam("modeOfDelivery") Long modeOfDeliveryId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		// set basic criteria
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
		// Both the logged-in location and the requested location list go into the filter.
		feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		feeReportModel.setAcademyLocationIds(ids);
		feeReportModel.setIntakeYear(intakeYear);
		feeReportModel.setFromdate(DAOUtil.stringToDateConvertion(fromDate));
		feeReportModel.setTodate(DAOUtil.stringToDateConvertion(toDate));
		feeReportModel.setStudentId(studentId);
		feeReportModel.setSectionId(sectionId);
		feeReportModel.setIsSchool(isSchool);
		feeReportModel.setModeOfDeliveryId(modeOfDeliveryId);

		// find section wise student list
		if (feeReportModel.getSectionId() != null && Boolean.TRUE.equals(feeReportModel.getIsSchool()) && feeReportModel.getStudentId() == null) {
			studentList = programBatchStudentService.findStudentIdsBySection(feeReportModel);
		}
		if (studentList != null && !studentList.isEmpty()) {
			feeReportModel.setStudentIds(studentList);
		}

		// get fee Report models
		List<FeeReportModel> feeReportModels = billHeaderService.findHeadWiseBillAmount(feeReportModel, dataListCriteria);
		setGroupingFeeHeadNameForStudentHeadWise(feeReportModels, feeReportModel);
		// The count reruns the query with null criteria so that it covers every row, not just the
		// requested page.
		Long totalCount = (long) billHeaderService.findHeadWiseBillAmount(feeReportModel, null).size();

		// set extra info for row level
		List<WSFeeReportModel> list = new ArrayList<>(0);
		// Each row gets the request's filter values copied onto it.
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
		GridData<WSFeeReportModel> gridData = new GridData<>(page, totalCount, list, limit);
		return gridData;
	}

	@GET
	@Path("/findFeeHeadReportByFeeHeadBase")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeReportModel> findFeeHeadReportByFeeHeadBase(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("feeHeadId") Long feeHeadId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("seatId") Long seatId,
			@QueryParam("feePlanTypeId") Long feePlanTypeId, @QueryParam("onlyStudent") Boolean onlyStudent, @QueryParam("fromDate") String fromDate,
			@QueryParam("toDate") String toDate, @QueryParam("studentId") Long studentId, @QueryParam("sectionId") Long sectionId,
			@QueryParam("isSchool") Boolean isSchool, @QueryParam("studentStatus") String studentStatus, @QueryParam("screenName") String screenName,
			@QueryParam("programCategoryId") Long programCategoryId, @QueryParam("intakeYear") Long intakeYear,
			@QueryParam("studentCount") Long studentCount) {

		return feesReportService.findFeeHeadReportByFeeHeadBase(page, limit, sort, feeHeadId, programId, batchId, academyLocationIds, seatId, feePlanTypeId,
				onlyStudent, fromDate, toDate, studentId, sectionId, isSchool, studentStatus, screenName, programCategoryId, intakeYear, studentCount);
	}

	@GET
	@Path("/findApplicantFeeHeadWiseFeeReport")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeReportModel> findApplicantFeeHeadWiseFeeReport(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("seatId") Long seatId, @QueryParam("feePlanTypeId") Long feePlanTypeId,
			@QueryParam("feeHeadId") Long feeHeadId, @QueryParam("onlyApplicant") Boolean onlyApplicant,
			@QueryParam("programCategoryId") Long programCategoryId, @QueryParam("fromDate") String fromDate, @QueryParam("toDate") String toDate,
			@QueryParam("applicantId") Long applicantId, @QueryParam("intakeYear") Long intakeYear) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// set basic criteria for fee report filter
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
		// get fee report
		List<WSFeeReportModel> list = new ArrayList<>();
		FeeReportModel uiCriteria = mapper.map(wsFeeReportModel, FeeReportModel.class);
		uiCriteria.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		List<FeeReportModel> feeReportModels = billHeaderService.findApplicantFeeHeadWiseFeeReport(uiCriteria, dataListCriteria);
		setGroupingFeeHeadNameForApplicantHeadWise(feeReportModels, uiCriteria);
		// The count comes from the same query run with null criteria, so it covers every row and
		// not just the page.
		Long totalCount = (long) billHeaderService.findApplicantFeeHeadWiseFeeReport(uiCriteria, null).size();
		// set extra info for row level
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
		GridData<WSFeeReportModel> gridData = new GridData<>(page, totalCount, list, limit);
		return gridData;
	}

	@GET
	@Path("/findApplicantFeeHeadReportByFeeHeadBase")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeReportModel> findApplicantFeeHeadReportByFeeHeadBase(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("feeHeadId") Long feeHeadId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("seatId") Long seatId,
			@QueryParam("feePlanTypeId") Long feePlanTypeId, @QueryParam("fromDate") String fromDate, @QueryParam("toDate") String toDate,
			@QueryParam("applicantId") Long applicantId, @QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("intakeYear") Long intakeYear) {

		return feesReportService.findApplicantFeeHeadReportByFeeHeadBase(page, limit, sort, feeHeadId, programId, batchId, academyLocationIds, seatId,
				feePlanTypeId, fromDate, toDate, applicantId, programCategoryId, intakeYear);
	}

	@GET
	@Path("/gridDataBillsSettlementFor")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillAdjustmentGrid> findByCriteriaBillsSettlementFor(@QueryParam("id") Long id,
			@QueryParam("billedUserType") String billedUserType, @QueryParam("adjustmentType") String adjustmentType,
			@QueryParam("feePlanType") String feePlanType, @QueryParam("showAllSettlement") String showAllSettlements,
			@QueryParam("idList") String idList, @QueryParam("currencyId") Long currencyId,
			@QueryParam("fetchBillOfOtherCurrency") Boolean fetchBillOfOtherCurrency) {
		
		// find currency ids for different currency bill to show
		List<Long> currencyIds = null;
		// When other-currency bills are explicitly excluded, the filter becomes the invoice
		// currencies settled against the receipt currency. With no settlements it stays null.
		if (fetchBillOfOtherCurrency != null && !fetchBillOfOtherCurrency) {
			List<CurrencySettlement> currSettlements = currencySettlementService.findByReceiptCurrencyId(currencyId);
			if(!currSettlements.isEmpty()) {
				currencyIds = new ArrayList<>(0);
			}
			for(CurrencySettlement currSettlement : currSettlements) {
				currencyIds.add(currSettlement.getInvoiceCurrency().getId());
			}
		} else if(currencyId != null){
			currencyIds = new ArrayList<>(0);
			currencyIds.add(currencyId);
		}
		
		List<Long> ids = null;
		// A null idList passes null ids through.
		if (idList != null) {
			ids = DAOUtil.StringConvertToListValues(idList);
		}
		List<Map> map = billHeaderService.findByCriteriaBillsSettlementFor(id, billedUserType, adjustmentType, showAllSettlements, ids, currencyIds);

		List<WSBillAdjustmentGrid> wsBillAdjustmentGrids = new ArrayList<>(map.size());

		// The count is the full result size, because the pagination call receives null page and
		// limit.
		Long totalCount = (long) map.size();

		for (Map map2 : map) {
			WSBillAdjustmentGrid wsBillAdjustmentGrid = mapper.map(map2, WSBillAdjustmentGrid.class);
			// These values are read straight from the map keys. The casts throw ClassCastException
			// if a key holds another type.
			wsBillAdjustmentGrid.setRaiseBillCategory((RaiseBillCategory) map2.get("raiseBillCategory"));
			wsBillAdjustmentGrid.setConvertedBalanceAmount((Double) map2.get("acadLocCurrCovertedbalanceAmount"));
			// The rate label is built only when both the rate and the base currency name are
			// present, for example "1 X = 3.5 Y".
			if (map2.get("exchangeRate") != null && map2.get("baseCurrencyName") != null) {
				wsBillAdjustmentGrid.setCurrencyExchangeRate(
						"1 " + map2.get("currencyName") + " = " + map2.get("exchangeRate") + " " + map2.get("baseCurrencyName"));
			} else {
				wsBillAdjustmentGrid.setCurrencyExchangeRate(null);
			}
			Long billId = (Long) map2.get("billHeaderId");
			// This runs one count query per row.
			Long feeHeadCount = billFeePlanRuleStageService.findFeeHeadCountByBillId(billId, null);
			// The single fee head name is set only for bills with exactly one fee head.
			if (feeHeadCount == 1) {
				wsBillAdjustmentGrid.setSingleFeeHeadName((String) map2.get("feeHeadName"));
			}
			wsBillAdjustmentGrids.add(wsBillAdjustmentGrid);
		}
		GridData<WSBillAdjustmentGrid> gridData = new GridData<>();
		gridData = gridData.customPagination(null, totalCount.intValue(), wsBillAdjustmentGrids, null);
		return gridData;
	}

}
