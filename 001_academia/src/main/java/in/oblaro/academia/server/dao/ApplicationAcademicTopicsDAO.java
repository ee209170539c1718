/*
 * Extends GenericDAO for application academic topics with Long ids. It offers name-value lookups
 * of programs, batches and periods per application, a filtered grid query, topic and document
 * fetches by topic id, and a name-value topic list over a set of period ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicationAcademicTopics;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Set;

public interface ApplicationAcademicTopicsDAO extends GenericDAO<ApplicationAcademicTopics, Long> {

	List<WSNameValue> findApplicantProgramsByApplicationId(Long applicationId, Long programId);

	List<WSNameValue> findAllBatchByApplicationId(Long applicationId, Long batchId);

	List<WSNameValue> findAllPeriodByApplicationId(Long applicationId, Long periodId);

	/**
	 * Alongside paging criteria it filters by academy, location, program, batch, period,
	 * application, a list of status ids and applicant person id. Every filter is a boxed Long, so
	 * null is a legal argument, and the implementing class decides how null is treated.
	 */
	List<ApplicationAcademicTopics> gridData(DataListCriteria criteria, Long academyId, Long locationId, Long programId,
			Long batchId, Long periodId, Long applicationId, List<Long> statuses, Long applicantPersonId);

	ApplicationAcademicTopics findByAcademicTopicId(Long academicTopicId);

	List<WSDocument> findDocumentsByAcademicTopicId(Long academicTopicId);

	List<NameValueModel> getAllAcademicTopics(Long applicationId, Long applicationProgramId, Long batchId,
			Set<Long> periodIds);

}
