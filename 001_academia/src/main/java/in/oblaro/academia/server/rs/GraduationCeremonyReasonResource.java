/*
 * Serves the graduation ceremony attendance flow for callers holding either the COREERP or the
 * PUBLIC authority. Every endpoint delegates straight to GraduationCeremonyReasonService or
 * PersonAddressService, with no mapping layer in between.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.GraduationCeremonyReasonModel;
import in.oblaro.academia.common.wsentity.PersonAddressModel;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.service.GraduationCeremonyReasonService;
import in.oblaro.academia.server.service.PersonAddressService;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/graduationCeremonyReason")
public class GraduationCeremonyReasonResource {
	@Autowired
	GraduationCeremonyReasonService graduationCeremonyReasonService;
	
	@Autowired
	PersonAddressService personAddressService;
	
	@POST
	@Path("/saveGraduationCeremonyReasonStudent")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@Produces({ "application/json" })
	public String saveGraduationCeremonyReasonStudent(GraduationCeremonyReasonModel graduationCeremonyReason) {
		// The address is passed as a bare PersonAddress that carries only its id, taken from the
		// model's personAddressId.
		PersonAddress personAddress = new PersonAddress();
		personAddress.setId(graduationCeremonyReason.getPersonAddressId());
		// The reason text and the reason enum are pulled out of the model and passed as separate
		// arguments next to the model itself. The service's String result is returned unchanged.
		return graduationCeremonyReasonService.saveGraduationCeremonyStudent(graduationCeremonyReason, graduationCeremonyReason.getReason(), personAddress, graduationCeremonyReason.getGraduationCeremonyReasonEnum());	
	}
	
	@GET
	@Path("/findPersonAddressByAcademiaHelper")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@Produces({ "application/json" })
	public List<PersonAddressModel> findPersonAddressByAcademiaHelper(){
		return personAddressService.findPersonAddressByAcademiaHelper();
	}
	
	@GET
	@Path("/isStudentCeremonyApplicable")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@Produces({"application/json"})
	public Boolean isStudentCeremonyApplicable() {
		return graduationCeremonyReasonService.isStudentCeremonyApplicable();
	}
	
	@GET
	@Path("/fetchStudentCeremonyData")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@Produces({"application/json"})
	public GraduationCeremonyReasonModel fetchStudentCeremonyData(@QueryParam("ceremonyId") Long ceremonyId) {
		// The ceremony id from the query is forwarded unchanged, and the service's model is
		// returned as it is.
		return graduationCeremonyReasonService.fetchStudentCeremonyData(ceremonyId);
	}
}
