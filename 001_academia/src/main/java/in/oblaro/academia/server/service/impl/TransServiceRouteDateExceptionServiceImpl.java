/*
 * Service for the date exceptions of a single transport service route, exposed as a Spring bean by
 * name. Both the base class's DAO lookup and a per-route filtered query are delegated to one DAO
 * injected by qualifier.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TransServiceRouteDateExceptionDAO;
import in.oblaro.academia.server.entity.TransServiceRouteDateException;
import in.oblaro.academia.server.service.TransServiceRouteDateExceptionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("transServiceRouteDateExceptionService")
public class TransServiceRouteDateExceptionServiceImpl extends GenericServiceImpl<TransServiceRouteDateException> implements
        TransServiceRouteDateExceptionService {
    @Autowired
    @Qualifier("transServiceRouteDateExceptionDAO")
    private TransServiceRouteDateExceptionDAO transServiceRouteDateExceptionDAO;

    TransServiceRouteDateExceptionServiceImpl(){

    }

    @Override
    public GenericDAO<TransServiceRouteDateException, Long> getBaseDAO() {
        return transServiceRouteDateExceptionDAO;
    }

    /**
     * Filters by one route id rather than a list; the read-only transaction joins any transaction
     * already open.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<TransServiceRouteDateException> findByCriteria(Long transServiceRouteId, DataListCriteria dataListCriteria) {
        return transServiceRouteDateExceptionDAO.findByCriteria(transServiceRouteId, dataListCriteria);
    }
}
