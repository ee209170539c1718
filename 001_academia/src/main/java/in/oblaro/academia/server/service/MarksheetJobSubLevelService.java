/*
 * Declares sub-level operations over GenericService typed to MarksheetJobSubLevel. It provides a
 * listing driven by a String flag plus an id, a uniqueness check by name, program, batch and
 * section, a regeneration call returning a Long, and a boolean lookup by id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.MarksheetJobSubLevel;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.MarksheetJobCommonModel;

import java.util.List;

public interface MarksheetJobSubLevelService extends GenericService<MarksheetJobSubLevel> {
    List<ExamDetentionModel> findAllMarksheetJobSubLevel(String flag,Long id);

    boolean checkUniqueness(String name, Long programId, Long programBatchId, Long sectionId);

    Long regenerateMarksheet(MarksheetJobCommonModel marksheetJobCommonModels);

    boolean getAutoSchemeSelection(Long id);
}
