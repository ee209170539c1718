/*
 * Serves academy year tenures over REST under /academyYearTenure for COREERP users. The list
 * endpoint reads all tenures, or only those of one academy year, from AcademyYearTenureService and
 * maps them with Dozer. Only the unfiltered list is cached. The two date-range endpoints take a
 * ready WSAcademyYearTenure from the service and wrap it in a list.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSAcademyYearTenure;
import in.oblaro.academia.server.entity.AcademyYearTenure;
import in.oblaro.academia.server.service.AcademyYearTenureService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/academyYearTenure")
@Api(value = "Academy Year Tenure")
public class AcademyYearTenureResource {

	@Autowired
	AcademyYearTenureService academyYearTenureService;

	@Autowired
	DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key = "'academy_year_tenure'", condition = "#academyYearId == null")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = WSAcademyYearTenure.class, responseContainer = "List")
	public List<WSAcademyYearTenure> findAll(
			@ApiParam("Academy Year Id") @QueryParam("academyYearId") Long academyYearId) {
		List<AcademyYearTenure> academyYearTenures;
		// A missing academyYearId selects every tenure; a present one selects the overload that
		// filters by that year.
		if (academyYearId == null) {
			academyYearTenures = academyYearTenureService.findAll();
		} else {
			academyYearTenures = academyYearTenureService.findAll(academyYearId);
		}
		List<WSAcademyYearTenure> wsAcademyYearTenures = new ArrayList<WSAcademyYearTenure>(academyYearTenures.size());
		for (AcademyYearTenure academyYearTenure : academyYearTenures) {
			WSAcademyYearTenure wsAcademyYearTenure = mapper.map(academyYearTenure, WSAcademyYearTenure.class);
			wsAcademyYearTenures.add(wsAcademyYearTenure);
		}
		return wsAcademyYearTenures;
	}

	@GET
	@Path("/findAcademicYearDateRange")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = WSAcademyYearTenure.class, responseContainer = "List")
	public List<WSAcademyYearTenure> findAcademicYearDateRange(
			@ApiParam("Academy Year Id") @QueryParam("academicYear") Long academicYearId) {
		// The query parameter is named academicYear, not academyYearId as in findAll. The service
		// already returns the web entity, so no mapping is done here.
		WSAcademyYearTenure academicYearDateRange = academyYearTenureService.findAcademicYearDateRange(academicYearId);
		List<WSAcademyYearTenure> wSAcademyYearTenures = new ArrayList<WSAcademyYearTenure>();
		// The single result is always wrapped in a one-element list; if the service returns null,
		// the list holds one null element.
		wSAcademyYearTenures.add(academicYearDateRange);
		return wSAcademyYearTenures;
	}
	
	@GET
	@Path("/findAcademicYearTenureDateRange")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = WSAcademyYearTenure.class, responseContainer = "List")
	public List<WSAcademyYearTenure> findAcademicYearTenureDateRange(
			@ApiParam("Academic Year Tenure Id") @QueryParam("academicYearTenureId") Long academicYearTenureId) {
		// Same wrapping as findAcademicYearDateRange, but the lookup is by tenure id instead of by
		// academic year.
		WSAcademyYearTenure academicYearDateRange = academyYearTenureService.findAcademicYearTenureDateRange(academicYearTenureId);
		List<WSAcademyYearTenure> wSAcademyYearTenures = new ArrayList<WSAcademyYearTenure>();
		wSAcademyYearTenures.add(academicYearDateRange);
		return wSAcademyYearTenures;
	}
}
