/*
 * Lists diet preferences as id/value pairs in the order the service returns them. findAll copies
 * only the id and value of each record into a new WSNameValue and leaves every other field unset.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DietPreference;
import in.oblaro.academia.server.service.DietPreferenceService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * To Get Diet Preference info
 */
@Component
@Path("/dietPreferenceResource")
public class DietPreferenceResource {

	@Autowired
	private DietPreferenceService dietPreferenceService;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		// Despite the local names, these are diet preference records, and an empty service result
		// yields an empty list.
		List<DietPreference> discountMasters = dietPreferenceService.findAllDietPreference();
		List<WSNameValue> nameValues = new ArrayList<>();
		for (DietPreference records : discountMasters) {
			Long debitOrderId = records.getId();
			String debitOrderValue = records.getValue();
			// A new object is built per record rather than mapped, so code, sequence and other
			// fields stay null in the response.
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(debitOrderId);
			wsNameValue.setValue(debitOrderValue);
			nameValues.add(wsNameValue);
		}
		return nameValues;
	}
	
	
}
