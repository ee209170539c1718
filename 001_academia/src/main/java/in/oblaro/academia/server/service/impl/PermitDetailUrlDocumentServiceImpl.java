/*
 * Spring service for permit-detail URL document records that passes lookups and deletes to its
 * DAO, and gives the same DAO to the inherited generic operations through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PermitDetailUrlDocumentDAO;
import in.oblaro.academia.server.entity.PermitDetailUrlDocument;
import in.oblaro.academia.server.service.PermitDetailUrlDocumentService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of {@link PermitDetailUrlDocumentService}.
 *
 */
@Service("permitDetailUrlDocumentService")
public class PermitDetailUrlDocumentServiceImpl extends GenericServiceImpl<PermitDetailUrlDocument> implements PermitDetailUrlDocumentService {

    @Autowired
    @Qualifier("permitDetailUrlDocumentDAO")
    private PermitDetailUrlDocumentDAO permitDetailUrlDocumentDAO;

    PermitDetailUrlDocumentServiceImpl() {
	    super();
    }

    /**
     * The generic base class works through whatever DAO this returns, so inherited operations act
     * on the same store as the methods below.
     */
    @Override
    public GenericDAO<PermitDetailUrlDocument, Long> getBaseDAO() {
	    return permitDetailUrlDocumentDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<PermitDetailUrlDocument> findUrlDocumentByPermitDetailId(Long id, DataListCriteria dataListCriteria) {
	return permitDetailUrlDocumentDAO.findUrlDocumentByPermitDetailId(id, dataListCriteria);
    }

    /**
     * Not read-only, and REQUIRED joins a caller's open transaction, so the lookup and delete
     * below commit or roll back together with it.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void deletePermitUrls(List<Long> ids) {
	List<PermitDetailUrlDocument> permitDetailUrlDocuments = permitDetailUrlDocumentDAO.findUrlDocumentByPermitDetailIds(ids);
	// CollectionUtils.isNotEmpty is false for null as well as for an empty list, so when nothing
	// matches the ids the DAO delete is never called.
	if(CollectionUtils.isNotEmpty(permitDetailUrlDocuments)) {
	    permitDetailUrlDocumentDAO.deleteAllInstance(permitDetailUrlDocuments);
	}
	
    }

}
