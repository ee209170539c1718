/*
 * Adds no methods of its own, so only GenericDAO's operations, typed to CourseGroupCompletion with
 * a Long key, are available.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CourseGroupCompletion;

public interface CourseGroupCompletionDAO extends GenericDAO<CourseGroupCompletion, Long>{

}
