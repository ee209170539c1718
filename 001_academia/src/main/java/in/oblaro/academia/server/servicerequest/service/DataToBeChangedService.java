/*
 * Declares lookups of subject-mark, address and relation change records on top of the generic
 * DataToBeChanged service.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.DataToBeChanged;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.AddressToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.RelationDataToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.SubjectMarkDataToBeChanged;

import java.util.List;
import java.util.Set;

public interface DataToBeChangedService extends GenericService<DataToBeChanged> {
    public List<SubjectMarkDataToBeChanged> findAllSubjectMarkDataToBeChangedByDataToBeChangedId(Long dataToBeChangedId);

    Set<AddressToBeChanged> findAddressToBeChangedByDataToBeChangedId(Long dataToBeChangedId);

    /**
     * Looks up by the relation record's own id, not by the DataToBeChanged id the other two
     * lookups take.
     */
    RelationDataToBeChanged findRelationDataToBeChangedById(Long relationDataToBeChangedId);
}
