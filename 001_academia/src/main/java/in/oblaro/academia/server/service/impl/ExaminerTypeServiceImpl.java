/*
 * Service bean, registered as examinerTypeService and built on the generic service base class,
 * that returns every examiner type by handing the call straight to the injected DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ExaminerTypeDAO;
import in.oblaro.academia.server.entity.ExaminerType;
import in.oblaro.academia.server.service.ExaminerTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examinerTypeService")
public class ExaminerTypeServiceImpl extends GenericServiceImpl<ExaminerType> implements ExaminerTypeService {


    @Autowired
    private ExaminerTypeDAO examinerTypeDAO;

    ExaminerTypeServiceImpl() {
    }

    /**
     * Runs in a read-only transaction that joins the caller's transaction if one is open and
     * otherwise starts a new one.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExaminerType> findAllExaminerType() {

        return examinerTypeDAO.findAllExaminerType();
    }
}
