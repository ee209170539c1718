/*
 * Declares the data-access contract for CanvasCourseMapping entities, keyed by Long ids.
 */
package in.oblaro.academia.server.canvas.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CanvasCourseMapping;

public interface CanvasCourseMappingDAO extends GenericDAO<CanvasCourseMapping, Long> {
}
