/*
 * Registers the /admissionApprovalDetails path as a Spring-managed resource that declares no
 * endpoint methods.
 */
package in.oblaro.academia.server.rs;

import javax.ws.rs.Path;

import org.springframework.stereotype.Component;

@Component
@Path("/admissionApprovalDetails")
public class AdmissionApprovalDetailsResource {

}
