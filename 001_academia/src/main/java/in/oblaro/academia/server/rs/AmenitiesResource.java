/*
 * Registers an empty Spring-managed JAX-RS resource at /amenitiesResource with no endpoints.
 */
package in.oblaro.academia.server.rs;

import javax.ws.rs.Path;

import org.springframework.stereotype.Component;

@Component("amenitiesResource")
@Path("/amenitiesResource")
public class AmenitiesResource {
}
