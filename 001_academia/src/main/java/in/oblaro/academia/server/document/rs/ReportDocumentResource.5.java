package in.oblaro.academia.server.document.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSViewCalendar;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.PaymentVoucherPrintingModel;
import in.oblaro.academia.server.model.StatementOfAccountReportModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.rs.MasterTimeTableResource;
import in.oblaro.academia.server.service.PaymentHeaderService;
import in.oblaro.academia.server.service.VoucherService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.FigToWordsConverter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/ReportDocumentResource")
public class ReportDocumentResource {
	
	@Autowired
	private ReportTemplateService	reportTemplateService;

	@Value("${document.constant.temp.dir}")
	private String					jasperDir;
	
	@Context
	private HttpServletRequest request;
	
	@Autowired
	private PaymentHeaderService	paymentHeaderService;
	
	@Autowired
	private MasterTimeTableResource	masterTimeTableResource;
	
	@Autowired
	private VoucherService			voucherService;

	
	private void getFileNameAndRead(String resourceDir, ZipOutputStream zos, byte[] bytes, String fileName) throws IOException {
		if(fileName.equals("ErrorLog")) {
		try(FileInputStream fis = new FileInputStream(resourceDir + "/" + fileName + ".txt")){
			zos.putNextEntry(new ZipEntry(fileName + ".txt"));
			readBufferReader(zos, bytes, fis);
		} catch (FileNotFoundException e) {
			throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		}
		else {
			try(FileInputStream fis = new FileInputStream(resourceDir + "/" + fileName + ".pdf")){
				zos.putNextEntry(new ZipEntry(fileName + ".pdf"));
				readBufferReader(zos, bytes, fis);
			} catch (FileNotFoundException e) {
				throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		zos.closeEntry();
		
	}
	 
	@POST
	@Path("/managePaymentPdf")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportPaymentPdfList(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("PAYMENT_HEADER_ID", paramsMap.get("ids"));
		String ids=(String)paramsMap.get("ids");
		List<Long> paymentHeaderIds= new ArrayList<>();
		if(ids!=null) {
			paymentHeaderIds=convertStringToList(ids);
		}
		List<SubReport> listForCommonReport = new ArrayList<>();
		List<PaymentVoucherPrintingModel> listForSubReport = new ArrayList<>();
		SubReport subReport = new SubReport();

		for (PaymentVoucherPrintingModel model : paymentHeaderService.printPaymentVoucher(paymentHeaderIds)) {
		if(model.getPaymentAmount()!=null) {
			model.setAmountInWords(FigToWordsConverter.figToWordConvertor(model.getPaymentAmount()));
		}
		
		listForSubReport.add(model);
		}
		subReport.setReportList(listForSubReport);
		String resourceDir = request.getServletContext().getRealPath("resources");
		listForCommonReport.add(subReport);
		byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir,map, listForCommonReport);
		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
	    String filename= "attachment; filename="+exportDocumentData.getUserId()+"_"+exportDocumentData.getReportTitle()+".pdf";
		responseBuilder.header("Content-Disposition",filename);
		return responseBuilder.build();
	}
	

	@POST
	@Path("/exportXcelReport")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportXlsReport(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		byte[] xcelFile = reportTemplateService.generateXcelReport(exportDocumentData, null, null);
		Response.ResponseBuilder responseBuilder = Response.ok(xcelFile);
		String filename= "attachment; filename="+exportDocumentData.getUserId()+"_"+exportDocumentData.getReportTitle()+".xls";
		responseBuilder.header("Content-Disposition",filename);
		return responseBuilder.build();
	}

	@POST
	@Path("exportPdfReport1")
	@Produces("application/pdf")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportPdfReport1(ExportDocumentData exportDocumentData) {
		byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, jasperDir,null, null);
		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename= "attachment; filename="+exportDocumentData.getUserId()+"_"+exportDocumentData.getReportTitle()+".pdf";
		responseBuilder.header("Content-Disposition",filename);
		return responseBuilder.build();
	}

	@POST
	@Path("exportXcelReport1")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportXlsReport1(ExportDocumentData exportDocumentData) {
		byte[] xcelFile = reportTemplateService.generateXcelReport(exportDocumentData, null, null);
		Response.ResponseBuilder responseBuilder = Response.ok(xcelFile);
		String filename= "attachment; filename="+exportDocumentData.getUserId()+"_"+exportDocumentData.getReportTitle()+".xls";
		responseBuilder.header("Content-Disposition",filename);
		return responseBuilder.build();
	}
	
	private List<Long> convertStringToList(String inputData){
		List<Long> ids= new ArrayList<>();
		if(inputData!=null) {
			String[] idsStr=inputData.split(",");
			if(idsStr!=null) {
				for(String s:idsStr) {
					Long id= Long.parseLong(s);
					ids.add(id);
				}
			}
		}
		return ids;
	}
	
	
	
	  @POST
		@Path("/calenderPdf")
		@Produces("application/pdf")
		@Consumes("application/x-www-form-urlencoded")
		@PreAuthorize("hasAuthority('COREERP')")
		public Response exportCalenderPdfList(@FormParam("exportDocumentData") String exportDocumentDataString)
				throws JsonParseException, JsonMappingException, IOException {
			ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
					ExportDocumentData.class);
			
			Map<String, Object> paramsMap = exportDocumentData.getReportParams();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("SECETION_ID", paramsMap.get("ids"));
			 String ids=(String)paramsMap.get("ids");
			 Long sectionId= Long.parseLong(ids);
			List<SubReport> listForCommonReport = new ArrayList<>();
			List<WSViewCalendar> listForSubReport = new ArrayList<>();
			SubReport subReport = new SubReport();
			
			HashMap<String, Integer> timeSequenceMapper = new HashMap<String, Integer>(); 

			// Fetching Calender Object List of the Section
			List<WSViewCalendar> wsViewCalendars = masterTimeTableResource.getSectionCalendar(sectionId,true);
			// Sorting the List
			if (wsViewCalendars != null && wsViewCalendars.size() > 0) {
				Collections.sort(wsViewCalendars);
			}
			
			
			int timeCounter = 1;
			for (WSViewCalendar model : wsViewCalendars) {
				model.setStart(model.getStart().replace("T", " "));
				model.setEnd(model.getEnd().replace("T", " "));
				if (!timeSequenceMapper.containsKey(model.getStartTime())) {
					timeSequenceMapper.put(model.getStartTime(), timeCounter);
					model.setCounter(timeCounter);
					timeCounter++;
				}
				else {
					model.setCounter(timeSequenceMapper.get(model.getStartTime()));
				}
				
					
			listForSubReport.add(model);
			}
			subReport.setReportList(listForSubReport);
			String resourceDir = request.getServletContext().getRealPath("resources");
			listForCommonReport.add(subReport);
			byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir,map, listForCommonReport);
			Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		    String filename= "attachment; filename="+exportDocumentData.getUserId()+"_"+exportDocumentData.getReportTitle()+".pdf";
			responseBuilder.header("Content-Disposition",filename);
			return responseBuilder.build();
		}
	  
	  
	  

	 

	  @POST
		@Path("/exportStatementOfAccountReport")
		@Produces("application/pdf")
		@Consumes("application/x-www-form-urlencoded")
		@PreAuthorize("hasAuthority('COREERP')")
		public Response exportStatementOfAccountReport(@FormParam("exportDocumentData") String exportDocumentDataString)
				throws JsonParseException, JsonMappingException, IOException {
			ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
					ExportDocumentData.class);
			Map<String, Object> paramsMap = exportDocumentData.getReportParams();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("STUDENT_ID", paramsMap.get("ids"));
			String ids=(String)paramsMap.get("ids");
			Long studentId= Long.parseLong(ids);
			String stateDateFrom=(String) paramsMap.get("statementFrom");
			String stateDateTo=(String) paramsMap.get("statementTo");
			Long prgId=null;
			Long bthId= null;
			if(paramsMap.get("programId")!=null) {
				prgId = ((long)((Integer)paramsMap.get("programId")).intValue());
			}
			if(paramsMap.get("batchId")!=null) {
				bthId = ((long)((Integer)paramsMap.get("batchId")).intValue());
			}
			
			String billedType=(String) paramsMap.get("billedUserType");
			
			List<SubReport> listForCommonReport = new ArrayList<>();
			List<StatementOfAccountReportModel> listForSubReport = new ArrayList<>();
			SubReport subReport = new SubReport();

			List<StatementOfAccountReportModel> statementOfAccountReportModels;
			if(stateDateFrom.equalsIgnoreCase("1970-01-01")) {
			 statementOfAccountReportModels=(List<StatementOfAccountReportModel>) voucherService.fetchTheStatementOfAccountReportView(null, studentId, null, null, billedType, prgId, bthId, true);
			}else {
			 statementOfAccountReportModels=(List<StatementOfAccountReportModel>) voucherService.fetchTheStatementOfAccountReportView(null, studentId, DAOUtil.stringToDateConvertion(stateDateFrom), DAOUtil.stringToDateConvertion(stateDateTo), billedType, prgId, bthId, true);
			}
			
			for (StatementOfAccountReportModel accountReportModel : statementOfAccountReportModels) {
				listForSubReport.add(accountReportModel);
			}
			String resourceDir = request.getServletContext().getRealPath("resources");
			subReport.setReportList(listForSubReport);
			listForCommonReport.add(subReport);
			byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir,map, listForCommonReport);
			Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		    String filename= "attachment; filename="+exportDocumentData.getUserId()+"_"+exportDocumentData.getReportTitle()+".pdf";
			responseBuilder.header("Content-Disposition",filename);
			return responseBuilder.build();
		}
	
}
