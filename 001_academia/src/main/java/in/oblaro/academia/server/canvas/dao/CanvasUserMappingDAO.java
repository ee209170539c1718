/*
 * Declares the data-access contract for CanvasUserMapping entities, keyed by Long ids, adding
 * nothing.
 */
package in.oblaro.academia.server.canvas.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CanvasUserMapping;

public interface CanvasUserMappingDAO extends GenericDAO<CanvasUserMapping, Long> {
}
