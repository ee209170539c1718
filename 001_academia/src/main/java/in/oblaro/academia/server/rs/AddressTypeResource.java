/*
 * Serves two read-only JSON endpoints that look up address types through AddressTypeService and
 * convert each entity to WSAddressType with the shared Dozer mapper. The first returns every type
 * the service finds for a category. The second also passes an address type id to the service, then
 * drops some entries before returning the rest.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSAddressType;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.service.AddressTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/addressType")
@Api(value = "Address Type")
public class AddressTypeResource {

	@Autowired
	private AddressTypeService addressTypeService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Find by criteria", response = WSAddressType.class, responseContainer = "List")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSAddressType> findByCategory(
			@ApiParam(value = "Address Category") @QueryParam("addressCategory") String addressCategory) {

		// The category string is passed to the service unchanged, and the service decides what a
		// null or unknown category yields.
		List<AddressType> addressTypes = addressTypeService.findByCategory(addressCategory);

		// The list is presized to the entity count because, at most, each entity is mapped once.
		List<WSAddressType> wsAddressTypes = new ArrayList<>(addressTypes.size());

		for (AddressType currency : addressTypes) {
			WSAddressType wsAddressType = mapper.map(currency, WSAddressType.class);
			wsAddressTypes.add(wsAddressType);
		}
		return wsAddressTypes;

	}

	@GET
	@Path("/findOtherAddressType")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Find By Category and Type", response = WSAddressType.class, responseContainer = "List")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSAddressType> findOtherAddressTypeByCategory(
			@ApiParam(value = "addressCategory") @QueryParam("addressCategory") String addressCategory,
			@QueryParam("addressTypeId") Long addressTypeId) {

		List<AddressType> addressTypes = addressTypeService.findOtherAddressTypeByCategory(addressCategory, addressTypeId);

		List<WSAddressType> wsAddressTypes = new ArrayList<>(addressTypes.size());

		for (AddressType addressType : addressTypes) {
			// For the ORG category, the entry with code OFC is skipped before mapping. Other
			// categories keep it.
			if ("ORG".equals(addressCategory) && "OFC".equals(addressType.getCode())) {
				continue;
			}
			WSAddressType wsAddressType = mapper.map(addressType, WSAddressType.class);
			// After mapping, any type whose name equals GOOGLE in any letter case is also left
			// out, whatever the category.
			if (!wsAddressType.getAddressTypeName().equalsIgnoreCase("GOOGLE")) {
				wsAddressTypes.add(wsAddressType);
			}
		}
		return wsAddressTypes;

	}

}
