/*
 * Passes a lookup of StudentEducationHistoryDetailUrl entities, filtered by an id and a
 * DataListCriteria, straight to its DAO inside a read-only transaction, and hands that DAO to the
 * base class for generic data access.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentEducationHistoryDetailUrlDao;
import in.oblaro.academia.server.entity.StudentEducationHistoryDetailUrl;
import in.oblaro.academia.server.service.StudentEducationHistoryDetailUrlService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentEducationHistoryDetailUrlService")
public class StudentEducationHistoryDetailUrlServiceImpl extends GenericServiceImpl<StudentEducationHistoryDetailUrl>
        implements StudentEducationHistoryDetailUrlService {

    @Autowired
    @Qualifier("studentEducationHistoryDetailUrlDao")
    private StudentEducationHistoryDetailUrlDao studentEducationHistoryDetailUrlDao;

    /**
     * Package-private no-argument constructor; Spring creates the bean through it and then fills
     * the autowired field, so the DAO is null until injection finishes.
     */
    StudentEducationHistoryDetailUrlServiceImpl() {

    }

    @Override
    public GenericDAO<StudentEducationHistoryDetailUrl, Long> getBaseDAO() {
        return studentEducationHistoryDetailUrlDao;
    }

    /**
     * Read-only with REQUIRED propagation, so it joins a caller's transaction if one exists and
     * otherwise opens its own; the criteria object goes to the DAO unchanged.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentEducationHistoryDetailUrl> findUrlDocumentByStudentEducationHistoryDetail(final Long id, final DataListCriteria dataListCriteria) {
        return this.studentEducationHistoryDetailUrlDao.findUrlDocumentByStudentEducationHistoryDetail(id, dataListCriteria);
    }
}
