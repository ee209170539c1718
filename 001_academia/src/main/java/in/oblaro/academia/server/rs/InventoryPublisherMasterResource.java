/*
 * Lists inventory publishers as name-value pairs through a single COREERP-only GET endpoint under
 * /publisherMaster, fetching them from InventoryPublisherMasterService and mapping each entity
 * with the Dozer mapper.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.InvtPublisherMaster;
import in.oblaro.academia.server.service.InventoryPublisherMasterService;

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
@Path("/publisherMaster")
@Api(value = "Inventory Publisher Master")
public class InventoryPublisherMasterResource {

	@Autowired
	private InventoryPublisherMasterService inventoryPublisherMasterService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> getInventoryPublisherMasterList(@QueryParam("name") String name) {
		// The name query parameter is passed to the service unchanged, including as null when
		// absent. The result is mapped one entity at a time into a list presized to the same
		// length and kept in the same order.
		List<InvtPublisherMaster> inventoryPublisherMasterList = inventoryPublisherMasterService
				.getInventoryPublisherMasterList(name);
		List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>(inventoryPublisherMasterList.size());
		for (InvtPublisherMaster inventoryPublisher : inventoryPublisherMasterList) {
			WSNameValue wsNameValue = mapper.map(inventoryPublisher, WSNameValue.class);
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

}
