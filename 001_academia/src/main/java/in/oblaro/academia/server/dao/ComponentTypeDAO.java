/*
 * Declares ComponentType lookups on GenericDAO with Long keys: a list by course id and a single
 * match by name string.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ComponentType;

import java.util.List;

public interface ComponentTypeDAO extends GenericDAO<ComponentType, Long> {

       List<ComponentType> findAllByCourseId(Long courseId);

       ComponentType findComponentTypeByName(String componentType);

}
