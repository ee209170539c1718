/*
 * Provides REST endpoints under /programCurriculumAccrediationMapping to list accreditation
 * options and to save or read a program's accreditation mappings. Dates travel to and from the
 * client as strings. Saving parses them into java.sql.Date before
 * CurriculumAccrediationMappingService stores the list, and reading formats the stored dates back
 * into the string fields through DateUtil. All endpoints require the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSMappedProgramModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CurriculumAccrediation;
import in.oblaro.academia.server.service.CurriculumAccrediationMappingService;
import in.oblaro.academia.server.service.CurriculumAccrediationService;
import in.oblaro.academia.server.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/programCurriculumAccrediationMapping")
public class curriculumAccrediationMappingResource {

	@Autowired
	private CurriculumAccrediationService curriculumAccrediationService;

	@Autowired
	private CurriculumAccrediationMappingService curriculumAccrediationMappingService;

	@GET
	@Path("/findAllCurriculumAccrediation")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCurriculumAccrediation() {
		// Each accreditation becomes a name-value entry carrying its id, code and value.
		List<CurriculumAccrediation> curriculamAccderdiationList = curriculumAccrediationService.findAll();
		List<WSNameValue> wscurriculamAccderdiationListt = new ArrayList<>();
		curriculamAccderdiationList.forEach((CurriculumAccrediation model) -> {
			WSNameValue wsItem = new WSNameValue();
			wsItem.setId(model.getId());
			wsItem.setCode(model.getCode());
			wsItem.setValue(model.getValue());
			wscurriculamAccderdiationListt.add(wsItem);
		});
		return wscurriculamAccderdiationListt;
	}

	@POST
	@Path("/saveCurriculumAccrediationMapping")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveCurriculumAccrediationMapping(List<WSMappedProgramModel> wsProgramModel) {
		// The formatter is created per request because SimpleDateFormat is not thread-safe. Its
		// pattern fixes the form the client must send: day, month and four-digit year separated by
		// dashes.
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
		// Every model is converted before the service is called. So if one start or end string
		// fails to parse, the request aborts with 400 and this call saves nothing.
		wsProgramModel.forEach((WSMappedProgramModel model) -> {
			try {
				Date utilSDate = formatter.parse(model.getStartDateStr());
				Date utilEDate = formatter.parse(model.getEndDateStr());
				model.setStartDate(new java.sql.Date(utilSDate.getTime()));
				model.setEndDate(new java.sql.Date(utilEDate.getTime()));
			} catch (ParseException e) {
				throw new WebApplicationException(e, Response.Status.BAD_REQUEST);
			}

		});
		return curriculumAccrediationMappingService.saveCurriculumAccrediationMapping(wsProgramModel);
	}
	
	@GET
	@Path("/findAllCurriculumAccrediationMappedProgram")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSMappedProgramModel> findAllCurriculumAccrediationMappedProgram(@QueryParam("programId") Long programId) {
		// Only non-null dates are formatted, so a mapping with no end date comes back with its end
		// string left as the service supplied it.
		List<WSMappedProgramModel> programSpecificList=curriculumAccrediationMappingService.findAllMappedProgram(programId);
		programSpecificList.forEach((WSMappedProgramModel model) -> {
			if(model.getStartDate()!=null) {			
				model.setStartDateStr(DateUtil.formatDateToStringDDMMYYYY(model.getStartDate()));
			}
			if(model.getEndDate()!=null) {			
				model.setEndDateStr(DateUtil.formatDateToStringDDMMYYYY(model.getEndDate()));
			}
		});
		
		return  programSpecificList;
	}
	
}
