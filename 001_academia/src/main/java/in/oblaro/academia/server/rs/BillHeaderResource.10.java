package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAgeingReportModel;
import in.oblaro.academia.common.wsentity.WSBillAdjustmentGrid;
import in.oblaro.academia.common.wsentity.WSFeeReportModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AgeingReportModel;
import in.oblaro.academia.server.model.BillNoSmartSearchDetails;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeesReportService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST endpoints under /billHeader for fee, outstanding and bill adjustment reports. Every
 * endpoint requires the COREERP authority, and results are mapped from service models to WS models
 * with Dozer.
 */
@Component
@Path("/billHeader")
public class BillHeaderResource {
	
    @Autowired
	private DozerBeanMapper mapper;	
	
	@Autowired
	private BillHeaderService billHeaderService;
	
	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private ApplicantAddressService applicantAddressService;
	
	@Autowired
    private OrganizationService organizationService;
	
	@Autowired
	FeesReportService feesReportService;
	
	@GET
    @Path("/findAllStudentFeesDiscountReport")
	@Produces(value =MediaType.APPLICATION_JSON)
	@Consumes(value =MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeReportModel> findAllStudentFeesDiscountReport(@QueryParam("page") Long page, 
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort,@QueryParam("programId") Long programId,@QueryParam("batchId") Long batchId,
			@QueryParam("academyLocationIds")String academyLocationIds,
			@QueryParam("discountId") Long discountId, @QueryParam("studentId") Long studentId,@QueryParam("seatId") Long seatId,
			@QueryParam("feeHeadId") Long feeHeadId,@QueryParam("feePlanId") Long feePlanId,
			@QueryParam("feePlanTypeId") Long feePlanTypeId,@QueryParam("periodId") Long periodId,
			@QueryParam("onlyStudent") Boolean onlyStudent,
			@QueryParam("programGroupId") String programGroupId,@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("fromdate") String fromdate, 
			@QueryParam("todate") String todate,@QueryParam("intakeYear") Long intakeYear, 
			@QueryParam("studentStatus") String studentStatus) {		
		// Parsing and paging are left to the report service; the query parameters pass through
		// unchanged.
		return feesReportService.findAllStudentFeesDiscountReport(page,limit,sort,programId,batchId,academyLocationIds,
				discountId,studentId,seatId,feeHeadId,feePlanId,feePlanTypeId,periodId,onlyStudent,
				programGroupId,programCategoryId,fromdate,todate,intakeYear,studentStatus);	
	}
	
	@GET
    @Path("/findApplicantConsolidatedFeeReport")
	@Produces(value =MediaType.APPLICATION_JSON)
	@Consumes(value =MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeReportModel> findApplicantConsolidatedFeeReport(@QueryParam("page") Long page, 
			@QueryParam("limit") int limit,@QueryParam("sort") String sort,
			@QueryParam("voucherMode") VoucherMode voucherMode,@QueryParam("applicantId") Long applicantId,
			@QueryParam("programId") Long programId,@QueryParam("batchId") Long batchId,
			@QueryParam("academyLocationIds") String academyLocationIds, 
			@QueryParam("seatId") Long seatId,@QueryParam("feePlanId") Long feePlanId,
			@QueryParam("feePlanTypeId") Long feePlanTypeId,@QueryParam("fromdate") String fromdate, 
			@QueryParam("todate") String todate,@QueryParam("paymentModeId") Long paymentModeId, 
			@QueryParam("intakeYear") Long intakeYear, @QueryParam("onlyApplicant") Boolean onlyApplicant) {		
		// All query parameters are passed through unchanged to the report service.
		return feesReportService.findApplicantConsolidatedFeeReport(page,limit,sort,voucherMode,applicantId,
				programId,batchId,academyLocationIds,seatId,feePlanId,feePlanTypeId,
				fromdate,todate,paymentModeId,intakeYear,onlyApplicant);		
	}
	
	@GET
    @Path("/findAllOutstandingForApplicant")
	@Produces(value =MediaType.APPLICATION_JSON)
	@Consumes(value =MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeReportModel> findAllOutstandingForApplicant(@QueryParam("page") Long page, 
			@QueryParam("limit") int limit,@QueryParam("sort") String sort,
			@QueryParam("voucherMode") VoucherMode voucherMode,@QueryParam("applicantId") Long applicantId,
			@QueryParam("programId") Long programId,@QueryParam("batchId") Long batchId,
			@QueryParam("academyLocationIds") String academyLocationIds, 
			@QueryParam("seatId") Long seatId,@QueryParam("feePlanId") Long feePlanId,
			@QueryParam("feePlanTypeId") Long feePlanTypeId,@QueryParam("fromdate") String fromdate, 
			@QueryParam("todate") String todate, @QueryParam("onlyApplicant") Boolean onlyApplicant,
			@QueryParam("billDueFromDate") String billDueFromDate,
			@QueryParam("billDueToDate") String billDueToDate,
			@QueryParam("billingStatus") BillStatus billingStatus,
			@QueryParam("intakeyear") Long intakeYear) {
		// Sort, page and limit become the paging criteria for the first query only.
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
		wsFeeReportModel.setOnlyApplicant(onlyApplicant);
		wsFeeReportModel.setBillingStatus(billingStatus);
		wsFeeReportModel.setIntakeYear(intakeYear);
		wsFeeReportModel.setBillDueFromDate(DAOUtil.stringToDateConvertion(billDueFromDate));
		wsFeeReportModel.setBillDueToDate(DAOUtil.stringToDateConvertion(billDueToDate));
		List<Long> ids = DAOUtil.StringConvertToListValues(academyLocationIds);
		wsFeeReportModel.setAcademyLocationIds(ids);
		List<WSFeeReportModel> list = new ArrayList<WSFeeReportModel>();
		FeeReportModel feeReportModel = mapper.map(wsFeeReportModel, FeeReportModel.class);
		// This is set after mapping, so the service always sees the logged-in location here,
		// whatever the mapper copied. The academyLocationIds list is a separate filter.
		feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		List<FeeReportModel> finalList =  billHeaderService.findAllOutstandingForApplicant(feeReportModel, dataListCriteria);
		// The count comes from running the same query again without paging criteria and taking its
		// size, so every call runs the query twice.
		Long totalCount = (long) billHeaderService.findAllOutstandingForApplicant(feeReportModel, null).size();
		for (FeeReportModel model : finalList) {
			WSFeeReportModel wsModel = mapper.map(model, WSFeeReportModel.class);
			list.add(wsModel);
		}
		GridData<WSFeeReportModel> gridData = new GridData<WSFeeReportModel>(
				page, totalCount, list, limit);
		return gridData;
	}
	
	@GET
    @Path("/findAllBillNoByAcademyLocations")
	@Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllBillNoByAcademyLocations(@QueryParam("billNo") String billNo,
																@QueryParam("academyLocationIds")String academyLocationIds) {
		List<Long> ids = new ArrayList<Long>();
		// A null or blank academyLocationIds falls back to the logged-in location, so the id list
		// passed on is never empty.
		if(academyLocationIds!= null && !academyLocationIds.trim().equals("")) {
			ids = DAOUtil.StringConvertToListValues(academyLocationIds);
		}else {
			ids.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		List<BillNoSmartSearchDetails> billNoSmartSearchDetails = billHeaderService.findAllBillNoByAcademyLocations(billNo,ids);
		List<WSNameValue> values = new ArrayList<WSNameValue>(billNoSmartSearchDetails.size());
		for (BillNoSmartSearchDetails billHeader : billNoSmartSearchDetails) {
			// Dozer maps the remaining fields, then value and id are overwritten with the bill
			// number and the bill id.
			WSNameValue value =   mapper.map(billHeader, WSNameValue.class);
			value.setValue(billHeader.getBillNO());
			value.setId(billHeader.getBillId());
			values.add(value);	
		}
		return values;
	}
		
	@GET
    @Path("/findAllOutstandingReportForStudentAgeingReport")
	@Produces(value =MediaType.APPLICATION_JSON)
	@Consumes(value =MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAgeingReportModel> findAllOutstandingForStudentForAgeingReport() {
		FeeReportModel feeReportModel = new FeeReportModel();
		feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		// Null criteria means the service receives no paging, so the full outstanding list is
		// returned.
		List<AgeingReportModel> listOfAgeingReportModel =  billHeaderService.findAllOutstandingForStudentForAgeingReport(feeReportModel, null);
		List<WSAgeingReportModel> list = new ArrayList<WSAgeingReportModel>(0);
		WSAgeingReportModel wsModel = null;
		for (AgeingReportModel model : listOfAgeingReportModel) {
			wsModel = mapper.map(model, WSAgeingReportModel.class);
			list.add(wsModel);
		}
		// The page, total and limit passed to the grid are fixed values and do not depend on how
		// many rows the list holds.
		GridData<WSAgeingReportModel> gridData = new GridData<WSAgeingReportModel>(
				Long.valueOf(1), Long.valueOf(100), list, 50);
		return gridData;
	}
	
	@GET
    @Path("/findRemainingAmountForReceipt")
	@Produces(value =MediaType.APPLICATION_JSON)
	@Consumes(value =MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Double findRemainingAmountForReceipt(@QueryParam("userType") String userType,
											   @QueryParam("id") Long id) {
		// userType is matched case-insensitively, and exactly one of the four id slots receives
		// id. Any other type returns 0.0 without querying.
		if(userType.equalsIgnoreCase("student")) {
			return billHeaderService.findOutstandingBillingAmountForStudentByStudentIdOrApplicantIdOrUserIdOrSponsorId(id, null, null, null);
		}else if(userType.equalsIgnoreCase("applicant")) {
			return billHeaderService.findOutstandingBillingAmountForStudentByStudentIdOrApplicantIdOrUserIdOrSponsorId(null, id, null, null);
		}else if(userType.equalsIgnoreCase("user")) {
			return billHeaderService.findOutstandingBillingAmountForStudentByStudentIdOrApplicantIdOrUserIdOrSponsorId(null, null, id, null);
		}else if(userType.equalsIgnoreCase("sponsor")) {
			return billHeaderService.findOutstandingBillingAmountForStudentByStudentIdOrApplicantIdOrUserIdOrSponsorId(null, null, null, id);
		}
		return 0.0;
	}
	
	@GET
    @Path("/findAllApplicantFeesDiscountReport")
	@Produces(value =MediaType.APPLICATION_JSON)
	@Consumes(value =MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeReportModel> findAllApplicantFeesDiscountReport(@QueryParam("page") Long page, 
			@QueryParam("limit") int limit,@QueryParam("sort") String sort,@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("discountId") Long discountId, @QueryParam("applicantId") Long applicantId,@QueryParam("seatId") Long seatId,
			@QueryParam("feeHeadId") Long feeHeadId,@QueryParam("feePlanId") Long feePlanId,
			@QueryParam("feePlanTypeId") Long feePlanTypeId,@QueryParam("onlyApplicant") Boolean onlyApplicant,
			@QueryParam("fromdate") String fromdate,@QueryParam("todate") String todate,
			@QueryParam("intakeYear") Long intakeYear) {		
		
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
		List<WSFeeReportModel> list = new ArrayList<WSFeeReportModel>();
		FeeReportModel feeReportModel = mapper.map(wsFeeReportModel, FeeReportModel.class);
		// This is set after mapping, so the service sees the logged-in location alongside the
		// academyLocationIds filter list.
		feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		List<FeeReportModel> finalList =  billHeaderService.findAllApplicantFeesDiscountReport(feeReportModel, dataListCriteria);
		
		// Each row on the current page triggers an application lookup and an address lookup. Rows
		// outside the page are not enriched.
		for (FeeReportModel feeReportModelFinal : finalList)
		{
			Application application = applicationService.findByIdWithPersonDetails(feeReportModelFinal.getApplicantId());
			ApplicantPerson applicantPerson = application.getPerson();
			List<ApplicantAddress> personAddresses = applicantAddressService.findByPersonId(applicantPerson.getId());
			// With no addresses, the address field keeps whatever the service returned.
			if (personAddresses.size() > 0) 
			{
				for (ApplicantAddress personAddress : personAddresses) 
				{
					// Null addresses are skipped. If several addresses are primary, the last one
					// in the list sets the address.
					if (personAddress != null && personAddress.getWhetherPrimary()) 
					{
						feeReportModelFinal.setAddress(personAddress.getAddressText());
					}
				}
			}
			feeReportModelFinal.setMobileNo(applicantPerson.getMobileNumber());
			feeReportModelFinal.setEmailId(applicantPerson.getEmailId());
		}
		
		// The total comes from the unpaged query, while enrichment above covered only the paged
		// rows.
		Long totalCount = (long) billHeaderService.findAllApplicantFeesDiscountReport(feeReportModel, null).size();
		WSFeeReportModel wsModel = null;
		for (FeeReportModel model : finalList) {
			wsModel = mapper.map(model, WSFeeReportModel.class);
			list.add(wsModel);
		}
		GridData<WSFeeReportModel> gridData = new GridData<WSFeeReportModel>(
				page, totalCount, list, limit);
		return gridData;
	}
	 
	@GET
	@Path("/gridDataBillAdjustmentForOnlinePayment")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillAdjustmentGrid> findByCriteriaBillAdjustmentForOnlinePayment(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("id") Long id,
			@QueryParam("billedUserType") String billedUserType, @QueryParam("adjustmentType") String adjustmentType,
			@QueryParam("feePlanType") String feePlanType, @QueryParam("showAllSettlement") String showAllSettlements,
			@QueryParam("isStudentFeeHeadScreen") Boolean isStudentFeeHeadScreen,
			@QueryParam("billIds") String billIds, @QueryParam("screen") String screen,
			@QueryParam("isRequestFromMobile") Boolean isRequestFromMobile) {
		GridData<WSBillAdjustmentGrid> gridData = new GridData<WSBillAdjustmentGrid>();
		gridData = getBillAdjustmentGrid(sort, page, limit, billIds, screen, id, billedUserType, adjustmentType,
				feePlanType, showAllSettlements, isStudentFeeHeadScreen, isRequestFromMobile);
		return gridData;
	}
	
	/**
	 * The order of the pipeline matters: fetch, map and de-duplicate, apply payment rules, then
	 * page. It is public and can be called directly, not only through the endpoint.
	 */
	public GridData<WSBillAdjustmentGrid> getBillAdjustmentGrid(String sort, Long page, int limit, String billIds,
			String screen, Long id, String billedUserType, String adjustmentType, String feePlanType,
			String showAllSettlements, Boolean isStudentFeeHeadScreen, Boolean isRequestFromMobile) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> billHeaderIds = getBillHeaderIds(billIds, screen);
		List<Map> rawData = fetchBillAdjustmentData(dataListCriteria, id, billedUserType, adjustmentType, feePlanType,
				showAllSettlements, isStudentFeeHeadScreen, billHeaderIds, isRequestFromMobile);
		Organization organization = organizationService.findOrganization();
		// This is false when there is no organization or its flag is null, and true only for an
		// explicit TRUE.
		Boolean restrictPaymentForMultipleCostCenters = organization != null
				&& Boolean.TRUE.equals(organization.getRestrictPaymentForMultipleCostCenters());
		List<WSBillAdjustmentGrid> processedGrids = processAdjustmentMap(rawData, organization, isStudentFeeHeadScreen,
				restrictPaymentForMultipleCostCenters);
		List<WSBillAdjustmentGrid> uniqueGrids = getUniqueGrids(processedGrids);
		Date today = getToday();
		boolean hasMultipleCurrencies = hasMultipleCurrencies(uniqueGrids);
		// Payment rules run only on the de-duplicated rows, with the currency check also computed
		// over those rows.
		applyActivePaymentRules(uniqueGrids, today, hasMultipleCurrencies);
		// Paging is applied in memory after de-duplication, so the total count is the number of
		// unique rows, not raw rows.
		return new GridData<WSBillAdjustmentGrid>().customPagination(page.intValue(), uniqueGrids.size(), uniqueGrids,
				limit);
	}

	private List<Long> getBillHeaderIds(String billIds, String screen) {
		// A null or empty billIds string gives an empty, mutable list, so an id can still be added
		// below.
		List<Long> billHeaderIds = (billIds != null && !billIds.isEmpty())
				? DAOUtil.StringConvertToListValues(billIds)
				: new ArrayList<>();
		// on the ERP screen with no bills given, filter by an id that matches no bill
		if ("erp".equalsIgnoreCase(screen) && billHeaderIds.isEmpty()) {
			billHeaderIds.add(0L);
		}
		return billHeaderIds;
	}

	private List<Map> fetchBillAdjustmentData(DataListCriteria criteria, Long id, String type, String adjustmentType,
			String feePlanType, String showAllSettlements, Boolean isStudentScreen, List<Long> billHeaderIds,
			Boolean isMobile) {
		// The three type names are matched case-insensitively. Only these types send the fee plan
		// type, the student screen flag, the bill ids and the mobile flag. All other types use
		// billHeaderService, which receives none of those.
		if (type.equalsIgnoreCase("STUDENT") || type.equalsIgnoreCase("SPONSOR")
				|| type.equalsIgnoreCase("APPLICANT")) {
			return billFeePlanRuleStageService.findByCriteriaBillAdjustmentForOnlinePayment(criteria, id, type,
					adjustmentType, feePlanType, showAllSettlements, isStudentScreen, billHeaderIds, isMobile);
		}
		return this.billHeaderService.findByCriteriaBillAdjustmentForOnlinePayment(criteria, id, type, adjustmentType,
				showAllSettlements);
	}

	private List<WSBillAdjustmentGrid> processAdjustmentMap(List<Map> map, Organization organization,
			Boolean isStudentScreen, Boolean restrictPaymentForMultipleCostCenters) {
		// The result comes from a HashMap, so the order of its values is unspecified and does not
		// follow the query's sort order.
		Map<String, WSBillAdjustmentGrid> uniqueMap = new HashMap<>();
		for (Map row : map) {
			WSBillAdjustmentGrid grid = mapper.map(row, WSBillAdjustmentGrid.class);
			grid.setIsonlinePaymentDocAvailable(organization != null && organization.getOnlinePaymentDocPath() != null);
			// If either code is absent, string concatenation inserts "null". For example,
			// academyCode "A1" and locationCode "L2" give "A1-L2".
			grid.setAcademyLocationCode(row.get("academyCode") + "-" + row.get("locationCode"));
			grid.setRestrictPaymentForMultipleCostCenters(restrictPaymentForMultipleCostCenters);
			// This call is given the whole row list, not only the current row.
			handleGroupingFeeHead(map, grid, isStudentScreen);
			// The row value must be a RaiseBillCategory or null, otherwise the cast throws
			// ClassCastException.
			grid.setRaiseBillCategory((RaiseBillCategory) row.get("RAISE_BILL_CATEGORY"));
			// This key joins the bill header id and the fee head name with no separator, e.g. id
			// 12 and "Tuition" give "12Tuition". It is the key used for de-duplication below.
			grid.setBillFeeHeadName(grid.getBillHeaderId() + grid.getFeeHeadName());
			// Only the first row for each key is kept; later rows with the same bill and fee head
			// are dropped.
			uniqueMap.putIfAbsent(grid.getBillFeeHeadName(), grid);
		}
		return new ArrayList<>(uniqueMap.values());
	}

}
