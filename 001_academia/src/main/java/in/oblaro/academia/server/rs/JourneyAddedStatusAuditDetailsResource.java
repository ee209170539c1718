/*
 * Registers a JAX-RS resource at /studentJourneyAddedStatusAuditDetails that declares no endpoints
 * and holds only an injected Dozer mapper.
 */
package in.oblaro.academia.server.rs;

import javax.ws.rs.Path;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Path("/studentJourneyAddedStatusAuditDetails")
public class JourneyAddedStatusAuditDetailsResource {

    @Autowired
    protected DozerBeanMapper mapper;

}
