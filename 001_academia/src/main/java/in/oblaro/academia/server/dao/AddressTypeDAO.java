/*
 * Declares Long-keyed persistence for AddressType with list lookups by a category String, two of
 * which also take an id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AddressType;

import java.util.List;

public interface AddressTypeDAO extends GenericDAO<AddressType, Long> {

	List<AddressType> findByCategory(String address);

	List<AddressType> findOtherAddressTypeByCategory(String category, Long id);

	List<AddressType> findAddressTypeByCategoryAndId(String category, Long id);

}
