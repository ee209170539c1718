/*
 * Handles mark entry deletion. It lists deleted entries wrapped in an Optional, creates and
 * triggers a job for a batch of deletion models, and deletes one entry by id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.DeleteMarkEntry;
import in.oblaro.academia.server.model.ExamResultDeletionModel;

import java.util.List;
import java.util.Optional;

public interface DeleteMarkEntryService extends GenericService<DeleteMarkEntry> {

    Optional<List<DeleteMarkEntry>> findAllDeletedData();

    List<ExamResultDeletionModel> createAndTriggerJob(List<ExamResultDeletionModel> markEntryIds);

    ExamResultDeletionModel deleteMarkEntry(Long id, Boolean overrideApprovalAndPublish);
}
