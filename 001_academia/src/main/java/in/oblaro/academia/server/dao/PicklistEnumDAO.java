/*
 * Declares a lookup of PicklistEnum entries by the name of their enum type, on top of GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PicklistEnum;

import java.util.List;

public interface PicklistEnumDAO extends GenericDAO<PicklistEnum, Long> {

    public List<PicklistEnum> findByEnumType(String picklistEnumTypeName);
}
