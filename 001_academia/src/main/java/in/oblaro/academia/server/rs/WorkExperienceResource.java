/*
 * Exposes REST endpoints under /workExperience to create, update, list, delete and look up a
 * person's work-experience records. Each endpoint converts between the web entity WSWorkExperience
 * and the WorkExperience entity, either through MappingUtil.includeCustomData with the shared
 * Dozer mapper or field by field. Storage is delegated to WorkExperienceService. Creating a record
 * also updates the person's faculty profile status for the work-experience tab through
 * FacultyProfileService. The paged grid endpoint recomputes the duration for the current employer
 * from the joining date. Spring Security requires the COREERP authority on every endpoint, and the
 * grid also accepts PUBLIC.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.PersonTabs;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSWorkExperience;
import in.oblaro.academia.server.entity.ExperienceType;
import in.oblaro.academia.server.entity.WorkExperience;
import in.oblaro.academia.server.service.FacultyProfileService;
import in.oblaro.academia.server.service.WorkExperienceService;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/workExperience")
@Api(value = "Work Experience")
public class WorkExperienceResource {
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private WorkExperienceService workExperienceService;

	@Autowired
	private FacultyProfileService facultyProfileService;

	private class GridDataWSWorkExperience extends GridData<WSWorkExperience> {
	}

	/**
	 * The logger is looked up by a fixed name rather than by the class, so logging configuration
	 * routes these messages by that name.
	 */
	private static final Logger WORK_EXPERIENCE_LOGGER = LogManager.getLogger("WorkExperienceLogger");

	@POST
	@Path("/create")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSWorkExperience wsWorkExperience) {
		// Any failure in mapping, saving or the profile-status update is logged here. It is then
		// rethrown as a WebApplicationException built from the bare cause, which JAX-RS reports as
		// a 500 server error.
		try {
			WORK_EXPERIENCE_LOGGER.info("Work Experience Started Save ");
			WorkExperience workExperience = MappingUtil.includeCustomData(mapper, wsWorkExperience,
					WorkExperience.class);
			Long workExperienceId = workExperienceService.create(workExperience);
			// This runs only after the save has returned an id, so a failed save leaves the
			// profile status untouched. It needs the incoming object to carry a person with an id.
			ResourceUtils.chageFacultyProfileStatus(wsWorkExperience.getPerson().getId(), facultyProfileService,
					PersonTabs.WORK_EXPERIENCE);
			return workExperienceId;
		} catch (Exception e) {
			WORK_EXPERIENCE_LOGGER.error("Error in Work Experience Save", e);
			throw new WebApplicationException(e);
		}
	}

	@POST
	@Path("/update")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSWorkExperience wsWorkExperience) {
		// There is no try block here, so mapping or service exceptions reach the JAX-RS runtime
		// unchanged rather than being logged first.
		WorkExperience workExperience = MappingUtil.includeCustomData(mapper, wsWorkExperience, WorkExperience.class);
		workExperienceService.update(workExperience);
	}

	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = GridDataWSWorkExperience.class)
	public GridData<WSWorkExperience> findByCriteria(@ApiParam("personId") @QueryParam("personId") Long personId,
			@ApiParam("page") @QueryParam("page") Long page, @ApiParam("limit") @QueryParam("limit") int limit,
			@ApiParam("sort") @QueryParam("sort") String sort) {
		// The paging criteria are built from the raw query values. Because limit is a primitive
		// int, a missing limit parameter arrives as 0.
		DataListCriteria dataListCriteria = new DataListCriteria();
		List<WSWorkExperience> wsWorkExperiences = new ArrayList<>();
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));
		dataListCriteria.setSorters(sort);
		List<WorkExperience> workExperiences = workExperienceService.findByPersonId(personId, dataListCriteria);
		// The total comes from a count over all of the person's records, independent of page and
		// sort. This lets the grid know how many pages exist while the list holds only one page.
		Long count = workExperienceService.count(personId);
		if (workExperiences != null && !workExperiences.isEmpty()) {
			for (WorkExperience workExperience : workExperiences) {
				WSWorkExperience wsWorkExperience = MappingUtil.includeCustomData(mapper, workExperience,
						WSWorkExperience.class);
				// Only records flagged as the current organisation that also have a joining date
				// get a recomputed duration. All other records keep whatever duration the mapping
				// copied.
				if (workExperience != null && workExperience.getWhetherCurrentOrg() != null
						&& Boolean.TRUE.equals(workExperience.getWhetherCurrentOrg())
						&& wsWorkExperience.getJoiningDate() != null) {
					Float duration = calculateCurrentOrgDuration(wsWorkExperience.getJoiningDate()).floatValue();
					wsWorkExperience.setDuration(duration);
				}
				wsWorkExperiences.add(wsWorkExperience);
			}
		}

		return new GridData<>(page, count, wsWorkExperiences, limit);
	}

	/**
	 * Returns whole calendar months from the joining date to now, ignoring the day of the month.
	 * For example, joining in month index 10 of one year and calling in month index 1 two years
	 * later gives 2 * 12 + 1 - 10 = 15. Any exception is logged and 0 is returned.
	 */
	private Integer calculateCurrentOrgDuration(Date datOfJoining) {
		Date startDate = null;
		Date endDate = new Date();
		Integer diffMonth = 0;
		try {
			startDate = datOfJoining;
			Calendar startCalendar = new GregorianCalendar();
			startCalendar.setTime(startDate);
			Calendar endCalendar = new GregorianCalendar();
			endCalendar.setTime(endDate);
			int diffYear = endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR);
			diffMonth = diffYear * 12 + endCalendar.get(Calendar.MONTH) - startCalendar.get(Calendar.MONTH);
		} catch (Exception e) {
			WORK_EXPERIENCE_LOGGER.error("Error " , e);
		}
		return diffMonth;
	}

	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("id") Long id) {
		workExperienceService.delete(id);
	}

	/**
	 * Results are cached under key 'experience_types' in the standardMaster cache. While that
	 * entry lives, the service and mapper are skipped and every caller receives the same list.
	 */
	@GET
	@Path("/findAllExperienceTypes")
	@Produces("application/json")
	@Cacheable(value = "standardMaster", key = "'experience_types'")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllExperienceTypes() {
		List<ExperienceType> experienceTypes = workExperienceService.findAllExperienceType();

		List<WSNameValue> wsExperienceTypes = new ArrayList<WSNameValue>();

		for (ExperienceType experienceType : experienceTypes) {
			WSNameValue wsNameValue = mapper.map(experienceType, WSNameValue.class);

			wsExperienceTypes.add(wsNameValue);
		}

		return wsExperienceTypes;
	}

	@GET
	@Path("/findAllByPersonId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllByPersonId(@QueryParam("personId") Long personId) {
		// Each of the person's records becomes a name-value pair holding the record id and the
		// employer, with no paging or sorting applied.
		List<WorkExperience> workExperiences = workExperienceService.findAllByPersonId(personId);

		List<WSNameValue> wsWorkExperiences = new ArrayList<WSNameValue>();

		for (WorkExperience workExperience : workExperiences) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(workExperience.getId());
			wsNameValue.setValue(workExperience.getEmployer());
			wsWorkExperiences.add(wsNameValue);
		}

		return wsWorkExperiences;
	}

	@GET
	@Path("/findByWorkExperienceId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSWorkExperience findById(@QueryParam("id") Long id) {
		// Whatever the service returns for the id is handed straight to the mapper.
		WorkExperience workExperience = workExperienceService.findWorkExperienceById(id);

		return MappingUtil.includeCustomData(mapper, workExperience,
				WSWorkExperience.class);
	}
}
