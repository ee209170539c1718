/*
 * Returns all readmission reasons under /readmissionReason to PUBLIC or COREERP callers. The
 * service already supplies WSReadmissionReason objects, so no mapping is done here.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSReadmissionReason;
import in.oblaro.academia.server.service.ReadmissionReasonService;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/readmissionReason")
public class ReadmissionReasonResource {

	/**
	 * The field has package access rather than being private, and Spring injects it.
	 */
	@Autowired
	ReadmissionReasonService readmissionReasonService;

	@GET
	@Path("/findAllReadmissionReason")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('PUBLIC') OR  hasAuthority('COREERP')")
	public List<WSReadmissionReason> findAllReadmissionReason() {
		return readmissionReasonService.findAllReadmissionReason();
		
	}
	
}
