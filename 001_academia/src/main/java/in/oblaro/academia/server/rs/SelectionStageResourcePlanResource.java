/*
 * Exposes create, update, delete and paged lookup of selection stage resource plans over REST,
 * each gated on the COREERP authority. Writes convert the incoming JSON entity into the persistent
 * entity with the shared Dozer mapper and hand it to the service. Reads go the other way, mapping
 * each stored entity back to a web entity. The paged lookup builds its paging criteria from query
 * parameters and pairs the page with a separate total count for the grid.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSSelectionStageResourcePlan;
import in.oblaro.academia.server.entity.SelectionStageResourcePlan;
import in.oblaro.academia.server.service.SelectionStageResourcePlanService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/selecionStageResourcePlan")
public class SelectionStageResourcePlanResource
{
	@Autowired
	private SelectionStageResourcePlanService selectionStageResourcePlanService;

	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSSelectionStageResourcePlan wsSelectionStageResourcePlan)
	{
		// The Long returned by the service's create is sent back to the client as the JSON body.
		SelectionStageResourcePlan selectionStageResourcePlan = mapper.map(wsSelectionStageResourcePlan,
				SelectionStageResourcePlan.class);
		return selectionStageResourcePlanService.create(selectionStageResourcePlan);
	}

	@PUT
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSSelectionStageResourcePlan wsSelectionStageResourcePlan)
	{
		// The PUT carries no id in its path, so the row to change is identified only by what the
		// mapped entity carries.
		SelectionStageResourcePlan selectionStageResourcePlan = mapper.map(wsSelectionStageResourcePlan,
				SelectionStageResourcePlan.class);
		selectionStageResourcePlanService.update(selectionStageResourcePlan);
	}

	@DELETE
	@Path("/{id}")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@PathParam("id") Long id)
	{
		selectionStageResourcePlanService.delete(id);
	}

	@GET
	@Path("/findByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSSelectionStageResourcePlan> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("selectionProcessStageId") Long selectionProcessStageId)
	{
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<SelectionStageResourcePlan> selectionStageResourcePlans = selectionStageResourcePlanService
				.findByCriteria(dataListCriteria, selectionProcessStageId);
		List<WSSelectionStageResourcePlan> wsSelectionStageResourcePlans = new ArrayList<WSSelectionStageResourcePlan>(
				selectionStageResourcePlans.size());
		// The total counts every plan of the stage rather than the page, so for a stage with 23
		// plans a request with limit 10 gets a total of 23 whatever page it asks for.
		Long totalCount = selectionStageResourcePlanService.findTotalSelectionStageCount(selectionProcessStageId);

		for (SelectionStageResourcePlan selectionStageResourcePlan : selectionStageResourcePlans)
		{
			wsSelectionStageResourcePlans
					.add(mapper.map(selectionStageResourcePlan, WSSelectionStageResourcePlan.class));
		}
		GridData<WSSelectionStageResourcePlan> gridData = new GridData<WSSelectionStageResourcePlan>(page, totalCount,
				wsSelectionStageResourcePlans, limit);

		return gridData;
	}

}
