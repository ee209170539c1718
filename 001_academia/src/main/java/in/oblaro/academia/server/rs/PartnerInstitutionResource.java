/*
 * Serves one GET endpoint returning every partner institution from the service as an id/value
 * pair, copying each entity's id and value into a WSNameValue.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.PartnerInstitution;
import in.oblaro.academia.server.service.PartnerInstitutionService;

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
@Path("/partnerInstitutionCsm")
public class PartnerInstitutionResource {

	@Autowired
	private PartnerInstitutionService partnerInstitutionService;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		List<PartnerInstitution> partnerInstitutes = partnerInstitutionService.findAllPartnerInstitution();
		List<WSNameValue> nameValues = new ArrayList<>();
		// Output keeps the service's order, and an empty service list yields an empty JSON array.
		for (PartnerInstitution records : partnerInstitutes) {
			Long partnerInstituteId = records.getId();
			String partnerInstituteValue = records.getValue();
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(partnerInstituteId);
			wsNameValue.setValue(partnerInstituteValue);
			nameValues.add(wsNameValue);
		}
		return nameValues;
	}
}
