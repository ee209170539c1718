/*
 * Data access for ManageAssessmentStatus that adds a single query, which lists the status rows
 * whose event status calculation flag is FALSE. It runs the query through the executeCriteria
 * method inherited from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ManageAssessmentStatusDAO;
import in.oblaro.academia.server.entity.ManageAssessmentStatus;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Data access object class for ManageAssessmentStatus
 */
@Repository("manageAssessmentStatusDAO")

public class ManageAssessmentStatusDaoImpl extends GenericDAOImpl<ManageAssessmentStatus, Long> implements ManageAssessmentStatusDAO{
    
    public ManageAssessmentStatusDaoImpl() {
        super(ManageAssessmentStatus.class);
    }
    
    @Override
    public List<ManageAssessmentStatus> findAllEventData() {
        Criteria criteria = this.getCriteria(ManageAssessmentStatus.class);         
        
      // Only rows with the flag stored as FALSE are returned; rows holding TRUE or null are left
      // out.
      criteria.add(Restrictions.eq("eventStatusCalculation", Boolean.FALSE));
       return this.executeCriteria(criteria);
    }
    
    
   
    
    
}
