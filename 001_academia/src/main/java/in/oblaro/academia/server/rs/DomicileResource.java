/*
 * Returns the Domicile master as name/value pairs from a single GET endpoint. The result is cached
 * in the "standardMaster" cache under the fixed key 'domicile', so after the first call the
 * service is not consulted again until that cache entry is evicted.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Domicile;
import in.oblaro.academia.server.service.DomicileService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * This Resource exposes read operations for Domicile Master.
 */

@Component
@Path("/domicile")
@Api(value = "Domicile")
@EnableCaching
public class DomicileResource {

	@Autowired
	private DomicileService domicileService;

	@Autowired
	private DozerBeanMapper mapper;

	// Get Methods
	// Get All Domicile
	/**
	 * Find List of all Domicile.
	 * 
	 * @return List of {@link WSNameValue}.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')  OR "
			+ "hasAuthority('PUBLIC') ")
	@ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
	@Cacheable(value = "standardMaster", key = "'domicile'")
	public List<WSNameValue> findAll() {
		// Built fresh on each miss; the finished list is what gets stored under the 'domicile'
		// key.
		List<WSNameValue> wsDomicile = new ArrayList<>();
		List<Domicile> domiciles = domicileService.findAll();
		for (Domicile domicile : domiciles) {
			// One WSNameValue per Domicile, in service order.
			WSNameValue wsNameValue = mapper.map(domicile, WSNameValue.class);
			wsDomicile.add(wsNameValue);
		}
		return wsDomicile;
	}

}
