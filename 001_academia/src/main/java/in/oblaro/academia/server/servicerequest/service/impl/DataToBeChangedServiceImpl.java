/*
 * Reads the parts of a data-change request: subject-mark entries and addresses by the parent
 * change id, and a relation entry by its own id. Each lookup passes its argument to the injected
 * data-change DAO inside a read-only transaction that joins any caller's transaction, and returns
 * the DAO's result unchanged.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DataToBeChanged;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.DataToBeChangedDAO;
import in.oblaro.academia.server.servicerequest.entity.AddressToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.RelationDataToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.SubjectMarkDataToBeChanged;
import in.oblaro.academia.server.servicerequest.service.DataToBeChangedService;

import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("dataToBeChangedService")
public class DataToBeChangedServiceImpl extends GenericServiceImpl<DataToBeChanged> implements DataToBeChangedService {
    
    @Autowired
    @Qualifier("dataToBeChangedDAO")
    private DataToBeChangedDAO dataToBeChangedDAO;

    
    /**
     * Keyed by the parent change id, this returns the list of subject-mark rows the DAO finds for
     * it.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<SubjectMarkDataToBeChanged> findAllSubjectMarkDataToBeChangedByDataToBeChangedId(Long dataToBeChangedId){
        return this.dataToBeChangedDAO.findAllSubjectMarkDataToBeChangedByDataToBeChangedId(dataToBeChangedId);
    }

    @Override
    public GenericDAO<DataToBeChanged, Long> getBaseDAO() {
        return null;
    }

    /**
     * Returns a Set rather than a List for the addresses tied to the given change id.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Set<AddressToBeChanged> findAddressToBeChangedByDataToBeChangedId(Long dataToBeChangedId) {
        return this.dataToBeChangedDAO.findAddressToBeChangedByDataToBeChangedId(dataToBeChangedId);
    }
    
    /**
     * Unlike the other two lookups, this one takes the relation entry's own id rather than the
     * parent change id.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public RelationDataToBeChanged findRelationDataToBeChangedById(Long id) {
        return this.dataToBeChangedDAO.findRelationDataToBeChangedById(id);
    }

}
