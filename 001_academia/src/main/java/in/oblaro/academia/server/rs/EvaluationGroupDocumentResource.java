/*
 * Endpoints under /evaluationGroupDocument to read, create, update, list and delete evaluation
 * group documents, all requiring the COREERP authority. Incoming WSEvaluationGroupDocument objects
 * are turned into EvaluationGroupDocument entities with Dozer before reaching
 * EvaluationGroupDocumentService, and results go back through the same mapper. The paged listing
 * calls the service twice, once for the page and once without criteria to count all rows. Only
 * delete catches exceptions; it logs them and reports false, while the other endpoints let service
 * errors propagate.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupDocument;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupDocumentModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EvaluationGroupDocument;
import in.oblaro.academia.server.model.EvaluationGroupDocumentModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationGroupDocumentService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Resource Consume for Evaluation Group Document area.
 */
@Component
@Path("/evaluationGroupDocument")
public class EvaluationGroupDocumentResource {

	@Autowired
	private EvaluationGroupDocumentService evaluationGroupDocumentService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Named logger shared by name with other code; here only delete writes to it.
	 */
	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");

	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSEvaluationGroupDocument findById(@QueryParam("id") Long id) {
		// The entity comes straight from the service and is mapped whole to the web-service type.
		EvaluationGroupDocument evaluationGroupDocument = evaluationGroupDocumentService.findById(id);
		return mapper.map(evaluationGroupDocument,WSEvaluationGroupDocument.class);
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean save(WSEvaluationGroupDocument wsEvaluationGroupDocument) {
		// Converts the request body to an entity so that the service works only with the
		// persistence type.
		EvaluationGroupDocument evaluationGroupDocument = mapper.map(wsEvaluationGroupDocument,
				EvaluationGroupDocument.class);
		// The service's Boolean is returned as is, so the client sees whatever success flag
		// createDocument reports.
		return evaluationGroupDocumentService.createDocument(evaluationGroupDocument);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSEvaluationGroupDocument wsEvaluationGroupDocument) {
		EvaluationGroupDocument evaluationGroupDocument = mapper.map(wsEvaluationGroupDocument,EvaluationGroupDocument.class);
		// The service call returns nothing checked here; the endpoint answers "Success" whenever
		// update finishes without throwing.
		evaluationGroupDocumentService.update(evaluationGroupDocument);
		return "Success";

	}

	@GET
	@Path("findAllevaluationGroupDocumentByEvaluationGroupId")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEvaluationGroupDocumentModel> findAllevaluationGroupDocumentByEvaluationGroupId(
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("evaluationGroupId") Long evaluationGroupId) {
		// Sort, page and limit are packed into one criteria object that the service uses for the
		// page query.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<EvaluationGroupDocumentModel> evaluationGroupDocumentModels = evaluationGroupDocumentService
				.findAllevaluationGroupDocumentByEvaluationGroupId(dataListCriteria, evaluationGroupId);
		List<WSEvaluationGroupDocumentModel> wsEvaluationGroupDocumentModels = new ArrayList<WSEvaluationGroupDocumentModel>(
				evaluationGroupDocumentModels.size());
		for (EvaluationGroupDocumentModel evaluationGroupDocumentModel : evaluationGroupDocumentModels) {
			WSEvaluationGroupDocumentModel wsEvaluationGroupDocumentModel = mapper.map(evaluationGroupDocumentModel,
					WSEvaluationGroupDocumentModel.class);
			wsEvaluationGroupDocumentModels.add(wsEvaluationGroupDocumentModel);
		}
		// The same query runs again with null criteria and the size of that result becomes the
		// total; for example, if it returns 45 documents and the page holds 10, GridData gets 45
		// as the count.
		Long totalCount = (long) evaluationGroupDocumentService
				.findAllevaluationGroupDocumentByEvaluationGroupId(null, evaluationGroupId).size();

		// Page and limit are echoed back with the total so the client grid can work out how many
		// pages there are.
		return new GridData<WSEvaluationGroupDocumentModel>(page,
				totalCount, wsEvaluationGroupDocumentModels, limit);
	}


	@GET
	@Path("findAllDocumentByEvaluationGroupId")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllDocumentByEvaluationGroupId(@QueryParam("evaluationGroupId") Long evaluationGroupId) {
		List<NameValueModel> documentNames = evaluationGroupDocumentService.findAllDocumentByEvaluationGroupId(evaluationGroupId);
		List<WSNameValue> wsDocumentNames = new ArrayList<WSNameValue>(documentNames.size());
		for (NameValueModel documentName : documentNames) {
			// Each name-value model is mapped whole by Dozer, in the order the service returns
			// them.
			WSNameValue wsDocumentName = mapper.map(documentName, WSNameValue.class);
			wsDocumentNames.add(wsDocumentName);
		}
		return wsDocumentNames;
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean delete(@QueryParam("id") Long id) {
		// Starts as false and turns true only once delete returns; any exception is logged and the
		// client gets false, not an error status.
		Boolean status = false;
		try {
			evaluationGroupDocumentService.delete(id);
			status = true;
		} catch (Exception e) {
			EXAMINATION_LOGGER.error("Error : ", e);
		}
		return status;
	}
}
