/*
 * Provides create, update, delete and lookup endpoints for period term definitions, all restricted
 * to the COREERP authority. Write endpoints convert incoming WSPeriodTermDefinition objects to
 * entities with the Dozer mapper and delegate to PeriodTermDefinitionService, and read endpoints
 * map entities back the same way. Two endpoints instead reshape map rows returned by the service
 * into a single flat map. They use the constants declared here both as keys read from the service
 * rows and as keys in the response.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSPeriodTermDefinition;
import in.oblaro.academia.server.entity.PeriodTermDefinition;
import in.oblaro.academia.server.service.PeriodTermDefinitionService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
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
@Path("/periodTermDefinition")
public class PeriodTermDefinitionResource {

	/**
	 * These keys are shared between the service's row maps and the JSON maps returned by
	 * getPeriodTermSequence and getDateValidation. Renaming one changes both the lookup and the
	 * key the client sees.
	 */
	public static final String PREVIOUS_START_DATE = "previousStartDate";
	public static final String START_DATE = "startDate";
	public static final String NEXT_TERM_START_DATE = "nextTermStartDate";
	public static final String PREVIOUS_END_DATE = "previousEndDate";
	public static final String SEQUENCE = "sequence";
	public static final String END_DATE = "endDate";

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PeriodTermDefinitionService periodTermDefinitionService;

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPeriodTermDefinition> gridData(@QueryParam("periodId") Long periodId, @QueryParam("page") Long page, @QueryParam("limit") int limit,
	                                                 @QueryParam("sort") String sort) {
		// Builds the paging and sorting criteria that the service applies to the page query.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<PeriodTermDefinition> periodTermDefinitionList = periodTermDefinitionService.gridData(periodId, dataListCriteria);

		// The total count is the size of a second service call made with null criteria instead of
		// the paging criteria. The grid's total therefore reflects that unpaged result rather than
		// the current page.
		Long totalCount = (long) periodTermDefinitionService.gridData(periodId, null).size();

		List<WSPeriodTermDefinition> wsPeriodTermDefinitionList = new ArrayList<>(periodTermDefinitionList.size());
		for (PeriodTermDefinition periodTermDefinition : periodTermDefinitionList) {
			WSPeriodTermDefinition wsPeriodTermDefinition = mapper.map(periodTermDefinition, WSPeriodTermDefinition.class);
			wsPeriodTermDefinitionList.add(wsPeriodTermDefinition);
		}
		return new GridData<>(page, totalCount, wsPeriodTermDefinitionList, limit);
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSPeriodTermDefinition wsPeriodTermDefinition) {
		PeriodTermDefinition periodTermDefinition = mapper.map(wsPeriodTermDefinition, PeriodTermDefinition.class);
		return this.periodTermDefinitionService.create(periodTermDefinition);
	}

	/**
	 * Converts the whole list before calling the service once. A mapping failure on any element
	 * stops the request before anything is handed to createAll.
	 */
	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSPeriodTermDefinition> wsPeriodTermDefinitionList) {
		List<PeriodTermDefinition> periodTermDefinitionList = new ArrayList<>(wsPeriodTermDefinitionList.size());
		for (WSPeriodTermDefinition wsPeriodTermDefinition : wsPeriodTermDefinitionList) {
			periodTermDefinitionList.add(mapper.map(wsPeriodTermDefinition, PeriodTermDefinition.class));
		}
		this.periodTermDefinitionService.createAll(periodTermDefinitionList);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSPeriodTermDefinition wsPeriodTermDefinition) {
		PeriodTermDefinition periodTermDefinition = mapper.map(wsPeriodTermDefinition, PeriodTermDefinition.class);
		periodTermDefinitionService.update(periodTermDefinition);
	}

	/**
	 * Returns the id it was given, not a value from the service; the id is read as a form
	 * parameter.
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@FormParam("id") Long id) {
		periodTermDefinitionService.delete(id);
		return id;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPeriodTermDefinition findById(@QueryParam("id") Long id) {
		PeriodTermDefinition periodTermDefinition = periodTermDefinitionService.findById(id);
		return mapper.map(periodTermDefinition, WSPeriodTermDefinition.class);
	}

	@GET
	@Path("/getPeriodTermSequence")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")

	public Map getPeriodTermSequence(@QueryParam("periodId") Long periodId) {
		List<Map> periodTerm = periodTermDefinitionService.getPeriodTermSequence(periodId);
		// Stays null when the service returns no rows, so the endpoint then returns null.
		Map map = null;
		Integer sequence = 0;
		// Each row replaces the map, so only the last row's values are returned. The sequence
		// carries over from earlier rows when a later row has none. Example: rows with sequences
		// 1, 2 and null yield sequence 3.
		for (Map term : periodTerm) {
			map = new HashMap<>();
			map.put(END_DATE, term.get(END_DATE));
			if (term.get(SEQUENCE) != null) {
				sequence = (Integer) term.get(SEQUENCE);
			}
			// Reports the next sequence to use, one past the last known sequence. If no row has a
			// sequence, this is 1.
			map.put(SEQUENCE, sequence + 1);
			map.put("periodStartDate", term.get("programPeriodStart"));
			map.put("periodEndDate", term.get("programPeriodEnd"));
		}
		return map;
	}

	@GET
	@Path("/getDateValidation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Map getDateValidation(@QueryParam("periodId") Long periodId, @QueryParam("currentSequence") Integer currentSequence) {
		List<Map> periodTerm = periodTermDefinitionService
				.getDateValidation(periodId, currentSequence);
		// All rows are merged into one map; when several rows set the same key, the later row's
		// value wins.
		Map map = new HashMap();
		for (Map term : periodTerm) {
			// Rows with a sequence supply the term's own fields. Rows carrying previousEndDate or
			// nextTermStartDate add those date pairs, so one row or several can fill the result.
			if ((Integer) term.get(SEQUENCE) != null) {
				map.put("id", term.get("id"));
				map.put(END_DATE, term.get(END_DATE));
				map.put(START_DATE, term.get(START_DATE));
				map.put("programTerm", term.get("programTerm"));
				map.put("printName", term.get("printName"));
				map.put("periodId", term.get("periodId"));
				map.put(SEQUENCE, term.get(SEQUENCE));
				map.put("periodStartDate", term.get("programPeriodStart"));
				map.put("periodEndDate", term.get("programPeriodEnd"));
			}
			// previousStartDate is copied only when previousEndDate is present, and
			// nextTermEndDate only when nextTermStartDate is present.
			if ((Date) term.get(PREVIOUS_END_DATE) != null) {
				map.put(PREVIOUS_END_DATE, term.get(PREVIOUS_END_DATE));
				map.put(PREVIOUS_START_DATE, term.get(PREVIOUS_START_DATE));
			}
			if ((Date) term.get(NEXT_TERM_START_DATE) != null) {
				map.put(NEXT_TERM_START_DATE, term.get(NEXT_TERM_START_DATE));
				map.put("nextTermEndDate", term.get("nextTermEndDate"));
			}

		}
		return map;
	}
	
	@DELETE
	@Path("/deletePeriodTermDefinition")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String deletePeriodTermDefinition(@QueryParam("ids") String ids) {
		List<Long> termIds = new ArrayList<>();

		// A null or blank ids string leaves the list empty, and that empty list is still passed to
		// deleteAll.
		if (ids != null && !ids.trim().equalsIgnoreCase("")) {
			termIds = Arrays.asList(DAOUtil.toLongArray(ids));
		}

		// Any exception from the service becomes the string unsuccess instead of an error
		// response, and the exception itself is discarded.
		try {
			periodTermDefinitionService.deleteAll(termIds);
			return "success";
		} catch (Exception e) {

			return "unsuccess";
		} 
	}
	
	@GET
	@Path("/getPeriodTermDefinationByProgramId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSPeriodTermDefinition> findByProgramId(@QueryParam("programId") Long programId) {
		List<PeriodTermDefinition> periodTermDefinitionList = periodTermDefinitionService.findByProgramId(programId);
		List<WSPeriodTermDefinition> wsPeriodTermDefinitions = new ArrayList<>(periodTermDefinitionList.size());
		for (PeriodTermDefinition PeriodTermDefinition : periodTermDefinitionList) {
			wsPeriodTermDefinitions.add(MappingUtil.includeCustomData(mapper, PeriodTermDefinition, WSPeriodTermDefinition.class));
		}
		return wsPeriodTermDefinitions;
	}

}
