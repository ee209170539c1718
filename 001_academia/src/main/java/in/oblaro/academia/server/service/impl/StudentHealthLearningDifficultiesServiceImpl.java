/*
 * Serves a student's learning-difficulty entries, looked up by the health record they belong to.
 * Each call goes to the qualified StudentHealthLearningDifficultiesDAO inside a read-only
 * transaction that joins one if it is already open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentHealthLearningDifficultiesDAO;
import in.oblaro.academia.server.entity.StudentHealthLearningDifficulties;
import in.oblaro.academia.server.service.StudentHealthLearningDifficultiesService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentHealthLearningDifficultiesService")
public class StudentHealthLearningDifficultiesServiceImpl extends GenericServiceImpl<StudentHealthLearningDifficulties>
        implements StudentHealthLearningDifficultiesService {

    @Autowired
    @Qualifier("studentHealthLearningDifficultiesDAO")
    private StudentHealthLearningDifficultiesDAO studentHealthLearningDifficultiesDAO;

    /**
     * Constructor
     */
    StudentHealthLearningDifficultiesServiceImpl() {
    }

    /**
     * Provide the instance of the Generic DAO
     *
     * @return - references to the Generic DAO.
     */
    @Override
    public GenericDAO<StudentHealthLearningDifficulties, Long> getBaseDAO() {
        // The qualified learning-difficulties DAO goes to GenericServiceImpl, the same instance
        // both lookups below use.
        return this.studentHealthLearningDifficultiesDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findIdListByHealthId(Long healthId) {
        // Returns only the entry ids, whereas findAllByHealthId below returns whole entities for
        // the same health id.
        return this.studentHealthLearningDifficultiesDAO.findIdListByHealthId(healthId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentHealthLearningDifficulties> findAllByHealthId(Long healthId) {
        // The DAO's list for the health id is handed back unchanged.
        return this.studentHealthLearningDifficultiesDAO.findAllByHealthId(healthId);
    }
}
