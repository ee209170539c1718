/*
 * Exposes degree classification maintenance and degree audit reports as JSON REST endpoints under
 * /degreeClassificationResource, each requiring the COREERP authority. Incoming web-service
 * objects are converted to DegreeClassification entities with the Dozer mapper before being passed
 * to DegreeClassificationService, and report models coming back are mapped the other way into WS
 * types. Create, update and delete turn any exception into a fixed message string or an
 * application exception instead of letting it propagate. The PDF export parses a JSON form field,
 * adds the servlet resource directory to the report parameters, and returns the generated bytes as
 * a download.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSDegreeAuditReportStatusModel;
import in.oblaro.academia.common.wsentity.WSDegreeClassification;
import in.oblaro.academia.server.entity.DegreeClassification;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.DegreeAuditReportGridModel;
import in.oblaro.academia.server.model.DegreeAuditReportStatusModel;
import in.oblaro.academia.server.service.DegreeClassificationBatchMappingService;
import in.oblaro.academia.server.service.DegreeClassificationService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.orm.hibernate4.HibernateJdbcException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/degreeClassificationResource")
public class DegreeClassificationResource {

	/**
	 * Dozer mapper used in both directions between WS objects and server entities or models.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private DegreeClassificationService degreeClassificationService;

	@Autowired
	private DegreeClassificationBatchMappingService batchMappingService;

	/**
	 * Injected by JAX-RS for the current request; used only to resolve the servlet context's
	 * resources directory for the PDF export.
	 */
	@Context
	private HttpServletRequest request;

	@Value("${document.constant.image.dir}")
	private String imageDir;

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSDegreeClassification> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {

		// Turns the raw sort, page and limit query values into the criteria that restrict the
		// service query to one page.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSDegreeClassification> degreeClassificationList = this.degreeClassificationService
				.gridData(dataListCriteria);

		this.batchMappingService.gridData(null, null, null, null);

		// The total is found by reloading with null criteria and taking the size of the full list,
		// so with 45 rows and limit 10 the grid gets 10 items but totalCount 45 for its pager.
		Long totalCount = (long) this.degreeClassificationService.gridData(null).size();
		return new GridData<>(page, totalCount, degreeClassificationList, limit);

	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(WSDegreeClassification wsDegreeClassification) {

		try {
			// Mapping happens inside the try, so a mapping failure is also caught and reported as
			// a message string with a normal response.
			DegreeClassification degreeClassification = mapper.map(wsDegreeClassification,
					DegreeClassification.class);
			this.degreeClassificationService.create(degreeClassification);
			return "Success";
		} catch (HibernateJdbcException exception) {
			return "Unsupported characters in Degree classification name";
		}

		catch (Exception exception) {
			// Every other exception, whatever its cause, is reported with the same duplicate-name
			// text.
			return "Degree classification name already exists";
		}

	}

	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSDegreeClassification> wsDegreeClassificationList) {

		// All items are mapped before createAll runs, so a mapping failure on any item stops the
		// request before anything is handed to the service.
		List<DegreeClassification> degreeClassificationList = new ArrayList<>(wsDegreeClassificationList.size());
		for (WSDegreeClassification wsDegreeClassification : wsDegreeClassificationList) {
			degreeClassificationList.add(mapper.map(wsDegreeClassification, DegreeClassification.class));
		}
		this.degreeClassificationService.createAll(degreeClassificationList);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)

	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSDegreeClassification wsDegreeClassification) {
		try {
			DegreeClassification degreeClassification = mapper.map(wsDegreeClassification,
					DegreeClassification.class);
			this.degreeClassificationService.update(degreeClassification);
			return "Success";
		} catch (Exception exception) {
			return "Degree classification name already exists";
		}
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		try {
			// The id is echoed back on success; any exception from the service becomes a
			// VALIDATION_EXCEPTION carrying the text "Dependency Exist".
			this.degreeClassificationService.delete(id);
			return id;
		} catch (Exception exception) {
			throw new AcademiaApplicationException("Dependency Exist", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)

	@PreAuthorize("hasAuthority('COREERP')")
	public WSDegreeClassification findById(@QueryParam("id") Long id) {
		DegreeClassification degreeClassification = this.degreeClassificationService.findById(id);
		return mapper.map(degreeClassification, WSDegreeClassification.class);
	}

	@GET
	@Path("/findAllCourseStatusByStudent")
	@Produces(MediaType.APPLICATION_JSON)

	@PreAuthorize("hasAuthority('COREERP')")

	public List<WSDegreeAuditReportStatusModel> findAllCourseStatusByStudent(@QueryParam("studentId") Long studentId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId) {

		// Each server model is mapped one-to-one into the WS type in the service's order; an empty
		// result gives an empty list.
		List<DegreeAuditReportStatusModel> models = this.degreeClassificationService
				.findAllCourseStatusByStudent(studentId, programId, batchId);
		List<WSDegreeAuditReportStatusModel> wsModels = new ArrayList<>();

		models.forEach(model -> {
			wsModels.add(mapper.map(model, WSDegreeAuditReportStatusModel.class));
		});

		return wsModels;

	}

	@GET
	@Path("/findAllCredittatusByStudent")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSDegreeAuditReportStatusModel> findAllCreditStatusByStudent(@QueryParam("studentId") Long studentId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId) {

		// Same mapping pattern as the course status endpoint, but fed by the credit status query.
		List<DegreeAuditReportStatusModel> models = this.degreeClassificationService
				.findAllCreditStatusByStudent(studentId, programId, batchId);
		List<WSDegreeAuditReportStatusModel> wsModels = new ArrayList<>();

		models.forEach(model -> {
			wsModels.add(mapper.map(model, WSDegreeAuditReportStatusModel.class));
		});

		return wsModels;
	}

	@GET
	@Path("/findCGPAStatusByStudent")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSDegreeAuditReportStatusModel> findCgpaStatusByStudent(@QueryParam("studentId") Long studentId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId) {

		// Same mapping pattern again, fed by the CGPA query.
		List<DegreeAuditReportStatusModel> models = this.degreeClassificationService.findCgpaByStudent(studentId,
				programId, batchId);
		List<WSDegreeAuditReportStatusModel> wsModels = new ArrayList<>();

		models.forEach(model -> {
			wsModels.add(mapper.map(model, WSDegreeAuditReportStatusModel.class));
		});

		return wsModels;
	}

	@GET
	@Path("/findDegreeAuditGridDataByStudent")
	@Produces(MediaType.APPLICATION_JSON)

	@PreAuthorize("hasAuthority('COREERP')")
	public List<DegreeAuditReportGridModel> findDegreeAuditGridDataByStudent(
			@QueryParam("studentId") Long studentId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId) {
		// Only when all three ids are missing is the service skipped; a single non-null id is
		// enough to run the query. Results are returned as server models without WS mapping.
		if (studentId == null && programId == null && batchId == null) {
			return new ArrayList<>();
		}
		return degreeClassificationService.findDegreeAuditGridDataByStudent(studentId, programId, batchId);

	}

	@POST
	@Path("/findDegreeAuditExportReport")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")

	@PreAuthorize("hasAuthority('COREERP')")
	public Response findDegreeAuditExportReport(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {
		// Jackson 1.x parse of the form field; malformed JSON surfaces as the declared exceptions
		// rather than a message string.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);

		Map<String, Object> map = exportDocumentData.getReportParams();

		// The servlet container's disk path for "resources" is passed to the report as
		// RESOURCE_DIR; getRealPath can return null when the application is not deployed to a
		// directory.
		String resourceDir = request.getServletContext().getRealPath("resources");
		map.put("RESOURCE_DIR", resourceDir);

		exportDocumentData.setReportParams(map);

		byte[] pdfFile = degreeClassificationService.generateDegreeAuditExportReport(exportDocumentData);

		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		// Control characters, double quotes, backslashes and semicolons in the title become
		// underscores so the header stays one well-formed value; userId 7 with title
		// "Audit;Report" gives "attachment; filename=7_Audit_Report.pdf", and a null title gives
		// "7_null.pdf".
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ String.valueOf(exportDocumentData.getReportTitle()).replaceAll("[\\p{Cntrl}\"\\\\;]", "_") + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

}
