/*
 * Spring service bean for social-login integration records, read through
 * SocialLoginAcademiaIntegrationDAO in read-only transactions.
 * getSocialLoginAcademiaIntegrationList turns each record into a WSNameValue holding its social
 * entry's id and login name. The other lookups return entities; getSocialClientInfo reduces the
 * DAO's list to its first element, or null when the list is empty.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SocialLoginAcademiaIntegrationDAO;
import in.oblaro.academia.server.entity.SocialLoginAcademiaIntegration;
import in.oblaro.academia.server.service.SocialLoginAcademiaIntegrationService;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("socialLoginAcademiaIntegrationService")
public class SocialLoginAcademiaIntegrationServiceImpl
        extends GenericServiceImpl<SocialLoginAcademiaIntegration>
        implements SocialLoginAcademiaIntegrationService {

    /**
     * The qualifier selects the bean named socialLoginAcademiaIntegrationDAO.
     */
    @Autowired
    @Qualifier("socialLoginAcademiaIntegrationDAO")
    private SocialLoginAcademiaIntegrationDAO socialLoginAcademiaIntegrationDAO;

    SocialLoginAcademiaIntegrationServiceImpl() {
        super();
    }

    
    /**
     * Returns the DAO backing this service.
     *
     * @return the social login integration DAO.
     */
    @Override
    public GenericDAO<SocialLoginAcademiaIntegration, Long> getBaseDAO() {
        return this.socialLoginAcademiaIntegrationDAO;
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> getSocialLoginAcademiaIntegrationList() {
        // A new list is built in the DAO's order with one WSNameValue per record, so an empty DAO
        // list gives an empty result.
        List<SocialLoginAcademiaIntegration> list = socialLoginAcademiaIntegrationDAO.getSocialLoginAcademiaIntegrationList();
        List<WSNameValue> returnList = new ArrayList<>();
        for (SocialLoginAcademiaIntegration socialLoginAcademiaIntegration : list) {
            WSNameValue wsNameValue = new WSNameValue();
            // Both the id and the value come from the record's socialId object, so each record
            // needs a non-null socialId.
            wsNameValue.setId(socialLoginAcademiaIntegration.getSocialId().getId());
            wsNameValue.setValue(socialLoginAcademiaIntegration.getSocialId().getSocialLogin());
            returnList.add(wsNameValue);
        }
        return returnList;
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public SocialLoginAcademiaIntegration getSocialClientInfo(Long socialId) {
        List<SocialLoginAcademiaIntegration> socialLoginAcademiaIntegrations = socialLoginAcademiaIntegrationDAO.getSocialClientInfo(socialId);
        // Only the first match is returned when the DAO yields several, and null rather than an
        // exception when it yields none, so callers must check for null.
        return socialLoginAcademiaIntegrations.isEmpty() ? null : socialLoginAcademiaIntegrations.get(0);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public SocialLoginAcademiaIntegration getSocialClientInfoBySocialRedirectUrl(String socialRedirectUrl) {
        // The DAO's single result for the redirect URL is returned directly, with no list handling
        // here.
        return socialLoginAcademiaIntegrationDAO.getSocialClientInfoBySocialRedirectUrl(socialRedirectUrl);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<SocialLoginAcademiaIntegration> getSocialClientInfoBySocialLogin(String socialLogin) {
        // Every record matching the login name is returned as a list, unlike getSocialClientInfo,
        // which keeps only the first.
        return socialLoginAcademiaIntegrationDAO.getSocialClientInfoBySocialLogin(socialLogin);
    }

}
