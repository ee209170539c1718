/*
 * Read-only endpoints under /studentLeaveType that return student leave types from
 * StudentLeaveTypeService as name-value pairs. One returns the full list and one filters it by an
 * emergency flag.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.StudentLeaveType;
import in.oblaro.academia.server.service.StudentLeaveTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentLeaveType")
public class StudentLeaveTypeResource {

	@Autowired
	private StudentLeaveTypeService studentLeaveTypeService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Converts each leave type with Dozer, so the fields that reach the client are whatever the
	 * mapper copies. The list keeps the service's order.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAll() {

		List<StudentLeaveType> gender = studentLeaveTypeService.findAll();
		List<WSNameValue> wsGenderTypes = new ArrayList<WSNameValue>(gender.size());
		for (StudentLeaveType genders : gender) {
			WSNameValue wsGender = mapper.map(genders, WSNameValue.class);
			wsGenderTypes.add(wsGender);
		}
		return wsGenderTypes;
	}

	/**
	 * Copies only code, id and value by hand. A missing isEmergency arrives as null and is passed
	 * to the service unchanged.
	 */
	@GET
	@Path("/findByLeaveType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findByLeaveType(@QueryParam("isEmergency") Boolean isEmergency) {
		List<StudentLeaveType> leaveTypeList = studentLeaveTypeService.findByLeaveType(isEmergency);
		List<WSNameValue> listWSNameValue = new ArrayList<WSNameValue>();
		for (StudentLeaveType studentleavetype : leaveTypeList) {
			WSNameValue nameValue = new WSNameValue();
			nameValue.setCode(studentleavetype.getCode());
			nameValue.setId(studentleavetype.getId());
			nameValue.setValue(studentleavetype.getValue());
			listWSNameValue.add(nameValue);
		}

		return listWSNameValue;
	}

}
