/*
 * Serves a student's medical-condition entries, looked up by the health record they belong to.
 * Each call goes to the qualified StudentHealthMedicalConditionDAO inside a read-only transaction
 * that joins one if it is already open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentHealthMedicalConditionDAO;
import in.oblaro.academia.server.entity.StudentHealthMedicalCondition;
import in.oblaro.academia.server.service.StudentHealthMedicalConditionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentHealthMedicalConditionService")
public class StudentHealthMedicalConditionServiceImpl extends GenericServiceImpl<StudentHealthMedicalCondition>
        implements StudentHealthMedicalConditionService {

    @Autowired
    @Qualifier("studentHealthMedicalConditionDAO")
    private StudentHealthMedicalConditionDAO studentHealthMedicalConditionDAO;

    /**
     * Constructor
     */
    StudentHealthMedicalConditionServiceImpl() {
    }

    /**
     * Provide the instance of the Generic DAO
     *
     * @return - references to the Generic DAO.
     */
    @Override
    public GenericDAO<StudentHealthMedicalCondition, Long> getBaseDAO() {
        // GenericServiceImpl is given the same qualified medical-condition DAO that the two
        // lookups below query.
        return this.studentHealthMedicalConditionDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findIdListByHealthId(Long healthId) {
        // Only the entry ids come back here, while findAllByHealthId below returns the full
        // entities for the same health id.
        return this.studentHealthMedicalConditionDAO.findIdListByHealthId(healthId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentHealthMedicalCondition> findAllByHealthId(Long healthId) {
        // The list the DAO builds for the health id is passed back without change.
        return this.studentHealthMedicalConditionDAO.findAllByHealthId(healthId);
    }
}
