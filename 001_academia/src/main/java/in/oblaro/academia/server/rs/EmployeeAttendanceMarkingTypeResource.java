/*
 * Returns every employee attendance marking type for the client. Dozer maps each entity to its web
 * form. The attendance-status field is then set from the code value of the entity's status. An
 * empty service result gives an empty list.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSEmployeeAttendanceMarkingType;
import in.oblaro.academia.server.entity.EmployeeAttendanceMarkingType;
import in.oblaro.academia.server.service.EmployeeAttendanceMarkingTypeService;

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

@Component("employeeAttendanceMarkingTypeResource")
@Path("/employeeAttendanceMarkingType")
public class EmployeeAttendanceMarkingTypeResource {

	@Autowired
	private EmployeeAttendanceMarkingTypeService employeeAttendanceMarkingTypeService;

	@Autowired
	DozerBeanMapper mapper;

	@GET
	@Path("/findAllEmployeeAttendanceMarkingType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEmployeeAttendanceMarkingType> findAllEmployeeAttendanceMarkingType() {

		List<EmployeeAttendanceMarkingType> attendanceMarkingTypes = employeeAttendanceMarkingTypeService.findAll();
		List<WSEmployeeAttendanceMarkingType> wsEmployeeAttendanceMarkingTypes = new ArrayList<WSEmployeeAttendanceMarkingType>(
				attendanceMarkingTypes.size());

		for (EmployeeAttendanceMarkingType attendanceMarkingType : attendanceMarkingTypes) {
			WSEmployeeAttendanceMarkingType wsEmployeeAttendanceMarkingType = mapper.map(attendanceMarkingType,
					WSEmployeeAttendanceMarkingType.class);
			// The status field is set by hand from the status's code value after mapping. An
			// entity with no attendance status makes this line throw NullPointerException.
			wsEmployeeAttendanceMarkingType
					.setEmployeeAttendanceStatus(attendanceMarkingType.getAttendanceStatus().getCodeValue());
			wsEmployeeAttendanceMarkingTypes.add(wsEmployeeAttendanceMarkingType);
		}

		return wsEmployeeAttendanceMarkingTypes;
	}

}
