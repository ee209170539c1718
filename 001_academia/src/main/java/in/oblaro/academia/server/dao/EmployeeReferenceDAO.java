/*
 * Declares two EmployeeReference queries. One returns a list filtered by search text, staff id and
 * a DataListCriteria. The other returns a Long count for search text and an application id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EmployeeReference;

import java.util.List;

public interface EmployeeReferenceDAO extends GenericDAO<EmployeeReference, Long>{

    List<EmployeeReference> findByCriteria(String searchText, DataListCriteria criteria, Long staffId);
    
    public Long findTotalApplicationReferenceCount(String searchText, Long applicationId);
}
