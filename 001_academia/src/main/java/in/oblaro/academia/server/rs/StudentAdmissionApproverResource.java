/*
 * Exposes COREERP-guarded endpoints under /studentAdmissionApprover to create and update admission
 * approver records and to list approver details. Incoming models are converted to
 * StudentAdmissionApprover entities through MappingUtil.includeCustomData with the shared Dozer
 * mapper and then passed to StudentAdmissionApproverService. The detail lookup first resolves a
 * person id through StudentService.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSStudentAdmissionApprover;
import in.oblaro.academia.common.wsentity.WSStudentAdmissionApproverModel;
import in.oblaro.academia.server.entity.StudentAdmissionApprover;
import in.oblaro.academia.server.service.StudentAdmissionApproverService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentAdmissionApprover")
public class StudentAdmissionApproverResource {
	
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private StudentAdmissionApproverService studentAdmissionApproverService;

	@Autowired
	private StudentService studentService;
	
	
	/**
	 * Do create the StudentAdmissionApprover
	 * 
	 * @param wsStudentAdmissionApprover
	 * @return <code>Long</code>
	 */
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(WSStudentAdmissionApproverModel wsStudentAdmissionApprover) {
		// The mapping goes through MappingUtil.includeCustomData rather than the plain mapper; the
		// returned id comes from the service.
		StudentAdmissionApprover studentAdmissionApprover = MappingUtil.includeCustomData(mapper, wsStudentAdmissionApprover, StudentAdmissionApprover.class);
		return studentAdmissionApproverService.create(studentAdmissionApprover);
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long update(WSStudentAdmissionApproverModel wsStudentAdmissionApprover) {
		StudentAdmissionApprover studentAdmissionApprover = MappingUtil.includeCustomData(mapper, wsStudentAdmissionApprover, StudentAdmissionApprover.class);
		// Sets the update time on the server before saving. The service's result is not used, and
		// the response echoes the id the client sent.
		studentAdmissionApprover.setLastUpdate(new Date());
		studentAdmissionApproverService.update(studentAdmissionApprover);
		return wsStudentAdmissionApprover.getId();
	}
	
	@GET
	@Path("/findStdAdmApproverDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudentAdmissionApprover.class)
	public List<WSStudentAdmissionApprover> findStdAdmApproverDetails(@QueryParam("personId") Long personId ,@QueryParam("programBatchSeatConfigId") Long programBatchSeatConfigId) {
		// The personId query value is passed to findPersonIdByUserId, so it is treated as a user
		// id and converted to a person id. The approver search then filters on that person id and
		// on programBatchSeatConfigId.
		Long persId = studentService.findPersonIdByUserId(personId);
		return studentAdmissionApproverService.findStudentAdmissionApproverDetails(persId,programBatchSeatConfigId);
	}

}
