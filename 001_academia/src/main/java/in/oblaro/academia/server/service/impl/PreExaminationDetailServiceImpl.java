/*
 * Read-only lookups of pre-examination details and exam event details by job id through its DAO.
 * Unlike the other services here it names no bean and declares no constructor, so Spring registers
 * it under the default name preExaminationDetailServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PreExaminationDetailDAO;
import in.oblaro.academia.server.entity.ExamEventDetail;
import in.oblaro.academia.server.entity.PreExaminationDetail;
import in.oblaro.academia.server.service.PreExaminationDetailService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PreExaminationDetailServiceImpl extends GenericServiceImpl<PreExaminationDetail>
        implements PreExaminationDetailService {

    /**
     * Injected by type with no qualifier, so exactly one PreExaminationDetailDAO bean must be
     * available.
     */
    @Autowired
    private PreExaminationDetailDAO preExaminationDetailDAO;

    @Override
    public GenericDAO<PreExaminationDetail, Long> getBaseDAO() {
        return preExaminationDetailDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExamEventDetail> getAdministeredByEventsToUpdate(Long administeredByTypeJobId) {
        // Returns exam event details, not pre-examination details, for the administered-by type
        // job id.
        return preExaminationDetailDAO.getAdministeredByEventsToUpdate(administeredByTypeJobId);
    }
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<PreExaminationDetail> getAllPreExaminationDetailsByJobDBId(Long id) {
        // Returns every pre-examination detail the DAO finds for the job's database id.
        return preExaminationDetailDAO.getAllPreExaminationDetailsByJobDBId(id);
    }
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<PreExaminationDetail> getAdministeredByColumsToUpdate(Long administeredByTypeJobId) {
        // Takes the same job id as getAdministeredByEventsToUpdate but returns pre-examination
        // detail rows.
        return preExaminationDetailDAO.getAdministeredByColumsToUpdate(administeredByTypeJobId);
    }
    
}
