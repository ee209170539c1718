/*
 * Serves marksheet jobs over REST, with every endpoint requiring the COREERP authority. Find,
 * create, update and name-uniqueness calls delegate to MarksheetJobService, using Dozer to map
 * between web and persistence entities. The listing calls turn an academy location id string into
 * a Long list through DAOUtil before querying. Three export endpoints read a JSON-encoded
 * ExportDocumentData form field. The two zip endpoints have a service generate report files, raise
 * grade-book publish events for the models it returns, then read those files from the configured
 * marksheet location and pack them into an in-memory zip. The Excel endpoint returns one generated
 * workbook directly.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSMarksheetJob;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.MarksheetJob;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.MarksheetJobDetailsService;
import in.oblaro.academia.server.service.MarksheetJobService;
import in.oblaro.academia.server.service.StudentAssessmentGradeBookService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ExaminationUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/marksheetJobResource")
public class MarksheetJobResource {

	private static final String ADMISSION_IDS = "admissionIds";
	/**
	 * Header name and value prefix used to build the download file name of each export response.
	 */
	private static final String CONTENT_DISPOSITION = "Content-Disposition";
	private static final String ATTACHMENT_FILENAME = "attachment; filename=";
	/**
	 * Keys into ExportDocumentData.getReportParams() that the export endpoints read; each must
	 * match the key the client sends.
	 */
	private static final String PUBLISH_DATE = "publishDate";
	private static final String WHETHER_PUBLISH = "whetherPublish";
	private static final String EVALUATION_LEVEL_NAME = "evaluationLevelName";
	private static final String EXAM_RESULT_IDS = "examResultIds";
	private static final String ZIP_FILE_NAME = "zipFileName";
	private static final String REPORT_TEMPLATE_ID = "reportTemplateId";

	/**
	 * Shared by the zip endpoints; messages go to the logger named PrintMarksheetJob, not to one
	 * named after this class.
	 */
	private static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");

	@Autowired
	private MarksheetJobService marksheetJobService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private MarksheetJobDetailsService marksheetJobDetailsService;

	@Autowired
	private ExaminationUtil examinationUtil;

	@Autowired
	private ReportTemplateService reportTemplateService;

	/**
	 * Base directory that the zip endpoints prepend, with File.separator, to each file name
	 * returned by the report services before reading the file through fileHandler.
	 */
	@Value("${document.constant.marksheet.location}")
	private String marksheetLocation;
	
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private StudentAssessmentGradeBookService studentAssessmentGradeBookService;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	@Autowired
	private FileHandler fileHandler;

	/**
	 * This method is used to getting MarksheetJob Details
	 *
	 * @param id
	 * @return
	 */

	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSMarksheetJob findById(@QueryParam("id") Long id) {
		// The entity found by id is mapped field by field into the web entity returned as JSON.
		MarksheetJob marksheetJob = marksheetJobService.findById(id);
		return mapper.map(marksheetJob, WSMarksheetJob.class);
	}

	/**
	 * This method is used to create Marksheet Job
	 *
	 * @param wsMarksheetJob
	 * @return
	 * @throws ValidationException
	 */

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSMarksheetJob wsMarksheetJob) throws ValidationException {

		// A request carrying an id creates nothing. It loads the stored job and changes only its
		// consolidated flag, so any other fields sent with the id are ignored, and the existing id
		// is returned.
		if (wsMarksheetJob.getId() != null) {
			MarksheetJob marksheetJob = marksheetJobService.findById(wsMarksheetJob.getId());
			marksheetJob.setIsConsolidated(wsMarksheetJob.getIsConsolidated());
			marksheetJobService.update(marksheetJob);
			return marksheetJob.getId();
		}

		// Without an id, the whole web entity is mapped, and the id the service assigns is
		// returned.
		MarksheetJob marksheetJob = mapper.map(wsMarksheetJob, MarksheetJob.class);
		return marksheetJobService.create(marksheetJob);
	}

	/**
	 * This method is used to update Marksheet Job
	 *
	 * @param wsMarksheetJob
	 * @throws ValidationException
	 */

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSMarksheetJob wsMarksheetJob) throws ValidationException {

		// Unlike save with an id, every mapped field is passed to the service, not only the
		// consolidated flag.
		MarksheetJob marksheetJob = mapper.map(wsMarksheetJob, MarksheetJob.class);
		marksheetJobService.update(marksheetJob);
	}

	/**
	 * This method is used to check Job Name Uniqueness
	 *
	 * @param jobName
	 * @param marksheetJobId
	 * @param periodId
	 * @param academyLocationId
	 * @return
	 */

	@GET
	@Path("/checkUniqueness")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean checkUniqueness(@QueryParam("jobName") String jobName, @QueryParam("marksheetJobId") Long marksheetJobId,
			@QueryParam("periodId") Long periodId, @QueryParam("academyLocationId") Long academyLocationId) {
		// Returns the service's boolean unchanged; the period and academy location go along with
		// the name and job id.
		return marksheetJobService.checkUniqueness(jobName, marksheetJobId, periodId, academyLocationId);
	}

	/**
	 * This method is used to getting All Marksheet Jobs
	 *
	 * @param jobName
	 * @param programId
	 * @param batchId
	 * @param periodId
	 * @param isTranscript
	 * @param facultyId
	 * @param academyLocationIds
	 * @return
	 */

	@GET
	@Path("/findAllMarksheetJobs")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllMarksheetJobs(@QueryParam("jobName") String jobName,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("isTranscript") Boolean isTranscript,
			@QueryParam("facultyId") Long facultyId, @QueryParam("academyLocationIds") String academyLocationIds) {

		// An empty list, not null, reaches the service when academyLocationIds is null, empty or
		// only whitespace. Otherwise DAOUtil turns the string into a Long array, wrapped here as a
		// fixed-size list.
		List<Long> academyLocationIdss = new ArrayList<Long>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdss = Arrays.asList((DAOUtil.toLongArray(academyLocationIds)));

		}

		// The other filters go to the service as received, nulls included.
		List<NameValueModel> models = marksheetJobService.findAllMarksheetJobs(jobName, programId, batchId, periodId,
				isTranscript, facultyId, academyLocationIdss);
		// Sized to the model count; each model is mapped by Dozer into a WSNameValue, keeping the
		// service's order.
		List<WSNameValue> returnList = new ArrayList<WSNameValue>(models.size());

		models.forEach(nameValueModel ->

		returnList.add(mapper.map(nameValueModel, WSNameValue.class)));

		return returnList;
	}

	/**
	 * This method is used to create pdf/excel and zip of marksheet
	 *
	 * @param exportDocumentDataString
	 * @return
	 * @throws Exception
	 */

	@POST
	@Path("/downloadExcelFilesZip")
	@Produces("application/zip")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadExcelFilesZip(@FormParam("exportDocumentData") String exportDocumentDataString) throws Exception {
		// Every filter stays null when reportParams is null or empty. templateCode also stays null
		// when the request's code is blank, which sends the request to the grade-book branch
		// below.
		String zipFileName = null;
		List<Long> examResultIds = null;
		Long reportTemplateId = null;
		String templateCode = null;
		List<String> evaluationLevelNames = null;
		Boolean whetherPublish = null;
		Date publishDate = null;

		// The form field holds JSON text, parsed here into ExportDocumentData; malformed JSON
		// makes readValue throw out of the method.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);

		Map<String, Object> formDataParams = exportDocumentData.getReportParams();

		if (formDataParams != null && !formDataParams.isEmpty()) {

			// Each value is pulled from the map by its key through the ExaminationUtil helper
			// named for the target type.
			reportTemplateId = examinationUtil.getLongValueByFormDataParams(formDataParams, REPORT_TEMPLATE_ID);
			zipFileName = examinationUtil.getStringValueByFormDataParams(formDataParams, ZIP_FILE_NAME);
			examResultIds = examinationUtil.getListOfLongValueByFormDataParams(formDataParams, EXAM_RESULT_IDS);
			evaluationLevelNames = examinationUtil.getListOfStringValueByFormDataParams(formDataParams,
					EVALUATION_LEVEL_NAME);
			whetherPublish = examinationUtil.getBooleanValueByFormDataParams(formDataParams, WHETHER_PUBLISH);
			// A publishDate that cannot be parsed is logged and left null, so the export still
			// runs, with no date passed to the generator.
			try {
				publishDate = examinationUtil.getDateYYYYMMDDValueByFormDataParams(formDataParams, PUBLISH_DATE);
			} catch (ParseException e) {
				JOB_LOGGER.error("[downloadExcelFilesZip] :: publishDate ::  ", e);
			}
			if (StringUtils.isNotBlank(exportDocumentData.getCode())) {
				templateCode = exportDocumentData.getCode();
			}

		}

		String filePaths = "";
		List<NameValueModel> mailToBeSent = new ArrayList<>();
		// Either progress report code, Excel or Pdf, compared ignoring case, goes to
		// MarksheetJobDetailsService. Every other code, including null, goes to the grade-book
		// service's course-wise event report.
		if ("Academic Progress Report Excel".equalsIgnoreCase(templateCode)
				|| "Academic Progress Report Pdf".equalsIgnoreCase(templateCode)) {

			// The returned string is split on '!' below into file names. The service also fills
			// mailToBeSent with the models whose ids drive the publish events.
			filePaths = marksheetJobDetailsService.generateProgressReport(examResultIds, reportTemplateId, templateCode,
					evaluationLevelNames, whetherPublish, publishDate, mailToBeSent);

			// For each model, the student event is raised with its id even when that id is null.
			// The parent event is raised only for an id that is neither null nor zero. Both events
			// receive a one-element array holding the id.
			mailToBeSent.stream().forEach(m -> {

				Object[] contextData = { m.getId() };
				userTriggeredEventProcessorService.processEvent("PUBLISH_GRADE_BOOK_FOR_STUDENTS", contextData);

				Object[] contextDataForParent = { m.getId() };
				Optional.ofNullable(m.getId()).filter(id -> id != 0L)
						.ifPresent(id -> userTriggeredEventProcessorService.processEvent("PUBLISH_GRADE_BOOK_FOR_PARENTS",contextDataForParent));

			});

		} else {
			// Same event handling as the progress branch, fed by a separate list that the
			// grade-book service fills.
			List<NameValueModel> mailToBeSentForReport = new ArrayList<>();
			filePaths = studentAssessmentGradeBookService.generateCourseWiseEventReport(examResultIds, reportTemplateId, templateCode,
					evaluationLevelNames, whetherPublish, publishDate, mailToBeSentForReport);
			
			mailToBeSentForReport.stream().forEach(m -> {

				Object[] contextData = { m.getId() };
				userTriggeredEventProcessorService.processEvent("PUBLISH_GRADE_BOOK_FOR_STUDENTS", contextData);

				Object[] contextDataForParent = { m.getId() };
				Optional.ofNullable(m.getId()).filter(id -> id != 0L)
						.ifPresent(id -> userTriggeredEventProcessorService.processEvent("PUBLISH_GRADE_BOOK_FOR_PARENTS",contextDataForParent));

			});

		}

		// The zip is built entirely in memory: baos collects the compressed bytes, and entry names
		// are encoded as UTF-8.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8);
		byte[] bytes = new byte[8192];
		Response.ResponseBuilder responseBuilder = null;

		// An empty filePaths yields a zip with no entries. Otherwise each '!'-separated name is
		// read whole from marksheetLocation and stored under a cleaned entry name.
		if (!filePaths.isEmpty()) {
			String[] files = filePaths.split("!");
			for (String fileName : files) {

				byte[] fileData = fileHandler.read(marksheetLocation + File.separator + fileName);
				// The file has already been read under its stored name, so the cleaned name is
				// used only inside the zip. Example: 'Term 1/A&B.PDF' becomes 'Term_1/A-B.PDF',
				// then 'Term_1-A-B.PDF', then after the regex and lowercasing 'term_1_a_b.pdf';
				// dots are kept.
				fileName = fileName.replace(" ", "_").replace("&", "-").replace("#", "-").replace("%", "-")
						.replace("/", "-").replaceAll("[-+^:,]", "_").toLowerCase();
				// putNextEntry closes any entry still open, so the loop needs no closeEntry of its
				// own between files.
				zos.putNextEntry(new ZipEntry(fileName));
				int bytesRead = 0;
				int bytesBuffered = 0;
				zos.write(fileData);

			}
		}

		// Closing zos writes the archive's central directory into baos, so toByteArray has to come
		// after close to get a complete zip.
		zos.closeEntry();
		zos.flush();
		baos.flush();
		zos.close();
		baos.close();

		// The response body is a stream over the finished zip's byte array.
		responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
		StringBuffer sb = new StringBuffer();

		// The zip name is cleaned, then joined with '_', a timestamp whose spaces become '_' and
		// slashes become '-', and '.zip'. Example: 'Grade 5/A.1' becomes 'Grade_5/A.1', then
		// 'Grade_5-A.1', and the regex turns both '-' and '.' into '_', giving 'Grade_5_A_1'.
		sb.append(ATTACHMENT_FILENAME)
				.append(zipFileName.replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_")).append("_")
				.append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
		String filename = sb.toString();

		responseBuilder.header(CONTENT_DISPOSITION, filename);
		JOB_LOGGER.debug("End of Export Zip File");

		return responseBuilder.build();
	}

	/**
	 * This method is used to getting all marksheet programs
	 *
	 * @param programName
	 * @param facultyId
	 * @param academyLocationIds
	 * @return
	 */

	@GET
	@Path("/findAllMakrhseetProgramsList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllMakrhseetProgramsList(@QueryParam("programName") String programName, @QueryParam("facultyId") Long facultyId,
			@QueryParam("academyLocationIds") String academyLocationIds) {
		// Same location id parsing as findAllMarksheetJobs: blank or null input gives an empty
		// list.
		List<Long> academyLocationIdss = new ArrayList<Long>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdss = Arrays.asList((DAOUtil.toLongArray(academyLocationIds)));

		}
		List<Program> programs = marksheetJobService.findAllMakrhseetProgramsList(programName, academyLocationIdss);
		List<WSNameValue> values = new ArrayList<WSNameValue>(programs.size());

		// Filter Programs that are accessible
		List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();

		// A program is kept only when its id appears in the accessible list for the current
		// academy location; a null list drops every program.
		for (Program program : programs) {
			
			if (accessibleProgramIds != null && accessibleProgramIds.contains(program.getId())) {
				// Built field by field rather than by Dozer: id, program name as the value, and
				// program code as the code.
				WSNameValue prgValue = new WSNameValue();
				prgValue.setId(program.getId());
				prgValue.setValue(program.getProgramName());
				prgValue.setCode(program.getProgramCode());
				values.add(prgValue);
			}

		}
		return values;
	}

	/**
	 * This method is used to create Excel of Marksheet
	 *
	 * @param exportDocumentDataString
	 * @return
	 * @throws Exception
	 */

	@POST
	@Path("/studentAssessmentExportXcelReport")
	@Produces("application/zip")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadExcelFiles(@FormParam("exportDocumentData") String exportDocumentDataString) throws Exception {

		List<Long> examResultIds = null;
		List<Long> admissionIds = null;
		Long reportTemplateId = null;
		byte[] xcelFile = null;
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);

		// The request code must name a report template, whose id becomes the default
		// reportTemplateId. A non-empty reportTemplateId param overrides it.
		String templateCode = exportDocumentData.getCode();
		ReportTemplate reportTemplate = reportTemplateService.findByTemplateCode(templateCode);
		reportTemplateId = reportTemplate.getId();

		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {

			if (exportDocumentData.getReportParams().get(REPORT_TEMPLATE_ID) != null
					&& !exportDocumentData.getReportParams().get(REPORT_TEMPLATE_ID).equals("")) {

				// Jackson stores a JSON integer that fits in an int as an Integer inside this map,
				// hence the cast before widening to Long.
				reportTemplateId = new Long((Integer) exportDocumentData.getReportParams().get(REPORT_TEMPLATE_ID));
			}

			if (exportDocumentData.getReportParams().get(EXAM_RESULT_IDS) != null
					&& !exportDocumentData.getReportParams().get(EXAM_RESULT_IDS).equals("")) {

				// Ids are read from the value's toString and parsed by DAOUtil. An absent or
				// empty-string value leaves the list null, and admission ids are handled the same
				// way.
				examResultIds = Arrays
						.asList((DAOUtil.toLongArray(exportDocumentData.getReportParams().get(EXAM_RESULT_IDS).toString())));
			}

			if (exportDocumentData.getReportParams().get(ADMISSION_IDS) != null
					&& !exportDocumentData.getReportParams().get(ADMISSION_IDS).equals("")) {
				admissionIds = Arrays
						.asList((DAOUtil.toLongArray(exportDocumentData.getReportParams().get(ADMISSION_IDS).toString())));

			}

		}

		// The two consolidated codes, compared ignoring case, use one generator; all other codes
		// use the course-wise export generator. Both receive the whole exportDocumentData and
		// return the workbook bytes.
		if ("COURSE_WISE_CONSOLIDATED_EVENTS_REPORT".equalsIgnoreCase(templateCode)
				|| "COURSE_AND_EVENT_REPORT".equalsIgnoreCase(templateCode)) {
			xcelFile = marksheetJobDetailsService.generateCourseWiseEventReportFalsebay(examResultIds, reportTemplateId, exportDocumentData, admissionIds);
		} else {
			xcelFile = marksheetJobDetailsService.generateCourseWiseEventExportReport(examResultIds, reportTemplateId, exportDocumentData, admissionIds);
		}

		// The file name is the report title as sent, plus '_', the current epoch milliseconds, and
		// '.xls'. For example, title 'Marks' at 123456 gives 'attachment;
		// filename=Marks_123456.xls'.
		Response.ResponseBuilder responseBuilder = Response.ok(xcelFile);

		String filename = ATTACHMENT_FILENAME + exportDocumentData.getReportTitle() + "_" + new Date().getTime() + ".xls";
		responseBuilder.header(CONTENT_DISPOSITION, filename);

		return responseBuilder.build();
	}

	/**
	 * This method is used to create pdf of marksheet and make zip
	 *
	 * @param exportDocumentDataString
	 * @return
	 * @throws Exception
	 */

	@POST
	@Path("/downloadPdfFilesZip")
	@Produces("application/zip")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadPDFFilesZip(@FormParam("exportDocumentData") String exportDocumentDataString) throws Exception {
		// Same flow as downloadExcelFilesZip, except that whetherPublish starts as false rather
		// than null, so a request without report params passes false to the generator.
		String zipFileName = null;
		List<Long> examResultIds = null;
		Long reportTemplateId = null;
		String templateCode = null;
		List<String> evaluationLevelNames = null;
		Boolean whetherPublish = false;
		Date publishDate = null;

		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();

		if (formDataParams != null && !formDataParams.isEmpty()) {

			reportTemplateId = examinationUtil.getLongValueByFormDataParams(formDataParams, REPORT_TEMPLATE_ID);
			zipFileName = examinationUtil.getStringValueByFormDataParams(formDataParams, ZIP_FILE_NAME);
			examResultIds = examinationUtil.getListOfLongValueByFormDataParams(formDataParams, EXAM_RESULT_IDS);
			evaluationLevelNames = examinationUtil.getListOfStringValueByFormDataParams(formDataParams,
					EVALUATION_LEVEL_NAME);
			whetherPublish = examinationUtil.getBooleanValueByFormDataParams(formDataParams, WHETHER_PUBLISH);
			try {
				publishDate = examinationUtil.getDateYYYYMMDDValueByFormDataParams(formDataParams, PUBLISH_DATE);
			} catch (ParseException e) {
				JOB_LOGGER.error("[downloadExcelFilesZip] :: publishDate ::  ", e);
			}

			if (StringUtils.isNotBlank(exportDocumentData.getCode())) {
				templateCode = exportDocumentData.getCode();
			}

		}
		
		String filePaths = "";
		List<NameValueModel> mailToBeSent = new ArrayList<>();
		// Only the Pdf progress report code goes to MarksheetJobDetailsService here; the Excel
		// progress code falls through to the grade-book branch.
		if ("Academic Progress Report Pdf".equalsIgnoreCase(templateCode)) {

			filePaths = marksheetJobDetailsService.generateProgressReport(examResultIds, reportTemplateId, templateCode,
					evaluationLevelNames, whetherPublish, publishDate, mailToBeSent);

			// Student events always fire with the id, while parent events skip a null or zero id,
			// exactly as in downloadExcelFilesZip.
			mailToBeSent.stream().forEach(m -> {

				Object[] contextData = { m.getId() };
				userTriggeredEventProcessorService.processEvent("PUBLISH_GRADE_BOOK_FOR_STUDENTS", contextData);

				Object[] contextDataForParent = { m.getId() };
				Optional.ofNullable(m.getId()).filter(id -> id != 0L)
						.ifPresent(id -> userTriggeredEventProcessorService.processEvent("PUBLISH_GRADE_BOOK_FOR_PARENTS",contextDataForParent));

			});

		} else {
			List<NameValueModel> mailToBeSentForReport = new ArrayList<>();
			filePaths = studentAssessmentGradeBookService.generateCourseWiseEventReport(examResultIds, reportTemplateId, templateCode,
					evaluationLevelNames, whetherPublish, publishDate, mailToBeSentForReport);
			
			mailToBeSentForReport.stream().forEach(m -> {

				Object[] contextData = { m.getId() };
				userTriggeredEventProcessorService.processEvent("PUBLISH_GRADE_BOOK_FOR_STUDENTS", contextData);

				Object[] contextDataForParent = { m.getId() };
				Optional.ofNullable(m.getId()).filter(id -> id != 0L)
						.ifPresent(id -> userTriggeredEventProcessorService.processEvent("PUBLISH_GRADE_BOOK_FOR_PARENTS",contextDataForParent));

			});

		}

		// Zip assembly, entry name cleaning and download file name building match
		// downloadExcelFilesZip.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8);
		byte[] bytes = new byte[8192];
		Response.ResponseBuilder responseBuilder = null;

		if (!filePaths.isEmpty()) {
			String[] files = filePaths.split("!");
			for (String fileName : files) {
				byte[] fileData = fileHandler.read(marksheetLocation + File.separator + fileName);
				fileName = fileName.replace(" ", "_").replace("&", "-").replace("#", "-").replace("%", "-")
						.replace("/", "-").replaceAll("[-+^:,]", "_").toLowerCase();
				zos.putNextEntry(new ZipEntry(fileName));
				int bytesRead = 0;
				int bytesBuffered = 0;
				zos.write(fileData);

			}
		}
		zos.closeEntry();
		zos.flush();
		baos.flush();
		zos.close();
		baos.close();

		responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
		StringBuffer sb = new StringBuffer();

		sb.append(ATTACHMENT_FILENAME)
				.append(zipFileName.replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_")).append("_")
				.append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
		String filename = sb.toString();

		responseBuilder.header(CONTENT_DISPOSITION, filename);

		return responseBuilder.build();
	}

}
