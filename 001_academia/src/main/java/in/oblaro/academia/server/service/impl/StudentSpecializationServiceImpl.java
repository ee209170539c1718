/*
 * Exposes the full list of student specializations to callers, fetched through its DAO inside a
 * read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.StudentSpecializationDao;
import in.oblaro.academia.server.entity.StudentSpecialization;
import in.oblaro.academia.server.service.StudentSpecializationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentSpecializationService")
public class StudentSpecializationServiceImpl extends GenericServiceImpl<StudentSpecialization> implements
        StudentSpecializationService {

    /**
     * Injected by type with no qualifier, so the context must resolve a single bean of this DAO
     * type.
     */
    @Autowired
    private StudentSpecializationDao studentSpecializationDao;

    StudentSpecializationServiceImpl() {
        super();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentSpecialization> findAllStudentSpecialization() {
        // Passes straight through to the DAO's own find-all query; this service adds no filtering
        // or ordering.
        return studentSpecializationDao.findAllStudentSpecialization();
    }

}
