/*
 * Wraps StatementEmailTabFilterService with JAX-RS endpoints for statement email tab filters. The
 * endpoints save a filter model, return a grid page of saved filters and delete a filter by id.
 * The class adds only paths, media types and the COREERP authority check.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.StatementEmailTabFilterModel;
import in.oblaro.academia.server.service.StatementEmailTabFilterService;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Path("/statementEmailTabFilter")
@Component
public class StatementEmailTabFilterResource {
	@Autowired
    StatementEmailTabFilterService statementEmailTabFilterService;
	
	/**
	 * Returns whatever Long the service produces for the saved filter. Any exception the service
	 * throws propagates to the JAX-RS layer unchanged.
	 */
	@POST
	@Path("/saveDetail")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveDetail(StatementEmailTabFilterModel statementEmailTabFilterModel) throws Exception {
		return statementEmailTabFilterService.saveFilterDetial(statementEmailTabFilterModel);
	}

	/**
	 * Page, limit and sort are passed on unchanged, so paging is handled entirely by the service.
	 * Under JAX-RS defaulting, an absent limit arrives as 0.
	 */
	@GET
	@Path("/findGridDataForStatementEmailTabFilter")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
    public GridData<StatementEmailTabFilterModel> findGridDataForStatementEmailTabFilter(@QueryParam("page") Long page,
            @QueryParam("limit") int limit, @QueryParam("sort") String sort) throws Exception{
		return statementEmailTabFilterService.findGridDataForStatementEmailTabFilter(page, limit, sort);
	}
	
	  /**
	   * The id goes straight to the service with no lookup here, so the service decides how
	   * unknown or null ids are handled.
	   */
	  @DELETE
	    @Path("/delete")
	    @PreAuthorize("hasAuthority('COREERP')")
	    @ApiOperation("Delete Record")
	    public void delete(@ApiParam("Id")@FormParam("id")Long id) {

		statementEmailTabFilterService.delete(id);
	  }
}
