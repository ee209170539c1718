/*
 * Exposes endpoints that save and list student personal detail lock records. The Dozer mapper,
 * through MappingUtil.includeCustomData, converts between web-service objects and entities in both
 * directions. Both endpoints require the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSStudentPersonalDetailLock;
import in.oblaro.academia.server.entity.StudentPersonalDetailLock;
import in.oblaro.academia.server.service.StudentPersonalDetailLockService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentPersonalDetailLock")
public class StudentPersonalDetailLockResource {
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private StudentPersonalDetailLockService studentPersonalDetailLockService;

	@PUT
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@Path("/updateAll")
	public void updateAll(List<WSStudentPersonalDetailLock> wsStudentPersonalDetailLockList) throws Exception {
		
		List<StudentPersonalDetailLock> studentPersonalDetailLockList = new ArrayList<>();
		wsStudentPersonalDetailLockList.forEach(wsStudentPersonalDetailLock ->
			studentPersonalDetailLockList.add(MappingUtil.includeCustomData(mapper, wsStudentPersonalDetailLock, StudentPersonalDetailLock.class))
		);
		studentPersonalDetailLockService.updateAll(studentPersonalDetailLockList);
	}
	
	@GET
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@Path("/findAll")
	public List<WSStudentPersonalDetailLock> findAll() throws Exception {
		
		List<WSStudentPersonalDetailLock> wsStudentPersonalDetailLockList = new ArrayList<>();
		List<StudentPersonalDetailLock> studentPersonalDetailLockList = studentPersonalDetailLockService.findAll();
		
		studentPersonalDetailLockList.forEach(studentPersonalDetailLock ->
			wsStudentPersonalDetailLockList.add(MappingUtil.includeCustomData(mapper, studentPersonalDetailLock, WSStudentPersonalDetailLock.class))
		);
		return wsStudentPersonalDetailLockList;
	}
}
