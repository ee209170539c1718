package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.service.DocumentGroupMasterRequiredService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * This Resource exposes delete and lookup operations for Document Group Required Rule.
 */

@Component
@Path("/documentGroupMasterRequired")
public class DocumentGroupMasterRequiredResource {

	@Autowired
	DocumentGroupMasterRequiredService documentGroupMasterRequiredService;

	/**
	 * Deletes DocumentGroupMasterRequired corresponding to passed id.
	 * 
	 * @param id
	 *            is a primary key of DocumentGroupMasterRequired.
	 * @return id.
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// The passed id is echoed back unchanged once the service call returns without throwing,
		// so the caller can match the response to its request.
		documentGroupMasterRequiredService.delete(id);
		return id;
	}

	/**
	 * Get Required Document List corresponding to Passed Document Group id.
	 * 
	 * @param docGroupmMasterId
	 *            id of Document Group.
	 * @return List of WSNameValue.
	 * 
	 * @see WSNameValue
	 */
	@GET
	@Path("/getRequiredDocument")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getRequiredDocument(
			@QueryParam("docGroupmMasterId") Long docGroupmMasterId) {
		// The id is handed to the service as received, including null when the query parameter is
		// absent.
		return documentGroupMasterRequiredService
				.getRequiredDocument(docGroupmMasterId);
	}

}
