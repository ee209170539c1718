/*
 * Serves the sub-type entries of a financial resource as id and value pairs for selection lists,
 * read-only and behind the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FinancialResourceChild;
import in.oblaro.academia.server.service.FinancialResourceChildService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * @FinancialResourceChildResource
 *REST service class for access data of Financial resource Sub-Type.
 */
@Component
@Path("/financialResourceChildResource")
public class FinancialResourceChildResource {

	@Autowired
	private FinancialResourceChildService financialResourceChildService;

	/**
	 * Fetches the children for the given id through the service and copies only each child's id
	 * and value into a WSNameValue. The id is forwarded as received, even when the query parameter
	 * is absent, and an empty result gives an empty list.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		
		List<FinancialResourceChild> financialResourceChildList = financialResourceChildService.findAllFinancialResourceChild(id);
		List<WSNameValue>  nameValues = new ArrayList<>();
		for (FinancialResourceChild records : financialResourceChildList) {
			Long itemId = records.getId();
			String itemValue = records.getValue();
			WSNameValue wsNameValue = new WSNameValue();
			
			wsNameValue.setId(itemId);
			wsNameValue.setValue(itemValue);
			
			nameValues.add(wsNameValue);
			
		}
		return nameValues;
	}
	

}
