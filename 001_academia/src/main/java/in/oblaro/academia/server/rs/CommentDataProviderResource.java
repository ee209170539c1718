/*
 * Accepts a comment data provider as JSON on a POST, limited to the COREERP authority, and returns
 * the Long that the service's create yields. Dozer copies the request object into a new entity,
 * and the service then receives it in a single step.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSCommentDataProvider;
import in.oblaro.academia.server.entity.CommentDataProvider;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.CommentDataProviderService;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/commentDataProvider")
public class CommentDataProviderResource {

	@Autowired
	private CommentDataProviderService commentDataProviderService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	
	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSCommentDataProvider wsCommentDataProvider) throws ValidationException {
		
		CommentDataProvider commentDataProvider = mapper.map(wsCommentDataProvider, CommentDataProvider.class);
		
		// A ValidationException thrown by the service is not caught here and propagates to the
		// REST layer.
		return commentDataProviderService.create(commentDataProvider);
	}
}
