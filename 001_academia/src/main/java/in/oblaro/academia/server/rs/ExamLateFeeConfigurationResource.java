/*
 * Registers an empty JAX-RS resource at its path, annotated for Swagger, with no endpoints.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import javax.ws.rs.Path;

import org.springframework.stereotype.Component;

@Component
@Path("/ExamLateFeeConfigurationResource")
@Api()
public class ExamLateFeeConfigurationResource {
	
	

}
