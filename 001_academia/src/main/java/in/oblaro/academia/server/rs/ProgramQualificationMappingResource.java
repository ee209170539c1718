/*
 * Supplies the lookup lists and the save/read endpoints for mapping programs to qualification
 * data, all requiring the COREERP authority. The three lookup endpoints
 * (QualificationIttSpecialism, HesaSubject and VenueUkprn) each load every row from their service
 * and copy id, code and value by hand into a WSNameValue, without using Dozer. Saving and reading
 * the program-qualification mappings is handed entirely to ProgramQualificationMappingService,
 * which works directly with WSMappedProgramModel.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSMappedProgramModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.HesaSubject;
import in.oblaro.academia.server.entity.QualificationIttSpecialism;
import in.oblaro.academia.server.entity.VenueUkprn;
import in.oblaro.academia.server.service.HesaSubjectService;
import in.oblaro.academia.server.service.ProgramQualificationMappingService;
import in.oblaro.academia.server.service.QualificationIttSpecialismService;
import in.oblaro.academia.server.service.VenueUkprnService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/programQualificationMapping")
public class ProgramQualificationMappingResource {

	@Autowired
	private QualificationIttSpecialismService qualificationIttSpecialismService;

	@Autowired
	private HesaSubjectService hesaSubjectService;

	@Autowired
	private ProgramQualificationMappingService programQualificationMappingService;

	@Autowired
	private VenueUkprnService venueUkprnService;

	@GET
	@Path("/findAllQualificationIttSpecialism")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllQualificationIttSpecialism() {
		// Loads every specialism row, with no filtering or paging.
		List<QualificationIttSpecialism> qualificationIttSpecialismList = qualificationIttSpecialismService.findAll();
		List<WSNameValue> wsprogramSpecificList = new ArrayList<>();
		// Copies id, code and value one item at a time, keeping the service's order.
		qualificationIttSpecialismList.forEach(model -> {
			WSNameValue wsItem = new WSNameValue();
			wsItem.setId(model.getId());
			wsItem.setCode(model.getCode());
			wsItem.setValue(model.getValue());
			wsprogramSpecificList.add(wsItem);
		});
		return wsprogramSpecificList;
	}

	@GET
	@Path("/findAllHesaSubject")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllHesaSubject() {
		// Loads every subject row and converts it the same way as the specialism list.
		List<HesaSubject> hesaSubjectList = hesaSubjectService.findAll();
		List<WSNameValue> wsprogramSpecificList = new ArrayList<>();
		hesaSubjectList.forEach(model -> {
			WSNameValue wsItem = new WSNameValue();
			wsItem.setId(model.getId());
			wsItem.setCode(model.getCode());
			wsItem.setValue(model.getValue());
			wsprogramSpecificList.add(wsItem);
		});
		return wsprogramSpecificList;
	}

	@POST
	@Path("/saveProgramQualificationMapping")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveProgramQualificationMapping(List<WSMappedProgramModel> wsProgramModel) {
		// The whole list is passed on in one call, and the service's String result is returned
		// unchanged.
		return programQualificationMappingService.saveProgramQualificationMapping(wsProgramModel);
	}

	@GET
	@Path("/findAllProgramQualificationMappingGrid")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSMappedProgramModel> findAllProgramQualificationMappingGrid(@QueryParam("programId") Long programId) {
		// Returns the mapping rows for one program exactly as the service builds them.
		return programQualificationMappingService
				.findAllProgramQualificationMappingGrid(programId);
	}

	@GET
	@Path("/findAllVenueUkprn")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllVenueUkprn() {
		// Loads every venue row and copies the same three fields into each item.
		List<VenueUkprn> venueUpkrnList = venueUkprnService.findAll();
		List<WSNameValue> wsvenueUpkrnSpecificList = new ArrayList<>();
		venueUpkrnList.forEach(model -> {
			WSNameValue wsItem = new WSNameValue();
			wsItem.setId(model.getId());
			wsItem.setCode(model.getCode());
			wsItem.setValue(model.getValue());
			wsvenueUpkrnSpecificList.add(wsItem);
		});
		return wsvenueUpkrnSpecificList;
	}
}
