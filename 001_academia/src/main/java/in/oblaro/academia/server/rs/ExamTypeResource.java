/*
 * Serves GET /examTypeResource/findAll, which requires the COREERP authority and returns every
 * exam type from ExamTypeService as id/value pairs.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ExamType;
import in.oblaro.academia.server.service.ExamTypeService;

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
@Path("/examTypeResource")
public class ExamTypeResource {
	@Autowired
	private ExamTypeService examTypeService;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		// The service's result is read in its own order, and the response keeps that order.
		List<ExamType> discountMasters = examTypeService.findAllExamType();
		List<WSNameValue> nameValues = new ArrayList<WSNameValue>();
		// Only the id and value of each ExamType are copied into a new WSNameValue. An empty
		// result gives an empty JSON list.
		for (ExamType records : discountMasters) {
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
