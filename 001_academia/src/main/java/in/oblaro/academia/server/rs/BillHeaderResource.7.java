package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.BillHeaderParameters;
import in.oblaro.academia.common.wsentity.WSBillHeaderGrid;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.OrganizationService;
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

/**
 * JAX-RS resource under /billHeader that serves bill header grids. Each endpoint builds
 * BillHeaderParameters from query parameters, queries the service, and adds net, converted and
 * currency display fields to each row.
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
	private ProgramService programService;
	
	@Autowired
	private OrganizationService organizationService;


	/**
	 * Grid of bills for P&C and applicant billing. Filters cover location, program, batch, intake,
	 * labels and dates. Rows carry net and converted amounts, exchange rate labels and the
	 * organization's cost-center payment restriction.
	 */
	@GET
	@Path("/gridDataForP&CAndApplicant")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillHeaderGrid> findByCriteriaForApplicant(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("raiseBillType") RaiseBillType raiseBillType,
			@QueryParam("billedUserType") String billedUserType,
			@QueryParam("billGenerationType") BillGenerationType billGenerationType,
			@QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory,
			@QueryParam("currencyId") Long currencyId, @QueryParam("billStatus") BillStatus billStatus,
			@QueryParam("applicantId") Long applicantId, @QueryParam("billingfromdate") String billingfromdate,
			@QueryParam("billingtodate") String billingtodate,
			@QueryParam("billingduefromdate") String billingduefromdate,
			@QueryParam("billingduetodate") String billingduetodate,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("discountCodeId") Long discountCodeId,
			@QueryParam("intakeYear") Long intakeYear,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("whetherDeleted") Boolean whetherDeleted,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("programIdsCommaSeperated") String programIdsCommaSeperated,
			@QueryParam("batchIdsCommaSeperated") String batchIdsCommaSeperated,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("isFlagEnable") Boolean isFlagEnable,
			@QueryParam("billLabelIds") String billLabelIds) {
		
		// Paging and sort come from page, limit and sort. The same page and limit are echoed back
		// in the returned GridData.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		BillHeaderParameters billHeaderParameters = new BillHeaderParameters();
		
		List<Long> academyLocIds = new ArrayList<Long>(0);
		// Location precedence is the comma-separated list first, then the single
		// academyLocationId, then the logged-in user's location. academyLocIds is filled in every
		// branch because the program lookup below needs it.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			academyLocIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);
			billHeaderParameters.setAcademyLocationIds(academyLocIds);
		} 
		else if (academyLocationId != null) {
			academyLocIds.add(academyLocationId);
			billHeaderParameters.setAcademyLocationId(academyLocationId);
		} 
		else {
			academyLocIds.add(academiaHelper.getLoggedInAcademyLocationId());
			billHeaderParameters.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		}
		
		List<Long> billLabelId = null;
		// With blank billLabelIds the label list stays null. Otherwise it holds the parsed ids.
		if (!StringUtils.isBlank(billLabelIds)) {
			billLabelId = new ArrayList<>();
			billLabelId = DAOUtil.convertStringToListLongJava8(billLabelIds);
		}
		
		List<RaiseBillType> raiseBillTypes = new ArrayList<>(0);
		// ALL expands to P_AND_C_FEE and LATE_FEE. Any other value is sent as a one-element list.
		if (raiseBillType.equals(RaiseBillType.ALL)) {
			raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
			raiseBillTypes.add(RaiseBillType.LATE_FEE);
			billHeaderParameters.setRaiseBillTypes(raiseBillTypes);
		} 
		else {
			raiseBillTypes.add(raiseBillType);
			billHeaderParameters.setRaiseBillTypes(raiseBillTypes);
		}
		
		billHeaderParameters.setBilledUserType(billedUserType);
		billHeaderParameters.setBillGenerationType(billGenerationType);
		billHeaderParameters.setRaiseBillCategory(raiseBillCategory);
		billHeaderParameters.setCurrencyId(currencyId);
		billHeaderParameters.setBillStatus(billStatus);
		billHeaderParameters.setApplicantId(applicantId);
		// All four date bounds are parsed from the query strings through
		// DAOUtil.stringToDateConvertion.
		billHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
		billHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
		billHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
		billHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
		billHeaderParameters.setDiscountCodeId(discountCodeId);
		billHeaderParameters.setProgramId(programId);
		billHeaderParameters.setBatchId(batchId);
		billHeaderParameters.setWhetherDeleted(whetherDeleted);
		billHeaderParameters.setProgramGroupId(programGroupId);
		billHeaderParameters.setIntakeYear(intakeYear);
		billHeaderParameters.setProgramCategoryId(programCategoryId);
		billHeaderParameters.setIsFlagEnable(isFlagEnable);
		billHeaderParameters.setBillLabelIds(billLabelId);
		
		List<Long> programIds = new ArrayList<Long>(0);
		
		// Programs are derived only when a group or category is given and no single programId is.
		// The lookup uses academyLocIds, so it must run after the location block has filled that
		// list.
		if((programGroupId != null || programCategoryId != null ) && programId == null) {
			
			List<Program> listOfPrograms = programService.findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYear(
					academyLocIds,						
					null,
					programGroupId,
					programCategoryId,
					intakeYear,
					null
					);
			
			for(Program program : listOfPrograms) {
				programIds.add(program.getId());
			}
			
		}
		
		// A non-null programIdsCommaSeperated replaces any program ids derived from program group
		// or category above, so an explicit list always wins over the derived one.
		if(programIdsCommaSeperated != null) {
			programIds = new ArrayList<Long>(0);
			programIds = DAOUtil.StringConvertToListValues(programIdsCommaSeperated);
		}

		List<Long> batchIds = new ArrayList<Long>(0);
		if(batchIdsCommaSeperated != null) {
			
			batchIds = DAOUtil.StringConvertToListValues(batchIdsCommaSeperated);
		}
		
		billHeaderParameters.setProgramIds(programIds);
		billHeaderParameters.setBatchIds(batchIds);
		
		List<Map> map = billHeaderService.findByCriteriaForApplicant(dataListCriteria, billHeaderParameters);
		Organization organization = organizationService.findOrganization();
		
		// Payment restriction is false when there is no organization or its flag is unset. The
		// same value is copied to every row.
		Boolean restrictPaymentForMultipleCostCenters = organization == null ? false:  Boolean.TRUE.equals(organization.getRestrictPaymentForMultipleCostCenters());

		List<WSBillHeaderGrid> billHeaderGrids = new ArrayList<>(map.size());
	
		// The total count is a separate query on the same parameters without paging, so the grid
		// can report the full number of matches.
		Long totalCount = billHeaderService.findByCriteriaForApplicantTotalCount(billHeaderParameters);
		
		
		long acadLocBaseCurrencyId = 0;
    	String acadCurrencyName = null;
    	
    	int index = 0;
    	
		// index tracks the loop position, so map.get(index) is always the same map as row.
		for (Map row : map) {
			Double grossAmount = (Double) row.get("grossAmount");
			Double concessionAmount = (Double) row.get("concessionAmount");
			Double discountAmount = (Double) row.get("discountAmount");
			Double netAmount = null;

			if (grossAmount != null && discountAmount != null) {
				if (concessionAmount == null) {
					concessionAmount = 0D;
				}
				// Net is gross minus concession and discount, with a missing concession counted as
				// 0. For example, 1000 - (100 + 50) = 850. If gross or discount is missing,
				// netAmount stays null and the gross branch below applies.
				netAmount = grossAmount - (concessionAmount + discountAmount);
			}
			WSBillHeaderGrid wsBillHeaderGrid = mapper.map(row, WSBillHeaderGrid.class);
			wsBillHeaderGrid.setBillLabelValue((String) row.get("billLabelValue"));
			wsBillHeaderGrid.setRestrictPaymentForMultipleCostCenters(restrictPaymentForMultipleCostCenters);
			
			if (netAmount != null) {
				wsBillHeaderGrid.setBillableAmount(netAmount);
				wsBillHeaderGrid.setNetAmount(netAmount);
				if(map.get(index).get("exchangeRate") != null) {
					// The converted billable amount is net times the row's exchange rate, e.g. 850
					// * 1.5 = 1275. Without a rate it is set to null rather than left at the
					// mapper's value.
					wsBillHeaderGrid.setConvertedBillableAmount(netAmount *(Double) map.get(index).get("exchangeRate"));
				}
				else {
					wsBillHeaderGrid.setConvertedBillableAmount(null);
				}
				
			} else if (wsBillHeaderGrid.getBillableAmount() == null) {
				wsBillHeaderGrid.setBillableAmount(grossAmount);
				if(map.get(index).get("exchangeRate") != null) {
					wsBillHeaderGrid.setConvertedBillableAmount(grossAmount * (Double) map.get(index).get("exchangeRate"));
				}
				else {
					wsBillHeaderGrid.setConvertedBillableAmount(null);
				}
			}
			// For prorata bills the gross amount is set explicitly from the row after mapping.
			if(row.get("whetherProrataBilling") != null && (boolean)row.get("whetherProrataBilling")) {
				wsBillHeaderGrid.setGrossAmount(grossAmount);
			}
			
			if(map.get(index).get("exchangeRate")!=null && map.get(index).get("baseCurrencyName")!=null) {
				// A bill already in the base currency shows "-". Otherwise the label reads "1
				// <currency> = <rate> <base currency>".
				if(map.get(index).get("currencyName").toString().equals(map.get(index).get("baseCurrencyName").toString())) {
					wsBillHeaderGrid.setCurrencyExchangeRate("-");
				}
				else {
					wsBillHeaderGrid.setCurrencyExchangeRate("1 " + map.get(index).get("currencyName")+" = "+map.get(index).get("exchangeRate")+" "+map.get(index).get("baseCurrencyName"));
				}
				
				if(String.valueOf(acadLocBaseCurrencyId)!=null && acadLocBaseCurrencyId!=0) {
					wsBillHeaderGrid.setWhetherMulticurrency(true);
				}
			}
			else {
				wsBillHeaderGrid.setCurrencyExchangeRate(null);
			}
			
			if(map.get(index).get("convertedAmount")!=null && map.get(index).get("baseCurrencyCode")!=null) {
				// convertedAmount is a display string with the base currency code in front.
				// convertedAmountRandB keeps the same value as a number parsed from its text form.
				wsBillHeaderGrid.setConvertedAmount(map.get(index).get("baseCurrencyCode")+" "+map.get(index).get("convertedAmount"));
				
				Double convertedAmountRandB = Double.parseDouble(map.get(index).get("convertedAmount").toString());
				wsBillHeaderGrid.setConvertedAmountRandB(convertedAmountRandB);
				
				acadLocBaseCurrencyId = Long.parseLong(map.get(index).get("baseCurrencyId").toString());
				wsBillHeaderGrid.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
				
				if(map.get(index).get("baseCurrencyName") != null) {
					acadCurrencyName = map.get(index).get("baseCurrencyName").toString();
					wsBillHeaderGrid.setAcadCurrencyName(acadCurrencyName);
				}
			}
			else {
				wsBillHeaderGrid.setConvertedAmount(null);
				wsBillHeaderGrid.setCurrencyExchangeRate(null);
				// A row without a converted amount gets 0 rather than null for the numeric
				// converted amount.
				wsBillHeaderGrid.setConvertedAmountRandB(0D);
				
				if(map.get(index).get("baseCurrencyId") != null) {
					acadLocBaseCurrencyId = Long.parseLong(map.get(index).get("baseCurrencyId").toString());
				}
				
				if(map.get(index).get("baseCurrencyId") != null) {
					wsBillHeaderGrid.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
					
					acadCurrencyName = map.get(index).get("baseCurrencyName").toString();
					wsBillHeaderGrid.setAcadCurrencyName(acadCurrencyName);
				}
			}
			
			billHeaderGrids.add(wsBillHeaderGrid);
			
			index++;

		}

		// The response wraps the requested page and limit, the unpaged total, and the rows built
		// for this page.
		GridData<WSBillHeaderGrid> gridData = new GridData(page, totalCount, billHeaderGrids, limit);

		return gridData;

	}
	
	
	/**
	 * Grid of bills for services received, filtered by user, location, labels and dates. Amounts
	 * are computed as in the applicant grid, but the currency fields are filled before the
	 * amounts.
	 */
	@GET
	@Path("/gridDataForServiceReceived")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillHeaderGrid> findByCriteriaForServiceReceived(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("raiseBillType") RaiseBillType raiseBillType,
			@QueryParam("billedUserType") String billedUserType,
			@QueryParam("billGenerationType") BillGenerationType billGenerationType,
			@QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory,
			@QueryParam("currencyId") Long currencyId, @QueryParam("billStatus") BillStatus billStatus,
			@QueryParam("userId") Long userId, 
			@QueryParam("billingfromdate") String billingfromdate,
			@QueryParam("billingtodate") String billingtodate,
			@QueryParam("billingduefromdate") String billingduefromdate,
			@QueryParam("billingduetodate") String billingduetodate,
			@QueryParam("academyLocationId") Long academyLocationId, 
			@QueryParam("discountCodeId") Long discountCodeId,
			@QueryParam("whetherDeleted") Boolean whetherDeleted,
			@QueryParam("academyLocationIds") String academyLocationIds,  @QueryParam("isFlagEnable") Boolean isFlagEnable,
			@QueryParam("billLabelIds") String billLabelIds) {
		 
		DataListCriteria dataListCriteria=ResourceUtils.getDataListCriteria(sort,page,limit);
		BillHeaderParameters billHeaderParameters = new BillHeaderParameters();
		
		List<Long> academyLocIds = new ArrayList<Long>(0);
		
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			academyLocIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);
			billHeaderParameters.setAcademyLocationIds(academyLocIds);
		} 
		else if (academyLocationId != null) {
			academyLocIds.add(academyLocationId);
			billHeaderParameters.setAcademyLocationId(academyLocationId);
		} 
		else {
			academyLocIds.add(academiaHelper.getLoggedInAcademyLocationId());
			billHeaderParameters.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		}
		
		List<Long> billLabelId = null;
		if (!StringUtils.isBlank(billLabelIds)) {
			billLabelId = new ArrayList<>();
			billLabelId = DAOUtil.convertStringToListLongJava8(billLabelIds);
		}
		
		// This endpoint passes raiseBillType through as a single value. Unlike the applicant grid,
		// it does not expand ALL into a list.
		billHeaderParameters.setRaiseBillType(raiseBillType);
		billHeaderParameters.setBilledUserType(billedUserType);
		billHeaderParameters.setBillGenerationType(billGenerationType);
		billHeaderParameters.setRaiseBillCategory(raiseBillCategory);
		billHeaderParameters.setCurrencyId(currencyId);
		billHeaderParameters.setBillStatus(billStatus);
		billHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
		billHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
		billHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
		billHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
		billHeaderParameters.setUserId(userId);
		billHeaderParameters.setDiscountCodeId(discountCodeId);
		billHeaderParameters.setWhetherDeleted(whetherDeleted);
		billHeaderParameters.setIsFlagEnable(isFlagEnable);
		billHeaderParameters.setBillLabelIds(billLabelId);
		
		List<Map> map = billHeaderService.findByCriteriaForServiceReceived(dataListCriteria, billHeaderParameters);
		
		List<WSBillHeaderGrid> billHeaderGrids = new ArrayList<>(map.size());
		
		Long totalCount = billHeaderService.findByCriteriaForServiceReceivedTotalCount(billHeaderParameters);
		
		long acadLocBaseCurrencyId = 0;
    	String acadCurrencyName = null;
    	
    	int index = 0;
    	
		for (Map row : map) {
			Double grossAmount = (Double) row.get("grossAmount");
			Double concessionAmount = (Double) row.get("concessionAmount");
			Double discountAmount = (Double) row.get("discountAmount");
			Double netAmount = null;
			
			WSBillHeaderGrid wsBillHeaderGrid = mapper.map(row, WSBillHeaderGrid.class);
			wsBillHeaderGrid.setBillLabelValue((String) row.get("billLabelValue"));
			// Multicurrency starts false for every row and is set true below only once a non-zero
			// base currency id is known.
			wsBillHeaderGrid.setWhetherMulticurrency(false);
			
			// The base currency is read before the amount branches, which all use it. A row
			// without baseCurrencyId keeps the id and name from the previous row.
			if(map.get(index).get("baseCurrencyId") != null) {
    			acadLocBaseCurrencyId = Long.parseLong(map.get(index).get("baseCurrencyId").toString());
    			acadCurrencyName = map.get(index).get("baseCurrencyName").toString();
    		}
			
			
			if (grossAmount != null && discountAmount != null) {
				if (concessionAmount == null) {
					concessionAmount = 0D;
				}
				netAmount = grossAmount - (concessionAmount + discountAmount);
				
			}
				
				if(map.get(index).get("exchangeRate")!=null && map.get(index).get("baseCurrencyName")!=null) {
					if(map.get(index).get("currencyName").toString().equals(map.get(index).get("baseCurrencyName").toString())) {
						wsBillHeaderGrid.setCurrencyExchangeRate("-");
					}
					else {
						wsBillHeaderGrid.setCurrencyExchangeRate("1 " + map.get(index).get("currencyName")+" = "+map.get(index).get("exchangeRate")+" "+map.get(index).get("baseCurrencyName"));
					}
					
					if(String.valueOf(acadLocBaseCurrencyId)!=null && acadLocBaseCurrencyId!=0) {
						wsBillHeaderGrid.setWhetherMulticurrency(true);
					}
				}
				else {
					wsBillHeaderGrid.setCurrencyExchangeRate(null);
					
					if (String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
						wsBillHeaderGrid.setWhetherMulticurrency(true);
					}
				}
				
				if(map.get(index).get("convertedAmount")!=null && map.get(index).get("baseCurrencyCode")!=null) {
					wsBillHeaderGrid.setConvertedAmount(map.get(index).get("baseCurrencyCode")+" "+map.get(index).get("convertedAmount"));
					
					Double convertedAmountRandB = Double.parseDouble(map.get(index).get("convertedAmount").toString());
					wsBillHeaderGrid.setConvertedAmountRandB(convertedAmountRandB);
					
					wsBillHeaderGrid.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
					wsBillHeaderGrid.setAcadCurrencyName(acadCurrencyName);
					
					if(String.valueOf(acadLocBaseCurrencyId)!=null && acadLocBaseCurrencyId!=0) {
						wsBillHeaderGrid.setWhetherMulticurrency(true);
					}
				}
				else {
					wsBillHeaderGrid.setConvertedAmount(null);
					wsBillHeaderGrid.setConvertedAmountRandB(0D);
					
					wsBillHeaderGrid.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
					wsBillHeaderGrid.setAcadCurrencyName(acadCurrencyName);
					
					if(String.valueOf(acadLocBaseCurrencyId)!=null && acadLocBaseCurrencyId!=0) {
						wsBillHeaderGrid.setWhetherMulticurrency(true);
					}
				}

			// The amount fields are applied after the currency fields. Net wins over gross here in
			// the same way as in the applicant grid.
			if (netAmount != null) {
				wsBillHeaderGrid.setBillableAmount(netAmount);
				wsBillHeaderGrid.setNetAmount(netAmount);
				if(map.get(index).get("exchangeRate") != null) {
					wsBillHeaderGrid.setConvertedBillableAmount(netAmount *(Double) map.get(index).get("exchangeRate"));
				}
				else {
					wsBillHeaderGrid.setConvertedBillableAmount(null);
				}
				
			} else if (wsBillHeaderGrid.getBillableAmount() == null) {
				wsBillHeaderGrid.setBillableAmount(grossAmount);
				if(map.get(index).get("exchangeRate") != null) {
					wsBillHeaderGrid.setConvertedBillableAmount(grossAmount * (Double) map.get(index).get("exchangeRate"));
				}
				else {
					wsBillHeaderGrid.setConvertedBillableAmount(null);
				}
			}
			
			
			index++;
			
			billHeaderGrids.add(wsBillHeaderGrid);

		}

		GridData<WSBillHeaderGrid> gridData = new GridData(page, totalCount, billHeaderGrids, limit);

		return gridData;

	}
	
	
}
