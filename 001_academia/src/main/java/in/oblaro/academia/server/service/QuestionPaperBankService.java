/*
 * Declares QuestionPaperBank operations that work on web-layer WSQuestionPaperBank lists. Creation
 * takes a list and returns a single Long. Updates take a list and return nothing. A name-value
 * smart search is scoped by program and program batch. Mapped courses are listed by plan id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValueCourseModel;
import in.oblaro.academia.common.wsentity.WSQuestionPaperBank;
import in.oblaro.academia.server.entity.QuestionPaperBank;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface QuestionPaperBankService extends GenericService<QuestionPaperBank> {

    Long createQuestionPaperBank(List<WSQuestionPaperBank> wsQuestionPaperBanks);

    List<NameValueModel> findBySmartSearch(String searchText, Long programId, Long programBatchId);

    /**
     * Filters by search text, program, two status strings and a wide set of ids: batch, semester,
     * session, institute, department, program-batch-student and role.
     */
    List<WSQuestionPaperBank> gridData(DataListCriteria dataCriteria, String searchText, Long programId,
                                       String status, String dashboardStatus, Long programBatchId, Long semesterId, Long sessionId,
                                       Long instituteId, Long departmentId, Long pbsId, Long roleId);

    void updateDetail(List<WSQuestionPaperBank> wsQuestionPaperBank);

    List<WSNameValueCourseModel> findAllMappedCourseByPlanId(Long planId, String searchText);
}
