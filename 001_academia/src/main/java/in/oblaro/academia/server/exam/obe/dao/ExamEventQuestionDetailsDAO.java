/*
 * Declares the queries for exam event question details, which are two findByCriteria overloads, a
 * count lookup for a mapping id, a list of question event ids and a level code lookup by id.
 */
package in.oblaro.academia.server.exam.obe.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSExamEventQuestionDetailsModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExamEventQuestionDetails;

import java.util.List;

public interface ExamEventQuestionDetailsDAO extends GenericDAO<ExamEventQuestionDetails, Long> {

    public List<WSExamEventQuestionDetailsModel> findByCriteria(Long batchId, Long courseId);

    public Integer findMappingData(Long mappingData);

    /**
     * This overload adds paging and filtering criteria and narrows by location, term, program
     * batch, course, variant and batch.
     */
    List<WSExamEventQuestionDetailsModel> findByCriteria(DataListCriteria criteria, Long academyLocationId, Long academicTermId, Long programBatchId, Long courseId, Long courseVariantId, Long batchId);


    List<Long> findAllQuestionEventId();

    Long findLevelCodebyId(Long id);

}
