/*
 * Exposes social-login integration records through the shared generic service operations, backed
 * by one injected DAO. getBaseDAO supplies that DAO to the inherited methods, and one extra
 * read-only query passes through to it.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SocialLoginIntegrationDAO;
import in.oblaro.academia.server.entity.SocialLoginIntegration;
import in.oblaro.academia.server.service.SocialLoginIntegrationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("socialLoginIntegrationService")
public class SocialLoginIntegrationServiceImpl extends GenericServiceImpl<SocialLoginIntegration> implements SocialLoginIntegrationService {

    @Autowired
    SocialLoginIntegrationDAO socialLoginIntegrationDAO;

    @Override
    public GenericDAO<SocialLoginIntegration, Long> getBaseDAO() {
        return socialLoginIntegrationDAO;
    }

    /**
     * Runs in a read-only transaction, joining a caller's transaction if one is open, and returns
     * the DAO's single id unchanged.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findSocialLoginIntegrationId() {
        return socialLoginIntegrationDAO.findSocialLoginIntegrationId();
    }
}
