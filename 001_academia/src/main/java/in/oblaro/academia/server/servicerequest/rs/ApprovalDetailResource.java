/*
 * Spring-managed JAX-RS resource bound to /approvalDetail that declares no endpoints.
 */
package in.oblaro.academia.server.servicerequest.rs;

import javax.ws.rs.Path;

import org.springframework.stereotype.Component;

@Component
@Path("/approvalDetail")
public class ApprovalDetailResource {
}
