/*
 * Implements the fee lookups by calling one stored procedure per report, each given the
 * transaction date. Every returned row is turned into the matching DTO by column name. The methods
 * share only the current session from the generic base, so they can be called in any order.
 */
package in.oblaro.academia.server.aim.dao.impl;

import in.oblaro.academia.server.aim.dao.AcademiaIntegrationFeesDAO;
import in.oblaro.academia.server.aim.dto.AppSubmissionDetails;
import in.oblaro.academia.server.aim.dto.ModuleReRegistrationDetails;
import in.oblaro.academia.server.aim.dto.ModuleRegistrationDetails;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.D2LOauthDetails;

import java.util.Date;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("academiaIntegrationFeesDAO")
public class AcademiaIntegrationFeesDAOImpl extends GenericDAOImpl<D2LOauthDetails, Long> implements AcademiaIntegrationFeesDAO {

    public AcademiaIntegrationFeesDAOImpl() {
        // The base class is tied to D2LOauthDetails, but the lookups below use native procedure
        // calls and never load that entity.
        super(D2LOauthDetails.class);
    }

    @Override
    public List<AppSubmissionDetails> getAppSubmissionDetails(Date transdate) {
        final String hql = "CALL getAppSubmissionDetails(:transdate);";
        // setDate binds only the calendar date, so any time of day on transdate is dropped.
        // aliasToBean then fills each bean through the setter named after each column alias.
        Query query = getCrntSession().createSQLQuery(hql).setDate("transdate", transdate).setResultTransformer(Transformers.aliasToBean(AppSubmissionDetails.class));
        // Hibernate hands back a raw list, returned unchecked; a call with no rows gives an empty
        // list rather than null.
        return query.list();
    }

    @Override
    public List<ModuleRegistrationDetails> getModuleRegistrationDetails(Date transdate) {
        final String hql = "CALL getModuleRegistrationDetails(:transdate);";
        Query query = getCrntSession().createSQLQuery(hql).setDate("transdate", transdate).setResultTransformer(Transformers.aliasToBean(ModuleRegistrationDetails.class));
        return query.list();
    }

    @Override
    public List<ModuleReRegistrationDetails> getModuleReRegistrationDetails(Date transdate) {
        final String hql = "CALL getModuleReRegistrationDetails(:transdate);";
        // For example, a column aliased receipt_no is written through setReceipt_no on
        // ModuleReRegistrationDetails.
        Query query = getCrntSession().createSQLQuery(hql).setDate("transdate", transdate).setResultTransformer(Transformers.aliasToBean(ModuleReRegistrationDetails.class));
        return query.list();
    }
}
