/*
 * Lists every student award delivery method as id and value pairs for COREERP users, reading them
 * from StudentAwardDeliveryMethodService and copying the fields by hand rather than through a
 * mapper.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.StudentAwardDeliveryMethod;
import in.oblaro.academia.server.service.StudentAwardDeliveryMethodService;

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
@Path("/studentAwardDeliveryMethodResource")
public class StudentAwardDeliveryMethodResource {

	@Autowired
	private StudentAwardDeliveryMethodService studentAwardDeliveryMethodService;
	
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		// The results keep the service's order, and an empty result gives an empty list.
		List<StudentAwardDeliveryMethod> discountMasters = studentAwardDeliveryMethodService
				.findAllStudentAwardDeliveryMethod();
		List<WSNameValue> nameValues = new ArrayList<>();
		for (StudentAwardDeliveryMethod records : discountMasters) {

			// Only the id and value are copied into each WSNameValue; its other fields are left
			// unset.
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
