/*
 * Adds to the generic ProgressionPanelCourseModeration service a call that takes separate lists
 * for new and existing rows, and a finder by program id and course ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgressionPanelCourseModeration;

import java.util.List;

public interface ProgressionPanelModerationService extends GenericService<ProgressionPanelCourseModeration> {
	void saveOrUpdate(List<ProgressionPanelCourseModeration> toSave, List<ProgressionPanelCourseModeration> toUpdate);

	public List<ProgressionPanelCourseModeration> findByadmissionIdandCourseVariantId(Long programId, List<Long> courses);
}
