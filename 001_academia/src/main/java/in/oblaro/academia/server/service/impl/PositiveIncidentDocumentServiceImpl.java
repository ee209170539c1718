/*
 * Serves incident documents under the positiveIncidentDocumentService bean name while working on
 * the IncidentDocument entity type. It lists the documents of one incident through its DAO in a
 * read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PositiveIncidentDocumentDAO;
import in.oblaro.academia.server.entity.IncidentDocument;
import in.oblaro.academia.server.service.PositiveIncidentDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "positiveIncidentDocumentService")
public class PositiveIncidentDocumentServiceImpl extends GenericServiceImpl<IncidentDocument>
        implements PositiveIncidentDocumentService {

    PositiveIncidentDocumentServiceImpl() {
        super();
    }

    @Autowired
    @Qualifier(value = "positiveIncidentDocumentDAO")
    private PositiveIncidentDocumentDAO positiveIncidentDocumentDAO;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<IncidentDocument> findDocumentByIncidentId(final Long id, final DataListCriteria dataListCriteria) {
        // The incident id and the criteria object reach the DAO unchanged, so any ordering or
        // limits come from the criteria there.
        return positiveIncidentDocumentDAO.findDocumentByIncidentId(id, dataListCriteria);
    }

    @Override
    public GenericDAO<IncidentDocument, Long> getBaseDAO() {
        return positiveIncidentDocumentDAO;
    }

}
