/*
 * Binds a Spring component to the /scholarshipFeeHeads JAX-RS path with an injected Dozer mapper
 * and course fee definition service; the class body declares no request handlers.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.service.CourseFeeDefinationService;

import javax.ws.rs.Path;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Path("/scholarshipFeeHeads")
public class ScholarshipFeeHeadsResource {
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private  CourseFeeDefinationService courseFeeDefinationService;
	
}
