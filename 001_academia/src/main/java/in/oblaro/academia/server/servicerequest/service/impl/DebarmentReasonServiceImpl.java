/*
 * Supplies debarment reasons: getBaseDAO gives the inherited generic service the debarment-reason
 * DAO, and one query lists the active reasons for an academy location.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DebarmentReason;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.DebarmentReasonDAO;
import in.oblaro.academia.server.servicerequest.service.DebarmentReasonService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("debarmentReasonService")
public class DebarmentReasonServiceImpl extends GenericServiceImpl<DebarmentReason> implements DebarmentReasonService {

    @Autowired
    @Qualifier("debarmentReasonDAO")
    private DebarmentReasonDAO debarmentReasonDAO;

    @Override
    public GenericDAO<DebarmentReason, Long> getBaseDAO() {
        return this.debarmentReasonDAO;
    }
    
    @Override
    @Transactional
    public List<DebarmentReason> findAllActiveReasonByAcademyLocationId(Long AcademyLocationId) {
        return this.debarmentReasonDAO.findAllActiveReasonByAcademyLocationId(AcademyLocationId);
    }

}
