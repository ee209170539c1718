/*
 * Spring service for disciplinary actions that mostly delegates to DisciplinaryActionDAO, with two
 * methods that add logic. create persists the action and then a linked DisciplinaryActionDetail in
 * one transaction. getDisciplinaryActionForAngularPortal loads a person's actions and then, for
 * each action, makes two more DAO calls to fill in its involved-student count and its document
 * list. Documents are rebuilt with an encrypted id and a derived extension.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAngularDisciplinaryAction;
import in.oblaro.academia.common.wsentity.WSAngularDocument;
import in.oblaro.academia.common.wsentity.WSDisciplinaryActionReport;
import in.oblaro.academia.server.dao.DisciplinaryActionDAO;
import in.oblaro.academia.server.dao.DisciplinaryActionDetailDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DisciplinaryAction;
import in.oblaro.academia.server.entity.DisciplinaryActionDetail;
import in.oblaro.academia.server.service.DisciplinaryActionService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("disciplinaryActionService")
public class DisciplinaryActionServiceImpl extends GenericServiceImpl<DisciplinaryAction>
        implements DisciplinaryActionService {

    @Autowired
    @Qualifier("disciplinaryActionDAO")
    private DisciplinaryActionDAO disciplinaryActionDAO;

    /**
     * Autowired by type only, unlike the qualified DAO above, so exactly one
     * DisciplinaryActionDetailDAO bean must exist.
     */
    @Autowired
    private DisciplinaryActionDetailDAO disciplinaryActionDetailDAO;

    DisciplinaryActionServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<DisciplinaryAction, Long> getBaseDAO() {
        return this.disciplinaryActionDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<DisciplinaryAction> findbyPersonId(Long personId, DataListCriteria dataListCriteria) {
        return disciplinaryActionDAO.findbyPersonId(personId, dataListCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findTotalCount(Long personId) {
        return disciplinaryActionDAO.findTotalCount(personId);
    }

    @Override
    public DisciplinaryAction findById(Long id) {
        return disciplinaryActionDAO.findById(id);
    }

    /**
     * The action is created first so the detail can point at it. Both writes run in one REQUIRED
     * transaction, so a runtime exception while creating the detail rolls back the action too. The
     * returned id is the action's, not the detail's.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long create(DisciplinaryAction disciplinaryAction) {
        Long id = disciplinaryActionDAO.create(disciplinaryAction);
        DisciplinaryActionDetail disciplinaryActionDetail = new DisciplinaryActionDetail();
        disciplinaryActionDetail.setPerson(disciplinaryAction.getPerson());
        disciplinaryActionDetail.setDisciplinaryAction(disciplinaryAction);
        disciplinaryActionDetailDAO.create(disciplinaryActionDetail);
        return id;
    }

    /**
     * Pure delegation: each filter, paging value and date bound is passed to the DAO in the same
     * order. Nulls are handled however the DAO's query treats them.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSDisciplinaryActionReport> disciplinaryActionReport(Long admissionId, Long studentId,
                                                                     Long programGroupId, Long incidentTypeId, Long page, int limit, Long programId,
                                                                     Long batchId, Long periodId, Long sectionId, Long start, Long loggedInAcademyLocationId,
                                                                     IncidentCategory category, Date startDate, Date endDate, DataListCriteria dataListCriteria) {
        return disciplinaryActionDAO.disciplinaryActionReport(admissionId, studentId, programGroupId, incidentTypeId,
                page, limit, programId, batchId, periodId, sectionId, start, loggedInAcademyLocationId,
                category, startDate, endDate, dataListCriteria);
    }

    /**
     * For n actions this issues 1 + 2n DAO calls, all inside one read-only transaction.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSAngularDisciplinaryAction> getDisciplinaryActionForAngularPortal(Long personId) {
        List<WSAngularDisciplinaryAction> actionDetails;

        actionDetails = disciplinaryActionDAO.getDisciplinaryActionForAngularPortal(personId);
        actionDetails.forEach(details -> {
            List<WSAngularDocument> documents = new ArrayList<>();
            Long count = disciplinaryActionDAO.getDisciplinaryActionStudentCountForAngularPortal(details.getId());
            details.setStudentInvolveCount(count);
            List<WSAngularDocument> documentList = disciplinaryActionDAO.getDisciplinaryActionDocumentsForAngularPortal(details.getId());
            documentList.forEach(document -> {
                // Rows without a document id are dropped, so an action whose document query
                // matched nothing useful ends up with no documents.
                if (document.getDocumentId() != null) {
                    WSAngularDocument wSAngularDocument = new WSAngularDocument();
                    wSAngularDocument.setDocumentName(document.getDocumentName());
                    // The raw numeric id is never sent out; only the value from
                    // DAOUtil.encryptData goes to the client.
                    wSAngularDocument.setDocId(DAOUtil.encryptData(document.getDocumentId()));
                    // The DAO's extension field holds a file path, and FilenameUtils takes the
                    // text after its last dot, e.g. "files/report.pdf" gives "pdf". The full path
                    // is kept in path.
                    wSAngularDocument.setExtension(FilenameUtils.getExtension(document.getExtension()));
                    wSAngularDocument.setUploadedOn(document.getUploadedOn());
                    wSAngularDocument.setPath(document.getExtension());
                    documents.add(wSAngularDocument);
                }
            });
            // An action with no usable documents gets null rather than an empty list.
            details.setDocuments((documents == null || documents.isEmpty()) ? null : documents);
        });
        return actionDetails;
    }
}
