/*
 * Serves a student's allergy entries, looked up by the health record they belong to. Each call
 * goes to the qualified StudentHealthAllergiesDAO inside a read-only transaction that joins one if
 * it is already open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentHealthAllergiesDAO;
import in.oblaro.academia.server.entity.StudentHealthAllergies;
import in.oblaro.academia.server.service.StudentHealthAllergiesService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentHealthAllergiesService")
public class StudentHealthAllergiesServiceImpl extends GenericServiceImpl<StudentHealthAllergies>
        implements StudentHealthAllergiesService {

    @Autowired
    @Qualifier("studentHealthAllergiesDAO")
    private StudentHealthAllergiesDAO studentHealthAllergiesDAO;

    /**
     * Constructor
     */
    StudentHealthAllergiesServiceImpl() {
    }

    /**
     * Provide the instance of the Generic DAO
     *
     * @return - references to the Generic DAO.
     */
    @Override
    public GenericDAO<StudentHealthAllergies, Long> getBaseDAO() {
        // The qualified allergies DAO is what GenericServiceImpl receives, the same instance the
        // two lookups below use.
        return this.studentHealthAllergiesDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findIdListByHealthId(Long healthId) {
        // Returns only the entry ids, while findAllByHealthId below returns the whole entities for
        // the same health id.
        return this.studentHealthAllergiesDAO.findIdListByHealthId(healthId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentHealthAllergies> findAllByHealthId(Long healthId) {
        // Whatever list the DAO yields for the health id is returned as it is.
        return this.studentHealthAllergiesDAO.findAllByHealthId(healthId);
    }
}
