/*
 * Declares PlacementCampus operations: a many-parameter grid query, name-value searches, student
 * lookups, and a rules step that maps a list of student models through a DroolRules entity.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DroolRules;
import in.oblaro.academia.server.entity.PlacementCampus;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PlacementCampusStudentModel;
import in.oblaro.academia.server.model.PlacementCampusStudentsModel;

import java.util.Date;
import java.util.List;

public interface PlacementCampusService extends GenericService<PlacementCampus> {

	/**
	 * Takes nine Long ids and three Date values in a fixed order; a misordered argument of the
	 * same type still compiles.
	 */
	public List<PlacementCampus> gridData(DataListCriteria dataListCriteria, Long id, Long id2, Long id3, Long id4,
			Long id5, Long id6, Long id7, Date date, Date date2, Long id8, Date date3, Long id9);

	public List<NameValueModel> findAllPlacementCampus(String searchText, Long programId, Boolean next,
			Long academicYearId);

	public List<PlacementCampusStudentModel> findAllStudentByPlacementCampusId(Long studentDetailId, Long id);

	/**
	 * Takes a list of PlacementCampusStudentsModel and a DroolRules entity and returns a list of
	 * the same model type.
	 */
	public List<PlacementCampusStudentsModel> droolPlacementModel(List<PlacementCampusStudentsModel> placementStudents,
			DroolRules droolRules);
	
	List<WSNameValue> findAllPlacementCampusMOD();
}
