/*
 * Serves academy years over REST under /academyYear as read-only lookups for COREERP users. Each
 * endpoint loads AcademyYear entities from AcademyYearService and converts them with the Dozer
 * mapper, either to full WSAcademyYear objects or to name-value pairs. The full list is cached
 * under one fixed key.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSAcademyYear;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyYear;
import in.oblaro.academia.server.service.AcademyYearService;

import java.util.ArrayList;
import java.util.List;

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
@Path("/academyYear")
@Api(value = "Academy Year")
public class AcademyYearResource {

	@Autowired
	AcademyYearService academyYearService;

	@Autowired
	DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key = "'academy_year'")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = WSAcademyYear.class, responseContainer = "List")
	public List<WSAcademyYear> findAll() {
		List<AcademyYear> academyYears = academyYearService.findAll();
		List<WSAcademyYear> wsAcademyYears = new ArrayList<WSAcademyYear>(academyYears.size());
		for (AcademyYear academyYear : academyYears) {
			WSAcademyYear wsAcademyYear = mapper.map(academyYear, WSAcademyYear.class);
			wsAcademyYears.add(wsAcademyYear);
		}
		return wsAcademyYears;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSAcademyYear.class)
	public WSAcademyYear findById(@ApiParam("Id") @QueryParam("id") Long id) {
		AcademyYear academyYear = academyYearService.findById(id);
		// Only the single entity returned for the id is mapped.
		return mapper.map(academyYear, WSAcademyYear.class);

	}

	/**
	 * Find all academy years as name-value pairs
	 * 
	 * @return
	 */
	@GET
	@Path("/findAllAcademyYears")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllYears() {
		List<AcademyYear> academyYears = academyYearService.findAll();
		List<WSNameValue> wsAcademyYears = new ArrayList<WSNameValue>(academyYears.size());
		for (AcademyYear academyYear : academyYears) {
			// Uses the named mapping ScholarshipRecieptMapping instead of the default class
			// mapping when building each name-value pair.
			WSNameValue wsAcademyYear = mapper.map(academyYear, WSNameValue.class, "ScholarshipRecieptMapping");
			wsAcademyYears.add(wsAcademyYear);
		}
		return wsAcademyYears;
	}

}
