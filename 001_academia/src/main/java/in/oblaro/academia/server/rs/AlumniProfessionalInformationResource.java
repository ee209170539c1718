/*
 * Exposes an alumnus's professional details over REST, passing each request straight to
 * AlumniProfessionalInformationService, and lists the occupation types from AlumniOccupationEnum.
 * Reading, creating and updating details accept either the COREERP or the PUBLIC authority, while
 * the occupation list needs COREERP.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.AlumniOccupationEnum;
import in.oblaro.academia.common.wsentity.WSAlumniProfessionalInformation;
import in.oblaro.academia.server.service.AlumniProfessionalInformationService;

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
@Path("/alumniProfessionalInformation")
public class AlumniProfessionalInformationResource {

	@Autowired
	private AlumniProfessionalInformationService alumniProfessionalInformationService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findProfessionalDetailsByAlumniPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSAlumniProfessionalInformation findProfessionalDetailsByAlumniPersonId(
			@QueryParam("alumniPersonId") Long alumniPersonId) {
		// The service's result for the person id is returned as is, with no conversion in this
		// layer.
		return alumniProfessionalInformationService.findProfessionalDetailsByAlumniPersonId(alumniPersonId);
	}

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Long create(WSAlumniProfessionalInformation wsAlumniProfessionalInformation) {
		// The Long comes straight from the service, and this layer adds no validation or mapping.
		return alumniProfessionalInformationService.savaAlumniProfessionalDetails(wsAlumniProfessionalInformation);
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Long update(WSAlumniProfessionalInformation wsAlumniProfessionalInformation) {
		// Like create, the request body goes to the service unchanged and its Long result is
		// returned.
		return alumniProfessionalInformationService.updateAlumniProfessionalInformation(wsAlumniProfessionalInformation);
	}
	
	@GET
	@Path("/findAllAlumniOccupationType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<AlumniOccupationEnum> findAllAlumniOccupationType() {
		// The values come from the enum's own static method, not from a service or database.
		return AlumniOccupationEnum.getAlumniOccupationEnum();
	}
}
