/*
 * Declares data access for PersonalDataChangeServiceRequest on the generic ID-generating DAO keyed
 * by Long. It adds a search driven by a search value and a DataListCriteria, a matching total
 * count, single-request lookups, a Boolean validity check and a sibling lookup.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.servicerequest.entity.PersonalDataChangeServiceRequest;

import java.util.List;

public interface PersonalDataChangeServiceRequestDAO extends GenericIDGenDAO<PersonalDataChangeServiceRequest, Long> {
    /**
     * Takes the same searchValue as findTotalPersonalDataChangeRequestCount, so a listed page and
     * its total can be built from one search term.
     */
    List<PersonalDataChangeServiceRequest> findPersonalDataChangeRequests(String searchValue, DataListCriteria criteria);

    Long findTotalPersonalDataChangeRequestCount(String searchValue);

    PersonalDataChangeServiceRequest findByRequestId(Long requestId);

    PersonalDataChangeServiceRequest findPersonDataChangeRequestDetailById(Long id);

    Boolean validateValidRequestExist(PersonalDataChangeServiceRequest serviceRequest);

    /**
     * Takes a whole request rather than an id, and returns a list of requests of the same type.
     */
    List<PersonalDataChangeServiceRequest> findAllSiblingServiceRequests(PersonalDataChangeServiceRequest serviceRequest);
}
