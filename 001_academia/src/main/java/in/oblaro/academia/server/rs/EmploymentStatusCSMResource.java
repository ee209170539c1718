/*
 * Lists the employment statuses from EmploymentStatusCSMService as name-value pairs for COREERP
 * users. Each record's id, value and code are copied into a WSNameValue, in the order the service
 * returns them.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EmploymentStatusCSM;
import in.oblaro.academia.server.service.EmploymentStatusCSMService;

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
 * Rest implementation for {@link EmploymentStatusCSM} entity
 */
@Component
@Path("/employmentStatusCSMResource")
public class EmploymentStatusCSMResource {

	@Autowired
	private EmploymentStatusCSMService employmentStatusCSMService;

	/**
	 * Getting list of {@link EmploymentStatusCSM} as id, value and code.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		// An empty service list yields an empty JSON array; no filtering or sorting happens here.
		List<EmploymentStatusCSM> empStatus = employmentStatusCSMService.findAllEmploymentStatus();
		List<WSNameValue> nameValues = new ArrayList<>();
		for (EmploymentStatusCSM records : empStatus) {
			Long empId = records.getId();
			String empValue = records.getValue();
			String empCode = records.getCode();
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(empId);
			wsNameValue.setValue(empValue);
			wsNameValue.setCode(empCode);
			nameValues.add(wsNameValue);
		}
		return nameValues;
	}

}
