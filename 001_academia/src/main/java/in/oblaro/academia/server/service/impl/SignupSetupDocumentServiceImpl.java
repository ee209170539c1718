/*
 * Spring service bean for SignupSetupDocument links that counts and lists guideline documents
 * through SignupSetupDocumentDAO. It also removes a link together with its stored Document.
 * removeGuidelinesDocument is the only write: it loads the link, deletes it, then loads and
 * deletes the Document it referenced, all in one read-write transaction so that both deletes
 * commit or roll back together.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SignupSetupDocumentDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.SignupSetupDocument;
import in.oblaro.academia.server.model.SignupSetupDocumentModel;
import in.oblaro.academia.server.service.SignupSetupDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@SuppressWarnings("all")
@Service("signupSetupDocumentService")
public class SignupSetupDocumentServiceImpl
        extends GenericServiceImpl<SignupSetupDocument>
        implements SignupSetupDocumentService {

    SignupSetupDocumentServiceImpl() {
        super();
    }

    /**
     * The bean name signupSetupDocumentsDAO is plural and differs from the type name; the
     * qualifier must match that exact bean name.
     */
    @Autowired
    @Qualifier("signupSetupDocumentsDAO")
    private SignupSetupDocumentDAO signupSetupDocumentsDAO;

    /**
     * This second DAO is used only to remove the Document that a deleted link pointed to.
     */
    @Autowired
    private DocumentDAO documentDAO;

    /**
     * Returns the DAO backing this service.
     *
     * @return the signup setup document DAO.
     */
    @Override
    public GenericDAO<SignupSetupDocument, Long> getBaseDAO() {
        return signupSetupDocumentsDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long count(Long dataReqSetupId) {
        // The count is narrowed by a data-requirement setup id, passed to the DAO unchanged.
        return signupSetupDocumentsDAO.count(dataReqSetupId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<SignupSetupDocumentModel> findAllGuidelinesDocuments(Long signupSetupId) {
        return signupSetupDocumentsDAO.findAllGuidelinesDocuments(signupSetupId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void removeGuidelinesDocument(Long id) {
        // getBaseDAO returns the same signupSetupDocumentsDAO that performs the delete on the next
        // line.
        SignupSetupDocument entity = getBaseDAO().load(id);

        signupSetupDocumentsDAO.delete(entity);
        // The Document id is read from the link loaded above, so the link must reference a
        // document for this step to find one.
        Document document = documentDAO.load(entity.getDocument().getId());
        documentDAO.delete(document);
    }
}
