/*
 * Lists AttributeType records for a scheme name passed as a String.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AttributeType;

import java.util.List;

public interface AttributeTypeDAO extends GenericDAO<AttributeType, Long> {

	List<AttributeType> findAllAttributes(String schemeName);

}
