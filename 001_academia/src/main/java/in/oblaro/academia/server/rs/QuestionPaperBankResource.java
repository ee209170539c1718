/*
 * Serves question paper bank operations as JSON over HTTP under "/questionPaperBank", and every
 * endpoint requires the COREERP authority. Most requests go straight to QuestionPaperBankService.
 * The Dozer mapper converts between wire objects and entities only where the service expects or
 * returns entities. The grid endpoint runs the same filtered query twice, once paged and once
 * unpaged, to get a page of rows and a total count. A filter lookup endpoint switches on a filter
 * type and lists programs, batches or periods for a course through ProgramCourseService. Programs
 * are narrowed to those the helper reports as accessible.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueCourseModel;
import in.oblaro.academia.common.wsentity.WSQuestionPaperBank;
import in.oblaro.academia.server.entity.QuestionPaperBank;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ProgramCourseService;
import in.oblaro.academia.server.service.QuestionPaperBankDocumentService;
import in.oblaro.academia.server.service.QuestionPaperBankService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/questionPaperBank")
public class QuestionPaperBankResource {

    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private QuestionPaperBankService questionPaperBankService;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private QuestionPaperBankDocumentService questionPaperBankDocumentService;
    /**
     * PROGRAM, BATCH and PERIOD are the only filterType values findAllFilterForQuestionBank acts
     * on. The match is exact and case-sensitive, and any other non-empty value gives an empty
     * list.
     */
    private static final String PROGRAM = "PROGRAM";
    private static final String BATCH = "BATCH";
    private static final String PERIOD = "PERIOD";
    @Autowired
    private ProgramCourseService programCourseService;


    /**
     * Returns one page of bank entries plus the total count of entries matching the same filters.
     * How each filter narrows the result, and what a null filter means, is decided inside
     * QuestionPaperBankService.gridData.
     */
    @GET
    @Path("/gridData")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSQuestionPaperBank> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                  @QueryParam("sort") String sort, @QueryParam("paperCode") String paperCode,
                                                  @QueryParam("courseId") Long courseId, @QueryParam("submissionStatus") String submissionStatus,
                                                  @QueryParam("paperStatus") String paperStatus, @QueryParam("programId") Long programId,
                                                  @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
                                                  @QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("eventId") Long eventId,
                                                  @QueryParam("assignedUserId") Long assignedUserId, @QueryParam("academicTermId") Long academicTermId) {
        // Converts sort, page and limit into the criteria object the service uses for paging and
        // ordering. Only this first query receives it.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<WSQuestionPaperBank> wsQuestionPaperBankList = questionPaperBankService.gridData(dataListCriteria, paperCode,
                courseId, submissionStatus, paperStatus, programId, batchId, periodId, evaluationPlanId, eventId,
                assignedUserId, academicTermId);
        // Repeats the query with null criteria so no paging applies, and counts the full result.
        // Both calls must pass identical filters or the count will not describe the rows. For
        // example, 45 matches with limit 20 give a page of at most 20 rows and a totalCount of 45.
        Long totalCount = Long.valueOf(questionPaperBankService.gridData(null, paperCode, courseId,
                submissionStatus, paperStatus, programId, batchId, periodId, evaluationPlanId, eventId, assignedUserId, academicTermId).size());
        return new GridData<>(page, totalCount, wsQuestionPaperBankList, limit);
    }


    /**
     * Lists the bank entries for one assigned user by reusing the grid query with no criteria and
     * every other filter null. assignedUserId sits in the same argument slot as in gridData.
     */
    @GET
    @Path("/findAllQPB")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSQuestionPaperBank> findAllQPB(@QueryParam("assignedUserId") Long assignedUserId) {
        return questionPaperBankService.gridData(null, null,
                null, null, null, null, null, null,
                null, null, assignedUserId, null);

    }

    /**
     * Hands the whole wire list to the service unmapped and returns whatever Long the service
     * produces for it.
     */
    @POST
    @Path("/create")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(List<WSQuestionPaperBank> wsQuestionPaperBanks) {
        return questionPaperBankService.createQuestionPaperBank(wsQuestionPaperBanks);
    }


    /**
     * Unlike create, this maps each wire object to a QuestionPaperBank entity here and passes the
     * entity list to createAll. It declares no media types and returns nothing.
     */
    @POST
    @Path("/saveAll")
    @PreAuthorize("hasAuthority('COREERP')")
    public void saveAll(List<WSQuestionPaperBank> wsQuestionPaperBankList) {
        // The list is presized to the input so each mapped entity keeps the position of its wire
        // object.
        List<QuestionPaperBank> questionPaperBankList = new ArrayList<>(wsQuestionPaperBankList.size());
        for (WSQuestionPaperBank wsQuestionPaperBank : wsQuestionPaperBankList) {
            questionPaperBankList.add(mapper.map(wsQuestionPaperBank, QuestionPaperBank.class));
        }
        questionPaperBankService.createAll(questionPaperBankList);
    }

    @POST
    @Path("/update")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(List<WSQuestionPaperBank> wsQuestionPaperBanks) {
        questionPaperBankService.updateDetail(wsQuestionPaperBanks);
    }


    /**
     * Returns the id it was given after the service call, not a value read back from the service.
     */
    @DELETE
    @Path("/delete")
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        questionPaperBankService.delete(id);
        return id;
    }


    /**
     * Loads the entity through the service and maps it to the wire form. Behaviour for an unknown
     * id depends on what findById returns and how the mapper treats it.
     */
    @GET
    @Path("/findById")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public WSQuestionPaperBank findById(@QueryParam("id") Long id) {
        QuestionPaperBank questionPaperBank = questionPaperBankService.findById(id);
        return mapper.map(questionPaperBank, WSQuestionPaperBank.class);

    }

    /**
     * The service takes name first, then the location and user ids, which differs from the query
     * parameter order. Each result is mapped to WSNameValue, and the output keeps the service's
     * order.
     */
    @GET
    @Path("/findBySmartSearch")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findBySmartSearch(@QueryParam("academyLocationId") Long academyLocationId,
                                               @QueryParam("assignedUserId") Long assignedUserId, @QueryParam("name") String name) {
        List<NameValueModel> nameValueModels = questionPaperBankService.findBySmartSearch(name, academyLocationId, assignedUserId);
        List<WSNameValue> returnList = new ArrayList<>(nameValueModels.size());
        for (NameValueModel nameValueModel : nameValueModels) {
            WSNameValue nameValue = mapper.map(nameValueModel, WSNameValue.class);
            returnList.add(nameValue);
        }
        return returnList;
    }


    /**
     * Deletes through QuestionPaperBankDocumentService rather than the bank service, so the id is
     * passed to the document service's delete. It is echoed back unchanged.
     */
    @DELETE
    @Path("/deleteDocuments")
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long deleteDocuments(@QueryParam("id") Long id) {
        questionPaperBankDocumentService.delete(id);
        return id;
    }

    /**
     * Marks an entry as SUBMITTED and saves it. The result is true when the update completes, or
     * false, with a printed stack trace, when setting the status or saving throws. The lookup
     * happens before the try block, so an exception from findById propagates instead of yielding
     * false.
     */
    @GET
    @Path("/updateStatus")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public boolean updateStatus(@QueryParam("id") Long id) {
        QuestionPaperBank questionPaperBank = questionPaperBankService.findById(id);
        try {
            questionPaperBank.setAssignmentStatus(DocumentStatus.SUBMITTED);
            questionPaperBankService.update(questionPaperBank);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @GET
    @Path("/findAllMappedCoursesByPlanId")
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValueCourseModel> findAllMappedCoursesByPlanId(@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("name") String name) {
        // Without a plan id the service is not called and an empty immutable list is returned.
        if (evaluationPlanId == null) {
            return Collections.emptyList();
        }
        return questionPaperBankService.findAllMappedCourseByPlanId(evaluationPlanId, name);
    }

    @GET
    @Path("/findAllFilterForQuestionBank")
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllFilterForQuestionBank(@QueryParam("filterType") String filterType, @QueryParam("courseId") Long courseId,
                                                          @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
                                                          @QueryParam("planId") Long planId, @QueryParam("academicTermId") Long academicTermId,
                                                          @QueryParam("name") String name) {
        List<WSNameValue> returnList = new ArrayList<>();
        // A null or empty filterType returns the empty mutable list at once. With a non-empty
        // filterType the switch runs even when courseId is null, leaving null handling to the
        // service.
        if (StringUtils.isEmpty(filterType) || (StringUtils.isEmpty(filterType) && courseId == null)) {
            return returnList;
        }

        // String switch compares with equals, so "program" in lower case falls to the default
        // branch.
        switch (filterType) {
            case PROGRAM:
                List<NameValueModel> allProgramsByCourse = programCourseService.findAllProgramsByCourse(courseId, name);
                // Asks the helper for the program ids accessible at the current academy location.
                // These ids restrict which course programs are returned.
                List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
                // Keeps a program only if its id is in the accessible list; a null list removes
                // every program. For example, course programs 3, 5 and 8 with accessible ids [5,
                // 8, 9] yield entries 5 and 8.
                returnList = allProgramsByCourse.stream().filter(model -> accessibleProgramIds != null && accessibleProgramIds.contains(model.getId()))
                        .map(model -> mapper.map(model, WSNameValue.class)).collect(Collectors.toList());
                break;
            case BATCH:
                // Batches are looked up by course and program, then optionally narrowed by name.
                // No accessibility filter is applied here.
                List<NameValueModel> allBatchesByCourse = programCourseService.findAllBatchesByCourse(courseId, programId, name);
                returnList = allBatchesByCourse.stream().map(model -> mapper.map(model, WSNameValue.class)).collect(Collectors.toList());
                break;
            case PERIOD:
                // Periods are looked up by course, batch and academic term with the name filter.
                // The planId parameter is not used by any branch.
                List<NameValueModel> allPeriodByCourseId = programCourseService.findAllPeriodByCourseId(courseId, batchId, academicTermId, name);
                returnList = allPeriodByCourseId.stream().map(model -> mapper.map(model, WSNameValue.class)).collect(Collectors.toList());
                break;
            default:
                // Unknown types return an immutable empty list, unlike the early return above,
                // which gives a mutable ArrayList.
                returnList = Collections.emptyList();
                break;
        }

        return returnList;
    }
}
