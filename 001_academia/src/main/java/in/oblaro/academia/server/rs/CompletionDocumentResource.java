/*
 * Serves REST endpoints for documents submitted against a completion: create, delete, lookup by
 * id, and a paged grid. The grid takes one page of required-document rows, maps each to a list
 * model and collects their required document ids. It then fetches the submitted documents for
 * those ids and merges each match into its row, marking that row submitted. Every endpoint needs
 * COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCompletionDocument;
import in.oblaro.academia.common.wsentity.WSCompletionDocumentListModel;
import in.oblaro.academia.server.entity.CompletionDocument;
import in.oblaro.academia.server.entity.CompletionRequiredDocument;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.CompletionDocumentService;
import in.oblaro.academia.server.service.CompletionRequiredDocumentService;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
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
@Path("/completionDocument")
@Api(value = "Completion Document")
public class CompletionDocumentResource {

	@Autowired
	private CompletionDocumentService completionDocumentService;

	@Autowired
	private CompletionRequiredDocumentService completionRequiredDocumentService;

	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long save(@ApiParam(value = "Completion Document") WSCompletionDocument wsCompletionDocument)
			throws ValidationException {
		// A plain Dozer map with no custom-data step; the declared ValidationException reaches the
		// caller unchanged.
		CompletionDocument completionDocument = mapper.map(wsCompletionDocument, CompletionDocument.class);
		return completionDocumentService.create(completionDocument);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Id") @FormParam("id") Long id) {
		// The id comes from a form parameter, and the same id is returned.
		completionDocumentService.delete(id);
		return id;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSCompletionDocument.class)
	public WSCompletionDocument findById(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		CompletionDocument completionDocument = completionDocumentService.findById(id);
		// The entity returned by the service is mapped directly to the web entity.
		return mapper.map(completionDocument, WSCompletionDocument.class);
	}

	/**
	 * Serves only as the response class named in the ApiOperation annotation of findByCriteria,
	 * giving the API docs a concrete type for the generic grid.
	 */
	private class GridDataWSCompletionDocumentListModel extends GridData<WSCompletionDocumentListModel> {

	}

	@GET
	@Path("/findByCriteria")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = GridDataWSCompletionDocumentListModel.class)
	public GridData<WSCompletionDocumentListModel> findByCriteria(@ApiParam(value = "Page") @QueryParam("page") Long page,
																  @ApiParam(value = "Limit") @QueryParam("limit") int limit,
																  @ApiParam(value = "Sort") @QueryParam("sort") String sort,
																  @ApiParam(value = "Completion Id") @QueryParam("completionId") Long completionId) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// The int limit is boxed into the Long the criteria expects.
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<CompletionRequiredDocument> completionRequiredDocuments = completionRequiredDocumentService.findByCriteria(
				completionId, dataListCriteria);
		List<Long> ids = new ArrayList<Long>();
		List<WSCompletionDocumentListModel> wsCompletionDocuments = new ArrayList<>(
				completionRequiredDocuments.size());
		for (CompletionRequiredDocument completionRequiredDocument : completionRequiredDocuments) {
			// These required document ids limit the second query to documents relevant to this
			// page.
			ids.add(completionRequiredDocument.getRequiredDocument().getId());
			WSCompletionDocumentListModel wsCompletionDocumentListModel = mapper.map(completionRequiredDocument,
					WSCompletionDocumentListModel.class);
			wsCompletionDocuments.add(wsCompletionDocumentListModel);
		}
		// The filter is the completion id together with the ids collected above; rows with no
		// matching document keep their mapped state.
		List<CompletionDocument> completionDocuments = completionDocumentService.findByCompletionIdAndDocumentTypes(
				completionId, ids);

		// Each row is matched on document type id against every fetched document, and the break
		// keeps only the first match. For example, with rows of types A and B and one submitted
		// document of type B, only row B is merged and marked submitted.
		for (WSCompletionDocumentListModel wsCompletionDocumentListModel : wsCompletionDocuments) {
			for (CompletionDocument completionDocument : completionDocuments) {
				if (wsCompletionDocumentListModel.getDocumentType().getId() == completionDocument.getDocument()
						.getDocumentType().getId()) {
					// Mapping into the existing row overwrites same-named fields with values from
					// the submitted document.
					mapper.map(completionDocument, wsCompletionDocumentListModel);
					wsCompletionDocumentListModel.setIsSubmitted(Boolean.TRUE);
					break;
				}
			}
		}
		// The total counts every required row for the completion, not just this page.
		Long totalCount = completionRequiredDocumentService.count(completionId);
		return new GridData<WSCompletionDocumentListModel>(
				page, totalCount, wsCompletionDocuments, limit);
	}
}
