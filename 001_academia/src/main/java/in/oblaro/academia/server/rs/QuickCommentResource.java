/*
 * Forwards quick-comment requests under /quickComment to QuickCommentService and does no mapping
 * of its own: the service takes the web entity and returns web models directly. Each endpoint
 * accepts callers holding either the COREERP or the PUBLIC authority. The list call and the rights
 * check are both keyed by a service request id together with the logUserId that the client
 * supplies.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSQuickComment;
import in.oblaro.academia.common.wsentity.WSQuickCommentModel;
import in.oblaro.academia.server.service.QuickCommentService;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/quickComment")
public class QuickCommentResource {

	@Autowired
	private QuickCommentService quickCommentService;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Long save(WSQuickComment wsQuickComment) throws Exception {
		// Returns the id from the service for the saved comment; any exception raised by the
		// service propagates out of this method.
		return quickCommentService.create(wsQuickComment);
	}

	@GET
	@Path("/findQuickCommentByServiceId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public GridData<WSQuickCommentModel> findQuickCommentByServiceId(@QueryParam("serviceRequestId") Long serviceRequestId,
																	 @QueryParam("logUserId") Long logUserId,
																	 @QueryParam("page") Long page,
																	 @QueryParam("limit") int limit,
																	 @QueryParam("sort") String sort) throws Exception {

		// Paging and sorting values pass through unchanged, so the service builds the GridData
		// itself; limit binds to 0 when absent because it is a primitive int.
		return quickCommentService.findQuickCommentByServiceId(serviceRequestId, logUserId, page, limit, sort);
	}

	@GET
	@Path("/hasRightsToQuickComment")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Boolean hasRightsToQuickComment(@QueryParam("serviceRequestId") Long serviceRequestId,
										   @QueryParam("logUserId") Long logUserId) throws Exception {

		// Returns the service's answer on whether logUserId may add a quick comment to the given
		// service request.
		return quickCommentService.hasRightsToQuickComment(serviceRequestId, logUserId);
	}
}
