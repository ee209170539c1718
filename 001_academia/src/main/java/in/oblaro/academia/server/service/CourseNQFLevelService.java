/*
 * Declares the service contract for CourseNQFLevel records, adding a Long-valued dependency check
 * by id and a single-record lookup by name.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CourseNQFLevel;

public interface CourseNQFLevelService extends GenericService<CourseNQFLevel> {

    public Long checkDependencyExitorNot(Long id);

    public CourseNQFLevel findByName(String name);
}
