/*
 * Serves the marksheet REST endpoints under /markSheet, and each one requires the COREERP
 * authority. Lookup endpoints turn the optional academyLocationIds string into a list of Long with
 * DAOUtil.toLongArray, call MarkSheetService with the filters, and map each result into a
 * web-service type with the Dozer mapper, sometimes rewriting the display value first. Export
 * endpoints read a JSON ExportDocumentData from a form field, have the service build the file
 * bytes, and return them with an attachment Content-Disposition header whose file name is built
 * from report parameters. The download endpoint reads a stored marksheet from the configured
 * marksheet location. Apart from the injected collaborators and configured values, the class keeps
 * no state between calls.
 */
package in.oblaro.academia.server.rs;

import com.google.gson.Gson;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSExamReport;
import in.oblaro.academia.common.wsentity.WSMarkSheet;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.document.service.impl.AzureStorageFileShareServiceUtils;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExamReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.MarkSheetService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.common.model.GridData;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import net.sf.jasperreports.engine.JRException;

import org.apache.commons.net.util.Base64;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * The suppressions cover the raw GridData built in findByCriteria and the raw HashMap class passed
 * to Gson in generateExaminationConcessionForm.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
@Component
@Path("/markSheet")
public class MarkSheetResource {

	// Each export appends its generated file name straight after this prefix, without quotes, to
	// form the Content-Disposition value.
	private static final String ATTACHMENT_FILENAME = "attachment; filename=";
	private static final String CONTENT_DISPOSITION = "Content-Disposition";
	// Only the examination concession form endpoint uses this named logger, to record a failed
	// generation.
	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");

	@Autowired
	FileHandler fileHandler;
	@Autowired
	private MarkSheetService markSheetService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private ReportTemplateService reportTemplateService;
	@Autowired
	private AcademicTermService academicTermService;
	@Autowired
	private AzureStorageFileShareServiceUtils azureStorageFileShareServiceUtils;
	// Base directory that downloadTemplate prefixes to every decoded relative path before reading
	// the file.
	@Value("${document.constant.marksheet.location}")
	private String marksheetLocation;

	@Value("${azure.storage}")
	private String isAzureShare;

	// Takes no filter input and passes none to the service, so any filtering happens inside
	// findAllMarksheetDetailsByFilters.
	@GET
	@Path("/findAllMarksheetDetailsByFilters")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSMarkSheet> findAllMarksheetDetailsByFilters() {
		List<MarkSheet> markSheets = markSheetService.findAllMarksheetDetailsByFilters();
		List<WSMarkSheet> wsMarkSheets = new ArrayList<>(markSheets.size());
		for (MarkSheet markSheet : markSheets) {
			// Each entity is mapped one by one, so the output keeps the service's order and has
			// the same size.
			WSMarkSheet wsMarkSheet = mapper.map(markSheet, WSMarkSheet.class);
			wsMarkSheets.add(wsMarkSheet);
		}
		return wsMarkSheets;
	}

	// Expects the form field filePath to hold the Base64 of a UTF-8 path relative to
	// marksheetLocation. The method returns null, which JAX-RS sends as an empty 204 response,
	// when the field is absent or the path contains a parent-directory segment.
	@POST
	@Path("/download")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplate(@FormParam("filePath") String markSheetPath) throws Exception {
		if (markSheetPath == null) {
			return null;
		}
		// The decoded bytes are read as UTF-8, so a path with non-ASCII folder or file names must
		// be encoded from its UTF-8 bytes by the caller.
		byte[] decodedString = Base64.decodeBase64(markSheetPath);
		String filePath = new String(decodedString, StandardCharsets.UTF_8);

		// reject paths that climb out of the marksheet location
		for (String segment : filePath.split("[/\\\\]")) {
			// Splitting on both forward and back slashes catches ".." whichever separator the
			// client used. For example, "term1/../other" gives the segments term1, .. and other,
			// so the method returns null. Only an exact ".." segment is rejected, so a name such
			// as "a..b" passes.
			if ("..".equals(segment)) {
				return null;
			}
		}

		// The base and the relative path are joined with the platform separator, while the
		// relative path keeps whatever separators the client sent.
		byte[] file = fileHandler.read(marksheetLocation + File.separatorChar + filePath);
		// Builds the download name from the whole relative path. For example, "term1/A B&C.pdf"
		// becomes "term1/A_B-C.pdf", then "term1-A_B-C.pdf" after the slash swap. The regex then
		// turns every dash into an underscore, giving "term1_a_b_c.pdf" once lowercased.
		// Backslashes and dots are kept.
		String fileName = filePath.replace(" ", "_").replace("&", "-").replace("#", "-").replace("%", "-")
				.replace("/", "-").replaceAll("[-+^:,]", "_").toLowerCase();
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header(CONTENT_DISPOSITION, ATTACHMENT_FILENAME + fileName);
		return responseBuilder.build();
	}

	// Returns one page of exam report rows plus the total count for a grid. Because limit is a
	// primitive int, a request without it binds 0 instead of null.
	@Path("/findByCriteria")
	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExamReport> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("admissionId") Long admissionId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("sectionIds") String sectionIds,
			@QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("studentStatus") Boolean studentStatus) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage((long) limit);
		List<Long> admissionIds = new ArrayList<>();
		List<Long> sectionIdss = new ArrayList<>();
		List<Long> academyLocationIdss = new ArrayList<>();

		// A null or blank location string leaves the empty list, so the service always receives a
		// list and never null.
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}

		// The service filters by a list of admissions, so a single admissionId is wrapped. A null
		// admissionId leaves the list empty.
		if (admissionId != null) {
			admissionIds.add(admissionId);
		}
		if (sectionIds != null && !sectionIds.equalsIgnoreCase("")) {
			sectionIdss = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		// Only this call gets the paging criteria, so it returns just the rows of the requested
		// page.
		List<ExamReportModel> examReportModels = markSheetService.findAllForReport(admissionIds, programId, batchId,
				periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, dataListCriteria, intakeYearId,
				academicTermId, academyLocationIdss, studentStatus);
		List<WSExamReport> wsExamReports = new ArrayList<>(examReportModels.size());
		// This call takes no DataListCriteria and no location list, and gives the total the grid
		// uses to work out the number of pages.
		Long totalCount = markSheetService.count(admissionIds, programId, batchId, periodId, sectionIdss, courseId,
				courseVariantId, evaluationPlanId, intakeYearId, academicTermId, studentStatus);
		for (ExamReportModel examReportModel : examReportModels) {
			wsExamReports.add(mapper.map(examReportModel, WSExamReport.class));
		}
		// The page and limit from the request are returned as they came, next to the total and the
		// mapped rows.
		return new GridData(page, totalCount, wsExamReports, limit);
	}

	// The form field must hold ExportDocumentData as JSON. Malformed JSON makes Jackson throw an
	// IOException, which propagates out of the method. The file is named from the report title, an
	// underscore, the current epoch milliseconds and .xls, so two downloads of the same report get
	// different names.
	@POST
	@Path("/exportXcelReport")
	@Produces({ "application/vnd.ms-excel" })
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportXcelReport(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws IOException {
		// A new Jackson ObjectMapper is built on every request. The same parsing step repeats in
		// each export endpoint below.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		byte[] xcelFile = markSheetService.generateCourseWiseExcelReport(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(xcelFile);
		String filename = ATTACHMENT_FILENAME + exportDocumentData.getReportTitle() + "_" + new Date().getTime()
				+ ".xls";
		responseBuilder.header(CONTENT_DISPOSITION, filename);
		return responseBuilder.build();
	}

	// Delegates to the service method generateIIMTGazetteReports. The PDF name joins the userId
	// and the report title with no timestamp, so repeated downloads by one user get the same name.
	@POST
	@Path("/generateIIHMRGazetteReports")
	@Produces({ "application/pdf" })
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateIIHMRGazetteReports(@FormParam("exportDocumentData") String tabulationRegisterParams)
			throws IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(tabulationRegisterParams,
				ExportDocumentData.class);
		byte[] pdfFile = markSheetService.generateIIMTGazetteReports(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = ATTACHMENT_FILENAME + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header(CONTENT_DISPOSITION, filename);
		return responseBuilder.build();
	}

	// Follows the same flow and naming rule as exportXcelReport, but the bytes come from the
	// consolidated report generator.
	@POST
	@Path("/exportConsolidatedMarksheetXcelReport")
	@Produces({ "application/vnd.ms-excel" })
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportConsolidatedMarksheetXcelReport(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		byte[] xcelFile = markSheetService.generateConsolidatedExcelReport(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(xcelFile);
		String filename = ATTACHMENT_FILENAME + exportDocumentData.getReportTitle() + "_" + new Date().getTime()
				+ ".xls";
		responseBuilder.header(CONTENT_DISPOSITION, filename);
		return responseBuilder.build();
	}

	// Each student's display value becomes "value / secondValue" before mapping. For example,
	// "Student A" with second value "S001" becomes "Student A / S001", and a null second value
	// shows as the text null. The change is made on the model object returned by the service.
	@GET
	@Path("/findAllStudents")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueModel> findAllStudents(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("name") String name, @QueryParam("studentStatus") Boolean studentStatus) {
		List<Long> academyLocationIdList = new ArrayList<>();
		// A blank or absent location string leaves an empty list, and this pattern repeats in the
		// lookup endpoints that follow.
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase(""))
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		List<NameValueModel> students = markSheetService.findAllStudents(academyLocationIdList, name, studentStatus);
		List<WSNameValueModel> weStudents = new ArrayList<>(students.size());
		for (NameValueModel student : students) {
			student.setValue(student.getValue() + " / " + student.getSecondValue());
			weStudents.add(mapper.map(student, WSNameValueModel.class));
		}
		return weStudents;
	}

	// Intake years pass straight through the mapper, with no change to their values.
	@GET
	@Path("/findAllIntakeYear")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllIntakeYear(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("name") String name, @QueryParam("admissionId") Long admissionId) {
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase(""))
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		List<NameValueModel> intakeYears = markSheetService.findAllIntakeYear(academyLocationIdList, name,
				admissionId);
		List<WSNameValue> weIntakeYears = new ArrayList<>(intakeYears.size());
		for (NameValueModel intakeYear : intakeYears) {
			weIntakeYears.add(mapper.map(intakeYear, WSNameValue.class));
		}
		return weIntakeYears;
	}

	// Terms are ordered by AcademicTermService before mapping. Each mapped entry's sequence is set
	// to 1 for the term flagged as current and 0 for every other term.
	@GET
	@Path("/findAllAcademicTerm")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAcademicTerm(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("name") String name, @QueryParam("admissionId") Long admissionId,
			@QueryParam("intakeYearId") Long intakeYearId) {
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase(""))
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		List<AcademicTerm> academicTerms = markSheetService.findAllAcademicTerm(academyLocationIdList, name, admissionId,
				intakeYearId);
		// The list is presized from the unsorted result, and the sorted list then drives the loop.
		List<WSNameValue> weAcademicTerms = new ArrayList<>(academicTerms.size());
		List<AcademicTerm> sortedTermList = academicTermService.getSortedAcademicTerms(academicTerms);
		for (AcademicTerm academicTerm : sortedTermList) {
			WSNameValue wsNameValue = mapper.map(academicTerm, WSNameValue.class);
			// getWhetherCurrentAcademicTerm is used directly as the if condition, so its value
			// decides which of the two sequence values is set.
			if (academicTerm.getWhetherCurrentAcademicTerm()) {
				wsNameValue.setSequence(1);
			} else {
				wsNameValue.setSequence(0);
			}
			weAcademicTerms.add(wsNameValue);
		}
		return weAcademicTerms;
	}

	// When locations are given, the helper also supplies the ids of programs accessible at those
	// locations, and both lists go to the service. Without locations, both lists stay empty.
	@GET
	@Path("/findAllPrograms")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPrograms(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("name") String name, @QueryParam("admissionId") Long admissionId,
			@QueryParam("intakeYearId") Long intakeYearId, @QueryParam("academicTermId") Long academicTermId) {
		List<Long> academyLocationIdList = new ArrayList<>();
		List<Long> programIds = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
			programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
		}
		List<NameValueModel> programs = markSheetService.findAllPrograms(academyLocationIdList, name, admissionId,
				intakeYearId, academicTermId, programIds);
		List<WSNameValue> wePrograms = new ArrayList<>(programs.size());
		for (NameValueModel program : programs) {
			wePrograms.add(mapper.map(program, WSNameValue.class));
		}
		return wePrograms;
	}

	// Marks each batch with check true when today falls within the batch's date and tillDate, both
	// ends included.
	@GET
	@Path("/findAllBatchByProgramId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueModel> findAllBatchByProgramId(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("name") String name, @QueryParam("admissionId") Long admissionId,
			@QueryParam("intakeYearId") Long intakeYearId, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programId") Long programId) {
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase(""))
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		List<NameValueModel> batches = markSheetService.findAllBatchByProgramId(academyLocationIdList, name, admissionId,
				intakeYearId, academicTermId, programId);
		List<WSNameValueModel> weBatches = new ArrayList<>(batches.size());
		for (NameValueModel batch : batches) {
			// Today is passed through DateUtil.formatDate and then parseDate, so the comparison
			// keeps only the precision that format holds. This is recomputed for each batch.
			Date dt = DateUtil.parseDate(DateUtil.formatDate(new Date()));
			// For a batch running from day 1 to day 30, a today equal to day 30 meets both
			// conditions and sets check to true. Day 31 fails the second condition and sets it to
			// false.
			if (dt.compareTo(batch.getDate()) >= 0 && dt.compareTo(batch.getTillDate()) <= 0) {
				batch.setCheck(true);
			} else {
				batch.setCheck(false);
			}
			weBatches.add(mapper.map(batch, WSNameValueModel.class));
		}
		return weBatches;
	}

	@GET
	@Path("/findAllPeriodBybatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPeriodBybatchId(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("name") String name, @QueryParam("admissionId") Long admissionId,
			@QueryParam("intakeYearId") Long intakeYearId, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId) {
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase(""))
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		List<NameValueModel> periods = markSheetService.findAllPeriodBybatchId(academyLocationIdList, name, admissionId,
				intakeYearId, academicTermId, programId, batchId);
		List<WSNameValue> wsPeriods = new ArrayList<>(periods.size());
		for (NameValueModel period : periods) {
			// The period label becomes "value (code - secondValue)". For example, "Semester 1"
			// with code "S1" and second value "Term A" shows as "Semester 1 (S1 - Term A)".
			period.setValue(period.getValue() + " (" + period.getCode() + " - " + period.getSecondValue() + ")");
			wsPeriods.add(mapper.map(period, WSNameValue.class));
		}
		return wsPeriods;
	}

	// Like findAllPrograms, the accessible course ids are fetched only when locations are given,
	// here as a set. A single sectionId narrows the search further.
	@GET
	@Path("/findAllCourses")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCourses(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("name") String name, @QueryParam("admissionId") Long admissionId,
			@QueryParam("intakeYearId") Long intakeYearId, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("sectionId") Long sectionId) {
		List<Long> academyLocationIdList = new ArrayList<>();
		Set<Long> courseIds = new HashSet<>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
			courseIds = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIdList);
		}
		List<NameValueModel> courses = markSheetService.findAllCourses(academyLocationIdList, name, admissionId,
				intakeYearId, academicTermId, programId, batchId, periodId, courseIds, sectionId);
		List<WSNameValue> wsCourses = new ArrayList<>(courses.size());
		for (NameValueModel course : courses) {
			wsCourses.add(mapper.map(course, WSNameValue.class));
		}
		return wsCourses;
	}

	// The search text arrives as the query parameter courseName but is passed to the service as
	// the name filter.
	@GET
	@Path("/findAllCourseVariants")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCourseVariants(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("courseName") String name, @QueryParam("admissionId") Long admissionId,
			@QueryParam("intakeYearId") Long intakeYearId, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("courseId") Long courseId) {
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase(""))
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		List<NameValueModel> courseVariants = markSheetService.findAllCourseVariants(academyLocationIdList, name,
				admissionId, intakeYearId, academicTermId, programId, batchId, periodId, courseId);
		List<WSNameValue> wsCourseVariants = new ArrayList<>(courseVariants.size());
		for (NameValueModel courseVariant : courseVariants) {
			wsCourseVariants.add(mapper.map(courseVariant, WSNameValue.class));
		}
		return wsCourseVariants;
	}

	// Served at generateAssessmentExcelReport. The result is an .xls attachment named only from
	// the report title, and the variable pdfFile holds those spreadsheet bytes.
	@POST
	@Path("/generateAssessmentExcelReport")
	@Produces({ "application/vnd.ms-excel" })
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateAssessmentResultReports(@FormParam("exportDocumentData") String tabulationRegisterParams)
			throws IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(tabulationRegisterParams,
				ExportDocumentData.class);
		byte[] pdfFile = markSheetService.generateAssessmentResultReports(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = ATTACHMENT_FILENAME + exportDocumentData.getReportTitle() + ".xls";
		responseBuilder.header(CONTENT_DISPOSITION, filename);
		return responseBuilder.build();
	}

	// The report params must contain STUDENT_NAME, PROGRAM_NAME and BATCH_NAME, because each is
	// read with toString and no null check. A missing key throws a NullPointerException after the
	// PDF has already been generated.
	@POST
	@Path("/generateTranscipt")
	@Produces({ "application/pdf" })
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateTranscipt(@FormParam("exportDocumentData") String transcriptParams) throws IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(transcriptParams,
				ExportDocumentData.class);
		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		byte[] pdfFile = markSheetService.generateTranscript(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
		// Each part has dashes, plus signs, dots, carets, colons, commas and spaces replaced by
		// underscores. For example, "Student A" and "Prog.1" become "Student_A_Prog_1", and the
		// formatted current time is cleaned the same way before .pdf is added.
		String filename = ATTACHMENT_FILENAME + reportParams.get("STUDENT_NAME").toString().replaceAll("[-+.^:, ]", "_")
				+ "_" + reportParams.get("PROGRAM_NAME").toString().replaceAll("[-+.^:, ]", "_") + "_"
				+ reportParams.get("BATCH_NAME").toString().replaceAll("[-+.^:, ]", "_") + "_"
				+ DateUtil.formatDateWithTime(new Date()).replaceAll("[-+.^:, ]", "_") + ".pdf";
		responseBuilder.header(CONTENT_DISPOSITION, filename);
		return responseBuilder.build();
	}

	// The service receives false here, while the spreadsheet endpoint passes true; that flag is
	// the only difference between the two service calls.
	@POST
	@Path("/generateSchoolTranscript")
	@Produces({ "application/pdf" })
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateSchoolTranscript(@FormParam("exportDocumentData") String transcriptParams)
			throws IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(transcriptParams,
				ExportDocumentData.class);
		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		// A missing STUDENT_CODE or STUDENT_NAME becomes an empty string, so the file name still
		// forms, for example "__" followed by the timestamp when both are absent.
		String studentCode = reportParams.get("STUDENT_CODE") != null ? reportParams.get("STUDENT_CODE").toString() : "";
		String studentName = reportParams.get("STUDENT_NAME") != null ? reportParams.get("STUDENT_NAME").toString() : "";
		byte[] pdfFile = markSheetService.generateSchoolTranscript(exportDocumentData, false);
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = ATTACHMENT_FILENAME + studentCode.replaceAll("[-+.^:, ]", "_") + "_"
				+ studentName.replaceAll("[-+.^:, ]", "_") + "__"
				+ DateUtil.formatDateWithTime(new Date()).replaceAll("[-+.^:, ]", "_") + ".pdf";
		responseBuilder.header(CONTENT_DISPOSITION, filename);
		return responseBuilder.build();
	}

	@POST
	@Path("/generateSchoolTranscriptExcel")
	@Produces({ "application/vnd.ms-excel" })
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateSchoolTranscriptExcel(@FormParam("exportDocumentData") String tabulationRegisterParams)
			throws IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(tabulationRegisterParams,
				ExportDocumentData.class);
		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		// Unlike generateSchoolTranscript, this method reads STUDENT_CODE and STUDENT_NAME without
		// null checks, so both must be present in the report params.
		byte[] pdfFile = markSheetService.generateSchoolTranscript(exportDocumentData, true);
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = ATTACHMENT_FILENAME
				+ reportParams.get("STUDENT_CODE").toString().replaceAll("[-+.^:, ]", "_") + "_"
				+ reportParams.get("STUDENT_NAME").toString().replaceAll("[-+.^:, ]", "_") + "__"
				+ DateUtil.formatDateWithTime(new Date()).replaceAll("[-+.^:, ]", "_") + ".xls";
		responseBuilder.header(CONTENT_DISPOSITION, filename);
		return responseBuilder.build();
	}

	// Takes a JSON object as the raw body and returns the Long that the report template service
	// produces for it.
	@POST
	@Path("/generateExaminationConcessionForm")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long generateExaminationConcessionForm(String formData) {
		Gson gson = new Gson();
		// Gson fills the raw HashMap with whatever JSON types appear, with numbers becoming
		// Double, so the declared String values are not enforced.
		Map<String, String> fromJson = gson.fromJson(formData, HashMap.class);
		// The service expects rows, so the single form becomes a one-element list.
		List<Map<String, String>> jsonList = new ArrayList<>();
		jsonList.add(fromJson);
		try {
			return reportTemplateService.generateExaminationConcessionForm(jsonList);
		} catch (IOException | JRException e) {
			EXAMINATION_LOGGER.error("Exception :: ", e);
		}
		// Callers get a server error when generation throws IOException or JRException, after it is
		// logged; any other exception propagates.
		throw new WebApplicationException(Response.Status.INTERNAL_SERVER_ERROR);
	}

}
