/*
 * Reads and stores a person's medical details through MedicalDetailsDAO. getBaseDAO gives that DAO
 * to GenericServiceImpl for the inherited operations. Both lookups take a
 * CompetitiveExamDetail.UserType along with the person id, so the same person id can point to
 * records of different user kinds. Each query runs in a read-only transaction and passes its
 * arguments through unchanged.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MedicalDetailsDAO;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.MedicalDetails;
import in.oblaro.academia.server.service.MedicalDetailsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("medicalDetailsService")
public class MedicalDetailsServiceImpl extends GenericServiceImpl<MedicalDetails> implements MedicalDetailsService {

    @Autowired
    @Qualifier("medicalDetailsDAO")
    private MedicalDetailsDAO medicalDetailsDAO;

    MedicalDetailsServiceImpl(){}

    @Override
    public GenericDAO<MedicalDetails, Long> getBaseDAO() {
        return this.medicalDetailsDAO;
    }

    /**
     * The grid is filtered by both person and user type; paging and sorting come from
     * dataListCriteria inside the DAO.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<MedicalDetails> gridData(Long personId, CompetitiveExamDetail.UserType userType, DataListCriteria dataListCriteria) {
        return medicalDetailsDAO.gridData(personId, userType, dataListCriteria);
    }

    /**
     * Returns a single record for the person and user type pair; what happens when none or several
     * match is decided by the DAO.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public MedicalDetails findByPersonId(Long personId, CompetitiveExamDetail.UserType userType) {
        return medicalDetailsDAO.findByPersonId(personId, userType);
    }
}
