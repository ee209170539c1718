/*
 * Declares StudentDistributionList access: a criteria search scoped to a holding id, and a raw-map
 * listing of student details for one distribution list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentDistributionList;

import java.util.List;
import java.util.Map;

public interface StudentDistributionListDAO extends GenericDAO<StudentDistributionList, Long> {

	public List<StudentDistributionList> findByCriteria(DataListCriteria criteria, Long holdingId);
	
	public List<Map> findStudentDetailsByDistListId(Long distListId);

}
