/*
 * Serves, under the COREERP authority, the active reasons for program transfer as name-value
 * pairs. Each entity is mapped with Dozer in the order the service returns it.
 */
package in.oblaro.academia.server.servicerequest.rs;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ReasonForProgramTransfer;
import in.oblaro.academia.server.servicerequest.service.ReasonForProgramTransferService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/reasonForProgramTransfer")
public class ReasonForProgramTransferResource {
	@Autowired
	private ReasonForProgramTransferService reasonForProgramTransferService;
	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAllActiveReasonForProgramTransfer")
	@Consumes(APPLICATION_JSON)
	@Produces(APPLICATION_JSON)	
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllActiveReasonForProgramTransfer(){
		List<ReasonForProgramTransfer> activeReasonForProgramTransfer = reasonForProgramTransferService.findAllActiveReasonForProgramTransfer();
		// One entry is added per reason with none filtered or merged, so an empty service result
		// yields an empty JSON list.
		List<WSNameValue> wsNameValueModel = new ArrayList<>();
		for (ReasonForProgramTransfer reasonForProgramTransfer : activeReasonForProgramTransfer) {
			WSNameValue wsReasonForProgramTransfer = mapper.map(reasonForProgramTransfer, WSNameValue.class);
			wsNameValueModel.add(wsReasonForProgramTransfer);
		}
		return wsNameValueModel;
	}
}
