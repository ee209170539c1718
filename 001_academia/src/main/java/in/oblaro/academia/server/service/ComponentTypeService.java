/*
 * Extends GenericService for ComponentType with a list lookup by course id and a single lookup by
 * component name.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ComponentType;

import java.util.List;

public interface ComponentTypeService extends GenericService<ComponentType> {

	List<ComponentType> findAllByCourseId(Long courseId);

	ComponentType findComponentTypeByName(String componentName);
}
