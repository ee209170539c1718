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
	private DozerBeanMapper mapper;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private ProgramService programService;
	
	//SCHOLARSHIP
	@GET
	@Path("/gridDataForScholarship")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillHeaderGrid> findByCriteriaForScholarship(
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit, 
			@QueryParam("sort") String sort,
			@QueryParam("raiseBillType") RaiseBillType raiseBillType,
			@QueryParam("billedUserType") String billedUserType,
			@QueryParam("billGenerationType") BillGenerationType billGenerationType,
			@QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory,
			@QueryParam("currencyId") Long currencyId,
			@QueryParam("billStatus") BillStatus billStatus,
			@QueryParam("studentId") Long studentId,
			@QueryParam("billingfromdate") String billingfromdate,
			@QueryParam("billingtodate") String billingtodate,
			@QueryParam("billingduefromdate") String billingduefromdate,
			@QueryParam("billingduetodate") String billingduetodate,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("discountCodeId") Long discountCodeId,
			@QueryParam("scholarshipId") Long scholarshipId,
			@QueryParam("intakeYear") Long intakeYear,
			@QueryParam("whetherDeleted") Boolean whetherDeleted,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("programIdsCommaSeperated") String programIdsCommaSeperated,
			@QueryParam("batchIdsCommaSeperated") String batchIdsCommaSeperated,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("isFlagEnable") Boolean isFlagEnable,
			@QueryParam("billLabelIds") String billLabelIds) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		BillHeaderParameters billHeaderParameters = new BillHeaderParameters();
		List<Long> academyLocIds = new ArrayList<>(0);
		if (academyLocationIds!=null && !academyLocationIds.isEmpty()) {
			academyLocIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);
			billHeaderParameters.setAcademyLocationIds(academyLocIds);
		}else if (academyLocationId != null) {
			academyLocIds.add(academyLocationId);
			billHeaderParameters.setAcademyLocationId(academyLocationId);
		}else {
			academyLocIds.add(academiaHelper.getLoggedInAcademyLocationId());
			billHeaderParameters.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());

		}
		
		List<Long> billLabelId = null;
		if(!StringUtils.isBlank(billLabelIds)) {
			billLabelId = new ArrayList<>();
			billLabelId = DAOUtil.convertStringToListLongJava8(billLabelIds);
		}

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
		billHeaderParameters.setStudentId(studentId);
		billHeaderParameters.setIntakeYear(intakeYear);
		billHeaderParameters.setDiscountCodeId(discountCodeId);
		billHeaderParameters.setScholarshipId(scholarshipId);
		billHeaderParameters.setWhetherDeleted(whetherDeleted);
		billHeaderParameters.setProgramId(programId);
		billHeaderParameters.setBatchId(batchId);
		billHeaderParameters.setProgramGroupId(programGroupId);
		billHeaderParameters.setProgramCategoryId(programCategoryId);
		billHeaderParameters.setIsFlagEnable(isFlagEnable);
		billHeaderParameters.setBillLabelIds(billLabelId);
		
		List<Long> programIds = new ArrayList<>(0);
		if((programGroupId!=null || programCategoryId!=null)	&& programId==null) {
			List<Program> listOfPrograms = programService.findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYear(academyLocIds, null,
					programGroupId, programCategoryId, intakeYear, null);
			for (Program program : listOfPrograms) {
				programIds.add(program.getId());
			}
		}
		if (programIdsCommaSeperated != null) {
			programIds = new ArrayList<>(0);
			programIds = DAOUtil.StringConvertToListValues(programIdsCommaSeperated);
		}
		List<Long> batchIds = new ArrayList<>(0);
		if (batchIdsCommaSeperated != null) {
			batchIds = DAOUtil.StringConvertToListValues(batchIdsCommaSeperated);
		}
		billHeaderParameters.setProgramIds(programIds);
		billHeaderParameters.setBatchIds(batchIds);
		List<Map> map = billHeaderService.findByCriteriaForScholarship(dataListCriteria, billHeaderParameters);
		List<WSBillHeaderGrid> billHeaderGrids = new ArrayList<>(map.size());
		
		Long totalCount = billHeaderService.findByCriteriaForScholarshipTotalCount(billHeaderParameters);
		
		long acadLocBaseCurrencyId = 0;
		String acadCurrencyName = null;
		int i=0;
		for(Map map2 : map) {
			
			Double grossAmount = (Double) map2.get("grossAmount");
			Double concessionAmount = (Double) map2.get("concessionAmount");
			Double discountAmount = (Double) map2.get("discountAmount");
			Double netAmount = null;
			
			WSBillHeaderGrid wsBillHeaderGrid = mapper.map(map2, WSBillHeaderGrid.class);
			wsBillHeaderGrid.setBillLabelValue((String)map2.get("billLabelValue"));
			wsBillHeaderGrid.setWhetherMulticurrency(false);
			// base currency carries over to later rows that have none of their own
			if(map.get(i).get("baseCurrencyId")!=null) {
				acadLocBaseCurrencyId = Long.parseLong(map.get(i).get("baseCurrencyId").toString());
				acadCurrencyName = map.get(i).get("baseCurrencyName").toString();
			}
			
			if(grossAmount!=null && concessionAmount!=null && discountAmount!=null) {
				netAmount =	grossAmount -(concessionAmount + discountAmount);
			}
			
			if(map.get(i).get("exchangeRate")!=null &&  map.get(i).get("baseCurrencyName")!=null) {
				if(map.get(i).get("currencyName").toString().equals(map.get(i).get("baseCurrencyName").toString())) 
					wsBillHeaderGrid.setCurrencyExchangeRate("-");
				else {
				wsBillHeaderGrid.setCurrencyExchangeRate("1 "+map.get(i).get("currencyName")+" = "+map.get(i).get("exchangeRate")+" "+map.get(i).get("baseCurrencyName"));
				}
				if(String.valueOf(acadLocBaseCurrencyId)!=null && acadLocBaseCurrencyId!=0)
					wsBillHeaderGrid.setWhetherMulticurrency(true);
			}else {
				wsBillHeaderGrid.setCurrencyExchangeRate(null);
				if(String.valueOf(acadLocBaseCurrencyId)!=null && acadLocBaseCurrencyId!=0)
					wsBillHeaderGrid.setWhetherMulticurrency(true);
			}
			
			if(map.get(i).get("convertedAmount")!=null && map.get(i).get("baseCurrencyCode")!=null) {
				wsBillHeaderGrid.setConvertedAmount(map.get(i).get("baseCurrencyCode")+" "+map.get(i).get("convertedAmount"));
				Double convertedAmountRandB = Double.parseDouble(map.get(i).get("convertedAmount").toString());
				wsBillHeaderGrid.setConvertedAmountRandB(convertedAmountRandB);
				wsBillHeaderGrid.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
				wsBillHeaderGrid.setAcadCurrencyName(acadCurrencyName);
				if(String.valueOf(acadLocBaseCurrencyId)!=null && acadLocBaseCurrencyId!=0)
					wsBillHeaderGrid.setWhetherMulticurrency(true);
			}else {
				wsBillHeaderGrid.setConvertedAmount(null);
				wsBillHeaderGrid.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
				wsBillHeaderGrid.setAcadCurrencyName(acadCurrencyName);
				if(String.valueOf(acadLocBaseCurrencyId)!=null && acadLocBaseCurrencyId!=0)
					wsBillHeaderGrid.setWhetherMulticurrency(true);
			}
			
			
			if (netAmount != null) {
				wsBillHeaderGrid.setBillableAmount(netAmount);
				wsBillHeaderGrid.setNetAmount(netAmount);
				if(map.get(i).get("exchangeRate")!=null)
					wsBillHeaderGrid.setConvertedBillableAmount(netAmount * (Double)map.get(i).get("exchangeRate"));
				else
					wsBillHeaderGrid.setConvertedBillableAmount(null);
			} else if (wsBillHeaderGrid.getBillableAmount() == null) {
				wsBillHeaderGrid.setBillableAmount(grossAmount);
				if(map.get(i).get("exchangeRate")!=null)
					wsBillHeaderGrid.setConvertedBillableAmount(grossAmount * (Double)map.get(i).get("exchangeRate"));
				else
					wsBillHeaderGrid.setConvertedBillableAmount(null);
			}
			
			i++;
			
			billHeaderGrids.add(wsBillHeaderGrid);
		}
		GridData<WSBillHeaderGrid> gridData = new GridData<>(page, totalCount, billHeaderGrids, limit);

		return gridData;
	}

	//PROGRAM AND CATEGORY AND USER
	@GET
	@Path("/gridDataForP&CAndUser")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillHeaderGrid> findByCriteriaForUsers(
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit, 
			@QueryParam("sort") String sort,
			@QueryParam("raiseBillType") RaiseBillType raiseBillType,
			@QueryParam("billedUserType") String billedUserType,
			@QueryParam("billGenerationType") BillGenerationType billGenerationType,
			@QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory,
			@QueryParam("currencyId") Long currencyId,
			@QueryParam("billStatus") BillStatus billStatus,
			@QueryParam("userId") Long userId,
			@QueryParam("billingfromdate") String billingfromdate,
			@QueryParam("billingtodate") String billingtodate,
			@QueryParam("billingduefromdate") String billingduefromdate,
			@QueryParam("billingduetodate") String billingduetodate,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("discountCodeId") Long discountCodeId,
			@QueryParam("whetherDeleted") Boolean whetherDeleted,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("isFlagEnable") Boolean isFlagEnable,
			@QueryParam("billLabelIds") String billLabelIds) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		BillHeaderParameters billHeaderParameters = new BillHeaderParameters();
		List<Long> academyLocIds = new ArrayList<>(0);
		if (academyLocationIds!=null && !academyLocationIds.isEmpty()) {
			academyLocIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);
			billHeaderParameters.setAcademyLocationIds(academyLocIds);
		}else if (academyLocationId != null) {
			academyLocIds.add(academyLocationId);
			billHeaderParameters.setAcademyLocationId(academyLocationId);
		}else {
			academyLocIds.add(academiaHelper.getLoggedInAcademyLocationId());
			billHeaderParameters.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());

		}
		List<Long> billLabelId = null;
		if(!StringUtils.isBlank(billLabelIds)) {
			billLabelId = new ArrayList<>();
			billLabelId = DAOUtil.convertStringToListLongJava8(billLabelIds);
		}

		billHeaderParameters.setBilledUserType(billedUserType);
		billHeaderParameters.setBillGenerationType(billGenerationType);
		billHeaderParameters.setRaiseBillCategory(raiseBillCategory);
		billHeaderParameters.setCurrencyId(currencyId);
		billHeaderParameters.setBillStatus(billStatus);
		billHeaderParameters.setUserId(userId);
		billHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
		billHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
		billHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
		billHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
		billHeaderParameters.setDiscountCodeId(discountCodeId);
		billHeaderParameters.setWhetherDeleted(whetherDeleted);
		billHeaderParameters.setIsFlagEnable(isFlagEnable);
		billHeaderParameters.setBillLabelIds(billLabelId);
		List<RaiseBillType> raiseBillTypes = new ArrayList<>(0);
		if(raiseBillType.equals(RaiseBillType.ALL)) {
			raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
			raiseBillTypes.add(RaiseBillType.SERVICE_RECEIVED);
			raiseBillTypes.add(RaiseBillType.LATE_FEE);
			billHeaderParameters.setRaiseBillTypes(raiseBillTypes);
		}else{
			raiseBillTypes.add(raiseBillType);
			billHeaderParameters.setRaiseBillTypes(raiseBillTypes);
		}
		List<Map> map = billHeaderService.findByCriteriaForUsers(dataListCriteria, billHeaderParameters);
		List<WSBillHeaderGrid> billHeaderGrids = new ArrayList<>(map.size());
		
		Long totalCount = billHeaderService.findByCriteriaForUsersTotalCount(billHeaderParameters);
		
		long acadLocBaseCurrencyId = 0;
		String acadCurrencyName = null;
		int i=0;
		for(Map map2 : map) {
			
			Double grossAmount = (Double) map2.get("grossAmount");
			Double concessionAmount = (Double) map2.get("concessionAmount");
			Double discountAmount = (Double) map2.get("discountAmount");
			Double netAmount = null;
			
			if(grossAmount!=null && discountAmount!=null) {
				if(concessionAmount == null)
					concessionAmount = (double) 0;
				netAmount =	grossAmount -(concessionAmount + discountAmount);
			}
			
		    WSBillHeaderGrid wsBillHeaderGrid = mapper.map(map2, WSBillHeaderGrid.class);
		    wsBillHeaderGrid.setBillLabelValue((String)map2.get("billLabelValue"));
            
			if (netAmount != null) {
				wsBillHeaderGrid.setBillableAmount(netAmount);
				wsBillHeaderGrid.setNetAmount(netAmount);
				if(map.get(i).get("exchangeRate")!=null)
					wsBillHeaderGrid.setConvertedBillableAmount(netAmount * (Double)map.get(i).get("exchangeRate"));
				else
					wsBillHeaderGrid.setConvertedBillableAmount(null);
			} else if (wsBillHeaderGrid.getBillableAmount() == null) {
				wsBillHeaderGrid.setBillableAmount(grossAmount);
				if(map.get(i).get("exchangeRate")!=null)
					wsBillHeaderGrid.setConvertedBillableAmount(grossAmount * (Double)map.get(i).get("exchangeRate"));
				else
					wsBillHeaderGrid.setConvertedBillableAmount(null);
			}
			
			if(map2.get("whetherProrataBilling") !=null) {
				if((Boolean)map2.get("whetherProrataBilling")!=null)
				if((Boolean)map2.get("whetherProrataBilling")==true) {
					wsBillHeaderGrid.setGrossAmount(grossAmount);
				}
			}
			
			if(map.get(i).get("exchangeRate")!=null &&  map.get(i).get("baseCurrencyName")!=null) {
				if(map.get(i).get("currencyName").toString().equals(map.get(i).get("baseCurrencyName").toString())) 
					wsBillHeaderGrid.setCurrencyExchangeRate("-");
				else {
				wsBillHeaderGrid.setCurrencyExchangeRate("1 "+map.get(i).get("currencyName")+" = "+map.get(i).get("exchangeRate")+" "+map.get(i).get("baseCurrencyName"));
				}
				if(String.valueOf(acadLocBaseCurrencyId)!=null && acadLocBaseCurrencyId!=0)
					wsBillHeaderGrid.setWhetherMulticurrency(true);
			}else {
				wsBillHeaderGrid.setCurrencyExchangeRate(null);
			}
			
			if(map.get(i).get("convertedAmount")!=null && map.get(i).get("baseCurrencyCode")!=null) {
				wsBillHeaderGrid.setConvertedAmount(map.get(i).get("baseCurrencyCode")+" "+map.get(i).get("convertedAmount"));
				Double convertedAmountRandB = Double.parseDouble(map.get(i).get("convertedAmount").toString());
				wsBillHeaderGrid.setConvertedAmountRandB(convertedAmountRandB);
				acadLocBaseCurrencyId = Long.parseLong(map.get(i).get("baseCurrencyId").toString());
				wsBillHeaderGrid.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
				if(map.get(i).get("baseCurrencyName") != null) {
					acadCurrencyName = map.get(i).get("baseCurrencyName").toString();
					wsBillHeaderGrid.setAcadCurrencyName(acadCurrencyName);
				}
				
			}else {
				wsBillHeaderGrid.setConvertedAmount(null);
				if(map.get(i).get("baseCurrencyId")!=null)
					acadLocBaseCurrencyId = Long.parseLong(map.get(i).get("baseCurrencyId").toString());
				if(map.get(i).get("baseCurrencyId")!=null) {
					wsBillHeaderGrid.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
					acadCurrencyName = map.get(i).get("baseCurrencyName").toString();
					wsBillHeaderGrid.setAcadCurrencyName(acadCurrencyName);
				}
			}
		   
			
			
			billHeaderGrids.add(wsBillHeaderGrid);
			i++;
		}
		GridData<WSBillHeaderGrid> gridData = new GridData<>(page, totalCount, billHeaderGrids, limit);

		return gridData;
	}


}
