/*
 * Declares homework-assignment lookups over ExaminationResult: events and students returned as
 * NameValueModel and MarkEntryModel lists, plus events returned as IdValueModel entries.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.MarkEntryModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Set;

public interface ExaminationResultExtendedService extends GenericService<ExaminationResult> {

    public List<NameValueModel> findAllEventsForHomeworkAssignment(Long masterDataCodeId, Set<Long> mappingIds);

    /**
     * Mixes a single masterDataCodeId with sets of master-data-code and event-category ids. A
     * planRankId further narrows the student list.
     */
    public List<MarkEntryModel> findAllStudentsForHomeworkAssignment(Long masterDataCodeId, Set<Long> masterDataCodeIds, Set<Long> eventCategoryId, Long planRankId);

    /**
     * Takes only the master data code id. It returns IdValueModel entries instead of the
     * NameValueModel entries of findAllEventsForHomeworkAssignment.
     */
    List<IdValueModel> getEventsForHomeworkAssignments(Long masterDataCodeId);
}
