/*
 * Reads ExamQuestionCourseOutcomeMarksDetail rows through the generic Hibernate DAO base, either
 * as a paginated grid list driven by DataListCriteria or filtered by question paper student
 * details and event question details mapping.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExamQuestionCourseOutcomeMarksDetailDAO;
import in.oblaro.academia.server.entity.ExamQuestionCourseOutcomeMarksDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("examQuestionCourseOutcomeMarksDetailDAO")
public class ExamQuestionCourseOutcomeMarksDetailDAOImpl extends GenericDAOImpl<ExamQuestionCourseOutcomeMarksDetail,Long> implements ExamQuestionCourseOutcomeMarksDetailDAO{

    public ExamQuestionCourseOutcomeMarksDetailDAOImpl(){
        super(ExamQuestionCourseOutcomeMarksDetail.class);
    }

    @Override
    public List<ExamQuestionCourseOutcomeMarksDetail> gridData(DataListCriteria dataListCriteria){
        Criteria criteria = getCriteria(ExamQuestionCourseOutcomeMarksDetail.class);
        // Paging and any other list settings are taken from dataListCriteria by DAOUtil before the
        // query runs.
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();
    }

    @Override
    public List<ExamQuestionCourseOutcomeMarksDetail> getExamQuestionEffactiveMArks(Long questionPaperStudentDetailsId, Long eventQuestionDetailsMappingId){
        Criteria criteria = getCriteria(ExamQuestionCourseOutcomeMarksDetail.class);
        // createAlias without a join type is an inner join, so rows missing either association are
        // dropped even when its id filter is skipped.
        criteria.createAlias("eventQuestionDetailsMapping", "eventQuestionDetailsMapping");
        criteria.createAlias("questionPaperStudentDetails", "questionPaperStudentDetails");

        // Each id filter is added only when its id is non-null; with both null every row that has
        // both associations is returned.
        if(eventQuestionDetailsMappingId != null){
            criteria.add(Restrictions.eq("eventQuestionDetailsMapping.id", eventQuestionDetailsMappingId));
        }

        if(questionPaperStudentDetailsId != null){
            criteria.add(Restrictions.eq("questionPaperStudentDetails.id", questionPaperStudentDetailsId));
        }

        Map<String, String> projections = new HashMap<>();
        // Only the id is projected, so the returned beans carry their id and no mark values.
        projections.put("id", "id");
        DAOUtil.transformResultListToBeanClass(criteria, projections, ExamQuestionCourseOutcomeMarksDetail.class);

        return executeCriteria(criteria);

    }
}
