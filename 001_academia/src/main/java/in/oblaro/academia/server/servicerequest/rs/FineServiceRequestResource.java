/*
 * Registers a Spring-managed JAX-RS resource at /fineServiceRequest that declares no operations.
 */
package in.oblaro.academia.server.servicerequest.rs;

import javax.ws.rs.Path;

import org.springframework.stereotype.Component;

@Component
@Path(value = "/fineServiceRequest")
public class FineServiceRequestResource {
}
