/*
 * Serves the T-shirt size list to callers with the COREERP or PUBLIC authority, copying each size
 * entity's id, code and value into a WSNameValue.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CsmTshirtSize;
import in.oblaro.academia.server.servicerequest.service.CsmTshirtSizeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/csmtshirtsize")
public class CsmTshirtSizeResource {
	
	@Autowired
	private CsmTshirtSizeService csmTshirtSizeService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	
	/**
	 * Keeps the service's order and returns an empty list when there are no sizes; the result list
	 * is presized to the entity count.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAll() {
		List<CsmTshirtSize> tshirtSize = csmTshirtSizeService.findAll();
		List<WSNameValue> wsSportsTypes = new ArrayList<>(tshirtSize.size());
		for (CsmTshirtSize obj : tshirtSize) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(obj.getId());
			wsNameValue.setCode(obj.getCode());
			wsNameValue.setValue(obj.getValue());
			wsSportsTypes.add(wsNameValue);
		}
		return wsSportsTypes;
	}
}
