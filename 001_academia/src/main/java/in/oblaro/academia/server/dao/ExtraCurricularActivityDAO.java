package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExtracurricularActivity;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;

/**
 * Interface for {@link ExtraCurricularActivityDAO}
 * 
 *
 */
public interface ExtraCurricularActivityDAO extends GenericDAO<ExtracurricularActivity, Long> {

	/**
	 * method is used to find extracurricular activity
	 * @param personId
	 * @param dataListCriteria
	 * @return list of extracurricular activity
	 */
	List<ExtracurricularActivity> findbyPersonId(Long personId, DataListCriteria dataListCriteria);

	/**
	 * method is used to get total count
	 * @param personId
	 * @return total count
	 */
	Long findTotalCount(Long personId);

	/**
	 * method is used to find extracurricular activity using id
	 * @param id
	 * @return extracurricular activity
	 */
	@Override
	ExtracurricularActivity findById(Long id);
	
	/**
	 * method is used to find all ExtracurricularActivity
	 * @param personId
	 * @return list of extracurricular activity
	 */
	List<ExtracurricularActivity> findAllByPersonId(Long personId);
	
	/**
	 * method is used to find list of extra curricular activity and return list of map
	 * @param dataListCriteria
	 * @param locationId
	 * @param programId
	 * @param sessionId
	 * @param fromDate
	 * @param toDate
	 * @param typeId
	 * @return list of map
	 */
	List<Map> findAll(DataListCriteria dataListCriteria, Long locationId, Long programId, Long sessionId,
			Date fromDate, Date toDate, Long typeId);

	/**
	 * method is used to find ExtraCurricularActivity of students
	 * @param personIds student person id list
	 * @return map of ExtraCurricularActivity
	 */
	MultiMap findbyStudentIds(List<Long>personIds);

	/**
	 * method is used to find all extra curricular students
	 * @param activityId
	 * @return list of map
	 */
	List<Map> findAllExtracurricularStudents(Long activityId);
}
