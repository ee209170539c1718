/*
 * Declares data access for SocialLoginAcademiaIntegration entities with Long keys, with lookups by
 * id, redirect URL and social login name.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SocialLoginAcademiaIntegration;

import java.util.List;

public interface SocialLoginAcademiaIntegrationDAO extends GenericDAO<SocialLoginAcademiaIntegration, Long> {

    List<SocialLoginAcademiaIntegration> getSocialLoginAcademiaIntegrationList();

    public List<SocialLoginAcademiaIntegration> getSocialClientInfo(Long id);

    /**
     * Returns one entity, while the lookups by id and by social login return lists.
     */
    public SocialLoginAcademiaIntegration getSocialClientInfoBySocialRedirectUrl(String socialRedirectUrl);

    public List<SocialLoginAcademiaIntegration> getSocialClientInfoBySocialLogin(String socialLogin);
}
