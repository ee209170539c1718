/*
 * Serves, under the COREERP authority, the active reasons for student transfer as name-value
 * pairs. Each entity is mapped with Dozer in the order the service returns it.
 */
package in.oblaro.academia.server.servicerequest.rs;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ReasonForStudentTransfer;
import in.oblaro.academia.server.servicerequest.service.ReasonForStudentTransferService;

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
@Path("/reasonForStudentTransfer")
public class ReasonForStudentTransferResource {
	@Autowired
	private ReasonForStudentTransferService reasonForStudentTransferService;
	@Autowired
	private DozerBeanMapper mapper;
	
	@GET
	@Path("/findAllActiveReasonForStudentTransfer")
	@Consumes(APPLICATION_JSON)
	@Produces(APPLICATION_JSON)	
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllActiveReasonForStudentTransfer(){
		List<ReasonForStudentTransfer> activeReasonForStudentTransfer = reasonForStudentTransferService.findAllActiveReasonForStudentTransfer();
		// Each reason becomes exactly one entry with nothing dropped or combined; when the service
		// finds none the response is an empty list.
		List<WSNameValue> wsNameValueModel = new ArrayList<>();
		for (ReasonForStudentTransfer reasonForStudentTransfer : activeReasonForStudentTransfer) {
			WSNameValue wsReasonForStudentTransfer = mapper.map(reasonForStudentTransfer, WSNameValue.class);
			wsNameValueModel.add(wsReasonForStudentTransfer);
		}
		return wsNameValueModel;
	}
}
