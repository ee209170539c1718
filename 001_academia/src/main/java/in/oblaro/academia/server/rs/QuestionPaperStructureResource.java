/*
 * Serves create, read, update, delete and one list lookup for question paper structures under
 * "/questionPaperStructure", each requiring COREERP. Writes map the wire object to a
 * QuestionPaperStructure entity with Dozer and call QuestionPaperStructureService. They then
 * return the id held by that entity instance. Reads fetch entities and map them back to
 * WSQuestionPaperStructureAddUpdate.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSQuestionPaperStructureAddUpdate;
import in.oblaro.academia.server.entity.QuestionPaperStructure;
import in.oblaro.academia.server.service.QuestionPaperStructureService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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
@Path("/questionPaperStructure")
public class QuestionPaperStructureResource {

    @Autowired
    private QuestionPaperStructureService questionPaperStructureService;

    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Creates from a freshly mapped entity and returns its id as it stands after the service call.
     * A generated id reaches the caller only if the service sets it on this same instance.
     */
    @POST
    @Path("/create")
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSQuestionPaperStructureAddUpdate wSQuestionPaperStructureAddUpdate) {
        QuestionPaperStructure questionPaperStructure = mapper.map(wSQuestionPaperStructureAddUpdate, QuestionPaperStructure.class);
        questionPaperStructureService.create(questionPaperStructure);
        return questionPaperStructure.getId();
    }

    /**
     * Maps the entity returned for the id to the wire form; what an unknown id produces depends on
     * the service and the mapper.
     */
    @GET
    @Path("/findById")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public WSQuestionPaperStructureAddUpdate findById(@QueryParam("id") Long id) {
        QuestionPaperStructure questionPaperStructure = questionPaperStructureService.findById(id);
        return mapper.map(questionPaperStructure, WSQuestionPaperStructureAddUpdate.class);
    }

    /**
     * Update returns the id carried by the mapped request entity, not one re-read from storage.
     */
    @POST
    @Path("/update")
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long update(WSQuestionPaperStructureAddUpdate wSQuestionPaperStructureAddUpdate) {
        QuestionPaperStructure questionPaperStructure = mapper.map(wSQuestionPaperStructureAddUpdate, QuestionPaperStructure.class);
        questionPaperStructureService.update(questionPaperStructure);
        return questionPaperStructure.getId();
    }

    /**
     * Returns the requested id after asking the service to delete it.
     */
    @DELETE
    @Path("/delete")
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        questionPaperStructureService.delete(id);
        return id;
    }

    /**
     * Passes the id to findQuestionPaperStructureDetail and maps each structure in turn. The
     * presized list keeps the service's order.
     */
    @GET
    @Path("/getQPSDetailbyESDID")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSQuestionPaperStructureAddUpdate> findQuestionPaperStructureDetail(@QueryParam("id") Long id) {
        List<QuestionPaperStructure> questionPaperStructureList = questionPaperStructureService.findQuestionPaperStructureDetail(id);
        List<WSQuestionPaperStructureAddUpdate> WSQuestionPaperStructureList = new ArrayList<>(questionPaperStructureList.size());
        for (QuestionPaperStructure questionPaperStructure : questionPaperStructureList) {
            WSQuestionPaperStructureAddUpdate wsQuestionPaperStructureAddUpdate = mapper.map(questionPaperStructure, WSQuestionPaperStructureAddUpdate.class);
            WSQuestionPaperStructureList.add(wsQuestionPaperStructureAddUpdate);
        }
        return WSQuestionPaperStructureList;
    }
}
