/*
 * Exposes one POST endpoint under /D365SOAConfigurationResource that returns the active D365 SOA
 * configurations exactly as the service supplies them, already as web entities.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.wsentity.WSD365SOAConfiguration;
import in.oblaro.academia.server.service.D365SOAConfigurationService;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.stereotype.Component;

@Component
@Path("/D365SOAConfigurationResource")
@Api(value = "Id Type")
@EnableCaching
public class D365SOAConfigurationResource {

	@Autowired
	private D365SOAConfigurationService d365SOAConfigurationService;

	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/findActiveD365SOAConf")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public List<WSD365SOAConfiguration> findActiveD365SOAConf(Map<String, Object> emptyMap) {
		return d365SOAConfigurationService.findActiveD365SOAConf();
	}

}
