/*
 * Manages user-level dashlet override rows through the `/dashletsUserOverride` JAX-RS endpoints,
 * each of which needs the COREERP authority. Incoming `WSDashletsUserOverride` objects are
 * converted to entities with Dozer and stored as one batch. Rows can be deleted singly by id or in
 * bulk from an id string. Rows are read back one page at a time, together with a total count, for
 * grid display. All persistence goes through `DashletsUserOverrideService`.
 */
package in.oblaro.academia.server.dashboard.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDashletsUserOverride;
import in.oblaro.academia.server.dashboard.service.DashletsUserOverrideService;
import in.oblaro.academia.server.entity.DashletsUserOverride;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;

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

/**
 * This class provides several endpoints related to Dashlet's overriding
 * @see RolePortalDashletsResource
 * <pre>Following endpoints are available
 * <ul>
 * <li>Save All Records</li>
 * <li>Delete a overridden dashlet</li>
 * <li>Delete overridden dashlets by ids</li>
 * <li>Find overridden dashlets using criteria</li>
 * </ul>
 * </pre>
 * 
 */
@Component
@Path("/dashletsUserOverride")
@Api(value = "Dashlets User Override")
public class DashletsUserOverrideResource {

	@Autowired
	private DozerBeanMapper				mapper;

	@Autowired
	private DashletsUserOverrideService	dashletsUserOverrideService;

	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void saveAllDashletsUserOverride(List<WSDashletsUserOverride> wsDashletsUserOverrideList) {
		List<DashletsUserOverride> dashletsUserOverrideList = new ArrayList<>(wsDashletsUserOverrideList.size());
		for (WSDashletsUserOverride wsDashletsUserOverride : wsDashletsUserOverrideList) {
			dashletsUserOverrideList.add(mapper.map(wsDashletsUserOverride, DashletsUserOverride.class));
		}
		dashletsUserOverrideService.createAll(dashletsUserOverrideList);
	}

	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record")
	public void delete(@FormParam("id") Long id) {
		dashletsUserOverrideService.delete(id);
	}

	@DELETE
	@Path("/deleteAll")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete All Records")
	public void deleteAll(@QueryParam("ids") String ids) {
		// The ids come in as one query string. `DAOUtil` parses it into `Long` values, and that
		// helper defines the accepted format.
		List<Long> ListOfIds = DAOUtil.StringConvertToListValues(ids);
		dashletsUserOverrideService.deleteAll(ListOfIds);

	}

	@GET
	@Path("/findByCriteria")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = GridData.class)
	public GridData<WSDashletsUserOverride> findByCriteria(@ApiParam(value = "User Id") @QueryParam("userId") Long userId,
			@ApiParam(value = "Portal Id") @QueryParam("portalId") Long portalId, @ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit, @ApiParam(value = "Sort") @QueryParam("sort") String sort) {
		// The sort, page and limit query parameters are packed into the criteria object the
		// service uses for paging. The `int` limit is boxed to `Long` for the criteria.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		// Only the requested page is fetched here. The count below is queried separately by user
		// and portal, so the grid can report the full total.
		List<DashletsUserOverride> overridenPortals = this.dashletsUserOverrideService.findDashletsUsingCriteria(userId, portalId, dataListCriteria);
		List<WSDashletsUserOverride> wsOverridenPortals = new ArrayList<WSDashletsUserOverride>(overridenPortals.size());
		Long totalCount = dashletsUserOverrideService.findNumberOfRecords(userId, portalId);
		for (DashletsUserOverride dashletsUserOverride : overridenPortals) {
			wsOverridenPortals.add(mapper.map(dashletsUserOverride, WSDashletsUserOverride.class));
		}
		// `GridData` receives the original page and limit with the total and the mapped page rows.
		return new GridData<WSDashletsUserOverride>(page, totalCount, wsOverridenPortals, limit);
	}

}
