/*
 * Serves every account type as a JSON list of name/value entries under /accountType, for callers
 * holding the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AccountType;
import in.oblaro.academia.server.service.AccountTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/accountType")
@Api(value = "Account Type")
public class AccountTypeResource {

	@Autowired
	private AccountTypeService accountTypeService;
	
	@GET
	@Path("/findAll")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = WSNameValue.class,responseContainer = "List")
	public List<WSNameValue> findAll() {
		
		List<AccountType> accountTypes = accountTypeService.findAll();
		
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(accountTypes.size());
		
		// Fields are copied by hand rather than through a mapper, so each entry holds only id,
		// code and value, in the service's order. An empty service list yields an empty array.
		for (AccountType accountType : accountTypes) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(accountType.getId());
			wsNameValue.setCode(accountType.getCode());
			wsNameValue.setValue(accountType.getValue());
			wsNameValues.add(wsNameValue);
		}
		
		return wsNameValues;
	}
	
}
