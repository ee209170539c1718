/*
 * Offers one read-only endpoint that lists dependent bill types as name-value pairs for selection
 * lists. The Dozer mapper fills the name and value from each record, and the code field then
 * carries the bill type's amount as text. The whole list is cached under one fixed key.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DependentBillType;
import in.oblaro.academia.server.service.DependentBillTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Path("/dependentBillType")
@Component
@Api(value = "Dependent Bill Type")
public class DependentBillTypeResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private DependentBillTypeService dependentBillTypeService;

	/**
	 * Cached under the single key 'dependent_bill_type' in "standardMaster". After the first call
	 * the stored list is returned, and the service is not consulted again until that cache entry
	 * is cleared.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key = "'dependent_bill_type'")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAll() {
		List<DependentBillType> dependentBillTypes = dependentBillTypeService.findAll();
		List<WSNameValue> values = new ArrayList<>(dependentBillTypes.size());
		for (DependentBillType dependentBillType : dependentBillTypes) {
			WSNameValue value = mapper.map(dependentBillType, WSNameValue.class);
			// The amount is carried as text in the code field, so an amount of 250 becomes the
			// code "250".
			value.setCode(String.valueOf(dependentBillType.getAmount()));
			values.add(value);
		}
		return values;
	}
}
