/*
 * Lists progression statuses as name/value entries for the client, either all of them or all
 * except the pass-out status. Each entry carries the id, code, value and the enum's toString as
 * displayOtherLanguage. Both endpoints load the full list from the service on every call.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ProgrssionStatusEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ProgressionStatus;
import in.oblaro.academia.server.service.ProgressionStatusService;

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
@Path("/progressionStatus")
public class ProgressionStatusResource {
	
	@Autowired
	private ProgressionStatusService progressionStatusService;
	
	@GET
	@Path("/findAll")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		// This reads through the service on each request rather than through the
		// SingletonObjectUtil map that decision creation fills.
		List<ProgressionStatus> allProgressionStatus = progressionStatusService.findAllProgressionStatus();
		List<WSNameValue> nameValues = new ArrayList<>();
		for(ProgressionStatus records : allProgressionStatus) {
			Long progressionStatusId = records.getId();
			String progressionStatusvalue = records.getValue();
			String progressionStatusCode = records.getCode();
			ProgrssionStatusEnum progressionStatus = records.getProgressionStatus();
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(progressionStatusId);
			wsNameValue.setCode(progressionStatusCode);
			wsNameValue.setValue(progressionStatusvalue);
			// displayOtherLanguage receives the enum constant's toString, not a looked-up
			// translation.
			wsNameValue.setDisplayOtherLanguage(progressionStatus.toString());
			nameValues.add(wsNameValue);
		}
		return nameValues;
	}
	
	@GET
	@Path("/getAllProgressionStatusExceptPassout")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllwithoutPassout() {
		List<ProgressionStatus> allProgressionStatus = progressionStatusService.findAllProgressionStatus();
		List<WSNameValue> nameValues = new ArrayList<>();
		for(ProgressionStatus records : allProgressionStatus) {
			WSNameValue wsNameValue = new WSNameValue();
			// The filter compares the enum constant's name() with "Pass_Out", so renaming that
			// constant would stop it from being excluded; toString is not used for this test.
			if(!records.getProgressionStatus().name().equals("Pass_Out")) {
				wsNameValue.setId(records.getId());
				wsNameValue.setCode(records.getCode());
				wsNameValue.setValue(records.getValue());
				wsNameValue.setDisplayOtherLanguage(records.getProgressionStatus().toString());
				nameValues.add(wsNameValue);
			}
		}
		return nameValues;
	}
}
