/*
 * Declares AddressType queries over GenericService; each filters by a category string, and two of
 * them also take an id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AddressType;

import java.util.List;

public interface AddressTypeService extends GenericService<AddressType> {

	List<AddressType> findByCategory(String category);

	List<AddressType> findOtherAddressTypeByCategory(String category, Long id);

	List<AddressType> findAddressTypeByCategoryAndId(String category, Long id);

}
