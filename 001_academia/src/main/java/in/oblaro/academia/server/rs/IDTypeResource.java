/*
 * Lists every ID type for callers holding either the COREERP or the PUBLIC authority, mapping each
 * server entity from IDTypeService into its web form with Dozer.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSIDType;
import in.oblaro.academia.server.entity.IDType;
import in.oblaro.academia.server.service.IDTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/IDType")
@Api(value="Id Type")
@EnableCaching
public class IDTypeResource {

	@Autowired
	private IDTypeService IDTypeService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "Find All Record", response = WSIDType.class, responseContainer = "List")
	public List<WSIDType> findAll() {
		// IDTypeService here names the field, not the service type, because Java resolves a simple
		// name to a variable before a type.
		final List<IDType> IDTypeList = IDTypeService.findAll();		
		// The list is presized to the entity count because exactly one web entity is added per
		// entity, and it keeps the order of the service's list.
		final List<WSIDType> wsIDTypes = new ArrayList<>(IDTypeList.size());
		for (IDType idType : IDTypeList) {
			final WSIDType wsIDType = mapper.map(idType, WSIDType.class);
			wsIDTypes.add(wsIDType);
		}
		return wsIDTypes;
	}	
	
}
