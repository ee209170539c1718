package in.oblaro.academia.server.rs;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.BillHeaderParameters;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSBillHeaderGrid;
import in.oblaro.academia.common.wsentity.WSTransStatementAccountModel;
import in.oblaro.academia.server.batch.templategenerator.ManageBillGridExportAllTemplate;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.WSSoaFilter;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST endpoints for bill headers, among them the spreadsheet export of the
 * bill header grid and the grid data for the statement of account view.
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
	private ProgramService programService;
	@Autowired
	FileHandler fileHandler;
	@Autowired
	private ManageBillGridExportAllTemplate manageBillGridExportAllTemplate;
	
	
	@SuppressWarnings("unchecked")
	@POST
	@Path("/gridManageBillExportAll")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response gridManageBillExportAll(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = (ExportDocumentData) new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		Map<String, Object> reportParams = exportDocumentData.getReportParams();

		String raiseBillType = reportParams.get("raiseBillType") != null && !reportParams.get("raiseBillType").equals("") ? (String) reportParams.get("raiseBillType") : null;
		String billedUserType = reportParams.get("billedUserType") != null && !reportParams.get("billedUserType").equals("") ? (String) reportParams.get("billedUserType") : null;
		String billGenerationType = reportParams.get("billGenerationType") != null && !reportParams.get("billGenerationType").equals("") ? (String) reportParams.get("billGenerationType") : null;
		String raiseBillCategory = reportParams.get("raiseBillCategory") != null && !reportParams.get("raiseBillCategory").equals("") ? (String) reportParams.get("raiseBillCategory") : null;
		Long currencyId = reportParams.get("currencyId") != null && !reportParams.get("currencyId").equals("") ? Long.parseLong(reportParams.get("currencyId").toString()) : null;
		String programId = reportParams.get("programId") != null && !reportParams.get("programId").equals("") ? (String) reportParams.get("programId") : ""; //To Handle null or empty values
        String batchId = reportParams.get("batchId") != null && !reportParams.get("batchId").equals("") ? (String) reportParams.get("batchId") : ""; //To Handle null or empty values
		Long sectionId = reportParams.get("sectionId") != null && !reportParams.get("sectionId").equals("") ? Long.parseLong(reportParams.get("sectionId").toString()) : null;
		String billStatus = StringUtils.isNotBlank((String) reportParams.get("billStatus"))? BillStatus.fromCodeName((String) reportParams.get("billStatus")).getCodeValue() : null;
        Object studentIdObj = reportParams.get("studentId");
		Long studentId = null;
		if (studentIdObj != null) {
		    if (studentIdObj instanceof Number) {
		        studentId = ((Number) studentIdObj).longValue();
		    } else {
		        String idStr = studentIdObj.toString().trim();
		        if (!idStr.isEmpty()) {
		            studentId = Long.parseLong(idStr);
		        } else {
		            studentId = null;
		        }
		    }
		}


		String billingfromdate = reportParams.get("billingfromdate") != null ? (String) reportParams.get("billingfromdate") : null;
		String billingtodate = reportParams.get("billingtodate") != null ? (String) reportParams.get("billingtodate") : null;
		String billingduefromdate = reportParams.get("billingduefromdate") != null ? (String) reportParams.get("billingduefromdate") : null;
		String billingduetodate = reportParams.get("billingduetodate") != null ? (String) reportParams.get("billingduetodate") : null;
		String academyLocationIds = reportParams.get("academyLocationId") != null && !reportParams.get("academyLocationId").equals("") ? (String) reportParams.get("academyLocationId") : "";

		Long intakeYear = reportParams.get("intakeYear") != null && !reportParams.get("intakeYear").equals("") ? Long.parseLong(reportParams.get("intakeYear").toString()) : null;
		Long discountCodeId = reportParams.get("discountCodeId") != null && !reportParams.get("discountCodeId").equals("") ? Long.parseLong(reportParams.get("discountCodeId").toString()) : null;
		Boolean whetherDeleted = reportParams.get("whetherDeleted") != null && !reportParams.get("whetherDeleted").equals("") ? (Boolean) reportParams.get("whetherDeleted") : false;

		Long programGroupId = reportParams.get("programGroupId") != null && !reportParams.get("programGroupId").equals("") ? Long.parseLong(reportParams.get("programGroupId").toString()) : null;
		
		
	     Long programCategoryId = null;
	     Object programCategoryIdObj = reportParams.get("programCategoryId");
	     if (programCategoryIdObj != null) {
	         String programCategoryIdStr = programCategoryIdObj.toString().trim();
	         if (!programCategoryIdStr.isEmpty()) {
	             programCategoryId = Long.parseLong(programCategoryIdStr);
	         }
	     }
    
		String billNo = reportParams.get("billNo") != null && !reportParams.get("billNo").equals("") ? (String) reportParams.get("billNo") : null;
		Boolean isFlagEnable = reportParams.get("isFlagEnable")!=null && !reportParams.get("isFlagEnable").equals("")?(Boolean) reportParams.get("isFlagEnable") : false;
		String billLabelIds = reportParams.get("billLabelIds") != null && !reportParams.get("billLabelIds").equals("") ? (String) reportParams.get("billLabelIds") : null;
		
		Boolean isInactiveStudentId = reportParams.get("isInactiveStudentId")!=null && !reportParams.get("isInactiveStudentId").equals("")?(Boolean) reportParams.get("isInactiveStudentId") : false;
		Boolean isInactiveAdmissionId = reportParams.get("isInactiveAdmissionId")!=null && !reportParams.get("isInactiveAdmissionId").equals("")?(Boolean) reportParams.get("isInactiveAdmissionId") : false;
		String admissionCode = reportParams.get("admissionCode") != null && !reportParams.get("admissionCode").equals("") ? (String) reportParams.get("admissionCode") : null;

		Map<String, String> headerMap = (Map<String, String>) reportParams.get("headerList");
		BillHeaderParameters billHeaderParameters = new BillHeaderParameters();
		Long locationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(locationId);
		List<Long> academyLocIds = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			academyLocIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);
			billHeaderParameters.setAcademyLocationIds(academyLocIds);
		} else {
			academyLocIds.add(locationId);
			billHeaderParameters.setAcademyLocationId(locationId);
		}
		String locationNameList = academyLocIds.stream().map(obj -> academyLocationService.findById(obj).getAcademyLocationName())
	            .reduce((x,y) -> x + "," + y).get();
		
		List<Long> billLabelId = StringUtils.isBlank(billLabelIds)? null : DAOUtil.convertStringToListLongJava8(billLabelIds);
		billHeaderParameters.setBilledUserType(billedUserType);
		if (billGenerationType != null && !billGenerationType.equals("")) {
			billHeaderParameters.setBillGenerationType(BillGenerationType.fromCodeName(billGenerationType));
		}
		billHeaderParameters.setRaiseBillCategory(RaiseBillCategory.fromCodeName(raiseBillCategory));
		billHeaderParameters.setIntakeYear(intakeYear);
		billHeaderParameters.setCurrencyId(currencyId);
		billHeaderParameters.setSectionId(sectionId);
		if (billStatus != null && !billStatus.equals("")) {
			billHeaderParameters.setBillStatus(BillStatus.fromCodeName(billStatus));
		}
		billHeaderParameters.setStudentId(studentId);
		billHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
		billHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
		billHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
		billHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
		billHeaderParameters.setDiscountCodeId(discountCodeId);
		billHeaderParameters.setWhetherDeleted(whetherDeleted);
		billHeaderParameters.setProgramGroupId(programGroupId);
		billHeaderParameters.setProgramCategoryId(programCategoryId);
		billHeaderParameters.setBillNo(billNo);
		billHeaderParameters.setIsFlagEnable(isFlagEnable);
		billHeaderParameters.setBillLabelIds(billLabelId);
		billHeaderParameters.setIsInactiveStudentId(isInactiveStudentId);
		billHeaderParameters.setIsInactiveAdmissionId(isInactiveAdmissionId);
		billHeaderParameters.setAdmissionCode(admissionCode);
		
		List<RaiseBillType> raiseBillTypes = new ArrayList<>(0);

		// ALL stands for every individual bill type
		if (RaiseBillType.fromCodeName(raiseBillType).getCodeName().equals(RaiseBillType.ALL.getCodeName())) {
			raiseBillTypes.addAll(Arrays.asList(
					RaiseBillType.P_AND_C_FEE, 
					RaiseBillType.SERVICE_PROVIDED,
					RaiseBillType.LATE_FEE, 
					RaiseBillType.SCHOLARSHIP,
					RaiseBillType.INTEREST));
		} else {
			raiseBillTypes.add(RaiseBillType.fromCodeName(raiseBillType));
		}
		
		billHeaderParameters.setRaiseBillTypes(raiseBillTypes);

		List<Long> programIds = new ArrayList<>(0);
		if (programId != null && !programId.equals("")) {
			programIds = DAOUtil.StringConvertToListValues(programId);

		} else {
			programIds = programService.findAllByAcademyLocationIdsAndProgramGroupIds(academyLocIds, null, programGroupId, programCategoryId,  intakeYear, null);
		}

		List<Long> batchIds = new ArrayList<>(0);
		if (batchId != null && !batchId.equals("")) {
			batchIds = DAOUtil.StringConvertToListValues(batchId);
		} 
		
		billHeaderParameters.setProgramIds(programIds);
		billHeaderParameters.setBatchIds(batchIds);
		List<Map> map =  billHeaderService.findByCriteria(null, billHeaderParameters);
		List<WSBillHeaderGrid> billHeaderGrids = new ArrayList<>(map.size());
		Double convertedAmountRandB = 0.0;
		long acadLocBaseCurrencyId = 0;
		String acadCurrencyName = null;
		for (Map<String, Object> entry : map) {
			Double grossAmount = (Double) entry.get("grossAmount");
			Double concessionAmount = (Double) entry.get("concessionAmount");
			Double discountAmount = (Double) entry.get("discountAmount");
			Double netAmount = null;
			

			WSBillHeaderGrid wsBillHeaderGrid = mapper.map(entry, WSBillHeaderGrid.class);
			wsBillHeaderGrid.setBillLabelValue((String) entry.get("billLabelValue"));
			wsBillHeaderGrid.setIsInactiveAdmissionId(isInactiveAdmissionId);
			wsBillHeaderGrid.setIsInactiveStudentId(isInactiveStudentId);
			
			if(wsBillHeaderGrid.getCourseName() == null && entry.get("courseCodeName") !=null) {
				wsBillHeaderGrid.setCourseName((String) entry.get("courseCodeName"));
			}
			wsBillHeaderGrid.setWhetherMulticurrency(false);
			wsBillHeaderGrid.setDueDate(wsBillHeaderGrid.getDueDate() != null? wsBillHeaderGrid.getDueDate() : wsBillHeaderGrid.getBillingDate());
			
			if(entry.get("baseCurrencyId") != null) {
				acadLocBaseCurrencyId = Long.parseLong(entry.get("baseCurrencyId").toString());
				acadCurrencyName = entry.get("baseCurrencyName").toString();
			}
			
			concessionAmount = concessionAmount == null ? 0.0 : concessionAmount;
			if (grossAmount != null && discountAmount != null) {
				netAmount = grossAmount - (concessionAmount + discountAmount);
			}

			String baseCurrencyName =  (String) entry.get("baseCurrencyName");
			String currencyName  =  (String) entry.get("currencyName");
			Double exchangeRate  =  (Double) entry.get("exchangeRate");			
			if(exchangeRate != null && baseCurrencyName != null) {
				if(currencyName.equals(baseCurrencyName)) {
					wsBillHeaderGrid.setCurrencyExchangeRate("-");	
				} else {
					wsBillHeaderGrid.setCurrencyExchangeRate("1 "+ currencyName + " = " + exchangeRate + " " + baseCurrencyName);	
				}
				wsBillHeaderGrid.setWhetherMulticurrency((acadLocBaseCurrencyId != 0)? true : false);
			} else {
 				wsBillHeaderGrid.setCurrencyExchangeRate(null);
				wsBillHeaderGrid.setWhetherMulticurrency((acadLocBaseCurrencyId != 0)? true : false);
			}
			
			Double convertedAmount = (entry.get("convertedAmount") != null) ? Double.parseDouble(entry.get("convertedAmount").toString()) : null;
			String  baseCurrencyCode = (String)  entry.get("baseCurrencyCode");
			if(convertedAmount != null && baseCurrencyCode != null) {
				wsBillHeaderGrid.setConvertedAmount((baseCurrencyCode + " " + convertedAmount));
				convertedAmountRandB = convertedAmount;
			} else {
				wsBillHeaderGrid.setConvertedAmount(null);
				convertedAmountRandB = 0.0;
			}
			
			wsBillHeaderGrid.setConvertedAmountRandB(convertedAmountRandB);
			wsBillHeaderGrid.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
			wsBillHeaderGrid.setAcadCurrencyName(acadCurrencyName);
			wsBillHeaderGrid.setWhetherMulticurrency((acadLocBaseCurrencyId != 0)? true : false);
			
			
			if (netAmount != null) {
				wsBillHeaderGrid.setBillableAmount(netAmount);
				wsBillHeaderGrid.setNetAmount(netAmount);
				wsBillHeaderGrid.setConvertedBillableAmount(exchangeRate != null ? netAmount * exchangeRate : null);

			} else if (wsBillHeaderGrid.getBillableAmount() == null) {
				wsBillHeaderGrid.setBillableAmount(grossAmount);
				wsBillHeaderGrid.setConvertedBillableAmount(exchangeRate != null ? grossAmount * exchangeRate : null);

			}

			billHeaderGrids.add(wsBillHeaderGrid);

		}
		
	   if (RaiseBillCategory.BILL_RECEIVABLE.toString().equals(raiseBillCategory)) {
		   raiseBillCategory="Invoice";
		} else if (RaiseBillCategory.BILL_PAYABLE.toString().equals(raiseBillCategory)) {
			raiseBillCategory="Credit Note";
		}
       String path =   manageBillGridExportAllTemplate.generate(billHeaderGrids, headerMap, locationNameList, "List of Invoices and Credit Notes", raiseBillType, billedUserType, raiseBillCategory, billingfromdate, exportDocumentData.getUserId(),academyLocation.getAcademyLocationName());
       byte[] file = fileHandler.readLocalFile(path);
       String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
       Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
	   responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
       return responseBuilder.build();

	}
	
	
	@GET
	@Path("/gridTranscationalAccountStatementViewOld")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSTransStatementAccountModel> findSOAGridData(@QueryParam("page") Long page,@QueryParam("sort") String sort,
			@QueryParam("limit") int limit,@QueryParam("id") Long id,@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("statementFrom") String statementFrom,
			@QueryParam("statementTo") String statementTo,@QueryParam("billedUserType") String billedUserType,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("seatTypeId") Long seatTypeId,
			@QueryParam("status") String status,
			@QueryParam("screenName") String screenName,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("whetherShowAllStudents") Boolean whetherShowAllStudents,
			@QueryParam("whetherCancelledTransaction") Boolean whetherCancelledTransaction) {

		 DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page,
				limit);
		 WSSoaFilter wsSoaFilter = new WSSoaFilter();
		 wsSoaFilter.setId(id);
		 wsSoaFilter.setProgramCategoryId(programCategoryId);
		 wsSoaFilter.setBatchId(batchId);
		 wsSoaFilter.setProgramGroupId(programGroupId);
		 
		 if(StringUtils.isNotEmpty(status) && (status.equalsIgnoreCase("Active") ||status.equalsIgnoreCase("true")))
			 wsSoaFilter.setStatus("true");
		 else if (StringUtils.isNotEmpty(status) && status.equalsIgnoreCase("false")) {
			wsSoaFilter.setStatus("false"); 
		 }
		 else {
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
		 
		 Long currencyId = academyLocationService.findCurrencyByAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
	     wsSoaFilter.setCurrencyId(currencyId);
		 
		List<WSTransStatementAccountModel> wsTransactionalStatementOfAccountReports = billHeaderService.findSOAGridData(wsSoaFilter);
		
		
		if(wsTransactionalStatementOfAccountReports == null)
			wsTransactionalStatementOfAccountReports = new ArrayList<>();
		
		
		Long count = billHeaderService.getStatementOfAccountGridCount(wsSoaFilter, null);
	
		if(count == null)
			count = 0l;
		
		GridData<WSTransStatementAccountModel> gridData = new GridData<>(page, count , wsTransactionalStatementOfAccountReports, limit);
		return gridData;

	}
}
