/*
 * Spring service bean for DisciplinaryActionSUDocument entities that adds no operations of its
 * own; it only plugs a qualified DAO into GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.DisciplinaryActionDocumentSUDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DisciplinaryActionSUDocument;
import in.oblaro.academia.server.service.DisciplinaryActionDocumentSUService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("disciplinaryActionDocumentSUService")
public class DisciplinaryActionDocumentSUServiceImpl extends GenericServiceImpl<DisciplinaryActionSUDocument>
        implements DisciplinaryActionDocumentSUService {

    /**
     * Injected by bean name, so the DAO bean must be registered as
     * "disciplinaryActionDocumentSUDAO".
     */
    @Autowired
    @Qualifier("disciplinaryActionDocumentSUDAO")
    private DisciplinaryActionDocumentSUDAO disciplinaryActionDocumentSUDAO;

    DisciplinaryActionDocumentSUServiceImpl() {
    }

    /**
     * Overrides the base-class hook and returns the injected DAO, which stays null until Spring
     * has injected the field after construction.
     */
    @Override
    public GenericDAO<DisciplinaryActionSUDocument, Long> getBaseDAO() {
        return this.disciplinaryActionDocumentSUDAO;
    }

}
