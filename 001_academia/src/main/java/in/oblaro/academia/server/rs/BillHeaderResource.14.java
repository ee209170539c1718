package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPendingBillDetail;
import in.oblaro.academia.common.wsentity.WSTransStatementAccountModel;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PendingBillDetail;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import in.oblaro.academia.server.model.WSSoaFilter;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST endpoints under /billHeader for bill statements, pending online payments and bill lookups.
 * Every endpoint requires the COREERP authority and maps service models to web entities with
 * Dozer.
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
	private AcademiaHelper academiaHelper;
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private ApplicationService applicationService;
	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigService;
	
	@Autowired
	private FeePlanService feePlanService;
	
	@Autowired
	private OrganizationService organizationService;
	
	@Autowired
	CurrencyService currencyService;
	/**
	 * Builds the transactional statement of account, either through the filter-based service or
	 * through the report model below.
	 */
	@GET
	@Path("/fetchtTransactionalStatementOfAccountReportView")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSTransStatementAccountModel> fetchtTransactionalStatementOfAccountView(@QueryParam("page") Long page,
			@QueryParam("sort") String sort, @QueryParam("limit") int limit, @QueryParam("id") Long id,
			@QueryParam("statementFrom") String statementFrom, @QueryParam("statementTo") String statementTo,
			@QueryParam("billedUserType") String billedUserType, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("status") String status,
			@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("seatTypeId") Long seatTypeId, @QueryParam("screenName") String screenName, @QueryParam("academyLocationIds") String academyLocationIds, 
			@QueryParam("portalId") Long portalId, @QueryParam("whetherShowAllStudents") Boolean whetherShowAllStudents) {
		
		 // When the organization uses the new statement of account, the request is built as a
		 // paged filter and returns early. A null flag selects the path below.
		 Organization organization =organizationService.findOrganization();
			if(organization.getIsNewStatementOfAccount() != null && organization.getIsNewStatementOfAccount()){
	    DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		WSSoaFilter wsSoaFilter = new WSSoaFilter();
		wsSoaFilter.setId(id);
		wsSoaFilter.setProgramCategoryId(programCategoryId);
		wsSoaFilter.setBatchId(batchId);
		wsSoaFilter.setProgramGroupId(programGroupId);
		wsSoaFilter.setStatus(status);
		wsSoaFilter.setStatementFrom(statementFrom);
		wsSoaFilter.setStatementTo(statementTo);
		wsSoaFilter.setBillUserType(billedUserType);
		wsSoaFilter.setProgramId(programId);
		wsSoaFilter.setSeatTypeId(seatTypeId);
		wsSoaFilter.setScreenName(screenName);
		wsSoaFilter.setAcademyLocationIds(academyLocationIds);
		wsSoaFilter.setWhetherShowAllStudents(whetherShowAllStudents);
		wsSoaFilter.setDataListCriteria(dataListCriteria);
		// The currency comes from the logged-in location, not from the academyLocationIds filter.
		Long currencyId = academyLocationService
				.findCurrencyByAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		wsSoaFilter.setCurrencyId(currencyId);
		List<WSTransStatementAccountModel> wsTransactionalStatementOfAccountReports = billHeaderService
				.getChildGridSOAAllTransactions(wsSoaFilter);
		return wsTransactionalStatementOfAccountReports;
			}
		// From here on, page, sort and limit are not used, and the service receives the whole
		// filter as one model.
		Date statementToDate = DAOUtil.stringToDateConvertion(statementTo);
		Date statementFromDate = DAOUtil.stringToDateConvertion(statementFrom);
		List<Long> academyLocIds = new ArrayList<>();
		// An empty or missing location list falls back to the logged-in location alone.
		if(academyLocationIds != null && !academyLocationIds.isEmpty())
		{
			 academyLocIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);	
		}
		else
		{
			academyLocIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		 // A missing portalId becomes the text "null", not a null value.
		 String protId = String.valueOf(portalId);
		Long academyLocation =  academiaHelper.getLoggedInAcademyLocationId();
		 WSTransStatementAccountModel wsTransStatementAccountModel = new WSTransStatementAccountModel();
		 wsTransStatementAccountModel.setBatchId(batchId);
		 wsTransStatementAccountModel.setProgramId(programId);
		 wsTransStatementAccountModel.setStatementFrom(statementFromDate);
		 wsTransStatementAccountModel.setStatementTo(statementToDate);
		 wsTransStatementAccountModel.setId(id);
		 wsTransStatementAccountModel.setBillUserType(billedUserType);
		 wsTransStatementAccountModel.setAcademyLocation(academyLocation);
		 wsTransStatementAccountModel.setStatus(status);
		 wsTransStatementAccountModel.setProgramCategoryId(programCategoryId);
		 wsTransStatementAccountModel.setProgramGroupId(programGroupId);
		 wsTransStatementAccountModel.setSeatTypeId(seatTypeId);
		 wsTransStatementAccountModel.setScreenName(screenName);
		 wsTransStatementAccountModel.setAcademyLocationIds(academyLocIds);
		 wsTransStatementAccountModel.setPortalId(protId);
		 wsTransStatementAccountModel.setWhetherShowAllStudents(whetherShowAllStudents);
		 TransStatementAccountModel transStatementAccountModel = mapper.map(wsTransStatementAccountModel, TransStatementAccountModel.class);
		List<TransStatementAccountModel> wsTrancationalStatementOfAccountReports = new ArrayList<>();
		wsTrancationalStatementOfAccountReports = billHeaderService.fetchTranscationalStatementOfAccountView(transStatementAccountModel);
		// The opening-balance row is relabelled only when a start date is given and that row comes
		// first in the list.
		if(transStatementAccountModel.getStatementFrom() != null) {
			if(wsTrancationalStatementOfAccountReports.size() >0){
				if(wsTrancationalStatementOfAccountReports.get(0).getIsOpeningBalance()){
					wsTrancationalStatementOfAccountReports.get(0).setTransactionDate(null);
					wsTrancationalStatementOfAccountReports.get(0).setCategory(null);
					wsTrancationalStatementOfAccountReports.get(0).setNarration("<b>Opening Balance</b>");
				}
			}
		}
		List<WSTransStatementAccountModel> wsTranscationalReport = new ArrayList<>(wsTrancationalStatementOfAccountReports.size());
	    Long  currencyId = null;
		Boolean isTotal = true;
		int count = 0;
		// Totals are only shown when every row uses the same currency
		for (TransStatementAccountModel studentBillDetail : wsTrancationalStatementOfAccountReports) {
			 // Each row is compared only with the one before it, so count is the number of
			 // currency switches: ids 5, 5, 7, 5 give count 2. A row with a null currency id
			 // resets the comparison, so the row after it always counts as matching.
			 isTotal = currencyId == null || Objects.equals(currencyId, studentBillDetail.getCurrencyId());
			 currencyId = studentBillDetail.getCurrencyId();
			 if(!isTotal) {
				 count++;
			 }
		}
		// Mixed currencies switch totals off for every row. Only a single-currency list gets
		// totals and resolved base currency details.
		if(count > 0) {
			for (TransStatementAccountModel studentBillDetail : wsTrancationalStatementOfAccountReports) {
				if(studentBillDetail.getBaseCurrencyId() != null) {
					if(!Objects.equals(studentBillDetail.getCurrencyId(), studentBillDetail.getBaseCurrencyId()) ) {
						studentBillDetail.setCurrencyExchangeRate("1 "+studentBillDetail.getCreatedCurrencyName()+" = "+studentBillDetail.getExchangeRate()+" "+studentBillDetail.getBaseCurrencyName());
					}else {
						studentBillDetail.setCurrencyExchangeRate("-");
					}
					// Concatenating a null name or rate yields the text "null", so any label with
					// a missing part falls back to "-". A complete label reads like "1 USD = 82.5
					// INR".
					if(studentBillDetail.getCurrencyExchangeRate().contains("null")) {
						studentBillDetail.setCurrencyExchangeRate("-");
					}
				}
				studentBillDetail.setWhetherDisplayTotal(false);
				studentBillDetail.setCreatedCurrencyCode(studentBillDetail.getCreatedCurrencyCode());
				
				wsTranscationalReport.add(mapper.map(studentBillDetail, WSTransStatementAccountModel.class));
			}
		}
		else {
			for (TransStatementAccountModel studentBillDetail : wsTrancationalStatementOfAccountReports) {
				if(studentBillDetail.getBaseCurrencyId() != null) {
					if(!Objects.equals(studentBillDetail.getCurrencyId(), studentBillDetail.getBaseCurrencyId()) ) {
						studentBillDetail.setCurrencyExchangeRate("1 "+studentBillDetail.getCreatedCurrencyName()+" = "+studentBillDetail.getExchangeRate()+" "+studentBillDetail.getBaseCurrencyName());
					}else {
						studentBillDetail.setCurrencyExchangeRate("-");
					}
					if(studentBillDetail.getCurrencyExchangeRate().contains("null")) {
						studentBillDetail.setCurrencyExchangeRate("-");
					}
				}
				studentBillDetail.setWhetherDisplayTotal(true);
				// This lookup runs once per row and only overwrites the output base currency name
				// and code. The exchange-rate label above has already used the name from the
				// report row.
				if(studentBillDetail.getBaseCurrencyId() != null && studentBillDetail.getBaseCurrencyId() > 0) {
					Currency currency = this.currencyService.findById(studentBillDetail.getBaseCurrencyId());
					studentBillDetail.setBaseCurrencyName(currency.getName());
					studentBillDetail.setBaseCurrencyCode(currency.getCurrencyCode());
				}
				studentBillDetail.setCreatedCurrencyCode(studentBillDetail.getCreatedCurrencyCode());
				wsTranscationalReport.add(mapper.map(studentBillDetail, WSTransStatementAccountModel.class));
			}
			
		}
		return wsTranscationalReport;
	}
	
	/**
	 * Lists pending bills for mobile online payment and marks each one as payable (whetherActive)
	 * and preselected (whetherChecked) from its block date, due days and mandatory flag.
	 */
	@GET
	@Path("/pendingBillForMobileOnlinePayment")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPendingBillDetail> pendingBillForMobileOnlinePayment(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("id") Long id,
			@QueryParam("billedUserType") String billedUserType, @QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<PendingBillDetail> pendingBillDetails = billHeaderService.pendingBillForMobileOnlinePayment(dataListCriteria, id, billedUserType, raiseBillCategory);
		// The grid total is the size of a second call with null criteria, so the same query runs
		// twice per request.
		Long totalCount =(long)billHeaderService.pendingBillForMobileOnlinePayment(null, id, billedUserType, raiseBillCategory).size();
		List<WSPendingBillDetail> wsPendingBillDetails = new ArrayList<WSPendingBillDetail>(pendingBillDetails.size());
		for (PendingBillDetail pendingBillDetail : pendingBillDetails) {
			wsPendingBillDetails.add(mapper.map(pendingBillDetail, WSPendingBillDetail.class));
		}
		// Formatting and reparsing with "dd/MM/yy" cuts the current time to midnight in the
		// default time zone, so 14:30 becomes 00:00 of the same day and a block or due date of
		// today still counts as payable. If parsing fails, the untruncated time is kept and only a
		// warning is logged.
		Date todaysDate = new Date();
		SimpleDateFormat sdm = new SimpleDateFormat("dd/MM/yy");
		String todaysDateString = sdm.format(todaysDate);
		try {
			todaysDate = sdm.parse(todaysDateString);

		} catch (Exception e) {
			logger.log(Level.WARN, "Exception", e);
		}
		for (WSPendingBillDetail wsPendingBillDetail : wsPendingBillDetails) {
			if(wsPendingBillDetail.getWhetherOLPaymentAvailable()) {
				// With a block date, the bill is payable through that date and is preselected only
				// when mandatory. After that date it stays payable only when the due date applies
				// to online payment, and it is never preselected.
				if (wsPendingBillDetail.getBlockPaymentAfterDate() != null) {
					if (wsPendingBillDetail.getBlockPaymentAfterDate().compareTo(todaysDate) >= 0) {
						wsPendingBillDetail.setWhetherActive(true);
						if(wsPendingBillDetail.getWhetherMandatoryToPay()) {
							wsPendingBillDetail.setWhetherChecked(true);
							continue;
						}
						else if(!wsPendingBillDetail.getWhetherMandatoryToPay()) {
							wsPendingBillDetail.setWhetherChecked(false);
							continue;
						}
						else if(wsPendingBillDetail.getWhetherDueDateApplicableForOLPayment() != null && wsPendingBillDetail.getWhetherDueDateApplicableForOLPayment()) {
								wsPendingBillDetail.setWhetherChecked(false);
								continue;
						}
						else{
							wsPendingBillDetail.setWhetherChecked(true);
							continue;
						}
					} else if (wsPendingBillDetail.getBlockPaymentAfterDate().compareTo(todaysDate) < 0) {
						if(wsPendingBillDetail.getWhetherDueDateApplicableForOLPayment() != null && wsPendingBillDetail.getWhetherDueDateApplicableForOLPayment()) {
							wsPendingBillDetail.setWhetherActive(true);
							wsPendingBillDetail.setWhetherChecked(false);
							continue;
						}else {
							wsPendingBillDetail.setWhetherActive(false);
							wsPendingBillDetail.setWhetherChecked(false);
						}
						continue;
					}
				} else {
					// Without a block date, the window is measured from the billing date when
					// blocking at bill date is set, otherwise from the due date.
					if(wsPendingBillDetail.getWhetherPaymentBlockAtBillDate() != null) {
					if(wsPendingBillDetail.getWhetherPaymentBlockAtBillDate()) {
						if (todaysDate.compareTo(new Date(
								wsPendingBillDetail.getBillHeaderBillingDate().getTime()
										+ wsPendingBillDetail.getDueDaysForPaymentBlock().longValue() * 24L * 60L * 60L * 1000L)) <= 0) {
							wsPendingBillDetail.setWhetherActive(true);
							if(wsPendingBillDetail.getWhetherMandatoryToPay()) {
								wsPendingBillDetail.setWhetherChecked(true);
								continue;
							}else {
								wsPendingBillDetail.setWhetherChecked(false);
								continue;
							}
							}
						 else {
							wsPendingBillDetail.setWhetherActive(false);
							wsPendingBillDetail.setWhetherChecked(false);
							continue;
						}
				} else {
	
						Date billDate = null;
						if (wsPendingBillDetail.getBillHeaderDueDate() != null) {
							billDate = wsPendingBillDetail.getBillHeaderDueDate();
						} else {
							billDate = wsPendingBillDetail.getBillHeaderBillingDate();
						}
						if(wsPendingBillDetail.getDueDaysForPaymentBlock() != null) {
						// Days are added as fixed 24-hour spans to the due date, or to the billing
						// date when no due date is set. Because today is cut to midnight, a bill
						// dated 1 March 00:00 with 10 days stays payable through 11 March. Past
						// that point this branch sets no flags, so the row keeps whatever
						// whetherActive and whetherChecked it was mapped with.
						if (todaysDate.compareTo(new Date(billDate.getTime()
								+ wsPendingBillDetail.getDueDaysForPaymentBlock().longValue() * 24L * 60L * 60L * 1000L)) <= 0) {
							wsPendingBillDetail.setWhetherActive(true);
							if(wsPendingBillDetail.getWhetherMandatoryToPay()) {
								wsPendingBillDetail.setWhetherChecked(true);
								continue;
							}else {
								wsPendingBillDetail.setWhetherChecked(false);
							}
								}
					} else {
							// With no due-day count there is no window, so the bill is shown as
							// not payable.
							wsPendingBillDetail.setWhetherActive(false);
							wsPendingBillDetail.setWhetherChecked(false);
					}
				}
					}else {
						// A missing block-at-bill-date setting makes the bill payable and
						// preselected with no date check.
						wsPendingBillDetail.setWhetherActive(true);
						wsPendingBillDetail.setWhetherChecked(true);
						continue;
				}
			}
		}else {
				// Bills without online payment are never payable or preselected here.
				wsPendingBillDetail.setWhetherActive(false);
				wsPendingBillDetail.setWhetherChecked(false);
		}
		}
		GridData<WSPendingBillDetail> gridData = new GridData<>(page, totalCount, wsPendingBillDetails, limit);
		return gridData;
	}
	
	@POST
	@Path("/outstandinRemarkForStudent")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean outstandinRemarkForStudent(FeeReportModel reportModel){
		// Every listed bill gets the same remark in one update. The endpoint returns true whenever
		// no exception is thrown.
		List<Long> billIds = DAOUtil.StringConvertToListValues(reportModel.getOutstandingBillsId());
		List<BillHeader> billHeaders = billHeaderService.findByBillIds(billIds);
		for (BillHeader billHeader : billHeaders) {
			billHeader.setOutstandingRemark(reportModel.getOutstandingRemark());
		}
		billHeaderService.updateAll(billHeaders);
		return true;
	}
	
	@GET
	@Path("/findBill")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findBills(@QueryParam("userType") String userType,
			@QueryParam("userId") Long userId, @QueryParam("billNo") String billNo){
		List<NameValueModel> bills = billHeaderService.findBills(userType, userId, billNo);
		List<WSNameValue> wsBills = new ArrayList<WSNameValue>(bills.size());
		for (NameValueModel bill : bills) {
			WSNameValue wsNameValue = mapper.map(bill, WSNameValue.class);
			wsBills.add(wsNameValue);
		}
		return wsBills;
	}
	
	/**
	 * Only the first application program is used, and its seat configuration id selects the fee
	 * plan. Returns null when there is no program, no plan, or the fee heads sum to zero or less.
	 */
	@GET
	@Path("/findApplicantAmount")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String findApplicantAmount(@QueryParam("applicationId") Long applicationId){
		Application application = applicationService.findApplicationById(applicationId);
		List<ApplicationProgram> programs = application.getApplicationPrograms();
		if(!programs.isEmpty()) {
			ApplicationProgram applicationProgram = programs.get(0);
			Long seatTypeId = applicationProgram.getProgramBatchSeatConfiguration().getId(); 
			FeePlan feePlan = feePlanService.findApplicationFeePlanByPBSTId(seatTypeId);
			Double amount =  0.0;
			if(feePlan != null) {
				List<FeeStageHeadConfiguration> feeHeads = feeStageHeadConfigService.findFeeHeadsByFeePlanId(feePlan.getId());
                for (FeeStageHeadConfiguration feeheads : feeHeads) {
                    amount = amount + feeheads.getFeeAmount();
                    
                }
			}
			if(amount > 0) {
				// amount is above zero only if a plan was found, so feePlan is non-null here.
				// Double formatting gives "USD 1500.0" for heads of 1000 and 500, and switches to
				// forms like "1.2E7" from ten million up.
				return feePlan.getCurrency().getCurrencyCode()+ " "+ amount;
			}
			
		}
		return null;
	}

}
