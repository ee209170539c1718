/*
 * Offers lookups of documents attached to a course session diary, extending the generic service
 * for CourseSessionDiaryDocument. The injected DAO serves both as the base DAO and for the lookup
 * by diary id, which forwards the caller's DataListCriteria unchanged.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CourseSessionDiaryDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseSessionDiaryDocument;
import in.oblaro.academia.server.service.CourseSessionDiaryDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean courseSessionDiaryDocumentService; its DAO is injected by qualifier after
 * construction.
 */
@Service("courseSessionDiaryDocumentService")
public class CourseSessionDiaryDocumentServiceImpl extends GenericServiceImpl<CourseSessionDiaryDocument> implements CourseSessionDiaryDocumentService {
    @Autowired
    @Qualifier("courseSessionDiaryDocumentDAO")
    private CourseSessionDiaryDocumentDAO courseSessionDiaryDocumentDAO;
    CourseSessionDiaryDocumentServiceImpl(){}
    @Override
    public GenericDAO<CourseSessionDiaryDocument, Long> getBaseDAO() {
        return courseSessionDiaryDocumentDAO;
    }

    /**
     * Runs in a read-only transaction, joining the caller's if present, and returns the DAO's list
     * as is.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED,readOnly = true)
    public List<CourseSessionDiaryDocument> findDocumentBySessionDiaryId(Long id, DataListCriteria dataListCriteria) {
        return courseSessionDiaryDocumentDAO.findDocumentBySessionDiaryId(id,dataListCriteria);
    }

}
