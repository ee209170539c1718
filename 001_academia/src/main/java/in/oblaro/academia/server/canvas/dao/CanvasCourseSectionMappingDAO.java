/*
 * Declares the data-access contract for CanvasCourseSectionMapping entities, keyed by Long ids,
 * adding nothing.
 */
package in.oblaro.academia.server.canvas.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CanvasCourseSectionMapping;

public interface CanvasCourseSectionMappingDAO extends GenericDAO<CanvasCourseSectionMapping, Long> {
}
