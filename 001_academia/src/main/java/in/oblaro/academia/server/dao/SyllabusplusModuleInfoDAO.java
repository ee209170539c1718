/*
 * Declares a single query returning module information as raw Object arrays, with no entity type
 * or base interface.
 */
package in.oblaro.academia.server.dao;

import java.util.List;

public interface SyllabusplusModuleInfoDAO {

	public List<Object[]> getModuleInfo();
}
