/*
 * Saves and looks up a student's engagement detail, mapping the request with Dozer and passing the
 * work to StudentEngagementDetailService; both endpoints need the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSStudentEngagementDetail;
import in.oblaro.academia.server.entity.StudentEngagementDetail;
import in.oblaro.academia.server.service.StudentEngagementDetailService;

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
@Path("/studentEngagementDetail")
public class StudentEngagementDetailResource {

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private StudentEngagementDetailService studentEngagementDetailService;
	
	@POST
	@Path("/save")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSStudentEngagementDetail wsStudentEngagementDetail) {
		// The request is mapped into a new entity, and the id returned by the service's save is
		// passed back to the caller.
		StudentEngagementDetail studentEngagementDetail = mapper.map(wsStudentEngagementDetail, StudentEngagementDetail.class);
		return studentEngagementDetailService.save(studentEngagementDetail);
	}
	
	@GET
	@Path("/findByStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSStudentEngagementDetail findByStudentId(@QueryParam("studentId") Long studentId) {
		// The service already returns the web form, so this endpoint does no mapping of its own.
		return studentEngagementDetailService.findByStudentId(studentId);
	}
}
