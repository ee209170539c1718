package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.BillHeaderParameters;
import in.oblaro.academia.common.wsentity.WSBillHeaderGrid;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/billHeader")
public class BillHeaderResource {

	@Autowired
	private DozerBeanMapper 					mapper;

	@Autowired
	private BillHeaderService 					billHeaderService;

	@Autowired
	private AcademiaHelper						academiaHelper;

	@Autowired
	private PersonService						personService;

	@Autowired
	private ProgramService						programService;

	@GET
	@Path("/gridDataForSponsors")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillHeaderGrid> findByCriteriaForSponsors(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("raiseBillType") RaiseBillType raiseBillType, @QueryParam("billedUserType") String billedUserType, @QueryParam("billGenerationType") BillGenerationType billGenerationType,
			@QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory, @QueryParam("currencyId") Long currencyId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("sectionId") Long sectionId, @QueryParam("billStatus") BillStatus billStatus,
			@QueryParam("sponsorId") Long sponsorId, @QueryParam("billingfromdate") String billingfromdate, @QueryParam("billingtodate") String billingtodate,
			@QueryParam("billingduefromdate") String billingduefromdate, @QueryParam("billingduetodate") String billingduetodate, @QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("intakeYear") Long intakeYear, @QueryParam("discountCodeId") Long discountCodeId, @QueryParam("whetherDeleted") Boolean whetherDeleted,
			@QueryParam("programGroupId") Long programGroupId, @QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("programIdsCommaSeperated") String programIdsCommaSeperated, @QueryParam("batchIdsCommaSeperated") String batchIdsCommaSeperated,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("isFlagEnable") Boolean isFlagEnable, @QueryParam("billLabelIds") String billLabelIds) {
		/* PAGINATION */
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		BillHeaderParameters billHeaderParameters = new BillHeaderParameters();
		List<Long> academyLocIds = new ArrayList<Long>(0);
		// Location precedence: the comma-separated list, then the single id, then the logged-in
		// user's location. academyLocIds also scopes the program lookup below.
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			academyLocIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);
			billHeaderParameters.setAcademyLocationIds(academyLocIds);
		} else if (academyLocationId != null) {
			academyLocIds.add(academyLocationId);
			billHeaderParameters.setAcademyLocationId(academyLocationId);
		} else {
			academyLocIds.add(academiaHelper.getLoggedInAcademyLocationId());
			billHeaderParameters.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		}
		// A pass over each page row that fills in display-only fields: print name, net and
		// billable amounts, exchange-rate text and converted amounts.
		List<Long> billLabelId = null;
		// A blank billLabelIds leaves the label filter null rather than an empty list.
		if (!StringUtils.isBlank(billLabelIds)) {
			billLabelId = new ArrayList<Long>();
			billLabelId = DAOUtil.convertStringToListLongJava8(billLabelIds);
		}
		List<RaiseBillType> raiseBillTypes = new ArrayList<RaiseBillType>(0);
		// raiseBillType must be supplied. ALL expands to the three sponsor bill types, and any
		// other value filters on that type alone.
		if(raiseBillType.equals(RaiseBillType.ALL)) {
			raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
			raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
			raiseBillTypes.add(RaiseBillType.LATE_FEE);
			billHeaderParameters.setRaiseBillTypes(raiseBillTypes);
		} else {
			raiseBillTypes.add(raiseBillType);
			billHeaderParameters.setRaiseBillTypes(raiseBillTypes);
		}
		billHeaderParameters.setBilledUserType(billedUserType);
		billHeaderParameters.setBillGenerationType(billGenerationType);
		billHeaderParameters.setRaiseBillCategory(raiseBillCategory);
		billHeaderParameters.setCurrencyId(currencyId);
		billHeaderParameters.setProgramId(programId);
		billHeaderParameters.setIntakeYear(intakeYear);
		billHeaderParameters.setBatchId(batchId);
		billHeaderParameters.setSectionId(sectionId);
		billHeaderParameters.setBillStatus(billStatus);
		billHeaderParameters.setSponsorId(sponsorId);
		billHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
		billHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
		billHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
		billHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
		billHeaderParameters.setDiscountCodeId(discountCodeId);
		billHeaderParameters.setWhetherDeleted(whetherDeleted);
		billHeaderParameters.setProgramGroupId(programGroupId);
		billHeaderParameters.setProgramCategoryId(programCategoryId);
		billHeaderParameters.setIsFlagEnable(isFlagEnable);
		billHeaderParameters.setBillLabelIds(billLabelId);
		List<Long> programIds = new ArrayList<Long>(0);
		// Programs are expanded from group or category only when no single programId is given, and
		// only within the chosen locations and intake year.
		if((programGroupId != null || programCategoryId != null) && programId == null)  {
			List<Program> listOfPrograms = programService.findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYear(academyLocIds, null, programGroupId, programCategoryId, intakeYear, null);
			for(Program program: listOfPrograms) {
				programIds.add(program.getId());
			}
		}
		// An explicit program id list, when present, replaces any programs found from group or
		// category.
		if(programIdsCommaSeperated != null) {
			programIds = new ArrayList<Long>(0);
			programIds = DAOUtil.StringConvertToListValues(programIdsCommaSeperated);
		}
		List<Long> batchIds = new ArrayList<Long>(0);
		// With no batch ids an empty list is passed, not null.
		if(batchIdsCommaSeperated != null) {
			batchIds = DAOUtil.StringConvertToListValues(batchIdsCommaSeperated);
		}
		billHeaderParameters.setProgramIds(programIds);
		billHeaderParameters.setBatchIds(batchIds);
		
		List<Map> map = billHeaderService.findByCriteriaForSponsors(dataListCriteria, billHeaderParameters);

		List<WSBillHeaderGrid> billHeaderGrids = new ArrayList<WSBillHeaderGrid>(map.size());
		// The total count uses the same filters but no paging, so the grid can show the full
		// number of matches.
		Long totalCount = billHeaderService.findByCriteriaForSponsorsTotalCount(billHeaderParameters);

		int i=0;
		long acadLocBaseCurrencyId = 0;
		String acadCurrencyName = null;
		// i counts the rows as they are visited, so map.get(i) is always the same row as map2.
		for(Map map2 : map) {
			
			// When the query gives no print name, it is looked up by bill header id; if several
			// names come back, the last non-null one is kept.
			if(map2.get("personPrintName") == null) {
				Long billHeaderID = (Long) map2.get("id");
				if (billHeaderID != null) {
					List<Map> listOfPrintName = personService.findPersonPrintNameByBillHeaderId(billHeaderID);
					for (Map personPrintName : listOfPrintName) {
						String printName = (String) personPrintName.get("personPrintName");
						if (printName != null) {
							map2.put("personPrintName", printName);
						}
					}
				}
			}
			// Base currency id and name are not reset per row, so a row without baseCurrencyId
			// reuses the values from the last earlier row that had them; before any such row they
			// stay 0 and null.
			if(map.get(i).get("baseCurrencyId") != null)  {
				acadLocBaseCurrencyId = Long.parseLong(map.get(i).get("baseCurrencyId").toString());
				acadCurrencyName = map.get(i).get("baseCurrencyName").toString();
			}

			Double grossAmount = (Double)map2.get("grossAmount");
			Double concessionAmount = (Double)map2.get("concessionAmount");
			Double discountAmount = (Double)map2.get("discountAmount");
			Double netAmount = null;
			if(grossAmount != null && discountAmount != null) {
				if(concessionAmount == null)
					concessionAmount = 0.0;

				// Net is computed only when both gross and discount are present; a missing
				// concession counts as zero. Example: gross 1000, discount 150, concession null
				// gives net 850.
				netAmount = grossAmount - (concessionAmount + discountAmount);
			}
			WSBillHeaderGrid wsBillHeaderGrid = mapper.map(map2, WSBillHeaderGrid.class);
			wsBillHeaderGrid.setBillLabelValue((String) map2.get("billLabelValue"));
			
			String name = (String)map2.get("sponsorName");
			BillStatus settlementBillStatus = (BillStatus)map2.get("billStatus");
			wsBillHeaderGrid.setName(name);
			wsBillHeaderGrid.setSettlementBillStatus(settlementBillStatus);

			// When a net amount exists it overrides whatever the mapper put in billableAmount and
			// netAmount, and the converted amount is net times the row's exchange rate.
			if (netAmount != null) { 
				wsBillHeaderGrid.setBillableAmount(netAmount);
				wsBillHeaderGrid.setNetAmount(netAmount);
				if(map.get(i).get("exchangeRate") != null) {
					wsBillHeaderGrid.setConvertedBillableAmount(netAmount * (Double) map.get(i).get("exchangeRate"));
				}else {
					wsBillHeaderGrid.setConvertedBillableAmount(null);
				}
			}else if(wsBillHeaderGrid.getBillableAmount() == null) {
				wsBillHeaderGrid.setBillableAmount(grossAmount);
				if(map.get(i).get("exchangeRate") != null) {
					wsBillHeaderGrid.setConvertedBillableAmount(grossAmount * (Double) map.get(i).get("exchangeRate"));
				}else {
					wsBillHeaderGrid.setConvertedBillableAmount(null);
				}
			}
			// Gross amount is copied explicitly only for rows flagged as prorata billing.
			if(map2.get("whetherProrataBilling")!=null) {
				if((Boolean) map2.get("whetherProrataBilling")){
					wsBillHeaderGrid.setGrossAmount(grossAmount);
				}
			}
			if(map.get(i).get("exchangeRate") != null && map.get(i).get("baseCurrencyName") != null) {

				// A bill already in the base currency shows "-"; otherwise the text reads "1
				// <currencyName> = <exchangeRate> <baseCurrencyName>".
				if(map.get(i).get("currencyName").toString().equals(map.get(i).get("baseCurrencyName").toString())) {
					wsBillHeaderGrid.setCurrencyExchangeRate("-");
				}else {

					wsBillHeaderGrid.setCurrencyExchangeRate("1 " + map.get(i).get("currencyName") + 
							" = "+map.get(i).get("exchangeRate")+ " "+ map.get(i).get("baseCurrencyName"));

				}
				// Multicurrency is flagged only when the current row or an earlier one supplied a
				// non-zero base currency id.
				if(!String.valueOf(acadLocBaseCurrencyId).equals(null) && acadLocBaseCurrencyId != 0) {
					wsBillHeaderGrid.setWhetherMulticurrency(true);				
				}
			}else {
				wsBillHeaderGrid.setCurrencyExchangeRate(null);
				if(wsBillHeaderGrid.getConvertedAmount() == null ) {
					wsBillHeaderGrid.setConvertedAmount(null);
				}
				// Without an exchange rate, a null or zero numeric converted amount is reported as
				// 0.00 rather than null.
				if(wsBillHeaderGrid.getConvertedAmountRandB() == null || wsBillHeaderGrid.getConvertedAmountRandB() == 0 ) {
					wsBillHeaderGrid.setConvertedAmountRandB(0.00);
				}
				if(!String.valueOf(acadLocBaseCurrencyId).equals(null) && acadLocBaseCurrencyId != 0) {
					wsBillHeaderGrid.setWhetherMulticurrency(true);				
				}	
			}
			if(map.get(i).get("convertedAmount") != null && map.get(i).get("baseCurrencyCode") != null) {

				// convertedAmount holds display text as "<baseCurrencyCode> <amount>", while
				// convertedAmountRandB keeps the same value as a number.
				wsBillHeaderGrid.setConvertedAmount( map.get(i).get("baseCurrencyCode")+" "+map.get(i).get("convertedAmount"));
				wsBillHeaderGrid.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
				wsBillHeaderGrid.setAcadCurrencyName(acadCurrencyName);
				Double convertedAmountRandB = Double.parseDouble(map.get(i).get("convertedAmount").toString());
				wsBillHeaderGrid.setConvertedAmountRandB(convertedAmountRandB);
				
				if(!String.valueOf(acadLocBaseCurrencyId).equals(null) && acadLocBaseCurrencyId != 0) {
					wsBillHeaderGrid.setWhetherMulticurrency(true);				
				}
			}else {
				wsBillHeaderGrid.setConvertedAmount(null);
				wsBillHeaderGrid.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
				wsBillHeaderGrid.setAcadCurrencyName(acadCurrencyName);
				if(!String.valueOf(acadLocBaseCurrencyId).equals(null) && acadLocBaseCurrencyId != 0) {
					wsBillHeaderGrid.setWhetherMulticurrency(true);				
				}
			}
			billHeaderGrids.add(wsBillHeaderGrid);
			i++;
		}
		// The page number and limit from the request are echoed back with the total so the client
		// can page.
		GridData < WSBillHeaderGrid > gridData = new GridData< WSBillHeaderGrid >(page, totalCount, billHeaderGrids, limit);
		return gridData;
	}

	@GET
	@Path("/gridDataForDependentBillType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillHeaderGrid> findByCriteriaForDependentBillType(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("raiseBillType") RaiseBillType raiseBillType, @QueryParam("billedUserType") String billedUserType, @QueryParam("billGenerationType") BillGenerationType billGenerationType,
			@QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory, @QueryParam("currencyId") Long currencyId, 
			@QueryParam("billStatus") BillStatus billStatus, @QueryParam("feeThirdPartyId") Long feeThirdPartyId,
			@QueryParam("billingfromdate") String billingfromdate, @QueryParam("billingtodate") String billingtodate, @QueryParam("billingduefromdate") String billingduefromdate, 
			@QueryParam("billingduetodate") String billingduetodate, @QueryParam("academyLocationId") Long academyLocationId, 
			@QueryParam("discountCodeId") Long discountCodeId, @QueryParam("whetherDeleted") Boolean whetherDeleted) {
		/* PAGINATION */
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		BillHeaderParameters billHeaderParameters = new BillHeaderParameters();
		billHeaderParameters.setBilledUserType(billedUserType);
		billHeaderParameters.setBillGenerationType(billGenerationType);
		billHeaderParameters.setRaiseBillCategory(raiseBillCategory);
		billHeaderParameters.setCurrencyId(currencyId);
		billHeaderParameters.setBillStatus(billStatus);
		billHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
		billHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
		billHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
		billHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
		billHeaderParameters.setFeeThirdPartyId(feeThirdPartyId);
		// The location is passed through as given; unlike the sponsor grid there is no fallback to
		// the logged-in user's location.
		billHeaderParameters.setAcademyLocationId(academyLocationId);
		billHeaderParameters.setDiscountCodeId(discountCodeId);
		billHeaderParameters.setWhetherDeleted(whetherDeleted);

		List<RaiseBillType> raiseBillTypes = new ArrayList<RaiseBillType>(0);
		// For dependent bills ALL covers only dependent bills and late fees.
		if(raiseBillType.equals(RaiseBillType.ALL)) {
			raiseBillTypes.add(RaiseBillType.DEPENDENT_BILLS);
			raiseBillTypes.add(RaiseBillType.LATE_FEE);
			billHeaderParameters.setRaiseBillTypes(raiseBillTypes);
		} else {
			raiseBillTypes.add(raiseBillType);
			billHeaderParameters.setRaiseBillTypes(raiseBillTypes);
		}
		List<Map> map = billHeaderService.findByCriteriaForDependentBillType(dataListCriteria, billHeaderParameters);

		List<WSBillHeaderGrid> billHeaderGrids = new ArrayList<WSBillHeaderGrid>(map.size());
		Long totalCount = billHeaderService.findByCriteriaForDependentBillTypeTotalCount(billHeaderParameters);

		int i=0;
		for(Map map2 : map) {
			// Dependent-bill rows take their amounts straight from the mapper, and only the
			// exchange-rate text and converted amount are derived here.
			WSBillHeaderGrid wsBillHeaderGrid = mapper.map(map2, WSBillHeaderGrid.class);
			if(map.get(i).get("exchangeRate") != null && map.get(i).get("baseCurrencyName") != null) {
				
				if(map.get(i).get("currencyName").toString().equals(map.get(i).get("baseCurrencyName").toString())) {
					wsBillHeaderGrid.setCurrencyExchangeRate("-");
				}else {
				
				wsBillHeaderGrid.setCurrencyExchangeRate("1 " + map.get(i).get("currencyName") + 
						" = "+map.get(i).get("exchangeRate")+ " "+ map.get(i).get("baseCurrencyName"));
				}
			}else {
				wsBillHeaderGrid.setCurrencyExchangeRate(null);			
			}
			if(map.get(i).get("convertedAmount") != null && map.get(i).get("baseCurrencyCode") != null) {
				wsBillHeaderGrid.setConvertedAmount( map.get(i).get("baseCurrencyCode")+" "+map.get(i).get("convertedAmount"));
			}else {
				wsBillHeaderGrid.setConvertedAmount(null);
			}
			billHeaderGrids.add(wsBillHeaderGrid);
			i++;
		}
		GridData < WSBillHeaderGrid > gridData = new GridData< WSBillHeaderGrid >(page, totalCount, billHeaderGrids, limit);
		return gridData;
	}
}
