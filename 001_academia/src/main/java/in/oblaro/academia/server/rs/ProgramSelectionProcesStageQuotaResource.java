/*
 * Manages the per-stage seat quotas of a program selection process as JSON endpoints, all of which
 * require the COREERP authority. Writes map request objects to entities with the shared Dozer
 * mapper and delegate to the stage-quota service. updateAll also reads the owning stages through
 * the stage service, so that percentage inputs can be turned into seat counts before anything is
 * stored. Reads cover a single quota for a quota and stage pair, a page of quotas for one process
 * quota type with its total, and a name-value picklist for one stage.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcesStageQuota;
import in.oblaro.academia.server.entity.ProgramSelectionProcesStageQuota;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ProgramSelectionProcesStageQuotaService;
import in.oblaro.academia.server.service.ProgramSelectionProcessStageService;
import in.oblaro.academia.server.util.MathUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/programSelectionProcesQuota")
public class ProgramSelectionProcesStageQuotaResource {

    @Autowired
    private ProgramSelectionProcesStageQuotaService programSelectionProcesStageQuotaService;

    /**
     * Only updateAll uses this, to load the stages whose seat limits the percentage quotas are
     * measured against.
     */
    @Autowired
    private ProgramSelectionProcessStageService programSelectionProcessStageService;

    @Autowired
    private DozerBeanMapper mapper;

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSProgramSelectionProcesStageQuota wsProgramSelectionProcesStageQuota) {
        // Builds a fresh entity from the request; the returned id is whatever create reports.
        ProgramSelectionProcesStageQuota programSelectionProcesStageQuota = mapper.map(wsProgramSelectionProcesStageQuota,
                ProgramSelectionProcesStageQuota.class);
        return programSelectionProcesStageQuotaService.create(programSelectionProcesStageQuota);
    }

    @PUT
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long update(WSProgramSelectionProcesStageQuota wsProgramSelectionProcesStageQuota) {
        // The stored record is loaded by the request's id and Dozer copies the request onto it, so
        // properties outside the mapping keep their stored values. The response echoes the
        // request's id.
        ProgramSelectionProcesStageQuota programSelectionProcesStageQuota = programSelectionProcesStageQuotaService.
                findById(wsProgramSelectionProcesStageQuota.getId());
        mapper.map(wsProgramSelectionProcesStageQuota, programSelectionProcesStageQuota);
        programSelectionProcesStageQuotaService.update(programSelectionProcesStageQuota);
        return wsProgramSelectionProcesStageQuota.getId();
    }

    @Path("/saveAll")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void saveAll(List<WSProgramSelectionProcesStageQuota> wsProgramSelectionProcesStageQuotas) {
        // Each request element becomes a new entity, and the list is saved in one saveAll call
        // with none of the percentage conversion that updateAll applies.
        List<ProgramSelectionProcesStageQuota> programSelectionProcesStageQuotas = new ArrayList();
        for (WSProgramSelectionProcesStageQuota wsProgramSelectionProcesStageQuota : wsProgramSelectionProcesStageQuotas) {
            ProgramSelectionProcesStageQuota programSelectionProcesStageQuota = mapper.map(wsProgramSelectionProcesStageQuota,
                    ProgramSelectionProcesStageQuota.class);
            programSelectionProcesStageQuotas.add(programSelectionProcesStageQuota);
        }
        programSelectionProcesStageQuotaService.saveAll(programSelectionProcesStageQuotas);
    }

    @Path("/updateAll")
    @PUT
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void updateAll(List<WSProgramSelectionProcesStageQuota> wsProgramSelectionProcesStageQuotas) {
        // Stage ids are collected from the request objects in input order, one per element; a
        // repeated stage appears here more than once but collapses to a single key in the lookup
        // map below.
        List<Long> PSPSids = new ArrayList<>(wsProgramSelectionProcesStageQuotas.size());
        List<ProgramSelectionProcesStageQuota> programSelectionProcesStageQuotas = new ArrayList(wsProgramSelectionProcesStageQuotas.size());
        for (WSProgramSelectionProcesStageQuota wsProgramSelectionProcesStageQuota : wsProgramSelectionProcesStageQuotas) {
            ProgramSelectionProcesStageQuota programSelectionProcesStageQuota = mapper.map(wsProgramSelectionProcesStageQuota,
                    ProgramSelectionProcesStageQuota.class);
            PSPSids.add(wsProgramSelectionProcesStageQuota.getProgramSelectionProcessStage().getId());
            programSelectionProcesStageQuotas.add(programSelectionProcesStageQuota);
        }
        // Percentage-based seats are converted into seat counts of the owning stage
        if (whetherPercentageBasis(wsProgramSelectionProcesStageQuotas)) {
            // All stages are fetched in one call and then indexed by id, so each quota finds its
            // stage without another query.
            List<ProgramSelectionProcessStage> programSelectionProcessStages = programSelectionProcessStageService.findByIds(PSPSids);
            Map<Long, ProgramSelectionProcessStage> map = new HashMap(programSelectionProcessStages.size());
            for (ProgramSelectionProcessStage programSelectionProcessStage : programSelectionProcessStages) {
                map.put(programSelectionProcessStage.getId(), programSelectionProcessStage);
            }
            for (ProgramSelectionProcesStageQuota programSelectionProcesStageQuota : programSelectionProcesStageQuotas) {
                ProgramSelectionProcessStage stage = map.get(programSelectionProcesStageQuota.getProgramSelectionProcessStage().getId());
                // Both percentages must be present. A single quota missing either one aborts the
                // whole batch with a validation error before updateAll runs, so none of the list
                // is stored by this call.
                if (programSelectionProcesStageQuota.getMinSeat() != null && programSelectionProcesStageQuota.getMaxSeat() != null) {
                    // The stage's own seat limit is combined with the quota's percentage through
                    // MathUtil.getIntPercentValue. For a stage max of 120 and a quota max of 25,
                    // the overridden max is getIntPercentValue(120, 25). The percentages stay in
                    // minSeat and maxSeat, while the derived counts go into the overridden fields.
                    int minSeat = MathUtil.getIntPercentValue(stage.getMinSeat(), programSelectionProcesStageQuota.getMinSeat());
                    int maxSeat = MathUtil.getIntPercentValue(stage.getMaxSeat(), programSelectionProcesStageQuota.getMaxSeat());
                    programSelectionProcesStageQuota.setOverriddenMinSeat(minSeat);
                    programSelectionProcesStageQuota.setOverriddenMaxSeat(maxSeat);
                } else {
                    throw new AcademiaApplicationException("STAGE_MIN_MAX_SEAT_NULL", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
            }
        }
        // This line is reached with or without conversion; in the non-percentage case the entities
        // are passed in exactly as mapped.
        programSelectionProcesStageQuotaService.updateAll(programSelectionProcesStageQuotas);
    }


    /**
     * Decides for the whole batch from the first element's flag alone. A null or empty list, or a
     * null flag on the first element, yields false, and the flags of later elements are never
     * read.
     */
    private Boolean whetherPercentageBasis(List<WSProgramSelectionProcesStageQuota> wsProgramSelectionProcesStageQuotas) {
        Boolean flag = null;
        if (wsProgramSelectionProcesStageQuotas != null && wsProgramSelectionProcesStageQuotas.size() > 0) {
            flag = wsProgramSelectionProcesStageQuotas.get(0).getWhetherPercentageBasis();
        }
        if (flag == null) {
            flag = false;
        }
        return flag;
    }

    @GET
    @Path("/findByQuotaIdAndStageId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSProgramSelectionProcesStageQuota findByQuotaIdAndProgramSelectionProcesStageId(@QueryParam("quotaId") Long quotaId,
                                                                                            @QueryParam("programSelectionProcesStageId") Long programSelectionProcesStageId) {
        // Both ids go to the service as received, without the null checks that the other reads
        // perform.
        ProgramSelectionProcesStageQuota programSelectionProcesStageQuota = programSelectionProcesStageQuotaService
                .findByQuotaIdAndProgramSelectionProcesStageId(quotaId, programSelectionProcesStageId);
        return mapper.map(programSelectionProcesStageQuota,
                WSProgramSelectionProcesStageQuota.class);
    }

    @GET
    @Path("/findByCriteria")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSProgramSelectionProcesStageQuota> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                                       @QueryParam("programSelectionProcesQuotaTypeId") Long programSelectionProcesQuotaTypeId) {
        if (programSelectionProcesQuotaTypeId == null) {
            throw new AcademiaApplicationException("PROGRAM_SELECTION_PROCES_QUOTA_TYPE_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
        }
        // No sorters are set here, so ordering is left to the service. Because limit is a
        // primitive int, an omitted limit arrives as 0.
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        List<ProgramSelectionProcesStageQuota> programSelectionProcesStageQuotas = programSelectionProcesStageQuotaService.findByProgramSelectionProcesQuotaTypeId(dataListCriteria, programSelectionProcesQuotaTypeId);
        List<WSProgramSelectionProcesStageQuota> wsProgramSelectionProcesStageQuotas = new ArrayList(programSelectionProcesStageQuotas.size());
        // The total depends only on the process quota type id, so it reports every stage quota of
        // that type whatever page is requested.
        Long totalCount = programSelectionProcesStageQuotaService.findTotalProgramSelectionProcessStageQuotaCount(programSelectionProcesQuotaTypeId);
        for (ProgramSelectionProcesStageQuota ProcessStage : programSelectionProcesStageQuotas) {
            wsProgramSelectionProcesStageQuotas.add(mapper.map(ProcessStage, WSProgramSelectionProcesStageQuota.class));
        }
        return new GridData(page, totalCount, wsProgramSelectionProcesStageQuotas, limit);
    }

    @GET
    @Path("/findMandatoryQuotaPicklist")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findQuotaPicklist(@QueryParam("programSelectionProcessStageId") Long programSelectionProcessStageId) {
        if (programSelectionProcessStageId == null) {
            throw new AcademiaApplicationException("PROGRAM_SELECTION_PROCESS_STAGE_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
        }
        // Passes the stage id together with a fixed true argument; each returned stage quota is
        // then reduced to a WSNameValue by Dozer, keeping the service's order.
        List<ProgramSelectionProcesStageQuota> programSelectionProcesStageQuotas =
                programSelectionProcesStageQuotaService.findQuotaPicklist(programSelectionProcessStageId, true);
        List<WSNameValue> wsProgramSelectionProcesStageQuotas = new ArrayList(programSelectionProcesStageQuotas.size());
        for (ProgramSelectionProcesStageQuota programSelectionProcesStageQuota : programSelectionProcesStageQuotas) {
            wsProgramSelectionProcesStageQuotas.add(mapper.map(programSelectionProcesStageQuota, WSNameValue.class));
        }
        return wsProgramSelectionProcesStageQuotas;
    }
}
