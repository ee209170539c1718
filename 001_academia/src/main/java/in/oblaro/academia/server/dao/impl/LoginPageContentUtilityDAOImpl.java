/*
 * Reads login page content rows, where a row with no loginPageURLId counts as default content and
 * a row with one belongs to that login URL. Each method filters on page name and on that URL link,
 * returning a single row, a list or one boolean flag. A null page name drops the name filter in
 * the methods that accept one.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.LoginPageContentUtilityDAO;
import in.oblaro.academia.server.entity.LoginPageContent;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Class used to access data within the data store.
 */
@Repository("loginPageContentUtilityDAO")

public class LoginPageContentUtilityDAOImpl extends GenericDAOImpl<LoginPageContent, Long> implements LoginPageContentUtilityDAO {

    /**
     * Passes LoginPageContent to the generic base so its shared operations target this entity.
     */
    public LoginPageContentUtilityDAOImpl() {
        super(LoginPageContent.class);
    }

    @Override
    public LoginPageContent findByPageName(String pageName) {

        // Returns the default content for a page; with a null pageName every default row matches
        // and uniqueResult throws if there is more than one.
        Criteria criteria = getCriteria(LoginPageContent.class);
        if (pageName != null) {
            criteria.add(Restrictions.eq("pageName", pageName));
        }
        criteria.add(Restrictions.isNull("loginPageURLId.id"));

        return (LoginPageContent) criteria.uniqueResult();
    }

    @Override
    public LoginPageContent findByPageNameAndURLId(String pageName, Long loginURLId) {

        // Both filters are optional; with a null loginURLId this can match URL-specific and
        // default rows alike.
        Criteria criteria = getCriteria(LoginPageContent.class);
        if (pageName != null) {
            criteria.add(Restrictions.eq("pageName", pageName));
        }
        if (loginURLId != null) {
            criteria.add(Restrictions.eq("loginPageURLId.id", loginURLId));
        }

        return (LoginPageContent) criteria.uniqueResult();
    }

    @Override
    public List<LoginPageContent> findAllByLoginPageId(Long logInPageId) {

        Criteria criteria = getCriteria(LoginPageContent.class);
        // A null id selects the default rows rather than every row.
        if (logInPageId != null) {
            criteria.add(Restrictions.eq("loginPageURLId.id", logInPageId));
        } else {
            criteria.add(Restrictions.isNull("loginPageURLId.id"));
        }
        return this.executeCriteria(criteria);
    }

    @Override
    public List<LoginPageContent> findAllDefaultPageContent() {
        Criteria criteria = getCriteria(LoginPageContent.class);
        criteria.add(Restrictions.isNull("loginPageURLId.id"));
        return this.executeCriteria(criteria);
    }

    @Override
    public List<LoginPageContent> findDefaultPageExceptGivenPage(List<String> pageNameList) {

        Criteria criteria = getCriteria(LoginPageContent.class);
        // Returns default content for every page whose name is not in the list.
        criteria.add(Restrictions.not(Restrictions.in("pageName", pageNameList)));
        criteria.add(Restrictions.isNull("loginPageURLId.id"));
        return this.executeCriteria(criteria);
    }

    @Override
    public boolean isTermsAndConditionsEnabled(String pageName, String url) {
        Criteria criteria = getCriteria(LoginPageContent.class);
        if (pageName != null) {
            criteria.add(Restrictions.eq("pageName", pageName));
        }
        if (url != null) {
            // The url argument is parsed as a numeric id, so a non-numeric value throws
            // NumberFormatException before the query runs.
            criteria.add(Restrictions.eq("loginPageURLId.id", Long.valueOf(url)));
        }
       criteria.setProjection(Projections.property("isTermsAndConditionsVisible"));
        // Limiting to one row keeps uniqueResult from throwing when several rows match, for
        // example when url is null.
        criteria.setMaxResults(1);
         Boolean value = (Boolean) criteria.uniqueResult();
        // no matching page content means the terms are not shown
        return value != null && value;
    }

}
