package in.oblaro.academia.server.document.rs;

import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSViewCalendar;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.model.FeeHeadWiseReportModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.rs.MasterTimeTableResource;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.EnrollmentSummaryReportService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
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
import org.jfree.util.Log;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Export endpoints that build Excel, PDF and zipped report responses from posted export data.
 */
@Component
@Path("/ReportDocumentResource")
public class ReportDocumentResource {

    @Autowired
    private ReportTemplateService reportTemplateService;

	@Context
	private HttpServletRequest request;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private MasterTimeTableResource masterTimeTableResource;

	@Autowired
	private FeePlanService feeplanService;

	@Autowired
	private StudentCourseAttendanceService studentCourseAttendanceService;

	@Autowired
	EnrollmentSummaryReportService enrollmentSummaryReportService;

	@Autowired
	private AcademyLocationService academyLocationService;
    @POST
    @Path("/exportCourseWiseAttendanceReport")
    @Produces("application/vnd.ms-excel")
    @Consumes("application/x-www-form-urlencoded")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response exportCourseWiseAttendanceReport(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
        ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
        byte[] xcelFile = studentCourseAttendanceService.generateCourseAttendanceExcelReport(exportDocumentData);
        Response.ResponseBuilder responseBuilder = Response.ok(xcelFile);
        // The millisecond timestamp keeps repeated downloads distinct, for example
        // "Attendance_1700000000000.xls".
        String filename = attachmentDisposition(exportDocumentData.getReportTitle() + "_" + (new Date().getTime()) + ".xls");
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }

    @POST
    @Path("/exportCourseWiseAttendanceReportOfSectionGroup")
    @Produces("application/vnd.ms-excel")
    @Consumes("application/x-www-form-urlencoded")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response exportCourseWiseAttendanceReportOfSectionGroup(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
        ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
        byte[] xcelFile = studentCourseAttendanceService.generateCourseAttendanceExcelReportOfSectionGroup(exportDocumentData);
        Response.ResponseBuilder responseBuilder = Response.ok(xcelFile);
        String filename = attachmentDisposition(exportDocumentData.getReportTitle() + "_" + (new Date().getTime()) + ".xls");
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }

    @POST
    @Path("/exportEnrollmentSummaryReport")
    @Produces("application/pdf")
    @Consumes("application/x-www-form-urlencoded")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response exportEnrollmentSummaryReport(@FormParam("exportDocumentData") String exportDocumentDataString)
            throws JsonParseException, JsonMappingException, IOException {
        ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
        byte[] pdfFile = enrollmentSummaryReportService.generateStudentEnrollmentReport(exportDocumentData);
        Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
        // This name has the user id and title but no timestamp, so repeated exports by the same
        // user get the same file name.
        String filename = attachmentDisposition(exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf");
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }

    @POST
    @Path("exportFacultyCalenderPdfList")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportFacultyCalenderPdfList(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();

		Long facultyId = null, programId = null,  batchId=null , periodId=null , sectionId=null, courseVariantId = null;
		Map<String, Object> map = new HashMap<>();
		// The template map gets every id key exactly as sent, even null or "undefined". Only the
		// Long copies below are filtered.
		map.put("programId", paramsMap.get("programId"));
		map.put("batchId", paramsMap.get("batchId"));
		map.put("periodId", paramsMap.get("periodId"));
		map.put("sectionId", paramsMap.get("sectionId"));
		map.put("courseVariantId", paramsMap.get("courseVariantId"));


		// When present, facultyId must be a numeric string. Unlike the other ids, it is not
		// checked for "undefined" or empty.
		if(paramsMap.get("facultyId") != null) {
			map.put("facultyId", paramsMap.get("facultyId"));
			// The ids are cast to String, so they must arrive as JSON strings, not JSON numbers.
			String facultyIds = (String) paramsMap.get("facultyId");
			facultyId = Long.parseLong(facultyIds);
		}

		if(paramsMap.get("programId") != null && !paramsMap.get("programId").toString().equalsIgnoreCase("undefined") && !paramsMap.get("programId").toString().isEmpty()) {
			map.put("programId", paramsMap.get("programId"));
			String programIds = (String) paramsMap.get("programId");
		     programId = Long.parseLong(programIds);
		}

		if(paramsMap.get("batchId") != null && !paramsMap.get("batchId").toString().equalsIgnoreCase("undefined") && !paramsMap.get("batchId").toString().isEmpty()) {
			map.put("batchId", paramsMap.get("batchId"));
			String batchIds = (String) paramsMap.get("batchId");
		     batchId = Long.parseLong(batchIds);
		}

		if(paramsMap.get("periodId") != null && !paramsMap.get("periodId").toString().equalsIgnoreCase("undefined") && !paramsMap.get("periodId").toString().isEmpty()) {
			map.put("periodId", paramsMap.get("periodId"));
			String periodIds = (String) paramsMap.get("periodId");
		     periodId = Long.parseLong(periodIds);
		}

		if(paramsMap.get("sectionId") != null && !paramsMap.get("sectionId").toString().equalsIgnoreCase("undefined") && !paramsMap.get("sectionId").toString().isEmpty()) {
			map.put("sectionId", paramsMap.get("sectionId"));
			String sectionIds = (String) paramsMap.get("sectionId");
		     sectionId = Long.parseLong(sectionIds);
		}

		if(paramsMap.get("courseVariantId") != null && !paramsMap.get("courseVariantId").toString().equalsIgnoreCase("undefined") && !paramsMap.get("courseVariantId").toString().isEmpty()) {
			map.put("courseVariantId", paramsMap.get("courseVariantId"));
			String courseVariantIds = (String) paramsMap.get("courseVariantId");
			 courseVariantId = Long.parseLong(courseVariantIds);
		}

		List<SubReport> listForCommonReport = new ArrayList<SubReport>();
		List<WSViewCalendar> listForSubReport = new ArrayList<WSViewCalendar>();
		SubReport subReport = new SubReport();
		HashMap<String, Integer> timeSequenceMapper = new HashMap<String, Integer>();
		List<WSViewCalendar> wsViewCalendars = masterTimeTableResource.getFacultyMasterCalendar(programId, batchId, periodId, sectionId, facultyId, courseVariantId, true, null, null, null);
		// Counters depend on this order. Distinct start times are numbered 1, 2, 3… in the order
		// they are first seen after sorting. For example, start times 09:00, 10:00, 09:00 get
		// counters 1, 2, 1.
		if (wsViewCalendars != null && wsViewCalendars.size() > 0)
			Collections.sort(wsViewCalendars);
		int timeCounter = 1;
		for (WSViewCalendar model : wsViewCalendars) {
			// Turns an ISO-style "dateTtime" value into "date time" for the template.
			model.setStart(model.getStart().replace("T", " "));
			model.setEnd(model.getEnd().replace("T", " "));
			if (!timeSequenceMapper.containsKey(model.getStartTime())) {
				timeSequenceMapper.put(model.getStartTime(), timeCounter);
				model.setCounter(timeCounter);
				timeCounter++;
			} else
				model.setCounter(timeSequenceMapper.get(model.getStartTime()));

			listForSubReport.add(model);
		}
		subReport.setReportList(listForSubReport);
		// The real filesystem path of the webapp "resources" folder is passed to the PDF template
		// service.
		String resourceDir = request.getServletContext().getRealPath("resources");

		// All calendar entries go into one SubReport.
		listForCommonReport.add(subReport);


		byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map,listForCommonReport);
		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = attachmentDisposition(exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf");
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@POST
	@Path("/excelFeeHeadWiseCollectionReport")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportExcelReport(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);

		List<File> files = new ArrayList<File>();

		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		String academyLocationIds = (String) reportParams.get("academyLocationIds");

		// A value with no commas yields one element, so a single location takes the direct
		// single-file response instead of the zip.
		String[] alIds = academyLocationIds.split(",");
		List<String> alIdss = new ArrayList<String>();
		for (String alId : alIds) {
			if (alId != null) {
				alIdss.add(alId);
			}
		}

		Map<Long, List<FeeHeadWiseReportModel>> alIdAndData = new HashMap<Long, List<FeeHeadWiseReportModel>>();

		List<Future<Boolean>> futureObjects = new ArrayList<Future<Boolean>>();
		AcademyLocation academyLocation = academyLocationService.findById(exportDocumentData.getAcademyLocationId());
		// The branch is chosen by the currency of the request's own academy location, not of each
		// listed location.
		if (academyLocation.getCurrency() != null) { // Multicurrency AL
			if (alIds.length == 1) {
				List<FeeHeadWiseReportModel> dataModel = billHeaderService.generateFeeHeadWiseCollectionExcelReportForMulticurrencyAL(exportDocumentData);
				byte[] excelFile = reportTemplateService.generateXcelXLSXReport(exportDocumentData, dataModel, null);
				Response.ResponseBuilder responseBuilder = Response.ok(excelFile);
				String filename = attachmentDisposition(exportDocumentData.getReportTitle() + "_" + (new Date().getTime()) + ".xls");
				responseBuilder.header("Content-Disposition", filename);
				return responseBuilder.build();
			} else {
				ExecutorService executorForDataFetching = ThreadPool.getExecutor();
				for (String al : alIds) {
					Callable<Boolean> callable = new Callable<Boolean>() {
						@Override
						public Boolean call() throws Exception {
							// Each task parses the posted JSON again, so it gets its own
							// ExportDocumentData and params map; setting one location id here
							// never reaches other tasks or the outer object used for rendering
							// below.
							ExportDocumentData exportDocumentData = new ExportDocumentData();
							exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
							Map<String, Object> reportParams = exportDocumentData.getReportParams();
							reportParams.put("academyLocationIds", al);
							List<FeeHeadWiseReportModel> dataModel = billHeaderService.generateFeeHeadWiseCollectionExcelReportForMulticurrencyOrg(exportDocumentData);
							// The key is the parsed id, and the lookup below parses the same
							// string, so ids must be plain digits with no spaces, such as "3,7"
							// rather than "3, 7".
							alIdAndData.put(Long.parseLong(al), dataModel);
							return true;
						}
					};
					futureObjects.add(executorForDataFetching.submit(callable));
				}
			}
		} else { // Single currency AL
			if (alIds.length == 1) {
				List<FeeHeadWiseReportModel> dataModel = billHeaderService.generateFeeHeadWiseCollectionExcelReport(exportDocumentData);
				byte[] excelFile = reportTemplateService.generateXcelXLSXReport(exportDocumentData, dataModel, null);
				Response.ResponseBuilder responseBuilder = Response.ok(excelFile);
				String filename = attachmentDisposition(exportDocumentData.getReportTitle() + "_" + (new Date().getTime()) + ".xls");
				responseBuilder.header("Content-Disposition", filename);
				return responseBuilder.build();
			} else {
				ExecutorService executorForDataFetching = ThreadPool.getExecutor();
				for (String al : alIds) {
					Callable<Boolean> callable = new Callable<Boolean>() {
						@Override
						public Boolean call() throws Exception {
							ExportDocumentData exportDocumentData = new ExportDocumentData();
							exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
							Map<String, Object> reportParams = exportDocumentData.getReportParams();
							reportParams.put("academyLocationIds", al);
							List<FeeHeadWiseReportModel> dataModel = billHeaderService.generateFeeHeadWiseCollectionExcelReport(exportDocumentData);
							alIdAndData.put(Long.parseLong(al), dataModel);
							return true;
						}
					};
					futureObjects.add(executorForDataFetching.submit(callable));
				}
			}
		}
		// All fetches must finish before the files are built, because the loop below reads
		// alIdAndData. A failed fetch is logged and the export continues with the remaining
		// futures.
		for (Future<Boolean> future : futureObjects) {
			try {
				future.get();
			} catch (Exception e) {
				Log.error("", e);
			}
		}

		// Zip entries follow the order of the posted ids, not the order in which the fetches
		// finished.
		for (String al : alIds) {
			List<FeeHeadWiseReportModel> dataModel = alIdAndData.get(Long.parseLong(al));
			byte[] excelFile = reportTemplateService.generateXcelXLSXReportWithJRGzipVirtualizer(exportDocumentData, dataModel, null);
			AcademyLocation location = academyLocationService.findById(Long.parseLong(al));
			// createTempFile adds random digits after the prefix, so two locations with the same
			// name still get separate files. The prefix must be at least three characters, so the
			// location name needs at least two.
			File tempFile = File.createTempFile(location.getAcademyLocationName() + "-", ".xls", null);
			try (FileOutputStream fos = new FileOutputStream(tempFile)) {
				fos.write(excelFile);
				fos.close();
			}
			files.add(tempFile);
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(baos);

		String fileName = null;
		byte[] bytes = new byte[1024 * 8];
		for (File file : files) {
			try (FileInputStream fis = new FileInputStream(file.getPath())) {
				fileName = file.getName();
				// The entry name is the temp file name, for example "North-123456789.xls".
				zos.putNextEntry(new ZipEntry(fileName));
				readBufferReader(zos, bytes, fis);
				zos.closeEntry();
				fis.close();
			}

			java.nio.file.Path path = Paths.get(file.getPath());
			cleanUp(path);
		}

		zos.flush();
		baos.flush();
		// The zip stream must be closed before baos.toByteArray() is read, because closing writes
		// the archive's central directory; bytes taken before that would not open as a zip.
		zos.close();
		baos.close();

		Response.ResponseBuilder responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
		StringBuffer sb = new StringBuffer();
		// Spaces in the formatted date-time become underscores and slashes become hyphens before
		// ".zip" is added.
		sb.append("attachment; filename=").append("FeeHeadWiseReport".replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_")).append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
		String filename = sb.toString();
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

    @POST
    @Path("/excelFeePlanSummaryReport")
    @Produces("application/vnd.ms-excel")
    @Consumes("application/x-www-form-urlencoded")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response excelFeePlanSummaryReport(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
        ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
        byte[] excelFile = feeplanService.generateFeePlanSummaryReport(exportDocumentData);
        Response.ResponseBuilder responseBuilder = Response.ok(excelFile);
        String filename = attachmentDisposition(exportDocumentData.getReportTitle() + "_" + (new Date().getTime()) + ".xls");
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }

    @POST
    @Path("/excelProgramFeePlanMappingReport")
    @Produces("application/vnd.ms-excel")
    @Consumes("application/x-www-form-urlencoded")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response excelProgramFeePlanMappingReport(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
        ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
        byte[] excelFile = feeplanService.generateProgramFeePlanMappingReport(exportDocumentData);
        Response.ResponseBuilder responseBuilder = Response.ok(excelFile);
        String filename = attachmentDisposition(exportDocumentData.getReportTitle() + "_" + (new Date().getTime()) + ".xls");
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();
    }

    private static String attachmentDisposition(String fileName) {
        // Control characters, double quotes, backslashes and semicolons become underscores, and
        // the result is wrapped in quotes, so a title cannot end the filename parameter early. For
        // example, a"b;c.xls becomes attachment; filename="a_b_c.xls".
        return "attachment; filename=\"" + fileName.replaceAll("[\\p{Cntrl}\"\\\\;]", "_") + "\"";
    }
}
