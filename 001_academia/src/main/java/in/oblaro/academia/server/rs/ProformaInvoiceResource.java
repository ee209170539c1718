/*
 * Creates, generates and lists proforma invoices under /proformaInvoice. Both POST endpoints take
 * the raw JSON body and parse it into ExportDocumentData with a new Jackson ObjectMapper. They
 * then pass the student, program-batch-period config and academy location ids to
 * ProformaInvoiceService, which saves the invoice and returns its id. The generate endpoint then
 * asks the service for the PDF response, and the grid endpoint pages the service's models and
 * attaches an encrypted document id to each row.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSProformaInvoiceModel;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.academia.server.service.ProformaInvoiceService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/proformaInvoice")
public class ProformaInvoiceResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ProformaInvoiceService proformaInvoiceService;

	@Autowired
	IdDefinitionService idDefinitionService;

	/**
	 * Save Proforma Invoice Request
	 * 
	 * @param exportDocumentJson
	 * @return Long, -2 when no id definition exists for proforma invoices
	 * @throws IOException
	 * @throws JsonMappingException
	 * @throws JsonParseException
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(String exportDocumentJson) throws JsonParseException, JsonMappingException, IOException {
		// An id definition for the proforma_invoice table must exist; without one the call returns
		// -2 before the body is even parsed.
		IdDefinition idDefinition = idDefinitionService.findByTableName("proforma_invoice");
		if (idDefinition == null) {
			return -2l;
		}
		// A malformed body throws JsonParseException or JsonMappingException back to the caller.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentJson,
				ExportDocumentData.class);
		Map<String, Object> reportParams = new HashMap<String, Object>();
		reportParams.put("userId", exportDocumentData.getStudentId());
		exportDocumentData.setReportParams(reportParams);
		// Only the three ids reach the service, and the id it returns is sent back.
		return proformaInvoiceService.saveProformaInvoice(exportDocumentData.getStudentId(),
				exportDocumentData.getProgBatchPeriodConfigId(), exportDocumentData.getAcademyLocationId());
	}

	/**
	 * Save and Generate Proforma Invoice
	 * 
	 * @param exportDocumentJson
	 * @return
	 * @throws IOException
	 * @throws JsonMappingException
	 * @throws JsonParseException
	 */
	@POST
	@Path("/saveAndGenerateProformaInvoice")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response saveAndGenerateProformaInvoice(String exportDocumentJson)
			throws JsonParseException, JsonMappingException, IOException {
		// Unlike save, this path does not check for an id definition before saving.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentJson,
				ExportDocumentData.class);
		// The report parameters map userId to the student id and are attached to the data object,
		// which is later passed whole to generateProformaInvoice.
		Map<String, Object> reportParams = new HashMap<String, Object>();
		reportParams.put("userId", exportDocumentData.getStudentId());
		exportDocumentData.setReportParams(reportParams);
		Long proformaInvoiceId = proformaInvoiceService.saveProformaInvoice(exportDocumentData.getStudentId(),
				exportDocumentData.getProgBatchPeriodConfigId(), exportDocumentData.getAcademyLocationId());
		// When no id comes back, the response is a 400 with a plain message instead of a PDF.
		if (proformaInvoiceId == null) {
			return Response.status(Status.BAD_REQUEST).entity("Unable to generate Proforma Invoice").build();
		} else {
			// The service builds the whole Response, content and headers included.
			return proformaInvoiceService.generateProformaInvoice(exportDocumentData, proformaInvoiceId);
		}

	}

	/**
	 * Get Grid Data for Proforma Invoice
	 * 
	 * @param page
	 * @param limit
	 * @param sort
	 * @param studentId
	 * @return
	 **/
	@GET
	@Path("/gridDataForProformaInvoice")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	public GridData<WSProformaInvoiceModel> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @ApiParam("studentId") @QueryParam("studentId") Long studentId) {

		// The page of rows is fetched first, and then the same student's list is fetched again
		// with null criteria, and its size becomes the total count.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSProformaInvoiceModel> proformaInvoiceList = proformaInvoiceService.gridData(studentId, dataListCriteria);
		Long totalCount = Long.valueOf(proformaInvoiceService.gridData(studentId, null).size());

		for (WSProformaInvoiceModel wsModel : proformaInvoiceList) {
			// Each row's documentId is replaced in the output by its encrypted form, set on the
			// model objects in place before they are returned.
			wsModel.setEncryptedDocId(DAOUtil.encryptData(wsModel.getDocumentId()));
		}
		return new GridData<>(page, totalCount, proformaInvoiceList, limit);
	}
}
