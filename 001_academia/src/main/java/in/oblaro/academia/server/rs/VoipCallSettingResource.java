/*
 * Returns the active VOIP call setting as an id/url pair under /voipCallSetting, or null when the
 * service finds no active setting; the endpoint requires COREERP.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.VoipCallSetting;
import in.oblaro.academia.server.service.VoipCallSettingService;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/voipCallSetting")
public class VoipCallSettingResource {
	@Autowired
	@Lazy
	VoipCallSettingService	voipCallSettingService;
	
	
	@GET
	@Path("/findActiveSettingUrl")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSNameValue findActiveSettingUrl() {
		VoipCallSetting voipCallSetting = voipCallSettingService.findActiveSettingUrl();
		WSNameValue ws = new WSNameValue();
		// The url goes in the value field and the setting's id in the id field. The prepared
		// object is discarded when no setting is found.
		if(voipCallSetting != null) {
			ws.setValue(voipCallSetting.getUrl());
			ws.setId(voipCallSetting.getId());
			return ws;
		}else {
			return null;
		}
		
	}

}
