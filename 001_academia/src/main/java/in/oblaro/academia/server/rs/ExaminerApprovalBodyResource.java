package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ExaminerApprovalBody;
import in.oblaro.academia.server.service.ExaminerApprovalBodyService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Path("/examinerApprovalBody")
public class ExaminerApprovalBodyResource {
	
	/**
	 * Package-private field, injected by Spring like the other members.
	 */
	@Autowired
	ExaminerApprovalBodyService examinerApprovalBodyService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	public List<WSNameValue> findAll(){
		// Returns every approval body that the service holds, with no filter or paging, and any
		// user can reach it.
		List<ExaminerApprovalBody> examinerApprovalItems = examinerApprovalBodyService.findAll();
		List<WSNameValue> values = new ArrayList<>(examinerApprovalItems.size());
		for(ExaminerApprovalBody examinerApprovalItem : examinerApprovalItems) {
			// Each entity becomes a WSNameValue, and the mapper's configuration decides which
			// fields are copied.
			WSNameValue value = mapper.map(examinerApprovalItem, WSNameValue.class);
			values.add(value);
		}
		return values;
	}
}
