package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSTransStatementAccountModel;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import in.oblaro.academia.server.model.WSSoaFilter;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST resource under /billHeader that builds the statement-of-account grid.
 */
@Component
@Path("/billHeader")
public class BillHeaderResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;
	
	@Autowired
	private OrganizationService organizationService;

	/**
	 * Serves one page of the statement-of-account grid. The organization's new-statement flag
	 * picks the path: the filter-based service query, or the older path that adds opening balances
	 * from a second query. A missing limit arrives as 0 because the parameter is a primitive int.
	 */
	@GET
	@Path("/gridTranscationalAccountStatementView")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSTransStatementAccountModel> fetchtTransactionalStatementOfAccountReportView(@QueryParam("page") Long page,
			@QueryParam("sort") String sort, @QueryParam("limit") int limit, @QueryParam("id") Long id,
			@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("programGroupId") Long programGroupId, @QueryParam("statementFrom") String statementFrom,
			@QueryParam("statementTo") String statementTo, @QueryParam("billedUserType") String billedUserType,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("seatTypeId") Long seatTypeId, @QueryParam("status") String status,
			@QueryParam("screenName") String screenName,@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("whetherShowAllStudents") Boolean whetherShowAllStudents,@QueryParam("whetherCancelledTransaction") Boolean whetherCancelledTransaction){
		
		Organization organization = organizationService.findOrganization();
		// The value is decoded again only while it still holds a '%'. URLDecoder also turns any
		// '+' into a space.
		if (statementFrom != null && !statementFrom.isEmpty()) {
			if (statementFrom.contains("%")) {
				statementFrom = URLDecoder.decode(statementFrom);
			}
		}
		if (statementTo != null && !statementTo.isEmpty()) {
			if (statementTo.contains("%")) {
				statementTo = URLDecoder.decode(statementTo);
			}
		}
		
		// A null flag counts as false and takes the older path.
		if(organization.getIsNewStatementOfAccount() != null && organization.getIsNewStatementOfAccount()) {
			DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
			WSSoaFilter wsSoaFilter = new WSSoaFilter();
			wsSoaFilter.setId(id);
			wsSoaFilter.setProgramCategoryId(programCategoryId);
			wsSoaFilter.setBatchId(batchId);
			wsSoaFilter.setProgramGroupId(programGroupId);			
			// "Active" or "true" in any case becomes "true", and "false" in any case becomes
			// "false". Anything else, including null or empty, is passed on unchanged.
			if(StringUtils.isNotEmpty(status) && (status.equalsIgnoreCase("Active") || status.equalsIgnoreCase("true"))) {
				wsSoaFilter.setStatus("true");		
			}else if(StringUtils.isNotEmpty(status) && status.equalsIgnoreCase("false")) {
				wsSoaFilter.setStatus("false");
			}else {
				wsSoaFilter.setStatus(status);
			}
			wsSoaFilter.setStatementFrom(statementFrom);
			wsSoaFilter.setStatementTo(statementTo);
			wsSoaFilter.setBillUserType(billedUserType);
			wsSoaFilter.setProgramId(programId);
			wsSoaFilter.setSeatTypeId(seatTypeId);
			wsSoaFilter.setScreenName(screenName);
			wsSoaFilter.setAcademyLocationIds(academyLocationIds);
			wsSoaFilter.setWhetherShowAllStudents(whetherShowAllStudents);
			wsSoaFilter.setDataListCriteria(dataListCriteria);
			// The currency filter always comes from the logged-in academy location, whatever
			// academyLocationIds holds.
			Long currencyId = academyLocationService.findCurrencyByAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
			wsSoaFilter.setCurrencyId(currencyId);
			List<WSTransStatementAccountModel> wsTransactionalStatementOfAccountReports = billHeaderService.findSOAGridData(wsSoaFilter);
	
			Long count = (billHeaderService.getStatementOfAccountGridCount(wsSoaFilter, null) != null) ? billHeaderService.getStatementOfAccountGridCount(wsSoaFilter, null).longValue() : 0L;
			GridData<WSTransStatementAccountModel> gridData = new GridData<WSTransStatementAccountModel>(page, count,wsTransactionalStatementOfAccountReports,limit);
			return gridData;
		}else {
			DataListCriteria dataListCriteria = null;
			Date statementToDate = DAOUtil.stringToDateConvertion(statementTo);
			Date statementFromDate = DAOUtil.stringToDateConvertion(statementFrom);
			List<Long> academyLocIds = new ArrayList<>();
			// With no ids given, the list falls back to the logged-in location alone.
			if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
				academyLocIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);
			} else {
				academyLocIds.add(academiaHelper.getLoggedInAcademyLocationId());
			}
				Long academyLocation = academiaHelper.getLoggedInAcademyLocationId();
			WSTransStatementAccountModel wsTransStatementAccountModel = new WSTransStatementAccountModel();
			wsTransStatementAccountModel.setBatchId(batchId);
			wsTransStatementAccountModel.setProgramId(programId);
			wsTransStatementAccountModel.setStatementFrom(statementFromDate);
			wsTransStatementAccountModel.setStatementTo(statementToDate);
			wsTransStatementAccountModel.setId(id);
			wsTransStatementAccountModel.setStatus(status);
			wsTransStatementAccountModel.setBillUserType(billedUserType);
			wsTransStatementAccountModel.setAcademyLocation(academyLocation);
			wsTransStatementAccountModel.setScreenName(screenName);
			wsTransStatementAccountModel.setProgramCategoryId(programCategoryId);
			wsTransStatementAccountModel.setProgramGroupId(programGroupId);
			wsTransStatementAccountModel.setSeatTypeId(seatTypeId);
			wsTransStatementAccountModel.setAcademyLocationIds(academyLocIds);
			wsTransStatementAccountModel.setWhetherShowAllStudents(whetherShowAllStudents);
			wsTransStatementAccountModel.setWhetherCancelledTransaction(whetherCancelledTransaction);
			// The base currency is set only when the logged-in location has a currency. Otherwise
			// it stays unset.
			AcademyLocation academyLocationData = academyLocationService.findById(academyLocation);
			if(academyLocationData.getCurrency() != null) {
				Long baseCurrencyId = academyLocationData.getCurrency().getId();
				wsTransStatementAccountModel.setBaseCurrencyId(baseCurrencyId);
			}
			// On this path only the exact, case-sensitive "Active" is rewritten, and it becomes
			// "True".
			if(wsTransStatementAccountModel.getStatus() != null && wsTransStatementAccountModel.getStatus().equals("Active")) {
				 wsTransStatementAccountModel.setStatus("True");
			}
			TransStatementAccountModel transStatementAccountModel =
					mapper.map(wsTransStatementAccountModel, TransStatementAccountModel.class);
			TransStatementAccountModel local = null;
			List<TransStatementAccountModel> wslocal = new ArrayList<TransStatementAccountModel>();
			// The raw request strings are kept next to the parsed dates on the mapped model.
			transStatementAccountModel.setStatementToDate(statementTo);
			transStatementAccountModel.setStatementFromDate(statementFrom);
			Double cancelledAmountForOpeningBalance = 0.0d;
			// Opening balances come from the entries up to the day before the statement start
			if (transStatementAccountModel.getStatementFrom() != null) {
				// The opening-balance query works on a clone so the main criteria keep their own
				// dates. With no start date and an end one day before the statement start, it
				// covers every entry before the statement period.
				local = (TransStatementAccountModel) transStatementAccountModel.clone();
				local.setStatementTo(oneDayBeforeActualDate(transStatementAccountModel));
				local.setStatementFrom(null);
				local.setAcademyLocation(null);
				local.setAcademyLocationIds(null);
				wslocal = billHeaderService.fetchTranscationalStatementOfAccountReportView(local,dataListCriteria);
			}
			Map<Long,TransStatementAccountModel> transStatementAccountMap = new HashMap<>();
			// The map is keyed by student id, so a later row for the same student replaces an
			// earlier one. This map is used only in the STUDENT branch.
			wslocal.forEach(action->transStatementAccountMap.put(action.getStudentId(), action));
			
			transStatementAccountModel.setAcademyLocation(null);
			transStatementAccountModel.setAcademyLocationIds(null);
			List<TransStatementAccountModel> wsTrancationalStatementOfAccountReports = billHeaderService
					.fetchTranscationalStatementOfAccountReportView(transStatementAccountModel,dataListCriteria);
	
			List<WSTransStatementAccountModel> wsTranscationalReport = new ArrayList<WSTransStatementAccountModel>(
					wsTrancationalStatementOfAccountReports.size());
	
			for (TransStatementAccountModel model : wsTrancationalStatementOfAccountReports) {
				WSTransStatementAccountModel wsModel = mapper.map(model, WSTransStatementAccountModel.class);
				if (wslocal != null) {
					// Non-student bill user types scan the opening rows. A row matches on student
					// id first, then on sponsor id, and the first match ends the scan.
					if (!wsTransStatementAccountModel.getBillUserType().equals("STUDENT")) {
						for (TransStatementAccountModel model1 : wslocal) {
							WSTransStatementAccountModel wsModel1 = mapper.map(model1, WSTransStatementAccountModel.class);					
							if(wsModel.getStudentId() != null && wsModel.getStudentId().equals(wsModel1.getStudentId())) {
							if (wsModel1.getDebitAmount() > wsModel1.getCreditAmount()) {
								wsModel.setOpeningBalanceDR(wsModel1.getDebitAmount() - wsModel1.getCreditAmount());
							} else {
								wsModel.setOpeningBalanceCR(wsModel1.getCreditAmount() - wsModel1.getDebitAmount());
							}
							if (wsModel1.getDebitCreditCode() == "Cr" && wsModel.getDebitCreditCode() == "Cr") {
								wsModel.setBalanceAmount(wsModel.getBalanceAmount() + wsModel1.getBalanceAmount());
								break;
							} else if (wsModel1.getDebitCreditCode() == "Cr" && wsModel.getDebitCreditCode() == "Dr") {
								// An opening credit is subtracted from a current debit, and the
								// sign picks the side. For example, Dr 100 with an opening Cr 150
								// gives -50, which is stored as Cr 50.
								wsModel.setBalanceAmount(wsModel.getBalanceAmount() - wsModel1.getBalanceAmount());
								wsModel.setDebitCreditCode(wsModel.getBalanceAmount() < 0 ? "Cr" : "Dr");
								wsModel.setBalanceAmount(Math.abs(wsModel.getBalanceAmount()));
								break;
							} else if (wsModel1.getDebitCreditCode() == "Dr" && wsModel.getDebitCreditCode() == "Dr") {
								wsModel.setBalanceAmount(wsModel.getBalanceAmount() + wsModel1.getBalanceAmount());
								break;
							}
							else {
								// An opening debit against a current credit is opening minus
								// current. For example, opening Dr 80 with current Cr 30 gives Dr
								// 50.
								wsModel.setBalanceAmount(wsModel1.getBalanceAmount() - wsModel.getBalanceAmount());
								wsModel.setDebitCreditCode(wsModel.getBalanceAmount() < 0 ? "Cr" : "Dr");
								wsModel.setBalanceAmount(Math.abs(wsModel.getBalanceAmount()));
								break;
							}
						}
							else if (wsModel.getSponsorId() != null && wsModel.getSponsorId().equals(wsModel1.getSponsorId())) {
								wsModel.setOpeningBalanceDR(wsModel1.getDebitAmount());
								wsModel.setOpeningBalanceCR(wsModel1.getCreditAmount());
								if (wsModel1.getDebitCreditCode() == "Cr" && wsModel.getDebitCreditCode() == "Cr") {
									wsModel.setBalanceAmount(wsModel.getBalanceAmount() + wsModel1.getBalanceAmount());
								} else if (wsModel1.getDebitCreditCode() == "Cr" && wsModel.getDebitCreditCode() == "Dr") {
									wsModel.setBalanceAmount(wsModel.getBalanceAmount() - wsModel1.getBalanceAmount());
									wsModel.setDebitCreditCode(wsModel.getBalanceAmount() < 0 ? "Cr" : "Dr");
									wsModel.setBalanceAmount(Math.abs(wsModel.getBalanceAmount()));
								} else if (wsModel1.getDebitCreditCode() == "Dr" && wsModel.getDebitCreditCode() == "Dr") {
									wsModel.setBalanceAmount(wsModel.getBalanceAmount() + wsModel1.getBalanceAmount());
								} else {
									wsModel.setBalanceAmount(wsModel.getBalanceAmount() - wsModel1.getBalanceAmount());
									wsModel.setDebitCreditCode(wsModel.getBalanceAmount() < 0 ? "Cr" : "Dr");
									wsModel.setBalanceAmount(Math.abs(wsModel.getBalanceAmount()));
								}
								break;
							}
						}
					}
					
					else {
						if (wsModel.getStudentId() != null && transStatementAccountMap.get(wsModel.getStudentId()) != null) {
							TransStatementAccountModel fromPastDate = transStatementAccountMap.get(wsModel.getStudentId());
							if (fromPastDate.getDebitAmount() > fromPastDate.getCreditAmount()) {
								cancelledAmountForOpeningBalance = (fromPastDate.getDebitAmount()-fromPastDate.getCreditAmount());
								// The cancelled opening-balance amount is added on the side where
								// the net opening amount falls.
								wsModel.setOpeningBalanceDR(cancelledAmountForOpeningBalance + fromPastDate.getCancelledOpeningBalanceAmount());
							} else {
								cancelledAmountForOpeningBalance = (fromPastDate.getCreditAmount()-fromPastDate.getDebitAmount());
								wsModel.setOpeningBalanceCR(cancelledAmountForOpeningBalance + fromPastDate.getCancelledOpeningBalanceAmount());
							}
							// When the row has a currency, the opening balance is recomputed from
							// the base-currency amounts. It replaces the value set just above on
							// whichever side this comparison picks.
							if(fromPastDate.getCurrencyId() != null) {
								if (fromPastDate.getBaseCurrencyDebitAmount() > fromPastDate.getBaseCurrencyCreditAmount()) {
									cancelledAmountForOpeningBalance = (fromPastDate.getBaseCurrencyDebitAmount()-fromPastDate.getBaseCurrencyCreditAmount());
									wsModel.setOpeningBalanceDR(cancelledAmountForOpeningBalance + fromPastDate.getCancelledOpeningBalanceAmount());
								} else {
									cancelledAmountForOpeningBalance = (fromPastDate.getBaseCurrencyCreditAmount()-fromPastDate.getBaseCurrencyDebitAmount());
									wsModel.setOpeningBalanceCR(cancelledAmountForOpeningBalance + fromPastDate.getCancelledOpeningBalanceAmount());
								}
							}
							if (fromPastDate.getDebitCreditCode() == "Cr" && wsModel.getDebitCreditCode() == "Cr") {
								wsModel.setBalanceAmount(wsModel.getBalanceAmount() + fromPastDate.getBalanceAmount());
							}
							else if (fromPastDate.getDebitCreditCode() == "Cr" && wsModel.getDebitCreditCode() == "Dr") {
								wsModel.setBalanceAmount(wsModel.getBalanceAmount() - fromPastDate.getBalanceAmount());
								wsModel.setDebitCreditCode(wsModel.getBalanceAmount() < 0 ? "Cr" : "Dr");
								wsModel.setBalanceAmount(Math.abs(wsModel.getBalanceAmount()));
							}
							else if (fromPastDate.getDebitCreditCode() == "Dr" && wsModel.getDebitCreditCode() == "Dr") {
								wsModel.setBalanceAmount(wsModel.getBalanceAmount() + fromPastDate.getBalanceAmount());
							}
							else if (fromPastDate.getDebitCreditCode() == "Dr")
							{	wsModel.setBalanceAmount(fromPastDate.getBalanceAmount() - wsModel.getBalanceAmount());
								wsModel.setDebitCreditCode(wsModel.getBalanceAmount() < 0 ? "Cr" : "Dr");
								wsModel.setBalanceAmount(Math.abs(wsModel.getBalanceAmount()));
							}
							else if (wsModel.getDebitCreditCode() == "Cr")
							{	wsModel.setBalanceAmount(fromPastDate.getBalanceAmount() - wsModel.getBalanceAmount());
								wsModel.setDebitCreditCode(wsModel.getBalanceAmount() < 0 ? "Cr" : "Dr");
								wsModel.setBalanceAmount(Math.abs(wsModel.getBalanceAmount()));
							}
							else {
								wsModel.setBalanceAmount(wsModel.getBalanceAmount() - fromPastDate.getBalanceAmount());
								wsModel.setDebitCreditCode(wsModel.getBalanceAmount() < 0 ? "Cr" : "Dr");
								wsModel.setBalanceAmount(Math.abs(wsModel.getBalanceAmount()));
							}
						}
					}
				}
				// The combined balance goes to exactly one column. Any code other than "Cr" lands
				// in the debit column.
				if (wsModel.getDebitCreditCode() == "Cr") {
					wsModel.setBalanceAmountCR(wsModel.getBalanceAmount());
				} else {
					wsModel.setBalanceAmountDR(wsModel.getBalanceAmount());
				}
				wsTranscationalReport.add(wsModel);
			}
	
			GridData<WSTransStatementAccountModel> gridData = new GridData<>();
			// The service was called without a DataListCriteria, so the whole result is mapped
			// first and the requested page and limit are cut from that list here. The total passed
			// is the full row count.
			gridData = gridData.customPagination(page.intValue(), wsTrancationalStatementOfAccountReports.size(),
					wsTranscationalReport, limit);
			return gridData;
		}		
		
	}

	/**
	 * Returns the day before the criteria's statementFrom, so callers must ensure that date is
	 * non-null. Calendar handles month and year rollover, so a start on the 1st of a month gives
	 * the last day of the previous month. The default time zone is used, and the time of day is
	 * kept.
	 */
	private Date oneDayBeforeActualDate(TransStatementAccountModel transStatementAccountModel) {

		Date statementFromActualDate = transStatementAccountModel.getStatementFrom();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(statementFromActualDate);
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		Date yesterday = calendar.getTime();
		return yesterday;
	}

}
