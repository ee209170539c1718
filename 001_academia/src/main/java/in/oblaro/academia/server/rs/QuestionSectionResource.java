/*
 * Provides JSON create, update, paged list and delete endpoints for question sections under
 * /questionSection, and each one requires the COREERP authority. Every write maps the
 * WSQuestionSection straight to a QuestionSection with Dozer and hands it to
 * QuestionSectionService. No relationship fix-up happens between mapping and saving. The grid
 * endpoint filters by qnaireId, loads one page plus a separate total count, and maps each row back
 * to WSQuestionSection for the response.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSQuestionSection;
import in.oblaro.academia.server.entity.QuestionSection;
import in.oblaro.academia.server.service.QuestionSectionService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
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
@Path("/questionSection")
public class QuestionSectionResource {
    @Autowired
    QuestionSectionService questionSectionService;
    @Autowired
    DozerBeanMapper mapper;

    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long create(WSQuestionSection wsQuestionSection) {
        QuestionSection questionSection = mapper.map(wsQuestionSection, QuestionSection.class);
        // Returns the id the service reports for the new section.
        return questionSectionService.create(questionSection);
    }
    @PUT
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSQuestionSection wsQuestionSection) {
        QuestionSection questionSection = mapper.map(wsQuestionSection, QuestionSection.class);
        questionSectionService.update(questionSection);
    }

    @GET
    @Path("/gridData")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSQuestionSection> findAll(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
                                               @QueryParam("qnaireId") Long qnaireId) {
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        // A missing limit binds to 0 because the parameter is a primitive int, giving a page size
        // of 0 here.
        dataListCriteria.setRecordPerPage(new Long(limit));


        // The page query and the count query below take the same qnaireId, so the total matches
        // the filter applied to the rows.
        List<QuestionSection> questionSections = questionSectionService.findAll(null, dataListCriteria,qnaireId);

        List<WSQuestionSection> wsQuestionSections = new ArrayList<>(questionSections.size());
        Long totalCount = questionSectionService.findAllCount(null,qnaireId);
        for (QuestionSection questionSection: questionSections) {
            wsQuestionSections.add(mapper.map(questionSection, WSQuestionSection.class));
        }

        // Page and limit are echoed into GridData so the client can place the rows within
        // totalCount.
        GridData<WSQuestionSection> gridData = new GridData<WSQuestionSection>(page, totalCount, wsQuestionSections, limit);

        return gridData;
    }

    @DELETE
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@FormParam("id") Long id) {
        // The id arrives as a form field of the request body.
        questionSectionService.delete(id);
    }
}
