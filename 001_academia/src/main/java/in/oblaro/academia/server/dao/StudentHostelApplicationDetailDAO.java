/*
 * Persistence contract for StudentHostelApplicationDetail keyed by Long, with one list query by
 * hostel application id and academy id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentHostelApplicationDetail;

import java.util.List;

public interface StudentHostelApplicationDetailDAO extends GenericDAO<StudentHostelApplicationDetail, Long> {

	List<StudentHostelApplicationDetail> gridData(Long hostelApplicationId, Long academyId);

}
