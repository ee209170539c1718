/*
 * Exposes REST endpoints under /programPeriodBreakConfig to page through, create, read, update and
 * delete period break configurations, and to look up break sequences, counts and calendar dates.
 * Entities travel to and from WSProgramPeriodBreakConfig through the shared Dozer mapper, and all
 * persistence goes through ProgramPeriodBreakConfigService. The date endpoints ask
 * ProgramBatchPeriodConfigurationService for Date lists and return each date as a string formatted
 * by DateUtil.formatDateToDDMMYYYY. Every endpoint requires the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSProgramPeriodBreakConfig;
import in.oblaro.academia.server.entity.ProgramPeriodBreakConfig;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramPeriodBreakConfigService;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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
@Path("/programPeriodBreakConfig")
public class ProgramPeriodBreakConfigResource {

	@Autowired
	private ProgramPeriodBreakConfigService programPeriodBreakConfigService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSProgramPeriodBreakConfig> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("batchId") Long batchId) {

		// The paging and sort query parameters are packed into one DataListCriteria. limit is a
		// primitive int, so if the request leaves it out, JAX-RS binds 0 rather than null.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage((long) limit);
		// Only batchId narrows this query. The two other filter arguments are passed as null.
		List<ProgramPeriodBreakConfig> programPeriodBreakConfigs = programPeriodBreakConfigService
				.findByCriteria(batchId, null, null, dataListCriteria);
		List<WSProgramPeriodBreakConfig> wsProgramPeriodBreakConfig = new ArrayList<>(programPeriodBreakConfigs.size());
		// The count covers the whole batch, not just the current page, so the grid can show the
		// full total. For example, 45 rows with limit 20 and page 2 return 20 items alongside a
		// total of 45.
		Long totalCount = programPeriodBreakConfigService.findAllCount(batchId);

		for (ProgramPeriodBreakConfig programPeriodBreakConfig : programPeriodBreakConfigs) {
			wsProgramPeriodBreakConfig.add(mapper.map(programPeriodBreakConfig, WSProgramPeriodBreakConfig.class));
		}

		// Uses the raw GridData constructor, with arguments in the order page, total, rows, page
		// size.
		GridData<WSProgramPeriodBreakConfig> gridData = new GridData(page, totalCount, wsProgramPeriodBreakConfig,
				limit);

		return gridData;

	}

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSProgramPeriodBreakConfig wsProgramPeriodBreakConfig) {
		// The request body becomes a new entity, and the service's return value is sent back as
		// the new id.
		ProgramPeriodBreakConfig programPeriodBreakConfig = MappingUtil.map(mapper, wsProgramPeriodBreakConfig,
				ProgramPeriodBreakConfig.class);
		return programPeriodBreakConfigService.create(programPeriodBreakConfig);
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSProgramPeriodBreakConfig findById(@QueryParam("id") Long id) {
		ProgramPeriodBreakConfig programPeriodBreakConfig = programPeriodBreakConfigService.findById(id);
		return mapper.map(programPeriodBreakConfig,
				WSProgramPeriodBreakConfig.class);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSProgramPeriodBreakConfig wsProgramPeriodBreakConfig) {
		// The stored entity is loaded first and the request is mapped onto it, so the service
		// updates an existing instance.
		ProgramPeriodBreakConfig programPeriodBreakConfig = programPeriodBreakConfigService
				.findById(wsProgramPeriodBreakConfig.getId());
		mapper.map(wsProgramPeriodBreakConfig, programPeriodBreakConfig);
		// Set after the mapping so the server time replaces any lastUpdate value that arrived in
		// the request body.
		programPeriodBreakConfig.setLastUpdate(new Date());
		programPeriodBreakConfigService.update(programPeriodBreakConfig);
		return programPeriodBreakConfig.getId();
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// The id is echoed back whatever the delete call did.
		programPeriodBreakConfigService.delete(id);
		return id;
	}

	@GET
	@Path("/getPeriodBreakSequence")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long getPeriodBreakSequence(@QueryParam("periodSeqId") Long periodSeqId) {
		return programPeriodBreakConfigService.getPeriodBreakSequence(periodSeqId);
	}

	@GET
	@Path("/findAllPeriodBreakCountBybatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long findAllPeriodCountBybatchId(@QueryParam("batchId") Long batchId) {
		// Returns the same batch-wide count that findByCriteria reports as its total.
		return programPeriodBreakConfigService.findAllCount(batchId);
	}

	@GET
	@Path("/getDatesAvailableForBreaks")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Object[] getWorkingDatesOfPeriod(@QueryParam("periodId") Long periodId) {
		// At the /getDatesAvailableForBreaks path, this returns the period dates that
		// getUnavilableDates gives.
		List<Date> dates = programBatchPeriodConfigurationService.getUnavilableDates(periodId);
		List<String> returnDates = new ArrayList<>();
		for (Date date : dates) {

			returnDates.add(DateUtil.formatDateToDDMMYYYY(date));
		}
		// The result is an Object[] of day-month-year strings in service order. An empty date list
		// gives an empty array.
		return returnDates.toArray();
	}

	@GET
	@Path("/getWorkingDatesOfPeriod")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Object[] getDatesAvailableForBreaks(@QueryParam("periodId") Long periodId) {
		// At the /getWorkingDatesOfPeriod path, this returns the dates that
		// getAvailableDatesOfPeriod gives for the period.
		List<Date> dates = programBatchPeriodConfigurationService.getAvailableDatesOfPeriod(periodId);
		List<String> returnDates = new ArrayList<>();
		for (Date date : dates) {

			returnDates.add(DateUtil.formatDateToDDMMYYYY(date));
		}
		return returnDates.toArray();
	}

	@GET
	@Path("/getUnavailableDatesOfBatch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Object[] getUnavilableDatesOfBatch(@QueryParam("batchId") Long batchId) {
		// The batch-wide dates from getUnavilableDatesOfBatch, formatted the same way as the
		// per-period lists.
		List<Date> dates = programBatchPeriodConfigurationService.getUnavilableDatesOfBatch(batchId);
		List<String> returnDates = new ArrayList<>();
		for (Date date : dates) {
			returnDates.add(DateUtil.formatDateToDDMMYYYY(date));
		}
		return returnDates.toArray();
	}

	@GET
	@Path("/getAvailableDatesOfBatch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Object[] getAvilableDatesOfBatch(@QueryParam("batchId") Long batchId,
			@QueryParam("startDate") DateParam startDate, @QueryParam("endDate") DateParam endDate) {
		// getDate() is called on both DateParam wrappers, so startDate and endDate must both be
		// supplied. A missing one is null here and fails before the service is called.
		List<Date> dates = programBatchPeriodConfigurationService.getAvailableDatesOfBatch(batchId, startDate.getDate(),
				endDate.getDate());
		List<String> returnDates = new ArrayList<>();
		for (Date date : dates) {
			returnDates.add(DateUtil.formatDateToDDMMYYYY(date));
		}
		return returnDates.toArray();
	}

}
