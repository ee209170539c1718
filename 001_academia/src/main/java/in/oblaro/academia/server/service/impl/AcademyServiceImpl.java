/*
 * Provides academy lookups and counts by delegating to the academy DAO in read-only transactions.
 * Update is the one method with more steps: it merges the academy, then carries it over to the
 * academy's locations through the location DAO in the same transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AcademyDAO;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.service.AcademyService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("academyService")
public class AcademyServiceImpl extends GenericServiceImpl<Academy> implements AcademyService {

    /**
     * Returned by getBaseDAO, and the target of every finder in this class.
     */
    @Autowired
    @Qualifier("academyDAO")
    private AcademyDAO academyDAO;

    /**
     * Used only by update, to apply the academy's changes to its locations.
     */
    @Autowired
    private AcademyLocationDAO academyLocationDAO;

    AcademyServiceImpl() {
    }

    @Override
    public GenericDAO<Academy, Long> getBaseDAO() {
        return academyDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findTotalAcademiesCount(String queryText) {
        return academyDAO.findTotalAcademiesCount(queryText);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Academy> findAcademies(String queryText, DataListCriteria dataListCriteria) {
        return academyDAO.findAcademies(queryText, dataListCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Academy> findAllActive() {
        return academyDAO.findAllActive();
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Academy update(Academy academy) {
        // Merge runs first, then the location update; both share one transaction, so a runtime
        // failure in the second step rolls back the merge as well.
        academyDAO.merge(academy);
        try {
            academyLocationDAO.updateByAcademy(academy);
        } catch (NoSuchMethodException | SecurityException e) {
            e.printStackTrace();
        }
        // Returns the same object that was passed in.
        return academy;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Academy> findAllExpired() {
        return academyDAO.findAllExpired();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Academy> findUserAcademies(List<Long> userAcadLocIds) {
        return academyDAO.findUserAcademies(userAcadLocIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findActiveAcademyCount() {
        return academyDAO.findActiveAcademyCount();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Academy> findAcademiesSmartSearch(String acadName) {
        return academyDAO.findAcademiesSmartSearch(acadName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Academy> findAcademiesSmartSearchForStudentFeeRegistation(String acadName) {
        return academyDAO.findAcademiesSmartSearchForStudentFeeRegistation(acadName);
    }

}
