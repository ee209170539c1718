/*
 * Data access for QuestionPaperBank entities. A smart search by text, registration and client
 * returns NameValueModel pairs. gridData filters under a DataListCriteria by name, program, code,
 * description, registration, creator, period, responsible department, faculty, client and status.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.QuestionPaperBank;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface QuestionPaperBankDAO extends GenericDAO<QuestionPaperBank, Long> {

    List<NameValueModel> findBySmartSearch(String searchText, Long registrationId, Long client);

    List<QuestionPaperBank> gridData(DataListCriteria criteria, String name, Long programId, String code,
                                     String description, Long registrationId, Long createdById,
                                     Long periodId, Long responsibleDepartmentId, Long facultyId,
                                     Long clientId, Long statusId);

}
