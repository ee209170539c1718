/*
 * Lists every financial resource as id and value pairs for selection lists, behind the COREERP
 * authority; the service call takes no filter.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FinancialResource;
import in.oblaro.academia.server.service.FinancialResourceService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * @FinancialResourceResource
 *REST service class for access data of Financial resource related.
 */
@Component
@Path("/financialResourceResource")
public class FinancialResourceResource {

	@Autowired
	private FinancialResourceService financialResourceService;
	
	/**
	 * Each record contributes only its id and value to the pair, with no code set, and an empty
	 * service result gives an empty list.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {

		List<FinancialResource> discountMasters = financialResourceService.findAllFinancialResource();
		List<WSNameValue>  nameValues = new ArrayList<>();
		for (FinancialResource records : discountMasters) {
			Long debitOrderId = records.getId();
			String debitOrderValue = records.getValue();
			WSNameValue wsNameValue = new WSNameValue();
			
			wsNameValue.setId(debitOrderId);
			wsNameValue.setValue(debitOrderValue);
			
			nameValues.add(wsNameValue);

		}
		return nameValues;

	} 
}
