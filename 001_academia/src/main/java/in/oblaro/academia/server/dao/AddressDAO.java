package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Address;

import java.util.List;

/**
 * {@summary GenericDao Interface to manage all the {@link Address} entity
 * operations}
 * 
 *
 */
public interface AddressDAO extends GenericDAO<Address, Long> {

	/**
	 * Looks up several Address entities in one call from a list of ids.
	 */
	List<Address> findByIds(List<Long> addressIds);

}
