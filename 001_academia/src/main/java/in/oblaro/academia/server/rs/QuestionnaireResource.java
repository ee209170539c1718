/*
 * Maps questionnaires between their web form and entity form with Dozer and passes them to
 * QuestionnaireService. It supports create, update, lookup by id and delete under /questionnaire,
 * and each of these requires COREERP. Unlike the question and section resources, it offers a
 * single-record read by path id instead of a paged grid.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSQuestionnaire;
import in.oblaro.academia.server.entity.Questionnaire;
import in.oblaro.academia.server.service.QuestionnaireService;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/questionnaire")
public class QuestionnaireResource {
    @Autowired
    QuestionnaireService questionnaireService;
    @Autowired
    DozerBeanMapper mapper;

    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long create(WSQuestionnaire wsQuestionnaire) {
        Questionnaire questionnaire = mapper.map(wsQuestionnaire, Questionnaire.class);
        // Returns the id the service reports for the new questionnaire.
        return questionnaireService.create(questionnaire);
    }

    @PUT
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSQuestionnaire wsQuestionnaire) {
        Questionnaire questionnaire = mapper.map(wsQuestionnaire, Questionnaire.class);
        questionnaireService.update(questionnaire);
    }

    @GET
    @Path("/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSQuestionnaire findById(@PathParam("id") Long id) {
        // The id comes from the URL path, as in GET /questionnaire/5, and the service's result is
        // mapped straight to WSQuestionnaire.
        Questionnaire questionnaire = questionnaireService.findById(id);
        return mapper.map(questionnaire, WSQuestionnaire.class);
    }

    @DELETE
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@FormParam("id") Long id) {
         // Delete takes the id as a form field of the request body rather than from the path used
         // by the read.
         questionnaireService.delete(id);
    }
}
