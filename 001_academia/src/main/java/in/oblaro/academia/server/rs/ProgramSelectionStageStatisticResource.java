/*
 * Serves stage-statistic queries as JSON on three routes, each requiring the COREERP authority.
 * findByCriteria can rebuild statistics first: when the criteria ask for the latest figures, the
 * calculator recomputes each listed stage id and the service persists the result before the search
 * runs. The other two routes find one statistic by stage-quota id and list quota violations for a
 * stage. All three convert service results to web-service types with the shared Dozer mapper.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.ProgramStageStatisticSearchCriteria;
import in.oblaro.academia.common.model.QuotaViolationModel;
import in.oblaro.academia.common.wsentity.WSProgramSelectionStageStatistic;
import in.oblaro.academia.common.wsentity.WSQuotaViolationModel;
import in.oblaro.academia.server.entity.ProgramSelectionStageStatistic;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.ProgramStageStatisticCalculator;
import in.oblaro.academia.server.service.ProgramSelectionStageStatisticService;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/programSelectionStageStatistic")
public class ProgramSelectionStageStatisticResource {

	@Autowired
	private ProgramSelectionStageStatisticService programSelectionStageStatisticService;

	@Autowired
	private ProgramStageStatisticCalculator programStageStatisticCalculator;

	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/findByCriteria")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSProgramSelectionStageStatistic> findByCriteria(
			final ProgramStageStatisticSearchCriteria programStageStatisticSearchCriteria) {

		// Only Boolean.TRUE triggers regeneration. A null or false whetherLatest skips it, and the
		// search reads whatever statistics are already stored.
		if (programStageStatisticSearchCriteria.getWhetherLatest() != null
				&& programStageStatisticSearchCriteria.getWhetherLatest()) {
			// Regeneration must finish before findByCriteria below, otherwise the search would
			// return statistics as they stood before this request. When whetherLatest is true the
			// stage-id list must be non-null, because it is iterated directly.
			for (Long programSlctnProcessStageId : programStageStatisticSearchCriteria
					.getProgramSelectionProcessStageId()) {
				final List<ProgramSelectionStageStatistic> stageStatistic = programStageStatisticCalculator
						.generateStageStatistic(programSlctnProcessStageId, null);
				programSelectionStageStatisticService.createAll(programSlctnProcessStageId, stageStatistic);
			}
		}
		final List<ProgramSelectionStageStatistic> programSlctnStageStatistics = programSelectionStageStatisticService
				.findByCriteria(programStageStatisticSearchCriteria);
		final List<WSProgramSelectionStageStatistic> wsProgramSelectionStageStatistics = new ArrayList<>(
				programSlctnStageStatistics.size());
		// The count uses the same criteria as the page query, so GridData can report every
		// matching row and not just the number on this page.
		final Long totalCount = programSelectionStageStatisticService
				.findTotalProgramSelectionStageStatisticCount(programStageStatisticSearchCriteria);
		for (ProgramSelectionStageStatistic programSelectionStageStatistic : programSlctnStageStatistics) {
			// The third argument selects a named Dozer mapping instead of the default
			// class-to-class mapping.
			wsProgramSelectionStageStatistics.add(mapper.map(programSelectionStageStatistic,
					WSProgramSelectionStageStatistic.class, "StageStatisticWithSeatType"));
		}
		// getLimit is unboxed with intValue, so criteria that carry no limit fail at this point.
		return new GridData<>(programStageStatisticSearchCriteria.getPage(), totalCount,
				wsProgramSelectionStageStatistics, programStageStatisticSearchCriteria.getLimit().intValue());

	}

	@GET
	@Path("/findStageStatisticsForProgramSelectionProcesStageQuota")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSProgramSelectionStageStatistic findStageStatisticsForStageQuotaId(
			@QueryParam("stageQuotaId") final Long stageQuotaId) {
		// A missing stageQuotaId is rejected as insufficient parameters before any lookup is made.
		if (stageQuotaId == null) {
			throw new AcademiaApplicationException("PROGRAM_SELECTION_PROCESS_STAGE_NULL",
					ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
		}
		final ProgramSelectionStageStatistic programSelectionStageStatistic = programSelectionStageStatisticService
				.findStageStatisticsForStageQuotaId(stageQuotaId);
		if (programSelectionStageStatistic != null) {
			// This uses a different named mapping from the one findByCriteria uses for the same
			// entity type.
			return mapper.map(programSelectionStageStatistic, WSProgramSelectionStageStatistic.class,
					"PSSS_excludeStageQuotaType");
		}

		// When no statistic matches, the method returns null instead of throwing, so callers must
		// handle an absent result.
		return null;
	}

	@GET
	@Path("/findQuotaViolations")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSQuotaViolationModel> findQuotaViolations(
			@QueryParam("programSelectionProcessStageId") final Long programSelectionProcessStageId) {
		// The stage id goes to the service exactly as received. Each model is then mapped
		// one-to-one, so the response keeps the service's order and count.
		final List<QuotaViolationModel> quotaViolationModels = programSelectionStageStatisticService
				.findQuotaViolatios(programSelectionProcessStageId);
		final List<WSQuotaViolationModel> violationModels = new ArrayList<WSQuotaViolationModel>();
		for (QuotaViolationModel quotaViolationModel : quotaViolationModels) {
			violationModels.add(mapper.map(quotaViolationModel, WSQuotaViolationModel.class));
		}
		return violationModels;
	}

}
