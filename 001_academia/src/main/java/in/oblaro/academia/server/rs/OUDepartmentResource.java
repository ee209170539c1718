/*
 * Lists OU departments through a GET on /oUDepartmentResource/findAll, restricted to COREERP. It
 * loads every department from the service and copies each one's id and value into a new
 * WSNameValue, keeping the order the service gave.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.OUDepartment;
import in.oblaro.academia.server.service.OUDepartmentService;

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
@Path("/oUDepartmentResource")
public class OUDepartmentResource {
	@Autowired
	private OUDepartmentService oUDepartmentService;

	@GET
	@Path("/findAll")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		List<OUDepartment> discountMasters = oUDepartmentService.findAllOUDepartment();
		List<WSNameValue> nameValues = new ArrayList<>();

		// Each department yields one entry that holds just its id and value, and an empty service
		// list gives an empty response.
		for (OUDepartment records : discountMasters) {
			Long debitOrderId = records.getId();
			String debitOrderValue = records.getValue();
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(debitOrderId);
			wsNameValue.setValue(debitOrderValue);
			nameValues.add(wsNameValue);
		}
		return nameValues;
	}

}
