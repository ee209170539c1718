/*
 * Lists inventory types as name-value pairs through one COREERP-only GET endpoint under
 * /inventoryType, filtering through InventoryTypeMasterService and mapping each entity with the
 * Dozer mapper.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.InvtTypeMaster;
import in.oblaro.academia.server.service.InventoryTypeMasterService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/inventoryType")
@Api(value = "Inventory Type")
public class InventoryTypeMasterResource {

	@Autowired
	private InventoryTypeMasterService inventoryTypeMasterService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> getInventoryTypeList(@QueryParam("name") String courseResourceType,@QueryParam("isReadingMaterial") Boolean isReadingMaterial) {
		// The query parameter called name arrives as courseResourceType. isReadingMaterial is a
		// Boolean, so an absent flag reaches the service as null rather than false; both values
		// are forwarded unchanged.
		List<InvtTypeMaster> inventoryTypeMasterList = inventoryTypeMasterService
				.getInventoryTypeMasterList(courseResourceType,isReadingMaterial);
		// Results are mapped one by one into a list presized to the entity count, keeping the
		// service's order.
		List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>(inventoryTypeMasterList.size());
		for (InvtTypeMaster inventoryType : inventoryTypeMasterList) {
			WSNameValue wsNameValue = mapper.map(inventoryType, WSNameValue.class);
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

}
