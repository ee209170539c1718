/*
 * Gives the ManageAssessmentStatus entity a repository bean named manageAssessmentEventStatusDAO
 * that adds no queries. It relies only on the operations it inherits from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ManageAssessmentEventStatusDAO;
import in.oblaro.academia.server.entity.ManageAssessmentStatus;

import org.springframework.stereotype.Repository;

@Repository("manageAssessmentEventStatusDAO")

public class ManageAssessmentEventStatusDAOImpl extends GenericDAOImpl<ManageAssessmentStatus, Long> implements ManageAssessmentEventStatusDAO{
    
    public ManageAssessmentEventStatusDAOImpl() {
        super(ManageAssessmentStatus.class);
    }


   
    
    
}
