/*
 * Declares RequestType queries on the generic Long-keyed DAO. They filter either by group,
 * program, category and search text, or by a list of type strings.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestGroup;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.RequestType;

import java.util.List;

public interface RequestTypeDAO extends GenericDAO<RequestType, Long> {
    List<RequestType> findByGroup(ServiceRequestGroup group, Long programId, ServiceRequestCategory category, String searchText);
    
    /**
     * Selects by a list of type strings rather than by ids.
     */
    List<RequestType> findByRequestTypes(List<String> types);
    
    /**
     * Takes the same four parameters, in the same order, as findByGroup, and returns the same
     * element type.
     */
    List<RequestType> findServiceRequestForServiceRequestSetupDates(ServiceRequestGroup group, Long programId, ServiceRequestCategory category, String searchText);
}
