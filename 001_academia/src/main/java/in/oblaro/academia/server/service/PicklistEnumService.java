/*
 * Does not extend GenericService; it exposes only a full list and a list filtered by an enum type
 * string.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.PicklistEnum;

import java.util.List;

public interface PicklistEnumService {

	List<PicklistEnum> findAll();

	List<PicklistEnum> findByEnumType(String enumType);

}
