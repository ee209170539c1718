/*
 * Standalone contract that does not extend GenericDAO; it lists Mustering records for one program
 * id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Mustering;

import java.util.List;

public interface MusteringDAO {

	List<Mustering> findAllMustering(Long programId);

}
