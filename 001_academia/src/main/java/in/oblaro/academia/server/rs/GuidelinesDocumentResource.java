/*
 * REST endpoints under /GuidelinesDocumentResource that create, list and delete guidelines
 * documents, each requiring the COREERP authority. Creation maps the incoming WS object onto the
 * GuidelinesDocument entity with Dozer and hands it to GuidelinesDocumentService. The two list
 * endpoints work either by data request setup or by applicant portal setup and module. Each
 * fetches the rows and a separate count from the service and replaces each document id with its
 * DAOUtil.encryptData form. It then wraps the result in GridData with the caller's page and limit.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSGuidelinesDocument;
import in.oblaro.academia.common.wsentity.WSGuidelinesDocumentModel;
import in.oblaro.academia.server.entity.GuidelinesDocument;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.GuidelinesDocumentModel;
import in.oblaro.academia.server.service.GuidelinesDocumentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.common.model.GridData;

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

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/GuidelinesDocumentResource")
public class GuidelinesDocumentResource {

	@Autowired
	private GuidelinesDocumentService guidelinesDocumentsService;
	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSGuidelinesDocument wSGuidelinesDocument) throws ValidationException {

		// Fields are copied by Dozer's name matching, and whatever the service's create returns is
		// passed back as the response.
		GuidelinesDocument guidelinesDocument = mapper.map(wSGuidelinesDocument, GuidelinesDocument.class);
		return guidelinesDocumentsService.create(guidelinesDocument);
	}

	@Path("/findAllGuidelinesDocumentByReqSetupId")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSGuidelinesDocumentModel> findAllGuidelinesDocumentsByReqSetupId(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("dataReqSetupId") Long dataReqSetupId) {
		// Rows and total come from two separate service calls with the same key. page and limit
		// are not passed to either call; they only travel into GridData.
		List<GuidelinesDocumentModel> list = guidelinesDocumentsService.findAllGuidelinesDocuments(dataReqSetupId);
		Long totalCount = guidelinesDocumentsService.count(dataReqSetupId);
		List<WSGuidelinesDocumentModel> guidelinesDocumentModels = new ArrayList<>();
		WSGuidelinesDocumentModel wsGuidelinesDocumentModel = null;
		for (GuidelinesDocumentModel model : list) {
			wsGuidelinesDocumentModel = mapper.map(model, WSGuidelinesDocumentModel.class);
			// The plain document id from the model is overwritten with its encrypted form, so
			// clients receive only the encrypted value.
			wsGuidelinesDocumentModel.setDocumentId(DAOUtil.encryptData(model.getDocumentId()));
			guidelinesDocumentModels.add(wsGuidelinesDocumentModel);
		}
		// limit is a primitive int, so JAX-RS supplies 0 when the parameter is absent.
		return new GridData<>(page, totalCount, guidelinesDocumentModels,
				limit);
	}

	@DELETE
	@Path("/delete")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long removeGuidelinesDocument(@QueryParam("id") Long id) {
		// The id is echoed back exactly as given rather than read from the service.
		guidelinesDocumentsService.removeGuidelinesDocument(id);
		return id;
	}

	@Path("/findAllGuidelinesDocumentBySetupAndModuleId")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSGuidelinesDocumentModel> findAllGuidelinesDocumentBySetupAndModuleId(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("applicantPortalSetupId") Long applicantPortalSetupId,
			@QueryParam("applicantPortalModuleId") Long applicantPortalModuleId) {
		// Same flow as the data request setup lookup, with both the portal setup id and the module
		// id used for the rows and for the count.
		List<GuidelinesDocumentModel> list = guidelinesDocumentsService.findAllGuidelinesDocuments(applicantPortalSetupId, applicantPortalModuleId);
		Long totalCount = guidelinesDocumentsService.count(applicantPortalSetupId, applicantPortalModuleId);
		List<WSGuidelinesDocumentModel> guidelinesDocumentModels = new ArrayList<>();
		WSGuidelinesDocumentModel wsGuidelinesDocumentModel = null;
		for (GuidelinesDocumentModel model : list) {
			wsGuidelinesDocumentModel = mapper.map(model, WSGuidelinesDocumentModel.class);
			wsGuidelinesDocumentModel.setDocumentId(DAOUtil.encryptData(model.getDocumentId()));
			guidelinesDocumentModels.add(mapper.map(wsGuidelinesDocumentModel, WSGuidelinesDocumentModel.class));
		}
		return new GridData<>(page, totalCount, guidelinesDocumentModels,
				limit);
	}

}
