package in.oblaro.academia.server.document.rs;

import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.model.FeeHeadWiseReportModel;
import in.oblaro.academia.server.model.FeeUnmappedProgramModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanAcademyLocationService;
import in.oblaro.academia.server.service.ParentPaymentTermsService;
import in.oblaro.academia.server.service.PaymentPlanService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ReportTemplateConfigurationService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.jfree.util.Log;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * JAX-RS report exports. Every endpoint takes one form field, exportDocumentData, holding the JSON
 * of an ExportDocumentData, and requires the COREERP authority.
 */
@Component
@Path("/ReportDocumentResource")
public class ReportDocumentResource {

	@Autowired
	private ReportTemplateService reportTemplateService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private ReportTemplateConfigurationService reportTemplateConfigurationService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private ParentPaymentTermsService parentPaymentTermsService;

	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	@Autowired
	private FeePlanAcademyLocationService feePlanAcademyLocationService;

	@Autowired
	private PaymentPlanService paymentPlanService;

	@POST
	@Path("/exportUnmappedProgramsReport")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportUnmappedProgramsReport(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {

		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);

		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		// feePlanTypeName is required; a missing value fails at the split.
		String typeName = (String) paramsMap.get("feePlanTypeName");
		String[] receiptIds = typeName.split(",");
		String ids = (String) paramsMap.get("feePlanTypeId");
		List<Long> feePlanTypeIds = new ArrayList<>();
		// With no feePlanTypeId the loop never runs and the report is built from an empty list.
		if (ids != null) {
			feePlanTypeIds = convertStringToList(ids);
		}
		int count = 0;
		List<FeeUnmappedProgramModel> feeUnmappedProgramModel = new ArrayList<FeeUnmappedProgramModel>(0);
		for (Long feePlanTypeId : feePlanTypeIds) {
			// Names and ids are paired by position: the i-th entry of feePlanTypeName goes with
			// the i-th entry of feePlanTypeId. Both lists must have the same length and order, or
			// this index runs past the names array.
			String namesofFPT = receiptIds[count];
			List<Long> pbstIdByFeePlanTypeId = feePlanAcademyLocationService.findPbstIdByFeePlanTypeId(feePlanTypeId);

			List<FeeUnmappedProgramModel> listOfUnmappedModel = programBatchSeatConfigurationService
					.findFeesUnmappedProgramByPbstIds(pbstIdByFeePlanTypeId, namesofFPT);
			feeUnmappedProgramModel.addAll(listOfUnmappedModel);
			count++;
		}
		byte[] xcelFile = reportTemplateService.generateXcelReport(exportDocumentData, feeUnmappedProgramModel, null);

		ResponseBuilder responseBuilder = Response.ok(xcelFile);
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@POST
	@Path("/excelFeeHeadWiseWithRecurringDiscount")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response excelFeeHeadWiseWithRecurringDiscount(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {

		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);

		List<File> files = new ArrayList<>();
		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		String academyLocationIds = (String) reportParams.get("academyLocationIds");
		// academyLocationIds is a comma list of numeric ids with no spaces around them; each part
		// is parsed with Long.parseLong further on. For example "12,15" yields two parts.
		String alIds[] = academyLocationIds.split(",");
		List<String> alIdss = new ArrayList<>();
		for (String alId : alIds) {
			if (alId != null) {
				alIdss.add(alId);
			}
		}

		// filled concurrently by the data fetching tasks below
		Map<Long, List<FeeHeadWiseReportModel>> alIdAndData = Collections.synchronizedMap(new HashMap<>());
		List<Future<Boolean>> futureObjects = new ArrayList<>();

		AcademyLocation academyLocation = academyLocationService.findById(exportDocumentData.getAcademyLocationId());
			// A single location is exported directly as one workbook. Only two or more locations
			// go through the parallel fetch and the zip.
			if (alIds.length == 1) {
				List<FeeHeadWiseReportModel> dataModel = billHeaderService
						.generateFeeHeadWiseWithRecurringDiscount(exportDocumentData);
				byte[] excelFile = reportTemplateService.generateXcelXLSXReport(exportDocumentData, dataModel, null);
				ResponseBuilder responseBuilder = Response.ok(excelFile);
				String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_"
						+ new Date().getTime() + ".xls";
				responseBuilder.header("Content-Disposition", filename);
				return responseBuilder.build();
			} else {
				// The executor is shared and is not shut down here.
				ExecutorService executorForDataFetching = ThreadPool.getExecutor();
				for (String al : alIds) {
					Callable<Boolean> callable = new Callable<Boolean>() {

						@Override
						public Boolean call() throws Exception {
							// Each task parses the request JSON again so it gets its own
							// reportParams map. Writing the per-task location id into one shared
							// map would let tasks overwrite each other's value.
							ExportDocumentData exportDocumentData = new ExportDocumentData();
							exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
									ExportDocumentData.class);
							Map<String, Object> reportParams = exportDocumentData.getReportParams();
							// Narrows this task's query to the single location it fetches.
							reportParams.put("academyLocationIds", al);
							List<FeeHeadWiseReportModel> dataModel = billHeaderService
									.generateFeeHeadWiseWithRecurringDiscount(exportDocumentData);
							alIdAndData.put(Long.parseLong(al), dataModel);
							return true;
						}

					};

					futureObjects.add(executorForDataFetching.submit(callable));
				}

				// Waits for every fetch before any workbook is built. A failed task is only
				// logged, so its location has no entry in alIdAndData and get returns null at the
				// lookup below.
				for (Future<Boolean> future : futureObjects) {
					try {
						future.get();
					} catch (Exception e) {
						Log.error("", e);
					}
				}
				// Template configuration for the report
				ReportTemplateConfiguration reportTemplateConfigurationModel = reportTemplateConfigurationService
						.findByTemplateCodeAndAcademyLocation(exportDocumentData.getCode(),
								exportDocumentData.getAcademyLocationId());
				List<AcademyLocation> alIdList = academyLocationService.findAcademyLocationsByIds(
						alIdss.stream().map(al -> Long.parseLong(al)).collect(Collectors.toList()));
				Map<Long, AcademyLocation> alIdAndAcademyLocationMap = alIdList.stream().collect(Collectors.toMap(
						academyLocationId -> academyLocationId.getId(), academyLocationObj -> academyLocationObj));
				for (String al : alIds) {
					Long alIdLong = Long.parseLong(al);
					List<FeeHeadWiseReportModel> dataModel = alIdAndData.get(alIdLong);
					byte[] excelFile = reportTemplateService.generateXcelXLSXReportWithJRGzipVirtualizer(exportDocumentData, dataModel, null,
							reportTemplateConfigurationModel, alIdAndAcademyLocationMap);
					// Every requested id must resolve to an AcademyLocation, since its name is
					// read here. createTempFile adds a unique part to the name, so two locations
					// with the same name still give distinct files and distinct zip entry names.
					File tempFile = File.createTempFile(alIdAndAcademyLocationMap.get(alIdLong).getAcademyLocationName()+"-", ".xls", null);
					try (FileOutputStream fos = new FileOutputStream(tempFile)) {
						fos.write(excelFile);
					}
					files.add(tempFile);
				}

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ZipOutputStream zos = new ZipOutputStream(baos);
				String fileName = null;
				// One buffer is reused for copying every file into the archive.
				byte[] bytes = new byte[8192];
				for (File file : files) {
					try (FileInputStream fis = new FileInputStream(file.getPath())) {
						fileName = file.getName();
						zos.putNextEntry(new ZipEntry(fileName));
						readBufferReader(zos, bytes, fis);
						zos.closeEntry();
					}
					java.nio.file.Path path = Paths.get(file.getPath());
					// Each temp file is deleted once its bytes are in the archive.
					cleanUp(path);

				}
				zos.flush();
				baos.flush();
				// Closing the zip stream must come before baos.toByteArray(), because close writes
				// the archive's central directory; bytes taken earlier would not open as a zip.
				zos.close();
				baos.close();
				ResponseBuilder responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
				StringBuffer sb = new StringBuffer();
				sb.append("attachment; filename=")
						.append(("FeeHeadWiseReport").replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"))
						.append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-"))
						.append(".zip");
				String filename = sb.toString();
				responseBuilder.header("Content-Disposition", filename);
				return responseBuilder.build();
			}
	}

	@POST
	@Path("/exportStudentFeeRegistrationReportForVelocity")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportStudentFeeRegistrationReportForVelocity(
			@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {

		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);

		byte[] excelFile = parentPaymentTermsService.generateStudentFeeRegistrationExcelReportModified(exportDocumentData);

		ResponseBuilder responseBuilder = Response.ok(excelFile);
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@POST
	@Path("/exportReportStatementOfAccount")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportReportStatementOfAccount(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws Exception {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);

		// The service builds the complete Response, including its headers, and it is returned
		// unchanged.
		Response response = billHeaderService.generateStatementOfAccountExcel(exportDocumentData);

		return response;
	}
	
	@POST
	@Path("/exportReportStatementOfAccountDIT")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportReportStatementOfAccountDIT(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws Exception {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);

		Response response = billHeaderService.generateStatementOfAccountExcelDITOptimize(exportDocumentData);
		return response;
	}

	@POST
	@Path("/generatePaymentPlanVoucher")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generatePaymentPlanVoucher(@FormParam("exportDocumentData") String exportDocumentData)
			throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentDataParam = new ObjectMapper().readValue(exportDocumentData,
				ExportDocumentData.class);
		return paymentPlanService.generatePaymentPlanVoucher(exportDocumentDataParam);
	}

	@POST
	@Path("/generateConsolidateOutstandingVoucher")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateConsolidateOutstandingVoucher(@FormParam("exportDocumentData") String exportDocumentData)
			throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentDataParam = new ObjectMapper().readValue(exportDocumentData,
				ExportDocumentData.class);
		return billHeaderService.generateConsolidateOutstandingVoucher(exportDocumentDataParam);
	}

}
