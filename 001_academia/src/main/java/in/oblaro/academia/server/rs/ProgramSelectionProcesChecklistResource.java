/*
 * Exposes the checklist entries of a program selection process as JSON endpoints, and each
 * endpoint requires the COREERP authority. Every endpoint converts between the wire type and the
 * persistence entity with the shared Dozer mapper. It then hands the entity to the checklist
 * service, which owns storage and lookup. Writes go one at a time through save and update, or as a
 * batch through saveAll, and delete works from a path id. Reads come back as a filtered list
 * rather than a page.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcesChecklist;
import in.oblaro.academia.server.entity.ProgramSelectionProcesChecklist;
import in.oblaro.academia.server.service.ProgramSelectionProcesChecklistService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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
@Path("/programSelectionProcesChecklist")
public class ProgramSelectionProcesChecklistResource {

    /**
     * The service that persists and queries checklist entities; this class only converts data and
     * delegates to it.
     */
    @Autowired
    private ProgramSelectionProcesChecklistService programSelectionProcesChecklistService;

    @Autowired
    private DozerBeanMapper mapper;

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSProgramSelectionProcesChecklist wsProgramSelectionProcesChecklist) {
        // Dozer builds a fresh entity from the request, so create always receives a new instance,
        // and its return value is the id sent back to the caller.
        ProgramSelectionProcesChecklist programSelectionProcesChecklist = mapper.map(wsProgramSelectionProcesChecklist, ProgramSelectionProcesChecklist.class);
        return programSelectionProcesChecklistService.create(programSelectionProcesChecklist);
    }

    @PUT
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long update(WSProgramSelectionProcesChecklist wsProgramSelectionProcesChecklist) {
        // The stored entity is loaded first, so properties outside the Dozer mapping keep their
        // stored values when the request is copied onto it.
        ProgramSelectionProcesChecklist programSelectionProcesChecklist = programSelectionProcesChecklistService.findById(wsProgramSelectionProcesChecklist.getId());
        // An id with no stored record falls through to a new blank entity, which is filled from
        // the request and still passed to update rather than create.
        if (programSelectionProcesChecklist == null) {
            programSelectionProcesChecklist = new ProgramSelectionProcesChecklist();
        }
        mapper.map(wsProgramSelectionProcesChecklist, programSelectionProcesChecklist);
        programSelectionProcesChecklistService.update(programSelectionProcesChecklist);
        // Returns the id from the request body, not one produced by the service, so a request that
        // took the blank-entity branch gets back its own id value.
        return wsProgramSelectionProcesChecklist.getId();
    }

    @DELETE
    @Path("/{id}")
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@PathParam("id") Long id) {
        // Deletion is delegated straight from the path id with no lookup first.
        programSelectionProcesChecklistService.delete(id);
    }

    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSProgramSelectionProcesChecklist> findAll(@QueryParam("programSelectionProcessId") Long programSelectionProcessId,
                                                           @QueryParam("applicableAt") ApplicableAt applicableAt) {
        // The first criterion is always passed as null, and both query parameters are forwarded as
        // received, so either one is null when the request omits it.
        List<ProgramSelectionProcesChecklist> programSelectionProcesChecklists = programSelectionProcesChecklistService.findByCriteria(null,
                programSelectionProcessId, applicableAt);
        // The result list is presized to the entity count and keeps the order in which the service
        // returned the entities.
        List<WSProgramSelectionProcesChecklist> wsSelectionProcesChecklists = new ArrayList<>(programSelectionProcesChecklists.size());
        for (ProgramSelectionProcesChecklist programSelectionProcesChecklist : programSelectionProcesChecklists) {
            wsSelectionProcesChecklists.add(mapper.map(programSelectionProcesChecklist, WSProgramSelectionProcesChecklist.class));
        }
        return wsSelectionProcesChecklists;

    }

    @POST
    @Path("/saveAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void saveAll(List<WSProgramSelectionProcesChecklist> wsProgramSelectionProcesChecklists) {
        // Every element is mapped to a new entity before any is saved, and the whole list goes to
        // the service in one saveAll call.
        List<ProgramSelectionProcesChecklist> programSelectionProcesChecklists = new ArrayList(wsProgramSelectionProcesChecklists.size());
        for (WSProgramSelectionProcesChecklist wsProgramSelectionProcesChecklist : wsProgramSelectionProcesChecklists) {
            ProgramSelectionProcesChecklist programSelectionProcesChecklist =
                    mapper.map(wsProgramSelectionProcesChecklist, ProgramSelectionProcesChecklist.class);
            programSelectionProcesChecklists.add(programSelectionProcesChecklist);
        }
        programSelectionProcesChecklistService.saveAll(programSelectionProcesChecklists);
    }
}
