/*
 * Stores and reads back saved grid layouts under "/dataGrid" for COREERP users. An incoming
 * WSDataGrid is mapped by Dozer to a DataGrid entity, and its jsonObjectList is serialised with
 * Jackson into the entity's JSON column. The presence of an id then decides between update and
 * create on DataGridService. Lookups build a GridDataModel from the grid name and portal id.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.GridVisibility;
import in.oblaro.academia.common.wsentity.WSDataGrid;
import in.oblaro.academia.server.entity.DataGrid;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.GridDataModel;
import in.oblaro.academia.server.service.DataGridService;

import java.io.IOException;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/dataGrid")
public class DataGridResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	@Lazy
	private DataGridService dataGridService;

	@POST
	@Path("/create")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAndUpdate(WSDataGrid wsDataGrid) {
		boolean isUpdate = false;
		DataGrid grid = mapper.map(wsDataGrid, DataGrid.class);
		// A client-supplied id means the grid already exists and is updated. Without one a new
		// grid is created.
		if (grid.getId() != null) {
			isUpdate = true;
		}
		// The JSON string is set after Dozer mapping, so it always reflects the request's
		// jsonObjectList, whatever the mapper copied.
		grid.setJsonObject(ObjectToJSONStrig(wsDataGrid));
		if (isUpdate) {
			dataGridService.update(grid);
		} else {
			dataGridService.create(grid);
		}

	}

	@GET
	@Path("/findGridData")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<GridDataModel> findGridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort,@QueryParam("portalId") Long portalId,@QueryParam("gridName") String gridName,@QueryParam("visibility")GridVisibility visibility) {
		// Only gridName and portalId go into the search model, and null is passed as the service's
		// first argument.
		GridDataModel dataGridModel = new GridDataModel();
		dataGridModel.setGridName(gridName);
		dataGridModel.setPortalId(portalId);
		return dataGridService.findGridData(null, dataGridModel);
	}

	/**
	 * Serialises only the jsonObjectList of the grid with a new Jackson ObjectMapper on each call.
	 */
	private String ObjectToJSONStrig(WSDataGrid wsDataGrid) {
		String jsonStr;
		ObjectMapper Obj = new ObjectMapper();
		try {
			jsonStr = Obj.writeValueAsString(wsDataGrid.getJsonObjectList());
			return jsonStr;
		} catch (IOException e) {
			throw new AcademiaApplicationException();
		}

	}

}
