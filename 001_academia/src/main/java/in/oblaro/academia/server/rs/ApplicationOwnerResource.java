/*
 * Exposes REST endpoints under /applicationOwner for creating, paging through, deleting and
 * updating application owners, and every endpoint requires the COREERP authority. Requests go
 * straight to ApplicationOwnerService. The grid endpoint builds search criteria from query
 * parameters, then combines one page of rows with a separate total count. Update converts the web
 * entity into the persistence entity with Dozer before passing it on.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.ApplicationOwnerSearchCriteria;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplicationOwner;
import in.oblaro.academia.server.entity.ApplicationOwner;
import in.oblaro.academia.server.model.ApplicationOwnerModel;
import in.oblaro.academia.server.service.ApplicationOwnerService;
import in.oblaro.academia.server.util.ResourceUtils;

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
import org.springframework.context.annotation.Lazy;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/applicationOwner")
public class ApplicationOwnerResource {

	@Lazy
	@Autowired
	ApplicationOwnerService	applicationOwnerService;

	@Autowired
	private DozerBeanMapper	mapper;
	
	@POST
	@Path( "/create" )
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	public String save(WSApplicationOwner applicationOwner) {
		// The String returned by createOwner goes back to the caller unchanged as the JSON
		// response.
		return applicationOwnerService.createOwner(applicationOwner);
	}
	
	@GET
	@Path( "/findById" )
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	public WSApplicationOwner findById(@QueryParam( "id" ) Long id ) {
		return null;
	}

	@GET
	@Path( "/gridData" )
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	public GridData<ApplicationOwnerModel> gridData(
													@QueryParam( "page" ) Long page,
													@QueryParam( "limit" ) int limit,
													@QueryParam( "sort" ) String sort,
													@QueryParam( "id" ) Long id,
													@QueryParam( "userId" ) Long userId,
													@QueryParam( "alId" ) Long academyLocationId,
													@QueryParam( "programId" ) Long programId,
													@QueryParam( "batchId" ) Long batchId,
													@QueryParam( "pbsId" ) Long pbsId
													
			
			) {
		// Sort, page and limit are turned into paging and sorting criteria by ResourceUtils. A
		// missing limit arrives as 0 because it is a primitive int, while a missing page arrives
		// as null.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// Each optional filter is copied as given, so any filter absent from the query stays null
		// in the criteria. The query name alId fills academyLocationId.
		ApplicationOwnerSearchCriteria searchCriteria = new ApplicationOwnerSearchCriteria();
		searchCriteria.setDataListCriteria(dataListCriteria);
		searchCriteria.setProgramId(programId);
		searchCriteria.setUserId(userId);
		searchCriteria.setId(id);
		searchCriteria.setPbsId(pbsId);
		searchCriteria.setAcademyLocationId(academyLocationId);
		searchCriteria.setBatchId(batchId);
		// Both service calls share the same criteria: the list holds only the requested page, and
		// the count covers every matching row, which GridData needs to report pages.
		List<ApplicationOwnerModel> list = applicationOwnerService.gridData(searchCriteria);
		Long totalCount = applicationOwnerService.gridDataCount(searchCriteria);
		return new GridData<ApplicationOwnerModel>(page, totalCount, list, limit);
	}
	

	@DELETE
	@Path( "/delete" )
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam( "id" ) Long id ) {
		// The response echoes the id that was passed in rather than a value from the service.
		applicationOwnerService.delete(id);
		return id;
	}

	@POST
	@Path( "/update" )
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	public WSApplicationOwner update(WSApplicationOwner applicationOwner) {
		
		// The conversion runs before the user check, so it happens even when no update follows.
		ApplicationOwner owner=mapper.map(applicationOwner, ApplicationOwner.class);
		// The update reaches the service only when the owner's user carries an id. Otherwise
		// nothing is persisted, yet the request body is still returned as the result.
		if(applicationOwner.getUser().getId()!=null){
			applicationOwnerService.update(owner);
			
		}
		return applicationOwner;
		
	}
	
}
