/*
 * Declares the data-access contract for marksheet job sub-levels, covering searches, a uniqueness
 * check, pending-job lookups by variant level or admission, the latest publish date and automatic
 * scheme selection.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.MarksheetJobSubLevel;
import in.oblaro.academia.server.model.ExamDetentionModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface MarksheetJobSubLevelDAO extends GenericDAO<MarksheetJobSubLevel, Long> {

	List<MarksheetJobSubLevel> findAllExamJob(String search, String searchText);

	List<MarksheetJobSubLevel> checkUniqueness(String app, Long programId, Long batchId, Long id);

	List<MarksheetJobSubLevel> getPendingJobsVariantLevels(Set<Long> variantLevels);

	List<ExamDetentionModel> findAllMarksheetJobSubLevel(String searchText, Long marksheetJobId);

	/**
	 * Takes one Long, named programId, and returns a map keyed by String rather than an entity.
	 */
	Map<String, Object> findRecentPublishDateByPeriodId(Long programId);

	List<MarksheetJobSubLevel> getPendingVariantsForAdmission(Set<Long> admissionIds);

	/**
	 * Returns a single WSNameValue for the given marksheet job id.
	 */
	WSNameValue getAutoSchemeSelection(Long marksheetJob);

}
