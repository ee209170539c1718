/*
 * Registers an empty /transRouteLocationAcademyLocation resource bean that declares no endpoints.
 */
package in.oblaro.academia.server.rs;

import javax.ws.rs.Path;

import org.springframework.stereotype.Component;

@Component
@Path("/transRouteLocationAcademyLocation")
public class TransRouteLocationAcademyLocationResource {

}
