/*
 * Data access for ProgressionPanelCourseModeration entities. It finds rows for one admission
 * across a list of course variants, and rows for a list of progression ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgressionPanelCourseModeration;

import java.util.List;

public interface ProgressionPanelModerationDAO extends GenericDAO<ProgressionPanelCourseModeration, Long>{
    List<ProgressionPanelCourseModeration>findByadmissionIdandCourseVariantId(Long admissionId, List<Long> coursevarint);

    List<ProgressionPanelCourseModeration> findbyProgressionIds(List<Long> progessionIds);
}
