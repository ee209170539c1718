package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSApplicationProgramStageMarkWrapper;
import in.oblaro.academia.server.entity.MoodleSSTransaction;

import java.util.List;

/**
 * Declares selection-stage operations over GenericService typed to MoodleSSTransaction. These
 * cover a void save, lookups by id and academy, and a void mark-entry call that takes a
 * WSApplicationProgramStageMarkWrapper.
 */
public interface MoodleSSTransactionService extends GenericService<MoodleSSTransaction> {
    /**
     * Although the parameter is named studentId, its type is MoodleSSTransaction, so callers pass
     * a whole transaction object.
     */
    void saveSelectionStage(MoodleSSTransaction studentId);

    MoodleSSTransaction findMoodleCourseByAcademiaId(Long id);

    List<MoodleSSTransaction> findByAcademyId(Long academyId);

    void MarkEntryForApplicantSelectionStage(WSApplicationProgramStageMarkWrapper wrapper);
}
