/*
 * Service bean linking external users to applications. It gives its DAO to the generic base class
 * and forwards each lookup, whether by application id, external user id or person id, to that DAO.
 * All of its own lookups run read-only. Only findApplicationIdByExternalUserId reshapes the
 * result, reducing the found association to its application's id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSUserContectInfo;
import in.oblaro.academia.server.dao.ExternalUserAssociationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.model.ExternalUserDetailModel;
import in.oblaro.academia.server.service.ExternalUserAssociationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("externalUserAssociationService")
public class ExternalUserAssociationServiceImpl extends GenericServiceImpl<ExternalUserAssociation> implements ExternalUserAssociationService {


    @Autowired
    @Qualifier("externalUserAssociationDAO")
    private ExternalUserAssociationDAO externalUserAssociationDAO;

    ExternalUserAssociationServiceImpl() {

    }

    @Override
    public GenericDAO<ExternalUserAssociation, Long> getBaseDAO() {
        return externalUserAssociationDAO;
    }

    /**
     * Every lookup below runs in a read-only transaction that joins any one already open.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ExternalUserAssociation findByApplicationId(Long applicationId) {
        return externalUserAssociationDAO.findByApplicationId(applicationId);
    }

    /**
     * Walks from the association to its application to the id. If the DAO returns null, or the
     * association holds no application, the chained calls throw NullPointerException.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findApplicationIdByExternalUserId(Long externalUserId) {
        ExternalUserAssociation eua = externalUserAssociationDAO.findApplicationIdByExternalUserId(externalUserId);
        return eua.getApplication().getId();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ExternalUserAssociation findExternalUserByApplicationId(Long applicationId) {
        return externalUserAssociationDAO.findExternalUserByApplicationId(applicationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ExternalUserDetailModel findApplicationByExternalUserId(Long externalUserId) {
        return this.externalUserAssociationDAO.findApplicationByExternalUserId(externalUserId);
    }

    /**
     * Both ids are passed on. How the DAO chooses between the user id and the person id, including
     * when one of them is null, is decided there.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSUserContectInfo findIdDetailsByPersonIdOrExternalUserId(Long userId, Long personId) {
        return externalUserAssociationDAO.findIdDetailsByPersonIdOrExternalUserId(userId, personId);
    }


}
