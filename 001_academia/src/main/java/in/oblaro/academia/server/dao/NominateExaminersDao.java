/*
 * Data-access contract for NominateExaminers keyed by Long. Two queries return
 * NominateExaminersModel views, one by period and one by person, and one query returns entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.NominateExaminers;
import in.oblaro.academia.server.model.NominateExaminersModel;

import java.util.List;

public interface NominateExaminersDao extends GenericDAO<NominateExaminers, Long> {
	 List<NominateExaminersModel> findNominateExaminersDetails(Long periodId);

	 /**
	  * Unlike the other two queries, this one returns entities, filtered by exam, academy location
	  * and period together.
	  */
	 List<NominateExaminers> findNominateExaminersDetailsRecord(Long examId, Long academylocationId, Long periodId);

	 List<NominateExaminersModel> findNominateExaminersByPersonId(Long personId);

}
