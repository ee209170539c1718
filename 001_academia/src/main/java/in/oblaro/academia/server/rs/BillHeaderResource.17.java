package in.oblaro.academia.server.rs;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSBillHeaderModel;
import in.oblaro.academia.common.wsentity.WSBillLabel;
import in.oblaro.academia.common.wsentity.WSBillNumberModel;
import in.oblaro.academia.common.wsentity.WSDashletStatementOfAccount;
import in.oblaro.academia.common.wsentity.WSTransStatementAccountModel;
import in.oblaro.academia.server.batch.templategenerator.StatementOfAccountExportAllTemplate;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BillLabel;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.StudentDocumentDMSModel;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.BilledUserTypeService;
import in.oblaro.academia.server.service.PaymentHeaderService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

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
	BilledUserTypeService billedUserTypeService;

	@Autowired
	ReceiptHeaderService receiptHeaderService;

	@Autowired
	PaymentHeaderService paymentHeaderService;

	@Autowired
	FileHandler fileHandler;

	@Autowired
	private StatementOfAccountExportAllTemplate statementOfAccountExportAllTemplate;
	
	@GET
	@Path("/fetchStudentStatementAccountForDashlet")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	public WSDashletStatementOfAccount fetchStudentStatementAccountForDashlet(@QueryParam("userId") Long userId,
			@QueryParam("startDate") DateParam startDate, @QueryParam("endDate") DateParam endDate,
			@QueryParam("academyId") Long academyId, @QueryParam("locationId") Long locationId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("seatTypeId") Long seatTypeId, @QueryParam("intakeYearId") Long intakeYearId) {
		Long studentId = userId;
		Date startOnDate = null;
		Date endOnDate = null;
		if (startDate != null) {
			startOnDate = startDate.getDate();
		}
		if (endDate != null) {
			endOnDate = endDate.getDate();
		}
		return billHeaderService.fetchStudentStatementAccountForDashlet(startOnDate, endOnDate, academyId, locationId,
				programId, batchId, seatTypeId, studentId, intakeYearId);
	}
	
	@GET
	@Path("/findAllStudentIdForFilterFormOfSOA")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Long> fetchtTransactionalStudentListForStatementOfAccountDetailView(@QueryParam("id") Long id,
			@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("statementFrom") String statementFrom,
			@QueryParam("statementTo") String statementTo,
			@QueryParam("billedUserType") String billedUserType,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("seatTypeId") Long seatTypeId, @QueryParam("status") String status,
			@QueryParam("screenName") String screenName,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("whetherShowAllStudents") Boolean whetherShowAllStudents) {
		DataListCriteria dataListCriteria = null;
		Date statementToDate = DAOUtil.stringToDateConvertion(statementTo);
		Date statementFromDate = DAOUtil.stringToDateConvertion(statementFrom);
		List<Long> academyLocIds = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			academyLocIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);
		}
		else {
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
		AcademyLocation academyLocationData = academyLocationService.findById(academyLocation);

		if (academyLocationData.getCurrency() != null) {
			Long baseCurrencyId = academyLocationData.getCurrency().getId();
			wsTransStatementAccountModel.setBaseCurrencyId(baseCurrencyId);
		}
		if (wsTransStatementAccountModel.getStatus().equals("Active")) {
			wsTransStatementAccountModel.setStatus("True");
		}
		TransStatementAccountModel transStatementAccountModel = (TransStatementAccountModel) mapper
				.map(wsTransStatementAccountModel, TransStatementAccountModel.class);
		List<TransStatementAccountModel> wsTrancationalStatementOfAccountReports = billHeaderService
				.fetchTranscationalStatementOfAccountReportView(transStatementAccountModel, dataListCriteria);
		List<Long> studentIdList = new ArrayList<>();
		wsTrancationalStatementOfAccountReports.forEach(action -> studentIdList.add(action.getStudentId()));
		return studentIdList;
	}

	@POST
	@Path("/billCreationAPI")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long billCreationAPI(WSBillHeaderModel wsBillHeaderModel) {
		return billHeaderService.billCreationAPI(wsBillHeaderModel);
	}

	@GET
	@Path("/fetchActiveStudentByALAndCode")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<StudentDocumentDMSModel> fetchActiveStudentByALAndCode(
			@QueryParam("academyLocationIds") Long academyLocId, @QueryParam("studentNameOrCode") String studentCode,
			@QueryParam("isInactive") Boolean isInactive) {
		return billHeaderService.fetchActiveStudentByALAndCode(academyLocId, studentCode, isInactive);
	}

	@GET
	@Path("/findBillNo")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSBillNumberModel> findBillNo(@QueryParam("academyLocationIds") String academyLocIds,
			@QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory,
			@QueryParam("billedUserType") String billedUserType,
			@QueryParam("raiseBillType") RaiseBillType raiseBillType, @QueryParam("qry") String billNo,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("start") Long start) {
		limit = 100;
		return billHeaderService.findBillNo(academyLocIds, raiseBillCategory, billedUserType, raiseBillType, billNo,
				limit);
	}

	@POST
	@Path("/updateIsFlagEnable")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateIsFlagEnable(@FormParam("billHeaderIds") String billHeaderIds) {
		if (billHeaderIds != null && !StringUtils.isBlank(billHeaderIds)) {
			List<Long> billHeaderId = DAOUtil.convertStringToListLongJava8(billHeaderIds);
			List<BillHeader> billHeaderList = billHeaderService.findBillHeaderByIds(billHeaderId);
			billHeaderList.stream().forEach(billIds -> billIds.setIsFlagEnable(!billIds.getIsFlagEnable()));
			billHeaderService.updateAll(billHeaderList);
			return "success";
		}
		return "Failed";
	}

	@POST
	@Path("/updateFlagAndLabel")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void updateFlagAndLabel(WSBillHeaderModel wsBillHeaderModel) {
		try {
			if (wsBillHeaderModel.getIds() != null && !wsBillHeaderModel.getIds().trim().isEmpty()) {
				String[] idsArray = wsBillHeaderModel.getIds().split(",");
				for (String idStr : idsArray) {
					Long billId = Long.valueOf(idStr.trim());
					updateSingleBill(billId, wsBillHeaderModel);
				}
			} else if (wsBillHeaderModel.getId() != null) {
				updateSingleBill(wsBillHeaderModel.getId(), wsBillHeaderModel);
			}
		} catch (Exception e) {
			logger.log(Level.WARN, "Exception", e);
			throw new AcademiaApplicationException("Please provide a valid input", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	private void updateSingleBill(Long billId, WSBillHeaderModel model) {
		BillHeader billHeader = billHeaderService.findById(billId);
		if (billHeader == null) {
			return; 
		}

		billHeader.setLabelText(model.getLabelText());

		BillLabel billLabel = new BillLabel();
		billLabel.setId(model.getBillLabelId());
		billHeader.setBillLabel(billLabel);

		if (!billHeader.getIsFlagEnable()) {
			billHeader.setIsFlagEnable(true);
		}
		billHeaderService.update(billHeader);
	}
	
	@GET
	@Path("/findBillLabelByBillId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSBillLabel findBillLabelByBillId(@QueryParam("billId") Long billId) {
		BillHeader billHeader = null;
		if (billId == null) {
			return null;
		}
		billHeader = billHeaderService.findById(billId);
		if (billHeader == null || billHeader.getBillLabel() == null) {
			return null;
		}
		WSBillLabel billLabel = WSBillLabel.builder().billId(billHeader.getId())
				.billLabelCode(billHeader.getBillLabel().getCode()).billLabelValue(billHeader.getBillLabel().getValue())
				.billLabelId(billHeader.getBillLabel().getId()).labelText(billHeader.getLabelText()).build();
		return billLabel;
	}

	@POST
	@Path("/findCancelStatementOfAccountTransaction")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	  public Long cancelTransactionStatmentOfAccount(WSBillHeaderModel wsBillHeaderModel) {
		String transactionType = wsBillHeaderModel.getTransactionType();
	    Long id = wsBillHeaderModel.getId();
	    String message = wsBillHeaderModel.getCancellationNarration();

	    switch (transactionType) { 
	    case "BILL_RECEIVABLE":
	    	 BillHeader bill = billHeaderService.findById(id);
	         if (!bill.getBillStatus().equals(BillStatus.CANCELLED)) {
	            deleteDependentBill(id, message);
	         }
	         break;
	    case "BILL_PAYABLE":
	    	 BillHeader cn = billHeaderService.findById(id);
	            if (!cn.getBillStatus().equals(BillStatus.CANCELLED)) {
	               deleteBill(cn, message);
	            }
	            break;
	    case "RECEIPT":
	    	ReceiptHeader receipt = receiptHeaderService.findById(id);
	        if (!receipt.getStatus().equals(ReceiptStatus.CANCELLED)) {
	        	receiptHeaderService.deleteWithNarrationInsertion(id, message);
	        }
	        break;
	    case "PAYMENT":
	    	PaymentHeader payment = paymentHeaderService.findById(id);
	        if (!payment.getPaymentStatus().equals(PaymentStatus.CANCELLED)) {
	        	paymentHeaderService.delete(id);
	        }
	        break;
	      default:
	         break;
	    }
	        return id;
	    }

	@POST
	@Path("/gridTransactionalAccountStatementExportAll")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response gridTransactionalAccountStatementExportAll(@FormParam("exportDocumentData") String exportDocumentDataString,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort)
			throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		AcademyLocation academyLocation = academyLocationService.findById(exportDocumentData.getAcademyLocationId());
		
		Long id = reportParams.get("id") != null && !reportParams.get("id").equals("")
			    ? ((Number) reportParams.get("id")).longValue()
			    : null;

			Long programCategoryId = reportParams.get("programCategory") != null && !reportParams.get("programCategory").equals("")
			    ? ((Number) reportParams.get("programCategory")).longValue()
			    : null;

			Long programGroupId = reportParams.get("programGroup") != null && !reportParams.get("programGroup").equals("")
			    ? ((Number) reportParams.get("programGroup")).longValue()
			    : null;

			String statementFrom = reportParams.get("startDate") != null
			    ? (String) reportParams.get("startDate")
			    : null;

			String statementTo = reportParams.get("tillDate") != null
			    ? (String) reportParams.get("tillDate")
			    : null;

			String billedUserType = reportParams.get("recieptView") != null
			    ? reportParams.get("recieptView").toString()
			    : null;

			Long programId = reportParams.get("programName") != null && !reportParams.get("programName").equals("")
			    ? ((Number) reportParams.get("programName")).longValue()
			    : null;

			Long batchId = reportParams.get("batchName") != null && !reportParams.get("batchName").equals("")
			    ? ((Number) reportParams.get("batchName")).longValue()
			    : null;

			Long seatTypeId = reportParams.get("seatType") != null && !reportParams.get("seatType").equals("")
			    ? ((Number) reportParams.get("seatType")).longValue()
			    : null;
	   

	    Object statusObj = reportParams.get("STATUS");
	    String status = statusObj instanceof String ? (String) statusObj : String.valueOf(statusObj);
	    

	    String screenName = "StatementOfAccount";
	    Boolean whetherShowAllStudents = reportParams.get("showAllStudents") != null
	        ? (Boolean) reportParams.get("showAllStudents")
	        : null;

	    Boolean whetherCancelledTransaction = reportParams.get("includeAllCancelledTransaction") != null
	        ? (Boolean) reportParams.get("includeAllCancelledTransaction")
	        : null;

	    String academyLocationIds = reportParams.get("academyLocationId") != null
	        ? (String) reportParams.get("academyLocationId")
	        : academiaHelper.getLoggedInAcademyLocationId().toString();

	    String reportListName = exportDocumentData.getReportTitle();
	    
	    if(billedUserType != null && !billedUserType.isEmpty()) {
	    	 billedUserType = billedUserTypeService.findById(Long.parseLong(billedUserType)).getBilledUserType();
		   }

	   
	    Map<String, String> headerMap = new HashMap<>();
		headerMap = (Map<String, String>) reportParams.get("headerList");

	    GridData<WSTransStatementAccountModel> wsTransStatementAccountModel = findSOAGridData(0L, sort, -1, id,
	            programCategoryId, programGroupId, statementFrom, statementTo, billedUserType, programId,
	            batchId, seatTypeId, status, screenName, academyLocationIds, whetherShowAllStudents,
	            whetherCancelledTransaction);
	    List<Long> academylocationIdList = DAOUtil.convertStringToListLongJava8(academyLocationIds); 
	    String locationNameList = academylocationIdList.stream()
	            .map(obj -> academyLocationService.findById(obj).getAcademyLocationName())
	            .reduce((x, y) -> x + "," + y)
	            .get();
	    List<WSTransStatementAccountModel> wsTransStatementAccountModelList = wsTransStatementAccountModel.getRows();
	    String currencyCode = wsTransStatementAccountModelList.stream()
	            .map(WSTransStatementAccountModel::getCreatedCurrencyCode)
	            .filter(c -> c != null && !c.isEmpty())
	            .findFirst()
	            .orElse(null);
	    
		String path = statementOfAccountExportAllTemplate.generate(wsTransStatementAccountModelList, headerMap,
				academyLocation.getAcademyLocationName(), reportListName, exportDocumentData.getUserId(), currencyCode,locationNameList);
			byte[] file = fileHandler.readLocalFile(path);
			String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
			ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
			responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
			return responseBuilder.build();
	}
	
}
