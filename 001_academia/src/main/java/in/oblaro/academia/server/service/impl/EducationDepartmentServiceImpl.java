/*
 * Exposes read-only lookups of education departments, each delegated unchanged to the education
 * department DAO inside a read-only transaction: by code, by name, as a full entity list or as
 * id-value pairs.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EducationDepartmentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EducationDepartment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.EducationDepartmentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("educationDepartmentService")
public class EducationDepartmentServiceImpl extends GenericServiceImpl<EducationDepartment> implements EducationDepartmentService {

    @Autowired
    @Qualifier("educationDepartmentDAO")
    private EducationDepartmentDAO educationDepartmentDAO;

    /**
     * Package-private no-argument constructor; Spring creates the bean reflectively and fills the
     * DAO field afterward.
     */
    EducationDepartmentServiceImpl() {
    }

    /**
     * Supplies the injected DAO to the operations inherited from GenericServiceImpl.
     */
    @Override
    public GenericDAO<EducationDepartment, Long> getBaseDAO() {
        return this.educationDepartmentDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<EducationDepartment> findAll() {
        return this.educationDepartmentDAO.findAll();
    }

    /**
     * Returns a list, so one code may map to several departments, whereas findByName yields a
     * single entity.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<EducationDepartment> findByCode(String code) throws AcademiaApplicationException {
        return this.educationDepartmentDAO.findByCode(code);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public EducationDepartment findByName(String name) throws AcademiaApplicationException {
        return this.educationDepartmentDAO.findByName(name);
    }


    /**
     * Returns the departments as WSNameValue pairs instead of full entities.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllEducationDepartment() {
        return this.educationDepartmentDAO.findAllEducationDepartment();
    }
}
