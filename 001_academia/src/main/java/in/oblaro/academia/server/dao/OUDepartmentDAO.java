/*
 * Data-access contract for OUDepartment keyed by Long. The list query returns entities, while the
 * name lookup returns a WSNameValue.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.OUDepartment;

import java.util.List;

public interface OUDepartmentDAO extends GenericDAO<OUDepartment, Long>{
    public List<OUDepartment> findAllOUDepartment();
    
    public WSNameValue findByName(String departmentName);
}
