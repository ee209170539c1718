/*
 * Serves create, read, update and delete for question papers under "/questionPaper", plus three
 * list lookups; every endpoint requires COREERP. Writes map the wire object to a QuestionPaper
 * entity with Dozer, pass it to QuestionPaperService, then read the id from that same entity
 * instance. Reads fetch entities from the service and map each to WSQuestionPaperAddUpdate. The
 * exception is the code-based lookup, which maps a QuestionPaperDetailList aggregate to its wire
 * counterpart.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSQuestionPaperAddUpdate;
import in.oblaro.academia.common.wsentity.WSQuestionPaperDetailList;
import in.oblaro.academia.server.entity.QuestionPaper;
import in.oblaro.academia.server.entity.QuestionPaperDetailList;
import in.oblaro.academia.server.service.QuestionPaperService;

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
@Path("/questionPaper")
public class QuestionPaperResource {

    @Autowired
    private QuestionPaperService questionPaperService;

    @Autowired
    private DozerBeanMapper mapper;

    /**
     * The mapper builds a new entity from the request, so only fields Dozer can map reach the
     * service.
     */
    @POST
    @Path("/create")
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSQuestionPaperAddUpdate wSQuestionPaperAddUpdate) {
        QuestionPaper questionPaper = mapper.map(wSQuestionPaperAddUpdate, QuestionPaper.class);
        questionPaperService.create(questionPaper);
        // The id is read after create, so the caller gets whatever id the entity holds once the
        // service returns. If the service does not set it on this instance, this is the id sent in
        // the request.
        return questionPaper.getId();
    }

    @GET
    @Path("/findById")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public WSQuestionPaperAddUpdate findById(@QueryParam("id") Long id) {
        QuestionPaper questionPaper = questionPaperService.findById(id);
        return mapper.map(questionPaper, WSQuestionPaperAddUpdate.class);
    }

    /**
     * Returns the id of the mapped entity after update, which is normally the id the client sent.
     */
    @POST
    @Path("/update")
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long update(WSQuestionPaperAddUpdate wSQuestionPaperAddUpdate) {
        QuestionPaper questionPaper = mapper.map(wSQuestionPaperAddUpdate, QuestionPaper.class);
        questionPaperService.update(questionPaper);
        return questionPaper.getId();
    }

    /**
     * Echoes back the requested id after the service delete call.
     */
    @DELETE
    @Path("/delete")
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        questionPaperService.delete(id);
        return id;
    }


    /**
     * Shares its Java name with the two-argument method below, but they are distinct overloads
     * bound to different paths. This one takes a single id and returns a list mapped one entity at
     * a time.
     */
    @GET
    @Path("/getQPDetailByQPSID")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSQuestionPaperAddUpdate> findQuestionPaperDetailList(@QueryParam("id") Long id) {
        List<QuestionPaper> questionPaperList = questionPaperService.findQuestionPaperDetailList(id);
        // The list is presized to the service result and filled in the same order, so the client
        // sees the service's ordering.
        List<WSQuestionPaperAddUpdate> wsQuestionPaperList = new ArrayList<>(questionPaperList.size());
        for (QuestionPaper questionPaper : questionPaperList) {
            WSQuestionPaperAddUpdate wsQuestionPaperAddUpdate = mapper.map(questionPaper, WSQuestionPaperAddUpdate.class);
            wsQuestionPaperList.add(wsQuestionPaperAddUpdate);
        }
        return wsQuestionPaperList;
    }


    /**
     * Returns the question papers the service finds for an evaluation plan id, each converted to
     * WSQuestionPaperAddUpdate.
     */
    @GET
    @Path("/getQPDetailByEvalPlanId")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSQuestionPaperAddUpdate> findQuestionPaperDetailByEvalPlan(@QueryParam("evalPlanId") Long evalPlanId) {
        List<QuestionPaper> questionPaperList = questionPaperService.findQuestionPaperDetailByEvalPlan(evalPlanId);
        List<WSQuestionPaperAddUpdate> wsQuestionPaperList = new ArrayList<>(questionPaperList.size());
        for (QuestionPaper questionPaper : questionPaperList) {
            WSQuestionPaperAddUpdate wsQuestionPaperAddUpdate = mapper.map(questionPaper, WSQuestionPaperAddUpdate.class);
            wsQuestionPaperList.add(wsQuestionPaperAddUpdate);
        }
        return wsQuestionPaperList;
    }

    /**
     * Looks up by id and code together; how the two are combined, and whether either may be null,
     * is decided by the service. The result is a single aggregate rather than a list.
     */
    @GET
    @Path("/getQuestionPaperDetailsByCode")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public WSQuestionPaperDetailList findQuestionPaperDetailList(@QueryParam("questionPaperId") Long questionPaperId,
    @QueryParam("questionPaperCode") String questionPaperCode) {

        QuestionPaperDetailList questionPaperList = questionPaperService.findQuestionPaperDetailList(questionPaperId,questionPaperCode);
        return mapper.map(questionPaperList, WSQuestionPaperDetailList.class);
    }

    /**
     * Returns the question papers linked to an evalSeqDetailId, mapped in the service's order.
     */
    @GET
    @Path("/getQuestionPaperByDetailSequence")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSQuestionPaperAddUpdate> findQuestionPaperByEvalSeqDetail(@QueryParam("evalSeqDetailId") Long evalSeqDetailId) {
        List<QuestionPaper> questionPaperList = questionPaperService.findQuestionPaperByEvalSeqDetail(evalSeqDetailId);
        List<WSQuestionPaperAddUpdate> wsQuestionPaperList = new ArrayList<>(questionPaperList.size());
        for (QuestionPaper questionPaper : questionPaperList) {
            WSQuestionPaperAddUpdate wsQuestionPaperAddUpdate = mapper.map(questionPaper, WSQuestionPaperAddUpdate.class);
            wsQuestionPaperList.add(wsQuestionPaperAddUpdate);
        }
        return wsQuestionPaperList;
    }


}
