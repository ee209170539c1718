/*
 * Registers a REST resource under /studentJourneyAddedStatusDetails that holds only an injected
 * Dozer mapper and defines no endpoints.
 */
package in.oblaro.academia.server.rs;

import javax.ws.rs.Path;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Path("/studentJourneyAddedStatusDetails")
public class StudentJourneyAddedStatusDetailsResource {
	@Autowired
	protected DozerBeanMapper mapper;

}
