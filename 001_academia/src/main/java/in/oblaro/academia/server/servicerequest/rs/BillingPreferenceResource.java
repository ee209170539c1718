/*
 * Registers a Spring-managed JAX-RS resource at /BillingPreference that declares no endpoints of
 * its own.
 */
package in.oblaro.academia.server.servicerequest.rs;

import javax.ws.rs.Path;

import org.springframework.stereotype.Component;

@Component
@Path("/BillingPreference")
public class BillingPreferenceResource {
}
