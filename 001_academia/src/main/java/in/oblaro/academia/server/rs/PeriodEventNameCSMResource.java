/*
 * Lists period event names for COREERP users. Only the records whose visibility flag is set are
 * returned, and each is copied by hand into a name-value entry.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.PeriodEventNameCSM;
import in.oblaro.academia.server.service.PeriodEventNameCSMService;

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
@Path("/PeriodEventNameCSM")
public class PeriodEventNameCSMResource {

	@Autowired
	private PeriodEventNameCSMService periodEventNameCSMService;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		List<PeriodEventNameCSM> findAllPeriodEventNameCSM = periodEventNameCSMService
				.findAllPeriodEventNameCSM();
		// No initial capacity is given because hidden records are dropped. The result may
		// therefore be shorter than the service list, or empty if no record is visible.
		List<WSNameValue> nameValues = new ArrayList<>();

		 for (PeriodEventNameCSM records : findAllPeriodEventNameCSM) {
			 if (records.getVisibility()) {
				 // Only id, code, value and sequence are copied; no other field of the record
				 // reaches the client.
				 WSNameValue wsNameValue = new WSNameValue();
					wsNameValue.setId(records.getId());
					wsNameValue.setCode(records.getCode());
					wsNameValue.setValue(records.getValue());
					wsNameValue.setSequence(records.getSequence());
					nameValues.add(wsNameValue);
			}
		}
		return nameValues;
}

}
