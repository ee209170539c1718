/*
 * Supplies student post-doc info through the DAO qualified as studentPostDocInfoDAO, in three
 * forms: as detail models, as entities filtered by DataListCriteria, and as the Long linked to a
 * financial resource. All lookups are read-only transactions with REQUIRED propagation, and the
 * generic base gets the same DAO through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentPostDocInfoDAO;
import in.oblaro.academia.server.entity.StudentPostDocInfo;
import in.oblaro.academia.server.model.StudentPostDocInfoModel;
import in.oblaro.academia.server.service.StudentPostDocInfoService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description : This class is to provide impl for StudentPostDocInfo entity
 */
@Service("studentPostDocInfoService")
public class StudentPostDocInfoServiceImpl extends GenericServiceImpl<StudentPostDocInfo> implements StudentPostDocInfoService {

    @Autowired
    @Qualifier("studentPostDocInfoDAO")
    private StudentPostDocInfoDAO studentPostDocInfoDAO;

    StudentPostDocInfoServiceImpl() {
    }

    @Override
    public GenericDAO<StudentPostDocInfo, Long> getBaseDAO() {
        return this.studentPostDocInfoDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentPostDocInfoModel> findStudentPostDocInfoDetails(Long id) {
        // A null id never reaches the DAO; the caller gets a new empty mutable list instead, so
        // the result can be iterated without a null check.
        if (id != null) {
            return this.studentPostDocInfoDAO.findStudentPostDocInfoDetails(id);
        }
        return new ArrayList<>();
    }
    
    /**
     * Overload with the same name that returns entities rather than models, and passes personId
     * and criteria to the DAO without a null check.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentPostDocInfo> findStudentPostDocInfoDetails(Long personId, DataListCriteria dataListCriteria) {
        return this.studentPostDocInfoDAO.findStudentPostDocInfoDetails(personId, dataListCriteria);
    }
    
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findByFinancialResourceChildById(Long financialId) {
		return studentPostDocInfoDAO.findByFinancialResourceChildById(financialId);
	}
}
