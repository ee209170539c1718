/*
 * Serves the complete list of service-received master records as name-value pairs under
 * /serviceReceived, restricted to the COREERP authority. The result is cached under one fixed key
 * in the standardMaster cache, so later calls can be answered from the cache without reaching the
 * service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ServiceReceived;
import in.oblaro.academia.server.service.ServiceReceivedService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/serviceReceived")
public class ServiceReceivedResource {

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private ServiceReceivedService serviceReceivedService;
	
	@GET
	@Path("/findAll")
	@Produces("application/json")
	@Cacheable(value = "standardMaster", key = "'service_received'")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		
		List<ServiceReceived> serviceReceiveds= serviceReceivedService.findAll();
		List<WSNameValue> values = new ArrayList<>(serviceReceiveds.size());
		for (ServiceReceived serviceReceived : serviceReceiveds) {
			
			WSNameValue value = mapper.map(serviceReceived, WSNameValue.class);
			// The amount is carried in the code field as text, so an amount of 250 becomes code
			// "250".
			value.setCode(String.valueOf(serviceReceived.getAmount()));
			values.add(value);
			
		}
		return values;
	} 
	
}
