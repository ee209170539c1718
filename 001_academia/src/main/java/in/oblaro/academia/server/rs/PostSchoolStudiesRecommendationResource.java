/*
 * Registers a JAX-RS resource at /postSchoolStudiesRecommendationResource that holds an injected
 * service and a Dozer mapper. It declares no request methods.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.service.PostSchoolStudiesRecommendationService;

import javax.ws.rs.Path;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Path("/postSchoolStudiesRecommendationResource")
public class PostSchoolStudiesRecommendationResource {

	@Autowired
	private PostSchoolStudiesRecommendationService postSchoolStudiesRecommendationService;

	@Autowired
	private DozerBeanMapper mapper;

}
