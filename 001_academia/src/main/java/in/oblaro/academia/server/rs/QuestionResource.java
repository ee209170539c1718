/*
 * Exposes question records over JSON under /question, and every endpoint requires the COREERP
 * authority. Writes map a WSQuestion into a Question entity through the Dozer mapper. Each option
 * is then pointed back at its parent question before the entity goes to QuestionService. The grid
 * endpoint builds paging and sorting criteria from query parameters, loads one page and a separate
 * total count filtered by qSectId, and maps each entity back to WSQuestion. The lookup endpoints
 * for question numbers, parts, details and total marks build their results inside this class
 * without calling the service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSQuestion;
import in.oblaro.academia.common.wsentity.WSQuestionDetails;
import in.oblaro.academia.server.entity.Question;
import in.oblaro.academia.server.entity.QuestionOption;
import in.oblaro.academia.server.service.QuestionService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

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
@Path("/question")
public class QuestionResource {
    @Autowired
    QuestionService questionService;
    /**
     * One Dozer mapper serves both directions: web entity to entity on writes, and entity to web
     * entity on the grid read.
     */
    @Autowired
    DozerBeanMapper mapper;

    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long create(WSQuestion wsQuestion) {
        // Mapping alone is not relied on to set each option's back-reference, so
        // setupBiDirectionalRelationship sets it before the entity reaches the service.
        Question questionSection = mapper.map(wsQuestion, Question.class);
        setupBiDirectionalRelationship(questionSection);
        // Returns whatever id the service reports for the new question.
        return questionService.create(questionSection);
    }

    @GET
    @Path("/findQuestionNos")
    @Consumes({MediaType.TEXT_PLAIN})
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findQuestionNo(@QueryParam("questionPaperId") Long questionPaperId) {
        List<WSNameValue> questionNos = new ArrayList<>();
        for (Long i = 0L; i < 3; i++) {
            WSNameValue questionNo = new WSNameValue();
            questionNo.setId(i);
            questionNo.setValue(i+"");
            questionNos.add(questionNo);
        }
        return questionNos;
    }

    @GET
    @Path("/findPartOfQuestionNos")
    @Consumes({MediaType.TEXT_PLAIN})
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findPartOfQuestionNo(@QueryParam("questionPaperId") Long questionPaperId,
                                                  @QueryParam("questionId") Long questionId) {
        List<WSNameValue> questionNos = new ArrayList<>();
        for (Long i = 0L; i < 3; i++) {
            WSNameValue questionNo = new WSNameValue();
            questionNo.setId(i);
            if(i == 0){
                questionNo.setValue("a");
            }
            if(i == 1){
                questionNo.setValue("b");
            }
            questionNos.add(questionNo);
        }
        return questionNos;
    }

    @GET
    @Path("/findPart1OfQuestionNos")
    @Consumes({MediaType.TEXT_PLAIN})
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findPartOfQuestionNoPart1(@QueryParam("questionPaperId") Long questionPaperId,
                                                    @QueryParam("questionId") Long questionId,
                                                    @QueryParam("questionId") Long questionPartId) {
        List<WSNameValue> questionNos = new ArrayList<>();
        for (Long i = 0L; i < 3; i++) {
            WSNameValue questionNo = new WSNameValue();
            questionNo.setId(i);
            if(i == 0){
                questionNo.setValue("a");
            }
            if(i == 1){
                questionNo.setValue("b");
            }
            questionNos.add(questionNo);
        }
        return questionNos;
    }

    @GET
    @Path("/findQuestionPaperDetails")
    @Consumes({MediaType.TEXT_PLAIN})
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSQuestionDetails> findQuestionDetails(@QueryParam("questionPaperId") Long questionPaperId,
                                                       @QueryParam("questionId") Long questionId,
                                                       @QueryParam("questionPartId") Long questionPartId,
                                                       @QueryParam("question1PartId") Long question1PartId) {
        List<WSQuestionDetails> wsQuestionDetails = new ArrayList<>();
        for (Long i = 0L; i < 3; i++) {
            WSQuestionDetails wsQuestionDetail = new WSQuestionDetails();
            wsQuestionDetail.setId(i);
            wsQuestionDetail.setQuestionNo(i.toString());
            wsQuestionDetail.setQuestionNoPart("a");
            wsQuestionDetail.setQuestionNoPart1("i");
            wsQuestionDetail.setRevalautionMark("remark");
            wsQuestionDetails.add(wsQuestionDetail);
        }
        return wsQuestionDetails;
    }

    @PUT
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSQuestion wsQuestion) {
        Question questionSection = mapper.map(wsQuestion, Question.class);
        // Same back-reference step as create, so options sent in an update also point at their
        // question before the service persists them.
        setupBiDirectionalRelationship(questionSection);
        questionService.update(questionSection);
    }

    @GET
    @Path("/gridData")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSQuestion> findAll(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
                                        @QueryParam("qSectId") Long qSectId) {
        // The criteria carry the raw sort string, the page number and the page size; for
        // page=2&limit=10 the service is asked for page 2 with 10 records per page.
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        // limit is a primitive int, so a request without it binds to 0 and is boxed to a Long of 0
        // here.
        dataListCriteria.setRecordPerPage(new Long(limit));


        // Only one page of questions, filtered by qSectId, is loaded; the null first argument is
        // passed to the service unchanged.
        List<Question> questions = questionService.findAll(null, dataListCriteria,qSectId);

        List<WSQuestion> wsQuestions = new ArrayList<>(questions.size());
        // The total comes from a separate count call with the same qSectId filter and no paging
        // criteria, so the grid can show the full record count next to a single page.
        Long totalCount = questionService.findAllCount(null,qSectId);
        for (Question question: questions) {
            wsQuestions.add(mapper.map(question, WSQuestion.class));
        }

        // The requested page and limit are echoed into GridData together with the total and the
        // mapped rows.
        GridData<WSQuestion> gridData = new GridData<WSQuestion>(page, totalCount, wsQuestions, limit);

        return gridData;
    }

    @DELETE
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@FormParam("id") Long id) {
        // The id is read as a form field of the request body, not from the path or the query
        // string.
        questionService.delete(id);
    }

    /**
     * Sets each option's question to this instance so both sides of the question-option link
     * agree; a null or empty option set is left untouched.
     */
    private void setupBiDirectionalRelationship(Question question){
        Set<QuestionOption> options = question.getOptions();

        if(options != null && options.size() > 0){
            for (QuestionOption questionOption : options) {
                questionOption.setQuestion(question);
            }
        }
    }

    @GET
    @Path("/findTotalMarksOfQuestionPaper")
    @Consumes({MediaType.TEXT_PLAIN})
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String findTotalMarksOfQuestionPaper(@QueryParam("questionPaperId") Long questionPaperId) {
        return "100";
    }
}
