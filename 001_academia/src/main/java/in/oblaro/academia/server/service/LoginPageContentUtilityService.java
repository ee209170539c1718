/*
 * Adds LoginPageContent lookups by page name, by page name plus URL id, and by login page id,
 * default content with or without an exclusion list, and a terms-and-conditions check.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.LoginPageContent;

import java.util.List;

public interface LoginPageContentUtilityService extends GenericService<LoginPageContent> {

    LoginPageContent findByPageName(String pageName);

    LoginPageContent findByPageNameAndURLId(String loginPage, Long urlId);

    List<LoginPageContent> findAllByLoginPageId(Long loginPageId);
    List<LoginPageContent> findAllDefaultPageContent();

    List<LoginPageContent> findDefaultPageExceptGivenPage(List<String> pageNames);

    /**
     * Returns a primitive boolean, so unlike the boxed results in other services it can never be
     * null.
     */
    boolean isTermsAndConditionsEnabled(String caption,String captureType);
}
