/*
 * Exposes REST endpoints that store, fetch and remove per-user grid overrides. saveAndUpdate maps
 * the request to a DataGridUserOverride entity and serializes the request's jsonObjectList into
 * the entity's jsonObject text. It then updates an existing row or creates one through
 * DataGridUserOverrideService. For applicants, the owner comes from the security context rather
 * than the request. The two find endpoints build lookups from a portal id and a grid name, and
 * resetToDefault deletes a stored override.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSDataGridUserOverride;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.entity.DataGridUserOverride;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.GridDataModel;
import in.oblaro.academia.server.service.DataGridUserOverrideService;

import java.io.IOException;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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
import org.springframework.util.ObjectUtils;

@Component
@Path("/dataGridUserOverride")
public class DataGridUserOverrideResource {

	/**
	 * Injected lazily, so the service bean is resolved on first use rather than when this resource
	 * is built.
	 */
	@Autowired 
	@Lazy
	private DataGridUserOverrideService dataGridUserOverrideService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private AcademiaHelper academiaHelper;

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAndUpdate(WSDataGridUserOverride overrideGrid) {
		// For applicants, the owner becomes the external user id of the logged-in principal, and
		// userId is cleared, so any userId sent in the request is discarded.
		if (overrideGrid.getIsApplicant() != null && overrideGrid.getIsApplicant()) {
			WSUser user = academiaHelper.getUserFromTheSecurityContext();
			WSNameValue externalUser = new WSNameValue();
			externalUser.setId(user.getExternalUserId());
			overrideGrid.setExternalUserId(externalUser);
			overrideGrid.setUserId(null);
		}
		DataGridUserOverride grid = mapper.map(overrideGrid, DataGridUserOverride.class);
		// The stored JSON holds only the jsonObjectList, not the whole request object.
		grid.setJsonObject(objectToJSONStrig(overrideGrid));
		if(grid.getId() != null) {
			dataGridUserOverrideService.update(grid);
		}
		else {
			// Without an id, an existing override for the same grid and user is reused: its JSON
			// is replaced and it is updated. A new row is created only when none exists. For an
			// applicant, userId stays null, so the lookup is by grid id with a null user.
			Long userId = null;
			if(grid.getUserId()!=null && grid.getUserId().getId() !=null) {
				userId= grid.getUserId().getId();
			}
			DataGridUserOverride dataGridUserOverride = dataGridUserOverrideService.userWiseGridDataExist(grid.getDataGridId().getId(),
					userId);
			if(dataGridUserOverride!= null) {
				dataGridUserOverride.setJsonObject(grid.getJsonObject());
				dataGridUserOverrideService.update(dataGridUserOverride);
			}else {
				dataGridUserOverrideService.create(grid);
			}
		}
	}
	
	
	@GET
	@Path("/findUserGridData")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridDataModel findGridData(@QueryParam("portalId") Long portalId, @QueryParam("gridName") String gridName,
			@QueryParam("parentUserId") Long parentUserId) {
		GridDataModel model = new GridDataModel();
		model.setPortalId(portalId);
		model.setGridName(gridName);
		// parentUserId is applied only when portalId equals 7; for any other portal, the model's
		// user id stays unset.
		if (portalId != null && portalId.equals(7L)) {
			model.setUserId(parentUserId);
		}
		return dataGridUserOverrideService.getUserWiseGridData(model);
	}
	
	@DELETE
	@Path("/reset")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void resetToDefault(@QueryParam("id") Long id) {
		DataGridUserOverride dataGridUserOverride = dataGridUserOverrideService.findById(id);
		// Spring's ObjectUtils.isEmpty treats any non-null entity as non-empty, so this works as a
		// null check and an unknown id is ignored.
		if(!ObjectUtils.isEmpty(dataGridUserOverride)) {
			dataGridUserOverrideService.delete(id);
		}
	}
	
	private String objectToJSONStrig(WSDataGridUserOverride overrideGrid) {
		ObjectMapper obj = new ObjectMapper();
		try {
			return obj.writeValueAsString(overrideGrid.getJsonObjectList());
		} catch (IOException e) {
			// The Jackson IOException is replaced rather than chained, so its message and cause
			// are lost.
			throw new AcademiaApplicationException();
		}
	}
	
	@GET
	@Path("/findGridDataForAngularPortal")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public GridDataModel findGridDataForAngularPortal(@QueryParam("portalId") Long portalId, @QueryParam("gridName") String gridName) {
		// When either parameter is missing, null is returned, which JAX-RS sends as an empty
		// response.
		if (portalId != null && gridName!=null ) {
			return dataGridUserOverrideService.findGridDataForAngularPortal(portalId, gridName);
		}
		return null;
	}
	
}
