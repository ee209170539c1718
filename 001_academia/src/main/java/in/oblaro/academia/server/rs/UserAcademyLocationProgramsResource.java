/*
 * Registers an empty Spring-managed JAX-RS resource at the userAcademyLocationProgram path.
 */
package in.oblaro.academia.server.rs;

import javax.ws.rs.Path;

import org.springframework.stereotype.Component;

@Component
@Path("/userAcademyLocationProgram")
public class UserAcademyLocationProgramsResource {
}
