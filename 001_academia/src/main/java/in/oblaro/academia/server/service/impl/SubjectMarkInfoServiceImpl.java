/*
 * Service bean for subject mark records. It exposes its injected DAO through getBaseDAO and adds
 * two operations: a read-only lookup by education history and subject, and a write used during
 * import. Each operation calls the DAO directly inside a Spring transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SubjectMarkInfoDAO;
import in.oblaro.academia.server.entity.SubjectMarkInfo;
import in.oblaro.academia.server.service.SubjectMarkInfoService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("subjectMarkInfoService")
public class SubjectMarkInfoServiceImpl extends GenericServiceImpl<SubjectMarkInfo> implements SubjectMarkInfoService {
    /**
     * Resolved by the bean name subjectMarkInfoDAO as well as by type, so a second
     * SubjectMarkInfoDAO bean would not make injection ambiguous.
     */
    @Autowired
    @Qualifier("subjectMarkInfoDAO")
    private SubjectMarkInfoDAO subjectMarkInfoDAO;

    SubjectMarkInfoServiceImpl() {
    }

    @Override
    public GenericDAO<SubjectMarkInfo, Long> getBaseDAO() {
        return subjectMarkInfoDAO;
    }

    /**
     * Joins the caller's transaction or starts a read-only one; the DAO's result for the history
     * and subject pair is returned unchanged.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public SubjectMarkInfo findExistingMarkInfo(Long educationHistoryId, Long subjectId) {
        return subjectMarkInfoDAO.findExistingMarkInfo(educationHistoryId, subjectId);
    }


    /**
     * Runs in a writable transaction so the DAO's create can persist; an unchecked exception rolls
     * back a transaction this method started.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void createSubjectMarkInfoThroughImport(SubjectMarkInfo subjectMarkInfo) {
        subjectMarkInfoDAO.create(subjectMarkInfo);
    }
}
