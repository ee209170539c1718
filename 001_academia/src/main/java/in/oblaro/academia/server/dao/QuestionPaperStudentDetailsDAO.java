/*
 * Queries QuestionPaperStudentDetails by event, course, admission number and course variant. It
 * returns entity lists and ManageMarksModerationModel rows under a DataListCriteria. It also gives
 * Boolean checks on publish and mark-entry data, all question detail ids, and a map from String
 * keys to NameValueModel for collections of admission numbers and course variants.
 * updateQuestionPaper returns a List of entities for an admission number, course variant and
 * evaluation sequence.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.QuestionPaperStudentDetails;
import in.oblaro.academia.server.model.ManageMarksModerationModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface QuestionPaperStudentDetailsDAO extends GenericDAO<QuestionPaperStudentDetails, Long> {
    List<QuestionPaperStudentDetails> findAllByEventIdAndCourseId(Long eventId, Long courseId);

    List<ManageMarksModerationModel> findAllStudentQPPublishDetailModel(DataListCriteria criteria, Long courseVariantId, Long eventId, Long evaluationPlanId, Long programId, Long periodId);

    Boolean findAllStudentQPPublishData(Long courseId, Long eventId);

    Boolean findAllQPMarkEntryDetails(Long courseId, Long eventId);

    List<Long> findAllQuestionDetailsId();

    List<QuestionPaperStudentDetails> updateQuestionPaper(Long admissionNumberId, Long courseVariantId, Long evaluationSequenceId);

    Map<String, NameValueModel> findAllStudentQPPublishDatas(Collection<Long> admissionNumberIs, Collection<Long> courseVariantIds);
}
