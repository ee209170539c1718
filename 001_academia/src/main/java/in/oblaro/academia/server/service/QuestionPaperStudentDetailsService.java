/*
 * Declares a moderation grid query and a mark-entry check over QuestionPaperStudentDetails.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.QuestionPaperStudentDetails;
import in.oblaro.academia.server.model.ManageMarksModerationModel;

import java.util.List;

public interface QuestionPaperStudentDetailsService extends GenericService<QuestionPaperStudentDetails> {

	/**
	 * Filters by program-batch-student, semester, session, evaluation group and institute ids.
	 */
	List<ManageMarksModerationModel> findAllStudentQPPublishDetailModel(DataListCriteria dataListCriteria,
			Long pbsID, Long semesterId, Long sessionId, Long evalGroupId, Long instituteId);

    /**
     * Returns a Boolean for one question paper and one student id.
     */
    Boolean findAllQPMarkEntryDetails(Long questionPaperId, Long student);
}
