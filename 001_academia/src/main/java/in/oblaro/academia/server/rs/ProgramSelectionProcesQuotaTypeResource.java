/*
 * Serves two things as JSON endpoints, all of which require the COREERP authority: the quota types
 * attached to a program selection process, and the quotas that belong to one such quota type.
 * Single records are created or updated one by one, while updateAll sends a whole mapped list to
 * the service in one call. The two paged reads build a DataListCriteria from the page, limit and
 * sort query parameters and fetch one page of entities. They also fetch a separate total count and
 * wrap both in GridData for the grid client. findQuotaByCriteria chains two services: it resolves
 * a process quota type by id, then pages the quotas of its quota type through the quota service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcesQuotaType;
import in.oblaro.academia.common.wsentity.WSQuota;
import in.oblaro.academia.server.entity.ProgramSelectionProcesQuotaType;
import in.oblaro.academia.server.entity.Quota;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ProgramSelectionProcesQuotaTypeService;
import in.oblaro.academia.server.service.QuotaService;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/programSelectionProcesQuotaType")
public class ProgramSelectionProcesQuotaTypeResource {

    @Autowired
    private ProgramSelectionProcesQuotaTypeService programSelectionProcesQuotaTypeService;

    /**
     * Used only by findQuotaByCriteria, to page and count the quotas of a resolved quota type.
     */
    @Autowired
    private QuotaService quotaService;

    @Autowired
    private DozerBeanMapper mapper;


    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSProgramSelectionProcesQuotaType wsProgramSelectionProcesQuotaType) {
        // Builds a new entity from the request; the id returned is whatever create reports.
        ProgramSelectionProcesQuotaType programSelectionProcesQuotaType = mapper.map(wsProgramSelectionProcesQuotaType, ProgramSelectionProcesQuotaType.class);
        return programSelectionProcesQuotaTypeService.create(programSelectionProcesQuotaType);
    }

    @PUT
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long update(WSProgramSelectionProcesQuotaType wsProgramSelectionProcesQuotaType) {
        // A missing record falls back to a new blank entity, which is still handed to update; the
        // response echoes the request's id, not one assigned by the service.
        ProgramSelectionProcesQuotaType programSelectionProcesQuotaType = programSelectionProcesQuotaTypeService.findById(wsProgramSelectionProcesQuotaType.getId());
        if (programSelectionProcesQuotaType == null) {
            programSelectionProcesQuotaType = new ProgramSelectionProcesQuotaType();
        }
        mapper.map(wsProgramSelectionProcesQuotaType, programSelectionProcesQuotaType);
        programSelectionProcesQuotaTypeService.update(programSelectionProcesQuotaType);
        return wsProgramSelectionProcesQuotaType.getId();
    }

    @GET
    @Path("/findByProgramSelectionProcessId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSProgramSelectionProcesQuotaType> findByProgramSelectionProcessId(@QueryParam("programSelectionProcessId") Long programSelectionProcessId) {
        // A missing process id is rejected up front with an insufficient-parameters error rather
        // than being passed to the service as null.
        if (programSelectionProcessId == null) {
            throw new AcademiaApplicationException("PROGRAM_SELECTION_PROCESS_ID_NOT_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
        }
        List<ProgramSelectionProcesQuotaType> programSelectionProcesQuotaTypes = programSelectionProcesQuotaTypeService
                .findByProgramSelectionProcessId(programSelectionProcessId);
        List<WSProgramSelectionProcesQuotaType> wsProgramSelectionProcesQuotaTypes = new ArrayList(programSelectionProcesQuotaTypes.size());
        for (ProgramSelectionProcesQuotaType programSelectionProcesQuotaType : programSelectionProcesQuotaTypes) {
            wsProgramSelectionProcesQuotaTypes.add(mapper.map(programSelectionProcesQuotaType, WSProgramSelectionProcesQuotaType.class));
        }
        return wsProgramSelectionProcesQuotaTypes;
    }


    @PUT
    @Path("/updateAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void updateAll(List<WSProgramSelectionProcesQuotaType> wsProgramSelectionProcesQuotaTypes) {
        // Each element becomes a new entity built from its request data alone, without the lookup
        // of the stored record that update performs, and the batch is sent to the service in a
        // single updateAll call.
        List<ProgramSelectionProcesQuotaType> programSelectionProcesQuotaTypes = new ArrayList(wsProgramSelectionProcesQuotaTypes.size());
        for (WSProgramSelectionProcesQuotaType wsProgramSelectionProcesQuotaType : wsProgramSelectionProcesQuotaTypes) {
            ProgramSelectionProcesQuotaType programSelectionProcesQuotaType = mapper.map(wsProgramSelectionProcesQuotaType,
                    ProgramSelectionProcesQuotaType.class);
            programSelectionProcesQuotaTypes.add(programSelectionProcesQuotaType);
        }
        programSelectionProcesQuotaTypeService.updateAll(programSelectionProcesQuotaTypes);
    }

    @GET
    @Path("/findByCriteria")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSProgramSelectionProcesQuotaType> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                                      @QueryParam("sort") String sort,
                                                                      @QueryParam("programSelectionProcessId") Long programSelectionProcessId) {
        if (programSelectionProcessId == null) {
            throw new AcademiaApplicationException("PROGRAM_SELECTION_PROCESS_ID_NOT_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
        }
        // limit is a primitive int, so under JAX-RS rules an omitted limit arrives as 0 and
        // becomes the records-per-page value; an omitted page stays null.
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        List<ProgramSelectionProcesQuotaType> programSelectionProcesQuotaTypes = programSelectionProcesQuotaTypeService
                .findByCriteria(dataListCriteria, programSelectionProcessId);
        List<WSProgramSelectionProcesQuotaType> wsProgramSelectionProcesQuotaTypes = new ArrayList(programSelectionProcesQuotaTypes.size());
        // The total counts every quota type of the process, independent of page and sort. For
        // example, with 23 records and a limit of 10, page 3 returns 3 rows while the grid still
        // receives a total of 23.
        Long totalCount = programSelectionProcesQuotaTypeService.findTotalProgramSelectionProcessQuotaTypeCount(programSelectionProcessId);
        for (ProgramSelectionProcesQuotaType programSelectionProcesQuotaType : programSelectionProcesQuotaTypes) {
            wsProgramSelectionProcesQuotaTypes.add(mapper.map(programSelectionProcesQuotaType, WSProgramSelectionProcesQuotaType.class));
        }
        // GridData takes the page, total, rows and limit in that order.
        return new GridData(page, totalCount, wsProgramSelectionProcesQuotaTypes, limit);
    }

    @GET
    @Path("/{id}/quota")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSQuota> findQuotaByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
                                                 @QueryParam("searchText") String searchText, @PathParam("id") Long id) {
        // The id comes from a path segment, so it is normally present; this check still guards
        // against null before any criteria are built.
        if (id == null) {
            throw new AcademiaApplicationException("GENERIC_ID_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
        }
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        ProgramSelectionProcesQuotaType programSelectionProcesQuotaType = programSelectionProcesQuotaTypeService.findById(id);
        // An unknown process quota type ends the request with a not-found error before any quota
        // query runs.
        if (programSelectionProcesQuotaType == null) {
            throw new AcademiaApplicationException("RECORD_NOT_FOUND", ErrorCodeEnum.RESOURCE_NOT_FOUND_EXCEPTION);
        }
        // Quotas are looked up by the quota type that this process quota type points to, not by
        // the process quota type's own id.
        Long quotaTypeId = programSelectionProcesQuotaType.getQuotaType().getId();
        List<Quota> quotas = quotaService.findByCriteria(searchText, dataListCriteria, quotaTypeId);
        List<WSQuota> wsQuotas = new ArrayList(quotas.size());
        // The count uses the same search text and quota type as the page query, so it matches the
        // filtered rows while ignoring paging and sort.
        Long totalCount = quotaService.findTotalQuotaCount(searchText,quotaTypeId);
        for (Quota quota : quotas) {
            wsQuotas.add(mapper.map(quota, WSQuota.class));
        }
        return new GridData<>(page, totalCount, wsQuotas, limit);
    }
}
