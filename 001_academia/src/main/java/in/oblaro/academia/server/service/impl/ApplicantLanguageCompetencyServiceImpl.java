/*
 * Looks up an applicant's language competency records in read-only mode through
 * ApplicantLanguageCompetencyDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ApplicantLanguageCompetencyDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicantLanguageCompetency;
import in.oblaro.academia.server.service.ApplicantLanguageCompetencyService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicantLanguageCompetencyService")
public class ApplicantLanguageCompetencyServiceImpl extends GenericServiceImpl<ApplicantLanguageCompetency> implements
        ApplicantLanguageCompetencyService {

    @Autowired
    @Qualifier("applicantLanguageCompetencyDAO")
    private ApplicantLanguageCompetencyDAO applicantLanguageCompetencyDAO;

    ApplicantLanguageCompetencyServiceImpl() {
    }

    /**
     * Supplies this DAO as the base DAO for the inherited generic service methods.
     */
    @Override
    public GenericDAO<ApplicantLanguageCompetency, Long> getBaseDAO() {
        return applicantLanguageCompetencyDAO;
    }

    /**
     * Returns the DAO's list for the person id inside a read-only transaction, adding no filtering
     * of its own.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicantLanguageCompetency> findAllLanguageCompetency(Long personId) {

        return applicantLanguageCompetencyDAO.findAllLanguageCompetency(personId);
    }
}
