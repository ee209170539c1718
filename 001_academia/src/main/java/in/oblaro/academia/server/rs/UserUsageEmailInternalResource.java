package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.UserUsageEmailInternal;
import in.oblaro.academia.server.service.UserUsageEmailInternalService;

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
 * The Class UserUsageEmailInternalResource - Resource class for UserUsageEmailInternal
 */
@Component
@Path("/userUsageEmailInternalCsm")
public class UserUsageEmailInternalResource {

	@Autowired
	private UserUsageEmailInternalService userUsageEmailInternalService;
	
	 /**
	  * Retrieves all records from userUsageEmailInternal table -  defines a static message (WSNameValue) objects
	  * from a list of UserUsageEmailInternal objects
	  * @return - a list of WSNameValue objects, empty if none are found
	  */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		List<UserUsageEmailInternal> userUsageEmailInternal = userUsageEmailInternalService.findUserUsageEmailInternal(); //Service call
		List<WSNameValue> nameValues = new ArrayList<WSNameValue>();
		for(UserUsageEmailInternal records : userUsageEmailInternal) {
           Long userUsageEmailInternalId = records.getId();
           String userUsageEmailInternalValue = records.getValue();
           WSNameValue wsNameValue = new WSNameValue();
           wsNameValue.setId(userUsageEmailInternalId);
           wsNameValue.setValue(userUsageEmailInternalValue);
           nameValues.add(wsNameValue); 
		}
 		return nameValues;
	}
}
