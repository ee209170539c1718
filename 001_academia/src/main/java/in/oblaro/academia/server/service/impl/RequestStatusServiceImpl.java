/*
 * Serves request status records by passing each query straight to a RequestStatusDAO chosen by
 * bean name, and each finder runs in a read-only transaction. getBaseDAO hands the same DAO to the
 * GenericServiceImpl base class, so the generic operations and the status-specific ones read from
 * one data source. The class keeps no state beyond that injected DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.RequestStatusDAO;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.service.RequestStatusService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("requestStatusService")
public class RequestStatusServiceImpl extends GenericServiceImpl<RequestStatus> implements RequestStatusService {

    /**
     * Spring fills this field after construction, selecting the bean named requestStatusDAO. An
     * instance created with new keeps it null, and every method would then throw
     * NullPointerException.
     */
    @Autowired
    @Qualifier("requestStatusDAO")
    private RequestStatusDAO requestStatusDAO;

    RequestStatusServiceImpl() {
    }

    @Override
    public GenericDAO<RequestStatus, Long> getBaseDAO() {
        return requestStatusDAO;
    }

    /**
     * REQUIRED joins the caller's transaction if one is open and otherwise starts one. searchText
     * and the paging criteria reach the DAO unchanged.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<RequestStatus> findAllStatusByStage(final String searchText, final DataListCriteria dataListCriteria) {
        return requestStatusDAO.findAllStatusByStage(searchText, dataListCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findTotalRequestStatusCount(final String searchText) {
        return requestStatusDAO.findTotalRequestStatusCount(searchText);
    }

    /**
     * Gives all request status based on In-Progress status.
     *
     * @return List of RequestStatus
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<RequestStatus> findAllStatusInProgress() {
        return requestStatusDAO.findAllStatusInProgress();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public RequestStatus findStatusByItemCode(String itemCode, Long requestStatusId) {
        return this.requestStatusDAO.findStatusByItemCode(itemCode, requestStatusId);
    }

}
