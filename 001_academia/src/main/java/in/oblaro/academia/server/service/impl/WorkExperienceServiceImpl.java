/*
 * Service for work experience records that hands each lookup to WorkExperienceDAO. Each call runs
 * in a read-only transaction, joining any transaction the caller already has. The generic
 * persistence operations come from GenericServiceImpl through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.WorkExperienceDAO;
import in.oblaro.academia.server.entity.ExperienceType;
import in.oblaro.academia.server.entity.WorkExperience;
import in.oblaro.academia.server.service.WorkExperienceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("workExperienceService")
public class WorkExperienceServiceImpl extends GenericServiceImpl<WorkExperience> implements WorkExperienceService {

    /**
     * The qualifier selects the bean named workExperienceDAO. getBaseDAO gives the same instance
     * to the inherited generic operations.
     */
    @Autowired
    @Qualifier("workExperienceDAO")
    private WorkExperienceDAO workExperienceDAO;

    WorkExperienceServiceImpl() {
    }

    @Override
    public GenericDAO<WorkExperience, Long> getBaseDAO() {
        return this.workExperienceDAO;
    }

    /**
     * The criteria object is passed through unchanged, whereas findAllByPersonId takes none.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WorkExperience> findByPersonId(Long personId, DataListCriteria dataListCriteria) {
        return workExperienceDAO.findByPersonId(personId, dataListCriteria);
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long count(Long personId) {
        return workExperienceDAO.count(personId);
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExperienceType> findAllExperienceType() {
    	return workExperienceDAO.findAllExperienceType();
    }

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WorkExperience> findAllByPersonId(Long personId) {
		return workExperienceDAO.findAllByPersonId(personId);
	}
	
	/**
	 * The id the caller passes, although it is named personId, goes to findWorkExperienceById
	 * unchanged.
	 */
	@Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WorkExperience findWorkExperienceById(Long personId) {
        return workExperienceDAO.findWorkExperienceById(personId);
    }
    
}
