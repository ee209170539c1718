/*
 * Serves GET /functionaryTypeResource/findAll to COREERP holders, turning every FunctionaryType
 * from the service into a WSNameValue of its id and value, kept in the service's order.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FunctionaryType;
import in.oblaro.academia.server.service.FunctionaryTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/functionaryTypeResource")
public class FunctionaryTypeResource {

	@Autowired
	private FunctionaryTypeService functionaryTypeService;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		List<FunctionaryType> discountMasters = functionaryTypeService.findAllFunctionaryType();
		List<WSNameValue> nameValues = new ArrayList<WSNameValue>();
		for (FunctionaryType records : discountMasters) {
			Long debitOrderId = records.getId();
			String debitOrderValue = records.getValue();
			// Only id and value are copied, and a new list is always returned, so no types give an
			// empty list rather than null.
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(debitOrderId);
			wsNameValue.setValue(debitOrderValue);
			nameValues.add(wsNameValue);
		}
		return nameValues;
	}
}
