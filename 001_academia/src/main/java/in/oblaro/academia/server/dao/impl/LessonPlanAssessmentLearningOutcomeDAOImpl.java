/*
 * Gives read access to LessonPlanAssessmentLearningOutcome rows through the generic DAO base. Its
 * one query loads the whole table with no filter, join or ordering.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.LessonPlanAssessmentLearningOutcomeDAO;
import in.oblaro.academia.server.entity.LessonPlanAssessmentLearningOutcome;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

/**
 * The Class LessonPlanAssessmentLearningOutcomeDAOImpl.
 */
 @Repository("lessonPlanAssessmentLearningOutcomeDAO")
 public class LessonPlanAssessmentLearningOutcomeDAOImpl extends GenericDAOImpl<LessonPlanAssessmentLearningOutcome,Long> implements LessonPlanAssessmentLearningOutcomeDAO {

        /**
         * Instantiates a new lesson plan assessment learning outcome DAO impl.
         */
        public LessonPlanAssessmentLearningOutcomeDAOImpl() {
                super(LessonPlanAssessmentLearningOutcome.class);
                
        }

    /** (non-Javadoc)
     * @see in.oblaro.academia.server.dao.LessonPlanAssessmentLearningOutcomeDAO#getAll()
     */
    @Override
    public List<LessonPlanAssessmentLearningOutcome> getAll(){
     // Runs the criteria with list() directly rather than through the base class's
     // executeCriteria, which the other DAOs here use. Because nothing restricts it, the result
     // grows with the table.
     Criteria cr=getCriteria();
     return cr.list();
    }
        
        
}
