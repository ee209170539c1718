/*
 * Declares the data-access contract for CanvasUserCourseSectionMapping entities, keyed by Long
 * ids, with no methods of its own.
 */
package in.oblaro.academia.server.canvas.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CanvasUserCourseSectionMapping;

public interface CanvasUserCourseSectionMappingDAO extends GenericDAO<CanvasUserCourseSectionMapping, Long> {
}
