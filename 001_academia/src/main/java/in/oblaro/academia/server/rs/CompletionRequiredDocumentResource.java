/*
 * Serves create, delete and find-by-id REST endpoints for the documents a completion requires.
 * Each is a thin layer that maps between the web entity and the entity with the Dozer mapper and
 * delegates to the service. Every endpoint needs COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSCompletionRequiredDocument;
import in.oblaro.academia.server.entity.CompletionRequiredDocument;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.CompletionRequiredDocumentService;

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
@Path("/completionRequiredDocument")
@Api(value = "Completion Required Document")
public class CompletionRequiredDocumentResource {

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
	public Long save(@ApiParam(value = "Completion Required Document") WSCompletionRequiredDocument wsCompletionRequiredDocument)
			throws ValidationException {
		// The whole payload is mapped by Dozer, and the service's generated id is returned to the
		// client.
		CompletionRequiredDocument completionRequiredDocument = mapper.map(wsCompletionRequiredDocument, CompletionRequiredDocument.class);
		return completionRequiredDocumentService.create(completionRequiredDocument);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Id") @FormParam("id") Long id) {
		// The id is read from a form parameter and echoed back unchanged, not read from storage.
		completionRequiredDocumentService.delete(id);
		return id;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSCompletionRequiredDocument.class)
	public WSCompletionRequiredDocument findById(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		CompletionRequiredDocument completionRequiredDocument = completionRequiredDocumentService.findById(id);
		// The found entity is mapped straight to the web entity, with no further lookups.
		return mapper.map(completionRequiredDocument, WSCompletionRequiredDocument.class);
	}

}
