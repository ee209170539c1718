/*
 * Serves InfirmaryReason entities and gives GenericServiceImpl its DAO for inherited CRUD. It adds
 * two read-only queries: a grid listing driven by DataListCriteria, and a list of the reasons for
 * one InfirmaryType. Both queries go straight to InfirmaryReasonDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.InfirmaryType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.InfirmaryReasonDAO;
import in.oblaro.academia.server.entity.InfirmaryReason;
import in.oblaro.academia.server.service.InfirmaryReasonService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("infirmaryReasonService")
public class InfirmaryReasonServiceImpl extends GenericServiceImpl<InfirmaryReason> implements InfirmaryReasonService {

    @Autowired
    @Qualifier("infirmaryReasonDAO")
    private InfirmaryReasonDAO infirmaryReasonDAO;

    InfirmaryReasonServiceImpl() {

    }

    @Override
    public GenericDAO<InfirmaryReason, Long> getBaseDAO() {
        return infirmaryReasonDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<InfirmaryReason> gridData(DataListCriteria dataListCriteria) {
        // The criteria pass unchanged to the DAO, so any filtering the grid needs must be carried
        // in dataListCriteria.
        return infirmaryReasonDAO.gridData(dataListCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<InfirmaryReason> findAllByType(InfirmaryType type) {
        // Takes the same InfirmaryType enum that InfirmaryOutcomeServiceImpl uses and returns the
        // reasons of that one type.
        return infirmaryReasonDAO.findAllByType(type);
    }
}
