/*
 * Reads a person's medical history records and the list of medical condition types through
 * MedicalHistoryDAO. getBaseDAO gives that DAO to GenericServiceImpl for the inherited operations.
 * Every method here passes its arguments to the matching DAO method inside a read-only
 * transaction. findbyPersonId returns one page of rows shaped by dataListCriteria, and
 * findTotalCount returns the total number of rows, which a grid needs to page through results.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MedicalHistoryDAO;
import in.oblaro.academia.server.entity.MedicalConditionType;
import in.oblaro.academia.server.entity.MedicalHistory;
import in.oblaro.academia.server.service.MedicalHistoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("medicalHistoryService")
public class MedicalHistoryServiceImpl extends GenericServiceImpl<MedicalHistory> implements MedicalHistoryService {

    @Autowired
    @Qualifier("medicalHistoryDAO")
    private MedicalHistoryDAO medicalHistoryDAO;

    MedicalHistoryServiceImpl(){}

    @Override
    public GenericDAO<MedicalHistory, Long> getBaseDAO() {
        return this.medicalHistoryDAO;
    }

    /**
     * Returns a page of the person's records; pair it with findTotalCount to work out the page
     * count.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<MedicalHistory> findbyPersonId(Long personId, DataListCriteria dataListCriteria) {
        return medicalHistoryDAO.findbyPersonId(personId, dataListCriteria);
    }
    /**
     * Counts by person only, with no criteria, so the total is the full number of rows rather than
     * the number on the current page.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findTotalCount(Long personId) {
        return medicalHistoryDAO.findTotalCount(personId);
    }

    /**
     * Overrides the inherited lookup so that it runs in a read-only transaction and reads directly
     * from the history DAO.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public MedicalHistory findById(Long id) {
        return medicalHistoryDAO.findById(id);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MedicalConditionType> findAllMedicalConditionTypes() {
        return medicalHistoryDAO.findAllMedicalConditionTypes();
    }

    /**
     * Returns all of the person's records without paging, unlike findbyPersonId.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MedicalHistory> findAllByPersonId(Long personId) {
        return medicalHistoryDAO.findAllByPersonId(personId);
    }

    /**
     * A separate DAO query from findById; any difference in what it loads is decided inside the
     * DAO.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public MedicalHistory findMedicalHistoryById(Long medicalHistoryId) {
        return medicalHistoryDAO.findMedicalHistoryById(medicalHistoryId);
    }
}
