/*
 * Serves one read-only GET endpoint, open to the STUDENT or COREERP authority. It returns every
 * StudentMarkRemarkEntryCSM row as a Dozer-mapped WSNameValue, with the column code and the
 * visibility flag then copied in by hand.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.StudentMarkRemarkEntryCSM;
import in.oblaro.academia.server.service.StudentMarkRemarkEntryService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentmarkremarkEntry")
public class StudentMarkRemarkEntryResource {

	@Autowired
	private StudentMarkRemarkEntryService evalreportService;
	
	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAllVisiblity")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('STUDENT') or hasAuthority('COREERP')")
	public List<WSNameValue> findAllVisiblity() {
		// Every row from findAll is returned, with no filtering, paging or sorting here; an empty
		// table yields an empty list.
		List<StudentMarkRemarkEntryCSM> columnList = evalreportService.findAll();
		List<WSNameValue> returnList = new ArrayList<>(columnList.size());
		for (StudentMarkRemarkEntryCSM columnListNew : columnList) {
					// Column code and visibility are carried in reused WSNameValue fields
					WSNameValue wsNameValue =mapper.map(columnListNew, WSNameValue.class);
					wsNameValue.setProgramShortName(columnListNew.getColumnCode());
					wsNameValue.setRequireacademicStanding(columnListNew.getIsVisible());
			returnList.add(wsNameValue);
		}
		return returnList;
	}
}
