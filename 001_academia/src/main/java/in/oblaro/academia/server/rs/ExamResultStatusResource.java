/*
 * Lists the exam result statuses returned by the service's findAll as name-value pairs at
 * /examResultStatusResource/findExamResultStatus, mapping each ExamResultStatus entity with Dozer.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ExamResultStatus;
import in.oblaro.academia.server.service.ExamResultStatusService;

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

/**
 * Registered under the explicit bean name examResultStatusResource.
 */
@Component("examResultStatusResource")
@Path("/examResultStatusResource")
public class ExamResultStatusResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ExamResultStatusService examResultStatusService;

	@GET
	@Path("/findExamResultStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")


	public List<WSNameValue> findExamResultStatus() {

		List<ExamResultStatus> list = examResultStatusService.findAll();

		List<WSNameValue> values = new ArrayList<WSNameValue>(list.size());

		// The output keeps the service's order, in a list presized to the result.
		for (ExamResultStatus resultStatus : list) {
			values.add(mapper.map(resultStatus, WSNameValue.class));
		}

		return values;
	}

}
