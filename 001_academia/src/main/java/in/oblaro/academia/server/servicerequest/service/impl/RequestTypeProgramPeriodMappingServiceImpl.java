/*
 * Spring service over the mappings between request types and programs, batches and periods. Most
 * methods are read-only pass-throughs that hand their filters to the mapping DAO and return models
 * or name/value pairs. The only write, deleteMappedProgramBatchPeriod, first asks the service
 * request DAO whether requests already exist for the request type and program. It reports the
 * outcome as one of two status strings instead of throwing.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.RequestTypeProgramPeriodMappingDAO;
import in.oblaro.academia.server.entity.RequestTypeProgramPeriodMapping;
import in.oblaro.academia.server.model.ServiceRequestTypeModel;
import in.oblaro.academia.server.service.RequestTypeProgramPeriodMappingService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class RequestTypeProgramPeriodMappingServiceImpl extends GenericServiceImpl<RequestTypeProgramPeriodMapping> implements
        RequestTypeProgramPeriodMappingService {

    /**
     * Package-private and injected by type. getBaseDAO exposes it, so the inherited generic
     * operations use the same mapping table.
     */
    @Autowired
    RequestTypeProgramPeriodMappingDAO requestTypeProgramPeriodMappingDAO;

    /**
     * Bound by the bean name serviceRequestDAO. It is used here only for the dependency check
     * before a delete.
     */
    @Autowired
    @Qualifier("serviceRequestDAO")
    private ServiceRequestDAO serviceRequestDAO;

    /**
     * Returned to the caller when the delete path finishes. It is returned whether or not a row
     * was actually removed.
     */
    private static final String SUCCESS = "SUCCESS";
    /**
     * Returned when service requests already exist for the given request type and program. In that
     * case nothing is deleted.
     */
    private static final String DEPENDENCY_EXISTS = "DEPENDENCY_EXISTS";

    @Override
    public GenericDAO<RequestTypeProgramPeriodMapping, Long> getBaseDAO() {
        return this.requestTypeProgramPeriodMappingDAO;
    }

    /**
     * Read-only. Paging and sorting come in through DataListCriteria, and the service, program,
     * batch and period filters are applied by the DAO.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<ServiceRequestTypeModel> gridData(DataListCriteria dataListCriteria, Long serviceTypeId, List<Long> programIds, List<Long> batchIds, List<Long> periodIds) {
        return requestTypeProgramPeriodMappingDAO.gridData(dataListCriteria, serviceTypeId, programIds, batchIds, periodIds);
    }

    /**
     * Returns ids only, chosen by the DAO from the request type, the candidate period ids and the
     * setup period.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<Long> findByReqIdAndPeriodIds(Long requestTypeId, List<Long> periodIds, Long setupPeriodId) {
        return requestTypeProgramPeriodMappingDAO.findByReqIdAndPeriodIds(requestTypeId, periodIds, setupPeriodId);
    }


    /**
     * The dependency check uses the reqType and programId arguments, not values taken from the
     * loaded record, so the caller must pass values that match the mapping row. Example: if
     * findProgramMapping("CT", 5) returns one row, the method returns DEPENDENCY_EXISTS and
     * mapping id 42 stays in place.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String deleteMappedProgramBatchPeriod(Long id, String reqType, Long programId) {
        RequestTypeProgramPeriodMapping record = this.requestTypeProgramPeriodMappingDAO.findById(id);
        if (!this.serviceRequestDAO.findProgramMapping(reqType, programId).isEmpty()){
            return DEPENDENCY_EXISTS;
        }
        // A null record, meaning an unknown id, skips the delete but still falls through to
        // SUCCESS. The delete joins this read-write transaction.
        Optional.ofNullable(record).ifPresent(this.requestTypeProgramPeriodMappingDAO::delete);
        return SUCCESS;
    }

    /**
     * All seven filters are handed to the DAO unchanged, and the DAO builds the matching service
     * request type models.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<ServiceRequestTypeModel> findMappedProgramPeriodByPeriodId(Long setupId, List<Long> periodIds, String requestTypeCode, List<Long> academyLocationIdList, Long programId, Long batchId, Long programGroupId) {
        return requestTypeProgramPeriodMappingDAO.findMappedProgramPeriodByPeriodId(setupId, periodIds, requestTypeCode, academyLocationIdList, programId, batchId, programGroupId);
    }

    /**
     * Like the lookup above, but it narrows by period sequence and academic term. It has no
     * program group filter.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<ServiceRequestTypeModel> findMappedPeriodByPeriodSequence(Long setupId, List<Long> periodId, String requestTypeCode, Integer periodSequence, Long academicTermId, List<Long> academyLocationIdList, Long programId, Long batchId) {
        return requestTypeProgramPeriodMappingDAO.findMappedPeriodByPeriodSequence(setupId, periodId, requestTypeCode, periodSequence, academicTermId, academyLocationIdList, programId, batchId);
    }

    /**
     * Returns lighter name/value pairs instead of full models, using only the periods, request
     * type code, locations and program group.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<WSNameValue> findMappedProgramPeriodByPeriodIdOptimize(List<Long> periodIds, String requestTypeCode, List<Long> academyLocationIds, Long programGroupId) {
        return requestTypeProgramPeriodMappingDAO.findMappedProgramPeriodByPeriodIdOptimize(periodIds, requestTypeCode, academyLocationIds, programGroupId);
    }

}
