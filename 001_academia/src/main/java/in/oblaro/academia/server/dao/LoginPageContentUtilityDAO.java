/*
 * Contract for LoginPageContent over GenericDAO and Long. It has finders by page name, URL id and
 * login page id, default-content listings, and a boolean check on academy code and URL.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.LoginPageContent;

import java.util.List;

public interface LoginPageContentUtilityDAO extends GenericDAO<LoginPageContent, Long>{

	LoginPageContent findByPageName(String pageName);

	LoginPageContent findByPageNameAndURLId(String pageName, Long longurlId);

	List<LoginPageContent> findAllByLoginPageId(Long loginPageId);

	List<LoginPageContent> findAllDefaultPageContent();

	List<LoginPageContent> findDefaultPageExceptGivenPage(List<String> pageName);

	boolean isTermsAndConditionsEnabled(String academyCode, String url);
	

}
